/*
 * Runs the screen where a logged-in user picks how many chapters to download from a starting point
 * in a book, sees what the VIP chapters in that range cost, and then downloads them. Startup goes
 * getExtrasData, initView, getDate, initData. The presenter's chapter list arrives in
 * getBookChapterSuccess, which flattens the volumes into bookChapterList; dealWithView then fixes
 * chapterPos and builds the grid of count options. Each selection sets bookChapterCount and calls
 * getAllMenoy, which refills downloadIds and updates the price views. The download button goes
 * through startDownLoadLogic, xiazai and the presenter's subscribe call, then subscribeBookSuccess
 * and startDownLoad, which sends the ids in batches of up to 20 one after another through
 * stratLoading and downLoadSuccess. When the last batch is done, saveOrUpdateBookMark stores the
 * bookmark and offers to open the reader.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.ProgressDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.db.helper.BookMarkHelper;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.DiscountBean;
import com.velbevo.book.bean.RecyclerViewBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SubLoadbookBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.event.ExistBookShelfEvent;
import com.velbevo.book.event.ReadShowSubPageEvent;
import com.velbevo.book.presenter.DownloadbookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IDownloadbookView;
import com.velbevo.book.widget.ExpandableTextView;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter reports back through the IDownloadbookView callbacks below (chapter list,
 * subscription, batch download, book detail, chapter content). Those callbacks and the grid's
 * click handlers all read and write the same fields declared here, so the order in which the
 * callbacks arrive matters.
 */
