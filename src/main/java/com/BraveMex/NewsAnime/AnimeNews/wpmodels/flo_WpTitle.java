package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class flo_WpTitle implements Parcelable {

    @SerializedName("rendered")
    String mRendered;

    public String getRendered() {
        return mRendered;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRendered);
    }

    public static final Creator<flo_WpTitle> CREATOR = new Creator<flo_WpTitle>() {
        @Override
        public flo_WpTitle createFromParcel(Parcel in) {
            return new flo_WpTitle(in);
        }

        @Override
        public flo_WpTitle[] newArray(int size) {
            return new flo_WpTitle[size];
        }
    };

    protected flo_WpTitle(Parcel in) {
        mRendered = in.readString();
    }
}
