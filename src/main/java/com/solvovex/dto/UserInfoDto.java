/*
 * Holds one user's account, membership, balance and display settings as a Serializable bean. Each
 * field has a getter and a setter, and toString renders the fields as a JSON-style object. Most
 * fields are private behind their accessors. pingjianum, yuepiaonum and xianhuanum are also
 * public, so they can be read or written either directly or through the accessors, and both routes
 * act on the same value.
 */
package com.solvovex.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable lets instances pass through Java serialization, for example in Android
 * Intent or Bundle extras. Every field is non-transient and of type String, int, boolean or Date,
 * and each of these types is itself serializable.
 */
public class UserInfoDto implements Serializable {

    private String username;
    private String password;
    private String repassword;
    private String email;
    private String nickname;
    /**
     * Starts at 0 explicitly, which is also the int default, so a new instance reports 0 until
     * setLogin_state is called.
     */
    private int login_state = 0;
    private String user_identity;
    private int userNovelExp;//经验值
    private int userNovelVipClass;//会员等级
    private String message;//状态提示
    private int register_state;
    private String vipname;//用户等级名称
    /**
     * The capitalised field name is the key toString prints as "AutoBuy4All", while the accessors
     * use the bean form isAutoBuy4All and setAutoBuy4All.
     */
    private boolean AutoBuy4All;
    /**
     * cash and cost are plain ints, while the related a_CashVIP and a_CostVIP are Strings. The
     * setters store whatever they are given, with no range or sign check.
     */
    private int cash;
    private int cost;
    private String a_CashVIP;
    private String a_CostVIP;
    /**
     * Public, and also exposed through getPingjianum and setPingjianum; code may use either route,
     * and both touch the same field.
     */
    public int pingjianum;
    public int yuepiaonum;
    public int xianhuanum;
    private String charset;
    /**
     * Read through isIsFixedCharset, because the bean "is" prefix is added in front of the field's
     * own "Is".
     */
    private boolean IsFixedCharset;
    private boolean withOutBottomLine;
    private String verifyCode;
    private String userPhotoUrl;
    private String userTelphone;
    private String chongZhiZengSong;
    private String a_Cost4PipRolls;
    private String a_Cash4PipRolls;
    private String dianQuanDate;
    private String userType;
    private String novelParentCategoryID;
    private String novelSubCategoryID;
    private String key;//用户Key
    private String login_content;
    private String enmode;
    private String Money4VipClass;
    private int useNewCommentCheck;
    private int validateMobile;
    /**
     * The only Date field and the only field that toString leaves out. setPublicDate stores the
     * reference it is given and getPublicDate returns that same reference, so later changes a
     * caller makes to that Date object show up here.
     */
    private Date publicDate;


    public Date getPublicDate() {
        return publicDate;
    }

    /**
     * Stores the caller's Date object itself rather than a copy.
     */
    public void setPublicDate(Date publicDate) {
        this.publicDate = publicDate;
    }

    public int getValidateMobile() {
        return validateMobile;
    }

    public void setValidateMobile(int validateMobile) {
        this.validateMobile = validateMobile;
    }


    public String getMoney4VipClass() {
        return Money4VipClass;
    }

    /**
     * The parameter starts lower-case and the field upper-case, so the bare name on the left of
     * the assignment is the field and no "this." is needed.
     */
    public void setMoney4VipClass(String money4VipClass) {
        Money4VipClass = money4VipClass;
    }

    public String getEnmode() {
        return enmode;
    }

