/*
 * Two run modes, DEBUG carrying true and RELEASE carrying false; both return the same key
 * "RUN_MODE" from getKEY.
 */
package com.seldeno.sdk.core.constants;

/**
 * 运行模式
 */

public enum RunMode {

    DEBUG(true),
    RELEASE(false);

    private boolean value;

    RunMode(boolean value) {
        this.value = value;
    }

    public final String getKEY() {
        return "RUN_MODE";
    }

    public final boolean getValue() {
        return value;
    }
}
