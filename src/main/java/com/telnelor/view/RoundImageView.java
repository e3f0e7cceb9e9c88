/*
 * Clips an ImageView to a rounded rectangle. Each draw renders the view into an offscreen layer
 * the size of the view. It then hands a DST_IN paint and the rx and ry radii to the round-rect
 * mask helper before compositing the layer back, so only the part inside the mask shape stays
 * visible.
 */
package com.telnelor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnelor.tzhero.R;
import com.telnelor.utils.LogUtil;
import com.telnelor.utils.MakeupUtil;

public class RoundImageView extends ImageView {

    private static final String TAG = "RoundImageView";

    private Paint bmpPaint = new Paint();
    private RectF bounds = new RectF();

    /**
     * Corner radii in pixels, set from layout attributes or setRound.
     */
    private float rx;
    private float ry;


    public RoundImageView(Context context) {
        super(context);

        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // The rx and ry attributes give the radii in pixels, 0 when absent; the Context-only
        // constructor always leaves both at 0.
        rx = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_rx, 0);
        ry = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_ry, 0);
        typedArray.recycle();

        LogUtil.d(TAG, "RoundImageView[" + rx + ", " + ry + "]");

        init();
    }

    /**
     * Stores the new radii without redrawing; they apply on the next draw.
     */
    public void setRound(float r1, float r2) {

        rx = r1;
        ry = r2;
    }

    private void init() {
        bmpPaint.setAntiAlias(true);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        bmpPaint.setXfermode(xfermode);
        bmpPaint.setStyle(Paint.Style.FILL);
        // With DST_IN only the source alpha matters, so an opaque fill marks every pixel of the
        // shape as kept.
        bmpPaint.setColor(Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        // Left and top stay 0 from construction, so the layer spans the view from its top-left
        // corner.
        bounds.right = width;
        bounds.bottom = height;

        canvas.saveLayer(new RectF(bounds), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawARGB(0, 0, 0, 0);
        super.draw(canvas);
        MakeupUtil.makeupRoundRectMask(canvas, bounds, rx, ry, bmpPaint);
        canvas.restore();
    }


}
