package com.velbevo.book.presenter;

import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ITeenDetailView;

/**
 * Adds nothing to SolvovexBasePresenter. It only binds the presenter to ITeenDetailView.
 */
public class TeenDetailPresenter extends SolvovexBasePresenter<ITeenDetailView> {}
