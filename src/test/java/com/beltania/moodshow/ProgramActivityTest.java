/*
 * Runs ProgramActivity under Robolectric from the start screens on, with a fresh SignHost made in
 * setUp for each test. arrive() walks the start and waits out the first load. The helpers then
 * tap, long-press, swipe and drag as a user would, each followed by host.idle so posted work runs.
 * add and edit keep the opened editor's Intent in started, and save hands that editor's result
 * back to main, so an add or edit must come before each save. Assertions read the shown rows,
 * toasts, dialogs, and what host.sign and host.frames recorded.
 */
package com.beltania.moodshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltania.moodshow.sign.LedSign;
import com.beltania.moodshow.sign.SignHost;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/** The program screen, used as a user would from the start, with the sign's stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ProgramActivityTest {

    private Application app;
    private SignHost host;
    private Activity main;
    /**
     * The Intent of the last editor opened by add or edit; save needs it to return the result to
     * main.
     */
    private Intent started;

    @Before
    public void setUp() {
        // Each test gets its own host before any screen is built.
        app = RuntimeEnvironment.getApplication();
        host = SignHost.switchOn(app);
    }

    /** The first load reads power, brightness and the current program and sets the clock. */
    @Test
    public void arrivalReadsTheSignAndTheBlueRowFollowsTheLink() throws Exception {
        arrive();
        assertEquals(Arrays.asList("PWON", "BRIG", "ALAS", "TIME"), host.sign.getTags());
        Calendar now = Calendar.getInstance();
        // The sign keeps a two-digit year and a month counted from 1, while Calendar counts months
        // from 0.
        assertEquals(now.get(Calendar.YEAR) % 100, host.sign.getYear());
        assertEquals(now.get(Calendar.MONTH) + 1, host.sign.getMonth());
        assertTrue(((CompoundButton) main.findViewById(R.id.s_power)).isChecked());
        // Level 7 shows as progress 175, seven steps of the factor 25 that
        // brightnessPowerSoundAndClock divides by.
        assertEquals(7 * 25, ((SeekBar) main.findViewById(R.id.seekBar)).getProgress());
        assertEquals("Playing: None...", text(main, R.id.tv_read));
        assertEquals(R.drawable.blue, icon());

        click(main, R.id.ll_blue);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof BlueIDDialog && info.isShowing());
        assertTrue(text(info, R.id.tv_bluetoothID).endsWith(SignHost.NAME));
        assertTrue(text(info, R.id.tv_bluetoothID1).contains(SignHost.RSSI + " dBm"));
        info.findViewById(R.id.btn_isOK).performClick();
        assertFalse(info.isShowing());

        // Once the link drops the icon turns off, and a tap on the row goes back to
        // WelcomeActivity and closes this screen.
        host.dropLink();
        host.idle(0);
        assertEquals(R.drawable.blue_off, icon());
        click(main, R.id.ll_blue);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A sign that is off and on auto brightness shows so, and the first load still ends. */
    @Test
    public void powerAndBrightnessRepliesShowOnTheSwitchAndTheBar() throws Exception {
        // handle seeds the sign's power and brightness before the screen starts; the tag list is
        // then cleared, so only the load's own reads are compared.
        host.sign.handle(body("PWON", 0x03));
        host.sign.handle(body("BRIG", 0x04, 1, 0));
        host.sign.getTags().clear();
        arrive();
        assertFalse(((CompoundButton) main.findViewById(R.id.s_power)).isChecked());
        // Auto mode shows as progress 200, the end of the bar that a drag to 1f turns into auto.
        assertEquals(200, ((SeekBar) main.findViewById(R.id.seekBar)).getProgress());
        assertEquals(Arrays.asList("PWON", "BRIG", "ALAS", "TIME"), host.sign.getTags());
        assertTrue(host.sign.isClockSet());
        assertFalse(host.sign.isPowerOn());
    }

    /** The blue row polls only a bound service, and the polling ends with the screen. */
    @Test
    public void theBlueRowWaitsForTheServiceAndStopsWithTheScreen() throws Exception {
        // The service's answer to bindService has not come yet.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BleService.class));
        // Threads already running are the baseline; only threads started by the screen are checked
        // afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ProgramActivity> screen = Robolectric.buildActivity(ProgramActivity.class).setup();
        main = screen.get();
        Thread.sleep(100);
        // With the service unbindable, the icon is still off after a second of polling.
        host.idle(1000);
        assertEquals(R.drawable.blue_off, icon());
        screen.pause().stop().destroy();
        Thread.sleep(100);
        // No timer thread that the screen started outlives it.
        assertFalse(SignHost.timerOutlives(before));
    }

    /** A text, a clock and a countdown program are added, edited and saved. */
    @Test
    public void addEditAndSaveTextClockAndCountdownPrograms() throws Exception {
        arrive();
        addText("Hello");
        Activity clock = add(R.id.ll_time);
        click(clock, R.id.ll_dateFormat);
        // Date format item 3, which the row later shows as dateFormatMatrix[0][3] followed by the
        // time format.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        save(clock);
        Activity countdown = add(R.id.ll_timer);
        // Year, month, day, hour and minute go into the picker's fields in that order and show as
        // 2030-05-06 07:08.
        pickDate(countdown, 2030, 5, 6, 7, 8);
        assertEquals("2030-05-06 07:08", text(countdown, R.id.tv_timerText));
        ((EditText) countdown.findViewById(R.id.et_prefix)).setText("Left");
        save(countdown);
        assertEquals(Arrays.asList("Hello", Lan.dateFormatMatrix[0][3] + " " + Lan.timeFormatMatrix[0][1],
                "2030-05-06 07:08"), rows());
        // Row 1 is the clock; swiping it sends the date line first.
        swipe(1);
        assertEquals("20[DY]/[Dl]/[Dd]", new String(host.sign.getPrograms().get(0).text, "GB2312"));

        Activity editor = edit(0);
        assertEquals("Hello", text(editor, R.id.et_text));
        // Green (1) for what is typed from now on; the saved text keeps its red.
        ((Spinner) editor.findViewById(R.id.editColor)).setSelection(1);
        host.idle(0);
        ((EditText) editor.findViewById(R.id.et_text)).append("!");
        save(editor);
        editor = edit(0);
        ((EditText) editor.findViewById(R.id.et_text)).append("?");
        save(editor);
        // The saved content keeps one font tag per character: the original red letters, then green
        // ! and ?, so the green picked before the first save also colours text appended in the
        // second edit.
        String content = ((TextProgram) shadowOf(editor).getResultIntent().getParcelableExtra("pro")).getContent();
        assertTrue(content.startsWith("<font color='#FF0000'>H</font>"));
        assertTrue(content.endsWith("<font color='#FF0000'>o</font><font color='#008000'>!</font><font color='#008000'>?</font>"));
        editor = edit(2);
        assertEquals("Left", text(editor, R.id.et_prefix));
        ((EditText) editor.findViewById(R.id.et_suffix)).setText("days");
        save(editor);
        // The row shows the content without its font tags.
        assertEquals("Hello!?", rows().get(0));
        assertEquals(3, rows().size());
        // After the edit, the countdown row's tip ends with the new suffix after a colon.
        assertTrue(text(row(2), R.id.tv_timer_tip).endsWith(":days"));
    }

    /** Empty text is refused, and only one clock and one countdown program fit. */
    @Test
    public void emptyTextIsRefusedAndASecondClockOrCountdownToo() throws Exception {
        arrive();
        Activity editor = add(R.id.ll_menu_text);
        ((EditText) editor.findViewById(R.id.et_text)).setText("");
        click(editor, R.id.ll_save);
        // Emptied text is refused with the first tip, and the editor stays open.
        assertEquals(Lan.tips[0], ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Back leaves the editor without saving, so no text row is added.
        click(editor, R.id.ll_back);
        save(add(R.id.ll_time));
        save(add(R.id.ll_timer));

        menu();
        click(main, R.id.ll_time);
        assertEquals(Lan.timeProgramExceed[0], ShadowToast.getTextOfLatestToast());
        click(main, R.id.ll_timer);
        assertEquals(Lan.timerProgramExceed[0], ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Only the clock and countdown rows exist; the refused text left none.
        assertEquals(2, rows().size());
    }

    /** Long press, move up and down, and delete after the ConfirmDialog. */
    @Test
    public void deleteMoveUpAndMoveDownAProgram() throws Exception {
        arrive();
        addText("A");
        addText("B");
        addText("C");
        // A long press on C at index 2; the popup keeps moving C: up gives [A, C, B], up again [C,
        // A, B], down [A, C, B].
        Dialog popup = longPress(2);
        click(popup, R.id.dg_upward);
        assertEquals(Arrays.asList("A", "C", "B"), rows());
        click(popup, R.id.dg_upward);
        assertEquals(Arrays.asList("C", "A", "B"), rows());
        click(popup, R.id.dg_down);
        assertEquals(Arrays.asList("A", "C", "B"), rows());
        click(popup, R.id.dialogseven_delete);

        // Index 1 is C: cancelling keeps it, and confirming removes it, leaving [A, B].
        click(longPress(1), R.id.dg_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(Lan.doYouWantToDelete[0], text(confirm, R.id.tv_confirmMessage));
        click(confirm, R.id.btn_negative);
        assertEquals(Arrays.asList("A", "C", "B"), rows());
        click(longPress(1), R.id.dg_delete);
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        assertEquals(Arrays.asList("A", "B"), rows());
    }

    /** A swipe sends one program; multi, check and send sends the checked ones. */
    @Test
    public void swipeSendsOneProgramAndMultiSendsTheCheckedOnes() throws Exception {
        arrive();
        addText("Hello");
        save(add(R.id.ll_time));
        Activity countdown = add(R.id.ll_timer);
        pickDate(countdown, 2030, 5, 6, 7, 8);
        save(countdown);

        // Clearing the tags isolates this send.
        host.sign.getTags().clear();
        // Row 2 is the countdown; it goes out named Alarm, with 2030-05-06 07:08 as {30, 5, 6, 7,
        // 8, 0}.
        swipe(2);
        assertEquals(Arrays.asList("DELE", "PLAY", "INST", "TALM", "PLAY", "HOLD"), host.sign.getTags());
        assertEquals("Alarm", host.sign.getPrograms().get(0).name);
        assertArrayEquals(new int[]{30, 5, 6, 7, 8, 0}, host.sign.getAlarm());
        assertArrayEquals(new int[]{0, 399}, host.sign.getPlayRanges().get(0));

        host.sign.getTags().clear();
        click(main, R.id.ll_multi);
        // In choice mode the countdown row shows its own unchecked box; only rows 0 and 1 get
        // checked, so two programs go out.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.cb_timer_check).getVisibility());
        assertFalse(((CompoundButton) row(2).findViewById(R.id.cb_timer_check)).isChecked());
        row(0).findViewById(R.id.cb_check).performClick();
        row(1).findViewById(R.id.cb_check).performClick();
        click(main, R.id.ll_send);
        assertEquals(Arrays.asList("HOLD", "DELE", "PLAY", "INST", "INST", "PLAY", "HOLD"), host.sign.getTags());
        List<LedSign.Program> sent = host.sign.getPrograms();
        assertEquals(2, sent.size());
        assertEquals("Hello", sent.get(0).name);
        // The text goes to id 10 and the clock to id 20.
        assertEquals(10, sent.get(0).id);
        assertEquals("Time", sent.get(1).name);
        assertEquals(20, sent.get(1).id);
        assertFalse(host.sign.isHold());
        assertEquals(Lan.multi[0], text(main, R.id.tv_multi));
        assertEquals(View.GONE, row(0).findViewById(R.id.cb_check).getVisibility());
    }

    /** Nothing checked sends nothing, and a swipe on a scrolled list sends the row shown. */
    @Test
    public void multiWithNothingCheckedAndASwipeAfterScrolling() throws Exception {
        arrive();
        for (int i = 0; i < 8; i++) {
            addText("T" + i);
        }
        click(main, R.id.ll_multi);
        click(main, R.id.ll_send);
        // Sending with nothing checked only shows a toast; the frame count equals the four arrival
        // reads, so neither the adds nor this press sent a frame.
        assertEquals(Lan.sendEmpty[0], ShadowToast.getTextOfLatestToast());
        assertEquals(4, host.frames.size());
        // A second press leaves choice mode before scrolling.
        click(main, R.id.ll_multi);

        ListView list = main.findViewById(R.id.lv_program);
        // Forty scrolls of 40 px, each given time to lay out, bring the last of the eight rows
        // into view.
        for (int i = 0; i < 40; i++) {
            list.scrollListBy(40);
            host.idle(10);
        }
        int last = list.getLastVisiblePosition();
        assertEquals(7, last);
        // row() offsets position 7 by the first visible position, so the swipe reaches the row
        // shown for T7.
        swipe(last);
        assertEquals(1, host.sign.getPrograms().size());
        assertEquals("T7", host.sign.getPrograms().get(0).name);
    }

    /** The name of the program the sign now shows. */
    @Test
    public void readTheCurrentProgramName() throws Exception {
        // seedStored puts Welcome at stored program 3 before the start, so its name can be looked
        // up later.
        host.sign.seedStored(3, "Welcome");
        arrive();
        assertEquals("Playing: None...", text(main, R.id.tv_read));
        // The sign is switched to its stored program 3 (as by its own remote).
        host.sign.handle(body("PLAY", 'P', 1, 0, 6, 'A', 1, 0, 3, 0, 3));
        click(main, R.id.ll_pgm_read);
        assertEquals("Playing: Welcome...", text(main, R.id.tv_read));

        // A sign that does not answer ends in a timeout, and the next read goes out again.
        host.mute();
        click(main, R.id.ll_pgm_read);
        Thread.sleep(3200);
        host.idle(0);
        assertEquals(Lan.commTimeout[0], ShadowToast.getTextOfLatestToast());
        int sent = host.frames.size();
        click(main, R.id.ll_pgm_read);
        // After the timeout, a new read sends exactly one frame, so the timed-out read no longer
        // holds it back.
        assertEquals(sent + 1, host.frames.size());
    }

    /** The list and the settings survive a restart; so does an emptied list. */
    @Test
    public void theListAndTheSettingsSurviveARestart() throws Exception {
        arrive();
        addText("Hello");
        save(add(R.id.ll_time));
        menu();
        // Sound is switched off in the side menu; exit then saves, and arrive starts again.
        click(main, R.id.s_sound);
        exit();
        arrive();
        assertEquals(Arrays.asList("Hello", Lan.timeFormatMatrix[0][1]), rows());
        assertFalse(((CompoundButton) main.findViewById(R.id.s_sound)).isChecked());
        // The choice is stored in the config preferences as the string 0.
        assertEquals("0", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("sound", null));
        menu();
        // The restored clock row still counts toward the limit, so a second clock is refused.
        click(main, R.id.ll_time);
        assertEquals(Lan.timeProgramExceed[0], ShadowToast.getTextOfLatestToast());

        // Row 1 is deleted before row 0, so the second index still points at a row.
        click(longPress(1), R.id.dg_delete);
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        click(longPress(0), R.id.dg_delete);
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        exit();
        arrive();
        // An emptied list comes back empty, not with the rows saved earlier.
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_program)).getCount());
    }

    /** Brightness (auto at the top), power, sound, and the sign's clock set now from both rows. */
    @Test
    public void brightnessPowerSoundAndClock() throws Exception {
        arrive();
        menu();
        SeekBar bar = main.findViewById(R.id.seekBar);
        // A drag to the right end switches the sign to auto.
        drag(bar, 1f);
        assertEquals(1, host.sign.getBrightMode());
        assertEquals(Lan.brightness[0] + ": " + Lan.auto[0], text(main, R.id.tv_brightness));
        drag(bar, 0.4f);
        assertEquals(0, host.sign.getBrightMode());
        // Below the end, the level is the progress divided by 25 in integer steps; progress 100,
        // for example, gives level 4.
        assertEquals(bar.getProgress() / 25, host.sign.getBrightLevel());

        click(main, R.id.s_power);
        assertFalse(host.sign.isPowerOn());
        click(main, R.id.s_power);
        assertTrue(host.sign.isPowerOn());
        // Frames are counted so the sound switch can be shown to send nothing.
        int frames = host.frames.size();
        click(main, R.id.s_sound);
        assertEquals(0, ((MyApplication) app).getSound());
        assertEquals(frames, host.frames.size());

        host.sign.getTags().clear();
        // One TIME comes from the ll_timing row, the other from the clock screen's ll_checktime.
        click(main, R.id.ll_timing);
        Activity clock = add(R.id.ll_time);
        click(clock, R.id.ll_checktime);
        assertEquals(Arrays.asList("TIME", "TIME"), host.sign.getTags());
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.DAY_OF_MONTH), host.sign.getDay());
        // Calendar counts Sunday as 1, so the sign's week runs from 0 for Sunday to 6 for
        // Saturday.
        assertEquals(now.get(Calendar.DAY_OF_WEEK) - 1, host.sign.getWeek());
    }

    /** A sign that does not answer ends in a timeout on both screens. */
    @Test
    public void aSilentSignTimesOut() throws Exception {
        arrive();
        Activity clock = add(R.id.ll_time);
        host.dropLink();
        host.idle(0);
        // With the link down, the clock screen's check and the main screen's drag each wait for a
        // reply.
        click(clock, R.id.ll_checktime);
        menu();
        drag((SeekBar) main.findViewById(R.id.seekBar), 1f);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(3200);
        host.idle(0);
        assertEquals(Lan.commTimeout[0], ShadowToast.getTextOfLatestToast());
        // Two toasts in all, one for each screen's unanswered request.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Back asks to exit; sure saves and disconnects. */
    @Test
    public void backAsksToExitThenSavesAndDisconnects() throws Exception {
        arrive();
        back();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(Lan.doYouWantToExit[0], text(confirm, R.id.tv_confirmMessage));
        // Back alone only asks.
        assertFalse(main.isFinishing());
        click(confirm, R.id.btn_negative);
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());
        BleService.BleBinder link = link();
        assertTrue(link.isConnected());
        // Power is written to the preferences only when the exit is confirmed: absent before, 1
        // after.
        assertNull(app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("power", null));

        exit();
        assertEquals("1", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("power", null));
        // Exit also ends the link the test bound to separately.
        assertFalse(link.isConnected());
    }

    // ---- helpers: a user's hands on the screens ----

    private void arrive() throws Exception {
        // walkStart returns the screen it reached; idle(1000) lets the first load's reads and
        // replies finish before a test acts.
        main = host.walkStart();
        host.idle(1000);
    }

    /** Back, then sure in the ConfirmDialog; the app's System.exit(0) is caught. */
    private void exit() {
        back();
        // assertTrue fails the test if the confirmed exit does not end in an exit.
        assertTrue(SignHost.exits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick()));
        host.idle(0);
    }

    /** One press of Back, as Android sends it: key down, then key up. */
    private void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.idle(0);
    }

    private void click(Activity activity, int id) {
        // Every tap is followed by idle(0), so posted work and replies run before the next step.
        activity.findViewById(id).performClick();
        host.idle(0);
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        host.idle(0);
    }

    /** Opens the side menu unless it shows. */
    private void menu() {
        // The check keeps ll_list from being clicked again while the menu already shows.
        if (!main.findViewById(R.id.ll_menu_text).isShown()) {
            click(main, R.id.ll_list);
        }
    }

    /** Opens an add screen from the side menu. */
    private Activity add(int id) throws Exception {
        menu();
        click(main, id);
        // The started Intent is kept for the save that has to follow.
        started = shadowOf(main).getNextStartedActivity();
        return host.start(started);
    }

    private void addText(String text) throws Exception {
        Activity editor = add(R.id.ll_menu_text);
        ((EditText) editor.findViewById(R.id.et_text)).setText(text);
        save(editor);
    }

    /** Taps a row of the list, which opens its editor. */
    private Activity edit(int position) throws Exception {
        ListView list = main.findViewById(R.id.lv_program);
        // Tapping a row starts its editor, as the add rows do.
        list.performItemClick(row(position), position, position);
        host.idle(0);
        started = shadowOf(main).getNextStartedActivity();
        return host.start(started);
    }

    /** Saves in an editor and hands its result back to the main screen. */
    private void save(Activity editor) {
        click(editor, R.id.ll_save);
        // A save that leaves the editor open, such as one with empty text, fails here; those cases
        // use click instead.
        assertTrue(editor.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // idle(100) gives the list time to update before rows are read.
        host.idle(100);
    }

    private void pickDate(Activity countdown, int... values) {
        click(countdown, R.id.ll_timer);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(picker).getView();
        // Values go to the dialog view's children in order; passing more values than there are
        // child pickers would fail.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) fields.getChildAt(i)).setValue(values[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle(0);
    }

    private View row(int position) {
        ListView list = main.findViewById(R.id.lv_program);
        // Only shown rows are children of the list, so the position is offset by the first visible
        // one; a row out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The main text of each row shown. */
    private List<String> rows() {
        // Reads only the rows the list shows, after idle(100) has laid them out.
        host.idle(100);
        ListView list = main.findViewById(R.id.lv_program);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{R.id.tv_text, R.id.tv_datetime, R.id.tv_timer}) {
                if (row.findViewById(id) != null) {
                    texts.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        return texts;
    }

    private Dialog longPress(int position) {
        // The long press goes to the shown row; the popup it opens is the latest dialog.
        row(position).performLongClick();
        host.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Swipes a row open, as far as Robolectric lets a finger do it. */
    private void swipe(int position) {
        ViewGroup row = (ViewGroup) row(position);
        ((SwipeLayout) row).open(false, true);
        host.idle(300);
        host.idle(0);
    }

    /** Drags the seek bar's thumb to a fraction of its width and lets go. */
    private void drag(SeekBar bar, float to) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // x is a fraction of the track between the paddings: on a 300 px bar with 10 px each side,
        // 0.4 gives 10 + 0.4 × 280 = 122.
        float x = bar.getPaddingLeft() + to * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // The press starts at the centre and moves to x before release, so the bar follows a drag
        // and keeps the final position.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        host.idle(0);
    }

    private int icon() {
        // The background's source resource id tells blue from blue_off.
        return shadowOf(main.findViewById(R.id.iv_blue).getBackground()).getCreatedFromResId();
    }

    /** BleService's binder, through a binding of the test's own. */
    private BleService.BleBinder link() {
        final IBinder[] bound = new IBinder[1];
        // A binding of the test's own, so the link state is read without going through the screen.
        app.bindService(new Intent(app, BleService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // idle(0) delivers onServiceConnected; if the service never connects, the method returns
        // null.
        host.idle(0);
        return (BleService.BleBinder) bound[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A command body for the sign, as its own remote would give it. */
    private static byte[] body(String tag, int... data) {
        // The body is the four tag bytes followed by at least seven data bytes, zero-padded:
        // body("PWON", 0x03) gives 11 bytes, with 0x03 at index 4 and zeros after it.
        byte[] out = Arrays.copyOf(tag.getBytes(), 4 + Math.max(data.length, 7));
        for (int i = 0; i < data.length; i++) {
            // Each int keeps only its low byte.
            out[4 + i] = (byte) data[i];
        }
        return out;
    }
}
