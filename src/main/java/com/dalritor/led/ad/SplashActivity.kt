/*
 * Runs the launch screen: it starts the analytics, crash-reporting and ad SDKs, asks for
 * permissions, then shows a full-screen splash ad before opening TemplatesActivity. onCreate
 * either shows a first-launch dialog whose positive button runs initSdks, or calls initSdks at
 * once, and initSdks ends by calling requestPermissions. A permission result of 1 or 10 starts a
 * timer that polls for SDK readiness and then loads the ad into container. Load failures, render
 * failures, a closed ad and a timer that expires before the SDK is ready all end in skipSplash.
 * container must be assigned in onCreate before any of these paths can run.
 */
package com.dalritor.led.ad

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.common.base.util.AppUtils
import com.common.base.view.AppDialog
import com.shared.ui.util.ActivityUtils
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.dalritor.led.R
import com.dalritor.led.TemplatesActivity

class SplashActivity : AppCompatActivity() {
    /**
     * Assigned in setupAdAndTimer; onTick cancels the timer through this field once the ad SDK is
     * ready.
     */
    lateinit var countDownTimer: CountDownTimer
    lateinit var container: ViewGroup
    /**
     * Created only after permissions allow the countdown, so loadSplashAd must not run before
     * setupAdAndTimer.
     */
    lateinit var mTTAdNative: TTAdNative

    private fun requestPermissions() {
        AppUtils.requestPermissions(this, object : AppUtils.PermissionCallback {
            override fun onResult(code: Int) {
                // Code 0 leaves for TemplatesActivity at once, while 1 and 10 start the ad
                // countdown. Any other code returns without further action. The countdown is
                // posted to the UI thread because CountDownTimer and the views need that thread's
                // looper.
                if (code != 0) {
                    if (code != 1 && code != 10) {
                        return
                    }
                    runOnUiThread { startAdCountdown() }
                } else {
                    skipSplash()
                }
            }

            override fun onError(e: Exception?) {
                skipSplash()
            }
        })
    }

    private fun skipSplash() {
        openTemplatesActivity()
    }

    private fun openTemplatesActivity() {
        // Clears any splash ad view from container before the next activity opens; finish then
        // removes the splash from the back stack.
        container.removeAllViews()
        startActivity(Intent(this, TemplatesActivity::class.java))
        finish()
    }

    private fun loadSplashAd() {
        val adWidth: Float
        val adHeight: Float
        val bitmapWidth: Int
        val bitmapHeight: Int

        with(DisplayMetrics()) {
            windowManager.defaultDisplay.getRealMetrics(this)
            // The express size is in dp and the image size is in px, so the screen height is read
            // in px for the image size and then converted to dp for the express height.
            adWidth = AppUtils.getScreenWidthDp(this@SplashActivity)
            bitmapWidth = AppUtils.getScreenWidthPx(this@SplashActivity)
            bitmapHeight = AppUtils.getScreenHeightPx(this@SplashActivity)
            adHeight = AppUtils.pxToDp(this@SplashActivity, bitmapHeight)
        }


        val adSlot = AdSlot.Builder()
                .setCodeId(resources.getString(R.string.splash_id))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(bitmapWidth, bitmapHeight)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()

        // The trailing 5000 is the load timeout in milliseconds passed to the SDK.
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(error: CSJAdError?) {
                Log.d("ttadsdk", "onSplashLoadFail" + error?.msg)
                skipSplash()
            }

            override fun onSplashLoadSuccess() {
                Log.d("ttadsdk", "onSplashLoadSuccess")
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                Log.d("ttadsdk", "CSJSplashAd")
                // A render callback with no ad is treated like a failure.
                ad ?: run {
                    skipSplash()
                    return@onSplashRenderSuccess
                }
                // If the activity is already finishing, it skips instead of attaching the ad to a
                // view that is closing.
                if (!isFinishing) {
                    container.removeAllViews()
                    ad.showSplashView(container)
                    ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                        override fun onSplashAdShow(splashAd: CSJSplashAd?) {

                        }

                        // Closing the ad is the normal way forward to TemplatesActivity.
                        override fun onSplashAdClose(splashAd: CSJSplashAd?, closeType: Int) {
                            skipSplash()
                        }

                        override fun onSplashAdClick(splashAd: CSJSplashAd?) {

                        }
                    })

                } else {
                    skipSplash()
                }
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                Log.d("ttadsdk", "onSplashRenderFail")
                skipSplash()
            }
        }, 5000)
    }

    private fun initSdks() {
//        友盟
        UMConfigure.preInit(this, resources.getString(R.string.umeng_id), "huawei")
        UMConfigure.setLogEnabled(true)
        UMConfigure.init(this, resources.getString(R.string.umeng_id), "huawei", UMConfigure.DEVICE_TYPE_PHONE
            , null)
//        bugly
        CrashReport.initCrashReport(applicationContext, resources.getString(R.string.bugly_id), false)
        CrashReport.setAppChannel(this, "huawei")
//        初始化TTAdSdk
        TTAdSdk.init(this, TTAdConfig.Builder()
                .appId(resources.getString(R.string.ad_id))
//                使用TextureView控件播放视频
                .useTextureView(true)
                .appName(resources.getString(R.string.app_name))
//    title栏的theme切换序号
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
//    不支持多进程
                .supportMultiProcess(false).build(), object : TTAdSdk.InitCallback {
            // Init failure is only logged; the countdown's onFinish then skips the splash once 5 s
            // have passed without a successful init.
            override fun fail(code: Int, message: String) {
                Log.d("ttadsdk", "初始化失败${message}")
            }

            override fun success() {
                Log.d("ttadsdk", "初始化成功")
            }
        })
        // Runs right after TTAdSdk.init returns, without waiting for its callback, which is why
        // the timer has to poll isInitSuccess.
        requestPermissions()
    }

    private fun initContainer() {
        container = findViewById(R.id.activity_splash)
    }

    private fun setupAdAndTimer() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)

        // With 5000 ms and a 500 ms interval, readiness is checked about every half second,
        // roughly ten times. The first tick that finds the SDK ready cancels the timer, so
        // loadSplashAd runs only once.
        countDownTimer = object : CountDownTimer(5000, 500) {
            override fun onTick(millisUntilFinished: Long) {
                if (TTAdSdk.isInitSuccess()) {

                    countDownTimer.cancel()
                    loadSplashAd()
                }
            }

            override fun onFinish() {
                if (!TTAdSdk.isInitSuccess()) {
                    skipSplash()
                }
            }
        }
        countDownTimer.start()
    }

    private fun startAdCountdown() {
        setupAdAndTimer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ActivityUtils.setup(this)
        initContainer()
        // The SDKs start only after the first-launch dialog is accepted, and on every later
        // launch; initSdks then requests permissions itself.
        if (AppUtils.isFirstLaunch(this)) {
            AppDialog.Builder(this)
                    .setPositiveButton("") { dialog, _ ->
                        AppUtils.setFirstLaunch(this, false)
                        initSdks()
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        } else {
            initSdks()
        }
    }

    /**
     * Returning true for Back and Home consumes those keys, so they cannot leave the splash; every
     * other key gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent) = if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
        true
    } else super.onKeyDown(keyCode, event)

    companion object
}
