package com.telnelor.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.telnelor.utils.ValueInterpolater;

/**
 * Animates one float of an array from a start to an end value, one step per frame.
 */
public class FloatAnimation {

	/** True while running, false once the duration has passed. */
	public boolean animation = false;
	/** Milliseconds since the start. */
	public long delta_time;

	private float[] values;
	private int index;
	private float from;
	private float to;
	private long duration;
	private Interpolator interpolator;
	private long startTime;

	public void startAnimation(float[] values, int index, float from, float to, long duration, Interpolator interpolator) {
		this.values = values;
		this.index = index;
		this.from = from;
		this.to = to;
		this.duration = duration;
		this.interpolator = interpolator;
		startTime = SystemClock.uptimeMillis();
		delta_time = 0;
		animation = true;
	}

	/**
	 * Sets values[index] for the time now: from + (to - from) * interpolation of the elapsed
	 * fraction. The fraction stops at 1, which ends the animation.
	 */
	public void step(long now) {
		if (!animation) {
			return;
		}
		delta_time = now - startTime;
		float time = duration > 0 ? 1.0f * delta_time / duration : 1;
		if (time >= 1) {
			time = 1;
			animation = false;
		}
		if (interpolator != null) {
			time = interpolator.getInterpolation(time);
		}
		values[index] = ValueInterpolater.getValue(from, to, time);
	}
}
