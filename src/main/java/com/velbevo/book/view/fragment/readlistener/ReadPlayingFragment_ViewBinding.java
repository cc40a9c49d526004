/*
 * Connects ReadPlayingFragment's forty-one view fields to views looked up by id in the source
 * layout, and releases them on unbind. The constructor writes each field directly on the target
 * from the same package, so those fields cannot be private. unbind sets every one back to null so
 * the fragment no longer holds its views. Calls must go in the order construct, then unbind, and
 * unbind only once.
 */
package com.velbevo.book.view.fragment.readlistener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class ReadPlayingFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value afterwards marks the binding as used
   * up.
   */
  private ReadPlayingFragment target;

  /**
   * source must contain every id below. The lookups run in order, and the first missing or wrongly
   * typed view stops the constructor with an IllegalStateException, while the fields assigned
   * before it stay set.
   */
  public ReadPlayingFragment_ViewBinding(ReadPlayingFragment target, View source) {
    this.target = target;

    // Each call passes the view id, a description used only in the error message, and the class
    // the found view is checked against and cast to.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.llTiming = Utils.findRequiredViewAsType(source, R.id.ll_timing, "field 'llTiming'", LinearLayout.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.llPitch = Utils.findRequiredViewAsType(source, R.id.ll_pitch, "field 'llPitch'", LinearLayout.class);
    target.llFayinren = Utils.findRequiredViewAsType(source, R.id.ll_fayinren, "field 'llFayinren'", LinearLayout.class);
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    target.llJoinBook = Utils.findRequiredViewAsType(source, R.id.ll_join_book, "field 'llJoinBook'", LinearLayout.class);
    target.llSub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'llSub'", LinearLayout.class);
    // llMorePlay is bound as a ConstraintLayout, while the other ll-prefixed fields are
    // LinearLayouts; the class given here must match the element in the layout, or the type check
    // fails.
    target.llMorePlay = Utils.findRequiredViewAsType(source, R.id.ll_more_play, "field 'llMorePlay'", ConstraintLayout.class);
    target.imgMoreDy = Utils.findRequiredViewAsType(source, R.id.img_more_dy, "field 'imgMoreDy'", ImageView.class);
    target.tvMoreDy = Utils.findRequiredViewAsType(source, R.id.tv_more_dy, "field 'tvMoreDy'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    // The three control images are separate lookups on their own ids; the order here only decides
    // which failure is reported first.
    target.ivDisoControl1 = Utils.findRequiredViewAsType(source, R.id.iv_diso_control_1, "field 'ivDisoControl1'", ImageView.class);
    target.ivDisoControl2 = Utils.findRequiredViewAsType(source, R.id.iv_diso_control_2, "field 'ivDisoControl2'", ImageView.class);
    target.ivDisoControl3 = Utils.findRequiredViewAsType(source, R.id.iv_diso_control_3, "field 'ivDisoControl3'", ImageView.class);
    target.imgDs = Utils.findRequiredViewAsType(source, R.id.img_ds, "field 'imgDs'", ImageView.class);
    target.imgYs = Utils.findRequiredViewAsType(source, R.id.img_ys, "field 'imgYs'", ImageView.class);
    target.imgFry = Utils.findRequiredViewAsType(source, R.id.img_fry, "field 'imgFry'", ImageView.class);
    target.imgPitch = Utils.findRequiredViewAsType(source, R.id.img_pitch, "field 'imgPitch'", ImageView.class);
    target.imgDy = Utils.findRequiredViewAsType(source, R.id.img_dy, "field 'imgDy'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // rlRotate is checked as a RelativeLayout, so changing that element's type in the layout also
    // needs this class argument changed.
    target.rlRotate = Utils.findRequiredViewAsType(source, R.id.rl_rotate, "field 'rlRotate'", RelativeLayout.class);
    target.ivDisoGan = Utils.findRequiredViewAsType(source, R.id.iv_diso_gan, "field 'ivDisoGan'", ImageView.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvFyrName = Utils.findRequiredViewAsType(source, R.id.tv_fyr_name, "field 'tvFyrName'", TextView.class);
    target.tvPitch = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'tvPitch'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvZrldtj = Utils.findRequiredViewAsType(source, R.id.tv_zrldtj, "field 'tvZrldtj'", TextView.class);
    target.tvTgbsdrhzt = Utils.findRequiredViewAsType(source, R.id.tv_tgbsdrhzt, "field 'tvTgbsdrhzt'", TextView.class);
    target.tvBookShelf = Utils.findRequiredViewAsType(source, R.id.tv_book_shelf, "field 'tvBookShelf'", TextView.class);
    target.tvDy = Utils.findRequiredViewAsType(source, R.id.tv_dy, "field 'tvDy'", TextView.class);
    target.ivBookShelfImg = Utils.findRequiredViewAsType(source, R.id.iv_book_shelf_img, "field 'ivBookShelfImg'", ImageView.class);
    target.tvReadBook = Utils.findRequiredViewAsType(source, R.id.tv_read_book, "field 'tvReadBook'", TextView.class);
    // llChange and ivChange are bound separately, so removing either from the layout also means
    // removing its field and this line.
    target.llChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    target.rlOtherListener = Utils.findRequiredViewAsType(source, R.id.rl_other_listener, "field 'rlOtherListener'", RelativeLayout.class);
    // This is the last lookup; getting past it means every view was found with the expected type.
    target.tvYysj = Utils.findRequiredViewAsType(source, R.id.tv_yysj, "field 'tvYysj'", TextView.class);
  }

  /**
   * Takes the target and sets the stored reference to null before touching any field, so a
   * repeated call is rejected up front.
   */
  @Override
  public void unbind() {
    ReadPlayingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets the fields to null in the same order they were bound; a field added to the constructor
    // needs a matching line here, or the fragment keeps that view after unbinding.
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.llTiming = null;
    target.llSpeed = null;
    target.llPitch = null;
    target.llFayinren = null;
    target.llDownload = null;
    target.llJoinBook = null;
    target.llSub = null;
    target.llMorePlay = null;
    target.imgMoreDy = null;
    target.tvMoreDy = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvChapterName = null;
    target.ivDisoControl1 = null;
    target.ivDisoControl2 = null;
    target.ivDisoControl3 = null;
    target.imgDs = null;
    target.imgYs = null;
    target.imgFry = null;
    target.imgPitch = null;
    target.imgDy = null;
    target.ivCover = null;
    target.rlRotate = null;
    target.ivDisoGan = null;
    target.tvTiming = null;
    target.tvSpeed = null;
    target.tvFyrName = null;
    target.tvPitch = null;
    target.tvDownload = null;
    target.tvZrldtj = null;
    target.tvTgbsdrhzt = null;
    target.tvBookShelf = null;
    target.tvDy = null;
    target.ivBookShelfImg = null;
    target.tvReadBook = null;
    target.llChange = null;
    target.ivChange = null;
    target.rlOtherListener = null;
    target.tvYysj = null;
  }
}
