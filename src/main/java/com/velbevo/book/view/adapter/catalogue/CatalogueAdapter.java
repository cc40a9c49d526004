/*
 * Binds chapter rows into a quick-adapter list, one row per ChaptersBean. Each convert call does
 * four things: it applies day or night colors from the nightMode flag, writes the numbered title,
 * free or VIP markers, publish date and play count, then highlights the row whose 1-based number
 * equals selectIndex. setSelectIndex and setNightMode change that shared state and then redraw
 * every row.
 */
package com.velbevo.book.view.adapter.catalogue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;

import java.util.List;

/**
 * 有声小说目录adapter
 */
public class CatalogueAdapter extends BaseQuickAdapter<NovelInfoBean.VolsBean.ChaptersBean, BaseViewHolder> {
    Context context;
    /**
     * Read once from ReadSettingManager in the constructor; afterwards only setNightMode changes
     * it.
     */
    private boolean nightMode;
    @Override
    protected void convert(BaseViewHolder helper, NovelInfoBean.VolsBean.ChaptersBean nvs) {
        if (nvs != null) {
            LinearLayout ll = helper.getView(R.id.list_itemlayout);
            NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_f3f5f5,R.color.color_1c1c1c,ll);
            ImageView chapter_icon = helper.getView(R.id.chapter_icon);
            TextView categoryName_Tv = helper.getView(R.id.categoryName_Tv);
            NightModeResource.getInstance().setTextColor(nightMode,R.color.color_444444,R.color.night_coloe_1,categoryName_Tv);
            TextView audienceNum_Tv = helper.getView(R.id.audienceNum_Tv);
            TextView playback_pgress = helper.getView(R.id.playback_pgress);
            TextView freeOrVip = helper.getView(R.id.freeorvip);
            TextView updatetime_Tv = helper.getView(R.id.updatetime_Tv);
            TextView playTime_Tv = helper.getView(R.id.playTime_Tv);
            NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,R.color.night_coloe_3,playTime_Tv,playback_pgress,freeOrVip,updatetime_Tv);

            TextView tv_line = helper.getView(R.id.tv_line);
            NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_e5e5e5,R.color.color_545454,tv_line);

            // 1-based row number, so the first row shows episode 1 and compares equal to
            // selectIndex 1.
            int index = helper.getLayoutPosition()+1;
            // The title is set only when the name returned by Base64Utils.getFromBASE64 is not
            // blank; afewepisodes is formatted with the name first and the row number second.
            String name = Base64Utils.getFromBASE64(nvs.getName());
            if (!StringUtils.isTrimEmpty(name)) categoryName_Tv.setText(String.format(context.getResources().getString(R.string.afewepisodes),name,index));
            int vip = nvs.getVip();
            int buy = nvs.getBuy();
            setFreeOrVip(freeOrVip, chapter_icon, buy, vip);
            String publicDate = nvs.getPublicDate();
            if (!StringUtils.isTrimEmpty(publicDate)){
                playTime_Tv.setText(publicDate);
            }else {
                playTime_Tv.setText("");
            }
            int count = nvs.getCount();
            //播放次数
            if (count!=0){
                // A zero play count clears the audience text.
                audienceNum_Tv.setText(StringUtils.sortnumNumNoAdd(count+""));
            }else {
                audienceNum_Tv.setText("");
            }
            // -1 means no selection, so no row gets the highlight color.
            if (selectIndex == -1){
                return;
            }
            // Example: after setSelectIndex(3), the row at layout position 2 has its title drawn
            // in color_ff5252.
            if (index == selectIndex){
                categoryName_Tv.setTextColor(context.getResources().getColor(R.color.color_ff5252));
            }
        }
    }

    /**
     * Picks the icon, badge drawable and label from two flags. A vip of 0 means free: audition
     * icon, free badge and free text. For any other vip, a buy of 0 means locked and unsubscribed,
     * and any other buy means unlocked and subscribed. Does nothing if either view is null.
     */
    private void setFreeOrVip(TextView freeOrVip, ImageView chapter_icon, int buy, int vip) {
        if (freeOrVip!=null&&chapter_icon!=null){
            Drawable drawable;
            if (vip==0){
                chapter_icon.setImageResource(R.mipmap.linsten_audition);
                drawable = context.getResources().getDrawable(R.mipmap.linsten_free);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                freeOrVip.setCompoundDrawables(drawable, null, null, null);
            }else {
                chapter_icon.setImageResource(R.mipmap.linsten_vip);
                drawable = context.getResources().getDrawable(buy==0?R.mipmap.linsten_lock:R.mipmap.linsten_unlock);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                freeOrVip.setCompoundDrawables(drawable, null, null, null);
            }
            freeOrVip.setText(context.getResources().getString(vip==0?R.string.free:buy==0?R.string.unsubscribed:R.string.subscribed));
        }
    }

    /**
     * 1-based row number to highlight, matched against layoutPosition + 1; -1 for none.
     */
    private int selectIndex = -1;
    private int mTag = -1;

    /**
     * layoutResId is the row layout handed to BaseQuickAdapter; mTag is only stored.
     */
    public CatalogueAdapter(Context context,int mTag,int layoutResId, List<NovelInfoBean.VolsBean.ChaptersBean> data) {
        super(layoutResId,data);
        // A null context is replaced by AppUtils.getContext(), so strings, colors and drawables
        // can always be resolved in convert.
        this.context = context== null?AppUtils.getContext():context;
        this.mTag = mTag;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // An IndexOutOfBoundsException thrown during the refresh is printed and dropped; the new
        // selectIndex is kept either way.
        try {
            notifyDataSetChanged();
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }

    }
    /**
     * Takes the mode from the caller rather than from ReadSettingManager, and redraws all rows so
     * convert applies the new colors.
     */
    public void setNightMode(boolean nightMode){
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
