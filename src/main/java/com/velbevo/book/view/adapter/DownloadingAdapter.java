/*
 * Renders the in-progress download list as expandable groups (DownloadTTSFirst) holding chapter
 * children (DownloadTTSSecond). It uses the same type keys and state encoding as the selection
 * list, but different layouts and an extra text label per row. Group rows always expose
 * sll_onekey_download as a child-click target and label it from the group state. Child rows show
 * an icon and a status label chosen from the ordinal of their EnumUtils.EnumMP3DownLoadState.
 * Night mode is read from ReadSettingManager at construction and changed through setIsNightMode,
 * which rebinds all rows.
 */
package com.velbevo.book.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.DownloadTTSFirst;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.widget.progressbar.CircleBarView;

import java.util.List;

public class DownloadingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each key selects both the layout registered in the constructor and the cast made in convert,
     * so an item's reported type must match its class.
     */
    public static final int ITEM_FIRST_LEVEL = 1;
    public static final int ITEM_SECOND_LEVEL = 2;

    private boolean isNightMode;//true ,夜间模式

    public DownloadingAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_FIRST_LEVEL, R.layout.item_downloading_first);
        addItemType(ITEM_SECOND_LEVEL, R.layout.item_downloading_second);
        isNightMode = ReadSettingManager.getInstance().isNightMode();
    }

    /**
     * Triggers a full rebind so every row reapplies colours and drawables with the new flag.
     */
    public void setIsNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case ITEM_FIRST_LEVEL:
                final DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) item;
                TextView mTvFirst = holder.getView(R.id.tv_first);
                TextView mTvDownloadState = holder.getView(R.id.tv_download_state);
                // The name is wrapped in 《 》, so a name "Dune" is shown as 《Dune》.
                mTvFirst.setText("《" + downloadTTSFirst.getName() + "》");
                View mLlParent = holder.getView(R.id.ll_parent);
                ImageView mIvRight = holder.getView(R.id.ic_left);//向左
                View lineFirst = holder.getView(R.id.view_line);

                // Expanded groups show bookdetail_arrow_down and hide the divider, and collapsed
                // groups show bookdetail_arrow_right and show it. Both views are set on every bind
                // because holders are recycled.
                if (downloadTTSFirst.isExpanded()) {
                    mIvRight.setImageResource(R.mipmap.bookdetail_arrow_down);
                    lineFirst.setVisibility(View.INVISIBLE);
                } else {
                    mIvRight.setImageResource(R.mipmap.bookdetail_arrow_right);
                    lineFirst.setVisibility(View.VISIBLE);
                }

                // Only group states 5, 4 and 6 set the label, so a group in any other state keeps
                // whatever text the layout or an earlier binding left in it.
                if (downloadTTSFirst.getGroupState() == 5) {
                    //一键下载的状态，显示一键下载
                    mTvDownloadState.setText("一键下载");
                } else if (downloadTTSFirst.getGroupState() == 4 || downloadTTSFirst.getGroupState() == 6) {
                    // 正在下载的，或者是等待下载的状态，显示暂停下载
                    mTvDownloadState.setText("暂停下载");
                }
                // Registered for every group, whatever its state, so the adapter's child-click
                // listener receives these taps for all groups.
                holder.addOnClickListener(R.id.sll_onekey_download);
                // The position is read when the click happens and NO_POSITION clicks are ignored.
                // An exception from expand or collapse is printed and swallowed, and because the
                // arrow and divider are set after that call, a failed toggle leaves them
                // unchanged.
                holder.itemView.setOnClickListener(v -> {
                    try {
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (downloadTTSFirst.isExpanded()) {
                            collapse(pos);
                            mIvRight.setImageResource(R.mipmap.bookdetail_arrow_right);
                            lineFirst.setVisibility(View.VISIBLE);
                        } else {
                            expand(pos);
                            mIvRight.setImageResource(R.mipmap.bookdetail_arrow_down);
                            lineFirst.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // Colours are applied on every bind so recycled group rows follow the current
                // night-mode flag.
                NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_333333, R.color.color_e2e2e2, mTvFirst);
                NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.white, R.color.color_1c1c1c, mLlParent);
                NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.color_f0f0f0, R.color.color_545454, lineFirst);
                break;
            case ITEM_SECOND_LEVEL:
                final DownloadTTSSecond downloadTTSSecond = (DownloadTTSSecond) item;
                TextView mTvState = holder.getView(R.id.tv_status);
                ImageView gImage = holder.getView(R.id.gImage);
                TextView mTvName = holder.getView(R.id.tv_second);
                LinearLayout mSecondParentLl = holder.getView(R.id.ll_second_parent);
                View lineSecond = holder.getView(R.id.view_line_second);

                // In this list a paid chapter (vip 1) always shows the unlock icon, and getBuy is
                // not consulted.
                if (downloadTTSSecond.getVip() == 1) {
                    gImage.setVisibility(View.VISIBLE);
                    gImage.setImageResource(R.mipmap.v5_icon_unlock);
                } else {
                    gImage.setVisibility(View.GONE);
                }
                mTvName.setText(downloadTTSSecond.getName());


                CheckBox mCbChooseSecond = holder.getView(R.id.ic_check_second);
                CircleBarView circleBarView = holder.getView(R.id.circle_view);
                // Uses the same ordinal encoding as the selection list, so the enum's declaration
                // order fixes what each stored int means. Each branch sets both the drawable and
                // mTvState so a recycled row never keeps an old label.
                if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                    //暂停下载的选的
                    circleBarView.setVisibility(View.GONE);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_start_download_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_start_download);
                    }
                    holder.addOnClickListener(R.id.ll_second_parent);
                    mTvState.setText("暂停下载");
                } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                    //正在下载选的
                    circleBarView.setVisibility(View.VISIBLE);
                    // Only 下载中 shows the circular bar, which is fed the item's maximum and then
                    // its current progress.
                    circleBarView.setMaxNum(downloadTTSSecond.getMaxProgress());
                    circleBarView.setProgressNum(downloadTTSSecond.getCurrentProgress(), 0);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_downloading_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_downloading);
                    }
                    holder.addOnClickListener(R.id.ll_second_parent);

                    mTvState.setText("正在下载");
                } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()) {
                    //等待下载的选的
                    circleBarView.setVisibility(View.GONE);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_wait_downloading_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_wait_downloading);
                    }
                    holder.addOnClickListener(R.id.ll_second_parent);
                    mTvState.setText("等待下载");
                } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.不能下载.ordinal()) {
                    //不能下载的不选的
                    circleBarView.setVisibility(View.GONE);
                    // Neither 不能下载 nor 已下载 registers ll_second_parent as a child-click target
                    // here.
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_not_gou_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_not_gou);
                    }
                    mTvState.setText("");
                } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.已下载.ordinal()) {
                    //已下载的
                    circleBarView.setVisibility(View.GONE);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_gou_gray_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_gou_gray);
                    }
                    mTvState.setText("已下载");
                } else {
                    // States outside the matched values are shown as selectable, with the checked
                    // or unchecked drawable and an empty label.
                    circleBarView.setVisibility(View.GONE);
                    if (downloadTTSSecond.isChecked()) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_check_chapter);
                    } else {
                        if (isNightMode) {
                            mCbChooseSecond.setButtonDrawable(R.mipmap.icon_un_gou_ah);
                        } else {
                            mCbChooseSecond.setButtonDrawable(R.mipmap.icon_un_gou);
                        }
                    }
                    holder.addOnClickListener(R.id.ll_second_parent);
                    mTvState.setText("");
                }
                // Colours are applied after the state branches on every bind, for the row, its
                // name and its divider.
                NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.white, R.color.color_1c1c1c, mSecondParentLl);
                NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_333333, R.color.color_b1b1b1, mTvName);
                NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.color_f0f0f0, R.color.color_545454, lineSecond);

                break;
            default:
                break;
        }
    }
}
