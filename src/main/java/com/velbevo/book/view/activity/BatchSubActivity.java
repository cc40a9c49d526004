/*
 * Shows a screen for subscribing to and then downloading a run of chapters of one book in a single
 * batch. The chapter list from the presenter is flattened into bookChapterList, and a start index
 * is chosen from chapterPos. A grid of quantity options offers fixed counts, "all" and a typed
 * count, and each choice updates bookChapterCount, the chosen id list and the price and discount
 * views. Tapping download sends one subscribe request. Its response triggers chapter downloads,
 * either as one request or as a chain of 20-id chunks, with each success starting the next. When
 * the last chunk finishes, a bookmark is stored and the user may open the reader.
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

/*
 * 类描述：批量订阅
 */

public class BatchSubActivity extends SolvovexBaseActivity<IDownloadbookView, DownloadbookPresenter> implements IDownloadbookView {


    /**
     * True only when the screen was opened from the reading page with a real chapter position;
     * getAllMenoy, getAllMenoyLoading and dealWithView then start one chapter after chapterPos
     * instead of at it.
     */
    boolean isReadActiviry = true;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    /**
     * Raw rebate of the book as returned with the chapter list; it is compared directly against
     * 150 and 100, while minRebate holds it divided by 100.
     */
    private float rebate;
    /**
     * Formats with at most two decimals and no trailing zeros, so 12.5 prints as "12.5" and 3.0
     * prints as "3".
     */
    private DecimalFormat df = new DecimalFormat("#.##");

    @BindView(R.id.linear_download)
    LinearLayout linearDownload;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Built in dealWithView only when at least one quantity option exists, so it stays null when
     * the book has one chapter or none left to subscribe; nightModeChange checks for that.
     */
    BaseQuickAdapter<RecyclerViewBean, BaseViewHolder> mAdapter;
    private GridLayoutManager gridLayoutManager;
    private String bookName;
    private String bookId;
    /**
     * After getExtrasData and dealWithView run, this is an index into the flattened
     * bookChapterList; -1 from the extras means the screen was not opened on a chapter.
     */
    private int chapterPos;// 当前章节
    /**
     * Starting value of the typed-count row; dealWithView lowers it to the available count when
     * fewer than 10 chapters remain.
     */
    private int defNum = 10;// 默认下载的章节
    private String preTitle;// 上一个页面
    @BindView(R.id.linear_chongzhi)
    LinearLayout linearChongzhi;
    @BindView(R.id.tv_successnum)
    TextView tvSuccessNum;
    @BindView(R.id.tv_vip_price_explain)
    TextView tvVipPriceExplain;
    @BindView(R.id.llayout_book_rebate)
    LinearLayout linearBookRebate;
    @BindView(R.id.llayout_book_price)
    LinearLayout linearBookPrice;
    @BindView(R.id.tv_vip_rebate)
    TextView tvVipRebate;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;//VIP价格
    @BindView(R.id.tv_bookname)
    TextView tvBookName;
    @BindView(R.id.tv_chapterName)
    TextView tvChapterName;
    @BindView(R.id.tv_vip_price_rebate)
    TextView tvVipPriceRebate;
    @BindView(R.id.tv_vip_price_old)
    TextView tvVipPriceOld;
    @BindView(R.id.tv_vip_book_price)
    TextView tvVipBookPrice;
    @BindView(R.id.tv_down_info)
    ExpandableTextView tvDownInfo;
    @BindView(R.id.down_tip)
    LinearLayout downTip;
    @BindView(R.id.cardView)
    CardView cardView;
    /**
     * Number of selected chapters that are VIP and not yet bought, recounted by each getAllMenoy
     * call and passed on to the discount calculation.
     */
    private int toDownNum = 0;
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
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;

    @BindView(R.id.tv_vip_rebate_down_explain)
    TextView tvVipRebateDownExplain;

    /**
     * Created lazily by createProgressView and then reused, so chunk progress and the subscribed
     * count survive between download attempts.
     */
    ProgressDialog.Builder progressDialog;


    /**
     * All chapters of all volumes in volume order; every chapter index in this class (chapterPos,
     * the start index, the bookmark chapter) refers to this list.
     */
    private ArrayList<BookChapterDto> bookChapterList;


    /**
     * Only read from the extras when the "sp_show_sub_page" preference is nonzero; otherwise it
     * stays false whatever the caller passed.
     */
    private boolean isSubPage;

    /**
     * Reads the launch extras and turns the passed chapter position into the index this screen
     * works with, shifting it so that the chapter the caller was on ends up as the first one
     * offered.
     */
    @Override
    public void getExtrasData(Bundle data) {
        //接受传互的参数
        bookName = data.getString("bookName");
        bookId = data.getString("bookId");
        chapterPos = data.getInt("chapterPos", -1);
        bookBean = (BookBean) data.getSerializable("bookBean");
        preTitle = data.getString("preTitle");
        isReadListener = data.getBoolean("isReadListener");
        // A missing position or a launch from the listener path counts as not coming from the
        // reading page, so selection starts at chapterPos itself rather than one after it.
        if (chapterPos == -1 || isReadListener) {
            //表示非阅读页进入的
            isReadActiviry = false;
        }
        // The two decrements can both apply. For example, position 5 with both flags set becomes
        // 3, while position 0 on the listener path becomes -1 and dealWithView then treats it as
        // not coming from the reading page.
        if (isReadListener) {
            chapterPos = chapterPos - 1;
        }
        if (SPUtils.getInstance().getInt("sp_show_sub_page") != 0) {
            isSubPage = data.getBoolean("isSubPage", false);
        }
        // In reading mode the first offered chapter is chapterPos + 1, so after this decrement a
        // sub-page launch at position 5 offers chapters starting at index 5.
        if (isSubPage) {
            chapterPos = chapterPos - 1;
        }
    }

    @Override
    public DownloadbookPresenter initPresenter() {
        return new DownloadbookPresenter(preTitle);
    }


