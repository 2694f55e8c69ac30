/*
 * Holds a gateway entry's large and small icon image addresses, which Gson reads from the "large"
 * and "small" JSON keys.
 */
package com.cyrerio.artium.data;

import com.google.gson.annotations.SerializedName;

public class GateWayIcon
	{
		@SerializedName("large")
		private String largeImgUrl;
		@SerializedName("small")
		private String smallImgUrl;

		public GateWayIcon(String largeImgUrl, String smallImgUrl)
		{
			this.largeImgUrl = largeImgUrl;
			this.smallImgUrl = smallImgUrl;
		}

		public String getLargeImgUrl()
		{
			return this.largeImgUrl;
		}

		public String getSmallImgUrl()
		{
			return this.smallImgUrl;
		}
	}
