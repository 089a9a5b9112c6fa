/*
 * Tests the start path. Granted permissions start the engine, and a refused one shows a dialog
 * whose button opens the app's settings page. The domain is fetched from a local GameServer, or
 * the same address is stored when none answers. HttpUtil treats only 2xx as success, and lifecycle
 * calls reach the engine only after it has loaded.
 */
package com.telvivel.bsqb.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import Laya.HttpListener;
import Laya.HttpUtil;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void grantingAllPermissionsStartsTheEngine() {
        ActivityController<MainActivity> controller = Host.startGame();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The engine's view is the first child of the content view; its text names the index.js
        // URL it was started with.
        assertEquals("LayaAir engine stand-in: http://stand.alone.version/index.js",
                ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void refusedPermissionShowsItsDialogWhoseSettingsButtonOpensAppSettings() {
        // Agreement already accepted, so the launch goes straight to the permission request.
        RuntimeEnvironment.getApplication().getSharedPreferences("laya", 0).edit().putBoolean("agreement", false).commit();
        MainActivity activity = Host.launch().get();
        Host.answerPermissions(activity, "android.permission.READ_PHONE_STATE");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("缺少必要的权限", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The message names the refused permission and what it is used for.
        assertEquals(" * 电话状态权限：用于识别设备", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No engine view is added while a permission is refused.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        // Drops earlier starts so the next started activity is the one the button opens.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Built from "package:" and the app's package name, as PermissionsManager.startAppSettings
        // does.
        assertEquals("package:com.telvivel.bsqb.huawei", settings.getDataString());
        Host.waitFor(() -> Host.pref("domain") != null);
    }

    @Test
    public void domainRequestStoresPreDomainOrFallsBackToDomain() throws Exception {
        Host.startGame();
        // With no server running, the address is still stored and nothing is logged under "Laya".
        assertEquals("http://127.0.0.1:8765", Host.pref("domain"));
        assertEquals(Collections.emptyList(), Host.logs("Laya"));

        GameServer server = Host.startServer();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("laya", 0).edit().remove("domain").commit();
            Host.launch();
            Host.waitFor(() -> Host.pref("domain") != null);
        } finally {
            server.stop();
        }
        // The server's pre_domain reply is logged once and its address stored.
        assertEquals(Collections.singletonList("onSuccess:get_pre_domain: {\"code\":0,\"pre_domain\":\"http://127.0.0.1:8765\"}"),
                Host.logs("Laya"));
        assertEquals("http://127.0.0.1:8765", Host.pref("domain"));
    }

    @Test
    public void httpPostTakesOnlyA2xxReplyAsSuccess() throws Exception {
        GameServer server = Host.startServer();
        // A one-element array lets the anonymous listener write the reply for the test to read.
        String[] reply = new String[1];
        try {
            HttpUtil.HttpPost(Host.launch().get(), "http://127.0.0.1:8765/no_such_call", new HashMap<>(), new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    reply[0] = "success " + result;
                }

                @Override
                public void onFailure(String msg) {
                    reply[0] = "failure " + msg;
                }
            });
            // waitFor idles the main looper, which runs the callback posted by runOnUiThread.
            Host.waitFor(() -> reply[0] != null);
        } finally {
            server.stop();
        }
        // The unknown path answers 404, so the preset "HTTP <status> <url>" message reaches
        // onFailure.
        assertEquals("failure HTTP 404 http://127.0.0.1:8765/no_such_call", reply[0]);
    }

    @Test
    public void lifecycleReachesTheEngineOnceLoaded() {
        ActivityController<MainActivity> before = Host.launch();
        before.pause().stop().destroy();
        // Without the permission answer the engine is not loaded, so these lifecycle calls log
        // nothing.
        assertEquals(Collections.emptyList(), Host.logs("GameEngine"));

        ActivityController<MainActivity> controller = Host.startGame();
        controller.pause().resume().pause().stop().destroy();
        // Index 0 is skipped; each later call is forwarded in order, with the names as the engine
        // logs them.
        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onStop", "onDestory"),
                Host.logs("GameEngine").subList(1, 6));
    }
}
