package Laya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. lackedPermission is how many are still lacking.
 */
public abstract class PermissionsManager {

    private static final int REQUEST_CODE = 1001;
    private final Activity activity;

    public PermissionsManager(Activity activity) {
        this.activity = activity;
    }

    public abstract void noAuthorization(int lackedPermission, String permission);

    public abstract void ignore(int lackedPermission);

    /**
     * Asks for those not yet granted, under one request code. When none lack, ignore runs at once.
     */
    public void checkPermissions(String[] permissions) {
        List<String> lacked = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lacked.add(permission);
            }
        }
        if (lacked.isEmpty()) {
            ignore(0);
        } else {
            activity.requestPermissions(lacked.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * noAuthorization once for each refused permission, or ignore when all were granted.
     */
    public void recheckPermissions(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            ignore(0);
        }
        for (String permission : refused) {
            noAuthorization(refused.size(), permission);
        }
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void startAppSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }
}
