// Working replacement for the Leonids particle library, which is not served here: an overlay view on the activity's
// content draws particles emitted from an edge of a view, moved, rotated and faded frame by frame.
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private static final long FRAME_MS = 33;

    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Particle> particles = new ArrayList<>();

    private float accelX;
    private float accelY;
    private float rotationSpeed;
    private float speedMinX;
    private float speedMaxX;
    private float speedMinY;
    private float speedMaxY;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator;

    private ViewGroup content;
    private Overlay overlay;
    private Drawable drawable;
    private View emitter;
    private int gravity;
    private int particlesPerSecond;
    private long lastFrame;
    private float pendingEmission;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLiveMillis) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLiveMillis;
    }

    /** Acceleration in px/ms², pointing at angleDegrees (0 = right, 90 = down). */
    public ParticleSystem setAcceleration(float accelerationPxPerMs2, int angleDegrees) {
        double rad = Math.toRadians(angleDegrees);
        accelX = (float) (accelerationPxPerMs2 * Math.cos(rad));
        accelY = (float) (accelerationPxPerMs2 * Math.sin(rad));
        return this;
    }

    public ParticleSystem setRotationSpeed(float degreesPerSecond) {
        rotationSpeed = degreesPerSecond;
        return this;
    }

    /** Speed ranges in px/ms for each axis. */
    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        this.speedMinX = speedMinX;
        this.speedMaxX = speedMaxX;
        this.speedMinY = speedMinY;
        this.speedMaxY = speedMaxY;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /** Starts emitting particlesPerSecond particles from the edge of emitter named by gravity. */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond) {
        cancel();
        this.emitter = emitter;
        this.gravity = gravity;
        this.particlesPerSecond = particlesPerSecond;
        content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (drawable == null) {
            Drawable d = activity.getDrawable(drawableResId);
            drawable = d == null ? null : d.mutate();
        }
        overlay = new Overlay(activity);
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        running = true;
        pendingEmission = 0f;
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MS);
    }

    /** Stops emission and the frame loop and removes the overlay. Safe to call more than once. */
    public void cancel() {
        running = false;
        handler.removeCallbacks(frame);
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        particles.clear();
    }

    private void onFrame() {
        if (!running) {
            return;
        }
        if (activity.isDestroyed()) {
            cancel();
            return;
        }
        long now = SystemClock.uptimeMillis();
        long dt = now - lastFrame;
        lastFrame = now;

        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            if (now - it.next().born >= timeToLive) {
                it.remove();
            }
        }

        pendingEmission += particlesPerSecond * dt / 1000f;
        while (pendingEmission >= 1f && particles.size() < maxParticles) {
            spawn(now);
            pendingEmission -= 1f;
        }
        if (particles.size() >= maxParticles) {
            pendingEmission = Math.min(pendingEmission, 1f);
        }

        overlay.invalidate();
        handler.postDelayed(frame, FRAME_MS);
    }

    private void spawn(long now) {
        int[] e = new int[2];
        int[] c = new int[2];
        emitter.getLocationInWindow(e);
        content.getLocationInWindow(c);
        float left = e[0] - c[0];
        float top = e[1] - c[1];
        float w = emitter.getWidth();
        float h = emitter.getHeight();

        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = Gravity.getAbsoluteGravity(gravity, emitter.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        boolean top_ = vertical == Gravity.TOP;
        boolean bottom = vertical == Gravity.BOTTOM;
        boolean leftSide = horizontal == Gravity.LEFT;
        boolean rightSide = horizontal == Gravity.RIGHT;

        float x;
        if (leftSide) {
            x = left;
        } else if (rightSide) {
            x = left + w;
        } else if (top_ || bottom) {
            x = left + random.nextFloat() * w;
        } else {
            x = left + w / 2f;
        }
        float y;
        if (top_) {
            y = top;
        } else if (bottom) {
            y = top + h;
        } else if (leftSide || rightSide) {
            y = top + random.nextFloat() * h;
        } else {
            y = top + h / 2f;
        }

        Particle p = new Particle();
        p.born = now;
        p.x0 = x;
        p.y0 = y;
        p.vx = speedMinX + random.nextFloat() * (speedMaxX - speedMinX);
        p.vy = speedMinY + random.nextFloat() * (speedMaxY - speedMinY);
        particles.add(p);
    }

    private static final class Particle {
        long born;
        float x0;
        float y0;
        float vx;
        float vy;
    }

    private final class Overlay extends View {
        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (drawable == null) {
                return;
            }
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            if (dw <= 0) {
                dw = 32;
            }
            if (dh <= 0) {
                dh = 32;
            }
            drawable.setBounds(0, 0, dw, dh);
            long now = SystemClock.uptimeMillis();
            for (Particle p : particles) {
                float t = now - p.born;
                if (t < 0 || t >= timeToLive) {
                    continue;
                }
                float x = p.x0 + p.vx * t + 0.5f * accelX * t * t;
                float y = p.y0 + p.vy * t + 0.5f * accelY * t * t;
                float rotation = rotationSpeed * t / 1000f;
                int alpha = 255;
                long fadeStart = timeToLive - fadeOutMillis;
                if (fadeOutMillis > 0 && t > fadeStart) {
                    float f = Math.min(1f, (t - fadeStart) / (float) fadeOutMillis);
                    float eased = fadeOutInterpolator == null ? f : fadeOutInterpolator.getInterpolation(f);
                    alpha = Math.max(0, Math.min(255, Math.round(255 * (1f - eased))));
                }
                int save = canvas.save();
                canvas.translate(x, y);
                canvas.rotate(rotation);
                canvas.translate(-dw / 2f, -dh / 2f);
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            }
            drawable.setAlpha(255);
        }
    }
}
