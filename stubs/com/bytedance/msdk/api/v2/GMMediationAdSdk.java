// Stand-in for the GroMore ad SDK's entry point. initialize records the config; ads load only
// after it. Permissions are left to the app.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

public class GMMediationAdSdk {
    private static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        Log.d("GMMediationAdSdk", "initialized for app " + adConfig.getAppId());
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void requestPermissionIfNecessary(Context context) {
    }
}
