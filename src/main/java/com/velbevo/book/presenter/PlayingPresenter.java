/*
 * Presenter bound to IPlayingView that adds nothing to BasePresenter.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.view.iview.IPlayingView;

public class PlayingPresenter extends BasePresenter<IPlayingView> {

}
