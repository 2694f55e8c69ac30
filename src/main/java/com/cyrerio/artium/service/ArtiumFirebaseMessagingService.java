/*
 * Receives Firebase Cloud Messaging callbacks on Android. Each registration token Firebase issues
 * through onNewToken is logged and passed to setDeviceToken on the PrefManager singleton. This
 * happens again on every refresh, so preferences receive the newest token.
 */
package com.cyrerio.artium.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyrerio.artium.manager.PrefManager;

public class ArtiumFirebaseMessagingService extends FirebaseMessagingService {
    private final String TAG = ArtiumFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String pToken) {
        Log.d(TAG, pToken);

        PrefManager.getInstance().setDeviceToken(pToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public void onDeletedMessages() {

    }
}
