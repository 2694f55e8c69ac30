/*
 * Sets up the application process in onCreate. It initializes preferences, creates the
 * notification channel, registers with the shared helper library, and configures cookies, image
 * caching, analytics and push notifications. It also acts as the library's ISMMProject, supplying
 * the locale code, string formatting and date parsing. PrefManager goes first because later locale
 * lookups read the stored language from it.
 */
package com.cyrerio.artium.lib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.webkit.CookieSyncManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.neovisionaries.i18n.LocaleCode;
import com.onesignal.OneSignal;
import com.cyrerio.artium.R;
import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.smmlib.core.ISMMProject;
import com.cyrerio.smmlib.core.SMMLog;
import com.cyrerio.smmlib.core.SMMProject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidApp extends MultiDexApplication implements ISMMProject
	{


		private Thread.UncaughtExceptionHandler mSystemUncaughtException;
		long mCaughtTime = 0;
		final long mCaughtInterval = 5 * (60000);

		private static void log(String message)
		{
			SMMLog.d("Application] " + message);
		}

		@Override
		public void onCreate()
		{
			super.onCreate();

			PrefManager.init(this);

			/**
			 * @property Create Channel for Notification
			 */
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				// Notification channels exist only from Android O on, so older versions skip this
				// block. High importance lets notifications on this channel show as heads-up.
				String channelId = this.getString(R.string.default_notification_channel_id);
				String channelName = this.getString(R.string.default_notification_channel_name);
				NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
				notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
			}

			// Registers this app with the shared helper, passing the four language codes the app
			// supports.
			Tool_App.init(this, this, "ARTIUM_Android", false, new String[]{"en", "ko", "ja", "zh"});

			Tool_App.getHandler();
			SMMProject.setProject(this);

			CookieSyncManager.createInstance(this);

			// With debugging off, Strs.getAPIDomain picks the release host.
			SMMLog.setDebugging(false);

			// The memory cache and the bitmap pool each get 5 * 3145728 = 15728640 bytes (15 MiB).
			// setup comes before Glide.get, which then uses this configuration.
			Glide.setup(new GlideBuilder(Tool_App.getContext()).setMemoryCache(new LruResourceCache(5 * 3145728)).setBitmapPool(new LruBitmapPool(5 * 3145728)));
			Glide.get(Tool_App.getContext()).setMemoryCategory(MemoryCategory.NORMAL);

			AnalyticsHelper.init(this);

			/**
			 * @caution OneSignal Setting
			 */
			OneSignal.startInit(this)
					.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
					.unsubscribeWhenNotificationsAreDisabled(true)
					.init();
		}

		@Override
		public LocaleCode getLocaleCode()
		{
			return Tool_App.getLocaleCode();
		}

		@Override
		public String format(String format, Object... args)
		{
			return String.format(format, args);
		}

		@Override
		public Date parseFromDateTimeFormat(String source) throws Exception
		{
			// Builds a new SimpleDateFormat on each call, so concurrent callers never share a
			// formatter. It uses the default locale and time zone and throws ParseException when
			// the start of source does not fit the pattern.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(source);
		}
	}
