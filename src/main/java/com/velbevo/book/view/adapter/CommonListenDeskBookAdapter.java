/*
 * Binds the user's saved listen-desk albums into a list that has an optional selection mode.
 * convert hides the divider on the first row, shows play or pause from the shared
 * SolvovexPlayerService state, and hands the text fields and checkbox of infoType 1 rows to
 * setListenBook. The play icon and checkbox are also registered as child-click views, so the
 * adapter's child-click listener receives their taps, while this class only mirrors each bean's
 * checked flag. setCboxShow and setNightMode change shared flags and rebind every row.
 */
package com.velbevo.book.view.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.SearchResultActivity;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

/**
 * 我的听台
 */
public class CommonListenDeskBookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    boolean isSearchActivity = false;
    /**
     * Edit-mode flag: while true, each row's checkbox is shown and author taps do nothing.
     */
    public boolean cboxShow = false;//是否显示选框

    public boolean isCboxShow() {
        return cboxShow;
    }

    /**
     * Rebinds all rows so checkbox visibility follows at once.
     */
    public void setCboxShow(boolean cboxShow) {
        this.cboxShow = cboxShow;
        notifyDataSetChanged();
    }

    /**
     * Passed to the album detail page as its source label.
     */
    private final String title;

    private boolean nightMode;

    public CommonListenDeskBookAdapter(int layoutResId, @Nullable List<BookBean> data, String title) {
        super(layoutResId, data);
        this.title = title;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BookBean bookBean) {
        if (helper.getItemViewType() < 0) {
            return;
        }
        if (bookBean == null) {
            return;
        }
        // Layout position decides the divider: the first row has none, and every later row shows
        // it.
        final int position = helper.getLayoutPosition();
        final int infoType = bookBean.getInfoType();
        View itemLine = helper.getView(R.id.tv_line_7);
        if (position == 0) {
            ViewUtils.gone(itemLine);
        } else {
            ViewUtils.visible(itemLine);
        }
        final LinearLayout ll_item_view = helper.getView(R.id.ll_item_view);
        final RoundImageView shuImgCover = helper.getView(R.id.shu_img_cover);
        final ImageView imgListen = helper.getView(R.id.img_listen);
        // Registers the play icon with the adapter's item-child click handling.
        helper.addOnClickListener(R.id.img_listen);

        GlideUtil.loadRoundImage(bookBean.getCover(), shuImgCover);

        // The pause icon appears only while the player is playing this album's id; any other case
        // shows the play icon.
        if (infoType == 1) {
            if (SolvovexPlayerService.isPlayingState()) {
                if (SolvovexPlayerService.bookId.equals(bookBean.getId())) {
                    imgListen.setImageResource(R.mipmap.bookmark_pause);
                } else {
                    imgListen.setImageResource(R.mipmap.bookmark_playing);
                }
            } else {
                imgListen.setImageResource(R.mipmap.bookmark_playing);
            }
            imgListen.setVisibility(View.VISIBLE);
            setListenBook(helper, bookBean);
        } else {
            imgListen.setVisibility(View.GONE);
        }
        // Analytics reports the row one-based under fixed page labels and index 200, e.g. the
        // first row reports 1.
        final int position1 = helper.getLayoutPosition();
        imgListen.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //埋点
                SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "专辑详情","专辑详情", 200, position1 + 1,
                        bookBean.getId(), "", 2, 0, 0);
                AlbumDetailActivity.startAlbumDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), bookBean.getName(), bookBean.getCover(), title);

            }
        }));

        // The divider gets its colour as a background resource, switched by the night-mode flag.
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, ll_item_view);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.color_f6f6f6, R.color.color_3a3a3a, itemLine);

    }

    //设置播客样式
    private void setListenBook(BaseViewHolder helper, final BookBean bookBean) {
        // Fills the text fields, the counts and the checkbox for infoType 1 rows; the position is
        // kept for the author-tap analytics.
        final int position = helper.getLayoutPosition();
        TextView shuTvName = helper.getView(R.id.shu_tv_name);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, shuTvName);
        final TextView shuTvAuthor = helper.getView(R.id.shu_tv_author);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_3, shuTvAuthor);
        TextView shuTvIntro = helper.getView(R.id.shu_tv_intro);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, shuTvIntro);
        TextView shuTvSortnum = helper.getView(R.id.shu_tv_sortnum);
        TextView shuTvNcount = helper.getView(R.id.shu_tv_ncount);
        TextView shuTvUpdatetime = helper.getView(R.id.shu_tv_updatetime);
        CheckBox cb = helper.getView(R.id.moreChoice_Im);
        // Taps on the checkbox go to the adapter's child-click listener; this method only sets its
        // visibility and its checked state.
        helper.addOnClickListener(R.id.moreChoice_Im);

        shuTvName.setText(Base64Utils.getFromBASE64(bookBean.getName()));
        final String authorName = Base64Utils.getFromBASE64(bookBean.getAuthor());
        shuTvAuthor.setText(authorName);
        shuTvIntro.setText(StringUtils.getIntro_int(bookBean.getIntro(), 30));
        shuTvSortnum.setText(StringUtils.sortnumNumNoAdd(bookBean.getSortnum()));
        shuTvNcount.setText(bookBean.getNcount() + "集");
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_a3a3a3, R.color.night_coloe_4, shuTvSortnum, shuTvNcount, shuTvUpdatetime);
        if (cboxShow) {
            cb.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.GONE);
        }
        // The checked state always comes from the bean, so a recycled view shows the selection of
        // the row it now holds.
        cb.setChecked(bookBean.isChecked());
        if (!isSearchActivity) {
            shuTvAuthor.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode the tap does nothing: no analytics and no search.
                    if (cboxShow) return;
                    // The event is logged before the search page opens, with an empty id and the
                    // one-based position.
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的听台",  "作者昵称", "搜索结果", 200, position + 1,
                            "", "",
                            0, 0, 0);
                    if (bookBean.getInfoType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchName", authorName);
                        SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchName", authorName);
                        SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
                    }
                }
            }));
        }
    }

    /**
     * Takes the flag from the caller instead of reading ReadSettingManager, then rebinds all rows.
     */
    public void setNightMode(boolean nightMode){
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

}
