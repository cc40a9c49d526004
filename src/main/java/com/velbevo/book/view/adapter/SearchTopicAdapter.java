/*
 * Binds search-result topic rows. Each CommentBean is decoded from Base64 into a title, cover,
 * author badge, statistics line and update note, with colors picked through NightModeResource from
 * the nightMode flag. That flag is read from ReadSettingManager once in the constructor and again
 * by setNightMode, which rebinds every row, so callers must call it after the reading theme
 * changes. Tapping a row checks the network and then goes through startTopic, which opens
 * TopicDetailsActivity and reports the click with the source fields given at construction.
 */
package com.velbevo.book.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.TopicDetailsActivity;

import java.util.List;

/**
 * 搜索话题 适配器
 */

public class SearchTopicAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Search text used to highlight titles. setSearchName changes it without notifying the
     * adapter, so the new value only appears on rows bound afterwards.
     */
    private String searchName;

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    private final String source;
    private final String sourceSub;
    private final int sourceSubIndex;
    private Activity activity;
    private Gson gson;

    private boolean nightMode;

    public SearchTopicAdapter(List<CommentBean> data, String searchName, String source, String sourceSub, int sourceSubIndex, Activity activity) {
        super(R.layout.item_search_topic, data);
        this.searchName = searchName;
        this.source = source;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.activity = activity;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        gson = new Gson();
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean  data) {
        LinearLayout linear = helper.getView(R.id.linear);
        ImageView img_topic_icon = helper.getView(R.id.img_topic_icon);
        ImageView iv_index = helper.getView(R.id.iv_index);
        ImageView img_bookpic = helper.getView(R.id.iv_bookpic);
        TextView tv_author_push = helper.getView(R.id.tv_author_push);
        TextView tv_commentTitle = helper.getView(R.id.tv_title);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333, R.color.night_coloe_1, tv_commentTitle);

        LinearLayout  ll_topic_des = helper.getView(R.id.ll_topic_des);
        TextView  tv_new_topic = helper.getView(R.id.tv_new_topic);
        TextView tv_topic_update = helper.getView(R.id.tv_topic_update);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999, R.color.night_coloe_4, tv_new_topic,tv_topic_update);
        TextView tv_des = helper.getView(R.id.tv_des);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666, R.color.night_coloe_4, tv_des);
        // Captured at bind time for the click handler. It is zero-based here and reported as
        // position + 1, so the first row is reported as 1.
        final int position = helper.getLayoutPosition();
        View view_dian = helper.getView(R.id.view_dian);
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_dian_e8e8e8, R.drawable.shape_dian_292929, view_dian);

        linear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtil.isConnect(AppUtils.getContext())){
                    startTopic(data, position);
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                }
            }
        }));

        String commentTitle = Base64Utils.getFromBASE64(data.getTitle());
        // With a search text, the decoded title goes through StringUtils.addChild with the list
        // from stringToList and is shown as HTML. Without one, the plain decoded title is shown.
        if (!TextUtils.isEmpty(searchName)) {
            StringBuffer title_buffer = new StringBuffer();
            tv_commentTitle.setText(StringUtils.fromHtml(StringUtils.addChild(commentTitle, StringUtils.stringToList(searchName), title_buffer).toString()));
        } else {
            tv_commentTitle.setText(commentTitle);
        }

        // The fixed index id 99980001 gets a local cover image instead of the remote one, and the
        // author badge below is hidden for it too.
        if ("99980001".equals(data.getCommentindexid())) {
            GlideUtil.loadLocalImage(activity, R.mipmap.topic_list_06, img_bookpic);
        } else {
            GlideUtil.loadRoundImage(data.getCover(), img_bookpic);
        }

        if ((data.getAuthor() == 1) && !"99980001".equals(data.getCommentindexid())) {
            //作者推荐
            tv_author_push.setVisibility(View.VISIBLE);
        } else {
            tv_author_push.setVisibility(View.GONE);
        }

        // Topics with no replies (an empty or "0" reply count) show only the new-topic label, and
        // all others show the statistics line.
        if (TextUtils.isEmpty(data.getReply_num()) || "0".equals(data.getReply_num())) {
            ll_topic_des.setVisibility(View.GONE);
            tv_new_topic.setVisibility(View.VISIBLE);

        } else {

            ll_topic_des.setVisibility(View.VISIBLE);
            tv_new_topic.setVisibility(View.GONE);

            //话题内容中 JSON 所含书籍数量
            String final_Num = "";
            String objectContent = Base64Utils.getFromBASE64(data.getContent());
            if(!TextUtils.isEmpty(objectContent)) {
                try {
                    String bookCount = "0";
                    // Only the span from the first "{" to the last "}" is parsed, so text around
                    // the JSON is dropped. For example, decoded content "intro {...} end" whose
                    // book list holds 3 entries gives a count of "3".
                    int startIndex = objectContent.indexOf("{");
                    int endIndex = objectContent.lastIndexOf("}");

                    if(startIndex != -1 && endIndex != -1){
                        objectContent = objectContent.substring(startIndex, endIndex + 1);

                        if (gson == null) {
                            gson = new Gson();
                        }
                        TopicPushData rb = gson.fromJson(objectContent, TopicPushData.class);
                        int bookListLength = rb.getBookList().size();
                        bookCount = bookListLength+"";

                    }
                    final_Num = bookCount;

                } catch (Exception e) {
                }
            }
            // The format string receives, in order, the book count, the reply count, the
            // getTaolunNum value and the apply count, with the last three passed through
            // StringUtils formatting helpers.
            tv_des.setText(String.format(mContext.getString(R.string.text10751), final_Num, StringUtils.sortnumNumNoAdd(data.getReply_num()),StringUtils.sortnumNum2(data.getTaolunNum()), StringUtils.sortnumNumNoAdd(data.getApply_num())));

        }

        // An empty decoded update hides the line; otherwise the text is shown as HTML.
        String commentUpdate = Base64Utils.getFromBASE64(data.getUpdate());
        if (TextUtils.isEmpty(commentUpdate)) {
            tv_topic_update.setVisibility(View.GONE);
        } else {

            tv_topic_update.setVisibility(View.VISIBLE);
            tv_topic_update.setText(StringUtils.fromHtml(commentUpdate));
        }

    }

    /**
     * 打开话题详情页面
     */
    private void startTopic(CommentBean data, int position) {
        // Any exception while opening the page or reporting is caught and printed, so a failure
        // stays inside the click handler.
        try{
            // Returns without opening when the click check called with 500 reports true. This
            // applies on top of the HookDoubleClick wrapper around the listener.
            if (ViewUtils.isDoubleTimeClickLone(500)) return;
            String commentId = data.getCommentid();
            String commentindexid = data.getObjectType();
            String bookId = data.getObjectSN();
            // The object type is passed as the second argument and the object SN as the book id,
            // and the last argument labels the entry point. A click report follows, carrying the
            // source fields, the one-based row number and both ids.
            TopicDetailsActivity.start(AppUtils.getContext(), commentId, commentindexid, bookId, "搜索结果");

            //流量监控
            SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "话题详情",
                    sourceSubIndex, position + 1, bookId, commentId, 6, 0 , 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the night-mode setting and rebinds all rows so their colors follow it.
     */
    public void setNightMode() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }
}
