/*
 * Checks that a MessageDialog.Builder places its message between the title and the rest of the
 * dialog: the title must be the container's first child, and the message view's parent must be its
 * second.
 */
package com.velbevo.book.BookReader4Android.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.velbevo.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void messageSitsBetweenTitleAndButtons() {
        // A bare Activity set up to its resumed state is enough context for the builder, so no app
        // screen is opened.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);

        ViewGroup container = builder.findViewById(R.id.ll_ui_container);
        assertEquals(R.id.tv_ui_title, container.getChildAt(0).getId());
        // CommonDialog.setCustomView puts the message layout right below the title
        assertEquals(container.getChildAt(1), builder.findViewById(R.id.tv_message_message).getParent());
    }
}
