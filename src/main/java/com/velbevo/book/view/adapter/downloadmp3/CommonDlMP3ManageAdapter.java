/*
 * Lists downloaded audio books with a cover, a play or pause button, book details and an optional
 * selection checkbox. setCboxShow switches the checkboxes on or off for every row and redraws.
 * Each box's tick comes from the item's checked flag. Taps on the play button and on the checkbox
 * go to the base adapter's child-click listener, so the owning screen handles them.
 */
package com.velbevo.book.view.adapter.downloadmp3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.DownloadMP3;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

public class CommonDlMP3ManageAdapter extends BaseQuickAdapter<DownloadMP3, BaseViewHolder> {

    public CommonDlMP3ManageAdapter(int layoutResId, List<DownloadMP3> data) {
        super(layoutResId, data);

    }
    /**
     * Public, so it can be set directly, but only setCboxShow also redraws the rows.
     */
    public boolean cboxShow = false;

    public boolean isCboxShow() {
        return cboxShow;
    }

    public void setCboxShow(boolean cboxShow) {
        this.cboxShow = cboxShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadMP3 item) {
        // Rows with a negative view type are left unbound.
        if (helper.getItemViewType() < 0) {
            return;
        }
        if (item == null) {
            return;
        }
        RoundImageView img = (RoundImageView) helper.getView(R.id.shu_img_cover);
        ImageView img_listen = (ImageView) helper.getView(R.id.img_listen);
        helper.addOnClickListener(R.id.img_listen);
        GlideUtil.loadRoundImage(item.getBookImageUrl(),img);
        // The pause icon appears only when the player service reports playing and its current
        // bookId equals this row's book. Every other row shows the play icon.
        if(SolvovexPlayerService.isPlayingState() && SolvovexPlayerService.bookId.equals(item.getBookId())){
            img_listen.setImageResource(R.mipmap.bookmark_pause);
        }else{
            img_listen.setImageResource(R.mipmap.bookmark_playing);
        }
        img_listen.setVisibility(View.VISIBLE);
        setListenBook(helper,item);
    }

    private void setListenBook(BaseViewHolder helper, DownloadMP3 item){
        TextView mTv_name = (TextView) helper.getView(R.id.shu_tv_name); //书名称
        TextView mTv_author = (TextView) helper.getView(R.id.shu_tv_author);
        TextView mTv_intro = (TextView) helper.getView(R.id.shu_tv_intro);
        TextView mTv_sortnum = (TextView) helper.getView(R.id.shu_tv_sortnum);
        TextView mTv_ncount = (TextView) helper.getView(R.id.shu_tv_ncount);
        TextView mTv_updateTime = (TextView) helper.getView(R.id.shu_tv_updatetime);
        ImageView iv_updateTimeImg = (ImageView) helper.getView(R.id.shu_iv_updatetime);
        iv_updateTimeImg.setVisibility(View.VISIBLE);
        CheckBox cb_more_choice = (CheckBox) helper.getView(R.id.moreChoice_Im);
        helper.addOnClickListener(R.id.moreChoice_Im);//选择监听
        mTv_name.setText(item.getBookName());
        mTv_author.setText(item.getAuthor());
        mTv_intro.setText(item.getBookMark());
        mTv_sortnum.setText(StringUtils.sortnumNumNoAdd(item.getSortNum()));
        // Shows the episode count followed by 集, so a count of 12 shows as "12集".
        mTv_ncount.setText(item.getNCount()+"集");
        mTv_updateTime.setText(item.getUpdateTime());
        if(cboxShow){
            cb_more_choice.setVisibility(View.VISIBLE);
        }else{
            cb_more_choice.setVisibility(View.GONE);
        }
        // The tick is read from the item each bind, so a selection survives recycling only if the
        // click handler updates the item's checked flag.
        cb_more_choice.setChecked(item.getChecked());
    }
}
