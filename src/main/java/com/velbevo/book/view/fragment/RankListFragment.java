/*
 * Shows a ranking screen with a vertical list of rank types, a horizontal strip of tags for the
 * checked type, and a paged list of book or author rows. fetchData asks the presenter for the
 * types; setTypeClassList checks one type; updateContent checks a tag and requests page 1;
 * setRankContentList then fills the list. setRankContentList also records t, tid and tag and
 * advances page, and pull-to-refresh and load-more reuse those values. The hosting activity can
 * push a wanted selection through setCurrentCheckItem_sub and setCurrentCheckItem, which is
 * applied on the first type load or after a short delay. The check flags stored on the beans
 * decide which type and tag the adapters highlight and which ids are requested.
 */
package com.velbevo.book.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RankContentBean;
import com.velbevo.book.bean.RankTypeBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.RankListPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.RankBeforeListActivity;
import com.velbevo.book.view.activity.RankListActivity;
import com.velbevo.book.view.iview.IRankListView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RankListFragment extends SolvovexBaseViewPagerFragment<IRankListView, RankListPresenter> implements IRankListView {

    /**
     * Views bound from fragment_rank_list; the no-data group (noDataLy, texthint, noDataImg,
     * seeMore) is filled in by dealWeithNoData.
     */
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapters share their backing lists with the fields below, so clearing or filling a list and
     * then calling notifyDataSetChanged is how every screen update is made.
     */
    private BaseQuickAdapter<RankTypeBean, BaseViewHolder> rankTypeAdapter;
    private BaseQuickAdapter<RankTypeBean.SubRecDTO, BaseViewHolder> rankTagAdapter;
    private MultipleItemQuickAdapter multipleItemQuickAdapter;

    /**
     * Created lazily in initView and kept across view rebuilds; mRankTypeList and mSubRecDTOList
     * hold the server beans themselves, whose check flags mark the current selection.
     */
    private List<RankTypeBean> mRankTypeList;
    private List<RankTypeBean.SubRecDTO> mSubRecDTOList;
    private List<RankContentBean> mRankContentList;

    /**
     * Next content page to request: reset to 1 before any new type or tag request and incremented
     * after each content response, so load-more asks for page 2, then 3, and so on.
     */
    private int page = 1;
    /**
     * t, tid and tag are the ids of the last content response and are reused by refresh and
     * load-more; the new_ fields hold a selection pushed in by the hosting activity.
     */
    private String titleName, tid, tag, t, new_t, new_tid, new_tag;
    /**
     * Label of the last tapped type or tag, passed as the previous label on the next fluxSolvovex
     * report so each report links to the one before it.
     */
    private String source = "排行榜";
    /**
     * Set one second after fetchData; tag taps are ignored until then.
     */
    private boolean isDelayEnd = false;
    /**
     * Set when a selection arrives before data is initiated, so the next setCurrentCheckItem call
     * is skipped once and the first type load applies the selection instead.
     */
    private boolean isFirstInitData = false;
    @BindView(R.id.stv_before)
    ShapeTextView stvBefore;
    @BindView(R.id.rl_before)
    RelativeLayout rlBefore;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    /**
     * Kept as a field so the scroll listener can read the first visible position.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * The infoType argument becomes t in onCreate and is sent with every type and content request.
     */
    public static RankListFragment newInstance(String titleName, String t) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("titleName", titleName);
        bundle.putString("infoType", t);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments written by newInstance; if there are none, t and titleName stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            t = bundle.getString("infoType");
            titleName = bundle.getString("titleName");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    /**
     * Uses titleName, which onCreate reads from the arguments.
     */
    @Override
    protected RankListPresenter initPresenter() {
        return new RankListPresenter(titleName);
    }

    /**
     * Lists are only created when null, so a rebuilt view keeps earlier data while the adapters
     * below are recreated on it.
     */
    @Override
    protected void initView() {
        if (mRankTypeList == null) {
            mRankTypeList = new ArrayList<>();
        }
        if (mRankContentList == null) {
            mRankContentList = new ArrayList<>();
        }
        if (mSubRecDTOList == null) {
            mSubRecDTOList = new ArrayList<>();
        }

        // Without a connection the refresh is ended at once with a toast, so the header does not
        // keep spinning.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                setRefresh();
            }
        });
        // Same offline guard as refresh; otherwise requests the next page with the stored t, tid
        // and tag.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                setLoadMore();
            }
        });
        // Opens the RankBeforeListActivity screen for the current t; the button sits in rlBefore,
        // which updateContent only shows for type 201.
        stvBefore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                RankBeforeListActivity.startRankBeforeListActivity(AppUtils.getContext(), 0, "", t);
            }
        }));

        //榜单类型
        rvType.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        // Type names are Base64 text decoded per row; the checked row gets the red name, bold font
        // and visible indicator line, and others get night-mode aware colours.
        rvType.setHasFixedSize(true);

        rankTypeAdapter = new BaseQuickAdapter<RankTypeBean, BaseViewHolder>(R.layout.item_rank_type_list, mRankTypeList) {
            @Override
            protected void convert(BaseViewHolder holder, RankTypeBean typeBean) {
                ImageView sv_line = holder.getView(R.id.sv_line);
                TextView tv_name = holder.getView(R.id.tv_name);
                RelativeLayout rl_root = holder.getView(R.id.rl_root);
                View night_view_line = holder.getView(R.id.night_view_line);

                setbackgroundColor_292929(night_view_line);

                String content = Base64Utils.getFromBASE64(typeBean.getText());
                tv_name.setText(content);
                if (typeBean.isCheck()) {
                    sv_line.setVisibility(View.VISIBLE);
                    tv_name.setTypeface(Typeface.DEFAULT_BOLD);
                    NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.white, R.color.color_0e0e0e, rl_root);
                    tv_name.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                } else {
                    tv_name.setTypeface(Typeface.DEFAULT);
                    sv_line.setVisibility(View.GONE);
                    NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.color_F4F5F9, R.color.color_1c1c1c, rl_root);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, tv_name);
                }
            }
        };

        rvType.setAdapter(rankTypeAdapter);
        // Tapping a type moves the check to it, loads its tags and content with the first tag, and
        // resets the scroll position and app bar.
        rankTypeAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // autoRefreshAnimationOnly shows the header animation without firing onRefresh;
                // setRankContentList or an error handler ends it.
                if (refreshLayout != null) {
                    refreshLayout.autoRefreshAnimationOnly();
                }

                // Clears every flag before setting the tapped one, so exactly one type is checked
                // and getCheckedTypeId returns it.
                for (RankTypeBean typeBean : mRankTypeList) {
                    typeBean.setCheck(false);
                }
                RankTypeBean typeBean = ((RankTypeBean) adapter.getItem(position));
                typeBean.setCheck(true);
                adapter.notifyDataSetChanged();
                // An empty default tag makes updateContent check the first tag of this type.
                updateContent(typeBean, "");
                rvContent.scrollToPosition(0);

                if (appbarLayout != null) {
                    appbarLayout.setExpanded(true);
                }

                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }

                String content = Base64Utils.getFromBASE64(typeBean.getText());
                // Reports the move from the previous label to this type with the code 200 and a
                // 1-based position, then keeps this label as the new source.
                SolvovexBookApplication.getInstance().fluxSolvovex(source, content, content, 200, position + 1, "", "", 0, 0, 0);
                source = content;

            }
        }));

