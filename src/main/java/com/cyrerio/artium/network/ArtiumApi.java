/*
 * Declares the server endpoints for Retrofit, which generates the calls. Each path is resolved
 * against the base URL ending in /api/v1/ that ArtiumApiManager sets. The form-encoded POSTs send
 * each map entry as a form field, and Retrofit rejects a null key or value there; the GET
 * endpoints send no parameters.
 */
package com.cyrerio.artium.network;

import com.cyrerio.artium.network.response.BeaconInfoResponse;
import com.cyrerio.artium.network.response.BeaconListResponse;
import com.cyrerio.artium.network.response.GateWayItemListResponse;
import com.cyrerio.artium.network.response.LoginResponse;
import com.cyrerio.artium.network.response.UuidResponse;
import com.cyrerio.artium.network.response.VersionCheckResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ArtiumApi
{
	@FormUrlEncoded
	@POST("version_check.php")
	Call< VersionCheckResponse > checkVersion( @FieldMap Map< String, String > params );
	
	@GET("get_device_uuid.php")
	Call< UuidResponse > getUuid();
	
	@GET("main_list.php")
	Call< GateWayItemListResponse > getGateWayItemList();
	
	@GET("get_all_beacons.php")
	Call< BeaconListResponse > getBeaconList();
	
	@FormUrlEncoded
	@POST("post_beacon_info.php")
	Call< BeaconInfoResponse > getBeaconInfo( @FieldMap Map< String, String > params );
	
	@FormUrlEncoded
	@POST("login_check.php")
	Call< LoginResponse > checkLogin( @FieldMap Map< String, String > params );
}
