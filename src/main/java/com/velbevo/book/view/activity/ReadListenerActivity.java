/*
 * Runs the listen-to-book screen. It has a two-page pager under a tab strip (playing page and
 * catalogue), a share button, and a bottom sheet for picking chapters to download as audio. On
 * start it loads book info from the local database or through the presenter, then fills the
 * catalogue tab title with the chapter count. Playback changes reach the two fragments through a
 * ReadListenerManager listener that is registered on every resume. The download flow runs
 * getDownLoadChapterList, showDownload, startDownload, subscribeBookSuccess, the batches in
 * stratLoading and downLoadSuccess, and finally startDownloadMp3. Fields such as downloads,
 * chapterFree, downNum and downLoadList carry state between these steps, so the order of calls
 * matters.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.DownloadTTSFirst;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.bean.SubLoadbookBean;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.ReadShowSubPageEvent;
import com.velbevo.book.event.SubSuccessUpdateCatalogEvent;
import com.velbevo.book.presenter.ReadListenerPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.adapter.DownloadTTSAdapter;
import com.velbevo.book.view.fragment.downloadmp3.TTSS2DownloadManager;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;
import com.velbevo.book.view.fragment.readlistener.ReadCataloguePlayerFargment;
import com.velbevo.book.view.fragment.readlistener.ReadPlayingFragment;
import com.velbevo.book.view.iview.IReadListenerView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IReadListenerView so the presenter's results land in the overrides below: chapter
 * list, download catalogue, subscription, content batches and errors.
 */
public class ReadListenerActivity extends SolvovexBaseFragmentActivity<IReadListenerView, ReadListenerPresenter> implements IReadListenerView {


