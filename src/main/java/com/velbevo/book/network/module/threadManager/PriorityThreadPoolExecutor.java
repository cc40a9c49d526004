/*
 * Fixed-size pool that orders waiting tasks by priority, highest first. While fewer than poolSize
 * threads exist, a task starts at once, so the ordering only applies to the backlog.
 */
package com.velbevo.book.network.module.threadManager;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 固定大小的线程池，排队的任务按优先级从高到低执行；实现 Priority 的任务用 getPriority()，其他任务为 PRIORITY_DEFAULT
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int poolSize) {
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(11, (a, b) -> Integer.compare(priority(b), priority(a))));
    }

    /**
     * Tasks wrapped by submit() are no longer Priority instances and so get PRIORITY_DEFAULT;
     * execute() keeps the runnable as passed.
     */
    private static int priority(Runnable runnable) {
        return runnable instanceof Priority ? ((Priority) runnable).getPriority() : Priority.PRIORITY_DEFAULT;
    }
}
