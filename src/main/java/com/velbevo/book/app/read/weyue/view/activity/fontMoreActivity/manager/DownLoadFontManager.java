/*
 * A singleton that downloads font files with OkGo and reports every change to registered
 * DownloadObservers. downLoadFont rewrites the URL host and skips a repeated request. It checks
 * that the file name built from the decoded base64 name stays inside TTF_PATH, then records the
 * DownLoadFontInfo in downLoadList by URL. As request callbacks arrive, it moves that info through
 * downloading, progress and finish or error, notifying observers after each change. The same info
 * instance is mutated and handed to every observer. A static URL-keyed DownLoadFontListener map
 * has start, success and error dispatchers, each guarded by its own lock object.
 */
package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.manager;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.DownLoadFontInfo;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontListDto;
import com.velbevo.book.common.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownLoadFontManager {

    private static DownLoadFontManager downLoadFontManager;
    /**
     * Kept free of duplicates by registerDownloadObserver, which checks contains (equals) before
     * adding.
     */
    private ArrayList<DownloadObserver> observers = new ArrayList<>();
    private static Map<String, DownLoadFontListener> downloadListenerMap = new HashMap<>();
    private Object object1 = new Object();
    private Object object2 = new Object();
    private Object object3 = new Object();
    private Object object4 = new Object();
    /**
     * Keyed by DownLoadFontInfo.getUrl(), not by the rewritten request URL. This class only adds
     * entries, so finished or failed infos stay in the map.
     */
    private Map<String, DownLoadFontInfo> downLoadList = new HashMap<>();
    /**
     * These values are stored in DownLoadFontInfo. The adapter's changeValue tests FINISH and
     * ERROR and treats the rest as progress.
     */
    public static final int STATE_NOT_START = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_FINISH = 3;
    public static final int STATE_ERROR = 4;


    /**
     * Lazily creates the instance, checking again inside the class lock so that concurrent first
     * calls create only one.
     */
    public static DownLoadFontManager getInstance() {
        if (downLoadFontManager == null) {
            synchronized (DownLoadFontManager.class) {
                if (downLoadFontManager == null) {
                    downLoadFontManager = new DownLoadFontManager();

                }
            }
        }
        return downLoadFontManager;
    }

    private DownLoadFontManager() {

    }


    public void downLoadFont(FontListDto fontListDto, String IP, DownLoadFontInfo downLoadFontInfo) {
        String mTtfUrl = fontListDto.getUrl();
        if (mTtfUrl != null && mTtfUrl.contains("http://fonts.example/font")) {
            mTtfUrl = mTtfUrl.replace("http://fonts.example/font", IP + "/font2");
        }
        // Returns early only when an entry exists for this URL and either the stored info is
        // downloading or the passed info is already finished. With no stored entry it always
        // continues.
        if (downLoadList.get(downLoadFontInfo.getUrl()) != null && (downLoadList.get(downLoadFontInfo.getUrl()).getDownLoadState() == DownLoadFontManager.STATE_DOWNLOADING || downLoadFontInfo.getDownLoadState() == DownLoadFontManager.STATE_FINISH)) {
            return;
        }
        String fontFileName = Base64Utils.getFromBASE64(fontListDto.getBase64name()) + ".ttf";
        // Canonicalizing rejects a decoded name containing "../" that would land outside TTF_PATH.
        // It reports the error state and a toast instead of sending a request.
        if (!isInsideDir(Constants.TTF_PATH, fontFileName)) {
            downLoadFontInfo.setDownLoadState(STATE_ERROR);
            downLoadFontInfo.setFraction(0);
            notificaChangeProgress(downLoadFontInfo);
            ToastUtils.showShort(Base64Utils.getFromBASE64(fontListDto.getBase64name()) + AppUtils.getContext().getString(R.string.text10341));
            return;
        }
        // Stored before the request, but the duplicate check above blocks a repeat only after
        // onStart has set STATE_DOWNLOADING.
        downLoadList.put(downLoadFontInfo.getUrl(), downLoadFontInfo);
        // tag(this) groups every font request under the manager instance.
        GetRequest getRequest = OkGo.<File>get(mTtfUrl).tag(this);
        // The FileCallback base writes the response body to TTF_PATH/fontFileName.
        getRequest.execute(new FileCab(Constants.TTF_PATH, fontFileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                downLoadFontInfo.setDownLoadState(STATE_DOWNLOADING);
                downLoadFontInfo.setFraction(0);
                notificaChangeProgress(downLoadFontInfo);
            }

            @Override
            public void onSuccess(Response<File> response) {
                downLoadFontInfo.setDownLoadState(STATE_FINISH);
                downLoadFontInfo.setFraction(1);
                notificaChangeProgress(downLoadFontInfo);
            }

            @Override
            public void downloadProgress(Progress progress) {
                // OkGo reports the fraction from 0 to 1. The state is left as STATE_DOWNLOADING,
                // set in onStart.
                downLoadFontInfo.setFraction(progress.fraction);
                notificaChangeProgress(downLoadFontInfo);
            }

            @Override
            public void onError(Response<File> response) {
                downLoadFontInfo.setDownLoadState(STATE_ERROR);
                downLoadFontInfo.setFraction(0);
                notificaChangeProgress(downLoadFontInfo);
                ToastUtils.showShort(Base64Utils.getFromBASE64(fontListDto.getBase64name()) + AppUtils.getContext().getString(R.string.text10341));
            }
        });
    }

    /**
     * Both paths are canonicalized, which resolves ".." and links. The target must start with base
     * plus a separator, so a name resolving to base itself or to a sibling such as "<base>x"
     * fails. An IOException also returns false.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 监听器
     */
    public interface DownLoadFontListener {

        void onSuccess(Response<File> response);

        void onStart(Request<File, ? extends Request> request);

        void downloadProgress(Progress progress);

        void onError(Response<File> response);

    }

    /**
     * A FileCallback that keeps the destination file name. It is abstract so each download
     * supplies its own callbacks, and it is a non-static inner class, so each instance holds the
     * manager.
     */
    public abstract class FileCab extends FileCallback {
        private String destFileName;

        public FileCab(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
            this.destFileName = destFileName;
        }


        public String getDestFileName() {
            return destFileName;
        }

    }


    /**
     * 注册观察者
     *
     * @param observer
     */
    public void registerDownloadObserver(DownloadObserver observer) {
        // contains compares with equals, so an observer equal to one already registered is not
        // added twice.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 解绑观察者
     *
     * @param observer
     */
    public void unregisterDownloadObserver(DownloadObserver observer) {
        // remove drops the first equal element, and registration keeps at most one.
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }


    /**
     * 错误
     */
    private void notificaChangeError(String url, Response<File> response) {
        // Passes the error to listeners whose key equals url, then drops them from the static map,
        // since an error ends the download.
        synchronized (object4) {
            Iterator<Map.Entry<String, DownLoadFontListener>> iterator = downloadListenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DownLoadFontListener> entry = iterator.next();
                if (url.equals(entry.getKey())) {
                    entry.getValue().onError(response);
                    downloadListenerMap.remove(entry.getKey());
                }
            }
        }
    }

    /**
     * 通知进度
     */
    private void notificaChangeProgress(DownLoadFontInfo downLoadFontInfo) {
        // Walks the live observer list in registration order and gives each observer the same
        // mutable info object.
        for (DownloadObserver observer : observers) {
            observer.onDownloadProgressChange(downLoadFontInfo);
        }
    }

    /**
     * 下载成功
     */
    private void notificaChangeSuccess(String url, Response<File> response) {
        // Same pattern as the error dispatcher: after onSuccess the listener is dropped, because
        // no further callbacks follow.
        synchronized (object2) {
            Iterator<Map.Entry<String, DownLoadFontListener>> iterator = downloadListenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DownLoadFontListener> entry = iterator.next();
                if (url.equals(entry.getKey())) {
                    entry.getValue().onSuccess(response);
                    downloadListenerMap.remove(entry.getKey());
                }
            }
        }
    }

    /**
     * 开始下载
     */
    private void notificaChangeStart(String url, Request<File, ? extends Request> request) {
        // Unlike success and error, start keeps the listener, because later callbacks for the same
        // URL still need it.
        synchronized (object1) {
            Iterator<Map.Entry<String, DownLoadFontListener>> iterator = downloadListenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DownLoadFontListener> entry = iterator.next();
                if (url.equals(entry.getKey())) {
                    entry.getValue().onStart(request);
                }
            }
        }
    }


    /**
     * Receives every state and fraction change for every font. Implementations pick their own font
     * by getUrl, as the adapter's changeValue does.
     */
    public interface DownloadObserver {
        /**
         * 下载进度发生变化回调方法
         *
         * @param studyBean
         */
        void onDownloadProgressChange(DownLoadFontInfo studyBean);
    }

    /**
     * Returns the live map, not a copy, so changes by callers affect the duplicate check in
     * downLoadFont.
     */
    public Map<String, DownLoadFontInfo> getDownLoadList() {
        return downLoadList;
    }
}
