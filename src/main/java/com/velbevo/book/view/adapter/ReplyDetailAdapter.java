/*
 * Binds comment entries into RecyclerView rows, each showing one comment plus up to two of its
 * sub-replies in fixed slots, with a "view more" link once there are more than two. The
 * constructor captures the screen's settings. setCommentTotalBean later supplies the book id, the
 * hidenew flag and a stored list of user ids whose comments are collapsed, so it should be called
 * before rows are bound. For each row, convert Base64-decodes the text fields and turns content
 * that holds a JSON object into a book card or fan card. It also collapses rows that have no
 * replies and are too new, and sends taps to the three listener interfaces or opens
 * CommentThreeActivity. initReply1 and initReply2 repeat the same decoding and collapsing for the
 * two sub-reply slots, using the two setVisibility helpers to collapse views.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.velbevo.book.util.TintUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.ChapterReportActivity;
import com.velbevo.book.view.activity.CommentThreeActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.SplashLoginActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Used for string lookups and for starting CommentThreeActivity and ChapterReportActivity;
     * several other lookups and launches go through AppUtils.getContext() instead.
     */
    private Context mContext;
    private OnHeadClickListener mOnHeadClickListener;
    private OnReplyClickListener mOnReplyClickListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Seeded from ReadSettingManager in the constructor and replaced through setNightMode.
     */
    private boolean nightMode;

    /**
     * Stores the flag and calls notifyDataSetChanged, so every visible row is bound again through
     * convert.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        this.notifyDataSetChanged();
    }

    /**
     * infotype, chapterId and chapterName are not read while binding; they are only passed on
     * unchanged to CommentThreeActivity when a row or "view more" is tapped.
     */
    private int infotype;
    private int chapterId;
    private String chapterName;
    /**
     * When 1, the like and dislike counts are hidden and a tap on the main reply area goes to the
     * reply listener instead of opening CommentThreeActivity.
     */
    private int commentType;
    /**
     * Stays "" until setCommentTotalBean runs, so taps made before then pass an empty book id to
     * the item listener and to CommentThreeActivity.
     */
    private String bookId = "";
    private String authorId;
    /**
     * Copied from CommentTotalBean; only the value 1 turns on collapsing of new comments that have
     * no replies, and its default of 0 leaves every row expanded.
     */
    private int hidenew;
    private String bookName;
    /**
     * Read once from the "encryptid" preference, falling back to "default"; a commenter id equal
     * to it gets the text10163 label.
     */
    private String encryptId;

    /**
     * Both preference reads happen here, so a later change to night mode or to the stored
     * encryptid only takes effect in a new adapter or through setNightMode.
     */
    public ReplyDetailAdapter(Context con, int infotype, int chapterId, String chapterName, int commentType, String authorId) {
        super(R.layout.item_comment_two_three);
        this.mContext = con;
        this.infotype = infotype;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.commentType = commentType;
        this.authorId = authorId;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        this.encryptId = SPUtils.getInstance().getString("encryptid", "default");
    }   
    
	/**
	 * Must be called before data is bound for hidenew and the collapsed-user list to affect any
	 * rows; totalBean must be non-null because getHidenew is called on it directly.
	 */
	public void setCommentTotalBean(CommentTotalBean totalBean, String bookId, String bookName) {
        this.bookId = bookId;
        this.bookName = bookName;
        hidenew = totalBean.getHidenew();
			// If reading the stored list throws, the exception is printed and commUserIdList keeps
			// its earlier value, which is null on first use, so no rows are collapsed for that
			// reason.
			try {
				commUserIdList = SPUtils.getInstance().getList("comm_user_id_list", String.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
    @Override
    public void setNewData(List<CommentBean> data) {
        super.setNewData(data);
    }

    @Override
    public void addData(CommentBean data) {
        super.addData(data);
    }

    /**
     * Called by BaseQuickAdapter for every row bind, including recycled holders, so each
     * visibility and listener set here must be set on every path to clear state left by the
     * previous item.
     */
    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        // A null holder or item leaves the row exactly as it was last bound.
        if (holder == null || item == null) {
            return;
        }
        // The layout position is captured once at bind time; every click handler below reports
        // position + 1 and passes this position to listeners, so the value can be out of date if
        // rows move without a rebind.
        final int position = holder.getLayoutPosition();
        final CommentBean commentBean = item;

        ImageView iv_kongxinyuan_bg1 = holder.getView(R.id.iv_kongxinyuan_bg1);
        ImageView iv_kongxinyuan_bg2 = holder.getView(R.id.iv_kongxinyuan_bg2);
        ImageView iv_kongxinyuan_bg3 = holder.getView(R.id.iv_kongxinyuan_bg3);
        TextView view_line2 = holder.getView(R.id.view_line2);

        //一级控件
        LinearLayout ll_1 = holder.getView(R.id.ll_reply_base);
        ConstraintLayout reply2Layout = holder.getView(R.id.ll_reply1);
        ConstraintLayout reply3Layout = holder.getView(R.id.ll_reply2);
        ConstraintLayout reply2Layout2 = holder.getView(R.id.ll_reply3);
        View viewLine = holder.getView(R.id.view_line);
        TextView view_line_more = holder.getView(R.id.line_view_more);
        TextView tvViewMore = holder.getView(R.id.tv_view_more);

        ImageView iv_photo = holder.getView(R.id.iv_photo); //头像
        TextView tv_nname = holder.getView(R.id.tv_nname); //用户昵称
        TextView tv_byd = holder.getView(R.id.tv_byd);
        TextView tv_title = holder.getView(R.id.comments_title); //内容标题
        TextView tv_comments = holder.getView(R.id.tv_comments); //内容
        TextView vipinfo = holder.getView(R.id.tv_vipinfo); //vip
        LinearLayout ll_json = holder.getView(R.id.linear_json);
        ImageView img = holder.getView(R.id.img);
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        TextView tv_floor_reply = holder.getView(R.id.tv_floor_reply); //楼层
        TextView tv_update = holder.getView(R.id.tv_update); //时间
        TextView tv_replynum = holder.getView(R.id.tv_replynum); //回复
        TextView tv_applynum = holder.getView(R.id.tv_applynum); //赞
        ImageView img_applynum = holder.getView(R.id.img_applynum);
        TextView tv_cai = holder.getView(R.id.tv_cai); //踩
        LinearLayout ll_applynum = holder.getView(R.id.ll_applynum);
        LinearLayout ll_cai = holder.getView(R.id.ll_cai);
        TextView report = holder.getView(R.id.tv_report); //举报
        TextView tv_ip_location = holder.getView(R.id.tv_ip_location);
        // Only hides the counts; nothing in convert sets them back to VISIBLE, so a holder keeps
        // them hidden for as long as this adapter instance lives.
        if(commentType == 1) {
            tv_applynum.setVisibility(View.GONE);
            tv_cai.setVisibility(View.GONE);
        }
        String useId=commentBean.getUserid();
			// When the channel check in Constants holds and the commenter's id is in the stored
			// list, the whole row is collapsed by ViewUtils and binding stops, so none of the
			// views or listeners below are refreshed for this item.
			if(Constants.isGoogleChannel()){
				if (commUserIdList != null && commUserIdList.contains(useId)) {
					ViewUtils.recyclerViewitemVisibility(false, ll_1);
					return;
				}
			}

        // The report action is shown only under the same channel check; otherwise it is set to
        // GONE so a recycled row does not keep it.
        if(Constants.isGoogleChannel()) {
            report.setVisibility(View.VISIBLE);
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report title is the decoded, HTML-stripped comment title, falling back
                    // to the decoded content when the title is empty.
                    String titleStr = StringUtils.fromHtml(Base64Utils.getFromBASE64(commentBean.getTitle())).toString();
                    if(TextUtils.isEmpty(titleStr)) {
                        titleStr = StringUtils.fromHtml(Base64Utils.getFromBASE64(commentBean.getContent())).toString();
                    }
                    String objectId = commentBean.getCommentid();
                    String objectType = commentBean.getObjectType();
                    String objectSn = commentBean.getObjectSN();
                    String replyId = commentBean.getReplyid();
                    String replySid = commentBean.getReplysid();
                    // The contents and author name are read from the bound TextViews when the tap
                    // happens, so they carry the displayed text, including the nickname after its
                    // 8-character cut.
                    String contents = tv_comments.getText().toString();
                    String userId = commentBean.getUserid();
                    String authorName = tv_nname.getText().toString();
                    ChapterReportActivity.start(mContext, objectType, objectSn, objectId, replyId, replySid, titleStr, contents, userId, authorName, "评论列表");
                    SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "举报", "举报评论", 200, position+1, "", "", 0, 0, 0);
                }
            });
        }else {
            report.setVisibility(View.GONE);
        }

        // The top and refine badges appear only for the exact string "1"; null or any other value
        // hides them.
        if ("1".equals(commentBean.getTop())) {
            holder.getView(R.id.tv_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_top).setVisibility(View.GONE);
        }
        if ("1".equals(commentBean.getRefine())) {
            holder.getView(R.id.tv_refine).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_refine).setVisibility(View.GONE);
        }

        //头像
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "头像", "头像", 200, position+1, "", "", 0, 0, 0);
                    mOnHeadClickListener.onHeadClick(commentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //点赞
        ll_applynum.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    try {
                        SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "点赞", "点赞", 200, position+1, "", "", 0, 0, 0);
                        mOnItemClickListener.onItemClick(commentBean, 0, bookId, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        //踩
        ll_cai.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "踩", "踩", 200, position+1, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    try {
                        mOnItemClickListener.onItemClick(commentBean, 3, bookId, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));



        //楼层
        String orderby = commentBean.getOrderby();
        // A floor number is shown only when orderby is non-empty and not "0", with the text10283
        // string appended to it; for example "12" is shown as "12" followed by that suffix.
        if (!TextUtils.isEmpty(orderby) && !"0".equals(orderby)) {
            tv_floor_reply.setText(orderby + AppUtils.getContext().getString(R.string.text10283));
            tv_floor_reply.setVisibility(View.VISIBLE);
        } else {
            tv_floor_reply.setVisibility(View.GONE);
        }


        // The decoded full nickname is kept in nName for the click check below, while the row
        // shows at most 8 units of it as cut by StringUtils.getNname.
        GlideUtil.loadCirclePicByComment(commentBean.getPhoto(), iv_photo);
        final String nName = Base64Utils.getFromBASE64(commentBean.getN_name());
        String nname8 = StringUtils.getNname(nName, 8);
        tv_nname.setText(nname8);
        tv_nname.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a nickname equal to either of these two resource strings are ignored, so
                // those names never open a home page.
                if (AppUtils.getContext().getString(R.string.read_end_button_000).equals(nName) || AppUtils.getContext().getString(R.string.text1923).equals(nName)) {
                    return;
                }
                try {
                    String userId = commentBean.getUserid();
                    // With no connection a short toast is shown and the home page is not opened;
                    // the event is recorded only after this check passes.
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "用户昵称", "用户首页", 200, position+1, "", "", 0, 0, 0);
                    PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), userId, "评论列表");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
        vipinfo.setText(commentBean.getVipinfo());
        // The string is converted by StringUtils.string2int; zero or a negative count shows the
        // text20119 string instead of a number.
        int reply_num = StringUtils.string2int(commentBean.getReply_num());
        if (reply_num <= 0) {
            tv_replynum.setText(mContext.getString(R.string.text20119));
        } else {
            tv_replynum.setText(reply_num + "");
        }
        // The decoded update field may be HTML, so it is rendered through Html.fromHtml; the raw
        // string is kept in updateStr because the collapse check below tests and pads the raw
        // form.
        String updateStr = Base64Utils.getFromBASE64(commentBean.getUpdate());

        Spanned updateSpan = Html.fromHtml(updateStr);
        tv_update.setText(updateSpan);
        //===================IP开始==================================
        tv_ip_location.setText(CommonUtils.getAddsIp(commentBean.getAddsip()));

        // Collapsing only applies to rows with no replies while hidenew is 1; every branch ends in
        // setVisibility_recyclerView, which also re-expands a recycled row that an earlier item
        // collapsed.
        if (reply_num == 0 && hidenew == 1) {
            // Raw text containing "style=" is taken to be the relative, styled form, so it is
            // checked as rendered text; anything else is treated as an absolute timestamp and
            // parsed.
            if (!TextUtils.isEmpty(updateStr) && updateStr.contains("style=") ) {
                String spanStr = updateSpan.toString();
                // Relative form: the rendered text is matched against "刚刚" and a standalone "1分钟"
                // through "5分钟" (not preceded by another digit), and any match collapses the row.
                if(StringUtils.isWithinFiveMinutes(spanStr)) {
                    setVisibility_recyclerView(false, ll_1);
                }else{
                    setVisibility_recyclerView(true, ll_1);
                }
            } else {
                // A value of exactly ten characters is taken as a date with no time and padded to
                // midnight-like " 01:01:01.000"; any other value, including an empty one, only
                // gets ".000" milliseconds appended so it fits the parse format.
                if (!TextUtils.isEmpty(updateStr) && updateStr.length() == 10 ) {//只有年月日，重新组成 年月日加上 01:01:01.000 不影响
                    updateStr = updateStr + " 01:01:01.000";
                }else{
                    updateStr = updateStr + ".000";
                }
                // The unit 1000 * 60 makes the span a whole number of minutes between now and the
                // update time; for example an update 3 minutes ago gives 3 and collapses the row,
                // while 10 minutes gives 10 and shows it.
                long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getNowString(), updateStr, 1000 * 60);
                if (timeSpan < 6) {
                    setVisibility_recyclerView(false, ll_1);
                } else {
                    setVisibility_recyclerView(true, ll_1);
                }
            }
        } else {
            setVisibility_recyclerView(true, ll_1);
        }
        //===================IP结束==================================
        final String apply_num = commentBean.getApply_num();
        if ("0".equals(apply_num)) {
            tv_applynum.setText(mContext.getString(R.string.text10149));
        } else {
            tv_applynum.setText(apply_num);
        }
        // A count of zero or less shows the text10560 placeholder instead of a number.
        int oppose_num = commentBean.getOppose_num();
        if (oppose_num <= 0) {
            tv_cai.setText(mContext.getString(R.string.text10560));
        } else {
            tv_cai.setText(oppose_num + "");
        }

        //回复数量
        tv_replynum.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "回复", "回复", 200, position+1, "", "", 0, 0, 0);
                if (mOnReplyClickListener != null) {
                    mOnReplyClickListener.onReplyClick(commentBean, position);
                }
            }
        }));
        // The title view is shown only when the decoded title is non-empty, and is rendered as
        // HTML.
        String titleStr = Base64Utils.getFromBASE64(commentBean.getTitle());
        if (!TextUtils.isEmpty(titleStr)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(StringUtils.fromHtml(titleStr));
        } else {
            tv_title.setVisibility(View.GONE);
        }

        // Content is either plain HTML text or text holding a JSON object that describes a card;
        // the card goes into ll_json and the plain text into tv_comments, and every branch makes
        // exactly one of them visible.
        String conten = "";
        try {
            conten = Base64Utils.getFromBASE64(commentBean.getContent());
            // For empty content the plain view is still shown, with three trailing spaces
            // appended.
            if (TextUtils.isEmpty(conten)) {
                ll_json.setVisibility(View.GONE);
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(StringUtils.fromHtml(conten) + "   ");
            } else {
                // Both indexes are the first occurrence; the JSON text is taken from the first "{"
                // to the end of the content, so any text after the object is included in jsonStr.
                int jsonEnd = conten.indexOf("}");
                int jsonStart = conten.indexOf("{");
                JSONObject json = null;
                String jsonStr = "";
                // jsonEnd > 0 requires a "}" somewhere after the first character; for example "{}"
                // gives jsonEnd 1 and jsonStart 0 and is parsed, while "}{" gives jsonEnd 0 and is
                // shown as plain text.
                if (jsonEnd > 0 && jsonStart >= 0) {
                    jsonStr = conten.substring(jsonStart, conten.length());
                    String text1 = "";
                    String text2 = "";
                    String text3 = jsonStr;
                    try {
                        json = new JSONObject(jsonStr);
                        // getString throws JSONException when a key is missing, so "t" and "img"
                        // are required for every card; the catch below logs and shows the
                        // content as plain text.
                        String tS = json.getString("t");
                        // The image value is passed through CommonUtils.imgReplaceImg before
                        // either card type builds its address from it.
                        String imgStr = CommonUtils.imgReplaceImg(json.getString("img"));
                        int t = 0;
                        // An empty "t" leaves t at 0, which matches neither card type, so text1
                        // stays empty and the content falls back to plain text below.
                        if (!TextUtils.isEmpty(tS)) {
                            t = StringUtils.stringToInt(tS);
                        }
                        if (t == 1) {
                            if (!TextUtils.isEmpty(imgStr)) {
                                try {
                                    // For a type 1 book card a numeric image id is split into two
                                    // directory levels; for example 1234567 gives 1234567 /
                                    // 1000000 = 1 and 1234567 / 1000 = 1234, so the path ends in
                                    // "/1/1234/1234567.jpg".
                                    int imgID = StringUtils.string2int(imgStr);
                                    imgStr = "https://img.bookhost.example/Novel/166x235/" + imgID / 1000000 + "/" + imgID / 1000 + "/" + imgStr + ".jpg";
                                } catch (Exception e) {
                                    LogUtils.e("计算图片异常url ： " + e + ", ing = " + imgStr);
                                }

                            }
                            text1 = json.getString("name");
                            text2 = "作者：" + json.getString("author");
                            // text3 becomes the text after the first "}"; when that "}" is the
                            // last character, text3 keeps jsonStr.
                            if (conten.length() > jsonEnd + 1) {
                                text3 = conten.substring(jsonEnd + 1, conten.length());
                            }
                        } else if (t == 2) {
                            // A type 2 fan card appends the image value to a fixed base address
                            // and fills the three lines from "nick", "class" and "money", each of
                            // which must be present.
                            imgStr = "https://s.bookhost.example/novel/" + imgStr;
                            text1 = "铁粉：" + json.getString("nick");
                            text2 = "称号：" + json.getString("class");
                            String money = json.getString("money");
                            // An empty "money" value shows a fixed default reward line instead of
                            // the amount followed by text397.
                            if (TextUtils.isEmpty(money)) {
                                text3 = "打赏本书100VIP点";
                            } else {
                                text3 = "打赏本书" + money + AppUtils.getContext().getString(R.string.text397);

                            }
                        }
                        // Any other t, and a type 1 card whose "name" is empty, show the JSON text
                        // as plain HTML instead of a card.
                        if (TextUtils.isEmpty(text1)) {
                            ll_json.setVisibility(View.GONE);
                            tv_comments.setVisibility(View.VISIBLE);
                            tv_comments.setText("" + StringUtils.fromHtml(jsonStr));
                        } else {
                            try {
                                // "id" is optional. When it is absent, getString throws here and
                                // ll_json loses its click listener, but the card is still shown
                                // below.
                                String bookid = json.getString("id");
                                ll_json.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "书籍详情", "书籍详情", 200, position+1, bookid, "", 0, 0, 0);
                                            mOnItemClickListener.onItemClick(commentBean, 2, bookid, position);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));
                            } catch (Exception e) {
                                //json 中可能没有 id
                                ll_json.setOnClickListener(null);
                            }
                            // The card replaces the plain text view for this row.
                            ll_json.setVisibility(View.VISIBLE);
                            tv_comments.setVisibility(View.GONE);
                            // Book covers use the round-corner loader; fan images and any other
                            // type use the normal cached loader.
                            if (t == 1) {
                                GlideUtil.loadRoundImage(imgStr, img);
                            } else {
                                GlideUtil.loadNormalCacheImage(imgStr, img);
                            }

                            tv1.setText(text1);
                            tv2.setText(text2);
                            tv3.setText("" + StringUtils.fromHtml(text3));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or a required key missing, logs the decoded content and
                        // shows the whole content, not just jsonStr, as plain text.
                        LogUtils.e("解析服务器json出错", e.toString(), conten);
                        e.printStackTrace();
                        ll_json.setVisibility(View.GONE);
                        tv_comments.setVisibility(View.VISIBLE);
                        tv_comments.setText(StringUtils.fromHtml(conten) + "   ");
                    }
                } else {
                    ll_json.setVisibility(View.GONE);
                    tv_comments.setVisibility(View.VISIBLE);
                    tv_comments.setText(StringUtils.fromHtml(conten) + "   ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        //是否点赞、踩
        TintUtils.thumbsUp(commentBean.getHv_apply() == 1, img_applynum);
        TintUtils.thumbsDown(commentBean.getHv_oppose() == 1, tv_cai);

		// The label checks the current-user id first, so a commenter matching both encryptId and
		// authorId gets the text10163 label; with no match the label is hidden.
		if (commentBean.getUserid().equals(encryptId)) {
			tv_byd.setText(AppUtils.getContext().getString(R.string.text10163));
			ViewUtils.visible(tv_byd);
		} else if (commentBean.getUserid().equals(authorId)) {//作者
			tv_byd.setText(AppUtils.getContext().getString(R.string.text10568));
			ViewUtils.visible(tv_byd);
		} else {
			ViewUtils.gone(tv_byd);
		}

        // The sub list picks the layout: none hides both slots, the divider and "view more"; one
        // fills the first slot; two or more fill both and show the divider; more than two also
        // show "view more".
        if (commentBean.getSub() == null || commentBean.getSub().size() == 0) {
            reply3Layout.setVisibility(View.GONE);
            reply2Layout2.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvViewMore.setVisibility(View.GONE);
            view_line_more.setVisibility(View.GONE);
        } else if (commentBean.getSub() != null && commentBean.getSub().size() == 1) {
            // reply3Layout is the ll_reply2 view, which initReply1 fills from the first sub entry.
            reply3Layout.setVisibility(View.VISIBLE);
            reply2Layout2.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvViewMore.setVisibility(View.GONE);
            view_line_more.setVisibility(View.GONE);
            //一级控件
            initReply1(holder, position, commentBean.getSub().get(0));
        } else if (commentBean.getSub() != null && commentBean.getSub().size() > 1) {
            // reply2Layout2 is the ll_reply3 view, which initReply2 fills from the second sub
            // entry; further entries are only reachable through "view more".
            reply3Layout.setVisibility(View.VISIBLE);
            reply2Layout2.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvViewMore.setVisibility(View.GONE);
            view_line_more.setVisibility(View.GONE);
            //一级控件
            initReply1(holder, position, commentBean.getSub().get(0));
            initReply2(holder, position, commentBean.getSub().get(1));
            //超过两条回复时显示查看更多
            if (commentBean.getSub().size() > 2) {
                // "view more" is shown only for more than two sub entries, and its listener is
                // attached only in that case.
                tvViewMore.setVisibility(View.VISIBLE);
                view_line_more.setVisibility(View.VISIBLE);

                // The three-level screen opens for the parent comment, using its own comment id,
                // order and reply ids, not those of any sub entry.
                tvViewMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            //点击更多跳转到三级评论
                            String objectId = commentBean.getCommentid();
                            String orderBy = commentBean.getOrderby();

                            String replyID = commentBean.getReplyid();
                            String replySid = commentBean.getReplysid();
                            SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "查看更多回复", "回复评论", 200, position+1, "", "", 0, 0, 0);

                            CommentThreeActivity.startCommentThreeActivity(mContext,
                                    bookId,
                                    orderBy,
                                    objectId,
                                    replyID,
                                    replySid,
                                    infotype,
                                    chapterId,
                                    chapterName,
                                    authorId
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        }

        //评论点击跳转
        reply2Layout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (commentType == 1) {
                        if (mOnReplyClickListener != null) {
                            mOnReplyClickListener.onReplyClick(commentBean, position);
                        }
                        return;
                    }
                    // A tap on the row bound at position 0 does nothing in this mode.
                    if (position > 0) {
                        //进入3级
                        String objectId = commentBean.getCommentid();
                        String orderBy = commentBean.getOrderby();

                        String replyID = commentBean.getReplyid();
                        String replySid = commentBean.getReplysid();

                        CommentThreeActivity.startCommentThreeActivity(mContext,
                                bookId,
                                orderBy,
                                objectId,
                                replyID,
                                replySid,
                                infotype,
                                chapterId,
                                chapterName,
                                authorId
                        );
                        SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "评论", "回复评论", 200, position+1, "", "", 0, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // Opens the three-level screen for the first sub entry, using that entry's ids together
        // with the adapter's book and chapter settings.
        reply3Layout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<CommentBean> subs = commentBean.getSub();
                    if (subs == null || subs.isEmpty()) {
                        return;
                    }
                    //一级  进入3级
                    CommentBean comment = subs.get(0);
                    String objectId = comment.getCommentid();
                    String orderBy = comment.getOrderby();

                    String replyID = comment.getReplyid();
                    String replySid = comment.getReplysid();
                    CommentThreeActivity.startCommentThreeActivity(mContext,
                            bookId,
                            orderBy,
                            objectId,
                            replyID,
                            replySid,
                            infotype,
                            chapterId,
                            chapterName,
                            authorId
                    );
                    SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "评论", "回复评论", 200, position+1, "", "", 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));


        // Opens the three-level screen for the second sub entry; this view is made visible only
        // when there are at least two entries.
        reply2Layout2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<CommentBean> subs = commentBean.getSub();
                    if (subs == null || subs.isEmpty()) {
                        return;
                    }
                    //一级 进入3级
                    CommentBean comment = subs.get(1);
                    String objectId = comment.getCommentid();
                    String orderBy = comment.getOrderby();

                    String replyID = comment.getReplyid();
                    String replySid = comment.getReplysid();
                    CommentThreeActivity.startCommentThreeActivity(mContext,
                            bookId,
                            orderBy,
                            objectId,
                            replyID,
                            replySid,
                            infotype,
                            chapterId,
                            chapterName,
                            authorId
                    );
                    SolvovexBookApplication.getInstance().fluxSolvovex("讨论区", "评论", "回复评论", 200, position+1, "", "", 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        
        // In English the user label, VIP info, floor number and IP location are all hidden,
        // overriding the visibility set above.
        if(AppUtils.isEnglish()){
            ViewUtils.gone(tv_byd, vipinfo, tv_floor_reply, tv_ip_location);
        }
    }

    /**
     * Ids read from the "comm_user_id_list" preference by setCommentTotalBean; null until then,
     * which turns off collapsing of rows by commenter.
     */
    private List<String> commUserIdList;
    /**
     * Fills the first sub-reply slot (the ll_reply2 views) from one sub entry, using the same
     * decoding, collapsing and card parsing as convert, but without click listeners on the card;
     * positions is not used.
     */
    public void initReply1(RecyclerView.ViewHolder holder, int positions, CommentBean commentBean) {
        ConstraintLayout layout = holder.itemView.findViewById(R.id.ll_reply2);
        ImageView iv_photo = holder.itemView.findViewById(R.id.iv_photo_2); //头像
        TextView tv_nname = holder.itemView.findViewById(R.id.tv_nname_2); //用户昵称
        TextView tv_byd = holder.itemView.findViewById(R.id.tv_byd2);
        TextView tv_comments = holder.itemView.findViewById(R.id.tv_comments_2); //内容
        TextView vipinfo = holder.itemView.findViewById(R.id.tv_vipinfo_2); //vip
        LinearLayout ll_json = holder.itemView.findViewById(R.id.linear_json_2);
        ImageView img = holder.itemView.findViewById(R.id.img_2);
        TextView tv1 = holder.itemView.findViewById(R.id.tv1_2);
        TextView tv2 = holder.itemView.findViewById(R.id.tv2_2);
        TextView tv3 = holder.itemView.findViewById(R.id.tv3_2);
        TextView tv_update = holder.itemView.findViewById(R.id.tv_update_2); //时间
        TextView tv_replynum = holder.itemView.findViewById(R.id.tv_replynum_2); //回复
        TextView tv_floor_reply = holder.itemView.findViewById(R.id.tv_floor_reply_2); //楼层
        // Sub entries never show a floor number.
        tv_floor_reply.setVisibility(View.GONE);
        TextView tv_ip_location = holder.itemView.findViewById(R.id.tv_ip_location_2);

        GlideUtil.loadCirclePicByComment(commentBean.getPhoto(), iv_photo);
        String nickName1 = commentBean.getN_name();
        tv_nname.setText(StringUtils.getNname(Base64Utils.getFromBASE64(nickName1), 8));
        vipinfo.setText(commentBean.getVipinfo());
        String updateStr = Base64Utils.getFromBASE64(commentBean.getUpdate());
        // Unlike the main row, the update text is rendered with StringUtils.fromHtml.
        Spanned updateSpan = StringUtils.fromHtml(updateStr);
        tv_update.setText(updateSpan);
        //===================IP开始==================================
        tv_ip_location.setText(CommonUtils.getAddsIp(commentBean.getAddsip()));

        int reply_num = StringUtils.string2int(commentBean.getReply_num());
        // The same new-comment rule as the main row, judged on the sub entry's own reply count; it
        // collapses only this slot through setVisibility_linearLayout, not the whole row.
        if (reply_num == 0 && hidenew == 1) {
            if (!TextUtils.isEmpty(updateStr) && updateStr.contains("style=") ) {
                String spanStr = updateSpan.toString();
                if(StringUtils.isWithinFiveMinutes(spanStr)) {
                    setVisibility_linearLayout(false, layout);
                }else{
                    setVisibility_linearLayout(true, layout);
                }
            } else {
                if (!TextUtils.isEmpty(updateStr) && updateStr.length() == 10 ) {//只有年月日，重新组成 年月日加上 01:01:01.000 不影响
                    updateStr = updateStr + " 01:01:01.000";
                }else{
                    updateStr = updateStr + ".000";
                }
                long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getNowString(), updateStr, 1000 * 60);
                if (timeSpan < 6) {
                    setVisibility_linearLayout(false, layout);
                } else {
                    setVisibility_linearLayout(true, layout);
                }
            }
        } else {
            setVisibility_linearLayout(true, layout);
        }
        //===================IP结束==================================
        String repn1 = mContext.getString(R.string.text20119);
        tv_replynum.setText(repn1);
        String conten1 = Base64Utils.getFromBASE64(commentBean.getContent());
        if (TextUtils.isEmpty(conten1)) {
            ll_json.setVisibility(View.GONE);
            tv_comments.setVisibility(View.VISIBLE);
            tv_comments.setText(StringUtils.fromHtml(conten1) + "   ");
        } else {
            // The same first-"{"/first-"}" detection as convert; a sub-entry card gets no click
            // listener, so ll_json keeps whatever listener it already had.
            int jsonEnd = conten1.indexOf("}");
            int jsonStart = conten1.indexOf("{");
            String jsonStr = "";
            if (jsonEnd > 0 && jsonStart >= 0) {
                JSONObject json = null;
                jsonStr = conten1.substring(jsonStart, conten1.length());
                String text1 = "";
                String text2 = "";
                String text3 = jsonStr;
                try {
                    json = new JSONObject(jsonStr);
                    String tS = json.getString("t");
                    String imgStr = CommonUtils.imgReplaceImg(json.getString("img"));
                    int t = 0;
                    if (!TextUtils.isEmpty(tS)) {
                        // Here "t" is converted with StringUtils.string2int, where convert uses
                        // StringUtils.stringToInt.
                        t = StringUtils.string2int(tS);
                    }
                    if (t == 1) {
                        if (!TextUtils.isEmpty(imgStr)) {
                            try {
                                int imgID = StringUtils.string2int(imgStr);
                                imgStr = "https://img.bookhost.example/Novel/166x235/" + imgID / 1000000 + "/" + imgID / 1000 + "/" + imgStr + ".jpg";
                            } catch (Exception e) {
                                LogUtils.e("计算图片异常url ： " + e + ", ing = " + imgStr);
                            }
                        }
                        text1 = json.getString("name");
                        text2 = "作者：" + json.getString("author");
                        if (conten1.length() > jsonEnd + 1) {
                            text3 = conten1.substring(jsonEnd + 1, conten1.length());
                        }
                    } else if (t == 2) {
                        imgStr = "https://s.bookhost.example/novel/" + imgStr;
                        text1 = "铁粉：" + json.getString("nick");
                        text2 = "称号：" + json.getString("class");
                        String money = json.getString("money");
                        if (TextUtils.isEmpty(money)) {
                            text3 = "打赏本书100VIP点";
                        } else {
                            text3 = "打赏本书" + money + AppUtils.getContext().getString(R.string.text397);

                        }
                    }
                    if (TextUtils.isEmpty(text1)) {
                        ll_json.setVisibility(View.GONE);
                        tv_comments.setVisibility(View.VISIBLE);
                        tv_comments.setText("" + StringUtils.fromHtml(jsonStr));
                    } else {
                        ll_json.setVisibility(View.VISIBLE);
                        tv_comments.setVisibility(View.GONE);

                        if (t == 1) {
                            GlideUtil.loadRoundImage(imgStr, img);
                        } else {
                            GlideUtil.loadNormalCacheImage(imgStr, img);
                        }
                        tv1.setText(text1);
                        tv2.setText(text2);
                        tv3.setText("" + StringUtils.fromHtml(text3));
                    }

                } catch (JSONException e) {
                    LogUtils.e("解析服务器json出错", e.toString(), conten1);
                    e.printStackTrace();
                    ll_json.setVisibility(View.GONE);
                    tv_comments.setVisibility(View.VISIBLE);
                    tv_comments.setText(StringUtils.fromHtml(conten1) + "   ");
                }

            } else {
                ll_json.setVisibility(View.GONE);
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(StringUtils.fromHtml(conten1) + "   ");
            }
        }

        // Same label rule as the main row, checked against this sub entry's commenter id.
        if (commentBean.getUserid().equals(encryptId)) {
			tv_byd.setText(AppUtils.getContext().getString(R.string.text10163));
			ViewUtils.visible(tv_byd);
		} else if (commentBean.getUserid().equals(authorId)) {//作者
			tv_byd.setText(AppUtils.getContext().getString(R.string.text10568));
			ViewUtils.visible(tv_byd);
		} else {
			ViewUtils.gone(tv_byd);
		}
        
        if(AppUtils.isEnglish()){
            ViewUtils.gone(tv_byd, tv_floor_reply, vipinfo, tv_ip_location);
        }

    }

    /**
     * Fills the second sub-reply slot (the ll_reply3 views) from one sub entry, repeating
     * initReply1's steps for that slot's view ids; position is not used.
     */
    public void initReply2(RecyclerView.ViewHolder holder, int position, CommentBean commentBean) {
        ConstraintLayout layout = holder.itemView.findViewById(R.id.ll_reply3);
        ImageView iv_photo = holder.itemView.findViewById(R.id.iv_photo_3); //头像
        TextView tv_nname = holder.itemView.findViewById(R.id.tv_nname_3); //用户昵称
        TextView tv_byd = holder.itemView.findViewById(R.id.tv_byd3);
        TextView tv_comments = holder.itemView.findViewById(R.id.tv_comments_3); //内容
        TextView vipinfo = holder.itemView.findViewById(R.id.tv_vipinfo_3); //vip
        LinearLayout ll_json = holder.itemView.findViewById(R.id.linear_json_3);
        ImageView img = holder.itemView.findViewById(R.id.img_3);
        TextView tv1 = holder.itemView.findViewById(R.id.tv1_3);
        TextView tv2 = holder.itemView.findViewById(R.id.tv2_3);
        TextView tv3 = holder.itemView.findViewById(R.id.tv3_3);
        TextView tv_update = holder.itemView.findViewById(R.id.tv_update_3); //时间
        TextView tv_replynum = holder.itemView.findViewById(R.id.tv_replynum_3); //回复
        TextView tv_floor_reply = holder.itemView.findViewById(R.id.tv_floor_reply_3); //楼层
        tv_floor_reply.setVisibility(View.GONE);
        TextView tv_ip_location = holder.itemView.findViewById(R.id.tv_ip_location_3);

        GlideUtil.loadCirclePicByComment(commentBean.getPhoto(), iv_photo);
        String nickName2 = commentBean.getN_name();
        tv_nname.setText(StringUtils.getNname(Base64Utils.getFromBASE64(nickName2), 8));
        vipinfo.setText(commentBean.getVipinfo());
        String updateStr = Base64Utils.getFromBASE64(commentBean.getUpdate());
        Spanned updateSpan = StringUtils.fromHtml(updateStr);
        tv_update.setText(updateSpan);
        //===================IP开始==================================
        tv_ip_location.setText(CommonUtils.getAddsIp(commentBean.getAddsip()));

        int reply_num = StringUtils.string2int(commentBean.getReply_num());
        // Collapses only the second slot when this sub entry has no replies, hidenew is 1 and it
        // is judged to be newer than about five minutes.
        if (reply_num == 0 && hidenew == 1) {
            if (!TextUtils.isEmpty(updateStr) && updateStr.contains("style=") ) {
                String spanStr = updateSpan.toString();
                if(StringUtils.isWithinFiveMinutes(spanStr)) {
                    setVisibility_linearLayout(false, layout);
                }else{
                    setVisibility_linearLayout(true, layout);
                }
            } else {
                if (!TextUtils.isEmpty(updateStr) && updateStr.length() == 10 ) {//只有年月日，重新组成 年月日加上 01:01:01.000 不影响
                    updateStr = updateStr + " 01:01:01.000";
                }else{
                    updateStr = updateStr + ".000";
                }
                long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getNowString(), updateStr, 1000 * 60);
                if (timeSpan < 6) {
                    setVisibility_linearLayout(false, layout);
                } else {
                    setVisibility_linearLayout(true, layout);
                }
            }
        } else {
            setVisibility_linearLayout(true, layout);
        }
        //===================IP结束==================================
        String repn2 = mContext.getString(R.string.text20119);
        tv_replynum.setText(repn2);
        String conten2 = Base64Utils.getFromBASE64(commentBean.getContent());

        if (TextUtils.isEmpty(conten2)) {
            ll_json.setVisibility(View.GONE);
            tv_comments.setVisibility(View.VISIBLE);
            tv_comments.setText(StringUtils.fromHtml(conten2) + "   ");
        } else {
            int jsonEnd = conten2.indexOf("}");
            int jsonStart = conten2.indexOf("{");
            String jsonStr = "";
            // The card is built exactly as in initReply1, with content after the first "}"
            // becoming the third line of a book card.
            if (jsonEnd > 0 && jsonStart >= 0) {
                JSONObject json = null;
                jsonStr = conten2.substring(jsonStart, conten2.length());
                String text1 = "";
                String text2 = "";
                String text3 = jsonStr;
                try {
                    json = new JSONObject(jsonStr);
                    String tS = json.getString("t");
                    String imgStr = CommonUtils.imgReplaceImg(json.getString("img"));
                    int t = 0;
                    if (!TextUtils.isEmpty(tS)) {
                        t = StringUtils.string2int(tS);
                    }
                    if (t == 1) {
                        if (!TextUtils.isEmpty(imgStr)) {
                            try {
                                int imgID = StringUtils.string2int(imgStr);
                                imgStr = "https://img.bookhost.example/Novel/166x235/" + imgID / 1000000 + "/" + imgID / 1000 + "/" + imgStr + ".jpg";
                            } catch (Exception e) {
                                LogUtils.e("计算图片异常url ： " + e + ", ing = " + imgStr);
                            }
                        }
                        text1 = json.getString("name");
                        text2 = "作者：" + json.getString("author");
                        if (conten2.length() > jsonEnd + 1) {
                            text3 = conten2.substring(jsonEnd + 1, conten2.length());
                        }
                    } else if (t == 2) {
                        imgStr = "http://s.bookhost.example/novel/" + imgStr;
                        text1 = "铁粉：" + json.getString("nick");
                        text2 = "称号：" + json.getString("class");
                        String money = json.getString("money");
                        if (TextUtils.isEmpty(money)) {
                            text3 = "打赏本书100VIP点";
                        } else {
                            text3 = "打赏本书" + money + AppUtils.getContext().getString(R.string.text397);

                        }
                    }
                    if (TextUtils.isEmpty(text1)) {
                        ll_json.setVisibility(View.GONE);
                        tv_comments.setVisibility(View.VISIBLE);
                        tv_comments.setText("" + StringUtils.fromHtml(jsonStr));
                    } else {
                        ll_json.setVisibility(View.VISIBLE);
                        tv_comments.setVisibility(View.GONE);
                        if (t == 1) {
                            GlideUtil.loadRoundImage(imgStr, img);
                        } else {
                            GlideUtil.loadNormalCacheImage(imgStr, img);

                        }
                        tv1.setText(text1);
                        tv2.setText(text2);
                        tv3.setText("" + StringUtils.fromHtml(text3));
                    }

                } catch (JSONException e) {
                    LogUtils.e("解析服务器json出错", e.toString(), conten2);
                    e.printStackTrace();
                    ll_json.setVisibility(View.GONE);
                    tv_comments.setVisibility(View.VISIBLE);
                    tv_comments.setText(StringUtils.fromHtml(conten2) + "   ");
                }

            } else {
                ll_json.setVisibility(View.GONE);
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(StringUtils.fromHtml(conten2) + "   ");
            }
        }

        if (commentBean.getUserid().equals(encryptId)) {
			tv_byd.setText(AppUtils.getContext().getString(R.string.text10163));
			ViewUtils.visible(tv_byd);
		} else if (commentBean.getUserid().equals(authorId)) {//作者
			tv_byd.setText(AppUtils.getContext().getString(R.string.text10568));
			ViewUtils.visible(tv_byd);
		} else {
			ViewUtils.gone(tv_byd);
		}
        
        if(AppUtils.isEnglish()){
            ViewUtils.gone(tv_byd, vipinfo, tv_floor_reply, tv_ip_location);
        }

    }

    //由于 线性ViewGroup（LinearLayout）和 相对ViewGroup，属性值 LayoutParams不同，所以要分开设置
    /**
     * 设置是否显示ConstraintLayout
     * @param isShow 是否显示
     * @param view ConstraintLayout
     */
    public void setVisibility_linearLayout(boolean isShow, View view) {
        // When AppUtils.isApkInDebug() is true every call shows the view, so collapsing never
        // happens in that case.
        if (AppUtils.isApkInDebug()) {
            isShow = true;
        }
        // The view's layout params must be LinearLayout.LayoutParams, so its parent must be a
        // LinearLayout; otherwise this cast throws ClassCastException.
        LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isShow) {
            itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            itemLayoutParams.height = 0;
            itemLayoutParams.width = 0;
        }
        // The changed params are applied again here so the parent lays out the new size.
        view.setLayoutParams(itemLayoutParams);
    }

    /**
     * 设置是否显示 RecyclerView 条目
     * @param isShow 是否显示
     * @param view 条目根布局
     */
    public void setVisibility_recyclerView(boolean isShow, View view) {
        // The same debug override as setVisibility_linearLayout: in a debug build no row is
        // collapsed.
        if (AppUtils.isApkInDebug()) {
            isShow = true;
        }
        // The view must be the item's root, whose params are RecyclerView.LayoutParams; convert
        // passes ll_1 here.
        RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isShow) {
            itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            // Setting the item to zero size, besides GONE, removes the space the row would take in
            // the list.
            view.setVisibility(View.GONE);
            itemLayoutParams.height = 0;
            itemLayoutParams.width = 0;
        }
        view.setLayoutParams(itemLayoutParams);
    }
    
    /**
     * Must be set before any avatar tap, since the avatar handler calls this listener without a
     * null check.
     */
    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        mOnHeadClickListener = onHeadClickListener;
    }

    /**
     * May be left unset; both handlers that use it check for null first.
     */
    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        mOnReplyClickListener = onReplyClickListener;
    }

    /**
     * Receives the bound comment when its avatar is tapped.
     */
    public interface OnHeadClickListener {
        void onHeadClick(CommentBean item);
    }

    /**
     * Receives the comment and its bind-time position for a tap on the reply count, or on the main
     * reply area when commentType is 1.
     */
    public interface OnReplyClickListener {
        void onReplyClick(CommentBean item, int position);
    }

    /**
     * Must be set before like, dislike or card taps; those handlers call it without a null check,
     * and the resulting exception is only printed.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * For jumpType 0 and 3 the id is the adapter's bookId; for jumpType 2 it is the "id" value
     * from the main row's JSON card.
     */
    public interface OnItemClickListener {
        /**
         * @param jumpType 0 点赞， 2 跳转到书籍详情  3 踩
         */
        void onItemClick(CommentBean item, int jumpType, String id, int position);
    }
}
