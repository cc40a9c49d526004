/*
 * Connects the activity's view fields to the widgets in its layout, then disconnects them later.
 * Each field is looked up by id in a source view and cast to the field's type, and unbind sets
 * each of those fields back to null.
 */
package com.velbevo.book.app.read.weyue.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class HuYanModelActivity_ViewBinding implements Unbinder {
    private HuYanModelActivity target;

    public HuYanModelActivity_ViewBinding(HuYanModelActivity target) {
        // The window's decor view is the source, so the lookups succeed only once the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public HuYanModelActivity_ViewBinding(HuYanModelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view has another type, naming
        // the field in the message.
        target.rack_title_backBtn = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'rack_title_backBtn'", ImageView.class);
        target.rack_title_titlename = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'rack_title_titlename'", TextView.class);
        target.wbHuyanSwitch = Utils.findRequiredViewAsType(source, R.id.wb_huyan_switch, "field 'wbHuyanSwitch'", Button.class);
        target.sbFirstHuyan = Utils.findRequiredViewAsType(source, R.id.sb_first_huyan, "field 'sbFirstHuyan'", SeekBar.class);
        target.tvFirstHuyan = Utils.findRequiredViewAsType(source, R.id.tv_first_huyan, "field 'tvFirstHuyan'", TextView.class);
        target.sbSecondHuyan = Utils.findRequiredViewAsType(source, R.id.sb_second_huyan, "field 'sbSecondHuyan'", SeekBar.class);
        target.tvSecondHuyan = Utils.findRequiredViewAsType(source, R.id.tv_second_huyan, "field 'tvSecondHuyan'", TextView.class);
        target.tvDefaultHuyan = Utils.findRequiredViewAsType(source, R.id.tv_default_huyan, "field 'tvDefaultHuyan'", TextView.class);
    }

    @Override
    public void unbind() {
        HuYanModelActivity target = this.target;
        // A second unbind throws instead of passing silently; the target reference is cleared
        // before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rack_title_backBtn = null;
        target.rack_title_titlename = null;
        target.wbHuyanSwitch = null;
        target.sbFirstHuyan = null;
        target.tvFirstHuyan = null;
        target.sbSecondHuyan = null;
        target.tvSecondHuyan = null;
        target.tvDefaultHuyan = null;
    }
}
