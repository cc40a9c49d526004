/*
 * Shows a list of comment replies, one CommentBean per row, taken from the list handed in through
 * setCommentTotalBean; getItemCount reports no rows until that call. Each bind decodes the Base64
 * nickname, update time, title and content. Content holding a JSON object becomes a book card or a
 * reward card in place of plain text. When the CommentTotalBean's hidenew is 1, rows updated less
 * than about six minutes ago are collapsed through setVisibility. Taps on the nickname open the
 * person's home page, taps on the avatar go to OnHeadClickListener, and taps on the reply count go
 * either to OnCommentItemClickListener or to login when no user name is stored.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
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
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.SplashLoginActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnCommentItemClickListener mOnCommentItemClickListener;
    private OnHeadClickListener mOnHeadClickListener;
    /**
     * Read again on every bind for its hidenew value, so it must be non-null once a list has been
     * set.
     */
    private CommentTotalBean commentTotalBean;
    private List<CommentBean> allCommentBeanList;
    private Context mContext;
    /**
     * Overwritten for each row during binding, so it only holds the value for the row most
     * recently bound.
     */
    private int hidenew;
    private String bookId;
    /**
     * Not interpreted here; it is handed back unchanged to onItemClick.
     */
    int infotype;
    private String authorId;
    private boolean nightMode;
    /**
     * Read once in the constructor and compared with each comment's user id to pick the
     * own-comment badge.
     */
    private String encryptId;

    public void setOnHeadClickListener(OnHeadClickListener mOnHeadClickListener) {
        this.mOnHeadClickListener = mOnHeadClickListener;
    }

    public void nightModeChange(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    public interface OnCommentItemClickListener {
        void onItemClick(CommentBean bean, int infotype);
    }

    public interface OnHeadClickListener {
        void onHeadClick(CommentBean bean);
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener mOnCommentItemClickListener) {
        this.mOnCommentItemClickListener = mOnCommentItemClickListener;
    }

    public CommentThreeAdapter(Context mContext, int infotype, String authorId) {
        this.mContext = mContext;
        this.infotype = infotype;
        this.authorId = authorId;
        // The starting nightMode comes from ReadSettingManager rather than from a constructor
        // argument.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        encryptId = SPUtils.getInstance().getString("encryptid", "default");

    }

    /**
     * Stores the caller's list reference without copying it, so changes the caller later makes to
     * that list appear on the next rebind. Calling getHidenew here means a null commentTotalBean
     * fails at once.
     */
    public void setCommentTotalBean(CommentTotalBean commentTotalBean, List<CommentBean> allCommentBeanList, String bookId) {
        this.commentTotalBean = commentTotalBean;
        this.allCommentBeanList = allCommentBeanList;
        this.bookId = bookId;
        hidenew = commentTotalBean.getHidenew();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row shares one layout; the holder only wraps the view, and
        // all child views are looked up in onBindViewHolder.
        return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_comment_three_more, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView ivBg = holder.itemView.findViewById(R.id.iv_kongxinyuan_bg);
        TextView line = holder.itemView.findViewById(R.id.view_line);
        ConstraintLayout llComment = holder.itemView.findViewById(R.id.ll_comment);
        ImageView ivPhoto = holder.itemView.findViewById(R.id.iv_photo);
        TextView tvNname = holder.itemView.findViewById(R.id.tv_nname);

        TextView tvByd = holder.itemView.findViewById(R.id.tv_byd);
        TextView commentsTitle = holder.itemView.findViewById(R.id.comments_title);
        TextView tvComments = holder.itemView.findViewById(R.id.tv_comments);
        TextView tvVipInfo = holder.itemView.findViewById(R.id.tv_vipinfo);

        LinearLayout linearJson = holder.itemView.findViewById(R.id.linear_json);
        ImageView ivImg = holder.itemView.findViewById(R.id.img);
        TextView tvName = holder.itemView.findViewById(R.id.tv1);
        TextView tvAuthor = holder.itemView.findViewById(R.id.tv2);
        TextView tvReward = holder.itemView.findViewById(R.id.tv3);

        TextView tvFloorReply = holder.itemView.findViewById(R.id.tv_floor_reply);
        TextView tvUpdate = holder.itemView.findViewById(R.id.tv_update);
        TextView tvReplynum = holder.itemView.findViewById(R.id.tv_replynum);
        TextView tvIpLocation = holder.itemView.findViewById(R.id.tv_ip_location);

        // position indexes straight into the same list that getItemCount measures.
        final CommentBean commentBean = allCommentBeanList.get(position);

        //解析楼层数字
        String orderby = commentBean.getOrderby();
        // The floor label shows only for a non-empty orderby other than "0"; for example "12"
        // shows 12 followed by the suffix string resource.
        if (!TextUtils.isEmpty(orderby) && !"0".equals(orderby)) {
            tvFloorReply.setText(orderby + AppUtils.getContext().getString(R.string.text10283));
            tvFloorReply.setVisibility(View.VISIBLE);
        } else {
            tvFloorReply.setVisibility(View.GONE);
        }


        //头像
        GlideUtil.loadCirclePicByComment(commentBean.getPhoto(), ivPhoto);
        //昵称
        final String nName = Base64Utils.getFromBASE64(commentBean.getN_name());
        tvNname.setText(StringUtils.getNname(nName, 8));
        tvNname.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nicknames equal to either of these two string resources make the tap do nothing.
                // For any other name the home page opens only when a network connection exists;
                // otherwise a toast is shown.
                if (!AppUtils.getContext().getString(R.string.read_end_button_000).equals(nName) && !AppUtils.getContext().getString(R.string.text1923).equals(nName)) {
                    String userid = commentBean.getUserid();
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    // position is captured at bind time, so position + 1 reports the first row as
                    // 1.
                    SolvovexBookApplication.getInstance().fluxSolvovex("回复书评", "用户昵称", "用户首页", 200, position + 1, "", "", 0, 0, 0);
                    PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), userid, "评论列表");
                }
            }
        }));

        //VIP信息
        tvVipInfo.setText(commentBean.getVipinfo());
        //更新信息
        String update = commentBean.getUpdate();
        // The decoded update string is used both for display and for the age check below.
        String replace = Base64Utils.getFromBASE64(update);
        Spanned span = StringUtils.fromHtml(replace);
        tvUpdate.setText(span);

        //IP位置
        tvIpLocation.setText(CommonUtils.getAddsIp(commentBean.getAddsip()));

        //新评论状态是否显示
        if (position == 0 && allCommentBeanList.size() > 1) {//第一个始终显示
            // Row 0 is never collapsed when the list has more than one entry; a single-entry list
            // follows hidenew like any other row.
            hidenew = 0;
        } else {
            hidenew = commentTotalBean.getHidenew();
        }
        // A value without "style=" is parsed as a timestamp and compared with now. A value with it
        // is taken as a relative phrase and checked as text by isWithinFiveMinutes.
        if (hidenew == 1) {
            if (TextUtils.isEmpty(replace) || !replace.contains("style=")) {
                String nowString = TimeUtils.getNowString();
                String s;
                // A 10-character value is treated as a date only and padded with a time of day and
                // milliseconds. Any other value, such as one already carrying hours, minutes and
                // seconds, only gets ".000" appended.
                if (!TextUtils.isEmpty(replace) && replace.length() == 10) {
                    s = replace + " 01:01:01.000";
                } else {
                    s = replace + ".000";
                }
                // 以分钟为单位
                long timeSpan = TimeUtils.getTimeSpan(nowString, s, 60000);
                // Spans below 6 collapse the row: 5 hides it, while 6 or more shows it.
                if (timeSpan < 6) {
                    setVisibility(false, llComment);
                } else {
                    setVisibility(true, llComment);
                }
            } else {//"刚刚、1分钟、2分钟、3分钟、4分钟、5分钟"
                String string = span.toString();
                if (StringUtils.isWithinFiveMinutes(string)) {
                    setVisibility(false, llComment);
                } else {
                    setVisibility(true, llComment);
                }
            }

        } else {
            setVisibility(true, llComment);
        }


        //回复数量
        int replyNum = StringUtils.string2int(commentBean.getReply_num());
        // Only row 0 shows its numeric reply count. Every other row, and row 0 when it has no
        // replies, shows the fixed string resource.
        if (position == 0 && replyNum > 0) {
            tvReplynum.setText(replyNum + "");
        } else {
            tvReplynum.setText(mContext.getString(R.string.text20119));
        }

        //头像点击
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("回复书评", "头像", "头像", 200, position + 1, "", "", 0, 0, 0);
                mOnHeadClickListener.onHeadClick(commentBean);
            }
        });
        //回复按钮
        tvReplynum.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty stored user name, the tap opens the login screen and the reply
                // listener is not called.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("回复书评", "回复", "回复", 200, position + 1, "", "", 0, 0, 0);
                    if (mOnCommentItemClickListener != null) {
                        mOnCommentItemClickListener.onItemClick(commentBean, infotype);
                    }
                }
            }
        }));
        String titles = commentBean.getTitle();
        //评论标题
        String title = Base64Utils.getFromBASE64(titles);
        if (!TextUtils.isEmpty(title)) {
            commentsTitle.setVisibility(View.VISIBLE);
            commentsTitle.setText(StringUtils.fromHtml(title));
        } else {
            commentsTitle.setVisibility(View.GONE);
        }
        //评论内容
        String contents = commentBean.getContent();
        String content = Base64Utils.getFromBASE64(contents);
        // The plain-text branch still hides the card explicitly, so a recycled row does not keep
        // showing a card.
        if (TextUtils.isEmpty(content)) {
            linearJson.setVisibility(View.GONE);
            tvComments.setVisibility(View.VISIBLE);
            tvComments.setText(StringUtils.fromHtml(content) + "   ");
        } else {
            // Card parsing runs only when a "}" appears after the first character and a "{"
            // appears somewhere. The object is then cut from the first "{" to the end of the
            // content.
            int index = content.indexOf("}");
            int json = content.indexOf("{");
            if (index > 0 && json >= 0) {
                String substring = content.substring(json, content.length());
                try {
                    JSONObject object = new JSONObject(substring);
                    // getString throws JSONException when a key is missing; the catch below then
                    // shows the whole content as plain text.
                    String t = object.getString("t");
                    String imgUrl = object.getString("img");
                    //对服务器下发的图片地址做处理
                    imgUrl = CommonUtils.imgReplaceImg(imgUrl);
                    int tt = 0;
                    if (!TextUtils.isEmpty(t)) {
                        tt = StringUtils.string2int(t);
                    }
                    String name = "";
                    String author = "";
                    String rewardd = "";
                    // t of 1 builds a book card and 2 a reward card. Any other value, including a
                    // missing or zero t, leaves name empty, so the text is shown as plain comment
                    // text.
                    switch (tt) {
                        case 1://书籍类型
                            if (!TextUtils.isEmpty(imgUrl)) {
                                try {
                                    //重新计算图片地址
                                    int imgUrlId = StringUtils.string2int(imgUrl);
                                    // Integer division splits the id into two folder parts:
                                    // 1234567 gives 1 and 1234, followed by the original imgUrl
                                    // string and a .jpg suffix.
                                    imgUrl = "https://img.novelsite.example/Novel/166x235/" + imgUrlId / 1000000 + "/" + imgUrlId / 1000 + "/" + imgUrl + ".jpg";
                                } catch (Exception e) {
                                    LogUtils.e("计算图片异常url ： " + e + ", ing = " + imgUrl);
                                }
                            }
                            name = object.getString("name");
                            author = "作者：" + object.getString("author");
                            if (content.length() > index + 1) {
                                // The reward line is whatever follows the first "}". When "}" is
                                // the last character, the JSON text itself is used instead.
                                rewardd = content.substring(index + 1, content.length());
                            } else {
                                rewardd = substring;
                            }
                            break;
                        case 2://打赏类型
                            imgUrl = "https://s.novelsite.example/novel/" + imgUrl;
                            name = "铁粉：" + object.getString("nick");
                            author = "称号：" + object.getString("class");
                            String money = object.getString("money");
                            if (TextUtils.isEmpty(money)) {
                                // An empty money value falls back to a fixed text with an amount
                                // of 100; otherwise the amount is followed by a unit string
                                // resource.
                                rewardd = "打赏本书100VIP点";
                            } else {
                                rewardd = "打赏本书" + money + AppUtils.getContext().getString(R.string.text397);
                            }
                            break;
                    }
                    if (TextUtils.isEmpty(name)) {
                        linearJson.setVisibility(View.GONE);
                        tvComments.setVisibility(View.VISIBLE);
                        tvComments.setText("" + StringUtils.fromHtml(substring));
                    } else {
                        linearJson.setVisibility(View.VISIBLE);
                        tvComments.setVisibility(View.GONE);
                        // Book covers load as rounded images; the reward card image loads through
                        // the normal cached loader.
                        if (tt == 1) {
                            //书籍
                            GlideUtil.loadRoundImage(imgUrl, ivImg);
                        } else {
                            //铁粉
                            GlideUtil.loadNormalCacheImage(imgUrl, ivImg);
                        }
                        tvName.setText(name);
                        tvAuthor.setText(author);
                        tvReward.setText(StringUtils.fromHtml(rewardd) + "");
                    }
                } catch (JSONException e) {
                    LogUtils.e("解析服务器json出错", e.toString(), content);
                    e.printStackTrace();
                    linearJson.setVisibility(View.GONE);
                    tvComments.setVisibility(View.VISIBLE);
                    tvComments.setText(StringUtils.fromHtml(content) + "   ");
                }
            } else {
                linearJson.setVisibility(View.GONE);
                tvComments.setVisibility(View.VISIBLE);
                tvComments.setText(StringUtils.fromHtml(content) + "   ");
            }

        }
        //本人及作者标记
        if (commentBean.getUserid().equals(encryptId)) {
            // The own-comment badge wins over the author badge when a user id matches both; a row
            // matching neither hides the badge, so recycled rows do not keep an old one.
            tvByd.setText(AppUtils.getContext().getString(R.string.text10163));
            ViewUtils.visible(tvByd);
        } else if (commentBean.getUserid().equals(authorId)) {
            tvByd.setText(AppUtils.getContext().getString(R.string.text10568));
            ViewUtils.visible(tvByd);
        } else {
            ViewUtils.gone(tvByd);
        }
        //英文版不显示标记、VIP信息、楼层和IP位置
        if (AppUtils.isEnglish()) {
            // The reply icon is also tinted in this branch; in other languages its tint is left as
            // the layout defines it.
            ViewUtils.gone(tvByd, tvVipInfo, tvFloorReply, tvIpLocation);
            ViewUtils.setImageTintList(R.color.color_6c6d78, holder.itemView.findViewById(R.id.img_replynum));
        }
    }


    @Override
    public int getItemCount() {
        List<CommentBean> allCommentBeanList = this.allCommentBeanList;
        // A null list, before setCommentTotalBean is called, counts as zero rows.
        return allCommentBeanList == null ? 0 : allCommentBeanList.size();
    }

    public void setVisibility(boolean isShow, View recyclerViewItemView) {
        // In a debug build every row is forced visible, so the hidenew collapse never applies
        // there.
        if (AppUtils.isApkInDebug()) {
            isShow = true;
        }
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) recyclerViewItemView.getLayoutParams();
        if (isShow) {
            param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerViewItemView.setVisibility(View.VISIBLE);
        } else {
            // GONE on its own would keep the layout params unchanged, so height and width are also
            // zeroed; showing restores wrap-content height and match-parent width.
            recyclerViewItemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        // Passing the modified params back makes the view lay itself out again at the new size.
        recyclerViewItemView.setLayoutParams(param);
    }
}
