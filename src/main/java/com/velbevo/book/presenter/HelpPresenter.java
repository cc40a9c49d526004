/*
 * Presenter for an IHelpView that adds no behaviour beyond its base class.
 */
package com.velbevo.book.presenter;

import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IHelpView;

public class HelpPresenter extends SolvovexBasePresenter<IHelpView> {

    public HelpPresenter() {

    }
}
