// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad server; there is no video to control.
package com.google.android.gms.ads;

public class VideoController {
    /** A blank ad has no video, so there is nothing to pause. */
    public void pause() {
    }
}