    @BindView(R.id.header_left_im)
    ImageView headerLeftIm;
    @BindView(R.id.header_right_im)
    ImageView headerRightIm;
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator7;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_blur_image)
    ImageView ivBlurImage;
    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.sll_download)
    ShapeLinearLayout sllDownload;

    /**
     * Page label passed as the first argument of the application calls made from the header and
     * tab click handlers.
     */
    private String pageFlag = "阅读听书";
    /**
     * Backing array for the two tab labels. Index 1 holds the catalogue label with its chapter
     * count and is rewritten once the count is known.
     */
    private String[] titles;

    public ReadPlayingFragment readPlayingFragment;
    public ReadCataloguePlayerFargment readCataloguePlayerFargment;
    private Fragment[] fragments;
    private FragmentAdapter adatper;
    private CommonNavigator commonNavigator7;
    private String bookId;
    public String playChapterContent;//听书内容
    private ReadListenerManager.OnPlayMusicListener musicListener;
    /**
     * Launch extra read in getExtrasData; it is 0 when the intent did not carry it.
     */
    public int startId;
    /**
     * Lets onResume skip the play-state sync on the first resume, right after the fragments were
     * created.
     */
    boolean isFirstInto = true;
    boolean fluxSolvovexTag = true;
    public boolean isUpdateReadPage; //是否刷新阅读页面
    /**
     * Built lazily in finish with status 3 and reused by every later finish call.
     */
    ReadShowSubPageEvent readShowSubPageEvent;
    /**
     * Book info set by getBookChapterSuccess. The share button does nothing while this is still
     * null.
     */
    private BookChapterBean bookChapterBean;
    private String bookIntro;

    /**
     * Returns the value copied from the book info in getBookChapterSuccess, and 0 until that has
     * run.
     */
    public int getMultirole() {
        return multirole;
    }

    private int multirole;

    /**
     * Launches the screen with the four extras that getExtrasData reads back.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. Any exception during the launch
     * is only logged.
     */
    public static void start(Context context,
                             String bookId,
                             String playChapterContent,//听书内容
                             int startId,
                             boolean isUpdateReadPage) {
        try {
            Intent intent = new Intent(context, ReadListenerActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("playChapterContent", playChapterContent);
            intent.putExtra("startId", startId);
            intent.putExtra("isUpdateReadPage", isUpdateReadPage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("听书 ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {
        // Keys must match the ones written in start. Missing ints and booleans fall back to 0 and
        // false.
        bookId = savedInstanceState.getString("bookId");
        playChapterContent = savedInstanceState.getString("playChapterContent");
        startId = savedInstanceState.getInt("startId", 0);
        isUpdateReadPage = savedInstanceState.getBoolean("isUpdateReadPage", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks ActivityManager to finish tracked instances of this class before super.onCreate
        // sets up the new one.
        ActivityManager.getInstance().finishActivity(com.velbevo.book.view.activity.ReadListenerActivity.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public ReadListenerPresenter initPresenter() {
        return new ReadListenerPresenter();
    }


    @Override
    protected void onResume() {
        // super.onResume is wrapped so that a SecurityException from it is printed instead of
        // crashing, and the sync below still runs.
        try {
            super.onResume();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The first resume is skipped. On later resumes the play/stop button is realigned with
        // ReadListenerManager.isPlay, which can change while the screen is in the background.
        if (isFirstInto) {
            isFirstInto = false;
        } else {
            //处理 退出后再进来 按钮问题
            if (ReadListenerManager.isPlay) {
                if (readPlayingFragment != null) {
                    readPlayingFragment.startPlayMusic();
                }
            } else {
                if (readPlayingFragment != null) {
                    readPlayingFragment.stopPlayMusic();
                }
            }
        }
        // The listener object is built once and reused. It is handed to ReadListenerManager on
        // every resume.
        if (musicListener == null) {
            musicListener = new ReadListenerManager.OnPlayMusicListener() {
                @Override
                public void onUpdateFloatView() {
                    // Mirrors the manager's play flag onto the playing fragment's button whenever
                    // the manager asks for an update.
                    if (readPlayingFragment != null) {
                        if (ReadListenerManager.isPlay) {
                            readPlayingFragment.startPlayMusic();
                        } else {
                            readPlayingFragment.stopPlayMusic();
                        }
                    }
                }

                @Override
                public void onShowFloatView() {

                }

                @Override
                public void onCloseFloatView() {

                }

                @Override
                public void onAutoPlaySuccess(String chapterName, int chapterId) {
                    // When the manager moves on to another chapter, the playing page shows that
                    // chapter's name and id and the catalogue marks it.
                    if (readPlayingFragment != null) {
                        readPlayingFragment.setChapterName(chapterName);
                        readPlayingFragment.setChapterId(chapterId);
                    }
                    if (readCataloguePlayerFargment != null) {
                        readCataloguePlayerFargment.refreshChapterList(chapterId);
                    }
                }

                @Override
                public void onAutoPlayFail() {
                    if (readPlayingFragment != null) {
                        readPlayingFragment.stopPlayMusic();
                    }
                }

                @Override
                public void onAutoPlayFail(BaseResponse baseResponse) {
                    if (readPlayingFragment != null) {
                        readPlayingFragment.stopPlayMusic();
                    }
                    // Codes 306, 10, 13 and 15 open the recharge reminder; any other code goes to
                    // the shared error dialog. Unlike setOnCodeError, code 317 is not checked for
                    // a low-balance message here.
                    int code = baseResponse.getCode();
                    if (code == 306
                            || code == 10 || code == 13
                            || code == 15
                    ) {
                        rechargeReminderDialog(baseResponse);
                    } else {//显示错误信息
                        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
                    }
                }


            };
        }
        // Runs after the null check so the manager always receives the same listener instance,
        // which points at this activity's fragments.
        ReadListenerManager.getInstance().setOnPlayMusicListener(musicListener);

    }

    @Override
    public void initView() {
        // From API 23 on, if the app is not exempt from battery optimization, the system prompt to
        // exempt it is opened. A failure to start that prompt is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) AppUtils.getContext().getSystemService(Context.POWER_SERVICE);
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(AppUtils.getContext().getPackageName());
            if (!isIgnoring) {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + AppUtils.getContext().getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        headerLeftIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex(pageFlag, "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        // HookDoubleClick wraps the share handler. Sharing needs a network connection and the book
        // info loaded by getBookChapterSuccess.
        headerRightIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //系统网络
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // An empty intro falls back to a generic string resource before the share dialog
                // is built.
                if (TextUtils.isEmpty(bookIntro)) {
                    bookIntro = getString(R.string.all_look);
                }
                // Without book info there is nothing to share, so taps are ignored until
                // getBookChapterSuccess has run.
                if (bookChapterBean == null) {
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(pageFlag, "分享", "弹出分享框", 100, 2, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                // The book name is Base64-decoded for display. The book id is passed both as an id
                // and inside the page address given to the dialog.
                ShareBookBaseDialog.getInstance().show(ReadListenerActivity.this, 1, Base64Utils.getFromBASE64(bookChapterBean.getName()),
                        bookChapterBean.getId(), bookChapterBean.getCover(), bookIntro,
                        "https://wap.reader.example/book/" + bookChapterBean.getId() + ".html", "", new ShareBookBaseDialog.showDialogListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {

                            }

                            @Override
                            public void onDismiss(BaseDialog dialog) {

                            }
                        }, pageFlag);

            }
        }));
        // The catalogue label starts with a count of 0. initView updates it for local books, and
        // getBookChapterSuccess updates it for online books.
        titles = new String[]{
                getString(R.string.playing),
                String.format(getString(R.string.category), 0)};
        readPlayingFragment = ReadPlayingFragment.newInstance(bookId);
        readCataloguePlayerFargment = ReadCataloguePlayerFargment.newInstance(bookId);
        // Fragment order matches titles: index 0 is the playing page and index 1 the catalogue.
        // The tab click and page-selected handlers rely on this order.
        fragments = new Fragment[]{readPlayingFragment, readCataloguePlayerFargment};
        // Called before the adapter is set because it creates commonNavigator7, which the
        // local-book branch below needs for its refresh.
        initMagicIndicator7();
        adatper = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewpager.setAdapter(adatper);
        // A limit equal to the page count keeps both fragments alive while the user switches tabs.
        viewpager.setOffscreenPageLimit(fragments.length);
        // Local books hide the share icon, and their chapter count comes from the manager's local
        // chapter list instead of the database or the network.
        if (ReadListenerManager.isLocalBook) {
            headerRightIm.setVisibility(View.INVISIBLE);
            //设置本地书本章节数
            if (ReadListenerManager.getInstance().getmLocalChapterList() != null
                    && titles != null && commonNavigator7 != null) {
                int chapterNum = ReadListenerManager.getInstance().getmLocalChapterList().size();
                titles[1] = String.format(getString(R.string.category), chapterNum);
                commonNavigator7.notifyDataSetChanged();
            }
            //设置本地书本背景
            GlideUtil.loadBlurCacheImage(R.mipmap.txt_book_image, ivBlurImage, 15, 1, 100, 100);
        } else {
            headerRightIm.setVisibility(View.VISIBLE);
            // Online books load their info here. The result fills the share data, the background
            // and the catalogue count.
            getBookChapterList();
        }
    }


    //初始化频道
    private void initMagicIndicator7() {
        // Arrays.asList returns a list backed by titles, so later writes to titles[1] show up in
        // this adapter after notifyDataSetChanged.
        final List<String> mDataList = Arrays.asList(titles);
        magicIndicator7.setBackgroundColor(Color.parseColor("#00000000"));
        commonNavigator7 = new CommonNavigator(mContext);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                // nightMode is read each time a title view is built, which is why nightModeChange
                // calls notifyDataSetChanged on this adapter.
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_878787));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                }
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches pages without animation. Index 0 shows share and hides
                        // download, and index 1 does the opposite, matching onPageSelected.
                        viewpager.setCurrentItem(index, false);
                        if (index == 0) {
                            sllDownload.setVisibility(View.GONE);
                            headerRightIm.setVisibility(View.VISIBLE);
                            SolvovexBookApplication.getInstance().fluxSolvovex(pageFlag, "播放中", "切换到播放页面", 100, 3, "", "", 0, 0, 0);
                        } else {
                            sllDownload.setVisibility(View.VISIBLE);
                            headerRightIm.setVisibility(View.GONE);
                            SolvovexBookApplication.getInstance().fluxSolvovex(pageFlag, "目录", "切换到目录页面", 100, 4, "", "", 0, 0, 0);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a fixed 20dp-wide, 3dp-high rounded underline 7dp from the bottom, in the
                // same accent color as the selected title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 7));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                return indicator;
            }
        });
        magicIndicator7.setNavigator(commonNavigator7);
        // Forwards pager events so the underline follows swipes. Page selection repeats the
        // tab-click visibility switch, so swiping and tapping give the same buttons.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator7.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator7.onPageSelected(position);
                if (position == 0) {
                    gone(sllDownload);
                    visible(headerRightIm);
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读听书", "播放中", "播放中", 200, 1, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);

                } else {
                    visible(sllDownload);
                    gone(headerRightIm);
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读听书", "目录", "目录", 200, 1, ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
                }
                if (fluxSolvovexTag) {
                    fluxSolvovexTag = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator7.onPageScrollStateChanged(state);
            }
        });
        // Download button on the catalogue page. The checks run in order: network, login, media
        // player present, TTS bean present, then the bean's type.
        sllDownload.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //系统网络
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                //登录状态
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                //获取离线 TtsBean
                if (ReadListenerManager.getInstance().getmMediaPlayer() == null) {
                    ToastUtils.showShort("离线发音人不支持下载");
                    return;
                }
                //获取在线 TtsBean
                if (ReadListenerManager.getInstance().getTtsBean() == null) {
                    ToastUtils.showShort("TtsBean是空");
                    return;
                }
                //只有真人才能够下载 BdTtsBean
                BdTtsBean ttsBean = ReadListenerManager.getInstance().getTtsBean();
                // Only TTS type 2 goes on to DownloadSubActivity, and only with a non-empty book
                // id. Every other type gets the offline-voice message.
                if (ttsBean.getTtsType() != 2) {
                    ToastUtils.showShort("离线发音人不支持下载");
                } else {
                    if (ttsBean != null) {
                        if (!TextUtils.isEmpty(bookId)) {
                            DownloadSubActivity.startDownloadSubActivity(AppUtils.getContext(), bookId);
                        } else {
                            ToastUtils.showShort("书籍id为空");
                        }
                    } else {
                        //获取离线发音人
                        if (StringUtils.stringToInt(SPUtils.getInstance().getString("offlineVoice"), -1) > -1) {
                            if (!TextUtils.isEmpty(bookId)) {
                                DownloadSubActivity.startDownloadSubActivity(AppUtils.getContext(), bookId);
                            } else {
                                ToastUtils.showShort("书籍id为空");
                            }
                        } else {
                            ToastUtils.showShort("离线发音人不支持下载");
                        }
                    }
                }
            }
        }));
    }


    /**
     * Reads cached book info on an IO thread and delivers it on the main thread. Any onError hands
     * the request to the presenter, so the cache is used only when the rules below accept it.
     */
    public void getBookChapterList() {
        Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
            @Override
            public void subscribe(ObservableEmitter<BookChapterBean> emitter) throws Exception {
                BookChapterBean bookInfoDto = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).getBookInfoDto(bookId);
                // No cached info means a network load.
                if (bookInfoDto == null) {
                    emitter.onError(null);
                } else {
                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                    String json = null;
                    if (bookMarkModel != null) {
                        json = bookMarkModel.getBookBeanJson();
                    }
                    // When online with no stored bookmark JSON, the network is used. Offline, the
                    // cache is used even without a bookmark.
                    if (NetworkUtil.isConnect(AppUtils.getContext()) && TextUtils.isEmpty(json)) {//有网络 数据库无信息
                        emitter.onError(null);
                    } else {
                        // Rebate 0 with no end time uses the cache. Rebate 100 with no end time
                        // goes to the network. Rebate 100 with an end time keeps the cache only
                        // when TimeUtils.isDate2Bigger(endtime, now) is true. Any other rebate
                        // uses the cache.
                        float rebate = bookInfoDto.getRebate();
                        String endtime = bookInfoDto.getEndtime();
                        // 根据折扣和截止时间决定使用本地书籍信息还是走接口
                        if (rebate == 0 && TextUtils.isEmpty(endtime)) {
                            emitter.onNext(bookInfoDto);
                        } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {
                            emitter.onError(null);
                        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                            boolean isBigger = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
                            if (isBigger) {
                                emitter.onNext(bookInfoDto);
                            } else {
                                emitter.onError(null);
                            }
                        } else {
                            emitter.onNext(bookInfoDto);
                        }
                    }
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookChapterBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookChapterBean bookChapterBean) {
                        // Sums chapters over all volumes. For example, volumes of 30 and 12
                        // chapters give 42 for the catalogue label.
                        int totalChapterNum = 0;
                        if (bookChapterBean != null && bookChapterBean.getVols() != null) {
                            List<ChapterAllInf> chapterAllInfs = bookChapterBean.getVols();
                            for (ChapterAllInf chapterAll : chapterAllInfs) {
                                List<BookChapterDto> myList = chapterAll.getChapters();
                                totalChapterNum += myList.size();
                            }
                        }
                        getBookChapterSuccess(bookChapterBean, totalChapterNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The presenter answers through getBookChapterSuccess or through the error
                        // callbacks below.
                        presenter.getBookChapterList(bookId, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void setOnError(int code, String error) {
        // Closes the loading dialog and shows the raw error text as a toast.
        stopLodingDialog();
        ToastUtils.showShort(error);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        // A null response only closes the loading dialog.
        if (baseResponse == null) {
            return;
        }
        int code = baseResponse.getCode();
        // The message is Base64-decoded so that code 317 can be classed as low balance by its
        // text.
        String msg = Base64Utils.getFromBASE64(baseResponse.getMsg());
        LogUtils.e("setOnCodeError base = " + code);
        // Codes 306, 10, 13 and 15 open the recharge reminder, as does 317 when its decoded
        // message contains the insufficient-balance text. Anything else goes to the shared error
        // dialog.
        if (code == 306
                || code == 10
                || code == 13
                || code == 15
                || (code == 317 && !TextUtils.isEmpty(msg) && msg.contains("帐户余额不足"))
        ) { // 余额不足
            rechargeReminderDialog(baseResponse);
        } else {//显示错误信息
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
        }
    }

    @Override
    public void getBookChapterSuccess(BookChapterBean baseResponse, int totalChapterNum) {
        try {
            // Ignored while finishing, so a late database or presenter result does not touch views
            // that are being torn down.
            if (isFinishing()) {
                return;
            }
            this.bookChapterBean = baseResponse;

            // multirole 0 makes the extra voice option visible on the playing page; any other
            // value hides it.
            multirole = this.bookChapterBean.getMultirole();
            if (readPlayingFragment != null) {
                readPlayingFragment.setMorePlayerVisible(multirole == 0);
            }
            this.bookIntro = Base64Utils.getFromBASE64(bookChapterBean.getIntro());
            stopLodingDialog();
            if (!StringUtils.isTrimEmpty(baseResponse.getCover())) {
                // Only a non-blank cover URL replaces the blurred background.
                GlideUtil.loadBlurCacheImage(baseResponse.getCover(), ivBlurImage, 15, 1, 100, 100);
            }
            //设置书本章节
            chapterAll = baseResponse.getVols();
            // chapterAll keeps the volumes, and the catalogue label gets the count computed by the
            // caller.
            if (titles != null && commonNavigator7 != null && chapterAll != null) {
                titles[1] = String.format(getString(R.string.category), totalChapterNum);
                commonNavigator7.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception in this update is printed, and the screen keeps its previous state.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_read_listener;
    }

    @Override
    public void finish() {
        // The countdown listener is cleared so ReadListenerManager no longer calls back into this
        // screen.
        super.finish();
        ReadListenerManager.getInstance().setOnCountDownStatusListener(null);
        try {
            // The close call names the current page: index 1 is the catalogue, anything else is
            // the playing page.
            String pageName = viewpager.getCurrentItem() == 1 ? "目录" : "播放中";

            SolvovexBookApplication.getInstance().fluxSolvovex("阅读听书", pageName, "关闭", 100, 1,
                    ReadListenerManager.mBookId, ReadListenerManager.mChapterId + "", 1, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One status-3 event object is built on the first finish and posted each time finish runs.
        if (readShowSubPageEvent == null) {
            readShowSubPageEvent = new ReadShowSubPageEvent();
            readShowSubPageEvent.setStatus(3);
        }
        EventBus.getDefault().post(readShowSubPageEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops the activity's reference to the playback listener; a later onResume would
            // build a new one.
            musicListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10103 is forwarded to the login result handler; every other result
        // stops at the superclass.
        if (requestCode == 10103) {
            QQLoginManager.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    protected void nightModeChange() {
        try {
            // Re-reads night mode, then recolors the background and header icons. The adapter
            // refresh rebuilds the tab titles with the matching normal color. Errors, for example
            // before the navigator exists, are only printed.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white
                    , R.color.color_1c1c1c, nightLinearLayout);
            NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_header_arrow_left
                    , R.mipmap.bookdetail_header_arrow_left_night, headerLeftIm);
            NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_share
                    , R.mipmap.bookdetail_share_night, headerRightIm);
            commonNavigator7.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //start -------------------独立出来的下载逻辑--------------------------
    List<ChapterAllInf> chapterAll;
    /**
     * Volumes delivered by getBookChapterSuccess_DownLoad. showDownload builds the sheet's rows
     * from them.
     */
    private List<ChapterAllInf> chapterAll_download;
    private DownloadTTSAdapter downloadTTSAdapter;
    /**
     * Null until the first showDownload. The task callbacks check isShowing before touching views
     * of the sheet.
     */
    private BaseDialog.Builder downloadDialog;
    private ShapeTextView tv_downloading_num;
    /**
     * Set in showDownload. It keys the stored daily download count and is part of the cached-audio
     * lookup.
     */
    String username;
    /**
     * Voice number of the current voice, or -1 when none parses. Together with book id and chapter
     * id it matches sheet rows to download tasks.
     */
    int vn;
    /**
     * Chapters currently ticked in the sheet. startDownload sorts it, subscribeBookSuccess may
     * trim it, and startDownloadMp3 clears it after queuing.
     */
    private List<DownloadTTSSecond> downloads = new ArrayList<>();
    TextView tv_mydownload, vnText;
    private ShapeLinearLayout sll_dialog_download;
    /**
     * Flat list of group headers and chapter rows handed to DownloadTTSAdapter.
     */
    List<MultiItemEntity> mtts = new ArrayList<>();
    /**
     * Set to false for about a second after the download button is pressed, so the My Downloads
     * button ignores taps during that time.
     */
    private boolean isEnableClickMyDownload = true;//是否可以点击 "我的下载"

    /**
     * Rebuilds the download sheet from chapterAll_download on each call. It clears the selection,
     * wires the views and click handlers, builds the rows, copies the states of known tasks onto
     * them, sets the voice subtitle and shows the dialog. getBookChapterSuccess_DownLoad calls it.
     */
    public void showDownload() {
        mtts.clear();
        downloads.clear();
        final View view = getLayoutInflater().inflate(R.layout.dialog_download_tts_view, new FrameLayout(AppUtils.getContext()), false);
        View bottom_menu = view.findViewById(R.id.bottom_menu);
        View view_line = view.findViewById(R.id.view_line);
        TextView tv_type_name = view.findViewById(R.id.tv_type_name);
        TextView tv_dg = view.findViewById(R.id.tv_dg);
        ShapeLinearLayout sll = view.findViewById(R.id.sll);
        tv_downloading_num = view.findViewById(R.id.tv_downloading_num);
        ImageView iv_type_img = view.findViewById(R.id.iv_type_img);
        // The header image closes the sheet.
        iv_type_img.setOnClickListener(new HookDoubleClick((v) -> {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//防止RecyclerView的闪烁
        // 我的下载
        ShapeLinearLayout sl_my_download = view.findViewById(R.id.sl_my_download);
        sl_my_download.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //系统网络
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // While the lock is on, a tap only schedules the unlock after 1000 ms and does
                // nothing else.
                if (!isEnableClickMyDownload) {
                    HandlerAction.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isEnableClickMyDownload = true;
                        }
                    }, 1000);
                    return;
                }
                // The sheet is closed first, and My Downloads opens 200 ms later.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                HandlerAction.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyDownloadsActivity.startMyDownloadsActivity(ReadListenerActivity.this.getContext());
                    }
                }, 200);
            }
        }));
        vnText = view.findViewById(R.id.tv_dg);
        sll_dialog_download = view.findViewById(R.id.sll_dialog_download);
        tv_mydownload = view.findViewById(R.id.tv_mydownload);
        TextView tv_my_download = view.findViewById(R.id.tv_my_download);
        tv_mydownload.setText(AppUtils.getContext().getString(R.string.bidownload_page));
        sll_dialog_download.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //系统网络
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                //网络状态为1时直接下载，否则先弹窗确认
                if (NetworkUtil.getNetworkState(mContext) == 1) {
                    isEnableClickMyDownload = false;
                    HandlerAction.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isEnableClickMyDownload = true;
                        }
                    }, 1000);
                    downloadTip();
                } else {
                    showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.text30000))
                            .setConfirm(AppUtils.getContext().getString(R.string.bidownload_page)).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            isEnableClickMyDownload = false;
                            HandlerAction.HANDLER.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isEnableClickMyDownload = true;
                                }
                            }, 1000);
                            downloadTip();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
                }
            }
        }));
        // Applies night-mode colors to the sheet background, texts, divider, bottom bar and the My
        // Downloads outline and label.
        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, R.color.white, R.color.color_1c1c1c, sll);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_e2e2e2, tv_type_name);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.color_878787, tv_dg);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_545454, view_line);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, bottom_menu);
        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout_Stroke(nightMode, R.color.white, R.color.color_666666,
                R.color.color_ff5252, R.color.color_666666, sl_my_download);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff5252, R.color.color_cfcfcf, tv_my_download);
        // The adapter is kept in a field so the task callbacks and the click handlers can refresh
        // rows later.
        recyclerView.setAdapter(downloadTTSAdapter = new DownloadTTSAdapter(mtts));
        downloadTTSAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_check_parent) {//一级主题
                    int itemViewType = adapter.getItemViewType(position);
                    // Type 1 rows are DownloadTTSFirst group headers. What a tap does depends on
                    // the group state that getGroupState produces.
                    if (itemViewType == 1) {//一级
                        DownloadTTSFirst downLoadItem = (DownloadTTSFirst) adapter.getItem(position);
                        if (downLoadItem != null) {
                            // State 5 (paused): paused chapters become waiting, the header is
                            // redrawn if the recomputed state changed, and the group goes to
                            // TTSS3DownloadManager with false.
                            if (downLoadItem.getGroupState() == 5) {//已暂停：全部继续下载
                                List<DownloadTTSSecond> subItems = downLoadItem.getSubItems();
                                for (DownloadTTSSecond download : subItems) {
                                    if (download.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                                        download.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                                    }
                                }
                                int state = getGroupState(subItems);
                                if (state != downLoadItem.getGroupState()) {
                                    downLoadItem.setGroupState(state);
                                    if (downLoadItem.isExpanded()) {//展开
                                        // An expanded header is followed by its chapter rows in
                                        // the adapter, so subItems.size() + 1 rows are redrawn.
                                        // For example, a group of 20 redraws 21 rows.
                                        int size = (subItems != null && subItems.size() > 0) ? subItems.size() + 1 : 1;
                                        adapter.notifyItemRangeChanged(position, size);
                                    } else {
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                                TTSS3DownloadManager.getInstance().downloadSingleChapterMore(subItems, false);
                            } else if (downLoadItem.getGroupState() == 4
                                    || downLoadItem.getGroupState() == 6) {//下载中或等待中：全部暂停
                                List<DownloadTTSSecond> subItems = downLoadItem.getSubItems();
                                for (DownloadTTSSecond download : subItems) {//等待下载、下载中 变成 已暂停
                                    if (download.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()
                                            || download.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                                        download.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                                    }
                                }
                                int state = getGroupState(subItems);
                                if (state != downLoadItem.getGroupState()) {
                                    downLoadItem.setGroupState(state);
                                    if (downLoadItem.isExpanded()) {//展开
                                        int size = (subItems != null && subItems.size() > 0) ? subItems.size() + 1 : 1;
                                        adapter.notifyItemRangeChanged(position, size);
                                    } else {
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                                TTSS3DownloadManager.getInstance().downloadSingleChapterMore(subItems, true);
                            } else if (downLoadItem.getGroupState() == 2
                                    || downLoadItem.getGroupState() == 3) {
                                //不能下载或已全部下载：不处理
                            } else {
                                //添加的时候做 判断
                                if (!downLoadItem.isChecked()) {
                                    // The 200-per-day check runs only when ticking and only when a
                                    // user name exists. It also requires the stored day to equal
                                    // today. A missing stored day defaults to today, so it counts
                                    // as today.
                                    String oneDayDownloadCurrent = TimeUtils.getNowString(get_yyyyMMdd());
                                    if (!TextUtils.isEmpty(oneDayDownloadCurrent) && !TextUtils.isEmpty(username)
                                            && oneDayDownloadCurrent.equals(SPUtils.getInstance().getString("sp_one_day_download_date",
                                            TimeUtils.getNowString(get_yyyyMMdd())))) {
                                        // The value stored under the user name is the number of
                                        // chapters already downloaded today.
                                        int numbers = SPUtils.getInstance().getInt(username, 0);//获取本地存的
                                        int canDownLoads = 0;
                                        List<DownloadTTSSecond> subItems = downLoadItem.getSubItems();
                                        for (DownloadTTSSecond second : subItems) {
                                            if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                                canDownLoads++;
                                            }
                                        }
                                        // The total of stored count, ticked chapters, running
                                        // tasks and this group's downloadable chapters may not
                                        // exceed 200. For example, 150 + 30 + 10 + 15 = 205, so c
                                        // = 200 - 190 = 10. A toast shows 10, and only the first
                                        // 10 unticked chapters get ticked. When c <= 0, nothing is
                                        // ticked.
                                        if (downloads.size() + numbers + canDownLoads + TTSS3DownloadManager.getInstance().getDownloadTaskNum() > 200) {
                                            int c = 200 - (numbers + downloads.size() + TTSS3DownloadManager.getInstance().getDownloadTaskNum());
                                            if (c <= 0) {
                                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10813));
                                                return;
                                            } else {
                                                boolean isCheckedAll = true;
                                                ToastUtils.showShort(String.format(AppUtils.getContext().getString(R.string.text10814), c + ""));
                                                for (DownloadTTSSecond download : subItems) {
                                                    if (download.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()
                                                            && !download.isChecked()) {
                                                        download.setChecked(true);
                                                        if (!downloads.contains(download)) {
                                                            downloads.add(download);
                                                        }
                                                        c--;
                                                        if (c <= 0) {
                                                            break;
                                                        }
                                                    }
                                                }
                                                // The header is ticked only if no unticked
                                                // downloadable chapter remains. A loop that finds
                                                // none leaves isCheckedAll true.
                                                for (DownloadTTSSecond download : subItems) {
                                                    if (download.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()
                                                            && !download.isChecked()) {
                                                        isCheckedAll = false;//没全选完
                                                        break;
                                                    } else {
                                                        isCheckedAll = true;//全选完了
                                                    }
                                                }
                                                if (isCheckedAll) {
                                                    downLoadItem.setChecked(true);
                                                }
                                                if (subItems != null && subItems.size() > 0) {
                                                    if (downloadTTSAdapter != null) {
                                                        downloadTTSAdapter.notifyItemRangeChanged(position, subItems.size() + 1);
                                                    }
                                                } else {
                                                    if (downloadTTSAdapter != null) {
                                                        downloadTTSAdapter.notifyItemRangeChanged(position, 1);
                                                    }
                                                }
                                                //更新总个数
                                                setBtnText(tv_mydownload, sll_dialog_download);
                                                // Returns early so the normal toggle below does not
                                                // undo the partial selection.
                                                return;
                                            }
                                        }
                                    }
                                }
                                //添加 or 取消正常情况
                                downLoadItem.setChecked(!downLoadItem.isChecked());
                                List<DownloadTTSSecond> subItems = downLoadItem.getSubItems();
                                boolean isChecked = downLoadItem.isChecked();
                                for (DownloadTTSSecond download : subItems) {
                                    if (download.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                        download.setChecked(isChecked);
                                        if (isChecked) {
                                            if (!downloads.contains(download)) {
                                                downloads.add(download);
                                            }
                                        } else {
                                            downloads.remove(download);
                                        }
                                    }
                                }
                                int size = (subItems != null && subItems.size() > 0) ? subItems.size() + 1 : 1;
                                if (downloadTTSAdapter != null) {
                                    downloadTTSAdapter.notifyItemRangeChanged(position, size);
                                }
                                //更新总个数
                                setBtnText(tv_mydownload, sll_dialog_download);
                            }
                        }
                    }
                } else if (view.getId() == R.id.ll_second_parent) {//二级主题
                    int itemViewType = adapter.getItemViewType(position);
                    if (itemViewType == 2) {//二级
                        DownloadTTSSecond downloadTTSSecond = (DownloadTTSSecond) adapter.getItem(position);
                        if (downloadTTSSecond != null) {
                            //点击控制 开始下载 or 暂停
                            if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                                downloadTTSSecond.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                                downloadTTSAdapter.notifyItemChanged(position);
                                TTSS3DownloadManager.getInstance().downloadSingleChapter(downloadTTSSecond);

                            } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()) {
                                downloadTTSSecond.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                                downloadTTSAdapter.notifyItemChanged(position);
                                TTSS3DownloadManager.getInstance().downloadSingleChapter(downloadTTSSecond);

                            } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                                downloadTTSSecond.setState(EnumUtils.EnumMP3DownLoadState.已暂停.ordinal());
                                downloadTTSAdapter.notifyItemChanged(position);
                                TTSS3DownloadManager.getInstance().downloadSingleChapter(downloadTTSSecond);

                            } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                //添加的时候做 判断
                                if (!downloadTTSSecond.isChecked()) {
                                    String oneDayDownloadCurrent = TimeUtils.getNowString(get_yyyyMMdd());
                                    if (!TextUtils.isEmpty(oneDayDownloadCurrent) && !TextUtils.isEmpty(username)
                                            && oneDayDownloadCurrent.equals(SPUtils.getInstance().getString("sp_one_day_download_date",
                                            TimeUtils.getNowString(get_yyyyMMdd())))) {
                                        int numbers = SPUtils.getInstance().getInt(username, 0);//获取本地存的
                                        // The same daily limit applies to a single chapter. For
                                        // example, 150 stored + 40 ticked + 10 running + 1 = 201,
                                        // so the tick is refused.
                                        if (numbers + downloads.size() + TTSS3DownloadManager.getInstance().getDownloadTaskNum() + 1 > 200) {
                                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10813));
                                            return;
                                        }
                                    }
                                }
                                downloadTTSSecond.setChecked(!downloadTTSSecond.isChecked());
                                downloadTTSAdapter.notifyItemChanged(position);
                                //更新modelItem
                                if (downloadTTSSecond.isChecked()) {
                                    if (!downloads.contains(downloadTTSSecond)) {
                                        downloads.add(downloadTTSSecond);
                                    }
                                } else {
                                    downloads.remove(downloadTTSSecond);
                                }
                                //更新总个数
                                setBtnText(tv_mydownload, sll_dialog_download);
                                //更新一级的choice
                                DownloadTTSFirst downLoadItem = null;
                                // The group header is looked up through the adapter. If none is
                                // found, the header is left as it is.
                                int parentPosition = downloadTTSAdapter.getParentPosition(downloadTTSSecond);
                                if (parentPosition >= 0) {
                                    downLoadItem = (DownloadTTSFirst) downloadTTSAdapter.getItem(parentPosition);
                                }
                                if (downLoadItem == null) {
                                    return;
                                }
                                // Unticking a chapter always unticks its header. Ticking one ticks
                                // the header only when no downloadable chapter in the group is
                                // still unticked.
                                if (!downloadTTSSecond.isChecked()) {//a)      没选中：设置false。一级主题显示普通状态
                                    downLoadItem.setChecked(false);
                                    downloadTTSAdapter.notifyItemChanged(parentPosition);
                                } else {//b)      选中：判断 该一级主题下所有二级主体选中了，就选中。不然，不更新
                                    if (downLoadItem.hasSubItem()) {
                                        List<DownloadTTSSecond> subItems = downLoadItem.getSubItems();
                                        boolean isSubCheckedAll = false;
                                        for (DownloadTTSSecond download : subItems) {
                                            if (!download.isChecked() && download.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                                                isSubCheckedAll = false;//没全选完
                                                break;
                                            } else {
                                                isSubCheckedAll = true;//全选完了
                                            }
                                        }
                                        if (isSubCheckedAll) {
                                            downLoadItem.setChecked(true);
                                            downloadTTSAdapter.notifyItemChanged(parentPosition);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // Bottom sheet that closes on back or an outside tap. The night_mode_view and ll_close
        // areas also dismiss it.
        downloadDialog = new BaseDialog.Builder<>(getActivity())
                .setContentView(view)//这是内容View实现类
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ll_close, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // While the sheet is shown, it receives task callbacks from
                        // TTSS3DownloadManager; the dismiss listener unregisters it again.
                        TTSS3DownloadManager.getInstance().setOnTTSS3DownloadManagerListener_readListenerActivity(new TTSS3DownloadManager.OnTTSS3DownloadManagerListener_ReadListenerActivity() {
                            @Override
                            public void OnDownloadWIFIPause() {
                                //刷新列表，显示 等待wifi
                                List<MultiItemEntity> data = downloadTTSAdapter.getData();
                                List<DownloadTTSSecond> taskList = TTSS3DownloadManager.getInstance().getTask();
                                mainLoop:
                                for (DownloadTTSSecond second : taskList) {
                                    boolean isSetFirstView = false;
                                    boolean isNext = false;
                                    upDateUI:
                                    for (MultiItemEntity multiItemEntity : data) {
                                        if (multiItemEntity.getItemType() == 1) {//一级
                                            DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) multiItemEntity;
                                            List<DownloadTTSSecond> subItems = downloadTTSFirst.getSubItems();
                                            for (DownloadTTSSecond sub : subItems) {
                                                // A task with an empty book id ends the search for
                                                // that task, and continue mainLoop moves on to the
                                                // next task.
                                                if (TextUtils.isEmpty(second.getBookId())) {
                                                    isNext = true;
                                                    break upDateUI;
                                                }
                                                if (second.getBookId().equals(sub.getBookId())
                                                        && second.getChapterId() == sub.getChapterId()
                                                        && second.getVn() == sub.getVn()) {
                                                    sub.setState(second.getState());
                                                    int groupState = getGroupState(subItems);
                                                    downloadTTSFirst.setGroupState(groupState);
                                                    isSetFirstView = true;
                                                    break upDateUI;
                                                }
                                            }
                                            if (isSetFirstView) {
                                                break upDateUI;
                                            }
                                        }
                                    }
                                    if (isNext) {
                                        continue mainLoop;
                                    }
                                }
                                downloadTTSAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onDownloadProgress(TtsOnlineBean bean, int sumSize, int progress) {
                                if (downloadTTSAdapter != null) {
                                    List<MultiItemEntity> data = downloadTTSAdapter.getData();
                                    // Only chapter rows present in the adapter data, which are the
                                    // rows of expanded groups, get progress. A chapter already
                                    // downloaded keeps its state, and the scan stops at the first
                                    // match.
                                    for (int m = 0; m < data.size(); m++) {
                                        MultiItemEntity multiItemEntity = data.get(m);
                                        if (multiItemEntity.getItemType() != 1) {//二级
                                            DownloadTTSSecond sub = (DownloadTTSSecond) multiItemEntity;
                                            if (sub.getBookId().equals(bean.getBookId())
                                                    && sub.getChapterId() == bean.getChapterId()
                                                    && sub.getVn() == bean.getFyrType()) {
                                                if (sub.getState() != EnumUtils.EnumMP3DownLoadState.已下载.ordinal()) {
                                                    sub.setState(EnumUtils.EnumMP3DownLoadState.下载中.ordinal());
                                                    sub.setMaxProgress(sumSize);
                                                    sub.setCurrentProgress(progress);
                                                    downloadTTSAdapter.notifyItemChanged(m);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onSingleChapterDownloadFinish(TtsOnlineBean bean, int fyrType) {
                                // Ignored unless the sheet is showing and the badge exists. The
                                // badge shows the task count, reads 99+ above 99 (for example
                                // 150), and is hidden at 0.
                                if (downloadDialog.isShowing() && tv_downloading_num != null) {
                                    //更新列表的选中状态
                                    int downloadTaskNum = TTSS3DownloadManager.getInstance().getTask().size();
                                    if (downloadTaskNum > 0) {
                                        if (downloadTaskNum > 99) {
                                            tv_downloading_num.setText("99+");
                                        } else {
                                            tv_downloading_num.setText(downloadTaskNum + "");
                                        }
                                        tv_downloading_num.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_downloading_num.setVisibility(View.GONE);
                                    }
                                    if (downloadTTSAdapter != null) {
                                        List<MultiItemEntity> data = downloadTTSAdapter.getData();
                                        for (int m = 0; m < data.size(); m++) {
                                            MultiItemEntity multiItemEntity = data.get(m);
                                            if (multiItemEntity.getItemType() == 1) {//一级
                                                DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) multiItemEntity;
                                                // In an expanded group, the chapter in the group's
                                                // list is marked downloaded and the header is
                                                // redrawn if its state changed. The scan then
                                                // continues and also redraws the matching chapter
                                                // row further down.
                                                if (downloadTTSFirst.isExpanded()) {//展开：继续查找列表中的二级项
                                                    List<DownloadTTSSecond> subItems = downloadTTSFirst.getSubItems();
                                                    for (DownloadTTSSecond sub : subItems) {
                                                        if (sub.getBookId().equals(bean.getBookId())
                                                                && sub.getChapterId() == bean.getChapterId()
                                                                && sub.getVn() == bean.getFyrType()) {
                                                            sub.setState(EnumUtils.EnumMP3DownLoadState.已下载.ordinal());
                                                            //是付费需要vip章节下载的时候，当前按钮UI的 buy 切换成 已购买
                                                            if (sub.getVip() == 1) {//免费=0，VIP=1
                                                                sub.setBuy(1);
                                                            }
                                                            int groupState = getGroupState(subItems);
                                                            if (downloadTTSFirst.getGroupState() != groupState) {
                                                                downloadTTSFirst.setGroupState(groupState);
                                                                downloadTTSAdapter.notifyItemChanged(m);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                } else {//折叠
                                                    List<DownloadTTSSecond> subItems = downloadTTSFirst.getSubItems();
                                                    for (DownloadTTSSecond sub : subItems) {
                                                        if (sub.getBookId().equals(bean.getBookId())
                                                                && sub.getChapterId() == bean.getChapterId()
                                                                && sub.getVn() == bean.getFyrType()) {
                                                            sub.setState(EnumUtils.EnumMP3DownLoadState.已下载.ordinal());
                                                            if (sub.getVip() == 1) {//免费=0，VIP=1
                                                                sub.setBuy(1);
                                                            }
                                                            int groupState = getGroupState(subItems);
                                                            if (downloadTTSFirst.getGroupState() != groupState) {
                                                                downloadTTSFirst.setGroupState(groupState);
                                                                downloadTTSAdapter.notifyItemChanged(m);
                                                            }
                                                            return;
                                                        }
                                                    }
                                                }
                                            } else {//二级
                                                // A visible chapter row is marked downloaded and
                                                // redrawn, which ends the scan.
                                                DownloadTTSSecond sub = (DownloadTTSSecond) multiItemEntity;
                                                if (sub.getBookId().equals(bean.getBookId())
                                                        && sub.getChapterId() == bean.getChapterId()
                                                        && sub.getVn() == bean.getFyrType()) {
                                                    sub.setState(EnumUtils.EnumMP3DownLoadState.已下载.ordinal());
                                                    //是付费需要vip章节下载的时候，当前按钮UI的 buy 切换成 已购买
                                                    if (sub.getVip() == 1) {//免费=0，VIP=1
                                                        sub.setBuy(1);
                                                    }
                                                    downloadTTSAdapter.notifyItemChanged(m);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onMyDownloadingTaskPause() {
                                //刷新列表，显示 暂停
                                List<MultiItemEntity> data = downloadTTSAdapter.getData();
                                List<DownloadTTSSecond> taskList = TTSS3DownloadManager.getInstance().getTask();
                                mainLoop:
                                for (DownloadTTSSecond second : taskList) {
                                    boolean isSetFirstView = false;
                                    boolean isNext = false;
                                    upDateUI:
                                    for (MultiItemEntity multiItemEntity : data) {
                                        if (multiItemEntity.getItemType() == 1) {//一级
                                            DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) multiItemEntity;
                                            List<DownloadTTSSecond> subItems = downloadTTSFirst.getSubItems();
                                            for (DownloadTTSSecond sub : subItems) {
                                                if (TextUtils.isEmpty(second.getBookId())) {
                                                    isNext = true;
                                                    break upDateUI;
                                                }
                                                if (second.getBookId().equals(sub.getBookId())
                                                        && second.getChapterId() == sub.getChapterId()
                                                        && second.getVn() == sub.getVn()) {
                                                    sub.setState(second.getState());
                                                    int groupState = getGroupState(subItems);
                                                    downloadTTSFirst.setGroupState(groupState);
                                                    isSetFirstView = true;
                                                    break upDateUI;
                                                }
                                            }
                                            if (isSetFirstView) {
                                                break upDateUI;
                                            }
                                        }
                                    }
                                    if (isNext) {
                                        continue mainLoop;
                                    }
                                }
                                downloadTTSAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onDownloadTaskEmpty() {

                            }
                        });
                        // Sets the badge for the tasks that are already running when the sheet
                        // opens.
                        if (downloadDialog.isShowing()) {
                            if (tv_downloading_num != null) {
                                int downloadTaskNum = TTSS3DownloadManager.getInstance().getTask().size();
                                if (downloadTaskNum > 0) {
                                    if (downloadTaskNum > 99) {
                                        tv_downloading_num.setText("99+");
                                    } else {
                                        tv_downloading_num.setText(downloadTaskNum + "");
                                    }
                                    tv_downloading_num.setVisibility(View.VISIBLE);
                                } else {
                                    tv_downloading_num.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // chapterFree is the running chapter number that getChapters uses for
                        // group titles. Resetting it makes the next build number from 1 again.
                        chapterFree = 0;//关闭时清0
                        TTSS3DownloadManager.getInstance().setOnTTSS3DownloadManagerListener_readListenerActivity(null);
                    }
                });
        // username and vn must be set before getChapters, which stamps them on every chapter and
        // uses them to look up cached audio.
        username = SolvovexBookApplication.getInstance().getUsername("");
        if (ReadListenerManager.getInstance().getTtsBean() != null) {
            // vn comes from the online TTS bean's key when there is one, otherwise from the stored
            // offline voice. Anything unparsable gives -1.
            vn = StringUtils.stringToInt(ReadListenerManager.getInstance().getTtsBean().getKey(), -1);
        } else {
            vn = StringUtils.stringToInt(SPUtils.getInstance().getString("offlineVoice"), -1);
        }
        if (chapterAll_download != null && chapterAll_download.size() > 0) {
            for (int i = 0; i < chapterAll_download.size(); i++) {
                ChapterAllInf chapterAllInf = chapterAll_download.get(i);
                if (null == chapterAllInf) {
                    continue;
                }
                // Both volume types go through getChapters; the type only matters there, for
                // resetting chapterFree.
                if (chapterAllInf.getType() == 1) {
                    mtts.addAll(getChapters(chapterAllInf));
                } else {
                    mtts.addAll(getChapters(chapterAllInf));
                }
            }
            // Rows built from the catalogue are overlaid with the states of tasks already held by
            // TTSS3DownloadManager, so running or paused chapters show their real state.
            List<DownloadTTSSecond> taskList = TTSS3DownloadManager.getInstance().getTask();
            mainLoop:
            for (DownloadTTSSecond second : taskList) {
                boolean isSetFirstView = false;
                boolean isNext = false;
                upDateUI:
                for (MultiItemEntity multiItemEntity : mtts) {
                    if (multiItemEntity.getItemType() == 1) {//一级
                        DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) multiItemEntity;
                        List<DownloadTTSSecond> subItems = downloadTTSFirst.getSubItems();
                        for (DownloadTTSSecond sub : subItems) {
                            if (TextUtils.isEmpty(second.getBookId())) {
                                isNext = true;
                                break upDateUI;
                            }
                            if (second.getBookId().equals(sub.getBookId())
                                    && second.getChapterId() == sub.getChapterId()
                                    && second.getVn() == sub.getVn()) {
                                sub.setState(second.getState());
                                int groupState = getGroupState(subItems);
                                downloadTTSFirst.setGroupState(groupState);
                                isSetFirstView = true;
                                break upDateUI;
                            }
                        }
                        if (isSetFirstView) {
                            break upDateUI;
                        }
                    }
                }
                if (isNext) {
                    continue mainLoop;
                }
            }
            // The adapter receives rows only when volumes exist; otherwise it keeps the list that
            // was cleared at the top.
            downloadTTSAdapter.setNewData(mtts);
        }

        // The subtitle names the voice: the online bean's name (decoded when it is Base64), or
        // else the stored offline voice name.
        if (vnText != null) {
            if (ReadListenerManager.getInstance().getTtsBean() != null) {
                BdTtsBean ttsBean = ReadListenerManager.getInstance().getTtsBean();
                String ttsBeanName = Base64Utils.isBase64(ttsBean.getName()) ?
                        Base64Utils.getFromBASE64(ttsBean.getName()) : ttsBean.getName();
                vnText.setText(String.format(AppUtils.getContext().getString(R.string.text10584), ttsBeanName));
            } else {//离线发音人
                String fyrName = SPUtils.getInstance().getString("sp_tts_fyr_name");
                vnText.setText(String.format(AppUtils.getContext().getString(R.string.text10584), fyrName));
            }
        }
        // Shown last, after the rows and subtitle are set. The show listener then registers for
        // task callbacks and sets the badge.
        downloadDialog.show();
    }

    /**
     * Goes straight to startDownload.
     */
    private void downloadTip() {
        startDownload();
    }

    // 把一卷的章节按每20章分成一个一级目录，并设置每章的下载状态
    private List<MultiItemEntity> getChapters(final ChapterAllInf chapterAllInf) {
        List<MultiItemEntity> mTtss = new ArrayList<>();
        // Works on a copy of the volume's chapter list. An empty volume yields no rows and leaves
        // chapterFree unchanged.
        List<BookChapterDto> subItems = new ArrayList<BookChapterDto>(chapterAllInf.getChapters());
        if (subItems.size() == 0) {
            return mTtss;
        }
        // The volume's vip flag adds a VIP suffix to each group title of that volume.
        int vip = StringUtils.string2int(chapterAllInf.getVip());
        String vipString = vip == 0 ? "" : "VIP";//免费=0，VIP=1
        DownloadTTSFirst downLoadItem = null;
        for (int i = 0; i < subItems.size(); i++) {
            // A new header starts at indexes 0, 20, 40 and so on, so each group holds at most 20
            // chapters.
            if (i % 20 == 0) {//每20章生成一个一级目录
                downLoadItem = new DownloadTTSFirst();
                downLoadItem.setChapterAllInf(chapterAllInf);
                mTtss.add(downLoadItem);
            }
            BookChapterDto second = subItems.get(i);
            // Null entries add no row.
            if (null != second) {
                DownloadTTSSecond downloadTTSSecond = new DownloadTTSSecond(Base64Utils.getFromBASE64(second.getName()));
                downloadTTSSecond.setChapterId(second.getId());
                downloadTTSSecond.setBookId(second.getNid());
                downloadTTSSecond.setVn(vn);
                downloadTTSSecond.setUserName(username);
                downloadTTSSecond.setBuy(second.getBuy());
                downloadTTSSecond.setVip(second.getVip());//免费=0，VIP=1
                //已下载过
                if (FileUtils.getMP3CacheFile(second.getNid(), username, vn, second.getId())) {
                    downloadTTSSecond.setState(EnumUtils.EnumMP3DownLoadState.已下载.ordinal());
                } else {
                    String mp3Address = second.getMp3Address();
                    if (!TextUtils.isEmpty(mp3Address)) {
                        boolean downLoad = Integer.parseInt(mp3Address) == 1;
                        if (downLoad) {
                            downloadTTSSecond.setState(EnumUtils.EnumMP3DownLoadState.未下载.ordinal());
                        } else {
                            downloadTTSSecond.setState(EnumUtils.EnumMP3DownLoadState.不能下载.ordinal());
                        }
                    } else {
                        downloadTTSSecond.setState(EnumUtils.EnumMP3DownLoadState.不能下载.ordinal());
                    }
                }
                downloadTTSSecond.setBookName(ReadListenerManager.mBookName);
                downloadTTSSecond.setMp3Address(second.getMp3Address());
                downLoadItem.addSubItem(downloadTTSSecond);
                // A group is closed when it reaches 20 chapters or at the volume's last chapter;
                // only then are its title range and state set.
                if (downLoadItem.getSubItems().size() == 20 || i == subItems.size() - 1) {
                    //计算一级目录的起止章节编号
                    int minSubChapterStartNo = chapterFree + 1;
                    int maxSubChapterNo;
                    if (downLoadItem.getSubItems().size() == 20) {
                        maxSubChapterNo = minSubChapterStartNo + 19;
                    } else {
                        // Short final group: 45 chapters leave 5, so max = 45 % 20 + 41 - 1 = 45.
                        maxSubChapterNo = subItems.size() % 20 + minSubChapterStartNo - 1;
                    }
                    chapterFree = maxSubChapterNo;
                    //生成一级目录章节目录-第x-y章（VIP）
                    downLoadItem.setName(Base64Utils.getFromBASE64(chapterAllInf.getName()) + " " + String.format(AppUtils.getContext().getString(R.string.text10583),
                            minSubChapterStartNo,
                            maxSubChapterNo) + " " + vipString);
                    //设置一级目录状态
                    int unDownloads = 0;
                    int canNotDownloads = 0;
                    List<DownloadTTSSecond> list = downLoadItem.getSubItems();
                    for (DownloadTTSSecond ds : list) {
                        if (ds.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                            unDownloads++;
                        } else if (ds.getState() == EnumUtils.EnumMP3DownLoadState.不能下载.ordinal()) {
                            canNotDownloads++;
                        }
                    }
                    // Initial header state: 1 if anything can be downloaded, else 2 if any chapter
                    // cannot be, else 3 (all downloaded).
                    if (unDownloads > 0) {
                        downLoadItem.setGroupState(1);
                    } else if (canNotDownloads > 0) {
                        downLoadItem.setGroupState(2);
                    } else {
                        downLoadItem.setGroupState(3);
                    }
                }
            }
        }
        // Type 2 volumes reset the numbering so the next volume starts at chapter 1. Other types
        // carry the count into the next volume.
        if (chapterAllInf.getType() == 2) {
            chapterFree = 0;
        }
        return mTtss;
    }

    /**
     * Running chapter number shared across getChapters calls. It is reset by type 2 volumes and
     * when the sheet is dismissed.
     */
    int chapterFree = 0;

    /**
     * Shows the ticked count with a solid accent fill when something is selected. With an empty
     * selection it restores the plain label and a lighter fill.
     */
    private void setBtnText(TextView tv_mydownload, ShapeLinearLayout sll_dialog_download) {
        if (downloads != null && tv_mydownload != null && sll_dialog_download != null) {
            if (downloads.size() > 0) {
                tv_mydownload.setText(String.format(AppUtils.getContext().getString(R.string.text10575), downloads.size() + ""));
                ShapeDrawableBuilder shapeDrawableBuilder = sll_dialog_download.getShapeDrawableBuilder();
                shapeDrawableBuilder.setSolidColor(AppUtils.getContext().getResources().getColor(R.color.color_ff5252));
                shapeDrawableBuilder.intoBackground();
            } else {
                tv_mydownload.setText(AppUtils.getContext().getString(R.string.bidownload_page));
                ShapeDrawableBuilder shapeDrawableBuilder = sll_dialog_download.getShapeDrawableBuilder();
                shapeDrawableBuilder.setSolidColor(AppUtils.getContext().getResources().getColor(R.color.color_FF9C9C));
                shapeDrawableBuilder.intoBackground();
            }
        }
    }

    /**
     * Comma-terminated chapter ids of the selection, for example 12,15, with a trailing comma.
     * startDownload builds it, and subscribeBookSuccess rebuilds it after trimming.
     */
    private StringBuilder sbSubChapterIds = null;
    SubSuccessUpdateCatalogEvent subSuccessUpdateCatalogEvent = null;

    /**
     * Sorts the selection by chapter id, builds the id list and sends a subscribe-and-download
     * request of type 4. If any chapter is VIP and not bought, the user must confirm first. An
     * empty selection only shows a toast.
     */
    public void startDownload() {
        if (downloads != null && downloads.size() > 0) {
            Collections.sort(downloads, new Comparator<DownloadTTSSecond>() {
                @Override
                public int compare(DownloadTTSSecond o1, DownloadTTSSecond o2) {
                    // Ascending chapter id, so the first snum entries kept later in
                    // subscribeBookSuccess are the lowest ids.
                    return o1.getChapterId() - o2.getChapterId();
                }
            });
            if (sbSubChapterIds == null) {
                sbSubChapterIds = new StringBuilder();
            }
            sbSubChapterIds.setLength(0);
            boolean isVipDialog = false;
            for (int i = 0; i < downloads.size(); i++) {
                DownloadTTSSecond second = downloads.get(i);
                int id = second.getChapterId();
                sbSubChapterIds.append(id + ",");
                if (second.getVip() == 1 && second.getBuy() == 0) {//VIP章节且未购买
                    isVipDialog = true;
                }
            }
            // Both paths send the same type-4 request with the same ids. Cancelling the VIP prompt
            // sends nothing and keeps the selection.
            if (isVipDialog) {
                MessageDialog.Builder builder = showMessageDialog().setTitle(getString(R.string.tips)).setConfirm(getString(R.string.text10808))
                        .setMessage(getString(R.string.text10809));
                builder.setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        presenter.reqPostSubscribeAndDownLoad(4,
                                getDownLoadPath(4, sbSubChapterIds.toString()), StringUtils.string2int(bookId),
                                new Date(System.currentTimeMillis()), 4);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
            } else {
                presenter.reqPostSubscribeAndDownLoad(4,
                        getDownLoadPath(4, sbSubChapterIds.toString()), StringUtils.string2int(bookId),
                        new Date(System.currentTimeMillis()), 4);
            }
        } else {
            ToastUtils.showShort(getString(R.string.text1823));
        }
    }

    /**
     * Builds the query string for the presenter. articleId must end with a comma, which is
     * dropped: 12,15, with its trailing comma gives ids=12,15. An encoding failure returns null.
     */
    public String getDownLoadPath(int type, String articleId) {
        String path;
        String ids = articleId.substring(0, articleId.length() - 1);
        try {
            // The nickname field is the user name URL-encoded as GB2312. loginSign is the stored
            // datetime_num value, or empty if it is missing.
            path = "id=" + bookId + "&userid=" + UserInfoWrapper.getInstance().getUserName() + "&password=" + UserInfoWrapper.getInstance().getPassword() + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&nickname=" + URLEncoder.encode(UserInfoWrapper.getInstance().getUserName(), "gb2312") + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "") + "&t=" + type + "&ids=" + ids;
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * Final step after the chapter content requests succeed. It updates the badge, marks the
     * chosen chapters as waiting in the sheet, queues them with TTSS2DownloadManager, then empties
     * the selection and resets the button.
     */
    private void startDownloadMp3() {
        if (downloads != null && downloads.size() > 0) {
            if (null != downloadDialog && downloadDialog.isShowing()) {
                if (tv_downloading_num != null) {
                    // The badge counts existing tasks plus the chapters about to be queued.
                    int downloadTaskNum = TTSS3DownloadManager.getInstance().getTask().size() + downloads.size();
                    if (downloadTaskNum > 0) {
                        if (downloadTaskNum > 99) {
                            tv_downloading_num.setText("99+");
                        } else {
                            tv_downloading_num.setText(downloadTaskNum + "");
                        }
                        tv_downloading_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_downloading_num.setVisibility(View.GONE);
                    }
                }
            }
            if (null != downloadDialog && downloadDialog.isShowing() && downloadTTSAdapter != null) {
                //把要下载的章节标记为等待下载
                List<MultiItemEntity> data = downloadTTSAdapter.getData();
                for (DownloadTTSSecond downloadTTSSecond : downloads) {
                    String bookId = downloadTTSSecond.getBookId();
                    int chapterId = downloadTTSSecond.getChapterId();
                    int vn = downloadTTSSecond.getVn();
                    // Chapters without a book id cannot be matched to a row and are skipped here,
                    // but they are still queued below.
                    if (TextUtils.isEmpty(bookId)) {
                        continue;
                    }
                    boolean isSetFirstView = false;
                    upDateUI:
                    for (int i = 0; i < data.size(); i++) {
                        MultiItemEntity multiItemEntity = data.get(i);
                        if (multiItemEntity.getItemType() == 1) {//一级
                            DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) multiItemEntity;
                            List<DownloadTTSSecond> subItems = downloadTTSFirst.getSubItems();
                            for (DownloadTTSSecond sub : subItems) {
                                if (bookId.equals(sub.getBookId())
                                        && chapterId == sub.getChapterId()
                                        && vn == sub.getVn()) {
                                    sub.setState(EnumUtils.EnumMP3DownLoadState.等待下载.ordinal());
                                    int groupState = getGroupState(subItems);
                                    if (groupState != downloadTTSFirst.getGroupState()) {
                                        downloadTTSFirst.setGroupState(groupState);
                                    }
                                    isSetFirstView = true;
                                    break upDateUI;
                                }
                            }
                            if (isSetFirstView) {
                                break upDateUI;
                            }
                        }
                    }
                }
                downloadTTSAdapter.notifyDataSetChanged();
            }
            // Queuing happens whether or not the sheet is still open. The selection is cleared
            // afterwards so the button returns to its empty label.
            TTSS2DownloadManager.getInstance().addTask(downloads);
            downloads.clear();
            setBtnText(tv_mydownload, sll_dialog_download);
        }
    }

    /**
     * Counts chapter states and returns one group code by priority: 1 if any can be downloaded,
     * then 4 downloading, 6 waiting, 5 paused, 3 downloaded, 2 cannot. An empty list gives 1. For
     * example, 3 downloaded plus 1 paused gives 5.
     */
    public int getGroupState(List<DownloadTTSSecond> subItems) {
        int unDownloadCount = 0;//未下载-可以下载的
        int noteDownloadCount = 0;//不能下载
        int hasDownloadCount = 0;//已下载
        int downloadingCount = 0;//下载中
        int downloadStopCount = 0;//已暂停
        int waittingDownloadCount = 0;//等待中
        for (DownloadTTSSecond second : subItems) {
            if (second.getState() == EnumUtils.EnumMP3DownLoadState.未下载.ordinal()) {
                unDownloadCount++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.不能下载.ordinal()) {
                noteDownloadCount++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.已下载.ordinal()) {
                hasDownloadCount++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                downloadingCount++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                downloadStopCount++;
            } else if (second.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()) {
                waittingDownloadCount++;
            }
        }
        if (0 < unDownloadCount) {//有可下载的
            return 1;
        }
        if (0 < downloadingCount) {//有下载中的
            return 4;
        }
        if (0 < waittingDownloadCount) {//有等待下载的
            return 6;
        }
        if (0 < downloadStopCount) {//有已暂停的
            return 5;
        }
        if (0 < hasDownloadCount) {//已下载
            return 3;
        }
        if (0 < noteDownloadCount) {//不能下载
            return 2;
        }
        return 1;
    }

    @Override
    public void getBookChapterSuccess_DownLoad(BookChapterBean baseResponse) {
        // Stores the volumes, and opens the sheet unless it is already showing; an open sheet
        // keeps its current rows.
        stopLodingDialog();
        chapterAll_download = baseResponse.getVols();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        showDownload();
    }

    /**
     * Shows the loading dialog and asks the presenter for the download catalogue. The second
     * argument is 1 when beijing is true; otherwise it is the TTS key, or the stored offline voice
     * (empty if unset).
     */
    public void getDownLoadChapterList(boolean beijing) {
        startLodingDialog();
        if (beijing) {
            presenter.getDownLoadtBookChapterList(bookId, "1");
        } else {
            if (ReadListenerManager.getInstance().getTtsBean() != null) {
                String key = ReadListenerManager.getInstance().getTtsBean().getKey();
                presenter.getDownLoadtBookChapterList(bookId, key);
            } else {
                String offlineVoice = SPUtils.getInstance().getString("offlineVoice", "");
                presenter.getDownLoadtBookChapterList(bookId, offlineVoice);
            }
        }
    }

    @Override
    public void subscribeBookSuccess(SubLoadbookBean baseResponse) {
        // Posts the catalogue update event. It then keeps only the first snum chapters of the
        // sorted selection, the number the response reports as subscribed.
        if (subSuccessUpdateCatalogEvent == null) {
            subSuccessUpdateCatalogEvent = new SubSuccessUpdateCatalogEvent();
        }
        EventBus.getDefault().post(subSuccessUpdateCatalogEvent);
        stopLodingDialog();
        // Restarts the batch counter used by startDownLoadContent and downLoadSuccess.
        downNum = 0;
        // Nothing continues when the selection is empty, snum is empty or no id list exists; only
        // the loading dialog closes.
        if (downloads != null && downloads.size() > 0 && !TextUtils.isEmpty(baseResponse.getSnum()) && sbSubChapterIds != null) {
            int num = Integer.parseInt(baseResponse.getSnum());
            // For example, with 25 chosen and snum 20, the last 5 are unticked in the sheet along
            // with their group headers, and downloads becomes the first 20.
            if (num < downloads.size()) {
                List<DownloadTTSSecond> subList = downloads.subList(num, downloads.size());
                // 取消勾选未订阅成功的章节
                if (downloadDialog.isShowing() && downloadTTSAdapter != null) {
                    for (DownloadTTSSecond second : subList) {
                        boolean isSetFirstView = false;
                        upDateUI:
                        for (MultiItemEntity multiItemEntity : downloadTTSAdapter.getData()) {
                            if (multiItemEntity.getItemType() == 1) {//一级
                                DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) multiItemEntity;
                                List<DownloadTTSSecond> subItems = downloadTTSFirst.getSubItems();
                                for (DownloadTTSSecond sub : subItems) {
                                    if (second.getBookId().equals(sub.getBookId())
                                            && second.getChapterId() == sub.getChapterId()
                                            && second.getVn() == sub.getVn()) {
                                        sub.setChecked(false);
                                        downloadTTSFirst.setChecked(false);
                                        isSetFirstView = true;
                                        break upDateUI;
                                    }
                                }
                                if (isSetFirstView) {
                                    break upDateUI;
                                }
                            }
                        }
                    }
                    downloadTTSAdapter.notifyDataSetChanged();
                }
                //取前边的
                downloads = downloads.subList(0, num);
                //再生成id
                sbSubChapterIds.setLength(0);
                // The id list is rebuilt to match the trimmed selection before the content
                // request.
                for (int index = 0; index < downloads.size(); index++) {
                    DownloadTTSSecond second = downloads.get(index);
                    int id = second.getChapterId();
                    sbSubChapterIds.append(id + ",");
                }
                startDownLoadContent();
            } else {
                //直接转
                startDownLoadContent();
            }
        }
    }

    public void startDownLoadContent() {
        // Up to 20 chapters go in one request with batch -1. More are split into paths of 20 ids
        // each in downLoadList and sent one at a time through stratLoading.
        startLodingDialog();
        //不超过20个时一次下载
        if (downloads.size() <= 20) {
            if (sbSubChapterIds != null) {
                presenter.downloadBookChapter(3, getDownLoadPath(3, sbSubChapterIds.toString()), StringUtils.string2int(bookId),
                        new Date(System.currentTimeMillis()), 3, 0, -1);
            }
        } else {
            if (!downLoadList.isEmpty()) {
                downLoadList.clear();
            }
            String remaining = "";
            String str = "";
            int i = 0;
            // For example, 45 chapters: paths are added after the 20th and the 40th, and then
            // indexes 40 to 44 form a third path of 5.
            for (int i1 = 0; i1 < downloads.size(); i1++) {
                i++;
                str = str + downloads.get(i1).getChapterId() + ",";
                if (i % 20 == 0) {
                    str = getDownLoadPath(3, str);
                    downLoadList.add(str);
                    str = "";
                }
            }
            int index = downLoadList.size() * 20;
            if (downloads.size() > index) {
                for (; index < downloads.size(); index++) {
                    remaining = remaining + downloads.get(index).getChapterId() + ",";
                }
                remaining = getDownLoadPath(3, remaining);
                downLoadList.add(remaining);
            }
            // Starts at batch downNum, which subscribeBookSuccess reset to 0.
            stratLoading(downNum);
        }
    }

    /**
     * Index of the next batch to send; downLoadSuccess advances it.
     */
    private int downNum = 0;
    List<String> downLoadList = new ArrayList<>();

    /**
     * Sends the batch at the given index. Once the index passes the last batch, it closes loading
     * and queues the audio. An empty list only shows a toast.
     */
    public void stratLoading(int chapterBuyBatch) {
        if (downLoadList == null || downLoadList.isEmpty()) {
            ToastUtils.showShort(getString(R.string.text1826));
        } else {
            if (chapterBuyBatch >= downLoadList.size()) {
                stopLodingDialog();
                saveOrUpdateBookMark();
                startDownloadMp3();
            } else {
                String url = downLoadList.get(chapterBuyBatch);
                presenter.downloadBookChapter(3, url, StringUtils.string2int(bookId), new Date(System.currentTimeMillis()), 3,
                        0, chapterBuyBatch);
            }
        }
    }

    @Override
    public void downLoadSuccess(BaseResponse baseResponse, int chapterBuyBatch) {
        // Each success moves on to the next batch. A -1 batch (the single request) or the last
        // batch ends the sequence with startDownloadMp3. With 3 batches, success of batch 0 sets
        // downNum to 1 and sends batch 1; success of batch 2 sets downNum to 3 and finishes.
        downNum++;
        if (downNum < downLoadList.size() && chapterBuyBatch != -1) {//继续下载下一批
            stratLoading(downNum);
        } else {
            stopLodingDialog();
            saveOrUpdateBookMark();
            startDownloadMp3();
        }

    }

    private void saveOrUpdateBookMark() {
        // Only writes false to the bookshelf preference.
        SPUtils.getInstance().put("bookshelf", false);
    }

    SimpleDateFormat yyyyMMdd;

    /**
     * The formatter is built once and reused for the date strings in the daily-limit checks.
     */
    public SimpleDateFormat get_yyyyMMdd() {
        if (yyyyMMdd == null) {
            yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        }
        return yyyyMMdd;
    }

//end ---------------------独立出来的下载逻辑--------------------------

}
