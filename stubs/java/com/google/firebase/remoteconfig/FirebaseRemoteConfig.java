/*
 * Stand-in for Firebase Remote Config, which is not served here: the members SplashActivity calls.
 * Defaults come from an XML resource, fetch returns a real play-services Task, activateFetched
 * makes the fetched values active, and getString answers active values, then defaults, then "".
 * There is no console: a run or test hands over the values to fetch with setConsoleValues, and
 * null makes the console unreachable, so fetch fails.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;
    private static Map<String, String> sConsoleValues = new HashMap<>();

    private final Map<String, String> mDefaults = new HashMap<>();
    private final Map<String, String> mActive = new HashMap<>();
    private Map<String, String> mFetched;
    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) sInstance = new FirebaseRemoteConfig();
        return sInstance;
    }

    /**
     * Plays the console's part: the values the next fetch receives, or null for a failed fetch.
     */
    public static synchronized void setConsoleValues(Map<String, String> values) {
        sConsoleValues = values;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mSettings);
    }

    /**
     * Reads a defaults map: entry elements, each with a key and a value.
     */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) mDefaults.put(key, value);
                        key = value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /**
     * Every call reaches the console; the cache expiration is not kept.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (FirebaseRemoteConfig.class) {
            if (sConsoleValues == null) return Tasks.forException(new IOException("Remote config console unreachable"));
            mFetched = new HashMap<>(sConsoleValues);
        }
        return Tasks.forResult(null);
    }

    /**
     * False when there was nothing fetched since the last activation.
     */
    public boolean activateFetched() {
        if (mFetched == null) return false;
        mActive.clear();
        mActive.putAll(mFetched);
        mFetched = null;
        return true;
    }

    public String getString(String key) {
        if (mActive.containsKey(key)) return mActive.get(key);
        if (mDefaults.containsKey(key)) return mDefaults.get(key);
        return "";
    }
}
