/*
 * Binds BookBean items into list rows for a BaseQuickAdapter, showing the cover, a Base64-decoded
 * name (highlighted in search mode), author and serial status, intro, a nested horizontal tag
 * list, a rebate tag and a listen tag. Clicks open book details, open a tag's list page or start
 * playback, and each click is reported through fluxSolvovex using the title, sourceSub and index
 * fields. Each constructor reads night mode and grid span count once, and setNightMode re-reads
 * night mode. The duplTtsS flag, set while binding, decides whether changeBookPlayListener
 * refreshes the whole list.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.constants.DuplTtsPlayListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.CommonSimpleAdapter;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 书籍列表Adapter
 */
public class SearchBookResultAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {


    /**
     * Ids are appended here only by insertBook and only when a list has been supplied;
     * setBookMarkId stores the caller's list itself, so additions show up in that list.
     */
    private List<String> markBookIds;
    private boolean isShelf;

    /**
     * 判断是否包月的包月标识
     */
    private boolean isBaoYue = false;

    /***
     * 是否去空格显示
     */
    private boolean goneSpace = false;
    /**
     * 是否是搜索界面
     * 默认不是
     */
    boolean isSearchActivity = false;

    private boolean isRebate = false;
    /**
     * Names are highlighted only when isSearchActivity is true and this is non-empty; a new value
     * set later takes effect on the next bind.
     */
    private String searchKeyFlag = "";

    /**
     * Returns this so the call can be chained onto construction.
     */
    public SearchBookResultAdapter setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    public void setSearchKeyFlag(String searchKeyFlag) {
        this.searchKeyFlag = searchKeyFlag;
    }

    private String title;
    private String sourceSub;

    private int sourceSubIndex;
    /**
     * Added to the row position in click reports, so row 3 with channelSubIndex 10 is reported as
     * 13.
     */
    private int channelSubIndex;

    private boolean nightMode;
    private int intSpanCount;

