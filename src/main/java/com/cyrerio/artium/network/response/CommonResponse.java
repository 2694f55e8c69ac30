/*
 * Base for the response types, carrying one success flag that isSuccessful reads back.
 */
package com.cyrerio.artium.network.response;

public class CommonResponse {
    private boolean result;

    public void setResult(boolean pResult) {
        result = pResult;
    }

    public boolean isSuccessful() {
        return result;
    }
}
