/*
 * Binds the current user's comments into a RecyclerView, one item_comments_mine row per
 * CommentBean. onBindViewHolder decodes the Base64 title and content, pulls an optional JSON card
 * out of the content, fills counters and labels, and wires five clickable areas to a tracking
 * event plus a listener supplied by the host. The night-mode flag is read once at construction and
 * reused for every bind until notifyDataSetChanged_sub reads it again. Callers register listeners
 * through the setters before rows can be tapped, and swap data with either the silent or the
 * notifying setter.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TintUtils;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final String source;
    private final String sourceSub;
    /**
     * Backing list read by position in onBindViewHolder and sized in getItemCount, so it must be
     * non-null; the setters and constructor store the caller's reference directly.
     */
    private List<CommentBean> commentBeans;
    private Context context;
    private OnHeadClickListener mOnHeadClickListener;
    private OnNameClickListener onNameClickListener;
    private OnPursueClickListener onPursueClickListener;
    private OnApplyClickListener onApplyClickListener;
    private OnLinClickListener onLinClickListener;
    /**
     * Chooses between day and night colors in every bind; it only changes when
     * notifyDataSetChanged_sub is called.
     */
    private boolean nightMode;


    public MyCommentAdapter(List<CommentBean> commentBeans, Context context, String source, String sourcesub) {
        this.commentBeans = commentBeans;
        this.context = context;
        this.source = source;
        this.sourceSub = sourcesub;
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
        // The field initializer that sets this to null runs before the constructor body, so from
        // here on the builder is non-null and one instance is reused by every bind.
        textBuilder = new StringBuilder();
    }

    /**
     * 设置数据 无通知
     *
     * @param commentBeans
     */
    public void setcommentBeanList(List<CommentBean> commentBeans) {
        // Replaces the list without any notify call, so the caller must notify the adapter itself
        // or the RecyclerView keeps positions and counts from the old list.
        this.commentBeans = commentBeans;
    }

    /**
     * 设置数据 通知
     *
     * @param commentBeans
     */
    public void setCommentBean(List<CommentBean> commentBeans) {
        this.commentBeans = commentBeans;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_comments_mine, parent, false));
    }

    private StringBuilder textBuilder = null;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView ivKongxinyuan = holder.getView(R.id.iv_kongxinyuan);
        TextView line = holder.getView(R.id.view_line);

        ConstraintLayout llComment = holder.getView(R.id.ll_comment);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        TextView tvBookname = holder.getView(R.id.tv_bookname);
        // Text colors are reapplied on every bind, before the null check below, so even a skipped
        // row gets the current day or night colors.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tvBookname);
        TextView tvPursue = holder.getView(R.id.tv_pursue);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvRefine = holder.getView(R.id.tv_refine);
        TextView tvTitle = holder.getView(R.id.tv_title);
        LinearLayout llApplynum = holder.getView(R.id.ll_applynum);
        LinearLayout llCai = holder.getView(R.id.ll_cai);

        LinearLayout linearJson = holder.getView(R.id.linear_json);
        ImageView img = holder.getView(R.id.img);
        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tv1, tv2, tv3);


        TextView tvCai = holder.getView(R.id.tv_cai);
        TextView tvApplynum = holder.getView(R.id.tv_applynum);
        TextView tvFlowerReply = holder.getView(R.id.tv_floor_reply);
        TextView tvUpdate = holder.getView(R.id.tv_update);
        TextView tvReplynum = holder.getView(R.id.tv_replynum);
        TextView tvIpLocation = holder.getView(R.id.tv_ip_location);
        NightModeResource.getInstance().setTextColor(nightMode
                , R.color.color_999999, R.color.night_coloe_4,
                tvFlowerReply,
                tvUpdate,
                tvIpLocation,
                tvReplynum,
                tvApplynum,
                tvCai);

        // A null entry returns early, leaving that recycled row with the texts and visibilities of
        // whatever it showed last.
        final CommentBean commentBean = commentBeans.get(position);
        if (commentBean == null) {
            return;
        }
        GlideUtil.loadCirclePicByComment(commentBean.getPhoto(), ivPhoto);
        tvBookname.setText(Base64Utils.getFromBASE64(commentBean.getObjectName()));
        String pursueReplys = commentBean.getPursueReplys();
        // The new-followers badge shows only for a non-empty count other than "0"; for example "5"
        // puts 5 into the message, while "0" or an empty value hides it.
        if (!"0".equals(pursueReplys) && !StringUtils.isEmpty(pursueReplys)) {
            tvPursue.setVisibility(View.VISIBLE);
            tvPursue.setText("有" + pursueReplys + "条新粉>>");
        } else {
            tvPursue.setVisibility(View.GONE);
        }
        // Clears the shared builder so text from the previously bound row does not carry over; the
        // decoded title and then the content are appended to it.
        if (textBuilder != null) {
            textBuilder.setLength(0);
        }

        String titleDeBase64 = Base64Utils.getFromBASE64(commentBean.getTitle());

        if (!StringUtils.isEmpty(titleDeBase64)) {
            String csTitle = StringUtils.fromHtml(titleDeBase64).toString();
            if (textBuilder != null) {
                textBuilder.append(csTitle);
            }
        }
        String contentDeBase64 = Base64Utils.getFromBASE64(commentBean.getContent());
        if (!StringUtils.isEmpty(contentDeBase64)) {
            // Detects an embedded JSON card. The first "}" must be past index 0 and a "{" must
            // exist. The object text runs from the first "{" to the end of the string. For
            // example, in "{...}Nice read" the text handed to the parser is the whole string.
            int endIndex = contentDeBase64.indexOf("}");
            int startIndex = contentDeBase64.indexOf("{");
            if (endIndex > 0 && startIndex >= 0) {
                String ext = contentDeBase64.substring(startIndex, contentDeBase64.length());

                try {
                    int couponType = 0;
                    String name = "";
                    String author = "";
                    String content = "";
                    JSONObject jsonObject = new JSONObject(ext);

                    // getString throws for a missing key, so "t", "img" and the keys read in each
                    // case are required. A miss jumps to the catch, which hides the card and shows
                    // the decoded content as text.
                    String type = jsonObject.getString("t");
                    String imageText = jsonObject.getString("img");
                    String imgg = CommonUtils.imgReplaceImg(imageText);
                    if (!TextUtils.isEmpty(type)) {
                        // An empty "t" leaves couponType at 0, which takes the default branch.
                        couponType = StringUtils.string2int(type);
                    }
                    switch (couponType) {

                        // Type 1 is a book card whose image value is a numeric id.
                        case 1: {
                            if (!TextUtils.isEmpty(imgg)) {
                                try {
                                    // Builds a sized cover URL from the id by integer division:
                                    // for "12345678" the two folder segments are 12 and 12345,
                                    // followed by the id and .jpg. If the conversion throws, imgg
                                    // keeps its earlier value.
                                    int noBookid = StringUtils.string2int(imgg);
                                    String hdBigImgg = "https://img.solvovex.com/Novel/166x235/"
                                            + noBookid / 1000000 + "/" + noBookid / 1000 + "/"
                                            + imgg + ".jpg";
                                    imgg = hdBigImgg;
                                } catch (Exception e) {
                                    LogUtils.e("计算图片异常url ： " + e + ", ing = " + imgg);
                                }
                            }
                            name = jsonObject.getString("name");
                            author = "作者：" + jsonObject.getString("author");
                            // Text after the first "}" becomes the card's description. If "}" is
                            // the last character, the whole JSON text is used instead. For
                            // example, "{...}Nice read" gives "Nice read".
                            if (contentDeBase64.length() > endIndex + 1) {
                                content = contentDeBase64.substring(endIndex + 1, contentDeBase64.length());
                            } else {
                                content = ext;
                            }
                        }
                        break;
                        // Type 2 is a reward card: the image path is appended to a fixed base, and
                        // the name and label lines come from "nick" and "class".
                        case 2:
                            imgg = "https://s.solvovex.com/novel/" + imgg;
                            name = "铁粉：" + jsonObject.getString("nick");
                            author = "称号：" + jsonObject.getString("class");
                            String money = jsonObject.getString("money");
                            // An empty "money" uses a fixed default line; otherwise the amount is
                            // placed between a fixed prefix and the text397 resource.
                            if (TextUtils.isEmpty(money)) {
                                money = "打赏本书100VIP点";
                            } else {
                                money = "打赏本书" + money + AppUtils.getContext().getString(R.string.text397);
                            }
                            content = money;
                            break;

                        // Unknown types leave name empty, so the check below hides the card and
                        // shows the JSON text as plain text.
                        default:
                            content = ext;
                            break;
                    }
                    // An empty name means no card, whatever the type, and the JSON text is
                    // appended to the title instead.
                    if (TextUtils.isEmpty(name)) {
                        linearJson.setVisibility(View.GONE);
                        String csContentDeBase64 = StringUtils.fromHtml(ext).toString();
                        if (textBuilder != null) {
                            textBuilder.append(csContentDeBase64);
                        }
                    } else {
                        linearJson.setVisibility(View.VISIBLE);
                        // Book covers load with rounded corners; other card images go through the
                        // normal cached loader.
                        if (couponType == 1) {
                            GlideUtil.loadRoundImage(imgg, img);
                        } else {
                            GlideUtil.loadNormalCacheImage(imgg, img);
                        }
                        tv1.setText(name);
                        tv2.setText(author);
                        tv3.setText("" + StringUtils.fromHtml(content));
                    }

                } catch (JSONException e) {
                    // On a parse failure or a missing required key, the card is hidden and the
                    // entire decoded content, including any leading text before "{", is shown as
                    // plain text.
                    LogUtils.e("解析服务器json出错", e.toString(), contentDeBase64);
                    e.printStackTrace();
                    linearJson.setVisibility(View.GONE);
                    if (textBuilder != null) {
                        textBuilder.append(StringUtils.fromHtml(contentDeBase64).toString());
                    }
                }
            } else {
                // Content without the brace markers is shown only as plain text below the title.
                linearJson.setVisibility(View.GONE);
                String csContentDeBase64 = StringUtils.fromHtml(contentDeBase64).toString();
                if (textBuilder != null) {
                    textBuilder.append(csContentDeBase64);
                }
            }
        } else {
            // Empty content hides the card; only the title, if any, fills the text view.
            linearJson.setVisibility(View.GONE);
        }
        // A single space is set rather than empty text when both title and content produced
        // nothing.
        if (textBuilder != null) {
            if (textBuilder.length() > 0) {
                tvTitle.setText(textBuilder);
            } else {
                tvTitle.setText(" ");
            }
        } else {
            tvTitle.setText(" ");
        }


        String refine = commentBean.getRefine();

        // The featured badge shows only for exactly "1".
        if ("1".equals(refine)) {
            tvRefine.setVisibility(View.VISIBLE);
        } else {
            tvRefine.setVisibility(View.GONE);
        }
        String tvTypeStr = commentBean.getType();
        // Type "4" maps to text10279 and "1" to text10285; "3" and every other value, including
        // null, map to text10284.
        tvType.setText("4".equals(tvTypeStr) ? context.getString(R.string.text10279) : "3".equals(tvTypeStr) ? context.getString(R.string.text10284) : "1".equals(tvTypeStr) ? context.getString(R.string.text10285) : context.getString(R.string.text10284));
        String orderBys = commentBean.getOrderby();
        // The floor label shows only for a non-empty value other than "0", followed by the
        // text10283 resource.
        if (!"0".equals(orderBys) && !StringUtils.isEmpty(orderBys)) {
            tvFlowerReply.setVisibility(View.VISIBLE);
            tvFlowerReply.setText(orderBys + context.getString(R.string.text10283));
        } else {
            tvFlowerReply.setVisibility(View.GONE);
        }
        tvUpdate.setText(StringUtils.fromHtml(commentBean.getUpdate()));
        String addip = commentBean.getAddsip();

        tvIpLocation.setText(CommonUtils.getAddsIp(addip));

        String replynum = commentBean.getReply_num();
        // Type "4" rows show a fixed reply label regardless of the count; otherwise "0" becomes a
        // placeholder text and any other value is shown as it is.
        if ("4".equals(tvTypeStr)) {
            tvReplynum.setText(context.getString(R.string.text10191));
        } else {
            if ("0".equals(replynum)) {
                tvReplynum.setText(context.getString(R.string.text20119));
            } else {
                tvReplynum.setText(replynum);
            }
        }
        // Type "4" rows hide both the like and the dislike areas.
        if ("4".equals(tvTypeStr)) {
            llApplynum.setVisibility(View.GONE);
            llCai.setVisibility(View.GONE);
        } else {
            llApplynum.setVisibility(View.VISIBLE);
            llCai.setVisibility(View.VISIBLE);
        }

        String applynum = commentBean.getApply_num();
        // Only "0" is replaced by a placeholder; any other value, including empty, is shown as it
        // is.
        if ("0".equals(applynum)) {
            tvApplynum.setText(context.getString(R.string.text10149));
        } else {
            tvApplynum.setText(applynum);
        }

        int caiNum = commentBean.getOppose_num();
        // The dislike count is an int, so zero and negative values both show the placeholder text.
        if (caiNum <= 0) {
            tvCai.setText(context.getString(R.string.text10560));
        } else {
            tvCai.setText("" + caiNum);
        }

        // Each click handler is wrapped in HookDoubleClick, logs a tracking event with the 1-based
        // row (position + 1), then calls its listener, which must be set beforehand because it is
        // invoked without a check.
        ivPhoto.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("通知", "我的书评", "头像", 200, position + 1, "", "", 0, 0, 0);
                mOnHeadClickListener.onHeadClick(commentBean);
            }
        }));

        tvBookname.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Object type 13 logs an author-page event, type 3 a book-detail event with the
                // object SN and kind 1, and anything else an album event with kind 2.
                int objectType = StringUtils.string2int(commentBean.getObjectType());
                if (objectType == 13) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("通知", "我的书评", "作者首页", 200, (position + 1), "", "", 0, 0, 0);
                } else if (objectType == 3) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("通知", "我的书评", "书籍详情", 200, (position + 1), commentBean.getObjectSN(), "", 1, 0, 0);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("通知", "我的书评", "专辑详情", 200, (position + 1), commentBean.getObjectSN(), "", 2, 0, 0);
                }
                onNameClickListener.onNameClick(commentBean);
            }
        }));


        llApplynum.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("通知", "我的书评", "点赞", 200, (position + 1), "", "", 0, 0, 0);
                // The third argument tells the listener which action was tapped: 4 here for like,
                // 6 in the dislike handler.
                onApplyClickListener.onApplyClick(commentBean, position, 4);
            }
        }));

        llCai.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("通知", "我的书评", "踩", 200, (position + 1), "", "", 0, 0, 0);
                onApplyClickListener.onApplyClick(commentBean, position, 6);
            }
        }));

        llComment.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("通知", "我的书评", "讨论区", 200, (position + 1), "", "", 0, 0, 0);
                onLinClickListener.OnLinClick(commentBean);
            }
        }));

        // A value of 1 marks that the user has already liked or disliked, and the counter is
        // tinted to match.
        TintUtils.thumbsUp(commentBean.getHv_apply() == 1, tvApplynum);
        TintUtils.thumbsDown(commentBean.getHv_oppose() == 1, tvCai);

        // Backgrounds and the title color are applied at the end of every bind, so recycled rows
        // follow the current mode.
        NightModeResource.getInstance().setBackgroundColor(this.nightMode, R.color.white, R.color.color_1c1c1c, llComment);
        NightModeResource.getInstance().setBackgroundColor(this.nightMode, R.color.color_f3f5f5, R.color.color_0e0e0e, line);
        NightModeResource.getInstance().setTextColor(this.nightMode, R.color.color_333333, R.color.night_coloe_1, tvTitle);
        NightModeResource.getInstance().setBackgroundResource(this.nightMode, R.mipmap.kongxinyuan_ffffff, R.mipmap.kongxinyuan_1c1c1c, ivKongxinyuan);

    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, so the constructor and setters must receive a non-null list.
        return commentBeans.size();
    }

    public interface OnHeadClickListener {
        void onHeadClick(CommentBean commentBean);
    }

    public void setOnHeadClickListener(OnHeadClickListener mOnHeadClickListener) {
        this.mOnHeadClickListener = mOnHeadClickListener;
    }

    public interface OnNameClickListener {
        void onNameClick(CommentBean commentBean);
    }

    public void setOnNameClickListener(OnNameClickListener onNameClickListener) {
        this.onNameClickListener = onNameClickListener;
    }

    public interface OnPursueClickListener {
        void onPursueClick(CommentBean commentBean);
    }

    public void setOnPursueClickListener(OnPursueClickListener onPursueClickListener) {
        this.onPursueClickListener = onPursueClickListener;
    }

    public interface OnApplyClickListener {
        void onApplyClick(CommentBean commentBean, int position, int apply_oppose);
    }

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener) {
        this.onApplyClickListener = onApplyClickListener;
    }

    public interface OnLinClickListener {
        void OnLinClick(CommentBean commentBean);
    }

    public void setOnLinClickListener(OnLinClickListener onLinClickListener) {
        this.onLinClickListener = onLinClickListener;
    }

    /**
     * Rereads the night-mode setting and rebinds every row, which is how the list switches colors
     * after the mode changes.
     */
    public void notifyDataSetChanged_sub() {
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }
}
