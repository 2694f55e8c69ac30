/*
 * Covers SplashActivity's start checks: the validate_version value from Firebase Remote Config,
 * the stored device UUID, and the two failure paths that show the network dialog. setConsoleValues
 * sets what the config fetch yields: null makes it fail and an empty map succeeds with no values.
 * pointApiAt redirects the API base URL. Each failure test undoes the failure, clicks the dialog's
 * neutral button and expects MainActivity to start.
 */
package com.cyrerio.artium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyrerio.artium.R;
import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.manager.PrefManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashActivityTest extends RobolectricBase {

    /**
     * Accepts only the latest alert dialog that is showing with exactly the given string resource
     * as its message. The value the condition returns is what waitFor hands back, so callers get
     * the dialog itself.
     */
    private static AlertDialog dialogSaying(int message) throws Exception {
        String text = app().getString(message);
        return waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && text.equals(shadowOf(dialog).getMessage().toString()) ? dialog : null;
        });
    }

    @Test
    public void aRequiredNewerBuildShowsTheForceUpdateDialog() throws Exception {
        // Build 39002 is above the 39001 the app reports as app_version in the pay test, and
        // required is true, so the forced-update message is expected.
        FirebaseRemoteConfig.setConsoleValues(Collections.singletonMap("validate_version", "{\"build_version\":\"39002\",\"required\":true}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        dialogSaying(R.string.msg_force_update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent market = shadowOf(app()).getNextStartedActivity();
        // The store details URI names the app's own package.
        assertEquals("market://details?id=com.cyrerio.artium", market.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUuidIsKeptOnTheWayHome() throws Exception {
        // A UUID set before the splash starts must be the one still stored after MainActivity is
        // started.
        PrefManager.getInstance().setDeviceUuid("stored-uuid");
        Robolectric.buildActivity(SplashActivity.class).setup();

        nextStarted(MainActivity.class);
        assertEquals("stored-uuid", PrefManager.getInstance().getDeviceUuid());
    }

    @Test
    public void aFailedConfigFetchShowsTheNetworkDialogWhoseRefreshFetchesAgain() throws Exception {
        FirebaseRemoteConfig.setConsoleValues(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = dialogSaying(R.string.network_message);

        // The empty map lets the retried fetch succeed with no validate_version, so nothing stops
        // the way to MainActivity.
        FirebaseRemoteConfig.setConsoleValues(Collections.<String, String>emptyMap());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        nextStarted(MainActivity.class);
    }

    @Test
    public void aFailedUuidFetchShowsTheNetworkDialogWhoseRefreshFetchesItAgain() throws Exception {
        pointApiAt("http://127.0.0.1:1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = dialogSaying(R.string.network_message);

        pointApiAt(server.baseUrl());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        nextStarted(MainActivity.class);
        // The retry fetched a UUID and stored it, non-empty.
        assertTrue(PrefManager.getInstance().getDeviceUuid().length() > 0);
    }
}
