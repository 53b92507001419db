/*
 * A settings screen whose one shown choice is the app language. Picking a language saves it to the
 * "config" preferences and disconnects the bound BleService. It then restarts the app at
 * WelcomeActivity in a fresh task and kills the current process. The screen also listens for
 * communication broadcasts. While process equals CHECKTIME_PROCESS, each reply starting with
 * "TIME" acknowledges the head of sendList and the next packet is sent; an empty queue ends the
 * exchange. A Timer timeout posts OVERTIME, which aborts the exchange.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SettingActivity extends AppCompatActivity {
    private MediaPlayer player;
    private MyApplication app;
    private BleService.BleBinder bleBinder;
    private CommReceiver commReceiver;
    private LoadingDialog ld_dialog;
    private Timer timer;
    private LinearLayout ll_back;
    private TextView tv_title;
    /**
     * process holds the current exchange; only this value makes CommReceiver act on replies, and
     * -1 marks it ended or aborted.
     */
    private static final int CHECKTIME_PROCESS=40;
    private LinearLayout ll_checktime;
    private TextView tv_checktimeLable;
    private static final int OVERTIME=1;
    private LinearLayout ll_lan;
    private TextView tv_lanLable;
    private TextView tv_lanText;
    /**
     * Queue of packets still to send; its head is the packet waiting for a "TIME" reply.
     */
    private List<List<Byte>> sendList = new ArrayList<>();
    private int process=0;
    /**
     * Cancels any earlier timer so only one timeout is pending. Timer runs its task on a
     * background thread, so it posts to handler instead of touching the UI.
     */
    private void startTimeout(int millis){

        if (timer != null) {
            timer.cancel();
            timer=null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg=new Message();
                msg.what=OVERTIME;
                handler.sendMessage(msg);
            }
        },millis);

    }
    private void stopTimeout(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }

    }

    /**
     * bleBinder stays null until the service connects.
     */
    private ServiceConnection servConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //保存BleService的Binder
            bleBinder = (BleService.BleBinder) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Created in a field initializer on the main thread, so messages run there. Returning false
     * lets the Handler's own handleMessage run too.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case OVERTIME:
                    Toast.makeText(SettingActivity.this,Lan.commTimeout[Lan.sel],Toast.LENGTH_SHORT).show();
                    // Clearing process and the queue makes CommReceiver ignore replies that arrive
                    // after the timeout.
                    process=-1;
                    ld_dialog.dismiss();
                    sendList.clear();
                    break;
                default:

                    break;
            }
            return false;
        }
    });

    private void initPara(){
        app= (MyApplication) getApplication();
        player = MediaPlayer.create(this, R.raw.send);
        Intent serviceIntent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts the service if needed; onDestroy unbinds it.
        bindService(serviceIntent, servConn, BIND_AUTO_CREATE);
        commReceiver = new CommReceiver();
        // The receiver only gets broadcasts with the action "com.beltania.broadcast.test".
        IntentFilter testFilter = new IntentFilter("com.beltania.broadcast." + "test");

        registerReceiver(commReceiver, testFilter);
    }
    private void initUI(){
        ll_back= (LinearLayout) findViewById(R.id.ll_back);
        ll_lan= (LinearLayout) findViewById(R.id.ll_lan);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_lanLable= (TextView) findViewById(R.id.tv_lanLable);
        tv_lanText= (TextView) findViewById(R.id.tv_lanText);

    }

    private void initLoadingDialog(){
        ld_dialog=new LoadingDialog(this);
        ld_dialog.setCancelable(true);
        ld_dialog.setShowMessage(true);
        ld_dialog.setMessage("");
    }
    private void initLinearLayout(){
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_lan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(SettingActivity.this);
                builder.setIcon(R.drawable.app).setTitle(Lan.pleaseSeleteLan[Lan.sel])
                        .setItems(Lan.lanMatrix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes Lan.lanMatrix and is stored as a string under "lan".
                        // commit writes synchronously, so the value is saved before the process is
                        // killed below.
                        app.setLan(which);
                        SharedPreferences shared=getSharedPreferences("config",MODE_PRIVATE);
                        SharedPreferences.Editor editor=shared.edit();
                        editor.putString("lan",Integer.toString(app.getLan()));
                        editor.commit();
                        if(bleBinder!=null){
                            bleBinder.disconnect();
                        }
                        Intent intent=new Intent(SettingActivity.this,WelcomeActivity.class);
                        // The cleared new task starts from WelcomeActivity; killing the process
                        // discards in-memory state, including static fields, and a new process
                        // rebuilds it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                |Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }).create().show();
            }
        });
    }

    private void initTextView(){
        tv_title.setText(Lan.setup[Lan.sel]);
        tv_lanLable.setText(Lan.lanSetting[Lan.sel]);
        // The stored language index must be a valid index into Lan.lanMatrix.
        tv_lanText.setText(Lan.lanMatrix[app.getLan()]);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
        if (commReceiver != null) {
            unregisterReceiver(commReceiver);
        }
        unbindService(servConn);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From API 23, status bar icons turn dark; older versions get a white status bar from the
        // library instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        }
        // Order matters: initTextView reads app, set in initPara, and both it and initLinearLayout
        // use the views that initUI finds.
        initPara();
        initUI();
        initLoadingDialog();
        initLinearLayout();
        initTextView();
    }

    /*
     * 通信消息的广播
     * */
    public class CommReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only message 2 is handled, carrying received bytes in "buf"; a missing "msg" extra
            // reads as 0 and is ignored.
            switch (intent.getIntExtra("msg", 0)) {
                case 2:
                    byte data[] = intent.getByteArrayExtra("buf");
                    if (process == CHECKTIME_PROCESS) {
                        // The reply must hold at least four bytes. A reply not starting with ASCII
                        // "TIME" leaves the head in place, so the same packet is sent again. With
                        // two packets queued, two "TIME" replies send the second packet and then
                        // stop the timeout and close the dialog.
                        if (data[0] == 'T' &&
                                data[1] == 'I' &&
                                data[2] == 'M' &&
                                data[3] == 'E') {
                            sendList.remove(0);
                        }
                        if (sendList.size() == 0) {
                            stopTimeout();
                            process=-1;
                            ld_dialog.dismiss();
                        } else {
                            bleBinder.send(sendList.get(0));
                        }
                    }



                    break;
                default:

                    break;
            }
        }
    }
}
