/*
 * Hands the Application to FlavorBridge as soon as the process creates it, before any activity's
 * onCreate runs.
 */
package org.cocos2dx.cpp;

import android.app.Application;

import org.FlavorBridge;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlavorBridge.initWithMyApplication(this);
    }
}
