/*
 * Builds an ExcerptDiscussFragment with fixed arguments, calls its onCreateView directly with a
 * live activity's inflater and no container, and checks that the view and every bound view field
 * are non-null.
 */
package com.velbevo.book.view.fragment.chapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExcerptDiscussFragmentTest {

    @Test
    public void createdViewBindsEveryBindViewField() {
        // setup() takes the activity through create, start and resume, so its context can inflate
        // layouts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExcerptDiscussFragment fragment = new ExcerptDiscussFragment("1", "author", "title", false);

        // No container and no saved state are passed.
        assertNotNull(fragment.onCreateView(LayoutInflater.from(activity), null, null));

        assertNotNull(fragment.refreshLayout);
        assertNotNull(fragment.recyclerView);
        assertNotNull(fragment.header);
        assertNotNull(fragment.noDataImg);
        assertNotNull(fragment.textHint);
        assertNotNull(fragment.seeMore);
        assertNotNull(fragment.noDataLy);
        assertNotNull(fragment.btnScrollToTop);
        assertNotNull(fragment.relativeLayout);
    }
}
