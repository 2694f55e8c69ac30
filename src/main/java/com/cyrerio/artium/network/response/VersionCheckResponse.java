/*
 * Carries a message string from a version check alongside the inherited success flag.
 */
package com.cyrerio.artium.network.response;

public class VersionCheckResponse extends CommonResponse {
    private String message;

    public VersionCheckResponse(String pMessage) {
        message = pMessage;
    }

    public String getMessage() {
        return message;
    }
}
