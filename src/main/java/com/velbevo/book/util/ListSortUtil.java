/*
 * Sorts a list in place by one named property, read through reflection on each element.
 */
package com.velbevo.book.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 按对象的某个属性排序列表。属性取 getXxx()/isXxx()，没有时取同名字段；
 * 可比较的值按其顺序比，空值排在最后；排序是稳定的，相等的元素保持原有先后。
 */
public class ListSortUtil {

    /**
     * @param field 属性名，如 "updateTime"
     * @param asc   true 从小到大，false 从大到小
     */
    public static <T> void sort(List<T> list, final String field, final boolean asc) {
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, (a, b) -> {
            Comparable<Object> va = value(a, field);
            Comparable<Object> vb = value(b, field);
            // Nulls, whether a null element or a null value, go last in both directions, because
            // this branch returns before asc flips the sign.
            if (va == null || vb == null) {
                return va == vb ? 0 : (va == null ? 1 : -1);
            }
            // Values are compared with their own compareTo, so they must be of mutually comparable
            // types.
            int result = va.compareTo(vb);
            return asc ? result : -result;
        });
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> value(Object item, String field) {
        if (item == null) {
            return null;
        }
        // Only the first letter is uppercased, in the root locale, so "updateTime" looks for
        // getUpdateTime and isUpdateTime; an empty field name fails here.
        String name = field.substring(0, 1).toUpperCase(Locale.ROOT) + field.substring(1);
        try {
            for (String getter : new String[]{"get" + name, "is" + name}) {
                try {
                    // getMethod finds only public methods, inherited ones included.
                    Method method = item.getClass().getMethod(getter);
                    return (Comparable<Object>) method.invoke(item);
                } catch (NoSuchMethodException e) {
                    // 再试下一种取法
                }
            }
            // Fields are searched from the element's class up through its superclasses, private
            // ones included, and made accessible.
            for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(field);
                    f.setAccessible(true);
                    return (Comparable<Object>) f.get(item);
                } catch (NoSuchFieldException e) {
                    // 在父类中找
                }
            }
        } catch (Exception e) {
            // Reflection failures and values that are not Comparable are rethrown as
            // IllegalArgumentException.
            throw new IllegalArgumentException("cannot read " + field + " of " + item.getClass().getName(), e);
        }
        throw new IllegalArgumentException("no property " + field + " in " + item.getClass().getName());
    }
}
