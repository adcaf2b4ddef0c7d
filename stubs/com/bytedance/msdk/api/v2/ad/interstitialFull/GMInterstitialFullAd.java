// Stand-in for the GroMore ad SDK's full-screen interstitial. Showing a ready ad posts show, video
// complete and close to its listener.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load(adSlot.getOrientation(), callback::onInterstitialFullAdLoad, callback::onInterstitialFullCached,
                callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(() -> listener.onInterstitialFullShow(), () -> listener.onVideoComplete(),
                () -> listener.onInterstitialFullClosed());
    }
}
