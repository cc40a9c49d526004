/*
 * Binds follow and fan entries into cards that show an avatar, a name, a shortened intro and a
 * follow button. The button's text and style reflect whether the user is already followed. Taps on
 * the card and on the button are registered as child clicks for the adapter's owner to handle.
 * Night mode is read in the constructor and refreshed by notifyDataSetChanged_sub, which also
 * rebinds every card.
 */
package com.velbevo.book.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.FollowAndFansbean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

public class FollowAndFansAdapter extends BaseQuickAdapter<FollowAndFansbean, BaseViewHolder> {
    /**
     * These view fields are overwritten on each convert call, so after binding they refer only to
     * the most recently bound row's views.
     */
    private ImageView itemImgPhoto;
    private TextView itemTvName;
    private TextView itemTvIntro;
    private TextView itemBtn;
    String title;

    boolean nightMode;

    public FollowAndFansAdapter(int layoutResId, List<FollowAndFansbean> data,String title) {
        super(layoutResId, data);
        this.title = title;
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowAndFansbean bean) {
        CardView item_card_view = helper.getView(R.id.item_card_view);
        itemImgPhoto = helper.getView(R.id.item_Img_photo);//头像
        itemTvName = helper.getView(R.id.item_tv_name);//名字
        itemTvIntro = helper.getView(R.id.item_tv_intro);//简介
        itemBtn = helper.getView(R.id.item_btn);//关注按钮
        helper.addOnClickListener(R.id.item_card_view);
        helper.addOnClickListener(R.id.item_btn);
        bean.getCount();
        bean.getId();
        String intro = bean.getIntro();
        boolean isFollow = bean.isIsFollow();
        String name = bean.getName();
        String photo = bean.getPhoto();
        bean.getUmid();
        GlideUtil.loadCirclePic_2(photo,itemImgPhoto);//加载头像
        itemTvName.setText(""+ Base64Utils.getFromBASE64(name));
        // The intro is shortened through StringUtils.getIntro with a limit of 18 and an empty
        // third argument, and the result is then parsed as HTML.
        itemTvIntro.setText(StringUtils.fromHtml(StringUtils.getIntro(intro, 18, "")));
        // Both branches set the text, the text color and the background, so a recycled button
        // never keeps the look of the other state.
        if(isFollow){
            itemBtn.setText(AppUtils.getContext().getString(R.string.text1673));
            itemBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            itemBtn.setBackgroundResource(R.drawable.shape_ededed_12);
        }else {
            itemBtn.setText(AppUtils.getContext().getString(R.string.text1674));
            itemBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            itemBtn.setBackgroundResource(R.drawable.shape_gradient_ff8469_ff5151_radius_12);
        }

        // The card and name colors are set on every bind, so recycled cards match the adapter's
        // current nightMode.
        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, item_card_view);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, itemTvName);


    }
    /**
     * Rereads the night-mode setting before rebinding. Without this call, cards keep the colors of
     * the mode that was read in the constructor.
     */
    public void notifyDataSetChanged_sub(){
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }
}
