/*
 * Shows the chapters that are downloading. Each row has the Base64-decoded chapter name, the book
 * name and a start or stop control. Tapping the control passes that row's chapter to the
 * clickListener. The adapter keeps no download status, so the listener decides whether to start or
 * stop.
 */
package com.velbevo.book.view.adapter.downloadmp3;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.dto.DownloadMP3Chapters;

import java.util.List;

/**
 * downloading item
 */
public class CommonDlingMP3Adapter extends BaseQuickAdapter<DownloadMP3Chapters, BaseViewHolder> {

    public CommonDlingMP3Adapter(int layoutResId,List<DownloadMP3Chapters> data,clickListener cListener) {
        super(layoutResId, data);
        this.cListener = cListener;
    }
    /**
     * Used when the start or stop control is clicked.
     */
    private clickListener cListener;

    @Override
    protected void convert(BaseViewHolder helper, DownloadMP3Chapters item) {
        // Rows with a negative view type are skipped.
        if (helper.getItemViewType() < 0) {
            return;
        }
        if (item == null) {
            return;
        }
        setListenBook(helper,item);
    }

    private void setListenBook(BaseViewHolder helper, final DownloadMP3Chapters bookBean){
        TextView mTv_chapterName   = (TextView) helper.getView(R.id.shu_tv_chaptername); //章节名称
        TextView mTv_bookame= (TextView) helper.getView(R.id.shu_tv_bookname);//书名称

        TextView completeStatus_listen_tv = (TextView) helper.getView(R.id.download_goOnOrStop); // 停止或者继续

        mTv_chapterName.setText(Base64Utils.getFromBASE64(bookBean.getChapterName()));
        mTv_bookame.setText(bookBean.getBookName());

        // A new listener is set on each bind and captures this bind's chapter, so a recycled row
        // reports the chapter it now shows.
        completeStatus_listen_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cListener.clickStartOrStop(bookBean);
            }
        });
    }

    /**
     * Receives the chapter whose start or stop control was tapped.
     */
    public interface clickListener{
        public void clickStartOrStop(DownloadMP3Chapters bookBean);
    }
}
