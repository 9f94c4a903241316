package com.ixdetix.ks.dance.ganesha.utils;

/**
 * A value that starts at one bound and moves towards the other by step x speed at each next().
 * At a bound it turns back when reverse is set, or starts again from the first bound.
 */
public class birdScaleAnimator {
    private final double from, low, high, step;
    private final boolean reverse;
    private double value;
    private int direction;

    public birdScaleAnimator(double from, double to, double step, boolean reverse) {
        this.from = from;
        this.low = Math.min(from, to);
        this.high = Math.max(from, to);
        this.step = step;
        this.reverse = reverse;
        this.value = from;
        this.direction = to >= from ? 1 : -1;
    }

    public birdScaleAnimator next(double speed) {
        value += direction * step * speed;
        if (value <= low || value >= high) {
            value = Math.max(low, Math.min(high, value));
            if (reverse) {
                direction = value >= high ? -1 : 1;
            } else {
                value = from;
            }
        }
        return this;
    }

    public double value() {
        return value;
    }
}
