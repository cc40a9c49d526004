/*
 * Shows one album's detail page: an intro text, a horizontal strip of related albums and up to
 * five comments, acting as the view that AlbumDetailPresenter calls back. Control starts in
 * fetchData, which asks the presenter for the detail page; getRelevantPageSuccess stores the
 * result, forwards it to the host activity, saves a browse record asynchronously, fills the intro
 * and the related strip, then asks for comments, which come back in setCommentData. The
 * commentSuccess flag gates that comment request and is cleared before each reload. Comment and
 * write-comment screens are launched with requestWithCode, so onActivityResult can reload the
 * comments when they return.
 */
package com.velbevo.book.view.fragment.albumdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexEroorDialogForResult;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BrowseBookModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.presenter.AlbumDetailPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.CommentDetailActivity;
import com.velbevo.book.view.activity.CommentIvaluateReplyActivity;
import com.velbevo.book.view.activity.CommentMainActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.CommentAdapter;
import com.velbevo.book.view.iview.IAlbumDetailView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.velbevo.book.widget.text.ExpandTextView;

import java.util.List;

/**
 * Implements IAlbumDetailView, so the presenter reports results and failures through the set* and
 * get*Success methods below, and each of them updates the bound views.
 */
public class AlbumDetailFragment extends SolvovexBaseViewPagerFragment<IAlbumDetailView, AlbumDetailPresenter> implements IAlbumDetailView {
    /**
     * Read only in initPresenter and passed by value, so a value set after the presenter is built
     * never reaches it.
     */
    private String preTitle;
    /**
     * Sent as the type argument of the detail request and passed on when a related album is opened
     * from a comment.
     */
    private int home_page;
    /**
     * Album id as a string; used for the detail request, every comment request and the extras of
     * the launched screens.
     */
    private String bookId;
    private int height;

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getHome_page() {
        return home_page;
    }

    public void setHome_page(int home_page) {
        this.home_page = home_page;
    }

    /**
     * Stores the id and type through the setters, so they live only in this instance's fields.
     */
    public static AlbumDetailFragment newInstance(int type, String id) {
        Bundle args = new Bundle();
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        fragment.setBookId(id);
        fragment.setHome_page(type);
        return fragment;
    }


    /**
     * 获取presenter
     */
    @Override
    protected AlbumDetailPresenter initPresenter() {
        // The presenter receives preTitle as it stands at this moment.
        return new AlbumDetailPresenter(preTitle);
    }