    /**
     * @param layoutResId      每一个item的布局
     * @param datas            数据源
     * @param isSearchActivity 是否是搜索界面
     * @param searchKeyFlag    需要高亮的搜索字段
     */
    public SearchBookResultAdapter(int layoutResId, List<BookBean> datas, boolean isSearchActivity, String title, boolean goneSpace, String searchKeyFlag, String sourceSub, int sourceSubIndex, int channelSubIndex) {
        // This is the only constructor that sets isSearchActivity and searchKeyFlag, so it is the
        // only one that can give highlighted names.
        super(layoutResId, datas);
        this.isSearchActivity = isSearchActivity;
        this.title = title;
        this.goneSpace = goneSpace;
        this.searchKeyFlag = searchKeyFlag;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        this.isBaoYue = false;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        // Falls back to 3 when "grid_span_count" has not been stored, and the value is read once
        // for each adapter.
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);

    }

    /**
     * @param layoutResId 每一个item的布局
     * @param datas       数据源
     */
    public SearchBookResultAdapter(int layoutResId, List<BookBean> datas, String title, boolean goneSpace, String sourceSub, int sourceSubIndex, int channelSubIndex) {
        super(layoutResId, datas);
        this.title = title;
        this.goneSpace = goneSpace;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        this.isBaoYue = false;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
    }

    /**
     * @param layoutResId 对应的每一个item的布局
     * @param datas       数据源
     * @param goneSpace   是否去空格
     * @param isBaoYue    是否是包月的
     */
    public SearchBookResultAdapter(int layoutResId, List<BookBean> datas, String title, boolean goneSpace, String sourceSub, int sourceSubIndex, int channelSubIndex, boolean isBaoYue) {
        super(layoutResId, datas);
        this.title = title;
        this.goneSpace = goneSpace;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        this.isBaoYue = isBaoYue;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
    }

    private DecimalFormat df = new DecimalFormat("0.0");
    /**
     * Becomes 1 once any bound item has dupl_tts_s equal to 1, and nothing in this class sets it
     * back to 0.
     */
    private int duplTtsS = 0;

    @Override
    protected void convert(final BaseViewHolder helper, final BookBean bookBean) {
        // Captured when the row is bound and used later by the click handlers, so a click reports
        // the position the row had at bind time.
        final int position = helper.getPosition();
        int itemViewType = helper.getItemViewType();
        // Rows with a negative view type are left unbound.
        if (itemViewType < 0) return;

        if (bookBean == null)
            return;

        LinearLayout container = helper.getView(R.id.item);
        final RoundImageView mIvBookPic = helper.getView(R.id.iv_bookpic);
        TextView mTvBookName = helper.getView(R.id.tv_bookname);
        TextView mTvBookAuthor = helper.getView(R.id.tv_wirtername);
        TextView mTvIntroduce = helper.getView(R.id.tv_bookcontent);
        TextView rebateTv = helper.getView(R.id.tv_rebate_top);

        //加载封面.
        String coverurl = bookBean.getCover();
        GlideUtil.loadRoundImage(coverurl, mIvBookPic);
        /**
         * 加载书名， 如果是搜索结果，需要高亮搜索字段
         */
        String bookName = Base64Utils.getFromBASE64(bookBean.getName());
        if (!isSearchActivity || TextUtils.isEmpty(searchKeyFlag)) {
            mTvBookName.setText(bookName);//加载书名
        } else {
            StringUtils.highlightText(mTvBookName, bookName, searchKeyFlag);
        }

        RecyclerView rvTags = helper.getView(R.id.rl_tags);
        List<TagsBean> tags = bookBean.getTags();
        // When tags are null or empty, the nested list is hidden and no adapter is attached;
        // otherwise a new CommonSimpleAdapter is created on every bind.
        if (CollectionUtils.isEmpty(tags)) {
            ViewUtils.invisible(rvTags);
        } else {
            ViewUtils.visible(rvTags);
            CommonSimpleAdapter commonSimpleAdapter = new CommonSimpleAdapter(tags, AppUtils.getContext(), 2);
            commonSimpleAdapter.setmOnItemClickListener(new CommonSimpleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TagsBean itemBean, int pos) {
                    String url = itemBean.getUrl();
                    String key = itemBean.getKey();
                    String value = itemBean.getValue();
                    // 点击标签打开对应的列表页面
                    String s1 = Base64Utils.getFromBASE64(itemBean.getName());
                    // Builds url?k=key&tid=value&pc=..&sc=.., so key "a", value "7", pc 1 and sc 2
                    // give url + "?k=a&tid=7&pc=1&sc=2"; the breadcrumb is title + "/" + the
                    // decoded tag name.
                    CommonListActivity.startCommonListActivity(mContext, url + "?k=" + key + "&tid=" + value + "&pc=" + bookBean.getPc_id() + "&sc=" + bookBean.getSc_id(), Base64Utils.getFromBASE64(itemBean.getName()), title + "/" + s1, title, s1);
                    // The reported position is the tag index plus two.
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, s1, s1, 500, pos + 2, bookBean.getId(), "", 4, 0, 0);

                }
            });
            rvTags.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rvTags.setAdapter(commonSimpleAdapter);
        }

        /**
         * 连载/完结状态
         */
        int bookState = bookBean.getFinish();
        String strYES = AppUtils.getContext().getString(R.string.text10302);
        String strNo = AppUtils.getContext().getString(R.string.text10303);
        //连载？完结
        String serial = bookState == 1 ? strYES : strNo;
        // The decoded author and the status are joined with " • ".
        mTvBookAuthor.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()) + " • " + serial);

        bookBean.getRebate();
        bookBean.getEndtime();
        mTvIntroduce.setText(Base64Utils.getFromBASE64(bookBean.getIntro()));//加载简介

        //点击进入书籍详情
        container.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // title + "" passes the text "null" when title is null.
              BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), title + "");
              // Reports with sourceSubIndex and position + channelSubIndex, the same offset scheme
              // insertBook and turnActivityUsePcid use.
              SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "书籍详情", sourceSubIndex, position + channelSubIndex, bookBean.getId(), "", 1, 0, 0);

            }
        }));

        float author = bookBean.getRebate();
        // The boolean returned from setting the rebate tag is passed on to setDuplTtsSTag together
        // with the book id and its listen flag.
        boolean showRebateTag = ViewUtils.setRebateTag(rebateTv, author, mContext);
        boolean isShowLotteryTips = showRebateTag;

        ShapeLinearLayout sllDuplTtsS = helper.getView(R.id.sll_dupl_tts_s);
        AppCompatImageView imgDuplTtsS = helper.getView(R.id.img_dupl_tts_s);
        String tts_s_bookId = bookBean.getId();
        int bookDuplTtsS = bookBean.getDupl_tts_s();
        // 只要列表中出现过一本听书书籍，就记住需要在播放状态变化时刷新
        if (bookDuplTtsS == 1) {
            duplTtsS = 1;
        }
        ViewUtils.setDuplTtsSTag(isShowLotteryTips, sllDuplTtsS, imgDuplTtsS, tts_s_bookId, bookDuplTtsS);
        sllDuplTtsS.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each playback state callback rebinds the whole list, so the listen tag on every
                // row is redrawn, not only the one that was clicked.
                IntoReadActivityManager.getInstance(mContext).newStartReadListener(bookBean, 1, title, new DuplTtsPlayListener() {
                    @Override
                    public void playListener() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void pauseListener() {
                        notifyDataSetChanged();

                    }

                    @Override
                    public void stopListener() {
                        notifyDataSetChanged();
                    }
                });
            }
        }));
    }

    /**
     * Steps run in order: record the id, store the bookmark with 0, show the toast, rebind this
     * row, then report with the book's pc and sc ids.
     */
    private void insertBook(BookBean bookBean, BookMarkModel bookMarkModel, int position) {

        String id = bookBean.getId();
        if (markBookIds != null) {
            markBookIds.add(id);
        }
        LitepaldbUtils.getInstance().insertBookMark(bookBean, 0, bookMarkModel);
        String format = AppUtils.getContext().getString(R.string.text1797);

        ToastUtils.showShort(format);

        // Rebinds only this row, so its displayed state picks up the new mark.
        notifyItemChanged(position);
        SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "加入书架", sourceSubIndex, position + channelSubIndex, bookBean.getId(), "", 5, bookBean.getPc_id(), bookBean.getSc_id());


    }

    /**
     * Opens BookCityActivity filtered by the book's category ids; pc 3 and sc 12 give
     * "c=3&s=12&o=1&ws=0&a=0&t=0&w=0&ku=y&k=".
     */
    private void turnActivityUsePcid(Context mContext, BookBean itemBean, int position) {
        try {
            Bundle bundleLeft = new Bundle();
            String urlLeft = "c=" + itemBean.getPc_id() + "&s=" + itemBean.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
            Intent intent = new Intent(mContext, BookCityActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start work even when the passed context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundleLeft.putString("title", Base64Utils.getFromBASE64(itemBean.getPc_name()));
            bundleLeft.putString("url", urlLeft);
            bundleLeft.putString("preTitle", title);
            intent.putExtras(bundleLeft);
            mContext.startActivity(intent);
            SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "书币2_周点击", sourceSubIndex, position + channelSubIndex, itemBean.getId(), "", 5, itemBean.getPc_id(), itemBean.getSc_id());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏传入的view
     *
     * @param views
     */
    protected void gone(View... views) {
        // Null arrays and null entries are skipped, so callers may pass views that a layout lacks.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示传入的view
     *
     * @param views
     */
    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setNightMode() {
        // Re-reads the stored setting and rebinds every row.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }


    public void changeBookPlayListener() {
        // Skips the refresh when no bound item so far had the listen flag.
        if (duplTtsS == 1) {
            this.notifyDataSetChanged();
        }
    }


    /**
     * Stores the list reference and the shelf flag, then rebinds all rows.
     */
    public void setBookMarkId(List<String> markBookIds, boolean isShelf) {
        this.markBookIds = markBookIds;
        this.isShelf = isShelf;
        notifyDataSetChanged();
    }

}
