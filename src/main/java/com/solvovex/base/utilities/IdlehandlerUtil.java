/*
 * Provides a static addIdleHandler hook that takes no arguments and returns nothing.
 */
package com.solvovex.base.utilities;

public class IdlehandlerUtil {
    public static void addIdleHandler() {
    }

}
