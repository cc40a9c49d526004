/*
 * Drives a right-side filter panel for a book list. It builds up to five tag rows from a list of
 * ClassFilterBean groups: main class, child class, word count, list and status. Selections are
 * kept in paramMaps under short keys, and display-name suffixes are mirrored into SPUtils. On
 * confirm, the picks are merged with, or replaced by, a saved filter string ("savefilter" when
 * index is 0, "classsavefilter" when it is 1), and the map goes to BookCityPresenter.closeView.
 * Reset clears every row and raises btnType, so the next confirm asks the presenter to clean its
 * data and restTitle rewrites the stored title.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ClassFilterBean;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookCityDatas;
import com.velbevo.book.presenter.BookCityPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.adapter.bookcitytab.FilterTagAdapter;
import com.velbevo.book.widget.tagview.FlowTagLayout;
import com.velbevo.book.widget.tagview.interfaces.OnTagParamLinstener;
import com.velbevo.book.widget.tagview.interfaces.OnTagSelectListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A custom RelativeLayout built in code only; its one constructor takes the data and the presenter
 * it reports to, so it cannot be inflated from XML.
 */
public class RightSideslipLay extends RelativeLayout {
    /**
     * Chooses which SPUtils keys and which saved filter string are touched. updateCache acts only
     * for 0 and 1, while most title and name-suffix writes branch on 0 versus any other value.
     */
    private int index;
    private Context mCtx;
    private boolean nightMode;
    private FlowTagLayout classFlowlayout;
    private FlowTagLayout childFlowlayout;
    private FlowTagLayout wordNumFlowlayout;
    private FlowTagLayout banglistFlowlayout;
    private FlowTagLayout statusFlowlayout;
    private RelativeLayout nightRelativeLayout;
    //按钮
    private ShapeTextView resetBrand;
    private ShapeTextView okBrand;
    private ImageView backBrand;

    //分类标题栏
    private LinearLayout classMainLy;
    private LinearLayout classChildLy;
    private LinearLayout wordNumLy;
    private LinearLayout banglistLy;
    private LinearLayout statusLy;

    private TextView mainTitleName;
    private TextView childTitleName;
    private TextView wordNumTitleName;
    private TextView banglisTitleName;
    private TextView statusName;
    private TextView sildtitle;

    private LinearLayout mLinearLay;

    private FilterTagAdapter<ClassFilterBean.ClassarrayBean> bookcityTagAdapter;
    private FilterTagAdapter<ClassFilterBean.ClassarrayBean> childlistTagAdapter;
    private FilterTagAdapter<ClassFilterBean.ClassarrayBean> wordnumsTagAdapter;
    private FilterTagAdapter<ClassFilterBean.ClassarrayBean> banglistsTagAdapter;
    private FilterTagAdapter<ClassFilterBean.ClassarrayBean> novelstatusTagAdapter;
    /**
     * Read once by setUpList2 while the constructor runs. Since setUpList2 is private and called
     * only from inflateView, later changes to this list never reach the rows.
     */
    List<ClassFilterBean> mClassFilterBeans;
    private BookCityPresenter bookCityPresenter;
    private String source;
    /**
     * Filled lazily from bundled JSON by getFilterName, and reloaded whenever it is null or empty.
     */
    private List<ClassFilterBean> titleFilterBeans;
    /**
     * Raised by any list-row selection and by the forced list switch in the main-class listener.
     * updateCache passes it to saveBillboardTypeForSp for the "o" key.
     */
    private boolean clickType;

    /**
     * Backing flag for setFramReset/getFramRest. The reset button sets it true; setSelectTag and
     * restTitle set it false. While true, confirm calls cleanData and restTitle may rewrite the
     * title.
     */
    private boolean btnType;

    /**
     * Field initializers such as paramMaps and the type flags run right after super(context) and
     * before the body below, so they are ready when inflateView and setUpList2 use them, even
     * though they are declared lower in the class.
     */
    public RightSideslipLay(Context context, List<ClassFilterBean> mClassFilterBeans, int index, BookCityPresenter bookCityPresenter, String source, boolean nightMode) {
        super(context);

        this.mCtx = context;
        this.mClassFilterBeans = mClassFilterBeans;
        this.index = index;
        this.bookCityPresenter = bookCityPresenter;
        this.source = source;
        this.nightMode = nightMode;
        // Once this returns, all five adapters exist, the listeners are set, and paramMaps holds
        // the first item of each row that setUpList2 filled.
        inflateView();
    }

    /**
     * Confirm does nothing beyond the network check, the timestamp and the optional cleanData
     * unless this listener is set.
     */
    public void setOnTagParamLinstener(OnTagParamLinstener onTagParamLinstener) {
        this.onTagParamLinstener = onTagParamLinstener;
    }

