package com.cyrerio.artium.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyrerio.artium.event.UserInfoChangedEvent;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.view.VSHeaderView;
import com.cyrerio.artium.view.VSTitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A web view screen under the drawer header. The header follows sign-in changes.
 */
public abstract class SlidingDrawerWebViewActivity extends WebViewActivity {

    VSHeaderView mHeader;

    /**
     * Creates mHeader and adds it to the screen.
     */
    abstract void initHeader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        mHeader.changeSlidingDrawer();
    }

    boolean isShowingMenu() {
        return mHeader.mIsSlidingDrawerOpened;
    }

    public void closeMenu() {
        mHeader.closeMenu();
    }

    /**
     * The header of a drawer web view screen: back, the title and the menu, over the page.
     */
    void initHeader(FrameLayout titleBarContainer, WebView webView, int titleResId) {
        mHeader = new VSHeaderView(this);
        mHeader.setBtnListener(new VSTitleBarView.OnClickBtnListener() {
            @Override
            public void onClick(int btnIndex) {
                if (btnIndex == VSTitleBarView.BTN_BACK) onBackPressed();
                else if (btnIndex == VSTitleBarView.BTN_MENU) mHeader.toggleNavigation();
            }
        });
        mHeader.setTitleLayout(VSTitleBarView.TYPE_TITLE, getString(titleResId), true, true, false);
        titleBarContainer.addView(mHeader);
        if (Tool_App.isTablet()) resizeMarginForTablet(titleBarContainer, webView, 0);
    }

    /**
     * An open menu closes first.
     */
    @Override
    void onBackPressed(WebView webView, String rootUrl) {
        if (isShowingMenu()) mHeader.closeMenu();
        else super.onBackPressed(webView, rootUrl);
    }

    /**
     * Loads the root unless it is showing. The menu closes either way.
     */
    void goHome(WebView webView, String rootUrl) {
        if (!rootUrl.equals(webView.getUrl())) webView.loadUrl(rootUrl);
        mHeader.closeMenu();
    }
}
