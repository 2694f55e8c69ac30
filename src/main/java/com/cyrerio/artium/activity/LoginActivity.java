/*
 * Hosts the sign-in page in a web view with a title bar that has no back button. A custom web
 * client intercepts navigation before the spinner client handles it. The redirect address counts
 * as a finished sign-in, and a link with the forget marker opens a separate screen without leaving
 * this page. Every other URL loads normally, with the spinner and the error view.
 */
package com.cyrerio.artium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.Strs;
import com.cyrerio.artium.manager.LoginManager;
import com.cyrerio.artium.view.VSTitleBarView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * The sign-in page. Its completion page re-checks sign-in, returns RESULT_OK and closes; the
 * forgotten-account page opens ForgetActivity.
 */
public class LoginActivity extends WebViewActivity
{
    @Override protected int getLayoutResourceId() { return R.layout.activity_login; }
    @BindView(R.id.a_login_title) FrameLayout mTitleBarContainer;
    @BindView(R.id.a_login_wv) WebView mWebView;
    @BindView(R.id.a_login_pb) CircularProgressBar mPb;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // False hides the back button, so the bar's other button, which calls finish, and the
        // system back are the only ways out.
        addTitleBar(mTitleBarContainer, VSTitleBarView.TYPE_TITLE, getString(R.string.login), false);
        initWebView(mWebView);
        mWebView.loadUrl(Strs.DOMAIN_SIGN_IN);
    }

    @Override
    void addWebClient()
    {
        mWebView.setWebViewClient(new ProgressWebViewClient(mPb)
        {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // The matches use contains, so the redirect still matches when a query is added.
                // This test runs first, so a URL containing both markers counts as a finished
                // sign-in.
                if(url.contains(Strs.DOMAIN_SIGN_IN_REDIRECT))
                {
                    LoginManager.getInstance().checkSignedIn();
                    setResult(RESULT_OK);
                    // RESULT_OK is set before finish so that the caller receives it.
                    finish();
                    // True stops the web view from loading the redirect page itself.
                    return true;
                }
                if(url.contains(Strs.FORGET))
                {
                    startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
                    // Nothing loads here, so after ForgetActivity closes the sign-in page is still
                    // showing.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * A null root means back walks the page history and leaves only when no history is left.
     */
    @Override public void onBackPressed()   { onBackPressed(mWebView, null); }
    @Override void addChromeClient()        { mWebView.setWebChromeClient(new ProgressChromeClient(mPb)); }
    @Override void addJavaScriptInterface() { }
}
