/*
 * Runs BTSDKTina under Robolectric against the stub SDK classes. The stubs record calls as log
 * lines under the tags SYSDK (the SDK) and LayaJS (answers to JS), and the tests also read lines
 * under SDKBT. Each test either makes a BTSDKTina call or feeds a code straight to its listener,
 * then asserts on those lines and on dialogs. start rebuilds the activity and clears the logs
 * before every test. Login state lives in the stub SYSDKPlatform singleton, so tests that need the
 * logged-out path call AccountSwitch first.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sy.framework.SYSDKListener;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BTSDKTinaTest {
    /**
     * Written with unquoted keys and single quotes, not strict JSON. It serves both as role info
     * and as a pay order. One test removes the text extendInfo:'x', verbatim, so that fragment
     * must stay exactly as written.
     */
    private static final String ORDER = "{productId:'p1',productName:'Gold',productDesc:'d',productPrice:'6',productCount:'1',"
            + "productType:'1',coinName:'gem',coinRate:'10',extendInfo:'x',roleId:'r1',roleName:'Tina',zoneId:'z1',"
            + "zoneName:'S1',roleLevel:'3',roleVipLevel:'2',balance:'50',isNewRole:'1'}";
    private MainActivity activity;

    @Before
    public void start() {
        // Clears the captured logs before the activity is built, so Init's setDebug and init lines
        // are the first SYSDK lines. start is also called in the middle of exitCodesEndTheGame to
        // begin again with empty logs.
        ShadowLog.reset();
        // setup drives the activity through onCreate, so the static fields are set and Init has
        // run before each test body.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns one tag's messages in the order they were logged, or an empty list when that tag has
     * none.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * With no lines for the tag, size() is 0 and get(-1) throws, so tests that check for absence
     * use logs(...).isEmpty() instead.
     */
    private static String last(String tag) {
        List<String> messages = logs(tag);
        return messages.get(messages.size() - 1);
    }

    /**
     * Checks substrings because the stubs log map contents whose entry order the tests do not rely
     * on. The failure message shows both the whole text and the missing part.
     */
    private static void assertHas(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text + " lacks " + part, text.contains(part));
        }
    }

    /**
     * Idles the main looper after the click so that work queued by the click, such as the
     * dismissal or the exit path, runs before the caller asserts.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Turns System.exit into a catchable SecurityException that carries the status, while the
     * empty checkPermission lets every other check pass. A passing run therefore needs exit status
     * 0, release as the last SYSDK line and a finishing activity.
     */
    private void assertExits(Runnable exit) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.run();
            // Reached only when the Runnable returns without calling System.exit.
            fail("the game did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so a failed assertion never leaves exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        assertEquals("release", last("SYSDK"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startKeepsTheActivityAndInitialisesTheSdk() {
        assertSame(activity, MainActivity.activityThis);
        assertSame(activity, MainActivity.contextThis);
        // The whole list must match exactly: setDebug false, then init with the activity's
        // toString and the app info map.
        assertEquals(Arrays.asList("setDebug false", "init " + activity + " {name=小小枪王, shortName=xxqw, direction=1}"),
                logs("SYSDK"));
    }

    @Test
    public void loginAnswersJsWithTheAccountOrTheFailure() {
        BTSDKTina.Login();
        // SDK code 3, which the stub sends with its account, is expected to reach JS as 0 followed
        // by userId, token (a 36-character UUID), platformId and isHoliday. The pipes are escaped
        // because a bare | means alternation in a regex.
        assertTrue(last("LayaJS").matches("BTSDKTina.Login 0\\|10001\\|[-0-9a-f]{36}\\|1\\|false"));
        // A code with no data is expected to reach JS unchanged, with nothing after the |.
        BTSDKTina.sysdkListener.onCallBack(4, null);
        assertEquals("BTSDKTina.Login 4|", last("LayaJS"));
    }

    @Test
    public void roleInfoReachesTheSdkOnlyWhenLoggedIn() {
        BTSDKTina.Login();
        BTSDKTina.SetRoleInfo(ORDER);
        // ORDER has no partyName, so the wrapper is expected to add a fixed one; the remaining
        // fields come from ORDER.
        assertHas(last("SYSDK"), "setRoleInfo {", "roleId=r1", "roleName=Tina", "zoneId=z1", "zoneName=S1", "partyName=无",
                "roleLevel=3", "roleVipLevel=2", "balance=50", "isNewRole=1");
        assertEquals("BTSDKTina.SetRoleInfo 0", last("LayaJS"));

        BTSDKTina.AccountSwitch();
        // Drops the switch's own lines, so the emptiness check below sees only what SetRoleInfo
        // produced.
        ShadowLog.reset();
        BTSDKTina.SetRoleInfo(ORDER);
        assertEquals("未登录状态不能调用setRoleInfo", last("SDKBT"));
        assertTrue(logs("LayaJS").isEmpty() && logs("SYSDK").isEmpty());
    }

    @Test
    public void accountSwitchAnswersSix() {
        BTSDKTina.Login();
        BTSDKTina.AccountSwitch();
        // The stub sends code 6 on a switch, and JS is expected to get it unchanged.
        assertEquals("BTSDKTina.AccountSwitch 6", last("LayaJS"));
    }

    @Test
    public void payReachesTheSdkAndJsHearsUnpaidOrPaid() {
        BTSDKTina.Login();
        BTSDKTina.Pay(ORDER);
        assertHas(last("SYSDK"), "doPay {", "productId=p1", "productName=Gold", "productDesc=d", "productPrice=6",
                "productCount=1", "productType=1", "coinName=gem", "coinRate=10", "extendInfo=x", "roleId=r1",
                "roleName=Tina", "zoneId=z1", "zoneName=S1", "partyName=无", "roleLevel=3", "roleVipLevel=2", "balance=50");
        // The stub answers every payment with 8, which reaches JS unchanged. Listener code 7 is
        // then expected to reach JS as 0, the paid case.
        assertEquals("BTSDKTina.Pay 8", last("LayaJS"));
        BTSDKTina.sysdkListener.onCallBack(7, null);
        assertEquals("BTSDKTina.Pay 0", last("LayaJS"));
    }

    @Test
    public void payWithoutExtendInfoStillReachesTheSdk() {
        BTSDKTina.Login();
        BTSDKTina.Pay(ORDER.replace("extendInfo:'x',", ""));
        // With the key missing, the order still reaches the SDK, with extendInfo put as null.
        assertHas(last("SYSDK"), "doPay {", "extendInfo=null");
        assertEquals("BTSDKTina.Pay 8", last("LayaJS"));
    }

    @Test
    public void payWhenNotLoggedInOnlyLogs() {
        BTSDKTina.AccountSwitch();
        ShadowLog.reset();
        BTSDKTina.Pay(ORDER);
        // The exact list means doPay is refused with only this SDKBT line and nothing else.
        assertEquals(Arrays.asList("未登录状态不能调用doPay"), logs("SDKBT"));
        assertTrue(logs("LayaJS").isEmpty() && logs("SYSDK").isEmpty());
    }

    @Test
    public void levelUpgradeReachesTheSdkAndAnswersZero() {
        // Needs no login; the level is forwarded to the SDK and JS gets 0.
        BTSDKTina.LevelUpgrade(5);
        assertEquals("onRoleLevelUpgrade 5", last("SYSDK"));
        assertEquals("BTSDKTina.LevelUpgrade 0", last("LayaJS"));
    }

    @Test
    public void roleNameUpdateReachesTheSdk() {
        BTSDKTina.RoleNameUpdate("Tina2");
        assertEquals("onRoleNameUpdate Tina2", last("SYSDK"));
    }

    @Test
    public void antiAddictionQueryShowsADialogOrAnswersFourteen() {
        BTSDKTina.Login();
        BTSDKTina.AntiAddictionQuery();
        // Logged in, the stub answers 13 with the account map, which is expected to open a dialog
        // and reach JS as 0 with that map. Logged out, the stub answers 14, which reaches JS
        // unchanged.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("防成谜查询成功回调", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertHas(last("LayaJS"), "BTSDKTina.AntiAddictionQuery 0|{", "userId=10001");

        BTSDKTina.AccountSwitch();
        BTSDKTina.AntiAddictionQuery();
        assertEquals("BTSDKTina.AntiAddictionQuery 14|", last("LayaJS"));
    }

    @Test
    public void enterPlatformOpensTheSdkCentre() {
        BTSDKTina.EnterPlatform();
        assertEquals("doEnterPlatform", last("SYSDK"));
    }

    @Test
    public void hoverButtonIsHiddenOrShownAsAsked() {
        BTSDKTina.SetHoverButtonHidden(true);
        assertEquals("setHoverButtonHidden true", last("SYSDK"));
        BTSDKTina.SetHoverButtonHidden(false);
        assertEquals("setHoverButtonHidden false", last("SYSDK"));
    }

    @Test
    public void shareHandsTheContentsOnAndTheListenerLogsTheOutcome() throws Exception {
        // A real file makes the stub answer 0 with the socialId. After the delete, the same path
        // makes it answer 1 with a reason, which the listener is expected to log under SDKBT.
        File image = File.createTempFile("share", ".png");
        BTSDKTina.Share("T", "hello", "D", image.getPath());
        // The trailing "} 100" is the socialId the stub prints after the contents map, so Share is
        // expected to pass 100.
        assertHas(last("SYSDK"), "doShare {", "text=hello", "imageLocalPath=" + image.getPath(), "title=T", "description=D", "} 100");
        assertHas(last("SDKBT"), "分享成功，socialId:100");

        image.delete();
        BTSDKTina.Share("T", "hello", "D", image.getPath());
        assertHas(last("SDKBT"), "reason=no image at " + image.getPath());
    }

    @Test
    public void exitCodesEndTheGame() {
        assertExits(() -> BTSDKTina.sysdkListener.onCallBack(5, null));
        // The first exit leaves the activity finishing and release as the last line, so a fresh
        // activity and empty logs are needed before code 9 can be checked the same way.
        start();
        assertExits(() -> BTSDKTina.sysdkListener.onCallBack(9, null));
    }

    @Test
    public void exitDialogCancelsOrExits() {
        // Code 10 is expected to ask first: the negative button dismisses the dialog without
        // finishing the activity, and the positive button exits.
        BTSDKTina.sysdkListener.onCallBack(10, null);
        assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());
        BTSDKTina.sysdkListener.onCallBack(10, null);
        assertExits(() -> click(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void exitMessageDialogCannotBeCancelledAndExits() {
        BTSDKTina.showMSGExitDialog("bye");
        // Back cannot close this dialog; only its positive button ends the game.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestDialog()).isCancelable());
        assertExits(() -> click(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void messageDialogClosesOnOkOrBack() {
        BTSDKTina.showMSGDialog("hi");
        assertFalse(click(DialogInterface.BUTTON_POSITIVE).isShowing());
        BTSDKTina.showMSGDialog("hi");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Unlike the exit message dialog, back closes this one, and the activity keeps running.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeTwoReinitialisesAndUnknownCodesReachJsAsNothing() {
        SYSDKListener old = BTSDKTina.sysdkListener;
        old.onCallBack(2, null);
        // Code 2 is expected to run initialisation again with a new listener. That logs setDebug
        // and init a second time, so the count is 2 lines from start plus 2, which gives 4.
        assertNotSame(old, BTSDKTina.sysdkListener);
        assertEquals(4, logs("SYSDK").size());
        // A code with no mapping must send nothing to JS.
        BTSDKTina.sysdkListener.onCallBack(11, null);
        assertTrue(logs("LayaJS").isEmpty());
    }
}
