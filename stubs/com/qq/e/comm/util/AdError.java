package com.qq.e.comm.util;

/** Stand-in for the GDT ad SDK's AdError: why a load failed. */
public class AdError {
    public static final int LOAD_FAILED = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
