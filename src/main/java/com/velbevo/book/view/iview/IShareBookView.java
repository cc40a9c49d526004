/*
 * Callbacks for a book sharing screen: related books, book detail, a subscription result as a
 * string, intention tickets claimed at a list position, and book push settings. Every method must
 * be implemented.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.RecommendBean;

import java.util.List;

public interface IShareBookView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void getRelevantListPageSuccess(List<RecommendBean> bookBeans);

    void setBookDetail(BookDetailBean bookDetailBean);

    void setSubscription(String bookBean);//订阅

    void setSuccessIntent(int position, List<BookPingJiaBean> pingJiaBeans);//点击领取获取意向票

    void getBookPushStatSuccess(int isOpenNotice, int disturbedLevel, boolean isNoticePopup);
}
