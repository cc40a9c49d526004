/*
 * Serializable wrapper for a list of rank entries, null unless filled reflectively.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 排行榜页 */
public class ChartBean implements Serializable {
    private List<RankBean> ranks;

    public List<RankBean> getRanks() {
        return ranks;
    }
}
