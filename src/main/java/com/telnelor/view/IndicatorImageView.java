/*
 * Draws a centred horizontal row of indicator bitmaps, using the pressed bitmap at the selected
 * index and the normal bitmap elsewhere. setIndicatorImage supplies both bitmaps and relayouts,
 * updateSize sets the item count and selected picks the highlighted index. Once both bitmaps are
 * set, the height follows the normal bitmap.
 */
package com.telnelor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class IndicatorImageView extends ImageView {
    private Bitmap bitmapNormal,bitmapPressed;
    private int size;
    private int position = 0;

    public IndicatorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorImageView(Context context) {
        super(context);
    }

    public void setIndicatorImage(Bitmap normal,Bitmap pressed){
        bitmapNormal = normal;
        bitmapPressed = pressed;
        requestLayout();
    }

    public void updateSize(int size){
        this.size = size;
        invalidate();
    }

    public void selected(int index){
        this.position = index;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to ImageView measuring until both bitmaps are set.
        if (bitmapNormal == null || bitmapPressed == null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),bitmapNormal.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With fewer than 2 items, nothing is drawn.
        if (bitmapNormal == null || bitmapPressed == null || size <2){
            return;
        }
        int w = getWidth();
        int itemWidth = bitmapNormal.getWidth();
        // Example: a width of 300 and 4 items 20px wide start at (300 - 80) / 2 = 110. The pressed
        // bitmap uses the same step as the normal one.
        int pos = (w-(size*itemWidth))/2;

        for(int i=0;i<size;i++){
            if (position == i){
                canvas.drawBitmap(bitmapPressed,pos,0,null);
            }else{
                canvas.drawBitmap(bitmapNormal,pos,0,null);
            }
            pos += itemWidth;
        }

    }
}
