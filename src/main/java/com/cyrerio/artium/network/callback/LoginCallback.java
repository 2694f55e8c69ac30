/*
 * Callback for a login result: login flag, profile image URL, nickname and user number.
 */
package com.cyrerio.artium.network.callback;

public interface LoginCallback extends FailureCallback {
    void onSuccess(boolean pIsLogin, String pProfileImageUrl, String pNickName, String pUserNo);
}
