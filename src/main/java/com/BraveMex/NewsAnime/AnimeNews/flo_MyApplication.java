/*
 * Stores the application context in a static field when the app is created, so getContext returns
 * it afterwards and null before.
 */
package com.BraveMex.NewsAnime.AnimeNews;

import android.app.Application;
import android.content.Context;

public class flo_MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
