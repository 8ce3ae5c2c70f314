package com.zallavia.data.http.exception;

/**
 * A failure the server answered with: its code and message.
 */
public class ApiException extends Exception {

    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
