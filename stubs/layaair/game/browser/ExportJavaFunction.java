// Stand-in for the LayaAir engine's hand-back to JS (the engine is not rebuilt here): it logs each
// callback as "Class.method value".
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("LayaJS", cls.getSimpleName() + "." + method + " " + value);
    }
}
