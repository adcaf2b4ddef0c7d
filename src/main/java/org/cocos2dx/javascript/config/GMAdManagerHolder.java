package org.cocos2dx.javascript.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Sets up GroMore once for the whole app, before any ad loads.
 */
public class GMAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, new GMAdConfig.Builder().setAppId("YOUR_GROMORE_APPID").build());
            sInit = true;
        }
    }
}
