/*
 * Application subclass that sets up process-wide SDKs when the app process starts. onCreate first
 * stores the application context for static access and initializes the ad manager holder, then
 * configures Umeng in order: logging off, preInit, game agent init, and finally init. MultiDex is
 * installed in attachBaseContext, which runs before onCreate.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.config.GMAdManagerHolder;

public class GroMoreApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        GMAdManagerHolder.init(this);

        UMConfigure.setLogEnabled(false);

        UMConfigure.preInit(this,"YOUR_UMENG_APPKEY","haoyou_ehqnh");

        UMGameAgent.init(this);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext(){
        return mContext;
    }
}
