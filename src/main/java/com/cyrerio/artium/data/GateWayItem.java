/*
 * Represents one gateway list entry read by Gson: a type, a localized title, description, subtitle
 * and sub-description, an image with its link, an icon pair, and create/update strings. The text
 * getters hand language selection to GateWayString. The image and icon getters read from the
 * nested objects, so each getter needs its nested object to be present.
 */
package com.cyrerio.artium.data;

import com.google.gson.annotations.SerializedName;

public class GateWayItem
	{
		private int idx;
		private String type;
		private GateWayString title;
		private GateWayString description;
		@SerializedName("sub_title")
		private GateWayString subtitle;
		@SerializedName("sub_description")
		private GateWayString subdescription;
		@SerializedName("img")
		private GateWayImg imgData;
		@SerializedName("icon")
		private GateWayIcon iconData;
		private String create;
		private String update;

		public GateWayItem(int idx, String type, GateWayString title, GateWayString description, GateWayString subtitle, GateWayString subdescription, GateWayImg imgData, GateWayIcon iconData, String create, String update)
		{
			this.idx = idx;
			this.type = type;
			this.title = title;
			this.description = description;
			this.subtitle = subtitle;
			this.subdescription = subdescription;
			this.imgData = imgData;
			this.iconData = iconData;

			this.create = create;
			this.update = update;
		}

		public String getType()
		{
			return this.type;
		}

		public String getTitle(String language)
		{
			return this.title.getString(language);
		}

		public String getDescription(String language)
		{
			return this.description.getString(language);
		}

		public String getSubtitle(String language)
		{
			return this.subtitle.getString(language);
		}

		public String getSubdescription(String language)
		{
			return this.subdescription.getString(language);
		}

		public String getImgUrl()
		{
			return this.imgData.getUrl();
		}

		public String getLinkUrl()
		{
			return this.imgData.getLink();
		}

		/**
		 * Only "large" selects the large icon. Every other size string, for example "small" or
		 * "medium", returns the small icon.
		 */
		public String getIconImgUrl(String size)
		{
			switch(size)
			{
				case "large":
					return this.iconData.getLargeImgUrl();
			}

			return this.iconData.getSmallImgUrl();
		}
	}
