/*
 * Fills ListenToBookActivity's twenty-six bound view fields from its layout and sets them back to
 * null on unbind. Construction takes either the activity alone, searching its window's decor view,
 * or an explicit root view. Each lookup needs both the id and the class to match the inflated
 * layout, otherwise binding fails with the quoted field name in the message. After unbind the
 * binding is spent: target is null and a repeat call throws.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ListenToBookActivity_ViewBinding implements Unbinder {
  private ListenToBookActivity target;

  public ListenToBookActivity_ViewBinding(ListenToBookActivity target) {
    // Works only once the activity's content view is set; before that none of the ids can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ListenToBookActivity_ViewBinding(ListenToBookActivity target, View source) {
    this.target = target;

    // The id here is night_linear_layout, while LikeRankActivity's field of the same name binds
    // nightLinearLayout, so the two layouts cannot share that root id.
    target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);
    target.headerLeftIm = Utils.findRequiredViewAsType(source, R.id.header_left_im, "field 'headerLeftIm'", ImageView.class);
    target.headerRightIm = Utils.findRequiredViewAsType(source, R.id.header_right_im, "field 'headerRightIm'", ImageView.class);
    // The field is bound to the id magic_indicator7, not to an id that matches its own name;
    // renaming either side breaks the lookup.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.downloadDisplay = Utils.findRequiredViewAsType(source, R.id.download_display, "field 'downloadDisplay'", LinearLayout.class);
    target.timingDisplay = Utils.findRequiredViewAsType(source, R.id.timing_display, "field 'timingDisplay'", LinearLayout.class);
    target.commentDisplay = Utils.findRequiredViewAsType(source, R.id.comment_display, "field 'commentDisplay'", LinearLayout.class);
    target.timespdDisplay = Utils.findRequiredViewAsType(source, R.id.timespd_display, "field 'timespdDisplay'", LinearLayout.class);
    target.playingStarttime = Utils.findRequiredViewAsType(source, R.id.playing_starttime, "field 'playingStarttime'", TextView.class);
    target.playingProgress = Utils.findRequiredViewAsType(source, R.id.playing_progress, "field 'playingProgress'", SeekBar.class);
    target.playingTotaltime = Utils.findRequiredViewAsType(source, R.id.playing_totaltime, "field 'playingTotaltime'", TextView.class);
    target.audioplayIv = Utils.findRequiredViewAsType(source, R.id.audioplay_iv, "field 'audioplayIv'", ImageView.class);
    target.audiopauseIv = Utils.findRequiredViewAsType(source, R.id.audiopause_iv, "field 'audiopauseIv'", ImageView.class);
    // Despite its Iv suffix this field is a ProgressBar, so the layout view with this id must be a
    // ProgressBar or one of its subclasses.
    target.audioprogressIv = Utils.findRequiredViewAsType(source, R.id.audioprogress_iv, "field 'audioprogressIv'", ProgressBar.class);
    target.bottomPlayview = Utils.findRequiredViewAsType(source, R.id.bottom_playview, "field 'bottomPlayview'", LinearLayout.class);
    target.countdownTime = Utils.findRequiredViewAsType(source, R.id.countdown_time, "field 'countdownTime'", TextView.class);
    target.timespdSpeed = Utils.findRequiredViewAsType(source, R.id.timespd_speed, "field 'timespdSpeed'", TextView.class);
    // imgXz, imgDs and imgPl are kept as they stand; all three must be ImageViews in the layout.
    target.imgXz = Utils.findRequiredViewAsType(source, R.id.img_xz, "field 'imgXz'", ImageView.class);
    target.imgDs = Utils.findRequiredViewAsType(source, R.id.img_ds, "field 'imgDs'", ImageView.class);
    target.imgPl = Utils.findRequiredViewAsType(source, R.id.img_pl, "field 'imgPl'", ImageView.class);
    // timespdTitle is bound as an ImageView, not a TextView, so the layout must declare an image
    // view under this id.
    target.timespdTitle = Utils.findRequiredViewAsType(source, R.id.timespd_title, "field 'timespdTitle'", ImageView.class);
    target.rewinddownIv = Utils.findRequiredViewAsType(source, R.id.rewinddown_iv, "field 'rewinddownIv'", ImageView.class);
    target.lastoneIv = Utils.findRequiredViewAsType(source, R.id.lastone_iv, "field 'lastoneIv'", ImageView.class);
    target.nextoneIv = Utils.findRequiredViewAsType(source, R.id.nextone_iv, "field 'nextoneIv'", ImageView.class);
    target.advanceIv = Utils.findRequiredViewAsType(source, R.id.advance_iv, "field 'advanceIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListenToBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so any later use of these fields before a new
    // binding hits null.
    target.nightLinearLayout = null;
    target.headerLeftIm = null;
    target.headerRightIm = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.downloadDisplay = null;
    target.timingDisplay = null;
    target.commentDisplay = null;
    target.timespdDisplay = null;
    target.playingStarttime = null;
    target.playingProgress = null;
    target.playingTotaltime = null;
    target.audioplayIv = null;
    target.audiopauseIv = null;
    target.audioprogressIv = null;
    target.bottomPlayview = null;
    target.countdownTime = null;
    target.timespdSpeed = null;
    target.imgXz = null;
    target.imgDs = null;
    target.imgPl = null;
    target.timespdTitle = null;
    target.rewinddownIv = null;
    target.lastoneIv = null;
    target.nextoneIv = null;
    target.advanceIv = null;
  }
}
