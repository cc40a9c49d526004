/*
 * Connects the fragment's seven @BindView fields to views in the given root through ButterKnife,
 * and clears them again on unbind. The constructor does every lookup at once, so a missing id or a
 * wrong view type fails there, naming the field; unbind may run only once.
 */
package com.velbevo.book.view.fragment.topic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicSquareNewFragment_ViewBinding implements Unbinder {
	private TopicSquareNewFragment target;

	public TopicSquareNewFragment_ViewBinding(TopicSquareNewFragment target, View source) {
		this.target = target;

		// Each lookup throws if source lacks the id or the view is not of the given class.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
		target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
		target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
		target.noDataLy = Utils.findRequiredViewAsType(source, R.id.noData_Ly, "field 'noDataLy'", LinearLayout.class);
		target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btn_scroll_to_top, "field 'btnScrollToTop'", Button.class);
	}

	@Override
	public void unbind() {
		TopicSquareNewFragment target = this.target;
		// A second unbind throws instead of silently passing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the fragment's view references; the fragment's null checks on
		// btnScrollToTop depend on this.
		target.recyclerView = null;
		target.refreshLayout = null;
		target.noDataImg = null;
		target.texthint = null;
		target.seeMore = null;
		target.noDataLy = null;
		target.btnScrollToTop = null;
	}
}
