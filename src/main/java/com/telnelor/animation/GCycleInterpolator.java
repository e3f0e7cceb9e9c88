/*
 * Interpolator tracing cos(2π·cycles·input): input 0 gives 1, and with one cycle, input 0.5 gives
 * -1.
 */
package com.telnelor.animation;

import android.view.animation.Interpolator;

public class GCycleInterpolator implements Interpolator {

	private float mCycles;

	public GCycleInterpolator(float mCycles) {
		this.mCycles = mCycles;
	}

	@Override
	public float getInterpolation(float input) {
		return (float) Math.cos(2 * mCycles * Math.PI * input);
	}
}
