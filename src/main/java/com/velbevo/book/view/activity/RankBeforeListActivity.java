/*
 * Shows past rank lists as a horizontal strip of rank tags above a paged, pull-to-refresh list of
 * books. initView wires both adapters and all listeners, then asks the presenter for the tags.
 * setTagBeforeList checks the first tag and requests its books, and setRankContentList fills the
 * book list and advances page. The fields t, tid, tag and page are the shared request state: the
 * refresh and load-more handlers reuse them, and setRankContentList overwrites t, tid and tag with
 * the values it is called back with. The two error callbacks and dealWeithNoData show the empty or
 * network-error panel and stop the refresh animations.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RankTypeBean;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.RankListPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IRankListView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期月票主页面，显示排行列表
 */
public class RankBeforeListActivity extends SolvovexBaseActivity<IRankListView, RankListPresenter> implements IRankListView{

    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.night_view)
    RelativeLayout nightView;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;

    private BaseQuickAdapter<RankTypeBean, BaseViewHolder> rankTagAdapter;

    private BaseQuickAdapter<BookBean, BaseViewHolder> bookApdater;
    /**
     * Next page to request: it starts at 1, is reset to 1 on refresh or tag switch, and goes up by
     * one after each list arrives, so load-more asks for the page after the last one shown.
     */
    private int page = 1;
    /**
     * t, tid and tag are sent with every content request; refresh and load-more reuse them as they
     * stand, and setRankContentList replaces them with the values the presenter passes back.
     */
    private String t ="100";
    private String tid ="201";
    private String tag = "500";
    /**
     * Backs rankTagAdapter; setTagBeforeList clears and refills it, and at most one entry is
     * checked at a time.
     */
    private List<RankTypeBean> mRankTypeBeanList;
    /**
     * Backs bookApdater; page 1 replaces its contents and later pages append to it.
     */
    private List<BookBean> bookBeanList;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Passed as the first argument of each fluxSolvovex call here; a tag click replaces it with
     * that tag's text.
     */
    private String source = "往期示例月票榜";
    /**
     * Handed to the presenter and to BookDetailActivity.
     */
    private String preTitle = "排行榜_往期";

    /**
     * Puts currentPage, preTitle and t into the intent as extras; FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it, and any failure is logged rather than thrown.
     */
    public static void startRankBeforeListActivity(Context context,int currentPage,String preTitle,String t){
        try{
            Intent intent = new Intent(context,RankBeforeListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("currentPage",currentPage);
            intent.putExtra("preTitle",preTitle);
            intent.putExtra("t",t);
            context.startActivity(intent);
        }catch (Exception e){
            LogErrorUtils.e("RankBeforeListActivity异常 ："+e);
        }
    }

    @Override
    public RankListPresenter initPresenter() {
        return new RankListPresenter(preTitle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_rank_before_list;
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {
        // Takes t from the given bundle, falling back to the same value as the field initializer.
        t = savedInstanceState.getString("t","100");
    }

    @Override
    public void initView() {
        mRankTypeBeanList = new ArrayList<>();
        bookBeanList = new ArrayList<>();

        headerTitleTv.setText(getString(R.string.text10504));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });

        // Both pull handlers check connectivity first; when offline they end both animations so
        // neither the header nor the footer stays spinning.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                setRefresh();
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
                setLoadMore();
            }
        });

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(AppUtils.getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setHasFixedSize(true);
        // Tag strip: the checked tag gets white text on a red fill, every other tag grey text on a
        // light grey fill, so a redraw is all it takes to move the highlight.
        rankTagAdapter = new BaseQuickAdapter<RankTypeBean, BaseViewHolder>(R.layout.item_rank_tag, mRankTypeBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, RankTypeBean item) {

                ShapeLinearLayout shapeLinearLayout = helper.getView(R.id.sll_parent);
                TextView tvName = helper.getView(R.id.tv_name);
                String bookTypeName = item.getText();
                // Tag text arrives Base64-encoded and is decoded only for display; the click
                // handler uses the raw value.
                bookTypeName = Base64Utils.getFromBASE64(bookTypeName);
                tvName.setText(bookTypeName);
                if(item.isCheck()){
                    tvName.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    ShapeDrawableBuilder shapeDrawableBuilder = shapeLinearLayout.getShapeDrawableBuilder();
                    shapeDrawableBuilder.setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_ff5252));
                    shapeLinearLayout.setBackground(shapeDrawableBuilder.buildBackgroundDrawable());
                }else{
                    tvName.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    ShapeDrawableBuilder shapeDrawableBuilder = shapeLinearLayout.getShapeDrawableBuilder();
                    shapeDrawableBuilder.setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_f0f0f0));
                    shapeLinearLayout.setBackground(shapeDrawableBuilder.buildBackgroundDrawable());
                }
            }
        };
        recyclerView.setAdapter(rankTagAdapter);
        rankTagAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Offline, a tag click leaves both the selection and the book list unchanged.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Checks only the clicked tag, then redraws the whole strip so the old highlight
                // clears too.
                for(int i = 0;i<mRankTypeBeanList.size();i++){
                    RankTypeBean rankTypeBean = mRankTypeBeanList.get(i);
                    if(i==position){
                        rankTypeBean.setCheck(true);
                    }else{
                        rankTypeBean.setCheck(false);
                    }
                }

                adapter.notifyDataSetChanged();

                // The new tag's list starts from its first row, so the book list jumps to the top
                // and the scroll-to-top button is hidden.
                recyclerView2.scrollToPosition(0);
                if(btnScrollToTop!=null){
                    btnScrollToTop.setVisibility(View.GONE);
                }
                RankTypeBean rankTypeBean = (RankTypeBean) adapter.getItem(position);
                String content = rankTypeBean.getText();
                SolvovexBookApplication.getInstance().fluxSolvovex(source, content, content, 200, position + 1, "", "", 0, 0, 0);
                // Resetting page to 1 makes setRankContentList clear the old tag's books. The
                // tag's infoType is sent as the tag argument, and this.tag only takes it once the
                // reply reaches setRankContentList.
                source = content;
                page = 1;
                presenter.getRankContentList(t,tid,""+rankTypeBean.getInfoType(),page);
            }
        }));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView2.setLayoutManager(linearLayoutManager);
        recyclerView2.setHasFixedSize(true);
        bookApdater = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_rank_list_book, bookBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {

                ImageView ivIndex = helper.getView(R.id.iv_index);
                ImageView ivBookfengmian = helper.getView(R.id.iv_bookpic);
                GlideUtil.loadRoundImage(item.getCover(),ivBookfengmian);

                TextView tvIndex = helper.getView(R.id.tv_index);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvNum = helper.getView(R.id.tv_num);
                TextView tvDes = helper.getView(R.id.tv_des);

                View rankListBookViewLine = helper.getView(R.id.night_view_line);

                // getAdapterPosition returns -1 when the holder has no position; the index text is
                // then left as it was.
                int position = helper.getAdapterPosition();
                if(position!=-1){
                    tvIndex.setText((position+1)+".");
                    // Ranks 1 to 3 (positions 0 to 2) are shown in red, and later ranks follow
                    // night mode.
                    if(position+1<=3){
                        tvIndex.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    }else {
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvIndex);
                    }
                }
                tvTitle.setText(Base64Utils.getFromBASE64(item.getName()));
                String author = Base64Utils.getFromBASE64(item.getAuthor());
                String pcName = Base64Utils.getFromBASE64(item.getPc_name());
                // The description joins the decoded author, the decoded pc name and the formatted
                // count plus a word unit with " | ".
                String count = StringUtils.sortnumNumNoAdd(""+item.getCount())+getResources().getString(R.string.word);
                tvDes.setText(author+" | "+pcName+" | "+count);
                tvNum.setText(StringUtils.sortnumNumNoAdd(""+item.getRef_num())+AppUtils.getContext().getString(R.string.text10936));
                // Colours depend on nightMode at bind time, which is why nightModeChange rebinds
                // the list.
                setbackgroundColor_292929(rankListBookViewLine);
                setTextColor_d1d1d1(tvTitle);
            }
        };
        recyclerView2.setAdapter(bookApdater);
        bookApdater.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Opens the book's detail page after the fluxSolvovex call, with the 1-based row
                // as its position argument.
                BookBean item = (BookBean) adapter.getItem(position);
                SolvovexBookApplication.getInstance().fluxSolvovex(source, source, "书籍详情", 300, position + 1, item.getId(), "", 1, 0, 0);
                BookDetailActivity.startBookDetailActivity(AppUtils.getContext(),item.getId(),item.getHome_page(),preTitle);
            }
        }));

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button appears once the first visible row index reaches 5, that is, when the
                // sixth book is at the top, and hides at 4 or less. It is only checked when the
                // scroll state changes, not on every scrolled pixel.
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if(findFirstVisibleItemPosition<=4){
                    if(btnScrollToTop!=null){
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                }else if(findFirstVisibleItemPosition>=5){
                    if(btnScrollToTop!=null){
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView2.scrollToPosition(0);
                if(btnScrollToTop!=null){
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        // The first tag request uses literal values rather than the fields; the books themselves
        // load once setTagBeforeList has run.
        presenter.getTagBefore(0,"100","201","500");
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    public void setRefresh(){
        // Restarting from page 1 makes the reply replace the list instead of appending to it.
        this.page = 1;
        presenter.getRankContentList(t,tid,tag,page);
    }

    public void setLoadMore(){
        // page already points past the last loaded page, so no increment is needed here.
        presenter.getRankContentList(t,tid,tag,page);
    }

    @Override
    public void setTagBeforeList(List<RankTypeBean>tags){
        // Refills the strip with the first tag checked, then requests that tag's books with the
        // current page, which is 1 on the first load; an empty tag list requests nothing.
        mRankTypeBeanList.clear();
        for(int i=0;i<tags.size();i++){
            RankTypeBean rankTypeBean = tags.get(i);
            if(i==0){
                rankTypeBean.setCheck(true);
            }else{
                rankTypeBean.setCheck(false);
            }
            mRankTypeBeanList.add(rankTypeBean);
        }

        rankTagAdapter.notifyDataSetChanged();
        if(mRankTypeBeanList!=null&&mRankTypeBeanList.size()>0){
            RankTypeBean rankTypeBean = mRankTypeBeanList.get(0);
            presenter.getRankContentList(t,tid,""+rankTypeBean.getInfoType(),page);
        }
    }

    @Override
    public void setRankContentList(List<BookBean>bookBeanList,String t,String tid,String tag){
        // Ends the dialog and both animations whichever way the request was started.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // On page 1 the old rows are dropped, and later pages append. Example: page 1 returns 20
        // books, so the list holds 20 and page becomes 2; load-more asks for page 2, which returns
        // 20 more, so the list holds 40 and page becomes 3.
        if(page==1){
            this.bookBeanList.clear();
        }

        // A null reply adds nothing, but page still advances below.
        if(bookBeanList!=null){
            this.bookBeanList.addAll(bookBeanList);
        }
        bookApdater.notifyDataSetChanged();

        // The empty panel shows only when page 1 comes back empty; an empty later page keeps the
        // existing rows and hides the panel.
        if (page == 1 && this.bookBeanList.size() < 1 ) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }

        this.t=t;
        this.tid=tid;
        this.tag=tag;
        page++;
    }

    //**************************网络错误[请求码错误]逻辑[复用] 开始************************************************//
    @Override
    public void setOnCodeError(BaseResponse data) {
        try {
            // Rows already on screen stay visible; the panel appears only when nothing has loaded.
            if (bookBeanList == null || bookBeanList.isEmpty()) {
                dealWeithNoData(false);
            }
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //**************************网络错误[请求错误 和异常]逻辑[复用] 开始************************************************//
    @Override
    public void setOnError(int code, String msg) {
        try {
            if (bookBeanList == null || bookBeanList.isEmpty()) {
                dealWeithNoData(false);
            }
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtils.showShort(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据处理：是否显示错误提示框([网络错误]与[数据为空])
     *
     * @param state true 时隐藏提示框
     */
    public void dealWeithNoData(boolean state) {
        // Passing false chooses the panel by connectivity at call time: offline shows the
        // network-error image with the retry link, and online shows the empty-data image without
        // it.
        if (state) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                texthint.setText(R.string.text10269);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }
        }

        // The listener is set again on every call. Retry goes through autoRefresh, which fires the
        // OnRefreshListener and so setRefresh; the 10 ms rebound keeps the animation short.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                } else {
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }
            }
        }));
    }
    //**************************网络错误[请求错误]逻辑[复用] 结束******************************//

    @Override
    protected void nightModeChange() {
        // Rereads the setting, recolours the page and title, then rebinds the book rows so their
        // colours follow the new nightMode.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, nightLinearLayout);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        if (bookApdater != null) {
            bookApdater.notifyDataSetChanged();
        }
    }

    /**
     * Divider colour for book rows: light grey by day, dark grey at night.
     */
    public void setbackgroundColor_292929(View view) {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_292929, view);
    }

    /**
     * Title colour for book rows, day or night.
     */
    public void setTextColor_d1d1d1(TextView view) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, view);
    }

}
