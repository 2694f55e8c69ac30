/*
 * Exercises LoginManager's sign-in check and sign-out, observing them through UserInfoChangedEvent
 * posts on the default EventBus and through the WebView CookieManager. A session cookie set before
 * checkSignedIn leads to one event with the user's details. A repeat check posts nothing, and
 * signOut posts a null-user event and removes the cookie. A check that cannot reach the server
 * changes neither the state nor the name.
 */
package com.cyrerio.artium.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.data.UserInfo;
import com.cyrerio.artium.event.UserInfoChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class LoginManagerTest extends RobolectricBase {

    /**
     * Collects every UserInfoChangedEvent the bus delivers, in arrival order, so tests can count
     * and inspect them.
     */
    public static class Events {
        final List<UserInfoChangedEvent> got = new ArrayList<>();

        @Subscribe
        public void on(UserInfoChangedEvent event) {
            got.add(event);
        }
    }

    /**
     * Checks sign-in, then lets the server's answer (or its failure) arrive.
     */
    private static void check() throws Exception {
        LoginManager.getInstance().checkSignedIn();
        // There is no event to wait for when nothing should change, so a fixed second lets the
        // request answer or fail before idle() is called.
        Thread.sleep(1000);
        idle();
    }

    @Test
    public void aSignedInSessionIsAnnouncedOnceAndSignOutClearsIt() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        CookieManager.getInstance().setCookie("portal.example", "PHPSESSID=7f3a9c2e51d04b8a");

        LoginManager.getInstance().checkSignedIn();
        waitFor(() -> events.got.size() == 1);
        UserInfo user = events.got.get(0).getUserInfo();
        assertEquals("Han Jiwoo", user.getName());
        assertEquals("1001", user.getNo());
        assertEquals("https://app.portal.example/profile/1001.jpg", user.getProfile());

        // The server gives the same answer again, so no second event may be posted.
        check();
        assertEquals(1, events.got.size());

        LoginManager.getInstance().signOut();
        // signOut's event is already there when it returns, so index 1 holds its null user.
        assertNull(events.got.get(1).getUserInfo());
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(CookieManager.getInstance().getCookie("portal.example"));
    }

    @Test
    public void aFailedCheckKeepsTheState() throws Exception {
        CookieManager.getInstance().setCookie("portal.example", "PHPSESSID=7f3a9c2e51d04b8a");
        LoginManager.getInstance().checkSignedIn();
        waitFor(() -> LoginManager.getInstance().isLogin());
        // Registered only after the first sign-in, so that sign-in's event is not counted.
        Events events = new Events();
        EventBus.getDefault().register(events);

        // No server is expected on port 1, so this check's request fails.
        pointApiAt("http://127.0.0.1:1");
        check();

        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("Han Jiwoo", LoginManager.getInstance().getName());
        assertTrue(events.got.isEmpty());
    }
}
