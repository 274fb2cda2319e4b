/*
 * Static string helpers: one capitalises the first character, the other checks email syntax.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class flo_TextUtilities {

    public static String toUpperCaseFirst(String text) {
        // Null and "" come back unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // For example "naruto" becomes "Naruto".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty input gives false before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
