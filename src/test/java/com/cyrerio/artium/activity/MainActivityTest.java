/*
 * Exercises MainActivity's gateway panels, error view and sliding drawer by reading private fields
 * through StartApp.field and by dispatching touches or clicks. Each test builds a fresh
 * MainActivity and waits for the first panel title before acting. Drawer checks go through mHeader
 * and find cells by their visible label. Started activities are read from Robolectric's shadow
 * queue, and each read consumes one entry, so a null read shows that nothing was started since the
 * last read.
 */
package com.cyrerio.artium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.cyrerio.artium.R;
import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.StartApp;
import com.cyrerio.artium.lib.Strs;
import com.cyrerio.artium.manager.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends RobolectricBase {

    /**
     * Built without an intent and without running the splash first, unlike StartApp.startToHome.
     */
    private static MainActivity home() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !StartApp.panels(home).get(0)[0].isEmpty());
        return home;
    }

    private static View panel(MainActivity home, int index) throws Exception {
        // Indexes mViewArr directly, with index 0 as the top panel, the same order StartApp.panels
        // uses.
        return (View) ((Object[]) StartApp.field(StartApp.gateWay(home.getWindow().getDecorView()), "mViewArr"))[index];
    }

    private static void tap(View view) throws Exception {
        // Down and up share one downTime, 50 ms apart at (5, 5) inside the view, so the panel
        // receives a real touch pair; performClick would skip touch dispatch entirely.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Waits for the gateway's mIsAnimating to clear, so the second tap on a panel lands after
        // the first one's animation has ended.
        waitFor(() -> !(Boolean) StartApp.field(StartApp.gateWay(view.getRootView()), "mIsAnimating"));
    }

    @Test
    public void tappingAPanelSelectsItAndTappingTheSelectedOneOpensIt() throws Exception {
        MainActivity home = home();

        tap(panel(home, 2));
        // mSelectView holds the selected index boxed, so it is compared with the Integer 2.
        assertEquals(2, StartApp.field(StartApp.gateWay(home.getWindow().getDecorView()), "mSelectView"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // A second tap on the panel that is already selected opens it as SubActivity, with the
        // About URL plus the English language suffix.
        tap(panel(home, 2));
        Intent sub = shadowOf(home).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(Strs.DOMAIN_ABOUT + "?lang=en", sub.getStringExtra("url"));
    }

    @Test
    public void theMoreButtonsOpenTheTheatreIntroAndFunOnlySaysComingSoon() throws Exception {
        MainActivity home = home();

        ((View) StartApp.field(panel(home, 0), "mIVMore")).performClick();
        // Panel 0's more button opens the theatre intro URL with ?lang=en appended.
        assertEquals(Strs.DOMAIN_THEATRE_INTRO + "?lang=en", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        ((View) StartApp.field(panel(home, 1), "mIVMore")).performClick();
        idle();
        assertEquals(home.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRefreshLoadsAgain() throws Exception {
        // Nothing is expected to answer on port 1 of the loopback address, so the first load fails
        // and the error view appears.
        pointApiAt("http://127.0.0.1:1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> home.errorView.getVisibility() == View.VISIBLE);

        pointApiAt(server.baseUrl());
        // Refresh is clicked only after the API points back at the server, so the retried load can
        // succeed.
        home.findViewById(R.id.l_error_btn_refresh).performClick();

        // The error view hides at once on refresh, before the panels have filled.
        assertEquals(View.GONE, home.errorView.getVisibility());
        waitFor(() -> !StartApp.panels(home).get(0)[0].isEmpty());
    }

    /**
     * Clicks mFLNavigation inside the header's mTitleBar. Both field names must match the header
     * and title bar classes exactly.
     */
    static void clickMenu(SlidingDrawerBaseActivity activity) throws Exception {
        ((View) StartApp.field(StartApp.field(activity.mHeader, "mTitleBar"), "mFLNavigation")).performClick();
    }

    /**
     * The TextView under root that reads text, shown or not.
     */
    static TextView findText(View root, String text) {
        // Matches the exact full text and returns the first hit in child order, or null when none
        // matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the drawer cell whose label reads the given string.
     */
    static void clickCell(View header, int label) {
        ((View) findText(header, header.getContext().getString(label)).getParent()).performClick();
    }

    @Test
    public void theMenuButtonOpensAndClosesTheDrawerAndItsCellsOpenTheirScreens() throws Exception {
        MainActivity home = home();
        ShadowActivity shadow = shadowOf(home);

        // The menu button toggles, so a second click returns mIsSlidingDrawerOpened to false.
        clickMenu(home);
        assertTrue(home.mHeader.mIsSlidingDrawerOpened);
        clickMenu(home);
        assertFalse(home.mHeader.mIsSlidingDrawerOpened);

        // The cells are clicked while the drawer is closed. findText ignores visibility, and
        // performClick does not need the view to be shown.
        clickCell(home.mHeader, R.string.notice);
        assertEquals(NoticeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        clickCell(home.mHeader, R.string.ticket_reservation);
        assertEquals(TicketActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        clickCell(home.mHeader, R.string.location);
        assertEquals(LocationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        clickCell(home.mHeader, R.string.settings);
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        clickCell(home.mHeader, R.string.login);
        // Login is started for a result that carries BaseActivity.SIGN_IN_REQUEST_CODE.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(BaseActivity.SIGN_IN_REQUEST_CODE, login.requestCode);

        clickMenu(home);
        // The Home cell on the home screen closes the drawer and leaves the activity unfinished.
        clickCell(home.mHeader, R.string.home);
        assertFalse(home.mHeader.mIsSlidingDrawerOpened);
        assertFalse(home.isFinishing());
    }

    @Test
    public void theDrawerFollowsSignInAndThenOpensMyPage() throws Exception {
        MainActivity home = home();
        // While signed out, the drawer shows the sign-in guide text.
        assertTrue(findText(home.mHeader, home.getString(R.string.login_guide)) != null);

        // A session cookie is set first and the sign-in check is run after it. waitFor is given a
        // TextView here instead of a boolean, and the wait ends once the drawer shows the
        // signed-in user's name.
        CookieManager.getInstance().setCookie("portal.example", "PHPSESSID=7f3a9c2e51d04b8a");
        LoginManager.getInstance().checkSignedIn();
        waitFor(() -> findText(home.mHeader, "Han Jiwoo"));

        // Once signed in, the My Page cell is present and opens MyPageActivity.
        clickCell(home.mHeader, R.string.mypage);
        assertEquals(MyPageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
