/*
 * Builds a white, bottom-anchored navigation panel entirely in code: a profile header, a thin
 * divider and a two-row grid of six menu cells. Each section is laid out in ScalableLayout design
 * units, so positions scale with the view's width. The constructor must create the profile image,
 * the name label and the sign-in label before setSlidingDrawer runs, because that method writes
 * into them. Each cell's click handler inspects the hosting Activity: if it already is the target,
 * it resets or closes its menu; otherwise it closes the drawer and starts the target Activity.
 * Some handlers then notify an optional OnClickNavListener.
 */
package com.cyrerio.artium.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrerio.artium.R;
import com.cyrerio.artium.activity.BaseActivity;
import com.cyrerio.artium.activity.LocationActivity;
import com.cyrerio.artium.activity.LoginActivity;
import com.cyrerio.artium.activity.MainActivity;
import com.cyrerio.artium.activity.MyPageActivity;
import com.cyrerio.artium.activity.NoticeActivity;
import com.cyrerio.artium.activity.SettingActivity;
import com.cyrerio.artium.activity.SlidingDrawerBaseActivity;
import com.cyrerio.artium.activity.SlidingDrawerWebViewActivity;
import com.cyrerio.artium.activity.TicketActivity;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.manager.LoginManager;
import com.cyrerio.smmlib.core.SMMLog;
import com.ssomai.android.scalablelayout.ScalableLayout;

/**
 * Keeps the label and image views it creates in fields, so setSlidingDrawer and updateLanguage can
 * rewrite them later without rebuilding the layout.
 */
public class VSSlidingDrawerView extends FrameLayout {
    /**
     * The Context passed to the constructor. The Notice, My page, Ticket, Location and Settings
     * handlers cast it (or getContext(), the same object) to Activity, so they need an Activity
     * context; only the Home handler checks the type before using it.
     */
    Context mContext;

    TextView mTVName;

    TextView mTVSignIn;

    ImageView mIVCover;

    ImageView mIVProfile;

    private OnClickNavListener mListener;

    /**
     * Menu geometry is in the grid's 1440-wide design units. Three 434-wide cells starting at x 70
     * end at 70 + 3 * 434 = 1372, and the first row starts 126 units from the top.
     */
    private final int MENU_MARGIN_LEFT = 70;

    private final int MENU_MARGIN_TOP = 126;

    private final int MENU_IMAGE_WIDTH = 140;

    private final int MENU_IMAGE_HEIGHT = 95;

    private final int MENU_WIDTH = 434;

    /**
     * The second row's y is derived as 224 + 2 * 126 = 476. That leaves a 126 gap after the first
     * row (126 to 350) and 126 units below the second row (700 to 826).
     */
    private final int MENU_HEIGHT = 224;

    private final int MENU_TEXT_HEIGHT = 98;

    /**
     * Labels start at 42 + 95 = 137 inside a cell, which is 42 units below the icon's bottom edge.
     */
    private final int TEXT_MARGIN_TOP = 42;

    /**
     * Shared by the menu labels and the profile name, expressed in the design units of whichever
     * ScalableLayout the text is added to.
     */
    private final int TEXT_SIZE = 50;

    private LinearLayout mRoot;

    private static void log(String pLog) {
        SMMLog.e("VSSlidingDrawer] " + pLog);
    }

    public LinearLayout getRoot() {
        return mRoot;
    }

    public VSSlidingDrawerView(Context context) {
        super(context);
        mContext = context;

        // Makes the whole frame consume touches, including the empty area above mRoot, so they do
        // not fall through to views beneath the drawer.
        setClickable(true);

        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        mRoot.setGravity(Gravity.CENTER);
        // Anchored to the bottom with wrap_content height, so the sections hug the bottom edge and
        // any spare height above them stays empty.
        addView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Sections stack top to bottom in call order. setSlidingDrawer runs last because it needs
        // views created by the first and third calls.
        initProfileSection(context);
        initDivider();
        initMenu();
        setSlidingDrawer();
    }

    public void setListener(OnClickNavListener listener) {
        mListener = listener;
    }

