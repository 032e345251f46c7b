// Stand-in for the platform SDK's entry point (the SDK can't be had here): it logs what it gets.
package com.sy.framework;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class SYSDK {
    private static final String TAG = "SYSDK";
    private static final SYSDK instance = new SYSDK();

    public static SYSDK getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        Log.i(TAG, "setDebug " + debug);
    }

    public void init(Activity activity, Map<String, String> appInfo) {
        Log.i(TAG, "init " + activity + " " + appInfo);
    }

    public void release() {
        Log.i(TAG, "release");
    }
}
