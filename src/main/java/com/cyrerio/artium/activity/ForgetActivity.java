/*
 * Loads the fixed Strs.DOMAIN_FORGET page in a WebView under a code-built title bar and closes as
 * soon as navigation reaches a URL containing Strs.DOMAIN_SIGN_IN. The activity's resume, pause
 * and destroy are forwarded to the WebView. The overridden WebViewActivity hooks show a progress
 * bar while loading, the base error overlay on load errors and a dialog on certificate errors, and
 * expose no JavaScript object. Back walks the WebView history before leaving.
 */
package com.cyrerio.artium.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.Strs;
import com.cyrerio.artium.view.VSTitleBarView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ForgetActivity
        extends WebViewActivity {

    @BindView (R.id.a_forget_title)
    FrameLayout mTitleBarContainer;
    @BindView (R.id.a_forget_wv)
    WebView mWebView;
    @BindView (R.id.a_forget_pb)
    CircularProgressBar mPb;

    private VSTitleBarView mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHeader();
        initWebView(mWebView);
        // Unlike ExtraInfoActivity, the start address takes no intent input.
        mWebView.loadUrl(Strs.DOMAIN_FORGET);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // pauseTimers and resumeTimers act on all WebViews in the process, so the pause in onPause
        // affects other screens' WebViews until this runs.
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base cleanup and must not be used afterwards.
        mWebView.destroy();
    }

    private void initHeader() {
        mTitleBar = new VSTitleBarView(this);
        mTitleBar.setBtnListener(new VSTitleBarView.OnClickBtnListener() {
            @Override
            public void onClick(int btnState) {
                switch (btnState) {
                    case VSTitleBarView.BTN_BACK:
                        onBackPressed();
                        break;
                    case VSTitleBarView.BTN_EXIT:
                        finish();
                        break;
                }
            }
        });
        mTitleBar.setTitleLayout(VSTitleBarView.TYPE_TITLE, getString(R.string.forgotaccount), false, false, true);
        mTitleBarContainer.addView(mTitleBar);
    }

    @Override
    public void onBackPressed() {
        // No start-page check: back goes through every history entry before closing the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    void addWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning to the sign-in page closes this screen
                if (url.equals(Strs.DOMAIN_SIGN_IN) || url.contains(Strs.DOMAIN_SIGN_IN)) {
                    // contains() also covers the exact match, so any URL holding the sign-in
                    // address, e.g. with a query appended, closes the screen; returning true keeps
                    // the WebView from loading it.
                    ForgetActivity.this.finish();
                    return true;
                }
                // WebViewClient's default returns false, so the WebView loads every other URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                log("onPageStarted url:" + url);
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden by onPageFinished or by progress above 80.
                mPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                log("onPageFinished");
                mPb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // No ErrorViewEventListener is set here either, so the overlay's buttons do
                // nothing.
                showErrorView();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // The dialog stays up until a button is tapped, and the handler is settled only
                // then.
                AlertDialog.Builder builder = new AlertDialog.Builder(ForgetActivity.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    @Override
    void addChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                log("onProgressChanged newProgress:" + newProgress);
                // E.g. progress 81 hides the bar early, while 80 leaves it shown until the page
                // finishes.
                if (newProgress > 80) {
                    mPb.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                log("onJsAlert url:" + url);
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Left empty, so no JavaScript object is exposed to this page.
     */
    @Override
    void addJavaScriptInterface() {

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_forget;
    }

}
