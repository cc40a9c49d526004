/*
 * A callback pair that receives either a request's result or an error code with a message.
 */
package com.velbevo.book.data;

/**
 * Description: 请求回调
 */
public interface RxListener<T> {

    void onSuccess(T t);

    void onError(int code, String message);
}
