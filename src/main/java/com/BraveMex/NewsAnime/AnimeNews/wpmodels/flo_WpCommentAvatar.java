/*
 * Holds an image URL read from the JSON key "96" and carries it between components as a
 * Parcelable.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpCommentAvatar implements Parcelable {

    /**
     * Only the value under key "96" is mapped. Gson ignores other keys in the same JSON object, so
     * the field stays null if that key is absent.
     */
    @SerializedName("96")
    private String mSourceUrl;

    public flo_WpCommentAvatar() {}

    public flo_WpCommentAvatar(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    public static Creator<flo_WpCommentAvatar> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the single URL string, which the Parcel constructor below reads back in the same
     * position. Both sides must change together if fields are added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSourceUrl);
    }

    public static final Creator<flo_WpCommentAvatar> CREATOR = new Creator<flo_WpCommentAvatar>() {
        @Override
        public flo_WpCommentAvatar createFromParcel(Parcel in) {
            return new flo_WpCommentAvatar(in);
        }

        @Override
        public flo_WpCommentAvatar[] newArray(int size) {
            return new flo_WpCommentAvatar[size];
        }
    };

    protected flo_WpCommentAvatar(Parcel in) {
        mSourceUrl = in.readString();
    }
}
