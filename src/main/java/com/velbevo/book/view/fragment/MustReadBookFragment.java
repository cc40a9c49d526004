/*
 * Shows two linked lists: a list of must-read categories and the paged books of whichever category
 * is selected, with pull-to-refresh, load-more and a button to add a book to the shelf. fetchData
 * builds both adapters and every listener, then asks the presenter for categories with request
 * type 1. Each presenter result comes back through setBUBookList, which branches on the request
 * type: 1 fills categories and chains a type 4 book request for the first one, 4 fills or extends
 * the book list, and 2 stores the added book locally. The handlers share pc_id, pc_name and page,
 * which say which category and page the next type 4 request asks for. nightMode and scale are read
 * at bind time, so the adapters must be re-notified after either one changes.
 */
package com.velbevo.book.view.fragment;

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
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.presenter.MustReadPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PinyinUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.iview.IMustReadView;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own IMustReadView, so the MustReadPresenter calls back into setBUBookList,
 * setOnError and setOnCodeError on this instance.
 */
public class MustReadBookFragment extends SolvovexBaseViewPagerFragment<IMustReadView, MustReadPresenter> implements IMustReadView {

    /**
     * Read by both adapters' convert methods at bind time, so a change only shows once
     * nightModeChange_new re-notifies them.
     */
    private boolean nightMode;

    /**
     * pc_id and pc_name belong to the selected category; pc_id goes into every type 4 request and
     * pc_name into every fluxSolvovex call.
     */
    private int pc_id;
    private String pc_name;
    /**
     * Holds the next page to request, not the last page loaded: a type 4 success increments it,
     * while refreshes and category taps reset it to 1.
     */
    private int page=1;
    /**
     * Font scale taken from SPUtils under "SP_FontScale", defaulting to 0.0; the content adapter
     * uses it to pick how many intro lines to show.
     */
    private float scale;

    private BaseQuickAdapter<BookBean, BaseViewHolder> bookTypeAdapter;
    private BaseQuickAdapter<BookBean, BaseViewHolder> bookContentAdapter;

