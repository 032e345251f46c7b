/*
 * Bridges the game's script side to the SYSDK platform SDK. Callers use these static methods, most
 * of which switch to the UI thread of MainActivity.activityThis and call SYSDKPlatform. Results
 * come back later through the listener that Init registers, which maps each SDK result code to a
 * script callback via ExportJavaFunction.CallBackToJS. Init must run before the other calls, since
 * it sets the listeners and initialises SYSDK with the activity. Login and Pay results reach the
 * script only through that listener, while SetRoleInfo and LevelUpgrade report "0" themselves once
 * the SDK call returns.
 */
package demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

public class BTSDKTina {
    /**
     * Log tag for call tracing; TAG_INFO is used only for the raw result-code log in the platform
     * listener.
     */
    public static String TAG = "SDKBT";
    public static String TAG_INFO = "SDKBTInfo";
    /**
     * Holds the platform listener built in Init; each Init call replaces it with a new instance.
     */
    public static  SYSDKListener sysdkListener;

    /**
     * Only starts login; the outcome arrives later in the listener as code 3 (success, sent to
     * "Login" as "0|userId|token|platformId|isHoliday") or code 4 (sent as "4|").
     */
    public static void Login(){
        Log.e(TAG,"Login()::");
        MainActivity.activityThis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Log.e(TAG,"Login()::++ try : ");
                    SYSDKPlatform.getInstance().doLogin();
                }catch (Exception e){
                    // Only the cause is logged, so an exception without a cause logs the text
                    // "null", and the failure is not reported to the script.
                    Log.e(TAG,"Login()::++ catch getcause : "+ String.valueOf(e.getCause()));
                }
            }
        });
    }
    /**
     * Expects a JSON object string with roleId, roleName, zoneId, zoneName, roleLevel,
     * roleVipLevel, balance and isNewRole; an absent key becomes a null value in the map. Returns
     * without doing anything while not logged in.
     */
    public static void SetRoleInfo(String para){
        Log.e(TAG,"SetRoleInfo()::00");
        if (!SYSDKPlatform.getInstance().isLogined()) {
            Log.e(TAG,"未登录状态不能调用setRoleInfo");
            return;
        }
        Log.e(TAG,"SetRoleInfo()::11");
        // Parsing happens on the calling thread, so malformed JSON throws to the caller rather
        // than being caught by the try block below.
        JSONObject values = JSONObject.parseObject(para);
        Log.d(TAG,"SetRoleInfo: values:"+values);
        // Final so the UI-thread Runnable can capture it; the map is fully built before the task
        // is posted.
        final Map<String, String> roleInfo = new HashMap<String, String>();
        roleInfo.put("roleId", values.getString("roleId"));
        roleInfo.put("roleName", values.getString("roleName"));
        roleInfo.put("zoneId", values.getString("zoneId"));
        roleInfo.put("zoneName", values.getString("zoneName"));
        // partyName is not read from the input and is always this fixed string.
        roleInfo.put("partyName", "无");
        roleInfo.put("roleLevel", values.getString("roleLevel"));
        roleInfo.put("roleVipLevel", values.getString("roleVipLevel"));
        roleInfo.put("balance", values.getString("balance"));
        roleInfo.put("isNewRole", values.getString("isNewRole"));
        MainActivity.activityThis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Log.e(TAG,"SetRoleInfo()::++ try : ");
                    SYSDKPlatform.getInstance().setRoleInfo(roleInfo);
                    // Success is reported as "0" right after setRoleInfo returns; if setRoleInfo
                    // throws, the script receives nothing.
                    ExportJavaFunction.CallBackToJS(BTSDKTina.class, "SetRoleInfo", "0");
                }catch (Exception e){
                    Log.e(TAG,"SetRoleInfo()::++ catch getcause : "+ String.valueOf(e.getCause()));

                }
            }
        });
    }
    public static void AccountSwitch(){
        Log.e(TAG,"AccountSwitch()::");
        MainActivity.activityThis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG,"AccountSwitch()::++ try : ");
                    SYSDKPlatform.getInstance().doAccountSwitch();
                }catch (Exception e){
                    Log.e(TAG,"AccountSwitch()::++ catch getcause : "+ String.valueOf(e.getCause()));
                }
            }
        });
    }
    /**
     * The login check comes before any parsing, so when logged out the input is never read. The
     * map combines product fields with the same role fields SetRoleInfo sends, except isNewRole.
     */
    public static void Pay(String para){
        if (!SYSDKPlatform.getInstance().isLogined()) {
            Log.e(TAG,"未登录状态不能调用doPay");
            return;
        }
        Log.e(TAG,"Pay()::");
        JSONObject values = JSONObject.parseObject(para);
        final HashMap<String, String> payInfo = new HashMap<String, String>();
        Log.d(TAG,"Pay: values:"+values);
        payInfo.put("productId", values.getString("productId"));
        payInfo.put("productName", values.getString("productName"));
        payInfo.put("productDesc", values.getString("productDesc"));
        payInfo.put("productPrice", values.getString("productPrice"));
        payInfo.put("productCount", values.getString("productCount"));
        payInfo.put("productType", values.getString("productType"));
        payInfo.put("coinName", values.getString("coinName"));
        payInfo.put("coinRate", values.getString("coinRate"));
        payInfo.put("extendInfo", values.getString("extendInfo"));

        payInfo.put("roleId", values.getString("roleId"));
        payInfo.put("roleName", values.getString("roleName"));
        payInfo.put("zoneId", values.getString("zoneId"));
        payInfo.put("zoneName", values.getString("zoneName"));
        payInfo.put("partyName", "无");
        payInfo.put("roleLevel", values.getString("roleLevel"));
        payInfo.put("roleVipLevel", values.getString("roleVipLevel"));
        payInfo.put("balance", values.getString("balance"));
        // Logs every key and value, including extendInfo and balance, at debug level.
        for (String key : payInfo.keySet()) {
            Log.d(TAG,"payInfo: key : " + key +" | value : "+ payInfo.get(key));
        }
        MainActivity.activityThis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Log.e(TAG,"Pay()::++ try : ");
                    // The pay result returns through the listener: code 7 sends "0" and code 8
                    // sends "8" to "Pay".
                    SYSDKPlatform.getInstance().doPay(payInfo);
                }catch (Exception e){
                    Log.e(TAG,"Pay()::++ catch getcause : "+ String.valueOf(e.getCause()));
                }
            }
        });

    }
    /**
     * lv is final so the Runnable can read it on the UI thread; the SDK's result is not checked
     * before "0" is sent.
     */
    public static void LevelUpgrade(final int lv){
        Log.e(TAG,"LevelUpgrade()::");
        MainActivity.activityThis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG,"LevelUpgrade()::++ try : ");
                    SYSDKPlatform.getInstance().onRoleLevelUpgrade(lv);
                    ExportJavaFunction.CallBackToJS(BTSDKTina.class, "LevelUpgrade", "0");
                }catch (Exception e){
                    Log.e(TAG,"LevelUpgrade()::++ catch getcause : "+ String.valueOf(e.getCause()));
                }
            }
        });
    }
    /**
     * Runs on the caller's thread with no try block, like EnterPlatform, SetHoverButtonHidden and
     * Share, so an SDK exception reaches the caller.
     */
    public static void RoleNameUpdate(String newRoleName){
        SYSDKPlatform.getInstance().onRoleNameUpdate(newRoleName);
    }
    /**
     * The result arrives in the listener as code 13 (a dialog is shown and the script gets "0|"
     * plus the map's text form) or code 14 ("14|").
     */
    public static void AntiAddictionQuery(){
        MainActivity.activityThis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG,"AntiAddictionQuery()::++ try : ");
                    SYSDKPlatform.getInstance().doAntiAddictionQuery();
                }catch (Exception e){
                    Log.e(TAG,"AntiAddictionQuery()::++ catch getcause : "+ String.valueOf(e.getCause()));
                }
            }
        });
    }
    public static void EnterPlatform(){
        SYSDKPlatform.getInstance().doEnterPlatform();
    }
    public static void SetHoverButtonHidden(boolean isHidden){
        SYSDKPlatform.getInstance().setHoverButtonHidden(isHidden);
    }
    /**
     * The result goes to the share listener set in Init, which only logs it; no script callback is
     * made.
     */
    public static void Share(String title, String text, String desc, String path){
        Map<String, Object> contents = new HashMap<String, Object>();
        contents.put("text", text);        // 文本
        contents.put("imageLocalPath", path);  // 图片本地路径
        contents.put("title", title);           // 标题
        contents.put("description", desc); // 描述
        SYSDKShare.getInstance().doShare(contents, 100);
    }
    public static void Init() {

        // Codes not listed fall to default and are ignored; codes 2, 5, 9 and 10 act locally and
        // return without a script callback.
        sysdkListener = new SYSDKListener() {
            @Override
            public void onCallBack(int code, Map<String, String> resultInfo) {
                String cb_function = "";
                String cb_value = "";
                Log.d(TAG_INFO, "msg:" + code + "\t result:" + (resultInfo == null ? null : resultInfo.keySet().toString()));
                switch (code) {
                    case 2:
                        // Code 2 reruns Init, rebuilding both listeners and calling SYSDK init
                        // again.
                        BTSDKTina.Init();
                        return;
                    // 登录
                    case 3:
                        // Map values are joined with '|' in fixed order; a missing key appears as
                        // "null" in the string, e.g. userId u1, token t1, platformId p1 and no
                        // isHoliday give "0|u1|t1|p1|null".
                        cb_value = "0|" + resultInfo.get("userId") + "|" + resultInfo.get("token") +"|"+resultInfo.get("platformId") + "|"+resultInfo.get("isHoliday");
                        cb_function = "Login";
                        break;
                    case 4:
                        cb_value = "4|";
                        cb_function = "Login";
                        break;
                    case 5:
                        exitGame();
                        return;
                    case 6:// 切换账号go here
                        cb_value="6";
                        cb_function = "AccountSwitch";
                        break;
                    case 7:
                        cb_value="0";
                        cb_function = "Pay";
                        break;

                    case 8:
                        cb_value="8";
                        cb_function = "Pay";
                        break;
                    case 9:
                        exitGame();
                        return;
                    case 10:
                        showExitGameDialog();
                        return;

                    // 防沉迷查询成功
                    case 13: {
                        showMSGDialog("防成谜查询成功回调");
                        Log.e(TAG,"ACTION_ANTI_ADDICTION_QUERY_SUCCESS:" + resultInfo.toString());
                        cb_value="0|"+resultInfo;
                        cb_function = "AntiAddictionQuery";

                    }
                    break;
                    case 14: {
                        cb_value="14|";
                        cb_function = "AntiAddictionQuery";

                    }
                    break;
                    default:
                        return;
                }
                // Every case that breaks assigns a non-empty function name, so this callback fires
                // for each handled code.
                if(cb_function != ""){
                    ExportJavaFunction.CallBackToJS(BTSDKTina.class, cb_function, cb_value);
                }
            }

        };

        // 如果想通过监听方式接收各类回调事件，需要设置监听器
        SYSDKPlatform.getInstance().setListener(sysdkListener);

        // 如果需要分享功能，必须设置分享的回调监听。
        SYSDKShare.getInstance().setListener(new SYSDKListener() {

            @Override
            public void onCallBack(int code, Map<String, String> resultInfo) {
                switch (code) {
                    // 分享成功回调
                    case 0:
                        // socialId must be a decimal integer string, otherwise parseInt throws
                        // inside this callback.
                        int socialId = Integer.parseInt(resultInfo.get("socialId"));
                        Log.d(TAG, "分享成功，socialId:" + socialId + "\t" + resultInfo.toString());
                        break;
                    // 分享失败回调
                    case 1:
                        Log.e(TAG, resultInfo.toString());
                        break;
                    default:
                        break;
                }
            }
        });


        // SDK初始化参数
        Map<String, String> appInfo = new HashMap<String, String>();
        // These fixed app fields are the only initialisation parameters passed to SYSDK init
        // below.
        appInfo.put("name", "小小枪王");
        appInfo.put("shortName", "xxqw");
        appInfo.put("direction", "1");
        // 设置日志调试开关
        SYSDK.getInstance().setDebug(false);
        // Init runs after both listeners are set, so any callback raised during initialisation
        // already has a handler; MainActivity.activityThis must be assigned before this call.
        SYSDK.getInstance().init(MainActivity.activityThis, appInfo);

    }
    /**
     * Can be dismissed by the back key or the confirm button; used for the anti-addiction success
     * notice in code 13.
     */
    public static void showMSGDialog(final String Msg){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.contextThis);
        alertDialog.setTitle("提示");
        alertDialog.setMessage(Msg);
        alertDialog.setCancelable(true);  //能不能用返回键取消
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Cannot be cancelled by the back key; confirming closes it and then quits through exitGame.
     */
    public static void showMSGExitDialog(final String Msg){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.contextThis);
        alertDialog.setTitle("提示");
        alertDialog.setMessage(Msg);
        alertDialog.setCancelable(false);  //能不能用返回键取消
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitGame();
            }
        });
        alertDialog.show();
    }
    //退出游戏
    public static void showExitGameDialog() {
        // Shown for SDK code 10; confirming quits, while the negative button has no listener and
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.contextThis);
        builder.setMessage("确定要退出游戏吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitGame();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
    /**
     * Releases the SDK before finishing the activity, then ends the process with System.exit(0).
     */
    public static void exitGame(){
        SYSDK.getInstance().release();
        MainActivity.activityThis.finish();
        System.exit(0);
        ExportJavaFunction.CallBackToJS(BTSDKTina.class, "exitGame", "0");
    }
}
