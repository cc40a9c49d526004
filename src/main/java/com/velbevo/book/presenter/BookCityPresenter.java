/*
 * Keeps the book-city filter state as a query string of the keys c, s, o, ws, a, t, w, ku and k.
 * That string is stored in preferences under "savefilter" or "classsavefilter". Some methods reset
 * the stored string or a parameter map to defaults, where ku is "r" only for the "isbookcity" flag
 * and "y" otherwise. Other methods copy the "o" value between the stored filter and a map entry,
 * or close the side filter menu and hand the chosen map to a listener.
 */
package com.velbevo.book.presenter;

import android.content.Context;

import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.iview.IBookCityView;
import com.velbevo.book.widget.RightSideslipLay;
import com.velbevo.book.widget.tagview.interfaces.OnTagParamLinstener;

import java.util.LinkedHashMap;
import java.util.Map;

public class BookCityPresenter extends SolvovexBasePresenter<IBookCityView> {
    /**
     * Always returns istemporary unchanged. In temporary mode the entry's value overwrites "o" in
     * the filter. Otherwise a positive "o" already in the filter is copied into the entry and the
     * filter is saved again.
     */
    public boolean saveBillboardTypeForSp(RightSideslipLay sideslipLay, boolean istemporary, String savefilter, Map.Entry<String, String> entry) {
        String filter = "";
        if (istemporary) {
            if (sideslipLay != null) {
                sideslipLay.setclickType(false);
            }
            // Here the entry is the source of "o". It must be non-null, and savefilter is passed
            // as is.
            filter= UrlParamUtil.replace(savefilter, "o", entry.getValue());
            SPUtils.getInstance().put("savefilter", filter);
        } else {
            // An empty or blank "o" returns early and stores nothing. A value that is not an
            // integer makes parseInt throw.
            String typevalue = UrlParamUtil.getValueByName(savefilter, "o");
            if (StringUtils.isTrimEmpty(typevalue)) {
                return istemporary;
            }
            int type = Integer.parseInt(typevalue);
            // Example: for "o=3" the entry's value becomes "3" and the filter is stored again. For
            // "o=0" neither the entry nor the preference changes.
            if (type > 0) {
                entry.setValue(typevalue);
                filter= UrlParamUtil.replace(savefilter, "o", entry.getValue());
                SPUtils.getInstance().put("savefilter",filter);
            }
        }
        return istemporary;
    }

    /**
     * @param flg
     * @Description：清除筛选栏的数据
     **/
    public void  cleanData(int flg, Context context, String typexflg) {
        if (flg == 0) {
            // A flg of 0 resets the main filter. Any other flg resets the category filter instead,
            // and the context is not read.
            SPUtils.getInstance().put("savefilter", "c=" + "0" + "&" + "s=" +"0" + "&" + "o="+ "0" + "&" + "ws="+"0" + "&"+ "a=" +"0" + "&" +"t=" +"0" + "&"
                    + "w=" +"0" + "&"+ "ku=" +"y" + "&" + "k=");
        } else {
            //分类书籍清除条件
            if (!StringUtils.isTrimEmpty(typexflg)) {
                // Only the exact flag "isbookcity" gives ku=r. A blank or any other flag gives
                // ku=y.
                if ("isbookcity".equals (typexflg)) {
                    SPUtils.getInstance().put("classsavefilter", "c=" + "0" + "&" + "s=" +"0" + "&" + "o="+ "0" + "&" + "ws="+"0" + "&"+ "a=" +"0" + "&" +"t=" +"0" + "&"
                            + "w=" +"0" + "&"+ "ku=" +"r" + "&" + "k=");
                } else {
                    SPUtils.getInstance().put("classsavefilter", "c=" + "0" + "&" + "s=" +"0" + "&" + "o="+ "0" + "&" + "ws="+"0" + "&"+ "a=" +"0" + "&" +"t=" +"0" + "&"
                            + "w=" +"0" + "&"+ "ku=" +"y" + "&" + "k=");
                }

            } else {
                SPUtils.getInstance().put("classsavefilter", "c=" + "0" + "&" + "s=" +"0" + "&" + "o="+ "0" + "&" + "ws="+"0" + "&"+ "a=" +"0" + "&" +"t=" +"0" + "&"
                        + "w=" +"0" + "&"+ "ku=" +"y" + "&" + "k=");
            }
        }
    }


