/*
 * Links each annotated view field of the comment screen to its view, looked up by ID under a root
 * view. When no root is given, the root is the window's decor view. The constructor fills all nine
 * fields, and `unbind` clears them and the stored activity reference. Because of that, a second
 * `unbind` call fails.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.scrollview.BounceScrollView;

public class CommentIvaluateActivity_ViewBinding implements Unbinder {
  private CommentIvaluateActivity target;

  public CommentIvaluateActivity_ViewBinding(CommentIvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentIvaluateActivity_ViewBinding(CommentIvaluateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the given class; the quoted
    // field name is used in that error message.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", Button.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'etContent'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", BounceScrollView.class);
    target.linearChapter = Utils.findRequiredViewAsType(source, R.id.linear_chapter, "field 'linearChapter'", LinearLayout.class);
    target.tvPlzz = Utils.findRequiredViewAsType(source, R.id.tv_plzz, "field 'tvPlzz'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentIvaluateActivity target = this.target;
    // Clearing `target` first makes any later `unbind` call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views.
    target.headerLeftTv = null;
    target.header_title_tv = null;
    target.finish = null;
    target.etContent = null;
    target.etTitle = null;
    target.linearview = null;
    target.scrollview = null;
    target.linearChapter = null;
    target.tvPlzz = null;
  }
}
