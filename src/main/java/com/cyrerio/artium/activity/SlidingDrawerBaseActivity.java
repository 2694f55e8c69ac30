package com.cyrerio.artium.activity;

import android.os.Bundle;

import com.cyrerio.artium.event.UserInfoChangedEvent;
import com.cyrerio.artium.view.VSHeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A native screen under the drawer header. The header follows sign-in changes.
 */
public abstract class SlidingDrawerBaseActivity extends BaseActivity {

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

    public void closeMenu() {
        mHeader.closeMenu();
    }
}
