/*
 * Binds HelpActivity's annotated view fields and clears them again through the ButterKnife
 * Unbinder interface. The constructor looks up each required view by id inside a source view and
 * assigns it, cast to its declared class, to the activity's package-visible field. unbind nulls
 * those fields and forgets the target, so a binding can be cleared only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.img.ScaleImageView;

public class HelpActivity_ViewBinding implements Unbinder {

    private HelpActivity target;

    /**
     * Searches the activity window's decor view, so it must run after the activity's content view
     * is set, otherwise the lookups fail.
     */
    public HelpActivity_ViewBinding(HelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from the layout or the view has another class.
        // Every id listed here must stay in the layout with a matching view type.
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.tvAppversion = Utils.findRequiredViewAsType(source, R.id.tv_appversion, "field 'tvAppversion'", TextView.class);
        target.help_tv_tv = Utils.findRequiredViewAsType(source, R.id.help_tv_tv, "field 'help_tv_tv'", TextView.class);
        target.linearHelp = Utils.findRequiredViewAsType(source, R.id.linear_help, "field 'linearHelp'", LinearLayout.class);

        target.linear_kf = Utils.findRequiredViewAsType(source, R.id.linear_kf, "field 'linear_kf'", LinearLayout.class);
        target.help_online = Utils.findRequiredViewAsType(source, R.id.help_online, "field 'help_online'", LinearLayout.class);
        target.help_url = Utils.findRequiredViewAsType(source, R.id.help_url, "field 'help_url'", LinearLayout.class);
        target.help_img_share = Utils.findRequiredViewAsType(source, R.id.help_img_share, "field 'help_img_share'", ScaleImageView.class);
        target.help_linear_gsjj = Utils.findRequiredViewAsType(source, R.id.help_linear_gsjj, "field 'help_linear_gsjj'", LinearLayout.class);
        target.help_linear_flgnjs = Utils.findRequiredViewAsType(source, R.id.help_linear_flgnjs, "field 'help_linear_flgnjs'", LinearLayout.class);
        target.help_linear_zxbbgx = Utils.findRequiredViewAsType(source, R.id.help_linear_zxbbgx, "field 'help_linear_zxbbgx'", LinearLayout.class);
        target.help_linear_plzz = Utils.findRequiredViewAsType(source, R.id.help_linear_plzz, "field 'help_linear_plzz'", LinearLayout.class);
        target.help_linear_flsm = Utils.findRequiredViewAsType(source, R.id.help_linear_flsm, "field 'help_linear_flsm'", LinearLayout.class);
        target.help_tv_share = Utils.findRequiredViewAsType(source, R.id.help_tv_share, "field 'help_tv_share'", TextView.class);
        target.help_linear_yhxy = Utils.findRequiredViewAsType(source, R.id.help_linear_yhxy, "field 'help_linear_yhxy'", LinearLayout.class);
        target.help_linear_ysxy = Utils.findRequiredViewAsType(source, R.id.help_linear_ysxy, "field 'help_linear_ysxy'", LinearLayout.class);
        // Only views are bound here; HelpActivity attaches its click listeners itself in initView
        // and initListener.
        target.help_propose = Utils.findRequiredViewAsType(source, R.id.help_propose, "field 'help_propose'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views. Any listener that reads
        // one of these fields after unbind gets null.
        target.headerTitleTv = null;
        target.headerLeftTv = null;
        target.tvAppversion = null;
        target.help_tv_tv = null;
        target.linearHelp = null;

        target.linear_kf = null;
        target.help_online = null;
        target.help_url = null;

        target.help_img_share = null;
        target.help_linear_gsjj = null;
        target.help_linear_flgnjs = null;
        target.help_linear_zxbbgx = null;
        target.help_linear_plzz = null;
        target.help_linear_flsm = null;
        target.help_tv_share = null;
        target.help_linear_yhxy = null;
        target.help_linear_ysxy = null;
        target.help_propose = null;
    }
}
