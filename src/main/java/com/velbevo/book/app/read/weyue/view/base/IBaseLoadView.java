/*
 * Callback contract for views that show and hide a loading indicator.
 */
package com.velbevo.book.app.read.weyue.view.base;

public interface IBaseLoadView {

    void showLoading();

    void stopLoading();

}
