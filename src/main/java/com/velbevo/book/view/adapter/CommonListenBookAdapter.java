/*
 * Binds BookBean rows for listen-book lists and search results into a BaseQuickAdapter layout,
 * styling each row with the night-mode flag captured at construction. convert runs once per row:
 * it loads the cover, picks the play or pause icon from the shared SolvovexPlayerService state,
 * and hands the album text fields of infoType 1 rows to setListenBook. Taps on the icon, the row
 * or the author open a detail or search page, and each tap reports an event through fluxSolvovex
 * built from the source fields, the tab suffix and the row index. setTabName, setSearchKeyFlag and
 * setNightMode change state that later binds read.
 */
package com.velbevo.book.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.TimeDifferenceUtil;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.SearchResultActivity;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

/**
 * 听书列表
 */
public class CommonListenBookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    /**
     * Analytics context: source and sourceSub are the first two arguments of every fluxSolvovex
     * call here. sourceSubIndex is passed unchanged, and channelSubIndex is added to the row
     * position.
     */
    private String source;
    private String sourceSub;
    private int sourceSubIndex;
    private int channelSubIndex;

    /**
     * Read once in each constructor; rows keep using it until setNightMode reads the setting
     * again.
     */
    private boolean nightMode;

    /**
     * When true, rows get extra padding, a dashed divider instead of the plain line, and keyword
     * highlighting, and the author tap is not wired.
     */
    boolean isSearchActivity = false;

    /**
     * Raw keyword text; StringUtils.stringToList turns it into the terms highlighted in name,
     * author and intro, and an empty value turns highlighting off.
     */
    private String searchKeyFlag = "";

    /**
     * Suffix appended to sourceSub in every analytics call; setTabName stores it either unchanged
     * when empty or with a leading underscore.
     */
    private String tabName = "";

    /**
     * List-page variant: the search fields keep their defaults, so search layout and highlighting
     * stay off.
     */
    public CommonListenBookAdapter(int layoutResId, @Nullable List<BookBean> data, String source, String sourceSub, int sourceSubIndex, int channelSubIndex) {
        super(layoutResId, data);
        this.source = source;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    //搜索页模块
    public CommonListenBookAdapter(int layoutResId, @Nullable List<BookBean> data, boolean isSearchActivity, String searchKeyFlag, String source, String sourceSub, int sourceSubIndex, int channelSubIndex) {
        super(layoutResId, data);
        this.isSearchActivity = isSearchActivity;
        this.searchKeyFlag = searchKeyFlag;
        this.source = source;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        this.channelSubIndex = channelSubIndex;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    /**
     * Only rows bound after this call pick up the new terms, because it does not notify the
     * adapter.
     */
    public void setSearchKeyFlag(String searchKeyFlag) {
        this.searchKeyFlag = searchKeyFlag;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BookBean bookBean) {
        // Rows with a negative view type are left unbound.
        if (helper.getItemViewType() < 0) {
            return;
        }
        if (bookBean == null) {
            return;
        }
        // The bind-time adapter position is captured for the click handlers, and analytics reports
        // position + channelSubIndex, e.g. row 3 with channelSubIndex 10 reports 13.
        final int position = helper.getAdapterPosition();
        final int infoType = bookBean.getInfoType();
        final LinearLayout shuLinear = helper.getView(R.id.shu_linear);
        if (isSearchActivity) {
            shuLinear.setPadding(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10));
        }
        // The divider colour is set on every row, and in search mode it is then hidden in favour
        // of the dashed shape.
        View itemLine = helper.getView(R.id.tv_line_7);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_292929, itemLine);
        View viewDesk = helper.getView(R.id.view_desh_shape);
        if (isSearchActivity) {
            itemLine.setVisibility(View.GONE);
            viewDesk.setVisibility(View.VISIBLE);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_dian_e8e8e8, R.drawable.shape_dian_292929, viewDesk);
        }
        final RoundImageView shuImgCover = helper.getView(R.id.shu_img_cover);
        final ImageView imgListen = helper.getView(R.id.img_listen);

        GlideUtil.loadRoundImage(bookBean.getCover(), shuImgCover);

        // infoType 1 marks an audio album: only these rows show the play icon and get their text
        // fields filled by setListenBook.
        if (infoType == 1) {
            // The pause icon appears only while the player is playing and its bookId equals this
            // row's id; any other album, or an idle player, shows the play icon.
            if (SolvovexPlayerService.isPlayingState()) {
                if (SolvovexPlayerService.bookId.equals(bookBean.getId())) {
                    imgListen.setImageResource(R.mipmap.bookmark_pause);
                } else {
                    imgListen.setImageResource(R.mipmap.bookmark_playing);
                }
            } else {
                imgListen.setImageResource(R.mipmap.bookmark_playing);
            }
            imgListen.setVisibility(View.VISIBLE);
            setListenBook(helper, bookBean, position);
        } else {
            imgListen.setVisibility(View.GONE);
        }

        //点击播放图标跳到专辑详情页
        imgListen.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is attached even when the icon is hidden, and the label handed to
                // the album page here ends with the album id, unlike the one from the row tap.
                AlbumDetailActivity.startAlbumDetailActivity(mContext,bookBean.getId(),bookBean.getHome_page(),bookBean.getName(),bookBean.getCover(),source +"/"+"专辑详情"+bookBean.getId());

                //埋点
                SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub +
                        tabName, "专辑详情", sourceSubIndex, position + channelSubIndex, bookBean.getId(), "", 2, 0, 0);

            }
        }));

        shuLinear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row tap chooses its target by infoType: 1 opens the album page and logs type
                // 2, and any other value opens the book page and logs type 1.
                if (infoType == 1) {
                    AlbumDetailActivity.startAlbumDetailActivity(mContext,bookBean.getId(),bookBean.getHome_page(),bookBean.getName(),bookBean.getCover(),source+"/"+"专辑详情");
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub +
                            tabName, "专辑详情", sourceSubIndex, position + channelSubIndex, bookBean.getId(), "", 2, 0, 0);

                } else {
                    BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), ""+source);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub +
                            tabName, "书籍详情", sourceSubIndex, position + channelSubIndex, bookBean.getId(), "", 1, 0, 0);

                }

            }
        }));


    }

    //设置播客样式
    private void setListenBook(BaseViewHolder helper, BookBean bookBean, final int position) {
        // Called from convert only for infoType 1 rows; it fills name, author, intro, counts and
        // the update label.
        TextView shuTvName = helper.getView(R.id.shu_tv_name);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, shuTvName);
        final CheckBox cb = helper.getView(R.id.moreChoice_Im);
        final TextView shu_tv_author = helper.getView(R.id.shu_tv_author);
        final TextView shu_tv_intro = helper.getView(R.id.shu_tv_intro);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, shu_tv_intro, shu_tv_author);
        TextView shu_tv_sortnum = helper.getView(R.id.shu_tv_sortnum);
        TextView shu_tv_ncount = helper.getView(R.id.shu_tv_ncount);
        final TextView shu_tv_time = helper.getView(R.id.shu_tv_time);
        final ImageView img_time = helper.getView(R.id.img_time);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_a3a3a3, R.color.night_coloe_4, shu_tv_sortnum, shu_tv_ncount);
        // Name and author are stored Base64-encoded and are decoded before they are shown or
        // highlighted.
        String bookname = Base64Utils.getFromBASE64(bookBean.getName());
        // In search mode with a keyword, StringUtils.addChild builds markup around the terms and
        // fromHtml renders it; author and intro below repeat the same three steps.
        if (isSearchActivity && !TextUtils.isEmpty(searchKeyFlag)) {
            StringBuffer stringBuffer = new StringBuffer();
            List<String> strings = StringUtils.stringToList(searchKeyFlag);
            StringBuffer addChild = StringUtils.addChild(bookname, strings, stringBuffer);
            String string = addChild.toString();
            shuTvName.setText(StringUtils.fromHtml(string));
        } else {
            shuTvName.setText(bookname);
        }
        final String author = Base64Utils.getFromBASE64(bookBean.getAuthor());
        if (isSearchActivity && !TextUtils.isEmpty(searchKeyFlag)) {
            StringBuffer stringBuffer = new StringBuffer();
            List<String> strings = StringUtils.stringToList(searchKeyFlag);
            StringBuffer addChild = StringUtils.addChild(author, strings, stringBuffer);
            String string = addChild.toString();
            shu_tv_author.setText(StringUtils.fromHtml(string));
        } else {
            shu_tv_author.setText(author);

        }
        // The intro is shortened by getIntro_int with a limit of 30 before any highlighting is
        // applied.
        String introInt = StringUtils.getIntro_int(bookBean.getIntro(), 30);
        if (isSearchActivity && !TextUtils.isEmpty(searchKeyFlag)) {
            StringBuffer stringBuffer = new StringBuffer();
            List<String> strings = StringUtils.stringToList(searchKeyFlag);
            StringBuffer addChild = StringUtils.addChild(introInt, strings, stringBuffer);
            String string = addChild.toString();
            shu_tv_intro.setText(StringUtils.fromHtml(string));
        } else {
            shu_tv_intro.setText(introInt);
        }
        shu_tv_sortnum.setText(StringUtils.sortnumNumNoAdd(bookBean.getSortnum()));

        shu_tv_ncount.setText(bookBean.getNcount() + "集");
        String update = bookBean.getUpdate();
        String splitUpdatetime = "";
        // The update field must be non-empty and contain a dash; otherwise the clock icon and the
        // time label are hidden.
        if (!TextUtils.isEmpty(update) && update.contains("-")) {
            int lastIndex = bookBean.getUpdate().lastIndexOf("-");
            // The text after the last dash is kept only as the fallback label used below.
            String updateDay = bookBean.getUpdate().substring(lastIndex + 1, bookBean.getUpdate().length());
            // The day difference picks the label: 0, 1 and 2 each get their own string in the
            // highlight colour, 3 to 6 share one string in the muted colour, and any other value
            // leaves the label empty for the fallback.
            int updatetimeDay = TimeDifferenceUtil.timeDifference_day(bookBean.getUpdate());
            if (updatetimeDay == 0) {
                splitUpdatetime = AppUtils.getContext().getString(R.string.text10754);
                shu_tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (updatetimeDay == 1) {
                splitUpdatetime = AppUtils.getContext().getString(R.string.text10755);
                shu_tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (updatetimeDay == 2) {
                splitUpdatetime = AppUtils.getContext().getString(R.string.text10756);
                shu_tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (updatetimeDay >= 3 && updatetimeDay <= 6) {
                splitUpdatetime = AppUtils.getContext().getString(R.string.text10757);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, shu_tv_time);
            } else {
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, shu_tv_time);
            }
            img_time.setVisibility(View.VISIBLE);
            shu_tv_time.setVisibility(View.VISIBLE);
            // Fallback when no label was chosen: a finished album shows the end string, and any
            // other album shows updateDay plus the day suffix, e.g. an update ending in -08 that
            // is 10 days old shows 08 followed by the day string.
            if (TextUtils.isEmpty(splitUpdatetime) && bookBean.getFinish() == 1) {
                splitUpdatetime = mContext.getResources().getString(R.string.end);
            } else if (TextUtils.isEmpty(splitUpdatetime)) {
                splitUpdatetime = updateDay + AppUtils.getContext().getString(R.string.day);
            }
            shu_tv_time.setText(splitUpdatetime);
        } else {
            img_time.setVisibility(View.GONE);
            shu_tv_time.setVisibility(View.GONE);
        }

        // Outside search mode, tapping the author opens search results with the decoded author as
        // searchName and logs the search-result event.
        if (!isSearchActivity) {
            shu_tv_author.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookBean.getInfoType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchName", author);
                        SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchName", author);
                        SearchResultActivity.startSearchResultActivity(AppUtils.getContext(), bundle);
                    }

                    //埋点
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub +
                            tabName, "搜索结果", sourceSubIndex, position + channelSubIndex, bookBean.getId(), "", 2, 0, 0);
                }
            }));
        }
    }

    /**
     * An empty or null name is stored as given; any other name gets an underscore prefix, so
     * sourceSub "a" with tab "b" is logged as "a_b".
     */
    public void setTabName(String name){
        if (TextUtils.isEmpty(name)) {
            tabName = name;
        } else {
            tabName = "_" + name;
        }
    }

    /**
     * Reads the global setting again and rebinds every row so the colours switch at once.
     */
    public void setNightMode() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }
}
