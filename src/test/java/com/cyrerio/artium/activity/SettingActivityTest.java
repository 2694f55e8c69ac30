/*
 * Checks SettingActivity's language radio group and its push switch. Choosing a language must
 * update PrefManager, the Strs.sLanguage query suffix, the default Locale and the activity's
 * configuration together. It must then restart MainActivity with CLEAR_TOP and finish the settings
 * screen. The switch is found by walking from its row's label, and the version is checked among
 * the container's texts.
 */
package com.cyrerio.artium.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.lib.Strs;
import com.cyrerio.artium.manager.PrefManager;
import com.cyrerio.artium.view.VSSwitch;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends RobolectricBase {

    @Test
    public void choosingALanguageStoresAndAppliesItAndReopensHome() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The radio buttons are looked up by view id: id 1 is English and checked by default, and
        // id 3 selects Japanese.
        RadioButton english = setting.findViewById(1);
        assertTrue(english.isChecked());

        ((RadioButton) setting.findViewById(3)).performClick();

        assertEquals("ja", PrefManager.getInstance().getCLanguage());
        assertEquals("?lang=ja", Strs.sLanguage);
        assertEquals("ja", Locale.getDefault().getLanguage());
        assertEquals("ja", setting.getResources().getConfiguration().locale.getLanguage());
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // getFlags must equal CLEAR_TOP exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void thePushSwitchTogglesAndTheVersionRowShowsTheVersionName() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup pushRow = (ViewGroup) MainActivityTest.findText(setting.mContentContainer, "Notifications").getParent();
        // The switch is the first child of the row's second child, so any change to the row's
        // layout breaks this path.
        VSSwitch push = (VSSwitch) ((ViewGroup) pushRow.getChildAt(1)).getChildAt(0);
        assertFalse(push.isChecked());

        push.performClick();
        assertTrue(push.isChecked());

        // 3.9 must appear as some text inside the content container.
        assertTrue(texts(setting.mContentContainer).contains("3.9"));
    }
}
