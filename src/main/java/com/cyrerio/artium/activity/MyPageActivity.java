/*
 * Shows the member's my-page web content in a WebView under a header with a slide-out menu, and
 * maps header buttons and the back key onto that WebView's history. Its WebViewClient watches each
 * URL. A profile-picture-complete URL is intercepted: the profile is decoded and stored, an event
 * is posted, and a reload is flagged. A sign-out redirect signs the user out and closes the
 * screen. Any other URL only picks the header title. The needToReload flag links the interception
 * to onPageFinished, which reloads once. Page script calls payOpen to open the payment screen with
 * request code 10000, and onActivityResult then loads the order gateway with the query string that
 * screen returns.
 */
package com.cyrerio.artium.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.cyrerio.artium.event.UserInfoChangedEvent;
import com.cyrerio.artium.lib.Strs;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.manager.LoginManager;
import com.cyrerio.artium.view.VSHeaderView;
import com.cyrerio.artium.view.VSTitleBarView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class MyPageActivity extends SlidingDrawerWebViewActivity
{
    @Override protected int getLayoutResourceId() { return R.layout.activity_my_page; }
    @BindView(R.id.a_my_title) FrameLayout mTitleBarContainer;
    @BindView(R.id.a_my_wv) WebView mWebView;
    @BindView(R.id.a_my_pb) CircularProgressBar mPb;
    /**
     * Set when a completed profile-picture URL is intercepted, and again by updateProfile when it
     * stores a profile. onPageFinished clears it after one reload of a my-page URL.
     */
    private boolean needToReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initHeader();
        initWebView(mWebView);
        // The first page is always the my-page root.
        mWebView.loadUrl(Strs.DOMAIN_MYPAGE);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Reloads the root but keeps the back list, unlike NoticeActivity.onNewIntent, which
        // clears it first.
        mWebView.loadUrl(Strs.DOMAIN_MYPAGE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mWebView.onResume();
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one, so
        // they are paired across onPause and onResume.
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
                // drawer. Other buttons do nothing.
                switch(btnIndex)
                {
                    case VSTitleBarView.BTN_BACK : onBackPressed();             break;
                    case VSTitleBarView.BTN_EXIT : finish();                    break;
                    case VSTitleBarView.BTN_MENU : mHeader.toggleNavigation();  break;
                }
            }
        });
        mHeader.setTitleLayout(VSTitleBarView.TYPE_TITLE, getString(R.string.mypage), true, true, false);
        mTitleBarContainer.addView(mHeader);
        // On tablets both the title container and the WebView get adjusted margins.
        if(Tool_App.isTablet()) resizeMarginForTablet(mTitleBarContainer, mWebView, 0);
    }

    @Override
    public void onBackPressed()
    {
        // While the menu is open, back only closes it and leaves the page alone.
        if(isShowingMenu())
        {
            mHeader.closeMenu();
        }
        else
        {
            if(mWebView.getUrl() == null)
            {
                // Nothing has committed yet, so there is no page to step back from.
                super.onBackPressed();
            }
            else if(mWebView.getUrl().contains(Strs.DOMAIN_CHANGE_PROFILE_PICTURE))
            {
                // From the profile-picture page, back returns to the my-page root rather than
                // stepping through history.
                goMyPageHome();
            }
            else
            {
                // History is used only when the URL is not exactly the root. For example, at the
                // root with history behind it, canGoBack is true but equals matches, so control
                // falls through and the next branch finishes the screen.
                if(mWebView.canGoBack() && !Strs.DOMAIN_MYPAGE.equals(mWebView.getUrl()))
                {
                    mWebView.goBack();
                }
                else if(mWebView.getUrl().contains(Strs.DOMAIN_MYPAGE))
                {
                    // Any URL that contains the root string closes the screen, not only an exact
                    // match.
                    finish();
                }
                else
                {
                    // A page outside my-page with no history left falls back to the base class's
                    // back handling.
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only results for the payOpen request code are used, and a result with no intent is
        // ignored.
        if (requestCode == 10000 && intent != null)
        {
            if (mWebView == null)
                return;

            String lQueryStr = intent.getStringExtra("query_string");

            // A missing or empty query string loads nothing, and the current page stays.
            if (lQueryStr != null && lQueryStr.length() > 0)
            {
                log("onActivityResult url:" + Strs.ORDER_GATEWAY + "?" + lQueryStr);
                // The gateway URL is built as gateway + "?" + query, so the query string must
                // arrive without its own leading "?".
                mWebView.loadUrl(Strs.ORDER_GATEWAY + "?" + lQueryStr);
            }
        }
        // The base class still receives every result, including ones used above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    @SuppressWarnings("deprecation")
    void addWebClient()
    {
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true stops the WebView from loading the completion URL itself. The
                // profile is taken from the URL instead.
                if (url.contains(Strs.DOMAIN_CHANGE_PROFILE_PUCTURE_COMPLETE))
                {
                    updateProfile(url);
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    // The flag is set even when updateProfile returns early, so the next my-page
                    // load still reloads.
                    needToReload = true;
                    return true;
                }
                else
                {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                log("onPageStarted url:" + url);

                // The sign-out redirect ends the screen before any title change or spinner update.
                if (url.contains(Strs.DOMAIN_SIGN_OUT_REDIRECT))
                {
                    LoginManager.getInstance().signOut();
                    finish();
                    return;
                }
                // Titles are chosen by substring in this order, so a URL containing both list
                // paths gets the reservation-history title.
                if (url.contains(Strs.DOMAIN_TICKET_ORDER_LIST))
                {
                    mHeader.setTitle(getString(R.string.reservation_history));
                }
                else if (url.contains(Strs.DOMAIN_TICKET_CANCEL_LIST))
                {
                    mHeader.setTitle(getString(R.string.reservation_cancel));
                }
                else
                {
                    mHeader.setTitle(getString(R.string.mypage));
                }

                super.onPageStarted(view, url, favicon);
                // The spinner is shown at each start and hidden either in onPageFinished or once
                // progress passes 80.
                mPb.setVisibility(View.VISIBLE);
            }

            @Override public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                log("onPageFinished");
                mPb.setVisibility(View.GONE);

                // The flag is cleared before reload, so the reloaded page finishing does not
                // trigger a second reload.
                if (needToReload && url.contains(Strs.DOMAIN_MYPAGE))
                {
                    needToReload = false;
                    mWebView.reload();
                }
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
                // error never continues. The dialog only informs, and its one button just
                // dismisses it.
                handler.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(MyPageActivity.this);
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

    /**
     * Takes the last path segment, splits it on dots, and URL-decodes the pieces from index 2
     * onward, rejoining them with dots. For example, "mypage4.profile_complete.a%20b.c" gives "a
     * b.c". A segment with fewer than three pieces stores nothing.
     */
    private void updateProfile(String url)
    {
        try
        {
            // String.split drops trailing empty strings, so for "a/b/" the last element is "b",
            // not an empty string.
            String[] lArr = url.split("/");
            log("shouldOverrideUrlLoading arr:" + lArr[lArr.length - 1]);
            String[] lProfileArr = lArr[lArr.length - 1].split("\\.");
            if (lProfileArr == null || lProfileArr.length < 3)
            {
                return;
            }

            // Each piece is decoded separately. A malformed percent escape throws
            // IllegalArgumentException, which is caught below.
            String lProfile = URLDecoder.decode(lProfileArr[2], "UTF-8");
            for(int i=3; i<lProfileArr.length; i++)
            {
                lProfile += "." + URLDecoder.decode(lProfileArr[i], "UTF-8");
            }
            log("shouldOverrideUrlLoading lProfile:" + lProfile);
            LoginManager.getInstance().setProfile(lProfile);
            needToReload = true;
        }
        catch (UnsupportedEncodingException | IllegalArgumentException e)
        {
            // If decoding fails, no profile is stored. The sign-in state is checked again instead.
            LoginManager.getInstance().checkSignedIn();
        }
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

    @Override
    void addJavaScriptInterface()
    {
        // Page script reaches these methods as CyrerioApp. They run on a thread other than the UI
        // thread.
        mWebView.addJavascriptInterface(new WebViewJavaScriptInterface(), "CyrerioApp");
    }

    private class WebViewJavaScriptInterface
    {
        @JavascriptInterface
        public void payOpen(String params)
        {
            log("payOpen params:" + params);

            final Intent lIntent = new Intent(MyPageActivity.this, PayActivity.class);
            lIntent.putExtra("url", Strs.DOMAIN_SUBMIT);
            lIntent.putExtra("params", params);
            // These flags reuse an existing PayActivity on the back stack instead of stacking a
            // new one.
            lIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The request code 10000 is the one onActivityResult matches to load the order
            // gateway.
            MyPageActivity.this.startActivityForResult(lIntent, 10000);
        }

        @JavascriptInterface
        public void ReceiveMessage(String type)
        {
            log("ReceiveMessage type:" + type);
            // The type is only logged; every call shows the same coming-soon toast.
            Tool_App.toast(MyPageActivity.this.getString(R.string.coming_soon));
        }
    }

    public void goMyPageHome()
    {
        // At the exact root only the menu closes. Any other URL, including a root URL with extra
        // text, loads the root first.
        if(Strs.DOMAIN_MYPAGE.equals(mWebView.getUrl())) mHeader.closeMenu();
        else
        {
            mWebView.loadUrl(Strs.DOMAIN_MYPAGE);
            mHeader.closeMenu();
        }
    }
}
