/*
 * Builds a header in code: a white frame holding a title bar and a drop-down navigation drawer,
 * drawn over a full-size dim layer. The title bar's nav listener calls toggleNavigation, while a
 * tap on the dim or on the drawer's nav item closes the drawer. The shared flag
 * mIsSlidingDrawerOpened picks the branch each time. Every open or close animates mRoot's height
 * through SizeAnimation, between the fixed title height and the drawer height plus the title bar
 * height. The animation's end callback leaves the final height in place. The remaining public
 * methods pass straight through to the title bar or the drawer.
 */
package com.cyrerio.artium.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.cyrerio.artium.lib.Tool_App;

public class VSHeaderView extends FrameLayout {

    private final VSTitleBarView mTitleBar;
    private final VSSlidingDrawerView mSlidingDrawer;

    /**
     * True while the drawer is shown. Every open and close path reads and flips this flag together
     * with the dim and drawer visibility, so writes from outside would put it out of step with
     * them.
     */
    public boolean mIsSlidingDrawerOpened;
    private View mDim;
    private FrameLayout mRoot;

    public VSHeaderView(Context pContext) {
        super(pContext);
        mDim = new View(pContext);
        // The dim is added before mRoot, so it is drawn beneath the header. Because it is
        // clickable, taps outside the header are consumed and close the menu instead of reaching
        // views behind.
        mDim.setBackgroundColor(Color.parseColor("#cc333333"));
        mDim.setClickable(true);
        mDim.setVisibility(GONE);
        mDim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        addView(mDim, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRoot = new FrameLayout(pContext);
        mRoot.setBackgroundColor(Color.WHITE);
        // mRoot starts at the title height; SizeAnimation later replaces its layout params to grow
        // or shrink it.
        addView(mRoot, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VSTitleBarView.TITLE_HEIGHT));

        mSlidingDrawer = new VSSlidingDrawerView(pContext);
        mSlidingDrawer.setListener(new VSSlidingDrawerView.OnClickNavListener() {
            @Override
            public void onClickNav() {
                // This listener only closes the drawer; a nav click while it is closed does
                // nothing.
                if (mIsSlidingDrawerOpened) {
                    toggleNavigation();
                }
            }
        });
        // Bottom gravity plus a 5000dp height keep the drawer's bottom edge on mRoot's bottom. As
        // mRoot grows, the drawer slides down beneath the title bar, which is added later and so
        // is drawn on top.
        mRoot.addView(mSlidingDrawer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool_App.dp(5000), Gravity.BOTTOM));

