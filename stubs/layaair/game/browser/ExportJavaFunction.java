/*
 * A plain stand-in for the LayaAir engine, which is not rebuilt here: it stands for the engine
 * handing a result to the game script, and logs what the script would get.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> clazz, String eventName, Object message) {
        Log.i("ExportJavaFunction", clazz.getName() + "." + eventName + "(" + message + ")");
    }
}
