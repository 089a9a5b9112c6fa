package com.telvivel.bsqb.huawei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests: launches the app, answers the permission request as the user,
 * waits for replies and reads what the game script got.
 */
class Host {

    static GameServer startServer() throws IOException {
        GameServer server = new GameServer(GameServer.PORT);
        server.start();
        return server;
    }

    static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Answers the activity's permission request, granting all but the refused ones. */
    static void answerPermissions(Activity activity, String... refused) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (Arrays.asList(refused).contains(permission)) {
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** A launch after the agreement, with every permission granted and the domain known. */
    static ActivityController<MainActivity> startGame() {
        RuntimeEnvironment.getApplication().getSharedPreferences("laya", 0).edit()
                .putBoolean("agreement", false).commit();
        ActivityController<MainActivity> controller = launch();
        if (shadowOf(controller.get()).getLastRequestedPermission() != null) {
            answerPermissions(controller.get());
        }
        waitFor(() -> pref("domain") != null);
        return controller;
    }

    static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("laya", 0).getString(key, null);
    }

    /** Runs the main looper until the condition holds, while replies come in off it. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game script got through ExportJavaFunction. */
    static List<String> script() {
        return logs("ExportJavaFunction");
    }
}
