/*
 * Every public entry checks CanShowAds first; when that fails, the placement is cleared and hidden
 * at once. Otherwise a banner AdView is placed in ad_layout, or a native ad is requested. The
 * layout becomes visible only from the load callback, and a failed load hides it again. One static
 * NativeAd is kept across screens, so a newly loaded one destroys the previous, and PauseNativeAd
 * and DestroyNativeAd act on whichever loaded last.
 */
package com.ixdetix.ks.dance.ganesha.appads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixdetix.ks.dance.ganesha.EUGeneralClass;
import com.ixdetix.ks.dance.ganesha.EUGeneralHelper;
import com.ixdetix.ks.dance.ganesha.FireBaseInitializeApp;
import com.ixdetix.ks.dance.ganesha.R;

/**
 * Fills a screen's ad_layout with a banner, a rectangle or a native ad. Ads are shown only to
 * online Google Play users who have not bought the removal of ads; otherwise the layout is hidden.
 */
public class AdNetworkClass {
    /**
     * Shared by all screens; it is null until a native ad loads and again after DestroyNativeAd.
     */
    private static NativeAd native_ad;

    /**
     * Package-private so MyInterstitialAdsManager applies the same three conditions. The purchase
     * flag is checked first.
     */
    static boolean CanShowAds(Activity activity) {
        return !FireBaseInitializeApp.IsAdPurchased() && EUGeneralClass.isOnline(activity)
                && FireBaseInitializeApp.IsGooglePlayUser();
    }

    public static void ShowBannerAd(Activity activity, RelativeLayout ad_layout) {
        LoadBannerAd(activity, ad_layout, AdSize.BANNER, EUGeneralHelper.ad_mob_banner_ad_id);
    }

    public static void ShowBannerRectangleAd(Activity activity, RelativeLayout ad_layout) {
        LoadBannerAd(activity, ad_layout, AdSize.MEDIUM_RECTANGLE, EUGeneralHelper.ad_mob_banner_rectangle_ad_id);
    }

    private static void LoadBannerAd(Activity activity, final RelativeLayout ad_layout, AdSize ad_size, String ad_unit_id) {
        if (!CanShowAds(activity)) {
            HideAdLayout(ad_layout);
            return;
        }
        AdView ad_view = new AdView(activity);
        ad_view.setAdUnitId(ad_unit_id);
        ad_view.setAdSize(ad_size);
        ad_view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ShowAdLayout(ad_layout);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                HideAdLayout(ad_layout);
            }
        });
        // Any earlier ad view is removed first, so repeated onResume calls do not stack banners in
        // the placement.
        ad_layout.removeAllViews();
        ad_layout.addView(ad_view);
        ad_view.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The loaded ad is bound to adView, which replaces whatever frameLayout held.
     */
    public static void ShowNativeAd(Activity activity, final FrameLayout frameLayout, final RelativeLayout ad_layout, final NativeAdView adView) {
        if (!CanShowAds(activity)) {
            HideAdLayout(ad_layout);
            return;
        }
        new AdLoader.Builder(activity, EUGeneralHelper.ad_mob_native_ad_id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                DestroyNativeAd();
                native_ad = nativeAd;
                // The headline asset is set and registered on adView before setNativeAd, so the ad
                // binds to it.
                TextView headline = adView.findViewById(R.id.ad_headline);
                headline.setText(nativeAd.getHeadline());
                adView.setHeadlineView(headline);
                adView.setNativeAd(nativeAd);
                // After this, frameLayout holds only adView. ad_layout becomes visible only after
                // this step, through ShowAdLayout.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                ShowAdLayout(ad_layout);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                HideAdLayout(ad_layout);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * A purchase saved while the ad was loading wins over the ad.
     */
    private static void ShowAdLayout(RelativeLayout ad_layout) {
        if (FireBaseInitializeApp.IsAdPurchased()) {
            HideAdLayout(ad_layout);
        } else {
            ad_layout.setVisibility(View.VISIBLE);
        }
    }

    public static void HideAdLayout(RelativeLayout ad_layout) {
        // Children are removed as well as hidden, so a hidden placement holds no ad view.
        ad_layout.removeAllViews();
        ad_layout.setVisibility(View.GONE);
    }

    public static void PauseNativeAd() {
        // Acts only on video: with no ad, or an ad without media content, nothing happens.
        if (native_ad != null && native_ad.getMediaContent() != null) {
            native_ad.getMediaContent().getVideoController().pause();
        }
    }

    public static void DestroyNativeAd() {
        if (native_ad != null) {
            native_ad.destroy();
            // Clearing the field makes a second call do nothing.
            native_ad = null;
        }
    }
}
