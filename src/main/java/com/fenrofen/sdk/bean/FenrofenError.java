package com.fenrofen.sdk.bean;

/**
 * Why an SDK call failed: a code and a text.
 */
public class FenrofenError {
    private int code;
    private String message;

    public FenrofenError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
