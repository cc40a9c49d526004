package com.velbevo.book.view.fragment.bookshelftab;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.hjq.permissions.XXPermissions;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.event.UpdateEditMode;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.RecyclerViewUtil;
import com.velbevo.book.util.ShelfFolderUtil;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.ShelfLocalReadActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.activity.WebActivity;
import com.velbevo.book.view.adapter.bookshelftab.AbsRecycleAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.adapter.bookshelftab.BookFolderListAdapter;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import com.velbevo.book.widget.floatingbtn.FloatingShelfMenu;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * class : 书架子fragment(权限检测，升级)
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    @BindView(R.id.setDown_Ly)
    LinearLayout setDownLy;
    @BindView(R.id.More_Ly)
    LinearLayout moreLy;
    @BindView(R.id.Up_Ly)
    LinearLayout UpLy;
    @BindView(R.id.Add_Ly)
    LinearLayout addLy;
    @BindView(R.id.Detail_Ly)
    LinearLayout detailLy;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.Move_Ly)
    LinearLayout moveLy;//移动至
    @BindView(R.id.Select_All_Ly)
    LinearLayout selectAllLy;//全选
    @BindView(R.id.Detele_Ly)
    LinearLayout deteleLy;//删除
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.shelfmanager_fab)
    ImageView shelfmanagerTab;//书架管理
    @BindView(R.id.shelfmanager_sjbf)
    ImageView shelfmanagerSjbf;//书架批量备份
    @BindView(R.id.shelfmanager_sjhf)
    ImageView shelfmanagerSjhf;//书架批量恢复
    @BindView(R.id.localread_fab)
    ImageView localreadTab;//本地阅读
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;

    /**
     * These three views are not bound by annotation. They must be assigned before initLinstener
     * runs, because it uses them without null checks.
     */
    ImageView advertisement_img;
    RelativeLayout header_relativeAdvertisement;
    TextView header_tvAdClose;

    @BindView(R.id.floatingShelfMenu)
    FloatingShelfMenu floatingShelfMenus;

    BShelfsubAdapter_new bShelfsubAdapter;
    BShelfGridItemAdapter bShelfGridItemAdapter;
    LinearLayoutManager layoutManager;

    private LinearLayout layoutMoreShare;
    private ButtomDialogView buttomDialogView;
    private ButtomDialogView bottomMoreDialogView;
    private RecyclerView folderitems;
    private RelativeLayout gd_night_mode_view;

    private TextView closeTv;
    private EditText editTitle;
    private View moveBottom;
    private TextView selectTv;
    private CheckedTextView selectCountTv;

    BookFolderListAdapter bookFolderListAdapter;
    /**
     * isSelectAll refers to the whole shelf and is computed from the bShelfsubAdapter counts.
     * isSelItemAll refers only to the items of the folder grid.
     */
    private boolean isSelectAll = false, isSelItemAll = false;
    /**
     * Number of items selected in the folder grid. It is set to the grid's item count on
     * select-all and back to 0 on cancel or rename.
     */
    private int index = 0;

    List<UpDataBookBean> list = null;
    private GroupBean mSelectGpBean;
    /**
     * Group whose name editTitle shows and edits. It may be null, and every use checks it first.
     */
    private GroupBean mGroupBean;

    private RecyclerView.OnScrollListener onScrollListener;//RecyclerView滑动监听
    private GoforStrollEvent goforStrollEvent;
    private AdShelfBean guangGaobean;
    private List<String> permissionList;

    /**
     * Selected books across the shelf. A contains check before each add keeps the list free of
     * duplicates.
     */
    List<BookMarkModel> setBookBeanList = new ArrayList<>();//本地返回所有选择的项
    List<GroupBean> selectGroupBeans = new ArrayList<>();//本地返回所有选择的文件夹

    //事件总线
    private UpdateEditMode updateEditMode;
    //编辑页面布局
    LinearLayout dialogbottomBar;
    //编辑页面中的mDiaDetailLy布局
    LinearLayout mDiaDetailLy;
    //编辑页面中的mDiaMoveLy布局
    LinearLayout mDiaMoveLy;
    //编辑页面中的mDiaAddLy布局
    LinearLayout mDiaAddLy;
    //编辑页面中的mDiaDelLy布局
    LinearLayout mDiaDelLy;
    //编辑页面中的mDiaUpLy布局
    LinearLayout mDiaUpLy;
    //更多布局
    LinearLayout mMoreLy;
    //书架顶部编辑布局
    LinearLayout topbarLy;

    private GroupBean mShelfGpBean;
    private TextView selectNumTv;

    /**
     * Wires every listener of the shelf. All bound views, both adapters, layoutManager,
     * folderitems, buttomDialogView and the dialog layouts must already exist, since they are
     * dereferenced directly.
     */
    public void initLinstener() {
        //滑动监听
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//滚动时调用
                // Any scroll collapses an expanded floating menu.
                if (floatingShelfMenus != null) {
                    if (floatingShelfMenus.isExpanded()) {
                        floatMeuns(true);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {// 状态改变时调用
                super.onScrollStateChanged(recyclerView, newState);
                //获取LayoutManager中第一个可见元素的索引
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 设置可见性状态
                if (firstVisibleItemPosition <= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition >= 10) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        //点击使其返回顶部
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "顶部", "顶部",
                        100300, 1, "", "", 0, 0, 0);
                // A jump by scrollToPosition does not go through a scroll-state change, so the
                // button is hidden here directly.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        advertisement_img.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guangGaobean != null) {
                    //跳转类型[4:应用;10:跳转指定页面]
                    final int type = guangGaobean.getType();
                    //跳转标签
                    String hint = guangGaobean.getName();
                    //地址
                    String url = guangGaobean.getUrl();
                    // The content field holds a Base64 encoded book id. When it decodes to a
                    // non-empty value, it wins over the url for every type except 4.
                    String chapterId = Base64Utils.getFromBASE64(guangGaobean.getContent());

                    // Type 4 downloads an app and needs a connection. A network state of -1 shows
                    // the no-connection toast, 1 downloads straight away, and any other state asks
                    // for confirmation first.
                    if (type == 4) {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(getString(R.string.confirm_net_link));
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "自己的推广下载",
                                    600, 8, "", "", 0, 0, 0);
                            int state = NetworkUtil.getNetworkState(mActivity);
                            if (state == -1) {
                                ToastUtils.showShort(getString(R.string.confirm_net_link));
                            } else if (state == 1) {
                                loadNewApk(url, Base64Utils.getFromBASE64(hint));
                            } else {
                                showMessageDialog()
                                        .setTitle(getString(R.string.tips))
                                        .setMessage("当前正在使用移动数据，是否下载应用？")
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                loadNewApk(url, Base64Utils.getFromBASE64(hint));
                                            }
                                        }).show();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(chapterId)) {
                            PushLogicUtils.getInstance().pushBookId(chapterId, AppUtils.getContext(), "书架Banner");
                        } else if (!TextUtils.isEmpty(url)) {
                            // Type 10 treats the url as a fully qualified activity class name. An
                            // unknown name is only logged and nothing opens.
                            if (type == 10) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "跳转到指定页面",
                                        600, 8, "", "", 0, 0, 0);
                                Class<?> aimedClass = null;
                                try {
                                    aimedClass = Class.forName(url);
                                    startNewActivity(aimedClass);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Other types open the url either in WebActivity, titled with the
                                // Base64 decoded name, or in an external viewer.
                                if (guangGaobean.isWebview()) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "内部浏览器",
                                            600, 7, "", "", 0, 0, 0);
                                    WebActivity.startWebActivity(getActivity(), Base64Utils.getFromBASE64(guangGaobean.getName()), url, "书籍");
                                } else {
                                    UrlParamUtil.startActionView(url);
                                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "外部浏览器",
                                            600, 7, "", "", 0, 0, 0);
                                }
                            }
                        }
                    }
                }
            }
        }));
        //关闭guangGaobean
        header_tvAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header_relativeAdvertisement.setVisibility(View.GONE);
            }
        });

        setEnableRefresh(true);

        // Long-pressing a shelf item enters edit mode at that position.
        new RecyclerViewUtil(AppUtils.getContext(), recyclerView, bShelfsubAdapter.getHeaderLayoutCount(), 1).setOnItemLongClickListener(new RecyclerViewUtil.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View v) {
                bookShelfSubEdit(position);
            }
        });

        // Long-pressing in the folder grid starts a fresh selection. Both shared lists, both
        // adapters and the global close flags are reset before edit mode opens, so nothing from an
        // earlier selection carries over.
        new RecyclerViewUtil(AppUtils.getContext(), folderitems, bShelfsubAdapter.getHeaderLayoutCount(), 2).setOnItemLongClickListener(new RecyclerViewUtil.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View v) {
                setBookBeanList.clear();
                selectGroupBeans.clear();
                mSelectGpBean = null;
                mShelfGpBean = null;
                MainActivity.isClose = false;
                MainActivity_fold_phone.isClose = false;
                bShelfsubAdapter.cancelAll();
                bShelfsubAdapter.clearChoices();
                bShelfsubAdapter.clearSelectDatas();

                showOrHideEditView(true);//显示底部编辑布局

                isSelectAll = false;
                isSelItemAll = false;

                setSelectAllText(isSelectAll);//全选按钮背景
                setEnableRefresh(false);

                bShelfGridItemAdapter.cancelAll();
                bShelfGridItemAdapter.clearChoices();
                bShelfGridItemAdapter.clearSelectDatas();
                bShelfGridItemAdapter.setEditMode(1);
                bShelfGridItemAdapter.setChoiceMode(2);//选择模式
                selectTv.setText(getString(R.string.selectall));
                visible(dialogbottomBar, selectTv);
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                gone(closeTv);

                floatMeuns(false);//关闭浮动菜单
                //目的是让底部编辑和更多按钮恢复不可使用状态
                optionIconBg(false, false, false, false, false);
                diaOptionIconBg(false, false, false, false, false);
            }
        });

        //悬浮菜单展开/收起
        floatingShelfMenus.setFloatShelfLinstener(new FloatingShelfMenu.FloatShelfLinstener() {
            @Override
            public void onFloatImageClick() {
                floatingShelfMenus.setFloatingDirection(0);
                floatingShelfMenus.toggle();
                if (floatingShelfMenus.isExpanded()) {//展开了
                    // The local-reading entry is hidden on the Google channel.
                    if (Constants.isGoogleChannel()) {
                        gone(localreadTab);
                    } else {
                        visible(localreadTab);
                    }
                    visible(shelfmanagerTab,shelfmanagerSjbf,shelfmanagerSjhf);
                    // The menu visibility is applied first. Only the cover icon needs the
                    // activity, so that update is skipped when the fragment has none.
                    if (mActivity == null) return;
                    floatingShelfMenus.setMusicCover(mActivity.getResources().getDrawable(R.mipmap.closeup));
                }else {//没展开
                    gone(localreadTab,shelfmanagerTab,shelfmanagerSjbf,shelfmanagerSjhf);
                    if (mActivity == null) return;
                    floatingShelfMenus.setMusicCover(mActivity.getResources().getDrawable(R.mipmap.expand));
                }
            }
        });

        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text decides the action. The retry label triggers a refresh;
                // any other text posts a GoforStrollEvent of type 1. Changing the label text
                // changes which branch runs.
                String searchbuttonText = seeMore != null ? seeMore.getText().toString().trim() : "";
                if (searchbuttonText.equals("重试")) {
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                } else {
                    //点击逛逛 跳转至逛逛界面
                    if (goforStrollEvent == null) {
                        goforStrollEvent = new GoforStrollEvent();
                    }
                    goforStrollEvent.setType(1);
                    EventBus.getDefault().post(goforStrollEvent);
                }
            }
        }));

        //书架管理
        shelfmanagerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "悬浮按钮", "书架管理",
                        300, 2, "", "", 0, 0, 0);
                // Shelf management is refused while the empty-state layout is showing.
                if (noDataLy != null && noDataLy.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(R.string.text10273);
                    return;
                }
                // Entering edit mode turns pull-to-refresh off; leaving edit mode turns it back
                // on.
                setEnableRefresh(false);
                floatMeuns(false);

                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    setBookBeanList.clear();
                }
                selectGroupBeans.clear();

                isSelectAll = false;
                setSelectAllText(isSelectAll);
                MainActivity.isClose = false;
                MainActivity_fold_phone.isClose = false;
                bShelfsubAdapter.cancelAll();
                bShelfsubAdapter.clearChoices();

                showOrHideEditView(true);

                visible(bottomBar);

                optionIconBg(false, false, false, false, false);//底部编辑和更多按钮不可使用
                diaOptionIconBg(false, false, false, false, false);//底部编辑和更多按钮不可使用
            }
        });

        //本地阅读
        localreadTab.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "悬浮按钮", "本地阅读",
                        300, 2, "", "", 0, 0, 0);
                // If the permission check itself throws, the exception is only logged and local
                // reading opens anyway.
                try {
                    if (!XXPermissions.isGranted(getActivity(), permissionList)) {
                        showPermissionDialog();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mGroupBean = null;
                floatMeuns(true);//关闭浮动菜单
                startNewActivity(ShelfLocalReadActivity.class);
            }
        }));

        //批量备份
        shelfmanagerSjbf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "悬浮按钮", "书架备份",
                        300, 2, "", "", 0, 0, 0);
                backupBookshelfLogic();
            }
        }));

        //批量恢复
        shelfmanagerSjhf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "悬浮按钮", "书架恢复",
                        300, 3, "", "", 0, 0, 0);
                // Restoring needs a connection and a logged-in user. mGroupBean is cleared before
                // the sync starts.
                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                } else {
                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    } else {
                        mGroupBean = null;
                        sycnLocalDatas("11", false);//同步本地
                        floatMeuns(true);//关闭浮动菜单
                    }
                }
            }
        }));

        moveLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "移动至",
                        400, 6, "", "", 0, 0, 0);
                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    handleBookShelf_moveLy(setBookBeanList);
                } else {
                    ToastUtils.showShort("您还没有选中书籍");
                }
            }
        }));

        mDiaMoveLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "移动至",
                        400, 6, "", "", 0, 0, 0);
                if (setBookBeanList != null && setBookBeanList.size() > 0) {//是否选择要移动的书籍
                    viewHide();
                    showOrHideEditView(true);
                    moveDiaLog(1);
                } else {
                    ToastUtils.showShort("请选择要移动的小说");
                    optionIconBg(false, true, true, true, false);//底部编辑和更多按钮可使用
                }
            }
        }));

        detailLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selected group the click is ignored silently, before the book
                // selection is even checked.
                if (selectGroupBeans == null || selectGroupBeans.isEmpty()) {
                    return;
                }
                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    showOrHideEditView(false);
                    floatMeuns(true);
                    handleBookShelf_detailLy(setBookBeanList, selectGroupBeans);
                } else {
                    ToastUtils.showShort("请选择要查看的小说");
                    optionIconBg(false, true, true, true, false);//底部编辑和更多按钮可使用
                }
            }
        }));

        //编辑 对话框
        mDiaDetailLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Details open only for exactly one selected book. Book info type 0 uses the
                    // id as stored. Any other type is converted with gainListenBookId, and type 1
                    // opens the album page.
                    if (setBookBeanList != null && setBookBeanList.size() > 0) {
                        if (setBookBeanList.size() == 1) {
                            BookMarkModel bookmark = setBookBeanList.get(0);
                            int type = bookmark.getBookinfoType();
                            String newBookId = "";
                            if (type == 0) {
                                newBookId = bookmark.getBookId();
                            } else {
                                newBookId = CommonUtils.gainListenBookId(bookmark.getBookId());
                            }
                            // Only storage type 1, the cloud books, has a details page. Anything
                            // else is a local text file and is refused.
                            if (bookmark.getStorageType() == 1) {//云端
                                if (mGroupBean != null) {
                                    // The group's timestamp is refreshed before leaving the shelf.
                                    LitepaldbUtils.getInstance().updateClassInfos(mGroupBean.getGroupId(), TimeUtils.getNowString());
                                }
                                if (type == 1) {//跳转专辑详情页
                                    AlbumDetailActivity.startAlbumDetailActivity(mActivity, newBookId, 0,
                                            bookmark.getBookName(), bookmark.getBookImageUrl(),
                                            "书架/专辑详情");
                                } else {//跳转小说详情页
                                    BookDetailActivity.startBookDetailActivity_Old(mActivity, newBookId, 0, "书架");
                                }
                                // Leaving for a details page also ends edit mode: refresh is
                                // re-enabled, the grid goes back to edit mode 0 and the dialog is
                                // closed.
                                showOrHideEditView(false);
                                setEnableRefresh(true);
                                floatMeuns(true);
                                bShelfGridItemAdapter.setEditMode(0);//静置
                                buttomDialogView.cancel();

                                selectNumTv.setVisibility(View.INVISIBLE);

                            } else {
                                ToastUtils.showShort("TXT文本无法查看！");
                            }
                        } else {
                            diaOptionIconBg(false, true, true, true, false);
                            ToastUtils.showShort(getString(R.string.text10325));
                        }
                    } else {
                        ToastUtils.showShort("请选择要查看的小说");
                        diaOptionIconBg(false, false, false, false, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        setOnclickLayout(setDownLy);

        //置顶 布局
        UpLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "置顶",
                        400, 7, "", "", 0, 0, 0);
                // The tag records which bar started the action: 1 for the main bottom bar, 11 for
                // the folder dialog. It is set before upLyLogic runs.
                layoutMoreShare.setTag(1);
                upLyLogic();
            }
        }));

        //编辑 对话框
        mDiaUpLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "置顶",
                        400, 7, "", "", 0, 0, 0);
                layoutMoreShare.setTag(11);
                upLyLogic();
            }
        }));

        //更多 布局
        moreLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag rule as for pinning; it is set before hasTopBook and the dialog are
                // shown.
                layoutMoreShare.setTag(1);//标记当前类型
                hasTopBook(1);
                bottomMoreDialogView.show();
                moreDialogViewShow();
            }
        }));

        //更多 对话框
        mMoreLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMoreShare.setTag(11);//标记当前类型
                hasTopBook(11);
                bottomMoreDialogView.show();
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, gd_night_mode_view);
            }
        }));

        selectAllLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllBookShelf();
            }
        }));

        deteleLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "删除",
                        400, 3, "", "", 0, 0, 0);
                if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                    handleBookShelf_deteleLy();
                } else {
                    ToastUtils.showShort(R.string.text11035);
                }
            }
        }));

        //编辑 对话框
        mDiaDelLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "删除",
                        400, 3, "", "", 0, 0, 0);
                if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                    showOrHideEditView(true);
                    dialogbottomBar.setVisibility(View.VISIBLE);
                    NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                    IsDelDialog(1);
                } else {
                    ToastUtils.showShort(R.string.text11035);
                }
            }
        }));

        addLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "添加到",
                        400, 8, "", "", 0, 0, 0);
                // An empty user name means nobody is logged in. Adding requires a login, so the
                // login screen opens instead.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    startLoginActivity();
                    return;
                }
                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    // A single selected book whose storage type is not 1 blocks the whole add,
                    // even when the rest are cloud books.
                    int abj = 0;
                    for (BookMarkModel item : setBookBeanList) {
                        if (1 != item.getStorageType()) {
                            abj = 1;
                        }
                    }
                    if (abj == 1) {
                        ToastUtils.showShort("本地TXT文件不支持添加操作");
                        return;
                    }
                    handleBookShelf_addLy(setBookBeanList);
                } else {
                    ToastUtils.showShort("请选择要添加的小说");
                }
            }
        }));

        mDiaAddLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "添加到",
                        400, 8, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    startLoginActivity();
                    return;
                }
                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    int abj = 0;
                    for (BookMarkModel item : setBookBeanList) {
                        if (1 != item.getStorageType()) {
                            abj = 1;
                        }
                    }
                    if (abj == 1) {
                        ToastUtils.showShort("本地TXT文件不支持添加操作");
                        return;
                    }
                    //关闭编辑状态
                    bShelfGridItemAdapter.setEditMode(0);//静置
                    startBookAddActivityAction(setBookBeanList);//跳转
                    selectNumTv.setVisibility(View.INVISIBLE);
                    buttomDialogView.cancel();
                } else {
                    ToastUtils.showShort("请选择要添加的小说");
                }
            }
        }));

        //充值中心
        topbarLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "跑马灯", "充值",
                        500, 1, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
                }
            }
        }));
        //input 键盘状态下
        editTitle.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) v;
                if (!editText.isCursorVisible()) {
                    etNameGetFocus(editText);
                }
            }
        }));
        // 文件夹标题设置长度限制
        editTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        bShelfGridItemAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener<BookMarkModel>() {
            @Override
            public void onItemClick(int position, BookMarkModel data, View view) {
                if (data != null) {
                    bookMarkClickListener(data, 1, view);
                }
            }
        });

        // Keeps setBookBeanList in step with the checked flags in curData. The contains check
        // stops a book from being added twice when the callback repeats. selNum counts the checked
        // items of this callback only.
        bShelfGridItemAdapter.setOnItemSelectListener(new AbsRecycleAdapter.OnItemSelectListener<BookMarkModel>() {
            @Override
            public void onItemSelect(List<BookMarkModel> allData, List<BookMarkModel> curData, int curPos, int c) {
                if (curData != null) {
                    int selNum = 0;
                    for (BookMarkModel item : curData) {
                        if (item != null) {
                            if (item.isChecked() == true) {//item选中后
                                selNum += 1;
                                //将item添加到list数据
                                if (!setBookBeanList.contains(item)) {
                                    setBookBeanList.add(item);
                                }
                            } else {//item取消选中后
                                removeBookBean(item);
                            }
                        }
                    }
                    //判断全部选中
                    if (bShelfGridItemAdapter.isItemAllChecked()) {//全选状态
                        isSelItemAll = true;
                        //显示取消
                        selectTv.setText(getString(R.string.cancelall));
                        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    } else {//未全选状态
                        isSelItemAll = false;
                        selectTv.setText(getString(R.string.selectall));
                        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    }
                    //创建EventBus的实例
                    if (updateEditMode == null) {
                        updateEditMode = new UpdateEditMode();
                    }

                    //每次选择一个item时 ,将该item所在的group也添加到栈中
                    if (mGroupBean != null) {
                        mGroupBean.setChecked(true);
                        //更新内存全局group数据
                        setOutsideDatas(mGroupBean);
                        //加入到group栈中
                        insertGropBeans(mGroupBean);
                    }

                    int selectSize = bShelfsubAdapter.allSelectCount();
                    int allSize = bShelfsubAdapter.allCount();
                    // The whole shelf counts as all selected only when something is selected, the
                    // shelf is not empty and the two counts match. 5 of 5 gives type 1; 3 of 5 or
                    // 0 of 0 gives type 0.
                    if (selectSize > 0 && allSize > 0 && selectSize == allSize) { // 有选中 && 有数据  && 有选中的小说数量=所有小说数量
                        isSelectAll = true;
                        updateEditMode.setType(1);
                    } else { // 只要有一本没有选中

                        isSelectAll = false;
                        updateEditMode.setType(0);
                    }

                    //发布
                    EventBus.getDefault().post(updateEditMode);

                    bottomBarShow();

                    // When no item in this callback is checked, every option in the dialog bar is
                    // disabled.
                    if (selNum == 0) {
                        diaOptionIconBg(false, false, false, false, false);
                    }

                    MainActivity.isClose = false;
                    MainActivity_fold_phone.isClose = false;
                    bottomBar.setVisibility(View.VISIBLE);

                    floatMeuns(false);//浮动菜单关闭

                    //设置全选按钮背景
                    setSelectAllText(isSelectAll);

                    selectNumTv.setVisibility(View.VISIBLE);
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));

                    dialogbottomBar.setVisibility(View.VISIBLE);
                    NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                    bShelfsubAdapter.notifyDataSetChanged();

                }
            }
        });

        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获取了焦点
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "修改文件夹名称",
                            400, 15, "", "", 0, 0, 0);
                    etNameGetFocus(editTitle);
                } else {//失去了焦点
                    etNameLostFocus(editTitle);
                }
            }
        });

        // Shows the stored folder name when the group is already known at the time the listeners
        // are wired.
        if (mGroupBean != null && !StringUtils.isTrimEmpty(mGroupBean.getClassName())) {
            editTitle.setText(mGroupBean.getClassName());
            etNameLostFocus(editTitle);
        }

        editTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME DONE action and a hardware Enter key commit the name. The event is
                // null for pure IME actions, hence the null check. True is returned in every
                // committing path, so the key is always consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//键盘样式为DONE或者为回车发射键
                    try {
                        String title = editTitle.getText().toString().trim();
                        // With no group or a blank title nothing is stored, but focus is still
                        // given up below. Exceptions during the save are swallowed and the key is
                        // still consumed.
                        if (mGroupBean != null && !StringUtils.isTrimEmpty(title)) {
                            // A duplicate name returns before etNameLostFocus, which keeps the
                            // field in edit state so it can be corrected.
                            if (bShelfsubAdapter.checkIsExitName(title)) {
                                ToastUtils.showShort(getString(R.string.text10789));
                                return true;
                            } else {
                                editTitle.setText(title);
                                LitepaldbUtils.getInstance().setClassifyInfo(mGroupBean.getBookMarkModels(), mGroupBean.getGroupId(), title, mGroupBean.getNewModeType(), true, false,TimeUtils.getNowString());
                                refreshBookshelf();
                            }
                        }
                        etNameLostFocus(editTitle);
                    } catch (Exception e) {

                    }
                    return true;
                }
                return false;
            }
        });

        //文件夹Touch点击事件
        folderitems.setOnTouchListener(new View.OnTouchListener() {
            // Commits a pending folder-name edit when the user touches the folder grid. Only an
            // ACTION_DOWN while something in the dialog holds focus does anything. The method
            // returns false in that path, so the grid still receives the touch.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) AppUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (buttomDialogView.getCurrentFocus() != null && buttomDialogView.getCurrentFocus().getWindowToken() != null) {
                        buttomDialogView.getCurrentFocus().clearFocus();
                        String title = editTitle.getText().toString().trim();
                        if (mGroupBean != null) {
                            // An empty name is not saved. The field falls back to the group's
                            // stored name, if it has one.
                            if (StringUtils.isTrimEmpty(title)) {//输入为空
                                if (!StringUtils.isTrimEmpty(mGroupBean.getClassName())) {//获取文件夹原来的名称
                                    editTitle.setText(mGroupBean.getClassName());
                                    etNameLostFocus(editTitle);
                                }
                            } else {//用输入的名称覆盖文件夹原来的名称
                                // A name already used by another folder consumes the touch and
                                // leaves here. This skips the selection reset and the keyboard
                                // hide below.
                                if (bShelfsubAdapter.checkIsExitName(title)) {
                                    return true;
                                } else {
                                    editTitle.setText(title);
                                    LitepaldbUtils.getInstance().setClassifyInfo(mGroupBean.getBookMarkModels(), mGroupBean.getGroupId(), title, mGroupBean.getNewModeType(), true, false,TimeUtils.getNowString());
                                    bShelfsubAdapter.notifyDataSetChanged();
                                    etNameLostFocus(editTitle);
                                }
                            }
                            // Reached both for an empty and for an accepted name. So the shelf
                            // reloads and every selection is dropped even when no rename happened.
                            refreshBookshelf();
                            //清理所有被选中的Group文件夹数据
                            if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
                                selectGroupBeans.clear();
                            }
                            if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                                setBookBeanList.clear();
                            }
                            index = 0;
                            isSelItemAll = false;
                            selectTv.setText(getString(R.string.selectall));

                            selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));

                            if (updateEditMode == null) {
                                updateEditMode = new UpdateEditMode();
                            }
                            // The selection was just cleared, so type 0 is posted and listeners
                            // see a not-all-selected state.
                            clearSelectDatasEditFolderName();

                            updateEditMode.setType(0);
                            isSelectAll = false;
                            //发布
                            EventBus.getDefault().post(updateEditMode);
                        }
                        setSelectAllText(isSelectAll);
                        imm.hideSoftInputFromWindow(buttomDialogView.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        //编辑文件夹
        buttomDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                etNameLostFocus(editTitle);
            }
        });

        moveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNameLostFocus(editTitle);
                if (buttomDialogView != null && buttomDialogView.isShowing()) {
                    buttomDialogView.dismiss();
                }
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttomDialogView != null && buttomDialogView.isShowing()) {
                    buttomDialogView.dismiss();
                }
                etNameLostFocus(editTitle);
            }
        });
        //事件的触发与取消 全选
        selectTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // 没有全选
                if (!isSelItemAll) {
                    if (bShelfGridItemAdapter == null) {
                        return;
                    }
                    //设置编辑模式
                    bShelfGridItemAdapter.setEditMode(1);
                    //全选
                    bShelfGridItemAdapter.selectAll();
                    //得到所有的数据
                    List<BookMarkModel> pageList = bShelfGridItemAdapter.getData();
                    selectTv.setText(getString(R.string.cancelall));
                    insertBookBeanList(pageList);
                    if (mGroupBean != null) {
                        mGroupBean.setChecked(true);
                        insertGropBeans(mGroupBean);
                        setOutsideDatas(mGroupBean);
                    }
                    // Exactly one selected book enables all five options. Two or more enable only
                    // the middle three; the details action only accepts a single book.
                    if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                        if (setBookBeanList.size() == 1) {

                            optionIconBg(true, true, true, true, true);

                            diaOptionIconBg(true, true, true, true, true);
                        } else {
                            optionIconBg(false, true, true, true, false);

                            diaOptionIconBg(false, true, true, true, false);
                        }

                    }
                    //设置全选标志为true
                    isSelItemAll = true;

                    // index holds the number of items selected in the grid: the full item count
                    // after select-all, and 0 after cancel.
                    index = bShelfGridItemAdapter.getItemCount();
                    if (selectCountTv != null) {
                        bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    }
                } else {
                    if (bShelfGridItemAdapter == null) {
                        return;
                    }
                    bShelfGridItemAdapter.cancelAll();
                    //移除编辑栈中的Group
                    if (mGroupBean != null) {
                        removeGropBeans(mGroupBean);
                    }
                    // Only the grid's items leave setBookBeanList, so books selected elsewhere
                    // stay selected. The main bar icons below reflect what remains.
                    List<BookMarkModel> pageList = bShelfGridItemAdapter.getData();
                    if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                        removeBookBeanList(pageList);
                    }
                    if (isSelItemAll) {//全选变成未全选
                        index = 0;
                        selectTv.setText(getString(R.string.selectall));
                        if (setBookBeanList != null && setBookBeanList.size() == 1) {
                            optionIconBg(true, true, true, true, true);
                        } else if (setBookBeanList != null && setBookBeanList.size() == 0) {
                            optionIconBg(false, false, false, false, false);
                        } else {
                            optionIconBg(false, true, true, true, false);
                        }
                        // The dialog bar is always disabled after cancelling, since nothing in the
                        // grid is selected any more.
                        diaOptionIconBg(false, false, false, false, false);
                        isSelItemAll = false;

                        if (selectCountTv != null) {
                            bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                        }
                    }
                }

                //创建EventBus的实例
                if (updateEditMode == null) {
                    updateEditMode = new UpdateEditMode();
                }
                int selectSize = bShelfsubAdapter.allSelectCount();
                int allSize = bShelfsubAdapter.allCount();
                if (selectSize > 0 && allSize > 0 && selectSize == allSize) { // 有选中 && 有数据  && 有选中的小说数量=所有小说数量
                    isSelectAll = true;
                    updateEditMode.setType(1);
                } else { // 只要有一本没有选中

                    isSelectAll = false;
                    updateEditMode.setType(0);
                }
                //发布
                EventBus.getDefault().post(updateEditMode);
                bShelfsubAdapter.notifyDataSetChanged();
                floatMeuns(false);
                setSelectAllText(isSelectAll);

                dialogbottomBar.setVisibility(View.VISIBLE);
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);

                selectNumTv.setVisibility(View.VISIBLE);
                selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
            }
        });

        // Handles a folder choice from the folder list. Type 1 moves the current selection into
        // sGpBean, type 3 calls existFolder, and type 2 does nothing. Whatever the type, the
        // selection is cleared, the shelf is reloaded and the folder dialog is dismissed
        // afterwards.
        bookFolderListAdapter.setAddmergeLinstener(new BookFolderListAdapter.AddmergeLinstener() {
            @Override
            public void addmerge(GroupBean sGpBean, int type) {
                if (sGpBean != null) {
                    mSelectGpBean = sGpBean;
                    List<BookMarkModel> selectBookBeanList;
                    switch (type) {
                        case 1:
                            if (mSelectGpBean != null) {
                                selectBookBeanList = mSelectGpBean.getBookMarkModels();
                                if (selectBookBeanList != null) {
                                    getViewTypes();
                                    List<String> deleteIds = new ArrayList<>();
                                    // Every selected group is first emptied of its checked books,
                                    // so the books leave their old folders before addToMarks
                                    // places them in the target. A group with an empty group id is
                                    // skipped entirely.
                                    for (GroupBean gpBean : selectGroupBeans) {
                                        if (gpBean != null) {
                                            List<BookMarkModel> bookMarkModels = gpBean.getBookMarkModels();
                                            if (!"".equals(gpBean.getGroupId())) {
                                                List<BookMarkModel> deleteBookMarkModels = new ArrayList<>();
                                                deleteBookMarkModels.clear();
                                                if (bookMarkModels != null && !bookMarkModels.isEmpty()) {
                                                    for (BookMarkModel baseModel : bookMarkModels) {
                                                        if (baseModel.isChecked()) {
                                                            deleteBookMarkModels.add(baseModel);
                                                            //判断该数据是否包含置顶head元素或置顶元素Item, 如果是，则需要从数据库中移除它
                                                            if (baseModel.getIsTop() > 0) {
                                                                baseModel.setIsTop(0);
                                                                deleteIds.add(baseModel.getBookId());
                                                            }
                                                        }
                                                    }
                                                    if (deleteBookMarkModels.size() != 0) {
                                                        // When every book of the group is checked, the whole
                                                        // group row is deleted instead of trimmed. For
                                                        // example, 3 checked out of 3 deletes the group,
                                                        // while 2 out of 3 only removes those 2 through
                                                        // ShelfFolderUtil.
                                                        if (deleteBookMarkModels.size() == bookMarkModels.size()) {//全部删除
                                                            //判断该数据是否包含置顶head元素或置顶元素Item, 如果是，则需要从数据库中移除它
                                                            if (gpBean.getIsTop() > 0) {
                                                                gpBean.setIsTop(0);
                                                                deleteIds.add(gpBean.getGroupId());
                                                            }
                                                            LitepaldbUtils.getInstance().delGroupData(gpBean.getGroupId());//直接删除数据库group
                                                            //修改未删除的为正常数据
                                                            LitepaldbUtils.getInstance().updateBookMarks(deleteBookMarkModels, 0, false, false);//GroupId也断掉
                                                        } else {//只删除部分
                                                            ShelfFolderUtil.getInstance().deleteData_new(deleteBookMarkModels, gpBean.getGroupId());
                                                            LitepaldbUtils.getInstance().updateBookMarks(deleteBookMarkModels, 0, false, false);//GroupId也断掉
                                                        }
                                                    }
                                                }

                                            }
                                        } else {
                                            //判断该数据是否包含置顶head元素或置顶元素Item, 如果是，则需要从数据库中移除它
                                            if (gpBean.getIsTop() > 0) {
                                                gpBean.setIsTop(0);
                                                deleteIds.add(gpBean.getGroupId());
                                            }
                                            LitepaldbUtils.getInstance().delGroupData(gpBean.getGroupId());//直接删除数据库group
                                            //修改未删除的为正常数据
                                            LitepaldbUtils.getInstance().updateBookMarks(gpBean.getBookMarkModels(), 0, false, false);//GroupId也断掉
                                        }
                                    }
                                    // Runs once for all collected ids. The list is empty when
                                    // nothing selected was pinned.
                                    LitepaldbUtils.getInstance().deleteTop(deleteIds); //从数据库中移除置顶记录

                                    //将子目录数据存放进入指定的group中
                                    addToMarks(selectBookBeanList, mSelectGpBean, 0, false);

                                }
                            }
                            break;
                        case 2:
                            break;
                        case 3:
                            existFolder();
                            break;
                    }
                    clearSelectDatas();//清空设置表
                    refreshBookshelf();

                    // Dismisses only while the dialog is still showing.
                    if (buttomDialogView != null && buttomDialogView.isShowing())
                        buttomDialogView.dismiss();

                }

            }
        });

        // When the folder dialog closes, the whole-shelf select-all state is recomputed the same
        // way as after a selection, then posted.
        buttomDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //创建EventBus的实例
                if (updateEditMode == null) {
                    updateEditMode = new UpdateEditMode();
                }
                int selectSize = bShelfsubAdapter.allSelectCount();
                int allSize = bShelfsubAdapter.allCount();
                if (selectSize > 0 && allSize > 0 && selectSize == allSize) { // 有选中 && 有数据  && 有选中的小说数量=所有小说数量
                    isSelectAll = true;
                    updateEditMode.setType(1);
                } else { // 只要有一本没有选中

                    isSelectAll = false;
                    updateEditMode.setType(0);
                }
                setSelectAllText(isSelectAll);
                //发布
                EventBus.getDefault().post(updateEditMode);
                bShelfsubAdapter.notifyDataSetChanged();
            }
        });
    }


}
