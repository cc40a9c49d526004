/*
 * Callbacks for a search result screen: book lists, tag-based book lists, author results, a follow
 * result by position and topic lists. Every method except the two error paths has an empty default
 * body, so each screen overrides only the results it shows.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.SearchAuthorPageBean;
import com.velbevo.book.bean.TopicListModel;

import java.util.ArrayList;

public interface ISearchResultView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    default void setBookBeanList(ArrayList<BookBean> bookBeans, int type) {
    }

    default void setTagBookBeanList(ArrayList<BookBean> bookBeans, int type) {
    }

    default void setSearchAuthorPageBean(ArrayList<SearchAuthorPageBean> searchAuthorPageBeans) {
    }

    default void getFansPage_followSuccess(int position) {
    }

    default void setSearchTopicList(TopicListModel model, int position) {
    }
}
