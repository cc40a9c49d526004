/*
 * Checks which colour AlignTextView draws its justified text in: black by default, the colour set
 * later through setTextColor, and the colour given as the textColor attribute at construction.
 * Drawing goes to a Canvas subclass that records the paint colour of each drawText call instead of
 * drawing.
 */
package com.velbevo.book.widget.text.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlignTextViewTest {

    /** The colours the view's justified text is drawn in. */
    private static Set<Integer> drawnColours(AlignTextView view) {
        // A fixed width of 400 px lays the text out against a known line width.
        view.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText("两端对齐的文字");
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // draw relies on the size given by this measure and layout.
        view.layout(0, 0, 400, view.getMeasuredHeight());
        Set<Integer> colours = new HashSet<>();
        // Only drawText(String, float, float, Paint) is overridden, so text drawn through another
        // overload would not be recorded.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    @Test
    public void textTakesTheColourGivenInTheLayoutOrSetLater() {
        AlignTextView plain = new AlignTextView(RuntimeEnvironment.getApplication());
        // A set compares by colour only, so drawing many characters in one colour still yields a
        // single entry.
        assertEquals(Set.of(Color.BLACK), drawnColours(plain));
        plain.setTextColor(Color.RED);
        assertEquals(Set.of(Color.RED), drawnColours(plain));

        AlignTextView blue = new AlignTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.textColor, "#0000ff").build());
        assertEquals(Set.of(Color.BLUE), drawnColours(blue));
    }
}
