// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad server; a blank ad's media has no video.
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
