package com.cyrerio.artium.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cyrerio.artium.R;
import com.cyrerio.artium.view.VSTitleBarView;

/**
 * Base of the web view screens. initWebView sets the view up, installs the screen's clients and
 * bridge, and points the error view's buttons at the page: refresh reloads it, back goes back.
 */
public abstract class WebViewActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    void initWebView(final WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        addWebClient();
        addChromeClient();
        addJavaScriptInterface();

        setErrorViewEventListener(new ErrorViewEventListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
    }

    /**
     * A plain title bar over the page: back steps back, close leaves the screen.
     */
    void addTitleBar(FrameLayout titleBarContainer, int type, String title, boolean hasBtnBack) {
        VSTitleBarView titleBar = new VSTitleBarView(this);
        titleBar.setBtnListener(new VSTitleBarView.OnClickBtnListener() {
            @Override
            public void onClick(int btnType) {
                if (btnType == VSTitleBarView.BTN_BACK) onBackPressed();
                else finish();
            }
        });
        titleBar.setTitleLayout(type, title, hasBtnBack, false, true);
        titleBarContainer.addView(titleBar);
    }

    /**
     * Back steps through the page history, unless there is none or the page is exactly rootUrl
     * (null: no root), where it leaves the screen.
     */
    void onBackPressed(WebView webView, String rootUrl) {
        if (webView.canGoBack() && !webView.getUrl().equals(rootUrl)) webView.goBack();
        else super.onBackPressed();
    }

    abstract void addWebClient();

    abstract void addChromeClient();

    abstract void addJavaScriptInterface();

    /**
     * Shows the spinner while a page loads and the error view when one fails. An SSL error
     * cancels the load, and the dialog only informs.
     */
    class ProgressWebViewClient extends WebViewClient {
        private final View mProgress;

        ProgressWebViewClient(View progress) {
            mProgress = progress;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            log("onPageStarted url:" + url);
            super.onPageStarted(view, url, favicon);
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgress.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorView();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            new AlertDialog.Builder(WebViewActivity.this)
                    .setMessage(R.string.notification_error_ssl_cert_invalid)
                    .setNegativeButton("cancel", null)
                    .show();
        }
    }

    /**
     * Hides the spinner once a page is past 80 percent.
     */
    class ProgressChromeClient extends WebChromeClient {
        private final View mProgress;

        ProgressChromeClient(View progress) {
            mProgress = progress;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress > 80) mProgress.setVisibility(View.GONE);
        }
    }
}
