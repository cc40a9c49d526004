/*
 * Shows the books of one shelf tab and lets the user read, open, share, delete or file them. The
 * tab is picked from the title, which must be set before the fragment is created, and so is
 * preTitle for the presenter. Pages are requested through the presenter, which answers through
 * setFavoriate, setOnError or setOnCodeError; the loaded books are kept in allBookList, which is
 * the same list the adapter shows. A long press enters edit mode, where selectIds tracks the
 * checked books and drives the bottom bar, while EventBus events keep the parent tab, app bar and
 * sibling tabs in step. Continuing to read goes from getBookChapterList through
 * getBookChapterSuccess to getBookContentSuccess, which opens the reader.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.AppBarEvent;
import com.velbevo.book.event.ExitEvent;
import com.velbevo.book.event.FavoritesEvent;
import com.velbevo.book.event.FavoritesFilterEvent;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.event.OptionEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.event.UpdateEditMode;
import com.velbevo.book.presenter.FavoritesPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.util.XClickUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.FavoritesAdapter;
import com.velbevo.book.view.iview.IFavoritesView;
import com.velbevo.book.widget.dialog.BookShelfDialog;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏夹内书籍列表
 */
public class FavoritesFragment
        extends SolvovexBaseViewPagerFragment<IFavoritesView, FavoritesPresenter>
        implements IFavoritesView
{

    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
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
     * Stored and returned by its accessors; no other code in this class reads it.
     */
    private String path;
    /**
     * Decides which tab this fragment is: initView and every per-tab branch compare it with a
     * literal and a string resource. It is also handed to the adapter and presenter and shown in
     * dialogs and the empty-state hint.
     */
    private String title;
    /**
     * Read only by initPresenter, so it has to be set before the base class creates the presenter.
     */
    private String preTitle;

    /**
     * Returns a bare fragment; the caller is expected to set the title and preTitle before it is
     * attached.
     */
    public static FavoritesFragment newInstance()
    {
        return new FavoritesFragment();
    }

    /**
     * 1-based number of the last page requested. A refresh resets it to 1, a load-more raises it
     * first, and the error callbacks lower it again when loadMorePending is set.
     */
    private int page = 1;
    /**
     * True only between a load-more request and its answer. For example, if page 3 fails, the
     * error handlers set page back to 2, so the next load-more asks for page 3 again instead of
     * skipping it.
     */
    private boolean loadMorePending = false;
    /**
     * keyword and sortMode are passed unchanged on every page request made from the refresh and
     * load-more listeners.
     */
    private String keyword = "";// 关键字
    private String sortMode = "5";
    private String statusFilter = "0";
    private int tid = 0;// 1为精品，2为养肥
    private FavoritesAdapter favoritesAdapter;
    private GoforStrollEvent goforStrollEvent;
    /**
     * Also picks which delete request deleteDatas sends and is compared with the sort tag carried
     * by TabHostDoubleClickEvent index 10.
     */
    private int sortTag = 0;// 1--收藏夹,2--养肥 ,3--精品
    /**
     * Holds the last event received in onTableChangeEvent; the same object is changed and posted
     * again by setMsgStatus and getshelfAdd.
     */
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
    /**
     * The one list instance the adapter was built with and later given through setNewData, so
     * clearing or adding to it changes what the adapter shows.
     */
    List<BookBean> allBookList = new ArrayList<>();
    /**
     * Ids of the books checked in edit mode, in the order they were checked, kept in step with
     * each BookBean's checked flag. Detail and share act on its first entry, and getIds joins it
     * for add-to and delete.
     */
    List<String> selectIds = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;//布局管理器
    private RecyclerView.OnScrollListener onScrollListener;//列表监听
    UpdateEditMode updateEditMode;
    /**
     * Counts refreshes since fetchData set it to 0. The automatic first refresh makes it 1 and is
     * not reported; from the second refresh on, a report is sent for the tab.
     */
    int startApp = 0;
    private AppBarEvent appBarEvent;

    @BindView(R.id.Add_Ly)
    LinearLayout addLy;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.Detail_Ly)
    LinearLayout detailLy;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.Detele_Ly)
    LinearLayout deteleLy;
    @BindView(R.id.detele_tv)
    TextView deteleTv;
    @BindView(R.id.Move_Ly)
    LinearLayout moveLy;
    @BindView(R.id.move_tv)
    TextView moveTv;
    @BindView(R.id.Share_Ly)
    LinearLayout shareLy;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    private FavoritesEvent favoritesEvent;
    private FavoritesFilterEvent favoritesFilterEvent;
    /**
     * Stored by requestDatas. A value of 0 or 1 gives the empty state that invites the user to
     * stroll; any other value shows the filter hint, and its button posts FavoritesFilterEvent.
     */
    public int bookShelfFilter;

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getPreTitle()
    {
        return preTitle;
    }

    public void setPreTitle(String preTitle)
    {
        this.preTitle = preTitle;
    }

    @Override
    protected FavoritesPresenter initPresenter()
    {
        return new FavoritesPresenter(preTitle);
    }

    @Override
    protected void initView()
    {

        // Each tab name is matched both as a literal and as a string resource, so either form of
        // the title selects the tab. Any title that matches neither the collect nor the 精品 names
        // falls through to the 养肥 settings.
        if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
        {//收藏夹
            keyword = "";
            sortMode = "5";
            statusFilter = "1";
            sortTag = 1;
        } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
        {
            //精品
            tid = 1;
            sortTag = 3;
        } else
        {
            //养肥
            tid = 2;
            sortTag = 2;
        }
        favoritesAdapter = new FavoritesAdapter(R.layout.comm_list_item_layout, allBookList, title, true, title);
        // Lays out an extra 300 pixels beyond the visible area, so rows are bound before they
        // scroll into view.
        linearLayoutManager = new LinearLayoutManager(getActivity())
        {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state)
            {
                return 300;
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(favoritesAdapter);
        // The share button is shown only when AppUtils.isSolvovexApp() returns true; otherwise it
        // takes no space.
        if (AppUtils.isSolvovexApp())
        {
            shareLy.setVisibility(View.VISIBLE);
        } else
        {
            shareLy.setVisibility(View.GONE);
        }
        initLinstener();
    }


    private void initLinstener()
    {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                startApp++;
                if (startApp > 1)
                {
                    //刷新
                    if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                    {//收藏夹
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "刷新", 100100, 1, "", "", 0, 0, 0);
                    } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                    {//精品
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "刷新", 100100, 1, "", "", 0, 0, 0);
                    } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                    {//养肥
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "刷新", 100100, 1, "", "", 0, 0, 0);
                    }
                }

                // Offline: both indicators are finished so the spinner does not hang. The
                // network-error empty view is shown only when nothing is loaded yet, so a list
                // already on screen stays visible.
                if (!NetworkUtil.isConnect(AppUtils.getContext()))
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    if (allBookList == null || allBookList.isEmpty())
                    {
                        dealWeithNoData(10000);
                    }
                    return;
                }

                // The selection is dropped because the list is about to be replaced with page 1.
                if (selectIds == null)
                {
                    selectIds = new ArrayList<>();
                }
                selectIds.clear();
                if (btnScrollToTop != null)
                {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                // A refresh always starts again at page 1 with status "0". Clearing
                // loadMorePending means a failed refresh does not roll page back below 1.
                page = 1;
                loadMorePending = false;
                requestDatas(page, keyword, sortMode, "0", tid, bookShelfFilter);

            }
        });

        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout)
            {
                if (!NetworkUtil.isConnect(AppUtils.getContext()))
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    return;
                }
                // The page is raised before the request and loadMorePending is set, so a failure
                // can undo the step. The report afterwards sends the new page number.
                page = page + 1;
                loadMorePending = true;
                requestDatas(page, keyword, sortMode, "0", tid, bookShelfFilter);
                //加载
                if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                {//收藏夹
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "加载", 100200, page, "", "", 0, 0, 0);
                } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                {//精品
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "加载", 100200, page, "", "", 0, 0, 0);
                } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                {//养肥
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "加载", 100200, page, "", "", 0, 0, 0);
                }
            }
        });

        //列表滚动监听
        onScrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy)
            {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, not on every pixel. For example,
                // with index 5 (the sixth row) first on screen the button is shown; at index 4 or
                // less it is hidden.
                int curPosition = linearLayoutManager.findFirstVisibleItemPosition();// 获取当前屏幕上的第一条
                if (curPosition <= 4)
                {
                    if (btnScrollToTop != null)
                    {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (curPosition >= 5)
                {
                    if (btnScrollToTop != null)
                    {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        //item 事件
        favoritesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                try
                {
                    BookBean bookBean = (BookBean) adapter.getItem(position);
                    // In edit mode a tap toggles the book's check mark; otherwise it reports the
                    // tap and opens the detail page.
                    if (favoritesAdapter.isCboxShow())
                    {//compiler
                        compilerSelectBook(bookBean, position);
                    } else
                    {
                        String bookId = bookBean.getId();
                        // A book with an empty id or "0" cannot open a detail page, so only a
                        // toast is shown.
                        if (TextUtils.isEmpty(bookId) || "0".equals(bookId))
                        {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10329));
                            return;
                        }
                        if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                        {//收藏夹
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "书籍详情", 100, position + 1, bookId, "", 1, bookBean.getPc_id(), bookBean.getSc_id());
                        } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                        {//精品
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "书籍详情", 100, position + 1, bookId, "", 1, bookBean.getPc_id(), bookBean.getSc_id());
                        } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                        {//养肥
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "书籍详情", 100, position + 1, bookId, "", 1, bookBean.getPc_id(), bookBean.getSc_id());
                        }
                        BookDetailActivity.startBookDetailActivity_Old(getActivity(), bookId, bookBean.getHome_page(), title + "");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        //item 长安
        favoritesAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Ignored while already in edit mode. Returning false in both paths lets the long
                // press carry on to other handlers.
                if (favoritesAdapter.isCboxShow())
                {
                    return false;
                }
                // Starts edit mode with exactly the pressed book selected. All flags and ids are
                // cleared first, so a stale selection cannot survive.
                if (allBookList != null && !allBookList.isEmpty())
                {
                    for (BookBean entity : allBookList)
                    {
                        entity.setChecked(false);
                    }
                    selectIds.clear();

                    BookBean bookBean = allBookList.get(position);
                    bookBean.setChecked(true);
                    selectIds.add(bookBean.getId());

                    // Edit mode is shown first because selectAllOrCancelAll does nothing unless
                    // the adapter's checkboxes are visible.
                    showOrHideEditView(true);
                    selectAllOrCancelAll();
                }
                return false;
            }
        });


        //item 子事件
        favoritesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (allBookList != null && !allBookList.isEmpty())
                {
                    // Keeps the index from going past the list when the clicked position is beyond
                    // its size.
                    if (position > allBookList.size())
                    {
                        position = allBookList.size() - 1;
                    }
                    BookBean bookBean = allBookList.get(position);
                    // The read-record area toggles selection in edit mode; otherwise it resumes
                    // reading through getBookChapterList.
                    if (view.getId() == R.id.linear_read_record)
                    {
                        if (favoritesAdapter.isCboxShow())
                        {
                            compilerSelectBook(bookBean, position);
                        } else
                        {
                            getBookChapterList(bookBean, position);
                        }
                    } else if (view.getId() == R.id.moreChoice_Im)
                    {
                        // The more-choice icon acts only in edit mode, with the same toggle logic
                        // as compilerSelectBook.
                        if (favoritesAdapter.isCboxShow())
                        {
                            String bookId = bookBean.getId();
                            //取出当前item的选中属性
                            boolean checked = bookBean.isChecked();
                            //对当前item选中属性取反
                            bookBean.setChecked(!checked);
                            //刷新当前item
                            favoritesAdapter.notifyItemChanged(position);

                            // checked is the state before the toggle. If the book was checked, its
                            // first matching id is removed; otherwise the id is appended.
                            if (checked && selectIds != null)
                            {
                                for (int i = 0; i < selectIds.size(); i++)
                                {
                                    if (bookId.equals(selectIds.get(i)))
                                    {
                                        selectIds.remove(i);
                                        break;
                                    }
                                }

                            } else
                            {
                                selectIds.add(bookBean.getId());
                            }
                            selectAllOrCancelAll();
                        }
                    }
                }
            }
        });

        //删除
        deteleLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                {//收藏夹
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "删除", 200, 8, "", "", 0, 0, 0);
                } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                {//精品
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "删除", 200, 8, "", "", 0, 0, 0);
                } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                {//养肥
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "删除", 200, 8, "", "", 0, 0, 0);
                }

                // Connectivity is checked before the selection, so offline users see the network
                // toast even with nothing selected.
                if (!NetworkUtil.isConnect(AppUtils.getContext()))
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (selectIds == null || selectIds.isEmpty())
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10325));
                    return;
                }

                String ms = "";
                String ms2 = "";
                // Only the collect tab gets a second message line; on other tabs ms2 stays empty.
                // The first line is formatted with the count and title, so selecting 3 books puts
                // 3 into it.
                if (sortTag == 1)
                {
                    ms = String.format(getString(R.string.text10326), selectIds.size(), title);
                    ms2 = String.format(getString(R.string.text10327), title);
                } else
                {
                    ms = String.format(getString(R.string.text10326), selectIds.size(), title);
                }

                showMessageDialog()
                        .setMessage(ms)
                        .setMessage2(ms2)
                        .setTextColor(R.id.tv_message_message, ContextCompat.getColor(mActivity, R.color.color_ff5252))
                        .setTextColor(R.id.tv_message_message_2, ContextCompat.getColor(mActivity, R.color.color_999999))
                        .setListener(new MessageDialog.OnListener()
                        {
                            @Override
                            public void onConfirm(BaseDialog dialog)
                            {
                                // A second confirm within 1000 ms is dropped, so one dialog sends
                                // at most one delete request.
                                if (ViewUtils.isDoubleTimeClickLone(1000))
                                {
                                    return;
                                }
                                deleteDatas();
                            }
                        })
                        .show();

            }
        }));

        // Has no action. bottomEditView passes false for the move flag in every branch, so this
        // button stays disabled.
        moveLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        }));


        //详情
        detailLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Detail uses the first selected id; bottomEditView enables this button only when
                // exactly one book is selected.
                if (selectIds == null || selectIds.isEmpty())
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10325));
                    return;
                }
                String id = selectIds.get(0);
                if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                {//收藏夹
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "书籍详情", 200, 9, id + "", "", 0, 0, 0);
                } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                {//精品
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "书籍详情", 200, 9, id + "", "", 0, 0, 0);
                } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                {//养肥
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "书籍详情", 200, 9, id + "", "", 0, 0, 0);
                }

                // Finds the bean by id by walking the loaded list. A null result means the list
                // changed after the book was selected.
                BookBean bookInfo = null;
                for (BookBean bookBean : allBookList)
                {
                    if (bookBean.getId().equals(id))
                    {
                        bookInfo = bookBean;
                        break;
                    }
                }
                if (bookInfo == null)
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10325));
                    return;
                }

                String bookId = bookInfo.getId();

                // A book whose id is "0" is dropped from the list and the selection instead of
                // being opened.
                if ("0".equals(bookId))
                {
                    allBookList.remove(bookInfo);
                    selectIds.remove(id);
                    favoritesAdapter.notifyDataSetChanged();
                    selectAllOrCancelAll();
                    ToastUtils.showShort("异常数据，已删除！");
                    return;
                } else
                {
                    BookDetailActivity.startBookDetailActivity_Old(getActivity(), bookId, bookInfo.getHome_page(), title + "");
                }

                // Edit mode is left only after a real book was opened; the "0" path above returns
                // before this line.
                showOrHideEditView(false);

            }
        }));


        //添加到
        addLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!NetworkUtil.isConnect(AppUtils.getContext()))
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (selectIds == null || selectIds.isEmpty())
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10325));
                    return;
                }

                if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                {//收藏夹
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "添加到", 200, 10, "", "", 0, 0, 0);
                } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                {//精品
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "添加到", 200, 10, "", "", 0, 0, 0);
                } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                {//养肥
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "添加到", 200, 10, "", "", 0, 0, 0);
                }
                // The dialog gets the tab's sortTag and the comma-joined selected ids. Its
                // callbacks forward to the presenter, whose results come back through getshelfAdd.
                BookShelfDialog.getInstance().showAddTo(mActivity, sortTag, getIds(), null, null, new BookShelfDialog.OnBookShelfAddToListener()
                {
                    @Override
                    public void onFuncRequDatas(String id, int subSortTag, String tableid, String referer, String referer2, String extra1, String extra2, String extra3, int sort_tag)
                    {
                        presenter.collectNovel_Sub(id, subSortTag, tableid, referer, referer2, extra1, extra2, extra3, sort_tag);
                    }

                    @Override
                    public void onCollectBookAsyncTask(int sortTag, String name, String id, String favoriate, String favoriteId, int sort_tag)
                    {
                        presenter.collectBookAsyncTask(2, name, "添加到/我的听台", favoriate, favoriteId, sort_tag);
                    }
                });
                // Edit mode is closed right after the dialog opens. This clears selectIds, but the
                // ids were already copied into a string by getIds.
                showOrHideEditView(false);
            }
        }));

        //分享
        shareLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (!NetworkUtil.isConnect(AppUtils.getContext()))
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (selectIds == null || selectIds.isEmpty())
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10325));
                    return;
                }
                String id = selectIds.get(0);
                if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                {//收藏夹
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "分享", 200, 11, id + "", "", 0, 0, 0);
                } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                {//精品
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "分享", 200, 11, id + "", "", 0, 0, 0);
                } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                {//养肥
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "分享", 200, 11, id + "", "", 0, 0, 0);

                }

                // Same lookup as in the detail handler. Name and intro are stored Base64-encoded
                // and are decoded before being handed to the share dialog.
                BookBean bookInfo = null;
                for (BookBean bookBean : allBookList)
                {
                    if (bookBean.getId().equals(id))
                    {
                        bookInfo = bookBean;
                        break;
                    }
                }
                if (bookInfo == null)
                {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10325));
                    return;
                }

                // The share link is built by appending the book id and ".html" to a fixed site
                // path.
                ShareBookBaseDialog.getInstance().show(getActivity(), 1, Base64Utils.getFromBASE64(bookInfo.getName()), id,
                        bookInfo.getCover(),
                        Base64Utils.getFromBASE64(bookInfo.getIntro()),
                        "https://wap.novelsite.example/book/" + id + ".html",
                        "",
                        new ShareBookBaseDialog.showDialogListener()
                        {
                            @Override
                            public void onShow(BaseDialog dialog)
                            {

                            }

                            @Override
                            public void onDismiss(BaseDialog dialog)
                            {

                            }
                        }, "书架_收藏夹");
            }
        }));

        btnScrollToTop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The button is hidden right away because no scroll-state change may follow a jump
                // to the top.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null)
                {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                {//收藏夹
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "顶部", 100300, 1, "", "", 0, 0, 0);
                } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                {//精品
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "顶部", 100300, 1, "", "", 0, 0, 0);
                } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                {//养肥
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "顶部", 100300, 1, "", "", 0, 0, 0);
                }

            }
        });

    }


    public void compilerSelectBook(BookBean bookBean, int position)
    {
        String bookId = bookBean.getId();
        //取出当前item的选中属性
        boolean checked = bookBean.isChecked();
        //对当前item选中属性取反
        bookBean.setChecked(!checked);
        //刷新当前item
        favoritesAdapter.notifyItemChanged(position);
        if (checked && selectIds != null)
        {
            for (int i = 0; i < selectIds.size(); i++)
            {
                if (bookId.equals(selectIds.get(i)))
                {
                    selectIds.remove(i);
                    break;
                }
            }

        } else
        {
            selectIds.add(bookBean.getId());
        }
        selectAllOrCancelAll();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (favoritesAdapter != null)
        {
            boolean cboxShow = favoritesAdapter.isCboxShow();
            if (cboxShow)
            {
                showOrHideEditView(false);
            }
        }

    }

    public void getBookChapterList(BookBean bookBean, int position)
    {
        Observable.create(new ObservableOnSubscribe<BookChapterBean>()
        {
            @Override
            public void subscribe(ObservableEmitter<BookChapterBean> e) throws Exception
            {
                // The database manager is chosen by the book id converted to an int, and then it
                // is queried with the id string.
                BookChapterBean bookInfoDto = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookBean.getId())).getBookInfoDto(bookBean.getId());
                if (bookInfoDto == null)
                {
                    e.onError(null);
                } else
                {
                    e.onNext(bookInfoDto);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<BookChapterBean>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                // onSubscribe runs on the thread that calls subscribe, before the database read.
                // It loads the bookmark into bookMarkModel, which getBookChapterSuccess reads
                // later.
                startLodingDialog();

                bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookBean.getId());
            }

            @Override
            public void onNext(BookChapterBean bookChapterBean)
            {
                getBookChapterSuccess(bookChapterBean, bookBean);
            }

            @Override
            public void onError(Throwable e)
            {
                presenter.getBookChapterList(bookBean.getId(), bookBean, null);
            }

            @Override
            public void onComplete()
            {
            }
        });

    }


    public void requestDatas(int page, String keyword, String sortMode, String
            status, int tid, int bookShelfFilter)
    {
        this.bookShelfFilter = bookShelfFilter;
        if (presenter != null)
        {
            presenter.getFavoriate(page, keyword, sortMode, status, tid, title);
        }

    }


    public String getIds()
    {
        if (selectIds == null && selectIds.isEmpty())
        {
            return "";
        }
        String ids = "";
        for (int i = 0; i < selectIds.size(); i++)
        {
            ids = ids + selectIds.get(i) + ",";
        }
        if (!TextUtils.isEmpty(ids))
        {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * 删除选中的书籍
     */
    private void deleteDatas()
    {
        String ids = getIds();
        if (TextUtils.isEmpty(ids))
        {
            ToastUtils.showShort("请重新选择需要删除的书籍。");
            return;
        }

        if (sortTag == 1)
        {
            funcRequDatas("5", page, "", ids, "");
        } else if (sortTag == 2)
        {
            // 删除养肥收藏小说
            funcRequDatas("8", 1, "4", ids, "");
        } else if (sortTag == 3)
        {
            //删除精品收藏小说
            funcRequDatas("8", 1, "3", ids, "");
        }


    }

    public void funcRequDatas(String name, int id, String time_shift, String ids, String
            Referer)
    {
        if (presenter != null)
        {
            startLodingDialog();
            presenter.collectNovel(name, id, time_shift, ids, Referer, title);
        }
    }


    /**
     * ========================懒加载机制================================
     */
    @Override
    public void onSupportVisible()
    {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible()
    {
        super.onSupportInvisible();
    }

    @Override
    public void fetchData()
    {
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()))
        {
            allBookList.clear();
            setOnError(-3, "未登录");
        } else
        {
            startApp = 0;
            refreshLayout.setReboundDuration(10);
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void setFavoriate(List<BookBean> list, int type)
    {

        stopLodingDialog();
        refreshLayout.finishRefresh();
        loadMorePending = false;
        if (type == 1)
        {
            if (selectIds != null && !selectIds.isEmpty())
            {
                selectIds.clear();
            }

        }


        if (type == 1)
        {
            if (allBookList != null && !allBookList.isEmpty())
            {
                allBookList.clear();
            }
        }


        if (list == null || list.isEmpty())
        {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else
        {
            refreshLayout.finishLoadMore();
        }
        // type 1  新加 ，0 追加
        if (list != null && list.size() > 0)
        {
            allBookList.addAll(list);
            dealWeithNoData(200);
            // The adapter gets the same list instance again, and selectAllOrCancelAll recomputes
            // the select-all state for the new size.
            favoritesAdapter.setNewData(allBookList);
            selectAllOrCancelAll();
        } else
        {
            if (type == 1)
            {
                showOrHideEditView(false);
                dealWeithNoData(318);
            }
        }


    }


    @Override
    public void setMsgStatus(String message)
    {
        stopLodingDialog();
        if (!TextUtils.isEmpty(message))
        {
            ToastUtils.showShort(Base64Utils.getFromBASE64(message));
        }
        refreshLayout.setReboundDuration(10);
        // Because the refresh is delayed, selectIds still holds the changed ids when the cache
        // loop below runs; onRefresh clears them later.
        refreshLayout.autoRefresh(500);
        if (sortTag == 1)
        {//收藏夹
            if (tabHostDoubleClickEvent == null)
            {
                tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
            }
            tabHostDoubleClickEvent.setIndex(10);
            tabHostDoubleClickEvent.setSortTag(sortTag);
            EventBus.getDefault().post(tabHostDoubleClickEvent);
        }

        try
        {
            if (selectIds != null && !selectIds.isEmpty())
            {
                String ids = "";
                String userName = UserInfoWrapper.getInstance().getUserName();
                if (!TextUtils.isEmpty(userName))
                {
                    ids = "&userid=" + userName;
                }

                for (int i = 0; i < selectIds.size(); i++)
                {
                    // The cache key holds the book id, plus "&userid=" and the user name when
                    // logged in. For example, id 42 with user u gives "...aspx?id=42&userid=u".
                    String path = "Xml4Android_relevantPage.aspx?id=" + selectIds.get(i) + ids;
                    presenter.mCache.remove(path);
                }
            }

        } catch (Exception e)
        {
            LogUtils.e("删除书籍详情缓存异常！", e);
        }

    }

    /**
     * Filled in getBookChapterList's onSubscribe and read by both chapter callbacks. It may be
     * null when the book has no bookmark.
     */
    private BookMarkModel bookMarkModel;
    /**
     * chapterId and bookChapterDto hold the chapter chosen by getBookChapterSuccess;
     * getBookContentSuccess writes chapterId into the bookmark.
     */
    int chapterId = 0;
    BookChapterDto bookChapterDto = null;
    /**
     * The book being opened. getBookContentSuccess dereferences it, so that call depends on
     * getBookChapterSuccess having run first.
     */
    private BookBean continueReadBean;

    @Override
    public void getBookChapterSuccess(BookChapterBean chapter, BookBean bookBean)
    {
        BookChapterBean localBookChapterBean = chapter;
        if (localBookChapterBean == null)
        {
            // A null chapter list from the caller falls back to the presenter's locally stored
            // list; if that is also null, the loading dialog is closed and a toast is shown.
            localBookChapterBean = presenter.getLocationChapterList(bookBean.getId());
        }
        chapterId = 0;
        if (localBookChapterBean == null)
        {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        continueReadBean = bookBean;
        bookChapterDto = null;
        if (bookMarkModel != null)
        {
            chapterId = bookMarkModel.getChapterId();
            // A bookmarked VIP chapter sends a logged-out user to the login screen before any
            // chapter is resolved.
            if (bookMarkModel.getVipChapter() == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()))
            {
                // 需要去登录
                ToastUtils.showShort(R.string.vip_read_login);
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                stopLodingDialog();
                return;
            }

        }


        List<ChapterAllInf> vols = localBookChapterBean.getVols();
        if (chapterId == 0)
        {
            chapterId = bookBean.getNodeid();
        }

        // Example: bookmark 0 and nodeid 0, with volumes [type 0: c101] and [type 1: c501, c502].
        // The loop skips the first volume and picks c501, so chapterId becomes 501.
        if (chapterId == 0)
        {
            for (int i = 0; i < vols.size(); i++)
            {
                ChapterAllInf chapterDto = vols.get(i);
                if (chapterDto.getType() == 1)
                {
                    List<BookChapterDto> chaps = chapterDto.getChapters();
                    if (chaps != null && !chaps.isEmpty())
                    {
                        bookChapterDto = chaps.get(0);
                        chapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }

            if (chapterId == 0 && (vols != null && !vols.isEmpty()))
            {
                bookChapterDto = vols.get(0).getChapters().get(0);
                chapterId = bookChapterDto.getId();
            }
        } else
        {
            // A known chapterId is searched across all volumes. If no chapter matches, the first
            // chapter of the first volume is used and chapterId is moved to it.
            boolean flag = false;
            for (int i = 0; i < vols.size(); i++)
            {
                ChapterAllInf chapterDto = vols.get(i);
                List<BookChapterDto> chaps = chapterDto.getChapters();
                for (BookChapterDto bookChapterDto : chaps)
                {
                    if (chapterId == bookChapterDto.getId())
                    {
                        this.bookChapterDto = bookChapterDto;
                        flag = true;
                        break;
                    }
                }
                if (flag)
                {
                    break;
                }
            }

            if (bookChapterDto == null && (vols != null && !vols.isEmpty()) && vols.get(0).getChapters() != null && !vols.get(0).getChapters().isEmpty())
            {
                bookChapterDto = vols.get(0).getChapters().get(0);
                chapterId = bookChapterDto.getId();
            }

        }
        if (bookChapterDto == null)
        {
            ToastUtils.showShort(R.string.regre_not_send);
            stopLodingDialog();
            return;
        }

        int rent = localBookChapterBean.getRent();
        float rebate = localBookChapterBean.getRebate();
        String endtime = localBookChapterBean.getEndtime();
        String startMonParice = SPUtils.getInstance().getString("user_rent_time");
        boolean isRead = false;
        // && binds before ||, so the book is readable when it is rented with a stored rent time,
        // or has rebate 100 and no end time. For example, rent 0, rebate 100 and an empty endtime
        // gives true.
        if (rent == 1 && !TextUtils.isEmpty(startMonParice) || (rebate == 100 && TextUtils.isEmpty(endtime)))
        {
            isRead = true;
        } else
        {
            if (rebate == 100 && !TextUtils.isEmpty(endtime))
            {
                // With rebate 100 and an end time, the book is readable only while the end time is
                // later than now.
                isRead = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
            } else
            {
                isRead = false;
            }
        }
        try
        {
            if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
            {//收藏夹
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "阅读", 100, 1, bookBean.getId(), bookChapterDto.getId() + "", 1, bookBean.getPc_id(), bookBean.getSc_id());
            } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
            {//精品
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "阅读", 100, 1, bookBean.getId(), bookChapterDto.getId() + "", 1, bookBean.getPc_id(), bookBean.getSc_id());
            } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
            {//养肥
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "阅读", 100, 1, bookBean.getId(), bookChapterDto.getId() + "", 1, bookBean.getPc_id(), bookBean.getSc_id());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        int vip = bookChapterDto.getVip();
        int buy = bookChapterDto.getBuy();
        double cash = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0"));
        double A_Cash4PipRolls = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0"));
        // The paywall applies only when the book is not freely readable, the user is logged in,
        // the chapter is VIP and not bought, and the lazyMode preference is off.
        if (!isRead && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vip == 1 && buy == 0 && !SPUtils.getInstance().getBoolean("lazyMode", false))
        {
            //vip章节，需要付费。
            stopLodingDialog();
            if (mActivity != null)
            {
                int sub_page = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
                int pageMode = ReadSettingManager.getInstance().getPageMode();
                // When the sub-page setting is 0 or the page mode is 4, the user confirms in a
                // dialog before fetching. Otherwise the reader opens at once through
                // getBookContentSuccess without fetched content.
                if (sub_page == 0 || pageMode == 4)
                {
                    showMessageDialog()
                            .setTitle(getString(R.string.tips))
                            .setMessage2(null)
                            .setTextColor(R.id.tv_message_message, ContextCompat.getColor(mActivity, R.color.color_333333))
                            .setMessage(getString(R.string.current_vip_is_rign))
                            .setConfirmWeight(getString(R.string.bt_yes), 2)
                            .setListener(new MessageDialog.OnListener()
                            {
                                @Override
                                public void onConfirm(BaseDialog dialog)
                                {
                                    // 点击了同意
                                    if (presenter != null)
                                    {
                                        startLodingDialog();
                                        presenter.getBookByChapterUrl(bookBean.getId(), bookChapterDto, false);
                                    }

                                }
                            }).show();

                } else
                {
                    getBookContentSuccess(null);
                }
            } else
            {
                ToastUtils.showShort(getString(R.string.current_vip_is_rign) + "");
            }
            return;
        }

        if (presenter != null)
        {
            // The third argument is false for readable books and true otherwise; the presenter
            // decides what it does with it.
            if (isRead)
            {
                presenter.getBookByChapterUrl(bookBean.getId(), bookChapterDto, false);
            } else
            {
                presenter.getBookByChapterUrl(bookBean.getId(), bookChapterDto, true);
            }

        }

    }

    @Override
    public void getBookContentSuccess(ResponseMessageDto data)
    {
        continueReadBean.setNodeid(chapterId);
        BookBean bookBean = CommonUtils.installOrUpDateBookMark(continueReadBean);
        CollBookBean collBookBean = new CollBookBean();
        String id = bookBean.getId();
        collBookBean.set_id(id);
        collBookBean.setTitle(Base64Utils.getFromBASE64(bookBean.getName()));
        collBookBean.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
        collBookBean.setBookImg(bookBean.getCover());
        collBookBean.setLastChapterId(chapterId);
        collBookBean.setLocal(false);
        collBookBean.setN_LastUpdateTime(bookBean.getUpdate());


        // With a bookmark, the stored update time replaces the book's own only when the refresh
        // flag is set.
        if (bookMarkModel != null)
        {
            boolean chapterRefreshFlag = bookMarkModel.getChapterRefreshFlag();
            collBookBean.setUpdate(false);
            if (chapterRefreshFlag)
            {
                collBookBean.setN_LastUpdateTime(bookMarkModel.getLastUpdatetime());
            }

            try
            {
                List<ClassifyInfo> folderData = LitepaldbUtils.getInstance().getFolderData();
                if (!folderData.isEmpty())
                {
                    String groupId = null;
                    for (int i = 0; i < folderData.size(); i++)
                    {
                        ClassifyInfo classifyInfo = folderData.get(i);
                        String bookIds = classifyInfo.getBookIds();
                        // The comparison uses whole ids from the split: "3,15,42" contains "15"
                        // but not "1". When several folders hold the book, the last match's group
                        // id gets the new time.
                        if (Arrays.asList(bookIds.split(",")).contains(id))
                        {
                            bookMarkModel.setLastRead(TimeUtils.getNowString());
                            bookMarkModel.setChapterRefreshFlag(false);
                            groupId = classifyInfo.getGroupid();
                        }
                    }
                    if (!TextUtils.isEmpty(groupId))
                    {
                        LitepaldbUtils.getInstance().updateClassInfos(groupId, TimeUtils.getNowString());
                    }
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        // The static reader flag is assigned from the stored setting on every open, so it follows
        // the current preference.
        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1)
        {
            PageLoader.isShowBookDeatil = true;
        } else
        {
            PageLoader.isShowBookDeatil = false;
        }
        ReadActivity.startReadActivity(getActivity(), collBookBean, bookBean);

        // The handler is created once and reused. Its delayed message closes the loading dialog a
        // second after the reader is started.
        if (loadMoreHandler == null)
        {
            loadMoreHandler = new LoadMoreHandler(this);
        }
        loadMoreHandler.sendEmptyMessageDelayed(268435457, 1000);
    }

    LoadMoreHandler loadMoreHandler = null;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (loadMoreHandler != null)
        {
            loadMoreHandler.removeCallbacksAndMessages(null);
            stopLodingDialog();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        try
        {
            stopLodingDialog();
        } catch (Exception e)
        {
            LogUtils.e("stopLodingDialog 异常 ： " + e);
        }
    }

    /**
     * Holds the fragment through TaskHandler and, on its message, only closes the loading dialog,
     * ignoring any exception.
     */
    static class LoadMoreHandler extends TaskHandler<FavoritesFragment>
    {
        public LoadMoreHandler(FavoritesFragment t)
        {
            super(t);
        }

        @Override
        public void onTaskOk(FavoritesFragment ref, Message msg)
        {
            super.onTaskOk(ref, msg);
            try
            {
                ref.stopLodingDialog();
            } catch (Exception e)
            {

            }
        }
    }


    /**
     * ========================网络错误回调================================
     */
    @Override
    public void setOnError(int code, String msg)
    {
        stopLodingDialog();
        if (loadMorePending)
        {
            loadMorePending = false;
            page = page - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!TextUtils.isEmpty(msg) && !"未登录".equals(msg))
        {
            ToastUtils.showShort(msg);
        }
        if (this.allBookList == null || this.allBookList.isEmpty())
        {
            dealWeithNoData(code);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse)
    {
        stopLodingDialog();
        if (loadMorePending)
        {
            loadMorePending = false;
            page = page - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (baseResponse == null)
        {
            return;
        }
        int code = baseResponse.getCode();
        switch (code)
        {
            // These four codes share the recharge reminder. Every other code is shown through
            // SolvovexErrorDialog.
            case 306:
            case 10:
            case 13:
            case 15:
                rechargeReminderDialog();
                break;
            default:
                // Other codes get a plain message builder with dark text and no second line, which
                // the error dialog helper fills from the response.
                MessageDialog.Builder builder = showMessageDialog().setMessage2(null).setTextColor(R.id.tv_message_message, ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                SolvovexErrorDialog.getInstance().showMessageDialog(builder, baseResponse);
                break;
        }
    }


    public void dealWeithNoData(int code)
    {
        switch (code)
        {
            case 200:
                noDataLy.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                gone(btnScrollToTop);
                break;
            case 318:
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if (bookShelfFilter == 1 || bookShelfFilter == 0)
                {
                    // "夹" is stripped from the title before it goes into the hint, so "收藏夹" is
                    // shown as "收藏".
                    String str = title;
                    if (title.contains("夹"))
                    {
                        str = title.replace("夹", "");
                    }
                    textHint.setText(String.format(getActivity().getString(R.string.nodatavalue), str, AppUtils.getContext().getString(R.string.text541)));
                    seeMore.setText(getActivity().getString(R.string.tosee));
                } else
                {
                    textHint.setText(getString(R.string.text10958));
                    seeMore.setText(getString(R.string.text10959));
                }

                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                noDataImg.setImageResource(R.mipmap.nodata_icon);
                gone(btnScrollToTop);
                break;
            case -3:
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                textHint.setText(String.format(getActivity().getString(R.string.nologin), getString(R.string.bt_login)));
                seeMore.setText(getActivity().getString(R.string.toLogin));
                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                noDataImg.setImageResource(R.mipmap.empty_data);
                gone(btnScrollToTop);
                break;
            case 10000:
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                gone(btnScrollToTop);
                break;
            default:
                break;
        }
        // A new listener is set on every call and captures this call's code. So the button retries
        // on 10000, logs in on -3, and otherwise posts the stroll or filter event, depending on
        // bookShelfFilter.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (code == 10000)
                {
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                } else if (code == -3)
                {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else
                {
                    if (bookShelfFilter == 1 || bookShelfFilter == 0)
                    {
                        if (goforStrollEvent == null)
                        {
                            goforStrollEvent = new GoforStrollEvent();
                        }
                        goforStrollEvent.setType(1);
                        EventBus.getDefault().post(goforStrollEvent);
                    } else
                    {
                        if (favoritesFilterEvent == null)
                        {
                            favoritesFilterEvent = new FavoritesFilterEvent();
                        }
                        favoritesFilterEvent.setType(1);
                        EventBus.getDefault().post(favoritesFilterEvent);
                    }
                }
            }
        }));

    }


    public void showOrHideEditView(boolean isShow)
    {
        try
        {
            if (isShow)
            {//显示编辑图标

                if (favoritesAdapter != null)
                {
                    favoritesAdapter.setCboxShow(true);
                }
                if (bottomBar != null)
                {
                    bottomBar.setVisibility(View.VISIBLE);
                    // The bar background follows night mode each time it is shown, because it can
                    // change while the bar is hidden.
                    NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(),
                            R.color.white,
                            R.color.color_1c1c1c,
                            bottomBar);
                }
                bottomEditView();
                if (favoritesEvent == null)
                {
                    favoritesEvent = new FavoritesEvent();
                }
                favoritesEvent.setKeyBack(true);
                favoritesEvent.setShowing(true);
                favoritesEvent.setName(title);
                favoritesEvent.setType(1);
                EventBus.getDefault().post(favoritesEvent);

                if (appBarEvent == null)
                {
                    appBarEvent = new AppBarEvent();
                }
                SolvovexBookApplication.getInstance().setAppBarEventType(1);
                appBarEvent.setAppBarType(1);
                EventBus.getDefault().post(appBarEvent);

            } else
            {
                //取消编辑
                if (allBookList != null && !allBookList.isEmpty())
                {
                    for (BookBean bookBean : allBookList)
                    {
                        bookBean.setChecked(false);
                    }
                }
                selectIds.clear();
                if (favoritesAdapter != null)
                {
                    favoritesAdapter.setCboxShow(false);
                }

                if (bottomBar != null)
                {
                    bottomBar.setVisibility(View.GONE);
                }

                if (favoritesEvent == null)
                {
                    favoritesEvent = new FavoritesEvent();
                }
                favoritesEvent.setKeyBack(false);
                favoritesEvent.setShowing(false);
                favoritesEvent.setName(title);
                favoritesEvent.setType(0);
                EventBus.getDefault().post(favoritesEvent);

                if (appBarEvent == null)
                {
                    appBarEvent = new AppBarEvent();
                }
                SolvovexBookApplication.getInstance().setAppBarEventType(0);
                appBarEvent.setAppBarType(0);
                EventBus.getDefault().post(appBarEvent);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.e("error : " + e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent event)
    {
        if (event != null)
        {
            showOrHideEditView(false);
            updateSubTitleCheckNum(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionEvent optionEvent)
    {
        try
        {
            if (optionEvent != null)
            {
                int type = optionEvent.getType();
                if (type == 2)
                {
                    //全选
                    if (optionEvent.getCurrentPage() == 0 && isVisibleToUser)
                    {
                        if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                        {//收藏夹
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "全选", 100, 6, "", "", 0, 0, 0);
                        } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                        {//精品
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "全选", 100, 6, "", "", 0, 0, 0);
                        } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                        {//养肥
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "全选", 100, 6, "", "", 0, 0, 0);
                        }
                    }

                    selectIds.clear();
                    if (allBookList != null && !allBookList.isEmpty())
                    {
                        for (BookBean bookBean : allBookList)
                        {
                            bookBean.setChecked(true);
                            selectIds.add(bookBean.getId());
                        }
                        favoritesAdapter.notifyDataSetChanged();
                    }
                    bottomEditView();
                    //处理弹窗中全选
                    if (optionEvent.getCurrentPage() != 0)
                    {
                        updateSubTitleCheckNum(false);
                    }
                } else if (type == 3)
                {
                    //cancleAll
                    selectIds.clear();
                    if (allBookList != null && !allBookList.isEmpty())
                    {
                        for (BookBean bookBean : allBookList)
                        {
                            bookBean.setChecked(false);
                        }
                        favoritesAdapter.notifyDataSetChanged();
                    }
                    bottomEditView();
                    if (optionEvent.getCurrentPage() != 0)
                    {
                        updateSubTitleCheckNum(false);
                    }
                } else
                {
                    if (optionEvent.getCurrentPage() == 0 && isVisibleToUser && !optionEvent.isPageSelected())
                    {

                        if ("收藏夹".equals(title) || getString(R.string.collecttitle).equals(title))
                        {//收藏夹
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "取消", 100, 7, "", "", 0, 0, 0);
                        } else if ("精品".equals(title) || getString(R.string.text10153).equals(title))
                        {//精品
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "取消", 100, 7, "", "", 0, 0, 0);
                        } else if ("养肥".equals(title) || getString(R.string.text10328).equals(title))
                        {//养肥
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "取消", 100, 7, "", "", 0, 0, 0);
                        }
                    }
                    showOrHideEditView(false);
                    updateSubTitleCheckNum(true);
                }
            }

        } catch (Exception e)
        {
            LogUtils.e("error event : " + e);
        }
    }


    public void selectAllOrCancelAll()
    {
        if (favoritesAdapter.isCboxShow())
        {
            bottomEditView();
            // 全选时变 全选
            if (updateEditMode == null)
            {
                updateEditMode = new UpdateEditMode();
            }
            if (selectIds.size() == allBookList.size())
            {
                updateEditMode.setType(1);
            } else
            {
                updateEditMode.setType(0);
            }
            EventBus.getDefault().post(updateEditMode);
            updateSubTitleCheckNum(false);
        }
    }


    /**
     * 进行数据选中选中统计
     */
    public void bottomEditView()
    {
        int size = selectIds.size();
        if (size == 0)
        {
            optionIconBg(false, false, false, false, false);
        } else if (size == 1)
        {
            optionIconBg(true, true, true, false, true);
        } else
        {
            optionIconBg(false, true, true, false, false);
        }
    }


    public void optionIconBg(boolean isClick1, boolean isClick2, boolean isClick3, boolean isClick4, boolean isClick5)
    {

        if (nightMode)
        {
            shareLy.setEnabled(isClick1);
            shareTv.setEnabled(isClick1);
            Drawable drawable = getResources().getDrawable(isClick1 ? R.mipmap.share_normal : R.mipmap.share);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareTv.setCompoundDrawables(null, drawable, null, null);

            deteleLy.setEnabled(isClick2);
            deteleTv.setEnabled(isClick2);
            Drawable drawable2 = getResources().getDrawable(isClick2 ? R.mipmap.delete_normal : R.mipmap.delete);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            deteleTv.setCompoundDrawables(null, drawable2, null, null);

            addLy.setEnabled(isClick3);
            addTv.setEnabled(isClick3);
            Drawable drawable3 = getResources().getDrawable(isClick3 ? R.mipmap.add_normal : R.mipmap.add);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            addTv.setCompoundDrawables(null, drawable3, null, null);

            moveLy.setEnabled(isClick4);
            moveTv.setEnabled(isClick4);
            Drawable drawable4 = getResources().getDrawable(isClick4 ? R.mipmap.move_normal : R.mipmap.move);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            moveTv.setCompoundDrawables(null, drawable4, null, null);

            detailLy.setEnabled(isClick5);
            detailTv.setEnabled(isClick5);
            Drawable drawable5 = getResources().getDrawable(isClick5 ? R.mipmap.detail_normal : R.mipmap.detail);
            drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
            detailTv.setCompoundDrawables(null, drawable5, null, null);
        } else
        {
            shareLy.setEnabled(isClick1);
            shareTv.setEnabled(isClick1);
            Drawable drawable = getResources().getDrawable(isClick1 ? R.mipmap.share : R.mipmap.share_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareTv.setCompoundDrawables(null, drawable, null, null);

            deteleLy.setEnabled(isClick2);
            deteleTv.setEnabled(isClick2);
            Drawable drawable2 = getResources().getDrawable(isClick2 ? R.mipmap.delete : R.mipmap.delete_normal);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            deteleTv.setCompoundDrawables(null, drawable2, null, null);

            addLy.setEnabled(isClick3);
            addTv.setEnabled(isClick3);
            Drawable drawable3 = getResources().getDrawable(isClick3 ? R.mipmap.add : R.mipmap.add_normal);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            addTv.setCompoundDrawables(null, drawable3, null, null);

            moveLy.setEnabled(isClick4);
            moveTv.setEnabled(isClick4);
            Drawable drawable4 = getResources().getDrawable(isClick4 ? R.mipmap.move : R.mipmap.move_normal);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            moveTv.setCompoundDrawables(null, drawable4, null, null);

            detailLy.setEnabled(isClick5);
            detailTv.setEnabled(isClick5);
            Drawable drawable5 = getResources().getDrawable(isClick5 ? R.mipmap.detail : R.mipmap.detail_normal);
            drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
            detailTv.setCompoundDrawables(null, drawable5, null, null);
        }


    }

    public void toLogin(TextView view)
    {
        String name = view.getText().toString().trim();
        if (StringUtils.isTrimEmpty(name))
        {
            return;
        }

        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.red)), name.indexOf("登"), name.indexOf("录"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Pattern compile = Pattern.compile("登录");
        Matcher matcher = compile.matcher(name);
        while (matcher.find())
        {
            spannableString.setSpan(new ClickableSpan()
            {
                @Override
                public void updateDrawState(TextPaint ds)
                {
                    super.updateDrawState(ds);
                    ds.setColor(getActivity().getResources().getColor(R.color.red));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                    // 加粗效果
                    ds.setFakeBoldText(true);
                }

                @Override
                public void onClick(View widget)
                {
                    if (XClickUtil.isFastDoubleClick(widget, 1000))
                    {
                        return;
                    }
                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername("")))
                    {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    }
                }

            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(TabHostDoubleClickEvent event)
    {
        tabHostDoubleClickEvent = event;
        if (tabHostDoubleClickEvent != null && isDataInitiated)
        {
            int index = tabHostDoubleClickEvent.getIndex();
            if (index == 4)
            {
                if (allBookList != null)
                {
                    allBookList.clear();
                }
                //刷新
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            } else if (index == 9)
            {
                try
                {
                    //退出登录
                    if (allBookList != null)
                    {
                        allBookList.clear();
                    }
                    if (favoritesAdapter != null)
                    {
                        favoritesAdapter.setNewData(allBookList);
                    }
                    dealWeithNoData(-3);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else if (index == 10)
            {
                int sortTag1 = tabHostDoubleClickEvent.getSortTag();
                if (sortTag1 != sortTag && sortTag != 1)
                {
                    isDataInitiated = false;
                }

            }
        }
    }

    public void refreshAdapter()
    {
        if (favoritesAdapter != null)
        {
            favoritesAdapter.setNightMode();
        }

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_favorites;
    }

    @Override
    protected boolean isRegisterEventBus()
    {
        return true;
    }

    @Override
    protected void onInvisible()
    {

    }

    @Override
    protected void onVisible()
    {

    }

    @Override
    protected void nightModeChange()
    {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode,
                R.drawable.shape_corners_fffff_5,
                R.drawable.shape_1c1c1c_5,
                noDataLy);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        showOrHideEditView(false);
    }

    @Override
    public void getshelfAdd(String msg, int subSortTag, String tableid, String bookId, int sort_tag)
    {
        if (!StringUtils.isTrimEmpty(msg))
        {
            ToastUtils.showShort(Base64Utils.getFromBASE64(msg));
        }
        if (!TextUtils.isEmpty(tableid))
        {
            if (subSortTag == 0)
            {
                if (tabHostDoubleClickEvent == null)
                {
                    tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
                }
                tabHostDoubleClickEvent.setIndex(10);
                tabHostDoubleClickEvent.setSortTag(sort_tag);
                EventBus.getDefault().post(tabHostDoubleClickEvent);
            }
        }

        if (!TextUtils.isEmpty(bookId))
        {
            //添加成功后清除听台缓存
            if (subSortTag == 1)
            {
                try
                {
                    String userName = UserInfoWrapper.getInstance().getUserName();
                    String path = "Xml4Listen_favoriatePage.aspx?userid=" + userName + "&page=1";
                    presenter.mCache.remove(path);
                } catch (Exception e)
                {
                    LogUtils.e("删除听台缓存异常！", e);
                }
            }


        }

        BookShelfDialog.getInstance().dismiss_add_to();
    }

    /**
     * 父类更新标题
     */
    public void updateSubTitleCheckNum(boolean isCancle)
    {
        if (favoritesAdapter == null || !isVisibleToUser)
        {
            return;
        }
        FavoritesBaseFragment parentFragment = (FavoritesBaseFragment) getParentFragment();
        if (parentFragment != null)
        {
            if (isCancle)
            {
                parentFragment.updateSubTitleCheckNum(0);
            } else
            {
                parentFragment.updateSubTitleCheckNum(selectIds.size());
            }
        }
    }
}
