/*
 * Connects RebateFreeActivity's four layout views to its fields and clears them on unbind. The
 * field magicIndicator is bound to id magic_indicator7. The layout must exist before construction,
 * and unbind works once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RebateFreeActivity_ViewBinding implements Unbinder {
    private RebateFreeActivity target;

    public RebateFreeActivity_ViewBinding(RebateFreeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws, naming the field, if its id is missing or the view has another
     * class.
     */
    public RebateFreeActivity_ViewBinding(RebateFreeActivity target, View source) {
        this.target = target;

        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RebateFreeActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nightLinearLayout = null;
        target.headerLeftTv = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
