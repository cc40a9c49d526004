/*
 * Turns each CommentBean topic into a list row. It decodes the Base64 title, content and update
 * text, and it shows or hides the rank badge, follow button, book cover, author tag and stats
 * line. The constructor flags stay fixed for the adapter's life and pick which optional parts
 * appear. nightMode is read at construction and again in setNightMode, which rebinds every row so
 * the colour calls pick up the new value. Taps on the follow button are only registered here,
 * through addOnClickListener, so the adapter's owner must handle them through the library's
 * child-click callback.
 */
package com.velbevo.book.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

public class TopicSquareAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * 是否显示关注按钮
     */
    private final boolean showFollowBtn;
    /**
     * When true, the small cover area is shown and filled from the item's cover, or from a bundled
     * image for the special index id.
     */
    private final boolean showBookPic;
    /**
     * Enables rank badges, which appear only on the first three adapter positions.
     */
    private boolean showIvIndex;
    private final Context context;
    /**
     * Created on the first content that holds braces, then reused for every later parse.
     */
    private Gson gson;
    private Activity activity;
    /**
     * Cached flag that the colour helpers read; it changes only when setNightMode is called.
     */
    private boolean nightMode;

    /**
     * context supplies the follow-button strings, and activity is the host passed to the local
     * image load.
     */
    public TopicSquareAdapter(int layoutResId, List<CommentBean> data, Context context, boolean showFollowBtn, boolean showBookPic, boolean showIvIndex, Activity activity) {
        super(layoutResId, data);
        this.context = context;
        this.showFollowBtn = showFollowBtn;
        this.showBookPic = showBookPic;
        this.showIvIndex = showIvIndex;
        this.activity = activity;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    /**
     * Sets visibility in both directions on every branch, because holders are reused and a view
     * hidden for one item must be shown again for the next.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        ImageView imgTopicIcon = helper.getView(R.id.img_topic_icon);
        RelativeLayout relativeBookPic = helper.getView(R.id.relative_book_pic);
        TextView tvBook = helper.getView(R.id.tv_book);
        ImageView ivIndex = helper.getView(R.id.iv_index);
        ImageView ivBookpic = helper.getView(R.id.iv_bookpic);
        TextView tvAuthorPush = helper.getView(R.id.tv_author_push);
        TextView tvTitle = helper.getView(R.id.tv_title);
        setTextColor_e2e2e2(tvTitle);
        ShapeTextView stvIsFollow = helper.getView(R.id.stv_is_follow);
        LinearLayout llTopicDes = helper.getView(R.id.ll_topic_des);
        TextView tvNewTopic = helper.getView(R.id.tv_new_topic);
        TextView tvTopicUpdate = helper.getView(R.id.tv_topic_update);
        helper.addOnClickListener(R.id.stv_is_follow);

        imgTopicIcon.setVisibility(View.VISIBLE);
        // The stats line and the dot separator are recoloured on each bind, using the cached
        // nightMode flag.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tvBook);
        View viewDian = helper.getView(R.id.view_dian);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_dian_e8e8e8, R.drawable.shape_dian_292929, viewDian);
        //话题排行前三的特殊处理
        if (showIvIndex) {
            ivIndex.setVisibility(View.VISIBLE);
            // A position of -1 means the holder has no adapter position, and then the badge keeps
            // the visibility and background it had before.
            int position = helper.getAdapterPosition();
            if (position != -1) {
                // Positions 0, 1 and 2 map to topic_list_02, 03 and 04, so the third row gets
                // topic_list_04, and position 3 onward hides the badge.
                if (position == 0) {
                    ivIndex.setVisibility(View.VISIBLE);
                    ivIndex.setBackgroundResource(R.mipmap.topic_list_02);
                } else if (position == 1) {
                    ivIndex.setVisibility(View.VISIBLE);
                    ivIndex.setBackgroundResource(R.mipmap.topic_list_03);
                } else if (position == 2) {
                    ivIndex.setVisibility(View.VISIBLE);
                    ivIndex.setBackgroundResource(R.mipmap.topic_list_04);
                } else {
                    ivIndex.setVisibility(View.GONE);
                }
            }
        } else {
            ivIndex.setVisibility(View.GONE);
        }
        //是否显示关注按钮
        if (showFollowBtn) {
            stvIsFollow.setVisibility(View.VISIBLE);
        } else {
            stvIsFollow.setVisibility(View.GONE);
        }
        //标题
        tvTitle.setText(Base64Utils.getFromBASE64(item.getTitle()));
        //是否显示小书籍图片
        if (showBookPic) {
            relativeBookPic.setVisibility(View.VISIBLE);
            // The item whose commentindexid equals "99980001" gets bundled image topic_list_06
            // instead of a network cover; the same id also suppresses the author tag below.
            if ("99980001".equals(item.getCommentindexid())) {
                GlideUtil.loadLocalImage(activity, R.mipmap.topic_list_06,ivBookpic);
            } else {
                GlideUtil.loadRoundImage(item.getCover(), ivBookpic);
            }
        } else {
            relativeBookPic.setVisibility(View.GONE);
        }
        //是否显示作者推书
        if (item.getAuthor() == 1) {
            if ("99980001".equals(item.getCommentindexid())) {
                tvAuthorPush.setVisibility(View.GONE);
            } else {
                tvAuthorPush.setVisibility(View.VISIBLE);
            }
        } else {
            tvAuthorPush.setVisibility(View.GONE);
        }

        //是否关注的话题
        ShapeDrawableBuilder shapeDrawableBuilder = stvIsFollow.getShapeDrawableBuilder();
        // isfollow 1 gives a red fill with white text10354; any other value gives a white fill, a
        // red stroke of width 1, red text and text10353.
        if (item.getIsfollow() == 1) {//1：已关注
            shapeDrawableBuilder.setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
            stvIsFollow.setBackground(shapeDrawableBuilder.buildBackgroundDrawable());
            stvIsFollow.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            stvIsFollow.setText(context.getString(R.string.text10354));
        } else {
            shapeDrawableBuilder.setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white)).setStrokeColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252)).setStrokeWidth(1);
            stvIsFollow.setBackground(shapeDrawableBuilder.buildBackgroundDrawable());
            stvIsFollow.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
            stvIsFollow.setText(context.getString(R.string.text10353));
        }

        //是否显示话题文字
        if (!TextUtils.isEmpty(item.getReply_num()) && !"0".equals(item.getReply_num())) {//有话题数据
            llTopicDes.setVisibility(View.VISIBLE);
            tvNewTopic.setVisibility(View.GONE);
            String content = Base64Utils.getFromBASE64(item.getContent());
            String bookNum = "";
            if (!TextUtils.isEmpty(content)) {
                //内容中不含 JSON 时原样显示
                bookNum = content;
                try {
                    int start = content.indexOf("{");
                    int end = content.lastIndexOf("}");
                    if (start != -1 && end != -1) {
                        String json = content.substring(start, end + 1);
                        if (gson == null) {
                            gson = new Gson();
                        }
                        TopicPushData topicPushData = gson.fromJson(json, TopicPushData.class);
                        bookNum = topicPushData.getBookList().size() + "";
                    }
                } catch (Exception ex) {
                    bookNum = "";
                }
            }
            // The four values fill the placeholders of text10751 in this order: book count, reply
            // count, discussion count, apply count.
            String clickNum = StringUtils.sortnumNumNoAdd(item.getReply_num());
            String commentNum = StringUtils.sortnumNum2(item.getTaolunNum());
            String parateNum = StringUtils.sortnumNumNoAdd(item.getApply_num());
            tvBook.setText(String.format(AppUtils.getContext().getString(R.string.text10751), bookNum + "", clickNum, commentNum, parateNum));
        } else {
            llTopicDes.setVisibility(View.GONE);
            tvNewTopic.setVisibility(View.VISIBLE);
        }
        //更新信息
        String update = Base64Utils.getFromBASE64(item.getUpdate());
        if (TextUtils.isEmpty(update)) {
            tvTopicUpdate.setVisibility(View.GONE);
        } else {
            tvTopicUpdate.setVisibility(View.VISIBLE);
            tvTopicUpdate.setText(StringUtils.fromHtml(update));
        }
    }

    /**
     * Title colour is color_333333 by day and night_coloe_1 at night.
     */
    public void setTextColor_e2e2e2(TextView view) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, view);
    }

    /**
     * Re-reads the night setting and rebinds all rows, so colours set in convert follow the new
     * mode.
     */
    public void setNightMode() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }
}
