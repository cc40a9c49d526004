/*
 * Prepares audiobook chapters for download and reports on the download queue. Chapter lists and
 * queue writes go through database helpers inside RxJava sources, with their disposables handed to
 * the base presenter, and the view shows a dialog for the duration. Before anything is queued,
 * insertDownloadChapters checks the chapter list, storage, network and login. It then builds one
 * download record per chapter and stops at the first VIP chapter not yet bought unless the caller
 * asked to continue. It then marks the queued chapters as downloading.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.dto.DownloadMP3Chapters;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.DownloadPermissionEvent;
import com.velbevo.book.view.iview.IDownLoadBookMP3;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoadBookMP3Presenter extends BasePresenter<IDownLoadBookMP3> {

    /**
     * A single event instance reused for every permission request; each post overwrites its type
     * and payload.
     */
    DownloadPermissionEvent permissionEvent = new DownloadPermissionEvent();
    boolean isPermission = false;

    public void getAlbumChapterList(final int bookId) {
        // The database read runs on the io scheduler and results arrive on the main thread. Only
        // onNext is emitted, so the dialog is closed from onNext or onError rather than relying on
        // onComplete.
        Observable.create(new ObservableOnSubscribe<List<NovelInfoBean.VolsBean.ChaptersBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NovelInfoBean.VolsBean.ChaptersBean>> emitter) throws Exception {
                List<NovelInfoBean.VolsBean.ChaptersBean> list = DbHelperManager.getInstance().getListenInDbManager(bookId).getBookChapterList_MP3(bookId);
                emitter.onNext(list);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<NovelInfoBean.VolsBean.ChaptersBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is registered before the dialog opens so the base presenter can
                // cancel the read.
                addDisposadle(d);
                view.startDialog();
            }

            @Override
            public void onNext(List<NovelInfoBean.VolsBean.ChaptersBean> setArrayLists) {
                if (setArrayLists != null) {
                    view.initDataUI(setArrayLists);
                }
                view.stopDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.stopDialog();
            }

            @Override
            public void onComplete() {
                view.stopDialog();
            }
        });

    }

    public void insertDownloadChapters(List<NovelInfoBean.VolsBean.ChaptersBean> chaptersBeans,
                                       String bookName, String bookId, boolean isContinueDownload) {
        // Guard order decides which code the view gets: 0 for an empty or null list, 1 for
        // insufficient internal memory, 2 for no network, 3 when no username is stored.
        if (chaptersBeans == null || chaptersBeans.size() == 0) {
            view.erroBack(0);
            return;
        }
        if (!FileUtils.getAvailableInternalMemorySize(AppUtils.getContext())) {
            view.erroBack(1);
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            view.erroBack(2);
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            view.erroBack(3);
            return;
        }
        Single.create(new SingleOnSubscribe<List<DownloadMP3Chapters>>() {
            @Override
            public void subscribe(SingleEmitter<List<DownloadMP3Chapters>> emitter) throws Exception {

                // Works on a copy of the caller's list, so that copy, not the caller's list, is
                // what the permission event carries.
                List<NovelInfoBean.VolsBean.ChaptersBean> list = new ArrayList<>();
                list.addAll(chaptersBeans);
                List<DownloadMP3Chapters> downloadChapters = new ArrayList<>();
                List<Integer> downloadChapterIds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    NovelInfoBean.VolsBean.ChaptersBean bean = list.get(i);
                    DownloadMP3Chapters chapters = new DownloadMP3Chapters();
                    chapters.setBookId(bean.getNid() + "");
                    chapters.setBookName(bookName);
                    chapters.setChapterId(bean.getId() + "");
                    chapters.setChapterName(bean.getName());
                    // Every new record starts in the 未下载 state, stored as the enum ordinal.
                    chapters.setState(EnumUtils.EnumPlayerDownLoadState.未下载.ordinal());
                    chapters.setVip(bean.getVip());
                    chapters.setBuy(bean.getBuy());
                    downloadChapters.add(chapters);

                    downloadChapterIds.add(bean.getId());
                    // 是否是VIP且未购买
                    if (bean.getVip() == 1 && bean.getBuy() == 0) {
                        // Without isContinueDownload, the first VIP chapter with buy == 0 posts a
                        // 继续下载 permission event carrying the whole list. It then clears everything
                        // collected so far and stops. Example: [free, unbought VIP, free] queues
                        // nothing and emits an empty list. With the flag set, all three are
                        // queued.
                        if (!isContinueDownload) {
                            permissionEvent.setType(EnumUtils.EnumDownloadPermission.继续下载.ordinal());
                            permissionEvent.setObject(list);
                            EventBus.getDefault().post(permissionEvent);

                            downloadChapters.clear();
                            downloadChapterIds.clear();
                            break;
                        }
                    }
                }
                // These writes also run when the loop stopped early. The book entry is then stored
                // with an empty chapter list and no ids change state.
                LitepaldbUtils.getInstance().insertOrUpdateDownloadMP3(bookId);
                int count = downloadChapters.size();
                LitepaldbUtils.getInstance().insertOrUpdateDownloadMP3Chapters(downloadChapters);
                // Moves only the collected chapter ids of this book from 未下载 to 下载中.
                LitepaldbUtils.getInstance().updateChaptersDownloadState(bookId, downloadChapterIds,
                        EnumUtils.EnumPlayerDownLoadState.未下载, EnumUtils.EnumPlayerDownLoadState.下载中);
                emitter.onSuccess(downloadChapters);

            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<DownloadMP3Chapters>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposadle(d);
                view.startDialog();
            }

            @Override
            public void onSuccess(List<DownloadMP3Chapters> s) {
                // The view receives the possibly empty list of queued records.
                view.gotoDownLoadSize(s);
                view.stopDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.stopDialog();
            }
        });


    }

    public void getDownloadDataList() {
        try {
            // Runs synchronously on the calling thread. It reports the queue size, and any
            // exception from the database read is printed and swallowed.
            final List<DownloadMP3Chapters> downloadMPChapters = LitepaldbUtils.getInstance().getDownloadMP3Chapters();
            if (downloadMPChapters != null) {
                view.showOrhideLoadingText(downloadMPChapters.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
