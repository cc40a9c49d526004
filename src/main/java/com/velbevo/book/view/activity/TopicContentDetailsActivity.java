/*
 * Shows one topic post and its replies. The first comment on page 1 becomes the header post, with
 * author, content, optional book card, like count and follow state, and the remaining comments
 * fill a paged RecyclerView. Pull-to-refresh and load-more both call presenter.getTopic with the
 * shared page counter, and the view callbacks then rebuild the header, append replies, or show an
 * empty or error placeholder. Taps on avatars, names, like, follow, report and reply run network
 * checks, and often login checks, before they call the presenter or open another screen. Replies
 * are typed in a bottom dialog, and a successful post triggers a full refresh from page 1.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.bean.TopicPersonHomeBean;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.TopicContentDetailsPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TintUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ITopicContentDetailsView;
import com.velbevo.book.widget.img.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ITopicContentDetailsView, so the presenter's results come back through the callback
 * methods below and not as return values.
 */
public class TopicContentDetailsActivity extends SolvovexBaseActivity<ITopicContentDetailsView, TopicContentDetailsPresenter>
        implements ITopicContentDetailsView {

    /**
     * Next page to request. Refresh resets it to 1, and getTopicSuccess increments it only after a
     * page actually adds replies.
     */
    private int page = 1;// 分页
    private int commentid;

    private String title, preTitle;//来源
    private int objectType;
    private int objectSN;
    private int replyid;
    /**
     * Holds the value last passed to setViewFollow. The follow button sends 2 when this is 1 and
     * sends 1 otherwise.
     */
    private int isfollow; // 是否关注 1关注
    /**
     * Stays null until the first page arrives. Header click handlers return early while it is
     * null.
     */
    private CommentBean mainCommentBean; // 楼主的评论
    /**
     * First book attached to the header post. The book card click does nothing while this is null.
     */
    private BookBean mainBookBean;//楼主推荐的书籍

    private ImageView headerLeftTv;//返回
    private AppCompatTextView heaterTitle;// 内容标题
    private TextView tvTitle; // 标题

    private TextView btnBookRecomment;

    private TextView tvDes;

    private ImageView ivUserPhoto;// 用户头像

    private TextView tvUserName; //  用户昵称
    private TextView tvUserLevel;// 用户等级
    private AppCompatTextView tvTopicFollow; //话题关注

    private TextView tvContent; //内容
    private ShapeLinearLayout spapeLinearLayout; // 书种
    private RoundImageView ivBookImg; //书种头像
    private TextView tvRebate;
    private TextView tvBookName;//书种名
    private TextView tvBookDes;//书种描述
    private LinearLayout llTag; //书种标签

    private TextView tvTopicDescribe; // 参与话题者
    private TextView tvTopicApplyNum;// 点赞

    private TextView tvAllComment;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<CommentBean, BaseViewHolder> mAdapter;
    /**
     * This same list instance is handed to the adapter and to setNewData, so changes here are what
     * the adapter displays.
     */
    List<CommentBean> allBookList = new ArrayList<>(); // 回复列表
    private LinearLayoutManager linearLayoutManager; // 线性
    private Button btnScrollToTop;

    /*添加标签展示*/
    private ShapeTextView stv1;
    private ShapeTextView stv2;
    private ShapeTextView stv3;
    private ShapeTextView stv4;
    private ShapeTextView stv5;

    //  回复
    private BaseDialog.Builder replyBaseDialog;
    private LinearLayoutCompat linearReplyMain;
    private AppCompatTextView tvReplyMain; // 回复楼主

    private TextView tvTime;// 更新时间

    private LinearLayout nightLinearLayout;
    private View night_view_line, night_view_line2, night_view_line3;

    private LinearLayout noDataLy;
    private ImageView noDataImg;
    private TextView textHint;
    private TextView seeMore;


    /**
     * Writes the extras that getExtrasData reads back under the same keys. FLAG_ACTIVITY_NEW_TASK
     * lets a non-Activity context start this screen, and any failure to start is logged instead of
     * thrown.
     */
    public static void start(Context context, String title, int commentid, int objectType, int objectSN, int replyid, String preTitle) {
        try {
            Intent intent = new Intent(context, TopicContentDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("commentid", commentid);
            intent.putExtra("objectType", objectType);
            intent.putExtra("objectSN", objectSN);
            intent.putExtra("replyid", replyid);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("start TopicContentDetailsActivity error ： " + e);
        }

    }

    @Override
    protected void initImmersionBar() {

        // The status bar text is dark only in day mode. The navigation bar color follows the
        // nightMode flag inherited from the base activity.
        ImmersionBar.with(this).statusBarDarkFont(!nightMode)
                .titleBar(R.id.state_bar)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(nightMode ? R.color.black : R.color.white)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode()).init();
    }

    @Override
    public void getExtrasData(Bundle bundle) {

        // The keys must match the ones written in start. An int extra that is missing reads as 0.
        title = bundle.getString("title");
        commentid = bundle.getInt("commentid");
        objectType = bundle.getInt("objectType");
        objectSN = bundle.getInt("objectSN");
        replyid = bundle.getInt("replyid");
        preTitle = bundle.getString("preTitle");

        // A zero objectSN is replaced with a fixed default here, so the refresh and load-more
        // requests never send 0 for it.
        if (objectSN == 0) {
            objectSN = 100000000;
        }
    }

    @Override
    public TopicContentDetailsPresenter initPresenter() {

        // Hands the source title read from the extras to the presenter.
        return new TopicContentDetailsPresenter(preTitle);
    }

    @Override
    public void initView() {

        // Views must be found before initListener attaches its handlers, because every listener
        // dereferences these fields.
        initWidget();
        initListener();

        tvTitle.setText(title);
        refreshLayout.setReboundDuration(10);
        // Starts the first load through the refresh listener, which sets page to 1 and calls
        // presenter.getTopic.
        refreshLayout.autoRefresh();// 自动刷新

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Turns off nested scrolling for the list, so it does not dispatch nested scroll events to
        // its parents.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter binds rows from allBookList, the same list that getTopicSuccess appends to.
        mAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_topic_content_comment, allBookList) {

            @Override
            protected void convert(BaseViewHolder helper, CommentBean item) {
                // Tapping a reply's avatar asks the presenter for that user's info.
                // setCommentUserInfo then shows that info in a dialog when the result is not null.
                AppCompatImageView ivUserPhoto = helper.getView(R.id.img_topic_photo);
                GlideUtil.loadCirclePic_2(item.getPhoto(), ivUserPhoto);
                ivUserPhoto.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }

                        //埋点：来源-顶部-操作-回复-头像-位置-（分类-类型-id-楼主-用户id-额外信息）
                        SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "全部回复", "头像", 400, 1, "", "", 5,0,0);
                        presenter.getCommentUserInfo(item.getUserid());
                    }
                }));

                // The name, level, content and time fields of a reply arrive Base64 encoded and
                // are decoded before display.
                final String username = Base64Utils.getFromBASE64(item.getN_name());
                final AppCompatTextView tvUserName = helper.getView(R.id.tv_topic_auhtor_name);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666,
                        R.color.night_coloe_1, tvUserName);
                tvUserName.setText(username);

                tvUserName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //埋点：来源-顶部-操作-回复-作者首页-位置-（分类-类型-id-楼主-用户id-额外信息）
                        SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "全部回复", "作者首页", 400, 2, "", "", 5,0,0);
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }

                        String id = item.getUserid();
                        // Opens the reply author's home page, passing a fixed source label.
                        PersonHomePageAcivity.startPersonHomePageAcivity(TopicContentDetailsActivity.this, id, "话题三级列表");
                    }
                }));

                String userlevel = Base64Utils.getFromBASE64(item.getVipinfo());
                final AppCompatTextView tvUserLevel = helper.getView(R.id.tv_topic_level);
                tvUserLevel.setText(userlevel);
                // INVISIBLE instead of GONE keeps the level view's layout space when the decoded
                // level is empty.
                tvUserLevel.setVisibility(!TextUtils.isEmpty(userlevel) ? View.VISIBLE : View.INVISIBLE);

                final AppCompatTextView contentTv = helper.getView(R.id.tv_topic_intro);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333,
                        R.color.night_coloe_1, contentTv);
                // Content may be plain or HTML text, or text that wraps a JSON object. Only the
                // slice from the first "{" to the last "}" is parsed as TopicPushData.
                String content = Base64Utils.getFromBASE64(item.getContent());
                if (TextUtils.isEmpty(content)) {
                    contentTv.setText("");
                } else {
                    if ("{}".equals(content)) {
                        contentTv.setText("");
                    } else {
                        // Example: x{"content":"hi"}y gives left 1 and right 16, and the slice
                        // {"content":"hi"} displays hi. Text that lacks either brace is shown as
                        // HTML. Content that is exactly {} shows nothing.
                        int left = content.indexOf("{");
                        int right = content.lastIndexOf("}");
                        if (left == -1 || right == -1) {
                            contentTv.setText(StringUtils.fromHtml(content));
                        } else {
                            String tsString = content.substring(left, right + 1);
                            Gson gson = new Gson();
                            try {
                                TopicPushData topicPushData = gson.fromJson(tsString, TopicPushData.class);
                                if (topicPushData != null) {
                                    contentTv.setText(StringUtils.fromHtml(topicPushData.getContent()));
                                } else {
                                    contentTv.setText("");
                                }
                            } catch (Exception e) {
                                // If the brace slice does not parse as TopicPushData, the whole
                                // decoded text is shown as HTML instead.
                                contentTv.setText(StringUtils.fromHtml(content));
                            }
                        }
                    }
                }

                // The icon on each row opens the report screen. It passes the reply's ids, the
                // text currently shown in the row and the decoded author name.
                AppCompatImageView ivDelete = helper.getView(R.id.img_topic_delete);
                ivDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //埋点：来源-顶部-操作-回复-举报-位置-（分类-类型-id-楼主-用户id-额外信息）
                        SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "全部回复", "举报", 400, 3, "", "", 5,0,0);
                        String commentid = item.getCommentid();
                        String objectType = item.getObjectType();
                        String objectSN = item.getObjectSN();
                        String replyid = item.getReplyid();
                        String replysid = item.getReplysid();
                        // The report category is a fixed string resource. The content comes from
                        // the bound TextView, so the report carries the text as displayed.
                        String type = getString(R.string.text10391);
                        String content = contentTv.getText().toString();
                        String userid = item.getUserid();
                        ChapterReportActivity.start(TopicContentDetailsActivity.this,
                                objectType, objectSN, commentid, replyid, replysid, type, content, userid, username, "推荐详情");
                    }
                }));

                // The time line is the decoded update text followed by whatever
                // CommonUtils.getAddsIp builds from the reply's addsip value.
                String update = Base64Utils.getFromBASE64(item.getUpdate());
                final AppCompatTextView tvTime = helper.getView(R.id.tv_topic_time);// 更新时间
                tvTime.setText(StringUtils.fromHtml(update) + CommonUtils.getAddsIp(item.getAddsip()));

                // Runs the network, login and phone-binding checks in that order. tipBandPhone
                // returning true stops the reply before the dialog opens.
                helper.getView(R.id.tv_topic_reply_num).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //埋点：来源-顶部-操作-回复-回复-位置-（分类-类型-id-楼主-用户id-额外信息）
                        SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "全部回复", "回复", 400, 4, "", "", 5,0,0);
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }

                        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            return;
                        }

                        if (CommonUtils.tipBandPhone(new MessageDialog.Builder(TopicContentDetailsActivity.this))) {
                            return;
                        }

                        final String orderBy = item.getOrderby();// 顺序
                        final String commentid = item.getCommentid();
                        final String replyid = item.getReplyid();
                        final String replysid = item.getReplysid();
                        final String objectSN = item.getObjectSN();
                        final String objectType = item.getObjectType();
                        // Uses the same "prompt + space + name + ：" form as the header reply bar.
                        // The text serves both as the dialog hint and as the replyTitle sent with
                        // the comment.
                        final String hintText = getString(R.string.text10284) + " " + username + "：";
                        // infotype 0 and replyType 3 are passed through unchanged to
                        // presenter.setComment when the user sends.
                        showReplyEditTextDialog(hintText, orderBy, commentid, replyid, replysid, 0, 3, hintText, objectSN, objectType);
                    }
                }));
                // The layout position is compared with the item count to hide the dashed divider
                // on the last row. With 5 rows, position 4 hides it and positions 0 to 3 show it
                // in the day or night drawable.
                int position = helper.getLayoutPosition();

                try {
                    View viewXuXianLine = helper.getView(R.id.view_xu_xian_line);
                    if (getItemCount() == position + 1) {
                        gone(viewXuXianLine);
                    } else {
                        visible(viewXuXianLine);
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.dash_view_shape_cecece,
                                R.drawable.shape_dian_292929, viewXuXianLine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        recyclerView.setAdapter(mAdapter);

        // Applies night or day coloring to the title bar's back button once at startup.
        // nightModeChange repeats this later.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, new TextView[]{null});
    }

    private void initWidget() {

        headerLeftTv = findViewById(R.id.header_left_tv);
        heaterTitle = findViewById(R.id.heater_title);

        refreshLayout = findViewById(R.id.refreshLayout);

        tvTitle = findViewById(R.id.tv_title);

        btnBookRecomment = findViewById(R.id.btn_book_recomment);

        tvDes = findViewById(R.id.tv_des);
        ivUserPhoto = findViewById(R.id.iv_user_photo);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserLevel = findViewById(R.id.tv_user_level);

        tvTopicFollow = findViewById(R.id.tv_topic_follow);
        tvContent = findViewById(R.id.tv_content);

        spapeLinearLayout = findViewById(R.id.spape_linear_layout);
        ivBookImg = findViewById(R.id.iv_book_img);
        tvRebate = findViewById(R.id.tv_rebate);
        tvBookName = findViewById(R.id.tv_book_name);
        tvBookDes = findViewById(R.id.tv_book_des);
        llTag = findViewById(R.id.ll_tag);
        /* 标签*/
        stv1 = findViewById(R.id.stv_1);
        stv2 = findViewById(R.id.stv_2);
        stv3 = findViewById(R.id.stv_3);
        stv4 = findViewById(R.id.stv_4);
        stv5 = findViewById(R.id.stv_5);
        /* 标签*/
        tvTime = findViewById(R.id.tv_time);

        tvTopicDescribe = findViewById(R.id.tv_topic_describe);
        tvTopicApplyNum = findViewById(R.id.tv_topic_apply_num);

        tvAllComment = findViewById(R.id.tv_all_comment);

        recyclerView = findViewById(R.id.recyclerView);
        btnScrollToTop = findViewById(R.id.btn_scroll_to_top);

        linearReplyMain = findViewById(R.id.linear_reply_main);
        tvReplyMain = findViewById(R.id.tv_reply_main);

        nightLinearLayout = findViewById(R.id.night_linear_layout);

        night_view_line = findViewById(R.id.night_view_line);
        night_view_line2 = findViewById(R.id.night_view_line2);
        night_view_line3 = findViewById(R.id.night_view_line3);

        noDataLy = findViewById(R.id.noData_Ly);
        noDataImg = findViewById(R.id.no_data_img);
        textHint = findViewById(R.id.texthint);
        seeMore = findViewById(R.id.seeMore);
    }

    /**
     * Wires scroll, refresh, load-more and header taps. Handlers that call the presenter check
     * connectivity first and show a toast when offline.
     */
    private void initListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The back-to-top button uses hysteresis. First visible position 0 to 4 hides it,
                // 10 or more shows it, and 5 to 9 leaves it as it was, so scrolling back from 12
                // to 7 keeps it visible.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition >= 10) {

                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 回到顶部
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //埋点：来源-顶部-操作-关闭-关闭-位置-（分类-类型-id-楼主-用户id-额外信息）
                SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "关闭", "关闭", 100, 1, "", "", 5,0,0);
                finish();
            }
        }));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                //埋点：来源-顶部-操作-刷新-刷新-位置-（分类-类型-id-楼主-用户id-额外信息）
                SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "刷新", "刷新", 100100, 1, "", "", 5,0,0);
                // An offline refresh must still end both the refresh and load-more animations, or
                // the spinner would stay on screen.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    stopLodingDialog();
                    refreshLayout.finishRefresh();// 关闭刷新
                    refreshLayout.finishLoadMore();// 关闭加载
                    return;
                }

                try {
                    // Resetting page to 1 makes getTopicSuccess clear the old replies and take the
                    // first returned comment as the header post.
                    page = 1;
                    // 获取话题回复
                    presenter.getTopic(commentid, objectType, objectSN, replyid, page);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    stopLodingDialog();
                    refreshLayout.finishRefresh();// 关闭刷新
                    refreshLayout.finishLoadMore();// 关闭加载
                    return;
                }
                //埋点：来源-顶部-操作-加载-加载-位置-（分类-类型-id-楼主-用户id-额外信息）
                SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "加载", "加载", 100200, 1, "", "", 5,0,0);

                try {
                    // Load-more requests the current page value, which the previous non-empty page
                    // already advanced. An offline attempt leaves page untouched.
                    presenter.getTopic(commentid, objectType, objectSN, replyid, page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 推荐书籍
        btnBookRecomment.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //埋点：来源-顶部-操作-好书推荐-好书推荐-位置-（分类-类型-id-楼主-用户id-额外信息）
                SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "好书推荐", "好书推荐", 200, 1, "", "", 5,0,0);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(TopicContentDetailsActivity.this, false);
                    return;
                }

                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(TopicContentDetailsActivity.this))) {
                    return;
                }
                // Passes the header title, which setCommentDetails chose, to the join screen and
                // then closes this screen.
                JoinBookTopicActivity.start(TopicContentDetailsActivity.this, title, commentid, "", heaterTitle.getText().toString());
                finish();
            }
        }));


        tvUserName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an English locale, tapping the header author's name does nothing, not even
                // the tracking call.
                if (AppUtils.isEnglish()) return;
                //埋点：来源-顶部-操作-作者首页-作者首页-位置-（分类-类型-id-楼主-用户id-额外信息）
                SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "作者首页", "作者首页", 300, 1, "", "", 5,0,0);

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // Taps that arrive before the first page has set mainCommentBean are ignored.
                if (mainCommentBean == null) {
                    return;
                }
                String userid = mainCommentBean.getUserid();
                PersonHomePageAcivity.startPersonHomePageAcivity(TopicContentDetailsActivity.this, userid, "话题三级列表");
            }
        }));
        ivUserPhoto.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    //埋点：来源-顶部-操作-头像-头像-位置-（分类-类型-id-楼主-用户id-额外信息）
                    SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "头像", "头像", 300, 2, "", "", 5,0,0);
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    if (mainCommentBean == null) {
                        return;
                    }

                    String userid = mainCommentBean.getUserid();

                    presenter.getCommentUserInfo(userid);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

        // 话题关注
        tvTopicFollow.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }


                startLodingDialog();
                // Toggles the follow state: when isfollow is 1 this sends 2, otherwise it sends 1.
                // Position -1 tells deleteTopicSuccess to update the header button. The loading
                // dialog started here is closed in that callback.
                presenter.deleteMyTopic(isfollow == 1 ? 2 : 1, "" + objectType, "" + objectSN, "" + commentid, -1);

            }
        }));

        // 作品跳转
        spapeLinearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book card does nothing until a header post with books has set mainBookBean.
                // The tracking call then carries the book id.
                if (mainBookBean == null) {
                    return;
                }

                String id = mainBookBean.getId();
                //埋点：来源-顶部-操作-书籍详情-书籍详情-位置-（分类-类型-id-楼主-用户id-额外信息）
                SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "书籍详情", "书籍详情", 300, 3, id, "", 5,0,0);

                BookDetailActivity.startBookDetailActivity(TopicContentDetailsActivity.this, id, mainBookBean.getHome_page(), "话题二级回复");
            }
        }));
        // 点赞
        tvTopicApplyNum.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                //埋点：来源-顶部-操作-点赞-点赞-位置-（分类-类型-id-楼主-用户id-额外信息）
                SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "点赞", "点赞", 300, 4, "", "", 5,0,0);
                // Position -1 tells setApplyNumSuccess to update the header's like count instead
                // of a list row.
                presenter.setApplyNum(mainCommentBean, -1);
            }
        }));
        tvReplyMain.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(TopicContentDetailsActivity.this))) {
                    return;
                }


                if (mainCommentBean == null) {
                    return;
                }

                //埋点：来源-顶部-操作-回复楼主-回复楼主-位置-（分类-类型-id-楼主-用户id-额外信息）
                SolvovexBookApplication.getInstance().fluxSolvovex("推荐详情", "回复楼主", "回复楼主", 500, 1, "", "", 5,0,0);

                final String orderBy = mainCommentBean.getOrderby();// 顺序
                final String commentid = mainCommentBean.getCommentid();   // 评论编号
                final String replyid = mainCommentBean.getReplyid();
                final String replysid = mainCommentBean.getReplysid();   // 回复编号
                String objectSN = mainCommentBean.getObjectSN();
                String objectType = mainCommentBean.getObjectType();

                // The header bar's own text becomes the hint, and replyTitle is left empty, unlike
                // a reply to a list row.
                showReplyEditTextDialog(tvReplyMain.getText().toString(), orderBy, commentid, replyid, replysid, 0, 3, "", objectSN, objectType);
            }
        }));
    }

    // 回复
    public void showReplyEditTextDialog(String hintText, final String orderBy,
                                        final String commentId, final String replyId, final String replysId,
                                        final int infotype, final int replyType, final String replyTitle, final String objectSN,
                                        final String objectType) {

        // An empty hint falls back to the default prompt string.
        String defalutHintText = AppUtils.getContext().getString(R.string.text10234);
        final String finalHintText = TextUtils.isEmpty(hintText) ? defalutHintText : hintText;
        // Inflates against a temporary FrameLayout, so the layout params from the XML root apply
        // without attaching the view to a parent.
        final View item = LayoutInflater.from(this).inflate(R.layout.reply_topic_bottom_popup, new FrameLayout(this), false);
        final EditText etComment = item.findViewById(R.id.et_comment);
        final TextView tvCount = item.findViewById(R.id.tv_count);
        final ShapeTextView btnReply = item.findViewById(R.id.btn_reply);

        visible(btnReply);

        final ShapeTextView tvPush = item.findViewById(R.id.tv_push_book2);
        final ShapeTextView btnPush = item.findViewById(R.id.btn_reply2);

        // The reply layout is shared. Here only the plain send button is shown, and the two push
        // controls are hidden.
        gone(tvPush, btnPush);

        etComment.requestFocus();

        replyBaseDialog = new BaseDialog.Builder<>(this)
                .setContentView(item)
                .setHint(R.id.et_comment, finalHintText)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.btn_reply, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {

                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }

                        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);

                            return;
                        }

                        // Validates the trimmed text. Empty text, text that StringUtils.isEmoji
                        // flags, or text longer than 300 characters is rejected with a toast, so
                        // 301 characters fail and exactly 300 pass.
                        String commentInfo = etComment.getText().toString().trim();
                        if (TextUtils.isEmpty(commentInfo)) {
                            ToastUtils.showShort(getString(R.string.text1448));
                            return;
                        }

                        if (StringUtils.isEmoji(commentInfo)) {
                            ToastUtils.showShort(getString(R.string.text10262));
                            return;
                        }
                        if (commentInfo.length() > 300) {
                            ToastUtils.showShort(getString(R.string.text10266));
                            return;
                        }
                        hideKeyboard(etComment);
                        // The dialog stays open while the comment is sent. setIvaluateBean
                        // dismisses it only when the post succeeds.
                        presenter.setComment(commentId, replyId, replysId, commentInfo, infotype, replyType, objectSN, objectType, replyTitle);
                        startLodingDialog();
                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // The keyboard request is delayed 500 ms after the dialog shows, not made
                        // immediately.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showKeyboard(etComment);
                            }
                        }, 500);
                        // INVISIBLE keeps the layout space of the page's reply bar while the
                        // dialog is open. The dismiss listener makes the bar visible again.
                        invisible(linearReplyMain);
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        visible(linearReplyMain);
                    }
                });
        // The text watcher below is attached after show. It only restyles the button and updates
        // the counter, and the click handler still does its own validation.
        replyBaseDialog.show();

        // 动态设置输入框有无文案时的按钮状态及字数统计
        etComment.addTextChangedListener(new TextWatcher() {
            //  当文本内容发生改变时调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            //  当文本被修改之前调用

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //    当文本被修改之后调用
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Input that is only whitespace gets the grey, non-focusable button style. The
                // counter shows the untrimmed length, so "  ab " shows 5.
                if (TextUtils.isEmpty(text.trim())) {
                    btnReply.setBackground(getResources().getDrawable(R.drawable.button_shape_f0f0f0_2));
                    btnReply.setTextColor(getResources().getColor(R.color.color_a3a3b4));
                    btnReply.setFocusable(false);
                } else {

                    btnReply.setBackground(getResources().getDrawable(R.drawable.button_shape_f515151_2));
                    btnReply.setTextColor(getResources().getColor(R.color.white));
                    btnReply.setFocusable(true);
                }
                int length = text.length();
                tvCount.setText("" + length);
            }
        });

    }

    // 点赞回调
    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> response, int position) {

        // The server message is decoded and shown as a toast whether or not the like counted.
        String msg = Base64Utils.getFromBASE64(response.getMsg());
        ToastUtils.showShort(msg);
        ApplyBean applyBean = response.getData();
        // Only state "0" changes a count. The new count is the stored count plus one.
        if (applyBean != null && applyBean.getState().equals("0")) {
            try {

                if (position == -1) {
                    // Example: a header apply_num of "12" gives 13, which is formatted by
                    // sortnumNumNoAdd, and the like icon is tinted as active.
                    int temp = StringUtils.stringToInt(mainCommentBean.getApply_num()) + 1;
                    tvTopicApplyNum.setText(StringUtils.sortnumNumNoAdd(temp));
                    TintUtils.thumbsUp(true, tvTopicApplyNum);
                } else {

                    // For a list row, the bean's count string is bumped in place and only that row
                    // is rebound.
                    CommentBean item = mAdapter.getItem(position);
                    item.setApply_num(((StringUtils.stringToInt(item.getApply_num()) + 1) + ""));
                    mAdapter.notifyItemChanged(position);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfoBean) {

        if (commentUserInfoBean != null) {
            CommentUserInfoUtils.getInstance().showDialog(this, commentUserInfoBean);
        }

    }

    @Override
    public void getTopicSuccess(TopicPersonHomeBean topicPersonHomeBean) {

        // Both refresh animations end before any branch, so neither spinner outlives the response.
        stopLodingDialog();
        refreshLayout.finishRefresh();// 关闭刷新
        refreshLayout.finishLoadMore();// 关闭加载
        // 没有数据了
        if (topicPersonHomeBean == null) {
            // A null result ends loading and shows the no-more-data footer. The list and page stay
            // as they were.
            refreshLayout.finishLoadMoreWithNoMoreData();// 没有更多数据

            return;
        }

        List<CommentBean> comments = topicPersonHomeBean.getComments();
        // 重新加载全部数据
        if (page == 1) {
            // On page 1 the old replies are dropped. The list scrolls to the top only when there
            // was something to drop.
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
                recyclerView.scrollToPosition(0);
            }
        }

        // An empty page marks no more data, but the header and empty-state logic below still runs.
        if (null == comments || comments.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();// 没有更多数据
        }

        // 首页第一个数据 是楼主
        if (page == 1 && comments != null && !comments.isEmpty()) {
            // The first comment on page 1 is the header post. It is removed so it does not also
            // appear as a reply, so 11 comments become 1 header and 10 rows.
            CommentBean commentBean = comments.get(0);
            setCommentDetails(commentBean);

            comments.remove(0);
        }

        if (comments != null && comments.size() > 0) {

            // page advances only when replies were added. A later empty page leaves it unchanged,
            // and the next load-more asks for the same page again.
            page++;
            allBookList.addAll(comments);
            mAdapter.setNewData(allBookList);
            dealWeithNoData(true);
        } else {
            // The placeholder appears only when page 1 brings no replies. An empty later page
            // keeps the existing rows on screen.
            if (page == 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();// 没有更多数据
                dealWeithNoData(false);
            }

        }
    }

    /**
     * With hasData it shows the list. Otherwise it hides the list and shows the placeholder: a
     * network-error image and text when offline, or the no-comment image and text when online.
     */
    private void dealWeithNoData(boolean hasData) {


        if (hasData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                seeMore.setVisibility(View.GONE);
                textHint.setText(R.string.net_error_relink);
            } else {
                noDataImg.setImageResource(R.mipmap.comment_no_data);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                seeMore.setVisibility(View.GONE);
                textHint.setText(getString(R.string.text10275));
            }
        }
    }

    // 设置 评论详情
    private void setCommentDetails(CommentBean commentBean) {

        try {
            // Stored for the header's click handlers, the like request and the header reply
            // dialog.
            mainCommentBean = commentBean;

            int intNum = StringUtils.stringToInt(commentBean.getReply_num());
            // A reply count of 0 shows only the label, and 7 shows the label followed by " 7".
            tvAllComment.setText(intNum == 0 ? getString(R.string.text10423) : getString(R.string.text10423) + " " + intNum);
            GlideUtil.loadCirclePic_2(commentBean.getPhoto(), ivUserPhoto);
            String username = Base64Utils.getFromBASE64(commentBean.getN_name());
            tvUserName.setText(username);

            visible(linearReplyMain);
            // Uses the same prefix-and-name form as a reply to a row. tvReplyMain's text later
            // becomes the hint for replies to the header.
            tvReplyMain.setText(getString(R.string.text10284) + " " + username + "：");

            String userlevel = Base64Utils.getFromBASE64(commentBean.getVipinfo());
            tvUserLevel.setText(userlevel);
            tvUserLevel.setVisibility(!TextUtils.isEmpty(userlevel) ? View.VISIBLE : View.INVISIBLE);

            // setViewFollow records this flag, and the follow button's toggle reads it.
            int isFalg = commentBean.getIsfollow();

            setViewFollow(isFalg);


            // Uses the same brace-slice parsing as the list rows. The header sets the text
            // directly, while rows pass it through StringUtils.fromHtml.
            String content = Base64Utils.getFromBASE64(commentBean.getContent());

            if (TextUtils.isEmpty(content)) {
                tvContent.setText("");
            } else {

                if ("{}".equals(content)) {
                    tvContent.setText("");
                } else {
                    int left = content.indexOf("{");
                    int right = content.lastIndexOf("}");
                    if (left == -1 || right == -1) {
                        tvContent.setText(content);
                    } else {
                        String tsString = content.substring(left, right + 1);
                        Gson gson = new Gson();
                        try {
                            TopicPushData topicPushData = gson.fromJson(tsString, TopicPushData.class);
                            if (topicPushData != null) {
                                String topicPushContent = topicPushData.getContent();
                                tvContent.setText(topicPushContent);
                            } else {
                                tvContent.setText("");
                            }
                        } catch (Exception e) {
                            tvContent.setText(content);
                        }
                    }
                }
            }

            String update = Base64Utils.getFromBASE64(commentBean.getUpdate());
            tvTime.setText(StringUtils.fromHtml(update));


            String applyNum = commentBean.getApply_num();
            // The raw like count string is formatted for display. setApplyNumSuccess later adds
            // one to this same source value.
            tvTopicApplyNum.setText(StringUtils.sortnumNumNoAdd(applyNum));

            // 获取书籍
            List<BookBean> books = commentBean.getBooks();

            // Posts with books get one header title, the book card and a reply-count line. Posts
            // without books get another title, a hidden card and the raw addsip value.
            if (books != null && !books.isEmpty()) {

                heaterTitle.setText(getString(R.string.text10431));
                visible(spapeLinearLayout, tvTopicDescribe);

                // 同话题
                String sum = StringUtils.sortnumNumNoAdd(intNum);
                // The formatted reply count fills the format string, and the getAddsIp text is
                // appended after it.
                tvTopicDescribe.setText(String.format(AppUtils.getContext().getString(R.string.text10413), sum) + CommonUtils.getAddsIp(commentBean.getAddsip()));

                // Only the first book is shown, and the card click opens that book.
                BookBean bookBean = books.get(0);
                mainBookBean = bookBean;
                String cover = bookBean.getCover();
                GlideUtil.loadRoundImage(cover, ivBookImg);
                // 折扣
                ViewUtils.setRebateTag(tvRebate, bookBean.getRebate(), AppUtils.getContext());
                final String bookname = Base64Utils.getFromBASE64(bookBean.getName());
                tvBookName.setText(bookname);

                long bookcount = bookBean.getCount();
                long sortnum = bookBean.getSortnum();
                long flower = bookBean.getFlower();

                // Each part is added only when its value is positive, with "  |  " before the
                // second and third. Count 5000, sortnum 0 and flower 3 give the count text and
                // word label, then a separator, then the flower text and its label.
                String bookDes = "";
                if (bookcount > 0) {
                    bookDes = "" + StringUtils.sortnumNumNoAdd("" + bookcount) + getResources().getString(R.string.word);
                }
                if (sortnum > 0)
                    bookDes += "  |  " + StringUtils.sortnumNumNoAdd("" + sortnum) + getResources().getString(R.string.text541);
                if (flower > 0) {
                    bookDes = bookDes + "  |  " + StringUtils.sortnumNumNoAdd("" + flower) + getResources().getString(R.string.text10145);
                }

                tvBookDes.setText(bookDes);

                List<TagsBean> tags = bookBean.getTags();
                if (tags != null && !tags.isEmpty()) {

                    //  标签
                    gone(stv1, stv2, stv3, stv4, stv5);

                    if (tags.size() > 0) {

                        String name = Base64Utils.getFromBASE64(tags.get(0).getName());
                        stv1.setText(name);

                        visible(stv1);
                    }

                    if (tags.size() > 1) {

                        String name = Base64Utils.getFromBASE64(tags.get(1).getName());
                        stv2.setText(name);
                        visible(stv2);
                    }

                    if (tags.size() > 2) {

                        String name = Base64Utils.getFromBASE64(tags.get(2).getName());
                        stv3.setText(name);
                        visible(stv3);
                    }

                    if (tags.size() > 3) {

                        String name = Base64Utils.getFromBASE64(tags.get(3).getName());
                        stv4.setText(name);
                        visible(stv4);
                    }

                    if (tags.size() > 4) {

                        String name = Base64Utils.getFromBASE64(tags.get(4).getName());
                        stv5.setText(name);
                        visible(stv5);
                    }
                } else {

                    gone(stv1, stv2, stv3, stv4, stv5);
                }
            } else {
                heaterTitle.setText(getString(R.string.text10438));

                gone(spapeLinearLayout);
                visible(tvTopicDescribe);
                tvTopicDescribe.setText("" + commentBean.getAddsip());
            }
        } catch (Exception e) {
            // Any failure during binding is printed, and views set before the failure keep their
            // new values.
            e.printStackTrace();
        }
    }

    public void setViewFollow(int isFalg) {
        isfollow = isFalg;
        // 1为已关注，其他为未关注
        if (isFalg == 1) {
            tvTopicFollow.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            tvTopicFollow.setBackgroundResource(R.drawable.shape_solid_ff5151_radius_10);
            tvTopicFollow.setText(AppUtils.getContext().getString(R.string.text10354));
        } else {
            tvTopicFollow.setText(AppUtils.getContext().getString(R.string.text10353));
            tvTopicFollow.setBackgroundResource(R.drawable.shape_stroke_ff5151_corner_12);
            tvTopicFollow.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
        }
    }

    @Override
    public void deleteTopicSuccess(BaseResponse datas, int isfollow, int position) {
        // 1关注 2取消关注
        stopLodingDialog();

        // Only a follow change on the header (position -1) restyles the button. Other positions
        // just close the loading dialog.
        if (position == -1) {

            setViewFollow(isfollow);
        }
    }

    /**
     * 发布评论回调
     */
    @Override
    public void setIvaluateBean(IvaluateBean result) {
        stopLodingDialog();
        try {
            // returnCode "1" means success. "2" carries a server message, and a message mentioning
            // phone binding is forwarded as a code-309 response. Anything else, including a null
            // result, shows the server text or a default failure string.
            if (result != null && result.getReturnCode().equals("1")) {
                String returnString = result.getReturnString();
                String sb = getString(R.string.text1810);
                String allSuccess = TextUtils.isEmpty(returnString) ? sb : returnString;
                // Shows the server text, or a default string, with every 书评 replaced by 话题.
                ToastUtils.showShort("" + allSuccess.replaceAll("书评", "话题"));
                if (replyBaseDialog != null) {
                    replyBaseDialog.dismiss();
                }

                //刷新列表页
                refreshLayout.autoRefresh();
            } else if (result != null && result.getReturnCode().equals("2")) {

                String objectNum = result.getObjectNum();
                String returnString = result.getReturnString();
                if (TextUtils.isEmpty(returnString)) {
                    ToastUtils.showShort(objectNum + " " + getString(R.string.text10138));
                } else if (returnString.contains("绑定手机号")) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCode(309);
                    // The message is Base64 encoded to match response messages, which elsewhere in
                    // this screen are decoded before display.
                    String base64String = Base64Utils.getBASE64(returnString);
                    baseResponse.setMsg(base64String);
                    setOnCodeError(baseResponse);
                } else {
                    ToastUtils.showShort("" + returnString);
                }
            } else {
                // A null result or an empty returnString falls back to the default failure string.
                ToastUtils.showShort(result != null && !TextUtils.isEmpty(result.getReturnString()) ? result.getReturnString() : getString(R.string.text1811));
            }

        } catch (Exception e) {
            // An exception, such as a null returnCode, still ends in a failure toast and a log
            // line.
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void setOnError(int eventCode, String errorMsg) {
        // The base handling runs first, then the spinners stop. The placeholder appears only when
        // no replies are loaded, so a failed load-more keeps the rows visible.
        super.setOnError(eventCode, errorMsg);
        //关闭加载
        stopLodingDialog();
        refreshLayout.finishRefresh();// 关闭刷新
        refreshLayout.finishLoadMore();// 关闭加载

        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void setOnCodeError(BaseResponse result) {

        // Same cleanup as setOnError. setIvaluateBean also routes phone-binding messages here with
        // code 309.
        super.setOnCodeError(result);
        //关闭加载
        stopLodingDialog();
        refreshLayout.finishRefresh();// 关闭刷新
        refreshLayout.finishLoadMore();// 关闭加载

        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    protected void nightModeChange() {

        // Re-reads the night flag before recoloring, so each view below matches the current
        // reading setting.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout, stateBar);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, new TextView[]{null});

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_545454,
                night_view_line, night_view_line2, night_view_line3);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999,
                R.color.night_coloe_1, tvTitle);


        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5,
                R.drawable.shape_1c1c1c_5, noDataLy);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333,
                R.color.color_cfcfcf, tvAllComment, heaterTitle, tvBookName);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_solid_e9e9e9_radius_20,
                R.drawable.shape_666666_20, tvReplyMain);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666,
                R.color.color_cfcfcf, tvReplyMain);

        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, R.color.color_F7F7F7,
                R.color.color_2d2d2d, spapeLinearLayout);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666,
                R.color.color_b7b7b7, tvUserName);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333,
                R.color.color_b7b7b7, tvContent);

        if (mAdapter != null) {

            // Rebinding every row reruns convert, which applies the new night colors to each row's
            // name, content and divider.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutID() {
        // Layout whose view ids initWidget looks up.
        return R.layout.activity_topic_content_details;
    }


}
