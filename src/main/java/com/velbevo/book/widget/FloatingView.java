/*
 * Shows a floating listening controller in a window of its own through WindowManager, with a
 * rotating round cover, a play/pause button, a close button and an optional extra row above them.
 * Taps go to the static state and methods of ReadListenerManager, which runs in one of two modes
 * chosen by isShowMP3. In MP3 mode some taps are also posted on EventBus as a ListenBookEvent. The
 * view's own mState (stopped, paused, playing) drives the cover rotation and button icon through
 * playMusic. showFloat and dismissFloatView add and remove the window, and setDuplVisible re-adds
 * it when the extra row appears or hides.
 */
package com.velbevo.book.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.MoreSettingsActivity;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.gilde.GlideUtil;

import org.greenrobot.eventbus.EventBus;

public class FloatingView extends RelativeLayout {

    private static final String TAG = "FloatingView ";
    /**
     * The three values form the cycle that playMusic walks: STOP or PAUSE go to PLAYING, and
     * PLAYING goes to PAUSE. Only initAnimator and dismissFloatView set STOP.
     */
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_PLAYING = 1;
    /**
     * Pixel height of one controller row, read from dp_50 in the constructor. While it stays at
     * -1, showFloat uses its fallback screen-fraction placement.
     */
    private int rl_read_listener_controller_height = -1;

    /**
     * Passed as the first argument of every fluxSolvovex call made by the three click handlers.
     */
    private String preTitle = "听书悬浮框";
    /**
     * Gate for the close, switch and cover handlers: each returns at once unless setOnResume(true)
     * has been called. The extra-row handler does not check it.
     */
    private boolean isOnResume = false;

    public boolean isOnResume() {
        return isOnResume;
    }

    public void setOnResume(boolean onResume) {
        isOnResume = onResume;
    }

    /**
     * Last visibility applied by setDuplVisible, as 0 when shown and 8 when hidden. Starting at -1
     * matches neither, so the first setDuplVisible call always runs past its early return.
     */
    private int visibility = -1;//0：visiable ; 8:gone

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mFloatBallParams;
    /**
     * Public, so outside code can read the current state. Any write that skips playMusic leaves
     * the button icon and animator out of step with it.
     */
    public int mState;
    private ObjectAnimator mAnimator;
    private Context mContext;

    /**
     * Only compared against "MoreSettingsActivity" in the cover click handler, and set through
     * setActivityName.
     */
    private String activityName = "";

    RelativeLayout rl_read_listener_controller;

    private boolean mIsShow;
    public boolean isShow() {
        return mIsShow;
    }

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean isNightMode;

