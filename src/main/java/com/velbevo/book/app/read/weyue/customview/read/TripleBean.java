/*
 * Immutable value holding a name and two ints, compared field by field.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import java.util.Objects;

/**
 * 三个值的组合（主题名和两个颜色），按值比较，用来判断主题是否变了
 */
public class TripleBean {
    private final String first;
    private final int second;
    private final int third;

    public TripleBean(String first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TripleBean)) return false;
        TripleBean that = (TripleBean) o;
        // first goes through Objects.equals, so two null names count as equal. hashCode uses the
        // same three fields, so equal beans hash alike in maps and sets.
        return second == that.second && third == that.third && Objects.equals(first, that.first);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }
}
