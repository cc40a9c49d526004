/*
 * Lists a book's chapters so the user can pick which to download, and keeps the picked chapters in
 * bookIds. Each bound row shows a 1-based order number, the Base64-decoded chapter name, a free,
 * locked or unlocked marker and the publish date. Each row also shows a checkbox, but only while
 * the chapter is not yet downloaded. Checking or unchecking a box edits bookIds, and setCheckAll
 * fills or empties it in one step. A click on the box or on the row hands bookIds to the
 * checkboxListener. setDatas and setChapterDownloadState change the chapter copy in datas and
 * redraw the rows.
 */
package com.velbevo.book.view.adapter.downloadmp3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CatalogueDownLoadAdapter extends BaseQuickAdapter<NovelInfoBean.VolsBean.ChaptersBean, BaseViewHolder> {

    private checkboxListener listener;
    private int selectIndex = -1;
    private boolean isCheckAll = false;
    /**
     * Holds the selected chapter beans themselves, not ids. contains and remove go through
     * ChaptersBean.equals, so that method decides what counts as a duplicate.
     */
    private List<NovelInfoBean.VolsBean.ChaptersBean> bookIds = new ArrayList<>();
    private List<NovelInfoBean.VolsBean.ChaptersBean> datas = new ArrayList<>();
    Context context;
    public CatalogueDownLoadAdapter(Context context, int layoutResId, List<NovelInfoBean.VolsBean.ChaptersBean> data, checkboxListener listener) {
        super(layoutResId,data);
        // A null context is replaced here, before it is stored, so setFreeOrVip and the name
        // format always have resources to read.
        if(context == null){
            context = AppUtils.getContext();
        }
        // datas is filled from the same list given to the base adapter. setDatas refills this copy
        // and hands the base adapter the new list, so the rows show the same chapters.
        this.datas.addAll(data);
        this.listener = listener;
        this.context = context;
    }

    public void setDatas(List<NovelInfoBean.VolsBean.ChaptersBean> datas){
        // The old selection is dropped because it refers to chapters that are no longer shown.
        bookIds.clear();
        this.datas.clear();
        this.datas.addAll(datas);
        setNewData(datas);
    }
    //设置章节下载状态
    public void setChapterDownloadState(int chapterId){
        int positionIndex = selectIndex;
        for(NovelInfoBean.VolsBean.ChaptersBean bookBean:datas){
            if(bookBean.getId() == chapterId){
                bookBean.setDownloadState(1);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Check-all adds every chapter in datas, downloaded ones included. A manual check adds only
     * chapters not yet downloaded. The redraw then re-ticks each box from bookIds.
     */
    public void setCheckAll(boolean checkAll) {
        bookIds.clear();
        selectIndex = -1;
        isCheckAll = checkAll;
        //全选时直接加入全部章节数据
        if(isCheckAll){
            bookIds.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final NovelInfoBean.VolsBean.ChaptersBean bean) {
        if(bean == null) return;
        final CheckBox checkBox = helper.getView(R.id.chkbs);
        checkBox.setOnCheckedChangeListener(null);//先清空监听  再赋值
        final int position = helper.getLayoutPosition()+1;//序号从1开始
        checkBox.setTag(bean);

        RelativeLayout rlDownloadChapter = helper.getView(R.id.download_rlayout);
        ImageView chkImg = helper.getView(R.id.chkImg);
        ImageView iv_img_tag = helper.getView(R.id.chapter_icon);
        TextView orderNumber_tv = helper.getView(R.id.orderNumber_Tv);
        TextView categoryName_tv = helper.getView(R.id.categoryName_Tv);
        TextView catelogFreeOrVip_tv = helper.getView(R.id.freeorvip);
        TextView playTime_tv = helper.getView(R.id.playTime_Tv);
        // Only the 未下载 state gets a usable checkbox. INVISIBLE, rather than GONE, keeps the row
        // layout the same in both states.
        if (bean.getDownloadState() == EnumUtils.EnumPlayerDownLoadState.未下载.ordinal()){
            checkBox.setVisibility(View.VISIBLE);
            chkImg.setVisibility(View.INVISIBLE);
        }else{
            checkBox.setVisibility(View.INVISIBLE);
            chkImg.setVisibility(View.VISIBLE);
        }
        orderNumber_tv.setText(String.valueOf(position));
        String categoryName = Base64Utils.getFromBASE64(bean.getName());
        // A blank decoded name leaves the text view as it was, which on a recycled row is the
        // previous chapter's text. The string resource receives the name and the 1-based position,
        // so the first row gets position 1.
        if(!StringUtils.isTrimEmpty(categoryName)){
            String format = String.format(context.getResources().getString(R.string.afewepisodes), categoryName,Integer.valueOf(position));
            categoryName_tv.setText(format);
        }
        int tag = bean.getVip();
        int bug = bean.getBuy();

        // vip and buy are passed in the order setFreeOrVip expects, buy state first and then vip.
        setFreeOrVip(catelogFreeOrVip_tv,iv_img_tag,bug,tag);

        String publicDate = bean.getPublicDate();
        if(!StringUtils.isTrimEmpty(publicDate)){
            playTime_tv.setText(publicDate);
        }
        // The change listener was removed above, so restoring the tick here for a recycled row
        // cannot add to or remove from bookIds.
        if(bookIds != null){
            checkBox.setChecked(bookIds.contains(checkBox.getTag()));//反向赋值
        }else{
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A repeated check never duplicates an entry. Unchecking removes the chapter even
                // if check-all added it.
                if(isChecked){
                    if(!bookIds.contains(checkBox.getTag())){
                        NovelInfoBean.VolsBean.ChaptersBean bookBean = (NovelInfoBean.VolsBean.ChaptersBean) checkBox.getTag();
                        //手动点选时  只有未下载才加入到集合
                        if(bookBean.getDownloadState() == EnumUtils.EnumPlayerDownLoadState.未下载.ordinal()){
                            bookIds.add(bookBean);
                        }
                    }
                }else{
                    if(bookIds.contains(checkBox.getTag())){
                        bookIds.remove(checkBox.getTag());//手动取消单章的时候会移除相应的章节
                    }
                }
            }
        });
        //点击时回调当前选中的章节
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.chkListener(bookIds);
            }
        });
        // A click on the row area does not toggle the box. It only reports the current selection.
        rlDownloadChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.chkListener(bookIds);
            }
        });
    }
    /**
     * 设置是否免费或者Vip
     */
    private void setFreeOrVip(TextView catelogFreeOrVip_tv ,ImageView iv_img_tag,int isBuy,int vip){
        if (catelogFreeOrVip_tv == null || iv_img_tag == null){
            return;
        }
        Drawable drawable;
        if(vip == 0){
            iv_img_tag.setImageResource(R.mipmap.linsten_audition);
            drawable = context.getResources().getDrawable(R.mipmap.linsten_free);
        }else{
            iv_img_tag.setImageResource(R.mipmap.linsten_vip);
            if (isBuy == 0){
                drawable = context.getResources().getDrawable(R.mipmap.linsten_lock);
            }else {
                drawable = context.getResources().getDrawable(R.mipmap.linsten_unlock);
            }
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        catelogFreeOrVip_tv.setCompoundDrawables(drawable, null, null, null);
        catelogFreeOrVip_tv.setText(context.getResources().getString(vip==0 ? R.string.free : isBuy==0 ? R.string.unsubscribed: R.string.subscribed));
    }

    /**
     * Called with the adapter's own selection list on every checkbox or row click.
     */
    public interface checkboxListener{
        public void chkListener(List<NovelInfoBean.VolsBean.ChaptersBean> bookIds);
    }
}
