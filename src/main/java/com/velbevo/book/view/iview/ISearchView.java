/*
 * Callbacks for a search screen: keyword lists, search results and a raw-string response.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.SearchBean;
import com.velbevo.book.bean.SearchKeysPageBean;

import java.util.List;

public interface ISearchView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    /**
     * There are three setSearchKeysPage overloads: plain, with a delete flag, and with the search
     * key. All default to empty bodies. The caller's argument types pick the overload, so an
     * implementor must override the one that is actually called.
     */
    default void setSearchKeysPage(List<SearchKeysPageBean> searchKeysPageBeans) {
    }

    default void setSearchKeysPage(List<SearchKeysPageBean> searchKeysPageBeans, boolean delete) {
    }
    default void setSearchKeysPage(List<SearchKeysPageBean> searchKeysPageBeans, String searchKey) {
    }
    default void setSearchBean(List<SearchBean>  tBeans) {
    }

    default void getIngoPageT25Success(String responseObject, int type) {

    }
}
