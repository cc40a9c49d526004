/*
 * Holds one user's account, login, VIP, balance and preference values in a serializable bean, plus
 * a nested UType holder for the guest type code. Each field has one plain getter and setter that
 * store and return the value unchecked. Primitive fields start at 0 or false and object fields at
 * null until set. toString assembles the fields into a JSON-shaped string, and UType.GUEST gives a
 * named value to compare against utype.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    /**
     * Kept apart from umid and encryptid below: the three are independent strings, and no method
     * keeps them in step.
     */
    private String id;//用户UMID
    private String name;
    /**
     * An int rather than a boolean, so the login check depends on which number a caller compares
     * against. The value is 0 until set.
     */
    private int state;//是否登录状态
    private String pwd;//密码
    private String uit;//UCC
    /**
     * Experience is an int while level below is a String. No method links them, so changing one
     * does not update the other.
     */
    private int uexp;//EXP
    private String vip;//VIP
    private String vip_class;//VIP等级 字符串
    /**
     * Defaults to 0, which under the scheme in the comment reads as not purchased until a value is
     * set.
     */
    private int a_buy;//购买状态 为0未购买 1为已经购买了
    /**
     * The balance and the price fields below are Strings, so arithmetic or comparison needs
     * parsing first, and the caller must handle null or empty values.
     */
    private String cash;//余额
    private String cost;//包月红币
    private String cost4year;//包年红币
    private Nextvipclass nextvipclass;//我现在的会员
    /**
     * cash4p and cost4p share the same description, but they are independent fields that are set
     * separately.
     */
    private String cash4p;//VIP价格
    private String cost4p;//VIP价格
    /**
     * Because an int defaults to 0 and 0 is in the needs-password group, an unset bean falls on
     * the side of asking for the password. Only 1 skips it and -1 cancels.
     */
    private int spwd;//Vip确认并支付是否需要输入密码  是否跳过支付密码 0 / 2 / 3 为需要 1 为不需要 -1为取消
    private String date4p;
    private int del;
    private String msg;
    private boolean line;

    /**
     * Fields marked 有值没用 still take part in the getters, setters and toString, so removing one
     * changes what toString prints.
     */
    private String photo;     //有值没用
    private int author;     //有值没用
    private String tel;     //有值没用
    /**
     * Compare against UType.GUEST (10) rather than a literal. The default 0 matches neither 1 nor
     * 10, so an unset bean counts as neither an ordinary user nor a guest.
     */
    private int utype;   //UType 用户类型，1 为普通用户,10 为游客
    private String level;     //有值没用
    private String give;
    private String vcode;    //有值没用
    /**
     * A float, so toString prints it in Java float form, for example 0.0 when unset.
     */
    private float m4vc;      //有值没用
    private int newcc;      //有值没用
    private int validate_m;     //有值没用
    private int validate_e;   //有值没用
    private String month;   //有值没用  月票数
    private String flower;   //有值没用
    private String score;    //有值没用  评论作品数
    private String umid;
    /**
     * Null until set, and getStampList returns the stored list itself, so edits made through it
     * change this bean.
     */
    private List<CouponBean> stampList;      //优惠券列表
    private String chengjiu;   //成就 字符串类型
    /**
     * Defaults to false, so an unset bean reports that the UMID cannot be fetched.
     */
    private boolean canumid;//是否可以获取UMID
    private int pwdlevel;//我的界面安全中心 是否显示重要信息
    private String key;//接口三验证通行证key
    private String renttime;//租书时间
    private String encryptid;//加密用户iD
    private int points;//租书积分
    private boolean canrebate;//用户类型是否5分成后
    private int newpayform;//vip支付方式
    private int pwdstate;//设置支付密码页面 是否启用包留状态
    private int daycount;//打卡天数
    /**
     * This switch and the two below are ints with 0/1 meanings. The default 0 therefore reads as
     * disabled, hidden and single-channel respectively until a value arrives.
     */
    private int mobilelogin;//是否启用手机号登录 0禁用，1启用，登录页面显示首选手机登录方式
    private int showSubPage;//是否显示 积分签到模块 0隐藏 1 显示
    private int youkeRecharge;//游客第三方支付渠道充值 0 只支持单邮币卡  1支持所有
    private int store_reviews;//存书限制
    private String sex;//性别
    private String birthday;//生日
    /**
     * sex_vip and birthday_vip are ints held apart from the sex and birthday strings, and setting
     * one does not touch the other.
     */
    private int sex_vip;//性别VIP
    private int birthday_vip;//生日VIP
    private String userpre;//用户体裁偏好

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }


    public String getChengjiu() {
        return chengjiu;
    }

    public void setChengjiu(String chengjiu) {
        this.chengjiu = chengjiu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUit() {
        return uit;
    }

    public void setUit(String uit) {
        this.uit = uit;
    }

    public int getUexp() {
        return uexp;
    }

    public void setUexp(int uexp) {
        this.uexp = uexp;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip_class() {
        return vip_class;
    }

    public void setVip_class(String vip_class) {
        this.vip_class = vip_class;
    }

    public int getA_buy() {
        return a_buy;
    }

    public void setA_buy(int a_buy) {
        this.a_buy = a_buy;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCost4year() {
        return cost4year;
    }

    public void setCost4year(String cost4year) {
        this.cost4year = cost4year;
    }

    public Nextvipclass getNextvipclass() {
        return nextvipclass;
    }

    public void setNextvipclass(Nextvipclass nextvipclass) {
        this.nextvipclass = nextvipclass;
    }

    public String getCash4p() {
        return cash4p;
    }

    public void setCash4p(String cash4p) {
        this.cash4p = cash4p;
    }

    public String getCost4p() {
        return cost4p;
    }

    public void setCost4p(String cost4p) {
        this.cost4p = cost4p;
    }

    public int getSpwd() {
        return spwd;
    }

    public void setSpwd(int spwd) {
        this.spwd = spwd;
    }

    public String getDate4p() {
        return date4p;
    }

    public void setDate4p(String date4p) {
        this.date4p = date4p;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public float getM4vc() {
        return m4vc;
    }

    public void setM4vc(float m4vc) {
        this.m4vc = m4vc;
    }

    public int getNewcc() {
        return newcc;
    }

    public void setNewcc(int newcc) {
        this.newcc = newcc;
    }

    public int getValidate_m() {
        return validate_m;
    }

    public void setValidate_m(int validate_m) {
        this.validate_m = validate_m;
    }

    public int getValidate_e() {
        return validate_e;
    }

    public void setValidate_e(int validate_e) {
        this.validate_e = validate_e;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }


    public List<CouponBean> getStampList() {
        return stampList;
    }

    public void setStampList(List<CouponBean> stampList) {
        this.stampList = stampList;
    }

    public boolean isCanumid() {
        return canumid;
    }

    public void setCanumid(boolean canumid) {
        this.canumid = canumid;
    }

    public int getPwdlevel() {
        return pwdlevel;
    }

    public void setPwdlevel(int pwdlevel) {
        this.pwdlevel = pwdlevel;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRenttime() {
        return renttime;
    }

    public void setRenttime(String renttime) {
        this.renttime = renttime;
    }

    public String getEncryptid() {
        return encryptid;
    }

    public void setEncryptid(String encryptid) {
        this.encryptid = encryptid;
    }

    public boolean isCanrebate() {
        return canrebate;
    }

    public void setCanrebate(boolean canrebate) {
        this.canrebate = canrebate;
    }

    public int getNewpayform() {
        return newpayform;
    }

    public void setNewpayform(int newpayform) {
        this.newpayform = newpayform;
    }

    public int getPwdstate() {
        return pwdstate;
    }

    public void setPwdstate(int pwdstate) {
        this.pwdstate = pwdstate;
    }

    /**
     * The getter is spelled getDayCount while the setter is setDaycount, so search for both
     * spellings when renaming or tracing this field.
     */
    public int getDayCount() {
        return daycount;
    }

    public void setDaycount(int daycount) {
        this.daycount = daycount;
    }

    public int getMobilelogin() {
        return mobilelogin;
    }

    public void setMobilelogin(int mobilelogin) {
        this.mobilelogin = mobilelogin;
    }

    public int getShowSubPage() {
        return showSubPage;
    }

    public void setShowSubPage(int showSubPage) {
        this.showSubPage = showSubPage;
    }

    public int getYoukeRecharge() {
        return youkeRecharge;
    }

    public void setYoukeRecharge(int youkeRecharge) {
        this.youkeRecharge = youkeRecharge;
    }

    public int getStore_reviews() {
        return store_reviews;
    }

    public void setStore_reviews(int store_reviews) {
        this.store_reviews = store_reviews;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex_vip() {
        return sex_vip;
    }

    public void setSex_vip(int sex_vip) {
        this.sex_vip = sex_vip;
    }

    public int getBirthday_vip() {
        return birthday_vip;
    }

    public void setBirthday_vip(int birthday_vip) {
        this.birthday_vip = birthday_vip;
    }

    public String getUserpre() {
        return userpre;
    }

    public void setUserpre(String userpre) {
        this.userpre = userpre;
    }

    @Override
    public String toString() {
        // Strings go inside quotes while numbers and booleans stay bare. nextvipclass and
        // stampList are added through their own toString, so the result is valid JSON only if
        // those produce it. A null string prints as "null" inside quotes, and a null object prints
        // bare. Every field is included, pwd and key among them, with stampList placed last.
        return "{" +
                "\"id\":\"" + id + "\"" +
                ", \"name\":\"" + name + "\"" +
                ", \"state\":" + state +
                ", \"pwd\":\"" + pwd + "\"" +
                ", \"uit\":\"" + uit + "\"" +
                ", \"uexp\":" + uexp +
                ", \"vip\":\"" + vip + "\"" +
                ", \"vip_class\":\"" + vip_class + "\"" +
                ", \"a_buy\":" + a_buy +
                ", \"cash\":\"" + cash + "\"" +
                ", \"cost\":\"" + cost + "\"" +
                ", \"cost4year\":\"" + cost4year + "\"" +
                ", \"nextvipclass\":" + nextvipclass +
                ", \"cash4p\":\"" + cash4p + "\"" +
                ", \"cost4p\":\"" + cost4p + "\"" +
                ", \"spwd\":" + spwd +
                ", \"date4p\":\"" + date4p + "\"" +
                ", \"del\":" + del +
                ", \"msg\":\"" + msg + "\"" +
                ", \"line\":" + line +
                ", \"photo\":\"" + photo + "\"" +
                ", \"author\":" + author +
                ", \"tel\":\"" + tel + "\"" +
                ", \"utype\":" + utype +
                ", \"level\":\"" + level + "\"" +
                ", \"give\":\"" + give + "\"" +
                ", \"vcode\":\"" + vcode + "\"" +
                ", \"m4vc\":" + m4vc +
                ", \"newcc\":" + newcc +
                ", \"validate_m\":" + validate_m +
                ", \"validate_e\":" + validate_e +
                ", \"month\":\"" + month + "\"" +
                ", \"flower\":\"" + flower + "\"" +
                ", \"score\":\"" + score + "\"" +
                ", \"umid\":\"" + umid + "\"" +
                ", \"chengjiu\":\"" + chengjiu + "\"" +
                ", \"canumid\":" + canumid +
                ", \"pwdlevel\":" + pwdlevel +
                ", \"key\":\"" + key + "\"" +
                ", \"renttime\":\"" + renttime + "\"" +
                ", \"encryptid\":\"" + encryptid + "\"" +
                ", \"points\":" + points +
                ", \"canrebate\":" + canrebate +
                ", \"newpayform\":" + newpayform +
                ", \"pwdstate\":" + pwdstate +
                ", \"daycount\":" + daycount +
                ", \"mobilelogin\":" + mobilelogin +
                ", \"showSubPage\":" + showSubPage +
                ", \"youkeRecharge\":" + youkeRecharge +
                ", \"store_reviews\":" + store_reviews +
                ", \"sex\":\"" + sex + "\"" +
                ", \"birthday\":\"" + birthday + "\"" +
                ", \"sex_vip\":" + sex_vip +
                ", \"birthday_vip\":" + birthday_vip +
                ", \"userpre\":\"" + userpre + "\"" +
                ", \"stampList\":" + stampList +
                '}';
    }

    /**
     * Holds only GUEST; no constant exists here for the ordinary-user code 1 named in the utype
     * comment.
     */
    public static class UType {
        public static final int GUEST = 10;
    }
}
