package com.velbevo.book.event;

/**
 * 订阅全本续集
 */

public class AllSubscriptionEvent {
}
