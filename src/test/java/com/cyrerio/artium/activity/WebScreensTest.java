/*
 * Tests the WebView screens by calling their WebViewClient callbacks and script bridges directly
 * through Robolectric's ShadowWebView. Helpers fetch the client, invoke a bridge method by
 * reflection, seed the back history, and report a certificate error whose dialog is then
 * confirmed. Tests assert on the URL the WebView was last told to load, on activities started or
 * results set, and on LoginManager's sign-in state, which all screens share.
 */
package com.cyrerio.artium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrerio.artium.R;
import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.lib.Strs;
import com.cyrerio.artium.manager.LoginManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class WebScreensTest extends RobolectricBase {

    private static WebViewClient client(WebView webView) {
        // Returns whatever client the activity installed with setWebViewClient, so the tests can
        // call its callbacks themselves.
        return shadowOf(webView).getWebViewClient();
    }

    /**
     * Calls a method of the page script bridge, as the page would.
     */
    private static void js(WebView webView, String bridge, String method, String... args) throws Exception {
        Object target = shadowOf(webView).getJavascriptInterface(bridge);
        // Bridge methods take either no argument or one String. getMethod finds public methods
        // only, and setAccessible lets the call go through even when the bridge object's class is
        // not public.
        Method m = args.length == 0 ? target.getClass().getMethod(method) : target.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        // args is cast to Object[] so that it is spread as the argument list, which is an empty
        // array for a method with no argument.
        m.invoke(target, (Object[]) args);
    }

    /**
     * The page the screen shows, then a second one followed from it, both in the history.
     */
    private static void visit(WebView webView, String next) {
        // The current URL is pushed first, so going back from the second entry lands on it.
        shadowOf(webView).pushEntryToHistory(webView.getUrl());
        shadowOf(webView).pushEntryToHistory(next);
    }

    /**
     * Reports a certificate failure to the page, taps the dialog's continue button and tells what
     * the load was then told.
     */
    private static String continueAfterSslError(WebView webView) {
        StringBuilder told = new StringBuilder();
        // The handler records which of proceed or cancel the screen calls. The SslError itself is
        // passed as null.
        client(webView).onReceivedSslError(webView, new SslErrorHandler() {
            @Override public void proceed() { told.append("proceed"); }
            @Override public void cancel() { told.append("cancel"); }
        }, null);
        // The positive button is the one tapped, yet every caller expects "cancel", so confirming
        // this dialog cancels the load.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return told.toString();
    }

    private static String started(Activity activity) {
        // Consumes one entry from the started-activity queue and throws NullPointerException if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void noticeWalksBackThroughHistoryAndItsDrawerCellReloadsTheRoot() throws Exception {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        WebView wv = notice.mWebView;
        assertEquals(Strs.DOMAIN_NOTICE, wv.getUrl());

        visit(wv, Strs.DOMAIN_NOTICE + "?idx=7");
        // With history present, back steps the WebView back one entry instead of finishing the
        // screen.
        notice.onBackPressed();
        assertEquals(Strs.DOMAIN_NOTICE, wv.getUrl());
        assertFalse(notice.isFinishing());

        wv.loadUrl(Strs.DOMAIN_NOTICE + "?idx=8");
        MainActivityTest.clickCell(notice.mHeader, R.string.notice);
        // The notice cell on the notice screen loads the root URL in place.
        assertEquals(Strs.DOMAIN_NOTICE, wv.getUrl());

        // The earlier back left the history at its first entry, so this back finishes the screen.
        notice.onBackPressed();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void locationShowsTheLocationPageAndItsOwnCellOnlyClosesTheMenu() throws Exception {
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals(Strs.DOMAIN_LOCATION, location.mWebView.getUrl());

        // toggleNavigation opens the drawer, and the screen's own cell then only closes it,
        // starting nothing.
        location.mHeader.toggleNavigation();
        MainActivityTest.clickCell(location.mHeader, R.string.location);
        assertFalse(location.mHeader.mIsSlidingDrawerOpened);
        assertEquals(null, shadowOf(location).getNextStartedActivity());

        location.onBackPressed();
        assertTrue(location.isFinishing());
    }

    @Test
    public void ticketGoesHomeAndPaysThroughPayActivity() throws Exception {
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class).setup().get();
        WebView wv = ticket.mWebView;
        assertEquals(Strs.DOMAIN_TICKET, wv.getUrl());
        wv.loadUrl(Strs.DOMAIN_TICKET + "?show=12");
        MainActivityTest.clickCell(ticket.mHeader, R.string.ticket_reservation);
        // The ticket cell likewise reloads the ticket root in place.
        assertEquals(Strs.DOMAIN_TICKET, wv.getUrl());

        // payOpen on the CyrerioApp bridge starts PayActivity for a result with request code
        // 10000. It passes the submit URL and the JSON exactly as given.
        js(wv, "CyrerioApp", "payOpen", "{\"order\":\"A1\"}");
        ShadowActivity.IntentForResult pay = shadowOf(ticket).getNextStartedActivityForResult();
        assertEquals(10000, pay.requestCode);
        assertEquals(Strs.DOMAIN_SUBMIT, pay.intent.getStringExtra("url"));
        assertEquals("{\"order\":\"A1\"}", pay.intent.getStringExtra("params"));

        // The result's query_string is appended to ORDER_GATEWAY after a "?", so order=A1&paid=1
        // gives ORDER_GATEWAY?order=A1&paid=1.
        shadowOf(ticket).receiveResult(pay.intent, 10000, new Intent().putExtra("query_string", "order=A1&paid=1"));
        assertEquals(Strs.ORDER_GATEWAY + "?order=A1&paid=1", wv.getUrl());
    }

    @Test
    public void myPageTitlesFollowTheUrlAndCompletionPagesUpdateTheSession() throws Exception {
        // My page needs a signed-in session, so the test signs in through LoginManager with a
        // session cookie and waits for isLogin before building the screen.
        CookieManager.getInstance().setCookie("portal.example", "PHPSESSID=7f3a9c2e51d04b8a");
        LoginManager.getInstance().checkSignedIn();
        waitFor(() -> LoginManager.getInstance().isLogin());
        MyPageActivity myPage = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        WebView wv = myPage.mWebView;
        assertEquals(Strs.DOMAIN_MYPAGE, wv.getUrl());

        // onPageStarted sets the header title from the page name: mypage1.order_list gives
        // reservation history and mypage2.cancel_list gives reservation cancel.
        client(wv).onPageStarted(wv, "https://app.venue.example/pages/mypage1.order_list.php", null);
        assertTrue(texts(myPage.mHeader).contains(myPage.getString(R.string.reservation_history)));
        client(wv).onPageStarted(wv, "https://app.venue.example/pages/mypage2.cancel_list.php", null);
        assertTrue(texts(myPage.mHeader).contains(myPage.getString(R.string.reservation_cancel)));

        // A profile_complete URL is intercepted, and the text after "profile_complete." is
        // URL-decoded and stored as the profile image, so %3A%2F%2F becomes "://".
        assertTrue(client(wv).shouldOverrideUrlLoading(wv, "https://app.venue.example/pages/mypage4.profile_complete.https%3A%2F%2Fcdn.example%2Fme.jpg"));
        assertEquals("https://cdn.example/me.jpg", LoginManager.getInstance().getProfile());
        // With no suffix, or with "50%", whose trailing escape is incomplete, the URL is still
        // intercepted but the stored profile stays as it was.
        assertTrue(client(wv).shouldOverrideUrlLoading(wv, "https://app.venue.example/pages/mypage4.profile_complete"));
        assertTrue(client(wv).shouldOverrideUrlLoading(wv, "https://app.venue.example/pages/mypage4.profile_complete.50%"));
        assertEquals("https://cdn.example/me.jpg", LoginManager.getInstance().getProfile());
        client(wv).onPageFinished(wv, Strs.DOMAIN_MYPAGE);
        // At this point, finishing a load of the my-page root is expected to trigger exactly one
        // reload.
        assertEquals(1, shadowOf(wv).getReloadInvocations());

        js(wv, "CyrerioApp", "payOpen", "{}");
        assertEquals(PayActivity.class.getName(), shadowOf(myPage).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The second argument is the result code, 10000, the same code PayActivity sets when it
        // closes. The returned o=9 gives ORDER_GATEWAY?o=9.
        shadowOf(myPage).receiveResult(new Intent(myPage, PayActivity.class), 10000, new Intent().putExtra("query_string", "o=9"));
        assertEquals(Strs.ORDER_GATEWAY + "?o=9", wv.getUrl());

        // Starting the signout_complete page signs the user out and finishes my page.
        client(wv).onPageStarted(wv, "https://app.venue.example/pages/account.signout_complete.php", null);
        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(myPage.isFinishing());

        MyPageActivity early = Robolectric.buildActivity(MyPageActivity.class).setup().get();
        early.mWebView.loadUrl(null); // back before the first page commits: no current URL
        early.onBackPressed();
        assertTrue(early.isFinishing());
    }

    @Test
    public void payHandsTheParamsToThePageAndReturnsTheClosingQuery() throws Exception {
        Intent start = new Intent(app(), PayActivity.class).putExtra("url", Strs.DOMAIN_SUBMIT).putExtra("params", "{\"order\":\"A1\"}");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        WebView wv = pay.mWebView;
        assertEquals(Strs.DOMAIN_SUBMIT, wv.getUrl());

        client(wv).onPageFinished(wv, Strs.DOMAIN_SUBMIT);
        // On finish, the page receives the params through getData with device and app_version
        // added after the given keys, wrapped in single quotes inside a javascript: URL.
        assertEquals("javascript:getData('{\"order\":\"A1\",\"device\":\"android\",\"app_version\":39001}')", wv.getUrl());

        // Back is consumed on the pay screen and does not finish it.
        pay.onBackPressed();
        assertFalse(pay.isFinishing());
        assertEquals("cancel", continueAfterSslError(wv));

        assertTrue(client(wv).shouldOverrideUrlLoading(wv, "market://details?id=com.example.bank"));
        assertEquals("market://details?id=com.example.bank", shadowOf(pay).getNextStartedActivity().getDataString());
        assertTrue(client(wv).shouldOverrideUrlLoading(wv, "intent://pay#Intent;scheme=ispmobile;end"));
        assertEquals("market://details?id=kvp.jjy.MispAndroid320", shadowOf(pay).getNextStartedActivity().getDataString());

        // closeAndOpen ends payment: its query becomes query_string in a result with code 10000,
        // and the screen finishes.
        assertTrue(client(wv).shouldOverrideUrlLoading(wv, "https://app.venue.example/closeAndOpen?order=A1&paid=1"));
        assertEquals(10000, shadowOf(pay).getResultCode());
        assertEquals("order=A1&paid=1", shadowOf(pay).getResultIntent().getStringExtra("query_string"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void loginChecksSignInOnCompletionAndOpensTheForgottenAccountPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView wv = login.mWebView;
        assertEquals(Strs.DOMAIN_SIGN_IN, wv.getUrl());

        // DOMAIN_FORGET is not loaded in the login WebView; it opens ForgetActivity instead.
        assertTrue(client(wv).shouldOverrideUrlLoading(wv, Strs.DOMAIN_FORGET));
        assertEquals(ForgetActivity.class.getName(), started(login));

        CookieManager.getInstance().setCookie("portal.example", "PHPSESSID=7f3a9c2e51d04b8a");
        // signin_complete sets RESULT_OK and finishes at once. The sign-in state only turns true
        // later, once the check runs with the cookie set just before.
        assertTrue(client(wv).shouldOverrideUrlLoading(wv, "https://app.venue.example/pages/account.signin_complete.php"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        waitFor(() -> LoginManager.getInstance().isLogin());
    }

    @Test
    public void forgetClosesOnTheWayBackToSignIn() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        assertEquals(Strs.DOMAIN_FORGET, forget.mWebView.getUrl());

        // The list page loads inside the forget WebView (false is returned), while a sign-in URL
        // closes the screen even when it carries a query.
        assertFalse(client(forget.mWebView).shouldOverrideUrlLoading(forget.mWebView, Strs.DOMAIN_FORGER_LIST));
        assertEquals("cancel", continueAfterSslError(forget.mWebView));
        assertTrue(client(forget.mWebView).shouldOverrideUrlLoading(forget.mWebView, Strs.DOMAIN_SIGN_IN + "?id=a"));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void extraInfoShowsItsUrlClosesWithoutOneAndOnPayClose() throws Exception {
        // Without a url extra, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(ExtraInfoActivity.class).setup().get().isFinishing());

        Intent start = new Intent(app(), ExtraInfoActivity.class).putExtra("url", Strs.DOMAIN_POLICY_TERMS);
        ExtraInfoActivity extra = Robolectric.buildActivity(ExtraInfoActivity.class, start).setup().get();
        assertEquals(Strs.DOMAIN_POLICY_TERMS, extra.mWebView.getUrl());
        assertEquals("cancel", continueAfterSslError(extra.mWebView));
        // payClose on the CyrerioPay bridge finishes the screen.
        js(extra.mWebView, "CyrerioPay", "payClose");
        assertTrue(extra.isFinishing());
    }

    @Test
    public void subShowsItsUrl() throws Exception {
        Intent start = new Intent(app(), SubActivity.class).putExtra("url", Strs.DOMAIN_ABOUT + "?lang=en");
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, start).setup().get();
        assertEquals(Strs.DOMAIN_ABOUT + "?lang=en", sub.mWebView.getUrl());
    }

    @Test
    public void theErrorViewsButtonsReloadThePageAndGoBack() throws Exception {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        WebView wv = notice.mWebView;
        visit(wv, Strs.DOMAIN_NOTICE + "?idx=7");

        // ERROR_HOST_LOOKUP for the current URL shows the error view. Refresh then hides it and
        // calls reload exactly once.
        client(wv).onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "offline", wv.getUrl());
        assertEquals(View.VISIBLE, notice.errorView.getVisibility());
        notice.findViewById(R.id.l_error_btn_refresh).performClick();
        assertEquals(1, shadowOf(wv).getReloadInvocations());
        assertEquals(View.GONE, notice.errorView.getVisibility());
        idle();

        client(wv).onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "offline", wv.getUrl());
        // The error view's back button steps back in history to the root and hides the error view.
        notice.findViewById(R.id.l_error_btn_back).performClick();
        assertEquals(Strs.DOMAIN_NOTICE, wv.getUrl());
        assertEquals(View.GONE, notice.errorView.getVisibility());
    }

    @Test
    public void anActivityRestoredFromSavedStateReturnsToSplash() throws Exception {
        // A non-null saved state passed to create makes the screen finish and start SplashActivity
        // instead.
        NoticeActivity restored = Robolectric.buildActivity(NoticeActivity.class).create(new Bundle()).get();
        assertTrue(restored.isFinishing());
        assertEquals(SplashActivity.class.getName(), started(restored));
    }
}
