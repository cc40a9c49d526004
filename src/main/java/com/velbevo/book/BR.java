/*
 * Declares one int constant, _all, whose value is zero.
 */
package com.velbevo.book;

public class BR {
    public static final int _all = 0;
}
