// Stand-in for the platform SDK's listener type (the SDK can't be had here).
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {
    void onCallBack(int code, Map<String, String> resultInfo);
}
