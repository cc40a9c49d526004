/*
 * Static text helpers: empty checks, parsing that returns defaults instead of throwing, Base64
 * decoding plus truncation for book names and intros, and keyword highlighting. Highlighting is
 * done either as HTML font tags (stringToList feeding addChild, shown with fromHtml) or as spans
 * (highlightText). Counts are shortened to 万 or 亿 through one shared unit method. The class keeps
 * no mutable state.
 */
package com.velbevo.book.common.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串的判断、转换、截取与格式化
 */
public class StringUtils {

    /**
     * 搜索关键字的高亮色
     */
    private static final String HIGHLIGHT_COLOR = "#07ac46";

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 相对时间里独立的 1～5 分钟（前面不是数字，所以“15分钟”不算）
     */
    private static final Pattern RECENT_MINUTES = Pattern.compile("(?<![0-9])[1-5]分钟");

    /**
     * 非空，且含“刚刚”或独立的 1～5 分钟时为 true
     */
    public static boolean isWithinFiveMinutes(String s) {
        // "3分钟前" and "刚刚" give true; "15分钟前" gives false because the lookbehind sees "1" before
        // "5"; "50分钟" gives false because "分钟" must follow the digit directly.
        return !TextUtils.isEmpty(s) && (s.contains("刚刚") || RECENT_MINUTES.matcher(s).find());
    }

    public static String getString(int resId) {
        return AppUtils.getContext().getString(resId);
    }

