package com.ixdetix.ks.dance.ganesha.appads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixdetix.ks.dance.ganesha.EUGeneralHelper;

/**
 * Loads one interstitial ad when it is created, under the same conditions as AdNetworkClass. A
 * screen shows it on leaving and hears back through the two callbacks.
 */
public abstract class MyInterstitialAdsManager {
    private InterstitialAd interstitial_ad;

    public MyInterstitialAdsManager(Activity activity) {
        if (AdNetworkClass.CanShowAds(activity)) {
            InterstitialAd.load(activity, EUGeneralHelper.ad_mob_interstitial_ad_id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    interstitial_ad = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitial_ad = null;
                }
            });
        }
    }

    /**
     * onSuccessInterstitialAd follows once the ad is dismissed; with no ad loaded, or when it
     * cannot be shown, onFailedInterstitialAd follows instead. Each ad is shown once.
     */
    public void ShowInterstitialAd(Activity activity) {
        InterstitialAd ad = interstitial_ad;
        interstitial_ad = null;
        if (ad == null) {
            onFailedInterstitialAd();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onSuccessInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onFailedInterstitialAd();
            }
        });
        ad.show(activity);
    }

    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();
}
