/*
 * FunctionsTest drives the app's screens under Robolectric against the host from
 * SignHost.switchOn, then checks both the screens' views and what host.sign recorded. walkStart
 * brings the app to the screen kept as program; helpers click rows there, start the screen that
 * row opened with host.start, operate it and hand its result back to program, calling host.idle so
 * queued work runs before assertions. Tests cover the stopwatch, countdown, stored programs,
 * language setting, timing screen, timeouts and the loading dialog.
 */
package com.beltania.moodshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltania.moodshow.sign.SignHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

    private SignHost host;
    private Activity program;

    /**
     * Runs before each test, so every test starts from a fresh host and program screen.
     */
    @Before
    public void walkStart() throws Exception {
        host = SignHost.switchOn(RuntimeEnvironment.getApplication());
        program = host.walkStart();
    }

    /**
     * Lan.sel is static and the language test sets it to 1; resetting it keeps later tests in
     * language 0.
     */
    @After
    public void englishAgain() {
        Lan.sel = 0;
    }

    /** Clicks the view in the activity and lets the frames and replies flow. */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.idle(0);
    }

    /** Clicks a row of ProgramActivity's menu and opens the screen it starts. */
    private Intent openFromMenu(int row) {
        click(program, row);
        // Robolectric returns the next intent the activity started, removing it from its queue.
        return shadowOf(program).getNextStartedActivity();
    }

    /** Leaves the screen with its back row and hands its result to ProgramActivity. */
    private void leave(Activity screen, int back, Intent started) {
        click(screen, back);
        assertTrue(screen.isFinishing());
        // Delivers the finished screen's result code and data to program as if onActivityResult
        // had fired.
        shadowOf(program).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        host.idle(0);
    }

    /** Turns a number picker to the value as a user would, its change listener told. */
    private void pick(Activity activity, int id, int value) {
        NumberPicker picker = activity.findViewById(id);
        int old = picker.getValue();
        // setValue alone does not call the change listener, so the test calls it through the
        // shadow with the old and new values.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private void touch(View view) {
        // Sends a down and an up at (1, 1) inside the view rather than performClick, so touch
        // handling sees a real tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A finger drags the row from its left edge to the right and lifts, as one quick gesture. */
    private void swipe(Activity activity, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Vertical middle of the row in window coordinates.
        float y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, y, 0));
        // Ten moves of 20 px, 10 ms apart, followed by an up at 205 px right of the left edge
        // after 110 ms.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, at[0] + 5 + 20 * i, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, at[0] + 205, y, 0));
        host.idle(1000);
    }

    /** The colour button in the row and column of the countdown's MyRadioGroup. */
    private RadioButton colour(Activity countdown, int row, int column) {
        ViewGroup group = countdown.findViewById(R.id.myRadioGroup);
        // The group's children are rows and each row's children are buttons, so (1, 1) is the
        // second button of the second row.
        return (RadioButton) ((ViewGroup) group.getChildAt(row)).getChildAt(column);
    }

    private int count(String tag) {
        int n = 0;
        // Counts how many recorded tags equal tag, e.g. how often ALAS was sent.
        for (String t : host.sign.getTags()) {
            n += t.equals(tag) ? 1 : 0;
        }
        return n;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void stopwatchEnterStartPauseResetLeave() throws Exception {
        Intent started = openFromMenu(R.id.ll_chronograph);
        // Opening the menu row already turns the stopwatch on, before its screen starts.
        assertTrue(host.sign.isStopwatchOn());
        assertEquals(StopwatchActivity.class.getName(), started.getComponent().getClassName());
        Activity stopwatch = host.start(started);

        // btn_start toggles between running and paused, its text switching between the pause and
        // start labels.
        click(stopwatch, R.id.btn_start);
        assertTrue(host.sign.isStopwatchRunning());
        assertEquals(Lan.pause[Lan.sel], text(stopwatch, R.id.btn_start));
        click(stopwatch, R.id.btn_start);
        assertFalse(host.sign.isStopwatchRunning());
        assertEquals(Lan.start[Lan.sel], text(stopwatch, R.id.btn_start));
        click(stopwatch, R.id.btn_start);
        click(stopwatch, R.id.btn_reset);
        assertFalse(host.sign.isStopwatchRunning());
        assertEquals(Lan.start[Lan.sel], text(stopwatch, R.id.btn_start));

        leave(stopwatch, R.id.ll_back, started);
        // Leaving the screen turns the stopwatch off.
        assertFalse(host.sign.isStopwatchOn());
    }

    @Test
    public void countdownSetTimeAndColourStartPauseResetLeave() throws Exception {
        Intent started = openFromMenu(R.id.ll_countdown);
        assertTrue(host.sign.isCountdownOn());
        Activity countdown = host.start(started);

        pick(countdown, R.id.np_hour, 1);
        pick(countdown, R.id.np_min, 2);
        pick(countdown, R.id.np_sec, 30);
        RadioButton cyan = colour(countdown, 1, 1);
        touch(cyan);
        assertTrue(cyan.isChecked());
        assertFalse(colour(countdown, 0, 0).isChecked());
        // Reset sends the picked time and colour; the button at row 1, column 1 records colour 6.
        click(countdown, R.id.btn_reset);
        assertArrayEquals(new int[]{1, 2, 30}, host.sign.getCountdownTime());
        assertEquals(6, host.sign.getCountdownColor());

        click(countdown, R.id.btn_start);
        assertTrue(host.sign.isCountdownRunning());
        assertEquals(Lan.pause[Lan.sel], text(countdown, R.id.btn_start));
        click(countdown, R.id.btn_start);
        assertFalse(host.sign.isCountdownRunning());
        click(countdown, R.id.btn_start);
        // Seconds changed while running; reset stops the countdown and sends 1:02:10.
        pick(countdown, R.id.np_sec, 10);
        click(countdown, R.id.btn_reset);
        assertFalse(host.sign.isCountdownRunning());
        assertArrayEquals(new int[]{1, 2, 10}, host.sign.getCountdownTime());
        assertEquals(Lan.start[Lan.sel], text(countdown, R.id.btn_start));

        leave(countdown, R.id.ll_back, started);
        assertFalse(host.sign.isCountdownOn());
    }

    @Test
    public void storedProgramsReadPlayOnePlaySeveralReadCurrent() throws Exception {
        // Two stored programs, ids 3 and 7, ready before the screen reads them.
        host.sign.seedStored(3, "Welcome");
        host.sign.seedStored(7, "Sale");
        Activity prestore = host.start(openFromMenu(R.id.ll_jump));
        ListView list = prestore.findViewById(R.id.lv_prestore_program);
        assertEquals(2, list.getChildCount());
        assertEquals("Welcome", text(list.getChildAt(0), R.id.tv_prestore_text));
        assertEquals("ID:7", text(list.getChildAt(1), R.id.tv_prestore_tip));

        // A swipe on the second row plays that one program, so id 7 becomes current.
        swipe(prestore, list.getChildAt(1));
        assertEquals(1, host.sign.getPlayRanges().size());
        assertEquals(7, host.sign.getCurrentId());
        assertEquals(Lan.PreText[Lan.sel] + "Sale...", text(prestore, R.id.tv_prestore_read_pgm));

        // Multi mode shows a check box on each row; checking both and sending gives one range per
        // program, then hides the send row.
        click(prestore, R.id.ll_prestore_multi);
        for (int i = 0; i < 2; i++) {
            View check = list.getChildAt(i).findViewById(R.id.cb_prestore_check);
            assertTrue(check.isShown());
            check.performClick();
        }
        click(prestore, R.id.ll_prestore_send);
        assertEquals(2, host.sign.getPlayRanges().size());
        assertArrayEquals(new int[]{3, 3}, host.sign.getPlayRanges().get(0));
        assertArrayEquals(new int[]{7, 7}, host.sign.getPlayRanges().get(1));
        assertEquals(View.GONE, prestore.findViewById(R.id.ll_prestore_send).getVisibility());

        click(prestore, R.id.ll_prestore_readAlas);
        assertEquals(Lan.PreText[Lan.sel] + "Welcome...", text(prestore, R.id.tv_prestore_read_pgm));
    }

    @Test
    public void settingsLanguageRestartsAtWelcomeInThatLanguage() throws Exception {
        Activity setting = host.start(openFromMenu(R.id.ll_systemSettings));
        click(setting, R.id.ll_lan);
        // System.exit(0): the app ends here and is started anew.
        assertTrue(SignHost.exits(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)));
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task so no old screen stays under the new WelcomeActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A new process: statics start anew and MyApplication reads the saved settings.
        Lan.sel = 0;
        ((MyApplication) setting.getApplication()).onCreate();
        // The language chosen before the exit is read back from the saved settings.
        assertEquals(1, Lan.sel);
        host.start(restart);
        // Idling 3000 ms covers SCAN_TIME, so the scan ends and the sign list shows with a title
        // in language 1.
        host.idle(3000);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith(Lan.selectBle[1]));
    }

    @Test
    public void timingOpensAndShowsItsScreen() throws Exception {
        // Started directly from program, not through a menu row.
        Activity timing = host.start(new Intent(program, TimingActivity.class));
        assertTrue(timing.findViewById(R.id.rg_mode).isShown());
        assertEquals("Countdown", text(timing, R.id.rb_countdown));
        assertTrue(timing.findViewById(R.id.et_hour).isShown());
        assertTrue(timing.findViewById(R.id.ll_stay).isShown());
    }

    @Test
    public void storedListReadStopsAtTheEndAndAnEmptySelectionSendsNothing() throws Exception {
        // Clears recorded tags so the counts below see only this screen's traffic.
        host.sign.getTags().clear();
        Activity prestore = host.start(openFromMenu(R.id.ll_jump));
        ListView list = prestore.findViewById(R.id.lv_prestore_program);
        assertEquals(0, list.getCount());
        // Opening the screen reads once, giving one ALAS, and the loading dialog is closed again
        // when the list is empty.
        assertEquals(1, count("ALAS"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(prestore, R.id.ll_prestore_multi);
        assertEquals(View.GONE, prestore.findViewById(R.id.ll_prestore_send).getVisibility());

        host.sign.seedStored(5, "Promo");
        click(prestore, R.id.ll_prestore_read);
        assertEquals(1, list.getCount());
        // A read with one stored program brings the ALAS total to 3.
        assertEquals(3, count("ALAS"));

        click(prestore, R.id.ll_prestore_multi);
        click(prestore, R.id.ll_prestore_send);
        // Sending with nothing checked only shows a toast; no PLAY tag is recorded.
        assertEquals(Lan.sendEmpty[Lan.sel], ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("PLAY"));

        click(prestore, R.id.ll_prestore_readAlas);
        // With no program current the reading ends in "None...".
        assertEquals(Lan.PreText[Lan.sel] + "None...", text(prestore, R.id.tv_prestore_read_pgm));
    }

    @Test
    public void countdownOfZeroCannotBeSetAndTheColourIsKept() throws Exception {
        Intent started = openFromMenu(R.id.ll_countdown);
        Activity countdown = host.start(started);
        pick(countdown, R.id.np_sec, 5);
        assertTrue(countdown.findViewById(R.id.btn_reset).isEnabled());
        // With hour and minute left unchanged, seconds of 0 make a zero countdown, and reset is
        // disabled.
        pick(countdown, R.id.np_sec, 0);
        assertFalse(countdown.findViewById(R.id.btn_reset).isEnabled());

        touch(colour(countdown, 1, 2));
        leave(countdown, R.id.ll_back, started);
        countdown = host.start(openFromMenu(R.id.ll_countdown));
        // The colour picked before leaving is checked again when the screen reopens.
        assertTrue(colour(countdown, 1, 2).isChecked());
        assertFalse(colour(countdown, 0, 0).isChecked());
    }

    @Test
    public void countdownStartTimesOutWhenNoReplyComes() throws Exception {
        Activity countdown = host.start(openFromMenu(R.id.ll_countdown));
        // With the link dropped no reply comes; after a real sleep past 3 s, idling runs the
        // timeout, which closes the dialog, shows the toast and leaves the countdown stopped.
        host.dropLink();
        host.idle(0);
        click(countdown, R.id.btn_start);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Thread.sleep(3100);
        host.idle(0);
        assertFalse(loading.isShowing());
        assertEquals(Lan.commTimeout[Lan.sel], ShadowToast.getTextOfLatestToast());
        assertEquals(Lan.start[Lan.sel], text(countdown, R.id.btn_start));
        assertFalse(host.sign.isCountdownRunning());
    }

    @Test
    public void storedReadTappedBeforeTheServiceConnectsAndReadCurrentTimesOut() throws Exception {
        host.sign.seedStored(5, "Promo");
        // Created, its service connection still queued, as a tap right after the screen opens finds it.
        Activity prestore = Robolectric.buildActivity(PrestoreActivity.class, openFromMenu(R.id.ll_jump)).create().get();
        // Even before the service connects, the read fills the list.
        click(prestore, R.id.ll_prestore_read);
        assertEquals(1, ((ListView) prestore.findViewById(R.id.lv_prestore_program)).getCount());

        // With the host muted, reading the current program gets no reply and times out after 3 s.
        host.mute();
        click(prestore, R.id.ll_prestore_readAlas);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(3100);
        host.idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Lan.commTimeout[Lan.sel], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingDialogHidesItsMessageWhenAsked() {
        LoadingDialog dialog = new LoadingDialog(program);
        // Set before show(), the flag hides the tip text but leaves the progress bar visible.
        dialog.setShowMessage(false);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_tip).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pb_load).getVisibility());
    }
}
