/*
 * Attaches the view fields of CommentIvaluateReplyActivity to the views in its layout. A
 * constructor looks up each id under a root view and assigns the typed view to the matching field,
 * and unbind sets every one of those fields back to null.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.scrollview.BounceScrollView;

public class CommentIvaluateReplyActivity_ViewBinding implements Unbinder {
  private CommentIvaluateReplyActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public CommentIvaluateReplyActivity_ViewBinding(CommentIvaluateReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's findRequiredViewAsType fails when an id is absent or has another type; the
   * quoted field name shows which binding failed.
   */
  public CommentIvaluateReplyActivity_ViewBinding(CommentIvaluateReplyActivity target, View source) {
    this.target = target;

    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", AppCompatButton.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'etContent'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", BounceScrollView.class);
    target.linearChapter = Utils.findRequiredViewAsType(source, R.id.linear_chapter, "field 'linearChapter'", LinearLayout.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvPlzz = Utils.findRequiredViewAsType(source, R.id.tv_plzz, "field 'tvPlzz'", TextView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentIvaluateReplyActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields, so this binder no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.finish = null;
    target.etContent = null;
    target.etTitle = null;
    target.linearview = null;
    target.scrollview = null;
    target.linearChapter = null;
    target.tvChapterName = null;
    target.tvPlzz = null;
    target.tv_line = null;
  }
}
