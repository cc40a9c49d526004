/*
 * Tests the click wrappers that send a first tap to the main listener and a repeat within the time
 * window to a second listener; the 60 000 ms window makes the second, immediate tap fall inside
 * it.
 */
package com.velbevo.book.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HookDoubleItemClickTest {

    @Test
    public void secondTapInsideWindowGoesToAgainNotToTheList() {
        // counts[0] is the main listener, counts[1] the repeat-tap listener and counts[2] the
        // callback that is called on every tap.
        int[] counts = new int[3];
        HookDoubleItemClick click = new HookDoubleItemClick(
                (adapter, view, position) -> counts[0]++, 60_000,
                (adapter, view, position) -> counts[1]++,
                (adapter, view, position) -> counts[2]++);

        // A null adapter and view are enough, because the lambdas ignore them.
        click.onItemClick(null, null, 0);
        click.onItemClick(null, null, 1);

        assertEquals(1, counts[0]);
        assertEquals(1, counts[1]);
        // the no-delay callback sees every tap, dropped or not
        assertEquals(2, counts[2]);
    }

    @Test
    public void childClickPassesFirstTapAndDropsTheRepeat() {
        int[] positions = {-1, -1};
        HookDoubleItemChildClick click = new HookDoubleItemChildClick(
                (adapter, view, position) -> positions[0] = position, 60_000,
                (adapter, view, position) -> positions[1] = position);

        // Position 3 reaches the first listener and the repeat's 4 reaches the second, so each
        // listener sees only its own tap.
        click.onItemChildClick(null, null, 3);
        click.onItemChildClick(null, null, 4);

        assertEquals(3, positions[0]);
        assertEquals(4, positions[1]);
    }
}
