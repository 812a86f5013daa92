/*
 * Builds the dot view twice from a Robolectric attribute set, once with a dotColor value and once
 * with none, and reads the colour its paint ends up with.
 */
package com.sysabex.bip.ui.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The storage screen's dot takes its colour from the layout's dotColor, the first entry of its attribute array. */
@RunWith(RobolectricTestRunner.class)
public class CustomDotTest {

    @Test
    public void dotIsDrawnInTheLayoutsColourAndIsClearWithoutOne() {
        Application app = ApplicationProvider.getApplicationContext();
        // The colour is given as an ARGB hex string, and Color.parseColor on the same string gives
        // the int the paint must hold.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.dotColor, "#FF112233").build();
        assertEquals(Color.parseColor("#FF112233"), new CustomDot(app, attrs).paint.getColor());
        // With no dotColor in the set, the paint colour is 0, which is fully transparent.
        assertEquals(0, new CustomDot(app, Robolectric.buildAttributeSet().build()).paint.getColor());
    }
}
