/*
 * Checks that a SwitchButton toggles on click and reports it once, that setting the state it
 * already has reports nothing, and that setChecked leaves the state alone while the button is
 * disabled.
 */
package com.velbevo.book.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    @Test
    public void clickTogglesAndReportsAndADisabledSwitchKeepsItsState() {
        SwitchButton button = new SwitchButton(Robolectric.buildActivity(Activity.class).setup().get());
        List<Boolean> reported = new ArrayList<>();
        button.setOnCheckedChangeListener((view, isChecked) -> reported.add(isChecked));

        button.performClick();
        assertTrue(button.isChecked());
        // The button is already checked, so this call must not add a report and the size stays 1.
        button.setChecked(true);
        assertEquals(1, reported.size());

        button.setEnabled(false);
        // This call is ignored while the button is disabled, and it is not reported either, as the
        // final count of 2 shows.
        button.setChecked(false);
        assertTrue(button.isChecked());
        button.setEnabled(true);
        button.setChecked(false);
        assertFalse(button.isChecked());
        assertEquals(2, reported.size());
        // The second report is the uncheck.
        assertFalse(reported.get(1));
    }
}