    /**
     * Adds a 1440x826 design-unit grid below the divider and fills it with six cells, three per
     * row. Each cell is 434x224, with its 140x95 icon centred at x (434 - 140) / 2 = 147 and its
     * label beneath the icon.
     */
    private void initMenu() {
        ScalableLayout lSl = new ScalableLayout(mContext, 1440, 826);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On tablets the grid gets 40dp side margins, matching the profile section. The divider
        // uses the same 40dp inset as padding on every device.
        if (Tool_App.isTablet()) {
            tParams.setMargins(Tool_App.dp(40), 0, Tool_App.dp(40), 0);
        }
        mRoot.addView(lSl, tParams);

        // home
        {
            {
                MenuLinearLayout SLHome = new MenuLinearLayout(mContext);
                SLHome.addNewImageView(R.drawable.slidingdrawer_btn_home, (MENU_WIDTH - MENU_IMAGE_WIDTH) / 2f, 0, MENU_IMAGE_WIDTH, MENU_IMAGE_HEIGHT);
                // Each label is stored in a field so updateLanguage can reset its text after a
                // locale change.
                mTvHome = SLHome.addNewTextView(mContext.getResources().getString(R.string.home), TEXT_SIZE, 0, TEXT_MARGIN_TOP + MENU_IMAGE_HEIGHT, MENU_WIDTH, MENU_TEXT_HEIGHT);
                mTvHome.setTextColor(Color.parseColor("#58585A"));
                mTvHome.setGravity(Gravity.CENTER);

                // Home is placed using the constants directly. The other cells pass getScaleWidth
                // and getScaleHeight, which give the same 434x224 because MenuLinearLayout is
                // built with MENU_WIDTH and MENU_HEIGHT.
                lSl.addView(SLHome, MENU_MARGIN_LEFT, MENU_MARGIN_TOP, MENU_WIDTH, MENU_HEIGHT);
                SLHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the host is already MainActivity, only the drawer closes. From any
                        // other Activity, CLEAR_TOP returns to an existing MainActivity in the
                        // task by removing the activities above it, and the current one is
                        // finished as well. This handler does not call clickNavigation.
                        if (mContext instanceof MainActivity) {
                            ((MainActivity) mContext).closeMenu();
                        } else if (mContext instanceof Activity) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getContext().startActivity(intent);
                            ((Activity) mContext).finish();
                        }
                    }
                });
            }

            // notice
            {
                MenuLinearLayout SLNotice = new MenuLinearLayout(mContext);
                SLNotice.addNewImageView(R.drawable.slidingdrawer_btn_notice, (MENU_WIDTH - MENU_IMAGE_WIDTH) / 2f, 0, MENU_IMAGE_WIDTH, MENU_IMAGE_HEIGHT);
                mTvNotice = SLNotice.addNewTextView(mContext.getString(R.string.notice), TEXT_SIZE, 0, TEXT_MARGIN_TOP + MENU_IMAGE_HEIGHT, MENU_WIDTH, MENU_TEXT_HEIGHT);
                mTvNotice.setTextColor(Color.parseColor("#58585A"));
                mTvNotice.setGravity(Gravity.CENTER);

                // Placed beside Home at x 70 + 434 = 504.
                lSl.addView(SLNotice, MENU_MARGIN_LEFT + MENU_WIDTH, MENU_MARGIN_TOP, SLNotice.getScaleWidth(), SLNotice.getScaleHeight());
                SLNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside NoticeActivity the screen is reset through goNoticeHome instead
                        // of being relaunched. Elsewhere the drawer is closed on either drawer
                        // host class, REORDER_TO_FRONT brings an existing NoticeActivity forward
                        // rather than stacking a second one, and the listener is then notified.
                        if (mContext instanceof NoticeActivity) {
                            ((NoticeActivity) mContext).goNoticeHome();
                        } else {
                            Activity activity = (Activity) mContext;
                            if (activity instanceof SlidingDrawerBaseActivity) {
                                ((SlidingDrawerBaseActivity) activity).closeMenu();
                            } else if (activity instanceof SlidingDrawerWebViewActivity) {
                                ((SlidingDrawerWebViewActivity) activity).closeMenu();
                            }
                            Intent intent = new Intent(activity, NoticeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            activity.startActivity(intent);
                            clickNavigation();
                        }
                    }
                });
            }

            // my page
            {
                MenuLinearLayout SLMyPage = new MenuLinearLayout(mContext);
                SLMyPage.addNewImageView(R.drawable.slidingdrawer_btn_mypage, (MENU_WIDTH - MENU_IMAGE_WIDTH) / 2f, 0, MENU_IMAGE_WIDTH, MENU_IMAGE_HEIGHT);
                // This label doubles as the sign-in entry; setSlidingDrawer switches it between
                // the login and my-page strings.
                mTVSignIn = SLMyPage.addNewTextView(mContext.getString(R.string.login), TEXT_SIZE, 0, TEXT_MARGIN_TOP + MENU_IMAGE_HEIGHT, MENU_WIDTH, MENU_TEXT_HEIGHT);
                mTVSignIn.setTextColor(Color.parseColor("#58585A"));
                mTVSignIn.setGravity(Gravity.CENTER);

                // Third column at x 70 + 2 * 434 = 938.
                lSl.addView(SLMyPage, MENU_MARGIN_LEFT + 2 * MENU_WIDTH, MENU_MARGIN_TOP, SLMyPage.getScaleWidth(), SLMyPage.getScaleHeight());
                SLMyPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged in opens MyPage. Otherwise it opens Login, and the result goes to
                        // the hosting Activity's onActivityResult under SIGN_IN_REQUEST_CODE.
                        if (LoginManager.getInstance().isLogin()) {
                            Activity activity = (Activity) mContext;
                            if (activity == null) return;
                            // Already in MyPageActivity, goMyPageHome resets the screen in place
                            // instead of starting a new one.
                            if (activity instanceof MyPageActivity) {
                                ((MyPageActivity) activity).goMyPageHome();
                            } else {
                                if (activity instanceof SlidingDrawerBaseActivity) {
                                    ((SlidingDrawerBaseActivity) activity).closeMenu();
                                } else if (activity instanceof SlidingDrawerWebViewActivity) {
                                    ((SlidingDrawerWebViewActivity) activity).closeMenu();
                                }
                                Intent intent = new Intent(activity, MyPageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                activity.startActivity(intent);
                            }
                        } else {
                            Activity activity = (Activity) mContext;
                            if (activity == null) return;
                            if (activity instanceof SlidingDrawerBaseActivity) {
                                ((SlidingDrawerBaseActivity) activity).closeMenu();
                            } else if (activity instanceof SlidingDrawerWebViewActivity) {
                                ((SlidingDrawerWebViewActivity) activity).closeMenu();
                            }
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            activity.startActivityForResult(intent, BaseActivity.SIGN_IN_REQUEST_CODE);
                        }
                        // Runs after both the logged-in and the login branches, but the early
                        // returns above skip it.
                        clickNavigation();
                    }
                });
            }

            // ticket reservation
            {
                MenuLinearLayout SLTicket = new MenuLinearLayout(mContext);
                SLTicket.addNewImageView(R.drawable.slidingdrawer_btn_ticket, (MENU_WIDTH - MENU_IMAGE_WIDTH) / 2f, 0, MENU_IMAGE_WIDTH, MENU_IMAGE_HEIGHT);
                mTvTicket = SLTicket.addNewTextView(mContext.getString(R.string.ticket_reservation), TEXT_SIZE, 0, TEXT_MARGIN_TOP + MENU_IMAGE_HEIGHT, MENU_WIDTH, MENU_TEXT_HEIGHT);
                mTvTicket.setTextColor(Color.parseColor("#58585A"));
                mTvTicket.setGravity(Gravity.CENTER);

                // Second row at y = 224 + 2 * 126 = 476 and x = 70, so this cell sits under Home.
                lSl.addView(SLTicket, MENU_MARGIN_LEFT, (SLTicket.getScaleHeight() + 2 * MENU_MARGIN_TOP), SLTicket.getScaleWidth(), SLTicket.getScaleHeight());
                SLTicket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets TicketActivity in place, or closes the drawer and brings
                        // TicketActivity forward; this handler never notifies the listener.
                        Activity activity = (Activity) getContext();
                        if (activity instanceof TicketActivity) {
                            ((TicketActivity) activity).goTicketHome();
                        } else {
                            if (activity instanceof SlidingDrawerBaseActivity) {
                                ((SlidingDrawerBaseActivity) activity).closeMenu();
                            } else if (activity instanceof SlidingDrawerWebViewActivity) {
                                ((SlidingDrawerWebViewActivity) activity).closeMenu();
                            }
                            Intent intent = new Intent(activity, TicketActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            activity.startActivity(intent);
                        }
                    }
                });
            }

            // location
            {
                MenuLinearLayout SLLocation = new MenuLinearLayout(mContext);
                SLLocation.addNewImageView(R.drawable.slidingdrawer_btn_location, (MENU_WIDTH - MENU_IMAGE_WIDTH) / 2f, 0, MENU_IMAGE_WIDTH, MENU_IMAGE_HEIGHT);
                mTvLocation = SLLocation.addNewTextView(mContext.getString(R.string.location), TEXT_SIZE, 0, TEXT_MARGIN_TOP + MENU_IMAGE_HEIGHT, MENU_WIDTH, MENU_TEXT_HEIGHT);
                mTvLocation.setTextColor(Color.parseColor("#58585A"));
                mTvLocation.setGravity(Gravity.CENTER);

                lSl.addView(SLLocation, MENU_MARGIN_LEFT + MENU_WIDTH, (SLLocation.getScaleHeight() + 2 * MENU_MARGIN_TOP), SLLocation.getScaleWidth(), SLLocation.getScaleHeight());
                SLLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = (Activity) getContext();
                        // When the host is already LocationActivity, only the drawer closes and
                        // the listener is not notified.
                        if (activity instanceof LocationActivity) {
                            ((LocationActivity) activity).closeMenu();
                        } else {
                            if (activity instanceof SlidingDrawerBaseActivity) {
                                ((SlidingDrawerBaseActivity) activity).closeMenu();
                            } else if (activity instanceof SlidingDrawerWebViewActivity) {
                                ((SlidingDrawerWebViewActivity) activity).closeMenu();
                            }
                            Intent intent = new Intent(activity, LocationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            // getContext() is the same object as activity, so the start goes
                            // through the hosting Activity.
                            getContext().startActivity(intent);

                            clickNavigation();
                        }
                    }
                });
            }

            // settings
            {
                MenuLinearLayout SLSetting = new MenuLinearLayout(mContext);
                SLSetting.addNewImageView(R.drawable.slidingdrawer_btn_setting, (MENU_WIDTH - MENU_IMAGE_WIDTH) / 2f, 0, MENU_IMAGE_WIDTH, MENU_IMAGE_HEIGHT);
                mTvSettings = SLSetting.addNewTextView(mContext.getString(R.string.settings), TEXT_SIZE, 0, TEXT_MARGIN_TOP + MENU_IMAGE_HEIGHT, MENU_WIDTH, MENU_TEXT_HEIGHT);
                mTvSettings.setTextColor(Color.parseColor("#58585A"));
                mTvSettings.setGravity(Gravity.CENTER);

                lSl.addView(SLSetting, MENU_MARGIN_LEFT + 2 * MENU_WIDTH, (SLSetting.getScaleHeight() + 2 * MENU_MARGIN_TOP), SLSetting.getScaleWidth(), SLSetting.getScaleHeight());
                SLSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = (Activity) getContext();
                        // Same pattern as Location: on the settings screen the drawer just closes,
                        // and elsewhere SettingActivity is brought forward and the listener is
                        // told.
                        if (activity instanceof SettingActivity) {
                            ((SettingActivity) getContext()).closeMenu();
                        } else {
                            if (activity instanceof SlidingDrawerBaseActivity) {
                                ((SlidingDrawerBaseActivity) activity).closeMenu();
                            } else if (activity instanceof SlidingDrawerWebViewActivity) {
                                ((SlidingDrawerWebViewActivity) activity).closeMenu();
                            }
                            Intent intent = new Intent(activity, SettingActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            activity.startActivity(intent);

                            clickNavigation();
                        }
                    }
                });
            }
        }
    }

    /**
     * Draws a 1dp #EEEEEE line between the profile and the menu. The wrapper's 40dp padding insets
     * the line on both sides while the wrapper itself keeps the full row width.
     */
    private void initDivider() {
        LinearLayout LLRoot = new LinearLayout(mContext);
        LLRoot.setPadding(Tool_App.dp(40), 0, Tool_App.dp(40), 0);
        mRoot.addView(LLRoot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tool_App.dp(1)));
        View view = new View(mContext);
        view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LLRoot.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The wrapper LinearLayout carries the background, so it still spans the full width when
     * tablets add 40dp margins around the 1440x620 ScalableLayout, which repeats the same
     * background.
     */
    private void initProfileSection(Context context) {
        LinearLayout LSLRoot = new LinearLayout(context);
        LSLRoot.setBackgroundResource(R.drawable.slidingdrawer_profile_bg);
        mRoot.addView(LSLRoot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScalableLayout SLProfile = new ScalableLayout(context, 1440, 620);
        SLProfile.setBackgroundResource(R.drawable.slidingdrawer_profile_bg);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Tool_App.isTablet()) {
            tParams.setMargins(Tool_App.dp(40), 0, Tool_App.dp(40), 0);
        }
        LSLRoot.addView(SLProfile, tParams);

        {
            log("lSLProfile.getWidth():" + SLProfile.getWidth());
            // The avatar is centred on x 720: 720 - 111 = 609 with width 222. The cover added next
            // spans 608 to 833, starts two units higher, and draws over the avatar because it is
            // added later.
            mIVProfile = SLProfile.addNewImageView(R.drawable.slidingdrawer_profile, (SLProfile.getScaleWidth() / 2f - 111), 96, 222, 222);
            mIVCover = SLProfile.addNewImageView(R.drawable.slidingdrawer_profile_cover, (SLProfile.getScaleWidth() / 2f - 112), 94, 225, 225);
            // The name label is 900 wide and centred at 720 - 450 = 270. It starts at y 359, below
            // the avatar's bottom edge at 96 + 222 = 318.
            mTVName = SLProfile.addNewTextView(mContext.getString(R.string.login_guide), TEXT_SIZE, SLProfile.getScaleWidth() / 2f - 900 / 2f, 359, 900, 180);
            mTVName.setTextColor(Color.parseColor("#58585A"));
            mTVName.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Refreshes the header and the My page label from LoginManager; it runs once at the end of
     * construction and is public so hosts can call it after the login state changes. Loading the
     * default drawable through Glide, rather than setting it directly, makes Glide replace any
     * earlier profile request on mIVProfile.
     */
    public void setSlidingDrawer() {
        if (LoginManager.getInstance().isLogin()) {
            mTVName.setText(LoginManager.getInstance().getName());
            mTVSignIn.setText(R.string.mypage);
            Glide.with(mContext)
                    .load(LoginManager.getInstance().getProfile())
                    .crossFade()
                    .placeholder(R.drawable.slidingdrawer_profile)
                    .into(mIVProfile);
        } else {
            mTVName.setText(R.string.login_guide);
            mTVSignIn.setText(R.string.login);
            Glide.with(mContext)
                    .load(R.drawable.slidingdrawer_profile)
                    .crossFade()
                    .placeholder(R.drawable.slidingdrawer_profile)
                    .into(mIVProfile);
        }
    }

    /**
     * Re-reads every fixed label from resources for use after a locale change. When the user is
     * logged in, mTVName keeps the user's name because it is not a resource string, and the
     * profile image is not touched.
     */
    public void updateLanguage() {
        if (LoginManager.getInstance().isLogin()) {
            mTVSignIn.setText(R.string.mypage);
        } else {
            mTVName.setText(R.string.login_guide);
            mTVSignIn.setText(R.string.login);
        }
        mTvHome.setText(R.string.home);
        mTvNotice.setText(R.string.notice);
        mTvTicket.setText(R.string.ticket_reservation);
        mTvLocation.setText(R.string.location);
        mTvSettings.setText(R.string.settings);
    }

    private TextView mTvNotice;

    private TextView mTvHome;

    private TextView mTvLocation;

    private TextView mTvTicket;

    private TextView mTvSettings;

    /**
     * Forwards a menu navigation to the listener; it does nothing if setListener was never called
     * or was given null.
     */
    public void clickNavigation() {
        if (mListener == null) return;
        mListener.onClickNav();
    }

    /**
     * One grid cell: a ScalableLayout with its own 434x224 design space, so icon and label
     * coordinates are relative to the cell and scale with it wherever the grid places it.
     */
    private class MenuLinearLayout extends ScalableLayout {
        public MenuLinearLayout(Context pContext) {
            super(pContext, MENU_WIDTH, MENU_HEIGHT);
        }
    }

    /**
     * Fired through clickNavigation by the Notice, Location and Settings cells when they open
     * their screen from elsewhere, and by the My page cell on every click. The Home and Ticket
     * cells never fire it.
     */
    public interface OnClickNavListener {
        public void onClickNav();
    }
}
