/*
 * Runs the listen-to-book player page: book and chapter info, a spinning cover, playback, timer,
 * speed, pitch, speaker, download, subscribe and shelf controls, plus two recommendation grids.
 * fetchData asks ReadPlayingPresenter for chapters, details and recommendations, and the answers
 * come back through the IReadPlayingView callbacks below, which fill fields such as
 * bookChapterBean and mBookChapterList. getBookChapterSuccess picks the chapter and hands its text
 * to ReadListenerManager, whose static fields act as playback state shared with other screens.
 * playMusic only flips the cover animation between the STATE_ constants, so callers change
 * playback first, and it does nothing before initAnimator runs.
 */
package com.velbevo.book.view.fragment.readlistener;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.ttsutils.ZIP;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.HuYanModelActivity;
import com.velbevo.book.app.read.weyue.view.activity.MoreSettingsActivity;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.FontMoreActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BdTtsSpeecBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.ReadListenCheck;
import com.velbevo.book.bean.ReadListenerMp3Bean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.FyrChangeEvent;
import com.velbevo.book.event.IflytekTtsChangeEvent;
import com.velbevo.book.event.ReadPlayingChangeEvent;
import com.velbevo.book.presenter.ReadPlayingPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.ReadListenerManagerImpl;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BatchSubActivity;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.ChapterReportActivity;
import com.velbevo.book.view.activity.CommentDetailActivity;
import com.velbevo.book.view.activity.CommentIvaluateReplyActivity;
import com.velbevo.book.view.activity.CommentMainActivity;
import com.velbevo.book.view.activity.CommentThreeActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.DownloadbookActivity_bak;
import com.velbevo.book.view.activity.FollowAndFansActivity;
import com.velbevo.book.view.activity.HandselBookActivity;
import com.velbevo.book.view.activity.JoinBookTopicActivity;
import com.velbevo.book.view.activity.LeavingMessageActivity;
import com.velbevo.book.view.activity.MyDownloadsActivity;
import com.velbevo.book.view.activity.PersonHomeAllTopicActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.PushBookTopicActivity;
import com.velbevo.book.view.activity.ReadListenerActivity;
import com.velbevo.book.view.activity.ReplyReadActivity;
import com.velbevo.book.view.activity.RequestBookTopicActivity;
import com.velbevo.book.view.activity.ShareBookActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.activity.TopicAddBookActivity;
import com.velbevo.book.view.activity.TopicContentDetailsActivity;
import com.velbevo.book.view.activity.TopicDetailsActivity;
import com.velbevo.book.view.activity.TopicFavoritesBookActivity;
import com.velbevo.book.view.activity.UploadTelActivity;
import com.velbevo.book.view.activity.WebActivity;
import com.velbevo.book.view.iview.IReadPlayingView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IReadPlayingView so the presenter can deliver its results through the overridden
 * callbacks further down: book details, chapter lists, chapter content, recommendations, download
 * results and error codes.
 */
public class ReadPlayingFragment extends SolvovexBaseViewPagerFragment<IReadPlayingView, ReadPlayingPresenter> implements HandlerAction, IReadPlayingView {

    /**
     * Prefix for the debug log that prints the speaker JSON in showControlDialog; the trailing
     * space separates it from the message.
     */
    private static final String TAG = "ReadPlayingFragment ";
    /**
     * Read from the fragment arguments in initView. It is the key for every bookmark lookup,
     * cached chapter read and presenter request here, and getBookChapterList returns at once when
     * it contains ".txt".
     */
    private String mBookId;
    /**
     * Set only by setBookDetail. It stays null until the presenter answers, and the author tap,
     * the add-to-shelf tap and getIntro each check for that before using it.
     */
    private BookDetailBean bookDetailBean;

    /**
     * Backing list of mAdapter, the upper recommendation grid; getReadListenerMp3List refills it
     * in place so the adapter keeps the same list reference.
     */
    private List<ReadListenerMp3Bean> recommentDatas1;
    private BaseQuickAdapter<ReadListenerMp3Bean, BaseViewHolder> mAdapter;

    /**
     * Full related-books list from getRelevantListPageSuccess; the "换一换" button copies six- or
     * eight-item windows of it into recommentDatas2.
     */
    private List<BookBean> mRandomDatas;
    /**
     * The list mAdapter2 displays; it starts as a full copy of the related list, of which the
     * adapter shows only the first six or eight.
     */
    private List<BookBean> recommentDatas2;
    private BaseQuickAdapter<BookBean, BaseViewHolder> mAdapter2;
    @BindView(R.id.img_ds)
    ImageView imgDs;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    /**
     * Bookmark of the current book, loaded on a background thread at the end of initView. A null
     * value or a word of "a" are both treated as "not on the shelf" throughout this class.
     */
    private BookMarkModel bookMarkModel;

