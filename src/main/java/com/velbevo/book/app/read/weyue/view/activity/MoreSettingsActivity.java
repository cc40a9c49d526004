/*
 * Reads three intent extras and restores every control from stored preferences in initState. It
 * then attaches listeners in initListener, so changes are saved and, where the reader needs them
 * at once, posted on EventBus. EventChangeBean uses ids 6–8, MoreSettingReplyEvent type 12, and
 * MoreSettingSpacingEvent types 9–11. Lazy mode and automatic subscription go through the
 * presenter rather than straight to storage; lazy mode's result returns through
 * openLazyModeSuccess.
 */
package com.velbevo.book.app.read.weyue.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.FontMoreActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.EventChangeBean;
import com.velbevo.book.event.MoreSettingReplyEvent;
import com.velbevo.book.event.MoreSettingSpacingEvent;
import com.velbevo.book.presenter.MoreSettingsPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IMoreSettingsView;
import com.velbevo.book.widget.RadioGroupIntercept;
import com.velbevo.book.widget.button.SwitchButton;
import com.velbevo.book.widget.scrollview.BounceScrollView;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读页的更多设置：行距、翻页方式、段评样式、锁屏时间、边距、懒人模式、自动订阅、单章订阅、横屏、全屏、
 * 繁体、音量键翻页、长按选段、单手模式，以及护眼模式、字体和听书缓存的入口。
 * 设置存入 SPUtils，需要阅读页立即生效的发事件通知阅读页。网络书籍才有订阅和段评相关的设置。
 */
public class MoreSettingsActivity extends SolvovexBaseActivity<IMoreSettingsView, MoreSettingsPresenter> implements IMoreSettingsView {

    /**
     * startMoreSettingsActivity and getExtrasData must use the same extra keys.
     */
    private static final String EXTRA_BOOK_ID = "bookId";
    private static final String EXTRA_LOCAL = "local";
    private static final String EXTRA_AUTO = "auto";

    ImageView headerLeftTv;
    TextView headerTitleTv;
    BounceScrollView scrollView;
    RadioGroup mLintHeight;
    RadioButton mLintHeight_1;
    RadioButton mLintHeight_2;
    RadioButton mLintHeight_3;
    RadioGroup mRgPageMode;
    RadioButton mRbSimulation;
    RadioButton mRbCover;
    RadioButton mRbSlide;
    RadioButton mRbScroll;
    RadioButton mRbNone;
    LinearLayout moreSettingLinearEye;
    TextView moreSettingTvEye;
    LinearLayout moreSttingLinearFont;
    TextView moreSettingTvfont;
    LinearLayout moreSettingLinearJxpl;
    LinearLayout moreSettingLinearSbtn;
    LinearLayout llayoutLazyModel;
    SwitchButton lazyModel;
    TextView moreSettingLinearAutobuy;
    RadioButton readSettingReplyHeight1;
    RadioButton readSettingReplyHeight2;
    RadioButton readSettingReplyHeight3;
    RadioButton readSettingReplyHeight4;
    RadioGroup readSettingReplyHeight;
    SwitchButton settingSwitchSinglehand;
    LinearLayout settingSwitchLayoutSinglehand;
    RadioButton readSettingLockScreenDefault;
    RadioButton readSettingLockScreenTwoMinute;
    RadioButton readSettingLockScreenFiveMinute;
    RadioButton readSettingLockScreenTenMinute;
    RadioButton readSettingLockScreenNever;
    RadioGroupIntercept readSettingLockScreen;
    SwitchButton moreSettingSwitchAuto;
    SwitchButton switchChapterPrice;
    SwitchButton settingSwitchHp;
    SwitchButton settingSwitchActFull;
    SwitchButton settingSwitchJfzh;
    SwitchButton settingSwitchYljfy;
    SwitchButton settingSwitchJlyxckdxf;
    LinearLayout settingSwitchJLayout;
    LinearLayout llayoutyljfy;
    TextView moreSettingSpacingAdjustmentLine;
    RelativeLayout moreSettingSpacingAdjustment;
    SeekBar skspacingleftright;
    SeekBar skspacingtop;
    SeekBar skspacingbottom;
    LinearLayout ttsLinear;
    ShapeTextView ttsDelete;
    View viewLinear;
    TextView more_setting_line_dsms;
    TextView moreSettingLineYljfy;

