// Stand-in for the platform SDK's share service (the SDK can't be had here): it answers 0 with
// socialId when the image to share exists, else 1 with the reason.
package com.sy.framework.share;

import android.util.Log;

import com.sy.framework.SYSDKListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SYSDKShare {
    private static final SYSDKShare instance = new SYSDKShare();
    private SYSDKListener listener;

    public static SYSDKShare getInstance() {
        return instance;
    }

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
    }

    public void doShare(Map<String, Object> contents, int socialId) {
        Log.i("SYSDK", "doShare " + contents + " " + socialId);
        Map<String, String> result = new HashMap<String, String>();
        Object path = contents.get("imageLocalPath");
        if (new File(String.valueOf(path)).isFile()) {
            result.put("socialId", String.valueOf(socialId));
            listener.onCallBack(0, result);
        } else {
            result.put("reason", "no image at " + path);
            listener.onCallBack(1, result);
        }
    }
}
