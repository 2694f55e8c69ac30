/*
 * Shows three stacked, overlapping panels in a full-height container: one panel is expanded and
 * the others are collapsed to a minimum height, and each draws a bordered image card filled from a
 * GateWayItem. The outer view places the panels with FrameLayout top margins and heights, and
 * recomputes them in onSizeChanged once its own height is known. Each panel handles its own
 * touches. A tap selects the panel, or runs its detail action if it is already selected, and a
 * vertical drag resizes neighbouring panels live, after which the tallest panel becomes the
 * selection. A selection change runs SizeAnimation, which interpolates every panel's margin and
 * height and sets a shared flag that blocks touches until it ends.
 */
package com.cyrerio.artium.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.ViewDragHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrerio.artium.R;
import com.cyrerio.artium.activity.MainActivity;
import com.cyrerio.artium.activity.SubActivity;
import com.cyrerio.artium.data.GateWayItem;
import com.cyrerio.artium.lib.Strs;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.smmlib.core.SMMLog;

import java.util.List;

public class GateWayView extends FrameLayout {
	/**
	 * Height in pixels of each panel's bottom border strips; it is also added back into the
	 * expanded height computed in onSizeChanged.
	 */
	private static final int 		BorderBottom = Tool_App.dp(9.67f);

	private MainActivity 			mActivity;

	/**
	 * Height in dp given to panel 0, and used to place the others, only until onSizeChanged
	 * replaces every size with values derived from the real view height.
	 */
	float							mMaxSize = 340f;
	/**
	 * Collapsed panel height in dp, larger on tablets; drags and animations never shrink a panel
	 * below this height.
	 */
	float 							mMinSize = Tool_App.isTablet() ? 160f : 95f;
	/**
	 * Vertical overlap in pixels between adjacent panels, so each panel's top edge sits over the
	 * bottom of the one above.
	 */
	int								mOverlapPx = Tool_App.dp(15f);

	/**
	 * Set by SizeAnimation's constructor and cleared in onAnimationEnd; while it is true, every
	 * panel ignores touches.
	 */
	private boolean 				mIsAnimating = false;

	/**
	 * Holds three panels; the snapshot arrays and the index-1 and index-2 branches in
	 * GateWayItemView's touch handling assume exactly this count.
	 */
	GateWayItemView[] 				mViewArr;

	void 	log		(String vMsg){SMMLog.d("GateWayView] " + vMsg); }

	public GateWayView(Context vContext, int vDefault) {
		super(vContext);
		// The cast means this view can only be created from a MainActivity; panels later use this
		// activity to start SubActivity.
		mActivity = (MainActivity) vContext;
		setBackgroundColor(Color.parseColor("#e8e8e8"));

		mViewArr = new GateWayItemView[3];

		// Only panel 0 is built with vIsFirst true, which gives it the taller top border and its
		// own corner drawables.
		mViewArr[0] = new GateWayItemView(vContext, 0, true, this);
		addView(mViewArr[0], new FrameLayout.LayoutParams(-1, Tool_App.dp(mMaxSize)));
		// Assigned before the loop below, which reads it to decide which panel starts as the
		// selected one.
		mSelectView = vDefault;

		mViewArr[1] = new GateWayItemView(vContext, 1, false, this);
		FrameLayout.LayoutParams lParams2 = new FrameLayout.LayoutParams(-1, Tool_App.dp(mMinSize));
		lParams2.setMargins(0, Tool_App.dp(mMaxSize), 0, 0);
		addView(mViewArr[1], lParams2);

		mViewArr[2] = new GateWayItemView(vContext, 2, false, this);
		FrameLayout.LayoutParams lParams3 = new FrameLayout.LayoutParams(-1, Tool_App.dp(mMinSize));
		lParams3.setMargins(0, Tool_App.dp(mMaxSize + mMinSize), 0, 0);
		addView(mViewArr[2], lParams3);

        for(int i = 0; i < mViewArr.length; i++){
			// vDefault chooses which panel shows the selected title without the blind. Panel 0
			// gets the large height here until onSizeChanged sizes the selected one.
			if(i == mSelectView) 	mViewArr[i].setFirst(true);
			else    				mViewArr[i].setFirst(false);
			// Being clickable makes View.onTouchEvent return true for ACTION_DOWN, and the panel's
			// handler returns that value, so the panel keeps receiving the rest of each gesture.
			mViewArr[i].setClickable(true);
        }
	}

