// Stand-in for the platform SDK's sign-in, billing and account centre (the SDK can't be had here):
// it signs in a local account, answers every payment as unpaid (code 8) and logs what it gets.
package com.sy.framework.platform;

import android.util.Log;

import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SYSDKPlatform {
    private static final String TAG = "SYSDK";
    private static final SYSDKPlatform instance = new SYSDKPlatform();
    private SYSDKListener listener;
    private Map<String, String> account;

    public static SYSDKPlatform getInstance() {
        return instance;
    }

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
    }

    public boolean isLogined() {
        return account != null;
    }

    public void doLogin() {
        account = new HashMap<String, String>();
        account.put("userId", "10001");
        account.put("token", UUID.randomUUID().toString());
        account.put("platformId", "1");
        account.put("isHoliday", "false");
        listener.onCallBack(3, account);
    }

    public void doAccountSwitch() {
        account = null;
        listener.onCallBack(6, null);
    }

    public void doPay(Map<String, String> payInfo) {
        Log.i(TAG, "doPay " + payInfo);
        listener.onCallBack(8, null);
    }

    public void doAntiAddictionQuery() {
        if (account == null) {
            listener.onCallBack(14, null);
        } else {
            listener.onCallBack(13, account);
        }
    }

    public void setRoleInfo(Map<String, String> roleInfo) {
        Log.i(TAG, "setRoleInfo " + roleInfo);
    }

    public void onRoleLevelUpgrade(int lv) {
        Log.i(TAG, "onRoleLevelUpgrade " + lv);
    }

    public void onRoleNameUpdate(String newRoleName) {
        Log.i(TAG, "onRoleNameUpdate " + newRoleName);
    }

    public void doEnterPlatform() {
        Log.i(TAG, "doEnterPlatform");
    }

    public void setHoverButtonHidden(boolean hidden) {
        Log.i(TAG, "setHoverButtonHidden " + hidden);
    }
}
