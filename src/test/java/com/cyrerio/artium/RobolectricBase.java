package com.cyrerio.artium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ArtiumApiServer;
import com.bumptech.glide.Glide;
import com.cyrerio.artium.manager.LoginManager;
import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.artium.network.ArtiumApiManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the stand-in API server, one server for the whole run.
 * The app's singletons outlive Robolectric's per-test application, so each test clears them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricBase {
    protected static ArtiumApiServer server;

    static {
        try {
            server = new ArtiumApiServer(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("artium.api.domain", server.baseUrl());
    }

    @After
    public void clearSingletons() throws Exception {
        idle(); // runs what is left, such as ButterKnife re-enabling clicks for the next test
        clear(PrefManager.class, "INSTANCE");
        clear(LoginManager.class, "INSTANCE");
        clear(ArtiumApiManager.class, "INSTANCE");
        clear(FirebaseRemoteConfig.class, "sInstance");
        clear(EventBus.class, "defaultInstance");
        clear(Glide.class, "glide");
        FirebaseRemoteConfig.setConsoleValues(new HashMap<String, String>());
        System.setProperty("artium.api.domain", server.baseUrl());
        Locale.setDefault(Locale.US);
    }

    /**
     * Points the API client at another host, such as a closed port or a MockWebServer.
     */
    protected static void pointApiAt(String baseUrl) throws Exception {
        System.setProperty("artium.api.domain", baseUrl);
        clear(ArtiumApiManager.class, "INSTANCE");
    }

    protected static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, its clock and real time forward until the value is there (not null,
     * not false), for ten seconds at most.
     */
    protected static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            T v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Class<? extends Activity> type) throws Exception {
        return waitFor(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
        });
    }

    /**
     * The texts of the shown TextViews under the view, in drawing order.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
