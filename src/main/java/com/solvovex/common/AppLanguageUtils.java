/*
 * Resolves a language code to a Locale through a two-entry table and applies it to a Context's
 * resources. getLocaleByLanguage is the resolver behind both paths. changeAppLanguage rewrites the
 * existing Resources configuration in place. attachBaseContext, on API 24 and above, returns a new
 * Context built from an updated configuration. Resolution first tries the table entry, then the
 * system locale when its language matches a table entry, then simplified Chinese.
 */
package com.solvovex.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.solvovex.base.utilities.SPUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.ResourceUtils;

import java.util.HashMap;
import java.util.Locale;

public class AppLanguageUtils {

    public static final String encodedBlobOne = "DwcpoMW3QFB6PKFr2ILnGtMHP+Y2TIanUc714H4NaN1KLIaWVjvQJMxlOMw3kPDfPdX1sjbk3XWJKE5bppXBoYbFzhH1/pfJ38cAZhxAgMBAAECgYAL6FPYJoMiITnwxO/9qEb5ncccAT6djByf/XLxTy+cxZ89HgVeWavvW+Mhby0AZHQGl/x4Ig==HoK2qMPHdpQAtp739tuUDEXnxV6FscLQL3ffcHL+YCpDhx0ea0Ic3kQkGqQrblLlMrE8yvijErLpSN1h2OAUGwzCT0QLrLok33aC2ksZC+KFeWtR1+46yIdLRLnHR4hEm6j+qK48TRjeXIvjCHcWNas/JLWRiEDEx87qyQVrUD9rFDiI6DofRpRFZq0iIxAFsSI6J6mqrIH9C04NApHU3C5tYuOIqvB1kKH5g==1eAIMCtjfV+lueDkn3PW/CJrDPYvfJT+NDStvfw/+NfiXY3WbwPs8rS6jNUsHuXlh4cH9L5Z4h7LmIQ6gsg==pDHGR36OBaUqvAIP+4JgQKEaVBP+grutxCO136f09Ku1StkGOAc48NUNntvvIQBW9tO2J9cGJWKub3ACH6XMMdkbpamYuOQ=n376I2ceXViaKHzkUM/JxUjgBv47xPoE9NDx0UUYPOMmDB/b/nWxg3siW4d7PpqeIT/Gg1uK/KZjF8Sojeh6y0gs8+kzsENBvGB4IMnc6+AlFDLaEjgAwv9Gv/ztgA=iLS85X7a67jRlf7FsXJAG7rXuSpxabdm+ugiWbAps3piCu9RBTRj0PXT+nbPkQlUKP4gfJF44CXgKM3aYpXPJTzwjJD+cxItm1qFtvTYTFVnA=";

    public static final String encodedBlobTwo = "p0yUli0HT1iyaLqpLhSA3mEdI3TUd294/Zmn8bIWgwKpv2ZjGnyUUCi1qX91Yr+4z188EEQv0YIhz2Ux1nL9WfRoQ";

    public static final String encodedBlobThree = "CmUiQvVqr8QRMV3gFhuOEbM1z/1B+PqCarz1TcfhLKntSi2jMDw/Cz900AY2Hy1KJkGRfY3go856vEQY3nylEvciGGiUqZzt31R9qVObqO1id2xe+Elh9rF5/3AaMriLWAQJBAPac67cWYPjt19KjjeZAEAOqQieYfN9vCiX4j4myXICWPuCF0Rxy+rlLIrRM5NBvbT2+VTNLQx8Onq7AAjWHHnkCQQC76Iqfe9tlpg6RWrjp";

    public static final String encodedBlobFour = "mWkufdNkp5QFLjhm36DS1L/3tDfEcmhTSOYQy/dRFpKuf480bCFPVoJpk+PphXBJnVNoN3PZFIzf9kuE8tsFGBbFQ";

    public static final String encodedBlobFive = "AgPuzk+asaahjw4j;lDKs&&09*#W::A@Q+df-=S+ClFByb+F3vH6yIn+dfbann4eafadEgegAF/Hfvh9LkFU+yxp0vV";

