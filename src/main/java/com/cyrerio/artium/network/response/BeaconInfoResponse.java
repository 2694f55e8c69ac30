/*
 * Holds one BeaconInfo payload and an error code string on top of the success flag from
 * CommonResponse. Unlike the other response types in this package, it also has setters for both
 * fields.
 */
package com.cyrerio.artium.network.response;

import com.cyrerio.artium.data.BeaconInfo;

public class BeaconInfoResponse extends CommonResponse {
    private String error_code;
    private BeaconInfo data;

    public BeaconInfoResponse(String pError_code, BeaconInfo pData) {
        error_code = pError_code;
        data = pData;
    }

    public String getError_code() {
        return error_code;
    }

    public BeaconInfo getData() {
        return data;
    }

    public void setError_code(String pError_code) {
        error_code = pError_code;
    }

    public void setData(BeaconInfo pData) {
        data = pData;
    }
}
