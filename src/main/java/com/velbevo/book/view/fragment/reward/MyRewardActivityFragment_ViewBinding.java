/*
 * Binds the fragment's single annotated view. The constructor looks up night_linear_layout and
 * assigns it, failing if it is missing or of another type. unbind clears it once.
 */
package com.velbevo.book.view.fragment.reward;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class MyRewardActivityFragment_ViewBinding implements Unbinder {
    private MyRewardActivityFragment target;
    @UiThread
    public MyRewardActivityFragment_ViewBinding(MyRewardActivityFragment target, View source) {
        this.target = target;
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        MyRewardActivityFragment target = this.target;
        // A second unbind throws, because the target reference was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.nightLinearLayout = null;

    }
}
