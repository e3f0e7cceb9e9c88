/*
 * Provides two scale animations for the home screen: a repeating pulse on the start button and a
 * press effect for any view. The pulse is a runnable on ShareApplication.handler that onResume
 * schedules after 1200 ms and that reposts itself every 5000 ms, each run shrinking the button to
 * 0.8 and springing it back; onPause removes the pending run. updateViewAnimation installs a touch
 * listener that shrinks a view on press and springs it back on release or cancel. Both are skipped
 * below Ice Cream Sandwich.
 */
package com.telnelor.tzhero.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.telnelor.tzhero.ShareApplication;

public class HomeViewAnimation {

    /**
     * Target scale for both shrink steps, 80% of full size.
     */
    static final float VIEW_DOWN_SCALE=0.8f;

    /**
     * Shrinking decelerates; the return uses overshoot with tension 5 for the start button pulse
     * and 2 for the touch press, so the pulse springs further past full size.
     */
    static final Interpolator decelerateInterpolator=new DecelerateInterpolator();
    static final Interpolator bounceInterpolator=new BounceInterpolator();
    static final Interpolator overshootInterpolator=new OvershootInterpolator(2.0f);
    static final Interpolator overshoot5Interpolator=new OvershootInterpolator(5.0f);
    /**
     * Each of the pulse's two steps takes 400 ms, and each step of the touch effect takes 200 ms.
     */
    static final long ANIMATION_START_DURATION =400L;
    static final long ANIMATION_DURATION=200L;

    /**
     * Checked by each pulse run, which returns early while it is true; onResume sets it to false
     * before scheduling.
     */
    boolean isPause=true;

    View startButton;

    public HomeViewAnimation(View startButton){
        this.startButton=startButton;
    }

    public void onPause(){
        // no anim
        isPause=false;

        // Removing the pending run stops the pulse cycle, because a run reposts itself only when
        // it executes.
        if (startButton != null) {
            ShareApplication.handler.removeCallbacks(startAnimRunnable);
        }
    }

    public void onResume(){
        // open anim
        isPause=false;

        if (startButton != null) {
            // Removing before posting keeps a single pending run, so repeated resumes do not start
            // parallel pulses.
            ShareApplication.handler.removeCallbacks(startAnimRunnable);
            ShareApplication.handler.postDelayed(startAnimRunnable, 1200);
        }
    }

    /**
     * Only swaps the target; a scheduled run animates whichever button is set when it executes.
     */
    public void updateStartButton(ImageView startButton){
        this.startButton=startButton;
    }

    Runnable startAnimRunnable=new Runnable() {
        @SuppressWarnings("deprecation")
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void run() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return;
            }
            if (isPause) {
                return;

            }
            if (startButton == null) {
                return;
            }
            // Clears any view animation, then always shrinks from 1.0 down to 0.8, whatever the
            // current scale is.
            startButton.clearAnimation();

            ValueAnimator valueAnimator=ValueAnimator.ofFloat(1.0f,VIEW_DOWN_SCALE);
            valueAnimator.setDuration(ANIMATION_START_DURATION);
            valueAnimator.setInterpolator(decelerateInterpolator);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    startButton.setScaleX((Float) animator.getAnimatedValue());
                    startButton.setScaleY((Float) animator.getAnimatedValue());
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startButton.clearAnimation();

                    // The spring-back starts from wherever the shrink ended, normally 0.8, and
                    // overshoots past 1.0 before settling.
                    ValueAnimator valueAnimator=ValueAnimator.ofFloat(startButton.getScaleX(),1.0f);
                    valueAnimator.setDuration(ANIMATION_START_DURATION);
                    valueAnimator.setInterpolator(overshoot5Interpolator);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            startButton.setScaleX((Float) animator.getAnimatedValue());
                            startButton.setScaleY((Float) animator.getAnimatedValue());
                        }
                    });
                    valueAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            valueAnimator.start();

            // Reposted right after the shrink starts, so runs are 5000 ms apart measured from each
            // start, and the 800 ms of animation fits inside that gap.
            ShareApplication.handler.removeCallbacks(startAnimRunnable);
            ShareApplication.handler.postDelayed(startAnimRunnable, 5000);
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void updateViewTouchDownAnimation(final View view){
        view.clearAnimation();

        ValueAnimator valueAnimator=ValueAnimator.ofFloat(1.0f,VIEW_DOWN_SCALE);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setInterpolator(decelerateInterpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setScaleX((Float) animator.getAnimatedValue());
                view.setScaleY((Float) animator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void updateViewTouchUpAnimation(final View view){
        view.clearAnimation();

        // Starting from the current scale means a release mid-shrink, e.g. at 0.9, springs back
        // from 0.9 without a jump.
        ValueAnimator valueAnimator=ValueAnimator.ofFloat(view.getScaleX(),1.0f);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setInterpolator(overshootInterpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setScaleX((Float) animator.getAnimatedValue());
                view.setScaleY((Float) animator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    @SuppressWarnings("deprecation")
    public static void updateViewAnimation(final View view){
        if(view==null){
            return;
        }
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            return;
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updateViewTouchDownAnimation(view);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        updateViewTouchUpAnimation(view);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }


}
