/*
 * Builds an app title bar in code: a fixed-height frame with a back button on the left, a
 * menu-or-close button on the right, and one of three centered elements (logo, theatre logo or
 * text title) stacked in the middle. The constructor creates every child once. After that,
 * setTitleLayout only switches their visibility and the right-hand icon. Clicks on either button
 * go to OnClickBtnListener with a BTN_ constant. The right button falls back to
 * OnClickTitleBarListener when no button listener is set.
 */
package com.cyrerio.artium.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.smmlib.core.SMMLog;

public class VSTitleBarView extends LinearLayout {
    private static void log(String msg) {
        SMMLog.e("VSTitleBar] " + msg);

    }

    /**
     * TYPE_ values select which centered element setTitleLayout shows.
     */
    public static final int TYPE_LOGO = 0;
    public static final int TYPE_ARTRE_LOGO = 1;
    public static final int TYPE_TITLE = 2;

    public static final int TITLE_HEIGHT = Tool_App.dp(50);

    // Parent Arrangement
    private FrameLayout mRoot;

    /**
     * BTN_ values are what OnClickBtnListener receives; BTN_NONE is only assigned when the right
     * button is also hidden, so a click never reports it.
     */
    public static final int BTN_NONE = -1;
    public static final int BTN_BACK = 0;
    public static final int BTN_EXIT = 1;
    public static final int BTN_MENU = 2;

    /**
     * Type reported by the right button; it starts as BTN_MENU and is then rewritten by each
     * setTitleLayout call.
     */
    private int mRightBtnType;

    // Left-Side Arrangement
    private FrameLayout mFLBack;

    // Right-Side Arrangement
    private FrameLayout mFLNavigation;
    ImageView mIVNavigation;

    // Center-Side Arrangement
    ImageView mIVLogo;
    private ImageView mIVLogoTheatre;
    private TextView mTVTitle;

    /**
     * 콜백
     */
    private OnClickBtnListener mBtnListener;
    public interface OnClickBtnListener {
        void onClick(int btnType);
    }

