/*
 * Declares nothing beyond IBaseView, so implementers need only supply its members.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.view.IBaseView;

public interface IHelpView extends IBaseView {
}
