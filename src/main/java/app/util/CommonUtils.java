package app.util;

import android.content.Context;
import android.view.Gravity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalritor.led.R;

/**
 * The app's ad SDK start, its slide animations and dp conversion.
 */
public final class CommonUtils {
    /**
     * Whether the CSJ ad SDK is initialised.
     */
    public static boolean adSdkInited;

    private CommonUtils() {
    }

    /**
     * Initialises the CSJ ad SDK with the app id once; adSdkInited tells whether it took.
     */
    public static void initAdSdk(Context context, String appId) {
        // A failed init leaves adSdkInited false, so a later call tries again.
        if (adSdkInited) return;
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).useTextureView(true)
                .appName(context.getString(R.string.app_name)).allowShowNotify(true).supportMultiProcess(false).build());
        adSdkInited = TTAdSdk.isInitSuccess();
    }

    /**
     * The slide in or out from the side that the gravity names (Gravity.BOTTOM, 80, slides up
     * from the bottom).
     */
    public static int getAnimationResource(int gravity, boolean in) {
        // Only the vertical part of the gravity counts: anything but TOP, such as CENTER or no
        // vertical gravity at all, slides at the bottom.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) return in ? R.anim.slide_in_top : R.anim.slide_out_top;
        return in ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
    }

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
