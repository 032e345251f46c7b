/*
 * Runs one scripted session without assertions, copying every captured log line to standard output
 * so the order of SDK calls and JS answers can be read. The stream is set before the activity is
 * built so Init's lines appear too. The share path names no file, so sharing takes the stub's
 * failure branch.
 */
package demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: Android launches MainActivity, then the calls a game's JS makes. Every CallBackToJS
// shows as a "LayaJS" line.
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        BTSDKTina.Login();
        String role = "{roleId:'r1',roleName:'Tina',zoneId:'1',zoneName:'S1',roleLevel:'1',roleVipLevel:'0',balance:'0',isNewRole:'1'}";
        BTSDKTina.SetRoleInfo(role);
        BTSDKTina.Pay("{productId:'p1',productName:'Gold',productPrice:'6',productCount:'1',roleId:'r1'}");
        BTSDKTina.LevelUpgrade(2);
        BTSDKTina.AntiAddictionQuery();
        BTSDKTina.Share("title", "text", "desc", "/no/such.png");
    }
}
