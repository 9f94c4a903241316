/*
 * Robolectric tests open screens and run the main looper so ad load callbacks fire, then inspect
 * each ad_layout. When ads are allowed, the placement must be visible and hold an AdView or
 * NativeAdView. It must be hidden and empty when the install is not from Play, the device is
 * offline, or REMOVE_ADS is saved. The last test checks the interstitial's success and failure
 * paths through the flag the screens share.
 */
package com.ixdetix.ks.dance.ganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The ad placements and the interstitial, on the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // Idling the main looper delivers the queued ad load callbacks before any assertion runs.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ViewGroup adLayout(Activity activity) {
        return activity.findViewById(R.id.ad_layout);
    }

    @Test
    public void bannerRectangleAndNativeFillTheirPlacements() {
        TestDevice.playStoreInstall();
        ViewGroup banner = adLayout(open(ShowAartiActivity.class));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ViewGroup rectangle = adLayout(open(StartActivity.class));
        assertEquals(View.VISIBLE, rectangle.getVisibility());
        assertTrue(rectangle.getChildAt(0) instanceof AdView);

        SetLWPActivity lwp = open(SetLWPActivity.class);
        FrameLayout nativeFrame = lwp.findViewById(R.id.native_ad_layout);
        assertTrue(nativeFrame.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, adLayout(lwp).getVisibility());
    }

    private static void assertNoAds() {
        // The screen's name is the assertion message, so a failure names the screen whose
        // placement stayed visible.
        for (Class<? extends Activity> screen : new Class[]{ShowAartiActivity.class, StartActivity.class, SetLWPActivity.class}) {
            Activity activity = open(screen);
            assertEquals(screen.getSimpleName(), View.GONE, adLayout(activity).getVisibility());
            assertEquals(0, adLayout(activity).getChildCount());
        }
        // The native frame is checked on its own, because a hidden ad_layout alone would not show
        // whether a NativeAdView was added.
        assertEquals(0, ((ViewGroup) open(SetLWPActivity.class).findViewById(R.id.native_ad_layout)).getChildCount());
    }

    @Test
    public void noAdsForNonPlayUsers() {
        assertNoAds();
    }

    @Test
    public void noAdsOffline() {
        TestDevice.playStoreInstall();
        TestDevice.offline();
        assertNoAds();
    }

    @Test
    public void noAdsOnceRemovalIsSaved() {
        TestDevice.playStoreInstall();
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertNoAds();
    }

    @Test
    public void dismissedInterstitialReachesSuccessAndMissingOneFailure() {
        TestDevice.playStoreInstall();
        AartiActivity aarti = open(AartiActivity.class);
        EUGeneralHelper.is_show_interstitial_ad = true;
        aarti.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse("onSuccessInterstitialAd", EUGeneralHelper.is_show_interstitial_ad);
        assertTrue(aarti.isFinishing());

        // Saving REMOVE_ADS before the screen opens makes CanShowAds false. No interstitial loads,
        // so showing one can only fail.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        AartiActivity adFree = open(AartiActivity.class);
        // Starting from false means the true checked below must come from the back press.
        EUGeneralHelper.is_show_interstitial_ad = false;
        adFree.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue("onFailedInterstitialAd", EUGeneralHelper.is_show_interstitial_ad);
    }
}
