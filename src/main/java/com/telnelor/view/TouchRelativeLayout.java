/*
 * Reports when the user starts touching anything inside this layout and when touching has stopped
 * for a while. Overriding dispatchTouchEvent lets the layout see each event before its children
 * do. A press reports active at once. A release schedules an idle callback on the shared handler,
 * and the next press cancels it.
 */
package com.telnelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.telnelor.tzhero.ShareApplication;

public class TouchRelativeLayout extends RelativeLayout {

    /**
     * Delay before the idle callback, passed to postDelayed after each release.
     */
    private int idleDuration = 2500;

    private TouchStatusListener touchStatusListener;

    private Runnable notifyIdleRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again here because the listener may be replaced or cleared while the
            // callback is pending.
            if(touchStatusListener != null)
                touchStatusListener.onTouchStatusIdle();
        }
    };

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public void setOnTouchStatusListener(TouchStatusListener l) {
        touchStatusListener = l;
    }

    public void setIdleDuration(int duration) {
        idleDuration = duration;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(touchStatusListener == null)
            return super.dispatchTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any idle notice still pending, so a quick re-touch never reports idle in
                // between.
                ShareApplication.handler.removeCallbacks(notifyIdleRunnable);
                touchStatusListener.onTouchStatusActive();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ShareApplication.handler.postDelayed(notifyIdleRunnable, idleDuration);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public interface TouchStatusListener {
        void onTouchStatusActive();

        void onTouchStatusIdle();
    }
}
