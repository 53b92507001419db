/*
 * Controls a chronograph on a BLE-connected device. The start/pause and reset buttons each build
 * one command with Protocol, send it through the bound BleService binder, show a loading dialog
 * and arm a 3-second timeout. Firmware replies arrive as broadcasts to CommReceiver, which checks
 * for an "STID" acknowledgement and drops the acknowledged command from sendList. Once the list is
 * empty it stops the timeout, closes the dialog and updates startFlag and the start button label.
 * If the timeout fires first, the handler clears the same state and shows a toast. Field process
 * names the command awaiting a reply; while it is -1, replies are ignored.
 */
package com.beltania.moodshow;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StopwatchActivity extends AppCompatActivity
{
    // State machine variables
    private static final int RESET_PROCESS = 30; // Communication in reset process
    private static final int START_PROCESS = 31; // Communication in start process
    private static final int PAUSE_PROCESS = 32; // Communication in pause process
    /**
     * -1 means no command is pending; the click handlers set it just before sending, and it goes
     * back to -1 on acknowledgement or timeout.
     */
    private int process = -1; // Current process

    // Send buffer list
    private List<List<Byte>> sendList = new ArrayList<List<Byte>>();

    // Timer variables
    private static final int OVERTIME = 1; // Communication timeout message
    private Timer timer; // Timer


    /**
     * Set to true only after the firmware acknowledges a start command. It decides whether the
     * next start tap sends a start or a pause command, and whether the button reads Start or
     * Pause.
     */
    private boolean startFlag = false; // Start or stop flag

    // App shared data
    private MyApplication app;

    /**
     * Created in initPara from R.raw.send and played on each button tap when app.getSound() is 1;
     * released in onDestroy.
     */
    private MediaPlayer player;
    // BLE service
    private BleService.BleBinder bleBinder;        // BLE binder

    private CommReceiver commReceiver;             // BLE data communication broker

    // View variables
    private LinearLayout ll_back; // Back button
    private TextView tv_title; // Title
    /**
     * Wait indicator shown while a command is pending; it is dismissed on acknowledgement or on
     * timeout.
     */
    private LoadingDialog ld_dialog;
    private Button btn_start;

    private Button btn_reset;

    /**
     * Cancels any running timer first, so only one timeout is ever armed per activity. After time
     * milliseconds the task posts OVERTIME rather than touching views itself.
     */
    private void startTimeout(int time)
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // TimerTask.run executes on the Timer's own background thread, so the toast and
                // dialog work are handed to handler, which was created on the main thread.
                Message msg = new Message();
                msg.what = OVERTIME;
                handler.sendMessage(msg);
            }
        }, time);
    }

    /**
     * Called once an acknowledgement completes the send list, and from onDestroy.
     */
    private void stopTimeout()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        // A timeout the timer already posted is dropped too.
        handler.removeMessages(OVERTIME);
    }

    // Initialize parameter
    private void initPara()
    {
        this.app = (MyApplication) this.getApplication();
        // Loaded once here and reused by both buttons; start() replays it from the beginning after
        // it has completed.
        this.player=MediaPlayer.create(this,R.raw.send);

        // Bind bluetooth service
        Intent intent = new Intent(this, BleService.class);
        // Binding is asynchronous: bleBinder stays null until onServiceConnected runs, which is
        // why both click handlers check for null before sending.
        this.bindService(intent, servConn, BIND_AUTO_CREATE);

        // Register BLE data broadcast broker
        this.commReceiver = new CommReceiver();
        // Messages with this action carry an int "msg"; the value 2 means "buf" holds bytes
        // received from the firmware.
        IntentFilter filter = new IntentFilter("com.beltania.broadcast.test");
        this.registerReceiver(commReceiver, filter);
    }

    private void initUI()
    {
        this.ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        this.tv_title = (TextView) this.findViewById(R.id.tv_title);
        this.btn_start = (Button) this.findViewById(R.id.btn_start);
        this.btn_reset = (Button) this.findViewById(R.id.btn_reset);
    }

    private void initLoadingDialog()
    {
        this.ld_dialog = new LoadingDialog(this);
        // Cancelling only hides the dialog; process and the timer stay armed, so a later reply or
        // timeout is still handled.
        this.ld_dialog.setCancelable(true);//允许用户按返回键取消
        this.ld_dialog.setShowMessage(true);//显示消息
        this.ld_dialog.setMessage("");//设置显示的消息
    }

    // Initialize Linear Layout
    private void initLinearLayout()
    {
        // Back button
        this.ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopwatchActivity.this.finish();
            }
        });
    }

    // Initialize Text View
    private void initTextView()
    {
        // Set the title
        this.tv_title.setText(Lan.stopwatch[Lan.sel]);
    }

    // Initialize Button
    private void initButton()
    {
        this.btn_start.setText(Lan.start[Lan.sel]);
        this.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Refuses to send while the service is unbound or the link is down, showing a
                // toast instead.
                if (StopwatchActivity.this.bleBinder == null || !StopwatchActivity.this.bleBinder.isConnected())
                {
                    Toast.makeText(StopwatchActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StopwatchActivity.this.app.getSound() == 1)
                {
                    StopwatchActivity.this.player.start();
                }

                // Clearing first makes sendList hold only this tap's command, so index 0 is always
                // the command awaiting acknowledgement.
                sendList.clear();

                // Example: startFlag is false after a reset, so the first tap sends start. Once
                // that is acknowledged startFlag becomes true, and the next tap sends pause.
                if (!startFlag)
                {
                    // Start
                    process = START_PROCESS;
                    sendList.add(Protocol.startChronoGraph());
                }
                else
                {
                    // Pause
                    process = PAUSE_PROCESS;
                    sendList.add(Protocol.pauseChronoGraph());
                }

                // Send data to firmware
                bleBinder.send(sendList.get(0));

                // Popup loading dialog
                StopwatchActivity.this.ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                // The dialog is shown after the send call, so it appears even if the reply comes
                // quickly; the receiver then dismisses it.
                StopwatchActivity.this.ld_dialog.show();

                // Start timing to wait for firmware response data
                startTimeout(3000);
            }
        });

        this.btn_reset.setText(Lan.reset[Lan.sel]);
        this.btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (StopwatchActivity.this.bleBinder == null || !StopwatchActivity.this.bleBinder.isConnected())
                {
                    Toast.makeText(StopwatchActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StopwatchActivity.this.app.getSound() == 1)
                {
                    StopwatchActivity.this.player.start();
                }

                sendList.clear();
                // Reset is sent regardless of startFlag; its acknowledgement always leaves the
                // watch in the stopped state.
                process = RESET_PROCESS;
                sendList.add(Protocol.resetChronoGraph());

                // Send data to firmware
                bleBinder.send(sendList.get(0));

                // Popup loading dialog
                StopwatchActivity.this.ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                StopwatchActivity.this.ld_dialog.show();

                // Start timing to wait for firmware response data
                startTimeout(3000);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chrono_graph);
        // Keeps the display on while this screen is open.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // From API 23 the status bar icons are drawn dark on a light bar; on older versions
        // StatusBarUtil paints the bar white instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else
        {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        }

        // Order matters: initPara must come first because the button handlers use app, player and
        // bleBinder, and initUI must come before every step that uses the views it looks up.
        this.initPara();
        this.initUI();
        this.initLoadingDialog();
        this.initLinearLayout();
        this.initTextView();
        this.initButton();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timeout here removes a queued OVERTIME that would otherwise toast and
        // dismiss a dialog on a destroyed activity. The unbind and unregister calls pair with the
        // bind and register calls in initPara.
        super.onDestroy();
        stopTimeout();
        if (player != null) player.release();

        // Unbind bluetooth service
        this.unbindService(servConn);

        // Unregister BLE data broadcast broker
        this.unregisterReceiver(commReceiver);
    }

    /**************************************message from BLE service**************************************/
    // BLE service connection
    private ServiceConnection servConn = new ServiceConnection() {
        // Connection complete
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // onServiceDisconnected leaves this reference in place, so the isConnected() check in
            // the click handlers is what catches a lost link.
            StopwatchActivity.this.bleBinder = (BleService.BleBinder) service;
        }

        // Connection disconnect
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Resetting process to -1 makes CommReceiver ignore any acknowledgement that
                // arrives late, and clearing sendList drops the unacknowledged command.
                case OVERTIME:
                    Toast.makeText(StopwatchActivity.this, Lan.commTimeout[Lan.sel], Toast.LENGTH_SHORT).show();
                    process = -1;
                    StopwatchActivity.this.ld_dialog.dismiss();
                    sendList.clear();
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    // BLE data broadcast broker
    public class CommReceiver extends BroadcastReceiver
    {
        /**
         * Dynamically registered receivers run on the main thread by default, so this shares
         * process, sendList and the views with the handler without locking.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Get broadcast data
            int msg = intent.getIntExtra("msg", 0);

            // Received data from firmware
            if (msg == 2)
            {
                // Get the returned data from firmware
                byte[] buf = intent.getByteArrayExtra("buf");

                // State machine routines
                switch (process)
                {
                    // Reads the first four bytes of buf as the acknowledgement. Any other reply
                    // keeps the command in sendList, so the else branch resends the same command
                    // while the 3-second timeout keeps running.
                    case RESET_PROCESS:
                        // Check the return data
                        if (buf[0] == 'S' && buf[1] == 'T' && buf[2] == 'I' && buf[3] == 'D')
                        {
                            sendList.remove(0);
                        }

                        // Sending task is complete
                        if (sendList.size() == 0)
                        {
                            stopTimeout(); // Stop timer
                            process = -1; // Change state machine

                            StopwatchActivity.this.ld_dialog.dismiss(); // Remove loading dialog

                            // A reset leaves the watch stopped, so the next start tap must send
                            // start again.
                            startFlag = false;
                            btn_start.setText(Lan.start[Lan.sel]);
                        }
                        // Sending task is unfinished
                        else
                        {
                            bleBinder.send(sendList.get(0)); // Send data to firmware
                        }
                        break;

                    // Same acknowledge-or-resend logic as reset. On success the watch is running,
                    // so the button switches to Pause.
                    case START_PROCESS:
                        // Check the return data
                        if (buf[0] == 'S' && buf[1] == 'T' && buf[2] == 'I' && buf[3] == 'D')
                        {
                            sendList.remove(0);
                        }

                        // Sending task is complete
                        if (sendList.size() == 0)
                        {
                            stopTimeout(); // Stop timer
                            process = -1; // Change state machine

                            StopwatchActivity.this.ld_dialog.dismiss(); // Remove loading dialog

                            startFlag = true;
                            btn_start.setText(Lan.pause[Lan.sel]);
                        }
                        // Sending task is unfinished
                        else
                        {
                            bleBinder.send(sendList.get(0)); // Send data to firmware
                        }
                        break;

                    // On acknowledgement the watch is paused; startFlag returns to false, so the
                    // next start tap resumes it with a start command.
                    case PAUSE_PROCESS:
                        // Check the return data
                        if (buf[0] == 'S' && buf[1] == 'T' && buf[2] == 'I' && buf[3] == 'D')
                        {
                            sendList.remove(0);
                        }

                        // Sending task is complete
                        if (sendList.size() == 0)
                        {
                            stopTimeout(); // Stop timer
                            process = -1; // Change state machine

                            StopwatchActivity.this.ld_dialog.dismiss(); // Remove loading dialog

                            startFlag = false;
                            btn_start.setText(Lan.start[Lan.sel]);
                        }
                        // Sending task is unfinished
                        else
                        {
                            bleBinder.send(sendList.get(0)); // Send data to firmware
                        }
                        break;

                    // Reached when process is -1, meaning nothing is pending or the timeout
                    // already fired.
                    default:
                        break;
                }
            }
        }
    }
}
