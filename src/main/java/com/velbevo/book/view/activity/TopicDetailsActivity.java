/*
 * Shows one topic: a header block with title, body, tags, author, follow button and the books
 * readers are on, and below it a paged, sortable list of replies with share, reply, like, oppose,
 * report and profile actions. Every load goes through presenter.getTopicSquareContent, and
 * setTopicContent splits each nonempty result: element 0 becomes the topic header (commentsDTO)
 * and the rest become list rows. The handlers share page, sortO and commentsDTO. Refresh, sort
 * changes and JoinBookTopicEvent reset page to 1, each nonempty response advances it, and most
 * header actions do nothing until commentsDTO is set. Night and skin colors come from
 * nightModeChange, which initView calls last.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.builder.ShapeDrawableBuilder;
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
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BrowseTopicModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.greendao.BrowseTopicModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.event.JoinBookTopicEvent;
import com.velbevo.book.presenter.TopicSquarePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TintUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ITopicSquareView;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.flowlayout.FlowLayout;
import com.velbevo.book.widget.flowlayout.TagAdapter;
import com.velbevo.book.widget.flowlayout.TagFlowLayout;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports back through the ITopicSquareView methods below (setTopicContent,
 * setFollowStatusSuccess, setApplyNumSuccess, setCommentUserInfo, setIvaluateBean, setOnError,
 * setOnCodeError). Each of them stops the loading dialog, so any action that starts it must end in
 * one of these callbacks.
 */
public class TopicDetailsActivity extends SolvovexBaseActivity<ITopicSquareView, TopicSquarePresenter> implements ITopicSquareView {

