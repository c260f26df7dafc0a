package com.zallaro.teacher.rxhttp;

/**
 * A failed request as its error handler sees it.
 */
public class ErrorInfo {

    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        this.errorMsg = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
