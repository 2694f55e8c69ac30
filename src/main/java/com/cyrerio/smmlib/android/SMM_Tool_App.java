package com.cyrerio.smmlib.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyrerio.smmlib.core.SMMLog;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

/**
 * App-wide helpers: the application context, a main-thread handler, the list of attached
 * activities, the device locale and the package's version.
 */
public class SMM_Tool_App {
    private static Context sContext;
    private static Handler sHandler;
    private static Vector<Activity> sAttachedActivity;
    private static String[] sSupportedLanguages;

    /**
     * Call once from Application.onCreate. The log tag and debug flag go to SMMLog; the languages
     * are the ones getLocale may answer with, the first being the fallback.
     */
    public static void init(Context context, Application application, String logTag, boolean isDebugging, String[] supportedLanguages) {
        sContext = application.getApplicationContext();
        sHandler = new Handler(Looper.getMainLooper());
        sAttachedActivity = new Vector<Activity>();
        sSupportedLanguages = supportedLanguages;
        SMMLog.init(logTag, isDebugging, null);
    }

    public static Context getContext() {
        return sContext;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    /**
     * Null until init has run.
     */
    public static Vector<Activity> getAttachedActivity() {
        return sAttachedActivity;
    }

    public static void detach(Activity activity) {
        if (sAttachedActivity != null) sAttachedActivity.remove(activity);
    }

    /**
     * The device locale when its language is supported, else the first supported language.
     */
    public static Locale getLocale() {
        Locale device = sContext.getResources().getConfiguration().locale;
        if (Arrays.asList(sSupportedLanguages).contains(device.getLanguage())) return device;
        return new Locale(sSupportedLanguages[0]);
    }

    /**
     * Safe from any thread: the toast is shown from the main thread.
     */
    public static void toast(final String message) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            SMMLog.e(e);
            return null;
        }
    }
}
