// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad server; a blank native ad.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final MediaContent mediaContent = new MediaContent();
    private boolean destroyed;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline() {
        return "";
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        destroyed = true;
    }
}
