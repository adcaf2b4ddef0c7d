/*
 * Routes Android's activity lifecycle into one SdkController for each activity instance. onCreate
 * builds the controller and gives it the activity. Every later override runs the Cocos2dxActivity
 * handling first and then passes the same arguments to the controller.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It creates SdkController and hands every lifecycle call on to it.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set only in onCreate, yet every other override uses it, so they rely on Android calling
     * onCreate first.
     */
    private SdkController sdkController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate makes a new controller, so a recreated activity never reuses the one from
        // the earlier instance.
        sdkController = new SdkController();
        // Runs after super.onCreate, so the controller receives an activity whose base setup has
        // finished.
        sdkController.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkController.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkController.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkController.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkController.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AdsTest shows the effect: after destroy, no loaded ad can be shown.
        sdkController.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkController.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdkController.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkController.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The controller acts on the answer. AppTest shows that a denial under code 1024 opens app
        // settings and finishes the activity.
        sdkController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
