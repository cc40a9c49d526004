/*
 * Bottom-anchored reading-settings panel for brightness, font size, typeface, line spacing,
 * page-turn mode and page background, with entry points to a custom colour dialog, the font list,
 * the more-settings screen and an orientation toggle. onCreate binds the views, reads saved values
 * from ReadSettingManager and SPUtils, and fills the widgets before it registers any listener, so
 * filling them saves nothing. Each listener writes the new value to the settings store and pushes
 * it at once into the shared PageLoader or the host ReadActivity, which also holds the night
 * overlay and a dismiss path. DEFAULT_TEXT_SIZE, picked from the screen size, is the offset
 * between font seek-bar progress and the real text size. The background list mReadBgBeans is
 * rebuilt in place by setReadBg whenever the selection changes.
 */
package com.velbevo.book.app.read.weyue.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.utilities.ACache;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.BrightnessUtils;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.MoreSettingsActivity;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.FontMoreActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.adapter.ReadBgAdapter;
import com.velbevo.book.app.read.weyue.widget.color.ColorPicker;
import com.velbevo.book.app.read.weyue.widget.color.OnColorChangeListener;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.ThemeManager;
import com.velbevo.book.common.utils.PermissionUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.SkinManagerUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：自定义Dialog
 */

public class ReadSettingDialog extends Dialog {
    /**
     * Lowest size the font controls allow and the offset between mSbFont progress and the real
     * size (size = progress + DEFAULT_TEXT_SIZE). initData replaces this 20 from the screen size
     * before any widget reads it.
     */
    private int DEFAULT_TEXT_SIZE = 20;

    /**
     * Shared with the host activity; text, typeface, page-mode, line-spacing and background
     * changes are applied through it as soon as they are made.
     */
    private PageLoader mPageLoader;
    private ReadSettingManager mSettingManager;
    private ReadActivity mReadActivity;
    /**
     * Eye-care on/off flag last read from SP_ISSTART; the readSettingLinearHyms click reloads it,
     * flips it and writes it back.
     */
    private boolean isstart;
    private boolean isBrightnessAuto; // 亮度自动调节
    private boolean isTextDefault; // 默认文字大小
    /**
     * Snapshots taken in initData, used only to seed the widgets; later changes are read back from
     * the widgets themselves.
     */
    private int mBrightness;
    private int mTextSize;

    private int mPageMode;

    private ACache aCache;

    private String mReadBgTheme;

    /**
     * The adapter's own backing list. setReadBg clears and refills this same instance instead of
     * replacing it, so callers must notify the adapter afterwards.
     */
    private List<ReadBgBean> mReadBgBeans = new ArrayList<>();

    /**
     * Full background catalogue. It may arrive null and is then loaded from ThemeManager in
     * setReadBg. Its entries are the same objects that go into mReadBgBeans, so selection flags
     * set there show here too.
     */
    private List<ReadBgBean> newListBg;
    /**
     * Theme used at the end of onCreate to colour this panel's own widgets and icons.
     */
    private ReadBgBean readBgBean;

    private ReadBgAdapter mReadBgAdapter;

