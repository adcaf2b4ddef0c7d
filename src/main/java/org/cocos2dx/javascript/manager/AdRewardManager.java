/*
 * Holds the most recent GMRewardAd and one load callback that every load shares. Showing and show
 * listeners are left to callers, which reach the ad through getGMRewardAd.
 */
package org.cocos2dx.javascript.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads one rewarded ad at a time through GroMore and reports the load to the callback given at
 * construction.
 */
public class AdRewardManager {
    private static final String TAG = "JS AdRewardManager";

    private Activity mActivity;
    /**
     * The same object receives the results of every load, whichever ad they belong to.
     */
    private GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback rewardedAdLoadCallback) {
        mActivity = activity;
        mGMRewardedAdLoadCallback = rewardedAdLoadCallback;
    }

    /**
     * Null before the first load. After a new load it returns the new ad even while that ad is not
     * ready.
     */
    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    // Each load makes a new ad for the unit.
    public void laodAdWithCallback(String adUnitId, int orientation) {
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setOrientation(orientation)
                .build();
        // The caller chooses the orientation, unlike InterstitialFullActivity, which always uses
        // 1.
        mGMRewardAd.loadAd(adSlot, mGMRewardedAdLoadCallback);
    }

    /**
     * Keeps the reference after destroying, so the print methods still log the destroyed ad.
     */
    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
    }

    public void printLoadAdInfo() {
        if (mGMRewardAd != null) {
            Log.d(TAG, "loaded ad: " + mGMRewardAd.getAdNetworkRitId());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mGMRewardAd != null) {
            Log.d(TAG, "failed networks: " + mGMRewardAd.getAdLoadInfoList());
        }
    }

    public void printSHowAdInfo() {
        if (mGMRewardAd != null) {
            Log.d(TAG, "shown ad: " + mGMRewardAd.getAdNetworkRitId());
        }
    }
}
