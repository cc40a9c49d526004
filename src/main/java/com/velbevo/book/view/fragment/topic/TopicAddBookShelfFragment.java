/*
 * Shows the user's bookmarked books as a checkable list so they can be picked for a topic. The
 * books are read from the local database the first time the fragment becomes visible. The
 * selection list is owned by the hosting TopicAddBookActivity and fetched in onVisible. Row taps
 * add or remove books in that list, and every toggle ends with a call back to the activity's
 * updateBottomState. Because the list is assigned in onVisible, that method must run before any
 * checkbox tap or any call to updateCheckItem. Type 1 allows up to 10 books; any other type allows
 * exactly one.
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
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.presenter.TopicAddBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.TopicAddBookActivity;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.img.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题：添加书籍_书架
 */
public class TopicAddBookShelfFragment extends SolvovexBaseFragment {
    /**
     * These fields are assigned by TopicAddBookShelfFragment_ViewBinding from the layout ids and
     * set to null again by its unbind.
     */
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
    private LinearLayoutManager linearLayoutManager;
    private BaseQuickAdapter<BookBean, BaseViewHolder> mAdapter;
    /**
     * The adapter is built on this same list instance, so adding to it or clearing it and then
     * notifying the adapter is what changes the visible rows.
     */
    private List<BookBean> bookBeanList;
    /**
     * Read from the arguments in onCreate: 1 selects multi-select mode, and any other value,
     * including the default 0, selects single-select mode.
     */
    private int type;
    /**
     * Shared with TopicAddBookActivity and reassigned on every onVisible. It stays null until
     * onVisible has run, and the click handlers and updateCheckItem dereference it.
     */
    private ArrayList<BookBean> checkBookBeanList;
    /**
     * Makes the database load happen once per fragment. The retry button sets it back to false to
     * force a reload.
     */
    private boolean isFirstShow = false;
    private DecimalFormat df = null;

    /**
     * The type goes into the arguments Bundle rather than a field so it survives fragment
     * recreation, and onCreate reads it back.
     */
    public static TopicAddBookShelfFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TopicAddBookShelfFragment fragment = new TopicAddBookShelfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_add_book_shelf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    protected TopicAddBookPresenter initPresenter() {
        return new TopicAddBookPresenter("话题_添加书架书籍");
    }

    @Override
    protected void initView() {
        // Both gestures are turned off because the list comes from a single local database read
        // with no paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        if (df == null) {
            df = new DecimalFormat("0.0");
        }
        bookBeanList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_topic_add_book, bookBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                RoundImageView ivBookPic = helper.getView(R.id.iv_bookpic);
                TextView tvTitle = helper.getView(R.id.tv_name);
                TextView tvDes = helper.getView(R.id.tv_des);

                CheckBox checkBox = helper.getView(R.id.checkbox);
                // Only the ll_check_parent area toggles selection. A tap elsewhere on the row goes
                // to the item click listener, which opens the book detail.
                helper.addOnClickListener(R.id.ll_check_parent);

