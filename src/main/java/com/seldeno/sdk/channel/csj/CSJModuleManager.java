/*
 * Supplies a static table that maps network type codes to adapter classes. The banner and
 * interstitial entries use the same codes that their adapters return from networkType.
 */
package com.seldeno.sdk.channel.csj;

import android.util.SparseArray;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.pi.IModuleManager;

public class CSJModuleManager implements IModuleManager {

    private final static SparseArray<Class<? extends AggAdapter>> ClassName = new SparseArray<>();

    static {
        ClassName.append(141002, CSJSplashAdapter.class);
        ClassName.append(141001, CSJBannerAdapter.class);
        ClassName.append(141004, CSJInterstitialAdapter.class);
        ClassName.append(141003, CSJNativeADAdapter.class);
        ClassName.append(141005, CSJRewardVideoAdapter.class);
    }

    @Override
    public SparseArray<Class<? extends AggAdapter>> getClassName() {
        return ClassName;
    }

    @Override
    public void addClassName(int type, Class<? extends AggAdapter> clazz) {
        // The table is static, so additions reach every instance. SparseArray.append on an
        // existing key replaces that key's class.
        ClassName.append(type, clazz);
    }

}
