/*
 * Opens the URL from the starting intent's "url" extra in a web view under a logo title bar. No
 * root URL is set, so back walks the page history and closes the screen once none is left.
 */
package com.cyrerio.artium.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.view.VSTitleBarView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Web view of the page a gateway panel opens, given as the "url" extra.
 */
public class SubActivity extends WebViewActivity
{
    @Override protected int getLayoutResourceId() { return R.layout.activity_sub; }
    @BindView(R.id.a_sub_title) FrameLayout mTitleBarContainer;
    @BindView(R.id.a_sub_wv) WebView mWebView;
    @BindView(R.id.a_sub_pb) CircularProgressBar mPb;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // True shows the back button. The title is null because the logo stands in its place.
        addTitleBar(mTitleBarContainer, VSTitleBarView.TYPE_ARTRE_LOGO, null, true);
        initWebView(mWebView);
        // getStringExtra returns null when the extra is absent, so every caller must put "url" on
        // the intent.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override public void onBackPressed()   { onBackPressed(mWebView, null); }
    @Override void addWebClient()           { mWebView.setWebViewClient(new ProgressWebViewClient(mPb)); }
    @Override void addChromeClient()        { mWebView.setWebChromeClient(new ProgressChromeClient(mPb)); }
    /**
     * This page gets no script bridge.
     */
    @Override void addJavaScriptInterface() { }
}
