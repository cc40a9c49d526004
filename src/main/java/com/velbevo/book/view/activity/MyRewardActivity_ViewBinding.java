/*
 * Links MyRewardActivity to its layout: the constructor looks up the state_bar view by id and
 * stores it in stateBar, and unbind clears that field and the target. The one-argument constructor
 * searches the activity's window decor view, so the content view must already be set when it runs.
 */
package com.velbevo.book.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class MyRewardActivity_ViewBinding implements Unbinder {
    private MyRewardActivity target;

    @UiThread
    public MyRewardActivity_ViewBinding(MyRewardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
        this.target = target;

        target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRewardActivity target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateBar = null;
    }
}
