/*
 * Adds to IBaseView one callback that receives a reward result string.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.view.IBaseView;

public interface IGetFlowersView extends IBaseView {

    void setRewardsSuccess(String data);


}
