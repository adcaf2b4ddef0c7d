/*
 * Keeps at most one current GMInterstitialFullAd for a fixed unit id, and each load replaces it
 * with a new ad object. Show plays the ad only when it is ready; otherwise it starts a load. The
 * show listener is built once and attached when the ad is shown. Its close callback starts the
 * next load, so load, show, close and load again form a cycle that keeps an ad coming.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Wraps one full-screen interstitial unit: it loads and shows the ad. The game gets no callbacks
 * for interstitials. It is not an Android Activity; it only holds one.
 */
public class InterstitialFullActivity {

    private Activity activity;
    private static final String TAG = "JS InterstitialFull";
    /**
     * Null until the first load, which is why show and onDestroy check for null.
     */
    private GMInterstitialFullAd mInterstitialFullAd;
    private GMInterstitialFullAdListener mInterstitialFullListener; //全屏视频回调

    /**
     * Fixed at construction and used for every load and log line.
     */
    private String mAdUnitId = "";

    public InterstitialFullActivity(Context context, String _AdUnitId) {
        // The context must be an Activity or this cast throws.
        activity = (Activity) context;
        mAdUnitId = _AdUnitId;
        initListener();
    }

    private void initListener() {
        mInterstitialFullListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.d(TAG, "全屏视频显示 " + mAdUnitId);
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "全屏视频播放完毕");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "全屏视频关闭");
                // Preloads the next ad right after closing.
                LoadInterstitialFullAd();
            }
        };
    }

    public void LoadInterstitialFullAd() {
        mInterstitialFullAd = new GMInterstitialFullAd(activity, mAdUnitId);
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setOrientation(1)
                .build();
        mInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                Log.e(TAG, "加载全屏视频失败: " + adError.code + ", " + adError.message);
            }

            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "加载全屏视频成功 " + mAdUnitId);
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "全屏视频素材缓存成功");
            }
        });
    }

    public void ShowInterstitialFullAd() {
        // The null check covers a show before any load. isReady covers a load that is still
        // pending or has failed.
        if (mInterstitialFullAd != null && mInterstitialFullAd.isReady()) {
            // The listener is attached only here, not at load, so only an ad that is actually
            // shown reports show, complete and close.
            mInterstitialFullAd.setAdInterstitialFullListener(mInterstitialFullListener);
            mInterstitialFullAd.showAd(activity);
        } else {
            Log.e(TAG, "请先加载全屏视频广告");
            // This call shows nothing, so the game must call show again once the new load has
            // finished.
            LoadInterstitialFullAd();
        }
    }

    /**
     * The field keeps its value after destroy, so a later show still passes the null check and
     * depends on isReady alone.
     */
    public void onDestroy() {
        if (mInterstitialFullAd != null) {
            mInterstitialFullAd.destroy();
        }
    }
}
