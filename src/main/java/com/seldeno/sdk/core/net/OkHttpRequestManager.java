/*
 * Sends HTTP requests by delegating to NetHelper's static methods. The synchronous get chooses
 * POST or GET and returns the response text. The callback form of get runs that same synchronous
 * call as a task on the shared ThreadExecutor pool. send fires requests without returning a
 * result, and turns JSON params into a query string for GET. setUA passes the user agent to
 * NetHelper.
 */
package com.seldeno.sdk.core.net;

import com.seldeno.sdk.core.constants.MethodName;
import com.seldeno.sdk.core.pi.INetWorkResponse;
import com.seldeno.sdk.core.pi.IRequestExecutor;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.util.StringUtil;
import com.seldeno.sdk.core.util.TransFormUtil;

public class OkHttpRequestManager implements IRequestExecutor {

    @Override
    public void close() {
        LogUtil.d("RequestManager close");
    }

    @Override
    public String get(String url, MethodName methodName, String params) {
        String response = "";
        // Any method other than POST is sent as GET, and params are not used on that path.
        switch (methodName) {
            case POST:
                response = NetHelper.doPostRequest(url, params, 1);
                break;
            default:
                response = NetHelper.doGetHttpResponse(url, 1);
                break;
        }
        return response;
    }

    @Override
    public void get(final String url, final MethodName methodName, final String params, final INetWorkResponse callback) {
        // addTask's boolean is not checked, so if the pool rejects the task, the callback is never
        // invoked.
        ThreadExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String response = OkHttpRequestManager.this.get(url, methodName, params);
                if (null != callback) {
                    // The callback runs on the pool's worker thread, not on the caller's thread.
                    callback.result(response);
                }
            }
        });
    }

    @Override
    public byte[] getBytes(String url, MethodName methodName, String params) {
        byte[] data = new byte[]{};
        LogUtil.d("RequestManager getBytes :  url = " + url + " methodName = " + methodName.getName() + "\n params = " + params);
        return data;
    }


    @Override
    public void send(String url, MethodName methodName, String params) {
        // Methods other than GET and POST send nothing.
        switch (methodName) {
            case GET:
                if (StringUtil.isEmpty(params)) {
                    NetHelper.sendGetRequest(url);
                } else {

                    StringBuffer header = new StringBuffer(url);
                    // params must be JSON; it is parsed to a map and then rendered as URL
                    // parameters after a '?'.
                    String urlHeader = TransFormUtil.getUrlParamsByMap(TransFormUtil.json2map(params));
                    header.append("?").append(urlHeader);
                    NetHelper.sendGetRequest(header.toString());
                }
                break;
            case POST:
                // The POST response is discarded.
                NetHelper.doPostRequest(url, params, 1);
                break;
        }
    }

    @Override
    public void setUA(String ua) {
        NetHelper.setUA(ua);
    }

}
