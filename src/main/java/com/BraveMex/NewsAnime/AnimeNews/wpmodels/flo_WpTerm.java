/*
 * Holds the "name" of a term from the JSON feed and parcels it as one string; Gson fills mName by
 * the "name" key, and the Parcel constructor restores it.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpTerm implements Parcelable {
    /**
     * Null until set by Gson, the String constructor or setName; a null name survives a Parcel
     * round trip as null.
     */
    @SerializedName("name")
    private String mName;

    public flo_WpTerm() {
    }

    public flo_WpTerm(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public static final Creator<flo_WpTerm> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<flo_WpTerm> CREATOR = new Creator<flo_WpTerm>() {
        @Override
        public flo_WpTerm createFromParcel(Parcel in) {
            return new flo_WpTerm(in);
        }

        @Override
        public flo_WpTerm[] newArray(int size) {
            return new flo_WpTerm[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
    }

    /**
     * Reads the single string that writeToParcel writes, so both must be kept in step if fields
     * are added.
     */
    protected flo_WpTerm(Parcel in) {
        mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
