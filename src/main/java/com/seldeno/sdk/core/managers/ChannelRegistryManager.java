package com.seldeno.sdk.core.managers;

import android.content.Context;
import android.util.SparseArray;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.pi.IModuleManager;
import com.seldeno.sdk.core.util.LogUtil;

/**
 * Which adapter class serves each ad network type code. On creation every adapter that the SDK
 * ships registers itself through its load(): those of each network's module manager and the SDK's
 * own. A network whose module or SDK is not in the app is skipped.
 */
public final class ChannelRegistryManager {
    private static final String[] MODULE_MANAGERS = {
            "com.seldeno.sdk.channel.csj.CSJModuleManager", "com.seldeno.sdk.channel.gdt.GdtModuleManager"};
    private static final String[] OWN_ADAPTERS = {
            "com.seldeno.sdk.ads.adapters.BannerAdapter", "com.seldeno.sdk.ads.adapters.SplashAdapter",
            "com.seldeno.sdk.ads.adapters.NativeADAdapter", "com.seldeno.sdk.ads.adapters.InterstitialAdapter",
            "com.seldeno.sdk.ads.adapters.RewardVideoAdapter"};
    private static ChannelRegistryManager instance;
    private final SparseArray<Class<? extends AggAdapter>> adapters = new SparseArray<>();

    private ChannelRegistryManager() {
        // Each module manager lists its adapter classes. A missing module, or a failure while
        // loading one of its adapters, skips the rest of that module only.
        for (String name : MODULE_MANAGERS) {
            try {
                SparseArray<Class<? extends AggAdapter>> classes = ((IModuleManager) Class.forName(name).newInstance()).getClassName();
                for (int i = 0; i < classes.size(); i++) load(classes.valueAt(i));
            } catch (ReflectiveOperationException | LinkageError e) {
                LogUtil.e("no module " + name + ": " + e);
            }
        }
        // Own adapters load one at a time, so a failing one skips only itself.
        for (String name : OWN_ADAPTERS) {
            try {
                load(Class.forName(name).asSubclass(AggAdapter.class));
            } catch (ReflectiveOperationException | LinkageError e) {
                LogUtil.e("no adapter " + name + ": " + e);
            }
        }
    }

    /**
     * The context is unused. The first call builds the registry and loads every adapter while
     * holding this lock.
     */
    public static synchronized ChannelRegistryManager getInstance(Context context) {
        if (instance == null) instance = new ChannelRegistryManager();
        return instance;
    }

    private void load(Class<? extends AggAdapter> adapterClass) throws ReflectiveOperationException {
        // A throwaway instance is created only so that its load() can register its class.
        adapterClass.newInstance().load(this);
    }

    public synchronized void registerClass(int type, Class<? extends AggAdapter> adapterClass) {
        // A later registration for the same type replaces the earlier one, so own adapters, which
        // load last, win over a module's.
        adapters.put(type, adapterClass);
    }

    /**
     * The adapter class for a ration's code, or null when none serves it.
     */
    public synchronized Class<? extends AggAdapter> adapterClassForAdType(int type) {
        return adapters.get(type);
    }
}
