/*
 * Holds an author's name read from the JSON "name" field and carries it between components as a
 * Parcelable.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpAuthor implements Parcelable {

    @SerializedName("name")
    private String mName;

    public flo_WpAuthor() {}

    public flo_WpAuthor(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public static Creator<flo_WpAuthor> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the name is written. The Parcel constructor reads it back in the same order, so any
     * added field must be written and read in matching positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
    }

    /**
     * Android uses this to rebuild an author from a parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<flo_WpAuthor> CREATOR = new Creator<flo_WpAuthor>() {
        @Override
        public flo_WpAuthor createFromParcel(Parcel in) {
            return new flo_WpAuthor(in);
        }

        @Override
        public flo_WpAuthor[] newArray(int size) {
            return new flo_WpAuthor[size];
        }
    };

    protected flo_WpAuthor(Parcel in) {
        mName = in.readString();
    }
}
