/*
 * Runs the album detail screen: a header filled from a BookDetailBean, two tabs
 * (AlbumDetailFragment and CatalogueFragment) in a ViewPager driven by a MagicIndicator, and
 * bottom buttons to listen, add to the shelf, collect and share. startAlbumDetailActivity writes
 * the intent extras, getExtrasData reads them, initPresenter builds the presenter from preTitle,
 * and initView wires the tabs and listeners. Most actions do nothing until setRelevantPage has
 * stored bookDetailBean, and bookMarkModel is reloaded in every onResume. A listen click goes
 * through getAlbumChapterList to setNoverList, which picks a chapter, checks VIP and purchase
 * rules and asks presenter.getChaMp3Url. setBuyNode then opens ListenToBookActivity, and the
 * button recorded in viewId decides which launch helper is used.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ACache;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.SolvovexEroorDialogForResult;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.AddCollectEvent;
import com.velbevo.book.event.ResponseEvent;
import com.velbevo.book.presenter.AlbumDetailMainPresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.albumdetail.AlbumDetailFragment;
import com.velbevo.book.view.fragment.catalogue.CatalogueFragment;
import com.velbevo.book.view.iview.AlbumDetailMainView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.shape.ShapeTextView;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑详情 的 activity
 */
public class AlbumDetailActivity extends SolvovexBaseFragmentActivity<AlbumDetailMainView, AlbumDetailMainPresenter> implements AppBarLayout.OnOffsetChangedListener, AlbumDetailMainView {

    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftIm;
    @BindView(R.id.squarestyle_share)
    ImageView headerRightIm;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.bottom_linearview)
    LinearLayout bookDetailBottom;
    @BindView(R.id.linear_linsten)
    LinearLayout linearLinsten;
    @BindView(R.id.tv_linsten)
    TextView tvLinsten;
    @BindView(R.id.bulkpurchase_tv)
    TextView bulkpurchaseTv;
    @BindView(R.id.linear_book_detil)
    RelativeLayout linearBookDetil;
    @BindView(R.id.linear_num)
    LinearLayout linearNum;
    @BindView(R.id.book_UpdateTime)
    TextView updateTime;
    @BindView(R.id.linear_magic)
    LinearLayout linearMagic;
    @BindView(R.id.linear_joined)
    LinearLayout linearJoined;
    @BindView(R.id.collected_tv)
    ShapeTextView collectedTv;
    @BindView(R.id.linear_added_collect)
    LinearLayout linearAddedCollect;
    @BindView(R.id.linear_add_collect)
    LinearLayout linearAddCollect;
    @BindView(R.id.collect_tv)
    ShapeTextView collectTv;
    @BindView(R.id.player_tv)
    TextView playerTv;
    @BindView(R.id.fl_activity)
    LinearLayout flActivity;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.tv_curplay)
    TextView tvCurplay;
    @BindView(R.id.tv_line_2)
    TextView tv_line_2;
    @BindView(R.id.tv_line_3)
    TextView tv_line_3;
    @BindView(R.id.linear_insert)
    LinearLayout linearInsert;


    @BindView(R.id.iv_blur_image2)
    ImageView ivBlurImage2;
    @BindView(R.id.iv_album_image)
    RoundImageView ivAlbumImage;
    @BindView(R.id.tv_albumname)
    TextView tvAlbumname;
    @BindView(R.id.tv_album_author)
    TextView tvAlbumAuthor;
    @BindView(R.id.tv_line_75_1)
    TextView tvLine75_1;
    @BindView(R.id.tv_hostName)
    TextView tvHostName;
    @BindView(R.id.tv_nn_name)
    TextView tvNnName;
    @BindView(R.id.tv_audienceCount)
    TextView tvAudienceCount;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.state_bar_bar)
    LinearLayout stateBarBar;//状态栏的view



    /**
     * Album id from the intent extras. It is sent to the presenter and the fragments, logged with
     * every fluxSolvovex call, and turned into the bookmark key with
     * CommonUtils.createListenBookId.
     */
    private String id;
    /**
     * Shelf record for this album, reloaded in onResume. A null value, or one whose word is "a",
     * counts as not on the shelf in onResume, addBookMark and the listen helpers.
     */
    private BookMarkModel bookMarkModel;
    /**
     * Assigned only in setRelevantPage. While it is null, play, share, author search, add-to-shelf
     * and setBuyNode all return early.
     */
    private BookDetailBean bookDetailBean;
    private CommonNavigator commonNavigator7;

    /**
     * Tab opened first by initView: 0 is the album detail fragment, 1 is the catalogue.
     */
    int currentPage = 0;
    /**
     * Tab labels. The adapter in initMagicIndicator7 reads this same array, so setRelevantPage can
     * rewrite index 1 with the chapter count and only needs to call notifyDataSetChanged.
     */
    String[] titles;
    Fragment[] fragments;
    AlbumDetailFragment albumDetailFragment;
    CatalogueFragment catalogueFragment;
    private int home_page;
    private String imgCover;
    private String bookName;

    /**
     * Chapter list kept after the first successful setNoverList, so later listen clicks in
     * getAlbumChapterList skip the database and the presenter.
     */
    private NovelInfoBean novelInfoBean;

    public NovelInfoBean getNovelInfoBean() {
        return novelInfoBean;
    }

    public void setNovelInfoBean(NovelInfoBean novelInfoBean) {
        this.novelInfoBean = novelInfoBean;
    }

    /**
     * Chapter chosen by setNoverList. It is a field because the VIP confirm dialog callback reads
     * it later, after setNoverList has returned.
     */
    NovelInfoBean.VolsBean.ChaptersBean chaptersBean = null;


    /**
     * Chapter to play. It starts from the bookmark and is replaced by the first chapter's id when
     * the bookmark has none or its chapter is missing.
     */
    private int chapterId = 0;

    /**
     * 刷新时是否需要重新请求目录接口
     */
    public void setcFragmentFetchData(boolean cFragmentFetchData) {
        this.cFragmentFetchData = cFragmentFetchData;
    }

    /**
     * 刷新时是否需要重新请求专辑详情接口
     */
    public void setAlbumDetailfetchData(boolean albumDetailfetchData) {
        this.albumDetailfetchData = albumDetailfetchData;
    }

    /**
     * Both flags start false, so a pull-to-refresh reloads a fragment only after that fragment has
     * turned its flag on through the setters above.
     */
    private boolean cFragmentFetchData = false;
    private boolean albumDetailfetchData =false;

    private String preTitle;

    /**
     * Both tab colours start as the same resource colour, and initMagicIndicator7 replaces both
     * with the skin colour when a skin is set.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151);

    /**
     * Id of the last listen button clicked. It stays -1 until one is tapped, and setBuyNode
     * compares it to choose between startListenToBookActivity and startListenToBookActivity2.
     */
    private int viewId = -1;
    /**
     * Passed to SolvovexEroorDialogForResult when setOnCodeError shows a general error.
     */
    int WITH_OUT_DIALOG = 9;


    /**
     * 跳转到详情界面
     */
    public static void startAlbumDetailActivity(Context context, String id, int home_page, String bookName, String cover, String preTitle) {
        // When offline, the page opens only if a cached BookDetailBean exists under the same key
        // the detail request caches. For example, id "123" with user "u1" gives
        // "relevantPageid=123&userid=u1", and without a login it gives "relevantPageid=123". A
        // cache miss shows the connect-to-network toast instead.
        try {
            boolean canOpen = true;
            try {
                if (!NetworkUtil.isConnect(context)) {
                    String key;
                    ACache aCache = ACache.get(context);
                    key = "id=" + id;
                    String username = UserInfoWrapper.getInstance().getUserName();
                    if (!TextUtils.isEmpty(username)) {
                        key += "&userid=" + username;
                    }
                    key = "relevantPage" + key;
                    BookDetailBean bookDetailBean = (BookDetailBean) aCache.getAsObject(key);
                    if (bookDetailBean == null) {
                        canOpen = false;
                    }
                }
            } catch (Exception e) {
                // A failing cache read leaves canOpen true, so the activity still opens.
                e.printStackTrace();
            }
            if (canOpen) {
                // The application context is used when no context is given. Starting an activity
                // from a non-Activity context needs the FLAG_ACTIVITY_NEW_TASK flag set below.
                if (context == null) {
                    context = AppUtils.getContext();
                }
                Intent intent = new Intent(context, AlbumDetailActivity.class);
                // These extra keys must match the ones read in getExtrasData.
                intent.putExtra("id", id);
                intent.putExtra("home_page", home_page);
                intent.putExtra("bookname", bookName);
                intent.putExtra("cover", cover);
                intent.putExtra("preTitle", preTitle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initImmersionBar() {
        // In night mode the navigation bar is black with light status-bar icons. In day mode it is
        // white with dark icons.
        int color;
        boolean isDarkIcon = true;
        if (nightMode) {
            color = R.color.black;
            isDarkIcon = false;
        } else {
            color = R.color.white;
        }
        // stateBarBar is registered as the title bar under a transparent status bar.
        // onOffsetChanged then fades its background while the header scrolls.
        ImmersionBar.with(this)
                .statusBarDarkFont(isDarkIcon)
                .titleBar(stateBarBar)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(color)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .navigationBarDarkIcon(nightMode)
                .init();
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // home_page falls back to 0 when the extra is missing. preTitle comes from the extras
        // bundle, while the other values are read from the intent.
        id = getIntent().getStringExtra("id");
        home_page = getIntent().getIntExtra("home_page", 0);
        bookName = getIntent().getStringExtra("bookname");
        imgCover = getIntent().getStringExtra("cover");
        preTitle = extras.getString("preTitle");
    }

    @Override
    public AlbumDetailMainPresenter initPresenter() {

        // preTitle is passed into the presenter, so getExtrasData must already have run. Otherwise
        // the presenter is built with null.
        return new AlbumDetailMainPresenter(preTitle);
    }

    @Override
    public void initView() {
        // Registers this screen with the application. onDestroy removes it again.
        SolvovexBookApplication.getInstance().addAlbumDetailActivity(this);
        // The catalogue label starts with a count of 0 and is updated once setRelevantPage learns
        // the real chapter count.
        titles = new String[]{getString(R.string.text365), String.format(getString(R.string.category), 0)};

        // The indicator is built after titles exists because its adapter wraps that array.
        initMagicIndicator7();

        albumDetailFragment = AlbumDetailFragment.newInstance(home_page, id);
        albumDetailFragment.setPreTitle(preTitle);
        // The catalogue fragment gets the player service's current chapterPosition along with the
        // album id, name and cover from the intent.
        catalogueFragment = CatalogueFragment.newInstance(EnumUtils.EnumCatalogue.详情界面.ordinal(), id, home_page, SolvovexPlayerService.chapterPosition, bookName, imgCover);
        catalogueFragment.setPreTitle("专辑详情");
        fragments = new Fragment[]{albumDetailFragment, catalogueFragment};

        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewPager.setAdapter(mAdapter);
        // An offscreen limit equal to the number of fragments keeps both tabs alive, so refreshes
        // can call into either fragment even when it is not shown.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCurrentItem(currentPage);

        initLinstener();

        // The share button shows only when AppUtils.isSolvovexApp is true. Otherwise it is hidden.
        boolean isSolvovexApp = AppUtils.isSolvovexApp();
        if (isSolvovexApp) {
            headerRightIm.setVisibility(View.VISIBLE);
        } else {
            headerRightIm.setVisibility(View.GONE);
        }
        /** 禁用 上拉加载 */
        refreshLayout.setEnableLoadMore(false);//禁用上拉加载

        // Applies the day or night colours once at start. This also sets up the system bars
        // through initImmersionBar.
        nightModeChange();
    }

    /**
     * 根据书籍id   获取小说章节列表
     */
    public void getAlbumChapterList() {
        // Resolves the chapter list in order: the in-memory novelInfoBean, then the local listen
        // database, then the presenter. The presenter is called with the cached list, or with null
        // when the database had none.
        if (novelInfoBean!=null){
            setNoverList(novelInfoBean);
        }else {
            //线查询本地有没有缓存列表数据,再查询接口
            Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
                @Override
                public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                    // The database manager is chosen by the numeric form of the album id. The
                    // chapter infos are then read by the string id.
                    NovelInfoBean novelInfoBean = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(id)).getAlbumChapterInfos(id);
                    if (novelInfoBean == null) {
                        // A missing cache is raised as an error, so the observer's onError asks
                        // the presenter with null.
                        emitter.onError(null);
                    } else {
                        emitter.onNext(novelInfoBean);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<NovelInfoBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The loading dialog opens at subscription. setNoverList, setOnError or
                    // setOnCodeError close it later.
                    startLodingDialog();
                }

                @Override
                public void onNext(NovelInfoBean value) {
                    presenter.getLinstenNover(CommonUtils.gainListenBookId(id), value);

                }

                @Override
                public void onError(Throwable e) {
                    presenter.getLinstenNover(CommonUtils.gainListenBookId(id), null);
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }


    private void initData(int SequentialExecution) {
        // The loading dialog opens even when both flags are false. SequentialExecution is
        // forwarded unchanged, and refresh passes 1. The catalogue always reloads from page 1.
        startLodingDialog();
        if (albumDetailfetchData) {
            albumDetailFragment.initData(SequentialExecution);
        }
        if (cFragmentFetchData) {
            catalogueFragment.getAlbumChapterList(1);
        }
    }

    private void initLinstener() {

        headerLeftIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the back tap through fluxSolvovex before closing the screen.
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "返回", "关闭", 200, 1, id, "", 2, 0, 0);
                finish();
            }
        }));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // When offline, the refresh spinner is stopped at once and no request is made.
                if (!NetworkUtil.isConnect(mContext)) {
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    return;
                }
                initData(1);
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "刷新", "刷新", 100100, 1, id, "", 2, 0, 0);

            }
        });

        playerTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 1000 ms is dropped, on top of the HookDoubleClick wrapper.
                if (ViewUtils.isDoubleTimeClickLone(1000)) {
                    return;
                }
                // Recording the player button's id makes setBuyNode open the player with this
                // album's chapter, not the service's current one.
                viewId = v.getId();
                if (bookDetailBean == null) {
                    ToastUtils.showShort(getString(R.string.text1791));
                    return;
                }
                // A chapter count of 0 means there is nothing to play, so the dialog is closed and
                // a toast is shown.
                if (bookDetailBean.getNcount() == 0) {
                    stopLodingDialog();
                    ToastUtils.showShort(R.string.regre_not_send);
                    return;
                }
                // A bookmark marked with a VIP chapter needs a login before any chapter loading
                // starts.
                if(bookMarkModel!=null && bookMarkModel.getVipChapter()!=0 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                getAlbumChapterList();
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", playerTv.getText().toString(), "播放中", 300, 2, id, "", 2, 0, 0);
            }
        }));

        headerRightIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Sharing needs the loaded detail. Name and intro are stored Base64-encoded, so
                // they are decoded before being shown in the share dialog.
                if (bookDetailBean == null) {
                    return;
                }
                ShareBookBaseDialog shareBookBaseDialog = ShareBookBaseDialog.getInstance();
                shareBookBaseDialog.show(AlbumDetailActivity.this, 1,
                        Base64Utils.getFromBASE64(bookDetailBean.getName()),
                        bookDetailBean.getId(), bookDetailBean.getCover(),
                        Base64Utils.getFromBASE64(bookDetailBean.getIntro()),
                        "https://listen.example/listen/" + bookDetailBean.getId() + ".html",
                        getString(R.string.text1419),
                        new ShareBookBaseDialog.showDialogListener() {
                            @Override
                            public void onShow(BaseDialog baseDialog) {

                            }

                            @Override
                            public void onDismiss(BaseDialog baseDialog) {

                            }
                        }, "专辑详情");
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "分享", "分享", 200, 3, id, "", 2, 0, 0);
            }
        }));

        // Sends app bar scroll offsets to onOffsetChanged.
        mAppbarLayout.addOnOffsetChangedListener(this);

        linearInsert.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "加入书架", "加入书架", 100, 3, id, "", 2, 0, 0);
                addBookMark();
            }
        }));

        linearLinsten.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the player button. Here viewId is set before the double-tap check,
                // and no fluxSolvovex entry is logged.
                viewId = v.getId();
                if (ViewUtils.isDoubleTimeClickLone(1000)) {
                    return;
                }
                if (bookDetailBean == null) {
                    LogUtils.e("获取书籍信息失败！");
                    ToastUtils.showShort(getString(R.string.text1791));
                    return;
                }
                if (bookDetailBean.getNcount() == 0) {
                    stopLodingDialog();
                    ToastUtils.showShort(R.string.regre_not_send);
                    return;
                }
                if(bookMarkModel!=null && bookMarkModel.getVipChapter()!=0 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                getAlbumChapterList();

            }
        }));
        /*添加收藏*/
        linearAddCollect.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting needs a logged-in user. The bookmark's chapter id is sent when a
                // bookmark exists, and 0 otherwise.
                if (TextUtils.isEmpty( SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (null != bookMarkModel) {
                    presenter.collectBookAsyncTask(2, id, bookMarkModel.getChapterId());
                } else {
                    presenter.collectBookAsyncTask(2, id, 0);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "加入收藏", "加入收藏", 100, 1, id, "", 2, 0, 0);

            }
        }));

        /*添加收藏*/
        collectTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty( SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (null != bookMarkModel) {
                    presenter.collectBookAsyncTask(2, id, bookMarkModel.getChapterId());
                } else {
                    presenter.collectBookAsyncTask(2, id, 0);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "收藏", "收藏", 300, 3, id, "", 2, 0, 0);
            }
        }));


        tvAlbumAuthor.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (bookDetailBean == null) {
                    return;
                }
                String authorName = bookDetailBean.getAuthor();
                // An author search opens only when the author field is valid Base64. Other values
                // open nothing, but the tap is still logged.
                if (Base64Utils.isBase64(authorName)) {
                    authorName = Base64Utils.getFromBASE64(authorName);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchName", authorName);
                    SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "作者昵称", "搜索结果", 300, 1, id, "", 2, 0, 0);

            }
        }));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bookmark is reloaded on every resume, so shelf changes made on other screens, such
        // as the player, show when the user returns.
        bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(CommonUtils.createListenBookId(id));
        if (bookMarkModel != null && !"a".equals(bookMarkModel.getWord())) {
            changeInsertView(true);
        } else {
            changeInsertView(false);
        }
    }

    /**
     * 已加入书架时 显示 继续播放
     */
    private void changeInsertView(boolean ischange) {
        // A true argument means the album is on the shelf. The listen label then reads
        // continue-play and the add-to-shelf view is hidden.
        if (ischange) {
            tvLinsten.setText(R.string.continue_play);
            linearJoined.setVisibility(View.VISIBLE);
            linearInsert.setVisibility(View.GONE);
        } else {
            tvLinsten.setText(R.string.linsten_online);
            linearJoined.setVisibility(View.GONE);
            linearInsert.setVisibility(View.VISIBLE);
        }
    }

    private void changeCollectView(boolean b) {
        // Swaps which collect label is visible: the collected text or the add-to-collection
        // button.
        if (b) {
            collectedTv.setText(R.string.iscollect);
            collectedTv.setVisibility(View.VISIBLE);
            collectTv.setVisibility(View.GONE);
        } else {
            collectTv.setText(R.string.text530);
            collectTv.setVisibility(View.VISIBLE);
            collectedTv.setVisibility(View.GONE);
        }
    }

    private void initMagicIndicator7() {
        /*字体设置皮肤*/
        String skin_theme_apk = SPUtils.getInstance().getString("skin_theme_apk");
        // A stored skin theme replaces both tab colours with the skin's colour of the same name.
        if (!StringUtils.isEmpty(skin_theme_apk)) {
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_ff5151");
            selectColor = SkinThemeHelp.getInstance().getSkinColor("color_ff5151");
        }
        // Arrays.asList returns a view backed by titles, so later writes to titles[1] show through
        // this list.
        final List<String> mDataList = Arrays.asList(titles);
        commonNavigator7 = new CommonNavigator(mContext);
        // Adjust mode spreads the two titles across the full width.
        commonNavigator7.setAdjustMode(true);
        /*控制偏移量 总宽度的 65%*/
        commonNavigator7.setScrollPivotX(0.65f);
        commonNavigator7.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setNormalColor(defaultColor);
                simplePagerTitleView.setSelectedColor(selectColor);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps to that page without the scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed 27dp line, 2dp high and 3dp above the bottom. It speeds up when it
                // leaves a tab and slows down when it arrives.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 27.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(selectColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator7);
        // Pager events are forwarded to the indicator by hand. Without this listener the underline
        // and the selected title would not follow swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Each page selection logs either the detail tab or the catalogue tab. A logging
                // failure is printed and does not affect paging.
                try {
                    if (position == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "专辑详情", "专辑详情", 400, 1, id, "", 2, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "目录", "目录", 500, 1, id, "", 2, 0, 0);
                    }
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


    public void setRelevantPage(BookDetailBean bookDetailBean) {
        // The refresh and the loading dialog are stopped before any check, so every result,
        // including a null bean, clears them. A null bean is then reported through setOnError as
        // error 9007.
        this.bookDetailBean = bookDetailBean;
        /*停止刷新效果*/
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();

        if (bookDetailBean == null) {
            setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        String bookName = bookDetailBean.getName();
        if (!StringUtils.isTrimEmpty(bookName)) {
            // The name arrives Base64-encoded. A blank name leaves the previous text in place.
            tvAlbumname.setText(Base64Utils.getFromBASE64(bookName));
        }

        String cover = bookDetailBean.getCover();
        if (!StringUtils.isTrimEmpty(cover)) {
            /*获取模糊封面*/
            GlideUtil.loadBlurCacheImage(cover, ivBlurImage2, 25, 1, 50, 50);
            GlideUtil.loadRoundImage(cover, ivAlbumImage);
        }

        String author = bookDetailBean.getAuthor();
        // The author and host names are shortened by StringUtils.getBookName_int with a limit of 5
        // before they go into the HTML-formatted labels.
        tvAlbumAuthor.setText(StringUtils.fromHtml(String.format(getString(R.string.authorname), StringUtils.getBookName_int(author, 5))));

        String hostName = bookDetailBean.getL_Anchor();
        tvHostName.setText(StringUtils.fromHtml(String.format(getString(R.string.hostname), StringUtils.getBookName_int(hostName, 5))));

        int n = bookDetailBean.getL_Price();
        // A positive price fills the describe format with the number. A price of 0 or less shows
        // the free text.
        if (n > 0) {
            tvNnName.setText(String.format(getString(R.string.describe), n));
        } else {
            tvNnName.setText(getString(R.string.describefree));
        }

        String num = "" + bookDetailBean.getSortnum();
        num = StringUtils.sortnumNumNoAdd(num);
        tvAudienceCount.setText(num);

        long count = bookDetailBean.getNcount();
        // A positive count, for example 120, writes the category format with 120 into titles[1],
        // redraws the indicator and fills the album-count label. A count of 0 keeps the labels as
        // they were.
        if (count > 0) {
            titles[1] = String.format(getString(R.string.category), count);
            commonNavigator7.notifyDataSetChanged();
            tvCurplay.setText(String.format(getString(R.string.albumcount), count));
        }

        String classify = bookDetailBean.getPc_name();
        String classify2 = bookDetailBean.getSc_name();
        // Category labels are Base64-decoded. If both are blank, "others" is shown. If only the
        // second is blank, the decoded first one is paired with "others". For example, a parent
        // and a sub category give classify(parent, sub).
        if (StringUtils.isTrimEmpty(classify) && StringUtils.isTrimEmpty(classify2)) {
            tvClassify.setText(getString(R.string.others));
        } else {
            classify = Base64Utils.getFromBASE64(classify);
            if (StringUtils.isTrimEmpty(classify2)) {
                classify2 = getString(R.string.others);
            } else {
                classify2 = Base64Utils.getFromBASE64(classify2);
            }
            tvClassify.setText(String.format(getString(R.string.classify), classify, classify2));
        }


        int n2 = bookDetailBean.getIsfavorite();
        // An isfavorite value of 1 shows the collected state, and any other value shows the
        // collect button. Both the outer layouts and the inner labels are switched.
        if (n2 == 1) {
            linearAddCollect.setVisibility(View.GONE);
            linearAddedCollect.setVisibility(View.VISIBLE);
            changeCollectView(true);
        } else {
            linearAddCollect.setVisibility(View.VISIBLE);
            linearAddedCollect.setVisibility(View.GONE);
            changeCollectView(false);
        }

        String updateTime = bookDetailBean.getUpdate();
        // A blank update time leaves the label as it was.
        if (!StringUtils.isTrimEmpty(updateTime)) {
            this.updateTime.setText(String.format(getString(R.string.bookupdatetime), updateTime));
        }

    }


    @Override
    public void setOnError(int type, String message) {
        // Closes the loading dialog and the refresh indicators before showing the message as a
        // toast.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(message);
    }

    @Override
    public void setNoverList(NovelInfoBean novelInfoBean) {
        // The list is stored even when null, so a null result makes the next listen click try the
        // database and the presenter again.
        this.novelInfoBean = novelInfoBean;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        stopLodingDialog();

        if (novelInfoBean == null) {
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        List<NovelInfoBean.VolsBean> vols = novelInfoBean.getVols();
        if (vols == null || vols.isEmpty()) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1798));
            return;
        }

        chaptersBean = null;
        // Uses the bookmarked chapter id, or 0 when there is no bookmark. 0 skips the search and
        // goes straight to the first chapter.
        chapterId = bookMarkModel == null ? 0 : bookMarkModel.getChapterId();
        boolean findchapter = false;

        // Example: bookmark chapter 42 and volumes [[40,41],[42,43]] find chapter 42 in the second
        // volume. The flag then ends the outer loop as well as the inner one.
        if (chapterId != 0 || vols == null || vols.isEmpty()) {
            /* 取出当前章节 信息*/
            for (int i = 0; i < vols.size(); i++) {/*遍历卷*/
                for (NovelInfoBean.VolsBean.ChaptersBean chapter : vols.get(i).getChapters()) {/*遍历章节*/
                    if (chapterId == chapter.getId()) {
                        findchapter = true;
                        chaptersBean = chapter;
                        break;
                    }
                }
                if (findchapter) {
                    break;
                }
            }
            /*如果 找不到 最后一章播放记录，取第一章节 找到 章节信息chaptersBean*/
            if (chaptersBean == null && (vols != null && !vols.isEmpty())) {
                List<NovelInfoBean.VolsBean.ChaptersBean> chaptersBeans = vols.get(0).getChapters();
                if (chaptersBeans == null || chaptersBeans.isEmpty()) {
                    stopLodingDialog();
                    ToastUtils.showShort(getString(R.string.text1798));
                    return;
                }
                chaptersBean = vols.get(0).getChapters().get(0);
                chapterId = chaptersBean.getId();
                if (bookMarkModel != null) {
                    bookMarkModel.setChapterId(chapterId);
                    bookMarkModel.setChapterName(chaptersBean.getName());
                    bookMarkModel.setChapterTime(0L);
                    try {
                        DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(bookMarkModel);
                    } catch (Exception e) {
                        LogUtils.e("更新书签异常", e);
                    }
                }
            }

        } else {
            // With no bookmarked chapter, playback starts at the first chapter of the first
            // volume. An existing bookmark is rewritten to that chapter with time 0.
            List<NovelInfoBean.VolsBean.ChaptersBean> chaptersBeans = vols.get(0).getChapters();
            if (chaptersBeans == null || chaptersBeans.isEmpty()) {
                stopLodingDialog();
                ToastUtils.showShort(getString(R.string.text1798));
                return;
            }
            chaptersBean = vols.get(0).getChapters().get(0);
            chapterId = chaptersBean.getId();
            if (bookMarkModel != null) {
                bookMarkModel.setChapterId(chapterId);
                bookMarkModel.setChapterName(chaptersBean.getName());
                bookMarkModel.setChapterTime(0L);
                try {
                    DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(bookMarkModel);
                } catch (Exception e) {
                    LogUtils.e("更新书签异常", e);
                }
            }
        }
        // Logs the listen label text with the chosen chapter id.
        SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", tvLinsten.getText().toString(), "播放中", 100, 2, id, chapterId + "", 2, 0, 0);

        // A VIP chapter needs a login. Without one, a toast is shown and the login screen opens
        // instead of playback.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && chaptersBean.getVip() == 1) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.vip_read_login);
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        int vip = chaptersBean.getVip();
        int isbuy = chaptersBean.getBuy();
        // With lazyMode on, the subscription check and the confirm dialog are skipped, and the
        // chapter goes straight to getChaMp3Url with true.
        boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", false);
        if (vip == 1 && isbuy == 0 && !lazyMode) {
            int listenbookid = chaptersBean.getNid();
            /* 开始 检查  当前用户选择的订阅列表选项 是否 包含这一章的字段更改 播放方式 表示 已经订阅了全本或则批量订阅还包括这一章*/
            boolean b = DbHelperManager.getInstance().getListenInDbManager(listenbookid).checkSubScribe(chaptersBean.getId());
            if (b) {
                presenter.getChaMp3Url(bookMarkModel, chaptersBean, true);
            } else {
                stopLodingDialog();
                // The loading dialog was closed before this prompt, so confirming reopens it
                // before the request. Cancelling does nothing.
                MessageDialog.Builder messbuild = showMessageDialog().setConfirmWeight(getString(R.string.bt_yes), 2)
                        .setMessage(getString(R.string.current_vip_is_rign)).setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                startLodingDialog();
                                presenter.getChaMp3Url(bookMarkModel, chaptersBean, false);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        });
                messbuild.show();
            }
        } else {
            presenter.getChaMp3Url(bookMarkModel, chaptersBean, true);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        // Clears the loading dialog and the refresh indicators. A null response ends here.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (response == null) {
            return;
        }
        // The message is Base64-decoded. An empty decoded message shows no dialog at all.
        String errorMessage = Base64Utils.getFromBASE64(response.getMsg());
        int code = response.getCode();
        if (!TextUtils.isEmpty(errorMessage)) {
            // Codes 306, 10, 13 and 15 go to the recharge reminder. All other codes go to the
            // general error dialog, which is given WITH_OUT_DIALOG.
            if (code == 306 || code == 10 || code == 13 || code == 15) {
                rechargeReminderDialog(response);
            } else {
                SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), this, response, WITH_OUT_DIALOG);
            }
        }
    }


    @Override
    public void setBuyNode(String bookId, int homePage, NovelInfoBean.VolsBean.ChaptersBean chapter, BookMarkModel BookMarkModel) {

        stopLodingDialog();
        /**     判空检测            */
        if (bookDetailBean == null) {
            return;
        }
        // The player id is built from the chapter's nid, not from this screen's id. A blank result
        // stops here.
        String id = CommonUtils.gainListenBookId(chapter.getNid() + "");//听书id
        String bookName = bookDetailBean.getName();
        String imgCover = bookDetailBean.getCover();
        int InfoType = bookDetailBean.getInfoType();
        int chapterId = chapter.getId();
        String chapterName = chapter.getName();
        // The resume position comes from the passed bookmark's chapter time, and is 0 when no
        // bookmark is given.
        long startTime = BookMarkModel == null ? 0 : BookMarkModel.getChapterTime();

        if (StringUtils.isTrimEmpty(id)) {
            return;
        }
        // Blank fields get fallbacks: a default name, an empty cover and a default chapter name. A
        // negative chapter id becomes 0.
        if (StringUtils.isTrimEmpty(bookName)) {
            bookName = AppUtils.getContext().getString(R.string.text1799);
        }
        if (StringUtils.isTrimEmpty(imgCover)) {
            imgCover = "";
        }
        if (StringUtils.isTrimEmpty(chapterName)) {
            chapterName = getString(R.string.text1801);
        }
        if (chapterId < 0) {
            chapterId = 0;
        }

        // Either listen button uses this screen's chapter. Any other viewId, including the initial
        // -1, opens the player with the service's current state. Both launches use
        // SolvovexPlayerService.homePage, not the homePage argument.
        if (viewId == R.id.linear_linsten || viewId == R.id.player_tv) {
            this.startListenToBookActivity(chapterId, SolvovexPlayerService.homePage, id, Base64Utils.getFromBASE64(bookName), chapterName, imgCover, startTime, InfoType);
        } else {
            this.startListenToBookActivity2(chapterId, SolvovexPlayerService.homePage, id, Base64Utils.getFromBASE64(bookName), chapterName, imgCover, startTime, InfoType);
        }


    }


    @Override
    public void AddCollectSuccess() {
        // Shows the collected state, then removes the current user's cached favourites page 1, so
        // that list is loaded fresh. For example, user "u1" gives the key
        // "Xml4Listen_favoriatePage.aspx?userid=u1&page=1".
        linearAddCollect.setVisibility(View.GONE);
        linearAddedCollect.setVisibility(View.VISIBLE);
        changeCollectView(true);
        //删除缓存
        try {
            String username = UserInfoWrapper.getInstance().getUserName();
            String key = "Xml4Listen_favoriatePage.aspx?userid=" + username + "&page=1";
            presenter.mCache.remove(key);
        } catch (Exception e) {
            LogUtils.e("删除听台缓存异常！", e);
        }

    }


    /**
     * 模糊背景随滚动移动，状态栏背景随滚动渐变
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        try {
            // The offset i is 0 when the header is fully open and goes down to -totalScrollRange
            // when it is collapsed. The blurred image moves by the same amount.
            int totalScrollRange = appBarLayout.getTotalScrollRange();//获取header的高度
            ivBlurImage2.setTranslationY(i);
            if (nightMode) {
                // In night mode the status bar strip keeps its night background and does not fade.
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, stateBarBar);
            } else {
                // The alpha grows as the header collapses. For example, with a range of 300 and i
                // = -150, |255/300 × -150| = 127.5, which becomes alpha 127 (half-opaque white).
                // At i = -300 the strip is fully white.
                int alpha = (int) Math.abs((255f / totalScrollRange) * i);
                stateBarBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent responseEvent) {
        if (responseEvent == null) {
            return;
        }
        // Type 0 shows the error dialog for the BaseResponse carried by the event. Type 1 shows
        // the object's text in a confirm dialog with no actions. Type 2 adds the album to the
        // shelf.
        if (responseEvent.getType() == 0) {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), (BaseResponse) responseEvent.getObject());
        } else if (responseEvent.getType() == 1) {
            showMessageDialog().setTitle("").setMessage(responseEvent.getObject().toString()).setConfirm(getString(R.string.bt_yes)).setCancel(getString(R.string.cancel)).setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {

                }

                @Override
                public void onCancel(BaseDialog dialog) {

                }
            }).show();
        } else if (responseEvent.getType() == 2) {/*听书 插入书签*/
            if (bookDetailBean == null) {
                return;
            }
            // Adds the album to the shelf only when it is not already there. An existing record
            // found by the detail id is passed on, and otherwise null is passed. Either way the
            // view switches to continue-play.
            if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {

                Single.create(new SingleOnSubscribe<BookMarkModel>() {
                    @Override
                    public void subscribe(final SingleEmitter<BookMarkModel> emitter) throws Exception {
                        String bookId = bookDetailBean.getId();
                        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                        if (bookMarkModel != null) {
                            emitter.onSuccess(bookMarkModel);
                        } else {
                            emitter.onError(null);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BookMarkModel bookMarkModel) {
                        LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
                        changeInsertView(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, null);
                        changeInsertView(true);
                    }
                });
            }


        }

    }

    /**
     * 开始听书
     */
    private void startListenToBookActivity(int chapterId,
                                           int home_page,
                                           String BookId,
                                           String bookName,
                                           String chapterName,
                                           String imgCover, long startTime, int InfoType) {
        // Closes any open ListenToBookActivity through ActivityManager before the new launch.
        ActivityManager.getInstance().finishActivity(ListenToBookActivity.class);
        if (bookDetailBean == null) {
            return;
        }
        // Adds the album to the shelf on the io scheduler when it is not already there. The player
        // is launched right away without waiting for that insert.
        if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {
            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                @Override
                public void subscribe(final SingleEmitter<BookMarkModel> emitter) throws Exception {
                    String bookId = bookDetailBean.getId();
                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                    if (bookMarkModel != null) {
                        emitter.onSuccess(bookMarkModel);
                    } else {
                        emitter.onError(null);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(BookMarkModel bookMarkModel) {
                    LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
                    changeInsertView(true);
                }

                @Override
                public void onError(Throwable e) {
                    LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, null);
                    changeInsertView(true);
                }
            });
        }
        // Opened with the play-screen catalogue mode and the album detail label as its source.
        ListenToBookActivity.startListenToBookActivity(this, chapterId, home_page, BookId, bookName, chapterName, imgCover, startTime, InfoType, EnumUtils.EnumCatalogue.播放界面.ordinal(), "专辑详情");
    }


    /**
     * 开始听书(使用播放服务中当前的播放信息)
     */
    private void startListenToBookActivity2(int chapterId,
                                            int home_page,
                                            String id,
                                            String bookName,
                                            String chapterName,
                                            String imgCover, long startTime, int InfoType) {
        // Any open ListenToBookActivity is closed first, as in startListenToBookActivity, and no
        // shelf record is written here.
        ActivityManager.getInstance().finishActivity(ListenToBookActivity.class);
        // The arguments are not used here. Everything comes from SolvovexPlayerService's current
        // state, with start time 0 and InfoType 1.
        ListenToBookActivity.startListenToBookActivity(this, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage,
                SolvovexPlayerService.bookId, SolvovexPlayerService.bookName, SolvovexPlayerService.chapterName, SolvovexPlayerService.imgCover, 0, 1, EnumUtils.EnumCatalogue.通知栏.ordinal(), "专辑详情");

    }


    /**
     * 添加书架
     */
    private void addBookMark() {
        // Nothing happens until the detail has loaded, or when the album is already on the shelf.
        if (bookDetailBean == null) {
            return;
        }
        if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {
            // The toast is shown before the database work. The insert then runs with the existing
            // record, or with null, and the view switches to continue-play in both cases.
            ToastUtils.showShort(getString(R.string.text1797));

            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                @Override
                public void subscribe(final SingleEmitter<BookMarkModel> emitter) throws Exception {
                    String bookId = bookDetailBean.getId();
                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                    if (bookMarkModel != null) {
                        emitter.onSuccess(bookMarkModel);
                    } else {
                        emitter.onError(null);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(BookMarkModel bookMarkModel) {
                    LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
                    changeInsertView(true);
                }

                @Override
                public void onError(Throwable e) {
                    LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, null);
                    changeInsertView(true);
                }
            });
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true registers this activity for the two @Subscribe onEvent methods.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCollectEvent addCollectEvent) {
        // A collect reported by another screen through this event updates this page in the same
        // way as a direct success.
        AddCollectSuccess();

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_albumdetail;
    }

    public String getBookId() {
        return id;
    }


    @Override
    protected void onDestroy() {
        // Unregisters from the application before the base teardown, then drops the fragment
        // references.
        SolvovexBookApplication.getInstance().removeAlbumDetailActivity(this);
        super.onDestroy();
        if (fragments != null) {
            fragments = null;
        }
        if (albumDetailFragment != null) {
            albumDetailFragment = null;
        }


        if (catalogueFragment != null) {
            catalogueFragment = null;
        }

    }


    @Override
    protected void nightModeChange() {
        // Reads the current night setting first, because every call below and initImmersionBar
        // depend on nightMode.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.white, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, linearBookDetil, linearMagic, bookDetailBottom, flActivity);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_header_arrow_left, R.mipmap.bookdetail_header_arrow_left_night, headerLeftIm);
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_share, R.mipmap.bookdetail_share_night, headerRightIm);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvAlbumname);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tvHostName, tvAlbumAuthor, updateTime, tvAudienceCount, tvCurplay, tvClassify);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_0e0e0e, tvLine75_1);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e0e5e5, R.color.color_0e0e0e, tv_line_2);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.common_divider_narrow, R.color.color_0e0e0e, tv_line_3);

        // The system bars are rebuilt because their colours and icon shades depend on nightMode.
        initImmersionBar();
    }
}
