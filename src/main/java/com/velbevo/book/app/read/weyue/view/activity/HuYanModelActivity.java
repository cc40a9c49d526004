/*
 * Lets the user switch the eye-protection overlay service on or off and tune two levels with
 * sliders, saving each choice through SPUtils under "scale", SP_STRENGTH and SP_ISSTART. initView
 * loads the saved values into the widgets and only then registers this activity as the slider
 * listener. The switch, reset and slider handlers start or stop HuYanModelService and log each
 * action through fluxSolvovex. Each service start follows an overlay-permission check, and the
 * result of that check is kept in isHas and shared with the slider callbacks.
 */
package com.velbevo.book.app.read.weyue.view.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.PermissionUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISolvovexFluxView;

public class HuYanModelActivity extends SolvovexBaseActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements SeekBar.OnSeekBarChangeListener, ISolvovexFluxView {
    @BindView(R.id.sb_first_huyan)
    SeekBar sbFirstHuyan;
    @BindView(R.id.tv_first_huyan)
    TextView tvFirstHuyan;
    @BindView(R.id.sb_second_huyan)
    SeekBar sbSecondHuyan;
    @BindView(R.id.tv_second_huyan)
    TextView tvSecondHuyan;
    @BindView(R.id.tv_default_huyan)
    TextView tvDefaultHuyan;
    @BindView(R.id.wb_huyan_switch)
    Button wbHuyanSwitch;
    @BindView(R.id.header_left_tv)
    ImageView rack_title_backBtn;
    @BindView(R.id.header_title_tv)
    TextView rack_title_titlename;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress set from code
     * during load or reset is neither saved nor used to start the service.
     */
    private boolean isSlide;

    /**
     * Mirrors the saved SP_ISSTART flag and picks the switch image; the toggle and a permitted
     * drag change it, and onStopTrackingTouch reads it.
     */
    private boolean IsChecked;
    /**
     * Slider values, 0–100 for first and 0–80 for second, matching the maxima set in initData;
     * changed only by a drag or by reset.
     */
    private int first, second;
    private final int defaultFirst = 25, defaultSecond = 25;
    /**
     * Last result of the overlay-permission check, set when the switch is turned on, on reset
     * while the mode is on, and at the start of each drag.
     */
    private boolean isHas;

