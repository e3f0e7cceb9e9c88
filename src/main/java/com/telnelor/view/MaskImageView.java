/*
 * Draws an ImageView's content cut to the shape of a mask bitmap, optionally over a cover
 * drawable. A mask from the layout attribute or from setupRound switches the view into masked
 * mode. In that mode measuring reports the mask's own size. Drawing paints the cover first, then
 * renders the normal content into an offscreen layer that the mask trims before the layer is
 * composited back. A null mask or bad dimensions fall back to plain ImageView measuring and
 * drawing.
 */
package com.telnelor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnelor.tzhero.R;
import com.telnelor.utils.MakeupUtil;

public class MaskImageView extends ImageView {

    private static final int DIMENSIONS_X = 0;
    private static final int DIMENSIONS_Y = 1;
    /**
     * The mask bitmap and its width/height pair are read only while measure is true.
     */
    private Bitmap mask;
    private int[] dimensions;

    /**
     * Set true only when setupRound gets a non-null bitmap and a two-element size; it selects
     * masked measuring and drawing.
     */
    private boolean measure = false;

    private Paint bmpPaint = new Paint();
    private Rect bounds = new Rect();
    private Drawable coverBackgroundDrawable;

    public MaskImageView(Context context) {
        super(context);
        init(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        bmpPaint.setAntiAlias(true);
        // DST_IN keeps the layer's existing pixels only where the drawn source has alpha, so
        // drawing the mask with this paint trims the content.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        bmpPaint.setXfermode(xfermode);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaskImageView);
            // The mask attribute supplies the mask; only a BitmapDrawable turns masking on,
            // anything else leaves it off.
            Drawable draw = typedArray.getDrawable(R.styleable.MaskImageView_mask);
            if (draw instanceof BitmapDrawable) {
                Bitmap bit = ((BitmapDrawable)draw).getBitmap();
                setupRound(bit);
            }

            coverBackgroundDrawable = typedArray.getDrawable(R.styleable.MaskImageView_maskCover);
            typedArray.recycle();
        }
    }

    /**
     * The bitmap's own size becomes the view size, so a 120x120 mask gives a 120x120 view; a null
     * bitmap passes null dimensions and turns masking off.
     */
    public void setupRound(Bitmap bmp) {
        setupRound(bmp,
                (null != bmp ? new int[]{bmp.getWidth(), bmp.getHeight()} : null));
    }

    public void setupRound(Bitmap bmp, int[] dimen) {

        if(bmp != null && dimen != null && dimen.length == 2) {

            mask = bmp;
            dimensions = dimen;
            measure = true;

            // !!! 此处调用一下View的layout，以便调用onMeasure
            requestLayout();
        } else {
            measure = false;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(!measure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Reports the mask's size regardless of the parent's measure specs.
            setMeasuredDimension(dimensions[DIMENSIONS_X], dimensions[DIMENSIONS_Y]);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        if(!measure) {
            super.draw(canvas);
        } else {

            // 第1步：makeup background for mask
            bounds.right = dimensions[DIMENSIONS_X];
            // Left and top stay 0, so the masked area starts at the view's top-left corner.
            bounds.bottom = dimensions[DIMENSIONS_Y];

            Drawable draw = coverBackgroundDrawable;
            if(draw != null) {
                // The cover goes straight onto the canvas below the layer, so it shows wherever
                // the mask removes content.
                draw.setBounds(bounds);
                draw.draw(canvas);
            }

            // 第2步：makeup content
            canvas.saveLayer(new RectF(bounds), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawARGB(0, 0, 0, 0);
            super.draw(canvas);
            MakeupUtil.makeupMask(canvas, bounds, mask, bmpPaint);
            canvas.restore();
        }
    }
}
