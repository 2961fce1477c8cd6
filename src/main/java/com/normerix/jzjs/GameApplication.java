/*
 * Initialises the HMS agent once for the whole process, when the application starts.
 */
package com.normerix.jzjs;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HMSAgent.init(this);
    }
}
