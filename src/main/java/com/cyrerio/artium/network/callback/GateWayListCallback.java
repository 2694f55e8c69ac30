/*
 * Callback that hands over a gateway item list on success, plus the inherited failure methods.
 */
package com.cyrerio.artium.network.callback;

import com.cyrerio.artium.data.GateWayItem;

import java.util.List;

public interface GateWayListCallback extends FailureCallback {
    void onSuccess(List<GateWayItem> pGateWayItemList);
}
