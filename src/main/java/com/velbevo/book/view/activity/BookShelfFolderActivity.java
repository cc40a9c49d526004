/*
 * Shows the books of one bookshelf folder and handles opening them, an edit mode with
 * multi-selection, and batch actions on the selection. The folder and the list of all folders
 * arrive through the static groupBean and mGroupBeanList fields, which
 * startBookShelfFolderActivity sets before launching, so initView and most handlers read shared
 * static state rather than intent extras. A tap opens a book through one of three paths: cached
 * chapter data or the presenter for online text books, the presenter for listen books, or the
 * reader directly for local files. Presenter callbacks such as bookChapters, setLinstenNover,
 * getBookContentSuccess and setBuyNode finish those flows. Delete, move, pin, sort and add actions
 * update the database helpers and then call refreshBookshelf, whose isAddDel code decides whether
 * edit mode ends.
 */
package com.velbevo.book.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.BookAnimHelper;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SPSaveUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.BookShelfFolderPresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.BshelfDataTools;
import com.velbevo.book.util.ListSortUtil;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.ShelfFolderUtil;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.bookshelftab.BookShelfFolderActivity_Adapter;
import com.velbevo.book.view.iview.IBookShelfFolderView;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.dialog.BookShelfDialog;
import com.velbevo.book.widget.dialog.ButtomDialogView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookShelfFolderActivity extends SolvovexBaseActivity<IBookShelfFolderView, BookShelfFolderPresenter> implements IBookShelfFolderView {

    /**
     * Backing list handed to the adapter. It is final and refreshed with clear and addAll so the
     * adapter keeps pointing at the same list object; reassigning it would leave the adapter
     * showing stale data.
     */
    private final List<BookMarkModel> mBookMarkModelList = new ArrayList<>();
    /**
     * Static so startBookShelfFolderActivity can hand the folder over before the activity exists.
     * initView, the open flows, refreshBookshelf and every batch action read it, and onDestroy
     * clears it only when it still belongs to this instance.
     */
    public static GroupBean groupBean;
    /**
     * All folders as known when the activity was started, and again after each refreshBookshelf
     * reload. handleBookShelf_moveLy needs it to build the move-to list and shows an error toast
     * when it is null or empty.
     */
    public static List<GroupBean> mGroupBeanList;
    private BookShelfFolderActivity_Adapter bookApdater;
    private LinearLayoutManager bookshelfGridLayoutManager;
    /**
     * Holds BSHELF_MODE_EDIT (1) while items can be selected, or BSHELF_NONElONGCHECK (0)
     * otherwise. Every change is mirrored to the adapter with setEditMode so item views draw their
     * checkboxes to match.
     */
    private int mEditMode = BSHELF_NONElONGCHECK;
    /**
     * Filter code from the intent extra, defaulting to 1. The value 1 shows the whole folder and
     * allows edit mode. Values 2 to 12 hide the header menu, block long presses and make
     * refreshBookshelf pass the list through filterBookLogic.
     */
    private int bookShelfFilter = 1;
    private volatile boolean bookIsOpening = false;
    /**
     * The selected items, rebuilt from each item's checked flag after every toggle rather than
     * edited piecemeal. initView creates it after the groupBean null check. Delete, move, add,
     * pin, share and detail all act on it.
     */
    private List<BookMarkModel> mCheckBookMarkModelList;
    /**
     * Bookmark of the book being opened. The text-book flow sets it in onSubscribe before any
     * result arrives, and setLinstenNover reloads it from the database. bookChapters,
     * getBookContentSuccess and the listen purchase prompt read it afterwards.
     */
    private BookMarkModel mBookMarkModel;
    private NovelInfoBean.VolsBean.ChaptersBean chaptersBean = null;
    private BookChapterDto bookChapterDto = null;
    private int chapterId = 0;
    private Dialog bookDialog;
    /**
     * Chapter bean chosen in bookChapters. getBookContentSuccess later clears its volume list and
     * hands it to the reader as the book.
     */
    private BookChapterBean bookInfoDto;
    private int deletePage;
    private List<BookMarkModel> deleteList;
    /**
     * Created lazily on the first successful text-book open and reused afterwards; its delayed
     * message dismisses the loading dialog.
     */
    LoadMoreHandler loadMoreHandler = null;
    /**
     * False until the first onResume. That first call follows initView, which has just loaded the
     * list, so it is skipped. Later resumes refresh the list.
     */
    boolean isAction = false;
    /**
     * Number of server delete requests still pending. funcRequDatas sets it to 0, 1 or 2, and
     * setMsgStatus counts it down, acting only when it reaches zero.
     */
    int deleteCount = 0;
    private RecyclerView.OnScrollListener  onScrollListener;
    private List<BookMarkModel> filterBookMarkList;
    private ListenBookEvent listenBookEvent ;
    private TabHostDoubleClickEvent  tabHostDoubleClickEvent;
    /**
     * Captures the static groupBean when this instance is constructed. onDestroy clears the
     * statics only while they still hold this object, so a newer folder screen that has replaced
     * them keeps its data.
     */
    private final GroupBean ownGroupBean = groupBean;

    @BindView(R.id.header_left_iv)
    ImageView headerLeftIv;
    @BindView(R.id.header_left_tv)
    TextView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_title_tv_sub)
    TextView headerTitleTvSub;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;

    @BindView(R.id.nightLinearLayout)
    LinearLayout nightLinearLayout;

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.Up_Ly)
    LinearLayout UpLy;
    @BindView(R.id.Add_Ly)
    LinearLayout AddLy;
    @BindView(R.id.More_Ly)
    LinearLayout MoreLy;
    private LinearLayout nightLinearOrder;

    private LinearLayout layoutMoreBookDetail, layoutMoreSetUp, layoutMoreSetDown, layoutMoreShare;
    private LinearLayout layoutMoreShelfOrder, layoutMoreShelfReadOrder, layoutMoreShelfNameOrder, layoutMoreShelfInsertOrder, layoutMoreUpdateTimeOrder, layoutMoreBookOrder;
    private View bottomMore;
    private View bottomMoreOrder;
    private View bottomMoreCheck;
    private ButtomDialogView bottomMoreDialogView;
    private ButtomDialogView bottomMoreOrderDialogView;
    private ButtomDialogView bottomMoreCheckDialogView;
    private TextView tvInsertOrder, tvNameOrder, tvReadOrder, tvShelfOrder;
    private ImageView ivInsertOrder, ivNameOrder, ivReadOrder, ivShelfOrder, ivMoreUpdateTimeOrder,ivMoreUp;
    private TextView tvMoreBookOrderName, tvMoreShare, tvMoreUp, tvMoreNoUp, tvMorebookDetail, tvMoreBookorder, tvMoreUpdateTimeOrder;
    private TextView tvMoreCheckOk, tvMoreCheckCancel;
    private ImageView ivMorebookDetail,ivMoreShare, imgMoreBookorder;

    private TextView nightTvLineOrder1, nightTvLineOrder2, nightTvLineOrder3, nightTvLineOrder4;
    private TextView tv_up;
    private ShapeLinearLayout night_mode_view;
    private RelativeLayout gd_night_mode_view;

    @BindView(R.id.up_tv)
    TextView upTv;

    @BindView(R.id.setDown_Ly)
    LinearLayout setDownLy;

    @BindView(R.id.setDown_tv)
    TextView setDownTv;


    @BindView(R.id.Detele_Ly)
    LinearLayout DeteleLy;
    @BindView(R.id.Move_Ly)
    LinearLayout MoveLy;

    private static final int BSHELF_MODE_EDIT = 1;//编辑模式
    public static final int BSHELF_NONElONGCHECK = 0;//长点击取消
    /**
     * Item spacing in pixels, read from the 10dp dimension in initView and shared by the item
     * decoration and the adapter.
     */
    private int leftRight;
    private int topBottom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop; // 返回顶部

    @BindView(R.id.detele_tv)
    TextView deteleTv;
    @BindView(R.id.move_tv)
    TextView moveTv;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.Detail_Ly)
    LinearLayout DetailLy;
    @BindView(R.id.detail_tv)
    TextView detailTv;

    private List<String> permissionList;


    /**
     * Stores the folder and folder list in the statics before starting, because the new instance
     * reads them in initView. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. Any
     * exception is only logged, so a failed launch leaves the statics set.
     */
    public static void startBookShelfFolderActivity(Context context, GroupBean groupBeanL, List<GroupBean> mGroupBeanListT, int filter) {
        try {
            mGroupBeanList = mGroupBeanListT;
            groupBean=groupBeanL;
            Intent intent = new Intent(context, BookShelfFolderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookShelfFilter", filter);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("BookShelfFolderActivity异常 ："+e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reference comparison with ownGroupBean: if another folder screen has since replaced the
        // static, its data is left alone.
        if (groupBean == ownGroupBean) {
            mGroupBeanList = null;
            groupBean = null;
        }
        // The dialog helpers are singletons, so their adapter and listener references are released
        // here to keep them from holding this activity after it is gone.
        BookShelfDialog.getInstance().releaseAdapter();
        BookShelfDialog.getInstance().dismiss_move_to();

        NotificationPermissionDialog.getSingleton().releaseListener();
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // Missing extras fall back to 1, the unfiltered view.
        bookShelfFilter = bundle.getInt("bookShelfFilter", 1);
    }

    @Override
    public BookShelfFolderPresenter initPresenter() {
        return new BookShelfFolderPresenter();
    }

    @Override
    public void initView() {
        visible(headerLeftIv);
        // The header menu (edit, rename, delete folder) is offered only in the unfiltered view.
        if(bookShelfFilter != 1 ){
            gone(headerRightImg);
        }else{
            visible(headerRightImg);
        }
        // Writes false under the "bookshelf" preference key each time the view is built.
        SPUtils.getInstance().put("bookshelf", false);
        gone(headerLeftTv, headerRightTv);
        headerLeftTv.setText(R.string.text20084);
        headerRightTv.setText(R.string.finished);
        // Select-all toggle. The current label text decides the branch: while it shows the
        // select-all string every item is checked and added to the selection; otherwise every flag
        // is cleared. The same button flips between the two labels.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getString(R.string.text20084).equals(headerLeftTv.getText().toString())) {
                    mCheckBookMarkModelList.clear();
                    headerLeftTv.setText(R.string.cancelall);
                    for (BookMarkModel bookMarkModel : mBookMarkModelList) {
                        bookMarkModel.setChecked(true);
                        mCheckBookMarkModelList.add(bookMarkModel);
                    }
                    headerTitleTvSub.setVisibility(View.VISIBLE);
                    headerTitleTvSub.setText(String.format(getString(R.string.selectednum), mBookMarkModelList.size()));
                } else {
                    mCheckBookMarkModelList.clear();
                    headerLeftTv.setText(R.string.text20084);
                    for (BookMarkModel bookMarkModel : mBookMarkModelList) {
                        bookMarkModel.setChecked(false);
                    }
                    headerTitleTvSub.setVisibility(View.VISIBLE);
                    headerTitleTvSub.setText(String.format(getString(R.string.selectednum), 0));
                }
                // Recounts checked items to choose button states. Exactly one enables every
                // action. Two or more disable share and detail, which need a single book. Zero
                // disables all. For example, selecting all of a three-book folder calls
                // diaOptionIconBg(false, true, true, true, false).
                int size = 0;
                for(BookMarkModel bookMarkModel:mBookMarkModelList){
                    if(bookMarkModel.isChecked()){
                        size ++;
                    }
                }
                if (size > 0) {
                    if(size == 1){
                        diaOptionIconBg(true, true,true, true, true);
                    }else{
                        diaOptionIconBg(false, true,true, true, false);
                    }
                } else {
                    diaOptionIconBg(false, false,false, false, false);
                }
                if (bookApdater != null) {
                    bookApdater.notifyDataSetChanged();
                }
            }
        }));
        // Done button: leaves edit mode, unchecks everything and restores the normal header. It
        // repeats the steps in onKeyDown and updateEditStatus.
        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditMode == BSHELF_MODE_EDIT) {
                    mEditMode = BSHELF_NONElONGCHECK;
                    if (bookApdater != null)
                        bookApdater.setEditMode(mEditMode);
                    for (BookMarkModel bookMarkModel : mBookMarkModelList) {
                        bookMarkModel.setChecked(false);
                    }
                    if (bookApdater != null) {
                        bookApdater.notifyDataSetChanged();
                    }
                    visible(headerLeftIv,headerRightImg);
                    gone(headerLeftTv,headerRightTv);
                    gone(bottomBar);
                    headerTitleTvSub.setVisibility(View.GONE);
                    headerTitleTvSub.setText("");
                }
            }
        }));
        headerLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a folder, setup ends here, so no adapter, menu listener or bottom dialogs exist.
        // Later code guards bookApdater against null for this case.
        if(groupBean == null ){
            return;
        }
        if (!TextUtils.isEmpty(groupBean.getClassName())) {
            headerTitleTv.setText(groupBean.getClassName());
        }
        headerRightImg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow_BookShelf_Folder(v);
            }
        }));



// Created only once, so a repeated initView keeps the same selection object.
if(mCheckBookMarkModelList == null){
    mCheckBookMarkModelList = new ArrayList<>();
}
// Copies the folder's items into the displayed list. Later refreshes replace them from the
// database.
if(groupBean.getBookMarkModels() != null){
    mBookMarkModelList.addAll(groupBean.getBookMarkModels());
}


// Column count stored under "grid_span_count", defaulting to 3. It is passed to both the layout
// manager and the adapter.
int span = SPUtils.getInstance().getInt("grid_span_count", 3);
leftRight = getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
topBottom = getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
recyclerView.setHasFixedSize(true);
// Keeps up to 100 offscreen item views bound, so scrolling back does not rebind them.
recyclerView.setItemViewCacheSize(100);
        // Adds the spacing decoration only when none exists, so rebuilding the view does not stack
        // spacing.
        if(recyclerView.getItemDecorationCount() == 0){
            // Each item gets leftRight on both sides and topBottom below, with no top offset. With
            // a 10dp dimension, two neighbouring cells are 20dp apart.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    super.getItemOffsets(outRect, itemPosition, parent);
                    outRect.left = leftRight;
                    outRect.right = leftRight;
                    outRect.bottom = topBottom;
                }
            });
        }

// The preference picks grid or list layout, defaulting to grid. Both managers fit the
// LinearLayoutManager field because GridLayoutManager extends it, so findFirstVisibleItemPosition
// works for either.
boolean gridUi = SPUtils.getInstance().getBoolean("book_shelf_grid_ui_20231109", true);
        int layoutId;
        if(gridUi) {
            bookshelfGridLayoutManager = new GridLayoutManager(this, span);
            layoutId = R.layout.item_bookshelfsub;
        }else {
            bookshelfGridLayoutManager = new LinearLayoutManager(this);
            layoutId = R.layout.item_bookshelfsub_horizontal;
        }