    @BindView(R.id.read_setting_iv_brightness_minus)
    ImageView mIvBrightnessMinus;
    @BindView(R.id.read_setting_iv_brightness_plus)
    ImageView mIvBrightnessPlus;
    @BindView(R.id.read_setting_cb_brightness_auto)
    CheckBox mCbBrightnessAuto;
    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_minus)
    TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font_plus)
    TextView mTvFontPlus;
    @BindView(R.id.read_setting_cb_font_default)
    CheckBox mCbFontDefault;
    @BindView(R.id.read_setting_sb_font)
    SeekBar mSbFont;
    @BindView(R.id.read_setting_btn_more)
    TextView mTvBtnMore;
    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup mRgPageMode;
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_slide)
    RadioButton mRbSlide;
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;
    @BindView(R.id.read_setting_rb_scroll)
    RadioButton mRbScroll;
    @BindView(R.id.read_setting_rg_font_mode)
    RadioGroup mRgFontMode;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.read_setting_lint_height)
    RadioGroup mLintHeight;
    @BindView(R.id.read_setting_lint_height_1)
    RadioButton mLintHeight_1;
    @BindView(R.id.read_setting_lint_height_2)
    RadioButton mLintHeight_2;
    @BindView(R.id.read_setting_lint_height_3)
    RadioButton mLintHeight_3;


    /**
     * Views of the custom-colour dialog. They are looked up with findViewById in createBgDialog
     * because they live in that dialog's inflated layout, and they stay null until the first
     * createBgDialog call.
     */
    TextView mBtnPicker;
    private ColorPicker mColorPicker;
    TextView mTvPickerText;
    LinearLayout mLiearPicker;
    LinearLayout mLinearBottom;
    TextView tvYes;
    /**
     * Night overlay inside this panel. show toggles it, and a background or colour change that
     * leaves night mode hides it.
     */
    private RelativeLayout nightView;


    @BindView(R.id.read_setting_rg_font_default)
    RadioButton mTvFontDefault;
    @BindView(R.id.read_setting_rg_font_qihei)
    RadioButton mTvFontQihei;
    @BindView(R.id.read_setting_rg_font_bysong)
    RadioButton mTvFontBysong;
    @BindView(R.id.read_setting_rg_font_more)
    RadioButton mTvFontMore;


    @BindView(R.id.read_setting_img_gdss)
    ImageView readSettingImgGdss;
    @BindView(R.id.read_setting_img_hspqh)
    ImageView readSettingImgHspqh;
    @BindView(R.id.read_setting_img_hyms)
    ImageView readSettingImgHyms;

    @BindView(R.id.read_setting_gdss)
    TextView mReadSettingGdss;
    @BindView(R.id.read_setting_hspqh)
    TextView mReadSettingHspqh;
    @BindView(R.id.read_setting_hyms)
    TextView mReadSettingHyms;

    @BindView(R.id.read_setting_ll_menu)
    LinearLayout readSettingLlMenu;

    @BindView(R.id.read_setting_linear_gdss)
    LinearLayout readSettingLinearGdss;
    @BindView(R.id.read_setting_linear_hspqh)
    LinearLayout readSettingLinearHspqh;
    @BindView(R.id.read_setting_linear_hyms)
    LinearLayout readSettingLinearHyms;
    @BindView(R.id.read_setting_tv_line)
    TextView readSettingTvLine;

    /**
     * Custom-colour dialog. It is built on the first createBgDialog call and reused after that.
     */
    public AlertDialog countBgDialog;

    /**
     * Only keeps references, because no views exist yet. newListBg may be null, in which case
     * setReadBg loads it. readBgBean may be null, in which case setReadBgTheme does nothing.
     */
    public ReadSettingDialog(ReadActivity context, PageLoader pageLoader, List<ReadBgBean> newListBg, ReadBgBean readBgBean) {
        super(context, R.style.ReadSettingDialog);
        mReadActivity = context;
        mPageLoader = pageLoader;
        this.newListBg = newListBg;
        this.readBgBean = readBgBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The RecyclerView needs its layout manager before setUpAdapter
        // attaches the adapter. initData must set DEFAULT_TEXT_SIZE before initWidget turns text
        // size into progress. initWidget creates mReadBgAdapter before initClick hangs item
        // listeners on it. Listeners go last so the setChecked and setProgress calls that fill the
        // widgets trigger no saves.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wy_dialog_read_setting);
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBg.setLayoutManager(linearLayoutManager);
        setUpWindow();
        initData();
        initWidget();
        initClick();
        setReadBgTheme(readBgBean);

        // Looked up after initClick; the listeners read nightView only when they run, and by then
        // it is set.
        nightView = findViewById(R.id.night_view);

    }

    /**
     * On the first call Dialog.show runs onCreate, so nightView is already looked up when the
     * check below runs. The overlay is re-synced on every show because night mode can change while
     * the dialog is hidden.
     */
    @Override
    public void show() {
        super.show();

        if (ReadSettingManager.getInstance().isNightMode()) {
            ViewUtils.visible(nightView);
        } else {
            ViewUtils.gone(nightView);
        }

    }

    /**
     * 设置Window宽度充满全屏
     */
    private void setUpWindow() {
        // Stretches the dialog across the full width, sizes it to its content and pins it to the
        // bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initData() {
        //获取配置管理器
        mSettingManager = ReadSettingManager.getInstance();

        // Saved settings read once here; initWidget only uses them to seed the widgets.
        isBrightnessAuto = mSettingManager.isBrightnessAuto();
        mBrightness = mSettingManager.getBrightness();

        mTextSize = mSettingManager.getTextSize();
        isTextDefault = mSettingManager.isDefaultTextSize();
        mPageMode = mSettingManager.getPageMode();
        mReadBgTheme = mSettingManager.getReadBgTheme();


        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();

        //1为竖屏
        int LANDSCAPE_PORTRAIT = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        // LANDSCAPE_PORTRAIT defaults to 1. When it is 1 the two values are swapped, so the first
        // argument passed to isPhoneScreen is what getScreenWidth returned. Example:
        // getScreenHeight 1920 and getScreenWidth 1080 become screenHeight 1080 and screenWidth
        // 1920.
        if (LANDSCAPE_PORTRAIT == 1) {
            int l = screenHeight;
            screenHeight = screenWidth;
            screenWidth = l;
        }

        // Checks run in this order and the first match wins. The first argument must equal the
        // listed short side exactly, and the second must lie strictly within 70 of the listed long
        // side. Example: 1080 with 2200 misses the 1920 window (1850–1990), falls inside the 2214
        // window (2144–2284) and gives 35. Anything that matches nothing keeps 20.
        if (isPhoneScreen(screenHeight, screenWidth, 1080, 1920)) {
            DEFAULT_TEXT_SIZE = 30;
        } else if (isPhoneScreen(screenHeight, screenWidth, 1080, 2214)) {
            DEFAULT_TEXT_SIZE = 35;
        } else if (isPhoneScreen(screenHeight, screenWidth, 1080, 2340)) {
            DEFAULT_TEXT_SIZE = 36;
        } else if (isPhoneScreen(screenHeight, screenWidth, 1440, 2792)) {
            DEFAULT_TEXT_SIZE = 47;
        } else if (isPhoneScreen(screenHeight, screenWidth, 1440, 2907)) {
            DEFAULT_TEXT_SIZE = 50;
        } else if (isPhoneScreen(screenHeight, screenWidth, 1080, 2094)) {
            DEFAULT_TEXT_SIZE = 35;
        } else if (isPhoneScreen(screenHeight, screenWidth, 1080, 2181)) {
            DEFAULT_TEXT_SIZE = 36;
        } else if (isPhoneScreen(screenHeight, screenWidth, 1080, 1776)) {
            DEFAULT_TEXT_SIZE = 30;
        } else if (isPhoneScreen(screenHeight, screenWidth, 1200, 1920)) {
            DEFAULT_TEXT_SIZE = 30;
        } else {
            DEFAULT_TEXT_SIZE = 20;
        }
        // The emulatorPhone flag doubles whatever was picked, e.g. 30 becomes 60, so the minimum
        // size and the seek-bar offset double with it.
        boolean emulatorPhone = SPUtils.getInstance().getBoolean("emulatorPhone", false);
        if (emulatorPhone) {
            DEFAULT_TEXT_SIZE = DEFAULT_TEXT_SIZE * 2;
        }


    }

    /**
     * Sets the eye-care icon for an outside caller. In night mode the off icon is shown whatever
     * isShow says; otherwise isShow picks on or off. The null check covers calls made before
     * onCreate has bound the views. Only the plain icon pair is used here, not the themed variants
     * chosen in setReadBgTheme.
     */
    public void setHuYanChange(boolean isShow) {
        if (readSettingImgHyms != null) {
            if (ReadSettingManager.getInstance().isNightMode()) {
                ReadSettingDialog.this.readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);
            } else {
                if (isShow) {
                    ReadSettingDialog.this.readSettingImgHyms.setBackgroundResource(R.mipmap.huyanon);
                } else {
                    ReadSettingDialog.this.readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);
                }
            }
        }

    }

    private void initWidget() {
        //设置当前页的样式
        mTvFont.setText(mTextSize + "");
        // The bar holds the offset from DEFAULT_TEXT_SIZE, not the size. For example, a saved size
        // of 40 with DEFAULT_TEXT_SIZE 30 gives progress 10 and label "40".
        mSbFont.setProgress(mTextSize - DEFAULT_TEXT_SIZE);
        //设置进度
        mCbBrightnessAuto.setChecked(isBrightnessAuto);
        // These setChecked calls run before initClick, so they do not fire the save-and-apply
        // listeners.
        mCbFontDefault.setChecked(isTextDefault);
        //亮度的进度条
        if (ReadSettingManager.getInstance().isNightMode()) {
            // In night mode the eye-care icon is forced off and the brightness bar's maximum comes
            // from a night-brightness preference, 200 when unset. A saved brightness above that
            // cap is shown at the cap, e.g. 230 with cap 200 shows 200, and the saved value is not
            // rewritten.
            ReadSettingDialog.this.readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);

            int sp_night_bright = SPUtils.getInstance().getInt("sp_night_bright_20230302", 200);
            mSbBrightness.setMax(sp_night_bright);
            if (mBrightness > sp_night_bright) {
                mSbBrightness.setProgress(sp_night_bright);
            } else {
                mSbBrightness.setProgress(mBrightness);
            }
        } else {

            // A local that shadows the isstart field; the field is not touched here.
            boolean isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
            if (isstart) {
                ReadSettingDialog.this.readSettingImgHyms.setBackgroundResource(R.mipmap.huyanon);
            } else {
                ReadSettingDialog.this.readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);
            }
            // Outside night mode the bar keeps whatever maximum the layout gave it.
            mSbBrightness.setProgress(mBrightness);
        }
        //设置翻页的模式
        initPageMode();


        setUpAdapter();
    }

    /**
     * Creates the adapter only once. It then fills the adapter's list, the line-spacing radio and
     * the typeface radio from saved settings, and wires the "more" button to the font screen.
     */
    private void setUpAdapter() {
        if (mReadBgAdapter == null) {
            mReadBgAdapter = new ReadBgAdapter(mReadBgBeans);
            mRvBg.setAdapter(mReadBgAdapter);
        }

        setReadBg(mReadBgTheme);

        setLintHeught(ReadSettingManager.getInstance().getLintHeightMode());

        setTextTypeface();

        mTvBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFontMoreActivity();
            }
        });

    }

    /**
     * Opens the font list through the host activity, then closes this panel. It is also used when
     * the "more" font radio is picked with no font stored.
     */
    private void startFontMoreActivity() {
        mReadActivity.startNewActivity(FontMoreActivity.class);

        dismiss();
    }

    /**
     * Rebuilds mReadBgBeans from the catalogue, marking entries whose name equals bgTheme as
     * selected and clearing the flag on the rest. The flags live on the shared bean objects. When
     * bgTheme is empty, entry 0 is selected and the list scrolls to 0; otherwise it scrolls to the
     * last matching index. The adapter is not notified here.
     */
    private void setReadBg(String bgTheme) {
        mReadBgBeans.clear();

        try {
            if (newListBg == null) {
                newListBg = ThemeManager.getInstance().getReadBgList();
            }

            // Still null when ThemeManager has no list; the adapter's list then stays empty.
            if (newListBg == null) {
                return;
            }
            int position = 0;
            int index = -1;
            for (int i = 0; i < newListBg.size(); i++) {
                ReadBgBean readBgBean = newListBg.get(i);
                if (!TextUtils.isEmpty(bgTheme) && bgTheme.equals(readBgBean.getBgName())) {
                    readBgBean.setSelect(true);
                    index = i;
                } else {
                    readBgBean.setSelect(false);
                }
                mReadBgBeans.add(readBgBean);
            }
            // Example: a five-entry catalogue with bgTheme equal to the third entry's name gives
            // index 2, marks that entry alone as selected and scrolls to position 2. With bgTheme
            // empty nothing matches, entry 0 is selected and position stays 0.
            if (TextUtils.isEmpty(bgTheme) && index == -1 && mReadBgBeans.size() > 0) {
                mReadBgBeans.get(0).setSelect(true);
            } else {
                position = index;
            }
            if (mReadBgBeans != null && mReadBgBeans.size() != 0) {
                mRvBg.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a line-spacing mode to its radio button. Values 1–3 check the matching button and any
     * other value falls back to button 2. After initClick has run, checking a different button
     * fires the spacing listener, which writes the level back and re-lays out the text.
     */
    public void setLintHeught(int lintHeught) {
        switch (lintHeught) {
            case 1:
                mLintHeight_1.setChecked(true);
                break;
            case 2:
                mLintHeight_2.setChecked(true);
                break;
            case 3:
                mLintHeight_3.setChecked(true);
                break;
            default:
                mLintHeight_2.setChecked(true);
                break;
        }
    }

    /**
     * Mirrors the saved typeface mode in the radios. Values 1 to 3 check the matching built-in
     * button, 4 and 100 leave every button as it is, and any other value checks the default
     * button.
     */
    public void setTextTypeface() {

        int mTypefaceMode = ReadSettingManager.getInstance().getTypefaceMode();

        switch (mTypefaceMode) {
            case 1:
                mTvFontDefault.setChecked(true);
                break;
            case 2:
                mTvFontQihei.setChecked(true);
                break;
            case 3:
                mTvFontBysong.setChecked(true);
                break;
            case 100:
            case 4:
                break;
            default:
                mTvFontDefault.setChecked(true);
                break;
        }

    }

    /**
     * Codes 0 to 4 select the five page-turn buttons, and any other stored value falls back to the
     * simulation button.
     */
    private void initPageMode() {
        // 0 仿真，1 覆盖，2 滑动，3 无，4 滚动
        switch (mPageMode) {
            case 0:
                mRbSimulation.setChecked(true);
                break;
            case 1:
                mRbCover.setChecked(true);
                break;
            case 2:
                mRbSlide.setChecked(true);
                break;
            case 3:
                mRbNone.setChecked(true);
                break;
            case 4:
                mRbScroll.setChecked(true);
                break;
            default:
                mRbSimulation.setChecked(true);
                break;
        }
    }

    /**
     * Resolves a drawable resource against this dialog's context through ContextCompat.
     */
    private Drawable getDrawable(int drawRes) {
        return ContextCompat.getDrawable(getContext(), drawRes);
    }

    private void initClick() {
        // 亮度调节
        mIvBrightnessMinus.setOnClickListener(v -> {
            // Unchecking auto first fires the auto-brightness listener, which saves auto off and
            // applies the bar's current, not yet lowered, value; the lowered value is applied just
            // after. Steps of 5 are floored at 0, e.g. 3 becomes 0.
            if (mCbBrightnessAuto.isChecked()) {
                mCbBrightnessAuto.setChecked(false);
            }
            int progress = mSbBrightness.getProgress();
            progress -= 5;
            if (progress < 0) progress = 0;
            mSbBrightness.setProgress(progress);

            //设置当前 Activity 的亮度
            ReadSettingManager.getInstance().setBrightness(progress);
            BrightnessUtils.setBrightness(mReadActivity, progress);

            // Passes the action to the application instance with two section labels, an action
            // label, numeric codes and the current book and chapter ids. Many actions below repeat
            // this pattern.
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "亮度-", 400, 1, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

        });
        mIvBrightnessPlus.setOnClickListener(v -> {
            if (mCbBrightnessAuto.isChecked()) {
                mCbBrightnessAuto.setChecked(false);
            }
            // Steps of 5 capped at 255, e.g. 253 becomes 255; the new value is saved and then
            // applied to the activity.
            int progress = mSbBrightness.getProgress();
            progress += 5;
            if (progress > 255) progress = 255;
            mSbBrightness.setProgress(progress);
            //设置显示亮度
            ReadSettingManager.getInstance().setBrightness(progress);
            BrightnessUtils.setBrightness(mReadActivity, progress);

            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "亮度+", 400, 3, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging changes nothing until the finger lifts. Only then is the value saved,
                // applied to the activity and passed on with the value appended to the label.
                int progress = seekBar.getProgress();
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
                //保存亮度设置状态
                ReadSettingManager.getInstance().setBrightness(progress);
                //设置当前 Activity 的亮度
                BrightnessUtils.setBrightness(mReadActivity, progress);

                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "亮度滑动" + progress, 400, 2, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

            }
        });

        // 亮度跟随系统
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //保存配置
            ReadSettingManager.getInstance().setAutoBrightness(isChecked);
            // The choice is saved first. Turning auto on passes the bar value to
            // setScreenBrightness; turning it off re-applies the bar value to the activity through
            // setBrightness. The setChecked(false) calls in the brightness controls also land
            // here.
            if (isChecked) {
                BrightnessUtils.setScreenBrightness(mSbBrightness.getProgress(), mReadActivity);
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "系统亮度", 400, 4, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);
            } else {
                BrightnessUtils.setBrightness(mReadActivity, mSbBrightness.getProgress());
            }
        });

        //字体
        // 字体大小调节
        mSbFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging only the label changes, showing progress plus the offset; e.g.
                // progress 6 with default 30 shows 36. The page is re-laid out only when the drag
                // ends.
                progress += DEFAULT_TEXT_SIZE;
                mTvFont.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The return value is ignored, so this call has effect only through whatever state
                // isDoubleTimeClickLone4 keeps.
                ViewUtils.isDoubleTimeClickLone4(400L);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Size changes are refused with a toast while ReadListenerManager reports its
                // float view shown and mBookId does not contain "L". The same guard sits in the
                // +/- buttons, the default checkbox and the orientation toggle.
                if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.mBookId.contains("L")) {
                    ToastUtils.showShort(mReadActivity.getString(R.string.text2103));
                    return;
                }

                // First the default flag is cleared in settings and the new size applied. Then the
                // checkbox is unchecked, which, if it was checked, fires its listener and saves
                // false again.
                mSettingManager.setDefaultTextSize(false);
                mPageLoader.setTextSize(seekBar.getProgress() + DEFAULT_TEXT_SIZE);
                // 进行更新。
                mCbFontDefault.setChecked(false);

                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "字体滚动" + seekBar.getProgress(), 400, 7, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

            }
        });
        mTvFontMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try { //上次点击间隔
                    long CHECK_TIME = 600;
                    // Taps that isDoubleTimeClickLone4 judges to come within 600 ms of the last
                    // one are ignored.
                    if (ViewUtils.isDoubleTimeClickLone4(CHECK_TIME)) {
                        return;
                    }
                    if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.mBookId.contains("L")) {
                        ToastUtils.showShort(mReadActivity.getString(R.string.text2103));
                        return;
                    }
                    if (mCbFontDefault.isChecked()) {
                        mCbFontDefault.setChecked(false);
                    }
                    // 如果处于默认状态，则不可再减小了。
                    int fontSize = mSbFont.getProgress() + DEFAULT_TEXT_SIZE - 1;
                    // One step down; sizes below DEFAULT_TEXT_SIZE are refused. With default 30,
                    // progress 0 gives 29 and is rejected, while progress 4 gives 33 and moves the
                    // bar to 3. Moving the bar fires onProgressChanged, which updates the label.
                    if (fontSize < DEFAULT_TEXT_SIZE) return;
                    mSbFont.setProgress(fontSize - DEFAULT_TEXT_SIZE);
                    // 进行更新。
                    mPageLoader.setTextSize(fontSize);

                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "字体-", 400, 6, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mTvFontPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try { //上次点击间隔
                    long CHECK_TIME = 600;
                    if (ViewUtils.isDoubleTimeClickLone4(CHECK_TIME)) {
                        return;
                    }
                    if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.mBookId.contains("L")) {
                        ToastUtils.showShort(mReadActivity.getString(R.string.text2103));
                        return;
                    }
                    if (mCbFontDefault.isChecked()) {
                        mCbFontDefault.setChecked(false);
                    }
                    // 进行更新。
                    int fontSize = mSbFont.getProgress() + DEFAULT_TEXT_SIZE + 1;
                    // One step up; e.g. progress 4 with default 30 gives 35 and moves the bar to
                    // 5, and onProgressChanged then updates the label.
                    mSbFont.setProgress(fontSize - DEFAULT_TEXT_SIZE);
                    // 进行更新。
                    mPageLoader.setTextSize(fontSize);

                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "字体+", 400, 7, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 是否使用默认大小
        mCbFontDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only checking does work beyond the save. After the guards it reads the stored
            // default size and moves the label, the bar and the page to it; e.g. default 34 with
            // offset 30 sets progress 4. Unchecking goes straight to saving false. The debounce
            // and float-view guards return before the flag is saved.
            try {
                if (isChecked) {
                    long CHECK_TIME = 600;
                    //上次点击间隔
                    if (ViewUtils.isDoubleTimeClickLone4(CHECK_TIME)) {
                        return;
                    }
                    if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.mBookId.contains("L")) {
                        ToastUtils.showShort(mReadActivity.getString(R.string.text2103));
                        return;
                    }
                    int defaultTextSize = ReadSettingManager.getInstance().getDefaultTextSize();
                    mTvFont.setText(defaultTextSize + "");
                    mSbFont.setProgress(defaultTextSize - DEFAULT_TEXT_SIZE);
                    mPageLoader.setTextSize(defaultTextSize);

                }
                mSettingManager.setDefaultTextSize(isChecked);

                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "默认字体", 400, 8, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 翻页效果
        mRgPageMode.setOnCheckedChangeListener((group13, checkedId) -> {
            // Radio ids map to the same 0–4 codes that initPageMode reads; an unknown id falls
            // through with mode 0.
            int mode = 0;
            switch (checkedId) {
                case R.id.read_setting_rb_simulation:
                    mode = 0;
                    break;
                case R.id.read_setting_rb_cover:
                    mode = 1;
                    break;
                case R.id.read_setting_rb_slide:
                    mode = 2;
                    break;
                case R.id.read_setting_rb_none:
                    mode = 3;
                    break;
                case R.id.read_setting_rb_scroll:
                    mode = 4;
                    break;
                default:
                    break;
            }
            mPageLoader.setPageMode(mode);
        });


        // Only the default and "more" buttons are handled here; any other id hits the default
        // branch and does nothing through this listener.
        mRgFontMode.setOnCheckedChangeListener((group13, checkedId) -> {
            switch (checkedId) {
                case R.id.read_setting_rg_font_default:
                    if (mTvFontDefault.isChecked()) {
                        setTypeface(1);
                    }
                    break;
                case R.id.read_setting_rg_font_more:

                    String typeface = SPUtils.getInstance().getString("laod_font_typeface");
                    // The "more" choice applies mode 100 only when a font name is stored under
                    // laod_font_typeface. Otherwise the default button is checked again, which
                    // re-enters this listener with the default id and applies mode 1. Then the
                    // font list opens and this panel closes.
                    if (!TextUtils.isEmpty(typeface) && mTvFontMore.isChecked()) {
                        setTypeface(100);
                    } else {
                        mTvFontDefault.setChecked(true);
                        startFontMoreActivity();
                    }
                    break;
                default:
                    break;
            }
        });

        // 背景选择
        mReadBgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the background that is already saved does nothing. position indexes
                // newListBg, which lines up with the adapter's list because setReadBg copies the
                // catalogue in order.
                try {
                    String bgTheme = ReadSettingManager.getInstance().getReadBgTheme();
                    ReadBgBean readBgBean = newListBg.get(position);
                    String bgName = readBgBean.getBgName();
                    if (bgTheme != null && bgTheme.equals(bgName)) {
                        return;
                    }

                    //判断是否是夜间模式，是的话需要进行注销
                    Boolean isNight = mSettingManager.isNightMode();
                    // Picking a background leaves night mode. The setting and the activity's
                    // eye-care night state are switched off and the older skin is restored.
                    // NightModeEvent is posted after a 50 ms delay through AsyncUtil, and both
                    // night overlays are hidden. Errors here are printed and the background change
                    // still goes ahead.
                    if (isNight) {
                        try {

                            mSettingManager.setNightMode(false);
                            mReadActivity.settingHuYanNight(false);

                            SkinManagerUtils.getInstance().useOldSkinTheme(true);

                            AsyncUtil.getInstance().asyncWithDelay(50L,
                                    () -> "1",
                                    s -> {
                                        EventBus.getDefault().post(new NightModeEvent());
                                    },
                                    e -> {

                                    });
                            ViewUtils.gone(nightView, mReadActivity.nightView);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // In order: reset the selection flags, repaint the page, hand the bean to the
                    // activity, then recolour this panel.
                    setReadBg(bgName);
                    mPageLoader.setBgColor(readBgBean);
                    mReadActivity.setReadBgTheme(readBgBean);
                    setReadBgTheme(readBgBean);

                    // For the custom background, a stored text or background colour of 0 or -1
                    // counts as unset and opens the colour dialog, which first dismisses this
                    // panel.
                    if (ThemeManager.getInstance().BG_ZIDINGYI.equals(bgName)) {
                        int textColor = SPUtils.getInstance().getInt("shared_read_text_color");
                        int bgColor = SPUtils.getInstance().getInt("shared_read_bg_color");

                        if (textColor == 0 || bgColor == 0 || textColor == -1 || bgColor == -1) {
                            createBgDialog();
                        }
                    }

                    // setReadBg changed flags on the adapter's list without notifying it, so the
                    // whole list is redrawn here.
                    adapter.notifyDataSetChanged();
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "背景色_" + bgName, 400, 6, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 长按自定义背景
        mReadBgAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press acts only on the custom entry: it opens the colour dialog and
                // consumes the event. Other entries return false, leaving the press unconsumed.
                // The application call runs for every entry, before the check.
                String bgTheme = mReadBgBeans.get(position).getBgName();

                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "自定义背景色", 400, 6, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);
                if (ThemeManager.getInstance().BG_ZIDINGYI.equals(bgTheme)) {
                    createBgDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });
        //行间距点击事件
        mLintHeight.setOnCheckedChangeListener((group, checkedId) -> {
            // Each button writes its level, 1 to 3, under shared_read_line_height, and
            // changeTextInterval runs only after that write.
            switch (checkedId) {
                case R.id.read_setting_lint_height_1:
                    SPUtils.getInstance().put("shared_read_line_height", 1);
                    mPageLoader.changeTextInterval();
                    break;
                case R.id.read_setting_lint_height_2:
                    SPUtils.getInstance().put("shared_read_line_height", 2);
                    mPageLoader.changeTextInterval();
                    break;
                case R.id.read_setting_lint_height_3:
                    SPUtils.getInstance().put("shared_read_line_height", 3);
                    mPageLoader.changeTextInterval();
                    break;
                default:
                    break;
            }
        });

        // The text label calls hspqhLogic directly; the container click below makes the
        // application call first.
        mReadSettingHspqh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hspqhLogic();
            }
        });
        readSettingLinearHyms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes before anything else, so the toast or the service change
                // happens with the panel gone. In night mode it only shows a toast. Otherwise it
                // flips SP_ISSTART: turning off stops HuYanModelService, while turning on needs
                // PermissionUtils.alertWindowPermission to return true and saves nothing when it
                // does not.
                dismiss();

                if (ReadSettingManager.getInstance().isNightMode()) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10347));
                    return;
                }

                isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
                if (isstart) {
                    isstart = false;
                    SPUtils.getInstance().put(Constants.SP_ISSTART, isstart);
                    ReadSettingDialog.this.readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);
                    HuYanModelService.stopService(mReadActivity);
                } else {
                    if (PermissionUtils.alertWindowPermission(mReadActivity)) {
                        isstart = true;
                        SPUtils.getInstance().put(Constants.SP_ISSTART, isstart);
                        ReadSettingDialog.this.readSettingImgHyms.setBackgroundResource(R.mipmap.huyanon);
                        HuYanModelService.startService(mReadActivity);
                    }
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "护眼模式", 400, 10, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

            }
        });
        // The text label's click goes through HookDoubleClick. The container click below calls
        // gdssLogic directly after making the application call.
        mReadSettingGdss.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gdssLogic();
            }
        }));
        /**
         * 横屏切换
         */
        readSettingLinearHspqh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "横竖屏", 400, 9, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

                hspqhLogic();
            }
        });
        /**
         * 更多设置
         */
        readSettingLinearGdss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "更多设置", 400, 11, mReadActivity.getBookId(), mReadActivity.getChpaterId(), 0, 0, 0);

                gdssLogic();
            }
        });

    }


    /**
     * Opens MoreSettingsActivity with the book id, the local flag and the auto value from
     * mBookBean, which is 0 when there is no mBookBean. In portrait (LANDSCAPE_PORTRAIT 1) the
     * activity is asked to dismiss this panel; in landscape the panel stays open. mCollBook must
     * be set on the activity, and any exception is printed.
     */
    private void gdssLogic() {
        try {
            boolean isLocal = mReadActivity.mCollBook.isLocal();
            Bundle bundle = new Bundle();
            if (!isLocal) {
                bundle.putString("bookId", mReadActivity.mCollBook.get_id());
            }
            bundle.putBoolean("local", isLocal);


            int auto = 0;
            if (mReadActivity.mBookBean != null) {
                auto = mReadActivity.mBookBean.getAuto();
            }

            MoreSettingsActivity.startMoreSettingsActivity(mReadActivity, mReadActivity.mCollBook.get_id(), isLocal, auto);

            int LANDSCAPE_PORTRAIT = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
            if (LANDSCAPE_PORTRAIT == 1) {
                if (mReadActivity != null) {
                    mReadActivity.dismissSettingDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles orientation. Under the float-view guard it only shows a toast. Otherwise
     * recycleRectF runs on the page view, then the stored flag flips (1 to 0 requests landscape, 0
     * to 1 portrait) and the panel is dismissed. The flag is saved before the request, so later
     * initData and createBgDialog runs read the new value.
     */
    private void hspqhLogic() {
        try {
            if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.mBookId.contains("L")) {
                ToastUtils.showShort(mReadActivity.getString(R.string.text2103));
                return;
            }

            if (mReadActivity != null) {

                mReadActivity.mPvReadPage.recycleRectF();
                int LANDSCAPE_PORTRAIT = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
                try {
                    //1为竖屏，0为横屏
                    if (LANDSCAPE_PORTRAIT == 1) {
                        SPUtils.getInstance().put("LANDSCAPE_PORTRAIT", 0);
                        mReadActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        SPUtils.getInstance().put("LANDSCAPE_PORTRAIT", 1);
                        mReadActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBrightFollowSystem() {
        // The null check covers calls made before onCreate has bound the checkbox. The result is
        // the checkbox state, not the saved setting.
        if (mCbBrightnessAuto == null) {
            return false;
        } else {
            return mCbBrightnessAuto.isChecked();
        }
    }


    public void setTypeface(int typefaceMode) {
        // Saves the mode, then asks the settings manager for the matching Typeface and passes it
        // to the page loader when there is one.
        mSettingManager.setTypefaceMode(typefaceMode);
        Typeface typeface = mSettingManager.getFontTypeface();
        if (mPageLoader != null) {
            mPageLoader.setFontTypeFace(typeface);
        }
    }

    /**
     * Closes this panel and shows the custom-colour dialog. The dialog and its views are built
     * once, so the portrait or landscape layout picked at that first build is reused later. Each
     * call reads the page's current colours into nowTextColor and nowBgColor again and registers
     * fresh picker and confirm listeners in place of the previous ones.
     */
    private void createBgDialog() {
        dismiss();

        if (countBgDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mReadActivity, R.style.ReadSettingDialog);
            View inflate;

            //0为横屏
            int LANDSCAPE_PORTRAIT = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
            if (mReadActivity != null && LANDSCAPE_PORTRAIT == 0) {
                inflate = View.inflate(mReadActivity, R.layout.wy_setting_bg_item_land, null);
            } else {
                inflate = View.inflate(mReadActivity, R.layout.wy_setting_bg_item, null);
            }


            builder.setView(inflate);
            mColorPicker = inflate.findViewById(R.id.picker_bg);
            mTvPickerText = inflate.findViewById(R.id.tv_picker_text);
            mLiearPicker = inflate.findViewById(R.id.liear_picker);
            mLinearBottom = inflate.findViewById(R.id.linear_bottom);
            tvYes = inflate.findViewById(R.id.btn_yes);
            mBtnPicker = inflate.findViewById(R.id.btn_picker);
            countBgDialog = builder.create();
        }
        countBgDialog.show();
        // Window attributes are set after show, once the dialog's window exists, so it sits full
        // width at the bottom.
        Window window = countBgDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The working colours start as the page's current colours, so confirming without touching
        // the picker stores those.
        int textColor = mPageLoader.getTextColor();
        int bgColor = mPageLoader.getPageBgColor();
        nowTextColor = textColor;
        nowBgColor = bgColor;
        mTvPickerText.setTextColor(textColor);
        mBtnPicker.setTextColor(textColor);
        mTvPickerText.setTypeface(mSettingManager.getFontTypeface());

        mLinearBottom.setBackgroundColor(bgColor);
        // The picker's colours are applied after its first layout pass, and the listener then
        // removes itself, so later layouts do not reset colours the user has picked.
        mColorPicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mColorPicker.setBgColor(bgColor);
                mColorPicker.setFontColor(textColor);
                mColorPicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mColorPicker.setOnSeekColorListener(new OnColorChangeListener() {
            // The custom-background entry cached by this listener instance, found by name in
            // mReadBgBeans on first use. setReadBg refills the list with the same objects, so this
            // reference stays the entry the list holds.
            ReadBgBean readBgBean;

            @Override
            public void onBgColorListener(int bgColor) {
                Boolean isNight = mSettingManager.isNightMode();
                // The same night-mode exit as the background click. Here it runs through an RxJava
                // Single delayed 50 ms and scheduled by RxUtils.toSimpleSingle before
                // NightModeEvent is posted, and errors from the Single are dropped.
                if (isNight) {
                    mSettingManager.setNightMode(false);
                    mReadActivity.settingHuYanNight(false);

                    SkinManagerUtils.getInstance().useOldSkinTheme(true);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    })
                            .delay(50L, TimeUnit.MILLISECONDS)
                            .compose(RxUtils::toSimpleSingle)//线程调度
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer result) {
                                    EventBus.getDefault().post(new NightModeEvent());

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });

                    try {
                        ViewUtils.gone(nightView, mReadActivity.nightView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Each background-colour move is previewed in the dialog and saved to
                // shared_read_bg_color straight away. It is then written into the custom entry and
                // applied to the page, and setReadBg selects the custom entry again.
                mLinearBottom.setBackgroundColor(bgColor);
                nowBgColor = bgColor;
                SPUtils.getInstance().put("shared_read_bg_color", nowBgColor);

                if (readBgBean == null) {
                    for (int i = 0; i < mReadBgBeans.size(); i++) {
                        ReadBgBean readBgBeanForeach = mReadBgBeans.get(i);
                        if (readBgBeanForeach.getBgName().equals(ThemeManager.getInstance().BG_ZIDINGYI)) {
                            readBgBean = readBgBeanForeach;
                        }
                    }
                }
                // A change to the cached entry is a change to the item shown in the background
                // list, because both hold the same object.
                readBgBean.setBgColor(nowBgColor);
                mPageLoader.setBgColor(readBgBean);
                setReadBg(ThemeManager.getInstance().BG_ZIDINGYI);


            }

            @Override
            public void onFontColorListener(int fontColor) {
                Boolean isNight = mSettingManager.isNightMode();
                if (isNight) {
                    mSettingManager.setNightMode(false);
                    mReadActivity.settingHuYanNight(false);
                    SkinManagerUtils.getInstance().useOldSkinTheme(true);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    })
                            .delay(50L, TimeUnit.MILLISECONDS)
                            .compose(RxUtils::toSimpleSingle)//线程调度
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer result) {
                                    EventBus.getDefault().post(new NightModeEvent());

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });

                    try {
                        ViewUtils.gone(nightView, mReadActivity.nightView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The text-colour counterpart of onBgColorListener: preview, save to
                // shared_read_text_color, update the custom entry, repaint, reselect.
                mTvPickerText.setTextColor(fontColor);
                mBtnPicker.setTextColor(fontColor);
                nowTextColor = fontColor;
                SPUtils.getInstance().put("shared_read_text_color", nowTextColor);

                if (readBgBean == null) {
                    for (int i = 0; i < mReadBgBeans.size(); i++) {
                        ReadBgBean readBgBeanForeach = mReadBgBeans.get(i);
                        if (readBgBeanForeach.getBgName().equals(ThemeManager.getInstance().BG_ZIDINGYI)) {
                            readBgBean = readBgBeanForeach;
                        }
                    }
                }
                readBgBean.setTextColor(nowTextColor);
                mPageLoader.setBgColor(readBgBean);
                setReadBg(ThemeManager.getInstance().BG_ZIDINGYI);
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            // Unlike the picker listener, this field is never filled from mReadBgBeans. On the
            // first tap a new bean carrying the custom name is built with the stored colours, or
            // resource colours when unset, and those colours are then overwritten by the working
            // colours.
            ReadBgBean readBgBean;

            @Override
            public void onClick(View v) {
                Boolean isNight = mSettingManager.isNightMode();
                if (isNight) {
                    mSettingManager.setNightMode(false);
                    mReadActivity.settingHuYanNight(false);
                    SkinManagerUtils.getInstance().useOldSkinTheme(true);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    })
                            .delay(50L, TimeUnit.MILLISECONDS)
                            .compose(RxUtils::toSimpleSingle)//线程调度
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer result) {
                                    EventBus.getDefault().post(new NightModeEvent());
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });

                    try {
                        ViewUtils.gone(nightView, mReadActivity.nightView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (readBgBean == null) {
                    readBgBean = new ReadBgBean();
                    readBgBean.setBgName(ThemeManager.getInstance().BG_ZIDINGYI);
                    readBgBean.setBgColor(SPUtils.getInstance().getInt("shared_read_bg_color", ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_0_EAD0AD)));
                    readBgBean.setTextColor(SPUtils.getInstance().getInt("shared_read_text_color", ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_0_66421E)));
                }
                // Saves the working colours, applies them to the page, selects the custom entry,
                // redraws the list and closes the dialog.
                SPUtils.getInstance().put("shared_read_bg_color", nowBgColor);
                SPUtils.getInstance().put("shared_read_text_color", nowTextColor);
                readBgBean.setBgColor(nowBgColor);
                readBgBean.setTextColor(nowTextColor);
                mPageLoader.setBgColor(readBgBean);
                setReadBg(ThemeManager.getInstance().BG_ZIDINGYI);

                mReadBgAdapter.notifyDataSetChanged();
                if (countBgDialog != null && countBgDialog.isShowing())
                    countBgDialog.dismiss();

            }
        });

    }


    public void setReadBgTheme(ReadBgBean readBgBean) {
        // Recolours this panel for the chosen background. The bean's colours go to the menu
        // background, the font and action labels and the divider through the null-safe helpers.
        // getImgKey picks one of six icon sets for the brightness, orientation, more-settings and
        // eye-care icons, with the last set used for any other key. getBgName may then swap the
        // menu background for an image.
        if (readBgBean == null) {
            return;
        }
        String bgName = readBgBean.getImgKey();
        int settBgColor = readBgBean.getSettBgColor();
        int settTvColor = readBgBean.getSettTvColor();
        int lineBgColoe = readBgBean.getLineBgColoe();

        //        设置背景
        setBackgroundColor(readSettingLlMenu, settBgColor);

        setTextColor(mTvFontMinus, settTvColor);
        setTextColor(mTvFontPlus, settTvColor);
        setTextColor(mReadSettingHspqh, settTvColor);
        setTextColor(mReadSettingHyms, settTvColor);
        setTextColor(mReadSettingGdss, settTvColor);

        setBackgroundColor(readSettingTvLine, lineBgColoe);   //分割线

        if ("黑".equals(bgName)) {
            mIvBrightnessMinus.setImageResource(R.mipmap.hei_brightness_minus);
            mIvBrightnessPlus.setImageResource(R.mipmap.hei_brightness_plus);
            readSettingImgHspqh.setImageResource(R.mipmap.hei_read_setting_hspqh);

            // The eye-care icon follows one rule in every branch: night mode shows the off icon,
            // otherwise SP_ISSTART picks on or off.
            if (ReadSettingManager.getInstance().isNightMode()) {
                readSettingImgHyms.setBackgroundResource(R.mipmap.hei_huyanoff);
            } else {
                boolean isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
                if (isstart) {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.hei_huyanon);
                } else {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.hei_huyanoff);
                }
            }


            readSettingImgGdss.setImageResource(R.mipmap.hei_gengduo);

        } else if ("白".equals(bgName)) {
            mIvBrightnessMinus.setImageResource(R.mipmap.bai_brightness_minus);
            mIvBrightnessPlus.setImageResource(R.mipmap.bai_brightness_plus);
            readSettingImgHspqh.setImageResource(R.mipmap.bai_read_setting_hspqh);


            if (ReadSettingManager.getInstance().isNightMode()) {
                readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);
            } else {
                boolean isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
                if (isstart) {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.huyanon);
                } else {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);
                }
            }


            readSettingImgGdss.setImageResource(R.mipmap.bai_gengduo);
        } else if ("绿".equals(bgName)) {
            mIvBrightnessMinus.setImageResource(R.mipmap.lv_brightness_minus);
            mIvBrightnessPlus.setImageResource(R.mipmap.lv_brightness_plus);
            readSettingImgHspqh.setImageResource(R.mipmap.lv_read_setting_hspqh);


            if (ReadSettingManager.getInstance().isNightMode()) {
                readSettingImgHyms.setBackgroundResource(R.mipmap.lv_huyanoff);
            } else {
                boolean isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
                if (isstart) {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.lv_huyanon);
                } else {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.lv_huyanoff);
                }
            }


            readSettingImgGdss.setImageResource(R.mipmap.lv_gengduo);

        } else if ("灰".equals(bgName)) {
            mIvBrightnessMinus.setImageResource(R.mipmap.hui_brightness_minus);
            mIvBrightnessPlus.setImageResource(R.mipmap.hui_brightness_plus);
            readSettingImgHspqh.setImageResource(R.mipmap.hui_read_setting_hspqh);


            if (ReadSettingManager.getInstance().isNightMode()) {
                readSettingImgHyms.setBackgroundResource(R.mipmap.hui_huyanoff);
            } else {
                boolean isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
                if (isstart) {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.hui_huyanon);
                } else {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.hui_huyanoff);
                }
            }


            readSettingImgGdss.setImageResource(R.mipmap.hui_gengduo);
        } else if ("黄".equals(bgName)) {
            mIvBrightnessMinus.setImageResource(R.mipmap.huang_brightness_minus);
            mIvBrightnessPlus.setImageResource(R.mipmap.huang_brightness_plus);
            readSettingImgHspqh.setImageResource(R.mipmap.huang_read_setting_hspqh);


            if (ReadSettingManager.getInstance().isNightMode()) {
                readSettingImgHyms.setBackgroundResource(R.mipmap.huang_huyanoff);
            } else {
                boolean isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
                if (isstart) {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.huang_huyanon);
                } else {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.huang_huyanoff);
                }
            }

            readSettingImgGdss.setImageResource(R.mipmap.huang_gengduo);
        } else {
            mIvBrightnessMinus.setImageResource(R.mipmap.brightness_minus);
            mIvBrightnessPlus.setImageResource(R.mipmap.brightness_plus);
            readSettingImgHspqh.setImageResource(R.mipmap.read_setting_hspqh);


            if (ReadSettingManager.getInstance().isNightMode()) {
                readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);
            } else {
                boolean isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
                if (isstart) {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.huyanon);
                } else {
                    readSettingImgHyms.setBackgroundResource(R.mipmap.huyanoff);
                }
            }


            readSettingImgGdss.setImageResource(R.mipmap.gengduo);
        }


