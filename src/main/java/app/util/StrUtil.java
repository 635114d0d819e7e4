/*
 * Static helpers that build strings from pieces and wrap a few one-line calls: a linear scale, an
 * integer lookup on the GDTADManager singleton, a synchronized map factory, a no-ad callback and a
 * verbose log. The StringBuilder helpers either append to a builder the caller passes in or start
 * a new builder seeded with their arguments. The concat helpers use the + operator and return a
 * fresh String. The class has no fields, so no method keeps state between calls.
 */
package app.util;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.pi.IAdListener;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StrUtil {
    /**
     * Subtracts rangeStart, multiplies by rangeEnd, then adds targetStart; for example mapRange(5,
     * 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     */
    public static float mapRange(float number, float rangeStart, float rangeEnd, float
            targetStart) {
        return (number - rangeStart) * rangeEnd + targetStart;
    }

    /**
     * 获取配置项
     * @param key 配置项对应的id
     * @param defaultValue 默认值
     * @return 返回的配置参数
     */
    public static int getConfigInt(String key, int defaultValue) {
        // Reads through the object returned by getSM() on the shared GDTADManager instance; this
        // method adds no caching or range check of its own.
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    /**
     * Appends to the caller's builder, so the builder keeps the new text, and returns everything
     * it now holds rather than just the added part: a builder holding "id=" with 7 and "px"
     * returns "id=7px".
     */
    public static String appendIntAndText(StringBuilder sb, int introductionId, String text) {
        sb.append(introductionId);
        sb.append(text);
        return sb.toString();
    }

    /**
     * 字符串拼接
     * @param sb StringBuilder
     * @param text 字符串1
     * @param id 字符串2
     * @return 拼接后的字符串
     */
    public static String appendTwo(StringBuilder sb, String text, String id) {
        // The returned string also includes whatever sb held before the call.
        sb.append(text);
        sb.append(id);
        return sb.toString();
    }

    /**
     * 字符串拼接
     * @param sb StringBuilder
     * @param text 字符串1
     * @param id 字符串2
     * @param ems 字符串3
     * @return 拼接后的字符串
     */
    public static String appendThree(StringBuilder sb, String text, String id, String ems) {
        sb.append(text);
        sb.append(id);
        sb.append(ems);
        return sb.toString();
    }

    /**
     * Passing null appends the four characters null, as StringBuilder.append does for a null
     * String.
     */
    public static StringBuilder newStringBuilder(String token) {
        return new StringBuilder().append(token);
    }

    public static StringBuilder newStringBuilderWithInt(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newStringBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newStringBuilderTriple(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newStringBuilderQuad(String a, String b, String c,
                                                     String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Raw-typed, and each call wraps its own new HashMap, so single calls lock on the wrapper, but
     * iterating still needs a synchronized block on the returned map.
     */
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    public static void notifyNoAd(
            int code,
            String message,
            IAdListener iSplashAd
    ) {
        // The listener must be non-null; the code and message reach it packed into one AdMessage.
        iSplashAd.onNoAD(new AdMessage(code, message));
    }

    /**
     * Appends the view's exception label: the view, its adapter, layout manager and context.
     */
    public static String appendViewState(RecyclerView recyclerView, StringBuilder sb) {
        // Each object is written through its toString, so an unset adapter or layout manager shows
        // as null.
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:")
                .append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    public static void logFragment(String logTag, Fragment logFragment, String logFragment1) {
        // The third argument is the log tag; the message is logTag followed by the fragment's
        // toString.
        Log.v(logFragment1, logTag + logFragment);
    }

    /**
     * Unlike the builder helpers above, this returns nothing; the caller reads the result from sb.
     */
    public static void appendWithChar(StringBuilder sb, String text, char page, String view) {
        sb.append(text);
        sb.append(page);
        sb.append(view);
    }

    public static void appendFour(StringBuilder sb, String text, String page, String view, String state) {
        sb.append(text);
        sb.append(page);
        sb.append(view);
        sb.append(state);
    }

    public static String concatInt(String dir, int versionCode) {
        return dir + versionCode;
    }

    public static String concatIntText(String number, int extra, String suffix) {
        return number + extra + suffix;
    }

    public static String concatTwoInts(String number, int extra1, String extra2, int extra3) {
        // Evaluation runs left to right starting from a String, so the ints are never summed:
        // ("v", 1, ".", 2) gives "v1.2".
        return number + extra1 + extra2 + extra3;
    }

    public static String concatLong(String path, long versionCode) {
        return path + versionCode;
    }

    public static String concatFragment(String view, Fragment insertFragment, String suffix) {
        return view + insertFragment + suffix;
    }

    public static String concatStrings(String suffix, String dir) {
        return suffix + dir;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
}
