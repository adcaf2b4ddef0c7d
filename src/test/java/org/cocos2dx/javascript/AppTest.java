/*
 * Checks the app's start-up through Robolectric. The application class sets up GroMore and Umeng,
 * and the controller creates the ad wrappers and asks for missing permissions. A denied answer
 * sends the user to app settings, resume and pause reach Umeng's session calls, and EvalString
 * queues calls to the game. The static helpers launch the activity, run posted main-looper tasks
 * and read the log, and AdsTest reuses them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's frame, as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The prefix of every script sent to the game; the method call is appended to it.
     */
    static final String GAME = "cc.find(\"Canvas/GameController\").getComponent(\"erha_GameController\").";
    /**
     * The three permissions the controller requests, in the order the request lists them.
     */
    static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    static AppActivity launch() {
        // setup() runs create, start and resume, so the controller's init and start hooks have run
        // by the time this returns.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void idle() {
        // Runs every task posted to the main looper so far, including the stubs' ad load and show
        // events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that reached the engine, once EvalString's 500 ms timers have run. */
    static List<String> scripts() throws InterruptedException {
        // 800 ms leaves a margin over the 500 ms delay. idle() then runs any main-looper tasks the
        // timers posted.
        Thread.sleep(800);
        idle();
        List<String> scripts = new ArrayList<>();
        // Each script that reaches the bridge stub is one log line under its tag, in send order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    static boolean logged(String tag, String msg) {
        // Needs an exact match on the whole message, logged at any earlier point in the test.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void appStartSetsUpGroMoreThenUmeng() {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class that the manifest names, so this checks the
        // manifest's choice.
        assertTrue(app instanceof GroMoreApplication);
        // With the stub, this is true only after initialize has been given a config.
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertTrue(UMConfigure.getInitStatus());
        assertSame(app, GroMoreApplication.getAppContext());
    }

    @Test
    public void mainScreenStartCreatesTheAdUnits() {
        AppActivity activity = launch();
        assertSame(activity, SdkController.controller.appActivity);
        assertNotNull(SdkController.controller.rewardVideo);
        assertNotNull(SdkController.controller.otherInterstitialFull);
        assertNotNull(SdkController.controller.resultInterstitialFull);
    }

    @Test
    public void startAsksForTheMissingPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        // 1024 is the controller's request code, and the answer tests below reuse it.
        assertEquals(1024, request.requestCode);
        assertEquals(Arrays.asList(ASKED), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void startAsksNothingWhenAllAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        // When all three permissions are already granted, the controller makes no request.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void grantedAnswerOrAnotherCodeKeepsTheGame() {
        AppActivity activity = launch();
        // Code 7 is not the controller's request, so its answer changes nothing. Code 1024 with
        // all permissions granted logs the granted message.
        activity.onRequestPermissionsResult(7, ASKED, new int[] {0, 0, 0});
        activity.onRequestPermissionsResult(1024, ASKED, new int[] {0, 0, 0});
        assertTrue(logged("JS SdkController", "已有权限。。。"));
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void deniedAnswerOpensSettingsAndFinishes() {
        AppActivity activity = launch();
        // A single denial among three answers is enough to finish the activity.
        activity.onRequestPermissionsResult(1024, ASKED, new int[] {0, PackageManager.PERMISSION_DENIED, 0});
        assertTrue(activity.isFinishing());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(1, ShadowToast.shownToastCount());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's own package.
        assertEquals("package:com.zenrador.ehqnh", settings.getDataString());
    }

    /** Records the session calls that reach Umeng. */
    @Implements(MobclickAgent.class)
    public static class UmengSessions {
        /**
         * Static, so it outlives a single test; only resumeAndPauseReachUmengSession installs this
         * shadow.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onResume(Context context) {
            // Records the class name of the context, which shows that the activity itself is
            // passed.
            calls.add("onResume " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("onPause " + context.getClass().getSimpleName());
        }
    }

    @Test
    @Config(shadows = UmengSessions.class)
    public void resumeAndPauseReachUmengSession() {
        // setup() resumes once and pause() pauses once, so exactly one call of each is expected,
        // in that order.
        Robolectric.buildActivity(AppActivity.class).setup().pause();
        assertEquals(Arrays.asList("onResume AppActivity", "onPause AppActivity"), UmengSessions.calls);
    }

    @Test
    public void evalStringQueuesGameCallsInOrder() throws InterruptedException {
        launch();
        SdkController.controller.EvalString("RewardVideoAds", "");
        SdkController.controller.EvalString("OnLevel", "3");
        // An empty argument gives an empty call, and a non-empty one is passed as a quoted string.
        // Both calls arrive in the order they were made.
        assertEquals(Arrays.asList(GAME + "RewardVideoAds()", GAME + "OnLevel(\"3\")"), scripts());
    }

    @Test
    public void manifestDeclaresAndUsesTheAdPermission() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PermissionInfo info = pm.getPermissionInfo(com.zenrador.ehqnh.Manifest.permission.TT_PANGOLIN, 0);
        // Signature protection: Android grants this permission only to apps signed with the same
        // certificate.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        String[] used = pm.getPackageInfo("com.zenrador.ehqnh", PackageManager.GET_PERMISSIONS).requestedPermissions;
        // The app both declares the permission and requests it for itself.
        assertTrue(Arrays.asList(used).contains(info.name));
    }
}
