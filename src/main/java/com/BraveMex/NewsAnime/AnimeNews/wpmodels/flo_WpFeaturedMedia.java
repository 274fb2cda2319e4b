/*
 * Holds the "media_details" object of a JSON featured-media entry and carries it across Android
 * Parcels. Gson fills mCobWpMedia by that key, and writeToParcel and the Parcel constructor pass
 * this one nested object, which in turn writes its sizes and then the full-size source URL.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpFeaturedMedia implements Parcelable {

    /**
     * Starts as an empty flo_WpMedia, so getMediaDetails returns a non-null object until a
     * constructor or setter replaces it.
     */
    @SerializedName("media_details")
    private flo_WpMedia mCobWpMedia = new flo_WpMedia();

    /**
     * Reads back exactly the single Parcelable written by writeToParcel, using flo_WpMedia's class
     * loader to find its CREATOR.
     */
    protected flo_WpFeaturedMedia(Parcel in) {
        mCobWpMedia = in.readParcelable(flo_WpMedia.class.getClassLoader());
    }

    public flo_WpFeaturedMedia(flo_WpMedia cobWpMedia) {
        mCobWpMedia = cobWpMedia;
    }

    public flo_WpMedia getMediaDetails() {
        return mCobWpMedia;
    }

    public void setMediaDetails(flo_WpMedia mMediaDetails) {
        mCobWpMedia = mMediaDetails;
    }

    public static final Creator<flo_WpFeaturedMedia> getCREATOR() {
        return CREATOR;
    }

    /**
     * Lets Android rebuild single instances and arrays of this type when unparcelling.
     */
    public static final Creator<flo_WpFeaturedMedia> CREATOR = new Creator<flo_WpFeaturedMedia>() {
        @Override
        public flo_WpFeaturedMedia createFromParcel(Parcel in) {
            return new flo_WpFeaturedMedia(in);
        }

        @Override
        public flo_WpFeaturedMedia[] newArray(int size) {
            return new flo_WpFeaturedMedia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCobWpMedia, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
