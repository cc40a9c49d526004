/*
 * Callbacks for subscription lists. Each result carries an int type and a list position alongside
 * the books or single book.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface ISubscription {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setBookBeanList(int type,List<BookBean> bookBeans, int position);

    void setSubscriptionSuccess(int type,BookBean bookBean, int position);
}