    /**
     * ButterKnife injects these views from activity_topic_details and they are null until binding
     * runs; the scroll listener and the scroll-to-top button still null-check btnScrollToTop and
     * appbarLayout before touching them.
     */
    @BindView(R.id.relative_layout)
    RelativeLayout relative_layout;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    AppCompatTextView headerRightTv;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;
    @BindView(R.id.fl_tag)
    TagFlowLayout flTag;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.sll_comment_status)
    ShapeLinearLayout sllCommentStatus;
    @BindView(R.id.tv_htpl)
    TextView tvHtpl;
    @BindView(R.id.tv_topic_size)
    TextView tvTopicSize;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_scroll_to_top)
    AppCompatImageView btnScrollToTop;
    @BindView(R.id.stv_default_data)
    ShapeTextView stvDefaultData;
    @BindView(R.id.stv_new_data)
    ShapeTextView stvNewData;
    @BindView(R.id.night_stv_line)
    ShapeTextView nightStvLine;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_right_img)
    AppCompatImageView headerRightImg;
    @BindView(R.id.iv_user_photo)
    ImageView ivUserPhoto;
    @BindView(R.id.stv_vip)
    ShapeTextView stvVip;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_syzzd)
    TextView tvSyzzd;
    @BindView(R.id.stv_follow)
    ShapeTextView stvFollow;
    @BindView(R.id.linear_reading_recyclerView)
    RecyclerView linearReadingRecyclerView;
    @BindView(R.id.tv_scsd)
    TextView tvScsd;
    @BindView(R.id.ll_favorites)
    LinearLayout llFavorites;
    @BindView(R.id.img_topic_htgc)
    AppCompatImageView imgTopicHtgc;
    @BindView(R.id.img_topic_htpl)
    AppCompatImageView imgTopicHtpl;
    @BindView(R.id.iv_favorites)
    ImageView ivFavorites;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.scrollView_NoData)
    NestedScrollView scrollViewNoData;
    @BindView(R.id.night_image_view)
    ImageView nightImageView;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.night_linear_layout2)
    LinearLayout nightLinearLayout2;
    @BindView(R.id.night_linear_layout3)
    LinearLayout nightLinearLayout3;
    @BindView(R.id.night_view_line1)
    TextView nightViewLine1;
    @BindView(R.id.night_view_line2)
    TextView nightViewLine2;
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.rl_friend_reading)
    RelativeLayout rlFriendReading;

    /**
     * Obtained lazily in saveTopicBrowseRecord from DbHelper's DaoSession. If no session is
     * available it stays null and the browse record is skipped without any error.
     */
    private BrowseTopicModelDao browseTopicModelDao;

    /**
     * Backing list of mAdapter. The adapter is built over this same instance, so it has to be
     * changed in place with clear/addAll and then notified; assigning a new list here would detach
     * it from the adapter.
     */
    private List<CommentBean> commentsDTOList;
    private BaseQuickAdapter<CommentBean, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<BookBean, BaseViewHolder> horizontalTopicBookAdapter;

    private Gson gson;
    private SimpleDateFormat sf;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list of horizontalTopicBookAdapter, filled from the header's books in
     * setTopicContent. llFavorites copies it into a fresh ArrayList before handing it to another
     * screen.
     */
    private List<BookBean> mCurrentBooks;

    /**
     * commentid, objectType and objectSN come from the launching Intent and key every list
     * request, refresh and sort change. commentsDTO carries its own copies, and the share, follow
     * and reply handlers read those instead.
     */
    private String commentid = ""; // 父评论ID
    private String objectType = "";
    private String objectSN = "";
    private String uId = "";
    /**
     * Empty until setTopicContent decodes the header, or until the share handler writes its
     * fallback title. The topic-square, reply and book-recommend buttons ignore taps while it is
     * empty.
     */
    private String topicTitle = ""; // 话题标题
    private int sortO = 0; // 0默认 1热度

    /**
     * Element 0 of the latest nonempty list response. It is null until the first response arrives,
     * and every header action returns early while it is null. setFollowStatusSuccess changes its
     * isfollow value in place.
     */
    private CommentBean commentsDTO = null;
    // 详情是否已加载
    private boolean isLoadTopicDetails = false;

    /**
     * Next page to request. Refresh, sort changes and JoinBookTopicEvent set it back to 1, and
     * setTopicContent increments it after each nonempty response. Example: the first load asks for
     * 1 and leaves 2; a load-more then asks for 2 and leaves 3.
     */
    private int page = 1;
    private String preTitle;
    /**
     * bitmap holds the decor view's drawing cache, captured in GetandSaveCurrentImage's
     * onSubscribe; bmp is the cropped copy written as PNG; filePath is the written file, read back
     * in onSuccess. onDestroy recycles both bitmaps.
     */
    Bitmap bitmap;
    Bitmap bmp;
    String filePath;
    /**
     * Builder of the most recently shown reply dialog. It is kept so the book-recommend button and
     * a successful setIvaluateBean can dismiss it.
     */
    private BaseDialog.Builder replyBaseDialog;
    /**
     * initView adds MANAGE_EXTERNAL_STORAGE to this list outside the Google channel and leaves it
     * empty otherwise. The share-image button checks it before capturing the screen.
     */
    private List<String> permissionList;
    private String shareUrl;
    /**
     * Query-string prefix ending in "?", so the share handler appends its parameters directly.
     * initView hides the share icon when this is empty.
     */
    private String shareTopicUrl = "https://p.topic.example/HtDetail2022.aspx?";


    /**
     * Resolved from the app context when the instance is constructed. initView may replace
     * defaultColor with a skin color and, for four named skins, swap ccColor and translucentColor.
     * defaultColor is also the not-followed stroke and text color, and is overwritten with the
     * night color whenever that state is drawn in night mode.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(),R.color.color_skin_text_FFFFFF);
    int ccColor = ContextCompat.getColor(AppUtils.getContext(),R.color.color_ccffffff);
    int translucentColor = ContextCompat.getColor(AppUtils.getContext(),R.color.color_80FFFFFF);
    /**
     * Created on the first tag render and then set on every tag view the TagAdapter inflates.
     */
    private LinearLayout.LayoutParams layoutParams;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. An exception from
     * startActivity is printed and swallowed, so a failed launch fails silently. getExtrasData
     * reads the four extras back under the same keys.
     */
    public static void start(Context context, String commentid, String objectType, String objectSN, String preTitle) {
        try {
            Intent intent = new Intent(context, TopicDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("commentid", commentid);
            intent.putExtra("objectType", objectType);
            intent.putExtra("objectSN", objectSN);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        commentid = extras.getString("commentid");
        objectType = extras.getString("objectType");
        objectSN = extras.getString("objectSN");
        preTitle = extras.getString("preTitle");
    }

    @NonNull
    @Override
    public TopicSquarePresenter initPresenter() {
        return new TopicSquarePresenter(preTitle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {

        String skin_theme_apk = SPUtils.getInstance().getString("skin_theme_apk");

        if (sf == null) {
            sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        // Registers this instance with the application; onDestroy removes it, so the two calls
        // must stay paired.
        SolvovexBookApplication.getInstance().addTopicDetailActivity(this);

        permissionList = new ArrayList<>();
        if(!Constants.isGoogleChannel()) {
            permissionList.add(Permission.MANAGE_EXTERNAL_STORAGE);
        }

        commentsDTOList = new ArrayList<>();
        mCurrentBooks = new ArrayList<>();

        headerTitleTv.setText(getString(R.string.text20082));

        // The share icon appears only when a share base URL is set and the running app passes
        // AppUtils.isSolvovexApp.
        if (!TextUtils.isEmpty(shareTopicUrl) && AppUtils.isSolvovexApp()) {
            visible(headerRightImg);
        } else {
            gone(headerRightImg, findViewById(R.id.header_right_img_word));
        }

        // Finishes first and then reports the back tap to fluxSolvovex with zeroed ids.
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
            }
        });

        // Wrapped in HookDoubleClick like most buttons here. Nothing happens until commentsDTO is
        // loaded, and the ids used for the link come from commentsDTO rather than from the Intent
        // extras.
        headerRightImg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (commentsDTO == null){
                    return;
                }

                String commentId =  commentsDTO.getCommentid();
                String objectType = commentsDTO.getObjectType();
                String objectSn =  commentsDTO.getObjectSN();

                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "分享", "分享", 100, 2, objectSn, commentId, 6, 0, 0);

                // The fallback title is written into the topicTitle field itself. It stays for
                // later shares and also satisfies the non-empty title checks of the other buttons.
                if (TextUtils.isEmpty(topicTitle)){
                    topicTitle = "这个话题非常赞，快来围观！";
                }

                // When tvContent holds no text, a fixed promotional line is used as the share
                // description instead.
                String content = tvContent.getText().toString();
                if (TextUtils.isEmpty(content)){
                    content = "很多用户都在围观，快来参与评论吧。你也可以自己发布新话题分享给大家。";
                }

                // Example: commentId "57", objectType "2" and objectSn "9" give the prefix
                // followed by t=android&commentid=57&objecttype=2&objectsn=9. The result is stored
                // in the field so the dialog buttons and the image-share screen use the same link.
                shareUrl =  shareTopicUrl + "t=android&commentid="+commentId+"&objecttype="+objectType+"&objectsn="+objectSn;

                // Inflating against a throwaway FrameLayout with attachToRoot false resolves the
                // layout's root LayoutParams without attaching the view anywhere; BaseDialog then
                // takes it as its content.
                View shareView = LayoutInflater.from(TopicDetailsActivity.this).inflate(R.layout.topic_detail_share_layout, new FrameLayout(TopicDetailsActivity.this),false);

                RelativeLayout shareRelativeLayout = shareView.findViewById(R.id.night_relative_layout);
                AppCompatTextView nightViewLine = shareView.findViewById(R.id.night_view_line);
                LinearLayout shareLinearLayout = shareView.findViewById(R.id.night_linear_layout);


                // The sheet's root, divider and button row get day or night backgrounds from
                // nightMode before the dialog shows.
                NightModeResource.getInstance().setBackgroundResource(
                        nightMode, R.drawable.shape_solid_ffffff_8_8_0_0,R.drawable.shape_1c1c1c_8_8_0_0, shareRelativeLayout);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_999999,
                        R.color.color_292929, nightViewLine);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,
                        R.color.color_1c1c1c, shareLinearLayout);


                // On the Google channel the share-image row is hidden.
                LinearLayout linear_share_img = shareView.findViewById(R.id.linear_share_img);
                if (Constants.isGoogleChannel()){
                    gone(linear_share_img);
                }

                // content may be reassigned above, so an effectively final copy is needed for the
                // anonymous dialog listeners to capture it.
                String finalContent = content;

                new BaseDialog.Builder<>(TopicDetailsActivity.this)
                        .setContentView(shareView)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }) .setOnClickListener(R.id.share_qq, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // qq
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "分享", "QQ分享", 500, 1, objectSN, commentId, 6, 0, 0);
                        ShareSDKUtils.shareWebPagerToQQ("QQ", topicTitle, shareUrl, finalContent, "", "","");
                        dialog.dismiss();
                    }
                }) .setOnClickListener(R.id.share_wechat, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // 微信
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "分享", "微信分享", 500, 2,objectSN, commentId, 6, 0, 0);
                        ShareSDKUtils.shareWebPagerToQQ("Wechat", topicTitle, shareUrl, finalContent, "", "","");
                        dialog.dismiss();
                    }
                }) .setOnClickListener(R.id.share_qzone, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // qq空间
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "分享", "QQ空间", 500, 3,objectSN, commentId, 6, 0, 0);
                        ShareSDKUtils.shareWebPagerToQQ("QZone", topicTitle, shareUrl, finalContent, "", "","");
                        dialog.dismiss();
                    }
                }) .setOnClickListener(R.id.share_wechatmoments, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // 微信朋友圈
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "分享", "微信朋友圈", 500, 4,objectSN, commentId, 6, 0, 0);
                        ShareSDKUtils.shareWebPagerToQQ("WechatMoments", topicTitle, shareUrl, finalContent, "", "","");
                        dialog.dismiss();
                    }
                }) .setOnClickListener(R.id.share_img, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // 生成分享图
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "分享", "生成分享图", 500, 5,objectSN, commentId, 6, 0, 0);

                        // A PNG already saved at Constants.SDCARD_PATH/<commentId>_topicshare.png
                        // is reused when getDirSize reports a nonzero size. Otherwise storage
                        // permission is required: without it showPermissionDialog opens and the
                        // sheet stays up; with it the sheet closes and a new capture starts.
                        String filePath = Constants.SDCARD_PATH + File.separator + commentId + "_topicshare.png";
                        long size = FileUtils.getDirSize(new File(filePath));
                        if (size > 0) {
                            dialog.dismiss();
                            TopicDetailsShareActivity.start(TopicDetailsActivity.this,filePath,shareUrl,commentId);
                        } else {
                            if (!XXPermissions.isGranted(getActivity(), permissionList)) {
                                showPermissionDialog();
                            } else {
                                dialog.dismiss();
                                startLodingDialog();
                                // GetandSaveCurrentImage starts the loading dialog again in its
                                // own onSubscribe. Its onSuccess or onError stops it.
                                GetandSaveCurrentImage();
                            }
                        }
                    }
                }) .setOnClickListener(R.id.share_url, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // 复制链接
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "分享", "复制链接", 500, 6,objectSN, commentId, 6, 0, 0);
                        // Copies the link built above, not the bare prefix.
                        CommonUtils.copy(shareUrl);
                        dialog.dismiss();
                    }
                }) .show();

            }
        }));

        // Offline, the refresh and load-more animations are both finished at once, because no
        // request is sent and no callback would end them. Online, page goes back to 1 and the
        // current sortO is kept.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                page = 1;
                presenter.getTopicSquareContent(2, commentid, objectType, objectSN, page, "", sortO);
            }
        });

        // Asks for the page setTopicContent last advanced to, without resetting it. If the
        // previous response was empty, page did not move and the same page is requested again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "加载", "加载", 100200, 1, "", "", 0, 0, 0);
                presenter.getTopicSquareContent(2, commentid, objectType, objectSN, page, "", sortO);
            }
        });

        // Opens the topic author's topic list. objectType is converted with string2int because
        // that screen takes an int.
        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if(commentsDTO == null){
                    ToastUtils.showShort("暂无数据");
                    return;
                }
                String userId = commentsDTO.getUserid();
                int objectTypeNum = StringUtils.string2int(commentsDTO.getObjectType());

                PersonHomeAllTopicActivity.start(TopicDetailsActivity.this, objectTypeNum, userId, false,"话题详情/TA的话题");
            }
        }));

        // 全部话题广场
        imgTopicHtgc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the title and commentid must be nonempty, so the tap is ignored before the
                // header loads. On success it opens the topic square and finishes this screen.
                if (!TextUtils.isEmpty(topicTitle) && !TextUtils.isEmpty(commentid)) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "话题广场", "话题广场", 100, 6, objectSN, commentid, 6, 0, 0);
                    TopicSquareActivity.start(TopicDetailsActivity.this, "话题详情");
                    finish();
                }
            }
        }));

        // 话题评论
        imgTopicHtpl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards run in order: title and id present, network, logged-in username
                // (otherwise the login screen opens), the phone-binding prompt from tipBandPhone,
                // and a loaded commentsDTO. Only then does the reply dialog open.
                if (!TextUtils.isEmpty(topicTitle) && !TextUtils.isEmpty(commentid)) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    String username = SolvovexBookApplication.getInstance().getUsername("");
                    if (TextUtils.isEmpty(username)) {
                        SplashLoginActivity.startSplashLoginActivity(TopicDetailsActivity.this, false);
                        return;
                    }

                    if (CommonUtils.tipBandPhone(new MessageDialog.Builder(TopicDetailsActivity.this))) {
                        return;
                    }

                    if (commentsDTO == null){
                        return;
                    }

                    SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "话题评论", "话题评论", 100, 7, objectSN, commentid, 6, 0, 0);

                    String orderby =  commentsDTO.getOrderby();
                    String commentId =  commentsDTO.getCommentid();
                    String replyId =  commentsDTO.getReplyid();
                    String replysId =  commentsDTO.getReplysid();
                    String objectSn =  commentsDTO.getObjectSN();
                    String objectType =  commentsDTO.getObjectType();

                    String text10434 = getString(R.string.text10434);
                    // The same string is passed as both the hint and textStr; infoType 0 and info
                    // 2 are forwarded unchanged to presenter.sendTopicPushBook when the reply is
                    // sent.
                    showReplyEditTextDialog(text10434, orderby, commentId, replyId, replysId, 0,2,text10434,objectSn,objectType);
                }
            }
        }));

        // 加入书单
        llFavorites.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a loaded header, network and login. The favorites screen opens only
                // when the header carried at least one book, while the tap is reported in every
                // case that gets past login.
                if (commentsDTO == null) {
                    return;
                }

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(TopicDetailsActivity.this, false);
                    return;
                }

                if (mCurrentBooks != null && mCurrentBooks.size() > 0) {

                    ArrayList<BookBean> list = new ArrayList<>();
                    list.addAll(mCurrentBooks);
                    TopicFavoritesBookActivity.start(TopicDetailsActivity.this, list, "话题详情");

                }

                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "书友正在读", "收藏书单", 200, 1, objectSN, commentid, 6, 0, 0);
            }

        }));

        // Highlights the default pill, greys the hot pill, scrolls the list to the top and
        // requests page 1 with sortO 0. Whether the list is replaced or appended depends on the
        // requestCode setTopicContent receives.
        stvDefaultData.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "话题评论", "默认", 300, 1, objectSN, commentid, 6, 0, 0);

                NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode,
                        R.color.white, R.color.color_ff5252, stvDefaultData);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_FE6D56, R.color.white, stvDefaultData);

                NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode,
                        R.color.color_f4f4f4, R.color.color_666666, stvNewData);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_cfcfcf, stvNewData);

                recyclerView.scrollToPosition(0);

                page = 1;
                sortO = 0;
                presenter.getTopicSquareContent(2, commentid, objectType,objectSN, page, "", sortO);
            }
        }));

        // Mirror of the default pill with sortO 1; the styling and the request sit in a try block,
        // so a failure there is only printed.
        stvNewData.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                try {

                    SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "话题评论", "热度", 300, 2, objectSN, commentid, 6, 0, 0);

                    NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode,
                            R.color.white, R.color.color_ff5252, stvNewData);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_FE6D56, R.color.white, stvNewData);

                    NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode,
                            R.color.color_f4f4f4, R.color.color_666666, stvDefaultData);

                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_cfcfcf, stvDefaultData);

                    recyclerView.scrollToPosition(0);

                    page = 1;
                    sortO = 1;
                    presenter.getTopicSquareContent(2, commentid, objectType, objectSN, page, "", sortO);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }));

        //用户昵称
        tvUserName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (commentsDTO == null){
                    return;
                }

                String userId = commentsDTO.getUserid();
                PersonHomePageAcivity.startPersonHomePageAcivity(TopicDetailsActivity.this, userId, "话题详情");
                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "用户昵称", "用户首页", 100, 5, objectSN, commentid, 6, 0, 0);
            }
        }));

        //用户头像
        ivUserPhoto.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (commentsDTO == null){
                    return;
                }

                String userId =  commentsDTO.getUserid();

                presenter.getCommentUserInfo(userId);
                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "头像", "头像", 100, 4, objectSN, commentid, 6, 0, 0);
            }
        }));

        // linearLayoutManager is kept in a field because the scroll listener reads the first
        // visible position from it.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Binds one reply row. Night colors are reapplied on every bind because rows are recycled
        // and nightModeChange only calls notifyDataSetChanged. The name, VIP text, content, time
        // and tag names arrive Base64-encoded and are decoded here.
        mAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_topic_details_content, commentsDTOList) {
            @Override
            protected void convert(BaseViewHolder holder, CommentBean item) {

                LinearLayout ll_close = holder.getView(R.id.ll_close);
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);

                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);

                TextView tv_level = holder.getView(R.id.tv_level);
                TextView tv_content = holder.getView(R.id.tv_content);
                ImageView iv_book_img = holder.getView(R.id.iv_book_img);
                TextView tv_book_name = holder.getView(R.id.tv_book_name);

                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_content, tv_book_name);

                LinearLayout ll_tag = holder.getView(R.id.ll_tag);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_comment = holder.getView(R.id.tv_comment);
                TextView tv_topic_apply_num = holder.getView(R.id.tv_topic_apply_num);
                TextView tv_book_des = holder.getView(R.id.tv_book_des);

                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_book_des);

                LinearLayout ll_more = holder.getView(R.id.ll_more);
                TextView tvDescribe = holder.getView(R.id.tv_topic_describe);

                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_time, tvDescribe, tv_comment, tv_topic_apply_num);

                ShapeLinearLayout sll_book_root = holder.getView(R.id.sll_book_root);
                TextView tv_cai = holder.getView(R.id.tv_cai);

                View night_view_line = holder.getView(R.id.night_view_line);

                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_292929, night_view_line);
                NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, R.color.color_F7F7F7, R.color.color_2d2d2d, sll_book_root);

                // These child ids route taps to onItemChildClick below, which dispatches on
                // view.getId().
                holder.addOnClickListener(R.id.sll_book_root);
                holder.addOnClickListener(R.id.ll_close);
                holder.addOnClickListener(R.id.tv_topic_apply_num);
                holder.addOnClickListener(R.id.iv_icon);
                holder.addOnClickListener(R.id.tv_name);
                holder.addOnClickListener(R.id.tv_cai);

                tv_name.setText(Base64Utils.getFromBASE64(item.getN_name()));

                String photoPath = item.getPhoto();
                // An empty photo path is still passed to loadCirclePic_2, as "", so the recycled
                // ImageView is reloaded instead of keeping the previous row's picture.
                if (TextUtils.isEmpty(photoPath)){
                    GlideUtil.loadCirclePic_2("",iv_icon);
                }else {
                    GlideUtil.loadCirclePic_2(item.getPhoto(), iv_icon);
                }

                // vip
                String vip = Base64Utils.getFromBASE64(item.getVipinfo());
                tv_level.setText(vip);

                // Content may be plain text or text wrapping a TopicPushData JSON object. The span
                // from the first "{" to the last "}" inclusive is parsed. Example: for x{…}y only
                // {…} goes to Gson and its content field is shown; with no braces the whole string
                // is shown.
                String contents = Base64Utils.getFromBASE64(item.getContent());
                if (!TextUtils.isEmpty(contents)) {

                    try {

                        String content = "";

                        int startTag = contents.indexOf("{");
                        int endTag = contents.lastIndexOf("}");

                        if (startTag == -1 || endTag == -1) {

                            content = contents;
                            tv_content.setText(content);

                        } else {

                            String meg = contents.substring(startTag, endTag + 1);
                            TopicPushData topicPushData = new Gson().fromJson(meg, TopicPushData.class);

                            content = topicPushData.getContent();


                            if (!TextUtils.isEmpty(content)) {

                                tv_content.setText(content);

                                // getLayout is null until the TextView has been measured, so the
                                // check is posted to run after layout. ll_more shows when the text
                                // needs more lines than maxLines or when its last laid-out line is
                                // ellipsized, for example getEllipsisCount(2) > 0 on a three-line
                                // cut.
                                tv_content.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        Layout layout = tv_content.getLayout();
                                        if (layout != null) {
                                            int lines = layout.getLineCount();
                                            if (lines > 0) {
                                                if (lines > tv_content.getMaxLines()) {

                                                    visible(ll_more);

                                                } else if (layout.getEllipsisCount(lines - 1) > 0) {

                                                    visible(ll_more);

                                                } else {
                                                    gone(ll_more);

                                                }
                                            }
                                        }

                                    }
                                });

                            } else {
                                tv_content.setText("");
                            }
                        }


                    } catch (Exception e) {
                        // Braces that hold no JSON are part of the text itself.
                        tv_content.setText(contents);
                    }

                } else {
                    tv_content.setText("");
                }

                // Only the first book is shown. The describe line becomes the formatted reply
                // count from text10413 plus the IP text from CommonUtils.getAddsIp.
                List<BookBean> currentBooks = item.getBooks();
                if (currentBooks != null && currentBooks.size() > 0) {
                    StringBuilder bookInfo = new StringBuilder();
                    String replyNum = item.getReply_num();
                    String reply_num = String.format(AppUtils.getContext().getString(R.string.text10413), StringUtils.sortnumNumNoAdd(replyNum));
                    bookInfo.append(reply_num).append(CommonUtils.getAddsIp(item.getAddsip()));
                    tvDescribe.setText(bookInfo);
                    tvDescribe.setVisibility(View.VISIBLE);
                    visible(sll_book_root);

                    BookBean book = currentBooks.get(0);

                    try {

                        GlideUtil.loadRoundImage(book.getCover(), iv_book_img);

                        String bookName = Base64Utils.getFromBASE64(book.getName());
                        tv_book_name.setText(bookName);

                        // Builds "<count><word>  |  <sortnum><text541>", and appends "  |
                        // <fans><text10145>" only when fans parses to more than 0.
                        StringBuilder rankCount = new StringBuilder();
                        rankCount.append(StringUtils.sortnumNumNoAdd("" + book.getCount())).append(getResources().getString(R.string.word));
                        rankCount.append("  |  ");
                        rankCount.append(StringUtils.sortnumNumNoAdd("" + book.getSortnum())).append(getResources().getString(R.string.text541));
                        if (StringUtils.stringToInt(book.getFans()) > 0) {
                            rankCount.append("  |  ");
                            rankCount.append(book.getFans()).append(getResources().getString(R.string.text10145));
                        }
                        tv_book_des.setText(rankCount);


                        // All of the first three tag slots are hidden first, so a recycled row
                        // never keeps tags from an earlier book.
                        for (int k = 0; k < ll_tag.getChildCount() && k < 3; k++) {
                            ll_tag.getChildAt(k).setVisibility(View.GONE);
                        }
                        // At most three tags are shown. Example: a book with five tags fills slots
                        // 0 to 2; a book with one tag fills slot 0 and leaves slots 1 and 2
                        // hidden. The cast requires those ll_tag children to be ShapeTextViews.
                        for (int k = 0; k < book.getTags().size(); k++) {

                            if (k == 3){
                                break;
                            }

                            ShapeTextView shapeTextView = (ShapeTextView) ll_tag.getChildAt(k);
                            shapeTextView.setVisibility(View.VISIBLE);
                            shapeTextView.setText(Base64Utils.getFromBASE64(book.getTags().get(k).getName()));

                            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode,
                                    R.color.night_coloe_1, R.color.color_5d5d5d, shapeTextView);
                            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_c1c1c1, shapeTextView);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without books the card is hidden and the describe line shows addsip
                    // concatenated as a string.
                    gone(sll_book_root);
                    tvDescribe.setText("" + item.getAddsip());
                    tvDescribe.setVisibility(View.VISIBLE);
                }

                // 时间
                String updateTime = item.getUpdate();
                // The update time is Base64-decoded and then rendered as HTML.
                tv_time.setText(StringUtils.fromHtml(Base64Utils.getFromBASE64(updateTime)));

                // 赞数
                tv_topic_apply_num.setText("" + item.getApply_num());
                // 踩
                tv_cai.setText("" + item.getOppose_num());

                ll_close.setVisibility(View.VISIBLE);

                // 赞
                TintUtils.thumbsUp(item.getHv_apply() == 1,tv_topic_apply_num);
                // 踩
                TintUtils.thumbsDown(item.getHv_oppose() == 1,tv_cai);

            }
        };
        recyclerView.setAdapter(mAdapter);

        // Network is checked once for every child tap; sortName labels the fluxSolvovex report
        // with the sort currently shown.
        mAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                CommentBean item = (CommentBean) adapter.getItem(position);
                String sortName = sortO == 0 ? "话题评论_默认" : "话题评论_热度";

                // Report: extracts the readable text the same way as the binder. If decoding or
                // parsing throws, contents stays "" and the report screen still opens with the
                // ids, the decoded nickname and text10391.
                if (view.getId() == R.id.ll_close) {

                    String commentId = item.getCommentid();
                    String objectType = item.getObjectType();
                    String objectSN = item.getObjectSN();
                    String replyId = item.getReplyid();
                    String replysId = item.getReplysid();

                    String contents = "";
                    String text10391 = getString(R.string.text10391);
                    String userID = item.getUserid();

                    try {

                        String content = Base64Utils.getFromBASE64(item.getContent());

                        int startTag = content.indexOf("{");
                        int endTag = content.lastIndexOf("}");

                        if (startTag == -1 || endTag == -1){

                            contents = content;

                        }else {
                            String meg = content.substring(startTag, endTag + 1);
                            TopicPushData topicPushData = new Gson().fromJson(meg, TopicPushData.class);
                            if (!TextUtils.isEmpty(topicPushData.getContent())) {
                               contents = topicPushData.getContent();
                            }
                        }
                    }catch (Exception e){

                    }

                    String nameuser = Base64Utils.getFromBASE64(item.getN_name());
                    ChapterReportActivity.start(TopicDetailsActivity.this, objectType, objectSN, commentId, replyId, replysId, text10391, contents, userID,nameuser,"话题详情");

                    SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", sortName, "举报评论", 400, position + 1, objectSN, commentId, 6, 0, 0);

                } else if (view.getId() == R.id.sll_book_root) {

                    List<BookBean> books = item.getBooks();
                    if(books != null && books.size() > 0){
                        BookBean bookBean = books.get(0);
                        String bookId = bookBean.getId();
                        BookDetailActivity.startBookDetailActivity(TopicDetailsActivity.this, bookId, bookBean.getHome_page(),"话题详情");
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", sortName,"书籍详情", 400, position + 1, bookId, "", 1, 0, 0);
                    }

                } else if (view.getId() == R.id.tv_topic_apply_num){

                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    String userName = UserInfoWrapper.getInstance().getUserName();
                    if (TextUtils.isEmpty(userName)){
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", sortName, "点赞", 400, position + 1, objectSN, commentid, 6, 0, 0);
                    presenter.setApplyNum(item, position,4);

                } else if (view.getId() == R.id.iv_icon){
                    if (item == null) return;
                    String userId = item.getUserid();
                    presenter.getCommentUserInfo(userId);
                    SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", sortName, "头像", 400, position + 1, objectSN, commentid, 6, 0, 0);

                }  else if (view.getId() == R.id.tv_name){
                    if (item == null) return;
                    String userID = item.getUserid();
                    PersonHomePageAcivity.startPersonHomePageAcivity(TopicDetailsActivity.this, userID,"话题详情");
                    SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", sortName, "用户首页", 400, position + 1, objectSN, commentid, 6, 0, 0);
                } else if (view.getId() == R.id.tv_cai) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    String userName = UserInfoWrapper.getInstance().getUserName();
                    if (TextUtils.isEmpty(userName)){
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                        return;
                    }
                    presenter.setApplyNum(item, position,6);

                }
            }

        }));

        // The one-second ViewUtils guard adds to HookDoubleItemClick. Ids are converted with
        // stringToInt because TopicContentDetailsActivity takes ints.
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (ViewUtils.isDoubleTimeClickLone(1000)){
                    return;
                }
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                CommentBean item = (CommentBean) adapter.getItem(position);
                int commentId = StringUtils.stringToInt(item.getCommentid());
                int objectType = StringUtils.stringToInt(item.getObjectType());
                int objectSN = StringUtils.stringToInt(item.getObjectSN());
                int parentId = StringUtils.stringToInt(item.getReplyid());

                TopicContentDetailsActivity.start(TopicDetailsActivity.this, topicTitle, commentId, objectType, objectSN, parentId,"话题详情");

                String sortName = sortO == 0 ? "话题评论_默认" : "话题评论_热度";
                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", sortName, "推荐详情", 400, position + 1, "" + objectSN, "" + commentId, 6, 0, 0);


            }

        }));

        // Runs only when the scroll state changes, not on every onScrolled. The value is the first
        // visible position: 5 or more shows the button, 4 or less hides it, and an empty list
        // reports -1, which hides it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (lastPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (lastPosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Besides jumping to row 0 it expands the app bar, so the collapsed header becomes visible
        // again.
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                if (appbarLayout != null) {
                    appbarLayout.setExpanded(true);
                }
            }
        });


        // 关注
        stvFollow.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (commentsDTO == null){
                    return;
                }

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                String username = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(TopicDetailsActivity.this, false);
                    return;
                }

                String action;
                String actionName;
                if (commentsDTO.getIsfollow() == 1){
                    presenter.getCommentUnPage("2",""+commentsDTO.getCommentid(),""+commentsDTO.getObjectSN(),""+commentsDTO.getObjectType(),0,0);
                    action = "已关注";
                    actionName = "取消关注";
                }else {
                    presenter.getCommentUnPage("1",""+commentsDTO.getCommentid(),""+commentsDTO.getObjectSN(),""+commentsDTO.getObjectType(),0,0);
                    action = "加关注";
                    actionName = "加关注";
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", action, actionName, 100, 3,objectSN, commentid, 6, 0, 0);
            }
        }));

        // Horizontal strip of the books from the topic header, bound to mCurrentBooks.
        linearReadingRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        linearReadingRecyclerView.setHasFixedSize(true);
        // Shows the rebate tag, the name via getBookName_int with 10, and sortnum followed by
        // text10793. Text colors come from nightMode on each bind; the day title color is
        // defaultColor, which the skin setup may have replaced.
        horizontalTopicBookAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_topic_bookdetail_shu_dp, mCurrentBooks) {

            @Override
            protected void convert(BaseViewHolder viewHolder, BookBean item) {

                try {

                    ImageView mainRecommendImage = viewHolder.getView(R.id.main_recommend_image1);
                    TextView mainRecommendText1 = viewHolder.getView(R.id.main_recommend_text1);
                    TextView mainRecommendText2 = viewHolder.getView(R.id.main_recommend_text2);
                    TextView tvRebate = viewHolder.getView(R.id.tv_rebate);

                    ViewUtils.setRebateTag(tvRebate,item.getRebate(),mContext);

                    GlideUtil.loadRoundImage(item.getCover(), mainRecommendImage);

                    String bookName = StringUtils.getBookName_int(item.getName(),10);
                    mainRecommendText1.setText(bookName);

                    StringBuilder rankCount = new StringBuilder();
                    rankCount.append(StringUtils.sortnumNumNoAdd("" + item.getSortnum())).append(TopicDetailsActivity.this.getString(R.string.text10793));
                    mainRecommendText2.setText(rankCount);


                    if (nightMode){
                        mainRecommendText1.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.night_coloe_1));
                    }else {
                        mainRecommendText1.setTextColor(defaultColor);
                    }

                    if (nightMode){
                        mainRecommendText2.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.night_coloe_4));
                    }else {
                        mainRecommendText2.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_666666));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        linearReadingRecyclerView.setAdapter(horizontalTopicBookAdapter);

        // BookDetailActivity is started with the app context rather than this activity.
        horizontalTopicBookAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                try {

                    BookBean item = (BookBean) adapter.getItem(position);

                    String bookId = item.getId();

                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookId, item.getHome_page(),"话题详情");

                    SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "书友正在读", "书籍详情", 200, position + 2, bookId + "", "", 1, 0, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

        // Initial request. The results arrive in setTopicContent, which fills both the header and
        // the list.
        page = 1;
        presenter.getTopicSquareContent(2, commentid, objectType, objectSN, page, "", sortO);


        // With a skin set, defaultColor comes from the skin. For the four named skins the follow
        // button also gets a restroked background, and ccColor and translucentColor switch to the
        // 3F556E variants.
        if (!TextUtils.isEmpty(skin_theme_apk)){
            defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            if ("skin_jianyuebai.skin".equals(skin_theme_apk)
                    || "skin_tianshizhiyin.skin".equals(skin_theme_apk)
                    || "skin_shengxiahuang.skin".equals(skin_theme_apk)
                    || "skin_tangguochengbao.skin".equals(skin_theme_apk)){
                ShapeDrawableBuilder builder = stvFollow.getShapeDrawableBuilder();
                builder.setStrokeColor(defaultColor);
                Drawable background = builder.buildBackgroundDrawable();
                stvFollow.setBackground(background);
                ccColor = ContextCompat.getColor(AppUtils.getContext(),R.color.color_CC3F556E);
                translucentColor = ContextCompat.getColor(AppUtils.getContext(),R.color.color_803F556E);
            }
        }
        nightViewLine1.setBackgroundColor(translucentColor);
        nightModeChange();
    }

    /**
     * Builds a bottom sheet for a new reply; an empty mEditTextHint falls back to text10234. The
     * reply is sent as TopicPushData JSON through presenter.sendTopicPushBook, and its result
     * arrives in setIvaluateBean, which dismisses replyBaseDialog on success.
     */
    public void showReplyEditTextDialog(String mEditTextHint, String orderby, String commentId, String replyId, String replysId, int infoType, int info, String textStr, String objectSN, String objectType) {
        String defaultHint = AppUtils.getContext().getString(R.string.text10234);
        String text = TextUtils.isEmpty(mEditTextHint) ? defaultHint : mEditTextHint;
        View view = LayoutInflater.from(this).inflate(R.layout.reply_topic_bottom_popup, new FrameLayout(this), false);
        EditText editText = view.findViewById(R.id.et_comment);
        TextView tvCount = view.findViewById(R.id.tv_count);
        TextView tvMaxSize = view.findViewById(R.id.tv_max_size);

        ShapeTextView btnReply = view.findViewById(R.id.btn_reply);
        // btn_reply is hidden and btn_reply2 with the book-recommend button is shown; only
        // btn_reply2 gets a send handler.
        gone(btnReply);
        ShapeTextView pushBook = view.findViewById(R.id.tv_push_book2);
        ShapeTextView btnReply2 = view.findViewById(R.id.btn_reply2);
        visible(pushBook, btnReply2);

        editText.requestFocus();

        // Uses the same guards as the reply button on the header. It passes the current draft and
        // commentid (via string2int) to JoinBookTopicActivity and then dismisses the reply sheet.
        pushBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(topicTitle) && !TextUtils.isEmpty(commentid)) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    String username = SolvovexBookApplication.getInstance().getUsername("");
                    if (TextUtils.isEmpty(username)) {
                        SplashLoginActivity.startSplashLoginActivity(TopicDetailsActivity.this, false);
                        return;
                    }

                    if (CommonUtils.tipBandPhone(new MessageDialog.Builder(TopicDetailsActivity.this))) {
                        return;
                    }

                    String eidtText = editText.getText().toString();

                    JoinBookTopicActivity.start(TopicDetailsActivity.this, topicTitle, StringUtils.string2int(commentid), eidtText, "话题详情");
                    if (commentsDTO != null) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "话题评论", "好书推荐", 600, 1, objectSN, commentid, 6, 0, 0);
                    }

                    if (replyBaseDialog != null) {
                        replyBaseDialog.dismiss();
                    }

                }

            }
        }));

        // replyBaseDialog is assigned before show, so the book-recommend handler and
        // setIvaluateBean can dismiss this instance.
        replyBaseDialog = new BaseDialog.Builder<>(this)
                .setContentView(view)
                .setHint(R.id.et_comment, text)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.btn_reply2, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {

                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }

                        String apiKey = UserInfoWrapper.getInstance().getUserName();
                        if (TextUtils.isEmpty(apiKey)) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            return;
                        }

                        // Checks run in order: network, login, trimmed text not empty, no emoji,
                        // then at most 300 characters. Example: 301 trimmed characters show
                        // text10266 and nothing is sent.
                        String mDescribe = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(mDescribe)) {
                            ToastUtils.showShort(getString(R.string.text1448));
                            return;
                        }

                        // 是否有表情
                        if (StringUtils.isEmoji(mDescribe)) {
                            ToastUtils.showShort(getString(R.string.text10262));
                            return;
                        }

                        if (mDescribe.length() > 300){
                            ToastUtils.showShort(getString(R.string.text10266));
                            return;
                        }

                        hideKeyboard(editText);

                        // The subtitle is fixed and the content is the trimmed text. The header
                        // and list parse TopicPushData back out of content in the same way.
                        TopicPushData pushData = new TopicPushData();
                        String pushStr;

                        pushData.setSubTitle("标题");
                        pushData.setContent(mDescribe);

                        if (commentsDTO != null) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("话题详情", "话题评论", "发表评论", 600, 2, objectSN, commentid, 6, 0, 0);
                        }

                        if (gson == null) {
                            gson = new Gson();
                        }

                        pushStr = gson.toJson(pushData);

                        // The loading dialog starts after the request is issued; setIvaluateBean
                        // or the error callbacks stop it.
                        presenter.sendTopicPushBook("标题", "", pushStr, commentId, objectSN, objectType,replyId,replysId,infoType,info);
                        startLodingDialog();

                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // Showing the keyboard 500 ms after the dialog appears gives the window
                        // time to attach before showKeyboard runs.
                        postDelayed(() -> {
                            showKeyboard(editText);
                        }, 500);
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                    }
                });

        replyBaseDialog.show();

        // 根据输入框输入内容改变按钮状态
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                String contents = s.toString();
                boolean isEmpty = TextUtils.isEmpty(contents.trim());
                if (isEmpty) {
                    tvCount.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_a3a3b4));
                    btnReply2.setFocusable(false);
                } else {
                    tvCount.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    btnReply2.setFocusable(true);
                }

                int len = contents.length();
                String sLen = len + "";
                tvCount.setText(sLen);

            }
        });
    }

    @Override
    public void setOnError(int requestCode, String msg) {
        super.setOnError(requestCode, msg);
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnCodeError(BaseResponse basebean) {
        super.setOnCodeError(basebean);
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 评论列表
    @Override
    public void setTopicContent(TopicListModel bean, int requestCode, int currentCount) {

        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<CommentBean> comments = bean.getComments();
        if (comments != null && comments.size() > 0) {

            // 第一条为详情
            commentsDTO = comments.get(0);
            // remove(0) changes the response's own list, and this happens on every nonempty page,
            // load-more pages included.
            comments.remove(0);

            // requestCode 1 replaces the rows and any other value appends; the value comes from
            // the presenter.
            if (requestCode == 1) {
                commentsDTOList.clear();
                commentsDTOList.addAll(comments);
            } else {
                commentsDTOList.addAll(comments);
            }

            mAdapter.notifyDataSetChanged();

            // With no rows, the list and sort bar hide and the no-data panel shows a network or
            // empty message through dealWeithNoData.
            if (commentsDTOList.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                sllCommentStatus.setVisibility(View.GONE);

                scrollViewNoData.setVisibility(View.VISIBLE);
                dealWeithNoData(false);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                sllCommentStatus.setVisibility(View.VISIBLE);

                scrollViewNoData.setVisibility(View.GONE);
                dealWeithNoData(true);
            }

            // page advances only when the response held at least one comment, even if that comment
            // was just the header.
            page++;

        }


        // 详情
        if (commentsDTO != null && !isLoadTopicDetails) {

            // The record stores the title and content as received (still Base64-encoded) and the
            // local time formatted by sf in place of the topic's own update value.
            if (sf != null) {
                String dateTimeStr = TimeUtils.getDateTimeFromMillisecond(System.currentTimeMillis(), sf);
                saveTopicBrowseRecord(commentsDTO.getCommentid(),commentsDTO.getTitle(), dateTimeStr,""+commentsDTO.getBooksNum()
                        ,commentsDTO.getReply_num(),commentsDTO.getTaolunNum(),commentsDTO.getApply_num(),commentsDTO.getCommentindexid(),
                        commentsDTO.getAuthor(),commentsDTO.getCover(),commentsDTO.getContent(),commentsDTO.getObjectType(),commentsDTO.getObjectSN());
            }

            isLoadTopicDetails = true;

            // 标题
            String topic_title = Base64Utils.getFromBASE64(commentsDTO.getTitle());
            topicTitle = topic_title;
            tvTitle.setText(StringUtils.fromHtml(topic_title));


            // 内容
            String description = Base64Utils.getFromBASE64(commentsDTO.getContent());

            String updateTime = Base64Utils.getFromBASE64(commentsDTO.getUpdate());
            // The Base64-decoded update text is rendered as HTML, and the IP text from getAddsIp
            // is appended.
            tvUpdate.setText(StringUtils.fromHtml(updateTime) +  CommonUtils.getAddsIp(commentsDTO.getAddsip()));

            if (!TextUtils.isEmpty(description)) {

                try {

                    // Same first "{" to last "}" extraction as the list rows. A body without
                    // braces is shown as it is, and a parse failure is only printed, leaving
                    // tvContent and flTag untouched.
                    int startTag = description.indexOf("{");
                    int endTag = description.lastIndexOf("}");

                    if (startTag != -1 && endTag != -1) {

                        String meg = description.substring(startTag, endTag + 1);

                        TopicPushData topicPushData = new Gson().fromJson(meg, TopicPushData.class);

                        if (!TextUtils.isEmpty(topicPushData.getContent())) {

                            tvContent.setText(topicPushData.getContent());

                            // ScrollingMovementMethod lets a long body scroll inside tvContent's
                            // bounds.
                            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

                            visible(tvContent);

                        }else {
                            gone(tvContent);
                        }

                        if (!TextUtils.isEmpty(topicPushData.getSubTitle())) {

                            visible(flTag);

                            if (layoutParams == null){
                                layoutParams =  new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                            }

                            // The subtitle is split on "、" into tags. Example: "A、B、C" gives three
                            // tag views A, B and C.
                            String[] split = topicPushData.getSubTitle().split("、");

                            try {
                                if (flTag != null){
                                    flTag.removeAllViews();
                                }
                                flTag.setAdapter(new TagAdapter<String>(Arrays.asList(split))
                                {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {

                                        // Inflated with a null parent, so the shared layoutParams
                                        // are set explicitly.
                                        View inflate = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.view_topic_tag, null);

                                        inflate.setLayoutParams(layoutParams);

                                        ShapeTextView shapeTextView = inflate.findViewById(R.id.stv_text);

                                        shapeTextView.setText(s);

                                        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode,
                                                R.color.white, R.color.color_2d2d2d, shapeTextView);

                                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_F88262, R.color.night_coloe_3, shapeTextView);

                                        return inflate;

                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                        }else {
                            gone(flTag);
                        }

                    } else {
                        tvContent.setText(description);
                    }


                } catch (Exception e) {

                    e.printStackTrace();

                }



            } else {

                // An empty body hides both the body and the tag row.
                gone(tvContent,flTag);

            }

            // 昵称
            String name = Base64Utils.getFromBASE64(commentsDTO.getN_name());
            tvUserName.setText(name);

            String photo = commentsDTO.getPhoto();
            if (TextUtils.isEmpty(photo)){
                GlideUtil.loadCirclePic_2("",ivUserPhoto);
            }else {
                GlideUtil.loadCirclePic_2(commentsDTO.getPhoto(),ivUserPhoto);
            }

            // vip
            String vip = Base64Utils.getFromBASE64(commentsDTO.getVipinfo());
            stvVip.setText(vip);

            // 次数
            String replyNum = commentsDTO.getReply_num();
            // An empty reply count or "0" shows the text20547 message in place of the statistics
            // line.
            if (TextUtils.isEmpty(replyNum) || "0".equals(replyNum)){
                tvUserInfo.setText(getString(R.string.text20547));
            }else {

                int share_num = commentsDTO.getBooksNum();
                String numPeople = StringUtils.sortnumNumNoAdd(commentsDTO.getReply_num());
                String commentNum = StringUtils.sortnumNum2(commentsDTO.getTaolunNum());
                String numApply = StringUtils.sortnumNumNoAdd(commentsDTO.getApply_num());

                // text10751 receives the book count, reply count, discussion count (formatted with
                // sortnumNum2) and like count, in that order.
                tvUserInfo.setText(String.format(getString(R.string.text10751), share_num + "", numPeople, commentNum, numApply));
            }



            // 1是已关注
            if (commentsDTO.getIsfollow() == 1){
                Drawable background = stvFollow.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(AppUtils.getContext(),R.color.white))
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.white))
                        .buildBackgroundDrawable();
                stvFollow.setBackground(background);
                stvFollow.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_F88262));
                stvFollow.setText(R.string.text10354);
            }else {

                int colorStr = defaultColor;

                if (nightMode){
                    colorStr = ContextCompat.getColor(AppUtils.getContext(),R.color.night_coloe_1);
                }
                defaultColor = colorStr;
                Drawable background = stvFollow.getShapeDrawableBuilder()
                        .setStrokeColor(colorStr)
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.transparent))
                        .buildBackgroundDrawable();
                stvFollow.setBackground(background);
                stvFollow.setTextColor(colorStr);
                stvFollow.setText(R.string.text10353);

            }

            // A nonempty list refills the horizontal strip. An empty list hides the friend-reading
            // row, its divider and the strip. A null list leaves them as they are.
            List<BookBean> newBooks = commentsDTO.getBooks();
            if (newBooks != null){

                if (newBooks.size() > 0){

                    mCurrentBooks.clear();
                    mCurrentBooks.addAll(newBooks);
                    horizontalTopicBookAdapter.notifyDataSetChanged();

                } else {

                    nightViewLine1.setVisibility(View.GONE);
                    rlFriendReading.setVisibility(View.GONE);
                    linearReadingRecyclerView.setVisibility(View.GONE);

                }
            }

            // Shows the raw reply_num inside full-width parentheses.
            tvTopicSize.setText("（" + commentsDTO.getReply_num() + "）");
        }
    }

    // 加减关注
    @Override
    public void setFollowStatusSuccess(String retStr, int iSuccess, String msg) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            retStr = Base64Utils.getFromBASE64(retStr);
            ToastUtils.showShort(retStr);

            if (commentsDTO != null){

                if (commentsDTO.getIsfollow() == 1){
                    commentsDTO.setIsfollow(2);
                    int colorStr = defaultColor;

                    if (nightMode){
                        colorStr = ContextCompat.getColor(AppUtils.getContext(),R.color.night_coloe_1);
                    }
                    defaultColor = colorStr;
                    Drawable background = stvFollow.getShapeDrawableBuilder()
                            .setStrokeColor(colorStr)
                            .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.transparent))
                            .buildBackgroundDrawable();
                    stvFollow.setBackground(background);
                    stvFollow.setTextColor(colorStr);
                    stvFollow.setText(R.string.text10353);

                }else {
                    commentsDTO.setIsfollow(1);
                    Drawable background = stvFollow.getShapeDrawableBuilder()
                            .setStrokeColor(ContextCompat.getColor(AppUtils.getContext(),R.color.white))
                            .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.white))
                            .buildBackgroundDrawable();
                    stvFollow.setBackground(background);
                    stvFollow.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_F88262));
                    stvFollow.setText(R.string.text10354);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> basebean, int pos,int type) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            ToastUtils.showShort(Base64Utils.getFromBASE64(basebean.getMsg()));

            ApplyBean data = basebean.getData();
            if (data != null && data.getState().equals("0")) {
                try {
                    if (type == 4){
                        CommentBean item = mAdapter.getItem(pos);
                        item.setApply_num("" + (StringUtils.stringToInt(item.getApply_num()) + 1));
                        item.setHv_apply(1);
                    }else if (type == 6){
                        CommentBean item = mAdapter.getItem(pos);
                        item.setOppose_num(item.getOppose_num() + 1);
                        item.setHv_oppose(1);
                    }
                    mAdapter.notifyItemChanged(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setCommentUserInfo(CommentUserInfoBean bean) {
        try {

            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if (bean != null){

                CommentUserInfoUtils.getInstance().showDialog(this,bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setIvaluateBean(IvaluateBean bean) {
        stopLodingDialog();
        try {
            if(bean!=null &&  bean.getReturnCode().equals("1")){
                String ret = bean.getReturnString();
                ToastUtils.showShort("" + (TextUtils.isEmpty(ret) ? getString(R.string.text1810) : ret).replaceAll("书评","话题"));
                if (replyBaseDialog != null) {
                    replyBaseDialog.dismiss();
                }


                refreshLayout.autoRefresh();

            }else if(bean!=null &&  bean.getReturnCode().equals("2")){
                String bookid = bean.getObjectNum();
                String error = bean.getReturnString();
                if (TextUtils.isEmpty(error)){
                    String msg1 = bookid + " " + getString(R.string.text10138);
                    ToastUtils.showShort(msg1);
                }else {
                    // A code-"2" error containing the phone-binding phrase is wrapped as a
                    // BaseResponse with code 309 and the message re-encoded with getBASE64. It is
                    // then passed to setOnCodeError, so the base class handles it like a server
                    // response with that code.
                    if (error.contains("绑定手机号")){
                        BaseResponse<Object> basebean = new BaseResponse<>();
                        basebean.setCode(309);
                        basebean.setMsg(Base64Utils.getBASE64(error));
                        setOnCodeError(basebean);
                    }else {
                        ToastUtils.showShort("" + error);
                    }
                }

            }else {
                ToastUtils.showShort(bean != null && !TextUtils.isEmpty(bean.getReturnString()) ? bean.getReturnString() : getString(R.string.text1811));
            }

        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10103) {
            QQLoginManager.onActivityResultData(requestCode, resultCode, data);
        }
    }

    /**
     * true hides the no-data panel. false shows it with either the network-error icon and text,
     * when offline, or the empty-comments icon and text10275. seeMore is hidden in both cases.
     */
    private void dealWeithNoData(boolean isValue) {
        if (isValue) {
            noDataLy.setVisibility(View.GONE);
        }

        else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
                texthint.setText(R.string.net_error_relink);
            }else {
                noDataImg.setImageResource(R.mipmap.comment_no_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
                texthint.setText(getString(R.string.text10275));
            }

        }

    }


    @Override
    protected void onDestroy() {
        SolvovexBookApplication.getInstance().removeTopicDetailActivity(this);
        super.onDestroy();
        if (bmp != null) {
            bmp.recycle();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * The topic id this screen was opened with, as read from the Intent.
     */
    public String getCommentId() {
        return commentid;
    }

    /**
     * Delivered on the main thread. It reloads page 1 with the current sort; the header is not
     * redrawn because isLoadTopicDetails stays true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinBookTopicEvent event) {
        page = 1;
        presenter.getTopicSquareContent(2, commentid, objectType, objectSN, page, "", sortO);
    }

    /**
     * subscribeOn(io) calls the observer's onSubscribe on the calling thread before the create
     * block runs on io. So startLodingDialog and the drawing-cache capture into bitmap happen
     * first, and the io block then crops and writes it. observeOn(main) delivers the result back
     * to the UI thread.
     */
    private void GetandSaveCurrentImage() {
        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            int windowWidth = bitmap.getWidth();
            int windowHeight = bitmap.getHeight();
            int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
            // The bottom navigation bar is cropped off. Example: a 1080x2340 capture with a
            // 126-pixel bar gives a 1080x2214 bmp.
            bmp = Bitmap.createBitmap(bitmap, 0, 0, windowWidth, windowHeight - navigationBarHeight, null, false);
            try {
                // Output goes to getSDCardPath()/<commentid>_topicshare.png. Missing directories
                // and the file are created first, and the PNG is written at quality 100, which PNG
                // compression ignores.
                String filePath = getSDCardPath();
                TopicDetailsActivity.this.filePath = filePath + File.separator + commentid + "_topicshare.png";

                File path = new File(filePath);
                File file = new File(TopicDetailsActivity.this.filePath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos;
                fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                emitter.onSuccess(0);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        startLodingDialog();
                        View rootView = getActivity().getWindow().getDecorView();
                        rootView.setDrawingCacheEnabled(true);
                        bitmap = rootView.getDrawingCache();
                    }

                    @Override
                    public void onSuccess(@NonNull Integer value) {
                        stopLodingDialog();
                        try {
                            // The media-scanner broadcast indexes the new PNG; a failure there is
                            // printed and does not stop the share screen from opening.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(filePath)));
                            getActivity().sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        TopicDetailsShareActivity.start(TopicDetailsActivity.this,TopicDetailsActivity.this.filePath,shareUrl,commentid);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        stopLodingDialog();
                        ToastUtils.showShort("操作失败，请选择其他方式分享。");
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Returns the external storage root when its state is MEDIA_MOUNTED.
     */
    private String getSDCardPath() {
        File sdcardDir = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdcardDir.toString();
    }

    /**
     * Confirming opens UserPrivacySettingActivity; cancelling only closes the dialog.
     */
    public void showPermissionDialog() {
        showMessageDialog()
                .setTitle("")
                .setMessage(getString(R.string.text10339))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        startNewActivity(UserPrivacySettingActivity.class);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }
    /**
     * Builds a BrowseTopicModel from the header values and stores it with insertOrReplace, which
     * overwrites a row with the same key instead of failing on a duplicate. insertTime is the
     * current millisecond time, and any exception is only printed.
     */
    private void saveTopicBrowseRecord(String commentId, String title, String update, String booksNum, String reply_num,int taolunNum,String apply_num,
                                       String commentindexid, int author, String cover,String content,String objectType,String objectSN) {


        try {

            if (browseTopicModelDao == null) {
                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                if (daoSession != null) {
                    browseTopicModelDao = daoSession.getBrowseTopicModelDao();
                }
            }

            BrowseTopicModel browseTopicModel = new BrowseTopicModel();
            browseTopicModel.setCommentid(commentId);
            browseTopicModel.setTitle(title);
            browseTopicModel.setUpdate(update);
            browseTopicModel.setBooksNum(booksNum);
            browseTopicModel.setReply_num(reply_num);
            browseTopicModel.setTaolunNum(taolunNum);
            browseTopicModel.setApply_num(apply_num);
            browseTopicModel.setCommentindexid(commentindexid);
            browseTopicModel.setAuthor(author);
            browseTopicModel.setCover(cover);
            browseTopicModel.setInsertTime(TimeUtils.getNowMills());
            browseTopicModel.setContent(content);
            browseTopicModel.setObjectType(objectType);
            browseTopicModel.setObjectSN(objectSN);

            if (browseTopicModelDao != null) {
                browseTopicModelDao.insertOrReplace(browseTopicModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {

        String skin_theme_apk = SPUtils.getInstance().getString("skin_theme_apk");

        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv,  tvTitle, tvUpdate, tvUserName,tvUserInfo, tvSyzzd, tvScsd);


        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_80FFFFFF, R.color.color_292929, nightViewLine1);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_292929,nightViewLine2);

        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,tvHtpl);

        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666,R.color.night_coloe_4,tvTopicSize);

        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.white,R.color.color_0e0e0e,nightLinearLayout,nightLinearLayout2,nightLinearLayout3);

        // This second call sets nightLinearLayout2 and nightLinearLayout3 again, so their final
        // night background is color_1c1c1c, not the 0e0e0e set just above.
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.white,R.color.color_1c1c1c,nightLinearLayout2,nightLinearLayout3);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5,R.drawable.shape_1c1c1c_5,noDataLy);

        // Without a skin, the body text uses the day/night pair; with a skin it uses ccColor,
        // which initView may have replaced.
        if (TextUtils.isEmpty(skin_theme_apk)){
            NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,tvContent);
        }else {
            tvContent.setTextColor(ccColor);
        }

        NightModeResource.getInstance().setBackground_skin(nightMode,"topic_details_bg",R.mipmap.topic_details_bg_night,nightImageView);

        NightModeResource.getInstance().setImageResource_skin(nightMode,"topic_list_13",R.mipmap.topic_list_13,ivFavorites);

        NightModeResource.getInstance().setImageResource_skin(nightMode,"share_icon",R.mipmap.share_icon_night,headerRightImg);

        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.white, R.color.color_292929, nightStvLine);

        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode,R.color.color_f4f4f4,R.color.color_1c1c1c, sllCommentStatus);

        NightModeResource.getInstance().setShapeStrokeColor_ShapeLinearLayout(nightMode,R.color.night_coloe_1,R.color.color_545454, sllCommentStatus);

        // The highlighted pill follows sortO, so a theme switch keeps the current sort visible.
        if (sortO == 0){

            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.white, R.color.color_ff5252, stvDefaultData);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_FE6D56, R.color.white, stvDefaultData);

            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.color_f4f4f4, R.color.color_666666, stvNewData);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, stvNewData);
        }else {

            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.white, R.color.color_ff5252, stvNewData);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_FE6D56, R.color.white, stvNewData);

            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.color_f4f4f4, R.color.color_666666, stvDefaultData);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, stvDefaultData);

        }

        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.white, R.color.color_ff5252, stvVip);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_F88262, R.color.white, stvVip);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (horizontalTopicBookAdapter != null){
            horizontalTopicBookAdapter.notifyDataSetChanged();
        }

        if (flTag != null){
            TagAdapter tagAdapter = flTag.getAdapter();
            if (tagAdapter != null){
                tagAdapter.notifyDataChanged();
            }
        }

        // The button's current label decides the state. Only the not-followed label, text10353, is
        // recolored; the followed white style does not depend on the theme.
        String trim = stvFollow.getText().toString().trim();
        if (getString(R.string.text10353).equals(trim)){
            int colorStr = defaultColor;
            if (nightMode){
                colorStr = ContextCompat.getColor(AppUtils.getContext(),R.color.night_coloe_1);
            }
            Drawable background = stvFollow.getShapeDrawableBuilder()
                    .setStrokeColor(colorStr)
                    .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.transparent))
                    .buildBackgroundDrawable();
            stvFollow.setBackground(background);
            stvFollow.setTextColor(colorStr);

        }

        initImmersionBar();

    }
}