    @Override


    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_hu_yan_model;
    }

    @Override
    public void initView() {
        rack_title_titlename.setText(getString(R.string.text10113));
        rack_title_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("护眼模式", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        initData();
        initListener();
    }

    public void initData() {
        // Both values fall back to 25 when nothing is saved, the same as the reset defaults.
        first = SPUtils.getInstance().getInt("scale", 25);
        second = SPUtils.getInstance().getInt(Constants.SP_STRENGTH, 25);
        IsChecked = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
        //护眼
        sbFirstHuyan.setMax(100);
        sbFirstHuyan.setProgress(first);
        tvFirstHuyan.setText(first + "%");
        //护眼背光
        sbSecondHuyan.setMax(80);
        sbSecondHuyan.setProgress(second);
        tvSecondHuyan.setText(second + "%");
        //设置滑动图片的颜色
        sbFirstHuyan.getThumb().setColorFilter(Color.parseColor("#2389d6"), PorterDuff.Mode.SRC_ATOP);
        sbSecondHuyan.getThumb().setColorFilter(Color.parseColor("#2389d6"), PorterDuff.Mode.SRC_ATOP);
        //是否在开显示
        if (IsChecked) {
            wbHuyanSwitch.setBackgroundResource(R.mipmap.checkon_new);
        } else {
            wbHuyanSwitch.setBackgroundResource(R.mipmap.checkoff_new);
        }
        //护眼模式开关
        wbHuyanSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsChecked) {
                    IsChecked = false;
                    SPUtils.getInstance().put(Constants.SP_ISSTART, IsChecked);
                    wbHuyanSwitch.setBackgroundResource(R.mipmap.checkoff_new);
                    HuYanModelService.stopService(HuYanModelActivity.this);
                    SolvovexBookApplication.getInstance().fluxSolvovex("护眼模式", "护眼模式", "关", 200, 1, "", "", 0, 0, 0);
                } else {
                    // Without permission nothing changes: the flag, the saved value and the image
                    // all stay off.
                    isHas = PermissionUtils.alertWindowPermission(HuYanModelActivity.this);
                    if (isHas) {
                        IsChecked = true;
                        SPUtils.getInstance().put(Constants.SP_ISSTART, IsChecked);
                        wbHuyanSwitch.setBackgroundResource(R.mipmap.checkon_new);
                        HuYanModelService.startService(HuYanModelActivity.this);
                        SolvovexBookApplication.getInstance().fluxSolvovex("护眼模式", "护眼模式", "开", 200, 1, "", "", 0, 0, 0);
                    }
                }
            }
        });
        //恢复默认
        tvDefaultHuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The defaults are stored before the optional restart below, so the service starts
                // only after 25 and 25 are saved.
                first = defaultFirst;
                second = defaultSecond;
                sbFirstHuyan.setProgress(first);
                tvFirstHuyan.setText(first + "%");
                sbSecondHuyan.setProgress(second);
                tvSecondHuyan.setText(second + "%");
                SPUtils.getInstance().put("scale", first);
                SPUtils.getInstance().put(Constants.SP_STRENGTH, second);
                // The service is restarted only when the mode is already on and permission is
                // granted; otherwise only the values and labels change.
                if (IsChecked) {
                    isHas = PermissionUtils.alertWindowPermission(HuYanModelActivity.this);
                    if (isHas) {
                        HuYanModelService.startService(HuYanModelActivity.this);
                    }
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("护眼模式", "护眼模式", "恢复默认", 300, 1, "", "", 0, 0, 0);
            }
        });
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with isSlide false and is ignored, and so is a drag
        // without permission; for example, reset calling setProgress(25) never reaches the save
        // below.
        if (isSlide && isHas) {
            switch (seekBar.getId()) {
                case R.id.sb_first_huyan:
                    // Both cases fall through to the same save, so the value of the bar not being
                    // dragged is written again unchanged.
                    first = sbFirstHuyan.getProgress();
                    tvFirstHuyan.setText(sbFirstHuyan.getProgress() + "%");

                    break;
                case R.id.sb_second_huyan:
                    second = sbSecondHuyan.getProgress();
                    tvSecondHuyan.setText(sbSecondHuyan.getProgress() + "%");
                    break;
            }
            // A permitted drag turns the mode on and starts the service even if the switch was
            // off; the switch image catches up in onStopTrackingTouch.
            IsChecked = true;
            SPUtils.getInstance().put("scale", first);
            SPUtils.getInstance().put(Constants.SP_STRENGTH, second);
            SPUtils.getInstance().put(Constants.SP_ISSTART, IsChecked);
            HuYanModelService.startService(this);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // isHas is refreshed on each touch so onProgressChanged sees the current permission state.
        isSlide = true;
        isHas = PermissionUtils.alertWindowPermission(this);
        // Without permission the touched bar is disabled, then enabled again 500 ms later through
        // the shared handler.
        if (isHas == false) {
            switch (seekBar.getId()) {
                case R.id.sb_first_huyan:
                    sbFirstHuyan.setEnabled(false);
                    HandlerAction.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sbFirstHuyan.setEnabled(true);
                        }
                    }, 500);
                    break;
                case R.id.sb_second_huyan:
                    sbSecondHuyan.setEnabled(false);
                    HandlerAction.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sbSecondHuyan.setEnabled(true);
                        }
                    }, 500);
                    break;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This shows the switch as on after a drag once the mode is on.
        if (IsChecked) {
            wbHuyanSwitch.setBackgroundResource(R.mipmap.checkon_new);
        }
        isSlide = false;
        try {
            // Logs which bar was dragged; the try keeps a logging failure from escaping the
            // callback.
            switch (seekBar.getId()) {
                case R.id.sb_first_huyan:
                    SolvovexBookApplication.getInstance().fluxSolvovex("护眼模式", "有害光过滤", "有害光过滤", 200, 2, "", "", 0, 0, 0);
                    break;
                case R.id.sb_second_huyan:
                    SolvovexBookApplication.getInstance().fluxSolvovex("护眼模式", "背光削弱度", "背光削弱度", 200, 3, "", "", 0, 0, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after initData, so the listener is attached only once the bars hold their loaded
     * values.
     */
    private void initListener() {
        sbFirstHuyan.setOnSeekBarChangeListener(this);
        sbSecondHuyan.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