    /**
     * Recolors the panel background, the six title views and each adapter that already exists. The
     * null checks matter because inflateView calls this before the adapters are built; those
     * adapters get the mode through their constructor instead.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, nightRelativeLayout);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_f2f2f2, mainTitleName, childTitleName, wordNumTitleName, banglisTitleName, statusName, sildtitle);
        if (bookcityTagAdapter != null) {
            bookcityTagAdapter.setNightMode(nightMode);
        }
        if (childlistTagAdapter != null) {
            childlistTagAdapter.setNightMode(nightMode);
        }
        if (wordnumsTagAdapter != null) {
            wordnumsTagAdapter.setNightMode(nightMode);
        }
        if (banglistsTagAdapter != null) {
            banglistsTagAdapter.setNightMode(nightMode);
        }
        if (novelstatusTagAdapter != null) {
            novelstatusTagAdapter.setNightMode(nightMode);
        }
    }

    /**
     * Order matters: views are looked up first, colors applied, adapters created and attached,
     * okBrand found, listeners installed, and only then setUpList2 fills the adapters and attaches
     * the per-row select listeners.
     */
    private void inflateView() {
        inflate(getContext(), R.layout.include_right_sideslip_layout, this);
        nightRelativeLayout = findViewById(R.id.night_relative_layout);
        sildtitle = findViewById(R.id.sildtitle);

        backBrand = (ImageView) findViewById(R.id.select_brand_back_im); //返回键
        resetBrand = (ShapeTextView) findViewById(R.id.fram_reset_but); //重置
        mLinearLay = (LinearLayout) findViewById(R.id.select_frame_lay);

        classMainLy = (LinearLayout) findViewById(R.id.classMainLy);  //分类主类 标题
        classChildLy = (LinearLayout) findViewById(R.id.classChildLy); //分类子类 标题
        wordNumLy = (LinearLayout) findViewById(R.id.wordNumLy);  //字数   标题
        banglistLy = (LinearLayout) findViewById(R.id.banglistLy);  //总榜单 标题
        statusLy = (LinearLayout) findViewById(R.id.statusLy);  //小说状态 标题

        mainTitleName = (TextView) findViewById(R.id.maintitleName);
        childTitleName = (TextView) findViewById(R.id.childtitleName);
        wordNumTitleName = (TextView) findViewById(R.id.wordNumtitleName);
        banglisTitleName = (TextView) findViewById(R.id.banglisttitleName);
        statusName = (TextView) findViewById(R.id.statusName);

        classFlowlayout = (FlowTagLayout) findViewById(R.id.classflow_layout);  //主类 内容
        childFlowlayout = (FlowTagLayout) findViewById(R.id.childflow_layout);  //子类 内容
        wordNumFlowlayout = (FlowTagLayout) findViewById(R.id.wordNumflow_layout);  //字数 内容
        banglistFlowlayout = (FlowTagLayout) findViewById(R.id.banglistflow_layout); //总榜单 内容
        statusFlowlayout = (FlowTagLayout) findViewById(R.id.statusflow_layout); //小说状态 内容
        classFlowlayout.setTagCheckedMode(1);
        childFlowlayout.setTagCheckedMode(1);
        wordNumFlowlayout.setTagCheckedMode(1);
        banglistFlowlayout.setTagCheckedMode(1);
        statusFlowlayout.setTagCheckedMode(1);
        // Runs while every adapter is still null, so only the background and title colors change
        // here.
        setNightMode(nightMode);
        bookcityTagAdapter = new FilterTagAdapter<>(mCtx, nightMode);
        classFlowlayout.setAdapter(bookcityTagAdapter);
        childlistTagAdapter = new FilterTagAdapter<>(mCtx, nightMode);
        childFlowlayout.setAdapter(childlistTagAdapter);
        wordnumsTagAdapter = new FilterTagAdapter<>(mCtx, nightMode);
        wordNumFlowlayout.setAdapter(wordnumsTagAdapter);
        banglistsTagAdapter = new FilterTagAdapter<>(mCtx, nightMode);
        banglistFlowlayout.setAdapter(banglistsTagAdapter);
        novelstatusTagAdapter = new FilterTagAdapter<>(mCtx, nightMode);
        statusFlowlayout.setAdapter(novelstatusTagAdapter);
        // Looked up before initListener because that method sets a click listener on it straight
        // away.
        okBrand = (ShapeTextView) findViewById(R.id.fram_ok_but); //确定
        initListener();
        setUpList2();
    }

