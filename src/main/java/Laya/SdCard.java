/*
 * Keeps strings and booleans in the private SharedPreferences file "laya", reopened from the given
 * context on each call; writes use apply, so they are queued and may reach disk after the call
 * returns.
 */
package Laya;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's SharedPreferences.
 */
public class SdCard {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("laya", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key never stored reads true.
     */
    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, true);
    }
}
