/*
 * Builds the reading screen's interaction layer: it inflates a merged layout holding a top bar, a
 * bottom menu, a page-tip label and a floating listen control, and forwards their clicks to one
 * OnInteractLayerClickListener. The float keeps its own playState string. stepPlayAnimNext
 * advances it (INIT, STOP or PAUSE to PLAYING, PLAYING to PAUSE) while starting or stopping a
 * rotating cover animation and swapping the switch icon. showFloat and onUpdateFloatView align
 * that state with ReadListenerManager or SolvovexPlayerService. The listener must be set through
 * setOnInteractLayerClickListener before the top pop menu can be built, and theme changes arrive
 * through toggleNightModeWithTheme.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.ReadListenerManager;

public class ReadInteractLayerView extends ConstraintLayout implements View.OnClickListener {

    private TextView mTvSeekBarIndex;//SeekBar滚动提示
    /**
     * Listen panel whose visibility showListen sets from its first flag.
     */
    private LinearLayout mListenRoot;
    private LinearLayout rl_read_listener_dupl;
    /**
     * Float container; nightModeListen swaps its background between the day and night images.
     */
    private RelativeLayout mFloatRoot;
    private ImageView floatCoverIv;

    private ViewGroup mFloatClose;
    private ReadBottomMenu mBottomMenu;
    private ReadTopBar topBar;
    /**
     * Cover rotation, built lazily on the first setPlayAnim call and cancelled by destroy.
     */
    private ObjectAnimator mAnimator;

    /**
     * Set by setOnInteractLayerClickListener; onClick and the seek-bar callbacks skip it while
     * null, but getTopPopMenu dereferences it directly.
     */
    private OnInteractLayerClickListener onInteractLayerClickListener;
    /**
     * Built lazily by getTopPopMenu and added as a child view; it stays null until the more button
     * is first pressed.
     */
    private ReadTopPopMenu mTopPopMenu;
    private TextView listenBack2PlayPosTv;
    private TextView listenFromCurPageTv;
    private ImageView mFloatSwitch;
    private String playState = "STOP";// 状态分4种（INIT默认、PLAYING播放中、PAUSE暂停、STOP停止）

    private TextView rl_read_dupl_tv;
    /**
     * Night flag shared by showFloat and toggleNightModeWithTheme; showFloat re-colours the float
     * only when the value it receives differs from this one.
     */
    private boolean isNightMode;
    /**
     * Last theme passed to toggleNightModeWithTheme, applied to the top pop menu if that menu is
     * built later.
     */
    private ReadBgBean mReadBgBean;
    private long mFloatLastPlayingTime = 0l;// 记录浮标播放动画前进时间

    public ReadTopBar getTopBar() {
        return topBar;
    }

    public TextView getListenFromCurPageTv() {
        return listenFromCurPageTv;
    }

    public ImageView getFloatCoverIv() {
        return floatCoverIv;
    }

    public TextView getListenBack2PlayPosTv() {
        return listenBack2PlayPosTv;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public ReadInteractLayerView(Context context) {
        super(context);
        init(context);
    }

    public ReadInteractLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadInteractLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into this view, so every findViewById below searches the merged layout; all six
     * float controls route their clicks to onClick.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.merge_read_interact_layer, this);
        mTvSeekBarIndex = findViewById(R.id.read_tv_page_tip);
        mListenRoot = findViewById(R.id.ll_read_listener);
        mFloatRoot = findViewById(R.id.rl_read_listener_controller);
        rl_read_listener_dupl = findViewById(R.id.rl_read_listener_dupl);
        rl_read_dupl_tv = findViewById(R.id.rl_read_dupl_tv);

        floatCoverIv = findViewById(R.id.iv_read_listener_img);
        mFloatSwitch = findViewById(R.id.iv_read_listener_switch);
        mFloatClose = findViewById(R.id.ll_read_listener_close);
        listenBack2PlayPosTv = findViewById(R.id.tv_fhdqbfwz);
        listenFromCurPageTv = findViewById(R.id.tv_cbykst);
        mBottomMenu = findViewById(R.id.read_interact_bottom_menu);
        topBar = findViewById(R.id.read_interact_top_bar);

        listenBack2PlayPosTv.setOnClickListener(this);
        listenFromCurPageTv.setOnClickListener(this);
        floatCoverIv.setOnClickListener(this);
        mFloatSwitch.setOnClickListener(this);
        mFloatClose.setOnClickListener(this);
        rl_read_listener_dupl.setOnClickListener(this);
        // Checks new-voice tips once at creation; setVisibility repeats the check each time the
        // layer becomes visible.
        mBottomMenu.checkNewVoiceTips();
    }

    /**
     * Has no effect until getTopPopMenu has created the menu.
     */
    public void setTopPopMenuVisible(boolean visible) {
        if (mTopPopMenu != null) {
            mTopPopMenu.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Speaking hides the whole bottom menu. The download entry alone is hidden only when not
     * speaking. Back text is hidden in every case; the function buttons (batch buying, comments,
     * reward, favourite, more) show in ordinary reading and are hidden, with the title set in
     * their place, when speaking or hiding download.
     */
    public void updateFuncVisible(boolean isSpeaking, boolean hideDownload, String title) {
        // These branches only hide; nothing in this method makes the bottom root or the download
        // entry visible again.
        if (isSpeaking) {
            mBottomMenu.getMenuRootBottom().setVisibility(GONE);
        } else if (hideDownload) {
            mBottomMenu.getMenuDownloadRoot().setVisibility(GONE);
        }

        if (!hideDownload && !isSpeaking) {
            topBar.setBackTvVisible(false);
            topBar.setFucVisible(true);

        } else {
            topBar.setBackTvVisible(false);
            topBar.setFucVisible(false);
            topBar.setTitle(title);
        }
    }

    /**
     * 设置进度条状态
     */
    public void setSeekBarState(boolean enabled, int progress) {
        mBottomMenu.setSeekBarState(enabled, progress);
    }

    /**
     * The tip label shows max + 1 as the page count, so a max of 9 reads as ten pages.
     */
    public void setChapterSeekBarMax(int max) {
        mBottomMenu.getMenuChapterSeekBar().setMax(max);
    }

    /**
     * 显示语音阅读混合悬浮按钮
     */
    public void showListen(boolean isNightMode, boolean isFloat) {
        // The first flag decides the listen panel's visibility; the second is handed on to
        // showFloat, which aligns the float with the player.
        mListenRoot.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        showFloat(isFloat);
    }

    public void showDuplListen(boolean isNightMode, boolean isFloat) {
        // Same as showListen, but for the duplicate float entry.
        rl_read_listener_dupl.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        showFloat(isFloat);
    }

    /**
     * Forcing PLAYING first makes the step below always land on PAUSE, which stops the cover spin
     * and shows the paused switch icon.
     */
    public void onAutoPlayFail() {
        playState = "PLAYING";
        stepPlayAnimNext(false);
    }


    /**
     * 根据播放状态，更新浮标视图
     */
    public void onUpdateFloatView() {
        // Steps the float only when its own state disagrees with the player. MP3 playback is read
        // from SolvovexPlayerService, other reading from ReadListenerManager.isPlay. Exceptions are
        // printed and swallowed.
        try {
            // 判断正常朗读/和字幕朗读状态是否一致
            if (ReadListenerManager.isShowMP3) {
                boolean isPlayingState = SolvovexPlayerService.isPlayingState();
                if (isPlayingState) {
                    // A mismatch in either direction triggers one step: a running player with the
                    // float in PAUSE or STOP steps to PLAYING, and an idle player with the float
                    // in PLAYING steps to PAUSE.
                    boolean clicked = playState == "PAUSE" || playState == "STOP";
                    if (clicked) {
                        stepPlayAnimNext(false);
                    }
                } else {
                    if (playState == "PLAYING") {
                        stepPlayAnimNext(false);
                    }
                }
            } else {
                if (ReadListenerManager.isPlay) {
                    boolean clicked = playState == "PAUSE" || playState == "STOP";
                    if (clicked) {
                        stepPlayAnimNext(false);
                    }
                } else {
                    if (playState == "PLAYING") {
                        stepPlayAnimNext(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据播放状态，状态跳到下一步
     */
    public void stepPlayAnimNext(boolean checkFloat) {
        // A state not listed here changes nothing, but the switch icon is still refreshed below.
        switch (playState) {
            case "INIT":
            case "STOP":
            case "PAUSE":// 正在播放状态
                setPlayAnim(true);
                playState = "PLAYING";
                break;
            case "PLAYING":// 暂停状态
                // With checkFloat set, a PLAYING float is left running and only its icon is
                // refreshed.
                if (checkFloat) {
                    break;
                }
                setPlayAnim(false);
                playState = "PAUSE";
                break;
        }
        // The icon follows the new state and the stored night flag.
        nightModeListenSwitch(this.isNightMode);
    }


    /**
     * Only pauses or resumes the cover spin and leaves playState unchanged; nothing happens unless
     * the float is shown and in PLAYING.
     */
    public void floatVisibleUpdate(boolean isPlaying) {
        if (ReadListenerManager.isFloatViewShow) {
            if (playState == "PLAYING") {
                if (isPlaying) {
                    setPlayAnim(true);
                } else {
                    setPlayAnim(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that ViewUtils.isDoubleTimeClickLone(300) flags are dropped before any dispatch.
        if (ViewUtils.isDoubleTimeClickLone(300)) {
            return;
        }
        // Each float control maps to one listener callback; with no listener set, the click is
        // ignored.
        switch (view.getId()) {
            case R.id.tv_fhdqbfwz: //悬停按钮 返回跳转指定的播放位置
                if (onInteractLayerClickListener != null) {
                    onInteractLayerClickListener.onListenBack2PlayPosClick();
                }
                break;
            case R.id.tv_cbykst: //悬停按钮 从当前页开始
                if (onInteractLayerClickListener != null) {
                    onInteractLayerClickListener.onListenFromCurPageClick();
                }
                break;
            case R.id.iv_read_listener_img: //悬停按钮 点击悬浮按钮进入播放器
                if (onInteractLayerClickListener != null) {
                    onInteractLayerClickListener.onListenFloatCoverClick();
                }
                break;
            case R.id.iv_read_listener_switch: //悬停按钮 开始暂停
                if (onInteractLayerClickListener != null) {
                    onInteractLayerClickListener.onListenFloatSwitch();
                }
                break;
            case R.id.ll_read_listener_close: //悬停按钮 关闭按钮
                if (onInteractLayerClickListener != null) {
                    onInteractLayerClickListener.onListenFloatCloseClick();
                }
                break;
            case R.id.rl_read_listener_dupl: //悬停按钮
                if (onInteractLayerClickListener != null) {
                    onInteractLayerClickListener.onListenDulpClick();
                }
                break;
        }
    }

    /**
     * Cancels the spin without recording its play time, unlike setPlayAnim(false).
     */
    public void destroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Pads the bottom menu above the navigation bar and installs the chapter seek-bar listener;
     * any exception is printed and the rest of the setup is skipped.
     */
    public void updateBottomMenuConfig(ReadActivity activity) {
        try {
            boolean fullScreen = ReadSettingManager.getInstance().isFullScreen();
            int screenOrientation = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
            int gridSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
            int navBarHeight = 0;
            // Height is looked up only when orientation is not 0 or the span count is not 3, and
            // an activity is given; if ImmersionBar throws, ScreenUtils supplies the height.
            if ((screenOrientation != 0 || gridSpanCount != 3) && activity != null) {
                try {
                    if (ImmersionBar.hasNavigationBar(activity)) {
                        navBarHeight = ImmersionBar.getNavigationBarHeight(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    navBarHeight = ScreenUtils.getNavigationBarHeight();
                }
            }

            // Outside full screen the padding is always zero, whatever was measured.
            if (!fullScreen) {
                navBarHeight = 0;
            }

            mBottomMenu.setPadding(0, 0, 0, navBarHeight);


            mBottomMenu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Shows the one-based position over the count: progress 0 with a max of 9
                    // reads 1/10.
                    mTvSeekBarIndex.setText(progress + 1 + "/" + (seekBar.getMax() + 1));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // The tip appears when a drag starts and is filled at once, before any
                    // progress change.
                    if (mTvSeekBarIndex.getVisibility() != VISIBLE) {
                        mTvSeekBarIndex.setVisibility(VISIBLE);
                    }
                    mTvSeekBarIndex.setText(seekBar.getProgress() + 1 + "/" + (seekBar.getMax() + 1));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Reads the bottom menu's chapter seek bar rather than the seekBar argument,
                    // reports that value, then hides the tip.
                    int progress = mBottomMenu.getMenuChapterSeekBar().getProgress();
                    if (onInteractLayerClickListener != null) {
                        onInteractLayerClickListener.onInteractSeekBarStop(progress);
                    }
                    mTvSeekBarIndex.setVisibility(GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //浮标数据回显
    private void showFloat(boolean isNightMode) {
        // Re-colours the float only when the night flag changes, then stores the new flag.
        if (this.isNightMode != isNightMode) {//其他地方改变了 黑白模式。
            nightModeListen(isNightMode);
        }
        this.isNightMode = isNightMode;
        // From INIT the float adopts the player's state: it steps to PLAYING only if playback is
        // running, and otherwise stays INIT.
        if (playState == "INIT") {//从朗读状态里读取
            if (ReadListenerManager.isShowMP3) {
                boolean isPlayingState = SolvovexPlayerService.isPlayingState();
                if (isPlayingState) {
                    stepPlayAnimNext(true);
                }
            } else {
                if (ReadListenerManager.isPlay) {
                    stepPlayAnimNext(true);
                }
            }
        } else {
            //记录播放状态
            boolean isPlay;
            // playState is set to the opposite of the player so the step below flips it back. A
            // running player gives STOP and then PLAYING with the spin started; an idle player
            // gives PLAYING and then PAUSE with the spin stopped.
            if (ReadListenerManager.isShowMP3) {
                boolean isPlayingState = SolvovexPlayerService.isPlayingState();
                isPlay = isPlayingState ? false : true;
            } else {
                boolean b = ReadListenerManager.isPlay;
                isPlay = b ? false : true;
            }
            playState = isPlay ? "PLAYING" : "STOP";
            stepPlayAnimNext(false);
        }
    }


    /**
     * 设置封面旋转动画
     *
     * @param visible true 显示旋转动画；false 不显示旋转动画
     */
    private void setPlayAnim(boolean visible) {
        // One 20-second, endlessly repeating 0 to 360 degree rotation of the cover is reused for
        // every start and stop.
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(floatCoverIv, "rotation", 0f, 360f);
            mAnimator.setDuration(20 * 1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 插值器
        }
        // Starts only when not already running, after seeking to the time saved at the last stop
        // (0 on the first start).
        if (visible && !mAnimator.isRunning()) { // 显示旋转动画
            // 恢复（第一次或暂停时重置时间）
            mAnimator.setCurrentPlayTime(mFloatLastPlayingTime);
            mAnimator.start();

        } else if (!visible && mAnimator.isRunning()) { // 不显示旋转动画
            // 停止时记录播放时间，下次恢复时恢复
            mFloatLastPlayingTime = mAnimator.getCurrentPlayTime();
            mAnimator.cancel();
        }
    }


    /**
     * PLAYING picks one pair of icons and PAUSE, STOP or INIT the other, each with a night and a
     * day variant; a null theme counts as day, and any other state leaves the icon unchanged.
     */
    private void nightModeListenSwitch(@Nullable Boolean nightTheme) {
        if (playState != "PAUSE" && playState != "STOP" && playState != "INIT") {
            if (playState == "PLAYING") {
                if (nightTheme != null && nightTheme) {
                    mFloatSwitch.setBackgroundResource(R.mipmap.read_listener_media_6);
                } else {
                    mFloatSwitch.setBackgroundResource(R.mipmap.read_listener_media_3);
                }
            }
        } else if (nightTheme != null && nightTheme) {
            mFloatSwitch.setBackgroundResource(R.mipmap.read_listener_media_5);
        } else {
            mFloatSwitch.setBackgroundResource(R.mipmap.read_listener_media_2);
        }
    }

    /**
     * Swaps backgrounds and text colours of the float, its duplicate and both action buttons
     * between night and day resources.
     */
    private void nightModeListen(boolean isNightTheme) {
        if (isNightTheme) {
            mFloatRoot.setBackgroundResource(R.mipmap.read_listener_media_4); //浮标背景
            rl_read_listener_dupl.setBackgroundResource(R.mipmap.read_listener_media_4); //浮标背景
            rl_read_dupl_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.night_coloe_4)); //浮标按钮字体
            listenBack2PlayPosTv.setBackgroundResource(R.drawable.bg_btn_4d4d4d_radius_50); //浮标按钮背景
            listenBack2PlayPosTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a2a2a2)); //浮标按钮字体 fhdqbfwz
            listenFromCurPageTv.setBackgroundResource(R.drawable.bg_btn_4d4d4d_radius_50); //浮标按钮背景
            listenFromCurPageTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a2a2a2)); //浮标按钮字体 cbykst
        } else {
            {
                mFloatRoot.setBackgroundResource(R.mipmap.read_listener_media_1); //浮标背景
                rl_read_listener_dupl.setBackgroundResource(R.mipmap.read_listener_media_1); //浮标背景
                rl_read_dupl_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333)); //浮标按钮字体
                listenBack2PlayPosTv.setBackgroundResource(R.drawable.bg_btn_ffffff_radius_50); //浮标按钮背景
                listenBack2PlayPosTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666)); //浮标按钮字体 fhdqbfwz
                listenFromCurPageTv.setBackgroundResource(R.drawable.bg_btn_ffffff_radius_50); //浮标按钮背景
                listenFromCurPageTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666)); //浮标按钮字体 cbykst
            }
        }
    }


    /**
     * Rebuilds the menu when none exists or it has been detached, so a removed menu is replaced
     * rather than reused; the interaction listener must already be set, since its top-menu
     * listener is read here.
     */
    private ReadTopPopMenu getTopPopMenu() {
        if (mTopPopMenu == null || mTopPopMenu.getParent() == null) {
            mTopPopMenu = new ReadTopPopMenu(getContext());
            mTopPopMenu.setVisibility(GONE);
            mTopPopMenu.setOnPopMenuClickListener(onInteractLayerClickListener.getOnTopMenuClickListener());
            if (mReadBgBean != null) {
                mTopPopMenu.updateTheme(mReadBgBean.getImgKey(), mReadBgBean.getSettTvColor(), mReadBgBean.getSllColoe());
            }
            // Inserted right after the top bar in child order, laid out below it and aligned to
            // this view's right edge with a 10 dp margin.
            addView(mTopPopMenu, indexOfChild(topBar) + 1, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT) {
                {
                    topToBottom = topBar.getId();
                    rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
                    rightToRight = ReadInteractLayerView.this.getId();
                }
            });
        }
        return mTopPopMenu;
    }

    /**
     * 屏幕是否为竖屏
     *
     * @return true 竖屏；false 横屏
     */
    private boolean isScreenPortrait() {
        // A missing preference counts as 1, portrait.
        int screenOrientation = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        return screenOrientation == 1;
    }

    /**
     * The listener must be non-null, as its sub-listeners are read at once; bottom-menu padding
     * and the seek bar are configured last.
     */
    public void setOnInteractLayerClickListener(ReadActivity activity, OnInteractLayerClickListener onInteractLayerClickListener) {
        this.onInteractLayerClickListener = onInteractLayerClickListener;
        mBottomMenu.setOnBottomMenuClickListener(onInteractLayerClickListener.getOnBottomClickListener());
        topBar.setOnTopBarClickListener(onInteractLayerClickListener.getOnTopBarClickListener());
        topBar.setOnMoreClickListener(v -> {
            // SP_REPLYSTYLE equal to 4 picks one reply label, and any other or missing value picks
            // the other. NP_IsSendPush picks the push label the same way, and each press then
            // toggles the menu between VISIBLE and GONE.
            int sp_replyStyle = SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1);
            if (sp_replyStyle == 4) {
                getTopPopMenu().setReplyTv(AppUtils.getContext().getString(R.string.text10531));
            } else {
                getTopPopMenu().setReplyTv(AppUtils.getContext().getString(R.string.text10532));
            }
            boolean isSendPush = SPUtils.getInstance().getBoolean("NP_IsSendPush", false);
            if (isSendPush) {
                getTopPopMenu().setmGxtiTv(AppUtils.getContext().getString(R.string.text20562));
            } else {
                getTopPopMenu().setmGxtiTv(AppUtils.getContext().getString(R.string.text20561));
            }
            if (mTopPopMenu.getVisibility() == GONE) {
                mTopPopMenu.setVisibility(VISIBLE);
            } else {
                mTopPopMenu.setVisibility(GONE);
            }
        });
        updateBottomMenuConfig(activity);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every switch to VISIBLE re-checks new-voice tips in the bottom menu.
        if (visibility == VISIBLE) {
            mBottomMenu.checkNewVoiceTips();
        }
    }

    public void toggleNightModeWithTheme(boolean isNightMode, ReadBgBean readBgBean, ReadActivity readActivity, PageLoader readPageLoader) {
        // Skips work only when the mode is unchanged and no theme is given; a theme alone forces a
        // full re-theme, and the stored theme is replaced even by null.
        if (this.isNightMode == isNightMode && readBgBean == null) {
            return;
        }
        this.isNightMode = isNightMode;
        this.mReadBgBean = readBgBean;

        // The float's colours follow at once, shown or not, since showFloat re-applies them only
        // when the mode differs from the stored one. Its switch icon is changed here only while
        // the float is shown.
        nightModeListen(isNightMode);
        if (ReadListenerManager.isFloatViewShow) {
            nightModeListenSwitch(isNightMode);
        }

        mBottomMenu.toggleNightMode(isNightMode);
        // Theme-dependent parts update only when a theme is given; the top pop menu is themed here
        // only if already built, and otherwise when getTopPopMenu creates it.
        if (readBgBean != null) {
            if (mTopPopMenu != null) {
                mTopPopMenu.updateTheme(readBgBean.getImgKey(), readBgBean.getSettTvColor(), readBgBean.getSllColoe());
            }
            mBottomMenu.updateTheme(readBgBean);
            mBottomMenu.updateImmerseBg(readBgBean.getBgName());
            mBottomMenu.setReadData(readActivity, readPageLoader);
            topBar.setBackgroundColor(readBgBean.getSettBgColor());
            topBar.updateTheme(readBgBean);
            topBar.updateImmerseBg(readBgBean.getBgName());
        }
    }

    /**
     * 回复到初始状态
     */
    public void restoreBottomMenuState() {
        // Returns the bottom menu to its chapter-progress panel, with the settings panel hidden.
        this.mBottomMenu.getLl_read_setting().setVisibility(GONE);
        this.mBottomMenu.getLl_chapter_progress().setVisibility(VISIBLE);
    }

    public void upDateLazyMode(boolean isLazyMode) {
        // Guarded against a null bottom menu, unlike the other bottom-menu calls.
        if (mBottomMenu != null) mBottomMenu.upDateLazyMode(isLazyMode);
    }
}
