/*
 * Hosts a payment web page in a WebView: onCreate loads the "url" extra, and the WebViewClient
 * from addWebClient routes each navigation. A close URL finishes the screen with result code 10000
 * and the URL's query. http(s) pages load in place, market links go to a store app, and any other
 * scheme goes to startPayApp as an external app intent. When the submit page finishes, the
 * "params" JSON extra gets device and app version added and is handed to the page's getData
 * function. The page can also close the screen through the CyrerioPay JavaScript bridge, and mPb
 * is shown for new loads and hidden on finish or past 80 percent.
 */
package com.cyrerio.artium.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyrerio.artium.R;
import com.cyrerio.artium.lib.Strs;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.smmlib.core.SMMLog;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class PayActivity extends WebViewActivity {

    /**
     * Sent to the submit page as the "device" property of the injected params.
     */
    private static final String DEVICE = "android";

    @BindView(R.id.a_pay_wv)
    WebView mWebView;

    @BindView(R.id.a_pay_pb)
    CircularProgressBar mPb;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWebView(mWebView);

        // A missing extra yields null here, which goes straight to loadUrl.
        String fullUrl = getIntent().getStringExtra("url");

        mWebView.loadUrl(fullUrl);
    }

    /**
     * The empty body swallows the back key, so the screen closes only through the close URL or one
     * of the JavaScript bridge methods.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // resumeTimers acts on every WebView in the process, not only this one, and is paired with
        // pauseTimers in onPause.
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    void addWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView pWebView, final String pUrl) {

                // A URL containing CLOSE_AND_OPEN ends the screen: for ".../x?a=1&b=2" the caller
                // receives "a=1&b=2" under "query_string" with result code 10000, and returning
                // true keeps the WebView from loading it.
                if (pUrl.contains(Strs.CLOSE_AND_OPEN)) {

                    Uri uri = Uri.parse(pUrl);

                    log("shouldOverrideUrlLoading query:" + uri.getQuery() );

                    Intent intent = new Intent();
                    intent.putExtra("query_string", uri.getQuery());
                    setResult(10000, intent);
                    finish();

                    return true;
                }

                if (pUrl.startsWith("http://") || pUrl.startsWith("https://")) {
                    // The spinner stays up until onPageFinished or onProgressChanged passing 80
                    // hides it.
                    mPb.setVisibility(View.VISIBLE);
                    pWebView.loadUrl(pUrl);
                    return false;
                }

                // URL이 market:// 로 시작하는 경우
                if(pUrl.startsWith("market://")) {
                    // A market link opens in a store app when one exists; if none handles it,
                    // ActivityNotFoundException makes the WebView load the URL itself.
                    try {
                        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(pUrl) );
                        startActivity(intent);
                        return true;
                    }
                    catch (ActivityNotFoundException e) {
                        mPb.setVisibility(View.VISIBLE);
                        mWebView.loadUrl(pUrl);
                        return false;
                    }
                }

                // Every remaining scheme, such as intent: URIs or app-specific schemes, is handed
                // to startPayApp, and returning true stops the WebView from trying to load it.
                startPayApp(pUrl);

                return true;
            }

            @Override
            public void onPageStarted(WebView pWebView, String pUrl, Bitmap pFavicon) {
                log("onPageStarted url:" + pUrl);
                super.onPageStarted(pWebView, pUrl, pFavicon);
            }

            @Override
            public void onPageFinished(final WebView pWebView, final String pUrl) {

                super.onPageFinished(pWebView, pUrl);

                log("onPageFinished" );

                // The test runs on the constant, so it matches when the finished page URL is a
                // substring of DOMAIN_SUBMIT, for example equal to it.
                if(Strs.DOMAIN_SUBMIT.contains(pUrl)) {
                    String params = getIntent().getStringExtra("params");

                    Gson gson = new Gson();

                    JsonParser parser = new JsonParser();
                    // The cast requires the "params" extra to hold a JSON object; a JSON array or
                    // primitive fails here.
                    JsonObject paramJson = (JsonObject) parser.parse(params);

                    paramJson.addProperty( "device", DEVICE );
                    paramJson.addProperty( "app_version", Tool_App.getAppVersionCode() );

                    params = gson.toJson( paramJson );

                    log("onPageFinished DOMAIN_SUBMIT Params:" + params);

                    // Backslashes are doubled so the JSON survives as a JavaScript string literal:
                    // a JSON \" becomes \\" in the script, which the page reads back as \".
                    mWebView.loadUrl("javascript:getData('" + params.replace("\\", "\\\\") + "')");
                }

                // Runs for every finished page, whether or not data was injected.
                mPb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView pWebView, int pErrorCode, String pDescription, String pFailingUrl) {
                showErrorView();
            }

            @Override
            public void onReceivedSslError(final WebView pWebView, final SslErrorHandler pHandler, SslError pSslError) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pHandler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pHandler.cancel();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    void addChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
                public void onProgressChanged(WebView pWebView, int pNewProgress) {
                log("onProgressChanged newProgress:" + pNewProgress);
                // Hides the spinner before onPageFinished once progress passes 80 of 100.
                if(pNewProgress > 80){
                    mPb.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsAlert(WebView pWebView, String pUrl, String pMessage, JsResult pJsResult) {

                log("onJsAlert url:" + pUrl);
                return super.onJsAlert(pWebView, pUrl, pMessage, pJsResult);
            }

        });
    }

    @Override
    void addJavaScriptInterface() {
        // Page scripts reach the bridge as window.CyrerioPay, e.g. CyrerioPay.payClose().
        mWebView.addJavascriptInterface(new WebViewJavaScriptInterface(), "CyrerioPay");
    }

    /**
     * Launches the app behind a non-web URL: if no activity resolves the parsed intent, the user
     * is sent to the store page of its package; otherwise a VIEW intent is started on the intent's
     * data URI.
     */
    public void startPayApp(String pUrl) {
        try {
            log("startPayApp ");
            // URI_INTENT_SCHEME reads "intent:" URIs whose "#Intent;...;end" fragment carries
            // package, scheme and extras.
            Intent intent = Intent.parseUri(pUrl, Intent.URI_INTENT_SCHEME);

            if (getPackageManager().resolveActivity(intent, 0) == null) {
                log("startPayApp intent.getPackage():" + intent.getPackage());

                // With no package in the URI, two URL keywords map to fixed packages; any other
                // URL returns without opening anything.
                if (intent.getPackage() == null) {
                    if (pUrl.contains("ahnlabv3"))
                        intent.setPackage("com.ahnlab.v3mobileplus");
                    else if (pUrl.contains("ispmobile"))
                        intent.setPackage("kvp.jjy.MispAndroid320");
                    else
                        return;
                }

                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage()));
                startActivity(intent);
            }
            else {
                log("startPayApp getPackage:" + intent.getPackage());
                // Only the data URI is reused, so the parsed intent's package, component and
                // extras are not carried into this launch.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));
                startActivity(intent);
            }
        }
        catch (Throwable e) {
            // URI parse errors, a missing activity or a null data string all end here; they are
            // logged and the page stays as it is.
            SMMLog.e(e);
        }
    }

    public class WebViewJavaScriptInterface {

        @JavascriptInterface
        public void payClose() {
            log( "payClose" );
            hideKeyboard();
            finish();
        }

        @JavascriptInterface
        public void payCloseMoveMyPage() {
            // Closes exactly like payClose; neither method sets a result, so the caller gets
            // RESULT_CANCELED.
            log( "payCloseMoveMyPage" );
            hideKeyboard();
            finish();
        }
    }

}
