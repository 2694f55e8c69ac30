/*
 * Carries one beacon message read by Gson, with a title and content in each of four languages plus
 * an image address. getTitle and getContent choose the text by a two-letter language code.
 * Equality and hashing use only the message UID.
 */
package com.cyrerio.artium.data;

import com.google.gson.annotations.SerializedName;

public class BeaconMessage
	{
		@SerializedName("UID")
		private int uid;
		@SerializedName("MESSAGE_UID")
		private String messageUid;
		@SerializedName("KEY")
		private String key;
		@SerializedName("TITLE_KO")
		private String koTitle;
		@SerializedName("CONTENT_KO")
		private String koContent;
		@SerializedName("TITLE_EN")
		private String enTitle;
		@SerializedName("CONTENT_EN")
		private String enContent;
		@SerializedName("TITLE_JA")
		private String jaTitle;
		@SerializedName("CONTENT_JA")
		private String jaContent;
		@SerializedName("TITLE_ZH")
		private String zhTitle;
		@SerializedName("CONTENT_ZH")
		private String zhContent;
		@SerializedName("IMG_URL")
		private String imgUrl;

		public BeaconMessage(int uid, String messageUid, String key, String koTitle, String koContent, String enTitle, String enContent, String jaTitle, String jaContent, String zhTitle, String zhContent, String imgUrl)
		{
			this.uid = uid;
			this.messageUid = messageUid;
			this.key = key;
			this.koTitle = koTitle;
			this.koContent = koContent;
			this.enTitle = enTitle;
			this.enContent = enContent;
			this.jaTitle = jaTitle;
			this.jaContent = jaContent;
			this.zhTitle = zhTitle;
			this.zhContent = zhContent;
			this.imgUrl = imgUrl;
		}

		public String getMessageUid()
		{
			return this.messageUid;
		}

		public String getImgUrl()
		{
			return this.imgUrl;
		}

		/**
		 * Only "ko", "ja" and "zh" match exactly. Any other code, such as "en" or "fr", falls back
		 * to English, and a null language throws in the string switch.
		 */
		public String getTitle(String language)
		{
			switch(language)
			{
				case "ko":
					return this.koTitle;
				case "ja":
					return this.jaTitle;
				case "zh":
					return this.zhTitle;
				default:
					return this.enTitle;
			}
		}

		/**
		 * Chooses the same way as getTitle: "zh" returns the Chinese content and "de" returns the
		 * English content.
		 */
		public String getContent(String language)
		{
			switch(language)
			{
				case "ko":
					return this.koContent;
				case "ja":
					return this.jaContent;
				case "zh":
					return this.zhContent;
				default:
					return this.enContent;
			}
		}

		@Override
		public boolean equals(Object o)
		{
			if(this == o) return true;
			if(o == null || getClass() != o.getClass()) return false;
			BeaconMessage that = (BeaconMessage)o;
			// Two messages with the same messageUid are equal even if their texts differ, so
			// duplicates across beacons collapse in a set.
			return that.messageUid.equals(this.messageUid);
		}

		@Override
		public int hashCode()
		{
			return this.messageUid.hashCode();
		}
	}
