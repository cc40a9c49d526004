/*
 * Lets the user build a reading-preference profile in six groups (categories, boy tags, girl tags,
 * liked keywords, disliked keywords and rank choices) and send it to the presenter to pick books.
 * Each group lives in its own ParameterBean list, and initDatas flattens them into
 * parameterBeanList with header, placeholder, arrow and separator rows. The sectioned adapter
 * shows that list in a four-column grid, so every change to a group list is followed by initDatas
 * and notifyDataSetChanged. The right header text doubles as the mode flag: when it equals
 * R.string.finished the screen is in edit mode, check flags show delete icons and a tap removes an
 * item. Saved settings arrive in setMyLikeSetting and are merged with recent search history.
 * chooseBook validates the footer word-count fields and sends everything to the presenter, and
 * setChooseBook stores cooldown timestamps on success and closes the screen.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ClassFilterBean;
import com.velbevo.book.bean.ClassFilterBean.ClassarrayBean;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.bean.MyLikeSetBean;
import com.velbevo.book.bean.ParameterBean;
import com.velbevo.book.common.edit.RegexEditText;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookCityDatas;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.SearchRecordKeyWordModel;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.SearchRecordKeyWordModelDao;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.MyExclusiveBookPresenter;
import com.velbevo.book.util.AndroidBug5497Workaround;
import com.velbevo.book.util.DateUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IMyExclusiveBookView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的专属书库
 */
