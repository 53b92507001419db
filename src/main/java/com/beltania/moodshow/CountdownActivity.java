/*
 * Lets the user set a countdown in hours, minutes and seconds and choose a display colour, then
 * drives a device through the bound BleService by sending queued packets one at a time and waiting
 * for a broadcast reply after each. A button click fills sendList, sends its head, shows the
 * loading dialog and arms a single 3000 ms timeout. CommReceiver removes the head when the first
 * four bytes of a reply match the expected tag, then sends the next packet; when the list is empty
 * it stops the timeout and updates startFlag and the start button. The process field tells the
 * receiver which sequence is in flight, and if the timeout fires first the handler drops the rest
 * of the queue.
 */
package com.beltania.moodshow;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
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
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownActivity extends AppCompatActivity
{
    private final static String TAG = "CountdownActivity";

    private LinearLayout ll_back;
    private TextView tv_title;
    private NumberPicker np_hour;
    private NumberPicker np_min;
    private NumberPicker np_sec;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_sec;
    private TitleBorderLayout tv_showColor;
    private MyRadioGroup myRadioGroup;
    private Button btn_start;
    private Button btn_reset;

    private MyApplication app;
    private MediaPlayer player;
    private BleService.BleBinder bleBinder;
    private CommReceiver commReceiver;
    private LoadingDialog ld_dialog;
    /**
     * Packets of the current sequence in send order. Index 0 is the packet last sent and still
     * awaiting its reply, so it is removed only when a matching reply comes in.
     */
    private List<List<Byte>> sendList = new ArrayList<>();

    private int hour;
    private int min;
    private int sec;
    /**
     * Which sequence the receiver is handling: UPDATE_ALARM, START_ALARM or PAUSE_ALARM while one
     * is in flight. It is 0 at start and -1 after a sequence ends or times out; both values fall
     * to the receiver's default case, so replies are ignored.
     */
    private int process = 0;
    /**
     * Index of the checked colour button, row * 4 + column, saved under the key "position"; it
     * picks the entry of color sent with the reset sequence.
     */
    private int position = 0;
    /**
     * True while the device is taken to be counting. It changes only when a start or pause
     * sequence is fully acknowledged, so a timed-out press leaves both the flag and the button
     * label as they were.
     */
    private boolean startFlag = false;

    /**
     * Values indexed by position and passed to Protocol.setWindowText when reset is pressed.
     */
    private int[] color = {1, 2, 3, 4, 5, 6, 7};

    private static final int OVERTIME = 1;
    private static final int UPDATE_ALARM = 10;
    private static final int START_ALARM = 11;
    private static final int PAUSE_ALARM = 12;

    private Timer timer;
    /**
     * Built on the thread that constructs the activity, which is the main thread, so the OVERTIME
     * message posted from the Timer thread is handled where the Toast and dialog may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // Aborts the sequence: with process at -1 any late reply is ignored, and clearing
            // sendList drops the packets not yet sent.
            if (msg.what == OVERTIME)
            {
                Toast.makeText(CountdownActivity.this, Lan.commTimeout[Lan.sel], Toast.LENGTH_SHORT).show();
                process = -1;
                ld_dialog.dismiss();
                sendList.clear();
            }

            return false;
        }
    });

    /**
     * Receives the service's broadcasts on action "com.beltania.broadcast.test". Only those whose
     * int extra "msg" is 2 carry a reply in the byte-array extra "buf", and buffers shorter than
     * four bytes are skipped before the tag check reads buf[0] to buf[3].
     */
    public class CommReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            int msg = intent.getIntExtra("msg", 0x00);

            if (msg == 2)
            {
                byte[] buf = intent.getByteArrayExtra("buf");

                if (buf == null || buf.length < 4)
                {
                    return;
                }

                switch (process)
                {
                    // Reset sequence of three packets: a reply starting with "EVEN" or "TCNT"
                    // acknowledges the head. A reply with neither tag removes nothing, so the same
                    // head packet is sent again below.
                    case UPDATE_ALARM:
                        if (buf[0] == 'E' && buf[1] == 'V' && buf[2] == 'E' && buf[3] == 'N') {
                            sendList.remove(0);
                        }
                        else if (buf[0] == 'T' && buf[1] == 'C' && buf[2] == 'N' && buf[3] == 'T') {
                            sendList.remove(0);
                        }

                        // All three packets were acknowledged and the device is treated as
                        // stopped, so the button goes back to offering start.
                        if (sendList.size() == 0)
                        {
                            stopTimeout();
                            process = -1;
                            ld_dialog.dismiss();
                            startFlag = false;
                            btn_start.setText(Lan.start[Lan.sel]);
                            return;
                        }

                        bleBinder.send(sendList.get(0));
                        break;

                    // Single start packet, acknowledged only by "TCNT"; any other reply sends it
                    // again.
                    case START_ALARM:
                        if (buf[0] == 'T' && buf[1] == 'C' && buf[2] == 'N' && buf[3] == 'T') {
                            sendList.remove(0);
                        }

                        if (sendList.size() == 0)
                        {
                            stopTimeout();
                            process = -1;
                            ld_dialog.dismiss();
                            startFlag = true;
                            btn_start.setText(Lan.pause[Lan.sel]);
                            return;
                        }

                        bleBinder.send(sendList.get(0));
                        break;

                    // Single pause packet, handled like start; once it is acknowledged the button
                    // offers start again.
                    case PAUSE_ALARM:
                        if (buf[0] == 'T' && buf[1] == 'C' && buf[2] == 'N' && buf[3] == 'T') {
                            sendList.remove(0);
                        }

                        if (sendList.size() == 0)
                        {
                            stopTimeout();
                            process = -1;
                            ld_dialog.dismiss();
                            startFlag = false;
                            btn_start.setText(Lan.start[Lan.sel]);
                            return;
                        }

                        bleBinder.send(sendList.get(0));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Arms a one-shot timer that posts OVERTIME after time milliseconds, replacing any earlier
     * timer so only one timeout is pending. It is armed once per sequence and not again per reply,
     * so with 3000 ms all three reset packets must be acknowledged within three seconds of the
     * click.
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
                Message message = new Message();
                message.what = OVERTIME;
                handler.sendMessage(message);
            }
        }, time);
    }

    /**
     * Called when a sequence completes and when the screen is destroyed. Otherwise OVERTIME fires
     * and aborts the sequence.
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

    private ServiceConnection servConn = new ServiceConnection() {
        //当绑定成功时调用的方法
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Until this runs, both buttons return at once because bleBinder is still null.
            bleBinder = (BleService.BleBinder) service;
        }

        //当与服务器意外断开连接时调用的方法（比如service崩溃的时候，而不是接触绑定的时候），此时和service的连接已经蹦了
        //绑定的客户端就不能再使用这个service中的方法了，但是当你的service在绑定一次，依然可以恢复连接
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Restores the saved colour position, labels each button from Lan.colorMatrix and checks the
     * saved one. The group's children are treated as rows of RadioButtons, four to a row, so
     * position = row * 4 + column; for example, position 6 gives row 1, column 2.
     */
    private void initRadioGroup()
    {
        SharedPreferences preferences;

        preferences = getSharedPreferences("default", Context.MODE_PRIVATE);
        position = preferences.getInt("position", 0);

        int row = position / 4;
        int column = position % 4;

        tv_showColor.setTitle(Lan.displayColour[Lan.sel]);

        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Scans every row for the checked button, because checkedId is not used, and saves
                // its index at once with commit so the choice survives a restart.
                for (int i = 0; i < group.getChildCount(); ++i)
                {
                    LinearLayout linearLayout = (LinearLayout)group.getChildAt(i);

                    for (int j = 0; j < linearLayout.getChildCount(); ++j)
                    {
                        RadioButton radioButton = (RadioButton)linearLayout.getChildAt(j);

                        if(radioButton.isChecked())
                        {
                            position = i * 4 + j;

                            SharedPreferences preferences;
                            SharedPreferences.Editor editor;

                            preferences = getSharedPreferences("default", Context.MODE_PRIVATE);
                            editor = preferences.edit();
                            editor.putInt("position", position);
                            editor.commit();

                            System.out.println("选中rb: " + position);
                            // This break leaves only the inner loop, so the outer loop goes on
                            // scanning the later rows.
                            break;
                        }
                    }
                }
            }
        });

        // Button labels and the saved selection both use the index i * 4 + j, the same one the
        // listener stores.
        for(int i = 0; i < myRadioGroup.getChildCount(); i++)
        {
            LinearLayout linearLayout = (LinearLayout)myRadioGroup.getChildAt(i);

            for(int j = 0; j < linearLayout.getChildCount(); j++)
            {
                RadioButton radioButton = (RadioButton)linearLayout.getChildAt(j);

                radioButton.setText(Lan.colorMatrix[Lan.sel][i * 4 + j]);

                if(i == row && j == column)
                {
                    radioButton.setChecked(true);
                }
            }
        }
    }

    /**
     * Binds BleService and registers the receiver, and onDestroy undoes both, so the two are
     * paired one to one per instance. The sound created here is played on each click when
     * app.getSound() returns 0x01.
     */
    private void initPara()
    {
        app = (MyApplication)getApplication();
        player = MediaPlayer.create(this, R.raw.send);

        Intent intent;
        intent = new Intent(this, BleService.class);
        bindService(intent, servConn, Context.BIND_AUTO_CREATE);

        commReceiver = new CommReceiver();

        IntentFilter intentFilter = new IntentFilter("com.beltania.broadcast.test");
        registerReceiver(commReceiver, intentFilter);
    }

    private void initUI()
    {
        ll_back = (LinearLayout)findViewById(R.id.ll_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        np_hour = (NumberPicker)findViewById(R.id.np_hour);
        np_min = (NumberPicker)findViewById(R.id.np_min);
        np_sec = (NumberPicker)findViewById(R.id.np_sec);
        tv_hour = (TextView)findViewById(R.id.tv_hour);
        tv_min = (TextView)findViewById(R.id.tv_min);
        tv_sec = (TextView)findViewById(R.id.tv_sec);
        tv_showColor = (TitleBorderLayout)findViewById(R.id.tv_showColor);
        myRadioGroup = (MyRadioGroup)findViewById(R.id.myRadioGroup);
        btn_reset = (Button)findViewById(R.id.btn_reset);
        btn_start = (Button)findViewById(R.id.btn_start);
    }

    /**
     * One dialog is reused for every sequence, and its message is set just before each show.
     */
    private void initLoadingDialog()
    {
        ld_dialog = new LoadingDialog(this);
        // Being cancelable, the dialog can be closed with the back key while the sequence and its
        // timeout keep running.
        ld_dialog.setCancelable(true);
        ld_dialog.setShowMessage(true);
        ld_dialog.setMessage("");
    }

    private void initLinearLayout()
    {
        ll_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CountdownActivity.this.finish();
            }
        });
    }

    private void initTextView()
    {
        tv_title.setText(Lan.countdown[Lan.sel]);
        tv_hour.setText(Lan.hour[Lan.sel]);
        tv_min.setText(Lan.min[Lan.sel]);
        tv_sec.setText(Lan.sec[Lan.sel]);
    }

    /**
     * The pickers range over 0-23, 0-59 and 0-59. Each listener copies its value into hour, min or
     * sec and enables reset only when the total is non-zero; for example, 0:00:30 enables it and
     * turning the seconds back to 0 disables it. The reset click itself reads the pickers
     * directly.
     */
    private void initNumberPicker()
    {
        np_hour.setMinValue(0);
        np_hour.setMaxValue(23);
        np_hour.setValue(0);

        np_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                hour = newVal;

                if (hour == 0 && min == 0 && sec == 0)
                {
                    btn_reset.setEnabled(false);
                }
                else
                {
                    btn_reset.setEnabled(true);
                }
            }
        });

        np_min.setMinValue(0);
        np_min.setMaxValue(59);
        np_min.setValue(0);

        np_min.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                min = newVal;

                if (hour == 0 && min == 0 && sec == 0)
                {
                    btn_reset.setEnabled(false);
                }
                else
                {
                    btn_reset.setEnabled(true);
                }
            }
        });

        np_sec.setMinValue(0);
        np_sec.setMaxValue(59);
        np_sec.setValue(0);

        np_sec.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                sec = newVal;

                if (hour == 0 && min == 0 && sec == 0)
                {
                    btn_reset.setEnabled(false);
                }
                else
                {
                    btn_reset.setEnabled(true);
                }
            }
        });
    }

    /**
     * Start sends setAlarm with 1 when startFlag is false and with 2 when it is true, while reset
     * sends the three-packet sequence. Both clear sendList first so leftovers from an aborted
     * sequence are never sent, then send the head, show the dialog and arm the 3000 ms timeout.
     */
    private void initButton()
    {
        btn_start.setText(Lan.start[Lan.sel]);
        btn_start.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (bleBinder == null) return;

                if (app.getSound() == 0x01)
                {
                    player.start();
                }

                sendList.clear();

                if (startFlag == false)
                {
                    process = START_ALARM;
                    sendList.add(Protocol.setAlarm(1, 0, 0, 0));
                }
                else
                {
                    process = PAUSE_ALARM;
                    sendList.add(Protocol.setAlarm(2, 0, 0, 0));
                }

                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        btn_reset.setText(Lan.reset[Lan.sel]);
        btn_reset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (bleBinder == null) return;

                if (app.getSound() == 0x01)
                {
                    player.start();
                }

                // Set before sending so that the first reply is matched against the reset
                // sequence.
                process = UPDATE_ALARM;

                byte[] txt = null;

                try
                {
                    // If gb2312 is unsupported, the exception is only printed and txt stays null
                    // when passed to setWindowText.
                    txt = "[FT119][TC0]".getBytes("gb2312");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }

                sendList.clear();

                // The order is fixed: the text packet, then the alarm built from the picker
                // values, then updateWindowCache, and each is sent only after the one before it is
                // acknowledged. The colour is color[position] from the radio selection.
                sendList.add(Protocol.setWindowText(txt, 1, 1, 0, 2, 0, 1,
                        0, 0, color[position], 264,
                        512, 0, 0, 128, 16));

                sendList.add(Protocol.setAlarm(0, np_hour.getValue(), np_min.getValue(), np_sec.getValue()));

                sendList.add(Protocol.updateWindowCache());

                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });
    }

    /**
     * Keeps the screen on while shown. initUI must run before the other init steps because they
     * use the view fields, and initLoadingDialog must run before any click can show the dialog. On
     * API 23 and later the status bar gets dark icons; earlier versions get a white status bar
     * colour instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else {
            StatusBarUtil.setColor (this, Color.parseColor("#ffffff"));
        }

        initPara();
        initUI();
        initLoadingDialog();
        initLinearLayout();
        initTextView();
        initNumberPicker();
        initRadioGroup();
        initButton();
    }

    /**
     * Cancels any pending timeout, releases the player and undoes the bind and receiver
     * registration made in initPara.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        stopTimeout();
        if (player != null) player.release();
        unbindService(servConn);
        unregisterReceiver(commReceiver);
    }
}
