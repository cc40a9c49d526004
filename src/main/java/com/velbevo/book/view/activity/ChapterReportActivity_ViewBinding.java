/*
 * Binds the activity's annotated view fields by looking up each id under a source view and casting
 * the view to the field's type, and clears them again on unbind. The one-argument constructor uses
 * the window's decor view as the source, so the activity's content layout must already be set.
 * scrollview is not bound here; the activity finds it itself in initView.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class ChapterReportActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private ChapterReportActivity target;

    public ChapterReportActivity_ViewBinding(ChapterReportActivity target) {
        // Delegates to the two-argument constructor with the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public ChapterReportActivity_ViewBinding(ChapterReportActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.nightLinearLayout = Utils.findRequiredViewAsType(source, R.id.night_linear_layout, "field 'nightLinearLayout'", LinearLayout.class);

        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.tvReportNname = Utils.findRequiredViewAsType(source, R.id.tv_report_nname, "field 'tvReportNname'", TextView.class);
        target.tvJblx = Utils.findRequiredViewAsType(source, R.id.tv_jblx, "field 'tvJblx'", TextView.class);
        target.tvJbms = Utils.findRequiredViewAsType(source, R.id.tv_jbms, "field 'tvJbms'", TextView.class);
        target.reportChapterName = Utils.findRequiredViewAsType(source, R.id.report_chaptername, "field 'reportChapterName'", TextView.class);
        target.reportChek1 = Utils.findRequiredViewAsType(source, R.id.report_chek1, "field 'reportChek1'", AppCompatCheckBox.class);
        target.reportChek2 = Utils.findRequiredViewAsType(source, R.id.report_chek2, "field 'reportChek2'", AppCompatCheckBox.class);
        target.reportChek3 = Utils.findRequiredViewAsType(source, R.id.report_chek3, "field 'reportChek3'", AppCompatCheckBox.class);
        target.reportChek4 = Utils.findRequiredViewAsType(source, R.id.report_chek4, "field 'reportChek4'", AppCompatCheckBox.class);
        target.reportChek5 = Utils.findRequiredViewAsType(source, R.id.report_chek5, "field 'reportChek5'", AppCompatCheckBox.class);
        target.reportChek6 = Utils.findRequiredViewAsType(source, R.id.report_chek6, "field 'reportChek6'", AppCompatCheckBox.class);
        target.reportContent = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'reportContent'", EditText.class);
        target.reportTextsize = Utils.findRequiredViewAsType(source, R.id.report_textsize, "field 'reportTextsize'", TextView.class);
        target.reportSubmit = Utils.findRequiredViewAsType(source, R.id.report_submit, "field 'reportSubmit'", TextView.class);
        target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", LinearLayout.class);

        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.tvLine_1 = Utils.findRequiredViewAsType(source, R.id.tv_line_1, "field 'tvLine_1'", TextView.class);
        target.linear_edit = Utils.findRequiredViewAsType(source, R.id.linear_edit, "field 'linear_edit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChapterReportActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity holds no view references after unbinding.
        target.nightLinearLayout = null;

        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.tvReportNname = null;
        target.tvJblx = null;
        target.tvJbms = null;
        target.reportChapterName = null;
        target.reportChek1 = null;
        target.reportChek2 = null;
        target.reportChek3 = null;
        target.reportChek4 = null;
        target.reportChek5 = null;
        target.reportChek6 = null;
        target.reportContent = null;
        target.reportTextsize = null;
        target.reportSubmit = null;
        target.linearview = null;

        target.tvLine = null;
        target.tvLine_1 = null;
        target.linear_edit = null;
    }
}
