/*
 * Shows the results of a book search made from a keyword passed in the launch bundle, and lets the
 * user search again, reload or page through results in a list. The activity builds a query from
 * the keyword and its sort and filter fields, hands it to the presenter, and receives books
 * through setBookBeanList, which fills the shared list and advances the page counter. The first
 * page replaces the list, later pages append to it, and an empty first page switches to the
 * no-data panel. Each new search from the box also writes the keyword to two greenDAO history
 * tables. EventBus delivers focus-clearing and floating-view visibility events on the main thread.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.SearchRecordKeyWordModel;
import com.velbevo.book.dto.SearchRecordModel;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.SearchRecordKeyWordModelDao;
import com.velbevo.book.dto.greendao.SearchRecordModelDao;
import com.velbevo.book.event.FloatListenUpdateEvent;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.event.SearchEtClearFocusEvent;
import com.velbevo.book.presenter.SearchResultPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.adapter.bookshelftab.CommonBookAdapter;
import com.velbevo.book.view.iview.ISearchResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 畅读书库搜索结果页面
 */
public class SearchBaoYueResultActivity extends SolvovexBaseFragmentActivity<ISearchResultView, SearchResultPresenter> implements ISearchResultView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.rl_input_delete)
    RelativeLayout rlInputDelete;
    @BindView(R.id.header_right)
    TextView headerRight;
    @BindView(R.id.rl_rule)
    RelativeLayout rlRule;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Keyword that getSearchResult sends; set from the launch bundle and replaced by searchMethod
     * when the user searches again.
     */
    private String searchName;
    private String tagId;
    /*当前页*/
    private int page = 1;
    private CommonBookAdapter mAdapter;
    /**
     * Backing list given to mAdapter; setBookBeanList clears or extends it and then calls
     * notifyDataSetChanged.
     */
    private List<BookBean> bookBeanList;
    /**
     * Created on the first gotoBookLibrary call and kept, so the stroll event is posted at most
     * once per activity instance.
     */
    private GoforStrollEvent goforStrollEvent;

    private String isSkipType;

    private String tagName;
    private SearchRecordModelDao searchRecordModelDao;
    private SearchRecordKeyWordModelDao searchRecordKeyWordModelDao;
    private LinearLayout search_lx_key;
    /**
     * Sort and filter values written into the query string by getSearchResult; nothing in this
     * class changes them after they are set here.
     */
    private String sortOrder = "1";
    private int dayFilter = 0;
    private int wordFilter = 0;
    private String categoryStatus = "";
    private int wordSize = 0;

    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.ll_go_book_library)
    LinearLayout llGoBookLibrary;
    @BindView(R.id.relative_search_result)
    RelativeLayout relativeSearchResult;
    @BindView(R.id.tv_no_like_book)
    TextView tvNoLikeBook;


    /**
     * Opens this screen with the given extras; FLAG_ACTIVITY_NEW_TASK lets the call work from a
     * non-activity context such as the application context. Any exception while starting is
     * logged, not thrown.
     */
    public static void startSearchBaoYueResultActivity(Context context, Bundle bundle) {
        try {
            Intent intent = new Intent(context, SearchBaoYueResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startSearchBaoYueResultActivity start异常 ：" + e);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_search_baoyue_result;
    }

    @Override
    public SearchResultPresenter initPresenter() {
        return new SearchResultPresenter("畅读书库搜索结果/书籍");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        searchName = bundle.getString("searchName");
        tagId = bundle.getString("tagId");
        isSkipType = bundle.getString("isSkipType");
        tagName = bundle.getString("tagName");
    }

    @Override
    public void initView() {
        if (bookBeanList == null) {
            bookBeanList = new ArrayList<>();
        }
        etSearchText.setEnabled(true);

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "返回", "关闭", 200, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        headerRight.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "搜索", "搜索", 200, 3, "", "", 0, 0, 0);
                searchMethod();
            }
        }));

        rlInputDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "清除", "清除", 200, 2, "", "", 0, 0, 0);
                //清空搜索框
                etSearchText.setText("");
                gone(rlInputDelete);
                KeyboardUtils.showSoftInput(etSearchText);
            }
        }));

        // With an empty box this opens the general search screen; otherwise it opens the general
        // result screen with the typed text under the same searchName key this activity reads.
        llGoBookLibrary.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skipSearchStr = etSearchText.getText().toString().trim();
                if (TextUtils.isEmpty(skipSearchStr)) {
                    SearchActivity.startSearchActivity(AppUtils.getContext(), "畅读搜索结果页");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("searchName", skipSearchStr);
                    SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
                }
            }
        }));

        gone(rlRule);
        // When a skin theme is stored, the input text takes the skin's text color, and four named
        // light skins also get the color_4D000000 hint color so the hint stays readable.
        String themeName = SPUtils.getInstance().getString("skin_theme_apk");
        if (!StringUtils.isEmpty(themeName)) {
            int textColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            if (!TextUtils.isEmpty(themeName)) {
                if (!TextUtils.isEmpty(themeName)) {
                    switch (themeName) {
                        case "skin_jianyuebai.skin":
                        case "skin_tianshizhiyin.skin":
                        case "skin_shengxiahuang.skin":
                        case "skin_tangguochengbao.skin":
                            etSearchText.setHintTextColor(ContextCompat.getColor(this, R.color.color_4D000000));
                            break;
                    }
                }
            }
            etSearchText.setTextColor(textColor);
        }
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int searchByImeAction, KeyEvent event) {
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH; returning false still lets the
                // default editor handling run after the search.
                if (searchByImeAction == 3) {
                    searchMethod();
                }
                return false;
            }
        });
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    visible(rlInputDelete);
                } else {
                    gone(rlInputDelete);
                }
            }

            @Override

            public void afterTextChanged(Editable s) {

            }
        });

        // Triggers onTextChanged, so a non-empty initial keyword makes the clear button visible.
        etSearchText.setText(searchName);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both indicators are closed at once so the spinner never waits on the network;
                // results arrive later through setBookBeanList.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_畅读书籍", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // A refresh restarts at page 1, which makes setBookBeanList replace the list
                // instead of appending.
                page = 1;
                getSearchResult();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果_畅读书籍", "加载", "加载", 100200, 1, "", "", 0, 0, 0);
                // Unlike refresh, page is not reset here: it already holds the next page because
                // setBookBeanList increments it after each response.
                getSearchResult();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //滚动状态变化
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes: with first visible position 4 or
                // less the back-to-top button hides, from 5 on it shows, e.g. position 7 shows it.
                int firstVisableItem = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisableItem <= 4) {
                    if (btnScrollToTop != null)
                        btnScrollToTop.setVisibility(View.GONE);
                } else if (firstVisableItem >= 5) {
                    if (btnScrollToTop != null)
                        btnScrollToTop.setVisibility(View.VISIBLE);
                }
            }

            //正在滑动
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);

                if (btnScrollToTop != null)
                    btnScrollToTop.setVisibility(View.GONE);
            }
        });
        // The adapter receives the current keyword so it can mark it; searchMethod updates it with
        // setSearchKeyFlag when the keyword changes.
        mAdapter = new CommonBookAdapter(R.layout.comm_list_item_layout, bookBeanList, true, "搜索结果_书籍", false, searchName, "搜索结果", 400, 1);
        recyclerView.setAdapter(mAdapter);
        page = 1;
        getSearchResult();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerRight);
    }


    /**
     * 搜索
     */
    public void searchMethod() {
        // Runs a new search from the box: it needs a connection, a non-blank trimmed keyword and
        // text that passes containsEmoji, then closes the keyboard, records history and reloads
        // from page 1.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        String content = etSearchText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getString(R.string.please_enter_keywords));
            // Clears input that was only whitespace so the box shows its hint again.
            etSearchText.setText("");
        } else if (!TextUtils.isEmpty(content) && containsEmoji(content)) {
            //输入内容中不允许包含表情符号
            ToastUtils.showShort(getString(R.string.text20028));
        } else {
            // Called directly rather than posted, so focus and keyboard are dropped at once; the
            // same handler also answers posted events.
            onEvent(new SearchEtClearFocusEvent());
            //保存搜索历史  搜索历史key表
            saveSearchHistory(content, "", "");
            //保存搜索历史  搜索历史关键字表
            saveSearchHistoryKeyword(content, "", "");
            // Page reset and searchName update must both come before getSearchResult, which reads
            // them to build the request.
            page = 1;
            if (mAdapter != null)
                mAdapter.setSearchKeyFlag(content);
            searchName = content;
            getSearchResult();
        }
    }

    /**
     * 判断输入的内容里面是否含有表情字符
     */
    public boolean containsEmoji(String source) {
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) {
                //如果不能匹配，则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * True for tab, LF, CR, NUL and chars in 0x20–0xD7FF or 0xE000–0xFFFD; false for other control
     * chars, for surrogate halves 0xD800–0xDFFF and for 0xFFFE and 0xFFFF.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return ((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    @Override
    public void setOnError(int errorCode, String content) {
        stopLodingDialog();
        ToastUtils.showShort(content);
    }

    @Override
    public void setOnCodeError(BaseResponse errorCode) {
        // The dialog is closed first even when the response is null, so a failed request never
        // leaves it open.
        stopLodingDialog();
        if (errorCode == null) {
            return;
        }
        int errorValue = errorCode.getCode();
        switch (errorValue) {
            // These four codes go to the inherited recharge reminder dialog; all other codes go to
            // the shared error dialog.
            case 306:
            case 10:
            case 13:
            case 15:
                rechargeReminderDialog(errorCode);
                break;
            default:
                SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), errorCode);
                break;
        }
    }

    /**
     * Writes one row to the keyword history table, storing the Base64 form as searchName and the
     * raw text as name. The DAO is fetched lazily once; if no DaoSession exists nothing is saved,
     * and any exception is printed and swallowed so the search still runs.
     */
    private void saveSearchHistoryKeyword(String searchName, String tagId, String tagName) {
        if (TextUtils.isEmpty(searchName)) {
            return;
        }

        try {
            if (searchRecordKeyWordModelDao == null) {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (daoSession != null)
                    searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
            }

            SearchRecordKeyWordModel searchRecordModel = new SearchRecordKeyWordModel();
            searchRecordModel.setSearchName(Base64Utils.getBASE64(searchName));
            searchRecordModel.setName(searchName);
            searchRecordModel.setSearchType("");
            searchRecordModel.setSearchTime(TimeUtils.getNowString());
            searchRecordModel.setTagId(tagId);
            searchRecordModel.setTagName(tagName);
            // insertOrReplace overwrites an existing row with the same key instead of failing on a
            // duplicate.
            if (searchRecordKeyWordModelDao != null)
                searchRecordKeyWordModelDao.insertOrReplace(searchRecordModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Same as saveSearchHistoryKeyword but for the search record table; an empty keyword returns
     * before any database access.
     */
    private void saveSearchHistory(String searchName, String tagId, String tagName) {
        if (TextUtils.isEmpty(searchName)) {
            return;
        }

        try {
            if (searchRecordModelDao == null) {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (daoSession != null)
                    searchRecordModelDao = daoSession.getSearchRecordModelDao();
            }

            SearchRecordModel searchRecordModel = new SearchRecordModel();
            searchRecordModel.setSearchName(Base64Utils.getBASE64(searchName));
            searchRecordModel.setName(searchName);
            searchRecordModel.setSearchType("");
            searchRecordModel.setTagId(tagId);
            searchRecordModel.setTagName(tagName);

            searchRecordModel.setSearchTime(TimeUtils.getNowString());
            if (searchRecordModelDao != null)
                searchRecordModelDao.insertOrReplace(searchRecordModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs a connection; it closes the other main-flow activities and, only on the first call,
     * posts a GoforStrollEvent with type 0 and page 0.
     */
    public void gotoBookLibrary() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "专属书库", "专属书库", 100, 1, "", "", 0, 0, 0);
        SolvovexBookApplication.getInstance().removeAndFinishMainOtherActivity();
        if (goforStrollEvent == null) {
            goforStrollEvent = new GoforStrollEvent();
            goforStrollEvent.setType(0);
            goforStrollEvent.setCurrentPage(0);
            EventBus.getDefault().post(goforStrollEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEtClearFocusEvent event) {
        editClearFocus(etSearchText);
        KeyboardUtils.hideSoftInput(this, etSearchText);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatListenUpdateEvent event) {
        if (floatingView != null) {
            floatingView.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 切换EditText不获取焦点
     */
    public void editClearFocus(EditText editText) {
        if (editText != null) {
            editText.clearFocus();
        }
    }


    /**
     * 获取数据方法
     */
    private void getSearchResult() {
        if (TextUtils.isEmpty(searchName))
            return;
        startLodingDialog();
        String encodeName = "";
        try {
            encodeName = URLEncoder.encode(searchName, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query carries the page separately, plus the sort order (o), day filter (d), word
        // filter (w), category status (cs) and word size (ws) fields.
        presenter.getCommonData(page, "xml4android_listPage.aspx?v=221" + "&c=0&s=0" + "&o=" + sortOrder + "&d=" + dayFilter + "&w=" + wordFilter + "&cs=" + categoryStatus + "&ws=" + wordSize + "&a=0" + "&tag=" + 1 + "&t=1" + "&ku=y" + "&k=" + encodeName, 1, "");
    }

    @Override
    public void setBookBeanList(ArrayList<BookBean> bookBeans, int currPage) {
        stopLodingDialog();
        if (currPage == 1) {
            recyclerView.scrollToPosition(0);
            if (btnScrollToTop != null)
                btnScrollToTop.setVisibility(View.GONE);
            bookBeanList.clear();
            bookBeanList.addAll(bookBeans);

            if (bookBeanList.size() > 0) {
                if (mAdapter.getFooterLayoutCount() > 0) {
                    mAdapter.removeAllFooterView();
                }
                //首本书标记了opendetail时直接进入书籍详情 其他正常展示
                if (bookBeanList.get(0) != null) {
                    // When the first book of a fresh result has opendetail 1, its detail page
                    // opens straight away while the list is still filled behind it.
                    if (bookBeanList.get(0).getOpendetail() == 1) {
                        BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookBeanList.get(0).getId(), bookBeanList.get(0).getHome_page(), "搜索结果自动跳转书籍详情");
                    }
                }
            } else {
                visible(llGoBookLibrary);
            }


        } else {
            bookBeanList.addAll(bookBeans);
        }
        mAdapter.notifyDataSetChanged();

        // Only an empty first page counts as no data; an empty later page keeps the current list
        // and hides the no-data panel.
        if (currPage == 1 && bookBeans.size() < 1) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
        // Incremented on every response, empty or not, so after page 1 arrives the next load-more
        // requests page 2.
        page++;
    }

    /**
     * Hides the panel when hasData is true; otherwise shows it with a network-error image and
     * retry text when offline, or the empty-result image without retry when online.
     */
    public void dealWeithNoData(boolean hasData) {
        if (hasData) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                textHint.setText(R.string.text10269);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }
        }
        // The retry listener is set again on each call, replacing the old one; the shortened
        // rebound before autoRefresh sends the tap through the same onRefresh path as a pull-down.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }
            }
        }));
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerRight);
        NightModeResource.getInstance().setBackgroundResource(nightMode,
                R.drawable.skin_shape_corner_solid_ffffff_5,
                R.drawable.skin_shape_corner_solid_1c1c1c_5, relativeSearchResult);
        NightModeResource.getInstance().setBackgroundResource(nightMode,
                R.drawable.shape_gradient_ffffff_ff5151_radius_17,
                R.drawable.shape_878787_1c1c1c_17, search_lx_key);
        NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_666666, R.color.night_coloe_1, etSearchText);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_skin_text_FFFFFF, R.color.night_coloe_1, etSearchText);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, tvNoLikeBook);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        // The adapter may still be null if the mode changes before initView has built it.
        if (mAdapter != null) mAdapter.setNightMode();
        initImmersionBar();
    }
}
