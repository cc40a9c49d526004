/*
 * Shows a paged, pull-to-refresh list of recommended books in a bookshelf tab. The list is set up
 * once, on the first fetchData. Logged-out users get a generic ranked list through getCommonData.
 * Logged-in users first get their like settings, and setMyLikeSetting then either sends a
 * keyword-based choose request built from those settings and recent local searches, or pages
 * through getMyLikeBooks. Presenter callbacks merge each page into allBookList, which the adapter
 * shares, and advance page. Errors switch the view to an empty-state panel that depends on the
 * network.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.ClassFilterBean;
import com.velbevo.book.bean.MyLikeSetBean;
import com.velbevo.book.bean.ParameterBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.SearchRecordKeyWordModel;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.SearchRecordKeyWordModelDao;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.ExclusiveBookPresenter;
import com.velbevo.book.util.DateUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.MyExclusiveBookActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.bookshelftab.ExclusiveBookAdapter;
import com.velbevo.book.view.iview.IExclusiveBookView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for ExclusiveBookPresenter: the presenter's callbacks below drive the list, the
 * paging counter and the empty-state panel.
 */
public class ExclusiveBookFragment extends SolvovexBaseViewPagerFragment<IExclusiveBookView, ExclusiveBookPresenter> implements IExclusiveBookView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.btn_config)
    Button btnConfig;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;


    /**
     * Created only once, inside the first fetchData; until then it is null, which
     * nightModeChange_new checks for.
     */
    private ExclusiveBookAdapter exclusiveBookAdapter = null;
    /**
     * The next page to request, starting at 1. It is reset to 1 on refresh and incremented only
     * after a page of results has been accepted, so an empty later page leaves it unchanged.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so it is changed in place (clear/addAll) and then followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<BookBean> allBookList = new ArrayList<>();
    /**
     * Set when the first page of liked books comes back empty, and passed to
     * MyExclusiveBookActivity when the config button is tapped.
     */
    private boolean isNoHaveBook = false;
    /**
     * Guards the one-time setup of the list and listeners in fetchData; later calls take the
     * revisit branch instead.
     */
    private boolean isLoadFetchData = false;
    /**
     * Remembers whether the last load was done while logged in, so that a revisit after logging
     * out reloads the generic list from page 1.
     */
    private boolean lastLogin = false;
    /**
     * True while a tab revisit triggered the settings request. In that case setMyLikeSetting sends
     * a request only when there are new searches; refresh and load-more reset it to false so
     * paging goes on.
     */
    private boolean isActionSwitch = false;

    /**
     * The sort order from the last valid like setting. It is reused by setChooseBook and
     * setOnCodeErrorChooseBook when they reload page 1 of liked books.
     */
    private String mTempRank = "0";

    /**
     * Both lists are rebuilt from scratch on every setMyLikeSetting call; isIntoLikeKeyword reads
     * the like list to avoid duplicates.
     */
    private List<ParameterBean> myLikeKeyworkList;
    private List<ParameterBean> myUnLikeKeyworkList;

    /**
     * Looked up lazily from DbHelper in getHistorySearch.
     */
    private SearchRecordKeyWordModelDao searchRecordKeyWordModelDao;
    /**
     * Used to start MyExclusiveBookActivity; onActivityResult does not compare against it.
     */
    private final int REQUEST_CODE = 1002;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.texthint)
    TextView texthint;

    public static ExclusiveBookFragment newInstance() {
        return new ExclusiveBookFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exclusive_book;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected ExclusiveBookPresenter initPresenter() {
        return new ExclusiveBookPresenter(AppUtils.getContext().getString(R.string.text1976));
    }

    public void refreshAdapter() {
    }

    @Override
    public void fetchData() {
        nightModeChange_new();
        isDataInitiated = false;
        if (!isLoadFetchData) {
            isLoadFetchData = true;
            // Lays out 300 extra pixels beyond the visible area so that rows just off-screen are
            // bound ahead of scrolling.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            exclusiveBookAdapter = new ExclusiveBookAdapter(R.layout.bookcitylist_item_layout, allBookList);

            recyclerView.setAdapter(exclusiveBookAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//滑动监听
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Checked only when the scroll state changes. With the first visible row at
                    // index 0–4 the button is hidden, from index 5 on it is shown; an empty list
                    // gives -1 and so also hides it.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    if (position <= 4) {   //靠近列表顶部时隐藏回到顶部按钮
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.GONE);
                        }
                    } else if (position >= 5) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            btnConfig.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_专属书库","定制","定制我的专属书库",200,1,"","",0,0,0);
                    // A logged-out user is sent to the login screen; a logged-in user needs a
                    // network connection before the settings screen opens.
                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    } else {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isNoHaveBook", isNoHaveBook);
                            // The result comes back to onActivityResult, where RESULT_OK triggers
                            // a fresh refresh.
                            startNewActivityForResult(MyExclusiveBookActivity.class,REQUEST_CODE,bundle);
                        }
                    }
                }
            }));

            btnRefresh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the top first and then fires autoRefresh, which runs the onRefresh
                    // listener below and so reloads page 1.
                    recyclerView.scrollToPosition(0);
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                    refreshLayout.autoRefresh();
                }
            }));



            btnScrollToTop.setOnClickListener(new View.OnClickListener() {//回到顶部
                @Override
                public void onClick(View view) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_专属书库","顶部","顶部",100300,1,"","",0,0,0);
                    recyclerView.scrollToPosition(0);
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                }
            });

            refreshLayout.setOnRefreshListener(new OnRefreshListener() {//顶部刷新
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_专属书库","刷新","刷新",100100,1,"","",0,0,0);
                    // The header is closed at once; the data callbacks later call finishRefresh
                    // again when results arrive.
                    refreshLayout.finishRefresh();
                    // The network check applies only when page is above 1. On a first load the
                    // request still goes out, and a failure then reaches setOnError, which shows
                    // the network-error panel.
                    if (page > 1 && !NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    page = 1;
                    // Logged-out users get the generic list. Logged-in users go through
                    // getMyLikeSetting, whose callback decides which request to send; lastLogin is
                    // recorded here for the revisit logic.
                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        presenter.getCommonData(page, "Xml4Android_rankPage.aspx?k=data4sell&t=1", 0, "");
                    } else {
                        isActionSwitch = false;
                        lastLogin = true;
                        presenter.getMyLikeSetting(3);
                    }
                }
            });


            // Requests the current value of page, which the success callbacks have already moved
            // past the last page loaded. For a logged-in user the choice between a choose request
            // and getMyLikeBooks is made again in setMyLikeSetting.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//底部加载更多
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_专属书库","加载","加载",100200,page,"","",0,0,0);
                    refreshLayout.finishLoadMore();
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        presenter.getCommonData(page, "Xml4Android_rankPage.aspx?k=data4sell&t=1", 0, "");
                    } else {
                        isActionSwitch = false;
                        presenter.getMyLikeSetting(3);
                    }
                }
            });


            // The first setup ends by firing the refresh listener, so the first page loads through
            // the same path as a manual pull-down.
            refreshLayout.autoRefresh();
        } else {
            // This is the revisit path: the list already exists, so only a changed login state or
            // new search records cause a reload.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                // A user who was logged in on the last visit and is now logged out sees the list
                // jump to the top and reload from page 1 of the generic list.
                if (lastLogin) {
                    recyclerView.scrollToPosition(0);
                    page = 1;
                    presenter.getCommonData(page, "Xml4Android_rankPage.aspx?k=data4sell&t=1", 0, "");
                }
                lastLogin = false;
            } else {
                // isActionSwitch is set true so that setMyLikeSetting only reacts to new searches.
                // The settings request goes out only if the application reports a new search
                // record.
                isActionSwitch = true;
                lastLogin = true;
                if (SolvovexBookApplication.getInstance().isNewSearchRecord()) {
                    presenter.getMyLikeSetting(3);
                }
            }
        }
    }

    /**
     * Closes both header and footer and shows the empty-state panel, which is chosen by the
     * network check in dealWeithNoData. page is not changed, so a retry requests the same page.
     */
    @Override
    public void setOnError(int type, String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.showShort(msg);
        dealWeithNoData(false);
    }


    @Override
    public void setOnCodeError(BaseResponse desc) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), desc);
    }

    @Override
    public void setBookBeanList(List<BookBean> bookBeans) {
        // On page 1 the incoming list replaces everything shown. On a later page an empty or null
        // result only closes the indicator and returns, so page is not advanced. For example, with
        // page 3 and an empty result, the next load-more asks for page 3 again.
        dealWeithNoData(true);
        if (page == 1) {
            refreshLayout.finishRefresh();
            allBookList.clear();
            allBookList.addAll(bookBeans);
        } else {
            if (bookBeans == null || bookBeans.size() < 1) {
                refreshLayout.finishRefresh();
                return;
            }
            refreshLayout.finishLoadMore();
            allBookList.addAll(bookBeans);
        }
        exclusiveBookAdapter.notifyDataSetChanged();
        page++;
    }

    @Override
    public void setMyLikeBooks(ArrayList<BookBean> booklist) {
        // Works like setBookBeanList, with one difference: an empty first page does not clear the
        // list. It marks isNoHaveBook and falls back to the generic list for the same page.
        dealWeithNoData(true);
        if (page == 1) {
            if (booklist == null || booklist.size() < 1) {
                isNoHaveBook = true;
                presenter.getCommonData(page, "Xml4Android_rankPage.aspx?k=data4sell&t=1", 0, "");
                return;
            }
            isNoHaveBook = false;
            refreshLayout.finishRefresh();
            allBookList.clear();
            allBookList.addAll(booklist);
        } else {
            if (booklist == null || booklist.size() < 1) {
                refreshLayout.finishRefresh();
                return;
            }
            refreshLayout.finishLoadMore();
            allBookList.addAll(booklist);
        }
        exclusiveBookAdapter.notifyDataSetChanged();
        page++;
    }

    @Override
    public void setMyLikeSetting(MyLikeSetBean bean) {
        dealWeithNoData(true);
        myLikeKeyworkList = new ArrayList<>();
        myUnLikeKeyworkList = new ArrayList<>();
        if (bean != null && !TextUtils.isEmpty(bean.getInTime()) && !"0".equals(bean.getInTime())) {
            long word4Max = bean.getWord4Max();
            long word4Min = bean.getWord4Min();
            String names4Like = Base64Utils.getFromBASE64(bean.getNames4Like());
            String names4Nasty = Base64Utils.getFromBASE64(bean.getNames4Nasty());
            String tagIDs = bean.getTagIDs();
            String subCategoryIDs = bean.getSubCategoryIDs();
            int orderby = bean.getOrderby();
            // The numeric order is turned into a string and kept in mTempRank for the later reload
            // of liked books.
            String rank = "" + orderby;
            mTempRank = rank;
            String oaid = "";
            try {
                // The device id is taken from SP_IMEI, then from SP_OAID, each only if it has at
                // least 5 characters, and otherwise left empty. For example, a 3-character IMEI
                // value falls through to the OAID value.
                oaid = SPUtils.getInstance().getString(Constants.SP_IMEI);
                if (TextUtils.isEmpty(oaid) || oaid.length() < 5) {
                    oaid = SPUtils.getInstance().getString(Constants.SP_OAID);
                    if (TextUtils.isEmpty(oaid) || oaid.length() < 5) {
                        oaid = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                oaid = "";
            }
            // 判断有无新搜索记录，没有则继续分页显示列表；
            // 有则将用户新搜索的关键字与后台拿到的正负面关键字拼装，正面关键字最多10个
            if (isHaveNewSearch(bean.getInTime())) {
                // Plays only the header animation, so the onRefresh listener is not fired again
                // while the choose request is in flight.
                refreshLayout.autoRefreshAnimationOnly();
                List<SearchRecordKeyWordModel> mSearchRecordKeyWordList = getHistorySearch();
                // If inTime cannot be parsed, logTime stays 0. The first pass below then adds
                // nothing, because it requires a non-zero logTime.
                long logTime = 0;
                if (!TextUtils.isEmpty(bean.getInTime())) {
                    try {
                        logTime = DateUtils.dateToStamp(bean.getInTime(), "yyyy-MM-dd HH:mm:ss");
                    } catch (Exception e) {
                    }
                }
                long time1 = 0;
                if (mSearchRecordKeyWordList.size() > 0) {
                    // First pass: searches made after inTime become like keywords first, up to 10,
                    // with duplicates skipped.
                    for (Iterator<SearchRecordKeyWordModel> iterator = mSearchRecordKeyWordList.iterator(); iterator.hasNext(); ) {
                        SearchRecordKeyWordModel bean1 = iterator.next();
                        try {
                            time1 = DateUtils.dateToStamp(bean1.getSearchTime(), "yyyy-MM-dd HH:mm:ss");
                        } catch (Exception e) {
                            time1 = 0;
                        }
                        if (logTime != 0 && time1 != 0 && time1 > logTime && myLikeKeyworkList.size() < 10 && isIntoLikeKeyword(Base64Utils.getFromBASE64(bean1.getSearchName()))) {
                            ClassFilterBean.ClassarrayBean classarray = new ClassFilterBean.ClassarrayBean();
                            classarray.setName(Base64Utils.getFromBASE64(bean1.getSearchName()));
                            ParameterBean temp1 = new ParameterBean(classarray);
                            myLikeKeyworkList.add(temp1);
                            // Removing each taken record keeps the third pass from considering it
                            // again.
                            iterator.remove();
                        }
                    }
                }
                // Second pass: server-side like names, split on commas, fill the list up to 10
                // while skipping names already present.
                if (myLikeKeyworkList.size() < 10 && !TextUtils.isEmpty(names4Like)) {
                    String[] names4LikeArray = names4Like.split(",");
                    for (int a = 0; a < names4LikeArray.length; a++) {
                        if (a < names4LikeArray.length && myLikeKeyworkList.size() < 10) {
                            String name = names4LikeArray[a];
                            if (isIntoLikeKeyword(name)) {
                                ClassFilterBean.ClassarrayBean classarray = new ClassFilterBean.ClassarrayBean();
                                classarray.setName(name);
                                myLikeKeyworkList.add(new ParameterBean(classarray));
                            }
                        }
                    }
                }
                // Third pass: any remaining older searches, newest first as returned by
                // getHistorySearch, fill up the last free slots.
                if (mSearchRecordKeyWordList.size() > 0 && myLikeKeyworkList.size() < 10) {
                    for (SearchRecordKeyWordModel bean2 : mSearchRecordKeyWordList) {
                        if (myLikeKeyworkList.size() < 10) {//最多十个
                            String name = Base64Utils.getFromBASE64(bean2.getSearchName());
                            if (isIntoLikeKeyword(name)) {
                                ClassFilterBean.ClassarrayBean classarray = new ClassFilterBean.ClassarrayBean();
                                classarray.setName(Base64Utils.getFromBASE64(bean2.getSearchName()));
                                myLikeKeyworkList.add(new ParameterBean(classarray));
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Every comma-separated dislike name is kept; this list has no cap and no
                // duplicate check.
                if (!TextUtils.isEmpty(names4Nasty)) {
                    String[] names4NastyArray = names4Nasty.split(",");
                    for (int i = 0; i < names4NastyArray.length; i++) {
                        ClassFilterBean.ClassarrayBean classarray = new ClassFilterBean.ClassarrayBean();
                        classarray.setName(names4NastyArray[i]);
                        myUnLikeKeyworkList.add(new ParameterBean(classarray));
                    }
                }
                // Each dislike removes at most the first like entry with the same name. Because
                // like names are already unique, this removes every clash.
                for (ParameterBean unLikeBean : myUnLikeKeyworkList) {
                    for (int i = 0; i < myLikeKeyworkList.size(); i++) {
                        if (unLikeBean.t != null && unLikeBean.t.getName() != null) {
                            ParameterBean likeBean = myLikeKeyworkList.get(i);
                            if (likeBean.t != null && likeBean.t.getName() != null && likeBean.t.getName().equals(unLikeBean.t.getName())) {
                                myLikeKeyworkList.remove(i);
                                break;
                            }
                        }
                    }
                }
                // The names are joined with commas and the trailing comma is cut off. For example,
                // names a and b give "a,b", and an empty list gives an empty string, which is
                // still encoded.
                String unLikeWordKeyword = "";
                for (ParameterBean filterBeans : myUnLikeKeyworkList) {
                    unLikeWordKeyword += filterBeans.t.getName() + ",";
                }
                if (unLikeWordKeyword.length() > 0) {
                    unLikeWordKeyword = unLikeWordKeyword.substring(0, unLikeWordKeyword.length() - 1);
                }
                try {
                    // Encoded as GB2312 URL form. If that charset is unsupported, the unencoded
                    // text is sent.
                    unLikeWordKeyword = URLEncoder.encode(unLikeWordKeyword, "gb2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String likeWordKeyword = "";
                for (ParameterBean filterBeans : myLikeKeyworkList) {
                    likeWordKeyword += filterBeans.t.getName() + ",";
                }
                if (likeWordKeyword.length() > 0) {
                    likeWordKeyword = likeWordKeyword.substring(0, likeWordKeyword.length() - 1);
                }
                try {
                    likeWordKeyword = URLEncoder.encode(likeWordKeyword, "gb2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Once this choose request finishes, setChooseBook reloads page 1 of liked books
                // using mTempRank, which was set above.
                presenter.getChooseNewBook(1,
                        0,
                        oaid,
                        word4Max + "",
                        word4Min + "",
                        unLikeWordKeyword,
                        likeWordKeyword,
                        tagIDs,
                        subCategoryIDs,
                        rank,
                        "");
            } else {
                // On a tab revisit with no new searches nothing is requested, so the current list
                // stays on screen.
                if (!isActionSwitch) {
                    isActionSwitch = false;
                    presenter.getMyLikeBooks(2, rank + "", page);
                }
            }
        } else {
            // Without valid settings, up to 10 recent searches become the positive keywords, with
            // no word bounds, tags or categories, and with rank "0".
            List<SearchRecordKeyWordModel> mSearchRecordKeyWordList = getHistorySearch();
            if (mSearchRecordKeyWordList.size() > 0) {
                //keyword = 用户搜索的关键词，多个以逗号分隔
                String oaid = "";
                try {
                    oaid = SPUtils.getInstance().getString(Constants.SP_IMEI);
                    if (TextUtils.isEmpty(oaid) || oaid.length() < 5) {
                        oaid = SPUtils.getInstance().getString(Constants.SP_OAID);
                        if (TextUtils.isEmpty(oaid) || oaid.length() < 5) {
                            oaid = "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    oaid = "";
                }
                // No duplicate removal or dislike filtering is done in this branch; every recent
                // search name is joined in.
                String positiveWord = "";
                for (SearchRecordKeyWordModel record : mSearchRecordKeyWordList) {
                    String name = Base64Utils.getFromBASE64(record.getSearchName());
                    positiveWord += name + ",";
                }
                if (positiveWord.length() > 0) {
                    positiveWord = positiveWord.substring(0, positiveWord.length() - 1);
                }

                try {
                    positiveWord = URLEncoder.encode(positiveWord, "gb2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                presenter.getChooseNewBook(1,
                        0,
                        oaid,
                        "",
                        "",
                        "",
                        positiveWord + "",
                        "",
                        "",
                        "0",
                        "");
            } else {
                // If there is no search history either, the generic list is loaded, unless this
                // call came from a tab revisit.
                if (!isActionSwitch) {
                    isActionSwitch = false;
                    presenter.getCommonData(page, "Xml4Android_rankPage.aspx?k=data4sell&t=1", 0,"");
                }
            }
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(TabHostDoubleClickEvent event) {
        // Reacts only after the first setup and only for the tab at index 4. It zeroes two stored
        // timestamps before the refresh.
        if (event != null && isLoadFetchData && event.getIndex()==4) {
            SPUtils.getInstance().put("sp_choose_new_book_time",0);
            SPUtils.getInstance().put("sp_choose_exist_book_time",0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 选书完成后，从第一页重新拉取专属书籍
     */
    @Override
    public void setChooseBook(int bookCount) {
        // Clears the application's new-search flag, so that a revisit does not ask for settings
        // again, and then restarts paging of liked books from page 1.
        SolvovexBookApplication.getInstance().setNewSearchRecord(false);
        page = 1;
        presenter.getMyLikeBooks(2, mTempRank + "", page);
    }

    /**
     * Returns false if the name is already among the like keywords, compared case-sensitively with
     * equals. An empty like list always yields true.
     */
    private boolean isIntoLikeKeyword(String name) {
        boolean isIntoLike = true;
        for (ParameterBean temp1 : myLikeKeyworkList) {//已存在的关键字不再加入
            if (name.equals(temp1.t.getName())) {
                isIntoLike = false;
                break;
            }
        }
        return isIntoLike;
    }

    /**
     * 判断有无新搜索记录
     */
    private boolean isHaveNewSearch(String inTime) {
        // Returns true as soon as any of the up to 10 recent searches has a time later than
        // inTime. If inTime is empty or cannot be parsed, logTime is 0, so any record with a
        // parsable time counts as new.
        List<SearchRecordKeyWordModel> mSearchRecordKeyWordList = getHistorySearch();
        long logTime = 0;
        if (!TextUtils.isEmpty(inTime)) {
            try {
                logTime = DateUtils.dateToStamp(inTime, "yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
            }
        }
        long time1 = 0;
        for (SearchRecordKeyWordModel bean1 : mSearchRecordKeyWordList) {
            try {
                time1 = DateUtils.dateToStamp(bean1.getSearchTime(), "yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
                time1 = 0;
            }
            if (time1 > logTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at most the 10 newest search records, ordered by SearchTime with the newest first.
     * It returns an empty list when there are none or when the query throws, which includes the
     * case where no DAO could be obtained.
     */
    private List<SearchRecordKeyWordModel> getHistorySearch() {
        if (searchRecordKeyWordModelDao == null) {
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            if (daoSession != null) {
                searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
            }
        }
        List<SearchRecordKeyWordModel> mSearchRecordKeyWordList = null;
        try {
            mSearchRecordKeyWordList = searchRecordKeyWordModelDao.queryBuilder().orderDesc(SearchRecordKeyWordModelDao.Properties.SearchTime).limit(10).build().list();
            if (mSearchRecordKeyWordList == null || mSearchRecordKeyWordList.isEmpty()) {
                return new ArrayList<>();
            }
            return mSearchRecordKeyWordList;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }


    /**
     * 有数据、无数据及无网络时的显示
     */
    public void dealWeithNoData(boolean isRefresh) {
        // With true, the list is shown and the panel hidden. With false, the panel is shown with
        // network-error text and a retry link when offline, or with empty-data text and no link
        // when online.
        if (isRefresh) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                seeMore.setVisibility(View.VISIBLE);
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
            } else {
                texthint.setText(R.string.text10265);
                seeMore.setVisibility(View.GONE);
                noDataImg.setImageResource(R.mipmap.empty_data);
            }
            noDataLy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The listener is set again on every call, replacing the previous one.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                } else {
                    // Uses a short rebound duration before firing autoRefresh, so the retry goes
                    // through the normal refresh listener.
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }
            }
        }));

    }
    /**
     * 服务器错误
     */
    @Override
    public void setOnCodeErrorChooseBook(BaseResponse bean) {
        // A server error on the choose request still falls back to reloading page 1 of liked
        // books, just as a successful choose does.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        page = 1;
        presenter.getMyLikeBooks(2, mTempRank + "", page);
    }

    /**
     * Called at the start of every fetchData. It reads the reader's night-mode setting into
     * nightMode, chooses one of the two background drawables for the container, and, once the
     * adapter exists, tells it to update its colors.
     */
    public void nightModeChange_new() {
        nightMode = ReadSettingManager.getInstance().isNightMode();

		NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.two_skin_shape_corner_solid_ffffff_5,R.drawable.shape_1c1c1c_5,linearLayout);

        //更新颜色
        if (exclusiveBookAdapter != null) {
            exclusiveBookAdapter.setNightMode();
        }
    }
}
