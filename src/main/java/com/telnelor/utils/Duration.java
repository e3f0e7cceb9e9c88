/*
 * Times a transition against the uptime clock: start() marks the origin, and each next() sets
 * value to the elapsed fraction, reshaped by interpolator when set, returning false with value 1
 * once duration has passed.
 */
package com.telnelor.utils;

import android.os.SystemClock;
import android.view.animation.Interpolator;

public class Duration {
    public long duration;
    public float value;
    public Interpolator interpolator = null;
    private long time;

    public Duration(long duration) {
        if (duration <= 0)
            duration = 200;//default 200ms
        this.duration = duration;
    }

    public Duration() {
        this(200);
    }

    public void start() {
        time = SystemClock.uptimeMillis();
    }

    public boolean next() {
        long elapsed = SystemClock.uptimeMillis() - time;
        if (elapsed >= duration) {
            //end
            value = 1;
            return false;
        } else {
            //in
            value = 1.0f * elapsed / duration;
            if (interpolator != null)
                value = interpolator.getInterpolation(value);
            return true;
        }
    }
}
