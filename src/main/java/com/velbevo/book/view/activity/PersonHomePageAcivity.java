/*
 * Shows one user's home page: the profile header, original works, bookshelf, recent favourites,
 * audiobook favourites, topics and a message board. From it the viewer can follow or unfollow,
 * post a message and delete their own topics. The static starter checks the id, the network and
 * the login before it launches. initView binds the views and listeners, and its autoRefresh fires
 * the refresh listener, which asks the presenter for the page. The presenter answers through the
 * view callbacks: getFansPageSuccess fills the sections and, 500 ms later, requests topics and
 * messages, whose own callbacks fill those lists. Shared fields such as title, author, follow,
 * umid and baseResponseCode carry state between callbacks and decide whether the page is the
 * viewer's own.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.csj.utils.UIUtils;
import com.velbevo.book.BookReader4Android.dialog.SolvovexUiDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.PersonHomePageBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.bean.TopicPersonHomeBean;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.TimeDifferenceUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.PersonHomePagePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CommentAdapter;
import com.velbevo.book.view.adapter.CommonSimpleAdapter;
import com.velbevo.book.view.adapter.PersonHomeTopicAdapter;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.view.iview.IPersonHomePageView;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.velbevo.book.widget.scrollview.ScrollViewListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * 个人主页
 */