	@Override
	protected void onSizeChanged(int vWidth, int vHeight, int vOldWidth, int vOldHeight) {
		log("onSizeChanged h:" + vHeight);
		// Expanded height is the full height minus two collapsed panels, plus the two overlaps and
		// the bottom border. For example, with a 1000 px height, 190 px collapsed panels, a 30 px
		// overlap and a 19 px border: 1000 - 380 + 60 + 19 = 699 px.
		mViewMaxSize = (vHeight - Tool_App.dp(mMinSize) * 2 + mOverlapPx * 2 + BorderBottom);

		for(int i = 0; i < mViewArr.length; i++) {
			FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(-1, i == mSelectView ? mViewMaxSize : Tool_App.dp(mMinSize));
			log("onSizeChanged topmargin:" + (vHeight - Tool_App.dp(mMinSize) * (mViewArr.length - i) + mOverlapPx * (mViewArr.length - i)));
			lParams.setMargins(0, getMarginTop(vHeight, mSelectView, i), 0, 0);

			// mMaxTop and mMaxBottom serve both as drag limits in onTouchEvent and as target top
			// margins in SizeAnimation; panel 0 may only move between 0 and 30 dp from the top.
			if(i == 0) {
				mViewArr[i].mMaxTop = 0;
				mViewArr[i].mMaxBottom = Tool_App.dp(30);
			}
			else {
				// Topmost position has every panel above collapsed, i steps of (collapsed height
				// minus overlap). Bottommost sits below one expanded and i-1 collapsed panels,
				// less i overlaps. With the numbers above, panel 2 gets 2*(190-30) = 320 and 699 +
				// 190 - 60 = 829.
				mViewArr[i].mMaxTop = Tool_App.dp(mMinSize) * i - mOverlapPx * i;
				mViewArr[i].mMaxBottom = mViewMaxSize + Tool_App.dp(mMinSize) * (i-1) - mOverlapPx * i;
			}
			mViewArr[i].setLayoutParams(lParams);
			// Each panel's content root is sized to the expanded height, so a collapsed panel
			// shows only the top slice of it and resizing the panel never re-lays out its
			// contents.
			mViewArr[i].mFLRoot.setLayoutParams(new FrameLayout.LayoutParams(-1, mViewMaxSize));
			mViewArr[i].mFLRoot.requestLayout();
			mViewArr[i].requestLayout();
		}

		requestLayout();

		super.onSizeChanged(vWidth, vHeight, vOldWidth, vOldHeight);
	}

	/**
	 * Panels at or above the selection stack from the top at collapsed pitch, and panels below are
	 * anchored to the bottom edge. With height 1000, collapsed 190 and overlap 30, panel 2 below
	 * the selection sits at 1000 - 190 + 30 = 840.
	 */
	private int getMarginTop(int vHeight, int vSelectIndex, int vItemIndex){
		int lTop = 0;

		if(vItemIndex < vSelectIndex)		    lTop = Tool_App.dp(mMinSize) * vItemIndex - mOverlapPx * vItemIndex;
		else if(vItemIndex == vSelectIndex) 	lTop = Tool_App.dp(mMinSize) * vItemIndex - (vItemIndex == 0 ? 0 : mOverlapPx * vItemIndex);
		else								    lTop = vHeight - Tool_App.dp(mMinSize) * (mViewArr.length - vItemIndex) + mOverlapPx * (mViewArr.length - vItemIndex);

		return lTop;
	}


	/**
	 * Fills the panels from the first three list entries in order. A shorter list throws
	 * IndexOutOfBoundsException, extra entries are ignored, and each used entry must be non-null
	 * because setData dereferences it.
	 */
	public void setGateWayData(List<GateWayItem> vList){
		for(int i = 0; i < mViewArr.length; i++){
			GateWayItem lItem = vList.get(i);
			mViewArr[i].setData(lItem);
		}
		requestLayout();
	}

	/**
	 * Expanded panel height in pixels, zero until onSizeChanged runs; SizeAnimation divides by it,
	 * so startAni must not be called before the first size change.
	 */
	int mViewMaxSize;
	/**
	 * Index of the selected panel; startAni sets it before animating, so touch handlers see the
	 * new selection while the panels are still moving.
	 */
	int mSelectView;
	public void startAni(int vSelectView) {
		mSelectView = vSelectView;
		// The animation runs on this container, and its constructor raises mIsAnimating at once,
		// so touches are blocked from this call on.
		startAnimation(new SizeAnimation(this, vSelectView));
	}


	/**
	 * One panel: a frame of eight drawable border strips laid over a white content sheet. The
	 * sheet holds the image, a dark blind, a title for the selected state and a bottom caption row
	 * with a more button, and a separate title is shown while the panel is collapsed.
	 */
	private class GateWayItemView extends FrameLayout {
		/**
		 * Padding in dp around the content root; the top padding differs between the first panel
		 * and the others.
		 */
		private static final float 		mRootPaddingSize = 6f;

		GateWayView 					mGateWayView;
		private static final float 		mRootTopPaddingSize = 11f;
		private static final float 		mRootTopPaddingSize2 = 9f;

		FrameLayout 					mFLRoot;
		FrameLayout 					mFLSub;
		ImageView 						mIVMain;
		LinearLayout 					mLLBlind;

		LinearLayout 					mLLSelectTitle;
		ImageView 						mIVSmallIcon;
		TextView 						mTVSelectSubTitle;

		LinearLayout 					mLLMain;
		TextView 						mTVTitle;
		TextView 						mTVDescription;
		FrameLayout   					mLLMore;
		ImageView 						mIVMore;

		LinearLayout 					mLLTitle;
		ImageView 						mIVDefaultIcon;
		TextView 						mTVSubTitle;
		TextView 						mTVSubDescription;

		/**
		 * Raw screen coordinates of the current gesture's ACTION_DOWN; -1 marks that no gesture is
		 * tracked, so later events of that gesture are dropped.
		 */
		private float 					mTouchFirstX = -1;
		private float 					mTouchFirstY = -1;

		/**
		 * Top margins and heights of all three panels captured at ACTION_DOWN; each drag step is
		 * computed from these plus the total vertical offset, not incrementally.
		 */
		private float[] 				mLayoutParamsFirstYs = new float[3];
		private float[] 				mLayoutParamsFirstHeights = new float[3];

		private boolean 				mIsMoved = false;
		private int 					mItemIndex;
		/**
		 * Index of the tallest panel last seen during a drag, so the title and blind swap is
		 * triggered only when it changes.
		 */
		private int 					mLastSelectedIndex = -1;
		/**
		 * Top-margin limits assigned by GateWayView.onSizeChanged.
		 */
		float 							mMaxTop;
		float 							mMaxBottom;

