package com.velbevo.book.view.iview;

import com.velbevo.book.bean.RecommendBean;

import java.util.List;

/**
 * Receives an error or a RecommendBean list; it declares no setOnCodeError callback.
 */
public interface ICommonListRecommendView {
    void setOnError(int errorCode, String errorMsg);

    void setRecommendBeanList(List<RecommendBean> adQDBeanList);
}
