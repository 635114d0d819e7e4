package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's TTAdDislike: the callback of an ad's dislike choice. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
