/*
 * Builds and caches one flo_ApiInterface through Retrofit, with Gson for JSON and RxJava 2 return
 * types. The base URL comes from the "wp.url" system property, or DEFAULT_BASE_URL when unset.
 */
package com.BraveMex.NewsAnime.AnimeNews.rest;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class flo_RetrofitUtil {

    // The WordPress site's base URL (ends with '/'); the "wp.url" setting points it elsewhere
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static String cobBaseUrl;
    private static flo_ApiInterface cobApiInterface;

    /**
     * synchronized so concurrent first calls build the client only once.
     */
    public static synchronized flo_ApiInterface getCobApiInterface() {
        String baseUrl = System.getProperty("wp.url", DEFAULT_BASE_URL);
        // The cache is keyed on the last URL used, so changing "wp.url" makes the next call
        // rebuild against the new address.
        if (cobApiInterface == null || !baseUrl.equals(cobBaseUrl)) {
            cobApiInterface = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(flo_ApiInterface.class);
            cobBaseUrl = baseUrl;
        }
        return cobApiInterface;
    }
}
