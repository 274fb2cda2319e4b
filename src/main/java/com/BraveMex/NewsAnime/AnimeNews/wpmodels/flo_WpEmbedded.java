/*
 * Holds a WordPress post's embedded featured media, term groups and authors, and carries them
 * through a Parcel. Each list starts empty, so a key missing from the JSON leaves an empty list,
 * not null. The term groups nest one list inside another, so parceling writes their count first
 * and then each inner list.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class flo_WpEmbedded implements Parcelable {

    // WordPress leaves out "wp:featuredmedia" when a post has no image
    @SerializedName("wp:featuredmedia")
    private List<flo_WpFeaturedMedia> mWpFeaturedMedias = new ArrayList<>();

    @SerializedName("wp:term")
    private List<List<flo_WpTerm>> mWpTerms = new ArrayList<>();

    @SerializedName("author")
    private List<flo_WpAuthor> mAuthors = new ArrayList<>();

    public flo_WpEmbedded() {
    }

    /**
     * Reads into the already-initialised lists in the order writeToParcel writes them: media,
     * term-group count and groups, then authors.
     */
    protected flo_WpEmbedded(Parcel in) {
        in.readTypedList(mWpFeaturedMedias, flo_WpFeaturedMedia.CREATOR);
        // For example [[cat1, cat2], [tag1]] arrives as the count 2, then a list of two terms,
        // then a list of one.
        int termLists = in.readInt();
        for (int i = 0; i < termLists; i++) {
            List<flo_WpTerm> terms = new ArrayList<>();
            in.readTypedList(terms, flo_WpTerm.CREATOR);
            mWpTerms.add(terms);
        }
        in.readTypedList(mAuthors, flo_WpAuthor.CREATOR);
    }

    public List<flo_WpFeaturedMedia> getWpFeaturedMedias() {
        return mWpFeaturedMedias;
    }

    public List<List<flo_WpTerm>> getWpTerms() {
        return mWpTerms;
    }

    public List<flo_WpAuthor> getAuthors() {
        return mAuthors;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mWpFeaturedMedias);
        // The count tells the reader how many inner lists follow, since nested lists have no
        // single typed-list call.
        dest.writeInt(mWpTerms.size());
        for (List<flo_WpTerm> terms : mWpTerms) {
            dest.writeTypedList(terms);
        }
        dest.writeTypedList(mAuthors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<flo_WpEmbedded> CREATOR = new Creator<flo_WpEmbedded>() {
        @Override
        public flo_WpEmbedded createFromParcel(Parcel in) {
            return new flo_WpEmbedded(in);
        }

        @Override
        public flo_WpEmbedded[] newArray(int size) {
            return new flo_WpEmbedded[size];
        }
    };
}
