/*
 * Shows the list of preset programs stored on a BLE device and lets the user read that list, play
 * one program or play several. Each action puts one request packet in sendList, sends it through
 * the bound BleService binder, shows the loading dialog and arms a timeout. CommReceiver then
 * checks each reply's four-byte tag against the current process, drops the answered head, and
 * either sends the next packet or finishes. The click handlers, the receiver and the timeout
 * handler all share process, sendList and proList, and -1 in process marks idle. Once the service
 * binds, a full read of the list starts on its own.
 */
package com.beltania.moodshow;

import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PrestoreActivity extends Activity {
    private final static String TAG = "PrestoreActivity";

    private LinearLayout ll_prestore_back;      //返回
    private LinearLayout ll_prestore_send;      //编程
    private LinearLayout ll_prestore_multi;     //多选
    private LinearLayout ll_prestore_read;      //读取
    private LinearLayout ll_prestore_readAlas;  //读取当前编程

    private ListView lv_prestore_program;       //列表显示

    private TextView tv_prestore_title;         //标题
    private TextView tv_prestore_read;          //读取操作显示
    private TextView tv_prestore_multi;         //多选操作显示
    private TextView tv_prestore_send;          //发送操作显示
    private TextView tv_prestore_read_pgm;

    private ImageView img_prestore_icon;


    /**
     * ProgramAdapter is given this list. Every reader here checks instanceof PrestoreProgram
     * before using an entry, so it skips any other object.
     */
    private ArrayList<Object> proList = new ArrayList<>();  //节目列表
    private ProgramAdapter programAdapter = null;
    /**
     * True while the selection boxes and the send button are shown. The multi button toggles it,
     * and a finished multi-play resets it to false.
     */
    private boolean multi = false;
    /**
     * Queue of request packets. Index 0 is the packet waiting for a reply, and an empty list after
     * a reply means the current operation is done.
     */
    private List<List<Byte>> sendList = new ArrayList<>();      //发送列表

    private Timer timer;                    //定时器

    private LoadingDialog ld_dialog;

    /**
     * These values name which reply handling CommReceiver applies. Any other value of process,
     * such as -1 or the initial 0, matches no case and the reply is ignored.
     */
    private static final int READ_PROGRAM_PROCESS = 3;
    private static final int SET_ONE_DOWNLOAD_PROCESS = 4;
    private static final int SET_ALL_DOWNLOAD_PROCESS = 5;
    private static final int READ_ALAS_PROCESS = 6;

    /**
     * Starts at 0, not -1. The swipe-to-play and read-current handlers need -1, so they stay
     * disabled until the first operation finishes or times out.
     */
    private int process = 0;
    /**
     * Id of the first read request only. Each later request uses the id from the previous reply
     * plus one.
     */
    private int readId;

    private static final int OVERTIME = 1;

    private MyApplication app;

    /**
     * Set in initPara and cleared at the end of onCreate. Any button tap or service callback that
     * arrives before setup finishes does nothing.
     */
    private boolean busy = false;

    private MediaPlayer player;

    private CommReceiver commReceiver;

    private ListDataSave dataSave;

    private boolean isChange = false;

    /**
     * Keeps at most one pending timeout: any earlier timer is cancelled before the new one is
     * scheduled. time is in milliseconds.
     */
    private void startTimeout(int time)
    {
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The task runs on the Timer's own thread, so it only posts OVERTIME and leaves the UI
        // work to the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = OVERTIME;
                handler.sendMessage(message);
            }
        },time);
    }

    private void stopTimeout()
    {
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
        // A timeout the timer already posted is dropped too.
        handler.removeMessages(OVERTIME);
    }

    private void initLoadingDialog()
    {
        ld_dialog = new LoadingDialog(this);
        // The user can close the dialog, but the exchange keeps running until a reply or the
        // timeout resets process.
        ld_dialog.setCancelable(true);
        ld_dialog.setShowMessage(true);
        ld_dialog.setMessage("");
    }



    private void initUI()
    {
        ll_prestore_back = findViewById(R.id.ll_prestore_back);
        ll_prestore_send = findViewById(R.id.ll_prestore_send);
        ll_prestore_multi = findViewById(R.id.ll_prestore_multi);
        ll_prestore_read = findViewById(R.id.ll_prestore_read);
        ll_prestore_readAlas = findViewById(R.id.ll_prestore_readAlas);

        lv_prestore_program = findViewById(R.id.lv_prestore_program);

        tv_prestore_title = findViewById(R.id.tv_prestore_title);
        tv_prestore_send = findViewById(R.id.tv_prestore_send);
        tv_prestore_multi = findViewById(R.id.tv_prestore_multi);
        tv_prestore_read = findViewById(R.id.tv_prestore_read);

        tv_prestore_read_pgm = findViewById(R.id.tv_prestore_read_pgm);

        img_prestore_icon = findViewById(R.id.img_pestore_icon);
    }

    private void initPara()
    {
        busy = true;
        app = (MyApplication) getApplication();
        // Click sound, played only when the app sound setting is 1. It is released in onDestroy.
        player = MediaPlayer.create(this,R.raw.send);

        commReceiver = new CommReceiver();
        IntentFilter filter = new IntentFilter("com.beltania.broadcast.test");
        // Device replies arrive as broadcasts with this action. The receiver is unregistered in
        // onDestroy.
        registerReceiver(commReceiver,filter);
    }

    private void initListView()
    {
        programAdapter = new ProgramAdapter(this,proList);
        // Swiping a row plays that single program. This is allowed only while idle (not busy and
        // process -1). It builds one setRomPlayId packet from the row's file id, shows the row's
        // text in the status line and waits 3 s for the reply.
        programAdapter.setOnOpenListener(new ProgramAdapter.OnOpenListener() {
            @Override
            public void onLeftOpen(int index) {
                Log.e("xxx","选项目PLAY的右滑已经按了");
                if(!busy && process == -1)
                {
                    Log.e("xxx","没有到这里呀");
                    if(app.getSound() == 1)
                    {
                        player.start();
                    }
                    sendList.clear();
                    // A swipe index beyond the end of the list is ignored silently.
                    if(proList.size() > index)
                    {
                        if(proList.get(index) instanceof PrestoreProgram)
                        {
                            PrestoreProgram p = (PrestoreProgram) proList.get(index);
                            sendList.add(Protocol.setRomPlayId(1,p.getFileID(),p.getFileID()));
                            tv_prestore_read_pgm.setText(Lan.PreText[Lan.sel] + p.getText() + "...");
                        }
                        process = SET_ONE_DOWNLOAD_PROCESS;
                        bleBinder.send(sendList.get(0));
                        ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                        ld_dialog.show();
                        startTimeout(3000);
                    }
                }
            }
        });
        lv_prestore_program.setAdapter(programAdapter);
        programAdapter.notifyDataSetChanged();
    }

    private void initLinearLayout()
    {
        ll_prestore_back.setOnClickListener(new View.OnClickListener() {    //返回
            @Override
            public void onClick(View v) {
                PrestoreActivity.this.finish();
            }
        });

        ll_prestore_send.setOnClickListener(new View.OnClickListener() {    //发送
            @Override
            public void onClick(View v) {
                if (busy) return;
                sendList.clear();
                List<Integer> list = new ArrayList<>();
                String text = null;
                // Collects the file ids of checked programs in list order, and the first checked
                // program's text labels the status line. Example: if the rows with ids 3 and 7 are
                // checked, list becomes [3, 7] and the text comes from id 3.
                for (int i = 0; i < proList.size(); i++) {
                    Object obj = proList.get(i);
                    if (obj instanceof PrestoreProgram) {
                        PrestoreProgram p = (PrestoreProgram) obj;
                        if (p.getCheck() == 1) {
                            list.add(p.getFileID());
                            if(text == null)
                            {
                                text = p.getText();
                            }
                        }
                    }
                }
                if (list.size() == 0) {
                    Toast.makeText(PrestoreActivity.this, Lan.sendEmpty[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }
                if (app.getSound() == 1) {
                    player.start();
                }
                // All selected ids go into one packet, so a single PLAY reply empties sendList and
                // ends the operation.
                sendList.add(Protocol.setRomPlayNId(1,list));
                tv_prestore_read_pgm.setText(Lan.PreText[Lan.sel] + text + "...");
                process = SET_ALL_DOWNLOAD_PROCESS;
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        ll_prestore_multi.setOnClickListener(new View.OnClickListener() {   //多选
            @Override
            public void onClick(View v) {
                // Entering multi mode clears every check, so earlier selections are not sent
                // again. An empty list leaves the mode off.
                if(!multi)
                {
                    if(proList.size() == 0) return;
                    multi = true;

                    for(int i = 0; i < proList.size(); i++)
                    {
                        if(proList.get(i) instanceof PrestoreProgram)
                        {
                            PrestoreProgram p = (PrestoreProgram) proList.get(i);
                            p.setShow(1);
                            p.setCheck(0);
                            proList.set(i,p);
                        }
                    }
                    programAdapter.notifyDataSetChanged();
                    ll_prestore_send.setVisibility(View.VISIBLE);
                    tv_prestore_send.setVisibility(View.VISIBLE);

                    tv_prestore_multi.setText(Lan.cancel[Lan.sel]);
                }

                else
                {
                    // Leaving multi mode only hides the boxes and keeps each check value. The next
                    // entry clears them.
                    multi = false;
                    for(int i = 0; i < proList.size(); i++)
                    {
                        if(proList.get(i) instanceof PrestoreProgram)
                        {
                            PrestoreProgram p = (PrestoreProgram) proList.get(i);
                            p.setShow(0);
                            proList.set(i,p);
                        }
                    }
                    programAdapter.notifyDataSetChanged();
                    tv_prestore_send.setVisibility(View.GONE);
                    ll_prestore_send.setVisibility(View.GONE);

                    tv_prestore_multi.setText(Lan.multi[Lan.sel]);
                }
            }
        });

        ll_prestore_readAlas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the device which program it is playing now and shows its text. This needs
                // the idle state and a connected link.
                if(busy || process != -1) return;
                if(!bleBinder.isConnected()) {
                    Toast.makeText(PrestoreActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }
                if(app.getSound() == 1)
                {
                    player.start();
                }
                process = READ_ALAS_PROCESS;
                sendList.clear();
                sendList.add(Protocol.getCurAlasProgram());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        ll_prestore_read.setOnClickListener(new View.OnClickListener() {   //读取
            @Override
            public void onClick(View v) {
                // Until the service connects, onServiceConnected starts this same read.
                if (busy || bleBinder == null) return;
                if (app.getSound() == 1) {
                    player.start();
                }
                // Clears the shown list before reading from id 0 again, so new results never mix
                // with an older read.
                proList.clear();
                programAdapter.notifyDataSetChanged();
                sendList.clear();
                readId = 0;
                sendList.add(Protocol.setAlasProgram(readId));
                process = READ_PROGRAM_PROCESS;
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                // The first request of a full read gets 30 s. Each valid reply then re-arms a 3 s
                // timeout for the next id.
                startTimeout(30000);
            }
        });

    }

    private void initTextView()
    {
        tv_prestore_title.setText(Lan.PrestoreList[Lan.sel]);
        tv_prestore_multi.setText(Lan.multi[Lan.sel]);
        tv_prestore_send.setText(Lan.send[Lan.sel]);
        tv_prestore_read.setText(Lan.readList[Lan.sel]);
        tv_prestore_read_pgm.setText(Lan.readCurrAlas[Lan.sel]);
        tv_prestore_send.setVisibility(View.GONE);
        ll_prestore_send.setVisibility(View.GONE);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prestore);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API 23 and later this gives dark status-bar icons. Older versions only get a white
        // bar color from StatusBarUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        }

        // Order matters. Views must exist before listeners and texts are set on them, and the
        // dialog, adapter and player must exist before a service callback can start a read.
        initPara();
        initLoadingDialog();
        initUI();
        initLinearLayout();
        initTextView();
        initListView();

        busy = false;

        Intent service = new Intent(this, BleService.class);
        // Binding last means onServiceConnected, which starts a read, finds the views and dialog
        // ready and busy already false.
        bindService(service, servConn, BIND_AUTO_CREATE);
    }

    private BleService.BleBinder bleBinder;
    private ServiceConnection servConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bleBinder = (BleService.BleBinder) service;
            // After setup busy is false, so each connection starts a full read from id 0, like the
            // read button does, but proList is not cleared first.
            if (busy) return;
            if(app.getSound() == 1)
            {
                player.start();
            }

            sendList.clear();
            readId = 0;
            sendList.add(Protocol.setAlasProgram(readId));
            process = READ_PROGRAM_PROCESS;
            bleBinder.send(sendList.get(0));
            ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
            ld_dialog.show();
            startTimeout(30000);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The timeout drops the pending queue and marks idle, so a late reply matches no
                // case. Entries already added to proList stay there.
                case OVERTIME:
                    Toast.makeText(PrestoreActivity.this, Lan.commTimeout[Lan.sel], Toast.LENGTH_SHORT).show();
                    process = -1;
                    ld_dialog.dismiss();
                    sendList.clear();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timeout is stopped first so a queued OVERTIME cannot touch the dialog after destroy.
        // Unbinding and unregistering match bindService in onCreate and registerReceiver in
        // initPara.
        stopTimeout();
        if (player != null) player.release();
        unbindService(servConn);

        unregisterReceiver(commReceiver);
    }

    /**
     * Handles broadcasts whose msg extra is 2 and whose buf extra holds a device reply. A missing
     * buf, or one shorter than 4 bytes, is ignored.
     */
    public class CommReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra("msg", 0)) {
                case 2:
                    byte[] buf = intent.getByteArrayExtra("buf");

                    if(buf != null && buf.length > 3)
                    {
                        // Logs every reply byte in hex.
                        for(int i = 0; i < buf.length; i++)
                        {
                                Log.e(TAG,Integer.toHexString(buf[i] & 0xff));
                        }
                        switch (process) {
                            case READ_PROGRAM_PROCESS: {
                                // A tag other than ALAS leaves the head in sendList, so the same
                                // request is sent again below.
                                if (buf[0] == 'A' && buf[1] == 'L' && buf[2] == 'A' && buf[3] == 'S')    //读取数据
                                {
                                    // The head is dropped before the reply is parsed. Only a valid
                                    // entry queues the next request, so an error status, an id of
                                    // 1024 or more, or a reply of 8 bytes or fewer ends the read.
                                    if (sendList.size() > 0) {
                                        sendList.remove(0);
                                    }

                                    // Reply layout used here: byte 4 is the status, bytes 5-6 are
                                    // a big-endian id, byte 7 is the offset of the hide byte
                                    // counted from 8, and the name starts at byte 8.
                                    boolean hasHeader = buf.length > 7;
                                    byte tempStatus = hasHeader ? buf[4] : (byte) 0xff;
                                    // Example: buf[5] = 0x01 and buf[6] = 0x02 give id 258.
                                    int tempId = hasHeader ? (buf[5] << 8 | (buf[6] & 0xff)) : 0;
                                    // Example: buf[7] = 4 makes the hide byte buf[12]. Values
                                    // above 119 wrap past the byte range and fail the hideIndex >= 0
                                    // check below.
                                    byte hideIndex = (byte) (hasHeader ? buf[7] + 8 : -1);
                                    String tempText = null;

                                    if (hasHeader && tempStatus == 0x00 && tempId < 1024 && hideIndex >= 0 && hideIndex < buf.length) {
                                        byte tempHide = buf[hideIndex];

                                        int length = 0;
                                        // The name length counts bytes from index 8 up to the
                                        // first zero, at most 16 and never past the buffer end.
                                        // Example: a 12-byte reply with no zero byte gives length
                                        // 4.
                                        for (int j = 0; j < 16 && j + 8 < buf.length; j++) {
                                            if (buf[j + 8] == 0) {
                                                break;
                                            } else {
                                                length++;
                                            }
                                        }
                                        byte[] temp = new byte[length];
                                        for (int j = 0; j < temp.length; j++) {
                                            temp[j] = buf[j + 8];
                                        }
                                        try {
                                            // If decoding throws, the exception is printed and the
                                            // text stays null.
                                            tempText = new String(temp, "utf-8");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        PrestoreProgram p = new PrestoreProgram();
                                        // Every entry read here gets type 3 and stay 2, and show
                                        // and check start cleared so the row appears unselected.
                                        p.setType(3);
                                        p.setShow(0);
                                        p.setCheck(0);
                                        p.setStay(2);
                                        p.setText(tempText);
                                        p.setFileID(tempId);
                                        p.setHide(tempHide);

                                        proList.add(p);

                                        // The next request asks for the id after the one just
                                        // answered, not readId + 1.
                                        sendList.add(Protocol.setAlasProgram(tempId + 1));
                                    }

                                }

                                // The adapter is notified once at the end of the whole read, not
                                // after each entry.
                                if (sendList.size() == 0)    //发送列表为空
                                {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    programAdapter.notifyDataSetChanged();
                                    process = -1;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    // Each further request gets 3 s, which replaces the earlier
                                    // timeout.
                                    startTimeout(3000);
                                }

                                break;
                            }
                            case SET_ONE_DOWNLOAD_PROCESS: {
                                // A DELE, PLAY or HOLD tag each counts as the answer to the head.
                                // Any other tag leaves the head queued, and it is sent again.
                                if (buf[0] == 'D' && buf[1] == 'E' && buf[2] == 'L' && buf[3] == 'E')    //删除文件
                                {
                                    sendList.remove(0);
                                } else if (buf[0] == 'P' && buf[1] == 'L' && buf[2] == 'A' && buf[3] == 'Y')    //设置播放
                                {
                                    sendList.remove(0);
                                } else if (buf[0] == 'H' && buf[1] == 'O' && buf[2] == 'L' && buf[3] == 'D')
                                {
                                    sendList.remove(0);
                                }

                                if (sendList.size() == 0)    //发送列表为空
                                {
                                    stopTimeout();
                                    process = -1;
                                    ld_dialog.dismiss();
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }

                                break;
                            }
                            case SET_ALL_DOWNLOAD_PROCESS: {
                                if (buf[0] == 'P' && buf[1] == 'L' && buf[2] == 'A' && buf[3] == 'Y')    //设置播放
                                {
                                    sendList.remove(0);
                                }

                                if (sendList.size() == 0)    //发送列表为空
                                {
                                    stopTimeout();
                                    process = -1;
                                    ld_dialog.dismiss();
                                    // Resets every row to hidden and unchecked, then leaves multi
                                    // mode the same way the multi button does.
                                    for(int i = 0; i < proList.size(); i++)
                                    {
                                        if(proList.get(i) instanceof PrestoreProgram)
                                        {
                                            PrestoreProgram p = (PrestoreProgram) proList.get(i);
                                            p.setShow(0);
                                            p.setCheck(0);
                                            proList.set(i,p);
                                        }
                                    }
                                    programAdapter.notifyDataSetChanged();
                                    tv_prestore_send.setVisibility(View.GONE);
                                    ll_prestore_send.setVisibility(View.GONE);

                                    tv_prestore_multi.setText(Lan.multi[Lan.sel]);
                                    multi = false;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }

                                break;
                            }
                            case READ_ALAS_PROCESS: {
                                if (buf[0] == 'A' && buf[1] == 'L' && buf[2] == 'A' && buf[3] == 'S')    //读取数据
                                {
                                    sendList.remove(0);
                                    String tempText = null;
                                    // Status 0 reads the name the same way as a list entry does.
                                    // Any other status, or a reply of exactly 4 bytes, shows None.
                                    if (buf.length > 4 && buf[4] == (byte) 0x00) {

                                        int length = 0;
                                        for (int j = 0; j < 16 && j + 8 < buf.length; j++) {
                                            if (buf[j + 8] == 0) {
                                                break;
                                            } else {
                                                length++;
                                            }
                                        }
                                        byte[] temp = new byte[length];
                                        for (int j = 0; j < temp.length; j++) {
                                            temp[j] = buf[j + 8];
                                        }
                                        try {
                                            tempText = new String(temp, "utf-8");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        tempText = "None";
                                    }
                                    tv_prestore_read_pgm.setText(Lan.PreText[Lan.sel] + tempText + "...");
                                }

                                if (sendList.size() == 0)    //发送列表为空
                                {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                }

                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }



                    break;
                default:
                    break;
            }
        }
    }

}
