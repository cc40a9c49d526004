/*
 * Binds SectionCommentActivity's views into its fields and wires the header back button to the
 * activity's onClick method. The back button's view is also kept in its own field so that unbind
 * can remove the listener. The ten field references are nulled along with the target. Lookups fail
 * with IllegalStateException when an id is absent or has the wrong type.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.scrollview.BounceScrollView;

public class SectionCommentActivity_ViewBinding implements Unbinder {
  private SectionCommentActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the header view.
   */
  private View headerLeftView;

  public SectionCommentActivity_ViewBinding(SectionCommentActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public SectionCommentActivity_ViewBinding(final SectionCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left_tv, "field 'headerLeftTv' and method 'onClick'");
    // The view is found once untyped and then cast for the field, so the same instance serves both
    // the field and the listener.
    target.headerLeftTv = Utils.castView(view, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    headerLeftView = view;
    // ButterKnife's DebouncingOnClickListener suppresses clicks that arrive in quick succession
    // before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is declared final so that this anonymous listener can call back into the
        // activity.
        target.onClick();
      }
    });
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", AppCompatButton.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'etContent'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvCommentText'", TextView.class);
    target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.bscroll, "field 'scrollview'", BounceScrollView.class);
    target.linearChapter = Utils.findRequiredViewAsType(source, R.id.linear_chapter, "field 'linearChapter'", LinearLayout.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftTv = null;
    target.header_title_tv = null;
    target.finish = null;
    target.etContent = null;
    target.etTitle = null;
    target.tvCommentText = null;
    target.linearview = null;
    target.scrollview = null;
    target.linearChapter = null;
    target.tvChapterName = null;

    // Detaching the listener drops the header view's reference back to the activity; it uses the
    // separate headerLeftView field, so it still works after the target fields were nulled.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
