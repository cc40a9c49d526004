/*
 * Binds the views of the search screen's layout to fields of a SearchActivity and later releases
 * them. The binder is built with the activity and either an explicit root view or the window's
 * decor view. The constructor looks up each listed id under that root and assigns the view to the
 * matching activity field. unbind nulls those same fields and detaches the binder, so it may run
 * only once, and the activity must not use the fields afterwards.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.flowlayout.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; it is set to null by unbind, which is how a second unbind
     * call is detected.
     */
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups are confined to source, so every id below must exist somewhere in that view tree.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts the view to the given class. When the id
        // is missing or the view has another type, ButterKnife throws IllegalStateException, and
        // the quoted text names the field in that message. A layout edit that drops or retypes any
        // of these ids therefore fails at bind time rather than at first use.
        target.mtFlowLayout_new = Utils.findRequiredViewAsType(source, R.id.lsjl_flowlayout, "field 'mtFlowLayout_new'", TagFlowLayout.class);
        target.tvZkSsls = Utils.findRequiredViewAsType(source, R.id.tv_zk_ssls, "field 'tvZkSsls'", AppCompatTextView.class);
        target.mFlowLayout_hot_search_new = Utils.findRequiredViewAsType(source, R.id.mFlowLayout_hot_search_new, "field 'mFlowLayout_hot_search_new'", TagFlowLayout.class);
        target.tvZkRmss = Utils.findRequiredViewAsType(source, R.id.tv_zk_rmss, "field 'tvZkRmss'", AppCompatTextView.class);
        target.mFlowLayout_hot_author_new = Utils.findRequiredViewAsType(source, R.id.mFlowLayout_hot_author_new, "field 'mFlowLayout_hot_author_new'", TagFlowLayout.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", TextView.class);
        target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
        target.tv_ssls = Utils.findRequiredViewAsType(source, R.id.tv_ssls, "field 'tv_ssls'", TextView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        // The field type must match the class passed here; the view is cast to exactly this class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", ScrollView.class);
        target.rvSearchKey = Utils.findRequiredViewAsType(source, R.id.rv_search_key, "field 'rvSearchKey'", RecyclerView.class);
        target.ivTextFlag = Utils.findRequiredViewAsType(source, R.id.iv_text_flag, "field 'ivTextFlag'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.clearSearch = Utils.findRequiredViewAsType(source, R.id.clear_search, "field 'clearSearch'", LinearLayout.class);
        target.rlInputDelete = Utils.findRequiredViewAsType(source, R.id.rl_input_delete, "field 'rlInputDelete'", RelativeLayout.class);
        target.rlRule = Utils.findRequiredViewAsType(source, R.id.rl_rule, "field 'rlRule'", RelativeLayout.class);
        target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
        target.searchRelative = Utils.findRequiredViewAsType(source, R.id.search_relative, "field 'searchRelative'", RelativeLayout.class);
        target.ivAuthorIcon = Utils.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'ivAuthorIcon'", ImageView.class);
        target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local so the shared field can be cleared before the views are
        // released.
        SearchActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, in the same order, so the activity stops
        // holding the views. Any field added to the constructor needs a matching line here, or
        // that view stays referenced after unbind.
        target.mtFlowLayout_new = null;
        target.tvZkSsls = null;
        target.mFlowLayout_hot_search_new = null;
        target.tvZkRmss = null;
        target.mFlowLayout_hot_author_new = null;
        target.headerLeftTv = null;
        target.llHistory = null;
        target.headerRight = null;
        target.etSearchText = null;
        target.tv_ssls = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.refreshLayout = null;
        target.nestedScrollView = null;
        target.rvSearchKey = null;
        target.ivTextFlag = null;
        target.recyclerView = null;
        target.clearSearch = null;
        target.rlInputDelete = null;
        target.rlRule = null;
        target.ivQuestion = null;
        target.searchRelative = null;
        target.ivAuthorIcon = null;
        target.noDataLy = null;
        target.noDataImg = null;
        target.textHint = null;
        target.seeMore = null;
    }
}
