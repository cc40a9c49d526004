/*
 * Wires JoinBookTopicActivity's view fields to their views by ID and releases them on unbind.
 * Binding runs in one pass in the constructor, and each field is looked up under the given root
 * view. Most lookups cast to the declared widget type, including CardView, RecyclerView,
 * ShapeTextView and the custom KeyboardLayout root. Two line views are bound as plain View. unbind
 * clears the same set of fields and guards against being called twice.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.widget.KeyboardLayout;

public class JoinBookTopicActivity_ViewBinding implements Unbinder {
    private JoinBookTopicActivity target;

    /**
     * Convenience form that searches the whole window through the decor view; the layout must be
     * inflated before this runs.
     */
    public JoinBookTopicActivity_ViewBinding(JoinBookTopicActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Keeps the target so unbind can clear it later; the lookups below write straight into its
     * package-visible fields.
     */
    public JoinBookTopicActivity_ViewBinding(JoinBookTopicActivity target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing any of these IDs fails at bind time, with
        // the field name in the message, instead of leaving a null field.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
        target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_tv, "field 'headerRightTv'", TextView.class);
        target.llRightParent = Utils.findRequiredViewAsType(source, R.id.ll_right_parent, "field 'llRightParent'", LinearLayout.class);
        // The three-named input field is bound as a plain EditText; the two length labels bound
        // below are separate TextViews.
        target.etInputThree = Utils.findRequiredViewAsType(source, R.id.et_input_three, "field 'etInputThree'", EditText.class);
        target.sllAddBook = Utils.findRequiredViewAsType(source, R.id.sll_add_book, "field 'sllAddBook'", CardView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
        target.llTagParent = Utils.findRequiredViewAsType(source, R.id.ll_tag_parent, "field 'llTagParent'", LinearLayout.class);
        target.tvEtLength1 = Utils.findRequiredViewAsType(source, R.id.tv_et_length1, "field 'tvEtLength1'", TextView.class);
        target.tvEtLength2 = Utils.findRequiredViewAsType(source, R.id.tv_et_length2, "field 'tvEtLength2'", TextView.class);
        // Four primary tag views and four other tag views are bound one by one, as distinct fields
        // rather than a list.
        target.stvTag1 = Utils.findRequiredViewAsType(source, R.id.stv_tag1, "field 'stvTag1'", ShapeTextView.class);
        target.stvTag2 = Utils.findRequiredViewAsType(source, R.id.stv_tag2, "field 'stvTag2'", ShapeTextView.class);
        target.stvTag3 = Utils.findRequiredViewAsType(source, R.id.stv_tag3, "field 'stvTag3'", ShapeTextView.class);
        target.stvTag4 = Utils.findRequiredViewAsType(source, R.id.stv_tag4, "field 'stvTag4'", ShapeTextView.class);
        target.stvOtherTag1 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag1, "field 'stvOtherTag1'", ShapeTextView.class);
        target.stvOtherTag2 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag2, "field 'stvOtherTag2'", ShapeTextView.class);
        target.stvOtherTag3 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag3, "field 'stvOtherTag3'", ShapeTextView.class);
        target.stvOtherTag4 = Utils.findRequiredViewAsType(source, R.id.stv_other_tag4, "field 'stvOtherTag4'", ShapeTextView.class);
        target.stvFloatPushTopic = Utils.findRequiredViewAsType(source, R.id.stv_float_push_topic, "field 'stvFloatPushTopic'", ShapeTextView.class);
        target.tvPushTopic = Utils.findRequiredViewAsType(source, R.id.tv_push_topic, "field 'tvPushTopic'", TextView.class);
        target.llBottomView2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view2, "field 'llBottomView2'", LinearLayout.class);
        // The root is cast to KeyboardLayout, so the layout's root element with this ID must be
        // that class or a subclass, or the cast check throws.
        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", KeyboardLayout.class);
        // The two line views use the untyped lookup, so any View subclass satisfies them.
        target.night_tv_line1 = Utils.findRequiredView(source, R.id.night_tv_line1, "field 'night_tv_line1'");
        target.night_tv_line3 = Utils.findRequiredView(source, R.id.night_tv_line3, "field 'night_tv_line3'");
        target.tv_tjtjsj = Utils.findRequiredViewAsType(source, R.id.tv_tjtjsj, "field 'tv_tjtjsj'", TextView.class);
        target.tv_ktjybs = Utils.findRequiredViewAsType(source, R.id.tv_ktjybs, "field 'tv_ktjybs'", TextView.class);
    }

    /**
     * Unbinding is one-shot: the target reference is read, checked and then cleared before any
     * field is touched.
     */
    @Override
    public void unbind() {
        JoinBookTopicActivity target = this.target;
        // A second call sees the cleared target and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fields, in the same order, as the constructor bound them; a field added
        // to one list must be added to the other.
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.headerRightImg = null;
        target.headerRightTv = null;
        target.llRightParent = null;
        target.etInputThree = null;
        target.sllAddBook = null;
        target.recyclerView = null;
        target.tvTitle = null;
        target.llBottomView = null;
        target.llTagParent = null;
        target.tvEtLength1 = null;
        target.tvEtLength2 = null;
        target.stvTag1 = null;
        target.stvTag2 = null;
        target.stvTag3 = null;
        target.stvTag4 = null;
        target.stvOtherTag1 = null;
        target.stvOtherTag2 = null;
        target.stvOtherTag3 = null;
        target.stvOtherTag4 = null;
        target.stvFloatPushTopic = null;
        target.tvPushTopic = null;
        target.llBottomView2 = null;
        target.llRootView = null;
        target.night_tv_line1 = null;
        target.night_tv_line3 = null;
        target.tv_tjtjsj = null;
        target.tv_ktjybs = null;
    }
}
