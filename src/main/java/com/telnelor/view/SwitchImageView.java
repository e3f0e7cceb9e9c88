/*
 * Plain ImageView subclass with no behaviour of its own; all three constructors pass straight to
 * ImageView, so it draws and measures exactly like one.
 */
package com.telnelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SwitchImageView extends ImageView {

    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchImageView(Context context) {
        super(context);
    }

}
