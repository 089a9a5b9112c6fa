/*
 * Tests login, payment, exit and HMS lifecycle calls against a local GameServer started fresh for
 * each test and stopped after it. Commands go in through Native.LayaToSDK, and results are read
 * from what the script received and from the HMS and Source logs. HMSAgent.Game.player decides
 * whether a channel login has a player.
 */
package com.telvivel.bsqb.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import Laya.Native;

import com.huawei.android.hms.agent.HMSAgent;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * What the script receives when a call reports failure.
     */
    private static final String FAILURE = "Laya.Native.LayaToSDK(1)";
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
        // Reset so each test starts with no signed-in player.
        HMSAgent.Game.player = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void script(int cmd, String data) throws Exception {
        Native.LayaToSDK(new JSONObject().put("cmd", cmd).put("data", data).toString());
        Host.idle();
    }

    private static void login(String player) throws Exception {
        HMSAgent.Game.player = player;
        script(0, "");
        // Returns once the script has any entry; after the first login that already holds, so
        // later calls idle the looper once and return.
        Host.waitFor(() -> !Host.script().isEmpty());
    }

    @Test
    public void loginGivesTheScriptTheIssuedOrdersOrFailsWithoutPlayer() throws Exception {
        Host.startGame();
        login("player-1");
        // A logged-in player gets code 0 and an empty list of issued orders.
        assertEquals(Collections.singletonList("Laya.Native.LayaToSDK({\"code\":0,\"data\":[]})"), Host.script());

        login(null);
        assertEquals(FAILURE, Host.script().get(1));
        // Logged by Source.loginFaile, which also sent the failure checked above.
        assertTrue(Host.logs("Source").get(0).contains("渠道未登录"));
    }

    @Test
    public void paymentCreatesAnOrderThatUnpaidBillingFails() throws Exception {
        Host.startGame();
        login("player-1");

        script(3, "{\"productId\":\"gem60\",\"productName\":\"60钻石\",\"money\":600}");
        Host.waitFor(() -> Host.script().size() == 2);
        // The order is created but left unpaid, so the script gets failure and the progress dialog
        // is already closed.
        assertEquals(FAILURE, Host.script().get(1));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // The last HMS log shows the product name, the money and the order id O1 issued by the
        // server.
        assertEquals("pay 60钻石 600 order O1", Host.logs("HMSAgent").get(Host.logs("HMSAgent").size() - 1));

        // Without productId this adds one more failure, and a new dialog is already closed by
        // then.
        script(3, "{\"productName\":\"60钻石\",\"money\":600}");
        assertEquals(Arrays.asList(FAILURE, FAILURE), Host.script().subList(1, 3));
        assertTrue(ShadowDialog.getLatestDialog() != progress);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A restarted server no longer knows the uid and refuses the issued-order query.
        server.stop();
        server = Host.startServer();
        // After the restart this pay call still ends with a fourth script entry and the dialog
        // closed.
        script(3, "{\"productId\":\"gem60\",\"productName\":\"60钻石\",\"money\":600}");
        Host.waitFor(() -> Host.script().size() == 4);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitGameAndBackCodeShowTheExitPrompt() {
        Host.startGame();
        Native.exitGame();
        Host.idle();
        assertEquals("确定退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Clears the record so the next check sees only the prompt from getBackCode.
        ShadowAlertDialog.reset();
        Native.getBackCode();
        Host.idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void hmsConnectsAndFloatWindowFollowsResumeAndPause() {
        ActivityController<MainActivity> controller = Host.startGame();
        controller.pause();
        // Index 0 is skipped; the pause adds hideFloatWindow after the showFloatWindow from
        // startup.
        assertEquals(Arrays.asList("connect", "checkUpdate", "showFloatWindow", "hideFloatWindow"),
                Host.logs("HMSAgent").subList(1, 5));
    }
}
