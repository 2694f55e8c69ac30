/*
 * Checks LocaleUtils' language-code mapping, the link from the stored language to Strs.sLanguage,
 * and how Tool_App trims and clears its list of attached activities.
 */
package com.cyrerio.artium.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.manager.PrefManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LibRulesTest extends RobolectricBase {

    @Test
    public void iso3CodesBecomeTheAppsLanguagesAndEverythingElseEnglish() {
        // Three-letter codes for the app's languages map to two-letter ones. Other three-letter
        // codes such as fra become en, while a two-letter code like fr passes through unchanged.
        assertEquals("ja", LocaleUtils.convertISO2Language("jpn"));
        assertEquals("ko", LocaleUtils.convertISO2Language("kor"));
        assertEquals("zh", LocaleUtils.convertISO2Language("zho"));
        assertEquals("en", LocaleUtils.convertISO2Language("fra"));
        assertEquals("fr", LocaleUtils.convertISO2Language("fr"));
    }

    @Test
    public void theLanguageParameterFollowsTheStoredLanguage() {
        PrefManager.getInstance().setCLanguage("zh");
        // Storing the language alone updates the static query suffix, with no activity involved.
        assertEquals("?lang=zh", Strs.sLanguage);
    }

    @Test
    public void pastTwentyAttachedActivitiesTheEleventhIsFinishedAndRemoveAllSparesTheExcludedOne() {
        List<Activity> activities = new ArrayList<>();
        // The activities are built but never set up, so any finishing comes only from Tool_App.
        for (int i = 0; i < 22; i++) {
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            activities.add(activity);
            Tool_App.attach(activity);
        }
        // Of the 22, only index 10, the eleventh, is finishing: passing twenty finishes that one
        // activity, not the oldest.
        for (int i = 0; i < 22; i++) assertEquals("activity " + i, i == 10, activities.get(i).isFinishing());

        // removeAllActivity finishes every other attached activity, including the first and the
        // last, and leaves the excluded one running.
        Tool_App.removeAllActivity(activities.get(3));
        assertFalse(activities.get(3).isFinishing());
        assertTrue(activities.get(0).isFinishing());
        assertTrue(activities.get(21).isFinishing());
    }
}
