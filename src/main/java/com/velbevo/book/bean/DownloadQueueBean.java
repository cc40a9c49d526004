/*
 * Wraps a LinkedList of DownloadMP3Chapters as a first-in, first-out queue: items join at the tail
 * and leave from the head. updateQueue copies a new state onto the first queued item with the same
 * id. No method synchronizes, so callers on several threads must guard access themselves.
 */
package com.velbevo.book.bean;

import com.velbevo.book.dto.DownloadMP3Chapters;

import java.util.LinkedList;
import java.util.List;

/**
 * 下载队列管理
 */
public class DownloadQueueBean {
    private LinkedList<DownloadMP3Chapters> list = new LinkedList<>();

    /**
     * 清空队列
     */
    public void clear() {
        list.clear();
    }

    /**
     * 队列是否为空
     */
    public boolean QueueEmpty() {
        return list.isEmpty();
    }

    /**
     * 进队，排到最后
     */
    public void enQueueLast(DownloadMP3Chapters t) {
        list.addLast(t);
    }

    /**
     * 进队，排到最后
     */
    public void enQueues(List<DownloadMP3Chapters> ts) {
        // Appends in the list's iteration order; LinkedList.addAll throws NullPointerException if
        // ts is null.
        list.addAll(ts);
    }

    /**
     * 出队
     */
    public DownloadMP3Chapters deQueue() {
        // Returns null instead of throwing when the queue is empty, so callers must check the
        // result.
        if (!list.isEmpty()) {
            return list.removeFirst();
        }
        return null;
    }

    /**
     * Matching uses DownloadMP3Chapters.equals, and only the first equal element is removed.
     */
    public void deQueue(DownloadMP3Chapters t) {
        if (list.contains(t)) {
            list.remove(t);
        }
    }

    /**
     * 更新队列
     */
    public void updateQueue(DownloadMP3Chapters t) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            DownloadMP3Chapters item = list.get(i);
            // Objects.equals lets two null ids match. Only the state is copied, and the loop stops
            // at the first hit, so later items with the same id keep their old state.
            if (java.util.Objects.equals(item.getId(), t.getId())) {
                item.setState(t.getState());
                break;
            }
        }
    }

    /**
     * 队列长度
     */
    public int QueueLength() {
        return list.size();
    }

    /**
     * 查看队首数据
     */
    public DownloadMP3Chapters QueuePeek() {
        // Unlike deQueue, getFirst throws NoSuchElementException on an empty list, so check
        // QueueEmpty first.
        return list.getFirst();
    }

    public boolean isContains(DownloadMP3Chapters t) {
        return list.contains(t);
    }
}
