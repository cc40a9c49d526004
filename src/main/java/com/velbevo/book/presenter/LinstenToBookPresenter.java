/*
 * Presenter bound to ILinstenToBookView that declares no members of its own.
 */
package com.velbevo.book.presenter;

import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ILinstenToBookView;

public class LinstenToBookPresenter extends SolvovexBasePresenter<ILinstenToBookView> {


}
