package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's FilterWord: a reason a user can give for disliking an ad. */
public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
