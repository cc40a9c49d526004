/*
 * Combines a lazily created singleton for view animations with static lookups that return string
 * segments by numeric type. getl and geth cut ranges out of the classpath resource
 * assets/cachemodel.txt through getCacheSegmentRange, which reads the whole resource again on
 * every call via getOriginalFundData. getg, gets and get return literals, with type 99 handed to
 * the application instance. The animation helpers are instance methods reached through
 * getInstance, while every other method is static.
 */
package com.solvovex.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.solvovex.base.utilities.LogUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.anim.FrameAnimation;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.widget.linstens.CoverAnimatorListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ResourceUtils instance;

    public static ResourceUtils getInstance() {
        // The unlocked check avoids synchronizing once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ResourceUtils.class) {
                if (instance == null) {
                    instance = new ResourceUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 通过类加载器读取资源文件的数据
     * @param fileName 资源路径
     * @return 文件内容（各行拼接，不含换行符）
     */
    public static String getOriginalFundData(String fileName) {
        // Lines are joined with no separator, and the readers use the platform default charset.
        // Any failure, including a resource that cannot be found, returns only the text read
        // before it, which may be "".
        InputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            in = AppUtils.getContext().getClassLoader().getResourceAsStream(fileName);
            inputStreamReader = new InputStreamReader(in);// 将字节流转换字符流
            bufReader = new BufferedReader(inputStreamReader);
            String line;

            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            bufReader.close();
            inputStreamReader.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();

    }

    /**
     *  根据版本号获取对应的混淆串
     * @param len 截取长度
     * @return 加密串
     */
    public static String getCacheSegmentByVersion(int len) {
        String rt = "";
        try {
            String version = AppUtils.getAppversion();
            if (!TextUtils.isEmpty(version)) {
                version = version.replace(".", "");
            }
            // A version of "1.2.3" loses its dots to become 123, and integer division gives 123 /
            // 13 = 9, so start is 9 and end is 9 + len.
            int verKey = StringUtils.string2int(version) / 13;
            int start = verKey;
            int end = start + len;
            rt = getOriginalFundData("assets/cachemodel.txt");

                // 长度不足时返回整个串
                if (!TextUtils.isEmpty(rt) && rt.length() > start && rt.length() > end) {
                    // The cut needs the length to be strictly greater than end. With a
                    // 29-character text, start 9 and len 20 give end 29, which fails the test, so
                    // all 29 characters are returned.
                    rt = rt.substring(start, end);
                }

        } catch (Exception e) {
            LogUtils.e("catch:" + e);
        }
        return rt;
    }

    /**
     * Returns characters start to start + len of the resource text, reading the resource again on
     * each call.
     */
    public static String getCacheSegmentRange(int start, int len) {
        String rt = "";
        try {
            String version = AppUtils.getAppversion();
            if (!TextUtils.isEmpty(version)) {
                version = version.replace(".", "");
            }
            int end = start + len;
            rt = getOriginalFundData("assets/cachemodel.txt");

                // 长度不足时返回整个串
                if (!TextUtils.isEmpty(rt) && rt.length() > start && rt.length() > end) {
                    rt = rt.substring(start, end);
                }

        } catch (Exception e) {
            // A negative start or len makes substring throw. rt already holds the full text at
            // that point, so the full text is returned.
            LogUtils.e("catch:" + e);
        }
        return rt;
    }

    /**
     * Types 1 to 7 return their literal followed by the suffix appended below, and 99 returns
     * getIMEI6() from the application with no suffix. For any other type seg stays null, and
     * string concatenation turns it into the text "null" followed by the suffix.
     */
    public static String getg(int type) {
        String seg = null;
        switch (type) {
            case 1:
                seg = "yUDwukrfJyKtXfVYxld+DTVHDnLwDF6ijd8gw";
                break;
            case 2:
                seg = "DsOK6dnqWkWunPBylf9EGyxgQBIXhUHRnP56JNK/XWAOueJXCQ";
                break;
            case 3:
                seg = "r+N6eO0EF+33egZHNxsQpT700VqSTck9rQ258SBRNxw";
                break;
            case 4:
                seg = "rkKBFc8UwywYdrF5+Gk3ewY/QnVEcw3X0DSesD7vFHC0sFm26q3dDwO/eAl0/EqV7xB8H880iw";
                break;
            case 5:
                seg = "tfKOzy6wV3X4TfSsMuEVEWItWlzCVlwfjQGX5bw";
                break;
            case 6:
                seg = "hmQB/2u2AWtJB+6wK/D/s7s5djhtc222ixlqgZuMrGdCIisX0Sc605pza7yQMfQ";
                break;
            case 7:
                seg = "giX01d0BVecapJFLyP7uIJnr++D/g3YdcpQQ";
                break;
            case 99:
                seg = SolvovexBookApplication.getInstance().getIMEI6();
                break;
        }
        // 非99时末尾追加秘钥后缀
        if (type != 99) {
            seg += "IDAQAB";
        }

        return seg;
    }

    /**
     * Works like getg but adds no suffix: types 1 to 7 give their literal, 99 gives getIMEI7()
     * from the application, and any other type returns null.
     */
    public static String gets(int type) {
        String seg = null;
        switch (type) {
            case 1:
                seg = "PYJoMiITnwxO/9qEb5ncccAT6djByf/XLxTy+cxZ89HgVeWavvW+Mhby0AZHQGl/x4Ig==";
                break;
            case 2:
                seg = "HoK2qMPHdpQAtp739tuUDEXnxV6FscLQL3ffcHL+YCpDhx0ea0Ic3kQkGqQrblLlMrE8yvijErLpSN1h2OAUGwzCT0QLrLok33aC2ksZC+KFeWtR1+";
                break;
            case 3:
                seg = "46yIdLRLnHR4hEm6j+qK48TRjeXIvjCHcWNas/JLWRiEDEx87qyQVrUD9rFDiI6DofRpRFZq0iIxAFsSI6J6mqrIH9C04NApHU3C5tYuOIqvB1kKH5g==";
                break;
            case 4:
                seg = "1eAIMCtjfV+lueDkn3PW/CJrDPYvfJT+NDStvfw/+NfiXY3WbwPs8rS6jNUsHuXlh4cH9L5Z4h7LmIQ6gsg==";
                break;
            case 5:
                seg = "pDHGR36OBaUqvAIP+4JgQKEaVBP+grutxCO136f09Ku1StkGOAc48NUNntvvIQBW9tO2J9cGJWKub3ACH6XMMdkbpamYuOQ=";
                break;
            case 6:
                seg = "n376I2ceXViaKHzkUM/JxUjgBv47xPoE9NDx0UUYPOMmDB/b/nWxg3siW4d7PpqeIT/Gg1uK/KZjF8Sojeh6y0gs8+kzsENBvGB4IMnc6+AlFDLaEjgAwv9Gv/ztgA=";
                break;
            case 7:
                seg = "iLS85X7a67jRlf7FsXJAG7rXuSpxabdm+ugiWbAps3piCu9RBTRj0PXT+nbPkQlUKP4gfJF44CXgKM3aYpXPJTzwjJD+cxItm1qFtvTYTFVnA=";
                break;
            case 99:
                seg = SolvovexBookApplication.getInstance().getIMEI7();
                break;

        }
        return seg;
    }
    /**
     * Each type maps to a range of the resource text, and each range starts where the previous one
     * ends, so types 1 to 7 cover 161 to 1049 in order; type 1, for example, is characters 161 to
     * 280. Any other type returns null. A resource no longer than a range's end returns the whole
     * text.
     */
    public static String getl(int type) {
        String seg = null;
        switch (type) {
            case 1:
                seg = ResourceUtils.getCacheSegmentRange(161, 119);
                break;
            case 2:
                seg = ResourceUtils.getCacheSegmentRange(280, 151);
                break;
            case 3:
                seg = ResourceUtils.getCacheSegmentRange(431, 123);
                break;
            case 4:
                seg = ResourceUtils.getCacheSegmentRange(554, 115);
                break;
            case 5:
                seg = ResourceUtils.getCacheSegmentRange(669, 111);
                break;
            case 6:
                seg = ResourceUtils.getCacheSegmentRange(780, 115);
                break;
            case 7:
                seg = ResourceUtils.getCacheSegmentRange(895, 154);
                break;
        }
        return seg;
    }

    /**
     * Uses the same back-to-back layout as getl with different cuts: 161 + 122 = 283 starts type
     * 2, and type 7 ends at 2138 + 718 = 2856. A text of 2856 characters or fewer makes type 7
     * return the whole text.
     */
    public static String geth(int type) {
        String seg = null;
        switch (type) {
            case 1:
                seg = ResourceUtils.getCacheSegmentRange(161,122);
                break;
            case 2:
                seg = ResourceUtils.getCacheSegmentRange(283, 94);
                break;
            case 3:
                seg = ResourceUtils.getCacheSegmentRange(377, 89);
                break;
            case 4:
                seg = ResourceUtils.getCacheSegmentRange(466, 241);
                break;
            case 5:
                seg = ResourceUtils.getCacheSegmentRange(707, 721);
                break;
            case 6:
                seg = ResourceUtils.getCacheSegmentRange(1428, 710);
                break;
            case 7:
                seg = ResourceUtils.getCacheSegmentRange(2138, 718);
                break;
        }
        return seg;
    }
    /****
     * 创建帧动画并设置到图片控件上
     *
     * @param context 上下文
     * @param imgView 图片控件
     * @param imgid   资源数组Id
     * @param delay   未使用
     * @param isloop  未使用
     * @return 帧动画，出错时为null
     */
    public FrameAnimation createFrameAnim(Context context, ImageView imgView, int imgid, int delay,
                                          boolean isloop) {
        // Any failure, such as an id that is not an array resource, is logged and becomes a null
        // return. If the animation cannot be built, the view is not touched.
        FrameAnimation anim = null;
        try {
            anim = new FrameAnimation(600L, getRes(context, imgid), context.getResources());
            imgView.setImageDrawable(anim);
        } catch (Exception ex) {
            LogErrorUtils.e("createFrameAnim", ex.getMessage());
            anim = null;
        }
        return anim;
    }
    /****
     * 使用皮肤资源创建帧动画并设置到图片控件上
     *
     * @param imgView 图片控件
     * @param imgid  资源数组
     * @param delay  未使用
     * @param isloop 未使用
     * @return 帧动画，出错时为null
     */
    public FrameAnimation createFrameAnim_skin(ImageView imgView, TypedArray imgid, int delay,
                                               boolean isloop) {
        FrameAnimation anim = null;
        try {
            // Frame ids are resolved against SkinThemeHelp's skin resources rather than a
            // Context's resources.
            anim = new FrameAnimation(600L, getRes_skin(imgid), SkinThemeHelp.getInstance().getSkinResources());
            imgView.setImageDrawable(anim);
        } catch (Exception ex) {
            LogErrorUtils.e("createFrameAnim", ex.getMessage());
            anim = null;
        }
        return anim;
    }

    /**
     * Reads each array entry as a resource id, using -1 for entries that are not references. The
     * TypedArray is recycled afterwards, as TypedArray requires.
     */
    private int[] getRes(Context context, int id) {
        TypedArray ar = context.getResources().obtainTypedArray(id);
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ar.getResourceId(i, -1);
        }
        ar.recycle();
        return resIds;
    }

    /**
     * Recycles the caller's TypedArray, so the caller must not read from it after
     * createFrameAnim_skin returns. Entries that are not references become -1.
     */
    private int[] getRes_skin(TypedArray ar) {
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ar.getResourceId(i, -1);
        }
        ar.recycle();
        return resIds;
    }

    /****
     * 旋转动画（15秒一圈，无限循环）
     *
     * @param view 要旋转的控件
     * @return 动画监听，出错时为null
     */
    public CoverAnimatorListener revolveAnim(View view) {
        CoverAnimatorListener animatorListener = null;
        ObjectAnimator flipAnimator = null;
        try {
            LinearInterpolator mLinearInterpolator = new LinearInterpolator();//设置变化速率，这里为线性，即不断匀速运动
            // Turns the view's rotation property from 0 to 360 degrees over 15000 ms. The linear
            // interpolator keeps the speed constant, so one turn runs into the next without
            // slowing.
            flipAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
            flipAnimator.setDuration(15000);
            flipAnimator.setInterpolator(mLinearInterpolator);
            // -1 is ObjectAnimator.INFINITE, so the rotation runs until it is cancelled. This
            // method keeps no reference to the animator other than passing it to the listener.
            flipAnimator.setRepeatCount(-1);
            animatorListener = new CoverAnimatorListener(flipAnimator);
            flipAnimator.addUpdateListener(animatorListener);
            // The rotation starts before the method returns. Failures are logged under the
            // createFrameAnim tag and return null.
            flipAnimator.start();
        } catch (Exception ex) {
            LogErrorUtils.e("createFrameAnim", ex.getMessage());
            animatorListener = null;
        }
        return animatorListener;
    }


    /**
     * Types 1 to 7 return fixed literals, and any other type returns null.
     */
    public static String get(int type) {
        String seg = null;
        switch (type) {
            case 1:
                    seg = "CSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1BKPulRz16P7GsrRJTboQhwfmAOkz13YSXZbQixdN+xV81m+LJYJeQW1WElhH4+eUQf9jbe/4U2RYWf4+jr9045fHdFSc93";
                break;
            case 2:
                    seg = "BADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBALUEo+6VHPXo/saytElNuhCHB+YA6TPXdhJdltCLF037FXzWb4slgl5BbVYSWEfj55RB/2Nt7/hTZFhZ/j6Ov3Tjl8d0VJz3c";
                break;
            case 3:
                    seg = "PdV/Fx6Z3bQK4LluxyfbyhxJ2BBP1NLTR9kyJ+tPbPd9rHrPwF1Jl0Eh8ZwMqAtGIHye85cCDdAgMBAAECgYAn0W19/a7xKN9iNc0SktZq7EkAfxLNJIgEYjHajb";
                break;
            case 4:
                seg = "CmUiQvVqr8QRMV3gFhuOEbM1z/1B+PqCarz1TcfhLKntSi2jMDw/Cz900AY2Hy1KJkGRfY3go856vEQY3nylEvciGGiUqZzt31R9qVObqO1id2xe+Elh9rF5/3AaMriLWAQJBAPac67cWYPjt19KjjeZAEAOqQieYfN9vCiX4j4myXICWPuCF0Rxy+rlLIrRM5NBvbT2+VTNLQx8Onq7AAjWHHnkCQQC76Iqfe9tlpg6RWrjp";
                break;
            case 5:
                seg = "PchSFW5O+fQNqlof7f8YjM4icfQlO9WRUaDe7My9i9yjTW02OlamISRrF3tGvZ/u5KyFAkAujikhgyQDWkMoDKA5G1bqmjWq6+qG8";
                break;
            case 6:
                seg = "hd7ue/yQezsXuPPTsPKflgWOKCGhlKowdTNFABBdmq39hAkB1fhd/VSB/1G7zb/iCzoC84m2QsDVrfgLQSC3jGdeiLgJsbZdCP/oIqaPzOMqCyVzqNVwMkFiHJa2NM/AWnaFJAkB/a";
                break;
            case 7:
                seg = "ff2u8SjfYjXNEpLWauxJAH8SzSSIBGIx2o2+AplIkL1aq/EETFd4BYbjhGzNc/9Qfj6gmq89U3H4Syp7UotozA8Pws/dNAGNh8tSiZBkX";
                break;
        }
        return seg;
    }

}
