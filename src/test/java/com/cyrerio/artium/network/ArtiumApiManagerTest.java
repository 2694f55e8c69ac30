/*
 * Drives ArtiumApiManager's four calls (version check, UUID, gateway list and login check) and
 * turns whichever callback fires into one result string. Each call gets a fresh Recorder, and
 * waitFor returns its result once a callback has written it. A MockWebServer then scripts HTTP
 * errors, empty and malformed bodies and a URL-encoded result:false body. The test also inspects
 * the recorded request's path, form body, language header and cookie.
 */
package com.cyrerio.artium.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.data.GateWayItem;
import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.artium.network.callback.CommonCallback;
import com.cyrerio.artium.network.callback.GateWayListCallback;
import com.cyrerio.artium.network.callback.LoginCallback;
import com.cyrerio.artium.network.callback.UuidCallback;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class ArtiumApiManagerTest extends RobolectricBase {

    /**
     * Takes whichever callback a call makes and writes it down.
     */
    static class Recorder implements CommonCallback, UuidCallback, GateWayListCallback, LoginCallback {
        /**
         * Volatile because the callback may run on another thread than the one polling it; it
         * stays null until a callback runs.
         */
        volatile String result;

        @Override public void onSuccess() { result = "success"; }
        @Override public void onSuccess(String pUuid) { result = "uuid " + pUuid; }
        @Override public void onSuccess(List<GateWayItem> pList) { result = "items " + pList.size(); }
        /**
         * Joins name, number, then profile, not the parameter order, so the expected strings read
         * name first.
         */
        @Override public void onSuccess(boolean pIsLogin, String pProfile, String pName, String pNo) { result = "login " + pIsLogin + " " + pName + " " + pNo + " " + pProfile; }
        @Override public void onFailure(String pErrorMsg) { result = "failure " + pErrorMsg; }
        @Override public void onFailure() { result = "failure"; }
    }

    /**
     * A new Recorder per call keeps one call's answer from showing up as the next call's result.
     */
    static String call(Consumer<Recorder> call) throws Exception {
        Recorder recorder = new Recorder();
        call.accept(recorder);
        return waitFor(() -> recorder.result);
    }

    static String checkVersion(String build) throws Exception {
        return call(r -> ArtiumApiManager.getInstance().checkVersion(Collections.singletonMap("app_version", build), r));
    }

    static String checkLogin() throws Exception {
        return call(r -> ArtiumApiManager.getInstance().checkLogin(Collections.singletonMap("device_uuid", "d-1"), r));
    }

    static String uuid() throws Exception {
        return call(r -> ArtiumApiManager.getInstance().getUuid(r));
    }

    static String gateWay() throws Exception {
        return call(r -> ArtiumApiManager.getInstance().getGateWayItemList(r));
    }

    @Test
    public void eachCallGetsItsAnswerFromTheServer() throws Exception {
        // Build 39001 passes the server's minimum and 38000 does not; the failing call's message
        // reaches onFailure(String).
        assertEquals("success", checkVersion("39001"));
        assertEquals("failure This version is no longer supported. Please update the app.", checkVersion("38000"));
        // A random UUID: 36 characters of lowercase hex digits and hyphens.
        assertTrue(uuid().matches("uuid [0-9a-f-]{36}"));
        assertEquals("items 3", gateWay());
        // With no session cookie, the login check succeeds with false and all user fields null.
        assertEquals("login false null null null", checkLogin());

        CookieManager.getInstance().setCookie("portal.example", "PHPSESSID=7f3a9c2e51d04b8a");
        // With the session cookie, the same call reports signed in, with the user's name, number
        // and profile.
        assertEquals("login true Han Jiwoo 1001 https://app.portal.example/profile/1001.jpg", checkLogin());
    }

    @Test
    public void httpErrorsEmptyAndMalformedBodiesGoToTheFailureWithoutMessage() throws Exception {
        MockWebServer mock = new MockWebServer();
        mock.start();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // The trailing slash is cut so the base is scheme, host and port only; the calls add
            // their own /api/v1/ path, as the recorded path below shows.
            pointApiAt(mock.url("").toString().replaceAll("/$", ""));
            // 500 is an HTTP error and 204 an empty body; each status queues four responses, one
            // for each call.
            for (int status : new int[] {500, 204}) {
                for (int i = 0; i < 4; i++) mock.enqueue(new MockResponse().setResponseCode(status));
                assertEquals("failure", checkVersion("39001"));
                assertEquals("failure", uuid());
                assertEquals("failure", gateWay());
                assertEquals("failure", checkLogin());
            }

            // A malformed escape fails the call and crashes no thread.
            List<Throwable> crashes = new CopyOnWriteArrayList<>();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
            // The body is not URL-encoded, and "%" followed by a quote is no valid escape, so
            // decoding it throws; the call must still end in onFailure() and not throw on another
            // thread.
            mock.enqueue(new MockResponse().setBody("{\"result\":true,\"message\":\"50%\"}"));
            assertEquals("failure", checkVersion("39001"));
            // Gives any uncaught exception time to reach the handler before the check.
            Thread.sleep(200);
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            mock.shutdown();
        }
    }

    @Test
    public void aFailedResultFailsOnlyTheVersionAndUuidCallsAndHeadersAndBodyFollowTheirRules() throws Exception {
        MockWebServer mock = new MockWebServer();
        mock.start();
        try {
            pointApiAt(mock.url("").toString().replaceAll("/$", ""));
            // One URL-encoded result:false body answers all four calls; after decoding, the "%"
            // and "+" in the message come back unchanged.
            String failed = URLEncoder.encode("{\"result\":false,\"message\":\"50% off + more\",\"data\":[],\"name\":\"A B\"}", "UTF-8");
            for (int i = 0; i < 4; i++) mock.enqueue(new MockResponse().setBody(failed));
            PrefManager.getInstance().setCLanguage("ja");
            CookieManager.getInstance().setCookie("portal.example", "PHPSESSID=abc");

            // Only the version and UUID calls treat result:false as failure, the version call
            // passing the message and the UUID call an empty one.
            assertEquals("failure 50% off + more", checkVersion("39001"));
            assertEquals("failure ", uuid());
            // The gateway call still succeeds with the empty data list, and the login call reports
            // not signed in, with the body's name and no number or profile.
            assertEquals("items 0", gateWay());
            assertEquals("login false A B null null", checkLogin());

            // The version call was made first, so its request is the first one recorded.
            RecordedRequest version = mock.takeRequest();
            assertEquals("/api/v1/version_check.php", version.getPath());
            // The parameter map goes out as a form body.
            assertEquals("app_version=39001", version.getBody().readUtf8());
            // The stored language code is sent as accept-language, and the cookie set earlier is
            // sent even though it was set for another host than the mock server's.
            assertEquals("ja", version.getHeader("accept-language"));
            assertEquals("PHPSESSID=abc", version.getHeader("Cookie"));
        } finally {
            mock.shutdown();
        }
    }
}
