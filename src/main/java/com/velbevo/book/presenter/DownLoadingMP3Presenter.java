/*
 * Lists, updates and deletes saved MP3 chapter download records for the IDownloadingMP3 view.
 * getDataList and deleteData work on the calling thread. updateData and deleteDataE run their
 * database work in a Single composed with RxUtils.toSimpleSingle and register the subscription
 * through addDisposadle. Those two report back to the view only when the work finishes.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.dto.DownloadMP3Chapters;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.view.iview.IDownloadMP3Manage;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DownLoadingMP3Presenter extends BasePresenter<IDownloadMP3Manage.IDownloadingMP3> {


    /**
     * Shows the dialog, then loads every stored record; only the failure path calls stopDialog
     * here, and a null list delivers nothing to the view.
     */
    public void getDataList() {
        try {
            view.startDialog();
            List<DownloadMP3Chapters> list = LitepaldbUtils.getInstance().getDownloadMP3Chapters();
            if (list != null){
                view.setBookList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.stopDialog();
        }
    }

    /**
     * Saves the changed record and passes the same object to updateSuccess; a failed update
     * produces no view callback at all.
     */
    public void updateData(DownloadMP3Chapters list) {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                LitepaldbUtils.getInstance().updateDownloadMP3Chapters(list);
                emitter.onSuccess(0);
            }
        }).compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposadle(d);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        view.updateSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Deletes by id on the calling thread with no view callback and leaves the chapter's download
     * state unchanged, unlike deleteDataE.
     */
    public void deleteData(Long id) {
        LitepaldbUtils.getInstance().deleteDownloadMP3Chapters(id);
    }

    public void deleteDataE(DownloadMP3Chapters item) {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                // The bookId is parsed before the MP3 row is deleted, so a non-numeric bookId
                // leaves the row in place and is reported through onError.
                int bookId = Integer.parseInt(item.getBookId());
                // The record is removed before the listen database marks the chapter 未下载, so a
                // failure in the second step leaves the record deleted and the chapter state as it
                // was.
                LitepaldbUtils.getInstance().deleteDownloadMP3Chapters(item.getId());
                DbHelperManager.getInstance().getListenInDbManager(bookId)
                        .updateChapterDownloadState(item.getChapterId(), EnumUtils.EnumPlayerDownLoadState.未下载);
                emitter.onSuccess(0);
            }
        }).compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposadle(d);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        view.deleteSuccess(item);
                    }

                    // Any failure, the bookId parse included, stops the dialog instead of calling
                    // deleteSuccess.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.stopDialog();
                    }
                });
    }
}
