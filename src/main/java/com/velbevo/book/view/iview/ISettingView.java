/*
 * Callbacks for a settings screen: showing and hiding a dialog, book deletion, latest version,
 * shelf sync, password setting and the cloud backup response. It also inherits the base view
 * contract from IBaseView.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.IBaseView;
import com.velbevo.book.bean.AppVersionBean;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UserBean;

public interface ISettingView extends IBaseView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void startDialog();

    void stopDialog();

    void deleteBookSuccess();//当有一本书被删除

    void setLatestVersion(AppVersionBean bookBean);//最新版本

    void setBookShelf(SyncMarkBean bookBean);//书架同步成功

    void setPasswordSuccess(UserBean userBean);//会员设置密码成功

    void getBackUpCloud(String responseString);
}
