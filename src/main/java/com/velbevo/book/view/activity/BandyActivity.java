/*
 * Lets the user edit an ordered list of tab names: drag to reorder, delete from a draggable grid,
 * and add names from a four-column list of every name. getExtrasData loads the ordered list from
 * preferences when bandyKey is 1, and initView wires a HandyGridView over it plus a RecyclerView
 * over the full list saved under a second key. The header CheckBox drives the edit state: checking
 * enters TOUCH mode and shows add icons, unchecking joins the grid's list, stores it, posts a
 * BandyBeanEvent and closes. A plain tap on a grid item posts its position and closes. choiceSize,
 * isTouch and mAdapter are shared between the grid callbacks and the list's row binding.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.GridViewAdapter;
import com.velbevo.book.widget.handy.CustomLinearLayout;
import com.huxq17.handygridview.HandyGridView;
import com.huxq17.handygridview.listener.OnItemCapturedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BandyActivity extends SolvovexBaseActivity {

    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_ok)
    CheckBox headerRightTv;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.customlinearlayout)
    CustomLinearLayout customlinearlayout;
    @BindView(R.id.tv_ex_msg)
    TextView tv_ex_msg;
    @BindView(R.id.tv_all_keys)
    TextView tvAllKeys;
    @BindView(R.id.me_recyclerView)
    RecyclerView meRecyclerView;
    @BindView(R.id.tv_item)
    TextView tvItem;
    private TextView enableSelectorTv;
    private TextView changeModeTv;
    private TextView addTagTv;
    private Button recoveryTagTv;
    private HandyGridView mGridView;
    private GridViewAdapter adapter;

    /**
     * Starts at 1 but is replaced from the extras; Bundle.getInt gives 0 when the key is absent,
     * and then choiceSize is not loaded.
     */
    private int bandyKey = 1;
    private String bandyName;
    /**
     * Keeps -1 unless the save loop finds bandyName in the saved list, in which case it holds that
     * index.
     */
    private int currentPage = -1;
    /**
     * The ordered names shown in the grid; the list's row binding checks it to decide which add
     * icons to hide, and the delete callback replaces it.
     */
    private List<String> choiceSize;
    /**
     * One list instance that is cleared and refilled on every add before it goes to
     * adapter.setData.
     */
    private final List<String> newKsys = new ArrayList<>();
    /**
     * Every selectable name, in stored order; it backs the RecyclerView adapter.
     */
    final List<String> allKes = new ArrayList<>();

    @Override
    public void getExtrasData(Bundle bundle) {
        bandyKey = bundle.getInt("bandyKey");
        bandyName = bundle.getString("bandyName");
        if (bandyKey == 1) {
            // Arrays.asList returns a fixed-size list over the split array, in the comma-separated
            // order it was saved in.
            choiceSize = Arrays.asList(SPUtils.getInstance().getString("choice_handy_20240103").split(","));
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_bandy;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void initView() {
        // Builds where AppUtils.isSolvovexApp() is false hide the full-key list, which leaves
        // reordering and deleting as the only edits.
        if(!AppUtils.isSolvovexApp()){
            gone(tvAllKeys, meRecyclerView);
        }
        enableSelectorTv = findViewById(R.id.text_enable_selector);
        changeModeTv = findViewById(R.id.text_change_mode);
        addTagTv = findViewById(R.id.text_add_tag);
        recoveryTagTv = findViewById(R.id.text_recovery_tag);
        mGridView = findViewById(R.id.grid_tips);
        // The adapter gets bandyName along with the list.
        adapter = new GridViewAdapter(this, choiceSize, bandyName);
        mGridView.setAdapter(adapter);
        // setMode also sets changeModeTv's text and the adapter's edit flag, so it must run after
        // both are assigned above.
        setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setAutoOptimize(false);
        mGridView.setScrollSpeed(750);

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press enters edit state only from a mode that is neither touch nor none,
                // and only on an item the adapter does not mark fixed. Checking the header box
                // also runs its checked listener, which sets TOUCH again and shows the add icons.
                // Returning true consumes the press.
                if (!mGridView.isTouchMode() && !mGridView.isNoneMode() && !adapter.isFixed(position)) {
                    setMode(HandyGridView.MODE.TOUCH);
                    headerRightTv.setChecked(true);
                    return true;
                }
                return false;
            }
        });

        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Outside drag handling, a tap sends event code 65540 with the tapped index and leaves
            // the screen.
            BandyBeanEvent bandyBeanEvent = new BandyBeanEvent(65540);
            bandyBeanEvent.setBandyPage(position);
            EventBus.getDefault().post(bandyBeanEvent);
            finish();
        });

        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View view, int position) {
                // The dragged item is drawn 1.2 times larger while held and set back to 1 on
                // release.
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View view, int position) {
                view.setScaleX(1f);
                view.setScaleY(1f);
                // Any finished drag shows the done button so the new order can be saved.
                visible(btnComplete);
            }
        });


        adapter.setOnItemClickListener(new GridViewAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(List<String> mDatas, String name) {
                // Adopting the adapter's remaining list lets the row binding show the add icon
                // again for the removed name.
                choiceSize = mDatas;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("频道编辑", "删除", name, 300, 1,
                        "", "", 0, 0, 0);
            }
        });

        // All four go to onClick(View) below, whose switch handles only the mode and selector ids;
        // taps on the other two reach no case there.
        enableSelectorTv.setOnClickListener(this);
        changeModeTv.setOnClickListener(this);
        addTagTv.setOnClickListener(this);
        recoveryTagTv.setOnClickListener(this);

        String string = SPUtils.getInstance().getString("choice_handy_all_20240103");
        // A missing or empty value leaves allKes empty, so the list below shows nothing.
        if (!TextUtils.isEmpty(string)) {
            List<String> strings = Arrays.asList(string.split(","));
            allKes.addAll(strings);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(AppUtils.getContext(), 4, GridLayoutManager.VERTICAL, false);
        meRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bandy_textview_item, allKes) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv_name = helper.getView(R.id.tv_name);
                ImageView img_add = helper.getView(R.id.img_add);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);
                tv_name.setText(item + "");

                // The add icon shows only in edit state and only for names not already in
                // choiceSize.
                if (isTouch) {
                    if (choiceSize != null && !choiceSize.isEmpty() && choiceSize.contains(item)) {
                        gone(img_add);
                    } else {
                        visible(img_add);
                    }
                } else {
                    gone(img_add);
                }
                tv_name.setOnClickListener(new HookDoubleClick(v -> {
                    List<String> data = adapter.getmDatas();
                    // Names already in the grid are ignored, so a name is never added twice.
                    if (data == null || data.contains(item)) return;
                    data.add(item);
                    SolvovexBookApplication.getInstance().fluxSolvovex("频道编辑", "添加", item, 300, 1,
                            "", "", 0, 0, 0);
                    // The merged list is copied into newKsys and handed to the grid adapter, and
                    // this row's icon is hidden directly.
                    newKsys.clear();
                    newKsys.addAll(data);
                    adapter.setData(newKsys);
                    gone(img_add);
                }));
            }
        };
        meRecyclerView.setAdapter(mAdapter);
        // Runs after mAdapter exists because the checked listener rebinds it when edit state
        // starts.
        initListener();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv, headerRightTv);
        //*****************************日志　start************************************************************************
        LogUtils.e("李白 = " + SPUtils.getInstance().getString("channel"));
        //*****************************日志　end**************************************************************************
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("频道编辑", "返回", "关闭", 100, 1,
                        "", "", 0, 0, 0);
                finish();
            }
        });

        headerRightTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    headerRightTv.setText(getString(R.string.finished));
                    visible(btnComplete);
                    setMode(HandyGridView.MODE.TOUCH);
                    if (mAdapter != null) {
                        // isTouch is set before the rebind so convert shows add icons on every
                        // row.
                        isTouch = true;
                        tv_ex_msg.setText(R.string.text10274);
                        mAdapter.notifyDataSetChanged();
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("频道编辑", "编辑", "编辑", 100, 2,
                            "", "", 0, 0, 0);
                } else {
                    headerRightTv.setText(getString(R.string.text1488));
                    gone(btnComplete);
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    String string = "";
                    String items = "";
                    final List<String> mDatas = adapter.getmDatas();
                    for (int i = 0; i < mDatas.size(); i++) {
                        final String key = mDatas.get(i);
                        string += key + ",";
                        if (!TextUtils.isEmpty(bandyName) && bandyName.equals(key)) {
                            currentPage = i;
                        }
                        if (i > 0 && i < 5) {
                            items += key + ",";
                        }
                    }
                    string = string.substring(0, string.length() - 1);
                    tvItem.setText("item = " + string);
                    // Replaces the list that getExtrasData reads the next time this screen opens.
                    SPUtils.getInstance().put("choice_handy_20240103", string);
                    SolvovexBookApplication.getInstance().fluxSolvovex("频道编辑", "完成", items, 100, 3,
                            "", "", 0, 0, 0);
                    // Event code 65539 is posted after the store, then the screen closes.
                    EventBus.getDefault().post(new BandyBeanEvent(65539));
                    finish();
                }
            }
        });

        btnComplete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking the header box runs the save branch of its listener, so the button
                // and the box end the edit the same way.
                headerRightTv.setChecked(false);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_change_mode:
                // Moves to the next MODE by index plus one modulo the count, so the last mode
                // wraps to the first.
                final HandyGridView.MODE mode = HandyGridView.MODE.get((HandyGridView.MODE.indexOf(mGridView.getMode()) + 1) % HandyGridView.MODE.values().length);
                setMode(mode);
                break;
            case R.id.text_enable_selector:
                boolean enableSelected = mGridView.isSelectorEnabled();
                mGridView.setSelectorEnabled(!enableSelected);
                // The label shows the state just set, not the one read before the toggle.
                enableSelectorTv.setText(!enableSelected ? "selector已开启" : "selector已关闭");
                break;
        }
    }

    /**
     * Keeps the grid mode, its label and the adapter's edit flag in step; the adapter is in edit
     * mode only for TOUCH.
     */
    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        changeModeTv.setText(mode.toString());
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    /**
     * Read by the list's row binding; it is set true only when the header box is checked.
     */
    private boolean isTouch = false;

    @Override
    protected void nightModeChange() {
        // Reloads the night flag, then recolours the header, background and texts; the list rebind
        // makes convert apply the new text colour.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv, headerRightTv);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.white, R.color.color_1c1c1c, customlinearlayout, mGridView);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, tv_ex_msg, tvAllKeys);
        if (adapter != null) {
            adapter.setNightMode(nightMode);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stays null until initView creates it, which is why the delete callback and the checked
     * listener test it first.
     */
    BaseQuickAdapter<String, BaseViewHolder> mAdapter;
}
