/*
 * Wraps the list of MoneyBean entries under data; getData returns null when no list was filled.
 */
package com.velbevo.book.bean;

import java.util.List;

/** 充值档位列表 */
public class RechargeMonyBean {
    private List<MoneyBean> data;

    public List<MoneyBean> getData() {
        return data;
    }
}
