/*
 * Draws an on/off toggle as a wide switch image that slides horizontally behind a fixed cover
 * inside a 495x193 design space. A click flips the state through setChecked with animation.
 * setChecked notifies the listener first and then drives setProgress from a 500 ms MoveAnimation,
 * and clicks are ignored while mIsAnimating is set.
 */
package com.cyrerio.artium.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.cyrerio.artium.R;
import com.cyrerio.smmlib.core.SMMLog;
import com.ssomai.android.scalablelayout.ScalableLayout;

public class VSSwitch extends ScalableLayout implements View.OnClickListener {

    private static void log(String pLog) {
        SMMLog.e("VSSwitch] " + pLog);
    }

    public static interface OnNowSwitchChangedListener {
        public void onChanged(VSSwitch pNSSwitch, boolean pIsOn);
    }

    private OnNowSwitchChangedListener mListener;

    public void setOnChangedListener(OnNowSwitchChangedListener pListener) {
        mListener = pListener;
    }

    private void onChanged(boolean pIsOn) {
        if (mListener != null) mListener.onChanged(this, pIsOn);
    }

    private ImageView mIVSwitch;

    private boolean mIsChecked = false;

    private boolean mIsAnimating = false;

    /**
     * Fraction of the slide from the old state's position to the new state's position; 1 means the
     * switch rests at the current state's position.
     */
    private float mProgress = 1f;

    private static final float Switch_Width = 495f;

    private static final float Switch_Height = 193f;

    /**
     * The strip is wider than the visible area, and setProgress shifts it between x 10 (checked)
     * and 10 - 336 = -326 (unchecked).
     */
    private static final float SwitchImage_Width = 811f;

    private static final float SwitchImage_Height = 193f;

    public VSSwitch(Context pContext) {
        super(pContext);

        setClickable(true);
        setOnClickListener(this);

        setScaleWidth(Switch_Width);
        setScaleHeight(Switch_Height);

        mIVSwitch = new ImageView(pContext);
        mIVSwitch.setImageResource(R.drawable.setting_btn_onoff);
        addView(mIVSwitch, 0f, 0f, SwitchImage_Width, SwitchImage_Height);

        ImageView IVSwitchBG = new ImageView(pContext);
        IVSwitchBG.setImageResource(R.drawable.setting_onoff_cover);
        // Added after the strip so the cover is drawn on top of it.
        addView(IVSwitchBG, 0f, 0f, Switch_Width, Switch_Height);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean pIsCheck) {
        setChecked(pIsCheck, false);
    }

    public void setChecked(boolean pIsCheck, boolean pAnimate) {

        // Snaps the strip to the resting position of the current state before anything changes, so
        // every change starts from a settled position.
        setProgress(1f);

        // Setting the same value returns here, so the listener is never called when nothing
        // changes.
        if (mIsChecked == pIsCheck) return;
        mIsChecked = pIsCheck;
        // The listener receives the new value before the slide begins.
        onChanged(mIsChecked);

        if (pAnimate) {
            mIsAnimating = true;
            MoveAnimation MA = new MoveAnimation();
            MA.setDuration(500);
            MA.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setProgress(1f);
                    mIsAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(MA);
        } else {
            setProgress(1f);
        }
    }

    /**
     * For example, when moving to checked, a progress of 0.5 gives x = -336 * 0.5 + 10 = -158,
     * halfway between -326 and 10. Values outside 0..1 are clamped, which covers interpolators
     * that overshoot.
     */
    private void setProgress(float pProgress) {

        log("setProgress " + pProgress);
        mProgress = pProgress;

        if (mProgress < 0f) mProgress = 0f;
        if (mProgress > 1f) mProgress = 1f;

        if (mIsChecked) {
            moveChildView(mIVSwitch, -336f * (1f - mProgress) + 10f, 0f);
        } else {
            moveChildView(mIVSwitch, -336f * mProgress + 10f, 0f);
        }

        // Requests a layout pass so the moved child position is applied.
        requestLayout();
    }

    private class MoveAnimation extends Animation {

        public MoveAnimation() {

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Called on every frame with the interpolated time, so the slide follows the
            // animation's interpolator.
            setProgress(interpolatedTime);

        }
    }

    @Override
    public void onClick(View pView) {
        log("onClick " + mIsAnimating);
        // Only clicks are blocked during the slide; calls to setChecked from code still go
        // through.
        if (mIsAnimating) return;
        setChecked(!mIsChecked, true);
    }
}
