/*
 * Drives the listen-to-book playback screen. It shows a two-page ViewPager (the playing page at
 * index 0 and the catalogue page at index 1) under a MagicIndicator tab strip, with transport
 * buttons, a seek bar and bottom dialogs for speed and the sleep timer. It controls playback
 * mostly through EventBus: taps become ListenBookEvent posts through eventPlayPost or onClick. The
 * service's ListenBookEvent, CountdownEvent, ResponseEvent and MediaButtonEvent posts come back on
 * the main thread and swap icons, times and dialogs. A single reused ListenBookEvent carries every
 * post. Launch data arrives as intent extras, read in getExtrasData and again in onNewIntent, and
 * initView builds its fragments from the fields those extras fill.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ProgressPositionBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.ExtraString;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.CountdownEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.MediaButtonEvent;
import com.velbevo.book.event.ReadPlayingChangeEvent;
import com.velbevo.book.event.ResponseEvent;
import com.velbevo.book.presenter.LinstenToBookPresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.catalogue.CataloguePlayerFragment;
import com.velbevo.book.view.fragment.playing.PlayingFragment;
import com.velbevo.book.view.iview.ILinstenToBookView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Typed on its view interface and presenter. The class itself is the click listener only for the
 * speed and timer dialog buttons. Every other control gets an anonymous listener wrapped in
 * HookDoubleClick.
 */
public class ListenToBookActivity extends SolvovexBaseFragmentActivity<ILinstenToBookView, LinstenToBookPresenter> implements View.OnClickListener {


    @BindView(R.id.header_left_im)
    ImageView headerLeftIm;
    @BindView(R.id.countdown_time)
    TextView countdownTime;
    @BindView(R.id.header_right_im)
    ImageView headerRightIm;
    @BindView(R.id.download_display)
    LinearLayout downloadDisplay;
    @BindView(R.id.comment_display)
    LinearLayout commentDisplay;
    @BindView(R.id.timing_display)
    LinearLayout timingDisplay;
    @BindView(R.id.timespd_display)
    LinearLayout timespdDisplay;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;

    /**
     * Initial ViewPager page, where 0 is the playing page. No code in this class writes it again.
     */
    int currentPage = 0;

    private FragmentAdapter adatper;
    /**
     * The array order fixes the page indexes. setNightChange and onPageSelected treat index 0 as
     * the playing page and every other index as the catalogue.
     */
    Fragment[] fragments;
    CataloguePlayerFragment catalogueFragment;
    PlayingFragment playingFragment;

    private CommonNavigator mCommonNavigator7;
    private ListenToBookActivity INSTANCE;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Holds exactly two titles. initMagicIndicator7 wraps this array with Arrays.asList, which
     * writes through to it, so changing titles[1] on event type 23 shows up in the tab strip once
     * the navigator is refreshed.
     */
    String[] titles;
    @BindView(R.id.timespd_title)
    ImageView timespdTitle;
    @BindView(R.id.timespd_speed)
    TextView timespdSpeed;
    @BindView(R.id.img_xz)
    ImageView imgXz;
    @BindView(R.id.img_ds)
    ImageView imgDs;
    @BindView(R.id.img_pl)
    ImageView imgPl;
    @BindView(R.id.playing_starttime)
    TextView playingStarttime;
    @BindView(R.id.playing_progress)
    SeekBar playingProgress;
    @BindView(R.id.playing_totaltime)
    TextView playingTotaltime;
    @BindView(R.id.audioprogress_iv)
    ProgressBar audioprogressIv;


    private int home_page;

    /**
     * Chapter index from the launch intent. It is passed to the catalogue fragment and the
     * download screen, while playback posts use SolvovexPlayerService.chapterPosition instead.
     */
    int chapterPosition = 0;
    @BindView(R.id.rewinddown_iv)
    ImageView rewinddownIv;
    @BindView(R.id.lastone_iv)
    ImageView lastoneIv;
    @BindView(R.id.nextone_iv)
    ImageView nextoneIv;
    @BindView(R.id.advance_iv)
    ImageView advanceIv;
    @BindView(R.id.audioplay_iv)
    ImageView audioplayIv;
    @BindView(R.id.audiopause_iv)
    ImageView audiopauseIv;
    private String bookName;
    private String imgCover;
    /**
     * The one event object posted for every action, created lazily. A post overwrites only the
     * fields its caller sets. The speed cases in onClick and musicCloseEventBus set just the type
     * and object, so book name, cover and position stay as the last eventPlayPost left them.
     */
    private ListenBookEvent seekeventbean;
    /**
     * Starts as "" but is replaced by the intent extra, which is null when the launcher omitted
     * it.
     */
    private String bookid = "";
    private String chapterName;
    private String preTitle;
    /**
     * Built in initView around the inflated speedBottom and timeBottom views. The header tap
     * listeners show them.
     */
    private ButtomDialogView buttomSpeedDialogView;
    private ButtomDialogView buttomTimeDialogView;
    private View speedBottom;
    private LinearLayout linearSpeed;
    private TextView txt_speed_bs;
    private TextView txt_speed_2;
    private TextView txt_speed_15;
    private TextView txt_speed_125;
    private TextView txt_speed_1;
    private TextView txt_speed_075;
    private TextView txt_speed_05;
    private View timeBottom;
    private LinearLayout linearTime;
    private TextView txt_time_close;
    private TextView txt_time_15;
    private TextView txt_time_30;

