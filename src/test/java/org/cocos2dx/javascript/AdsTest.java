/*
 * Calls SdkController's static entry points the way the game script does and checks the results
 * through Robolectric's log. The GMBaseAd stub logs each load, the wrappers log their events, and
 * the bridge stub logs each script sent to the game. Load and show events are posted to the main
 * looper, so tests call idle() before checking them. scripts() waits for script sends that are
 * delayed.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTest.GAME;
import static org.cocos2dx.javascript.AppTest.idle;
import static org.cocos2dx.javascript.AppTest.launch;
import static org.cocos2dx.javascript.AppTest.logged;
import static org.cocos2dx.javascript.AppTest.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Rewarded and interstitial ads, called as the game script calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts the loads of one unit at orientation 1. A load made before GroMore is set up is never
     * logged, so it is not counted. For example, a load followed by a show and close gives 2.
     */
    static int loads(String unit) {
        return (int) ShadowLog.getLogsForTag("GMBaseAd").stream()
                .filter(item -> item.msg.equals("load " + unit + ", orientation 1")).count();
    }

    @Test
    public void loadRewardVideoLoadsTheVerticalUnit() {
        launch();
        SdkController.loadRewardVideo();
        assertEquals(1, loads("948107556"));
        // Load results are posted, so before idle() only the load call itself is logged.
        assertFalse(logged("JS Reward", "激励视频素材缓存成功"));
        idle();
        assertTrue(logged("JS Reward", "加载激励视频成功"));
        assertTrue(logged("JS Reward", "激励视频素材缓存成功"));
    }

    @Test
    public void showRewardVideoRewardsOnCloseAndPreloads() throws InterruptedException {
        launch();
        SdkController.loadRewardVideo();
        idle();
        SdkController.showRewardVideo();
        idle();
        assertEquals(Collections.singletonList(GAME + "RewardVideoAds()"), scripts());
        // The count is 2: the explicit load plus the reload that starts when the shown ad closes.
        assertEquals(2, loads("948107556"));
    }

    @Test
    public void showRewardVideoWithNothingLoadedFailsAndLoads() throws InterruptedException {
        launch();
        SdkController.showRewardVideo();
        // A show with no ad loaded starts one load at once, before any idle().
        assertEquals(1, loads("948107556"));
        assertEquals(Collections.singletonList(GAME + "FailRewardVideoAds()"), scripts());
    }

    @Test
    public void loadAndShowShowsOnceCached() throws InterruptedException {
        launch();
        SdkController.controller.rewardVideo.LoadRewardVideoShowAd();
        idle();
        assertTrue(logged("JS Reward", "激励视频广告显示"));
        assertEquals(Collections.singletonList(GAME + "RewardVideoAds()"), scripts());
    }

    @Test
    public void interstitialTypePicksTheUnit() {
        launch();
        for (int type : new int[] {0, 2}) {
            // Types 0 and 2 use different units. Type 1 shares type 2's unit, as
            // showInterstitialWithNothingLoadedLoads confirms.
            String unit = type == 0 ? "948121539" : "948107557";
            SdkController.loadInterstitialFull(type);
            idle();
            SdkController.showInterstitialFull(type);
            idle();
            assertTrue(logged("JS InterstitialFull", "全屏视频显示 " + unit));
            // The count is 2 per unit: the load here plus the preload from the close listener.
            assertEquals(2, loads(unit));
        }
    }

    @Test
    public void showInterstitialWithNothingLoadedLoads() {
        launch();
        SdkController.showInterstitialFull(1);
        idle();
        assertTrue(logged("JS InterstitialFull", "请先加载全屏视频广告"));
        assertEquals(1, loads("948107557"));
        assertFalse(logged("JS InterstitialFull", "全屏视频显示 948107557"));
    }

    @Test
    public void destroyDropsEveryAd() throws InterruptedException {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        SdkController.loadRewardVideo();
        SdkController.loadInterstitialFull(0);
        SdkController.loadInterstitialFull(1);
        idle();
        // The destroy reaches the controller through AppActivity.onDestroy. Destroyed ads post
        // nothing more, so each show below finds no ready ad.
        app.pause().stop().destroy();
        for (int type : new int[] {0, 1}) {
            SdkController.showInterstitialFull(type);
        }
        SdkController.showRewardVideo();
        idle();
        assertFalse(ShadowLog.getLogsForTag("JS InterstitialFull").stream()
                .anyMatch(item -> item.msg.startsWith("全屏视频显示")));
        assertFalse(logged("JS Reward", "激励视频广告显示"));
        assertEquals(Collections.singletonList(GAME + "FailRewardVideoAds()"), scripts());
    }
}
