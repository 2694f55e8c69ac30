/*
 * Shows notice web pages in a WebView under a header with a slide-out menu, starting from the
 * notice root. It uses the same lifecycle and spinner handling as MyPageActivity, but it
 * intercepts no URLs, keeps the header title fixed, and gives page script no bridge object. A new
 * intent clears the back list and reloads the root. Back closes an open menu, steps back in
 * history unless the URL is exactly the root, and otherwise defers to the base class. goNoticeHome
 * returns to the root from any page and closes the menu.
 */
package com.cyrerio.artium.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.view.VSHeaderView;
import com.cyrerio.artium.view.VSTitleBarView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class NoticeActivity extends SlidingDrawerWebViewActivity
{
    @Override protected int getLayoutResourceId() { return R.layout.activity_notice; }
    @BindView(R.id.a_notice_title) FrameLayout mTitleBarContainer;
    @BindView(R.id.a_notice_wv) WebView mWebView;
    @BindView(R.id.a_notice_pb) CircularProgressBar mPb;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initHeader();
        initWebView(mWebView);
        // The first page is always the notice root.
        mWebView.loadUrl(Strs.DOMAIN_NOTICE);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The back list is cleared before reloading the root; MyPageActivity.onNewIntent keeps its
        // list.
        mWebView.clearHistory();
        mWebView.loadUrl(Strs.DOMAIN_NOTICE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mWebView.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, so they are paired
        // across onResume and onPause.
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The WebView is destroyed after the base class has run its own teardown.
        mWebView.destroy();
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
                // Back acts like the system back key, exit closes the screen and menu toggles the
                // drawer.
                switch(btnIndex)
                {
                    case VSTitleBarView.BTN_BACK : onBackPressed();             break;
                    case VSTitleBarView.BTN_EXIT : finish();                    break;
                    case VSTitleBarView.BTN_MENU : mHeader.toggleNavigation();  break;
                }
            }
        });
        mHeader.setTitleLayout(VSTitleBarView.TYPE_TITLE, getString(R.string.notice), true, true, false);
        mTitleBarContainer.addView(mHeader);
        // On tablets both the title container and the WebView get adjusted margins.
        if(Tool_App.isTablet()) resizeMarginForTablet(mTitleBarContainer, mWebView, 0);
    }

    @Override
    public void onBackPressed()
    {
        // While the menu is open, back only closes it.
        if(isShowingMenu()) mHeader.closeMenu();
        else
        {
            // At the exact root, back never uses history even when canGoBack is true. For example,
            // after goNoticeHome loads the root over a detail page, back leaves the screen through
            // the base class instead of returning to that detail page.
            if (mWebView.canGoBack() && !Strs.DOMAIN_NOTICE.equals(mWebView.getUrl()))
            {
                mWebView.goBack();
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    void addWebClient()
    {
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                log("onPageStarted url:" + url);
                super.onPageStarted(view, url, favicon);
                // The spinner is shown at each page start and hidden at finish or once progress
                // passes 80.
                mPb.setVisibility(View.VISIBLE);
            }

            @Override public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                log("onPageFinished");
                mPb.setVisibility(View.GONE);
            }

            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Every reported load error switches to the shared error view, whatever the code
                // or URL.
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
            {
                // The load is cancelled before the dialog appears, so a page with a certificate
                // error never continues. The dialog only informs.
                handler.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(NoticeActivity.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    @Override
    void addChromeClient()
    {
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override public void onProgressChanged(WebView view, int newProgress)
            {
                log("onProgressChanged newProgress:" + newProgress);
                // Hides the spinner early, before onPageFinished, once the page is over 80 percent
                // loaded.
                if(newProgress > 80) mPb.setVisibility(View.GONE);
            }

            @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result)
            {
                log("onJsAlert url:" + url);
                return super.onJsAlert(view, url, message, result);
            }

        });
    }

    /**
     * Left empty, so page script on this screen gets no bridge object.
     */
    @Override
    void addJavaScriptInterface()
    {

    }

    public void goNoticeHome()
    {
        // Only an exact root match skips the reload. Any other URL loads the root, and the menu
        // closes in both cases.
        if(Strs.DOMAIN_NOTICE.equals(mWebView.getUrl())) mHeader.closeMenu();
        else
        {
            mWebView.loadUrl(Strs.DOMAIN_NOTICE);
            mHeader.closeMenu();
        }
    }

}
