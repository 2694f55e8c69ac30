/*
 * Extends the shared library's app helper with app-specific tools: tracking activities with a size
 * cap, dp-to-pixel conversion that scales up on tablets, posting to a static Handler, choosing the
 * locale from the stored language, and checking whether the screen is on. The attached-activity
 * list and the handler are static state shared by every caller.
 */
package com.cyrerio.artium.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.neovisionaries.i18n.LocaleCode;
import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.smmlib.android.SMM_Tool_App;

import java.util.Vector;

public class Tool_App extends SMM_Tool_App
	{
		public static void log(String msg)
		{
			Log.d("ARTIUM", msg);
		}

		/**
		 * Created when the class loads, so it binds to the looper of the thread that initializes
		 * Tool_App.
		 */
		private static Handler handler = new Handler();

		public static void attach(Activity act)
		{
			Vector<Activity> vector = getAttachedActivity();
			// When there are more than 20 activities, the one at index 10 is finished before the
			// new one is added. This method does not remove it from the vector.
			if(vector.size() > 20)
			{
				log("attach remove activity size:" + vector.size());
				vector.get(10).finish();
			}
			vector.add(act);
		}

		public static int dp(final float dp)
		{
			// On large or bigger screens the result is 1.5 times larger. At density 2.0, 10 dp
			// gives 10 * 2.0 * 1.5 + 0.5 = 30.5, which truncates to 30 on a tablet, while a phone
			// gets 20.5, which truncates to 20.
			if(Tool_App.isTablet()) return (int)((getContext().getResources().getDisplayMetrics().density * dp) * 1.5f + 0.5f);

			return (int)(Tool_App.getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
		}

		public static int dpp(final float dp)
		{
			return (int)(Tool_App.getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
		}

		public static boolean isTablet()
		{
			return ((Tool_App.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		}

		public static void post(final Runnable r)
		{
			if(handler == null)
			{
				Looper.prepare();
				handler = new Handler(Looper.getMainLooper());
				Looper.loop();
			}
			handler.post(r);
		}

		public static void postDelayed(final Runnable r, final long delayMills)
		{
			if(handler == null) handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(r, delayMills);
		}

		public static LocaleCode getLocaleCode()
		{
			// With no stored language, the device locale decides. Otherwise the stored code is
			// looked up ignoring case, so "ko" gives Korean.
			return (PrefManager.getInstance().getCLanguage() == null) ? LocaleCode.getByLocale(getLocale()) : LocaleCode.getByCode(PrefManager.getInstance().getCLanguage(), false);
		}

		public static void removeAllActivity(Activity exclude)
		{
			Vector<Activity> vector = getAttachedActivity();
			if(vector == null || vector.size() == 0) return;

			// Activities to finish are copied first and finished in a second loop, so finishing
			// does not disturb the loop over vector. exclude is kept, matched using equals.
			Vector<Activity> vector2 = new Vector<Activity>();
			for(int index = 0; index < vector.size(); index++)
			{
				Activity activity = vector.get(index);
				if(activity.equals(exclude) == false)
				{
					log("removeAllActivity activity:" + activity.getLocalClassName());
					vector2.add(activity);
				}
			}

			for(int index = 0; index < vector2.size(); index++)
			{
				Activity activity = vector2.get(index);
				activity.finish();
			}
		}

		public static boolean isScreenOn()
		{
			PowerManager powerManager = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return powerManager.isInteractive();
			return powerManager.isScreenOn();
		}
	}
