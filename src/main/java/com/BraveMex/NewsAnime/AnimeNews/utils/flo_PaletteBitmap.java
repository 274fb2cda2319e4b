/*
 * Immutable pair holding a decoded bitmap together with the color palette generated from it.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

public class flo_PaletteBitmap {

    public final Bitmap bitmap;
    public final Palette palette;

    public flo_PaletteBitmap(Bitmap bitmap, Palette palette) {
        this.bitmap = bitmap;
        this.palette = palette;
    }
}
