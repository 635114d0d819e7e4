/*
 * Holds one process-wide factory that owns the active IRequestExecutor, which defaults to
 * OkHttpRequestManager. setRequestManager replaces the executor for all later getRequestManager
 * callers.
 */
package com.seldeno.sdk.core.net;

import android.content.Context;

import com.seldeno.sdk.core.pi.IRequestExecutor;

public class RequestFactory {

    private static RequestFactory instance;

    private IRequestExecutor requestManager;

    private RequestFactory(Context context) {
        if (null == requestManager) {
            requestManager = new OkHttpRequestManager();
        }
    }


    /**
     * Double-checked creation: the context matters only on the first call, and later calls return
     * the existing instance whatever context they pass.
     */
    public static RequestFactory getInstance(Context context) {
        if (null == instance) {
            synchronized (RequestFactory.class) {
                if (null == instance) {
                    instance = new RequestFactory(context);
                }
            }
        }
        return instance;
    }


    public IRequestExecutor getRequestManager() {
        return requestManager;
    }


    public void setRequestManager(IRequestExecutor requestManager) {
        this.requestManager = requestManager;
    }
}
