/*
 * Manages a list of display programs of three kinds (text, time and timer) and drives a device
 * over Bluetooth through a bound BleService. Programs are loaded from ACache at start, edited in
 * child activities whose results come back through onActivityResult, and written back by save()
 * after each change. Every device action fills sendList with encoded frames, sends the head, sets
 * process to that step's constant and arms a timeout. CommReceiver then matches each reply against
 * process, drops the acknowledged head and sends the next frame until the list is empty. The busy
 * flag, the single timeout Timer and the main-thread handler are shared by all of these paths.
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
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{
    /**
     * Values for process, which names the request the next reply belongs to. CommReceiver switches
     * on them, and -1 (set on timeout or completion) matches no case, so late replies are ignored.
     */
    private static final int SET_BRIGHT_PROCESS = 1;
    private static final int SET_POWER_PROCESS = 2;
    private static final int SET_TIMER_PROCESS = 3;
    private static final int SET_ONE_DOWNLOAD_PROCESS = 4;
    private static final int SET_ALL_DOWNLOAD_PROCESS = 5;

    /**
     * Request codes for startActivityForResult, which onActivityResult routes on. The add codes
     * append a program and the edit codes replace one by its serial number. The two enter codes
     * send the matching exit command when the child screen returns.
     */
    private static final int REQUEST_ADD_TEXT_PROGRAM = 1;
    private static final int REQUEST_ADD_TIME_PROGRAM = 2;
    private static final int REQUEST_ADD_TIMER_PROGRAM = 3;
    private static final int REQUEST_EDIT_TEXT_PROGRAM = 4;
    private static final int REQUEST_EDIT_TIME_PROGRAM = 5;
    private static final int REQUEST_EDIT_TIMER_PROGRAM = 6;
    private static final int REQUEST_SETTING = 7;
    private static final int REQUEST_ENTER_EVENT = 8;
    private static final int REQUEST_ENTER_CHRONOGRAPH = 9;

    /**
     * Also process values, numbered 6 to 9 so they stay distinct from the SET_ values 1 to 5 in
     * the same switch.
     */
    private static final int ENTER_EVENT = 6;
    private static final int EXIT_EVENT = 7;
    private static final int ENTER_CHRONOGRAPH = 8;
    private static final int EXIT_CHRONOGRAPH = 9;

    /**
     * Message.what posted by the one-shot timeout timer; the handler then aborts the running
     * exchange.
     */
    private static final int OVERTIME = 1;

    /**
     * Stored as "type" in each cached JSON entry and read back in load() to pick which class to
     * rebuild.
     */
    private static final int TYPE_TEXT_PROGRAM = 0;
    private static final int TYPE_TIME_PROGRAM = 1;
    private static final int TYPE_TIMER_PROGRAM = 2;

    private static final String TAG="MainActivity";

    /**
     * Message.what posted on every blueTimer period, so the link check runs on the main thread.
     */
    private static final int BLUE_SCAN = 2;

    private MyApplication app = null;
    /**
     * Holds TextProgram, TimeProgram and TimerProgram objects in display order. Each program's
     * serial number is kept equal to its index, and onActivityResult relies on this when it
     * replaces an edited program.
     */
    private ArrayList<Object> proList = new ArrayList<>();
    private ProgramAdapter programAdapter = null;
    private LinearLayout ll_multi;
    private ImageView iv_list;
    private TextView tv_multi;
    private TextView tv_list;

    /**
     * True while the list shows check boxes for picking several programs to send at once.
     */
    private boolean multi = false;
    private LoadingDialog ld_dialog;
    private BleService.BleBinder bleBinder;
    /**
     * Queue of encoded frames for the running exchange. Index 0 is the frame currently sent, and
     * it is removed only when a matching reply arrives.
     */
    private List<List<Byte>> sendList = new ArrayList<>();
    /**
     * Current exchange step: one of the SET_, ENTER_ or EXIT_ constants, or -1 when none is
     * running.
     */
    private int process = 0;
    /**
     * True from initPara until the end of onCreate. Listeners fired during setup, such as the
     * radio checks made in initRadioButton, therefore return early instead of sending.
     */
    private boolean busy = false;
    private MediaPlayer player;
    private CommReceiver commReceiver;
    /**
     * Set while a single-program download runs; cleared when it ends or times out.
     */
    private boolean isRun = false;
    private Timer timer;

    /**
     * Number of programs of each kind in proList. The counts are kept in step on load, add and
     * delete, and timeCount and timerCount cap those two kinds at one program each.
     */
    private int textCount = 0;
    private int timeCount = 0;
    private int timerCount = 0;

    private Timer blueTimer;

    /**
     * Built on the main thread, so messages posted from the Timer threads run here, where views
     * and the dialog may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            // Returning false lets the Handler's own handleMessage also run after this callback.
            switch (msg.what)
            {
                case BLUE_SCAN:
                    // Skipped until onServiceConnected has set the binder.
                    if(bleBinder!=null)
                    {
                        bleBinder.isConnected();
                    }
                    break;
                case OVERTIME:
                    // Timeout path: the toast is shown, then process goes to -1 and sendList is
                    // emptied. CommReceiver's empty-list and process checks then drop any late
                    // reply.
                    Toast.makeText(MainActivity.this, Lan.commTimeout[Lan.sel], Toast.LENGTH_SHORT).show();
                    process = -1;
                    ld_dialog.dismiss();
                    isRun = false;                  // 发送失败，不能再继续发送
                    sendList.clear();
                    break;
            }

            return false;
        }
    });
    private ListView lv_program;
    private LinearLayout ll_chronograph;
    private LinearLayout ll_countdown;
    private LinearLayout ll_brightAuto;
    private LinearLayout ll_brightManualMinus;
    private LinearLayout ll_brightManualPlus;
    private TextView tv_brightness;
    private TextView tv_timing;
    private RadioGroup rg_power;
    private RadioGroup rg_sound;
    private RadioButton rb_powerOn;
    private RadioButton rb_powerOff;
    private RadioButton rb_soundOn;
    private RadioButton rb_soundOff;

    private TextView tv_stopwatch;
    private TextView tv_countdown;
    private TextView tv_power;
    private TextView tv_brightAuto;
    private TextView tv_brightManualMinus;
    private TextView tv_brightManualPlus;
    private TextView tv_title;

    private TextView tv_sound;
    private LinearLayout ll_jump;
    private LinearLayout ll_list;
    private LinearLayout ll_text;
    private LinearLayout ll_time;
    private LinearLayout ll_timer;
    private TextView tv_openingMenu;
    private SlidingMenu sl_menu;
    private TextView tv_addContent;
    private TextView tv_setting;
    private TextView tv_text;
    private TextView tv_time;
    private TextView tv_timer;


    /**
     * Runs a repeating task every t ms, starting after t ms. onCreate passes 1000, so the link
     * check runs once a second. Any earlier blueTimer is cancelled first, so only one poll loop
     * exists.
     */
    private void startBlueTimeout(int t)
    {
        if(blueTimer!=null)
        {
            blueTimer.cancel();     // 退出之前的任务
            blueTimer = null;
        }
        blueTimer = new Timer();        // 重新生成一个新的任务
        blueTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // The TimerTask runs on the Timer's own thread, so it only posts a message and
                // leaves the work to the handler.
                Message msg = new Message();
                msg.what = BLUE_SCAN;
                handler.sendMessage(msg);
            }
        },t,t);
    }




         /*********************************
         * 启动超时检测
         *********************************/
        private void startTimeout(int t)
        {
            // Arms a one-shot OVERTIME message after t ms. Any pending timer is cancelled first,
            // so each new frame gets a fresh window. For example, a frame sent with
            // startTimeout(3000) fails if no matching reply arrives within three seconds.
            if(timer!=null)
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
                    Message msg = new Message();
                    msg.what = OVERTIME;
                    handler.sendMessage(msg);
                }
            },t);
        }
        /*******************************************
         * 停止超时
         *******************************************/
        private void stopTimeout()
        {
            // Called when an exchange finishes, so the pending OVERTIME never fires.
            if(timer!=null)
            {
                timer.cancel();
                timer = null;
            }
            // A timeout the timer already posted is dropped too.
            handler.removeMessages(OVERTIME);
        }
        /*******************************************************
         * 加载
         *******************************************************/
        private void load()
        {
            // Rebuilds the app settings and proList from ACache, incrementing the kind counters as
            // entries are read. Every program comes back with check 0, so nothing starts ticked.
            // Entries with an unknown type are passed over. An entry that throws JSONException is
            // logged, and the loop moves on to the next index. Because this code calls app
            // setters, it must run after app is assigned, as initPara does.
            ACache aCache = ACache.get(this);
            // The settings that save() keeps come back first, before the radios are set from them.
            String brightMode = aCache.getAsString("brightMode");
            if(brightMode!=null) app.setBrightMode(Integer.parseInt(brightMode));
            String brightLevel = aCache.getAsString("brightLevel");
            if(brightLevel!=null) app.setBrightLevel(Integer.parseInt(brightLevel));
            String sound = aCache.getAsString("sound");
            if(sound!=null) app.setSound(Integer.parseInt(sound));
            String power = aCache.getAsString("power");
            if(power!=null) app.setPower(Integer.parseInt(power));
            // Programs are stored as a JSON array under "program". save() leaves the key absent
            // when proList is empty, so null here means there are no programs.
            JSONArray array = aCache.getAsJSONArray("program");
            if(array!=null)
            {
                for(int i=0;i<array.length();i++)
                {
                    try
                    {
                        JSONObject obj = array.getJSONObject(i);
                        // The keys read here must match the keys save() writes for that kind; a
                        // missing key throws, and the entry is skipped.
                        int type = obj.getInt("type");
                        switch (type)
                        {
                            case TYPE_TEXT_PROGRAM:
                            {
                                textCount++;
                                TextProgram pro = new TextProgram();
                                pro.setType(type);
                                pro.setSerialNumber(obj.getInt("serialNumber"));
                                pro.setCheck(0);
                                pro.setEngFont(obj.getInt("engFont"));
                                pro.setAsiaFont(obj.getInt("asiaFont"));
                                pro.setColor(obj.getInt("color"));
                                pro.setAction(obj.getInt("action"));
                                pro.setSpeed(obj.getInt("speed"));
                                pro.setStay(obj.getInt("stay"));
                                pro.setMultiWnd(obj.getInt("multiWnd"));
                                pro.setText(obj.getString("text"));
                                proList.add(pro);
                            }
                            break;

                            case TYPE_TIME_PROGRAM:
                            {
                                timeCount++;
                                TimeProgram pro = new TimeProgram();
                                pro.setType(type);
                                pro.setSerialNumber(obj.getInt("serialNumber"));
                                pro.setCheck(0);
                                pro.setColor(obj.getInt("color"));
                                pro.setStay(obj.getInt("stay"));
                                pro.setHourFormat(obj.getInt("hourFormat"));
                                pro.setDateFormat(obj.getInt("dateFormat"));
                                pro.setTimeFormat(obj.getInt("timeFormat"));
                                proList.add(pro);
                            }
                            break;

                            case TYPE_TIMER_PROGRAM:
                            {
                                timerCount++;
                                TimerProgram pro = new TimerProgram();
                                pro.setType(type);
                                pro.setSerialNumber(obj.getInt("serialNumber"));
                                pro.setCheck(0);
                                pro.setFormat(obj.getInt("format"));
                                pro.setTextColor(obj.getInt("textColor"));
                                pro.setTimeColor(obj.getInt("timeColor"));
                                pro.setTimer(obj.getString("timer"));
                                pro.setPrefix(obj.getString("prefix"));
                                pro.setSuffix(obj.getString("suffix"));
                                proList.add(pro);
                            }
                            break;
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        /*******************************************************
         * 保存
         *******************************************************/
        private void save()
        {
            // Writes the four device settings as decimal strings and the whole of proList as a
            // JSON array, using the same keys load() reads. "program" is removed first, then
            // rewritten on each loop pass with the array built so far, so after the last pass it
            // holds every program. With an empty list the key stays absent.
            ACache aCache = ACache.get(this);

            int brightMode = app.getBrightMode();
            int brightLevel = app.getBrightLevel();
            int sound = app.getSound();
            int power = app.getPower();

            aCache.put("brightMode",Integer.toString(brightMode));
            aCache.put("brightLevel",Integer.toString(brightLevel));
            aCache.put("sound",Integer.toString(sound));
            aCache.put("power",Integer.toString(power));

            aCache.remove("program");

            JSONArray array = new JSONArray();
            for(int i=0;i<proList.size();i++)
            {
                JSONObject obj = new JSONObject();
                try
                {
                    // The kind is chosen by instanceof, and the stored "type" comes from the
                    // object itself, so load() rebuilds the same class.
                    if(proList.get(i) instanceof TextProgram)
                    {
                        TextProgram pro = (TextProgram) proList.get(i);
                        obj.put("type",pro.getType());
                        obj.put("serialNumber",pro.getSerialNumber());
                        obj.put("engFont",pro.getEngFont());
                        obj.put("asiaFont",pro.getAsiaFont());
                        obj.put("color",pro.getColor());
                        obj.put("action",pro.getAction());
                        obj.put("speed",pro.getSpeed());
                        obj.put("stay",pro.getStay());
                        obj.put("multiWnd",pro.getMultiWnd());
                        obj.put("text",pro.getText());
                    }
                    else if(proList.get(i) instanceof TimeProgram)
                    {
                        TimeProgram pro = (TimeProgram) proList.get(i);
                        obj.put("type",pro.getType());
                        obj.put("serialNumber",pro.getSerialNumber());
                        obj.put("color",pro.getColor());
                        obj.put("stay",pro.getStay());
                        obj.put("hourFormat",pro.getHourFormat());
                        obj.put("dateFormat",pro.getDateFormat());
                        obj.put("timeFormat",pro.getTimeFormat());
                    }
                    else if(proList.get(i) instanceof TimerProgram)
                    {
                        TimerProgram pro = (TimerProgram) proList.get(i);
                        obj.put("type",pro.getType());
                        obj.put("serialNumber",pro.getSerialNumber());
                        obj.put("format",pro.getFormat());
                        obj.put("textColor",pro.getTextColor());
                        obj.put("timeColor",pro.getTimeColor());
                        obj.put("prefix",pro.getPrefix());
                        obj.put("suffix",pro.getSuffix());
                        obj.put("timer",pro.getTimer());

                    }
                    // Using index i keeps the array in proList order, and load() appends entries
                    // back in that same order.
                    array.put(i,obj);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                aCache.put("program",array);
            }
        }
        /*******************************************************
         * 参数初始化
         *******************************************************/
        private void initPara()
        {
            // bindService connects asynchronously, so bleBinder stays null until servConn's
            // callback runs. The receiver listens for the broadcast action below; CommReceiver
            // reads the reply bytes from its "buf" extra.
            busy = true;
            app = (MyApplication) getApplication();
            load();                                         // 从cache加载节目数据到list中
            // Short sound played before each command when the sound setting is 1; it is released
            // in onDestroy.
            player = MediaPlayer.create(this,R.raw.send);
            bindService(new Intent(this,BleService.class),servConn, Context.BIND_AUTO_CREATE);
            commReceiver = new CommReceiver();          // 创建广播
            IntentFilter filters = new IntentFilter("com.beltania.broadcast.test");
            registerReceiver(commReceiver,filters);
        }


    /**************************************
     * 通信广播
     **************************************/
    public class CommReceiver extends BroadcastReceiver
    {
        /**
         * Acts only on "msg" 2, whose "buf" carries a reply. The first four bytes are compared
         * with the reply header expected for the current process, and a match removes the head of
         * sendList. Multi-frame steps then either finish, when the list is empty, or send the new
         * head and rearm a 3000 ms timeout. A reply that matches nothing leaves the head in place,
         * so for those steps the same frame is sent again.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            switch (intent.getIntExtra("msg",0))
            {
                case 2:
                    byte [] buf = intent.getByteArrayExtra("buf");
                    // Replies shorter than four bytes are ignored, as are replies that arrive with
                    // nothing queued (for example, after a timeout has cleared sendList).
                    if (buf != null && buf.length>3 && !sendList.isEmpty())
                    {
                        Log.e(TAG, Integer.toHexString(buf[0] & 0xff));
                        Log.e(TAG, Integer.toHexString(buf[1] & 0xff));
                        Log.e(TAG, Integer.toHexString(buf[2] & 0xff));
                        Log.e(TAG, Integer.toHexString(buf[3] & 0xff));
                        switch (process)
                        {
                            // Brightness and power are one-frame exchanges. A matching reply ends
                            // them; a non-matching one leaves the dialog up until OVERTIME.
                            case SET_BRIGHT_PROCESS:
                                if (buf[0] == 0x42 && buf[1] == 0x52 && buf[2] == 0x49 && buf[3] == 0x47)
                                {
                                    stopTimeout();
                                    sendList.remove(0);     // 剔除已完成的任务
                                    ld_dialog.dismiss();
                                }
                                break;

                            case SET_POWER_PROCESS:
                                if (buf[0] == 0x50 && buf[1] == 0x57 && buf[2] == 0x4F && buf[3] == 0x4E)
                                {
                                    stopTimeout();
                                    sendList.remove(0);     // 剔除已完成的任务
                                    ld_dialog.dismiss();
                                }
                                break;

                            // Batch download built by ll_multi. Each frame kind has its own reply
                            // header, and any of the headers listed here counts as the
                            // acknowledgement of the frame at the head.
                            case SET_ALL_DOWNLOAD_PROCESS:    // 发送多条
                                if(buf[0] == 0x44 && buf[1] == 0x45 && buf[2] == 0x4C && buf[3] == 0x45)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x49 && buf[1] == 0x4E && buf[2] == 0x53 && buf[3] == 0x54)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x50 && buf[1] == 0x4C && buf[2] == 0x41 && buf[3] == 0x59)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x54 && buf[1] == 0x49 && buf[2] == 0x4D && buf[3] == 0x45)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x54 && buf[1] == 0x41 && buf[2] == 0x4C && buf[3] == 0x4D)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x48 && buf[1] == 0x4F && buf[2] == 0x4C && buf[3] == 0x44)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x53 && buf[1] == 0x4E && buf[2] == 0x44 && buf[3] == 0x46)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                // The last frame has been acknowledged: the timeout stops, and the
                                // list leaves multi-select mode, clearing show and check on every
                                // program the same way the cancel path in ll_list does.
                                if(sendList.size()==0)
                                {
                                    stopTimeout();
                                    process = -1;
                                    ld_dialog.dismiss();
                                    for(int i=0;i<proList.size();i++)
                                    {
                                        Object object = proList.get(i);
                                        if(object instanceof TextProgram)
                                        {
                                            ((TextProgram) object).setShow(0);
                                            ((TextProgram) object).setCheck(0);
                                        }
                                        else if(object instanceof TimeProgram)
                                        {
                                            ((TimeProgram) object).setShow(0);
                                            ((TimeProgram) object).setCheck(0);
                                        }
                                        else if(object instanceof TimerProgram)
                                        {
                                            ((TimerProgram) object).setShow(0);
                                            ((TimerProgram) object).setCheck(0);
                                        }
                                    }
                                    programAdapter.notifyDataSetChanged();
                                    iv_list.setVisibility(View.VISIBLE);
                                    tv_list.setVisibility(View.GONE);
                                    tv_multi.setText(Lan.multi[Lan.sel]);
                                    multi = false;
                                }
                                else
                                {
                                    // The next frame goes out only after the previous one is
                                    // acknowledged, so frames reach the device strictly in queue
                                    // order.
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;

                            // Single-program download started from onLeftOpen. Completion clears
                            // isRun and closes the dialog.
                            case SET_ONE_DOWNLOAD_PROCESS:  // 发送一条

                                if(buf[0] == 0x44 && buf[1] == 0x45 && buf[2] == 0x4C && buf[3] == 0x45)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x49 && buf[1] == 0x4E && buf[2] == 0x53 && buf[3] == 0x54)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x50 && buf[1] == 0x4C && buf[2] == 0x41 && buf[3] == 0x59)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x54 && buf[1] == 0x41 && buf[2] == 0x4C && buf[3] == 0x4D)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x48 && buf[1] == 0x4F && buf[2] == 0x4C && buf[3] == 0x44)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                else if(buf[0] == 0x53 && buf[1] == 0x4E && buf[2] == 0x44 && buf[3] == 0x46)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                if(sendList.size()==0)
                                {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    isRun = false;
                                    System.out.println("发送完成");
                                }
                                else
                                {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;

                            // CountdownActivity opens only after the device confirms the enter
                            // command. When that activity returns, onActivityResult sends the exit
                            // command.
                            case ENTER_EVENT:
                                if (buf[0] == 0x45 && buf[1] == 0x56 && buf[2] == 0x45 && buf[3] == 0x4E)
                                {
                                    sendList.remove(0);
                                }

                                if(sendList.size()==0)
                                {
                                    stopTimeout();
                                    process = -1;
                                    ld_dialog.dismiss();
                                    Intent intent2 = new Intent(MainActivity.this,CountdownActivity.class);
                                    startActivityForResult(intent2,REQUEST_ENTER_EVENT);        // 跳转到守时界面
                                }
                                else
                                {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;

                            // Reply to the exit command sent when CountdownActivity returns.
                            case EXIT_EVENT:
                                if (buf[0] == 0x45 && buf[1] == 0x56 && buf[2] == 0x45 && buf[3] == 0x4E)
                                {
                                    stopTimeout();
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                if(sendList.size()==0)
                                {
                                    ld_dialog.dismiss();
                                }
                                else
                                {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;

                            // Works like ENTER_EVENT, but a confirmed reply opens
                            // StopwatchActivity with REQUEST_ENTER_CHRONOGRAPH.
                            case ENTER_CHRONOGRAPH:
                                if (buf[0] == 0x53 && buf[1] == 0x54 && buf[2] == 0x49 && buf[3] == 0x44)
                                {
                                    sendList.remove(0);
                                }
                                if(sendList.size()==0)
                                {
                                    stopTimeout();
                                    process = -1;
                                    ld_dialog.dismiss();
                                    Intent intent2 = new Intent(MainActivity.this,StopwatchActivity.class); // 跳转到计时器
                                    startActivityForResult(intent2,REQUEST_ENTER_CHRONOGRAPH);

                                }
                                else
                                {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;
                            // Reply to the exit command sent when StopwatchActivity returns; on
                            // completion process goes back to -1.
                            case EXIT_CHRONOGRAPH:      // 退出计时器
                                if (buf[0] == 0x53 && buf[1] == 0x54 && buf[2] == 0x49 && buf[3] == 0x44)
                                {
                                    sendList.remove(0);     // 剔除已完成的任务
                                }
                                if(sendList.size()==0)
                                {
                                    stopTimeout();
                                    process = -1;
                                    ld_dialog.dismiss();

                                }
                                else
                                {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Hands the binder to the activity once the bound BleService connects; every send goes through
     * it.
     */
    private ServiceConnection servConn = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            bleBinder = (BleService.BleBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {

        }
    };

    /***************************************************
     * 初始化LoadingDialog加载对话框
     ***************************************************/
    private void initLoadingDialog()
    {
        // Created once and reused: each command sets its message and shows it, and a reply or the
        // timeout dismisses it. Because it is cancelable, the user can also close it while
        // waiting.
        ld_dialog = new LoadingDialog(this);
        ld_dialog.setCancelable(true);
        ld_dialog.setShowMessage(true);
        ld_dialog.setMessage("");
    }
    /***************************************************
     * 初始化slidemenu
     ***************************************************/
    private void initSlideMenu()
    {
        // Left-side menu inflated from R.layout.tool. Swiping is enabled only while the menu is
        // open: onOpened turns it on and onClosed turns it off. The menu can then be closed by a
        // swipe but opened only through a toggle call such as the one in ll_list.
        sl_menu = new SlidingMenu(this);
        sl_menu.setMode(SlidingMenu.LEFT);                              // 设置为左侧侧滑
        sl_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);    // 设置触摸屏幕的模式
        sl_menu.setBehindOffsetRes(R.dimen.slidingmenu_behind_offset_res);                         // 设置SlidingMenu菜单的宽度
        sl_menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW ); // 使SlidingMenu附加在Activity上
        sl_menu.setMenu(R.layout.tool);                                    // 设置slidingmenu
        sl_menu.showMenu(true);
        sl_menu.setSlidingEnabled(false);


        sl_menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener()
        {
            @Override
            public void onOpened()
            {
                System.out.println("监听到sl_menu打开");
                sl_menu.setSlidingEnabled(true);
            }
        });
        sl_menu.setOnClosedListener(new SlidingMenu.OnClosedListener()
        {
            @Override
            public void onClosed()
            {
                System.out.println("监听到sl_menu关闭");
                sl_menu.setSlidingEnabled(false);

            }
        });
        sl_menu.toggle();
    }
    /***************************************************
     * 初始化控件
     ***************************************************/
    private void initUI()
    {
        // Looks up every view field that the later init methods dereference, so it must run before
        // initRadioGroup and the rest.
        rg_power = (RadioGroup) findViewById(R.id.rg_power);
        rg_sound = (RadioGroup) findViewById(R.id.rg_sound);
        rb_soundOn = (RadioButton) findViewById(R.id.rb_soundOn);
        rb_soundOff = (RadioButton) findViewById(R.id.rb_soundOff);
        rb_powerOn = (RadioButton) findViewById(R.id.rb_powerOn);
        rb_powerOff = (RadioButton) findViewById(R.id.rb_powerOff);
        lv_program = (ListView) findViewById(R.id.lv_program);
        ll_chronograph = (LinearLayout) findViewById(R.id.ll_chronograph);
        ll_countdown = (LinearLayout) findViewById(R.id.ll_countdown);
        ll_brightAuto = (LinearLayout) findViewById(R.id.ll_brightAuto);
        ll_brightManualMinus = (LinearLayout) findViewById(R.id.ll_brightManualMinus);
        ll_brightManualPlus = (LinearLayout) findViewById(R.id.ll_brightManualPlus);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        ll_multi = (LinearLayout) findViewById(R.id.ll_multi);
        ll_text = (LinearLayout) findViewById(R.id.ll_text);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_timer = (LinearLayout) findViewById(R.id.ll_timer);
        ll_jump = (LinearLayout) findViewById(R.id.ll_jump);
        tv_openingMenu = (TextView) findViewById(R.id.tv_openingMenu);
        tv_addContent = (TextView) findViewById(R.id.tv_addContent);
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tv_brightness = (TextView) findViewById(R.id.tv_brightness);
        tv_brightAuto = (TextView) findViewById(R.id.tv_brightAuto);
        tv_brightManualMinus = (TextView) findViewById(R.id.tv_brightManualMinus);
        tv_brightManualPlus = (TextView) findViewById(R.id.tv_brightManualPlus);
        tv_timing = (TextView) findViewById(R.id.tv_timing);
        tv_stopwatch = (TextView) findViewById(R.id.tv_stopwatch);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        tv_power = (TextView) findViewById(R.id.tv_power);
        tv_sound = (TextView) findViewById(R.id.tv_sound);
        iv_list = (ImageView) findViewById(R.id.iv_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_list = (TextView) findViewById(R.id.tv_list);
        tv_multi = (TextView) findViewById(R.id.tv_multi);
    }
    /***************************************************
     * 初始化单选框角标及其监听事件
     ***************************************************/
    private void initRadioGroup()
    {
        // 电源
        rg_power.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Also reached when initRadioButton checks a radio during onCreate. busy blocks
                // the send at that point, so only user taps reach the device.
                if(busy) return;

                sendList.clear();
                switch (checkedId)
                {
                    // Power 1 is sent as setPower(2) and power 0 as setPower(1); app keeps the 1/0
                    // value, which initRadioButton and save() read.
                    case R.id.rb_powerOn:
                        app.setPower(1);
                        sendList.add(Protocol.setPower(2));
                        break;
                    case R.id.rb_powerOff:
                        app.setPower(0);
                        sendList.add(Protocol.setPower(1));
                        break;
                }

                if(app.getSound()==1)
                {
                    player.start();
                }
                process = SET_POWER_PROCESS;
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });
        // 声音
        rg_sound.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Changes only the local flag that decides whether player sounds before a command.
                // Nothing is sent, so no busy guard is needed.
                switch (checkedId)
                {
                    case R.id.rb_soundOn:
                        app.setSound(1);
                        break;
                    case R.id.rb_soundOff:
                        app.setSound(0);
                        break;
                }
            }
        });
    }
    /***************************************************
     * 初始化单选框
     ***************************************************/
    private void initRadioButton()
    {
        // Labels come from Lan at index Lan.sel. The checks below restore the values load() read,
        // and they fire the listeners from initRadioGroup while busy is still true.
        rb_powerOn.setText(Lan.on[Lan.sel]);
        rb_powerOff.setText(Lan.off[Lan.sel]);
        rb_soundOn.setText(Lan.on[Lan.sel]);
        rb_soundOff.setText(Lan.off[Lan.sel]);
        if(app.getSound()==1)
        {
            rb_soundOn.setChecked(true);
        }
        else
        {
            rb_soundOff.setChecked(true);
        }
        if(app.getPower()==1)
        {
            rb_powerOn.setChecked(true);
        }
        else
        {
            rb_powerOff.setChecked(true);
        }
    }
    /***************************************************
     * 初始化LinearLayout及其监听事件
     ***************************************************/
    private void initLinearLayout()
    {
        // 跳转到预存处
        ll_jump.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // finish() closes this screen instead of keeping it under PrestoreActivity.
                Intent intent = new Intent(MainActivity.this,PrestoreActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // 进入计时器
        ll_chronograph.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(busy) return;

                if(app.getSound()==1)
                {
                    player.start();
                }
                // One-frame enter exchange; when its reply arrives, CommReceiver opens
                // StopwatchActivity.
                process = ENTER_CHRONOGRAPH;
                sendList.clear();
                sendList.add(Protocol.enterChronoGraph());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });
        // 进入守时
        ll_countdown.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(busy) return;

                if(app.getSound()==1)
                {
                    player.start();
                }
                // One-frame enter exchange; when its reply arrives, CommReceiver opens
                // CountdownActivity.
                process = ENTER_EVENT;
                sendList.clear();
                sendList.add(Protocol.enterEvent());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });
        // 自动亮度
        ll_brightAuto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(busy) return;

                if(app.getSound()==1)
                {
                    player.start();
                }
                // Auto mode is sent as setBright(1,0). The stored manual level is kept, so the
                // next minus or plus starts from it.
                app.setBrightMode(1);
                process = SET_BRIGHT_PROCESS;
                sendList.clear();
                sendList.add(Protocol.setBright(1,0));
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });
        // 减小亮度
        ll_brightManualMinus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(busy) return;

                // The lowest-level refusal applies only in manual mode. From auto mode a tap
                // switches to manual even at level 0 and sends level 0.
                int brightLevel = app.getBrightLevel();
                if(app.getBrightMode()==0&&brightLevel==0)
                {
                    Toast.makeText(MainActivity.this,Lan.brightIsTheLowest[Lan.sel],Toast.LENGTH_SHORT).show();
                    return;
                }

                if(app.getSound()==1)
                {
                    player.start();
                }
                // Level 5 goes to 4; level 1 goes to 0.
                if((brightLevel)>0)
                {
                    brightLevel--;
                }
                app.setBrightMode(0);
                app.setBrightLevel(brightLevel);
                process = SET_BRIGHT_PROCESS;
                sendList.clear();
                sendList.add(Protocol.setBright(0,brightLevel));
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });
        // 增加亮度
        ll_brightManualPlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(busy) return;

                int brightLevel = app.getBrightLevel();
                // Manual levels run from 0 to 7. In manual mode at 7 the tap is refused; in auto
                // mode at 7 it switches to manual and resends 7. Otherwise the level rises by one:
                // for example, 3 becomes 4 and setBright(0,4) is sent.
                if(app.getBrightMode()==0&&brightLevel==7)
                {
                    Toast.makeText(MainActivity.this,Lan.brightIsTheHighest[Lan.sel],Toast.LENGTH_SHORT).show();
                    return;
                }

                if(app.getSound()==1)
                {
                    player.start();
                }
                if((brightLevel)<7)
                {
                    brightLevel++;
                }
                app.setBrightMode(0);
                app.setBrightLevel(brightLevel);
                process = SET_BRIGHT_PROCESS;
                sendList.clear();
                sendList.add(Protocol.setBright(0,brightLevel));
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });
        // 展开列表
        ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-select mode this button acts as cancel: it clears every show and check
                // flag and restores the list icon. Otherwise it opens or closes the side menu.
                if(multi)
                {
                    multi = false;
                    for(int i=0;i<proList.size();i++)
                    {
                        Object object = proList.get(i);
                        if(object instanceof TextProgram)
                        {
                            ((TextProgram) object).setShow(0);
                            ((TextProgram) object).setCheck(0);
                        }
                        else if(object instanceof TimeProgram)
                        {
                            ((TimeProgram) object).setShow(0);
                            ((TimeProgram) object).setCheck(0);
                        }
                        else if(object instanceof TimerProgram)
                        {
                            ((TimerProgram) object).setShow(0);
                            ((TimerProgram) object).setCheck(0);
                        }
                    }
                    programAdapter.notifyDataSetChanged();
                    iv_list.setVisibility(View.VISIBLE);
                    tv_list.setVisibility(View.GONE);
                    tv_multi.setText(Lan.multi[Lan.sel]);

                }
                else
                {
                    sl_menu.toggle();
                }
            }
        });
        // 多选发送
        ll_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enters multi-select: show 1 puts a check box on each row, and
                // check 0 starts every row unticked. An empty list does nothing. The second tap
                // sends the ticked programs.
                if(!multi)
                {
                    if(proList.size()==0)
                    {
                        return;
                    }
                    multi = true;
                    for(int i=0;i<proList.size();i++)
                    {
                        if(proList.get(i) instanceof TextProgram)
                        {
                            TextProgram pro = (TextProgram) proList.get(i);
                            pro.setShow(1);
                            pro.setCheck(0);
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimeProgram)
                        {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            pro.setShow(1);
                            pro.setCheck(0);
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimerProgram)
                        {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            pro.setShow(1);
                            pro.setCheck(0);
                            proList.set(i,pro);
                        }
                    }
                    programAdapter.notifyDataSetChanged();
                    iv_list.setVisibility(View.GONE);
                    tv_list.setVisibility(View.VISIBLE);
                    tv_multi.setText(Lan.send[Lan.sel]);
                }
                else
                {
                    // Counts ticked programs across all kinds. With none ticked, a toast is shown
                    // and nothing is sent.
                    int sum = 0;
                    for(int i=0;i<proList.size();i++)
                    {
                        if(proList.get(i) instanceof TextProgram)
                        {
                            TextProgram pro = (TextProgram) proList.get(i);
                            if(pro.getCheck()>0)
                            {
                                sum++;
                            }
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimeProgram)
                        {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            if(pro.getCheck()>0)
                            {
                                sum++;
                            }
                        }
                        else if(proList.get(i) instanceof TimerProgram)
                        {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            if(pro.getCheck()>0)
                            {
                                sum++;
                            }
                        }
                    }
                    if(sum==0)
                    {
                        Toast.makeText(MainActivity.this,Lan.sendEmpty[Lan.sel],Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(busy) return;

                    if(app.getSound()==1)
                    {
                        player.start();
                    }
                    // Id of the first selected program; each next one adds 5 (10 after a time
                    // program), giving 10, 15 and 20 for three text programs.
                    int instId = 10;
                    // Batch frame order: HOLD(1), a delete of play ids 0 to 399,
                    // setRomPlayId(0,0,399), then each ticked program's frames in list order, then
                    // setRomPlayId(1,0,399) and HOLD(0). Two ticked text programs give seven
                    // frames, each sent only after the previous reply.
                    sendList.clear();
                    sendList.add(Protocol.HOLD(1));
                    sendList.add(Protocol.deletePlayId(0,399));
                    sendList.add(Protocol.setRomPlayId(0,0,399));   // 写入运行表
                    // A text program adds one frame, a time program one or two, and a timer
                    // program two, as built by their add methods.
                    for(int i=0;i<proList.size();i++)
                    {
                        if(proList.get(i) instanceof TextProgram)
                        {
                            TextProgram pro = (TextProgram) proList.get(i);
                            if(pro.getCheck()>0)
                            {
                                addTextProgram(instId,pro);
                                instId+=5;
                            }
                        }
                        else if(proList.get(i) instanceof TimeProgram)
                        {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            if(pro.getCheck()>0)
                            {
                                addTimeProgram(instId,pro);
                                // Its time line takes id+5, so the next program starts after it.
                                instId+=10;
                            }
                        }
                        else if(proList.get(i) instanceof TimerProgram)
                        {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            if(pro.getCheck()>0)
                            {
                                addTimerProgram(instId,pro);
                                instId+=5;
                            }
                        }
                    }
                    sendList.add(Protocol.setRomPlayId(1,0,399));
                    sendList.add(Protocol.HOLD(0));
                    process = SET_ALL_DOWNLOAD_PROCESS;
                    // Only the first frame is sent here; CommReceiver sends the rest, one per
                    // acknowledgement.
                    bleBinder.send(sendList.get(0));
                    ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                    ld_dialog.show();
                    startTimeout(3000);     // 添加节目超时

                }
            }
        });
        // 添加文字节目
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextProgram pro = new TextProgram();
                // The serial number is set to the current size, so when TextActivity returns the
                // program and onActivityResult appends it, its number equals its index.
                pro.setSerialNumber(proList.size());
                pro.setCheck(0);
                pro.setType(TYPE_TEXT_PROGRAM);
                pro.setEngFont(1);
                pro.setAsiaFont(0);
                pro.setColor(0);
                pro.setText("");
                pro.setAction(1);
                pro.setSpeed(1);
                pro.setStay(2);
                pro.setMultiWnd(0);
                // This later setText replaces the empty text set above, so the new program starts
                // with this default text.
                pro.setText("电光博客");        // 默认

                final Intent intent = new Intent(MainActivity.this,TextActivity.class);
                intent.putExtra("pro",pro);
                startActivityForResult(intent,REQUEST_ADD_TEXT_PROGRAM);
            }
        });
        // 添加时间节目
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one time program is allowed; timeCount counts the one already listed.
                if(timeCount>0)
                {
                    Toast.makeText(MainActivity.this,Lan.timeProgramExceed[Lan.sel],Toast.LENGTH_SHORT).show();
                    return;
                }

                TimeProgram pro = new TimeProgram();
                pro.setSerialNumber(proList.size());
                pro.setCheck(0);
                pro.setType(TYPE_TIME_PROGRAM);
                pro.setHourFormat(0);
                pro.setDateFormat(0);
                pro.setTimeFormat(1);
                pro.setColor(6);
                pro.setStay(2);

                Intent intent = new Intent(MainActivity.this,TimeActivity.class);
                intent.putExtra("pro",pro);
                startActivityForResult(intent,REQUEST_ADD_TIME_PROGRAM);

            }
        });
        // 添加守时节目
        ll_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one timer program is allowed; timerCount counts the one already listed.
                if(timerCount>0)
                {
                    Toast.makeText(MainActivity.this,Lan.timerProgramExceed[Lan.sel],Toast.LENGTH_SHORT).show();
                    return;
                }
                TimerProgram pro = new TimerProgram();
                pro.setSerialNumber(proList.size());
                pro.setCheck(0);
                pro.setType(TYPE_TIMER_PROGRAM);
                // In addTimerProgram, format 2 picks "[TA2]", and color index 6 picks "[FC13]" for
                // both text and time. The timer string must fit the "yyyy-MM-dd kk:mm" pattern
                // that addTimerProgram parses.
                pro.setFormat(2);
                pro.setTextColor(6);
                pro.setTimeColor(6);
                pro.setPrefix("");
                pro.setSuffix("");
                pro.setTimer("2018-06-06 12:30");
                Intent intent = new Intent(MainActivity.this,TimerActivity.class);
                intent.putExtra("pro",pro);
                startActivityForResult(intent,REQUEST_ADD_TIMER_PROGRAM);
            }
        });

    }
    /***************************************************
     * 初始化TextView
     ***************************************************/
    private void initTextView()
    {
        // Every label is taken from Lan's tables at index Lan.sel, the same index addTextProgram
        // uses to pick a text charset.
        tv_openingMenu.setText(Lan.openingMenu[Lan.sel]);
        tv_addContent.setText(Lan.addContent[Lan.sel]);
        tv_setting.setText(Lan.setting[Lan.sel]);
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,SettingActivity.class);
                // REQUEST_SETTING has no case in onActivityResult, so returning from the setting
                // screen changes nothing here.
                startActivityForResult(intent,REQUEST_SETTING);
            }
        });
        tv_text.setText(Lan.text[Lan.sel]);
        tv_time.setText(Lan.time[Lan.sel]);
        tv_timer.setText(Lan.timer[Lan.sel]);
        tv_brightness.setText(Lan.brightness[Lan.sel]);
        tv_brightAuto.setText(Lan.auto[Lan.sel]);
        tv_brightManualMinus.setText(Lan.minus[Lan.sel]);
        tv_brightManualPlus.setText(Lan.plus[Lan.sel]);
        tv_timing.setText(Lan.timing[Lan.sel]);
        tv_stopwatch.setText(Lan.stopwatch[Lan.sel]);
        tv_countdown.setText(Lan.countdown[Lan.sel]);
        tv_power.setText(Lan.power[Lan.sel]);
        tv_sound.setText(Lan.sound[Lan.sel]);
        tv_title.setText(Lan.programList[Lan.sel]);
        tv_multi.setText(Lan.multi[Lan.sel]);
        tv_list.setText(Lan.cancel[Lan.sel]);
    }


    /**
     * Queues one setInst frame for a text program at play id id. The text is encoded in the
     * charset for Lan.sel; action 3 reverses the characters first, so "ABC" is sent as "CBA". The
     * name bytes come from "TEXT".
     */
    private void addTextProgram(int id,TextProgram pro)
    {
        byte[] bt = null;
        byte[] bt_name =null;
        StringBuffer buffer = new StringBuffer(pro.getText());
        if(pro.getAction()==3)
        {
            buffer = buffer.reverse();
        }
        try
        {
            // Western and simplified Chinese share gb2312; Japanese uses "jis", Korean "ksc5601"
            // and traditional Chinese "big5". An unsupported charset throws, leaving bt null, and
            // the exception is only logged.
            switch (Lan.sel)
            {
                case Lan.LANG_WESTERN:
                case Lan.LANG_CHINESE:
                    bt = buffer.toString().getBytes("gb2312");
                    break;
                case Lan.LANG_JAPANESE:
                    bt = buffer.toString().getBytes("jis");
                    for(int i=0;i<bt.length;i++)
                    {
                        Log.e("MainActivity",i+"="+Integer.toHexString(bt[i]&i));
                    }
                    break;
                case Lan.LANG_KOREAN:
                    bt = buffer.toString().getBytes("ksc5601");
                    break;
                case Lan.LANG_TCHINESE:
                    bt = buffer.toString().getBytes("big5");
                    break;
                default:
                    bt = buffer.toString().getBytes("gb2312");
                    break;
            }
            bt_name = "TEXT".getBytes("gb2312");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // Fonts, action and speed are sent as stored, but color and stay are sent one higher: for
        // example, color 0 and stay 2 go out as 1 and 3.
        sendList.add(Protocol.setInst(id,pro.getEngFont(),pro.getAsiaFont(),pro.getColor()+1,pro.getStay()+1,pro.getAction(), pro.getSpeed(),0,bt, bt_name,0));
    }

    /**
     * Queues up to two setInst frames: a date line at play id id when dateFormat is 1 to 3, and a
     * time line at id+5 when timeFormat is positive. A value of 0 leaves that line out. For
     * example, dateFormat 2 with timeFormat 1 and hourFormat 0 sends "20[DY]-[Dl]-[Dd]" at id and
     * "[DHH]:[DMM]:[DSS]" at id+5.
     */
    private void addTimeProgram(int id,TimeProgram pro)
    {
        String[] dateFormat = new String[]{"20[DY]-[DL]-[DD]","20[DY]-[Dl]-[Dd]","20[DY]/[Dl]/[Dd]"};
        String[] hmsFormat = new String[]{"[DHH]:[DMM]:[DSS]"};
        String[] hmFormat = new String[]{"[DH1]:[DMM]:[DSS]"};
        String format="";
        byte[] bt = null;
        byte[] bt_name = null;
        if(pro.getDateFormat()>0)
        {
            format = dateFormat[pro.getDateFormat()-1];
            try
            {
                bt = format.getBytes("gb2312");
                bt_name = "TIME".getBytes("gb2312");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // The date frame passes a fixed 2 in the slot where the time frame below passes
            // stay+1.
            sendList.add(Protocol.setInst(id,5,0,pro.getColor() + 1,1, 1, 0,2,bt, bt_name,0));
        }

        if(pro.getTimeFormat()>0)
        {
            // hourFormat 0 selects the [DHH] pattern and any other value selects the [DH1] one.
            // Each array holds a single entry, so only timeFormat 1 indexes it.
            if(pro.getHourFormat()==0)
            {
                format = hmsFormat[pro.getTimeFormat()-1];
            }
            else
            {
                format = hmFormat[pro.getTimeFormat()-1];
            }
            try
            {
                bt = format.getBytes("gb2312");
                bt_name = "TIME".getBytes("gb2312");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            sendList.add(Protocol.setInst(id+5,5,0,pro.getColor() + 1,0, 1, 0,pro.getStay()+1,bt, bt_name,0));
        }

    }
    /**
     * Parses strTime with a new SimpleDateFormat in the default locale and time zone; throws
     * ParseException when the text does not fit the pattern.
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }
    /**
     * Queues a display frame, then the countdown target. The text is the [TA] field colored by
     * timeColor, with the prefix before it and the suffix after it, each colored by textColor; an
     * empty prefix or suffix also drops its color tag. For prefix "A", an empty suffix, textColor
     * 0, timeColor 6 and format 2, the result is "[FC1]A[FC13][TA2]".
     */
    private void addTimerProgram(int id,TimerProgram pro)
    {
        String[] format = new String[]{"[TA0]","[TA1]","[TA2]"};
        String[] colorFormat = new String[]{"[FC1]","[FC2]","[FC3]","[FC7]","[FC8]","[FC9]","[FC13]"};
        String realFormat = "";
        realFormat = (!pro.getPrefix().equals("")?colorFormat[pro.getTextColor()]+pro.getPrefix():"")+
                     colorFormat[pro.getTimeColor()]+format[pro.getFormat()]+
                     (!pro.getSuffix().equals("")?colorFormat[pro.getTextColor()]+pro.getSuffix():"");
        byte[] bt = null;
        byte[] bt_name = null;
        try
        {
            bt = realFormat.getBytes("gb2312");
            bt_name = "TIMER".getBytes("gb2312");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        sendList.add(Protocol.setInst(id,5,0,7,1, 2, 0,0,bt, bt_name,0));
        Date time = null;
        try
        {
            // "kk" reads hours 1 to 24, and the pattern has no seconds field, so the parsed
            // seconds are 0.
            time = stringToDate(pro.getTimer(),"yyyy-MM-dd kk:mm");
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Date counts years from 1900 and months from 0. Subtracting 100 therefore gives the year
        // counted from 2000, and adding 1 gives months 1 to 12: for example, July parses as month
        // 6 and is sent as 7.
        sendList.add(Protocol.setCountdown(time.getYear()-100,
                                           time.getMonth()+1,
                                           time.getDate(),
                                           time.getHours(),
                                           time.getMinutes(),
                                           time.getSeconds()));
    }

    /***************************************************
     * 初始化文字节目列表及其监听事件
     ***************************************************/
    private void initListView()
    {
        // Builds a fresh adapter over proList and wires its listeners. The up and down popup
        // actions call this again, which replaces the adapter.
        programAdapter = new ProgramAdapter(this,proList);
        programAdapter.setOnOpenListener(new ProgramAdapter.OnOpenListener() {
            @Override
            public void onLeftOpen(int position)
            {
                // Sends only the program at position, using the same framing as the batch send but
                // at play id 0. The first frame gets a 6000 ms window, and later frames get 3000
                // ms from CommReceiver. A position past the end queues nothing.
                if(busy) return;

                if(app.getSound()==1)
                {
                    player.start();
                }
                sendList.clear();
                if(proList.size()>position)
                {
                    isRun = true;
                    sendList.add(Protocol.HOLD(1));
                    sendList.add(Protocol.deletePlayId(0,399));
                    sendList.add(Protocol.setRomPlayId(0,0,399));   // 写入运行表

                    if(proList.get(position) instanceof TextProgram)
                    {
                        TextProgram pro = (TextProgram) proList.get(position);
                        addTextProgram(0,pro);
                    }
                    else if(proList.get(position) instanceof TimeProgram)
                    {
                        TimeProgram pro = (TimeProgram) proList.get(position);
                        addTimeProgram(0,pro);
                    }
                    else if(proList.get(position) instanceof TimerProgram)
                    {
                        TimerProgram pro = (TimerProgram) proList.get(position);
                        addTimerProgram(0,pro);
                    }
                    sendList.add(Protocol.setRomPlayId(1,0,399));
                    sendList.add(Protocol.HOLD(0));
                    process = SET_ONE_DOWNLOAD_PROCESS;
                    bleBinder.send(sendList.get(0));
                    ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                    ld_dialog.show();
                    startTimeout(6000);     // 添加节目超时
                }

            }
        });

        lv_program.setAdapter(programAdapter);
        lv_program.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Opens the editor for the tapped program's kind. The edited copy returns with its
                // serial number, which picks the slot it replaces.
                if(proList.get(position) instanceof TextProgram)       // 文字节目
                {
                    Intent intent = new Intent(MainActivity.this,TextActivity.class);
                    intent.putExtra("pro",(TextProgram)proList.get(position));
                    startActivityForResult(intent,REQUEST_EDIT_TEXT_PROGRAM);
                }
                else if(proList.get(position) instanceof  TimeProgram)
                {
                    Intent intent = new Intent(MainActivity.this,TimeActivity.class);
                    intent.putExtra("pro",(TimeProgram)proList.get(position));
                    startActivityForResult(intent,REQUEST_EDIT_TIME_PROGRAM);
                }
                else if(proList.get(position) instanceof  TimerProgram)     // 守时节目
                {
                    Intent intent = new Intent(MainActivity.this,TimerActivity.class);
                    intent.putExtra("pro",(TimerProgram)proList.get(position));
                    startActivityForResult(intent,REQUEST_EDIT_TIMER_PROGRAM);
                }
            }
        });
        lv_program.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                createPopupDialog(position,view);
                return false;
            }
        });
        programAdapter.notifyDataSetChanged();
    }

   /**
    * Index the popup acts on. The up and down handlers update it, so repeated taps keep moving the
    * same program.
    */
   private int position=0;
