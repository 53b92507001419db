/*
 * Robolectric tests of the welcome screen's start-up path. With a SignHost switched on, walkStart
 * ends on ProgramActivity, the application object holds the sign's name, address and RSSI, and the
 * sign has received the PWON, BRIG, ALAS and TIME frames. With no host, a retry dialog appears and
 * its positive button starts a new scan. With the adapter disabled, the Bluetooth message appears
 * instead. Dropping the link switches the screen's Bluetooth icon.
 */
package com.beltania.moodshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.beltania.moodshow.sign.SignHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startScansPicksConnectsAndOpensTheProgramScreen() throws Exception {
        SignHost host = SignHost.switchOn(app);
        Activity screen = host.walkStart();

        assertTrue(screen instanceof ProgramActivity);
        // The cast holds only because Robolectric builds the application class the manifest
        // declares, which must be MyApplication here.
        MyApplication my = (MyApplication) app;
        assertEquals(SignHost.NAME, my.getBlueName());
        assertEquals(SignHost.ADDRESS, my.getBlueMac());
        assertEquals(SignHost.RSSI, my.getRssi());
        // The first load went over the link and each frame was answered.
        List<String> tags = host.sign.getTags();
        assertTrue(tags.containsAll(Arrays.asList("PWON", "BRIG", "ALAS", "TIME")));
    }

    @Test
    public void noSignFoundOffersToTryAgainAndBluetoothOffSaysSo() {
        // Permissions are granted and the adapter is enabled before setup so the activity gets
        // past those checks and scans; with no SignHost switched on, the main looper is advanced
        // three seconds so the nothing-found dialog is up before it is read.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Lan.tryagain[Lan.sel], shadowOf(dialog).getMessage().toString());
        // Trying again scans again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one callback is expected after the retry, so the first scan must no longer be
        // registered when the second one starts.
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());

        shadowOf(adapter).setEnabled(false);
        // The message is read straight after setup with no idling, so the disabled-adapter dialog
        // must be shown during setup itself.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(Lan.hasBle[Lan.sel], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aDroppedLinkIsReportedAndTheScreenFollowsIt() throws Exception {
        SignHost host = SignHost.switchOn(app);
        Activity screen = host.walkStart();
        host.dropLink();
        host.idle(0);
        // The check reads which resource the background was created from, so it passes only once
        // the screen has swapped iv_blue's background to blue_off.
        assertEquals(R.drawable.blue_off, shadowOf(screen.findViewById(R.id.iv_blue).getBackground()).getCreatedFromResId());
    }
}