		private ViewDragHelper 			mDragHelper = null;

		private GateWayItem 			mData = null;
		void 	log		(String vMsg){
		}

		public GateWayItemView(Context vContext, int vIndex, boolean vIsFirst, GateWayView vGateWayView){
			super(vContext);

			mItemIndex = vIndex;
			mGateWayView = vGateWayView;

			//boarder

			int magin_top2 = Tool_App.dp(vIsFirst ? 4f : 8f);

			mFLRoot = new FrameLayout(vContext);

			// Top border height; the first panel's top strip is taller and its root gets a larger
			// top padding.
			int lHeight = Tool_App.dp(9.67f);
			if(vIsFirst){
				lHeight = Tool_App.dp(14f);
				mFLRoot.setPadding(Tool_App.dp(mRootPaddingSize), Tool_App.dp(mRootTopPaddingSize),   Tool_App.dp(mRootPaddingSize), 0);
			}
			else{
				mFLRoot.setPadding(Tool_App.dp(mRootPaddingSize), Tool_App.dp(mRootTopPaddingSize2),   Tool_App.dp(mRootPaddingSize), 0);
			}

			int lWidth = Tool_App.dp(9.67f);
			int lHeight2 = BorderBottom;
			int lWidth2 = Tool_App.dp(9.67f);

			// Placeholder height; onSizeChanged replaces these params with the expanded height.
			addView(mFLRoot, new FrameLayout.LayoutParams(-1, Tool_App.dp(mMinSize)));

			// Added after mFLRoot, so the border strips draw over the edges of the content.
			FrameLayout lFL = new FrameLayout(vContext);
			addView(lFL, new FrameLayout.LayoutParams(-1, -1));

			// Edge strips stretch between the corners: top and bottom are inset by the corner
			// width, and left and right by the top border height plus its offset and by the bottom
			// border height.
			LinearLayout llTop = new LinearLayout(vContext);
			llTop.setOrientation(LinearLayout.HORIZONTAL);
			if(vIsFirst){
				llTop.setBackgroundResource(R.drawable.gateway_whitebox_top_middle);
			}
			else{
				llTop.setBackgroundResource(R.drawable.gateway_whitebox_top_middle2);
			}
			FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(-1, lHeight, Gravity.TOP | Gravity.FILL_HORIZONTAL);
			lParams.setMargins(lWidth, magin_top2, lWidth2, 0);
			lFL.addView(llTop, lParams);

			LinearLayout llLeft = new LinearLayout(vContext);
			llLeft.setOrientation(LinearLayout.VERTICAL);
			llLeft.setBackgroundResource(R.drawable.gateway_whitebox_middle_left);
			FrameLayout.LayoutParams lParams2 = new FrameLayout.LayoutParams(lWidth, -1, Gravity.LEFT | Gravity.FILL_VERTICAL);
			lParams2.setMargins(0, lHeight + magin_top2, 0, lHeight2);
			lFL.addView(llLeft, lParams2);

			LinearLayout llRight = new LinearLayout(vContext);
			llRight.setOrientation(LinearLayout.VERTICAL);
			llRight.setBackgroundResource(R.drawable.gateway_whitebox_middle_right);
			FrameLayout.LayoutParams lParams3 = new FrameLayout.LayoutParams(lWidth2, -1, Gravity.RIGHT | Gravity.FILL_VERTICAL);
			lParams3.setMargins(0, lHeight + magin_top2, 0, lHeight2);
			lFL.addView(llRight, lParams3);

			LinearLayout llBottom = new LinearLayout(vContext);
			llBottom.setOrientation(LinearLayout.HORIZONTAL);
			llBottom.setBackgroundResource(R.drawable.gateway_whitebox_bottom_middle);
			FrameLayout.LayoutParams lParams4 = new FrameLayout.LayoutParams(-1,  lHeight2, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			lParams4.setMargins(lWidth, 0, lWidth2, 0);
			lFL.addView(llBottom, lParams4);

			LinearLayout llTopLeft = new LinearLayout(vContext);
			if(vIsFirst){
				llTopLeft.setBackgroundResource(R.drawable.gateway_whitebox_top_left);
			}
			else{
				llTopLeft.setBackgroundResource(R.drawable.gateway_whitebox_top_left2);
			}
			FrameLayout.LayoutParams lParams5 = new FrameLayout.LayoutParams(lWidth, lHeight, Gravity.TOP | Gravity.LEFT);
			lParams5.setMargins(0, magin_top2, 0, 0);
			lFL.addView(llTopLeft, lParams5);

			LinearLayout llBottomLeft = new LinearLayout(vContext);
			llBottomLeft.setBackgroundResource(R.drawable.gateway_whitebox_bottom_left2);
			FrameLayout.LayoutParams lParams6 = new FrameLayout.LayoutParams(lWidth, lHeight2, Gravity.BOTTOM | Gravity.LEFT);
			lParams6.setMargins(0, 0, 0, 0);
			lFL.addView(llBottomLeft, lParams6);

			LinearLayout llBottomRight = new LinearLayout(vContext);
			llBottomRight.setBackgroundResource(R.drawable.gateway_whitebox_bottom_right2);
			FrameLayout.LayoutParams lParams7 = new FrameLayout.LayoutParams(lWidth, lHeight2, Gravity.BOTTOM | Gravity.RIGHT);
			lParams7.setMargins(0, 0, 0, 0);
			lFL.addView(llBottomRight, lParams7);

			LinearLayout llTopRight = new LinearLayout(vContext);
			if(vIsFirst){
				llTopRight.setBackgroundResource(R.drawable.gateway_whitebox_top_right);
			}
			else{
				llTopRight.setBackgroundResource(R.drawable.gateway_whitebox_top_right2);
			}
			FrameLayout.LayoutParams lParams8 = new FrameLayout.LayoutParams(lWidth2, lHeight, Gravity.TOP | Gravity.RIGHT);
			lParams8.setMargins(0, magin_top2, 0, 0);
			lFL.addView(llTopRight, lParams8);

			//contents
			mFLSub = new FrameLayout(vContext);
			mFLSub.setBackgroundColor(Color.WHITE);
			// A fixed 5000-pixel height keeps the white sheet taller than the root at any panel
			// height.
			mFLRoot.addView(mFLSub, new FrameLayout.LayoutParams(-1, 5000));

			mIVMain = new ImageView(vContext);
			mFLSub.addView(mIVMain, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

			// Translucent dark overlay over the image, shown on unselected panels through
			// setBlind.
			mLLBlind = new LinearLayout(vContext);
			mLLBlind.setBackgroundColor(Color.parseColor("#cc333333"));

			mLLBlind.setVisibility(GONE);
			mFLSub.addView(mLLBlind, new FrameLayout.LayoutParams(-1, -1));

			// Icon and subtitle drawn over the image only while the panel is selected.
			mLLSelectTitle = new LinearLayout(vContext);
			FrameLayout.LayoutParams lParamsMainT = new FrameLayout.LayoutParams(-2, Tool_App.dp(50f));
			lParamsMainT.setMargins(Tool_App.dp(10f), Tool_App.dp(20f), 0, 0);
			mFLSub.addView(mLLSelectTitle, lParamsMainT);

			mIVSmallIcon = new ImageView(vContext);
			mLLSelectTitle.addView(mIVSmallIcon,  new LinearLayout.LayoutParams(Tool_App.dp(30f), Tool_App.dp(30f)));

			mTVSelectSubTitle = new TextView(vContext);
			mTVSelectSubTitle.setTextColor(Color.WHITE);
			mTVSelectSubTitle.setGravity(Gravity.CENTER_VERTICAL);
			mTVSelectSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(22f));

			LinearLayout.LayoutParams lPSTS = new LinearLayout.LayoutParams(-2, Tool_App.dp(30f));
			lPSTS.setMargins(Tool_App.dp(5f), 0, 0, 0);
			mLLSelectTitle.addView(mTVSelectSubTitle, lPSTS);


			// Caption row pinned to the bottom of the content root, which is sized to the expanded
			// height, so it comes into view as the panel grows.
			mLLMain = new LinearLayout(vContext);
			mLLMain.setOrientation(LinearLayout.HORIZONTAL);
			mLLMain.setBackgroundColor(Color.WHITE);

			mLLMain.setPadding(Tool_App.dp(10f), 0, 0, Tool_App.dp(5f));


			FrameLayout.LayoutParams lParamsMain = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
			// Bottom margin is 19/29 of the bottom border height, multiplied before dividing to
			// keep integer precision; a 29 px border gives 19 px.
			lParamsMain.setMargins(0, 0, 0, lHeight2*19/29);
			mFLRoot.addView(mLLMain, lParamsMain);

			LinearLayout llTitle = new LinearLayout(vContext);
			llTitle.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lParamsTitle = new LinearLayout.LayoutParams(-2, -2, 1f);
			lParamsTitle.setMargins(0, Tool_App.dp(10f), 0, 0);
			mLLMain.addView(llTitle, lParamsTitle);

			mTVTitle = new TextView(vContext);
			mTVTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(14f));
			mTVTitle.setTextColor(Color.parseColor("#757575"));
			llTitle.addView(mTVTitle, new LinearLayout.LayoutParams(-1, -2));

			mTVDescription = new TextView(vContext);
			mTVDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(11f));
			mTVDescription.setTextColor(Color.parseColor("#cecece"));
			LinearLayout.LayoutParams lParamsSBTI2 = new LinearLayout.LayoutParams(-1, -2);
			lParamsSBTI2.setMargins(0, 0, 0, Tool_App.dp(5f));
			llTitle.addView(mTVDescription, lParamsSBTI2);