/*以下为PopupDialog特效*/
    private void createPopupDialog(int pos, View view)
    {
        // The row index is stored in the field, not captured, because the move handlers change it
        // between taps.
        position = pos;
        final PopupDialog dialog = new PopupDialog(this);
        final RelativeLayout dialog_delete = (RelativeLayout) dialog
                .findViewById(R.id.dg_delete);
        final RelativeLayout dialog_up = (RelativeLayout) dialog.findViewById(R.id.dg_upward);
        final RelativeLayout dialog_down = (RelativeLayout) dialog.findViewById(R.id.dg_down);
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.dialogseven_delete);
        TextView tv_delete = (TextView) dialog.findViewById(R.id.tv_delete);
        TextView tv_up = (TextView) dialog.findViewById(R.id.tv_upward);
        TextView tv_down = (TextView) dialog.findViewById(R.id.tv_down);
        tv_delete.setText(Lan.delete[Lan.sel]);
        tv_up.setText(Lan.upward[Lan.sel]);
        tv_down.setText(Lan.down[Lan.sel]);
        // 删除节目
        dialog_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Asks through ConfirmDialog before the program is deleted.
                dialog.dismiss();
                // remind 1 routes the delete through the confirmation dialog in itemLongPressed.
                itemLongPressed(position,1);
            }
        });
        // 向上移动
        dialog_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps with the row above, renumbers every serial number to its new index,
                // rebuilds the adapter and saves. For example, from position 2, rows 1 and 2 swap
                // and position becomes 1; the next tap moves the program to 0, and a third shows
                // the reachedTop toast.
                if(position>0)
                {

                    Collections.swap(proList,position,position-1);
                    for(int i=0;i<proList.size();i++)
                    {
                        if(proList.get(i) instanceof TextProgram)
                        {
                            TextProgram pro = (TextProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimeProgram)
                        {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimerProgram)
                        {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);

                        }
                    }
                    initListView();
                    save();
                    position--;
                }
                else
                {
                    Toast.makeText(MainActivity.this,Lan.reachedTop[Lan.sel],Toast.LENGTH_LONG).show();
                }

            }
        });
        // 向下移动
        dialog_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the up action: in a three-row list, position 0 swaps with 1 and
                // becomes 1, then 2; at the last index the reachedDown toast appears.
                if(position<proList.size()-1)
                {
                    Collections.swap(proList,position,position+1);
                    for(int i=0;i<proList.size();i++)
                    {
                        if(proList.get(i) instanceof TextProgram)
                        {
                            TextProgram pro = (TextProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimeProgram)
                        {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimerProgram)
                        {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);
                        }
                    }
                    initListView();
                    save();
                    position++;
                }
                else
                {
                    Toast.makeText(MainActivity.this,Lan.reachedDown[Lan.sel],Toast.LENGTH_LONG).show();
                }
            }
        });
        // 关闭
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /* 以弹出对话框的形式实现功能*/
    private void itemLongPressed(int pos,int remind)
    {
        // remind 0 moves the program at pos to the front and renumbers without saving; remind 1
        // asks before deleting. The final copy of pos is what the confirm listener reads.
        final int position = pos;
        if(remind==0)
        {
            if(proList.get(pos) instanceof TextProgram)
            {
                TextProgram pro = (TextProgram) proList.get(pos);
                proList.remove(pos);
                proList.add(0,pro);
            }
            else if(proList.get(pos) instanceof TimeProgram)
            {
                TimeProgram pro = (TimeProgram) proList.get(pos);
                proList.remove(pos);
                proList.add(0,pro);
            }
            else if(proList.get(pos) instanceof TimerProgram)
            {
                TimerProgram pro = (TimerProgram) proList.get(pos);
                proList.remove(pos);
                proList.add(0,pro);
            }
            for(int i=0;i<proList.size();i++)
            {
                if(proList.get(i) instanceof TextProgram)
                {
                    TextProgram pro = (TextProgram) proList.get(i);
                    pro.setSerialNumber(i);
                    proList.set(i,pro);
                }
                else if(proList.get(i) instanceof TimeProgram)
                {
                    TimeProgram pro = (TimeProgram) proList.get(i);
                    pro.setSerialNumber(i);
                    proList.set(i,pro);
                }
                else if(proList.get(i) instanceof TimerProgram)
                {
                    TimerProgram pro = (TimerProgram) proList.get(i);
                    pro.setSerialNumber(i);
                    proList.set(i,pro);
                }
            }
            programAdapter.notifyDataSetChanged();

        }
        else if(remind==1)
        {
            final ConfirmDialog dlg = new ConfirmDialog(this);
            dlg.setTitle(Lan.reminder[Lan.sel]);
            dlg.setMessage(Lan.doYouWantToDelete[Lan.sel]);
            dlg.setPositiveButton(Lan.sure[Lan.sel], new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    dlg.dismiss();
                    // The counter for the removed kind drops, so a time or timer program can be
                    // added again after its only one is deleted.
                    Object object = proList.get(position);
                    if(object instanceof TextProgram)
                    {
                        textCount--;
                    }
                    else if(object instanceof TimeProgram)
                    {
                        timeCount--;
                    }
                    else if(object instanceof TimerProgram)
                    {
                        timerCount--;
                    }
                    proList.remove(position);

                    // Renumbering keeps serial numbers equal to indexes: for example, deleting
                    // index 1 of three moves the old index 2 to index 1 with serial number 1.
                    for(int i=0;i<proList.size();i++)
                    {
                        if(proList.get(i) instanceof TextProgram)
                        {
                            TextProgram pro = (TextProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimeProgram)
                        {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);
                        }
                        else if(proList.get(i) instanceof TimerProgram)
                        {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            pro.setSerialNumber(i);
                            proList.set(i,pro);
                        }

                    }
                    programAdapter.notifyDataSetChanged();
                    save();
                }
            });
            dlg.setNegativeButton(Lan.cancel[Lan.sel], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            dlg.show();

        }
    }

    /****************************************
     * SNDF创建文档,提交进度ID
     ****************************************/
    private void SNDF(int id,TextProgram pro)
    {
        // Splits the OLIB bytes of pro into frames of at most 248 data bytes, then queues OPGM,
        // ORUN and OTXT at ids id+1 to id+3. Each frame has a four-byte start, a two-byte length,
        // a four-byte tag, the id, fixed bytes, a two-byte offset, the data and a four-byte end,
        // and is escaped by transcode. Empty content gives no data frames, only the three
        // commands.
        List<Integer> content = Protocol.OLIB(pro);
        int n = 248;        // 每包字节数
        int m;              // 实际第m包字节数
        int k;              // 总包数
        // For example, 600 bytes give k = ceil(600/248) = 3 frames holding 248, 248 and 104 bytes.
        k = (int) Math.ceil(((double)content.size()/n));

        for(int i=0;i<k;i++)
        {
            List<Byte> list = new ArrayList<>();
            list.add((byte)0x7E);
            list.add((byte)0x01);
            list.add((byte)0xFE);
            list.add((byte)0xFE);
            // The length counts the 12 bytes from the tag through the offset, plus the data. A
            // full frame is 12+248 = 260; the last frame for 600 bytes is 12+600-2*248 = 116.
            m = 260;
            if(i==k-1)
            {
                m = 12+content.size()-i*n;
            }
            // High byte, then low byte: 260 is written as 1 and 4.
            list.add((byte)(m/256));
            list.add((byte)(m%256));
            list.add((byte)0x53);
            list.add((byte)0x4E);
            list.add((byte)0x44);
            list.add((byte)0x46);
            // The id goes out high byte first; only its low 16 bits fit.
            list.add((byte)(id>>8));            // 进度ID
            list.add((byte)((id)));
            list.add((byte)0x88);               // 节目id
            list.add((byte)0x01);               // 内码
            list.add((byte)0x00);               // watFlag
            list.add((byte)0x00);
            int offset = i*n;
            // Offset of this frame's data within content: frame 2 starts at 496, written as 1 and
            // 240.
            list.add((byte)(offset/256));
            list.add((byte)(offset%256));
            // 数据主体
            for(int j=n*i;j<n*(i+1);j++)
            {
                // The last frame stops at the end of content instead of reading past it.
                if(j<content.size())
                {
                    list.add((byte) content.get(j).intValue());
                }

            }
            list.add((byte)0xFF);
            list.add((byte)0xFF);
            list.add((byte)0x7E);
            list.add((byte)0x00);

            // Escaping runs after the frame is complete, and transcode leaves the first two and
            // last two bytes untouched.
            list = transcode(list);
            sendList.add(list);
        }
        sendList.add(Protocol.OPGM(id+1));
        // ORUN takes stay, walk speed and action from pro; the three commands use consecutive ids
        // after the data frames.
        sendList.add(Protocol.ORUN(id+2,pro.getStay(),pro.getWalkSpeed(),pro.getAction()));
        sendList.add(Protocol.OTXT(id+3,pro));

    }

    /*************************************
     * 进行转义
     *************************************/
    public static List<Byte> transcode(List<Byte> old)
    {
        // Escapes a frame body in place and returns the same list. The scan runs from the
        // third-to-last index down to index 2, so the first two and last two bytes are kept; 0x7E
        // becomes 0x7D 0x02 and 0x7D becomes 0x7D 0x01. Scanning backward means inserted bytes
        // shift only the part already scanned.
        byte bt = 0x00;
        for(int i= old.size()-3;i>1;i--)
        {
            bt = old.get(i);
            if(bt==0x7E)
            {
                old.remove(i);
                // Both inserts go in at i, so the second one lands in front, and the result reads
                // 0x7D then 0x02.
                old.add(i,(byte)0x02);      // 注意添加的顺序1
                old.add(i,(byte)(0x7D));    // 注意添加的顺序2
            }
            else if(bt==0x7D)
            {
                old.remove(i);
                old.add(i,(byte)0x01);
                old.add(i,(byte)(0x7D));
            }
        }
        return old;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Add results append the returned program, save, increment that kind's counter and close
        // the side menu. Edit results replace the program at its serial number. Returning from
        // CountdownActivity or StopwatchActivity, whatever the result code, sends the matching
        // exit command and waits for its reply.
        switch (requestCode)
        {
            // 添加文字节目
            case REQUEST_ADD_TEXT_PROGRAM:
                if(resultCode==RESULT_OK)
                {
                    // data is read only with RESULT_OK, so a cancelled editor adds nothing.
                    TextProgram pro = data.getParcelableExtra("pro");
                    proList.add(pro);
                    save();
                    textCount++;
                    programAdapter.notifyDataSetChanged();
                    // Closes the side menu without animation and locks swiping again, matching the
                    // state onClosed sets.
                    sl_menu.toggle(false);
                    sl_menu.setSlidingEnabled(false);
                }
                break;
            // 添加时间节目
            case REQUEST_ADD_TIME_PROGRAM:
                if(resultCode==RESULT_OK)
                {
                    TimeProgram pro = data.getParcelableExtra("pro");
                    proList.add(pro);
                    save();
                    timeCount++;
                    programAdapter.notifyDataSetChanged();
                    sl_menu.toggle(false);
                    sl_menu.setSlidingEnabled(false);
                }
                break;
            // 添加守时节目
            case REQUEST_ADD_TIMER_PROGRAM:
                if(resultCode==RESULT_OK)
                {
                    TimerProgram pro = data.getParcelableExtra("pro");
                    proList.add(pro);
                    save();
                    timerCount++;
                    programAdapter.notifyDataSetChanged();
                    sl_menu.toggle(false);
                    sl_menu.setSlidingEnabled(false);
                }
                break;
            // 编辑文字节目(修改)
            case REQUEST_EDIT_TEXT_PROGRAM:
                if(resultCode==RESULT_OK)
                {
                    TextProgram pro = data.getParcelableExtra("pro");
                    // The serial number equaled the index when the editor opened, so the edited
                    // copy replaces the original in place.
                    proList.set(pro.getSerialNumber(),pro);
                    System.out.println("pro.text "+pro.getText());
                    save();
                    programAdapter.notifyDataSetChanged();
                }
                break;
            // 编辑时间节目(修改)
            case REQUEST_EDIT_TIME_PROGRAM:
                if(resultCode==RESULT_OK)
                {
                    TimeProgram pro = data.getParcelableExtra("pro");
                    proList.set(pro.getSerialNumber(),pro);
                    save();
                    programAdapter.notifyDataSetChanged();
                }
                break;
            // 编辑守时节目(修改)
            case REQUEST_EDIT_TIMER_PROGRAM:
                if(resultCode==RESULT_OK)
                {
                    TimerProgram pro = data.getParcelableExtra("pro");
                    proList.set(pro.getSerialNumber(),pro);
                    save();
                    programAdapter.notifyDataSetChanged();
                }

                break;
            // 守时
            case REQUEST_ENTER_EVENT:
                // While busy, this return skips the exit frame and the rest of the switch.
                if(busy) return;

                if(app.getSound()==1)
                {
                    player.start();
                }
                process = EXIT_EVENT;
                sendList.clear();
                sendList.add(Protocol.exitEvent());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
                break;

            case REQUEST_ENTER_CHRONOGRAPH:
                if(busy) return;

                if(app.getSound()==1)
                {
                    player.start();
                }
                process = EXIT_CHRONOGRAPH;
                sendList.clear();
                sendList.add(Protocol.exitChronoGraph());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and asks first. Confirming saves, disconnects, unbinds, unregisters the
        // receiver and ends the process with System.exit(0); cancelling only closes the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            final ConfirmDialog dlg = new ConfirmDialog(this);
            dlg.setTitle(Lan.reminder[Lan.sel]);
            dlg.setMessage(Lan.doYouWantToExit[Lan.sel]);
            dlg.setPositiveButton(Lan.sure[Lan.sel], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                    bleBinder.disconnect();
                    unbindService(servConn);
                    unregisterReceiver(commReceiver);
                    System.exit(0);
                }
            });
            dlg.setNegativeButton(Lan.cancel[Lan.sel], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            dlg.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // API 23 and above can draw dark status-bar icons with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // older versions get a plain white status bar color instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  // 改变状态栏字体颜色
        }
        else
        {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));                                 // 无法改变状态栏字体颜色
        }
        // initPara sets app and loads proList before anything reads them, and initUI must precede
        // the methods that use view fields. initRadioGroup comes before initRadioButton, so the
        // initial checks pass through listeners that busy still blocks. busy is cleared only after
        // every listener is in place.
        initPara();
        initLoadingDialog();
        initSlideMenu();
        initUI();
        initRadioGroup();
        initRadioButton();
        initLinearLayout();
        initTextView();

        initListView();
        busy = false;
        // Link polling, every 1000 ms, starts only after setup is complete.
        startBlueTimeout(1000);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the link poll and any pending timeout, then releases the player and detaches from
        // the service and the broadcast.
        super.onDestroy();
        blueTimer.cancel();
        stopTimeout();
        player.release();
        unbindService(servConn);
        unregisterReceiver(commReceiver);
    }
}
