/*
 * Fills ReadListenerActivity's eight view fields from its layout and clears them again. Each field
 * is located by its resource id under a root view and cast to the declared type. unbind nulls the
 * same fields in the same set. Build the binding only after the content view exists, and call
 * unbind once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReadListenerActivity_ViewBinding implements Unbinder {
    private ReadListenerActivity target;

    public ReadListenerActivity_ViewBinding(ReadListenerActivity target) {
        // This constructor uses the window's decor view as the search root, so the layout must be
        // inflated before it runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view of the wrong class makes the required lookup throw with the quoted
     * field name. Fields after the failing one are left unset.
     */
    public ReadListenerActivity_ViewBinding(ReadListenerActivity target, View source) {
        this.target = target;

        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", RelativeLayout.class);
        target.headerLeftIm = Utils.findRequiredViewAsType(source, R.id.header_left_im, "field 'headerLeftIm'", ImageView.class);
        target.magicIndicator7 = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator7'", MagicIndicator.class);
        target.headerRightIm = Utils.findRequiredViewAsType(source, R.id.header_right_im, "field 'headerRightIm'", ImageView.class);
        target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivBlurImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_image, "field 'ivBlurImage'", ImageView.class);
        target.sllDownload = Utils.findRequiredViewAsType(source, R.id.sll_download, "field 'sllDownload'", ShapeLinearLayout.class);
    }

    @Override
    public void unbind() {
        ReadListenerActivity target = this.target;
        // The null target from an earlier unbind makes a second call throw here rather than pass
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing each view reference means the activity no longer keeps its old layout after
        // unbinding.
        target.nightLinearLayout = null;
        target.headerLeftIm = null;
        target.magicIndicator7 = null;
        target.headerRightIm = null;
        target.stateBar = null;
        target.viewpager = null;
        target.ivBlurImage = null;
        target.sllDownload = null;
    }
}
