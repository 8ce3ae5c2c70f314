/*
 * Part of the backend stand-in (see Backend): an error answer, sent as the Response envelope with
 * this code and message.
 */
package com.zallavia.backend;

public class Fail extends Exception {

    final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}
