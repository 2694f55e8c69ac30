/*
 * Wraps a BeaconInfo list with a total count and the inherited success flag. getBeaconInfoList
 * never returns null. isEmpty reads only totalCount, so it can disagree with the list's actual
 * size.
 */
package com.cyrerio.artium.network.response;

import com.cyrerio.artium.data.BeaconInfo;

import java.util.ArrayList;
import java.util.List;

public class BeaconListResponse extends CommonResponse {

    private int totalCount;
    private List<BeaconInfo> beaconInfoList;

    public BeaconListResponse(int pTotalCount, List<BeaconInfo> pBeaconInfoList) {
        totalCount = pTotalCount;
        beaconInfoList = pBeaconInfoList;
    }

    public List<BeaconInfo> getBeaconInfoList() {
        return beaconInfoList == null ? new ArrayList<>() : beaconInfoList;
    }

    public boolean isEmpty() {
        return (totalCount == 0) ? true : false;
    }
}
