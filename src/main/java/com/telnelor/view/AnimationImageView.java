/*
 * Image view that plays a short scale pulse about its center on request and then notifies a
 * listener. gonClickAnimation or gonClickFloatAnimation starts the FloatAnimation, which writes
 * the current scale into values[0]. Each onDraw steps it by uptime, draws the image through a
 * centered scale matrix and invalidates to get the next frame, until the animation reports it has
 * stopped.
 */
package com.telnelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telnelor.animation.FloatAnimation;
import com.telnelor.animation.GCycleInterpolator;
import com.telnelor.tzhero.ShareApplication;
import com.telnelor.utils.FPSLog;

public class AnimationImageView extends ImageView {

	private static final int VALUE_INDEX_SCALE = 0;
	
	private boolean animation = false;
	private float clickInFloat;

	private FloatAnimation scaleAnimation = new FloatAnimation();
	private GCycleInterpolator gCycleInterpolator = new GCycleInterpolator(1.0f);
	private float[] values = new float[1];
	private long duration = 200;
	private boolean click = false;
	private GAnimationListener animationListener;

	public interface GAnimationListener {
		void onGAnimationFinish(View v);
	}

	public AnimationImageView(Context context) {
		super(context);
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnGAnimationListener(GAnimationListener listener) {
		animationListener = listener;
	}

	/**
	 * Calls made while a pulse is running are ignored, so a pulse cannot be restarted midway.
	 */
	public void gonClickAnimation() {
		if (animation) {
			return;
		}
		clickInFloat = 1.0f;
		startGAnimation();
		invalidate();
	}
	
	public void gonClickFloatAnimation(float f) {
		if (animation) {
			return;
		}
		clickInFloat = f;
		startGAnimation();
		invalidate();
	}

	private void startGAnimation() {
		animation = true;
		click = false;
		values[VALUE_INDEX_SCALE] = 1.0f;
		scaleAnimation.startAnimation(values, VALUE_INDEX_SCALE, 0.8f, 1.0f, duration, gCycleInterpolator);
	}
	
	public void setAnimationDuration(long duration) {
		this.duration = duration;
	}
	
	Matrix matrix = new Matrix();

	@Override
	protected void onDraw(Canvas canvas) {
		if (!animation) {
			super.onDraw(canvas);
			return;
		}
		scaleAnimation.step(SystemClock.uptimeMillis());
		float x = getWidth() * 0.5f;
		float y = getHeight() * 0.5f;
		matrix.reset();
		matrix.postScale(values[VALUE_INDEX_SCALE], values[VALUE_INDEX_SCALE]);
		
		// postTranslate then preTranslate give T(x,y)·S·T(-x,-y), a scale about the center: with
		// width 200 and scale 0.8, the corner (0,0) maps to (20,20).
		matrix.postTranslate(x, y);
		matrix.preTranslate(-x, -y);
		
		// Saving and restoring keeps the scale from leaking into later drawing on the same canvas.
		int c = canvas.save();
		canvas.concat(matrix);
		super.onDraw(canvas);
		canvas.restoreToCount(c);
		animation = scaleAnimation.animation;
		// Fires once the elapsed time passes that share of the duration; with clickInFloat 1.0
		// only after the end.
		if(!click && (scaleAnimation.delta_time > duration * clickInFloat)) {
			postClickHandler();
		}
		invalidate();
		if (!animation) {
			postClickHandler();
		}
		FPSLog.log();
	}
	
	/**
	 * This may be posted on several frames, but the runnable checks and sets click, so only the
	 * first post reaches the listener until startGAnimation clears click. Posting also moves the
	 * listener call out of the draw pass.
	 */
	private void postClickHandler() {
		ShareApplication.handler.post(new Runnable() {
			@Override
			public void run() {
				if(animationListener != null && !click) {
					click = true;
					animationListener.onGAnimationFinish(AnimationImageView.this);
				}
			}
		});
	}

}
