/*
 * Sizes an ImageView so its height follows the displayed bitmap's aspect ratio at whatever width
 * the parent offers; bitmaps set through setImageBitmap or updateImageResource record their size
 * automatically.
 */
package com.telnelor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

    private int bWidth;
    private int bHeight;

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context) {
        super(context);
    }

    // 通过这个函数提供方法以便主动通知改变ImageView显示图片的大小
    public void updateImageSize(int bW, int bH) {

        // Only stores the ratio source; it takes effect on the next measure pass.
        bWidth = bW;
        bHeight = bH;
    }

    public void updateImageResource(int resId) {

        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), resId);
        setImageBitmap(bmp);
    }

    @Override
    public void setImageBitmap(Bitmap bmp) {
        // A null bitmap leaves the previous size and ratio in place.
        if(bmp != null)
            updateImageSize(bmp.getWidth(), bmp.getHeight());
        super.setImageBitmap(bmp);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(bWidth > 0 && bHeight > 0) {

            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer math truncates: width 1080 with a 400x300 bitmap gives 1080*300/400 = 810.
            int height = width * bHeight / bWidth;

            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
