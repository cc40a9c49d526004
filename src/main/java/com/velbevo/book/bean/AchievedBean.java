/*
 * Holds a read count and a long achievement value, set together through the only constructor and
 * changed afterwards by setters.
 */
package com.velbevo.book.bean;

import com.solvovex.base.bean.BaseResponse;

import java.io.Serializable;

public class AchievedBean extends BaseResponse implements Serializable {
    /**
     * num : 阅读篇数
     * chengjiu : 成就
     */
    private int num;
    private long chengjiu;

    /**
     * No no-argument constructor is declared, so both values must be supplied at creation.
     */
    public AchievedBean(int num, long chengjiu) {
        this.num = num;
        this.chengjiu = chengjiu;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getChengjiu() {
        return chengjiu;
    }

    public void setChengjiu(long chengjiu) {
        this.chengjiu = chengjiu;
    }
}
