/*
 * Checks that a token passed to the messaging service's onNewToken is saved as PrefManager's
 * device token.
 */
package com.cyrerio.artium.service;

import static org.junit.Assert.assertEquals;

import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.manager.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArtiumFirebaseMessagingServiceTest extends RobolectricBase {

    @Test
    public void aNewTokenIsStored() {
        Robolectric.setupService(ArtiumFirebaseMessagingService.class).onNewToken("token-2");
        assertEquals("token-2", PrefManager.getInstance().getDeviceToken());
    }
}
