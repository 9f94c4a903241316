// Working replacement for the PushDownAnim library, which is not served here: views shrink while pressed and
// spring back on release; clicks still go through the views' normal click handling.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim {
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final View[] views;
    private int scaleMode = 0;
    private float scale = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View[] views) {
        this.views = views;
        View.OnTouchListener touch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    float target = pressedScale(v);
                    v.animate().cancel();
                    v.animate().scaleX(target).scaleY(target)
                            .setDuration(durationPush).setInterpolator(interpolatorPush).start();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.animate().cancel();
                    v.animate().scaleX(1f).scaleY(1f)
                            .setDuration(durationRelease).setInterpolator(interpolatorRelease).start();
                }
                return false;
            }
        };
        for (View v : views) {
            if (v != null) {
                v.setOnTouchListener(touch);
            }
        }
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        return new PushDownAnim(views == null ? new View[0] : views);
    }

    /** Mode 0: scale is the pressed scale factor. Mode 1: the view's larger side shrinks by scale dp. */
    private float pressedScale(View v) {
        if (scaleMode != 1) {
            return scale;
        }
        int size = Math.max(v.getWidth(), v.getHeight());
        if (size <= 0) {
            return 1f;
        }
        float px = scale * v.getResources().getDisplayMetrics().density;
        return Math.max(0f, Math.min(1f, (size - px) / size));
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.scaleMode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        this.durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        this.interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        this.interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
        return this;
    }
}
