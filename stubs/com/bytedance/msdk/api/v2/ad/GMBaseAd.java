// Stand-in for the GroMore ad SDK's base ad, shared by the rewarded and interstitial stand-ins.
// Load results and show events are posted to the main looper, never made inside the call, and a
// destroyed ad posts nothing more.
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class GMBaseAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final List<String> adLoadInfoList = new ArrayList<>();
    private boolean ready;
    private boolean destroyed;

    protected GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Posts loaded, then cached; before GroMore is set up, posts the failure instead. */
    protected void load(int orientation, Runnable loaded, Runnable cached, Consumer<AdError> failed) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            AdError error = new AdError(-1, "GroMore is not initialized");
            adLoadInfoList.add(adUnitId + ": " + error.message);
            post(() -> failed.accept(error));
            return;
        }
        Log.d("GMBaseAd", "load " + adUnitId + ", orientation " + orientation);
        post(() -> {
            ready = true;
            loaded.run();
        });
        post(cached);
    }

    /** Posts the events of showing a ready ad, in order; an ad shows once. */
    protected void show(Runnable... events) {
        if (ready) {
            ready = false;
            for (Runnable event : events) {
                post(event);
            }
        }
    }

    private void post(Runnable task) {
        handler.post(() -> {
            if (!destroyed) {
                task.run();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    /** The failed loads of this ad, one line each. */
    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