    /**
     * Night mode gives a black navigation bar and light status-bar text; day mode gives white with
     * dark text. nightModeChange calls this again after the mode flips.
     */
    @Override
    protected void initImmersionBar() {
        boolean darkFont;
        int color;
        if (nightMode) {
            darkFont = false;
            color = R.color.black;
        } else {
            color = R.color.white;
            darkFont = true;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .navigationBarColor(color)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Host activity, cast in initView; every use is null-checked before forwarding results to it.
     */
    private AlbumDetailActivity albumDetailActivity;


    @BindView(R.id.include_commentdata)
    LinearLayout includeCommentdata;
    @BindView(R.id.tv_commentdata)
    TextView tv_commentdata;
    @BindView(R.id.comment_texthint)
    TextView comment_textHint;
    @BindView(R.id.comment_noData_Ly)
    LinearLayout comment_noDataLy;
    @BindView(R.id.comment_no_data_img)
    ImageView comment_noDataImg;

    @BindView(R.id.comment_seeMore)
    TextView comment_seeMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_child_title_two)
    LinearLayout ll_child_title_two;
    @BindView(R.id.name_type_teiw_two)
    TextView nameTypeTeiwTwo;
    @BindView(R.id.tv_two_more)
    TextView tvTwoMore;
    @BindView(R.id.rl_twotitle_two)
    LinearLayout linearTwotitleTwo;
    @BindView(R.id.img_two_more)
    ImageView imgTwoMore;
    @BindView(R.id.briefline)
    RelativeLayout briefline;
    @BindView(R.id.tv_line_75_1)
    TextView tvLine_75_1;
    @BindView(R.id.tv_line_75_2)
    TextView tvLine_75_2;
    @BindView(R.id.tv_line_75_3)
    TextView tvLine_75_3;
    @BindView(R.id.tv_sp)
    TextView tvSp;


    /**
     * Latest detail response, null until the first success; the more-comments and write-comment
     * handlers return early while it is null.
     */
    BookDetailBean bookDetailBean;


    @BindView(R.id.rl_recylerview)
    RecyclerView rlRecylerview;

    /**
     * Built once in initView and reused across reloads; initHorData registers its listeners again
     * on every detail load.
     */
    CommentAdapter commentAdapter;

    @BindView(R.id.atv_comment_more)
    TextView atvCommentMore;


    /**
     * Fills the related-album strip from rec_book and wires the comment adapter's item and avatar
     * taps to this load's bookDetailBean.
     */
    private void initHorData(BookDetailBean bookDetailBean) {

        List<BookBean> rec_book = bookDetailBean.getRec_book();
        // With no recommendations the whole related-album block is hidden. The comment listeners
        // below are still registered on this load.
        if (null == rec_book || rec_book.isEmpty()) {
            ll_child_title_two.setVisibility(View.GONE);
        } else {
            ll_child_title_two.setVisibility(View.VISIBLE);
            nameTypeTeiwTwo.setText(getString(R.string.relatedalbum));
            tvTwoMore.setVisibility(View.GONE);
            imgTwoMore.setVisibility(View.GONE);
            // Horizontal list with nested scrolling turned off; a new QuickAdapter replaces the
            // previous one on each load.
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            quickAdapter = new QuickAdapter(rec_book, mActivity);
            recyclerView.setAdapter(quickAdapter);
            quickAdapter.notifyDataSetChanged();
        }

        // Dispatches on type: 0 and 3 check the network and call setApplyNum with 4 or 6, 1 opens
        // the comment detail screen, and 2 opens an album.
        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommentBean commentBean, int type, String num, int position) {
                if (type == 0) {
                    if (!NetworkUtil.isConnect(mActivity)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    presenter.setApplyNum(commentBean, bookDetailBean, 4);
                } else if (type == 1) {
                    // The title is the album name passed through Base64Utils.getFromBASE64 with
                    // the text10271 string appended.
                    String title = Base64Utils.getFromBASE64(bookDetailBean.getName());
                    String commentId = commentBean.getCommentid();
                    String orderBy = commentBean.getOrderby();
                    String replayId = commentBean.getReplyid();
                    String replaySId = commentBean.getReplysid();
                    CommentDetailActivity.startCommentDetailActivity(mActivity, String.valueOf(bookDetailBean.getId()), title + getString(R.string.text10271), orderBy, commentId, replayId, replaySId, 7, 0, null, "专辑详情", commentBean.getReply_num(), "");
                } else if (type == 2) {  //相关推荐专辑
                    String bookName = bookDetailBean.getName();
                    String bookCover = bookDetailBean.getCover();
                    String bookIdss = bookDetailBean.getId();
                    // Branch 2 reads the current album's name, cover and id; a blank name, a blank
                    // cover or an id that converts to zero or less stops the launch, so "12" opens
                    // album 12.
                    int bookId = StringUtils.stringToInt(bookIdss);
                    if (StringUtils.isTrimEmpty(bookName)) return;
                    if (StringUtils.isTrimEmpty(bookCover)) return;
                    if (bookId <= 0) return;
                    AlbumDetailActivity.startAlbumDetailActivity(mActivity, String.valueOf(bookId), home_page, bookName, bookCover, "专辑详情");
                } else if (type == 3) {
                    if (!NetworkUtil.isConnect(mActivity)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    presenter.setApplyNum(commentBean, bookDetailBean, 6);
                }
            }
        });

        // An avatar tap fetches that user's profile; the result arrives in setCommentUserInfo.
        commentAdapter.setOnHeadClickListener(new CommentAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(CommentBean commentBean) {
                presenter.getCommentUserInfo(commentBean.getUserid());
            }
        });

    }

    /**
     * Requests comments only for a non-blank id while commentSuccess is false;
     * getRelevantPageSuccess clears the flag first, so each detail load asks once.
     */
    private void requestCommentData(String bookId) {
        if (!StringUtils.isTrimEmpty(bookId) && !commentSuccess) {
            presenter.getLinstenComment(String.valueOf(bookId));
        }
    }

    @Override
    protected void initView() {
        // The cast assumes the host is an AlbumDetailActivity; any other host throws
        // ClassCastException.
        albumDetailActivity = (AlbumDetailActivity) getActivity();
        // Creating the adapter only when it is null keeps the same instance when the view is
        // rebuilt.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(mActivity, 0, bookId, "", "专辑详情", "书评", 700, 3);
        }

        // Vertical comment list with nested scrolling off; its adapter is attached later, in
        // setCommentData.
        if (null != rlRecylerview) {
            rlRecylerview.setHasFixedSize(true);
            rlRecylerview.setNestedScrollingEnabled(false);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            rlRecylerview.setLayoutManager(linearLayoutManager);

        }

        // Needs a network connection and a loaded detail. It opens the comment list for result
        // with requestWithCode and, whenever those checks pass, also sends an analytics event.
        atvCommentMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (null == bookDetailBean) return;
                if (!StringUtils.isTrimEmpty(bookId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bookId", bookId);
                    bundle.putString("preTitle", getString(R.string.albumdetail));
                    bundle.putInt("infotype", 7);
                    startNewActivityForResult(CommentMainActivity.class, requestWithCode, bundle);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "查看更多书评", "书评列表", 800, 1, bookId, "", 2, 0, 0);

            }
        }));


        // Tapping the comment header logs an event and then goes through the same gated
        // write-comment flow.
        includeCommentdata.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "写书评", "发表书评", 700, 1, bookId, "", 2, 0, 0);
                trunCommentIvaluateReplyActivity();
            }
        }));
    }

    /**
     * Shared request code for the comment list and the write-comment screen; onActivityResult
     * matches only on this value.
     */
    int requestWithCode = 99;
    /**
     * Passed to the error-dialog helper in setOnCodeError.
     */
    int WITH_OUT_DIALOG = 9;

    /**
     * Gates run in this order: network, login (an empty user name opens the login screen),
     * phone-binding prompt (a true result stops here), then a loaded detail. Only after all of
     * them is the reply screen started for result. Any exception is printed and swallowed.
     */
    private void trunCommentIvaluateReplyActivity() {
        try {
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            if (CommonUtils.tipBandPhone(new MessageDialog.Builder(mActivity))) {
                return;
            }
            if (null == bookDetailBean) return;
            Intent intent = new Intent(mActivity, CommentIvaluateReplyActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("title", getString(R.string.send_comment));
            intent.putExtra("orderBy", "");
            intent.putExtra("commentId", "");
            intent.putExtra("infotype", 7);
            intent.putExtra("replyType", 0);
            intent.putExtra("preTitle", "专辑详情");
            startActivityForResult(intent, requestWithCode);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Tells the host the detail fetch has started, then loads page 0.
     */
    @Override
    public void fetchData() {
        if (albumDetailActivity != null)
            albumDetailActivity.setAlbumDetailfetchData(true);
        initData(0);
    }


    /**
     * Shows the loading dialog; getRelevantPageSuccess, setOnError and setOnCodeError each hide
     * it.
     */
    public void initData(int page) {
        startLodingDialog();
        presenter.getRelevantPage(bookId, home_page, page);
    }


    private QuickAdapter quickAdapter;

    /**
     * The response is stored and forwarded to the host before the null check, so a null result
     * also clears bookDetailBean and reaches the activity.
     */
    @Override
    public void getRelevantPageSuccess(BookDetailBean baseResponse) {
        stopLodingDialog();
        bookDetailBean = baseResponse;
        if (albumDetailActivity != null)
            albumDetailActivity.setRelevantPage(baseResponse);

        if (null == baseResponse) return;

        insertBrowseDto(baseResponse);

        // Falls back to text10940 when the raw intro is blank or its Base64 decode is blank.
        String intro = baseResponse.getIntro();
        if (!StringUtils.isTrimEmpty(intro)) {
            String intro64 = Base64Utils.getFromBASE64(intro);
            if (!StringUtils.isTrimEmpty(intro64)) {
                expandTextView.setText(intro64);
            } else {
                expandTextView.setText(AppUtils.getContext().getString(R.string.text10940));
            }
        } else {
            expandTextView.setText(AppUtils.getContext().getString(R.string.text10940));
        }
        initHorData(baseResponse);
        // Clearing the flag first lets requestCommentData fetch comments for this load even if an
        // earlier load already succeeded.
        commentSuccess = false;
        requestCommentData(bookId);

    }

    private DaoSession daoSession;

    /**
     * Skips ids that string2int turns into 0; otherwise it builds a browse record stamped with the
     * current time and infoType 1, under the id from createListenBookId.
     */
    private void insertBrowseDto(BookDetailBean baseResponse) {
        if (StringUtils.string2int(baseResponse.getId()) == 0) return;
        browseBookModel = new BrowseBookModel();
        browseBookModel.setBookId(CommonUtils.createListenBookId(baseResponse.getId()));
        browseBookModel.setBookName(baseResponse.getName());
        browseBookModel.setCover(baseResponse.getCover());
        browseBookModel.setPc_name(baseResponse.getPc_name());
        browseBookModel.setSc_name(baseResponse.getSc_name());
        browseBookModel.setPc_id(baseResponse.getPc_id());
        browseBookModel.setSc_id(baseResponse.getSc_id());
        browseBookModel.setInsertTime(TimeUtils.getNowMills());
        browseBookModel.setInfoType(1);
        // The session is fetched once and then reused for every later insert.
        if (daoSession == null) {
            daoSession = DbHelper.getInstance().getDaoSession();
        }
        // The insert runs later on the async session's thread and stores the record built by this
        // call.
        final BrowseBookModel model = browseBookModel;
        daoSession.startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                daoSession.getBrowseBookModelDao().insertOrReplaceInTx(model);
            }
        });
    }

    /**
     * Holds the most recently built browse record; each detail load replaces it.
     */
    private BrowseBookModel browseBookModel;


    /**
     * Visibility changes need no work here; loading is driven by fetchData.
     */
    @Override
    protected void onVisible() {


    }

    @Override
    protected void onInvisible() {

    }


    /**
     * Any result for requestWithCode, whatever its resultCode, clears the flag and fetches the
     * comments again directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestWithCode) {
            commentSuccess = false;
            if (!StringUtils.isTrimEmpty(bookId))
                presenter.getLinstenComment(String.valueOf(bookId));
        }
    }

    /**
     * Set true by setCommentData on any response, including null, which blocks requestCommentData
     * until the flag is cleared again.
     */
    boolean commentSuccess = false;

    /**
     * The flag is set before the null check, so an empty response still counts as done. The more
     * button shows only when comments exist. A count of "12" is formatted into comment_num, while
     * empty or "0" clears the text. The list shows at most five rows: 3 comments give 3, 8 give 5.
     */
    @Override
    public void setCommentData(CommentTotalBean commentTotalBean) {
        commentSuccess = true;
        if (null == commentTotalBean) return;

        List<CommentBean> commentBeanList = commentTotalBean.getComments();
        if (null == commentBeanList || commentBeanList.isEmpty()) {
            atvCommentMore.setVisibility(View.GONE);
        } else {
            atvCommentMore.setVisibility(View.VISIBLE);
        }

        String total = commentTotalBean.getBook().getCommentcount();
        if (!TextUtils.isEmpty(total) && !"0".equals(total)) {
            tv_commentdata.setText(getString(R.string.comment_num, total));
        } else {
            tv_commentdata.setText("");
        }
        if (null != commentBeanList && !commentBeanList.isEmpty()) {
            comment_dealWeithNoData(true);
            int size = 0;
            if (commentTotalBean.getComments().size() < 5) {
                size = commentTotalBean.getComments().size();
            } else {
                size = 5;
            }
            rlRecylerview.setAdapter(commentAdapter);
            commentAdapter.setCommentTotalBean(commentTotalBean, size);
        } else {
            comment_dealWeithNoData(false);
        }
    }


    /**
     * Only hides the dialog and passes the error to the host, which decides how to show it.
     */
    @Override
    public void setOnError(int code, String msg) {
        stopLodingDialog();
        if (albumDetailActivity != null)
            albumDetailActivity.setOnError(code, msg);
    }

    /**
     * Shows the response through the shared error-dialog helper with WITH_OUT_DIALOG.
     */
    @Override
    public void setOnCodeError(BaseResponse msg) {
        stopLodingDialog();
        SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), mActivity, msg, WITH_OUT_DIALOG);
    }

    /**
     * Toasts the decoded message; a state of "0" reloads comments directly, without going through
     * the commentSuccess gate.
     */
    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> applyBeanBaseResponse) {
        ToastUtils.showShort(Base64Utils.getFromBASE64(applyBeanBaseResponse.getMsg()));
        ApplyBean applyBean = applyBeanBaseResponse.getData();
        if (null == applyBean) return;
        if (applyBean.getState().equals("0")) {
            if (!StringUtils.isTrimEmpty(bookId))
                presenter.getLinstenComment(String.valueOf(bookId));
        }

    }

    /**
     * The profile dialog opens only for a non-null result.
     */
    @Override
    public void setCommentUserInfo(CommentUserInfoBean commentUserInfo) {
        if (commentUserInfo != null) {
            CommentUserInfoUtils.getInstance().showDialog(getActivity(), commentUserInfo);
        }
    }

    /**
     * Required by the view interface; this screen does nothing with the result.
     */
    @Override
    public void setBookToThree(final BaseResponse bookClassBeanBaseResponse) {


    }


    /**
     * Inner class so that rows can read nightMode and call turnActivity; it keeps the rec_book
     * list it is given rather than a copy made here.
     */
    public class QuickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<BookBean> data;
        private Context context;

        public QuickAdapter(List<BookBean> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the application context from AppUtils, not the parent's
            // context.
            return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_bookdetail_shu, parent, false));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds the cover through GlideUtil, the decoded name and the day or night text colour;
         * the click listener is attached again on every bind and captures that bind's position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView imageView = holder.itemView.findViewById(R.id.main_recommend_image1);
            TextView textView = holder.itemView.findViewById(R.id.main_recommend_text1);
            GlideUtil.loadRoundImage(data.get(position).getCover(), imageView);    //设置图片
            textView.setText(Base64Utils.getFromBASE64(data.get(position).getName()));//设置文字
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, textView);

            LinearLayout ll1 = holder.itemView.findViewById(R.id.ll1);
            ll1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转
                    turnActivity(data.get(position), position);

                }
            }));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Opens the tapped album with its own home_page value; analytics receives a 1-based position,
     * so the first row reports 1.
     */
    private void turnActivity(BookBean bookBean, int pos) {

        if (null == bookBean) return;
        AlbumDetailActivity.startAlbumDetailActivity(mActivity, String.valueOf(bookBean.getId()), bookBean.getHome_page(),
                bookBean.getName(), bookBean.getCover(), "专辑详情");
        SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "相关推荐", "专辑详情", 600, pos + 1, bookBean.getId(), "", 2, 0, 0);
    }


    /**
     * True shows the list. False shows the empty panel: an offline variant with the retry text and
     * icon, or a no-comments variant inviting a first comment. The panel button is wired in every
     * case and leads to the write-comment flow, which checks the network itself.
     */
    public void comment_dealWeithNoData(boolean isData) {
        if (isData) {
            comment_noDataLy.setVisibility(View.GONE);
            rlRecylerview.setVisibility(View.VISIBLE);
        } else {
            //有网显示没数据，没网显示需要重新连接
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                comment_textHint.setText(R.string.net_error_relink);
                comment_seeMore.setText(R.string.text10070);
                comment_noDataImg.setImageResource(R.mipmap.neterror_icon);
                comment_noDataLy.setVisibility(View.VISIBLE);
                rlRecylerview.setVisibility(View.GONE);
            } else {
                comment_textHint.setText(R.string.text10275);
                comment_seeMore.setText(R.string.send_comment);
                comment_noDataImg.setImageResource(R.mipmap.comment_no_data);
                comment_noDataLy.setVisibility(View.VISIBLE);
                rlRecylerview.setVisibility(View.GONE);
            }
        }
        comment_seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("专辑详情", "发表书评", "发表书评", 700, 2, bookId, "", 2, 0, 0);
                trunCommentIvaluateReplyActivity();
            }
        }));
    }

    @BindView(R.id.expand_tv)
    ExpandTextView expandTextView;

    /**
     * Re-reads the night flag from ReadSettingManager, recolours the fixed views, rebinds the
     * related strip so rows pick up the new colour, passes the flag to the comment adapter and
     * reapplies the system bars; any exception is printed and swallowed.
     */
    @Override
    protected void nightModeChange() {
        try {
            nightMode = com.velbevo.book.app.read.weyue.utils.ReadSettingManager.getInstance().isNightMode();
            if (nightMode) {
                expandTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.night_coloe_3));
            } else {
                expandTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            }
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, nameTypeTeiwTwo,tvSp);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_commentdata);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_0e0e0e, tvLine_75_1, tvLine_75_2, tvLine_75_3);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, briefline, includeCommentdata, atvCommentMore, comment_noDataLy, ll_child_title_two);
            if (null != quickAdapter) {
                quickAdapter.notifyDataSetChanged();
            }
            if (null != commentAdapter) {
                commentAdapter.setNightMode(nightMode);
            }
            initImmersionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_albumdetail;
    }
}
