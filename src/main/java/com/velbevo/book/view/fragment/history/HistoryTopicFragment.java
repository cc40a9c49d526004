/*
 * Shows the user's locally stored topic browsing history as a pull-to-refresh list, with a delete
 * button on each row, tap-to-open topic details, and an empty-state panel that links to the topic
 * square. initView builds the adapter over browseList and starts initHistoryData. That method
 * queries the greenDAO table inside an Observable composed with RxUtils.toSimpleSingle, deleting
 * stale rows as it goes, and then swaps the result into browseList. browseList is shared by the
 * adapter, the load and the delete handler, and dealWeithNoData switches between the list and the
 * empty panel. deleteHistory and the two night-mode methods re-run the load or recolour the views.
 */
package com.velbevo.book.view.fragment.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BrowseTopicModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.greendao.BrowseTopicModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.TopicDetailsActivity;
import com.velbevo.book.view.activity.TopicSquareActivity;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HistoryTopicFragment extends SolvovexBaseViewPagerFragment {
    /**
     * The adapter's backing list. It is assigned only once, in initView, and after that it is
     * changed in place (clear, addAll, remove), so the adapter always keeps the same reference.
     */
    private List<BrowseTopicModel> browseList;
    /**
     * Created lazily, the first time a row's decoded content contains braces, and then reused for
     * every later row.
     */
    private Gson gson;
    private DaoSession daoSession;
    /**
     * Stays null until initHistoryData obtains a session. The row delete handler and deleteHistory
     * both check it before touching the database.
     */
    private BrowseTopicModelDao browseTopicModelDao;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<BrowseTopicModel, BaseViewHolder> mAdapter;

    /**
     * Left empty because loading is started from initView and from pull-to-refresh instead.
     */
    @Override
    public void fetchData() {

    }

    public static HistoryTopicFragment newInstance(){
        return  new HistoryTopicFragment();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_read_book;
    }

    /**
     * Returns no presenter, because this fragment reads and writes the DAO directly.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Keeps any list that already exists, so a repeated initView does not detach data the
        // previous load filled in.
        if (browseList==null){
            browseList=new ArrayList<>();
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once and is not tied to the reload, because the reload
                // finishes asynchronously and reports no completion back here.
                refreshLayout.finishRefresh();
               initHistoryData();
            }
        });
        // Load-more is off because the query returns at most 100 rows in one pass and has no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        // Each row is bound inside one try/catch, so a malformed field stops binding for that row
        // only and leaves it partly filled instead of crashing the list.
        mAdapter = new BaseQuickAdapter<BrowseTopicModel, BaseViewHolder>(R.layout.item_history_topic,browseList) {
            @Override
            protected void convert(BaseViewHolder helper, BrowseTopicModel item) {
                if (item == null) {
                    return;
                }
                try {
                    View viewLine = helper.getView(R.id.view_line);
                    ImageView img_topic_icon = helper.getView(R.id.img_topic_icon);
                    ImageView iv_index = helper.getView(R.id.iv_index);
                    ImageView iv_bookpic = helper.getView(R.id.iv_bookpic);
                    TextView tv_author_push = helper.getView(R.id.tv_author_push);
                    TextView tv_title = helper.getView(R.id.tv_title);
                    LinearLayout ll_topic_des = helper.getView(R.id.ll_topic_des);
                    TextView tv_new_topic = helper.getView(R.id.tv_new_topic);
                    TextView tv_topic_update = helper.getView(R.id.tv_topic_update);
                    TextView tv_des = (TextView) helper.getView(R.id.tv_des);
                    // Titles are stored Base64-encoded and contain HTML, so they are decoded first
                    // and then rendered as HTML.
                    tv_title.setText(StringUtils.fromHtml(Base64Utils.getFromBASE64(item.getTitle())));
                    if ("99980001".equals(item.getCommentindexid())) {
                        GlideUtil.loadLocalImage(getActivity(), R.mipmap.topic_list_06, iv_bookpic);
                    } else {
                        GlideUtil.loadRoundImage(item.getCover(), iv_bookpic);
                    }
                    if (item.getAuthor()==1&&!"99980001".equals(item.getCommentindexid())) {
                        tv_author_push.setVisibility(View.VISIBLE);
                    } else {
                        tv_author_push.setVisibility(View.GONE);
                    }
                    // A null, empty or "0" reply count shows the new-topic tag in place of the
                    // statistics line.
                    if (TextUtils.isEmpty(item.getReply_num()) || "0".equals(item.getReply_num())) {
                        ll_topic_des.setVisibility(View.GONE);
                        tv_new_topic.setVisibility(View.VISIBLE);
                    } else {
                        ll_topic_des.setVisibility(View.VISIBLE);
                        tv_new_topic.setVisibility(View.GONE);
                        String bookNum = "";
                        String topicListStr = Base64Utils.getFromBASE64(item.getContent());
                        if (!TextUtils.isEmpty(topicListStr)) {
                            try {
                                String count = "0";
                                // the content embeds a JSON object holding the pushed books
                                int indexBegin = topicListStr.indexOf("{");
                                // Takes the span from the first "{" to the last "}". For example,
                                // decoded text "see {...} now" becomes "{...}", and a parsed list
                                // of 3 books sets the count to "3". Text with no braces leaves the
                                // count at "0", while empty decoded text skips this block and
                                // leaves bookNum as "".
                                int indexEnd = topicListStr.lastIndexOf("}");
                                if (indexBegin != -1 && indexEnd != -1) {
                                    topicListStr = topicListStr.substring(indexBegin, indexEnd + 1);
                                    if (gson == null) {
                                        gson = new Gson();
                                    }
                                    TopicPushData listBean = gson.fromJson(topicListStr, TopicPushData.class);
                                    count = listBean.getBookList().size() + "";
                                }
                                bookNum = count;
                            } catch (Exception e) {
                                // unparsable content leaves the book count empty
                            }
                        }
                        // The arguments fill the text10751 placeholders in this order: book count,
                        // reply count, discussion count, apply count.
                        tv_des.setText(String.format(mContext.getString(R.string.text10751),
                                bookNum,
                                StringUtils.sortnumNumNoAdd(item.getReply_num()),
                                StringUtils.sortnumNum2(item.getTaolunNum()),
                                StringUtils.sortnumNumNoAdd(item.getApply_num())));

                    }

                    // The update label is shown only when the stored text is non-empty. Otherwise
                    // it is hidden, so a recycled view does not keep another row's text.
                    String update = item.getUpdate();
                    if (TextUtils.isEmpty(update)) {
                        tv_topic_update.setVisibility(View.GONE);
                    } else {
                        tv_topic_update.setVisibility(View.VISIBLE);
                        tv_topic_update.setText(update);
                    }

                    // Registers the delete icon so that its taps reach the item-child click
                    // listener below, not the row click.
                    helper.addOnClickListener(R.id.zj_img_delete);
                    // Colours follow the nightMode field. nightModeChange refreshes the adapter,
                    // so these lines run again after a mode switch.
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_title);
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e5e5e5, R.color.color_3a3a3a, viewLine);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.zj_img_delete) {
                    try {
                        final BrowseTopicModel bookModel = (BrowseTopicModel) adapter.getItem(position);
                        if (bookModel == null) {
                            return;
                        }
                        // Deletes the database row first, then removes the same position from
                        // browseList. Because the adapter's data is browseList, the click position
                        // indexes both.
                        if (browseTopicModelDao != null) {
                            browseTopicModelDao.delete(bookModel);
                            browseList.remove(position);
                            adapter.notifyDataSetChanged();
                            // Once the last row is removed, the view switches to the empty panel
                            // without reloading.
                            if (browseList != null && browseList.isEmpty()) {
                                dealWeithNoData(false);
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_话题", "删除", "确认", 200, 2, "", "", 0, 0, 0);


                        } else {
                            // A null DAO means no session was obtained, so nothing is deleted and
                            // only a failure toast is shown.
                            ToastUtils.showShort("删除失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening details requires a connection. When offline, the tap only shows a toast.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                try {
                    BrowseTopicModel topicModel = (BrowseTopicModel) adapter.getItem(position);
                    String commentid = topicModel.getCommentid();
                    String objectType = topicModel.getObjectType();
                    String objectSN = topicModel.getObjectSN();
                    // The details screen is opened with the comment id, object type and object
                    // serial stored on the history row.
                    TopicDetailsActivity.start(AppUtils.getContext(), commentid, objectType, objectSN, "浏览记录话题");

                    SolvovexBookApplication.getInstance().fluxSolvovex("浏览记录_话题", "话题详情", "话题详情", 100, 1, objectSN + "", commentid + "", 6, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // The first load runs as the last step of view setup, after the adapter and listeners are
        // in place.
        initHistoryData();
    }


    /**
     * Each call gets the DAO from the session again. If none is available, it shows the empty
     * panel and returns without querying.
     */
    public void initHistoryData() {
        try {
            if (daoSession == null) {
                daoSession = DbHelper.getInstance().getDaoSession();
            }
            if (daoSession != null) {
                browseTopicModelDao = daoSession.getBrowseTopicModelDao();
            }
            if (browseTopicModelDao == null) {
                dealWeithNoData(false);
                return;
            }
            Observable.create((ObservableOnSubscribe<List<BrowseTopicModel>>) e -> {
                // Rows are collected in a list of this load's own. onNext puts them into
                // browseList, the adapter's data, on the main thread.
                List<BrowseTopicModel> result = new ArrayList<>();
                // Returns the newest 100 rows by insert time. Rows beyond those 100 are neither
                // shown nor checked for age in this pass.
                List<BrowseTopicModel> list = browseTopicModelDao.queryBuilder().limit(100).orderDesc(BrowseTopicModelDao.Properties.InsertTime).build().list();
                if (list != null && !list.isEmpty()) {
                    for (BrowseTopicModel bookModel : list) {
                        String nowTime = TimeUtils.getNowString();
                        // The span is measured in units of 24 × 60 × 60 × 1000 = 86,400,000 ms,
                        // that is, in days. A value of 30 or more removes the row from the table
                        // and keeps it out of the result.
                        long time = TimeUtils.getTimeSpan(TimeUtils.getDateTimeFromMillisecond(bookModel.getInsertTime()), nowTime, 24 * 60 * 60 * 1000);
                        // entries older than 30 days are dropped from the database
                        if (time >= 30) {
                            if (browseTopicModelDao != null) {
                                browseTopicModelDao.delete(bookModel);
                            }
                        } else {
                            result.add(bookModel);
                        }
                    }
                }
                // Emits a single list, which is empty when nothing qualifies, so onNext always
                // receives a non-null list from this source.
                e.onNext(result);
            }).compose(RxUtils::toSimpleSingle)
                    .subscribe(new Observer<List<BrowseTopicModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<BrowseTopicModel> bookModels) {
                            // The views are null once unbound, so a load that ends after the
                            // page has left changes nothing.
                            if (noDataLy == null) {
                                return;
                            }
                            // Replacing the contents in place keeps the adapter bound to the same
                            // list object.
                            browseList.clear();
                            browseList.addAll(bookModels);
                            // An empty result goes to the empty panel without notifying the
                            // adapter. The list view is hidden in that case.
                            if (bookModels != null && !bookModels.isEmpty()) {
                                dealWeithNoData(true);
                                try {
                                    if (mAdapter != null) {

                                        mAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                dealWeithNoData(false);
                            }
                        }

                        // A failed query leaves the current list and panel unchanged.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {


                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passing true shows the list and hides the panel. Passing false fills the panel with its
     * hint, link text and image, shows it, and hides the list. The link's click listener is
     * attached again on every call, whichever branch runs.
     */
    public void dealWeithNoData(boolean isShow) {
        if (isShow) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            texthint.setText(getString(R.string.text1868));
            seeMore.setText(getString(R.string.tosee));
            seeMore.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.empty_data);
            noDataLy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到话题广场
                TopicSquareActivity.start(AppUtils.getContext(),"浏览记录");
            }
        }));
    }

    /**
     * Acts only while the page is visible to the user. It wipes the whole table and then reloads,
     * and the empty result from that reload brings up the empty panel.
     */
    public void deleteHistory() {
        if (isVisibleToUser) {
            try {
                if (browseTopicModelDao != null) {
                    browseTopicModelDao.deleteAll();
                }
                initHistoryData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onVisible() {

    }
    @Override
    protected void nightModeChange() {
        // Reads the saved night-mode setting again, recolours the empty panel, and refreshes the
        // adapter so convert reapplies each row's colours.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, noDataLy);
        try {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same work as nightModeChange, but is public.
     */
    public void nightModeChange_sub() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, noDataLy);
        try {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
