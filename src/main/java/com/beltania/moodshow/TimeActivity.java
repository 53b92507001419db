/*
 * Edits a time program that arrives as the Intent extra "pro" and returns it with RESULT_OK when
 * the user saves. Pickers in AlertDialogs and a radio group store chosen indexes into the program
 * and show the matching text from the Lan tables. Separately, the check-time row sends the phone's
 * current clock through the bound BLE service. It then waits for a broadcast reply: sendList,
 * process, timer and handler together track that single exchange. The exchange ends either when
 * the device acknowledges or when a three-second timeout fires on the main thread.
 */
package com.beltania.moodshow;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeActivity extends AppCompatActivity {
    private final static int OVERTIME = 1;
    /**
     * When process equals this code, the receiver treats incoming data as replies to the clock
     * frame. -1 marks idle after an exchange ends; the field starts at 0, which is also idle.
     */
    private final static int CHECKTIME_PROCESS = 40;

    /**
     * Stays null until onServiceConnected runs, and the check-time click does nothing while it is
     * null.
     */
    private BleService.BleBinder bleBinder;
    private MediaPlayer player;
    private CommReceiver commReceiver;
    private LoadingDialog ld_dialog;
    private Timer timer;
    /**
     * A queue of outgoing frames. The head is the frame awaiting acknowledgement and is removed
     * only when a matching reply arrives.
     */
    private List<List<Byte>> sendList = new ArrayList<>();
    private int process = 0;

    private MyApplication app;
    private LinearLayout ll_back;
    private LinearLayout ll_save;
    private LinearLayout ll_dateFormat;
    private LinearLayout ll_timeFormat;
    private LinearLayout ll_color;
    private LinearLayout ll_stay;
    private LinearLayout ll_checktime;

    private RadioGroup rg_hourFormat;
    private RadioButton rb_12;
    private RadioButton rb_24;

    private TextView tv_title;
    private TextView tv_save;
    private TextView tv_hourFormatLabel;
    private TextView tv_dateFormatLabel;
    private TextView tv_dateFormatText;
    private TextView tv_timeFormatLabel;
    private TextView tv_timeFormatText;
    private TextView tv_colorLabel;
    private TextView tv_colorText;
    private TextView tv_stayLabel;
    private TextView tv_stayText;
    private TextView tv_checktimeLable;


    /**
     * The program being edited. Every picker writes into it, and the save button returns this same
     * object.
     */
    private TimeProgram pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From API 23 the light status bar flag gives dark icons on a light bar. Older versions
        // instead get a white bar color through StatusBarUtil.
        if (Build.VERSION.SDK_INT >= 23) { 
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        }
        // initPara must run first because initTextView and initRadioButton read pro. initUI must
        // precede the listener setup because the views have to be found first.
        initPara();
        initUI();
        initLoadingDialog();
        initLinearLayout();
        initTextView();
        // The group listener is registered before initRadioButton checks a button, so that initial
        // check fires the listener. It writes the hour format back, storing any nonzero value as
        // 1.
        initRadioGroup();
        initRadioButton();
    }

    @Override
    protected void onDestroy() {
        // Undoes the bind and register done in initPara, and stops the timeout and the player.
        super.onDestroy();
        stopTimeout();
        if (player != null) player.release();
        unbindService(servConn);
        unregisterReceiver(commReceiver);
    }

    /**
     * Cancels any earlier timer so at most one timeout is pending, then schedules a one-shot task
     * after the given number of milliseconds.
     */
    private void startTimeout(int time){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only posts OVERTIME. The
                // handler then touches the UI on the main thread.
                Message msg = new Message();
                msg.what = OVERTIME;
                handler.sendMessage(msg);
            }
        },time);
    }
    private void stopTimeout(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        // A timeout the timer already posted is dropped too.
        handler.removeMessages(OVERTIME);
    }
    //初始化参数
    private void initPara(){
        pro = getIntent().getParcelableExtra("pro");
        app = (MyApplication)getApplication();
        // Created once and reused for every send click; it is released in onDestroy.
        player =MediaPlayer.create(this,R.raw.send);
        Intent service = new Intent(this,BleService.class);

        // Binding is asynchronous, so bleBinder is filled in later by servConn.
        bindService(service, servConn, BIND_AUTO_CREATE);
        commReceiver = new CommReceiver();
        // Replies from the BLE service arrive as broadcasts with this action, carrying a "msg"
        // code and a "buf" byte array.
        IntentFilter intentFilter = new IntentFilter("com.beltania.broadcast.test");
        registerReceiver(commReceiver, intentFilter);
    }
    //初始化UI
    private void initUI(){
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_save = (LinearLayout)findViewById(R.id.ll_save);
        ll_dateFormat = (LinearLayout)findViewById(R.id.ll_dateFormat);
        ll_timeFormat = (LinearLayout)findViewById(R.id.ll_timeFormat);
        ll_color = (LinearLayout)findViewById(R.id.ll_color);
        ll_stay = (LinearLayout)findViewById(R.id.ll_stay);
        ll_checktime = (LinearLayout)findViewById(R.id.ll_checktime);

        rg_hourFormat = (RadioGroup)findViewById(R.id.rg_hourFormat);
        rb_24 = (RadioButton)findViewById(R.id.rb_24);
        rb_12 = (RadioButton)findViewById(R.id.rb_12);
        
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_save = (TextView)findViewById(R.id.tv_save);
        tv_hourFormatLabel = (TextView) findViewById(R.id.tv_hourFormatLabel);
        tv_dateFormatLabel = (TextView)findViewById(R.id.tv_dateFormatLabel);
        tv_dateFormatText = (TextView)findViewById(R.id.tv_dateFormatText);
        tv_timeFormatLabel = (TextView)findViewById(R.id.tv_timeFormatLabel);
        tv_timeFormatText = (TextView)findViewById(R.id.tv_timeFormatText);
        tv_colorLabel = (TextView)findViewById(R.id.tv_colorLabel);
        tv_colorText = (TextView)findViewById(R.id.tv_colorText);
        tv_stayLabel = (TextView)findViewById(R.id.tv_stayLabel);
        tv_stayText = (TextView)findViewById(R.id.tv_stayText);
        tv_checktimeLable = (TextView)findViewById(R.id.tv_checktimeLable);
    }
    private void initLoadingDialog(){
        ld_dialog = new LoadingDialog(TimeActivity.this);
        ld_dialog.setCancelable(true);
        ld_dialog.setShowMessage(true);
        ld_dialog.setMessage("");
    }
    private void initLinearLayout(){
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeActivity.this.finish();
            }
        });
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path sets a result. Leaving through ll_back finishes with the default
                // RESULT_CANCELED and discards the edits.
                Intent intent = new Intent();
                intent.putExtra("pro",pro);
                TimeActivity.this.setResult(RESULT_OK,intent);
                TimeActivity.this.finish();
            }
        });
        ll_dateFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TimeActivity.this)
                        .setIcon(R.drawable.app)
                        .setTitle(Lan.pleaseSelectDateFormat[Lan.sel])
                        .setItems(Lan.dateFormatMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Date format 0 and time format 0 may not both be chosen. For example,
                        // with time format 0, tapping the first date entry only shows a toast and
                        // leaves pro unchanged, while tapping the second stores dateFormat 1.
                        if(pro.getTimeFormat() == 0 && which == 0){
                            Toast.makeText(TimeActivity.this, Lan.oneSelectFromTwo[Lan.sel],
                                    Toast.LENGTH_SHORT).show();
                            return ;
                        }
                        pro.setDateFormat(which);
                        tv_dateFormatText.setText(Lan.dateFormatMatrix[Lan.sel][which]);
                    }
                }).create().show();
            }
        });
        ll_timeFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TimeActivity.this)
                        .setIcon(R.drawable.app)
                        .setTitle(Lan.pleaseSelectTimeFormat[Lan.sel])
                        .setItems(Lan.timeFormatMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Mirrors the rule in the date picker: the first time entry is refused
                        // while the date format is 0.
                        if(pro.getDateFormat() == 0 && which == 0) {
                            Toast.makeText(TimeActivity.this, Lan.oneSelectFromTwo[Lan.sel],
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pro.setTimeFormat(which);
                        tv_timeFormatText.setText(Lan.timeFormatMatrix[Lan.sel][which]);
                    }
                }).create().show();
            }
        });
        ll_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TimeActivity.this)
                        .setIcon(R.drawable.app)
                        .setTitle(Lan.pleaseSelectColor[Lan.sel])
                        .setItems(Lan.colorMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list position itself is stored, and the same position picks the
                        // label, so stored codes are row indexes into Lan.colorMatrix.
                        pro.setColor(which);
                        tv_colorText.setText(Lan.colorMatrix[Lan.sel][which]);
                    }
                }).create().show();
            }
        });
        ll_stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TimeActivity.this)
                        .setIcon(R.drawable.app)
                        .setTitle(Lan.pleaseSelectStay[Lan.sel])
                        .setItems(Lan.stayMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pro.setStay(which);
                        tv_stayText.setText(Lan.stayMatrix[Lan.sel][which]);
                    }
                }).create().show();
            }
        });
        ll_checktime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the service connects are ignored.
                if(bleBinder == null) return;
                if(app.getSound() == 1) {
                    player.start();
                }
                sendList.clear();
                Time now = new Time();
                now.setToNow();
                // Time keeps months from 0, hence the +1, and weekDay counts from 0 for Sunday.
                // The year is sent as its offset from 2000.
                sendList.add(Protocol.setTime(now.year-2000,now.month+1,now.monthDay,now.hour,now.minute,now.second,now.weekDay));
                // process is set before sending so that a reply arriving right after the send is
                // not ignored.
                process = CHECKTIME_PROCESS;
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                // If no acknowledgement empties the queue within 3000 ms, the handler reports a
                // timeout.
                startTimeout(3000);
            }
        });
    }
    private void initTextView(){
        tv_title.setText(Lan.timeEditor[Lan.sel]);
        tv_save.setText(Lan.save[Lan.sel]);
        tv_hourFormatLabel.setText(Lan.hourFormat[Lan.sel]);
        tv_dateFormatLabel.setText(Lan.dateFormat[Lan.sel]);
        // The stored indexes select the displayed labels, so they must lie within each Lan row.
        tv_dateFormatText.setText(Lan.dateFormatMatrix[Lan.sel][pro.getDateFormat()]);
        tv_timeFormatLabel.setText(Lan.timeFormat[Lan.sel]);
        tv_timeFormatText.setText(Lan.timeFormatMatrix[Lan.sel][pro.getTimeFormat()]);
        tv_colorLabel.setText(Lan.color[Lan.sel]);
        tv_colorText.setText(Lan.colorMatrix[Lan.sel][pro.getColor()]);
        tv_stayLabel.setText(Lan.stay[Lan.sel]);
        tv_stayText.setText(Lan.stayMatrix[Lan.sel][pro.getStay()]);
        tv_checktimeLable.setText(Lan.checktime[Lan.sel]);
    }
    private void initRadioGroup(){
        rg_hourFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The 24-hour button stores 0 and the 12-hour button stores 1.
                switch(checkedId){
                    case R.id.rb_24:
                        pro.setHourFormat(0);
                        break;
                    case R.id.rb_12:
                        pro.setHourFormat(1);
                        break;
                }
            }
        });
    }
    private void initRadioButton(){
        // 0 checks the 24-hour button, and any other value checks the 12-hour one.
        if(pro.getHourFormat() == 0){
            rb_24.setChecked(true);
        }else{
            rb_12.setChecked(true);
        }
    }
    //服务与广播
    private ServiceConnection servConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bleBinder = (BleService.BleBinder) service;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    //接收数据
    public class CommReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only code 2, data received from the device, is handled; other codes fall through.
            int msg = intent.getIntExtra("msg",0);
            switch(msg) {
                case 2:
                    byte[] buf = intent.getByteArrayExtra("buf");
                    // Replies outside a check-time exchange, including late ones after a timeout
                    // set process to -1, are dropped.
                    if(process == CHECKTIME_PROCESS){
                        // A reply whose first four bytes are the ASCII letters TIME acknowledges
                        // the head frame. Any other reply leaves the head in place, and the else
                        // branch sends it again.
                        if(buf[0] == 'T' && buf[1] == 'I' && buf[2] == 'M' && buf[3] == 'E'){
                            sendList.remove(0);
                        }
                        // With the single clock frame queued, one TIME reply empties the list and
                        // ends the exchange. That stops the timeout and closes the dialog.
                        if(sendList.size() == 0){
                            stopTimeout();
                            process = -1;
                            ld_dialog.dismiss();
                        }else{
                            bleBinder.send(sendList.get(0));
                        }
                    }
                    break;
            }
        }
    }
    //消息
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == OVERTIME){
                Toast.makeText(TimeActivity.this, Lan.commTimeout[Lan.sel], Toast.LENGTH_SHORT).show();
                process = -1;
                ld_dialog.dismiss();
                // Clearing the queue and setting process to -1 means a reply arriving after the
                // timeout changes nothing.
                sendList.clear();
            }
            return false;
        }
    });
}
