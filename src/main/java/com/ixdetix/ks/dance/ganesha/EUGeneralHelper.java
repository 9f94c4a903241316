package com.ixdetix.ks.dance.ganesha;

/**
 * State shared between the screens, and the ids of the ad units and of the remove-ads product.
 */
public class EUGeneralHelper {
    public static boolean is_show_open_ad = false;
    public static boolean is_ad_closed = false;
    public static boolean is_show_interstitial_ad = false;

    /** The figure (1, 2 or 3) chosen in SelectGaneshaActivity and shown by EditorActivity. */
    public static int ganeshaselected = 1;
    /** The aarti (1 to 10) chosen in AartiActivity and shown by ShowAartiActivity. */
    public static int Selected_Aarti = 1;

    public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    public static final String ad_mob_banner_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static final String ad_mob_banner_rectangle_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static final String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
    public static final String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
