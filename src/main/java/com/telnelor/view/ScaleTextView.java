/*
 * Makes a clickable TextView shrink while pressed and grow back on release. Touch events start an
 * animation from the current scale to a target. Each draw takes the next frame value from the
 * timing helper, scales the canvas about the centre, and keeps invalidating until the helper
 * reports no further frames. Without a click listener, touches and drawing pass through unchanged.
 */
package com.telnelor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnelor.utils.Duration;
import com.telnelor.utils.ValueInterpolater;

public class ScaleTextView extends TextView {

    /**
     * Set by setOnClickListener; it gates all scaling, so a view without a listener acts like a
     * plain TextView.
     */
    private boolean hasListener = false;

    private float downScale = 0.8f;
    private float scale = 1.0f;
    private float upScale = 1.0f;

    private Duration duration = new Duration();
    private ValueInterpolater valueInterpolater = new ValueInterpolater(scale, scale);

    private Matrix matrix = new Matrix();

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextView(Context context) {
        super(context);
    }

    public void setDuration(long duration) {
        this.duration.duration = duration;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        hasListener = listener != null;
    }

    @Override
    public void draw(Canvas canvas) {

        if(hasListener) {

            boolean isFrame = duration.next();
            scale = valueInterpolater.getValueByTime(duration.value);

            canvas.save();
            int w = getWidth() >> 1;
            int h = getHeight() >> 1;
            matrix.reset();
            matrix.preTranslate(-w, -h);
            // Scales about the centre: a 200x80 view at 0.8 is drawn 160x64, inset by 20 and 8
            // pixels.
            matrix.postScale(scale, scale);
            matrix.postTranslate(w, h);
            canvas.concat(matrix);
            super.draw(canvas);
            canvas.restore();

            // Requests another frame only while the timing helper says the animation is still
            // running.
            if(isFrame) {
                invalidate();
            }
        } else {
            super.draw(canvas);
        }
    }

    private void toDown() {
        duration.start();
        // Starting from the current scale rather than 1.0 lets a press during the release
        // animation continue smoothly.
        valueInterpolater.setValue(scale, downScale);
    }

    private  void toUp() {
        duration.start();
        valueInterpolater.setValue(scale, upScale);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(hasListener) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    toDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    toUp();
                    break;
            }

            // Redraws so draw picks up the newly started animation.
            invalidate();
        }

        return super.onTouchEvent(event);
    }
}
