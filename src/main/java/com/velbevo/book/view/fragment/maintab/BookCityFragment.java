/*
 * Shows a book library screen as a row of category tabs over a ViewPager, where each tab is a
 * BookCitySubFragment that loads a list from a query URL built from keys such as o, c, s, w and
 * ws. onCreate reads and normalizes the base URL. initView then loads the category list from
 * bundled JSON and hands it to showViewDate, which builds the tab titles, the sub fragments, the
 * MagicIndicator navigator and a right-side filter drawer (RightSideslipLay), and finally calls
 * initListener. Choices made in the drawer, TagParamEvents and tab swipes all rewrite a filter
 * URL. That URL is saved under the "savefilter" key in SPUtils, pushed back into the drawer's
 * selected tags, used to pick the matching tab, and used to refresh the visible sub fragment after
 * a 100 ms delay. The fields url, currentPage, classarrayBeans, titleArray, IdArray and
 * fragmentList are shared by all of these paths and must stay aligned by position.
 */
package com.velbevo.book.view.fragment.maintab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.view.BaseImmersionFragment;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ClassFilterBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookCityDatas;
import com.velbevo.book.event.AppBarEvent;
import com.velbevo.book.event.DefaultFilterEvent;
import com.velbevo.book.event.DrawCityOptionEvent;
import com.velbevo.book.event.DrawOptionEvent;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.event.TagParamEvent;
import com.velbevo.book.presenter.BookCityPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.activity.KindActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.SearchActivity;
import com.velbevo.book.view.fragment.bookcity.BookCitySubFragment;
import com.velbevo.book.view.iview.IBookCityView;
import com.velbevo.book.widget.RightSideslipLay;
import com.velbevo.book.widget.tagview.interfaces.OnTagParamLinstener;
import com.velbevo.book.widget.viewpager.FragmentUpdateAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the view the presenter reports to and an EventBus subscriber for filter, app bar,
 * skin and night-mode events. The category list may contain an extra block of entries inserted at
 * index 3. A list size above 20 is the test used throughout to tell whether that block is present.
 */
