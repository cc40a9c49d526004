/*
 * Presenter bound to IDownLoadTtsView that adds nothing to SolvovexBasePresenter.
 */
package com.velbevo.book.presenter;

import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IDownLoadTtsView;

public class DownLoadTtsPresenter extends SolvovexBasePresenter<IDownLoadTtsView> {
}
