/*
 * Reuses flo_WpContent's fields and parceling. Its own CREATOR makes unparceled values come back
 * as flo_WpTitle rather than the parent type.
 */
package com.BraveMex.NewsAnime.AnimeNews.wpmodels;

import android.os.Parcel;

/**
 * A post's title: rendered HTML, as flo_WpContent holds it.
 */
public class flo_WpTitle extends flo_WpContent {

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

    /**
     * Reading is left entirely to the parent constructor, so the parent's field order applies.
     */
    protected flo_WpTitle(Parcel in) {
        super(in);
    }
}