public class BookCityFragment extends BaseImmersionFragment<IBookCityView, BookCityPresenter> implements HandlerAction, IBookCityView {
    /**
     * Static, so it is shared by every instance. The drawer's reset callback sets it to true when
     * it receives a non-empty filter string, and to false when it receives an empty one.
     */
    public static boolean isReset;
    private AppBarEvent appBarEvent;
    private boolean clickSure;
    /**
     * Tab labels copied from titleArray. The navigator adapter uses its size as the tab count, and
     * FragmentUpdateAdapter uses it for page titles.
     */
    private List<String> titles;
    private DrawOptionEvent drawOptionEvent;
    private CommonNavigator mCommonNavigator7;
    private FragmentUpdateAdapter fragmentAdapter;
    LinearLayout titleContainer;
    private String mTitle;
    private String preTitle;
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<Fragment> classifyfragmentList = new ArrayList<>();
    /**
     * Parallel arrays whose slot i matches classarrayBeans entry i and pager position i. A slot
     * stays null when its bean is null or has an empty name.
     */
    private String[] titleArray;
    private String[] IdArray;
    /**
     * Position of the selected tab. It is restored from SPUtils in showViewDate and changed by
     * selectFilter and selectTopTag. The delayed refresh runnables read it when they run, not when
     * they are posted.
     */
    int currentPage = 0;
    /**
     * Base query URL. Each tab's URL is made from it by replacing the o parameter, or the o and c
     * parameters for tabs in the inserted block. A confirmed drawer selection replaces it
     * entirely.
     */
    private String url;
    /**
     * When 0, the header, sort and floating buttons post DrawOptionEvent, showViewDate attaches
     * the drawer to the main activity, and the back key closes the drawer through DrawOptionEvent
     * instead of DrawCityOptionEvent.
     */
    private int index = 0;
    final static int WHAT_BOOKCITY = 1;
    private RightSideslipLay menuHeaderView;
    private List<ClassFilterBean> classFilterBeans;
    /**
     * Once set by a drawer confirmation or a TagParamEvent, selectFilter reloads a tab whenever
     * that tab's stored path differs from the URL computed for it.
     */
    public boolean isFilter = false;//是否选择右边筛选tag标签
    /**
     * Category entries currently backing the tabs. updateClassifyData swaps in a list with or
     * without the inserted block.
     */
    private List<ClassFilterBean.ClassarrayBean> classarrayBeans;
    /**
     * Last title handed to updateTitleIcon. The skin-change handler passes it back in so the
     * header icon can be redrawn with the new skin.
     */
    String proTitle = AppUtils.getContext().getString(R.string.text26);
    private DrawCityOptionEvent drawCityOptionEvent;
    @BindView(R.id.sortwhite_im)
    ImageView sortWhiteIm;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.header_right_im)
    ImageView headerRightIm;
    @BindView(R.id.header_left_im)
    ImageView headerleftIm;
    @BindView(R.id.linear_img_right)
    LinearLayout linearImgRight;
    @BindView(R.id.linear_img_left)
    LinearLayout linearImgLeft;
    @BindView(R.id.header_title_tv)
    TextView headertitle_tv;
    @BindView(R.id.header_title_icon)
    ImageView headertitle_icon;
    @BindView(R.id.header_title_lin)
    LinearLayout headertitle_lin;
    @BindView(R.id.header_tv)
    LinearLayout headerTv;

    @BindView(R.id.floatingfilter)
    ImageView floatingFilter;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Normal and selected tab text colors. They start as app resource colors and are replaced by
     * skin colors when a skin is in use, in initMagicIndicator7, in the skin event handler and on
     * night-mode change.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
    private String useSkinApk;
    /**
     * Analytics source label for the next tab-change log. After each logged change it holds the
     * label of the page just chosen.
     */
    private String source = "书库_周点击";

    /**
     * Packs the index, URL, title and previous-title values into arguments under the same four
     * keys that onCreate reads back.
     */
    public BookCityFragment newInstance(int index, String url, String title, String preTitle) {
        Bundle args = new Bundle();
        BookCityFragment fragment = new BookCityFragment();
        args.putInt("tag", index);
        args.putString("url", url);
        args.putString("title", title);
        args.putString("preTitle", preTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callback shape that passes one filter key and its value.
     */
    public interface CallBackValue {
        void filterValue(String key, String value);
    }

    @Override
    protected BookCityPresenter initPresenter() {
        return new BookCityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //tag对应是否是书库第一个界面
        index = getArguments() == null ? getActivity().getIntent().getIntExtra("tag", 0) : getArguments().getInt("tag");
        url = getArguments() == null ? getActivity().getIntent().getStringExtra("url") : getArguments().getString("url");
        mTitle = getArguments() == null ? getActivity().getIntent().getStringExtra("title") : getArguments().getString("title");
        preTitle = getArguments() == null ? getActivity().getIntent().getStringExtra("preTitle") : getArguments().getString("preTitle");
        // mofityUrl runs first and may append w=0&k=. isMouthBookCity then records a flag and
        // returns the URL unchanged. Both return "" for a blank URL.
        url = mofityUrl(url);
        url = isMouthBookCity(url);
    }

    /**
     * Returns "" when the URL is blank or UrlParamUtil finds no parameters in it. Otherwise it
     * ensures the URL carries a w parameter.
     */
    public String mofityUrl(String url) {
        if (!StringUtils.isTrimEmpty(url)) {
            HashMap<String, String> map = UrlParamUtil.getUrlParam(url);
            if (map == null || map.isEmpty()) {
                return "";
            }
            if (!map.containsKey("w")) {
                // With no w key, every "k=" is removed and "w=0&k=" is appended. For example,
                // "...?o=1&k=" becomes "...?o=1&" and then "...?o=1&w=0&k=", so k stays last and w
                // defaults to 0.
                url = url.replace("k=", "");
                url = url + "w=0&k=";
            }
            return url;
        }
        return "";
    }

    /**
     * 更新标题图标
     *
     * @param title
     */
    private void updateTitleIcon(String title) {
        // Saving the title here lets onSkinChangeEvent redraw the same icon later.
        proTitle = title;
        int icon = R.mipmap.quanbu;
        String skinName = "quanbu";
        // Each branch accepts either the localized resource string or a fixed literal for the same
        // category, so both forms pick the same icon. An empty or unmatched title falls back to
        // the quanbu icon.
        if (StringUtils.isEmpty(title) || getResources().getString(R.string.text26).equals(title) || "全部小说".equals(title)) {
            icon = R.mipmap.quanbu;
            skinName = "quanbu";
        } else if (getResources().getString(R.string.god_sort).equals(title) || "玄幻奇幻".equals(title)) {
            icon = R.mipmap.xuanhuan;
            skinName = "xuanhuan";
        } else if (getResources().getString(R.string.kungfu_sort).equals(title) || "武侠仙侠".equals(title)) {
            icon = R.mipmap.wuxia;
            skinName = "wuxia";
        } else if (getResources().getString(R.string.peop_sort).equals(title) || "同人小说".equals(title)) {
            icon = R.mipmap.tongren;
            skinName = "tongren";
        } else if (getResources().getString(R.string.city_sort).equals(title) || "都市言情".equals(title)) {
            icon = R.mipmap.dushi;
            skinName = "dushi";
        } else if (getResources().getString(R.string.school_sort).equals(title) || "青春校园".equals(title)) {
            icon = R.mipmap.xiaoyuan;
            skinName = "xiaoyuan";
        } else if (getResources().getString(R.string.history_sort).equals(title) || "军事历史".equals(title)) {
            icon = R.mipmap.junshi;
            skinName = "junshi";
        } else if (getResources().getString(R.string.science_sort).equals(title) || "科幻网游".equals(title)) {
            icon = R.mipmap.kehuan;
            skinName = "kehuan";
        } else if (getResources().getString(R.string.terror_sort).equals(title) || "恐怖灵异".equals(title)) {
            icon = R.mipmap.tuili;
            skinName = "tuili";
        } else if (getResources().getString(R.string.light_sort).equals(title) || "轻小说".equals(title)) {
            icon = R.mipmap.qingxiaoshuo;
            skinName = "qingxiaoshuo";
        } else if (getResources().getString(R.string.girl_sort).equals(title) || "女生小说".equals(title)) {
            icon = R.mipmap.nvsheng;
            skinName = "nvsheng";
        } else if (getResources().getString(R.string.short_sort).equals(title) || "短篇其他".equals(title)) {
            icon = R.mipmap.qita;
            skinName = "qita";
        } else {
            icon = R.mipmap.quanbu;
            skinName = "quanbu";
        }
        // A skin drawable with the same name takes priority. A null result means the active skin
        // has none, so the bundled mipmap is used instead.
        Drawable fdDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName(skinName);
        if (fdDrawable != null) {
            headertitle_icon.setImageDrawable(fdDrawable);
        } else {
            headertitle_icon.setImageResource(icon);
        }
    }

    /**
     * Stores "isbookcity" under the ismouthbookcity key when the URL contains "ku=r", and ""
     * otherwise. The URL is returned unchanged, or "" when it is blank, in which case the stored
     * flag is left untouched.
     */
    public String isMouthBookCity(String url) {
        if (!StringUtils.isTrimEmpty(url)) {
            if (url.contains("ku=r")) {
                SPUtils.getInstance().put("ismouthbookcity", "isbookcity");
            } else {
                SPUtils.getInstance().put("ismouthbookcity", "");
            }
        } else {
            return "";
        }
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_city;
    }

    @Override
    public void initView() {
        // Saves the base URL as the current filter before any tab exists, so selectFilter and the
        // drawer callback start from it.
        SPUtils.getInstance().put("savefilter", url);//保存地址过滤
        // initViewData parses the bundled category JSON, and its result goes to showViewDate. If
        // the async call reports an error, the error callback parses again directly and builds the
        // view from that result, printing any second failure.
        AsyncUtil.getInstance().async(() -> {
            return initViewData();
        }, (classarrayBeans) -> {
            showViewDate(classarrayBeans);
        }, (e) -> {
            try {
                showViewDate(initViewData());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
        //清空筛选
        SPUtils.getInstance().put("book_city_s_name", "");
        SPUtils.getInstance().put("book_city_w_name", "");
        SPUtils.getInstance().put("book_city_wss_name", "");
        useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");

    }

    /**
     * Depends on menuHeaderView, which only exists once showViewDate has created it. For that
     * reason it is called at the end of showViewDate, and each rebuild replaces the drawer
     * callbacks.
     */
    private void initListener() {
        // A blank title shows the default text26 string. The icon is still chosen from the raw
        // title, whose blank case also maps to quanbu.
        headertitle_tv.setText(StringUtils.isTrimEmpty(mTitle) ? getActivity().getString(R.string.text26) : mTitle);//首次加入全部标题
        updateTitleIcon(mTitle);
        // Passing true sets the scroll and enter-always flags, so the header scrolls away with the
        // list.
        banAppBarScroll(true);//开启滚动
        // When the drawer closes, DrawOptionEvent type 0 is posted. This keeps the event's stored
        // type in step, and the back-key handler relies on that type.
        menuHeaderView.setCloseMenuCallBack(new RightSideslipLay.CloseMenuCallBack() {
            @Override
            public void setupCloseMean() {
                //抽屉关闭,副Navion恢复默认
                if (index == 0) {
                    if (drawOptionEvent == null) {
                        drawOptionEvent = new DrawOptionEvent();
                    }
                    if (null != drawOptionEvent) {
                        drawOptionEvent.setType(0);
                        EventBus.getDefault().post(drawOptionEvent);
                    }
                }

            }
        });
        //筛选分类
        headertitle_lin.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书库", "标题", "筛选", 100, 1, "", "", 0, 0, 0);
                if (index == 0) {
                    if (drawOptionEvent == null) {
                        drawOptionEvent = new DrawOptionEvent();
                    }
                    if (null != drawOptionEvent) {
                        drawOptionEvent.setType(1);
                        EventBus.getDefault().post(drawOptionEvent);
                    }
                }

            }
        }));
        //分类
        linearImgLeft.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书库", "分类", "分类", 100, 3, "", "", 0, 0, 0);
                if (index == 0) {//首页
                    try {
                        // Launched with the application context. Any exception from the start call
                        // is caught and printed, so a failed launch does not crash the click.
                        KindActivity.startKindActivity(AppUtils.getContext(), null, null, 1, "书库");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }));
        //搜索
        linearImgRight.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书库", "搜索", "搜索", 100, 2, "", "", 0, 0, 0);

                SearchActivity.startSearchActivity(getActivity(), getString(R.string.bookstore_page));
            }
        }));
        //筛选
        tvSort.setOnClickListener(new HookDoubleClick(v -> {
            sortWhiteIm.performClick();
        }));
        sortWhiteIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书库", "书库筛选", "书库筛选", 300, 1, "", "", 0, 0, 0);
                // Passes the current night mode to the drawer before it is shown.
                if (menuHeaderView != null) {
                    menuHeaderView.setNightMode(nightMode);
                }
                if (index == 0) {
                    if (drawOptionEvent == null) {
                        drawOptionEvent = new DrawOptionEvent();
                    }
                    if (null != drawOptionEvent) {
                        drawOptionEvent.setType(1);
                        EventBus.getDefault().post(drawOptionEvent);
                    }
                }
            }
        }));
        //浮标
        floatingFilter.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    if (drawOptionEvent == null) {
                        drawOptionEvent = new DrawOptionEvent();
                    }
                    if (null != drawOptionEvent) {
                        drawOptionEvent.setType(1);
                        EventBus.getDefault().post(drawOptionEvent);
                    }
                }

            }
        }));


        // Runs when the drawer confirms a selection. It rebuilds the query from the selected keys,
        // adds or removes the inserted category block, marks every page stale, and saves the new
        // URL as the filter. It then syncs the tags and tab, rewrites the header title, and
        // reloads the current page after 100 ms. Everything after the stale-marking step runs only
        // when index is 0.
        menuHeaderView.setOnTagParamLinstener(new OnTagParamLinstener() {
            @Override
            public void onselectParam(LinkedHashMap<String, String> selectmap) {
                //选中字符串
                StringBuilder selectParam = new StringBuilder();
                // Values come from the saved filter, not from selectmap. The drawer is expected to
                // have written its choices into the saved filter before this callback fires.
                String filter = SPUtils.getInstance().getString("savefilter", "");
                boolean isAll = false;
                for (Map.Entry<String, String> map : selectmap.entrySet()) {
                    String key = map.getKey();
                    String value = map.getValue();
                    // A c value of "0" means the all-categories choice. Only that choice keeps the
                    // inserted block in the tab list.
                    if ("c".equals(key) && "0".equals(value)) {//全部
                        isAll = true;
                    }
                    // For a saved filter "c=5&o=2" and selected keys c and o, the loop builds
                    // "c=5&o=2&".
                    String tag = UrlParamUtil.getValueByKey(filter, key);
                    selectParam.append(key).append("=").append(tag).append("&");
                }
                if (isAll) {
                    // Size checks keep the block from being inserted twice or removed when absent.
                    // Adding happens only while the list has at most 19 entries, and removing only
                    // while it has more than 20.
                    if (classarrayBeans.size() < 20) {//有3个分类
                        updateClassifyData(true);
                    }
                } else {
                    if (classarrayBeans.size() > 20) {//无3个分类
                        updateClassifyData(false);
                    }
                }


                isFilter = !StringUtils.isTrimEmpty(selectParam.toString().trim());
                if (isFilter) {
                    // Clearing each page's path means its next selection no longer matches, so
                    // selectFilter reloads it with the new filter instead of keeping old results.
                    for (Fragment fragment : fragmentList) {
                        BookCitySubFragment subFragment = (BookCitySubFragment) fragment;
                        subFragment.setPath("");
                        subFragment.setIsActionFetchData(false);//初始化赋值标识
                    }
                }
                // An empty selection leaves url and the saved filter as they were.
                if (selectParam.length() == 0) {
                    return;
                }
                // Drops the trailing "&". For example, "c=5&o=2&" becomes "c=5&o=2".
                url = selectParam.substring(0, selectParam.lastIndexOf("&"));
                String filtertitle = SPUtils.getInstance().getString("filtertitle", AppUtils.getContext().getString(R.string.text26));
                if (index == 0) {
                    //关闭右侧抽屉
                    SolvovexBookApplication.getInstance().fluxSolvovex("书库筛选", "确定", "确定", 300, 3, "", "", 0, 0, 0);
                    if (drawOptionEvent == null) {
                        drawOptionEvent = new DrawOptionEvent();
                    }
                    if (null != drawOptionEvent) {
                        drawOptionEvent.setType(0);
                        EventBus.getDefault().post(drawOptionEvent);
                    }
                    // Type 1 reaches onEvent(AppBarEvent) and clears the scroll flags, pinning the
                    // header. The same type is also recorded on the application object.
                    if (null == appBarEvent) {
                        appBarEvent = new AppBarEvent();
                    }
                    //恢复到初始状态
                    SolvovexBookApplication.getInstance().setAppBarEventType(1);
                    appBarEvent.setAppBarType(1);
                    EventBus.getDefault().post(appBarEvent);
                    //1.设定filter有效
                    SPUtils.getInstance().put("savefilter", url);//保存书库筛选新的地址
                    // Saved first and then applied. isRefresh true also calls selectTopTag, which
                    // may change currentPage before the delayed refresh reads it.
                    toBookCitySort(url, true);
                    updateTitleIcon(filtertitle);
                    // The header text is filtertitle followed by the stored s, w and wss name
                    // fragments. TagParamEvent stores s names with a leading "_" so they can be
                    // told apart here.
                    String cityname = SPUtils.getInstance().getString("book_city_s_name");
                    String wname = "";
                    if (cityname != null) {
                        wname = filtertitle + cityname;
                    } else {
                        wname = filtertitle;
                    }
                    String wname2 = SPUtils.getInstance().getString("book_city_w_name");
                    if (wname2 != null) {
                        wname = wname + wname2;
                    }
                    String wss = SPUtils.getInstance().getString("book_city_wss_name");
                    if (wname2 != null) {
                        wname = wname + wss;
                    }
                    // With a "_" present, characters from offset 3 (for the light_sort title) or
                    // offset 4 (for every other title) to the end get the dip size parsed from
                    // R.string.text264. Any characters before the offset keep the view's text
                    // size. Integer.valueOf throws if that string is not a number.
                    if (wname.contains("_")) {
                        SpannableString spannableString = new SpannableString(wname);
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Integer.valueOf(getResources().getString(R.string.text264)), true);
                        if (filtertitle.equals(getResources().getString(R.string.light_sort))) {
                            spannableString.setSpan(sizeSpan, 3, wname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableString.setSpan(sizeSpan, 4, wname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        headertitle_tv.setText(spannableString);
                    } else {
                        headertitle_tv.setText(filtertitle);
                    }

                    // 2.刷新当前列表
                    HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BookCitySubFragment fragment1 = (BookCitySubFragment) fragmentList.get(currentPage);
                            RecyclerView recyclerView = fragment1.getRecyclerView();
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                            }
                            fragment1.setTitle(titleArray[currentPage]);
                            fragment1.setIndex(index);
                            fragment1.refreshData(url, true);
                            // Stores the same instance back and notifies the adapter so it
                            // re-queries its pages and titles.
                            fragmentList.set(currentPage, fragment1);
                            fragmentAdapter.notifyDataSetChanged();


                        }
                    }, 100);
                }
            }
        });
        //重置
        menuHeaderView.setResetCallBack(new RightSideslipLay.ResetCallBack() {
            @Override
            public void resetData(String filter) {
                // An empty filter string means a plain reset, which is also the only case that
                // gets logged.
                isReset = !"".equals(filter);
                if ("".equals(filter)) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书库筛选", "重置", "重置", 300, 2, "", "", 0, 0, 0);
                }
            }
        });
    }

    /***
     * 加载筛选数据
     */
    private void showViewDate(List<ClassFilterBean.ClassarrayBean> classarrayBeans) {
        this.classarrayBeans = classarrayBeans;
        try {
            // getChildFragmentManager throws IllegalStateException when the fragment is not
            // attached to a host. In that case the exception is printed and the method returns
            // without building anything.
            fragmentManager = getChildFragmentManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragmentManager == null) {
            return;
        }
        if (!classarrayBeans.isEmpty()) {
            titleArray = new String[classarrayBeans.size()];
            IdArray = new String[classarrayBeans.size()];
            for (int i = 0; i < classarrayBeans.size(); i++) {
                if (classarrayBeans.get(i) != null) {
                    String title = classarrayBeans.get(i).getName();
                    if (!StringUtils.isEmpty(title) && !"".equals(title)) {

                        // When a name contains the action_share string, only the text2093 string
                        // is stripped from it. Every other name also has the text2092 string
                        // stripped.
                        if (title.contains(AppUtils.getContext().getString(R.string.action_share))) {
                            titleArray[i] = title.replace(AppUtils.getContext().getString(R.string.text2093), "");
                        } else {

                            title = title.replace(AppUtils.getContext().getString(R.string.text2092), "");
                            title = title.replace(AppUtils.getContext().getString(R.string.text2093), "");
                            titleArray[i] = title;
                        }

                        IdArray[i] = classarrayBeans.get(i).getId();//获取id
                    }
                }
            }

            // Arrays.asList is fixed-size and backed by the array. The copy is a separate
            // ArrayList that FragmentUpdateAdapter can hold, and that updateClassifyData later
            // replaces.
            List<String> tileListFragments = Arrays.asList(titleArray);
            titles = new ArrayList<>(tileListFragments);
            // The navigator must exist before the drawer is created and before any page is
            // selected, because selectFilter calls into the drawer through toBookCitySort.
            initMagicIndicator7();//初始化
            menuHeaderView = new RightSideslipLay(AppUtils.getContext(), classFilterBeans, index, presenter, "书库", nightMode);//初始化自定义 右筛选View

        }
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        if (!fragmentList.isEmpty()) {
            fragmentList.clear();
        }
        if (!classifyfragmentList.isEmpty()) {
            classifyfragmentList.clear();
        }

        // Every id must be non-blank for fragmentList positions to stay aligned with titles,
        // titleArray and classarrayBeans. A blank id skips its fragment.
        for (int i = 0; i < IdArray.length; i++) {
            String id = IdArray[i];
            if (!StringUtils.isTrimEmpty(id)) {
                String siffUrl;
                // Inserted-block tabs keep o fixed at "1" and carry their id in c. Every other tab
                // carries its id in o. For example, the base "o=0&c=0" with id "15" at position 4
                // becomes "o=1&c=15".
                if (IdArray.length > 20 && (3 <= i && i <= 12)) {//截取 短篇其他
                    siffUrl = UrlParamUtil.replace(url, "o", "1");
                    siffUrl = UrlParamUtil.replace(siffUrl, "c", id);
                } else {
                    siffUrl = UrlParamUtil.replace(url, "o", id);
                }

                BookCitySubFragment fragment = BookCitySubFragment.newInstance(i, preTitle, true);
                fragment.setTitle(titles.get(i));
                fragment.setIndex(index);
                // The initial call passes false, while later filter changes pass true.
                fragment.refreshData(siffUrl, false);
                fragmentList.add(fragment);
                // Inserted-block fragments are also kept aside, so updateClassifyData can remove
                // them and later put the same instances back.
                if (IdArray.length > 20 && (3 <= i && i <= 12)) {//截取 短篇其他
                    classifyfragmentList.add(fragment);
                }
            }
        }
        fragmentAdapter = new FragmentUpdateAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        // The limit equals the page count, so every sub fragment stays alive while the pager is
        // shown. Swiping back to a tab keeps its list and its stored path.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Restores the last saved tab position. Position 0 gets its own analytics source label,
        // and every other position gets the shared one.
        currentPage = SPUtils.getInstance().getInt("sp_book_city_index_view_page_current_item", 0);
        viewPager.setCurrentItem(currentPage);
        if (currentPage == 0) {
            source = "书库_最新";
        } else {
            source = "书库_周点击";
        }

        if (index == 0) {//书库
            try {
                MainActivity mainActivity = SolvovexBookApplication.getInstance().getMainActivity();
                // addView throws when the view already has a parent, so the drawer is removed from
                // the other activity's container first. If MainActivity is gone or finishing, the
                // drawer is only detached from it.
                if (mainActivity == null || mainActivity.isFinishing()) {
                    if (MainActivity.navView != null) {
                        MainActivity.navView.get().removeView(menuHeaderView);
                    }
                } else {
                    if (MainActivity.navView != null && MainActivity.navView.get() != null) {
                        if (MainActivity_fold_phone.navView != null && MainActivity_fold_phone.navView.get() != null) {
                            MainActivity_fold_phone.navView.get().removeView(menuHeaderView);
                        }
                        MainActivity.navView.get().removeView(menuHeaderView);
                        MainActivity.navView.get().addView(menuHeaderView);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the MainActivity block. When both activities are alive, the fold-phone
            // container ends up holding the drawer.
            try {
                MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
                if (mainActivity_fold_phone == null || mainActivity_fold_phone.isFinishing()) {
                    if (MainActivity_fold_phone.navView != null) {
                        MainActivity_fold_phone.navView.get().removeView(menuHeaderView);
                    }
                } else {
                    if (MainActivity_fold_phone.navView != null && MainActivity_fold_phone.navView.get() != null) {
                        if (MainActivity.navView != null && MainActivity.navView.get() != null) {
                            MainActivity.navView.get().removeView(menuHeaderView);
                        }
                        MainActivity_fold_phone.navView.get().removeView(menuHeaderView);
                        MainActivity_fold_phone.navView.get().addView(menuHeaderView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Listeners are wired last, after menuHeaderView exists, and the header title colors are
        // then applied for the current night mode.
        initListener();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, null, headertitle_tv, tvSort);
    }

    /**
     * Swaps the tab set between the list with the inserted block (isAdd true) and the list without
     * it. The same fragment instances kept in classifyfragmentList are reused. Both lists come
     * from a fresh JSON parse, so earlier edits to the beans do not carry over.
     */
    private void updateClassifyData(boolean isAdd) {
        if (isAdd) {
            classarrayBeans = initViewData();
        } else {
            classarrayBeans = initNoClassifyData();
        }
        if (!classarrayBeans.isEmpty()) {
            titleArray = new String[classarrayBeans.size()];
            IdArray = new String[classarrayBeans.size()];
            for (int i = 0; i < classarrayBeans.size(); i++) {
                if (classarrayBeans.get(i) != null) {
                    String title = classarrayBeans.get(i).getName();
                    if (!StringUtils.isEmpty(title) && !"".equals(title)) {
                        // Unlike showViewDate, this also matches the literal share text as well as
                        // the resource string.
                        if (title.contains(AppUtils.getContext().getString(R.string.action_share)) || title.contains("分享")) {
                            titleArray[i] = title.replace(AppUtils.getContext().getString(R.string.text2093), "");
                        } else {
                            title = title.replace(AppUtils.getContext().getString(R.string.text2092), "");
                            title = title.replace(AppUtils.getContext().getString(R.string.text2093), "");
                            titleArray[i] = title;
                        }
                        IdArray[i] = classarrayBeans.get(i).getId();
                    }
                }
            }
            List<String> tileListFragments = Arrays.asList(titleArray);
            titles = new ArrayList<>(tileListFragments);
            // The cast holds because titles was just created as an ArrayList.
            fragmentAdapter.setTitles((ArrayList<String>) titles);
            if (!fragmentList.isEmpty()) {
                if (isAdd) {
                    // Index 3 matches where initViewData inserts the block, so each page lines up
                    // with its title again.
                    fragmentList.addAll(3, classifyfragmentList);//分类位置有放的位置
                } else {
                    fragmentList.removeAll(classifyfragmentList);
                }
                fragmentAdapter.notifyDataSetChanged();
            }
            // Rebuilds the tab title views for the new title count.
            magicIndicator.getNavigator().notifyDataSetChanged();

        }
    }

    /***
     * 分类
     */
    private void initMagicIndicator7() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
                selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
            } else {
                defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
                selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
            }
            tvSort.setTextColor(defaultColor);
            mCommonNavigator7 = new CommonNavigator(AppUtils.getContext());
            // A pivot of 0.65 and a 30 px left padding control where the selected tab is scrolled
            // to and the strip's starting offset.
            mCommonNavigator7.setScrollPivotX(0.65f);
            mCommonNavigator7.setLeftPadding(30);
            mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return null == titles ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Night mode is re-read for every title view, so a navigator rebuild picks up
                    // a mode change.
                    nightMode = ReadSettingManager.getInstance().isNightMode();
                    SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    if (nightMode) {
                        simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                    } else {
                        simplePagerTitleView.setNormalColor(defaultColor);
                        simplePagerTitleView.setSelectedColor(selectColor);
                    }
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here index is the tab position parameter, which shadows the field of
                            // the same name.
                            viewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // MODE_EXACTLY gives a fixed 35 dp line. It is 3 dp tall, offset 3 dp from the
                    // bottom, with 3 dp rounded corners. The line accelerates as it leaves one tab
                    // and decelerates as it reaches the next.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(UIUtil.dip2px(context, 35));
                    indicator.setYOffset(UIUtil.dip2px(context, 3));
                    indicator.setLineHeight(UIUtil.dip2px(context, 3));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    if (nightMode) {
                        indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                    } else {
                        indicator.setColors(selectColor);
                    }

                    return indicator;
                }
            });
            magicIndicator.setNavigator(mCommonNavigator7);

            titleContainer = mCommonNavigator7.getTitleContainer(); // must after setNavigator
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // ColorDrawable has no intrinsic width by default, so overriding it is what gives each
            // middle divider its 15 dp gap.
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return UIUtil.dip2px(getActivity(), 15);
                }
            });
            viewPageAddChangeListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts onPageSelected calls, so the first selection is not logged as a user tab change.
     */
    int startAPP = 0;

    /**
     * Forwards all three pager callbacks to the indicator by hand, which keeps the indicator in
     * step with swipes. Every selection also goes through selectFilter.
     */
    private void viewPageAddChangeListener() {
        if (null == viewPager || null == magicIndicator) {
            return;
        }
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                //选中的筛选
                selectFilter(position);
                // For example, the first selection raises the count to 1 and nothing is logged.
                // The second raises it to 2 and logs a change from the previous source to that
                // page's title.
                startAPP = startAPP + 1;
                if (startAPP > 1) {
                    String title = "书库_" + titles.get(position);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, title, title,
                            200, position + 1, "", "", 0, 0, 0);
                    //上一页选择的item
                    source = title;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Builds the URL for the chosen tab and saves it as the current filter. It then syncs the
     * drawer tags to it without moving the pager. When a filter is active and the page's stored
     * path differs, it scrolls that page to top and reloads it.
     */
    private void selectFilter(int position) {
        currentPage = position;
        //这里只需筛选即可
        ClassFilterBean.ClassarrayBean classarrayBean = classarrayBeans.get(position);
        if (null != classarrayBean) {
            String cacheFilter = SPUtils.getInstance().getString("savefilter", "");
            String url;
            // With the inserted block present, its tabs set o to "1" and c to the tab id, and
            // other tabs replace only o, all from the base url. Without the block, the saved
            // filter is used so drawer choices carry over. For example, a saved "o=3&c=7" on a tab
            // with id "5" gives "o=5&c=7".
            if (classarrayBeans.size() > 20) {
                if (3 <= position && position <= 12) {
                    url = UrlParamUtil.replace(UrlParamUtil.replace(this.url, "o", "1"), "c", classarrayBean.getId());
                } else {
                    url = UrlParamUtil.replace(this.url, "o", classarrayBean.getId());
                }
            } else {
                url = StringUtils.isTrimEmpty(cacheFilter) ? this.url : cacheFilter;
                url = UrlParamUtil.replace(url, "o", classarrayBean.getId());
            }
            SPUtils.getInstance().put("savefilter", url);
            // Passing false syncs only the drawer tags. Moving the pager here would fire
            // onPageSelected again.
            toBookCitySort(url, false);
            BookCitySubFragment fragment1 = (BookCitySubFragment) fragmentList.get(position);
            if (null != fragment1) {
                fragment1.setIndex(index);
                if (isFilter) {//数据请求
                    // A page reloads only when its path differs from the new URL. After a new
                    // filter the path is "", so it reloads once.
                    if (!url.equals(fragment1.getPath())) {
                        RecyclerView recyclerView = fragment1.getRecyclerView();
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(0);
                        }
                        fragment1.setPath(url);
                        fragment1.refreshData(url, true);
                    }
                    fragmentList.set(position, fragment1);
                }
            }
        }
    }

    /**
     * Splits the URL's query into the keys o, c, s, w and ws and ignores any other key. Blank
     * values become "0" before they go to the drawer. With isRefresh true it also moves the pager
     * to the tab whose id matches o, or c for the inserted block. Returns early when UrlParamUtil
     * finds no parameters.
     */
    public void toBookCitySort(String url, boolean isRefresh) {
        HashMap<String, String> map = UrlParamUtil.getUrlParam(url);
        if (map == null || map.isEmpty()) {
            return;
        }
        String c = null;
        String s = null;
        String w = null;
        String o = null;
        String ws = null;
        for (Map.Entry<String, String> set : map.entrySet()) {
            switch (set.getKey()) {
                case "o":
                    o = set.getValue();
                    break;
                case "c":
                    c = set.getValue();
                    break;
                case "s":
                    s = set.getValue();
                    break;
                case "w":
                    w = set.getValue();
                    break;
                case "ws":
                    ws = set.getValue();
                    break;
            }
        }
        selectRightLabel(StringUtils.isTrimEmpty(c) ? "0" : c,
                StringUtils.isTrimEmpty(s) ? "0" : s,
                StringUtils.isTrimEmpty(w) ? "0" : w,
                StringUtils.isTrimEmpty(o) ? "0" : o,
                StringUtils.isTrimEmpty(ws) ? "0" : ws);
        if (isRefresh) {//选中分类
            if (classarrayBeans.size() > 20) {
                if (3 <= currentPage && currentPage <= 12) {//短篇其他
                    // When o is blank, both arguments become "0". Otherwise c is passed through as
                    // parsed, possibly null.
                    selectTopTag(StringUtils.isTrimEmpty(o) ? "0" : o, StringUtils.isTrimEmpty(o) ? "0" : c);
                } else {//切换其他页面
                    selectTopTag(StringUtils.isTrimEmpty(o) ? "0" : o, StringUtils.isTrimEmpty(o) ? "0" : c);
                }
            } else {
                selectTopTag(StringUtils.isTrimEmpty(o) ? "0" : o, StringUtils.isTrimEmpty(o) ? "0" : c);
            }
        }
    }

    /***
     * 选中右侧的标签
     * @param c
     * @param s
     * @param w
     * @param o
     * @param ws
     */
    private void selectRightLabel(String c, String s, String w, String o, String ws) {
        menuHeaderView.setSelectTag(StringUtils.isTrimEmpty(c) ? "0" : c
                , StringUtils.isTrimEmpty(s) ? "0" : s
                , StringUtils.isTrimEmpty(w) ? "0" : w
                , StringUtils.isTrimEmpty(o) ? "0" : o
                , StringUtils.isTrimEmpty(ws) ? "0" : ws);
    }

    /*******************************初始化筛选数据**************************************/

    private List<ClassFilterBean.ClassarrayBean> initViewData() {
        classFilterBeans = loadLocalJson();
        // A second, separate parse is edited below, so the classFilterBeans handed to the drawer
        // keep their original lists.
        List<ClassFilterBean> beanslist = loadLocalJson();
        if (!beanslist.isEmpty()) {
            List<ClassFilterBean.ClassarrayBean> first = beanslist.get(0).getClassarray();//0
            List<ClassFilterBean.ClassarrayBean> three = beanslist.get(2).getClassarray();//0
            if (three != null && three.size() > 0) {
                if (first != null && first.size() > 0) {
                    if (AppUtils.isSolvovexApp()) {
                        // The last item is removed before the first, because removing index 0
                        // first would shift the last index. For example, [a,b,c,d] becomes [a,b,c]
                        // and then [b,c].
                        first.remove(first.size() - 1);//去除全部
                        first.remove(0);//去除付费
                        // For example, three [x0,x1,x2,x3] plus [b,c] becomes [x0,x1,x2,b,c,x3].
                        three.addAll(3, first);//分类

                    }
                }

            } else {
                return null;
            }
            return three;
        }
        return null;
    }

    /**
     * Parses the JSON again and returns only entry 2's class array, without the inserted block, or
     * null when it is empty.
     */
    private List<ClassFilterBean.ClassarrayBean> initNoClassifyData() {
        List<ClassFilterBean> beanslist = loadLocalJson();
        if (!beanslist.isEmpty()) {
            List<ClassFilterBean.ClassarrayBean> three = beanslist.get(2).getClassarray();//0
            if (three != null && three.size() > 0) {
                return three;
            }
        }
        return null;
    }


    /**
     * Reads the "data" array of the bundled JSON string and maps it to ClassFilterBean objects
     * with Gson. It returns null for an empty string, a missing or empty array, an empty result,
     * or any parse exception, which is logged.
     */
    private List<ClassFilterBean> loadLocalJson() {
        try {
            String json = BookCityDatas.BOOKCITY_CLASSDATAS;
            if (StringUtils.isEmpty(json) || "".equals(json)) {
                return null;
            }
            JSONObject result = new JSONObject(json);
            JSONArray jsonArray = result.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() <= 0) {
                return null;
            }
            // TypeToken carries the generic ArrayList<ClassFilterBean> type, which Gson cannot
            // learn from a plain class literal.
            List<ClassFilterBean> bookCitiesBeanlist = (List<ClassFilterBean>) new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<ClassFilterBean>>() {
            }.getType());

            if (bookCitiesBeanlist != null && bookCitiesBeanlist.size() > 0) {
                return bookCitiesBeanlist;
            }

        } catch (Exception e) {
            LogUtils.e("loadLocalJson=", e.getMessage());
        }
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Does nothing; delayed work in this class uses HANDLER.postDelayed instead.
     */
    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void fetchData() {

    }

    /*************************Event handler******************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultFilterEvent event) {
        if (event.getType() == 1) {//重新赋值滤镜并请求
            String filter = SPUtils.getInstance().getString("savefilter", "");
            if (!StringUtils.isTrimEmpty(filter)) {
                toBookCitySort(filter, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagParamEvent event) {
        if (event != null) {
            String param = event.title;
            String siftUrl = event.tagparam;
            String c = event.classtitle;
            if (StringUtils.isTrimEmpty(siftUrl) || StringUtils.isTrimEmpty(param)) {
                return;
            }
            // A filter from this event always uses the list without the inserted block.
            if (classarrayBeans.size() > 20) {//有3个分类 非共用
                updateClassifyData(false);
            }
            isFilter = !StringUtils.isTrimEmpty(siftUrl);
            if (isFilter) {

                for (Fragment fragment : fragmentList) {
                    BookCitySubFragment subFragment = (BookCitySubFragment) fragment;
                    subFragment.setPath("");
                    subFragment.setIsActionFetchData(false);//初始化赋值标识
                }
            }
            String siftUrl1 = siftUrl;
            SPUtils.getInstance().put("savefilter", siftUrl1);
            SPUtils.getInstance().put("filtertitle", param);
            updateTitleIcon(param);
            String wname = "";
            if (c != null) {
                // Stores the class title with a leading "_" so a later drawer confirmation can
                // rebuild the same header suffix. For example, param X and class Y show "X_Y".
                SPUtils.getInstance().put("book_city_s_name", "_" + c);
                wname = param + "_" + c;
            } else {
                wname = param;
            }
            String wname2 = SPUtils.getInstance().getString("book_city_w_name");
            if (wname2 != null) {
                wname = wname + wname2;
            }
            String wss = SPUtils.getInstance().getString("book_city_wss_name");
            if (wname2 != null) {
                wname = wname + wss;
            }
            if (wname.contains("_")) {
                SpannableString spannableString = new SpannableString(wname);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Integer.valueOf(getResources().getString(R.string.text264)), true);
                if ("轻小说".equals(param) ||getResources().getString(R.string.light_sort).equals(param)) {
                    spannableString.setSpan(sizeSpan, 3, wname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(sizeSpan, 4, wname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                headertitle_tv.setText(spannableString);
            } else {
                headertitle_tv.setText(param);
            }

            // Runs after the block removal, so selectTopTag matches ids against the shorter
            // IdArray.
            toBookCitySort(siftUrl, true);

            //恢复到初始状态
            if (null == appBarEvent) {
                appBarEvent = new AppBarEvent();
            }
            SolvovexBookApplication.getInstance().setAppBarEventType(1);
            appBarEvent.setAppBarType(1);
            EventBus.getDefault().post(appBarEvent);

            //延迟刷新当前列表
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BookCitySubFragment fragment1 = (BookCitySubFragment) fragmentList.get(currentPage);
                    RecyclerView recyclerView = fragment1.getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                    fragment1.setIndex(index);
                    fragment1.setTitle(titleArray[currentPage]);
                    fragment1.refreshData(siftUrl, true);
                    fragmentList.set(currentPage, fragment1);
                    fragmentAdapter.notifyDataSetChanged();
                }
            }, 100);


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBarEvent event) {
        if (event != null) {
            int type = event.getAppBarType();
            switch (type) {
                case 0://开启滚动
                    banAppBarScroll(true);
                    break;
                case 1://禁止滚动
                    banAppBarScroll(false);
                    break;
            }
        }
    }

    /***
     * 选中字符串
     * @param c
     * @param o
     */
    public void selectTopTag(String o, String c) {
        if (!TextUtils.isEmpty(o) && viewPager != null) {
            if (IdArray != null && IdArray.length > 0) {

                for (int i = 0; i < IdArray.length; i++) {
                    if (IdArray.length > 20) {//截取分类后的筛选
                        if (3 <= i && i <= 12) {//添加分类后的标签选中
                            if (IdArray[i].equals(c)) {
                                currentPage = i;
                                viewPager.setCurrentItem(i, false);
                                break;
                            }
                        } else {
                            if (IdArray[i].equals(o) && "0".equals(c)) {
                                currentPage = i;
                                viewPager.setCurrentItem(i, false);
                                break;
                            }
                        }
                    } else {
                        if (IdArray[i].equals(o)) {
                            currentPage = i;
                            viewPager.setCurrentItem(i, false);
                            break;
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener is installed again on every resume because the view must regain focus
        // to receive the back key.
        onKeyBack();
    }

    /***
     * 按键返回
     */
    private void onKeyBack() {
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP handles each press once, not on both the down and
                    // up events.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {   //监听到返回按钮点击事件
                        if (index == 0) {
                            if (null != drawOptionEvent && drawOptionEvent.getType() != 0) {
                                drawOptionEvent.setType(0);
                                EventBus.getDefault().post(drawOptionEvent);
                                return true;
                            }
                        } else {
                            if (null != drawCityOptionEvent && drawCityOptionEvent.getType() != 0) {
                                drawCityOptionEvent.setType(0);
                                EventBus.getDefault().post(drawCityOptionEvent);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Changes the scroll flags of the AppBarLayout's first child. Scroll plus enter-always lets
     * the header hide and reappear with the list, while 0 keeps it fixed. setLayoutParams is what
     * applies the changed flags.
     */
    private void banAppBarScroll(boolean isOpen) {
        View mAppBarChildAt = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        if (isOpen) {
            mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            mAppBarChildAt.setLayoutParams(mAppBarParams);
        } else {
            mAppBarParams.setScrollFlags(0);
            mAppBarChildAt.setLayoutParams(mAppBarParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {
        if (null != event) {
            int type = event.type;
            switch (type) {
                case 0:
                    //移除皮肤
                    defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
                    selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
                    break;
                case 1:
                    defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
                    selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
                    break;
            }
            if (mCommonNavigator7 != null && titles != null && titles.size() != 0) {
                // getIndicator builds a fresh indicator each call, and the notify below rebuilds
                // the navigator with selectColor.
                LinePagerIndicator indicator = (LinePagerIndicator) mCommonNavigator7.getAdapter().getIndicator(getContext());
                indicator.setColors(selectColor);
                mCommonNavigator7.getAdapter().notifyDataSetChanged();
                tvSort.setTextColor(defaultColor);
                updateTitleIcon(proTitle);
                NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, null, headertitle_tv, tvSort);
            }
        }
    }


    /*****************************夜间**模式***切*换****************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightChangeEvent(NightModeEvent event) {
        if (null == event) {
            return;
        }
        nightModeChange_new();
    }

    @Override
    protected void nightModeChange() {

    }

    /**
     * Re-reads night mode and the skin setting, and restyles the header title, sort text and pager
     * background. It then picks resource or skin colors and rebuilds the tab titles. Any exception
     * is printed.
     */
    public void nightModeChange_new() {
        try {

            nightMode = ReadSettingManager.getInstance().isNightMode();
            useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, null, headertitle_tv, tvSort);
            NightModeResource.getInstance().setBackground_skin(nightMode, "skin_shape_corner_solid_ffffff_5", R.drawable.skin_shape_corner_solid_ffffff_5_night, viewPager);
            if (!StringUtils.isEmpty(useSkinApk)) {
                defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
                selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");

            } else {
                defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
                selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);
            }
            if (mCommonNavigator7 != null) {
                mCommonNavigator7.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Visibility callbacks and refresh do nothing in this fragment.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    public void refresh() {
    }
}
