/*
 * Binds each font entry to a row that shows its name and a status button. The button's text and
 * colors show whether the font is the selected typeface, present on disk, partly downloaded, or
 * absent. Each row registers its status TextView in a URL-keyed map, so changeValue can later
 * repaint one button from a DownLoadFontInfo update without rebinding the list. Clicks on the
 * button go to the OnItemClickListener set by the host. Night mode is read from ReadSettingManager
 * at construction, and setNightMode changes it and rebinds every row.
 */
package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.manager.DownLoadFontManager;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.DownLoadFontInfo;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontListDto;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.util.NightModeResource;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontMoreActivityAdapter extends BaseQuickAdapter<FontListDto, BaseViewHolder> {
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    private String IP;
    /**
     * Maps a font URL to the status TextView bound to it. Because views are recycled, convert
     * first removes any entry already holding the TextView, so each TextView maps to at most one
     * URL.
     */
    private Map<String, TextView> downLoadView = new HashMap<>();
    /**
     * Kept as a field but reset at the start of every convert, so it only carries the selected
     * state of the row being bound.
     */
    private boolean typefaceFlag = false;
    private boolean nightMode = false;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    /**
     * 初始化
     *
     * @param data
     */
    public FontMoreActivityAdapter(List<FontListDto> data, Context context) {
        super(R.layout.item_font_new, data);
        this.mContext = context;
        // Resolved from the stored "netIp" preference (default 1). setFontDate resolves it again,
        // so a later change to that preference takes effect on the next data set.
        IP = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public void setFontDate(List<FontListDto> data) {
        // Replaces the base adapter's list reference with the caller's list instead of copying its
        // items.
        this.mData = data;
        IP = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, FontListDto fontListDto) {
        typefaceFlag = false;
        TextView mTvDownloadStatus = holder.getView(R.id.tv_use_font);
        TextView mTvFontName = holder.getView(R.id.tv_font_name);
        TextView mTvLine = holder.getView(R.id.tv_line);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_cfcfcf, mTvFontName);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_dfdfdd, R.color.color_545454, mTvLine);
        // Removing entries through values() also removes them from the map. Without this, a
        // progress update for a font scrolled off screen would repaint the row that now shows
        // another font.
        downLoadView.values().removeAll(Collections.singleton(mTvDownloadStatus));
        // If two entries share a URL, the row bound last receives its updates.
        downLoadView.put(fontListDto.getUrl(), mTvDownloadStatus);
        ReadSettingManager.getInstance().getTypefaceMode();
        // A row counts as selected when this stored name equals the row's decoded base64 name.
        // With nothing stored, the font_default string is compared.
        String typePath = SPUtils.getInstance().getString("laod_font_typeface", AppUtils.getContext().getString(R.string.font_default));
        if (!TextUtils.isEmpty(typePath) && typePath.equals(Base64Utils.getFromBASE64(fontListDto.getBase64name()))) {
            typefaceFlag = true;
        }
        // Only load type 1 checks for a file on disk. Every other type is shown as available,
        // either selected or not.
        int type = fontListDto.getLoadType();
        mTvFontName.setText(Base64Utils.getFromBASE64(fontListDto.getBase64name()));
        if (type == 1) {
            String mTtfUrl = fontListDto.getPic();
            if (!TextUtils.isEmpty(mTtfUrl) && mTtfUrl.contains("fonts.example")) {
                mTtfUrl = mTtfUrl.replace("fonts.example", IP);
            }
            // The expected font file is TTF_PATH/<decoded name>.ttf.
            String path = Constants.TTF_PATH + File.separator + Base64Utils.getFromBASE64(fontListDto.getBase64name()) + ".ttf";
            // A size of zero from FileUtils.getDirSize is treated as absent, so an empty file
            // shows the download state.
            boolean fontFileExists = FileUtils.getDirSize(new File(path)) != 0;
            // The selected state is checked first, so it wins over an in-progress fraction.
            if (typefaceFlag && fontFileExists) {
                setTextColor(mTvDownloadStatus, 2, AppUtils.getContext().getResources().getString(R.string.text10034));
            } else if (fontFileExists && fontListDto.getFraction() > 0 && fontListDto.getFraction() < 1) {
                setTextColor(mTvDownloadStatus, 3, (((int) (fontListDto.getFraction() * 100))) + "%");
            } else if (fontFileExists) {
                //文件存在
                setTextColor(mTvDownloadStatus, 1, AppUtils.getContext().getString(R.string.text10241));
            } else {
                setTextColor(mTvDownloadStatus, 4, AppUtils.getContext().getString(R.string.bidownload_page));
            }
        } else {
            if (typefaceFlag) {
                setTextColor(mTvDownloadStatus, 2, AppUtils.getContext().getResources().getString(R.string.text10034));
            } else {
                setTextColor(mTvDownloadStatus, 1, AppUtils.getContext().getString(R.string.text10241));
            }
        }
        // mItemClickListener is read at click time, so a listener set after binding still receives
        // clicks.
        mTvDownloadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder, fontListDto);
                }
            }
        });
    }

    /**
     * 设置按钮文字和样式
     * @param mTvDownloadStatus
     * @param type 1 已加载 2 已使用 3 下载中 4 未下载或下载失败
     */
    public void setTextColor(TextView mTvDownloadStatus, int type, String mText) {
        mTvDownloadStatus.setText(mText);
        switch (type) {
            case 0:
                break;
            case 1:
            case 2:
                mTvDownloadStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5252));
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_ff5151, R.drawable.btn_bg_red, mTvDownloadStatus);
                break;
            case 3:
                mTvDownloadStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mTvDownloadStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_191919_191919));
                break;
            case 4:
                mTvDownloadStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                mTvDownloadStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_d2d2d2));
                break;
            default:

                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, FontListDto fontListDto);
    }

    /**
     * Does nothing unless a row is currently bound to the update's URL. The percentage is rounded
     * with %.0f, so 0.376 shows "38%", while convert truncates. Any state other than FINISH or
     * ERROR, including STATE_STOP, is shown as progress.
     */
    public void changeValue(DownLoadFontInfo downLoadFontInfo) {
        if (getDownLoadView().containsKey(downLoadFontInfo.getUrl())) {
            TextView mTextView = getDownLoadView().get(downLoadFontInfo.getUrl());
            String value = String.format("%.0f", downLoadFontInfo.getFraction() * 100);
            if (downLoadFontInfo.getDownLoadState() == DownLoadFontManager.STATE_FINISH) {
                //下载完成
                setTextColor(mTextView, 1, AppUtils.getContext().getString(R.string.text10241));
            } else if (downLoadFontInfo.getDownLoadState() == DownLoadFontManager.STATE_ERROR) {
                //下载失败
                setTextColor(mTextView, 4, AppUtils.getContext().getString(R.string.bidownload_page));
            } else {
                //更新进度
                setTextColor(mTextView, 3, value + "%");
            }
        }
    }

    /**
     * Returns the live map, so callers that change it affect which rows changeValue can reach.
     */
    public Map<String, TextView> getDownLoadView() {
        return downLoadView;
    }
}
