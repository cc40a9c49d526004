/*
 * Shows the user's favorite books as a paged, pull-to-refresh list in which books can be checked
 * for adding to a topic, keeping each row's checked flag in step with the selection list held by
 * TopicAddBookActivity. The first onResume asks the presenter for page 1. The presenter answers
 * through setFavoriate, or through setOnCodeError/setOnError on failure. Row taps change the flags
 * and the selection list, then ask the activity to refresh its bottom bar. The selection list is
 * fetched from the activity in every onResume, so onResume must run before any row tap or data
 * delivery uses it.
 */
package com.velbevo.book.view.fragment.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.TopicAddBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.TopicAddBookActivity;
import com.velbevo.book.view.iview.ITopicAddBookView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.img.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicAddBookFavoritesFragment extends SolvovexBaseFragment<ITopicAddBookView, TopicAddBookPresenter> implements ITopicAddBookView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView texthint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    /**
     * Backing list of the adapter; rows are only ever cleared or appended in place so the adapter
     * keeps seeing the same list.
     */
    private List<BookBean> bookBeanList;

    private LinearLayoutManager linearLayoutManager;
    private BaseQuickAdapter<BookBean, BaseViewHolder> mAdapter;
    /**
     * Next page to request: refresh sets it to 1, and setFavoriate adds one after each delivery,
     * so load-more asks for the page after the last one received.
     */
    private int page = 0;
    /**
     * Selection mode read from the arguments: 1 lets up to 10 books be checked, any other value (0
     * when the argument is missing) allows a single book.
     */
    private int type;
    /**
     * Selection list obtained from the activity in onResume; every tap handler and setFavoriate
     * read it, so it is null until the first onResume.
     */
    private ArrayList<BookBean> checkBookBeanList;
    private boolean isFirstShow = false; //首次显示才请求数据
    private DecimalFormat df = null;

    /**
     * The mode is passed as the "type" argument so that onCreate can read it back.
     */
    public static TopicAddBookFavoritesFragment newInstance(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        TopicAddBookFavoritesFragment fragment = new TopicAddBookFavoritesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type", 0);
        }
    }

    @Override
    protected TopicAddBookPresenter initPresenter() {
        return new TopicAddBookPresenter("话题_添加收藏书籍");
    }

    @Override
    protected void initView() {
        bookBeanList = new ArrayList<>();
        if (df == null) {
            df = new DecimalFormat("0.0");
        }
        // Both handlers end the refresh and load-more animations at once, before the network
        // check, so the spinner never waits on the request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Refresh restarts at page 1; setFavoriate then replaces the list when the
                // presenter reports operFlag 1.
                page = 1;
                getBookList(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                getBookList(page);
            }
        });
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Binds each book row, applying day or night colors and the checkbox state from the book's
        // checked flag.
        mAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_topic_add_book, bookBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                RoundImageView iconImg = helper.getView(R.id.iv_bookpic);
                TextView textTitle = helper.getView(R.id.tv_name); // 标题
                TextView textDes = helper.getView(R.id.tv_des); // 描述
                CheckBox checkBox = helper.getView(R.id.checkbox);

                NightModeResource.getInstance().setCheckBoxButton(nightMode, R.drawable.check_oval_bg, R.drawable.check_oval_bg_night, checkBox);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, textTitle);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, textDes);
                //背景
                LinearLayout nightLinearLayout = helper.getView(R.id.night_linear_layout);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);

                View viewLine = helper.getView(R.id.night_view_line);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_545454, viewLine);

                // Taps on the check area reach onItemChildClick below rather than the row click
                // that opens book details.
                helper.addOnClickListener(R.id.ll_check_parent);
                String title = Base64Utils.getFromBASE64(item.getName());
                String des = "";
                String wordSize = "";
                String updateStatus = "";
                GlideUtil.loadRoundImage(item.getCover(), iconImg);
                textTitle.setText(title);
                // Counts above 9999 are shown in units of ten thousand with one decimal: 12345
                // becomes 1.2345, formatted "1.2" plus the myriad-word suffix, while 9999 stays
                // "9999" plus the word suffix.
                if (item.getCount() > 9999) {
                    double count = item.getCount() / 10000.0;
                    wordSize = df.format(count) + mContext.getString(R.string.myriad_word);
                } else {
                    wordSize = item.getCount() + mContext.getString(R.string.word);
                }

                if (item.getFinish() == 1) {
                    updateStatus = "·" + getString(R.string.text10302);
                } else {
                    updateStatus = "·" + getString(R.string.text10303);
                }
                // The description joins category, word count, click count and finish status with
                // dots; the name and the category arrive Base64-encoded.
                des = Base64Utils.getFromBASE64(item.getSc_name()) + "·" + wordSize + "·"
                        + AppUtils.getContext().getString(R.string.all_click) + StringUtils.sortnumNum2(item.getSortnum()) + updateStatus;

                textDes.setText(des);
                if (item.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_check_parent:
                        // In multi mode, checking a new book is refused with a toast once 10 are
                        // selected; unchecking removes the first selection entry with the same id.
                        BookBean bookBean = bookBeanList.get(position);
                        if (type == 1) { //可以多选，最多10本
                            if (bookBean.isChecked()) {
                                bookBean.setChecked(false);
                                adapter.notifyDataSetChanged();

                                for (int i = 0; i < checkBookBeanList.size(); i++) {
                                    BookBean bean = checkBookBeanList.get(i);
                                    if (bean.getId().equals(bookBean.getId())) {
                                        checkBookBeanList.remove(i);
                                        break;
                                    }
                                }

                            } else {
                                if (checkBookBeanList.size() >= 10) {
                                    ToastUtils.showShort("最多可添加10本书");
                                } else {
                                    checkBookBeanList.add(bookBean);
                                    bookBean.setChecked(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else { //单选
                            if (bookBean.isChecked()) {  //当前元素已经选中了的
                                bookBean.setChecked(false);
                                adapter.notifyDataSetChanged();
                                for (int i = 0; i < checkBookBeanList.size(); i++) {
                                    BookBean bean = checkBookBeanList.get(i);
                                    if (bean.getId().equals(bookBean.getId())) {
                                        checkBookBeanList.remove(i);
                                        break;
                                    }
                                }
                            } else {
                                // Single mode unchecks every other displayed book, then makes the
                                // tapped book the only entry of the selection list.
                                for (BookBean bean : bookBeanList) {
                                    if (!bean.getId().equals(bookBean.getId())) {
                                        bean.setChecked(false);
                                    }
                                }
                                checkBookBeanList.clear();
                                checkBookBeanList.add(bookBean);
                                bookBean.setChecked(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        ((TopicAddBookActivity) getActivity()).updateBottomState();
                        break;
                    default:
                        break;
                }

            }
        });


        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookBean bean = bookBeanList.get(position);
                BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), (bean.getId()), 0, "话题详情");
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection may have changed elsewhere while this page was hidden, so every flag is
        // cleared and then set again for each displayed book whose id is in the selection list.
        checkBookBeanList = ((TopicAddBookActivity) getActivity()).getCheckBookBeanList();
        // The adapter is skipped while it does not exist yet; it is created in initView.
        if (mAdapter != null) {
            for (BookBean bookBean : bookBeanList) {
                bookBean.setChecked(false);
            }
            for (BookBean bookBeanChecked : checkBookBeanList) {
                for (BookBean bookBean : bookBeanList) {
                    if (bookBeanChecked.getId().equals(bookBean.getId())) {
                        bookBean.setChecked(true);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        // Only the first resume loads data; later resumes just resync the checks.
        if (!isFirstShow) {
            isFirstShow = true;
            page = 1;
            getBookList(page);
        }
    }

    /**
     * Unchecks the displayed book matching the selection entry at position, matched by id; this
     * method does not remove that entry from the selection list.
     */
    public void updateCheckItem(int position) {
        BookBean bookBeanChecked = checkBookBeanList.get(position);
        for (BookBean bookBean : bookBeanList) {
            if (bookBean.getId().equals(bookBeanChecked.getId())) {
                bookBean.setChecked(false);
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends every loading indicator and shows the server's error dialog; the empty view appears
     * only when no rows are loaded, so a failed load-more keeps the rows already shown.
     */
    @Override
    public void setOnCodeError(BaseResponse response) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            TopicAddBookActivity realActivity = (TopicAddBookActivity) getActivity();
            if (realActivity != null) {
                realActivity.stopLodingDialog();
                SolvovexErrorDialog.getInstance().showMessageDialog(realActivity.showMessageDialog(), response);
            }
            if (bookBeanList == null || bookBeanList.isEmpty()) {
                dealWeithNoData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cleanup as setOnCodeError, but the error text is shown as a toast instead of a dialog.
     */
    @Override
    public void setOnError(int httpCode, String errMsg) {
        try {
            stopLodingDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            TopicAddBookActivity realActivity = (TopicAddBookActivity) getActivity();
            if (realActivity != null) {
                realActivity.stopLodingDialog();
            }
            ToastUtils.showShort(errMsg);
            if (bookBeanList == null || bookBeanList.isEmpty()) {
                dealWeithNoData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list counts as empty; operFlag 1 replaces the rows and any other value appends them,
     * and in both cases books already in the selection list are pre-checked by id.
     */
    @Override
    public void setFavoriate(List<BookBean> list, int operFlag) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (operFlag == 1) {
            bookBeanList.clear();
            for (BookBean bookBeanChecked : checkBookBeanList) {
                for (BookBean bookBean : list) {
                    if (bookBeanChecked.getId().equals(bookBean.getId())) {
                        bookBean.setChecked(true);
                        break;
                    }
                }
            }
            bookBeanList.addAll(list);
        } else {
            for (BookBean bookBeanChecked : checkBookBeanList) {
                for (BookBean bookBean : list) {
                    if (bookBeanChecked.getId().equals(bookBean.getId())) {
                        bookBean.setChecked(true);
                        break;
                    }
                }
            }
            bookBeanList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();

        // The empty view is shown only when a replacing load brings back nothing; an empty
        // appended page leaves the current rows visible.
        if (operFlag == 1 && bookBeanList.size() < 1) {
            dealWeithNoData(false);
        } else {
            dealWeithNoData(true);
        }
        // Advances even when the page was empty, so the next load-more asks for the following
        // page.
        page++;
    }


    /**
     * 获取书籍信息
     *
     * @param page
     */
    private void getBookList(int page) {
        presenter.getFavoriate(page);
    }

    /**
     * true hides the empty view; false shows either the network-error state, with its reload
     * button, when there is no connection, or the plain no-data state with the button hidden.
     */
    public void dealWeithNoData(boolean state) {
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
                texthint.setText(String.format(getString(R.string.nodatavalue),
                        AppUtils.getContext().getString(R.string.text530),
                        AppUtils.getContext().getString(R.string.text541)
                ));
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.nodata_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            }
        }
        // 点击重新加载按钮
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh(); // 自动刷新
            }
        }));
    }

    @Override
    protected void initImmersionBar() {
        // Dark navigation icons follow night mode and are also forced on when the skin's
        // "statusBarDarkFont" value parses as true.
        boolean statusBarDarkFont = ReadSettingManager.getInstance().isNightMode();
        String status = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
        if (!TextUtils.isEmpty(status)) {
            boolean statusColor = StringUtils.stringToBoolean(status);
            if (statusColor) {
                statusBarDarkFont = statusColor;
            }
        }
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().navigationBarDarkIcon(statusBarDarkFont).init();
    }

    @Override
    protected void nightModeChange() {
        // Rebinds every row so that convert applies the colors for the new mode.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_add_book_favorites;
    }
}