    public static final String encodedBlobSix = "NUYjjzqUJS21kJaQtPmVk5FbHSWh7vqvTYvlo7b78qAEkvFzrIVHIGVJcBk+Ej+GOQSCDWwscqNC/8VmsZU95piIzayt111QShCQ2xkkngCqd1k2jUO";

    public static final String encodedBlobSeven = "nTiGepckx1lDDiQr1g2MYQTlQQcnAUQEgEJ5Y8YYxH/zfy793TKLyn4TH2j1W72N2SXqO8t3W1drl+vMa1ykmVAktPoDqQo4yFPkbVhJIODx5gHIH0ovDH4zH3j0+7dTjKZ+E/afVYUW/PXM/beZ3Fiib+";

    /**
     * Keys are matched exactly, so "zh_CN" uses an underscore and "zh-hant" a hyphen; a code such
     * as "zh-CN" or "zh_hant" misses and takes the fallback path. Both values have the language
     * "zh", which is what the system-locale check in getLocaleByLanguage compares against.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(2) {
        {
            put("zh_CN", Locale.SIMPLIFIED_CHINESE);
            put("zh-hant", Locale.TRADITIONAL_CHINESE);
        }
    };

    /**
     * 取文本描述
     *
     * @param ResId 字串資源ID
     */
    public static String get(int ResId) {
        return ResourceUtils.getl (ResId);
    }


    /**
     * 切換App語系
     *
     * @param context  Context
     * @param Language 語系
     */
    public static void changeAppLanguage(Context context, String Language) {

        Resources resources = context.getResources ( );

        Configuration configuration = resources.getConfiguration ( );

        // getLocaleByLanguage never returns null, so setLocale always receives a concrete Locale,
        // even for an unknown or null code.
        configuration.setLocale (getLocaleByLanguage (Language));

        resources.updateConfiguration (configuration, resources.getDisplayMetrics ( ));
    }

    /**
     * 判斷語系是否有效
     */
    private static boolean isSupportLanguage(String language) {
        // HashMap.containsKey accepts null and returns false, so a null language counts as
        // unsupported rather than throwing.
        return mAllLanguages.containsKey (language);
    }

    /**
     * 取支援的語系名
     */
    public static String getSupportLanguage(String language) {
        if (isSupportLanguage (language)) {
            return language;
        }
        // Unlike getLocaleByLanguage, this never falls back to the system locale: any unknown
        // code, including null, becomes "zh_CN".
        return "zh_CN";
    }

    /**
     * Locale以Language取得
     */
    public static Locale getLocaleByLanguage(String language) {
        if (isSupportLanguage (language)) {
            return mAllLanguages.get (language);
        }
        // For an unknown code such as "en" on a device set to zh_TW, the default language "zh"
        // matches the table and zh_TW itself is returned. On a device set to en_US nothing
        // matches, and the loop falls through.
        Locale defaultLocale = Locale.getDefault ( );
        for (String key : mAllLanguages.keySet ( )) {
            // 如果系统的语言不在文档列表中，不使用系统的语言
            if (TextUtils.equals (mAllLanguages.get (key).getLanguage ( ), defaultLocale.getLanguage ( ))) {
                return defaultLocale;
            }
        }
        return Locale.SIMPLIFIED_CHINESE;
    }

    /**
     * On API 24 and above the returned Context carries the resolved locale. Below that the same
     * context comes back untouched, because updateResources builds a LocaleList, which only exists
     * from API 24.
     */
    public static Context attachBaseContext(Context context, String Language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources (context, Language);
        }
        return context;
    }

    private static Context updateResources(Context context, String Language) {
        Resources res = context.getResources ( );
        Locale locale = getLocaleByLanguage (Language);
        Configuration configuration = res.getConfiguration ( );
        configuration.setLocale (locale);
        // Setting the LocaleList as well as the single locale makes the resolved locale the whole
        // preference list, not just the primary one.
        configuration.setLocales (new LocaleList (locale));
        return context.createConfigurationContext (configuration);
    }

    public static String getpr(int i) {
        // Returns the string saved under Constants.SP_KEY2 through SPUtils, or the empty string
        // when nothing has been stored.
        return SPUtils.getInstance().getString(Constants.SP_KEY2, "");
    }
}
