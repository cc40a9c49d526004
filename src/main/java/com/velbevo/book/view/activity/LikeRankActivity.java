/*
 * Shows two toggleable panels, llSale and llSub, and returns which of them are checked. Their
 * checked state lives only in isCheckSale and isCheckSub, and the panel backgrounds are redrawn
 * from those flags. initView relies on getExtrasData having already filled checkData, so panels
 * matching an earlier choice start checked. Panel clicks flip a flag, reset clears both flags, and
 * confirm sends the checked names back under "data" with RESULT_OK. nightModeChange rereads
 * nightMode before repainting, because both background helpers pick their image from it.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ParameterBean;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;

import java.util.ArrayList;

public class LikeRankActivity extends SolvovexBaseActivity {
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    @BindView(R.id.ll_sub)
    LinearLayout llSub;

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.nightLinearLayout)
    LinearLayout nightLinearLayout;

    @BindView(R.id.btn_reset)
    ShapeTextView btnReset;
    @BindView(R.id.btn_confirm)
    ShapeTextView btnConfirm;

    /**
     * Stays null when the bundle has no "checkData" entry, and initView then checks nothing. The
     * cast is unchecked, so an element that is not a ParameterBean would only fail while initView
     * iterates.
     */
    private ArrayList<ParameterBean> checkData = null;
    /**
     * Read by the click handlers, by confirm and by nightModeChange; it must change together with
     * the panel background so the picture matches what confirm returns.
     */
    boolean isCheckSale = false;
    boolean isCheckSub = false;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bd_1)
    TextView tv_bd_1;
    @BindView(R.id.tv_bd_2)
    TextView tv_bd_2;


    @Override
    public int getLayoutID() {
        return R.layout.activity_like_rank;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        checkData = (ArrayList<ParameterBean>) bundle.getSerializable("checkData");
    }

    @Override
    public void initView() {
        // An entry only counts when its t is non-null and its name equals R.string.text1559 or
        // R.string.text1561; other names are skipped, and duplicates just check the same panel
        // again. Example: a single entry named as text1561 sets isCheckSub and leaves llSale
        // unchecked.
        if (checkData != null && checkData.size() > 0) {
            for (ParameterBean data : checkData) {
                if (data.t != null) {
                    if (getString(R.string.text1559).equals(data.t.getName())) {
                        isCheckSale = true;
                        setBackground_check(llSale);
                    } else if (getString(R.string.text1561).equals(data.t.getName())) {
                        isCheckSub = true;
                        setBackground_check(llSub);
                    }
                }
            }
        }
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no "data"
                // extra.
                SolvovexBookApplication.getInstance().fluxSolvovex("选择榜单", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        headerTitleTv.setText(getString(R.string.text1898));
        //点击销售榜
        llSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag. The return keeps an unchecking tap from falling through into
                // the checking branch, so two taps restore the starting state.
                if (isCheckSale) {
                    isCheckSale = false;
                    setBackground_un_check(llSale);
                    SolvovexBookApplication.getInstance().fluxSolvovex("选择榜单", "销售榜", "取消", 200, 1, "", "", 0, 0, 0);
                    return;
                }
                isCheckSale = true;
                setBackground_check(llSale);
                SolvovexBookApplication.getInstance().fluxSolvovex("选择榜单", "销售榜", "确认", 200, 2, "", "", 0, 0, 0);
            }
        });
        //点击订阅帮
        llSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the sale panel, but the fluxSolvovex call passes 2 as its fifth
                // argument for both the cancel and the select case.
                if (isCheckSub) {
                    isCheckSub = false;
                    setBackground_un_check(llSub);
                    SolvovexBookApplication.getInstance().fluxSolvovex("选择榜单", "订阅帮", "取消", 200, 2, "", "", 0, 0, 0);
                    return;
                }
                isCheckSub = true;
                setBackground_check(llSub);
                SolvovexBookApplication.getInstance().fluxSolvovex("选择榜单", "订阅帮", "选中", 200, 2, "", "", 0, 0, 0);
            }
        });
        //重置
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置为非选中状态
                isCheckSale = false;
                setBackground_un_check(llSale);
                //设置为非选中状态
                isCheckSub = false;
                setBackground_un_check(llSub);
                SolvovexBookApplication.getInstance().fluxSolvovex("选择榜单", "重置", "重置", 300, 1, "", "", 0, 0, 0);
            }
        });
        //确定
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("选择榜单", "确认", "确认", 300, 2, "", "", 0, 0, 0);
                //回传选中的数据
                Intent intent = new Intent();
                // The sale name is always added before the sub name. With both checked the list is
                // [text1559, text1561]; with neither it is empty, and RESULT_OK is still returned.
                ArrayList<String> data = new ArrayList<>();
                if (isCheckSale) {
                    data.add(getString(R.string.text1559));
                }
                if (isCheckSub) {
                    data.add(getString(R.string.text1561));
                }
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //标题栏夜间模式
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    @Override
    protected void nightModeChange() {
        // An exception partway through is printed and swallowed, so the views painted before it
        // keep the new colours and the rest keep the old ones.
        try {
            // Must come first: every later call, including the two background helpers, reads
            // nightMode.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
            //根布局背景
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, nightLinearLayout);
            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.color_f1f1f1, R.color.color_666666, btnReset);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_4, btnReset);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1,tvTitle);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_bd_1,tv_bd_2);
            // Reapplies both panel states so their images switch to the variant for the new mode
            // while keeping the checked state.
            if(isCheckSale){
                setBackground_check(llSale);
            }else {
                setBackground_un_check(llSale);
            }
            if(isCheckSub){
                setBackground_check(llSub);
            }else {
                setBackground_un_check(llSub);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //设置按钮选中状态
    private void setBackground_check(View view) {
        // Uses like_rank_check in day mode and like_rank_check_ah when nightMode is set, so
        // callers only pass the view.
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.like_rank_check, R.mipmap.like_rank_check_ah, view);
    }

    //设置按钮未选中状态
    private void setBackground_un_check(View view) {
        // Counterpart of setBackground_check, with like_rank_un_check and like_rank_un_check_ah.
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.like_rank_un_check, R.mipmap.like_rank_un_check_ah, view);
    }
}
