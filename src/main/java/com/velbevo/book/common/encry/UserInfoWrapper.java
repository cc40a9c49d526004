/*
 * Keeps the signed-in user's profile in local key-value storage (SPUtils) and in the application
 * object, rebuilds it on demand, and also stores server-supplied ad ids and builds shared HTTP
 * request parameters. upDateUserBean writes each field of a server UserBean under a fixed key,
 * getSpUserBean reads the same keys back into a cached UserBean, and clearUserBean removes them on
 * sign-out. The cached spUserBean is shared state: both the update and the clear set it to null so
 * the next read rebuilds it from storage. A single HttpParams object is also reused across calls
 * to getHttpParams.
 */
package com.velbevo.book.common.encry;

import android.text.TextUtils;

import com.solvovex.base.app.BaseApplication;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.network.util.UIDUtil;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.Nextvipclass;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.view.activity.SetPasswordActivity;
import com.lzy.okgo.model.HttpParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Profile fields are read and written through the singleton from getInstance, so the spUserBean
 * cache and the params object are shared by every caller.
 */
public class UserInfoWrapper {

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * reference to a partly built instance.
     */
    private volatile static UserInfoWrapper instance = null;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static UserInfoWrapper getInstance() {
        if (instance == null) {
            synchronized (UserInfoWrapper.class) {
                if (instance == null) {
                    instance = new UserInfoWrapper();
                }
            }
        }
        return instance;
    }

    //用户基本信息-开始
    private UserBean spUserBean;

