/*
 * Loads the location page in a web view under the drawer header. onCreate must call the base class
 * first, which registers for sign-in events. It then builds the header and calls initWebView
 * before loadUrl, because both use the bound views and the clients must exist when the first page
 * starts.
 */
package com.cyrerio.artium.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.Strs;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Web view of the venue's location page, under the drawer header.
 */
public class LocationActivity extends SlidingDrawerWebViewActivity
{
    @Override protected int getLayoutResourceId() { return R.layout.activity_location; }
    @BindView(R.id.a_location_title) FrameLayout mTitleBarContainer;
    @BindView(R.id.a_location_wv) WebView mWebView;
    @BindView(R.id.a_location_pb) CircularProgressBar mPb;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initHeader();
        initWebView(mWebView);
        // The spinner client is already installed, so it sees this first page start and shows the
        // spinner.
        mWebView.loadUrl(Strs.DOMAIN_LOCATION);
    }

    @Override void initHeader()             { initHeader(mTitleBarContainer, mWebView, R.string.location); }
    /**
     * Passing the location URL as the root makes back leave the screen whenever the page is
     * exactly that URL, even if the web history still has entries.
     */
    @Override public void onBackPressed()   { onBackPressed(mWebView, Strs.DOMAIN_LOCATION); }
    @Override void addWebClient()           { mWebView.setWebViewClient(new ProgressWebViewClient(mPb)); }
    @Override void addChromeClient()        { mWebView.setWebChromeClient(new ProgressChromeClient(mPb)); }
    /**
     * The page gets no script bridge here.
     */
    @Override void addJavaScriptInterface() { }
}
