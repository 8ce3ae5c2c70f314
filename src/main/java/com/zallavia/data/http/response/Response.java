package com.zallavia.data.http.response;

/**
 * The envelope of every server answer: code 200 carries data, any other code is an error
 * whose message is shown to the user.
 */
public class Response<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public Response() {
    }

    public Response(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
