/*
 * Static helpers shared across the app, with no state beyond constants. A listen id is made by
 * appending a suffix and recovered by removing it. Cached chapter text is decrypted in two steps:
 * RSA for the key, then the content. A book copy is made by reflection and stored as a bookmark.
 * Other helpers read SPUtils values to decide on phone binding and heartbeats, format comment
 * text, and use AppUtils.getContext() for the clipboard and the package manager.
 */
package com.velbevo.book.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.EncryptUtil;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.LitepaldbUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 各处共用的小逻辑：听书 id、章节解密、用户类型、剪贴板等
 */
public class CommonUtils {

    /**
     * 听书与看书同一本书的 id 相同，存入本地时听书的 id 加此后缀以区分
     */
    private static final String LISTEN_SUFFIX = "_L";

    /**
     * 以手机号为账号的用户类型（其账号 id 即手机号，视为已验证手机）。1 为普通用户，10 为游客。
     */
    private static final int UTYPE_PHONE = 2;

    /**
     * 心跳间隔，与主页的定时心跳相同：5 分钟，debug 包 2 分钟
     */
    private static final long HEART_BEAT_INTERVAL = 5 * 60 * 1000;
    /**
     * Debug builds wait 120000 ms; release builds wait 300000 ms.
     */
    private static final long HEART_BEAT_INTERVAL_DEBUG = 2 * 60 * 1000;

    /**
     * Example: "123" becomes "123_L".
     */
    public static String createListenBookId(String bookId) {
        return bookId + LISTEN_SUFFIX;
    }

    public static String gainListenBookId(String listenBookId) {
        // Null stays null, "123_L" gives "123", and an id without the suffix comes back unchanged.
        return listenBookId == null ? null : listenBookId.replace(LISTEN_SUFFIX, "");
    }

