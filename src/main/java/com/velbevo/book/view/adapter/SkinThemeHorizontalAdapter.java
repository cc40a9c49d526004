/*
 * Binds the horizontal skin picker. Each SkinBean shows its second name, a remote or local preview
 * and a bordered card whose style, label and delete button depend on whether it is the skin in use
 * and whether it is downloaded. The in-use name is set by setUseSkinTheme, which rebinds all rows.
 * Row taps go to the caller's listener, while the delete button removes the downloaded file itself
 * and refreshes its row.
 */
package com.velbevo.book.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.bean.SkinBean;
import com.velbevo.book.util.gilde.GlideUtil;

import java.io.File;
import java.util.List;

/**
 * 皮肤横版 适配器
 */
public class SkinThemeHorizontalAdapter extends BaseQuickAdapter<SkinBean, BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Reset at the start of every convert, so it only describes the row being bound.
     */
    boolean themeSkinTag = false;
    private String useSkinTheme;

    public SkinThemeHorizontalAdapter(int layoutResId, List<SkinBean> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SkinBean item) {

        // Captured when the row is bound and used later by both click handlers.
        final int position = helper.getAdapterPosition();
        ImageView img_skin = helper.getView(R.id.img_skin);
        LinearLayout linear_skin_clice = helper.getView(R.id.linear_skin_clice);
        LinearLayout linear_skin = helper.getView(R.id.linear_skin);
        ImageView img_skin_theme_selec = helper.getView(R.id.img_skin_theme_selec);
        TextView tv_skin = helper.getView(R.id.tv_skin);
        ImageView img_delete = helper.getView(R.id.img_delete);
        themeSkinTag = false;
        String skin_img = item.getSkin_img();
        String skin_img_selec = item.getSkin_img_selec();
        String skin_apk = item.getSkin_apk();//下载保存的文件名
        String skin_package = item.getSkin_package();
        String skin_path = item.getSkin_path();
        String skin_name = item.getSkin_name2();
        boolean isDownLoad = item.isDownLoad();//是否下载了
        helper.setText(R.id.tv_skin_name, skin_name);

        // A row with no preview image is the default skin. It is in use exactly when useSkinTheme
        // is empty, and its image comes from a local mipmap passed with an empty URL, so
        // setUseSkinTheme(null) selects the default row.
        if(TextUtils.isEmpty(skin_img)){//没有图片就是默认皮肤
            if(TextUtils.isEmpty(useSkinTheme)){
                themeSkinTag = true;
                GlideUtil.loadCacheImage("", img_skin,R.mipmap.jdh_skin_theme_selec);
            }else{
                themeSkinTag = false;
                GlideUtil.loadCacheImage("", img_skin,R.mipmap.jdh_skin_theme_default);
            }

        }else{
            // For custom skins, a name match with useSkinTheme marks the row in use and loads the
            // getSkin_img_selec preview instead of the normal one.
            if(!TextUtils.isEmpty(useSkinTheme)){
                if(useSkinTheme.equals(item.getSkin_name())){
                    themeSkinTag = true;
                    GlideUtil.loadCacheImage(Constants.getImageUrl() + skin_img_selec, img_skin);
                }else{
                    themeSkinTag = false;
                    GlideUtil.loadCacheImage(Constants.getImageUrl() + skin_img, img_skin);
                }
            }else{
                themeSkinTag = false;
                GlideUtil.loadCacheImage(Constants.getImageUrl() + skin_img, img_skin);
            }
        }

        // The in-use row gets the red border, the check image, the text10034 label and no delete
        // button. Other rows get the grey border and a label chosen from the download flag.
        if(themeSkinTag){
            //选中状态的背景
            linear_skin.setBackgroundResource(R.drawable.shape_stroke_ff5151_corner_12);
            img_skin_theme_selec.setVisibility(View.VISIBLE);
            tv_skin.setText(AppUtils.getContext().getString(R.string.text10034));
            tv_skin.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
            img_delete.setVisibility(View.GONE);
        }else{
            //正常状态的背景
            linear_skin.setBackgroundResource(R.drawable.shape_stroke_e6e6e6_corner_12);
            img_skin_theme_selec.setVisibility(View.GONE);
            if(isDownLoad){
                tv_skin.setText(AppUtils.getContext().getString(R.string.text10241));
                img_delete.setVisibility(View.VISIBLE);
            }else{
                tv_skin.setText(AppUtils.getContext().getString(R.string.text10340));
                img_delete.setVisibility(View.GONE);
            }
            tv_skin.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));

        }

        //如果是非定制的
        if(TextUtils.isEmpty(skin_img)){
            // Even when downloaded, the default skin offers no delete.
            img_delete.setVisibility(View.GONE);
        }


        linear_skin_clice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the row showing text10034 are ignored, so only rows not in use reach the
                // listener.
                String text = tv_skin.getText().toString().trim();
                if(!TextUtils.isEmpty(text) && text.equals(AppUtils.getContext().getString(R.string.text10034))){
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });

        img_delete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the file named by getSkin_apk under Constants.SKIN_PATH, clears the
                // download flag and rebinds just this row, which then shows text10340 with delete
                // hidden.
                FileUtils.deleteFile(Constants.SKIN_PATH+ File.separator+skin_apk);
                item.setDownLoad(false);
                notifyItemChanged(position);
            }
        }));

    }


    //设置选中的主题
    public void  setUseSkinTheme(String useSkinTheme){
        // Rebinds every row, since both the old and the new in-use row change.
        this.useSkinTheme = useSkinTheme;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(SkinBean data, int position);
    }
}