    public VSTitleBarView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);

        // DEBUG
        if(SMMLog.isDebugging() == true) {
            setBackgroundColor(Color.RED);
        }

        // 전체 레이아웃
        mRoot = new FrameLayout(context);
        // mRoot is a FrameLayout, so its children overlap and are placed only by gravity inside
        // this TITLE_HEIGHT row.
        addView(mRoot, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TITLE_HEIGHT));

        // 백 버튼
        mFLBack = new FrameLayout(context);
        // No gravity is given, so the back area sits at the left edge; its 50-wide touch area is
        // larger than the centered icon inside it.
        mRoot.addView(mFLBack, new FrameLayout.LayoutParams(Tool_App.dp(50), LayoutParams.MATCH_PARENT));

        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.titlebar_btn_back);
        mFLBack.addView(iv, new FrameLayout.LayoutParams(Tool_App.dp(15), Tool_App.dp(25), Gravity.CENTER));
        mFLBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored until setBtnListener has been called.
                if (mBtnListener == null) return;
                mBtnListener.onClick(BTN_BACK);
            }
        });
        // Hidden until setTitleLayout is called with hasBtnBack true.
        mFLBack.setVisibility(View.GONE);

        // 메뉴
        mFLNavigation = new FrameLayout(context);
        mRoot.addView(mFLNavigation, new FrameLayout.LayoutParams(Tool_App.dp(50), LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        // Default so that a right-button click reports BTN_MENU even before setTitleLayout runs.
        mRightBtnType = BTN_MENU;

        mIVNavigation = new ImageView(context);
        mIVNavigation.setImageResource(R.drawable.titlebar_btn_menu);
        mFLNavigation.addView(mIVNavigation, new FrameLayout.LayoutParams(Tool_App.dp(23), Tool_App.dp(17), Gravity.CENTER));

        mFLNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button listener takes priority; when it is set, the nav listener is not
                // called for this click.
                if (mBtnListener != null) {
                    mBtnListener.onClick(mRightBtnType);
                    return;
                }

                if (mListener != null) {
                    mListener.onClickTitleBar();
                }
            }
        });

        // LOGO
        mIVLogo = new ImageView(context);
        mIVLogo.setImageResource(R.drawable.titlebar_logo);
        // The logo, theatre logo and title share the same centered spot; only the logo starts
        // visible, and setTitleLayout keeps one of the three shown.
        mRoot.addView(mIVLogo, new FrameLayout.LayoutParams(Tool_App.dp(120), Tool_App.dp(30), Gravity.CENTER));

        // ARTRE LOGO
        mIVLogoTheatre = new ImageView(context);
        mIVLogoTheatre.setImageResource(R.drawable.titlebar_logo_theatre);
        mIVLogoTheatre.setVisibility(View.GONE);
        mRoot.addView(mIVLogoTheatre, new FrameLayout.LayoutParams(Tool_App.dp(200), Tool_App.dp(40), Gravity.CENTER));

        // TITLE
        mTVTitle = new TextView(context);
        // The size is given as raw pixels, so the value from Tool_App.dp is used as-is instead of
        // being treated as sp.
        mTVTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool_App.dp(21));
        mTVTitle.setGravity(Gravity.CENTER);
        mTVTitle.setVisibility(View.GONE);
        mTVTitle.setTextColor(Color.BLACK);
        mRoot.addView(mTVTitle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 타이틀바에 포함된 요소들에 대한 레이아웃
     */
    public void setTitleLayout(int type, @Nullable String title, boolean hasBtnBack, boolean hasMenu, boolean hasClose) {
        mFLBack.setVisibility(hasBtnBack ? View.VISIBLE : View.GONE);

        // The menu wins over close for the reported type, e.g. hasMenu and hasClose both true
        // gives BTN_MENU.
        if (hasMenu) {
            mRightBtnType = BTN_MENU;
        } else if (hasClose) {
            mRightBtnType = BTN_EXIT;
        } else {
            mRightBtnType = BTN_NONE;
        }

        mFLNavigation.setVisibility(hasMenu || hasClose ? View.VISIBLE : View.GONE);

        // The icon depends on hasClose alone, independently of the type chosen above.
        if (hasClose) {
            mIVNavigation.setImageResource(R.drawable.modal_btn_close);
        } else {
            mIVNavigation.setImageResource(R.drawable.titlebar_btn_menu);
        }

        // A type outside the three TYPE_ constants leaves the centered views as they were.
        switch (type) {
            case TYPE_LOGO:
            {
                mIVLogo.setVisibility(View.VISIBLE);
                mIVLogoTheatre.setVisibility(View.GONE);
                mTVTitle.setVisibility(View.GONE);
            }
            break;
            case TYPE_ARTRE_LOGO:
            {
                mIVLogo.setVisibility(View.GONE);
                mIVLogoTheatre.setVisibility(View.VISIBLE);
                mTVTitle.setVisibility(View.GONE);
            }
            break;
            case TYPE_TITLE:
            {
                mIVLogo.setVisibility(View.GONE);
                mIVLogoTheatre.setVisibility(View.GONE);
                mTVTitle.setVisibility(View.VISIBLE);

                // A null title keeps whatever text the view already had.
                if (title == null) break;
                mTVTitle.setText(title);
            }
            break;
        }
    }

    // 메뉴 클릭 콜백
    public interface OnClickTitleBarListener {
        void onClickTitleBar();
    }
    private OnClickTitleBarListener mListener;
    /**
     * The listener is only called for right-button clicks while no OnClickBtnListener is set.
     */
    public void setNavListener(OnClickTitleBarListener listener) {
        mListener = listener;
    }

    public void setBtnListener(OnClickBtnListener listener) {
        mBtnListener = listener;
    }
    /**
     * The text changes without changing visibility, so it only appears while the TYPE_TITLE layout
     * is active.
     */
    public void setTitle(String title) {
        mTVTitle.setText(title);
    }
}