			mLLMore = new FrameLayout(vContext);
			mLLMain.addView(mLLMore, new LinearLayout.LayoutParams(Tool_App.dp(60f), -1));

			mIVMore = new ImageView(vContext);
			FrameLayout.LayoutParams lParamsIcon = new FrameLayout.LayoutParams(Tool_App.dp(45f), Tool_App.dp(45f));
			lParamsIcon.setMargins(Tool_App.dp(5f), Tool_App.dp(4f), 0, 0);
			lParamsIcon.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

			mLLMore.addView(mIVMore, lParamsIcon);


			// Collapsed-state title, added to the panel itself rather than to the root, so it
			// stays at a fixed offset from the panel's top.
			mLLTitle = new LinearLayout(vContext);
			FrameLayout.LayoutParams lParamsSBT = new FrameLayout.LayoutParams(-1, Tool_App.dp(40f), Gravity.TOP | Gravity.FILL_HORIZONTAL);
			lParamsSBT.setMargins(Tool_App.dp(40f), Tool_App.dp(36f), 0, 0);
			addView(mLLTitle, lParamsSBT);

			mIVDefaultIcon = new ImageView(vContext);
			mLLTitle.addView(mIVDefaultIcon, new LinearLayout.LayoutParams(Tool_App.dp(35f), Tool_App.dp(35f)));


