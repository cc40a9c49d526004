/*
 * Shows a bottom-sheet dialog that lists fonts in a two-column grid, loads the list from a local
 * cache or a remote service, and lets the user apply a font or download it. showSystemFont
 * inflates and themes the view, wires the item click handler and calls initData, which leads to
 * getFontMore; the resulting list, with a default entry placed first, goes through fontMoreSuccess
 * into FontMoreAdapter. Choosing a font in findUseFont saves the choice in SPUtils, sets the
 * typeface mode on ReadSettingManager and posts an EventChangeBean on EventBus. Download progress
 * reaches the rows through MyDownloadObserver, which is registered while the dialog is open and
 * unregistered on dismiss. On dismiss, clearDialog also drops the singleton, so the next
 * getInstance call builds a fresh object.
 */
package com.velbevo.book.app.read.weyue.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.app.BaseApplication;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ACache;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.manager.DownLoadFontManager;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.DownLoadFontInfo;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontListDto;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontMoreBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.event.EventChangeBean;
import com.velbevo.book.widget.HookDoubleItemClick;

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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选着系统字体
 */
public class ReadSettingSystemFontDialog {
    /**
     * Builder for the bottom dialog. It is assigned at the end of showSystemFont and set to null
     * in clearDialog, so the close handler checks it for null.
     */
    private BaseDialog.Builder systemFontDialog;
    private FontMoreAdapter fontMoreAdapter;

    /**
     * Rows backing the grid. The click handler reads it by adapter position, so it must stay in
     * the same order as the adapter data. fontMoreSuccess rebuilds it in place and then hands this
     * same list to the adapter.
     */
    private List<FontListDto> fontList;

    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     * clearDialog resets it to null.
     */
    private static volatile ReadSettingSystemFontDialog instance;

    /**
     * True once myDownloadObserver is registered with DownLoadFontManager. It stops
     * fontMoreSuccess from registering a second observer, and it is reset on dismiss so the next
     * showing registers again.
     */
    private boolean regiest = false;
    private MyDownloadObserver myDownloadObserver;

    public static ReadSettingSystemFontDialog getInstance() {
        if (null == instance) {
            synchronized (ReadSettingSystemFontDialog.class) {
                if (null == instance) {
                    instance = new ReadSettingSystemFontDialog();
                }
            }
        }
        return instance;
    }

    private TextView tv_title;
    private ImageView iv_close;
    private LinearLayout ll_bg;

    private ReadBgBean readBgBean;

