/*
 * Checks one full start. Before any activity runs, the application has created the artium_notice
 * notification channel and set Tool_App's context. The splash then reaches a home screen whose
 * three panels carry the expected titles and About description. A non-empty device UUID has been
 * stored on the way.
 */
package com.cyrerio.artium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;

import com.cyrerio.artium.activity.MainActivity;
import com.cyrerio.artium.lib.Tool_App;
import com.cyrerio.artium.manager.PrefManager;

import java.util.List;

import org.junit.Test;

public class StartTest extends RobolectricBase {

    @Test
    public void appStartsThroughSplashToHomeWithTheServersThreePanels() throws Exception {
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel("artium_notice"));
        assertEquals(app(), Tool_App.getContext());

        MainActivity home = StartApp.startToHome();

        List<String[]> panels = StartApp.panels(home);
        assertEquals("Book a Show", panels.get(0)[0]);
        assertEquals("Things to Enjoy", panels.get(1)[0]);
        assertEquals("About the Venue", panels.get(2)[0]);
        assertEquals("The venue's story, halls and facilities.", panels.get(2)[1]);
        assertFalse(PrefManager.getInstance().getDeviceUuid().isEmpty());
    }
}
