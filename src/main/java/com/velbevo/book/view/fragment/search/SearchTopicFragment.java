/*
 * Shows the topic tab of a search result screen: it turns a search name into paged topic requests
 * and renders the returned comments in a list with pull-to-refresh and load-more. fetchData and
 * setUpadateSearchName start at page 1, the refresh and load-more listeners send further requests
 * through getSearchResult, and the presenter answers through setSearchTopicList or one of the two
 * error callbacks. The page field is shared state: a refresh sets it to 1, each result increments
 * it, and load-more sends whatever it currently holds. tempSearchName records the last requested
 * name, so a repeated fetch for that name is skipped.
 */
package com.velbevo.book.view.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.SearchResultPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.SearchResultActivity;
import com.velbevo.book.view.adapter.SearchTopicAdapter;
import com.velbevo.book.view.iview.ISearchResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchTopicFragment extends SolvovexBaseViewPagerFragment<ISearchResultView, SearchResultPresenter>
    implements ISearchResultView {

  private SmartRefreshLayout refreshLayout;

  private Button btnScrollToTop;

  private RecyclerView recyclerView;

  private LinearLayout llGoBookLibrary;

  @BindView(R.id.no_data_img)
  ImageView noDataImg;

  @BindView(R.id.texthint)
  TextView texthint;

  @BindView(R.id.seeMore)
  TextView seeMore;

  @BindView(R.id.noData_Ly)
  LinearLayout noDataLy;

  /**
   * Name of the last search sent. It starts empty, so fetchData requests nothing while searchName
   * is also empty.
   */
  private String tempSearchName = "";

  private Gson gson;

  private List<CommentBean> topicBeanList;

  private SearchTopicAdapter searchTopicAdapter;

  /**
   * The current query. onCreate keeps it non-null by turning a missing or empty argument into an
   * empty string.
   */
  private String searchName = "";

  /**
   * Next page to request, counted from 1. It is set to 1 before a fresh search and advanced by
   * setSearchTopicList after each response.
   */
  private int page;

  /**
   * Night mode forces light status bar text and a black navigation bar. In day mode, a non-empty
   * skin value for statusBarDarkFont sets the font and turns the navigation bar black; otherwise
   * the app's string resource sets the font and the bar stays white. Any exception is printed, and
   * the bars keep their previous style.
   */
  @Override protected void initImmersionBar() {
    try {
      nightMode = ReadSettingManager.getInstance().isNightMode();
      boolean darkfont = false;
      int navigationBarColor = R.color.white;
      if (nightMode) {
        darkfont = false;
        navigationBarColor = R.color.black;
      } else {
        String tips =
            SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
        if (TextUtils.isEmpty(tips)) {
          darkfont = StringUtils.stringToBoolean(getString(R.string.statusBarDarkFont));
        } else {
          darkfont = StringUtils.stringToBoolean(tips);
          navigationBarColor = R.color.black;
        }
      }
      ImmersionBar.with(this)
          .statusBarColor(R.color.transparent)
          .transparentStatusBar()
          .statusBarDarkFont(darkfont)
          .navigationBarColor(navigationBarColor)
          .navigationBarDarkIcon(true)
          .autoDarkModeEnable(true)
          .navigationBarDarkIcon(nightMode)
          .init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The argument key must match the one onCreate reads.
   */
  public static SearchTopicFragment newInstance(String searchName) {
    Bundle args = new Bundle();
    args.putString("searchName", searchName);
    SearchTopicFragment fragment = new SearchTopicFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_search_topic;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      searchName = getArguments().getString("searchName");
      if (TextUtils.isEmpty(searchName)) {
        searchName = "";
      }
    }
  }

  @Override protected SearchResultPresenter initPresenter() {
    return new SearchResultPresenter("搜索结果/话题");
  }

  /**
   * Views are looked up here directly, so every listener below needs this method to run before any
   * result arrives.
   */
  @Override protected void initView() {
    gson = new Gson();
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    btnScrollToTop = (Button) findViewById(R.id.btn_scroll_to_top);
    noDataImg = (ImageView) findViewById(R.id.no_data_img);
    texthint = (TextView) findViewById(R.id.texthint);
    seeMore = (TextView) findViewById(R.id.seeMore);
    noDataLy = (LinearLayout) findViewById(R.id.noData_Ly);
    llGoBookLibrary = (LinearLayout) findViewById(R.id.ll_go_book_library);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both animations finish at once, so the indicator never waits for the network reply;
        // results arrive later through setSearchTopicList.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
          ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
          return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_话题", "刷新", "刷新",
            100100, 1, "", "", 0, 0, 0);
        // Refresh restarts paging. Load-more below does not reset page, so it asks for the page
        // that the last result advanced it to.
        page = 1;
        getSearchResult();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
          ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
          return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_话题", "加载", "加载",
            100200, 1, "", "", 0, 0, 0);
        getSearchResult();
      }
    });
    topicBeanList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(AppUtils.getContext());
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setHasFixedSize(true);
    searchTopicAdapter =
        new SearchTopicAdapter(topicBeanList, searchName, "搜索结果_话题", "搜索结果", 100,
            getActivity());
    recyclerView.setAdapter(searchTopicAdapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The keyboard is hidden on every scroll state change, including the idle state at the end
        // of a fling.
        KeyboardUtils.hideSoftInput(AppUtils.getContext(), getTargetView());
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        // Positions 0 to 4 hide the button, as does -1 for an empty list; from position 5 on it
        // appears, so a first visible item of 7 shows it.
        if (firstVisibleItem <= 4) {
          if (btnScrollToTop != null) {
            btnScrollToTop.setVisibility(View.GONE);
          }
        } else if (firstVisibleItem >= 5) {
          if (btnScrollToTop != null) {
            btnScrollToTop.setVisibility(View.VISIBLE);
          }
        }
      }

      @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      }
    });
    btnScrollToTop.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_话题", "顶部", "顶部",
            100300, 1, "", "", 0, 0, 0);
        recyclerView.scrollToPosition(0);
        if (btnScrollToTop != null) {
          btnScrollToTop.setVisibility(View.GONE);
        }
      }
    });
    // The cast assumes the host activity is a SearchResultActivity.
    llGoBookLibrary.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ((SearchResultActivity) getActivity()).gotoBookLibrary();
      }
    }));
  }

  @Override public void fetchData() {
    // The flag is reset before either early return below, so it is cleared even when no request is
    // made.
    isDataInitiated = false;
    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
      ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
      return;
    }
    // A second fetch for an unchanged name returns here, so coming back to this tab does not
    // reload the list.
    if (searchName.equals(tempSearchName)) {
      return;
    }
    tempSearchName = searchName;
    if (searchTopicAdapter != null) {
      searchTopicAdapter.setSearchName(searchName);
    }
    page = 1;
    getSearchResult();
  }

  @Override protected void onInvisible() {
    super.onInvisible();
  }

  @Override protected void onVisible() {

  }

  /**
   * The name is stored even while the tab is hidden, and fetchData then sees that it differs from
   * tempSearchName and searches when the tab is shown. When the tab is visible, it searches at
   * once without the same-name check, so entering the same query again reloads page 1.
   */
  public void setUpadateSearchName(String searchName) {
    this.searchName = searchName;
    if (!isVisibleToUser) {
      return;
    }
    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
      ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
      return;
    }
    tempSearchName = searchName;
    if (searchTopicAdapter != null) {
      searchTopicAdapter.setSearchName(searchName);
    }
    page = 1;
    getSearchResult();
  }

  private void getSearchResult() {
    String encodedSearchName = "";
    try {
      // The query is percent-encoded as GB2312 before it reaches the presenter; for example, a
      // space becomes + and ASCII letters stay as they are. If the charset is unsupported, the
      // request goes out with an empty name.
      encodedSearchName = URLEncoder.encode(searchName, "gb2312");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    presenter.getSearchTopicPage(encodedSearchName, page);
  }

  /**
   * resultPage decides whether to replace or append, while the page field is advanced afterwards
   * whatever resultPage was.
   */
  @Override public void setSearchTopicList(TopicListModel topicListModel, int resultPage) {
    SearchResultActivity searchResultActivity = (SearchResultActivity) getActivity();
    if (searchResultActivity != null) {
      searchResultActivity.stopLodingDialog();
    }
    if (resultPage == 1) {
      recyclerView.scrollToPosition(0);
      if (btnScrollToTop != null) {
        btnScrollToTop.setVisibility(View.GONE);
      }
      topicBeanList.clear();
      topicBeanList.addAll(topicListModel.getComments());
      if (topicBeanList.size() > 0) {
        if (searchTopicAdapter.getFooterLayoutCount() > 0) {
          searchTopicAdapter.removeAllFooterView();
        }
        // A short first page of fewer than 6 items keeps the go-to-library link visible: 5 results
        // show it, 6 hide it.
        if (topicBeanList.size() < 6) {
          visible(llGoBookLibrary);
        } else {
          gone(llGoBookLibrary);
        }
      } else {
        visible(llGoBookLibrary);
      }
    } else {
      topicBeanList.addAll(topicListModel.getComments());
      // An empty later page marks the end of results. The footer leading to the book library is
      // added only once, guarded by the footer count.
      if (topicListModel.getComments().size() < 1
          && searchTopicAdapter.getFooterLayoutCount() < 1) {
        View footer =
            LayoutInflater.from(AppUtils.getContext())
                .inflate(R.layout.item_search_book_footer_view, null);
        footer.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
          @Override public void onClick(View v) {
            ((SearchResultActivity) getActivity()).gotoBookLibrary();
          }
        }));
        searchTopicAdapter.addFooterView(footer);
      }
    }
    // After each change, the adapter is handed the same list instance that this fragment fills.
    searchTopicAdapter.setNewData(topicBeanList);
    // The empty-state panel appears only for an empty first page; an empty later page keeps the
    // existing items on screen.
    if (resultPage == 1 && topicListModel.getComments().size() < 1) {
      dealWeithNoData(false);
    } else {
      dealWeithNoData(true);
    }
    // This also runs for empty pages. After page 1 returns, page becomes 2 for the next load-more,
    // and requests past the end keep counting upward.
    page++;
  }

  @Override public void setOnCodeError(BaseResponse response) {
    SearchResultActivity searchResultActivity = (SearchResultActivity) getActivity();
    if (searchResultActivity != null) {
      searchResultActivity.stopLodingDialog();
      // Both the loading stop and the error dialog need the host activity, so nothing is shown
      // once the fragment is detached.
      SolvovexErrorDialog.getInstance()
          .showMessageDialog(searchResultActivity.showMessageDialog(), response);
    }
  }

  @Override public void setOnError(int responseCode, String errorMsg) {
    SearchResultActivity searchResultActivity = (SearchResultActivity) getActivity();
    if (searchResultActivity != null) {
      searchResultActivity.stopLodingDialog();
    }
    // The toast is shown even when there is no activity.
    ToastUtils.showShort(errorMsg);
  }

  /**
   * When there is no data, the panel's wording depends on connectivity at that moment. Offline, it
   * shows the network error text and icon plus the retry link; online, it shows the empty-result
   * text and hides the link.
   */
  public void dealWeithNoData(boolean isHasData) {
    if (isHasData) {
      noDataLy.setVisibility(View.GONE);
    } else {
      if (!NetworkUtil.isConnect(AppUtils.getContext())) {
        texthint.setText(R.string.net_error_relink);
        seeMore.setText(R.string.text10070);
        noDataImg.setImageResource(R.mipmap.neterror_icon);
        noDataLy.setVisibility(View.VISIBLE);
        seeMore.setVisibility(View.VISIBLE);
      } else {
        texthint.setText(R.string.text10269);
        seeMore.setText(R.string.text10070);
        noDataImg.setImageResource(R.mipmap.empty_data);
        noDataLy.setVisibility(View.VISIBLE);
        seeMore.setVisibility(View.GONE);
      }
    }
    // The listener is set again on every call. The retry triggers autoRefresh with a short
    // rebound, which runs the refresh listener and so restarts at page 1.
    seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
          ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
          return;
        }
        refreshLayout.setReboundDuration(10);
        refreshLayout.autoRefresh();
      }
    }));
  }

  /**
   * Empties the list that the adapter was given, then drops this fragment's reference to it.
   */
  public void releaseReference() {
    if (topicBeanList != null) {
      topicBeanList.clear();
      topicBeanList = null;
    }
  }

  /**
   * Reapplies theme-dependent styling after a night mode switch: the empty-state background, the
   * adapter's item styling and the system bars.
   */
  @Override protected void nightModeChange() {
    nightMode = ReadSettingManager.getInstance().isNightMode();
    NightModeResource.getInstance()
        .setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5,
            R.drawable.shape_1c1c1c_5, noDataLy);
    if (searchTopicAdapter != null) {
      searchTopicAdapter.setNightMode();
    }
    initImmersionBar();
  }
}
