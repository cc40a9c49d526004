/*
 * Shows excerpt comments from a list of CommentBean as RecyclerView rows, each inflated from
 * item_comment_two. Each row is paired with a chapter, found by the comment's node id in a
 * separate chapter map. setExcerptDiscussBeans supplies the comments and setChapterMap supplies
 * the chapters; both redraw every row, so rows show chapter names only once both have been given.
 * The nightMode flag is set in the constructor or by setNihtMode, and it picks day or night colors
 * for each row at bind time. Taps on a row's reply area go to the OnItemNewsClickListener set
 * through setmOnItemSubscriptionClickListener.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书摘评论
 */

public class ExcerptDiscussAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Holds the list reference passed to setExcerptDiscussBeans, not a copy of it; getItemCount
     * treats a null list as zero rows.
     */
    List<CommentBean> beans = new ArrayList<>();

    /**
     * Chapter lookup keyed by the comment's node id. setChapterMap copies entries into this map
     * rather than keeping the caller's map.
     */
    ArrayMap<Integer, BookChapterDto> chapterMap = new ArrayMap<>();
    Context mContext;
    Resources resources;
    private OnItemNewsClickListener mOnItemNewsClickListener;
    private boolean nightMode;

    public ExcerptDiscussAdapter(Context mContext,boolean nightMode) {
        this.mContext = mContext;
        resources = AppUtils.getContext().getResources();
        this.nightMode =nightMode;
    }

    public void setExcerptDiscussBeans(List<CommentBean> beans) {
        if (this.beans == null) {
            this.beans = new ArrayList<>();
        }
        // The new list replaces the old one wholesale, and a null here makes getItemCount return
        // 0.
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setChapterMap(ArrayMap<Integer, BookChapterDto> chapterMap) {
        // Clearing before putAll drops chapters missing from the new map, so a node id that is no
        // longer supplied loses its name on the next bind.
        this.chapterMap.clear();
        this.chapterMap.putAll(chapterMap);
        notifyDataSetChanged();
    }

    public void setNihtMode(boolean nightMode) {
        this.nightMode =nightMode;
        notifyDataSetChanged();
    }

    public void setmOnItemSubscriptionClickListener(OnItemNewsClickListener onItemClickListener) {
        this.mOnItemNewsClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. It is inflated against parent
        // without attaching, so RecyclerView can add it itself.
        return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_comment_two, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final CommentBean commentBean = beans.get(position);
        // The position is captured at bind time. Each bind installs fresh listeners on
        // mLineReplyOne, so the listener is always given the position from the row's latest bind.
        final int pos = position;
        LinearLayout llReplyBase = holder.getView(R.id.ll_reply_base);
        LinearLayout mLineChapterInfo = holder.getView(R.id.linear_ChapterInfo);
        TextView mTvLine = holder.getView(R.id.tv_line);
        LinearLayout mLineReplyOne = holder.getView(R.id.ll_reply1);//一级回复
        ImageView imageView = holder.getView(R.id.iv_photo);
        TextView userNickName = holder.getView(R.id.tv_nname);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, userNickName);

        // commentsTitle 为摘录评论的内容
        TextView commentsTitle = holder.getView(R.id.comments_title);
        TextView tv_vipinfo = holder.getView(R.id.tv_vipinfo);
        TextView tv_update = holder.getView(R.id.tv_update);
        TextView mTvChapterName = holder.getView(R.id.tv_chapter_name);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, commentsTitle, mTvChapterName);
        final TextView tv_chapter_excerpt = holder.getView(R.id.tv_chapter_excerpt);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_3, tv_chapter_excerpt);
        TextView floor_reply = holder.getView(R.id.floor_reply);
        TextView mTvIpLocation = holder.getView(R.id.tv_ip_location);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, mTvIpLocation, tv_update);
        // Backgrounds are set on every bind, so recycled rows follow the current nightMode instead
        // of the mode in force when they were last bound.
        llReplyBase.setBackgroundColor(getBigBgColor());
        mLineChapterInfo.setBackgroundColor(getSmalloBgColor());
        mTvLine.setBackgroundColor(getSmalloBgColor());
        mTvIpLocation.setText(CommonUtils.getAddsIp(commentBean.getAddsip()));


        // floor_reply is hidden on every row of this list.
        floor_reply.setVisibility(View.GONE);
        GlideUtil.loadRoundImage3(commentBean.getPhoto(), imageView, 50, R.mipmap.comment_defaultimage);//头像

        userNickName.setText(Base64Utils.getFromBASE64(commentBean.getN_name()));//昵称

        userNickName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }));

        commentsTitle.setText(StringUtils.fromHtml(Base64Utils.getFromBASE64(commentBean.getContent())));//评论内容

        tv_vipinfo.setText(commentBean.getVipinfo());//VIP信息
        Spanned spanned = StringUtils.fromHtml(Base64Utils.getFromBASE64(commentBean.getUpdate()));//更新时间
        // The update text is cut at its last colon. For example, "08:15:42" has its last colon at
        // index 5, so it shows "08:15". The cut path sets a plain String, which drops any HTML
        // styling.
        int lastIndex = spanned.toString().lastIndexOf(":");

        // Using > 0 instead of >= 0 means that both no colon (-1) and a colon at index 0 leave the
        // styled Spanned as it is.
        if (lastIndex > 0) {
            tv_update.setText(spanned.toString().substring(0, lastIndex));
        } else {
            tv_update.setText(spanned);
        }

        String title = Base64Utils.getFromBASE64(commentBean.getTitle());//章节摘要
        // These two replace calls strip a fixed leading wrapper, including its two full-width
        // spaces, and a fixed trailing wrapper, leaving the quoted passage. Text without them
        // passes through unchanged.
        title = title.replace("　　关于\"", "");
        title = title.replace("...\"段落点评。", "");
        tv_chapter_excerpt.setText(title);

        // When the node id has a chapter, the listener receives the bean. Otherwise it receives
        // null in place of the bean. Both cases pass the excerpt text as displayed after
        // stripping.
        if (this.chapterMap.containsKey(commentBean.getNodeid())) {
            mTvChapterName.setText(Base64Utils.getFromBASE64(this.chapterMap.get(commentBean.getNodeid()).getName()));//章节名

            mLineReplyOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click within 1000 ms of an earlier one, as judged by
                    // ViewUtils.isDoubleTimeClickLone, is dropped.
                    if (ViewUtils.isDoubleTimeClickLone(1000)) {
                        return;
                    }
                    mOnItemNewsClickListener.onItemClick(commentBean, pos, tv_chapter_excerpt.getText().toString());
                }
            });
        } else {
            // The name is cleared here because a recycled row could still show its previous
            // comment's chapter.
            mTvChapterName.setText("");
            mLineReplyOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isDoubleTimeClickLone(1000)) {
                        return;
                    }
                    mOnItemNewsClickListener.onItemClick(null, pos, tv_chapter_excerpt.getText().toString());
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Receives the comment, or null when its node id is not in chapterMap, together with the
     * bind-time position and the excerpt text currently shown.
     */
    public interface OnItemNewsClickListener {
        void onItemClick(CommentBean bean, int position, String chapter_excerpt);
    }

    /**
     * Returns color_666666 in night mode and color_999999 otherwise.
     */
    public int getTextColor666666() {
        return nightMode ? ContextCompat.getColor(mContext, R.color.color_666666) : ContextCompat.getColor(mContext, R.color.color_999999);
    }

    /**
     * Returns color_898989 in night mode and color_999999 otherwise.
     */
    public int getTextColor898989() {
        return nightMode ? ContextCompat.getColor(mContext, R.color.color_898989) : ContextCompat.getColor(mContext, R.color.color_999999);
    }

    //背景
    public int getBigBgColor() {
        return nightMode ? ContextCompat.getColor(mContext, R.color.color_131313) : ContextCompat.getColor(mContext, R.color.white);
    }

    /**
     * Used for the chapter info block and the tv_line divider, while getBigBgColor fills the whole
     * reply area.
     */
    public int getSmalloBgColor() {
        return nightMode ? ContextCompat.getColor(mContext, R.color.color_1d1d1d) : ContextCompat.getColor(mContext, R.color.color_f6f6f6);
    }
}
