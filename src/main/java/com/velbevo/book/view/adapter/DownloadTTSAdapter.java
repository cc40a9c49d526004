/*
 * Renders a two-level expandable list for choosing and tracking downloads. Group rows
 * (DownloadTTSFirst, type ITEM_FIRST_LEVEL) open into child rows (DownloadTTSSecond, type
 * ITEM_SECOND_LEVEL) through the base adapter's expand and collapse. Each row's checkbox drawable
 * is picked from the item's download state and, where a dark variant exists, from the night-mode
 * flag. Selectable rows register ll_check_parent or ll_second_parent as child-click targets for
 * the adapter's listener. isNightMode is read from ReadSettingManager once and replaced through
 * setIsNightMode, which rebinds every row so that colours and icons follow.
 */
package com.velbevo.book.view.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class DownloadTTSAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Type keys that the constructor maps to layouts. convert casts each item according to its
     * holder's key, so an item reporting ITEM_FIRST_LEVEL must be a DownloadTTSFirst, or the cast
     * throws ClassCastException.
     */
    public static final int ITEM_FIRST_LEVEL = 1;
    public static final int ITEM_SECOND_LEVEL = 2;

    private boolean isNightMode;//true ,夜间模式

    public DownloadTTSAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_FIRST_LEVEL, R.layout.item_download_tts_first);
        addItemType(ITEM_SECOND_LEVEL, R.layout.item_download_tts_second);
        isNightMode = ReadSettingManager.getInstance().isNightMode();
    }

    /**
     * Rebinds all rows so the colour and drawable choices in convert pick up the new flag.
     */
    public void setIsNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // The holder's view type comes from the item's type key, so each case below can cast the
        // item to the class registered for that key.
        switch (holder.getItemViewType()) {
            case ITEM_FIRST_LEVEL:
                final DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) item;
                TextView mTvFirst = holder.getView(R.id.tv_first);
                String str_title = downloadTTSFirst.getName();

                // The size and colour spans always cover the last three characters of the title,
                // wherever "VIP" appears in it. For example, "Part 2 VIP" has 10 characters, so
                // the spans run from index 7 to 10. A title that contains "VIP" has at least three
                // characters, so the start index never goes negative.
                if (str_title.contains("VIP")) {
                    int vip_color = (ContextCompat.getColor(mContext, R.color.color_d3281f));
                    SpannableString spannableString = new SpannableString(str_title);
                    // The second argument true makes 15 a size in density-independent pixels.
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), str_title.length() - 3, str_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(vip_color), str_title.length() - 3, str_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFirst.setText(new SpannedString(spannableString));
                } else {
                    mTvFirst.setText(str_title);
                }

                View mLlParent = holder.getView(R.id.ll_parent);
                CheckBox mCbChoose = holder.getView(R.id.checkbox);
                ImageView mIvRight = holder.getView(R.id.ic_left);//向左
                View lineFirst = holder.getView(R.id.line);
                // Expanded groups get icon_zk and hide the divider, and collapsed groups get
                // icon_sq and show it. Both branches set both views so a recycled row never keeps
                // the look of another group.
                if (downloadTTSFirst.isExpanded()) {
                    mIvRight.setImageResource(R.mipmap.icon_zk);
                    lineFirst.setVisibility(View.INVISIBLE);
                } else {
                    mIvRight.setImageResource(R.mipmap.icon_sq);
                    lineFirst.setVisibility(View.VISIBLE);
                }
                // Colours are applied on every bind, so rows recycled across a night-mode change
                // take the current flag.
                NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.white, R.color.color_1c1c1c, mLlParent);
                NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.color_f0f0f0, R.color.color_545454, lineFirst);
                NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_333333, R.color.color_b1b1b1, mTvFirst);

                // Group states 1 to 6 are handled. The checked state of the group matters only in
                // state 1, and any other value changes neither the drawable nor the click target.
                if (downloadTTSFirst.getGroupState() == 1) {
                    //未下载的
                    if (downloadTTSFirst.isChecked()) {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_check_chapter);
                    } else {
                        if (isNightMode) {
                            mCbChoose.setButtonDrawable(R.mipmap.icon_un_gou_ah);
                        } else {
                            mCbChoose.setButtonDrawable(R.mipmap.icon_un_gou);
                        }
                    }
                    // Makes ll_check_parent a child-click target, so its taps reach the adapter's
                    // child-click listener instead of the whole-row expand handler.
                    holder.addOnClickListener(R.id.ll_check_parent);

                } else if (downloadTTSFirst.getGroupState() == 2) {
                    //不能下载的不选的
                    holder.getView(R.id.ll_check_parent).setOnClickListener(null);
                    // Clearing the listener drops any child-click hook that this recycled holder
                    // kept from an earlier state. setClickable(false) has to come after it,
                    // because View.setOnClickListener marks the view clickable again.
                    holder.getView(R.id.ll_check_parent).setClickable(false);
                    if (isNightMode) {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_not_gou_ah);
                    } else {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_not_gou);
                    }
                } else if (downloadTTSFirst.getGroupState() == 4) {
                    //正在下载的选的
                    if (isNightMode) {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_downloading_ah);
                    } else {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_downloading);
                    }
                    holder.addOnClickListener(R.id.ll_check_parent);
                } else if (downloadTTSFirst.getGroupState() == 6) {
                    //等待下载的选的
                    if (isNightMode) {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_wait_downloading_ah);
                    } else {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_wait_downloading);
                    }
                    holder.addOnClickListener(R.id.ll_check_parent);
                } else if (downloadTTSFirst.getGroupState() == 5) {
                    //暂停下载的选的
                    if (isNightMode) {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_start_download_ah);
                    } else {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_start_download);
                    }
                    holder.addOnClickListener(R.id.ll_check_parent);
                } else if (downloadTTSFirst.getGroupState() == 3) {
                    //已下载的
                    holder.getView(R.id.ll_check_parent).setOnClickListener(null);
                    // Uses the same clear-then-unclickable order as state 2, so a downloaded group
                    // cannot be tapped.
                    holder.getView(R.id.ll_check_parent).setClickable(false);
                    if (isNightMode) {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_gou_gray_ah);
                    } else {
                        mCbChoose.setButtonDrawable(R.mipmap.icon_gou_gray);
                    }
                }
                // The position is read when the click happens, because this row's bound position
                // shifts as groups above it expand or collapse. NO_POSITION means the holder is
                // detached or waiting for layout, so the click is ignored.
                holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // collapse and expand add or remove this group's children below it. The arrow
                    // and divider are then set here to the same look the bind code gives that
                    // state.
                    if (downloadTTSFirst.isExpanded()) {
                        collapse(pos);
                        mIvRight.setImageResource(R.mipmap.icon_sq);
                        lineFirst.setVisibility(View.VISIBLE);
                    } else {
                        expand(pos);
                        mIvRight.setImageResource(R.mipmap.icon_zk);
                        lineFirst.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case ITEM_SECOND_LEVEL:
                final DownloadTTSSecond downloadTTSSecond = (DownloadTTSSecond) item;
                TextView mTvName = holder.getView(R.id.tv_second);
                CircleBarView circleBarView = holder.getView(R.id.circle_view);
                mTvName.setText(downloadTTSSecond.getName());
                ImageView gImage = holder.getView(R.id.gImage);
                //付费的，显示图标
                if (downloadTTSSecond.getVip() == 1) {
                    gImage.setVisibility(View.VISIBLE);
                    if (downloadTTSSecond.getBuy() != 0) {//已购买
                        gImage.setImageResource(R.mipmap.v5_icon_unlock);
                    } else {
                        gImage.setImageResource(R.mipmap.v5_icon_lock);
                    }
                } else {
                    gImage.setVisibility(View.GONE);
                }
                NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_666666, R.color.night_coloe_1, mTvName);

                View mSecondParentLl = holder.getView(R.id.ll_second_parent);
                NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.white, R.color.color_1c1c1c, mSecondParentLl);

                CheckBox mCbChooseSecond = holder.getView(R.id.ic_check_second);

                // The stored state is compared with ordinals of EnumUtils.EnumMP3DownLoadState, so
                // its meaning depends on the order in which that enum declares its constants.
                // Reordering them sends saved states to different branches.
                if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.已暂停.ordinal()) {
                    //暂停下载的选的
                    circleBarView.setVisibility(View.GONE);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_start_download_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_start_download);
                    }
                    holder.addOnClickListener(R.id.ll_second_parent);
                } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.下载中.ordinal()) {
                    //正在下载选的
                    circleBarView.setVisibility(View.VISIBLE);
                    // Only the 下载中 state shows the circular bar. The maximum is set from
                    // getMaxProgress before the current value from getCurrentProgress, and every
                    // other branch hides the bar so recycled rows do not show old progress.
                    circleBarView.setMaxNum(downloadTTSSecond.getMaxProgress());
                    circleBarView.setProgressNum(downloadTTSSecond.getCurrentProgress(), 0);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_downloading_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_downloading);
                    }
                    holder.addOnClickListener(R.id.ll_second_parent);
                } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.等待下载.ordinal()) {
                    //等待下载的选的
                    circleBarView.setVisibility(View.GONE);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_wait_downloading_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_wait_downloading);
                    }
                    holder.addOnClickListener(R.id.ll_second_parent);
                } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.不能下载.ordinal()) {
                    //不能下载的不选的
                    circleBarView.setVisibility(View.GONE);
                    // Uses the same order as the group rows: remove the old child-click hook, then
                    // mark ll_second_parent not clickable.
                    mSecondParentLl.setOnClickListener(null);
                    mSecondParentLl.setClickable(false);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_not_gou_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_not_gou);
                    }
                } else if (downloadTTSSecond.getState() == EnumUtils.EnumMP3DownLoadState.已下载.ordinal()) {
                    mSecondParentLl.setOnClickListener(null);
                    mSecondParentLl.setClickable(false);
                    //已下载的
                    circleBarView.setVisibility(View.GONE);
                    if (isNightMode) {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_gou_gray_ah);
                    } else {
                        mCbChooseSecond.setButtonDrawable(R.mipmap.icon_gou_gray);
                    }
                } else {
                    // Any state not matched above, including values outside the enum, is treated
                    // as selectable: it shows icon_check_chapter when checked and registers the
                    // child click.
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
                }
                break;
            default:
                break;
        }
    }
}
