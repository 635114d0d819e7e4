package com.seldeno.sdk.core.pi;

import android.util.SparseArray;

import com.seldeno.sdk.core.AggAdapter;

/**
 * One ad network's adapter classes, by network type code.
 */
public interface IModuleManager {
    SparseArray<Class<? extends AggAdapter>> getClassName();

    /**
     * type is the key in the SparseArray that getClassName returns.
     */
    void addClassName(int type, Class<? extends AggAdapter> clazz);
}
