package com.velbevo.book.event;

/*
 *自动订阅
 * */
public class AutoSubscriptionEvent {
}
