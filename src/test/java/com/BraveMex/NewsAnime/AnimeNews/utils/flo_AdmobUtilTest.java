/*
 * Checks how the static settings of flo_AdmobUtil decide the ads of flo_CategoryPostActivity.
 * configure writes those static fields before the activity is built, since the activity reads them
 * during setup. The tests look at the adsView child and its visibility, and read the singleton's
 * private interstitial through reflection. tearDown resets the statics and the singleton's
 * mClickCount, so one test's settings cannot leak into the next.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.BraveMex.NewsAnime.AnimeNews.R;
import com.BraveMex.NewsAnime.AnimeNews.activities.flo_CategoryPostActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ads of a screen, on the stand-ins in stubs/, with the config values as its response would set them. */
@RunWith(RobolectricTestRunner.class)
public class flo_AdmobUtilTest {

    @After
    public void tearDown() {
        flo_AdmobUtil.adType = null;
        flo_AdmobUtil.adActive = false;
        flo_AdmobUtil.clickCount = 0;
        // mClickCount lives on the singleton, not in a static field, so it is reset through
        // getInstance.
        flo_AdmobUtil.getInstance(RuntimeEnvironment.getApplication()).mClickCount = 0;
    }

    private void configure(String type, boolean active, int clicks) {
        flo_AdmobUtil.adType = type;
        flo_AdmobUtil.adActive = active;
        flo_AdmobUtil.clickCount = clicks;
        flo_AdmobUtil.admobBannerId = "admob-banner";
        flo_AdmobUtil.fbBannerId = "fb-banner";
    }

    private RelativeLayout adsViewOf(ActivityController<flo_CategoryPostActivity> controller) {
        return controller.get().findViewById(R.id.adsView);
    }

    @Test
    public void aBannerOfTheConfiguredTypeGoesIntoTheAdsView() {
        configure("admob", true, 5);
        RelativeLayout admob = adsViewOf(Robolectric.buildActivity(flo_CategoryPostActivity.class).setup());
        // The banner is expected as the first child of adsView, and its class follows adType.
        assertTrue(admob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        configure("facebook", true, 5);
        RelativeLayout facebook = adsViewOf(Robolectric.buildActivity(flo_CategoryPostActivity.class).setup());
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, facebook.getVisibility());
    }

    @Test
    public void inactiveAdsHideTheAdsView() {
        // With ads inactive, the view is hidden and no banner is added.
        configure("admob", false, 5);
        RelativeLayout adsView = adsViewOf(Robolectric.buildActivity(flo_CategoryPostActivity.class).setup());
        assertEquals(View.GONE, adsView.getVisibility());
        assertEquals(0, adsView.getChildCount());
    }

    @Test
    public void anInterstitialIsPreparedOnceTheClickCountIsReached() throws Exception {
        configure("admob", true, 2);
        flo_AdmobUtil ads = flo_AdmobUtil.getInstance(RuntimeEnvironment.getApplication());
        // Reflection clears the private interstitialAd, so a value the singleton kept from an
        // earlier test cannot make the first assertion pass or fail.
        Field interstitial = flo_AdmobUtil.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(ads, null);

        ActivityController<flo_CategoryPostActivity> controller = Robolectric.buildActivity(flo_CategoryPostActivity.class).setup();
        assertNull(interstitial.get(ads));
        // The resume in setup leaves the interstitial null; after this pause and resume,
        // mClickCount is 2, the configured count, and the interstitial exists.
        controller.pause().resume();
        assertNotNull(interstitial.get(ads));

        // no ad service here: nothing loaded, so nothing is shown
        assertFalse(ads.showFullScreenAd());
        // The count reached by the two resumes is still 2 after the call that showed nothing.
        assertEquals(2, ads.mClickCount);
    }

    @Test
    public void thePlaceholderKeyLeavesAdsOff() {
        // No configure here, so only what the app sets during setup applies; adType must stay
        // null, no banner is added and no interstitial is shown.
        RelativeLayout adsView = adsViewOf(Robolectric.buildActivity(flo_CategoryPostActivity.class).setup());
        assertNull(flo_AdmobUtil.adType);
        assertEquals(0, adsView.getChildCount());
        assertFalse(flo_AdmobUtil.getInstance(RuntimeEnvironment.getApplication()).showFullScreenAd());
    }
}
