/*
 * Holds the "sizes" object inside a media entry's details and carries it through a Parcel. It sits
 * between flo_WpFeaturedMedia and flo_WpSizes, so parcelling a featured media writes down through
 * this object to the full-size URL.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpMedia implements Parcelable {

    /**
     * Defaults to an empty flo_WpSizes, so getSizes returns a non-null value unless it is set to
     * null.
     */
    @SerializedName("sizes")
    private flo_WpSizes mCobWpSizes = new flo_WpSizes();

    public flo_WpMedia() {
    }

    /**
     * Reads the one nested Parcelable written by writeToParcel; the class loader lets Android find
     * flo_WpSizes' CREATOR.
     */
    protected flo_WpMedia(Parcel in) {
        mCobWpSizes = in.readParcelable(flo_WpSizes.class.getClassLoader());
    }

    public flo_WpMedia(flo_WpSizes cobWpSizes) {
        mCobWpSizes = cobWpSizes;
    }

    public flo_WpSizes getSizes() {
        return mCobWpSizes;
    }

    public void setSizes(flo_WpSizes sizes) {
        mCobWpSizes = sizes;
    }

    public static final Creator<flo_WpMedia> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<flo_WpMedia> CREATOR = new Creator<flo_WpMedia>() {
        @Override
        public flo_WpMedia createFromParcel(Parcel in) {
            return new flo_WpMedia(in);
        }

        @Override
        public flo_WpMedia[] newArray(int size) {
            return new flo_WpMedia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCobWpSizes, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
