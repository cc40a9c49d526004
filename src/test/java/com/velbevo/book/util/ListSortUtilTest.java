/*
 * Checks that ListSortUtil.sort orders a list by a named property, ascending or descending. It
 * also checks that the sort is stable, so each sort keeps the previous order among equal keys.
 */
package com.velbevo.book.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListSortUtilTest {

    /**
     * A minimal bean whose getters are the properties sorted by; name only identifies each item in
     * the result string.
     */
    public static class Book {
        private final String name;
        private final String updateTime;
        private final int type;

        Book(String name, String updateTime, int type) {
            this.name = name;
            this.updateTime = updateTime;
            this.type = type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Joins the one-letter names so that an order compares as a string such as "bcad".
     */
    private static String names(List<Book> books) {
        StringBuilder sb = new StringBuilder();
        for (Book book : books) {
            sb.append(book.name);
        }
        return sb.toString();
    }

    @Test
    public void sortsByAPropertyAndKeepsTheEarlierOrderAmongEquals() {
        List<Book> books = new ArrayList<>(Arrays.asList(
                new Book("a", "2024-01-01 10:00:00", 1),
                new Book("b", "2024-03-01 10:00:00", 2),
                new Book("c", "2024-02-01 10:00:00", 1),
                new Book("d", null, 2)));
        // 书架的“按类型”排序：先按阅读时间从新到旧，再按类型从大到小
        ListSortUtil.sort(books, "updateTime", false);
        // Descending by time gives b (March), c (February), a (January), with d, whose time is
        // null, last.
        assertEquals("bcad", names(books));
        ListSortUtil.sort(books, "type", false);
        // Type descending puts the type-2 books b and d first, keeping b before d from the
        // previous sort, then c before a for the same reason.
        assertEquals("bdca", names(books));
        ListSortUtil.sort(books, "updateTime", true);
        // Ascending by time gives a, c, b, and null d stays last in this direction too.
        assertEquals("acbd", names(books));
    }
}
