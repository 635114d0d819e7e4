package com.seldeno.sdk.core.pi;

/**
 * Receives the body of an asynchronous request.
 */
public interface INetWorkResponse {
    /**
     * Called with the body once a request from IRequestExecutor.get completes.
     */
    void result(String response);
}
