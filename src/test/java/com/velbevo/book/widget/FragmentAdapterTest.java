/*
 * Checks, under Robolectric, that a fragment pager adapter given back a page list that was cleared
 * and refilled in place swaps the shown page: the new fragment is added and the old one is no
 * longer an added, attached page.
 */
package com.velbevo.book.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentAdapterTest {

    @Test
    public void rebuiltPageListShowsTheNewFragments() {
        // setup() drives the activity to the resumed state, so the fragment transactions the pager
        // starts can run.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The fragments are added into the pager's view by its id, so the pager needs one;
        // generateViewId gives an id unique in this process.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Fragment oldPage = new Fragment();
        List<Fragment> pages = new ArrayList<>(Arrays.asList(oldPage));
        FragmentAdapter adapter = new FragmentAdapter(activity.getSupportFragmentManager(), pages, Arrays.asList("tab"));
        pager.setAdapter(adapter);
        // Fragment transactions are committed asynchronously on the main thread, so idling the
        // main looper runs them before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(oldPage.isAdded() && !oldPage.isDetached());

        // the bookshelf rebuilds its page list in place and hands it back
        Fragment newPage = new Fragment();
        pages.clear();
        pages.add(newPage);
        // The very list the adapter already holds is passed back, now with different contents,
        // which is the case under test.
        adapter.setFragments(pages);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(newPage.isAdded());
        // The old page may either be removed or only detached; either passes.
        assertFalse(oldPage.isAdded() && !oldPage.isDetached());
    }
}
