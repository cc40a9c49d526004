/*
 * Ties the book city main view type to the base presenter and adds nothing.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.view.iview.IBookCityMainView;

public class BookcityMainPresenter extends BasePresenter<IBookCityMainView> {
}
