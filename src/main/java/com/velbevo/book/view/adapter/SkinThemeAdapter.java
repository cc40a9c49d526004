/*
 * Binds skin-theme rows. Each SkinBean shows its Base64-decoded name, its size, a remote preview
 * and an action label chosen from whether it is the skin in use or has been downloaded. The in-use
 * skin name comes from setUseSkinTheme, which rebinds all rows. Clicks are handed to the caller's
 * OnItemClickListener with tag 1 for the row and 2 for delete, and the adapter itself changes no
 * data.
 */
package com.velbevo.book.view.adapter;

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
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.SkinBean;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

/**
 * 定制皮肤适配器
 */
public class SkinThemeAdapter extends BaseQuickAdapter<SkinBean, BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Shared across binds and reset at the start of each convert, so it only carries the state of
     * the row being bound.
     */
    boolean themeSkinTag = false;
    private String useSkinTheme;
    /**
     * Read once when the adapter is created; setNightMode refreshes it.
     */
    private boolean  nightMode = ReadSettingManager.getInstance().isNightMode();

    public SkinThemeAdapter(int layoutResId, List<SkinBean> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setNightMode(){
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }


    @Override
    protected void convert(final BaseViewHolder helper, final SkinBean item) {

        // Captured when the row is bound and passed to the listener later.
        final int position = helper.getAdapterPosition();
        LinearLayout linear_skin_clice = helper.getView(R.id.linear_skin_clice);
        ImageView img_skin = helper.getView(R.id.img_skin);
        LinearLayout linear_skin = helper.getView(R.id.linear_skin);
        TextView tv_skin = helper.getView(R.id.tv_skin);
        ImageView img_delete = helper.getView(R.id.img_delete);
        TextView tv_skin_name = helper.getView(R.id.tv_skin_name);
        setTextColor_e2e2e2(tv_skin_name);
        TextView tv_skin_volume = helper.getView(R.id.tv_skin_volume);
        themeSkinTag = false;

        String skin_img = item.getSkin_img();
        String skin_apk = item.getSkin_apk();
        String skin_package = item.getSkin_package();
        String skin_path = item.getSkin_path();
        boolean isDownLoad = item.isDownLoad();//是否下载了
        String skin_name = item.getSkin_name();
        String skin_volume = item.getSkin_volume();
        tv_skin_name.setText(Base64Utils.getFromBASE64(skin_name));
        tv_skin_volume.setText(skin_volume);


        // Only rows with a preview image can be marked in use, and only when useSkinTheme equals
        // the raw, still-encoded skin name rather than the decoded text shown. For example, a null
        // useSkinTheme marks no row.
        if (!TextUtils.isEmpty(skin_img)) {
            GlideUtil.loadCacheImage(Constants.getImageUrl() + skin_img, img_skin);
            if(!TextUtils.isEmpty(useSkinTheme)){
                if(useSkinTheme.equals(item.getSkin_name())){
                    themeSkinTag = true;
                }else{
                    themeSkinTag = false;
                }
            }else{
                themeSkinTag = false;
            }
        }

        // In-use rows get text10034 and no delete button. Otherwise, downloaded rows get text10241
        // with delete, and all others get text10340.
        if(themeSkinTag){
            tv_skin.setText(AppUtils.getContext().getString(R.string.text10034));
            img_delete.setVisibility(View.GONE);
        }else{
            if(isDownLoad){
                tv_skin.setText(AppUtils.getContext().getString(R.string.text10241));
                img_delete.setVisibility(View.VISIBLE);
            }else{
                tv_skin.setText(AppUtils.getContext().getString(R.string.text10340));
                img_delete.setVisibility(View.GONE);
            }

        }

        //如果是非定制的
        if(TextUtils.isEmpty(skin_img)){
            // Rows without a preview image never offer delete, even when marked downloaded.
            img_delete.setVisibility(View.GONE);
        }


        linear_skin_clice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-use state is read back from the label text, so a row showing text10034
                // ignores taps. This relies on the label set above staying in step with the in-use
                // check.
                String text = tv_skin.getText().toString().trim();
                if(!TextUtils.isEmpty(text) && text.equals(AppUtils.getContext().getString(R.string.text10034))){
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position, 1);
                }

            }
        });

        // Delete taps only notify the listener; removing the file and refreshing the row are left
        // to the caller.
        img_delete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position, 2);
                }

            }
        }));

    }


    //设置选中的主题
    public void  setUseSkinTheme(String useSkinTheme){
        // Rebinds every row because the in-use mark may move between any two rows.
        this.useSkinTheme = useSkinTheme;
        notifyDataSetChanged();
    }

    /**
     * Applies the normal or night title color according to the current nightMode flag.
     */
    public void setTextColor_e2e2e2(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333, R.color.night_coloe_1, textView);
    }


    public interface OnItemClickListener {
        //tag: 1 点击条目，2 点击删除
        void onItemClick(SkinBean data, int position, int tag);
    }
}
