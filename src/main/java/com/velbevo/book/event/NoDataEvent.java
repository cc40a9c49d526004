package com.velbevo.book.event;

/**
 * Payload-free marker; whether the data is empty is not carried here.
 */
public class NoDataEvent extends BaseEvent{

    //阅读为空来展示控件，
    //非空让控件隐藏
}
