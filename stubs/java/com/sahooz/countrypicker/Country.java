// Replacement for the CountryPicker library that no registry serves: a country with its dialling code, the list that load fills for PickActivity, and the JSON form PickActivity returns. Written from this project's callers; its countries are a short table, China first.
package com.sahooz.countrypicker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Country {
    // code, simplified Chinese, traditional Chinese, English, pinyin, region
    private static final String[][] TABLE = {
            {"86", "中国", "中國", "China", "ZHONGGUO", "CN"},
            {"852", "中国香港", "中國香港", "Hong Kong, China", "ZHONGGUOXIANGGANG", "HK"},
            {"853", "中国澳门", "中國澳門", "Macao, China", "ZHONGGUOAOMEN", "MO"},
            {"886", "中国台湾", "中國台灣", "Taiwan, China", "ZHONGGUOTAIWAN", "TW"},
            {"1", "美国", "美國", "United States", "MEIGUO", "US"},
            {"1", "加拿大", "加拿大", "Canada", "JIANADA", "CA"},
            {"44", "英国", "英國", "United Kingdom", "YINGGUO", "GB"},
            {"81", "日本", "日本", "Japan", "RIBEN", "JP"},
            {"82", "韩国", "韓國", "South Korea", "HANGUO", "KR"},
            {"65", "新加坡", "新加坡", "Singapore", "XINJIAPO", "SG"},
            {"60", "马来西亚", "馬來西亞", "Malaysia", "MALAIXIYA", "MY"},
            {"66", "泰国", "泰國", "Thailand", "TAIGUO", "TH"},
            {"84", "越南", "越南", "Vietnam", "YUENAN", "VN"},
            {"63", "菲律宾", "菲律賓", "Philippines", "FEILVBIN", "PH"},
            {"62", "印度尼西亚", "印度尼西亞", "Indonesia", "YINDUNIXIYA", "ID"},
            {"91", "印度", "印度", "India", "YINDU", "IN"},
            {"61", "澳大利亚", "澳大利亞", "Australia", "AODALIYA", "AU"},
            {"64", "新西兰", "紐西蘭", "New Zealand", "XINXILAN", "NZ"},
            {"49", "德国", "德國", "Germany", "DEGUO", "DE"},
            {"33", "法国", "法國", "France", "FAGUO", "FR"},
            {"7", "俄罗斯", "俄羅斯", "Russia", "ELUOSI", "RU"},
    };
    static final List<Country> ALL = new ArrayList<>();

    public int code;
    public String name;
    public String pinyin;
    public String locale;
    public int flag;

    public Country(int code, String name, String pinyin, String locale, int flag) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
        this.locale = locale;
        this.flag = flag;
    }

    /** Fills the list PickActivity shows, names in the given language; a flag is the app's drawable flag_<region>, or 0. */
    public static void load(Context context, Language language) throws IOException, JSONException {
        ALL.clear();
        int nameColumn = language == Language.SIMPLIFIED_CHINESE ? 1 : language == Language.TRADITIONAL_CHINESE ? 2 : 3;
        for (String[] row : TABLE) {
            int flag = context.getResources().getIdentifier("flag_" + row[5].toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
            ALL.add(new Country(Integer.parseInt(row[0]), row[nameColumn], row[4], row[5], flag));
        }
    }

    public static void destroy() {
        ALL.clear();
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("name", name).put("pinyin", pinyin)
                    .put("locale", locale).put("flag", flag).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The country toJson wrote, or null for text that is not one. */
    public static Country fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new Country(o.getInt("code"), o.getString("name"), o.optString("pinyin"), o.optString("locale"), o.optInt("flag"));
        } catch (JSONException e) {
            return null;
        }
    }
}
