/*
 * Holds a device UUID, which Gson fills from the JSON key "device_uuid", alongside the inherited
 * success flag.
 */
package com.cyrerio.artium.network.response;

import com.google.gson.annotations.SerializedName;

public class UuidResponse extends CommonResponse {

    @SerializedName("device_uuid")
    private String uuid;

    public UuidResponse(String pUuid) {
        uuid = pUuid;
    }

    public String getUuid() {
        return uuid;
    }
}
