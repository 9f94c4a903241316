// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad server; a load error value.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