    /**
     * These lists are the adapters' backing data, so they are changed in place and then notified,
     * never replaced once created.
     */
    private List<BookBean> mBookTypeList;
    private List<BookBean> mBookContentList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_must_read_book;
    }
    @Override
    protected MustReadPresenter initPresenter() {
        return new MustReadPresenter();
    }
    @Override
    protected void initView() {
    }

    @Override
    public void fetchData() {

        if(mBookTypeList==null){
            mBookTypeList=new ArrayList<>();
        }
        if(mBookContentList==null){
            mBookContentList=new ArrayList<>();
        }

        scale=SPUtils.getInstance().getFloat("SP_FontScale", 0.0F);
        rvType.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        rvType.setHasFixedSize(true);
        // The checked flag on each BookBean decides the highlight, so selection lives in the data,
        // not the views.
        bookTypeAdapter= new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_must_read_type,mBookTypeList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                ImageView iv_bg = helper.getView(R.id.iv_bg);
                TextView textView = helper.getView(R.id.tv_name);
                if(item.isChecked()){
                    textView.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.sale_book_07,R.mipmap.sale_book_07_night, iv_bg);
                }else {
                    NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,R.color.night_coloe_1,textView);
                    NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.sale_book_06,R.mipmap.sale_book_06_night, iv_bg);
                }
                // Category names arrive Base64-encoded and are decoded on every bind.
                textView.setText(Base64Utils.getFromBASE64(item.getPc_name()));
            }
        };
        rvType.setAdapter(bookTypeAdapter);

        bookTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks connectivity before anything else, so an offline tap leaves the old
                // selection and list untouched.
                if(!NetworkUtil.isConnect(mActivity)){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if(rvContent!=null){
                    rvContent.scrollToPosition(0);
                }
                if(btnScrollToTop!=null){
                    btnScrollToTop.setVisibility(View.GONE);
                }

                // Clears every flag before setting the tapped one, so exactly one category is
                // checked after a tap.
                for (BookBean bookBean:mBookTypeList){
                    bookBean.setChecked(false);
                }
                BookBean bookBean=mBookTypeList.get(position);
                bookBean.setChecked(true);
                pc_id=bookBean.getPc_id();
                pc_name=Base64Utils.getFromBASE64(bookBean.getPc_name());
                adapter.notifyDataSetChanged();

                // The loading dialog opened here is closed by the type 4 branch of setBUBookList
                // or by either error callback.
                startLodingDialog();
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, pc_name, 200, position+1, "", "", 0, 0, 0);
                //请求内容列表
                page=1;
                presenter.getMustReadBook(4, 0, "", pc_id+"", page,0,null);
            }
        });

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(AppUtils.getContext());
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);
        bookContentAdapter= new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_must_read_content,mBookContentList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                ImageView iv_book_img = helper.getView(R.id.iv_book_img);
                TextView tv_name = helper.getView(R.id.tv_name);
                NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,tv_name);
                TextView tv_content = helper.getView(R.id.tv_content);
                NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666,R.color.night_coloe_3,tv_content);
                // Both literals are exact in binary, so float equality works. A stored 1.25 or 1.5
                // gives 2 intro lines; any other value, including the 0.0 default, gives 3.
                if(scale==1.5||scale==1.25){
                    tv_content.setMaxLines(2);
                }else {
                    tv_content.setMaxLines(3);
                }
                TextView tv_num = helper.getView(R.id.tv_num);
                NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,R.color.night_coloe_3,tv_num);

                View view_line = helper.getView(R.id.view_line);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0,R.color.color_292929,view_line);

                Button btn_check = helper.getView(R.id.btn_check);

                GlideUtil.loadRoundImage(item.getCover(), iv_book_img);
                tv_name.setText(Base64Utils.getFromBASE64(item.getName()));
                tv_content.setText(Base64Utils.getFromBASE64(item.getIntro()));

                // Builds the count label by appending the R.string.word text to the number
                // StringUtils.sortnumNumNoAdd formats from getCount().
                tv_num.setText(StringUtils.sortnumNumNoAdd(item.getCount()) +AppUtils.getContext().getString(R.string.word));

                // The add button shows only for a non-empty user name and a true
                // "sp_is_show_must_read" flag. The type 2 branch sets that flag to false and
                // re-notifies, which hides the button on every row.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())){
                    btn_check.setVisibility(View.GONE);
                } else {
                    if (SPUtils.getInstance().getBoolean("sp_is_show_must_read", false)){
                        btn_check.setVisibility(View.VISIBLE);
                    } else {
                        btn_check.setVisibility(View.GONE);
                    }
                }

                // Registers btn_check as a child-click target, so taps on it reach the item-child
                // listener below rather than the row listener.
                helper.addOnClickListener(R.id.btn_check);
            }
        };
        rvContent.setAdapter(bookContentAdapter);
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int position=linearLayoutManager.findFirstVisibleItemPosition();
                if(position<=4){
                    if(btnScrollToTop!=null){
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                }else if(position>=5){
                    if(btnScrollToTop!=null){
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        rvContent.addOnScrollListener(listener); // 设置滑动事件
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolling to position 0 makes the first visible item 0, so the button is hidden
                // here directly to match what the scroll listener would do.
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "顶部", 100300, 1, "", "", 0, 0, 0);
                rvContent.scrollToPosition(0);
                if(btnScrollToTop!=null){
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        // The listener is wrapped in HookDoubleItemClick before being set on the adapter.
        bookContentAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!NetworkUtil.isConnect(mActivity)){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                //书籍的简介信息
                BookBean bookBean= (BookBean) adapter.getItem(position);
                String bookId=bookBean.getId();
                BookDetailActivity.startBookDetailActivity(mActivity, bookId, bookBean.getHome_page(), "");
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "书籍详情", 300, position+1, bookId, "", 1, 0,0);
            }
        }));
        bookContentAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(!NetworkUtil.isConnect(mActivity)){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (view.getId() == R.id.btn_check) {
                    BookBean bookBean = (BookBean) adapter.getItem(position);
                    SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "选择本书", 300, position+1, "", "", 0, 0, 0);

                    // The dialog opens only when a book exists at that position. Confirming sends
                    // a type 2 request carrying the bean, which setBUBookList gets back to build
                    // the bookmark.
                    if(bookBean!=null)
                    SaleBookDialog.getInstance().showSaleBookConfirm(mActivity, new SaleBookDialog.SaleBookConfirmListener() {
                        @Override
                        public void onConfirm() {
                            presenter.getMustReadBook(2, 0,bookBean.getId(), "", 0,bookBean.getHome_page(),bookBean);
                        }

                        @Override
                        public void onCalcel() {

                        }
                    });
                }
            }
        }));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Offline, it ends both the refresh and the load-more animations so the header or
                // footer does not stay stuck spinning.
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "刷新", 100100, 1, "", "", 0, 0, 0);
                // A refresh always reloads from the first page of the current pc_id, and that
                // response replaces the list.
                page=1;
                presenter.getMustReadBook(4, 0, "", pc_id+"", page,0,null);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("必读书库", pc_name, "加载", 100200, 1, "", "", 0, 0, 0);
                // Uses page as it is, which the last type 4 success left one past the loaded page.
                // For example, after the first page loads, page is 2, so this asks for page 2.
                presenter.getMustReadBook(4, 0, "", pc_id+"", page,0,null);
            }
        });

        // Starts the chain: the categories come back as type 1, and setBUBookList then requests
        // the first category's books.
        presenter.getMustReadBook(1, 0, "", "", 0,0,null);

        // Must run after both adapters are assigned, since it re-notifies them so they rebind with
        // the current night mode.
        nightModeChange_new();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void setOnError(int requestType, String msg) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if(mBookContentList==null||mBookContentList.isEmpty()){
                dealWeithNoData(false);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void setOnCodeError(BaseResponse model) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            if(mBookContentList==null||mBookContentList.isEmpty()){
                dealWeithNoData(false);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void setBUBookList(List<BookBean> list,int requestType,String bookId,int home_page,BookBean bookBean) {
        // For type 1, an empty category list skips the book request entirely, so pc_id stays at
        // its previous value and no book list is loaded.
        if(requestType==1){
            //书籍分类列表
            mBookTypeList.clear();
            mBookTypeList.addAll(list);
            if(mBookTypeList.size()>0){
                // Selects the first category by default and makes its id and decoded name the
                // current ones before asking for its first page.
                BookBean bookBean1=mBookTypeList.get(0);
                bookBean1.setChecked(true);

                pc_id=bookBean1.getPc_id();
                pc_name=Base64Utils.getFromBASE64(bookBean1.getPc_name());
                page = 1;
                presenter.getMustReadBook(4, 0, "", pc_id + "", page,0,null);

            }
            bookTypeAdapter.notifyDataSetChanged();

        }else if(requestType==4){
            //书籍列表
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            // Page 1 replaces the content and later pages append. The no-data view appears only
            // when page 1 comes back empty, so an empty later page keeps the list shown.
            if(page==1){
                mBookContentList.clear();
                mBookContentList.addAll(list);
            }else {
                mBookContentList.addAll(list);
            }
            bookContentAdapter.notifyDataSetChanged();

            if(page==1&&mBookContentList.size()<1){
                dealWeithNoData(false);
            }else {
                dealWeithNoData(true);
            }
            // The increment happens even when a later page returns nothing, so repeated load-more
            // calls keep moving to higher page numbers.
            page++;

        }else if(requestType==2){
            //添加到书架
            if (bookBean != null) {
                // Writes false under the "bookshelf" key before the bookmark is stored.
                SPUtils.getInstance().put("bookshelf", false);
                int pcid = bookBean.getPc_id();
                int scid = bookBean.getSc_id();
                //添加成功也需要存起来。
                BookMarkModel bookMarkModel = new BookMarkModel();
                bookMarkModel.setBookId(bookId);
                bookMarkModel.setBookName(Base64Utils.getFromBASE64(bookBean.getName()));
                bookMarkModel.setBookImageUrl(bookBean.getCover());
                // The tag is stored only when both ids are non-zero. For example, pcid 3 and scid
                // 12 give tag "3,12"; if either is 0, the tag and both category ids are left
                // unset.
                if (pcid != 0 && scid != 0) {
                    bookMarkModel.setTagId(pcid + "," + scid);
                    bookMarkModel.setNovelParentCategoryID(pcid);
                    bookMarkModel.setNovelSubCategoryID(scid);
                }
                bookMarkModel.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
                bookMarkModel.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
                bookMarkModel.setLastUpdatetime(bookBean.getUpdate());
                // The chapter id is copied from the book's nodeid only while the new model still
                // reports 0.
                if (bookMarkModel.getChapterId() == 0) {
                    bookMarkModel.setChapterId(bookBean.getNodeid());
                }
                String charpterName = bookBean.getNn_name();
                if(!TextUtils.isEmpty(charpterName)) {
                    bookMarkModel.setChapterName(Base64Utils.getFromBASE64(charpterName));

                }
                bookMarkModel.setBookRebate(50);
                bookMarkModel.setStorageType(1);
                bookMarkModel.setBookFinish(bookBean.getFinish());
                bookMarkModel.setLastRead(TimeUtils.getNowString());
                bookMarkModel.setChapterTime(0L);
                bookMarkModel.setWord(AppUtils.getContext().getString(R.string.text1828));
                bookMarkModel.setBookType(0);
                bookMarkModel.setBookinfoType(bookBean.getInfoType());
                bookMarkModel.setBookMark(bookBean.getIntro());
                bookMarkModel.setSortNum(bookBean.getSortnum());
                bookMarkModel.setNCount(bookBean.getNcount());
                bookMarkModel.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
                bookMarkModel.setIsTop(1);
                // Derives the initial from the decoded book name set above, so setBookName has to
                // come first.
                bookMarkModel.setInitial(PinyinUtils.getChineseToInitial(bookMarkModel.getBookName()));
                // Uses insert-or-replace inside a transaction, so adding a book that is already
                // stored overwrites its row rather than adding a second one.
                DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(bookMarkModel);
            }
            // Clearing this flag hides the add button for every row once the adapter rebinds just
            // below; it runs even when bookBean is null.
            SPUtils.getInstance().put("sp_is_show_must_read", false);
            UserBean userBean= UserInfoWrapper.getInstance().getSpUserBean();
            // Shows a different toast when the stored user has utype 10 and a day count of 0 or
            // less; any other user, or none, gets the added-to-shelf string.
            if(userBean!=null&& 10==userBean.getUtype()&&userBean.getDayCount()<=0){
                ToastUtils.showShort("绑定成功");
            }else {
                ToastUtils.showShort(R.string.wy_file_add_shelfly);
            }
            if(bookContentAdapter!=null)
                bookContentAdapter.notifyDataSetChanged();//刷新展示
            // Opens the detail screen only when the presenter returned a non-empty book id,
            // passing false as the extra last argument.
            if (!TextUtils.isEmpty(bookId)){
                BookDetailActivity.startBookDetailActivity(mActivity, bookId, home_page, "",false);
            }
        }
    }

    /**
     * Toggles between the book list and a placeholder. The offline placeholder and the empty-data
     * placeholder differ only in hint text and image.
     */
    public void dealWeithNoData(boolean hasData) {
        if (hasData) {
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
        // Sets a new listener on every call, so only the latest one stays on seeMore.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络错误的时候点击重新加载
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    // Shortens the rebound duration before autoRefresh, which fires the onRefresh
                    // listener above and reloads page 1 of the current category. The shorter
                    // duration stays in place afterward.
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }
            }
        }));
    }
    /**
     * 切换日夜模式
     */
    public void nightModeChange_new() {
        // Takes the mode from the reader settings and keeps it in the field the adapters read when
        // rows bind.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,R.color.color_1c1c1c,linearLayout);

        // The null checks allow this to run before fetchData has created the adapters; in that
        // case only the background changes.
        if(bookTypeAdapter!=null)
            bookTypeAdapter.notifyDataSetChanged();
        if(bookContentAdapter!=null)
            bookContentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void nightModeChange() {

    }
}
