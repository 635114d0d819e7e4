/*
 * Extends FileProvider unchanged except for logging the SDK version on construction.
 */
package com.seldeno.sdk.ads.provider;

import android.util.Log;

import androidx.core.content.FileProvider;

public class AggFileProvider extends FileProvider {

    public AggFileProvider(){
        Log.d("agg_sdk", "start with: 2.1.9");
    }
}
