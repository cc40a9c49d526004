/*
 * Shows a post-reading screen for one book, started through startShareBookActivity with the book
 * id, two ids for the related-list request, an auto-subscribe flag and an optional push flag.
 * initView binds every view, applies the incoming flags, then asks the presenter for the book
 * detail and the related recommendation groups. The presenter answers through the IShareBookView
 * callbacks setBookDetail, getRelevantListPageSuccess, getBookPushStatSuccess, setSubscription and
 * setSuccessIntent, which fill sections and update the shared state fields isSendPush and
 * s_isAuto. Up to four recommendation groups are drawn: the first and third as grids, the second
 * and fourth as three fixed rows. Most click handlers log through fluxSolvovex before or after
 * navigating, and some close other screens through EventBus events or the application's activity
 * list, while nightModeChange swaps each themed view between a day and a night resource.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.FinishActivityBean;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.presenter.ShareBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.view.iview.IShareBookView;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.shape.ShapeTextView;
import com.velbevo.book.widget.text.AppTextView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享界面
 */
public class ShareBookActivity extends SolvovexBaseActivity<IShareBookView, ShareBookPresenter> implements IShareBookView {
    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    /**
     * The share card plus four action-button cards; only cardViewShare holds click logic, which
     * imgShare reuses through performClick, while the four numbered cards only receive night-mode
     * colours.
     */
    private CardView cardViewShare, cardViewShare1, cardViewShare2, cardViewShare3, cardViewShare4;
    private ImageView imgPushGxtzw, imgShare, imgBsfx;
    /**
     * tvZd's label mirrors s_isAuto through setDyIcon; tvDs2, tvDp2 and tvSj2 forward their clicks
     * to tvDs, tvDp and tvSj, so the second button row shares the first row's checks and logging.
     */
    private TextView  tvPushGxtzw, tvDs, tvDp, tvCg, tvZd, tvSj, tvDs2, tvDp2, tvSj2, tvBsfx,tvFinishTest;
    /**
     * Assigned only by setBookDetail; the share click refuses to open the dialog while it is still
     * null.
     */
    private BookDetailBean bookDetailBean;
    /**
     * Alternative action rows: setBookDetail shows linear_item_2 for a finished book and
     * linear_item_1 for any other finish value.
     */
    private LinearLayout linear_item_1, linear_item_2;
    /**
     * One event object reused by the shelf and finish-button handlers; a field set by one tap
     * stays on it for the next post unless that handler overwrites it.
     */
    private GoforStrollEvent goforStrollEvent;

    //        <!--需要换肤-->
    private LinearLayout linear1, linear2, linear3, linear4;
    /**
     * Title views of the four recommendation sections; nightModeChange gives the three title parts
     * of every section the same day/night backgrounds.
     */
    private TextView lineat1TvTitle, lineat2TvTitle, lineat3TvTitle, linear4TvTitle;
    private LinearLayout lineat1TvTitle_2, lineat2TvTitle_2, lineat3TvTitle_2, linear4TvTitle_2;
    private ImageView lineat1TvTitle_3, lineat2TvTitle_3, lineat3TvTitle_3, linear4TvTitle_3;
    /**
     * recyclerView1 shows group one and recyclerView3 group three; commonChoiceTypeGrildAdapter1
     * belongs to recyclerView1 and commonChoiceTypeGrildAdapter to recyclerView3.
     */
    private RecyclerView recyclerView1, recyclerView3;
    /**
     * Both adapters are created lazily on the first non-empty group and afterwards only receive
     * new data.
     */
    private CommonChoiceTypeGrildAdapter commonChoiceTypeGrildAdapter, commonChoiceTypeGrildAdapter1;
//        <!--需要换肤-->

    //        <!--更多推荐-->
    private AppTextView linear1TvGdtj, linear2TvGdtj, linear3TvGdtj, linear4TvGdtj;
    //        <!--更多推荐-->
    //        <!--数组-->
    private LinearLayout linear2ShuLinear1, linear2ShuLinear2, linear2ShuLinear3;
    /**
     * Three fixed book rows for group two, filled in order by setLinearViewDate2_4; each position
     * 1 to 3 has its own cover, rebate tag, name, intro, author, count and category views.
     */
    private RoundImageView linear2ShuImgCover1, linear2ShuImgCover2, linear2ShuImgCover3;
    private TextView linear2RebateShu01, linear2RebateShu02, linear2RebateShu03;
    private TextView linear2ShuTvName1, linear2ShuTvName2, linear2ShuTvName3;
    private TextView linear2ShuTvIntro1, linear2ShuTvIntro2, linear2ShuTvIntro3;
    private TextView linear2ShuTvAuthor1, linear2ShuTvAuthor2, linear2ShuTvAuthor3;
    private ShapeTextView linear2ShuTvSortnum1, linear2ShuTvSortnum2, linear2ShuTvSortnum3;
    private ShapeTextView linear2ShuTvPcName1, linear2ShuTvPcName2, linear2ShuTvPcName3;
    private ImageView linear2ShuImgOkami1, linear2ShuImgOkami2, linear2ShuImgOkami3;

    /**
     * The same three-row layout for group four.
     */
    private LinearLayout linear4ShuLinear1, linear4ShuLinear2, linear4ShuLinear3;
    private RoundImageView linear4ShuImgCover1, linear4ShuImgCover2, linear4ShuImgCover3;
    private TextView linear4RebateShu01, linear4RebateShu02, linear4RebateShu03;
    private TextView linear4ShuTvName1, linear4ShuTvName2, linear4ShuTvName3;
    private TextView linear4ShuTvIntro1, linear4ShuTvIntro2, linear4ShuTvIntro3;
    private TextView linear4ShuTvAuthor1, linear4ShuTvAuthor2, linear4ShuTvAuthor3;
    private ShapeTextView linear4ShuTvSortnum1, linear4ShuTvSortnum2, linear4ShuTvSortnum3;
    private ShapeTextView linear4ShuTvPcName1, linear4ShuTvPcName2, linear4ShuTvPcName3;
    private ImageView linear4ShuImgOkami1, linear4ShuImgOkami2, linear4ShuImgOkami3;
    //        <!--数组-->
    //        <!--结束按钮-->
    private TextView btnGoChoice, btnGoMyBookCity;
    //        <!--结束按钮-->
    private LinearLayout nightLinearLayout;
    /**
     * bookId is used by presenter calls, logging and sharing; cId and sId only feed the
     * related-list request; s_isAuto is "1" when auto-subscription is on, and any other value
     * counts as off.
     */
    private String bookId, cId, sId, s_isAuto;
    /**
     * Current update-push state; the toggle click reads it to choose which request to send, and
     * after launch only getBookPushStatSuccess changes it.
     */
    private boolean isSendPush;

