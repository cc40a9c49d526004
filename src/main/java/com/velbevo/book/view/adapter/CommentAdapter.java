/*
 * Shows a book's discussion comments in a RecyclerView: setCommentTotalBean supplies the comment
 * list, a row count and a hide-new flag, and onBindViewHolder decodes each comment's Base64 fields
 * into one row, collapsing rows that should not show. Night mode, the reader's encrypted id and
 * the analytics source values are fixed at construction, and setNightMode and setBookIdAndBookName
 * change some of them later. Clicks are not handled here but forwarded to OnItemClickListener with
 * a type code or to OnHeadClickListener. Each click also reports an analytics event through
 * fluxSolvovex, with the row position offset by channelSubIndex. Both listeners must be set before
 * rows are clicked, since they are called without a null check.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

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
 * Descaption:讨论区适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Receives row clicks as a type code: 0 like, 1 open the comment, 2 embedded book card, 3
     * dislike.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnHeadClickListener mOnHeadClickListener;
    private Context mContext;
    private String bookId;
    private String bookName, authorId;
    /**
     * Number of rows reported to RecyclerView. It is set apart from the comment list, so it must
     * not exceed getComments().size() or binding the last rows fails.
     */
    int count = 0;
    /**
     * User ids read from shared preferences whose comments are collapsed when
     * Constants.isGoogleChannel() is true; stays null if never loaded.
     */
    private List<String> commUserIdList;
    private CommentTotalBean commentTotalBean;
    /**
     * Read once from ReadSettingManager at construction; only setNightMode changes it afterwards.
     */
    private boolean nightMode;
    /**
     * These four values go unchanged into every fluxSolvovex call, with channelSubIndex also added
     * to the row position.
     */
    private final String source;
    private final String sourceSub;
    private final int sourceSubIndex;
    private final int channelSubIndex;

    /**
     * Reader id from preferences, read once here, so later changes are not seen by this adapter. A
     * comment whose user id equals it gets the own-comment badge; the literal "default" is used
     * when nothing is stored.
     */
    private String encryptId;

    /**
     * Copied from the bean on each data update; when it is 1, comments with no replies are
     * collapsed while still recent, as checked in onBindViewHolder.
     */
    private int hidenew;


    /**
     * count may be non-zero here, but no row can bind until setCommentTotalBean has stored a bean,
     * because onBindViewHolder reads commentTotalBean without a null check. authorId starts null,
     * so the author badge stays off until setBookIdAndBookName runs.
     */
    public CommentAdapter(Context context, int count, String bookId, String bookName, String source, String sourceSub, int sourceSubIndex, int channelSubIndex) {
        mContext = context;
        this.count = count;
        this.bookId = bookId;
        this.bookName = bookName;
        this.source = source;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        encryptId = SPUtils.getInstance().getString("encryptid", "default");
    }

    public void setCommentTotalBean(CommentTotalBean commentTotalBean, int count) {
        this.commentTotalBean = commentTotalBean;
        this.count = count;

        // commentTotalBean must not be null here, since getHidenew is called on it directly.
        hidenew = commentTotalBean.getHidenew();

        // The blocked-user list is reloaded on every data update; if reading it throws, the
        // previous list, or null, is kept.
        try {
            commUserIdList = SPUtils.getInstance().getList("comm_user_id_list", String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebinds every row so the new list, count and flags show together.
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the rows; the new authorId only reaches rows bound after this call.
     */
    public void setBookIdAndBookName(String bookId, String bookName, String authorId) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.authorId = authorId;
    }


    public interface OnItemClickListener {
        void onItemClick(CommentBean bean, int type, String bookId, int poi);
    }

    public interface OnHeadClickListener {
        void onHeadClick(CommentBean commentBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * A full rebind is needed because colors are applied only in onBindViewHolder.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        mOnHeadClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with the context from AppUtils rather than the parent's, and with attachToRoot
        // false so RecyclerView adds the row itself.
        return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_comments_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int poi) {
        CommentBean commentBean;
        final ConstraintLayout commentLayout = (ConstraintLayout) baseViewHolder.getView(R.id.ll_comment);
        ImageView iv_photo = baseViewHolder.getView(R.id.iv_photo);
        TextView tv_byd = baseViewHolder.getView(R.id.tv_byd);

        ImageView iv_photo_bg = baseViewHolder.getView(R.id.iv_photo_bg);
        // Every color and background is set on each bind, since a recycled holder may still carry
        // the other mode's colors.
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.kongxinyuan_ffffff, R.mipmap.kongxinyuan_1c1c1c, iv_photo_bg);
        TextView tvNname = baseViewHolder.getView(R.id.tv_nname);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvNname);
        TextView tvTitle = baseViewHolder.getView(R.id.comments_title);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, tvTitle);
        TextView tvComments = baseViewHolder.getView(R.id.tv_comments);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tvComments);
        TextView tvVipInfo = baseViewHolder.getView(R.id.tv_vipinfo);
        LinearLayout linearJson = baseViewHolder.getView(R.id.linear_json);
        ImageView img = baseViewHolder.getView(R.id.img);

        TextView tv1 = baseViewHolder.getView(R.id.tv1);
        TextView tv2 = baseViewHolder.getView(R.id.tv2);
        TextView tv3 = baseViewHolder.getView(R.id.tv3);
        TextView tvUpdate = baseViewHolder.getView(R.id.tv_update);
        TextView tvReplyNum = baseViewHolder.getView(R.id.tv_replynum);
        TextView tvApplyNum = baseViewHolder.getView(R.id.tv_applynum);
        LinearLayout llApplynum = baseViewHolder.getView(R.id.ll_applynum);
        TextView tvReport = baseViewHolder.getView(R.id.tv_report);
        TextView tvIpLocation = baseViewHolder.getView(R.id.tv_ip_location);
        LinearLayout llCai = baseViewHolder.getView(R.id.ll_cai);
        TextView tvCai = baseViewHolder.getView(R.id.tv_cai);
        TextView tvLine = baseViewHolder.getView(R.id.tv_line);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tv1, tv2, tv3);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvUpdate, tvIpLocation,
                tvReplyNum, tvApplyNum, tvCai);

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.white, R.color.color_1c1c1c, commentLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.color_f3f5f5, R.color.night_line_666666, tvLine);

        AppCompatTextView tvFloorReply = baseViewHolder.getView(R.id.tv_floor_reply);
        // The floor-reply view is always hidden in this list.
        tvFloorReply.setVisibility(View.GONE);

        // poi indexes straight into the bean's list, which must hold at least count entries.
        commentBean = commentTotalBean.getComments().get(poi);
        if (commentBean == null)
            return;

        //对用户id做判断
        String userid = commentBean.getUserid();
        if (Constants.isGoogleChannel()) {
            if (commUserIdList != null && commUserIdList.contains(userid)) {
                // A blocked row is collapsed and binding stops, so none of the click handlers
                // below are attached to it.
                ViewUtils.recyclerViewitemVisibility(false, commentLayout);
                return;
            }
        }

        if (Constants.isGoogleChannel()) {
            // The report action exists only when Constants.isGoogleChannel() is true; otherwise
            // the view is hidden so a recycled row does not keep it.
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report text prefers the decoded title and falls back to the decoded
                    // content when the title is empty.
                    String title = StringUtils.fromHtml(Base64Utils.getFromBASE64(commentBean.getTitle())).toString();
                    String text = "";
                    if (TextUtils.isEmpty(title)) {
                        text = StringUtils.fromHtml(Base64Utils.getFromBASE64(commentBean.getContent())).toString();
                    } else {
                        text = title;
                    }
                    // Local names do not match the getters: objectSN holds the comment id,
                    // objectId the object type and objectSNS the object SN, and they are passed to
                    // ChapterReportActivity.start as objectId, objectSNS, objectSN.
                    String objectSN = commentBean.getCommentid();
                    String objectId = commentBean.getObjectType();
                    String objectSNS = commentBean.getObjectSN();
                    String replyid = commentBean.getReplyid();
                    String replysid = commentBean.getReplysid();
                    // The comment text is read from tvComments at click time, so it is whatever
                    // this bind last set, including the trailing spaces added to plain text.
                    String comments = tvComments.getText().toString();
                    String userid = commentBean.getUserid();
                    //"评论列表" object_sub_type 默认传给后台
                    ChapterReportActivity.start(mContext, objectId, objectSNS, objectSN, replyid, replysid,
                            text, comments, userid, tvNname.getText().toString(), "评论列表");
                    // The reported position is poi plus channelSubIndex; row 3 with
                    // channelSubIndex 10 reports 13.
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "举报", sourceSubIndex, poi + channelSubIndex, "", "", 0, 0, 0);
                }
            });
        } else {
            tvReport.setVisibility(View.GONE);
        }
        //置顶
        if ("1".equals(commentBean.getTop())) {
            // Top and refine tags show only for the exact string "1"; null or any other value
            // hides the tag.
            baseViewHolder.getView(R.id.tv_top).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.tv_top).setVisibility(View.GONE);
        }
        //精华
        if ("1".equals(commentBean.getRefine())) {
            baseViewHolder.getView(R.id.tv_refine).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.tv_refine).setVisibility(View.GONE);
        }
        //加载头像
        GlideUtil.loadCirclePicByComment(commentBean.getPhoto(), iv_photo);
        //处理昵称
        final String nName = Base64Utils.getFromBASE64(commentBean.getN_name());
        // The decoded nickname is passed with 8 to StringUtils.getNname for display, while the
        // click check below compares the full decoded nName.
        String getNname = StringUtils.getNname(nName, 8);
        tvNname.setText(getNname);
        tvNname.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the profile is skipped for English UI and for nicknames equal to
                // read_end_button_000 or text1923, and then needs a network connection, showing a
                // toast when there is none.
                if (AppUtils.isEnglish())
                    return;
                if (AppUtils.getContext().getString(R.string.read_end_button_000).equals(nName) || AppUtils.getContext().getString(R.string.text1923).equals(nName)) {
                    return;
                }
                final String userId = commentBean.getUserid();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                    return;
                } else {
                    PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), userId, "评论列表");
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "作者首页", sourceSubIndex, poi + channelSubIndex, "", "", 0, 0, 0);
                }
            }
        }));
        tvVipInfo.setText(commentBean.getVipinfo());
        String reply_num = commentBean.getReply_num();//回复数量
        // The reply count is parsed from a string; 0 or less shows the text20119 placeholder
        // instead of a number.
        int replyNum = StringUtils.string2int(reply_num);
        if (replyNum <= 0) {
            tvReplyNum.setText(mContext.getString(R.string.text20119));
        } else {
            tvReplyNum.setText(replyNum + "");
        }

        //最近回复
        String base64FromUpdate = Base64Utils.getFromBASE64(commentBean.getUpdate());
        // base64FromUpdate keeps the decoded raw text for the hide check below, while update is
        // its HTML rendering for display.
        Spanned update = StringUtils.fromHtml(base64FromUpdate);
        tvUpdate.setText(update);
        //处理IP
        tvIpLocation.setText(CommonUtils.getAddsIp(commentBean.getAddsip()));

        //服务器配置是否展示无回复的新评论
        if (replyNum == 0 && hidenew == 1) {
            // Applies only when hidenew is 1 and there are no replies. A decoded value containing
            // "style=" is HTML, so its rendered text goes to StringUtils.isWithinFiveMinutes and a
            // true result collapses the row.
            if (!TextUtils.isEmpty(base64FromUpdate) && base64FromUpdate.contains("style=")) {
                String updateString = update.toString();
                if (StringUtils.isWithinFiveMinutes(updateString)) {
                    setVisibility(false, commentLayout);
                } else {
                    setVisibility(true, commentLayout);
                }
            } else {
                // Plain times are padded before comparison: a 10-character value gets "
                // 01:01:01.000" and any other gets ".000", so a 19-character value becomes 23
                // characters. An empty value also gets ".000".
                if (!TextUtils.isEmpty(base64FromUpdate) && base64FromUpdate.length() == 10) {
                    base64FromUpdate = base64FromUpdate + " 01:01:01.000";
                } else {
                    base64FromUpdate = base64FromUpdate + ".000";
                }
                // The span between now and the padded time is asked for in units of 60000; under 6
                // units the row is collapsed, otherwise shown.
                long timeSpan = TimeUtils.getTimeSpan(TimeUtils.getNowString(), base64FromUpdate, 60000);
                if (timeSpan < 6) {
                    setVisibility(false, commentLayout);
                } else {
                    setVisibility(true, commentLayout);
                }
            }
        } else {
            // Every path past the blocked-user check sets visibility explicitly, because a
            // recycled holder may have been collapsed for an earlier comment.
            setVisibility(true, commentLayout);
        }

        String apply_num = commentBean.getApply_num();
        // Only the exact string "0" gets the text10149 placeholder; any other value, including an
        // empty one, is shown as is.
        if ("0".equals(apply_num)) {
            tvApplyNum.setText(mContext.getString(R.string.text10149));
        } else {
            tvApplyNum.setText(apply_num);
        }

        int oppose_num = commentBean.getOppose_num();
        // The dislike count is already an int; 0 or less shows the text10560 placeholder.
        if (oppose_num <= 0) {
            tvCai.setText(mContext.getString(R.string.text10560));
        } else {
            tvCai.setText(oppose_num + "");
        }

        //跳转到讨论区
        LinearLayout llComments = baseViewHolder.getView(R.id.linear_comments);
        // Tapping the row sends type 1 with an empty book id.
        commentLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(commentBean, 1, "", poi);
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "讨论区", sourceSubIndex, poi + channelSubIndex, "", "", 0, 0, 0);
            }
        }));

        //赞
        llApplynum.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a signed-in reader, judged by a non-empty user name; otherwise the
                // login screen opens and the listener is not called.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    mOnItemClickListener.onItemClick(commentBean, 0, "", poi);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "点赞", sourceSubIndex, poi + channelSubIndex, "", "", 0, 0, 0);
                }
            }
        }));

        //踩
        llCai.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login rule as liking, with type 3 for a dislike.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    mOnItemClickListener.onItemClick(commentBean, 3, "", poi);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "踩", sourceSubIndex, poi + channelSubIndex, "", "", 0, 0, 0);
                }
            }
        }));
        //头像Click
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers this one is not wrapped in HookDoubleClick, and it
                // calls mOnHeadClickListener, which must be set first.
                mOnHeadClickListener.onHeadClick(commentBean);
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "头像", sourceSubIndex, poi + channelSubIndex, "", "", 0, 0, 0);
            }
        });
        //标题状态
        String title = Base64Utils.getFromBASE64(commentBean.getTitle());
        // The title shows only when its decoded text is non-empty, and is rendered as HTML.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(StringUtils.fromHtml(title));
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        //内容处理，判断是文字还是Json
        String contents = Base64Utils.getFromBASE64(commentBean.getContent());
        // Empty decoded content still goes to the plain text view, padded with three spaces like
        // other plain text.
        if (TextUtils.isEmpty(contents)) {
            linearJson.setVisibility(View.GONE);
            tvComments.setVisibility(View.VISIBLE);
            tvComments.setText(StringUtils.fromHtml(contents) + "   ");
        } else {
            //获取第一个 } 的索引
            int jsonend = contents.indexOf("}");
            //获取第一个{ 的索引
            int jsonstart = contents.indexOf("{");
            // Content becomes a card only when it has a "{" and its first "}" is past index 0; a
            // missing brace, or "}" at index 0, keeps it plain text.
            if (jsonend <= 0 || jsonstart < 0) {
                linearJson.setVisibility(View.GONE);
                tvComments.setVisibility(View.VISIBLE);
                tvComments.setText(StringUtils.fromHtml(contents) + "   ");
            } else {
                //从第一个 { 开始截取
                String substrings = contents.substring(jsonstart, contents.length());
                // Text before the first "{" is dropped, and parsing starts from there.
                try {
                    JSONObject json = new JSONObject(substrings);
                    // The "t" and "img" keys are read with getString. If either is missing,
                    // parsing jumps to the JSONException catch, which shows the content as plain
                    // text for this row.
                    String type = json.getString("t");
                    String imgUrl = CommonUtils.imgReplaceImg(json.getString("img"));
                    // A missing or empty "t" leaves types at 0, which matches no case, so name
                    // stays empty and the JSON text is shown as plain text.
                    int types = 0;
                    if (!TextUtils.isEmpty(type)) {
                        types = StringUtils.string2int(type);
                    }
                    String name = "";
                    String author = "";
                    String description = "";
                    switch (types) {
                        //评论书籍详情
                        case 1:
                            // For type 1 the "img" value is a numeric cover id turned into a
                            // two-folder cover path. If anything in the calculation throws, it is
                            // logged and imgUrl keeps the value from imgReplaceImg.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                try {
                                    int img_id = StringUtils.string2int(imgUrl);
                                    // For example, an id of 12345678 gives topFolder = 12 and
                                    // subFolder = 12345 as the two folder levels of the cover path.
                                    int topFolder = img_id / 1000000;
                                    int subFolder = img_id / 1000;
                                    //图片地址Novel/166x235/95/952/952440.jpg
                                    imgUrl = "https://img.novelsite.example/Novel/166x235/" + topFolder + "/" + subFolder + "/" + imgUrl + ".jpg";
                                } catch (Exception e) {
                                    LogUtils.e("计算图片异常url ： " + e + ", ing = " + imgUrl);
                                }
                            }
                            // name and author are also read with getString, so a missing key ends
                            // in the JSONException fallback.
                            name = json.getString("name");
                            author = "作者：" + json.getString("author");
                            // The description is the text after the first "}" in the full content,
                            // so "{...}Nice" gives "Nice". With nothing after it, the JSON text
                            // itself is used.
                            if (contents.length() > jsonend + 1) {
                                description = contents.substring(jsonend + 1, contents.length());
                            } else {
                                description = substrings;
                            }
                            break;
                        //打赏记录
                        case 2:
                            // Type 2 is a tipping record: the image value is appended to a fixed
                            // base address, and the card shows the "nick", "class" and "money"
                            // values.
                            imgUrl = "https://s.novelsite.example/novel/" + imgUrl;
                            name = "铁粉：" + json.getString("nick");
                            author = "称号：" + json.getString("class");
                            String money = json.getString("money");
                            // An empty money value falls back to a fixed default amount instead of
                            // money followed by the text397 suffix.
                            if (TextUtils.isEmpty(money)) {
                                description = "打赏本书" + "100VIP点";
                            } else {
                                description = "打赏本书" + money + AppUtils.getContext().getString(R.string.text397);
                            }
                            break;
                    }
                    // A card needs a non-empty name; types other than 1 and 2 end here and show
                    // the JSON part as HTML text.
                    if (TextUtils.isEmpty(name)) {
                        linearJson.setVisibility(View.GONE);
                        tvComments.setVisibility(View.VISIBLE);
                        tvComments.setText(StringUtils.fromHtml(substrings) + "");
                    } else {
                        try {
                            // A missing "id" leaves the card without a click listener. The card is
                            // still shown.
                            final String bookId = json.getString("id");
                            // This local bookId comes from the JSON and shadows the field; it is
                            // sent with type 2 and in the analytics event.
                            linearJson.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnItemClickListener.onItemClick(commentBean, 2, bookId, poi);
                                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "书籍详情", sourceSubIndex, poi + channelSubIndex, bookId, "", 0, 0, 0);
                                }
                            }));
                        } catch (Exception e) {
                            // Clearing the listener stops a recycled card from opening the
                            // previous comment's book.
                            linearJson.setOnClickListener(null);
                        }
                        // The card and the plain text view are exclusive; each branch shows one
                        // and hides the other.
                        linearJson.setVisibility(View.VISIBLE);
                        tvComments.setVisibility(View.GONE);
                        //加载图片
                        if (types == 1) {
                            // Book covers use the rounded loader; other card types use the plain
                            // cached loader.
                            GlideUtil.loadRoundImage(imgUrl, img);
                        } else {
                            GlideUtil.loadNormalCacheImage(imgUrl, img);
                        }
                        //内容
                        tv1.setText(name);
                        tv2.setText(author);
                        tv3.setText(StringUtils.fromHtml(description) + "");
                    }

                } catch (JSONException e) {
                    // Any parse error falls back to showing the whole decoded content, prefix
                    // included, as plain text.
                    LogUtils.e("解析服务器json出错", e.toString(), contents);
                    e.printStackTrace();
                    linearJson.setVisibility(View.GONE);
                    tvComments.setVisibility(View.VISIBLE);
                    tvComments.setText(StringUtils.fromHtml(contents) + "   ");
                }
            }
        }
        //是否点过赞和踩
        TintUtils.thumbsUp(commentBean.getHv_apply() == 1, tvApplyNum);
        TintUtils.thumbsDown(commentBean.getHv_oppose() == 1, tvCai);

        // The reader's own badge wins over the author badge when both match. authorId may be null,
        // in which case equals is false and only the own-comment check can show a badge.
        if (commentBean.getUserid().equals(encryptId)) {
            tv_byd.setText(AppUtils.getContext().getString(R.string.text10163));
            ViewUtils.visible(tv_byd);
        } else if (commentBean.getUserid().equals(authorId)) {
            tv_byd.setText(AppUtils.getContext().getString(R.string.text10568));
            ViewUtils.visible(tv_byd);
        } else {
            ViewUtils.gone(tv_byd);
        }


    }

    @Override
    public int getItemCount() {
        // Returns the count given with the data, not the list size.
        return count;
    }


    /********
     * 设置View的可见和不可见
     **********/
    public void setVisibility(boolean isShow, View view) {
        // The view's layout params must be RecyclerView.LayoutParams, so it has to be the row's
        // root view; any other view makes this cast fail.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Hidden rows get both GONE and a 0 by 0 size; showing restores wrap-content height and
        // full width.
        if (isShow) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        // setLayoutParams applies the changed size and requests a new layout.
        view.setLayoutParams(params);
    }
}
