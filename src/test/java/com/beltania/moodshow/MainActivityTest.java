/*
 * Drives MainActivity under Robolectric as a user would. Each test gets a SignHost from open(), or
 * builds the screen itself, then adds programs through the side menu's editor screens and checks
 * both the list rows and what host.sign recorded. host.idle runs posted work after each step.
 * Editor results reach main only through receiveResult, so the helpers pair every click that
 * starts a screen with host.start and every save with receiveResult. The host and main fields are
 * set by open() and read by every helper, so open() has to run before them.
 */
package com.beltania.moodshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltania.moodshow.sign.LedSign;
import com.beltania.moodshow.sign.SignHost;
import com.daimajia.swipe.SwipeLayout;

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
import java.util.List;
import java.util.Set;

/** The classic main screen, with the sign's stand-in on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tests cast this to MyApplication to set or read the brightness, power and sound values
     * around the screen's actions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); assertions read host.sign and host.frames to see what reached the sign.
     */
    private SignHost host;
    /**
     * The MainActivity under test; theListComesBackAfterARestart replaces it after its exit.
     */
    private Activity main;

    @Test
    public void textProgramIsWrittenInTextActivityEditedAndSentByASwipe() throws Exception {
        open();
        addProgram(R.id.ll_text, "Hello");
        assertEquals(Arrays.asList("Hello"), rows());

        // A tap on the row edits it in TextActivity.
        ListView lv = main.findViewById(R.id.lv_program);
        // performItemClick with a freshly built row fires the list's item listener for position 0,
        // which starts the editor; the started Intent is then taken and run by host.start.
        lv.performItemClick(row(0), 0, 0);
        Intent edit = shadowOf(main).getNextStartedActivity();
        Activity text = host.start(edit);
        assertEquals("Hello", ((EditText) text.findViewById(R.id.et_text)).getText().toString());
        ((EditText) text.findViewById(R.id.et_text)).setText("World");
        // Colour Blue (3), and action Rotate (2), which shows the speed row.
        text.findViewById(R.id.ll_color).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        text.findViewById(R.id.ll_action).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(View.VISIBLE, text.findViewById(R.id.ll_speed).getVisibility());
        text.findViewById(R.id.ll_save).performClick();
        // Robolectric hands an activity result back only when asked, so the editor's result code
        // and Intent are passed to main by hand.
        shadowOf(main).receiveResult(edit, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(Arrays.asList("World"), rows());

        // Tags recorded before the swipe are skipped, so only this send's exchange is compared.
        int from = host.sign.getTags().size();
        swipe(0);
        assertEquals(Arrays.asList("HOLD", "DELE", "PLAY", "INST", "PLAY", "HOLD"), tagsSince(from));
        LedSign.Program sent = host.sign.getPrograms().get(0);
        assertEquals("TEXT", sent.name);
        // The program's bytes are decoded as GB2312 before comparing with the typed text.
        assertEquals("World", new String(sent.text, "GB2312"));
        assertEquals(4, sent.body[20]);
        // The action byte equals the table entry for the picked action item, index 2.
        assertEquals(Lan.actionMatrixid[2], sent.body[28]);
        assertFalse(host.sign.isHold());
        // The dialog shown during the send is closed once the exchange ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clockAndCountdownProgramsAreMadeInTheirScreensAndSentOneByOne() throws Exception {
        open();
        addProgram(R.id.ll_time, null, 3);
        addProgram(R.id.ll_timer, null);
        // With date format 3 the clock row shows the dated pattern; the countdown row shows its
        // target time.
        assertEquals(Arrays.asList("YYYY/M/D HH:MM:SS", "2018-06-06 12:30"), rows());

        // Swiping the clock row sends two programs, a date line and then a time line.
        swipe(0);
        assertEquals("20[DY]/[Dl]/[Dd]", new String(host.sign.getPrograms().get(0).text, "GB2312"));
        assertEquals("[DHH]:[DMM]:[DSS]", new String(host.sign.getPrograms().get(1).text, "GB2312"));
        swipe(1);
        LedSign.Program timer = host.sign.getPrograms().get(0);
        assertEquals("TIMER", timer.name);
        assertEquals("[FC13][TA2]", new String(timer.text, "GB2312"));
        // The alarm carries the countdown row's time: 2018-06-06 12:30 becomes year 18 (2018 mod
        // 100), month 6, day 6, 12, 30 and 0 seconds.
        assertTrue(Arrays.equals(new int[]{18, 6, 6, 12, 30, 0}, host.sign.getAlarm()));
    }

    @Test
    public void severalCheckedProgramsAreSentTogether() throws Exception {
        open();
        addProgram(R.id.ll_time, null);
        addProgram(R.id.ll_text, "One");
        addProgram(R.id.ll_timer, null);

        // The first press shows the checkboxes and relabels the button to send; the second press,
        // after checking, sends.
        main.findViewById(R.id.ll_multi).performClick();
        assertEquals(Lan.send[Lan.sel], ((TextView) main.findViewById(R.id.tv_multi)).getText().toString());
        for (int i = 0; i < 3; i++) {
            CheckBox box = checkBox(row(i));
            assertEquals(View.VISIBLE, box.getVisibility());
            // A click toggles the box, so only unchecked boxes are clicked; a box already on would
            // otherwise be turned off.
            if (!box.isChecked()) {
                box.performClick();
            }
        }
        int from = host.sign.getTags().size();
        main.findViewById(R.id.ll_multi).performClick();
        host.idle(0);

        assertEquals(Arrays.asList("HOLD", "DELE", "PLAY", "INST", "INST", "INST", "TALM", "PLAY", "HOLD"),
                tagsSince(from));
        // Each program goes to an id of its own: the clock's time line, the text, the countdown.
        List<Integer> ids = new ArrayList<>();
        for (LedSign.Program p : host.sign.getPrograms()) {
            ids.add(p.id);
        }
        assertEquals(Arrays.asList(15, 20, 25), ids);
        // The screen leaves the multiple choice.
        assertEquals(Lan.multi[Lan.sel], ((TextView) main.findViewById(R.id.tv_multi)).getText().toString());
        assertEquals(View.GONE, checkBox(row(0)).getVisibility());
    }

    @Test
    public void brightnessAutoMinusAndPlusSetTheSign() throws Exception {
        // The level is set in MyApplication after open(), so plus steps from 4 to 5 and minus
        // brings it back to 4.
        open();
        ((MyApplication) app).setBrightMode(0);
        ((MyApplication) app).setBrightLevel(4);

        main.findViewById(R.id.ll_brightManualPlus).performClick();
        host.idle(0);
        assertEquals(0, host.sign.getBrightMode());
        assertEquals(5, host.sign.getBrightLevel());
        main.findViewById(R.id.ll_brightManualMinus).performClick();
        host.idle(0);
        assertEquals(4, host.sign.getBrightLevel());
        main.findViewById(R.id.ll_brightAuto).performClick();
        host.idle(0);
        assertEquals(1, host.sign.getBrightMode());
        // The loading dialog is closed after the last exchange.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void powerRadioSwitchesTheSignOffAndOn() throws Exception {
        open();
        main.findViewById(R.id.rb_powerOff).performClick();
        host.idle(0);
        // The sign's power follows the radio, and MyApplication stores 0 for off and 1 for on.
        assertFalse(host.sign.isPowerOn());
        assertEquals(0, ((MyApplication) app).getPower());
        main.findViewById(R.id.rb_powerOn).performClick();
        host.idle(0);
        assertTrue(host.sign.isPowerOn());
        assertEquals(1, ((MyApplication) app).getPower());
    }

    @Test
    public void soundRadioIsLocal() throws Exception {
        open();
        int from = host.frames.size();
        main.findViewById(R.id.rb_soundOff).performClick();
        host.idle(0);
        assertEquals(0, ((MyApplication) app).getSound());
        main.findViewById(R.id.rb_soundOn).performClick();
        host.idle(0);
        assertEquals(1, ((MyApplication) app).getSound());
        // The frame count is unchanged after both clicks, so the sound radio sends nothing and
        // only MyApplication's value changes.
        assertEquals(from, host.frames.size());
    }

    @Test
    public void stopwatchRowOpensTheStopwatchAfterTheSignEntersItAndLeavesOnReturn() throws Exception {
        open();
        main.findViewById(R.id.ll_chronograph).performClick();
        host.idle(0);
        // The sign is already in stopwatch mode when the started Intent is checked; a cancelled
        // result on return is enough for the screen to take it back out.
        assertTrue(host.sign.isStopwatchOn());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StopwatchActivity.class.getName(), started.getComponent().getClassName());

        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        host.idle(0);
        assertFalse(host.sign.isStopwatchOn());
    }

    @Test
    public void countdownRowOpensTheCountdownAfterTheSignEntersItAndLeavesOnReturn() throws Exception {
        open();
        main.findViewById(R.id.ll_countdown).performClick();
        host.idle(0);
        assertTrue(host.sign.isCountdownOn());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CountdownActivity.class.getName(), started.getComponent().getClassName());

        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        host.idle(0);
        assertFalse(host.sign.isCountdownOn());
    }

    @Test
    public void theScreenStopsPollingWhenItEnds() throws Exception {
        host = SignHost.switchOn(app);
        // Threads alive before the screen is built are the baseline handed to timerOutlives.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // idle(1000) lets the screen's periodic work run before the screen is paused, stopped and
        // destroyed.
        host.idle(1000);
        screen.pause().stop().destroy();
        // A short real-time sleep gives a cancelled timer thread time to end before threads are
        // compared.
        Thread.sleep(100);
        // No timer thread that the screen started outlives it.
        assertFalse(SignHost.timerOutlives(before));
    }

    @Test
    public void storedProgramsRowOpensThePrestoreScreen() throws Exception {
        open();
        main.findViewById(R.id.ll_jump).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PrestoreActivity.class.getName(), started.getComponent().getClassName());
        // Opening the stored programs screen also finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingRowOpensTheSettings() throws Exception {
        open();
        main.findViewById(R.id.ll_list).performClick();
        // The setting entry sits in the side menu, which ll_list opens first.
        main.findViewById(R.id.tv_setting).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void longPressMovesAndDeletesAfterConfirming() throws Exception {
        open();
        addProgram(R.id.ll_text, "A");
        addProgram(R.id.ll_text, "B");
        addProgram(R.id.ll_time, null);
        ListView lv = main.findViewById(R.id.lv_program);

        // The long-click listener is called directly with a built row; the popup then keeps acting
        // on the chosen program as it moves.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(0), 0, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.dg_down).performClick();
        popup.findViewById(R.id.dg_down).performClick();
        // A, moved down twice from [A, B, clock], goes to [B, A, clock] and then [B, clock, A].
        assertEquals(Arrays.asList("B", "HH:MM:SS", "A"), rows());
        popup.findViewById(R.id.dg_down).performClick();
        // A third move down, with A already last, is refused with a toast and leaves the order
        // alone.
        assertEquals(Lan.reachedDown[Lan.sel], ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.dg_upward).performClick();
        assertEquals(Arrays.asList("B", "A", "HH:MM:SS"), rows());

        // Delete asks first; cancel keeps the program, sure removes it.
        popup.findViewById(R.id.dg_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        assertEquals(Lan.doYouWantToDelete[Lan.sel],
                ((TextView) confirm.findViewById(R.id.tv_confirmMessage)).getText().toString());
        confirm.findViewById(R.id.btn_negative).performClick();
        // Negative keeps all three rows.
        assertEquals(3, rows().size());
        // Row 1 is now A, so confirming its delete leaves B and the clock.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(Arrays.asList("B", "HH:MM:SS"), rows());
    }

    @Test
    public void theListComesBackAfterARestart() throws Exception {
        open();
        addProgram(R.id.ll_text, "Kept");
        addProgram(R.id.ll_timer, null);
        addProgram(R.id.ll_time, null);
        // Sound and power are switched off before exit, so the restart can show they come back
        // from saved data.
        main.findViewById(R.id.rb_soundOff).performClick();
        main.findViewById(R.id.rb_powerOff).performClick();
        host.idle(0);
        // One press of Back only asks; Sure saves and exits.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        // SignHost.exits runs the Sure click and reports whether it ended in an exit; the test
        // fails if it does not.
        assertTrue(SignHost.exits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick()));
        // A new process starts with MyApplication's own values.
        ((MyApplication) app).setSound(1);
        ((MyApplication) app).setPower(1);

        // MyApplication was just set to sound and power on, so the off radios checked below can
        // only come from what the exit saved.
        main = host.start(new Intent(app, MainActivity.class));
        assertEquals(Arrays.asList("Kept", "2018-06-06 12:30", "HH:MM:SS"), rows());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_soundOff)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_powerOff)).isChecked());
        // The counts came back too: still one clock program at most.
        main.findViewById(R.id.ll_time).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Lan.timeProgramExceed[Lan.sel], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessStopsAtTheLowestAndTheHighestLevel() throws Exception {
        open();
        MyApplication my = (MyApplication) app;
        my.setBrightMode(0);
        my.setBrightLevel(2);
        // Starting from level 2, two presses of minus reach 0.
        main.findViewById(R.id.ll_brightManualMinus).performClick();
        host.idle(0);
        main.findViewById(R.id.ll_brightManualMinus).performClick();
        host.idle(0);
        assertEquals(0, host.sign.getBrightLevel());
        // Frames are counted from here, so neither refused press below may send one.
        int from = host.frames.size();
        main.findViewById(R.id.ll_brightManualMinus).performClick();
        host.idle(0);
        assertEquals(Lan.brightIsTheLowest[Lan.sel], ShadowToast.getTextOfLatestToast());

        // Setting 7 in MyApplication puts the level at the top without telling the sign: plus is
        // refused, and the sign keeps the 0 it last received.
        my.setBrightLevel(7);
        main.findViewById(R.id.ll_brightManualPlus).performClick();
        host.idle(0);
        assertEquals(Lan.brightIsTheHighest[Lan.sel], ShadowToast.getTextOfLatestToast());
        assertEquals(from, host.frames.size());
        assertEquals(0, host.sign.getBrightLevel());
    }

    @Test
    public void atMostOneClockAndOneCountdownProgram() throws Exception {
        open();
        addProgram(R.id.ll_time, null);
        addProgram(R.id.ll_timer, null);
        // With one clock and one countdown row, each menu row is refused with its own toast and no
        // editor starts.
        main.findViewById(R.id.ll_time).performClick();
        assertEquals(Lan.timeProgramExceed[Lan.sel], ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.ll_timer).performClick();
        assertEquals(Lan.timerProgramExceed[Lan.sel], ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, rows().size());
    }

    @Test
    public void sendingNothingCheckedIsRefusedAndCancelLeavesTheChoice() throws Exception {
        open();
        // With an empty list the first press leaves the label at multi, so no choice mode starts.
        main.findViewById(R.id.ll_multi).performClick();
        assertEquals(Lan.multi[Lan.sel], ((TextView) main.findViewById(R.id.tv_multi)).getText().toString());
        addProgram(R.id.ll_text, "Idle");
        // This press starts the choice; the next one sends with nothing checked.
        main.findViewById(R.id.ll_multi).performClick();
        int from = host.frames.size();
        main.findViewById(R.id.ll_multi).performClick();
        host.idle(0);
        assertEquals(Lan.sendEmpty[Lan.sel], ShadowToast.getTextOfLatestToast());
        // No frame goes out for the empty choice.
        assertEquals(from, host.frames.size());

        // Opening the side menu cancels the choice: the label returns to multi and the row's
        // checkbox hides.
        main.findViewById(R.id.ll_list).performClick();
        assertEquals(Lan.multi[Lan.sel], ((TextView) main.findViewById(R.id.tv_multi)).getText().toString());
        assertEquals(View.GONE, checkBox(row(0)).getVisibility());
    }

    @Test
    public void aReplyThatNeverComesEndsInATimeout() throws Exception {
        open();
        // With the link dropped, the next command's reply never comes, and the loading dialog
        // stays up until the wait ends.
        host.dropLink();
        host.idle(0);
        main.findViewById(R.id.ll_brightAuto).performClick();
        host.idle(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Real time has to pass here, not just scheduler time; idle(0) then runs the posted
        // timeout handling.
        Thread.sleep(3200);
        host.idle(0);
        assertEquals(Lan.commTimeout[Lan.sel], ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    /** Walks the start, then opens MainActivity directly. */
    private void open() throws Exception {
        // Each test gets a new host; walkStart goes through the start screens before MainActivity
        // is opened on its own.
        host = SignHost.switchOn(app);
        host.walkStart();
        main = host.start(new Intent(app, MainActivity.class));
    }

    /** Opens the menu, picks the row, saves in the screen it opens (typing text if given). */
    private void addProgram(int menuRow, String text) throws Exception {
        // Date format 0 skips the picker and keeps the clock screen's own choice.
        addProgram(menuRow, text, 0);
    }

    /** dateFormat: the clock screen's date option to pick, 0 to keep its own. */
    private void addProgram(int menuRow, String text, int dateFormat) throws Exception {
        // The side menu opens first, then the row starts the editor whose Intent host.start runs.
        main.findViewById(R.id.ll_list).performClick();
        main.findViewById(menuRow).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        Activity editor = host.start(started);
        if (text != null) {
            ((EditText) editor.findViewById(R.id.et_text)).setText(text);
        }
        // Only a positive format opens the picker; the text and countdown editors are always
        // called with 0.
        if (dateFormat > 0) {
            editor.findViewById(R.id.ll_dateFormat).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(dateFormat);
        }
        editor.findViewById(R.id.ll_save).performClick();
        // The result goes back by hand, and idle(0) lets main act on it before the next step.
        shadowOf(main).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        host.idle(0);
    }

    /** A freshly bound, laid-out list row, as the list shows it. */
    private View row(int position) {
        ListView lv = main.findViewById(R.id.lv_program);
        // getView with no convertView builds a new row bound to the position, apart from any row
        // the ListView shows; measuring it 480 px wide with free height and laying it out gives
        // its children sizes, so clicks and the SwipeLayout act on it as on screen.
        View row = lv.getAdapter().getView(position, null, lv);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        return row;
    }

    /** The main text of every row. */
    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        ListView lv = main.findViewById(R.id.lv_program);
        // Rows are read in adapter order; each row adds the text of whichever of the three views
        // it has.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = row(i);
            for (int id : new int[]{R.id.tv_text, R.id.tv_datetime, R.id.tv_timer}) {
                if (row.findViewById(id) != null) {
                    texts.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        return texts;
    }

    private static CheckBox checkBox(View row) {
        CheckBox box = row.findViewById(R.id.cb_check);
        // Rows carry either cb_check or cb_timer_check; the fallback returns whichever one the row
        // has.
        return box != null ? box : row.findViewById(R.id.cb_timer_check);
    }

    /** Swipes a row open; the adapter reports it 200 ms later and the send runs to its end. */
    private void swipe(int position) {
        ((SwipeLayout) row(position)).open(false);
        host.idle(200);
    }

    private List<String> tagsSince(int from) {
        List<String> tags = host.sign.getTags();
        // subList is a view of the live tag list, so it is copied to keep the result fixed even if
        // more tags are recorded.
        return new ArrayList<>(tags.subList(from, tags.size()));
    }
}
