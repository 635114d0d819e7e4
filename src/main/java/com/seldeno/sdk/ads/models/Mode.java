/*
 * Run environments the SDK can target; @Keep protects the enum names from code shrinking.
 */
package com.seldeno.sdk.ads.models;

import androidx.annotation.Keep;

@Keep
public enum Mode {
    LIVE,//线上环境
    TEST // 测试环境
}
