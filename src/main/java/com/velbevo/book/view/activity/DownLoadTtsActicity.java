/*
 * Screen that downloads the offline speech-synthesis resource archive, unpacks it into the
 * reader's storage folder, and lets the user delete the installed resources. initView wires the
 * back, download and delete actions, and shows the delete icon only when checkOfflineResources
 * finds every checked file readable. The download path runs through startDownLoadTts, which checks
 * connectivity, whether the resources are already installed and the network state, and then calls
 * downLodeBaiDuTTs. Its OkGo file callback drives the progress views and unpacks the archive.
 * After a three-second delay it posts a DownLoadTTsSuccessEvent carrying the launch type and
 * closes the screen. onDestroy cancels both the pending delayed close and the tagged request.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.baidu.ttsutils.ZIP;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.DownLoadTTsSuccessEvent;
import com.velbevo.book.presenter.DownLoadTtsPresenter;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IDownLoadTtsView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DownLoadTtsActicity extends SolvovexBaseActivity<IDownLoadTtsView, DownLoadTtsPresenter> implements IDownLoadTtsView {

    /**
     * Every resource path below is built from the same offline folder that the delete action
     * removes as a whole, so deleting that folder removes all of them.
     */
    private static final String TEMP_DIR = Constants.BAIDU_TTS_OFF_LINE_PATH;
    /**
     * Text data file; one of the four files whose readability decides whether the resources count
     * as installed.
     */
    private static final String TEXT_FILENAME = TEMP_DIR + "/bd_etts_text_txt_all.dat";
    // 合成模型数据文件
    private static final String ttsXiaoYuFile = TEMP_DIR + "/bd_etts_xiao_yu.dat";
    private static final String ttsXiaoMeiFile = TEMP_DIR + "/bd_etts_xiao_mei.dat";
    private static final String ttsXiaoYaoFile = TEMP_DIR + "/bd_etts_xiao_yao.dat";
    private static final String ttsYaYaFile = TEMP_DIR + "/bd_etts_ya_ya.dat";
    private static final String ttsXiaoJiaoFile = TEMP_DIR + "/bd_etts_xiao_jiao.dat";
    private static final String miduo = TEMP_DIR + "/bd_etts_mi_do.dat";
    private static final String ttsBoWenFile = TEMP_DIR + "/bd_etts_bo_wen.dat";
    private static final String ttsXiaoTongFile = TEMP_DIR + "/bd_etts_xiao_tong.dat";
    private static final String ttsXiaoMengFile = TEMP_DIR + "/bd_etts_xiao_meng.dat";
    /**
     * Unlike the constants above, these are instance fields, but both are in the set checked by
     * checkOfflineResources.
     */
    private String common = TEMP_DIR + "/common.jet";
    private String gangge = TEMP_DIR + "/xiaozhang.jet";

    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.btn_download)
    AppCompatButton btnDownload;
    @BindView(R.id.progress)
    ProgressBar tvProgress;
    @BindView(R.id.tv_jindu2)
    TextView tvJindu2;
    @BindView(R.id.tv_fraction)
    TextView tvFraction;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    @BindView(R.id.linear_progress)
    LinearLayout linearProgress;
    /**
     * Launch type passed by start() under the "type" extra; it is copied into the
     * DownLoadTTsSuccessEvent posted after a successful unpack.
     */
    private int mType;
    /**
     * Handle for the delayed close after unpacking, kept so onDestroy can dispose it and no event
     * is posted and no finish() runs after the screen is gone.
     */
    private Disposable mFinishDisposable;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. Any failure to start is
     * logged and swallowed, so callers get no error.
     */
    public static void start(Context mContext, int type) {
        try {
            Intent intent = new Intent(mContext, DownLoadTtsActicity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", type);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("听书 ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle intentExtras) {
        // Bundle.getInt returns 0 when the "type" key is absent.
        mType = intentExtras.getInt("type");
    }

    @Override
    public DownLoadTtsPresenter initPresenter() {
        return new DownLoadTtsPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_down_load_tts;
    }

    @Override
    public void initView() {
        headerTitleTv.setText(getString(R.string.text1831));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("语音插件", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        btnDownload.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownLoadTts();
            }
        }));

        // The delete icon is shown only when all checked resource files are readable; if the check
        // throws, the icon keeps its layout-defined visibility.
        try {
            if (checkOfflineResources()) {
                imgDelete.setVisibility(View.VISIBLE);
            } else {
                imgDelete.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        imgDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("语音插件", "删除", "删除", 100, 2, "", "", 0, 0, 0);
                showMessageDialog()
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.text1832))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // An active listening session that is not in MP3 mode is ended
                                // before its resources are removed.
                                if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.isShowMP3)
                                    ReadListenerManager.getInstance().exitReadBook(true);
                                SolvovexBookApplication.getInstance().fluxSolvovex("语音插件", "删除", "确认", 300, 2, "", "", 0, 0, 0);
                                // The four preference keys are cleared together with the folder so
                                // that no stored setting refers to deleted resources.
                                SPUtils.getInstance().remove("offlineVoice");
                                SPUtils.getInstance().remove("ttsModelFileName");
                                SPUtils.getInstance().remove("tts_text_txt_model");
                                SPUtils.getInstance().remove("initTtsAuth");
                                FileUtils.DeleteFolder(Constants.BAIDU_TTS_OFF_LINE_PATH);
                                imgDelete.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("语音插件", "删除", "取消", 300, 1, "", "", 0, 0, 0);
                            }
                        }).show();
            }
        }));

        // Battery-optimization exemption exists only from API 23. When the app is not exempt, the
        // system request screen opens every time this screen is created, and a failure to open it
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //6.0才用
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (!isIgnoring) {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // While the floating listening view is showing, the delete icon is hidden regardless of
        // the resource check above.
        if (ReadListenerManager.isFloatViewShow) {
            gone(imgDelete);
        }
    }

    /**
     * 检查离线语音合成资源是否已就绪
     */
    public boolean initialEnv() {
        // A missing base path returns false at once without touching the files; otherwise the
        // result is that of checkOfflineResources.
        if (FileUtils.isFileExist(Constants.BAIDU_TTS_NEW_PATH)) {
            return checkOfflineResources();
        }
        return false;
    }

    /**
     * 检查离线语音合成资源
     *
     * @return 资源是否正常可用
     */
    private boolean checkOfflineResources() {
        // ret starts true and each file overwrites it, and the loop stops at the first unreadable
        // file. The result is therefore true only if all four files are readable. For example, if
        // common is missing, the loop breaks on the third entry and returns false without checking
        // gangge.
        boolean ret = true;
        // 检查语音合成资源
        String[] files = {
                TEXT_FILENAME,
                ttsXiaoYaoFile,
                common,
                gangge,

        };
        for (String f : files) {
            File file = new File(f);
            ret = file.canRead();
            if (!ret) {
                break;
            }
        }
        return ret;
    }


    /**
     * Address and file name of the current download, set in downLodeBaiDuTTs; url is also written
     * to the error log.
     */
    String destFileName = "";
    String url = "";

    private void startDownLoadTts() {
        // Order matters. Connectivity is checked before the analytics event is sent, and an
        // already-installed resource set stops here with a toast before any network-type prompt.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("语音插件", "立即下载", "立即下载", 200, 1, "", "", 0, 0, 0);
        if (checkOfflineResources()) {
            ToastUtils.showShort(getString(R.string.file_exit));
            return;
        }
        // A network state of 1 starts the download at once. Any other state first shows a
        // confirmation dialog, and only confirming it starts the download.
        if (NetworkUtil.getNetworkState(mContext) == 1) {
            downLodeBaiDuTTs();
        } else {
            showMessageDialog()
                    .setTitle("")
                    .setMessage(getString(R.string.text1833))
                    .setConfirm(getString(R.string.bt_yes))
                    .setCancel(getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            downLodeBaiDuTTs();
                        }
                    })
                    .show();
        }
    }

    public void downLodeBaiDuTTs() {
        // Connectivity is checked again because this method is also reached from the confirmation
        // dialog, some time after the first check.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showLong(mContext.getString(R.string.text560));
            return;
        }
        // A failure in the analytics call is caught and only printed, so it cannot stop the
        // download.
        try {
            presenter.fluxSolvovex("语音插件/立即下载", "", "", "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        url = Constants.serverBase() + "baidutts/baiduV460.zip";
        destFileName = "baiduV460.zip";

        // The "downloadtts" tag must match the one cancelled in onDestroy. The file is written to
        // BOOKREADER_PATH under destFileName.
        OkGo.<File>get(url)
                .tag("downloadtts")
                .execute(new FileCallback(Constants.BOOKREADER_PATH, destFileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // The progress panel replaces the download button while the request runs;
                        // success, unpack failure and error each swap them back.
                        visible(linearProgress);
                        gone(btnDownload);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        String path = response.body().getPath();
                        try {
                            // Unpacks next to the zip. If unpacking throws, only the download
                            // button is restored and the screen stays open.
                            ZIP.AsyncUnZipFolder(path, Constants.BOOKREADER_PATH);
                            ToastUtils.showShort(getString(R.string.text10127));
                        } catch (Exception e) {
                            ToastUtils.showShort(getString(R.string.text1997));
                            e.printStackTrace();
                            gone(linearProgress);
                            visible(btnDownload);
                            return;
                        }
                        // After a successful unpack, the delete icon is shown alongside the
                        // restored download button.
                        gone(linearProgress);
                        visible(btnDownload, imgDelete);
                        // One value is emitted and delayed three seconds, so the finished state
                        // stays on screen before the event is posted and the screen closes.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                emitter.onSuccess(0);
                            }
                        })
                                .delay(3, TimeUnit.SECONDS)
                                .compose(RxUtils::toSimpleSingle)
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Stored so that onDestroy can cancel the pending close if
                                        // the user leaves during the three-second wait.
                                        mFinishDisposable = d;
                                    }

                                    @Override
                                    public void onSuccess(Integer o) {
                                        DownLoadTTsSuccessEvent downLoadTTsSuccessEvent = new DownLoadTTsSuccessEvent();
                                        // The event carries the launch type received by start();
                                        // finish() then closes this screen.
                                        downLoadTTsSuccessEvent.setType(mType);
                                        EventBus.getDefault().post(downLoadTTsSuccessEvent);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }


                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Sizes are converted with FileUtils.bytes2kb only for the text views; the
                        // progress bar uses the raw byte counts as its max and progress.
                        float fraction = progress.fraction;
                        long totalSize = progress.totalSize;
                        long currentSize = progress.currentSize;
                        long speed = progress.speed;
                        String total = FileUtils.bytes2kb(totalSize);
                        String current = FileUtils.bytes2kb(currentSize);
                        String speeds = FileUtils.bytes2kb(speed);

                        try {
                            if (tvProgress != null) {
                                tvProgress.setMax((int) progress.totalSize);
                                tvProgress.setProgress((int) progress.currentSize);
                            }
                            if (tvJindu2 != null) {
                                tvJindu2.setText(current + "/" + total);
                            }
                            if (tvFraction != null) {
                                // fraction runs from 0 to 1 and is truncated, so 0.456 becomes
                                // (int) 45.6 = 45 and is shown as "45%".
                                tvFraction.setText((int) (fraction * 100) + "%");
                            }
                            if (tvSpeed != null)
                                tvSpeed.setText(speeds + "/s");
                        } catch (Exception e) {

                        }
                    }

                    // A failed download restores the button so the user can retry, and the
                    // exception is logged together with the URL.
                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        ToastUtils.showShort(getString(R.string.text1834));
                        LogUtils.e("语音插件下载出错 ： " + response.getException(), url);
                        gone(linearProgress);
                        visible(btnDownload);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending delayed close stops an event post and a finish() call on a
        // destroyed screen.
        if (mFinishDisposable != null) {
            mFinishDisposable.dispose();
        }
        try {
            // Cancels any download still running under the tag set in downLodeBaiDuTTs; exceptions
            // here are ignored.
            OkGo.getInstance().cancelTag("downloadtts");
        } catch (Exception e) {

        }
    }

    @Override
    protected void nightModeChange() {

    }

}
