/*
 * Runs a book-city screen built from a ViewPager of BookCitySubFragment pages, with a
 * MagicIndicator tab strip for the top tabs, a horizontal row of second-level sub-class tabs, and
 * a right-side filter drawer (RightSideslipLay). onCreate reads the mode index, url, title and
 * preTitle, and dealwithSelectStatus rewrites the title. initView then parses the bundled category
 * JSON off the main path and hands it to showViewDate, which builds the tabs, the drawer and the
 * pages before initListener wires the clicks, so menuHeaderView exists before anything that uses
 * it runs. The current filter lives both in the url field and in the SPUtils key
 * "classsavefilter". toBookCitySort reads that query string and syncs the drawer tags, the top tab
 * and the sub-tab row to it. EventBus events open and close the drawer, lock or release app-bar
 * scrolling, and carry filter choices made elsewhere.
 */
package com.velbevo.book.view.fragment.maintab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.velbevo.book.common.SystemUtils;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookCityDatas;
import com.velbevo.book.event.AppBarEvent;
import com.velbevo.book.event.ClassParamEvent;
import com.velbevo.book.event.DefaultFilterEvent;
import com.velbevo.book.event.DrawCityOptionEvent;
import com.velbevo.book.event.DrawOptionEvent;
import com.velbevo.book.presenter.BookCityPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.SearchActivity;
import com.velbevo.book.view.adapter.TextViewHorizontalAdapter;
import com.velbevo.book.view.fragment.bookcity.BookCitySubFragment;
import com.velbevo.book.view.iview.IBookCityView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.RightSideslipLay;
import com.velbevo.book.widget.tagview.interfaces.OnTagParamLinstener;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;
import com.taobe.tec.jcc.JChineseConvertor;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookCityFragment2 extends BaseImmersionFragment<IBookCityView, BookCityPresenter> implements HandlerAction, IBookCityView {
    /**
     * Prefix for this class's log lines.
     */
    private final String TAG = "BookCityFragment2 ";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.recyclerview_pc_name)
    RecyclerView recyclerview_pcName;
    @BindView(R.id.sortwhite_im)
    ImageView sortWhiteIm;
    @BindView(R.id.state_bar_bar)
    LinearLayout stateBarBar;
    @BindView(R.id.linear_img_left)
    LinearLayout linearImgLeft;
    @BindView(R.id.linear_img_right)
    LinearLayout linearImgRight;
    @BindView(R.id.header_left_im)
    ImageView headerleftIm;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_im)
    ImageView headerRightIm;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.header_tv)
    LinearLayout headerTv;
    @BindView(R.id.floatingfilter)
    ImageView floatingFilter;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * After dealwithSelectStatus, several known titles are replaced by the text26 string. The raw
     * title still decides which category's sub-classes the initView completion step shows.
     */
    private String mTitle;//标题
    private String preTitle;
    /**
     * Query-style filter string. toBookCitySort reads its c, s, w, o and ws parameters, and each
     * page's path is derived from it by swapping "o".
     */
    private String url;//链接地址
    /**
     * Top-tab entries, kept in step by position with titleArray and IdArray. selectFilter reads
     * the entry at the selected position.
     */
    private List<ClassFilterBean.ClassarrayBean> classarrayBeans;

    /**
     * Filled by showViewDate, one slot per top-tab bean. A slot stays null when its bean is null
     * or has an empty name.
     */
    private String[] titleArray;
    /**
     * Position of the selected top tab. Set by selectFilter and selectTopTag, and read by the
     * delayed refreshes to pick the page to reload.
     */
    int currentPage = 0;

    public interface CallBackValue {
        void filterValue(String i, String title);
    }

    private List<String> titles;

    /**
     * Header text built by dealwithSelectStatus for the special titles. When set, initListener
     * shows it in place of mTitle.
     */
    private String alternateTitle;
    static final int WHAT_BOOKCITY = 1;
    /**
     * Mode from the "tag" argument. 0 shows the class icon and drives the drawer with
     * DrawOptionEvent. Any other value shows a back arrow and uses DrawCityOptionEvent, and the
     * value 1 also attaches the drawer to BookCityActivity.navView and applies drawer choices.
     */
    private int index = 0;
    private FragmentAdapter fragmentAdapter;
    /**
     * Pages of the ViewPager. Every cast in this class treats each entry as a BookCitySubFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CommonNavigator mCommonNavigator7;
    /**
     * Holds the listener added last, so a rebuild can remove it before adding a new one and page
     * callbacks don't fire twice.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private String[] IdArray;
    /**
     * True once a non-empty filter has been applied from the drawer or a ClassParamEvent.
     */
    public boolean isFilter = false;
    /**
     * Parsed category data. Entry 0's classarray holds the categories and their sub-classes, which
     * selectSubTab and the initView completion step use. Entry 2's classarray becomes the top
     * tabs.
     */
    private List<ClassFilterBean> classFilterBeans;
    private TextViewHorizontalAdapter secodeTabAdapter;
    /**
     * -1 means no sub-tab is checked, so the click handler skips unchecking a previous item.
     */
    private int lastSecondTabSelect = 0;//二级分类上一次选中的position
    /**
     * Page id passed as the source to the next tab-switch fluxSolvovex report. It is replaced
     * after each report, so consecutive switches chain from one page to the next.
     */
    private String source = "书库2_周点击";
    /**
     * Counts onPageSelected calls; the first one is not reported.
     */
    int startAPP = 0;
    /**
     * Reused drawer events. Type 1 is posted to open the drawer and type 0 to close it. onKeyBack
     * treats any non-zero type as an open drawer.
     */
    private DrawOptionEvent drawOptionEvent;
    private DrawCityOptionEvent drawCityOptionEvent;

    private AppBarEvent appBarEvent;

    /**
     * Static, so it is shared by every instance. The drawer's reset callback sets it true when the
     * reset path is non-empty.
     */
    public static boolean isReset;
    /**
     * Built-in tab colours. initMagicIndicator7 and nightModeChange replace them with skin colours
     * when a skin apk is set.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);

    /**
     * Skin back icon, or null when the built-in icon is used. nightModeChange retints headerleftIm
     * only in the null case.
     */
    private Drawable back_material_2 = null;
    private String useSkinApk;
    /**
     * Filter drawer. It stays null until showViewDate creates it, and selectRightLabel and
     * initListener dereference it.
     */
    private RightSideslipLay menuHeaderView;

    /**
     * Packs the four values under the keys that onCreate reads back.
     */
    public static BookCityFragment2 newInstance(int index, String url, String title, String preTitle) {
        Bundle bundle = new Bundle();
        BookCityFragment2 fragment = new BookCityFragment2();
        bundle.putInt("tag", index);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("preTitle", preTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected BookCityPresenter initPresenter() {
        return new BookCityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, each value falls back to the host activity's intent extras under the
        // same keys, and index defaults to 0.
        index = getArguments() == null ? getActivity().getIntent().getIntExtra("tag", 0) : getArguments().getInt("tag");
        url = getArguments() == null ? getActivity().getIntent().getStringExtra("url") : getArguments().getString("url");
        mTitle = getArguments() == null ? getActivity().getIntent().getStringExtra("title") : getArguments().getString("title");
        preTitle = getArguments() == null ? getActivity().getIntent().getStringExtra("preTitle") : getArguments().getString("preTitle");
        // Must run after mTitle is read, since it rewrites mTitle and sets alternateTitle.
        dealwithSelectStatus();
    }

    /**
     * Clears any old "book_city_ws_name" suffix first. For the listed titles, matched either as
     * literals or as their string resources, it builds alternateTitle as text26 + "-" + a suffix,
     * stores "-" + that suffix under "book_city_ws_name", and sets mTitle to text26. The stored
     * suffix is later appended to the header after a drawer or ClassParamEvent filter.
     */
    private void dealwithSelectStatus() {
        SPUtils.getInstance().remove("book_city_ws_name");
        if (!TextUtils.isEmpty(mTitle)) {
            if ("包月小说".equals(mTitle) || AppUtils.getContext().getString(R.string.text1905).equals(mTitle)
                    || "畅读小说".equals(mTitle) || AppUtils.getContext().getString(R.string.sub_month_novel).equals(mTitle)
                    || "VIP小说".equals(mTitle) || AppUtils.getContext().getString(R.string.text59).equals(mTitle)
                    || "免费小说".equals(mTitle) || AppUtils.getContext().getString(R.string.text63).equals(mTitle)
                    || "新书入库".equals(mTitle) || AppUtils.getContext().getString(R.string.text10154).equals(mTitle)
                    || "完本小说".equals(mTitle) || AppUtils.getContext().getString(R.string.text62).equals(mTitle)) {

                // The VIP titles take their suffix from StringUtils.getSubString with 3, the
                // default branch uses 2, and the new-book titles use the newest_sort string.
                if ("VIP小说".equals(mTitle) || AppUtils.getContext().getString(R.string.text59).equals(mTitle)) {
                    alternateTitle = AppUtils.getContext().getString(R.string.text26) + "-" + StringUtils.getSubString(mTitle, 3);
                    SPUtils.getInstance().put("book_city_ws_name", "-" + StringUtils.getSubString(mTitle, 3));
                } else if ("新书入库".equals(mTitle) || AppUtils.getContext().getString(R.string.text10154).equals(mTitle)) {
                    alternateTitle = AppUtils.getContext().getString(R.string.text26) + "-" + AppUtils.getContext().getString(R.string.newest_sort);
                    SPUtils.getInstance().put("book_city_ws_name", "-" + AppUtils.getContext().getString(R.string.newest_sort));
                } else {
                    alternateTitle = AppUtils.getContext().getString(R.string.text26) + "-" + StringUtils.getSubString(mTitle, 2);
                    SPUtils.getInstance().put("book_city_ws_name", "-" + StringUtils.getSubString(mTitle, 2));
                }
                mTitle = AppUtils.getContext().getString(R.string.text26);
            } else if ("小说书库".equals(mTitle)) {
                mTitle = AppUtils.getContext().getString(R.string.text26);
            }
        }
        LogUtils.e(TAG + "title = " + mTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_city2;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void initView() {
        // Store the current url as the saved filter
        SPUtils.getInstance().put("classsavefilter", url);
        // An empty skin name means built-in resources are used; otherwise named skin resources are
        // looked up.
        useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");
        if (TextUtils.isEmpty(useSkinApk)) {
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.background_main_choice, R.mipmap.title_group_night, stateBarBar);
        } else {
            NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, stateBarBar);
        }
        // The callable parses the category JSON and the first consumer shows the top tabs. The
        // error consumer calls initViewData again and shows that result. The last callback then
        // picks the second-level tabs for the title.
        AsyncUtil.getInstance().async(new Callable<List<ClassFilterBean.ClassarrayBean>>() {
                    @Override
                    public List<ClassFilterBean.ClassarrayBean> call() throws Exception {
                        return initViewData();
                    }
                }, new Consumer<List<ClassFilterBean.ClassarrayBean>>() {
                    @Override
                    public void accept(List<ClassFilterBean.ClassarrayBean> classarrayBean) throws Exception {
                        LogUtils.e("BookCityFragment2 2");
                        showViewDate(classarrayBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // showViewDate returns at once on null, so a second failure to load leaves
                        // the screen without tabs.
                        classarrayBeans = initViewData();
                        showViewDate(classarrayBeans);
                        LogUtils.e("BookCityFragment2 get titles error " + throwable.toString());
                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {
                        // Searches entry 0's categories for the one whose name equals mTitle. If
                        // one is found and has sub-classes, they become the second-level row, with
                        // the item whose id matches url's "s" value checked.
                        if (classFilterBeans != null && !classFilterBeans.isEmpty()) {
                            List<ClassFilterBean.ClassarrayBean> classarrayBeanList = classFilterBeans.get(0).getClassarray();
                            if (classarrayBeanList == null || classarrayBeanList.isEmpty()) {
                                return;
                            }
                            List<ClassFilterBean.ClassarrayBean> classarray = null;
                            String currentSystemLanguage = SystemUtils.getSystemLanguage();
                            for (int i = 0; i < classarrayBeanList.size(); i++) {
                                ClassFilterBean.ClassarrayBean filterBean = classarrayBeanList.get(i);
                                if (filterBean == null) {
                                    continue;
                                }
                                String id = filterBean.getId();
                                String name = filterBean.getName();
                                // Entries named text26 or text2026 are skipped and never match.
                                if (getString(R.string.text26).equals(name) || getString(R.string.text2026).equals(name)) {
                                    continue;
                                }
                                // Outside zh-CN, the name goes through JChineseConvertor.t2s
                                // before it is compared with mTitle.
                                if (!"zh-CN".equals(currentSystemLanguage)) {
                                    name = JChineseConvertor.getInstance().t2s(name);
                                }
                                if (!TextUtils.isEmpty(name)) {
                                    if (name.equals(mTitle)) {
                                        classarray = filterBean.getClassarray();
                                        break;
                                    }
                                }
                            }
                            if (classarray == null || classarray.isEmpty()) {
                                return;
                            }
                            // Stays -1 when nothing matches. With an empty url the loop is skipped
                            // and each bean keeps its existing check flag.
                            int defaultSelectPosition = -1;
                            if (!TextUtils.isEmpty(url)) {//默认为空时点击时 url会是为空
                                String selectValue = UrlParamUtil.getValueByKey(url, "s");
                                for (int i = 0; i < classarray.size(); i++) {
                                    ClassFilterBean.ClassarrayBean bean = classarray.get(i);
                                    if (bean.getId().equals(selectValue)) {
                                        defaultSelectPosition = i;
                                        bean.setIscheck(true);
                                    } else {
                                        bean.setIscheck(false);
                                    }
                                }
                            }
                            ViewUtils.visible(recyclerview_pcName);
                            showScNameAdapter(classarray, defaultSelectPosition);
                        }
                    }
                });
        // Colours the header title and the sort label for the current night mode or skin.
        NightModeResource.getInstance()
                .setTextColor_skin(nightMode, "color_skin_text_FFFFFF", R.color.night_coloe_1, headerTitleTv, tvSort);
    }


    /**
     * Called at the end of showViewDate, once menuHeaderView exists. Sets the header icons and
     * title, opens app-bar scrolling, and installs every click and drawer callback.
     */
    private void initListener() {
        if (index == 0) {
            Drawable drawable = SkinThemeHelp.getInstance().getSkinDrawableByName("class_icon");
            if (drawable != null) {
                headerleftIm.setImageDrawable(drawable);
            } else {
                headerleftIm.setImageResource(R.mipmap.class_icon);
            }
        } else {
            // Stores the title that the drawer listener later puts back into the header.
            // toBookCitySort with isTopTab true also moves the top tab to url's "o" value and
            // builds the sub-tab row from its c and s values.
            SPUtils.getInstance().put("classfiltertitle", mTitle);
            toBookCitySort(url, true);
            back_material_2 = SkinThemeHelp.getInstance().getSkinDrawableByName("back_material_2");
            if (back_material_2 != null) {
                headerleftIm.setImageDrawable(back_material_2);
            } else {
                NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.back_material_2, R.mipmap.back_material_white, headerleftIm);
            }
            // The search button is made visible whenever "ismouthbookcity" holds a non-blank
            // value.
            String bookCityIsMouth = SPUtils.getInstance().getString("ismouthbookcity", "");
            if (!StringUtils.isTrimEmpty(bookCityIsMouth)) {
                if ("isbookcity".equals(bookCityIsMouth)) {
                    linearImgRight.setVisibility(View.VISIBLE);
                } else {
                    linearImgRight.setVisibility(View.VISIBLE);
                }
            }
        }
        // Priority order: alternateTitle, then mTitle, then the bookstore_page string when mTitle
        // is blank.
        if (!TextUtils.isEmpty(alternateTitle)) {
            headerTitleTv.setText(alternateTitle);
        } else {
            headerTitleTv.setText(StringUtils.isTrimEmpty(mTitle) ? getActivity().getString(R.string.bookstore_page) : mTitle);
        }
        // Starts with the app bar able to scroll away.
        banAppBarScroll(true);


        // Closing the drawer from inside posts a type 0 event, but only when index is 1.
        menuHeaderView.setCloseMenuCallBack(new RightSideslipLay.CloseMenuCallBack() {
            @Override
            public void setupCloseMean() {
                if (index == 1) {
                    if (null == drawCityOptionEvent) {
                        drawCityOptionEvent = new DrawCityOptionEvent();
                    }
                    if (null != drawCityOptionEvent) {
                        drawCityOptionEvent.setType(0);
                        EventBus.getDefault().post(drawCityOptionEvent);
                    }
                }
            }
        });

        // Logs the action and finishes the host. If the host is not a BookCityActivity, the cast
        // throws and the exception is only printed.
        linearImgLeft.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书库2", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                    ((BookCityActivity) getActivity()).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

        // Chooses the search label: "畅读书库搜索" when "ismouthbookcity" is "isbookcity", otherwise
        // bookstore_page, including when it is blank.
        linearImgRight.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书库2", "搜索", "搜索", 100, 2, "", "", 0, 0, 0);
                String bookCityIsMouth = SPUtils.getInstance().getString("ismouthbookcity", "");
                if (!StringUtils.isTrimEmpty(bookCityIsMouth)) {
                    if ("isbookcity".equals(bookCityIsMouth)) {
                        SearchActivity.startSearchActivity(AppUtils.getContext(), "畅读书库搜索");
                    } else {
                        SearchActivity.startSearchActivity(AppUtils.getContext(), getString(R.string.bookstore_page));
                    }
                } else {
                    SearchActivity.startSearchActivity(AppUtils.getContext(), getString(R.string.bookstore_page));
                }

            }
        }));

        // Delegates to the sort icon so both views share one handler.
        tvSort.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortWhiteIm.performClick();
            }
        }));

        // Logs, passes the current night mode to the drawer, then posts the open event (type 1)
        // that matches the mode.
        sortWhiteIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书库2", "书库筛选", "书库筛选", 300, 1, "", "", 0, 0, 0);
                if (null != menuHeaderView) {
                    menuHeaderView.setNightMode(nightMode);
                }
                if (index == 0) {
                    if (null == drawOptionEvent) {
                        drawOptionEvent = new DrawOptionEvent();
                    }
                    if (null != drawOptionEvent) {
                        drawOptionEvent.setType(1);
                        EventBus.getDefault().post(drawOptionEvent);
                    }
                } else {
                    if (null == drawCityOptionEvent) {
                        drawCityOptionEvent = new DrawCityOptionEvent();
                    }
                    if (null != drawCityOptionEvent) {
                        drawCityOptionEvent.setType(1);
                        EventBus.getDefault().post(drawCityOptionEvent);
                    }
                }
            }
        }));

        // Same open event as the sort icon, without the log call or the night-mode sync.
        floatingFilter.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    if (null == drawOptionEvent) {
                        drawOptionEvent = new DrawOptionEvent();
                    }
                    if (null != drawOptionEvent) {
                        drawOptionEvent.setType(1);
                        EventBus.getDefault().post(drawOptionEvent);
                    }
                } else {
                    if (null == drawCityOptionEvent) {
                        drawCityOptionEvent = new DrawCityOptionEvent();
                    }
                    if (null != drawCityOptionEvent) {
                        drawCityOptionEvent.setType(1);
                        EventBus.getDefault().post(drawCityOptionEvent);
                    }
                }
            }
        }));

        // Builds "key=value&" for each selected key. Each value is read from the saved
        // "classsavefilter" path, not from the map's values. When "ismouthbookcity" is set, "ku"
        // is forced to "r" for "isbookcity" and to "y" otherwise. Example: keys c and ku with c
        // resolving to 3 give "c=3&ku=r&", trimmed to "c=3&ku=r".
        menuHeaderView.setOnTagParamLinstener(new OnTagParamLinstener() {
            @Override
            public void onselectParam(LinkedHashMap<String, String> tagsId) {
                StringBuilder tagparam = new StringBuilder();
                String fiterbook = SPUtils.getInstance().getString("classsavefilter", "");
                String bookCityIsMouth = SPUtils.getInstance().getString("ismouthbookcity", "");
                String clickallnovel = SPUtils.getInstance().getString("clickallnovel", "default");
                for (Map.Entry<String, String> str : tagsId.entrySet()) {
                    String key = str.getKey();
                    String tagsValue = UrlParamUtil.getValueByKey(fiterbook, key);
                    if (!StringUtils.isTrimEmpty(bookCityIsMouth)) {
                        if ("ku".equals(key)) {
                            if ("isbookcity".equals(bookCityIsMouth)) {
                                tagsValue = "r";
                            } else {
                                tagsValue = "y";
                            }
                        }
                    }
                    tagparam.append(key).append("=").append(tagsValue).append("&");
                }

                // Any selected key makes the string non-blank. Every page then has its path and
                // fetch flag cleared, so selectFilter sees a changed path and reloads.
                isFilter = !StringUtils.isTrimEmpty(tagparam.toString().trim());
                if (isFilter) {
                    for (Fragment fragment : fragmentList) {
                        ((BookCitySubFragment) fragment).setPath("");
                        ((BookCitySubFragment) fragment).setIsActionFetchData(false);
                    }
                }
                // With no keys there is no "&", and lastIndexOf would give -1 and make substring
                // throw, so it returns first.
                if (tagparam.length() == 0) return;
                url = tagparam.substring(0, tagparam.lastIndexOf("&"));
                String title = SPUtils.getInstance().getString("classfiltertitle", AppUtils.getContext().getString(R.string.text26));
                // Only mode 1 applies the new url. It sets the header to the saved title plus the
                // ws suffix, closes the drawer, saves the url, syncs the drawer and tabs, and
                // posts AppBarEvent type 1, which this fragment also receives and uses to lock
                // app-bar scrolling.
                if (index == 1) {
                    if (!StringUtils.isTrimEmpty(title)) {
                        if (null != headerTitleTv) {
                            headerTitleTv.setText(title + SPUtils.getInstance().getString("book_city_ws_name", ""));
                        }
                    }
                    if (null == drawCityOptionEvent) {
                        drawCityOptionEvent = new DrawCityOptionEvent();
                    }
                    if (null != drawCityOptionEvent) {
                        drawCityOptionEvent.setType(0);
                        EventBus.getDefault().post(drawCityOptionEvent);
                    }
                    SPUtils.getInstance().put("classsavefilter", url);
                    toBookCitySort(url, true);
                    if (null == appBarEvent) {
                        appBarEvent = new AppBarEvent();
                    }
                    SolvovexBookApplication.getInstance().setAppBarEventType(1);
                    appBarEvent.setAppBarType(1);
                    EventBus.getDefault().post(appBarEvent);
                    // 100 ms later, the current page scrolls to the top and reloads with the new
                    // url, then the adapter is notified.
                    HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BookCitySubFragment fragment = (BookCitySubFragment) fragmentList.get(
                                    currentPage);
                            RecyclerView recyclerView = fragment.getRecyclerView();
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                            }
                            fragment.setTitle(titleArray[currentPage]);
                            fragment.refreshData(url, true);
                            fragment.setIndex(index);
                            fragmentList.set(currentPage, fragment);
                            fragmentAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                }
            }
        });


        // Records, in the static isReset, whether the drawer reset produced a non-empty path.
        menuHeaderView.setResetCallBack(new RightSideslipLay.ResetCallBack() {
            @Override
            public void resetData(String path) {
                isReset = !("".equals(path));
            }
        });
    }


    /**
     * Builds everything from the top-tab beans. Null input does nothing. Names have the text2092
     * and text2093 strings removed, but names containing action_share keep text2092. Then the
     * indicator and drawer are built, one page is created per non-blank id with url's "o" set to
     * that id, the pager is attached, and listeners are wired.
     */
    private void showViewDate(List<ClassFilterBean.ClassarrayBean> classarrayBeans) {
        if (classarrayBeans == null) return;
        this.classarrayBeans = classarrayBeans;
        if (!classarrayBeans.isEmpty()) {
            titleArray = new String[classarrayBeans.size()];
            IdArray = new String[classarrayBeans.size()];
            for (int i = 0; i < classarrayBeans.size(); i++) {
                if (classarrayBeans.get(i) == null) continue;
                String title = classarrayBeans.get(i).getName();
                if (!StringUtils.isEmpty(title) && !"".equals(title)) {
                    if (title.contains(AppUtils.getContext().getString(R.string.action_share))) {
                        title = title.replace(AppUtils.getContext().getString(R.string.text2093), "");
                        titleArray[i] = title;
                    } else {
                        title = title.replace(AppUtils.getContext().getString(R.string.text2092), "").replace(AppUtils.getContext().getString(R.string.text2093), "");
                        titleArray[i] = title;
                    }
                    IdArray[i] = classarrayBeans.get(i).getId();
                }
            }
            titles = Arrays.asList(titleArray);
            initMagicIndicator7();

            menuHeaderView = new RightSideslipLay(AppUtils.getContext(), classFilterBeans, index, presenter, "书库2", nightMode);
        }

        // Cleared before refilling so a refresh rebuild doesn't append a second set of pages.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        if (!fragmentList.isEmpty()) {
            fragmentList.clear();
        }
        for (int i = 0; i < IdArray.length; i++) {
            String tid = IdArray[i];
            if (!StringUtils.isTrimEmpty(tid)) {
                String path = UrlParamUtil.replace(url, "o", tid);
                BookCitySubFragment fragment = BookCitySubFragment.newInstance(i, preTitle, false);
                fragment.setTitle(titles.get(i));
                fragment.refreshData(path, false);
                fragment.setIndex(index);
                fragmentList.add(fragment);
            }
        }
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps every page retained off screen, so refreshData and
        // setPath calls on other pages reach live fragments.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(currentPage);
        // Mode 1 puts the drawer into the activity's navigation container, replacing whatever it
        // held.
        if (index == 1) {
            LinearLayout navigationView = BookCityActivity.navView.get();
            if (navigationView != null) {
                navigationView.removeAllViews();
                navigationView.addView(menuHeaderView);
            }
        }
        initListener();
    }


    /**
     * Builds the tab strip. Colours come from the skin when one is set. Tabs use 18sp text and are
     * spaced by a 15dp transparent divider, with a 20dp by 3dp rounded underline. A page-change
     * listener is installed that forwards scrolling to the indicator and turns selection into a
     * filter change. Any exception is printed and leaves the strip as far as it got.
     */
    private void initMagicIndicator7() {
        try {
            if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
                selectColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text2_FFFFFF");
            }

            mCommonNavigator7 = new CommonNavigator(AppUtils.getContext());
            mCommonNavigator7.setScrollPivotX(0.65f);
            mCommonNavigator7.setLeftPadding(30);
            mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Zero tabs until titles is set, which avoids a null dereference.
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setTextSize(Dimension.SP, 18);
                    // Night mode uses fixed night colours. Otherwise the skin or default colours
                    // are used, which nightModeChange refreshes before redrawing.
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
                            viewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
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
                        indicator.setColors(selectColor);
                    }
                    return indicator;
                }
            });
            magicIndicator.setNavigator(mCommonNavigator7);
            titleContainer = mCommonNavigator7.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // A plain ColorDrawable is transparent. Its overridden intrinsic width gives a 15dp
            // gap between title views.
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return UIUtil.dip2px(AppUtils.getContext(), 15);
                }
            });

            ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (magicIndicator != null) {
                        magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (magicIndicator != null) {
                        magicIndicator.onPageSelected(position);
                    }

                    // Makes the selected tab's id the "o" value of the saved filter and reloads
                    // that page if its path changed.
                    selectFilter(position);

                    // The first selection, when the pager is first set up, is not reported. Each
                    // later switch reports the previous source and "书库2_<title>" with position+1,
                    // for example position 2 gives 3.
                    startAPP++;
                    if (startAPP > 1) {
                        String sourcePageId = "书库2" + "_" + titles.get(position);
                        SolvovexBookApplication.getInstance().
                                fluxSolvovex(source, sourcePageId, sourcePageId, 200, position + 1, "", "", 0, 0, 0);
                        source = sourcePageId;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (magicIndicator != null) {
                        magicIndicator.onPageScrollStateChanged(state);
                    }
                }
            };
            // Removes the previous listener so rebuilding the strip doesn't stack listeners on the
            // pager.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = onPageChangeListener;
            viewPager.addOnPageChangeListener(onPageChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LinearLayout titleContainer;


    /**
     * Shows the second-level row. The adapter and its click handler are created once, and later
     * calls only replace the data and scroll to defaultSelect. lastSecondTabSelect is reset to
     * defaultSelect so the next click unchecks the right item.
     */
    private void showScNameAdapter(List<ClassFilterBean.ClassarrayBean> classarrayBeans, int defaultSelect) {

        lastSecondTabSelect = defaultSelect;

        if (null == secodeTabAdapter) {
            recyclerview_pcName.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            secodeTabAdapter = new TextViewHorizontalAdapter(R.layout.item_fenlei_subtab);
            recyclerview_pcName.setAdapter(secodeTabAdapter);
            secodeTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Unchecks the previous item and checks the clicked one. Builds a path from
                    // url with "o" set to the current tab's id and "s" set to the clicked id.
                    // Saves it and syncs the drawer tags without moving tabs, then refreshes the
                    // pages after 100 ms.
                    String id = null;
                    if (lastSecondTabSelect != -1) {
                        ClassFilterBean.ClassarrayBean c = (ClassFilterBean.ClassarrayBean) adapter.getItem(lastSecondTabSelect);
                        if (c != null) {
                            c.setIscheck(false);
                        }
                        adapter.notifyItemChanged(lastSecondTabSelect);
                    }
                    ClassFilterBean.ClassarrayBean c = (ClassFilterBean.ClassarrayBean) adapter.getItem(position);
                    if (c != null) {
                        c.setIscheck(true);
                        id = c.getId();
                    }
                    adapter.notifyItemChanged(position);
                    lastSecondTabSelect = position;
                    recyclerview_pcName.scrollToPosition(position);
                    // The path is built from url, with "o" set to the current tab's id.
                    String path = UrlParamUtil.replace(UrlParamUtil.replace(url, "o", IdArray[currentPage]), "s", id);

                    SPUtils.getInstance().put("classsavefilter", path);
                    toBookCitySort(path, false);
                    String finalPath = path;
                    String finalId = id;
                    HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The current page scrolls to the top and reloads with the full path.
                            // Every other page only gets its own path with the new "s" value, and
                            // refreshData is passed false.
                            for (int i = 0; i < fragmentList.size(); i++) {
                                BookCitySubFragment fragment = (BookCitySubFragment) fragmentList.get(i);
                                if (i == currentPage) {

                                    RecyclerView recyclerView = fragment.getRecyclerView();
                                    if (null != recyclerView) {
                                        recyclerView.scrollToPosition(0);
                                    }

                                    fragment.setTitle(titleArray[currentPage]);
                                    fragment.refreshData(finalPath, true);
                                    fragment.setIndex(index);
                                    fragmentList.set(currentPage, fragment);
                                    fragmentAdapter.notifyDataSetChanged();
                                } else {
                                    fragment.refreshData(UrlParamUtil.replace(fragment.getPath(), "s", finalId), false);
                                }
                            }
                        }
                    }, 100);
                }
            });

        }
        secodeTabAdapter.setIsNightMode(nightMode);
        secodeTabAdapter.setNewData(classarrayBeans);
        recyclerview_pcName.scrollToPosition(defaultSelect);
    }

    /**
     * The parameter is the tab position and shadows the mode field. Starts from the saved filter,
     * or from url when nothing is saved, sets "o" to the tab's id, saves the result and syncs the
     * drawer. Example: saved "c=3&o=1" and tab id 2 give "c=3&o=2".
     */
    private void selectFilter(int index) {
        currentPage = index;
        ClassFilterBean.ClassarrayBean bean = classarrayBeans.get(index);
        if (bean == null) {
            return;
        }
        String path = SPUtils.getInstance().getString("classsavefilter", "");
        path = StringUtils.isTrimEmpty(path) ? url : path;
        path = UrlParamUtil.replace(path, "o", bean.getId());
        SPUtils.getInstance().put("classsavefilter", path);
        toBookCitySort(path, false);


        BookCitySubFragment fragment = (BookCitySubFragment) fragmentList.get(index);

        if (fragment != null) {
            fragment.setIndex(this.index);
            // Reloads only when the page's stored path differs. Returning to a tab with an
            // unchanged filter keeps its list and scroll position.
            if (!path.equals(fragment.getPath())) {
                RecyclerView recyclerView = fragment.getRecyclerView();
                if (null != recyclerView) {
                    recyclerView.scrollToPosition(0);
                }
                fragment.setPath(path);
                fragment.refreshData(path, true);
            }
            fragmentList.set(index, fragment);
        }
    }


    /**
     * Posts a notifyItemChanged for one row of the page's list adapter. The update runs later on
     * HANDLER, outside this try block.
     */
    private void specialUpdate(final BookCitySubFragment mCurFragment, final int index) {
        try {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mCurFragment.getRecyclerView().getAdapter().notifyItemChanged(index);
                }
            });
        } catch (Exception e) {
            LogErrorUtils.e("specialUpdate", e.getMessage());
        }
    }

    /**
     * Parses the query string and passes c, s, w, o and ws to the drawer, with any blank value
     * replaced by "0". With isTopTab it also selects the top tab whose id equals "o" and rebuilds
     * the sub-tab row from the raw c and s. Example: "c=5&o=2" sets tags ("5","0","0","2","0"),
     * moves to the tab with id "2", and calls selectSubTab("5", null).
     */
    public void toBookCitySort(String urls, boolean isTopTab) {
        HashMap<String, String> uriParam = UrlParamUtil.getUrlParam(urls);
        // A null or empty parameter map leaves the drawer and tabs unchanged.
        if (null == uriParam || uriParam.isEmpty()) return;
        String c = null, s = null, w = null, o = null, ws = null;
        for (Map.Entry<String, String> item : uriParam.entrySet()) {
            String key = item.getKey();
            switch (key) {
                case "c":
                    c = item.getValue();
                    break;
                case "s":
                    s = item.getValue();
                    break;
                case "w":
                    w = item.getValue();
                    break;
                case "o":
                    o = item.getValue();
                    break;
                case "ws":
                    ws = item.getValue();
                    break;
                default:
            }
        }
        selectRightLabel(StringUtils.isTrimEmpty(c) ? "0" : c,
                StringUtils.isTrimEmpty(s) ? "0" : s,
                StringUtils.isTrimEmpty(w) ? "0" : w,
                StringUtils.isTrimEmpty(o) ? "0" : o,
                StringUtils.isTrimEmpty(ws) ? "0" : ws);
        if (isTopTab) {
            selectTopTag(StringUtils.isTrimEmpty(o) ? "0" : o);
            selectSubTab(c, s);
        }
    }

    /**
     * Repeats the blank-to-"0" default so the rule holds for any caller.
     */
    private void selectRightLabel(String categoryID, String subClassID, String wordCountID, String orderID, String statusID) {
        menuHeaderView.setSelectTag(StringUtils.isTrimEmpty(categoryID) ? "0" : categoryID, StringUtils.isTrimEmpty(subClassID) ? "0" : subClassID, StringUtils.isTrimEmpty(wordCountID) ? "0" : wordCountID,
                StringUtils.isTrimEmpty(orderID) ? "0" : orderID, StringUtils.isTrimEmpty(statusID) ? "0" : statusID);
    }

    /**
     * Selects the first tab whose id equals orderID. With no match, or before the pager and ids
     * exist, the current page is kept.
     */
    public void selectTopTag(String orderID) {
        if (!StringUtils.isTrimEmpty(orderID) && viewPager != null && IdArray != null && IdArray.length > 0) {
            for (int i = 0; i < IdArray.length; i++) {
                if (IdArray[i].equals(orderID)) {
                    currentPage = i;
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    /**
     * Parses the bundled data and caches it in classFilterBeans for the drawer and sub-tabs.
     * Returns the classarray of the third entry as the top tabs, or null when that list is null or
     * empty.
     */
    private List<ClassFilterBean.ClassarrayBean> initViewData() {
        classFilterBeans = loadLocalJson();
        if (classFilterBeans != null && !classFilterBeans.isEmpty()) {
            List<ClassFilterBean.ClassarrayBean> classarrays = classFilterBeans.get(2).getClassarray();
            return (classarrays != null && classarrays.size() > 0) ? classarrays : null;
        }
        return null;
    }


    /**
     * Parses the "data" array of BookCityDatas.BOOKCITY_CLASSDATAS with Gson. Returns null for an
     * empty string, a missing or empty array, an empty result, or any exception, which is logged.
     */
    private List<ClassFilterBean> loadLocalJson() {
        try {
            String data = BookCityDatas.BOOKCITY_CLASSDATAS;
            if (StringUtils.isEmpty(data) || "".equals(data))
                return null;
            JSONObject jsonObject = new JSONObject(data);
            JSONArray dataarray = jsonObject.optJSONArray("data");
            if (dataarray != null && dataarray.length() > 0) {
                Gson gson = new Gson();
                List<ClassFilterBean> datas = gson.fromJson(dataarray.toString(), new TypeToken<ArrayList<ClassFilterBean>>() {
                }
                        .getType());
                if (datas != null && datas.size() > 0) {
                    return datas;
                }
            }
        } catch (Exception e) {
            LogUtils.e("loadLocalJson=", e.getMessage());
        }
        return null;
    }


    /**
     * Replaces the inputs, rewrites the title again and reruns initView. showViewDate then clears
     * and recreates every page and reattaches the drawer.
     */
    public void refresh(String mainTitle, String url, String preTitle) {
        this.mTitle = mainTitle;
        this.url = url;
        this.preTitle = preTitle;
        dealwithSelectStatus();
        initView();
    }


    /**
     * Type 2 re-applies the saved filter to the drawer tags only; the tabs are not moved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultFilterEvent defaultFilterEvent) {
        if (defaultFilterEvent.getType() == 2) {
            String path = SPUtils.getInstance().getString("classsavefilter", "");
            if (!StringUtils.isTrimEmpty(path)) {
                toBookCitySort(path, false);
            }
        }
    }

    /**
     * Applies a filter sent from elsewhere, in either mode, when both title and tagparam are
     * non-blank. isFilter is always true at this point because tagparam was already checked. The
     * steps match the drawer listener: save the path and title, sync the tabs, set the header,
     * lock the app bar, and reload the current page after 100 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassParamEvent classParamEvent) {
        if (classParamEvent == null) return;
        String title = classParamEvent.title;
        String tagparam = classParamEvent.tagparam;
        if (!StringUtils.isTrimEmpty(tagparam) && !StringUtils.isTrimEmpty(title)) {
            isFilter = !StringUtils.isTrimEmpty(tagparam);
            if (isFilter) {
                for (Fragment fragment : fragmentList) {
                    ((BookCitySubFragment) fragment).setPath("");
                    ((BookCitySubFragment) fragment).setIsActionFetchData(false);
                }
            }

            SPUtils.getInstance().put("classsavefilter", tagparam);
            SPUtils.getInstance().put("classfiltertitle", title);
            toBookCitySort(tagparam, true);
            headerTitleTv.setText(title + SPUtils.getInstance().getString("book_city_ws_name"));
            if (null == appBarEvent) {
                appBarEvent = new AppBarEvent();
            }
            SolvovexBookApplication.getInstance().setAppBarEventType(1);
            appBarEvent.setAppBarType(1);
            EventBus.getDefault().post(appBarEvent);
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BookCitySubFragment fragment = (BookCitySubFragment) fragmentList.get(
                            currentPage);
                    RecyclerView recyclerView = fragment.getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                    fragment.setTitle(titleArray[currentPage]);
                    fragment.refreshData(tagparam, true);
                    fragment.setIndex(index);
                    fragmentList.set(currentPage, fragment);
                    fragmentAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }


    /**
     * Type 0 releases app-bar scrolling, type 1 locks it, and any other type is ignored. Since
     * this fragment also posts type 1, its own filter changes lock its header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBarEvent appBarEvent) {
        if (appBarEvent == null) return;
        int type = appBarEvent.getAppBarType();
        switch (type) {
            case 0://开放AppBar滑动
                banAppBarScroll(true);
                break;
            case 1://禁止AppBar滑动
                banAppBarScroll(false);
                break;
            default:
        }
    }


    /**
     * Reinstalls the key listener on each resume so the root view takes focus again and receives
     * the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        onKeyBack();
    }


    private void onKeyBack() {
        // The root view must be focusable in touch mode and focused to receive key events.
        if (null != getView()) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Volume keys, other keys and the back key's press fall through to false so
                    // the system still handles them.
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (index == 0) {
                            // Back closes an open drawer and consumes the key. With the drawer
                            // closed it finishes the book-city screen.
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
                        try {
                            ((BookCityActivity) getActivity()).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ws suffix key. dealwithSelectStatus also clears it when the next instance
        // starts.
        SPUtils.getInstance().remove("book_city_ws_name");
    }

    /**
     * true sets SCROLL and ENTER_ALWAYS, so the first child scrolls off and comes back on any
     * downward scroll. false clears the flags, so it stays pinned. setLayoutParams is called again
     * so the changed flags take effect. The first child must use AppBarLayout.LayoutParams, or the
     * cast throws.
     */
    private void banAppBarScroll(boolean isOpen) {
        View view = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) view.getLayoutParams();
        if (isOpen) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            view.setLayoutParams(params);
        } else {
            params.setScrollFlags(0);
            view.setLayoutParams(params);
        }
    }


    /**
     * Re-reads night mode and the skin, then reapplies the header and pager backgrounds and the
     * text colours. The back icon is retinted only in mode 1 with the built-in icon. Tab colours
     * are recomputed, and notifyDataSetChanged has the navigator rebuild its title views through
     * getTitleView, which reads the new colours. The sub-tab adapter is also told the mode.
     * Exceptions are printed.
     */
    @Override
    protected void nightModeChange() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            useSkinApk = SPUtils.getInstance().getString("skin_theme_apk");
            if (TextUtils.isEmpty(useSkinApk)) {
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.background_main_choice, R.mipmap.title_group_night, stateBarBar);
            } else {
                NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night, stateBarBar);
            }
            ImageView original_2 = null;
            if (index == 1 && back_material_2 == null) {
                original_2 = headerleftIm;
            }
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, original_2, headerTitleTv, tvSort);
            NightModeResource.getInstance().setBackground_skin(nightMode, "skin_shape_solid_ffffff", R.drawable.skin_shape_corner_solid_ffffff_5_night, viewPager);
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
            if (secodeTabAdapter != null) {
                secodeTabAdapter.setIsNightMode(nightMode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A category of "0" hides the sub-tab row. Otherwise it finds that category in entry 0's list
     * and checks the sub-class whose id equals subclassId, or none, which gives -1, then shows the
     * row. If the category isn't found or has no sub-classes, it returns and the row keeps its
     * current visibility and items.
     */
    private void selectSubTab(String categoryId, String subclassId) {
        if (Objects.equals(categoryId, "0")) {
            ViewUtils.gone(recyclerview_pcName);
            return;
        }
        List<ClassFilterBean.ClassarrayBean> classarrays = new ArrayList<>();
        if (classFilterBeans == null || classFilterBeans.isEmpty()) return;
        List<ClassFilterBean.ClassarrayBean> classarray = classFilterBeans.get(0).getClassarray();
        if (classarray == null || classarray.isEmpty()) {
            return;
        }
        for (int i = 0; i < classarray.size(); i++) {
            ClassFilterBean.ClassarrayBean filterBean = classarray.get(i);
            if (filterBean == null) {
                continue;
            }
            if (filterBean.getId().equals(categoryId)) {
                classarrays = filterBean.getClassarray();
                break;
            }
        }
        if (classarrays == null || classarrays.isEmpty()) {
            return;
        }
        int defaultSelectPosition = -1;
        for (int i = 0; i < classarrays.size(); i++) {
            ClassFilterBean.ClassarrayBean bean = classarrays.get(i);
            if (bean.getId().equals(subclassId)) {
                defaultSelectPosition = i;
                bean.setIscheck(true);
            } else {
                bean.setIscheck(false);
            }
        }
        ViewUtils.visible(recyclerview_pcName);
        showScNameAdapter(classarrays, defaultSelectPosition);
    }

}
