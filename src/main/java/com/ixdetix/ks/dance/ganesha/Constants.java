/*
 * Holds shared integer and string constants. The three MSG values are 0, 1 and 2, so no two of
 * them are equal.
 */
package com.ixdetix.ks.dance.ganesha;

public class Constants {
    public static final int ANIM_DURATION = 10000;
    public static final String DATA_ARRAY = "array";
    public static final String DATA_SIZE = "size";
    public static final int EMPTY_MESSAGE_WHAT = 1;
    public static final int MAX_DELAY = 6000;
    public static final int MSG_LISTEN = 2;
    public static final int MSG_PLAYBACK = 1;
    public static final int MSG_RECORD = 0;
}
