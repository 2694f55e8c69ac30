/*
 * Checks how PrefManager settles the stored language when it starts. Old full names become
 * two-letter codes, unknown values become English and existing codes are kept. With nothing
 * stored, the device locale chooses Korean, and any other locale falls back to English. Device
 * values are empty by default.
 */
package com.cyrerio.artium.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.lib.Strs;

import java.util.Locale;

import org.junit.Test;

public class PrefManagerTest extends RobolectricBase {

    /**
     * The language PrefManager settles on when it starts with this stored value (null: none).
     */
    private static String migrated(String stored) throws Exception {
        clear(PrefManager.class, "INSTANCE");
        // The value goes into the "Pref" file under "CLanguage" before init, so init reads it on
        // start; null stores nothing.
        app().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().clear().putString("CLanguage", stored).commit();
        PrefManager.init(app());
        return PrefManager.getInstance().getCLanguage();
    }

    @Test
    public void legacyLanguageValuesAreMigratedToTwoLetterCodes() throws Exception {
        assertEquals("ko", migrated("Korean"));
        assertEquals("en", migrated("English"));
        assertEquals("ja", migrated("Japanese"));
        assertEquals("zh", migrated("Chinese"));
        assertEquals("en", migrated("Klingon"));
        assertEquals("ja", migrated("ja"));
        // Strs.sLanguage follows the language settled last, here the kept "ja".
        assertEquals("?lang=ja", Strs.sLanguage);
    }

    @Test
    public void withNothingStoredTheLanguageFollowsTheDeviceAndDeviceValuesAreEmpty() throws Exception {
        Locale.setDefault(Locale.KOREA);
        assertEquals("ko", migrated(null));
        Locale.setDefault(Locale.FRANCE);
        assertEquals("en", migrated(null));
        PrefManager prefs = PrefManager.getInstance();
        assertEquals("", prefs.getDeviceUuid());
        assertEquals("", prefs.getDeviceToken());
        assertEquals("", prefs.getDeviceId());
    }
}
