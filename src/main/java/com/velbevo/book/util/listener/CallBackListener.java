/*
 * Reports an asynchronous operation's result as a string on success, or as a message on failure.
 */
package com.velbevo.book.util.listener;

/**
 * 异步操作的结果回调
 */
public interface CallBackListener {

    void onSuccess(String data);

    void onFailed(String msg);
}
