/*
 * Holds the "source_url" string of the full-size image entry and writes it to and reads it from a
 * Parcel as a single string; it is the innermost object reached through featured media, media and
 * sizes.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpFullSize implements Parcelable {

    /**
     * Null until Gson, the String constructor or the setter fills it; writeString and readString
     * carry a null through a Parcel unchanged.
     */
    @SerializedName("source_url")
    private String mSourceUrl;

    public flo_WpFullSize() {
    }

    public flo_WpFullSize(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    public static final Creator<flo_WpFullSize> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<flo_WpFullSize> CREATOR = new Creator<flo_WpFullSize>() {
        @Override
        public flo_WpFullSize createFromParcel(Parcel in) {
            return new flo_WpFullSize(in);
        }

        @Override
        public flo_WpFullSize[] newArray(int size) {
            return new flo_WpFullSize[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSourceUrl);
    }

    /**
     * Must read in the same order that writeToParcel writes, here a single string.
     */
    protected flo_WpFullSize(Parcel in) {
        mSourceUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
