package com.velbevo.book.view.iview;

import com.solvovex.base.view.IBaseView;

/**
 * Adds nothing beyond IBaseView, so implementers get exactly IBaseView's members under a distinct
 * type.
 */
public interface IDownLoadTtsView extends IBaseView {}