    public void setEnmode(String enmode) {
        this.enmode = enmode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLogin_content() {
        return login_content;
    }

    public void setLogin_content(String login_content) {
        this.login_content = login_content;
    }

    public String getChongZhiZengSong() {
        return chongZhiZengSong;
    }

    public void setChongZhiZengSong(String chongZhiZengSong) {
        this.chongZhiZengSong = chongZhiZengSong;
    }

    public String getA_Cost4PipRolls() {
        return a_Cost4PipRolls;
    }

    public void setA_Cost4PipRolls(String a_Cost4PipRolls) {
        this.a_Cost4PipRolls = a_Cost4PipRolls;
    }

    public String getA_Cash4PipRolls() {
        return a_Cash4PipRolls;
    }

    public void setA_Cash4PipRolls(String a_Cash4PipRolls) {
        this.a_Cash4PipRolls = a_Cash4PipRolls;
    }

    public String getNovelParentCategoryID() {
        return novelParentCategoryID;
    }

    public void setNovelParentCategoryID(String novelParentCategoryID) {
        this.novelParentCategoryID = novelParentCategoryID;
    }

    public String getNovelSubCategoryID() {
        return novelSubCategoryID;
    }

    public void setNovelSubCategoryID(String novelSubCategoryID) {
        this.novelSubCategoryID = novelSubCategoryID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserTelphone() {
        return userTelphone;
    }

    public void setUserTelphone(String userTelphone) {
        this.userTelphone = userTelphone;
    }

    public int getCash() {
        return cash;
    }

    /**
     * Accepts any int, including negative values or zero; no bounds are enforced here.
     */
    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getA_CashVIP() {
        return a_CashVIP;
    }

    public void setA_CashVIP(String a_CashVIP) {
        this.a_CashVIP = a_CashVIP;
    }

    public String getA_CostVIP() {
        return a_CostVIP;
    }

    public void setA_CostVIP(String a_CostVIP) {
        this.a_CostVIP = a_CostVIP;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean isWithOutBottomLine() {
        return withOutBottomLine;
    }

    public void setWithOutBottomLine(boolean withOutBottomLine) {
        this.withOutBottomLine = withOutBottomLine;
    }

    public int getYuepiaonum() {
        return yuepiaonum;
    }

    /**
     * Writes the public yuepiaonum field, the same one outside code can assign directly.
     */
    public void setYuepiaonum(int yuepiaonum) {
        this.yuepiaonum = yuepiaonum;
    }

    public int getXianhuanum() {
        return xianhuanum;
    }

    public void setXianhuanum(int xianhuanum) {
        this.xianhuanum = xianhuanum;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * The getter name keeps the field's own "Is" after the bean prefix, giving the doubled isIs
     * form.
     */
    public boolean isIsFixedCharset() {
        return IsFixedCharset;
    }

    /**
     * As with setMoney4VipClass, the parameter differs from the field only in the case of its
     * first letter, so the left-hand name is the field.
     */
    public void setIsFixedCharset(boolean isFixedCharset) {
        IsFixedCharset = isFixedCharset;
    }

    public String getVipname() {
        return vipname;
    }

    public void setVipname(String vipname) {
        this.vipname = vipname;
    }

    public boolean isAutoBuy4All() {
        return AutoBuy4All;
    }

    /**
     * Same case-only difference between parameter and field as in setIsFixedCharset.
     */
    public void setAutoBuy4All(boolean autoBuy4All) {
        AutoBuy4All = autoBuy4All;
    }

    public int getRegister_state() {
        return register_state;
    }

    public void setRegister_state(int register_state) {
        this.register_state = register_state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRepassword() {
        return repassword;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLogin_state() {
        return login_state;
    }

    /**
     * Overwrites the initial 0 set in the field declaration.
     */
    public void setLogin_state(int login_state) {
        this.login_state = login_state;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    public int getUserNovelExp() {
        return userNovelExp;
    }

    public void setUserNovelExp(int userNovelExp) {
        this.userNovelExp = userNovelExp;
    }

    public int getUserNovelVipClass() {
        return userNovelVipClass;
    }

    public void setUserNovelVipClass(int userNovelVipClass) {
        this.userNovelVipClass = userNovelVipClass;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPingjianum() {
        return pingjianum;
    }

    public void setPingjianum(int pingjianum) {
        this.pingjianum = pingjianum;
    }

    public String getDianQuanDate() {
        return dianQuanDate;
    }

    public void setDianQuanDate(String dianQuanDate) {
        this.dianQuanDate = dianQuanDate;
    }

    public int getUseNewCommentCheck() {
        return useNewCommentCheck;
    }

    public void setUseNewCommentCheck(int useNewCommentCheck) {
        this.useNewCommentCheck = useNewCommentCheck;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order, leaving out publicDate. String fields are
        // wrapped in double quotes, int and boolean fields are written bare, and the last entry,
        // validateMobile, has no trailing comma. A null String becomes the quoted text "null". For
        // example, with username null and login_state 1, the output begins {"username":"null", and
        // later contains "login_state":1.
        return "{" +
                "\"username\":" + "\"" + username + "\"" + "," +
                "\"password\":" + "\"" + password + "\"" + "," +
                "\"repassword\":" + "\"" + repassword + "\"" + "," +
                "\"email\":" + "\"" + email + "\"" + "," +
                "\"nickname\":" + "\"" + nickname + "\"" + "," +
                "\"login_state\":" + login_state + "," +
                "\"user_identity\":" + "\"" + user_identity + "\"" + "," +
                "\"userNovelExp\":" + userNovelExp + "," +
                "\"userNovelVipClass\":" + userNovelVipClass + "," +
                "\"message\":" + "\"" + message + "\"" + "," +
                "\"register_state\":" + register_state + "," +
                "\"vipname\":" + "\"" + vipname + "\"" + "," +
                "\"AutoBuy4All\":" + AutoBuy4All + "," +
                "\"cash\":" + cash + "," +
                "\"cost\":" + cost + "," +
                "\"a_CashVIP\":" + "\"" + a_CashVIP + "\"" + "," +
                "\"a_CostVIP\":" + "\"" + a_CostVIP + "\"" + "," +
                "\"pingjianum\":" + pingjianum + "," +
                "\"yuepiaonum\":" + yuepiaonum + "," +
                "\"xianhuanum\":" + xianhuanum + "," +
                "\"charset\":" + "\"" + charset + "\"" + "," +
                "\"IsFixedCharset\":" + IsFixedCharset + "," +
                "\"withOutBottomLine\":" + withOutBottomLine + "," +
                "\"verifyCode\":" + "\"" + verifyCode + "\"" + "," +
                "\"userPhotoUrl\":" + "\"" + userPhotoUrl + "\"" + "," +
                "\"userTelphone\":" + "\"" + userTelphone + "\"" + "," +
                "\"chongZhiZengSong\":" + "\"" + chongZhiZengSong + "\"" + "," +
                "\"a_Cost4PipRolls\":" + "\"" + a_Cost4PipRolls + "\"" + "," +
                "\"a_Cash4PipRolls\":" + "\"" + a_Cash4PipRolls + "\"" + "," +
                "\"dianQuanDate\":" + "\"" + dianQuanDate + "\"" + "," +
                "\"userType\":" + "\"" + userType + "\"" + "," +
                "\"novelParentCategoryID\":" + "\"" + novelParentCategoryID + "\"" + "," +
                "\"novelSubCategoryID\":" + "\"" + novelSubCategoryID + "\"" + "," +
                "\"key\":" + "\"" + key + "\"" + "," +
                "\"login_content\":" + "\"" + login_content + "\"" + "," +
                "\"enmode\":" + "\"" + enmode + "\"" + "," +
                "\"Money4VipClass\":" + "\"" + Money4VipClass + "\"" + "," +
                "\"useNewCommentCheck\":" + useNewCommentCheck + "," +
                "\"validateMobile\":" + validateMobile +
                "}";
    }
}
