/*
 * Shows a three-column grid of KindBean checkboxes on the guide screen and saves the user's picks
 * before moving to MainActivity. Each checkbox flips its bean's tabSelect flag in place, so the
 * caller's kindBeanList itself holds the selection. The confirm button copies the selected beans,
 * tagged with the sex argument, into saveList and writes them through SPUtils; the skip button
 * writes only the guide flag. Both exits store yindaoye_526 as true, open MainActivity and finish
 * the guide activity.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.activity.GuidePagesActivity_new;
import com.velbevo.book.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SexKindBaseDialog {
    private volatile static SexKindBaseDialog instance;
    /**
     * Reused across confirm taps and cleared each time, so it holds only the latest selection.
     */
    private List<KindBean> saveList = new ArrayList<>();
    BaseQuickAdapter<KindBean, BaseViewHolder> mAdapter;

    public static SexKindBaseDialog getInstance() {
        if (instance == null) {
            synchronized (SexKindBaseDialog.class) {
                if (instance == null) {
                    instance = new SexKindBaseDialog();
                }
            }
        }
        return instance;
    }

    public void show(GuidePagesActivity_new mActivity, String sex, List<KindBean> kindBeanList) {

        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.xpop_like_kind,new FrameLayout(mActivity),false);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Kept in a field that each show call replaces.
        mAdapter = new BaseQuickAdapter<KindBean, BaseViewHolder>(R.layout.item_chexkbox_ground, kindBeanList) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, final KindBean item) {
                // Names pass through Base64Utils.getFromBASE64 before display.
                final String name = Base64Utils.getFromBASE64(item.getName());
                int position = helper.getAdapterPosition();
                CheckBox cb = helper.getView(R.id.item_chbox);
                cb.setText(name);
                // Re-applying the bean's flag on every bind keeps a recycled checkbox from showing
                // another row's state.
                cb.setChecked(item.isTabSelect());
                // The click flips only the model flag while the CheckBox toggles its own mark. The
                // two stay in step because both start from the same value at bind.
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean tabSelect = item.isTabSelect();
                        item.setTabSelect(!tabSelect);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        new BaseDialog.Builder<>(mActivity)
                // 设置 dialog 布局
                .setContentView(inflate)
                // 设置 dialog 动画样式
                .setAnimStyle(0)
                .setOnClickListener(R.id.linear_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.skip_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SPUtils.getInstance().put("yindaoye_526", true);
                        mActivity.startNewActivity(MainActivity.class);
                        dialog.dismiss();
                        mActivity.finish();
                    }
                })
                .setOnClickListener(R.id.btn, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (saveList == null) {
                            saveList = new ArrayList<>();
                        }
                        // The selection is read from the beans' flags at tap time, not from the
                        // views, so rows scrolled off screen still count.
                        saveList.clear();
                        for (int i = 0; i < kindBeanList.size(); i++) {
                            KindBean mKind = kindBeanList.get(i);
                            if (mKind.isTabSelect()) {
                                // Setting sex here changes the caller's list entries as well as
                                // the saved copies.
                                mKind.setSex(sex);//KindBean 增加性别字段
                                saveList.add(mKind);
                            }
                        }
                        // With nothing selected, only the guide flag is written, and any earlier
                        // sex_kind and sex_kind_sex values stay as they were.
                        if (saveList == null || saveList.isEmpty()) {
                            SPUtils.getInstance().put("yindaoye_526", true);
                        } else {
                            SPUtils.getInstance().put("sex_kind_sex", sex);
                            SPUtils.getInstance().put("sex_kind", saveList);
                            SPUtils.getInstance().put("yindaoye_526", true);
                        }
                        dialog.dismiss();
                        mActivity.startNewActivity(MainActivity.class);
                        mActivity.finish();
                    }
                })
                .show();
    }

}
