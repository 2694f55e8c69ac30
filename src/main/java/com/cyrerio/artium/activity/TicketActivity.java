/*
 * Shows the ticket reservation pages under the drawer header and hands payment to a native screen.
 * The bridge is installed inside initWebView, before the first load, so it exists for the first
 * page's script. A payOpen call starts PayActivity for a result. onActivityResult then appends the
 * returned query to the order gateway address and loads that in the same web view.
 */
package com.cyrerio.artium.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.Strs;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Web view of the ticket reservation pages, under the drawer header. Its page script reaches
 * payOpen as CyrerioApp, which opens PayActivity; the returned query loads the order gateway.
 */
public class TicketActivity extends SlidingDrawerWebViewActivity
{
    @Override protected int getLayoutResourceId() { return R.layout.activity_ticket; }
    @BindView(R.id.a_ticket_title) FrameLayout mTitleBarContainer;
    @BindView(R.id.a_ticket_wv) WebView mWebView;
    @BindView(R.id.a_ticket_pb) CircularProgressBar mPb;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initHeader();
        initWebView(mWebView);
        mWebView.loadUrl(Strs.DOMAIN_TICKET);
    }

    @Override void initHeader()             { initHeader(mTitleBarContainer, mWebView, R.string.ticket_reservation); }
    /**
     * Back leaves the screen on the ticket root page even when history remains. An open menu
     * closes first.
     */
    @Override public void onBackPressed()   { onBackPressed(mWebView, Strs.DOMAIN_TICKET); }
    /**
     * Goes through goHome, so nothing reloads if the ticket root is already showing.
     */
    public void goTicketHome()              { goHome(mWebView, Strs.DOMAIN_TICKET); }
    @Override void addWebClient()           { mWebView.setWebViewClient(new ProgressWebViewClient(mPb)); }
    @Override void addChromeClient()        { mWebView.setWebChromeClient(new ProgressChromeClient(mPb)); }

    @Override
    void addJavaScriptInterface()
    {
        mWebView.addJavascriptInterface(new Object()
        {
            // The web view calls this on its own thread, not the main thread.
            @JavascriptInterface
            public void payOpen(String params)
            {
                log("payOpen params:" + params);
                Intent intent = new Intent(TicketActivity.this, PayActivity.class);
                intent.putExtra("url", Strs.DOMAIN_SUBMIT);
                intent.putExtra("params", params);
                // CLEAR_TOP with SINGLE_TOP reuses a PayActivity already in the task instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // onActivityResult checks for request code 10000, so the two must stay equal.
                startActivityForResult(intent, 10000);
            }
        }, "CyrerioApp");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // A result with no data gives a null intent, so the intent is checked before the extra is
        // read.
        String query = intent == null ? null : intent.getStringExtra("query_string");
        // Only a non-empty query loads, and the result code is not checked. For example, the query
        // a=1&b=2 loads ORDER_GATEWAY + "?a=1&b=2".
        if (requestCode == 10000 && query != null && query.length() > 0) mWebView.loadUrl(Strs.ORDER_GATEWAY + "?" + query);
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
