package com.seldeno.sdk.core.pi;

import com.seldeno.sdk.core.constants.MethodName;

/**
 * Sends the SDK's HTTP requests.
 */
public interface IRequestExecutor {
    void close();

    /**
     * Blocks until the response arrives and returns its body, or "" when there is none.
     */
    String get(String url, MethodName methodName, String params);

    /**
     * The callback form of get: the body reaches callback instead of being returned.
     */
    void get(String url, MethodName methodName, String params, INetWorkResponse callback);

    /**
     * The same request as get, with the body as bytes.
     */
    byte[] getBytes(String url, MethodName methodName, String params);

    /**
     * Sends without waiting for, or reading, the response.
     */
    void send(String url, MethodName methodName, String params);

    void setUA(String ua);
}
