/*
 * Callback for a request whose success carries no data; failures arrive through FailureCallback.
 */
package com.cyrerio.artium.network.callback;

public interface CommonCallback extends FailureCallback {
    void onSuccess();
}
