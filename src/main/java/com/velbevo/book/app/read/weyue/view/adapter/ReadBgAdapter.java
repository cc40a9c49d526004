/*
 * Binds reading-background choices into list rows in one of two modes, fixed by the constructor
 * used. The single-argument constructor uses the built-in row layout and sets mode 1, which paints
 * each item's drawable and hides the divider on the last row. The layout-taking constructor sets
 * mode 0, which shows either an image resource or a solid-colour shape with an optional hint. In
 * both modes the check mark follows the item's selection flag.
 */
package com.velbevo.book.app.read.weyue.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;

import java.util.List;

/**
 * des:列表适配器
 */
public class ReadBgAdapter extends BaseQuickAdapter<ReadBgBean, BaseViewHolder> {

    /**
     * Row mode: 1 when built with the default layout, 0 when a layout is passed in; convert
     * branches on it.
     */
    private int status = 0;


    public ReadBgAdapter(List<ReadBgBean> collRefresh) {
        super(R.layout.wy_item_read_bg, collRefresh);
        status = 1;
    }

    public ReadBgAdapter(int layoutResId, List<ReadBgBean> data) {
        super(layoutResId, data);
        status = 0;
    }


    @Override
    protected void convert(BaseViewHolder holder, ReadBgBean item) {
        holder.setVisible(R.id.read_bg_iv_checked, item.isSelect());
        if (status == 1) {
            holder.getView(R.id.read_bg_view).setBackground(item.getImgDrawable());
            View viewLine = holder.getView(R.id.view_line);
            int adapterPosition = holder.getAdapterPosition();
            // Position -1 means the holder is not bound to a row, so the divider is left as it
            // was; otherwise with 5 items only position 4 hides it.
            if (adapterPosition != -1) {
                if (adapterPosition == getData().size() - 1) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
            }

        } else {
            ImageView viewNew = holder.getView(R.id.read_bg_view_new);
            TextView textView = holder.getView(R.id.tv_hint);
            // An image id of 0 means the item is a plain colour: the image is cleared and the
            // shape layout is filled with the item's colour, and only the "def" key also shows the
            // hint text.
            if (item.getImgBgId() == 0) {
                viewNew.setBackgroundResource(0);
                ShapeRelativeLayout view = holder.getView(R.id.srl_bg);
                view.setBackground(view.getShapeDrawableBuilder().setSolidColor(item.getBgColor()).buildBackgroundDrawable());
                if ("def".equals(item.getImgKey())) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(AppUtils.getContext().getString(R.string.text1948));
                    textView.setTextColor(item.getTextColor());
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
                viewNew.setBackgroundResource(item.getImgBgId());
            }
        }

    }

}
