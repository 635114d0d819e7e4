package com.seldeno.sdk.core.constants;

/**
 * HTTP methods of the SDK's requests.
 */
public enum MethodName {
    GET("GET"), POST("POST");

    /**
     * The method's name as text, the same as the constant's own name.
     */
    private final String name;

    MethodName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
