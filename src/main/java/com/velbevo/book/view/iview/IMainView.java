/*
 * Declares the results an IBaseView implementer receives for version checks, chapter purchase,
 * book detail and shelf sync, user info, content and chapter downloads, novel lists, cloud backup,
 * ad shelf data and errors. Methods with default bodies do nothing unless overridden, so
 * implementers handle only the optional results they need.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.AppVersionBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.MyLikeSetBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SearchWordBean;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.dto.BookMarkModel;

import java.util.List;

public interface IMainView extends IBaseView {
    /**
     * Receives the version bean together with a separate int version code.
     */
    void setLatestVersion(AppVersionBean versionBean, int versionCode);

    /**
     * @param sortIndex 0:所有章节按顺序  1:未购买的章节
     */
    void setBuyNode(String bookId, int sortIndex, NovelInfoBean.VolsBean.ChaptersBean chaptersBean, BookMarkModel markModel);

    default void showDiscountForNewDialog(boolean showOfflineDialog) {
    }

    void setOnCodeError(BaseResponse basebean);

    void setBookDetail(BookDetailBean bookDetailBean, String bookId);

    void setBookShelf(SyncMarkBean markBean, boolean update);

    void getValidateUserInfo(UserBean bean, int sex);

    /**
     * Unlike the content callback in IFattenView, this one also receives a URL string.
     */
    void getBookContentSuccess(ResponseMessageDto wrapDto, String url);

    void getBookChapterSuccess(BookChapterBean bean, String bookId);//首次下载

    void gotoBindPhoneActivity(PlatformBean platformBean);

    void getRelevantPageSuccess(BookDetailBean data);

    void setNoverList(NovelInfoBean bean);

    /**
     * Reports only a numeric status, unlike setOnError, which also carries a message.
     */
    void setCreateGusetUserError(int status);

    void setOnError(int status, String info);

    /**
     * 推送 多语言  精准推送
     */
    void getPushBookSuccess(BookChapterBean bean);

    void getBackUpCloud(String url, boolean up);

    default void setChooseBook(int status) {
    }

    void getAdShelfSuccess(int isImage, AdShelfBean adShelfBean);

    default void setMyLikeSetting(MyLikeSetBean data) {
    }

    /**
     * Has an empty default body, so the data string and cps config string reach only implementers
     * that override it.
     */
    default void Xml4SMSOneKeyLoginSuccess(String data, String cpsConfig) {
    }

    default void getSearchWordSuccess(List<SearchWordBean> searchWordBeans) {
    }
}
