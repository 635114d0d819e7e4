package com.seldeno.sdk.core.managers;

import android.content.Context;

import com.seldeno.sdk.core.constants.MethodName;
import com.seldeno.sdk.core.net.RequestFactory;
import com.seldeno.sdk.core.pi.IRequestExecutor;

/**
 * The SDK's requests, through RequestFactory's executor. Its calls block, so they run off the main
 * thread.
 */
public final class ReqManager {
    private static ReqManager instance;
    private final Context context;

    private ReqManager(Context context) {
        this.context = context;
    }

    public static synchronized ReqManager getInstance(Context context) {
        // Only the first call's context is kept, as its application context; a null context stays
        // null.
        if (instance == null) instance = new ReqManager(context == null ? null : context.getApplicationContext());
        return instance;
    }

    public static IRequestExecutor getExecutor() {
        // Static, so InitHelper can set the user agent without creating a ReqManager.
        return RequestFactory.getInstance(null).getRequestManager();
    }

    /**
     * GETs the url and returns its body, "" on failure.
     */
    public String pullConfig(String url) {
        // The executor's get sends whichever method it is given; a GET passes an empty body.
        return RequestFactory.getInstance(context).getRequestManager().get(url, MethodName.GET, "");
    }

    /**
     * POSTs the JSON text to the url and returns the reply's body, "" on failure.
     */
    public String post(String url, String json) {
        return RequestFactory.getInstance(context).getRequestManager().get(url, MethodName.POST, json);
    }
}
