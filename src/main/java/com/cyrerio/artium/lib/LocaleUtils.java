/*
 * Applies a language code to the default Locale and to the app's resource configuration. The code
 * comes from the stored preference or from the caller. Also maps three-letter ISO language codes
 * to two-letter ones.
 */
package com.cyrerio.artium.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.cyrerio.artium.manager.PrefManager;

import java.util.Locale;

public class LocaleUtils
	{
		public static void initialize(Context context)
		{
			LocaleUtils.setLocale(context, PrefManager.getInstance().getCLanguage());
		}

		public static void initialize(Context context, String language)
		{
			LocaleUtils.setLocale(context, language);
		}

		public static boolean setLocale(Context context, String language)
		{
			return LocaleUtils.updateResources(context, language);
		}

		private static boolean updateResources(Context context, String language)
		{

			Locale locale = new Locale(language);
			Locale.setDefault(locale);

			Resources resources = context.getResources();

			Configuration config = resources.getConfiguration();

			context.createConfigurationContext(config);

			// Setting the locale on the configuration and then calling updateConfiguration is what
			// makes later resource lookups return strings in the chosen language.
			config.locale = locale;

			resources.updateConfiguration(config, resources.getDisplayMetrics());

			return true;
		}

		public static String convertISO2Language(String iso)
		{
			// Any two-letter input is returned unchanged. Three-letter codes other than jpn, kor
			// and zho map to "en", so "fra" gives "en". A null iso throws.
			if(iso.length() == 2) return iso;

			String language = null;
			switch(iso)
			{
				case "jpn":
					language = "ja";
					break;
				case "kor":
					language = "ko";
					break;
				case "zho":
					language = "zh";
					break;
				case "eng":
				default:
					language = "en";
					break;
			}

			return language;
		}
	}
