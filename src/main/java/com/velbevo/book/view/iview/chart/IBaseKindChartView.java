/*
 * Callbacks shared by chart screens: a page of books, and a left-side tag and category click.
 */
package com.velbevo.book.view.iview.chart;

import com.velbevo.book.bean.BookBean;

import java.util.List;

public interface IBaseKindChartView {
    void setBookList(List<BookBean> data, int page);

    void onLeftClick(String tag,String category);
}