        mTitleBar = new VSTitleBarView(pContext);
        mTitleBar.setNavListener(new VSTitleBarView.OnClickTitleBarListener() {
            @Override
            public void onClickTitleBar() {
                toggleNavigation();
            }
        });
        mRoot.addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initNavigation();
    }

    private void initNavigation() {
        mIsSlidingDrawerOpened = false;
        mDim.setVisibility(GONE);
        // INVISIBLE, unlike GONE, keeps the drawer in layout so it is measured before the first
        // toggle reads its root height.
        mSlidingDrawer.setVisibility(INVISIBLE);
    }

    public void toggleNavigation() {
        log("toggleNavigation mIsSlidingDrawerOpened:" + mIsSlidingDrawerOpened);
        if (mIsSlidingDrawerOpened) {
            mIsSlidingDrawerOpened = false;
            mDim.setVisibility(GONE);
            // The drawer is hidden at once, then mRoot shrinks back to the title height; the
            // drawer root height is the full distance used to scale the duration.
            mSlidingDrawer.setVisibility(GONE);

            mRoot.startAnimation(new SizeAnimation(mRoot.getHeight(), VSTitleBarView.TITLE_HEIGHT, mSlidingDrawer.getRoot().getHeight()));
        } else {
            mIsSlidingDrawerOpened = true;
            mDim.setVisibility(VISIBLE);
            mSlidingDrawer.setVisibility(VISIBLE);
            // The target height is the drawer content plus the measured title bar, so the whole
            // drawer shows below the title.
            mRoot.startAnimation(new SizeAnimation(mRoot.getHeight(), mSlidingDrawer.getRoot().getHeight() + mTitleBar.getHeight(), mSlidingDrawer.getRoot().getHeight()));
        }
    }

    /**
     * This follows the same close steps as toggleNavigation but does nothing when already closed,
     * so repeated dim taps have no effect.
     */
    public void closeMenu() {
        if (mIsSlidingDrawerOpened) {
            mIsSlidingDrawerOpened = false;
            mDim.setVisibility(GONE);
            mSlidingDrawer.setVisibility(GONE);
            mRoot.startAnimation(new SizeAnimation(mRoot.getHeight(), VSTitleBarView.TITLE_HEIGHT, mSlidingDrawer.getRoot().getHeight()));
        }
    }

    private static void log(String pMessage) {
    }

    /**
     * Button listener and title settings go to the title bar unchanged; the header keeps no copy.
     */
    public void setBtnListener(VSTitleBarView.OnClickBtnListener pBtnListener) {
        mTitleBar.setBtnListener(pBtnListener);
    }

    /**
     * Drawer rebuild and language refresh are delegated to the drawer as-is.
     */
    public void changeSlidingDrawer() {
        mSlidingDrawer.setSlidingDrawer();
    }

    public void updateSlidingDrawer() {
        mSlidingDrawer.updateLanguage();
    }

    public void setTitle(String pTitle){
        mTitleBar.setTitle(pTitle);
    }

    public void setTitleLayout(int pTitleType, String pTitle,boolean isShowBackBtn, boolean isShowMenuBtn, boolean isShowCloseBtn){
        mTitleBar.setTitleLayout(pTitleType, pTitle, isShowBackBtn, isShowMenuBtn, isShowCloseBtn);
    }

    private class SizeAnimation extends Animation implements Animation.AnimationListener {

        int mFromHeight;
        int mToHeight;
        /**
         * Upper bound in milliseconds, reached by a move as long as the full drawer height.
         */
        int mMaxDuration = 300;

        public SizeAnimation(int pFromHeight, int pToHeight, int pFullHeight) {

            // Example: moving 300px of a 600px drawer gives 300*300/600 = 150ms, and a longer move
            // is capped at 300ms. A full height of 0 makes the integer division throw
            // ArithmeticException.
            log("SizeAnimation pFromHeight:" + pFromHeight + " pToHeight:" + pToHeight);
            // Duration scales with the distance travelled, relative to the full drawer height
            int lDuration = Math.min(Math.abs(pFromHeight - pToHeight) * mMaxDuration / pFullHeight, mMaxDuration);
            log("SizeAnimation lDuration:" + lDuration);

            setDuration(lDuration);
            // The animation listens to itself, so its start and end callbacks pin mRoot's height
            // through layout params.
            setAnimationListener(this);

            mFromHeight = pFromHeight;
            mToHeight = pToHeight;
        }

        public void onAnimationStart(Animation animation) {
            mRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mFromHeight));
            mRoot.requestLayout();
        }

        /**
         * This sets the exact target, so mRoot keeps that height after the animation stops
         * applying transformations.
         */
        public void onAnimationEnd(Animation animation) {
            mRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mToHeight));
            mRoot.requestLayout();
        }

        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        protected void applyTransformation(float pInterpolatedTime, Transformation t) {
            super.applyTransformation(pInterpolatedTime, t);
            log("applyTransformation interpolatedTime:" + pInterpolatedTime + " value:" + (int) (mFromHeight + (mToHeight - mFromHeight) * pInterpolatedTime));
            mRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mFromHeight + (mToHeight - mFromHeight) * pInterpolatedTime)));

            mRoot.requestLayout();
        }
    }

}
