/*
 * Holds one process-wide FirebaseAnalytics handle behind a static instance. init can only be
 * called within this package and has to run before getInstance, which returns null until then.
 * Calling init again replaces the instance.
 */
package com.cyrerio.artium.lib;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper implements AnalyticsInterface
	{
		private FirebaseAnalytics firebaseAnalytics;

		private static AnalyticsHelper INSTANCE = null;

		private AnalyticsHelper(Context context)
		{
			this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
		}

		static void init(Context context)
		{
			AnalyticsHelper.INSTANCE = new AnalyticsHelper(context);
		}

		public static AnalyticsHelper getInstance()
		{
			return AnalyticsHelper.INSTANCE;
		}
	}
