/*
 * Static helpers that read the app's version code and AndroidManifest meta-data, each returning
 * text so results go straight into HTTP parameter maps.
 */
package Laya;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class Utils {

    //获取versionCode
    public static String getAppVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so the result is then "0".
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from Android P; older releases read the int field,
            // e.g. version code 12 returns "12".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode + "";
    }


    /**
     * 获取配置的String
     *
     * @param context
     * @param key     AndroidManifest中meta-data的name值
     * @return
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // A missing key returns null; a missing meta-data bundle throws and ends in the
            // "Exception" fallback below.
            return bundle.getString(key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Exception";
    }

    /**
     * 获取配置的int
     *
     * @param context
     * @param key     AndroidManifest中meta-data的name值
     * @return
     */
    public static String getMetaDataInt(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Bundle.getInt gives 0 for a missing or non-int key, so an absent entry reads as "0";
            // a failed lookup returns an empty string instead.
            return bundle.getInt(key) + "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