    private String bookId;
    private boolean isLocal;
    /**
     * Automatic-subscription state from the caller; only 1 counts as on.
     */
    private int auto;

    /**
     * Starts the screen from any Context; isLocal true hides the lazy-mode, subscription and
     * paragraph-comment rows.
     */
    public static void startMoreSettingsActivity(Context context, String bookId, boolean isLocal, int auto) {
        Intent intent = new Intent(context, MoreSettingsActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_LOCAL, isLocal);
        intent.putExtra(EXTRA_AUTO, auto);
        context.startActivity(intent);
    }

    @Override
    public MoreSettingsPresenter initPresenter() {
        return new MoreSettingsPresenter(this);
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        Intent intent = getIntent();
        // Missing extras give a null bookId, isLocal false and auto 0, so a bare start is treated
        // as a network book with auto subscription off.
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);
        isLocal = intent.getBooleanExtra(EXTRA_LOCAL, false);
        auto = intent.getIntExtra(EXTRA_AUTO, 0);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_more_settings;
    }

    @Override
    public void initView() {
        presenter.setBookId(bookId);
        headerTitleTv.setText("更多设置");
        headerLeftTv.setOnClickListener(v -> finish());
        if (isLocal) {
            // 本地书籍没有订阅和段评
            llayoutLazyModel.setVisibility(View.GONE);
            moreSettingLinearSbtn.setVisibility(View.GONE);
            moreSettingLinearJxpl.setVisibility(View.GONE);
        }
        // initState runs before initListener, so the setChecked and setProgress calls that restore
        // saved values fire no listener and cause no re-save or event.
        initState();
        initListener();
    }

    private void initState() {
        SPUtils sp = SPUtils.getInstance();
        // Falls back to the middle button, matching getLintHeightMode's default 2.
        check(ReadSettingManager.getInstance().getLintHeightMode(), mLintHeight_2, mLintHeight_1, mLintHeight_2, mLintHeight_3);
        // Page modes start at 0 and check counts from 1, hence the +1: stored 3 (none) gives 4 and
        // selects mRbNone, stored 4 (scroll) gives 5 and selects mRbScroll.
        check(ReadSettingManager.getInstance().getPageMode() + 1, mRbCover, mRbSimulation, mRbCover, mRbSlide, mRbNone, mRbScroll);
        // Reply styles 1–4 map to the four buttons in order; any other value selects the first.
        check(sp.getInt("SP_REPLYSTYLE", 1), readSettingReplyHeight1, readSettingReplyHeight1, readSettingReplyHeight2,
                readSettingReplyHeight3, readSettingReplyHeight4);
        // Lock-screen types 1–5 follow the order the listener writes: default, two, five and ten
        // minutes, never.
        check(sp.getInt(Constants.SP_LOCK_SCREEN_TYPE, 1), readSettingLockScreenDefault, readSettingLockScreenDefault,
                readSettingLockScreenTwoMinute, readSettingLockScreenFiveMinute, readSettingLockScreenTenMinute, readSettingLockScreenNever);
        lazyModel.setChecked(sp.getBoolean("lazyMode", false));
        moreSettingSwitchAuto.setChecked(auto == 1);
        switchChapterPrice.setChecked(sp.getBoolean("subscribe_one_chapter", true));
        // LANDSCAPE_PORTRAIT holds 0 for landscape and 1 otherwise, so the switch is on only for
        // 0.
        settingSwitchHp.setChecked(sp.getInt("LANDSCAPE_PORTRAIT", 1) == 0);
        settingSwitchActFull.setChecked(ReadSettingManager.getInstance().isFullScreen());
        // On only when SP_LANGUAGE is exactly "zh-hant", one of the two strings the listener
        // writes.
        settingSwitchJfzh.setChecked("zh-hant".equals(sp.getString("SP_LANGUAGE", "zh_CN")));
        settingSwitchYljfy.setChecked(sp.getBoolean("volume_yljfy", true));
        settingSwitchJlyxckdxf.setChecked(sp.getBoolean("switch_btn_jlyxckdxf", true));
        settingSwitchSinglehand.setChecked(sp.getBoolean("singlehand", false));
        // Each max is set before its progress, so the restored value is clamped to the right
        // range. Stored floats are truncated: 12.7 shows as 12, and a left/right value of 50 is
        // held at 40.
        skspacingleftright.setMax(40);
        skspacingleftright.setProgress((int) sp.getFloat(PageLoader.SP_SPACING_LEFT_RIGHT, PageLoader.DEFAULT_MARGIN_WIDTH));
        skspacingtop.setMax(60);
        skspacingtop.setProgress((int) sp.getFloat(PageLoader.SP_SPACING_TOP, PageLoader.DEFAULT_MARGIN_HEIGHT));
        skspacingbottom.setMax(60);
        skspacingbottom.setProgress((int) sp.getFloat(PageLoader.SP_SPACING_BOTTOM, PageLoader.DEFAULT_MARGIN_HEIGHT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 护眼模式和字体在各自的页面里改
        moreSettingTvEye.setText(SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false) ? "开启" : "关闭");
        // The same key ReadSettingManager keeps private for the downloaded font's name.
        String font = SPUtils.getInstance().getString("laod_font_typeface", "");
        // Shows the font name only when mode 100 is active and a name is stored; otherwise shows
        // the default-font string.
        moreSettingTvfont.setText(ReadSettingManager.getInstance().getTypefaceMode() == 100 && !TextUtils.isEmpty(font)
                ? font : getString(R.string.font_default));
    }

    /**
     * 选中第 value 个按钮（从 1 起），超出范围时选中 fallback
     */
    private void check(int value, RadioButton fallback, RadioButton... buttons) {
        // Zero, a negative value, or a value past the button count selects fallback; for example,
        // value 3 with four buttons checks buttons[2].
        if (value >= 1 && value <= buttons.length) {
            buttons[value - 1].setChecked(true);
        } else {
            fallback.setChecked(true);
        }
    }

    private void initListener() {
        mLintHeight.setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than buttons 1 and 3, including the middle one, gives mode 2.
            int mode = checkedId == R.id.read_setting_lint_height_1 ? 1 : checkedId == R.id.read_setting_lint_height_3 ? 3 : 2;
            // Written under the raw key that getLintHeightMode reads; event id 6 follows with mode
            // 0.
            SPUtils.getInstance().put("shared_read_line_height", mode);
            postChange(6, 0);
        });
        mRgPageMode.setOnCheckedChangeListener((group, checkedId) -> {
            int mode;
            if (checkedId == R.id.read_setting_rb_simulation) {
                mode = 0;
            } else if (checkedId == R.id.read_setting_rb_slide) {
                mode = 2;
            } else if (checkedId == R.id.read_setting_rb_none) {
                mode = 3;
            } else if (checkedId == R.id.read_setting_rb_scroll) {
                mode = 4;
            } else {
                // Cover is the fallback for any unmatched id, matching getPageMode's default 1.
                mode = 1;
            }
            ReadSettingManager.getInstance().setPageMode(mode);
            // Event id 7 carries the new mode value itself.
            postChange(7, mode);
        });
        readSettingReplyHeight.setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than buttons 2–4 gives style 1.
            int style = checkedId == R.id.read_setting_reply_height_2 ? 2 : checkedId == R.id.read_setting_reply_height_3 ? 3
                    : checkedId == R.id.read_setting_reply_height_4 ? 4 : 1;
            SPUtils.getInstance().put("SP_REPLYSTYLE", style);
            MoreSettingReplyEvent event = new MoreSettingReplyEvent();
            // The event carries only type 12, not the style, which stays in SP_REPLYSTYLE.
            event.setType(12);
            EventBus.getDefault().post(event);
        });
        readSettingLockScreen.setOnCheckedChangeListener((group, checkedId) -> {
            int type;
            if (checkedId == R.id.read_setting_lock_screen_two_minute) {
                type = 2;
            } else if (checkedId == R.id.read_setting_lock_screen_five_minute) {
                type = 3;
            } else if (checkedId == R.id.read_setting_lock_screen_ten_minute) {
                type = 4;
            } else if (checkedId == R.id.read_setting_lock_screen_never) {
                type = 5;
            } else {
                type = 1;
            }
            // Saved only; no event is posted for lock-screen changes.
            SPUtils.getInstance().put(Constants.SP_LOCK_SCREEN_TYPE, type);
        });
        lazyModel.setOnClickListener(v -> {
            // 开关在服务器确认后才改变（openLazyModeSuccess）
            lazyModel.setChecked(!lazyModel.isChecked());
            presenter.openLazyMode();
        });
        // 37 开启自动订阅，38 关闭
        moreSettingSwitchAuto.setOnClickListener(v -> presenter.automaticSubscription(moreSettingSwitchAuto.isChecked() ? 37 : 38));
        switchChapterPrice.setOnCheckedChangeListener((view, one) -> {
            // Saved on every change, but the presenter is called only when the switch turns on.
            SPUtils.getInstance().put("subscribe_one_chapter", one);
            if (one) {
                presenter.openOneChapterflux();
            }
        });
        // Saves 0 for landscape and 1 for portrait, the encoding initState reads back.
        settingSwitchHp.setOnCheckedChangeListener((view, landscape) -> SPUtils.getInstance().put("LANDSCAPE_PORTRAIT", landscape ? 0 : 1));
        // Saved without an event, unlike line height, page mode and traditional script.
        settingSwitchActFull.setOnCheckedChangeListener((view, full) -> ReadSettingManager.getInstance().setFullScreen(full));
        settingSwitchJfzh.setOnCheckedChangeListener((view, traditional) -> {
            SPUtils.getInstance().put("SP_LANGUAGE", traditional ? "zh-hant" : "zh_CN");
            // Id 8 is posted after the language string is saved, so a receiver reading it sees the
            // new value.
            postChange(8, 0);
        });
        // These three switches only persist a boolean under their key and post no event.
        toggle(settingSwitchYljfy, "volume_yljfy");
        toggle(settingSwitchJlyxckdxf, "switch_btn_jlyxckdxf");
        toggle(settingSwitchSinglehand, "singlehand");
        // Types 9, 10 and 11 tell receivers which margin the spacing value belongs to.
        spacing(skspacingtop, PageLoader.SP_SPACING_TOP, 9);
        spacing(skspacingbottom, PageLoader.SP_SPACING_BOTTOM, 10);
        spacing(skspacingleftright, PageLoader.SP_SPACING_LEFT_RIGHT, 11);
        moreSettingLinearEye.setOnClickListener(v -> startActivity(new Intent(this, HuYanModelActivity.class)));
        moreSttingLinearFont.setOnClickListener(v -> startActivity(new Intent(this, FontMoreActivity.class)));
        ttsDelete.setOnClickListener(v -> {
            // The cache folder at TTS_FILE_PATH is deleted before the toast appears.
            FileUtils.DeleteFolder(Constants.TTS_FILE_PATH);
            ToastUtils.showShort("已清除");
        });
    }

    /**
     * Binds a switch to a boolean preference; the key must match the one initState reads for that
     * switch.
     */
    private void toggle(SwitchButton button, String key) {
        button.setOnCheckedChangeListener((view, on) -> SPUtils.getInstance().put(key, on));
    }

    /**
     * Saves and posts only when the drag ends, so one drag gives a single write and event, not one
     * per progress step. The value is stored as a float, as initState reads it with getFloat, and
     * sent as an int.
     */
    private void spacing(SeekBar seekBar, String key, int type) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SPUtils.getInstance().put(key, (float) seekBar.getProgress());
                MoreSettingSpacingEvent event = new MoreSettingSpacingEvent();
                event.setType(type);
                event.setSpacing(seekBar.getProgress());
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * The id names the setting (6 line height, 7 page mode, 8 traditional script); mode carries a
     * value, or 0 when unused.
     */
    private void postChange(int id, int mode) {
        EventChangeBean event = new EventChangeBean();
        event.setId(id);
        event.setMode(mode);
        EventBus.getDefault().post(event);
    }

    /**
     * 自动订阅的开关状态（1 开）
     */
    public void setAuto(int auto) {
        this.auto = auto;
        moreSettingSwitchAuto.setChecked(auto == 1);
    }

    @Override
    public void openLazyModeSuccess(BaseResponse<String> baseResponse, int status) {
        // 5 为开启，6 为关闭
        boolean open = status == 5;
        // The status decides both the saved flag and the switch; any status other than 5 counts as
        // off.
        SPUtils.getInstance().put("lazyMode", open);
        lazyModel.setChecked(open);
        // The server message is shown only when present, after passing through
        // Base64Utils.getFromBASE64.
        if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getMsg())) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        }
    }

    /**
     * Overridden empty, so this screen does no night-mode restyling of its own.
     */
    @Override
    protected void nightModeChange() {
    }
}
