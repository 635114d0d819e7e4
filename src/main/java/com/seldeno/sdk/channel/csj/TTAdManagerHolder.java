package com.seldeno.sdk.channel.csj;

import android.content.Context;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.core.constants.RunMode;
import com.seldeno.sdk.core.util.AggUtil;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the process-wide TTAdSdk setup behind a static flag. The first init call configures the
 * SDK, and later calls are ignored even when they pass a different appId. get() throws a
 * RuntimeException until init has run, so callers must call init first.
 */
public class TTAdManagerHolder {


   private static boolean sInit;

   private static TTAdConfig buildConfig(Context context, String appId) {
      // titleBarTheme -1: no title bar; direct download on network types 4 (wifi) and 3 (3G)
      return new TTAdConfig.Builder().appId(appId).useTextureView(true)
         .appName(AggUtil.getAppName(context)).titleBarTheme(-1)
         .allowShowNotify(true)
         .debug(Configuration.getInstance().getRunMode() == RunMode.DEBUG).directDownloadNetworkType(4, 3)
         .supportMultiProcess(false).needClearTaskReset().build();

   }

   private static void doInit(Context context, String appId) {
      if (!sInit) {
         TTAdSdk.init(context, buildConfig(context,appId));
         sInit = true;
      }
   }

   public static TTAdManager get() {
      if (!sInit) {
         throw new RuntimeException("TTAdSdk is not init, please check.");
      }
      return TTAdSdk.getAdManager();
   }

   public static void init(Context context, String appId) {
      doInit(context,appId);

   }

}