    /**
     * Prepares the views, hooks the buttons and starts loading. Book details are fetched only when
     * no book was passed in, and the chapter list is requested through getDate once a login
     * exists.
     */
    @Override
    public void initView() {
        INSTANCE = this;
        tvVipPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvVipPriceOld.getPaint().setAntiAlias(true);// 抗锯齿
        tvBookName.setText(bookName);
        headerTitleTv.setText(R.string.text20123);
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "返回", "关闭", 200, 1, bookId, "", 0, 0, 0);
                activityFinish();
            }
        });

        // For three named skin packages the subscribe icon is swapped for a dark variant; every
        // other skin keeps the layout's icon.
        String skinTheme = SPUtils.getInstance().getString("skin_theme_apk");
        if (!StringUtils.isEmpty(skinTheme) && !TextUtils.isEmpty(skinTheme) &&
                !TextUtils.isEmpty(skinTheme) && ("skin_tianshizhiyin.skin".equals(skinTheme) || "skin_shengxiahuang.skin".equals(skinTheme) || "skin_tangguochengbao.skin".equals(skinTheme))) {
            ivNowSub.setImageResource(R.mipmap.read_bar_batch_sub_black);
        }

        // Stored span counts of 3 or less, including the default 3, give a two-column grid; any
        // larger value gives three columns.
        int columnCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        if (columnCount <= 3) {
            columnCount = 2;
        } else {
            columnCount = 3;
        }
        gridLayoutManager = new GridLayoutManager(this, columnCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);


        // Listeners are attached before any data arrives. The download click handles a missing
        // book by requesting details with the marker 999.
        initListener();
        presenter.setBookId(bookId);

        // The 0 here is not the 999 marker, so the detail reply only stores the book and does not
        // start a download.
        if (bookBean == null) {
            presenter.getBookDetail(bookId, 0, 0);
        }
        getDate();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);

    }


    /**
     * Without a stored user name only the login prompt appears and nothing is loaded. Otherwise
     * the chapter list and shelf data are requested and the cached balance is shown.
     */
    private void getDate() {
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            showLoginDialog();//登录
        } else {
            initData();
            // The cached balance is later parsed with Float.parseFloat in getAllMoneyRebate, so an
            // empty value is replaced with "0" here.
            vipBalance = SPUtils.getInstance().getString("cash");
            if (TextUtils.isEmpty(vipBalance)) {
                vipBalance = "0";
            }
            tvVipBalance.setText(vipBalance + getString(R.string.text397));
        }
    }


    /**
     * Shows a confirm dialog. Confirming opens the login screen, and when it returns getDate runs
     * again, which loads the data or prompts again if there is still no user name.
     */
    public void showLoginDialog() {
        showMessageDialog()
                .setTitle("")
                .setMessage(String.format(getActivity().getString(R.string.nologin), getString(R.string.bt_login)))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        Intent intent = new Intent(BatchSubActivity.this, LoginActivity.class);
                        startActivityForResult(intent, new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Runs for every result code, including a cancelled login, so the
                                // check in getDate decides what happens next.
                                getDate();
                            }
                        });
                    }
                })
                .show();
    }


    /**
     * Closing while a chunked download is still in progress asks for confirmation first; otherwise
     * the screen finishes at once.
     */
    private void activityFinish() {
        if (isDownLoadimg) {
            showMessageDialog()
                    .setTitle("")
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
                    })
                    .show();
        } else {
            finish();
        }
    }

    /**
     * The back key is routed through activityFinish and never reaches super.onKeyDown, so the
     * confirmation dialog is not bypassed by the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chapter-list response kept whole, because dealWithView and gotoReadActivity need its
     * volumes, rebate, end time and cover.
     */
    private BookChapterBean bookInfoDto;//章节详情

    /*
     *
     * 初始化数据
     * */
    private void initData() {
        // The loading dialog shown here is hidden in getBookChapterSuccess or by the error
        // callbacks.
        startLodingDialog();
        getBookChapterList();
        presenter.getBookShell();

    }

    /**
     * Receives the presenter's book detail. Only a request made by the download button, which
     * passes 999, continues straight into the download checks.
     */
    @Override
    public void setBookDetail(BookDetailBean bookBean, int downLoadChapterId) {
        this.bookBean = bookBean;
        if (downLoadChapterId == 999) {
            startDownLoadLogic();
        }
    }

    /*
     *
     * 获取书籍的章节列表
     * */
    public void getBookChapterList() {
        // A null second argument is passed on as is; the reply arrives in getBookChapterSuccess,
        // where a null bean falls back to the locally stored list.
        presenter.getBookChapterList(bookId, null);
    }

    /**
     * Text form of the current selection, written by option clicks, by the typed-count watcher and
     * by dealWithView. startDownLoadLogic refuses to start when it is empty or "1".
     */
    private String editChapterNum;

    /**
     * Takes the network chapter list, or the locally stored one when the network result is null,
     * then records the rebate, decodes the book name and flattens all volumes before building the
     * options.
     */
    @Override
    public void getBookChapterSuccess(BookChapterBean bean) {

        stopLodingDialog();
        if (bean == null) {
            bean = presenter.getLocationChapterList(bookId);
        }
        if (bean == null) {
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        bookInfoDto = bean;

        // A rebate of 0 or less leaves minRebate at its default 1, which the price code treats as
        // no book discount. For example, a rebate of 80 gives a minRebate of 0.8.
        rebate = bean.getRebate();

        if (rebate > 0) {
            //正常返利
            minRebate = bean.getRebate() / 100f;
        }
        bookName = Base64Utils.getFromBASE64(bean.getName());
        if (!TextUtils.isEmpty(bookName)) {
            tvBookName.setText(bookName);
        }

        // Volumes are appended in order, so the chapter at index i of this list is the i-th
        // chapter counted across all volumes.
        bookChapterList = new ArrayList<>();
        List<ChapterAllInf> chapterVols = bean.getVols();
        if (chapterVols != null) {
            for (int i = 0; i < chapterVols.size(); i++) {
                ChapterAllInf chapterVol = chapterVols.get(i);
                List<BookChapterDto> volsChapters = chapterVol.getChapters();
                bookChapterList.addAll(volsChapters);
            }
            dealWithView();
        } else {
            ToastUtils.showShort(getString(R.string.text1822));
        }
    }

    /**
     * Handles the subscribe response. The returned count, when positive, replaces the selection
     * size and is shown in the progress dialog, and then the download step starts.
     */
    @Override
    public void subscribeBookSuccess(SubLoadbookBean subLoadbookBean) {
        stopLodingDialog();
        // The chunk counter restarts for every subscription, so downLoadSuccess counts chunks from
        // zero again.
        downNum = 0;
        int snum = StringUtils.string2int(subLoadbookBean.getSnum());
        if (snum > 0) {
            String str = getResources().getString(R.string.text10133);
            dowanLoadSuccessNum = snum;
            String result = String.format(str, snum);
            if (progressDialog != null) {
                progressDialog.setMessage(result);
            }
        }
        startDownLoad(snum);
    }

    /**
     * Rebuilt on each getAllMenoy call to hold the chapters and ids of the current selection;
     * downloadIds is what xiazai and startDownLoad send.
     */
    List<BookChapterDto> downloadChapter = new ArrayList<>();
    List<Integer> downloadIds = new ArrayList<>();
    private BookBean bookBean;

    /**
     * Comma-joined chapter ids with a trailing comma, for example "12,13,14,"; getDownLoadPath
     * drops the final character before putting it in the request.
     */
    String ids = "";


    /**
     * Number of chapters the user has selected, counted from the start index; the price and id
     * list are always derived from it through getAllMenoy.
     */
    private int bookChapterCount;// 选中时候章节
    /**
     * Set to 1 only when the user confirms a selection that costs something, and then copied into
     * the bookmark's buy flag by saveOrUpdateBookMark.
     */
    private int downLoadVipChapter;// 是否是Vip章节,1是Vip章节

    /**
     * Per-thousand-word rate last read by GetReadNodeMoney or getUserRebate; both overwrite it
     * before use, so the stored value is only valid right after such a call.
     */
    private float Money4VipClass;
    /**
     * Book discount as a fraction of 1. Any value other than 1 turns on the discounted price
     * display in getAllMoneyRebate.
     */
    private float minRebate = 1f;//最小返利，用于比较,默认是1
    /**
     * Undiscounted total of the current selection. A value above 0 makes startDownLoadLogic ask
     * for confirmation before subscribing.
     */
    float allMenoy = 0f;//总价格
    /**
     * Cleared by dealWithView when one chapter or none is left after the start index, after which
     * startDownLoadLogic refuses to start.
     */
    boolean allowDownLad = true;


    /**
     * Chapter the reader opens on. getBookContentSuccess passes it as the last chapter, and
     * gotoReadActivity fills it from the bookmark or a fallback chapter.
     */
    int chapterId = 0;

    /*
     * 阅读页请求数据成功
     * */
    @Override
    public void getBookContentSuccess(ResponseMessageDto responseMessageDto) {
        //跳转阅读
        CollBookBean collBookBean = new CollBookBean();
        // Runs after gotoReadActivity asked for chapter content. It builds the reader's book
        // record from the detail bean, titles and authors decoded from Base64, and the resolved
        // chapterId, opens the reader and closes this screen.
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
        ReadActivity.startReadActivity(BatchSubActivity.this, collBookBean, bookBean);
        finish();
    }

    /**
     * Hides the loading dialog so it does not stay on screen while this activity is in the
     * background.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopLodingDialog();
    }


    /*
     * 通用接口的错误统一处理
     * */
    @Override
    public void setOnCodeError(BaseResponse response) {
        // The message arrives Base64 encoded and is decoded before comparison.
        String msg = Base64Utils.getFromBASE64(response.getMsg());
        // Only this exact code and message pair gets the replacement toast; every other error goes
        // to the base handler.
        if (response.getCode() == 317 && "非VIP会员,48小时内不能下载。".equals(msg)) {
            ToastUtils.showShort("非VIP会员，48小时内不能订阅。");
        } else {
            super.setOnCodeError(response);
        }
        // Any error ends the download state and closes the dialogs, so a failed chunk stops the
        // chain and the back key no longer asks for confirmation.
        isDownLoadimg = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        stopLodingDialog();
    }

    /**
     * Network-level failures reset the same state as coded errors: download flag cleared, progress
     * dialog dismissed, loading dialog hidden.
     */
    @Override
    public void setOnError(int code, String message) {
        super.setOnError(code, message);
        isDownLoadimg = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        stopLodingDialog();
    }


    @Override
    public void bookShellSuccess(DiscountBean discountBean) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_batch_sub;
    }


    /*
     *
     * 处理界面显示
     * */

    private void dealWithView() {

        // Builds the quantity options from the flattened list. First it fixes the start chapter,
        // then counts how many chapters remain after it, then picks which options exist and which
        // one is preselected.
        if (bookChapterList.isEmpty()) {
            ToastUtils.showShort(R.string.text10039);
            stopLodingDialog();
            return;
        }

        int size;
        // Reading mode clamps the position into the list. With 50 chapters, a position of 60
        // becomes 49. A failed lookup is only logged, and the chapter name then stays unset.
        if (chapterPos > -1) {
            //阅读页进入
            try {
                size = bookChapterList.size();
                if (chapterPos >= size) {
                    chapterPos = size - 1;
                }
                if (chapterPos < 0) {
                    chapterPos = 0;
                }
                String chaperName = "";
                // After the sub-page decrement, chapterPos + 1 is the chapter the reader was on,
                // so that name is shown.
                if (isSubPage) {
                    chaperName = bookChapterList.get(chapterPos + 1).getName();
                } else {
                    chaperName = bookChapterList.get(chapterPos).getName();
                }
                tvChapterName.setText(Base64Utils.getFromBASE64(chaperName));


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //章节列表进入
            boolean hasVip = false;
            try {
                // Without a reading position the selection starts at the first chapter of the
                // first VIP volume. For example, free volumes of 12 and 30 chapters before it give
                // chapterPos 42. If there is no VIP volume, chapterPos keeps its old value and is
                // clamped to 0 below.
                List<ChapterAllInf> chapterVols = bookInfoDto.getVols();
                if (chapterVols != null) {
                    int index = 0;
                    for (ChapterAllInf chapterAllInf : chapterVols) {
                        int type = chapterAllInf.getType();
                        if (type == 1) {//是VIP章节
                            hasVip = true;
                            break;
                        } else {
                            index += chapterAllInf.getChapters().size();
                        }
                    }
                    if (hasVip) {
                        //找到从哪个章节开始下载
                        chapterPos = index;
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.text1822));
                }

                if (chapterPos < 0) {
                    chapterPos = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                chapterPos = 0;
            }
            // Unlike the reading branch, this lookup has no exception guard, so it relies on the
            // list being non-empty, which was checked on entry.
            tvChapterName.setText(Base64Utils.getFromBASE64(bookChapterList.get(chapterPos).getName()));
        }
        int availableChapterNum;
        // Counts chapters from the start index to the end. With 120 chapters and chapterPos 4 in
        // reading mode, the start is 5 and 115 remain; from the chapter list it would be 116.
        if (isReadActiviry) {
            availableChapterNum = (bookChapterList.size() - (chapterPos + 1));
        } else {
            availableChapterNum = (bookChapterList.size() - (chapterPos));
        }
        //不超过1章时不允许下载
        if (availableChapterNum <= 1) {
            // With one chapter or none left, download is blocked even though the price may still
            // be shown below.
            allowDownLad = false;
        }
        // With 115 available, the options are 10, 20, 50, 100 (preselected), "all" and the typed
        // row; with 60 available they are 10, 20, 50, "all" (preselected) and the typed row.
        List<RecyclerViewBean> arrayList = new ArrayList<>();
        if (availableChapterNum >= 10) {
            arrayList.add(new RecyclerViewBean("10", 10, false));
        }
        if (availableChapterNum >= 20) {
            arrayList.add(new RecyclerViewBean("20", 20, false));
        }
        if (availableChapterNum >= 50) {
            arrayList.add(new RecyclerViewBean("50", 50, false));
        }
        // The 100 option is preselected whenever it exists; the 200 and 500 options never are.
        if (availableChapterNum >= 100) {
            bookChapterCount = 100;
            arrayList.add(new RecyclerViewBean("100", 100, true));
        }
        if (availableChapterNum >= 200) {
            arrayList.add(new RecyclerViewBean("200", 200, false));
        }
        if (availableChapterNum >= 500) {
            arrayList.add(new RecyclerViewBean("500", 500, false));
        }
        // The "all" and typed options appear only when at least two chapters remain. "All" is
        // preselected below 100, and its count also becomes the selection.
        if (availableChapterNum > 1) {
            if (availableChapterNum < 100) {//默认需要全选上
                bookChapterCount = availableChapterNum;
                arrayList.add(new RecyclerViewBean("all", -1, true));
            } else {
                arrayList.add(new RecyclerViewBean("all", -1, false));
            }
            // Fewer than 10 remaining makes the typed row start at that count, so 7 remaining
            // shows 7.
            if (availableChapterNum < 10) {
                defNum = availableChapterNum;
            }
            arrayList.add(new RecyclerViewBean("etit", defNum, false));
        } else {
            // A single remaining chapter gets no options, but it is still priced so the summary
            // shows its cost.
            if (availableChapterNum == 1) {
                bookChapterCount = availableChapterNum;
            }
        }

        // Stays 0 when no chapters remain, leaving the price views untouched and editChapterNum
        // empty.
        if (bookChapterCount > 0) {
            editChapterNum = bookChapterCount + "";
            tvVipPrice.setText(R.string.text10102);
            allMenoy = getAllMenoy();
            setConsumeVip(allMenoy);
        }
        // No options means at most one chapter can be subscribed; a notice replaces the book name
        // and no grid is shown.
        if (arrayList.isEmpty()) {
            tvBookName.setText(getString(R.string.text20132));
            stopLodingDialog();
            return;
        }
        // Each row is either a fixed count, "all" (-1) or the typed row "etit", which is always
        // added last. Selection is kept in the beans' checked flag, and a full rebind repaints it.
        mAdapter = new BaseQuickAdapter<RecyclerViewBean, BaseViewHolder>(R.layout.item_download, arrayList) {
            // Position of the selected row; because view type equals position, it is compared with
            // getItemViewType, and -1 means no row has been picked in this adapter yet.
            private int preType = -1;
            // Last accepted typed count, reapplied on every rebind so the typed row keeps its
            // value after notifyDataSetChanged.
            private int editNumb = defNum;

            // Binds one option. The typed row wires its text watcher and the -10 and +10 buttons;
            // the other rows show the count with its discount and update the selection on click.
            @Override
            protected void convert(BaseViewHolder helper, RecyclerViewBean item) {
                LinearLayout llayout_item = helper.getView(R.id.linear_item);
                LinearLayout llayout_tv = helper.getView(R.id.linear_tv);
                LinearLayout linear_edit = helper.getView(R.id.linear_edit);
                TextView tv_num = helper.getView(R.id.tv_num);
                EditText edit_num = helper.getView(R.id.edit_num);
                ImageView image_jian = helper.getView(R.id.image_jian);
                ImageView image_jia = helper.getView(R.id.image_jia);
                TextView tv_line1 = helper.getView(R.id.tv_line1);
                TextView tv_line2 = helper.getView(R.id.tv_line2);

                TextView tv_zhang2 = helper.getView(R.id.tv_zhang2);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_dcdcdc, R.color.color_666666, tv_line1, tv_line2);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.common_color333333, R.color.color_cfcfcf, tv_num, edit_num,tv_zhang2);

                String getType = item.getType();
                int getNum = item.getNum();
                boolean getCheaked = item.isCheaked();
                // Position at bind time, sent with the click statistics as a 1-based index.
                final int pos = helper.getLayoutPosition();

                // The typed row hides the plain label and shows the edit box with its two buttons.
                if ("etit".equals(getType)) {
                    llayout_tv.setVisibility(View.GONE);
                    linear_edit.setVisibility(View.VISIBLE);

                    // The previous watcher is kept as a tag on the view; removing it before
                    // setText stops the rebind from firing old watchers, and stops several
                    // watchers from stacking on the same view.
                    Object oldWatcher = edit_num.getTag(R.id.edit_num);
                    if (oldWatcher instanceof TextWatcher) {
                        edit_num.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    // Setting the text here happens while no watcher is attached, so rebinding
                    // does not recalculate the price.
                    edit_num.setText(editNumb + "");
                    if (getCheaked) {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_ff5151, R.drawable.shape_ff5151_2d2d2d_3, linear_edit);
                    } else {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_dcdcdc, R.drawable.shape_666666_2d2d2d_3, linear_edit);
                    }
                    // Keeps the typed count valid and, only while the typed row is selected, turns
                    // it into the selection and its price.
                    TextWatcher watcher = new TextWatcher() {
                        // Moves the caret to the end after every change so further digits are
                        // appended.
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                if ("".equals(edit_num.getText().toString().trim())) {
                                } else if (edit_num.getText().toString().trim().length() > 0) {
                                    edit_num.setSelection(edit_num.getText().toString().trim().length());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        // Normalises the text, clamps it to the available count and, if the typed
                        // row is selected, reprices. Each setText inside runs this watcher again
                        // with the corrected text.
                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                editChapterNum = s.toString();
                                // Removes one leading zero per pass, so "05" becomes "5"; longer
                                // runs of zeros are stripped one per re-entry.
                                if (!TextUtils.isEmpty(editChapterNum) && s.toString().length() > 1 && editChapterNum.startsWith("0")) {
                                    s.replace(0, 1, "");
                                }
                                // A lone "0" is replaced with the minimum of 2 chapters.
                                if ("0".equals(edit_num.getText().toString().trim())) {
                                    edit_num.setText("2");
                                }

                                // Empty or "1" shows the minimum-count tip; an empty box is
                                // treated as 2 for clamping.
                                String editCount = edit_num.getText().toString().trim();
                                if (TextUtils.isEmpty(editCount)) {//默认设置为2章
                                    downTip.setVisibility(View.VISIBLE);
                                    editCount = "2";
                                } else if (!TextUtils.isEmpty(editCount) && "1".equals(editCount)) {
                                    downTip.setVisibility(View.VISIBLE);
                                } else {
                                    downTip.setVisibility(View.GONE);
                                }

                                // Counts above the limit are cut back. For example, typing 300
                                // with 115 available rewrites the box to 115; with no chapter list
                                // the limit is 0 and the box is set to 2.
                                int downNumber = StringUtils.string2int(editCount);
                                int downLoadMaxNumber = bookChapterList == null ? 0 : availableChapterNum;
                                if (downNumber > downLoadMaxNumber) {
                                    if (downLoadMaxNumber == 0) {
                                        edit_num.setText("2");
                                        editNumb = 2;
                                    } else {

                                        editNumb = downLoadMaxNumber;
                                        edit_num.setText(String.valueOf(downLoadMaxNumber));
                                    }
                                } else {
                                    editNumb = downNumber;
                                }

                                // The typed row is the last item, so a preType equal to the last
                                // index means it is the selected option.
                                if (preType == arrayList.size() - 1) {//当前选中的是输入框
                                    String textCount = edit_num.getText().toString();
                                    if (TextUtils.isEmpty(textCount)) {
                                        bookChapterCount = 2;
                                    } else if (!"0".equals(textCount) && !"1".equals(textCount)) {
                                        bookChapterCount = StringUtils.string2int(textCount);
                                    } else {
                                        bookChapterCount = 2;
                                    }


                                    allMenoy = getAllMenoy();
                                    setConsumeVip(allMenoy);
                                    // The minus icon shows as disabled at the minimum of 2, and
                                    // the plus icon at the available maximum.
                                    if (bookChapterCount == 2) {
                                        image_jian.setFocusable(false);
                                        image_jian.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.jian_noclick));
                                    } else {
                                        image_jian.setFocusable(true);
                                        image_jian.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.jian_click));
                                    }

                                    if (bookChapterCount == availableChapterNum) {
                                        image_jia.setFocusable(false);
                                        image_jia.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.jia_noclick));
                                    } else {
                                        image_jia.setFocusable(true);
                                        image_jia.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.jia_click));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    edit_num.addTextChangedListener(watcher);
                    // Stores the watcher so the next bind of this view can remove it.
                    edit_num.setTag(R.id.edit_num, watcher);


                    // Gaining focus selects the typed row if it is not already selected; losing
                    // focus with an empty box or "1" resets the text to "2".
                    edit_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                // Marks only beans of the typed row type as checked, then rebinds
                                // all rows so the backgrounds follow the flags.
                                if (preType != helper.getItemViewType()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        RecyclerViewBean bean = arrayList.get(i);
                                        String type = bean.getType();
                                        if (getType.equals(type)) {
                                            arrayList.get(i).setCheaked(true);
                                        } else {
                                            arrayList.get(i).setCheaked(false);
                                        }
                                    }
                                    linear_edit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_ff5151));
                                    preType = helper.getItemViewType();
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                String getNumStr = edit_num.getText().toString();
                                if (TextUtils.isEmpty(getNumStr)) {
                                    edit_num.setText("2");
                                } else if ("1".equals(getNumStr)) {
                                    edit_num.setText("2");
                                }
                            }
                        }
                    });

                    // Selects the typed row if needed, then subtracts 10 with a floor of 2: 15
                    // becomes 5, and 12 becomes 2. The watcher then reprices.
                    image_jian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (preType != helper.getItemViewType()) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    RecyclerViewBean bean = arrayList.get(i);
                                    String type = bean.getType();
                                    if (getType.equals(type)) {
                                        arrayList.get(i).setCheaked(true);
                                    } else {
                                        arrayList.get(i).setCheaked(false);
                                    }
                                }
                                linear_edit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_ff5151));
                                preType = helper.getItemViewType();
                                mAdapter.notifyDataSetChanged();
                            }


                            String cont = edit_num.getText().toString();
                            if (TextUtils.isEmpty(cont)) {
                                return;
                            }
                            // An unparseable value is handled by StringUtils.string2int; the
                            // result here is compared only against the floor of 2.
                            int num = StringUtils.string2int(cont) - 10;
                            if (num <= 2) {
                                edit_num.setText("2");
                            } else {
                                edit_num.setText("" + num);
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "减", edit_num.getText().toString() + "章", 300, pos + 1, bookId, "", 0, 0, 0);
                        }
                    });
                    // Selects the typed row if needed, then adds 10 with a ceiling of the
                    // available count: 30 becomes 40, and 110 with 115 available becomes 115. An
                    // empty box becomes 10.
                    image_jia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (preType != helper.getItemViewType()) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    RecyclerViewBean bean = arrayList.get(i);
                                    String type = bean.getType();
                                    if (getType.equals(type)) {
                                        arrayList.get(i).setCheaked(true);
                                    } else {
                                        arrayList.get(i).setCheaked(false);
                                    }
                                }
                                linear_edit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_ff5151));
                                preType = helper.getItemViewType();
                                mAdapter.notifyDataSetChanged();
                            }

                            String cont = edit_num.getText().toString();
                            if (TextUtils.isEmpty(cont)) {
                                // The empty case skips the statistics call that the other branch
                                // makes.
                                edit_num.setText("10");
                            } else {
                                int num = StringUtils.string2int(cont) + 10;
                                if (num >= availableChapterNum) {
                                    edit_num.setText("" + availableChapterNum);
                                } else {
                                    edit_num.setText("" + num);
                                }
                                SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "加", edit_num.getText().toString() + "章", 300, pos + 1, bookId, "", 0, 0, 0);
                            }
                        }
                    });
                } else {
                    // Fixed rows show "all" or the count, followed by a discount hint added by
                    // getAllMenoyLoading.
                    linear_edit.setVisibility(View.GONE);
                    llayout_tv.setVisibility(View.VISIBLE);
                    String content = "";
                    // The "all" row (-1) is labelled and discounted using the full remaining
                    // count.
                    if (getNum == -1) {
                        content = getString(R.string.text1721);
                        tv_num.setText(content);
                        getAllMenoyLoading(availableChapterNum, tv_num);
                    } else {
                        tv_num.setText(getNum + getString(R.string.text1722));
                        getAllMenoyLoading(getNum, tv_num);
                    }
                    if (getCheaked) {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_ff5151, R.drawable.shape_ff5151_2d2d2d_3, llayout_tv);
                    } else {
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_dcdcdc, R.drawable.shape_666666_2d2d2d_3, llayout_tv);
                    }

                    // Picking a fixed row selects it, sets the selection to its count or to all
                    // remaining chapters, reprices, and hides the keyboard that the typed row may
                    // have opened.
                    llayout_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (preType != helper.getItemViewType()) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    RecyclerViewBean bean = arrayList.get(i);
                                    String type = bean.getType();
                                    if (getType.equals(type)) {
                                        arrayList.get(i).setCheaked(true);
                                    } else {
                                        arrayList.get(i).setCheaked(false);
                                    }
                                }
                                llayout_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_bg_ff5151));
                                preType = helper.getItemViewType();
                                mAdapter.notifyDataSetChanged();
                            }


                            if (getNum == -1) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "全部章节", "全部章节", 300, pos + 1, bookId, "", 0, 0, 0);
                                bookChapterCount = availableChapterNum;
                                tvVipPrice.setText(R.string.text10102);
                                allMenoy = getAllMenoy();
                                setConsumeVip(allMenoy);
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", getNum + "章", getNum + "章", 300, pos + 1, bookId, "", 0, 0, 0);
                                bookChapterCount = getNum;
                                tvVipPrice.setText(R.string.text10102);
                                allMenoy = getAllMenoy();
                                setConsumeVip(allMenoy);
                            }
                            // Written after both branches so the download checks see the count of
                            // the row just picked.
                            editChapterNum = bookChapterCount + "";
                            closeInputMethod(llayout_tv);
                        }
                    });
                }
            }

            // Each position is its own view type, so a row's holder is never reused for another
            // row, and preType can hold either the position or the view type.
            @Override
            public int getItemViewType(int position) {
                return position;//这里就是关键的地方了，这里是什么，等会viewType就是什么
            }
        };

        // The grid is attached only after the price for the preselected option was computed above.
        mRecyclerView.setAdapter(mAdapter);
        stopLodingDialog();
    }


    /*
     * 统计用户选择的章节总金额
     * */

    private float getAllMenoy() {
        // Rebuilds the selection from scratch: it walks bookChapterCount chapters from the start
        // index and stops at the end of the list. All of them are queued for download, but only
        // VIP chapters not yet bought add to the cost and the paid count.
        if (!downloadIds.isEmpty()) {
            downloadIds.clear();

        }
        if (!downloadChapter.isEmpty()) {
            downloadChapter.clear();
        }
        toDownNum = 0;
        float m = 0;
        int startNum;
        // Must match the start used in dealWithView: one after chapterPos in reading mode,
        // chapterPos itself otherwise.
        if (isReadActiviry) {
            startNum = chapterPos + 1;
        } else {
            startNum = chapterPos;
        }
        for (int i = startNum; i < startNum + bookChapterCount; i++) {
            if (i < bookChapterList.size()) {
                BookChapterDto bean = bookChapterList.get(i);
                downloadChapter.add(bean);
                downloadIds.add(bean.getId());
                if (bean.getVip() == 1 && bean.getBuy() == 0) {
                    m += GetReadNodeMoney(bean.getCount());
                    toDownNum += 1;
                }
            }
        }
        // Updates the discount, balance and visibility views as a side effect, so any repricing
        // refreshes the summary.
        getAllMoneyRebate(m, toDownNum);

        return m;
    }

    /**
     * Counts the unbought VIP chapters among the first num chapters from the start index and hands
     * that count to the label helper, which appends the discount to the option.
     */
    private void getAllMenoyLoading(int num, TextView textView) {
        int toNum = 0;
        int startNum;
        if (isReadActiviry) {
            startNum = chapterPos + 1;
        } else {
            startNum = chapterPos;
        }
        for (int i = startNum; i < startNum + num; i++) {
            if (i < bookChapterList.size()) {
                BookChapterDto bean = bookChapterList.get(i);

                if (bean.getVip() == 1 && bean.getBuy() == 0) {
                    GetReadNodeMoney(bean.getCount());
                    toNum += 1;
                }
            }
        }
        getAllMoneyRebateLoading(toNum, textView);
    }


    /**
     * 获取全部折扣后的价格
     */
    private void getAllMoneyRebate(float money, int num) {

        float allMoney = 0;
        float vipPrice = 0;
        // The formatter follows the device locale; if it writes a comma as the decimal separator,
        // parseFloat fails, so the comma is swapped for a dot and the parse is retried.
        try {
            allMoney = Float.parseFloat(df.format(money));
        } catch (NumberFormatException e) {
            String format = df.format(money).replace(",", ".");
            allMoney = Float.parseFloat(format);
        }


        // A stored rate of exactly 5 hides the old-price view before the branches below; the
        // rebate branch can show it again.
        vipPrice = getUserVipPrice();
        if (vipPrice == 5) {
            tvVipPriceOld.setVisibility(View.GONE);
        }
        float rebateMoney;
        // The discount applies only with a book rebate and at least one paid chapter. The rate is
        // on a scale of 10, so 8 means paying eight tenths of the price.
        if (minRebate != 1 && num > 0) {
            float userRebate = getUserRebate();//用户返利
            float rebateNum = getAllRebate(num, minRebate, userRebate);
            // A raw book rebate of 150 fixes the displayed and applied rate at 5, whatever
            // getAllRebate returned.
            if (rebate == 150) {
                rebateNum = 5;
            }
            // Rates below 10 are shown as a discount, with the per-thousand-word price given as 5
            // times the rate over 10; a rate of 8 shows 4.
            if (rebateNum < 10) {

                tvVipRebate.setText(df.format(rebateNum) + getString(R.string.readrebate_002));

                tvVipPrice.setVisibility(View.VISIBLE);
                tvVipBookPrice.setText(String.format(getString(R.string.readrebate_013), df.format(5f * rebateNum / 10)));
                tvVipPriceOld.setVisibility(View.VISIBLE);
            } else {
                tvVipRebate.setText(getString(R.string.readrebate_007));
                tvVipPrice.setVisibility(View.GONE);
                tvVipBookPrice.setText(String.format(getString(R.string.readrebate_013), df.format(vipPrice)));
            }
            // For example, a total of 25 at rate 8 gives 20. This discounted sum is what the
            // balance is checked against.
            rebateMoney = (rebateNum / 10) * allMoney;
            tvVipPriceRebate.setText(String.format("%.2f", rebateMoney) + getString(R.string.text397));

        } else {
            // Without a discount the displayed and compared amount is the rounded total.
            tvVipRebate.setText(getString(R.string.readrebate_007));
            tvVipPrice.setVisibility(View.GONE);
            tvVipPriceRebate.setText(allMoney + getString(R.string.text397));
            tvVipBookPrice.setText(String.format(getString(R.string.readrebate_013), df.format(vipPrice)));
            rebateMoney = allMoney;
        }

        //免费不显示返利展示
        if (allMoney == 0) {
            linearBookRebate.setVisibility(View.GONE);
            linearBookPrice.setVisibility(View.GONE);
        } else {
            // Free selections hide both summary rows. Otherwise the price row shows, and the
            // rebate row also shows only when minRebate lies strictly between 0 and 1, which a
            // rebate of 150 (1.5) does not.
            if (0 < minRebate && minRebate < 1) {
                linearBookRebate.setVisibility(View.VISIBLE);
                linearBookPrice.setVisibility(View.VISIBLE);
            } else {
                linearBookRebate.setVisibility(View.GONE);
                linearBookPrice.setVisibility(View.VISIBLE);
            }
        }

        // Shows the low-balance hint when the amount to pay exceeds the cached balance read in
        // getDate.
        if (rebateMoney > Float.parseFloat(vipBalance)) {
            //余额不足
            visible(tvVipBalanceExplain);
        } else {
            gone(tvVipBalanceExplain);
        }
    }

    /**
     * Appends a colored rate to an option's label when a book rebate applies and the option
     * contains paid chapters; a rate of 10 or more adds nothing.
     */
    private void getAllMoneyRebateLoading(int num, TextView textView) {
        if (minRebate != 1 && num > 0) {
            if (rebate == 150) {
                textView.setText(StringUtils.fromHtml(textView.getText() + "  " + "<font color=#FF7049>" + 5 + getString(R.string.readrebate_002) + "</font>"));
            } else {
                float userRebate = getUserRebate();//用户返利
                float rebateNum = getAllRebate(num, minRebate, userRebate);
                if (rebateNum < 10) {
                    textView.setText(StringUtils.fromHtml(textView.getText() + "  " + "<font color=#FF7049>" + df.format(rebateNum) + getString(R.string.readrebate_002) + "</font>"));
                }
            }
        }
    }


    /**
     * Price of one chapter from its word count at a per-thousand-word rate. Chapters under 1000
     * words cost 0. For example, 2500 words at rate 5 cost 12.5.
     */
    public float GetReadNodeMoney(int num) {

        // The stored user rate is used only when the book has no rebate; discounted books are
        // priced at the base rate 5, and the discount is applied later on the total.
        if (minRebate == 1f) {
            try {
                Money4VipClass = SPUtils.getInstance().getFloat("Money4VipClass", 5f);
            } catch (Exception e) {
                LogUtils.e("千字消费 money4vipclass 异常消息：" + e);
                Money4VipClass = 5f;
            }
        } else {
            Money4VipClass = 5f;
        }


        float m = 0;
        if (num > 999) {
            float value = Money4VipClass * ((float) num / 1000);
            m = value;
            // Rates below 3 have the difference to 3 added. At rate 2, 2500 words give 5, then 5 -
            // 2 + 3 = 6.
            if (Money4VipClass < 3) {
                m = m - Money4VipClass + 3;
            }
        }
        return m;
    }


    /**
     * Set to true while chunked downloads continue, and cleared when the last chunk arrives or any
     * error is reported.
     */
    private boolean isDownLoadimg = false;//是否在订阅中

    /**
     * 获取当前用户的返利
     */
    public float getUserRebate() {
        // Returns the user's stored rate as a fraction of the base rate 5: a rate of 4 gives 0.8,
        // and the default gives 1.
        try {
            Money4VipClass = SPUtils.getInstance().getFloat("Money4VipClass", 5f);
        } catch (Exception e) {
            LogUtils.e("千字消费 money4vipclass 异常消息：" + e);
            Money4VipClass = 5f;
        }
        return Money4VipClass / 5;
    }

    /**
     * 获取VIP价格
     */
    public float getUserVipPrice() {
        // Same stored rate as getUserRebate but unscaled, defaulting to 5 when it cannot be read.
        float price = 5f;
        try {
            price = SPUtils.getInstance().getFloat("Money4VipClass", 5f);
        } catch (Exception e) {
            LogUtils.e("千字消费 money4vipclass 异常消息：" + e);
        }
        return price;
    }

    private String vipBalance;//vip余额
    @BindView(R.id.tv_vip_balance)
    TextView tvVipBalance;
    @BindView(R.id.tv_vip_balance_explain)
    TextView tvVipBalanceExplain;// 余额不足提示

    /**
     * Shows the undiscounted total crossed out; the amount actually charged appears in the rebate
     * price view.
     */
    public void setConsumeVip(float allMoney) {
        tvVipPrice.setText(df.format(allMoney) + getString(R.string.text397));
        tvVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvVipPrice.getPaint().setAntiAlias(true);//抗锯齿
    }

    public void closeInputMethod(View view) {
        KeyboardUtils.hideSoftInput(this, view);
    }


    /**
     * 事件监听
     */
    private void initListener() {

        // Wrapped in HookDoubleClick for repeated taps. Without book details it asks for them with
        // marker 999, and setBookDetail then resumes here.
        linearDownload.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookBean == null) {
                    presenter.getBookDetail(bookId, 999, 0);
                } else {
                    startDownLoadLogic();
                }
            }
        }));
        // 充值
        linearChongzhi.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            // Recharging also requires a login; a missing name shows the same prompt as at
            // startup.
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "充值", "充值", 200, 1, bookId, "", 0, 0, 0);
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    showLoginDialog();//登录
                } else {
                    RechargeMainActivity_new.start(BatchSubActivity.this, true);
                }

            }
        }));


    }

    /*
     * 下载
     * */
    private void startDownLoadLogic() {
        // Runs the checks in order before subscribing: a download already in progress, login,
        // enough chapters, network, and a selection of at least 2. The first failed check shows
        // its message and stops.
        createProgressView();
        // A second tap during a chunked download only reopens the progress dialog.
        if (isDownLoadimg && progressDialog != null) {
            progressDialog.show();
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            showLoginDialog();//登录
            return;
        }

        if (!allowDownLad) {
            ToastUtils.showShort(getString(R.string.text20128));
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
        // A single chapter is refused here, matching the minimum of 2 enforced in the typed row.
        if (!TextUtils.isEmpty(editChapterNum) && "1".equals(editChapterNum)) {
            ToastUtils.showShort(getString(R.string.text10136));
            return;
        }

        // Progress is reset before each new subscription.
        if (progressDialog != null) {
            progressDialog.setCircleBarProgressNum(0f, 0);
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "立即订阅", bookChapterCount + "章-" + allMenoy + "vip点", 200, 1, bookId, "", 0, 0, 0);
        //包含VIP章节
        if (allMenoy > 0) {
            // A selection that costs something needs explicit confirmation; free selections
            // subscribe directly.
            showMessageDialog()
                    .setTitle("")
                    .setMessage(getString(R.string.text20126))
                    .setConfirmWeight(getString(R.string.text20125), 2)
                    .setCancel(getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The buy flag set here is read only later, when the bookmark is saved
                            // after the downloads finish.
                            xiazai();
                            downLoadVipChapter = 1;
                            SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "包含VIP章节", "确认下载", 400, 2, bookId, "", 0, 0, 0);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "包含VIP章节", "取消", 400, 1, bookId, "", 0, 0, 0);
                        }
                    })
                    .show();
        } else {
            xiazai();
        }
    }


    /**
     * Sends the subscribe request for the ids currently in downloadIds; the reply arrives in
     * subscribeBookSuccess. An empty id list only shows a toast.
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
        // Produces "a,b,c," with a trailing comma, which getDownLoadPath drops; the subscribe
        // request uses type 4.
        for (int i = 0; i < downloadIds.size(); i++) {
            ids = ids + downloadIds.get(i) + ",";
        }

        // 批量订阅
        presenter.reqPostSubscribeAndDownLoad(4, getDownLoadPath(4, ids), StringUtils.string2int(bookId), new Date(System.currentTimeMillis()), 4);
    }


    int dowanLoadSuccessNum = 0; // 下载成功的数量
    /**
     * Query strings of the pending chunks, indexed by the chunk number that stratLoading and
     * downLoadSuccess pass around.
     */
    List<String> downLoadList = new ArrayList<>();

    /**
     * Starts the download of the subscribed chapters. A positive count from the server replaces
     * the selection and rebuilds the ids from the same start index; with 0 the previous ids are
     * reused.
     */
    public void startDownLoad(int enableDownLoadNum) {
        startLodingDialog();

        // Recalculating with the server count also refreshes the price views, so they reflect what
        // was actually subscribed.
        if (enableDownLoadNum > 0) {
            //表示下载成功
            bookChapterCount = enableDownLoadNum;
            //需要重新设置下载
            getAllMenoy();
            ids = "";
            for (int i = 0; i < downloadIds.size(); i++) {
                ids = ids + downloadIds.get(i) + ",";
            }
        }

        // Up to 20 ids go in one request with index -1, which makes downLoadSuccess finish after
        // that single reply.
        if (downloadIds.size() <= 20) {
            presenter.downloadBookChapter(3, getDownLoadPath(3, ids), StringUtils.string2int(bookId), new Date(System.currentTimeMillis()), 3, 0, -1);
        } else {
            if (!downLoadList.isEmpty()) {
                downLoadList.clear();
            }
            int size = 0;
            String result = "";
            String hasDownLoadUrlStr = "";
            // Ids are grouped into chunks of 20. For 45 ids, two full chunks are built here and
            // the loop below adds a third chunk of 5.
            for (int i = 0; i < downloadIds.size(); i++) {
                String url = downloadIds.get(i) + "";
                size++;
                hasDownLoadUrlStr += url + ",";
                if (size % 20 == 0) {
                    String chunkPath = getDownLoadPath(3, hasDownLoadUrlStr);
                    downLoadList.add(chunkPath);
                    hasDownLoadUrlStr = "";
                }
            }

            // The ids after the last full chunk form one final chunk; 40 ids leave no remainder
            // and add nothing.
            int index = downLoadList.size() * 20;
            if (downloadIds.size() > index) {
                for (int i = index; i < downloadIds.size(); i++) {
                    String url = downloadIds.get(i) + "";
                    result += url + ",";
                }
                String url = getDownLoadPath(3, result);
                downLoadList.add(url);
            }
            // The progress maximum is the chunk count, so each finished chunk advances the bar by
            // one.
            if (progressDialog != null) {
                try {
                    progressDialog.setCircleBarMaxNum(downLoadList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // downNum is 0 here because subscribeBookSuccess reset it, so the chain starts at the
            // first chunk.
            stratLoading(downNum);
        }

    }

    int downNum = 0;

    /**
     * Requests chunk number count, or finishes once count reaches the chunk total: it clears the
     * download state, stores the bookmark and closes the progress dialog. An empty chunk list only
     * shows a toast.
     */
    public void stratLoading(int count) {
        if (downLoadList == null || downLoadList.isEmpty()) {
            ToastUtils.showShort(getString(R.string.text1826));
            return;
        }
        String url;
        if (count >= downLoadList.size()) {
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
        } else {
            // The chunk index is sent with the request and comes back as downLoadNum in
            // downLoadSuccess.
            url = downLoadList.get(count);
            presenter.downloadBookChapter(3, url, StringUtils.string2int(bookId), new Date(System.currentTimeMillis()), 3, 0, count);
        }
    }


    /**
     * Called after each chapter download reply. It advances the chunk counter and, while chunks
     * remain, shows progress and requests the next one; otherwise it stores the bookmark and
     * closes the dialog.
     */
    @Override
    public void downLoadSuccess(BaseResponse baseResponse, int downLoadNum) {
        downNum += 1;

        // An index of -1 marks the single-request path, which must finish here even if
        // downLoadList still holds chunks from an earlier batch.
        if (downNum < downLoadList.size() && downLoadNum != -1) {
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
        }

    }


    /**
     * Builds the dialog once. It cannot be cancelled by back or an outside touch, and its close
     * button only hides it while the chain keeps running.
     */
    private void createProgressView() {
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog.Builder(this);
        progressDialog.setCancelable(false)
                .setBackgroundDimEnabled(true)
                //设置局部点击
                .setOnClickListener(R.id.tv_pro_close, new BaseDialog.OnClickListener<TextView>() {
                    @Override
                    public void onClick(BaseDialog dialog, TextView view) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                })
                .create();
    }


    /**
     * Bookmark found or created by saveOrUpdateBookMark; gotoReadActivity and
     * getBookContentSuccess read it afterwards.
     */
    BookMarkModel markModel = null;

    DaoSession daoSession = null;
    /**
     * Created on first use with status 1 and then posted again unchanged on later completions.
     */
    ReadShowSubPageEvent readShowSubPageEvent = null;

    /*
     * 下载完毕来到书籍界面
     * */
    private void saveOrUpdateBookMark() {

        // Saves the book as downloaded and on the shelf, then asks whether to read. The bookmark
        // is written asynchronously in a transaction, so the dialog may appear before the write
        // finishes.
        SPUtils.getInstance().put("bookshelf", false);
        if (daoSession == null) {
            daoSession = DbHelper.getInstance().getDaoSession();
        }
        // An existing bookmark is updated in place; a new one is built only when none exists and
        // book details are loaded.
        markModel = BookMarkHelper.getsInstance().findBookMarkById(bookId);
        // The bookmark's chapter is the one at chapterPos, which in reading mode is the chapter
        // before the first downloaded one.
        BookChapterDto bookChapterDto = bookChapterList.get(chapterPos);
        if (markModel == null && bookBean != null) {
            //不存在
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
            if (bookChapterDto != null) {
                markModel.setChapterId(bookChapterDto.getId());
                markModel.setChapterName(Base64Utils.getFromBASE64(bookChapterDto.getName()));
            }
            markModel.setStorageType(1);
        } else {
            //只有是阅读状态才需要更新,做好兼容处理
            if (isReadActiviry) {
                // An existing bookmark's chapter is overwritten only in reading mode and only
                // while no reader chapter has been chosen yet.
                if (chapterId == 0 && bookChapterDto != null) {
                    markModel.setChapterId(bookChapterDto.getId());
                    markModel.setChapterName(Base64Utils.getFromBASE64(bookChapterDto.getName()));
                }
                markModel.setBookName(bookName);
                if (bookInfoDto != null) {
                    markModel.setBookImageUrl(bookInfoDto.getCover());
                }
            }
        }
        markModel.setWord(AppUtils.getContext().getString(R.string.text1828));
        markModel.setLastRead(TimeUtils.getNowString());
        // Values below 1 are raised to 1; a higher stored value is kept.
        if (markModel.getIsTop() < 1) {
            markModel.setIsTop(1);
        }
        markModel.setIsAddBookShelf(true);

        // Posted with no payload before the bookmark is written.
        ExistBookShelfEvent event=new ExistBookShelfEvent();
        EventBus.getDefault().post(event);

        markModel.setIsDownLoad(1);
        if (downLoadVipChapter > 0) {
            markModel.setIsBuy(downLoadVipChapter);
        }
        if (bookBean != null) {
            markModel.setNCount(bookBean.getNcount());
        }
        // The bookmark is captured in a final local because the async task runs later and must not
        // see later changes to the markModel field.
        final BookMarkModel finalMarkModel = markModel;
        if (daoSession != null) {
            daoSession.startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    daoSession.getBookMarkModelDao().insertOrReplaceInTx(finalMarkModel);
                }
            });
        }
        showMessageDialog()
                .setTitle("")
                .setMessage(getString(R.string.text20127))
                .setConfirmWeight(getString(R.string.bt_yes), 1)
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // When not coming from the reader, any open reader is closed first so only
                        // the newly opened one remains.
                        if (!isReadActiviry && ActivityManager.getInstance().isHasActivity(ReadActivity.class)) {
                            ActivityManager.getInstance().finishActivity(ReadActivity.class);
                        }
                        // Listener launches always open a fresh reader. Reading-page launches
                        // return to the existing reader and, if the sub-page preference is on,
                        // post the event; chapter-list launches open a reader.
                        if (isReadListener) {
                            gotoReadActivity(markModel);
                        } else {
                            if (isReadActiviry) {
                                if (SPUtils.getInstance().getInt("sp_show_sub_page") != 0) {
                                    if (readShowSubPageEvent == null) {
                                        readShowSubPageEvent = new ReadShowSubPageEvent();
                                        readShowSubPageEvent.setStatus(1);
                                    }
                                    EventBus.getDefault().post(readShowSubPageEvent);
                                }
                                SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "下载完成，是否去阅读", "确认", 500, 2, bookId, "", 0, 0, 0);
                                finish();
                            } else {
                                gotoReadActivity(markModel);
                            }
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Declining still notifies the reader when launched from it, so it behaves
                        // the same as after confirming, except that this screen stays open.
                        if (isReadActiviry) {
                            if (SPUtils.getInstance().getInt("sp_show_sub_page") != 0) {
                                if (readShowSubPageEvent == null) {
                                    readShowSubPageEvent = new ReadShowSubPageEvent();
                                    readShowSubPageEvent.setStatus(1);
                                }
                                EventBus.getDefault().post(readShowSubPageEvent);
                            }
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "下载完成，是否去阅读", "取消", 500, 1, bookId, "", 0, 0, 0);

                    }
                })
                .show();

    }

    /**
     * 封装下载路径
     */
    public String getDownLoadPath(int type, String ids) {
        // Expects ids to end with a separator and drops the last character. It then builds the
        // request query from the book id, the stored user fields, the GB2312-encoded name, the
        // stored login sign, the request type and the ids. If encoding throws, null is returned.
        ids = ids.substring(0, ids.length() - 1);
        String str_bookId = bookId;
        String path = null;
        try {
            path = "id=" + str_bookId + "&userid=" + UserInfoWrapper.getInstance().getUserName() + "&password=" + UserInfoWrapper.getInstance().getPassword() + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                    + "&nickname=" + URLEncoder.encode(UserInfoWrapper.getInstance().getUserName(), "gb2312") + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "")
                    + "&t=" + type + "&ids=" + ids;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Read from the extras; it shifts chapterPos down by one and always sends the "read now"
     * answer through gotoReadActivity.
     */
    private boolean isReadListener = false;

    /**
     * Chooses the chapter to open and requests its content; getBookContentSuccess then opens the
     * reader. Without book details the screen simply closes.
     */
    private void gotoReadActivity(BookMarkModel markModel) {
        if (bookBean != null) {
            startLodingDialog();
            // A bookmarked VIP chapter needs a login; without one the prompt appears and nothing
            // is requested. The loading dialog shown above stays up in that case.
            if (markModel != null) {
                chapterId = markModel.getChapterId();
                if (markModel.getVipChapter() == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    ToastUtils.showShort(R.string.vip_read_login);
                    showLoginDialog();
                    return;
                }
            }
            BookChapterDto bookChapterDto = null;
            List<ChapterAllInf> chapterVols = bookInfoDto.getVols();

            // When no chapter is known, the book's own chapter id is tried before any fallback.
            if (chapterId == 0) {
                chapterId = bookBean.getNodeid();
            }
            // If still unknown, the first chapter of the first VIP volume that has chapters is
            // taken, and failing that the first chapter of the first volume.
            if (chapterId == 0) {
                //默认是第一章vip章节
                for (int i = 0; i < chapterVols.size(); i++) {
                    ChapterAllInf chapterAllInf = chapterVols.get(i);
                    int type = chapterAllInf.getType();
                    if (type == 1) {
                        //是VIP章节的时候
                        List<BookChapterDto> chapters = chapterAllInf.getChapters();
                        if (chapters != null && !chapters.isEmpty()) {
                            bookChapterDto = chapters.get(0);
                            chapterId = bookChapterDto.getId();
                            break;
                        }
                    }
                }
                if (chapterId == 0 && chapterVols != null && !chapterVols.isEmpty()) {
                    bookChapterDto = chapterVols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            } else {
                // A known id is looked up across all volumes; if it is not found, the first
                // chapter of the first volume is used instead.
                boolean isHasAdd = false;
                for (int i = 0; i < chapterVols.size(); i++) {
                    ChapterAllInf chapterAllInf = chapterVols.get(i);
                    List<BookChapterDto> chapters = chapterAllInf.getChapters();
                    for (BookChapterDto chapterDto : chapters) {
                        if (chapterId == chapterDto.getId()) {
                            bookChapterDto = chapterDto;
                            isHasAdd = true;
                            break;
                        }
                    }
                    if (isHasAdd) {
                        break;
                    }
                }
                if (bookChapterDto == null && chapterVols != null && !chapterVols.isEmpty()) {
                    bookChapterDto = chapterVols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
            // With no chapter resolved, a toast is shown and nothing is opened.
            if (bookChapterDto == null) {
                ToastUtils.showShort(R.string.regre_not_send);
                stopLodingDialog();
                return;
            }
            SolvovexBookApplication.getInstance().fluxSolvovex("批量订阅", "下载完成，是否去阅读", "确认", 500, 2, bookId, "" + chapterId, 0, 0, 0);
            float rebate = bookInfoDto.getRebate();
            String endtime = bookInfoDto.getEndtime();

            // A rebate of 100 with no end time, or with an end time still later than now, makes
            // the content request with false; every other case uses true.
            if (rebate == 100 && TextUtils.isEmpty(endtime)) {
                presenter.getBookByChapterUrl(bookBean.getId(), bookChapterDto, false);
            } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                if (TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString())) {
                    presenter.getBookByChapterUrl(bookBean.getId(), bookChapterDto, false);
                } else {
                    presenter.getBookByChapterUrl(bookBean.getId(), bookChapterDto, true);
                }
            } else {
                presenter.getBookByChapterUrl(bookBean.getId(), bookChapterDto, true);
            }
        } else {
            finish();
        }
    }

    /**
     * Rereads the night flag and recolors the static views; the grid is rebound because each row
     * picks its colors from nightMode in convert.
     */
    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c,nightLinearLayout);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.white, tvBookName);
        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_1c1c1c,cardView);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_999999, tv_night_1,tv_night_2,tv_night_3,tv_night_4,tv_night_5,tv_night_6,tvChapterName);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, linearChongzhi);
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取全部订阅的返利
     */
    private float getAllRebate(int num, float minRebate, float userRebate) {
        // Gives the discount rate on a scale of 10. Between the book minimum and the user's own
        // rate there are four equal steps chosen by the number of paid chapters, and a minimum
        // above the user rate yields the user rate.
        float rebate = minRebate;
        if (minRebate > userRebate) {
            //最小返利大于用户返利
            return userRebate * 10;
        }
        // For example, a minimum of 0.6 and a user rate of 1.0 give steps of 0.1: fewer than 100
        // paid chapters give 10, 150 give 9, 250 give 8, 350 give 7, and 400 or more give 6.
        float value = (userRebate - minRebate) / 4;//计算每一个档位之间有多远
        if (num < 100) {
            rebate = userRebate;
        } else if (100 <= num && num < 200) {
            rebate = rebate + 3 * value;
        } else if (200 <= num && num < 300) {
            rebate = rebate + 2 * value;
        } else if (300 <= num && num < 400) {
            rebate = rebate + 1 * value;
        }
        return rebate * 10f;
    }

    private BatchSubActivity INSTANCE;

    /**
     * Its icon is replaced in initView for the three skins checked there.
     */
    @BindView(R.id.iv_now_sub)
    ImageView ivNowSub;
}
