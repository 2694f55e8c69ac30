/*
 * Holds one text in Korean, Japanese, English and Chinese and returns the version for a two-letter
 * code. Any code that does not match returns English, so "fr" gives en.
 */
package com.cyrerio.artium.data;

public class GateWayString
	{
		private String ko;
		private String ja;
		private String en;
		private String zh;

		public GateWayString(String ko, String ja, String en, String zh)
		{
			this.ko = ko;
			this.ja = ja;
			this.en = en;
			this.zh = zh;
		}

		public String getString(String language)
		{
			switch(language)
			{
				case "ko":
					return this.ko;
				case "ja":
					return this.ja;
				case "zh":
					return this.zh;
				default:
					return this.en;
			}
		}
	}