public class MyExclusiveBookActivity extends SolvovexBaseActivity<IMyExclusiveBookView, MyExclusiveBookPresenter> implements IMyExclusiveBookView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    /**
     * Its text is the mode flag read throughout the class. R.string.text1488 means the normal
     * browsing state and R.string.finished means edit mode. Code compares this text instead of
     * keeping a separate boolean, so anything that rewrites the label also changes the mode.
     */
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_reset_book)
    Button btnResetBook;
    @BindView(R.id.btn_now_book)
    Button btnNowBook;
    /**
     * Hidden together with btnResetBook when isPerinfo is 1, so only the single remaining button
     * shows.
     */
    @BindView(R.id.tv_space)
    TextView tvSpace;
    /**
     * Footer inputs, looked up once from footerLayout in initView. Their numbers are in units of
     * ten thousand words: chooseBook multiplies them by 10000 and setMyLikeSetting divides the
     * saved counts by 10000 before showing them.
     */
    private RegexEditText et_max_number, et_mini_number;
    private TextView tv_mini_number;
    private View view_line;
    private TextView tv_max_number;
    /**
     * Read from the extras. The value 1 hides the reset button and relabels the screen in
     * initView, skips the cooldown in chooseExistBook and picks the R.string.text10720 toast in
     * setChooseBook.
     */
    private int isPerinfo = 0;
    /**
     * Flattened rows shown by the adapter. After the adapter is created it keeps this same list
     * object, so initDatas clears and refills it in place rather than assigning a new list.
     */
    private ArrayList<ParameterBean> parameterBeanList;

    /**
     * initView reads isPerinfo to pick the title and buttons, so these extras have to be read
     * before initView runs.
     */
    @Override
    public void getExtrasData(Bundle extras) {
        isNoHaveBook = extras.getBoolean("isNoHaveBook");
        isPerinfo = extras.getInt("isPerinfo");
    }

    /**
     * Chooses the IsRemind value passed by chooseExistBook (1 when true, 0 when false). For an
     * mpType of 1 that is not a new-book pick, setChooseBook also stores the existing-library
     * timestamp only when this is true.
     */
    boolean isNoHaveBook = false;
    @BindView(R.id.nightLinearLayout)
    LinearLayout nightLinearLayout;


    @Override
    public MyExclusiveBookPresenter initPresenter() {
        return new MyExclusiveBookPresenter();
    }

    /**
     * Runs on every return to the screen, including after a picker closes. Edits are not saved
     * here, unlike the finished tap, which calls saveChooseData; only the check flags and the
     * label are reset, then the grid is redrawn so stale delete icons disappear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 处于编辑状态时恢复为非编辑状态
        if (!TextUtils.isEmpty(headerRightTv.getText()) &&
                getString(R.string.finished).equals(headerRightTv.getText().toString())) {
            // Placeholder, arrow and separator rows carry non-empty marker strings in header, and
            // group headers carry their titles, so this test only reaches ordinary item rows that
            // hold a bean.
            for (ParameterBean bean : parameterBeanList) {
                if (TextUtils.isEmpty(bean.header) && bean.t != null) {
                    bean.t.setIscheck(false);
                }
            }
            String string = getString(R.string.text1488);
            headerRightTv.setText(string);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set to false by onNoDelay when a tap removes an item in edit mode. The next onItemClick then
     * only sets it back to true and returns, so the removal tap does not also open a picker.
     */
    boolean isActionCommonClick = true;//是否继续执行普通的点击事件
    /**
     * Built only on the first initView so the footer views, their text watchers and their
     * night-mode styling are set up once and then reused.
     */
    private View footerLayout = null;

    /**
     * Wires every listener, builds the adapter over parameterBeanList and starts the data loads.
     * The local state list is filled first, then the boy and girl label lists are requested, then
     * the saved settings. setMyLikeSetting marks state entries and resolves tag names against
     * those lists, so it can only match what has arrived by then.
     */
    @Override
    public void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        headerTitleTv.setText(getString(R.string.text1906));
        if (isPerinfo == 1) {
            gone(tvSpace, btnResetBook);
            btnNowBook.setText(R.string.text10719);
            headerTitleTv.setText(getString(R.string.text20114));
        }
        if (parameterBeanList != null) {
            parameterBeanList.clear();
        }
        parameterBeanList = new ArrayList<>();
        //退出
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        //编辑
        headerRightTv.setVisibility(View.GONE);
        headerRightTv.setText("");
        // Toggles between browsing and edit mode. Entering edit mode marks eligible items checked
        // so they show delete icons. Leaving calls saveChooseData first and then unchecks them; if
        // saveChooseData returns early (no network or over the limit) the mode still switches
        // back.
        headerRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //编辑
                if (getString(R.string.text1488).equals(headerRightTv.getText().toString())) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "编辑", "编辑", 100, 2, "", "", 0, 0, 0);
                    headerRightTv.setText(getString(R.string.finished));
                    // Skips header rows, rows without a bean, rows without a root type and rows
                    // whose root type is R.string.text1882. Only items built by initDatas for a
                    // group, which get a root type there, are switched.
                    for (ParameterBean bean : parameterBeanList) {//不是枚举，并且类型不为空，不是头布局
                        if (!bean.isHeader && bean.t != null && !TextUtils.isEmpty(bean.getRootType()) &&
                                !getString(R.string.text1882).equals(bean.getRootType())) {
                            bean.t.setIscheck(true);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                //完成
                else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "完成", "完成", 100, 3, "", "", 0, 0, 0);
                    saveChooseData();
                    String string = getString(R.string.text1488);
                    headerRightTv.setText(string);
                    for (ParameterBean bean : parameterBeanList) {//不是枚举，并且类型不为空，不是头布局
                        if (!bean.isHeader && bean.t != null && !TextUtils.isEmpty(bean.getRootType()) &&
                                !getString(R.string.text1882).equals(bean.getRootType())) {
                            bean.t.setIscheck(false);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //筛选新书
        btnResetBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "筛选新书书库", "筛选新书书库", 200, 10, "", "", 0, 0, 0);
                chooseNewBook();
            }
        });
        //从现有书库挑选
        btnNowBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "筛选现有书库", "筛选现有书库", 200, 9, "", "", 0, 0, 0);
                chooseExistBook();
            }
        });
        // Fills parameterBeanList before the adapter is created, so the first layout already shows
        // every group header with its empty placeholder before the saved settings come back.
        initDatas();
        // The five layouts are, in order: ordinary item, group header, empty placeholder,
        // show-more arrow and separator line. MyBaseSectionQuickAdapter picks among them by view
        // type.
        adapter = new SectionQuickAdapter(R.layout.item_status_view,
                R.layout.item_like_book_class_header,
                R.layout.item_exclusive_book_empty,
                R.layout.item_exclusive_book_arrow,
                R.layout.item_exclusive_book_line_view,
                parameterBeanList);
        // Ordinary items take one of four cells per row. Header, placeholder, arrow and separator
        // rows are given full width by the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Starting a drag hides the soft keyboard, so the footer word-count fields lose their
        // keyboard as soon as the user scrolls the grid.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(getWindow().getDecorView());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Taps are matched in two blocks, first by the placeholder hint text and then by the
        // header title. Each match opens the picker for that group, passes the current group list
        // as checkData, and replaces the group only when the picker returns RESULT_OK.
        adapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isActionCommonClick) {
                    isActionCommonClick = true;
                    return;
                }
                // Placeholder rows built in initDatas carry their group's hint text. This lets a
                // tap on an empty group's placeholder open the same picker as a tap on that
                // group's header.
                if (!TextUtils.isEmpty(parameterBeanList.get(position).getEmptyHintText())) {
                    if (getString(R.string.text1895).equals(parameterBeanList.get(position).getEmptyHintText())) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "选择分类", "选择分类", 200, 1, "", "", 0, 0, 0);
                        // The category, boy tag and girl tag groups share LikeBookClassActivity;
                        // the flag 1, 2 or 3 tells it which group it is editing.
                        Intent intent1 = new Intent(mContext, LikeBookClassActivity.class);
                        Bundle data = new Bundle();
                        data.putInt("flag", 1);
                        data.putSerializable("checkData", myLikeClassList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Any other result leaves the lists unchanged.
                                if (resultCode == RESULT_OK) {
                                    // The returned list replaces the whole category group. Each
                                    // bean's check flag is first set to match the current mode, so
                                    // items chosen while editing arrive already showing their
                                    // delete icon.
                                    ArrayList<ParameterBean> chooseLikeClassBeanList = (ArrayList<ParameterBean>) data.getSerializableExtra("data");
                                    for (ParameterBean bean : chooseLikeClassBeanList) {
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.t.setIscheck(true);
                                        } else {
                                            bean.t.setIscheck(false);
                                        }
                                    }
                                    myLikeClassList.clear();
                                    myLikeClassList.addAll(chooseLikeClassBeanList);
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1896).equals(parameterBeanList.get(position).getEmptyHintText())) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "选择男生标签", "选择男生标签", 200, 2, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, LikeBookClassActivity.class);
                        Bundle data = new Bundle();
                        data.putInt("flag", 2);
                        data.putSerializable("checkData", myLikeBoyList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    ArrayList<ParameterBean> chooseLikeBoyBeanList = (ArrayList<ParameterBean>) data.getSerializableExtra("data");
                                    for (ParameterBean bean : chooseLikeBoyBeanList) {
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.t.setIscheck(true);
                                        } else {
                                            bean.t.setIscheck(false);
                                        }
                                    }
                                    myLikeBoyList.clear();
                                    myLikeBoyList.addAll(chooseLikeBoyBeanList);
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1897).equals(parameterBeanList.get(position).getEmptyHintText())) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "选择女生标签", "选择女生标签", 200, 3, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, LikeBookClassActivity.class);
                        Bundle data = new Bundle();
                        data.putInt("flag", 3);
                        data.putSerializable("checkData", myLikeGirlList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    ArrayList<ParameterBean> chooseLikeGirlBeanList = (ArrayList<ParameterBean>) data.getSerializableExtra("data");
                                    for (ParameterBean bean : chooseLikeGirlBeanList) {
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.t.setIscheck(true);
                                        } else {
                                            bean.t.setIscheck(false);
                                        }
                                    }
                                    myLikeGirlList.clear();
                                    myLikeGirlList.addAll(chooseLikeGirlBeanList);
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1899).equals(parameterBeanList.get(position).getEmptyHintText())) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "选择榜单", "选择榜单", 200, 4, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, LikeRankActivity.class);
                        Bundle data = new Bundle();
                        data.putSerializable("checkData", myLikeRankList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    myLikeRankList.clear();
                                    // The rank picker returns plain names, so each name is wrapped
                                    // in a new ClassarrayBean without an id. chooseBook later maps
                                    // these names back to a rank code.
                                    ArrayList<String> chooseLikeRankBeanList = data.getStringArrayListExtra("data");
                                    for (int j = 0; j < chooseLikeRankBeanList.size(); j++) {
                                        ClassarrayBean bean = new ClassarrayBean();
                                        bean.setName(chooseLikeRankBeanList.get(j));
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.setIscheck(true);
                                        } else {
                                            bean.setIscheck(false);
                                        }
                                        myLikeRankList.add(new ParameterBean(bean));
                                    }
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1900).equals(parameterBeanList.get(position).getEmptyHintText())) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "设置喜欢关键字", "设置喜欢关键字", 200, 5, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, SetKeywordActivity.class);
                        Bundle data = new Bundle();
                        data.putBoolean("isLike", true);
                        data.putSerializable("checkData", myLikeKeyworkList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    myLikeKeyworkList.clear();
                                    // Each chosen liked keyword is also taken out of the disliked
                                    // list through removeUnLikeKeywordEepeatData, so a word is not
                                    // left in both groups. Only the first disliked entry with that
                                    // name is removed per keyword.
                                    ArrayList<String> chooseLikeKeywordList = data.getStringArrayListExtra("data");
                                    for (int j = 0; j < chooseLikeKeywordList.size(); j++) {
                                        ClassarrayBean bean = new ClassarrayBean();
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.setIscheck(true);
                                        } else {
                                            bean.setIscheck(false);
                                        }
                                        bean.setName(chooseLikeKeywordList.get(j));
                                        myLikeKeyworkList.add(new ParameterBean(bean));
                                        removeUnLikeKeywordEepeatData(chooseLikeKeywordList.get(j));
                                    }
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1902).equals(parameterBeanList.get(position).getEmptyHintText())) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "设置讨厌关键字", "设置讨厌关键字", 200, 6, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, SetKeywordActivity.class);
                        Bundle data = new Bundle();
                        data.putBoolean("isLike", false);
                        data.putSerializable("checkData", myUnLikeKeyworkList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    myUnLikeKeyworkList.clear();
                                    // Mirrors the liked-keyword path: each disliked keyword chosen
                                    // here removes the first liked keyword with the same name.
                                    ArrayList<String> chooseLikeKeywordList = data.getStringArrayListExtra("data");
                                    for (int j = 0; j < chooseLikeKeywordList.size(); j++) {
                                        ClassarrayBean bean = new ClassarrayBean();
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.setIscheck(true);
                                        } else {
                                            bean.setIscheck(false);
                                        }
                                        bean.setName(chooseLikeKeywordList.get(j));
                                        myUnLikeKeyworkList.add(new ParameterBean(bean));
                                        removeLikeKeywordEepeatData(chooseLikeKeywordList.get(j));
                                    }
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    }
                }
                // Header rows carry the group title in header, so tapping a header opens the same
                // picker as tapping that group's empty placeholder. The two branches are kept in
                // step by hand.
                if (!TextUtils.isEmpty(parameterBeanList.get(position).header)) {
                    if (getString(R.string.text1881).equals(parameterBeanList.get(position).header)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "选择分类", "选择分类", 200, 1, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, LikeBookClassActivity.class);
                        Bundle data = new Bundle();
                        data.putInt("flag", 1);
                        data.putSerializable("checkData", myLikeClassList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    ArrayList<ParameterBean> chooseLikeClassBeanList = (ArrayList<ParameterBean>) data.getSerializableExtra("data");
                                    for (ParameterBean bean : chooseLikeClassBeanList) {
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.t.setIscheck(true);
                                        } else {
                                            bean.t.setIscheck(false);
                                        }
                                    }
                                    myLikeClassList.clear();
                                    myLikeClassList.addAll(chooseLikeClassBeanList);
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1879).equals(parameterBeanList.get(position).header)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "选择男生标签", "选择男生标签", 200, 2, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, LikeBookClassActivity.class);
                        Bundle data = new Bundle();
                        data.putInt("flag", 2);
                        data.putSerializable("checkData", myLikeBoyList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    ArrayList<ParameterBean> chooseLikeBoyBeanList = (ArrayList<ParameterBean>) data.getSerializableExtra("data");
                                    for (ParameterBean bean : chooseLikeBoyBeanList) {
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.t.setIscheck(true);
                                        } else {
                                            bean.t.setIscheck(false);
                                        }
                                    }
                                    myLikeBoyList.clear();
                                    myLikeBoyList.addAll(chooseLikeBoyBeanList);
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1880).equals(parameterBeanList.get(position).header)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "选择女生标签", "选择女生标签", 200, 3, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, LikeBookClassActivity.class);
                        Bundle data = new Bundle();
                        data.putInt("flag", 3);
                        data.putSerializable("checkData", myLikeGirlList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    ArrayList<ParameterBean> chooseLikeGirlBeanList = (ArrayList<ParameterBean>) data.getSerializableExtra("data");
                                    for (ParameterBean bean : chooseLikeGirlBeanList) {
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.t.setIscheck(true);
                                        } else {
                                            bean.t.setIscheck(false);
                                        }
                                    }
                                    myLikeGirlList.clear();
                                    myLikeGirlList.addAll(chooseLikeGirlBeanList);
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1563).equals(parameterBeanList.get(position).header)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "选择榜单", "选择榜单", 200, 4, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, LikeRankActivity.class);
                        Bundle data = new Bundle();
                        data.putSerializable("checkData", myLikeRankList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    myLikeRankList.clear();
                                    ArrayList<String> chooseLikeRankBeanList = data.getStringArrayListExtra("data");
                                    for (int j = 0; j < chooseLikeRankBeanList.size(); j++) {
                                        ClassarrayBean bean = new ClassarrayBean();
                                        bean.setName(chooseLikeRankBeanList.get(j));
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.setIscheck(true);
                                        } else {
                                            bean.setIscheck(false);
                                        }
                                        myLikeRankList.add(new ParameterBean(bean));
                                    }
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1883).equals(parameterBeanList.get(position).header)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "设置喜欢关键字", "设置喜欢关键字", 200, 5, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, SetKeywordActivity.class);
                        Bundle data = new Bundle();
                        data.putBoolean("isLike", true);
                        data.putSerializable("checkData", myLikeKeyworkList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    myLikeKeyworkList.clear();
                                    ArrayList<String> chooseLikeKeywordList = data.getStringArrayListExtra("data");
                                    for (int j = 0; j < chooseLikeKeywordList.size(); j++) {
                                        ClassarrayBean bean = new ClassarrayBean();
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.setIscheck(true);
                                        } else {
                                            bean.setIscheck(false);
                                        }
                                        bean.setName(chooseLikeKeywordList.get(j));
                                        myLikeKeyworkList.add(new ParameterBean(bean));
                                        removeUnLikeKeywordEepeatData(chooseLikeKeywordList.get(j));
                                    }
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    } else if (getString(R.string.text1884).equals(parameterBeanList.get(position).header)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "设置讨厌关键字", "设置讨厌关键字", 200, 6, "", "", 0, 0, 0);
                        Intent intent1 = new Intent(mContext, SetKeywordActivity.class);
                        Bundle data = new Bundle();
                        data.putBoolean("isLike", false);
                        data.putSerializable("checkData", myUnLikeKeyworkList);
                        intent1.putExtras(data);
                        startActivityForResult(intent1, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    myUnLikeKeyworkList.clear();
                                    ArrayList<String> chooseLikeKeywordList = data.getStringArrayListExtra("data");
                                    for (int j = 0; j < chooseLikeKeywordList.size(); j++) {
                                        ClassarrayBean bean = new ClassarrayBean();
                                        // 编辑模式是否要加删除图标
                                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                                            bean.setIscheck(true);
                                        } else {
                                            bean.setIscheck(false);
                                        }
                                        bean.setName(chooseLikeKeywordList.get(j));
                                        myUnLikeKeyworkList.add(new ParameterBean(bean));
                                        removeLikeKeywordEepeatData(chooseLikeKeywordList.get(j));
                                    }
                                    // 重新初始化列表
                                    initDatas();
                                    adapter.notifyDataSetChanged();
                                    isShowHeaderRightTv();
                                }
                            }
                        });
                    }
                }
            }
        }, 1000, new HookDoubleItemClick.IAgain() {
            // Empty callback; nothing extra happens on the repeated tap this hook reports.
            @Override
            public void onAgain(BaseQuickAdapter adapter, View view, int position) {

            }
        }, new HookDoubleItemClick.INoDelay() {
            // Handles removal in edit mode. It fires for rows that hold a bean whose root type is
            // empty or differs from R.string.text1882, and only while the label equals
            // R.string.finished. The flag is cleared first, so a return at any later step still
            // makes the next onItemClick do nothing.
            @Override
            public void onNoDelay(BaseQuickAdapter adapter, View view, int position) {

                isActionCommonClick = true;
                if (parameterBeanList.get(position).t != null && (TextUtils.isEmpty(parameterBeanList.get(position).getRootType()) ||
                        !getString(R.string.text1882).equals(parameterBeanList.get(position).getRootType()))
                        && !TextUtils.isEmpty(headerRightTv.getText()) && getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                    isActionCommonClick = false;
                    String name = parameterBeanList.get(position).t.getName();
                    String rootType = parameterBeanList.get(position).getRootType();
                    // A row with a bean but no root type returns here after the flag is cleared,
                    // so nothing is removed and the following onItemClick only resets the flag.
                    if (rootType ==null){
                        return;
                    }
                    // The row leaves the flattened list first, then the first bean with the same
                    // name leaves its group list. Because initDatas rebuilds the rows from the
                    // groups afterwards, the group removal is the one that lasts. For example,
                    // tapping a boy tag named X drops the first boy-tag bean named X.
                    parameterBeanList.remove(position);
                    // 编辑模式下点击条目即从对应列表中剔除
                    if (rootType.equals(getString(R.string.text1881))) {//分类
                        for (int j = 0; j < myLikeClassList.size(); j++) {
                            if (name.equals(myLikeClassList.get(j).t.getName())) {
                                myLikeClassList.remove(j);
                                break;
                            }
                        }
                    } else if (rootType.equals(getString(R.string.text1879))) {//男生标签
                        for (int j = 0; j < myLikeBoyList.size(); j++) {
                            if (name.equals(myLikeBoyList.get(j).t.getName())) {
                                myLikeBoyList.remove(j);
                                break;
                            }
                        }
                    } else if (rootType.equals(getString(R.string.text1880))) {//女生标签
                        for (int j = 0; j < myLikeGirlList.size(); j++) {
                            if (name.equals(myLikeGirlList.get(j).t.getName())) {
                                myLikeGirlList.remove(j);
                                break;
                            }
                        }
                    } else if (rootType.equals(getString(R.string.text1563))) {//榜单
                        for (int j = 0; j < myLikeRankList.size(); j++) {
                            if (name.equals(myLikeRankList.get(j).t.getName())) {
                                myLikeRankList.remove(j);
                                break;
                            }
                        }
                    } else if (rootType.equals(getString(R.string.text1883))) {//设置喜欢关键字
                        for (int j = 0; j < myLikeKeyworkList.size(); j++) {
                            if (name.equals(myLikeKeyworkList.get(j).t.getName())) {
                                myLikeKeyworkList.remove(j);
                                break;
                            }
                        }
                    } else if (rootType.equals(getString(R.string.text1884))) {//设置讨厌关键字
                        for (int j = 0; j < myUnLikeKeyworkList.size(); j++) {
                            if (name.equals(myUnLikeKeyworkList.get(j).t.getName())) {
                                myUnLikeKeyworkList.remove(j);
                                break;
                            }
                        }
                    }
                    // 重新初始化列表
                    initDatas();
                    adapter.notifyDataSetChanged();
                }
            }
        }));
        // A long press on an eligible item while browsing switches the whole screen into edit
        // mode, the same as the right header button. It returns false, so the long press is not
        // consumed.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "长按", "长按", 100, 3, "", "", 0, 0, 0);
                if (!parameterBeanList.get(position).isHeader && parameterBeanList.get(position).t != null &&
                        !getString(R.string.text1882).equals(parameterBeanList.get(position).getRootType()) && !TextUtils.isEmpty(headerRightTv.getText()) && getString(R.string.text1488).equals(headerRightTv.getText().toString())) {//条目长按
                    for (ParameterBean bean : parameterBeanList) { //不是枚举，并且类型不为空，不是头布局
                        if (TextUtils.isEmpty(bean.header) && bean.t != null && !getString(R.string.text1882).equals(bean.getRootType())) {
                            bean.t.setIscheck(true);
                        }
                    }
                    String string = getString(R.string.finished);
                    headerRightTv.setText(string);

                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        // Only arrow rows register child clicks (in convertArrow). allChecked true means the group
        // is expanded, so a tap collapses it; otherwise the tap expands it. arrowType 1, 2 and 3
        // pick the category, boy and girl groups.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (!TextUtils.isEmpty(parameterBeanList.get(position).header) &&
                        "solvovex_arrow".equals(parameterBeanList.get(position).header)) {
                    if (parameterBeanList.get(position).getArrowType() == 1) {
                        if (parameterBeanList.get(position).isAllChecked()) {
                            isShowLikeClass = false;
                        } else {
                            isShowLikeClass = true;
                        }
                    } else if (parameterBeanList.get(position).getArrowType() == 2) {
                        if (parameterBeanList.get(position).isAllChecked()) {
                            isShowLikeBoyClass = false;
                        } else {
                            isShowLikeBoyClass = true;
                        }
                    } else if (parameterBeanList.get(position).getArrowType() == 3) {
                        if (parameterBeanList.get(position).isAllChecked()) {
                            isShowLikeGirlClass = false;
                        } else {
                            isShowLikeGirlClass = true;
                        }
                    }
                    // 重新初始化列表
                    initDatas();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Pull-to-refresh only reloads the saved settings. The spinner is finished at once instead
        // of waiting for the reply, and with no network the current lists are kept.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // 默认为“编辑”
                headerRightTv.setText(getString(R.string.text1488));
                myLikeClassList.clear();
                myLikeBoyList.clear();
                myLikeGirlList.clear();
                myLikeRankList.clear();
                myLikeKeyworkList.clear();
                myUnLikeKeyworkList.clear();
                getMyLikeSetting();
            }
        });

        // The footer is inflated detached and configured once. addFooterView below attaches it to
        // the adapter.
        if (footerLayout == null) {
            footerLayout = getLayoutInflater().inflate(R.layout.item_exclusive_book_footer, null);
            et_max_number = footerLayout.findViewById(R.id.et_max_number);
            et_mini_number = footerLayout.findViewById(R.id.et_mini_number);
            tv_mini_number = footerLayout.findViewById(R.id.tv_mini_number);
            tv_max_number = footerLayout.findViewById(R.id.tv_max_number);
            view_line = footerLayout.findViewById(R.id.view_line);

            TextView tv_wxhd_1 = footerLayout.findViewById(R.id.tv_wxhd_1);
            TextView tv_wxhd_2 = footerLayout.findViewById(R.id.tv_wxhd_2);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, tv_wxhd_1);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_1, tv_wxhd_2);

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, et_mini_number, et_max_number);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_mini_number, tv_max_number);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_999999, R.color.night_coloe_1, et_mini_number, et_max_number);
            setbackgroundColor_edit(et_max_number);
            setbackgroundColor_edit(et_mini_number);
            setbackgroundColor_545454(view_line);

            et_max_number.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "最多字数", "最多字数", 200, 8, "", "", 0, 0, 0);
                }
            }));

            et_mini_number.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("定制我的专属书库", "最少字数", "最少字数", 200, 7, "", "", 0, 0, 0);
                }
            }));
            // 限制字数
            et_max_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Clamps values above 2000. For example, typing "2500" gives length 4 and 2500 >
                // 2000, so the text becomes "2000". Setting "2000" fires the watcher again, but
                // 2000 is not greater than 2000, so it stops there. Three-digit input such as
                // "999" is never checked. Non-numeric text throws a parse error that is swallowed
                // and leaves the text unchanged.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // 限制字数
                        if (s.length() > 3 && Integer.parseInt(s.toString()) > 2000) {
                            et_max_number.setText("2000");
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et_mini_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Same 2000 clamp as the maximum field, applied to the minimum field.
                        if (s.length() > 3 && Integer.parseInt(s.toString()) > 2000) {
                            et_mini_number.setText("2000");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et_max_number.setHint(getString(R.string.text1885));
        }

        // Attached on each initView call; the footer itself is only built the first time.
        adapter.addFooterView(footerLayout);
        // 获取状态列表
        getLikeStateList();
        // 获取女生列表
        getGirlList();
        // 获取男生列表
        getBoyList();
        //获取个人喜好配置
        getMyLikeSetting();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
    }

    /**
     * 移除不喜欢关键字重复数据
     *
     * @param name 关键字
     * @return true 删除成功 false删除失败
     */
    public boolean removeUnLikeKeywordEepeatData(String name) {
        // Removes only the first disliked entry whose name equals name and returns true. It
        // returns false when the list is null or empty or no name matches. Entries without a bean
        // are skipped, and name must not be null because equals is called on it.
        if (myUnLikeKeyworkList != null && myUnLikeKeyworkList.size() > 0) {
            for (int i = 0; i < myUnLikeKeyworkList.size(); i++) {
                if (myUnLikeKeyworkList.get(i).t != null) {
                    if (name.equals(myUnLikeKeyworkList.get(i).t.getName())) {
                        myUnLikeKeyworkList.remove(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 移除喜欢关键字重复数据
     *
     * @param name 关键字
     * @return true 删除成功 false删除失败
     */
    public boolean removeLikeKeywordEepeatData(String name) {
        // Same rules as removeUnLikeKeywordEepeatData, applied to the liked list: first match
        // only, false when nothing is removed, and name must not be null.
        if (myLikeKeyworkList != null && myLikeKeyworkList.size() > 0) {
            for (int i = 0; i < myLikeKeyworkList.size(); i++) {
                if (myLikeKeyworkList.get(i).t != null) {
                    if (name.equals(myLikeKeyworkList.get(i).t.getName())) {
                        myLikeKeyworkList.remove(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取个人喜好配置
     */
    private void getMyLikeSetting() {
        // Shows the connection toast and makes no request when offline. The reply arrives later in
        // setMyLikeSetting.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        presenter.getMyLikeSetting(3);
    }

    /**
     * 有已选数据时显示右上角编辑按钮，否则隐藏
     */
    private void isShowHeaderRightTv() {
        // The disliked list counts too, so disliked keywords alone are enough to show the button.
        // The label is reset to browsing only when the button goes from hidden to shown. If it is
        // already visible its current mode is kept, so a selection made while editing stays in
        // edit mode.
        if (myLikeClassList.size() > 0 || myLikeBoyList.size() > 0 || myLikeGirlList.size() > 0
                || myLikeRankList.size() > 0 || myLikeKeyworkList.size() > 0 || myUnLikeKeyworkList.size() > 0) {
            if (headerRightTv.getVisibility() == View.GONE) {
                //默认为“编辑”
                headerRightTv.setText(getString(R.string.text1488));
                headerRightTv.setVisibility(View.VISIBLE);
            }

        } else {
            headerRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * 保存挑选的数据
     */
    private void saveChooseData() {
        // Offline, or with more than 32 selections, it shows a toast and returns without calling
        // the presenter. chooseBook can still reject the request on word counts or on an empty
        // selection, each with its own toast.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        //是否超出最多类目数量
        boolean maxLimit = isMaxLimit();
        if (maxLimit) {//超出上限
            ToastUtils.showShort(getString(R.string.text1886));
            return;
        }
        // 编辑完成后同步一次个人喜好配置
        chooseBook(4, 1000);
    }

    /**
     * Created lazily with the minute-of-hour pattern. Only chooseNewBook uses it, to format the
     * minutes left over after whole hours.
     */
    SimpleDateFormat sdf = null;
    /**
     * Set only when a new-library pick is actually sent. setChooseBook uses it for mpType 1 to
     * decide which cooldown timestamp to store.
     */
    private boolean isClickChooseNewBook = false;//是否点了筛选新书

    /**
     * 筛选新书书库
     */
    private void chooseNewBook() {
        // The cooldown is six hours, 21,600,000 ms, measured from the stored
        // "sp_choose_new_book_time". A stored 0 means the timestamp was never set or was reset by
        // onTableChangeEvent, so the request goes ahead.
        if (sdf == null) sdf = new SimpleDateFormat("mm");
        long misTime = SPUtils.getInstance().getLong("sp_choose_new_book_time", 0);
        if (misTime == 0 || System.currentTimeMillis() - misTime >= (1000 * 60 * 60 * 6)) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            //是否超出最多类目数量
            boolean maxLimit = isMaxLimit();
            if (maxLimit) {//超出上限
                ToastUtils.showShort(getString(R.string.text1886));
                return;
            }
            isClickChooseNewBook = true;//是否点了筛选新书
            chooseBook(1, 1);
        } else {
            // Worked example: 2 h 35 min after the last pick, elapsed is 9,300,000 ms and
            // resultTime is 12,300,000 ms. hour is 3, and formatting that duration as minutes
            // gives "25". A "00" minute part becomes empty and "05" becomes "5", so the popup
            // never shows a leading zero.
            long time = System.currentTimeMillis() - misTime;
            long oldTime = 1000 * 60 * 60 * 6;
            long resultTime = oldTime - time;//还剩时间
            long hour = resultTime / 60 / 60 / 1000;
            if (hour > 0) {
                String mSdf = sdf.format(new Date(resultTime));
                try {
                    if ("00".equals(mSdf)) mSdf = "";
                    else if (mSdf.length() == 2 && mSdf.startsWith("0")) {
                        mSdf = mSdf.substring(1, mSdf.length());
                    }
                } catch (Exception ignored) {

                }
                showXpopup(getString(R.string.text1887), getString(R.string.text1888), hour + "", "" + mSdf);
            } else {
                // With less than an hour left only minutes are shown. For example, 1,500,000 ms
                // left gives 25 and an empty hour field.
                showXpopup(getString(R.string.text1887), getString(R.string.text1888), "", "" + resultTime / 60 / 1000);
            }
        }

    }

    /**
     * 从现有书库挑选
     */
    private void chooseExistBook() {
        // Debug builds and the isPerinfo == 1 mode skip the 30-minute cooldown but still need a
        // network and must stay within the limit.
        if (AppUtils.isApkInDebug() || isPerinfo == 1) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            //是否超出最多类目数量
            boolean maxLimit = isMaxLimit();
            if (maxLimit) {//超出上限
                ToastUtils.showShort(getString(R.string.text1886));
                return;
            }
            if (isNoHaveBook) {
                chooseBook(1, 1);
            } else {
                chooseBook(1, 0);
            }
        } else {
            // The cooldown is 30 minutes, 1,800,000 ms, measured from the stored
            // "sp_choose_exist_book_time", with 0 meaning no wait.
            long misTime = SPUtils.getInstance().getLong("sp_choose_exist_book_time", 0);
            if (misTime == 0 || (System.currentTimeMillis() - misTime) >= (1000 * 60 * 30)) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                //是否超出最多类目数量
                boolean maxLimit = isMaxLimit();
                if (maxLimit) {//超出上限
                    ToastUtils.showShort(getString(R.string.text1886));
                    return;
                }
                if (isNoHaveBook) {
                    chooseBook(1, 1);
                } else {
                    chooseBook(1, 0);
                }
            } else {
                // Example: 12 minutes after the last pick the popup shows 18. When less than a
                // full minute is left, minute is 0 and the tap does nothing at all.
                long time = System.currentTimeMillis() - misTime;
                long oldTime = 1000 * 60 * 30;
                long resultTime = oldTime - time;//还剩时间
                long minute = resultTime / 60 / 1000;
                if (minute > 0) {
                    showXpopup(getString(R.string.text1887), getString(R.string.text1889), "", "" + minute);
                }
            }
        }
    }

    /**
     * 是否超出最多类目数量
     *
     * @return true:超出最多类目数量false:未超出最多类目数量
     */
    private boolean isMaxLimit() {
        // Disliked keywords and serial states are not counted. Example: 10 categories, 8 boy tags,
        // 8 girl tags, 4 ranks and 3 liked keywords add up to 33, which is over 32, so the request
        // is refused. Exactly 32 is allowed.
        return myLikeClassList.size() + myLikeBoyList.size() + myLikeGirlList.size() + myLikeRankList.size() + myLikeKeyworkList.size() > 32;
    }

    /**
     * 定制书库接口
     *
     * @param mpType   类型
     * @param IsRemind 提醒标识
     */
    private void chooseBook(int mpType, int IsRemind) {
        //最多字数已设置
        String max_word_count = "";
        //最少字数已设置
        String min_word_count = "";
        if (footerLayout != null) {
            // Looks the fields up again from the footer if they are not yet set.
            if (et_mini_number == null || et_max_number == null) {
                et_mini_number = footerLayout.findViewById(R.id.et_mini_number);
                et_max_number = footerLayout.findViewById(R.id.et_max_number);
            }
            // 获取用户设置最少字数和最多字数
            if (!TextUtils.isEmpty(et_mini_number.getText())) {
                // Converts the field's units into a word count, for example "50" becomes "500000".
                // An empty field leaves the count empty, and empty counts are sent as "0" further
                // down.
                min_word_count = Integer.parseInt(et_mini_number.getText().toString()) * 10000 + "";
            }
            // 获取用户设置最少字数和最多字数
            if (!TextUtils.isEmpty(et_max_number.getText())) {
                max_word_count = Integer.parseInt(et_max_number.getText().toString()) * 10000 + "";
            }
        }
        //变量-已设置最少字数
        int minus = 0;
        //变量-已设置最多字数
        int maxus = 0;
        // Runs only when both fields are set. Above 20,000,000 (a field value over 2000) shows
        // R.string.text1890. A gap under 100,000 shows R.string.text1891; for example, min 5 and
        // max 12 give 120,000 − 50,000 = 70,000, which is refused.
        if (!TextUtils.isEmpty(min_word_count) && !TextUtils.isEmpty(max_word_count)) {
            try {
                minus = Integer.parseInt(min_word_count);
                maxus = Integer.parseInt(max_word_count);
                if (maxus > 20000000) {
                    ToastUtils.showShort(getString(R.string.text1890));
                    return;
                }
                if ((maxus - minus) < 100000) {
                    ToastUtils.showShort(getString(R.string.text1891));
                    return;
                }
            } catch (Exception e) {
                ToastUtils.showShort(getString(R.string.text1892));
                return;
            }
        }

        // An empty field is sent as "0". The maximum is checked again on its own: a maximum below
        // 100,000, i.e. a field value under 10, is refused even when no minimum is set. The
        // minimum alone has no further check.
        if (TextUtils.isEmpty(min_word_count)) {
            min_word_count = "0";
        }
        if (TextUtils.isEmpty(max_word_count)) {
            max_word_count = "0";
        } else {
            try {
                maxus = Integer.parseInt(max_word_count);
                if (maxus > 20000000) {
                    ToastUtils.showShort(getString(R.string.text1890));
                    return;
                }
                if (maxus < 100000) {
                    ToastUtils.showShort(getString(R.string.text1891));
                    return;
                }
            } catch (Exception e) {
                ToastUtils.showShort(getString(R.string.text1893));
                return;
            }
        }

        // At least one category, tag, rank or liked keyword is required. Disliked keywords or
        // serial states alone show R.string.text1894.
        if ((myLikeClassList.size() + myLikeBoyList.size() + myLikeGirlList.size() + myLikeRankList.size()
                + myLikeKeyworkList.size()) < 1) {
            ToastUtils.showShort(getString(R.string.text1894));
            return;
        }
        String IMEI = "";
        // Uses the stored SP_IMEI value, falls back to SP_OAID, and sends an empty string when
        // neither is at least 5 characters long or reading them throws.
        try {//默认从SP中取IMEI，没有则取OAID
            IMEI = SPUtils.getInstance().getString(Constants.SP_IMEI);
            if (TextUtils.isEmpty(IMEI) || IMEI.length() < 5) {
                IMEI = SPUtils.getInstance().getString(Constants.SP_OAID);
                if (TextUtils.isEmpty(IMEI) || IMEI.length() < 5) {
                    IMEI = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            IMEI = "";
        }

        String KeyWordNo = "";
        // Builds "a,b,c" from the disliked names by adding a comma after each name and cutting the
        // final one off. An empty list stays an empty string.
        for (ParameterBean bean : myUnLikeKeyworkList) {
            KeyWordNo += bean.t.getName() + ",";
        }
        if (KeyWordNo.length() > 0) {
            KeyWordNo = KeyWordNo.substring(0, KeyWordNo.length() - 1);
        }

        try {//解决中文乱码
            // URL-encodes the joined names in the GB2312 charset, so the separating commas become
            // %2C and spaces become +. If the charset is unsupported, the unencoded text is sent.
            KeyWordNo = URLEncoder.encode(KeyWordNo, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String key = "";
        for (ParameterBean bean : myLikeKeyworkList) {
            key += bean.t.getName() + ",";
        }
        if (key.length() > 0) {
            key = key.substring(0, key.length() - 1);
        }
        try {//解决中文乱码
            key = URLEncoder.encode(key, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String tag = "";
        // 挑相同标签
        for (ParameterBean bean : myLikeBoyList) {
            tag = tag + bean.t.getId() + ",";
        }
        for (ParameterBean bean : myLikeGirlList) {
            tag = tag + bean.t.getId() + ",";
        }
        if (tag.length() > 0) {
            tag = tag.substring(0, tag.length() - 1);
        }
        String type = "";
        for (ParameterBean bean : myLikeClassList) {
            type = type + bean.t.getId() + ",";
        }
        if (type.length() > 0) {
            type = type.substring(0, type.length() - 1);
        }
        // 榜单：未设置时为"0"
        String minOrMaxNumber = "0";
        if (myLikeRankList.size() >= 1) {//已设置
            int size = myLikeRankList.size();
            if (size == 1) {
                if (getString(R.string.text1559).equals(myLikeRankList.get(0).t.getName())) {
                    minOrMaxNumber = "1";
                } else if (getString(R.string.text1561).equals(myLikeRankList.get(0).t.getName())) {
                    minOrMaxNumber = "2";
                } else {
                    minOrMaxNumber = "";
                }
            } else if (size == 2) {
                minOrMaxNumber = "3";
            } else {
                minOrMaxNumber = "";
            }
        }
        // 选中的连载状态
        String isSerieString = "";
        // Only state entries whose check flag was set (by setMyLikeSetting) add their id.
        for (ParameterBean bean : myLikeStateList) {
            if (bean.t.isIscheck()) {
                isSerieString += bean.t.getId() + ",";
            }
        }
        if (isSerieString.length() > 0) {
            isSerieString = isSerieString.substring(0, isSerieString.length() - 1);
        }

        presenter.getChooseNewBook(mpType, IsRemind, IMEI, max_word_count, min_word_count, KeyWordNo, key, tag, type,
                minOrMaxNumber, isSerieString);
    }

    /**
     * Rebuilds every row from the group lists in a fixed order: categories, boy tags, girl tags,
     * liked keywords, disliked keywords, ranks. Each group is a header row, then its items or one
     * placeholder row, then a separator row. The first three groups collapse when they hold nine
     * or more items. Callers then call notifyDataSetChanged, because this method only changes the
     * list.
     */
    public void initDatas() {
        if (parameterBeanList == null) {
            return;
        }
        parameterBeanList.clear();
        // 喜欢的分类
        parameterBeanList.add(new ParameterBean(true, getString(R.string.text1881), getString(R.string.text21002),
                String.format(getString(R.string.text21000), "15"), R.mipmap.exclusive_like_class));
        // Under 9 items all are shown. Exactly 8 in edit mode also goes through setLastDataCheck.
        // From 9 items on, the isShowLikeClass flag picks between the full list and the first 8,
        // each followed by an arrow row.
        if (myLikeClassList.size() < 1) {
            parameterBeanList.add(new ParameterBean(false, "solvovex_empty", R.mipmap.exclusive_empty_like_boy, getString(R.string.text1895)));
        } else if (myLikeClassList.size() < 9) {
            for (ParameterBean bean : myLikeClassList) {
                bean.setRootType(getString(R.string.text1881));
            }
            setLastDataCheck(myLikeClassList);
            parameterBeanList.addAll(myLikeClassList);
        } else {
            // Expanded view: every bean's check flag is set to match the current mode before being
            // shown, and the arrow row is marked allChecked so convertArrow draws the collapse
            // state.
            if (isShowLikeClass) {
                for (ParameterBean bean : myLikeClassList) {
                    if (!TextUtils.isEmpty(headerRightTv.getText())) {
                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                            bean.t.setIscheck(true);
                        } else {
                            bean.t.setIscheck(false);
                        }
                    }
                    bean.setRootType(getString(R.string.text1881));
                }
                parameterBeanList.addAll(myLikeClassList);
                ParameterBean parameterBean = new ParameterBean(false, "solvovex_arrow");
                parameterBean.setArrowType(1);
                parameterBean.setAllChecked(true);
                parameterBeanList.add(parameterBean);
            } else {
                // Collapsed view: subList is a view over the group, so the flags set here change
                // the same beans the group holds. For example, with 12 categories the grid shows
                // items 1–8 and a show-more arrow, and items 9–12 keep whatever flags they had.
                List<ParameterBean> collect = myLikeClassList.subList(0, 8);
                for (ParameterBean bean : collect) {
                    if (!TextUtils.isEmpty(headerRightTv.getText())) {
                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                            bean.t.setIscheck(true);
                        } else {
                            bean.t.setIscheck(false);
                        }
                    }
                    bean.setRootType(getString(R.string.text1881));
                }

                parameterBeanList.addAll(collect);
                ParameterBean parameterBean = new ParameterBean(false, "solvovex_arrow");
                parameterBean.setArrowType(1);
                parameterBean.setAllChecked(false);
                parameterBeanList.add(parameterBean);
            }
        }
        // Every group ends with a separator row so the sections stay apart whatever their size.
        parameterBeanList.add(new ParameterBean(false, "solvovex_line"));
        // 男生标签
        parameterBeanList.add(new ParameterBean(true, getString(R.string.text1879), getString(R.string.text21002),
                String.format(getString(R.string.text21000), "15"), R.mipmap.exclusive_like_boy));
        if (myLikeBoyList.size() < 1) {
            parameterBeanList.add(new ParameterBean(false, "solvovex_empty", R.mipmap.exclusive_empty_like_boy, getString(R.string.text1896)));
        } else if (myLikeBoyList.size() < 9) {
            for (ParameterBean bean : myLikeBoyList) {
                bean.setRootType(getString(R.string.text1879));
            }
            setLastDataCheck(myLikeBoyList);
            parameterBeanList.addAll(myLikeBoyList);
        } else {
            if (isShowLikeBoyClass) {
                for (ParameterBean bean : myLikeBoyList) {
                    if (!TextUtils.isEmpty(headerRightTv.getText())) {
                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                            bean.t.setIscheck(true);
                        } else {
                            bean.t.setIscheck(false);
                        }
                    }
                    bean.setRootType(getString(R.string.text1879));
                }
                parameterBeanList.addAll(myLikeBoyList);
                ParameterBean parameterBean = new ParameterBean(false, "solvovex_arrow");
                parameterBean.setArrowType(2);
                parameterBean.setAllChecked(true);
                parameterBeanList.add(parameterBean);
            } else {
                List<ParameterBean> collect = myLikeBoyList.subList(0, 8);
                for (ParameterBean bean : collect) {
                    if (!TextUtils.isEmpty(headerRightTv.getText())) {
                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                            bean.t.setIscheck(true);
                        } else {
                            bean.t.setIscheck(false);
                        }
                    }
                    bean.setRootType(getString(R.string.text1879));
                }

                parameterBeanList.addAll(collect);
                ParameterBean parameterBean = new ParameterBean(false, "solvovex_arrow");
                parameterBean.setArrowType(2);
                parameterBean.setAllChecked(false);
                parameterBeanList.add(parameterBean);
            }
        }
        parameterBeanList.add(new ParameterBean(false, "solvovex_line"));
        // 女生标签
        parameterBeanList.add(new ParameterBean(true, getString(R.string.text1880), getString(R.string.text21002),
                String.format(getString(R.string.text21000), "15"), R.mipmap.exclusive_like_girl));
        if (myLikeGirlList.size() < 1) {
            parameterBeanList.add(new ParameterBean(false, "solvovex_empty", R.mipmap.exclusive_empty_like_boy, getString(R.string.text1897)));
        } else if (myLikeGirlList.size() < 9) {
            for (ParameterBean bean : myLikeGirlList) {
                bean.setRootType(getString(R.string.text1880));
            }
            setLastDataCheck(myLikeGirlList);
            parameterBeanList.addAll(myLikeGirlList);
        } else {
            if (isShowLikeGirlClass) {
                for (ParameterBean bean : myLikeGirlList) {
                    if (!TextUtils.isEmpty(headerRightTv.getText())) {
                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                            bean.t.setIscheck(true);
                        } else {
                            bean.t.setIscheck(false);
                        }
                    }
                    bean.setRootType(getString(R.string.text1880));
                }
                parameterBeanList.addAll(myLikeGirlList);
                ParameterBean parameterBean = new ParameterBean(false, "solvovex_arrow");
                parameterBean.setArrowType(3);
                parameterBean.setAllChecked(true);
                parameterBeanList.add(parameterBean);
            } else {
                List<ParameterBean> collect = myLikeGirlList.subList(0, 8);
                for (ParameterBean bean : collect) {
                    if (!TextUtils.isEmpty(headerRightTv.getText())) {
                        if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                            bean.t.setIscheck(true);
                        } else {
                            bean.t.setIscheck(false);
                        }
                    }
                    bean.setRootType(getString(R.string.text1880));
                }

                parameterBeanList.addAll(collect);
                ParameterBean parameterBean = new ParameterBean(false, "solvovex_arrow");
                parameterBean.setArrowType(3);
                parameterBean.setAllChecked(false);
                parameterBeanList.add(parameterBean);
            }
        }
        parameterBeanList.add(new ParameterBean(false, "solvovex_line"));
        //设置喜欢关键字
        parameterBeanList.add(new ParameterBean(true, getString(R.string.text1883), getString(R.string.wy_read_setting),
                String.format(getString(R.string.text21001), "10"), R.mipmap.exclusive_like_keyword));
        // The keyword and rank groups never collapse; all their items are shown whatever their
        // number.
        if (myLikeKeyworkList.size() < 1) {
            parameterBeanList.add(new ParameterBean(false, "solvovex_empty", R.mipmap.exclusive_empty_like_boy, getString(R.string.text1900)));
        } else {
            for (ParameterBean bean : myLikeKeyworkList) {
                bean.setRootType(getString(R.string.text1883));
            }
            parameterBeanList.addAll(myLikeKeyworkList);
        }
        parameterBeanList.add(new ParameterBean(false, "solvovex_line"));
        //设置讨厌关键字
        parameterBeanList.add(new ParameterBean(true, getString(R.string.text1884), getString(R.string.wy_read_setting),
                String.format(getString(R.string.text21001), "10"), R.mipmap.exclusive_unlike_keyword));
        if (myUnLikeKeyworkList.size() < 1) {
            parameterBeanList.add(new ParameterBean(false, "solvovex_empty", R.mipmap.exclusive_empty_like_boy, getString(R.string.text1902)));
        } else {
            for (ParameterBean bean : myUnLikeKeyworkList) {
                bean.setRootType(getString(R.string.text1884));
            }

            parameterBeanList.addAll(myUnLikeKeyworkList);
        }
        // 分隔线
        parameterBeanList.add(new ParameterBean(false, "solvovex_line"));
        // 榜单
        parameterBeanList.add(new ParameterBean(true, getString(R.string.text1563), getString(R.string.text1898), "", R.mipmap.exclusive_like_rank));
        if (myLikeRankList.size() < 1) {
            parameterBeanList.add(new ParameterBean(false, "solvovex_empty", R.mipmap.exclusive_empty_like_boy, getString(R.string.text1899)));
        } else {
            for (ParameterBean bean : myLikeRankList) {
                bean.setRootType(getString(R.string.text1563));
            }
            parameterBeanList.addAll(myLikeRankList);
        }
        parameterBeanList.add(new ParameterBean(false, "solvovex_line"));
    }

    /**
     * 编辑状态下列表恰为8项时，最后一项也要选中
     */
    private void setLastDataCheck(List<ParameterBean> myLockList) {
        // Lists shorter or longer than 8 are not touched here, and a flag is only ever turned on.
        // Note that the first test checks the resource string, not the header label.
        if (!TextUtils.isEmpty(getString(R.string.finished)) &&
                getString(R.string.finished).equals(headerRightTv.getText().toString())
                && myLockList.size() == 8) {
            ClassarrayBean t = myLockList.get(myLockList.size() - 1).t;
            if (!t.isIscheck()) t.setIscheck(true);
        }
    }

    /**
     * 显示倒计时弹窗
     */
    private void showXpopup(String title, String str, String world1, String world2) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.xpop_dialog_screen_countdown,
                new FrameLayout(this), false);
        TextView tvHour = contentView.findViewById(R.id.tv_hour);
        TextView tvHourStr = contentView.findViewById(R.id.tv_hour_str);
        TextView tvMinute = contentView.findViewById(R.id.tv_minute);
        TextView tvMinuteStr = contentView.findViewById(R.id.tv_minute_str);
        ImageView iv_header = contentView.findViewById(R.id.iv_header);
        ImageView iv_centre = contentView.findViewById(R.id.iv_center);
        ImageView iv_footer = contentView.findViewById(R.id.iv_footer);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_subtitle = contentView.findViewById(R.id.tv_subtitle);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_title, tv_subtitle);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.xpop_screen_countdown_header, R.mipmap.xpop_screen_countdown_header_ah, iv_header);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.xpop_screen_countdown_centre, R.mipmap.xpop_screen_countdown_centre_ah, iv_centre);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.xpop_screen_countdown_footer, R.mipmap.xpop_screen_countdown_footer_ah, iv_footer);

        RelativeLayout night_view = contentView.findViewById(R.id.night_view);
        // The dimming overlay follows the reader's night-mode setting read now, not the activity's
        // nightMode field.
        if (ReadSettingManager.getInstance().isNightMode()) {
            visible(night_view);
        } else {
            gone(night_view);
        }

        if (!TextUtils.isEmpty(world1)) {//小时
            tvHour.setText(world1);
            tvHourStr.setText(getString(R.string.read_duration_009));
        }
        if (!TextUtils.isEmpty(world2)) {//分钟
            tvMinute.setText(world2);
            tvMinuteStr.setText(getString(R.string.read_duration_010));
        }

        new BaseDialog.Builder<>(this)
                .setContentView(contentView)
                .setAnimStyle(0)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_subtitle, str)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_know, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Filled lazily from the first entry of the local class JSON by getLikeClassName. It stays
     * null if that JSON gives no entries.
     */
    private List<ClassarrayBean> mClassArrayBeanList = null;

    // 是否显示喜欢的分类更多
    private boolean isShowLikeClass = false;

    // 是否显示喜欢的男生标签更多
    private boolean isShowLikeBoyClass = false;

    // 是否显示喜欢的女生标签更多
    private boolean isShowLikeGirlClass = false;

    /**
     * The group lists are the source of truth for the selections. parameterBeanList is only a
     * flattened copy rebuilt from them by initDatas, and the pickers and chooseBook read these
     * lists directly.
     */
    ArrayList<ParameterBean> myLikeClassList = new ArrayList<>();
    ArrayList<ParameterBean> myLikeBoyList = new ArrayList<>();
    ArrayList<ParameterBean> myLikeGirlList = new ArrayList<>();
    ArrayList<ParameterBean> myLikeRankList = new ArrayList<>();
    ArrayList<ParameterBean> myLikeKeyworkList = new ArrayList<>();
    ArrayList<ParameterBean> myUnLikeKeyworkList = new ArrayList<>();
    /**
     * Filled once in initView by getLikeStateList. setMyLikeSetting marks entries by id and
     * chooseBook sends the marked ids; these entries are never shown in the grid.
     */
    ArrayList<ParameterBean> myLikeStateList = new ArrayList<>();
    /**
     * Filled by setKindBeanList when the label requests return. setMyLikeSetting resolves tag ids
     * against them, so an id whose list has not arrived yet is dropped.
     */
    List<KindBean> boyList = new ArrayList<>();
    private List<KindBean> girlList = new ArrayList<>();
    /**
     * 本地连载状态列表
     */
    private List<ClassFilterBean.ClassarrayBean> mLocalLikeStateList = null;

    @Override
    public void setOnCodeError(BaseResponse bean) {
        super.setOnCodeError(bean);
    }

    @Override
    public void setOnError(int code, String message) {
        super.setOnError(code, message);
    }

    /**
     * Obtained lazily from DbHelper's session. Both the search-history read and the clearing share
     * it.
     */
    private SearchRecordKeyWordModelDao searchRecordKeyWordModelDao;

    /**
     * Success callback for every chooseBook request. It first resets the application's
     * search-record flag and clears stored search history. A value of 1000 stops there, with no
     * timestamp, toast or close. Otherwise it stores the matching cooldown start, shows the
     * success toast and closes with RESULT_OK.
     */
    @Override
    public void setChooseBook(int mpType) {
        //筛新书成功
        //筛现有书库成功
        SolvovexBookApplication.getInstance().setNewSearchRecord(false);
        clearSearchRecordKeyword();

        if (mpType == 1000) {
            return;
        }

        // For 1, the new-library timestamp is stored if chooseNewBook sent the request. Otherwise
        // the existing-library one is stored, but only when isNoHaveBook is set. For 0 the
        // existing-library timestamp is always stored; other values store nothing.
        if (mpType == 1) {
            if (!isClickChooseNewBook) {
                if (isNoHaveBook) {
                    SPUtils.getInstance().put("sp_choose_exist_book_time", System.currentTimeMillis());
                }
            } else {
                SPUtils.getInstance().put("sp_choose_new_book_time", System.currentTimeMillis());
            }
        } else if (mpType == 0) {
            SPUtils.getInstance().put("sp_choose_exist_book_time", System.currentTimeMillis());
        }

        ToastUtils.showShort(getString(isPerinfo == 1 ? R.string.text10720 : R.string.text1904));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 筛选到主界面清除历史关键字
     */
    private void clearSearchRecordKeyword() {
        // If no DAO session exists, nothing is deleted. deleteAll removes every search record, not
        // just the ones turned into keywords.
        if (searchRecordKeyWordModelDao == null) {
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            if (daoSession != null)
                searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
        }
        if (searchRecordKeyWordModelDao != null) searchRecordKeyWordModelDao.deleteAll();
    }


    /**
     * 关键字是否不在喜欢关键字列表中
     */
    private boolean isIntoLikeKeyword(String name) {
        // Exact, case-sensitive match on the bean name. Callers enforce the cap of 10 themselves;
        // this only reports whether the name is absent.
        for (ParameterBean keyBean : myLikeKeyworkList) {
            if (name.equals(keyBean.t.getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two paths. An empty profile (no category ids, no tag ids, no liked names, rank 0) is seeded
     * from the stored gender choice and recent searches. Otherwise the saved groups are rebuilt
     * and merged with search history. Both paths append to the group lists, so onRefresh clears
     * them first, and both end by rebuilding the rows.
     */
    @Override
    public void setMyLikeSetting(MyLikeSetBean bean) {
        if (TextUtils.isEmpty(bean.getSubCategoryIDs()) && TextUtils.isEmpty(bean.getTagIDs()) &&
                TextUtils.isEmpty(bean.getNames4Like()) && bean.getOrderby() == 0) {// 数据为空
            //默认读取sex_kind和sex_kind_sex
            String sex_kind_sex = SPUtils.getInstance().getString("sex_kind_sex");
            // Only a stored choice that matches the boy or girl label (resource text or the
            // literal Chinese value) seeds anything. The stored kind names are Base64 strings and
            // are decoded before display.
            if (!TextUtils.isEmpty(sex_kind_sex)) {
                List<KindBean> kindBeans = SPUtils.getInstance().getList("sex_kind", KindBean.class);
                if (kindBeans != null) {
                    if (getString(R.string.boy_choice).equals(sex_kind_sex) || "男生".equals(sex_kind_sex)) {
                        for (KindBean kindBean : kindBeans) {
                            ClassarrayBean bean1 = new ClassarrayBean();
                            bean1.setId(kindBean.getId());
                            bean1.setName(Base64Utils.getFromBASE64(kindBean.getName()));
                            myLikeBoyList.add(new ParameterBean(bean1));
                        }
                    } else if (AppUtils.getContext().getString(R.string.girl_choice).equals(sex_kind_sex) || "女生".equals(sex_kind_sex)) {
                        for (KindBean kindBean : kindBeans) {
                            ClassarrayBean bean1 = new ClassarrayBean();
                            bean1.setId(kindBean.getId());
                            bean1.setName(Base64Utils.getFromBASE64(kindBean.getName()));
                            myLikeGirlList.add(new ParameterBean(bean1));
                        }
                    }
                }
            }
            // 加载最近搜索关键词，加入喜欢关键字
            getHistorySearch(true);
            isShowHeaderRightTv();
            // 重新初始化列表
            initDatas();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            long finalInterVal = 0;
            // Saved keyword names arrive Base64-encoded as comma-joined text and are decoded
            // before splitting.
            String str = Base64Utils.getFromBASE64(bean.getNames4Like());
            String ignorName = Base64Utils.getFromBASE64(bean.getNames4Nasty());
            //查询搜索历史
            List<SearchRecordKeyWordModel> searchRecordKeyWordModelList = getHistorySearch(false);
            // A missing or unparseable inTime leaves finalInterVal at 0, which turns off the
            // newer-than-profile step below.
            if (!TextUtils.isEmpty(bean.getInTime())) {
                try {
                    String inTime = bean.getInTime();
                    finalInterVal = DateUtils.dateToStamp(inTime, "yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {

                }
            }
            //时间与喜欢关键词数据合并，去重
            if (searchRecordKeyWordModelList.size() > 0) {
                Iterator<SearchRecordKeyWordModel> iterator = searchRecordKeyWordModelList.iterator();
                while (iterator.hasNext()) {
                    SearchRecordKeyWordModel searchRecordKeyWordModel = iterator.next();
                    long lastInterVal = 0;
                    try {
                        String lastInTime = searchRecordKeyWordModel.getSearchTime();
                        lastInterVal = DateUtils.dateToStamp(lastInTime, "yyyy-MM-dd HH:mm:ss");
                    } catch (Exception e) {

                    }
                    //搜索时间晚于用户配置时间，写入喜欢关键词
                    if ((finalInterVal != 0 && lastInterVal != 0) && (lastInterVal > finalInterVal)) {
                        if (myLikeKeyworkList.size() < 10) {
                            if (isIntoLikeKeyword(Base64Utils.getFromBASE64(searchRecordKeyWordModel.getSearchName()))) {
                                ClassarrayBean bean1 = new ClassarrayBean();
                                bean1.setName(Base64Utils.getFromBASE64(searchRecordKeyWordModel.getSearchName()));
                                ParameterBean parameterBean = new ParameterBean(bean1);
                                myLikeKeyworkList.add(parameterBean);
                                //移除进入喜欢列表的关键字
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            //添加配置的喜欢关键字
            if (myLikeKeyworkList.size() < 10 && !TextUtils.isEmpty(str)) {
                // 关键字  折分
                String[] names = str.split(",");
                // 剔除重复元素
                for (int i = 0; i < names.length; i++) {
                    if (myLikeKeyworkList.size() < 10 && isIntoLikeKeyword(names[i])) {
                        ClassarrayBean bean1 = new ClassarrayBean();
                        bean1.setName(names[i]);
                        // 数据解析在下面的 parameterBeanList 中
                        myLikeKeyworkList.add(new ParameterBean(bean1));
                    }
                }
            }

            // Last pass fills any free room, up to 10, with the older remaining searches, again
            // skipping names already liked.
            if (searchRecordKeyWordModelList.size() > 0 && myLikeKeyworkList.size() < 10) {
                for (SearchRecordKeyWordModel model : searchRecordKeyWordModelList) {
                    if (myLikeKeyworkList.size() < 10) {
                        if (isIntoLikeKeyword(Base64Utils.getFromBASE64(model.getSearchName()))) {
                            ClassarrayBean bean1 = new ClassarrayBean();
                            bean1.setName(Base64Utils.getFromBASE64(model.getSearchName()));
                            myLikeKeyworkList.add(new ParameterBean(bean1));
                        }
                    } else {
                        break;
                    }
                }
            }
            // Disliked names are added as saved, without a cap or duplicate check.
            if (!TextUtils.isEmpty(ignorName)) {
                String[] names = ignorName.split(",");
                for (int i = 0; i < names.length; i++) {
                    ClassarrayBean bean1 = new ClassarrayBean();
                    bean1.setName(names[i]);
                    // 数据解析在下面的 parameterBeanList 中
                    myUnLikeKeyworkList.add(new ParameterBean(bean1));
                }
            }
            // For each disliked name, the first liked keyword with the same name is removed. For
            // example, liked [a, b] and disliked [b] leave liked [a]. So a recent search cannot
            // bring back a word the user dislikes.
            for (ParameterBean unLike : myUnLikeKeyworkList) {
                for (int i = 0; i < myLikeKeyworkList.size(); i++) {
                    if (unLike.t == null || unLike.t.getName() == null) continue;
                    ParameterBean like = myLikeKeyworkList.get(i);
                    if (like.t == null || like.t.getName() == null) continue;
                    if (like.t.getName().equals(unLike.t.getName())) {
                        myLikeKeyworkList.remove(i);
                        break;
                    }
                }
            }
            // Decodes the rank code chooseBook sends: 1 adds R.string.text1559, 2 adds
            // R.string.text1561, 3 adds both, and any other value adds nothing.
            if (bean.getOrderby() != 0) {
                if (bean.getOrderby() == 1) {
                    ClassarrayBean bean1 = new ClassarrayBean();
                    bean1.setName(getString(R.string.text1559));
                    myLikeRankList.add(new ParameterBean(bean1));
                } else if (bean.getOrderby() == 2) {
                    ClassarrayBean bean1 = new ClassarrayBean();
                    bean1.setName(getString(R.string.text1561));
                    myLikeRankList.add(new ParameterBean(bean1));
                } else if (bean.getOrderby() == 3) {
                    ClassarrayBean bean1 = new ClassarrayBean();
                    bean1.setName(getString(R.string.text1559));
                    myLikeRankList.add(new ParameterBean(bean1));
                    ClassarrayBean bean2 = new ClassarrayBean();
                    bean2.setName(getString(R.string.text1561));
                    myLikeRankList.add(new ParameterBean(bean2));
                }
            }
            // 分类id
            String likeClassId = bean.getSubCategoryIDs();
            // A literal "<null>" string is treated the same as no ids. Each id gets its display
            // name from the local class JSON, or an empty name if it is not found.
            if (!TextUtils.isEmpty(likeClassId) && !"<null>".equals(likeClassId)) {
                String[] dataParams = likeClassId.split(",");
                for (int i = 0; i < dataParams.length; i++) {
                    ClassarrayBean bean1 = new ClassarrayBean();
                    bean1.setId(dataParams[i]);
                    bean1.setName(getLikeClassName(dataParams[i]));
                    // 数据解析在下面的 parameterBeanList 中
                    myLikeClassList.add(new ParameterBean(bean1));
                }
            }
            // 标签id
            String likeBoyId = bean.getTagIDs();
            // The same tag id string is read twice, once for boys and once for girls. An id only
            // lands in the group whose label list contains it, and ids with no known name are
            // skipped.
            if (!TextUtils.isEmpty(likeBoyId)) {
                String[] dataParams = likeBoyId.split(",");
                for (int i = 0; i < dataParams.length; i++) {
                    if (!TextUtils.isEmpty(getBoyNameById(dataParams[i]))) {
                        ClassarrayBean bean1 = new ClassarrayBean();
                        bean1.setId(dataParams[i]);
                        bean1.setName(Base64Utils.getFromBASE64(getBoyNameById(dataParams[i])));
                        // 数据解析在下面的 parameterBeanList 中
                        myLikeBoyList.add(new ParameterBean(bean1));
                    }
                }
            }
            // 标签id
            String likeGirlId = bean.getTagIDs();
            if (!TextUtils.isEmpty(likeGirlId)) {
                String[] dataParams = likeGirlId.split(",");
                for (int i = 0; i < dataParams.length; i++) {
                    if (!TextUtils.isEmpty(getGirlNameById(dataParams[i]))) {
                        ClassarrayBean bean1 = new ClassarrayBean();
                        bean1.setId(dataParams[i]);
                        bean1.setName(Base64Utils.getFromBASE64(getGirlNameById(dataParams[i])));
                        // 数据解析在下面的 parameterBeanList 中
                        myLikeGirlList.add(new ParameterBean(bean1));
                    }
                }
            }

            // 连载状态id
            String stateStrId = bean.getWs();
            // Marks the first state entry whose id matches each saved id. Empty segments, for
            // example from "1,,2", are skipped. Ids with no entry change nothing.
            if (!TextUtils.isEmpty(stateStrId)) {
                String[] dataParams = stateStrId.split(",");
                for (int i = 0; i < dataParams.length; i++) {
                    if (!TextUtils.isEmpty(dataParams[i])) {
                        for (ParameterBean stateBean : myLikeStateList) {
                            if (stateBean.t.getId().equals(dataParams[i])) {
                                stateBean.t.setIscheck(true);
                                break;
                            }
                        }
                    }
                }
            }
            isShowHeaderRightTv();
            // 重新初始化列表
            initDatas();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Fills the footer from the saved word counts, divided by 10000. For example, 500000
            // becomes "50". A saved 0 leaves the field as it is, and chooseBook later sends an
            // empty field as "0".
            if (footerLayout != null) {
                RegexEditText et_mini_number = footerLayout.findViewById(R.id.et_mini_number);
                RegexEditText et_max_number = footerLayout.findViewById(R.id.et_max_number);

                if (bean.getWord4Max() != 0) {
                    et_max_number.setText((bean.getWord4Max() / 10000) + "");
                }

                if (bean.getWord4Min() != 0) {
                    et_mini_number.setText((bean.getWord4Min() / 10000) + "");
                }
            }
        }
    }

    /**
     * 历史搜索
     *
     * @param isAdd 是否加入喜欢关键字
     * @return 最近的搜索记录
     */
    private List<SearchRecordKeyWordModel> getHistorySearch(boolean isAdd) {
        // Reads the ten most recent search records, newest first. When isAdd is true, every one is
        // also appended to the liked keywords after Base64 decoding. If the DAO could not be
        // obtained, the exception from the query is caught and an empty list is returned, as for
        // no records.
        if (searchRecordKeyWordModelDao == null) {
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            if (daoSession != null)
                searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
        }
        try {
            List<SearchRecordKeyWordModel> searchRecordKeyWordModelList = searchRecordKeyWordModelDao.queryBuilder().orderDesc(SearchRecordKeyWordModelDao.Properties.SearchTime).limit(10).build().list();
            if (searchRecordKeyWordModelList == null || searchRecordKeyWordModelList.isEmpty()) {
                return new ArrayList<>();
            } else {
                if (isAdd) {
                    for (SearchRecordKeyWordModel model : searchRecordKeyWordModelList) {
                        ClassarrayBean bean1 = new ClassarrayBean();
                        bean1.setName(Base64Utils.getFromBASE64(model.getSearchName()));
                        ParameterBean parameterBean = new ParameterBean(bean1);
                        myLikeKeyworkList.add(parameterBean);
                    }
                }
            }
            return searchRecordKeyWordModelList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 根据id获取类目名称
     *
     * @param likeClassId id
     * @return 名称
     */
    private String getLikeClassName(String likeClassId) {
        // Loaded once. Each top-level entry holds its own classarray of subcategories, and the
        // first subcategory whose id equals likeClassId gives the name. An empty string means no
        // match.
        if (mClassArrayBeanList == null) {
            List<ClassFilterBean> classFilterBeans = loadLocalJson();
            if (classFilterBeans.size() > 0) {
                mClassArrayBeanList = classFilterBeans.get(0).getClassarray();
            }
        }

        for (ClassarrayBean classarrayBean : mClassArrayBeanList) {
            List<ClassarrayBean> classarrayBeanList = classarrayBean.getClassarray();
            for (ClassarrayBean bean : classarrayBeanList) {
                if (likeClassId.equals(bean.getId())) {
                    return bean.getName();
                }
            }
        }
        return "";
    }

    /**
     * 根据id获取标签名称
     *
     * @param boyId id
     * @return 名称
     */
    private String getBoyNameById(String boyId) {
        // Returns the stored name as it is; callers Base64-decode it. An empty string means the id
        // is not among the loaded boy labels.
        for (KindBean bean : boyList) {
            if (boyId.equals(bean.getId())) {
                return bean.getName();
            }
        }
        return "";
    }

    /**
     * 根据id获取女生名称
     *
     * @param girlId id
     * @return 名称
     */
    private String getGirlNameById(String girlId) {
        // Same lookup as getBoyNameById, against the girl labels.
        for (KindBean bean : girlList) {
            if (girlId.equals(bean.getId())) {
                return bean.getName();
            }
        }
        return "";
    }

    /**
     * 读取本地分类
     *
     * @return 读取出的list
     */
    private List<ClassFilterBean> loadLocalJson() {
        // Parses the "data" array of the bundled BookCityDatas JSON with Gson. A missing text, an
        // empty array or any parse failure ends with an empty list, so callers only need a size
        // check.
        List<ClassFilterBean> classFilterBeans = new ArrayList<>();
        try {
            String BOOKCITY_CLASSDATAS = BookCityDatas.BOOKCITY_CLASSDATAS;
            if (!StringUtils.isEmpty(BOOKCITY_CLASSDATAS) && !"".equals(BOOKCITY_CLASSDATAS)) {
                JSONObject jsonObject = new JSONObject(BOOKCITY_CLASSDATAS);
                JSONArray dataJsonArray = jsonObject.optJSONArray("data");
                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                    Gson gson = new Gson();
                    classFilterBeans = gson.fromJson(dataJsonArray.toString(), new TypeToken<ArrayList<ClassFilterBean>>() {
                    }.getType());
                    if (classFilterBeans != null && classFilterBeans.size() > 0) {
                        return classFilterBeans;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("loadLocalJson=", e.getMessage());
        }
        return new ArrayList<>();
    }


    /**
     * 获取本地连载状态列表
     */
    private void getLikeStateList() {
        // The states come from the fourth entry of the local class JSON, loaded once. Entries
        // named R.string.text58, R.string.text1905 or R.string.sub_month_novel are left out. Each
        // call appends to myLikeStateList, and initView calls it once.
        if (mLocalLikeStateList == null) {
            List<ClassFilterBean> classFilterBeans = loadLocalJson();
            if (classFilterBeans.size() > 0) {
                //取出本地json中状态列表
                mLocalLikeStateList = classFilterBeans.get(3).getClassarray();
            }
        }
        for (ClassarrayBean bean : mLocalLikeStateList) {
            if (getString(R.string.text58).equals(bean.getName()) ||
                    getString(R.string.text1905).equals(bean.getName()) ||
                    getString(R.string.sub_month_novel).equals(bean.getName())) {
                continue;
            }
            ParameterBean stateBean = new ParameterBean(bean);
            myLikeStateList.add(stateBean);
        }
    }

    /**
     * 获取男生列表
     */
    private void getBoyList() {
        // The action string is also the key setKindBeanList uses to tell which label list a reply
        // belongs to.
        presenter.getCommonData("xml/GetBoyLabel.htm", 0);
    }

    /**
     * 获取女生列表
     */
    private void getGirlList() {
        presenter.getCommonData("xml/GetGirlLabel.htm", 0);
    }

    /**
     * Replies are appended, not replacing earlier data. Any other action is ignored, and a failure
     * during the append is only printed.
     */
    @Override
    public void setKindBeanList(List<KindBean> data, String action) {
        //男生标签
        try {
            if (action.equals("xml/GetBoyLabel.htm")) {
                boyList.addAll(data);
            }
            //女生标签
            else if (action.equals("xml/GetGirlLabel.htm")) {
                girlList.addAll(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A double tap on tab index 4 resets both cooldown timestamps to 0, so the next pick skips the
     * wait. It also clears search history and closes this screen with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(TabHostDoubleClickEvent tabEvent) {
        if (tabEvent == null) return;
        if (tabEvent.getIndex() == 4) {
            SPUtils.getInstance().put("sp_choose_new_book_time", 0);
            SPUtils.getInstance().put("sp_choose_exist_book_time", 0);
            clearSearchRecordKeyword();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Reads the night-mode setting again and restyles the title bar, background, reset button,
     * footer fields and line. Refreshing the adapter makes the visible rows pick up the new
     * colours. Any failure is only printed.
     */
    @Override
    protected void nightModeChange() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, nightLinearLayout);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_solie_ffffff_radius_20_stroke_ff5151, R.drawable.shape_ff5151_00000000_20, btnResetBook);
            setbackgroundColor_edit(et_max_number);
            setbackgroundColor_edit(et_mini_number);
            setbackgroundColor_545454(view_line);
            if (adapter != null) adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each helper below picks a day or night resource through NightModeResource, based on the
     * activity's current nightMode flag.
     */
    public void setbackgroundColor_292929(View view) {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_292929, view);
    }

    public void setbackgroundColor_edit(View view) {
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_solid_ffffff_radius_1_stroke_eaeaea, R.drawable.shape_545454_0e0e0e_1, view);
    }

    public void setbackgroundColor_545454(View view) {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_eaeaea, R.color.color_545454, view);
    }


    public void setBackgroundColor_e2e2e2(TextView view) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, view);
    }

    public void setBackgroundColor_ff5151(TextView view) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff6d51, R.color.color_ff5252, view);
    }

    private SectionQuickAdapter adapter;

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_exclusive_book;
    }

    /**
     * Fills the five row types using helpers and resources of the activity. Each row's look
     * depends on the bean's header, root type and check flag, which initDatas and the mode
     * switches set.
     */
    private class SectionQuickAdapter extends MyBaseSectionQuickAdapter<ParameterBean, BaseViewHolder> {
        public SectionQuickAdapter(int layoutResId, int headLayoutResId, int emptyLayoutResId, int arrowLayoutResId, int lineLayoutResId, List<ParameterBean> dataList) {
            super(layoutResId, headLayoutResId, emptyLayoutResId, arrowLayoutResId, lineLayoutResId, dataList);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, ParameterBean item) {
            TextView tv_left = helper.getView(R.id.tv_left);
            TextView tv_right = helper.getView(R.id.tv_right);
            TextView tv_hint = helper.getView(R.id.tv_hint);
            // 左边图标
            ImageView iv_left_icon = helper.getView(R.id.iv_left_icon);
            ImageView iv_right_icon = helper.getView(R.id.iv_right_icon);

            View view_fill = helper.getView(R.id.view_fill);
            tv_left.setText(item.header);
            if (getString(R.string.text1881).equals(item.header)) {
                view_fill.setVisibility(View.VISIBLE);
            } else {
                view_fill.setVisibility(View.GONE);
            }
            if (item.getRightText() != null) {
                tv_right.setText(item.getRightText());
            }
            if (item.getHintText() != null) {
                tv_hint.setText(item.getHintText());
                tv_hint.setVisibility(View.VISIBLE);
            } else {
                tv_hint.setVisibility(View.GONE);
            }
            if (item.getImgIcon() != 0) {
                iv_left_icon.setVisibility(View.VISIBLE);
                GlideUtil.loadLocalImage(MyExclusiveBookActivity.this, item.getImgIcon(), iv_left_icon);
                if (getString(R.string.text1882).equals(item.header)) {
                    iv_right_icon.setVisibility(View.GONE);
                } else {
                    iv_right_icon.setVisibility(View.VISIBLE);
                    GlideUtil.loadLocalImage(MyExclusiveBookActivity.this, R.mipmap.arrow_right, iv_right_icon);
                }
            }
            setBackgroundColor_e2e2e2(tv_left);
            setBackgroundColor_ff5151(tv_right);
        }

        @Override
        protected void convertEmpty(BaseViewHolder helper, ParameterBean item) {
            ImageView iv_empty = helper.getView(R.id.iv_empty);
            TextView tv_empty_des = helper.getView(R.id.tv_empty_des);
            tv_empty_des.setText(item.getEmptyHintText());
            GlideUtil.loadLocalImage(MyExclusiveBookActivity.this, item.getEmptyImgIcon(), iv_empty);

        }

        @Override
        protected void convertArrow(BaseViewHolder helper, ParameterBean item) {
            helper.addOnClickListener(R.id.tv_name);
            helper.addOnClickListener(R.id.iv_arrow);

            ImageView iv_arrow = helper.getView(R.id.iv_arrow);
            TextView tv_name = helper.getView(R.id.tv_name);

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_name);
            if (item.isHeader || item.isAllChecked()) {
                GlideUtil.loadLocalImage(MyExclusiveBookActivity.this, R.mipmap.arrow_up, iv_arrow);
                tv_name.setText(getString(R.string.bt_pckup));
            } else {
                GlideUtil.loadLocalImage(MyExclusiveBookActivity.this, R.mipmap.arrow_down, iv_arrow);
                tv_name.setText(getString(R.string.text1903));
            }
        }

        @Override
        protected void convertLine(BaseViewHolder helper, ParameterBean item) {
            View view_line = helper.getView(R.id.view_line);
            setbackgroundColor_292929(view_line);
        }

        @Override
        protected void convert(BaseViewHolder helper, ParameterBean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            ImageView iv_img = helper.getView(R.id.iv_img);
            if (item.t != null) {
                if (!TextUtils.isEmpty(item.t.getName())) {
                    if (item.t.getName().length() > 5) {
                        tv_name.setText(item.t.getName().substring(0, 2) + "..." +
                                item.t.getName().substring(item.t.getName().length() - 2, item.t.getName().length()));
                    } else {
                        tv_name.setText(item.t.getName());
                    }
                }
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_name);
                if (item.t.isIscheck()) {
                    iv_img.setVisibility(View.VISIBLE);
                    if (getString(R.string.text1882).equals(item.getRootType())) {
                        GlideUtil.loadLocalImage(MyExclusiveBookActivity.this, R.mipmap.icon_right_red, iv_img);
                    } else {
                        tv_name.setTextColor(ContextCompat.getColor(tv_name.getContext(), R.color.color_ff5252));
                        GlideUtil.loadLocalImage(MyExclusiveBookActivity.this, R.mipmap.close, iv_img);
                    }
                } else {
                    iv_img.setVisibility(View.INVISIBLE);

                }
            }
        }
    }

    /**
     * Base for a section-style grid adapter with four extra row types. A row's type comes from its
     * isHeader flag or a marker string in its header field; all other rows fall through to the
     * base adapter's normal binding. Subclasses fill each extra type through its own convert
     * method.
     */
    abstract class MyBaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {


        /**
         * Four view type ids, one per section row type. Ordinary items get 0 from
         * getDefItemViewType and use the base layout.
         */
        protected static final int SECTION_HEADER_VIEW = 1092;

        protected static final int SECTION_EMPTY_VIEW = 1093;

        protected static final int SECTION_ARROW_VIEW = 1094;

        protected static final int SECTION_LINE_VIEW = 1095;

        protected int headerResId;
        protected int emptyResId;
        protected int arrowResId;
        protected int lineResId;

        public MyBaseSectionQuickAdapter(int layoutResId, int headerResId, int emptyResId, int arrowResId, int lineResId, List<T> data) {
            super(layoutResId, data);
            this.headerResId = headerResId;
            this.emptyResId = emptyResId;
            this.arrowResId = arrowResId;
            this.lineResId = lineResId;
        }

        @Override
        protected int getDefItemViewType(int position) {
            if (mData.get(position).isHeader) {
                return SECTION_HEADER_VIEW;
            } else if ("solvovex_arrow".equals(mData.get(position).header)) {
                return SECTION_ARROW_VIEW;
            } else if ("solvovex_empty".equals(mData.get(position).header)) {
                return SECTION_EMPTY_VIEW;
            } else if ("solvovex_line".equals(mData.get(position).header)) {
                return SECTION_LINE_VIEW;
            }
            return 0;
        }

        @Override
        protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {

            if (viewType == SECTION_HEADER_VIEW) {
                return createBaseViewHolder(getItemView(headerResId, parent));
            } else if (viewType == SECTION_ARROW_VIEW) {
                return createBaseViewHolder(getItemView(arrowResId, parent));
            } else if (viewType == SECTION_EMPTY_VIEW) {
                return createBaseViewHolder(getItemView(emptyResId, parent));
            } else if (viewType == SECTION_LINE_VIEW) {
                return createBaseViewHolder(getItemView(lineResId, parent));
            }
            return super.onCreateDefViewHolder(parent, viewType);
        }

        @Override
        protected boolean isFixedViewType(int type) {
            return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW || type == SECTION_ARROW_VIEW || type == SECTION_EMPTY_VIEW || type == SECTION_LINE_VIEW;
        }

        @Override
        public void onBindViewHolder(K holder, int positions) {
            switch (holder.getItemViewType()) {
                case SECTION_HEADER_VIEW:
                    setFullSpan(holder);
                    convertHead(holder, getItem(positions - getHeaderLayoutCount()));
                    break;
                case SECTION_ARROW_VIEW:
                    setFullSpan(holder);
                    convertArrow(holder, getItem(positions));
                    break;
                case SECTION_EMPTY_VIEW:
                    setFullSpan(holder);
                    convertEmpty(holder, getItem(positions));
                    break;
                case SECTION_LINE_VIEW:
                    setFullSpan(holder);
                    convertLine(holder, getItem(positions));
                    break;
                default:
                    super.onBindViewHolder(holder, positions);
                    break;
            }
        }


        /**
         * 绑定标题数据
         */
        protected abstract void convertHead(K helper, T item);

        /**
         * 绑定展开/收起数据
         */
        protected abstract void convertArrow(K helper, T item);

        /**
         * 绑定空数据提示
         */
        protected abstract void convertEmpty(K helper, T item);

        /**
         * 绑定分隔线
         */
        protected abstract void convertLine(K helper, T item);

    }

}