    public static Spanned fromHtml(String source) {
        // null is treated as empty so HtmlCompat never receives null.
        return HtmlCompat.fromHtml(source == null ? "" : source, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static String join(String separator, String[] parts) {
        return TextUtils.join(separator, parts);
    }

    public static int stringToInt(String s) {
        return stringToInt(s, 0);
    }

    /**
     * 转为 int，空串或不是整数时为 defaultValue
     */
    public static int stringToInt(String s, int defaultValue) {
        try {
            // The input is trimmed, so " 12 " gives 12. null, "12.5" and values outside the int
            // range such as "3000000000" all give defaultValue.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Aliases of stringToInt, with the same rules.
     */
    public static int string2int(String s) {
        return stringToInt(s, 0);
    }

    public static int string2int(String s, int defaultValue) {
        return stringToInt(s, defaultValue);
    }

    public static long stringToLong(String s, long defaultValue) {
        try {
            // Same rules as stringToInt, with the long range.
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 转为 double，空串或不是数字时为 0
     */
    public static double stringToDouble(String s) {
        try {
            // Anything Double.parseDouble accepts counts, so "1e3" gives 1000.0.
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "true"（不分大小写）与 "1" 为 true，其它为 false
     */
    public static boolean stringToBoolean(String s) {
        // " TRUE " gives true, while "yes" and "0" give false.
        return s != null && ("1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim()));
    }

    /**
     * 以 pattern 解析日期，失败时为 null
     */
    public static Date StrToDate(String date, String pattern) {
        try {
            // A new formatter is built on each call, and a null date throws NullPointerException,
            // which is caught and returns null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String strToURLEncoder(String s) {
        try {
            // Encodes as UTF-8, with spaces becoming "+"; null input throws inside encode and
            // gives "".
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 整段是 JSON 对象或数组时为 true
     */
    public static boolean isJSONValid(String s) {
        if (isTrimEmpty(s)) {
            return false;
        }
        try {
            // An object is tried first, then an array, so "{}" and "[1]" pass while "123" fails
            // both.
            new JSONObject(s);
        } catch (JSONException e) {
            try {
                new JSONArray(s);
            } catch (JSONException e1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 含有表情符号（辅助平面字符或常见符号表情区）时为 true
     */
    public static boolean isEmoji(String s) {
        if (s == null) {
            return false;
        }
        // Walks by code point, so a surrogate-pair emoji is tested once as one value.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Any code point from U+1F000 up counts, as does the 0x2600–0x27BF symbols block and
            // the variation selector U+FE0F.
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 解码错误的乱码文本：含替换字符 U+FFFD，或去掉空白与标点后，既不是中日韩文字、也不是 ASCII 的字符超过四成
     */
    public static boolean isMessyCode(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        int count = 0;
        int messy = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\uFFFD') {
                return true;
            }
            // Only letters and digits are counted; whitespace and punctuation are ignored
            // entirely.
            if (Character.isWhitespace(c) || !Character.isLetterOrDigit(c)) {
                continue;
            }
            count++;
            // Any non-ASCII letter or digit whose script is not Han counts as messy.
            if (c > 0x7F && Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
                messy++;
            }
        }
        // Integer math checks messy / count > 0.4: with 10 counted characters, 5 messy gives true
        // and 4 gives false. Text with no counted characters is never messy.
        return count > 0 && messy * 10 > count * 4;
    }

    /**
     * 前 length 个字符，不足时为原文；null 为 ""
     */
    public static String getSubString(String s, int length) {
        if (s == null) {
            return "";
        }
        // Length is in UTF-16 chars, not code points.
        return s.length() > length ? s.substring(0, length) : s;
    }

    /**
     * 超过 length 个字符时截断并加 "..."（昵称用，文本已解码）
     */
    public static String getNname(String name, int length) {
        // ("abcdef", 3) gives "abc..."; a name of exactly length characters is kept whole.
        return cut(name, length, "...");
    }

    /**
     * Base64 编码的书名解码后截到 length 个字符，超出加 "..."
     */
    public static String getBookName_int(String name, int length) {
        return cut(Base64Utils.getFromBASE64(name), length, "...");
    }

    /**
     * Base64 编码的简介解码后截到 length 个字符，超出加 "..."
     */
    public static String getIntro(String intro, int length) {
        return getIntro(intro, length, "...");
    }

    /**
     * Base64 编码的简介解码、去掉首尾空白后截到 length 个字符，超出时加 suffix
     */
    public static String getIntro(String intro, int length, String suffix) {
        // Trimming before cutting keeps leading whitespace from using up the length.
        return cut(Base64Utils.getFromBASE64(intro).trim(), length, suffix);
    }

    public static String getIntro_int(String intro, int length) {
        return getIntro(intro, length);
    }

    public static String getIntro_30(String intro) {
        return getIntro(intro, 30);
    }

    public static String getIntro_45(String intro) {
        return getIntro(intro, 45);
    }

    private static String cut(String s, int length, String suffix) {
        if (s == null) {
            return "";
        }
        // The suffix is added beyond length, so the result can be length plus the suffix length in
        // chars.
        return s.length() > length ? s.substring(0, length) + suffix : s;
    }

    /**
     * 简介按段落显示：每段去掉首尾空白，段首空两格
     */
    public static void getParagraphIntro(TextView textView, String intro) {
        StringBuilder sb = new StringBuilder();
        // Splits on any run of line breaks together with the whitespace around it, so blank lines
        // collapse: "a\n\n  b" gives two paragraphs, each after two full-width spaces.
        for (String paragraph : (intro == null ? "" : intro).split("\\s*[\r\n]+\\s*")) {
            String p = paragraph.trim();
            if (p.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append("\u3000\u3000").append(p);
        }
        textView.setText(sb.toString());
    }

    /**
     * 文件夹重名时加序号："我的书单" 已有时得到 "我的书单(2)"，再有时 "我的书单(3)"……
     */
    public static String getGroupName(String name, int index, List<String> names) {
        // The base name itself is never checked, only numbered forms. With index 1 and "我的书单(2)"
        // present, the call recurses with index 2 and returns "我的书单(3)".
        String newName = name + "(" + (index + 1) + ")";
        if (names != null && names.contains(newName)) {
            return getGroupName(name, index + 1, names);
        }
        return newName;
    }

    /**
     * 把 url 中参数 key 的值换成 value，如 ("list.aspx?c=1&o=0", "o", "5") 得到 "list.aspx?c=1&o=5"
     */
    public static String replaceAccessTokenReg(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The lookbehind matches the key only right after '?' or '&' and replaces its value up to
        // the next '&'. Pattern.quote and quoteReplacement make regex characters in key, and '$'
        // or '\' in value, literal. Every occurrence is replaced, and a URL without the key is
        // returned unchanged.
        return url.replaceAll("(?<=[?&]" + Pattern.quote(key) + "=)[^&]*", Matcher.quoteReplacement(value));
    }

    /**
     * 签到现金等以分为单位的数：count / unit，保留两位小数
     */
    public static float signCountToFloat(String count, int unit) {
        // Rounds half up to two places: ("1234", 100) gives 12.34 and ("5", 3) gives 1.67. A
        // non-numeric count throws NumberFormatException and a unit of 0 throws
        // ArithmeticException.
        return new BigDecimal(count.trim()).divide(new BigDecimal(unit), 2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 搜索词拆成单个字符，逐字高亮用
     */
    public static List<String> stringToList(String s) {
        List<String> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            String c = new String(Character.toChars(cp));
            // Whitespace and repeated characters are dropped, so "ab a" gives ["a", "b"].
            if (!c.trim().isEmpty() && !list.contains(c)) {
                list.add(c);
            }
            i += Character.charCount(cp);
        }
        return list;
    }

    /**
     * 把 text 追加到 sb，其中出现在 keys 里的字符包上高亮色的 font 标签，交给 fromHtml 显示
     */
    public static StringBuffer addChild(String text, List<String> keys, StringBuffer sb) {
        if (text == null) {
            return sb;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String c = new String(Character.toChars(cp));
            // Each character is HTML-escaped after being matched against keys, so a "<" in the
            // text cannot break the markup.
            String escaped = TextUtils.htmlEncode(c);
            if (keys != null && keys.contains(c)) {
                sb.append("<font color='").append(HIGHLIGHT_COLOR).append("'>").append(escaped).append("</font>");
            } else {
                sb.append(escaped);
            }
            i += Character.charCount(cp);
        }
        return sb;
    }

    /**
     * 显示 text，其中与 key 相同的片段（不分大小写）用高亮色
     */
    public static void highlightText(TextView textView, String text, String key) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(key)) {
            // Both strings are lower-cased with Locale.ROOT, so the match does not depend on the
            // device language.
            String lower = text.toLowerCase(Locale.ROOT);
            String lowerKey = key.toLowerCase(Locale.ROOT);
            int index = lower.indexOf(lowerKey);
            while (index >= 0) {
                // A new span is made for each match, because one span object can be attached only
                // once.
                span.setSpan(new ForegroundColorSpan(Color.parseColor(HIGHLIGHT_COLOR)), index, index + lowerKey.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search continues after the end of each match, so overlapping matches are
                // skipped: "aaa" with key "aa" highlights only the first two letters.
                index = lower.indexOf(lowerKey, index + lowerKey.length());
            }
        }
        textView.setText(span);
    }

    /**
     * 数量简写，不加 "+"：9999 为 "9999"，12345 为 "1.2万"，230000000 为 "2.3亿"
     */
    public static String sortnumNumNoAdd(long num) {
        ArrayList<String> parts = unit(num, 1);
        return parts.get(0) + parts.get(1);
    }

    public static String sortnumNumNoAdd(String num) {
        // An unparseable string becomes 0 and gives "0".
        return sortnumNumNoAdd(stringToLong(num, 0));
    }

    /**
     * 数量简写，简写时末尾加 "+"：12345 为 "1.2万+"
     */
    public static String sortnumNum(long num) {
        ArrayList<String> parts = unit(num, 1);
        // "+" is added only when a unit was applied, so 999 stays "999".
        return parts.get(0) + parts.get(1) + (parts.get(1).isEmpty() ? "" : "+");
    }

    /**
     * 数量简写，保留两位小数：12345 为 "1.23万"
     */
    public static String sortnumNum2(long num) {
        ArrayList<String> parts = unit(num, 2);
        return parts.get(0) + parts.get(1);
    }

    /**
     * 数量简写拆成 [数字, 单位]：12345 为 ["1.2", "万"]，999 为 ["999", ""]
     */
    public static ArrayList<String> sortnumNumNoAdd_UNIT(long num) {
        return unit(num, 1);
    }

    public static ArrayList<String> sortnumNumNoAdd_UNIT(String num) {
        return unit(stringToLong(num, 0), 1);
    }

    private static ArrayList<String> unit(long num, int scale) {
        ArrayList<String> parts = new ArrayList<>();
        String unit = "";
        BigDecimal value = new BigDecimal(num);
        // Math.abs lets negative counts shorten too, so -12345 gives "-1.2万".
        if (Math.abs(num) >= 100000000L) {
            // RoundingMode.DOWN truncates instead of rounding, so 19999 gives "1.9万" and 99999999
            // gives "9999.9万".
            value = value.divide(new BigDecimal(100000000L), scale, RoundingMode.DOWN);
            unit = "亿";
        } else if (Math.abs(num) >= 10000L) {
            value = value.divide(new BigDecimal(10000L), scale, RoundingMode.DOWN);
            unit = "万";
        }
        // stripTrailingZeros removes ".0", so 20000 gives "2万"; toPlainString keeps 100 as "100"
        // rather than "1E+2".
        parts.add(value.stripTrailingZeros().toPlainString());
        parts.add(unit);
        return parts;
    }
}
