package com.velbevo.book.presenter;

import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISolvovexFluxView;

/**
 * Adds no members; it only binds the base presenter to ISolvovexFluxView.
 */
public class SolvovexFluxPresenter extends SolvovexBasePresenter<ISolvovexFluxView> {
}
