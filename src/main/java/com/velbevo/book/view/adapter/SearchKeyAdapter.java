/*
 * Binds search-suggestion rows, where the item's type code selects the decoration. The Base64 key
 * is decoded; type 5 wraps it in '#', and the text is highlighted with searchKeyFlag when one is
 * set. Type 2 gets an author badge and icon, types 3 and 5 get a text tag, type 100 gets an act
 * badge, and types 6 and 7 get a styled label that opens a list page when tapped. A view tag keeps
 * the text view's original maxLines, so the 10-line override for types 6 and 7 is undone when the
 * row is recycled.
 */
package com.velbevo.book.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.bean.SearchKeysPageBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.view.activity.CommonListActivity;

import java.util.List;

public class SearchKeyAdapter extends BaseQuickAdapter<SearchKeysPageBean, BaseViewHolder> {
    private boolean nightMode;
    /**
     * Substring highlighted inside each key. When empty, keys are shown as plain text.
     */
    private String searchKeyFlag;

    public SearchKeyAdapter(int layoutResId, List<SearchKeysPageBean> data,
                            boolean nightMode, String searchKeyFlag) {
        super(layoutResId, data);
        this.nightMode = nightMode;
        this.searchKeyFlag = searchKeyFlag;
    }

    /**
     * Does not rebind rows by itself, so callers must refresh the adapter to apply the new
     * highlight.
     */
    public void setSearchKeyFlag(String searchKeyFlag) {
        this.searchKeyFlag = searchKeyFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchKeysPageBean item) {
        try {
            TextView txtText = helper.getView(R.id.tv_text);
            ShapeTextView stvShuyuan = helper.getView(R.id.stv_tag);
            ShapeTextView stvAuthor = helper.getView(R.id.stv_author);
            ShapeTextView stvAct = helper.getView(R.id.stv_act);
            TextView tvTypeName = helper.getView(R.id.tv_type_name);
            ImageView iv_img = helper.getView(R.id.iv_img);
            helper.getView(R.id.view_dian);

            String key = Base64Utils.getFromBASE64(item.getKey());

            // Wrapping happens before highlighting, so the highlight runs on the wrapped text. For
            // example, "abc" becomes "#abc#".
            if ("5".equals(item.getType())) {
                String experienceStr = "#"  + key + "#";
                key = experienceStr;
            }

            //高亮显示
            if (TextUtils.isEmpty(searchKeyFlag)) {
                txtText.setText(key);
            } else {
                StringUtils.highlightText(txtText, key, searchKeyFlag);
            }


            // Type 2 rows use the author icon and badge; every other type uses the book icon.
            if ("2".equals(item.getType())) {
                ViewUtils.visible(stvAuthor);
                iv_img.setImageResource(R.mipmap.search_key_author);
            } else {
                ViewUtils.gone(stvAuthor);
                iv_img.setImageResource(R.mipmap.search_book);
            }

            if ("3".equals(item.getType())) {
                ViewUtils.visible(stvShuyuan);
                stvShuyuan.setText(AppUtils.getContext().getString(R.string.text10309));
            } else if ("5".equals(item.getType())) {
                ViewUtils.visible(stvShuyuan);
                stvShuyuan.setText(AppUtils.getContext().getString(R.string.text20098));
            } else {
                ViewUtils.gone(stvShuyuan);
            }


            // The first bind of a text view stores the layout's maxLines in its tag, and later
            // binds restore that value. This undoes the 10-line limit a previous type 6 or 7 item
            // may have set on the recycled view.
            Object defaultMaxLines = txtText.getTag(R.id.tv_text);
            if (defaultMaxLines == null) {
                txtText.setTag(R.id.tv_text, txtText.getMaxLines());
            } else {
                txtText.setMaxLines((Integer) defaultMaxLines);
            }

            // Type 6 gets a light yellow label on one background, and type 7 gets white text on
            // another. The label text comes Base64-encoded.
            if ("6".equals(item.getType()) || "7".equals(item.getType())) {// 状元 佳作
                ViewUtils.visible(tvTypeName);
                tvTypeName.setText(Base64Utils.getFromBASE64(item.getType_name()));
                int zhuangyuanTextColor = ContextCompat.getColor(mContext, R.color.color_fafbb3);
                int white = ContextCompat.getColor(mContext, R.color.white);

                int textColor = "6".equals(item.getType()) ? zhuangyuanTextColor : white;
                tvTypeName.setTextColor(textColor);

                Drawable zhuangyuanDrawable = ContextCompat.getDrawable(mContext, R.mipmap.search_zy);
                Drawable jiazuoDrawable = ContextCompat.getDrawable(mContext, R.mipmap.search_jz);
                Drawable drawable = "6".equals(item.getType()) ? zhuangyuanDrawable : jiazuoDrawable;
                tvTypeName.setBackground(drawable);
                // With a stored grid span of 3, these rows may wrap up to 10 lines.
                if (SPUtils.getInstance().getInt("grid_span_count") == 3) {

                    txtText.setMaxLines(10);
                }
            } else {
                ViewUtils.gone(tvTypeName);
            }


            if ("100".equals(item.getType())) {
                ViewUtils.visible(stvAct);
            } else {
                ViewUtils.gone(stvAct);
            }


            // Attached on every bind, but the label is visible only for types 6 and 7. The handler
            // needs both a type URL and a decoded non-empty title, and it reports its position as
            // "搜索联想-状元" for type 6 and "搜索联想-佳作" otherwise.
            tvTypeName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (null == item) {
                            return;
                        }
                        String url = item.getType_url();
                        String name = Base64Utils.getFromBASE64(item.getType_title());
                        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
                            return;
                        }
                        String pos = "搜索联想-佳作";

                        if ("6".equals(item.getType())) {// 6状元 7佳作
                            pos = "搜索联想-状元";
                        }


                        CommonListActivity.startCommonListActivity(mContext, url, name, "", pos, "单列表");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the flag and rebinds all rows.
     */
    public void setNightMode(boolean nightModel) {
        this.nightMode = nightModel;
        notifyDataSetChanged();
    }
}
