/*
 * Shows a screen of skin themes: it asks the presenter for the list, splits it into a horizontal
 * strip and a grid, downloads and unzips a skin archive when needed, and applies it through the
 * skin manager. Data flows from initView through presenter.getSkin into setSkinSuccess, which
 * marks each entry as downloaded or not and fills both adapters. A click leads to
 * downLoadSkinTheme, then an asynchronous unzip, then userSkinTheme, and finally sendEventBus,
 * which tells the rest of the app through EventBus. The chosen skin is stored in SPUtils under the
 * skin_theme_name, skin_theme_apk and skin_theme_package keys, which this screen also reads back.
 * The useSkinBool and startDownLoad flags stop a second apply or a second download from starting
 * while one is still running.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.ttsutils.ZIP;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.SkinBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.presenter.SkinPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.SkinThemeAdapter;
import com.velbevo.book.view.adapter.SkinThemeHorizontalAdapter;
import com.velbevo.book.view.iview.ISkinView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SkinThemeActicity extends SolvovexBaseActivity<ISkinView, SkinPresenter> implements ISkinView {
    /**
     * Content container that dealWeithNoData swaps with the empty-state layout; it is found by id
     * in initView, not bound like the fields below.
     */
    ScrollView linearLayout;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;

    /**
     * Grid adapter; it shows allSkinListZT, the entries whose skin_type is not 1.
     */
    private SkinThemeAdapter skinThemeAdapter;
    /**
     * Horizontal strip adapter; it shows allSkinListJJ, the entries whose skin_type is 1, with a
     * default-skin entry at index 0.
     */
    private SkinThemeHorizontalAdapter skinThemeHorizontalAdapter;

    private RecyclerView recyclerViewVertical, recyclerviewHorizontal;
    private RecyclerView.OnScrollListener onScrollListener;
    private Button btnScrollToTop;
    private SmartRefreshLayout refreshLayout;
    /**
     * Comes from the launching intent and is passed to the presenter in initView.
     */
    private String preTitle;
    /**
     * Name of the skin in use, read from preferences. setSkinSuccess reads it again and sets it to
     * null when that skin's files are no longer on disk.
     */
    private String useSkinTheme = SPUtils.getInstance().getString("skin_theme_name");
    private ImageView headerLeftTv, imgDelete;
    private TextView headerTitleTv;

    /**
     * Copy of the last list the presenter delivered; setOnError uses it to decide whether to show
     * the empty state.
     */
    List<SkinBean> allSkinList = new ArrayList<>();
    List<SkinBean> allSkinListJJ = new ArrayList<>();
    List<SkinBean> allSkinListZT = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * spanCount is the grid's column count (2, or 3 on wide layouts); leftRight and topBottom are
     * the divider gaps in pixels.
     */
    private int spanCount, leftRight, topBottom;
    /**
     * Set to true while a skin change is running. sendEventBus or a failure path clears it, so
     * clicks in the meantime only show a toast.
     */
    public boolean useSkinBool = false;

    public static void startSkinThemeActicity(Context context, String preTitle) {
        try {
            Intent mIntent = new Intent(context, SkinThemeActicity.class);
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start this screen.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("preTitle", preTitle);
            context.startActivity(mIntent);
        } catch (Exception e) {
            // A failed start is only logged, so the caller never sees an exception.
            LogUtils.e("登录 start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // Read before initView, which hands it to the presenter.
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public SkinPresenter initPresenter() {
        return new SkinPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_skin_theme;
    }

    @Override
    public void initView() {
        linearLayout = findViewById(R.id.linear_layout);
        headerTitleTv = findViewById(R.id.header_title_tv);
        headerLeftTv = findViewById(R.id.header_left_tv);
        imgDelete = findViewById(R.id.img_delete);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerViewVertical = findViewById(R.id.recyclerView_vertical);
        recyclerviewHorizontal = findViewById(R.id.recyclerview_horizontal);
        btnScrollToTop = findViewById(R.id.btn_scroll_to_top);
        nightLinearLayout = findViewById(R.id.night_linear_layout);
        cardView_1 = findViewById(R.id.cardView_1);
        cardView_2 = findViewById(R.id.cardView_2);
        night_tv_1 = findViewById(R.id.night_tv_1);
        night_tv_2 = findViewById(R.id.night_tv_2);

        // The header title comes from a fixed string resource, whatever preTitle holds.
        headerTitleTv.setText(AppUtils.getContext().getString(R.string.text110));

        // Only pull-to-refresh is used; the list has no paging.
        refreshLayout.setEnableLoadMore(false);
        skinThemeHorizontalAdapter = new SkinThemeHorizontalAdapter(R.layout.item_skin_theme_xiao, allSkinListJJ);
        recyclerviewHorizontal.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerviewHorizontal.setAdapter(skinThemeHorizontalAdapter);
        // Phone default of two columns; it is raised to three below only for wider layouts.
        spanCount = 2;
        leftRight = getResources().getDimensionPixelSize(R.dimen.dp_wh_20);
        topBottom = getResources().getDimensionPixelSize(R.dimen.dp_wh_15);

        int GridLayoutRes = R.layout.item_skin_theme;
        // A stored span count above 3 marks a wide screen, and the grid then uses three columns
        // and the pad item layout. With the default of 3, or with no stored value, the grid keeps
        // 2 columns and item_skin_theme.
        int gridSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        if (gridSpanCount > 3) {
            spanCount = 3;
            GridLayoutRes = R.layout.item_skin_theme_pad;
        }
        gridLayoutManager = new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);

        recyclerViewVertical.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewVertical.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        skinThemeAdapter = new SkinThemeAdapter(GridLayoutRes, allSkinListZT);
        recyclerViewVertical.setAdapter(skinThemeAdapter);
        // The presenter needs preTitle before the first getSkin call, so this order matters.
        presenter.setPreTitle(preTitle);
        // First load uses argument 0; pull-to-refresh uses 1. Both answer through setSkinSuccess
        // or setOnError.
        presenter.getSkin(0);
        initListener();
        // Starts the one-time check for skin files already on disk; it runs off the main thread
        // and does not block the UI.
        updateSkin();

        // Applies day or night colors to the title bar right away, before any skin change triggers
        // nightModeChange.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode,stateBar, headerLeftTv,headerTitleTv);
    }

    /**
     * 检查本地皮肤文件，存在时弹窗提醒删除
     */
    private void updateSkin() {
        // The skin_topic_skin preference flag ends this check for good. It is set once the skin
        // folder is found empty or has been deleted here.
        if (SPUtils.getInstance().getBoolean("skin_topic_skin")) return;

        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            try {
                // The folder size is cast to int, and only zero versus non-zero matters below.
                int folderSize = (int) FileUtils.getFolderSize(new File(Constants.SKIN_PATH));
                LogUtils.e("换肤 subscribe 换肤文件大小: "+ folderSize);
                emitter.onSuccess(folderSize);
            } catch (Exception exception) {
                emitter.onError(null);
                exception.printStackTrace();
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer integer) {
                LogUtils.e("换肤 subscribe 换肤文件大小: "+ integer);
                // An empty folder means nothing is left to clean up, so the flag is set and no
                // dialog appears. Any other size opens the confirm dialog.
                if (integer == 0) {
                    SPUtils.getInstance().put("skin_topic_skin", true);
                } else {
                    showMessageDialog().setMessage(getString(R.string.text10425))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    try {
                                        // Deleting is refused in night mode. Then the flag stays
                                        // unset and the dialog shows again on the next visit.
                                        if (ReadSettingManager.getInstance().isNightMode()) {
                                            ToastUtils.showShort("夜间模式不支持删除主题");
                                            return;
                                        }
                                        // Resets to the default skin before the files are deleted,
                                        // so the skin in use is not removed while still applied.
                                        // Passing false lets sendEventBus turn night mode off.
                                        useDefaultSkin(false);
                                        FileUtils.deleteFile(Constants.SKIN_PATH);
                                        SPUtils.getInstance().put("skin_topic_skin", true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // If measuring the folder failed, the folder is deleted without asking and the
                    // check is marked done.
                    FileUtils.deleteFile(Constants.SKIN_PATH);
                    SPUtils.getInstance().put("skin_topic_skin", true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setSkinSuccess(ArrayList<SkinBean> skinList) {
        refreshLayout.finishRefresh();

        // The list fields are never set to null in this class; these checks only rebuild them if
        // that happens.
        if (allSkinList == null) {
            allSkinList = new ArrayList<>();
        }
        allSkinList.clear();
        allSkinList.addAll(skinList);

        if (allSkinListJJ == null) {
            allSkinListJJ = new ArrayList<>();
        }
        if (allSkinListZT == null) {
            allSkinListZT = new ArrayList<>();
        }
        allSkinListJJ.clear();
        allSkinListZT.clear();

        // Re-read here because useDefaultSkin or userSkinTheme may have changed the preference
        // since the field was set.
        useSkinTheme = SPUtils.getInstance().getString("skin_theme_name");
        for (int i = 0; i < skinList.size(); i++) {
            SkinBean skinBean = skinList.get(i);
            String skin_apk = skinBean.getSkin_apk();
            String replace = Constants.SKIN_PATH + File.separator + skin_apk;
            // An entry counts as downloaded only if its path stays inside the skin directory and
            // is non-empty. A skin_apk that resolves outside the directory is treated as size 0,
            // so the entry is not downloaded.
            long dirSize = isInsideSkinDir(replace) ? FileUtils.getDirSize(new File(replace)) : 0;
            if (dirSize != 0) {
                skinBean.setDownLoad(true);
            } else {
                skinBean.setDownLoad(false);
                // If the saved skin is no longer on disk, all three saved keys are removed and
                // useSkinTheme becomes null, so neither adapter marks anything as in use.
                if (!TextUtils.isEmpty(useSkinTheme) && useSkinTheme.equals(skinBean.getSkin_name())){
                    useSkinTheme = null;
                    SPUtils.getInstance().remove("skin_theme_name");
                    SPUtils.getInstance().remove("skin_theme_apk");
                    SPUtils.getInstance().remove("skin_theme_package");
                }
            }
        }

        for (SkinBean skinBean : skinList) {
            // skin_type 1 goes to the horizontal strip; every other type, including 0, goes to the
            // grid.
            if (skinBean.getSkin_type() == 1) {
                allSkinListJJ.add(skinBean);
            } else {
                allSkinListZT.add(skinBean);
            }
        }

        // Synthetic first entry of the strip. It sets only the second name and the download flag,
        // and a click on it follows the strip's empty-skin_img branch.
        SkinBean skinBean2 = new SkinBean();
        skinBean2.setSkin_name2(AppUtils.getContext().getString(R.string.text508));
        skinBean2.setDownLoad(true);
        allSkinListJJ.add(0, skinBean2);

        skinThemeHorizontalAdapter.setNewData(allSkinListJJ);
        skinThemeHorizontalAdapter.setUseSkinTheme(useSkinTheme);
        skinThemeAdapter.setNewData(allSkinListZT);
        skinThemeAdapter.setUseSkinTheme(useSkinTheme);
        // A successful response always shows the content, even when both lists are empty.
        dealWeithNoData(true);
    }

    @Override
    public void setOnError(int tag, String msg) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        ToastUtils.showShort(msg);
        // A failed refresh keeps the lists already shown; the empty or offline view appears only
        // when nothing was ever loaded.
        if (allSkinList == null || allSkinList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    private void initListener() {

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button uses a gap between 14 and 16: it hides at position 14 or less and
                // shows at 16 or more. At exactly 15 it keeps its state, so it does not flicker
                // around one threshold. For example, settling at 20 shows it; scrolling back to 15
                // keeps it shown; reaching 10 hides it.
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition <= 14) {
                    if (null != btnScrollToTop) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition >= 16) {
                    if (null != btnScrollToTop) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerViewVertical.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the top without animation, then hides the button, since the
                // scroll listener only runs on a state change.
                recyclerViewVertical.scrollToPosition(0);
                if (null != btnScrollToTop) {
                    btnScrollToTop.setVisibility(View.GONE);
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "顶部", "顶部", 100300, 1, "","", 0,0,0);

            }
        });

        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "返回", "关闭", 100, 1, "","", 0,0,0);
                SkinThemeActicity.this.finish();
            }
        }));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (null != btnScrollToTop) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                // Argument 1 marks a refresh; the reply comes back through the same setSkinSuccess
                // and setOnError callbacks.
                presenter.getSkin(1);

                SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "刷新", "刷新", 100100, 1, "","", 0,0,0);

            }
        });

        imgDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Night mode blocks deletion here, as it does in the per-item delete and in
                // updateSkin.
                if (ReadSettingManager.getInstance().isNightMode()) {
                    ToastUtils.showShort("夜间模式不支持删除主题");
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "删除全部", "删除全部", 100, 2, "","", 0,0,0);

                showMessageDialog().setTitle("")
                        .setMessage("请确认是否删除全部主题皮肤？")
                        .setConfirm(getString(R.string.bt_yes))
                        .setCancel(getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {

                                // Resets to the default skin before deleting the whole folder, so
                                // no applied skin is left pointing at removed files.
                                useDefaultSkin(false);

                                // Every entry is then marked not downloaded, so the next click
                                // downloads it again.
                                FileUtils.DeleteFolder(Constants.SKIN_PATH);
                                if (allSkinListJJ!= null){
                                    for (int i = 0; i < allSkinListJJ.size(); i++) {
                                        allSkinListJJ.get(i).setDownLoad(false);
                                    }
                                }
                                if (allSkinListZT!= null){
                                    for (int i = 0; i < allSkinListZT.size(); i++) {
                                        allSkinListZT.get(i).setDownLoad(false);
                                    }
                                }
                                skinThemeAdapter.notifyDataSetChanged();


                                SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "删除全部", "确认", 400, 2, "","", 0,0,0);

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                                SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "删除全部", "取消", 400, 1, "","", 0,0,0);

                            }

                        }).show();
            }
        }));

        skinThemeAdapter.setOnItemClickListener(new SkinThemeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SkinBean SkinBean, int position, int clickType) {
                // clickType 1 means use the skin; any other value is the delete action handled in
                // the else branch.
                if (clickType == 1) {
                    // An entry with no skin_img is treated as the default skin and clears any
                    // applied skin. Passing true means night mode is left as it is.
                    if (TextUtils.isEmpty(SkinBean.getSkin_img())) {
                        useDefaultSkin(true);
                    } else {
                        if (SkinBean.isDownLoad()) {
                            startLodingDialog();
                            userSkinTheme(SkinBean, position, 438);
                        } else {
                            // Downloading needs the network; when offline the user sees a toast
                            // and nothing starts.
                            if (!NetworkUtil.isConnect(mContext)) {
                                ToastUtils.showShort(getString(R.string.confirm_net_link));
                                stopLodingDialog();
                                return;
                            }

                            startLodingDialog();
                            downLoadSkinTheme(SkinBean, position);
                        }

                    }
                } else {
                    if (ReadSettingManager.getInstance().isNightMode()) {
                        ToastUtils.showShort("夜间模式不支持删除主题");
                        return;
                    }

                    // skin_apk is captured now because the confirm callback runs later, when the
                    // dialog is confirmed.
                    String skin_apk = SkinBean.getSkin_apk();
                    String skin_name = SkinBean.getSkin_name();
                    String skin_name2 = SkinBean.getSkin_name2();
                    String str = getString(R.string.text1992) + "。";
                    // The dialog names the skin with the Base64-decoded skin_name, or with
                    // skin_name2 when that is empty, or with no name at all.
                    if (!TextUtils.isEmpty(skin_name)) {
                        str = getString(R.string.text1992) + "“" + Base64Utils.getFromBASE64(skin_name) + "”。";
                    } else if (!TextUtils.isEmpty(skin_name2)) {
                        str = getString(R.string.text1992) + "“" + skin_name2 + "”。";
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "删除",  Base64Utils.getFromBASE64(skin_name), 200, 2, "","", 0,0,0);
                    showMessageDialog().setTitle("")
                            .setMessage(str)
                            .setConfirm(getString(R.string.bt_yes))
                            .setCancel(getString(R.string.cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    String skinFile = Constants.SKIN_PATH + File.separator + skin_apk;
                                    // Deletes only when the path resolves inside the skin
                                    // directory. Either way the entry is then marked not
                                    // downloaded.
                                    if (isInsideSkinDir(skinFile)) {
                                        FileUtils.deleteFile(skinFile);
                                    }
                                    SkinBean.setDownLoad(false);
                                    skinThemeAdapter.notifyItemChanged(position);

                                    SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "删除",  "确认", 300, 2, "","", 0,0,0);


                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                    SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "删除",  "取消", 300, 1, "","", 0,0,0);
                                }

                            }).show();
                }
            }
        });

        // 横向接口
        skinThemeHorizontalAdapter.setOnItemClickListener(new SkinThemeHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SkinBean SkinBean, int position) {

                // Same flow as a grid click with clickType 1. The synthetic default entry at index
                // 0 follows the empty-skin_img branch here.
                if (TextUtils.isEmpty(SkinBean.getSkin_img())) {
                    useDefaultSkin(true);
                } else {
                    if (SkinBean.isDownLoad()) {
                        startLodingDialog();
                        userSkinTheme(SkinBean, position, 504);
                    } else {
                        if (!NetworkUtil.isConnect(mContext)) {
                            ToastUtils.showShort(getString(R.string.confirm_net_link));
                            stopLodingDialog();
                            return;
                        }
                        startLodingDialog();
                        downLoadSkinTheme(SkinBean, position);
                    }
                }

            }
        });
    }

    /**
     * Clears the applied skin and both sets of saved keys: the main skin_theme_* keys and the
     * sp_skin_*_sub ones. It then broadcasts type 0; random is passed on to control whether night
     * mode is turned off.
     */
    public void useDefaultSkin(boolean random) { // 使用默认皮肤 , 即去除一切皮肤 恢复初始状态
        SkinManager.getInstance().removeAnySkin();
        SPUtils.getInstance().remove("skin_theme_name");
        SPUtils.getInstance().remove("skin_theme_apk");
        SPUtils.getInstance().remove("skin_theme_package");
        skinThemeHorizontalAdapter.setUseSkinTheme(null);
        skinThemeAdapter.setUseSkinTheme(null);
        // 重置子皮肤
        SPUtils.getInstance().remove("sp_skin_theme_sub");
        SPUtils.getInstance().remove("sp_skin_apk_sub");
        SPUtils.getInstance().remove("sp_skin_package_sub");

        sendEventBus(0, random);
    }

    /**
     * 使用已下载的皮肤
     * @param SkinBean
     * @param position
     * @param down 为 666 时（下载后调用）不上报统计
     */
    public void userSkinTheme(SkinBean SkinBean, int position, int down) {
        if (useSkinBool){
            ToastUtils.showShort(getString(R.string.text1993));
            stopLodingDialog();
            return;
        }
        useSkinBool = true;
        int skinType = SkinBean.getSkin_type();
        // Marks the entry as downloaded, since this method is also the last step after a download.
        SkinBean.setDownLoad(true);
        // For a strip skin (type 1) only the grid's in-use mark is cleared; for a grid skin only
        // that one grid cell is redrawn.
        if (skinType == 1) {
            skinThemeAdapter.setUseSkinTheme(null);
        } else {
            skinThemeAdapter.notifyItemChanged(position);
        }

        final String skinPath = Constants.SKIN_PATH + File.separator + SkinBean.getSkin_apk();
        // Paths that resolve outside the skin directory are refused, and both flags are released
        // so later clicks still work.
        if (!isInsideSkinDir(skinPath)) {
            ToastUtils.showShort(getString(R.string.text1994));
            stopLodingDialog();
            startDownLoad = false;
            useSkinBool = false;
            return;
        }
        final String skinPluginPkg = SkinBean.getSkin_package();
        String skin_name = SkinBean.getSkin_name();
        String fromBASE64 = Base64Utils.getFromBASE64(skin_name);
        if (down != 666)
            SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "使用", fromBASE64, 200, 1, "","",0,0,0);

        //换肤
        SkinManager.getInstance().changeSkin(skinPath, skinPluginPkg, new ISkinChangingCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Exception e) {

                ToastUtils.showShort(getString(R.string.text1994));
                LogUtils.e("换肤失败 == " + e);
                stopLodingDialog();
                startDownLoad = false;
                useSkinBool = false;
            }

            @Override
            public void onComplete() {
                gone(nightView);
                // These three keys are what setSkinSuccess and useDefaultSkin read and clear.
                SPUtils.getInstance().put("skin_theme_package", skinPluginPkg);
                SPUtils.getInstance().put("skin_theme_name", SkinBean.getSkin_name());
                SPUtils.getInstance().put("skin_theme_apk", SkinBean.getSkin_apk());
                skinThemeAdapter.setUseSkinTheme(SkinBean.getSkin_name());
                skinThemeHorizontalAdapter.setUseSkinTheme(SkinBean.getSkin_name());
                stopLodingDialog();
                sendEventBus(1, false);
                // Clears the download flag set by downLoadSkinTheme, since this call is the end of
                // the download-and-apply chain.
                startDownLoad = false;
            }
        });

    }

    // 发送换肤的通知
    public void sendEventBus(int type, boolean random) {
        // Leaving night mode happens only when random is false. Applying a skin and confirming a
        // delete pass false; the default-skin click passes true, which keeps night mode.
        if (ReadSettingManager.getInstance().isNightMode()) {
            if(!random){
                isTempNightMode = false;
                ReadSettingManager.getInstance().setNightMode(false);
                EventBus.getDefault().post(new NightModeEvent());
            }
        }
        if (ReadListenerManager.isFloatViewShow && floatingView != null) {
            floatingView.updateMusicState3();
        }
        EventBus.getDefault().post(new BandyBeanEvent(65541));

        // A single event object is created on first use and reused, with only its type changed.
        // Type 0 means the skin was cleared and 1 means a skin was applied.
        if (skinChangeMagicNavigatorModeEvent == null)
            skinChangeMagicNavigatorModeEvent = new SkinChangeMagicNavigatorModeEvent();
        skinChangeMagicNavigatorModeEvent.type = type;
        EventBus.getDefault().post(skinChangeMagicNavigatorModeEvent);
        // The status bar is rebuilt so it picks up the new skin colors.
        initImmersionBar();

        // Releases the guard taken in userSkinTheme, then recolors this screen for the night-mode
        // state that may just have changed.
        useSkinBool = false;
        nightModeChange();
    }

    /**
     * Set to true from the start of a download until an error or until the apply step's
     * onComplete, so only one download runs at a time.
     */
    boolean startDownLoad = false;
    /**
     * Holds the pending unzip subscription so onDestroy can cancel it before the apply step runs.
     */
    private Disposable skinDelayDisposable;

    public void downLoadSkinTheme(SkinBean SkinBean, int position) {
        if (startDownLoad){
            ToastUtils.showShort(getString(R.string.text1996));
            stopLodingDialog();
            return;
        }
        String fromBASE64 = Base64Utils.getFromBASE64(SkinBean.getSkin_name());
        SolvovexBookApplication.getInstance().fluxSolvovex("主题换肤", "下载并使用",  fromBASE64, 200, 2, "","", 0,0,0);

        startDownLoad = true;
        // The skin directory is created before downloading, so the file callback has a target
        // folder.
        FileUtils.creatDir(Constants.SKIN_PATH);
        final String skin_path = SkinBean.getSkin_path();
        String apkPath = Constants.serverBase() + skin_path;
        // The server path keeps its folder prefix in the URL but not in the local file name. For
        // example, skinandroid/a.zip is fetched from serverBase()+"skinandroid/a.zip" and saved as
        // SKIN_PATH/a.zip.
        String destFileName = skin_path.replace("skinandroid/", "");
        // A file name that would resolve outside the skin directory stops the download, and the
        // flag is released.
        if (!isInsideSkinDir(Constants.SKIN_PATH + File.separator + destFileName)) {
            ToastUtils.showShort("下载出错，请稍后重试！");
            stopLodingDialog();
            startDownLoad = false;
            return;
        }
        if (AppUtils.isApkInDebug())
            LogUtils.e("下载文件的路径 : " + apkPath, "destFileName = " + destFileName);
        // The request is tagged with this activity, so requests can be matched to it by tag.
        GetRequest getRequest = OkGo.get(apkPath).tag(this);
        getRequest.execute(new FileCallback(Constants.SKIN_PATH, destFileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<File> response) {
                String absolutePath = response.body().getPath();
                try {
                    // 异步解压到皮肤目录，解压结束后再换肤；界面关闭时 onDestroy 取消换肤
                    Single.create((SingleOnSubscribe<Integer>) emitter -> {
                        // The unzip finishes on its own callback, which completes the Single; the
                        // observer then applies the skin with 666, so no second statistics report
                        // is sent.
                        ZIP.AsyncUnZipFolder(absolutePath, Constants.SKIN_PATH, () -> emitter.onSuccess(0));
                    }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Saved here so that closing the screen during the unzip stops the
                            // skin from being applied.
                            skinDelayDisposable = d;
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            userSkinTheme(SkinBean, position, 666);
                            stopLodingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } catch (Exception e) {
                    stopLodingDialog();
                    ToastUtils.showShort(getString(R.string.text1997));
                    e.printStackTrace();
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                float fraction = progress.fraction;
                long total = progress.totalSize;
                long current = progress.currentSize;
                long speed = progress.speed;
                FileUtils.bytes2kb(total);
                FileUtils.bytes2kb(current);
                FileUtils.bytes2kb(speed);
            }

            @Override
            public void onError(Response<File> response) {
                // A failed download releases the flag and the loading dialog, so the user can try
                // again.
                super.onError(response);
                ToastUtils.showShort("下载出错，请稍后重试！");
                LogUtils.e("下载皮肤失败 ： " + response.getException(),apkPath);
                stopLodingDialog();
                startDownLoad = false;
            }

        });

    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first. The separator is
     * appended before the prefix test. For example, with base /d/skin, /d/skin/a passes and
     * /d/skin/../x is rejected; /d/skinX is also rejected, although a plain string prefix test
     * would accept it.
     */
    private static boolean isInsideSkinDir(String path) {
        try {
            String base = new File(Constants.SKIN_PATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The directory itself counts as inside. An IOException from either path counts as
            // outside.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * true shows the content; false picks the empty-data or offline view based on the current
     * connection.
     */
    public void dealWeithNoData(boolean isNormalData) {
        if (isNormalData) {
            noDataLy.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            if (NetworkUtil.isConnect(AppUtils.getContext())) {
                //数据为空

                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            } else {
                //断网
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }
        }

        // The retry listener is attached again on every call. Its click starts an automatic
        // refresh, which runs onRefresh and calls presenter.getSkin(1).
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // A very short rebound makes the automatic refresh start almost at once.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    @Override
    protected void nightModeChange() {
        // Reads the current setting again instead of trusting the field, because sendEventBus may
        // have just turned night mode off.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode,stateBar, headerLeftTv,headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_f7f9ff,R.color.color_0e0e0e,nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_corners_fffff_5,R.drawable.shape_1c1c1c_5,noDataLy);
        NightModeResource.getInstance().setCardBackgroundColor(nightMode,R.color.white,R.color.color_2d2d2d,cardView_1,cardView_2);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666,R.color.night_coloe_1, night_tv_1, night_tv_2);
        // The adapter is created in initView, so the check covers calls that come before it.
        if (skinThemeAdapter != null){
            skinThemeAdapter.setNightMode();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the unzip subscription stops its onSuccess, so userSkinTheme is not called on
        // a destroyed activity.
        if (skinDelayDisposable != null) {
            skinDelayDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Created lazily in sendEventBus and reused for every post.
     */
    private SkinChangeMagicNavigatorModeEvent skinChangeMagicNavigatorModeEvent;
    /**
     * Found by id in initView and recolored in nightModeChange.
     */
    private TextView night_tv_1, night_tv_2;
    private CardView cardView_1, cardView_2;
    private LinearLayout nightLinearLayout;
}