			LinearLayout llSub = new LinearLayout(vContext);
			llSub.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lParamsSBTI = new LinearLayout.LayoutParams(-1, -1);
			lParamsSBTI.setMargins(Tool_App.dp(4f), 0, 0, 0);
			mLLTitle.addView(llSub, lParamsSBTI);


			mTVSubTitle = new TextView(vContext);
			mTVSubTitle.setTextColor(Color.WHITE);
			mTVSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(17f));
			llSub.addView(mTVSubTitle, new LinearLayout.LayoutParams(-2, -2));

			mTVSubDescription = new TextView(vContext);
			mTVSubDescription.setTextColor(Color.WHITE);
			mTVSubDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(10f));
			llSub.addView(mTVSubDescription, new LinearLayout.LayoutParams(-1, -2));
		}

		@Override
		public boolean onTouchEvent(MotionEvent vEvent) {
			// While an animation runs, the event is consumed and the start point cleared, so the
			// next check drops the rest of this gesture even after the animation ends.
			if(mGateWayView.mIsAnimating){
				mTouchFirstX = -1;
				mTouchFirstY = -1;
				return true;
			}
			if(vEvent.getAction() != MotionEvent.ACTION_DOWN &&
					(mTouchFirstX < 0 || mTouchFirstY < 0)){
				return true;
			}

			log("onTouchEvent event:" + vEvent);
			switch(vEvent.getAction()){
				case MotionEvent.ACTION_DOWN:
					log("onTouch ACTION_DOWN x:" +vEvent.getX() + " y:" + vEvent.getY());
					mTouchFirstX =  vEvent.getRawX();
					mTouchFirstY = vEvent.getRawY();
					// Snapshots every panel, not just this one, because a drag also moves and
					// resizes the neighbours.
					for(int i = 0; i < mLayoutParamsFirstYs.length; i++){
						mLayoutParamsFirstYs[i] = ((FrameLayout.LayoutParams)mGateWayView.mViewArr[i].getLayoutParams()).topMargin;
						mLayoutParamsFirstHeights[i] = ((FrameLayout.LayoutParams)mGateWayView.mViewArr[i].getLayoutParams()).height;
					}

					mIsMoved = false;
					mLastSelectedIndex = mGateWayView.mSelectView;

					break;
				case MotionEvent.ACTION_UP:
					log("onTouch ACTION_UP x:" +vEvent.getX() + " y:" + vEvent.getY());
					log("mIsMoved:" + mIsMoved);
					// A tap on the selected panel runs onMore and then still re-animates to the
					// same selection; a tap on another panel selects it.
					if(!mIsMoved) {
						log("mGateWayView.mSelectView:" +  mGateWayView.mSelectView + " mItemIndex:" + mItemIndex);
						if(mGateWayView.mSelectView == mItemIndex){
							onMore();
						}
						mGateWayView.startAni(mItemIndex);
					}
					else{
						// After a drag the tallest panel wins; a tie keeps the lower index because
						// the comparison is strict.
						int h = mGateWayView.mViewArr[0].getLayoutParams().height;
						int idx = 0;
						for(int i = 1; i < mGateWayView.mViewArr.length ; i++){
							if(mGateWayView.mViewArr[i].getLayoutParams().height > h){
								h = mGateWayView.mViewArr[i].getLayoutParams().height;
								idx = i;
							}
						}
						mGateWayView.startAni(idx);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					log("onTouch ACTION_CANCEL x:" +vEvent.getX() + " y:" + vEvent.getY());
					// An interrupted drag returns the panels to the current selection.
					mGateWayView.startAni(mGateWayView.mSelectView);
					break;
				case MotionEvent.ACTION_MOVE:
					log("onTouch ACTION_MOVE x:" +vEvent.getX() + " y:" + vEvent.getY());

					// Past 10 dp in either direction the gesture counts as a drag, so ACTION_UP
					// will not treat it as a tap.
					if(Math.abs(vEvent.getRawX() - mTouchFirstX) > Tool_App.dp(10f) |
							Math.abs(vEvent.getRawY() - mTouchFirstY) > Tool_App.dp(10f)){
						mIsMoved = true;
					}

					int mH = mGateWayView.mViewArr[0].getLayoutParams().height;
					int mHIdx = 0;
					for(int i = 1; i < mGateWayView.mViewArr.length ; i++){
						if(mGateWayView.mViewArr[i].getLayoutParams().height > mH){
							mH = mGateWayView.mViewArr[i].getLayoutParams().height;
							mHIdx = i;
						}
					}

					// Swaps titles and blinds as soon as a different panel becomes tallest,
					// without waiting for the release.
					if(mLastSelectedIndex != mHIdx){
						mLastSelectedIndex = mHIdx;
						for(int i = 0; i < mGateWayView.mViewArr.length; i++){
							mGateWayView.mViewArr[i].startFadeIn(i == mLastSelectedIndex);
						}
					}

					// Offset since ACTION_DOWN; a positive value means the finger moved down.
					float dY = vEvent.getRawY() - mTouchFirstY;

					log("check mFY:" + mLayoutParamsFirstYs[mItemIndex] + " dY:" + dY + " =:" + (mLayoutParamsFirstYs[mItemIndex] - dY) + " mItemIndex:" + mItemIndex);
					log("check 1:" + (mGateWayView.getHeight() - Tool_App.dp(mMinSize) * (mGateWayView.mViewArr.length -mItemIndex)));
					log("check 2:" + (Tool_App.dp(mMinSize) * mItemIndex));

					// Once the dragged panel would reach either limit, the move is ignored and
					// every panel keeps its position from the previous event. For panel 0, whose
					// limits are 0 and 30 dp from a start margin of 0, any upward drag stops here.
					if(mLayoutParamsFirstYs[mItemIndex] + dY >= mMaxBottom
							|| mLayoutParamsFirstYs[mItemIndex] + dY <= mMaxTop){
						return super.onTouchEvent(vEvent);
					}

					// Dragging panel 1 resizes panel 0 by the same offset. If that would take
					// panel 0 below the collapsed height, it keeps that height and slides up by
					// the shortfall instead: collapsed 190, start height 190 and dY -50 give
					// height 190 and a top margin 50 smaller.
					if(mItemIndex == 1){
						FrameLayout.LayoutParams lParams = ((FrameLayout.LayoutParams)mGateWayView.mViewArr[mItemIndex-1].getLayoutParams());
						lParams.topMargin = (int)(mLayoutParamsFirstYs[mItemIndex-1] - Math.max(Tool_App.dp(mMinSize) - (mLayoutParamsFirstHeights[mItemIndex-1] + dY), 0) );
						lParams.height = (int)Math.max(Tool_App.dp(mMinSize), mLayoutParamsFirstHeights[mItemIndex-1] + dY);
						mGateWayView.mViewArr[mItemIndex-1].requestLayout();
					}
					else if(mItemIndex == 2){
						// A downward drag grows panel 1 the same way. An upward drag raises panels
						// 0 and 1 together, each clamped to its mMaxTop and to the collapsed
						// height.
						if(dY > 0){
							FrameLayout.LayoutParams lParams = ((FrameLayout.LayoutParams)mGateWayView.mViewArr[mItemIndex-1].getLayoutParams());
							lParams.topMargin = (int)(mLayoutParamsFirstYs[mItemIndex-1] - Math.max(Tool_App.dp(mMinSize) - (mLayoutParamsFirstHeights[mItemIndex-1] + dY), 0) );
							lParams.height = (int)Math.max(Tool_App.dp(mMinSize), mLayoutParamsFirstHeights[mItemIndex-1] + dY);
							mGateWayView.mViewArr[mItemIndex-1].requestLayout();
						}
						else{
							for(int i = 0; i < mItemIndex; i++){
								GateWayItemView lItem = mGateWayView.mViewArr[i];
								FrameLayout.LayoutParams lParams = ((FrameLayout.LayoutParams)lItem.getLayoutParams());
								lParams.topMargin = (int)Math.max(lItem.mMaxTop, mLayoutParamsFirstYs[i] + dY);
								lParams.height = (int)Math.max(Tool_App.dp(mMinSize), mLayoutParamsFirstHeights[i] + dY);
								mGateWayView.mViewArr[i].requestLayout();
							}
						}
					}


					// The dragged panel follows the finger, shrinking as it moves down and growing
					// as it moves up, never below the collapsed height.
					FrameLayout.LayoutParams lParams = ((FrameLayout.LayoutParams)getLayoutParams());

					lParams.topMargin = (int)(mLayoutParamsFirstYs[mItemIndex] + dY);
					lParams.height = (int)Math.max(Tool_App.dp(mMinSize), mLayoutParamsFirstHeights[mItemIndex] - dY);

					requestLayout();

					// Panels below are pushed only once the dragged panel's snapshot height minus
					// the offset reaches the collapsed height, and from then on they move rigidly
					// with it.
					if(mItemIndex == 0){

						if(mLayoutParamsFirstHeights[mItemIndex] - dY <= Tool_App.dp(mMinSize)){
							((FrameLayout.LayoutParams)mGateWayView.mViewArr[1].getLayoutParams()).topMargin = (int)(mLayoutParamsFirstYs[1] + dY);
							mGateWayView.mViewArr[1].requestLayout();


							if(mLayoutParamsFirstHeights[1] - dY <= Tool_App.dp(mMinSize)){
								((FrameLayout.LayoutParams)mGateWayView.mViewArr[2].getLayoutParams()).topMargin = (int)(mLayoutParamsFirstYs[2] + dY);
								mGateWayView.mViewArr[2].requestLayout();
							}
						}
					}
					else if(mItemIndex == 1){
						// Once panel 1 is down to the collapsed height, panel 2 moves with it and
						// shrinks by the same offset.
						if( mLayoutParamsFirstHeights[mItemIndex] - dY <= Tool_App.dp(mMinSize)){
							FrameLayout.LayoutParams lParams3 = ((FrameLayout.LayoutParams)mGateWayView.mViewArr[2].getLayoutParams());
							lParams3.topMargin = (int)(mLayoutParamsFirstYs[2] + dY);
							lParams3.height = (int)Math.max(Tool_App.dp(mMinSize), mLayoutParamsFirstHeights[2] - dY);
							mGateWayView.mViewArr[2].requestLayout();
						}
					}

					break;
			}
			return super.onTouchEvent(vEvent);
		}

		/**
		 * Animated version of setFirst: true hides the collapsed title, shows the selected title
		 * and removes the blind, and false does the reverse. The 500 ms fade plays only when the
		 * visible title actually changes, so repeated calls with the same flag do not replay it.
		 */
		public void startFadeIn(boolean vFlag){
			Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
			fadeInAnimation.setInterpolator(new DecelerateInterpolator());
			fadeInAnimation.setDuration(500);
			if(vFlag){
				if(mLLTitle.getVisibility() != GONE) {
					mLLTitle.setAlpha(0f);
					mLLTitle.setVisibility(GONE);

					mLLSelectTitle.startAnimation(fadeInAnimation);
				}

				mLLSelectTitle.setAlpha(1);
				mLLSelectTitle.setVisibility(VISIBLE);
				setBlind(false);
			}
			else{
				if(mLLTitle.getVisibility() == GONE){
					mLLTitle.setAlpha(1f);
					mLLTitle.setVisibility(VISIBLE);
					mLLTitle.startAnimation(fadeInAnimation);
				}

				mLLSelectTitle.setVisibility(GONE);
				mLLSelectTitle.setAlpha(0f);
				setBlind(true);
			}
		}

		/**
		 * Unanimated state switch used at construction: the selected panel shows its selected
		 * title without the blind, and the others show the collapsed title under the blind.
		 */
		public void setFirst(boolean vFlag){
			if(vFlag){
				setSelectTile(true);
				setTitle(false);
			}
			else{
				setSelectTile(false);
				setTitle(true);
			}

		}

		public void setSelectTile(boolean vFlag){
			if(vFlag){
				mLLSelectTitle.setVisibility(VISIBLE);
				setBlind(false);
			}
			else{
				mLLSelectTitle.setVisibility(GONE);
				setBlind(true);
			}

		}

		public void setBlind(boolean vFlag){
			if(vFlag)	mLLBlind.setVisibility(VISIBLE);
			else		mLLBlind.setVisibility(GONE);
		}

		public boolean isBlind(){
			return mLLBlind.getVisibility() == VISIBLE;
		}

		public void setTitle(boolean vFlag){
			if(vFlag)	mLLTitle.setVisibility(VISIBLE);
			else		mLLTitle.setVisibility(GONE);
		}


		/**
		 * Acts by item type: "ticket" and any unrecognised type open SubActivity with a
		 * language-suffixed page address, while "fun" only shows a toast. Does nothing before
		 * setData, and any exception, including one from a null type, is logged and swallowed.
		 */
		public void onMore(){
			if(mData==null)	return;
			try{
				Intent lNext = new Intent(mActivity, SubActivity.class);
				if(mData.getType().compareTo("ticket") == 0){
					lNext.putExtra("url", Strs.DOMAIN_THEATRE_INTRO + Strs.sLanguage);
					mActivity.startActivity(lNext);
				}
				else if(mData.getType().compareTo("fun") == 0){
					Tool_App.toast(getContext().getResources().getString(R.string.coming_soon));
				}
				else{
					lNext.putExtra("url", Strs.DOMAIN_ABOUT + Strs.sLanguage);
					mActivity.startActivity(lNext);
				}
			}catch(Throwable e){SMMLog.ex(e);}
		}

		/**
		 * Binds one item: the type picks the icons and the more-button image, with unrecognised
		 * types getting the about set. The texts come from the language stored in PrefManager, and
		 * the image loads asynchronously.
		 */
		public void setData(GateWayItem vData){
			mData = vData;
			String lLanguage = PrefManager.getInstance().getCLanguage();
			log("setData title:" + vData.getTitle("ko") + " description:" + vData.getDescription("ko") + " sub_title:" + vData.getSubtitle("ko") + " sub_description:" + vData.getSubdescription("ko"));
			if(vData.getType().compareTo("ticket") == 0) {
				mIVMore.setImageResource(R.drawable.gateway_btn_ticket_colorstatelist);
				mIVSmallIcon.setImageResource(R.drawable.gateway_theatre_small_icon);
				mIVDefaultIcon.setImageResource(R.drawable.gateway_theatre_default_icon);
			}
			else if(vData.getType().compareTo("fun") == 0){
				mIVMore.setImageResource(R.drawable.gateway_btn_more);
				mIVSmallIcon.setImageResource(R.drawable.gateway_fun_small_icon);
				mIVDefaultIcon.setImageResource(R.drawable.gateway_fun_default_icon);
			}
			else {
				mIVMore.setImageResource(R.drawable.gateway_btn_more);
				mIVSmallIcon.setImageResource(R.drawable.gateway_about_small_icon);
				mIVDefaultIcon.setImageResource(R.drawable.gateway_about_default_icon);
			}

			// The more button reaches onMore directly, in addition to the tap-on-selected-panel
			// path in onTouchEvent.
			mIVMore.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View vView) {
					GateWayItemView.this.onMore();
				}
			});

			mTVTitle.setText(vData.getTitle(lLanguage));
			mTVDescription.setText(vData.getDescription(lLanguage));

			// A title that wraps past one line lets the description drop to one line; otherwise
			// the description reserves at least two.
			if(mTVTitle.getLineCount() > 1)		mTVDescription.setMinLines(1);
			else								mTVDescription.setMinLines(2);

			mTVSubTitle.setText(vData.getSubtitle(lLanguage));
			mTVSelectSubTitle.setText(vData.getSubtitle(lLanguage));
			mTVSubDescription.setText(vData.getSubdescription(lLanguage));

			// Loading with the application context ties the Glide request to the application's
			// lifecycle rather than to this activity's.
			Glide.with(getContext().getApplicationContext())
					.load(vData.getImgUrl())
					.crossFade()
					.into(mIVMain);
		}

	}


	/**
	 * Animates all three panels from their current margins and heights to the layout for one
	 * selected panel, then sets the final sizes, swaps titles and releases the touch lock.
	 */
	private class SizeAnimation extends Animation  implements Animation.AnimationListener{
		GateWayView mGateWayView;
		int[] 		mFHeights;
		int[] 		mTHeights;
		int[] 		mFMarginTop;
		int[] 		mTMarginTop;
		int 		mIndex;

		public SizeAnimation(GateWayView vLayout, int vIndex) {
			mGateWayView = vLayout;
			// The touch lock is raised at construction, before the animation starts.
			mIsAnimating = true;
			mIndex = vIndex;

			mFHeights = new int[mViewArr.length];
			mTHeights = new int[mViewArr.length];
			mFMarginTop = new int[mViewArr.length];
			mTMarginTop = new int[mViewArr.length];

			for(int i = 0; i < mViewArr.length; i++){
		         mFHeights[i] = ((FrameLayout.LayoutParams)(mViewArr[i].getLayoutParams())).height;
		         // The selected panel grows to the height of panel 0's content root, which
		         // onSizeChanged sets to the expanded height; the others collapse.
		         mTHeights[i] = i == mIndex ? getRootHeight() : Tool_App.dp(mMinSize);


		         mFMarginTop[i] = ((FrameLayout.LayoutParams)(mViewArr[i].getLayoutParams())).topMargin;

				// Panels at or above the selection go to their topmost position, and those below
				// to their bottommost.
				if(i <= mIndex){
					mTMarginTop[i] = (int)mViewArr[i].mMaxTop;
				}
				else {
					mTMarginTop[i] = (int)mViewArr[i].mMaxBottom;
				}
		         
		         log("onAnimationStart i:" + i + " mFHeight:" +  mFHeights[i] + " mTHeights:" + mTHeights[i] + " mFMarginTop:" + mFMarginTop[i] + " mTMarginTop:" +  mTMarginTop[i]);
			}

			log("abs:" + Math.abs(mTHeights[mIndex] - mFHeights[mIndex]) + " mViewMaxSize:" + mViewMaxSize);
			// Duration scales with how far the selected panel's height changes, 400 ms per full
			// expanded height, clamped to 100–300 ms. Growing from 190 to 699 gives 509*400/699 =
			// 291 ms; a 50 px change gives 28 ms, raised to 100.
			int lDuration = Math.min(300, Math.max(100, Math.abs(mTHeights[mIndex] - mFHeights[mIndex]) * 400 / mViewMaxSize));
			log("SizeAnimation lDuration:" + lDuration);

			this.setDuration(lDuration);
			this.setAnimationListener(this);

		}

		   @Override
		   public void onAnimationStart(Animation animation) {

		         for(int i = 0; i < mViewArr.length; i++){
		        	 int lFHeight = mFHeights[i];
		        	 
		        	 log("onAnimationStart lFHeight:" + lFHeight);

		        	 // Fresh LayoutParams at the captured start values replace the objects the
		        	 // drag code mutated in place.
		        	 LayoutParams lParams = new FrameLayout.LayoutParams(-1, lFHeight);
		        	 lParams.setMargins(0, mFMarginTop[i], 0, 0);
		        	 mViewArr[i].setLayoutParams(lParams);
		         }

		         mGateWayView.requestLayout();
		   }

		   @Override
		   protected void applyTransformation(float interpolatedTime, Transformation t) {
		         super.applyTransformation(interpolatedTime, t);
		         for(int i = 0; i < mViewArr.length; i++){
		        	 int lFHeight = mFHeights[i];
		        	 int lTHeight = mTHeights[i];
		        	 int lFTopM = mFMarginTop[i];
		        	 int lTTopM = mTMarginTop[i];

		        	 // Each panel's height and margin are blended linearly and rounded up: from
		        	 // 190 to 699 at time 0.5 gives ceil(254.5 + 190) = 445.
		        	 LayoutParams lParams = new FrameLayout.LayoutParams(-1, (int) Math.ceil((lTHeight - lFHeight) * interpolatedTime + lFHeight));
		        	 lParams.setMargins(0, (int) Math.ceil((lTTopM - lFTopM) * interpolatedTime + lFTopM), 0, 0);
			          log("applyTransformation interpolatedTime:" + interpolatedTime + " i:" + i +
							  " h:" + lParams.height + " m:" + lParams.topMargin +
							  " lFHeight:" + lFHeight + " lTHeight:" + lTHeight);
		        	 mViewArr[i].setLayoutParams(lParams);
		         }         


			log("applyTransformation h1:" + mViewArr[1].getHeight() +
					" m1:" + ((FrameLayout.LayoutParams) mViewArr[1].getLayoutParams()).topMargin);
			log("applyTransformation m2:" + ((FrameLayout.LayoutParams) mViewArr[2].getLayoutParams()).topMargin);
	         mGateWayView.requestLayout();
		   }

		@Override
		public void onAnimationEnd(Animation animation) {
			log("onAnimationEnd");
			for(int i = 0; i < mViewArr.length; i++){

				// The final height is re-read from the root rather than taken from mTHeights, so
				// it matches the root's height at the end.
				int lTHeight = i == mIndex ? getRootHeight() : Tool_App.dp(mMinSize);
				LayoutParams lParams = new FrameLayout.LayoutParams(-1, lTHeight);
				int lTTopM = (mTMarginTop[i]);
				lParams.setMargins(0, lTTopM, 0, 0);
				mViewArr[i].setLayoutParams(lParams);
				// Titles and blinds switch for every panel only now, after the sizes are final.
				mViewArr[i].startFadeIn(i == mIndex);
			}


			mGateWayView.requestLayout();

			// Cleared last, so touches resume only after the final layout has been applied.
			mIsAnimating = false;
		}

		public int getRootHeight() {
			return mViewArr[0].mFLRoot.getHeight();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
	}
}
