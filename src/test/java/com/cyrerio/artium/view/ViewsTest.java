/*
 * Checks two views. VSSwitch flips on a click, ignores a second click before idle(), and tells its
 * listener only of real changes. ScalableRoundRectDrawable scales its corner radius and stroke
 * width from its design size to its bounds.
 */
package com.cyrerio.artium.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cyrerio.artium.RobolectricBase;
import com.cyrerio.artium.ml.ScalableRoundRectDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ViewsTest extends RobolectricBase {

    @Test
    public void theSwitchTogglesOnClicksAndTellsItsListenerOfRealChangesOnly() {
        VSSwitch sw = new VSSwitch(app());
        List<Boolean> heard = new ArrayList<>();
        sw.setOnChangedListener((s, on) -> heard.add(on));

        // The switch is already off, so nothing is heard.
        sw.setChecked(false);
        sw.performClick();
        // This second click comes before idle() and is not acted on, so the switch stays on.
        sw.performClick();
        assertTrue(sw.isChecked());

        idle();
        sw.performClick();
        // After idle() a click is acted on again; the listener has heard exactly one on and one
        // off.
        assertFalse(sw.isChecked());
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void theRoundRectScalesRadiusAndStrokeToTheDrawnWidth() {
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add(paint.getStyle() + " " + Integer.toHexString(paint.getColor()) + " " + rect.toShortString() + " r" + rx + " w" + paint.getStrokeWidth());
            }
        };

        // Design size 100x20 drawn at 300x60 gives a scale of 3, so radius 5 becomes 15 and stroke
        // 2 becomes 6. The stroke rect is inset by half that width (3) on each side, so the line
        // stays inside the bounds.
        for (ScalableRoundRectDrawable drawable : List.of(
                new ScalableRoundRectDrawable(100, 20).setRoundSize(5).setBackground_Color(Color.RED).setStroke_Color(Color.BLUE).setStroke_LineSize(2),
                new ScalableRoundRectDrawable(100, 20).setStroke_Color(Color.BLUE).setStroke_LineSize(2))) {
            drawable.setBounds(0, 0, 300, 60);
            drawable.draw(canvas);
        }

        assertEquals(List.of(
                "FILL ffff0000 [0.0,0.0][300.0,60.0] r15.0 w0.0",
                "STROKE ff0000ff [3.0,3.0][297.0,57.0] r15.0 w6.0",
                "STROKE ff0000ff [3.0,3.0][297.0,57.0] r15.0 w6.0"), drawn);
    }
}
