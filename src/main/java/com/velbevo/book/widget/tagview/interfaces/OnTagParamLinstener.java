/*
 * The LinkedHashMap keeps the parameters in insertion order.
 */
package com.velbevo.book.widget.tagview.interfaces;

import java.util.LinkedHashMap;

/**
 * 书库筛选确定后回调选中的参数（参数名 → 取值）。
 */
public interface OnTagParamLinstener {

    void onselectParam(LinkedHashMap<String, String> selectmap);
}
