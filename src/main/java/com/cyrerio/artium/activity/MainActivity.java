/*
 * Builds the native home screen, a drawer header with the logo over a GateWayView that the API
 * fills. onCreate adds the still-empty gateway view and sets the error-view listener before
 * starting the first load. This order matters because a failed load calls showErrorView, whose
 * refresh calls loadGateWay again. Back closes an open drawer before it leaves the screen.
 */
package com.cyrerio.artium.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.data.GateWayItem;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.network.ArtiumApiManager;
import com.cyrerio.artium.network.callback.GateWayListCallback;
import com.cyrerio.artium.view.GateWayView;
import com.cyrerio.artium.view.VSHeaderView;
import com.cyrerio.artium.view.VSTitleBarView;

import java.util.List;

/**
 * Home: the logo title bar with the drawer menu over the three gateway panels from the server.
 * A failed load shows the error view, whose refresh loads again.
 */
public class MainActivity extends SlidingDrawerBaseActivity
{
    @Override protected int getLayoutResourceId() { return R.layout.activity_main; }
    @BindView(R.id.a_main_title) FrameLayout mTitleBarContainer;
    @BindView(R.id.a_main_gateway) FrameLayout mGateWayContainer;

    private GateWayView mGateWayView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initHeader();
        mGateWayView = new GateWayView(this, 0);
        mGateWayContainer.addView(mGateWayView);
        setErrorViewEventListener(new ErrorViewEventListener()
        {
            // Each refresh sends a new request through the same callback.
            @Override public void onRefresh() { loadGateWay(); }
            @Override public void onBack()    { onBackPressed(); }
        });
        loadGateWay();
    }

    @Override
    void initHeader()
    {
        mHeader = new VSHeaderView(this);
        mHeader.setBtnListener(new VSTitleBarView.OnClickBtnListener()
        {
            @Override
            public void onClick(int btnIndex)
            {
                if(btnIndex == VSTitleBarView.BTN_MENU) mHeader.toggleNavigation();
            }
        });
        // The title is null because the logo type is used, and the back button is off, unlike the
        // drawer web screens, which pass true for it.
        mHeader.setTitleLayout(VSTitleBarView.TYPE_LOGO, null, false, true, false);
        mTitleBarContainer.addView(mHeader);
        // Only on tablets are both containers' margins adjusted, through the base class.
        if(Tool_App.isTablet()) resizeMarginForTablet(mTitleBarContainer, mGateWayContainer, 0);
    }

    private void loadGateWay()
    {
        ArtiumApiManager.getInstance().getGateWayItemList(new GateWayListCallback()
        {
            @Override public void onSuccess(List<GateWayItem> pGateWayItemList) { mGateWayView.setGateWayData(pGateWayItemList); }
            // Both failure callbacks, with or without a message, show the same error view; the
            // message is not used.
            @Override public void onFailure(String pErrorMsg)                   { showErrorView(); }
            @Override public void onFailure()                                   { showErrorView(); }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The drawer flag on the header is read directly. mHeader is set in initHeader during
        // onCreate.
        if(mHeader.mIsSlidingDrawerOpened) mHeader.closeMenu();
        else super.onBackPressed();
    }
}
