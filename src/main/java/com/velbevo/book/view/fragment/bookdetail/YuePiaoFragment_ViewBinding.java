/*
 * Connects seven views in a YuePiaoFragment layout to that fragment's fields by resource id, and
 * later clears them. The constructor fills the fields from the given root view. unbind drops the
 * fragment reference first, so it can succeed only once per binding, and then nulls each field.
 */
package com.velbevo.book.view.fragment.bookdetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class YuePiaoFragment_ViewBinding implements Unbinder {
    private YuePiaoFragment target;

    public YuePiaoFragment_ViewBinding(YuePiaoFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view is not of the requested class, so the layout must contain all seven ids.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.btnChongzhi = Utils.findRequiredViewAsType(source, R.id.btn_chongzhi, "field 'btnChongzhi'", Button.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", NestedScrollView.class);
        target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    }

    @Override
    public void unbind() {
        YuePiaoFragment target = this.target;
        // A second unbind call ends here, because target was set to null below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvMessage = null;
        target.btnChongzhi = null;
        target.btnOk = null;
        target.mRecyclerView = null;
        target.scrollview = null;
        target.tv_line = null;
    }
}
