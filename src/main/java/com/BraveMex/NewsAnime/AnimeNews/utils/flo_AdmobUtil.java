/*
 * Shows banner and interstitial ads from one of two ad SDKs, picked by settings fetched once over
 * HTTP. The first loadBannerAd call, made while adType is still null, requests the settings,
 * stores them in static fields shared by every instance, and then shows the banner. Later calls
 * reuse those fields. prepareInterstitialAd counts calls and loads an interstitial once the count
 * reaches the configured threshold. showFullScreenAd shows the interstitial if it has loaded and
 * resets the count. Until the settings arrive adActive stays false, so all three methods do
 * nothing or hide the container.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.flo_MyApplication;
import com.BraveMex.NewsAnime.AnimeNews.flo_asManage.flo_MyRepJobResp;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

public class flo_AdmobUtil {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static flo_AdmobUtil mCobAdmobUtil = null;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    public AdView adFbView;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;

    /**
     * Null until the settings response is parsed, and loadBannerAd treats null as the signal to
     * fetch. "admob" or "facebook" selects an SDK; any other value shows no ad.
     */
    public static String adType;

    public static  String admobBannerId,admobInterstitialId;
    public static String fbBannerId,fbInterstialId;
    /**
     * False by default, so no ad code that reads adType runs before the settings have loaded.
     */
    public static boolean adActive;

    /**
     * Per-instance counter that prepareInterstitialAd increments and a shown interstitial resets
     * to 0.
     */
    public  int mClickCount;
    /**
     * Threshold taken from the settings. With 3, the first two prepare calls load nothing and the
     * third loads an ad. If that ad is never shown, the count stays at or above 3, so every later
     * call loads a fresh one.
     */
    public static int clickCount;

    // One request queue for every configuration request
    private RequestQueue cobRequestQueue;

    /**
     * Initializes the Google Mobile Ads SDK with the app id string resource. Through getInstance
     * this happens once.
     */
    public flo_AdmobUtil(Context context) {
        MobileAds.initialize(context,context.getResources().getString(R.string.admob_app_id));
    }

    /**
     * The context is used only when the instance is first created; contexts passed on later calls
     * are ignored.
     */
    public static flo_AdmobUtil getInstance(Context context) {
        if (mCobAdmobUtil == null) {
            mCobAdmobUtil = new flo_AdmobUtil(context);
        }
        return mCobAdmobUtil;
    }

    private static final Gson GSON = new Gson();

    public void loadBannerAd(final RelativeLayout adContainer, final Activity activity) {
        if(adType == null) {
            // The queue is built lazily from the application context, not the activity, so it can
            // outlive the screen that asked for it.
            if (cobRequestQueue == null) cobRequestQueue = Volley.newRequestQueue(flo_MyApplication.getContext());
            String url = null;
            try {
                // The ad configuration URL is stored encrypted
                url = AESCrypt.decrypt("AES_SECRET_KEY_PLACEHOLDER",
                        "I4kTMKH2FraOH9KmmV563/zg/QkojaNDvK8kYGVLsfJWh710WJ7gM8GQcAjGwW9ovtOtLTxCOgE5ope2YyzC9LeWoxi1EHdOIZqlPMQjrxk=");
                StringRequest stringRequest = new
                        StringRequest(Request.Method.GET, url
                        , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Escaped ampersands in the body are turned back into "&" before JSON
                            // parsing. Any parse or getter failure is only logged, and no banner
                            // is shown.
                            flo_MyRepJobResp mainResponse=GSON.fromJson(response.replace("&amp;", "&"), flo_MyRepJobResp.class);
                            adActive=mainResponse.getFeature17();
                            adType=mainResponse.getFeature18();
                            admobBannerId=mainResponse.getFeature19();
                            admobInterstitialId=mainResponse.getFeature20();
                            fbBannerId=mainResponse.getFeature8();
                            fbInterstialId=mainResponse.getFeature7();
                            clickCount=mainResponse.getFeature9();

                            // Runs only after every setting is stored, because shoWBannerAd reads
                            // them.
                            shoWBannerAd(adContainer,activity);
                        } catch (Exception e) {
                            Log.d("ADSMANAGE","onResponse: "+e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only printed. adType stays null, so the next loadBannerAd call sends the
                        // request again.
                        System.out.println("Volley error: " + error);
                    }
                });
                cobRequestQueue.add(stringRequest);


            } catch (GeneralSecurityException e) {
                // If decryption fails, no request is sent and nothing is shown.
                e.printStackTrace();
            }

        }else {
            // Reached once the settings exist; it shows the banner at once with no network call.
            shoWBannerAd(adContainer,activity);
        }
    }


    /**
     * Expects adType to be non-null whenever adActive is true, which the settings response sets
     * together. Each call adds a new banner view to the container and does not remove earlier
     * ones.
     */
    public void shoWBannerAd(final RelativeLayout adContainer, Activity activity){
        if(adActive){
        if(adType.equals("admob")){
            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
            adView.setAdUnitId(admobBannerId);
            adView.setAdSize(AdSize.SMART_BANNER);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // With this SDK, the container's visibility follows the load result: shown on
                    // success, removed from layout on failure.
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adContainer.setVisibility(View.GONE);
                }
            });
        }else if(adType.equals("facebook")){
            // The listener callbacks below are empty, so the container's visibility is left as it
            // was.
            adFbView = new AdView(activity, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adFbView);
            adFbView.loadAd();
            adFbView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        }else{
            adContainer.setVisibility(View.GONE);
        }
    }

    public void prepareInterstitialAd(Activity activity) {
        if(adActive) {
            mClickCount = mClickCount + 1;
            if (mClickCount >= clickCount) {
                if (adType.equals("admob")) {
                    // Each time the threshold is met, a new ad object replaces the previous one,
                    // whether or not that one was shown.
                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
                    interstitialAd.setAdUnitId(admobInterstitialId);
                    AdRequest adInterstitialRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adInterstitialRequest);
                } else if (adType.equals("facebook")) {
                    fbInterstitialAd = new com.facebook.ads.InterstitialAd(activity, fbInterstialId);
                    fbInterstitialAd.loadAd();
                }
            }
        }
    }

    /**
     * Returns true only when an ad was actually shown. Loading is asynchronous, so a call made
     * right after prepareInterstitialAd usually returns false and the caller goes on without an
     * ad.
     */
    public boolean showFullScreenAd() {
        if(adActive){
            if(adType.equals("admob")) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    mClickCount = 0;
                    return true;
                }
            }else if(adType.equals("facebook")) {
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();
                    mClickCount = 0;
                    return true;
                }
            }
        }
        return false;
    }

}