    /**
     * Builds a new map in the fixed order c, s, o, ws, a, t, w, ku, k, and leaves the argument
     * unchanged. A key that exists with a null value is copied as null.
     */
    public LinkedHashMap<String, String> saveAppendMaps(LinkedHashMap<String, String> params, String typexflg) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        if (!params.containsKey("c")) {
            maps.put("c", "0");
        } else {
            maps.put("c", params.get("c"));
        }

        // Both alternatives require "s" to be absent, so "s" defaults to "0" whenever it is
        // missing, whatever "ws" holds.
        if ((!params.containsKey("s") && params.containsKey("ws")) ||
                (!params.containsKey("s") && !params.containsKey("ws"))) {
            maps.put("s", "0");
        } else {
            maps.put("s", params.get("s"));
        }

        if (!params.containsKey("o")) {
            maps.put("o", "0");
        } else {
            maps.put("o", params.get("o"));
        }

        if (!params.containsKey("ws")) {
            maps.put("ws", "0");
        } else {
            maps.put("ws", params.get("ws"));
        }

        // a, t and k are always reset, whatever params holds.
        maps.put("a", "0");

        maps.put("t", "0");

        if (!params.containsKey("w")) {
            maps.put("w", "0");
        } else {
            maps.put("w", params.get("w"));
        }

        // Example: {c=2, ws=1} with flag "isbookcity" gives c=2, s=0, o=0, ws=1, a=0, t=0, w=0,
        // ku=r and an empty k.
        if (!StringUtils.isTrimEmpty(typexflg)) {
            if ("isbookcity".equals(typexflg)) {
                maps.put("ku", "r");
            } else {
                maps.put("ku", "y");
            }
        } else {
            maps.put("ku", "y");
        }

        maps.put("k", "");
        return maps;
    }

    /**
     * @Description：关闭筛选栏，postion 为 1 或 2 时提交所选参数
     **/
    public void closeView(int postion, LinkedHashMap<String, String> mapdate, RightSideslipLay.ResetCallBack mResetCallBack, OnTagParamLinstener listener,
                          RightSideslipLay.CloseMenuCallBack CloseMenuCallBack) {
        // The reset callback runs first, then the listener, then the close callback. The two
        // callbacks may be null.
        if (mResetCallBack != null) {
            mResetCallBack.resetData("setdata");
        }

        // Positions 1 and 2 both pass the map to the listener, which must then be non-null. Any
        // other position skips it.
        if (postion == 1) {
            listener.onselectParam(mapdate);
        } else if (postion == 2) {
            listener.onselectParam(mapdate);
        }

        if (CloseMenuCallBack != null) {
            CloseMenuCallBack.setupCloseMean();
        }

    }

    /**
     * Overwrites the passed map in place and returns that same instance. Keys it already holds
     * keep their place in the order.
     */
    public LinkedHashMap<String, String> saveDefaultMaps(LinkedHashMap<String, String> params, String typexflg) {
        params.put("c", "0");
        params.put("s", "0");
        params.put("o", "0");
        params.put("ws", "0");
        params.put("w", "0");
        params.put("a", "0");
        params.put("t", "0");
        // Same ku rule as the other methods: "r" only for the exact flag "isbookcity".
        if (!StringUtils.isTrimEmpty(typexflg)) {
            if ("isbookcity".equals(typexflg)) {
                params.put("ku", "r");
            } else {
                params.put("ku", "y");
            }
        } else {
            params.put("ku", "y");
        }
        params.put("k", "");
        return params;
    }
}