    /**
     * Wires the reset and confirm buttons. Both are wrapped in HookDoubleClick, and reset is also
     * gated by its own time window against the last confirm.
     */
    private void initListener() {
        resetBrand.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset is ignored within timems (1000 ms) of the last confirm. For example,
                // confirm at time T and reset at T+400 does nothing, while reset at T+1200 runs.
                // lastclick starts at 0, so a first reset before any confirm always runs, and
                // Math.abs also lets it through if the clock moved backwards.
                if (Math.abs(System.currentTimeMillis() - lastclick) >= timems) {
                    // Emptying the map first means that, for index 0, setSelectTag below leaves
                    // exactly five "0" entries (c, s, w, o, ws). For any other index setSelectTag
                    // writes nothing, so the map stays empty.
                    if (paramMaps != null && paramMaps.size() > 0) {
                        paramMaps.clear();
                    }
                    // Besides looking up names, setSelectTag clears the type flags and sets the
                    // reset flag false. That is why setFramReset(true) must come after it.
                    setSelectTag("0", "0", "0", "0", "0");
                    classFlowlayout.clearAllOption();
                    childFlowlayout.clearAllOption();
                    wordNumFlowlayout.clearAllOption();
                    banglistFlowlayout.clearAllOption();
                    statusFlowlayout.clearAllOption();
                    // The host is told about the reset with an empty string before the flag is
                    // raised.
                    if (resetCallBack != null) {
                        resetCallBack.resetData("");
                    }
                    // Must follow setSelectTag, which clears this flag. Otherwise the next confirm
                    // would not call cleanData or restTitle.
                    setFramReset(true);
                    // The "book_city_ws_name" suffix is cleared for every index; the other three
                    // suffix keys are cleared only for index 0, matching where the row listeners
                    // write them.
                    SPUtils.getInstance().put("book_city_ws_name", "");
                    if (index == 0) {
                        SPUtils.getInstance().put("book_city_w_name", "");
                        SPUtils.getInstance().put("book_city_s_name", "");
                        SPUtils.getInstance().put("book_city_wss_name", "");
                    }
                }
            }
        }));
        // Confirm resolves paramMaps from the user's clicks or from the saved filter, fixes the
        // stored title, lets the presenter append its own entries, and closes the panel through
        // the presenter.
        okBrand.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection it toasts and returns before lastclick is set, so a failed
                // confirm does not start the reset lockout window.
                if (!NetworkUtil.isConnect(mCtx)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Stamped before any work, so even a confirm that finds no listener starts the
                // 1000 ms reset lockout.
                lastclick = System.currentTimeMillis();
                // Read fresh on each confirm and handed to cleanData, saveAppendMaps and
                // saveDefaultMaps unchanged.
                String mouthBookCity = SPUtils.getInstance().getString("ismouthbookcity", "");
                /**
                 *  用户重构分类，重置时，需要清除缓存
                 *
                 * */
                if (getFramRest()) {
                    bookCityPresenter.cleanData(index, mCtx, mouthBookCity);
                }
                // Without a listener nothing below runs: no cache update, no title change, no
                // closeView.
                if (onTagParamLinstener != null) {
                    // A non-empty map leads to closeView mode 1; an empty one leads to mode 2.
                    if (paramMaps != null && paramMaps.size() > 0) {
                        // For index 0, a click since the last confirm writes the picks into the
                        // saved filter through updateCache. With no click, updateParam instead
                        // overwrites the map from the saved filter, so a confirm without clicks
                        // reapplies the saved filter. Any other index always goes through
                        // updateCache.
                        if (index == 0) {
                            if (isClick) {/*点击筛选条件*/
                                updateCache(paramMaps);
                            } else {/*不点击筛选条件的情况*/
                                updateParam(paramMaps);
                            }
                        } else {/*点击筛选条件*/
                            updateCache(paramMaps);
                        }
                        // For any index, a main class id found in the first group of the bundled
                        // JSON overwrites "filtertitle" with that group's name. An id not found
                        // there leaves the title set by the click listener.
                        String classId = paramMaps.get("c");
                        if (classId != null) {
                            String filterName = getFilterName(classId);
                            if (filterName != null) {
                                SPUtils.getInstance().put("filtertitle", filterName);
                            }
                        }
                        // Cleared so that the next confirm without any clicks takes the
                        // updateParam path for index 0.
                        isClick = false;
                        // Must run before saveAppendMaps: if reset was pressed and no main class
                        // was picked since, it stores the text26 title and lowers the reset flag.
                        restTitle();
                        // The map the presenter returns replaces paramMaps, so later row
                        // selections write into that returned map.
                        paramMaps = bookCityPresenter.saveAppendMaps(paramMaps, mouthBookCity);
                        bookCityPresenter.closeView(1, paramMaps, resetCallBack, onTagParamLinstener, menuCallBack);
                    } else {
                        if (index == 0) {
                            // updateParam may fill the empty map from "savefilter"; if that string
                            // is blank, the map stays empty and still goes to closeView in mode 2.
                            updateParam(paramMaps);
                            isClick = false;
                            restTitle();
                            paramMaps = bookCityPresenter.saveAppendMaps(paramMaps, mouthBookCity);
                            bookCityPresenter.closeView(2, paramMaps, resetCallBack, onTagParamLinstener, menuCallBack);

                        } else {
                            // A fresh map is used so paramMaps itself stays empty. The presenter
                            // fills this copy with defaults for the current mouthBookCity value.
                            LinkedHashMap<String, String> maps = new LinkedHashMap<>();
                            LinkedHashMap<String, String> defaultMaps = bookCityPresenter.saveDefaultMaps(maps, mouthBookCity);
                            restTitle();
                            bookCityPresenter.closeView(2, defaultMaps, resetCallBack, onTagParamLinstener, menuCallBack);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Each group is matched to a row by its classname, against a literal and a string resource. A
     * group with a null or empty name, or a name matching neither, is skipped. A matched group
     * with no items hides its row. Otherwise the row is filled, its first item becomes the default
     * value in paramMaps, and a select listener is attached. LinkedHashMap keeps the keys in group
     * order, which is the order updateCache later visits them.
     */
    private void setUpList2() {
        if (mClassFilterBeans != null && mClassFilterBeans.size() > 0) {
            if (paramMaps != null && paramMaps.size() > 0) {
                SPUtils.getInstance().put("clickallnovel", "default");
                paramMaps.clear();
            }
            for (ClassFilterBean mCFB : mClassFilterBeans) {
                if (mCFB == null) {
                    continue;
                }
                String className = mCFB.getClassname();
                if (TextUtils.isEmpty(className)) {
                    continue;
                }
                final List<ClassFilterBean.ClassarrayBean> mArrayBeans = mCFB.getClassarray();
                // Main-class row. Its listener also refills the child row, so the child row never
                // gets items from a group of its own here.
                if (AppUtils.getContext().getString(R.string.assortment_page).equals(className) || "分类".equals(className)) {
                    mainTitleName.setText(className);
                    if (mArrayBeans != null && mArrayBeans.size() > 0) {
                        classMainLy.setVisibility(VISIBLE);
                        bookcityTagAdapter.onlyAddAll(mArrayBeans);
                        // The first main class becomes the default "c", and its name is stored as
                        // "filtertitle" for index 0 or "classfiltertitle" for other indexes.
                        ClassFilterBean.ClassarrayBean mBean = (ClassFilterBean.ClassarrayBean) bookcityTagAdapter.getItem(0);
                        if (mBean != null) {
                            paramMaps.put("c", mBean.getId());
                            if (index == 0) {
                                SPUtils.getInstance().put("filtertitle", mBean.getName());
                            } else {
                                SPUtils.getInstance().put("classfiltertitle", mBean.getName());
                            }
                        }
                        // On each main-class pick: store the new "c", reset "s" to "0", mark the
                        // pick for updateCache, update the title, and rebuild the child row from
                        // the picked class's sub-items.
                        classFlowlayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                ClassFilterBean.ClassarrayBean bean;
                                try {
                                    // Unlike the other rows this does not check for an empty
                                    // selection. An empty list throws inside the try, and the
                                    // catch below only logs it, so the map is left unchanged.
                                    bean = (ClassFilterBean.ClassarrayBean) parent.getAdapter().getItem(selectedList.get(0));
                                    if (bean != null) {
                                        paramMaps.put("c", bean.getId());
                                        // The child row is about to be replaced, so the old child
                                        // id is reset to "0". For index 0 the child name suffix is
                                        // cleared too.
                                        paramMaps.put("s", "0");
                                        if (index == 0) {
                                            SPUtils.getInstance().put("book_city_s_name", "");
                                        }
                                        String content = bean.getName();
                                        if (!StringUtils.isTrimEmpty(content)) {
                                            // "clickallnovel" becomes "classname" for an ordinary
                                            // class, or the label itself for the all-novels label
                                            // (literal or text26). updateCache uses this to decide
                                            // which "c" to keep.
                                            if (!"全部小说".equals(content) && !AppUtils.getContext().getString(R.string.text26).equals(content)) {
                                                SPUtils.getInstance().put("clickallnovel", "classname");
                                            } else {
                                                SPUtils.getInstance().put("clickallnovel", content);
                                            }
                                        }
                                        // Reports the pick through fluxSolvovex with the code 100.
                                        // The other rows use 200, 300, 400 and 500 in the same
                                        // position.
                                        SolvovexBookApplication.getInstance().fluxSolvovex(source + "_书库筛选", "一级分类", content, 100, 1, "", "", 0, 0, 0);
                                        // typeC makes updateCache take the new "c" and makes
                                        // restTitle keep the chosen title after a reset.
                                        typeC = true;
                                        isClick = true;
                                        if (index == 0) {
                                            SPUtils.getInstance().put("filtertitle", bean.getName());
                                            // For index 0, if the list row shows one of three
                                            // specific entries (each checked as literal or
                                            // resource), the list row is switched to the text41
                                            // entry. "o" is set to "1" and both clickType and
                                            // typeO are raised, so updateCache writes it.
                                            if (banglistFlowlayout.isSelectPos("最新榜单") || banglistFlowlayout.isSelectPos(AppUtils.getContext().getString(R.string.text40))
                                                    || banglistFlowlayout.isSelectPos("新书PK榜") || banglistFlowlayout.isSelectPos(AppUtils.getContext().getString(R.string.text56))
                                                    || banglistFlowlayout.isSelectPos("分享榜单") || banglistFlowlayout.isSelectPos(AppUtils.getContext().getString(R.string.text48))) {
                                                banglistFlowlayout.selectPos(AppUtils.getContext().getString(R.string.text41));
                                                setclickType(true);
                                                typeO = true;
                                                paramMaps.put("o", "1");
                                            }
                                        } else {
                                            SPUtils.getInstance().put("classfiltertitle", bean.getName());
                                        }
                                        // A class with sub-items shows the child row, titled with
                                        // the class name and holding those items. One without
                                        // sub-items hides the row but leaves the "s" of "0" set
                                        // above.
                                        final List<ClassFilterBean.ClassarrayBean> mArrayBeans2 = bean.getClassarray();
                                        if (mArrayBeans2 != null && mArrayBeans2.size() > 0) {
                                            classChildLy.setVisibility(View.VISIBLE);
                                            childlistTagAdapter.clearAndAddAll(mArrayBeans2);
                                            childTitleName.setText(bean.getName());
                                            childlistTagAdapter.notifyDataSetChanged();
                                        } else {
                                            classChildLy.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    LogErrorUtils.eTag(e.getLocalizedMessage());
                                }
                            }
                        });
                        // On each child pick, store its id as "s" and set "clickallnovel" to
                        // "default". For index 0, the name suffix becomes empty for the
                        // all-children label (literal or text2026), and otherwise "_" plus the
                        // name, so a child named "X" stores "_X".
                        childFlowlayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                if (selectedList != null && selectedList.size() > 0) {
                                    ClassFilterBean.ClassarrayBean chidbean = (ClassFilterBean.ClassarrayBean) parent.getAdapter().getItem(selectedList.get(0));
                                    if (chidbean != null) {
                                        String childstr = chidbean.getName();
                                        String chidId = chidbean.getId();
                                        paramMaps.put("s", chidId);
                                        SPUtils.getInstance().put("clickallnovel", "default");
                                        SolvovexBookApplication.getInstance().fluxSolvovex(source + "_书库筛选", "二级分类", childstr, 200, 1, "", "", 0, 0, 0);
                                        if (index == 0 && childstr != null) {
                                            if ("全部子类".equals(childstr) || AppUtils.getContext().getString(R.string.text2026).equals(childstr)) {
                                                SPUtils.getInstance().put("book_city_s_name", "");
                                            } else {
                                                SPUtils.getInstance().put("book_city_s_name", "_" + childstr);
                                            }
                                        }
                                        typeS = true;
                                        isClick = true;
                                    }
                                } else {
                                    // An empty selection only toasts text2025; paramMaps keeps its
                                    // previous "s".
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2025));
                                }
                            }
                        });
                    } else {
                        classMainLy.setVisibility(GONE);
                    }
                    continue;
                }
                // Word-count row. Like the others, its first item is the default "w", and a pick
                // replaces "w" and raises typeW.
                if ("字数".equals(className) || AppUtils.getContext().getString(R.string.text241).equals(className)) {
                    wordNumTitleName.setText(className);
                    if (mArrayBeans != null && mArrayBeans.size() > 0) {
                        wordNumLy.setVisibility(View.VISIBLE);
                        wordnumsTagAdapter.onlyAddAll(mArrayBeans);
                        ClassFilterBean.ClassarrayBean bean = (ClassFilterBean.ClassarrayBean) wordnumsTagAdapter.getItem(0);
                        if (bean != null) {
                            paramMaps.put("w", bean.getId());
                        }
                        wordNumFlowlayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                if (selectedList != null && selectedList.size() > 0) {
                                    ClassFilterBean.ClassarrayBean wordbean = (ClassFilterBean.ClassarrayBean) parent.getAdapter().getItem(selectedList.get(0));
                                    if (wordbean != null) {
                                        String wordstr = wordbean.getName();
                                        String wordId = wordbean.getId();
                                        paramMaps.put("w", wordId);
                                        SPUtils.getInstance().put("clickallnovel", "default");
                                        // The suffix write and the fluxSolvovex report both sit
                                        // inside the index 0 check here. In the other rows the
                                        // report is sent for every index.
                                        if (index == 0 && wordstr != null) {
                                            if ("全部字数".equals(wordstr) || AppUtils.getContext().getString(R.string.text35).equals(wordstr)) {
                                                SPUtils.getInstance().put("book_city_w_name", "");
                                            } else {
                                                SPUtils.getInstance().put("book_city_w_name", "_" + wordstr);
                                            }
                                            SolvovexBookApplication.getInstance().fluxSolvovex(source + "_书库筛选", "字数", wordstr, 300, 1, "", "", 0, 0, 0);
                                        }
                                        typeW = true;
                                        isClick = true;
                                    }
                                } else {
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2025));
                                }
                            }
                        });
                    } else {
                        wordNumLy.setVisibility(View.GONE);
                    }
                    continue;
                }
                // List row. Its first item becomes the default "o".
                if ("榜单".equals(className) || AppUtils.getContext().getString(R.string.text1703).equals(className)) {
                    banglisTitleName.setText(className);
                    if (mArrayBeans != null && mArrayBeans.size() > 0) {
                        banglistLy.setVisibility(VISIBLE);
                        banglistsTagAdapter.onlyAddAll(mArrayBeans);
                        ClassFilterBean.ClassarrayBean bean = (ClassFilterBean.ClassarrayBean) banglistsTagAdapter.getItem(0);
                        if (bean != null) {
                            paramMaps.put("o", bean.getId());
                        }
                        banglistFlowlayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                // clickType is raised before the selection is checked, so even an
                                // empty selection marks it for the next updateCache.
                                setclickType(true);
                                if (selectedList != null && selectedList.size() > 0) {
                                    ClassFilterBean.ClassarrayBean bean = (ClassFilterBean.ClassarrayBean) parent.getAdapter().getItem(selectedList.get(0));
                                    if (bean != null) {
                                        String banglistname = bean.getName();
                                        String banglistid = bean.getId();
                                        paramMaps.put("o", banglistid);
                                        SPUtils.getInstance().put("clickallnovel", "default");
                                        typeO = true;
                                        isClick = true;
                                        SolvovexBookApplication.getInstance().fluxSolvovex(source + "_书库筛选", "榜单", banglistname, 400, 1, "", "", 0, 0, 0);
                                    }
                                } else {
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2025));
                                }
                            }
                        });
                    } else {
                        banglistLy.setVisibility(GONE);
                    }
                    continue;
                }
                // Status row. Its first item becomes the default "ws".
                if ("状态".equals(className) || AppUtils.getContext().getString(R.string.text1704).equals(className)) {
                    statusName.setText(className);
                    if (mArrayBeans != null && mArrayBeans.size() > 0) {
                        statusLy.setVisibility(VISIBLE);
                        novelstatusTagAdapter.onlyAddAll(mArrayBeans);
                        ClassFilterBean.ClassarrayBean bean = (ClassFilterBean.ClassarrayBean) novelstatusTagAdapter.getItem(0);
                        if (bean != null) {
                            paramMaps.put("ws", bean.getId());
                        }
                        statusFlowlayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                if (selectedList != null && selectedList.size() > 0) {
                                    ClassFilterBean.ClassarrayBean bean = (ClassFilterBean.ClassarrayBean) parent.getAdapter().getItem(selectedList.get(0));
                                    if (bean != null) {
                                        String statusname = bean.getName();
                                        String statusid = bean.getId();
                                        paramMaps.put("ws", statusid);
                                        // Prefix length passed to StringUtils.getSubString: 3 for
                                        // the VIP label (literal or text59), 2 for every other
                                        // status. The prefix, not the full name, is what gets
                                        // stored as the suffix.
                                        int subLength = 2;
                                        if ("VIP小说".equals(statusname) || AppUtils.getContext().getString(R.string.text59).equals(statusname)) {
                                            subLength = 3;
                                        }
                                        String pursuitString = StringUtils.getSubString(statusname, subLength);
                                        if (!TextUtils.isEmpty(pursuitString)) {
                                            // A prefix equal to the default literal clears both
                                            // status suffixes. Otherwise "book_city_ws_name" gets
                                            // "-" plus the prefix for any index, and
                                            // "book_city_wss_name" gets "_" plus the prefix only
                                            // for index 0.
                                            if ("默认".equals(pursuitString)) {
                                                SPUtils.getInstance().put("book_city_ws_name", "");
                                                if (index == 0) {
                                                    SPUtils.getInstance().put("book_city_wss_name", "");
                                                }
                                            } else {
                                                SPUtils.getInstance().put("book_city_ws_name", "-" + pursuitString);
                                                if (index == 0) {
                                                    SPUtils.getInstance().put("book_city_wss_name", "_" + pursuitString);
                                                }
                                            }
                                        }
                                        // Every status pick resets "clickallnovel" to "default",
                                        // the same as the child, word and list rows.
                                        SPUtils.getInstance().put("clickallnovel", "default");
                                        typeWS = true;
                                        isClick = true;
                                        SolvovexBookApplication.getInstance().fluxSolvovex(source + "_书库筛选", "状态", statusname, 500, 1, "", "", 0, 0, 0);
                                    }
                                } else {
                                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2025));
                                }
                            }
                        });
                    } else {
                        statusLy.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * 设置主类、子类、字数、榜单、小说状态
     */
    public void setSelectTag(String mainId, String childId, String wordsId, String banglistId, String wordstatusId) {
        // Clearing the reset flag here means any programmatic selection cancels a pending reset.
        // The reset button sets the flag back to true only after calling this.
        setFramReset(false);
        // Only index 0 copies the five ids into paramMaps and rebuilds the name suffixes; other
        // indexes only move the visible selection below.
        if (index == 0) {
            paramMaps.put("c", mainId);
            paramMaps.put("s", childId);
            paramMaps.put("w", wordsId);
            paramMaps.put("o", banglistId);
            paramMaps.put("ws", wordstatusId);
            // parentTag runs first so that, for the matched main class, this lookup reads the
            // sub-classes of mainId, as the selection at the end of this method does. An id not
            // found there yields "", which stores an empty name.
            parentTag(mainId);
            String childName = setChildTag(childId);
            // An empty name means childId was not found among the current child items. Both that
            // and the all-children label store an empty suffix.
            if ("".equals(childName) || "全部子类".equals(childName) || AppUtils.getContext().getString(R.string.text2026).equals(childName)) {
                SPUtils.getInstance().put("book_city_s_name", "");
            } else {
                SPUtils.getInstance().put("book_city_s_name", "_" + childName);
            }
            String wordsname = setWordsTag(wordsId);
            if ("".equals(wordsname) || "全部字数".equals(wordsname) || AppUtils.getContext().getString(R.string.text35).equals(wordsname)) {
                SPUtils.getInstance().put("book_city_w_name", "");
            } else {
                SPUtils.getInstance().put("book_city_w_name", "_" + wordsname);
            }
            // The status suffix uses the same 2-or-3 prefix rule as the status listener, but here
            // the default-state literal or text58 on the full name clears it. Only
            // "book_city_wss_name" is written; "book_city_ws_name" is left as it was.
            String wordstatusname = setStatusTag(wordstatusId);
            if ("".equals(wordstatusname) || "默认状态".equals(wordstatusname) || AppUtils.getContext().getString(R.string.text58).equals(wordstatusname)) {
                SPUtils.getInstance().put("book_city_wss_name", "");
            } else {
                // This local shadows the index field inside this block only; the field is not read
                // here.
                int index = 2;
                if ("VIP小说".equals(wordstatusname) || AppUtils.getContext().getString(R.string.text59).equals(wordstatusname)) {
                    index = 3;
                }
                String pursuitString = StringUtils.getSubString(wordstatusname, index);
                SPUtils.getInstance().put("book_city_wss_name", "_" + pursuitString);
            }
        }
        // Runs for every index. For index 0 this calls parentTag a second time, rebuilding the
        // child row again before setChildTag looks up childId in it. An unknown id passes "" to
        // selectPos.
        classFlowlayout.selectPos(parentTag(mainId));
        childFlowlayout.selectPos(setChildTag(childId));
        wordNumFlowlayout.selectPos(setWordsTag(wordsId));
        banglistFlowlayout.selectPos(setSortTag(banglistId));
        statusFlowlayout.selectPos(setStatusTag(wordstatusId));
        // Cleared so that these programmatic selections do not count as user picks: for index 1
        // updateCache skips s, w, o and ws, and restTitle treats the main class as not chosen.
        typeC = false;
        typeS = false;
        typeW = false;
        typeO = false;
        typeWS = false;
    }

    /**
     * 拿到 主类名称
     *
     * @param mainId
     */
    public String parentTag(String mainId) {
        // Linear search of the main-class items for the first one whose id equals mainId and whose
        // name is not blank. A match with a blank name is skipped and the search continues. On a
        // match, the child row is refilled from its sub-items or hidden as a side effect. Any
        // exception, such as a null id, is swallowed, and the name found so far, "" at that point,
        // is returned.
        String parentName = "";
        try {
            if (bookcityTagAdapter == null) {
                return "";
            }
            if (bookcityTagAdapter.getData() != null && bookcityTagAdapter.getData().size() > 0) {
                for (int i = 0; i < bookcityTagAdapter.getCount(); i++) {
                    ClassFilterBean.ClassarrayBean item = bookcityTagAdapter.getData().get(i);
                    if (item != null && item.getId().equals(mainId)) {
                        if (!StringUtils.isTrimEmpty(item.getName())) {
                            parentName = item.getName();
                            final List<ClassFilterBean.ClassarrayBean> mArrayBeans2 = item.getClassarray();
                            if (mArrayBeans2 != null && !mArrayBeans2.isEmpty()) {
                                classChildLy.setVisibility(View.VISIBLE);
                                childlistTagAdapter.clearAndAddAll(mArrayBeans2);
                                childTitleName.setText(item.getName());
                                childlistTagAdapter.notifyDataSetChanged();
                            } else {
                                classChildLy.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return parentName;
    }

    /**
     * 拿到 子类名称
     *
     * @param childId
     */
    public String setChildTag(String childId) {
        // Same lookup over the child items, without side effects. It reads whatever the child row
        // currently holds, so callers run parentTag first to load the right children. Returns ""
        // when nothing matches.
        String childName = "";
        try {
            if (childlistTagAdapter == null) {
                return "";
            }
            if (childlistTagAdapter.getData() != null && childlistTagAdapter.getData().size() > 0) {
                for (int i = 0; i < childlistTagAdapter.getCount(); i++) {
                    ClassFilterBean.ClassarrayBean item = childlistTagAdapter.getData().get(i);
                    if (item != null && item.getId().equals(childId)) {
                        if (!StringUtils.isTrimEmpty(item.getName())) {
                            childName = item.getName();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return childName;
    }

    /**
     * 拿到 字数名称
     *
     * @param wordsId
     */
    public String setWordsTag(String wordsId) {
        // Same id-to-name lookup over the word-count items. Returns "" on no match, on an empty
        // adapter, or on any exception.
        String wordsName = "";
        try {
            if (wordnumsTagAdapter == null) {
                return "";
            }
            if (wordnumsTagAdapter.getData() != null && wordnumsTagAdapter.getData().size() > 0) {
                for (int i = 0; i < wordnumsTagAdapter.getCount(); i++) {
                    ClassFilterBean.ClassarrayBean item = wordnumsTagAdapter.getData().get(i);
                    if (item != null && item.getId().equals(wordsId)) {
                        if (!StringUtils.isTrimEmpty(item.getName())) {
                            wordsName = item.getName();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return wordsName;
    }

    /**
     * 拿到 榜单名称
     *
     * @param sortId
     */
    public String setSortTag(String sortId) {
        // Same id-to-name lookup over the list items. setSelectTag uses only its result for
        // selection and writes no suffix for this row.
        String sortName = "";
        try {
            if (banglistsTagAdapter == null) {
                return "";
            }
            if (banglistsTagAdapter.getData() != null && banglistsTagAdapter.getData().size() > 0) {
                for (int i = 0; i < banglistsTagAdapter.getCount(); i++) {
                    ClassFilterBean.ClassarrayBean item = banglistsTagAdapter.getData().get(i);
                    if (item != null && item.getId().equals(sortId)) {
                        if (!StringUtils.isTrimEmpty(item.getName())) {
                            sortName = item.getName();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return sortName;
    }

    /**
     * 拿到 状态名称
     *
     * @param statusId
     */
    public String setStatusTag(String statusId) {
        // Same id-to-name lookup over the status items. The result feeds both the status suffix
        // rules and the row selection in setSelectTag.
        String statusName = "";
        try {
            if (novelstatusTagAdapter == null) {
                return "";
            }
            if (novelstatusTagAdapter.getData() != null && novelstatusTagAdapter.getData().size() > 0) {
                for (int i = 0; i < novelstatusTagAdapter.getCount(); i++) {
                    ClassFilterBean.ClassarrayBean item = novelstatusTagAdapter.getData().get(i);
                    if (item != null && item.getId().equals(statusId)) {
                        if (!StringUtils.isTrimEmpty(item.getName())) {
                            statusName = item.getName();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return statusName;
    }

    /**
     * Working copy of the "savefilter" string. updateParam and each updateCache case re-read it
     * from SPUtils before use, so no stale value carries over.
     */
    private String filter;
    /**
     * Working copy of "classsavefilter", re-read from SPUtils by each updateCache case.
     */
    private String classfilter;
    private OnTagParamLinstener onTagParamLinstener;
    /**
     * Raised by any successful row pick and cleared on confirm. For index 0 it decides between
     * updateCache and updateParam.
     */
    private boolean isClick = false;
    /**
     * Shared selection state with keys c, s, w, o and ws from the rows, plus a, t, ku and k when
     * updateParam copies them in. Package-private, and swapped for the presenter's returned map on
     * confirm.
     */
    LinkedHashMap<String, String> paramMaps = new LinkedHashMap<>();

    /**
     * Pulls nine keys out of the saved "savefilter" string with UrlParamUtil.getValueByKey and
     * overwrites the map entry for each non-blank value. Blank or absent keys keep their current
     * map value. For example, if the saved string yields "5" for c and nothing for o, then "c"
     * becomes "5" and "o" keeps what the rows set. A blank saved string leaves the map untouched.
     */
    private void updateParam(LinkedHashMap<String, String> paramMaps) {
        filter = SPUtils.getInstance().getString("savefilter", "");
        if (!StringUtils.isTrimEmpty(filter)) {
            String c = UrlParamUtil.getValueByKey(filter, "c");
            if (!StringUtils.isTrimEmpty(c)) {
                paramMaps.put("c", c);
            }
            String s = UrlParamUtil.getValueByKey(filter, "s");
            if (!StringUtils.isTrimEmpty(s)) {
                paramMaps.put("s", s);
            }
            String o = UrlParamUtil.getValueByKey(filter, "o");
            if (!StringUtils.isTrimEmpty(o)) {
                paramMaps.put("o", o);
            }
            String ws = UrlParamUtil.getValueByKey(filter, "ws");
            if (!StringUtils.isTrimEmpty(ws)) {
                paramMaps.put("ws", ws);
            }
            String a = UrlParamUtil.getValueByKey(filter, "a");
            if (!StringUtils.isTrimEmpty(a)) {
                paramMaps.put("a", a);
            }
            String t = UrlParamUtil.getValueByKey(filter, "t");
            if (!StringUtils.isTrimEmpty(t)) {
                paramMaps.put("t", t);
            }
            String w = UrlParamUtil.getValueByKey(filter, "w");
            if (!StringUtils.isTrimEmpty(w)) {
                paramMaps.put("w", w);
            }
            String ku = UrlParamUtil.getValueByKey(filter, "ku");
            if (!StringUtils.isTrimEmpty(ku)) {
                paramMaps.put("ku", ku);
            }
            String k = UrlParamUtil.getValueByKey(filter, "k");
            if (!StringUtils.isTrimEmpty(k)) {
                paramMaps.put("k", k);
            }
        }
    }

    /**
     * Acts only after a reset with no main-class pick since then. It stores the text26 string as
     * the title ("filtertitle" for index 0, "classfiltertitle" otherwise) and lowers the reset
     * flag, so it fires at most once per reset.
     */
    private void restTitle() {
        if (getFramRest() && !typeC) {
            if (index == 0) {
                SPUtils.getInstance().put("filtertitle", mCtx.getString(R.string.text26));
            } else {
                SPUtils.getInstance().put("classfiltertitle", mCtx.getString(R.string.text26));
            }
            setFramReset(false);
        }
    }

    /**
     * One flag per row, raised by that row's listener and cleared by setSelectTag. They decide how
     * updateCache treats "c" and, for index 1, whether s, w, o and ws are written at all.
     */
    private boolean typeC = false, typeS = false, typeW = false, typeO = false, typeWS = false;

    /**
     * 更新Sp 缓存的参数
     */
    private void updateCache(LinkedHashMap<String, String> paramMaps) {
        // Walks paramMaps in insertion order and rewrites the matching value inside the saved
        // filter string. Index 0 updates "savefilter" and index 1 updates "classsavefilter", each
        // only when that string is not blank. "clickallnovel" defaults to "default" when unset.
        String clickAllNovel = SPUtils.getInstance().getString("clickallnovel", "default");
        for (Map.Entry<String, String> entry : paramMaps.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "c":
                    filter = SPUtils.getInstance().getString("savefilter", "");
                    classfilter = SPUtils.getInstance().getString("classsavefilter", "");
                    if (!StringUtils.isTrimEmpty(filter) && index == 0) {
                        String c = UrlParamUtil.getValueByKey(filter, "c");
                        if ("全部小说".equals(clickAllNovel) || AppUtils.getContext().getString(R.string.text26).equals(clickAllNovel)) {
                            c = "0";
                        } else if ("classname".equals(clickAllNovel) || "default".equals(clickAllNovel)) {
                            if (typeC) {
                                c = entry.getValue();
                            }
                        }
                        // The new c is the map's value when the saved c is "0", when the
                        // all-novels label was picked, or when typeC is set with "classname" or
                        // "default". Otherwise the saved c stays. For example, with a saved c of
                        // "3", typeC true and a map value of "7", the filter gets "7"; with typeC
                        // false it keeps "3".
                        filter = UrlParamUtil.replace(filter, "c", "0".equals(c) ? entry.getValue() : c);
                        String s = UrlParamUtil.getValueByKey(filter, "s");
                        if ("全部小说".equals(clickAllNovel) || AppUtils.getContext().getString(R.string.text26).equals(clickAllNovel)) {
                            s = "0";
                        }
                        filter = UrlParamUtil.replace(filter, "s", "0".equals(s) ? entry.getValue() : s);
                        SPUtils.getInstance().put("savefilter", filter);
                    }
                    // For index 1, "c" follows the same rule as above, but "s" in the saved string
                    // is forced to "0" whenever a main class was picked, and kept otherwise.
                    if (!StringUtils.isTrimEmpty(classfilter) && index == 1) {
                        String c = UrlParamUtil.getValueByKey(classfilter, "c");
                        if ("全部小说".equals(clickAllNovel) || AppUtils.getContext().getString(R.string.text26).equals(clickAllNovel)) {
                            c = "0";
                        } else if ("classname".equals(clickAllNovel) || "default".equals(clickAllNovel)) {
                            if (typeC) {
                                c = entry.getValue();
                            }
                        }
                        classfilter = UrlParamUtil.replace(classfilter, "c", "0".equals(c) ? entry.getValue() : c);
                        String s = UrlParamUtil.getValueByKey(classfilter, "s");
                        if (typeC) {
                            s = "0";
                        }
                        classfilter = UrlParamUtil.replace(classfilter, "s", s);
                        SPUtils.getInstance().put("classsavefilter", classfilter);
                    }
                    break;
                case "s":
                    filter = SPUtils.getInstance().getString("savefilter", "");
                    classfilter = SPUtils.getInstance().getString("classsavefilter", "");
                    // For index 0 the child id is written whenever the saved string exists. For
                    // index 1 it is written only after a child pick (typeS).
                    if (!StringUtils.isTrimEmpty(filter) && index == 0) {
                        SPUtils.getInstance().put("savefilter", UrlParamUtil.replace(filter, "s", entry.getValue()));
                    }
                    if (!StringUtils.isTrimEmpty(classfilter) && index == 1 && typeS) {
                        SPUtils.getInstance().put("classsavefilter", UrlParamUtil.replace(classfilter, "s", entry.getValue()));
                    }
                    break;
                case "w":
                    filter = SPUtils.getInstance().getString("savefilter", "");
                    classfilter = SPUtils.getInstance().getString("classsavefilter", "");
                    // Word count follows the same rule: always for index 0, and only after a word
                    // pick for index 1.
                    if (!StringUtils.isTrimEmpty(filter) && index == 0) {
                        SPUtils.getInstance().put("savefilter", UrlParamUtil.replace(filter, "w", entry.getValue()));
                    }
                    if (!StringUtils.isTrimEmpty(classfilter) && index == 1 && typeW) {
                        SPUtils.getInstance().put("classsavefilter", UrlParamUtil.replace(classfilter, "w", entry.getValue()));
                    }
                    break;
                case "o":
                    filter = SPUtils.getInstance().getString("savefilter", "");
                    classfilter = SPUtils.getInstance().getString("classsavefilter", "");
                    // For index 0 the "o" update is delegated to the presenter, together with this
                    // view, clickType, the current saved string and the map entry.
                    if (!StringUtils.isTrimEmpty(filter) && index == 0) {
                        bookCityPresenter.saveBillboardTypeForSp(this, getclickType(), filter, entry);
                    }
                    if (!StringUtils.isTrimEmpty(classfilter) && index == 1 && typeO) {
                        SPUtils.getInstance().put("classsavefilter", UrlParamUtil.replace(classfilter, "o", entry.getValue()));
                    }
                    break;
                case "ws":
                    filter = SPUtils.getInstance().getString("savefilter", "");
                    classfilter = SPUtils.getInstance().getString("classsavefilter", "");
                    // Status follows the same rule: always for index 0, and only after a status
                    // pick (typeWS) for index 1.
                    if (!StringUtils.isTrimEmpty(filter) && index == 0) {
                        String ws = entry.getValue();
                        SPUtils.getInstance().put("savefilter", UrlParamUtil.replace(filter, "ws", entry.getValue()));
                    }
                    if (!StringUtils.isTrimEmpty(classfilter) && index == 1 && typeWS) {
                        String ws = entry.getValue();
                        SPUtils.getInstance().put("classsavefilter", UrlParamUtil.replace(classfilter, "ws", entry.getValue()));
                    }
                    break;
            }
        }
    }

    /**
     * 获取分类首页的分类标题
     *
     * @param classId
     */
    private String getFilterName(String classId) {
        // Loads the bundled class JSON on first use, or while the cached list is empty. It then
        // searches only the first group's items for an exact id match and returns its name, or
        // null when nothing matches.
        if (titleFilterBeans == null || titleFilterBeans.size() == 0) {
            titleFilterBeans = loadLocalJson();
        }
        if (!titleFilterBeans.isEmpty()) {
            ClassFilterBean titleFilterBean = titleFilterBeans.get(0);
            List<ClassFilterBean.ClassarrayBean> mArrayBeans = titleFilterBean.getClassarray();
            if (mArrayBeans != null && mArrayBeans.size() > 0) {
                for (ClassFilterBean.ClassarrayBean arrayBean : mArrayBeans) {
                    if (arrayBean.getId().equals(classId)) {
                        return arrayBean.getName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parses BookCityDatas.BOOKCITY_CLASSDATAS, takes its "data" array and maps it with Gson into
     * ClassFilterBean objects. Returns null for an empty source, a missing or empty array, an
     * empty result, or any parse exception, which is logged.
     */
    private List<ClassFilterBean> loadLocalJson() {
        List<ClassFilterBean> cfBeans = null;
        try {
            String jResponse = BookCityDatas.BOOKCITY_CLASSDATAS;
            LogUtils.e("mLocalJson = " + jResponse);
            if (!StringUtils.isEmpty(jResponse) && !"".equals(jResponse)) {
                JSONObject jsonObject = new JSONObject(jResponse);
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    Gson gson = new Gson();
                    cfBeans = gson.fromJson(array.toString(), new TypeToken<ArrayList<ClassFilterBean>>() {
                    }.getType());
                    if (cfBeans != null && cfBeans.size() > 0) {
                        return cfBeans;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("loadLocalJson=", e.getMessage());
        }
        return null;
    }

    /**
     * Public so the presenter or host can also set the flag that updateCache passes on for the "o"
     * key.
     */
    public void setclickType(boolean clickType) {
        this.clickType = clickType;
    }

    public boolean getclickType() {
        return clickType;
    }

    /**
     * lastclick is stamped by confirm; timems is the 1000 ms window after it during which reset is
     * ignored.
     */
    private long lastclick = 0;
    private long timems = 1000;

    private void setFramReset(boolean btnType) {
        this.btnType = btnType;
    }

    private boolean getFramRest() {
        return btnType;
    }


    /**
     * Never invoked here; the stored instance only goes to the presenter through closeView.
     */
    public interface CloseMenuCallBack {
        void setupCloseMean();
    }

    private CloseMenuCallBack menuCallBack;

    public void setCloseMenuCallBack(CloseMenuCallBack callBack) {
        this.menuCallBack = callBack;
    }

    /**
     * Invoked with an empty string when reset runs, and also passed to the presenter through
     * closeView.
     */
    public interface ResetCallBack {
        void resetData(String reset);
    }

    private ResetCallBack resetCallBack;

    public void setResetCallBack(ResetCallBack callBack) {
        this.resetCallBack = callBack;
    }
}
