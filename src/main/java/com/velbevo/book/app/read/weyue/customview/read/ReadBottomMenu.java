/*
 * A vertical LinearLayout that forms the reader's bottom menu. It has a chapter row
 * (previous/next, chapter progress seekbar and the category, download, listen, setting and night
 * entries) and a settings panel that takes that row's place when shown. init inflates the layout,
 * reads saved reading settings, derives a font-size floor from the screen resolution and wires
 * every clickable view to onClick, which either forwards to the OnBottomMenuClickListener or
 * applies the change itself through ReadSettingManager, the PageLoader and the ReadActivity. The
 * activity and loader arrive only through setReadData, so that call must come before user
 * interaction. updateTheme stores the current ReadBgBean, which the page-mode, font, setting-icon
 * and hy helpers then read; English builds use separate _en paths keyed by bgName instead of
 * imgKey.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.TipsTextView;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.BrightnessUtils;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.MoreSettingsActivity;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontListDto;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.adapter.ReadBgAdapter;
import com.velbevo.book.app.read.weyue.widget.dialog.ReadSettingMoreBgDialog;
import com.velbevo.book.app.read.weyue.widget.dialog.ReadSettingSystemFontDialog;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.ThemeManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.PermissionUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.EventChangeBean;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.SkinManagerUtils;
import com.velbevo.book.widget.button.SwitchButton;
import com.velbevo.book.widget.seekbar.KBubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//阅读页面底部菜单栏
public class ReadBottomMenu extends LinearLayout implements View.OnClickListener {
    /**
     * updateTheme fills it with the bean's settTvColor value, the same color it gives every label.
     */
    private View view_line;//分割线
    private View menuRootBottom;
    /**
     * Exposed through getMenuChapterSeekBar and setSeekBarState; its change listener is whatever
     * setOnSeekBarChangeListener installs, and updateSettingImg_en swaps its progress drawable per
     * skin.
     */
    private SeekBar menuChapterSeekBar;

    private TextView mMenuPreChapterTv;
    private ImageView mMenuPreChapterImg;
    private TextView mMenuNextChapterTv;
    private ImageView mMenuNextChapterImg;

    private ViewGroup mMenuCategoryRoot;
    private ImageView mMenuCategoryIv;
    private TextView mMenuCategoryTv;

    private ViewGroup menuDownloadRoot;
    private ImageView mMenuDownloadIv;
    private TextView mMenuDownloadTv;

    private FrameLayout mMenuListenRootFl;
    private ViewGroup mMenuListenRootLl;
    private ImageView mMenuListenIv;
    private TextView mMenuListenTv;

    private ViewGroup mMenuSettingRoot;
    private ImageView mMenuSettingIv;
    private TextView mMenuSettingTv;

    private ViewGroup mMenuNightRoot;
    private ImageView mMenuNightIv;
    private TextView mMenuNightTv;

    private ImageView imgReadSettingLd;

    private ImageView imgReadSettingLdEnd;

    /**
     * Two rows swapped by the read_linear_setting click: after each toggle one is VISIBLE and the
     * other GONE. Several theme methods read ll_read_setting's visibility to choose between the
     * checked and plain setting icon.
     */
    private LinearLayout ll_read_setting, ll_chapter_progress;

    /**
     * Receiver for the clicks this view does not handle itself; every call site checks it for
     * null, so while it is unset those clicks are dropped.
     */
    private OnBottomMenuClickListener onBottomMenuClickListener;

    /**
     * Changed only by toggleNightMode; it picks 50 versus 26 chip alphas, morning versus night
     * icons and the closed hy icon, and it blocks the hy toggle with a toast.
     */
    private boolean isNightMode;

    private ReadSettingManager mSettingManager;

    /**
     * Kept alongside installing it on menuChapterSeekBar in setOnSeekBarChangeListener.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;

    private LinearLayout ll_read_setting_hy;

    private TextView tv_read_setting_zh;
    private TextView tv_read_setting_bj;
    private TextView tv_read_setting_ld;
    private TextView tv_read_setting_fy;
    private TextView tv_read_setting_hy;

    private KBubbleSeekBar seekbar_ld;

    private ShapeTextView stv_follow_system;
    private ShapeTextView stv_font_minus;
    private ShapeTextView tv_font_size;
    private ShapeTextView stv_font_add;

    private ShapeLinearLayout sll_system_font;
    private ShapeLinearLayout sll_font_size;

    private ImageView iv_font_img;

    private RecyclerView read_setting_rv_bg;
    private ShapeLinearLayout sll_more_bg;
    private ImageView iv_more_bg;
    private TextView tv_more_bg;
    private ShapeLinearLayout sll_more_setting;

    /**
     * Starts with a value that matches none of updateImmerseBg's keys, so the first call there is
     * never skipped by its duplicate check.
     */
    private String lastImmerseBg = "lastImmerseBg";

    /**
     * Current font size shown in tv_font_size; the size buttons step it by one only while the
     * result stays above DEFAULT_TEXT_SIZE and below 138.
     */
    private int textSize;
    /**
     * Mirrors the last page mode chosen; updatePageMode and updatePageMode_en read it to decide
     * which chip is drawn as selected.
     */
    private int mPageMode;
    /**
     * Saved brightness, read once in init to place the brightness slider.
     */
    private int mBrightness;
    /**
     * Local copy of the auto-brightness flag; the follow-system chip flips it, releasing the
     * slider clears it, and updateTheme styles the chip from it.
     */
    private boolean isBrightnessAuto;
    /**
     * Last value read from the lazyMode preference, shown on sBtnLazyModel.
     */
    private boolean lazyMode;

    /**
     * Set by setReadData; receives text size, page mode and background color changes.
     */
    private PageLoader mPageLoader;

    private TextView tv_more_setting;
    private TextView tv_lrms;
    private TextView tv_system_font;

    private ShapeLinearLayout llayout_lazyModel;
    private SwitchButton sBtnLazyModel;

    private ImageView iv_more_bg_arrow;
    private ImageView iv_more_setting_arrow;
    private ImageView iv_system_font_arrow;

    private TextView tvMoreBotton;

    private ImageView iv_read_setting_hy;

    /**
     * Created lazily by checkNewVoiceTips and then shown or hidden on later calls.
     */
    private TipsTextView mTvTipsVoiceNew;

    //为了避免重复设置 这里保存上一次的主题
    private TripleBean lastTheme = new TripleBean("", 0, 0);

    /**
     * Set by setReadData; supplies book and chapter ids for reporting and is the context for
     * brightness, dialogs and the hy service.
     */
    private ReadActivity mReadActivity;

    /**
     * The shortened background list backing mReadBgAdapter. setReadBg clears and refills this same
     * instance, so the adapter only needs notifyDataSetChanged to pick up changes.
     */
    private List<ReadBgBean> mReadBgBeans;
    /**
     * Name of the selected background; passed to setReadBg and to the more-backgrounds dialog, and
     * refreshed from settings when the settings panel opens.
     */
    private String mReadBgTheme;

    private ShapeTextView stv_system;
    private ShapeTextView stv_rubik;
    private ShapeTextView stv_nunito_sans;
    private ShapeTextView stv_fz;
    private ShapeTextView stv_jy;
    private ShapeTextView stv_hd;
    private ShapeTextView stv_sx;
    private ShapeTextView stv_wu;
    /**
     * Grid adapter, created once in setUpAdapter and reused afterwards.
     */
    private ReadBgAdapter mReadBgAdapter;
    private ReadBgAdapter readBgAdapter;

    /**
     * Theme stored by updateTheme; null until the first call. Click handlers check it for null
     * before restyling, and the page-mode and font helpers return early while it is null.
     */
    private ReadBgBean readBgBean;

    /**
     * Full background list from ThemeManager, fetched once by setReadBg and then reused; it is
     * also handed whole to the more-backgrounds dialog.
     */
    private List<ReadBgBean> newListBg;

    /**
     * Every constructor funnels into init, so building the menu in code or from XML gives the same
     * result.
     */
    public ReadBottomMenu(Context context) {
        super(context);
        init(context);
    }

    /**
     * Field initializers such as spanCount, leftRight and DEFAULT_TEXT_SIZE have already run when
     * init starts, because Java runs them right after the super call returns.
     */
    public ReadBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the whole menu. Order matters: saved settings are read before the views are looked
     * up, textSize before tv_font_size gets its text, the grid needs its layout manager and
     * adapter before the item listener is set, and DEFAULT_TEXT_SIZE is fixed before any size
     * button can be pressed.
     */
    public void init(Context context) {
        // The inflated views are added straight to this LinearLayout, so every findViewById below
        // searches this view's own children.
        LayoutInflater.from(context).inflate(R.layout.merge_read_bottom_menu, this);

        setOrientation(LinearLayout.VERTICAL);

        // Lets child views draw outside this layout's bounds.
        setClipChildren(false);

        // Initial background only; updateTheme and updateImmerseBg replace it later.
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_191919));

        // Snapshot of saved settings; later changes made elsewhere reach these fields only through
        // the click handlers or refresh paths such as setUpDateLazy and the setting toggle.
        lazyMode = SPUtils.getInstance().getBoolean("lazyMode", false);
        mSettingManager = ReadSettingManager.getInstance();
        mPageMode = mSettingManager.getPageMode();
        textSize = mSettingManager.getTextSize();
        mReadBgTheme = mSettingManager.getReadBgTheme();
        isBrightnessAuto = mSettingManager.isBrightnessAuto();
        mBrightness = mSettingManager.getBrightness();
        // Saved font name. updateTtfMode highlights Rubik or Nunito Sans when this equals their
        // name exactly, and the system chip otherwise, including when nothing is saved.
        ttfName = SPUtils.getInstance().getString("laod_font_typeface");
        view_line = findViewById(R.id.view_line);
        menuRootBottom = findViewById(R.id.linear_button_cdl);
        menuChapterSeekBar = (SeekBar) findViewById(R.id.read_sb_chapter_progress);
        mMenuPreChapterTv = (TextView) findViewById(R.id.read_tv_pre_chapter);
        mMenuNextChapterTv = (TextView) findViewById(R.id.read_tv_next_chapter);
        mMenuPreChapterImg = (ImageView) findViewById(R.id.read_img_pre_chapter);
        mMenuNextChapterImg = (ImageView) findViewById(R.id.read_img_next_chapter);
        mMenuCategoryRoot = (ViewGroup) findViewById(R.id.read_linear_category);
        mMenuCategoryIv = (ImageView) findViewById(R.id.read_img_ml);
        mMenuCategoryTv = (TextView) findViewById(R.id.read_tv_category);
        menuDownloadRoot = (ViewGroup) findViewById(R.id.read_linear_down);
        mMenuDownloadIv = (ImageView) findViewById(R.id.read_img_xz);
        mMenuDownloadTv = (TextView) findViewById(R.id.read_tv_down);
        mMenuListenRootFl = (FrameLayout) findViewById(R.id.read_linear_listen_root_fl);
        mMenuListenRootLl = (ViewGroup) findViewById(R.id.read_linear_listen);
        mMenuListenIv = (ImageView) findViewById(R.id.read_img_ts);
        mMenuListenTv = (TextView) findViewById(R.id.read_tv_listen);
        mMenuSettingRoot = (ViewGroup) findViewById(R.id.read_linear_setting);
        mMenuSettingIv = (ImageView) findViewById(R.id.read_img_sz);
        mMenuSettingTv = (TextView) findViewById(R.id.read_tv_setting);
        mMenuNightRoot = (ViewGroup) findViewById(R.id.read_linear_night_mode);
        mMenuNightIv = (ImageView) findViewById(R.id.read_img_night_mode);
        mMenuNightTv = (TextView) findViewById(R.id.read_tv_night_mode);

        imgReadSettingLd = (ImageView) findViewById(R.id.img_read_setting_ld);

        imgReadSettingLdEnd = (ImageView) findViewById(R.id.img_read_setting_ld_end);

        ll_read_setting = (LinearLayout) findViewById(R.id.ll_read_setting);
        ll_chapter_progress = (LinearLayout) findViewById(R.id.ll_chapter_progress);

        tv_read_setting_ld = (TextView) findViewById(R.id.tv_read_setting_ld);
        tv_read_setting_zh = (TextView) findViewById(R.id.tv_read_setting_zh);
        tv_read_setting_bj = (TextView) findViewById(R.id.tv_read_setting_bj);
        tv_read_setting_fy = (TextView) findViewById(R.id.tv_read_setting_fy);
        tv_read_setting_hy = (TextView) findViewById(R.id.tv_read_setting_hy);

        seekbar_ld = (KBubbleSeekBar) findViewById(R.id.seekbar_ld);

        stv_follow_system = (ShapeTextView) findViewById(R.id.stv_follow_system);
        stv_font_minus = (ShapeTextView) findViewById(R.id.stv_font_minus);

        tv_font_size = (ShapeTextView) findViewById(R.id.tv_font_size);
        stv_font_add = (ShapeTextView) findViewById(R.id.stv_font_add);

        sll_system_font = (ShapeLinearLayout) findViewById(R.id.sll_system_font);
        // The system-font row stays only when the AppUtils app check on this line returns true.
        if (!AppUtils.isSolvovexApp()) {
            ViewUtils.gone(sll_system_font);
        }


        iv_font_img = (ImageView) findViewById(R.id.iv_font_img);

        read_setting_rv_bg = (RecyclerView) findViewById(R.id.read_setting_rv_bg);
        sll_more_bg = (ShapeLinearLayout) findViewById(R.id.sll_more_bg);
        iv_more_bg = (ImageView) findViewById(R.id.iv_more_bg);
        tv_more_bg = (TextView) findViewById(R.id.tv_more_bg);

        sll_font_size = (ShapeLinearLayout) findViewById(R.id.sll_font_size);
        tv_system_font = (TextView) findViewById(R.id.tv_system_font);


        ll_read_setting_hy = (LinearLayout) findViewById(R.id.ll_read_setting_hy);
        iv_read_setting_hy = (ImageView) findViewById(R.id.iv_read_setting_hy);

        sll_more_setting = (ShapeLinearLayout) findViewById(R.id.sll_more_setting);
        iv_more_setting_img = (ImageView) findViewById(R.id.iv_more_setting_img);
        tv_more_setting = (TextView) findViewById(R.id.tv_more_setting);
        stv_system = (ShapeTextView) findViewById(R.id.stv_system);
        stv_rubik = (ShapeTextView) findViewById(R.id.stv_rubik);
        stv_nunito_sans = (ShapeTextView) findViewById(R.id.stv_nunito_sans);
        stv_fz = (ShapeTextView) findViewById(R.id.stv_fz);
        stv_jy = (ShapeTextView) findViewById(R.id.stv_jy);
        stv_hd = (ShapeTextView) findViewById(R.id.stv_hd);
        stv_sx = (ShapeTextView) findViewById(R.id.stv_sx);
        stv_wu = (ShapeTextView) findViewById(R.id.stv_wu);
        tv_lrms = (TextView) findViewById(R.id.tv_lrms);
        llayout_lazyModel = (ShapeLinearLayout) findViewById(R.id.llayout_lazyModel);

        iv_system_font_arrow = (ImageView) findViewById(R.id.iv_system_font_arrow);
        iv_more_bg_arrow = (ImageView) findViewById(R.id.iv_more_bg_arrow);
        iv_more_setting_arrow = (ImageView) findViewById(R.id.iv_more_setting_arrow);
        tvMoreBotton = (TextView) findViewById(R.id.tv_more_botton);

        // The switch only displays the lazyMode preference: it stays disabled so taps on it do
        // nothing, while taps on the lazy_fragment view go to onBottomLazyClick.
        sBtnLazyModel = (SwitchButton) findViewById(R.id.userinfo_lazymodectrl);
        sBtnLazyModel.setChecked(lazyMode);
        sBtnLazyModel.setEnabled(false);

        // English builds drop the listen entry and the more-setting row; updateTheme likewise
        // stops after the shared styling for them.
        if (AppUtils.isEnglish()) {
            ViewUtils.gone(mMenuListenRootFl, sll_more_setting);
        }

        // The follow-system brightness chip is hidden when AppUtils.showPlayView returns false,
        // though its click listener is still set below.
        if (!AppUtils.showPlayView()) {
            ViewUtils.gone(stv_follow_system);
        }

        // Each view registered here is dispatched by id in onClick; a new clickable view needs
        // both a listener here and a case there.
        stv_follow_system.setOnClickListener(this);
        sll_more_setting.setOnClickListener(this);

        mMenuPreChapterTv.setOnClickListener(this);
        mMenuNextChapterTv.setOnClickListener(this);
        mMenuPreChapterImg.setOnClickListener(this);
        mMenuNextChapterImg.setOnClickListener(this);
        mMenuCategoryRoot.setOnClickListener(this);
        menuDownloadRoot.setOnClickListener(this);
        mMenuListenRootLl.setOnClickListener(this);
        mMenuSettingRoot.setOnClickListener(this);
        mMenuNightRoot.setOnClickListener(this);
        ll_read_setting_hy.setOnClickListener(this);
        stv_font_add.setOnClickListener(this);
        stv_font_minus.setOnClickListener(this);
        sll_system_font.setOnClickListener(this);
        sll_more_bg.setOnClickListener(this);
        stv_fz.setOnClickListener(this);
        stv_jy.setOnClickListener(this);
        stv_hd.setOnClickListener(this);
        stv_sx.setOnClickListener(this);
        stv_wu.setOnClickListener(this);

        stv_system.setOnClickListener(this);
        stv_rubik.setOnClickListener(this);
        stv_nunito_sans.setOnClickListener(this);
        findViewById(R.id.lazy_fragment).setOnClickListener(this);


        // Appending an empty string selects the CharSequence overload; passing the int alone would
        // be looked up as a string resource id.
        tv_font_size.setText(textSize + "");

        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // With the stored value 1 (also the default) the two readings are swapped so screenHeight
        // holds the width reading and screenWidth the height reading. For a 1080-wide, 2340-tall
        // reading this gives (1080, 2340), the short-side-first order isPhoneScreen expects.
        int landscapePortrait = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        if (landscapePortrait == 1) {
            //交换宽高 纠正数值
            int temp;
            temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        // Picks the font-size floor from known resolutions, tested in order so the first match
        // wins. Example: (1080, 2340) fails 1920 and 2214, then matches 2340, so the floor is 36.
        // Where ranges overlap the earlier entry takes it: a long side of 2150 falls in both the
        // 2214 and 2094 ranges and gets 35 from the 2214 test.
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
            // Any resolution not in the table keeps the floor at 20.
            DEFAULT_TEXT_SIZE = 20;
        }

        // The emulatorPhone preference doubles the floor, e.g. 30 becomes 60 and the 20 fallback
        // becomes 40.
        boolean emulatorPhone = SPUtils.getInstance().getBoolean("emulatorPhone", false);
        if (emulatorPhone) {
            DEFAULT_TEXT_SIZE *= 2;
        }

        // Four columns, as spanCount is already 4 when init runs.
        read_setting_rv_bg.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The divider is added only when none is present, so running the public init again does
        // not stack extra spacing.
        if (read_setting_rv_bg.getItemDecorationCount() == 0) {
            read_setting_rv_bg.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }

        //初始化 RecyclerView
        setUpAdapter();

        // Handles a tap on a background tile: it leaves night mode if needed, rebuilds the list
        // with the new selection, pushes the bean to the loader and activity, restyles this menu
        // and reports the choice.
        if (mReadBgAdapter != null) {
            mReadBgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    try {
                        // Tapping the theme already saved does nothing; a null saved theme counts
                        // as different.
                        String oldReadBgTheme = ReadSettingManager.getInstance().getReadBgTheme();
                        // The bean is taken before setReadBg clears and refills mReadBgBeans, so
                        // this reference stays valid for setBgColor and updateTheme below.
                        ReadBgBean readBgBean = mReadBgBeans.get(position);
                        String readBgTheme = readBgBean.getBgName();

                        if (oldReadBgTheme != null && oldReadBgTheme.equals(readBgTheme)) {
                            return;
                        }

                        mReadBgTheme = readBgTheme;


                        // Picking a background while in night mode first turns night mode off in
                        // settings and in the activity's hy night state, switches SkinManagerUtils
                        // to its old skin theme and hides the activity's nightView.
                        if (mSettingManager.isNightMode()) {
                            try {
                                mSettingManager.setNightMode(false);
                                mReadActivity.settingHuYanNight(false);

                                SkinManagerUtils.getInstance().useOldSkinTheme(true);

                                // Posts a NightModeEvent on the EventBus after the 50L delay; the
                                // supplier's value is ignored and errors are dropped.
                                AsyncUtil.getInstance().asyncWithDelay(50L,
                                        () -> "1",
                                        result -> EventBus.getDefault().post(new NightModeEvent()),
                                        error -> {});
                                ViewUtils.gone(mReadActivity.nightView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        //设置背景
                        setReadBg(readBgTheme);
                        // Applies the tapped bean to the page renderer before the activity toggle
                        // and this menu's restyle.
                        mPageLoader.setBgColor(readBgBean);

                        // After the renderer has the new background, the activity runs its own
                        // night-mode toggle.
                        mReadActivity.toggleNightMode();
                        //设置背景色
                        updateTheme(readBgBean);

                        // Redraws the grid so the select flags set by setReadBg show.
                        adapter.notifyDataSetChanged();

                        // Reports the tapped bgName together with the book and chapter ids through
                        // the application singleton; the numeric arguments are passed as they
                        // stand.
                        SolvovexBookApplication.getInstance().fluxSolvovex(
                                "阅读",
                                "阅读设置",
                                "背景色_" + readBgTheme,
                                400,
                                6,
                                mReadActivity.getBookId(),
                                mReadActivity.getChpaterId(),
                                0,
                                0,
                                0);

                    } catch (Exception e) {
                        // Any failure here, for example when setReadData has not yet been called,
                        // is printed and the tap is dropped.
                        e.printStackTrace();
                    }
                }
            });
        }


        // In night mode the slider's maximum comes from a stored cap (default 200) and the start
        // position is clamped to it: with cap 200 and saved brightness 230 the slider starts at
        // 200, with 150 it starts at 150.
        if (isNightMode) {
            int sp_night_bright_20230302 = SPUtils.getInstance().getInt("sp_night_bright_20230302", 200);
            seekbar_ld.setmMax(sp_night_bright_20230302);
            if (mBrightness > sp_night_bright_20230302) {
                seekbar_ld.setProgress(sp_night_bright_20230302);
            } else {
                seekbar_ld.setProgress(mBrightness);
            }
        } else {
            seekbar_ld.setProgress(mBrightness);
        }

        // Only the release callback acts; moving the slider changes nothing until the finger
        // lifts.
        seekbar_ld.setOnProgressChangedListener(new KBubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // A slider release always leaves auto mode in this view's state and restyles the
                // chip as manual: fully opaque background with the bean's settBgColor text, as
                // updateTheme's non-auto branch does.
                isBrightnessAuto = false;

                stv_follow_system.getBackground().setAlpha(255);
                if (readBgBean != null) {
                    int settBgColor = readBgBean.getSettBgColor();
                    stv_follow_system.setTextColor(settBgColor);
                }
                // 切换为手动调节
                ReadSettingManager.getInstance().setBrightness(progress);
                BrightnessUtils.setBrightness(mReadActivity, progress);

                // Reports the released value appended to its label, with book and chapter ids.
                SolvovexBookApplication.getInstance().fluxSolvovex(
                        "阅读",
                        "阅读设置",
                        "亮度滑动" + progress,
                        400,
                        2,
                        mReadActivity.getBookId(),
                        mReadActivity.getChpaterId(),
                        0,
                        0,
                        0);
            }

            @Override
            public void getProgressOnFinally(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });


    }

    /**
     * Getters that expose inner views to callers; each returns the view found in init.
     */
    public View getMenuRootBottom() {
        return menuRootBottom;
    }

    public SeekBar getMenuChapterSeekBar() {
        return menuChapterSeekBar;
    }

    public View getMenuDownloadRoot() {
        return menuDownloadRoot;
    }

    /**
     * Creates the list and adapter once and attaches them to the grid; later calls only refresh,
     * which works because mReadBgAdapter holds the same mReadBgBeans instance that setReadBg
     * refills.
     */
    private void setUpAdapter() {
        if (mReadBgBeans == null) {
            mReadBgBeans = new ArrayList<>();
        }
        if (null == mReadBgAdapter) {
            mReadBgAdapter = new ReadBgAdapter(mReadBgBeans);
            //设置 RecyclerView 的适配器
            read_setting_rv_bg.setAdapter(mReadBgAdapter);
        } else {
            mReadBgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds mReadBgBeans from the full background list, marking the bean whose bgName equals
     * cache as selected. Beans whose imgKey is "def" are left out, and the list stops at 4 entries
     * on screens narrower than 850 pixels or at 6 otherwise. Failures are printed and leave the
     * list as far as it got.
     */
    private void setReadBg(String cache) {
        mReadBgBeans.clear();
        try {
            // The full list is fetched once and cached; if ThemeManager returns null the method
            // returns with mReadBgBeans left empty.
            if (newListBg == null) {
                newListBg = ThemeManager.getInstance().getReadBgList();
            }
            if (newListBg == null) {
                return;
            }
            int screenWidth = ScreenUtils.getScreenWidth();

            int selectIndex = -1;

            for (int i = 0; i < newListBg.size(); i++) {
                ReadBgBean readBgBean = newListBg.get(i);

                // A bean is selected only when cache is non-empty and equals its bgName; every
                // other visited bean is unselected.
                if (!TextUtils.isEmpty(cache) && cache.equals(readBgBean.getBgName())) {
                    readBgBean.setSelect(true);
                    selectIndex = i;
                } else {
                    readBgBean.setSelect(false);
                }

                // Example: on a 720-pixel-wide screen with bgs A, def, B, C, D, E the grid gets A,
                // B, C, D and the loop breaks before E.
                if (!"def".equals(readBgBean.getImgKey())) {
                    mReadBgBeans.add(readBgBean);
                    if (screenWidth < 850) {
                        if (mReadBgBeans.size() == 4) {
                            break;
                        }
                    } else {
                        if (mReadBgBeans.size() == 6) {
                            break;
                        }
                    }
                }
            }

            // With no saved theme name, the first visible tile is marked selected instead.
            if (TextUtils.isEmpty(cache) && selectIndex == -1 && mReadBgBeans.size() > 0) {
                ReadBgBean readBgBean = mReadBgBeans.get(0);
                readBgBean.setSelect(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid spacing: no vertical gap, a horizontal gap of the dp_wh_10 dimension in pixels, and
     * four columns. As field initializers they are set before the constructor body calls init.
     */
    int topBottom = 0;
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int spanCount = 4;

    /**
     * Routes every registered click by view id. Navigation, catalog, download, listen, night and
     * lazy taps go to the listener. Brightness, font size, typeface, page mode, hy and the setting
     * panel toggle are applied here, and most of them report the action through the application
     * singleton.
     */
    @Override
    public void onClick(View v) {
        // Any click arriving within the 300L throttle window of the previous one is ignored before
        // the id switch.
        if (ViewUtils.isDoubleTimeClickLone(300L)) {
            //过滤快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.lazy_fragment:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomLazyClick();
                }
                break;
            // Closes the menu through the listener, reports the tap and opens the more-settings
            // screen via gdssLogic.
            case R.id.sll_more_setting:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomToggleMenu();
                }
                //更多设置
                SolvovexBookApplication.getInstance().fluxSolvovex(
                        "阅读",
                        "阅读设置",
                        "更多设置",
                        400,
                        11,
                        mReadActivity.getBookId(),
                        mReadActivity.getChpaterId(),
                        0,
                        0,
                        0);
                gdssLogic();

                break;
            case R.id.stv_follow_system:
                // Flips and saves the auto flag. Auto mode shows the chip faint (alpha 26 of 255,
                // about 10%) with settTvColor text and applies the slider's value through
                // setScreenBrightness; manual mode shows it opaque with settBgColor text and
                // applies the value through setBrightness.
                isBrightnessAuto = !isBrightnessAuto;
                ReadSettingManager.getInstance().setAutoBrightness(isBrightnessAuto);
                if (isBrightnessAuto) {
                    if (readBgBean != null) {
                        int settTvColor = readBgBean.getSettTvColor();
                        stv_follow_system.setTextColor(settTvColor);
                    }
                    stv_follow_system.getBackground().setAlpha(26);
                    BrightnessUtils.setScreenBrightness(seekbar_ld.getProgress(), mReadActivity);
                    SolvovexBookApplication.getInstance().fluxSolvovex(
                            "阅读",
                            "阅读设置",
                            "系统亮度",
                            400,
                            4,
                            mReadActivity.getBookId(),
                            mReadActivity.getChpaterId(),
                            0,
                            0,
                            0);
                } else {
                    stv_follow_system.getBackground().setAlpha(255);
                    if (readBgBean != null) {
                        int settBgColor = readBgBean.getSettBgColor();
                        stv_follow_system.setTextColor(settBgColor);
                    }
                    BrightnessUtils.setBrightness(mReadActivity, seekbar_ld.getProgress());
                }


                break;
            case R.id.stv_font_minus:
                try {
                    // The size buttons add a second throttle with a 200L window on top of the
                    // general one.
                    if (ViewUtils.isDoubleTimeClickLone4(200L)) {
                        return;
                    }
                    // While ReadListenerManager reports its float view shown and its book id lacks
                    // an "L", size changes are refused with the text2103 toast.
                    if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.mBookId.contains("L")) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2103));
                        return;
                    }
                    // Stepping down stops above the floor: with DEFAULT_TEXT_SIZE 30, a size of 32
                    // goes to 31, but at 31 the check 30 <= 30 returns, so 31 is the smallest size
                    // reached by stepping.
                    if ((textSize - 1) <= DEFAULT_TEXT_SIZE) {
                        return;
                    }
                    textSize -= 1;
                    tv_font_size.setText(textSize + "");
                    // The new size goes to the loader after the label, so the shown number and the
                    // rendered text stay in step.
                    mPageLoader.setTextSize(textSize);
                    SolvovexBookApplication.getInstance().fluxSolvovex(
                            "阅读",
                            "阅读设置",
                            "字体-",
                            400,
                            6,
                            mReadActivity.getBookId(),
                            mReadActivity.getChpaterId(),
                            0,
                            0,
                            0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.stv_font_add:
                try {
                    if (ViewUtils.isDoubleTimeClickLone4(200L)) {
                        return;
                    }
                    if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.mBookId.contains("L")) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2103));
                        return;
                    }
                    // Stepping up stops at 137: at 137 the check 138 >= 138 returns.
                    if ((textSize + 1) >= 138) {
                        return;
                    }
                    textSize += 1;
                    tv_font_size.setText(textSize + "");
                    mPageLoader.setTextSize(textSize);
                    SolvovexBookApplication.getInstance().fluxSolvovex(
                            "阅读",
                            "阅读设置",
                            "字体+",
                            400,
                            7,
                            mReadActivity.getBookId(),
                            mReadActivity.getChpaterId(),
                            0,
                            0,
                            0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Creates Constants.TTF_PATH before the system-font dialog opens.
            case R.id.sll_system_font:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomToggleMenu();
                }
                FileUtils.creatDir(Constants.TTF_PATH);
                //系统字体
                ReadSettingSystemFontDialog.getInstance().showSystemFont(mReadActivity, readBgBean);
                break;
            // The dialog receives the full cached list rather than the shortened grid list.
            case R.id.sll_more_bg:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomToggleMenu();
                }
                //更多背景
                new ReadSettingMoreBgDialog()
                        .showMoreBg(mReadActivity, mSettingManager, mPageLoader, readBgBean, mReadBgTheme,
                                newListBg);
                break;
            // Each page-mode chip writes the mode to four places (saved settings, the loader, the
            // activity's mPageMode and this view's mPageMode) before updatePageMode, which reads
            // mPageMode, restyles the chips. The listener is told even if one of those steps
            // threw.
            case R.id.stv_fz:
                try {
                    mSettingManager.setPageMode(PageView.PAGE_MODE_SIMULATION);
                    mPageLoader.setPageMode(PageView.PAGE_MODE_SIMULATION);
                    mReadActivity.mPageMode = PageView.PAGE_MODE_SIMULATION;
                    mPageMode = PageView.PAGE_MODE_SIMULATION;
                    updatePageMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomPageModeClick(PageView.PAGE_MODE_SIMULATION);
                }
                break;
            case R.id.stv_jy:
                try {
                    mSettingManager.setPageMode(PageView.PAGE_MODE_COVER);
                    mPageLoader.setPageMode(PageView.PAGE_MODE_COVER);
                    mReadActivity.mPageMode = PageView.PAGE_MODE_COVER;
                    mPageMode = PageView.PAGE_MODE_COVER;
                    updatePageMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomPageModeClick(PageView.PAGE_MODE_COVER);
                }

                break;
            case R.id.stv_hd:
                try {
                    mSettingManager.setPageMode(PageView.PAGE_MODE_SLIDE);
                    mPageLoader.setPageMode(PageView.PAGE_MODE_SLIDE);
                    mReadActivity.mPageMode = PageView.PAGE_MODE_SLIDE;
                    mPageMode = PageView.PAGE_MODE_SLIDE;
                    updatePageMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomPageModeClick(PageView.PAGE_MODE_SLIDE);
                }

                break;
            case R.id.stv_sx:
                try {
                    mSettingManager.setPageMode(PageView.PAGE_MODE_SCROLL);
                    mPageLoader.setPageMode(PageView.PAGE_MODE_SCROLL);
                    mReadActivity.mPageMode = PageView.PAGE_MODE_SCROLL;
                    mPageMode = PageView.PAGE_MODE_SCROLL;
                    updatePageMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomPageModeClick(PageView.PAGE_MODE_SCROLL);
                }
                break;
            case R.id.stv_wu:
                try {
                    mSettingManager.setPageMode(PageView.PAGE_MODE_NONE);
                    mPageLoader.setPageMode(PageView.PAGE_MODE_NONE);
                    mReadActivity.mPageMode = PageView.PAGE_MODE_NONE;
                    mPageMode = PageView.PAGE_MODE_NONE;
                    updatePageMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomPageModeClick(PageView.PAGE_MODE_NONE);
                }

                break;
            // Clearing ttfName before updateTtfMode makes it highlight stv_system. The DTO's
            // base64 name encodes the font_default string, so findUseFont decodes it back and
            // takes its default branch.
            case R.id.stv_system: {
                FontListDto fontListDto = new FontListDto();
                fontListDto.setName(AppUtils.getContext().getString(R.string.font_default));
                fontListDto.setBase64name(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.font_default)));
                ttfName = null;
                findUseFont(fontListDto);
                updateTtfMode();
                break;
            }
            // ttfName is set before updateTtfMode so the matching chip is highlighted; the url
            // "Rubik.ttf" becomes the path in the posted font event.
            case R.id.stv_rubik: {
                FontListDto fontListDto = new FontListDto();
                fontListDto.setName("Rubik");
                fontListDto.setBase64name(Base64Utils.getBASE64("Rubik"));
                fontListDto.setUrl("Rubik.ttf");
                ttfName = "Rubik";
                findUseFont(fontListDto);
                updateTtfMode();
                break;
            }
            // Same as the Rubik case with the name "Nunito Sans" and url "Nunito Sans.ttf".
            case R.id.stv_nunito_sans: {
                FontListDto fontListDto = new FontListDto();
                fontListDto.setName("Nunito Sans");
                fontListDto.setBase64name(Base64Utils.getBASE64("Nunito Sans"));
                fontListDto.setUrl("Nunito Sans.ttf");
                ttfName = "Nunito Sans";
                findUseFont(fontListDto);
                updateTtfMode();
                break;
            }
            case R.id.ll_read_setting_hy:
                // The hy toggle is refused with a toast while this view is in night mode.
                if (isNightMode) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10347));
                    return;
                }
                // The persisted flag is re-read first, so a change made outside this view is
                // respected.
                isstart = SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false);
                //护眼设置
                if (isstart) {
                    isstart = false;
                    // The flag is saved before updateHyBg because that method reads it from
                    // SPUtils, not from isstart; reversing the order would draw the old icon.
                    SPUtils.getInstance().put(Constants.SP_ISSTART, isstart);
                    if (readBgBean != null) {
                        updateHyBg(readBgBean);
                    }
                    //关闭护眼模式
                    HuYanModelService.stopService(mReadActivity);
                } else {
                    // Turning it on needs PermissionUtils.alertWindowPermission to return true;
                    // otherwise the flag, icon and service stay as they were.
                    if (PermissionUtils.alertWindowPermission(mReadActivity)) {
                        isstart = true;
                        SPUtils.getInstance().put(Constants.SP_ISSTART, isstart);
                        if (readBgBean != null) {
                            updateHyBg(readBgBean);
                        }
                        //打开护眼模式
                        HuYanModelService.startService(mReadActivity);
                    }
                }
                // The tap is reported whether or not the state changed.
                SolvovexBookApplication.getInstance().fluxSolvovex(
                        "阅读",
                        "阅读设置",
                        "护眼模式",
                        400,
                        10,
                        mReadActivity.getBookId(),
                        mReadActivity.getChpaterId(),
                        0,
                        0,
                        0);
                break;
            // Text and arrow image share one callback per direction.
            case R.id.read_tv_pre_chapter:
            case R.id.read_img_pre_chapter:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomPreChapterClick();
                }
                break;
            case R.id.read_tv_next_chapter:
            case R.id.read_img_next_chapter:

                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomNextChapterClick();
                }
                break;
            case R.id.read_linear_category:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomCategoryClick();
                }
                break;
            case R.id.read_linear_down:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomDownLoadClick();
                }
                break;
            case R.id.read_linear_night_mode:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomNightModeClick();
                }
                break;
            case R.id.read_linear_listen:
                if (onBottomMenuClickListener != null) {
                    onBottomMenuClickListener.onBottomListenClick();
                }
                break;
            // Toggles between the settings panel and the chapter-progress row, tells the listener
            // which is showing and swaps the setting icon between checked and plain.
            case R.id.read_linear_setting:
                if (ll_read_setting.getVisibility() == View.VISIBLE) {
                    ll_read_setting.setVisibility(View.GONE);
                    ll_chapter_progress.setVisibility(View.VISIBLE);
                    if (readBgBean != null) {
                        updateSettingImg(readBgBean, false);
                    }
                    if (onBottomMenuClickListener != null) {
                        onBottomMenuClickListener.onBottomNewSettingState(false);
                    }
                } else {
                    ll_read_setting.setVisibility(View.VISIBLE);
                    ll_chapter_progress.setVisibility(View.GONE);
                    if (readBgBean != null) {
                        updateSettingImg(readBgBean, true);
                    }

                    if (onBottomMenuClickListener != null) {
                        onBottomMenuClickListener.onBottomNewSettingState(true);
                    }

                    // On opening, the saved theme name, the background grid and the lazy switch
                    // are refreshed, since settings may have changed while the panel was hidden.
                    if (mSettingManager != null) {
                        mReadBgTheme = mSettingManager.getReadBgTheme();
                    }
                    setUpAdapter();
                    setUpDateLazy();
                }
                // The hy icon is redrawn after either toggle direction.
                if (readBgBean != null) {
                    updateHyBg(readBgBean);
                }

                break;
        }
    }

    /**
     * Working copy of the persisted Constants.SP_ISSTART flag; onClick re-reads it before each
     * toggle, so the preference holds the state between calls.
     */
    private boolean isstart;

    /**
     * Floor for font-size stepping, replaced in init by the resolution table; 20 also matches the
     * table's fallback.
     */
    private int DEFAULT_TEXT_SIZE = 20;

    /**
     * Re-reads the lazyMode preference and shows it on the switch, keeping the switch disabled
     * afterwards.
     */
    private void setUpDateLazy() {
        lazyMode = SPUtils.getInstance().getBoolean("lazyMode", false);
        if (sBtnLazyModel != null) {
            sBtnLazyModel.setEnabled(true);
            sBtnLazyModel.setChecked(lazyMode);
            sBtnLazyModel.setEnabled(false);
        }
    }


    /**
     * Sets enablement and position of the chapter seekbar together.
     */
    public void setSeekBarState(boolean enable, int progress) {
        menuChapterSeekBar.setEnabled(enable);
        menuChapterSeekBar.setProgress(progress);
    }

    /**
     * Repeating the current state returns at once. Only the night entry's label changes here;
     * icons and chip alphas pick up isNightMode the next time updateTheme, updatePageMode or
     * updateHyBg runs.
     */
    public void toggleNightMode(boolean isNightMode) {
        if (this.isNightMode == isNightMode) {
            return;
        }
        this.isNightMode = isNightMode;
        if (isNightMode) {
            mMenuNightTv.setText(StringUtils.getString(R.string.wy_mode_morning));
        } else {
            mMenuNightTv.setText(StringUtils.getString(R.string.wy_mode_night));
        }

    }

    /**
     * Applies a background theme to the whole menu; a null bean is ignored. The bean is stored
     * first for the other helpers, then colors and icons follow unless the theme key equals the
     * previous one.
     */
    public void updateTheme(ReadBgBean readBgBean) {
        if (readBgBean == null) {
            return;
        }

        // Fills the grid from mReadBgTheme when nothing has populated it yet.
        if (mReadBgBeans != null && mReadBgBeans.isEmpty()) {
            setReadBg(mReadBgTheme);
            mReadBgAdapter.notifyDataSetChanged();
        }

        this.readBgBean = readBgBean;


        // bgColor holds the bean's settTvColor and tvColor its settBgColor; below, the panel
        // background takes tvColor while labels, divider and outlines take bgColor.
        String skinTheme = readBgBean.getImgKey();
        int bgColor = readBgBean.getSettTvColor();
        int tvColor = readBgBean.getSettBgColor();
        int lineColoe = readBgBean.getLineBgColoe();
        // The key holds only imgKey and the two colors, so a call differing only in isNightMode
        // compares as the same theme.
        TripleBean now = new TripleBean(skinTheme, bgColor, tvColor);

        // For a repeated theme only the setting icon is refreshed, matching the panel's current
        // visibility.
        if (lastTheme.equals(now)) {

            if (ll_read_setting.getVisibility() == View.VISIBLE) {
                updateSettingImg(readBgBean, true);
            } else {
                updateSettingImg(readBgBean, false);
            }

            return;
        } else {
            lastTheme = now;
        }

        setBackgroundColor(tvColor);

        view_line.setBackgroundColor(bgColor);

        mMenuPreChapterTv.setTextColor(bgColor);
        mMenuNextChapterTv.setTextColor(bgColor);
        mMenuCategoryTv.setTextColor(bgColor);
        mMenuDownloadTv.setTextColor(bgColor);
        mMenuListenTv.setTextColor(bgColor);
        mMenuNightTv.setTextColor(bgColor);
        mMenuSettingTv.setTextColor(bgColor);
        tv_read_setting_ld.setTextColor(bgColor);
        tv_read_setting_zh.setTextColor(bgColor);
        tv_read_setting_bj.setTextColor(bgColor);
        tv_read_setting_fy.setTextColor(bgColor);
        tv_read_setting_hy.setTextColor(bgColor);
        tv_more_setting.setTextColor(bgColor);
        tv_lrms.setTextColor(bgColor);
        tv_system_font.setTextColor(bgColor);
        tv_more_bg.setTextColor(bgColor);

        // Page-mode and font chips are restyled from the bean just stored.
        updatePageMode();
        updateTtfMode();


        // English builds stop here after the setting icon; their slider, font-size and lazy colors
        // come from updateSettingImg_en.
        if (AppUtils.isEnglish()) {
            if (ll_read_setting.getVisibility() == View.VISIBLE) {
                updateSettingImg(readBgBean, true);
            } else {
                updateSettingImg(readBgBean, false);
            }
            return;
        }

        tv_font_size.setTextColor(bgColor);
        stv_font_add.setTextColor(bgColor);
        stv_font_minus.setTextColor(bgColor);

        // Mirrors the follow-system click: auto mode gives a faint chip (alpha 26 of 255) with
        // bgColor text, manual mode an opaque chip with tvColor text.
        int alpha;
        if (isBrightnessAuto) {
            stv_follow_system.setBackground(stv_follow_system.getShapeDrawableBuilder()
                    .setSolidColor(bgColor)
                    .buildBackgroundDrawable());
            alpha = 26;
            stv_follow_system.getBackground().setAlpha(alpha);

            stv_follow_system.setTextColor(bgColor);
        } else {
            stv_follow_system.setBackground(stv_follow_system.getShapeDrawableBuilder()
                    .setSolidColor(bgColor)
                    .buildBackgroundDrawable());
            alpha = 255;
            stv_follow_system.getBackground().setAlpha(alpha);
            stv_follow_system.setTextColor(tvColor);
        }

        // The slider thumb and progress take bgColor, and the track the same color at alpha 50 of
        // 255, about 20%.
        int[] colors1 = {bgColor, bgColor, bgColor};
        seekbar_ld.setColors(colors1);
        seekbar_ld.setTrackColor(ColorUtils.setAlphaComponent(bgColor, 50));

        // The plus and minus chips use alpha 50 in night mode and 26 otherwise, over a bgColor
        // fill.
        if (isNightMode) {

            stv_font_add.setBackground(stv_font_add.getShapeDrawableBuilder()
                    .setSolidColor(bgColor)
                    .buildBackgroundDrawable());
            alpha = 50;
            stv_font_add.getBackground().setAlpha(alpha);

            stv_font_minus.setBackground(stv_font_minus.getShapeDrawableBuilder()
                    .setSolidColor(bgColor)
                    .buildBackgroundDrawable());
            alpha = 50;
            stv_font_minus.getBackground().setAlpha(alpha);
        } else {

            stv_font_add.setBackground(stv_font_add.getShapeDrawableBuilder()
                    .setSolidColor(bgColor)
                    .buildBackgroundDrawable());
            alpha = 26;
            stv_font_add.getBackground().setAlpha(alpha);

            stv_font_minus.setBackground(stv_font_minus.getShapeDrawableBuilder()
                    .setSolidColor(bgColor)
                    .buildBackgroundDrawable());
            alpha = 26;
            stv_font_minus.getBackground().setAlpha(alpha);
        }

        // The three navigation rows get a bgColor outline.
        sll_system_font.setBackground(sll_system_font.getShapeDrawableBuilder()
                .setStrokeColor(bgColor)
                .buildBackgroundDrawable());

        sll_more_setting.setBackground(sll_more_setting.getShapeDrawableBuilder()
                .setStrokeColor(bgColor)
                .buildBackgroundDrawable());

        sll_more_bg.setBackground(sll_more_bg.getShapeDrawableBuilder()
                .setStrokeColor(bgColor)
                .buildBackgroundDrawable());

        // Picks per-skin icons by imgKey. An unknown key takes the default branch, which uses the
        // hui arrows and the unprefixed menu icons.
        switch (skinTheme) {
            case "白":
                iv_system_font_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_bai);
                iv_more_bg_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_bai);
                iv_more_setting_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_bai);

                mMenuCategoryIv.setImageResource(R.mipmap.bai_read_menu_category);
                mMenuDownloadIv.setImageResource(R.mipmap.bai_read_menu_down);
                mMenuListenIv.setImageResource(R.mipmap.bai_read_menu_listen);
                // In night mode the night entry shows the morning icon, otherwise the night icon.
                mMenuNightIv.setImageResource(isNightMode ? R.mipmap.bai_read_menu_morning : R.mipmap.bai_read_menu_night);
                if (ll_read_setting.getVisibility() == View.VISIBLE) {
                    updateSettingImg(readBgBean, true);
                } else {
                    updateSettingImg(readBgBean, false);
                }

                iv_font_img.setBackgroundResource(R.mipmap.bottom_menu_font_bai);
                iv_more_setting_img.setBackgroundResource(R.mipmap.bottom_menu_more_setting_bai);
                iv_more_bg.setBackgroundResource(R.mipmap.bottom_menu_more_bg_bai);

                // Same hy icon rule as updateHyBg: closed in night mode, otherwise open or closed
                // by the persisted flag.
                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_bai);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_bai);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_bai);
                    }
                }
                break;

            case "灰":
                iv_system_font_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hui);
                iv_more_bg_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hui);
                iv_more_setting_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hui);

                mMenuCategoryIv.setImageResource(R.mipmap.hui_read_menu_category);
                mMenuDownloadIv.setImageResource(R.mipmap.hui_read_menu_down);
                mMenuListenIv.setImageResource(R.mipmap.hui_read_menu_listen);
                mMenuNightIv.setImageResource(isNightMode ? R.mipmap.hui_read_menu_morning : R.mipmap.hui_read_menu_night);
                if (ll_read_setting.getVisibility() == View.VISIBLE) {
                    updateSettingImg(readBgBean, true);
                } else {
                    updateSettingImg(readBgBean, false);
                }

                iv_font_img.setBackgroundResource(R.mipmap.bottom_menu_font_hui);
                iv_more_setting_img.setBackgroundResource(R.mipmap.bottom_menu_more_setting_hui);
                iv_more_bg.setBackgroundResource(R.mipmap.bottom_menu_more_bg_hui);

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hui);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_hui);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hui);
                    }
                }

                break;
            case "绿":
                iv_system_font_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_lv);
                iv_more_bg_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_lv);
                iv_more_setting_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_lv);

                mMenuCategoryIv.setImageResource(R.mipmap.lv_read_menu_category);
                mMenuDownloadIv.setImageResource(R.mipmap.lv_read_menu_down);
                mMenuListenIv.setImageResource(R.mipmap.lv_read_menu_listen);
                mMenuNightIv.setImageResource(isNightMode ? R.mipmap.lv_read_menu_morning : R.mipmap.lv_read_menu_night);
                if (ll_read_setting.getVisibility() == View.VISIBLE) {
                    if (readBgBean != null) {
                        updateSettingImg(readBgBean, true);
                    }
                } else {
                    if (readBgBean != null) {
                        updateSettingImg(readBgBean, false);
                    }
                }

                iv_font_img.setBackgroundResource(R.mipmap.bottom_menu_font_lv);
                iv_more_setting_img.setBackgroundResource(R.mipmap.bottom_menu_more_setting_lv);
                iv_more_bg.setBackgroundResource(R.mipmap.bottom_menu_more_bg_lv);

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_lv);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_lv);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_lv);
                    }
                }

                break;
            case "黄":
                iv_system_font_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_huang);
                iv_more_bg_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_huang);
                iv_more_setting_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_huang);

                mMenuCategoryIv.setImageResource(R.mipmap.huang_read_menu_category);
                mMenuDownloadIv.setImageResource(R.mipmap.huang_read_menu_down);
                mMenuListenIv.setImageResource(R.mipmap.huang_read_menu_listen);
                mMenuNightIv.setImageResource(isNightMode ? R.mipmap.huang_read_menu_morning : R.mipmap.huang_read_menu_night);
                if (ll_read_setting.getVisibility() == View.VISIBLE) {
                    updateSettingImg(readBgBean, true);
                } else {
                    updateSettingImg(readBgBean, false);
                }

                iv_font_img.setBackgroundResource(R.mipmap.bottom_menu_font_huang);
                iv_more_setting_img.setBackgroundResource(R.mipmap.bottom_menu_more_setting_huang);
                iv_more_bg.setBackgroundResource(R.mipmap.bottom_menu_more_bg_huang);

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_huang);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_huang);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_huang);
                    }
                }

                break;
            case "黑":
                iv_system_font_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hei);
                iv_more_bg_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hei);
                iv_more_setting_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hei);

                mMenuCategoryIv.setImageResource(R.mipmap.hei_read_menu_category);
                mMenuDownloadIv.setImageResource(R.mipmap.hei_read_menu_down);
                mMenuListenIv.setImageResource(R.mipmap.hei_read_menu_listen);
                mMenuNightIv.setImageResource(isNightMode ? R.mipmap.hei_read_menu_morning : R.mipmap.hei_read_menu_night);
                if (ll_read_setting.getVisibility() == View.VISIBLE) {
                    updateSettingImg(readBgBean, true);
                } else {
                    updateSettingImg(readBgBean, false);
                }

                iv_font_img.setBackgroundResource(R.mipmap.bottom_menu_font_hei);
                iv_more_setting_img.setBackgroundResource(R.mipmap.bottom_menu_more_setting_hei);
                iv_more_bg.setBackgroundResource(R.mipmap.bottom_menu_more_bg_hei);

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hei);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_hei);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hei);
                    }
                }

                break;
            default:
                iv_system_font_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hui);
                iv_more_bg_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hui);
                iv_more_setting_arrow.setBackgroundResource(R.mipmap.bottom_menu_arrow_right_hui);

                mMenuCategoryIv.setImageResource(R.mipmap.read_menu_category);
                mMenuDownloadIv.setImageResource(R.mipmap.read_menu_down);
                mMenuListenIv.setImageResource(R.mipmap.read_menu_listen);
                mMenuNightIv.setImageResource(isNightMode ? R.mipmap.read_menu_morning : R.mipmap.read_menu_night);
                if (ll_read_setting.getVisibility() == View.VISIBLE) {
                    updateSettingImg(readBgBean, true);
                } else {
                    updateSettingImg(readBgBean, false);
                }

                iv_font_img.setBackgroundResource(R.mipmap.bottom_menu_font_hui);
                iv_more_setting_img.setBackgroundResource(R.mipmap.read_menu_font);
                iv_more_bg.setBackgroundResource(R.mipmap.bottom_menu_more_bg_hui);

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hui);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_hui);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hui);
                    }
                }

                break;
        }
    }

    /**
     * English styling keyed by bgName. It starts from the zhi4 palette, so "zhi4" and any unknown
     * name share it, and overrides it for "FFFFFF", "CDE4FD" and "black". The values are color and
     * drawable resource ids, resolved only when applied.
     */
    private void updateSettingImg_en(ReadBgBean readBgBean, boolean isSettingShow) {
        String imgKey = readBgBean.getBgName();
        int selectColor = R.color.color_95713e;
        int txtbgdef = R.color.white;
        int lineColor = R.color.color_e6c394;
        int drawableRes = R.drawable.seekbar_bg_46;
        int iconColor = R.color.color_95713e;
        int textColor = R.color.color_95713e;
        int strokeColor = R.color.color_95713e;
        int solidColor = R.color.color_95713e;

        // The previous and next arrows get different tints from each other in every palette.
        if ("zhi4".equals(imgKey)) {
            setImageTintList(R.color.color_b09065, mMenuPreChapterImg);
            setImageTintList(R.color.color_95713e, mMenuNextChapterImg);
        } else if ("FFFFFF".equals(imgKey)) {
            setImageTintList(R.color.color_d0cfcf, mMenuPreChapterImg);
            setImageTintList(R.color.color_696a69, mMenuNextChapterImg);
            selectColor = R.color.color_696a69;
            lineColor = R.color.color_d0cfcf;
            drawableRes = R.drawable.seekbar_bg_1;
            iconColor = R.color.color_696a69;
            textColor = R.color.color_696a69;
            strokeColor = R.color.color_d0cfcf;
            solidColor = R.color.color_696a69;
        } else if ("CDE4FD".equals(imgKey)) {
            setImageTintList(R.color.color_8eb0d5, mMenuPreChapterImg);
            setImageTintList(R.color.color_5373a8, mMenuNextChapterImg);
            selectColor = R.color.color_5373a8;
            lineColor = R.color.color_8eb0d5;
            drawableRes = R.drawable.seekbar_bg_25;
            iconColor = R.color.color_5373a8;
            textColor = R.color.color_5373a8;
            strokeColor = R.color.color_8eb0d5;
            solidColor = R.color.color_5373a8;
        } else if ("black".equals(imgKey)) {
            setImageTintList(R.color.color_545454, mMenuPreChapterImg);
            setImageTintList(R.color.color_e2e2e2, mMenuNextChapterImg);
            selectColor = R.color.color_696a69;
            txtbgdef = R.color.color_545454;
            lineColor = R.color.color_d0cfcf;
            drawableRes = R.drawable.seekbar_bg_31;
            iconColor = R.color.color_e2e2e2;
            textColor = R.color.color_e2e2e2;
            strokeColor = R.color.color_545454;
            solidColor = R.color.color_e2e2e2;
        }

        // The slider's three colors are the same resolved selectColor; its track takes lineColor.
        int[] colors1 = {ContextCompat.getColor(AppUtils.getContext(), selectColor), ContextCompat.getColor(AppUtils.getContext(), selectColor), ContextCompat.getColor(AppUtils.getContext(), selectColor)};
        seekbar_ld.setColors(colors1);
        seekbar_ld.setTrackColor(ContextCompat.getColor(AppUtils.getContext(), lineColor));

        // The chapter seekbar gets a per-skin progress drawable.
        menuChapterSeekBar.setProgressDrawable(ContextCompat.getDrawable(AppUtils.getContext(), drawableRes));

        // Each NightModeResource call here passes the same resource for both color arguments,
        // together with isNightMode.
        NightModeResource.getInstance().setTextColor(isNightMode, txtbgdef, txtbgdef, stv_font_minus, stv_font_add);
        NightModeResource.getInstance().setTextColor(isNightMode, textColor, textColor, tv_font_size);
        NightModeResource.getInstance().setShapeColorSolid(isNightMode, solidColor, solidColor, stv_font_minus, stv_font_add);
        NightModeResource.getInstance().setShapeColorSolid(isNightMode, R.color.transparent, R.color.transparent, tv_font_size);
        NightModeResource.getInstance().setShapeColorStroke(isNightMode, strokeColor, strokeColor, sll_font_size);

        // Tints the category and setting icons and both brightness end icons with iconColor.
        setImageTintList(iconColor, mMenuCategoryIv, mMenuSettingIv, imgReadSettingLd, imgReadSettingLdEnd);

        NightModeResource.getInstance().setTextColor(isNightMode, textColor, textColor, tv_lrms);
        NightModeResource.getInstance().setShapeColorStroke(isNightMode, strokeColor, strokeColor, llayout_lazyModel);
        // The lazy switch's check color is resolved from the textColor resource.
        sBtnLazyModel.setCheckColor(ContextCompat.getColor(getContext(), textColor));
    }

    /**
     * lineColor is a color resource id, not a color value; it is resolved per view with
     * ContextCompat.getColor. Null views are skipped, and any failure is printed.
     */
    public void setImageTintList(int lineColor, ImageView... mMenuCategoryIv) {
        try {
            if (mMenuCategoryIv != null && mMenuCategoryIv.length > 0) {
                for (ImageView imageView : mMenuCategoryIv) {
                    if (imageView != null) {
                        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(AppUtils.getContext(), lineColor)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the setting entry's icon, checked when the panel shows and plain otherwise, by imgKey;
     * English builds go to updateSettingImg_en. Unknown keys take the default branch's icons.
     */
    public void updateSettingImg(ReadBgBean readBgBean, boolean isSettingShow) {
        if (AppUtils.isEnglish()) {
            updateSettingImg_en(readBgBean, isSettingShow);
            return;
        }
        String skinTheme = readBgBean.getImgKey();

        switch (skinTheme) {
            case "白":
                if (isSettingShow) {
                    mMenuSettingIv.setImageResource(R.mipmap.read_menu_font_check_bai);
                } else {
                    mMenuSettingIv.setImageResource(R.mipmap.bai_read_menu_font);
                }
                break;
            case "灰":
                if (isSettingShow) {
                    mMenuSettingIv.setImageResource(R.mipmap.read_menu_font_check_hui);
                } else {
                    mMenuSettingIv.setImageResource(R.mipmap.hui_read_menu_font);
                }
                break;
            case "绿":
                if (isSettingShow) {
                    mMenuSettingIv.setImageResource(R.mipmap.read_menu_font_check_lv);
                } else {
                    mMenuSettingIv.setImageResource(R.mipmap.lv_read_menu_font);
                }
                break;
            case "黄":
                if (isSettingShow) {
                    mMenuSettingIv.setImageResource(R.mipmap.read_menu_font_check_huang);
                } else {
                    mMenuSettingIv.setImageResource(R.mipmap.huang_read_menu_font);
                }
                break;
            case "黑":
                if (isSettingShow) {
                    mMenuSettingIv.setImageResource(R.mipmap.read_menu_font_check_hei);
                } else {
                    mMenuSettingIv.setImageResource(R.mipmap.hei_read_menu_font);
                }
                break;
            default:
                if (isSettingShow) {
                    mMenuSettingIv.setImageResource(R.mipmap.read_menu_font_check_hui);
                } else {
                    mMenuSettingIv.setImageResource(R.mipmap.read_menu_font);
                }
                break;
        }
    }

    /**
     * Redraws the hy icon by imgKey: closed in night mode, otherwise open or closed by the
     * persisted SP_ISSTART flag read here, so callers must save the flag first.
     */
    public void updateHyBg(ReadBgBean readBgBean) {

        String skinTheme = readBgBean.getImgKey();

        switch (skinTheme) {
            case "白":

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_bai);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_bai);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_bai);
                    }
                }
                break;
            case "灰":

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hui);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_hui);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hui);
                    }
                }
                break;
            case "绿":

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_lv);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_lv);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_lv);
                    }
                }
                break;
            case "黄":

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_huang);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_huang);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_huang);
                    }
                }
                break;
            case "黑":

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hei);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_hei);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hei);
                    }
                }
                break;
            default:

                if (isNightMode) {
                    iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hui);
                } else {
                    if (SPUtils.getInstance().getBoolean(Constants.SP_ISSTART, false)) {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_open_hui);
                    } else {
                        iv_read_setting_hy.setBackgroundResource(R.mipmap.bottom_menu_hy_close_hui);
                    }
                }
                break;
        }
    }

    /**
     * Styles the five page-mode chips: all share the settTvColor fill at a faint alpha, then the
     * chip for mPageMode is redrawn opaque with settBgColor text. English builds go to
     * updatePageMode_en, and a null stored bean leaves the chips untouched.
     */
    public void updatePageMode() {
        if (AppUtils.isEnglish()) {
            updatePageMode_en();
            return;
        }
        ReadBgBean readBgBean = this.readBgBean;
        if (readBgBean == null) {
            return;
        }

        int settTvColor = readBgBean.getSettTvColor();
        int settBgColor = readBgBean.getSettBgColor();

        stv_fz.setTextColor(settTvColor);
        stv_jy.setTextColor(settTvColor);
        stv_hd.setTextColor(settTvColor);
        stv_sx.setTextColor(settTvColor);
        stv_wu.setTextColor(settTvColor);

        stv_fz.setBackground(stv_fz.getShapeDrawableBuilder()
                .setSolidColor(settTvColor)
                .buildBackgroundDrawable());
        int alpha;
        // Unselected chips use alpha 50 in night mode and 26 otherwise.
        if (isNightMode) {
            alpha = 50;
            stv_fz.getBackground().setAlpha(alpha);

            stv_jy.setBackground(stv_jy.getShapeDrawableBuilder()
                    .setSolidColor(settTvColor)
                    .buildBackgroundDrawable());
            alpha = 50;
            stv_jy.getBackground().setAlpha(alpha);

            stv_hd.setBackground(stv_hd.getShapeDrawableBuilder()
                    .setSolidColor(settTvColor)
                    .buildBackgroundDrawable());
            alpha = 50;
            stv_hd.getBackground().setAlpha(alpha);

            stv_sx.setBackground(stv_sx.getShapeDrawableBuilder()
                    .setSolidColor(settTvColor)
                    .buildBackgroundDrawable());
            alpha = 50;
            stv_sx.getBackground().setAlpha(alpha);

            stv_wu.setBackground(stv_wu.getShapeDrawableBuilder()
                    .setSolidColor(settTvColor)
                    .buildBackgroundDrawable());
            alpha = 50;
            stv_wu.getBackground().setAlpha(alpha);
        } else {
            alpha = 26;
            stv_fz.getBackground().setAlpha(alpha);

            stv_jy.setBackground(stv_jy.getShapeDrawableBuilder()
                    .setSolidColor(settTvColor)
                    .buildBackgroundDrawable());
            alpha = 26;
            stv_jy.getBackground().setAlpha(alpha);

            stv_hd.setBackground(stv_hd.getShapeDrawableBuilder()
                    .setSolidColor(settTvColor)
                    .buildBackgroundDrawable());
            alpha = 26;
            stv_hd.getBackground().setAlpha(alpha);

            stv_sx.setBackground(stv_sx.getShapeDrawableBuilder()
                    .setSolidColor(settTvColor)
                    .buildBackgroundDrawable());
            alpha = 26;
            stv_sx.getBackground().setAlpha(alpha);

            stv_wu.setBackground(stv_wu.getShapeDrawableBuilder()
                    .setSolidColor(settTvColor)
                    .buildBackgroundDrawable());
            alpha = 26;
            stv_wu.getBackground().setAlpha(alpha);
        }


        // A mode value outside the five cases leaves stv_fz as the selected chip.
        ShapeTextView stvPageMode = stv_fz;
        switch (mPageMode) {
            case PageView.PAGE_MODE_SIMULATION:
                stvPageMode = stv_fz;
                break;
            case PageView.PAGE_MODE_COVER:
                stvPageMode = stv_jy;
                break;
            case PageView.PAGE_MODE_SLIDE:
                stvPageMode = stv_hd;
                break;
            case PageView.PAGE_MODE_NONE:
                stvPageMode = stv_wu;
                break;
            case PageView.PAGE_MODE_SCROLL:
                stvPageMode = stv_sx;
                break;
        }

        // The selected chip swaps the pair: fill settTvColor at full alpha, text settBgColor.
        stvPageMode.setBackground(stvPageMode.getShapeDrawableBuilder()
                .setSolidColor(settTvColor)
                .buildBackgroundDrawable());
        stvPageMode.getBackground().setAlpha(255);
        stvPageMode.setTextColor(settBgColor);
    }

    /**
     * English chip styling keyed by bgName with the same palette scheme as updateSettingImg_en;
     * unknown names use the zhi4 colors.
     */
    private void updatePageMode_en() {
        ReadBgBean readBgBean = this.readBgBean;
        if (readBgBean == null) {
            return;
        }

        String imgKey = readBgBean.getBgName();

        int selected;
        int bgColor;
        int tvColor;
        int tvColorCheck;
        int itemcolor;
        if ("zhi4".equals(imgKey)) {
            bgColor = R.color.white;
            tvColor = R.color.color_95713e;
            tvColorCheck = R.color.color_95713e;
            selected = R.color.color_95713e;
            itemcolor = R.color.color_95713e;
        } else if ("FFFFFF".equals(imgKey)) {
            bgColor = R.color.white;
            tvColor = R.color.color_696a69;
            tvColorCheck = R.color.color_d0cfcf;
            selected = R.color.color_696A69;
            itemcolor = R.color.color_696A69;
        } else if ("CDE4FD".equals(imgKey)) {
            bgColor = R.color.white;
            tvColor = R.color.color_5373a8;
            tvColorCheck = R.color.color_8eb0d5;
            selected = R.color.color_5373a8;
            itemcolor = R.color.white;
        } else if ("black".equals(imgKey)) {
            bgColor = R.color.color_1c1c1c;
            tvColor = R.color.color_e2e2e2;
            tvColorCheck = R.color.color_545454;
            selected = R.color.color_e2e2e2;
            itemcolor = R.color.white;
        } else {
            bgColor = R.color.white;
            tvColor = R.color.color_95713e;
            tvColorCheck = R.color.color_95713e;
            selected = R.color.color_95713e;
            itemcolor = R.color.color_95713e;
        }

        // Only stv_fz, stv_jy and stv_sx get the unselected text and outline here.
        stv_fz.setTextColor(ContextCompat.getColor(AppUtils.getContext(), tvColor));
        stv_jy.setTextColor(ContextCompat.getColor(AppUtils.getContext(), tvColor));
        stv_sx.setTextColor(ContextCompat.getColor(AppUtils.getContext(), tvColor));

        NightModeResource.getInstance().setShapeColorSolid_Stroke(isNightMode,
                R.color.transparent,
                R.color.transparent,
                tvColorCheck,
                tvColorCheck,
                stv_fz,
                stv_jy,
                stv_sx
        );

        // The selected chip, chosen as in updatePageMode, gets bgColor text and the selected and
        // itemcolor resources.
        ShapeTextView stvPageMode = stv_fz;
        switch (mPageMode) {
            case PageView.PAGE_MODE_SIMULATION:
                stvPageMode = stv_fz;
                break;
            case PageView.PAGE_MODE_COVER:
                stvPageMode = stv_jy;
                break;
            case PageView.PAGE_MODE_SLIDE:
                stvPageMode = stv_hd;
                break;
            case PageView.PAGE_MODE_NONE:
                stvPageMode = stv_wu;
                break;
            case PageView.PAGE_MODE_SCROLL:
                stvPageMode = stv_sx;
                break;
        }

        stvPageMode.setTextColor(ContextCompat.getColor(AppUtils.getContext(), bgColor));
        NightModeResource.getInstance().setShapeColorSolid_Stroke(isNightMode,
                selected,
                selected,
                itemcolor,
                itemcolor,
                stvPageMode
        );

    }


    /**
     * Styles the three font chips from the stored bean's bgName palette and highlights the one
     * matching ttfName; it returns early while no bean is stored.
     */
    private void updateTtfMode() {
        ReadBgBean readBgBean = this.readBgBean;
        if (readBgBean == null) {
            return;
        }

        String imgKey = readBgBean.getBgName();

        int selected;
        int bgColor;
        int tvColor;
        int tvColorCheck;
        int itemcolor;
        if ("zhi4".equals(imgKey)) {
            bgColor = R.color.white;
            tvColor = R.color.color_95713e;
            tvColorCheck = R.color.color_95713e;
            selected = R.color.color_95713e;
            itemcolor = R.color.color_95713e;
        } else if ("FFFFFF".equals(imgKey)) {
            bgColor = R.color.white;
            tvColor = R.color.color_696a69;
            tvColorCheck = R.color.color_d0cfcf;
            selected = R.color.color_696A69;
            itemcolor = R.color.color_696A69;
        } else if ("CDE4FD".equals(imgKey)) {
            bgColor = R.color.white;
            tvColor = R.color.color_5373a8;
            tvColorCheck = R.color.color_8eb0d5;
            selected = R.color.color_5373a8;
            itemcolor = R.color.color_5373a8;
        } else if ("black".equals(imgKey)) {
            bgColor = R.color.color_1c1c1c;
            tvColor = R.color.color_e2e2e2;
            tvColorCheck = R.color.color_545454;
            selected = R.color.color_e2e2e2;
            itemcolor = R.color.color_545454;
        } else {
            bgColor = R.color.white;
            tvColor = R.color.color_95713e;
            tvColorCheck = R.color.color_95713e;
            selected = R.color.color_95713e;
            itemcolor = R.color.color_95713e;
        }

        stv_system.setTextColor(ContextCompat.getColor(AppUtils.getContext(), tvColor));
        stv_rubik.setTextColor(ContextCompat.getColor(AppUtils.getContext(), tvColor));
        stv_nunito_sans.setTextColor(ContextCompat.getColor(AppUtils.getContext(), tvColor));

        NightModeResource.getInstance().setShapeColorSolid_Stroke(isNightMode,
                R.color.transparent,
                R.color.transparent,
                tvColorCheck,
                tvColorCheck,
                stv_system,
                stv_rubik,
                stv_nunito_sans
        );

        ShapeTextView stvTtfModeSelect;
        // Exact, case-sensitive matches; null or any other name selects stv_system.
        if ("Rubik".equals(ttfName)) {
            stvTtfModeSelect = stv_rubik;
        } else if ("Nunito Sans".equals(ttfName)) {
            stvTtfModeSelect = stv_nunito_sans;
        } else {
            stvTtfModeSelect = stv_system;
        }

        stvTtfModeSelect.setTextColor(ContextCompat.getColor(AppUtils.getContext(), bgColor));
        NightModeResource.getInstance().setShapeColorSolid_Stroke(isNightMode,
                selected,
                selected,
                itemcolor,
                itemcolor,
                stvTtfModeSelect
        );

    }

    /**
     * Sets a skin background by imgKey, skipping a repeat of the last key.
     */
    public void updateImmerseBg(String imgKey) {
        if (TextUtils.equals(lastImmerseBg, imgKey)) {
            return;
        }
        lastImmerseBg = imgKey;

        // An unrecognized key is still recorded as the last one but leaves the background
        // unchanged.
        switch (imgKey) {
            case "hua": {
                setBackgroundResource(ReadSkin.HUA.getBottomBg());
                break;
            }
            case "gai": {
                setBackgroundResource(ReadSkin.GAI.getBottomBg());
                break;
            }
            case "hong": {
                setBackgroundResource(ReadSkin.HONG.getBottomBg());
                break;
            }
            case "hao": {
                setBackgroundResource(ReadSkin.HAO.getBottomBg());
                break;
            }
            case "huang": {
                setBackgroundResource(ReadSkin.HUANG.getBottomBg());
                break;
            }
            case "huo": {
                setBackgroundResource(ReadSkin.HUO.getBottomBg());
                break;
            }
            case "shan": {
                setBackgroundResource(ReadSkin.SHAN.getBottomBg());
                break;
            }
            case "zhuo": {
                setBackgroundResource(ReadSkin.ZHUO.getBottomBg());
                break;
            }
            case "zhi": {
                setBackgroundResource(ReadSkin.ZHI.getBottomBg());
                break;
            }
            case "zhi4": {
                setBackgroundResource(ReadSkin.ZHI4.getBottomBg());
                break;
            }
        }
    }


    /**
     * Shows a tip beside the listen icon while the sp_new_tts_voice_20230419 flag is true (its
     * default), and hides it once the flag is false.
     */
    public void checkNewVoiceTips() {
        boolean isFirst = SPUtils.getInstance().getBoolean("sp_new_tts_voice_20230419", true);
        if (!isFirst) {
            if (mTvTipsVoiceNew != null) {
                mTvTipsVoiceNew.setVisibility(GONE);
            }
            return;
        }
        if (mTvTipsVoiceNew != null) {
            mTvTipsVoiceNew.setVisibility(VISIBLE);
            return;
        }

        // Created only on the first call that needs it, so repeated calls do not add more tip
        // views.
        mTvTipsVoiceNew = new TipsTextView(getContext());
        mTvTipsVoiceNew.setText(R.string.text10517);
        mTvTipsVoiceNew.addAndShowLeftCenter(mMenuListenRootFl, mMenuListenIv);
    }

    public void setOnBottomMenuClickListener(OnBottomMenuClickListener menuClickListener) {
        onBottomMenuClickListener = menuClickListener;
    }


    /**
     * Replaces any previous listener on the chapter seekbar.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
        menuChapterSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public LinearLayout getLl_read_setting() {
        return ll_read_setting;
    }

    public LinearLayout getLl_chapter_progress() {
        return ll_chapter_progress;
    }

    /**
     * Must be called before any interaction that uses the activity or loader; until then those
     * click paths fail inside their catch blocks or throw.
     */
    public void setReadData(ReadActivity readActivity, PageLoader pageLoader) {
        mReadActivity = readActivity;
        mPageLoader = pageLoader;

    }

    /**
     * Opens MoreSettingsActivity with the current book's id, its local flag and the book's auto
     * value; any failure is printed.
     */
    private void gdssLogic() {


        try {
            boolean local = mReadActivity.mCollBook.isLocal();
            Bundle bundle = new Bundle();
            if (!local) {
                bundle.putString("bookId", mReadActivity.mCollBook.get_id());
            }
            bundle.putBoolean("local", local);

            // isAuto stays 0 when the activity has no BookBean.
            int isAuto = 0;
            BookBean bookBean = mReadActivity.mBookBean;
            if (bookBean != null) {
                isAuto = bookBean.getAuto();
            }

            MoreSettingsActivity.startMoreSettingsActivity(mReadActivity, mReadActivity.mCollBook.get_id(), local, isAuto);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a chosen font into saved settings and posts one event. The default font sets typeface
     * mode 1 with its name as the path; any other saves its name and position to SPUtils, sets
     * mode 100 and uses the DTO url as the path.
     */
    private void findUseFont(FontListDto bean) {
        bean.getLoadType();

        // One event object is created lazily and reused, so each post carries the same instance
        // with new values.
        if (fontTypefaceChange == null) {
            fontTypefaceChange = new EventChangeBean();
        }

        // The DTO carries its name in base64; decoding recovers the plain name compared below.
        String ttfName = Base64Utils.getFromBASE64(bean.getBase64name());

        if (AppUtils.getContext().getString(R.string.font_default).equals(ttfName)) {
            ReadSettingManager.getInstance().setTypefaceMode(1);
            fontTypefaceChange.setPath(ttfName);
        } else {
            String url = bean.getUrl();
            // Saving the name under laod_font_typeface lets init read it back into ttfName on the
            // next construction.
            SPUtils.getInstance().put("laod_font_typeface", ttfName);
            SPUtils.getInstance().put("laod_font_drow_vip_line", bean.getPosition());
            ReadSettingManager.getInstance().setTypefaceMode(100);
            fontTypefaceChange.setPath(url);
        }

        //字体变化
        fontTypefaceChange.setLabel(AppUtils.getContext().getString(R.string.text10344));
        fontTypefaceChange.setId(5);
        EventBus.getDefault().post(fontTypefaceChange);
    }

    /**
     * Same display-only update as setUpDateLazy, but with a value supplied by the caller.
     */
    public void upDateLazyMode(boolean isOpen) {
        if (sBtnLazyModel != null) {
            sBtnLazyModel.setEnabled(true);
            sBtnLazyModel.setChecked(isOpen);
            sBtnLazyModel.setEnabled(false);
        }
    }

    /**
     * Font-change event reused by findUseFont.
     */
    EventChangeBean fontTypefaceChange;
    /**
     * Name of the highlighted font: "Rubik", "Nunito Sans", or null and anything else for the
     * system font.
     */
    private String ttfName;

    /**
     * Looked up in init with the other views; updateTheme sets its per-skin background.
     */
    private ImageView iv_more_setting_img;

    //短边等于 height，长边与 width 相差不超过 70 时视为该分辨率
    private boolean isPhoneScreen(int screenHeight, int screenWidth, int height, int width) {
        // Tolerance on the long side; the short side must match exactly.
        int fc = 70;
        // Both bounds are strict: for (1080, 2340) long sides 2271 through 2409 match, while 2270
        // and 2410 do not.
        return screenHeight == height && (width - fc) < screenWidth && screenWidth < (width + fc);
    }
}
