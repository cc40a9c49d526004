/*
 * A single callback that gives the splash screen its ad data. There is no error callback.
 */
package com.velbevo.book.view.iview;

import com.velbevo.book.bean.AdShelfBean;

public interface ISplashView {
    void getInfoPage2Success(AdShelfBean insideAdPageBean);
}
