/*
 * Binds a two-level edit list of books and their chapters to two layouts chosen by item type. Each
 * bind sets the name and a checked or unchecked box icon, and hides decorations that edit mode
 * does not use. Taps on the check area go to the adapter's child click listener.
 */
package com.velbevo.book.view;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.DownloadTTSFirst;
import com.velbevo.book.bean.DownloadTTSSecond;

import java.util.List;

/**
 * 编辑下载任务的两级列表：第一级是书（DownloadTTSFirst），第二级是它的章节（DownloadTTSSecond）。
 * 每行只显示名称和勾选状态，点勾选区（ll_check_parent / ll_second_parent）交给页面的子控件点击处理。
 */
public class DownloadEditAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int ITEM_FIRST_LEVEL = 1;
    public static final int ITEM_SECOND_LEVEL = 2;

    /**
     * Read once in the constructor, so a change of night mode shows only in an adapter created
     * afterwards.
     */
    private final boolean isNightMode;

    public DownloadEditAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_FIRST_LEVEL, R.layout.item_download_tts_first);
        addItemType(ITEM_SECOND_LEVEL, R.layout.item_download_tts_second);
        isNightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case ITEM_FIRST_LEVEL:
                // The cast relies on items of type ITEM_FIRST_LEVEL being DownloadTTSFirst, and
                // likewise for the second level; a mismatch throws ClassCastException.
                DownloadTTSFirst first = (DownloadTTSFirst) item;
                holder.setText(R.id.tv_first, first.getName());
                setCheck(holder.getView(R.id.checkbox), first.isChecked());
                holder.getView(R.id.ic_left).setVisibility(View.GONE);
                // Registers the whole row area rather than the box itself as the child click
                // target, so the page decides how a tap toggles the item.
                holder.addOnClickListener(R.id.ll_check_parent);
                break;
            case ITEM_SECOND_LEVEL:
                DownloadTTSSecond second = (DownloadTTSSecond) item;
                holder.setText(R.id.tv_second, second.getName());
                setCheck(holder.getView(R.id.ic_check_second), second.isChecked());
                holder.getView(R.id.circle_view).setVisibility(View.GONE);
                holder.getView(R.id.gImage).setVisibility(View.GONE);
                holder.addOnClickListener(R.id.ll_second_parent);
                break;
            default:
                break;
        }
    }

    /**
     * The checked icon is the same by day and by night; only the unchecked icon has a night
     * variant.
     */
    private void setCheck(CheckBox checkBox, boolean checked) {
        if (checked) {
            checkBox.setButtonDrawable(R.mipmap.icon_check_chapter);
        } else {
            checkBox.setButtonDrawable(isNightMode ? R.mipmap.icon_un_gou_ah : R.mipmap.icon_un_gou);
        }
    }
}
