/*
 * Returns half of how far a Paint's font bounds (bottom minus top) exceed its text size.
 */
package com.telnelor.utils;

import android.graphics.Paint;

public class FontUtils {
    public static float measureFontShift(Paint paint) {
        float textSize = paint.getTextSize();
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.bottom - fm.top - textSize) * 0.5f;
    }
}
