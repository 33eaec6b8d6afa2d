// Stand-in for com.fl.saas.config.exception.YdError (FL/Yd SaaS ad SDK error).
package com.fl.saas.config.exception;

public class YdError {
    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static YdError create(int code, String msg) { return new YdError(code, msg); }

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", msg=" + msg + "}";
    }
}
