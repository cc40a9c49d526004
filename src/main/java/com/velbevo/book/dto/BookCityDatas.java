/*
 * Built-in fallback data for the book store: a JSON text of filter groups and a builder for
 * per-gender tag lists. The JSON holds four groups, each with a classarray of id and name entries;
 * only the first is marked ischeck, and its categories carry nested subcategory lists whose id "0"
 * entry stands for every subcategory. getSexJson compares sex with the girl-choice string resource
 * or the literal "女生" and returns a two-entry list on a match; any other value, null included,
 * gets a three-entry list.
 */
package com.velbevo.book.dto;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;

/**
 * 内置的书库数据，网络数据取不到时使用。
 * BOOKCITY_CLASSDATAS：书库筛选的四组条件，依次为分类（c，首项付费、末项全部）、字数（w）、榜单（o）、状态（ws），id 即请求参数的值。
 * getSexJson：男生/女生的标签列表（KindBean），名称按服务器的格式用 Base64 编码。
 */
public class BookCityDatas {

    public static final String BOOKCITY_CLASSDATAS = "{\"data\":["
            + "{\"classname\":\"分类\",\"ischeck\":true,\"classarray\":["
            + "{\"id\":\"-1\",\"name\":\"付费\"},"
            + "{\"id\":\"1\",\"name\":\"玄幻\",\"classarray\":[{\"id\":\"0\",\"name\":\"全部子类\"},{\"id\":\"101\",\"name\":\"东方玄幻\"},{\"id\":\"102\",\"name\":\"异世大陆\"}]},"
            + "{\"id\":\"4\",\"name\":\"都市\",\"classarray\":[{\"id\":\"0\",\"name\":\"全部子类\"},{\"id\":\"201\",\"name\":\"都市生活\"},{\"id\":\"202\",\"name\":\"都市异能\"}]},"
            + "{\"id\":\"3\",\"name\":\"历史\",\"classarray\":[{\"id\":\"0\",\"name\":\"全部子类\"},{\"id\":\"301\",\"name\":\"架空历史\"}]},"
            + "{\"id\":\"8\",\"name\":\"古言\",\"classarray\":[{\"id\":\"0\",\"name\":\"全部子类\"},{\"id\":\"401\",\"name\":\"宫闱宅斗\"}]},"
            + "{\"id\":\"5\",\"name\":\"现言\",\"classarray\":[{\"id\":\"0\",\"name\":\"全部子类\"},{\"id\":\"501\",\"name\":\"豪门总裁\"}]},"
            + "{\"id\":\"0\",\"name\":\"全部小说\",\"classarray\":[]}]},"
            + "{\"classname\":\"字数\",\"classarray\":["
            + "{\"id\":\"0\",\"name\":\"全部\"},{\"id\":\"1\",\"name\":\"30万字以下\"},{\"id\":\"2\",\"name\":\"30-100万字\"},{\"id\":\"3\",\"name\":\"100万字以上\"}]},"
            + "{\"classname\":\"榜单\",\"classarray\":["
            + "{\"id\":\"1\",\"name\":\"最新更新\"},{\"id\":\"2\",\"name\":\"最新榜单\"},{\"id\":\"3\",\"name\":\"新书PK榜\"},{\"id\":\"4\",\"name\":\"分享榜单\"}]},"
            + "{\"classname\":\"状态\",\"classarray\":["
            + "{\"id\":\"0\",\"name\":\"默认状态\"},{\"id\":\"1\",\"name\":\"连载中\"},{\"id\":\"2\",\"name\":\"已完结\"},{\"id\":\"3\",\"name\":\"包月小说\"}]}"
            + "]}";

    /**
     * The query ends with an empty c=, so kind appends the category id to it: id "8" gives a url
     * ending in "c=8".
     */
    private static final String LIST_URL = "xml4android_listPage.aspx?s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=&c=";

    public static String getSexJson(String sex) {
        if (AppUtils.getContext().getString(R.string.girl_choice).equals(sex) || "女生".equals(sex)) {
            return "[" + kind("8", "5Y+k6KiA") + "," + kind("5", "546w6KiA") + "]";
        }
        return "[" + kind("1", "546E5bm7") + "," + kind("4", "6YO95biC") + "," + kind("3", "5Y6G5Y+y") + "]";
    }

    /**
     * Name and id are inserted without escaping, so neither may contain quotes or backslashes; the
     * id is written both as the id field and at the end of the url.
     */
    private static String kind(String id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"url\":\"" + LIST_URL + id + "\"}";
    }
}
