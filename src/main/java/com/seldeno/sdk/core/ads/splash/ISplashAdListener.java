package com.seldeno.sdk.core.ads.splash;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.constants.AdMessage;

/**
 * 开屏广告状态监听{@link SplashView#setSplashAdListener(ISplashAdListener)}
 *
 */
@Keep
public interface ISplashAdListener {
    /**
     * 开屏广告成功展示
     */
    void onADPresent();

    /**
     * 开屏广告加载失败
     */
    void onNoAD(AdMessage adMessage);

    /**
     * 开屏广告点击
     */
    void onADClicked();

    /**
     * 开屏广告成功回收
     * 这里常见的操作是跳转的操作
     */
    void onADDismissed();


    /**
     * 开屏广告倒计时
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    void onADTick(long millisUntilFinished);
}
