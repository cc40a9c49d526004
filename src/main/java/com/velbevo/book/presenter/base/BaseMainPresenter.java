/*
 * Empty generic presenter; inherits everything from the base presenter unchanged.
 */
package com.velbevo.book.presenter.base;

import com.solvovex.base.presenter.BasePresenter;

public class BaseMainPresenter<T> extends BasePresenter<T> {

}
