/*
 * Holds the "replies" list from a post's JSON links and moves it through a Parcel. writeToParcel
 * writes the list with writeList, and the Parcel constructor fills the field's initial empty
 * ArrayList from it, so element order is kept.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class flo_WpLinks implements Parcelable {

    /**
     * Begins as an empty list, so both the no-arg and the Parcel constructor have a list to work
     * with; the list constructor and setter store the caller's list as given.
     */
    @SerializedName("replies")
    private List<flo_WpReplies> mCobWpRepliesList = new ArrayList<>();

    public flo_WpLinks() {
    }

    protected flo_WpLinks(Parcel in) {
        // readList appends into the existing list, using flo_WpReplies' class loader to rebuild
        // each element written by writeList.
        in.readList(mCobWpRepliesList, flo_WpReplies.class.getClassLoader());
    }

    public flo_WpLinks(List<flo_WpReplies> cobWpRepliesList) {
        this.mCobWpRepliesList = cobWpRepliesList;
    }

    public List<flo_WpReplies> getRepliesList() {
        return mCobWpRepliesList;
    }

    public void setRepliesList(List<flo_WpReplies> repliesList) {
        this.mCobWpRepliesList = repliesList;
    }

    public static final Creator<flo_WpLinks> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<flo_WpLinks> CREATOR = new Creator<flo_WpLinks>() {
        @Override
        public flo_WpLinks createFromParcel(Parcel in) {
            return new flo_WpLinks(in);
        }

        @Override
        public flo_WpLinks[] newArray(int size) {
            return new flo_WpLinks[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is a flo_WpReplies, so writeList stores it as a Parcelable that readList
        // can restore.
        dest.writeList(mCobWpRepliesList);
    }

}