    @BindView(R.id.img_ys)
    ImageView imgYs;
    @BindView(R.id.img_fry)
    ImageView imgFry;
    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.rl_rotate)
    RelativeLayout rlRotate;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_pitch)
    LinearLayout llPitch;

    @BindView(R.id.ll_more_play)
    ConstraintLayout llMorePlay;
    @BindView(R.id.img_more_dy)
    ImageView imgMoreDy;
    @BindView(R.id.tv_more_dy)
    TextView tvMoreDy;

    @BindView(R.id.tv_pitch)
    TextView tvPitch;
    @BindView(R.id.img_pitch)
    ImageView imgPitch;

    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_chapter_name)
    TextView tvChapterName;
    @BindView(R.id.tv_read_book)
    TextView tvReadBook;
    @BindView(R.id.tv_yysj)
    TextView tvYysj;

    // 定时时间格式化
    private SimpleDateFormat sdf;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    private String mBookName;

    @BindView(R.id.ll_timing)
    LinearLayout llTiming;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.ll_fayinren)
    LinearLayout llFayinren;
    @BindView(R.id.iv_book_shelf_img)
    ImageView ivBookShelfImg;
    @BindView(R.id.tv_book_shelf)
    TextView tvBookShelf;
    @BindView(R.id.tv_fyr_name)
    TextView tvFyrName;
    @BindView(R.id.tv_dy)
    TextView tvDy;
    @BindView(R.id.img_dy)
    ImageView imgDy;
    @BindView(R.id.rl_other_listener)
    RelativeLayout rlOtherListener;
    @BindView(R.id.tv_zrldtj)
    TextView tvZrldtj;
    @BindView(R.id.tv_tgbsdrhzt)
    TextView tvTgbsdrhzt;

    @BindView(R.id.iv_diso_gan)
    ImageView ivDisoGan;
    @BindView(R.id.iv_diso_control_1)
    ImageView ivDisoControl1;
    @BindView(R.id.iv_diso_control_2)
    ImageView ivDisoControl2;
    @BindView(R.id.iv_diso_control_3)
    ImageView ivDisoControl3;
    //订阅
    @BindView(R.id.ll_sub)
    LinearLayout llSub;
    //下载
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    //加入书架
    @BindView(R.id.ll_join_book)
    LinearLayout llJoinBook;

    /**
     * mState holds one of these three values once initAnimator has run; before that it is the int
     * default 0, which matches no branch in playMusic.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    /**
     * Public so callers can check it; only playMusic, initAnimator and the restore paths in
     * initView and getBookChapterSuccess assign it.
     */
    public int mState;
    // 旋转的动画
    private ObjectAnimator mAnimator;
    /**
     * subCurrentChapterName is set just before subCurrentChapterInfo starts an online fetch and is
     * read back in getBookContentSuccess, which also builds subCurrentChapterContent from it.
     */
    private String subCurrentChapterName, subCurrentChapterContent, mChapterName;
    /**
     * Id of the chapter being read aloud. For network books it is a BookChapterDto id; for local
     * text books the previous and next helpers store the chapter's list position here instead. 0
     * means no chapter chosen yet.
     */
    private int mChapterId;
    /**
     * Passed as the first argument of every fluxSolvovex call and used as a prefix in navigation
     * titles; getPlayerPrevContent declares a local with the same name that hides it.
     */
    private String preTitle = "阅读听书";
    /**
     * Fallback pitch value when none is stored; "4" is the value of the "标准" entry in the pitch
     * list.
     */
    private String bdtts_speak_pitch = "4";
    /**
     * mControlList is the list shown in the settings dialog; showControlDialog clears it and
     * copies in one of the cached lists below each time the dialog opens.
     */
    private List<ReadListenCheck> mControlList;
    private List<ReadListenCheck> mTimingList;
    private List<ReadListenCheck> mSpeedList;
    private List<ReadListenCheck> mPitchList;
    private List<ReadListenCheck> mFayinrenList;
    /**
     * Online speakers (ttsType 2) are kept apart from mFayinrenList because the dialog shows them
     * in a separate header grid with its own adapter.
     */
    private List<ReadListenCheck> mFayinrenList_online;
    private BaseQuickAdapter<ReadListenCheck, BaseViewHolder> readListenControlAdapter;
    private BaseQuickAdapter<ReadListenCheck, BaseViewHolder> readListenControlAdapter_online;
    /**
     * Index of the next window that "换一换" shows. It starts at 1 because the first window (items 0
     * to 5, or 0 to 7) is already on screen after the related list arrives.
     */
    private int num = 1;
    private BdTtsBean ttsBean;
    /**
     * All chapters of all volumes flattened in order by getBookChapterSuccess; the previous, next
     * and download helpers walk it by position.
     */
    private List<BookChapterDto> mBookChapterList;

    /**
     * Column count of both recommendation grids; initView raises it to 4 when the stored grid
     * setting is above 3.
     */
    int spanCount = 3;
    /**
     * Grid spacing in pixels, read from a dimension resource when the field is initialised; used
     * by the item decorations and the card width formula.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);

    int topBottom = 0;
    /**
     * The chapter getBookChapterSuccess settled on; reused when the reader is opened via
     * subCurrentChapterInfo.
     */
    private BookChapterDto bookChapterDto;
    /**
     * Book info plus volumes from getBookChapterSuccess. subCurrentChapterInfo returns without
     * doing anything while it is null, and the read-original tap clears its volume list before
     * treating it as a BookBean.
     */
    private BookChapterBean bookChapterBean;
    /**
     * Stays false for the first second after onCreate; until then taps on the lower recommendation
     * grid are ignored.
     */
    boolean isClickTuijian = false;

    /**
     * Puts the book id into the arguments Bundle, where initView reads it back under the key
     * "bookId".
     */
    public static ReadPlayingFragment newInstance(String bookId) {
        Bundle args = new Bundle();
        ReadPlayingFragment fragment = new ReadPlayingFragment();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_playing;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Night mode gives a black navigation bar and light status bar text, day mode a white bar and
     * dark text; the status bar is transparent in both. Any exception from the bar setup is
     * printed and ignored.
     */
    @Override
    protected void initImmersionBar() {
        try {
            int color;
            boolean darkFont;
            if (this.nightMode) {
                color = R.color.black;
                darkFont = false;
            } else {
                color = R.color.white;
                darkFont = true;
            }
            ImmersionBar.with(this)
                    .statusBarDarkFont(darkFont)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(color)
                    .navigationBarDarkIcon(true)
                    .autoDarkModeEnable(true)
                    .navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode())
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One-shot 1000 ms timer that opens the lower grid to taps. The subscription is not kept,
        // so it fires even if the fragment has already gone.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long value) {
                isClickTuijian = true;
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
    protected ReadPlayingPresenter initPresenter() {
        return new ReadPlayingPresenter();
    }

    @Override
    protected void initView() {
        // mBookId is set here first; other methods read it later, so they must not run before
        // initView.
        mBookId = getArguments().getString("bookId");
        recommentDatas1 = new ArrayList<>();
        recommentDatas2 = new ArrayList<>();
        // The "new voices" badge stays visible until the speaker dialog has been opened once,
        // because the llFayinren tap stores this flag as true.
        if (!SPUtils.getInstance().getBoolean("sp_new_tts_voice_1_20230419")) {
            visible(tvYysj);
        } else {
            gone(tvYysj);

        }
        if (SPUtils.getInstance().getInt("grid_span_count", 3) > 3) {
            spanCount = 4;
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        // Width of one cover card: screen width minus the gaps between and beside the columns plus
        // two outer margins, split across the columns. With a 1080 px screen, 30 px spacing and 3
        // columns: (1080 - 4*30 - 60) / 3 = 300 px wide, and the adapters make it (int)(300 *
        // 1.42) = 426 px tall.
        int itemImgWidth = (screenWidth - (spanCount + 1) * leftRight - leftRight * 2) / spanCount;
        setViewWidth(screenWidth);

        String voiceId = SPUtils.getInstance().getString("offlineVoice", "1");
        // Key "0" is the one the multi-speaker bean below is given, so this highlights the button
        // style when that voice was the last one stored.
        changeMorePlayState("0".equals(voiceId));

        // The host activity is cast to ReadListenerActivity; the button below uses it to read
        // getMultirole and the local-book branch at the end reads its preloaded chapter text.
        ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();

        llMorePlay.setOnClickListener(new HookDoubleClick(v -> {
            // If the current speaker already is "精品多播", either by name or by nname, the tap only
            // restyles the button and nothing is switched.
            ttsBean = ReadListenerManager.getInstance().getTtsBean();
            if (ttsBean != null && ("精品多播".equals(ttsBean.getName()) || "精品多播".equals(ttsBean.getNname()))) {
                changeMorePlayState(true);
                return;
            }

            String offlineVoice = SPUtils.getInstance().getString("offlineVoice", "1");
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }

            // Local text books, whose id contains ".txt", and, outside debug builds, books whose
            // activity reports getMultirole() == 0 both get a toast instead of the switch.
            if (!TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.mBookId.contains(".txt")) {
                ToastUtils.showShort(getString(R.string.text10526));
                return;
            }
            if (!AppUtils.isApkInDebug()) {
                if (readListenerActivity != null && readListenerActivity.getMultirole() == 0) {
                    ToastUtils.showShort(getString(R.string.text10527));
                    return;
                }
            }

            // Builds the online multi-speaker bean by hand. ttsType 2 sends switchSpeaker down its
            // online branch, which loads the model and calls onFyrSwitchSuccess synchronously, so
            // no download dialog appears.
            BdTtsBean data = new BdTtsBean();
            data.setName("精品多播");
            data.setValue("5aWz");
            data.setKey("0");
            data.setModel("common.jet");
            data.setUrl("0");
            data.setTtsType(2);
            ReadListenerManager.getInstance().onlineVoiceChange = true;

            SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "朗读人", data.getName(), 100, 14,
                    ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

            switchSpeaker(data, false, offlineVoice, new ReadListenerManager.OnFyrSwitchListener() {
                @Override
                public void onFyrSwitchSuccess(BdTtsBean bean) {
                    // Clears every check mark in the dialog list because the chosen voice is not
                    // one of its entries.
                    if (mControlList != null && !mControlList.isEmpty()) {
                        for (ReadListenCheck check : mControlList) {
                            check.setChecked(false);
                        }
                    }
                    tvFyrName.setText(bean.getName());
                    changeMorePlayState(true);
                    SPUtils.getInstance().put("offlineVoice", bean.getKey());
                    SPUtils.getInstance().put(sp_tts_fyr_name, bean.getName());
                    ReadListenerManager.isPlay = true;
                    // 3 and 2 are STATE_STOP and STATE_PAUSE. playMusic toggles, so it is only
                    // called when the animation is not already running; calling it while playing
                    // would pause it.
                    if (mState == 3 || mState == 2) {
                        playMusic();
                    }
                }

                @Override
                public void onFyrSwitchFail() {
                    ToastUtils.showShort("下载发音人失败");
                }
            });
        }));
        //声明一个布局管理器
        GridLayoutManager layoutManager1 = new GridLayoutManager(mActivity, spanCount);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);

        //Item之间的间隔样式
        if (recyclerView1.getItemDecorationCount() == 0) {
            recyclerView1.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }
        mAdapter = new BaseQuickAdapter<ReadListenerMp3Bean, BaseViewHolder>(R.layout.item_read_playing, recommentDatas1) {

            // Sizes each card from itemImgWidth, applies the night-mode text colour, loads the
            // rounded cover and shows the name after Base64 decoding through
            // Base64Utils.getFromBASE64.
            @Override
            protected void convert(BaseViewHolder holder, ReadListenerMp3Bean data) {
                CardView cardView = holder.getView(R.id.cardView);
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                layoutParams.width = itemImgWidth;
                layoutParams.height = (int) (itemImgWidth * 1.42);
                cardView.setLayoutParams(layoutParams);


                ImageView ivBookImg = holder.getView(R.id.iv_book_img);
                TextView tvBookName = holder.getView(R.id.tv_bookname);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvBookName);
                GlideUtil.loadRoundImage(data.getCover(), ivBookImg);
                tvBookName.setText(Base64Utils.getFromBASE64(data.getName()));
            }

            // Both grids show at most two rows: 6 items for 3 columns, 8 for 4, fewer while their
            // lists hold fewer.
            @Override
            public int getItemCount() {
                if (spanCount == 3) {
                    return Math.min(6, getData().size());
                } else {
                    return Math.min(8, getData().size());
                }
            }
        };
        recyclerView1.setAdapter(mAdapter);

        // Opens the album detail page for the tapped item. An open ReplyReadActivity is finished
        // first, the item id goes through CommonUtils.gainListenBookId, and fluxSolvovex gets the
        // one-based position (position + 1).
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                ReplyReadActivity replyReadActivity1 = (ReplyReadActivity) ActivityManager.getInstance().getActivity(ReplyReadActivity.class);
                if (replyReadActivity1 != null) {
                    replyReadActivity1.finish();
                }

                ReadListenerMp3Bean listenAdBean = (ReadListenerMp3Bean) adapter.getItem(position);
                String bookId = CommonUtils.gainListenBookId(listenAdBean.getId());
                AlbumDetailActivity.startAlbumDetailActivity(AppUtils.getContext(), bookId, 0, listenAdBean.getName(), listenAdBean.getCover(), preTitle + "/专辑详情" + bookId);
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "真人朗读推荐", "跳转到专辑详情", 200,
                        (position + 1), bookId, "", 2, listenAdBean.getPc_id(), listenAdBean.getSc_id());
            }
        }));

        //声明一个布局管理器
        GridLayoutManager layoutManager2 = new GridLayoutManager(mActivity, spanCount);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);

        //Item之间的间隔样式
        if (recyclerView2.getItemDecorationCount() == 0) {
            recyclerView2.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }
        mAdapter2 = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_read_playing, recommentDatas2) {

            @Override
            protected void convert(BaseViewHolder holder, BookBean data) {
                CardView cardView = holder.getView(R.id.cardView);
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                layoutParams.width = itemImgWidth;
                layoutParams.height = (int) (itemImgWidth * 1.42);
                cardView.setLayoutParams(layoutParams);

                ImageView ivBookImg = holder.getView(R.id.iv_book_img);
                TextView tvBookName = holder.getView(R.id.tv_bookname);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvBookName);
                GlideUtil.loadRoundImage(data.getCover(), ivBookImg);
                tvBookName.setText(Base64Utils.getFromBASE64(data.getName()));
            }

            @Override
            public int getItemCount() {
                if (spanCount == 3) {
                    return Math.min(6, getData().size());
                } else {
                    return Math.min(8, getData().size());
                }
            }
        };
        recyclerView2.setAdapter(mAdapter2);

        // Lower grid tap: needs a network connection and the isClickTuijian flag from onCreate,
        // then loads the tapped book's bookmark off the main thread and passes it, or null, to
        // checkBookState.
        mAdapter2.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (!isClickTuijian) {
                    return;
                }
                ReplyReadActivity replyReadActivity1 = (ReplyReadActivity) ActivityManager.getInstance().getActivity(ReplyReadActivity.class);
                if (replyReadActivity1 != null) {
                    replyReadActivity1.finish();
                }

                final BookBean bookBean = (BookBean) adapter.getItem(position);

                // The Single reads the bookmark on an io thread (subscribeOn) and delivers on the
                // main thread (observeOn). A missing bookmark takes the error path, and onError
                // treats that as "no bookmark" by passing null to checkBookState.
                Single.create(new SingleOnSubscribe<BookMarkModel>() {
                    @Override
                    public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                        String bookId = bookBean.getId();
                        BookMarkModel markModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                        if (null != markModel) {
                            emitter.onSuccess(markModel);
                        } else {
                            emitter.onError(null);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<BookMarkModel>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(BookMarkModel model) {
                                checkBookState(bookBean, model);
                            }

                            @Override
                            public void onError(Throwable e) {
                                checkBookState(bookBean, null);
                            }
                        });
            }
        }));

        // The timer, speed, speaker and pitch rows all open the same dialog; the number passed to
        // showControlDialog selects the content: 1 timer, 2 speed, 3 speaker, 4 pitch.
        llTiming.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "定时", "定时播放", 100,
                        12, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                showControlDialog(1);
            }
        }));
        llSpeed.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "设置语速", "设置播放语速", 100,
                        13, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                showControlDialog(2);
            }
        }));
        llPitch.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pitch is refused when the stored voice key reads as a non-negative number,
                // because the numeric keys belong to the online entries. For example "7" gives 7 >
                // -1 and the toast, while "xiaowei" gives the fallback -1 and the dialog opens.
                if (StringUtils.stringToInt(SPUtils.getInstance().getString("offlineVoice"),-1) > -1){
                    ToastUtils.showShort("在线发音人不支持语调设置！");
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "设置语调", "设置语调", 100,
                        18, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                showControlDialog(4);
            }
        }));
        llFayinren.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新版发音人列表见过
                SPUtils.getInstance().put("sp_new_tts_voice_1_20230419", true);

                // Hides the new-voices badge at once, alongside storing the flag that keeps it
                // hidden in later sessions.
                gone(tvYysj);
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "朗读人", "设置发音人", 100,
                        14, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                showControlDialog(3);
            }
        }));

        // Download tap: needs a network connection and a logged-in user, otherwise it opens the
        // login page. The first time, a hint dialog comes first and the checks run from its
        // confirm button.
        llDownload.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                //下载
                String userName = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(userName)){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                // "sp_download_hint" is 0 until the hint dialog is dismissed once; the dismiss
                // listener sets it to 1 so later taps skip straight to the checks.
                boolean isHintDownLoad = SPUtils.getInstance().getInt("sp_download_hint", 0) == 0;
                if (isHintDownLoad) {
                        ((MessageDialog.Builder) showMessageDialog().setTitle(getString(R.string.tips))
                                .setVisibility(R.id.tv_ui_cancel, View.GONE)
                                .setConfirm(getString(R.string.text1779))
                                .setMessage(getString(R.string.text10810))
                                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                                    @Override
                                    public void onDismiss(BaseDialog dialog) {
                                        SPUtils.getInstance().put("sp_download_hint", 1);
                                    }
                                }))
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        // Without a media player from ReadListenerManager,
                                        // downloading is refused. With no current tts bean, the
                                        // stored voice key decides: a numeric key starts the
                                        // chapter download, anything else is refused.
                                        if (null == ReadListenerManager.getInstance().getmMediaPlayer()) {
                                            ToastUtils.showShort("离线发音人不支持下载");
                                            return;
                                        }
                                        if (ReadListenerManager.getInstance().getTtsBean() == null) {
                                            if (StringUtils.stringToInt(SPUtils.getInstance().getString("offlineVoice"),-1) > -1){
                                                ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                                                if (readListenerActivity != null && !readListenerActivity.isFinishing()) {
                                                    readListenerActivity.getDownLoadChapterList(false);
                                                }
                                            }else {
                                                ToastUtils.showShort("离线发音人不支持下载");
                                            }
                                            return;
                                        }
                                        // A tts bean whose ttsType is not 2 is refused; an online
                                        // bean (ttsType 2) starts the chapter download through the
                                        // host activity, if it is still alive.
                                        BdTtsBean ttsBean = ReadListenerManager.getInstance().getTtsBean();
                                        int ttsType = ttsBean.getTtsType();
                                        if (ttsType != 2) {
                                            ToastUtils.showShort("离线发音人不支持下载");
                                            return;
                                        }
                                        if (ttsBean != null) {
                                            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                                            if (readListenerActivity != null && !readListenerActivity.isFinishing()) {
                                                readListenerActivity.getDownLoadChapterList(false);
                                            }
                                        }else {
                                            if (StringUtils.stringToInt(SPUtils.getInstance().getString("offlineVoice"),-1) > -1){
                                                ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                                                if (readListenerActivity != null && !readListenerActivity.isFinishing()) {
                                                    readListenerActivity.getDownLoadChapterList(false);
                                                }
                                            }else {
                                                ToastUtils.showShort("离线发音人不支持下载");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                })
                                .show();
                } else {
                    // The same checks as the dialog's confirm button, run directly once the hint
                    // has been seen.
                    if (null == ReadListenerManager.getInstance().getmMediaPlayer()) {
                        ToastUtils.showShort("离线发音人不支持下载");
                        return;
                    }
                    if (ReadListenerManager.getInstance().getTtsBean() == null) {
                        if (StringUtils.stringToInt(SPUtils.getInstance().getString("offlineVoice"),-1) > -1){
                            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                            if (readListenerActivity != null && !readListenerActivity.isFinishing()) {
                                readListenerActivity.getDownLoadChapterList(false);
                            }
                        }else {
                            ToastUtils.showShort("离线发音人不支持下载");
                        }
                        return;
                    }

                    BdTtsBean ttsBean = ReadListenerManager.getInstance().getTtsBean();
                    int ttsType = ttsBean.getTtsType();
                    if (ttsType != 2) {
                        ToastUtils.showShort("离线发音人不支持下载");
                        return;
                    }

                    if (ttsBean != null) {
                        ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                        if (readListenerActivity != null && !readListenerActivity.isFinishing()) {
                            readListenerActivity.getDownLoadChapterList(false);
                        }
                    }else {
                        if (StringUtils.stringToInt(SPUtils.getInstance().getString("offlineVoice"),-1) > -1){
                            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                            if (readListenerActivity != null && !readListenerActivity.isFinishing()) {
                                readListenerActivity.getDownLoadChapterList(false);
                            }
                        }else {
                            ToastUtils.showShort("离线发音人不支持下载");
                        }
                    }
                }
            }
        }));



        // "Read original" tap: finishes a long list of activities, then either returns to an open
        // reader of the same book or opens the reader for this book. Any exception inside is
        // printed and the tap does nothing further.
        tvReadBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    ActivityManager.getInstance().finishActivity(BookDetailActivity.class);
                    ActivityManager.getInstance().finishActivity(CommentMainActivity.class);
                    ActivityManager.getInstance().finishActivity(CommentDetailActivity.class);
                    ActivityManager.getInstance().finishActivity(CommentThreeActivity.class);
                    ActivityManager.getInstance().finishActivity(CommentIvaluateReplyActivity.class);
                    ActivityManager.getInstance().finishActivity(CommonListActivity.class);
                    ActivityManager.getInstance().finishActivity(BookCityActivity.class);
                    ActivityManager.getInstance().finishActivity(HandselBookActivity.class);
                    ActivityManager.getInstance().finishActivity(DownloadbookActivity_bak.class);
                    ActivityManager.getInstance().finishActivity(BatchSubActivity.class);
                    ActivityManager.getInstance().finishActivity(MoreSettingsActivity.class);
                    ActivityManager.getInstance().finishActivity(PersonHomePageAcivity.class);
                    ActivityManager.getInstance().finishActivity(FollowAndFansActivity.class);
                    ActivityManager.getInstance().finishActivity(LeavingMessageActivity.class);
                    ActivityManager.getInstance().finishActivity(PersonHomeAllTopicActivity.class);
                    ActivityManager.getInstance().finishActivity(ChapterReportActivity.class);
                    ActivityManager.getInstance().finishActivity(FontMoreActivity.class);
                    ActivityManager.getInstance().finishActivity(HuYanModelActivity.class);
                    ActivityManager.getInstance().finishActivity(TopicDetailsActivity.class);
                    ActivityManager.getInstance().finishActivity(TopicFavoritesBookActivity.class);
                    ActivityManager.getInstance().finishActivity(TopicContentDetailsActivity.class);
                    ActivityManager.getInstance().finishActivity(JoinBookTopicActivity.class);
                    ActivityManager.getInstance().finishActivity(PushBookTopicActivity.class);
                    ActivityManager.getInstance().finishActivity(TopicAddBookActivity.class);
                    ActivityManager.getInstance().finishActivity(RequestBookTopicActivity.class);
                    ActivityManager.getInstance().finishActivity(PushBookTopicActivity.class);
                    ActivityManager.getInstance().finishActivity(WebActivity.class);
                    ActivityManager.getInstance().finishActivity(UploadTelActivity.class);
                    ActivityManager.getInstance().finishActivity(ShareBookActivity.class);
                    ActivityManager.getInstance().finishActivity(AlbumDetailActivity.class);
                    ActivityManager.getInstance().finishActivity(MyDownloadsActivity.class);
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "查看原文", "进入阅读页面", 100,
                            8, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                    // When a ReadActivity is already showing this book, only the listener activity
                    // is closed, which uncovers the reader. A reader of another book is finished
                    // so that a new one opens.
                    ReadActivity readActivity = (ReadActivity) ActivityManager.getInstance().getActivity(ReadActivity.class);
                    if (readActivity != null && !readActivity.isFinishing()) {
                        if (!TextUtils.isEmpty(readActivity.getBookId()) && readActivity.getBookId().equals(ReadListenerManager.mBookId)) {
                            ((ReadListenerActivity) getActivity()).finish();
                            return;
                        } else {
                            readActivity.finish();
                        }
                    }

                    // For a local book the reader opens straight from the bookmark, but only when
                    // one exists and its word is not "a". The stored detail-page setting is copied
                    // into PageLoader.isShowBookDeatil before the reader starts.
                    if (ReadListenerManager.isLocalBook) { // 本地书阅读
                        BookMarkModel markModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                        if (markModel != null && !"a".equals(markModel.getWord())) {
                            CollBookBean collBookBean = new CollBookBean();
                            collBookBean.set_id(markModel.getBookId());
                            collBookBean.setTitle(markModel.getBookName());
                            collBookBean.setLocal(true);
                            if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                                PageLoader.isShowBookDeatil = true;
                            } else {
                                PageLoader.isShowBookDeatil = false;
                            }
                            ReadActivity.startReadActivity(getActivity(), collBookBean, null);
                            getActivity().finish();
                        }
                    } else { // 网络书阅读
                        // Clears the volume list on the shared bookChapterBean before using it as
                        // a BookBean. mBookChapterList is a separate list, so chapter navigation
                        // keeps working afterwards.
                        bookChapterBean.setVols(null);
                        BookBean bookBean = bookChapterBean;
                        BookChapterDto chapterDto = null;
                        // Finds the current chapter. A VIP chapter (getVip() == 1) with no
                        // logged-in user goes to the login page instead of the reader.
                        if (mBookChapterList != null) {
                            for (int i = 0; i < mBookChapterList.size(); i++) {
                                BookChapterDto dto = mBookChapterList.get(i);
                                if (dto.getId() == mChapterId) {
                                    chapterDto = dto;
                                    break;
                                }
                            }
                        }
                        //没有登录阅读vip章节
                        if (chapterDto != null) {
                            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                                if (chapterDto.getVip() == 1) {
                                    ToastUtils.showShort(getString(R.string.vip_read_login));
                                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                                    return;
                                }
                            }
                        }

                        String bookBeanJson = null;
                        // With a shelved bookmark its stored JSON is passed on. Otherwise a
                        // bookmark is written for the book in the background, with the existing
                        // row as third argument when one is found and null when not.
                        if (bookMarkModel != null && !"a".equals(bookMarkModel.getWord())) {
                            bookBeanJson = bookMarkModel.getBookBeanJson();
                        } else {
                            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                @Override
                                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                    String bookId = bookBean.getId();
                                    BookMarkModel markModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                    if (null != markModel) {
                                        emitter.onSuccess(markModel);
                                    } else {
                                        emitter.onError(null);
                                    }
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<BookMarkModel>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(BookMarkModel model) {
                                            LitepaldbUtils.getInstance().insertBookMark(bookBean, 0, model);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LitepaldbUtils.getInstance().insertBookMark(bookBean, 0, null);
                                        }
                                    });
                        }
                        // The true flag makes getBookChapterSuccess end in
                        // subCurrentChapterInfo(..., true), and getBookContentSuccess then opens
                        // ReadActivity and closes this screen.
                        getBookChapterList(true, bookBeanJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Play/pause tap. After a failed automatic advance (isAutoPlayFali) it retries loading the
        // next content, local or network. Otherwise it flips ReadListenerManager.isPlay, resumes
        // or pauses audio, then toggles the cover animation.
        ivDisoControl2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "播放/暂停", "开始播放和停止播放", 100,
                        11, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                if (ReadListenerManager.isAutoPlayFali) {
                    if (ReadListenerManager.isLocalBook) {
                        ReadListenerManager.getInstance().getAutoPlayerNextContentLocal();
                    } else {
                        ReadListenerManager.getInstance().getAutoPlayerNextContent();
                    }
                } else {
                    ReadListenerManager.toogleIsPlay();
                    if (ReadListenerManager.isPlay) {
                        // The arguments 2 and 441 are passed to registerAudioManager as they
                        // stand; they are not used anywhere else here.
                        ReadListenerManager.getInstance().registerAudioManager(2, 441);
                    } else {
                        ReadListenerManager.getInstance().pause(true);
                    }
                    playMusic();
                }

            }
        }));
        // Previous-chapter tap. Code 1 means content was found and playback starts, 2 means
        // already at the first chapter, 0 means failure. Code 3 shows nothing because
        // getBookContentSuccess starts playback once the online fetch returns.
        ivDisoControl1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "上一章", "播放上一章", 100,
                        9, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                if (ReadListenerManager.isLocalBook) {
                    int isCanNext = getPlayerPrevContentLocal();
                    if (isCanNext == 1) {
                        ReadListenerManager.isPlay = true;
                        if (mState == STATE_PAUSE || mState == STATE_STOP) {
                            playMusic();
                        }
                    } else if (isCanNext == 2) {
                        ToastUtils.showShort("当前已是第一章");
                    } else if (isCanNext == 0) {
                        ToastUtils.showShort("获取上一章失败！");
                    }
                } else {
                    int isCanNext = getPlayerPrevContent();
                    if (isCanNext == 1) {
                        ReadListenerManager.isPlay = true;
                        if (mState == STATE_PAUSE || mState == STATE_STOP) {
                            playMusic();
                        }
                    } else if (isCanNext == 2) {
                        ToastUtils.showShort("当前已是第一章");
                    } else if (isCanNext == 0) {
                        // A failure is reported as a network problem when offline, since the
                        // network helper returns 0 both for "offline with no cached text" and for
                        // other failures.
                        if (!NetworkUtil.isConnect(getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        } else {
                            ToastUtils.showShort("获取上一章失败！");
                        }

                    }
                }

            }
        }));
        // Next-chapter tap; the return codes mean the same as for the previous-chapter tap, with 2
        // meaning the last chapter.
        ivDisoControl3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "下一章", "播放下一章", 100,
                        10, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                if (ReadListenerManager.isLocalBook) {
                    int isCanNext = getPlayerNextContentLocal();
                    if (isCanNext == 1) {
                        ReadListenerManager.isPlay = true;
                        if (mState == STATE_PAUSE || mState == STATE_STOP) {
                            playMusic();
                        }
                    } else if (isCanNext == 2) {
                        ToastUtils.showShort("当前已是最后一章");
                    } else if (isCanNext == 0) {
                        ToastUtils.showShort("获取下一章失败！");
                    }
                } else {
                    int isCanNext = getPlayerNextContent();
                    if (isCanNext == 1) {
                        ReadListenerManager.isPlay = true;
                        if (mState == STATE_PAUSE || mState == STATE_STOP) {
                            playMusic();
                        }
                    } else if (isCanNext == 2) {
                        ToastUtils.showShort("当前已是最后一章");
                    } else if (isCanNext == 0) {
                        if (!NetworkUtil.isConnect(getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        } else {
                            ToastUtils.showShort("获取下一章失败！");
                        }
                    }
                }
            }
        }));
        llSub.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open BatchSubActivity is finished before the checks, so the new one opened
                // below is the only one.
                ActivityManager.getInstance().finishActivity(BatchSubActivity.class);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "订阅", "跳转到订阅页面", 100,
                        16, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                String user_id = UserInfoWrapper.getInstance().getUserName();
                if (TextUtils.isEmpty(user_id)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("bookId", mBookId);
                mBundle.putString("preTitle", preTitle);

                // The stored chapter position travels in the Bundle only when a bookmark exists;
                // BatchSubActivity gets the book id, the name from setBookDetail and an
                // isReadListener flag.
                BookMarkModel markModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                if (markModel != null) {
                    int mCurChapterPos = markModel.getmCurChapterPos();
                    mBundle.putInt("chapterPos", mCurChapterPos);
                }
                mBundle.putBoolean("isReadListener", true);
                mBundle.putString("bookName", mBookName);

                startNewActivity(BatchSubActivity.class, mBundle);
            }
        }));

        // Cover and book-name taps open the book detail page only for network books; for local
        // books they only report the tap.
        rlRotate.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "旋转封面", "书籍详情", 100,
                        5, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                if (!ReadListenerManager.isLocalBook) {
                    BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), mBookId, 0, "听书播放页");
                }

            }
        }));

        // Add-to-shelf only acts while the book is not shelved. The label and icon switch to "on
        // shelf" at once, while the bookmark row is written in the background.
        llJoinBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "加入书架", "加入书架", 100,
                        15, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {
                    tvBookShelf.setText(R.string.text20149);
//                    增加书架操作
                    if (bookDetailBean != null) {
                        // Runs only once setBookDetail has stored bookDetailBean. The row is
                        // written by insertBookMark, with the existing bookmark as third argument
                        // when one is found and null when not.
                        Single.create(new SingleOnSubscribe<BookMarkModel>() {
                            @Override
                            public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                String bookId = bookDetailBean.getId();
                                BookMarkModel markModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                if (null != markModel) {
                                    emitter.onSuccess(markModel);
                                } else {
                                    emitter.onError(null);
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<BookMarkModel>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(BookMarkModel bookMarkModel) {
                                        LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, null);
                                    }
                                });
                    }

                    ivBookShelfImg.setBackgroundResource(R.mipmap.read_listener_jrjs_off);
                    tvBookShelf.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                }
            }
        }));

        tvBookName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "书籍名称", "书籍详情", 100,
                        6, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                if (!ReadListenerManager.isLocalBook) {
                    BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), mBookId, 0, "听书播放页");
                }
            }
        }));

        tvAuthor.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In English locales the author name is not a link, so the tap returns before
                // reporting anything.
                if (AppUtils.isEnglish()) {
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "作者名称", "打开作者首页", 100,
                        7, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                if (bookDetailBean != null) {
                    PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), bookDetailBean.getAuthorid(), preTitle);
                }
            }
        }));

        // Speaker name shown under the control: the bean's nname, else its Base64-decoded name,
        // else a fixed default. A name stored under sp_tts_fyr_name still wins over all of these.
        ttsBean = ReadListenerManager.getInstance().getTtsBean();
        String nname = null;
        if (ttsBean != null) {
            nname = ttsBean.getNname();
            if (TextUtils.isEmpty(nname)) {
                nname = Base64Utils.getFromBASE64(ttsBean.getName());
            }
            changeMorePlayState(TextUtils.equals(ttsBean.getKey(), "0"));
        }
        if (TextUtils.isEmpty(nname)) {
            nname = "卢逍遥";
        }


        String tts_fyr_name = SPUtils.getInstance().getString(sp_tts_fyr_name, nname);
        // Stored names may be Base64-encoded (the dialog stores data.getFyr_name()) or plain, so
        // the value is decoded only when Base64Utils.isBase64 says it is encoded.
        if (Base64Utils.isBase64(tts_fyr_name)) {
            tvFyrName.setText("" + Base64Utils.getFromBASE64(tts_fyr_name));
        } else {
            tvFyrName.setText(tts_fyr_name);
        }

        tvSpeed.setText(SPUtils.getInstance().getString(sp_tts_fyr_ys_name, "标准"));
        // Formats a millisecond countdown as minutes and seconds, e.g. 905000 ms gives "15:05".
        // GMT keeps the local time zone's offset from being added to the duration.
        if (sdf == null) {
            sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        String bdtts_speak_pitch_name_20230823 = SPUtils.getInstance().getString("bdtts_speak_pitch_name_20230823", "标准");
        tvPitch.setText("" + bdtts_speak_pitch_name_20230823);

        // A timingTime of 0 means no sleep timer, so the label shows the "not set" string instead
        // of waiting for a tick.
        if (ReadListenerManager.timingTime == 0) {
            tvTiming.setText(AppUtils.getContext().getString(R.string.text20564));
        }
        ReadListenerManager.getInstance().setOnCountDownStatusListener(new ReadListenerManager.OnCountDownStatusListener() {
            @Override
            public void onTick(long time) {
                try {
                    // The 90-minute timer needs timeParse because "mm" wraps at one hour:
                    // 5,400,000 ms formats as "30:00" with sdf but as "90:00" with timeParse.
                    if (ReadListenerManager.timingTime == 90) {
                        String date5 = timeParse(time);
                        tvTiming.setText(date5);
                    } else {
                        Date date = new Date(time);
                        String format = sdf.format(date);
                        tvTiming.setText(format);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                try {
                    // When the timer ends while the cover is spinning, playMusic pauses the
                    // animation; the label then returns to the "not set" string. Exceptions here
                    // are swallowed.
                    if (mState == STATE_PLAYING) {
                        playMusic();
                    }
                    if (tvTiming != null) {
                        tvTiming.setText(getString(R.string.text20564));
                    }
                } catch (Exception E) {

                }
            }
        });

        // "换一换" shows the next window of mRandomDatas. With 3 columns and 20 items: num 1 shows
        // items 6 to 11, num 2 items 12 to 17, num 3 and 4 find too few items and return with
        // nothing changed, then num 0 shows items 0 to 5.
        llChange.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "换一换", "切换数据", 100,
                        17, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                if (mRandomDatas != null) {

                    try {
                        List<BookBean> recommentDatas = null;
                        if (spanCount == 3) {
                            if (num == 0 && mRandomDatas.size() > 6) {
                                recommentDatas = mRandomDatas.subList(0, 6);
                            } else if (num == 1 && mRandomDatas.size() > 12) {
                                recommentDatas = mRandomDatas.subList(6, 12);
                            } else if (num == 2 && mRandomDatas.size() > 18) {
                                recommentDatas = mRandomDatas.subList(12, 18);
                            } else if (num == 3 && mRandomDatas.size() > 24) {
                                recommentDatas = mRandomDatas.subList(18, 24);
                            } else if (num == 4 && mRandomDatas.size() > 30) {
                                recommentDatas = mRandomDatas.subList(24, 30);
                            }
                            // num advances before the empty check, so a window that lacks items is
                            // skipped and the next tap tries the next one. With 4 columns the
                            // cycle has three windows of eight.
                            num++;
                            if (num >= 5) {
                                num = 0;
                            }
                        } else {
                            if (num == 0 && mRandomDatas.size() > 8) {
                                recommentDatas = mRandomDatas.subList(0, 8);
                            } else if (num == 1 && mRandomDatas.size() > 16) {
                                recommentDatas = mRandomDatas.subList(8, 16);
                            } else if (num == 2 && mRandomDatas.size() > 24) {
                                recommentDatas = mRandomDatas.subList(16, 24);
                            }
                            num++;
                            if (num >= 3) {
                                num = 0;
                            }
                        }
                        if (recommentDatas == null || recommentDatas.isEmpty()) {
                            return;
                        }
                        // The window is copied into recommentDatas2 because subList returns a view
                        // of mRandomDatas rather than a new list.
                        recommentDatas2.clear();
                        recommentDatas2.addAll(recommentDatas);

                        mAdapter2.notifyDataSetChanged();

                        // Spins the refresh icon once per change with a linear interpolator;
                        // clearAnimation first drops any spin still running.
                        Animation animation = AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.rotate_anim);
                        LinearInterpolator interpolator = new LinearInterpolator();//设置匀速旋转
                        animation.setInterpolator(interpolator);
                        ivChange.clearAnimation();
                        ivChange.setAnimation(animation);
                        ivChange.startAnimation(animation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        // Local books take their name and chapter from ReadListenerManager's static fields and use
        // a fixed cover. initAnimator runs here because, for them, getBookChapterSuccess is never
        // reached.
        if (ReadListenerManager.isLocalBook) {
            tvBookName.setText("" + ReadListenerManager.mBookName);
            tvChapterName.setText("" + ReadListenerManager.mChapterName);

            GlideUtil.loadCirclePicListenLocal(R.mipmap.txt_book_image, ivCover);
            gone(tvAuthor);
            initAnimator();
            // isFloatViewShow false means playback has not started for this session yet. If the
            // TTS engine initialised, the activity's preloaded text plays from startId, and the
            // flag is set so re-entering the page restores rather than restarts.
            if (!ReadListenerManager.isFloatViewShow) {
                if (ReadListenerManager.isTtsInitStatus) {
                    String playChapterContent = readListenerActivity.playChapterContent;
                    if (!TextUtils.isEmpty(playChapterContent)) {
                        LogUtils.e("Fragment 获取内容成功， 开始播放 970");
                        ReadListenerManager.getInstance().playerChapterContent(playChapterContent, readListenerActivity.startId);
                        ReadListenerManager.isFloatViewShow = true;
                        ReadListenerManager.isPlay = true;
                        playMusic();
                    }
                } else {
                    ToastUtils.showShort("听书插件初始化失败！（991）");
                }
            } else {
                // On re-entry the cover and needle are set to match isPlay. The 1 ms duration
                // makes the needle snap into place instead of swinging.
                if (ReadListenerManager.isPlay) {
                    mAnimator.start();
                    mState = STATE_PLAYING;
                    ivDisoControl2.setBackgroundResource(R.mipmap.read_listener_control_4);
                    disoGanON(1);
                } else {
                    disoGanOFF(1);
                }
            }
        } else {
            visible(tvAuthor);
        }
        // Loads the bookmark at the end of setup, on an io thread with the result on the main
        // thread. A shelved bookmark refreshes its last-read time and supplies mChapterId.
        Single.create(new SingleOnSubscribe<BookMarkModel>() {
            @Override
            public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                BookMarkModel markModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                if (markModel != null) {
                    emitter.onSuccess(markModel);
                } else {
                    emitter.onError(null);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<BookMarkModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BookMarkModel bookMarkModel) {
                        // tvBookShelf is null when the view is gone before the query finishes; the
                        // result is then dropped.
                        if (tvBookShelf == null) {
                            return;
                        }
                        ReadPlayingFragment.this.bookMarkModel = bookMarkModel;
                        if (bookMarkModel != null && !"a".equals(bookMarkModel.getWord())) {
                            bookMarkModel.setLastRead(TimeUtils.getNowString());
                            LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(bookMarkModel);
                            tvBookShelf.setText(R.string.text20149);
                            tvBookShelf.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                            ivBookShelfImg.setBackgroundResource(R.mipmap.read_listener_jrjs_off);
                            mChapterId = bookMarkModel.getChapterId();
                        } else {
                            tvBookShelf.setText(R.string.wy_file_add_shelf);
                        }
                    }

                    // The error path covers "no bookmark", since the Single signals an error when
                    // the lookup returns null.
                    @Override
                    public void onError(Throwable e) {
                        if (tvBookShelf != null) {
                            tvBookShelf.setText("加入书架");
                        }
                    }
                });
    }

    /**
     * true gives the light background, icon and grey text; false the red background and white
     * text. It returns early when the views are unbound or the activity is finishing, as event and
     * callback paths can arrive late.
     */
    private void changeMorePlayState(boolean b) {
        if (llMorePlay == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (b) {
            llMorePlay.setBackgroundResource(R.drawable.bg_btn_fefefe_radius_50);
            imgMoreDy.setBackgroundResource(R.mipmap.read_listener_more_play_9);
            tvMoreDy.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
        } else {
            llMorePlay.setBackgroundResource(R.drawable.shape_bg_ff5151_50);
            imgMoreDy.setBackgroundResource(R.mipmap.read_listener_more_play_9_night);
            tvMoreDy.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
        }
    }

    /**
     * Minimum width of the subscribe and shelf buttons grows in steps of 15 dp per 100 px of
     * screen width above 840. At 1080 px: (1080 - 840) / 100 = 2, so 30 dp. At 800 px the quotient
     * truncates to 0 and is raised to 1, giving 15 dp.
     */
    private void setViewWidth(int screenWidth) {
        int i = 0;
        i = (screenWidth - 840) / 100;
        if (i <= 0) {
            i = 1;
        }
        int w = 15 * i;
        // The cap is compared in pixels (dp2px of 120) but w is converted to pixels again below,
        // so it acts on the dp count.
        if (w > ScreenUtils.dp2px(mActivity, 120)) {
            w = ScreenUtils.dp2px(mActivity, 120);
        }
        LogUtils.e("screenWidth = " + screenWidth + "  i = " + i + " width = " + w);
        llSub.setMinimumWidth(ScreenUtils.dp2px(mActivity, w));
        llJoinBook.setMinimumWidth(ScreenUtils.dp2px(mActivity, w));
    }

    /**
     * Refreshes the speaker name from ReadListenerManager's current bean each time the page
     * returns, decoding it when it is Base64. Exceptions are printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            BdTtsBean ttsBean = ReadListenerManager.getInstance().getTtsBean();
            if (ttsBean != null) {
                this.ttsBean = ttsBean;
                String nname = ttsBean.getNname();
                if (!TextUtils.isEmpty(nname)) {
                    if (Base64Utils.isBase64(nname)) {
                        tvFyrName.setText("" + Base64Utils.getFromBASE64(nname));
                    } else {
                        tvFyrName.setText("" + nname);
                    }
                }
                ttsBean.getTtsType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter callback after getBookChapterFromWeb_New in checkBookState; it continues on the
     * same path as a bookmark without a VIP chapter.
     */
    @Override
    public void setChapterContentSuccess(BookBean bookBean, BookMarkModel bookMarkModel) {
        instillBookModelLogic(bookBean, bookMarkModel);
    }


    /**
     * A bookmark pointing at a VIP chapter (getVipChapter() == 1) first asks the presenter for
     * that chapter, which answers in setChapterContentSuccess. Other bookmarks, and none at all,
     * go straight to instillBookModelLogic.
     */
    private void checkBookState(BookBean bookBean, final BookMarkModel bookMarkModel) {

        if (bookMarkModel != null && bookMarkModel.getVipChapter() == 1) {
            presenter.getBookChapterFromWeb_New(StringUtils.stringToInt(bookMarkModel.getBookId()), bookMarkModel.getChapterId(), bookMarkModel, bookBean);
        } else {
            instillBookModelLogic(bookBean, bookMarkModel);
        }
    }

    /**
     * Switches the player to a tapped recommended book. The bookmark is written on the calling
     * thread, re-read on an io thread, marked as shelved, and ReadListenerManager is then pointed
     * at the new network book.
     */
    private void instillBookModelLogic(final BookBean bookBean, BookMarkModel bookMarkModel) {
        LitepaldbUtils.getInstance().insertBookMark(bookBean, 0, bookMarkModel);
        Single.create(new SingleOnSubscribe<BookMarkModel>() {
            @Override
            public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                BookMarkModel bookmarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookBean.getId());
                emitter.onSuccess(bookmarkModel);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<BookMarkModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BookMarkModel model) {
                        if (model != null) {
                            model.setIsAddBookShelf(true);
                            LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(model);
                        }

                        ReadListenerManager.mBookName = Base64Utils.getFromBASE64(bookBean.getName());
                        ReadListenerManager.isLocalBook = false;
                        // The local chapter list is emptied because the new book is a network book
                        // and isLocalBook was just set to false.
                        if (ReadListenerManager.getInstance().getmLocalChapterList() != null) {
                            ReadListenerManager.getInstance().getmLocalChapterList().clear();
                        }
                        presenter.getTTsJson();
                        ReadListenerManager.mDupl_tts_s = bookBean.getDupl_tts_s();
                        // startReadListenerActivity is passed the new book id with null, -1 and
                        // false, then ReadPlayingChangeEvent(2) is posted on EventBus.
                        ReadListenerManager.getInstance().startReadListenerActivity(bookBean.getId(), null, -1, false);
                        EventBus.getDefault().post(new ReadPlayingChangeEvent(2));
                        SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "听过本书的人还在听", "跳转到听书播放页", 300, 1, bookBean.getId(), model.getChapterId() + "", 1, bookBean.getPc_id(), bookBean.getSc_id());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Formats milliseconds as minutes:seconds without wrapping at an hour. Seconds are rounded,
     * not truncated: 65,600 ms gives minute 1, remainder 5600, which rounds to 6, so "01:06";
     * 5,400,000 ms gives "90:00".
     */
    public String timeParse(long duration) {
        String time = "";
        long minute = duration / 60000;
        long seconds = duration % 60000;
        long second = Math.round((float) seconds / 1000);

        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";

        if (second < 10) {
            time += "0";
        }
        time += second;

        return time;
    }

    /**
     * Network books request the chapter list (local database first), the details and the related
     * books for this id. Local books request related books with an empty id. Both request the
     * audio album list.
     */
    @Override
    public void fetchData() {
        if (!ReadListenerManager.isLocalBook) {
            getBookChapterList(false, null);
            presenter.getBookDetail(mBookId, 0, 0);
            presenter.getRelevantListPage(mBookId, "1", 0);
        } else {
            presenter.getRelevantListPage( "", "1", 0);
        }
        presenter.getMp3Book(0);
    }

    /**
     * Builder of the dialog currently shown; item taps dismiss through it. Each showControlDialog
     * call replaces it.
     */
    private BaseDialog.Builder builder;

    /**
     * Builds and shows the bottom settings dialog. i selects the content (1 timer, 2 speed, 3
     * speaker, 4 pitch). The captured i also decides what the row labels show and what an item tap
     * does.
     */
    private void showControlDialog(final int i) {

        // mControlList is refilled on every open and the adapter uses it directly, so the check
        // marks reflect the stored settings rather than the last dialog's state.
        if (mControlList == null) {
            mControlList = new ArrayList<>();
        }
        mControlList.clear();

        if (i == 1) {
            if (mTimingList == null || mTimingList.isEmpty()) {
                mTimingList = new ArrayList<>();
                mTimingList.add(new ReadListenCheck(true, "未定时", 0));
                mTimingList.add(new ReadListenCheck(false, "15分钟", 15));
                mTimingList.add(new ReadListenCheck(false, "30分钟", 30));
                mTimingList.add(new ReadListenCheck(false, "60分钟", 60));
                mTimingList.add(new ReadListenCheck(false, "90分钟", 90));
                // Debug builds get an extra one-minute timer option.
                if (AppUtils.isApkInDebug()) {
                    mTimingList.add(new ReadListenCheck(false, "1分钟", 1));
                }
            }
            // Checks the option whose minute value equals the active timingTime; for example, with
            // no timer set, 0 matches "未定时".
            for (ReadListenCheck t : mTimingList) {
                if (ReadListenerManager.timingTime == t.getValue()) {
                    t.setChecked(true);
                } else {
                    t.setChecked(false);
                }
            }
            mControlList.addAll(mTimingList);
        } else if (i == 2) {
            // Speed levels 3 to 13. The true flag on 7 is overwritten by the loop below, which
            // checks the level equal to the stored string, e.g. "8" checks "标准". A stored value
            // matching no level leaves nothing checked.
            if (mSpeedList == null || mSpeedList.isEmpty()) {
                mSpeedList = new ArrayList<>();
                mSpeedList.add(new ReadListenCheck(false, "最慢", 3));
                mSpeedList.add(new ReadListenCheck(false, "慢", 4));
                mSpeedList.add(new ReadListenCheck(false, "较慢x", 5));
                mSpeedList.add(new ReadListenCheck(false, "较慢", 6));
                mSpeedList.add(new ReadListenCheck(true, "稍慢", 7));
                mSpeedList.add(new ReadListenCheck(false, "标准", 8));
                mSpeedList.add(new ReadListenCheck(false, "稍快", 9));
                mSpeedList.add(new ReadListenCheck(false, "较快", 10));
                mSpeedList.add(new ReadListenCheck(false, "较快x", 11));
                mSpeedList.add(new ReadListenCheck(false, "快", 12));
                mSpeedList.add(new ReadListenCheck(false, "最快", 13));
            }
            // Uses the stored speed level, falling back to ReadListenerManager's current value
            // when none has been stored.
            String s = SPUtils.getInstance().getString("bdtts_speak_progress", ReadListenerManager.getInstance().getBdtts_speak_progress());

            for (ReadListenCheck t : mSpeedList) {
                if (("" + t.getValue()).equals(s)) {
                    t.setChecked(true);
                } else {
                    t.setChecked(false);
                }
            }
            mControlList.addAll(mSpeedList);
        } else if (i == 3) {
            // Both speaker lists are rebuilt when either is null or empty. The JSON comes from
            // preferences, with a built-in default list used when nothing is stored.
            if (mFayinrenList == null || mFayinrenList.isEmpty() || mFayinrenList_online == null || mFayinrenList_online.isEmpty()) {
                mFayinrenList = new ArrayList<>();
                mFayinrenList_online = new ArrayList<>();
                String ttsJson = SPUtils.getInstance().getString("tts_json_v460_xf", "{\n" +
                        "    \"code\": 200,\n" +
                        "    \"data\": [\n" +
                        "        {\n" +
                        "            \"key\": \"1\",\n" +
                        "            \"model\": \"common.jet\",\n" +
                        "            \"name\": \"5q2m5L6g55S35aOw\",\n" +
                        "            \"nname\": \"武侠男声\",\n" +
                        "            \"ttsType\": 2,\n" +
                        "            \"url\": \"1\",\n" +
                        "            \"value\": \"5aWz\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"7\",\n" +
                        "            \"model\": \"common.jet\",\n" +
                        "            \"name\": \"55Sc576O5aWz5aOw\",\n" +
                        "            \"nname\": \"甜美女声\",\n" +
                        "            \"ttsType\": 2,\n" +
                        "            \"url\": \"7\",\n" +
                        "            \"value\": \"5aWz\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiao_yao_v460\",\n" +
                        "            \"model\": \"bd_etts_text_txt_all.dat\",\n" +
                        "            \"name\": \"5Y2i6YCN6YGl\",\n" +
                        "            \"url\": \"bd_etts_xiao_yao.dat\",\n" +
                        "            \"value\": \"55S3\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiao_yu_v460\",\n" +
                        "            \"model\": \"bd_etts_text_txt_all.dat\",\n" +
                        "            \"name\": \"5Y2i5bCP5a6H\",\n" +
                        "            \"url\": \"bd_etts_xiao_yu.dat\",\n" +
                        "            \"value\": \"55S3\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"bo_wen_v460\",\n" +
                        "            \"model\": \"bd_etts_text_txt_all.dat\",\n" +
                        "            \"name\": \"5Y2i5Y2a5paH\",\n" +
                        "            \"url\": \"bd_etts_bo_wen.dat\",\n" +
                        "            \"value\": \"55S3\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiaowei\",\n" +
                        "            \"model\": \"common.jet\",\n" +
                        "            \"name\": \"5Y2i5bCP6a2P\",\n" +
                        "            \"nname\": \"小魏\",\n" +
                        "            \"ttsType\": 1,\n" +
                        "            \"url\": \"xiaowei.jet\",\n" +
                        "            \"value\": \"55S3\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiaohou\",\n" +
                        "            \"model\": \"common.jet\",\n" +
                        "            \"name\": \"5Y2i5bCP6aOe\",\n" +
                        "            \"nname\": \"逍遥子\",\n" +
                        "            \"ttsType\": 1,\n" +
                        "            \"url\": \"xiaohou.jet\",\n" +
                        "            \"value\": \"55S3\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiaozhang\",\n" +
                        "            \"model\": \"common.jet\",\n" +
                        "            \"name\": \"5Y2i5bCP5Yia\",\n" +
                        "            \"nname\": \"刚哥\",\n" +
                        "            \"ttsType\": 1,\n" +
                        "            \"url\": \"xiaozhang.jet\",\n" +
                        "            \"value\": \"55S3\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiao_meng_v460\",\n" +
                        "            \"model\": \"bd_etts_text_txt_all.dat\",\n" +
                        "            \"name\": \"5Y2i5bCP6JCM\",\n" +
                        "            \"url\": \"bd_etts_xiao_meng.dat\",\n" +
                        "            \"value\": \"5aWz\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiao_jiao_v460\",\n" +
                        "            \"model\": \"bd_etts_text_txt_all.dat\",\n" +
                        "            \"name\": \"5Y2i5bCP5aiH\",\n" +
                        "            \"url\": \"bd_etts_xiao_jiao.dat\",\n" +
                        "            \"value\": \"5aWz\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiao_lu_v460\",\n" +
                        "            \"model\": \"bd_etts_text_txt_all.dat\",\n" +
                        "            \"name\": \"5Y2i5bCP6bm/\",\n" +
                        "            \"url\": \"bd_etts_xiao_lu.dat\",\n" +
                        "            \"value\": \"5aWz\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"yifei\",\n" +
                        "            \"model\": \"common.jet\",\n" +
                        "            \"name\": \"5Y2i5bCP576O\",\n" +
                        "            \"nname\": \"卢小美\",\n" +
                        "            \"ttsType\": 1,\n" +
                        "            \"url\": \"yifei.jet\",\n" +
                        "            \"value\": \"5aWz\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiaoyuan\",\n" +
                        "            \"model\": \"common.jet\",\n" +
                        "            \"name\": \"5Y2i5bCP5py1\",\n" +
                        "            \"nname\": \"卢小朵\",\n" +
                        "            \"ttsType\": 1,\n" +
                        "            \"url\": \"xiaoyuan.jet\",\n" +
                        "            \"value\": \"5aWz\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"key\": \"xiao_tai_v460\",\n" +
                        "            \"model\": \"bd_etts_text_txt_all.dat\",\n" +
                        "            \"name\": \"5Y2i5bCP5Y+w\",\n" +
                        "            \"url\": \"bd_etts_xiao_tai.dat\",\n" +
                        "            \"value\": \"5aWz\"\n" +
                        "        }\n" +
                        "    ],\n" +
                        "    \"enmode\": 0,\n" +
                        "    \"msg\": \"\"\n" +
                        "}");

                if (AppUtils.isApkInDebug()) {
                    LogUtils.e(TAG + "TTS 发音人 json = " + ttsJson);
                }

                Gson gson = new Gson();
                // Each entry is split by ttsType: 0 and 1 go to the offline list, 2 to the online
                // list. value and name are Base64-decoded before being stored on the
                // ReadListenCheck.
                BdTtsSpeecBean bean = gson.fromJson(ttsJson, BdTtsSpeecBean.class);
                List<BdTtsSpeecBean.DataBean> data = bean.getData();

                for (BdTtsSpeecBean.DataBean dataBean : data) {
                    String name = Base64Utils.getFromBASE64(dataBean.getValue());
                    String name_real = Base64Utils.getFromBASE64(dataBean.getName());
                    String key = dataBean.getKey();
                    String url = dataBean.getUrl();
                    String model = dataBean.getModel();
                    int ttsType = dataBean.getTtsType(); //0、1-离线发音人，2-在线发音人
                    if (ttsType == 0 || ttsType == 1) {
                        mFayinrenList.add(new ReadListenCheck(false, name_real, url, name, key, model, ttsType));
                    }
                    if (ttsType == 2) {
                        mFayinrenList_online.add(new ReadListenCheck(false, name_real, url, name, key, model, ttsType));
                    }
                }

            }

            // The selected key is the stored voice, falling back to the offlineVoice field; a
            // current tts bean from ReadListenerManager overrides both. At most one entry per list
            // matches, as they are compared by key.
            String offlineVoice = SPUtils.getInstance().getString("offlineVoice", this.offlineVoice);
            ttsBean = ReadListenerManager.getInstance().getTtsBean();
            if (ttsBean != null) {
                offlineVoice = ttsBean.getKey();
            }


            for (ReadListenCheck t : mFayinrenList_online) {
                if (t.getFyr_key().equals(offlineVoice)) {
                    t.setChecked(true);
                } else {
                    t.setChecked(false);
                }
            }

            for (ReadListenCheck t : mFayinrenList) {
                if (t.getFyr_key().equals(offlineVoice)) {
                    t.setChecked(true);
                } else {
                    t.setChecked(false);
                }
            }
            // Only offline speakers go into mControlList; the online ones are shown in the header
            // grid added further down.
            mControlList.addAll(mFayinrenList);
        } else if (i == 4) {
            // Pitch levels 1 to 8; like the speed list, the true flag on "标准" is replaced by the
            // stored value check.
            if (mPitchList == null || mPitchList.isEmpty()) {
                mPitchList = new ArrayList<>();
                mPitchList.add(new ReadListenCheck(false, "低", 1));
                mPitchList.add(new ReadListenCheck(false, "较低", 2));
                mPitchList.add(new ReadListenCheck(false, "稍低", 3));
                mPitchList.add(new ReadListenCheck(true, "标准", 4));
                mPitchList.add(new ReadListenCheck(false, "稍高", 5));
                mPitchList.add(new ReadListenCheck(false, "较高", 6));
                mPitchList.add(new ReadListenCheck(false, "高", 7));
                mPitchList.add(new ReadListenCheck(false, "最高", 8));
            }
            String pitch = SPUtils.getInstance().getString("bdtts_speak_pitch", bdtts_speak_pitch);
            for (int j = 0; j < mPitchList.size(); j++) {
                ReadListenCheck t = mPitchList.get(j);
                if (("" + t.getValue()).equals(pitch)) {
                    t.setChecked(true);
                } else {
                    t.setChecked(false);
                }
            }
            mControlList.addAll(mPitchList);
        }

        // Inflated with a throwaway FrameLayout as parent so the root's layout params are built,
        // then attached to nothing. The speaker dialog gets a taller fixed height (dp_400).
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.dialog_read_playing_timing, new FrameLayout(AppUtils.getContext()), false);
        LinearLayout ll = view.findViewById(R.id.night_linear_layout);
        if (i == 3) {
            ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
            layoutParams.height = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_400);
        }
        ShapeLinearLayout sll = view.findViewById(R.id.sll);
        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, R.color.white, R.color.color_2d2d2d, sll);

        ImageView iv_type_img = view.findViewById(R.id.iv_type_img);
        TextView tv_type_name = view.findViewById(R.id.tv_type_name);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tv_type_name);
        TextView tv_dg = view.findViewById(R.id.tv_dg);
        // tv_dg is hidden for every type except pitch, which shows it again below.
        gone(tv_dg);

        if (i == 1) {
            tv_type_name.setText(getString(R.string.text20143));
            iv_type_img.setBackgroundResource(R.mipmap.read_listener_control_13);
        } else if (i == 2) {
            tv_type_name.setText(getString(R.string.text20142));
            iv_type_img.setBackgroundResource(R.mipmap.read_listener_control_19);
        } else if (i == 3) {
            tv_type_name.setText(getString(R.string.text20141));
            iv_type_img.setBackgroundResource(R.mipmap.read_listener_control_18);
        } else if (i == 4) {
            visible(tv_dg);
            tv_type_name.setText(getString(R.string.text1940));
            iv_type_img.setBackgroundResource(R.mipmap.read_listener_yd_tc);
        }

        // Local grid inside the dialog; it hides the field of the same name for the rest of this
        // method.
        RecyclerView recyclerView1 = view.findViewById(R.id.recyclerView);
        recyclerView1.setLayoutManager(new GridLayoutManager(AppUtils.getContext(), 3));
        recyclerView1.setHasFixedSize(true);
        readListenControlAdapter = new BaseQuickAdapter<ReadListenCheck, BaseViewHolder>(R.layout.item_read_listen_control_check, mControlList) {

            @Override
            protected void convert(BaseViewHolder holder, ReadListenCheck data) {
                TextView tvName = holder.getView(R.id.tv_name);
                if (i == 3) {
                    // Speaker rows append "-男声" when the decoded value equals "男"; other dialogs
                    // show the item's plain name.
                    if ("男".equals(data.getFyr_value())) {
                        tvName.setText(data.getFyr_name() + "-男声");
                    } else {
                        tvName.setText(data.getFyr_name());
                    }
                } else {
                    tvName.setText(data.getName());
                }
                if (data.isChecked()) {
                    tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
                    NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_ff5151_5, R.drawable.shape_ff5151_2d2d2d_4, tvName);
                } else {
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_cfcfcf, tvName);
                    NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_bottomdialog_btn_f6f6f6, R.drawable.shape_666666_4, tvName);
                }
            }
        };
        recyclerView1.setAdapter(readListenControlAdapter);

        // For the speaker dialog, the online speakers go into a separate grid inflated as the
        // adapter's header. Errors while building it are printed and the dialog opens without the
        // header.
        if (i == 3) {
            try {
                View headView = getLayoutInflater().inflate(R.layout.dialog_tts_speek_view, new FrameLayout(AppUtils.getContext()), false);
                TextView tv_tts_online = headView.findViewById(R.id.tv_tts_online);
                TextView tv_tts_offline = headView.findViewById(R.id.tv_tts_offline);
                TextView tv_line = headView.findViewById(R.id.tv_line);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_tts_online, tv_tts_offline);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e0e5e5, R.color.color_545454, tv_line);
                RecyclerView recyclerView = headView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(AppUtils.getContext(), 3));
                recyclerView.setHasFixedSize(true);
                TextView tv_tts_new = headView.findViewById(R.id.tv_tts_new);
                // A second badge inside the header stays visible until a speaker has been tapped
                // once.
                if (!SPUtils.getInstance().getBoolean("sp_new_tts_voice_2_20230419")) {
                    visible(tv_tts_new);
                } else {
                    gone(tv_tts_new);
                }
                readListenControlAdapter_online = new BaseQuickAdapter<ReadListenCheck, BaseViewHolder>(R.layout.item_read_listen_control_check, mFayinrenList_online) {

                    @Override
                    protected void convert(BaseViewHolder holder, ReadListenCheck data) {

                        try {
                            TextView tvName = holder.getView(R.id.tv_name);

                            if (i == 3) {
                                if ("男".equals(data.getFyr_value())) {
                                    tvName.setText(data.getFyr_name() + "-男声");
                                } else {
                                    tvName.setText(data.getFyr_name());
                                }
                            } else {
                                tvName.setText(data.getName());
                            }
                            if (data.isChecked()) {
                                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
                                NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_ff5151_5, R.drawable.shape_ff5151_2d2d2d_4, tvName);
                            } else {
                                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_cfcfcf, tvName);
                                NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.listen_bottomdialog_btn_f6f6f6, R.drawable.shape_666666_4, tvName);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                recyclerView.setAdapter(readListenControlAdapter_online);
                readListenControlAdapter.addHeaderView(headView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // One click listener serves all four dialog types and branches on the captured i; after
        // any branch the dialog is dismissed.
        readListenControlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (i == 1) {
                    for (ReadListenCheck t : mControlList) {
                        t.setChecked(false);
                    }
                    ReadListenCheck data = (ReadListenCheck) adapter.getItem(position);
                    data.setChecked(true);
                    adapter.notifyDataSetChanged();
                    int value = data.getValue();
                    // Stores the chosen minutes in the static timingTime and starts the timer. 0
                    // cancels and resets the label at once, since no tick will arrive to update
                    // it.
                    ReadListenerManager.timingTime = value;
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "定时", "" + value, 100,
                            12, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                    ReadListenerManager.getInstance().setTheTimer(data.getValue());
                    if (data.getValue() == 0) {
                        tvTiming.setText(getString(R.string.text20564));
                    }
                } else if (i == 2) {

                    // Changing speed re-splits the current chapter text, so with nothing loaded
                    // the change is refused before any check mark moves.
                    if (TextUtils.isEmpty(ReadListenerManager.getInstance().currentPlayChapterContent)) {
                        ToastUtils.showShort("切换语速失败");
                        return;
                    }


                    for (ReadListenCheck t : mControlList) {
                        t.setChecked(false);
                    }
                    ReadListenCheck data = (ReadListenCheck) adapter.getItem(position);
                    data.setChecked(true);
                    adapter.notifyDataSetChanged();
                    int progress = data.getValue();

                    SPUtils.getInstance().put("bdtts_speak_progress", "" + progress);

                    // Maps the speed level to a percent-style value and a rate multiplier, both
                    // stored in preferences. For example level 8 gives 58 and 1.2. Level 13
                    // matches no branch and keeps the defaults 100 and 2.0.
                    int voiceDispatch = 100;
                    float voiceSpeed = 2.0f;

                    if (progress == 3) {
                        voiceDispatch = 27;
                        voiceSpeed = 0.75f;
                    } else if (progress == 4) {
                        voiceDispatch = 33;
                        voiceSpeed = 0.85f;
                    } else if (progress == 5) {
                        voiceDispatch = 39;
                        voiceSpeed = 0.90f;
                    } else if (progress == 6) {
                        voiceDispatch = 45;
                        voiceSpeed = 0.95f;
                    } else if (progress == 7) {
                        voiceDispatch = 50;
                        voiceSpeed = 1.0f;
                    } else if (progress == 8) {
                        voiceDispatch = 58;
                        voiceSpeed = 1.2f;
                    } else if (progress == 9) {
                        voiceDispatch = 66;
                        voiceSpeed = 1.4f;
                    } else if (progress == 10) {
                        voiceDispatch = 74;
                        voiceSpeed = 1.5f;
                    } else if (progress == 11) {
                        voiceDispatch = 82;
                        voiceSpeed = 1.6f;
                    } else if (progress == 12) {
                        voiceDispatch = 90;
                        voiceSpeed = 1.8f;
                    }

                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "设置语速", "" + progress + "/" + voiceDispatch + "/" + voiceSpeed, 100,
                            13, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                    SPUtils.getInstance().put("iflytek_speed_preference", "" + voiceDispatch);
                    SPUtils.getInstance().put("iflytek_speed_preference_online", voiceSpeed);

                    if (AppUtils.isApkInDebug()) {
                        ToastUtils.showShort("语速 百度：" + progress + " , 讯飞off：" + voiceDispatch + " , 讯飞on：" + voiceSpeed);
                    }

                    // resetTts followed by splitChapterContent2 restarts speech with the new
                    // setting; isPlay is forced true so the restart is heard.
                    ReadListenerManager.getInstance().resetTts();
                    ReadListenerManager.getInstance().splitChapterContent2();
                    if (data.getValue() == 9) {
                        tvSpeed.setText("稍快");
                        SPUtils.getInstance().put(sp_tts_fyr_ys_name, "稍快");
                    } else {
                        tvSpeed.setText(data.getName());
                        SPUtils.getInstance().put(sp_tts_fyr_ys_name, data.getName());
                    }
                    ReadListenerManager.isPlay = true;
                    if (mState == STATE_STOP || mState == STATE_PAUSE) {
                        playMusic();
                    }

                } else if (i == 3) {
                    try {
                        //新版发音人列表见过
                        SPUtils.getInstance().put("sp_new_tts_voice_2_20230419", true);
                        // Before switching, a numeric voice key above 0 is kept under a separate
                        // preference, offlineVoice_vn plus a suffix, as the previous voice number.
                        String offlineVoice = SPUtils.getInstance().getString("offlineVoice", ReadPlayingFragment.this.offlineVoice);
                        int voice =  StringUtils.string2int(offlineVoice,-1);
                        if(voice > 0){
                            SPUtils.getInstance().put("offlineVoice_vn_20230418", voice);
                        }

                        // Copies the tapped entry into a fresh BdTtsBean. For an offline voice
                        // whose files are absent, switchSpeaker asks to download them, and this
                        // dialog is dismissed right after the call.
                        ReadListenCheck data = (ReadListenCheck) adapter.getItem(position);
                        BdTtsBean bdTtsBean = new BdTtsBean();
                        String check_full_name = data.getFyr_name();
                        bdTtsBean.setName(data.getFyr_name());
                        bdTtsBean.setValue(data.getFyr_value());
                        bdTtsBean.setKey(data.getFyr_key());
                        bdTtsBean.setModel(data.getFyr_model());
                        bdTtsBean.setUrl(data.getFyr_url());
                        bdTtsBean.setTtsType(data.getFyr_tts_type());
                        bdTtsBean.setModel(data.getFyr_model());

                        SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "朗读人", check_full_name, 100,
                                14, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                        switchSpeaker(bdTtsBean, false, offlineVoice, new ReadListenerManager.OnFyrSwitchListener() {
                            @Override
                            public void onFyrSwitchSuccess(BdTtsBean bean) {
                                // Runs only once switching succeeds: the new check mark, the
                                // button style, the name label and the stored key and name all
                                // change together.
                                for (ReadListenCheck t : mControlList) {
                                    t.setChecked(false);
                                }
                                data.setChecked(true);
                                adapter.notifyDataSetChanged();
                                changeMorePlayState("0".equals(bean.getKey()));
                                tvFyrName.setText(bean.getName());
                                String key = bean.getKey();
                                String name = bean.getName();
                                SPUtils.getInstance().put("offlineVoice", key);
                                SPUtils.getInstance().put(sp_tts_fyr_name, name);
                                ReadListenerManager.isPlay = true;
                                if (mState == STATE_STOP || mState == STATE_PAUSE) {
                                    playMusic();
                                }
                            }

                            @Override
                            public void onFyrSwitchFail() {
                                ToastUtils.showShort("下载发音人失败");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 4) {

                    for (ReadListenCheck t : mControlList) {
                        t.setChecked(false);
                    }
                    ReadListenCheck data = (ReadListenCheck) adapter.getItem(position);
                    data.setChecked(true);
                    adapter.notifyDataSetChanged();
                    int progress = data.getValue();
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "设置语调", "" + progress, 100,
                            18, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                    String name = data.getName();
                    tvPitch.setText("" + name);
                    SPUtils.getInstance().put("bdtts_speak_pitch_name_20230823", "" + name);
                    SPUtils.getInstance().put("bdtts_speak_pitch", "" + progress);

                    // Scales pitch to the 0 to 100 range: level 4 gives (int)(4 * 12.5) = 50,
                    // level 1 gives 12, level 8 gives 100.
                    SPUtils.getInstance().put("iflytek_pitch_preference", "" + (int) (progress * 12.5));

                    ReadListenerManager.getInstance().resetTts();
                    ReadListenerManager.getInstance().splitChapterContent2();
                    ReadListenerManager.isPlay = true;
                    if (mState == STATE_STOP || mState == STATE_PAUSE) {
                        playMusic();
                    }
                }

                if (builder != null) {
                    builder.dismiss();
                }

            }
        });
        // The online header grid has its own tap handler. It needs a network connection and a
        // non-".txt" book, and outside debug builds an entry whose url is "0" is refused when
        // getMultirole() is 0.
        if (readListenControlAdapter_online != null) {
            readListenControlAdapter_online.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    //新版发音人列表见过
                    SPUtils.getInstance().put("sp_new_tts_voice_2_20230419", true);

                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    if (!TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.mBookId.contains(".txt")) {
                        ToastUtils.showShort(getString(R.string.text10526));
                        return;
                    }
                    ReadListenCheck data = (ReadListenCheck) adapter.getItem(position);
                    String fyr_url = data.getFyr_url();
                    if (!AppUtils.isApkInDebug()) {
                        if ("0".equals(fyr_url)) {
                            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                            if (readListenerActivity != null) {
                                int multirole = readListenerActivity.getMultirole();
                                if (multirole == 0) {
                                    ToastUtils.showShort(getString(R.string.text10527));
                                    return;
                                }
                            }
                        }
                    }

                    String offlineVoice = SPUtils.getInstance().getString("offlineVoice", "1");

                    // Numeric keys above 0 are kept as the previous voice number, as in the
                    // offline handler; onlineVoiceChange is set before the switch.
                    int voice =  StringUtils.string2int(data.getFyr_key(),-1);
                    if(voice > 0){
                        SPUtils.getInstance().put("offlineVoice_vn_20230418", voice);
                    }
                    ReadListenerManager.getInstance().onlineVoiceChange = true;
                    BdTtsBean bdTtsBean = new BdTtsBean();
                    String check_full_name = data.getFyr_name();
                    bdTtsBean.setName(data.getFyr_name());
                    bdTtsBean.setValue(data.getFyr_value());
                    bdTtsBean.setKey(data.getFyr_key());
                    bdTtsBean.setModel(data.getFyr_model());
                    bdTtsBean.setUrl(fyr_url);
                    bdTtsBean.setTtsType(data.getFyr_tts_type());
                    bdTtsBean.setModel(data.getFyr_model());
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "朗读人", check_full_name, 100,
                            14, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                    switchSpeaker(bdTtsBean, false, offlineVoice, new ReadListenerManager.OnFyrSwitchListener() {
                        @Override
                        public void onFyrSwitchSuccess(BdTtsBean bean) {
                            for (ReadListenCheck t : mControlList) {
                                t.setChecked(false);
                            }
                            data.setChecked(true);
                            adapter.notifyDataSetChanged();
                            changeMorePlayState("0".equals(bean.getKey()));
                            tvFyrName.setText(bean.getName());
                            String key = bean.getKey();
                            String name = bean.getName();
                            SPUtils.getInstance().put("offlineVoice", key);
                            SPUtils.getInstance().put(sp_tts_fyr_name, name);
                            ReadListenerManager.isPlay = true;
                            if (mState == STATE_STOP || mState == STATE_PAUSE) {
                                playMusic();
                            }
                        }

                        @Override
                        public void onFyrSwitchFail() {
                            ToastUtils.showShort("下载发音人失败");
                        }
                    });

                    if (builder != null) {
                        builder.dismiss();
                    }

                }
            });
        }


        // Bottom-anchored dialog that closes on a tap outside, on the mask view (night_mode_view)
        // or on the close button.
        builder = new BaseDialog.Builder(getActivity())
                .setContentView(view)            // 设置 View 对象
                .setCancelable(true)             // 设置点击外部是否取消
                .setGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // 点击遮罩层后关闭对话框
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ll_close, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {

                    }
                });
        builder.show();
    }

    /**
     * Online voices (ttsType 2) load at once and report success synchronously. Offline voices need
     * a voice file (url) and a model file under the offline path; when both are readable they
     * load, otherwise the user is offered a download.
     */
    public void switchSpeaker(final BdTtsBean bean, boolean duplicated, String offlineVoice, final ReadListenerManager.OnFyrSwitchListener onFyrSwitchListener) {
        int ttsType = bean.getTtsType();
        if (ttsType == 2) {
            stopLodingDialog();
            ReadListenerManager.getInstance().loadModel(bean);
            bean.getKey();
            ReadListenerManager.getInstance().clearOnleBeanList();
            // clearOnleBeanList followed by bulkPlay(-1) is the sequence run after an online model
            // loads; the offline branch below only calls bulkPlay(-1).
            ReadListenerManager.getInstance().bulkPlay(-1);
            if (onFyrSwitchListener != null) {
                onFyrSwitchListener.onFyrSwitchSuccess(bean);
            }
            return;
        }

        String filePath = Constants.BAIDU_TTS_OFF_LINE_PATH + "/" + bean.getUrl();
        String filePat2 = bean.getModel();
        // An empty model name is filled in on the bean as well as locally, so the loaded bean
        // names the file that was checked: "common.jet" for type 1 and "bd_etts_text_txt_all.dat"
        // for other types.
        if (ttsType == 1) {
            if (TextUtils.isEmpty(filePat2)) {
                filePat2 = "common.jet";
                bean.setModel("common.jet");
            }
        } else {
            if (TextUtils.isEmpty(filePat2)) {
                filePat2 = "bd_etts_text_txt_all.dat";
                bean.setModel("bd_etts_text_txt_all.dat");
            }
        }
        filePat2 = Constants.BAIDU_TTS_OFF_LINE_PATH + "/" + filePat2;

        File file1 = new File(filePath);
        File file2 = new File(filePat2);

        // For example, key "xiaowei" with url "xiaowei.jet" and model "common.jet" needs both
        // files under the offline path to be readable.
        if (file1.canRead() && file2.canRead()) {
            stopLodingDialog();
            ReadListenerManager.getInstance().loadModel(bean);
            ReadListenerManager.getInstance().bulkPlay(-1);
            if (onFyrSwitchListener != null) {
                onFyrSwitchListener.onFyrSwitchSuccess(bean);
            }
        } else {
            // duplicated is true only on the retry after a download, so a failed second check
            // reports failure instead of offering the download again.
            if (duplicated) {
                stopLodingDialog();
                if (onFyrSwitchListener != null) {
                    onFyrSwitchListener.onFyrSwitchFail();
                }
                return;
            }
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showLong(AppUtils.getContext().getString(R.string.text560));
            } else {
                // With a network, a confirm dialog offers the download; on confirm a loading
                // dialog starts and downLodeTts takes over, reporting back to the same listener.
                String confirm = "发音人" + bean.getName() + "不存在，是否下载？";
                showMessageDialog().setMessage(confirm)
                        .setConfirmWeight(AppUtils.getContext().getString(R.string.bt_yes), 1)
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                startLodingDialog();
                                downLodeTts(bean, onFyrSwitchListener);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Downloads a voice archive named after the bean key, "xunfeitts/<key>_android.zip" for type 1
     * and "baidutts/baiduv460/<key>.zip" otherwise, into the offline folder as "<key>.zip", then
     * unzips it and retries switchSpeaker.
     */
    public void downLodeTts(BdTtsBean bean, final ReadListenerManager.OnFyrSwitchListener onFyrSwitchListener) {
        String key = bean.getKey();
        int type = bean.getTtsType();
        String baseURL = Constants.serverBase() + "baidutts/baiduv460/" + key + ".zip";
        if (type == 1) {
            baseURL = Constants.serverBase() + "xunfeitts/" + key + "_android.zip";
        } else {
            baseURL = Constants.serverBase() + "baidutts/baiduv460/" + key + ".zip";
        }
        // Kept as an effectively final copy so the anonymous callback can log the URL on failure.
        // The request is tagged "tts_offline", and onFinish cancels that tag.
        String finalBaseURL = baseURL;
        ((GetRequest) OkGo.get(baseURL).tag("tts_offline")).execute(new FileCallback(Constants.BAIDU_TTS_OFF_LINE_PATH, key + ".zip") {  //文件下载时，可以指定下载的文件目录和文件名
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<File> response) {
                String result = response.body().getPath();//文件下载成功，进行其他操作的代码
                try {
                    // The retry runs three seconds after the unzip call is made, on the threads
                    // RxUtils.toSimpleSingle chooses. With duplicated true, files that still
                    // aren't readable end in onFyrSwitchFail.
                    ZIP.AsyncUnZipFolder(result, Constants.BAIDU_TTS_OFF_LINE_PATH);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(3, TimeUnit.SECONDS)
                            .compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    switchSpeaker(bean, true, "", onFyrSwitchListener);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                } catch (Exception e) {
                    // An exception while unzipping or scheduling shows a toast; the loading dialog
                    // is not stopped on this path.
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1997));
                    e.printStackTrace();
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
            }


            // Download failure shows a toast, logs the error with the URL, stops the loading
            // dialog and reports failure to the listener.
            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                String progressMessage = "下载出错，请稍后重试！";
                ToastUtils.showShort(progressMessage);
                LogUtils.e("语音插件下载出错 ： " + response.getException(), finalBaseURL);
                stopLodingDialog();
                if (onFyrSwitchListener != null) {
                    onFyrSwitchListener.onFyrSwitchFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                OkGo.getInstance().cancelTag("tts_offline");
            }
        });
    }

    /**
     * Preference keys shared with ReadListenerManager and other screens; sp_tts_fyr_name and
     * sp_tts_offlineVoice are public static for that reason.
     */
    public static final String sp_tts_fyr_name = "sp_tts_fyr_name";
    private final String sp_tts_speakSpeeds = "bdtts_speak_progress";

    private final String sp_tts_speak_pitch = "bdtts_speak_pitch";
    private final String sp_tts_speak_pitch_name = "bdtts_speak_pitch_name_20230823";
    private String sp_tts_fyr_ys_name = "sp_tts_fyr_ys_name";
    public static final String sp_tts_offlineVoice = "offlineVoice";
    /**
     * Fallback voice key for the speaker dialogs when nothing is stored under "offlineVoice".
     */
    private String offlineVoice = "1";

    /**
     * One full turn of the cover every 20 seconds, repeating for ever at constant speed. Resets
     * mState to STATE_STOP, so the next playMusic call starts the animation from the beginning.
     */
    private void initAnimator() {
        mState = STATE_STOP;
        mAnimator = ObjectAnimator.ofFloat(rlRotate, "rotation", 0f, 360f);
        mAnimator.setDuration(20000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Kept in fields only so onDestroyView can cancel the last needle animation.
     */
    RotateAnimation disoGanOFFAnimation;
    RotateAnimation disoGanONAnimation;

    /**
     * Three-state toggle of the cover animation, the play button image and the needle: STOP
     * starts, PAUSE resumes, PLAYING pauses. It does not touch audio; callers change
     * ReadListenerManager first.
     */
    public void playMusic() {


        // Both guards cover calls that arrive before initAnimator or after onDestroyView has
        // cleared the animator and views.
        if (mAnimator == null) {
            return;
        }

        if (ivDisoControl2 == null) {
            return;
        }

        try {
            if (mState == STATE_STOP) {
                mAnimator.start();
                mState = STATE_PLAYING;
                ivDisoControl2.setBackgroundResource(R.mipmap.read_listener_control_4);
                disoGanON(1000);
            } else if (mState == STATE_PAUSE) {
                mAnimator.resume();
                mState = STATE_PLAYING;
                ivDisoControl2.setBackgroundResource(R.mipmap.read_listener_control_4);
                disoGanON(1000);
            } else if (mState == STATE_PLAYING) {
                mAnimator.pause();
                mState = STATE_PAUSE;
                ivDisoControl2.setBackgroundResource(R.mipmap.read_listener_control_1);
                disoGanOFF(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swings the needle from 0 to -15 degrees and holds it there (fillAfter). RotateAnimation with
     * only two angles pivots at the view's top-left corner.
     */
    private void disoGanOFF(long millis) {
        disoGanOFFAnimation = new RotateAnimation(0, -15);
        disoGanOFFAnimation.setDuration(millis);
        disoGanOFFAnimation.setFillAfter(true);
        disoGanOFFAnimation.setInterpolator(new LinearInterpolator());  //设置匀速旋转
        ivDisoGan.startAnimation(disoGanOFFAnimation);
    }

    /**
     * Reverse of disoGanOFF: swings the needle back from -15 to 0 degrees and holds it.
     */
    private void disoGanON(long millis) {
        disoGanONAnimation = new RotateAnimation(-15, 0);
        disoGanONAnimation.setDuration(millis);
        disoGanONAnimation.setFillAfter(true);
        disoGanONAnimation.setInterpolator(new LinearInterpolator());  //设置匀速旋转
        ivDisoGan.startAnimation(disoGanONAnimation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disoGanOFFAnimation != null) {
            disoGanOFFAnimation.cancel();
            disoGanOFFAnimation = null;
        }
        if (disoGanONAnimation != null) {
            disoGanONAnimation.cancel();
            disoGanONAnimation = null;
        }
        // The animator is nulled after cancelling, so later playMusic calls from timers or events
        // return early instead of touching a destroyed view.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onVisible() {

    }

    /**
     * 获取上一章内容，如果成功返回 1 ，失败返回 0，如果是第一章，返回 2，转为在线获取时返回 3
     *
     * @return
     */
    public int getPlayerPrevContent() {
        // Finds the chapter just before mChapterId by remembering the last entry passed before the
        // match. With ids [11, 12, 13] and mChapterId 13, preId is 12 and index 1, and the
        // bookmark then stores chapter position 2.
        if (mBookChapterList == null) {
            return 0;
        }
        int index = 0;
        int preId = -1;
        String preTitle = null;
        BookChapterDto preBean = null;
        for (int i = 0; i < mBookChapterList.size(); i++) {
            BookChapterDto bean = mBookChapterList.get(i);
            if (bean.getId() == mChapterId) {
                break;
            }
            preId = bean.getId();
            preTitle = bean.getName();
            index = i;
            preBean = bean;
        }

        if (preId != -1) {
            // Chapter text comes from the local cache first. When it is absent: offline returns 0,
            // online starts a fetch through subCurrentChapterInfo and returns 3, and
            // getBookContentSuccess plays the chapter later.
            ResponseMessageDto dto = ReadListenerManagerImpl.getInstance().getReadListnerChapterData(mBookId, preId);
            if (dto == null || TextUtils.isEmpty(dto.getContent())) {
                if (!NetworkUtil.isConnect(getContext())) {
                    return 0;
                } else {
                    if (preBean == null) {
                        return 0;
                    }
                    subCurrentChapterName = Base64Utils.getFromBASE64(preTitle);
                    subCurrentChapterInfo(preBean, false);

                    return 3;
                }

            }
            // Reaching cached text clears isAutoPlayFali, so the next play tap toggles playback
            // instead of retrying an automatic advance.
            ReadListenerManager.isAutoPlayFali = false;
            mChapterId = preId;
            preTitle = Base64Utils.getFromBASE64(preTitle);
            // The decoded chapter title is spoken first, followed by a newline and the chapter
            // body.
            String chapterContent = preTitle + "\n" + dto.getContent();
            if (tvChapterName != null) {
                tvChapterName.setText(preTitle);
            }
            ReadListenerManager.mChapterName = preTitle;
            ReadListenerManager.mChapterId = mChapterId;

            // Moves the bookmark to the start of the new chapter (page 0) so reading or listening
            // later resumes there.
            BookMarkModel byBookId = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
            if (byBookId != null) {
                byBookId.setPagePos(0);
                byBookId.setmCurChapterPos(index + 1);
                byBookId.setChapterId(mChapterId);
                LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(byBookId);
            }


            // Clears the queued online items before handing over the new text, starting from
            // offset 0; the catalogue fragment is then told which chapter is current.
            if (!TextUtils.isEmpty(chapterContent)) {
                ReadListenerManager.getInstance().clearOnleBeanList();
                ReadListenerManager.getInstance().playerChapterContent(chapterContent, 0);
            }
            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
            if (readListenerActivity.readCataloguePlayerFargment != null) {
                readListenerActivity.readCataloguePlayerFargment.setCurrentChapterId(mChapterId);
            }
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 获取下一章内容，如果成功返回 1 ，失败返回 0，如果是最后一章，返回 2，转为在线获取时返回 3
     *
     * @return
     */
    public int getPlayerNextContent() {
        // Walks the list until it passes mChapterId and takes the entry after it. With ids [11,
        // 12, 13] and mChapterId 12, nextId is 13 and index 2, so the bookmark stores position 3.
        // A current chapter that is last gives 2.
        if (mBookChapterList == null) {
            return 0;
        }

        int nextId = -1;
        int index = 0;
        String nextTitle = null;
        BookChapterDto nextBean = null;
        boolean isToNext = false;
        for (int i = 0; i < mBookChapterList.size(); i++) {
            BookChapterDto bean = mBookChapterList.get(i);
            if (bean.getId() == mChapterId) {
                isToNext = true;
                continue;
            }

            if (isToNext) {
                nextId = bean.getId();
                nextTitle = bean.getName();
                nextBean = bean;
                index = i;
                break;
            }
        }

        if (nextId != -1) {
            ResponseMessageDto dto = ReadListenerManagerImpl.getInstance().getReadListnerChapterData(mBookId, nextId);
            if (dto == null || TextUtils.isEmpty(dto.getContent())) {
                if (!NetworkUtil.isConnect(getContext())) {
                    return 0;
                } else {
                    if (nextBean == null) {
                        return 0;
                    }

                    nextTitle = Base64Utils.getFromBASE64(nextTitle);

                    subCurrentChapterName = nextTitle;
                    subCurrentChapterInfo(nextBean, false);

                    // When the next chapter isn't cached, a logged-in user also queues the
                    // download of 10 chapters starting from the current one.
                    String user_id = UserInfoWrapper.getInstance().getUserName();
                    if (!TextUtils.isEmpty(user_id)) {
                        downloadNextChapterInfo(1, mChapterId);
                    }
                    return 3;
                }
            }
            ReadListenerManager.isAutoPlayFali = false;
            mChapterId = nextId;
            nextTitle = Base64Utils.getFromBASE64(nextTitle);
            String content = nextTitle + "\n" + dto.getContent();

            if (tvChapterName != null) {
                tvChapterName.setText(nextTitle);
            }
            ReadListenerManager.mChapterName = nextTitle;
            ReadListenerManager.mChapterId = mChapterId;

            BookMarkModel byBookId = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
            if (byBookId != null) {
                byBookId.setPagePos(0);
                byBookId.setmCurChapterPos(index + 1);
                byBookId.setChapterId(mChapterId);
                LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(byBookId);
            }

            if (!TextUtils.isEmpty(content)) {
                ReadListenerManager.getInstance().clearOnleBeanList();
                ReadListenerManager.getInstance().playerChapterContent(content, 0);
            }
            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
            if (readListenerActivity.readCataloguePlayerFargment != null) {
                readListenerActivity.readCataloguePlayerFargment.setCurrentChapterId(mChapterId);
            }
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Plays chapterId from cache when possible. Otherwise it starts an online fetch with a loading
     * dialog. Returns false only when the chapter list is absent or the id is not in it.
     */
    public boolean getPlayerCurrentContent(int chapterId) {
        if (mBookChapterList == null) {
            return false;
        }
        ResponseMessageDto dto = ReadListenerManagerImpl.getInstance().getReadListnerChapterData(mBookId, chapterId);
        String content = null;
        // The spoken title is mChapterName, which getBookChapterSuccess sets before calling this.
        if (dto != null && !TextUtils.isEmpty(dto.getContent())) {
            content = mChapterName + "\n" + dto.getContent();
        }
        if (TextUtils.isEmpty(content)) {
            BookChapterDto curBean = null;
            String curTitle = null;
            for (BookChapterDto bean : mBookChapterList) {
                if (bean.getId() == chapterId) {
                    curTitle = bean.getName();
                    curBean = bean;
                    break;
                }
            }

            if (curBean == null) {
                return false;
            }

            // Logged-in users get 20 chapters queued from this one on both paths, whether or not
            // the text was cached.
            String user_id = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(user_id)) {
                downloadNextChapterInfo(2, chapterId);
            }
            subCurrentChapterName = Base64Utils.getFromBASE64(curTitle);
            subCurrentChapterInfo(curBean, false);
            startLodingDialog();

            return true;
        } else {
            ReadListenerManager.getInstance().clearOnleBeanList();
            ReadListenerManager.getInstance().playerChapterContent(content, 0);
            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
            if (readListenerActivity.readCataloguePlayerFargment != null) {
                readListenerActivity.readCataloguePlayerFargment.setCurrentChapterId(chapterId);
            }
            String user_id = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(user_id)) {
                downloadNextChapterInfo(2, chapterId);
            }
            return true;
        }
    }

    /**
     * 获取上一章内容，如果成功返回 1 ，否则返回 0，如果是第一章，返回 2
     *
     * @return
     */
    public int getPlayerPrevContentLocal() {
        // Local books mark the current chapter with isSelect. The loop keeps the last entry before
        // it, so a selected first chapter leaves curChapter null and returns 2.
        List<TxtChapter> list = ReadListenerManager.getInstance().getmLocalChapterList();
        if (list != null && list.size() >= 0) {
            TxtChapter curChapter = null;
            int index = 0;
            int curIndex = 0; //当前章节角标
            for (int i = 0; i < list.size(); i++) {
                TxtChapter bean = list.get(i);
                if (bean.isSelect()) {
                    break;
                }
                curChapter = bean;
                index = i;
                curIndex = index;
            }

            if (curChapter == null) {
                return 2;
            }

            // The local chapter text must be non-empty and the chapter must have a title,
            // otherwise 0 is returned and nothing changes.
            String chapterContent = ReadListenerManagerImpl.getInstance().getLocalChapterContent(curChapter, curIndex);
            if (!TextUtils.isEmpty(chapterContent) && !TextUtils.isEmpty(curChapter.getTitle())) {

                // For local books mChapterId stores the list position, e.g. 4 for the fifth
                // chapter, and the bookmark stores that position plus one.
                mChapterId = index;
                mChapterName = curChapter.getTitle();
                ReadListenerManager.mChapterId = mChapterId;
                ReadListenerManager.mChapterName = mChapterName;
                LogUtils.e("Fragment 获取内容成功， 开始播放 1894");
                ReadListenerManager.getInstance().playerChapterContent(chapterContent, 0);


                BookMarkModel byBookId = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                if (byBookId != null) {
                    byBookId.setPagePos(0);
                    byBookId.setmCurChapterPos(curIndex + 1);
                    byBookId.setChapterId(mChapterId);
                    LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(byBookId);
                }

                if (tvChapterName != null) {
                    tvChapterName.setText(mChapterName);
                }
                ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                if (readListenerActivity.readCataloguePlayerFargment != null) {
                    readListenerActivity.readCataloguePlayerFargment.setCurrentChapterId(mChapterId);
                }

                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取下一章内容，如果成功返回 1 ，否则返回 0，如果是最后一章，返回 2
     *
     * @return
     */
    public int getPlayerNextContentLocal() {
        // Takes the entry just after the selected one; a selected last chapter leaves nextChapter
        // null and returns 2. The rest mirrors getPlayerPrevContentLocal.
        List<TxtChapter> list = ReadListenerManager.getInstance().getmLocalChapterList();
        if (list != null && list.size() >= 0) {
            TxtChapter nextChapter = null;
            int index = 0;
            int curIndex = 0; //当前章节角标
            boolean isToNext = false;
            for (int i = 0; i < list.size(); i++) {
                TxtChapter bean = list.get(i);
                if (bean.isSelect()) {
                    isToNext = true;
                    continue;
                }

                if (isToNext) {
                    nextChapter = bean;
                    index = i;
                    curIndex = index;
                    break;
                }
            }

            if (nextChapter == null) {
                return 2;
            }

            String chapterContent = ReadListenerManagerImpl.getInstance().getLocalChapterContent(nextChapter, curIndex);
            if (!TextUtils.isEmpty(chapterContent) && !TextUtils.isEmpty(nextChapter.getTitle())) {

                mChapterId = index;
                mChapterName = nextChapter.getTitle();
                ReadListenerManager.mChapterId = mChapterId;
                ReadListenerManager.mChapterName = mChapterName;
                LogUtils.e("Fragment 获取内容成功， 开始播放 1948");
                ReadListenerManager.getInstance().playerChapterContent(chapterContent, 0);

                BookMarkModel byBookId = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                if (byBookId != null) {
                    byBookId.setPagePos(0);
                    byBookId.setmCurChapterPos(curIndex + 1);
                    byBookId.setChapterId(mChapterId);
                    LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(byBookId);
                }

                if (tvChapterName != null) {
                    tvChapterName.setText(mChapterName);
                }
                ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                if (readListenerActivity.readCataloguePlayerFargment != null) {
                    readListenerActivity.readCataloguePlayerFargment.setCurrentChapterId(mChapterId);
                }

                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Fills the header from the book details. Author names over 7 characters are cut to the first
     * 7 plus "...", so a 9-character name shows 7 characters and the dots.
     */
    @Override
    public void setBookDetail(BookDetailBean bookDetailBean) {
        stopLodingDialog();
        mBookName = Base64Utils.getFromBASE64(bookDetailBean.getName());
        tvBookName.setText("" + mBookName);
        String author = Base64Utils.getFromBASE64(bookDetailBean.getAuthor());
        if (!TextUtils.isEmpty(author)) {
            if (author.length() > 7) {
                tvAuthor.setText(author.substring(0, 7) + "...");
            } else {
                tvAuthor.setText(author);
            }
        }
        // The cover URL is also stored statically on ReadListenerManager, even when it is blank
        // and no image is loaded.
        ReadListenerManager.mBookCover = bookDetailBean.getCover();
        if (!StringUtils.isTrimEmpty(bookDetailBean.getCover())) {
            GlideUtil.loadCirclePicListen(bookDetailBean.getCover(), ivCover);
        }

        this.bookDetailBean = bookDetailBean;
    }

    @Override
    public void setOnError(int type, String msg) {
        stopLodingDialog();
        ToastUtils.showShort(msg);
    }

    /**
     * Codes 306, 10, 13 and 15 open the recharge reminder; any other code goes to the shared error
     * dialog. setOnCodeErrorNoFlag below applies the same rule.
     */
    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        int code = response.getCode();
        if (code == 306 || code == 10 || code == 13 || code == 15) {
            rechargeReminderDialog();
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);

        }
    }

    @Override
    public void setOnCodeErrorNoFlag(BaseResponse response) {
        stopLodingDialog();
        int code = response.getCode();
        if (code == 306 || code == 10 || code == 13 || code == 15) {
            rechargeReminderDialog();
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
        }
    }

    /**
     * One-way wrappers around the playMusic toggle: startPlayMusic only acts when stopped or
     * paused, stopPlayMusic only while playing.
     */
    public void startPlayMusic() {
        if (mState == STATE_STOP || mState == STATE_PAUSE) {
            playMusic();
        }
    }

    public void stopPlayMusic() {
        if (mState == STATE_PLAYING) {
            playMusic();
        }
    }

    /**
     * Let code outside this fragment update the chapter label and the tracked chapter id; neither
     * call starts playback.
     */
    public void setChapterName(String name) {
        if (tvChapterName != null) {
            tvChapterName.setText("" + name);
        }
    }

    public void setChapterId(int id) {
        mChapterId = id;
    }

    /**
     * Queues type * 10 chapters for download, starting with mCurChapterId itself. With ids 101 to
     * 130, current 105 and type 1, the ids sent are "105,106,...,114," with a trailing comma; an
     * id not in the list sends an empty string.
     */
    public void downloadNextChapterInfo(int type, int mCurChapterId) {
        SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "听书下载", (type * 10) + "章", 100100,
                1, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

        StringBuilder chapterIdsStringBuilder = new StringBuilder();
        int downloadNum = type * 10;
        boolean beforeLimit = false;
        int tempNum = 0;
        for (BookChapterDto bean : mBookChapterList) {
            if (bean.getId() == mCurChapterId) {
                beforeLimit = true;
            }
            if (!beforeLimit) {
                continue;
            }

            if (tempNum < downloadNum) {
                tempNum++;
                chapterIdsStringBuilder.append(bean.getId()).append(",");
            } else {
                break;
            }
        }
        // type 2 passes true as the third argument to the presenter and type 1 passes false.
        if (type == 2) {
            presenter.downloadBookChapter(mBookId, chapterIdsStringBuilder.toString(), true);
        } else {
            presenter.downloadBookChapter(mBookId, chapterIdsStringBuilder.toString(), false);
        }
    }

    /**
     * Fetches one chapter online. isSubAddShelf true means the result opens the reader; false
     * means it is played here, with a loading dialog shown meanwhile. The answer arrives in
     * getBookContentSuccess.
     */
    public void subCurrentChapterInfo(BookChapterDto bean, boolean isSubAddShelf) {
        if (bookChapterBean == null) {
            return;
        }
        String user_id = UserInfoWrapper.getInstance().getUserName();
        if (TextUtils.isEmpty(user_id)) {
            // A VIP chapter with no logged-in user sends the user to login and no request is made.
            if (bean.getVip() == 1) {
                SplashLoginActivity.startSplashLoginActivity(getContext(), false);
                return;
            }
        }
        if (!isSubAddShelf) {
            startLodingDialog();
        }
        presenter.getBookByChapterUrl(mBookId, bean, true, isSubAddShelf);
    }

    @Override
    public void getBookContentSuccess(ResponseMessageDto dto, boolean isSubAddShelf) {
        stopLodingDialog();
        // Reader path: builds a CollBookBean from bookChapterBean with the current chapter id,
        // finishes any open ReadActivity, opens a new one and closes this screen.
        if (isSubAddShelf) {
            bookChapterBean.setVols(null);
            BookBean bookBean = bookChapterBean;
            CollBookBean collBookBean = new CollBookBean();
            collBookBean.setTitle(Base64Utils.getFromBASE64(bookBean.getName()));
            collBookBean.set_id(bookBean.getId());
            collBookBean.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
            collBookBean.setBookImg(bookBean.getCover());

            collBookBean.setLastChapterId(ReadListenerManager.mChapterId);
            collBookBean.setLocal(false);
            collBookBean.setN_LastUpdateTime(bookBean.getUpdate());

            if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                PageLoader.isShowBookDeatil = true;
            } else {
                PageLoader.isShowBookDeatil = false;
            }

            ActivityManager.getInstance().finishActivity(ReadActivity.class);
            ReadActivity.startReadActivity(getActivity(), collBookBean, bookBean);
            getActivity().finish();

        } else {
            // Playback path: the fetched chapter becomes current here and in ReadListenerManager.
            // Its text is read back from the local cache, where the fetch is expected to have
            // stored it, with the title put in front.
            tvChapterName.setText(subCurrentChapterName);
            mChapterId = dto.getId();
            mChapterName = subCurrentChapterName;
            ReadListenerManager.mChapterId = mChapterId;
            ReadListenerManager.mChapterName = subCurrentChapterName;
            dto = ReadListenerManagerImpl.getInstance().getReadListnerChapterData(mBookId, mChapterId);
            if (dto != null && !TextUtils.isEmpty(dto.getContent()) && !TextUtils.isEmpty(subCurrentChapterName)) {
                subCurrentChapterContent = subCurrentChapterName + "\n" + dto.getContent();
            }
            ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
            if (readListenerActivity.readCataloguePlayerFargment != null) {
                readListenerActivity.readCataloguePlayerFargment.refreshChapterList(mChapterId);
            }
            // After queuing the text, isPlay is forced true and the animation is started only if
            // not already running.
            ReadListenerManager.getInstance().clearOnleBeanList();
            ReadListenerManager.getInstance().playerChapterContent(subCurrentChapterContent, 0);
            ReadListenerManager.isAutoPlayFali = false;
            ReadListenerManager.isPlay = true;
            startPlayMusic();
        }
    }

    /**
     * Loads the chapter list from the local database first and falls back to the presenter when
     * that can't be used. startReadActivity is passed through to getBookChapterSuccess.
     */
    public void getBookChapterList(boolean startReadActivity, String bookCityJson) {
        if (!TextUtils.isEmpty(mBookId) && mBookId.contains(".txt")) {
            return;
        }

        Observable
                .create(new ObservableOnSubscribe<BookChapterBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<BookChapterBean> emitter) throws Exception {
                        BookChapterBean dto = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).getBookInfoDto(mBookId);
                        // Offline, the cached record is used as is. Online, a rebate of 0 with no
                        // end time uses it; 100 with no end time refetches; 100 with an end time
                        // uses it only while the end time is later than now.
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            emitter.onNext(dto);
                        } else {
                            try {
                                float rebate = dto.getRebate();
                                String endtime = dto.getEndtime();
                                if (rebate == 0 && TextUtils.isEmpty(endtime)) {
                                    emitter.onNext(dto);
                                } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {
                                    emitter.onError(null);
                                } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                                    String dateNowString = TimeUtils.getNowString();
                                    boolean endTimeNowTime = TimeUtils.isDate2Bigger(endtime, dateNowString);
                                    if (endTimeNowTime) {
                                        emitter.onNext(dto);
                                    } else {
                                        emitter.onError(null);
                                    }
                                } else {
                                    emitter.onNext(dto);
                                }

                            } catch (Exception e) {
                                // Any exception while checking, such as a missing cached record,
                                // falls back to the server fetch through the error path.
                                emitter.onError(null);
                                e.printStackTrace();
                            }

                        }

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookChapterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread, so the loading dialog
                        // appears before the database work starts; getBookChapterSuccess hides it.
                        startLodingDialog();
                    }

                    @Override
                    public void onNext(BookChapterBean value) {
                        getBookChapterSuccess(value, startReadActivity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Online errors ask the presenter for the list, which answers in
                        // getBookChapterSuccess; offline errors only show the network toast.
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        } else {
                            presenter.getBookChapterList(mBookId, null, startReadActivity);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }


    /**
     * Presenter and database callback: stores the book, flattens the volumes into
     * mBookChapterList, settles mChapterId and bookChapterDto, then either opens the reader or
     * starts playing here.
     */
    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterBean, boolean startReadActivity) {

        // Returns when the host is finishing, as results can arrive after the page has closed.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        stopLodingDialog();

        this.bookChapterBean = bookChapterBean;

        List<ChapterAllInf> vols = bookChapterBean.getVols();
        if (mBookChapterList == null) {
            mBookChapterList = new ArrayList<>();
        }
        mBookChapterList.clear();
        for (ChapterAllInf inf : vols) {
            mBookChapterList.addAll(inf.getChapters());
        }

        // mChapterId 0 means no chapter has been chosen yet. The first chapter of the first volume
        // with type 1 is taken, else the first chapter of the first volume. Without any, the
        // method stops with a toast and nothing plays.
        if (mChapterId == 0) {
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf chapterAllInf = vols.get(i);
                int type = chapterAllInf.getType();
                if (type == 1) {
                    List<BookChapterDto> data = chapterAllInf.getChapters();
                    if (data != null && !data.isEmpty()) {
                        bookChapterDto = data.get(0);
                        mChapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }

            if (mChapterId == 0) {
                if (vols != null && !vols.isEmpty() && !vols.get(0).getChapters().isEmpty()) {
                    ChapterAllInf chapterAllInf = vols.get(0);
                    bookChapterDto = chapterAllInf.getChapters().get(0);
                    mChapterId = bookChapterDto.getId();
                }
            }

            if (bookChapterDto == null) {
                ToastUtils.showShort("获取数据失败，请关闭重试！");
                return;
            }
            // curIndex becomes the position after the chosen chapter: with ids [7, 8, 9] and
            // chapter 7 it is 1. That value is saved into an existing bookmark.
            int curIndex = 0;
            boolean isToNext = false;
            for (int i = 0; i < mBookChapterList.size(); i++) {
                BookChapterDto chapterDto = mBookChapterList.get(i);
                if (chapterDto.getId() == mChapterId) {
                    isToNext = true;
                    continue;
                }

                if (isToNext) {
                    curIndex = i;
                    break;
                }
            }
            if (bookMarkModel != null) {
                bookMarkModel.setMCurChapterPos(curIndex);
                LitepaldbUtils.getInstance().insertOrReplaceBookMark(bookMarkModel);
            }

        } else {

            // With a chapter already set, it is looked up in every volume; if not found, the first
            // chapter of the first volume is used.
            boolean isFindChapter = false;
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf chapterAllInf = vols.get(i);
                for (BookChapterDto bean : chapterAllInf.getChapters()) {
                    if (mChapterId == bean.getId()) {
                        bookChapterDto = bean;
                        isFindChapter = true;
                        break;
                    }
                }
                if (isFindChapter) {
                    break;
                }
            }

            if (bookChapterDto == null) {
                if (vols != null && !vols.isEmpty()) {
                    ChapterAllInf chapterAllInf = vols.get(0);
                    bookChapterDto = chapterAllInf.getChapters().get(0);
                    mChapterId = bookChapterDto.getId();
                }
            }

        }

        // The read-original path stops here and continues in subCurrentChapterInfo and
        // getBookContentSuccess.
        if (startReadActivity) {
            subCurrentChapterInfo(bookChapterDto, true);
            return;
        }


        // Without a bookmark, or when playback is already running (isFloatViewShow), the id and
        // name come from ReadListenerManager. Otherwise the chosen chapter's decoded name is used
        // and pushed to the manager.
        if (bookMarkModel == null) {
            mChapterId = ReadListenerManager.mChapterId;
            mChapterName = ReadListenerManager.mChapterName;
        } else {
            if (ReadListenerManager.isFloatViewShow) {
                mChapterName = ReadListenerManager.mChapterName;
                mChapterId = ReadListenerManager.mChapterId;
            } else {
                if (bookChapterDto != null) {
                    mChapterName = Base64Utils.getFromBASE64(bookChapterDto.getName());
                    ReadListenerManager.mChapterName = mChapterName;
                }
                ReadListenerManager.mChapterId = mChapterId;
            }
        }
        tvChapterName.setText("" + mChapterName);


        // initAnimator resets mState to STATE_STOP, so the branches below start from a stopped
        // cover.
        initAnimator();

        ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();

        // When playback was already running, only the catalogue and the animation are restored to
        // match isPlay.
        if (ReadListenerManager.isFloatViewShow) {
            if (readListenerActivity.readCataloguePlayerFargment != null) {
                readListenerActivity.readCataloguePlayerFargment.setCurrentChapterId(mChapterId);
            }

            if (ReadListenerManager.isPlay) {
                mAnimator.start();
                mState = STATE_PLAYING;
                ivDisoControl2.setBackgroundResource(R.mipmap.read_listener_control_4);
                disoGanON(1);
            } else {
                disoGanOFF(1);
            }
        } else {
            if (readListenerActivity.readCataloguePlayerFargment != null) {
                readListenerActivity.readCataloguePlayerFargment.setCurrentChapterId(mChapterId);
            }
            // First start: without preloaded text from the reader, the current chapter is loaded
            // or fetched; with it, the preloaded text plays from startId and 20 chapters are
            // queued for logged-in users.
            if (TextUtils.isEmpty(readListenerActivity.playChapterContent)) {
                boolean isSuccess = getPlayerCurrentContent(mChapterId);
                if (isSuccess) {
                    ReadListenerManager.isFloatViewShow = true;
                    ReadListenerManager.isPlay = true;
                    playMusic();
                } else {
                    ToastUtils.showShort("获取当前章节失败！");
                }
            } else {
                String user_id = UserInfoWrapper.getInstance().getUserName();
                if (!TextUtils.isEmpty(user_id)) {
                    downloadNextChapterInfo(2, mChapterId);
                }

                LogUtils.e("Fragment 获取内容成功， 开始播放 阅读页点击听书按钮开始播放触发 2343");
                ReadListenerManager.getInstance().playerChapterContent(readListenerActivity.playChapterContent, readListenerActivity.startId);
                ReadListenerManager.isFloatViewShow = true;

                ReadListenerManager.isPlay = true;
                playMusic();
            }
        }
    }


    /**
     * A null list leaves the current items in place; otherwise the contents are replaced in the
     * same list the adapter holds.
     */
    @Override
    public void getReadListenerMp3List(ArrayList<ReadListenerMp3Bean> datas) {
        if (datas != null) {
            if (recommentDatas1 == null) {
                recommentDatas1 = new ArrayList<>();
            }
            if (!recommentDatas1.isEmpty()) {
                recommentDatas1.clear();
            }
            recommentDatas1.addAll(datas);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fewer than six related books hides the whole section. Otherwise the full list goes into both
     * mRandomDatas and recommentDatas2, and the adapter shows only the first window.
     */
    @Override
    public void getRelevantListPageSuccess(List<BookBean> datas) {
        if (datas != null) {
            int len = 6;
            if (datas.size() >= len) {
                recyclerView2.setVisibility(View.VISIBLE);
                rlOtherListener.setVisibility(View.VISIBLE);

                if (mRandomDatas == null) {
                    mRandomDatas = new ArrayList<>();
                }
                if (!mRandomDatas.isEmpty()) {
                    mRandomDatas.clear();
                }
                mRandomDatas.addAll(datas);

                if (recommentDatas2 == null) {
                    recommentDatas2 = new ArrayList<>();
                }
                if (!recommentDatas2.isEmpty()) {
                    recommentDatas2.clear();
                }

                recommentDatas2.addAll(datas);
                if (mAdapter2 != null) {
                    mAdapter2.notifyDataSetChanged();
                }

            } else {
                recyclerView2.setVisibility(View.GONE);
                rlOtherListener.setVisibility(View.GONE);
            }
        } else {
            recyclerView2.setVisibility(View.GONE);
            rlOtherListener.setVisibility(View.GONE);
        }

    }

    /**
     * @param showDialog 是否提示自动下载
     */
    @Override
    public void setDownLoadChapterSuccess(boolean showDialog) {
        // The flag only decides whether the auto-download toast is shown; the catalogue is
        // refreshed in both cases.
        if (showDialog) {
            ToastUtils.showShort("为保证听书质量，听书自动下载20章");
        }
        ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
        if (readListenerActivity.readCataloguePlayerFargment != null) {
            readListenerActivity.readCataloguePlayerFargment.refreshChapterList(mChapterId);
        }
    }

    /**
     * Subscribes to Object, so every posted event type arrives here and is filtered by instanceof.
     * ThreadMode.MAIN delivers on the main thread, and exceptions are printed and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {

        try {
            // A posted BdTtsBean only restyles the multi-speaker button, highlighted when its key
            // is "0".
            if (event instanceof BdTtsBean) {
                BdTtsBean bean = (BdTtsBean) event;
                changeMorePlayState("0".equals(bean.getKey()));
            } else if (event instanceof FyrChangeEvent) {
                FyrChangeEvent fyrChangeEvent = (FyrChangeEvent) event;
                if (fyrChangeEvent != null) {
                    String fyrName = fyrChangeEvent.getFyrName();
                    if (!TextUtils.isEmpty(fyrName)) {
                        if (tvFyrName != null) {
                            tvFyrName.setText("" + fyrName);
                        }
                    }
                }

            } else if (event instanceof IflytekTtsChangeEvent) {
                // Type 1 closes the listener activity. Other types show the event's name, else the
                // stored name, else a fixed default, and reset the multi-speaker button style.
                IflytekTtsChangeEvent e = (IflytekTtsChangeEvent) event;
                if (e.getType() == 1) {
                    ReadListenerActivity readListenerActivity = (ReadListenerActivity) getActivity();
                    if (readListenerActivity != null) {
                        readListenerActivity.finish();
                    }
                    return;
                }
                String defValue = "武侠男声";
                String fyrName = e.getName();
                if (TextUtils.isEmpty(fyrName)) {
                    fyrName = SPUtils.getInstance().getString(sp_tts_fyr_name, defValue);
                }
                tvFyrName.setText("" + fyrName);
                changeMorePlayState(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string until setBookDetail has stored the details.
     */
    public String getIntro() {
        if (bookDetailBean != null) {
            return bookDetailBean.getIntro();
        }
        return "";
    }

    /**
     * Re-reads night mode and recolours labels and icons. Notifying both adapters makes convert
     * run again, since it sets the night-mode colour of each item name.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvBookName);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_b7b7b7, tvAuthor, tvChapterName);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_878787, tvTiming, tvSpeed, tvFyrName, tvPitch,tvDownload);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_cfcfcf, tvZrldtj, tvTgbsdrhzt);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.read_listener_control_2, R.mipmap.lastone_night, ivDisoControl1);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.read_listener_control_3, R.mipmap.nextone_night, ivDisoControl3);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.read_listener_control_5, R.mipmap.read_listener_control_5_night, imgDs);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.read_listener_control_6, R.mipmap.read_listener_control_6_night, imgYs);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.read_listener_control_7, R.mipmap.read_listener_control_7_night, imgFry);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.read_listener_control_8, R.mipmap.read_listener_control_8_night, imgPitch);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.read_listener_control_9, R.mipmap.read_listener_control_9_night, imgDy);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_cfcfcf, tvBookShelf, tvDy);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mAdapter2 != null) {
            mAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Passing true hides the multi-speaker button and false shows it; nothing happens if the view
     * is unbound.
     */
    public void setMorePlayerVisible(boolean isVisible) {
        if (llMorePlay != null) {
            llMorePlay.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }
    }
}
