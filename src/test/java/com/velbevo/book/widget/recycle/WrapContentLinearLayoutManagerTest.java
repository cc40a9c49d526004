/*
 * Checks that a RecyclerView using WrapContentLinearLayoutManager survives a layout pass in which
 * binding throws the IndexOutOfBoundsException that stale data causes. The exception must not
 * escape measure or layout, and binding stops after the first failed row.
 */
package com.velbevo.book.widget.recycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapContentLinearLayoutManagerTest {

    @Test
    public void layoutOverStaleDataDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        // This is the layout manager under test; a plain LinearLayoutManager would let the
        // exception thrown from binding propagate.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        // Counts bind attempts.
        int[] bound = {0};
        // the count says 3 but the data behind it is gone, as after an un-notified change
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bound[0]++;
                // Every bind fails, so no row is ever fully bound.
                throw new IndexOutOfBoundsException("Inconsistency detected");
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });

        // An exact size makes measure and layout place children right away; both calls must return
        // normally.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        // There is only one attempt: the first throw ends the layout pass, so the second and third
        // rows are never tried.
        assertEquals(1, bound[0]);
    }
}
