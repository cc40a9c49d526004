/*
 * Binds the album detail screen's view fields to views in its layout, and clears them again. The
 * constructor looks up each id under the source view and stores the typed view straight into a
 * field of the target activity. unbind later sets those same fields to null. The one-argument
 * constructor uses the activity's window decor view as the source, so the window content must
 * already be set when it runs. The instance keeps the target only until unbind, which can succeed
 * once per instance.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velbevo.book.R;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.shape.ShapeTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind. A null value marks the bindings as cleared, and
     * unbind uses that to reject a second call.
     */
    private AlbumDetailActivity target;

    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
        // The decor view is the root of the whole window's view tree, so every id below is
        // searched across the entire window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source can be any view that contains all the ids below. Passing a narrower view makes the
     * first missing lookup fail.
     */
    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the requested
        // class, and the quoted text names the field in that error. Lookups run in order, so a
        // failure leaves the earlier fields already assigned.
        target.flActivity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'flActivity'", LinearLayout.class);
        target.stateBarBar = Utils.findRequiredViewAsType(source, R.id.state_bar_bar, "field 'stateBarBar'", LinearLayout.class);
        target.linearBookDetil = Utils.findRequiredViewAsType(source, R.id.linear_book_detil, "field 'linearBookDetil'", RelativeLayout.class);
        target.linearMagic = Utils.findRequiredViewAsType(source, R.id.linear_magic, "field 'linearMagic'", LinearLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.ivBlurImage2 = Utils.findRequiredViewAsType(source, R.id.iv_blur_image2, "field 'ivBlurImage2'", ImageView.class);

        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        // Here and on the next line the field and id names differ: headerLeftIm reads
        // header_left_tv and headerRightIm reads squarestyle_share. Renaming either id in the
        // layout means changing these lines too.
        target.headerLeftIm = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftIm'", ImageView.class);
        target.headerRightIm = Utils.findRequiredViewAsType(source, R.id.squarestyle_share, "field 'headerRightIm'", ImageView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivAlbumImage = Utils.findRequiredViewAsType(source, R.id.iv_album_image, "field 'ivAlbumImage'", RoundImageView.class);
        target.tvAlbumname = Utils.findRequiredViewAsType(source, R.id.tv_albumname, "field 'tvAlbumname'", TextView.class);
        // updateTime is read from book_UpdateTime, not from an id that matches its field name.
        target.updateTime = Utils.findRequiredViewAsType(source, R.id.book_UpdateTime, "field 'updateTime'", TextView.class);
        target.tvAlbumAuthor = Utils.findRequiredViewAsType(source, R.id.tv_album_author, "field 'tvAlbumAuthor'", TextView.class);
        target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_hostName, "field 'tvHostName'", TextView.class);
        target.tvAudienceCount = Utils.findRequiredViewAsType(source, R.id.tv_audienceCount, "field 'tvAudienceCount'", TextView.class);
        target.tvCurplay = Utils.findRequiredViewAsType(source, R.id.tv_curplay, "field 'tvCurplay'", TextView.class);
        target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
        target.linearNum = Utils.findRequiredViewAsType(source, R.id.linear_num, "field 'linearNum'", LinearLayout.class);
        target.tvNnName = Utils.findRequiredViewAsType(source, R.id.tv_nn_name, "field 'tvNnName'", TextView.class);
        target.playerTv = Utils.findRequiredViewAsType(source, R.id.player_tv, "field 'playerTv'", TextView.class);

        // Both collect views must be ShapeTextView instances in the layout, not plain TextView, or
        // the lookup fails.
        target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", ShapeTextView.class);
        target.collectedTv = Utils.findRequiredViewAsType(source, R.id.collected_tv, "field 'collectedTv'", ShapeTextView.class);
        target.bulkpurchaseTv = Utils.findRequiredViewAsType(source, R.id.bulkpurchase_tv, "field 'bulkpurchaseTv'", TextView.class);

        target.linearJoined = Utils.findRequiredViewAsType(source, R.id.linear_joined, "field 'linearJoined'", LinearLayout.class);
        target.linearInsert = Utils.findRequiredViewAsType(source, R.id.linear_insert, "field 'linearInsert'", LinearLayout.class);

        target.linearLinsten = Utils.findRequiredViewAsType(source, R.id.linear_linsten, "field 'linearLinsten'", LinearLayout.class);
        target.tvLinsten = Utils.findRequiredViewAsType(source, R.id.tv_linsten, "field 'tvLinsten'", TextView.class);

        target.linearAddCollect = Utils.findRequiredViewAsType(source, R.id.linear_add_collect, "field 'linearAddCollect'", LinearLayout.class);
        target.linearAddedCollect = Utils.findRequiredViewAsType(source, R.id.linear_added_collect, "field 'linearAddedCollect'", LinearLayout.class);

        // bookDetailBottom maps to the id bottom_linearview.
        target.bookDetailBottom = Utils.findRequiredViewAsType(source, R.id.bottom_linearview, "field 'bookDetailBottom'", LinearLayout.class);

        target.tvLine75_1 = Utils.findRequiredViewAsType(source, R.id.tv_line_75_1, "field 'tvLine75_1'", TextView.class);
        target.tv_line_2 = Utils.findRequiredViewAsType(source, R.id.tv_line_2, "field 'tv_line_2'", TextView.class);
        target.tv_line_3 = Utils.findRequiredViewAsType(source, R.id.tv_line_3, "field 'tv_line_3'", TextView.class);

    }

    @Override
    public void unbind() {
        // The target is copied into a local before the field is cleared. This marks the instance
        // as unbound first, while the fields below stay reachable through the local.
        AlbumDetailActivity target = this.target;
        // A second call on the same instance lands here, because the first call set the field to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field added there needs a
        // matching line here, or the activity keeps that view reference after unbinding.
        target.flActivity = null;
        target.stateBarBar = null;
        target.linearBookDetil = null;
        target.linearMagic = null;
        target.mAppbarLayout = null;
        target.ivBlurImage2 = null;

        target.headerTitleTv = null;
        target.headerLeftIm = null;
        target.headerRightIm = null;
        target.header = null;

        target.refreshLayout = null;
        target.magicIndicator = null;
        target.viewPager = null;

        target.ivAlbumImage = null;
        target.tvAlbumname = null;
        target.updateTime = null;
        target.tvAlbumAuthor = null;
        target.tvHostName = null;
        target.tvAudienceCount = null;
        target.tvCurplay = null;
        target.tvClassify = null;
        target.linearNum = null;
        target.tvNnName = null;

        target.playerTv = null;

        target.collectTv = null;
        target.collectedTv = null;
        target.bulkpurchaseTv = null;

        target.linearJoined = null;
        target.linearInsert = null;
        target.linearLinsten = null;
        target.tvLinsten = null;

        target.linearAddCollect = null;
        target.linearAddedCollect = null;

        target.bookDetailBottom = null;

        target.tvLine75_1 = null;
        target.tv_line_2 = null;
        target.tv_line_3 = null;
    }
}
