package com.BraveMex.NewsAnime.AnimeNews.flo_asManage;

/**
 * The remote ad and brand configuration, read with Gson.
 */
public class flo_MyRepJobResp {

    private String feature7;
    private String feature8;
    private int feature9;
    private boolean feature17;
    private String feature18;
    private String feature19;
    private String feature20;
    private String feature21;
    private String feature22;

    // Facebook interstitial id
    public String getFeature7() {
        return feature7;
    }

    // Facebook banner id
    public String getFeature8() {
        return feature8;
    }

    // Clicks before an interstitial is prepared
    public int getFeature9() {
        return feature9;
    }

    // Ads active
    public boolean getFeature17() {
        return feature17;
    }

    // Ad type: "admob" or "facebook"
    public String getFeature18() {
        return feature18;
    }

    // AdMob banner id
    public String getFeature19() {
        return feature19;
    }

    // AdMob interstitial id
    public String getFeature20() {
        return feature20;
    }

    // Brand image URL
    public String getFeature21() {
        return feature21;
    }

    // Brand click URL
    public String getFeature22() {
        return feature22;
    }
}
