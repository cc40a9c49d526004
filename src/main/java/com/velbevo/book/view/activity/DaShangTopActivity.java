/*
 * Shows a book's reward ranking: a header with the book's name, author and cover, then a paged
 * list of ranked users. initView first fills the header from the ACache book detail or, failing
 * that, from the stored bookmark, and closes the screen when neither gives a name or author. It
 * then builds the adapter over allBookList and asks the presenter for page 1. Pull-to-refresh
 * resets the shared page counter to 1, and load-more increments it. getCommonDataSuccess uses the
 * page the presenter reports: on page 1 it clears the old rows, then it appends the new ones.
 * nightModeChange recolours the header and book texts, and the row binder reads the same nightMode
 * flag.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.utilities.ACache;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.DaShangTopBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.presenter.DaShangTopPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IDaShangToView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DaShangTopActivity extends SolvovexBaseActivity<IDaShangToView, DaShangTopPresenter>
        implements IDaShangToView {

    /**
     * Root background, switched between the light and dark colour by nightModeChange.
     */
    private View nightLinearLayout;

    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private TextView headerRightTv;

    private SmartRefreshLayout refreshLayout;
    private ImageView imgBookCover;
    private TextView tvBookName;
    private ImageView imgOkami;
    private TextView tvAuthor;
    private Button btnDsBook;
    private RecyclerView recyclerView;

    /**
     * Taken from the "bookId" extra and used for the cache key, the bookmark lookup and every page
     * request.
     */
    private String bookId;

    /**
     * One-based number of the page last requested, shared by the refresh and load-more listeners.
     */
    private int page;

    BaseQuickAdapter<DaShangTopBean, BaseViewHolder> mAdapter;

    /**
     * Rows from every page loaded so far. The adapter is built on this same list, so clearing it
     * or adding to it changes what the adapter shows.
     */
    final List<DaShangTopBean> allBookList = new ArrayList<>();

    @Override
    protected void nightModeChange() {
        // The flag is stored here so that rows bound later by the adapter use the same day or
        // night colours as the header.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);

        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.white,R.color.color_1c1c1c,nightLinearLayout);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvBookName);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tvAuthor);

    }

    @Override
    public void getExtrasData(Bundle extras) {
        bookId = extras.getString("bookId");
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_da_shang_top;
    }

    @Override
    public DaShangTopPresenter initPresenter() {
        return new DaShangTopPresenter();
    }

    @Override
    public void initView() {
        nightLinearLayout = findViewById(R.id.night_linear_layout);

        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        headerRightTv = findViewById(R.id.header_right_tv);

        refreshLayout = findViewById(R.id.refreshLayout);
        imgBookCover = findViewById(R.id.img_book_cover);
        tvBookName = findViewById(R.id.tv_book_name);
        imgOkami = findViewById(R.id.img_okami);
        tvAuthor = findViewById(R.id.tv_author);
        btnDsBook = findViewById(R.id.btn_ds_book);
        recyclerView = findViewById(R.id.recyclerView);

        headerTitleTv.setText(R.string.text10726);
        headerRightTv.setText(R.string.text10727);
        visible(headerRightTv);

        // The cache key is the request path with its query. Book "123" and user "u1" give
        // "Xml4Android_relevantPage.aspx?id=123&userid=u1", and with no user it is
        // "Xml4Android_relevantPage.aspx?id=123". Any other string misses the cache and falls back
        // to the bookmark.
        String cacheUrl = "id=" + bookId;
        String userId = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userId)) {
            cacheUrl += "&userid=" + userId;
        }
        cacheUrl = "Xml4Android_relevantPage.aspx?" + cacheUrl;

        String bookName = "", author = "", cover = "";
        BookDetailBean bookDetailBean = (BookDetailBean) ACache.get(this).getAsObject(cacheUrl);
        if (bookDetailBean == null) {
            // Fallback when nothing is cached: the name, author and cover come from the local
            // bookmark, and the okami image stays unset because only the cached detail provides
            // it.
            BookMarkModel mark = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
            if (mark != null) {
                bookName = mark.getBookName();
                author = mark.getAuthor();
                cover = mark.getBookImageUrl();
            }
        } else {
            // The cached name and author are Base64-encoded and decoded here; the cover URL is
            // used as stored.
            bookName = Base64Utils.getFromBASE64(bookDetailBean.getName());
            author = Base64Utils.getFromBASE64(bookDetailBean.getAuthor());
            cover = bookDetailBean.getCover();
            GlideUtil.loadOkamiPic(bookDetailBean.getOkami(), imgOkami);
        }

        // With neither a cached detail nor a bookmark, both values stay "" and the screen closes;
        // the return skips building the list and sending any request.
        if (TextUtils.isEmpty(author) && TextUtils.isEmpty(bookName)) {//防止数据错误
            finish();
            return;
        }

        tvBookName.setText(bookName + "");
        tvAuthor.setText(author + "");

        GlideUtil.loadRoundImage2(cover, imgBookCover);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row is bound from one DaShangTopBean, and its rank comes from its adapter position.
        mAdapter = new BaseQuickAdapter<DaShangTopBean, BaseViewHolder>(R.layout.item_ds_shang_top, allBookList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DaShangTopBean bean) {

                TextView tvPm = baseViewHolder.getView(R.id.tv_pm);
                ImageView imgPm = baseViewHolder.getView(R.id.img_pm);
                TextView tvPmPosition = baseViewHolder.getView(R.id.tv_pm_position);
                TextView tvCover = baseViewHolder.getView(R.id.tv_cover);
                ImageView imgCover = baseViewHolder.getView(R.id.img_cover);
                TextView tvTopNickname = baseViewHolder.getView(R.id.tv_top_nickname);
                AppCompatTextView tvNickname = baseViewHolder.getView(R.id.tv_nickname);
                LinearLayout dsTopLinearBgUrl = baseViewHolder.getView(R.id.ds_top_linear_bg_url);
                ImageView dsTopImgUrl = baseViewHolder.getView(R.id.ds_top_img_url);
                TextView dsTopDsValue = baseViewHolder.getView(R.id.ds_top_ds_value);
                TextView tvVip = baseViewHolder.getView(R.id.tv_vip);
                TextView tvTopValue = baseViewHolder.getView(R.id.tv_top_value);
                TextView tvValue = baseViewHolder.getView(R.id.tv_value);

                final String userId = bean.getUserid();
                // Nickname, level and position arrive Base64-encoded; count, head URL and tp are
                // used as they are.
                String nickName = Base64Utils.getFromBASE64(bean.getNickname());
                final String value = bean.getCount();
                final String headUrl = bean.getHead();
                final String vipName = Base64Utils.getFromBASE64(bean.getLevel());
                String dsValue = Base64Utils.getFromBASE64(bean.getPosition());
                final String tp = bean.getTp();

                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3,
                                                             tvPm, tvCover, tvTopNickname, tvTopValue);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1,
                                                             tvNickname, tvValue);

                // Only the first row shows the column captions, so they appear once above the
                // list.
                int layoutPosition = baseViewHolder.getLayoutPosition();

                if (layoutPosition == 0) {
                    visible(tvPm, tvCover, tvTopNickname, tvTopValue);
                } else {
                    gone(tvPm, tvCover, tvTopNickname, tvTopValue);
                }

                /** 前三名 */
                if (layoutPosition == 0) {
                    visible(imgPm);
                    gone(tvPmPosition);
                    imgPm.setBackgroundResource(R.mipmap.dsb_icon_1);
                } else if (layoutPosition == 1) {
                    visible(imgPm);
                    gone(tvPmPosition);
                    imgPm.setBackgroundResource(R.mipmap.dsb_icon_2);
                } else if (layoutPosition == 2) {
                    visible(imgPm);
                    gone(tvPmPosition);
                    imgPm.setBackgroundResource(R.mipmap.dsb_icon_3);
                } else {
                    gone(imgPm);
                    visible(tvPmPosition);
                    tvPmPosition.setText((layoutPosition + 1) + "");
                }

                GlideUtil.loadCirclePic_2(headUrl, imgCover);
                tvNickname.setText(nickName);
                dsTopDsValue.setText(dsValue);


                // A tp of "1", "2" or "3" replaces the VIP label with a coloured badge and its
                // matching icon. Any other value, null included, since equals is called on the
                // literal, shows the decoded level text.
                if ("1".equals(tp)) {
                    gone(tvVip);
                    visible(dsTopLinearBgUrl);
                    dsTopLinearBgUrl.setBackgroundResource(R.drawable.shape_gradient_ff005f_ff7c1e_25);
                    dsTopImgUrl.setBackgroundResource(R.mipmap.ds_icon_1);
                } else if ("2".equals(tp)) {
                    gone(tvVip);
                    visible(dsTopLinearBgUrl);
                    dsTopLinearBgUrl.setBackgroundResource(R.drawable.shape_gradient_192adf_0598fa_25);
                    dsTopImgUrl.setBackgroundResource(R.mipmap.ds_icon_2);
                } else if ("3".equals(tp)) {
                    gone(tvVip);
                    visible(dsTopLinearBgUrl);
                    dsTopLinearBgUrl.setBackgroundResource(R.drawable.shape_gradient_4203bb_9c128c_25);
                    dsTopImgUrl.setBackgroundResource(R.mipmap.ds_icon_3);
                } else {
                    visible(tvVip);
                    gone(dsTopLinearBgUrl);
                    tvVip.setText(vipName);
                }
                tvValue.setText(value + "");

            }
        };

        recyclerView.setAdapter(mAdapter);

        initDate();
        initListener();
        nightModeChange();
    }

    /**
     * When offline it only shows a toast and ends the refresh state. Otherwise it plays the
     * refresh animation without going through onRefresh, so page 1 is requested here directly.
     */
    private void initDate() {
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            refreshLayout.finishRefresh();
            return;
        }
        refreshLayout.autoRefreshAnimationOnly();
        page = 1;
        presenter.getCommonData(page, bookId);
        nightModeChange();
    }

    private void initListener() {
        // Logs the back event, then closes the screen.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书籍打赏榜", "返回", "关闭", 200, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        // The reward button logs its event and closes this screen.
        btnDsBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书籍打赏榜", "打赏本书", "关闭", 200, 2, "", "", 0, 0, 0);
                finish();
            }
        }));

        // Opens the ranking rules in a web page after logging the event.
        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书籍打赏榜", "规则", "规则", 200, 3, "", "", 0, 0, 0);
                WebActivity.startWebActivity(DaShangTopActivity.this, "书籍打赏榜规则", "https://h5.example/html/h5/NovelRewardRankRoles.htm", "");
            }
        }));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Offline refreshes end at once, so the header does not stay spinning.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                // Resetting to page 1 makes getCommonDataSuccess clear the existing rows before
                // adding the new ones.
                page = 1;
                presenter.getCommonData(page, bookId);
                SolvovexBookApplication.getInstance().fluxSolvovex("书籍打赏榜", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // When offline, both the refresh and load-more states are ended, since either may
                // be showing.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page is advanced before the request, so after page 2 this asks for page 3.
                page++;
                presenter.getCommonData(page, bookId);
                SolvovexBookApplication.getInstance().fluxSolvovex("书籍打赏榜", "加载更多", "加载更多", 100100, 2, "", "", 0, 0, 0);
            }
        });

    }

    /**
     * Works from the page the presenter reports, not the field, and does nothing once the activity
     * is finishing.
     */
    @Override
    public void getCommonDataSuccess(List<DaShangTopBean> beanList, int page) {
        if (isFinishing()) return;
        // A first page replaces the list: the old rows are cleared, the adapter is told, and the
        // list scrolls back to the top before the new rows are added.
        if (page == 1 && allBookList != null && !allBookList.isEmpty()) {
            allBookList.clear();
            mAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }

        // An empty or null page marks the footer as having no more data; any other result just
        // ends the load-more state.
        if (beanList == null || beanList.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (beanList != null && beanList.size() > 0) {
            // The new rows are appended, and the adapter is given the same accumulated list.
            allBookList.addAll(beanList);
            mAdapter.setNewData(allBookList);
        }

        // Ends the loading dialog and the refresh header, whichever started the request.
        stopLodingDialog();
        refreshLayout.finishRefresh();
    }



}