public class PersonHomePageAcivity extends SolvovexBaseActivity<IPersonHomePageView, PersonHomePagePresenter>
        implements IPersonHomePageView {
    /**
     * Used as the result code in setResult whenever the follow state changes, with an int extra
     * "follow" of 1 or 0. A caller that started this screen for a result can then update its own
     * follow display without reloading.
     */
    public static final int READ_DETAIL_AUTHOR_FLAG = 10001;
    /**
     * Empty until getFansPageSuccess sets it to one of three string resources. text1925 marks the
     * viewer's own page, and several click handlers compare against it. The same value is the
     * first argument of every flux report and is passed to the adapters and list screens.
     */
    String title = "";
    private String preTitle;
    /**
     * Numeric id taken from the page response. Message-board loads, message posts, apply calls and
     * the message-list screen use it; follow, topic and list requests use uId instead.
     */
    private int umid;
    /**
     * User id string read from the "u" extra. It is compared with the logged-in userName to decide
     * whether the page is the viewer's own.
     */
    private String uId;
    /**
     * Holds up to four messages kept by the filter in getLyCommentSuccess. The message-list click
     * refuses to open while this is null or empty.
     */
    List<CommentBean> showComments = null;
    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private SmartRefreshLayout refreshLayout;
    private TextView tvMyData;
    private ListenterScrollView scrollView;
    private TextView tvHomePageName;
    private TextView tvAuthorView;
    private TextView tvVip;
    private ImageView imgOkami;
    private ImageView imgPhoto;
    private TextView tvFollowNum;
    private TextView tvFansNum;
    private View viewOkami;
    private LinearLayout linearViewGz;
    private LinearLayout linearViewFs;
    private LinearLayout linearViewOkami;
    private TextView tvGodNum;
    private TextView tvFollowName;
    private View viewGzFs;
    private TextView tvFansName;
    private TextView tvGodName;
    private TextView tvIntro;
    private LinearLayout yczpLinearQb;
    private ImageView yczpImg;
    private CardView yczpCardView1;
    private RoundImageView yczpIvBookpic1;
    private TextView yczpTvRebate1;
    private TextView yczpTvBookname1;
    private ImageView yczpImgOkami1;
    private TextView yczpTvUpdate1;
    private TextView yczpTvEndtime1;
    private ShapeTextView yczpTvBookFinish1;
    private TextView yczpTvBookcontent1;
    private TextView yczpTvCount1;
    private TextView yczpClicknum1;
    private TextView yczpTvWirtername1;
    private RecyclerView yczpTvBookTags1;
    private CardView yczpCardView2;
    private RoundImageView yczpIvBookpic2;
    private TextView yczpTvRebate2;
    private TextView yczpTvBookname2;
    private ImageView yczpImgOkami2;
    private TextView yczpTvUpdate2;
    private TextView yczpTvEndtime2;
    private ShapeTextView yczpTvBookFinish2;
    private TextView yczpTvBookcontent2;
    private TextView yczpTvCount2;
    private TextView yczpClicknum2;
    private TextView yczpTvWirtername2;
    private RecyclerView yczpTvBookTags2;
    private LinearLayout zjscLinearQb;
    private CardView zjscCardView;
    private RecyclerView recyclerViewZjsc;
    private RecyclerView recyclerViewTssc;
    private LinearLayout tsscLinearQb;

    private ImageView zjscImg;
    private ImageView tsscImg;
    private CardView tsscCardView;
    private LinearLayout lyLinearQb;
    private TextView lyTvCount;
    private CardView lyCardView;
    private ImageView imgLy;
    private RecyclerView rlRecylerview;
    private CardView fbljCardView;
    private TextView tvLy;
    private EditText editTitle;
    private EditText editContent;
    private LinearLayout noDataLy;
    private ImageView noDataImg;
    private TextView textHint;
    private TextView seeMore;
    private LinearLayout linearGz;
    private ImageView imgGz;
    private TextView tvGz;
    private TextView tvS300;
    private LinearLayout topicLinear;
    private CardView topicCardView;
    private LinearLayoutCompat linearTopicBtn;
    private AppCompatTextView tvTopicPush;
    private AppCompatTextView tvTopicRequest;
    private RecyclerView topicRecylerview;
    private PersonHomeTopicAdapter personHomeTopicAdapter;
    private LinearLayout linearBookShelf;
    private ImageView imgBookShelf;
    private TextView tvBookShelf;
    private TextView tvBookShelfNum;
    private CardView cardViewBookShelf;
    private RecyclerView recyclerviewBookShelf;

    private CommentAdapter commentAdapter;
    private CommonChoiceTypeGrildAdapter commonChoiceTypeGrildAdapterBookShelf;
    private CommonChoiceTypeGrildAdapter commonChoiceTypeGrildAdapterTssc;
    private CommonChoiceTypeGrildAdapter commonChoiceTypeGrildAdapterZjsc;

    private LinearLayout ll_root_view;
    /**
     * Caches filled by getRecommendTopicSuccess, type 15 into the push list and any other type
     * into the request list, so the two tab buttons can switch without a new request once a list
     * has items.
     */
    private List<CommentBean> getPushTopicCommentsList;//获取推荐 推书话题数据结合
    private List<CommentBean> getRequestTopicCommentsList;//获取推荐 求书话题数据结合
    private LinearLayout ll_bottom_view;

    private TextView tv_yczp;
    private TextView tv_zjsc;
    private TextView tv_tssc;
    private TextView tv_ly_sub;

    /**
     * Null until the first successful load. setOnCodeError uses it to decide whether an error
     * replaces the whole page or is only passed to the base handler.
     */
    private PersonHomePageBean personHomePageBean;

    private String baseResponseMsg;
    /**
     * 0 before any answer and 200 after a successful load; otherwise the last error code. onResume
     * retries while it is neither 0 nor 200, and dealWeithNoData chooses its hint and retry button
     * from it.
     */
    private int baseResponseCode;
    private LinearLayout ll_content_root;
    private LinearLayout ll_head_root;
    /**
     * -1 until loaded, then the response's author flag. A value of 1 makes the scroll handler test
     * the author-name view instead of the VIP tag, and it puts a confirm dialog before
     * unfollowing.
     */
    private int author = -1;
    private LinearLayout ll_author_block;
    private ImageView img_photo_author;
    private ImageView img_okami_author;
    private TextView tv_author_show_author;
    private TextView tv_home_page_name_author;
    private TextView tv_intro_author;
    private TextView tv_ip_location;
    private LinearLayout ll_user_block;
    private TextView tv_ip_location_author;
    private LinearLayout ll_head_root_author;
    private TextView tv_big_god;
    private TextView tv_big_god_unit;
    private TextView tv_fensi;
    private TextView tv_fensi_unit;

    private TextView tv_join_solvovex;

    private TextView tv_follow;

    private TextView tv_follow_unit;

    private TextView tv_count;
    private TextView tv_count_unit;
    private LinearLayout ll_fensi, ll_follow;
    private TextView tv_yczp_num;
    private ImageView iv_yczp_arrow;
    private ShapeLinearLayout sll_new_author;

    /**
     * Last result of the scroll visibility test; it decides which header background pair is
     * applied.
     */
    private boolean localVisibleRect = false;

    /**
     * Created and enabled in initView with the scroll view; finish disables it, so finish depends
     * on initView having run first.
     */
    private KeyboardUtils keyboardPatchUti;
    private ShapeLinearLayout sll_nao_dong;
    private ImageView iv_nao_dong;
    private TextView tv_nao_dong;

    int spanCount = 3;

    /**
     * Launches the page for user id u only after four checks, in this order. An empty id does
     * nothing. When Constants.isGoogleChannel() is true and the username is empty or the fixed
     * sentinel, it also does nothing. Without network it shows a toast, and with no logged-in user
     * it opens the login screen instead. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it. Any exception is logged and swallowed, so callers get no error back.
     */
    public static void startPersonHomePageAcivity(Context mContext, String u, String preTitle) {
        try {
            if (TextUtils.isEmpty(u)) {
                return;
            }
            String username = UserInfoWrapper.getInstance().getUserName();
            if (Constants.isGoogleChannel() && (TextUtils.isEmpty(username) || "googleplay".equals(username))) {
                return;
            }
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            Intent intent = new Intent(mContext, PersonHomePageAcivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("u", u);
            intent.putExtra("preTitle", preTitle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startPersonHomePageAcivity ：" + e);
        }
    }

    /**
     * Exposes the viewed user's id as read from the launch extras.
     */
    public String getUId() {
        return uId;
    }

    /**
     * Reads the two extras written by the starter; a missing "u" leaves uId null, which then flows
     * into every request.
     */
    @Override
    public void getExtrasData(Bundle bundle) {
        uId = bundle.getString("u");
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public PersonHomePagePresenter initPresenter() {
        return new PersonHomePagePresenter(ThisClassName);
    }

    /**
     * Order matters here. Widgets are bound before listeners are attached, and the keyboard helper
     * needs the bound scroll view. userName is read before autoRefresh so the ownership check in
     * getFansPageSuccess can use it. autoRefresh runs the refresh listener, which sends the first
     * page request; load-more is switched off, so only pull-to-refresh reloads.
     */
    @Override
    public void initView() {
        // Registers this instance with the application object; onDestroy removes the same
        // instance.
        SolvovexBookApplication.getInstance().addPersonHomePageAcivity(this);
        initWidget();
        initListener();

        keyboardPatchUti = new KeyboardUtils(this, scrollView);
        keyboardPatchUti.enable();
        getKeyboardHeight();

        presenter.setPreTitle(preTitle);
        userName = SolvovexBookApplication.getInstance().getUsername("");

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setReboundDuration(10);
        refreshLayout.autoRefresh();

        headerTitleTv.setText(getString(R.string.main_page));
    }

    /**
     * Binds every view field from the layout; under an English locale the two IP rows and, further
     * down, the VIP tag are hidden. The topic list gets a vertical wrap-content manager with
     * nested scrolling off, so it moves with the outer scroll view. Its adapter starts with the
     * push list, which is still null at this point, and is told to show 2 items.
     */
    private void initWidget() {
        LinearLayout linear_ip = findViewById(R.id.linear_ip);
        LinearLayout linear_author_ip = findViewById(R.id.linear_author_ip);
        if (AppUtils.isEnglish()) {
            gone(linear_ip,linear_author_ip);
        }
        tv_topic_title = (TextView) findViewById(R.id.tv_topic_title);
        ll_bottom_view = (LinearLayout) findViewById(R.id.ll_bottom_view);

        tv_yczp = findViewById(R.id.tv_yczp);
        tv_zjsc = findViewById(R.id.tv_zjsc);
        tv_tssc = findViewById(R.id.tv_tssc);
        tv_ly_sub = findViewById(R.id.tv_ly_sub);

        ll_content_root = findViewById(R.id.ll_content_root);
        ll_head_root = findViewById(R.id.ll_head_root);


        ll_root_view = (LinearLayout) findViewById(R.id.ll_root_view);

        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        tvMyData = findViewById(R.id.tv_my_data);
        scrollView = findViewById(R.id.scroll_view);

        tvHomePageName = findViewById(R.id.tv_home_page_name);
        tvAuthorView = findViewById(R.id.tv_author_show);
        tvVip = findViewById(R.id.tv_vip);
        imgOkami = findViewById(R.id.img_okami);

        imgCj1 = findViewById(R.id.img_cj_1);
        imgCj2 = findViewById(R.id.img_cj_2);
        imgCj3 = findViewById(R.id.img_cj_3);
        imgPhoto = findViewById(R.id.img_photo);

        tvFollowNum = findViewById(R.id.tv_follow_num);
        tvFansNum = findViewById(R.id.tv_fans_num);
        viewOkami = findViewById(R.id.view_okami);

        linearViewGz = findViewById(R.id.linear_view_gz);
        linearViewFs = findViewById(R.id.linear_view_fs);
        linearViewOkami = findViewById(R.id.linear_view_okami);
        tvGodNum = findViewById(R.id.tv_god_num);
        tvFollowName = findViewById(R.id.tv_follow_name);
        viewGzFs = findViewById(R.id.view_gz_fs);
        tvFansName = findViewById(R.id.tv_fans_name);
        tvGodName = findViewById(R.id.tv_god_name);


        if (AppUtils.isEnglish()) {
            gone(tvVip);
        }

        tvIntro = findViewById(R.id.tv_intro);

        yczpLinearQb = findViewById(R.id.yczp_linear_qb);
        yczpImg = findViewById(R.id.yczp_img);
        yczpCardView1 = findViewById(R.id.yczp_card_view_1);
        yczpCardView2 = findViewById(R.id.card_view_yczp_2);

        yczpIvBookpic1 = findViewById(R.id.yczp_iv_bookpic_1);
        yczpTvRebate1 = findViewById(R.id.tv_rebate_yczp_1);
        yczpTvBookname1 = findViewById(R.id.tv_bookname_yczp_1);
        yczpImgOkami1 = findViewById(R.id.img_okami_yczp_1);
        yczpTvWirtername1 = findViewById(R.id.tv_wirtername_yczp_1);
        yczpTvCount1 = findViewById(R.id.tv_count_yczp_1);
        yczpClicknum1 = findViewById(R.id.clicknum_yczp_1);
        yczpTvUpdate1 = findViewById(R.id.tv_update_yczp_1);
        yczpTvEndtime1 = findViewById(R.id.tv_endtime_yczp_1);
        yczpTvBookcontent1 = findViewById(R.id.tv_bookcontent_yczp_1);
        yczpTvBookFinish1 = findViewById(R.id.tv_book_finish_yczp_1);
        yczpTvBookTags1 = findViewById(R.id.yczp_tv_book_tags_1);

        yczpIvBookpic2 = findViewById(R.id.yczp_iv_bookpic_2);
        yczpTvRebate2 = findViewById(R.id.tv_rebate_yczp_2);
        yczpTvBookname2 = findViewById(R.id.tv_bookname_yczp_2);
        yczpImgOkami2 = findViewById(R.id.img_okami_yczp_2);
        yczpTvWirtername2 = findViewById(R.id.tv_wirtername_yczp_2);
        yczpTvCount2 = findViewById(R.id.tv_count_yczp_2);
        yczpClicknum2 = findViewById(R.id.clicknum_yczp_2);
        yczpTvUpdate2 = findViewById(R.id.tv_update_yczp_2);
        yczpTvEndtime2 = findViewById(R.id.tv_endtime_yczp_2);
        yczpTvBookcontent2 = findViewById(R.id.tv_bookcontent_yczp_2);
        yczpTvBookFinish2 = findViewById(R.id.tv_book_finish_yczp_2);
        yczpTvBookTags2 = findViewById(R.id.tv_book_tags_yczp_2);

        zjscLinearQb = findViewById(R.id.zjsc_linear_qb);
        zjscCardView = findViewById(R.id.card_view_zjsc);
        recyclerViewZjsc = (RecyclerView) findViewById(R.id.recyclerview_zjsc);
        recyclerViewTssc = (RecyclerView) findViewById(R.id.recyclerview_tssc);
        tsscLinearQb = findViewById(R.id.tssc_linear_qb);

        zjscImg = findViewById(R.id.zjsc_img);
        tsscImg = findViewById(R.id.tssc_img);
        tsscCardView = findViewById(R.id.tssc_card_view);

        lyLinearQb = findViewById(R.id.ly_linear_qb);
        lyTvCount = findViewById(R.id.ly_tv_count);
        lyCardView = findViewById(R.id.ly_card_view);

        imgLy = findViewById(R.id.img_ly);
        rlRecylerview = (RecyclerView) findViewById(R.id.rl_recylerview);
        // The message list only gets its layout manager here; its adapter is attached later in
        // getLyCommentSuccess, once there are messages to show.
        if (rlRecylerview != null) {
            rlRecylerview.setNestedScrollingEnabled(false);
            rlRecylerview.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        fbljCardView = findViewById(R.id.fblj_card_view);
        tvLy = findViewById(R.id.tv_ly);
        tvS300 = findViewById(R.id.tv_s_300);
        linearGz = findViewById(R.id.linear_gz);
        imgGz = findViewById(R.id.img_gz);
        tvGz = findViewById(R.id.tv_gz);
        editTitle = findViewById(R.id.edit_title);
        editContent = findViewById(R.id.edit_content);

        noDataLy = findViewById(R.id.noData_Ly);
        noDataImg = findViewById(R.id.no_data_img);
        textHint = findViewById(R.id.texthint);
        seeMore = findViewById(R.id.seeMore);

        topicLinear = findViewById(R.id.topic_linear);
        topicCardView = findViewById(R.id.topic_card_view);
        linearTopicBtn = findViewById(R.id.linear_topic_btn);
        tvTopicPush = findViewById(R.id.tv_topic_push);
        tvTopicRequest = findViewById(R.id.tv_topic_request);
        topicRecylerview = (RecyclerView) findViewById(R.id.topic_recylerview);
        topicRecylerview.setNestedScrollingEnabled(false);
        topicRecylerview.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        personHomeTopicAdapter = new PersonHomeTopicAdapter(R.layout.item_topic_person_home, getPushTopicCommentsList);
        personHomeTopicAdapter.showItemCount(2);
        topicRecylerview.setAdapter(personHomeTopicAdapter);

        tv_ip_location = findViewById(R.id.tv_ip_location);

        ll_user_block = findViewById(R.id.ll_user_block);

        ll_author_block = findViewById(R.id.ll_author_block);
        img_photo_author = findViewById(R.id.img_photo_author);
        img_okami_author = findViewById(R.id.img_okami_author);
        tv_author_show_author = findViewById(R.id.tv_author_show_author);
        tv_home_page_name_author = findViewById(R.id.tv_home_page_name_author);
        tv_intro_author = findViewById(R.id.tv_intro_author);
        tv_ip_location_author = findViewById(R.id.tv_ip_location_author);


        ll_head_root_author = findViewById(R.id.ll_head_root_author);

        tv_big_god = findViewById(R.id.tv_big_god);
        tv_big_god_unit = findViewById(R.id.tv_big_god_unit);
        tv_fensi = findViewById(R.id.tv_fensi);
        tv_fensi_unit = findViewById(R.id.tv_fensi_unit);

        tv_join_solvovex = findViewById(R.id.tv_join_solvovex);
        tv_count = findViewById(R.id.tv_count);
        tv_count_unit = findViewById(R.id.tv_count_unit);


        ll_fensi = findViewById(R.id.ll_fensi);

        tv_yczp_num = findViewById(R.id.tv_yczp_num);
        iv_yczp_arrow = findViewById(R.id.iv_yczp_arrow);

        sll_new_author = findViewById(R.id.sll_new_author);
        tv_follow = findViewById(R.id.tv_follow);
        tv_follow_unit = findViewById(R.id.tv_follow_unit);
        ll_follow = findViewById(R.id.ll_follow);

        sll_nao_dong = findViewById(R.id.sll_nao_dong);
        iv_nao_dong = findViewById(R.id.iv_nao_dong);
        tv_nao_dong = findViewById(R.id.tv_nao_dong);

        linearBookShelf = findViewById(R.id.linear_book_shelf);
        imgBookShelf = findViewById(R.id.img_book_shelf);
        tvBookShelf = findViewById(R.id.tv_book_shelf);
        tvBookShelfNum = findViewById(R.id.tv_book_shelf_num);
        cardViewBookShelf = findViewById(R.id.card_view_book_shelf);
        recyclerviewBookShelf = findViewById(R.id.recyclerview_book_shelf);
    }

    /**
     * Bound in initWidget alongside the other views.
     */
    private TextView tv_topic_title;

    /**
     * Every click listener is wrapped in HookDoubleClick, and most of them check the network first
     * and stop with a toast when it is down. Each action also makes a flux call on the application
     * object with the current title, two labels and section and index numbers. Those values are
     * passed exactly as written, so changing one alters what that call receives.
     */
    private void initListener() {
        // Back button: reports the tap, then closes the page through finish, which also removes
        // the keyboard listeners.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        // Opens the viewer's own profile editor after network and login checks. getFansPageSuccess
        // makes tvMyData visible only on the viewer's own page.
        tvMyData.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "我的资料", "我的资料", 100, 2, "", "", 0, 0, 0);
                PersonInfoActivity.startPersonInfoActivity(PersonHomePageAcivity.this);
            }
        }));

        // Acts only on the viewer's own page, detected by comparing title with text1925; on other
        // pages the tap does nothing at all.
        tvVip.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.getContext().getString(R.string.text1925).equals(title)) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "会员等级", "提升会员等级", 100, 3, "", "", 0, 0, 0);
                    startNewActivity(VipClassActivity.class);
                }
            }
        }));

        // All three achievement images lead to the same medal screen through trunMedalActivity,
        // which applies the same own-page rule.
        imgCj1.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                trunMedalActivity();
            }
        }));
        imgCj2.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                trunMedalActivity();
            }
        }));
        imgCj3.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                trunMedalActivity();
            }
        }));

        //对顶部标题进行操作
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ListenterScrollView scrollView, int x, int y, int oldx, int oldy) {
                // With author 1 the author-name view is tested, otherwise the VIP tag, because the
                // two header layouts differ. While the tested view is within the visible rect, the
                // home_page_author or home_page_person background is used, both edit fields lose
                // focus and the keyboard is hidden. Once it scrolls out, the 7f80ff or ee6a6a
                // variant is set. Exceptions are printed and ignored so scrolling never stops the
                // page.
                try {

                    if (author == 1) {
                        localVisibleRect = UIUtils.getLocalVisibleRect(mContext, tv_home_page_name_author, y);
                    } else {
                        localVisibleRect = UIUtils.getLocalVisibleRect(mContext, tvVip, y);
                    }

                    if (localVisibleRect) {
                        if (author == 1) {
                            setBackground_ah(R.mipmap.home_page_author, R.mipmap.home_page_ah);
                        } else {
                            setBackground_ah(R.mipmap.home_page_person, R.mipmap.home_page_ah);
                        }
                        editContent.clearFocus();
                        editTitle.clearFocus();
                        KeyboardUtils.hideSoftInput(PersonHomePageAcivity.this, scrollView);
                    } else {
                        if (author == 1) {
                            setBackground_ah(R.mipmap.home_page_author_7f80ff, R.mipmap.home_page_ah);
                        } else {
                            setBackground_ah(R.mipmap.home_page_author_ee6a6a, R.mipmap.home_page_ah);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Without network the refresh is ended at once and the no-network page is shown. Otherwise
        // getFansPage_1(1, uId) is sent, and the refresh ends in getFansPageSuccess,
        // setOnCodeError or setOnError, each of which calls finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    dealWeithNoData(false);
                    stopLodingDialog();
                    refreshLayout.finishRefresh();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                presenter.getFansPage_1(1, uId);
            }
        });

        // The header follow row and the author block's ll_follow behave the same way. Each refuses
        // with a toast while followNum is 0 and otherwise opens the follow list for uId with type
        // 3. The two fans rows below mirror this with fansNum and type 2.
        linearViewGz.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (followNum == 0) {
                    ToastUtils.showShort(getString(R.string.text1926));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex(title, "关注", "关注列表", 100, 5, "", "", 0, 0, 0);
                FollowAndFansActivity.startFollowAndFansActivity(PersonHomePageAcivity.this, uId, 3);
            }
        }));

        ll_follow.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (followNum == 0) {
                    ToastUtils.showShort(getString(R.string.text1926));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex(title, "关注", "关注列表", 100, 5, "", "", 0, 0, 0);
                FollowAndFansActivity.startFollowAndFansActivity(PersonHomePageAcivity.this, uId, 3);
            }
        }));

        linearViewFs.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (fansNum == 0) {
                    ToastUtils.showShort(getString(R.string.text1927));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex(title, "粉丝", "粉丝列表", 100, 6, "", "", 0, 0, 0);
                FollowAndFansActivity.startFollowAndFansActivity(PersonHomePageAcivity.this, uId, 2);
            }
        }));

        ll_fensi.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (fansNum == 0) {
                    ToastUtils.showShort(getString(R.string.text1927));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex(title, "粉丝", "粉丝列表", 100, 6, "", "", 0, 0, 0);
                FollowAndFansActivity.startFollowAndFansActivity(PersonHomePageAcivity.this, uId, 2);
            }
        }));

        // Opens the full message list for umid with type 13, but only after getLyCommentSuccess
        // has kept at least one message; otherwise it shows text1928.
        lyLinearQb.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                if (showComments == null || showComments.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.text1928));
                    return;
                }

                LeavingMessageActivity.startLeavingMessageActivity(PersonHomePageAcivity.this, umid + "", 13, "个人中心", false);
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "留言", "留言列表", 600, 1, "", "", 0, 0, 0);
            }
        }));

        // Posting a message. After the network check the tap is reported, then login is required
        // and CommonUtils.tipBandPhone may stop the post by showing its own dialog.
        tvLy.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex(title, "发表留言", "发表留言", 600, 2, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(PersonHomePageAcivity.this))) {
                    return;
                }

                // The content and title are read as typed. Validation stops at the first failure
                // in this order: title emoji, empty content, content emoji, then content longer
                // than 300 characters.
                String content = editContent.getText().toString();
                String msgTitle = editTitle.getText().toString();

                // The emoji check here is run on the typed message title from editTitle.
                if (StringUtils.isEmoji(msgTitle)) {
                    ToastUtils.showShort(getString(R.string.text10262));
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(getString(R.string.please_enter_content));
                    return;
                }
                if (StringUtils.isEmoji(content)) {
                    ToastUtils.showShort(getString(R.string.text10262));
                    return;
                }
                if (content.length() > 300) {
                    ToastUtils.showShort(getString(R.string.text1931));
                    return;
                }

                // Sends the message with the viewed user's id and umid, the typed title and
                // content, and the name decoded from the page response; the answer arrives in
                // setLyCommentSuccess.
                presenter.setLyComment(uId, umid, msgTitle, content, name);
            }
        }));

        // Follow button, shown only on other users' pages. It needs network and a logged-in user
        // before it sends anything.
        linearGz.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                // follow 0 sends flag 4; any other value sends flag 5. For an author page a dialog
                // comes first: its cancel button (text10551) sends flag 5, while confirm
                // (text10552) only closes it. The presenter answers in getFansPage_followSuccess
                // with the same flag.
                if (follow == 0) {
                    presenter.getFansPage_follow(4, uId);
                } else {
                    if (author == 1) {
                        showMessageDialog().setTitle("").setMessage(getString(R.string.text10550))
                                .setConfirm(getString(R.string.text10552)).setCancel(getString(R.string.text10551)).setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                presenter.getFansPage_follow(5, uId);
                            }
                        }).show();
                    } else {
                        presenter.getFansPage_follow(5, uId);
                    }
                }
                // The label is read from tvGz at tap time, before the request completes, so the
                // report carries the button text that was shown when the user tapped.
                String gz = tvGz.getText().toString().trim();
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "关注", gz, 700, 1, "", "", 0, 0, 0);
            }
        }));

        // Keeps the character counter under the message box in step with the text and enforces the
        // 300-character limit.
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows text1605 for an empty box and otherwise text1456 formatted
                // with the length; for example, 42 typed characters give text1456 filled with 42.
                int length = s.length();
                if (length == 0) {
                    tvS300.setText(getString(R.string.text1605));
                } else {
                    tvS300.setText(String.format(getString(R.string.text1456), length));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input of 301 or more characters, as judged by isMaxContent, is cut to the first
                // 300 and the cursor moved to the end. The setText call re-enters this watcher
                // with 300 characters, which no longer passes the check, so the trim happens once.
                if (isMaxContent(s.toString())) {
                    ToastUtils.showShort(getString(R.string.text1932));
                    String string = s.toString().substring(0, 300);
                    editContent.setText(string);
                    editContent.setSelection(string.length());
                }

            }
        });
        // Opens the full topic list for uId after the network check.
        topicLinear.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // Type 15 and not-own-page are only defaults for when the adapter is null;
                // otherwise the adapter's current type and own-page flag are passed on, so the
                // full list opens on the tab being shown.
                int type = 15;
                boolean myHomePage = false;
                if (personHomeTopicAdapter != null) {
                    type = personHomeTopicAdapter.getType();
                    myHomePage = personHomeTopicAdapter.isMyHomePage();
                }
                PersonHomeAllTopicActivity.start(PersonHomePageAcivity.this, type, uId, myHomePage, "个人中心");
                // The label is picked by comparing title with a fixed literal rather than with a
                // string resource.
                if ("个人首页".equals(title)) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "我的话题", 500, 1, "", "", 0, 0, 0);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "TA的话题", 500, 1, "", "", 0, 0, 0);
                }
            }
        }));
        // Push-topic tab, type 15. A cached list with items is shown at once, with the tab colours
        // updated. Otherwise the loading dialog opens and the presenter is asked with isClickTitle
        // true, so an empty answer is explained to the user in getRecommendTopicSuccess.
        tvTopicPush.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (getPushTopicCommentsList != null && !getPushTopicCommentsList.isEmpty()) {
                    personHomeTopicAdapter.setNewData(getPushTopicCommentsList);
                    personHomeTopicAdapter.setTopicType(15);
                    setTopicBtnColor(15);
                } else {
                    startLodingDialog();
                    presenter.getTopic(15, uId, true, false);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "推书话题", 500, 2, "", "", 0, 0, 0);

            }
        }));
        // Request-topic tab: the same flow as the push tab, using type 14 and its own cache.
        tvTopicRequest.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (getRequestTopicCommentsList != null && !getRequestTopicCommentsList.isEmpty()) {
                    personHomeTopicAdapter.setNewData(getRequestTopicCommentsList);
                    personHomeTopicAdapter.setTopicType(14);
                    setTopicBtnColor(14);
                } else {
                    startLodingDialog();
                    presenter.getTopic(14, uId, true, false);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "求书话题", 500, 3, "", "", 0, 0, 0);
            }
        }));

        // Handles taps on child views inside a topic row: the delete icon, the attached book and
        // the author photo.
        personHomeTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps closer together than 1000 ms, as judged by ViewUtils.isDoubleTimeClickLone,
                // are ignored.
                if (ViewUtils.isDoubleTimeClickLone(1000)) {
                    return;
                }
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                CommentBean commentBean = (CommentBean) adapter.getItem(position);
                // Delete asks for confirmation first. Confirm sends deleteMyTopic with the row
                // position, which deleteTopicSuccess later uses to remove that row. The flux index
                // is position + 7 for the delete tap and for both dialog buttons.
                if (view.getId() == R.id.img_topic_delete) {
                    String objectType = commentBean.getObjectType();
                    String objectSN = commentBean.getObjectSN();
                    String commentid = commentBean.getCommentid();
                    showMessageDialog()
                            .setMessage(getString(R.string.text10415))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    presenter.deleteMyTopic(objectType, objectSN, commentid, position);
                                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "确定删除", 500, position + 7, "", "", 0, 0, 0);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "取消删除", 500, position + 7, "", "", 0, 0, 0);
                                }
                            })
                            .show();
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "删除", 500, position + 7, "", "", 0, 0, 0);
                } else if (view.getId() == R.id.linear_one_item) {
                    BookBean wksTopicBookList = commentBean.getBooks().get(0);
                    String bookId = wksTopicBookList.getId();
                    int originalWorks = wksTopicBookList.getHome_page();
                    startBookDetail(bookId, originalWorks, 0, "个人主页");
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "书籍详情", 500, position + 5, bookId, "", 0, 0, 0);
                } else if (view.getId() == R.id.img_topic_photo) {
                    String objectSN = commentBean.getUserid();
                    presenter.getCommentUserInfo(objectSN);
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "头像", 500, position + 8, "", "", 0, 0, 0);
                }

            }
        });

        // A tap on the row body hides the keyboard and opens the topic details. The comment id,
        // object type and object SN are passed in that order.
        personHomeTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (ViewUtils.isDoubleTimeClickLone(1000)) {
                    return;
                }
                KeyboardUtils.hideSoftInput(PersonHomePageAcivity.this, scrollView);
                CommentBean commentBean = (CommentBean) adapter.getItem(position);
                if (commentBean == null) {
                    return;
                }

                String objectSN = commentBean.getCommentid();
                String objectType = commentBean.getObjectType();
                String objectId = commentBean.getObjectSN();
                TopicDetailsActivity.start(PersonHomePageAcivity.this, objectSN, objectType, objectId, "个人主页");
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "话题", "话题详情", 500, position + 4, "", "", 0, 0, 0);

            }
        });

    }

    /**
     * Opens the medal wall, but only on the viewer's own page (title equal to text1925) and with
     * network.
     */
    private void trunMedalActivity() {
        if (AppUtils.getContext().getString(R.string.text1925).equals(title)) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            SolvovexBookApplication.getInstance().fluxSolvovex(title, "积分勋章", "勋章墙", 100, 4, "", "", 0, 0, 0);
            MedalActivity.start(this, "个人首页");
        }
    }


    /**
     * Returns true when msg has 301 or more characters, because length minus one must reach 300:
     * 300 characters give 299 (false), 301 give 300 (true). msg must not be null.
     */
    public boolean isMaxContent(String msg) {
        if ((msg.length() - 1) >= 300) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Errors replace the page only while nothing has loaded yet. After a successful load every
     * code goes straight to the base handler.
     */
    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        // The pull-to-refresh is ended here as well, so a failed load does not leave the spinner
        // running.
        refreshLayout.finishRefresh();
        if (personHomePageBean == null) {
            dealWeithNoData(false);
            if (baseResponse != null) {
                baseResponseCode = baseResponse.getCode();
                if (baseResponseCode == 304) {
                    headerTitleTv.setText(getString(R.string.main_page));
                }
                // The code and decoded message are stored for later: onResume checks the code, and
                // the next dealWeithNoData call shows the message as its hint.
                baseResponseMsg = Base64Utils.getFromBASE64(baseResponse.getMsg());
                // Code 302 shows the message in a dialog whose confirm closes the page. Every
                // other code, 304 included after it resets the header title, goes to the base
                // handler.
                if (baseResponseCode == 302) {
                    showMessageDialog().setMessage(baseResponseMsg)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    finish();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            }).show();
                } else {
                    super.setOnCodeError(baseResponse);
                }
            }
        } else {
            super.setOnCodeError(baseResponse);
        }
    }

    /**
     * Network or request failures end the loading dialog and the pull-to-refresh after the base
     * handler has run.
     */
    @Override
    public void setOnError(int flag, String msg) {
        super.setOnError(flag, msg);
        stopLodingDialog();
        refreshLayout.finishRefresh();
    }

    /**
     * Retries the load on return to the screen only after an error code was recorded; 0 (never
     * answered) and 200 (loaded) skip it. For example, after a 304 the next resume calls
     * autoRefresh again if online.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (baseResponseCode != 0 && baseResponseCode != 200) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            refreshLayout.setReboundDuration(10);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Fills every section from the page response. The ownership test and the role flags are set
     * first, because the lists, titles and adapters below read them.
     */
    @Override
    public void getFansPageSuccess(PersonHomePageBean pageBean) {
        personHomePageBean = pageBean;
        // Set before dealWeithNoData so a null page shows the plain empty hint without the retry
        // button, and so onResume stops retrying.
        baseResponseCode = 200;
        stopLodingDialog();
        refreshLayout.finishRefresh();
        if (pageBean == null) {
            dealWeithNoData(false);
            return;
        } else {
            dealWeithNoData(true);
        }

        // The stat labels and divider colours are applied only once data arrives, together with
        // the values they describe.
        tvFollowName.setText(getString(R.string.text1674));
        tvFansName.setText(getString(R.string.text10145));
        tvGodName.setText(getString(R.string.text1933));
        viewGzFs.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_979797));
        viewOkami.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_979797));

        // umid is needed later by the delayed message request and by message posts.
        umid = pageBean.getUmid();

        // An empty photo path shows the default head image in both the user and the author
        // headers; otherwise both load it as a circle.
        String photo = pageBean.getPhoto();
        if (TextUtils.isEmpty(photo)) {
            GlideUtil.loadRoundTxtBg2(R.mipmap.default_head_boy, imgPhoto);
            GlideUtil.loadRoundTxtBg2(R.mipmap.default_head_boy, img_photo_author);
        } else {
            GlideUtil.loadCirclePic_2(photo, imgPhoto);
            GlideUtil.loadCirclePic_2(photo, img_photo_author);
        }

        //作者白名单 1：是 0：不是
        author = pageBean.getAuthor();

        // The name and VIP text arrive Base64-encoded and are decoded before display; name is kept
        // for list titles and message posts.
        name = Base64Utils.getFromBASE64(pageBean.getName());
        String vip = Base64Utils.getFromBASE64(pageBean.getVip());
        tvHomePageName.setText("" + name);
        tv_home_page_name_author.setText("" + name);

        tvVip.setText("" + vip);
        tvVip.setBackgroundResource(R.drawable.shape_00000_20);

        tv_ip_location.setText(String.format(getString(R.string.text10753), pageBean.getAddsip()));
        tv_ip_location_author.setText(String.format(getString(R.string.text10753), pageBean.getAddsip()));

        // If the logged-in username equals uId, the title becomes text1925, the profile-edit entry
        // is shown, and the message form and follow button are hidden. Otherwise the title is
        // text1934 for authors or text1935 for others, and the form and button are shown. This
        // runs after dealWeithNoData(true) has hidden linearGz, so the follow button comes back
        // only on other users' pages.
        if (!TextUtils.isEmpty(userName) && userName.equals(uId)) {
            title = AppUtils.getContext().getString(R.string.text1925);
            visible(tvMyData);
            gone(fbljCardView, linearGz);
        } else {
            if (author == 1) {
                title = getString(R.string.text1934);
                visible(fbljCardView, linearGz);
                gone(tvMyData);
            } else {
                title = getString(R.string.text1935);
                visible(fbljCardView, linearGz);
                gone(tvMyData);
            }
        }
        // The topic adapter gets the final title for the flux calls it makes itself.
        if (personHomeTopicAdapter != null) {
            personHomeTopicAdapter.setFluxSolvovex(title, "话题", 500);
        }
        headerTitleTv.setText(title);
        // follow must be assigned before setAuthorViewBackground, which styles the button from it.
        follow = pageBean.getFollow();

        setAuthorViewBackground();

        // A decoded empty intro hides both intro views; otherwise the same text goes into the user
        // and the author headers.
        String intro = Base64Utils.getFromBASE64(pageBean.getIntro());
        if (TextUtils.isEmpty(intro)) {
            gone(tvIntro);
            gone(tv_intro_author);

        } else {
            visible(tvIntro);
            visible(tv_intro_author);
            tvIntro.setText("" + intro);
            tv_intro_author.setText("" + intro);
        }
        String okami = pageBean.getOkami();

        if (TextUtils.isEmpty(okami)) {
            gone(img_okami_author);
            gone(imgOkami);
        } else {
            visible(img_okami_author);
            visible(imgOkami);
            GlideUtil.loadOkamiPic(okami, imgOkami);
            GlideUtil.loadOkamiPic(okami, img_okami_author);
        }

        // The three achievement images are hidden on every load and shown again only for the
        // entries that exist. This happens only when AppUtils reports the app type checked here.
        // Each URL is Constants.getImageUrl() plus the entry's relative path, so a list of two
        // shows the first two images.
        gone(imgCj1, imgCj2, imgCj3);
        //成就图片
        if (AppUtils.isSolvovexApp()) {
            List<BdTtsBean> img_book_in_shelf = pageBean.getChengjiuList();
            if (img_book_in_shelf != null && !img_book_in_shelf.isEmpty()) {
                BdTtsBean bdTtsBean1 = null;
                bdTtsBean1 = img_book_in_shelf.get(0);
                visible(imgCj1);
                String imaUrl = Constants.getImageUrl() + bdTtsBean1.getUrl();
                GlideUtil.loadCacheImage(imaUrl, imgCj1);

                if (img_book_in_shelf.size() > 1) {
                    bdTtsBean1 = img_book_in_shelf.get(1);
                    visible(imgCj2);
                    imaUrl = Constants.getImageUrl() + bdTtsBean1.getUrl();
                    GlideUtil.loadCacheImage(imaUrl, imgCj2);
                }
                if (img_book_in_shelf.size() > 2) {
                    bdTtsBean1 = img_book_in_shelf.get(2);
                    visible(imgCj3);
                    imaUrl = Constants.getImageUrl() + bdTtsBean1.getUrl();
                    GlideUtil.loadCacheImage(imaUrl, imgCj3);
                }
            }
        }

        // fansNum and followNum are kept in fields because the fans and follow click handlers
        // refuse to open empty lists.
        fansNum = pageBean.getFansNum();
        followNum = pageBean.getFollowNum();
        long godNum = pageBean.getGodNum();

        tvFansNum.setText(StringUtils.sortnumNumNoAdd(fansNum));
        tvFollowNum.setText(StringUtils.sortnumNumNoAdd(followNum));
        tvGodNum.setText(StringUtils.sortnumNumNoAdd(godNum));

        // sortnumNumNoAdd_UNIT returns the number part at index 0 and the unit part at index 1.
        // The author block shows the two parts in separate text views.
        ArrayList<String> sortnumNumNoAdd_UNIT = StringUtils.sortnumNumNoAdd_UNIT(godNum);
        tv_big_god.setText("" + sortnumNumNoAdd_UNIT.get(0));
        tv_big_god_unit.setText("" + sortnumNumNoAdd_UNIT.get(1));

        sortnumNumNoAdd_UNIT = StringUtils.sortnumNumNoAdd_UNIT(fansNum);
        tv_fensi.setText("" + sortnumNumNoAdd_UNIT.get(0));
        tv_fensi_unit.setText("" + sortnumNumNoAdd_UNIT.get(1));

        String words = pageBean.getWordsNum();
        String joinSolvovexDays = pageBean.getJoinSolvovexDays();
        tv_join_solvovex.setText(AppUtils.getContext().getString(R.string.text10546) + "：" + joinSolvovexDays + getString(R.string.day));

        sortnumNumNoAdd_UNIT = StringUtils.sortnumNumNoAdd_UNIT(words);
        tv_count.setText("" + sortnumNumNoAdd_UNIT.get(0));
        // The word string is appended only when a unit exists, so a bare number gets an empty unit
        // view.
        if (TextUtils.isEmpty("" + sortnumNumNoAdd_UNIT.get(1))) {
            tv_count_unit.setText("");
        } else {
            tv_count_unit.setText("" + sortnumNumNoAdd_UNIT.get(1) + AppUtils.getContext().getString(R.string.word));
        }

        sortnumNumNoAdd_UNIT = StringUtils.sortnumNumNoAdd_UNIT(followNum);
        tv_follow.setText("" + sortnumNumNoAdd_UNIT.get(0));
        tv_follow_unit.setText("" + sortnumNumNoAdd_UNIT.get(1));

        // Original works. The section and both cards are hidden first, so a refresh with fewer
        // books does not leave old cards showing.
        gone(yczpLinearQb, yczpCardView1, yczpCardView2);
        PersonHomePageBean.WriteListBean writeList = pageBean.getWriteList();
        // getWriteList() and its books list may be absent; both are treated as no books.
        List<BookBean> yczp_books = writeList != null ? writeList.getBooks() : null;
        // Count header examples: 12 books show "(10+)", 5 books show "(5)", and 2 or fewer hide
        // both the count and the arrow.
        if (yczp_books != null && yczp_books.size() > 10) {//原创作品大于10个时，显示10+
            iv_yczp_arrow.setVisibility(View.VISIBLE);
            tv_yczp_num.setVisibility(View.VISIBLE);
            tv_yczp_num.setText(getString(R.string.text1675) + "（10+）");
        } else if (yczp_books != null && yczp_books.size() <= 10 && yczp_books.size() >= 3) {
            iv_yczp_arrow.setVisibility(View.VISIBLE);
            tv_yczp_num.setVisibility(View.VISIBLE);
            tv_yczp_num.setText(getString(R.string.text1675) + "（" + yczp_books.size() + "）");
        } else {
            iv_yczp_arrow.setVisibility(View.GONE);
            tv_yczp_num.setVisibility(View.GONE);
        }

        // The first card is filled from book 0 with flux position 2, and the second from book 1
        // with position 3 when there are at least two books.
        if (yczp_books != null && !yczp_books.isEmpty()) {
            visible(yczpLinearQb, yczpCardView1);

            BookBean book = null;

            book = yczp_books.get(0);
            setYczpViewDate(book, yczpCardView1, yczpIvBookpic1, yczpTvBookname1, yczpTvBookFinish1,
                    yczpTvWirtername1, yczpTvBookcontent1, yczpTvUpdate1, yczpTvCount1, yczpClicknum1, yczpTvRebate1, yczpImgOkami1,
                    yczpTvEndtime1, yczpTvBookTags1, 2);

            if (yczp_books.size() > 1) {
                visible(yczpCardView2);
                book = yczp_books.get(1);
                setYczpViewDate(book, yczpCardView2, yczpIvBookpic2, yczpTvBookname2, yczpTvBookFinish2,
                        yczpTvWirtername2, yczpTvBookcontent2, yczpTvUpdate2, yczpTvCount2, yczpClicknum2, yczpTvRebate2, yczpImgOkami2,
                        yczpTvEndtime2, yczpTvBookTags2, 3);
            }

            // The whole-section click is attached only for 3 or more books, the same threshold at
            // which the arrow appears. The list URL is the server URL plus "&u=" and uId.
            if (yczp_books.size() > 2) {
                yczpLinearQb.setOnClickListener(new HookDoubleClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(R.string.confirm_net_link);
                            return;
                        }
                        //原创作品列表
                        CommonListActivity.startCommonListActivity(mContext, writeList.getUrl() + "&u=" + uId,
                                name + getString(R.string.text1600), title, title, "原创作品");
                        SolvovexBookApplication.getInstance().fluxSolvovex(title, "原创作品", "全部", 200, 1, "", "", 0, 0, 0);
                    }
                }));
            }
        }

        // Bookshelf. The label is rack_name on the viewer's own page and text10900 on others.
        gone(linearBookShelf, cardViewBookShelf);
        PersonHomePageBean.WriteListBean bookshelfList = pageBean.getBookshelfList();
        if (bookshelfList != null) {
            if (!TextUtils.isEmpty(userName) && userName.equals(uId)) {
                tvBookShelf.setText(getString(R.string.rack_name));
            } else {
                tvBookShelf.setText(getString(R.string.text10900));
            }

            int count = bookshelfList.getCount();
            // The count is capped in the label: 42 shows "(42)" and 150 shows "(99+)". The grid
            // itself appears only when the response includes books.
            if (count <= 99) {
                tvBookShelfNum.setText(getString(R.string.text1601) + "(" + count + ")");
            } else {
                tvBookShelfNum.setText(getString(R.string.text1601) + "(99+)");
            }

            List<BookBean> bookShelf_books = bookshelfList.getBooks();
            if (bookShelf_books != null && !bookShelf_books.isEmpty()) {
                visible(linearBookShelf, cardViewBookShelf);

                linearBookShelf.setOnClickListener(new HookDoubleClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //收藏书架列表
                        String text10765 = getString(R.string.text10764);
                        if (getString(R.string.text1925).equals(title)) {
                            text10765 = getString(R.string.text10765);
                        }
                        CommonListActivity.startCommonListActivity(mContext, bookshelfList.getUrl(), text10765, 3, null, false, "个人首页", PersonHomePageAcivity.this.title, "书架");
                        SolvovexBookApplication.getInstance().fluxSolvovex(title, "书架", "全部", 300, 8, "", "", 0, 0, 0);
                    }
                }));

                // 可以动态调整
                int screenWidth_surplus = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                // A positive integer stored under "p5" overrides the screen width; a missing or
                // non-positive value falls back to ScreenUtils. The item width divides what is
                // left after spanCount+1 inner gaps and two outer margins of leftRight. For
                // example, 1080 px, leftRight 30 and 3 columns give (1080 − 120 − 60) / 3 = 300
                // px.
                screenWidth = screenWidth_surplus <= 0 ? ScreenUtils.getScreenWidth() : screenWidth_surplus;
                int spanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
                itemImgWidth = (screenWidth - (spanCount + 1) * leftRight - leftRight * 2) / spanCount;

                try {
                    // The grid and its adapter are built only once; later refreshes just call
                    // setNewData, so the item count and width from the first load stay. The
                    // decoration is added only when none exists, so gaps are not doubled.
                    if (commonChoiceTypeGrildAdapterBookShelf == null) {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
                        mLayoutManager.setSmoothScrollbarEnabled(true);
                        recyclerviewBookShelf.setLayoutManager(mLayoutManager);
                        recyclerviewBookShelf.setHasFixedSize(true);
                        if (recyclerviewBookShelf.getItemDecorationCount() == 0) {
                            recyclerviewBookShelf.addItemDecoration(new GridDividerItem(leftRight, topBottom));
                        }

                        recyclerviewBookShelf.setNestedScrollingEnabled(false);
                        // Only one row is shown: min(size, 3), or min(size, 4) when the stored
                        // span count is 4. For example, 7 books on a 3-column grid show 3.
                        int showBooksSize = Math.min(bookShelf_books.size(), 3);
                        if (spanCount == 4) {
                            showBooksSize = Math.min(bookShelf_books.size(), 4);
                        }
                        commonChoiceTypeGrildAdapterBookShelf = new CommonChoiceTypeGrildAdapter(mContext, itemImgWidth, title, bookShelf_books, R.layout.item_book_heng, false, "最近收藏", 300);
                        commonChoiceTypeGrildAdapterBookShelf.setItemCount(showBooksSize);
                        recyclerviewBookShelf.setAdapter(commonChoiceTypeGrildAdapterBookShelf);
                    } else {
                        commonChoiceTypeGrildAdapterBookShelf.setNewData(bookShelf_books);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Recent favourites use the same grid rules as the bookshelf, with section 300. Here the
        // width and span are read only when the adapter is first created.
        gone(zjscLinearQb, zjscCardView);
        PersonHomePageBean.FavoriteListBean favoriteList = pageBean.getFavoriteList();
        if (favoriteList != null) {
            List<BookBean> book = favoriteList.getBooks();
            if (book != null && !book.isEmpty()) {

                zjscLinearQb.setOnClickListener(new HookDoubleClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Under an English locale a space is put between the user name and the
                        // list title.
                        String space = AppUtils.isEnglish() ? " " : "";
                        //最近收藏列表
                        CommonListActivity.startCommonListActivity(mContext,
                                favoriteList.getUrl() + "&u=" + uId, name + space + getString(R.string.text1602), 3, null, false, "个人首页", PersonHomePageAcivity.this.title, "最近收藏");
                        SolvovexBookApplication.getInstance().fluxSolvovex(title, "最近收藏", "全部", 300, 1, "", "", 0, 0, 0);
                    }
                }));

                visible(zjscLinearQb, zjscCardView);
                try {
                    if (commonChoiceTypeGrildAdapterZjsc == null) {
                        // 可以动态调整
                        int screenWidth_surplus = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                        screenWidth = screenWidth_surplus <= 0 ? ScreenUtils.getScreenWidth() : screenWidth_surplus;
                        int spanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
                        itemImgWidth = (screenWidth - (spanCount + 1) * leftRight - leftRight * 2) / spanCount;

                        GridLayoutManager mLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
                        mLayoutManager.setSmoothScrollbarEnabled(true);
                        recyclerViewZjsc.setLayoutManager(mLayoutManager);
                        recyclerViewZjsc.setHasFixedSize(true);
                        if (recyclerViewZjsc.getItemDecorationCount() == 0) {
                            recyclerViewZjsc.addItemDecoration(new GridDividerItem(leftRight, topBottom));
                        }

                        recyclerViewZjsc.setNestedScrollingEnabled(false);
                        int showBooksSize = Math.min(book.size(), 3);
                        if (spanCount == 4) {
                            showBooksSize = Math.min(book.size(), 4);
                        }
                        commonChoiceTypeGrildAdapterZjsc = new CommonChoiceTypeGrildAdapter(mContext, itemImgWidth, title, book, R.layout.item_book_heng, false, "最近收藏", 300);
                        commonChoiceTypeGrildAdapterZjsc.setItemCount(showBooksSize);
                        recyclerViewZjsc.setAdapter(commonChoiceTypeGrildAdapterZjsc);
                    } else {
                        commonChoiceTypeGrildAdapterZjsc.setNewData(book);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Audiobook favourites follow the same grid rules with section 400 and list type 7. Their
        // list URL appends the user with "?u=" instead of "&u=".
        gone(tsscLinearQb, tsscCardView);
        PersonHomePageBean.FavoriteTsListBean favoriteTsList = pageBean.getFavoriteTsList();
        if (favoriteTsList != null) {
            List<BookBean> book = favoriteTsList.getBooks();
            if (book != null && !book.isEmpty()) {

                tsscLinearQb.setOnClickListener(new HookDoubleClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //小说听书 收藏列表
                        CommonListActivity.startCommonListActivity(mContext, 
                                favoriteTsList.getUrl() + "?u=" + uId, name + getString(R.string.text1603), 7, null, false, title, title, "听书收藏");
                        SolvovexBookApplication.getInstance().fluxSolvovex(title, "听书收藏", "全部", 400, 1, "", "", 0, 0, 0);
                    }
                }));

                visible(tsscLinearQb, tsscCardView);
                try {
                    if (commonChoiceTypeGrildAdapterTssc == null) {
                        // 可以动态调整
                        int screenWidth_surplus = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                        screenWidth = screenWidth_surplus <= 0 ? ScreenUtils.getScreenWidth() : screenWidth_surplus;
                        int spanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
                        itemImgWidth = (screenWidth - (spanCount + 1) * leftRight - leftRight * 2) / spanCount;

                        GridLayoutManager mLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
                        mLayoutManager.setSmoothScrollbarEnabled(true);
                        recyclerViewTssc.setLayoutManager(mLayoutManager);
                        recyclerViewTssc.setHasFixedSize(true);
                        if (recyclerViewTssc.getItemDecorationCount() == 0) {
                            recyclerViewTssc.addItemDecoration(new GridDividerItem(leftRight, topBottom));
                        }

                        recyclerViewTssc.setNestedScrollingEnabled(false);
                        int showBooksSize = Math.min(book.size(), 3);
                        if (spanCount == 4) {
                            showBooksSize = Math.min(book.size(), 4);
                        }
                        commonChoiceTypeGrildAdapterTssc = new CommonChoiceTypeGrildAdapter(mContext, itemImgWidth, title, book, R.layout.item_book_heng, false, "听书收藏", 400);
                        commonChoiceTypeGrildAdapterTssc.setItemCount(showBooksSize);
                        recyclerViewTssc.setAdapter(commonChoiceTypeGrildAdapterTssc);
                    } else {
                        commonChoiceTypeGrildAdapterTssc.setNewData(book);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The topic adapter needs the own-page flag so it can offer delete icons and own-page
        // behaviour.
        boolean myHomePage = getString(R.string.text1925).equals(title) ? true : false;
        personHomeTopicAdapter.setMyHomePage(myHomePage);
        // Emits once after a 500 ms delay and then sends the topic request (type 15) and the
        // message request. So they start only after the page data, including umid, has been
        // applied.
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(0);
            }
        }).delay(500, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(Integer integer) {
                String userName = SolvovexBookApplication.getInstance().getUsername("");
                // Topics are skipped only when both hold: the username is the sentinel and the
                // locale is English. Messages are requested in every case.
                if (!"googleplay".equals(userName) ||
                        !AppUtils.isEnglish()) {
                    presenter.getTopic(15, uId, false, false);
                }
                presenter.getLyComment(umid);
            }

            @Override
            public void onError(Throwable e) {
            }
        });


    }

    /**
     * Both author branches apply the same styles, so only follow matters. 0 gives a transparent
     * button with text1674 in green; any other value gives a solid green button with text1673 in
     * white. It runs after each load and after each follow change.
     */
    private void setAuthorViewBackground() {
        if (author == 1) {
            if (follow == 0) {
                NightModeResource.getInstance().setShapeColorSolid(true, R.color.transparent, R.color.transparent, linearGz);
                tvGz.setText(getString(R.string.text1674));
                tvGz.setTextColor(ContextCompat.getColor(mContext, R.color.color_07ac46));
            } else {
                NightModeResource.getInstance().setShapeColorSolid(true, R.color.color_07ac46, R.color.color_07ac46, linearGz);
                tvGz.setText(getString(R.string.text1673));
                tvGz.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } else {
            if (follow == 0) {
                NightModeResource.getInstance().setShapeColorSolid(true, R.color.transparent, R.color.transparent, linearGz);
                tvGz.setText(getString(R.string.text1674));
                tvGz.setTextColor(ContextCompat.getColor(mContext, R.color.color_07ac46));
            } else {
                NightModeResource.getInstance().setShapeColorSolid(true, R.color.color_07ac46, R.color.color_07ac46, linearGz);
                tvGz.setText(getString(R.string.text1673));
                tvGz.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }
    }

    /**
     * Flag 4 was a follow request and sets follow to 1; any other flag sets 0. The toast, the
     * activity result and the button style are updated to match.
     */
    @Override
    public void getFansPage_followSuccess(int flag) {
        if (flag == 4) {
            follow = 1;
            ToastUtils.showShort(getString(R.string.text1936));
            setResult(READ_DETAIL_AUTHOR_FLAG, new Intent().putExtra("follow", 1));
        } else {
            follow = 0;
            ToastUtils.showShort(getString(R.string.text1937));
            setResult(READ_DETAIL_AUTHOR_FLAG, new Intent().putExtra("follow", 0));
        }
        setAuthorViewBackground();
    }

    /**
     * Result of posting a message. A null bean shows text1811.
     */
    @Override
    public void setLyCommentSuccess(IvaluateBean ivaluateBean) {
        stopLodingDialog();
        if (ivaluateBean != null) {
            String returnCode = ivaluateBean.getReturnCode();
            String returnString = ivaluateBean.getReturnString();
            // Return code "1" means the message was accepted. A missing reply text falls back to
            // text1810, and the keyboard is hidden before the confirmation dialog opens.
            if ("1".equals(returnCode)) {
                if (TextUtils.isEmpty(returnString)) {
                    returnString = getString(R.string.text1810);
                }
                KeyboardUtils.hideSoftInput(PersonHomePageAcivity.this, scrollView);
                String finalReturnString = returnString;
                // The form is cleared and the reply text shown only when the dialog is dismissed;
                // its confirm callback does nothing.
                SolvovexUiDialog.getInstance().showCommentPushDialog(PersonHomePageAcivity.this, nightMode, title, new SolvovexUiDialog.ConfirmListener() {
                    @Override
                    public void onDismiss() {
                        editTitle.setText("");
                        editContent.setText("");
                        ToastUtils.showShort("" + finalReturnString);
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
            } else {

                // On failure with no reply text, the toast shows the objectNum field followed by
                // text10138. Reply text containing the fixed phrase checked below is re-encoded
                // into a BaseResponse with code 309 and routed through setOnCodeError. Once a page
                // is loaded that call goes to the base handler. Any other text is shown as a
                // toast.
                String bookPrice = ivaluateBean.getObjectNum();
                if (TextUtils.isEmpty(returnString)) {
                    ToastUtils.showShort(bookPrice + " " + getString(R.string.text10138));
                } else {
                    if (returnString.contains("绑定手机号")) {
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(309);
                        baseResponse.setMsg(Base64Utils.getBASE64(returnString));
                        setOnCodeError(baseResponse);
                    } else {
                        ToastUtils.showShort("" + returnString);
                    }
                }

            }
        } else {
            ToastUtils.showShort(getString(R.string.text1811));
        }
    }

    /**
     * The message section is made visible first; the branches below hide it again only on the
     * viewer's own page when there is nothing to show.
     */
    @Override
    public void getLyCommentSuccess(CommentTotalBean commentTotalBean) {
        stopLodingDialog();
        visible(lyLinearQb);
        if (commentTotalBean == null) {
            return;
        }
        List<CommentBean> comments = commentTotalBean.getComments();
        // No messages: the viewer's own page hides the whole section, while other users' pages
        // keep it visible.
        if (comments == null || comments.isEmpty()) {
            if (!TextUtils.isEmpty(userName) && userName.equals(uId)) {
                gone(lyLinearQb);
            } else {
                visible(lyLinearQb);
            }
            return;
        }
        // hidenew 1 switches on the filter for very recent messages that have no replies.
        int showNewlyComment = commentTotalBean.getHidenew();

        if (showComments == null) {
            showComments = new ArrayList<>();
        }
        showComments.clear();
        // Messages with replies, or all messages when hidenew is not 1, are kept as they come.
        // Reply-less messages under hidenew 1 are kept only if they are old enough. The loop
        // breaks once more than 3 are kept, so at most 4 survive.
        for (int i = 0; i < comments.size(); i++) {
            CommentBean commentBean = comments.get(i);
            int _int = StringUtils.string2int(commentBean.getReply_num());
            String update = Base64Utils.getFromBASE64(commentBean.getUpdate());
            String srcText = StringUtils.fromHtml(update).toString();

            if (_int == 0 && showNewlyComment == 1) {
                // An update that contains "style=" is HTML. Its rendered text is checked for 刚刚
                // and 1 to 5 分钟; a match drops the comment. The digit must not follow another
                // digit, so "15分钟" is not matched.
                if (!TextUtils.isEmpty(update) && update.contains("style=")) {
                    if (StringUtils.isWithinFiveMinutes(srcText)) {
                    } else {
                        showComments.add(commentBean);
                        if (showComments.size() > 3) {
                            break;
                        }
                        continue;
                    }
                } else {
                    // A 10-character value is treated as date-only and given a fixed time of day;
                    // any other value gets ".000" appended, an empty one included. getTimeSpan
                    // then compares it with now using a 60000 unit. A span of 6 or more keeps the
                    // message, and 5 or less drops it.
                    if (!TextUtils.isEmpty(update) && update.length() == 10) {
                        update = update + " 01:01:01.000";
                    } else {
                        update = update + ".000";
                    }
                    long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getNowString(), update, 60000);
                    if (timeSpan >= 6) {
                        showComments.add(commentBean);
                        if (showComments.size() > 3) {
                            break;
                        }
                        continue;
                    } else {
                    }
                }
            } else {
                showComments.add(commentBean);
                if (showComments.size() > 3) {
                    break;
                }
            }
        }

        // The section appears only if the filter kept something. Otherwise the same own-page rule
        // as for an empty answer applies.
        if (showComments != null && !showComments.isEmpty()) {
            visible(lyCardView);

            // The header uses text10159 with the server total, e.g. 27 gives text10159 filled with
            // 27; a total of 0 shows text1601 instead.
            int total = commentTotalBean.getCount();
            if (total != 0) {
                lyTvCount.setText(String.format(getString(R.string.text10159), total));
            } else {
                lyTvCount.setText(AppUtils.getContext().getString(R.string.text1601));
            }

            BookBean bookDetailBean = commentTotalBean.getBook();
            // The adapter is created and attached once, on the first load that has messages; later
            // loads reuse it.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(mContext, 0, "", "", title, "留言", 600, 2);
                rlRecylerview.setAdapter(commentAdapter);
            }
            // The bean's comments are replaced by the filtered list before it goes to the adapter,
            // and maxSize caps the rows at 3: 4 kept messages show 3, and 2 show 2.
            commentTotalBean.setComments(showComments);
            int maxSize = 3;
            if (showComments.size() < 3) {
                maxSize = showComments.size();
            }
            commentAdapter.setCommentTotalBean(commentTotalBean, maxSize);

            // Both listeners are set again on each load, so they capture this response's
            // bookDetailBean. The head tap opens the user-info dialog through the presenter.
            commentAdapter.setOnHeadClickListener(new CommentAdapter.OnHeadClickListener() {
                @Override
                public void onHeadClick(CommentBean commentBean) {
                    presenter.getCommentUserInfo(commentBean.getUserid());
                }
            });

            commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CommentBean commentBean, int whichPostion, String bookId, int infoType) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    // whichPostion chooses the action. 0 and 3 send setApplyNum with type 4 and 6.
                    // 1 opens the reply thread, titled with the book name plus text10271. 2 opens
                    // the book detail for the given bookId.
                    if (whichPostion == 0) {
                        presenter.setApplyNum(commentBean, umid, 4);
                    } else if (whichPostion == 1) {
                        // bookDetailBean is captured from this response; without a book the name
                        // is left empty.
                        String bookName = bookDetailBean != null ? Base64Utils.getFromBASE64(bookDetailBean.getName()) : "";
                        String objectType = commentBean.getCommentid();
                        String objectId = commentBean.getOrderby();
                        String replyId = commentBean.getReplyid();
                        String replySid = commentBean.getReplysid();
                        CommentDetailActivity.startCommentDetailActivity(mContext, umid + "", bookName + mContext.getResources().getString(R.string.text10271), objectId, objectType, replyId, replySid, 13, 0, null, commentBean.getReply_num(), "个人首页", "");
                    } else if (whichPostion == 2) {
                        startBookDetail(bookId, 0, 0, "个人首页");
                    } else if (whichPostion == 3) {
                        presenter.setApplyNum(commentBean, umid, 6);
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(userName) && userName.equals(uId)) {
                gone(lyLinearQb);
            } else {
                visible(lyLinearQb);
            }
        }
    }

    /**
     * Shows the decoded server message. When the returned state is "0" the message list is loaded
     * again so counts and replies refresh.
     */
    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> baseResponse) {
        String msg = Base64Utils.getFromBASE64(baseResponse.getMsg());
        ToastUtils.showShort(msg);
        ApplyBean applyBean = baseResponse.getData();
        if (applyBean == null) {
            return;
        }
        String state = applyBean.getState();
        if (state.equals("0")) {
            presenter.getLyComment(umid);
        }
    }

    /**
     * Fills one original-work card: rebate tag, name, cover, category, author, end time, intro,
     * update label, word count, weekly rank and tags. It also wires the card, category and tag
     * taps. Nothing happens for a null book, and any exception is printed and leaves the card
     * partly filled.
     */
    public void setYczpViewDate(BookBean bookBean, CardView bookCardView, RoundImageView bookImg, TextView bookTitle
            , TextView tvBookFinish, TextView authorName, TextView bookContent, TextView textUpdate
            , TextView tvWordNum, TextView tvWeek, TextView rebateTag, ImageView okami, TextView tvEndTime, RecyclerView book_tags, int whichPosition) {
        if (bookBean != null) {
            try {
                //返利
                ViewUtils.setRebateTag(rebateTag, bookBean.getRebate(), mContext);
                String okamiTag = bookBean.getOkami();

                //名称
                String bookName = Base64Utils.getFromBASE64(bookBean.getName());
                bookTitle.setText(bookName);
                ViewUtils.textViewIsTtComplete(bookTitle, bookName, okami, okamiTag);
                //封面
                GlideUtil.loadRoundImage(bookBean.getCover(), bookImg);
                //分类
                tvBookFinish.setVisibility(View.INVISIBLE);
                // The category label stays invisible unless the decoded category name is
                // non-empty.
                String book_type = Base64Utils.getFromBASE64(bookBean.getSc_name());
                if (!TextUtils.isEmpty(book_type)) {
                    tvBookFinish.setVisibility(View.VISIBLE);
                    tvBookFinish.setText(book_type);
                }
                //作者名
                String bookAuthor = Base64Utils.getFromBASE64(bookBean.getAuthor());
                if (!TextUtils.isEmpty(bookAuthor)) {
                    // The author name is cut to its first 7 characters; for example, a
                    // 10-character name keeps only the first 7.
                    if (bookAuthor.length() > 7) {
                        bookAuthor = bookAuthor.substring(0, 7);
                    }
                }

                authorName.setText(bookAuthor);
                ViewUtils.setRebateTag_endTime(tvEndTime, bookBean.getRebate(), bookBean.getEndtime(), AppUtils.getContext());
                //书的简介
                String bookcontent = Base64Utils.getFromBASE64(bookBean.getIntro());
                bookContent.setText(bookcontent);
                //最近更新时间
                String update = bookBean.getUpdate();
                // Only update values that contain '-' produce a label; others hide the update
                // view. The day gap from TimeDifferenceUtil chooses the text. 0, 1 and 2 give
                // text10754, text10755 and text10756 in color_ffa7a7. 3 to 6 give text10757 in the
                // night-mode-aware grey, and anything else gives no text yet.
                if (!TextUtils.isEmpty(update)
                        && update.contains("-")) {
                    String updateCl = "";
                    int index = bookBean.getUpdate().lastIndexOf("-");
                    update = bookBean.getUpdate().substring(index + 1);
                    int timeDifference_day = TimeDifferenceUtil.timeDifference_day(bookBean.getUpdate());
                    if (timeDifference_day == 0) {
                        updateCl = AppUtils.getContext().getString(R.string.text10754);
                        textUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                    } else if (timeDifference_day == 1) {
                        updateCl = AppUtils.getContext().getString(R.string.text10755);
                        textUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                    } else if (timeDifference_day == 2) {
                        updateCl = AppUtils.getContext().getString(R.string.text10756);
                        textUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                    } else if (timeDifference_day >= 3 && timeDifference_day <= 6) {
                        updateCl = AppUtils.getContext().getString(R.string.text10757);
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, textUpdate);
                    } else {
                        updateCl = null;
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, textUpdate);
                    }

                    textUpdate.setVisibility(View.VISIBLE);
                    // With no label chosen, a finished book shows R.string.end; otherwise the part
                    // after the last '-' is shown with the day string. For example, "a-b-17" with
                    // a 9-day gap, not finished, shows "17" followed by the day string.
                    if (TextUtils.isEmpty(updateCl) && bookBean.getFinish() == 1) {
                        updateCl = mContext.getResources().getString(R.string.end);
                    } else if (TextUtils.isEmpty(updateCl)) {
                        updateCl = update + AppUtils.getContext().getString(R.string.day);
                    }
                    textUpdate.setText(updateCl);
                    ViewUtils.autoHidingTextView(textUpdate, updateCl);
                } else {
                    textUpdate.setVisibility(View.GONE);
                }
                //总字数
                tvWordNum.setText(StringUtils.sortnumNumNoAdd(bookBean.getCount() + "") + AppUtils.getContext().getString(R.string.word));

                //周排行
                String sortnum1 = StringUtils.sortnumNumNoAdd(bookBean.getSortnum() + "");
                // An empty formatted weekly rank shows "0".
                tvWeek.setText(TextUtils.isEmpty(sortnum1) ? "0" : sortnum1);

                // Opens the book detail with infoType 0 and reports the card's position (2 or 3)
                // as the flux index.
                bookCardView.setOnClickListener(new HookDoubleClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBookDetail(bookBean.getId(), bookBean.getHome_page(), 0, "个人首页");
                        SolvovexBookApplication.getInstance().fluxSolvovex(title, "原创作品", "书籍详情", 200, whichPosition, bookBean.getId(), "", 1, 0, 0);
                    }
                }));

                // Opens the book city filtered by the book's primary and secondary category ids
                // and titled with the decoded primary category name. Unlike the other taps, this
                // listener is not wrapped in HookDoubleClick.
                tvBookFinish.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookBean != null) {
                            try {
                                Bundle bundle = new Bundle();
                                String url = "c=" + bookBean.getPc_id() + "&s=" + bookBean.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
                                Intent intent = new Intent(mContext, BookCityActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
                                bundle.putString("url", url);
                                bundle.putString("preTitle", "个人首页");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                                SolvovexBookApplication.getInstance().fluxSolvovex(title, "原创作品", "书库2_周点击", 200, whichPosition, bookBean.getId(), "", 5, bookBean.getPc_id(), bookBean.getSc_id());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Tag list: each tap opens a list built from the tag's URL plus "?k=" key and
                // "&tid=" value, reporting position + 4. The tag row scrolls horizontally inside
                // the card.
                CommonSimpleAdapter tagAdapter = new CommonSimpleAdapter(bookBean.getTags(), mContext, 1);
                tagAdapter.setmOnItemClickListener(new CommonSimpleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(TagsBean item, int position) {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(R.string.confirm_net_link);
                            return;
                        }
                        String url = item.getUrl();
                        String key = item.getKey();
                        String value = item.getValue();
                        //原创作品 标签
                        CommonListActivity.startCommonListActivity(mContext, url + "?k=" + key + "&tid=" + value, Base64Utils.getFromBASE64(item.getName()), "个人首页", PersonHomePageAcivity.this.title, "原创作品");
                        SolvovexBookApplication.getInstance().fluxSolvovex(title, "原创作品", "全部", 500, position + 4, "", "", 4, 0, 0);
                    }
                });
                //可以使 RecyclerView 横向滑动
                book_tags.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                book_tags.setAdapter(tagAdapter);
                tagAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a small book cell with cover, decoded name and rebate tag. The cell tap opens the
     * detail with the book's own infoType and reports the section labels and indexes passed in.
     */
    public void setHeng3ViewDate(BookBean bookBean, LinearLayout linearQb, RoundImageView bookImg, TextView bookTitle
            , TextView rebateTag, String SourceSub, String ChannelSub, int SourceSubIndex, int ChannelSubIndex) {
        GlideUtil.loadRoundImage(bookBean.getCover(), bookImg);
        bookTitle.setText(Base64Utils.getFromBASE64(bookBean.getName()));
        //返利
        ViewUtils.setRebateTag(rebateTag, bookBean.getRebate(), mContext);
        linearQb.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startBookDetail(bookBean.getId(), bookBean.getHome_page(), bookBean.getInfoType(), "个人首页");
                SolvovexBookApplication.getInstance().fluxSolvovex(title, SourceSub, ChannelSub, SourceSubIndex, ChannelSubIndex, "", "", 0, 0, 0);
            }
        }));
    }

    /**
     * Shows the user-info dialog for the avatar or head taps; a null answer shows nothing.
     */
    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfoBean) {
        if (commentUserInfoBean != null) {
            CommentUserInfoUtils.getInstance().showDialog(this, commentUserInfoBean);
        }
    }

    /**
     * Handles both the automatic load and tab taps. The list is cached by type before anything
     * else, so an empty answer is cached too.
     */
    @Override
    public void getRecommendTopicSuccess(TopicPersonHomeBean topicPersonHomeBean, int type, boolean isClickTitle, boolean isChange) {
        stopLodingDialog();
        try {
            List<CommentBean> comments = topicPersonHomeBean.getComments();
            if (type == 15) {
                getPushTopicCommentsList = comments;
            } else {
                getRequestTopicCommentsList = comments;
            }
            if (comments == null || comments.isEmpty()) {
                // For a tab tap with nothing to show, the viewer's own page gets a dialog whose
                // confirm opens the matching create screen (push or request topic). Other users'
                // pages get a toast.
                if (isClickTitle) {
                    if (personHomeTopicAdapter.isMyHomePage()) {
                        showMessageDialog()
                                .setMessage(type == 15 ? getString(R.string.text10419) : getString(R.string.text10418))
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        if (type == 15) {
                                            PushBookTopicActivity.start(PersonHomePageAcivity.this, "个人主页");
                                        } else {
                                            startNewActivity(RequestBookTopicActivity.class);
                                        }
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                }).show();

                    } else {
                        ToastUtils.showShort(type == 15 ? getString(R.string.text10417) : getString(R.string.text10416));
                    }
                } else {
                    // On the automatic load an empty push list (type 15) falls back once to
                    // request topics (type 14) with isChange true. If that is empty as well,
                    // nothing more happens, which ends the chain.
                    if (isChange) {

                    } else {
                        presenter.getTopic(14, uId, false, true);
                    }
                }
                return;
            }
            // Any non-empty answer shows the topic section, highlights the tab of this type and
            // puts the rows into the adapter.
            visible(topicLinear, topicCardView);
            setTopicBtnColor(type);

            personHomeTopicAdapter.setNewData(comments);
            personHomeTopicAdapter.setTopicType(type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Type 15 highlights the push tab in ff5151 with white text and greys the request tab. Any
     * other type does the reverse.
     */
    public void setTopicBtnColor(int topicType) {
        if (topicType == 15) {
            tvTopicPush.setBackgroundResource(R.drawable.shape_solid_ff5151_radius_20);
            tvTopicPush.setTextColor(getResources().getColor(R.color.white));
            tvTopicRequest.setBackgroundResource(R.drawable.shape_solid_f0f0f0_radius_20);
            tvTopicRequest.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            tvTopicPush.setBackgroundResource(R.drawable.shape_solid_f0f0f0_radius_20);
            tvTopicPush.setTextColor(getResources().getColor(R.color.color_666666));
            tvTopicRequest.setBackgroundResource(R.drawable.shape_solid_ff5151_radius_20);
            tvTopicRequest.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Shows the decoded server message, or text10420 when it is empty. Then the row at the
     * position sent with deleteMyTopic is removed and the adapter's data is set again.
     */
    @Override
    public void deleteTopicSuccess(BaseResponse baseResponse, int position) {

        if (baseResponse != null) {
            String msg = Base64Utils.getFromBASE64(baseResponse.getMsg());
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.text10420);
            }
            ToastUtils.showShort(msg);
        }
        if (personHomeTopicAdapter != null) {
            List<CommentBean> data = personHomeTopicAdapter.getData();
            data.remove(position);
            personHomeTopicAdapter.setNewData(data);
        }
    }

    /**
     * infoType 0 opens the book detail screen; any other value opens the album detail screen.
     * preTitle is passed as a string in both cases.
     */
    private void startBookDetail(String bid, int home_page, int infoType, String preTitle) {
        if (infoType == 0) {
            BookDetailActivity.startBookDetailActivity(this, bid, home_page, "" + preTitle);
        } else {
            AlbumDetailActivity.startAlbumDetailActivity(this, bid, home_page, "", "", "" + preTitle);
        }
    }

    /**
     * true shows the content with a white back arrow and title and hides the follow button until
     * the role branch decides. false shows the placeholder with a dark header, in one of two
     * forms: the network-error form or the empty/error form.
     */
    public void dealWeithNoData(boolean hasData) {
        if (hasData) {
            noDataLy.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            gone(linearGz);
            headerLeftTv.setImageResource(R.mipmap.back_material_white);
            headerTitleTv.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                headerLeftTv.setImageResource(R.mipmap.bookdetail_header_arrow_left);
                headerTitleTv.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                gone(linearGz);
            } else {
                headerLeftTv.setImageResource(R.mipmap.bookdetail_header_arrow_left);
                headerTitleTv.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                // After a successful but empty answer the hint is text10259 with no retry button.
                // After an error, the stored server message is shown if there is one, otherwise
                // text10259, and the retry button is visible either way.
                if (baseResponseCode == 200) {
                    textHint.setText(R.string.text10259);
                    gone(seeMore);
                    gone(linearGz);
                } else {
                    if (TextUtils.isEmpty(baseResponseMsg)) {
                        textHint.setText(R.string.text10259);
                        visible(seeMore);
                        gone(linearGz);
                    } else {
                        textHint.setText(baseResponseMsg);
                        visible(seeMore);
                    }
                }
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.comment_no_data);
                noDataLy.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
        // The retry listener is attached again on every call; it refreshes only when online.
        seeMore.setOnClickListener(new HookDoubleClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));

    }

    /**
     * Cached for the grid item-width formula; set while the adapters are built in
     * getFansPageSuccess.
     */
    private int screenWidth;
    int itemImgWidth;

    /**
     * Pixel spacing from dp_wh_10, used for the grid decorations and for the width formula.
     * topBottom 0 means the grids get no vertical gap.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;

    /**
     * Kept in a field so finish can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Registers a global-layout listener that detects an open keyboard. When one of the two
     * message fields has focus, it scrolls so the form is not covered.
     */
    private void getKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels; //获取屏幕的高度
                Rect rect = new Rect();
                //取得窗口屏幕的可视区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The keyboard counts as open when the hidden part is more than a third of the
                // screen. For example, with a 2400 px screen and a 1400 px visible frame the
                // difference is 1000, which is over 800, so it is shown. A 2200 px frame leaves
                // 200 and is not.
                int heightDifference = screenHeight - (rect.bottom - rect.top);//屏幕的高度减去可视区域高度
                boolean isKeyboardShown = heightDifference > screenHeight / 3;//如果高度差超过屏幕的三分之一则表示打开了
                if (isKeyboardShown) {
                    try {
                        if (editTitle.isFocused() || editContent.isFocused()) {
                            changeScrollView(rect.bottom, linearGz);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * offset is the view's top on screen minus the visible bottom plus its height; any positive
     * value means the keyboard covers part of it. For example, a top of 1800, a bottom of 1500 and
     * a height of 120 give 420. The scroll to y 5000 waits 100 ms so the layout can settle first.
     */
    private void changeScrollView(int rectBottom, View view) {
        // 控件view在屏幕中的具体位置（在整个屏幕中的位置）
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 控件顶端位置 - 可视区域底部 + 控件高度，大于0表示控件被键盘遮挡
        int offset = (location[1] - rectBottom + view.getMeasuredHeight());
        if (offset > 0) {
            HandlerAction.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollView.scrollTo(0, 5000);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            }, 100);
        }
    }

    /**
     * Undoes the keyboard helper and the layout listener before the normal finish, so neither
     * keeps running against a closing window.
     */
    @Override
    public void finish() {
        keyboardPatchUti.disable();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }

    /**
     * Unregisters from the application and hides the keyboard before the base teardown.
     */
    @Override
    protected void onDestroy() {
        SolvovexBookApplication.getInstance().removePersonHomePageAcivity(this);
        KeyboardUtils.hideSoftInput(this, scrollView);
        super.onDestroy();
    }

    /**
     * Updates nightMode from the read settings; setBackground_ah and the update-label colours read
     * it afterwards.
     */
    @Override
    protected void nightModeChange() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the two background resources and the current nightMode to NightModeResource, applied
     * to the stateBar view.
     */
    public void setBackground_ah(int homePageRes, int stateBarRes) {
        NightModeResource.getInstance().setBackgroundResource(nightMode, homePageRes, stateBarRes,  stateBar);
    }

    /**
     * Layout inflated for this screen, containing every view bound in initWidget.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_person_home_page_acivity;
    }

    /**
     * The logged-in username, read once in initView and compared with uId for every own-page
     * decision.
     */
    private String userName;
    /**
     * Display name decoded in getFansPageSuccess; used in list titles and sent with posted
     * messages.
     */
    private String name;
    /**
     * 0 or 1 from the response, then set by getFansPage_followSuccess; it decides both the button
     * style and which flag the next tap sends.
     */
    private int follow;
    /**
     * Counts from the response; a value of 0 blocks opening the matching list.
     */
    private long fansNum;
    private long followNum;
    /**
     * Achievement images hidden on each load and shown for up to three entries; each opens the
     * medal wall on the viewer's own page.
     */
    private ImageView imgCj1;
    private ImageView imgCj2;
    private ImageView imgCj3;
}