public class DownloadbookActivity_bak extends SolvovexBaseActivity<IDownloadbookView, DownloadbookPresenter> implements IDownloadbookView {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_bookname)
    TextView tvBookName;
    @BindView(R.id.tv_chapterName)
    TextView tvChapterName;

    @BindView(R.id.tv_vip_price_old)
    TextView tvVipPriceOld;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.tv_vip_rebate)
    TextView tvVipRebate;
    @BindView(R.id.tv_vip_price_rebate)
    TextView tvVipPriceRebate;
    @BindView(R.id.tv_vip_balance)
    TextView tvVipBalance;

    @BindView(R.id.tv_vip_price_explain)
    TextView tvVipPriceExplain;
    @BindView(R.id.tv_vip_balance_explain)
    TextView tvVipBalanceExplain;
    @BindView(R.id.tv_vip_book_price)
    TextView tvVipBookPrice;

    @BindView(R.id.tv_down_info)
    ExpandableTextView tvDownInfo;
    @BindView(R.id.linear_download)
    LinearLayout linearDownload;
    @BindView(R.id.linear_chongzhi)
    LinearLayout linearChongzhi;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;

    /**
     * Its span count is decided once in initView from the stored grid_span_count preference.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Built again on every dealWithView run, so it is replaced each time the chapter list is
     * reloaded.
     */
    BaseQuickAdapter<RecyclerViewBean, BaseViewHolder> mAdapter;
    private String bookName;
    private String bookId;
    private String preTitle;
    @BindView(R.id.tv_successnum)
    TextView tvSuccessNum;
    @BindView(R.id.down_tip)
    LinearLayout downTip;

    @BindView(R.id.tv_vip_rebate_down_explain)
    TextView tvVipRebateDownExplain;

    //章节位置计数
    private int chapterPos;
    /**
     * The number of chapters currently selected. getAllMenoy walks this many entries from the
     * start index. It is set by an option tap, by the edit box, by dealWithView's preselection, or
     * by the server's snum count in startDownLoad.
     */
    private int bookChapterCount;

    /**
     * Every chapter of every volume in volume order. chapterPos and the download range are indexes
     * into this flattened list.
     */
    private ArrayList<BookChapterDto> bookChapterList;
    private BookBean bookBean;
    /**
     * The selected count as text. startDownLoadLogic refuses to start when it is empty or exactly
     * "1".
     */
    private String editChapterNum;
    private BookChapterBean bookInfoDto;
    /**
     * True when a chapter position came in the bundle. The range then starts at chapterPos + 1,
     * one after that chapter; otherwise it starts at chapterPos itself.
     */
    boolean isReadActiviry = true;

    /**
     * The edit box's starting value. dealWithView lowers it to itemCount when fewer than 10
     * chapters remain.
     */
    private int defNum = 10;
    /**
     * Recounted by getAllMenoy: the chapters in range with vip == 1 and buy == 0, which are the
     * only ones that cost anything.
     */
    private int toDownNum = 0; //VIP章节数量
    /**
     * The book's raw rebate from the chapter response. The value 150 makes both discount methods
     * show a fixed 5.
     */
    private float rebate;
    /**
     * The book discount as a fraction, e.g. rebate 80 gives 0.8. The value 1 means no book
     * discount; GetReadNodeMoney then uses the stored per-user rate instead of a fixed 5.
     */
    private float minRebate = 1;
    /**
     * Formats to at most two decimals, e.g. 3.5 gives "3.5" and 4.0 gives "4". In a locale with a
     * comma as the decimal separator the output has a comma, which is why getAllMoneyRebate
     * retries its parse after replacing it.
     */
    private DecimalFormat df = new DecimalFormat("#.##");

    @BindView(R.id.llayout_book_price)
    LinearLayout linearBookPrice;
    @BindView(R.id.llayout_book_rebate)
    LinearLayout linearBookRebate;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.tv_night_1)
    TextView tv_night_1;
    @BindView(R.id.tv_night_2)
    TextView tv_night_2;
    @BindView(R.id.tv_night_3)
    TextView tv_night_3;
    @BindView(R.id.tv_night_4)
    TextView tv_night_4;
    @BindView(R.id.tv_night_5)
    TextView tv_night_5;
    @BindView(R.id.tv_night_6)
    TextView tv_night_6;

    private DownloadbookActivity_bak INSTANCE;
    /**
     * Read from the "cash" preference and set to "0" when empty, so the Float.parseFloat in
     * getAllMoneyRebate gets a number.
     */
    private String vipBalance; // vip余额
    /**
     * Written as a side effect by GetReadNodeMoney and getUserRebate. It defaults to 5 whenever
     * the preference read fails.
     */
    private float Money4VipClass;
    /**
     * Only read from the bundle when the sp_show_sub_page preference is non-zero. When true,
     * chapterPos is one lower than the value passed in.
     */
    private boolean isSubPage; // 需要减去章节
    ProgressDialog.Builder progressDialog;
    /**
     * The snum reported by the subscription. A value above zero switches the final status text to
     * the completed format.
     */
    int dowanLoadSuccessNum = 0;
    /**
     * Chapter ids in the selected range, rebuilt by every getAllMenoy call. xiazai and
     * startDownLoad turn them into comma-joined id lists.
     */
    List<Integer> downloadIds = new ArrayList<>();
    List<BookChapterDto> downloadChapter = new ArrayList<>();
    String ids = "";
    /**
     * One request query string per batch of at most 20 ids. It is only filled when more than 20
     * ids are downloaded.
     */
    List<String> downLoadList = new ArrayList<>();
    /**
     * Set to 1 once the user confirms the VIP dialog, and copied into the bookmark's isBuy flag.
     */
    private int downLoadVipChapter; // 下载兼容vip章节（0 ：不包含 1：包含）
    /**
     * Stays true while batched downloads are in flight. It is cleared when the last batch finishes
     * or on any error callback.
     */
    private boolean isDownLoadimg = false; // 记载中不允许关闭

    DaoSession daoSession = null;
    BookMarkModel markModel = null;
    String TAG = "下载页  ";
    /**
     * How many batch responses have arrived. It is reset to 0 in subscribeBookSuccess and doubles
     * as the index of the next batch to request.
     */
    int downNum = 0;
    /**
     * The undiscounted VIP cost of the current selection. Any value above 0 makes
     * startDownLoadLogic ask for confirmation first.
     */
    float allMenoy = 0;
    /**
     * Cleared by dealWithView when one chapter or none remains after the start point.
     */
    boolean allowDownLad = true;
    /**
     * The chapter the reader should open. It is resolved in gotoReadActivity and used in
     * getBookContentSuccess.
     */
    int chapterId = 0;
    ReadShowSubPageEvent readShowSubPageEvent;

    /**
     * Must run before initView. Every field read here feeds the presenter constructor and
     * dealWithView.
     */
    @Override
    public void getExtrasData(Bundle bundle) {
        bookName = bundle.getString("bookName");
        bookId = bundle.getString("bookId");
        // A missing chapterPos (-1) means the screen was not opened from the reader.
        chapterPos = bundle.getInt("chapterPos", -1);
        if (chapterPos == -1) {
            isReadActiviry = false;
        }

        bookBean = (BookBean) bundle.getSerializable("bookBean");

        preTitle = bundle.getString("preTitle");
        if (SPUtils.getInstance().getInt("sp_show_sub_page") != 0) {
            isSubPage = bundle.getBoolean("isSubPage", false);
        }
        // Example: chapterPos 5 with isSubPage becomes 4. Since the screen came from the reader,
        // downloads still start at index 5, and dealWithView shows the name of index 5.
        if (isSubPage) {
            chapterPos = chapterPos - 1;
        }
    }

    @Override
    public DownloadbookPresenter initPresenter() {
        return new DownloadbookPresenter(preTitle);
    }

    /**
     * Sets up the static views and the grid, then starts loading data. getDate only loads when a
     * user name is stored.
     */
    @Override
    public void initView() {
        this.INSTANCE = this;
        // The old price is always drawn struck through; it is only visible when a discount
        // applies.
        tvVipPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvVipPriceOld.getPaint().setAntiAlias(true);//抗锯齿
        tvBookName.setText(bookName);

        headerTitleTv.setText(R.string.bidownload_page);
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the back tap through fluxSolvovex before going through the same exit path
                // as the hardware back key.
                SolvovexBookApplication.getInstance().fluxSolvovex("下载", "返回", "关闭", 200, 1, bookId, "", 0, 0, 0);
                activityFinish();
            }
        });
        // A stored span count of 3 or less gives 2 columns and anything larger gives 3. For
        // example the default 3 gives 2 columns and 4 gives 3.
        int anInt = SPUtils.getInstance().getInt("grid_span_count", 3);
        if (anInt <= 3) {
            anInt = 2;
        } else {
            anInt = 3;
        }
        gridLayoutManager = new GridLayoutManager(this, anInt);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        initListener();
        // The presenter needs the book id before any request made below.
        presenter.setBookId(bookId);
        // Type 0 only caches the detail through setBookDetail. The download button uses type 999
        // to carry on into startDownLoadLogic.
        if (bookBean == null) {
            // 如果一开始没有书籍详情,主动去获取一次
            presenter.getBookDetail(bookId, 0, 0);
        }
        getDate();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        // When AppUtils.showPlayView is false, both the recharge row and the card are hidden.
        if (!AppUtils.showPlayView()) {
            gone(linearChongzhi, cardView);
        }
    }

    /**
     * Gates data loading on a stored user name. Without one only the login dialog appears and no
     * chapter list is requested.
     */
    private void getDate() {
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            // 如果没有登陆,则显示登陆框
            showLoginDialog();
        } else {
            initData();
            // VIP余额
            vipBalance = SPUtils.getInstance().getString("cash");
            if (TextUtils.isEmpty(vipBalance)) {
                vipBalance = "0";
            }
            // Shows the balance read above, followed by a unit string.
            tvVipBalance.setText(vipBalance + getString(R.string.text397));
        }
    }

    /**
     * The callback runs getDate for every result code. A completed login therefore loads the data,
     * and an aborted one shows this dialog again.
     */
    public void showLoginDialog() {
        showMessageDialog().setTitle("")
                .setMessage(String.format(getActivity().getString(R.string.nologin), getString(R.string.bt_login)))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        Intent intent = new Intent(DownloadbookActivity_bak.this, LoginActivity.class);
                        startActivityForResult(intent, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // 登陆后更新状态
                                getDate();
                            }
                        });
                    }
                }).show();
    }

    /**
     * While batches are still in flight, leaving needs a confirmation; cancelling that dialog
     * keeps the screen open. Otherwise the screen closes at once.
     */
    private void activityFinish() {
        if (isDownLoadimg) {
            showMessageDialog().setTitle("")
                    .setMessage(getString(R.string.text1821))
                    .setConfirm(getString(R.string.bt_yes))
                    .setCancel(getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityFinish();
            return false;  // 不处理
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The loading dialog opened here is closed in getBookChapterSuccess or dealWithView. The
     * getBookShell result goes to bookShellSuccess.
     */
    private void initData() {
        startLodingDialog();
        getBookChapterList();
        presenter.getBookShell();
    }

    /**
     * Type 999 comes from the download button when no detail was cached, so the download continues
     * once the detail arrives. Any other type only stores it.
     */
    @Override
    public void setBookDetail(BookDetailBean bookBean, int type) {
        this.bookBean = bookBean;
        if (type == 999) {
            startDownLoadLogic();
        }
    }

    /**
     * Also called after a finished download, which runs getBookChapterSuccess again and rebuilds
     * the list and the grid.
     */
    public void getBookChapterList() {
        presenter.getBookChapterList(bookId, null);
    }

    /**
     * Uses the locally stored chapter list when the network result is null, and stops with a toast
     * when both are null. Missing vols also stops with a toast and leaves the grid unbuilt.
     */
    @Override
    public void getBookChapterSuccess(BookChapterBean bookInfoDto) {
        stopLodingDialog();

        if (bookInfoDto == null) {
            bookInfoDto = presenter.getLocationChapterList(bookId);
        }

        if (bookInfoDto == null) {
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }

        this.bookInfoDto = bookInfoDto;

        // Example: rebate 80 makes minRebate 0.8. A rebate of 0 or below leaves minRebate at its
        // previous value, which starts at 1.
        rebate = bookInfoDto.getRebate();
        if (rebate > 0) {
            minRebate = bookInfoDto.getRebate() / 100.0f;
        }
        // The name comes Base64-encoded and only replaces the title when it decodes to text.
        bookName = Base64Utils.getFromBASE64(bookInfoDto.getName());
        if (!TextUtils.isEmpty(bookName)) {
            tvBookName.setText(bookName);
        }


        // Flattening keeps volume order, so a chapter's global index is the total size of the
        // earlier volumes plus its index inside its own volume.
        bookChapterList = new ArrayList<>();
        List<ChapterAllInf> vols = bookInfoDto.getVols();

        if (vols != null) {
            for (ChapterAllInf volsBean : vols) {
                List<BookChapterDto> chapters = volsBean.getChapters();
                bookChapterList.addAll(chapters);
            }
            dealWithView();
        } else {
            ToastUtils.showShort(getString(R.string.text1822));
        }

    }

    /**
     * Resets downNum so batch requests start at index 0. Passing snum lets startDownLoad redo the
     * range with the server's count when it is positive.
     */
    @Override
    public void subscribeBookSuccess(SubLoadbookBean bean) {
        stopLodingDialog();
        downNum = 0;
        int snum = StringUtils.string2int(bean.getSnum());
        if (snum > 0) {
            visible(tvSuccessNum);
            String format = String.format(getResources().getString(R.string.text10133), snum);
            dowanLoadSuccessNum = snum;
            tvSuccessNum.setText(format);
            if (progressDialog != null) {
                progressDialog.setMessage(format);
            }
        }
        //调取下载接口
        startDownLoad(snum);
    }


    /**
     * Decides the start index, counts the chapters left after it, builds the option list with one
     * preselected entry, prices that entry and attaches the grid adapter. An empty bookChapterList
     * stops with a toast.
     */
    private void dealWithView() {
        if (bookChapterList.isEmpty()) {
            ToastUtils.showShort(R.string.text10039);
            stopLodingDialog();
            return;
        }

        // From the reader, chapterPos is clamped into 0..size-1. For example, size 50 and
        // chapterPos 60 gives 49.
        if (chapterPos > -1) {

            try {
                int size = bookChapterList.size();
                if (chapterPos >= size) {  //超数组容量设置下载页面下载的成员变量值
                    chapterPos = size - 1;
                }
                if (chapterPos < 0) {
                    chapterPos = 0;
                }
                // With isSubPage the shown chapter is chapterPos + 1, the position before the
                // shift in getExtrasData. Any exception is caught, so only the chapter name is
                // skipped.
                String bookName = isSubPage ? bookChapterList.get(chapterPos + 1).getName() : bookChapterList.get(chapterPos).getName();
                tvChapterName.setText(Base64Utils.getFromBASE64(bookName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Not from the reader: the start is the first chapter of the first volume with type 1.
            // Example: volumes of 3 and 5 chapters before it give chapterPos 8. With no type-1
            // volume chapterPos stays -1 and is raised to 0 below.
            try {

                List<ChapterAllInf> chapterAllInfes = bookInfoDto.getVols();

                if (chapterAllInfes != null) {
                    boolean isBuy = false;
                    int position = 0;
                    for (int i = 0; i < chapterAllInfes.size(); i++) {
                        ChapterAllInf chapterAllInf = chapterAllInfes.get(i);
                        int type = chapterAllInf.getType();
                        if (type == 1) {
                            isBuy = true;
                            break;
                        }
                        position = position + chapterAllInf.getChapters().size();
                    }

                    if (isBuy) {
                        chapterPos = position;
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.text1822));
                }

                if (chapterPos < 0) {
                    chapterPos = 0;
                }
            } catch (Exception e) {
                chapterPos = 0;
                e.printStackTrace();
            }
            tvChapterName.setText(Base64Utils.getFromBASE64(bookChapterList.get(chapterPos).getName()));
        }


        // Chapters available to download. Example: 120 chapters with chapterPos 19 gives 100 from
        // the reader (the current chapter is excluded) and 101 otherwise.
        final int itemCount;

        if (isReadActiviry) {
            itemCount = bookChapterList.size() - chapterPos - 1;
        } else {
            itemCount = bookChapterList.size() - chapterPos;
        }

        // With one chapter or none left, startDownLoadLogic refuses to start.
        if (itemCount <= 1) {
            allowDownLad = false;
        }
        List<RecyclerViewBean> recyclerViewBeanList = new ArrayList<>();


        // A fixed option is only offered when at least that many chapters remain. The 100 option
        // is the preselected one and sets bookChapterCount to 100.
        if (itemCount >= 10) {
            RecyclerViewBean bean = new RecyclerViewBean("10", 10, false);
            recyclerViewBeanList.add(bean);
        }
        if (itemCount >= 20) {
            RecyclerViewBean bean = new RecyclerViewBean("20", 20, false);
            recyclerViewBeanList.add(bean);
        }
        if (itemCount >= 50) {
            RecyclerViewBean bean = new RecyclerViewBean("50", 50, false);
            recyclerViewBeanList.add(bean);
        }
        if (itemCount >= 100) {
            bookChapterCount = 100;
            RecyclerViewBean bean = new RecyclerViewBean("100", 100, true);
            recyclerViewBeanList.add(bean);
        }
        if (itemCount >= 200) {
            RecyclerViewBean bean = new RecyclerViewBean("200", 200, false);
            recyclerViewBeanList.add(bean);
        }
        if (itemCount >= 500) {
            RecyclerViewBean bean = new RecyclerViewBean("500", 500, false);
            recyclerViewBeanList.add(bean);
        }
        // The "all" entry has num -1 and is preselected when fewer than 100 remain. Example:
        // itemCount 35 gives 10, 20, all (checked, count 35) and an edit entry showing 10.
        if (itemCount > 1) {
            if (itemCount < 100) {
                bookChapterCount = itemCount;
                RecyclerViewBean all = new RecyclerViewBean("all", -1, true);
                recyclerViewBeanList.add(all);
            } else {
                RecyclerViewBean all = new RecyclerViewBean("all", -1, false);
                recyclerViewBeanList.add(all);
            }
            if (itemCount < 10) {
                defNum = itemCount;
            }
            RecyclerViewBean etit = new RecyclerViewBean("etit", defNum, false);
            recyclerViewBeanList.add(etit);
        } else if (itemCount == 1) {
            bookChapterCount = itemCount;
        }
        // Prices the preselected count right away, so the totals are filled in before any tap.
        if (bookChapterCount > 0) {
            editChapterNum = "" + bookChapterCount;
            tvVipPrice.setText(R.string.text10102);
            allMenoy = getAllMenoy();
            setConsumeVip(allMenoy);
        }


        // Only reached with itemCount of 1 or less, since two to nine chapters still produce the
        // "all" and edit entries.
        if (recyclerViewBeanList.isEmpty()) {
            tvBookName.setText(getString(R.string.text10134));
            stopLodingDialog();
            return;
        }
        // preType holds the view type of the selected row, which getItemViewType makes equal to
        // its position. editNumb keeps the edit box value across rebinds.
        mAdapter = new BaseQuickAdapter<RecyclerViewBean, BaseViewHolder>(R.layout.item_download, recyclerViewBeanList) {
            private int preType = -1;
            private int editNumb = defNum;

            @Override
            protected void convert(BaseViewHolder helper, RecyclerViewBean item) {
                LinearLayout linearItem = helper.getView(R.id.linear_item);
                LinearLayout linearTv = helper.getView(R.id.linear_tv);
                LinearLayout linearEdit = helper.getView(R.id.linear_edit);
                TextView tvNum = helper.getView(R.id.tv_num);
                EditText editNum = helper.getView(R.id.edit_num);
                ImageView imageJian = helper.getView(R.id.image_jian);
                ImageView imageJia = helper.getView(R.id.image_jia);
                TextView tvLine1 = helper.getView(R.id.tv_line1);
                TextView tvLine2 = helper.getView(R.id.tv_line2);
                TextView tvZhang2 = helper.getView(R.id.tv_zhang2);


                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_dcdcdc, R.color.color_666666, tvLine1, tvLine2);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.common_color333333, R.color.color_cfcfcf, tvNum, editNum, tvZhang2);

                String type = item.getType();
                int num = item.getNum();
                boolean cheaked = item.isCheaked();
                // Used only as the position value passed to the tap logging calls.
                int position = helper.getLayoutPosition();

                // The edit entry is always the last item. It shows a number box with minus and
                // plus buttons instead of a label.
                if ("etit".equals(type)) {
                    linearTv.setVisibility(View.GONE);
                    linearEdit.setVisibility(View.VISIBLE);
                    editNum.setText("" + editNumb);
                    // The previous bind's watcher is stored in the view tag and removed here.
                    // Without this, every notifyDataSetChanged would stack one more watcher on the
                    // same EditText.
                    Object oldWatcher = editNum.getTag(R.id.edit_num);
                    if (oldWatcher instanceof TextWatcher) {
                        editNum.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    if (cheaked) {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_ff5151, R.drawable.shape_ff5151_2d2d2d_3, linearEdit);
                    } else {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_dcdcdc, R.drawable.shape_666666_2d2d2d_3, linearEdit);
                    }

                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                String trim = editNum.getText().toString().trim();
                                if (!"".equals(trim)){
                                    if (trim.length() > 0) {
                                        //光标显示在最后
                                        editNum.setSelection(editNum.getText().toString().trim().length());
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            try {
                                // Strips one leading zero, e.g. "05" becomes "5". The replace
                                // fires this watcher again before the code below runs.
                                editChapterNum = s.toString();
                                if (!TextUtils.isEmpty(editChapterNum) && s.toString().length() > 1 && editChapterNum.startsWith("0")) {
                                    s.replace(0, 1, ""); //去掉开头的0
                                }
                                String s1 = editNum.getText().toString().trim();
                                // A lone "0" becomes "2", the smallest count allowed.
                                if (s1.equals("0")){
                                    editNum.setText("2");
                                }
                                String edit = editNum.getText().toString().trim();
                                // Empty text counts as 2 for the checks below. Both empty and "1"
                                // show the tip row.
                                if (TextUtils.isEmpty(edit)){
                                    downTip.setVisibility(View.VISIBLE);
                                    edit = "2";
                                }else if (!TextUtils.isEmpty(edit)&&"1".equals(edit)){
                                    downTip.setVisibility(View.VISIBLE);
                                } else{
                                    downTip.setVisibility(View.GONE);
                                }
                                int editSum = StringUtils.string2int(edit);
                                // Caps the value at itemCount. Example: itemCount 35 and typed 50
                                // sets the text to "35" and editNumb to 35; that setText runs this
                                // watcher again.
                                int num = bookChapterList == null? 0:itemCount;
                                //超过最大量的时候的逻辑
                                if (editSum > num){
                                    if (num == 0) {  // 如果此时发现是0
                                        editNum.setText("2");
                                        editNumb = 2;
                                    }else {
                                        editNumb = num;
                                        editNum.setText(String.valueOf(num)); //同步成最大量
                                    }
                                }else{
                                    editNumb = editSum;
                                }
                                // Only changes the selection when the edit row is the selected
                                // one, the last index. Empty, "0" or "1" count as 2 chapters.
                                if (preType == recyclerViewBeanList.size() - 1) {
                                    String text = editNum.getText().toString();
                                    if (TextUtils.isEmpty(text)) {
                                        bookChapterCount = 2;
                                    }else if ("0".equals(text)||"1".equals(text)){
                                        bookChapterCount = 2;
                                    } else {
                                        bookChapterCount = StringUtils.string2int(text);
                                    }
                                    allMenoy = getAllMenoy();
                                    setConsumeVip(allMenoy);
                                    // Minus is greyed out at 2 and plus at itemCount, matching the
                                    // limits the buttons enforce.
                                    if (bookChapterCount == 2) { // 默认2章
                                        imageJian.setFocusable(false);
                                        imageJian.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.jian_noclick));
                                    } else{
                                        imageJian.setFocusable(true);
                                        imageJian.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.jian_click));
                                    }
                                    if (bookChapterCount == itemCount) {
                                        imageJia.setFocusable(false);
                                        imageJia.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.jia_noclick));
                                    } else {
                                        imageJia.setFocusable(true);
                                        imageJia.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.jia_click));
                                    }
                                } else {
                                    // While another entry is selected, typing leaves
                                    // editChapterNum at that entry's count.
                                    editChapterNum = "" + bookChapterCount;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    };
                    editNum.addTextChangedListener(watcher);
                    editNum.setTag(R.id.edit_num, watcher);

                    // Gaining focus marks only the entries of this type as checked and rebinds the
                    // whole list. Losing focus with empty text or "1" resets the box to "2".
                    editNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (hasFocus) {
                                int itemViewType = helper.getItemViewType();
                                if (preType != itemViewType) {
                                    for (int i = 0; i < recyclerViewBeanList.size(); i++) {
                                        String itemType = recyclerViewBeanList.get(i).getType();
                                        if (type.equals(itemType)) {
                                            recyclerViewBeanList.get(i).setCheaked(true);
                                        } else {
                                            recyclerViewBeanList.get(i).setCheaked(false);
                                        }
                                    }
                                    linearEdit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_ff5151));
                                    preType = helper.getItemViewType();
                                    mAdapter.notifyDataSetChanged();
                                }
                            }else{
                                String text = editNum.getText().toString();
                                if (TextUtils.isEmpty(text)) {
                                    editNum.setText("2");
                                }else{
                                    if ("1".equals(text)){
                                        editNum.setText("2");
                                    }

                                }
                            }
                        }
                    });

                    // Selects the edit row first, then subtracts 10 with a floor of 2. For example
                    // 25 becomes 15 and 12 becomes 2. The setText goes through the watcher, which
                    // reprices the selection; empty text does nothing.
                    imageJian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int itemViewType = helper.getItemViewType();
                            if (preType != itemViewType) {

                                for (int i = 0; i < recyclerViewBeanList.size(); i++) {
                                    String itemType = recyclerViewBeanList.get(i).getType();
                                    if (type.equals(itemType)) {
                                        recyclerViewBeanList.get(i).setCheaked(true);
                                    } else {
                                        recyclerViewBeanList.get(i).setCheaked(false);
                                    }
                                }
                                linearEdit.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_bg_ff5151));
                                preType = helper.getItemViewType();
                                mAdapter.notifyDataSetChanged();

                            }

                            String text = editNum.getText().toString();
                            if (TextUtils.isEmpty(text)) {
                                return;
                            }
                            int index1 = StringUtils.string2int(text);
                            int index = index1 - 10;
                            if (index <= 2){  //此处防止负数提交
                                editNum.setText("2");
                            }else{
                                editNum.setText("" + index);
                            }

                            SolvovexBookApplication.getInstance().fluxSolvovex("下载", "减", editNum.getText().toString() + "章", 300, position + 1, bookId, "", 0, 0, 0);



                        }
                    });
                    // Adds 10 capped at itemCount, e.g. 30 with itemCount 35 gives 35. Empty text
                    // becomes "10", and the watcher caps that too when fewer chapters remain.
                    imageJia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int itemViewType = helper.getItemViewType();
                            if (preType != itemViewType) {

                                for (int i = 0; i < recyclerViewBeanList.size(); i++) {
                                    String itemType = recyclerViewBeanList.get(i).getType();
                                    if (type.equals(itemType)) {
                                        recyclerViewBeanList.get(i).setCheaked(true);
                                    } else {
                                        recyclerViewBeanList.get(i).setCheaked(false);
                                    }
                                }
                                linearEdit.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_bg_ff5151));
                                preType = helper.getItemViewType();
                                mAdapter.notifyDataSetChanged();

                            }

                            String text = editNum.getText().toString();
                            if (TextUtils.isEmpty(text)){
                                editNum.setText("10");
                            }else{
                                int index1 = StringUtils.string2int(text);
                                int index = index1 + 10;
                                if (index >= itemCount) {
                                    editNum.setText("" + itemCount);
                                } else {
                                    editNum.setText("" + index);
                                }
                                SolvovexBookApplication.getInstance().fluxSolvovex("下载", "加", editNum.getText().toString() + "章", 300, position + 1, bookId, "", 0, 0, 0);

                            }
                        }
                    });
                } else {
                    // Fixed and "all" entries show a label; getAllMenoyLoading may append a
                    // discount suffix to it.
                    linearEdit.setVisibility(View.GONE);
                    linearTv.setVisibility(View.VISIBLE);
                    if (num == -1) {
                        tvNum.setText(getString(R.string.text1721));
                        getAllMenoyLoading(itemCount, tvNum);
                    } else {

                        if (AppUtils.isEnglish()) {
                            tvNum.setText(num + " " + getString(R.string.text1722) );
                        } else {
                            tvNum.setText(num + getString(R.string.text1722));
                        }
                        getAllMenoyLoading(num, tvNum);
                    }
                    if (cheaked) {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_ff5151, R.drawable.shape_ff5151_2d2d2d_3, linearTv);
                    } else {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_dcdcdc, R.drawable.shape_666666_2d2d2d_3, linearTv);
                    }
                    // Selects this entry and sets bookChapterCount to its num, or to itemCount for
                    // "all". It then recomputes allMenoy and refreshes the price views.
                    linearTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int itemViewType = helper.getItemViewType();
                            if (preType != itemViewType) {
                                for (int i = 0; i < recyclerViewBeanList.size(); i++) {
                                    String itemType = recyclerViewBeanList.get(i).getType();
                                    if (type.equals(itemType)) {
                                        recyclerViewBeanList.get(i).setCheaked(true);
                                    } else {
                                        recyclerViewBeanList.get(i).setCheaked(false);
                                    }
                                }
                                linearTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_bg_ff5151));
                                preType = helper.getItemViewType();
                                mAdapter.notifyDataSetChanged();
                            }
                            if (num == -1) {
                                bookChapterCount = itemCount;
                                tvVipPrice.setText(R.string.text10102);
                                allMenoy = getAllMenoy();
                                setConsumeVip(allMenoy);
                                SolvovexBookApplication.getInstance().fluxSolvovex("下载", "全部章节", allMenoy + "", 300, position + 1, bookId, "", 0, 0, 0);

                            } else {
                                bookChapterCount = num;
                                tvVipPrice.setText(R.string.text10102);
                                allMenoy = getAllMenoy();
                                setConsumeVip(allMenoy);
                                SolvovexBookApplication.getInstance().fluxSolvovex("下载", num + "章", allMenoy + "", 300, position + 1, bookId, "", 0, 0, 0);

                            }
                            editChapterNum = "" + bookChapterCount;
                            // Hides the keyboard that the edit entry may have left open.
                            closeInputMethod(linearTv);
                        }
                    });
                }
            }

            // Gives each row its own view type, so comparing preType with getItemViewType
            // identifies one particular row.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        stopLodingDialog();
    }


    /**
     * 获得全部费用
     *
     * @return
     */
    private float getAllMenoy() {
        if (!downloadIds.isEmpty()) {
            downloadIds.clear();
        }
        if (!downloadChapter.isEmpty()) {
            downloadChapter.clear();
        }

        toDownNum = 0;

        int cha;
        if (isReadActiviry) {
            cha = chapterPos + 1;
        } else {
            cha = chapterPos;
        }

        float menoy = 0;
        BookChapterDto chapterAllInf = null;
        for (int i = cha; i < cha + bookChapterCount; i++) {
            if (i < bookChapterList.size()){
                chapterAllInf = bookChapterList.get(i);
                downloadChapter.add(chapterAllInf);
                downloadIds.add(chapterAllInf.getId());
                //计算vip章节的钱
                int vip = chapterAllInf.getVip();
                //章节没有购买
                int buy = chapterAllInf.getBuy();
                if (vip == 1 && buy == 0) {
                    float money = GetReadNodeMoney(chapterAllInf.getCount());
                    menoy = menoy + money;
                    toDownNum++;
                }
            }

        }
        getAllMoneyRebate(menoy, toDownNum);
        return menoy;
    }

    /**
     * Uses the same range and filter as getAllMenoy but touches no shared lists. It only counts
     * payable chapters so that an option's label can get its discount suffix.
     */
    private void getAllMenoyLoading(int loadingNum, TextView textView) {
        int cha;
        if (isReadActiviry) {
            cha = chapterPos + 1;
        } else {
            cha = chapterPos;
        }
        float menoy = 0;
        BookChapterDto chapterAllInf = null;
        int loadingDownNum = 0;
        for (int i = cha; i < loadingNum + cha; i++) {
            if (i < bookChapterList.size()){
                chapterAllInf = bookChapterList.get(i);
                int vip = chapterAllInf.getVip();
                int buy = chapterAllInf.getBuy();
                if (vip == 1 && buy == 0) {
                    float money = GetReadNodeMoney(chapterAllInf.getCount());
                    menoy = menoy + money;
                    loadingDownNum++;
                }
            }
        }
        getAllMoneyRebateLoading(loadingDownNum, textView);
    }

    /**
     * 获得实收费用
     *
     * @param menoy
     * @param toDownNum
     */
    private void getAllMoneyRebate(float menoy, int toDownNum) {


        float codingMoney;
        try {
            // The parse fails when df writes a comma separator; "12,5" is then retried as "12.5".
            codingMoney = Float.parseFloat(df.format(menoy));
        } catch (NumberFormatException e) {
            String format = df.format(menoy);
            String replace = format.replace(",", ".");
            codingMoney = Float.parseFloat(replace);
        }

        float vipPrice = getUserVipPrice();
        if (vipPrice == 5){
            tvVipPriceOld.setVisibility(View.GONE);
        }
        float realMoney;
        if (minRebate != 1 && toDownNum > 0) {
            float rebate = getUserRebate();
            float rebate2 = getAllRebate(toDownNum, minRebate, rebate);
            // A book rebate of 150 forces a displayed 5 regardless of chapter count.
            if (this.rebate == 150){
                rebate2 = 5;
            }
            if (rebate2 < 10){
                String s = df.format(rebate2);
                tvVipRebate.setText(s + getString(R.string.readrebate_002));
                tvVipPrice.setVisibility(View.VISIBLE);
                // Example: rebate2 8 shows 5 * 8 / 10 = 4 as the discounted rate.
                tvVipBookPrice.setText(String.format(getString(R.string.readrebate_013), df.format(5 * rebate2 / 10)));
                tvVipPriceOld.setVisibility(View.VISIBLE);
            }else{
                tvVipRebate.setText(getString(R.string.readrebate_007) );
                tvVipPrice.setVisibility(View.GONE);
                tvVipBookPrice.setText(String.format(getString(R.string.readrebate_013), df.format(vipPrice)));
            }
            // rebate2 is in tenths. Example: 8 with a 12.5 total charges 10.
            realMoney = rebate2 / 10 * codingMoney;
            tvVipPriceRebate.setText(String.format("%.2f", realMoney) + getString(R.string.text397));
        } else {
            tvVipRebate.setText(getString(R.string.readrebate_007));
            tvVipPrice.setVisibility(View.GONE);
            tvVipPriceRebate.setText(codingMoney + getString(R.string.text397));
            tvVipBookPrice.setText(String.format(getString(R.string.readrebate_013), df.format(vipPrice)));
            realMoney = codingMoney;
        }

        // A zero total hides both rows. The rebate row only shows when minRebate lies strictly
        // between 0 and 1.
        if (codingMoney == 0) {
            linearBookRebate.setVisibility(View.GONE);
            linearBookPrice.setVisibility(View.GONE);
        } else {
            if (0 < minRebate && minRebate < 1) {
                linearBookRebate.setVisibility(View.VISIBLE);
                linearBookPrice.setVisibility(View.VISIBLE);
            } else {
                linearBookRebate.setVisibility(View.GONE);
                linearBookPrice.setVisibility(View.VISIBLE);
            }
        }


        // Shows the balance warning when the charged amount exceeds the stored balance.
        if (realMoney > Float.parseFloat(vipBalance)) {
            visible(tvVipBalanceExplain);
        } else {
            gone(tvVipBalanceExplain);
        }
    }

    /**
     * Appends a coloured discount suffix to an option label. A rebate of 150 always shows 5;
     * otherwise the suffix appears only when the tier result is below 10.
     */
    private void getAllMoneyRebateLoading(int loadingNum, TextView textView) {
        if (minRebate != 1 && loadingNum > 0) {
            if (rebate == 150){
                textView.setText(StringUtils.fromHtml(textView.getText() + "  <font color=#FF7049>5" + getString(R.string.readrebate_002) + "</font>"));
            }else{
                float rebate = getUserRebate();
                float allRebate = getAllRebate(loadingNum, minRebate, rebate);

                if (allRebate < 10) {
                    textView.setText(StringUtils.fromHtml(textView.getText() + "  <font color=#FF7049>" + df.format(allRebate) + getString(R.string.readrebate_002) + "</font>"));
                }
            }
        }
    }

    /**
     * 计算每章所需费用
     *
     * @param money
     * @return
     */
    public float GetReadNodeMoney(int money) {
        float codingMoney = 0;
        if (minRebate == 1) {
            try {
                Money4VipClass = SPUtils.getInstance().getFloat("Money4VipClass", 5);
            } catch (Exception e) {
                Money4VipClass = 5;
                LogUtils.e("千字消费 money4vipclass 异常消息：" + e.toString());
            }
        } else {
            Money4VipClass = 5;
        }

        if (money > 999) {
            codingMoney = (money / 1000.0f) * Money4VipClass;
            if (Money4VipClass < 3.0f) {
                codingMoney = codingMoney - Money4VipClass + 3.0f;
            }
        }

        return codingMoney;
    }

    /**
     * 获取用户的折扣
     *
     * @return
     */
    public float getUserRebate() {
        try {
            Money4VipClass = SPUtils.getInstance().getFloat("Money4VipClass", 5);
        } catch (Exception e) {
            Money4VipClass = 5;
            LogUtils.e("千字消费 money4vipclass 异常消息：" + e.toString());
        }
        return Money4VipClass / 5;
    }

    /**
     * 获取Vip价格
     *
     * @return
     */
    public float getUserVipPrice() {
        float vipPrice = 5;
        try {
            vipPrice = SPUtils.getInstance().getFloat("Money4VipClass", 5);
        } catch (Exception e) {
            vipPrice = 5;
            LogUtils.e("千字消费 money4vipclass 异常消息：" + e.toString());
        }
        return vipPrice;
    }

    /**
     * 设置消费的数值
     *
     * @param allMenoy
     */
    public void setConsumeVip(float allMenoy) {
        tvVipPrice.setText(df.format(allMenoy) + getString(R.string.text397));

        tvVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvVipPrice.getPaint().setAntiAlias(true);//抗锯齿
    }

    public void closeInputMethod(View v) {
        KeyboardUtils.hideSoftInput(this, v);

    }

    /**
     * Both handlers are wrapped in HookDoubleClick. Without cached book details the download first
     * fetches them with type 999, and setBookDetail then continues the flow.
     */
    private void initListener() {
        linearDownload.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (bookBean == null) {
                    //如果没有书籍详情，则先去请求书籍详情
                    presenter.getBookDetail(bookId, 999, 0);
                } else {
                    startDownLoadLogic();
                }
            }
        }));

        linearChongzhi.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("下载", "充值", "充值", 200, 1, bookId, "", 0, 0, 0);
                // The login check here uses SolvovexBookApplication's user name, not
                // UserInfoWrapper.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    // 如果没有登陆,则显示登陆框
                    showLoginDialog();
                } else {
                    RechargeMainActivity_new.start(DownloadbookActivity_bak.this, true);
                    try {
                        presenter.fluxSolvovex("下载/快速充值", "", bookId, "", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }));
    }

    /**
     * Guards in order: an in-flight download only reshows the progress dialog, then login,
     * allowDownLad, network and a count of at least 2. A paid selection needs a confirmation
     * before xiazai.
     */
    private void startDownLoadLogic() {

        // 不要每次都创建
        createProgressView();
        if (isDownLoadimg && progressDialog != null) {
            progressDialog.show();
            return;
        }
        //未登录 先登录
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            showLoginDialog();
            return;
        }

        if (!allowDownLad) {
            ToastUtils.showShort(getString(R.string.text10134));
            return;
        }

        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }

        if (TextUtils.isEmpty(editChapterNum)) {
            ToastUtils.showShort(getString(R.string.text10135));
            return;
        }
        if (!TextUtils.isEmpty(editChapterNum)){
            if ("1".equals(editChapterNum)){
                ToastUtils.showShort(getString(R.string.text10136));
                return;
            }
        }
        // Clears the progress left over from an earlier run before starting a new one.
        if (progressDialog != null) {
            progressDialog.setCircleBarProgressNum(0, 0);
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("下载", "下载所选", bookChapterCount + "章-" + allMenoy + "vip点", 200, 1, bookId, "", 0, 0, 0);

        if (allMenoy > 0) {
            showMessageDialog().setTitle("")
                    .setMessage(getString(R.string.choice_contain_vip))
                    .setConfirmWeight(getString(R.string.text20040), 2)
                    .setCancel(getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {
                        // xiazai runs before the flag is set. The flag is still set long before
                        // saveOrUpdateBookMark reads it, after all network callbacks.
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            //包含vip章节下载
                            xiazai();
                            downLoadVipChapter = 1;
                            SolvovexBookApplication.getInstance().fluxSolvovex("下载", "包含VIP章节", "确认下载", 400, 2, bookId, "", 0, 0, 0);

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("下载", "包含VIP章节", "取消", 400, 1, bookId, "", 0, 0, 0);

                        }
                    }).show();
        } else {
            // 免费下载
            xiazai();
        }


    }

    /**
     * Sends the subscription for the current downloadIds; the result arrives in
     * subscribeBookSuccess. Example: ids 11, 12, 13 become "11,12,13,", and getDownLoadPath drops
     * the trailing comma.
     */
    private void xiazai() {
        gone(tvDownInfo);
        tvDownInfo.setText("");
        ids = "";
        if (downloadIds.isEmpty()) {
            ToastUtils.showShort(getString(R.string.text1823));
            return;
        }
        startLodingDialog();
        StringBuilder idChild = new StringBuilder();

        for (int i = 0; i < downloadIds.size(); i++) {
            idChild.append(downloadIds.get(i));
            idChild.append(",");
        }
        ids = idChild.toString();

        presenter.reqPostSubscribeAndDownLoad(4,
                getDownLoadPath(4, ids),
                StringUtils.string2int(bookId),
                new Date(System.currentTimeMillis()),
                4);
    }

    /**
     * A positive server count replaces the selection and rebuilds the ids from the same start. Up
     * to 20 ids go in one request tagged -1; more are split into batches and requested one at a
     * time.
     */
    public void startDownLoad(int totalChapter) {

        startLodingDialog();
        if (totalChapter > 0) {
            bookChapterCount = totalChapter;
            getAllMenoy();
            StringBuilder idRebuilt = new StringBuilder();
            for (int i = 0; i < downloadIds.size(); i++) {
                idRebuilt.append(downloadIds.get(i)).append(",");
            }
            ids = idRebuilt.toString();
        }
        if (downloadIds.size() <= 20) {
            // The -1 tag makes downLoadSuccess take its finishing branch after this single
            // response.
            presenter.downloadBookChapter(
                    3,
                    getDownLoadPath(3, ids),
                    StringUtils.string2int(bookId),
                    new Date(System.currentTimeMillis()),
                    3, 0, -1);
        } else {
            if (!downLoadList.isEmpty()) {
                downLoadList.clear();
            }
            // 每20章拼成一个下载请求
            int count = 0;
            StringBuilder idChild = new StringBuilder();

            for (int i = 0; i < downloadIds.size(); i++) {
                count++;
                idChild.append(downloadIds.get(i)).append(",");

                if (count % 20 == 0) {
                    String downPath = getDownLoadPath(3, idChild.toString());
                    downLoadList.add(downPath);
                    idChild = new StringBuilder();
                }
            }
            int i = downLoadList.size() * 20;
            if (downloadIds.size() > i) {
                StringBuilder idLast = new StringBuilder();
                for (int index = i; index < downloadIds.size(); index++) {
                    idLast.append(downloadIds.get(index));
                    idLast.append(",");
                }
                String downPath = getDownLoadPath(3, idLast.toString());
                downLoadList.add(downPath);
            }

            if (progressDialog != null) {
                try {
                    // The progress maximum is the number of batches, not the number of chapters.
                    progressDialog.setCircleBarMaxNum(downLoadList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // downNum was reset to 0 in subscribeBookSuccess, so this requests the first batch.
            stratLoading(downNum);
        }
    }

    /**
     * Requests batch num, passing num so that the response counts as a batch. An index past the
     * last batch finishes instead: it clears the in-flight flag, saves the bookmark and dismisses
     * the dialog.
     */
    public void stratLoading(int num) {
        if (downLoadList == null || downLoadList.isEmpty()) {
            ToastUtils.showShort(getString(R.string.text1826));
            return;
        }
        if (num >= downLoadList.size()) {
            stopLodingDialog();
            isDownLoadimg = false;
            if (progressDialog != null) {
                try {
                    progressDialog.setCircleBarProgressNum(downNum, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            saveOrUpdateBookMark();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }

        String downPath = downLoadList.get(num);
        presenter.downloadBookChapter(
                3,
                downPath,
                StringUtils.string2int(bookId),
                new Date(System.currentTimeMillis()),
                3, 0, num);

    }

    @Override
    public void downLoadSuccess(BaseResponse bean, int num) {
        downNum++;
        if (downNum < downLoadList.size() && num != -1) { // -1 没有num这个值

            stopLodingDialog();
            isDownLoadimg = true;
            if (progressDialog != null) {
                progressDialog.setCircleBarProgressNum(downNum, 0);
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
            stratLoading(downNum);

        } else {
            isDownLoadimg = false;

            saveOrUpdateBookMark();

            stopLodingDialog();
            if (progressDialog != null) {
                try {
                    progressDialog.setCircleBarProgressNum(downLoadList.size(), 0);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Switches the status text to the completed format when the subscription reported
            // chapters; otherwise hides it.
            if (dowanLoadSuccessNum > 0) {
                tvSuccessNum.setText(String.format(getString(R.string.text1827), "" + dowanLoadSuccessNum));
            } else {
                gone(tvSuccessNum);
            }
        }
    }

    /**
     * The close button only hides the dialog. The chain keeps running and isDownLoadimg stays
     * true, so the download button shows it again.
     */
    private void createProgressView() {
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog.Builder(this);
        progressDialog.setCancelable(false)
                .setBackgroundDimEnabled(true)
                .setOnClickListener(R.id.tv_pro_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                })
                .create();
    }


    /**
     * Runs once per finished download. It updates or creates the book's bookmark, writes it on a
     * greenDAO async session, reloads the chapter list and asks whether to start reading.
     */
    private void saveOrUpdateBookMark() {
        SPUtils.getInstance().put("bookshelf", false);
        if (this.daoSession == null) {
            daoSession = DbHelper.getInstance().getDaoSession();
        }


        markModel = BookMarkHelper.getsInstance().findBookMarkById(bookId);
        BookChapterDto chapter = null;
        try {
            chapter = bookChapterList.get(chapterPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new bookmark is filled from bookBean and points at the chapter at chapterPos. An
        // existing one only gets a new name and, when available, a new cover.
        if (markModel == null && bookBean != null) {
            markModel = new BookMarkModel();
            markModel.setBookId(bookId);
            markModel.setBookName(Base64Utils.getFromBASE64(bookBean.getName()));
            markModel.setBookImageUrl(bookBean.getCover());
            markModel.setTagId(bookBean.getPc_id() + "," + bookBean.getSc_id());
            markModel.setNovelParentCategoryID(bookBean.getPc_id());
            markModel.setNovelSubCategoryID(bookBean.getSc_id());
            markModel.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
            markModel.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
            markModel.setLastUpdatetime(bookBean.getUpdate());
            if (chapter != null) {
                markModel.setChapterId(chapter.getId());
                markModel.setChapterName(Base64Utils.getFromBASE64(chapter.getName()));
            }
            markModel.setStorageType(1);
        } else {
            markModel.setBookName(bookName);
            if (bookInfoDto != null) {
                markModel.setBookImageUrl(bookInfoDto.getCover());
            }

        }
        markModel.setWord(AppUtils.getContext().getString(R.string.text1828));
        markModel.setLastRead(TimeUtils.getNowString());
        // Raises isTop to at least 1 and keeps any higher value.
        if (markModel.getIsTop() < 1) {
            markModel.setIsTop(1);
        }
        markModel.setIsAddBookShelf(true);

        ExistBookShelfEvent event = new ExistBookShelfEvent();
        EventBus.getDefault().post(event);

        markModel.setIsDownLoad(1);

        if (downLoadVipChapter > 0) {
            markModel.setIsBuy(downLoadVipChapter);
        }

        if (bookBean != null) { // 保存最新的章节数
            long ncount = bookBean.getNcount();
            if (ncount > 0) {
                markModel.setNCount(ncount);
            }
        }

        // The anonymous Runnable needs an effectively final local copy, and the field may be
        // reassigned before the async write runs.
        BookMarkModel finalMarkModel = markModel;

        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {

                    daoSession.getBookMarkModelDao().insertOrReplaceInTx(finalMarkModel);
                }
            });
        }


        getBookChapterList();

        showMessageDialog().setTitle("")
                .setMessage(getString(R.string.text1829))
                .setConfirmWeight(getString(R.string.bt_yes), 1)
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // From the book page, an open reader is closed before a new one is started
                        // through gotoReadActivity. From the reader, confirming just finishes and
                        // returns to it, after posting the sub-page event when the preference is
                        // on.
                        if (!isReadActiviry){ // 如果是在作品页面下载的 同时阅读页面还起着,销毁掉
                            if (ActivityManager.getInstance().isHasActivity(ReadActivity.class)){
                                ActivityManager.getInstance().finishActivity(ReadActivity.class);
                            }
                        }
                        if (isReadActiviry) {
                            if (SPUtils.getInstance().getInt("sp_show_sub_page") != 0) {
                                if (readShowSubPageEvent == null) {
                                    readShowSubPageEvent = new ReadShowSubPageEvent();
                                    readShowSubPageEvent.setStatus(1);
                                }
                                EventBus.getDefault().post(readShowSubPageEvent);
                            }

                            SolvovexBookApplication.getInstance().fluxSolvovex("下载", "下载完成，是否去阅读", "确认", 500, 2, bookId, "", 0, 0, 0);
                            finish();
                        } else {
                            // 跳转到阅读页
                            gotoReadActivity(markModel);
                        }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        if (isReadActiviry) {
                            if (SPUtils.getInstance().getInt("sp_show_sub_page") != 0) {
                                if (readShowSubPageEvent == null) {
                                    readShowSubPageEvent = new ReadShowSubPageEvent();
                                    readShowSubPageEvent.setStatus(1);
                                }
                                EventBus.getDefault().post(readShowSubPageEvent);
                            }
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("下载", "下载完成，是否去阅读", "取消", 500, 1, bookId, "", 0, 0, 0);
                    }
                }).show();
    }

    /**
     * 获取下载路径地址
     *
     * @param t
     * @param ids1
     * @return
     */
    public String getDownLoadPath(int t, String ids1) {
        String psd, ms;
        String bookid = bookId;
        String urlPath = null;
        String ids = ids1.substring(0, ids1.length() - 1);
        try {
            ms = SPUtils.getInstance().getString("datetime_num", "");
            psd = UserInfoWrapper.getInstance().getPassword();
            String username = UserInfoWrapper.getInstance().getUserName();
            String usersign = (UserInfoWrapper.getInstance().getUserIdentity());
            String nickName = URLEncoder.encode(UserInfoWrapper.getInstance().getUserName(), "gb2312");
            urlPath = "id=" + bookid +
                    "&userid=" + username +
                    "&password=" + psd +
                    "&useridentity=" + usersign +
                    "&nickname=" + nickName +
                    "&loginSign=" + ms +
                    "&t=" + t +
                    "&ids=" + ids;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlPath;
    }

    /**
     * Hides the loading dialog whenever the screen stops being visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopLodingDialog();
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);
        isDownLoadimg = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        stopLodingDialog();
    }

    @Override
    public void setOnError(int errorCode, String msg) {
        super.setOnError(errorCode, msg);
        isDownLoadimg = false;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        stopLodingDialog();
    }

    @Override
    protected void nightModeChange() {
        // 获取夜间模式状态。
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.white, tvBookName);
        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_1c1c1c, cardView);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_999999, tv_night_1, tv_night_2, tv_night_3, tv_night_4, tv_night_5, tv_night_6, tvChapterName);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, linearDownload);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 计算实际返利
     *
     * @param count
     * @param minRebate
     * @param rebate
     * @return
     */
    private float getAllRebate(int count, float minRebate, float rebate) {

        if (minRebate > rebate) {
            return rebate * 10; // 算出折扣在算出总额
        }

        float one = (rebate - minRebate) / 4.0f;

        float aRebate;
        if (count < 100) {
            aRebate = rebate;
        } else if (100 <= count && count < 200) {
            aRebate = minRebate + one * 3;
        } else if (200 <= count && count < 300) {
            aRebate = minRebate + one * 2;
        } else if (300 <= count && count < 400) {
            aRebate = minRebate + one * 1;
        } else {
            aRebate = minRebate;
        }
        return aRebate * 10;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_download;
    }

    @Override
    public void bookShellSuccess(DiscountBean discountBean) {
    }


    /**
     * Picks the chapter to open: the bookmark's chapter, or bookBean's nodeid, or the first
     * chapter of the first type-1 volume, or the first chapter overall. A bookmark marked as a VIP
     * chapter requires login first. The presenter then loads the chapter and getBookContentSuccess
     * starts the reader.
     */
    private void gotoReadActivity(BookMarkModel markBean) {
        if (bookBean == null) {
            finish();
            return;
        }

        startLodingDialog();

        if (markBean != null) {
            chapterId = markBean.getChapterId();
            int vipChapter = markBean.getVipChapter();
            if (vipChapter == 1) {
                //是会员章节, 先判断是否登录
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    // 如果没有登陆,则显示登陆框
                    ToastUtils.showShort(R.string.vip_read_login);
                    showLoginDialog();
                    return;
                }
            }
        }

        List<ChapterAllInf> chapterAllInfs = bookInfoDto.getVols();
        BookChapterDto bean = null;
        if (chapterId == 0) {
            chapterId = bookBean.getNodeid();
        }
        if (chapterId == 0) {
            for (int i = 0; i < chapterAllInfs.size(); i++) {
                ChapterAllInf chapterAllInf = chapterAllInfs.get(i);
                int type = chapterAllInf.getType();
                if (type == 1) {
                    List<BookChapterDto> chapters = chapterAllInf.getChapters();
                    if (chapters == null || chapters.isEmpty()) {
                        continue;
                    } else {
                        bean = chapters.get(0);
                        chapterId = bean.getId();
                        break;
                    }
                }
            }
            if (chapterId == 0 && chapterAllInfs != null && !chapterAllInfs.isEmpty()) {
                bean = chapterAllInfs.get(0).getChapters().get(0);
                chapterId = bean.getId();
            }
        } else {
            boolean isBuy = false;
            for (int i = 0; i < chapterAllInfs.size(); i++) {
                ChapterAllInf chapterAllInf = chapterAllInfs.get(i);

                List<BookChapterDto> chapters = chapterAllInf.getChapters();
                for (BookChapterDto c : chapters) {
                    if (chapterId == c.getId()) {
                        bean = c;
                        isBuy = true;
                        break;
                    }
                }
                if (isBuy) {
                    break;
                }
            }
            // When the stored id matches no chapter, the first chapter of the first volume is
            // used.
            if (bean == null && chapterAllInfs != null && !chapterAllInfs.isEmpty()) {
                bean = chapterAllInfs.get(0).getChapters().get(0);
                chapterId = bean.getId();
            }

        }

        if (bean == null) {
            // 没有找到章节
            ToastUtils.showShort(R.string.regre_not_send);
            stopLodingDialog();
            return;
        }

        SolvovexBookApplication.getInstance().fluxSolvovex("下载", "下载完成，是否去阅读", "确认", 500, 2, bookId, "" + chapterId, 0, 0, 0);
        // Rebate 100 without an end time passes false, as does rebate 100 when isDate2Bigger holds
        // for the end time against now. Every other case passes true.
        float rebate = bookInfoDto.getRebate();
        String endtime = bookInfoDto.getEndtime();
        if (rebate == 100 && android.text.TextUtils.isEmpty(endtime)) {
            //直接按原价购买
            presenter.getBookByChapterUrl(bookBean.getId(), bean, false);
        } else if (rebate == 100 && !android.text.TextUtils.isEmpty(endtime)) {
            boolean isOldRebate = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
            if (isOldRebate) {
                presenter.getBookByChapterUrl(bookBean.getId(), bean, false);
            } else {
                presenter.getBookByChapterUrl(bookBean.getId(), bean, true);
            }
        } else {
            presenter.getBookByChapterUrl(bookBean.getId(), bean, true);
        }

    }

    @Override
    public void getBookContentSuccess(ResponseMessageDto bookInfoBean) {
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(bookBean.getId());
        collBookBean.setTitle(Base64Utils.getFromBASE64(bookBean.getName()));
        collBookBean.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
        collBookBean.setBookImg(bookBean.getCover());
        collBookBean.setLastChapterId(chapterId);
        collBookBean.setLocal(false);
        collBookBean.setN_LastUpdateTime(bookBean.getUpdate());
        if (markModel != null) {
            collBookBean.setUpdate(markModel.getChapterRefreshFlag());
        }
        PageLoader.isShowBookDeatil = false;
        ReadActivity.startReadActivity(DownloadbookActivity_bak.this, collBookBean, bookBean);
        finish();
    }

}
