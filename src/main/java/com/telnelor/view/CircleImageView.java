/*
 * Image view whose whole drawing is cut down to a mask drawn by MakeupUtil.makeupCircleMask.
 */
package com.telnelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnelor.utils.MakeupUtil;

public class CircleImageView extends ImageView {

	private Paint bmpPaint = new Paint();
	private RectF bounds = new RectF();
	
	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		bmpPaint.setAntiAlias(true);
		// DST_IN keeps the pixels already in the layer only where the mask paint is opaque and
		// discards the rest.
		bmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		bmpPaint.setStyle(Paint.Style.FILL);
		bmpPaint.setColor(Color.BLACK);
	}

	@Override
	public void draw(Canvas canvas) {
		final int w = getWidth();
		final int h = getHeight();
		bounds.right = w;
		bounds.bottom = h;
		// The offscreen layer limits DST_IN to this view's own pixels; without it the mask would
		// also erase content drawn behind the view. restore then composites the masked layer back.
		canvas.saveLayer(new RectF(bounds), null, Canvas.MATRIX_SAVE_FLAG | 
				Canvas.CLIP_SAVE_FLAG | 
				Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | 
				Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
				Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawARGB(0, 0, 0, 0);
		super.draw(canvas);
		MakeupUtil.makeupCircleMask(canvas, w, h, bmpPaint);
		canvas.restore();
	}
	
}
