/*
 * Runs the book search screen. It shows hot-search tags, a hot-book ranking, hot-author tags and
 * recent search history, gives suggestions while the user types, and opens a result screen for
 * whatever term is picked. initView wires the views and asks the presenter for suggestion defaults
 * (getIngoPageT25) and tag data (getSearchTag), and the presenter answers through the ISearchView
 * callbacks getIngoPageT25Success, setSearchBean and setSearchKeysPage. Most search paths record
 * the term through both saveSearchHistory and saveSearchHistoryKeyword, then open the standard or
 * the alternate result activity depending on isBaoYueSkip. Lists filled by callbacks
 * (searchKeyList, rmssBeanList, rszzBeanList, sslsBeanList) are later read by click handlers using
 * the tapped position.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.HotkeysBean;
import com.velbevo.book.bean.SearchBean;
import com.velbevo.book.bean.SearchKeysPageBean;
import com.velbevo.book.bean.SearchTempBean;
import com.velbevo.book.bean.SearchWordBean;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.SearchRecordKeyWordModel;
import com.velbevo.book.dto.SearchRecordModel;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.SearchRecordKeyWordModelDao;
import com.velbevo.book.dto.greendao.SearchRecordModelDao;
import com.velbevo.book.presenter.SearchPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.RandomUntil;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.SearchKeyAdapter;
import com.velbevo.book.view.iview.ISearchView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.flowlayout.FlowLayout;
import com.velbevo.book.widget.flowlayout.TagAdapter;
import com.velbevo.book.widget.flowlayout.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchActivity extends SolvovexBaseActivity<ISearchView, SearchPresenter> implements ISearchView {
    /**
     * Hot-author tags built in setSearchBean and bound in createAppTextViewItem; the author flow
     * layout's click handler reads entries by tag position, so this list and the adapter must hold
     * the same list.
     */
    List<SearchTempBean> rszzBeanList;
    /**
     * Hot-search keys currently bound to the hot-search flow layout; assigned only inside
     * createAppHotKeyTextViewItem, so it matches the tags on screen, including the removal of the
     * key used as the hint.
     */
    List<HotkeysBean> rmssBeanList;
    LinearLayout.LayoutParams layoutParams;
    /**
     * History entries bound to the history flow layout by createAppTextViewItem; the history
     * tag-click handler reads them by tag position.
     */
    List<SearchTempBean> sslsBeanList;
    @BindView(R.id.rv_search_key)
    RecyclerView rvSearchKey;
    @BindView(R.id.header_right)
    TextView headerRight;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.rl_input_delete)
    RelativeLayout rlInputDelete;
    @BindView(R.id.rl_rule)
    RelativeLayout rlRule;
    @BindView(R.id.mFlowLayout_hot_search_new)
    TagFlowLayout mFlowLayout_hot_search_new;
    @BindView(R.id.lsjl_flowlayout)
    TagFlowLayout mtFlowLayout_new;
    @BindView(R.id.mFlowLayout_hot_author_new)
    TagFlowLayout mFlowLayout_hot_author_new;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_relative)
    RelativeLayout searchRelative;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.nestedscrollview)
    ScrollView nestedScrollView;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_ssls)
    TextView tv_ssls;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.clear_search)
    LinearLayout clearSearch;
    @BindView(R.id.tv_zk_ssls)
    AppCompatTextView tvZkSsls;
    @BindView(R.id.iv_text_flag)
    ImageView ivTextFlag;
    @BindView(R.id.tv_zk_rmss)
    AppCompatTextView tvZkRmss;
    @BindView(R.id.iv_author_icon)
    ImageView ivAuthorIcon;
    private TextView tv_content;
    String defaultJson = "[{\"name\":\"5oqW6Z+z\",\"key\":\"5oqW6Z+zLeWlluWTgeWFkeaNog==\",\"type\":\"100\",\"id\":\"eyJib29raWQiOiIyMDAwMDAwMTQiLCJ1cmwiOiJDREtleSIsInRpdGxlIjoiQ0RLRVnlhZHmjaIiLCJTb3VyY2VTdWIiOiJDREtFWeWFkeaNoiJ9\"},{\"name\":\"55u05pKt\",\"key\":\"55u05pKtLeWlluWTgeWFkeaNog==\",\"type\":\"100\",\"id\":\"eyJib29raWQiOiIyMDAwMDAwMTQiLCJ1cmwiOiJDREtleSIsInRpdGxlIjoiQ0RLRVnlhZHmjaIiLCJTb3VyY2VTdWIiOiJDREtFWeWFkeaNoiJ9\"},{\"name\":\"56aP5Yip\",\"key\":\"56aP5YipLeWlluWTgeWFkeaNog==\",\"type\":\"100\",\"id\":\"eyJib29raWQiOiIyMDAwMDAwMTQiLCJ1cmwiOiJDREtleSIsInRpdGxlIjoiQ0RLRVnlhZHmjaIiLCJTb3VyY2VTdWIiOiJDREtFWeWFkeaNoiJ9\"},{\"name\":\"562+5Yiw\",\"key\":\"562+5YiwLeemj+WIqQ==\",\"type\":\"100\",\"id\":\"eyJib29raWQiOiIyMDAwMDAwMDAiLCJ1cmwiOiIiLCJ0aXRsZSI6IuetvuWIsCIsIlNvdXJjZVN1YiI6IuetvuWIsCJ9\"},{\"name\":\"57qi5YyF\",\"key\":\"57qi5YyFLeemj+WIqQ==\",\"type\":\"100\",\"id\":\"eyJib29raWQiOiIyMDAwMDAwMDAiLCJ1cmwiOiIiLCJ0aXRsZSI6IuetvuWIsCIsIlNvdXJjZVN1YiI6IuetvuWIsCJ9\"},{\"name\":\"5LyY5oOg\",\"key\":\"5YWF5YC8LeS8mOaDoA==\",\"type\":\"100\",\"id\":\"eyJib29raWQiOiIyMDAwMDAwMDgiLCJ1cmwiOiIiLCJ0aXRsZSI6IuWFheWAvCIsIlNvdXJjZVN1YiI6IuWFheWAvCJ9\"}]";
    /**
     * Line limit handed to the history flow layout; starts at 2, and the expand button, a history
     * of three or fewer entries, or an empty history sets it to -1 and hides the expand button;
     * nothing resets it for this activity instance.
     */
    int sslsMaxLine = 2;
    /**
     * Line limit of the hot-search flow layout, reapplied each time the tags are rebuilt, so after
     * the user expands once (setting -1) later refreshes stay expanded.
     */
    int rmssMaxLine = 2;
    /**
     * Set in getExtrasData for one fixed preTitle; in that mode the hint text changes, typed text
     * gets no live suggestions, hot-author tags are hidden, no random default hot key is chosen,
     * and every search opens SearchBaoYueResultActivity instead of SearchResultActivity.
     */
    boolean isBaoYueSkip = false;
    private String preTitle;
    private String hintKey;
    private DecimalFormat df = null;
    /**
     * Last non-blank text sent for suggestions by getSearchIndex; handed to the suggestion adapter
     * and copied into the footer's "search all" row when results arrive.
     */
    private String searchKeyFlag = "";
    private SearchKeyAdapter mSearchKeyAdapter;
    private List<SearchKeysPageBean> searchKeyList;
    private List<SearchBean> mSearchBeanList = null;
    /**
     * These three defaults come from a random hot key in setSearchBean; searchMethod uses them to
     * attach a tag when the box is empty and the hint itself is searched.
     */
    private String mDefaultHotKeyId = "";//默认热搜ID
    private String mDefaultHotKeyType = "";//默认热搜type
    private String mDefaultHotKeyName = "";//默认热搜name
    /**
     * Time of the last accepted tag tap, shared by tvOnClickListener_HotkeysBean and
     * tvOnClickListener_SearchBean, so a tap on any tag group blocks taps on the others for the
     * window below.
     */
    private long lastclick = 0;
    /**
     * Debounce window in milliseconds; for example a tap 400 ms after an accepted one is dropped
     * because 400 < 1000, while one 1200 ms later goes through.
     */
    private long timems = 1000;
    private BaseQuickAdapter<BookBean, BaseViewHolder> mHotSearchBookAdapter;
    private List<BookBean> bookBeanList;
    /**
     * Reused buffer for history entries; refreshView clears it before each load and hands it to
     * createAppTextViewItem, so the history adapter shares this same list.
     */
    ArrayList<SearchTempBean> searchTempBeanArrayList = null;
    /**
     * Lazily fetched from DbHelper's DaoSession the first time a keyword record is saved or
     * cleared; stays null if the session is null, in which case inserts and deletes are skipped.
     */
    private SearchRecordKeyWordModelDao searchRecordKeyWordModelDao;
    private LinearLayout  search_lx_key;

    /**
     * Rejects any inserted text that contains a character from the supplementary ranges
     * U+1F000–U+1F7FF or from the BMP range U+2600–U+27FF; the surrogate pairs in the class are
     * read by Pattern as whole code points.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE |
                        Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // find() searches the whole inserted source, not just start..end, so one matching
            // character anywhere in a paste rejects it.
            final Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                ToastUtils.showShort(getString(R.string.text20021));
                // Returning an empty string replaces the whole insertion with nothing and shows a
                // toast, so the edit is dropped rather than stripped of the offending characters.
                return "";
            }

            // Per the InputFilter contract, null keeps the inserted text unchanged.
            return null;
        }
    };


    /**
     * Opens the screen with FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start it,
     * and tries to preload a random hint from the locally saved search words; any failure while
     * picking the hint is swallowed so the screen still opens, only without hintKey.
     */
    public static void startSearchActivity(final Context currentActivity, String preTitle) {
        try {
            Intent intent = new Intent(currentActivity, SearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle", preTitle);

            try {
                List<SearchWordBean> searchWordBeanList = SPUtils.getInstance().getList("search_word_20241025", SearchWordBean.class);
                if (!CollectionUtils.isEmpty(searchWordBeanList)) {
                    // The returned number is used directly as an index, so it must fall within
                    // 0..size-1 for get() not to throw; a throw lands in the inner catch and the
                    // hint is skipped.
                    int num = RandomUntil.getInstance().getNum(0, searchWordBeanList.size());
                    SearchWordBean searchWordBean = searchWordBeanList.get(num);
                    String dataKey = searchWordBean.getText();
                    // Saved words hold Base64 text; only a non-empty decoded value becomes
                    // hintKey, otherwise initView leaves the layout's own hint in place and
                    // setSearchBean may later supply one.
                    String key = Base64Utils.getFromBASE64(dataKey);
                    if(!TextUtils.isEmpty(key)){
                        intent.putExtra("hintKey", key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentActivity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Variant with an explicit hint that skips the random pick; any exception while starting is
     * swallowed silently, so a failed launch leaves no trace.
     */
    public static void startSearchActivity(final Context currentActivity, String hintKey, String preTitle) {
        try {
            Intent intent = new Intent(currentActivity, SearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("hintKey", hintKey);
            currentActivity.startActivity(intent);

        } catch (Exception ex) {

        }

    }

    /**
     * Reads the launch extras before initView runs; both values are null when the extra is absent,
     * which initView and the preTitle check handle.
     */
    @Override
    public void getExtrasData(Bundle extras) {

        preTitle = extras.getString("preTitle");
        hintKey = extras.getString("hintKey");

        // Only an exact match of this fixed title switches on the alternate library mode; any
        // other or null title leaves isBaoYueSkip false.
        if ("畅读书库搜索".equals(preTitle)) {
            isBaoYueSkip = true;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    /**
     * Builds the screen: suggestion list with its "search all" footer, hot-book list, touch
     * handlers that hide the keyboard, pull-to-refresh and the first data requests; the answers
     * fill the views later through the ISearchView callbacks.
     */
    @Override
    public void initView() {

        // The rule button starts hidden, even though initListener still wires its click to the
        // rule dialog.
        gone(rlRule);
        // One-decimal format used by the hot-book adapter for its count text.
        if (df == null) {
            df = new DecimalFormat("0.0");
        }

        searchKeyList = new ArrayList<>();
        bookBeanList = new ArrayList<>();


        GlideUtil.loadLocalImage(this, R.mipmap.search_text_flag, ivTextFlag);
        if (!TextUtils.isEmpty(hintKey)) {
            etSearchText.setHint(hintKey);
        }
        etSearchText.setEnabled(true);
        etSearchText.requestFocus();


        // Runs after the hintKey check, so in the alternate mode this placeholder overrides any
        // hint passed by the launcher; searchMethod later checks for this exact text to reject an
        // empty search.
        if (isBaoYueSkip) {
            etSearchText.setHint("在畅读书库内搜索");
        }

        // The response arrives in getIngoPageT25Success and becomes defaultJsonList, which
        // getSearchIndex passes with every suggestion request; preTitle goes to the presenter
        // before getSearchTag so the tag request can see it.
        presenter.getIngoPageT25(25);
        presenter.setPreTitle(preTitle);
        presenter.getSearchTag(0, isBaoYueSkip);

        refreshLayout.setEnableLoadMore(false);
        // The spinner is closed at once rather than after the data arrives; offline refreshes only
        // toast, otherwise both startup requests are sent again with 1 in place of 0 for
        // getSearchTag.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                    return;
                }
                presenter.getIngoPageT25(25);
                presenter.getSearchTag(1, isBaoYueSkip);
            }
        });


        // The adapter holds searchKeyList itself, so setSearchKeysPage shows new suggestions by
        // clearing and refilling that list and notifying, never by replacing it.
        mSearchKeyAdapter = new SearchKeyAdapter(R.layout.item_search_key, searchKeyList, nightMode, searchKeyFlag);
        rvSearchKey.setLayoutManager(new LinearLayoutManager(this));
        rvSearchKey.setHasFixedSize(true);
        rvSearchKey.setAdapter(mSearchKeyAdapter);
        mSearchKeyAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                    return;
                }
                // searchKeyList is assigned in initView before this listener exists, so the null
                // check only matters if the field is later cleared to null.
                if (searchKeyList == null) {
                    return;
                }

                // Suggestion keys are Base64; a blank decode makes the tap do nothing beyond the
                // network check.
                String key = Base64Utils.getFromBASE64(searchKeyList.get(position).getKey());
                if (!TextUtils.isEmpty(key)) {


                    Bundle bundle = new Bundle();
                    // Types "2" and "5" pass their type on as isSkipType for the result screen and
                    // store history without a tag.
                    if ("2".equals(searchKeyList.get(position).getType())) {

                        bundle.putString("isSkipType", "2");
                        saveSearchHistory(key, "", "");
                        saveSearchHistoryKeyword(key, "", "");
                    } else if ("5".equals(searchKeyList.get(position).getType())) {

                        bundle.putString("isSkipType", "5");
                        saveSearchHistory(key, "", "");
                        saveSearchHistoryKeyword(key, "", "");
                    } else if ("3".equals(searchKeyList.get(position).getType())
                            && !TextUtils.isEmpty(searchKeyList.get(position).getId())) {
                        // A type "3" entry with an id is a tag search: its id becomes tagId and
                        // the decoded key itself serves as both term and tag name.
                        String tagId = searchKeyList.get(position).getId();
                        bundle.putString("tagId", tagId);
                        bundle.putString("tagName", key);
                        saveSearchHistory(key, tagId, key);
                        saveSearchHistoryKeyword(key, tagId, key);
                    } else if ("100".equals(searchKeyList.get(position).getType())) {
                        // Type "100" opens the item whose decoded id it carries through
                        // PushLogicUtils, with no history record; the check further down returns
                        // before the result screen, the text clear and the report.
                        String bookId = Base64Utils.getFromBASE64(searchKeyList.get(position).getId());
                        PushLogicUtils.getInstance().pushBookId(bookId, SearchActivity.this, "搜索");
                    } else {
                        // Any other type looks for the first type "3" suggestion with an id whose
                        // decoded key occurs inside the tapped key; for example a tapped "space
                        // opera saga" with a tag entry "space opera" (id "12") searches with tagId
                        // "12" and tagName "space opera". With no match the history is stored
                        // untagged.
                        String tagId = "";
                        String tagName = "";
                        for (SearchKeysPageBean searchKeysPageBean : searchKeyList) {
                            if (!TextUtils.isEmpty(searchKeysPageBean.getType()) && "3".equals(searchKeysPageBean.getType())) {
                                if (!TextUtils.isEmpty(searchKeysPageBean.getId())) {
                                    String tagKey = Base64Utils.getFromBASE64(searchKeysPageBean.getKey());
                                    if (key.contains(tagKey)) {
                                        tagId = searchKeysPageBean.getId();
                                        tagName = tagKey;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
                            bundle.putString("tagId", tagId);
                            bundle.putString("tagName", tagName);
                            saveSearchHistory(key, tagId, tagName);
                            saveSearchHistoryKeyword(key, tagId, tagName);
                        } else {
                            saveSearchHistory(key, "", "");
                            saveSearchHistoryKeyword(key, "", "");
                        }
                    }


                    // Type "100" already navigated above, so this stops before the result screen
                    // opens and before the search box is cleared.
                    if ("100".equals(searchKeyList.get(position).getType())) {
                        return;
                    } else {
                        bundle.putString("searchName", key);
                        if (isBaoYueSkip) {
                            SearchBaoYueResultActivity.startSearchBaoYueResultActivity(AppUtils.getContext(), bundle);
                        } else {
                            SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
                        }
                    }
                    // Clearing the box fires the TextWatcher with an empty text, which hides the
                    // delete button and the suggestion list.
                    etSearchText.setText("");
                    // Reports the tap with position + 1, a 1-based rank of the tapped suggestion.
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "联想搜索", key, 600, position + 1, "", "", 0, 0, 0);
                } else {
                    return;
                }
            }
        }));

        // The footer row searches the whole typed term instead of one suggestion; its labels
        // follow night mode, and tv_content and search_lx_key are kept as fields for later
        // updates.
        if (mSearchKeyAdapter != null) {
            View view = getLayoutInflater().inflate(R.layout.item_search_key_about, null);
            search_lx_key=view.findViewById(R.id.search_lx_key);
            tv_content = view.findViewById(R.id.tv_content);
            TextView tv_lx_sm_jj = view.findViewById(R.id.tv_lx_sm_jj);
            TextView tv_lx_ss = view.findViewById(R.id.tv_lx_ss);

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_lx_ss);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_lx_sm_jj);

            view.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                        return;
                    }

                    // keyword_all is the text on screen, possibly shortened like "ab...gh", while
                    // tv_content_str holds the full term; both must be non-empty, so the footer
                    // does nothing until a non-empty suggestion result has set tv_content_str.
                    String keyword_all = tv_content.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword_all) && !TextUtils.isEmpty(tv_content_str)) {


                        Bundle bundle = new Bundle();
                        // Tag matching uses the same rule as a typed search: the first type "3"
                        // suggestion with an id whose decoded key occurs inside the full term.
                        if (null != searchKeyList) {
                            boolean isFind = false;
                            for (SearchKeysPageBean searchKeysPageBean : searchKeyList) {


                                if (!TextUtils.isEmpty(searchKeysPageBean.getType())
                                        && "3".equals(searchKeysPageBean.getType())) {
                                    if (!TextUtils.isEmpty(searchKeysPageBean.getId())) {
                                        String tagKey = Base64Utils.getFromBASE64(searchKeysPageBean.getKey());
                                        if (tv_content_str.contains(tagKey)) {
                                            isFind = true;
                                            String tagId = searchKeysPageBean.getId();
                                            String tagName = tagKey;
                                            bundle.putString("tagId", tagId);
                                            bundle.putString("tagName", tagName);
                                            saveSearchHistory(tv_content_str, tagId, tagName);
                                            saveSearchHistoryKeyword(tv_content_str, tagId, tagName);
                                            break;
                                        }
                                    }
                                }

                            }

                            if (!isFind) {
                                saveSearchHistory(tv_content_str, "", "");
                                saveSearchHistoryKeyword(tv_content_str, "", "");
                            }

                        } else {
                            saveSearchHistory(tv_content_str, "", "");
                            saveSearchHistoryKeyword(tv_content_str, "", "");
                        }


                        // The full term, not the shortened display text, is what the result screen
                        // searches.
                        bundle.putString("searchName", tv_content_str);
                        if (isBaoYueSkip) {
                            SearchBaoYueResultActivity.startSearchBaoYueResultActivity(AppUtils.getContext(), bundle);
                        } else {
                            SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
                        }
                        etSearchText.setText("");

                        // Unlike the search itself, the report records the possibly shortened
                        // display text.
                        SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "搜索全部", keyword_all, 700, 1, "", "", 0, 0, 0);
                    }
                }
            }));
            mSearchKeyAdapter.addFooterView(view);
        }

        // Any drag over the suggestions hides the keyboard and takes focus off the box; returning
        // false leaves the event to the list so it still scrolls.
        rvSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        KeyboardUtils.hideSoftInput(AppUtils.getContext(), getCurrentFocus());
                        editClearFocus(etSearchText);
                        break;
                }

                return false;
            }
        });

        //整个页面
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Same keyboard dismissal for drags anywhere over the main scroll content.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        KeyboardUtils.hideSoftInput(AppUtils.getContext(), getCurrentFocus());
                        editClearFocus(etSearchText);
                        break;
                }

                return false;
            }
        });

        //热门搜索
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so this list scrolls with the outer ScrollView instead of on its
        // own; the adapter wraps bookBeanList, which setSearchBean refills.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mHotSearchBookAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_search_hot_book, bookBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                TextView tv_index = helper.getView(R.id.tv_index);//第几个
                TextView tv_title_type = helper.getView(R.id.tv_title_type);//完结 连载
                TextView des = helper.getView(R.id.des);//几评
                ImageView iv_bookpic = helper.getView(R.id.iv_bookpic);//图片
                TextView tv_title = helper.getView(R.id.tv_title);//书名

                // The shown rank is the 1-based adapter position, so the first book reads "1".
                int adapterPosition = helper.getAdapterPosition();
                int index = adapterPosition + 1;
                tv_index.setText("" + index);

                // The first three positions show a medal image with the number made transparent;
                // from the fourth on the number is drawn in color and the background is set to 0
                // so a reused row loses any earlier medal.
                if (adapterPosition == 0) {
                    tv_index.setTextColor(ContextCompat.getColor(mContext, R.color.transparent));
                    tv_index.setBackgroundResource(R.mipmap.search_num_1);
                    // A finish value of 1 picks text10302 and any other value text10303, so an
                    // unset value is treated as not finished.
                    String typeName = item.getFinish() == 1 ? getString(R.string.text10302) : getString(R.string.text10303);
                    tv_title_type.setText(typeName);
                } else if (adapterPosition == 1) {
                    tv_index.setTextColor(ContextCompat.getColor(mContext, R.color.transparent));
                    tv_index.setBackgroundResource(R.mipmap.search_num_2);
                    String typeName = item.getFinish() == 1 ? getString(R.string.text10302) : getString(R.string.text10303);
                    tv_title_type.setText(typeName);
                } else if (adapterPosition == 2) {
                    tv_index.setTextColor(ContextCompat.getColor(mContext, R.color.transparent));
                    tv_index.setBackgroundResource(R.mipmap.search_num_3);
                    String typeName = item.getFinish() == 1 ? getString(R.string.text10302) : getString(R.string.text10303);
                    tv_title_type.setText(typeName);
                } else {
                    tv_index.setTextColor(ContextCompat.getColor(mContext, R.color.color_131733));
                    tv_index.setBackgroundResource(0);
                    String typeName = item.getFinish() == 1 ? getString(R.string.text10302) : getString(R.string.text10303);
                    tv_title_type.setText(typeName);
                }

                String wordCount;
                if (item.getCount() > 9999) {
                    double returnCount = item.getCount() / 10000.0;
                    String value = df.format(returnCount);
                    wordCount = value + mContext.getString(R.string.myriad_word);
                } else {
                    wordCount = item.getCount() + mContext.getString(R.string.word);
                }
                // sortnum is turned into text by StringUtils.sortnumNumNoAdd before it is shown in
                // the des view.
                String txt = item.getSortnum() + "";
                String txtNew = com.velbevo.book.common.utils.StringUtils.sortnumNumNoAdd(txt);
                des.setText(txtNew);

                GlideUtil.loadRoundImage(item.getCover(), iv_bookpic);
                // Book names arrive Base64-encoded and are decoded for display.
                String encodeStr = Base64Utils.getFromBASE64(item.getName());
                tv_title.setText(encodeStr);
            }
        };
        recyclerView.setAdapter(mHotSearchBookAdapter);
        // Opens the tapped book's detail page with its id and home page, then reports the decoded
        // name with a 1-based position; any exception, for example from a null item, is caught so
        // the list keeps working.
        mHotSearchBookAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                    return;
                }
                try {
                    BookBean bookBean = (BookBean) adapter.getItem(position);
                    String bookId = bookBean.getId();
                    BookDetailActivity_en.startBookDetailActivity(SearchActivity.this, bookId, bookBean.getHome_page(), "");
                    String bookName = Base64Utils.getFromBASE64(bookBean.getName());
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "热搜小说", bookName, 400, position + 1, "", "", 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));


        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerRight);
        NightModeResource.getInstance().setBackground_skin(nightMode, "question_icon", R.mipmap.question_icon, ivQuestion);

        initListener();
    }

    /**
     * Attaches the click, editor and text listeners; called once at the end of initView, after the
     * views it touches are bound.
     */
    private void initListener() {

        // Each reporting call passes a screen name, an action label, a value and numeric codes;
        // the 100 group uses 1–5 to tell the header and history buttons apart.
        rlRule.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "搜索规则说明", "搜索规则说明", 100, 3, "", "", 0, 0, 0);
                showXpopup();
            }
        }));

        // Both the back arrow and the cancel text simply close the screen after reporting; only
        // the reported label and code differ.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        headerRight.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "取消", "取消", 100, 2, "", "", 0, 0, 0);
                finish();
            }
        }));
        // 清除搜索历史
        clearSearch.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "搜索历史", "清除", 100, 4, "", "", 0, 0, 0);
                // Asks for confirmation first; only on confirm are both record stores emptied and
                // the history block and its expand button hidden, and the flow layout's tags are
                // not rebuilt until refreshView runs on the next resume.
                showMessageDialog().setMessage("Are you sure to clear the search history?").setConfirm("Confirm").setCancel("Cancel").setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        clearSearchRecord();
                        clearSearchRecordKeyword();
                        gone(llHistory, tvZkSsls);
                    }
                }).show();
            }
        }));

        //清空输入框文字
        rlInputDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "搜索", "清除", 100, 5, "", "", 0, 0, 0);
                // Clearing the text also hides the delete button and the suggestion list through
                // the TextWatcher.
                etSearchText.setText("");
            }
        }));
        //键盘搜索事件
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMethod();
                }
                return false;
            }
        });
        //监听输入框内容
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 输入框变化之前

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The delete button is shown only while there is text; every change with text asks
                // for suggestions, except in the alternate mode where live suggestions are off and
                // the list stays as it was.
                if (charSequence.length() > 0) {
                    rlInputDelete.setVisibility(View.VISIBLE);
                } else {
                    rlInputDelete.setVisibility(View.GONE);
                }
                if (charSequence.length() < 1) {
                    rvSearchKey.setVisibility(View.GONE);
                } else {
                    // 输入框变化之时
                    if (!isBaoYueSkip) {
                        getSearchIndex(charSequence + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 输入框变化之后

            }
        });


        //显示全部
        tvZkSsls.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding removes the two-line limit, rebuilds the tags through the adapter and
                // hides the button; sslsMaxLine keeps -1, so later history reloads stay expanded.
                if (mtFlowLayout_new != null) {
                    sslsMaxLine = -1;
                    mtFlowLayout_new.setMaxLine(sslsMaxLine);
                    TagAdapter tagFlowLayoutAdapter = mtFlowLayout_new.getAdapter();
                    if (tagFlowLayoutAdapter != null) {
                        tagFlowLayoutAdapter.notifyDataChanged();
                    }
                    gone(tvZkSsls);
                }
            }
        }));
        //单个item点击
        mtFlowLayout_new.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Looks up the tapped history entry by position; any exception, such as a position
                // outside sslsBeanList, is printed and the tap is ignored.
                try {
                    if (null != sslsBeanList) {
                        SearchTempBean searchTempBean = sslsBeanList.get(position);
                        String searchKey = searchTempBean.getSearchName();

                        String loginUserName = SolvovexBookApplication.getInstance().getUsername("");
                        // For a fixed set of account names, a history term that parses as a number
                        // opens the detail page with that number as the book id instead of
                        // searching.
                        boolean isOK = "testuser01".equals(loginUserName) || "testuser02".equals(loginUserName) || "testuser03".equals(loginUserName)
                                || "testuser04".equals(loginUserName) || "10000000001".equals(loginUserName) || "10000000002".equals(loginUserName)
                                || "10000000003".equals(loginUserName) || "testuser05".equals(loginUserName) || "testuser06".equals(loginUserName)
                                || "testuser07".equals(loginUserName);
                        // string2int falls back to -1, so "12345" gives 12345 and qualifies, while
                        // "abc" gives -1 and goes to the normal search path.
                        int goHimlID = com.velbevo.book.common.utils.StringUtils.string2int(searchKey, -1);
                        if (isOK && goHimlID > -1) {
                            BookDetailActivity.startBookDetailActivity_Old(mContext, searchKey, 0, "");
                        } else {
                            // Type "66" marks the history source for reporting; the stored tag of
                            // the entry is reused in the search.
                            tvOnClickListener_SearchBean("66", searchKey, position, searchTempBean);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        });


        //显示全部
        tvZkRmss.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlowLayout_hot_search_new != null) {
                    rmssMaxLine = -1;
                    mFlowLayout_hot_search_new.setMaxLine(rmssMaxLine);
                    TagAdapter tagFlowLayoutAdapter = mFlowLayout_hot_search_new.getAdapter();
                    if (tagFlowLayoutAdapter != null) {
                        tagFlowLayoutAdapter.notifyDataChanged();
                    }
                    gone(tvZkRmss);
                }
            }
        }));

        //热搜书籍
        mFlowLayout_hot_search_new.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // An empty or null list leaves the tap without effect.
                    if (null == rmssBeanList || rmssBeanList.isEmpty()) {

                    } else {
                        HotkeysBean hotkeysBean = rmssBeanList.get(position);
                        // Hot keys are Base64; the decoded text is the search term and type "1"
                        // selects the hot-search report label.
                        String searchKey = Base64Utils.getFromBASE64(hotkeysBean.getKey());
                        tvOnClickListener_HotkeysBean("1", searchKey, position, hotkeysBean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        });

        // Author tags open the search with type "3", which both reports it as a hot author and
        // passes isSkipType "2" to the result screen.
        mFlowLayout_hot_author_new.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    if (null == rszzBeanList || rszzBeanList.isEmpty()) {
                    } else {
                        SearchTempBean searchTempBean = rszzBeanList.get(position);
                        String searchKey = searchTempBean.getSearchName();

                        tvOnClickListener_SearchBean("3", searchKey, position, searchTempBean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        });
    }


    /**
     * Called from the keyboard search action. The typed term is searched if present; otherwise the
     * hint is searched unless it is still a placeholder. History is recorded, the matching result
     * activity is opened, and the box, keyboard and focus are reset.
     */
    public void searchMethod() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
            return;
        }

        // Trimmed, so a box holding only spaces counts as empty and falls through to the hint.
        String toSearchKey = etSearchText.getText().toString().trim();

        String loginUserName = SolvovexBookApplication.getInstance().getUsername("");
        boolean isOK = "testuser01".equals(loginUserName) || "testuser02".equals(loginUserName) || "testuser03".equals(loginUserName)
                || "10000000001".equals(loginUserName) || "10000000002".equals(loginUserName) || "10000000003".equals(loginUserName)
                || "testuser05".equals(loginUserName) || "testuser06".equals(loginUserName);
        // Same shortcut as in the history tag click: for a fixed account set, a numeric term opens
        // the detail page with that number as the book id.
        int goHimlID = com.velbevo.book.common.utils.StringUtils.string2int(toSearchKey, -1);
        if (isOK && goHimlID > -1) {
            BookDetailActivity.startBookDetailActivity_Old(mContext, toSearchKey, 0, "");
            return;
        }


        // The hint is the fallback term; it may hold a hot key set by setSearchBean, a launcher
        // hint, or a placeholder text.
        String defaultKey = etSearchText.getHint().toString();

        // With an empty box, a hint that still equals the default text103 or the alternate-mode
        // placeholder is refused with a toast; any other hint is searched as the term.
        if (TextUtils.isEmpty(toSearchKey)) {
            if (getString(R.string.text103).equals(defaultKey)) {
                ToastUtils.showShort(getString(R.string.please_enter_keywords));
                return;
            } else if (isBaoYueSkip && "在畅读书库内搜索".equals(defaultKey)) {
                ToastUtils.showShort("请输入搜索内容");
                return;
            }
        }

        // containsEmoji also reports true for any surrogate half or low control character, so such
        // input is refused here before anything is saved.
        if (!TextUtils.isEmpty(toSearchKey)) {
            if (containsEmoji(toSearchKey)) {
                ToastUtils.showShort(getString(R.string.text20028));
                return;
            }
        }


        // A typed term is matched against the current suggestions for a tag: the first type "3"
        // entry with an id whose decoded key occurs inside the term supplies tagId and tagName.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(toSearchKey)) {
            if (null != searchKeyList) {
                boolean isFind = false;
                for (SearchKeysPageBean searchKeysPageBean : searchKeyList) {


                    if (!TextUtils.isEmpty(searchKeysPageBean.getType())
                            && "3".equals(searchKeysPageBean.getType())) {
                        if (!TextUtils.isEmpty(searchKeysPageBean.getId())) {
                            String tagKey = Base64Utils.getFromBASE64(searchKeysPageBean.getKey());
                            if (toSearchKey.contains(tagKey)) {
                                isFind = true;
                                String tagId = searchKeysPageBean.getId();
                                String tagName = tagKey;
                                bundle.putString("tagId", tagId);
                                bundle.putString("tagName", tagName);
                                saveSearchHistory(toSearchKey, tagId, tagName);
                                saveSearchHistoryKeyword(toSearchKey, tagId, tagName);
                                break;
                            }
                        }
                    }

                }

                if (!isFind) {
                    saveSearchHistory(toSearchKey, "", "");
                    saveSearchHistoryKeyword(toSearchKey, "", "");
                }

            } else {
                saveSearchHistory(toSearchKey, "", "");
                saveSearchHistoryKeyword(toSearchKey, "", "");
            }
            bundle.putString("searchName", toSearchKey);
        } else {
            // Searching the hint reuses the stored default hot key's tag only when that key has
            // type "3" and a non-empty id.
            bundle.putString("searchName", defaultKey);


            if (!TextUtils.isEmpty(mDefaultHotKeyType) && "3".equals(mDefaultHotKeyType)
                    && !TextUtils.isEmpty(mDefaultHotKeyId)) {
                bundle.putString("tagId", mDefaultHotKeyId);
                bundle.putString("tagName", mDefaultHotKeyName);
                saveSearchHistory(defaultKey, mDefaultHotKeyId, mDefaultHotKeyName);
                saveSearchHistoryKeyword(defaultKey, mDefaultHotKeyId, mDefaultHotKeyName);
            } else {
                saveSearchHistory(defaultKey, "", "");
                saveSearchHistoryKeyword(defaultKey, "", "");
            }

        }

        // The result screen is started from the application context, not from this activity.
        if (isBaoYueSkip) {
            SearchBaoYueResultActivity.startSearchBaoYueResultActivity(AppUtils.getContext(), bundle);
        } else {
            SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
        }


        // Clearing the box also hides the suggestions through the TextWatcher; the keyboard is
        // hidden and focus removed so returning from results does not reopen the keyboard.
        etSearchText.setText("");
        KeyboardUtils.hideSoftInput(AppUtils.getContext(), getCurrentFocus());
        editClearFocus(etSearchText);
    }


    /**
     * Requests suggestions for the typed text; offline or blank input hides the list instead. The
     * text is stored in searchKeyFlag first, and defaultJsonList, which is null until
     * getIngoPageT25Success has parsed a response, is sent along with it.
     */
    private void getSearchIndex(String keyWord) {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            rvSearchKey.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(keyWord.trim())) {
            rvSearchKey.setVisibility(View.GONE);
            return;
        } else {
            this.searchKeyFlag = keyWord;
        }
        // The answer comes back through one of the setSearchKeysPage callbacks.
        presenter.getSearchKeysPage(keyWord, defaultJsonList);
    }

    /**
     * Presenter callback that runs a search for toSearchKey straight away, using the given entries
     * only to find a tag; an empty term is ignored.
     */
    @Override
    public void setSearchKeysPage(List<SearchKeysPageBean> mSearchTopBean, String toSearchKey) {
        if (TextUtils.isEmpty(toSearchKey)) return;
        String bookId = "";
        String bookName = "";
        // Tag rule: the first entry of type "3" with an id whose decoded key occurs inside the
        // term; for example the term "dragon tales" and an entry "dragon" with id "7" give tagId
        // "7" and tagName "dragon".
        for (SearchKeysPageBean searchKeysPageBean : mSearchTopBean) {
            if (!TextUtils.isEmpty(searchKeysPageBean.getType())
                    && !TextUtils.isEmpty(searchKeysPageBean.getId())) {
                String tagKey = Base64Utils.getFromBASE64(searchKeysPageBean.getKey());
                if ("3".equals(searchKeysPageBean.getType()) && toSearchKey.contains(tagKey)) {
                    bookId = searchKeysPageBean.getId();
                    bookName = tagKey;
                    break;
                }
            }
        }
        // History is written here even without a tag match, with empty tag fields.
        saveSearchHistory(toSearchKey, bookId, bookName);
        saveSearchHistoryKeyword(toSearchKey, bookId, bookName);
        Bundle bundle = new Bundle();
        bundle.putString("searchName", toSearchKey);
        // Tag extras are added only when both the id and the name were found.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookName)) {
            bundle.putString("tagId", bookId);
            bundle.putString("tagName", bookName);
        }


        if (isBaoYueSkip) {
            SearchBaoYueResultActivity.startSearchBaoYueResultActivity(AppUtils.getContext(), bundle);
        } else {
            SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
        }

        etSearchText.setText("");
    }

    /**
     * Presenter callback with live suggestions for the typed text. A reply that arrives after the
     * box was emptied is dropped. With isBook true the list's visibility is left unchanged. On
     * data, searchKeyList is refilled in place and the footer shows the term.
     */
    @Override
    public void setSearchKeysPage(List<SearchKeysPageBean> mSearchTopBean, boolean isBook) {

        // Guards against a late reply for text the user already deleted, which would otherwise
        // show stale suggestions under an empty box.
        if (etSearchText.getText().length() < 1) {
            rvSearchKey.setVisibility(View.GONE);
            return;
        }
        // An empty or null result hides the previous suggestions and clears the footer's text.
        if (mSearchTopBean != null && mSearchTopBean.size() > 0) {
            if (!isBook) {
                rvSearchKey.setVisibility(View.VISIBLE);
            }
            searchKeyList.clear();
            searchKeyList.addAll(mSearchTopBean);
            if (null != mSearchKeyAdapter) {
                mSearchKeyAdapter.setSearchKeyFlag(searchKeyFlag);
                mSearchKeyAdapter.notifyDataSetChanged();
            }
            try { //联想
                if (tv_content != null) {
                    // Terms longer than five characters show the first two and last two around
                    // "...", for example "abcdefgh" shows "ab...gh", while tv_content_str keeps
                    // the full term for the footer's search; five or fewer characters show as
                    // typed.
                    if (searchKeyFlag.length() > 5) {
                        String first = searchKeyFlag.substring(0, 2);
                        String last = searchKeyFlag.substring(searchKeyFlag.length() - 2, searchKeyFlag.length());
                        tv_content.setText(first + "..." + last);
                        tv_content_str = searchKeyFlag;
                    } else {
                        tv_content_str = searchKeyFlag;
                        tv_content.setText(searchKeyFlag);
                    }
                }
            } catch (Exception ex) {

            }
        } else {
            rvSearchKey.setVisibility(View.GONE);
            tv_content_str = "";
        }
    }

    /**
     * Full term behind the footer's possibly shortened text; empty means the footer has nothing to
     * search.
     */
    private String tv_content_str = "";


    /**
     * Drops focus from the search box whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        editClearFocus(etSearchText);
    }

    public void editClearFocus(EditText target) {
        if (target != null) {
            target.clearFocus();
        }
    }

    /**
     * On every return, stale suggestions are hidden and the history is reloaded, so searches made
     * before leaving appear in the history block.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rvSearchKey.getVisibility() == View.VISIBLE) {
            rvSearchKey.setVisibility(View.GONE);
        }
        refreshView();
    }

    /**
     * A request error shows the error or empty panel only when no tag data has loaded yet; content
     * already on screen stays.
     */
    @Override
    public void setOnError(int code, String message) {
        super.setOnError(code, message);
        if (null == mSearchBeanList || mSearchBeanList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * Same rule for error responses carrying a code: the panel replaces the content only if
     * mSearchBeanList is null or empty.
     */
    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);
        if (null == mSearchBeanList || mSearchBeanList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * Rebuilds the hot sections from the tag response. Both flow layouts and the book list are
     * cleared first, then each entry fills its section by type: "1" hot keys, "2" books, "3"
     * authors. A non-empty response shows the content and an empty one the no-data panel.
     */
    @Override
    public void setSearchBean(List<SearchBean> mSearchBeanList) {
        // Stored so that the error callbacks can tell whether any data was ever shown.
        this.mSearchBeanList = mSearchBeanList;
        if (null != mFlowLayout_hot_search_new) {
            mFlowLayout_hot_search_new.removeAllViews();
        }
        if (null != mFlowLayout_hot_author_new) {
            mFlowLayout_hot_author_new.removeAllViews();
        }

        if (bookBeanList != null) {
            bookBeanList.clear();
        }

        if (mSearchBeanList.size() > 0) {
            for (SearchBean searchBean : mSearchBeanList) {
                if (!TextUtils.isEmpty(searchBean.getType())) {

                    if ("1".equals(searchBean.getType())) {//热门搜索
                        tv_1.setText(Base64Utils.getFromBASE64(searchBean.getName()));
                        List<HotkeysBean> rmssBeanList = searchBean.getHotkeys();
                        if (null == rmssBeanList || rmssBeanList.isEmpty()) {

                        } else {
                            if (!isBaoYueSkip) {
                                // In the normal mode one random hot key becomes the default used
                                // when the box is empty; the local list here is the response's own
                                // list, not the field of the same name.
                                int getNum = RandomUntil.getInstance().getNum(0, rmssBeanList.size());
                                HotkeysBean hotkeysBean = rmssBeanList.get(getNum);
                                String hotKeyId = hotkeysBean.getId();
                                String hotKeyType = hotkeysBean.getType();
                                String hotKeyName = Base64Utils.getFromBASE64(hotkeysBean.getKey());
                                if (TextUtils.isEmpty(hotKeyId)) {
                                    mDefaultHotKeyId = "";
                                } else {
                                    mDefaultHotKeyId = hotKeyId;
                                }
                                if (TextUtils.isEmpty(hotKeyType)) {
                                    mDefaultHotKeyType = "";
                                } else {
                                    mDefaultHotKeyType = hotKeyType;
                                }
                                if (TextUtils.isEmpty(hotKeyName)) {
                                    mDefaultHotKeyName = "";
                                } else {
                                    mDefaultHotKeyName = hotKeyName;
                                }

                                // When the launcher gave no hint, the chosen key becomes the hint
                                // and is removed from the tag list so it is not shown twice;
                                // createAppHotKeyTextViewItem then stores the shortened list,
                                // keeping tag positions in step with the field.
                                if (TextUtils.isEmpty(hintKey)) {
                                    String key = Base64Utils.getFromBASE64(hotkeysBean.getKey());
                                    etSearchText.setHint(key);
                                    rmssBeanList.remove(getNum);
                                }
                            }

                            // Receives the list after any removal above.
                            createAppHotKeyTextViewItem(rmssBeanList, true, searchBean.getType());//热搜书籍
                        }
                    } else if ("2".equals(searchBean.getType())) {//热门小说
                        if (!isBaoYueSkip) {
                            tv_2.setText(Base64Utils.getFromBASE64(searchBean.getName()));
                        } else {
                            tv_2.setText("畅读书库推荐");
                        }
                        // Books are appended to the list the hot-book adapter already holds, then
                        // the adapter is notified; a null or empty list leaves the section empty.
                        List<BookBean> mBookBeanList = searchBean.getBooks();
                        if (null != mBookBeanList && mBookBeanList.size() > 0) {
                            bookBeanList.addAll(mBookBeanList);
                        }

                        if (mHotSearchBookAdapter != null) {
                            mHotSearchBookAdapter.notifyDataSetChanged();
                        }

                    } else if ("3".equals(searchBean.getType())) {//热搜作者
                        // Hot-author names are Base64-decoded into SearchTempBean entries with an
                        // empty tagId, so author searches never carry a tag; in the alternate mode
                        // the section's icon is hidden and no author tags are built.
                        if (!isBaoYueSkip) {
                            ivAuthorIcon.setVisibility(View.VISIBLE);
                            tv_3.setText(Base64Utils.getFromBASE64(searchBean.getName()));
                            List<String> keys = searchBean.getKeys();
                            List<SearchTempBean> searchTempBeanList = new ArrayList<>();
                            if (null == keys || keys.isEmpty()) {

                            } else {
                                for (String key : keys) {
                                    SearchTempBean searchTempBean = new SearchTempBean();
                                    String encodeStr = Base64Utils.getFromBASE64(key);
                                    searchTempBean.setSearchName(encodeStr);
                                    searchTempBean.setTagId("");
                                    searchTempBeanList.add(searchTempBean);
                                }

                                createAppTextViewItem(searchTempBeanList, true, searchBean.getType());
                            }
                        } else {
                            ivAuthorIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // At least one entry arrived, so the content replaces any no-data panel, even if no
            // entry had a known type.
            dealWeithNoData(true);
        } else {
            dealWeithNoData(false);
        }
    }


    //热门搜索
    protected void createAppHotKeyTextViewItem(final List<HotkeysBean> hotkeys, boolean sslsVisivility, String type) {
        // Binds hot-search keys to their flow layout only when the flag is true and the type is
        // "1"; any other call changes nothing. The list is stored in rmssBeanList first so the
        // tag-click handler reads the same entries by position.
        if (sslsVisivility) {
            if ("1".equals(type)) {
                this.rmssBeanList = hotkeys;


                // The current line limit is reapplied before the new adapter, so an expanded
                // section stays expanded after a refresh.
                mFlowLayout_hot_search_new.setMaxLine(rmssMaxLine);
                // Tags show the decoded key; night-mode colors and backgrounds are applied only
                // when night mode is on, leaving the layout's own style otherwise.
                TagAdapter tagFlowLayoutAdapter = new TagAdapter<HotkeysBean>(hotkeys) {
                    @Override
                    public View getView(FlowLayout parent, int position, final HotkeysBean s) {
                        AppCompatTextView tv = (AppCompatTextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_textview2, mFlowLayout_hot_search_new, false);
                        String key = Base64Utils.getFromBASE64(s.getKey());
                        tv.setText(key);

                        if (nightMode) {
                            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_4, tv);
                            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_f4f5fc_15, R.drawable.shape_2d2d2d_15, tv);
                        }
                        return tv;
                    }
                };
                mFlowLayout_hot_search_new.setAdapter(tagFlowLayoutAdapter);
            }

        }
    }


    /**
     * Runs a search for a tapped hot-search key. Taps inside the shared debounce window and
     * offline taps are dropped. A key whose own type is "3" with an id becomes a tag search using
     * the key as tag name, and a type argument of "3" adds isSkipType "2". The box is cleared and
     * the tap reported after the result screen opens.
     */
    private void tvOnClickListener_HotkeysBean(String type, String searchKey, int position, HotkeysBean hotkeysBean) {
        if (Math.abs(System.currentTimeMillis() - lastclick) < timems) {
            return;
        }
        lastclick = System.currentTimeMillis();

        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
            return;
        }

        Bundle bundle = new Bundle();

        if ("3".equals(type)) {
            bundle.putString("isSkipType", "2");
        }

        boolean isFind = false;
        bundle.putString("searchName", searchKey);
        if (!TextUtils.isEmpty(hotkeysBean.getType())
                && "3".equals(hotkeysBean.getType())) {
            if (!TextUtils.isEmpty(hotkeysBean.getId())) {
                isFind = true;
                bundle.putString("tagId", hotkeysBean.getId());
                bundle.putString("tagName", searchKey);
                saveSearchHistory(searchKey, hotkeysBean.getId(), searchKey);
                saveSearchHistoryKeyword(searchKey, hotkeysBean.getId(), searchKey);
            }
        }

        if (!isFind) {
            saveSearchHistory(searchKey, "", "");
            saveSearchHistoryKeyword(searchKey, "", "");
        }

        if (isBaoYueSkip) {
            SearchBaoYueResultActivity.startSearchBaoYueResultActivity(AppUtils.getContext(), bundle);
        } else {
            SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
        }


        etSearchText.setText("");
        SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "热门搜索", searchKey, 300, position + 1, "", "", 0, 0, 0);
    }


    /**
     * 热搜作者（type 为 "3"）或搜索历史
     */
    protected void createAppTextViewItem(final List<SearchTempBean> searchTempList, boolean rszzVisivility, String type) {
        if (null == mtFlowLayout_new) {
            return;
        }
        if (null == layoutParams) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, ScreenUtils.dpToPx(10), 10, 0);
        }


        if (rszzVisivility && "3".equals(type)) {
            // Author list stored for the click handler; the null check above covers only the
            // history layout, yet it ends the method for authors too when that layout is missing.
            this.rszzBeanList = searchTempList;
            TagAdapter tagFlowLayoutAdapter = new TagAdapter<SearchTempBean>(searchTempList) {
                @Override
                public View getView(FlowLayout parent, int position, final SearchTempBean s) {
                    AppCompatTextView tv = (AppCompatTextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_textview2, mFlowLayout_hot_author_new, false);

                    tv.setText(s.getSearchName());

                    if (nightMode) {
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_878787, tv);
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_f4f5fc_15, R.drawable.shape_2d2d2d_15, tv);
                    }
                    return tv;
                }
            };
            mFlowLayout_hot_author_new.setAdapter(tagFlowLayoutAdapter);

        } else {
            // Any call that is not the author case treats the list as history.
            this.sslsBeanList = searchTempList;
            // Three or fewer entries need no expand button, so the limit is lifted and the button
            // hidden.
            if (null != sslsBeanList && sslsBeanList.size() <= 3) {
                sslsMaxLine = -1;
                gone(tvZkSsls);
            }
            mtFlowLayout_new.setMaxLine(sslsMaxLine);
            TagAdapter tagFlowLayoutAdapter = new TagAdapter<SearchTempBean>(searchTempList) {
                @Override
                public View getView(FlowLayout parent, int position, final SearchTempBean s) {
                    AppCompatTextView tv = (AppCompatTextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_textview1, mtFlowLayout_new, false);
                    tv.setText(s.getSearchName());
                    return tv;
                }
            };
            mtFlowLayout_new.setAdapter(tagFlowLayoutAdapter);
        }
    }

    /**
     * Runs a search for a tapped history or author tag. Taps inside the shared debounce window and
     * offline taps are dropped. Type "66" reports a history tap and "3" an author tap with a
     * 1-based position, and "3" also adds isSkipType "2". A stored tagId is carried into both
     * history records and the result extras. Any exception is caught and printed.
     */
    public void tvOnClickListener_SearchBean(String type, String searchKey, int position, SearchTempBean searchTempBean) {
        try {
            if (Math.abs(System.currentTimeMillis() - lastclick) < timems) {
                return;
            }
            lastclick = System.currentTimeMillis();

            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                return;
            }

            if ("66".equals(type)) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "搜索历史", searchKey, 200, position + 1, "", "", 0, 0, 0);
            } else if ("3".equals(type)) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索", "热搜作者", searchKey, 500, position + 1, "", "", 0, 0, 0);
            }

            Bundle bundle = new Bundle();

            if ("3".equals(type)) {
                bundle.putString("isSkipType", "2");
            }
            // History entries keep the tag they were saved with, so re-running them searches the
            // same tag; author entries always have an empty tagId.
            if (!TextUtils.isEmpty(searchTempBean.getTagId())) {
                saveSearchHistory(searchKey, searchTempBean.getTagId(), searchTempBean.getTagName());
                saveSearchHistoryKeyword(searchKey, searchTempBean.getTagId(), searchTempBean.getTagName());


                bundle.putString("tagId", searchTempBean.getTagId());
                bundle.putString("tagName", searchTempBean.getTagName());
            } else {
                saveSearchHistory(searchKey, "", "");
                saveSearchHistoryKeyword(searchKey, "", "");
            }

            bundle.putString("searchName", searchKey);
            if (isBaoYueSkip) {
                SearchBaoYueResultActivity.startSearchBaoYueResultActivity(AppUtils.getContext(), bundle);
            } else {
                SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
            }
            etSearchText.setText("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes the term to the keyword record table on the io scheduler, so the caller never waits;
     * the term is stored both Base64-encoded and as plain text with the current time string and
     * tag fields. Blank terms are skipped.
     */
    private void saveSearchHistoryKeyword(
            final String keyWord, final String tagId, final String tagName) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    // Fetched lazily on the worker thread; with no DaoSession the record is built
                    // but not inserted.
                    if (searchRecordKeyWordModelDao == null) {
                        DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                        if (daoSession != null) {
                            searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
                        }
                    }
                    SearchRecordKeyWordModel searchRecordModel = new SearchRecordKeyWordModel();
                    searchRecordModel.setSearchName(com.solvovex.util.Base64Utils.getBASE64(keyWord));
                    searchRecordModel.setName(keyWord);
                    searchRecordModel.setSearchType("");
                    searchRecordModel.setSearchTime(com.solvovex.util.TimeUtils.getNowString());
                    searchRecordModel.setTagId(tagId);
                    searchRecordModel.setTagName(tagName);

                    if (searchRecordKeyWordModelDao != null) {
                        // insertOrReplace overwrites a row that has the same primary key as the
                        // new entity instead of failing.
                        searchRecordKeyWordModelDao.insertOrReplace(searchRecordModel);
                    }
                    // Raises the application's new-search-record flag even when the DAO was
                    // missing and nothing was inserted.
                    SolvovexBookApplication.getInstance().setNewSearchRecord(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Success is emitted even after a caught failure, and the observer ignores both
                // outcomes, so a write error is only printed.
                emitter.onSuccess(0);
            }

        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Integer integer) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * Writes the same term, tag and time into the search record table through LitepaldbUtils,
     * synchronously on the calling thread; blank terms are skipped and exceptions are printed.
     */
    private void saveSearchHistory(
            final String keyWord, final String tagId, final String tagName) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }

        try {
            final SearchRecordModel searchRecordModel = new SearchRecordModel();
            searchRecordModel.setSearchName(com.solvovex.util.Base64Utils.getBASE64(keyWord));
            searchRecordModel.setName(keyWord);
            searchRecordModel.setSearchType("");
            searchRecordModel.setSearchTime(com.solvovex.util.TimeUtils.getNowString());
            searchRecordModel.setTagId(tagId);
            searchRecordModel.setTagName(tagName);

            LitepaldbUtils.getInstance().insertOrReplaceSearchRecordModel(searchRecordModel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 加载最近 10 条搜索历史
     */
    private void refreshView() {
        // Loads the ten newest search records and shows them as history tags. The buffer is
        // cleared on the main thread before the query starts; an empty table hides the history
        // block.
        try {
            if (null == searchTempBeanArrayList) {
                searchTempBeanArrayList = new ArrayList<>();
            }
            searchTempBeanArrayList.clear();

            Single.create(new SingleOnSubscribe<List<SearchRecordModel>>() {
                @Override
                public void subscribe(SingleEmitter<List<SearchRecordModel>> emitter) throws Exception {
                    DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                    SearchRecordModelDao searchRecordModelDao = daoSession.getSearchRecordModelDao();
                    // Newest first by the stored time string, which orders by text, capped at 10
                    // rows.
                    List<SearchRecordModel> searchRecordModelList = searchRecordModelDao.queryBuilder()
                            .orderDesc(SearchRecordModelDao.Properties.SearchTime).limit(10).build().list();
                    // An empty table is routed to onError, which hides the history block, rather
                    // than to onSuccess with an empty list.
                    if (searchRecordModelList == null || searchRecordModelList.isEmpty()) {
                        emitter.onError(null);
                    } else {
                        emitter.onSuccess(searchRecordModelList);
                    }
                }
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new SingleObserver<List<SearchRecordModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<SearchRecordModel> searchRecordModels) {
                            // The history block becomes visible only on a non-empty load.
                            visible(llHistory);
                            for (SearchRecordModel searchRecordModel : searchRecordModels) {
                                SearchTempBean searchTempBean = new SearchTempBean();
                                // Stored names are Base64 and are decoded back to the term shown
                                // on the tag.
                                String encodeStr = Base64Utils.getFromBASE64(searchRecordModel.getSearchName());
                                searchTempBean.setSearchName(encodeStr);
                                searchTempBean.setTagId(searchRecordModel.getTagId());
                                searchTempBean.setTagName(searchRecordModel.getTagName());
                                searchTempBeanArrayList.add(searchTempBean);
                            }
                            // Type "66" sends the list to the history branch of
                            // createAppTextViewItem.
                            createAppTextViewItem(searchTempBeanArrayList, false, "66");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // With no history the block and its expand button are hidden and the
                            // limit lifted, so the next history starts unlimited.
                            gone(llHistory);
                            gone(tvZkSsls);
                            sslsMaxLine = -1;
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes every keyword record on the calling thread, fetching the DAO lazily as the save path
     * does; exceptions are printed.
     */
    private void clearSearchRecordKeyword() {
        try {
            if (searchRecordKeyWordModelDao == null) {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (daoSession != null) {
                    searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
                }
            }

            if (searchRecordKeyWordModelDao != null) {
                searchRecordKeyWordModelDao.deleteAll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearSearchRecord() {
        try {
            // Deletes every row of the search record table through the DaoSession, the table
            // refreshView reads from; a missing session ends in the catch.
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            SearchRecordModelDao searchRecordModelDao = daoSession.getSearchRecordModelDao();
            searchRecordModelDao.deleteAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 处理无网络和没有数据
     */
    public void dealWeithNoData(boolean isSkip) {
        // true shows the content and hides the panel. false shows the panel instead, with
        // network-error text and image when offline and empty-result text otherwise. The retry
        // button's listener is set again on every call.
        if (isSkip) {
            noDataLy.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
            } else {
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.search_empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
            }
        }

        //刷新
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                    return;
                }
                // A 10 ms rebound makes the programmatic refresh quick; autoRefresh runs the
                // OnRefreshListener from initView, which sends both requests again.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    /**
     * Lets the presenter drop its references to this view once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.releaseReference();
        }
    }

    /**
     * Shows the search-rule dialog with its page in a WebView; offline it only toasts. Tapping the
     * dialog root or the close icon dismisses it, and both dismiss and cancel tear the WebView
     * down.
     */
    private void showXpopup() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
            return;
        }
        View viewRoot = LayoutInflater.from(SearchActivity.this).inflate(R.layout.xpop_dialog_search_rule, new FrameLayout(this), false);

        TextView textView = (TextView) viewRoot.findViewById(R.id.tv_title);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff5252, R.color.night_coloe_1, textView);

        ImageView imgBg = (ImageView) viewRoot.findViewById(R.id.img_bg);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.search_rule_bg, R.drawable.search_rule_bg_night, imgBg);

        // The WebView is kept in a field only while the dialog is open so the dismiss and cancel
        // listeners can destroy it.
        webView = (WebView) viewRoot.findViewById(R.id.webView);
        webView.loadUrl("https://wap.bookapp.example/help/searchrule.htm");
        // A zero color makes the WebView transparent so the dialog's background image shows
        // through.
        webView.setBackgroundColor(0); // 设置背景色

        // The inner root consumes all touches, so taps on the content do not reach views behind
        // it.
        viewRoot.findViewById(R.id.rl_dialog_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        new BaseDialog.Builder<>(this).setContentView(viewRoot).setGravity(Gravity.TOP).setAnimStyle(0).setCancelable(true).setCanceledOnTouchOutside(true).setText(R.id.tv_title, getString(R.string.text20027)).setOnClickListener(R.id.rl_root, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        }).addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                // Stops, empties and destroys the WebView and clears the field; the null check
                // makes the second call a no-op when both cancel and dismiss fire.
                if (null != webView) {
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.setWebChromeClient(null);
                    webView.setWebViewClient(null);
                    webView.destroy();
                    webView = null;
                }

            }
        }).addOnCancelListener(new BaseDialog.OnCancelListener() {
            @Override
            public void onCancel(BaseDialog dialog) {
                if (null != webView) {
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();
                    webView.stopLoading();
                    webView.removeAllViews();
                    webView.setWebChromeClient(null);
                    webView.setWebViewClient(null);
                    webView.destroy();
                    webView = null;
                }
            }
        }).show();
    }


    /**
     * Returns true at the first char for which isEmojiCharacter is false, scanning UTF-16 units
     * one by one. For example "ab" gives false, while any emoji stored as a surrogate pair gives
     * true at its high surrogate, since 0xD800–0xDFFF is outside every accepted range.
     */
    public boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    private boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD; the check at 0x10000 and above
        // can never match, since a Java char stops at 0xFFFF.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    private WebView webView = null;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Caches the raw suggestion defaults under a fixed preferences key and parses them into
     * defaultJsonList for later suggestion requests. An empty answer only removes the cached entry
     * and leaves defaultJsonList as it was.
     */
    @Override
    public void getIngoPageT25Success(String JsonStr, int flag) {
        if (TextUtils.isEmpty(JsonStr)) {
            SPUtils.getInstance().remove("search_hd_json_20220916");
        } else {
            SPUtils.getInstance().put("search_hd_json_20220916", JsonStr);
            if (null == gson) {
                gson = GsonFactory.getSingletonGson();
            }
            // The TypeToken keeps the generic element type, so the list holds SearchKeysPageBean
            // objects rather than generic maps.
            defaultJsonList = gson.fromJson(JsonStr, new TypeToken<List<SearchKeysPageBean>>() {
            }.getType());
        }
    }

    /**
     * Shared Gson instance, fetched lazily from GsonFactory on the first non-empty answer.
     */
    private Gson gson;
    /**
     * Parsed defaults sent with each suggestion request; null until a non-empty answer has
     * arrived.
     */
    private List<SearchKeysPageBean> defaultJsonList;

    /**
     * Rereads night mode from the read settings and reapplies the immersion bar; exceptions are
     * printed and the old mode kept.
     */
    @Override
    protected void nightModeChange() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            initImmersionBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
