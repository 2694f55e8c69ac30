package com.cyrerio.artium.data;

/**
 * A panel's picture: Gson fills url and link from the JSON keys of the same names.
 */
public class GateWayImg
	{
		private String url;
		private String link;

		public GateWayImg(String url, String link)
		{
			this.url = url;
			this.link = link;
		}

		public String getUrl()
		{
			return this.url;
		}

		public String getLink()
		{
			return this.link;
		}
	}
