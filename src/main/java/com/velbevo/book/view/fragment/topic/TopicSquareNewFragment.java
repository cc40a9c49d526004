/*
 * Shows a paged, pull-to-refresh list of topic comments that TopicSquarePresenter fetches and
 * TopicSquareAdapter renders over the shared list mDatas. The first fetch, refresh and load-more
 * all go through setRefresh or setLoadMore into getTopicList, which asks the presenter for the
 * current page. The empty-state retry link reaches the same path through autoRefresh. The
 * presenter answers through setTopicContent, setOnError or setOnCodeError, and each of these stops
 * the refresh and load-more spinners. The page counter ties requests to replies: refresh resets it
 * to 1 and each reply with a non-null list advances it.
 */
package com.velbevo.book.view.fragment.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.TopicSquarePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.TopicDetailsActivity;
import com.velbevo.book.view.activity.TopicSquareActivity;
import com.velbevo.book.view.adapter.TopicSquareAdapter;
import com.velbevo.book.view.iview.ITopicSquareView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TopicSquareNewFragment extends SolvovexBaseViewPagerFragment<ITopicSquareView, TopicSquarePresenter> implements ITopicSquareView {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.no_data_img)
	ImageView noDataImg;
	@BindView(R.id.texthint)
	TextView texthint;
	@BindView(R.id.seeMore)
	TextView seeMore;
	@BindView(R.id.noData_Ly)
	LinearLayout noDataLy;
	@BindView(R.id.btn_scroll_to_top)
	Button btnScrollToTop;

	/**
	 * Next page to request, 1-based. Only setRefresh resets it, and only a reply with a non-null
	 * comment list advances it, so a failed load-more asks for the same page again.
	 */
	private int page = 1;
	public TopicSquareAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter in initView, so replies change it in place
	 * and then call notifyDataSetChanged; assigning a new list would detach it from what is shown.
	 */
	private List<CommentBean> mDatas;
	private LinearLayoutManager linearLayoutManager;
	private Gson gson;


	public TopicSquareNewFragment() {
		// Required empty public constructor
	}

	public static TopicSquareNewFragment newInstance() {
		return new TopicSquareNewFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onVisible() {
	}

	@Override
	protected TopicSquarePresenter initPresenter() {
		return new TopicSquarePresenter("话题广场");
	}

	@Override
	protected void initView() {
		// Must exist before the adapter below is built, because the adapter keeps this reference.
		mDatas = new ArrayList<>();

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// When offline, both finish calls are made so whichever spinner is running stops,
				// and no request is sent.
				if (!NetworkUtil.isConnect(AppUtils.getContext())) {
					ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadMore();
				} else {
					SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_最新话题", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);//点击数据
					setRefresh();
				}
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				if (!NetworkUtil.isConnect(AppUtils.getContext())) {
					ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadMore();
				} else {
					SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_最新话题", "加载", "加载", 100200, page, "", "", 0, 0, 0);//点击数据
					setLoadMore();
				}
			}
		});
		linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		mAdapter = new TopicSquareAdapter(R.layout.item_topic_square, mDatas, mActivity, false, true, false, getActivity());
		recyclerView.setAdapter(mAdapter);
		// Offline taps only show a toast; otherwise the tapped CommentBean's ids open the details
		// screen.
		mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (!NetworkUtil.isConnect(AppUtils.getContext())) {
					ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
				} else {
					CommentBean commentBean = (CommentBean) adapter.getItem(position);
					String commentid = commentBean.getCommentid();
					String objectType = commentBean.getObjectType();
					String objectsn = commentBean.getObjectSN();
					TopicDetailsActivity.start(AppUtils.getContext(), commentid, objectType, objectsn, "话题列表最新");
					// Position is reported 1-based, so the third row logs 3.
					SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_最新话题", "话题", "话题详情", 300, position + 1, objectsn, commentid, 6, 0, 0);
				}
			}
		}));
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// This runs only when the scroll state changes, not on every scrolled frame. With
				// no items the position is -1, which hides the button; first positions 0 to 4 hide
				// it and 5 or more show it.
				int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
				if (firstVisiblePos <= 4) {
					// btnScrollToTop is set to null when the bindings are cleared, so it is
					// checked before use.
					if (btnScrollToTop != null) {
						btnScrollToTop.setVisibility(View.GONE);
					}
				} else {
					if (firstVisiblePos >= 5) {
						if (btnScrollToTop != null) {
							btnScrollToTop.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		btnScrollToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SolvovexBookApplication.getInstance().fluxSolvovex("话题广场_最新话题", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);//点击数据
				// The button is hidden here directly rather than left to the scroll-state
				// listener.
				recyclerView.scrollToPosition(0);
				if (btnScrollToTop != null) {
					btnScrollToTop.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The reply for page 1 clears mDatas before adding, so a refresh replaces the rows instead of
	 * appending.
	 */
	public void setRefresh() {
		page = 1;
		getTopicList();
	}

	/**
	 * Requests whatever page the last successful reply advanced to; for example, after a refresh
	 * loads page 1, this asks for page 2.
	 */
	public void setLoadMore() {
		getTopicList();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_topic_square_common;
	}

	@Override
	public void fetchData() {
		setRefresh();
	}

	private void getTopicList() {
		// Only page varies between calls; the other arguments are fixed for this list.
		presenter.getTopicSquareContent(4, "", "16", "100000000", page, "", 0);
	}

	@Override
	public void setOnCodeError(BaseResponse response) {
		// Exceptions are caught and printed so a failure here does not escape the presenter
		// callback. The empty panel is shown only when nothing is loaded yet, which leaves an
		// existing list visible.
		try {
			if (null == mDatas || mDatas.isEmpty())
				dealWeithNoData(false);
			stopLodingDialog();
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
			// The host activity's loading dialog is stopped too; if the fragment is detached, the
			// error dialog is skipped.
			TopicSquareActivity activity = (TopicSquareActivity) getActivity();
			if (null == activity)
				return;
			activity.stopLodingDialog();
			SolvovexErrorDialog.getInstance().showMessageDialog(activity.showMessageDialog(), response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setOnError(int what, String msg) {
		try {
			if (null == mDatas || mDatas.isEmpty())
				dealWeithNoData(false);
			stopLodingDialog();
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
			TopicSquareActivity activity = (TopicSquareActivity) getActivity();
			if (null != activity)
				activity.stopLodingDialog();
			// Unlike setOnCodeError, this shows the toast even when no activity is attached.
			ToastUtils.showShort(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTopicContent(TopicListModel bean, int pageindex, int pageSize) {
		try {
			// Spinners are stopped first so they end even when the reply carries no list.
			stopLodingDialog();
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
			// A null reply on page 1 with nothing loaded shows the empty panel; in all other cases
			// the current rows stay and page is not advanced.
			if (null == bean || bean.getComments() == null) {
				if (pageindex == 1 && mDatas.size() < 1) {
					dealWeithNoData(false);
				} else {
					dealWeithNoData(true);
				}
				return;
			}
			// The pageindex of the reply decides this, not the local page field: page 1 replaces
			// the list and later pages append.
			if (pageindex == 1) {
				mDatas.clear();
				mDatas.addAll(bean.getComments());
			} else {
				mDatas.addAll(bean.getComments());
			}
			mAdapter.notifyDataSetChanged();
			// For example, an empty list for page 1 leaves mDatas empty, so the empty panel shows;
			// an empty later page keeps the list visible.
			if (pageindex == 1 && mDatas.size() < 1) {
				dealWeithNoData(false);
			} else {
				dealWeithNoData(true);
			}
			// Advanced even when the returned list is empty, so the next load-more asks for the
			// following page.
			page++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理无数据
	 */
	public void dealWeithNoData(boolean haData) {
		// true only hides the panel. false picks a variant by connectivity at call time: the
		// offline variant shows the retry link, and the empty-data variant hides it.
		if (haData) {
			noDataLy.setVisibility(View.GONE);
		} else {
			if (!NetworkUtil.isConnect(AppUtils.getContext())) {
				texthint.setText(R.string.net_error_relink);
				seeMore.setText(R.string.text10070);
				noDataImg.setImageResource(R.mipmap.neterror_icon);
				noDataLy.setVisibility(View.VISIBLE);
				seeMore.setVisibility(View.VISIBLE);
			} else {
				texthint.setText(R.string.text1796);
				seeMore.setText(R.string.text10070);
				noDataImg.setImageResource(R.mipmap.empty_data);
				noDataLy.setVisibility(View.VISIBLE);
				seeMore.setVisibility(View.GONE);
			}
		}
		// The listener is set again on each call and replaces the previous one. A tap triggers
		// autoRefresh, which fires the OnRefreshListener from initView and so restarts at page 1.
		seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtil.isConnect(AppUtils.getContext())) {
					ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
					return;
				}
				// A 10 ms rebound makes the programmatic refresh animate quickly.
				refreshLayout.setReboundDuration(10);
				refreshLayout.autoRefresh();
			}
		}));
	}

	@Override
	protected void nightModeChange() {
		// Re-reads the reading setting on each call, swaps the empty panel between its light and
		// dark rounded backgrounds, and then lets the adapter restyle its rows.
		nightMode = ReadSettingManager.getInstance().isNightMode();
		NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
		if (mAdapter != null)
			mAdapter.setNightMode();
	}

}