    private TextView night_view_line_1, night_view_line_2, night_view_line_3, night_view_line_4;

    /**
     * Pixel width handed to the grid adapters, computed from screen width and gaps when an adapter
     * is first built.
     */
    int itemImgWidth;
    private int screenWidth;
    private final int finalT = 2;
    /**
     * The grid builders declare a local spanCount that shadows this field.
     */
    int spanCount = 3;
    /**
     * Grid gap in pixels, read from the application context when the activity object is
     * constructed; used both as the divider gap and in the item width formula.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_15);
    int topBottom = 0;
    /**
     * Codes passed to getHandselBook and matched in setSuccessIntent; each code equals the
     * HandselBookActivity tab index it opens, e.g. linear_cg_code 3 opens tab 3.
     */
    private int linear_ds_code = 0;
    private int linear_xh_code = 1;
    private int linear_yp_code = 2;
    private int linear_cg_code = 3;
    private int linear_pj_code = 4;

    /**
     * Starts the screen without the push extra, so getExtrasData falls back to false for it. A
     * null context is replaced by the application context, and FLAG_ACTIVITY_NEW_TASK is needed
     * when starting an activity from a non-activity context. Exceptions are printed, not thrown.
     */
    public static void startShareBookActivity(Context fromContext, String bookId, String cId, String sId, String sIsAuto) {
        try {
            if (fromContext == null) {
                fromContext = AppUtils.getContext();
            }
            Intent intent = new Intent(fromContext, ShareBookActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("cId", cId);
            intent.putExtra("sId", sId);
            intent.putExtra("s_isAuto", sIsAuto);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fromContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the shorter overload but also carries isSendPush, which sets the starting state of
     * the update-push toggle; exceptions are written to the log instead of printed.
     */
    public static void startShareBookActivity(Context fromContext, String bookId, String cId, String sId, String sIsAuto, boolean isSendPushd) {
        try {
            if (fromContext == null) {
                fromContext = AppUtils.getContext();
            }
            Intent intent = new Intent(fromContext, ShareBookActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("cId", cId);
            intent.putExtra("sId", sId);
            intent.putExtra("s_isAuto", sIsAuto);
            intent.putExtra("isSendPush", isSendPushd);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fromContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("分享界面 ： " + e);
        }

    }

    /**
     * Missing string extras become null, except s_isAuto, which defaults to "0" (off); isSendPush
     * defaults to false. initPresenter reads bookId, so this must already have run when the
     * presenter is built.
     */
    @Override
    public void getExtrasData(Bundle intent) {
        bookId = intent.getString("bookId");
        cId = intent.getString("cId");
        sId = intent.getString("sId");
        s_isAuto = intent.getString("s_isAuto","0");
        isSendPush = intent.getBoolean("isSendPush",false);

    }

    @Override
    public ShareBookPresenter initPresenter() {
        // A null bookId is passed straight through; nothing here checks it.
        return new ShareBookPresenter(this, bookId);
    }


    /**
     * Clears the application reference set in initView and drops any close-reader message
     * finisnActivity may still have queued, so it is not delivered after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SolvovexBookApplication.getInstance().setShareBookActivity(null);
        // The handler exists only after the first finisnActivity call, hence the null check.
        if (loadMoreHandler != null) {
            loadMoreHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initView() {
        // Paired with the null set in onDestroy.
        SolvovexBookApplication.getInstance().setShareBookActivity(this);
        // Views must be bound first, because every later step in this method writes to them.
        initWidthView();

        // The push icon starts from the launch extra; from then on it follows
        // getBookPushStatSuccess.
        if (isSendPush) {
            imgPushGxtzw.setBackgroundResource(R.mipmap.checkon_new);
        } else {
            imgPushGxtzw.setBackgroundResource(R.mipmap.checkoff_new);
        }

        // The label starts from the launch extra and is replaced once setBookDetail delivers the
        // book's own auto value.
        setDyIcon(s_isAuto);
        //查询书籍信息
        presenter.getBookDetail(bookId, 0,0);
        //相似书籍
        presenter.getRelevantListPage(cId, sId, 0);
        // Listeners are attached after both requests are sent, so bookDetailBean may still be null
        // when a click arrives; the share handler checks for that.
        initListenter();
    }

    /**
     * Binds every view by id; it holds no logic, but every other method that touches a view
     * assumes it has already run.
     */
    private void initWidthView() {
//        <!--需要换肤-->
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        tvFinishTest = findViewById(R.id.tv_finish_test);
        cardViewShare = findViewById(R.id.cardView_share);//分享卡片 （边框色）
        cardViewShare1 = findViewById(R.id.night_card_view_1);//按钮打赏...边框色
        cardViewShare2 = findViewById(R.id.night_card_view_2);//按钮打赏...边框色
        cardViewShare3 = findViewById(R.id.night_card_view_3);//按钮打赏...边框色
        cardViewShare4 = findViewById(R.id.night_card_view_4);//按钮打赏...边框色
        imgPushGxtzw = findViewById(R.id.img_push_gxtzw);//更新推送按钮
        tvPushGxtzw = findViewById(R.id.tv_push_gxtzw);
        imgShare = findViewById(R.id.img_share);//分享图片
        linear_item_1 = findViewById(R.id.linear_item_1);
        linear_item_2 = findViewById(R.id.linear_item_2);

        tvDs = findViewById(R.id.tv_ds);
        tvDp = findViewById(R.id.tv_dp);
        tvCg = findViewById(R.id.tv_cg);
        tvZd = findViewById(R.id.tv_zd);
        tvSj = findViewById(R.id.tv_sj);
        tvDs2 = findViewById(R.id.tv_ds_2);
        tvDp2 = findViewById(R.id.tv_dp_2);
        tvSj2 = findViewById(R.id.tv_sj_2);
        tvBsfx = findViewById(R.id.tv_bsfx);
        imgBsfx = findViewById(R.id.img_bsfx);

        linear1 = findViewById(R.id.linear_1);
        linear2 = findViewById(R.id.linear_2);
        linear3 = findViewById(R.id.linear_3);
        linear4 = findViewById(R.id.linear_4);

        lineat1TvTitle = findViewById(R.id.linear_1_tv_title);
        lineat2TvTitle = findViewById(R.id.linear_2_tv_title);
        lineat3TvTitle = findViewById(R.id.linear_3_tv_title);
        linear4TvTitle = findViewById(R.id.linear_4_tv_title);

        lineat1TvTitle_2 = findViewById(R.id.linear_1_tv_title_2);
        lineat2TvTitle_2 = findViewById(R.id.linear_2_tv_title_2);
        lineat3TvTitle_2 = findViewById(R.id.linear_3_tv_title_2);
        linear4TvTitle_2 = findViewById(R.id.linear_4_tv_title_2);

        lineat1TvTitle_3 = findViewById(R.id.linear_1_tv_title_3);
        lineat2TvTitle_3 = findViewById(R.id.linear_2_tv_title_3);
        lineat3TvTitle_3 = findViewById(R.id.linear_3_tv_title_3);
        linear4TvTitle_3 = findViewById(R.id.linear_4_tv_title_3);


        recyclerView1 = findViewById(R.id.recyclerview1);
        recyclerView3 = findViewById(R.id.recyclerview3);

//        <!--需要换肤-->
//        <!--更多推荐-->
        linear1TvGdtj = findViewById(R.id.linear_1_tv_gdtj);
        linear2TvGdtj = findViewById(R.id.linear_2_tv_gdtj);
        linear3TvGdtj = findViewById(R.id.linear_3_tv_gdtj);
        linear4TvGdtj = findViewById(R.id.linear_4_tv_gdtj);
//        <!--更多推荐-->
//        <!--数组-->
        linear2ShuLinear1 = findViewById(R.id.linear_2_shu_linear1);
        linear2ShuImgCover1 = findViewById(R.id.linear_2_shu_img_cover1);
        linear2RebateShu01 = findViewById(R.id.linear_2_rebate_shu_01);
        linear2ShuTvName1 = findViewById(R.id.linear_2_shu_tv_name1);
        linear2ShuTvIntro1 = findViewById(R.id.linear_2_shu_tv_intro1);
        linear2ShuImgOkami1 = findViewById(R.id.linear_2_shu_img_okami1);
        linear2ShuTvAuthor1 = findViewById(R.id.linear_2_shu_tv_author1);
        linear2ShuTvSortnum1 = findViewById(R.id.linear_2_shu_tv_sortnum1);
        linear2ShuTvPcName1 = findViewById(R.id.linear_2_shu_tv_pc_name1);

        linear2ShuLinear2 = findViewById(R.id.linear_2_shu_linear2);
        linear2ShuImgCover2 = findViewById(R.id.linear_2_shu_img_cover2);
        linear2RebateShu02 = findViewById(R.id.linear_2_rebate_shu_02);
        linear2ShuTvName2 = findViewById(R.id.linear_2_shu_tv_name2);
        linear2ShuTvIntro2 = findViewById(R.id.linear_2_shu_tv_intro2);
        linear2ShuImgOkami2 = findViewById(R.id.linear_2_shu_img_okami2);
        linear2ShuTvAuthor2 = findViewById(R.id.linear_2_shu_tv_author2);
        linear2ShuTvSortnum2 = findViewById(R.id.linear_2_shu_tv_sortnum2);
        linear2ShuTvPcName2 = findViewById(R.id.linear_2_shu_tv_pc_name2);

        linear2ShuLinear3 = findViewById(R.id.linear_2_shu_linear3);
        linear2ShuImgCover3 = findViewById(R.id.linear_2_shu_img_cover3);
        linear2RebateShu03 = findViewById(R.id.linear_2_rebate_shu_03);
        linear2ShuTvName3 = findViewById(R.id.linear_2_shu_tv_name3);
        linear2ShuTvIntro3 = findViewById(R.id.linear_2_shu_tv_intro3);
        linear2ShuImgOkami3 = findViewById(R.id.linear_2_shu_img_okami3);
        linear2ShuTvAuthor3 = findViewById(R.id.linear_2_shu_tv_author3);
        linear2ShuTvSortnum3 = findViewById(R.id.linear_2_shu_tv_sortnum3);
        linear2ShuTvPcName3 = findViewById(R.id.linear_2_shu_tv_pc_name3);

        linear4ShuLinear1 = findViewById(R.id.linear_4_shu_linear1);
        linear4ShuImgCover1 = findViewById(R.id.linear_4_shu_img_cover1);
        linear4RebateShu01 = findViewById(R.id.linear_4_rebate_shu_01);
        linear4ShuTvName1 = findViewById(R.id.linear_4_shu_tv_name1);
        linear4ShuTvIntro1 = findViewById(R.id.linear_4_shu_tv_intro1);
        linear4ShuImgOkami1 = findViewById(R.id.linear_4_shu_img_okami1);
        linear4ShuTvAuthor1 = findViewById(R.id.linear_4_shu_tv_author1);
        linear4ShuTvSortnum1 = findViewById(R.id.linear_4_shu_tv_sortnum1);
        linear4ShuTvPcName1 = findViewById(R.id.linear_4_shu_tv_pc_name1);

        linear4ShuLinear2 = findViewById(R.id.linear_4_shu_linear2);
        linear4ShuImgCover2 = findViewById(R.id.linear_4_shu_img_cover2);
        linear4RebateShu02 = findViewById(R.id.linear_4_rebate_shu_02);
        linear4ShuTvName2 = findViewById(R.id.linear_4_shu_tv_name2);
        linear4ShuTvIntro2 = findViewById(R.id.linear_4_shu_tv_intro2);
        linear4ShuImgOkami2 = findViewById(R.id.linear_4_shu_img_okami2);
        linear4ShuTvAuthor2 = findViewById(R.id.linear_4_shu_tv_author2);
        linear4ShuTvSortnum2 = findViewById(R.id.linear_4_shu_tv_sortnum2);
        linear4ShuTvPcName2 = findViewById(R.id.linear_4_shu_tv_pc_name2);

        linear4ShuLinear3 = findViewById(R.id.linear_4_shu_linear3);
        linear4ShuImgCover3 = findViewById(R.id.linear_4_shu_img_cover3);
        linear4RebateShu03 = findViewById(R.id.linear_4_rebate_shu_03);
        linear4ShuTvName3 = findViewById(R.id.linear_4_shu_tv_name3);
        linear4ShuTvIntro3 = findViewById(R.id.linear_4_shu_tv_intro3);
        linear4ShuImgOkami3 = findViewById(R.id.linear_4_shu_img_okami3);
        linear4ShuTvAuthor3 = findViewById(R.id.linear_4_shu_tv_author3);
        linear4ShuTvSortnum3 = findViewById(R.id.linear_4_shu_tv_sortnum3);
        linear4ShuTvPcName3 = findViewById(R.id.linear_4_shu_tv_pc_name3);

//        <!--数组-->

        //        <!--结束按钮-->
        btnGoChoice = findViewById(R.id.btn_go_choice);
        btnGoMyBookCity = findViewById(R.id.btn_go_my_book_city);
//        <!--结束按钮-->
        nightLinearLayout = findViewById(R.id.night_linear_layout);

        night_view_line_1 = findViewById(R.id.night_view_line_1);
        night_view_line_2 = findViewById(R.id.night_view_line_2);
        night_view_line_3 = findViewById(R.id.night_view_line_3);
        night_view_line_4 = findViewById(R.id.night_view_line_4);
    }

    /**
     * The first four groups of the related list; on the first response any group past the end of
     * the list stays null and its section is hidden.
     */
    RecommendBean recommendBean1, recommendBean2, recommendBean3, recommendBean4;

    /**
     * Takes up to four groups by position: a list of 2 fills recommendBean1 and recommendBean2 and
     * leaves the others as they were, so on a first response sections 3 and 4 are set gone. A null
     * or empty list changes nothing.
     */
    @Override
    public void getRelevantListPageSuccess(List<RecommendBean> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            try {
                if (dataList.size() >= 1) {
                    recommendBean1 = dataList.get(0);
                }
                if (dataList.size() >= 2) {
                    recommendBean2 = dataList.get(1);
                }
                if (dataList.size() >= 3) {
                    recommendBean3 = dataList.get(2);
                }
                if (dataList.size() >= 4) {
                    recommendBean4 = dataList.get(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each setter handles a null group itself by hiding its section.
            setLinearView1(recommendBean1);
            setLinearView2(recommendBean2);
            setLinearView3(recommendBean3);
            setLinearView4(recommendBean4);
        }

    }

    /**
     * Only pager 2, the value the toggle click sends, changes state or shows a toast; the loading
     * dialog is stopped for every pager.
     */
    @Override
    public void getBookPushStatSuccess(int pager, int is_sendpush, boolean isSendPush1) {
        stopLodingDialog();
        //更新推送
        if (pager == 2) {
            // isSendPush follows the boolean from the server, but the checked icon also needs
            // is_sendpush to be 1: true with 0 still shows the unchecked icon.
            isSendPush = isSendPush1;
            if (isSendPush1 && is_sendpush == 1) {
                imgPushGxtzw.setBackgroundResource(R.mipmap.checkon_new);
            } else {
                imgPushGxtzw.setBackgroundResource(R.mipmap.checkoff_new);
            }
            //阅读界面同步
            ReadActivity readActivity = (ReadActivity) ActivityManager.getInstance().getActivity(ReadActivity.class);
            if (readActivity != null) {
                readActivity.setNP_IsSendPush(isSendPush);
            }
        }

        //区分操作
        if (pager == 2) {
            // is_sendpush 0 gets one message, and any other value gets the other.
            if (is_sendpush == 0) {
                ToastUtils.showShort(R.string.text20565);
            } else {
                ToastUtils.showShort(R.string.text20566);
            }
        }
    }

    /**
     * Shows group one as a grid in recyclerView1, or hides linear1 when the group is null or has
     * no books. The title is Base64-decoded before display and captured, with the url, by the
     * more-link handler, which passes 300 and 7 through to the log.
     */
    private void setLinearView1(RecommendBean recommendBean) {
        if (recommendBean == null) {
            gone(linear1);
        } else {
            List<BookBean> mBeanList = recommendBean.getBooks();
            if (mBeanList == null || mBeanList.isEmpty()) {
                gone(linear1);
            } else {
                visible(linear1);
                // Decoded once here and reused for the title, the more-link and the adapter.
                String text = Base64Utils.getFromBASE64(recommendBean.getText());
                String url = recommendBean.getUrl();

                lineat1TvTitle.setText(text);

                linear1TvGdtj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trunCommonListActivity(text, url, 300, 7);
                    }
                }));
                try {
                    if (commonChoiceTypeGrildAdapter1 == null) {
                        // A stored "p5" width wins when it parses to a positive number; a missing
                        // or unparsable value becomes 0, which falls back to the real screen
                        // width.
                        int p5 = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                        screenWidth = p5 > 0 ? p5 : ScreenUtils.getScreenWidth();

                        // Only logs very wide screens and has no effect on layout.
                        if (screenWidth > 2000) {
                            LogUtils.e("书籍详情 ChoiceRecommendAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , P5 =  " + SPUtils.getInstance().getString("p5"));
                        }
                        // Column count from preferences, 3 when unset.
                        int grid_span_count = SPUtils.getInstance().getInt("grid_span_count", 3);
                        // Leaves one gap on each side of every column plus two more gaps of outer
                        // margin. With 3 columns, a 1080 px screen and a 45 px gap: (1080 - 45*4 -
                        // 45*2) / 3 = 270 px. Integer division drops any remainder.
                        itemImgWidth = (screenWidth - leftRight * (grid_span_count + 1) - leftRight * 2) / grid_span_count;

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, grid_span_count, LinearLayoutManager.VERTICAL, false);
                        gridLayoutManager.setSmoothScrollbarEnabled(true);

                        recyclerView1.setLayoutManager(gridLayoutManager);
                        recyclerView1.setHasFixedSize(true);
                        // Prevents stacking a second divider when a decoration is already
                        // attached.
                        if (recyclerView1.getItemDecorationCount() == 0) {
                            recyclerView1.addItemDecoration(new GridDividerItem(leftRight, topBottom));
                        }
                        recyclerView1.setNestedScrollingEnabled(false);
                        // Caps shown items at 8 for 4 columns and at 6 otherwise, and never more
                        // than the group holds: 4 columns with 10 books shows 8, and 3 columns
                        // with 4 books shows 4.
                        int spanCount = 6;
                        if (grid_span_count == 4) {
                            spanCount = 8;
                            spanCount = Math.min(mBeanList.size(), spanCount);//如果少于指定个，就显示全部
                        } else {
                            spanCount = Math.min(mBeanList.size(), spanCount);//如果少于指定个，就显示全部
                        }
                        // The adapter receives the item width, the decoded title and 300 as its
                        // source value.
                        commonChoiceTypeGrildAdapter1 = new CommonChoiceTypeGrildAdapter(mContext, itemImgWidth, "作者努力赶稿中~求分享！", mBeanList, R.layout.item_book_heng, false, text, 300);
                        commonChoiceTypeGrildAdapter1.setItemCount(spanCount);
                        recyclerView1.setAdapter(commonChoiceTypeGrildAdapter1);

                    } else {
                        // Later responses reuse the adapter and only replace its data; the item
                        // cap set at creation stays as it was.
                        commonChoiceTypeGrildAdapter1.setNewData(mBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Shows group two as up to three fixed rows; the more-link logs 400 and 3, and each row passes
     * 400 with its 1-based position.
     */
    private void setLinearView2(RecommendBean recommendBean) {
        if (recommendBean == null) {
            gone(linear2);
        } else {
            List<BookBean> mBeanList = recommendBean.getBooks();
            if (mBeanList == null || mBeanList.isEmpty()) {
                gone(linear2);
            } else {
                visible(linear2);
                String text = Base64Utils.getFromBASE64(recommendBean.getText());
                String url = recommendBean.getUrl();

                lineat2TvTitle.setText(text);

                linear2TvGdtj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trunCommonListActivity(text, url, 400, 3);
                    }
                }));

                // All three rows are hidden before filling, so a group of two books leaves row 3
                // hidden; setLinearViewDate2_4 makes each row it fills visible. Books after the
                // third are not shown.
                gone(linear2ShuLinear1, linear2ShuLinear2, linear2ShuLinear3);


                if (mBeanList.size() >= 1) {
                    BookBean bookBean = mBeanList.get(0);
                    setLinearViewDate2_4(bookBean, linear2ShuLinear1, linear2ShuImgCover1, linear2RebateShu01, linear2ShuTvName1, linear2ShuTvIntro1, linear2ShuImgOkami1, linear2ShuTvAuthor1, linear2ShuTvSortnum1, linear2ShuTvPcName1, text, 400, 1);

                }
                if (mBeanList.size() >= 2) {
                    BookBean bookBean = mBeanList.get(1);
                    setLinearViewDate2_4(bookBean, linear2ShuLinear2, linear2ShuImgCover2, linear2RebateShu02, linear2ShuTvName2, linear2ShuTvIntro2, linear2ShuImgOkami2, linear2ShuTvAuthor2, linear2ShuTvSortnum2, linear2ShuTvPcName2, text, 400, 2);
                }
                if (mBeanList.size() >= 3) {
                    BookBean bookBean = mBeanList.get(2);
                    setLinearViewDate2_4(bookBean, linear2ShuLinear3, linear2ShuImgCover3, linear2RebateShu03, linear2ShuTvName3, linear2ShuTvIntro3, linear2ShuImgOkami3, linear2ShuTvAuthor3, linear2ShuTvSortnum3, linear2ShuTvPcName3, text, 400, 3);
                }
            }
        }
    }

    /**
     * Same grid build as group one, but on recyclerView3 with its own adapter field, using 500 and
     * 7 as the log values.
     */
    private void setLinearView3(RecommendBean recommendBean) {

        if (recommendBean == null) {
            gone(linear3);
        } else {
            List<BookBean> mBeanList = recommendBean.getBooks();
            if (mBeanList == null || mBeanList.isEmpty()) {
                gone(linear3);
            } else {
                visible(linear3);
                String text = Base64Utils.getFromBASE64(recommendBean.getText());
                String url = recommendBean.getUrl();

                lineat3TvTitle.setText(text);

                linear3TvGdtj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trunCommonListActivity(text, url, 500, 7);
                    }
                }));
                try {
                    if (commonChoiceTypeGrildAdapter == null) {
                        // Width and column calculations match setLinearView1.
                        int p5 = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                        screenWidth = p5 > 0 ? p5 : ScreenUtils.getScreenWidth();

                        if (screenWidth > 2000) {
                            LogUtils.e("书籍详情 ChoiceRecommendAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , P5 =  " + SPUtils.getInstance().getString("p5"));
                        }
                        int grid_span_count = SPUtils.getInstance().getInt("grid_span_count", 3);
                        itemImgWidth = (screenWidth - leftRight * (grid_span_count + 1) - leftRight * 2) / grid_span_count;

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, grid_span_count, LinearLayoutManager.VERTICAL, false);
                        gridLayoutManager.setSmoothScrollbarEnabled(true);

                        recyclerView3.setLayoutManager(gridLayoutManager);
                        recyclerView3.setHasFixedSize(true);
                        if (recyclerView3.getItemDecorationCount() == 0) {
                            recyclerView3.addItemDecoration(new GridDividerItem(leftRight, topBottom));
                        }
                        recyclerView3.setNestedScrollingEnabled(false);
                        // Same cap: at most 6 items, or 8 with 4 columns, never more than the
                        // group holds.
                        int spanCount = 6;
                        if (grid_span_count == 4) {
                            spanCount = 8;
                            spanCount = Math.min(mBeanList.size(), spanCount);//如果少于指定个，就显示全部
                        } else {
                            spanCount = Math.min(mBeanList.size(), spanCount);//如果少于指定个，就显示全部
                        }
                        commonChoiceTypeGrildAdapter = new CommonChoiceTypeGrildAdapter(mContext, itemImgWidth, "作者努力赶稿中~求分享！", mBeanList, R.layout.item_book_heng, false, text, 500);
                        commonChoiceTypeGrildAdapter.setItemCount(spanCount);
                        recyclerView3.setAdapter(commonChoiceTypeGrildAdapter);
                    } else {
                        commonChoiceTypeGrildAdapter.setNewData(mBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same three-row layout as group two on the linear4 views, with 600 as the source value.
     */
    private void setLinearView4(RecommendBean recommendBean) {
        if (recommendBean == null) {
            gone(linear4);
        } else {
            List<BookBean> mBeanList = recommendBean.getBooks();
            if (mBeanList == null || mBeanList.isEmpty()) {
                gone(linear4);
            } else {
                visible(linear4);
                String text = Base64Utils.getFromBASE64(recommendBean.getText());
                String url = recommendBean.getUrl();

                linear4TvTitle.setText(text);

                linear4TvGdtj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trunCommonListActivity(text, url, 600, 3);
                    }
                }));

                // Resetting the rows first means a shorter group hides the rows it cannot fill.
                gone(linear4ShuLinear1, linear4ShuLinear2, linear4ShuLinear3);


                if (mBeanList.size() >= 1) {
                    BookBean bookBean = mBeanList.get(0);
                    setLinearViewDate2_4(bookBean, linear4ShuLinear1, linear4ShuImgCover1, linear4RebateShu01, linear4ShuTvName1, linear4ShuTvIntro1, linear4ShuImgOkami1, linear4ShuTvAuthor1, linear4ShuTvSortnum1, linear4ShuTvPcName1, text, 600, 1);

                }
                if (mBeanList.size() >= 2) {
                    BookBean bookBean = mBeanList.get(1);
                    setLinearViewDate2_4(bookBean, linear4ShuLinear2, linear4ShuImgCover2, linear4RebateShu02, linear4ShuTvName2, linear4ShuTvIntro2, linear4ShuImgOkami2, linear4ShuTvAuthor2, linear4ShuTvSortnum2, linear4ShuTvPcName2, text, 600, 2);
                }
                if (mBeanList.size() >= 3) {
                    BookBean bookBean = mBeanList.get(2);
                    setLinearViewDate2_4(bookBean, linear4ShuLinear3, linear4ShuImgCover3, linear4RebateShu03, linear4ShuTvName3, linear4ShuTvIntro3, linear4ShuImgOkami3, linear4ShuTvAuthor3, linear4ShuTvSortnum3, linear4ShuTvPcName3, text, 600, 3);
                }
            }
        }
    }

