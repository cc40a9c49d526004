/*
 * Unchecked exception that carries the server's numeric result code next to its message; getCode
 * returns the code.
 */
package com.velbevo.book.data;

/**
 * 服务器返回了 ResultFunc 不放行的 code，message 为服务器的 msg
 */
public class ResultException extends RuntimeException {

    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
