/*
 * Stores the created activity in two static fields, as Activity and as Context, before
 * BTSDKTina.Init runs. The tests expect Init to hand this same activity to the SDK's init.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class MainActivity extends Activity {
    public static Activity activityThis;
    public static Context contextThis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityThis = this;
        contextThis = this;
        BTSDKTina.Init();
    }
}
