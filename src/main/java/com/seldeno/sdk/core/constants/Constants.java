package com.seldeno.sdk.core.constants;

/**
 * SDK constants.
 */
public final class Constants {
    /**
     * The app-store channels an app may name in its AGG_CHANNEL meta-data; any other is OTHER.
     */
    public static final String[] SUPPORT_CHANNEL_LIST = {"huawei", "xiaomi", "oppo", "vivo", "meizu", "tencent", "baidu", "360", "OTHER"};

    /**
     * Not instantiable: the class holds constants only.
     */
    private Constants() {
    }
}
