/*
 * Holds one "href" link from a post's replies list and moves it through a Parcel as a single
 * string; flo_WpLinks stores a list of these.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpReplies implements Parcelable {
    /**
     * Package-private, so classes in this package can read it directly as well as through getHref.
     */
    @SerializedName("href")
    String mHref;

    public flo_WpReplies() {
    }

    public flo_WpReplies(String href) {
        mHref = href;
    }

    public String getHref() {
        return mHref;
    }

    public void setHref(String href) {
        mHref = href;
    }

    public static final Creator<flo_WpReplies> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<flo_WpReplies> CREATOR = new Creator<flo_WpReplies>() {
        @Override
        public flo_WpReplies createFromParcel(Parcel in) {
            return new flo_WpReplies(in);
        }

        @Override
        public flo_WpReplies[] newArray(int size) {
            return new flo_WpReplies[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHref);
    }

    /**
     * Mirrors writeToParcel: one string, read in the same position it was written.
     */
    protected flo_WpReplies(Parcel in) {
        mHref = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