    @BindView(R.id.bottom_playview)
    LinearLayout bottomPlayview;


    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;

    private TextView txt_time_60;
    private TextView txt_time_90;
    private TextView txt_time_ds;
    private TextView txt_time_complete;
    private int infoType;
    private int tagId;
    /**
     * Chapter time extra, defaulting to 0. It is only handed on to the catalogue fragment.
     */
    private long chapterTime;

    /**
     * Packs every argument into extras and starts the screen. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context, such as the application, launch it. Any exception is swallowed, so a
     * failed launch does nothing. preTitle uses the literal key "preTitle" rather than an
     * ExtraString constant, and both readers use the same literal.
     */
    public static void startListenToBookActivity(Context context, int chapterPosition, int home_page, String bookid, String bookName, String chapterName, String cover, long chapterTime, int infoType, int tag, String preTitle) {
        try {
            Intent intent = new Intent(context, ListenToBookActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ExtraString.Listen_Index, chapterPosition);
            intent.putExtra(ExtraString.Listen_Home_page, home_page);
            intent.putExtra(ExtraString.Listen_BookId, bookid);
            intent.putExtra(ExtraString.Listen_BookName, bookName);
            intent.putExtra(ExtraString.Listen_ChapterName, chapterName);
            intent.putExtra(ExtraString.Listen_Cover, cover);
            intent.putExtra(ExtraString.Listen_ChapterTime, chapterTime);
            intent.putExtra(ExtraString.Listen_InfoType, infoType);
            intent.putExtra(ExtraString.Listen_Tag, tag);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void getExtrasData(Bundle mBundle) {
        // Missing extras fall back to index 0, home page 0, time 0 and info type 0. The tag falls
        // back to the ordinal of EnumCatalogue.播放界面.
        chapterPosition = getIntent().getIntExtra(ExtraString.Listen_Index, 0);
        home_page = getIntent().getIntExtra(ExtraString.Listen_Home_page, 0);
        bookName = getIntent().getStringExtra(ExtraString.Listen_BookName);
        imgCover = getIntent().getStringExtra(ExtraString.Listen_Cover);
        bookid = getIntent().getStringExtra(ExtraString.Listen_BookId);
        chapterName = getIntent().getStringExtra(ExtraString.Listen_ChapterName);
        tagId = getIntent().getIntExtra(ExtraString.Listen_Tag, EnumUtils.EnumCatalogue.播放界面.ordinal());
        chapterTime = getIntent().getLongExtra(ExtraString.Listen_ChapterTime, 0);
        infoType = getIntent().getIntExtra(ExtraString.Listen_InfoType, 0);
        preTitle = getIntent().getStringExtra("preTitle");

        // A floating view shown for another mode (not MP3) is torn down first:
        // ReadListenerActivity is finished and exitReadBook(false) runs. Both flags are then set
        // true, so this block stays skipped on later launches while they hold.
        if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.isShowMP3) {
            ActivityManager.getInstance().finishActivity(ReadListenerActivity.class);
            ReadListenerManager.getInstance().exitReadBook(false);
        }
        ReadListenerManager.isShowMP3  = true;
        ReadListenerManager.isFloatViewShow = true;
        // Registers the book with ReadListenerManager under the id from
        // CommonUtils.createListenBookId(bookid), passing 0 for both numeric arguments.
        ReadListenerManager.getInstance().upDataListenBook(bookName, chapterName, CommonUtils.createListenBookId(bookid), 0, imgCover, 0, false);
    }

    @Override
    public LinstenToBookPresenter initPresenter() {
        return new LinstenToBookPresenter();
    }


    /**
     * Reuses the running screen for a new launch. setIntent makes later getIntent calls, such as
     * in the download handler, see these extras. Only the fields are refreshed; the fragments from
     * initView are kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        chapterPosition = intent.getIntExtra(ExtraString.Listen_Index, 0);
        home_page = intent.getIntExtra(ExtraString.Listen_Home_page, 0);
        bookName = intent.getStringExtra(ExtraString.Listen_BookName);
        imgCover = intent.getStringExtra(ExtraString.Listen_Cover);
        bookid = intent.getStringExtra(ExtraString.Listen_BookId);
        chapterName = intent.getStringExtra(ExtraString.Listen_ChapterName);
        tagId = intent.getIntExtra(ExtraString.Listen_Tag, EnumUtils.EnumCatalogue.播放界面.ordinal());
        chapterTime = intent.getLongExtra(ExtraString.Listen_ChapterTime, 0);
        infoType = intent.getIntExtra(ExtraString.Listen_InfoType, 0);
        preTitle = intent.getStringExtra("preTitle");

        // Playback is only kicked when the service is idle. A start time still showing "00:00"
        // (for example after the previous/next buttons or a ResponseEvent reset it) posts type 21
        // with the service's chapter position. Otherwise it posts type 12 with position 0, the
        // same post the audioplayIv tap makes.
        if (!SolvovexPlayerService.isPlayingState()) {
            if ("00:00".equals(playingStarttime.getText().toString())) {
                eventPlayPost(21, null, bookName, imgCover, null, SolvovexPlayerService.chapterPosition);
            } else {
                eventPlayPost(12, null, bookName, imgCover, null, 0);
            }
        }
    }

    @Override
    public void initView() {
        // The download entry appears only in debug builds, and the share button is hidden outside
        // the Solvovex app.
        if (AppUtils.isApkInDebug())
            visible(downloadDisplay);
        if (!AppUtils.isSolvovexApp())
            gone(headerRightIm);

        LitepaldbUtils.getInstance().insertOrUpdateLocalListionBookMark(bookid);
        SPUtils.getInstance().put("bookshelf", false);
        INSTANCE = this;
        // The catalogue title is formatted with 0 chapters until a type 23 event supplies the real
        // count.
        titles = new String[]{getString(R.string.playing), String.format(getString(R.string.category), 0)};

        playingFragment = PlayingFragment.newInstance(bookName, String.valueOf(bookid), imgCover, chapterName);
        catalogueFragment = CataloguePlayerFragment.newInstance(tagId, bookid, home_page, chapterPosition, bookName, imgCover, chapterTime, preTitle);

        fragments = new Fragment[]{playingFragment, catalogueFragment};
        initMagicIndicator7();

        adatper = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewPager.setAdapter(adatper);
        // A limit equal to the page count (2) keeps both fragments attached, so the unseen page is
        // not destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCurrentItem(currentPage);

        initLinstener();

        // Sets the starting icon pair from the service state: the pause picture while playing, the
        // play picture otherwise.
        if (SolvovexPlayerService.isPlayingState()) {
            audioplayIv.setVisibility(View.INVISIBLE);
            audiopauseIv.setVisibility(View.VISIBLE);
        } else {
            audioplayIv.setVisibility(View.VISIBLE);
            audiopauseIv.setVisibility(View.INVISIBLE);
        }
        // The word under the play control names the picture shown: 播放, 暂停, or none while loading.
        TextView playWord = findViewById(R.id.audioplay_tv);
        // Runs before every frame, so every path that swaps the icon visibilities also updates the
        // word without calling it. setText is skipped when the text already matches; otherwise it
        // would ask for a new layout on every frame. Returning true lets the frame draw.
        playWord.getViewTreeObserver().addOnPreDrawListener(() -> {
            String word = audiopauseIv.getVisibility() == View.VISIBLE ? "暂停" : audioplayIv.getVisibility() == View.VISIBLE ? "播放" : "";
            if (!word.contentEquals(playWord.getText())) playWord.setText(word);
            return true;
        });
        // Both dialog bodies are inflated with the application context and no parent.
        // initSpeedBottomView and initTimeBottomView must run after this, because they look up
        // children inside these views.
        speedBottom = View.inflate(AppUtils.getContext(), R.layout.listen_speed_dialog, null);
        timeBottom = View.inflate(AppUtils.getContext(), R.layout.listen_time_dialog, null);
        buttomSpeedDialogView = new ButtomDialogView(this, speedBottom);
        buttomTimeDialogView = new ButtomDialogView(this, timeBottom);

        initSpeedBottomView();
        initTimeBottomView();

        // isIgnoringBatteryOptimizations exists from API 23. When the app is not exempt, the
        // system request screen opens every time initView runs. A device with no handler for that
        // intent throws, and the exception is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 关闭省电模式
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (!isIgnoring) {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Announces the playing screen with ReadPlayingChangeEvent(2).
        EventBus.getDefault().post(new ReadPlayingChangeEvent(2));
    }

    /**
     * Looks up the six speed buttons and wires them to this activity's onClick. txt_speed_bs is
     * only restyled by changeSpeedNumColor and gets no listener.
     */
    private void initSpeedBottomView() {
        txt_speed_05 = speedBottom.findViewById(R.id.txt_speed_05);
        txt_speed_075 = speedBottom.findViewById(R.id.txt_speed_075);
        txt_speed_1 = speedBottom.findViewById(R.id.txt_speed_1);
        txt_speed_125 = speedBottom.findViewById(R.id.txt_speed_125);
        txt_speed_15 = speedBottom.findViewById(R.id.txt_speed_15);
        txt_speed_2 = speedBottom.findViewById(R.id.txt_speed_2);
        linearSpeed = speedBottom.findViewById(R.id.linear_speed);
        txt_speed_bs = speedBottom.findViewById(R.id.tv_bs);

        txt_speed_05.setOnClickListener(this);
        txt_speed_075.setOnClickListener(this);
        txt_speed_1.setOnClickListener(this);
        txt_speed_125.setOnClickListener(this);
        txt_speed_15.setOnClickListener(this);
        txt_speed_2.setOnClickListener(this);
    }

    /**
     * Looks up the six timer buttons in the same way, plus the tv_ds label and the linear_time
     * container. Both are only restyled by changeTimeBGCUI.
     */
    private void initTimeBottomView() {
        txt_time_close = timeBottom.findViewById(R.id.txt_time_close);
        txt_time_15 = timeBottom.findViewById(R.id.txt_time_15);
        txt_time_30 = timeBottom.findViewById(R.id.txt_time_30);
        txt_time_60 = timeBottom.findViewById(R.id.txt_time_60);
        txt_time_90 = timeBottom.findViewById(R.id.txt_time_90);
        txt_time_ds = timeBottom.findViewById(R.id.tv_ds);
        txt_time_complete = timeBottom.findViewById(R.id.txt_time_complete);
        linearTime = timeBottom.findViewById(R.id.linear_time);

        txt_time_close.setOnClickListener(this);
        txt_time_15.setOnClickListener(this);
        txt_time_30.setOnClickListener(this);
        txt_time_60.setOnClickListener(this);
        txt_time_90.setOnClickListener(this);
        txt_time_complete.setOnClickListener(this);
    }

    /**
     * Wires the header, footer and transport controls. Most handlers also report the tap through
     * fluxSolvovex with the screen label, the book id and usually the service's current chapterId.
     */
    private void initLinstener() {
        timingDisplay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","定时","定时",100,11,bookid,SolvovexPlayerService.chapterId+"",2,0,0);
                buttomTimeDialogView.show();
                // Highlights the timer option stored in SolvovexPlayerService.closeTimeState.
                // changeTimeBGCUI expects a value from 0 to 5.
                changeTimeBGCUI(SolvovexPlayerService.closeTimeState);
            }
        }));

        timespdDisplay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","倍速","倍速",100,12,bookid,SolvovexPlayerService.chapterId+"",2,0,0);
                buttomSpeedDialogView.show();
                // Highlights the service's current speed. The value must be one of the six speeds
                // changeSpeedNumColor recognises.
                changeSpeedNumColor(SolvovexPlayerService.speedNum);

            }
        }));

        playingProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging hides the loading spinner with GONE as soon as the user moves the
                // thumb.
                if (fromUser) {
                    audioprogressIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the spinner is hidden again (as INVISIBLE) when the play picture is
                // showing. The SeekBar itself travels as the event object of type 8, with position
                // 0.
                if (audioplayIv != null && audioplayIv.getVisibility() == View.VISIBLE) {
                    audioprogressIv.setVisibility(View.INVISIBLE);
                }
                eventPlayPost(8, seekBar, bookName, imgCover, null, 0);
            }
        });


        headerLeftIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the "bookshelf" flag and closes the screen, the same steps the back key
                // takes in onKeyDown.
                SPUtils.getInstance().put("bookshelf", false);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","返回","关闭",200,1,bookid,"",2,0,0);
                finish();
            }
        }));

        headerRightIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a connection. Without one, a toast appears and no dialog opens.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                ShareBookBaseDialog.getInstance().show(ListenToBookActivity.this, 1, bookName, bookid, imgCover, getString(R.string.all_look), "https://share.example/listen/" + bookid + ".html", getString(R.string.text1419), new ShareBookBaseDialog.showDialogListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                    }

                    @Override
                    public void onDismiss(BaseDialog dialog) {
                    }
                },"播放中");
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","分享","分享",200,4,bookid,"",2,0,0);
            }
        }));

        downloadDisplay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIntent() returns the latest launching intent, because onNewIntent calls
                // setIntent. These fields are therefore reset to that intent's values before
                // the download screen opens.
                chapterPosition = getIntent().getIntExtra(ExtraString.Listen_Index, 0);
                bookName = getIntent().getStringExtra(ExtraString.Listen_BookName);
                imgCover = getIntent().getStringExtra(ExtraString.Listen_Cover);
                bookid = getIntent().getStringExtra(ExtraString.Listen_BookId);
                chapterName = getIntent().getStringExtra(ExtraString.Listen_ChapterName);


                // The download screen takes the book id as an int, converted with
                // StringUtils.string2int.
                DownLoadBookMP3Activity.startDownLoadBookMP3Activity(ListenToBookActivity.this, chapterPosition, StringUtils.string2int(bookid), bookName, chapterName, imgCover);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","评论","下载",100,10,bookid,SolvovexPlayerService.chapterId+"",2,0,0);

            }
        }));

        commentDisplay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The comment list also requires a connection. It opens only for a non-blank
                // bookid, but finish() runs either way, so a tap with a blank id just closes this
                // screen.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (!StringUtils.isTrimEmpty(bookid))
                    CommentMainActivity.startCommentMainActivity(ListenToBookActivity.this, bookid, 7, "听书", false);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","评论","评论列表",100,2,bookid,SolvovexPlayerService.chapterId+"",2,0,0);
                finish();
            }
        }));

        rewinddownIv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two skip buttons post types 20 and 19 with no object and position 0.
                eventPlayPost(20, null, bookName, imgCover, null, 0);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","退15","退15",100,5,bookid,SolvovexPlayerService.chapterId+"",2,0,0);
            }
        }));

        advanceIv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventPlayPost(19, null, bookName, imgCover, null, 0);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","进15","进15",100,9,bookid,SolvovexPlayerService.chapterId+"",2,0,0);
            }
        }));

        lastoneIv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start time is reset to "00:00" before posting. onNewIntent reads that text
                // to choose between a type 21 and a type 12 post. Previous posts type 14 and next
                // posts type 6, both with the service's chapter position.
                playingStarttime.setText("00:00");
                eventPlayPost(14, null, bookName, imgCover, null, SolvovexPlayerService.chapterPosition);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","上一章","上一章",100,6,bookid,"",2,0,0) ;
            }
        }));

        nextoneIv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playingStarttime.setText("00:00");
                eventPlayPost(6, null, bookName, imgCover, null, SolvovexPlayerService.chapterPosition);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","下一章","下一章",100,8,bookid,"",2,0,0) ;

            }
        }));

        audioplayIv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps to the pause picture before posting type 12. This activity is itself
                // subscribed, and its onEvent handles type 12 by showing the same pair.
                audiopauseIv.setVisibility(View.VISIBLE);
                audioplayIv.setVisibility(View.GONE);
                eventPlayPost(12, null, bookName, imgCover, null, 0);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","暂停","暂停",100,7,bookid,SolvovexPlayerService.chapterId+"",2,0,0);
            }
        }));

        audiopauseIv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","播放","播放",100,7,bookid,SolvovexPlayerService.chapterId+"",2,0,0);

                // The reverse swap, then a type 13 post. onEvent here treats type 13 like the
                // stop-style cases: it shows the play picture and also hides the spinner.
                audiopauseIv.setVisibility(View.GONE);
                audioplayIv.setVisibility(View.VISIBLE);
                eventPlayPost(13, null, bookName, imgCover, null, 0);
            }
        }));
    }

    /**
     * Builds the tab strip from titles. Adjust mode spreads the two titles across the width, with
     * 25dp side padding. Each title is a ScaleTransitionPagerTitleView, and the indicator is a
     * fixed 20dp by 3dp rounded line, 7dp above the bottom.
     */
    private void initMagicIndicator7() {

        final List<String> mDataList = Arrays.asList(titles);

        mCommonNavigator7 = new CommonNavigator(mContext);
        mCommonNavigator7.setAdjustMode(true);
        mCommonNavigator7.setScrollPivotX(0.65f);

        mCommonNavigator7.setLeftPadding(UIUtil.dip2px(AppUtils.getContext(), 25));
        mCommonNavigator7.setRightPadding(UIUtil.dip2px(AppUtils.getContext(), 25));
        mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // In dp, so the title does not follow the font scale.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                // The normal colour is chosen from nightMode at the moment the title view is
                // built. nightModeChange therefore calls notifyDataSetChanged to rebuild the
                // titles with the new colour.
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                }
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A title tap jumps to its page without the slide animation and reapplies
                        // the bottom bar background for that page.
                        viewPager.setCurrentItem(index, false);
                        setNightChange(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context,7));
                indicator.setLineHeight(UIUtil.dip2px(context,3));
                indicator.setLineWidth(UIUtil.dip2px(context,20));
                indicator.setRoundRadius(UIUtil.dip2px(context,3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator7);
        // The navigator is not linked to the ViewPager on its own, so each scroll callback is
        // forwarded to the MagicIndicator by hand.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Each page change restyles the bottom bar and reports which page was chosen. A
                // failure from the report call is only printed.
                setNightChange(position);
                try {
                    if(position == 0)
                        SolvovexBookApplication.getInstance().fluxSolvovex("播放中","播放中","播放中",200,2,bookid,"",2,0,0) ;
                    else
                        SolvovexBookApplication.getInstance().fluxSolvovex("播放中","目录","目录",200,3,bookid,"",2,0,0) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so the cases can change views directly. Posts from
     * eventPlayPost reach this handler too, and types with no case here (8, 6, 14, 19, 20, 21, 24)
     * change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListenBookEvent event) {
        if (event != null) {
            switch (event.getType()) {
                // These six types all show the play picture and hide the spinner, whichever
                // component posted them.
                case 28:
                case 4:
                case 5:
                case 25:
                case 26:
                case 13:
                    audioplayIv.setVisibility(View.VISIBLE);
                    audiopauseIv.setVisibility(View.INVISIBLE);
                    audioprogressIv.setVisibility(View.INVISIBLE);
                    break;
                case 12:
                    audiopauseIv.setVisibility(View.VISIBLE);
                    audioplayIv.setVisibility(View.INVISIBLE);
                    break;
                case 11:
                    // The object must be a Boolean. Both branches show the pause picture; true
                    // removes the spinner with GONE, false hides it with INVISIBLE.
                    if ((boolean) event.getObject()) {
                        audioprogressIv.setVisibility(View.GONE);
                        audiopauseIv.setVisibility(View.VISIBLE);
                        audioplayIv.setVisibility(View.INVISIBLE);
                    } else {
                        audioprogressIv.setVisibility(View.INVISIBLE);
                        audiopauseIv.setVisibility(View.VISIBLE);
                        audioplayIv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 10:
                    // Progress tick. The icon pair is touched only when the play picture is
                    // showing: it stays if the service is idle, or flips to pause if the service
                    // is playing. The total time is rewritten only when it differs from the
                    // trimmed shown text. For example, a bean with total "12:30", current "03:05"
                    // and progress 25 sets the bar to 25 and the start label to "03:05".
                    ProgressPositionBean positionBean = (ProgressPositionBean) event.getObject();

                    if (audioplayIv != null && audioplayIv.getVisibility() == View.VISIBLE && !SolvovexPlayerService.isPlayingState()) {
                        audioplayIv.setVisibility(View.VISIBLE);
                        audiopauseIv.setVisibility(View.INVISIBLE);
                        audioprogressIv.setVisibility(View.INVISIBLE);
                    } else if (audioplayIv != null && audioplayIv.getVisibility() == View.VISIBLE && SolvovexPlayerService.isPlayingState()) {
                        audioplayIv.setVisibility(View.INVISIBLE);
                        audiopauseIv.setVisibility(View.VISIBLE);
                        audioprogressIv.setVisibility(View.INVISIBLE);
                    }
                    if (!positionBean.getTotalSecs().equals(playingTotaltime.getText().toString().trim())) {
                        playingTotaltime.setText(positionBean.getTotalSecs());
                    }
                    playingProgress.setProgress(positionBean.getProgress());
                    playingStarttime.setText(positionBean.getCurrSecs());
                    break;
                case 1:
                    // The first position report after a start. It shows the pause picture, fills
                    // both time labels, refreshes the speed label from the service and hides the
                    // spinner.
                    ProgressPositionBean positionBean2 = (ProgressPositionBean) event.getObject();
                    audioplayIv.setVisibility(View.INVISIBLE);
                    audiopauseIv.setVisibility(View.VISIBLE);
                    playingTotaltime.setText(positionBean2.getTotalSecs());
                    playingStarttime.setText(positionBean2.getCurrSecs());
                    setSpeedText(SolvovexPlayerService.speedNum);
                    audioprogressIv.setVisibility(View.INVISIBLE);
                    break;
                case 15:
                    // Resynchronises the icon pair with the service state, with no spinner change.
                    if (SolvovexPlayerService.isPlayingState()) {
                        audioplayIv.setVisibility(View.INVISIBLE);
                        audiopauseIv.setVisibility(View.VISIBLE);
                    } else {
                        audioplayIv.setVisibility(View.VISIBLE);
                        audiopauseIv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 23:
                    // The object is an Integer chapter count. For example, 120 rewrites titles[1]
                    // with the category format and 120, and the navigator redraws the tab from the
                    // array.
                    int chapterNum = (int) event.getObject();
                    titles[1] = String.format(getString(R.string.category), chapterNum);
                    mCommonNavigator7.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountdownEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 0:
                    countdownTime.setText(event.getTime());
                    break;
                case 1:
                    playingStarttime.setText(event.getTime());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        if (event != null) {
            // For every response type, an idle service first resets the bar to 0, the start label
            // to "00:00" and hides the spinner. That "00:00" later steers onNewIntent toward a
            // type 21 post.
            if (!SolvovexPlayerService.isPlayingState()){
                playingProgress.setProgress(0) ;
                playingStarttime.setText("00:00");
                progressGone();
            }
            switch (event.getType()) {
                case 10:
                    BaseResponse mBaseCallModel = (BaseResponse) event.getObject();
                    // Codes 306, 10, 13 and 15 open the base class's rechargeReminderDialog. Any
                    // other code goes to SolvovexErrorDialog with this screen's message dialog.
                    switch (mBaseCallModel.getCode()) {
                        case 306:
                        case 10:
                        case 13:
                        case 15:
                           rechargeReminderDialog(mBaseCallModel);
                            break;
                        default:
                            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), mBaseCallModel);
                            break;
                    }
                    break;
                case 11:
                    // Two-button prompt showing the event object's text. Confirm posts type 6 with
                    // the service's chapter position, the same post the next-chapter button makes.
                    // Cancel does nothing.
                    showMessageDialog()
                            .setTitle("")
                            .setMessage(event.getObject().toString())
                            .setConfirm(getString(R.string.music_text_stay_here))
                            .setCancel(getString(R.string.cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    eventPlayPost(6, null, bookName, imgCover, null, SolvovexPlayerService.chapterPosition);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            }).show();
                    break;
                case 12:
                    // One-button notice whose confirm does nothing beyond closing.
                    showMessageDialog()
                            .setTitle("")
                            .setMessage(event.getObject().toString())
                            .setConfirm(getString(R.string.bt_yes))
                            .setCancel(null)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                }
                            }).show();
                    break;
            }
        }
    }

    /**
     * Posts type 22 on the shared bean, so its other fields keep whatever the previous post set,
     * then closes the screen.
     */
    private void musicCloseEventBus() {
        if (seekeventbean == null)
            seekeventbean = new ListenBookEvent();
        seekeventbean.setType(22);
        EventBus.getDefault().post(seekeventbean);
        finish();
    }


    @Override
    protected void nightModeChange() {
        // Reads the night flag from ReadSettingManager into the inherited nightMode field before
        // any resource is swapped. Each call below picks the first resource by day and the second
        // by night.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,
                R.color.color_0e0e0e, nightLinearLayout);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,
                R.color.color_0e0e0e, stateBar);

        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_header_arrow_left
                , R.mipmap.bookdetail_header_arrow_left_night, headerLeftIm);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_share
                , R.mipmap.bookdetail_share_night, headerRightIm);

        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.playing_download
                , R.mipmap.playing_download_night, imgXz);

        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.playing_timing
                , R.mipmap.playing_timing_night, imgDs);

        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.playing_comment
                , R.mipmap.playing_comment_night, imgPl);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.times_speed
                , R.mipmap.times_speed_night, timespdTitle);


        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.rewinddown15
                , R.mipmap.rewinddown15_night, rewinddownIv);

        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.lastone
                , R.mipmap.lastone_night, lastoneIv);

        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.nextone
                , R.mipmap.nextone_night, nextoneIv);

        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.advance15
                , R.mipmap.advance15_night, advanceIv);

        // The null checks cover calls made before initView has built the ViewPager and before
        // initMagicIndicator7 has assigned the navigator.
        if (viewPager != null)
            setNightChange(viewPager.getCurrentItem());
        if (mCommonNavigator7 != null)
            mCommonNavigator7.getAdapter().notifyDataSetChanged();
    }

    /**
     * The playing page gives the bottom bar a flat colour (white, or color_2d2d2d at night). Every
     * other page uses rounded drawables.
     */
    public void setNightChange(int index) {
        if (index == 0) {
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,
                    R.color.color_2d2d2d, bottomPlayview);
        } else {
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_solid_round_ffffff,
                    R.drawable.shape_2d2d2d_0_0_20_20, bottomPlayview);
        }

    }

    @Override
    public void onClick(View v) {
        // Taps closer than 500 ms, as judged by ViewUtils, are dropped before the bean is touched.
        if (ViewUtils.isDoubleTimeClickLone2(500)) return;
        if (seekeventbean == null)
            seekeventbean = new ListenBookEvent();
        switch (v.getId()) {
            case R.id.txt_speed_05:
                setSpeedUI(seekeventbean, 0.5f);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","倍速","0.5f",400,2,bookid,"",2,0,0);


                break;
            case R.id.txt_speed_075:
                // The inline speed cases box their object as Double (0.75, 1.25, 1.5) or Integer
                // (1, 2), while setSpeedUI boxes a Float. A receiver of type 9 must accept all
                // three.
                seekeventbean.setObject(0.75);
                seekeventbean.setType(9);
                changeSpeedNumColor(0.75f);
                setSpeedText(0.75f);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","倍速","0.75f",400,3,bookid,"",2,0,0);
                break;
            case R.id.txt_speed_1:
                seekeventbean.setObject(1);
                seekeventbean.setType(9);
                changeSpeedNumColor(1.0f);
                setSpeedText(1.0f);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","倍速","1f",400,1,bookid,"",2,0,0);
                break;
            case R.id.txt_speed_125:
                seekeventbean.setObject(1.25);
                seekeventbean.setType(9);
                changeSpeedNumColor(1.25f);
                setSpeedText(1.25f);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","倍速","1.25f",400,4,bookid,"",2,0,0);
                break;
            case R.id.txt_speed_15:
                seekeventbean.setObject(1.5);
                seekeventbean.setType(9);
                changeSpeedNumColor(1.5f);
                setSpeedText(1.5f);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","倍速","1.5f",400,5,bookid,"",2,0,0);
                break;
            case R.id.txt_speed_2:
                seekeventbean.setObject(2);
                seekeventbean.setType(9);
                changeSpeedNumColor(2.0f);
                setSpeedText(2f);
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","倍速","2f",400,6,bookid,"",2,0,0);
                break;

            case R.id.txt_time_15:
                // changeTimeBGC is passed the EnumPlayerClose ordinal, which changeTimeBGCUI maps
                // straight onto its button switch. The enum order must therefore match close, 15,
                // 30, 60, 90 and complete as 0 to 5.
                changeTimeBGC(EnumUtils.EnumPlayerClose.十五分钟.ordinal());
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","定时","十五分钟",300,2,bookid,"",2,0,0);

                break;
            case R.id.txt_time_30:
                changeTimeBGC(EnumUtils.EnumPlayerClose.三十分钟.ordinal());
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","定时","三十分钟",300,3,bookid,"",2,0,0);

                break;
            case R.id.txt_time_60:
                changeTimeBGC(EnumUtils.EnumPlayerClose.六十分钟.ordinal());
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","定时","六十分钟",300,4,bookid,"",2,0,0);

                break;
            case R.id.txt_time_90:
                changeTimeBGC(EnumUtils.EnumPlayerClose.九十分钟.ordinal());
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","定时","九十分钟",300,5,bookid,"",2,0,0);
                break;
            case R.id.txt_time_close:
                changeTimeBGC(EnumUtils.EnumPlayerClose.关闭定时.ordinal());
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","定时","关闭定时",300,1,bookid,"",2,0,0);
                break;
            case R.id.txt_time_complete:
                changeTimeBGC(EnumUtils.EnumPlayerClose.播完本集.ordinal());
                SolvovexBookApplication.getInstance().fluxSolvovex("播放中","定时","播完本集",300,6,bookid,"",2,0,0);
                break;
        }
        // Posts the bean for every case. For the timer buttons, changeTimeBGC has already posted
        // it as type 24, so the same content goes out a second time.
        EventBus.getDefault().post(seekeventbean);

    }

    /**
     * Restyles every timer button to normal for the current mode, then colours the one chosen.
     * position must be 0 to 5; any other value leaves textView null and the colour call throws.
     */
    private void changeTimeBGCUI(int position) {
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_solid_round_ffffff,
                R.drawable.shape_2d2d2d_0_0_20_20, linearTime);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444,
                R.color.night_coloe_1, txt_time_ds);


        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_bottomdialog_btn,
                R.drawable.shape_666666_4, txt_time_close, txt_time_15, txt_time_30, txt_time_60, txt_time_90, txt_time_complete);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444,
                R.color.color_cfcfcf, txt_time_close, txt_time_15, txt_time_30, txt_time_60, txt_time_90, txt_time_complete);

        TextView textView = null;
        switch (position) {
            case 0:
                textView = txt_time_close;
                break;
            case 1:
                textView = txt_time_15;
                break;
            case 2:
                textView = txt_time_30;
                break;
            case 3:
                textView = txt_time_60;
                break;
            case 4:
                textView = txt_time_90;
                break;
            case 5:
                textView = txt_time_complete;
                break;
        }
        textView.setTextColor(getResources().getColor(R.color.color_ff5252));
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_bottomdialog_btn,
                R.drawable.shape_ff5151_2d2d2d_4, textView);


    }

    /**
     * Updates the highlight, then posts type 24 with empty name and cover and the option ordinal
     * as the position.
     */
    private void changeTimeBGC(int position) {
        changeTimeBGCUI(position);
        eventPlayPost(24, null, "", "", null, position);

    }

    /**
     * Same pattern for speed. The float is compared against literals that are exact in binary
     * (0.5, 0.75, 1.0, 1.25, 1.5, 2.0), so a speedNum of 1.25f selects txt_speed_125. A speed
     * outside these six leaves textView null, and the setBackgroundResource call on it comes
     * before the colour call.
     */
    private void changeSpeedNumColor(float speed) {

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_solid_round_ffffff,
                R.drawable.shape_2d2d2d_0_0_20_20, linearSpeed);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444,
                R.color.night_coloe_1, txt_speed_bs);


        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_bottomdialog_btn,
                R.drawable.shape_666666_4, txt_speed_05, txt_speed_075, txt_speed_1, txt_speed_125, txt_speed_15, txt_speed_2);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444,
                R.color.color_cfcfcf, txt_speed_05, txt_speed_075, txt_speed_1, txt_speed_125, txt_speed_15, txt_speed_2);

        TextView textView = null;
        if (speed == 0.5) {
            textView = txt_speed_05;
        } else if (speed == 0.75) {
            textView = txt_speed_075;
        } else if (speed == 1.0f) {
            textView = txt_speed_1;
        } else if (speed == 1.25) {
            textView = txt_speed_125;
        } else if (speed == 1.5) {
            textView = txt_speed_15;
        } else if (speed == 2f) {
            textView = txt_speed_2;
        }

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_bottomdialog_btn,
                R.drawable.shape_ff5151_2d2d2d_4, textView);

        textView.setTextColor(getResources().getColor(R.color.color_ff5252));

    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always clears the "bookshelf" flag, closes the screen and reports the key
        // as handled. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPUtils.getInstance().put("bookshelf", false);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void setSpeedText(float speed) {
        // Formats the speed through the timespeed_formate resource, passing the float boxed, for
        // example 1.5f.
        timespdSpeed.setText(String.format(getString(R.string.timespeed_formate), speed));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the speed label from the service each time the screen returns to the front, in
        // case it changed while another screen was on top.
        setSpeedText(SolvovexPlayerService.speedNum);
    }


    /**
     * 事件的发送
     */
    private void eventPlayPost(int type, Object object, String bookName, String cover, NovelInfoBean.VolsBean.ChaptersBean catalogoutBean, int chapterPosition) {
        if (seekeventbean == null)
            seekeventbean = new ListenBookEvent();
        seekeventbean.setType(type);
        seekeventbean.setObject(object);
        seekeventbean.setBookName(bookName);
        seekeventbean.setCover(cover);
        seekeventbean.setCatalogoutBean(catalogoutBean);
        seekeventbean.setPosition(chapterPosition);
        seekeventbean.setBookId("");
        seekeventbean.setChapterName("");
        EventBus.getDefault().post(seekeventbean);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_linstentobooks;
    }


    private void progressGone() {
        // INVISIBLE rather than GONE, so the spinner keeps its layout space.
        audioprogressIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Same steps as the inline speed cases, but the object stays a Float.
     */
    private void setSpeedUI(ListenBookEvent seekeventbean, float speed) {
        seekeventbean.setObject(speed);
        seekeventbean.setType(9);
        changeSpeedNumColor(speed);
        setSpeedText(speed);
    }

    /**
     * Turns media-button events into clicks on the on-screen controls, so the same listeners and
     * reports run. performClick calls a view's listener even when that view is hidden. Type 1
     * picks the control by service state: audiopauseIv while playing, audioplayIv otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaButtonEvent event) {
        if (event.getType() == 1) {//单击
            if (SolvovexPlayerService.isPlayingState()) {
                audiopauseIv.performClick();
            } else {
                audioplayIv.performClick();
            }
        } else if (event.getType() == 4) {//暂停
            audiopauseIv.performClick();
        } else if (event.getType() == 5) {//播放
            audioplayIv.performClick();
        } else if (event.getType() == 2) {//下一首
            nextoneIv.performClick();
        } else if (event.getType() == 3) {//上一首
            lastoneIv.performClick();
        }

    }

}
