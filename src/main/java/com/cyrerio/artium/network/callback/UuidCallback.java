/*
 * Callback that hands over a device UUID string and re-declares both inherited failure methods
 * unchanged.
 */
package com.cyrerio.artium.network.callback;

public interface UuidCallback extends FailureCallback {
    void onSuccess(String pUuid);
    @Override
    void onFailure(String pErrorMsg);
    @Override
    void onFailure();

}
