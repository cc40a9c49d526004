/*
 * Lists the text-to-speech audio that has been downloaded on the device, grouped by book, and
 * shows how much storage it uses and how much is left. It also lets the user open a bottom sheet
 * for a book, pick a voice and start listening from a chapter. initView binds the book list to
 * localDownloadTTsMp3BeanList and starts two background Single loads: one refills that list and
 * switches between the list and the empty or offline panel, the other writes the used folder size
 * into text1 and the free space into text2. Tapping a row's sll_announce child calls showDownload,
 * which builds a horizontal voice tab list and hands the selected voice's chapters to setData.
 * Tapping a chapter there stops current playback, resolves the voice through getFyrList, makes
 * sure a bookmark exists and then opens the listening screen. All adapters read the shared
 * nightMode flag when they bind rows.
 */
package com.velbevo.book.view.activity;

import android.content.res.ColorStateList;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.google.gson.Gson;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BdTtsSpeecBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.DownLoadChapterDataBean;
import com.velbevo.book.bean.DownloadFryDataBean;
import com.velbevo.book.bean.LocalDownloadTTsMp3Bean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.DownloadedPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.iview.IDownloadedView;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.img.RoundImageView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已下载
 */
public class DownloadedFragment extends SolvovexBaseViewPagerFragment<IDownloadedView, DownloadedPresenter> implements IDownloadedView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Chapter list inside the download dialog. It is reassigned each time showDownload runs, and
     * setData always binds into it, so it must be assigned before setData is first called for a
     * dialog.
     */
    RecyclerView rv_tts;
    /**
     * Voice tab adapter for the dialog that is currently open. It is rebuilt on every showDownload
     * call around the tapped book's own voice list.
     */
    private BaseQuickAdapter<DownloadFryDataBean, BaseViewHolder> secodeTabAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Builder of the most recently shown download dialog. The cover-type image in the dialog
     * dismisses through this field.
     */
    private BaseDialog.Builder downloadDialog;
    /**
     * Chapter adapter for the currently selected voice. It is replaced each time setData runs, so
     * earlier instances are dropped.
     */
    private BaseQuickAdapter<DownLoadChapterDataBean, BaseViewHolder> downloadAdapter;
    @BindView(R.id.ll_parent_view)
    LinearLayout llParentView;
    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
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
     * Created on first use and then reused. setData sets its type to 22 before posting it when
     * whole-book playback is showing.
     */
    private ListenBookEvent listenBookEvent;

    @Override
    protected DownloadedPresenter initPresenter() {
        return new DownloadedPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.downloaded_refresh_recycler;
    }

    /**
     * Book-level adapter. It keeps a reference to localDownloadTTsMp3BeanList, so the loaders
     * refill that same list in place and then call notifyDataSetChanged instead of swapping in a
     * new list.
     */
    private BaseQuickAdapter<LocalDownloadTTsMp3Bean, BaseViewHolder> mAdapter;
    private List<LocalDownloadTTsMp3Bean> localDownloadTTsMp3BeanList = new ArrayList<>();

    @Override
    public void fetchData() {

    }

    @Override
    protected void initView() {
        // Binds one downloaded book: its cover, its name, the downloaded chapter count formatted
        // into a string resource, and its file size. Any exception during binding is printed and
        // leaves the row partly filled.
        mAdapter = new BaseQuickAdapter<LocalDownloadTTsMp3Bean, BaseViewHolder>(R.layout.item_downloaded, localDownloadTTsMp3BeanList) {
            @Override
            protected void convert(BaseViewHolder helper, LocalDownloadTTsMp3Bean dataBean) {
                if (dataBean == null) return;
                try {
                    ConstraintLayout parentView = helper.getView(R.id.cl_parent);
                    View lineView = helper.getView(R.id.line);
                    GlideUtil.loadRoundImage(dataBean.getImg(),(ImageView) helper.getView(R.id.zj_img_cover));
                    TextView bookNameTv = helper.getView(R.id.zj_tv_name);
                    bookNameTv.setText(dataBean.getBookName() + "");
                    TextView chapterTv = helper.getView(R.id.tv_chapter);
                    chapterTv.setText(String.format(getString(R.string.text10918), dataBean.getAllDownloadChapterNum()));
                    TextView sizeTv = helper.getView(R.id.tv_size);
                    sizeTv.setText(dataBean.getFileSize() + "");
                    ImageView bofangIv = helper.getView(R.id.zj_img_listen);
                    // Registers sll_announce so that taps on it reach the item-child listener set
                    // below, not a whole-row click.
                    helper.addOnClickListener(R.id.sll_announce);

                    // Colors are chosen from nightMode at bind time, so rows that are already
                    // bound keep their old colors until they rebind.
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_e2e2e2, bookNameTv);
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f4f4f4, R.color.color_545454, lineView);
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, parentView);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_b1b1b1, chapterTv);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        // Only a tap on sll_announce opens the dialog, and it uses the book at that adapter
        // position.
        mAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.sll_announce) {
                    LocalDownloadTTsMp3Bean bean = (LocalDownloadTTsMp3Bean) adapter.getItem(position);
                    showDownload(bean);
                }
            }
        }));

        // Reports 300 pixels of extra layout space, so RecyclerView lays out rows beyond the
        // visible area before they scroll into view.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // show the loading dialog only when this tab is the current page
        if (((MyDownloadsActivity) getActivity()).currentPage == 0) {
            // The cast requires the host activity to be MyDownloadsActivity. The dialog started
            // here is stopped only by the callbacks of getLocalDownloadTTsMp3BeanList.
            startLodingDialog();
        }
        // Both loads run asynchronously and independently. The list and the size texts can fill in
        // either order.
        getLocalDownloadTTsMp3BeanList();
        getBookTtsMp3FolderSize();

        // Runs after the layout manager is set, because the scroll listener reads
        // linearLayoutManager.
        initListener();
    }

    private RecyclerView.OnScrollListener onScrollListener;

    private void initListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Evaluated on every scroll state change. A first visible position from 0 to 4
                // hides the scroll-to-top button and 5 or more shows it, so position 7 shows it.
                // An empty list gives -1 and falls into the hide branch.
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition <= 4) {
                    if (btnScrollToTop != null) btnScrollToTop.setVisibility(View.GONE);
                } else if (firstVisibleItemPosition >= 5) {
                    if (btnScrollToTop != null) btnScrollToTop.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the first row without animation, then hides the button
                // directly instead of waiting for the scroll listener.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) btnScrollToTop.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Passing true shows the list. Passing false shows the empty panel, and its content depends on
     * connectivity at call time: offline shows the network-error image and hint with seeMore
     * visible, online shows the empty-data image and hint with seeMore hidden.
     */
    public void dealWeithNoData(boolean isShowRecycler) {
        try {
            if (isShowRecycler) {
                noDataLy.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    textHint.setText(R.string.net_error_relink);
                    seeMore.setText(R.string.text10070);
                    seeMore.setVisibility(View.VISIBLE);
                    ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                    noDataImg.setImageResource(R.mipmap.neterror_icon);
                    noDataLy.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    textHint.setText(R.string.text10812);
                    seeMore.setText(R.string.text10070);
                    seeMore.setVisibility(View.GONE);
                    ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                    noDataImg.setImageResource(R.mipmap.empty_data);
                    noDataLy.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
            // A new listener is set on every call. A tap only shows a toast while still offline
            // and does nothing once connected.
            seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 夜间模式 改变
     */
    @Override
    protected void nightModeChange() {
        // Re-reads the night-mode setting into the shared flag that the adapters use. Only these
        // static views are recolored here; list rows pick up the new flag when they next bind.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, llParentView);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f5f5f5, R.color.color_2d2d2d, llBottomView);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_878787, text1);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_b1b1b1, text2);
    }

    /**
     * Builds a fresh content view and dialog on every tap. The book's voice list must be
     * non-empty, because its first entry is read unconditionally further down.
     */
    public void showDownload(LocalDownloadTTsMp3Bean bean) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_downloaded_book, new FrameLayout(AppUtils.getContext()), false);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        ImageView iv_type = contentView.findViewById(R.id.iv_type_img);
        // Dismisses through the downloadDialog field. When the dialog is shown that field holds
        // this dialog's builder, because the builder is assigned just before show.
        iv_type.setOnClickListener(new HookDoubleClick(v -> {
            if (downloadDialog != null) downloadDialog.dismiss();
        }));
        TextView tv_type = contentView.findViewById(R.id.tv_type_name);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview_pc_name);
        ShapeLinearLayout sllParent = contentView.findViewById(R.id.sll_parent);
        View viewLine = contentView.findViewById(R.id.view_line);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, sllParent);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_e2e2e2, tv_type);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f4f4f4, R.color.color_545454, viewLine);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each tab shows a voice name. Its selected state comes from the bean's ischeck flag, so
        // the selector drawable and the color state list mark the checked tab.
        secodeTabAdapter = new BaseQuickAdapter<DownloadFryDataBean, BaseViewHolder>(R.layout.item_fenlei_subtab, bean.getFyr_key_list()) {
            @Override
            protected void convert(BaseViewHolder helper, DownloadFryDataBean dataBean) {
                AppCompatTextView tv = helper.getView(R.id.textview);
                tv.setText(dataBean.getFyrName());
                ColorStateList color;
                if (nightMode) {
                    color = ContextCompat.getColorStateList(AppUtils.getContext(), R.color.selector_sub_bookcity_menu_night);
                    tv.setBackgroundResource(R.drawable.selector_sub_bookcity_menu_night);
                } else {
                    color = ContextCompat.getColorStateList(AppUtils.getContext(), R.color.selector_sub_bookcity_menu);
                    tv.setBackgroundResource(R.drawable.selector_sub_bookcity_menu);
                }
                tv.setTextColor(color);
                tv.setSelected(dataBean.isIscheck());
            }
        };
        recyclerView.setAdapter(secodeTabAdapter);
        // The ischeck flags live on the book's bean objects and survive between dialog openings.
        // Resetting them here makes the first voice the selected tab every time the dialog opens.
        for (int i = 0; i < bean.getFyr_key_list().size(); i++) {
            if (i == 0) {
                bean.getFyr_key_list().get(i).setIscheck(true);
            } else {
                bean.getFyr_key_list().get(i).setIscheck(false);
            }
        }
        // Rebinds after the flags are set so the first tab appears selected.
        secodeTabAdapter.setNewData(bean.getFyr_key_list());
        secodeTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag and then checks only the tapped voice. For example, tapping
                // position 2 of three tabs leaves only index 2 selected.
                for (DownloadFryDataBean tts : bean.getFyr_key_list()) {
                    tts.setIscheck(false);
                }
                DownloadFryDataBean selctFyr = bean.getFyr_key_list().get(position);
                selctFyr.setIscheck(true);
                // This recyclerView is the dialog's local tab list, which shadows the fragment
                // field of the same name.
                recyclerView.scrollToPosition(position);
                adapter.notifyDataSetChanged();
                List<DownLoadChapterDataBean> downLoadChapterDataBeanList = selctFyr.getDownLoadChapterDataBeanList();
                // The title shows the voice's chapter count and file size. The chapter list is
                // then rebuilt for that voice.
                tv_title.setText("已下载" + downLoadChapterDataBeanList.size() + "章  " + selctFyr.getFyrFileSize());
                setData(downLoadChapterDataBeanList);
            }
        });

        // Assigned before the setData call below, which binds the chapter adapter into this view.
        rv_tts = contentView.findViewById(R.id.recyclerView);
        rv_tts.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_tts.setItemAnimator(new DefaultItemAnimator());
        rv_tts.setHasFixedSize(true);

        // Shows the first voice's chapters at open time, which matches the tab that was just
        // marked selected.
        DownloadFryDataBean downloadFryDataBean = bean.getFyr_key_list().get(0);
        List<DownLoadChapterDataBean> downLoadChapterDataBeanList = downloadFryDataBean.getDownLoadChapterDataBeanList();
        tv_title.setText("已下载" + downLoadChapterDataBeanList.size() + "章  " + downloadFryDataBean.getFyrFileSize());
        setData(downLoadChapterDataBeanList);

        RoundImageView iv = contentView.findViewById(R.id.zj_img_cover);
        GlideUtil.loadRoundImage(bean.getImg(),iv);
        tv_type.setText(bean.getBookName());

        (downloadDialog = new BaseDialog.Builder<>(getActivity())
                .setContentView(contentView)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ll_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {

                    }
                }))
                .show();
    }

    /**
     * Sorts the caller's list in place in ascending numeric order of chapter id, so the bean's own
     * list is reordered. Numeric comparison puts "9" before "10", unlike string order, and every
     * chapter id must parse as an integer.
     */
    private void setData(List<DownLoadChapterDataBean> downLoadChapterDataBeanList) {
        Collections.sort(downLoadChapterDataBeanList, new Comparator<DownLoadChapterDataBean>() {
            @Override
            public int compare(DownLoadChapterDataBean o1, DownLoadChapterDataBean o2) {
                return Integer.parseInt(o1.getChapterId()) - Integer.parseInt(o2.getChapterId());
            }
        });
        // A new adapter is built for each voice change, wrapping the same sorted list that is
        // later passed to setNewData.
        downloadAdapter = new BaseQuickAdapter<DownLoadChapterDataBean, BaseViewHolder>(R.layout.item_tts_file,
                downLoadChapterDataBeanList) {

            @Override
            protected void convert(BaseViewHolder helper, DownLoadChapterDataBean bean) {
                if (bean == null) return;
                try {
                    View view_line = helper.getView(R.id.view_line);
                    LinearLayout parentView = helper.getView(R.id.ll_parent_view);
                    TextView chapterNameTv = helper.getView(R.id.zj_tv_name);
                    // Chapter names are stored Base64-encoded and are decoded here for display.
                    chapterNameTv.setText("" + Base64Utils.getFromBASE64(bean.getChapterName()));
                    TextView sizeTv = helper.getView(R.id.tv_size);
                    //设置听书时长
                    sizeTv.setText(bean.getListenerTime());

                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, parentView);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b1b1b1, chapterNameTv);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.color_878787, sizeTv);
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_545454, view_line);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        downloadAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Starts listening to the tapped chapter after tearing down any playback that is
                // currently running.
                DownLoadChapterDataBean clickBean = (DownLoadChapterDataBean) adapter.getItem(position);
                //关闭整本播放
                if (ReadListenerManager.isShowMP3) {
                    if (listenBookEvent == null) {
                        listenBookEvent = new ListenBookEvent();
                    }
                    listenBookEvent.setType(22);
                    EventBus.getDefault().post(listenBookEvent);
                    ReadListenerManager.getInstance().exitMp3Play();
                }

                // Closes any open ReadListenerActivity and resets the listen manager to a
                // non-local book with this book's name. Its cached local chapter list is emptied,
                // if one exists.
                ActivityManager.getInstance().finishActivity(ReadListenerActivity.class);
                ReadListenerManager.getInstance().exitReadBook_sub(false);
                ReadListenerManager.isLocalBook = false;
                ReadListenerManager.mBookName = clickBean.getBookName();
                if (ReadListenerManager.getInstance().getmLocalChapterList() != null)
                    ReadListenerManager.getInstance().getmLocalChapterList().clear();
                presenter.getTTsJson();
                String fyrType = clickBean.getFyrType();
                // The lookup uses whatever voice JSON getFyrList reads at the moment of this
                // click.
                List<BdTtsSpeecBean.DataBean> fyrList = getFyrList();
                BdTtsBean ttsBean = null;

                // Linear search for the first voice whose key equals the chapter's fyrType. The
                // matching voice's fields are copied with ttsType forced to 2. If nothing matches,
                // the stored voice settings are left as they were.
                for (BdTtsSpeecBean.DataBean tts : fyrList) {
                    if (tts.getKey().equals(fyrType)) {
                        ttsBean = new BdTtsBean();
                        ttsBean.setKey(tts.getKey());
                        ttsBean.setModel(tts.getModel());
                        ttsBean.setName(tts.getName());
                        ttsBean.setNname(tts.getNname());
                        ttsBean.setTtsType(2);
                        ttsBean.setUrl(tts.getUrl());
                        ttsBean.setValue(tts.getValue());
                        break;
                    }
                }
                if (ttsBean != null) {
                    // Saves the voice key and its decoded name so later playback uses the same
                    // offline voice.
                    SPUtils.getInstance().put("offlineVoice", ttsBean.getKey());
                    SPUtils.getInstance().put("sp_tts_fyr_name", Base64Utils.getFromBASE64(ttsBean.getName()));
                    ReadListenerManager.getInstance().setTtsBean(ttsBean);
                }

                // The bookmark query runs on the io scheduler and the result is delivered on the
                // main thread. A missing bookmark is signalled through onError, which creates one.
                Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                  @Override
                                  public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                      BookMarkModel bookMarkDto = LitepaldbUtils.getInstance().seleteBookMarkByBookId(clickBean.getBookId());
                                      if (bookMarkDto != null) {
                                          emitter.onSuccess(bookMarkDto);
                                      } else {
                                          emitter.onError(null);
                                      }
                                  }
                              }
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BookMarkModel bookMarkDto) {
                        if (bookMarkDto != null) {
                            bookMarkDto.setIsAddBookShelf(true);
                            bookMarkDto.setChapterId(Integer.parseInt(clickBean.getChapterId()));
                            LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(bookMarkDto);
                        }
                        ReadListenerManager.getInstance().startReadListenerActivity(clickBean.getBookId(), null, -1, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(clickBean.getBookId()));
                        if (dbManager != null) {
                            BookChapterBean bookInfoDto = dbManager.getBookInfoDto(clickBean.getBookId());
                            if (bookInfoDto != null) {
                                int cpCount = 0;
                                for (ChapterAllInf allInf : bookInfoDto.getVols()) {
                                    cpCount += allInf.getChapters().size();
                                }
                                bookInfoDto.setNcount(cpCount);
                                bookInfoDto.setNodeid(Integer.parseInt(clickBean.getChapterId()));
                                LitepaldbUtils.getInstance().insertBookMark(bookInfoDto, 0, null);
                                ReadListenerManager.getInstance().startReadListenerActivity(clickBean.getBookId(), null, -1, false);
                            } else {
                                ToastUtils.showShort("播放失败");
                            }
                        } else {
                            ToastUtils.showShort("播放失败");
                        }
                    }
                });
            }
        }));
        rv_tts.setAdapter(downloadAdapter);
        // Binds the sorted chapters into the dialog's chapter list.
        downloadAdapter.setNewData(downLoadChapterDataBeanList);
    }
    /**
     * Parses the voice list from the string stored under tts_json_v460_xf and passes the built-in
     * JSON as the default. Each entry has key, model, name, url and value fields, and some also
     * carry nname and ttsType. Gson maps the text onto BdTtsSpeecBean, and only its data list is
     * returned.
     */
    private List<BdTtsSpeecBean.DataBean> getFyrList() {
        String mTTsJson = SPUtils.getInstance().getString("tts_json_v460_xf",
                "{\n    \"code\": 200,\n    \"data\": [\n        {\n            \"key\": \"1\",\n            \"model\": \"common.jet\",\n            \"name\": \"5q2m5L6g55S35aOw\",\n            \"nname\": \"\u6b66\u4fa0\u7537\u58f0\",\n            \"ttsType\": 2,\n            \"url\": \"1\",\n            \"value\": \"5aWz\"\n        },\n        {\n            \"key\": \"7\",\n            \"model\": \"common.jet\",\n            \"name\": \"55Sc576O5aWz5aOw\",\n            \"nname\": \"\u751c\u7f8e\u5973\u58f0\",\n            \"ttsType\": 2,\n            \"url\": \"7\",\n            \"value\": \"5aWz\"\n        },\n        {\n            \"key\": \"xiao_yao_v460\",\n            \"model\": \"bd_etts_text_txt_all.dat\",\n            \"name\": \"5Y2i6YCN6YGl\",\n            \"url\": \"bd_etts_xiao_yao.dat\",\n            \"value\": \"55S3\"\n        },\n        {\n            \"key\": \"xiao_yu_v460\",\n            \"model\": \"bd_etts_text_txt_all.dat\",\n            \"name\": \"5Y2i5bCP5a6H\",\n            \"url\": \"bd_etts_xiao_yu.dat\",\n            \"value\": \"55S3\"\n        },\n        {\n            \"key\": \"bo_wen_v460\",\n            \"model\": \"bd_etts_text_txt_all.dat\",\n            \"name\": \"5Y2i5Y2a5paH\",\n            \"url\": \"bd_etts_bo_wen.dat\",\n            \"value\": \"55S3\"\n        },\n        {\n            \"key\": \"xiaowei\",\n            \"model\": \"common.jet\",\n            \"name\": \"5Y2i5bCP6a2P\",\n            \"nname\": \"\u5c0f\u9b4f\",\n            \"ttsType\": 1,\n            \"url\": \"xiaowei.jet\",\n            \"value\": \"55S3\"\n        },\n        {\n            \"key\": \"xiaohou\",\n            \"model\": \"common.jet\",\n            \"name\": \"5Y2i5bCP6aOe\",\n            \"nname\": \"\u900d\u9065\u5b50\",\n            \"ttsType\": 1,\n            \"url\": \"xiaohou.jet\",\n            \"value\": \"55S3\"\n        },\n        {\n            \"key\": \"xiaozhang\",\n            \"model\": \"common.jet\",\n            \"name\": \"5Y2i5bCP5Yia\",\n            \"nname\": \"\u521a\u54e5\",\n            \"ttsType\": 1,\n            \"url\": \"xiaozhang.jet\",\n            \"value\": \"55S3\"\n        },\n        {\n            \"key\": \"xiao_meng_v460\",\n            \"model\": \"bd_etts_text_txt_all.dat\",\n            \"name\": \"5Y2i5bCP6JCM\",\n            \"url\": \"bd_etts_xiao_meng.dat\",\n            \"value\": \"5aWz\"\n        },\n        {\n            \"key\": \"xiao_jiao_v460\",\n            \"model\": \"bd_etts_text_txt_all.dat\",\n            \"name\": \"5Y2i5bCP5aiH\",\n            \"url\": \"bd_etts_xiao_jiao.dat\",\n            \"value\": \"5aWz\"\n        },\n        {\n            \"key\": \"xiao_lu_v460\",\n            \"model\": \"bd_etts_text_txt_all.dat\",\n            \"name\": \"5Y2i5bCP6bm/\",\n            \"url\": \"bd_etts_xiao_lu.dat\",\n            \"value\": \"5aWz\"\n        },\n        {\n            \"key\": \"yifei\",\n            \"model\": \"common.jet\",\n            \"name\": \"5Y2i5bCP576O\",\n            \"nname\": \"\u5362\u5c0f\u7f8e\",\n            \"ttsType\": 1,\n            \"url\": \"yifei.jet\",\n            \"value\": \"5aWz\"\n        },\n        {\n            \"key\": \"xiaoyuan\",\n            \"model\": \"common.jet\",\n            \"name\": \"5Y2i5bCP5py1\",\n            \"nname\": \"\u5362\u5c0f\u6735\",\n            \"ttsType\": 1,\n            \"url\": \"xiaoyuan.jet\",\n            \"value\": \"5aWz\"\n        },\n        {\n            \"key\": \"xiao_tai_v460\",\n            \"model\": \"bd_etts_text_txt_all.dat\",\n            \"name\": \"5Y2i5bCP5Y+w\",\n            \"url\": \"bd_etts_xiao_tai.dat\",\n            \"value\": \"5aWz\"\n        }\n    ],\n    \"enmode\": 0,\n    \"msg\": \"\"\n}");
        Gson gson = new Gson();
        BdTtsSpeecBean bdTtsSpeecBean = gson.fromJson(mTTsJson, BdTtsSpeecBean.class);
        return bdTtsSpeecBean.getData();
    }

    /**
     * Public refresh entry that reruns both background loads. Unlike initView, it does not start
     * the loading dialog.
     */
    public void updateDownloadMp3Data() {
        //更新数据
        getLocalDownloadTTsMp3BeanList();
        //更新空间大小
        getBookTtsMp3FolderSize();
    }

    /**
     * Computes the size of the per-user TTS folder, Constants.TTS_FILE_PATH plus the username,
     * inside a Single composed with RxUtils. An empty formatted size takes the error path, which
     * shows "0.0". The null checks on text1 and text2 cover callbacks that arrive after the views
     * are gone.
     */
    public void getBookTtsMp3FolderSize() {
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                String userId = SolvovexBookApplication.getInstance().getUsername("");
                String m_folder = Constants.TTS_FILE_PATH + File.separator + userId;
                String formatSize = FileUtils.getFormatSize(FileUtils.getFolderSize(new File(m_folder)));
                if (TextUtils.isEmpty(formatSize)) {
                    emitter.onError(null);
                } else {
                    emitter.onSuccess(formatSize);
                }
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                if (text1 != null) {
                    text1.setText("已占用" + s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (text1 != null) {
                    text1.setText("已占用" + "0.0");
                }
            }
        });

        // 外部存储根目录路径
        String state = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 将剩余可用字节数格式化为可读文本
        String totalSize = Formatter.formatFileSize(AppUtils.getContext(), getAvailSpace(state));
        // 显示到text2
        if (text2 != null) {
            text2.setText("（" + "剩余可用空间" + totalSize + "）");
        }
    }

    /**
     * Reads the downloaded books from FileUtils and turns a null result into an empty list, so the
     * success path handles both cases. The shared list is refilled in place, the empty or offline
     * panel is chosen from the resulting size, and the loading dialog is stopped on both success
     * and error.
     */
    public void getLocalDownloadTTsMp3BeanList() {
        Single.create(new SingleOnSubscribe<List<LocalDownloadTTsMp3Bean>>() {
            @Override
            public void subscribe(SingleEmitter<List<LocalDownloadTTsMp3Bean>> emitter) throws Exception {
                List<LocalDownloadTTsMp3Bean> downLoadChapterDataBeanList = FileUtils.getDownloadTtsFiles();
                if (downLoadChapterDataBeanList != null) {
                    emitter.onSuccess(downLoadChapterDataBeanList);
                } else {
                    emitter.onSuccess(new ArrayList<>());

                }

            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<LocalDownloadTTsMp3Bean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<LocalDownloadTTsMp3Bean> localDownloadTTsMp3Beans) {
                localDownloadTTsMp3BeanList.clear();
                localDownloadTTsMp3BeanList.addAll(localDownloadTTsMp3Beans);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (localDownloadTTsMp3BeanList.isEmpty()) {
                    dealWeithNoData(false);
                } else {
                    dealWeithNoData(true);
                }
                stopLodingDialog();
            }

            @Override
            public void onError(Throwable e) {
                stopLodingDialog();
            }
        });

    }

    @Override
    public void setOnCodeError(BaseResponse response) {

    }

    @Override
    public void setOnError(int errorCode, String msg) {

    }

    /**
     * Returns bytes as available blocks times block size. For example, 250000 blocks of 4096 bytes
     * give 1,024,000,000 bytes, which the caller formats into readable text. Both factors are
     * longs, so the product is computed in long arithmetic.
     */
    private long getAvailSpace(String path) {
        // 创建StatFs的对象
        StatFs sf = new StatFs(path);
        // 获取可用区块的数量
        long availCount = sf.getAvailableBlocks();
        // 获取区块的大小
        long size = sf.getBlockSize();
        // 计算出剩余的容量
        return availCount * size;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

}
