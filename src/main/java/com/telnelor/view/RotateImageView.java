/*
 * Draws an ImageView's content rotated about the view's centre by an angle set through setRotate,
 * which redraws at once.
 */
package com.telnelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class RotateImageView extends ImageView {


    private Matrix matrix = new Matrix();

    private float degrees;

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context) {
        super(context);
    }

    public void setRotate(float degs) {
        degrees = degs;
        invalidate();
    }

    public void reset() {
        // Only clears the angle; the view shows the change on its next draw.
        degrees = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float w = getWidth()*0.5f;
        float h = getHeight()*0.5f;
        int checkPoint = canvas.save();

        Log.d("View", "onDraw======matrix="+degrees);
        matrix.reset();
        // Moves the centre to the origin, rotates there, then moves it back, so the image turns in
        // place; a 200x100 view rotates about (100, 50).
        matrix.preTranslate(-w, -h);
        matrix.postRotate(degrees);
        matrix.postTranslate(w, h);
        canvas.concat(matrix);

        super.onDraw(canvas);

        // Undoes the rotation so later drawing on this canvas is unaffected.
        canvas.restoreToCount(checkPoint);
    }
}
