/*
 * Binds eleven views of a ReadActivity layout to the activity's fields and clears them again, in
 * the ButterKnife Unbinder pattern. The one-argument constructor passes the window's decor view as
 * the root to the two-argument one. That constructor looks up each view by id and casts it to the
 * field's type. unbind can run only once: it drops its target reference before nulling the fields,
 * so a second call throws.
 */
package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.read.ReadInteractLayerView;
import com.velbevo.book.app.read.weyue.widget.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
    private ReadActivity target;

    public ReadActivity_ViewBinding(ReadActivity target) {
        // This uses the decor view, so the activity's content view must already be set, or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public ReadActivity_ViewBinding(ReadActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class. The quoted field name is used in that error message.
        target.mDrawerRootLl = Utils.findRequiredViewAsType(source, R.id.linear_dr_layout, "field 'mDrawerRootLl'", LinearLayout.class);
        target.tvTxtChapter = Utils.findRequiredViewAsType(source, R.id.tv_txt_chapter, "field 'tvTxtChapter'", TextView.class);
        target.mReadDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mReadDlSlide'", DrawerLayout.class);
        target.mImgPicChapter = Utils.findRequiredViewAsType(source, R.id.img_pic_chapter, "field 'mImgPicChapter'", ImageView.class);
        target.imgGuide = Utils.findRequiredViewAsType(source, R.id.img_guide, "field 'imgGuide'", ImageView.class);
        target.readRelative = Utils.findRequiredViewAsType(source, R.id.read_relative, "field 'readRelative'", FrameLayout.class);
        target.tvCbykstBottom = Utils.findRequiredViewAsType(source, R.id.tv_cbykst_bottom, "field 'tvCbykstBottom'", TextView.class);
        target.mPvReadPage = Utils.findRequiredViewAsType(source, R.id.pv_read_page, "field 'mPvReadPage'", PageView.class);
        target.readRoot = Utils.findRequiredViewAsType(source, R.id.read_root, "field 'readRoot'", ViewGroup.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.read_iv_cover_snapshot, "field 'mIvCover'", ImageView.class);
        target.mInteractView = Utils.findRequiredViewAsType(source, R.id.readInteractLayerView, "field 'mInteractView'", ReadInteractLayerView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local first lets this.target be marked cleared before the activity's fields
        // are nulled through the copy.
        ReadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDrawerRootLl = null;
        target.tvTxtChapter = null;
        target.mReadDlSlide = null;
        target.mImgPicChapter = null;
        target.imgGuide = null;
        target.readRelative = null;
        target.tvCbykstBottom = null;
        target.mPvReadPage = null;
        target.readRoot = null;
        target.mIvCover = null;
        target.mInteractView = null;
    }
}
