/*
 * Lets the user choose one of three app-wide font scales, previews the choice on sample labels,
 * and on confirmation saves it and restarts the app. initView reads the saved "SP_FontScale",
 * derives the matching level into defaultPos and checks the matching radio button, which fires the
 * check listener and so setUpSize. setUpSize turns a level of 1, 3 or 5 into fontSizeScale,
 * resizes the preview text and shows the confirm button only when the level differs from the saved
 * one. Confirming stores fontSizeScale, finishes every activity and relaunches the process, while
 * getResources holds the configuration's font scale at 1 for every lookup here.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.FontSizeView;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISolvovexFluxView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FontSizeActivity extends SolvovexBaseActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {
    LinearLayout night_linear_layout;
    ImageView headerLeftTv;
    TextView headerTitleTv;
    private ShapeTextView btnOk;
    private RadioGroup fontSize;
    private RadioButton fontSizeBz;
    private RadioButton fontSizeSz;
    private RadioButton fontSizeD;
    private TextView tv10_rebateHeng01;
    private TextView tv10_rebateHeng02;
    private TextView tv10_rebateHeng03;
    private TextView tv10_coverDefault;
    private TextView tv12_hengTvName1;
    private TextView tv12_hengTvName2;
    private TextView tv12_hengTvName3;
    private TextView tv15_shuTvName1;
    private FontSizeView fsvFontSize;
    /**
     * Level that matches the saved scale (1, 3 or 5); setUpSize compares each previewed level
     * against it.
     */
    private int defaultPos;
    /**
     * True while the previewed level differs from defaultPos; the confirm dialog is shown only
     * then.
     */
    private boolean isChange;
    /**
     * Scale last computed by setUpSize; this is the value written to "SP_FontScale" on confirm.
     */
    private float fontSizeScale;
    // The first check change comes from restoring the saved selection and is not reported
    int startApp = 0;

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    @Override
    public void initView() {
        night_linear_layout = findViewById(R.id.night_linear_layout);
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("字体大小", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        headerTitleTv.setText(getString(R.string.text393));
        btnOk = findViewById(R.id.btn_ok);
        gone(btnOk);
        fontSize = findViewById(R.id.font_size);
        fontSizeBz = findViewById(R.id.font_size_bz);
        fontSizeSz = findViewById(R.id.font_size_sz);
        fontSizeD = findViewById(R.id.font_size_d);
        tv10_rebateHeng01 = findViewById(R.id.rebate_heng_01);
        tv12_hengTvName1 = findViewById(R.id.heng_tv_name1);
        tv10_rebateHeng02 = findViewById(R.id.rebate_heng_02);
        tv12_hengTvName2 = findViewById(R.id.heng_tv_name2);
        tv10_rebateHeng03 = findViewById(R.id.rebate_heng_03);
        tv12_hengTvName3 = findViewById(R.id.heng_tv_name3);
        tv10_coverDefault = findViewById(R.id.cover_default);

        tv15_shuTvName1 = findViewById(R.id.shu_tv_name1);
        fsvFontSize = findViewById(R.id.fsv_font_size);

        fontSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every check change increments the counter, so only the value 1 marks the change
                // made by restoring the saved selection below: that call skips the analytics
                // event, and for standard it also returns without previewing.
                startApp++;
                switch (i) {
                    case R.id.font_size_bz:
                        if (startApp == 1) {
                            return;
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("字体大小", "标准", "标准", 200, 1, "", "", 0, 0, 0);
                        // Levels 1, 3 and 5 become scales 1.0, 1.25 and 1.5 in setUpSize.
                        setUpSize(1);
                        break;
                    case R.id.font_size_sz:
                        if (startApp == 1) {
                            setUpSize(3);
                            return;
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("字体大小", "适中", "适中", 200, 2, "", "", 0, 0, 0);
                        setUpSize(3);
                        break;
                    case R.id.font_size_d:
                        if (startApp == 1) {
                            setUpSize(5);
                            return;
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("字体大小", "大", "大", 200, 3, "", "", 0, 0, 0);
                        setUpSize(5);
                        break;
                    // An unexpected id falls back to the standard level.
                    default:
                        setUpSize(1);
                        break;
                }
            }
        });

        // Reads 0 when no scale has been saved yet.
        float fontscale = SPUtils.getInstance().getFloat("SP_FontScale", 0.0F);
        if (fontscale > 0.5) {
            // Inverse of setUpSize's formula: 1.0 gives 1, 1.25 gives (1.25 - 0.875) / 0.125 = 3,
            // 1.5 gives 5; values of 0.5 or less, including the unset 0, fall back to level 1.
            defaultPos = (int) ((fontscale - 0.875) / 0.125);
        } else {
            defaultPos = 1;
        }

        // Exact float comparison matches here because the saved values 1.0, 1.25 and 1.5 are exact
        // binary fractions; checking a button fires the listener with startApp reaching 1, and an
        // unset 0 shows as standard.
        if (fontscale == 1f || fontscale == 0f) {
            fontSizeBz.setChecked(true);
        } else if (fontscale == 1.25) {
            fontSizeSz.setChecked(true);
        } else if (fontscale == 1.5) {
            fontSizeD.setChecked(true);
        }

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        btnOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("字体大小", "确认完成设置", "确认完成设置", 300, 1, "", "", 0, 0, 0);
                // Nothing happens unless a level other than the saved one is being previewed.
                if (isChange) {
                    showMessageDialog().setTitle("").setMessage(getString(R.string.text10445))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Persisted before the restart below, because the process is
                                    // killed afterwards.
                                    SPUtils.getInstance().put("SP_FontScale", fontSizeScale);
                                    SolvovexBookApplication.getInstance().fluxSolvovex("字体大小", "确认完成设置", "确认", 300, 3, "", "", 0, 0, 0);
                                    // Emits once after one second; RxJava's timer emits on its
                                    // computation scheduler by default.
                                    Observable.timer(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            // While the floating player is showing, reading and
                                            // audio playback are stopped before all activities
                                            // close.
                                            if (ReadListenerManager.isFloatViewShow) {
                                                ReadListenerManager.getInstance().exitReadBook();
                                                ReadListenerManager.getInstance().exitMp3Play();
                                            }
                                            ActivityManager.getInstance().finishAllActivity();
                                            restartAPP(mContext, 2000);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("字体大小", "确认完成设置", "取消", 300, 2, "", "", 0, 0, 0);
                                }
                            }).show();
                }
            }
        }));
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);
    }


    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_set_font;
    }

    public void setUpSize(int num) {
        // Both dimensions are read through the overridden getResources, so they carry no system
        // font scale.
        int defSize = getResources().getDimensionPixelSize(R.dimen.sp_12);
        int defSize15 = getResources().getDimensionPixelSize(R.dimen.sp_15);

        // Worked values: num 1 gives 1.0, num 3 gives 0.875 + 0.375 = 1.25, num 5 gives 1.5.
        fontSizeScale = (float) (0.875 + 0.125 * num);

        // Converts the base dimension back to sp, truncates, scales and truncates again: a base of
        // 12 at 1.25 gives 15, and a base of 15 gives 18 because 18.75 is truncated.
        changeTextSize12((int) (fontSizeScale * (int) ScreenUtils.px2sp(this, defSize)));
        changeTextSize15((int) (fontSizeScale * (int) ScreenUtils.px2sp(this, defSize15)));
        // Reselecting the saved level hides the confirm button again.
        isChange = num != defaultPos;
        if (isChange) {
            visible(btnOk);
        } else {
            gone(btnOk);
        }
    }

    public void restartAPP(Context context, long delay) {
        try {
            // Launcher intent for this package; if none exists, the resulting null dereference is
            // caught below and only logged.
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            // Ends the current process right after starting the launcher activity, so the app
            // continues in a fresh process.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the activity's UI thread; a negative requestCode starts the intent plainly, any
     * other value starts it for a result.
     */
    public static void toActivity(final Activity activity, final Intent intent, final int requestCode, final boolean showAnimation) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestCode < 0) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    /**
     * setTextSize(int) takes the value in sp; it applies to the three preview labels and the three
     * radio buttons.
     */
    private void changeTextSize12(int size) {
        tv12_hengTvName1.setTextSize(size);
        tv12_hengTvName2.setTextSize(size);
        tv12_hengTvName3.setTextSize(size);

        fontSizeBz.setTextSize(size);
        fontSizeSz.setTextSize(size);
        fontSizeD.setTextSize(size);
    }

    /**
     * Only the larger sample label uses the size derived from the 15 sp base.
     */
    private void changeTextSize15(int size) {
        tv15_shuTvName1.setTextSize(size);
    }

    // Keep this screen independent of the system font scale
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Changes the shared Configuration and applies it again on every call, so each resource
        // lookup on this screen sees a font scale of 1.
        config.fontScale = 1;

        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, night_linear_layout);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv15_shuTvName1, tv12_hengTvName1, tv12_hengTvName2, tv12_hengTvName3);
    }
}