bookshelfGridLayoutManager.setSmoothScrollbarEnabled(true);
recyclerView.setLayoutManager(bookshelfGridLayoutManager);
// Turning off change animations stops notifyItemChanged from cross-fading a cell each time its
// checkbox toggles.
if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
}
bookApdater = new BookShelfFolderActivity_Adapter(layoutId,mBookMarkModelList, mContext, span, leftRight, topBottom, nightMode,gridUi);
bookApdater.setEditMode(mEditMode);
recyclerView.setAdapter(bookApdater);
// In edit mode a tap toggles the item and rebuilds the selection from all checked flags. Otherwise
// it may record the cover position for the opening animation and then opens the book.
bookApdater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears any source view left over from an earlier tap, so a new animation source is set
        // only by this tap.
        BookAnimHelper.getInst().release(view.getContext());
        if (BookShelfFolderActivity.this.mEditMode == BSHELF_MODE_EDIT) {
            BookMarkModel bookmark = (BookMarkModel) adapter.getItem(position);
            bookmark.setChecked(!bookmark.isChecked());
            adapter.notifyItemChanged(position);
            mCheckBookMarkModelList.clear();
            for (BookMarkModel bookMarkModel : mBookMarkModelList) {
                if (bookMarkModel.isChecked()) {
                    mCheckBookMarkModelList.add(bookMarkModel);
                }
            }
            // The label shows "cancel all" only when every item is checked, e.g. 3 of 3, and the
            // select-all text for 2 of 3.
            if (mCheckBookMarkModelList.size() == mBookMarkModelList.size()) {
                headerLeftTv.setText(R.string.cancelall);
            } else {
                headerLeftTv.setText(R.string.text20084);
            }
            headerTitleTvSub.setVisibility(View.VISIBLE);
            headerTitleTvSub.setText("已选" + mCheckBookMarkModelList.size() + "本");
            if (mCheckBookMarkModelList.size() > 0) {
                if(mCheckBookMarkModelList.size() == 1){
                    diaOptionIconBg(true, true, true,true, true);
                }else{
                    diaOptionIconBg(false, true, true,true, false);
                }
            } else {

                diaOptionIconBg(false, false,false, false, false);
            }
        } else {
            // Normal mode. The cover animation setting defaults to on for Android 10 (API 29) and
            // newer, and off below.
            BookMarkModel bookmark = (BookMarkModel) adapter.getItem(position);

            boolean isSewZeroUp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            boolean isShowAnimation = SPUtils.getInstance().getBoolean(Constants.SP_BOOK_SHELF_ANIMATION, isSewZeroUp);
            if (isShowAnimation) {
                int[] location = new int[2];
                int[] location1 = new int[2];

                View view1 = view.findViewById(R.id.bookshelf_image);
                if(view1 != null) {
                    view1.getLocationInWindow(location);
                    nightLinearLayout.getLocationInWindow(location1);
                    // Offset of the cover inside the activity root. A cover at window (120, 400)
                    // with the root at (0, 80) gives (120, 320). getBookContentSuccess uses the
                    // animated reader start only when this source has been settled.
                    BookAnimHelper.getInst().setSrcView(view1, Pair.create((location)[0] - location1[0], (location)[1] - location1[1]));
                }
            }
            bookMarkClickListener(bookmark);
        }
    }
});

// Long press enters edit mode and checks the pressed item. In filtered views it returns true to
// consume the press without doing anything.
bookApdater.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (bookShelfFilter != 1) {
            return true;
        }

        BookShelfFolderActivity.this.mEditMode = BSHELF_MODE_EDIT;
        if (BookShelfFolderActivity.this.bookApdater != null)
            BookShelfFolderActivity.this.bookApdater.setEditMode(mEditMode);
        // Only the pressed item is set checked here; other items keep whatever flags they had, and
        // the selection is then rebuilt from all flags.
        BookMarkModel bookMarkModel = (BookMarkModel) adapter.getItem(position);
        bookMarkModel.setChecked(true);
        adapter.notifyDataSetChanged();
        gone(headerLeftIv,headerRightImg);
        visible(headerLeftTv,headerRightTv);
        mCheckBookMarkModelList.clear();
        for (BookMarkModel bookMarkModel2 : mBookMarkModelList) {
            if (bookMarkModel2.isChecked()) {
                mCheckBookMarkModelList.add(bookMarkModel2);
            }
        }

        if (mCheckBookMarkModelList.size() == mBookMarkModelList.size()) {
            headerLeftTv.setText(R.string.cancelall);
        } else {
            headerLeftTv.setText(R.string.text20084);
        }
        headerTitleTvSub.setVisibility(View.VISIBLE);
        headerTitleTvSub.setText(String.format(getString(R.string.selectednum), mCheckBookMarkModelList.size()));
        visible(bottomBar);
        // Every option is enabled on entry, whatever the selection count.
        diaOptionIconBg(true, true,true, true, true);
        return true;
    }
});

// Hysteresis on the scroll-to-top button: it hides once the first visible position is 5 or less
// and shows at 10 or more. Between 6 and 9 it keeps its state, so it does not flicker near one
// threshold.
onScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int first = bookshelfGridLayoutManager.findFirstVisibleItemPosition();
        if(first <= 5){
            if(btnScrollToTop != null)
                btnScrollToTop.setVisibility(View.GONE);
        }else if(first >= 10){
            if(btnScrollToTop != null)
                btnScrollToTop.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
};
// Delete opens the confirmation dialog with tag 1, which makes its confirm button run
// DialogDelDatas; with no selection it only shows a toast.
DeteleLy.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "删除", 400, 3, "", "", 0, 0, 0);
        if (mCheckBookMarkModelList != null && mCheckBookMarkModelList.size() > 0) {
            IsDelDialog(1);
        } else {
            ToastUtils.showShort(R.string.text11035);
        }
    }
});

// Move needs at least one selected item; handleBookShelf_moveLy then applies its own checks before
// showing the folder picker.
MoveLy.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "移动至", 400, 6, "", "", 0, 0, 0);
        if (mCheckBookMarkModelList != null && mCheckBookMarkModelList.size() > 0) {
            handleBookShelf_moveLy(mCheckBookMarkModelList);
        } else {
            ToastUtils.showShort("您还没有选中书籍");
        }
    }
});

// Tag 11 is the mode marker read by upLyLogic, moreToBookDetail, moreToShare and moreSetUpClick.
// Each proceeds only when the tag is not 1, and casting it to int requires it to be set before
// those handlers run.
UpLy.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        layoutMoreShare.setTag(11);
        upLyLogic();
    }
});

// Sends the selection to the add-to dialog; local files are rejected inside
// startBookAddActivityAction.
AddLy.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        startBookAddActivityAction(mCheckBookMarkModelList);
    }
});

// Sets the tag before showing the more dialog so its pin, detail and share entries find it.
// hasTopBook then enables pinning only when something is selected.
MoreLy.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        layoutMoreShare.setTag(11);
        hasTopBook(11);
        bottomMoreDialogView.show();
        NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, gd_night_mode_view);
    }
});

// The three bottom-dialog layouts are inflated once, wrapped in dialogs, and have their child
// views bound by the init methods below. diaOptionIconBg and changeTopUI rely on those fields.
bottomMore = View.inflate(AppUtils.getContext(), R.layout.bottomdialog_bookshelf_more, null);
bottomMoreOrder = View.inflate(AppUtils.getContext(), R.layout.bottomdialog_bookshelf_more_order, null);
bottomMoreCheck = View.inflate(AppUtils.getContext(), R.layout.dialog_bookshelf_more_check, null);

bottomMoreDialogView = new ButtomDialogView(this, bottomMore);
bottomMoreOrderDialogView = new ButtomDialogView(this, bottomMoreOrder);
bottomMoreCheckDialogView = new ButtomDialogView(this, bottomMoreCheck);

