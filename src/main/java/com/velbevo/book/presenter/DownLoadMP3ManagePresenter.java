/*
 * Lists downloaded audiobooks by type and deletes a selection of them. Deletion removes the book
 * rows and their chapter rows, resets those chapters to the not-downloaded state, and deletes each
 * book's folder under the per-user audio path, all inside one RxJava Single. Afterwards the view
 * is told to refresh and confirm.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.dto.DownloadMP3;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.iview.IDownloadMP3Manage;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class DownLoadMP3ManagePresenter extends BasePresenter<IDownloadMP3Manage.IDownloadBookManage> {
    public void getDataList(int type) {
        //获取下载队列
        List<DownloadMP3> bookListBeans = LitepaldbUtils.getInstance().getDownloadMP3List(type);
        if (bookListBeans != null) {
            view.setBookList(bookListBeans,type);
        }
    }

    public void deleteDataList(final List<Long> selectIds, final List<String> selectBookIds) {
        try {
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    // Book rows are removed by their row ids, while chapter rows, chapter states
                    // and folders are keyed by book id, so the two lists are used independently.
                    LitepaldbUtils.getInstance().deleteDownloadMP3(selectIds);
                    LitepaldbUtils.getInstance().deleteDownloadMP3Chapters(selectBookIds);
                    LitepaldbUtils.getInstance().updateChaptersDownloadState(selectBookIds, EnumUtils.EnumPlayerDownLoadState.未下载);
                    // Falls back to "default" when no username is stored, matching the folder name
                    // used for anonymous users' files.
                    String userId = SolvovexBookApplication.getInstance().getUsername("default");

                    // Builds the per-user prefix once. Each book's folder is then
                    // BOOKS_PATH_M/user/bookId.
                    String m_Paths =Constants.BOOKS_PATH_M + File.separator + userId +   File.separator;
                    for (int i = 0; i < selectBookIds.size(); i++) {
                        String URL = m_Paths + selectBookIds.get(i);
                        FileUtils.DeleteFolder(URL);

                    }

                    emitter.onSuccess(0);
                }
            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposadle(d);
                }

                @Override
                public void onSuccess(Integer o) {
                    view.deleteToRefresh();
                    view.deleteBookSuccess();
                }

                @Override
                public void onError(Throwable e) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
