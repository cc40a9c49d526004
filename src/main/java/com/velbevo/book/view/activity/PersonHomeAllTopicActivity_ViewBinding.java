/*
 * Binds four views of PersonHomeAllTopicActivity by id into its fields, and unbind clears them
 * along with the target. The one-argument constructor searches the activity's window decor view,
 * so it must run after the content view is set.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class PersonHomeAllTopicActivity_ViewBinding implements Unbinder {
    private PersonHomeAllTopicActivity target;

    @UiThread
    public PersonHomeAllTopicActivity_ViewBinding(PersonHomeAllTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonHomeAllTopicActivity_ViewBinding(PersonHomeAllTopicActivity target, View source) {
        this.target = target;

        // Every lookup throws if its id is absent or the view is not of the given type, and the
        // message names the field.
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonHomeAllTopicActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataLy = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
    }
}
