/*
 * Checks two plain data rules without Android. GateWayItem picks text by language code, falls back
 * to English, and gives the big icon only for "large". UserInfo hides its values while signed out
 * but keeps them for the next sign-in.
 */
package com.cyrerio.artium.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DataRulesTest {

    @Test
    public void gateWayTextsFallBackToEnglishAndOnlyLargeGivesTheLargeIcon() {
        // The arguments are the Korean, Japanese, English and Chinese texts in that order, as the
        // lookups below show; "fr" falls back to the third.
        GateWayString text = new GateWayString("가", "あ", "A", "甲");
        GateWayItem item = new GateWayItem(1, "ticket", text, text, text, text, new GateWayImg("u", "l"), new GateWayIcon("big", "small"), null, null);
        assertEquals("가", item.getTitle("ko"));
        assertEquals("あ", item.getDescription("ja"));
        assertEquals("甲", item.getSubtitle("zh"));
        assertEquals("A", item.getSubdescription("fr"));
        assertEquals("big", item.getIconImgUrl("large"));
        assertEquals("small", item.getIconImgUrl("medium"));
    }

    @Test
    public void signedOutUserInfoHidesItsValuesUntilSignedInAgain() {
        UserInfo user = new UserInfo();
        user.setValues(true, "Name", "profile.jpg", "7");
        user.setIsLogin(false);
        assertNull(user.getName());
        assertNull(user.getProfile());
        assertNull(user.getNo());
        user.setIsLogin(true);
        assertEquals("Name", user.getName());
    }
}