    /**
     * The order of steps matters here. The adapter and click listener must exist before initData,
     * because a cache hit fills the list synchronously and needs fontMoreAdapter to be non-null to
     * register the observer and push the data.
     */
    public void showSystemFont(Activity activity, ReadBgBean readBgBean) {
        this.readBgBean = readBgBean;
        // Holds the activity weakly, so this singleton keeps no strong reference to it after it is
        // gone.
        weakReference = new WeakReference<>(activity);
        // The FrameLayout only supplies layout params for inflation. Because attachToRoot is
        // false, the inflated view is not added to it.
        FrameLayout frameLayout = new FrameLayout(weakReference.get());
        View inflate = LayoutInflater.from(weakReference.get()).inflate(R.layout.xpop_bottom_read_setting_system_font, frameLayout, false);
        ll_bg = inflate.findViewById(R.id.ll_bg);
        iv_close = inflate.findViewById(R.id.iv_close);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        RelativeLayout rl_close = inflate.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (systemFontDialog != null) {
                    systemFontDialog.dismiss();
                }
            }
        });

        tv_title = inflate.findViewById(R.id.tv_title);

        updateTheme(readBgBean);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(weakReference.get(), 2, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // On a fresh instance fontList is still null here. The adapter gets its real data later,
        // when setFontDate is called from fontMoreSuccess.
        fontMoreAdapter = new FontMoreAdapter(fontList);
        recyclerView.setAdapter(fontMoreAdapter);
        BaseQuickAdapter.OnItemClickListener lisener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is always the default entry that fontMoreSuccess inserts, so the
                // positions of the fetched fonts are shifted by one.
                final FontListDto fontListDto = fontList.get(position);
                String fontName = Base64Utils.getFromBASE64(fontListDto.getBase64name());

                // Load types 1 and 4 are reported through fluxSolvovex with different action
                // labels. Other types are not reported.
                int type = fontListDto.getLoadType();
                if (type == 1) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("字体", fontName, "使用", 200, 3, "", "", 0, 0, 0);
                } else if (type == 4) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("字体", fontName, "下载", 200, 3, "", "", 0, 0, 0);
                }

                // Any entry whose load type is not 1, including the default entry (type 2), is
                // applied at once without looking for a local file.
                if (fontListDto.getLoadType() != 1 || (AppUtils.getContext().getString(R.string.font_default).equals(fontName) && "系统默认".equals(fontName))) {
                    findUseFont(fontListDto);
                    return;
                }

                // Downloaded fonts live at TTF_PATH/<decoded name>.ttf. convert and findUseFont
                // build the same path, so they must stay in step with this one.
                String fontPath = Constants.TTF_PATH + File.separator + Base64Utils.getFromBASE64(fontListDto.getBase64name()) + ".ttf";
                // A non-zero size means a local file exists. That file may still be a partial
                // download, which is why the next check looks at the download state.
                if (FileUtils.getDirSize(new File(fontPath)) != 0) {
                    DownLoadFontInfo downLoadFontInfo = DownLoadFontManager.getInstance().getDownLoadList().get(fontListDto.getUrl());
                    // While DownLoadFontManager still reports this URL as downloading, the file is
                    // incomplete, so the tap only shows a toast.
                    if (downLoadFontInfo != null && downLoadFontInfo.getDownLoadState() == DownLoadFontManager.STATE_DOWNLOADING) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1996));
                        return;
                    }

                    //文件损坏
                    if (!FileUtils.checkMD5(fontListDto.getSign(), new File(fontPath))) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10343));
                        FileUtils.deleteFile(fontPath);
                        fontMoreAdapter.notifyDataSetChanged();
                        return;
                    }
                    findUseFont(fontListDto);
                } else {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text520));
                        return;
                    }

                    // When the network state is 1, the download starts straight away. Any other
                    // connected state asks for confirmation first.
                    if (NetworkUtil.getNetworkState(AppUtils.getContext()) == 1) {
                        downLoadFont(fontListDto);
                    } else {
                        // showMessageDialog returns null if the activity has been collected. In
                        // that case nothing happens.
                        MessageDialog.Builder builder = showMessageDialog();
                        if (builder != null) {
                            builder.setTitle("")
                                    .setMessage(AppUtils.getContext().getString(R.string.text10342))
                                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            downLoadFont(fontListDto);
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {

                                        }
                                    });
                            builder.show();
                        }
                    }

                }
            }
        };
        // The listener is wrapped in HookDoubleItemClick with an interval of 500, together with an
        // onAgain callback that has an empty body.
        fontMoreAdapter.setOnItemClickListener(new HookDoubleItemClick(lisener, 500, new HookDoubleItemClick.IAgain() {
            @Override
            public void onAgain(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        }));

        initData();

        systemFontDialog = new BaseDialog.Builder<>(weakReference.get())
                .setContentView(inflate)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        regiest = false;
                        DownLoadFontManager.getInstance().unregisterDownloadObserver(myDownloadObserver);
                        clearDialog();
                    }
                });

        systemFontDialog.show();

    }

    /**
     * 根据 夜间 黄色等主题设置
     *
     * @param readBgBean
     */
    private void updateTheme(ReadBgBean readBgBean) {
        String mImageKey = readBgBean.getImgKey();
        int mTextColor = readBgBean.getSettTvColor();
        int mBgColor = readBgBean.getSettBgColor();

        //背景色
        ll_bg.setBackgroundColor(mBgColor);
        // 设置字体颜色
        tv_title.setTextColor(mTextColor);

        // 根据图片设置
        switch (mImageKey) {
            case "白":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_bai);
                break;
            case "黄":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_huang);
                break;
            case "绿":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_lv);
                break;
            case "灰":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_hui);
                break;
            case "黑":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_hei);
                break;
            default:
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_hei);
                break;
        }
    }

    private WeakReference<Activity> weakReference;

    public void initData() {
        // Creates the Gson that parses the server data and opens the ACache that getFontMore reads
        // and writes.
        gson = new Gson();
        try {
            mCache = ACache.get(BaseApplication.getInstance());
        } catch (Exception e) {
        }
        getFontMore();

    }

    /**
     * Counts request attempts in the current load round. It is reset to 0 on success, on the final
     * failure, and when the limit is reached.
     */
    int bsCount = 0;

    /**
     * 获取字体列表
     */
    public void getFontMore() {
        if (bsCount >= 2) {
            bsCount = 0;
            setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        // This query is sent encrypted. cacheKey ends in the same query.
        String domain = "t=3";

        // This local list shadows the field of the same name. A cached list is passed straight to
        // fontMoreSuccess without any request.
        ArrayList fontList = (ArrayList) mCache.getAsObject(cacheKey);
        if (fontList == null || fontList.isEmpty()) {
            bsCount++;
            if (bsCount == 1) {
                // Only the first attempt builds the service from the saved netIp index. Later
                // attempts reuse the current mService, which the error path may have switched to
                // the IP4 host.
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }

            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // The AES key comes from the current user info. Both the token and the encrypted
            // payload are derived from it.
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            String encryptContent = EncryptionUtil.getInstance().getContent(domain, aeskey);

            Observable<BaseResponse<String>> fontMore = mService.getFontMore2(encryptContent, AppUtils.getAppversion(), "Android", token);
            HttpUtil.getInstance().doRequest(fontMore, null, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (response != null && response.getCode() == 200) {
                        bsCount = 0;
                        String s = response.getData();
                        FontMoreBean fontMoreBean = gson.fromJson(s, FontMoreBean.class);
                        ArrayList<FontListDto> fontList = fontMoreBean.getFontList();
                        // The grid is updated before the cache write, so the cache write never
                        // delays what the user sees.
                        fontMoreSuccess(fontList);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                // The list is cached on the io scheduler for 30 * 24 * 60 * 60 =
                                // 2,592,000 seconds. All results of this write are ignored.
                                mCache.put(cacheKey, fontList, 30 * 24 * 60 * 60);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Integer integer) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });

                    } else if (response != null && response.getCode() == 313) {
                        // Code 313 triggers another attempt through recursion. That attempt still
                        // adds to bsCount, so repeated 313 codes end at the bsCount limit.
                        getFontMore();
                    } else {
                        setOnCodeError(response);
                    }

                }

                @Override
                public void onError(int code, String message) {
                    // A failure on the first attempt switches mService to the IP4 host and retries
                    // once. The retry raises bsCount to 2, so a second failure takes the else
                    // branch and shows the error.
                    int count = bsCount;
                    if (count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getFontMore();
                    } else {
                        bsCount = 0;
                        setOnError(code, message);
                    }

                }
            });
        } else {
            fontMoreSuccess(fontList);
        }
    }

    /**
     * Only the message is shown. The code is not used.
     */
    public void setOnError(int code, String message) {
        ToastUtils.showShort(message);
    }

    public void setOnCodeError(BaseResponse response) {

    }

    /**
     * The list is rebuilt as the default entry (load type 2, empty URL) followed by the given
     * entries. A null or empty input leaves only the default entry.
     */
    public void fontMoreSuccess(List<FontListDto> fontListDtos) {

        // The list is cleared instead of replaced when it already exists, so the same object that
        // the adapter holds is reused.
        if (fontList == null) {
            fontList = new ArrayList<>();
        } else {
            fontList.clear();
        }
        FontListDto font = new FontListDto();
        font.setName(AppUtils.getContext().getString(R.string.font_default));

        font.setBase64name(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.font_default)));

        font.setUrl("");
        font.setLoadType(2);
        fontList.add(font);
        if (fontListDtos != null) {
            fontList.addAll(fontListDtos);
        }

        if (fontNameList == null) {
            fontNameList = new ArrayList<>();
        }
        fontNameList.clear();
        // Known font names get a fixed size label, and every other entry keeps the size from the
        // server. fontNameList is rebuilt with the decoded names in the same order as fontList.
        for (FontListDto fontListDto : fontList) {
            String fontName = Base64Utils.getFromBASE64(fontListDto.getBase64name());
            if ("方正仿宋简体".equals(fontName)) {
                fontListDto.setFileSize("3.43M");
            } else if ("方正黑体简体".equals(fontName)) {
                fontListDto.setFileSize("2.82M");
            } else if ("方正楷体简体".equals(fontName)) {
                fontListDto.setFileSize("3.74M");
            } else if ("方正书宋简体".equals(fontName)) {
                fontListDto.setFileSize("2.75M");
            } else if ("手书体".equals(fontName)) {
                fontListDto.setFileSize("8.6M");
            } else if ("站酷酷黑体".equals(fontName)) {
                fontListDto.setFileSize("2.04M");
            } else if ("站酷文艺体".equals(fontName)) {
                fontListDto.setFileSize("3.79M");
            } else if ("站酷小薇体".equals(fontName)) {
                fontListDto.setFileSize("3.87M");
            }

            fontNameList.add(Base64Utils.getFromBASE64(fontListDto.getBase64name()));
        }

        // The observer is registered only while an adapter exists, and only once per showing.
        if (!regiest && fontMoreAdapter != null) {
            regiest = true;
            myDownloadObserver = new MyDownloadObserver();
            DownLoadFontManager.getInstance().registerDownloadObserver(myDownloadObserver);
        }

        // The observable emits nothing and only completes, after RxUtils.toSimpleSingle is
        // applied. The adapter data is set in onComplete.
        Observable.create(new ObservableOnSubscribe<List<File>>() {

            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                emitter.onComplete();
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new Observer<List<File>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<File> file) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                if (fontMoreAdapter != null) {
                    fontMoreAdapter.setFontDate(fontList);
                }
            }
        });

    }

    private void downLoadFont(FontListDto fontListDto) {
        // Only the URL is set on the tracking info. Progress for this download comes back through
        // MyDownloadObserver, which matches rows by URL.
        DownLoadFontInfo downLoadFontInfo = new DownLoadFontInfo();
        downLoadFontInfo.setUrl(fontListDto.getUrl());
        // The download host comes from the same saved netIp index that the first request attempt
        // uses.
        String IP = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        DownLoadFontManager.getInstance().downLoadFont(fontListDto, IP, downLoadFontInfo);
    }

    /**
     * A single event object is reused and updated for every font selection.
     */
    EventChangeBean fontTypefaceChange;

    /**
     * The default entry sets typeface mode 1 with the font name as the path. A downloaded font
     * (type 1) has its MD5 checked again and uses the local .ttf path, and any other type uses its
     * URL as the path. Every branch that applies a font posts the event with id 5 and refreshes
     * the grid.
     */
    private void findUseFont(FontListDto fontListDto) {

        int loadType = fontListDto.getLoadType();
        if (fontTypefaceChange == null) {
            fontTypefaceChange = new EventChangeBean();
        }
        String fontName = Base64Utils.getFromBASE64(fontListDto.getBase64name());
        if (AppUtils.getContext().getString(R.string.font_default).equals(fontName) || "系统默认".equals(fontName)) { //默认
            ReadSettingManager.getInstance().setTypefaceMode(1);
            fontTypefaceChange.setPath(Base64Utils.getFromBASE64(fontListDto.getBase64name()));
        } else { //加载字体
            String typefacePath;
            if (loadType == 1) {
                typefacePath = Constants.TTF_PATH + File.separator + Base64Utils.getFromBASE64(fontListDto.getBase64name()) + ".ttf";
                //文件损坏
                if (!FileUtils.checkMD5(fontListDto.getSign(), new File(typefacePath))) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10343));
                    FileUtils.deleteFile(typefacePath);
                    fontMoreAdapter.notifyDataSetChanged();
                    return;
                }
            } else {
                typefacePath = fontListDto.getUrl();
            }
            // convert reads "laod_font_typeface" back to mark the selected row with ✓. The entry's
            // position is stored alongside it under the key as written.
            SPUtils.getInstance().put("laod_font_typeface", Base64Utils.getFromBASE64(fontListDto.getBase64name()));
            SPUtils.getInstance().put("laod_font_drow_vip_line", fontListDto.getPosition());
            ReadSettingManager.getInstance().setTypefaceMode(100);
            fontTypefaceChange.setPath(typefacePath);
        }

        fontTypefaceChange.setLabel(AppUtils.getContext().getString(R.string.text10344));
        fontTypefaceChange.setId(5);
        EventBus.getDefault().post(fontTypefaceChange);
        fontMoreAdapter.notifyDataSetChanged();
    }

    private MessageDialog.Builder builder;

    /**
     * A single MessageDialog.Builder is created lazily and reused while it is non-null. If the
     * activity is gone, it stays null; any exception is printed, and the current value is
     * returned.
     */
    public MessageDialog.Builder showMessageDialog() {
        try {
            if (builder == null && weakReference.get() != null) {
                builder = new MessageDialog.Builder(weakReference.get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Drops the dialog and adapter references, dismisses the message dialog if it is showing, and
     * clears the activity reference. Setting instance to null makes the next getInstance call
     * create a new object.
     */
    public void clearDialog() {
        try {
            if (systemFontDialog != null) {
                systemFontDialog = null;
            }
            if (builder != null && builder.isShowing()) {
                builder.dismiss();
                builder = null;
            }
            if (fontMoreAdapter != null) {
                fontMoreAdapter = null;
            }
            if (weakReference != null && weakReference.get() != null) {
                weakReference.clear();
            }

            if (instance != null) {
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ACache mCache;
    /**
     * ACache key for the font list, read and written by getFontMore.
     */
    private String cacheKey = "Xml4Android_FunctionPage.aspx?t=3";
    private List<String> fontNameList;
    protected IService mService;
    private Gson gson;


    /**
     * Binds each font row and keeps maps from URL to that row's status TextView and ProgressBar.
     * changeValue uses these maps to update a visible row during a download without rebinding it.
     */
    private class FontMoreAdapter extends BaseQuickAdapter<FontListDto, BaseViewHolder> {


        private Map<String, TextView> downLoadView = new HashMap<>();
        private Map<String, ProgressBar> downLoadProgressBarView = new HashMap<>();
        private boolean typefaceFlag = false;

        /**
         * The host and night mode are read once, when the adapter is constructed.
         */
        private String IP = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        private boolean nightMode = ReadSettingManager.getInstance().isNightMode();

        public FontMoreAdapter(List<FontListDto> fontListDto) {
            super(R.layout.wy_item_read_system_font, fontListDto);
        }

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            notifyDataSetChanged();
        }


        /**
         * Replaces the backing data directly and redraws every row.
         */
        public void setFontDate(List<FontListDto> list) {
            mData = list;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, final FontListDto fontListDto) {
            // The flag is reset for each bound row and is true only for the row whose decoded name
            // matches the saved font name.
            typefaceFlag = false;
            TextView tv_use_font = helper.getView(R.id.tv_use_font);
            TextView tv_font_name = helper.getView(R.id.tv_font_name);
            ProgressBar progressBar = helper.getView(R.id.progressBar);

            // The row background is the settings text color at alpha 25 of 255 (about 10%). The
            // progress layer uses the same color at alpha 51 (20%) and is clipped horizontally
            // from the left.
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setCornerRadius(15);
            backgroundDrawable.setColor(readBgBean.getSettTvColor());
            backgroundDrawable.setAlpha(25);

            GradientDrawable progressDrawable = new GradientDrawable();
            progressDrawable.setCornerRadius(15);
            progressDrawable.setColor(readBgBean.getSettTvColor());
            progressDrawable.setAlpha(51);

            Drawable[] layers = new Drawable[2];
            //背景
            layers[0] = backgroundDrawable;
            //进度
            layers[1] = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            //创建LayerDrawable
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            //指定对应层的ID
            layerDrawable.setId(0, android.R.id.background);
            // The layer IDs let the ProgressBar find its background and progress layers, and it
            // clips layer 1 by its progress value.
            layerDrawable.setId(1, android.R.id.progress);
            progressBar.setProgressDrawable(layerDrawable);

            tv_font_name.setTextColor(readBgBean.getSettTvColor());

            // Recycled views can still be mapped under the URL of the row they showed before.
            // Removing that mapping first stops another font's progress from being written into
            // this row. Each view is in a map at most once, so a single remove is enough.
            downLoadView.values().remove(tv_use_font);
            downLoadProgressBarView.values().remove(progressBar);
            // Rows that share a URL overwrite each other's mapping, and the last row bound wins.
            downLoadView.put(fontListDto.getUrl(), tv_use_font);
            downLoadProgressBarView.put(fontListDto.getUrl(), progressBar);

            ReadSettingManager.getInstance().getTypefaceMode();
            // The fallback is the default font's name, so the default row shows ✓ when nothing has
            // been saved.
            String oldFontName = SPUtils.getInstance().getString("laod_font_typeface", AppUtils.getContext().getString(R.string.font_default));
            if (!TextUtils.isEmpty(oldFontName) && oldFontName.equals(Base64Utils.getFromBASE64(fontListDto.getBase64name()))) {
                typefaceFlag = true;
            }
            int loadType = fontListDto.getLoadType();
            tv_font_name.setText(Base64Utils.getFromBASE64(fontListDto.getBase64name()));
            // A type 1 row shows one of four states: selected and present on disk (full-alpha
            // background, ✓), present (manage label), downloading (percent), or not downloaded
            // (file size).
            if (loadType == 1) {
                String pic = fontListDto.getPic();
                if (!TextUtils.isEmpty(pic) && pic.contains("client4ip.reader.example")) {
                    pic.replace("client4ip.reader.example", IP);
                }

                String fontPath = Constants.TTF_PATH + File.separator + Base64Utils.getFromBASE64(fontListDto.getBase64name()) + ".ttf";
                if (typefaceFlag && FileUtils.getDirSize(new File(fontPath)) != 0) {
                    backgroundDrawable.setAlpha(255);
                    progressBar.setProgressDrawable(layerDrawable);

                    tv_font_name.setTextColor(readBgBean.getSettBgColor());
                    setTextColor(tv_use_font, 2, "✓");

                } else if (FileUtils.getDirSize(new File(fontPath)) != 0) {
                    setTextColor(tv_use_font, 1, AppUtils.getContext().getString(R.string.wy_download_manage));
                } else {
                    if (fontListDto.getFraction() > 0) {    //下载中
                        // The fraction is truncated to a whole percent. For example, 0.375 becomes
                        // 37 and is shown as "37%".
                        int percent = (int) (fontListDto.getFraction() * 100);
                        setTextColor(tv_use_font, 3, percent + "%");
                    } else {
                        setTextColor(tv_use_font, 4, fontListDto.getFileSize());
                    }
                }
            } else {
                // Non-downloadable rows only show ✓ when selected, and blank text otherwise.
                if (typefaceFlag) {
                    backgroundDrawable.setAlpha(255);
                    progressBar.setProgressDrawable(layerDrawable);

                    tv_font_name.setTextColor(readBgBean.getSettBgColor());

                    setTextColor(tv_use_font, 2, "✓");
                } else {
                    setTextColor(tv_use_font, 1, "");
                }
            }
        }

        /**
         * State 2 uses the background color so it contrasts with the full-alpha row background.
         * States 1, 3 and 4 use the text color, and any other value only changes the text.
         */
        public void setTextColor(TextView tv_use_font, int current, String text) {
            tv_use_font.setText(text);
            switch (current) {
                case 1:
                    tv_use_font.setTextColor(readBgBean.getSettTvColor());
                    break;
                case 2:
                    tv_use_font.setTextColor(readBgBean.getSettBgColor());
                    break;
                case 3:
                    tv_use_font.setTextColor(readBgBean.getSettTvColor());
                    break;
                case 4:
                    tv_use_font.setTextColor(readBgBean.getSettTvColor());
                    break;
            }
        }

        /**
         * Only URLs that have a mapped ProgressBar, meaning rows that have been bound, are
         * updated. A finished download resets the bar to 0, and an error shows the bidownload_page
         * text.
         */
        public void changeValue(DownLoadFontInfo downLoadFontInfo) {
            getDownLoadView().containsKey(downLoadFontInfo.getUrl());
            boolean btnProgressContainTag = getDownLoadProgressBarView().containsKey(downLoadFontInfo.getUrl());
            if (btnProgressContainTag) {
                TextView tv_use_font = getDownLoadView().get(downLoadFontInfo.getUrl());
                ProgressBar progressBar = getDownLoadProgressBarView().get(downLoadFontInfo.getUrl());
                float currentFloat = downLoadFontInfo.getFraction() * 100;
                // The label is rounded while the bar is truncated. For example, a fraction of
                // 0.426 gives the label "43%" and a bar value of 42.
                String current = String.format("%.0f", currentFloat);
                if (downLoadFontInfo.getDownLoadState() == DownLoadFontManager.STATE_FINISH) {
                    progressBar.setProgress(0);
                    setTextColor(tv_use_font, 1, AppUtils.getContext().getString(R.string.wy_download_manage));
                } else if (downLoadFontInfo.getDownLoadState() == DownLoadFontManager.STATE_ERROR) {
                    setTextColor(tv_use_font, 4, AppUtils.getContext().getString(R.string.bidownload_page));
                } else {
                    progressBar.setProgress((int) currentFloat);
                    setTextColor(tv_use_font, 3, current + "%");
                }
            }
        }

        public Map<String, TextView> getDownLoadView() {
            return downLoadView;
        }

        public Map<String, ProgressBar> getDownLoadProgressBarView() {
            return downLoadProgressBarView;
        }
    }


    /**
     * Downloadobserver
     */
    private class MyDownloadObserver implements DownLoadFontManager.DownloadObserver {

        @Override
        public void onDownloadProgressChange(DownLoadFontInfo downloadInfo) {
            for (FontListDto fontDto : fontList) {
                if ((fontDto.getUrl()).equals(downloadInfo.getUrl())) {
                    fontDto.setFraction(downloadInfo.getFraction());
                }
            }

            if (fontMoreAdapter != null) {
                fontMoreAdapter.changeValue(downloadInfo);
            }
        }
    }

}
