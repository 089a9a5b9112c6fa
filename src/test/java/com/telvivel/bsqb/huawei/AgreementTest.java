/*
 * Checks the first-launch agreement dialog. Agreeing stores false under "agreement", asks for
 * storage and phone-state permissions and starts HMS. Declining stores true and shows the exit
 * prompt over the dialog. A stored false skips the dialog and asks for permissions at once.
 */
package com.telvivel.bsqb.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Mode 0 is MODE_PRIVATE, so this is the same "laya" file the app writes.
     */
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("laya", 0);

    @Test
    public void firstLaunchShowsAgreementAndAgreeingAsksForPermissions() {
        MainActivity activity = Host.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView agree = dialog.findViewById(R.id.agreement_agree);
        assertEquals("同意", agree.getText().toString());
        // No permission is requested while the agreement is still open.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        agree.performClick();
        assertFalse(dialog.isShowing());
        // The default true here means the assertion only passes if false was actually written.
        assertFalse(preferences.getBoolean("agreement", true));
        // Compared as sets, so the order of the request is not checked.
        assertEquals(new HashSet<>(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")),
                new HashSet<>(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)));
        assertTrue(Host.logs("HMSAgent").containsAll(Arrays.asList("connect", "checkUpdate")));
    }

    @Test
    public void decliningStoresTrueAndShowsExitPrompt() {
        MainActivity activity = Host.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agreement_cancel).performClick();

        // With a default of false, only a stored true passes.
        assertTrue(preferences.getBoolean("agreement", false));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定退出游戏吗？", shadowOf(exit).getMessage().toString());
        // The agreement dialog stays open under the exit prompt.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void laterLaunchAfterAgreeingGoesStraightToPermissions() {
        // commit writes synchronously, so the launch below already sees the value.
        preferences.edit().putBoolean("agreement", false).commit();
        MainActivity activity = Host.launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }
}
