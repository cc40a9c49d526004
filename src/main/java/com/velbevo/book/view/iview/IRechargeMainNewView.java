/*
 * Callbacks for a top-up screen: package lists, account info, sign strings for two payment routes,
 * coupons, agreement status, points payment and balance, announcements, user info and shelf ads.
 * Many of these pass an int requestCode or type alongside the result. Xml4SMSOneKeyLoginSuccess is
 * the only method with a default body; all others must be implemented.
 */
package com.velbevo.book.view.iview;

import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.InfoBean;
import com.velbevo.book.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public interface IRechargeMainNewView {

    void setChongzhiNewAndroid(ArrayList<BdTtsBean> bean);

    void setInfoBean(InfoBean infoBean, int type);

    void setOnCodeError(BaseResponse baseResponse);

    void setOnError(int intRes, String str);

    void setWXliPaySign(String str);

    /**
     * Unlike setWXliPaySign, this sign callback also carries an int type.
     */
    void setAliPaySign(String str, int type);

    void setCouponSuccess(String type, List<CouponBean> couponBeans);

    void alipayUserAgreement(boolean success, String protocolName, String protocolUrl);

    default void Xml4SMSOneKeyLoginSuccess(String accessToken, String openId) {

    }

    void getIngoPageT24Success(String data, int requestCode);

    /**
     * 积分充值成功
     */
    void getUserNumberPaymentSuccess(int requestCode, String iYPrice, String pointsIsSufficient);

    /**
     * 积分充值失败
     */
    void getUserNumberPaymentError(int requestCode, String data);

    /**
     * 查询主播积分值成功
     */
    void gete_CNY_vt01Success(int requestCode, String data);

    /**
     * 彪中公告
     */
    void gete_CNYSignSuccess(int requestCode, String isScroll, String title, String content);

    /**
     * 获取信息成功
     */
    void getValidateUserInfo(UserBean responseOtherBean);

    void getAdShelfSuccess(int requestCode, AdShelfBean adShelfBean);

    /**
     * Receives the response as a raw string, while setChongzhiNewAndroid receives an already
     * parsed list.
     */
    void setChongzhiandroid(String responseString);
}
