/*
 * Lazily builds one shared PriorityThreadPoolExecutor sized with MAX_POOL_SIZE of 2, and
 * getExecutor is synchronized so concurrent first calls create only one pool.
 */
package com.velbevo.book.network.module.threadManager;

import java.util.concurrent.ExecutorService;

public class PriorityExecutor {

    private static final int MAX_POOL_SIZE = 2;//线程池最大线程数
    private static ExecutorService sExecutor;

    public synchronized static ExecutorService getExecutor() {//获取线程池
        if (sExecutor == null) {
            sExecutor = new PriorityThreadPoolExecutor(MAX_POOL_SIZE);
        }
        return sExecutor;
    }

}
