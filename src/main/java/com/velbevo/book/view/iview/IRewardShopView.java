/*
 * Callbacks that give a reward shop screen its task list, goods list and an exchange result; the
 * exchange result arrives as a raw string.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ScoreGoodsListBean;
import com.velbevo.book.bean.ScoreTaskListBean;

public interface IRewardShopView {
    void setOnError(int intRes, String str);

    void setOnCodeError(BaseResponse baseResponse);

    void setTaskList(ScoreTaskListBean pingJiaBean);

    void setShopGoods(ScoreGoodsListBean pingJiaBean);

    void setExchangeGoods(String pingJiaBean);
}
