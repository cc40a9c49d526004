/*
 * Lists reader fonts fetched through the presenter, puts a built-in default entry first, and lets
 * the user download a font or apply it. initView sets up the list and pull-to-refresh, then
 * initData shows a loading dialog and requests the fonts. The results arrive in fontMoreSuccess,
 * which rebuilds fontList, registers this screen once as a download observer and hands the list to
 * the adapter. Tapping an entry either starts a download through DownLoadFontManager, whose
 * progress comes back through onDownloadProgressChange, or applies the font in findUseFont.
 * findUseFont saves the choice, posts an EventBus event and closes the screen.
 */
package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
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
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.adapter.FontMoreActivityAdapter;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.manager.DownLoadFontManager;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.DownLoadFontInfo;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontListDto;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.EventChangeBean;
import com.velbevo.book.presenter.FontMorePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IFontMoreView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the presenter's view callback and a download observer, so results from the
 * presenter and from the download manager both land on this one instance.
 */
public class FontMoreActivity extends SolvovexBaseActivity<IFontMoreView, FontMorePresenter> implements DownLoadFontManager.DownloadObserver, IFontMoreView {

    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.header_left_tv)
    ImageView rackTitleBackBtn;
    @BindView(R.id.header_title_tv)
    TextView rackTitleTitlename;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    /**
     * Created in initView with fontList still null; it receives the real list later through
     * setFontDate.
     */
    private FontMoreActivityAdapter fontMoreActivityAdapter;
    /**
     * Shared by the refresh, tap and progress callbacks: the default font sits at index 0,
     * followed by the entries the server returned.
     */
    private List<FontListDto> fontList;
    /**
     * Decoded names of every entry in fontList, rebuilt on each successful load; it is used to
     * skip local files that are already listed.
     */
    private List<String> fontNameList;
    /**
     * Guards against registering with DownLoadFontManager more than once, since fontMoreSuccess
     * runs again on every refresh.
     */
    private boolean regiest = false;//是否注册
    /**
     * Created lazily and reused; each use overwrites its path, label and id before it is posted.
     */
    EventChangeBean fontTypefaceChange;

    @Override
    public FontMorePresenter initPresenter() {
        return new FontMorePresenter();
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_font_more;
    }

    /**
     * Runs before initData, because initData attaches the click listener to the adapter created
     * here.
     */
    @Override
    public void initView() {
        //检查文件夹是否存在，不存在则创建
        FileUtils.creatDir(Constants.TTF_PATH);
        rackTitleBackBtn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        rackTitleTitlename.setText(getString(R.string.bookpop_size));
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // fontList is usually null at this point; passing it only gives the adapter an initial
        // reference.
        fontMoreActivityAdapter = new FontMoreActivityAdapter(fontList, this);
        mRecyclerView.setAdapter(fontMoreActivityAdapter);

        initData();
        // The list is loaded in one request, so only pull-down refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    // The refresh indicator has to be stopped by hand here, because no request is
                    // made that would stop it.
                    refreshLayout.finishRefresh();
                    return;
                }
                // Clearing first matters because fontMoreSuccess appends to the existing list;
                // without it, each refresh would add another default entry and repeat every server
                // font.
                if (fontList != null && !fontList.isEmpty())
                    fontList.clear();
                presenter.getFontMore(1);
            }
        });
    }

    /**
     * Starts the first load with argument 0, while a pull-down refresh passes 1, and wires up the
     * tap handling for every list row.
     */
    public void initData() {
        startLodingDialog();
        presenter.getFontMore(0);
        fontMoreActivityAdapter.setOnItemClickListener(new FontMoreActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, FontListDto fontDto) {
                // The entry's display name is stored Base64-encoded, so it is decoded before it is
                // compared or used to build a file path.
                String fontName = Base64Utils.getFromBASE64(fontDto.getBase64name());
                int loadType = fontDto.getLoadType();
                // Only load types 1 and 4 pass the name and an action label to the application
                // instance; other types skip that call.
                if (loadType == 1) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("字体", fontName, "使用", 200, 3, "", "", 0, 0, 0);
                } else if (loadType == 4) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("字体", fontName, "下载", 200, 3, "", "", 0, 0, 0);
                }
                //查看本地字体
                if (fontDto.getLoadType() == 1 && (!getString(R.string.font_default).equals(fontName) && !"系统默认".equals(fontName))) {
                    // The file name is the decoded font name plus ".ttf". For example, a name
                    // "Kai" maps to TTF_PATH/Kai.ttf.
                    String localPath = Constants.TTF_PATH + File.separator + Base64Utils.getFromBASE64(fontDto.getBase64name()) + ".ttf";
                    // A size of 0 counts the same as a missing file, so an empty leftover file
                    // sends the tap to the download branch.
                    if (FileUtils.getDirSize(new File(localPath)) != 0) {
                        //已加入下载队列，先不动
                        DownLoadFontInfo downLoadInfo = DownLoadFontManager.getInstance().getDownLoadList().get(fontDto.getUrl());
                        if (null != downLoadInfo && downLoadInfo.getDownLoadState() == DownLoadFontManager.STATE_DOWNLOADING) {
                            ToastUtils.showShort(getString(R.string.text1996));
                            return;
                        }
                        //效验md5
                        if (!FileUtils.checkMD5(fontDto.getSign(), new File(localPath))) {
                            ToastUtils.showShort(getString(R.string.text10343));
                            FileUtils.deleteFile(localPath);
                            fontMoreActivityAdapter.notifyDataSetChanged();
                            return;
                        }
                        findUseFont(fontDto);
                    }
                    //本地没有字体文件，需要下载
                    else {
                        //先判断网络
                        if (!NetworkUtil.isConnect(mContext)) {
                            ToastUtils.showShort(getString(R.string.text520));
                            return;
                        }
                        // Network state 1 downloads at once; any other connected state first asks
                        // for confirmation in a dialog.
                        if (NetworkUtil.getNetworkState(mContext) == 1) {
                            downLoadFont(holder, fontDto);
                        } else {
                            showMessageDialog()
                                    .setTitle("")
                                    .setMessage(getString(R.string.text10342))
                                    .setConfirm(getString(R.string.bt_yes))
                                    .setCancel(getString(R.string.cancel))
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            downLoadFont(holder, fontDto);
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {

                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    // Reached for default fonts and for every load type other than 1, including
                    // the type-2 entries this screen builds itself.
                    findUseFont(fontDto);
                }
            }
        });
    }

    /**
     * Appends to this.fontList without clearing it, relying on the refresh listener to clear the
     * list first. For example, 3 fonts from the server give 4 entries, with the default font at
     * index 0.
     */
    @Override
    public void fontMoreSuccess(List<FontListDto> fontList) {
        if (null == this.fontList)
            this.fontList = new ArrayList<>();
        FontListDto defaultFont = new FontListDto();
        defaultFont.setName(AppUtils.getContext().getString(R.string.font_default));
        defaultFont.setBase64name(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.font_default)));
        defaultFont.setUrl("");
        // Type 2 keeps the default entry out of the download branch in the click handler.
        defaultFont.setLoadType(2);
        this.fontList.add(defaultFont);
        // A null result still leaves the default entry, so the list is never empty after a
        // successful call.
        if (!(null == fontList)) {
            this.fontList.addAll(fontList);
        }
        if (null == fontNameList) {
            fontNameList = new ArrayList<>();
        }
        fontNameList.clear();
        for (FontListDto list : this.fontList) {
            fontNameList.add(Base64Utils.getFromBASE64(list.getBase64name()));
        }
        if (!regiest) {
            regiest = true;
            DownLoadFontManager.getInstance().registerDownloadObserver(this);//注册监听回调
        }

        // The adapter and the empty or list views are updated in onComplete, which runs after this
        // chain finishes.
        Observable.create(new ObservableOnSubscribe<List<File>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<File>> e) throws Exception {
                        //可以做些耗时操作
                        e.onComplete();
                    }
                }).compose(RxUtils::toSimpleSingle)
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<File> fileDownBeen) {
                        if (fileDownBeen != null) {
                            for (int i = 0; i < fileDownBeen.size(); i++) {
                                //循环获得下载的任务
                                String name = fileDownBeen.get(i).toString();
                                // Strips the directory and a four-character extension. For
                                // example, ".../Kai.ttf" becomes "Kai".
                                String reName = name.substring(name.lastIndexOf("/") + 1, name.length() - 4);
                                //判断是否已经在列表中不在，添加
                                if (!fontNameList.contains(reName)) {
                                    FontListDto fontDto = new FontListDto();
                                    fontDto.setName(reName);
                                    fontDto.setBase64name(Base64Utils.getBASE64(reName));
                                    // For these entries the URL field holds the local file path,
                                    // which findUseFont later uses as the typeface path.
                                    fontDto.setUrl(name);
                                    fontDto.setLoadType(2);
                                    FontMoreActivity.this.fontList.add(fontDto);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("加载内容出错" + " :" + e);
                        //网络加载失败，请刷新
                        dealWeithNoData(false);
                        refreshLayout.finishRefresh();
                        stopLodingDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Passing the list to the adapter here replaces the null list it was built
                        // with.
                        fontMoreActivityAdapter.setFontDate(FontMoreActivity.this.fontList);
                        if (FontMoreActivity.this.fontList != null && !FontMoreActivity.this.fontList.isEmpty()) {
                            dealWeithNoData(true);
                        } else {
                            dealWeithNoData(false);
                        }
                        refreshLayout.finishRefresh();
                        stopLodingDialog();
                    }
                });
    }

    /**
     * 点击使用字体
     */
    private void findUseFont(FontListDto fontDto) {
        int loadType = fontDto.getLoadType();
        if (null == fontTypefaceChange)
            fontTypefaceChange = new EventChangeBean();
        String label = Base64Utils.getFromBASE64(fontDto.getBase64name());
        //默认
        if (AppUtils.getContext().getString(R.string.font_default).equals(label) || "系统默认".equals(label)) {
            ReadSettingManager.getInstance().setTypefaceMode(1);
            fontTypefaceChange.setPath(Base64Utils.getFromBASE64(fontDto.getBase64name()));
        } else {
            String path = "";
            //本地字体
            if (loadType == 1) {
                String localPath = Constants.TTF_PATH + File.separator + Base64Utils.getFromBASE64(fontDto.getBase64name()) + ".ttf";
                //效验md5
                if (!FileUtils.checkMD5(fontDto.getSign(), new File(localPath))) {
                    ToastUtils.showShort(getString(R.string.text10343));
                    FileUtils.deleteFile(localPath);
                    fontMoreActivityAdapter.notifyDataSetChanged();
                    return;
                }
                path = localPath;
            }
            //网络字体
            else {
                path = fontDto.getUrl();
            }
            // Saves the decoded name and the entry's position under fixed preference keys, so the
            // choice is kept after the screen closes.
            SPUtils.getInstance().put("laod_font_typeface", Base64Utils.getFromBASE64(fontDto.getBase64name()));
            SPUtils.getInstance().put("laod_font_drow_vip_line", fontDto.getPosition());
            // Mode 100 is set for every font that is not a default, whether it comes from a file
            // or a URL.
            ReadSettingManager.getInstance().setTypefaceMode(100);
            fontTypefaceChange.setPath(path);
        }
        fontTypefaceChange.setLabel(getString(R.string.text10344));
        fontTypefaceChange.setId(5);
        // Posting happens before finish(), so subscribers receive the event while this screen is
        // closing.
        EventBus.getDefault().post(fontTypefaceChange);
        finish();
    }

    /**
     * 添加下载任务
     */
    private void downLoadFont(BaseViewHolder holder, FontListDto fontDto) {
        DownLoadFontInfo downLoadInfo = new DownLoadFontInfo();
        downLoadInfo.setUrl(fontDto.getUrl());

        // The download host comes from the stored "netIp" preference, which falls back to 1 when
        // it is not set.
        DownLoadFontManager.getInstance().downLoadFont(fontDto, Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)), downLoadInfo);
        //埋点
        try {
            String fontName = Base64Utils.getFromBASE64(fontDto.getBase64name());
            presenter.fluxSolvovex("字体/下载", fontName + "", "", "", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in fontMoreSuccess, so the manager stops calling back
        // into a destroyed screen.
        DownLoadFontManager.getInstance().unregisterDownloadObserver(this);  //解除回调
    }

    @Override
    public void onDownloadProgressChange(DownLoadFontInfo downloadInfo) {
        //改变对应条目的下载进度
        for (FontListDto list : fontList) {
            if (list.getUrl().equals(downloadInfo.getUrl())) {
                list.setFraction(downloadInfo.getFraction());
            }
        }
        if (null != fontMoreActivityAdapter)
            fontMoreActivityAdapter.changeValue(downloadInfo);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        super.setOnCodeError(response);
        refreshLayout.finishRefresh();
        stopLodingDialog();
    }

    @Override
    public void setOnError(int opration, String error) {
        super.setOnError(opration, error);
        //网络加载失败，请刷新
        dealWeithNoData(false);
        refreshLayout.finishRefresh();
        stopLodingDialog();
    }

    /**
     * true shows the list; false shows the placeholder, which is chosen by the connection state at
     * the moment of the call, not by the cause of the failure.
     */
    public void dealWeithNoData(boolean flag) {
        //界面的展示
        if (flag) {
            noDataLy.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            //异常界面
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
        //按钮处理
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // 直接 刷新
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));

    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_corners_fffff_5, R.drawable.shape_1c1c1c_5, noDataLy);
        if (null != fontMoreActivityAdapter)
            fontMoreActivityAdapter.setNightMode(nightMode);
    }
}
