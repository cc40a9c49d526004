/*
 * Binds the history screen's six views (clear button, tab strip, pager, divider and two night-mode
 * containers) to BrowseHistoryFargment fields, and nulls them in unbind. It follows the same
 * one-time bind and unbind order as the other view bindings.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BrowseHistoryFargment_ViewBinding implements Unbinder {
    private BrowseHistoryFargment target;

    public BrowseHistoryFargment_ViewBinding(BrowseHistoryFargment target, View source) {
        this.target = target;

        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // viewLine is fetched as a plain View with no class check, so any view type under this id
        // is accepted.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.nightView = Utils.findRequiredViewAsType(source, R.id.night_view, "field 'nightView'", RelativeLayout.class);
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BrowseHistoryFargment target = this.target;
        // Reached on a second unbind, since target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClear = null;
        target.magicIndicator = null;
        target.viewpager = null;
        target.viewLine = null;
        target.nightView = null;
        target.nightLinearLayout = null;
    }
}
