/*
 * Wraps the "rendered" string of a JSON content object and carries it between components as a
 * Parcelable.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpContent implements Parcelable {

    /**
     * Package-private, unlike the private fields of the sibling models, so other classes in this
     * package can read it directly.
     */
    @SerializedName("rendered")
    String mRendered;

    public flo_WpContent() {}

    public flo_WpContent(String rendered) {
        mRendered = rendered;
    }

    public String getRendered() {
        return mRendered;
    }

    public void setRendered(String rendered) {
        mRendered = rendered;
    }

    public static Creator<flo_WpContent> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the rendered string. The Parcel constructor reads it back in the same order, so
     * any added field must be written and read in matching positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRendered);
    }

    public static final Creator<flo_WpContent> CREATOR = new Creator<flo_WpContent>() {
        @Override
        public flo_WpContent createFromParcel(Parcel in) {
            return new flo_WpContent(in);
        }

        @Override
        public flo_WpContent[] newArray(int size) {
            return new flo_WpContent[size];
        }
    };

    protected flo_WpContent(Parcel in) {
        mRendered = in.readString();
    }
}
