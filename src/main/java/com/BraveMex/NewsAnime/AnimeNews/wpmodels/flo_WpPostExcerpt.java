/*
 * Holds a post excerpt's "rendered" text and parcels it as a single string; with no
 * @SerializedName, Gson maps the field by its own name.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class flo_WpPostExcerpt implements Parcelable {
    private String rendered;

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }

    /**
     * Reads the one string written by writeToParcel; a null rendered value comes back as null.
     */
    protected flo_WpPostExcerpt(Parcel in) {
        rendered = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rendered);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<flo_WpPostExcerpt> CREATOR = new Creator<flo_WpPostExcerpt>() {
        @Override
        public flo_WpPostExcerpt createFromParcel(Parcel in) {
            return new flo_WpPostExcerpt(in);
        }

        @Override
        public flo_WpPostExcerpt[] newArray(int size) {
            return new flo_WpPostExcerpt[size];
        }
    };
}