                NightModeResource.getInstance().setCheckBoxButton(nightMode, R.drawable.check_oval_bg, R.drawable.check_oval_bg_night, checkBox);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvTitle);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tvDes);

                LinearLayout view = helper.getView(R.id.night_linear_layout);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, view);
                View view_line = helper.getView(R.id.night_view_line);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_545454, view_line);

                GlideUtil.loadRoundImage(item.getCover(), ivBookPic);
                // The stored name goes through getFromBASE64 here, which is why onVisible stores
                // it through getBASE64.
                String name = Base64Utils.getFromBASE64(item.getName());
                tvTitle.setText(name);
                tvDes.setText(item.getSc_name());


                // The checkbox is set explicitly on both branches because recycled holders keep
                // the previous row's state.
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
                if (view.getId() == R.id.ll_check_parent) {
                    BookBean item = bookBeanList.get(position);

                    if (type == 1) {
                        //多选
                        if (item.isChecked()) {
                            item.setChecked(false);
                            adapter.notifyDataSetChanged();
                            //从选中列表删除
                            for (int i = 0; i < checkBookBeanList.size(); i++) {
                                BookBean bookBean = checkBookBeanList.get(i);
                                if (bookBean.getId().equals(item.getId())) {//已经存在
                                    checkBookBeanList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // The cap is checked before adding, so this path never grows the list
                            // past 10. With 10 already chosen, an 11th tap shows a toast and the
                            // row stays unchecked.
                            if (checkBookBeanList.size() >= 10) {
                                ToastUtils.showShort("最多可添加10本书");
                            } else {
                                checkBookBeanList.add(item);
                                item.setChecked(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        //单选
                        if (item.isChecked()) {
                            item.setChecked(false);
                            adapter.notifyDataSetChanged();
                            //从选中列表删除
                            for (int i = 0; i < checkBookBeanList.size(); i++) {
                                BookBean bookBean = checkBookBeanList.get(i);
                                if (bookBean.getId().equals(item.getId())) {//已经存在
                                    checkBookBeanList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            //其余全部设置false
                            for (BookBean bookBean : bookBeanList) {
                                if (!bookBean.getId().equals(item.getId())) {
                                    bookBean.setChecked(false);
                                }
                            }
                            checkBookBeanList.clear();
                            checkBookBeanList.add(item);
                            item.setChecked(true);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    ((TopicAddBookActivity) getActivity()).updateBottomState();
                }
            }
        });

        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookBean item = bookBeanList.get(position);

                //跳转到详情页面
                String bookId = item.getId();
                // The book id is passed along with 0 and the same source label the presenter
                // receives.
                BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookId, 0, "话题_添加书架书籍");
            }
        }));

    }

    @Override
    protected void onVisible() {
        // The list is fetched on every visit, not only the first, so selections changed elsewhere
        // in the activity are picked up below.
        checkBookBeanList = ((TopicAddBookActivity) getActivity()).getCheckBookBeanList();
        //第一次调这个方法的时候，才加载数据
        if (isFirstShow == false) {
            isFirstShow = true;
            //数据库中获取收藏的书籍
            List<BookMarkModel> bookMarkModels = LitepaldbUtils.getInstance().seleteBookMarkAllNoListener(50);
            if (bookMarkModels != null && bookMarkModels.size() > 0) {
                // Passing true hides the empty-state layout, because there are rows to show.
                dealWeithNoData(true);
                for (int j = 0; j < bookMarkModels.size(); j++) {
                    BookMarkModel model = bookMarkModels.get(j);

                    BookBean bean = new BookBean();
                    bean.setId(model.getBookId());
                    // The name is encoded so the adapter's getFromBASE64 in convert gives back the
                    // original text.
                    bean.setName(Base64Utils.getBASE64(model.getBookName()));
                    bean.setCover(model.getBookImageUrl());
                    bean.setSc_name(model.getSubCategoryName());

                    bookBeanList.add(bean);
                }
            } else {
                dealWeithNoData(false);
            }
        }

        // The loop clears every check, then re-checks each row whose id appears in the shared
        // list. For example, with rows 3 and 7 and a shared list holding id 7, only row 7 ends up
        // checked.
        if (mAdapter != null) {
            //更新一下是否选中状态
            for (BookBean lastCheckBookBean : bookBeanList) {
                lastCheckBookBean.setChecked(false);
            }
            for (BookBean newCheckBookBean : checkBookBeanList) {
                for (BookBean bookBean : bookBeanList) {
                    if (newCheckBookBean.getId().equals(bookBean.getId())) {
                        bookBean.setChecked(true);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 取消选中列表中该位置书籍在列表里的选中状态
     *
     * @param position 选中列表中的位置
     */
    public void updateCheckItem(int position) {
        // The position indexes the shared selection list, not bookBeanList. Only the matching
        // row's flag is cleared; checkBookBeanList itself is left unchanged here.
        BookBean checkItem = checkBookBeanList.get(position);

        //去列表中找到这项，更改状态
        for (BookBean bookBean : bookBeanList) {
            if (bookBean.getId().equals(checkItem.getId())) {
                bookBean.setChecked(false);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Passing true hides the empty layout. Passing false shows it: offline, it shows the
     * network-error text and icon with seeMore visible; online, it shows the no-data text and icon
     * with seeMore hidden.
     */
    public void dealWeithNoData(boolean isShowNodata) {
        if (isShowNodata) {
            noDataLy.setVisibility(View.GONE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                texthint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.VISIBLE);
            } else {
                // The nodatavalue format string receives the text541 string for both of its
                // arguments.
                texthint.setText(String.format(getString(R.string.nodatavalue), AppUtils.getContext().getString(R.string.text541), AppUtils.getContext().getString(R.string.text541)));
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.nodata_icon);
                noDataLy.setVisibility(View.VISIBLE);

                seeMore.setVisibility(View.GONE);
            }
        }
        // The listener is attached on every call. When connected, the retry clears the rows and
        // resets isFirstShow so that onVisible reads the database again. When offline, it only
        // shows a toast.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
                bookBeanList.clear();
                isFirstShow = false;
                onVisible();
            }
        }));
    }


    @Override
    protected void initImmersionBar() {
        // The navigation bar icons are dark when night mode is on or when the skin's
        // statusBarDarkFont value parses to true.
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        String bottomStatus = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
        // 底部导航键文字颜色
        if (!TextUtils.isEmpty(bottomStatus)) {
            boolean status = StringUtils.stringToBoolean(bottomStatus);
            if (status) {
                nightMode = true;
            }
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//设置状态栏文字颜色是否为深色
                .transparentStatusBar()//透明状态栏
                .navigationBarDarkIcon(nightMode)//底部导航栏图标变黑
                .init();
    }

    @Override
    protected void nightModeChange() {
        // Rebinding every row makes convert reapply the day or night colours and checkbox
        // drawable.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
