/*
 * Holds the "full" image size entry within the "sizes" object and passes it through a Parcel as
 * one nested Parcelable, linking flo_WpMedia to the flo_WpFullSize that carries the source URL.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpSizes implements Parcelable {

    /**
     * Starts as an empty flo_WpFullSize, so until it is replaced getFullSize returns an object
     * whose source URL is null.
     */
    @SerializedName("full")
    private flo_WpFullSize mCobWpFullSize = new flo_WpFullSize();

    public flo_WpSizes() {
    }

    /**
     * Reads the one nested Parcelable written by writeToParcel, finding flo_WpFullSize's CREATOR
     * through its class loader.
     */
    protected flo_WpSizes(Parcel in) {
        mCobWpFullSize = in.readParcelable(flo_WpFullSize.class.getClassLoader());
    }

    public flo_WpSizes(flo_WpFullSize cobWpfullSize) {
        mCobWpFullSize = cobWpfullSize;
    }

    public flo_WpFullSize getFullSize() {
        return mCobWpFullSize;
    }

    public void setFullSize(flo_WpFullSize fullSize) {
        mCobWpFullSize = fullSize;
    }

    public static final Creator<flo_WpSizes> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<flo_WpSizes> CREATOR = new Creator<flo_WpSizes>() {
        @Override
        public flo_WpSizes createFromParcel(Parcel in) {
            return new flo_WpSizes(in);
        }

        @Override
        public flo_WpSizes[] newArray(int size) {
            return new flo_WpSizes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCobWpFullSize, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
