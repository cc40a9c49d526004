/*
 * Binds the views of an album detail layout onto fields of an AlbumDetailFragment and releases
 * them again, through ButterKnife's Unbinder contract. The constructor looks up every view once
 * from the given root view and stores it on the target. unbind must follow later, exactly once,
 * and nulls the same fields so the fragment no longer references the destroyed view tree. Both
 * methods have to list the same fields, or a view reference would outlive its layout.
 */
package com.velbevo.book.view.fragment.albumdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.text.ExpandTextView;

public class AlbumDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment being bound. It is set by the constructor and cleared by unbind, which
     * uses null here to detect a second call.
     */
    private AlbumDetailFragment target;

    /**
     * Each lookup calls findRequiredViewAsType, which throws when the id is absent from source or
     * the view is not of the given class, so the layout must contain all twenty ids. The quoted
     * text names the field in that error message.
     */
    public AlbumDetailFragment_ViewBinding(AlbumDetailFragment target, View source) {
        this.target = target;

        target.briefline = Utils.findRequiredViewAsType(source, R.id.briefline, "field 'briefline'", RelativeLayout.class);
        // Field name and id differ here, so renaming either side must keep this pairing, as with
        // rl_twotitle_two below.
        target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_tv, "field 'expandTextView'", ExpandTextView.class);
        target.ll_child_title_two = Utils.findRequiredViewAsType(source, R.id.ll_child_title_two, "field 'll_child_title_two'", LinearLayout.class);
        target.includeCommentdata = Utils.findRequiredViewAsType(source, R.id.include_commentdata, "field 'includeCommentdata'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linearTwotitleTwo = Utils.findRequiredViewAsType(source, R.id.rl_twotitle_two, "field 'linearTwotitleTwo'", LinearLayout.class);
        target.nameTypeTeiwTwo = Utils.findRequiredViewAsType(source, R.id.name_type_teiw_two, "field 'nameTypeTeiwTwo'", TextView.class);
        target.tvTwoMore = Utils.findRequiredViewAsType(source, R.id.tv_two_more, "field 'tvTwoMore'", TextView.class);
        target.imgTwoMore = Utils.findRequiredViewAsType(source, R.id.img_two_more, "field 'imgTwoMore'", ImageView.class);
        target.tv_commentdata = Utils.findRequiredViewAsType(source, R.id.tv_commentdata, "field 'tv_commentdata'", TextView.class);
        target.rlRecylerview = Utils.findRequiredViewAsType(source, R.id.rl_recylerview, "field 'rlRecylerview'", RecyclerView.class);
        target.atvCommentMore = Utils.findRequiredViewAsType(source, R.id.atv_comment_more, "field 'atvCommentMore'", TextView.class);
        target.tvLine_75_1 = Utils.findRequiredViewAsType(source, R.id.tv_line_75_1, "field 'tvLine_75_1'", TextView.class);
        target.tvLine_75_2 = Utils.findRequiredViewAsType(source, R.id.tv_line_75_2, "field 'tvLine_75_2'", TextView.class);
        target.tvLine_75_3 = Utils.findRequiredViewAsType(source, R.id.tv_line_75_3, "field 'tvLine_75_3'", TextView.class);
        target.tvSp = Utils.findRequiredViewAsType(source, R.id.tv_sp, "field 'tvSp'", TextView.class);
        target.comment_noDataLy = Utils.findRequiredViewAsType(source, R.id.comment_noData_Ly, "field 'comment_noDataLy'", LinearLayout.class);
        target.comment_noDataImg = Utils.findRequiredViewAsType(source, R.id.comment_no_data_img, "field 'comment_noDataImg'", ImageView.class);
        target.comment_textHint = Utils.findRequiredViewAsType(source, R.id.comment_texthint, "field 'comment_textHint'", TextView.class);
        target.comment_seeMore = Utils.findRequiredViewAsType(source, R.id.comment_seeMore, "field 'comment_seeMore'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the fields below can still be
        // nulled after this binding has dropped its target.
        AlbumDetailFragment target = this.target;
        // A second unbind finds the target already null and fails fast instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, in the same order, so the fragment holds no
        // view references once its view is gone.
        target.briefline = null;
        target.expandTextView = null;
        target.ll_child_title_two = null;
        target.includeCommentdata = null;
        target.recyclerView = null;
        target.linearTwotitleTwo = null;
        target.nameTypeTeiwTwo = null;
        target.tvTwoMore = null;
        target.imgTwoMore = null;
        target.tv_commentdata = null;
        target.rlRecylerview = null;
        target.atvCommentMore = null;
        target.tvLine_75_1 = null;
        target.tvLine_75_2 = null;
        target.tvLine_75_3 = null;
        target.tvSp = null;
        target.comment_noDataLy = null;
        target.comment_noDataImg = null;
        target.comment_textHint = null;
        target.comment_seeMore = null;
    }
}
