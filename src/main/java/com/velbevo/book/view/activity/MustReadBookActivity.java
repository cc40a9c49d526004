/*
 * Shows a screen with a category list beside a paged list of books for the selected category, and
 * fetches both through MustReadPresenter. initView builds both adapters and wires the listeners,
 * then requests type 1. In setBUBookList, a type 1 result fills the categories, selects the first
 * one and requests type 4 page 1. Type 4 results replace the book list or append to it, depending
 * on page. Type 2 results store the chosen book as a BookMarkModel row and open its detail page.
 * All listeners share pc_id, pc_name and page, and page must be set to 1 before a request whose
 * result should replace the list.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.SaleBookDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.presenter.MustReadPresenter;
import com.velbevo.book.util.PinyinUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IMustReadView;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MustReadBookActivity extends SolvovexBaseActivity<IMustReadView, MustReadPresenter> implements IMustReadView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;

    /**
     * Backs bookTypeAdapter; each entry's checked flag marks the selected category, and the click
     * handler keeps exactly one entry checked.
     */
    private List<BookBean> mBookTypeList;
    /**
     * The adapter holds this same instance, so it is only cleared and refilled in place and never
     * reassigned; page 1 results replace its contents and later pages append.
     */
    private List<BookBean> mBookContentList;//书籍列表数据

    private BaseQuickAdapter<BookBean, BaseViewHolder> bookTypeAdapter;
    private BaseQuickAdapter<BookBean, BaseViewHolder> bookContentAdapter;
    /**
     * Read once in initView with a default of 0; convert compares it by exact float equality to
     * choose the intro line count.
     */
    private float scale;
    /**
     * Holds the page number the next type 4 request asks for. It is reset to 1 on a category
     * change or refresh and incremented after every type 4 result: page 1 loads, page becomes 2,
     * load-more asks for 2, then page becomes 3.
     */
    private int page = 1;
    /**
     * Id and decoded name of the selected category; pc_id goes into every content request and
     * pc_name into most event reports.
     */
    private int pc_id;
    private String pc_name;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context; any exception is logged
     * and swallowed, so the caller never sees a failure.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, MustReadBookActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("MustReadBookActivity start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_must_read_book;
    }

    @Override
    public MustReadPresenter initPresenter() {
        return new MustReadPresenter();
    }

    @Override
    public void initView() {
        // Lists are only created when null so the adapters created below bind to the instances
        // every other method mutates.
        if (mBookTypeList == null)
            mBookTypeList = new ArrayList<>();
        if (mBookContentList == null)
            mBookContentList = new ArrayList<>();
        scale = SPUtils.getInstance().getFloat("SP_FontScale", 0.0F);


        //返回
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //事件上传，后台 100	返回
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });

        headerTitleTv.setText(getString(R.string.text20100));

        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setHasFixedSize(true);
        // A checked row gets the red colour and the sale_book_07 background, an unchecked row gray
        // and sale_book_06; the name is Base64-decoded before display.
        bookTypeAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_must_read_type, mBookTypeList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                ImageView ivBg = helper.getView(R.id.iv_bg);
                TextView tvName = helper.getView(R.id.tv_name);
                if (item.isChecked()) {
                    tvName.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    GlideUtil.loadLocalImage(MustReadBookActivity.this, R.mipmap.sale_book_07, ivBg);
                } else {
                    tvName.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    GlideUtil.loadLocalImage(MustReadBookActivity.this, R.mipmap.sale_book_06, ivBg);
                }
                tvName.setText(Base64Utils.getFromBASE64(item.getPc_name()));
            }
        };
        rvType.setAdapter(bookTypeAdapter);
        bookTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Offline taps return before any state changes, so the previous selection and list
                // stay as they are.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (rvContent != null) {
                    rvContent.scrollToPosition(0);
                }
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                // Clearing every flag first, then setting the tapped one, leaves exactly one
                // checked row before the redraw.
                for (BookBean book : mBookTypeList) {
                    book.setChecked(false);
                }
                BookBean book = mBookTypeList.get(position);
                book.setChecked(true);
                pc_id = book.getPc_id();
                pc_name = Base64Utils.getFromBASE64(book.getPc_name());
                adapter.notifyDataSetChanged();

                //开始加载框
                startLodingDialog();
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库",
                        pc_name, pc_name, 200, position + 1, "", "", 0, 0, 0);
                // Resetting page before the request makes setBUBookList replace the old category's
                // books instead of appending to them.
                page = 1;
                presenter.getMustReadBook(4, 0, "", pc_id + "", page, 0, null);
            }
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);
        bookContentAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_must_read_content, mBookContentList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                //书的封面
                ImageView ivBookImg = helper.getView(R.id.iv_book_img);
                //书的名称
                TextView tvBokName = helper.getView(R.id.tv_name);
                TextView tvContent = helper.getView(R.id.tv_content);
                //书的简介
                if (scale == 1.5f || scale == 1.25f) {
                    tvContent.setMaxLines(2);
                } else {
                    tvContent.setMaxLines(3);
                }
                //书的字数
                TextView tvBokSize = helper.getView(R.id.tv_num);
                //立即领取
                Button btnGet = helper.getView(R.id.btn_check);

                GlideUtil.loadRoundImage(item.getCover(), ivBookImg);
                tvBokName.setText(Base64Utils.getFromBASE64(item.getName()));
                tvContent.setText(Base64Utils.getFromBASE64(item.getIntro()));
                // The word count is formatted by StringUtils.sortnumNumNoAdd, and the string
                // resource is appended as a suffix.
                tvBokSize.setText(StringUtils.sortnumNumNoAdd(item.getCount()) + AppUtils.getContext().getString(R.string.word));

                // The claim button is hidden when there is no user name. Otherwise it shows only
                // while sp_is_show_must_read is true and sp_discount_for_new_showed is false. A
                // successful type 2 result clears the first flag, which hides every button on the
                // next bind.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    btnGet.setVisibility(View.GONE);
                } else {
                    boolean isShowMustRead = SPUtils.getInstance().getBoolean("sp_is_show_must_read", false);
                    boolean isDiscountShow = SPUtils.getInstance().getBoolean("sp_discount_for_new_showed", false);
                    if (isShowMustRead && !isDiscountShow) {
                        btnGet.setVisibility(View.VISIBLE);
                    } else {
                        btnGet.setVisibility(View.GONE);
                    }
                }
                // Registering the child id is what routes taps on btn_check to the item-child
                // listener set below.
                helper.addOnClickListener(R.id.btn_check);

            }
        };
        rvContent.setAdapter(bookContentAdapter);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                //滚过前五项后显示回到顶部按钮
                if (firstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }

                } else if (firstVisibleItemPosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //事件上传  100300	顶部
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "顶部", 100300, 1, "", "", 0, 0, 0);
                // After the jump the button is hidden directly, because scrollToPosition alone may
                // not trigger the scroll-state callback.
                rvContent.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        //item 点击事件
        bookContentAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // Opens the detail page with the item's id and home page, then reports the tap
                // with a 1-based position (position 0 is reported as 1).
                BookBean bookBean = (BookBean) adapter.getItem(position);
                String book_id = bookBean.getId();
                BookDetailActivity.startBookDetailActivity(mContext, book_id, bookBean.getHome_page(), "");

                //事件上传  300	书籍详情
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "书籍详情", 300, position + 1, book_id, "", 1, 0, 0);

            }
        }));

        //item 中立即领取监听
        bookContentAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // The type 2 request goes out only after the SaleBookDialog confirm callback; the
                // book is passed along so setBUBookList receives it back. Cancel does nothing.
                if (view.getId() == R.id.btn_check) {
                    final BookBean bookBean = (BookBean) adapter.getItem(position);
                    SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "选择本书", 300, position + 1, "", "", 0, 0, 0);

                    if (null != bookBean) {
                        SaleBookDialog.getInstance().showSaleBookConfirm(MustReadBookActivity.this, new SaleBookDialog.SaleBookConfirmListener() {
                            @Override
                            public void onConfirm() {
                                presenter.getMustReadBook(2, 0, bookBean.getId(), "", 0, bookBean.getHome_page(), bookBean);
                            }

                            @Override
                            public void onCalcel() {
                            }
                        });
                    }


                }
            }

        }));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Offline refreshes still finish both indicators, so the spinner does not stay
                // visible.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }


                //事件上传  100100	刷新
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "刷新", 100100, 1, "", "", 0, 0, 0);
                page = 1;
                presenter.getMustReadBook(4, 0, "", pc_id + "", page, 0, null);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }


                //事件上传  100200	加载
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "加载", 100200, 1, "", "", 0, 0, 0);
                // page is not reset here, so this asks for the page after the last loaded one.
                presenter.getMustReadBook(4, 0, "", pc_id + "", page, 0, null);
            }
        });


        // The initial type 1 request has no category; its result selects the first category and
        // triggers the first content load.
        presenter.getMustReadBook(1, 0, "", "", 0, 0, null);

    }

    /**
     * Both indicators are finished, and the empty or offline panel appears only when no books are
     * loaded, so a failed load-more keeps the existing list on screen. Exceptions here are
     * ignored.
     */
    @Override
    public void setOnError(int type, String msg) {
        super.setOnError(type, msg);
        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (mBookContentList == null || mBookContentList.isEmpty()) {
                dealWeithNoData(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same handling as setOnError, for a response that carries an error code.
     */
    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);

        try {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (mBookContentList == null || mBookContentList.isEmpty()) {
                dealWeithNoData(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches on the request type echoed back by the presenter: 1 for categories, 4 for a page
     * of books, 2 for the result of a confirmed claim.
     */
    @Override
    public void setBUBookList(List<BookBean> data, int type, String bookId, int homePage, BookBean book) {
        if (type == 1) {
            mBookTypeList.clear();
            mBookTypeList.addAll(data);
            // With an empty category list nothing is selected and no content request is made; only
            // the adapter redraws.
            if (mBookTypeList.size() > 0) {
                BookBean bookBean = mBookTypeList.get(0);
                bookBean.setChecked(true);
                pc_id = bookBean.getPc_id();
                pc_name = Base64Utils.getFromBASE64(bookBean.getPc_name());
                page = 1;
                presenter.getMustReadBook(4, 0, "", pc_id + "", page, 0, null);
            }
            bookTypeAdapter.notifyDataSetChanged();
        } else if (type == 4) {

            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if (page == 1) {
                mBookContentList.clear();
                mBookContentList.addAll(data);
            } else {
                mBookContentList.addAll(data);
            }

            bookContentAdapter.notifyDataSetChanged();
            // Only an empty first page shows the empty panel; an empty later page keeps the list
            // and just stops adding rows.
            if (page == 1 && mBookContentList.size() < 1) {
                dealWeithNoData(false);
            } else {
                dealWeithNoData(true);
            }
            // page advances after every type 4 result, even an empty one.
            page++;
        } else if (type == 2) {
            // A null book skips the database write, but the flag is still cleared, the toast shown
            // and the detail page opened.
            if (book != null) {

                SPUtils.getInstance().put("bookshelf", false);

                int ptag = book.getPc_id();
                int stag = book.getSc_id();

                BookMarkModel bookMarkModel = new BookMarkModel();
                bookMarkModel.setBookId(bookId);
                bookMarkModel.setBookName(Base64Utils.getFromBASE64(book.getName()));
                bookMarkModel.setBookImageUrl(book.getCover());
                // The tag and the category ids are set only when both ids are nonzero; for example
                // pc 3 and sc 7 give the tag "3,7".
                if (ptag != 0 && stag != 0) {
                    bookMarkModel.setTagId(ptag + "," + stag);
                    bookMarkModel.setNovelParentCategoryID(ptag);
                    bookMarkModel.setNovelSubCategoryID(stag);
                }
                bookMarkModel.setParentCategoryName(Base64Utils.getFromBASE64(book.getPc_name()));
                bookMarkModel.setSubCategoryName(Base64Utils.getFromBASE64(book.getSc_name()));
                bookMarkModel.setLastUpdatetime(book.getUpdate());
                // If getChapterId still returns 0 on this new model, the book's node id is used as
                // the chapter.
                if (bookMarkModel.getChapterId() == 0) {
                    bookMarkModel.setChapterId(book.getNodeid());
                }
                if (!TextUtils.isEmpty(book.getNn_name())) {
                    bookMarkModel.setChapterName(Base64Utils.getFromBASE64(book.getNn_name()));//最新章节
                }

                bookMarkModel.setBookRebate(50f);
                bookMarkModel.setStorageType(1);
                bookMarkModel.setBookFinish(book.getFinish());//书籍状态
                bookMarkModel.setLastRead(TimeUtils.getNowString());
                bookMarkModel.setChapterTime(0L);
                bookMarkModel.setWord(AppUtils.getContext().getString(R.string.text1828));
                bookMarkModel.setBookType(0);
                bookMarkModel.setBookinfoType(book.getInfoType());
                bookMarkModel.setBookMark(book.getIntro());//简介
                bookMarkModel.setSortNum(book.getSortnum());
                bookMarkModel.setNCount(book.getNcount());
                bookMarkModel.setAuthor(Base64Utils.getFromBASE64(book.getAuthor()));
                bookMarkModel.setIsTop(1);
                // The initial is computed by PinyinUtils from the already decoded book name.
                String bookName = bookMarkModel.getBookName();
                String chineseToInitial = PinyinUtils.getChineseToInitial(bookName);
                bookMarkModel.setInitial(chineseToInitial);
                // insertOrReplaceInTx overwrites any stored row with the same key, so claiming a
                // book twice replaces the earlier row rather than adding another.
                DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(bookMarkModel);

            }

            // Clearing this flag and then redrawing hides the claim button on every row, as
            // decided in convert.
            SPUtils.getInstance().put("sp_is_show_must_read", false);
            ToastUtils.showShort("绑定成功");
            if (bookContentAdapter != null) {
                bookContentAdapter.notifyDataSetChanged();
            }

            // The detail page opens only when the bookId echoed from the type 2 request is
            // non-empty.
            if (!TextUtils.isEmpty(bookId)) {
                BookDetailActivity.startBookDetailActivity(mContext, bookId, homePage, "", false);
            }

        }
    }


    /**
     * 处理无数据/无网络
     *
     * @param flag true 处理有数据情况   false 处理无数据情况
     */
    public void dealWeithNoData(boolean flag) {
        // true shows the list and hides the panel; false hides the list and fills the panel with
        // the network-error image and text when offline, or the empty-data ones otherwise.
        if (flag) {
            noDataLy.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                rvContent.setVisibility(View.GONE);
            } else {
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                rvContent.setVisibility(View.GONE);
            }

        }

        // The listener is set again on each call and wrapped in HookDoubleClick. When online, a
        // tap runs autoRefresh with a 10 ms rebound, which fires the refresh listener above and
        // reloads page 1.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();

            }
        }));

    }


    @Override
    protected void nightModeChange() {

    }

}