// Order matters: initBottomMoreOrderView calls checkFalse, which writes into tvMoreBookOrderName.
// That field is found in initBottomMoreView, which therefore has to run first.
initBottomMoreView(bottomMore);
initBottomMoreOrderView(bottomMoreOrder);
initBottomMoreCheckView(bottomMoreCheck);
nightModeChange();
    }

    /**
     * Builds and shows the delete confirmation. The confirm button deletes only when tag is not 0,
     * and the recommendation checkbox is applied on confirm as well.
     */
    public void IsDelDialog(int tag) {
        View view = View.inflate(AppUtils.getContext(), R.layout.book_shelf_dialog, null);
        LinearLayout linear = view.findViewById(R.id.dialog_linear);
        RelativeLayout night_view = view.findViewById(R.id.night_view);
        // The night setting is read fresh here rather than taken from the inherited field, so the
        // dialog always matches the current reader setting.
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shaper_round_ffffff_10, R.drawable.shape_1c1c1c_10, linear);
        if (nightMode) {
            ViewUtils.visible(night_view);
        } else {
            ViewUtils.gone(night_view);
        }
        // Looked up in the activity layout, not the dialog view. When found, it dismisses the
        // dialog on click.
        View night_mode_view = findViewById(R.id.night_mode_view);
        if (night_mode_view != null) {
            night_mode_view.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookDialog != null) {
                        bookDialog.dismiss();
                    }
                }
            }));
        }

        TextView deltxt_msg = (TextView) view.findViewById(R.id.deltxt_msg);
        deltxt_msg.setText(getString(R.string.text563));
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, deltxt_msg);
        view.findViewById(R.id.title_bg).setVisibility(View.VISIBLE);
        // When chboxResult is checked at confirm time, DialogDelDatas also asks the server to
        // remove the books; open_recommend controls the shelf recommendation preference.
        final CheckBox chboxResult = (CheckBox) view.findViewById(R.id.chbox_result);
        final CheckBox open_recommend = (CheckBox) view.findViewById(R.id.chbox_open_recommend);
        TextView btnCancle = (TextView) view.findViewById(R.id.btn_cancle);
        TextView btnYes = (TextView) view.findViewById(R.id.btn_yes);
        open_recommend.setText(getString(R.string.text10095));
        // The checkbox shows the inverse of "recommendedBooks": checked means recommendations are
        // off. The listener below writes the inverse back.
        if(!SPUtils.getInstance().getBoolean("recommendedBooks",true)){
            open_recommend.setChecked(true);
        }else{
            open_recommend.setChecked(false);
        }
        open_recommend.setVisibility(View.VISIBLE);
        chboxResult.setText(getString(R.string.text10130));
        chboxResult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "删除收藏", 400, 4, "", "", 0, 0, 0);
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bookDialog && bookDialog.isShowing()) {
                    bookDialog.dismiss();
                }
                chboxResult.setChecked(false);

            }
        });
        // Toggling writes the preference at once, before confirm. Cancelling the dialog does not
        // revert it.
        open_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "关闭书架推荐", 400, 5, "", "", 0, 0, 0);
               SPUtils.getInstance().put("recommendedBooks",!isChecked);
            }
        });
        chboxResult.setChecked(false);
        // Dismisses before deleting so the dialog is gone while the background delete runs. Any
        // exception is printed and swallowed.
        btnYes.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (null != bookDialog && bookDialog.isShowing()) {
                        bookDialog.dismiss();
                    }
                    // Tag 0 would make the dialog only apply the recommendation choice.
                    if(tag != 0){
                        DialogDelDatas(chboxResult);//确认删除按钮
                    }
                    // When recommendations were switched off, the folder grouping data is also
                    // updated through LitepaldbUtils.
                    if(open_recommend.isChecked()){
                        LitepaldbUtils.getInstance().updateClassInfoGroup();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // The dialog is assigned before show. The listeners read bookDialog only when clicked, so
        // they always see this instance.
        bookDialog = new Dialog(this, R.style.AlertDialogStyle);
        bookDialog.setContentView(view);
        bookDialog.show();
        //设置居中
        WindowManager.LayoutParams lp = bookDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        bookDialog.getWindow().setAttributes(lp);
    }




    /**
     * Starts enabled, then disables pinning when nothing is selected. With tag 11 both checks
     * reach the same result: a selection of 2 enables it, an empty one disables it.
     */
    private void hasTopBook(int tag) {
        changeTopUI(true);
        UpLy.setVisibility(View.VISIBLE);
        // isNullBean is true for a null or empty selection.
        if(isNullBean()){
            changeTopUI(false);
        }else{
            if (1 != tag) {
                if (mCheckBookMarkModelList != null) {
                    if (mCheckBookMarkModelList.size() == 0) {
                        changeTopUI(false);
                    } else {
                        changeTopUI(true);
                    }
                }
            }
        }


    }

    /**
     * Enables or disables the pin entry in the more dialog and the bottom-bar pin button together.
     * The set-down entries are hidden in both themes.
     */
    private void changeTopUI(boolean isEnable) {
        // In night mode the two up icons and the two grey colours swap meaning: the normal icon
        // marks enabled, the reverse of day mode.
        if (nightMode) {
            layoutMoreSetUp.setEnabled(isEnable);

            Drawable upImg = getResources().getDrawable(isEnable ? R.mipmap.to_up_normal : R.mipmap.to_up);
            upImg.setBounds(0, 0, upImg.getMinimumWidth(), upImg.getMinimumHeight());
            ivMoreUp.setImageDrawable(upImg);
            tvMoreUp.setTextColor(getResources().getColor(isEnable ? R.color.color_999999 : R.color.color_333333));

            layoutMoreSetDown.setVisibility(View.GONE);

            UpLy.setEnabled(isEnable);
            upTv.setEnabled(isEnable);

            upImg = getResources().getDrawable(isEnable ? R.mipmap.to_up_normal : R.mipmap.to_up);
            upImg.setBounds(0, 0, upImg.getMinimumWidth(), upImg.getMinimumHeight());
            upTv.setCompoundDrawables(null, upImg, null, null);

            setDownLy.setVisibility(View.GONE);
        } else {


            layoutMoreSetUp.setEnabled(isEnable);

            Drawable upImg = getResources().getDrawable(isEnable ? R.mipmap.to_up : R.mipmap.to_up_normal);
            upImg.setBounds(0, 0, upImg.getMinimumWidth(), upImg.getMinimumHeight());
            ivMoreUp.setImageDrawable(upImg);
            tvMoreUp.setTextColor(getResources().getColor(isEnable ?  R.color.color_333333 : R.color.color_999999));

            layoutMoreSetDown.setVisibility(View.GONE);

            UpLy.setEnabled(isEnable);
            upTv.setEnabled(isEnable);

            Drawable upImg2 = getResources().getDrawable(isEnable ? R.mipmap.to_up : R.mipmap.to_up_normal);
            upImg2.setBounds(0, 0, upImg2.getMinimumWidth(), upImg2.getMinimumHeight());
            upTv.setCompoundDrawables(null, upImg2, null, null);

            setDownLy.setVisibility(View.GONE);
        }
    }

    /**
     * Back in edit mode only leaves edit mode and consumes the key. Otherwise the default handling
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mEditMode == BSHELF_MODE_EDIT) {
                mEditMode = BSHELF_NONElONGCHECK;
                if (bookApdater != null)
                    bookApdater.setEditMode(mEditMode);
                for (BookMarkModel bookMarkModel : mBookMarkModelList) {
                    bookMarkModel.setChecked(false);
                }
                if (bookApdater != null) {
                    bookApdater.notifyDataSetChanged();
                }
                visible(headerLeftIv,headerRightImg);
                gone(headerLeftTv,headerRightTv);
                gone(bottomBar);
                headerTitleTvSub.setVisibility(View.GONE);
                headerTitleTvSub.setText("");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes the inherited nightMode field from the reader setting, then recolours the header,
     * background and bottom bar, and tells the adapter to use the same theme.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftIv, headerTitleTv, headerTitleTvSub);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, headerLeftTv, headerRightTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, bottomBar);
        NightModeResource.getInstance().setImageResource_skin(nightMode, "bookshelf_more", R.mipmap.bookshelf_more_night, headerRightImg);
        if (bookApdater != null) {
            bookApdater.setNightMode(nightMode);
        }

    }

    /**
     * Folder menu with three actions: edit, rename and delete folder.
     */
    private void showPopupWindow_BookShelf_Folder(View v) {
        BookShelfDialog.getInstance().showMoreOptions(this, new BookShelfDialog.OnMoreOptionListener() {
            @Override
            public void onEdit() {
                // Menu-started edit mode begins with nothing selected, so every bottom action
                // starts disabled.
                if (mEditMode != BSHELF_MODE_EDIT) {
                    if (bookApdater != null) {
                        mEditMode = BSHELF_MODE_EDIT;
                        if (bookApdater != null)
                            bookApdater.setEditMode(mEditMode);
                        bookApdater.notifyDataSetChanged();
                        gone(headerLeftIv,headerRightImg);
                        headerLeftTv.setText(R.string.text20084);
                        visible(headerLeftTv,headerRightTv);
                        visible(bottomBar);
                        diaOptionIconBg(false, false,false, false, false);
                    }
                }
            }

            @Override
            public void onReName() {

                // Rename requires a non-blank name that no folder already uses. On success the
                // title changes, the folder's books are saved under the same group id with the new
                // name and the current time, and the dialog closes.
                BookShelfDialog.getInstance().addOrUpdateGroup(BookShelfFolderActivity.this, new BookShelfDialog.OnBookShelfAddGroupListener() {
                    @Override
                    public void onConfirm(BaseDialog.Builder builder, String value) {
                        // A blank name or a missing folder leaves the dialog open and does
                        // nothing.
                        if (BookShelfFolderActivity.groupBean != null && !StringUtils.isTrimEmpty(value)) {
                            if (BookShelfFolderActivity.this.checkIsExitName(value)) {
                                ToastUtils.showShort(BookShelfFolderActivity.this.getString(R.string.text10789));
                            } else {
                                headerTitleTv.setText(value+"");
                                LitepaldbUtils.getInstance().setClassifyInfo(BookShelfFolderActivity.groupBean.getBookMarkModels(), BookShelfFolderActivity.groupBean.getGroupId(), value, BookShelfFolderActivity.groupBean.getNewModeType(), true, false, TimeUtils.getNowString());
                                builder.dismiss();
                            }
                        }
                    }
                }, false, getString(R.string.text10923), getString(R.string.text10924));
            }

            @Override
            public void onDelete() {
                // Deleting the folder goes through moveBookShelf, which moves its books out and
                // finishes the activity. The toast is shown after that call.
                showMessageDialog().setTitle(R.string.tips).setMessage(getString(R.string.text10925)).setCancel(R.string.cancel).setConfirm(R.string.bt_yes).setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        moveBookShelf();
                        dialog.dismiss();
                        ToastUtils.showShort(getString(R.string.text10926));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
            }
        });

    }

    /**
     * Opens a tapped book. A nonzero bookinfo type marks a listen book, whose id is converted with
     * gainListenBookId. storageType decides the route: 99999 ignores the tap, 1 is an online book,
     * and any other value is treated as a local file path.
     */
    public void bookMarkClickListener(BookMarkModel bookMarkModel1) {
        final int booktype = bookMarkModel1.getBookinfoType();
        String booId = bookMarkModel1.getBookId();
        if (booktype != 0) {
            booId = CommonUtils.gainListenBookId(booId);
        }
        final String stringLocal = bookMarkModel1.getWord();
        int storageType = bookMarkModel1.getStorageType();
        // storageType 1 covers online books. word "a" sends the user to the detail page instead of
        // reading.
        switch (storageType) {
            case 99999://此类记录不打开
                break;

            case 1://书籍

                if ("a".equals(stringLocal)) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "书籍详情", 200, 2, booId, "", 1, bookMarkModel1.getNovelParentCategoryID(), bookMarkModel1.getNovelSubCategoryID());
                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), booId, 0,"书架");
                } else {
                    if (booktype == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "阅读", 200, 1, booId, bookMarkModel1.getChapterId() + "", 1, bookMarkModel1.getNovelParentCategoryID(), bookMarkModel1.getNovelSubCategoryID());
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "播放听书", 200, 5, booId, bookMarkModel1.getChapterId() + "", 2, 0, 0);
                    }

                    // Text books try the per-book cached chapter data first. Each onError falls
                    // back to loading chapters through the presenter.
                    if (booktype == 0) {

                        final String bookId = booId;
                        // Takes the network route when no cache exists, when online but the
                        // bookmark has no stored book JSON, or when rebate is 100 with no end time
                        // or an end time already passed. In every other case the cached bean goes
                        // to bookChapters.
                        Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
                            @Override
                            public void subscribe(ObservableEmitter<BookChapterBean> e) throws Exception {
                                try {
                                    BookChapterBean bookInfoDtoL = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).getBookInfoDto(bookId);
                                    if (bookInfoDtoL == null) {
                                        e.onError(null);
                                        return;
                                    } else {
                                        String bookBeanJson = null;
                                        if (NetworkUtil.isConnect(AppUtils.getContext())) {
                                            bookBeanJson = bookMarkModel1.getBookBeanJson();
                                        }
                                        if (NetworkUtil.isConnect(AppUtils.getContext()) && TextUtils.isEmpty(bookBeanJson)) {
                                            e.onError(null);
                                            return;
                                        }
                                        float rebate = bookInfoDtoL.getRebate();
                                        String endtime = bookInfoDtoL.getEndtime();
                                        // Rebate 100 with an end time later than now keeps the
                                        // cache; for example, an end time one day ahead emits the
                                        // cached bean.
                                        if (rebate == 100 && TextUtils.isEmpty(endtime)) {
                                            e.onError(null);
                                            return;
                                        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                                            String nowString = TimeUtils.getNowString();
                                            boolean dateBigger = TimeUtils.isDate2Bigger(endtime, nowString);
                                            if (dateBigger) {
                                                e.onNext(bookInfoDtoL);
                                            } else {
                                                e.onError(null);
                                            }
                                        } else {
                                            e.onNext(bookInfoDtoL);
                                        }
                                    }
                                } catch (Exception e1) {
                                    e.onError(null);
                                    e1.printStackTrace();
                                }

                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<BookChapterBean>() {
                            // Runs on the subscribing thread before the background work starts. It
                            // records mBookMarkModel, which bookChapters reads when the result
                            // arrives.
                            @Override
                            public void onSubscribe(Disposable d) {
                                startLodingDialog();
                                mBookMarkModel = bookMarkModel1;
                            }

                            @Override
                            public void onNext(BookChapterBean bookInfoDto) {
                                bookChapters(bookInfoDto);
                            }

                            @Override
                            public void onError(Throwable e) {
                                presenter.loadChapters(bookId, null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        // Listen books read cached album chapters. Either way getLinstenNover is
                        // called: with the cached data on success, or with null when the cache is
                        // missing.
                        final String bookId = booId;
                        Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
                            @Override
                            public void subscribe(ObservableEmitter<NovelInfoBean> e) throws Exception {
                                NovelInfoBean novelInfoBean = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(bookId)).getAlbumChapterInfos(bookId);
                                if (novelInfoBean == null) {
                                    e.onError(null);
                                    return;
                                } else {
                                    e.onNext(novelInfoBean);
                                }

                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<NovelInfoBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                startLodingDialog();
                            }

                            @Override
                            public void onNext(NovelInfoBean novelInfoBean) {
                                presenter.getLinstenNover(CommonUtils.gainListenBookId(bookId), 0, 0, novelInfoBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                presenter.getLinstenNover(CommonUtils.gainListenBookId(bookId), 0, 0, null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
                break;
            // Local file path. Without the MANAGE_EXTERNAL_STORAGE grant it shows the permission
            // dialog and stops. If the check itself throws, the exception is printed and the open
            // goes on.
            default:
                try {
                    permissionList = new ArrayList<>();
                    permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    boolean isAuthorization = XXPermissions.isGranted(getActivity(), permissionList);
                    if(!isAuthorization){
                        showPermissionDialog();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The book id is the file path. A directory or a missing file leads to the error
                // dialog, which offers to delete the bookmark.
                File parentFileTemp = new File(bookMarkModel1.getBookId());
                if (parentFileTemp.exists()) {
                    if (parentFileTemp.isDirectory()) {
                        showErrorBookDialog(bookMarkModel1, getString(R.string.text10059));
                    } else {
                        CollBookBean collBookBean2 = new CollBookBean();
                        collBookBean2.set_id(bookMarkModel1.getBookId());
                        collBookBean2.setTitle(bookMarkModel1.getBookName());
                        collBookBean2.setLocal(true);
                        bookIsOpening = true;
                        // Saves the folder record, using tag 0 when its group id is blank and 2
                        // otherwise.
                        if(groupBean != null){
                            addOrUpdateDatabase3(groupBean.getBookMarkModels(), groupBean.getGroupId(), groupBean.getClassName(), groupBean.getNewModeType(), true, false, TimeUtils.getNowString(), StringUtils.isTrimEmpty(groupBean.getGroupId())?0:2);
                        }

                        // The in-memory bookmark gets isTop of at least 1 and a fresh last-read
                        // time.
                        if(bookMarkModel1.getIsTop() < 1){
                            bookMarkModel1.setIsTop(1);
                        }
                        bookMarkModel1.setLastRead(TimeUtils.getNowString());
                        // The static PageLoader flag follows the preference: 1 turns it on,
                        // anything else off. getBookContentSuccess sets it the same way.
                        if(SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1){
                            PageLoader.isShowBookDeatil = true;
                        }else{
                            PageLoader.isShowBookDeatil = false;
                        }
                        ReadActivity.startReadActivity(AppUtils.getContext(), collBookBean2, null);
                    }
                } else {
                    showErrorBookDialog(bookMarkModel1, getString(R.string.text10059));
                }
                break;
        }
    }

    /**
     * Picks the chapter to open from the chapter bean, checks login and purchase rules, and then
     * requests content through the presenter or opens the reader directly.
     */
    @Override
    public void bookChapters(BookChapterBean bookChapterBean) {//获取章节
        bookInfoDto = bookChapterBean;
        if (bookInfoDto == null) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        // An empty or missing volume list ends the flow with a toast.
        List<ChapterAllInf> vols = bookChapterBean.getVols();
        if (vols != null && !vols.isEmpty()) {
            // A VIP bookmark with no logged-in user sends the user to login before any chapter is
            // chosen.
            if (mBookMarkModel.getVipChapter() == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                ToastUtils.showShort(R.string.vip_read_login);
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                stopLodingDialog();
                return;
            }
            bookChapterDto = null;
            chapterId = mBookMarkModel.getChapterId();

            // Chapter id 0 means no reading position is stored. It takes the first chapter of the
            // first volume whose type is 1, and otherwise the first chapter of the first volume.
            // For volumes typed [0, 1] it opens the first chapter of the second volume.
            if (chapterId == 0) {
                for (int i = 0; i < vols.size(); i++) {
                    ChapterAllInf chapterAllInf = vols.get(i);
                    if (chapterAllInf.getType() == 1) {
                        List<BookChapterDto> chapters = chapterAllInf.getChapters();
                        if (chapters != null && !chapters.isEmpty()) {
                            bookChapterDto = chapters.get(0);
                            chapterId = bookChapterDto.getId();
                            break;
                        }
                    }
                }
                if (chapterId == 0 && vols != null && !vols.isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            } else {
                // With a stored id, every volume is searched. If no chapter matches, it falls back
                // to the first chapter of the first volume, and chapterId is replaced to match.
                boolean find = false;
                for (int i = 0; i < vols.size(); i++) {
                    ChapterAllInf chapterAllInf = vols.get(i);
                    List<BookChapterDto> chapters = chapterAllInf.getChapters();
                    for (BookChapterDto chapterBean : chapters) {
                        if (chapterId == chapterBean.getId()) {
                            bookChapterDto = chapterBean;
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        break;
                    }
                }

                if (bookChapterDto == null && vols != null && !vols.isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
            //VIP章节需要登录
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && bookChapterDto.getVip() == 1) {
                stopLodingDialog();
                ToastUtils.showShort(R.string.vip_read_login);
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }


            // isNbook2bigger marks free access. It is true when the book is rented and a user rent
            // time is stored, when rebate is 100 with no end time, or when rebate is 100 and the
            // end time is after now.
            int rent = bookChapterBean.getRent();//1,租赁
            float rebate = bookChapterBean.getRebate();
            String endtime = bookChapterBean.getEndtime();
            boolean isNbook2bigger = false;

            String userRentTime = SPUtils.getInstance().getString("user_rent_time");
            if (rent == 1 && !TextUtils.isEmpty(userRentTime)) {
                isNbook2bigger = true;
            } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {
                isNbook2bigger = true;
            } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                String nowString = TimeUtils.getNowString();
                isNbook2bigger = TimeUtils.isDate2Bigger(endtime, nowString);
            }

            int vipChapter = bookChapterDto.getVip();//0：普通章节，1：vip章节
            int buy = bookChapterDto.getBuy();
            double cash = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0"));
            double a_cash4PipRolls = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0"));
            // The purchase prompt appears only when access is not free, a user is logged in, the
            // chapter is VIP and not bought, and lazyMode is off.
            if(!isNbook2bigger && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vipChapter == 1 && buy ==0 && !SPUtils.getInstance().getBoolean("lazyMode", false)){
                stopLodingDialog();
                // A subpage setting of 0, or page mode 4, shows a confirm dialog that requests
                // content with false. Any other combination opens the reader at once with a null
                // response.
                int mSetsubpage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
                int mPagemode = ReadSettingManager.getInstance().getPageMode();
                if(mSetsubpage == 0 || mPagemode == 4){
                    showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.current_vip_is_rign)).setConfirmWeight(getString(R.string.bt_yes),2).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            startLodingDialog();
                            presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, false);
                        }
                    }).show();
                }else{
                    getBookContentSuccess(null);
                }

            }else{
                // Without the prompt, content is requested with false when access is free and true
                // otherwise.
                if (isNbook2bigger) {
                    presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, false);
                } else {
                    presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, true);
                }
            }
        } else {
            stopLodingDialog();
            ToastUtils.showShort("很遗憾未读取到章节！");
        }

    }

    /**
     * Closes the loading dialog and shows the message only when it is not blank.
     */
    @Override
    public void setOnError(int code, String msg) {
        stopLodingDialog();
        if(!StringUtils.isTrimEmpty(msg)){
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        if (response == null) {
            return;
        }
        // Codes 306, 10, 13 and 15 open the recharge reminder. Every other code goes to the shared
        // error dialog helper.
        int code = response.getCode();
        if (code == 306 || code == 10 || code == 13 || code == 15) {
            rechargeReminderDialog(response,false);
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
        }
    }

    /**
     * Listen-book counterpart of bookChapters. It reloads the bookmark from the database by listen
     * id, picks the chapter, saves a corrected position back, checks login and purchase, and then
     * asks the presenter for the audio URL.
     */
    @Override
    public void setLinstenNover(NovelInfoBean novelInfoBean) {//获取听书章节
        if (novelInfoBean == null) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        mBookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(CommonUtils.createListenBookId(String.valueOf(novelInfoBean.getId())));
        List<NovelInfoBean.VolsBean> vols = novelInfoBean.getVols();
        if (vols != null && !vols.isEmpty()) {
            int finish = novelInfoBean.getFinish();
            chaptersBean = null;
            // A missing bookmark counts as position 0, so playback starts at the first chapter.
            chapterId = mBookMarkModel == null ? 0 : mBookMarkModel.getChapterId();

            // The first chapter of the first volume is stored in the bookmark with play time 0 and
            // the finish flag. Save errors are only logged.
            if (chapterId == 0) {
                chaptersBean = vols.get(0).getChapters().get(0);
                chapterId = chaptersBean.getId();
                if (mBookMarkModel != null) {
                    mBookMarkModel.setChapterId(chapterId);
                    mBookMarkModel.setChapterName(chaptersBean.getName());
                    mBookMarkModel.setChapterTime(0L);
                    mBookMarkModel.setBookFinish(finish);
                    try {
                        DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(mBookMarkModel);
                    } catch (Exception e) {
                        LogUtils.e("更新书签异常", e);
                    }
                }
            } else {
                boolean find = false;
                for (int i = 0; i < vols.size(); i++) {
                    for (NovelInfoBean.VolsBean.ChaptersBean chapterBean : vols.get(i).getChapters()) {
                        if (chapterId == chapterBean.getId()) {
                            chaptersBean = chapterBean;
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        break;
                    }
                }

                // A stored id that matches no chapter is reset to the first chapter and saved; the
                // finish flag is not written on this path.
                if (chaptersBean == null) {
                    chaptersBean = vols.get(0).getChapters().get(0);
                    chapterId = chaptersBean.getId();
                    if (mBookMarkModel != null) {
                        mBookMarkModel.setChapterId(chapterId);
                        mBookMarkModel.setChapterName(chaptersBean.getName());
                        mBookMarkModel.setChapterTime(0L);
                        try {
                            DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(mBookMarkModel);
                        } catch (Exception e) {
                            LogUtils.e("更新书签异常", e);
                        }
                    }
                }
            }

            // A VIP chapter with no logged-in user goes to login before any URL request.
            int vipChapter = chaptersBean.getVip();
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vipChapter == 1) {
                stopLodingDialog();
                ToastUtils.showShort(R.string.vip_read_login);
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            int buy = chaptersBean.getBuy();
            StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0"));
            StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0"));
            // A VIP chapter not bought, with lazyMode off, requests the URL with false after
            // confirmation. Every other case requests it with true straight away.
            if (vipChapter == 1 && buy == 0 && !SPUtils.getInstance().getBoolean("lazyMode", false)) {
                stopLodingDialog();
                showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.current_vip_is_rign)).setConfirmWeight(getString(R.string.bt_yes),2).setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        startLodingDialog();
                        presenter.getChaMp3Url(mBookMarkModel, chaptersBean, false);
                    }
                }).show();
            } else {
                presenter.getChaMp3Url(mBookMarkModel, chaptersBean, true);
            }
        } else {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1798));
        }
    }

    /**
     * Confirm opens the privacy settings screen, where storage access can be granted; cancel does
     * nothing.
     */
    public void showPermissionDialog() {
        showMessageDialog().setTitle("").setMessage(getString(R.string.text10339)).setConfirm(getString(R.string.bt_yes)).setCancel(getString(R.string.cancel)).setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                startNewActivity(UserPrivacySettingActivity.class);
            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).show();
    }

    /**
     * Clears the opening flag and asks whether to delete the broken bookmark. Only confirm deletes
     * it from the database.
     */
    private void showErrorBookDialog(BookMarkModel bookMarkModel, String msg) {
        bookIsOpening = false;
        showMessageDialog().setTitle("").setMessage(msg).setConfirm(getString(R.string.bt_yes)).setCancel(getString(R.string.cancel)).setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                LitepaldbUtils.getInstance().deleteBookMark(bookMarkModel);
            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).show();
    }

    /**
     * Thin delegate to BshelfDataTools.updateShelfDatabase3 with every argument passed unchanged.
     */
    public void addOrUpdateDatabase3(List<BookMarkModel> bookMarkModelList2, String groupId, String value, String type, boolean isAdd, boolean isCloud, String time, int tag) {
        BshelfDataTools.getInstance().updateShelfDatabase3(bookMarkModelList2, groupId, value, type, isAdd, isCloud, time, tag);
    }

    /**
     * Opens the reader for the chosen text chapter. It is called by the presenter after content
     * loads, or directly with null from bookChapters. It also refreshes the folder's last-read
     * data and schedules the loading dialog's dismissal.
     */
    @Override
    public void getBookContentSuccess(ResponseMessageDto responseMessageDto) {
        // The volume list is cleared on the shared bean before it is passed on as the book.
        bookInfoDto.setVols(null);
        BookBean bookBeanl = bookInfoDto;
        CollBookBean collBookBean2 = new CollBookBean();
        collBookBean2.set_id(bookBeanl.getId());
        collBookBean2.setTitle(Base64Utils.getFromBASE64(bookBeanl.getName()));
        collBookBean2.setAuthor(Base64Utils.getFromBASE64(bookBeanl.getAuthor()));
        collBookBean2.setBookImg(bookBeanl.getCover());
        collBookBean2.setLastChapterId(chapterId);
        collBookBean2.setLocal(false);
        // Last update time is passed only when the bookmark's chapter refresh flag is set; the
        // update flag itself is always false.
        if(mBookMarkModel != null){
            boolean isUpdate = mBookMarkModel.getChapterRefreshFlag();
            collBookBean2.setUpdate(false);
            if (isUpdate) {
                collBookBean2.setN_LastUpdateTime(mBookMarkModel.getLastUpdatetime());
            }
        }
        // The static PageLoader flag follows the preference: 1 turns it on, anything else off.
        if(SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1){
            PageLoader.isShowBookDeatil = true;
        }else{
            PageLoader.isShowBookDeatil = false;
        }
        // The animated start is used only when an item tap has settled a source view in
        // BookAnimHelper.
        if (BookAnimHelper.getInst().isSrcSettled()) {
            ReadActivity.startReadActivity_Animation(AppUtils.getContext(), collBookBean2, bookBeanl);
        } else {
            ReadActivity.startReadActivity(AppUtils.getContext(), collBookBean2, bookBeanl);
        }
        // mBookMarkModel is dereferenced here without a check, so every caller must have set it
        // first.
        SPSaveUtils.savePidAndSid(mBookMarkModel.getNovelParentCategoryID() + "", mBookMarkModel.getNovelSubCategoryID() + "");
        // Marks matching items in the folder as just read, clears their refresh flag, and stamps
        // the folder time.
        if(groupBean != null){
            List<BookMarkModel> datas = groupBean.getBookMarkModels();
            for(int  i = 0;i<datas.size();i++){
                BookMarkModel bm = datas.get(i);
                String bookIdT = bm.getBookId();
                if(!TextUtils.isEmpty(bookIdT)){
                    if(bookIdT.equals(mBookMarkModel.getBookId())){
                        bm.setLastRead(TimeUtils.getNowString());
                        bm.setChapterRefreshFlag(false);
                    }
                }
            }
            LitepaldbUtils.getInstance().updateClassInfos(groupBean.getGroupId(),TimeUtils.getNowString());
        }


        if (loadMoreHandler == null) {
            loadMoreHandler = new LoadMoreHandler(this);
        }
        // One second after the reader is started, LoadMoreHandler.onTaskOk dismisses the loading
        // dialog.
        loadMoreHandler.sendEmptyMessageDelayed(268435457, 1000L);
    }


    /**
     * Starts the listen player once the chapter audio is ready. It fills blank title, cover and
     * chapter name with defaults and clamps a negative chapter id to 0.
     */
    @Override
    public void setBuyNode(String content, int totalCount, NovelInfoBean.VolsBean.ChaptersBean chapterBean, BookMarkModel bookMarkModel) {
        stopLodingDialog();
        String bid = CommonUtils.gainListenBookId(bookMarkModel.getBookId());
        String bookTitle = bookMarkModel.getBookName();
        String bookCover = bookMarkModel.getBookImageUrl();
        int chapterId = chapterBean.getId();
        String chaptTitle = chapterBean.getName();
        long progress = bookMarkModel.getChapterTime();
        int bookinfotype = bookMarkModel.getBookinfoType();

        // A blank book id stops here, after the loading dialog has been closed.
        if (StringUtils.isTrimEmpty(bid)) {
            return;
        }

        if (StringUtils.isTrimEmpty(bookTitle)) {
            bookTitle = getString(R.string.text1799);
        }
        if (StringUtils.isTrimEmpty(bookCover)) {
            bookCover = "";
        }
        if (StringUtils.isTrimEmpty(chaptTitle)) {
            chaptTitle = getString(R.string.text1801);
        }
        if (chapterId < 0) {
            chapterId = 0;
        }

        if(groupBean != null) {
            List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();
            for (int i = 0; i < bookMarkModels.size(); i++) {
                BookMarkModel bookModel = bookMarkModels.get(i);
                int bookinfotypeT = bookModel.getBookinfoType();
                String bookId1 = bookModel.getBookId();
                if (!TextUtils.isEmpty(bookId1)) {
                    // Text bookmarks are matched against the raw id and listen bookmarks against
                    // createListenBookId(bid), because the two are stored in different forms.
                    String bidTemp = bookinfotypeT == 0 ? bid : CommonUtils.createListenBookId(bid);
                    if (bookId1.equals(bidTemp)) {
                        bookModel.setLastRead(TimeUtils.getNowString());
                        bookModel.setChapterRefreshFlag(false);
                    }
                }
            }
            LitepaldbUtils.getInstance().updateClassInfos(groupBean.getGroupId(), TimeUtils.getNowString());
        }
        try {
            // The player service's homePage value and the player screen ordinal are passed
            // through. Start failures are only printed.
            ListenToBookActivity.startListenToBookActivity( getActivity(), chapterId, SolvovexPlayerService.homePage, bid, bookTitle, chaptTitle, bookCover, progress, bookinfotype,EnumUtils.EnumCatalogue.播放界面.ordinal(),AppUtils.getContext().getString(R.string.bag_page));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first resume is skipped because initView has just loaded the list. Later resumes either
     * replace one row or reload the whole folder.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (!isAction) {
            isAction = true;
            return;
        }else{
            // When the book last opened with animation is the one the reader reports as destroyed,
            // only that row is reloaded from the database and replaced in place, which keeps the
            // scroll position and the other rows.
            String animBookId = BookAnimHelper.getInst().getLastAnimBookId();
            if (!TextUtils.isEmpty(animBookId) && animBookId.equals(SolvovexBookApplication.getInstance().getDestroyReadId()))
            {
                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(animBookId);
                if(bookMarkModel != null && !TextUtils.isEmpty(bookMarkModel.getBookId())){
                    int index = -1;
                    for (int i = 0; i < mBookMarkModelList.size(); i++) {
                        if (TextUtils.equals(animBookId, mBookMarkModelList.get(i).getBookId())) {
                            mBookMarkModelList.set(i,bookMarkModel);
                            index = i;
                            break;
                        }
                    }

                    if (index >= 0 && bookApdater != null)
                        bookApdater.notifyItemChanged(index);
                }
            } else{
                // Any other return reloads the folder with code 0, which keeps edit mode.
                refreshBookshelf(0);
            }
        }

        // Cleared so the next resume does not match the same book again.
        BookAnimHelper.getInst().setAnimBookId("");
    }

    /**
     * Reloads every folder, takes this folder's items, applies the saved sort and the filter, and
     * replaces the displayed list. isAddDel 1 to 4 (new-folder move, pin, delete, move to existing
     * folder) leave edit mode; 0 keeps it and recounts the selection.
     */
    public void refreshBookshelf(final int isAddDel) {
        Single.create(new SingleOnSubscribe<List<BookMarkModel>>() {
            @Override
            public void subscribe(SingleEmitter<List<BookMarkModel>> e) throws Exception {
                List<BookMarkModel> bookMarkModelList = null;
                // Also refreshes the static folder list, so a later move uses current data.
                if(groupBean != null) {
                    mGroupBeanList = BshelfDataTools.getInstance().bShelfListDisplay();
                    for(GroupBean groupBean1:mGroupBeanList){
                        if(BookShelfFolderActivity.groupBean.getGroupId().equals(groupBean1.getGroupId())){
                            bookMarkModelList = groupBean1.getBookMarkModels();
                            break;
                        }
                    }
                }
                // The saved sort applies only when its stored group id equals this folder's id.
                if (bookMarkModelList != null && groupBean != null && !TextUtils.isEmpty(groupBean.getGroupId())) {
                    String book_shelf_folder_order_id = SPUtils.getInstance().getString("sp_book_shelf_folder_order_id", "");
                    int book_shelf_folder_order_tpye = SPUtils.getInstance().getInt("sp_book_shelf_folder_order_tpye", 0);
                    // Pinned items (isTop of 1 or more) are sorted by last read and placed first.
                    // The rest follow, sorted by the stored type. For example, with type 1, two
                    // pinned books keep read order, followed by the others in name order.
                    if(!TextUtils.isEmpty(book_shelf_folder_order_id) && book_shelf_folder_order_id.equals(groupBean.getGroupId())) {
                        List<BookMarkModel> top = new ArrayList<>();
                        List<BookMarkModel> dis = new ArrayList<>();
                        for(BookMarkModel bookMarkModel:bookMarkModelList){
                            if (bookMarkModel.getIsTop() >= 1) {
                                top.add(bookMarkModel);
                            }else {
                                dis.add(bookMarkModel);
                            }
                        }
                        bookMarkModelList.clear();
                        getListSort(top,0);
                        getListSort(dis,book_shelf_folder_order_tpye);
                        bookMarkModelList.addAll(top);
                        bookMarkModelList.addAll(dis);
                    }
                }

                // Filtered views keep only the items that match filterBookLogic.
                if(bookShelfFilter != 1){
                    bookMarkModelList =  filterBookLogic(bookMarkModelList);
                }
                // A missing folder yields an empty list, which finishes the screen in onSuccess.
                if (bookMarkModelList != null) {
                    e.onSuccess(bookMarkModelList);
                } else {
                    e.onSuccess(new ArrayList<>());
                }
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<BookMarkModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onSuccess(List<BookMarkModel> bookMarkModels) {
                // Replaced in place so the adapter keeps the same list object.
                mBookMarkModelList.clear();
                mBookMarkModelList.addAll(bookMarkModels);
                if (bookApdater != null) {
                    bookApdater.notifyDataSetChanged();
                }
                // An empty result, such as after the last book is moved or deleted, closes the
                // folder screen.
                if (bookMarkModels.size() < 1) {
                    finish();
                } else {
                    // Codes 1 to 4 come from batch actions and leave edit mode. Code 0 only
                    // refreshes the selected-count subtitle while editing.
                    if (isAddDel == 1||isAddDel == 2||isAddDel ==3||isAddDel ==4) {
                        updateEditStatus(false);
                    }else {
                        if (mEditMode == BSHELF_MODE_EDIT) {
                            int size = 0;
                            for(BookMarkModel bookMarkModel:mBookMarkModelList){
                                if(bookMarkModel.isChecked()){
                                    size ++;
                                }
                            }
                            headerTitleTvSub.setVisibility(View.VISIBLE);
                            headerTitleTvSub.setText(String.format(getString(R.string.selectednum), size));
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * True when any folder already uses the name, matched by searchClassifyInfoByName.
     */
    public boolean checkIsExitName(String value) {
        return LitepaldbUtils.getInstance().searchClassifyInfoByName(value) != null;
    }

    /**
     * Dissolves the folder: checks every item, removes pins, deletes the group record or the
     * items' group membership, and backs the items up with an empty group through addToMarks. The
     * screen then finishes.
     */
    public void moveBookShelf() {
        if (groupBean != null) {
            List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();
            if (bookMarkModels != null) {
                // Every item is checked here, so the selection test below takes all of them and
                // the whole group is deleted.
                for (BookMarkModel bookMark : bookMarkModels) {
                    bookMark.setChecked(true);
                }
                List<String> viewTypes = getViewTypes();
                List<String> updateTopList = new ArrayList<>();
                if (BookShelfFolderActivity.groupBean != null) {
                    List<BookMarkModel> bookMarkModelList = BookShelfFolderActivity.groupBean.getBookMarkModels();
                    // An empty group id skips the per-item removal, but pins are still cleared and
                    // addToMarks still runs.
                    if (!"".equals(BookShelfFolderActivity.groupBean.getGroupId())) {
                        List<BookMarkModel> bookMarkModels1 = new ArrayList<>();
                        bookMarkModels1.clear();
                        if (bookMarkModelList != null && !bookMarkModelList.isEmpty()) {
                            for (BookMarkModel bookmark : bookMarkModelList) {
                                if (bookmark.isChecked()) {
                                    bookMarkModels1.add(bookmark);
                                    if(bookmark.getIsTop()>0){
                                        bookmark.setIsTop(0);
                                        updateTopList.add(bookmark.getBookId());
                                    }
                                }
                            }
                            if (bookMarkModels1.size() == 0) {
                                return;
                            }
                            // Taking all items also unpins the folder itself and deletes its group
                            // data; a partial set only removes those items from the group.
                            if (bookMarkModels1.size() == bookMarkModelList.size()) {
                                if(BookShelfFolderActivity.groupBean.getIsTop()>0){
                                    BookShelfFolderActivity.groupBean.setIsTop(0);
                                    updateTopList.add(BookShelfFolderActivity.groupBean.getGroupId());
                                }
                                LitepaldbUtils.getInstance().delGroupData(BookShelfFolderActivity.groupBean.getGroupId());
                                LitepaldbUtils.getInstance().updateBookMarks(bookMarkModels1,0,false,false);
                            } else {
                                ShelfFolderUtil.getInstance().deleteData_new(bookMarkModels1, BookShelfFolderActivity.groupBean.getGroupId());
                                LitepaldbUtils.getInstance().updateBookMarks(bookMarkModels1,0,false,false);
                            }
                        }
                    }
                }else{
                    if(BookShelfFolderActivity.groupBean.getIsTop()>0){
                        BookShelfFolderActivity.groupBean.setIsTop(0);
                        updateTopList.add(BookShelfFolderActivity.groupBean.getGroupId());
                    }
                    LitepaldbUtils.getInstance().delGroupData(BookShelfFolderActivity.groupBean.getGroupId());
                    LitepaldbUtils.getInstance().updateBookMarks(BookShelfFolderActivity.groupBean.getBookMarkModels(),0,false,false);
                }
                // The ids of every item and group that lost its pin are cleared from the pin table
                // in one call.
                LitepaldbUtils.getInstance().deleteTop(updateTopList);
                // Type 0 without the library flag stores the ids with an empty group id and class
                // name.
                addToMarks(bookMarkModels, groupBean, 0, false);
                finish();
            }
        }
    }


    /**
     * Returns null when there is no folder, a one-element list with its mode type when that type
     * is non-blank, and an empty list otherwise. Any exception is logged and gives null.
     */
    public List<String> getViewTypes() {
        try {
            List<String> resultTypeList = null;
            if (BookShelfFolderActivity.groupBean != null) {
                resultTypeList = new ArrayList<>();
                String newModeType = BookShelfFolderActivity.groupBean.getNewModeType();
                if (!StringUtils.isTrimEmpty(newModeType)) {
                    resultTypeList.add(newModeType);
                }
            }
            return resultTypeList;
        } catch (Exception e) {
           LogErrorUtils.eTag("getViewTypes","获取视图类型失败");
            return null;
        }
    }

    /**
     * Saves the current selection with the given type, then backs up a comma-joined id list: first
     * the target list's ids, then the selection's ids.
     */
    public void addToMarks(List<BookMarkModel> bookMarkModelList2, GroupBean bookMarkModel, int type, boolean isBookkLibrary) {
        if (type == 2 && isBookkLibrary) {
            LitepaldbUtils.getInstance().updateBookMarks(mCheckBookMarkModelList,type,isBookkLibrary,true);
        }else {
            LitepaldbUtils.getInstance().updateBookMarks(mCheckBookMarkModelList,type,isBookkLibrary,false);
        }
        // For a target list [A, B] and a selection [C] the builder holds "A,B,C,". When it has
        // more than one character the trailing comma is dropped.
        StringBuilder stringBuilder = new StringBuilder();
        if (bookMarkModelList2 != null && !bookMarkModelList2.isEmpty()) {
            for (BookMarkModel bookMarkModelTemp : bookMarkModelList2) {
                stringBuilder.append(bookMarkModelTemp.getBookId());
                stringBuilder.append(",");
            }
        }
        for (BookMarkModel bookMark : mCheckBookMarkModelList) {
            stringBuilder.append(bookMark.getBookId());
            stringBuilder.append(",");
        }
        String bookIds;
        if (stringBuilder.length() == 1) {
            bookIds = stringBuilder.toString();
        } else {
            bookIds = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        // Type 2 with the library flag backs up under the target folder's id and name. Every other
        // combination uses an empty id and name.
        if (type == 2 && isBookkLibrary) {
            addToHolder(bookIds, bookMarkModel.getGroupId(), bookMarkModel.getClassName(),String.valueOf(type),isBookkLibrary,false);
        } else {
            addToHolder(bookIds, "", "",String.valueOf(type),isBookkLibrary,false);
        }
    }


    /**
     * Thin delegate to LitepaldbUtils.setBackupBooks that adds the current time.
     */
    public void addToHolder(String bids, String groupID, String className,String newmodetype,boolean order,boolean sync) {
        LitepaldbUtils.getInstance().setBackupBooks(bids,groupID,className,newmodetype,order,sync, TimeUtils.getNowString());
    }

    /**
     * Enables or disables share, delete, add, move and detail, and swaps their icons and text
     * colours to match. The pin button follows the move flag through moreChangeTopUI. Any
     * exception, for example from views not yet bound, is printed and swallowed.
     */
    public void diaOptionIconBg(boolean isCanShare,boolean isCanDelete, boolean isCanAdd, boolean isCanMove,boolean isCanDetail) {
        try {
            // In night mode the icon pairs are reversed: the normal variant marks enabled, the
            // opposite of day mode.
            if (nightMode) {
                layoutMoreShare.setEnabled(isCanShare);//分享
                Drawable shareImg = getResources().getDrawable(isCanShare ? R.mipmap.to_share_normal : R.mipmap.to_share);
                shareImg.setBounds(0, 0, shareImg.getMinimumWidth(), shareImg.getMinimumHeight());
                ivMoreShare.setImageDrawable(shareImg);
                tvMoreShare.setTextColor(getResources().getColor(isCanShare ? R.color.color_999999 : R.color.color_333333));

                DeteleLy.setEnabled(isCanDelete);//删除
                deteleTv.setEnabled(isCanDelete);
                Drawable image = getResources().getDrawable(isCanDelete ? R.mipmap.delete_normal : R.mipmap.delete);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                deteleTv.setCompoundDrawables(null, image, null, null);

                AddLy.setEnabled(isCanAdd);//添加
                addTv.setEnabled(isCanAdd);
                image = getResources().getDrawable(isCanAdd ? R.mipmap.add_normal : R.mipmap.add);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                addTv.setCompoundDrawables(null, image, null, null);

                MoveLy.setEnabled(isCanMove);//移动
                moveTv.setEnabled(isCanMove);
                image = getResources().getDrawable(isCanMove ? R.mipmap.move_normal : R.mipmap.move);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                moveTv.setCompoundDrawables(null, image, null, null);

                layoutMoreBookDetail.setEnabled(isCanDetail);//详情
                tvMorebookDetail.setEnabled(isCanDetail ? true : false);
                tvMorebookDetail.setTextColor(getResources().getColor(isCanShare ? R.color.color_999999 : R.color.color_333333));
                image = getResources().getDrawable(isCanShare ? R.mipmap.detail_normal : R.mipmap.detail);
                ivMorebookDetail.setImageDrawable(image);
            } else {
                layoutMoreShare.setEnabled(isCanShare);
                Drawable shareImg = getResources().getDrawable(isCanShare ? R.mipmap.to_share : R.mipmap.to_share_normal);
                shareImg.setBounds(0, 0, shareImg.getMinimumWidth(), shareImg.getMinimumHeight());
                ivMoreShare.setImageDrawable(shareImg);
                tvMoreShare.setTextColor(getResources().getColor(isCanShare ? R.color.color_333333 : R.color.color_999999));

                DeteleLy.setEnabled(isCanDelete);//删除
                deteleTv.setEnabled(isCanDelete);
                Drawable image = getResources().getDrawable(isCanDelete ? R.mipmap.delete : R.mipmap.delete_normal);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                deteleTv.setCompoundDrawables(null, image, null, null);

                AddLy.setEnabled(isCanAdd);//添加
                addTv.setEnabled(isCanAdd);
                image = getResources().getDrawable(isCanAdd ? R.mipmap.add : R.mipmap.add_normal);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                addTv.setCompoundDrawables(null, image, null, null);

                MoveLy.setEnabled(isCanMove);//移动
                moveTv.setEnabled(isCanMove);
                image = getResources().getDrawable(isCanMove ? R.mipmap.move : R.mipmap.move_normal);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                moveTv.setCompoundDrawables(null, image, null, null);

                layoutMoreBookDetail.setEnabled(isCanDetail);//详情
                tvMorebookDetail.setEnabled(isCanDetail ? true : false);
                tvMorebookDetail.setTextColor(getResources().getColor(isCanShare ? R.color.color_333333 : R.color.color_999999));
                image = getResources().getDrawable(isCanShare ? R.mipmap.detail : R.mipmap.detail_normal);
                ivMorebookDetail.setImageDrawable(image);
            }
            // Pinning is allowed exactly when moving is.
            moreChangeTopUI(isCanMove);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Night mode reverses the icon pair here as well.
     */
    public void moreChangeTopUI(boolean isEnable){
        UpLy.setEnabled(isEnable);
        upTv.setEnabled(isEnable);
        Drawable upImg;
        if(nightMode) {
            upImg = getResources().getDrawable(isEnable ? R.mipmap.to_up_normal : R.mipmap.to_up);
            upImg.setBounds(0, 0, upImg.getMinimumWidth(), upImg.getMinimumHeight());
        }else{
            upImg = getResources().getDrawable(isEnable ? R.mipmap.to_up : R.mipmap.to_up_normal);
            upImg.setBounds(0, 0, upImg.getMinimumWidth(), upImg.getMinimumHeight());
        }
        upTv.setCompoundDrawables(null, upImg, null, null);
    }

    /**
     * Binds the more-dialog views and routes their clicks through setOnclickLayout. The share
     * entry is visible only when AppUtils.isSolvovexApp returns true.
     */
    private void initBottomMoreView(View bottomMore) {
        if (bottomMore != null) {
            gd_night_mode_view = bottomMore.findViewById(R.id.gd_night_mode_view);

            layoutMoreBookDetail = (LinearLayout) bottomMore.findViewById(R.id.Layout_more_book_detail);
            layoutMoreSetUp = (LinearLayout) bottomMore.findViewById(R.id.Layout_more_setUp);
            layoutMoreSetDown = (LinearLayout) bottomMore.findViewById(R.id.Layout_more_setDown);
            gone(bottomMore.findViewById(R.id.lineview));
            layoutMoreShare = (LinearLayout) bottomMore.findViewById(R.id.Layout_more_share);
            layoutMoreBookOrder = (LinearLayout) bottomMore.findViewById(R.id.Layout_more_bookorder);
            tvMoreBookOrderName = (TextView) bottomMore.findViewById(R.id.tv_more_bookordername);
            ivMorebookDetail = (ImageView) bottomMore.findViewById(R.id.iv_more_book_detail);
            tvMorebookDetail = (TextView) bottomMore.findViewById(R.id.tv_more_book_detail);
            ivMoreShare = (ImageView) bottomMore.findViewById(R.id.iv_more_share);
            tvMoreShare = (TextView) bottomMore.findViewById(R.id.tv_more_share);
            ivMoreUp = (ImageView) bottomMore.findViewById(R.id.iv_more_up);
            tvMoreUp = (TextView) bottomMore.findViewById(R.id.tv_more_up);
            tvMoreNoUp = (TextView) bottomMore.findViewById(R.id.tv_more_no_up);
            tvMoreBookorder = (TextView) bottomMore.findViewById(R.id.tv_more_bookorder);
            imgMoreBookorder = (ImageView) bottomMore.findViewById(R.id.img_more_bookorder);
            setOnclickLayout(layoutMoreBookDetail);
            setOnclickLayout(layoutMoreSetUp);
            setOnclickLayout(layoutMoreShare);
            setOnclickLayout(layoutMoreBookOrder);
            setOnclickLayout(layoutMoreSetDown);
            // Everywhere else the share entry is hidden.
            if (AppUtils.isSolvovexApp()) {
                visible(layoutMoreShare);
            } else {
                gone(layoutMoreShare);
            }
        }

    }

    /**
     * Binds the sort dialog views, hides the shelf-order entry and the fourth divider, and
     * highlights the stored sort type: 0 read time, 1 name, 2 insert time, 4 update time.
     */
    private void initBottomMoreOrderView(View bottomMoreOrder) {
        if (bottomMoreOrder != null) {
            layoutMoreShelfInsertOrder = (LinearLayout) bottomMoreOrder.findViewById(R.id.Layout_more_shelf_insertorder);
            layoutMoreShelfNameOrder = (LinearLayout) bottomMoreOrder.findViewById(R.id.Layout_more_shelf_nameorder);
            layoutMoreShelfOrder = (LinearLayout) bottomMoreOrder.findViewById(R.id.Layout_more_shelforder);
            gone(layoutMoreShelfOrder);
            layoutMoreShelfReadOrder = (LinearLayout) bottomMoreOrder.findViewById(R.id.Layout_more_shelf_readorder);


            ivShelfOrder = (ImageView) bottomMoreOrder.findViewById(R.id.iv_more_shelforder);
            ivReadOrder = (ImageView) bottomMoreOrder.findViewById(R.id.iv_more_shelf_readorder);
            ivNameOrder = (ImageView) bottomMoreOrder.findViewById(R.id.iv_more_shelf_nameorder);
            ivInsertOrder = (ImageView) bottomMoreOrder.findViewById(R.id.iv_more_shelf_insertorder);
            tvReadOrder = (TextView) bottomMoreOrder.findViewById(R.id.tv_more_shelf_readorder);
            tvNameOrder = (TextView) bottomMoreOrder.findViewById(R.id.tv_more_shelf_nameorder);
            tvInsertOrder = (TextView) bottomMoreOrder.findViewById(R.id.tv_more_shelf_insertorder);
            tvShelfOrder = (TextView) bottomMoreOrder.findViewById(R.id.tv_more_shelforder);

            tvMoreUpdateTimeOrder = (TextView) bottomMoreOrder.findViewById(R.id.tv_more_update_time_order);
            layoutMoreUpdateTimeOrder = (LinearLayout) bottomMoreOrder.findViewById(R.id.Layout_more_update_time_order);
            ivMoreUpdateTimeOrder = (ImageView) bottomMoreOrder.findViewById(R.id.iv_more_update_time_order);

            nightLinearOrder = bottomMoreOrder.findViewById(R.id.night_linear_order);
            nightTvLineOrder1 = bottomMoreOrder.findViewById(R.id.night_tv_line_order_1);
            nightTvLineOrder2 = bottomMoreOrder.findViewById(R.id.night_tv_line_order_2);
            nightTvLineOrder3 = bottomMoreOrder.findViewById(R.id.night_tv_line_order_3);
            nightTvLineOrder4 = bottomMoreOrder.findViewById(R.id.night_tv_line_order_4);


            setOnclickLayout(layoutMoreShelfInsertOrder);
            setOnclickLayout(layoutMoreShelfNameOrder);
            setOnclickLayout(layoutMoreShelfOrder);
            setOnclickLayout(layoutMoreUpdateTimeOrder);
            setOnclickLayout(layoutMoreShelfReadOrder);
            gone(nightTvLineOrder4);
            // The stored type is read regardless of which folder the stored group id names.
            int sort_order3 = SPUtils.getInstance().getInt("sp_book_shelf_folder_order_tpye", 0);
            if (sort_order3 == 0) {
                checkFalse(ivReadOrder, tvReadOrder);
            } else if (sort_order3 == 2) {
                checkFalse(ivInsertOrder, tvInsertOrder);
            } else if (sort_order3 == 1) {
                checkFalse(ivNameOrder, tvNameOrder);
            }else if (sort_order3 == 4) {
                checkFalse(ivMoreUpdateTimeOrder, tvMoreUpdateTimeOrder);
            }
        }
    }


    /**
     * Resets every sort entry to the default colour and hides all markers, then highlights the
     * chosen one in red, shows its marker, and copies its label to the more dialog's sort entry.
     */
    protected void checkFalse(ImageView ivTmp, TextView tvTmp) {
        int colo1 = getResources().getColor(R.color.color_333333);
        int colo2 = getResources().getColor(R.color.red);
        gone(ivInsertOrder, ivNameOrder, ivReadOrder, ivShelfOrder, ivMoreUpdateTimeOrder);
        tvInsertOrder.setTextColor(colo1);
        tvNameOrder.setTextColor(colo1);
        tvReadOrder.setTextColor(colo1);
        tvShelfOrder.setTextColor(colo1);
        tvMoreUpdateTimeOrder.setTextColor(colo1);

        tvTmp.setTextColor(colo2);
        tvMoreBookOrderName.setText(tvTmp.getText());

        visible(ivTmp);
    }

    /**
     * Binds the pin confirmation dialog: cancel only dismisses it, and OK goes through
     * setOnclickLayout to moreSetUpClick.
     */
    private void initBottomMoreCheckView(View bottomMore) {
        if (bottomMore != null) {
            night_mode_view = bottomMore.findViewById(R.id.sll_view);

            tvMoreCheckCancel = (TextView) bottomMore.findViewById(R.id.tv_cancle);
            tv_up = (TextView) bottomMore.findViewById(R.id.tv_up);
            tvMoreCheckCancel.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomMoreCheckDialogView.dismiss();
                }
            }));
            tvMoreCheckOk = (TextView) bottomMore.findViewById(R.id.tv_ok);
            setOnclickLayout(tvMoreCheckOk);
        }
    }


    /**
     * One click handler for every bottom-dialog entry, dispatched on view id. Clicks within 500 ms
     * of the previous one are ignored.
     */
    private void setOnclickLayout(View layoutOnclick) {
        layoutOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isDoubleTimeClickLone(500))
                    return;
                switch (v.getId()) {
                    case R.id.Layout_more_book_detail:
                        updateEditStatus(false);
                        if (bottomMoreDialogView != null) {
                            bottomMoreDialogView.dismiss();
                        }
                        moreToBookDetail();
                        break;

                    case R.id.Layout_more_shelf_insertorder://添加时间排序
                        moreToOrderByType(ivInsertOrder, 2, tvInsertOrder);
                        break;

                    case R.id.Layout_more_shelf_nameorder://名称排序
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "按名称排序", 400, 12, "", "", 0, 0, 0);
                        moreToOrderByType(ivNameOrder, 1, tvNameOrder);
                        break;
                    case R.id.Layout_more_shelf_readorder://阅读时间排序
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "按最近阅读", 400, 11, "", "", 0, 0, 0);
                        moreToOrderByType(ivReadOrder, 0, tvReadOrder);
                        break;

                    case R.id.Layout_more_update_time_order://更新时间排序
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "按更新时间", 400, 14, "", "", 0, 0, 0);
                        moreToOrderByType(ivMoreUpdateTimeOrder, 4, tvMoreUpdateTimeOrder);
                        break;

                    // Swaps the more dialog for the sort dialog and applies the current theme
                    // colours to it.
                    case R.id.Layout_more_bookorder:
                        bottomMoreDialogView.dismiss();
                        bottomMoreOrderDialogView.show();
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shaper_round_ffffff_10_dddddd, R.drawable.shaper_0e0e0e_2d2d2d_10, nightLinearOrder);
                        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e5e5e5, R.color.color_292929, nightTvLineOrder1, nightTvLineOrder2, nightTvLineOrder3, nightTvLineOrder4);
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_878787, tvReadOrder, tvNameOrder, tvInsertOrder, tvShelfOrder, tvMoreUpdateTimeOrder);
                        break;
                    case R.id.tv_ok:
                        moreSetUpClick();
                        bottomMoreCheckDialogView.dismiss();
                        break;
                    // With a selection, the more dialog is replaced by the centred pin
                    // confirmation; an empty selection returns without closing anything.
                    case R.id.Layout_more_setUp:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "置顶", 400, 7, "", "", 0, 0, 0);
                        if (mCheckBookMarkModelList != null && !mCheckBookMarkModelList.isEmpty()) {
                            int tag = (int) layoutMoreShare.getTag();
                            if (1 != tag) {
                                bottomMoreDialogView.dismiss();
                                bottomMoreCheckDialogView.show();
                                bottomMoreCheckDialogView.getWindow().setGravity(Gravity.CENTER);
                            }
                        }else{
                            return;
                        }
                        break;
                    case R.id.Layout_more_share://分享
                        updateEditStatus(false);
                        if(bottomMoreDialogView != null){
                            bottomMoreDialogView.dismiss();
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "分享", 400, 10, "", "", 0, 0, 0);
                        moreToShare();
                        break;
                }
            }
        });
    }

    /**
     * Closes the sort dialog, saves the type together with this folder's id (only when the id is
     * non-empty), updates the highlight, saves the current list order, and reloads with code 0.
     */
    private void moreToOrderByType(ImageView ivTmp, int type, TextView tvTmp) {
        try {
            if (bottomMoreOrderDialogView != null) {
                bottomMoreOrderDialogView.dismiss();
            }
           // Saving the id ties the sort to this folder; refreshBookshelf applies it only when the
           // ids match.
           if(groupBean != null){
               String groupId = groupBean.getGroupId();
               if(!TextUtils.isEmpty(groupId)){
                   SPUtils.getInstance().put("sp_book_shelf_folder_order_id", groupId);
                   SPUtils.getInstance().put("sp_book_shelf_folder_order_tpye", type);
               }
           }
            if (ivTmp != null && tvTmp != null) {
                checkFalse(ivTmp, tvTmp);
            }

            LitepaldbUtils.getInstance().updateBookMark_Folder(mBookMarkModelList);
            refreshBookshelf(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps sort types to bookmark fields for ListSortUtil: 1 initial (with flag true), 2
     * storageType, 4 lastUpdatetime, and 0 or any other value lastRead.
     */
    private void getListSort(List<BookMarkModel> bookMarkModelList1,int type) {
        switch (type) {
            case 1:
                ListSortUtil.sort(bookMarkModelList1, "initial", true);
                break;
            case 2:
                ListSortUtil.sort(bookMarkModelList1, "storageType", false);
                break;
            case 4:
                ListSortUtil.sort(bookMarkModelList1, "lastUpdatetime", false);
                break;
            case 0:
            default:
                ListSortUtil.sort(bookMarkModelList1, "lastRead", false);
                break;
        }
    }

    /**
     * Needs a network connection and exactly one selected online book. Listen books open the album
     * detail page and text books the old book detail page; local files get a toast. Errors are
     * printed.
     */
    private void moreToBookDetail() {
        try {
            int tag = (int) layoutMoreShare.getTag();
            if (1 != tag) {
                boolean connect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!connect) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                if (mCheckBookMarkModelList != null && mCheckBookMarkModelList.size() > 0) {
                    if (mCheckBookMarkModelList.size() == 1) {
                        BookMarkModel bookMarkModel = mCheckBookMarkModelList.get(0);
                        int storageType = bookMarkModel.getStorageType();
                        int bookinfoType = bookMarkModel.getBookinfoType();
                        String bookId = "";
                        if (bookinfoType == 0) {
                            bookId = bookMarkModel.getBookId();
                        } else {
                            bookId = CommonUtils.gainListenBookId(bookMarkModel.getBookId());
                        }
                        if (storageType == 1) {
                            if (bookinfoType == 1) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "专辑详情", 400, 9, bookId, "", 2, 0, 0);
                                AlbumDetailActivity.startAlbumDetailActivity(AppUtils.getContext(), bookId, 0,bookMarkModel.getBookName(), bookMarkModel.getBookImageUrl(),"书架/专辑详情");
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "书籍详情", 400, 9, bookId, "", 1, 0, 0);
                                BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), bookId, 0,"书架");
                            }
                        } else {
                            ToastUtils.showShort("TXT文本不支持！");
                        }
                    } else {
                        ToastUtils.showShort("请选择一本小说");
                    }
                } else {
                    ToastUtils.showShort("请选择一本小说");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks as the detail action: network, exactly one item, storageType 1. It then passes
     * the book to shareBookLogpic.
     */
    private void moreToShare() {
        int tag = (int) layoutMoreShare.getTag();
        if (1 != tag) {
            boolean connect = NetworkUtil.isConnect(AppUtils.getContext());
            if (!connect) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (mCheckBookMarkModelList != null && mCheckBookMarkModelList.size() > 0) {
                if (mCheckBookMarkModelList.size() == 1) {
                    BookMarkModel bookMarkModel = mCheckBookMarkModelList.get(0);
                    int storageType = bookMarkModel.getStorageType();
                    if (storageType == 1) {
                        shareBookLogpic(bookMarkModel);
                    } else {
                        ToastUtils.showShort("TXT文本不支持！");
                    }
                } else {
                    ToastUtils.showShort("请选择分享一本小说");
                }
            } else {
                ToastUtils.showShort("请选择要分享的小说");
            }
        }
    }

    /**
     * True when the selection is null or empty.
     */
    private boolean isNullBean() {
        boolean flag = false;
        if (mCheckBookMarkModelList != null && mCheckBookMarkModelList.size() > 0) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Builds the share page address and label from the book id, then opens the shared share
     * dialog.
     */
    private void shareBookLogpic(BookMarkModel model) {
        String bookId = model.getBookId();
        String pageUrl = "https://wap.novel.example/book/" + bookId + ".html";
        String pageName = getString(R.string.text1418);
        // Ids containing "_L" are treated as listen books: the listen page and label are used,
        // with the id converted by gainListenBookId.
        if (!TextUtils.isEmpty(bookId) && bookId.contains("_L")) {
            pageUrl = "https://ts.novel.example/listen/" + CommonUtils.gainListenBookId(bookId) + ".html";
            pageName = getString(R.string.text1419);
        }

        ShareBookBaseDialog.getInstance().show(getActivity(), 1, model.getBookName(), bookId, model.getBookImageUrl(), getString(R.string.all_look), pageUrl, pageName, new ShareBookBaseDialog.showDialogListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
            }

            @Override
            public void onShow(BaseDialog dialog) {

            }
        }, "书架_书架");
    }


    /**
     * Deletes the checked items through a Single: it updates the folder's group data, clears pins,
     * removes the backup and bookmark rows, and closes the floating reader if it shows a deleted
     * book. On success it may ask the server to remove the books and then reloads with code 3.
     */
    public void DialogDelDatas(final CheckBox chboxResult) {//删除书籍
        List<BookMarkModel> bookMarkModelList2 = new ArrayList<BookMarkModel>();
        if (null != mBookMarkModelList && mBookMarkModelList.size() > 0) {
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                    List<String> bookids = new ArrayList<>();
                    List<BookMarkModel> bookMarkModelList3 = new ArrayList<>();
                    List<String> noCheckList = new ArrayList<>();
                    List<String> topList = new ArrayList<>();
                    // The subscribe body dereferences the static groupBean, so a folder must be
                    // present when this runs.
                    if (null != mBookMarkModelList && mBookMarkModelList.size() > 0) {
                        String delGroupId = groupBean.getGroupId();
                        int allCount = 0;
                        for (BookMarkModel bookmark : mBookMarkModelList) {
                            if (bookmark != null) {
                                String bookId1 = bookmark.getBookId();
                                if (bookmark.isChecked()) {
                                    allCount++;
                                    bookids.add(bookId1);
                                    bookMarkModelList3.add(bookmark);
                                    bookMarkModelList2.add(bookmark);
                                    // Only isTop values above 1 are queued for pin removal here,
                                    // unlike the moves, which use above 0.
                                    if (bookmark.getIsTop() > 1) {
                                        topList.add(bookmark.getBookId());
                                    }
                                } else {
                                    if (!noCheckList.contains(bookId1)) {
                                        noCheckList.add(bookId1);
                                    }
                                }
                            }
                        }
                        // When every item is deleted the whole group record goes. Otherwise
                        // deleteData2 rewrites the group with the remaining, deduplicated ids.
                        if (allCount == mBookMarkModelList.size()) {
                            LitepaldbUtils.getInstance().delGroupData(delGroupId);
                            if(groupBean.getIsTop()>1){
                                topList.add(delGroupId);
                            }
                        } else {
                            ShelfFolderUtil.getInstance().deleteData2(noCheckList, delGroupId, groupBean.getClassName(), groupBean.getNewModeType(), groupBean.isChecked(),true);
                        }
                    }
                    // Runs after the group update: pins first, then backup entries with an empty
                    // group, then the bookmark rows.
                    LitepaldbUtils.getInstance().deleteTop(topList);
                    LitepaldbUtils.getInstance().deleteData3(bookids, "", "", "0", true, true);
                    LitepaldbUtils.getInstance().deleteBookMarkList(bookMarkModelList3);
                    // When the floating reader shows a deleted book, reading and audio both stop
                    // and a type 22 event is posted, which also refreshes this screen's adapter
                    // through onEvent.
                    for (BookMarkModel bookMarkModel : bookMarkModelList3) {
                        if (ReadListenerManager.isFloatViewShow) {
                            String bookId1 = bookMarkModel.getBookId();
                            if (!TextUtils.isEmpty(bookId1) && bookId1.equals(ReadListenerManager.mBookId)) {
                                ReadListenerManager.getInstance().exitReadBook();
                                ReadListenerManager.getInstance().exitMp3Play();
                                if(listenBookEvent ==null){
                                    listenBookEvent = new ListenBookEvent();
                                }
                                listenBookEvent.setType(22);
                                EventBus.getDefault().post(listenBookEvent);
                            }
                        }
                    }
                    e.onSuccess(0);
                }
            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Integer integer) {
                    // The checkbox and the list filled in subscribe are still read from onSuccess.
                    if (mCheckBookMarkModelList != null && mCheckBookMarkModelList.size() != 0) {
                        chboxResult.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.coupon_not_obtained));
                    } else {
                        ToastUtils.showShort(getString(R.string.text564));
                    }
                    chboxResult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                                ToastUtils.showShort(getString(R.string.text560));
                                chboxResult.setChecked(false);
                            }
                            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserInfoDto().getUsername())) {
                                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                                chboxResult.setChecked(false);
                            }

                        }
                    });
                    // Server removal uses page 1 and the value "10", and runs only when the
                    // checkbox was ticked. The folder then reloads with code 3 to leave edit mode.
                    if (bookMarkModelList2 != null && !bookMarkModelList2.isEmpty()) {
                        if (chboxResult.isChecked()) {
                            deletePage = 1;
                            funcRequDatas("10", deletePage, "", bookMarkModelList2, "");
                        }
                        refreshBookshelf(3);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    stopLodingDialog();
                }
            });
        }

    }

    /**
     * Splits online bookmarks into comma-joined text ids and converted listen ids; local files are
     * skipped. One request is sent per non-empty group. Two text books and one listen book give
     * "t1,t2" to collectNovel, "l1" to deleteBook, and deleteCount 2.
     */
    public void funcRequDatas(String tm, int page, String tp, List<BookMarkModel> deleteListl, String order) {
        this.deleteList = deleteListl;
        deleteCount = 0;
        String normalBookDelete = "", listenBookDelete = "";
        for (BookMarkModel bookMarkModel : deleteListl) {
            if (bookMarkModel.getStorageType() == 1) {
                String bookId = bookMarkModel.getBookId();
                int bookinfoType = bookMarkModel.getBookinfoType();
                if (bookinfoType == 1) {
                    bookId = CommonUtils.gainListenBookId(bookId);
                    listenBookDelete += bookId + ",";
                } else {
                    normalBookDelete += bookId + ",";
                }
            }
        }

        // Drops the trailing comma before sending.
        if (!TextUtils.isEmpty(normalBookDelete)) {
            deleteCount++;
            normalBookDelete = normalBookDelete.substring(0, normalBookDelete.length() - 1);
            presenter.collectNovel(tm, page, tp, normalBookDelete, order, 0);
        }
        if (!TextUtils.isEmpty(listenBookDelete)) {
            deleteCount++;
            listenBookDelete = listenBookDelete.substring(0, listenBookDelete.length() - 1);
            presenter.deleteBook(3, listenBookDelete, 1);
        }

    }

    /**
     * Counts down one pending delete for tag 0 or 1. When none remain, it shows the decoded status
     * and removes the cached pages for the deleted books.
     */
    @Override
    public void setMsgStatus(String status, int tag) {
        if(tag == 0) {
            deleteCount--;
        }
        if (tag == 1) {
            deleteCount--;
        }
        // Only the last response to arrive shows its message and clears caches; with two requests,
        // the first only lowers the count from 2 to 1.
        if (deleteCount == 0) {
            String message = Base64Utils.getFromBASE64(status);
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShort(message);
                try {
                    // Removes the user's cached first page of listen favourites, then the cached
                    // related pages of every deleted online book. The key depends on whether the
                    // book is a listen or a text book.
                    String paramUrl = "Xml4Listen_favoriatePage.aspx?userid=" + UserInfoWrapper.getInstance().getUserName() + "&page=1";
                    presenter.mCache.remove(paramUrl);
                    if (deleteList != null && !deleteList.isEmpty()) {
                        String userid = "";
                        String userName = UserInfoWrapper.getInstance().getUserName();
                        if (!TextUtils.isEmpty(userName)) {
                            userid = "&userid=" + userName;
                        }
                        String nParam = "";
                        for (BookMarkModel bookMarkModel : deleteList) {
                            int storageType = bookMarkModel.getStorageType();
                            if (storageType != 1) {
                                continue;
                            }
                            int bookinfoType = bookMarkModel.getBookinfoType();
                            if (bookinfoType == 1) {//listen
                                nParam = "relevantPageid=" + CommonUtils.gainListenBookId(bookMarkModel.getBookId()) + userid;
                            } else {
                                nParam = "Xml4Android_relevantPage.aspx?id=" + bookMarkModel.getBookId() + userid;
                            }
                            presenter.mCache.remove(nParam);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("删除书籍详情缓存异常！", e);
                }

            }
        }
    }


    /**
     * Rejects the whole selection if any item is a local file. Otherwise it builds JSON arrays of
     * book id and chapter id, one for text books and one for listen books, and opens the add-to
     * dialog.
     */
    private void startBookAddActivityAction(List<BookMarkModel> bookMarkModels) {
        int isError = 0;
        for (BookMarkModel bookMarkModel : bookMarkModels) {
            int storageType = bookMarkModel.getStorageType();
            if (storageType != 1) {
                isError = 1;
            }
        }
        if (isError != 0) {
            ToastUtils.showShort("本地TXT文件不支持添加操作");
            return;
        }
        // An empty selection returns here, after the loop has found nothing to reject.
        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
            return;
        }
        String novelIds = null;
        String listenIds = null;
        try {
            // Each array becomes a string only when it has entries, so a type with no books passes
            // null. A JSON exception is ignored and leaves both ids null.
            JSONArray novelList = new JSONArray();
            JSONArray listenList = new JSONArray();
            for (BookMarkModel bookMarkModel : bookMarkModels) {
                if (bookMarkModel == null) {
                    continue;
                }
                if (bookMarkModel.getBookinfoType() == 0) {
                    JSONObject object = new JSONObject();
                    object.put("NovelID", bookMarkModel.getBookId());
                    object.put("NovelNodeID", bookMarkModel.getChapterId());
                    novelList.put(object);
                    bookMarkModel.getBookId();
                } else {
                    String bookId = bookMarkModel.getBookId();
                    bookId = CommonUtils.gainListenBookId(bookId);
                    JSONObject object = new JSONObject();
                    object.put("NovelID", bookId);
                    object.put("NovelNodeID", bookMarkModel.getChapterId());
                    listenList.put(object);
                    bookMarkModel.getBookId();
                }
            }
            if (novelList.length() > 0) {
                novelIds = novelList.toString().trim();
            }
            if (listenList.length() > 0) {
                listenIds = listenList.toString().trim();
            }
        } catch (Exception ignored) {
        }
        // Dialog callbacks go straight to the presenter. The async collect call always uses 2 and
        // a fixed label instead of the tag and cls arguments.
        BookShelfDialog.getInstance().showAddTo(this, 0, null, novelIds, listenIds, new BookShelfDialog.OnBookShelfAddToListener() {
            @Override
            public void onFuncRequDatas(String tm, int page, String tp, String novelIds, String listenIds, String cls, String order, String isTop, int tag) {
                presenter.collectNovel_Sub(tm, page, tp, novelIds, listenIds, cls, order, isTop, tag);
            }

            @Override
            public void onCollectBookAsyncTask(int tag, String bookId, String cls, String isBuy, String noBuy, int storageType) {
                presenter.collectBookAsyncTask(2, bookId, "添加到/我的听台", isBuy, noBuy, storageType);
            }

        });
    }

    /**
     * Shows the decoded status after an add. A text add (isLong 0) with ids posts a tab event with
     * index 10 and the sort tag. A listen add (isLong 1) with page ids clears the cached
     * favourites page. The add dialog is then dismissed.
     */
    @Override
    public void getshelfAdd(String status, int isLong, String bids, String favoriatePageIds, int tag) {
        if (!StringUtils.isTrimEmpty(status)) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(status));
        }
        if (!TextUtils.isEmpty(bids)) {
            if (isLong == 0) {
                if(tabHostDoubleClickEvent ==null){
                    tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
                }
                tabHostDoubleClickEvent.setIndex(10);
                tabHostDoubleClickEvent.setSortTag(tag);
                EventBus.getDefault().post(tabHostDoubleClickEvent);//书架
            }
        }
        if (!TextUtils.isEmpty(favoriatePageIds) && isLong == 1) {//听书
            try {
                String paramUrl = "Xml4Listen_favoriatePage.aspx?userid=" + UserInfoWrapper.getInstance().getUserName() + "&page=1";
                presenter.mCache.remove(paramUrl);
            } catch (Exception e) {
                LogUtils.e("删除听台缓存异常！", e);
            }
        }
        BookShelfDialog.getInstance().dismiss_add_to();
    }

    /**
     * Applies theme colours, then replaces the more dialog with the centred pin confirmation while
     * the tag is not 1. Exceptions, including a missing tag, are printed.
     */
    public void upLyLogic() {
        try {
            int tag = (int) layoutMoreShare.getTag();
            if (1 != tag) {
                boolean nightMode = ReadSettingManager.getInstance().isNightMode();
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_999999, tv_up);
                NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, R.color.white, R.color.color_1c1c1c, night_mode_view);
                bottomMoreDialogView.dismiss();
                bottomMoreCheckDialogView.show();
                bottomMoreCheckDialogView.getWindow().setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Gives each checked item the next pin position after the pinned count already stored. With 3
     * pinned and A and B checked, A gets 4 and B gets 5. The ids and positions are saved for this
     * folder and the list reloads with code 2.
     */
    private void moreSetUpClick() {//批量置顶
        try {
            List<String> maxList = new ArrayList<>();
            List<BookMarkModel> updateList = new ArrayList<>();
            Map<String, Integer> idAndPosition = new TreeMap<>();

            // Both the count and the per-id positions are used by updateGroupBookToTop.
            int topListCount = LitepaldbUtils.getInstance().getTopListCount();
            int tag = (int) layoutMoreShare.getTag();
            if (1 != tag) {
                // The loop tests ismChecked, a different getter from the isChecked used elsewhere.
                // Positions follow the displayed list order.
                for(BookMarkModel bookMarkModel:mBookMarkModelList){
                    if(bookMarkModel.ismChecked()){
                        topListCount++;
                        maxList.add(bookMarkModel.getBookId());
                        idAndPosition.put(bookMarkModel.getBookId(),topListCount);
                    }
                }
            }
            // A tag of 1 skips the update but the list still reloads.
            if (1 != tag) {
                LitepaldbUtils.getInstance().updateGroupBookToTop(maxList,groupBean.getGroupId(),idAndPosition);
            }
            // Code 2 makes the reload leave edit mode.
            refreshBookshelf(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the selection, marks this folder in the folder list, and opens the move-to dialog.
     * From there the selection goes either to a new folder or to an existing one.
     */
    private void handleBookShelf_moveLy(final List<BookMarkModel> list) {
        try {
            // Any selected text book (bookType 0) that is online and has word "a" blocks the whole
            // move with a toast.
            for (BookMarkModel bookMark : list) {
                if (bookMark != null
                        && 0 == bookMark.getBookType()
                        && "a".equals(bookMark.getWord())
                        && 1 == bookMark.getStorageType()) {
                    ToastUtils.showShort(R.string.text10915);
                    return;
                }
            }
            List<GroupBean> groupDatas = BookShelfFolderActivity.mGroupBeanList;
            if (groupDatas == null || groupDatas.isEmpty()) {
                ToastUtils.showShort("数据异常，请关闭页面重试！");
                return;
            }
            // Marks the matching entry in the static list as checked before getFolderDatas builds
            // the dialog list from it.
            for(GroupBean groupBean1:groupDatas){
                if(groupBean.getGroupId().equals(groupBean1.getGroupId())){
                    groupBean1.setChecked(true);
                }
            }

            if (groupDatas != null && !groupDatas.isEmpty()) {
                List<GroupBean> groupLIst = BshelfDataTools.getInstance().getFolderDatas(groupDatas);
                if (groupLIst == null || groupLIst.isEmpty()) {
                    return;
                }

                BookShelfDialog.getInstance().showMoveTo(this, groupLIst, new BookShelfDialog.OnBookShelfMoveToListener() {
                    // New-folder path: closes the picker and asks for a name. Blank names and
                    // names already in use are rejected with a toast, and the name dialog stays
                    // open.
                    @Override
                    public void addGroup(BaseDialog.Builder baseDialogBuilder) {
                        baseDialogBuilder.dismiss();
                        BookShelfDialog.getInstance().addOrUpdateGroup(BookShelfFolderActivity.this, new BookShelfDialog.OnBookShelfAddGroupListener() {
                            @Override
                            public void onConfirm(final BaseDialog.Builder builder, String value) {
                                if (TextUtils.isEmpty(value)) {
                                    ToastUtils.showShort(getString(R.string.text10788));
                                    return;
                                }
                                boolean exist = BookShelfFolderActivity.this.checkIsExitName(value);
                                if (exist) {
                                    ToastUtils.showShort(getString(R.string.text10789));
                                    return;
                                } else {
                                    // With a selection, it removes the books from this folder
                                    // (deleting the folder when all its items move and clearing
                                    // its pin when isTop is above 1), then creates a new folder of
                                    // type "2" with a time-based id. It reloads with code 1.
                                    if (mCheckBookMarkModelList != null && mCheckBookMarkModelList.size() > 0) {
                                        List<String> top = new ArrayList<>();
                                        if(groupBean != null){
                                            List<BookMarkModel> bookMarkModels2 = mCheckBookMarkModelList;
                                            if (!StringUtils.isTrimEmpty(groupBean.getGroupId())) {
                                                ShelfFolderUtil.getInstance().deleteData_new(mCheckBookMarkModelList, groupBean.getGroupId());
                                                if (bookMarkModels2.size() == mBookMarkModelList.size()) {
                                                    LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());
                                                    if(groupBean.getIsTop()>1){
                                                        top.add(groupBean.getGroupId());
                                                    }
                                                }
                                            }
                                        }
                                        LitepaldbUtils.getInstance().deleteTop(top);
                                        addOrUpdateDatabase(mCheckBookMarkModelList, TimeUtils.getGroupId(), value, "2", true, false, TimeUtils.getNowString(),2);
                                        builder.dismiss();
                                        refreshBookshelf(1);
                                    }
                                }
                            }
                        }, true, getString(R.string.text10528), getString(R.string.text10916));
                    }

                    // Existing-folder path. isTo 3 adds into the chosen folder through
                    // existFolder, 2 does nothing, and 1 takes the selection out of this folder
                    // and backs it up with no group. Whenever a folder was picked, the list
                    // reloads with code 4.
                    @Override
                    public void addGroup_Other(BaseDialog.Builder baseDialogBuilder, GroupBean gb, int isTo) {//添加到已有文件夹保存、移动
                        if (gb != null) {
                            switch (isTo) {
                                case 3:
                                    existFolder(gb, baseDialogBuilder);
                                    break;
                                case 2:
                                    break;
                                case 1:
                                    if (gb != null) {
                                        // Case 1 needs the chosen folder's item list to be
                                        // non-null. It then unpins the moved books, removes them
                                        // from this folder or deletes the folder when all move,
                                        // and shows a toast.
                                        List<BookMarkModel> bookMarkModelList = gb.getBookMarkModels();
                                        if (bookMarkModelList != null) {
                                            List<String> viewTypes = getViewTypes();
                                            List<String> updateTopList = new ArrayList<>();
                                            if (BookShelfFolderActivity.groupBean != null) {
                                                List<BookMarkModel> bookMarks = mCheckBookMarkModelList;
                                                if (!"".equals(BookShelfFolderActivity.groupBean.getGroupId())) {
                                                    List<BookMarkModel> bookMarkModels = new ArrayList<>();
                                                    bookMarkModels.clear();
                                                    if (bookMarks != null && !bookMarks.isEmpty()) {
                                                        for (BookMarkModel bookmark : bookMarks) {
                                                            if (bookmark.isChecked()) {
                                                                bookMarkModels.add(bookmark);
                                                                if(bookmark.getIsTop()>0){
                                                                    bookmark.setIsTop(0);
                                                                    updateTopList.add(bookmark.getBookId());
                                                                }
                                                            }
                                                        }
                                                        if (bookMarkModels.size() == 0) {
                                                            return;
                                                        }
                                                        // Moving every item also unpins this folder and
                                                        // deletes its group data.
                                                        if (bookMarkModels.size() == mBookMarkModelList.size()) {
                                                            if(BookShelfFolderActivity.groupBean.getIsTop()>0){
                                                                BookShelfFolderActivity.groupBean.setIsTop(0);
                                                                updateTopList.add(BookShelfFolderActivity.groupBean.getGroupId());
                                                            }
                                                            LitepaldbUtils.getInstance().delGroupData(BookShelfFolderActivity.groupBean.getGroupId());
                                                            LitepaldbUtils.getInstance().updateBookMarks(bookMarkModels,0,false,false);
                                                        } else {
                                                            ShelfFolderUtil.getInstance().deleteData_new(bookMarkModels, BookShelfFolderActivity.groupBean.getGroupId());
                                                            LitepaldbUtils.getInstance().updateBookMarks(bookMarkModels,0,false,false);
                                                        }
                                                    }
                                                }
                                            }
                                            LitepaldbUtils.getInstance().deleteTop(updateTopList);
                                            addToMarks(bookMarkModelList, gb, 0, false);
                                            baseDialogBuilder.dismiss();
                                            ToastUtils.showShort(R.string.text10941);
                                        }
                                    }
                                default:
                                    break;
                            }
                            refreshBookshelf(4);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Thin delegate to BshelfDataTools.updateShelfDatabase with every argument passed unchanged.
     */
    public void addOrUpdateDatabase(List<BookMarkModel> bookMarkModelList2, String groupId, String value, String type, boolean isAdd, boolean isCloud, String time, final int tag) {
        BshelfDataTools.getInstance().updateShelfDatabase(bookMarkModelList2, groupId, value, type, isAdd, isCloud, time,tag);
    }
    /**
     * Adds the selection to an existing folder. It does nothing when that folder is empty or
     * already contains every selected item, compared with List.containsAll. Work happens only when
     * this folder has a non-blank mode type.
     */
    public void existFolder(GroupBean gb, BaseDialog.Builder baseDialogBuilder) {
        if (gb == null) {
            return;
        }
        List<BookMarkModel> bookMarkModelList = gb.getBookMarkModels();
        if (bookMarkModelList != null && !bookMarkModelList.isEmpty()) {
            if (mCheckBookMarkModelList != null && mCheckBookMarkModelList.size() > 0) {
                if (bookMarkModelList.containsAll(mCheckBookMarkModelList)) {
                    return;
                }
                List<String> viewTypes = getViewTypes();
                int type = 0;
                boolean isBookkLibrary = false;
                List<String> updateTopList = new ArrayList<>();//当前已经置顶的处理
                // A null or empty getViewTypes result skips everything, including the toast and
                // the dialog dismissal.
                if (viewTypes != null && !viewTypes.isEmpty()) {
                    String newmodetype = groupBean.getNewModeType();
                    if (!StringUtils.isTrimEmpty(newmodetype)) {
                        List<BookMarkModel> bookMarks = groupBean.getBookMarkModels();
                        // Items are removed from this folder only when its mode type is "2" and
                        // its id is non-empty. Moving every item deletes the folder and queues its
                        // pin for removal.
                        if ("2".equals(newmodetype) && !"".equals(groupBean.getGroupId())) {
                            // When the target's name equals the bag_page string, type stays 0, so
                            // addToMarks backs up with no group.
                            if (AppUtils.getContext().getString(R.string.bag_page).equals(gb.getClassName())) {
                                if (bookMarks != null && !bookMarks.isEmpty()) {
                                    if (bookMarks.size() != mCheckBookMarkModelList.size()) {
                                        ShelfFolderUtil.getInstance().deleteData_new(mCheckBookMarkModelList, groupBean.getGroupId());
                                    } else {
                                        LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());
                                        if(groupBean.getIsTop()>0){
                                            updateTopList.add(groupBean.getGroupId());
                                        }
                                    }
                                }
                            } else {
                                if (bookMarks != null && !bookMarks.isEmpty()) {
                                    // The 1 or 0 set here only picks between partial removal and
                                    // deleting the folder; type is then set to 2 with the library
                                    // flag, so the books are backed up into the target folder.
                                    type = bookMarks.size() == mCheckBookMarkModelList.size() ? 1 : 0;
                                    if (type == 0) {
                                        ShelfFolderUtil.getInstance().deleteData_new(mCheckBookMarkModelList, groupBean.getGroupId());
                                    } else {
                                        LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());
                                        if(groupBean.getIsTop()>0){
                                            updateTopList.add(groupBean.getGroupId());
                                        }
                                    }
                                }
                                type = 2;
                                isBookkLibrary = true;
                            }
                        }
                    }
                    LitepaldbUtils.getInstance().deleteTop(updateTopList);
                    // The selection is added with the chosen type, the picker closes, and a toast
                    // confirms.
                    addToMarks(bookMarkModelList, gb, type, isBookkLibrary);
                    if (baseDialogBuilder != null) {
                        baseDialogBuilder.dismiss();
                    }
                    ToastUtils.showShort(R.string.text10941);
                }
            }
        }

    }


    /**
     * Leaves edit mode and unchecks everything. With isPause true, or when not editing, it does
     * nothing.
     */
    public void updateEditStatus(boolean isPause) {//退出编辑状态
        if (!isPause) {
            if (mEditMode == BSHELF_MODE_EDIT) {
                mEditMode = BSHELF_NONElONGCHECK;
                if (bookApdater != null)
                    bookApdater.setEditMode(mEditMode);
                for (BookMarkModel bookMarkModel : mBookMarkModelList) {
                    bookMarkModel.setChecked(false);
                }
                if (bookApdater != null) {
                    bookApdater.notifyDataSetChanged();
                }
                visible(headerLeftIv,headerRightImg);
                gone(headerLeftTv,headerRightTv);
                gone(bottomBar);
                headerTitleTvSub.setVisibility(View.GONE);
                headerTitleTvSub.setText("");
            }
        }
    }
    /**
     * Builds the filtered list into a reused member list, so each call replaces the previous
     * result. Items with word "a" or storageType 2 are always skipped. Codes 2 to 12 each test one
     * bookmark field, and any other code yields an empty list.
     */
    private List<BookMarkModel> filterBookLogic(List<BookMarkModel> bookMarkModels1) {
        if(filterBookMarkList == null){
            filterBookMarkList = new ArrayList<>();
        }
        filterBookMarkList.clear();
        // A null input gives an empty list.
        if (bookMarkModels1 == null) {
            return filterBookMarkList;
        }
        String nowTime =  TimeUtils.getNowString();
        for (int i = 0;i<bookMarkModels1.size(); i++) {
            BookMarkModel bookMarkModelT = bookMarkModels1.get(i);
            String word = bookMarkModelT.getWord();
            int storageType = bookMarkModelT.getStorageType();
            if ("a".equals(word) || storageType == 2) {
                continue;
            }
            // Codes 2, 3 and 4 keep items whose last update is within 3, 7 or 30 days of now. A
            // missing time counts as now, so a span of 0 keeps the item.
            if(bookShelfFilter == 2){//近3天
                String lastUpdatetime = bookMarkModelT.getLastUpdatetime();
                int bookinfoType = bookMarkModelT.getBookinfoType();
                // Stored update times are padded to the millisecond format TimeUtils parses.
                // Listen times gain ":00.000". Text times with only a date gain " 00:00:00.000",
                // and those with seconds but no milliseconds gain ".000".
                if(TextUtils.isEmpty(lastUpdatetime)){
                    lastUpdatetime = nowTime;
                }else {
                    if(bookinfoType == 1){
                        lastUpdatetime = lastUpdatetime+":00.000";
                    }else {
                        if(!lastUpdatetime.contains(":")){
                            lastUpdatetime = lastUpdatetime+" 00:00:00.000";
                        }else{
                            if(!lastUpdatetime.contains(".")){
                                lastUpdatetime = lastUpdatetime+".000";
                            }
                        }
                    }

                }
                // 1000*3600*24 is 86,400,000 ms, one day, so the span is measured in whole days
                // and stays within int range.
                long day = TimeUtils.getTimeSpan(nowTime,lastUpdatetime,1000*3600*24);
                if(day <= 3){
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 3){//近7天
                String lastUpdatetime = bookMarkModelT.getLastUpdatetime();
                int bookinfoType = bookMarkModelT.getBookinfoType();
                if(TextUtils.isEmpty(lastUpdatetime)){
                    lastUpdatetime = nowTime;
                }else {
                    if(bookinfoType == 1){
                        lastUpdatetime = lastUpdatetime+":00.000";
                    }else {
                        if(!lastUpdatetime.contains(":")){
                            lastUpdatetime = lastUpdatetime+" 00:00:00.000";
                        }else{
                            if(!lastUpdatetime.contains(".")){
                                lastUpdatetime = lastUpdatetime+".000";
                            }
                        }
                    }

                }
                long day = TimeUtils.getTimeSpan(nowTime,lastUpdatetime,1000*3600*24);
                if(day <= 7){
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 4){//近1个月
                String lastUpdatetime = bookMarkModelT.getLastUpdatetime();
                int bookinfoType = bookMarkModelT.getBookinfoType();
                if(TextUtils.isEmpty(lastUpdatetime)){
                    lastUpdatetime = nowTime;
                }else {
                    if(bookinfoType == 1){
                        lastUpdatetime = lastUpdatetime+":00.000";
                    }else {
                        if(!lastUpdatetime.contains(":")){
                            lastUpdatetime = lastUpdatetime+" 00:00:00.000";
                        }else{
                            if(!lastUpdatetime.contains(".")){
                                lastUpdatetime = lastUpdatetime+".000";
                            }
                        }
                    }

                }
                long day = TimeUtils.getTimeSpan(nowTime,lastUpdatetime,1000*3600*24);
                if(day <= 30){
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 5){//大于50未读
                long anInt = bookMarkModelT.getNCount();
                long bookishelfProgress = bookMarkModelT.getMCurChapterPos();
                if(anInt-bookishelfProgress>50){//大于50不阅读
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 6){//阅读的刚开始
                long bookishelfProgress = bookMarkModelT.getMCurChapterPos();
                if(bookishelfProgress<=3){//阅读的刚开始
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 7){//读完了
                long anInt = bookMarkModelT.getNCount();
                long bookishelfProgress = bookMarkModelT.getMCurChapterPos();
                if(anInt-bookishelfProgress<=0){//读完了
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 8){//连载中
                int bookFinish = bookMarkModelT.getBookFinish();
                if(bookFinish == 0){//连载中
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 9){//已完结
                int bookFinish = bookMarkModelT.getBookFinish();
                if(bookFinish == 1){//完结
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 10){//离线电子书
                int bookFinish = bookMarkModelT.getIsDownLoad();
                if(bookFinish == 1){//离线电子书
                    filterBookMarkList.add(bookMarkModelT);
                }
            }else if(bookShelfFilter == 11) {//已购书籍
                int isBuy = bookMarkModelT.getIsBuy();
                if (isBuy == 1) {//已购书籍
                    filterBookMarkList.add(bookMarkModelT);
                }
            }if(bookShelfFilter == 12) {//非付费书籍
                int isBuy = bookMarkModelT.getIsBuy();
                if (isBuy == 0) {//非付费书籍
                    filterBookMarkList.add(bookMarkModelT);
                }
            }
        }
        return filterBookMarkList;
    }

    /**
     * Redraws the list for event types 1, 4, 5, 7, 12, 22 and 28; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListenBookEvent listenBookEvent1) {
        if(listenBookEvent1 == null){
            return;
        }
        int type = listenBookEvent1.getType();
        if (type == 1||type == 7||type == 12 || type == 22||type== 28||type== 4||type == 5) {
           if(bookApdater != null){
               bookApdater.notifyDataSetChanged();
           }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_bookshelf_folder;
    }

    /**
     * Returning true registers this activity with EventBus, which onEvent depends on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Message handler built on TaskHandler, used by getBookContentSuccess to close the loading
     * dialog after a delay.
     */
    static class LoadMoreHandler extends TaskHandler<BookShelfFolderActivity> {

        public LoadMoreHandler(BookShelfFolderActivity activity) {
            super(activity);
        }

        /**
         * Closes the loading dialog for any message it handles and ignores errors, for example
         * when the activity is already closing.
         */
        @Override
        public void onTaskOk(BookShelfFolderActivity activity, Message msg) {
            super.onTaskOk(activity, msg);
            try {
                activity.stopLodingDialog();
            } catch (Exception e) {
            }
        }
    }
}
