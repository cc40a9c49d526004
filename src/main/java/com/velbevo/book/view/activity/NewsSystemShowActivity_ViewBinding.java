/*
 * Binds NewsSystemShowActivity's back button, title text and content text by id into its fields,
 * and unbind nulls them and drops the target. The one-argument constructor searches the window
 * decor view, so the content view must already be set when it runs.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class NewsSystemShowActivity_ViewBinding implements Unbinder {
    private NewsSystemShowActivity target;

    @UiThread
    public NewsSystemShowActivity_ViewBinding(NewsSystemShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsSystemShowActivity_ViewBinding(NewsSystemShowActivity target, View source) {
        // source is the root searched for all three ids.
        this.target = target;

        // Throws if an id is missing or the view has another type, naming the field.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsSystemShowActivity target = this.target;
        // This check makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The bound views are no longer reachable from the activity after this.
        target.headerLeftTv = null;
        target.header_title_tv = null;
        target.tv_content = null;
    }
}
