/*
 * Lists books, each with a push-notification toggle. A row shows the name passed through
 * Base64Utils.getFromBASE64, the update text as given and a rounded cover. Its checkbox image and
 * state label are chosen from the book's send-push flag. The row and the checkbox are registered
 * as child clicks, so any toggling is done by the host's listener, and this adapter only reflects
 * the bean's current flag. Night-mode colours come from the flag passed in, not from the reader
 * settings.
 */
package com.velbevo.book.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

public class PushBookListAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    private boolean nightMode;
    private List<BookBean> data;

    public PushBookListAdapter(int layoutResId, List<BookBean> data, boolean nightMode) {
        super(layoutResId, data);
        this.data = data;
        this.nightMode = nightMode;
    }


    @Override
    protected void convert(BaseViewHolder helper, BookBean item) {
        LinearLayout linearLayout = helper.getView(R.id.item);
        helper.addOnClickListener(R.id.item);
        RoundImageView iv_bookpic = helper.getView(R.id.iv_bookpic);
        TextView tv_bookname = helper.getView(R.id.tv_bookname);
        TextView tv_endtime = helper.getView(R.id.tv_endtime);
        ImageView iv_checkbox = helper.getView(R.id.img_push_gxtzw);
        helper.addOnClickListener(R.id.img_push_gxtzw);
        View viewLine = helper.getView(R.id.view_line);
        String bookname = Base64Utils.getFromBASE64(item.getName());
        String update = item.getUpdate();
        String cover = item.getCover();
        //是否发送通知
        boolean isSendPush = item.isNP_IsSendPush();

        tv_bookname.setText(bookname);
        tv_endtime.setText(update);
        GlideUtil.loadRoundImage2(cover,iv_bookpic);
        // The checkbox picture and the tv_push_state text both follow isNP_IsSendPush, so they
        // stay in step on every bind.
        if(isSendPush){
            iv_checkbox.setBackgroundResource(R.mipmap.checkon_new);
        }else{
            iv_checkbox.setBackgroundResource(R.mipmap.checkoff_new);
        }
        helper.setText(R.id.tv_push_state, iv_checkbox.getResources().getString(isSendPush ? R.string.text10412 : R.string.text10411));
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,tv_bookname);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,R.color.night_coloe_4,tv_endtime);
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_f0f0f0,R.color.color_545454,viewLine);
    }

    /**
     * Rebinds all rows so the new colours, which are applied only in convert, take effect.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
