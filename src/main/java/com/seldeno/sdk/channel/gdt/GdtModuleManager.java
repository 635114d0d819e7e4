/*
 * Maps network type codes to the GDT adapter classes through a static SparseArray shared by every
 * instance. Five types, 5101 to 5105, are registered when the class loads. addClassName adds or
 * replaces an entry, and getClassName returns the live array itself.
 */
package com.seldeno.sdk.channel.gdt;

import android.util.SparseArray;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.pi.IModuleManager;

public class GdtModuleManager implements IModuleManager {
    /**
     * Being static, entries added through any instance are seen by all instances.
     */
    private static final SparseArray<Class<? extends AggAdapter>> ClassName = new SparseArray<>();

    static {
        ClassName.append(5101, GdtBannerAdapter.class);
        ClassName.append(5102, GdtSplashAdapter.class);
        ClassName.append(5104, GdtInterstitialAdapter.class);
        // append accepts 5103 after 5104 because SparseArray falls back to an ordered put when a
        // key is not larger than the last one.
        ClassName.append(5103, GdtNativeADAdapter.class);
        ClassName.append(5105, GdtRewardVideoAdapter.class);
    }

    @Override
    public void addClassName(int type, Class<? extends AggAdapter> clazz) {
        // An existing type code has its class replaced rather than duplicated.
        ClassName.append(type, clazz);
    }

    @Override
    public SparseArray<Class<? extends AggAdapter>> getClassName() {
        return ClassName;
    }

}
