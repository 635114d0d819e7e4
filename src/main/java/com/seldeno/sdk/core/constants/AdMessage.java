/*
 * Holds a status code and message for an ad result, with an optional adHashCode that stays 0 when
 * the two-argument constructor is used; each field also has a setter.
 */
package com.seldeno.sdk.core.constants;

import androidx.annotation.Nullable;

/**
 * 广告返回的状态码与信息
 */

public class AdMessage {

    private int code;
    private String msg;


    /**
     * Zero unless it is set by the three-argument constructor or by setAdHashCode.
     */
    private int adHashCode;

    @Nullable
    public int getAdHashCode() {
        return adHashCode;
    }

    public AdMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public AdMessage(int code, String msg, int adHashCode) {
        this.code = code;
        this.msg = msg;
        this.adHashCode = adHashCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setAdHashCode(int adHashCode) {
        this.adHashCode = adHashCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints only code and msg; adHashCode is left out.
        return "AdMessage{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