//      菜单背景图
        String bgTheme = readBgBean.getBgName();
        // Runs after setBackgroundColor above, so for these ten names the image replaces that
        // colour; any other name keeps the colour.
        if ("hong".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_32_3);
        } else if ("zhuo".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_42_3);
        } else if ("zhi".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_33_3);
        } else if ("hua".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_34_3);
        } else if ("huang".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_35_3);
        } else if ("huo".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_37_3);
        } else if ("shan".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_39_3);
        } else if ("gai".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_43_3);
        } else if ("hao".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_44_3);
        } else if ("zhi4".equals(bgTheme)) {
            readSettingLlMenu.setBackgroundResource(R.mipmap.read_bg_46_3);
        }

    }

    /**
     * Skips a null view; otherwise sets its background colour.
     */
    public void setBackgroundColor(View view, int color) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(color);
    }

    /**
     * Skips a null view; otherwise sets its image resource.
     */
    public void setImageResource(ImageView view, int recoures) {
        if (view == null) {
            return;
        }
        view.setImageResource(recoures);
    }

    /**
     * Skips a null view; otherwise sets its text colour.
     */
    public void setTextColor(TextView view, int color) {
        if (view == null) {
            return;
        }
        view.setTextColor(color);
    }

    // 高度相等且宽度在目标值 ±70 以内
    private boolean isPhoneScreen(int screenHeight, int screenWidth, int heightY, int widthX) {
        // The first pair must match exactly and the second must lie strictly inside ±70 of its
        // target. Example: target 1080/1920 accepts 1080 with 1851–1989 but rejects 1850 and 1990.
        int w = 70;
        return screenHeight == heightY && ((widthX - w) < screenWidth) && (screenWidth < (widthX + w));
    }

    /**
     * Working colours of the custom-colour dialog: seeded from the page in createBgDialog, updated
     * by each picker move and saved on confirm.
     */
    int nowTextColor;
    int nowBgColor;
}
