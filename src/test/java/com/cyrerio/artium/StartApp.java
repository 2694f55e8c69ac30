/*
 * Drives the app from SplashActivity to MainActivity under Robolectric and reads the home screen's
 * gateway panels by reflection on private fields. startToHome builds the splash, takes the
 * MainActivity intent it started and builds that, then waits until the first panel's title is
 * non-empty. panels finds the GateWayView with a depth-first walk of the decor view and reads each
 * panel's title and description TextViews. Other tests reuse startToHome, panels, gateWay and
 * field.
 */
package com.cyrerio.artium;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrerio.artium.activity.MainActivity;
import com.cyrerio.artium.activity.SplashActivity;
import com.cyrerio.artium.view.GateWayView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: boots the app from its launcher activity against the stand-in
 * server and prints the home screen once its panels are filled.
 */
public class StartApp extends RobolectricBase {

    @Test
    public void start() throws Exception {
        MainActivity home = startToHome();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        for (String[] panel : panels(home)) System.out.println("Panel: " + panel[0] + " | " + panel[1]);
    }

    /**
     * AndroidApp is already up; this starts SplashActivity and follows it to MainActivity.
     */
    public static MainActivity startToHome() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The home screen is built from the intent the splash started, so any extras the splash
        // put in it reach MainActivity.
        Intent main = nextStarted(MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Panels exist before their data arrives, and an empty first title means they are not
        // filled yet. If no GateWayView is in the tree, field is given null and throws.
        waitFor(() -> !panels(home).get(0)[0].isEmpty());
        return home;
    }

    /**
     * Each gateway panel's title and description, top to bottom.
     */
    public static List<String[]> panels(MainActivity home) throws Exception {
        List<String[]> out = new ArrayList<>();
        // mViewArr is read as a plain Object array. Each element's own class must declare mTVTitle
        // and mTVDescription, because getDeclaredField does not search superclasses.
        for (Object panel : (Object[]) field(gateWay(home.getWindow().getDecorView()), "mViewArr")) {
            out.add(new String[] {text(panel, "mTVTitle"), text(panel, "mTVDescription")});
        }
        return out;
    }

    public static GateWayView gateWay(View view) {
        // The walk is depth-first, with children in index order. It returns the first GateWayView
        // met, or null when there is none.
        if (view instanceof GateWayView) return (GateWayView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            GateWayView found = gateWay(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public static Object field(Object owner, String name) throws Exception {
        // This looks only at the runtime class and throws NoSuchFieldException when the name is
        // absent. setAccessible is what lets private fields be read.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static String text(Object panel, String name) throws Exception {
        return ((TextView) field(panel, name)).getText().toString();
    }
}