    private LinearLayout rl_read_listener_dupl;
    private TextView rl_read_dupl_tv;

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_float_read_listener, this);
        rl_read_listener_dupl = (LinearLayout) findViewById(R.id.rl_read_listener_dupl);
        rl_read_dupl_tv = (TextView) findViewById(R.id.rl_read_dupl_tv);
        rl_read_listener_controller = (RelativeLayout) findViewById(R.id.rl_read_listener_controller);
        // Converts 50dp to pixels for the current density. For example, at a density of 3 it is
        // 150 px. showFloat uses this value to place the window above the bottom bar.
        rl_read_listener_controller_height = getResources().getDimensionPixelSize(R.dimen.dp_50);
        // Night mode is read once here. Later changes are only picked up when one of the
        // updateMusicState methods re-reads it.
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(isNightMode,
                R.mipmap.read_listener_media_1, R.mipmap.read_listener_media_4, rl_read_listener_controller, rl_read_listener_dupl);
        NightModeResource.getInstance().setTextColor(isNightMode,
                R.color.color_333333, R.color.night_coloe_4, rl_read_dupl_tv);

        iv_img = findViewById(R.id.iv_read_listener_img);
        iv_switch = findViewById(R.id.iv_read_listener_switch);
        LinearLayout ll_read_listener_close = findViewById(R.id.ll_read_listener_close);
        // Must follow the iv_img lookup, because the animator targets iv_img's rotation property.
        initAnimator();
        ll_read_listener_close.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless the owner has flagged the view as resumed.
                if (!isOnResume) return;
                // The MP3 branch passes the id through CommonUtils.gainListenBookId and 2 as the
                // eighth argument. The other branch passes the raw mBookId and 1.
                if (ReadListenerManager.isShowMP3) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle,"关闭","关闭听书专辑悬浮框",100,1,CommonUtils.gainListenBookId(ReadListenerManager.mBookId),ReadListenerManager.mChapterId + "",2,0,0);

                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle,"关闭","关闭阅读页悬浮框",100,2,ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "",1,0,0);
                }
                // MP3 mode posts an event of type 22 before exiting MP3 playback. The event object
                // is reused across clicks and created on first need. The window is then removed in
                // either mode.
                if (ReadListenerManager.isShowMP3) {
                    if (listenBookEvent == null) {
                        listenBookEvent = new ListenBookEvent();
                    }
                    listenBookEvent.setType(22);
                    EventBus.getDefault().post(listenBookEvent);
                    ReadListenerManager.getInstance().exitMp3Play();
                } else {
                    ReadListenerManager.getInstance().exitReadBook();
                }
                dismissFloatView();
            }
        }));
        iv_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isOnResume) return;
                if (ReadListenerManager.isShowMP3) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle,"播放/暂停","切换专辑播放状态",100,3,CommonUtils.gainListenBookId(ReadListenerManager.mBookId),ReadListenerManager.mChapterId + "",2,0,0);

                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle,"播放/暂停","切换听书播放页状态",100,4,ReadListenerManager.mBookId , ReadListenerManager.mChapterId + "",1,0,0);
                }
                if (ReadListenerManager.isShowMP3) {
                    // With no network in MP3 mode, a toast is shown and the tap ends here, before
                    // any event is posted or any state is toggled.
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    if (listenBookEvent == null) {
                        listenBookEvent = new ListenBookEvent();
                    }
                    // The event type follows the player service's actual state, 13 when it is
                    // playing and 7 otherwise, not this view's mState. setFloatViewClick(true)
                    // marks the event as coming from this button.
                    if (SolvovexPlayerService.isPlayingState()) {
                        listenBookEvent.setType(13);
                    } else {
                        listenBookEvent.setType(7);
                    }
                    listenBookEvent.setFloatViewClick(true);
                    EventBus.getDefault().post(listenBookEvent);
                    // ReadListenerManager's flag is toggled first. playMusic then moves mState one
                    // step along its cycle so the icon and rotation follow.
                    ReadListenerManager.toogleIsPlay();
                    playMusic();
                } else {
                    // While the automatic load of the next content is flagged as failed, a tap
                    // retries that load, from local or remote source, and returns without changing
                    // any play state.
                    if (ReadListenerManager.isAutoPlayFali) {
                        if (ReadListenerManager.isLocalBook) {
                            ReadListenerManager.getInstance().getAutoPlayerNextContentLocal();
                        } else {
                            ReadListenerManager.getInstance().getAutoPlayerNextContent();
                        }
                        return;
                    }
                    // The action depends on mState. Stopped and paused both call
                    // registerAudioManager, with 165 and 167 respectively, while playing calls
                    // pause(true).
                    if (mState == STATE_STOP) {
                        ReadListenerManager.getInstance().registerAudioManager(2, 165);
                    } else if (mState == STATE_PAUSE) {
                        ReadListenerManager.getInstance().registerAudioManager(2, 167);
                    } else if (mState == STATE_PLAYING) {
                        ReadListenerManager.getInstance().pause(true);
                    }

                    ReadListenerManager.toogleIsPlay();
                    playMusic();
                }
            }
        });
        //阅读界放和听书界面切换
        iv_img.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isOnResume) return;
                if (ReadListenerManager.isShowMP3) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle,"旋转封面","进入专辑播放页",100,5,CommonUtils.gainListenBookId(ReadListenerManager.mBookId),ReadListenerManager.mChapterId + "",2,0,0);

                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle,"旋转封面","进入听书播放页",100,6,ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "",1,0,0);
                }
                if (ReadListenerManager.isShowMP3) {
                    ReadListenerManager.getInstance().startMP3Activity();
                } else {
                    // Opens the reading-listener screen for the current book, with null, -1 and
                    // false as the remaining arguments.
                    ReadListenerManager.getInstance().startReadListenerActivity(ReadListenerManager.mBookId, null, -1, false);
                }
                // The settings activity is finished only when the float is flagged shown, MP3 mode
                // is on and the owner last reported activityName as "MoreSettingsActivity".
                if (ReadListenerManager.isFloatViewShow && ReadListenerManager.isShowMP3 && "MoreSettingsActivity".equals(activityName)) {
                    ActivityManager.getInstance().finishActivity(MoreSettingsActivity.class);
                }
            }
        }));

        rl_read_listener_dupl.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadListenerManager.getInstance().usDulpTtss();
                // Hiding the row goes through setDuplVisible, which re-adds the window at a lower
                // position because the view is now one row shorter.
                setDuplVisible(false,230);
                //更新下控制器布局;
            }
        }));
        // Window parameters must exist before showFloat runs. The screen size is captured once
        // here and is not refreshed afterwards.
        initFloatBallParams(mContext);
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
    }


    private void initAnimator() {
        // Resetting to STOP here means an animator rebuilt inside playMusic is started from
        // scratch, not resumed.
        mState = STATE_STOP;
        // Spins the cover a full turn every 20 s. A repeat count of -1 is ValueAnimator.INFINITE,
        // and the linear interpolator keeps the speed constant.
        mAnimator = ObjectAnimator.ofFloat(iv_img, "rotation", 0f, 360.0f);
        mAnimator.setDuration(20000);
        mAnimator.setRepeatCount(-1);
        mAnimator.setInterpolator(new LinearInterpolator());
    }

    public void onStart() {
        // mAnimator is only touched when playing. After dismissFloatView, mState is STOP, so the
        // nulled animator is not reached from onStart or onStop.
        if (mState == STATE_PLAYING) {
            mAnimator.start();
        }
    }

    public void onStop() {
        if (mState == STATE_PLAYING) {
            mAnimator.cancel();
        }
    }


    ListenBookEvent listenBookEvent;
    private ImageView iv_img, iv_switch;

    public void playMusic() {
        // dismissFloatView nulls the animator, so a later call rebuilds it. That rebuild also
        // resets mState to STOP, which then leads to the start branch below.
        if (mAnimator == null) {
            initAnimator();
        }

        // Stopped uses start and paused uses resume, so that a pause keeps the cover's current
        // angle. Playing pauses the animator. Both start and resume show the same night or day
        // icon, and pausing shows a different pair.
        if (mState == STATE_STOP) {
            //开始播放
            if (isNightMode) {
                if (iv_switch != null) {
                    //播放状态
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_6);
                }
            } else {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_3);
                }
            }
            mAnimator.start();
            mState = STATE_PLAYING;
        } else if (mState == STATE_PAUSE) {
            //恢复播放
            if (isNightMode) {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_6);
                }
            } else {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_3);
                }
            }
            mAnimator.resume();
            mState = STATE_PLAYING;
        } else if (mState == STATE_PLAYING) {
            //暂停播放
            if (isNightMode) {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_5);
                }
            } else {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_2);
                }
            }
            mAnimator.pause();
            mState = STATE_PAUSE;
        }
    }

    /**
     * 初始化FloatBallParams参数，如果不设置，
     * 则mFloatBallParams为null，FloatBall不能显示
     */
    private void initFloatBallParams(Context context) {
        //小悬浮球的参数2
        mFloatBallParams = new WindowManager.LayoutParams();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the controller reach the windows behind it.
        // FLAG_NOT_FOCUSABLE keeps key and input-method focus with the underlying window.
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        mFloatBallParams.dimAmount = 0.2f;

        mFloatBallParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatBallParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, so
        // showFloat's x of 0 pins the controller to the left edge.
        mFloatBallParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFloatBallParams.format = PixelFormat.RGBA_8888;
        mFloatBallParams.alpha = 1.0f;

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void showFloat() {
        try {
            // There is no book to control when the id is empty or "0", so the window is removed
            // instead of shown.
            if (TextUtils.isEmpty(ReadListenerManager.mBookId) || "0".equals(ReadListenerManager.mBookId)) {
                dismissFloatView();
                return;
            }
            mIsShow = true;
            mFloatBallParams.x = 0;
            // Placement depends on whether the extra row is visible, because the view is then two
            // rows tall instead of one.
            boolean isShowD = rl_read_listener_dupl != null && rl_read_listener_dupl.getVisibility() == VISIBLE;
            int bottomHeight = SolvovexBookApplication.getInstance().getBottomBarHeight();
            // The top edge is placed so the view sits just above the bottom bar. With a 1920 px
            // screen, a 120 px bar and 150 px rows, y is 1920-120-150=1650 for one row and
            // 1920-120-300=1500 for two. Without known heights, y is 0.82×1920=1574 or
            // 0.75×1920=1440.
            if (bottomHeight != -1 && rl_read_listener_controller_height != -1) {
                if (isShowD) {
                    mFloatBallParams.y = mScreenHeight - bottomHeight - rl_read_listener_controller_height * 2;
                } else {
                    mFloatBallParams.y = mScreenHeight - bottomHeight - rl_read_listener_controller_height;
                }
            } else {
                if (isShowD) {
                    mFloatBallParams.y = (int) (mScreenHeight * 0.75);
                } else {
                    mFloatBallParams.y = (int) (mScreenHeight * 0.82);
                }
            }
            // Adds the window only when the probe says it is not yet added, so repeated showFloat
            // calls do not add the view twice.
            if (!isViewAddedToWindow(this, mWindowManager, mFloatBallParams)) {
                mWindowManager.addView(this, mFloatBallParams);
            }
        } catch (Exception e) {
            // Any failure while placing or adding is logged here and not rethrown, so the caller
            // gets no signal.
            LogUtils.e(TAG + "IllegalStateException Error 重复添加视图");
        }
    }

    /**
     * WindowManager.addView throws when the view is already added, and that is reported as true.
     * If the add succeeds, the view is removed again at once and false is returned. Any other
     * exception from addView is also reported as true.
     */
    public boolean isViewAddedToWindow(View view, WindowManager windowManager, WindowManager.LayoutParams params) {
        try {
            windowManager.addView(view, params);
            windowManager.removeView(view);
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    private int mScreenWidth;
    private int mScreenHeight;

    public void dismissFloatView() {
        try {
            // The state is reset to STOP before removal so that onStart and onStop do not touch
            // the animator that is about to be nulled.
            mState = STATE_STOP;
            mIsShow = false;
            if (mAnimator != null) {
                // Cancelling and nulling are handed to AsyncUtil.runOnUi, because the animator
                // belongs to the UI side.
                AsyncUtil.getInstance().runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                });
            }
            // Only an attached view is removed, so dismissing a view that is not shown does
            // nothing beyond the state reset.
            if (isAttachedToWindow()) {
                mWindowManager.removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMusicState() {
        // Re-reads night mode so that playMusic and the background pick matching icons. This
        // method does more than updateMusicState2: it also refreshes the background, the cover
        // image and the extra row.
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (isNightMode) {
            if (rl_read_listener_controller != null) {
                rl_read_listener_controller.setBackgroundResource(R.mipmap.read_listener_media_4);
            }
        } else {
            if (rl_read_listener_controller != null) {
                rl_read_listener_controller.setBackgroundResource(R.mipmap.read_listener_media_1);
            }
        }

        // In MP3 mode the truth is the player service's state, and otherwise it is
        // ReadListenerManager.isPlay. playMusic is called only when mState disagrees with that
        // truth, so it flips mState at most one step toward it.
        if (ReadListenerManager.isShowMP3) {
            if (SolvovexPlayerService.isPlayingState()) {//是播放状态
                if (mState == STATE_PAUSE || mState == STATE_STOP) {
                    playMusic();
                }
            } else {
                if (mState == STATE_PLAYING) {
                    playMusic();
                }
            }
        } else {
            if (ReadListenerManager.isPlay) {
                if (mState == STATE_PAUSE || mState == STATE_STOP) {
                    playMusic();
                }
            } else {
                if (mState == STATE_PLAYING) {
                    playMusic();
                }
            }
        }

        // Local books always show a fixed cover image and hide the extra row.
        if (ReadListenerManager.isLocalBook) {
            GlideUtil.loadCirclePicListenLocal(R.mipmap.txt_book_image, iv_img);
            setDuplVisible(false,455);
        } else {
            String imgUrl = ReadListenerManager.mBookCover;
            // A blank cover URL leaves the previous image in place.
            if (!StringUtils.isTrimEmpty(imgUrl)) {
                GlideUtil.loadCirclePicListen(imgUrl, iv_img);
            }

            LogUtils.e("lzf ReadListenerManager mDupl_tts_s = " + ReadListenerManager.mDupl_tts_s);
            // The row is hidden when mDupl_tts_s is 0, or when the TTS bean has type 2 with a key
            // of "0". It is shown in every other case, including when there is no bean.
            if (ReadListenerManager.mDupl_tts_s == 0) {
                setDuplVisible(false,462);
            } else {
                BdTtsBean ttsBean = ReadListenerManager.getInstance().getTtsBean();
                if (ttsBean != null) {
                    int ttsType = ttsBean.getTtsType();
                    String key = ttsBean.getKey();
                    if (ttsType == 2 && "0".equals(key)) {
                        setDuplVisible(false,472);
                    } else {
                        setDuplVisible(true,475);
                    }
                } else {
                    setDuplVisible(true,477);
                }
            }
        }
    }


    /**
     * Only the isShow argument affects the result.
     */
    public void setDuplVisible(boolean isShow,int where) {
        int tag = 0;
        if (isShow) {
            ViewUtils.visible(rl_read_listener_dupl);
            tag = 0;
        } else {
            ViewUtils.gone(rl_read_listener_dupl);
            tag = 8;
        }

        // Nothing is re-laid out when the visibility matches the cached value, so repeated calls
        // with the same flag are cheap.
        if(visibility == tag){
            return;
        }
        visibility = tag;
        // The window is removed and added back because showFloat computes y only once, when it
        // adds the view. Changing the row count needs a new y to keep the bottom edge above the
        // bottom bar.
        if (isViewAddedToWindow(this, mWindowManager, mFloatBallParams)) {
            mWindowManager.removeViewImmediate(FloatingView.this);
        }
        showFloat();
    }

    //按当前播放状态同步封面动画和按钮
    public void updateMusicState2() {
        // Re-reads night mode so that playMusic picks the matching icon set. Unlike
        // updateMusicState, it leaves the background, cover and extra row untouched.
        isNightMode = ReadSettingManager.getInstance().isNightMode();

        if (ReadListenerManager.isShowMP3) {
            if (SolvovexPlayerService.isPlayingState()) {//是播放状态
                if (mState == STATE_PAUSE || mState == STATE_STOP) {
                    playMusic();
                }
            } else {
                if (mState == STATE_PLAYING) {
                    playMusic();
                }
            }
        } else {
            if (ReadListenerManager.isPlay) {
                if (mState == STATE_PAUSE || mState == STATE_STOP) {
                    playMusic();
                }
            } else {
                if (mState == STATE_PLAYING) {
                    playMusic();
                }
            }
        }
    }

    //更新控制器背景和按钮图标
    public void updateMusicState3() {
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        // Reapplies the night or day background and text colours, then sets the switch icon from
        // mState without changing the state or the animator.
        NightModeResource.getInstance().setBackgroundResource(isNightMode,
                R.mipmap.read_listener_media_1, R.mipmap.read_listener_media_4, rl_read_listener_controller, rl_read_listener_dupl);
        NightModeResource.getInstance().setTextColor(isNightMode,
                R.color.color_333333, R.color.night_coloe_4, rl_read_dupl_tv);

        // Stopped and paused both show the same icon as playMusic's pause branch, and playing
        // shows the icon from its start and resume branches.
        if (mState == STATE_STOP) {
            if (isNightMode) {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_5);
                }
            } else {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_2);
                }
            }
        } else if (mState == STATE_PAUSE) {
            if (isNightMode) {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_5);
                }
            } else {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_2);
                }
            }
        } else if (mState == STATE_PLAYING) {
            if (isNightMode) {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_6);
                }
            } else {
                if (iv_switch != null) {
                    iv_switch.setBackgroundResource(R.mipmap.read_listener_media_3);
                }
            }
        }
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void switchClick() {
        if (iv_switch != null) {
            // Runs the switch button's click handler as if tapped, so the isOnResume gate and
            // every mode check still apply.
            iv_switch.performClick();
        }
    }
}
