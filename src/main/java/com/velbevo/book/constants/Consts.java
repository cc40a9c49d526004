/*
 * Gathers shared constants as nested interfaces and enums: numeric result codes returned by the
 * API, string response codes, server values for setting and review status, push message types,
 * router paths and shelf outcomes. Interface fields are implicitly public static final
 * compile-time constants, so callers read them as Consts.X or Consts.apiResponseCode.X with no
 * instance. A changed value reaches callers only after they are recompiled.
 */
package com.velbevo.book.constants;

public interface Consts {
    /**
     * Three distinct ints, so callers can tell the cases apart with == or a switch.
     */
    int DEFAULT = 0;
    int REFRESH = 1;
    int LOAD = 2;
    //接口返回code码
    int SUCCESS = 200;
    /**
     * These codes run consecutively from 301 to 318 and are ints, while the codes in
     * apiResponseCode are Strings; an Integer 200 never equals the String "200" under equals, so
     * each set must be compared in its own type.
     */
    int VERIFYCODE = 301;//非法验证码
    int USER_NOTEXIST = 302;//用户不存在
    int USER_PWDERROR = 303;//用户密码错误
    int USER_LOGINERROR = 304;//用户登录错误
    int USER_FORMERROR = 305;//用户格式错误
    int USER_NOTVIP = 306;//非包月用户
    int USER_INDANGER = 307;//其他端登录
    int USER_NOTLOGIN = 308;//用户未登录
    int USER_INDANGER2 = 309;//其他端登录
    int ACCOUNT_UNUSUAL = 310;//账号异常
    int CHAPTER_INPROGRESS = 311;//正在维护章节
    int CHAPTER_IN24HOUR = 312;//24小时未更新
    int DECRYPT_ERROR = 313;//解码错误
    int FREQUNT_ERROR = 314;//请求频率过高
    int JSONCONVERT_ERROR = 315;//json转换失败
    int CONTENT_ERROR = 316;//完善信息失败
    int MESSAGE_ERROR = 317;
    int USER_NODATA = 318;//没有数据

    interface apiResponseCode {
        String RESPONSE_SUCCESS = "200";//用于api返回信息码 请求成功

        /**
         * The only int in this group; the rest are Strings, so it cannot be compared with them
         * directly.
         */
        int ERROR_NO_NETWORK = 10000;
        String ERROR_PARAM = "510";  //用于api返回信息码 请求参数错误
        String ERROR_FORMAT = "511"; //用于api返回信息码 参数格式错误
        String ERROR_DATA = "512";  //用于api返回信息码 返回数据为空

        /**
         * Not numeric, so parsing these response codes as ints would throw NumberFormatException
         * on this one.
         */
        String REQUEST_TOKEN_ERROR = "android_-2";
        String ERROR_NOFOUND = "404";
        String ERROR_SERVER = "505"; //用于api返回信息码 接口服务器出现错误
        String ERROR_UNAUTHORIZED = "401";
        String ERROR_FORBIDDEN = "403";
    }


    /**
     * 1:已设置，2：未设置。
     */
    enum CommonStatus {
        /**
         * Store or send getValue(), not ordinal(): setted has ordinal 0 but value 1, and unset has
         * ordinal 1 but value 2.
         */
        setted(1), unset(2);

        private int value;

        CommonStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 认证状态 1:初始状态，3:审核通过。
     */
    enum AuthStatus {
        /**
         * Declaration order differs from the values: auth has ordinal 0 but value 3, and unauth
         * has ordinal 1 but value 1, so only getValue() gives the server's number.
         */
        auth(3), unauth(1);

        private int value;

        AuthStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //push跳转
    interface pushType {
        //注册 0
        String TYPE_REGISTER = "0";
        //活期撤单 1
        public static final int TYPE_DEPOSIT_CANCEL = 1;
        //回款活期 2
        public static final int TYPE_DEPOSIT_RETURN = 2;
        //回款忽略 3
        public static final int TYPE_DEPOSIT_INGORE = 3;
        //充值银行卡 4
        public static final int TYPE_BALANCE_TRANSFER_CURRENT = 4;
        //充值银行卡成功 5
        public static final int TYPE_BALANCE_TRANSFER_CURRENT_SUCCESS = 5;
        //账户转定期 6
        public static final int TYPE_BALANCE_TRANSFER_FIX = 6;
        //账户转定期成功 7
        public static final int TYPE_BALANCE_TRANSFER_FIX_SUCCESS = 7;
        // 申请提现 8
        public static final int TYPE_DEPOSIT_BANKCARD = 8;
        // 申请理财 9
        public static final int TYPE_INVEST_BANKCARD = 9;
        // 申请理财 10
        public static final int TYPE_INVEST_BALANCE = 10;
        // 账户提现 11
        public static final int TYPE_WITHDRAW_BALANCE_BANKCARD = 11;
        // 活期提现 12
        public static final int TYPE_CURRENT_WITHDRAW_BALANCE_BANKCARD = 12;
        // 活期收益 13
        public static final int TYPE_CURRENT_PROFIT = 13;
        // 定期收益 14
        public static final int TYPE_FIX_PROFIT = 14;
        // 直推活期奖 15
        public static final int TYPE_CURRENT_COMMISSION = 15;
        // 直推定期奖 16
        public static final int TYPE_FIX_COMMISSION = 16;
        // 持仓活期奖 17
        public static final int TYPE_REWARD = 17;
        // 生活补助奖 18
        public static final int TYPE_ALLOWANCE = 18;
        // 销售工资 19
        public static final int TYPE_SALARY = 19;
        // 其他奖励 20
        public static final int TYPE_BONUS = 20;
        // 收款记录 21
        public static final int TYPE_OFFLINE = 21;
        // POS机办理奖励到账 22
        public static final int TYPE_OFFLINE_POS = 22;
        //活动 31
        String TYPE_ACTIVITY = "31";
        //系统 32
        String TYPE_NOTICE = "32";
        //其他 33
        String TYPE_OTHER = "33";
    }

    //arouter 路径
    interface pushARouterPath {
        String loginActivityPath = "/com/sinping/thankfund/view/activity/LoginActivity";
        String webShowActivityPath = "/com/sinping/thankfund/view/activity/WebShowActivity";
        String containeractivityPath = "/com/sinping/thankfund/view/activity/containeractivity";
        String homeNoticeInfoDetailActivityPath = "/com/sinping/thankfund/view/activity/HomeNoticeInfoDetailActivity";
        String assetsDetailActivityPath = "/com/sinping/thankfund/view/activity/AssetsDetailActivity";
        String reginterBindBankCardPath = "/com/sinping/thankfund/view/activity/ReginterBindBankCard";
        String invitePath = "/com/sinping/thankfund/view/activity/myinvite";
    }

    /**
     * 1.书籍入架动作
     * (1)part[0]=1,书籍入架成功
     * (2)part[0]=2,书籍新建分类并入架成功
     * (3)part[0]=3,书籍入到已存在分类成功
     * 2.书籍不需要入架
     */
    interface shelfStatus {
        /**
         * BOOKS_NONE (0) is absent from the javadoc above; 1 to 3 match the part[0] values it
         * lists.
         */
        int BOOKS_NONE = 0;
        int BOOKS_TOSHELF = 1;//成功数
        int BOOKS_TONEWFOLDER = 2;//新建分类无错误
        int BOOKS_TOEXISTFOLDER = 3;//入到现有分类无错误
    }
}
