/*
 * Wraps one rewarded-video ad unit: it loads the ad through AdRewardManager, shows it on request,
 * and reports outcomes to the game script through SdkController.controller.EvalString. Load
 * callbacks set mLoadSuccess. A show needs that flag and a ready ad, and it clears the flag, so
 * each loaded ad is shown once. isReward is set when a reward is verified and read when the main
 * listener sees the ad close, so the script gets RewardVideoAds only for a rewarded ad. Every
 * close starts a new load. LoadRewardVideoShowAd makes the cache callback show the ad as soon as
 * it is cached.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import java.util.Map;

import org.cocos2dx.javascript.manager.AdRewardManager;

public class RewardVideoActivity {

    /**
     * The context passed to the constructor, cast to Activity; a context that is not an Activity
     * makes the constructor throw ClassCastException.
     */
    private Activity activity;
    private static final String TAG = "JS Reward";
    private AdRewardManager mAdRewardManager;
    private GMRewardedAdListener mGMRewardedAdListener; //激励回调
    private GMRewardedAdListener mGMRewardedPlayAgainListener; //再看一次激励回调

    private String mAdUnitVerticalId = "";
    /**
     * Set by load and cache success. Cleared on load failure, before every load request and after
     * a show; showRewardAd will not show while it is false.
     */
    private boolean mLoadSuccess = false;//是否加载
    /**
     * True only for loads started by LoadRewardVideoShowAd; read in onRewardVideoCached to decide
     * whether to show at once.
     */
    private boolean mIsLoadedAndShow = false;//是否加载后立即展示
    /**
     * Set by either listener's onRewardVerify; cleared by a successful load and by the main
     * listener's close callback.
     */
    private boolean isReward = false;

    @SuppressLint("CutPasteId")
    public RewardVideoActivity(Context context, String _AdUnitVerticalId) {
        activity = (Activity) context;
        mAdUnitVerticalId = _AdUnitVerticalId;
        //requestPermissionIfNecessary: 判断如果没有授权，获取sdk需要的危险权限
        GMMediationAdSdk.requestPermissionIfNecessary(context);
        // The listeners are built before the loader and nothing is loaded here, so
        // LoadRewardVideoAd or LoadRewardVideoShowAd must run before any show can succeed.
        initListener();
        initAdLoader();
    }

    private void initListener() {
        //激励视频广告曝光监听器
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "激励视频广告显示");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A null error returns before EvalString, so the script gets no failure call in
                // that case.
                if (error == null) {
                    return;
                }
                Log.d(TAG, "激励视频广告显示失败" +
                        ", errCode: " + error.code + ", errMsg: " + error.message);
                SdkController.controller.EvalString("FailRewardVideoAds","");
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "激励视频点击");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "激励广告关闭");
                // The reward is reported at close rather than at verification, so the script sees
                // it only once the ad is dismissed. The flag is then cleared and a new ad is
                // requested, so the next show can find one loaded.
                if(isReward) {
                    SdkController.controller.EvalString("RewardVideoAds","");
                }
                isReward = false;
                LoadRewardVideoAd();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "激励视频播放完毕");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "激励视频播放失败");
                SdkController.controller.EvalString("FailRewardVideoAds","");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // adnName in the custom data only picks which extra field gets logged; any other
                // or missing name logs nothing extra, and the reward flag is set either way.
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    if (!TextUtils.isEmpty(adnName)) {
                        switch (adnName) {
                            case "gdt":
                                Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                break;
                            case "mintegral":
                                Logger.d(TAG, "rewardItem mintegral: " + customData.get("mintegral"));
                                break;
                        }
                    }
                }
                Log.d(TAG, "激励视频发放奖励");
                isReward = true;
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "点击跳过视频");

            }
        };
        //再看一次逻辑
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "再看一次 激励显示---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }
                Log.d(TAG, "再看一次 激励视频显示失败---play again" +
                        ", errCode: " + error.code + ", errMsg: " + error.message);
                SdkController.controller.EvalString("FailRewardVideoAds","");
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "再看一次 点击激励视频---play again");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "再看一次 激励视频关闭---play again");
                // The play-again close only reloads. It neither reports nor clears isReward, so a
                // reward verified during play again stays in the flag until the main close or the
                // next successful load.
                LoadRewardVideoAd();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "再看一次 激励视频播放完成---play again");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "再看一次 激励视频播放失败---play again");
                SdkController.controller.EvalString("FailRewardVideoAds","");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    if (!TextUtils.isEmpty(adnName)) {
                        switch (adnName) {
                            case "gdt":
                                Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                break;
                            case "mintegral":
                                Logger.d(TAG, "rewardItem mintegral: " + customData.get("mintegral"));
                                break;
                        }
                    }
                }
                Log.d(TAG, "再看一次 激励视频发放奖励---play again");
                isReward = true;
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "再看一次 激励视频跳过---play again");
            }
        };
    }

    private void initAdLoader() {
        // Load callbacks only update flags and logs; a load failure does not notify the script,
        // even when the load was meant to show at once.
        mAdRewardManager = new AdRewardManager(activity, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "加载激励视频失败: " + adError.code + ", " + adError.message);
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "加载激励视频成功");
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();
                // Each fresh load drops any reward flag left over from an earlier ad.
                isReward = false;
            }

            @Override
            public void onRewardVideoCached() {
                mLoadSuccess = true;
                Log.d(TAG, "激励视频素材缓存成功");
                // Only LoadRewardVideoShowAd sets this flag. showRewardAd still checks readiness,
                // and the script gets FailRewardVideoAds if the ad is not ready.
                if(mIsLoadedAndShow)
                {
                    showRewardAd();
                }
            }

        });
    }

    //展示激励广告前再次判断是否满足show的条件

    private void showRewardAd() {
        // Both the load flag and the ad's own isReady must hold; either failing path reports
        // FailRewardVideoAds to the script.
        if (mLoadSuccess && mAdRewardManager != null) {
            if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
                mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                //再看一次 激励监听,选项参数
                mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
                //展示广告
                mAdRewardManager.getGMRewardAd().showRewardAd(activity);
                mAdRewardManager.printSHowAdInfo();
                // Clearing after a show means a second ShowRewardVideoAd without a new load takes
                // the outer else branch. It reports failure and starts a plain load.
                mLoadSuccess = false;
            } else {
                Log.e(TAG, "当前激励视频广告不满足show的条件");
                SdkController.controller.EvalString("FailRewardVideoAds","");
            }
        } else {
            Log.e(TAG, "请先加载激励视频广告");
            SdkController.controller.EvalString("FailRewardVideoAds","");
            // This plain load does not show by itself, so the script must call show again after it
            // finishes.
            LoadRewardVideoAd();
        }
    }

    public void onDestroy() {
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
    }

    public void LoadRewardVideoAd()
    {
        // Clears both flags so the loaded ad waits for ShowRewardVideoAd; the 1 is passed
        // unchanged to laodAdWithCallback.
        mLoadSuccess = false;
        mIsLoadedAndShow = false;
        mAdRewardManager.laodAdWithCallback(mAdUnitVerticalId, 1);
    }

    public void ShowRewardVideoAd()
    {
        showRewardAd();
    }

    public void LoadRewardVideoShowAd()
    {
        mLoadSuccess = false;
        // Same request as LoadRewardVideoAd, but onRewardVideoCached will call showRewardAd
        // without a separate show call.
        mIsLoadedAndShow = true;
        mAdRewardManager.laodAdWithCallback(mAdUnitVerticalId, 1);
    }
}
