package com.ixdetix.ks.dance.ganesha.utils;

/**
 * The wallpaper's background scroll: a value between two bounds that moves by the speed given to
 * each next().
 */
public class ScaleAnimator2 extends birdScaleAnimator {

    public ScaleAnimator2(float from, float to, boolean reverse) {
        super(from, to, 1, reverse);
    }
}
