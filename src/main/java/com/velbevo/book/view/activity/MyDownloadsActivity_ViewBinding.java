/*
 * Finds the downloads screen's header, pager, tab indicator, divider and background views by id in
 * a root view. It writes them into the activity's fields and clears them again on unbind.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyDownloadsActivity_ViewBinding implements Unbinder {
    private MyDownloadsActivity target;

    public MyDownloadsActivity_ViewBinding(MyDownloadsActivity target) {
        // Searches the whole window's decor view, so the activity's layout must already be set on
        // its window.
        this(target, target.getWindow().getDecorView());
    }

    public MyDownloadsActivity_ViewBinding(MyDownloadsActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // or the view is the wrong class.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        // viewLine is kept as a plain View, so no type check or cast is made for it.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyDownloadsActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.headerRightTv = null;
        target.viewpager = null;
        target.magicIndicator = null;
        target.viewLine = null;
        target.nightLinearLayout = null;
    }
}
