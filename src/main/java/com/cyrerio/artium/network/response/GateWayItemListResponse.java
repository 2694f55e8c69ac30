/*
 * Holds a gateway item list, a total count and an update string, and Gson's @SerializedName maps
 * the JSON key "data" onto the list. A null list is returned as a new empty list that is not
 * stored, so adding to it changes nothing. isEmpty checks only totalCount.
 */
package com.cyrerio.artium.network.response;

import com.google.gson.annotations.SerializedName;
import com.cyrerio.artium.data.GateWayItem;

import java.util.ArrayList;
import java.util.List;

public class GateWayItemListResponse extends CommonResponse {

    private int totalCount;
    private String update;
    @SerializedName("data")
    private List<GateWayItem> gateWayItemList;

    public GateWayItemListResponse(int pTotalCount, String pUPdate, List<GateWayItem> pGateWayItemList) {
        totalCount = pTotalCount;
        update = pUPdate;
        gateWayItemList = pGateWayItemList;
    }

    public List<GateWayItem> getGateWayItemList() {
        return gateWayItemList == null ? new ArrayList<>() : gateWayItemList;
    }

    public boolean isEmpty() {
        return (totalCount == 0) ? true : false;
    }
}
