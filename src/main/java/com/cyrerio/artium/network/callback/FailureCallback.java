/*
 * Failure half of every network callback here, with or without an error message.
 */
package com.cyrerio.artium.network.callback;

public interface FailureCallback {
    void onFailure(String pErrorMsg);
    void onFailure();
}