//榜单标签
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTag.setLayoutManager(layoutManager);
        rvTag.setHasFixedSize(true);

        // Tags are rendered like types: the checked tag gets white text on a red shape background,
        // others get night-mode aware text and shape colours.
        rankTagAdapter = new BaseQuickAdapter<RankTypeBean.SubRecDTO, BaseViewHolder>(R.layout.item_rank_tag, mSubRecDTOList) {
            @Override
            protected void convert(BaseViewHolder holder, RankTypeBean.SubRecDTO subRecDTO) {
                ShapeLinearLayout sll_parent = holder.getView(R.id.sll_parent);
                TextView tv_name = holder.getView(R.id.tv_name);

                String content = Base64Utils.getFromBASE64(subRecDTO.getText());
                tv_name.setText(content);
                if (subRecDTO.isCheck()) {
                    tv_name.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));

                    ShapeDrawableBuilder shape = sll_parent.getShapeDrawableBuilder();
                    shape.setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    sll_parent.setBackground(shape.buildBackgroundDrawable());
                } else {
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.color_878787, tv_name);
                    NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, R.color.color_f0f0f0, R.color.color_2d2d2d, sll_parent);
                }
            }
        };

        rvTag.setAdapter(rankTagAdapter);
        // Tapping a tag keeps the checked type, checks only the tapped tag and reloads page 1 of
        // the content for that pair.
        rankTagAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Taps before the one-second timer from fetchData ends are dropped without any
                // effect.
                if (!isDelayEnd) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.autoRefreshAnimationOnly();
                }
                // Checks by index, so only the tapped position ends up checked even if two tags
                // share an infoType.
                for (int i = 0; i < mSubRecDTOList.size(); i++) {
                    RankTypeBean.SubRecDTO subRecDTO = mSubRecDTOList.get(i);
                    if (i == position) {
                        subRecDTO.setCheck(true);
                    } else {
                        subRecDTO.setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                RankTypeBean.SubRecDTO subRecDTO = ((RankTypeBean.SubRecDTO) adapter.getItem(position));

                String text = Base64Utils.getFromBASE64(subRecDTO.getText());
                // Tag taps use report code 300, while type taps use 200 and content taps use 400.
                SolvovexBookApplication.getInstance().fluxSolvovex(source, text, text, 300, position + 1, "", "", 0, 0, 0);
                source = text;

                //榜单类型 220 下的部分标签显示提示文字
                if ("220".equals(getCheckedTypeId())) {
                    // Only under type 220 do the tag ids 301, 302 and 303 show a matching hint
                    // string; any other tag or type hides the hint.
                    if (subRecDTO.getInfoType()== 301) {
                        visible(tvHint);
                        tvHint.setText(AppUtils.getContext().getString(R.string.text10501));
                    }else if (subRecDTO.getInfoType()== 302) {
                        visible(tvHint);
                        tvHint.setText(AppUtils.getContext().getString(R.string.text10502));
                    }else if (subRecDTO.getInfoType()== 303) {
                        visible(tvHint);
                        tvHint.setText(AppUtils.getContext().getString(R.string.text10503));
                    }else{
                        gone(tvHint);
                    }
                }else{
                    gone(tvHint);
                }

                // page is reset before the request so setRankContentList clears the old rows when
                // the response comes back.
                page = 1;
                // Uses the currently checked type together with the tapped tag's infoType.
                getRankContentList(t, getCheckedTypeId(), subRecDTO.getInfoType() + "", page);
            }
        }));

        //榜单内容
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);

        // One adapter for both row kinds; each RankContentBean's item type chooses the book layout
        // (1) or the author layout (4).
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(mRankContentList);
        rvContent.setAdapter(multipleItemQuickAdapter);
        // Book rows open the book detail; author rows open the author's home page, except in
        // English locale where the tap only sends the report.
        multipleItemQuickAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                RankContentBean rankContentBean = ((RankContentBean) adapter.getItem(position));
                BookBean bookBean = rankContentBean.getBookBean();

                // Reports the content tap with code 400, the book id and the 1-based position;
                // source is not changed here.
                SolvovexBookApplication.getInstance().fluxSolvovex(source, source, "书籍详情", 400, position + 1, bookBean.getId(), "", 1, 0, 0);
                if (rankContentBean.getItemType() == 1) {
                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookBean.getId(), bookBean.getHome_page(), titleName);
                } else if (rankContentBean.getItemType() == 4) {
                    //作者条目
                    if (AppUtils.isEnglish()) {
                        return;
                    }
                    PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), bookBean.getAuthorid(), titleName);
                }
            }
        }));
        // The scroll-to-top button is shown once the first visible row index reaches 5, for
        // example after scrolling past the sixth row, and hidden at 4 or below; this is only
        // checked when the scroll state changes.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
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

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Jumps to the first row, hides the button and expands the app bar again so the type and
        // tag area comes back into view.
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvContent.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                if (appbarLayout != null) {
                    appbarLayout.setExpanded(true);
                }
            }
        });
    }

    /**
     * Starts the one-second timer that enables tag taps, and in parallel asks for the rank types;
     * the response arrives in setTypeClassList.
     */
    @Override
    public void fetchData() {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(0);
            }
        }).delay(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        isDelayEnd = true;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

        // The first argument 0 is passed to the presenter unchanged, together with the infoType t.
        presenter.getTypeClass(0, t);
    }

    @Override
    protected void onVisible() {

    }

    /**
     * An empty tid means no content response has arrived yet, so the types are loaded again;
     * otherwise only page 1 of the current type and tag is reloaded.
     */
    public void setRefresh() {
        if (TextUtils.isEmpty(tid)) {//尚未加载过内容，重新获取榜单类型
            presenter.getTypeClass(0, t);
        } else {//不刷新榜单类型，只刷新榜单内容
            page = 1;
            getRankContentList(t, tid, tag, page);
        }
    }

    /**
     * Uses the page already advanced by the last response, so repeated load-more calls walk
     * forward one page each time.
     */
    public void setLoadMore() {
        getRankContentList(t, tid, tag, page);
    }

    /**
     * The no-data view only appears when the list is empty, so a failed load-more keeps the rows
     * already shown; refresh and load-more animations are ended either way.
     */
    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        try {
            if (mRankContentList == null || mRankContentList.isEmpty()) {
                dealWeithNoData(false);
            }
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as a code error, plus a toast with the error message; exceptions such as views
     * not yet bound are printed and ignored.
     */
    @Override
    public void setOnError(int errorCode, String errorMsg) {
        try {
            if (mRankContentList == null || mRankContentList.isEmpty()) {
                dealWeithNoData(false);
            }
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtils.showShort(errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true hides the no-data view. false shows it in one of two forms: with no connection, the
     * network error image and text plus the seeMore button; otherwise the empty image and text
     * with seeMore hidden.
     */
    public void dealWeithNoData(boolean isGone) {
        if (isGone) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                texthint.setText(R.string.text1796);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }
        }

        // The click listener is set again on every call, replacing the previous one; a tap
        // triggers a full refresh through onRefresh and setRefresh.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // A short rebound duration makes the automatic refresh start almost at once.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    /**
     * Ends all loading indicators first, so a null list still stops the spinners before returning
     * and leaves the current types as they are.
     */
    @Override
    public void setTypeClassList(List<RankTypeBean> list) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (list == null) {
            return;
        }
        mRankTypeList.clear();

        // A pushed type id is looked for in the new list; when it matches, that type is checked
        // and the pushed tag is applied, otherwise the first type is checked.
        if (!TextUtils.isEmpty(new_tid)) {
            RankTypeBean currentCheckTypeBean = null;
            for (int i = 0; i < list.size(); i++) {
                RankTypeBean rankTypeBean = list.get(i);
                // new_tid is parsed as an integer to compare with infoType; a non-numeric value
                // throws NumberFormatException here.
                if (rankTypeBean.getInfoType() == Integer.parseInt(new_tid)) {
                    rankTypeBean.setCheck(true);
                    currentCheckTypeBean = rankTypeBean;
                } else {
                    rankTypeBean.setCheck(false);
                }
                mRankTypeList.add(rankTypeBean);
            }

            // If no type matched, the loop above left every flag false, so the first type is
            // checked here before its content is loaded.
            if (currentCheckTypeBean != null) {
                //找到了传递过来的榜单类型
                rankTypeAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(new_tag)) {
                    updateContent(currentCheckTypeBean, new_tag);
                } else {
                    updateContent(currentCheckTypeBean, "");
                }
            } else {
                //默认第1个
                if (mRankTypeList.size() > 0) {
                    mRankTypeList.get(0).setCheck(true);
                    rankTypeAdapter.notifyDataSetChanged();
                    updateContent(mRankTypeList.get(0), "");
                }
            }

        } else {
            // With no pushed selection the first type is always the checked one; an empty list
            // leaves the screen without a content request.
            for (int i = 0; i < list.size(); i++) {
                RankTypeBean rankTypeBean = list.get(i);
                if (i == 0) {
                    rankTypeBean.setCheck(true);
                } else {
                    rankTypeBean.setCheck(false);
                }
                mRankTypeList.add(rankTypeBean);
            }
            rankTypeAdapter.notifyDataSetChanged();
            if (mRankTypeList.size() > 0) {
                updateContent(mRankTypeList.get(0), "");
            }
        }
    }

    /**
     * All content requests pass through here; the ids are strings, and an empty tag means no tag.
     */
    private void getRankContentList(String t, String tid, String tag, int page) {
        presenter.getRankContentList(t, tid, tag, page);
    }

    /**
     * Returns the infoType of the first checked type as text, or falls back to the tid of the last
     * response when no type is checked.
     */
    private String getCheckedTypeId() {
        for (RankTypeBean typeBean : mRankTypeList) {
            if (typeBean.isCheck()) {
                return typeBean.getInfoType() + "";
            }
        }
        return tid;
    }

    /**
     * Tells the hosting activity (cast to RankListActivity) which t, tid and tag are now shown,
     * then merges the rows into the list.
     */
    @Override
    public void setRankContentList(List<BookBean> list, String t, String tid, String tag) {
        ((RankListActivity) getActivity()).setCurrentCheckItem(t, tid, tag);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the rows; later pages append, so row numbering continues, for example
        // rows 21 to 40 on page 2 with 20 rows per page.
        if (page == 1) {
            mRankContentList.clear();
        }
        if (list != null) {
            RankContentBean contentBean;
            for (int i = 0; i < list.size(); i++) {
                BookBean bookBean = list.get(i);
                contentBean = new RankContentBean();
                // Rows for tid 218 use the author layout (type 4); every other tid uses the book
                // layout (type 1).
                if ("218".equals(tid)) {//作者条目
                    contentBean.setItemType(4);
                } else {
                    contentBean.setItemType(1);
                }
                contentBean.setTid(tid);
                contentBean.setBookBean(bookBean);
                mRankContentList.add(contentBean);
            }
        }
        multipleItemQuickAdapter.notifyDataSetChanged();
        // The empty view is shown only when page 1 returns no rows; an empty later page just stops
        // adding rows.
        if (page == 1 && mRankContentList.size() < 1) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
        // The ids stored here come from the response, and refresh and load-more use them for their
        // next requests.
        this.t = t;
        this.tid = tid;
        this.tag = tag;
        // Advanced after every response, even an empty one, so the next load-more asks for the
        // following page.
        page++;
    }

    /**
     * Chooses the tag for a type and requests page 1 of its content; defaultTag is a tag infoType
     * as text, or empty to check the first tag.
     */
    private void updateContent(RankTypeBean typeBean, String defaultTag) {
        if (typeBean == null) {
            return;
        }
        // Type 201 has no tag strip; the rlBefore entry is shown instead and content is requested
        // with an empty tag.
        if (typeBean.getInfoType() == 201) {//201 特殊处理，显示往期入口
            gone(rvTag);
            visible(rlBefore);
            gone(tvHint);

            page = 1;
            getRankContentList(t, typeBean.getInfoType() + "", "", page);
        } else {
            // With no tags, the strip and rlBefore are both hidden and content is loaded for the
            // type alone.
            List<RankTypeBean.SubRecDTO> listDTOS = typeBean.getSubRec();
            if (listDTOS != null && listDTOS.size() > 0) {
                visible(rvTag);
                gone(rlBefore);

                mSubRecDTOList.clear();

                // A default tag is matched by infoType; when none matches, every tag stays
                // unchecked in the strip but the first tag's content is still requested.
                if (!TextUtils.isEmpty(defaultTag)) {
                    RankTypeBean.SubRecDTO currentCheckSubRecDTO = null;

                    for (int i = 0; i < listDTOS.size(); i++) {
                        RankTypeBean.SubRecDTO subRecDTO = listDTOS.get(i);
                        // defaultTag is parsed as an integer for the comparison and must be
                        // numeric.
                        if (subRecDTO.getInfoType() == Integer.parseInt(defaultTag)) {
                            subRecDTO.setCheck(true);
                            currentCheckSubRecDTO = subRecDTO;
                        } else {
                            subRecDTO.setCheck(false);
                        }
                    }
                    mSubRecDTOList.addAll(listDTOS);
                    rankTagAdapter.notifyDataSetChanged();

                    // For the matched tag the hint follows the same rule as a tag tap: type 220
                    // with tag 301, 302 or 303 shows its string, anything else hides it.
                    if (currentCheckSubRecDTO != null) {
                        //榜单类型 220 下的部分标签显示提示文字
                        if (typeBean.getInfoType()==220&&currentCheckSubRecDTO.getInfoType()== 301) {
                            visible(tvHint);
                            tvHint.setText(AppUtils.getContext().getString(R.string.text10501));
                        }else if (typeBean.getInfoType()==220&&currentCheckSubRecDTO.getInfoType()== 302) {
                            visible(tvHint);
                            tvHint.setText(AppUtils.getContext().getString(R.string.text10502));
                        }else if (typeBean.getInfoType()==220&&currentCheckSubRecDTO.getInfoType()== 303) {
                            visible(tvHint);
                            tvHint.setText(AppUtils.getContext().getString(R.string.text10503));
                        }else{
                            gone(tvHint);
                        }

                        page = 1;
                        getRankContentList(t, "" + typeBean.getInfoType(), "" + currentCheckSubRecDTO.getInfoType(), page);
                    } else {//默认第1个
                        // No match: the request uses the first tag's infoType even though no tag
                        // is checked.
                        page = 1;
                        getRankContentList(t, "" + typeBean.getInfoType(), "" + listDTOS.get(0).getInfoType(), page);
                    }
                } else {
                    // Without a default tag the first tag is checked and its infoType is
                    // requested, for example tags 301, 302 and 303 under type 220 give tag 301 and
                    // its hint.
                    RankTypeBean.SubRecDTO currentCheckSubRecDTO = null;
                    for (int i = 0; i < listDTOS.size(); i++) {
                        RankTypeBean.SubRecDTO subRecDTO = listDTOS.get(i);
                        if (i == 0) {
                            subRecDTO.setCheck(true);
                            currentCheckSubRecDTO = subRecDTO;
                        } else {
                            subRecDTO.setCheck(false);
                        }
                    }

                    if (currentCheckSubRecDTO != null) {
                        //榜单类型 220 下的部分标签显示提示文字
                        if (typeBean.getInfoType()==220&&currentCheckSubRecDTO.getInfoType()== 301) {
                            visible(tvHint);
                            tvHint.setText(AppUtils.getContext().getString(R.string.text10501));
                        }else if (typeBean.getInfoType()==220&&currentCheckSubRecDTO.getInfoType()== 302) {
                            visible(tvHint);
                            tvHint.setText(AppUtils.getContext().getString(R.string.text10502));
                        }else if (typeBean.getInfoType()==220&&currentCheckSubRecDTO.getInfoType()== 303) {
                            visible(tvHint);
                            tvHint.setText(AppUtils.getContext().getString(R.string.text10503));
                        }else{
                            gone(tvHint);
                        }
                    }

                    // The list is filled after the flags are set so the adapter draws the new
                    // check state in one pass.
                    mSubRecDTOList.addAll(listDTOS);
                    rankTagAdapter.notifyDataSetChanged();
                    page = 1;
                    getRankContentList(t, "" + typeBean.getInfoType(), "" + listDTOS.get(0).getInfoType(), page);
                }
            } else {
                gone(rvTag);
                gone(rlBefore);

                gone(tvHint);
                page = 1;
                getRankContentList(t, "" + typeBean.getInfoType(), "", page);
            }

        }
    }


    /**
     * Stores a selection pushed by the activity; if this fragment has no data yet, the flag makes
     * the next setCurrentCheckItem call skip, since setTypeClassList applies the stored ids on the
     * first load.
     */
    public void setCurrentCheckItem_sub(String new_t, String new_tid, String new_tag) {
        this.new_t = new_t;
        this.new_tid = new_tid;
        this.new_tag = new_tag;
        if (!isDataInitiated()) {
            isFirstInitData = true;
        }
    }

    /**
     * Applies a pushed selection to loaded types; the first call after setCurrentCheckItem_sub set
     * isFirstInitData only clears that flag and returns, leaving the new_ fields from that earlier
     * call in place.
     */
    public void setCurrentCheckItem(String new_t, String new_tid, String new_tag) {
        if (isFirstInitData) {
            isFirstInitData = false;
            return;
        }

        this.new_t = new_t;
        this.new_tid = new_tid;
        this.new_tag = new_tag;

        // With no types loaded yet the ids are only stored; setTypeClassList uses them when the
        // types arrive.
        if (mRankTypeList == null || mRankTypeList.isEmpty()) {
            return;
        }

        // Waits 200 ms, then checks the matching type or the first one and calls updateContent;
        // exceptions, including NumberFormatException from a non-numeric new_tid, are printed and
        // swallowed.
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(0);
            }
        }).delay(200, TimeUnit.MILLISECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        try {
                            if (!TextUtils.isEmpty(new_tid)) {
                                RankTypeBean currentCheckTypeBean = null;
                                for (RankTypeBean rankTypeBean : mRankTypeList) {
                                    if (Integer.parseInt(new_tid) == rankTypeBean.getInfoType()) {
                                        rankTypeBean.setCheck(true);
                                        currentCheckTypeBean = rankTypeBean;
                                    } else {
                                        rankTypeBean.setCheck(false);
                                    }
                                }

                                if (currentCheckTypeBean != null) {
                                    //找到了传递过来的榜单类型
                                    rankTypeAdapter.notifyDataSetChanged();
                                    if (!TextUtils.isEmpty(new_tag)) {
                                        updateContent(currentCheckTypeBean, new_tag);
                                    } else {
                                        updateContent(currentCheckTypeBean, "");
                                    }
                                } else {
                                    // No type matched the pushed id, so the first type is checked;
                                    // the list is known to be non-empty from the check before the
                                    // delay.
                                    for (int i = 0; i < mRankTypeList.size(); i++) {
                                        RankTypeBean rankTypeBean = mRankTypeList.get(i);
                                        if (i == 0) {
                                            rankTypeBean.setCheck(true);
                                        } else {
                                            rankTypeBean.setCheck(false);
                                        }
                                    }
                                    rankTypeAdapter.notifyDataSetChanged();
                                    updateContent(mRankTypeList.get(0), "");
                                }

                            } else {
                                // An empty pushed id always falls back to the first type and its
                                // first tag.
                                for (int i = 0; i < mRankTypeList.size(); i++) {
                                    RankTypeBean rankTypeBean = mRankTypeList.get(i);
                                    if (i == 0) {
                                        rankTypeBean.setCheck(true);
                                    } else {
                                        rankTypeBean.setCheck(false);
                                    }
                                }
                                rankTypeAdapter.notifyDataSetChanged();
                                updateContent(mRankTypeList.get(0), "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Reads the current night mode, recolours the type list and the no-data panel, and redraws all
     * three adapters so their convert methods apply the new colours.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, rvType);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);

        if (rankTypeAdapter != null) {
            rankTypeAdapter.notifyDataSetChanged();
        }
        if (rankTagAdapter != null) {
            rankTagAdapter.notifyDataSetChanged();
        }
        if (multipleItemQuickAdapter != null) {
            multipleItemQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Day and night colours for the divider line in type rows.
     */
    public void setbackgroundColor_292929(View view) {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e7e7e7, R.color.color_666666, view);
    }
    /**
     * Day and night colours for the divider line in book rows.
     */
    public void setbackgroundColor_292929_sub(View view) {
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_666666, view);
    }

    /**
     * Maps item type 1 to the book row layout and 4 to the author row layout; the item type is set
     * in setRankContentList.
     */
    private class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<RankContentBean, BaseViewHolder> {

        public MultipleItemQuickAdapter(List<RankContentBean> data) {
            super(data);
            addItemType(1, R.layout.item_rank_list_book);
            addItemType(4, R.layout.item_rank_list_author);
        }

        /**
         * Both branches number rows from the adapter position, so the first row reads "1."; the
         * first three rows use the red index colour.
         */
        @Override
        protected void convert(BaseViewHolder holder, RankContentBean rankContentBean) {
            switch (holder.getItemViewType()) {
                case 1:
                    BookBean bookBean = ((RankContentBean) rankContentBean).getBookBean();
                    ImageView iv_bookpic = holder.getView(R.id.iv_bookpic);
                    GlideUtil.loadRoundImage(bookBean.getCover(), iv_bookpic);

                    TextView tv_index = holder.getView(R.id.tv_index);
                    TextView tv_title = holder.getView(R.id.tv_title);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_title);
                    TextView tv_num = holder.getView(R.id.tv_num);
                    TextView tv_des = holder.getView(R.id.tv_des);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_des);
                    final View night_view_line = holder.getView(R.id.night_view_line);

                    setbackgroundColor_292929_sub(night_view_line);

                    // NO_POSITION is skipped so the index text is not set while the row has no
                    // adapter position.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        tv_index.setText((position + 1) + ".");
                        if (position + 1 <= 3) {
                            tv_index.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                        } else {
                            tv_index.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_index);
                        }
                    }

                    tv_title.setText(Base64Utils.getFromBASE64(bookBean.getName()));
                    String author = Base64Utils.getFromBASE64(bookBean.getAuthor());
                    String pc_name = Base64Utils.getFromBASE64(bookBean.getPc_name());
                    // The word count is formatted by StringUtils.sortnumNumNoAdd and followed by
                    // the localised word unit; author, category name and count are joined with " |
                    // ".
                    String word = StringUtils.sortnumNumNoAdd(bookBean.getCount() + "") + getResources().getString(R.string.word);
                    tv_des.setText(author + " | " + pc_name + " | " + word);

                    // The number line is filled only for rows of type 201, showing ref_num with a
                    // suffix string; other types clear it because rows are reused.
                    if ("201".equals(rankContentBean.getTid())) {
                        tv_num.setText(StringUtils.sortnumNumNoAdd(bookBean.getRef_num() + "") + AppUtils.getContext().getString(R.string.text10936));
                    } else {
                        tv_num.setText("");
                    }
                    break;

                case 4:
                    TextView tv_index1 = holder.getView(R.id.tv_index);
                    TextView tv_title1 = holder.getView(R.id.tv_title);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_title1);
                    TextView tv_des1 = holder.getView(R.id.tv_des);
                    TextView tv_price1 = holder.getView(R.id.tv_price);

                    int position1 = holder.getAdapterPosition();
                    if (position1 != RecyclerView.NO_POSITION) {
                        tv_index1.setText((position1 + 1) + ".");
                        if (position1 + 1 <= 3) {
                            tv_index1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                        } else {
                            tv_index1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_index1);
                        }
                    }

                    // Author rows show the author name as the title and the formatted
                    // getIsfavorite value after a fixed label.
                    BookBean bookBean1 = ((RankContentBean) rankContentBean).getBookBean();
                    tv_title1.setText(Base64Utils.getFromBASE64(bookBean1.getAuthor()));
                    tv_price1.setText("战力：" + StringUtils.sortnumNumNoAdd(bookBean1.getIsfavorite()));

                    // Tag names are decoded and joined with "、" with no separator after the last,
                    // for example three tags A, B and C give "A、B、C".
                    List<TagsBean> tagsBeanList = bookBean1.getTags();
                    String authorDes = "";
                    for (int i = 0; i < tagsBeanList.size(); i++) {
                        TagsBean tagsBean = tagsBeanList.get(i);
                        if (i == tagsBeanList.size() - 1) {
                            authorDes = authorDes + Base64Utils.getFromBASE64(tagsBean.getName());
                        } else {
                            authorDes = authorDes + Base64Utils.getFromBASE64(tagsBean.getName()) + "、";
                        }
                    }
                    tv_des1.setText(authorDes);
                    break;
            }
        }
    }
}
