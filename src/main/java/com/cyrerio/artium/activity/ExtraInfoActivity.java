/*
 * Shows the page named by the "url" intent extra in a WebView below a code-built title bar, and
 * closes at once when the extra is missing. The overridden WebViewActivity hooks show a circular
 * progress bar while loading, show the base error overlay on load errors, prompt with a dialog on
 * certificate errors and expose a JavaScript object named "CyrerioPay" whose close calls end the
 * screen. Back moves through WebView history but stops at the starting URL.
 */
package com.cyrerio.artium.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.view.VSTitleBarView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ExtraInfoActivity
        extends WebViewActivity {

    private final static int REQUEST_PAY_CODE = 10000;


    @BindView (R.id.a_extra_info_title)
    FrameLayout  mTitleBarContainer;
    @BindView (R.id.a_extra_info_wv)
    WebView mWebView;
    @BindView (R.id.a_extra_info_pb)
    CircularProgressBar mPb;

    private VSTitleBarView mTitleBar;

    /**
     * Set from the "url" extra; onBackPressed compares against it to stop going back at the start
     * page.
     */
    private String homeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeUrl = getIntent().getStringExtra("url");
        // Finishing and returning skips the header and WebView setup, so no page is ever loaded.
        if (homeUrl == null) {
            finish();
            return;
        }
        initHeader();
        initWebView(mWebView);
        mWebView.loadUrl(homeUrl);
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
        mTitleBar.setTitleLayout(VSTitleBarView.TYPE_TITLE, getString(R.string.add_information), false, false, true);
        // The title bar is created in code and placed into the bound container rather than
        // inflated from the layout.
        mTitleBarContainer.addView(mTitleBar);
    }

    @Override
    public void onBackPressed() {
        // E.g. start at A, follow a link to B: back returns to A; at A the screen closes even if
        // older history exists. If the start URL redirects, getUrl differs from homeUrl, so back
        // keeps walking history.
        if (mWebView.canGoBack() && !homeUrl.equals(mWebView.getUrl())) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    void addWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                log("onPageStarted url:" + url);
                super.onPageStarted(view, url, favicon);
                // Shown at each page start; hidden again by onPageFinished or by progress above
                // 80, whichever comes first.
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
                // This class sets no ErrorViewEventListener, so the overlay's buttons return early
                // when tapped.
                showErrorView();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // The dialog needs the activity as context; the WebView waits on the handler until
                // a button is tapped.
                AlertDialog.Builder builder = new AlertDialog.Builder(ExtraInfoActivity.this);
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
                // E.g. progress 85 hides the bar before onPageFinished, while 80 keeps it visible.
                if (newProgress > 80) {
                    mPb.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                log("onJsAlert url:" + url);
                // Only logs, then keeps the default alert handling.
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    void addJavaScriptInterface() {
        // The page reaches these methods through a global object with this name, e.g.
        // CyrerioPay.payClose().
        mWebView.addJavascriptInterface(new WebViewJavaScriptInterface(), "CyrerioPay");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_extra_info;
    }

    private class WebViewJavaScriptInterface {

        @JavascriptInterface
        public void payOpen(String purchaseNum) {
            // Only logs the purchase number; no other action is taken.
            log("payOpen params:" + purchaseNum);
        }

        @JavascriptInterface
        public void payClose() {
            log("payClose");
            ExtraInfoActivity.this.finish();
        }

        @JavascriptInterface
        public void payCloseMoveMyPage() {
            log("payCloseMoveMyPage");
            // Does the same as payClose here: it just finishes.
            ExtraInfoActivity.this.finish();
        }
    }

}
