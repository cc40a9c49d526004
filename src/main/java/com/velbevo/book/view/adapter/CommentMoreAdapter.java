/*
 * Binds comment records to rows of the item_comments_list layout in a RecyclerView. setCommentList
 * stores the book, the hidenew flag, the blocked user ids and a night-mode snapshot, then hands
 * the comments to setNewData, and convert reads those fields for every row it draws. Comment text
 * fields arrive Base64-encoded, are decoded and rendered as HTML, and content holding a JSON
 * object becomes a card with an image and three text lines. Rows are hidden by collapsing their
 * layout size through setVisibility. Taps are logged and passed to the registered listeners with a
 * numeric type code.
 */
package com.velbevo.book.view.adapter;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TintUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.ChapterReportActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.SplashLoginActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示全部评论
 */
public class CommentMoreAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Book the comments belong to. Its id is sent with logged click events, and its author id
     * selects the author badge.
     */
    private BookBean bookBean;
    /**
     * Copied from the comment total. When it is 1, rows with no replies stay hidden until their
     * update time is at least six minutes old.
     */
    private int hidenew;
    private int infotype;
    /**
     * Night-mode snapshot taken in setCommentList and setNightMode. convert chooses day or night
     * colors and images from it.
     */
    private boolean nightMode;
    /**
     * User ids read from preferences. On the Google channel a comment by any of them has its row
     * collapsed. If the read fails, this keeps its previous value, and null turns the filter off.
     */
    private List<String> commUserIdList;
    /**
     * The current user's id, read from preferences once when the adapter is built. Comments
     * carrying this user id get the text10163 badge.
     */
    private String encryptId = SPUtils.getInstance().getString("encryptid", "default");

    /**
     * The adapter uses a single row layout for every comment.
     */
    public CommentMoreAdapter() {
        super(R.layout.item_comments_list);
    }

    /**
     * Replaces the list and the state that convert reads. A null commentTotalBean keeps the
     * previous hidenew value, which is 0 on a new adapter.
     */
    public void setCommentList(CommentTotalBean commentTotalBean, BookBean bookBean, List<CommentBean> commnetList, int infotype) {
        this.bookBean = bookBean;
        if (commentTotalBean != null) {
            hidenew = commentTotalBean.getHidenew();
        }
        this.infotype = infotype;
        try {
            commUserIdList = SPUtils.getInstance().getList("comm_user_id_list", String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Night mode is read before setNewData so that the rows drawn for the new data already use
        // it.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        setNewData(commnetList);

    }

    /**
     * Binds one row. It applies night colors, filters blocked users, fills the header, counts,
     * badges and content, and attaches click handlers that capture this comment and its position.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        final CommentBean commentBean = item;
        ConstraintLayout ll_comment;
        ImageView iv_photo;
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.kongxinyuan_ffffff, R.mipmap.kongxinyuan_1c1c1c, helper.getView(R.id.iv_photo_bg));
        TextView tv_nname, tv_byd, comments_title, tv_comments;
        TextView tv_vipinfo;
        LinearLayout linear_json;
        ImageView img;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv_update;
        TextView tv_replynum;
        TextView tv_applynum;
        ImageView img_applynum;
        LinearLayout ll_applynum;
        LinearLayout ll_cai;
        TextView tv_cai;
        TextView tv_report;
        TextView tv_ip_location;
        TextView tv_line;
        // The position is captured once at bind time. Each click reports the position the row had
        // when it was bound.
        final int position = helper.getLayoutPosition();
        ll_comment = helper.getView(R.id.ll_comment);
        iv_photo = helper.getView(R.id.iv_photo);
        tv_nname = helper.getView(R.id.tv_nname);
        tv_byd = helper.getView(R.id.tv_byd);
        comments_title = helper.getView(R.id.comments_title);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, comments_title);
        tv_comments = helper.getView(R.id.tv_comments);
        tv_vipinfo = helper.getView(R.id.tv_vipinfo);
        linear_json = helper.getView(R.id.linear_json);
        img = helper.getView(R.id.img);
        tv1 = helper.getView(R.id.tv1);
        tv2 = helper.getView(R.id.tv2);
        tv3 = helper.getView(R.id.tv3);
        tv_update = helper.getView(R.id.tv_update);
        tv_replynum = helper.getView(R.id.tv_replynum);
        tv_applynum = helper.getView(R.id.tv_applynum);
        img_applynum = helper.getView(R.id.img_applynum);
        ll_applynum = helper.getView(R.id.ll_applynum);
        ll_cai = helper.getView(R.id.ll_cai);
        tv_cai = helper.getView(R.id.tv_cai);
        tv_report = helper.getView(R.id.tv_report);
        tv_ip_location = helper.getView(R.id.tv_ip_location);
        tv_line = helper.getView(R.id.tv_line);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tv1, tv2, tv3);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f3f5f5, R.color.color_666666, tv_line);


        //楼层回复
        TextView tv_floor_reply = helper.getView(R.id.tv_floor_reply);
        // Floor replies are always hidden in this list.
        tv_floor_reply.setVisibility(View.GONE);

        String userid = commentBean.getUserid();
        // On the Google channel, a comment from a blocked user collapses the row and returns
        // early. None of the views or click handlers below are updated for that row.
        if (Constants.isGoogleChannel()) {
            if (commUserIdList != null && commUserIdList.contains(userid)) {
                ViewUtils.recyclerViewitemVisibility(false, ll_comment);
                return;
            }
        }

        if (Constants.isGoogleChannel()) {
            tv_report.setVisibility(View.VISIBLE);
        } else {
            tv_report.setVisibility(View.GONE);
        }

        if (Constants.isGoogleChannel()) {
            tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The report title falls back to the decoded comment body when the decoded
                    // title is empty.
                    Spanned titleSpan = StringUtils.fromHtml(Base64Utils.getFromBASE64(commentBean.getTitle()));
                    String title = titleSpan.toString();

                    if (TextUtils.isEmpty(title)) {
                        Spanned htmlStr = StringUtils.fromHtml(Base64Utils.getFromBASE64(commentBean.getContent()));
                        title = htmlStr.toString();
                    }
                    String objectid = commentBean.getCommentid();//评论id
                    String objectType = commentBean.getObjectType();//评论objecttype
                    String objectSN = commentBean.getObjectSN();//评论objectsn
                    String replyid = commentBean.getReplyid();//回复id
                    String replysid = commentBean.getReplysid();//回复sid

                    // Content and nickname are read from the views at click time. They therefore
                    // carry the rendered body text and the shortened nickname, not the raw fields.
                    String content = tv_comments.getText().toString();
                    String bespoke_friend_id = commentBean.getUserid();//评论的userid
                    String bespoke_friend_name = tv_nname.getText().toString();//评论人昵称

                    ChapterReportActivity.start(mContext,
                            objectType, objectSN, objectid, replyid, replysid,
                            title, content, bespoke_friend_id, bespoke_friend_name,
                            "评论列表");
                }
            });
        }


        //圆形头像
        GlideUtil.loadCirclePicByComment(commentBean.getPhoto(), iv_photo);
        String n_name = Base64Utils.getFromBASE64(commentBean.getN_name());//已经解码了
        // StringUtils.getNname shortens the display name with a limit of 8. The full decoded name
        // is still what the tap check below compares.
        tv_nname.setText(StringUtils.getNname(n_name, 8));
        tv_nname.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names equal to the read_end_button_000 or text1923 strings open nothing.
                // Otherwise, with no connection a toast is shown and nothing else happens. With a
                // connection the tap is logged and the poster's home page opens.
                if (!AppUtils.getContext().getString(R.string.read_end_button_000).equals(n_name)
                        && !AppUtils.getContext().getString(R.string.text1923).equals(n_name)) {
                    String bespoke_friend_id = commentBean.getUserid();
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "评论", "个人主页"
                            , 400, 1, bookBean.getId(), commentBean.getCommentid(), 3, 0, 0);
                    PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), bespoke_friend_id, "评论列表");
                }
            }
        }));

        tv_vipinfo.setText(commentBean.getVipinfo());

        //回复总数
        int replyNum = StringUtils.string2int(commentBean.getReply_num());
        if (replyNum <= 0) {
            tv_replynum.setText(mContext.getString(R.string.text20119));
        } else {
            tv_replynum.setText(replyNum + "");
        }

        //更新时间 1月前
        String update = Base64Utils.getFromBASE64(commentBean.getUpdate());
        Spanned updateSpan = StringUtils.fromHtml(update);
        tv_update.setText(updateSpan);
        String addsIp = commentBean.getAddsip();
        tv_ip_location.setText(CommonUtils.getAddsIp(addsIp));

        // A row is hidden only when it has no replies and hidenew is 1, and its update time is
        // less than six minutes old; every other path shows it. Because every path here calls
        // setVisibility, a recycled row collapsed in an earlier bind is restored.
        if (replyNum == 0 && hidenew == 1) {//没有回复且为新评论 ，就需要判断时间限制
            // Styled HTML update text is checked as plain text by isWithinFiveMinutes. Anything
            // else is treated as a timestamp string.
            if (!TextUtils.isEmpty(update) && update.contains("style=")) {
                String t = updateSpan.toString();
                if (StringUtils.isWithinFiveMinutes(t)) {//6分钟内
                    setVisibility(false, ll_comment);
                } else {
                    setVisibility(true, ll_comment);
                }
            } else {
                // A 10-character value is treated as a bare date and gets a fixed 01:01:01.000
                // time. Any other value gets only .000 appended, so both reach getTimeSpan with a
                // milliseconds part.
                if (!TextUtils.isEmpty(update) && update.length() == 10) {//只有日期
                    update = update + " 01:01:01.000";
                } else {
                    update = update + ".000";
                }
                // A unit of 60000 ms counts the span in minutes. For example, a span of 5 is below
                // 6 and hides the row, while 6 shows it.
                long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getNowString(), update, 60000);
                if (timeSpan < 6) {//6分钟内
                    setVisibility(false, ll_comment);
                } else {
                    setVisibility(true, ll_comment);
                }
            }
        } else {
            setVisibility(true, ll_comment);
        }

        //点赞数
        String applyNum = commentBean.getApply_num();
        // Only the exact string "0" is replaced by the text10149 label. Any other like count is
        // shown as given.
        if ("0".equals(applyNum)) {
            tv_applynum.setText(mContext.getString(R.string.text10149));
        } else {
            tv_applynum.setText(applyNum);
        }

        // A dislike count of zero or below shows the text10560 label instead.
        int oppose_num = commentBean.getOppose_num();
        if (oppose_num <= 0) {
            tv_cai.setText(mContext.getString(R.string.text10560));
        } else {
            tv_cai.setText(oppose_num + "");
        }

        // The top and refine badges are set both ways on every bind, so a recycled row never keeps
        // another comment's badge.
        if (commentBean.getTop().equals("1")) {
            helper.getView(R.id.tv_top).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_top).setVisibility(View.GONE);
        }
        if (commentBean.getRefine().equals("1")) {
            helper.getView(R.id.tv_refine).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_refine).setVisibility(View.GONE);
        }
        //ll_comment最外层布局，跳转至讨论区
        LinearLayout linear_comments = helper.getView(R.id.linear_comments);


        //头像
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In English the avatar does nothing. Otherwise the tap is logged with the row
                // position and handed to the head listener, if one is set.
                if (AppUtils.isEnglish()) {
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "评论", "头像"
                        , 400, position, "", "", 0, 0, 0);
                if (mOnHeadClickListener != null) {
                    mOnHeadClickListener.onHeadClick(commentBean);
                }
            }
        });

        ll_comment.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the row body are ignored while the adapter has no data. Otherwise they
                // are logged and reported with type 1.
                if (getData() == null || getData().isEmpty()) {
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "评论", "讨论区"
                        , 400, 2, bookBean.getId(), commentBean.getCommentid(), 3, 0, 0);
                if (mOnCommentItemClickListener != null) {
                    mOnCommentItemClickListener.onItemClick(commentBean, 1, "", position);
                }
            }
        }));

        //赞
        ll_applynum.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "评论", "点赞"
                        , 400, 3, bookBean.getId(), commentBean.getCommentid(), 3, 0, 0);
                // The tap is logged first. Without a user name it then opens the login screen; a
                // logged-in tap reports type 0.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    if (getData() == null || getData().isEmpty()) {
                        return;
                    }
                    if (mOnCommentItemClickListener != null) {
                        mOnCommentItemClickListener.onItemClick(commentBean, 0, "", position);
                    }
                }
            }
        }));

        //踩一下
        ll_cai.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "评论", "踩"
                        , 400, 4, bookBean.getId(), commentBean.getCommentid(), 3, 0, 0);

                // Same login gate as the like button. A logged-in dislike reports type 3.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    if (getData() == null || getData().isEmpty()) {
                        return;
                    }
                    if (mOnCommentItemClickListener != null) {
                        mOnCommentItemClickListener.onItemClick(commentBean, 3, "", position);
                    }
                }
            }
        }));


        // The title line appears only when the decoded title is non-empty.
        String title = Base64Utils.getFromBASE64(commentBean.getTitle());
        if (!TextUtils.isEmpty(title)) {
            comments_title.setVisibility(View.VISIBLE);
            Spanned titleSpanned = StringUtils.fromHtml(title);
            comments_title.setText(titleSpanned);
        } else {
            comments_title.setVisibility(View.GONE);
        }

        // Empty content goes straight to plain text. Otherwise content with a '{' at any index and
        // a first '}' after index 0 is parsed as JSON from the first '{' to the end. Every
        // plain-text path appends three spaces.
        String content = Base64Utils.getFromBASE64(commentBean.getContent());
        if (TextUtils.isEmpty(content)) {
            linear_json.setVisibility(View.GONE);
            tv_comments.setVisibility(View.VISIBLE);
            Spanned htmlStr = StringUtils.fromHtml(content);
            tv_comments.setText(htmlStr + ("   "));
        } else {
            int last = content.indexOf("}");
            int first = content.indexOf("{");
            if (last <= 0 || first < 0) {
                linear_json.setVisibility(View.GONE);
                tv_comments.setVisibility(View.VISIBLE);
                Spanned htmlStr = StringUtils.fromHtml(content);
                tv_comments.setText(htmlStr + ("   "));
            } else {
                String jsonString = "";
                //解析json
                try {
                    //t 0书籍 1帖子 2打赏，id 书籍或帖子的id，tname 名称，author作者
                    jsonString = content.substring(first, content.length());
                    // getString throws JSONException when a key is missing. A missing t or img
                    // therefore drops to the plain-text fallback in the catch below.
                    JSONObject json = new JSONObject(jsonString);
                    String t = json.getString("t");
                    String theName = "";
                    String author = "";
                    String jsonBook = "";
                    String imgUrl = json.getString("img");
                    imgUrl = CommonUtils.imgReplaceImg(imgUrl);//12缩略图替换原图
                    int type = 0;
                    // An empty t leaves type at 0, which takes the last branch.
                    if (!TextUtils.isEmpty(t)) {
                        type = StringUtils.string2int(t);
                    }

                    // For posts, img holds a numeric id that is expanded into a path with two
                    // directory levels, id/1000000 and id/1000. For example, 3807831 gives 3 and
                    // 3807. Text after the first '}' becomes the third line, or the JSON text if
                    // nothing follows it.
                    if (type == 1) {//帖子
                        //imgUrl=3807831
                        if (!TextUtils.isEmpty(imgUrl)) {
                            try {
                                int imgId = StringUtils.string2int(imgUrl);
                                imgUrl = "https://img.bookhost.example/Novel/166x235/" + (imgId / 1000000) + "/" + (imgId / 1000) + "/" + imgUrl + ".jpg";
                            } catch (Exception e) {
                                LogUtils.e(("计算图片异常url ： " + e + ", ing = " + imgUrl));
                            }
                        }
                        theName = json.getString("name");
                        author = "作者：" + json.getString("author");
                        jsonBook = content.length() > last + 1 ? content.substring(last + 1, content.length()) : jsonString;
                    } else if (type == 2) {//打赏
                        // For rewards, img is appended to a fixed base URL. The third line is
                        // built from money, and an empty money value uses a fixed 100 text.
                        imgUrl = "https://s.bookhost.example/novel/" + imgUrl;
                        theName = "铁粉：" + json.getString("nick");
                        author = "称号：" + json.getString("class");
                        String money = json.getString("money");
                        if (TextUtils.isEmpty(money)) {
                            money = "打赏本书100VIP点";
                        } else {
                            money = "打赏本书" + money + AppUtils.getContext().getString(R.string.text397);//text397 VIP点
                        }
                        jsonBook = money;
                    } else {
                        // Other types get no name, so the check below shows the JSON text as plain
                        // text.
                        theName = "";
                        author = "";
                        jsonBook = jsonString;
                    }

                    // An empty name falls back to plain text. This covers every type other than 1
                    // and 2, and type 1 with an empty name field.
                    if (TextUtils.isEmpty(theName)) {
                        linear_json.setVisibility(View.GONE);
                        tv_comments.setVisibility(View.VISIBLE);
                        tv_comments.setText("" + StringUtils.fromHtml(jsonString));
                    } else {
                        // Card taps report type 2 with the JSON id in bidStr. A missing id throws
                        // here and leaves the card with no click handler.
                        try {
                            String bid = json.getString("id");
                            linear_json.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "评论", "书籍详情"
                                            , 400, 4, bookBean.getId(), "", 3, 0, 0);
                                    mOnCommentItemClickListener.onItemClick(commentBean, 2, bid, position);
                                }
                            }));
                        } catch (Exception e) {
                            linear_json.setOnClickListener(null);
                        }
                        //整个大内容布局
                        linear_json.setVisibility(View.VISIBLE);
                        tv_comments.setVisibility(View.GONE);
                        // Post images are loaded with rounded corners. Others go through the
                        // normal cached loader.
                        if (type == 1) {
                            GlideUtil.loadRoundImage(imgUrl, img);
                        } else {
                            GlideUtil.loadNormalCacheImage(imgUrl, img);
                        }
                        tv1.setText(theName);
                        tv2.setText(author);
                        tv3.setText("" + StringUtils.fromHtml(jsonBook));
                    }
                } catch (JSONException e) {
                    LogUtils.e("解析服务器json出错", e.toString(), content);
                    e.printStackTrace();
                    linear_json.setVisibility(View.GONE);
                    tv_comments.setVisibility(View.VISIBLE);
                    tv_comments.setText(StringUtils.fromHtml(content) + ("   "));
                }
            }
        }
        // Like and dislike icons are tinted when the current user has already voted, which the
        // comment marks with the value 1.
        TintUtils.thumbsUp(commentBean.getHv_apply() == 1, img_applynum);
        TintUtils.thumbsDown(commentBean.getHv_oppose() == 1, tv_cai);

        //逼吊
        String authid = "";
        // authid stays empty when no book has been set.
        if (bookBean != null) {
            authid = bookBean.getAuthorid();
        }
        // The current-user badge is checked before the author badge, so it wins when both ids
        // match.
        if (commentBean.getUserid().equals(encryptId)) {
            tv_byd.setText(AppUtils.getContext().getString(R.string.text10163));
            ViewUtils.visible(tv_byd);
        } else if (commentBean.getUserid().equals(authid)) {
            tv_byd.setText(AppUtils.getContext().getString(R.string.text10568));
            ViewUtils.visible(tv_byd);
        } else {
            ViewUtils.gone(tv_byd);
        }

        // In English, the badge, VIP info, floor reply, location, dislike and divider views are
        // hidden after everything else has been bound.
        if (AppUtils.isEnglish()) {
            ViewUtils.gone(tv_byd, tv_vipinfo, tv_floor_reply, tv_ip_location, ll_cai, tv_line);
        }
    }

    /**
     * Hides a row by setting GONE and also zeroing its layout width and height, so the item takes
     * no space. Showing it restores wrap-content height and full width. Debug builds always show
     * the row. The view must carry RecyclerView.LayoutParams, or the cast throws.
     */
    public void setVisibility(boolean boo, View view) {
        if (AppUtils.isApkInDebug()) {
            boo = true;//调试模式屏蔽
        }
        RecyclerView.LayoutParams contentLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (boo) {
            contentLayoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            contentLayoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            contentLayoutParams.height = 0;
            contentLayoutParams.width = 0;
        }
        view.setLayoutParams(contentLayoutParams);
    }

    /**
     * Re-reads the night-mode setting and redraws every row, so convert applies the matching
     * colors.
     */
    public void setNightMode() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BookBean bookBean, int type);
    }

    private OnCommentItemClickListener mOnCommentItemClickListener;

    /**
     * Receives comment actions by type: 0 like, 1 open the discussion, 2 card tap with the JSON id
     * in bidStr, 3 dislike. bidStr is empty for every type but 2, and pos is the position captured
     * when the row was bound.
     */
    public interface OnCommentItemClickListener {
        void onItemClick(CommentBean commentBean, int type, String bidStr, int pos);
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        this.mOnCommentItemClickListener = listener;
    }

    private OnHeadClickListener mOnHeadClickListener;

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.mOnHeadClickListener = listener;
    }

    /**
     * Receives avatar taps with the tapped comment. It is not called in English.
     */
    public interface OnHeadClickListener {
        void onHeadClick(CommentBean commentBean);
    }

}
