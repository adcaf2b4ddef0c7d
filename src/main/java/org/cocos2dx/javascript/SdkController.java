/*
 * Bridges the Cocos JavaScript game with native ad and analytics SDKs. init stores this instance
 * in the static controller field, which the static entry points and the ad wrappers use. It builds
 * one rewarded-video wrapper and two full-screen wrappers with fixed ad unit ids, and on API 23
 * and above requests missing phone and location permissions. Script requests are run on the GL
 * thread. Results go back through EvalString, which queues a script snippet and evaluates it on
 * the GL thread 500 ms later. Lifecycle overrides forward pause and resume to Umeng and destroy
 * the ad wrappers.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkController extends SDKClass {

    /**
     * Assigned in init; every static entry point and the ad wrappers go through it, so none of
     * them may run before init.
     */
    public static SdkController controller;
    AppActivity appActivity;

    RewardVideoActivity rewardVideo;
    /**
     * Chosen by fullType 0 in loadInterstitialFull and showInterstitialFull.
     */
    InterstitialFullActivity otherInterstitialFull;
    /**
     * Chosen by any fullType other than 0, for example 1.
     */
    InterstitialFullActivity resultInterstitialFull;

    private static final String TAG = "JS SdkController";

    /**
     * Synchronized because EvalString appends on the caller's thread while the queued runs remove
     * entries on the GL thread.
     */
    private List<String> evalList;

    @Override
    public void init(Context context) {
        super.init(context);
        Log.e(TAG, "init: 初始化完成啦啦");
        controller = this;
        // The context must be the AppActivity, whose runOnGLThread all script dispatch relies on;
        // any other context makes init throw ClassCastException.
        appActivity = (AppActivity)context;
        evalList = Collections.synchronizedList(new ArrayList<>());
        //初始化SDK
        initSdk();

        // Runtime permission checks exist only from API 23; below that, nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }
    }

    public void initSdk()
    {
        // Fixed ad unit ids, one per wrapper; each wrapper uses its id for all of its loads.
        rewardVideo = new RewardVideoActivity(appActivity,"948107556");
        otherInterstitialFull = new InterstitialFullActivity(appActivity,"948121539");
        resultInterstitialFull = new InterstitialFullActivity(appActivity,"948107557");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs each resume paired with the onPause call below.
        MobclickAgent.onResume(appActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(appActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks keep destroy from failing when init never ran.
        if (rewardVideo != null) {
            rewardVideo.onDestroy();
        }
        if (otherInterstitialFull != null) {
            otherInterstitialFull.onDestroy();
        }
        if (resultInterstitialFull != null) {
            resultInterstitialFull.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the app's own request (1024) is handled here: a denial in it sends the user to the
        // app's settings page and closes the activity. Results for other request codes are ignored.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            Log.d(TAG, "已有权限。。。");
        } else if (requestCode == 1024) {
            Toast.makeText(appActivity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + controller.appActivity.getPackageName()));
            controller.appActivity.startActivity(intent);
            controller.appActivity.finish();
        }
    }

    /**
     * Collects only the permissions not yet granted and requests them together under code 1024. If
     * all three are granted, no request is made and onRequestPermissionsResult is never reached
     * for this code.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(controller.appActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(controller.appActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!(controller.appActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (lackedPermission.size() != 0) {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            Log.d(TAG, "请求权限: " + lackedPermission);
            controller.appActivity.requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false on the first denied entry; an empty array returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void EvalString(String functionName,String param)
    {
        // This is a reference comparison: callers passing the literal "" get the no-argument form.
        // For example, EvalString("RewardVideoAds","") queues
        // cc.find("Canvas/GameController").getComponent("erha_GameController").RewardVideoAds(),
        // while a non-empty param is inserted as one quoted string argument.
        if(param!="") {
            evalList.add(String.format("cc.find(\"Canvas/GameController\").getComponent(\"erha_GameController\").%s(\"%s\")", functionName, param));
        }
        else
        {
            evalList.add(String.format("cc.find(\"Canvas/GameController\").getComponent(\"erha_GameController\").%s()", functionName));
        }
        // Each call queues one script and schedules one run 500 ms later on the GL thread. Each
        // run evaluates and removes the oldest entry, so scripts execute in the order they were
        // queued. The timer is cancelled once its run is posted, which ends its thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                controller.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "开始执行代码啦");
                        // Index 0 is the oldest queued script, not necessarily the one queued by
                        // this call; the per-call runs only keep the overall order.
                        Log.e(TAG, evalList.get(0)+"执行回调开始");
                        Cocos2dxJavascriptJavaBridge.evalString(evalList.get(0));
                        evalList.remove(0);
                    }
                });
                timer.cancel();
            }
        }, 500); // 计时器
    }

    ///////////////////////////////////////////////////        激励视频     ////////////////////////////////////////////////
    //js调用java加载激励视频

    public static void loadRewardVideo() {
        // Entry point for script calls. The work is posted to the GL thread, so the wrapper's
        // flags are changed there rather than on the calling thread.
        Log.e(TAG, "JS 加载激励视频");
        controller.appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                controller.rewardVideo.LoadRewardVideoAd();
            }
        });
    }

    //js调用java显示激励视频

    public static void showRewardVideo() {
        // Posts the show to the GL thread. A failure to show comes back to the script as
        // FailRewardVideoAds through EvalString.
        Log.e(TAG, "JS 显示激励视频");
        controller.appActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                controller.rewardVideo.ShowRewardVideoAd();
            }
        });
    }

    ///////////////////////////////////////////////////     全屏视频       //////////////////////////////////////////////////

    //js调用java加载全屏视频
    public static void loadInterstitialFull(int fullType) {
        // fullType 0 loads the other wrapper; any other value, such as 1, loads the result
        // wrapper.
        Log.e(TAG, "JS 加载全屏视频");
        controller.appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(fullType==0) {
                    controller.otherInterstitialFull.LoadInterstitialFullAd();
                }
                else
                {
                    controller.resultInterstitialFull.LoadInterstitialFullAd();
                }
            }
        });
    }

    //js调用java显示全屏视频
    public static void showInterstitialFull(int fullType) {
        // Uses the same fullType mapping as loadInterstitialFull, so a show should pass the value
        // that was used for the matching load.
        Log.e(TAG, "JS 显示全屏视频");
        controller.appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(fullType==0) {
                    controller.otherInterstitialFull.ShowInterstitialFullAd();
                }
                else
                {
                    controller.resultInterstitialFull.ShowInterstitialFullAd();
                }
            }
        });
    }
}
