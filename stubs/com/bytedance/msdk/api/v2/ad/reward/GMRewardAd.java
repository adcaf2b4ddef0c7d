// Stand-in for the GroMore ad SDK's rewarded ad. Showing a ready ad posts show, video complete,
// reward verify and close to its listener; there is no play-again here.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        load(adSlot.getOrientation(), callback::onRewardVideoAdLoad, callback::onRewardVideoCached,
                callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
        show(() -> listener.onRewardedAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onRewardVerify(new RewardItem()), () -> listener.onRewardedAdClosed());
    }
}
