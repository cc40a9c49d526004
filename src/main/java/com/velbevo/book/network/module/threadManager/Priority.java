/*
 * Integer priority levels from 100 (trivial) to 500 (blocker); MAJOR and DEFAULT share 300, and
 * implementers report theirs through getPriority.
 */
package com.velbevo.book.network.module.threadManager;

/**
 * 优先级定义
 */

public interface Priority {
    int PRIORITY_BLOCKER = 500;
    int PRIORITY_CRITICAL = 400;
    /**
     * 默认优先级
     */
    int PRIORITY_MAJOR = 300;
    int PRIORITY_DEFAULT = 300;
    int PRIORITY_MINOR = 200;
    int PRIORITY_TRIVIAL = 100;

    int getPriority();
}
