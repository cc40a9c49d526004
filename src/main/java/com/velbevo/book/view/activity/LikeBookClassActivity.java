/*
 * Lets the reader pick up to 15 book categories (flag 1), boy-oriented labels (flag 2) or
 * girl-oriented labels (flag 3), then returns the choice to the caller as a result. Categories
 * come from an embedded JSON constant, and labels come from the presenter, which calls back
 * setKindBeanList. Either source is turned into one flat ParameterBean list that the section
 * adapter shows in a 4-column grid. Every click recounts the selection from that list into
 * checkParameterBeanList. Each user action is also reported through fluxSolvovex with the page
 * label held in source.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ClassFilterBean;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.bean.ParameterBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookCityDatas;
import com.velbevo.book.presenter.LikeBookClassPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ILikeBookClassView;
import com.velbevo.book.widget.shape.ShapeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 喜好选择
 */
public class LikeBookClassActivity extends SolvovexBaseActivity<ILikeBookClassView, LikeBookClassPresenter> implements ILikeBookClassView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.btn_reset)
    com.hjq.shape.view.ShapeTextView btnReset;
    @BindView(R.id.btn_confirm)
    ShapeTextView btnConfirm;
    @BindView(R.id.nightLinearLayout)
    LinearLayout nightLinearLayout;
    /**
     * Built in initView over parameterBeanList. The create methods and the click handlers change
     * that list in place, then call notifyDataSetChanged on this adapter.
     */
    private SectionQuickAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page label sent as the first argument of every fluxSolvovex event. getExtrasData sets it
     * from flag.
     */
    String source = "";
    /**
     * Scratch list of checked items, refilled by getCheckedParameterBeanList before each count or
     * result. It is also the list handed back on confirm.
     */
    private List<ParameterBean> checkParameterBeanList;
    /**
     * Rows backing the adapter, in display order. In category mode each header row is followed by
     * the items whose parentName matches its header text. Label mode has items only.
     */
    private List<ParameterBean> parameterBeanList;
    /**
     * Picks the mode: 1 categories, 2 boy labels, 3 girl labels. With any other value no list is
     * built, so the page stays empty.
     */
    private int flag = 0;
    /**
     * Selection passed in by the caller. isSelect matches its ids so the same items start checked.
     */
    private ArrayList<ParameterBean> checkData = null;
    /**
     * Parsed once by loadLocalJson and cached, so a reset rebuilds from the same objects without
     * parsing again.
     */
    private List<ClassFilterBean> classFilterBeans = null;
    /**
     * Filled only by setKindBeanList. Kept after a reset so createBoy can rebuild without a new
     * request.
     */
    private List<KindBean> boyList = new ArrayList<>();
    private List<KindBean> girlList = new ArrayList<>();

    @Override
    public void getExtrasData(Bundle bundle) {
        // A missing flag reads as 0, which matches no branch below. The title and source then stay
        // unset.
        flag = bundle.getInt("flag", 0);
        if (flag == 1) {
            headerTitleTv.setText(getString(R.string.text1871));
            source = "选择分类";
        } else if (flag == 2) {
            headerTitleTv.setText(getString(R.string.text1872));
            source = "选择男生标签";
        } else if (flag == 3) {
            headerTitleTv.setText(getString(R.string.text1873));
            source = "选择女生标签";
        }

        checkData = (ArrayList<ParameterBean>) bundle.getSerializable("checkData");

    }

    @Override
    public LikeBookClassPresenter initPresenter() {
        return new LikeBookClassPresenter();
    }

    @Override
    public void initView() {
        // Each fluxSolvovex call here passes page label, area, action, a numeric code and a
        // position. The code is 100 for back, 200 for reset and confirm, 300 for group select and
        // 400 for single items.
        headerLeftTv.setOnClickListener(view -> {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, "返回", "关闭", 100, 1, "", "", 0, 0, 0);
            finish();
        });
        btnReset.setOnClickListener(view -> {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, "重置", "重置", 200, 1, "", "", 0, 0, 0);
            // parameterBeanList is assigned in initView, so this null branch can only run if the
            // listener fires before that assignment.
            if (parameterBeanList != null) {
                getCheckedParameterBeanList();
                // Reset rebuilds only when something is checked. Otherwise it just shows a
                // mode-specific toast.
                if (checkParameterBeanList != null && checkParameterBeanList.size() > 0) {
                    checkParameterBeanList.clear();
                    // Both lists are emptied before rebuilding with reset=true. Without this, the
                    // create methods would append a second copy of every row.
                    parameterBeanList.clear();
                    if (flag == 1) {
                        createClass(true);
                    } else if (flag == 2) {
                        createBoy(true);
                    } else if (flag == 3) {
                        createGirl(true);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (flag == 1) {
                        ToastUtils.showShort(getString(R.string.text1874));
                    } else if (flag == 2) {
                        ToastUtils.showShort(getString(R.string.text1875));
                    } else if (flag == 3) {
                        ToastUtils.showShort(getString(R.string.text1876));
                    }
                }

            } else {
                ToastUtils.showShort(getString(R.string.text1877));
            }
        });
        btnConfirm.setOnClickListener(view -> {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, "确定", "确定", 200, 1, "", "", 0, 0, 0);
            // The count is taken fresh from the rows, because checkParameterBeanList may be stale
            // after toggles.
            getCheckedParameterBeanList();
            if (checkParameterBeanList != null) {
                // This check keeps a selection above 15 from being returned. Single-item clicks
                // stop at 15, but a group select-all can check a whole group after passing its own
                // count check.
                if (checkParameterBeanList.size() > 15) {
                    ToastUtils.showShort(getString(R.string.text1878));
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The checked ParameterBean rows themselves are returned under "data", matching
                // the "checkData" shape this screen accepts on the way in.
                bundle.putSerializable("data", (Serializable) checkParameterBeanList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Both lists are created before any create method runs, because those methods append to
        // parameterBeanList and isClassAllCheck scans it.
        checkParameterBeanList = new ArrayList<>();
        parameterBeanList = new ArrayList<>();

        // Categories are built right away from local data. Labels are requested from the presenter
        // and appended later in setKindBeanList, so in label modes the adapter starts out empty.
        if (flag == 1) {
            createClass(false);
        } else if (flag == 2) {
            getBoyList();
        } else if (flag == 3) {
            getGirlList();
        }
        adapter = new SectionQuickAdapter(R.layout.item_status_view, R.layout.item_like_book_class_header_default,
                parameterBeanList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position is used as an index into parameterBeanList. Header rows and rows with no t
            // are ignored.
            ParameterBean parameterBean = parameterBeanList.get(position);
            if (!parameterBean.isHeader && parameterBean.t != null) {

                // Label rows have no parentName. The fallback group names below are used only as
                // the event area.
                String parentName = parameterBean.getParentName();
                if (TextUtils.isEmpty(parentName)) {
                    if (flag == 2) {
                        parentName = "我喜欢的男生标签";
                    } else if (flag == 3) {
                        parentName = "我喜欢的女生标签";
                    }
                }

                String name = parameterBean.t.getName();
                boolean ischeck = parameterBean.t.isIscheck();
                if (ischeck) {
                    parameterBean.t.setIscheck(false);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, parentName, name + "_取消", 400, position + 1, "", "", 0, 0, 0);
                } else {
                    // The limit is 15: with 15 already checked, the count is above 14, so a new
                    // check is refused. Unchecking is never limited.
                    getCheckedParameterBeanList();
                    if (checkParameterBeanList.size() > 14) {
                        ToastUtils.showShort(getString(R.string.text1878));
                        return;
                    }
                    parameterBean.t.setIscheck(true);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, parentName, name + "_选中", 400, position + 1, "", "", 0, 0, 0);
                }
                // Only category mode has group headers. After each toggle, the header of the
                // item's group is refreshed so its button shows the right action.
                if (flag == 1) {

                    // allChecked is stored the other way round. false means every item in the
                    // group is checked and the button offers cancel-all; true means select-all is
                    // offered. Example: checking the last unchecked item makes isClassAllCheck
                    // true, so the header becomes false.
                    if (isClassAllCheck(parentName)) {
                        for (int j = 0; j < parameterBeanList.size(); j++) {
                            if (parameterBeanList.get(j).isHeader && parameterBeanList.get(j).header.equals(parentName)) {
                                parameterBeanList.get(j).setAllChecked(false);
                                break;
                            }
                        }

                    } else {
                        for (int j = 0; j < parameterBeanList.size(); j++) {
                            if (parameterBeanList.get(j).isHeader && parameterBeanList.get(j).header.equals(parentName)) {
                                parameterBeanList.get(j).setAllChecked(true);
                                break;
                            }
                        }

                    }
                }
                adapter.notifyDataSetChanged();

            } else {
                return;
            }

        });

        // Handles the header's tv_right button, which convertHead registers with
        // addOnClickListener. Item rows register no child views.
        adapter.setOnItemChildClickListener((adapter12, view, position) -> {
            ParameterBean t = parameterBeanList.get(position);
            String header = t.header;

            if (t.isHeader) {
                //点击分组标题 全选或者取消全选
                if (t.isAllChecked()) {
                    // The limit check looks only at the current count, not at the group size. With
                    // 10 checked, a 12-item group is still selected in full, leaving 22 checked.
                    getCheckedParameterBeanList();
                    if (checkParameterBeanList.size() > 14) {
                        ToastUtils.showShort(getString(R.string.text1878));
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, header, "全选", 300, position + 1, "", "", 0, 0, 0);
                    t.setAllChecked(false);

                    // Children are matched by header text against parentName. Two groups with the
                    // same name would toggle together.
                    for (int i = 0, size = parameterBeanList.size(); i < size; i++) {
                        if (parameterBeanList.get(i).t != null && t.header.equals(parameterBeanList.get(i).getParentName())) {
                            parameterBeanList.get(i).t.setIscheck(true);
                        }
                    }

                } else {

                    SolvovexBookApplication.getInstance().fluxSolvovex(source, header, "取消全选", 300, position + 1, "", "", 0, 0, 0);
                    // Clearing a group needs no limit check. The header goes back to offering
                    // select-all.
                    t.setAllChecked(true);

                    for (int i = 0, size = parameterBeanList.size(); i < size; i++) {
                        if (parameterBeanList.get(i).t != null && t.header.equals(parameterBeanList.get(i).getParentName())) {
                            parameterBeanList.get(i).t.setIscheck(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Four cells per row. setHasFixedSize tells RecyclerView that adapter changes do not alter
        // its own size.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Label modes get a single title view above the grid instead of section headers, since
        // their rows carry no parentName.
        if (flag == 2) {
            //我喜欢的男生标签
            TextView textView = new TextView(mContext);
            textView.setPadding(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(30), 0, ScreenUtils.dpToPx(10));
            textView.setText(getString(R.string.text1879));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            setTextColor_e2e2e2(textView);
            textView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);//加粗
            textView.getPaint().setAntiAlias(true);//抗锯齿
            adapter.addHeaderView(textView);
        } else if (flag == 3) {

            //我喜欢的女生标签
            TextView textView = new TextView(mContext);
            textView.setPadding(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(30), 0, ScreenUtils.dpToPx(10));
            textView.setText(getString(R.string.text1880));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            setTextColor_e2e2e2(textView);
            textView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);//加粗
            textView.getPaint().setAntiAlias(true);//抗锯齿
            adapter.addHeaderView(textView);
        }
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    /**
     * Returns true when no row of the named group is an unchecked item, so an empty group also
     * counts as fully checked. Both createClass and the item click use it to set the header state.
     */
    private boolean isClassAllCheck(String parentName) {
        for (int i = 0; i < parameterBeanList.size(); i++) {
            if (parentName.equals(parameterBeanList.get(i).getParentName())) {
                if (parameterBeanList.get(i).t != null && !parameterBeanList.get(i).t.isIscheck()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取选中的数据
     */
    private void getCheckedParameterBeanList() {
        // On an empty list this returns without clearing, so callers see whatever the previous
        // call left in checkParameterBeanList.
        if (parameterBeanList == null || parameterBeanList.isEmpty()) {
            return;
        }
        // Only item rows are collected. Their t is read directly here, so item rows are expected
        // to carry one.
        checkParameterBeanList.clear();
        for (int i = 0; i < parameterBeanList.size(); i++) {
            if (!parameterBeanList.get(i).isHeader && parameterBeanList.get(i).t.isIscheck()) {
                checkParameterBeanList.add(parameterBeanList.get(i));
            }
        }
    }

    /**
     * reset=true forces every item unchecked; false takes the initial state from checkData. Only
     * the first parsed ClassFilterBean is used.
     */
    private void createClass(boolean reset) {

        // Parsing happens once. A failed parse leaves null, so the next call tries again.
        if (classFilterBeans == null) {
            classFilterBeans = loadLocalJson();
        }

        if (classFilterBeans == null || classFilterBeans.get(0) == null) {
            return;
        }
        List<ClassFilterBean.ClassarrayBean> classarray = classFilterBeans.get(0).getClassarray();

        // Both loops start at index 1, so the first top-level entry and the first child of each
        // group are never shown.
        for (int i = 1; i < classarray.size(); i++) {
            ParameterBean node = new ParameterBean(true, classarray.get(i).getName());
            parameterBeanList.add(node);
            if (!classarray.get(i).getClassarray().isEmpty()) {
                for (int j = 1; j < classarray.get(i).getClassarray().size(); j++) {
                    ClassFilterBean.ClassarrayBean classarrayBean = classarray.get(i).getClassarray().get(j);
                    // The flags are written onto the cached ClassarrayBean objects, so a rebuild
                    // overwrites any state left from before.
                    if (reset) {
                        classarrayBean.setIscheck(false);
                    } else {
                        if (isSelect(classarrayBean.getId())) {
                            classarrayBean.setIscheck(true);
                        } else {
                            classarrayBean.setIscheck(false);
                        }
                    }
                    ParameterBean parameterBean = new ParameterBean(classarrayBean);
                    parameterBean.setParentName(classarray.get(i).getName());
                    parameterBeanList.add(parameterBean);
                }
            }
            // The header is set after all of its children are added, because isClassAllCheck scans
            // parameterBeanList for them.
            if (isClassAllCheck(classarray.get(i).getName())) {
                node.setAllChecked(false);
            } else {
                node.setAllChecked(true);
            }
        }
    }

    /**
     * Linear search through checkData by id. Items with a null t are skipped, and a null or empty
     * checkData selects nothing.
     */
    private boolean isSelect(String id) {
        if (checkData != null && checkData.size() > 0) {
            for (ParameterBean parameterBean : checkData) {
                if (parameterBean.t != null && parameterBean.t.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 喜欢的男生标签
     */
    private void createBoy(boolean reset) {
        // Each KindBean becomes a fresh ClassarrayBean wrapped in an item row with no parent. Rows
        // are appended to whatever is already in the list.
        for (int i = 0; i < boyList.size(); i++) {
            ClassFilterBean.ClassarrayBean classarrayBean = new ClassFilterBean.ClassarrayBean();
            // Label names arrive Base64-encoded and are decoded here for display, while ids are
            // copied as they are.
            classarrayBean.setName(Base64Utils.getFromBASE64(boyList.get(i).getName()));
            classarrayBean.setId(boyList.get(i).getId());
            if (reset) {
                classarrayBean.setIscheck(false);
            } else {
                if (isSelect(classarrayBean.getId())) {
                    classarrayBean.setIscheck(true);
                } else {
                    classarrayBean.setIscheck(false);
                }
            }
            ParameterBean parameterBean = new ParameterBean(classarrayBean);
            parameterBeanList.add(parameterBean);
        }
        // adapter is null only while initView is still running, before the adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 喜欢的女生标签
     */
    private void createGirl(boolean reset) {

        for (int i = 0; i < girlList.size(); i++) {
            ClassFilterBean.ClassarrayBean classarrayBean = new ClassFilterBean.ClassarrayBean();
            classarrayBean.setName(Base64Utils.getFromBASE64(girlList.get(i).getName()));
            classarrayBean.setId(girlList.get(i).getId());
            if (reset) {
                classarrayBean.setIscheck(false);
            } else {
                if (isSelect(classarrayBean.getId())) {
                    classarrayBean.setIscheck(true);
                } else {
                    classarrayBean.setIscheck(false);
                }
            }
            ParameterBean parameterBean = new ParameterBean(classarrayBean);
            parameterBeanList.add(parameterBean);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载本地json数据
     *
     * @return 转化成为书城中类型需要的类型
     */
    private List<ClassFilterBean> loadLocalJson() {

        // Any parse error is logged and turns into a null result, so createClass shows nothing
        // instead of failing.
        try {
            String bookcityClassdatas = BookCityDatas.BOOKCITY_CLASSDATAS;

            // The "data" array is the only part of the JSON that is read. A missing or empty array
            // also ends in null.
            if (!StringUtils.isEmpty(bookcityClassdatas) && !"".equals(bookcityClassdatas)) {

                JSONObject jsonObject = new JSONObject(bookcityClassdatas);

                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    // Gson maps the array back from its string form into ClassFilterBean objects
                    // through the TypeToken list type.
                    List<ClassFilterBean> result = new Gson().fromJson(dataArray.toString(), new TypeToken<ArrayList<ClassFilterBean>>() {
                    }.getType());
                    if (result != null && result.size() > 0) {
                        return result;
                    }

                }

            }

        } catch (Exception e) {
            LogUtils.e("loadLocalJson=", e.getMessage());
        }
        return null;


    }

    /**
     * The path here must match the one checked in setKindBeanList, which compares it with
     * "?appversion=" and the app version appended.
     */
    private void getBoyList() {
        presenter.getCommonData("xml/GetBoyLabel.htm", 0, true);
    }

    private void getGirlList() {
        presenter.getCommonData("xml/GetGirlLabel.htm", 0, false);
    }

    /**
     * Header rows are drawn by convertHead with the section layout, and item rows by convert.
     */
    private class SectionQuickAdapter extends BaseSectionQuickAdapter<ParameterBean, BaseViewHolder> {

        public SectionQuickAdapter(int layoutResId, int sectionHeadResId, List<ParameterBean> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        /**
         * tv_right shows the action the header currently offers, following the inverted allChecked
         * rule.
         */
        @Override
        protected void convertHead(BaseViewHolder helper, final ParameterBean item) {
            helper.addOnClickListener(R.id.tv_right);
            TextView namd = helper.getView(R.id.tv_left);
            TextView all = helper.getView(R.id.tv_right);
            namd.setText(item.header);
            if (item.isAllChecked()) {
                all.setText(getString(R.string.selectall));
            } else {
                all.setText(getString(R.string.cancelall));
            }
            setTextColor_e2e2e2(namd);
            setBackgroundColor_ff5151(all);
        }

        /**
         * Checked items show the red tick and red text. Unchecked items clear the tick and take
         * the day or night grey.
         */
        @Override
        protected void convert(BaseViewHolder helper, final ParameterBean item) {
            TextView namd = helper.getView(R.id.tv_name);
            ImageView isCheck = helper.getView(R.id.iv_img);
            namd.setText(item.t.getName());
            if (item.t.isIscheck()) {
                isCheck.setBackgroundResource(R.mipmap.icon_right_red);
                namd.setTextColor(ContextCompat.getColor(namd.getContext(), R.color.color_ff5252));
            } else {
                isCheck.setBackgroundResource(0);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, namd);
            }
        }
    }

    @Override
    public void setOnError(int requestCode, String msg) {
        super.setOnError(requestCode, msg);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);
    }

    /**
     * Responses are sent to the boy or girl list by comparing the full request URL. A response for
     * any other URL is ignored.
     */
    @Override
    public void setKindBeanList(List<KindBean> beanList, String firstUrl) {
        // Adds to the stored list, then appends rows built from it with reset=false, so selections
        // passed in through checkData show as checked.
        if (firstUrl.equals("xml/GetBoyLabel.htm" + "?appversion=" + AppUtils.getAppversion())) {
            boyList.addAll(beanList);
            createBoy(false);
        } else if (firstUrl.equals("xml/GetGirlLabel.htm" + "?appversion=" + AppUtils.getAppversion())) {
            girlList.addAll(beanList);
            createGirl(false);
        }
    }

    /**
     * Reads night mode again from the reader settings before recoloring the title bar, the page
     * background and the reset button.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, nightLinearLayout);
        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.color_f1f1f1, R.color.color_666666, btnReset);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_cfcfcf, btnReset);

    }

    /**
     * Picks the day or night text color for the given view through NightModeResource.
     */
    public void setTextColor_e2e2e2(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, textView);

    }

    /**
     * Despite the name, this sets the text color, not a background, using the day or night value.
     */
    public void setBackgroundColor_ff5151(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff6d51, R.color.color_ff5252, textView);

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_like_book_class;
    }

}