    /**
     * 解密缓存的章节正文：key 为 RSA 加密的 AES 密钥串，content 为 AES 加密的正文。
     * content 为空或解密失败时为 ""。
     */
    public static String getNovelStr(int novelId, int chapterId, String key, String content, String picUrl) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // The RSA step must come first, because its output is the key that the next call uses
            // to decrypt content.
            String aesKey = EncryptUtil.getRSADecrypt(key, 0);
            return EncryptUtil.jieHunXiaoString4DeCodeNoContent(novelId, chapterId, content, aesKey, "", "0");
        } catch (Exception e) {
            // novelId and chapterId are logged so the failing cached chapter can be found.
            LogUtils.e("getNovelStr 解密章节失败 novelId = " + novelId + " , chapterId = " + chapterId, e);
            return "";
        }
    }

    /**
     * 把书记入本地书签（LitepaldbUtils.addBookMark：已有的书签更新书籍信息，没有的新建一条推荐记录），
     * 并返回只含书籍信息、不含章节列表的 BookBean，供阅读页保存
     */
    public static BookBean installOrUpDateBookMark(BookBean bookBean) {
        BookBean book = new BookBean();
        try {
            // getDeclaredFields covers only fields declared in BookBean itself, not inherited
            // ones. Static and final fields are skipped because they are not copied per instance.
            // The copy is shallow, so list and object fields still point at the same objects as in
            // bookBean. bookBean must not be null, because reading an instance field from null
            // throws NullPointerException, and the catch below does not handle it.
            for (Field field : BookBean.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    // Lets the loop read and write fields that are not public.
                    field.setAccessible(true);
                    field.set(book, field.get(bookBean));
                }
            }
        } catch (IllegalAccessException e) {
            // If a field cannot be accessed, the loop stops there, and the partly filled copy is
            // still stored and returned.
            LogUtils.e("installOrUpDateBookMark", e);
        }
        LitepaldbUtils.getInstance().addBookMark(book);
        return book;
    }

    /**
     * 以手机号为账号的用户类型为 true
     */
    public static boolean uTypeLogic(int uType) {
        // Example: 2 gives true; 1 and 10 give false.
        return uType == UTYPE_PHONE;
    }

    /**
     * 发评论、回复前的手机绑定检查：未验证手机与邮箱的用户弹出绑定提示（确定后去绑定手机）并返回 true，
     * 调用处随即返回；已验证的返回 false
     */
    public static boolean tipBandPhone(MessageDialog.Builder builder) {
        int validateMobile = SPUtils.getInstance().getInt("ValidateMobile", 0);
        int validateEmail = SPUtils.getInstance().getInt("Validateemail", 0);
        // The default of 0 means a missing preference counts as not verified. Any one of a
        // verified phone, a verified email or a phone-account user type skips the dialog.
        if (validateMobile != 0 || validateEmail != 0 || uTypeLogic(SPUtils.getInstance().getInt("userType", 0))) {
            return false;
        }
        final Context context = builder.getContext();
        builder.setTitle(context.getString(R.string.tips))
                .setMessage(context.getString(R.string.text2095))
                .setConfirm(context.getString(R.string.bt_yes))
                .setCancel(context.getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        Intent intent = new Intent();
                        // The activity is named by a string, so renaming or moving
                        // UploadTelActivity still compiles but makes startActivity fail when the
                        // user confirms.
                        intent.setClassName(context, "com.velbevo.book.view.activity.UploadTelActivity");
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                    }
                }).show();
        return true;
    }

    /**
     * 评论的 IP 属地，如 " IP属地：广东"；没有时为 ""
     */
    public static String getAddsIp(String addsIp) {
        if (TextUtils.isEmpty(addsIp)) {
            return "";
        }
        // The leading space lets the result be appended straight after other text; the string
        // resource puts addsIp into its placeholder.
        return " " + AppUtils.getContext().getString(R.string.text10753, addsIp);
    }

    /**
     * 评论里的图片地址是缩略图（文件名带 "_s"），换成原图地址
     */
    public static String imgReplaceImg(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Only an "_s" just before the final extension at the end of the string is removed.
        // "a/b_s.jpg" gives "a/b.jpg", while "a_s/b.jpg" and "b_s" come back unchanged. Null and
        // "" are returned as given.
        return url.replaceFirst("_s(\\.\\w+)$", "$1");
    }

    /**
     * 只有英文字母时为 true
     */
    public static boolean checkIsEnglish(String s) {
        // matches needs the whole string to fit, and + needs at least one letter. So "" gives
        // false, "abc" gives true, and "ab c" or accented letters give false.
        return s != null && s.matches("[a-zA-Z]+");
    }

    /**
     * 复制到剪贴板并提示
     */
    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is unavailable, nothing is copied and no toast is shown.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.showShort("复制成功");
        }
    }

    /**
     * 安装了该包名的应用时为 true
     */
    public static boolean hasApp(String packageName) {
        try {
            // Flags 0 asks for no extra package details. Only NameNotFoundException is read as not
            // installed; any other exception propagates.
            AppUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible() {
        return hasApp("com.tencent.mm");
    }

    /**
     * 能否吊起微信小程序支付：需装有微信
     */
    public static boolean isCanUserWechatApplet() {
        // Only checks that WeChat is installed; no version or capability is checked.
        return isWeixinAvilible();
    }

    /**
     * 距上次发心跳已超过心跳间隔时为 true
     */
    public static boolean isCanSendHeartBeat() {
        // A missing value reads as 0, so the first call returns true. This method only reads the
        // stored time, so it keeps returning true until a newer time is stored. Example: a last
        // beat 200000 ms ago gives true in debug (at least 120000) and false in release (under
        // 300000).
        long last = SPUtils.getInstance().getLong("heartBeatPage_long_20240305", 0L);
        long interval = AppUtils.isApkInDebug() ? HEART_BEAT_INTERVAL_DEBUG : HEART_BEAT_INTERVAL;
        return System.currentTimeMillis() - last >= interval;
    }
}
