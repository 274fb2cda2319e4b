/*
 * Scales red, green and blue by a factor, keeping alpha and capping each channel at 255; for
 * example, factor 0.8 turns 200 into 160.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import android.graphics.Color;

public class flo_ColorUtils {
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r,255),
                Math.min(g,255),
                Math.min(b,255));
    }
}