    /**
     * 将获取的用户信息保存到本地
     *
     * @param bean 用户登录或获取用户信息返回的数据
     */
    public void upDateUserBean(UserBean bean) {
        // A null bean or an empty id returns before anything is written, so an incomplete response
        // leaves both the stored user and the cache as they were.
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            return;
        }
        String uidStr;
        String encryptid;
        int paytype4recharge_F;
        int mobilelogin;
        int daycount;
        SolvovexBookApplication.getInstance().saveUserBean(bean);//保存用户信息
        // Drops the cached bean so the next getSpUserBean call rebuilds it from the values written
        // below, not from the previous user.
        spUserBean = null;
        uidStr = bean.getId();
        BaseApplication.getAuthorization().setUserName(uidStr);
        SPUtils.getInstance().put("userbean_refresh", TimeUtils.getNowString());
        SPUtils.getInstance().put("loginName", uidStr);
        String nick = bean.getName();
        // getNickName decodes the stored nickname from Base64, so encoding the id here makes an
        // unnamed user read back as their id.
        if (TextUtils.isEmpty(nick)) {
            nick = Base64Utils.getBASE64(uidStr);
        }
        SPUtils.getInstance().put("nickname", nick);
        encryptid = bean.getEncryptid();
        SPUtils.getInstance().put("encryptid", bean.getEncryptid());
        SPUtils.getInstance().put("vipclass.json", bean.getVip_class());
        SPUtils.getInstance().put("vipname", bean.getVip());
        SPUtils.getInstance().put("level", bean.getLevel());
        // Any nonzero A_buy is stored as true, and getSpUserBean maps true back to 1. A server
        // value of 2 therefore reads back as 1.
        if (bean.getA_buy() == 0) {
            SPUtils.getInstance().put("lazyMode", false);
        } else {
            SPUtils.getInstance().put("lazyMode", true);
        }
        SPUtils.getInstance().put("withOutBottomLine", bean.isLine());
        //钱包同步-开始
        SPUtils.getInstance().put("cash", bean.getCash());
        SPUtils.getInstance().put("cost", bean.getCost());
        SPUtils.getInstance().put("cost4year", bean.getCost4year());
        SPUtils.getInstance().put("A_Cash4PipRolls", bean.getCash4p());
        SPUtils.getInstance().put("A_Cost4PipRolls", bean.getCost4p());
        //钱包同步-结束
        SPUtils.getInstance().put("xianhuanum", bean.getFlower());
        SPUtils.getInstance().put("yuepiaonum", bean.getMonth());
        SPUtils.getInstance().put("pingjianum", bean.getScore());
        SPUtils.getInstance().put("userPhotoUrl", bean.getPhoto());
        SPUtils.getInstance().put("userTelphone", bean.getTel());
        SPUtils.getInstance().put("userType", bean.getUtype());
        SPUtils.getInstance().put("ValidateMobile", bean.getValidate_m());
        SPUtils.getInstance().put("Validateemail", bean.getValidate_e());
        SPUtils.getInstance().put("ChongzhiZengSong", bean.getGive());
        SPUtils.getInstance().put("DianQuanDate", bean.getDate4p());
        SPUtils.getInstance().put("Money4VipClass", bean.getM4vc());
        SPUtils.getInstance().put("user_umid", bean.getUmid());
        List<CouponBean> stampList = bean.getStampList();
        SPUtils.getInstance().put("user_coupon_list", stampList);
        SPUtils.getInstance().put(Constants.SP_USER_CHENGJIU, bean.getChengjiu());
        SPUtils.getInstance().put(Constants.SP_USER_UEXP, bean.getUexp());
        SPUtils.getInstance().put(Constants.SP_CANUMID, bean.isCanumid());
        SPUtils.getInstance().put("pwdlevel", bean.getPwdlevel());
        // The rent time is stored already decoded from Base64, so getSpUserBean hands back the
        // decoded text, not the form the server sent.
        SPUtils.getInstance().put("user_rent_time", Base64Utils.getFromBASE64(bean.getRenttime()));
        int points = bean.getPoints();
        SPUtils.getInstance().put("user_points", points);
        Nextvipclass nextvipclass = bean.getNextvipclass();
        // A missing nextvipclass only skips saving that key; the rest of the update still runs.
        if (nextvipclass != null) {
            //保存特权期限信息
            String nextvipclassJson = new GsonBuilder()
                    .serializeNulls()
                    .create()
                    .toJson(nextvipclass);
            SPUtils.getInstance().put("nextvipclass", nextvipclassJson);
        }
        // The alias is the upper-cased MD5 of encryptid. An empty encryptid is passed to
        // setJpushAlias unchanged. Any exception from hashing or from setting the alias is
        // printed, and the rest of the update still runs.
        try {
            if (!TextUtils.isEmpty(encryptid)) {
                encryptid = MD5.MD5(encryptid);
            }
            if (!TextUtils.isEmpty(encryptid)) {
                encryptid = encryptid.toUpperCase();
            }
            SolvovexBookApplication.getInstance().setJpushAlias(encryptid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean canrebate = bean.isCanrebate();
        SPUtils.getInstance().put("sp_is_show_must_read", canrebate);
        paytype4recharge_F = bean.getNewpayform();
        SPUtils.getInstance().put("user_newpayform", paytype4recharge_F);
        int pwdstate = bean.getPwdstate();
        // A pwdstate of 1 starts SetPasswordActivity from the app context while the update is
        // still running. The keys after this point are written after the start call.
        if (pwdstate == 1) {
            //需要设置密码
            SetPasswordActivity.startSetPasswordActivity(AppUtils.getContext());
        }
        daycount = bean.getDayCount();
        SPUtils.getInstance().put("sp_user_day_count", daycount);
        mobilelogin = bean.getMobilelogin();
        SPUtils.getInstance().put("sp_user_mobilelogin", mobilelogin);
        int showSubPage = bean.getShowSubPage();
        SPUtils.getInstance().put("sp_show_sub_page", showSubPage);
        int youkeRecharge = bean.getYoukeRecharge();
        SPUtils.getInstance().put("youkeRecharge_20230711", youkeRecharge);
        int store_reviews = bean.getStore_reviews();
        SPUtils.getInstance().put("user_bean_store_reviews", store_reviews);
        int paypopup4fee_F = bean.getAuthor();
        SPUtils.getInstance().put("sp_user_info_author", paypopup4fee_F);
        String sex = bean.getSex();
        String birthday = bean.getBirthday();
        int sex_vip = bean.getSex_vip();
        int birthday_vip = bean.getBirthday_vip();
        String userpre = bean.getUserpre();
        SPUtils.getInstance().put("sp_user_sex_20231019", sex);
        SPUtils.getInstance().put("sp_user_birthday_20231018", birthday);
        SPUtils.getInstance().put("sp_user_sex_vip_20231018", sex_vip);
        SPUtils.getInstance().put("sp_user_birthday_vip_20231018", birthday_vip);
        SPUtils.getInstance().put("sp_user_userpre_20231018", userpre);
    }

    /**
     * Returns null whenever no username is stored, even if a cached bean exists. Otherwise it
     * returns the cached bean, or builds one from storage and caches it. Callers all get the same
     * object, so changing its fields changes what later calls return.
     */
    public UserBean getSpUserBean() {
        String username = SolvovexBookApplication.getInstance().getUsername("");
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        if (spUserBean != null) {
            return spUserBean;
        }
        // The cache is assigned before it is filled. The filling happens in this call, and the
        // method only returns after every setter below has run.
        spUserBean = new UserBean();
        // The credentials come from the application object, not from SPUtils, and are not written
        // by upDateUserBean.
        String password = SolvovexBookApplication.getInstance().getPassword();
        String vc = SolvovexBookApplication.getInstance().getVerifyCode();
        String uit = SolvovexBookApplication.getInstance().getUseridentity();
        String nickname = SPUtils.getInstance().getString("nickname");
        String classjson = SPUtils.getInstance().getString("vipclass.json");
        String encryptid = SPUtils.getInstance().getString("encryptid");
        String vip = SPUtils.getInstance().getString("vipname");
        String level = SPUtils.getInstance().getString("level");
        // Turns the stored boolean back into the 1/0 form that the UserBean field uses.
        boolean a_buy = SPUtils.getInstance().getBoolean("lazyMode");
        int A_Buy = 0;
        if (a_buy) {
            A_Buy = 1;
        }
        boolean line = SPUtils.getInstance().getBoolean("withOutBottomLine");
        String cash = SPUtils.getInstance().getString("cash");
        String cost = SPUtils.getInstance().getString("cost");
        String cost4year = SPUtils.getInstance().getString("cost4year");
        String A_Cash4PipRolls = SPUtils.getInstance().getString("A_Cash4PipRolls");
        String A_Cost4PipRolls = SPUtils.getInstance().getString("A_Cost4PipRolls");
        String xianhuanum = SPUtils.getInstance().getString("xianhuanum");
        String yuepiaonum = SPUtils.getInstance().getString("yuepiaonum");
        String pingjianum = SPUtils.getInstance().getString("pingjianum");
        String photo = SPUtils.getInstance().getString("userPhotoUrl");
        String tel = SPUtils.getInstance().getString("userTelphone");
        int type = SPUtils.getInstance().getInt("userType");
        int validate_m = SPUtils.getInstance().getInt("ValidateMobile");
        int validate_e = SPUtils.getInstance().getInt("Validateemail");
        String give = SPUtils.getInstance().getString("ChongzhiZengSong");
        String date4p = SPUtils.getInstance().getString("DianQuanDate");
        float m4vc = SPUtils.getInstance().getFloat("Money4VipClass");
        String umid = SPUtils.getInstance().getString("user_umid");
        String nextVipClass = SPUtils.getInstance().getString("nextvipclass");
        List<CouponBean> couponList = SPUtils.getInstance().getList("user_coupon_list", CouponBean.class);
        String chengjiu = SPUtils.getInstance().getString(Constants.SP_USER_CHENGJIU);
        int uexp = SPUtils.getInstance().getInt(Constants.SP_USER_UEXP);
        boolean canumid = SPUtils.getInstance().getBoolean(Constants.SP_CANUMID);
        int pwdlevel = SPUtils.getInstance().getInt("pwdlevel");
        String rentTime = SPUtils.getInstance().getString("user_rent_time");
        // From here on, these int reads pass an explicit default of 0, so a user who has never
        // been updated gets 0 for each of these fields.
        int points = SPUtils.getInstance().getInt("user_points", 0);
        int newpayform = SPUtils.getInstance().getInt("user_newpayform", 0);
        int daycount = SPUtils.getInstance().getInt("sp_user_day_count", 0);
        int mobilelogin = SPUtils.getInstance().getInt("sp_user_mobilelogin", 0);
        int showSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
        int youkeRecharge = SPUtils.getInstance().getInt("youkeRecharge_20230711", 0);
        int storeReviews = SPUtils.getInstance().getInt("user_bean_store_reviews", 0);
        int paypopup4fee_F = SPUtils.getInstance().getInt("sp_user_info_author", 0);
        String sex = SPUtils.getInstance().getString("sp_user_sex_20231019");
        String birthday = SPUtils.getInstance().getString("sp_user_birthday_20231018");
        int sex_vip = SPUtils.getInstance().getInt("sp_user_sex_vip_20231018");
        int birthday_vip = SPUtils.getInstance().getInt("sp_user_birthday_vip_20231018");
        String userpre = SPUtils.getInstance().getString("sp_user_userpre_20231018");
        spUserBean.setId(username);
        spUserBean.setEncryptid(encryptid);
        spUserBean.setPwd(password);
        spUserBean.setVcode(vc);
        spUserBean.setUit(uit);
        spUserBean.setName(nickname);
        spUserBean.setVip_class(classjson);
        spUserBean.setVip(vip);
        spUserBean.setLevel(level);
        spUserBean.setA_buy(A_Buy);
        spUserBean.setLine(line);
        spUserBean.setCash(cash);
        spUserBean.setCost(cost);
        spUserBean.setCost4year(cost4year);
        spUserBean.setCash4p(A_Cash4PipRolls);
        spUserBean.setCost4p(A_Cost4PipRolls);
        spUserBean.setFlower(xianhuanum);
        spUserBean.setMonth(yuepiaonum);
        spUserBean.setScore(pingjianum);
        spUserBean.setPhoto(photo);
        spUserBean.setTel(tel);
        spUserBean.setUtype(type);
        spUserBean.setValidate_m(validate_m);
        spUserBean.setValidate_e(validate_e);
        spUserBean.setGive(give);
        spUserBean.setDate4p(date4p);
        spUserBean.setM4vc(m4vc);
        spUserBean.setUmid(umid);
        spUserBean.setChengjiu(chengjiu);
        spUserBean.setUexp(uexp);
        spUserBean.setCanumid(canumid);
        spUserBean.setStampList(couponList);
        spUserBean.setPwdlevel(pwdlevel);
        spUserBean.setPoints(points);
        spUserBean.setNewpayform(newpayform);
        spUserBean.setDaycount(daycount);
        spUserBean.setMobilelogin(mobilelogin);
        // canrebate comes from the sp_is_show_must_read key written by upDateUserBean and defaults
        // to false.
        boolean canrebate = SPUtils.getInstance().getBoolean("sp_is_show_must_read", false);
        spUserBean.setCanrebate(canrebate);
        // The JSON is parsed only when the stored string is non-blank. A blank string, or a parse
        // result of null, leaves nextvipclass unset on the bean.
        if (!StringUtils.isTrimEmpty(nextVipClass)) {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
            Nextvipclass nextvipclass = gson.fromJson(nextVipClass, Nextvipclass.class);
            if (nextvipclass != null) {
                spUserBean.setNextvipclass(nextvipclass);
            }
        }
        spUserBean.setRenttime(rentTime);
        spUserBean.setShowSubPage(showSubPage);
        spUserBean.setYoukeRecharge(youkeRecharge);
        spUserBean.setStore_reviews(storeReviews);
        spUserBean.setAuthor(paypopup4fee_F);
        spUserBean.setSex(sex);
        spUserBean.setBirthday(birthday);
        spUserBean.setSex_vip(sex_vip);
        spUserBean.setBirthday_vip(birthday_vip);
        spUserBean.setUserpre(userpre);
        return spUserBean;
    }

    public static final int DAYS_IN_NEWBIE = 7;
    //用户基本信息-结束
    public void clearUserBean() {
        // The cache is cleared first so no later getSpUserBean call returns the signed-out user.
        // Keys such as loginName, userbean_refresh and sp_is_show_must_read are not removed here
        // and outlive sign-out.
        spUserBean = null;
        BaseApplication.clearUserId();
        SolvovexBookApplication.getInstance().clearUserBean();
        // Besides the profile keys, the stored credential keys (username, password, verifyCode,
        // useridentity) are removed here.
        SPUtils.getInstance().remove("username");
        SPUtils.getInstance().remove("encryptid");
        SPUtils.getInstance().remove("password");
        SPUtils.getInstance().remove("verifyCode");
        SPUtils.getInstance().remove("useridentity");
        SPUtils.getInstance().remove("nickname");
        SPUtils.getInstance().remove("username");
        SPUtils.getInstance().remove("vipclass.json");
        SPUtils.getInstance().remove("vipname");
        SPUtils.getInstance().remove("level");
        SPUtils.getInstance().remove("lazyMode");
        SPUtils.getInstance().remove("withOutBottomLine");
        //钱包同步-开始
        SPUtils.getInstance().remove("cash");
        SPUtils.getInstance().remove("cost");
        SPUtils.getInstance().remove("cost4year");
        SPUtils.getInstance().remove("A_Cash4PipRolls");
        SPUtils.getInstance().remove("A_Cost4PipRolls");
        //钱包同步-结束
        SPUtils.getInstance().remove("xianhuanum");
        SPUtils.getInstance().remove("yuepiaonum");
        SPUtils.getInstance().remove("pingjianum");
        SPUtils.getInstance().remove("userPhotoUrl");
        SPUtils.getInstance().remove("userTelphone");
        SPUtils.getInstance().remove("userType");
        SPUtils.getInstance().remove("ValidateMobile");
        SPUtils.getInstance().remove("Validateemail");
        SPUtils.getInstance().remove("ChongzhiZengSong");
        SPUtils.getInstance().remove("DianQuanDate");
        SPUtils.getInstance().remove("Money4VipClass");
        SPUtils.getInstance().remove("user_umid");
        SPUtils.getInstance().remove("user_coupon_list");
        SPUtils.getInstance().remove("nextvipclass");
        SPUtils.getInstance().remove(Constants.SP_USER_CHENGJIU);
        SPUtils.getInstance().remove(Constants.SP_USER_UEXP);
        SPUtils.getInstance().remove(Constants.SP_CANUMID);
        SPUtils.getInstance().remove("pwdlevel");
        SPUtils.getInstance().remove("user_rent_time");
        SPUtils.getInstance().remove("user_points");//用户积分 存 本地
        SPUtils.getInstance().remove("sp_user_day_count");
        SPUtils.getInstance().remove("sp_user_mobilelogin");
        SPUtils.getInstance().remove("sp_show_sub_page");
        SPUtils.getInstance().remove("youkeRecharge_20230711");
        SPUtils.getInstance().remove("user_bean_store_reviews");
        // mob_WeChat_unionid is not written by upDateUserBean, but it is removed here along with
        // the profile keys.
        SPUtils.getInstance().remove("mob_WeChat_unionid");
        SPUtils.getInstance().remove("user_newpayform");
        SPUtils.getInstance().remove("sp_user_info_author");
        SPUtils.getInstance().remove("sp_user_sex_20231019");
        SPUtils.getInstance().remove("sp_user_birthday_20231018");
        SPUtils.getInstance().remove("sp_user_sex_vip_20231018");
        SPUtils.getInstance().remove("sp_user_birthday_vip_20231018");
        SPUtils.getInstance().remove("sp_user_userpre_20231018");
    }

    /**
     * Returns the stored nickname decoded from Base64. If the stored value is empty, or decodes to
     * empty, it falls back to getUserName. For example, an account saved with no name and id "123"
     * stores Base64 of "123", which decodes back to "123".
     */
    public String getNickName() {
        String nickName = SPUtils.getInstance().getString("nickname", "");
        if (TextUtils.isEmpty(nickName)) {
            return getUserName();
        } else {
            String temp = Base64Utils.getFromBASE64(nickName);
            if (TextUtils.isEmpty(temp)) {
                return getUserName();
            } else {
                return temp;
            }
        }
    }

    public String getUserName() {
        return SolvovexBookApplication.getInstance().getUsername("");
    }

    public String getPassword() {
        return SolvovexBookApplication.getInstance().getPassword();
    }

    public String getVerifyCode() {
        return SolvovexBookApplication.getInstance().getVerifyCode();
    }

    public String getUserIdentity() {
        return SolvovexBookApplication.getInstance().getUseridentity();
    }

    public int getUType() {
        return SPUtils.getInstance().getInt("userType");
    }

    public String getUmid() {
        return SPUtils.getInstance().getString("user_umid", "");
    }

    /**
     * A signed-in user name takes priority over the stored SP_UID. With neither available, a new
     * id from UIDUtil is generated and saved under SP_UID, so later anonymous calls return the
     * same value. When a user name is present, SP_UID is neither read into the result nor written.
     */
    public String getUuid() {
        String uuId = SPUtils.getInstance().getString("SP_UID");
        String userName = getUserName();
        if (!TextUtils.isEmpty(userName)) {
            uuId = userName;
        }
        if (TextUtils.isEmpty(uuId)) {
            uuId = UIDUtil.getUid();
            SPUtils.getInstance().put("SP_UID", uuId);
        }
        return uuId;
    }

    public boolean getWithOutBottomLine() {
        return SPUtils.getInstance().getBoolean("withOutBottomLine", false);
    }

    /**
     * The DTO gets the decoded nickname from getNickName. getHttpParams instead sends the raw
     * stored value.
     */
    public UserInfoDto getUserInfoDto() {
        UserInfoDto info = new UserInfoDto();
        info.setVerifyCode(getVerifyCode());
        info.setUsername(getUserName());
        info.setNickname(getNickName());
        info.setPassword(getPassword());
        info.setUser_identity(getUserIdentity());
        return info;
    }

    //服务器配置广告id-开始
    public void upDateAdid(AdShelfBean adShelfBean) {
        if (adShelfBean == null) {
            return;
        }
        String gdtbannerid = adShelfBean.getBannerid();
        String gdtflashid = adShelfBean.getFlashid();
        // Each string id is saved only when non-empty, so an id missing from a response keeps the
        // value stored earlier.
        if (!TextUtils.isEmpty(gdtbannerid)) {
            SPUtils.getInstance().put(Constants.SP_ADID_GDT_BANNER, gdtbannerid);
        }

        if (!TextUtils.isEmpty(gdtflashid)) {
            SPUtils.getInstance().put(Constants.SP_ADID_GDT_FLAS, gdtflashid);
        }

        String bannerid = adShelfBean.getCsjbannerid();
        String id = adShelfBean.getCsjflashid();
        String hwId = adShelfBean.getHwSplashId();
        long ksid = adShelfBean.getKsflashid();
        long ksBannerid = adShelfBean.getKsbannerid();

        if (!TextUtils.isEmpty(bannerid)) {
            SPUtils.getInstance().put(Constants.SP_ADID_CSJ_BANNER, bannerid);
        }

        if (!TextUtils.isEmpty(id)) {
            SPUtils.getInstance().put(Constants.SP_ADID_CSJ_FLAS, id);
        }

        if (!TextUtils.isEmpty(hwId)) {
            SPUtils.getInstance().put(Constants.SP_ADID_HW_FLAS, hwId);
        }

        // The numeric ids are saved only when greater than zero. A zero or negative value leaves
        // the stored id untouched.
        if (ksid > 0) {
            SPUtils.getInstance().put(Constants.SP_ADID_KS_FLAS, ksid);
        }

        if (ksBannerid > 0) {
            SPUtils.getInstance().put(Constants.SP_ADID_KS_BANNER, ksBannerid);
        }
    }

    public HttpParams getCommonHttpParams() {
        return getHttpParams();
    }

    /**
     * This object is shared and refilled on every getHttpParams call. A caller that keeps a
     * reference sees its contents replaced by the next call.
     */
    HttpParams params;

    public HttpParams getHttpParams() {
        try {
            if (params == null) {
                params = new HttpParams();
            }
            // The map is cleared before refilling, so no entries from an earlier call or from a
            // caller survive.
            params.clear();
            params.put("userid", userId());
            // The raw stored nickname is URL-encoded with the GB2312 charset. If that charset is
            // unsupported, the exception is printed and the params are returned holding only
            // userid.
            params.put("nickname", URLEncoder.encode(nickName(), "gb2312"));
            params.put("password", password());
            params.put("useridentity", userIdentity());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * userId returns the same value as getUserName.
     */
    public String userId() {
        return SolvovexBookApplication.getInstance().getUsername("");
    }

    /**
     * nickName returns the stored value as-is, without the Base64 decoding or user-name fallback
     * that getNickName applies.
     */
    public String nickName() {
        return SPUtils.getInstance().getString("nickname", "");
    }

    public String password() {
        return SolvovexBookApplication.getInstance().getPassword();
    }

    public String userIdentity() {
        return SolvovexBookApplication.getInstance().getUseridentity();
    }
}