    /**
     * Fills a smaller cover-and-name card for one book and makes its container visible; a click
     * opens the book detail through turnActivity and then logs with firstPageIndexSub unchanged.
     * bookBean must be non-null, because getCover is called before any check.
     */
    public void setLinearViewDate1_3(BookBean bookBean, ImageView linearShuImgCover, TextView linearRebateShu01, TextView linearShuTvName1, LinearLayout linearShuLinear1, String sourceSub, int sourcePageIndex,int firstPageIndexSub) {
        String cover = bookBean.getCover();
        float rebate = bookBean.getRebate();
        String name = Base64Utils.getFromBASE64(bookBean.getName());
        GlideUtil.loadRoundImage(cover, linearShuImgCover);
        ViewUtils.setRebateTag(linearRebateShu01, rebate,mContext);
        linearShuTvName1.setText(name);

        visible(linearShuLinear1);
        linearShuLinear1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(mContext, bookBean);
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", sourceSub, "书籍详情", sourcePageIndex, firstPageIndexSub, bookId, "", 1, 0, 0);
            }
        }));
    }

    /**
     * Fills one full row: decoded name, author and category, an intro shortened by getIntro_45, a
     * formatted count, the cover and the rebate tag. Three click targets share the row: the
     * category opens the category list, the author calls trunPersonHomePageAcivity, and the row
     * itself opens the detail screen. Category and author clicks log position + 1 while the row
     * click logs the position itself, so row 2 logs 3 and 2.
     */
    private void setLinearViewDate2_4(BookBean bookBean, LinearLayout linearShuLinear, RoundImageView linearShuImgCover, TextView linearRebateShu01, TextView linearShuTvName1, TextView linearShuTvIntro1, ImageView linearShuImgOkami1, TextView linearShuTvAuthor1, ShapeTextView linearShuTvSortnum1, ShapeTextView linearShuTvPcName1, String sourceSub, int sourcePageIndex,int secondPageIndexSub) {
        String cover = bookBean.getCover();
        String name = Base64Utils.getFromBASE64(bookBean.getName());

        linearShuTvName1.setText(name);
        linearShuTvIntro1.setText(StringUtils.getIntro_45(bookBean.getIntro()));
        linearShuTvAuthor1.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));
        linearShuTvSortnum1.setText(StringUtils.sortnumNum(bookBean.getSortnum()));
        linearShuTvPcName1.setText(Base64Utils.getFromBASE64(bookBean.getPc_name()));
        GlideUtil.loadRoundImage(cover, linearShuImgCover);
        ViewUtils.textViewIsTtComplete(linearShuTvName1, name, linearShuImgOkami1, bookBean.getOkami());
        linearShuTvPcName1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivityUsePcid(mContext, bookBean);
                // The category click logs 5 with the book's pc_id and sc_id, where the other
                // clicks log 1, 0, 0.
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", sourceSub, "书库2_周点击", sourcePageIndex, secondPageIndexSub + 1, bookId, "", 5, bookBean.getPc_id(), bookBean.getSc_id());

            }
        }));
        ViewUtils.setRebateTag(linearRebateShu01, bookBean.getRebate(),mContext);

        linearShuTvAuthor1.setOnClickListener(new HookDoubleClick(v -> {
            trunPersonHomePageAcivity(bookBean);
            SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", sourceSub, "作者首页", sourcePageIndex, secondPageIndexSub + 1, bookId, "", 1, 0, 0);
        }));

        visible(linearShuLinear);
        linearShuLinear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click logs before navigating; turnActivity then shows a loading dialog
                // and opens the detail screen after a delay.
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", sourceSub, "书籍详情", sourcePageIndex, secondPageIndexSub, bookId, "", 1, 0, 0);
                turnActivity(mContext, bookBean);
            }
        }));

    }

    private void trunPersonHomePageAcivity(BookBean bookBean) {

    }

    /**
     * Stores the detail for the share dialog and sets the header from the Base64-decoded name; the
     * book's own auto value then replaces the launch flag through setDyIcon.
     */
    @Override
    public void setBookDetail(BookDetailBean bookDetailBean) {
        this.bookDetailBean = bookDetailBean;
        String name = Base64Utils.getFromBASE64(bookDetailBean.getName());
        headerTitleTv.setText("" + name);

        setDyIcon("" + bookDetailBean.getAuto());
        // presenter.remove() runs whenever the rebate is non-zero.
        if (bookDetailBean.getRebate() != 0) {
            presenter.remove();
        }
        // A finish value of 1 shows the finished text, the second action row and no update-push
        // toggle; any other value shows the first row and the toggle.
        if (bookDetailBean.getFinish() == 1) {
            tvFinishTest.setText(getString(R.string.text10384));
            gone(linear_item_1);
            visible(linear_item_2);
            gone(imgPushGxtzw, tvPushGxtzw);
        } else {
            visible(linear_item_1);
            gone(linear_item_2);
            visible(imgPushGxtzw, tvPushGxtzw);
        }


    }

    /**
     * Opens the full list for a group only when online, passing the decoded title as its title,
     * and logs the click with an empty book id; offline it only shows a toast.
     */
    private void trunCommonListActivity(String text, String url, int sourcePageIndex,int firstPageIndexSub) {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        CommonListActivity.startCommonListActivity(ShareBookActivity.this, url, text, "作者努力赶稿中~求分享！", "作者努力赶稿中~求分享！", text);

        SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", text, "更多推荐", sourcePageIndex, firstPageIndexSub, "", "", 0, 0, 0);


    }

    /**
     * Receives the reply to automaticSubscription. An empty or null result is ignored; otherwise
     * it is shown, and if it contains the subscribe-latest-chapters phrase s_isAuto becomes "1",
     * else "0", which setDyIcon then displays.
     */
    @Override
    public void setSubscription(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        ToastUtils.showShort(result);
        if (result.contains("订阅最新发布的章节")) {
            s_isAuto = "1";
        } else {
            s_isAuto = "0";
        }
        setDyIcon(s_isAuto);
    }

    /**
     * Checks the network, then the login, before calling the presenter; a user who is not logged
     * in is sent to the login screen instead. linearCode goes in as the last argument, and
     * setSuccessIntent compares the type it receives against the same codes.
     */
    public void getHandselBook(String typeid, int linearCode) {
        //是否联网
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        //是否登陆
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        presenter.getHandselBook(false, bookId, "54", "", "", linearCode);
    }

    /**
     * Codes 0 to 4 each open HandselBookActivity on the tab of the same number with the returned
     * comments; any other type opens nothing. The loading dialog is stopped in every case.
     */
    @Override
    public void setSuccessIntent(int type, List<BookPingJiaBean> comments) {
        if (type == linear_ds_code) {
            HandselBookActivity.startHandselBookActivity(this, 0, bookId, true, comments, "求分享");
        }
        if (type == linear_xh_code) {
            HandselBookActivity.startHandselBookActivity(this, 1, bookId, true, comments, "求分享");
        }
        if (type == linear_yp_code) {
            HandselBookActivity.startHandselBookActivity(this, 2, bookId, true, comments, "求分享");
        }
        if (type == linear_cg_code) {
            HandselBookActivity.startHandselBookActivity(this, 3, bookId, true, comments, "求分享");
        }

        if (type == linear_pj_code) {
            HandselBookActivity.startHandselBookActivity(this, 4, bookId, true, comments, "求分享");
        }

        stopLodingDialog();
    }


    /**
     * Stores the flag as current state, which the tvZd click reads, and sets the label: "1" shows
     * the subscribed text, and anything else, including null, shows the self-subscribe text.
     */
    public void setDyIcon(String s_isAuto) {
        this.s_isAuto = s_isAuto;
        if ("1".equals(s_isAuto)) {
            tvZd.setText("已订");
        } else {
            tvZd.setText("自订");
        }
    }

    /**
     * Every handler here is wrapped in HookDoubleClick. Buttons that appear twice forward through
     * performClick, so each action's checks and logging live in a single handler.
     */
    private void initListenter() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        cardViewShare.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both a connection and the loaded detail, which arrives through
                // setBookDetail.
                if (!NetworkUtil.isConnect(ShareBookActivity.this)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (bookDetailBean == null) {
                    ToastUtils.showShort("未获取书籍信息，无法分享！");
                    return;
                }
                String name = Base64Utils.getFromBASE64(bookDetailBean.getName());
                String cover = bookDetailBean.getCover();

                // The dialog gets the decoded name, the id, the cover, a fixed caption and the
                // book's web page address built from bookId; the listener does nothing on show or
                // dismiss.
                ShareBookBaseDialog.getInstance().show(ShareBookActivity.this, 1, name, bookId,cover,
                        getString(R.string.all_look),
                        "https://wap.books.example/book/" + bookId + ".html", "", new ShareBookBaseDialog.showDialogListener() {
                            @Override
                            public void onDismiss(BaseDialog dailog) {

                            }

                            @Override
                            public void onShow(BaseDialog dailog) {

                            }
                        },"分享");
                // Logged only after the dialog is requested; the two early returns skip logging.
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "分享本书", "分享", 200, 1, bookId, "", 1, 0, 0);
            }
        }));
        imgShare.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the card so the image and the card share one set of checks.
                cardViewShare.performClick();
            }
        }));
        imgPushGxtzw.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // The dialog stays up until getBookPushStatSuccess stops it. The request asks for
                // the opposite of the current isSendPush with pager 2, and isSendPush only changes
                // when that answer arrives.
                startLodingDialog();
                String string = "";
                if (isSendPush) {
                    // 关闭推送
                    presenter.getBookPushStat(bookId, 2, 0);
                    string = "关";
                } else {
                    // 打开推送
                    presenter.getBookPushStat(bookId, 2, 1);
                    string = "开";
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "更新提醒", string, 200, 1, bookId, "", 1, 0, 0);

            }
        }));
        tvDs.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否登陆
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "打赏", "打赏", 200, 2, bookId, "", 1, 0, 0);

                getHandselBook("54", linear_ds_code);
            }
        }));
        tvDp.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否登陆
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "点评", "发表评论", 200, 3, bookId, "", 1, 0, 0);

                // The comment screen opens directly, with no network check here.
                CommentIvaluateActivity.startCommentIvaluateActivity(ShareBookActivity.this, bookId, getString(R.string.send_comment), "", "", 3, "求分享");
            }
        }));
        tvCg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否登陆
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "催更", "催更", 200, 4, bookId, "", 1, 0, 0);

                // Same flow as the reward button, but with linear_cg_code, so setSuccessIntent
                // opens tab 3.
                getHandselBook("54", linear_cg_code);
            }
        }));
        tvZd.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否登陆
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                // When already subscribed ("1"), the tap only shows a toast; otherwise it requests
                // auto-subscription with 37, and setSubscription applies the reply.
                if ("1".equals(s_isAuto)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10141));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "自订", "自订", 200, 5, bookId, "", 1, 0, 0);

                presenter.automaticSubscription(37);//自订
            }
        }));

        tvSj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "书架", "书架_书架", 200, 6, bookId, "", 1, 0, 0);

                    // Reuses the shared event with type 0 and page 3, posts it on the default
                    // EventBus, then calls finish on every activity in the application's list.
                    if (goforStrollEvent == null) {
                        goforStrollEvent = new GoforStrollEvent();
                    }
                    goforStrollEvent.setType(0);//书架
                    goforStrollEvent.setCurrentPage(3);
                    EventBus.getDefault().post(goforStrollEvent);

                    //关闭所有acivity
                    LinkedList<Activity> activities = SolvovexBookApplication.getInstance().getActivityList();
                    // A null or empty list skips the loop; an exception anywhere in the handler is
                    // printed and swallowed.
                    if (activities != null && !activities.isEmpty()) {
                        for (int i = 0; i < activities.size(); i++) {
                            activities.get(i).finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // The second-row buttons forward to the first-row ones so login checks and logging are not
        // duplicated.
        tvDs2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDs.performClick();
            }
        }));
        tvDp2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDp.performClick();
            }
        }));
        tvSj2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSj.performClick();
            }
        }));

        //未完成 按钮
        btnGoChoice.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (goforStrollEvent == null) {
                        goforStrollEvent = new GoforStrollEvent();
                    }
                    // Only the type is set here; currentPage keeps whatever an earlier shelf tap
                    // left on the shared event.
                    goforStrollEvent.setType(1);//精选
                    EventBus.getDefault().post(goforStrollEvent);

                    //关闭所有acivity
                    LinkedList<Activity> activities = SolvovexBookApplication.getInstance().getActivityList();
                    if (activities != null && !activities.isEmpty()) {
                        for (int i = 0; i < activities.size(); i++) {
                            activities.get(i).finish();
                        }
                    }
                    // Unlike the shelf button, this handler logs after the activities have been
                    // told to finish.
                    SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "去精选", "精选_精选", 700, 1, bookId, "", 1, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        //完本 按钮
        btnGoMyBookCity.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (goforStrollEvent == null) {
                        goforStrollEvent = new GoforStrollEvent();
                    }
                    // Type 0 with page 0, where the shelf button uses page 3.
                    goforStrollEvent.setType(0);//书架
                    goforStrollEvent.setCurrentPage(0);
                    EventBus.getDefault().post(goforStrollEvent);

                    //关闭所有acivity
                    LinkedList<Activity> activities = SolvovexBookApplication.getInstance().getActivityList();
                    if (activities != null && !activities.isEmpty()) {
                        for (int i = 0; i < activities.size(); i++) {
                            activities.get(i).finish();
                        }
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "专属书库", "书架_专属书库", 700, 2, bookId, "", 1, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10103 is forwarded; any other code gets just the superclass handling.
        switch (requestCode) {
            case 10103:
                //QQ授权登录的回调
                QQLoginManager.onActivityResultData(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Opens the category list for a book's pc_id. A null book only shows a toast. Otherwise the
     * reader close is queued and a query string is built, e.g. pc_id 12 gives
     * "c=12&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=", which is passed with the decoded category name as
     * title. Any exception is swallowed silently.
     */
    private void turnActivityUsePcid(Context mContext, BookBean bookBean) {
        try {
            if (bookBean == null) {
                ToastUtils.showShort(getString(R.string.text1791));
                return;
            }

            finisnActivity();

            Bundle bundle = new Bundle();
            Intent intent = new Intent(mContext, BookCityActivity.class);
            // Started from whatever context the caller passes, so the new-task flag is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String url = "c=" + bookBean.getPc_id()
                    + "&s=0"
                    + "&o=" + 1
                    + "&ws=" + 0
                    + "&a=" + 0
                    + "&t=" + 0
                    + "&w=" + 0
                    + "&ku=" + "y"
                    + "&k=";

            bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
            bundle.putString("url", url);
            bundle.putString("preTitle", "分享界面");
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        } catch (Exception e) {

        }

    }

    /**
     * Opens a book's detail screen. A null book only shows a toast. Otherwise the loading dialog
     * is shown, the reader close is queued for 100 ms, and 300 ms later on HANDLER the dialog is
     * stopped and the detail screen starts.
     */
    private void turnActivity(Context mContext, BookBean bookBean) {
        if (bookBean == null) {
            ToastUtils.showShort(getString(R.string.text1791));
            return;
        }
        startLodingDialog();

        finisnActivity();

        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLodingDialog();
                // Passes the book's id and home_page along with this screen's label as the source.
                BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), "分享界面");
            }
        }, 300);


    }

    /**
     * Created on the first finisnActivity call; onDestroy clears its pending messages.
     */
    LoadMoreHandler loadMoreHandler = null;

    /**
     * Holds this activity through TaskHandler; its onTaskOk posts a FinishActivityBean keyed
     * "ReadActivity" on the default EventBus, and any exception while posting is dropped.
     */
    class LoadMoreHandler extends TaskHandler<ShareBookActivity> {
        public LoadMoreHandler(ShareBookActivity activity) {
            super(activity);
        }

        @Override
        public void onTaskOk(ShareBookActivity activity, Message msg) {
            // Superclass handling runs before the event is posted.
            super.onTaskOk(activity, msg);
            try {
                FinishActivityBean finishActivityBean = new FinishActivityBean();
                finishActivityBean.setKey("ReadActivity");
                EventBus.getDefault().post(finishActivityBean);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Queues an empty message on loadMoreHandler 100 ms ahead, creating the handler only once;
     * each later call reuses it and queues one more message.
     */
    public void finisnActivity() {
        //关闭阅读界面
        if (loadMoreHandler == null) {
            loadMoreHandler = new LoadMoreHandler(this);
        }
        loadMoreHandler.sendEmptyMessageDelayed(268435457, 100);

    }

    @Override
    protected void nightModeChange() {

        // Reads the current flag from the reader settings on each change, then gives each themed
        // group a day/night pair; every NightModeResource call takes the day resource first and
        // the night one second.
        nightMode = ReadSettingManager.getInstance().isNightMode();
//        <!--需要换肤-->
//        //整体背景
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.share_bg_new, R.mipmap.share_bg_new_night, nightLinearLayout);
//        //按钮 图标 文字
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.img_share_round, R.mipmap.img_share_round_night, tvDs, tvDp, tvZd, tvSj);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.img_share_round_cg, R.mipmap.img_share_round_cg_night, tvCg);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_10c19c, R.color.night_coloe_1, tvDs, tvDp, tvZd, tvSj);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.color_ff6600, tvCg);
//        //标题 背景
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.img_share_01, R.mipmap.img_share_01_night, lineat1TvTitle, lineat2TvTitle, lineat3TvTitle, linear4TvTitle);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.img_share_02, R.mipmap.img_share_02_night, lineat1TvTitle_2, lineat2TvTitle_2, lineat3TvTitle_2, linear4TvTitle_2);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.img_share_03, R.mipmap.img_share_03_night, lineat1TvTitle_3, lineat2TvTitle_3, lineat3TvTitle_3, linear4TvTitle_3);
//        <!--数组-->
        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_ccffffff, R.color.color_2d2d2d, cardViewShare1, cardViewShare2, cardViewShare3, cardViewShare4);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.line_stroke_3aa788, R.drawable.shape_dian_545454, night_view_line_1, night_view_line_2, night_view_line_3, night_view_line_4);

        // Only the name and intro lines of the row groups are recoloured; author, count and
        // category views keep their colours.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.night_coloe_1, linear2ShuTvName1, linear2ShuTvName2, linear2ShuTvName3, linear4ShuTvName1, linear4ShuTvName2, linear4ShuTvName3);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_999999, linear2ShuTvIntro1, linear2ShuTvIntro2, linear2ShuTvIntro3, linear4ShuTvIntro1, linear4ShuTvIntro2, linear4ShuTvIntro3);
        //        <!--数组-->
//        <!--结束按钮-->
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.sgape_bg_059879_6, R.drawable.sgape_2d2d2d_6, btnGoChoice);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.sgape_bg_5af5d4_6, R.drawable.sgape_ff5151_6, btnGoMyBookCity);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_feffff, R.color.night_coloe_1, btnGoChoice);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_059879, R.color.night_coloe_1, btnGoMyBookCity);
        //分享卡片
        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_ccffffff, R.color.color_ff5252, cardViewShare);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_ff7a0d, R.color.white, tvBsfx);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.img_share_icon, R.mipmap.img_share_icon_night, imgBsfx);

    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_share_book_new;
    }
}
