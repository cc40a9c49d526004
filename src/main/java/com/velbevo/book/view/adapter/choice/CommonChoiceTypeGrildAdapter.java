/*
 * Binds each book in a grid cell: cover sized from a fixed width, decoded name, optional rebate
 * label and a listen button. convert skips placeholder books by hiding their cell. Tapping a cell
 * goes through turnActivity, which checks the network, opens album or book detail by infoType,
 * then reports the jump to fluxSolvovex. setItemCount can cap the visible rows. The listen
 * button's play, pause and stop callbacks, setNightMode and changeBookPlayListener all redraw the
 * whole list with notifyDataSetChanged.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.constants.DuplTtsPlayListener;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.widget.img.RoundImageView;

import java.text.DecimalFormat;
import java.util.List;

public class CommonChoiceTypeGrildAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    /**
     * Row cap set by setItemCount; 0 means show every item in the data list.
     */
    private int count;
    private DecimalFormat df = null;
    private final Context context;
    private final int itemImgWidth;
    private final String title;
    private final boolean isRebatePage;
    private final String sourceSub;
    private boolean nightMode;
    private int sourceSubIndex;

    public CommonChoiceTypeGrildAdapter(Context context, int itemImgWidth, String title, List<BookBean> data, int layoutId, boolean isRebatePage, String sourceSub,int sourceSubIndex) {
        super(layoutId, data);
        this.context = context;
        this.itemImgWidth = itemImgWidth;
        this.title = title;
        this.isRebatePage = isRebatePage;
        this.sourceSub=sourceSub;
        this.sourceSubIndex=sourceSubIndex;
        df = new DecimalFormat("#.##");
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookBean bookBean) {
        // Position at bind time, captured for the cell click, where turnActivity uses it when the
        // book has no channelSubIndex.
        final int position = helper.getAdapterPosition();
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.linear_layout);
        // The name arrives Base64-encoded; the decoded text is used both for the placeholder check
        // and as the displayed title.
        String name = Base64Utils.getFromBASE64(bookBean.getName());
        //占位书籍直接隐藏掉
        if ("占位书籍".equals(name)) {
            // INVISIBLE rather than GONE keeps the cell's space so the grid layout doesn't shift;
            // returning here skips all binding and listener setup for the placeholder.
            linearLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        //封面背景
        CardView mainRecommendCard = helper.getView(R.id.main_recommend_card);
        ViewGroup.LayoutParams imageCardParams = mainRecommendCard.getLayoutParams();
        imageCardParams.width = itemImgWidth;
        // Cover height is 1.42 times the given width, truncated to int; for example, itemImgWidth
        // 200 gives a 284-pixel-tall card.
        imageCardParams.height = (int) (itemImgWidth * 1.42);
        mainRecommendCard.setLayoutParams(imageCardParams);

        //封面
        RoundImageView mainRecommendImg = helper.getView(R.id.main_recommend_image);
        String cover = bookBean.getCover();
        GlideUtil.loadRoundImage(cover, mainRecommendImg);

        //书名
        AppCompatTextView mainRecommendText = helper.getView(R.id.main_recommend_text);
        mainRecommendText.setText(name);

        ShapeLinearLayout slDuplTtsS = helper.getView(R.id.sll_dupl_tts_s);
        AppCompatImageView imgDuplTtsS = helper.getView(R.id.img_dupl_tts_s);
        final TextView tvRebate = helper.getView(R.id.tv_rebate);


        // pc_name is also Base64-encoded; the label is shown only when the decoded text is
        // non-empty and removed from layout otherwise, so a recycled cell never keeps an old
        // label.
        String rebate = Base64Utils.getFromBASE64(bookBean.getPc_name());
        if (!TextUtils.isEmpty(rebate)) {
            tvRebate.setText(rebate);
            ViewUtils.visible(tvRebate);
        } else {
            ViewUtils.gone(tvRebate);
        }

        slDuplTtsS.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getAdapterPosition();
                // Starts playback for this book with mode 1 and the section title; each state
                // callback redraws every cell, so all listen buttons reflect the current play
                // state, not just this one.
                IntoReadActivityManager.getInstance(mContext).newStartReadListener(bookBean, 1, title, new DuplTtsPlayListener() {
                    @Override
                    public void playListener() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void pauseListener() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void stopListener() {
                        notifyDataSetChanged();
                    }
                });
            }
        }));


        linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(context, bookBean, position);
            }
        }));


    }

    /**
     * Opens the detail screen for a tapped book and reports the jump, but only when the network is
     * connected; otherwise it shows a toast and nothing is opened or reported.
     */
    private void turnActivity(Context context, BookBean bookBean, int position) {
        if (!NetworkUtil.isConnect(context)) {
            ToastUtils.showShort(context.getString(R.string.confirm_net_link));
            return;
        }
        String name="";

        // infoType 1 is an album, which opens album detail with the title path extended by
        // "/专辑详情"; every other value opens book detail. name records which screen was opened for
        // the report.
        if (bookBean.getInfoType() == 1) {//专辑跳转专辑详情
            AlbumDetailActivity.startAlbumDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), bookBean.getName(), bookBean.getCover(), title + "/专辑详情");
            name = "专辑详情";
        } else {//小说跳转书籍详情
            BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), "" + title);
            name = "书籍详情";
        }


        int keyIndex = bookBean.getChannelSubIndex();
        // A channelSubIndex of 0 is treated as absent and replaced by the adapter position, so a
        // book truly at index 0 also falls back; the reported value adds 2, so position 3 with no
        // index reports 5.
        if (keyIndex == 0) {
            keyIndex = position;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, name, sourceSubIndex, keyIndex+ 2, bookBean.getId(), "", 1, 0, 0);
    }


    public void setItemCount(int count) {
        this.count = count;
    }


    @Override
    public int getItemCount() {
        // A non-zero count overrides the data size, so setItemCount(6) shows six cells even when
        // the list holds ten books.
        return count == 0 ? super.getItemCount() : count;
    }

    /**
     * 夜间模式改变后刷新 UI
     */
    public void setNightMode(boolean nightMode) {
        // Stores the new mode and redraws every cell.
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }


    /**
     * Lets outside code force a full redraw when playback state changes elsewhere.
     */
    public void changeBookPlayListener() {
        notifyDataSetChanged();
    }


}
