/*
 * Runs the search results screen. It reads a search term from the launching bundle, along with an
 * optional tag id and tag name. It shows the term in an editable search box and passes it to the
 * result fragments inside a ViewPager with a tab strip. While the user types, getSearchIndex asks
 * SearchPresenter for suggestions, and setSearchKeysPage fills a RecyclerView with them plus a
 * footer that repeats the typed term. Picking a suggestion, tapping the footer or pressing the
 * keyboard's search key all lead to saveSearchHistory and saveSearchHistoryKeyword writing
 * greenDAO records, and to setSearchName pushing the term to the fragments. Night mode, skin
 * settings and EventBus events adjust colours, keyboard focus and a floating view.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.SearchKeysPageBean;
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
import com.velbevo.book.presenter.SearchPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.adapter.SearchKeyAdapter;
import com.velbevo.book.view.fragment.search.SearchAuthorFragment;
import com.velbevo.book.view.fragment.search.SearchBookFragment;
import com.velbevo.book.view.fragment.search.SearchTopicFragment;
import com.velbevo.book.view.fragment.search.SearchVoiceBookFragment;
import com.velbevo.book.view.iview.ISearchView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.HookDoubleItemClick;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果
 */
public class SearchResultActivity extends SolvovexBaseFragmentActivity<ISearchView, SearchPresenter> implements ISearchView {
    /**
     * Set only when stored suggestion JSON exists, and used just to parse that JSON into
     * defaultJsonList.
     */
    private Gson gson;
    /**
     * Same list object that mSearchKeyAdapter displays. setSearchKeysPage clears and refills it in
     * place, and the click handlers read entries from it by adapter position.
     */
    private List<SearchKeysPageBean> searchKeyList;
    private SearchKeyAdapter mSearchKeyAdapter;
    @BindView(R.id.rv_search_key)
    RecyclerView rvSearchKey;
    @BindView(R.id.rl_rule)
    RelativeLayout rlRule;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.rl_input_delete)
    RelativeLayout rlInputDelete;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_right)
    TextView headerRight;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.relative_search_result)
    RelativeLayout relativeSearchResult;
    //热搜词key
    private String searchName;
    /**
     * Tag id and name from the launching bundle. The book fragment receives them at creation only
     * when both are non-empty, and searchMethod reuses them only while the box still holds the
     * original searchName.
     */
    private String tagId;
    private String tagName;
    /**
     * Only the values "2" and "5" are acted on, at the end of initView, to choose the starting
     * page.
     */
    private String isSkipType;//跳转的标签页类型

    /**
     * Gates suggestion lookups in the TextWatcher. While it is false, a text change only flips it
     * to true without calling getSearchIndex, so text placed by code (the initial searchName or a
     * picked suggestion) opens no suggestions.
     */
    private boolean isFirstInto = false;
    private List<Fragment> fragments;
    private List<String> titles;//定义一个list集合，存放tabLayout的title值
    /**
     * Only fragments whose titles appear in titles are created; the others stay null, and every
     * method here checks for null before using them.
     */
    SearchBookFragment searchBookFragment = null;
    SearchAuthorFragment searchAuthorFragment = null;
    SearchVoiceBookFragment searchVoiceBookFragment = null;
    SearchTopicFragment searchTopicFragment = null;
    private CommonNavigator mCommonNavigator7;
    private GoforStrollEvent goforStrollEvent;
    /**
     * Label of the previously selected tab. Each page change passes it as the first argument to
     * fluxSolvovex and then replaces it with the new tab's label.
     */
    String source = "搜索结果_书籍";
    private LinearLayout search_lx_key;//联想列表底部
    /**
     * Footer text view showing the latest suggestion term, shortened when it is longer than five
     * characters.
     */
    private TextView tv_content;
    /**
     * Parsed from the stored JSON in initView and sent with every suggestion request; it stays
     * null when nothing is stored.
     */
    private List<SearchKeysPageBean> defaultJsonList;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen. Any
     * exception while building or starting the intent is logged through LogErrorUtils instead of
     * reaching the caller.
     */
    public static void startSearchResultActivity(Context context, Bundle bundle) {
        try {
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("SearchResultActivity start异常 ：" + e);
        }
    }

    /**
     * Night mode keeps darkFont false and the navigation colour black. Otherwise the skin's
     * statusBarDarkFont string decides the status bar icon shade; if the skin supplies none, the
     * string resource is used and the navigation colour becomes white. Exceptions are only
     * printed.
     */
    @Override
    protected void initImmersionBar() {
        try {
            // stateBar is looked up once and reused when nightModeChange calls this method again.
            if (null == stateBar) {
                stateBar = findViewById(R.id.state_bar);
            }
            nightMode = ReadSettingManager.getInstance().isNightMode();
            boolean darkFont = false;
            int naviColor = R.color.black;
            if (!nightMode) {
                String statusBarDarkFont = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
                if (TextUtils.isEmpty(statusBarDarkFont)) {
                    statusBarDarkFont = getString(R.string.statusBarDarkFont);
                    naviColor = R.color.white;
                    darkFont = StringUtils.stringToBoolean(statusBarDarkFont);
                } else {
                    darkFont = StringUtils.stringToBoolean(statusBarDarkFont);
                }
            }
            ImmersionBar bar = ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .transparentStatusBar()
                    .statusBarDarkFont(darkFont)
                    .navigationBarColor(naviColor)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .navigationBarDarkIcon(nightMode);
            // The bar is fitted to stateBar only when the layout actually has a state_bar view.
            if (null != stateBar) {
                bar.titleBar(stateBar);
            }
            bar.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public SearchPresenter initPresenter() {
        SearchPresenter searchPresenter = new SearchPresenter();
        searchPresenter.setPreTitle("搜索结果");
        return searchPresenter;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // A missing key leaves its field null. Later uses go through TextUtils.isEmpty, which
        // treats null the same as an empty string.
        searchName = bundle.getString("searchName");//搜索词key
        tagId = bundle.getString("tagId");
        isSkipType = bundle.getString("isSkipType");
        tagName = bundle.getString("tagName");
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        // Registers this instance with the application; onDestroy removes it again.
        SolvovexBookApplication.getInstance().addSearchResultActivity(this);
        fragments = new ArrayList<>();//创建一个空的集合
        titles = new ArrayList<>();
        // titles holds a single entry here, so the loop creates only searchBookFragment. The
        // author, voice-book and topic branches run only for titles added to this list, and the
        // list order fixes each tab's page index.
        titles.add(getString(R.string.text10306));//添加一个默认的值，表示所有

        //用for循环并创建各个fragment分类
        for (int i = 0; i < titles.size(); i++) {
            if (getString(R.string.text10306).equals(titles.get(i))) {//全部书籍
                // The tag is passed on only when tagName and tagId are both non-empty; otherwise
                // the book fragment starts with empty tag fields.
                if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(tagId)) {
                    searchBookFragment = SearchBookFragment.newInstance(searchName, tagId, tagName);
                } else {
                    searchBookFragment = SearchBookFragment.newInstance(searchName, "", "");
                }
                fragments.add(searchBookFragment);
            } else if (getString(R.string.text10307).equals(titles.get(i))) {//作者
                searchAuthorFragment = SearchAuthorFragment.newInstance(searchName);
                fragments.add(searchAuthorFragment);
            } else if (getString(R.string.text10308).equals(titles.get(i))) {//配音名著
                searchVoiceBookFragment = SearchVoiceBookFragment.newInstance(searchName);
                fragments.add(searchVoiceBookFragment);
            } else if (getString(R.string.text20098).equals(titles.get(i))) {//话题
                searchTopicFragment = SearchTopicFragment.newInstance(searchName);
                fragments.add(searchTopicFragment);
            }

        }
        etSearchText.setEnabled(true);//可编辑
        // JSON saved under this SPUtils key is parsed once into defaultJsonList. When the key
        // holds nothing, both gson and defaultJsonList stay null.
        String searchJsonString = SPUtils.getInstance().getString("search_hd_json_20220916");
        if (!TextUtils.isEmpty(searchJsonString)) {
            gson = GsonFactory.getSingletonGson();
            defaultJsonList = gson.fromJson(searchJsonString, new TypeToken<List<SearchKeysPageBean>>() {
            }.getType());
        }
        // The back icon and the right header text do the same thing, calling fluxSolvovex and then
        // finish. They differ only in their labels and the position argument, 1 versus 3.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "返回", "关闭", 200, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        headerRight.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "关闭", "关闭", 200, 3, "", "", 0, 0, 0);
                finish();
            }
        }));

        rlInputDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "清除", "清除", 200, 2, "", "", 0, 0, 0);
                // Emptying the text fires the TextWatcher. Once isFirstInto is true, that also
                // hides the suggestion list, and the keyboard is then reopened on the box.
                etSearchText.setText("");
                gone(rlInputDelete);
                KeyboardUtils.showSoftInput(etSearchText);
            }
        }));

        gone(rlRule);
        // With a skin theme set, the input text takes the skin's color_skin_text_FFFFFF value, and
        // the four listed skins also set the hint colour from color_4D000000.
        String skin = SPUtils.getInstance().getString("skin_theme_apk");
        if (!StringUtils.isEmpty(skin)) {
            int mSkinTextFFFFFF = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            if (!TextUtils.isEmpty(skin) && !TextUtils.isEmpty(skin)) {
                if ("skin_jianyuebai.skin".equals(skin) || "skin_tianshizhiyin.skin".equals(skin) || "skin_shengxiahuang.skin".equals(skin) || "skin_tangguochengbao.skin".equals(skin)) {
                    etSearchText.setHintTextColor(ContextCompat.getColor(this, R.color.color_4D000000));
                }
            }

            etSearchText.setTextColor(mSkinTextFFFFFF);
        }
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers searchMethod. Returning false leaves
                // the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMethod();
                }
                return false;
            }
        });

        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button follows the text length on every change, including changes made
                // by code.
                if (charSequence.length() > 0) {
                    visible(rlInputDelete);
                } else {
                    gone(rlInputDelete);
                }
                // The first change after this listener is attached comes from setText(searchName)
                // below, so the initial term opens no suggestions. Later, empty text hides the
                // list and non-empty text requests suggestions.
                if (isFirstInto) {
                    if (charSequence.length() < 1) {
                        gone(rvSearchKey);
                    } else {
                        getSearchIndex(charSequence + "");
                    }

                }
                isFirstInto = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Placed after the TextWatcher is attached so that this change is the one that turns
        // isFirstInto to true.
        etSearchText.setText(searchName);

        // The adapter pairs fragments with titles by index, so both lists must keep the same
        // length and order. The page limit set below equals the fragment count, which keeps
        // created pages retained while the user switches tabs.
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        //给ViewPager设置适配器
        viewpager.setAdapter(mAdapter);
        //根据fragment数量设置预加载页数
        viewpager.setOffscreenPageLimit(fragments.size());

        searchKeyList = new ArrayList<>();
        mSearchKeyAdapter = new SearchKeyAdapter(R.layout.item_search_key, searchKeyList, nightMode, searchKeyFlag);
        rvSearchKey.setLayoutManager(new LinearLayoutManager(this));
        rvSearchKey.setHasFixedSize(true);
        rvSearchKey.setAdapter(mSearchKeyAdapter);
        // A picked suggestion is handled by its type. "2" selects page 1 and "5" selects page 3,
        // both with an untagged search; "3" with an id selects page 0 and searches with that id as
        // the tag. "100" opens a book through PushLogicUtils and saves no history; any other type
        // searches on page 0. Each case calls fluxSolvovex with position + 1.
        mSearchKeyAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Offline taps show a toast and change nothing.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The key is run through Base64Utils.getFromBASE64. An empty result ends the click
                // before the keyboard, focus or list are touched.
                String tag = Base64Utils.getFromBASE64(searchKeyList.get(position).getKey());
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                KeyboardUtils.hideSoftInput(SearchResultActivity.this);
                editClearFocus(etSearchText);
                gone(rvSearchKey);
                if (!TextUtils.isEmpty(searchKeyList.get(position).getType()) && "2".equals(searchKeyList.get(position).getType())) {//
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "联想-作者", tag, 200, (position + 1), "", "", 0, 0, 0);
                    viewpager.setCurrentItem(1, false);//跳转到指定的标签，无动画
                    saveSearchHistory(tag, "", "");
                    saveSearchHistoryKeyword(tag, "", "");
                    setSearchName(tag, "", "");
                } else if (!TextUtils.isEmpty(searchKeyList.get(position).getType()) && "5".equals(searchKeyList.get(position).getType())) {//
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "联想-话题", tag, 200, (position + 1), "", "", 0, 0, 0);
                    viewpager.setCurrentItem(3, false);//跳转到指定的标签，无动画
                    saveSearchHistory(tag, "", "");
                    saveSearchHistoryKeyword(tag, "", "");
                    setSearchName(tag, "", "");
                } else if (!TextUtils.isEmpty(searchKeyList.get(position).getType()) && "3".equals(searchKeyList.get(position).getType()) && !TextUtils.isEmpty(searchKeyList.get(position).getId())) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "联想-标签", tag, 200, (position + 1), "", "", 0, 0, 0);
                    viewpager.setCurrentItem(0, false);//跳转到指定的标签，无动画
                    String tagId = searchKeyList.get(position).getId();
                    saveSearchHistory(tag, tagId, tag);
                    saveSearchHistoryKeyword(tag, tagId, tag);
                    setSearchName(tag, tagId, tag);
                } else if (!TextUtils.isEmpty(searchKeyList.get(position).getType()) && "100".equals(searchKeyList.get(position).getType())) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "联想-推广", tag, 200, (position + 1), "", "", 0, 0, 0);
                    // The id is run through getFromBASE64 as well before it is handed to
                    // pushBookId.
                    String bookId = Base64Utils.getFromBASE64(searchKeyList.get(position).getId());
                    PushLogicUtils.getInstance().pushBookId(bookId, SearchResultActivity.this, "搜索");
                } else {
                    // The tag comes from the first type "3" entry with an id whose converted key
                    // occurs inside the picked text. Example: picking "fantasy novels" while the
                    // list holds a type "3" entry with key "fantasy" and id "12" searches with
                    // tagId "12" and tagName "fantasy". With no match, both tag fields stay empty.
                    SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "联想-def", tag, 200, (position + 1), "", "", 0, 0, 0);
                    String resultKey = "";
                    String resultId = "";
                    for (SearchKeysPageBean bean : searchKeyList) {
                        if (TextUtils.isEmpty(bean.getType()) || !"3".equals(bean.getType()) || TextUtils.isEmpty(bean.getId())) {
                            continue;
                        }
                        String key = Base64Utils.getFromBASE64(bean.getKey());
                        if (tag.contains(key)) {
                            resultKey = key;
                            resultId = bean.getId();
                            break;
                        }
                    }
                    // The tag is applied only when both the id and the key were found.
                    if (TextUtils.isEmpty(resultId) || TextUtils.isEmpty(resultKey)) {
                        viewpager.setCurrentItem(0, false);//跳转到指定的标签，无动画
                        saveSearchHistory(tag, "", "");
                        saveSearchHistoryKeyword(tag, "", "");
                        setSearchName(tag, "", "");
                    } else {
                        viewpager.setCurrentItem(0, false);//跳转到指定的标签，无动画
                        saveSearchHistory(tag, resultId, resultKey);
                        saveSearchHistoryKeyword(tag, resultId, resultKey);
                        setSearchName(tag, resultId, resultKey);
                    }
                }
                // Cleared before setText so the TextWatcher requests no suggestions for the text
                // placed here. The user's next edit sets it back to true.
                isFirstInto = false;
                try {
                    etSearchText.setText(tag);
                    // The cursor moves to the end only for text shorter than 20 characters. Any
                    // exception from setText or setSelection is ignored.
                    if (tag.length() < 20) {
                        etSearchText.setSelection(tag.length());
                    }
                } catch (Exception e) {

                }

            }
        }));

        if (null != mSearchKeyAdapter) {
            // The footer that repeats the typed term is inflated without a parent and added once,
            // below the suggestions.
            View inflate = getLayoutInflater().inflate(R.layout.item_search_key_about, null);
            search_lx_key = inflate.findViewById(R.id.search_lx_key);
            tv_content = inflate.findViewById(R.id.tv_content);
            TextView tv_lx_sm_jj = inflate.findViewById(R.id.tv_lx_sm_jj);//说明
            TextView tv_lx_ss = inflate.findViewById(R.id.tv_lx_ss);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_lx_ss);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_lx_sm_jj);
            inflate.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    KeyboardUtils.hideSoftInput(SearchResultActivity.this);
                    editClearFocus(etSearchText);
                    gone(rvSearchKey);


                    // The footer searches tv_content_str, the full term, not the possibly
                    // shortened text on screen. It does nothing when either value is empty, for
                    // example after a response with no suggestions.
                    if (!TextUtils.isEmpty(tv_content.getText().toString().trim() + "") && !TextUtils.isEmpty(tv_content_str)) {//
                        String resultId = "";
                        boolean short_result = true;
                        //跳转到对应的页面
                        if (null != searchKeyList) {
                            // Same tag lookup as searchMethod: the first type "3" entry whose id
                            // and converted key are non-empty, and whose key is contained in the
                            // term, supplies the tag. Without a match, the term is searched with
                            // empty tag fields.
                            for (SearchKeysPageBean bean : searchKeyList) {
                                if (TextUtils.isEmpty(bean.getType()) || !"3".equals(bean.getType()) || TextUtils.isEmpty(bean.getId())) {
                                    continue;
                                }
                                String key = Base64Utils.getFromBASE64(bean.getKey());
                                resultId = bean.getId();
                                if (!TextUtils.isEmpty(resultId) && !TextUtils.isEmpty(key) && tv_content_str.contains(key)) {
                                    setSearchName(tv_content_str, resultId, key);
                                    saveSearchHistory(tv_content_str, resultId, key);
                                    saveSearchHistoryKeyword(tv_content_str, resultId, key);
                                    short_result = false;
                                    break;
                                }
                            }
                            if (short_result) {
                                saveSearchHistory(tv_content_str, "", "");
                                saveSearchHistoryKeyword(tv_content_str, "", "");
                                setSearchName(tv_content_str, "", "");

                            }
                        } else {
                            saveSearchHistory(tv_content_str, "", "");
                            saveSearchHistoryKeyword(tv_content_str, "", "");
                            setSearchName(tv_content_str, "", "");
                        }
                    }

                }
            }));
            mSearchKeyAdapter.addFooterView(inflate);//添加到底部
        }
        initMagicIndicator7();

        // Every ViewPager callback is forwarded to magicIndicator, which is how the tab strip
        // follows the pager in this class.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                try {
                    // Example: leaving the first tab sends source "搜索结果_书籍" together with "搜索结果_"
                    // plus the new title, and that new label becomes the next source. The keyboard
                    // is hidden on every page change.
                    String result = "搜索结果_" + titles.get(position);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, result, result, 300, position + 1, "", "", 0, 0, 0);
                    source = result;
                    KeyboardUtils.hideSoftInput(SearchResultActivity.this);
                    editClearFocus(etSearchText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Chooses the starting page without animation: "2" selects page 1 and "5" selects page 3.
        // Any other value, or none, leaves page 0.
        if (!TextUtils.isEmpty(isSkipType)) {
            if ("2".equals(isSkipType)) {
                viewpager.setCurrentItem(1, false);//跳转作者
            } else if ("5".equals(isSkipType)) {
                viewpager.setCurrentItem(3, false);//跳转话题
            }
        }
        rvSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//监听recyclerview列表的触摸事件
                // Dragging the suggestion list hides the keyboard and drops focus. Returning false
                // lets the RecyclerView still handle the scroll.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    KeyboardUtils.hideSoftInput(SearchResultActivity.this);
                    editClearFocus(etSearchText);
                }
                return false;
            }
        });
        // Applies night-mode styling to the header icon and text.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerRight);
    }

    /**
     * Searches for the trimmed box text. It stops with a toast when offline, when the text is
     * empty (also clearing the box), or when containsEmoji reports a character outside the allowed
     * ranges. Otherwise it hides the suggestions, clears focus and the keyboard, resolves a tag,
     * saves both history records and calls setSearchName.
     */
    public void searchMethod() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        String seachText = etSearchText.getText().toString().trim();
        if (TextUtils.isEmpty(seachText)) {
            ToastUtils.showShort(getString(R.string.please_enter_keywords));
            etSearchText.setText("");
            return;
        } else if (!TextUtils.isEmpty(seachText) && containsEmoji(seachText)) {
            ToastUtils.showShort(getString(R.string.text20028));
            return;
        }
        gone(rvSearchKey);
        if (!TextUtils.isEmpty(seachText)) {//跳转到对应的页面
            // Called directly rather than posted through EventBus, so focus and the keyboard are
            // cleared before the search starts.
            onEvent(new SearchEtClearFocusEvent());
            boolean short_result = true;
            if (null != searchKeyList) {
                // The first type "3" entry whose id and converted key are non-empty, and whose key
                // is contained in the typed text, supplies the tag and ends the loop.
                for (SearchKeysPageBean bean : searchKeyList) {
                    if (TextUtils.isEmpty(bean.getType()) || !"3".equals(bean.getType()) || TextUtils.isEmpty(bean.getId())) {
                        continue;
                    }
                    String key = Base64Utils.getFromBASE64(bean.getKey());
                    String value = bean.getId();
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key) && seachText.contains(key)) {
                        saveSearchHistory(seachText, value, key);
                        saveSearchHistoryKeyword(seachText, value, key);
                        setSearchName(seachText, value, key);
                        short_result = false;
                        break;
                    }
                }
                if (short_result) {
                    // With no matching suggestion, the bundle's tag is kept only if the text still
                    // equals the original searchName. Example: opened with "fantasy" and tag "12",
                    // searching "fantasy" again keeps tag "12", while "fantasy epic" searches with
                    // empty tag fields.
                    if (!TextUtils.isEmpty(searchName) && seachText.equals(searchName) && !TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
                        saveSearchHistory(seachText, tagId, tagName);
                        saveSearchHistoryKeyword(seachText, tagId, tagName);
                        setSearchName(seachText, tagId, tagName);
                    } else {
                        saveSearchHistory(seachText, "", "");
                        saveSearchHistoryKeyword(seachText, "", "");
                        setSearchName(seachText, "", "");

                    }
                }
            } else {
                saveSearchHistory(seachText, "", "");
                saveSearchHistoryKeyword(seachText, "", "");
                setSearchName(seachText, "", "");
            }
        }

    }


    /**
     * Builds one bold title per entry in titles, coloured by nightMode; tapping a title selects
     * its page with animation. The indicator is a rounded line under the selected tab.
     */
    private void initMagicIndicator7() {
        mCommonNavigator7 = new CommonNavigator(AppUtils.getContext());
        mCommonNavigator7.setScrollPivotX(0.65f);
        mCommonNavigator7.setLeftPadding(UIUtil.dip2px(AppUtils.getContext(), 15));
        mCommonNavigator7.setRightPadding(UIUtil.dip2px(AppUtils.getContext(), 15));
        mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles list gives zero tabs.
                return null == titles ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                simplePagerTitleView.getPaint().setAntiAlias(true);
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (nightMode) {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator7);
    }

    /**
     * Pushes a term to each fragment that exists. Only the book fragment gets the tag, and only
     * when tagId and tagName are both non-empty. An empty term returns before startLodingDialog.
     * In this class, stopLodingDialog is called from setOnError and setOnCodeError.
     */
    public void setSearchName(String searchName, String tagId, String tagName) {
        if (TextUtils.isEmpty(searchName)) {
            return;
        }
        startLodingDialog();
        if (null != searchBookFragment) {
            if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
                searchBookFragment.setUpadateSearchName(searchName, tagId, tagName);
            } else {
                searchBookFragment.setUpadateSearchName(searchName, "", "");
            }

        }
        if (null != searchAuthorFragment) {
            searchAuthorFragment.setUpadateSearchName(searchName);
        }
        if (null != searchVoiceBookFragment) {
            searchVoiceBookFragment.setUpadateSearchName(searchName);
        }
        if (null != searchTopicFragment) {
            searchTopicFragment.setUpadateSearchName(searchName);
        }

    }

    /**
     * Term of the latest suggestion request, kept untrimmed; setSearchKeysPage shows it in the
     * footer.
     */
    private String searchKeyFlag = "";

    /**
     * 获取搜索联想词
     */
    private void getSearchIndex(String text) {
        // Offline or blank text hides the list without a request. Otherwise searchKeyFlag is set
        // before the request, so the footer can later show the term that triggered it;
        // defaultJsonList, which may be null, is passed along.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            gone(rvSearchKey);
            return;
        }
        if (TextUtils.isEmpty(text.trim())) {
            gone(rvSearchKey);
            return;
        }
        searchKeyFlag = text;
        presenter.getSearchKeysPage(text, true, defaultJsonList);

    }


    @Override
    public void setOnError(int errCode, String errMsg) {
        // Closes the loading dialog opened by setSearchName and shows the error message.
        stopLodingDialog();
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        if (null == response) {
            return;
        }
        int code = response.getCode();
        // These four codes open rechargeReminderDialog, and any other code goes to
        // SolvovexErrorDialog. A null response only closes the loading dialog.
        if (code == 306 || code == 10 || code == 13 || code == 15) {
            rechargeReminderDialog(response);
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
        }
    }

    @Override
    public void setSearchKeysPage(List<SearchKeysPageBean> searchKeysPage, boolean isCache) {
        // A response that arrives after the box was emptied is dropped, and the list is hidden.
        if (etSearchText.getText().length() < 1) {//输入为空
            gone(rvSearchKey);
            return;
        }
        if (null != searchKeysPage && searchKeysPage.size() > 0) {
            // Cached results replace the data without making the list visible; fresh results also
            // show it.
            if (!isCache) {
                visible(rvSearchKey);
            }
            searchKeyList.clear();
            searchKeyList.addAll(searchKeysPage);
            if (null != mSearchKeyAdapter) {
                mSearchKeyAdapter.setNewData(searchKeyList);
            }
            try {
                if (null != tv_content) {
                    // Terms longer than five characters are shortened to their first two and last
                    // two characters. Example: "abcdefg" appears as "ab...fg", while
                    // tv_content_str keeps "abcdefg" for the footer click.
                    if (searchKeyFlag.length() > 5) {
                        String one = searchKeyFlag.substring(0, 2);
                        String two = searchKeyFlag.substring(searchKeyFlag.length() - 2, searchKeyFlag.length());
                        tv_content.setText(one + "..." + two);
                        tv_content_str = searchKeyFlag + "";
                    } else {
                        tv_content.setText(searchKeyFlag);
                        tv_content_str = searchKeyFlag + "";
                    }
                }
            } catch (Exception e) {

            }
        } else {
            // With no suggestions, the list is hidden and tv_content_str is emptied, so a footer
            // tap does nothing until the next result.
            gone(rvSearchKey);
            tv_content_str = "";
        }
    }

    /**
     * Full term behind the footer text, read by the footer click.
     */
    private String tv_content_str = "";

    /**
     * Fetched lazily from DbHelper's DaoSession by saveSearchHistoryKeyword and reused after that.
     */
    private SearchRecordKeyWordModelDao searchRecordKeyWordModelDao;

    /**
     * 保存检索历史
     */
    private void saveSearchHistoryKeyword(String searchName, String tagId, String tagName) {
        // Empty terms are never recorded.
        if (TextUtils.isEmpty(searchName)) {
            return;
        }
        try {
            // Without a DaoSession the DAO stays null. The record is still built but not written,
            // and the lookup is retried on the next call.
            if (null == searchRecordKeyWordModelDao) {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (null != daoSession) {
                    searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
                }
            }
            SearchRecordKeyWordModel searchRecordModel = new SearchRecordKeyWordModel();
            // The record stores the term twice: converted by Base64Utils.getBASE64 as searchName
            // and unchanged as name. It also gets an empty search type, the current time string,
            // and the given tag fields, which are empty strings for untagged searches.
            searchRecordModel.setSearchName(Base64Utils.getBASE64(searchName));
            searchRecordModel.setName(searchName);//编码前的
            searchRecordModel.setSearchType("");
            searchRecordModel.setSearchTime(TimeUtils.getNowString());
            searchRecordModel.setTagId(tagId);
            searchRecordModel.setTagName(tagName);
            if (null != searchRecordKeyWordModelDao) {
                // insertOrReplace overwrites a row with the same primary key instead of failing.
                // Any exception in this method is only printed.
                searchRecordKeyWordModelDao.insertOrReplace(searchRecordModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * Fetched lazily by saveSearchHistory in the same way as searchRecordKeyWordModelDao, but for
     * the other history table.
     */
    private SearchRecordModelDao searchRecordModelDao;

    /**
     * 保存检索历史
     */
    private void saveSearchHistory(String searchName, String tagId, String tagName) {
        // Builds the same fields as saveSearchHistoryKeyword, but as a SearchRecordModel written
        // through its own DAO. Every search path above that saves history calls both methods.
        if (TextUtils.isEmpty(searchName)) {
            return;
        }
        try {
            if (null == searchRecordModelDao) {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (null != daoSession) {
                    searchRecordModelDao = daoSession.getSearchRecordModelDao();
                }
            }
            SearchRecordModel searchRecordModel = new SearchRecordModel();
            searchRecordModel.setSearchName(Base64Utils.getBASE64(searchName));
            searchRecordModel.setName(searchName);//编码前的
            searchRecordModel.setSearchType("");
            searchRecordModel.setTagId(tagId);
            searchRecordModel.setTagName(tagName);
            searchRecordModel.setSearchTime(TimeUtils.getNowString());
            if (null != searchRecordModelDao) {
                searchRecordModelDao.insertOrReplace(searchRecordModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and each fragment that exists, nulls the fragment fields, and
        // removes this instance from the application's list it joined in initView.
        super.onDestroy();
        if (null != presenter) {
            presenter.releaseReference();
        }
        if (null != searchBookFragment) {
            searchBookFragment.releaseReference();
            searchBookFragment = null;
        }
        if (null != searchAuthorFragment) {
            searchAuthorFragment.releaseReference();
            searchAuthorFragment = null;
        }
        if (null != searchVoiceBookFragment) {
            searchVoiceBookFragment.releaseReference();
            searchVoiceBookFragment = null;
        }
        if (null != searchTopicFragment) {
            searchTopicFragment.releaseReference();
            searchTopicFragment = null;
        }
        SolvovexBookApplication.getInstance().removeSearchResultActivity(this);
    }

    /**
     * Returns true as soon as one char fails isEmojiCharacter, and false for an empty string. A
     * Java char is one UTF-16 unit, so a character above 0xFFFF, such as most emoji, arrives as
     * two surrogate units in 0xD800–0xDFFF and makes this return true. Letters, CJK text, tab, LF
     * and CR pass.
     */
    public boolean containsEmoji(String string1) {
        int len = string1.length();
        for (int i = 0; i < len; i++) {
            char hs = string1.charAt(i);
            if (!isEmojiCharacter(hs)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Control characters such as 0x01,
     * lone or paired surrogates, 0xFFFE and 0xFFFF fail, so containsEmoji rejects text that holds
     * them.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

    }

    /**
     * When offline, shows a toast and stops. Otherwise it calls removeAndFinishMainOtherActivity
     * and posts a GoforStrollEvent with type 0 and page 0. The event object is created only once,
     * so later calls on the same instance skip the post.
     */
    public void gotoBookLibrary() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("搜索结果", "专属书库", "专属书库", 100, 1, "", "", 0, 0, 0);
        SolvovexBookApplication.getInstance().removeAndFinishMainOtherActivity();
        if (null == goforStrollEvent) {
            goforStrollEvent = new GoforStrollEvent();
            goforStrollEvent.setType(0);
            goforStrollEvent.setCurrentPage(0);
            EventBus.getDefault().post(goforStrollEvent);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public void editClearFocus(EditText editText) {
        if (null != editText) {
            editText.clearFocus();
        }
    }

    @Override
    protected void nightModeChange() {
        // Re-reads night mode, then restyles the header and reapplies the system bar setup through
        // initImmersionBar.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerRight);
        initImmersionBar();
    }

    /**
     * Delivered on the main thread; searchMethod also calls it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEtClearFocusEvent event) {
        editClearFocus(etSearchText);
        KeyboardUtils.hideSoftInput(this, etSearchText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatListenUpdateEvent event) {
        // floatingView comes from the base class and may be null; when present it is shown or
        // hidden as the event says.
        if (null != floatingView) {
            floatingView.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
        }

    }
}
