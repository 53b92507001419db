/*
 * Keeps a list of text, clock and countdown programs on the phone and sends them, plus power,
 * brightness, clock and mode commands, to a Bluetooth device through a bound BleService. Every
 * device action follows one path: fill sendList with frames, set process to name the exchange,
 * send the head frame, show the loading dialog and arm a timeout. CommReceiver then checks each
 * reply's four-byte ASCII tag, removes the head of sendList and sends the next frame, until the
 * list is empty and process goes back to -1. proList is restored by loadSp, written back by
 * saveSp, and edited through child activities whose results arrive in onActivityResult. Timer
 * threads reach the UI only by posting messages to handler.
 */
package com.beltania.moodshow;

import android.app.Activity;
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
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All shared state here (sendList, process, busy, proList) is read and written on the main thread.
 * Click listeners, handler callbacks and onReceive of a receiver registered without a Handler all
 * run there. Only the two Timer tasks run on their own threads, and they do nothing but post
 * messages.
 */
public class ProgramActivity extends AppCompatActivity {

    private static final String TAG = "ProgramActivity";
    /**
     * Message codes for handler. BLUE_SCAN refreshes the Bluetooth icon and OVERTIME ends an
     * exchange that got no accepted reply in time; the timer tasks post exactly these codes.
     */
    private static final int BLUE_SCAN = 2;
    private static final int OVERTIME = 1;
    /**
     * Request codes for startActivityForResult, switched on in onActivityResult. Add codes append
     * the returned program. Edit codes replace it at its serial number. The event and chronograph
     * codes send the matching exit command once the child screen returns. REQUEST_SETTING has no
     * case there.
     */
    private static final int REQUEST_ADD_TEXT_PROGRAM = 0x01;
    private static final int REQUEST_ADD_TIME_PROGRAM = 0x02;
    private static final int REQUEST_ADD_TIMER_PROGRAM = 0x03;
    private static final int REQUEST_EDIT_TEXT_PROGRAM = 0x04;
    private static final int REQUEST_EDIT_TIME_PROGRAM = 0x05;
    private static final int REQUEST_EDIT_TIMER_PROGRAM = 0x06;
    private static final int REQUEST_SETTING = 0x07;
    private static final int REQUEST_ENTER_EVENT = 0x08;
    private static final int REQUEST_ENTER_CHRONOGRAPH = 0x09;
    /**
     * Values kept in each program's type and in the "type" field of the saved JSON; loadSp
     * switches on them to choose which class to rebuild.
     */
    private static final int TYPE_TEXT_PROGRAM = 0;
    private static final int TYPE_TIME_PROGRAM = 1;
    private static final int TYPE_TIMER_PROGRAM = 2;
    /**
     * Values of process that name the exchange in progress; CommReceiver decides from them which
     * reply tags to accept. -1 means idle, and some buttons refuse to start while process is not
     * -1. SET_TIMER_PROCESS has a case in the receiver that accepts nothing.
     */
    private static final int SET_BRIGHT_PROCESS = 1; //设置亮度状态
    private static final int SET_POWER_PROCESS = 2; //设置开关机
    private static final int SET_TIMER_PROCESS = 3; //设置定时开关机
    private static final int SET_ONE_DOWNLOAD_PROCESS = 4; //设置单条下载
    private static final int SET_ALL_DOWNLOAD_PROCESS = 5; //设置全部下载
    private static final int ENTER_EVENT_PROCESS = 6; //进入倒数计时
    private static final int EXIT_EVENT_PROCESS = 7; //退出倒数计时
    private static final int ENTER_CHRONOGRAPH_PROCESS = 8; //进入计时表；
    private static final int EXIT_CHRONOGRAPH_PROCESS = 9; //退出计时表
    private static final int FIRST_LOAD_PROCESS = 10; //进入此界面第一次读取
    private static final int READ_PROGRAM_PROCESS = 11; //读取当前节目
    private static final int CHECKTIME_PROCESS = 40; //校准时间
    /**
     * Program list behind the adapter, holding TextProgram, TimeProgram and TimerProgram objects.
     * The renumbering loops keep each item's serial number equal to its index, and edit results
     * are written back with proList.set at that serial number. Any reorder or delete must
     * therefore renumber every item.
     */
    private ArrayList<Object> proList = new ArrayList<>();
    private ProgramAdapter programAdapter = null;
    private BleService.BleBinder bleBinder;
    private boolean multi = false;
    /**
     * Queue of outgoing frames. The head is the frame in flight: CommReceiver removes it when an
     * accepted reply arrives and then sends the new head. OVERTIME clears the whole queue.
     */
    private List<List<Byte>> sendList = new ArrayList<>();
    /**
     * The exchange in progress, one of the *_PROCESS values, or -1 for idle. Its starting value 0
     * matches no receiver case, so replies are ignored until an exchange sets it.
     */
    private int process = 0;
    /**
     * Index of the item the popup dialog acts on. The move handlers change it after each swap, so
     * repeated taps keep moving the same program.
     */
    private int position;
    /**
     * Keeps listeners from acting while onCreate sets up the screen, and while the first-load
     * reply sets the power switch in code.
     */
    private boolean busy = false;
    private CommReceiver commReceiver;
    private Timer timer = null;
    private Timer blueTimer = null;
    /**
     * Counts of each program kind in proList. timeCount and timerCount above 0 block adding a
     * second time or timer program. loadSp, onActivityResult and the delete confirmation keep the
     * counts in step with the list.
     */
    private int textCount = 0;
    private int timeCount = 0;
    private int timerCount = 0;
    /**
     * Short send sound, played before a command only when app.getSound() is 1. Created in initPara
     * and released in onDestroy.
     */
    private MediaPlayer player;
    private LoadingDialog ld_dialog;
    private ListDataSave dataSave;
    private List<Byte> tempList = new ArrayList<>();

    private MyApplication app;

    private SlidingMenu sl_menu;
    private LinearLayout ll_chronograph;
    private LinearLayout ll_menu_text;
    private LinearLayout ll_countdown;
    /**
     * Created as a field on the main thread, so its callbacks run there. The Timer tasks post
     * OVERTIME and BLUE_SCAN here rather than touch views from their own threads.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Reached when no accepted reply came before the timeout. It shows a message, sets
                // process to -1 and drops the remaining frames, so any reply that arrives later
                // falls to the receiver's default case and is ignored.
                case OVERTIME:
                    Toast.makeText(ProgramActivity.this, Lan.commTimeout[Lan.sel], Toast.LENGTH_SHORT).show();
                    process = -1;
                    ld_dialog.dismiss();
                    sendList.clear();
                    break;

                // Polled every second through startBlueTimeout, so the icon follows the connection
                // state even without a broadcast. Before the service connects, bleBinder is null
                // and the icon shows no link.
                case BLUE_SCAN:
                    if (bleBinder != null && bleBinder.isConnected()) {
                        iv_blue.setBackgroundResource(R.drawable.blue);
                    } else {
                        iv_blue.setBackgroundResource(R.drawable.blue_off);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private SeekBar seekBar;
    private LinearLayout ll_list;
    private LinearLayout ll_jump;
    private LinearLayout ll_send;
    private TextView tv_title;
    private TextView tv_openingMenu;
    private TextView tv_addContent;
    private TextView tv_setting;
    private TextView tv_function;
    private TextView tv_menu_text;
    private TextView tv_time;
    private TextView tv_timer;
    private TextView tv_brightness;
    private TextView tv_timing;
    private TextView tv_stopwatch;
    private TextView tv_countdown;
    private TextView tv_power;
    private TextView tv_sound;
    private TextView tv_list;
    private TextView tv_multi;
    private TextView tv_send;
    private ImageView iv_list;
    private ImageView iv_blue;
    private TextView tv_systemSettings;
    private LinearLayout ll_time;
    private LinearLayout ll_timer;
    private LinearLayout ll_blue;
    private LinearLayout ll_power;
    private LinearLayout ll_timing;
    private LinearLayout ll_sound;
    private LinearLayout ll_systemSettings;
    private Switch s_power;
    private Switch s_sound;
    /**
     * onCreate binds the service. When the service already has a connected device, a first-load
     * exchange reads power, brightness and the current program name from the device and then sets
     * its clock.
     */
    private ServiceConnection servConn = new ServiceConnection() {
        //主Activity获取到BleService的连接对象
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            bleBinder = (BleService.BleBinder) rawBinder;
            // Nothing is sent without a connected device; the one-second icon poll then shows the
            // link as off.
            if (bleBinder.isConnected()) {
                sendList.clear();
                Time t = new Time();
                t.setToNow();
                sendList.add(Protocol.getPower());
                sendList.add(Protocol.getBright());
                sendList.add(Protocol.getCurAlasProgram());
                // Time.year is the full year and Time.month counts from 0, so the frame gets the
                // year minus 2000 and a month from 1 to 12. For example, month 0 goes out as 1.
                // weekDay is passed as Time reports it.
                sendList.add(Protocol.setTime(
                        t.year - 2000, t.month + 1, t.monthDay, t.hour, t.minute, t.second, t.weekDay));
                // The frames go out in list order, and the device answers with PWON, BRIG, ALAS
                // and TIME tags. Each accepted reply removes one frame and sends the next.
                process = FIRST_LOAD_PROCESS;
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        }

        public void onServiceDisconnected(ComponentName className) {

        }
    };
    private TextView tv_read;
    private LinearLayout ll_multi;
    private LinearLayout ll_pgm_read;

    /**
     * Posts BLUE_SCAN every second milliseconds, starting at once, until the timer is cancelled. A
     * new call cancels the earlier timer first, so only one poll runs. onCreate passes 1000, which
     * gives one icon refresh per second.
     */
    private void startBlueTimeout(int second) {
        if (blueTimer != null) {
            blueTimer.cancel();
            blueTimer = null;
        }
        //单位：毫秒
        blueTimer = new Timer();
        blueTimer.schedule(new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = BLUE_SCAN;
                handler.sendMessage(msg);
            }
        }, 0, second);
    }

    /**
     * Arms a one-shot OVERTIME after second milliseconds. Any pending timer is cancelled first, so
     * each step restarts the countdown instead of stacking a second one. For example,
     * startTimeout(3000) after every sent frame gives each step its own 3 s.
     */
    private void startTimeout(int second) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //单位：毫秒
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = OVERTIME;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, second);
    }

    /**
     * Called when an exchange completes, so the pending OVERTIME cannot fire afterwards and reset
     * process or clear sendList.
     */
    private void stopTimeout() {
        if (timer != null) {
            //关闭定时器
            timer.cancel();
            timer = null;
        }
        // A timeout the timer already posted is dropped too.
        handler.removeMessages(OVERTIME);
    }

    /**
     * Rebuilds proList from the JSON array saved under "itemProgram". Each element's "type" picks
     * the class. show and check are reset to 0, so multi-select starts off. The inner catch skips
     * an element that fails to parse, and the outer catch leaves the list as far as it got.
     * Unknown types are skipped. Nothing happens when no data is stored.
     */
    private void loadSp() {
        // dataSave is created only here and used again by saveSp, so loadSp must run before any
        // save.
        dataSave = new ListDataSave(ProgramActivity.this, "MoodShow");
        String s_proList = dataSave.getData("itemProgram");
        if (s_proList != null) {
            try {
                JSONArray proArray = new JSONArray(s_proList);
                for (int k = 0; k < proArray.length(); k++) {
                    try {
                        JSONObject proObject = proArray.getJSONObject(k);
                        // Example: an element with "type" 1 becomes a TimeProgram and raises
                        // timeCount to 1. From then on the time menu entry refuses to add another.
                        int type = proObject.getInt("type");
                        switch (type) {
                            case TYPE_TEXT_PROGRAM:
                                textCount++;
                                TextProgram textProgram = new TextProgram();
                                textProgram.setType(type);
                                textProgram.setSerialNumber(proObject.getInt("serialNumber"));
                                textProgram.setShow(0);
                                textProgram.setCheck(0);
                                textProgram.setEngFont(proObject.getInt("engFont"));
                                textProgram.setAsiaFont(proObject.getInt("asiaFont"));
                                textProgram.setColor(proObject.getInt("color"));
                                textProgram.setAction(proObject.getInt("action"));
                                textProgram.setSpeed(proObject.getInt("speed"));
                                textProgram.setStay(proObject.getInt("stay"));
                                textProgram.setTypeface(proObject.getInt("typeface"));
                                textProgram.setFontSize(proObject.getInt("fontSize"));
                                textProgram.setWalkSpeed(proObject.getInt("walkSpeed"));
                                textProgram.setMultiWnd(proObject.getInt("multiWnd"));
                                textProgram.setText(proObject.getString("text"));
                                textProgram.setContent(proObject.getString("content"));
                                proList.add(textProgram);
                                break;
                            case TYPE_TIME_PROGRAM:
                                timeCount++;
                                TimeProgram timeProgram = new TimeProgram();
                                timeProgram.setType(type);
                                timeProgram.setSerialNumber(proObject.getInt("serialNumber"));
                                timeProgram.setShow(0);
                                timeProgram.setCheck(0);
                                timeProgram.setColor(proObject.getInt("color"));
                                timeProgram.setStay(proObject.getInt("stay"));
                                timeProgram.setHourFormat(proObject.getInt("hourFormat"));
                                timeProgram.setDateFormat(proObject.getInt("dateFormat"));
                                timeProgram.setTimeFormat(proObject.getInt("timeFormat"));
                                proList.add(timeProgram);
                                break;
                            case TYPE_TIMER_PROGRAM:
                                timerCount++;
                                TimerProgram timerProgram = new TimerProgram();
                                timerProgram.setType(type);
                                timerProgram.setSerialNumber(proObject.getInt("serialNumber"));
                                timerProgram.setShow(0);
                                timerProgram.setCheck(0);
                                timerProgram.setFormat(proObject.getInt("format"));
                                timerProgram.setTextColor(proObject.getInt("textColor"));
                                timerProgram.setTimeColor(proObject.getInt("timeColor"));
                                timerProgram.setTimer(proObject.getString("timer"));
                                timerProgram.setPrefix(proObject.getString("prefix"));
                                timerProgram.setSuffix(proObject.getString("suffix"));
                                proList.add(timerProgram);
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes brightness mode and level, sound and power from the application object into the
     * "config" preferences as strings. It then stores the whole program list through dataSave,
     * under the key that loadSp reads.
     */
    private void saveSp() {
        SharedPreferences mySharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("brightMode", Integer.toString(app.getBrightMode()));
        editor.putString("brightLevel", Integer.toString(app.getBrightLevel()));
        editor.putString("sound", Integer.toString(app.getSound()));
        editor.putString("power", Integer.toString(app.getPower()));
        // commit writes synchronously, so the values are on disk before the exit path calls
        // System.exit.
        editor.commit();

        dataSave.setDataList("itemProgram", proList);
    }

    /**
     * Sets busy for the rest of onCreate, restores the programs, prepares the send sound and
     * registers CommReceiver. The receiver is unregistered in onDestroy and on confirmed exit.
     */
    private void initPara() {
        busy = true;
        app = (MyApplication) getApplication();
        //从SP中读取数据
        loadSp();
        //初始化音效播放器
        player = MediaPlayer.create(ProgramActivity.this, R.raw.send);
        //获取广播数据
        commReceiver = new CommReceiver();
        // Only broadcasts with this action reach CommReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beltania.broadcast.test");
        registerReceiver(commReceiver, filter);
    }

    //自定义登录加载框
    private void initLoadingDialog() {
        // The dialog is cancelable, so the user can close the wait message. Cancelling it does not
        // stop the exchange or its timeout.
        ld_dialog = new LoadingDialog(this);
        ld_dialog.setCancelable(true);
        ld_dialog.setShowMessage(true);
        ld_dialog.setMessage("");
    }

    /**
     * Builds the left slide menu. Sliding is enabled only while the menu is open and turned off
     * again on close. A swipe can therefore close the menu, but opening it goes through the toggle
     * on ll_list. onActivityResult closes the menu after a program is added.
     */
    private void initSlideMenu() {
        sl_menu = new SlidingMenu(this);
        // 设置滑动方向
        sl_menu.setMode(SlidingMenu.LEFT);
        // 设置滑动方式
        sl_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sl_menu.setBehindOffsetRes(R.dimen.slidingmenu_behind_offset_res);
        //设置附加在Activity上的方式
        sl_menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        // 设置侧边栏的布局文件
        sl_menu.setMenu(R.layout.layout_menu);
        sl_menu.showMenu(true);
        sl_menu.setSlidingEnabled(false);
        sl_menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                System.out.println("监听到sl_menu打开");
                sl_menu.setSlidingEnabled(true);
            }
        });
        sl_menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                System.out.println("监听到sl_menu关闭");
                sl_menu.setSlidingEnabled(false);
            }
        });
        sl_menu.toggle();
    }

    /**
     * Looks up every view used later. It must run after setContentView and before
     * initLinearLayout, initTextView and initListView, which attach listeners and text to these
     * fields.
     */
    private void initUI() {
        lv_program = findViewById(R.id.lv_program);
        ll_chronograph = findViewById(R.id.ll_chronograph);
        ll_countdown = findViewById(R.id.ll_countdown);
        ll_list = findViewById(R.id.ll_list);
        ll_multi = findViewById(R.id.ll_multi);
        ll_pgm_read = findViewById(R.id.ll_pgm_read);
        ll_menu_text = findViewById(R.id.ll_menu_text);
        ll_time = findViewById(R.id.ll_time);
        ll_timer = findViewById(R.id.ll_timer);
        ll_jump = findViewById(R.id.ll_jump);
        ll_send = findViewById(R.id.ll_send);
        ll_blue = findViewById(R.id.ll_blue);
        ll_power = findViewById(R.id.ll_power);
        ll_timing = findViewById(R.id.ll_timing);
        ll_sound = findViewById(R.id.ll_sound);
        ll_systemSettings = findViewById(R.id.ll_systemSettings);
        s_sound = findViewById(R.id.s_sound);
        s_power = findViewById(R.id.s_power);
        tv_openingMenu = findViewById(R.id.tv_openingMenu);
        tv_addContent = findViewById(R.id.tv_addContent);
        tv_setting = findViewById(R.id.tv_setting);
        tv_function = findViewById(R.id.tv_function);
        tv_systemSettings = findViewById(R.id.tv_systemSettings);
        tv_menu_text = findViewById(R.id.tv_menu_text);
        tv_time = findViewById(R.id.tv_time);
        tv_timer = findViewById(R.id.tv_timer);
        tv_brightness = findViewById(R.id.tv_brightness);
        tv_timing = findViewById(R.id.tv_timing);
        tv_stopwatch = findViewById(R.id.tv_stopwatch);
        tv_countdown = findViewById(R.id.tv_countdown);
        tv_power = findViewById(R.id.tv_power);
        tv_sound = findViewById(R.id.tv_sound);
        iv_list = findViewById(R.id.iv_list);
        iv_blue = findViewById(R.id.iv_blue);
        tv_title = findViewById(R.id.tv_title);
        tv_list = findViewById(R.id.tv_list);
        tv_multi = findViewById(R.id.tv_multi);
        tv_send = findViewById(R.id.tv_send);
        tv_read = findViewById(R.id.tv_read);
        seekBar = findViewById(R.id.seekBar);
    }

    /**
     * Wires the buttons, switches and seek bar. The device commands share one pattern: check the
     * link, play the send sound if enabled, fill sendList, set process, send the head frame, show
     * the loading dialog and arm the timeout.
     */
    private void initLinearLayout() {
        //跳转预设模块
        ll_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preset screen opens only with a live link; nothing is sent from here.
                if (!bleBinder.isConnected()) {
                    Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(ProgramActivity.this, PrestoreActivity.class);
                startActivity(intent);
            }
        });

        //点击发送的事件
        ll_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!bleBinder.isConnected()) {
                    Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                // The first pass only counts checked items, so an empty selection is refused
                // before any frame is queued.
                int checkedCount = 0;
                //判断用户有没有勾选哪条节目
                for (int i = 0; i < proList.size(); i++) {
                    if (proList.get(i) instanceof TextProgram) {
                        TextProgram pro = (TextProgram) proList.get(i);
                        if (pro.getCheck() > 0) {//如果复选框打上勾
                            checkedCount++;
                        }
                        proList.set(i, pro);
                    } else if (proList.get(i) instanceof TimeProgram) {
                        TimeProgram pro = (TimeProgram) proList.get(i);
                        if (pro.getCheck() > 0) {//如果复选框打上勾
                            checkedCount++;
                        }
                    } else if (proList.get(i) instanceof TimerProgram) {
                        TimerProgram pro = (TimerProgram) proList.get(i);
                        if (pro.getCheck() > 0) {//如果复选框打上勾
                            checkedCount++;
                        }
                    }
                }

                if (checkedCount == 0) {//如果没有
                    Toast.makeText(ProgramActivity.this, Lan.sendEmpty[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                if (busy) {
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }

                // Frames go out in this order: HOLD(1), delete play ids 0 to 399, setRomPlayId(0,
                // 0, 399), the checked programs in list order, setRomPlayId(1, 0, 399), then
                // HOLD(0).
                sendList.clear();
                sendList.add(Protocol.HOLD(1));
                sendList.add(Protocol.deletePlayId(0, 399));
                sendList.add(Protocol.setRomPlayId(0, 0, 399));

                // Play ids start at 10 and step by 10 per program. A text program whose multiWnd
                // setting is above 0 keeps the id for the next text program. Example: A is set to
                // 1 and B to 0. A goes as id 10 with window 1, B as id 10 with window 3, and the
                // next checked program gets 20.
                int playId = 10;
                int multiWnd = 0;

                for (int i = 0; i < proList.size(); i++) {
                    if (proList.get(i) instanceof TextProgram) {
                        TextProgram pro = (TextProgram) proList.get(i);
                        if (pro.getCheck() > 0) {//如果复选框打上勾
                            if (addTextProgram(playId, pro, multiWnd) > 0) {
                                multiWnd++;
                            } else {
                                playId += 10;
                                multiWnd = 0;
                            }
                        }
                    } else if (proList.get(i) instanceof TimeProgram) {
                        TimeProgram pro = (TimeProgram) proList.get(i);
                        if (pro.getCheck() > 0) {//如果复选框打上勾
                            // A time program adds a date frame and a clock frame, each only when
                            // its format is above 0, both under the same play id.
                            addTimeProgram(playId, pro);
                            playId += 10;
                        }
                    } else if (proList.get(i) instanceof TimerProgram) {
                        TimerProgram pro = (TimerProgram) proList.get(i);
                        if (pro.getCheck() > 0) {//如果复选框打上勾
                            // A timer program adds a display frame and a countdown-target frame
                            // under this play id.
                            addTimerProgram(playId, pro);
                            playId += 10;
                        }
                    }
                }

                sendList.add(Protocol.setRomPlayId(1, 0, 399));
                sendList.add(Protocol.HOLD(0));
                // Each accepted reply sends the next frame and re-arms a 3000 ms timeout. When
                // every frame is acknowledged, the receiver leaves multi-select mode.
                process = SET_ALL_DOWNLOAD_PROCESS;
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        //计时表
        ll_chronograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs no exchange in progress. The STID reply opens StopwatchActivity, and
                // returning from it sends the exit command.
                if (busy || process != -1) {
                    return;
                }

                if (!bleBinder.isConnected()) {
                    Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }

                process = ENTER_CHRONOGRAPH_PROCESS;
                sendList.clear();
                sendList.add(Protocol.enterChronoGraph());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        //倒数界面;
        ll_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the stopwatch entry, this one checks only busy. The EVEN reply opens
                // CountdownActivity, and returning from it sends exitEvent.
                if (busy) {
                    return;
                }

                if (!bleBinder.isConnected()) {
                    Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }

                process = ENTER_EVENT_PROCESS;
                sendList.clear();
                sendList.add(Protocol.enterEvent());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        //电源
        final SharedPreferences sp = getSharedPreferences("default", Context.MODE_PRIVATE);
        // The switch is set before its listener is attached, so restoring the saved state sends
        // nothing to the device.
        if (sp.getInt("power", 1) == 1) {
            app.setPower(1);
            s_power.setChecked(true);
        } else {
            app.setPower(0);
            s_power.setChecked(false);
        }
        // Without a link, nothing is saved or sent. Otherwise the new state is saved first and
        // then sent; the PWON reply ends the exchange.
        s_power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (busy) {
                    return;
                }

                if (!bleBinder.isConnected()) {
                    Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                sendList.clear();
                SharedPreferences.Editor editor = sp.edit();
                // Checked sends setPower(0x02) and unchecked sends setPower(0x01).
                if (isChecked) {
                    app.setPower(1);
                    editor.putInt("power", 1);
                    sendList.add(Protocol.setPower(0x02));
                } else {
                    app.setPower(0);
                    editor.putInt("power", 0);
                    sendList.add(Protocol.setPower(0x01));
                }
                editor.commit();

                if (app.getSound() == 1) {
                    player.start();
                }
                process = SET_POWER_PROCESS;
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        //立即校时
        ll_timing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bleBinder.isConnected()) {
                    Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }

                // Sends the phone's current clock. CHECKTIME_PROCESS accepts TIME, PLAY or DELE as
                // the reply that ends it.
                sendList.clear();
                Time t = new Time();
                t.setToNow();
                sendList.add(Protocol.setTime(
                        t.year - 2000, t.month + 1, t.monthDay, t.hour, t.minute, t.second, t.weekDay));

                process = CHECKTIME_PROCESS;
                bleBinder.send(sendList.get(0));

                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        //声音
        if (sp.getInt("sound", 1) == 1) {
            app.setSound(1);
            s_sound.setChecked(true);
        } else {
            app.setSound(0);
            s_sound.setChecked(false);
        }
        s_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sp.edit();
                if (isChecked) {
                    app.setSound(1);
                    editor.putInt("sound", 1);
                } else {
                    app.setSound(0);
                    editor.putInt("sound", 0);
                }
                editor.commit();
            }
        });

        //亮度
        int savedProgress = sp.getInt("progress", 0);
        seekBar.setProgress(savedProgress);
        int level = savedProgress / 25;
        if (level < 8) {
            tv_brightness.setText(Lan.brightness[Lan.sel] + ": " + Integer.toString(level + 1));
        } else {
            tv_brightness.setText(Lan.brightness[Lan.sel] + ": " + Lan.auto[Lan.sel]);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            private int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // isPressed is false when code calls setProgress, as the first-load reply does, so
                // only finger drags are recorded and sent.
                if (!seekBar.isPressed()) {
                    return;
                }

                if (busy) {
                    return;
                }
                // Last dragged value, kept for onStopTrackingTouch. It is not updated while busy.
                progress = value;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!seekBar.isPressed()) {
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!seekBar.isPressed()) {
                    return;
                }

                process = SET_BRIGHT_PROCESS;
                sendList.clear();
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("progress", progress);
                editor.commit();

                // Example: releasing at 130 sends setBright(0, 5) and shows 6, because 130 / 25 =
                // 5 plus one for display. Releasing at 200 sends setBright(1, 1) and shows
                // automatic. The BRIG reply ends the exchange.
                if (progress == 200) {
                    sendList.add(Protocol.setBright(1, 1));
                    tv_brightness.setText(Lan.brightness[Lan.sel] + ": " + Lan.auto[Lan.sel]);
                } else {
                    int brightLevel = progress / 25;
                    sendList.add(Protocol.setBright(0, brightLevel));
                    tv_brightness.setText(Lan.brightness[Lan.sel] + ": " + Integer.toString(brightLevel + 1));
                }
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }

        });

        //蓝牙信息
        ll_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a link, shows the device name and the RSSI held by the application object.
                // Without one, returns to WelcomeActivity and finishes this screen.
                if (bleBinder.isConnected()) {
                    final BlueIDDialog bIDialog = new BlueIDDialog(ProgramActivity.this);
                    ImageView iv_clear = bIDialog.findViewById(R.id.iv_clear);
                    TextView tv_bluetoothID = bIDialog.findViewById(R.id.tv_bluetoothID);
                    TextView tv_bluetoothID1 = bIDialog.findViewById(R.id.tv_bluetoothID1);
                    TextView tv_blueDialogName = bIDialog.findViewById(R.id.BlueDialogName);
                    Button btn_isOK = bIDialog.findViewById(R.id.btn_isOK);

                    iv_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bIDialog.dismiss();
                        }
                    });
                    tv_blueDialogName.setText(R.string.app_name);
                    int rssi = app.getRssi();
                    tv_bluetoothID.setText(Lan.bluetoothID[Lan.sel] + "\r\n" + "   " + app.getBlueName());
                    tv_bluetoothID1.setText("\r\n" + Integer.toString(rssi) + " dBm");
                    btn_isOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bIDialog.dismiss();
                        }
                    });
                    btn_isOK.setText(Lan.isOK[Lan.sel]);
                    bIDialog.show();
                } else {
                    Intent intent = new Intent(ProgramActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        //点击侧边栏
        ll_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 从左边滑出侧边栏
                sl_menu.toggle();
            }
        });

        // Toggles multi-select mode. Entering needs a link and at least one program; it sets every
        // item's show flag to 1, clears its check and shows the send button. Leaving resets both
        // flags to 0 and hides the button.
        ll_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!multi) {
                    if (!bleBinder.isConnected()) {
                        Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (proList.size() == 0) {
                        return;
                    }
                    multi = true;
                    for (int i = 0; i < proList.size(); i++) {
                        if (proList.get(i) instanceof TextProgram) {
                            TextProgram textProgram = (TextProgram) proList.get(i);
                            textProgram.setShow(1);
                            textProgram.setCheck(0);
                            proList.set(i, textProgram);
                        } else if (proList.get(i) instanceof TimeProgram) {
                            TimeProgram timeProgram = (TimeProgram) proList.get(i);
                            timeProgram.setShow(1);
                            timeProgram.setCheck(0);
                            proList.set(i, timeProgram);
                        } else if (proList.get(i) instanceof TimerProgram) {
                            TimerProgram timerProgram = (TimerProgram) proList.get(i);
                            timerProgram.setShow(1);
                            timerProgram.setCheck(0);
                            proList.set(i, timerProgram);
                        }
                    }
                    programAdapter.notifyDataSetChanged();
                    tv_send.setVisibility(View.VISIBLE);
                    ll_send.setVisibility(View.VISIBLE);
                    tv_multi.setText(Lan.cancel[Lan.sel]);
                } else {
                    multi = false;
                    for (int i = 0; i < proList.size(); i++) {
                        Object object = proList.get(i);
                        if (object instanceof TextProgram) {
                            TextProgram textProgram = (TextProgram) object;
                            textProgram.setShow(0);
                            textProgram.setCheck(0);
                        } else if (object instanceof TimeProgram) {
                            TimeProgram timeProgram = (TimeProgram) object;
                            timeProgram.setShow(0);
                            timeProgram.setCheck(0);
                        } else if (object instanceof TimerProgram) {
                            TimerProgram timerProgram = (TimerProgram) object;
                            timerProgram.setShow(0);
                            timerProgram.setCheck(0);
                        }
                    }
                    programAdapter.notifyDataSetChanged();
                    tv_send.setVisibility(View.GONE);
                    ll_send.setVisibility(View.GONE);
                    tv_multi.setText(Lan.multi[Lan.sel]);
                }
            }
        });

        // Asks the device for the current program name; the ALAS reply fills tv_read. Refused
        // while another exchange is in progress.
        ll_pgm_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy || process != -1) {
                    return;
                }

                if (!bleBinder.isConnected()) {
                    Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }

                process = READ_PROGRAM_PROCESS;
                sendList.clear();
                sendList.add(Protocol.getCurAlasProgram());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
            }
        });

        //进入菜单文本
        ll_menu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new text program takes its style from the "default" preferences. The
                // fallbacks are typeface 0, size 3, colour 0, action 1, stay 2, walk speed 1 and
                // window 0. Its serial number is the current list size, which is the index it gets
                // when appended on RESULT_OK.
                SharedPreferences defaultSp = getSharedPreferences("default", Activity.MODE_PRIVATE);
                int defaultTypeface = defaultSp.getInt("typeface", 0);
                int defaultFontSize = defaultSp.getInt("fontSize", 3);
                int defaultColor = defaultSp.getInt("color", 0);
                int defaultAction = defaultSp.getInt("action", 1);
                int defaultStay = defaultSp.getInt("stay", 2);
                int defaultWalkSpeed = defaultSp.getInt("walkSpeed", 1);
                int defaultMultiWnd = defaultSp.getInt("multiWnd", 0);

                TextProgram pro = new TextProgram();
                pro.setSerialNumber(proList.size());
                pro.setCheck(0);
                pro.setType(TYPE_TEXT_PROGRAM);
                pro.setEngFont(1);
                pro.setAsiaFont(0);
                pro.setColor(defaultColor);
                getDefaultColor(defaultColor);
                StringBuffer content = new StringBuffer();
                pro.setContent(content.toString());
                pro.setAction(defaultAction);  //默认动画
                pro.setTypeface(defaultTypeface);
                pro.setFontSize(defaultFontSize);
                pro.setWalkSpeed(defaultWalkSpeed);
                pro.setSpeed(1);
                pro.setStay(defaultStay);
                pro.setText("Text");
                pro.setMultiWnd(defaultMultiWnd);
                Intent intent = new Intent(ProgramActivity.this, ContentActivity.class);
                intent.putExtra("pro", pro);
                startActivityForResult(intent, REQUEST_ADD_TEXT_PROGRAM);
            }
        });

        //点击时间
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one time program is allowed. timeCount drops back to 0 when that program is
                // deleted.
                if (timeCount > 0) {
                    Toast.makeText(ProgramActivity.this, Lan.timeProgramExceed[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }
                //序号为节目集合的大小
                TimeProgram pro = new TimeProgram();
                pro.setSerialNumber(proList.size());
                pro.setCheck(0);
                pro.setType(TYPE_TIME_PROGRAM);
                pro.setHourFormat(0);
                pro.setDateFormat(0);
                pro.setTimeFormat(1);
                pro.setColor(6);
                pro.setStay(2);

                Intent intent = new Intent(ProgramActivity.this, TimeActivity.class);
                intent.putExtra("pro", pro);
                startActivityForResult(intent, REQUEST_ADD_TIME_PROGRAM);

            }
        });

        //点击计时
        ll_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerCount > 0) {
                    Toast.makeText(ProgramActivity.this, Lan.timerProgramExceed[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }
                // The default target is one hour ahead: 60 * 60 * 1000 = 3,600,000 ms added to
                // now. It is formatted to the minute as a string that addTimerProgram parses back.
                Date targetDate = new Date(System.currentTimeMillis() + 60 * 60 * 1000);
                String targetTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(targetDate);
                TimerProgram pro = new TimerProgram();
                pro.setSerialNumber(proList.size());
                pro.setCheck(0);
                pro.setType(TYPE_TIMER_PROGRAM);
                pro.setFormat(2);
                pro.setTextColor(6);
                pro.setTimeColor(6);
                pro.setPrefix("");
                pro.setSuffix("");
                pro.setTimer(targetTime);
                Intent intent = new Intent(ProgramActivity.this, TimerActivity.class);
                intent.putExtra("pro", pro);
                startActivityForResult(intent, REQUEST_ADD_TIMER_PROGRAM);
            }
        });
    }

    /**
     * Fills the static labels from Lan's string arrays at index Lan.sel. It also hides the send
     * controls until multi-select mode shows them.
     */
    private void initTextView() {
        tv_openingMenu.setText(R.string.app_name);
        tv_addContent.setText(Lan.addProgramContent[Lan.sel]);
        tv_setting.setText(Lan.setting[Lan.sel]);
        tv_systemSettings.setText(Lan.systemSettings[Lan.sel]);
        //系统设置
        ll_systemSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REQUEST_SETTING has no case in onActivityResult, so the settings screen's result
                // changes nothing here.
                Intent intent = new Intent(ProgramActivity.this, SettingActivity.class);
                startActivityForResult(intent, REQUEST_SETTING);
            }
        });
        tv_function.setText(Lan.function[Lan.sel]);
        tv_menu_text.setText(Lan.text[Lan.sel]);
        tv_time.setText(Lan.time[Lan.sel]);
        tv_timer.setText(Lan.timer[Lan.sel]);
        tv_brightness.setHorizontallyScrolling(true);
        tv_timing.setText(Lan.immediatelyTiming[Lan.sel]);
        tv_stopwatch.setText(Lan.stopwatch[Lan.sel]);
        tv_countdown.setText(Lan.countdown[Lan.sel]);
        tv_power.setText(Lan.power[Lan.sel]);
        tv_sound.setText(Lan.promptTone[Lan.sel]);
        tv_title.setText(Lan.programList[Lan.sel]);
        tv_multi.setText(Lan.multi[Lan.sel]);
        tv_list.setText(Lan.cancel[Lan.sel]);
        tv_send.setText(Lan.send[Lan.sel]);
        tv_send.setVisibility(View.GONE);
        ll_send.setVisibility(View.GONE);
    }

    //判断字符串是否能由某种编码集表示
    private static boolean isSimpleOrComplex(String s, String encode) {
        boolean bool = false;
        try {
            bool = s.equals(new String(s.getBytes(encode), encode));
        } catch (Exception exception) {
        }

        if (bool) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends each char cut to its low 8 bits. Used for the font index strings from Lan that go in
     * front of a run of text.
     */
    private List<Byte> addEncode(List<Byte> list, String fontIndex) {
        for (int i = 0; i < fontIndex.length(); i++) {
            list.add((byte) fontIndex.charAt(i));
        }
        return list;
    }

    /**
     * Appends the text encoded in charset. If the charset is unsupported, the exception is printed
     * and the list is returned unchanged.
     */
    private List<Byte> addData(List<Byte> list, String text, String charset) {
        byte[] bt;

        try {
            bt = text.getBytes(charset);
            for (int i = 0; i < bt.length; i++) {
                list.add(bt[i]);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        return list;
    }

    private String addCrlf(String str, int asiafont) {
        // Replaces every '\n' with "[CR]". If at least one newline was found and asiafont is not 8,
        // "[FVM][CH16]" is put in front. getLanString passes the Asian font index as asiafont.
        // Example: "a\nb" with asiafont 0 gives "[FVM][CH16]a[CR]b"; with 8 it gives "a[CR]b".
        String str2 = "";
        int newlineFound = 0;
        //把文本的回车换行符转化为可识别的符号
        for (int i = 0; i < str.length(); i++) {
            //如果是换行
            if (str.charAt(i) == '\n') {
                newlineFound = 1;
                str2 = str2 + "[CR]";
            } else {
                str2 += str.substring(i, i + 1);
            }
        }

        //如果换行过，并且参数不等于8
        if (newlineFound != 0 && asiafont != Lan.ASIAFONT_JPN16) {
            //那么就进行多行显示
            str2 = "[FVM][CH16]" + str2;
        }
        //返回最终的字符串
        return str2;
    }

    //字符转码
    private List<Byte> getLanString(String str, int asiafont, int engfont) {
        // Splits the text into runs of three character classes and encodes each run in its own
        // charset. A font index string goes before the first run of each class. state is the class
        // of the current run: 0 for U+0020 to U+00FF, 1 for U+0800 to U+9FA5, 2 for U+AC00 to
        // U+D7A3. The run is str[p2, p1). f1, f2 and f3 record which font index strings are
        // already written.
        int state = 0;
        int font;
        int p1 = 0, p2 = 0;
        int f1 = 0, f2 = 0, f3 = 0;
        String temp;

        List<Byte> myByteList = new ArrayList<Byte>();
        // A negative English font index falls back to 0.
        font = engfont < 0 ? 0 : engfont;

        //定义正则表达式的锁;
        final Pattern En = Pattern.compile("[ -ÿ]");
        final Pattern ZhongWen = Pattern.compile("[\u0800-\u9fa5]");
        final Pattern HanGuo = Pattern.compile("[\uac00-\ud7a3]");
        // Newlines become [CR] markers before classification, so they are encoded inside a
        // windows-1252 run.
        str = addCrlf(str, asiafont);
        Log.e(TAG, "^^^" + str);
        for (int j = 0; j < str.length(); j++) {
            //截取的每一个字符
            temp = str.substring(j, j + 1);
            Log.e(TAG, "xx = " + Integer.toHexString(str.charAt(j)));

            switch (state) {
                //如果状态为表示英文；
                case 0:
                    if (En.matcher(temp).find()) {
                        p1++;
                    } else {
                        // Flushes the finished run [p2, p1) before switching class. The p1 > p2
                        // test skips the empty run when the text starts with a non-Latin
                        // character.
                        if (p1 > p2) {
                            // The English font index is written only before the first Latin run.
                            // Latin runs that come after a switch are appended without it.
                            if (f1 == 0) {
                                myByteList = addEncode(myByteList, Lan.engFontIndexMatrix[font]);
                                f1 = 1;
                            }
                            myByteList = addData(myByteList, str.substring(p2, p1), "windows-1252");
                        }
                        if (ZhongWen.matcher(temp).find()) { //如果匹配到中文
                            state = 1;
                            p2 = j;
                            p1 = j + 1;
                            break;
                        } else if (HanGuo.matcher(temp).find()) { //如果匹配到韩文
                            state = 2;
                            p2 = j;
                            p1 = j + 1;
                            break;
                        } else {
                            // A character in none of the three classes starts a new run in the
                            // current state. It is then encoded together with the following
                            // characters of that class.
                            p2 = j;
                            p1 = j + 1;
                            state = 0;
                            break;
                        }
                    }
                    break;

                case 1:
                    //如果匹配到中文的话。
                    if (ZhongWen.matcher(temp).find()) {
                        p1++;
                    } else {
                        if (p1 > p2) {
                            if (f2 == 0) {
                                myByteList = addEncode(myByteList, Lan.asiaFontIndexMatrix[asiafont]);
                                f2 = 1;
                            }
                            // The Asian font index picks the charset: 0 to 3, 9 and 10 use gb2312;
                            // 4 and 5 use big5; 6 and 7 use ksc5601; 8 and 11 use shift_jis. Any
                            // other value has no case, so the run's text bytes are not added.
                            switch (asiafont) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 9:
                                case 10:
                                    myByteList = addData(myByteList, str.substring(p2, p1), "gb2312");
                                    break;
                                case 4:
                                case 5:
                                    myByteList = addData(myByteList, str.substring(p2, p1), "big5");
                                    break;
                                case 6:
                                case 7:
                                    myByteList = addData(myByteList, str.substring(p2, p1), "ksc5601");
                                    break;
                                case 8:
                                case 11:
                                    myByteList = addData(myByteList, str.substring(p2, p1), "shift_jis");
                                    break;
                            }
                        }

                        if (En.matcher(temp).find()) {
                            p2 = j;
                            p1 = j + 1;
                            state = 0;
                            break;
                        } else if (HanGuo.matcher(temp).find()) {
                            p2 = j;
                            p1 = j + 1;
                            state = 2;
                            break;
                        } else {
                            p2 = j;
                            p1 = j + 1;
                            state = 1;
                            break;
                        }
                    }
                    break;
                case 2:
                    //判断韩文
                    if (HanGuo.matcher(temp).find()) {
                        p1++;
                    } else {
                        // Hangul runs are always encoded as ksc5601; only the font index differs.
                        // The two Korean fonts keep their own index, and any other Asian font is
                        // replaced by the KOR16 index.
                        if (p1 > p2) {
                            //韩文直接用韩文字符集进行转化;
                            if (asiafont == Lan.ASIAFONT_KOR16 || asiafont == Lan.ASIAFONT_KOR16B) {
                                if (f3 == 0) {
                                    myByteList = addEncode(myByteList, Lan.asiaFontIndexMatrix[asiafont]);
                                    f3 = 1;
                                }
                                myByteList = addData(myByteList, str.substring(p2, p1), "ksc5601");
                            } else {//反之则使用韩文字库
                                if (f3 == 0) {
                                    myByteList = addEncode(myByteList, Lan.asiaFontIndexMatrix[Lan.ASIAFONT_KOR16]);
                                    f3 = 1;
                                }
                                myByteList = addData(myByteList, str.substring(p2, p1), "ksc5601");
                            }
                        }

                        if (En.matcher(temp).find()) {
                            p2 = j;
                            p1 = j + 1;
                            state = 0;
                            break;
                        } else if (ZhongWen.matcher(temp).find()) {
                            p2 = j;
                            p1 = j + 1;
                            state = 1;
                            break;
                        } else {
                            p2 = j;
                            p1 = j + 1;
                            state = 2;
                            break;
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        // Flushes the last run, which the loop never closes because no later character ends it.
        // Example with engfont 1 and asiafont 0: "AB中" gives the English index string and the
        // bytes of "AB" inside the loop, then at the end the Asian index string and the two gb2312
        // bytes of 中.
        if (p1 > p2) {
            switch (state) {
                case 0:
                    if (f1 == 0) {
                        myByteList = addEncode(myByteList, Lan.engFontIndexMatrix[font]);
                    }
                    myByteList = addData(myByteList, str.substring(p2, p1), "windows-1252");
                    break;
                case 1:
                    if (f2 == 0) {
                        myByteList = addEncode(myByteList, Lan.asiaFontIndexMatrix[asiafont]);
                    }
                    switch (asiafont) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 9:
                        case 10:
                            myByteList = addData(myByteList, str.substring(p2, p1), "gb2312");
                            break;
                        case 4:
                        case 5:
                            myByteList = addData(myByteList, str.substring(p2, p1), "big5");
                            break;
                        case 6:
                        case 7:
                            myByteList = addData(myByteList, str.substring(p2, p1), "ksc5601");
                            break;
                        case 8:
                        case 11:
                            myByteList = addData(myByteList, str.substring(p2, p1), "shift_jis");
                            break;
                    }
                    break;
                case 2:
                    if (asiafont == Lan.ASIAFONT_KOR16 || asiafont == Lan.ASIAFONT_KOR16B) {
                        if (f3 == 0) {
                            myByteList = addEncode(myByteList, Lan.asiaFontIndexMatrix[asiafont]);
                        }
                        myByteList = addData(myByteList, str.substring(p2, p1), "ksc5601");
                    } else {
                        if (f3 == 0) {
                            myByteList = addEncode(myByteList, Lan.asiaFontIndexMatrix[Lan.ASIAFONT_KOR16]);
                        }
                        myByteList = addData(myByteList, str.substring(p2, p1), "ksc5601");
                    }
                    break;
            }
        }
        return myByteList;
    }

    //把文本添加进集合
    private int addTextProgram(int playId, TextProgram pro, int multiWnd) {
        // Queues one setInst frame for a text program. It returns the program's own multiWnd
        // setting, which the callers test to decide whether the next text program shares this play
        // id.
        List<Byte> temp_list_text;

        byte[] annotation = null;
        byte[] content = null;
        int txt_action = pro.getAction(); //文字显示动画;

        StringBuffer text = new StringBuffer(pro.getText());
        //如果是反向的话，那么将字符串反转；
        if (txt_action == 3) {
            text = text.reverse();
        }

        String temp;
        try {
            temp_list_text = getLanString(text.toString(), pro.getAsiaFont(), pro.getEngFont());
            content = new byte[temp_list_text.size()];
            //数组的复制
            for (int ii = 0; ii < temp_list_text.size(); ii++) {
                content[ii] = temp_list_text.get(ii);
            }
            //截取不超过16字节的UTF-8文本
            temp = text.toString();
            // Example: eight CJK characters of 3 UTF-8 bytes each. Five of them take 15 bytes and
            // a sixth would make 18, so temp keeps five. Cutting at char boundaries keeps each of
            // these characters whole.
            for (int ii = 0; ii < temp.length(); ii++) {
                if (temp.substring(0, ii + 1).getBytes("utf-8").length > 16) {
                    temp = temp.substring(0, ii);
                    break;
                }
            }
            annotation = temp.getBytes("utf-8");
            tv_read.setText(Lan.PreText[Lan.sel] + temp + "...");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Sets the window number that is sent. A caller value of 0 uses the program's own setting,
        // 1 becomes 3, and anything higher becomes 4. Callers pass 0 for the first program of a
        // group and 1 or more for the programs that share its play id.
        if (multiWnd == 0) {
            multiWnd = pro.getMultiWnd();
        } else if (multiWnd == 1) {
            multiWnd = 3;
        } else {
            multiWnd = 4;
        }

        //把内容添加进集合;
        sendList.add(Protocol.setInst(playId, //播放id
                pro.getEngFont(),  //英文字体
                pro.getAsiaFont(),  //亚洲字体
                pro.getColor() + 1, //颜色
                pro.getStay() + 1, //停留时间
                pro.getAction(), //动画
                pro.getSpeed(), //动画速度
                0,
                content, //转码后的文本
                annotation,  //截取的UTF-8文本
                multiWnd)); //格子

        // Returns the program's setting, not the window that was sent, so a text program set to 0
        // ends the shared group.
        return pro.getMultiWnd();
    }

    //把时间添加进集合
    private void addTimeProgram(int playId, TimeProgram pro) {
        // Queues up to two setInst frames under one play id: a date frame when dateFormat is above
        // 0 and a clock frame when timeFormat is above 0. Both formats count from 1, so dateFormat
        // takes 1 to 3 and timeFormat only 1, matching the array sizes.
        byte[] content = null;
        byte[] annotation = null;

        String[] str_time = {"[DHH]:[DMM]:[DSS]"};
        String[] str_hour = {"[DH1]:[DMM]:[DSS]"};
        String[] dateFormat = {"20[DY]-[DL]-[DD]", "20[DY]-[Dl]-[Dd]", "20[DY]/[Dl]/[Dd]"};

        //如果是显示日期
        int color;
        // Example: dateFormat 2 picks "20[DY]-[Dl]-[Dd]". The date frame fixes the eighth setInst
        // argument at 2, where the clock frame passes stay + 1.
        if (pro.getDateFormat() > 0) {
            color = pro.getColor();
            try {
                content = dateFormat[pro.getDateFormat() - 1].getBytes("gb2312");
                annotation = "Date".getBytes("gb2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //设置日期片段并加入到集合中
            sendList.add(Protocol.setInst(playId, //播放id
                    5,
                    0,
                    color + 1, //颜色
                    1,
                    1,
                    0,
                    2,
                    content,
                    annotation,
                    0));
        }

        //如果时间模块不为0的话。
        if (pro.getTimeFormat() > 0) {
            color = pro.getColor();
            // hourFormat 0 picks the [DHH] pattern; any other value picks [DH1].
            if (pro.getHourFormat() == 0) {
                try {
                    content = str_time[pro.getTimeFormat() - 1].getBytes("gb2312");
                    annotation = "Time".getBytes("gb2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    content = str_hour[pro.getTimeFormat() - 1].getBytes("gb2312");
                    annotation = "Time".getBytes("gb2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            sendList.add(Protocol.setInst(playId, //播放id
                    5,
                    0,
                    color + 1, //颜色
                    0,
                    1,
                    0,
                    pro.getStay() + 1,
                    content,
                    annotation,
                    0));
        }
    }

    /**
     * 实现字符串转Date类型的方法。
     *
     * @throws ParseException
     */
    public static Date stringToDate(String dateStr, String formatStr) throws ParseException {
        // Uses a new SimpleDateFormat per call, with the default locale and time zone. Text that
        // does not match the pattern throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.parse(dateStr);
    }

    /**
     * Queues a display frame built from tag strings, followed by a countdown-target frame. Prefix
     * and suffix are optional and both use the text colour; the prefix is also preceded by an
     * entry chosen by Lan.sel. The time tag uses the time colour. Colour indexes must be 0 to 6,
     * format 0 to 2 and Lan.sel 0 to 4, matching the array sizes.
     */
    private void addTimerProgram(int playId, TimerProgram pro) {
        byte[] content = null;
        byte[] annotation = null;

        String temp_format;
        // 时间的显示格式
        String[] format = {
                "[TA0]",
                "[TA1]",
                "[TA2]"
        };
        //文本颜色
        String[] str_color = {
                "[FC1]",
                "[FC2]",
                "[FC3]",
                "[FC7]",
                "[FC8]",
                "[FC9]",
                "[FC13]"
        };
        String[] str_surplus = {
                "[FT119][FT110]",
                "[FT119][FT210]",
                "[FT119][FT700]",
                "[FT119][FT500]",
                "[FT119][FT301]"
        };

        // Example: prefix "Go", no suffix, Lan.sel 0, textColor 1, timeColor 0 and format 2 build
        // "[FT119][FT110][FC2]Go [FC1][TA2]".
        temp_format = "";
        if (!pro.getPrefix().equals("")) {
            temp_format = temp_format + str_surplus[Lan.sel] + str_color[pro.getTextColor()] + pro.getPrefix() + " ";
        }
        temp_format = temp_format + str_color[pro.getTimeColor()] + format[pro.getFormat()];
        if (!pro.getSuffix().equals("")) {
            temp_format = temp_format + " " + str_color[pro.getTextColor()] + pro.getSuffix();
        }
        try {
            content = temp_format.getBytes("gb2312");
            annotation = "Alarm".getBytes("gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendList.add(Protocol.setInst(playId, //播放id
                5,
                0,
                7,
                1,
                2,
                1,
                0,
                content,
                annotation,
                0));
        //设置时间
        Date date = null;
        // The "kk" pattern reads hours 1 to 24. The saved string has no seconds, so getSeconds()
        // returns 0.
        try {
            date = stringToDate(pro.getTimer(), "yyyy-MM-dd kk:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.getYear counts from 1900 and getMonth from 0. So year - 100 gives the year counted
        // from 2000, and month + 1 gives 1 to 12.
        sendList.add(Protocol.setCountdown(date.getYear() - 100, date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds()));
    }

    /**
     * Creates a new adapter over proList and attaches it along with the click handlers. The move
     * handlers call this again after reordering, which replaces the adapter and listeners rather
     * than only refreshing them.
     */
    private void initListView() {
        //适配器加载数据
        programAdapter = new ProgramAdapter(ProgramActivity.this, proList);
        programAdapter.setOnOpenListener(new ProgramAdapter.OnOpenListener() {
            @Override //播放单条
            public void onLeftOpen(int position) {
                // Opening an item to the left plays that program alone. Frames: delete ids 0 to
                // 399, setRomPlayId(0, 0, 399), the program's frames, setRomPlayId(1, 0, 399),
                // HOLD(0). A text program with multiWnd set also sends the next item, when that
                // item is a text program, under the same id 10 as window 3.
                if (busy || process != -1) {
                    return;
                }

                if (!bleBinder.isConnected()) {
                    Toast.makeText(ProgramActivity.this, Lan.blueNotOpen[Lan.sel], Toast.LENGTH_SHORT).show();
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }

                sendList.clear();
                int listSize = proList.size();
                if (listSize > position) {
                    //删除0到399号节目
                    sendList.add(Protocol.deletePlayId(0, 399));
                    sendList.add(Protocol.setRomPlayId(0, 0, 399));
                    if (proList.get(position) instanceof TextProgram) {
                        TextProgram pro = (TextProgram) proList.get(position);
                        if (addTextProgram(10, pro, 0) > 0) {
                            if (proList.size() > position + 1) {
                                if (proList.get(position + 1) instanceof TextProgram) {
                                    TextProgram pro1 = (TextProgram) proList.get(position + 1);
                                    addTextProgram(10, pro1, 1);
                                }
                            }
                        }
                    } else if (proList.get(position) instanceof TimeProgram) {
                        TimeProgram pro = (TimeProgram) proList.get(position);
                        // When played alone, time and timer programs use play id 5 and text
                        // programs use 10.
                        addTimeProgram(5, pro);
                    } else if (proList.get(position) instanceof TimerProgram) {
                        TimerProgram pro = (TimerProgram) proList.get(position);
                        addTimerProgram(5, pro);
                    }
                    sendList.add(Protocol.setRomPlayId(1, 0, 399));
                    sendList.add(Protocol.HOLD(0));
                    process = SET_ONE_DOWNLOAD_PROCESS;
                    bleBinder.send(sendList.get(0));
                    ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                    ld_dialog.show();
                    // Allows 6000 ms for the first reply; later steps in CommReceiver re-arm 4000
                    // ms each.
                    startTimeout(6000);
                }
            }
        });
        //绑定适配器
        lv_program.setAdapter(programAdapter);

        //单击监听器
        lv_program.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The edit screens receive the item itself. onActivityResult puts their result
                // back at the item's serial number.
                if (proList.get(position) instanceof TextProgram) {//进入菜单文本
                    Intent intent = new Intent(ProgramActivity.this, ContentActivity.class);
                    intent.putExtra("pro", (TextProgram) proList.get(position));
                    startActivityForResult(intent, REQUEST_EDIT_TEXT_PROGRAM);
                } else if (proList.get(position) instanceof TimeProgram) {//进入时间
                    Intent intent = new Intent(ProgramActivity.this, TimeActivity.class);
                    intent.putExtra("pro", (TimeProgram) proList.get(position));
                    startActivityForResult(intent, REQUEST_EDIT_TIME_PROGRAM);
                } else if (proList.get(position) instanceof TimerProgram) {//进入计时
                    Intent intent = new Intent(ProgramActivity.this, TimerActivity.class);
                    intent.putExtra("pro", (TimerProgram) proList.get(position));
                    startActivityForResult(intent, REQUEST_EDIT_TIMER_PROGRAM);
                }
            }
        });
        //长按监听器
        lv_program.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                createPopupDialog(position, view);
                return false;
            }
        });

        programAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the delete, move-up and move-down popup for one item. The item index is copied into
     * the position field, and the move handlers change that field after each swap, so pressing Up
     * twice moves the same program two places.
     */
    private void createPopupDialog(final int position, View v) {
        this.position = position;
        final PopupDialog dialog = new PopupDialog(ProgramActivity.this);

        //编号定义
        final RelativeLayout dg_delete = dialog.findViewById(R.id.dg_delete);    //删除
        final RelativeLayout dg_upward = dialog.findViewById(R.id.dg_upward);                      //上
        final RelativeLayout dg_down = dialog.findViewById(R.id.dg_down);              //下
        final ImageView iv_close = dialog.findViewById(R.id.dialogseven_delete); //关闭按钮
        final TextView tv_delete = dialog.findViewById(R.id.tv_delete);
        final TextView tv_upward = dialog.findViewById(R.id.tv_upward);
        final TextView tv_down = dialog.findViewById(R.id.tv_down);
        tv_delete.setText(Lan.delete[Lan.sel]);
        tv_upward.setText(Lan.upward[Lan.sel]);
        tv_down.setText(Lan.down[Lan.sel]);

        //删除单条节目
        dg_delete.setOnClickListener(new View.OnClickListener() {
            //删除条目点击事件的回调方法
            @Override
            public void onClick(View v) {
                // Deleting asks first through the ConfirmDialog of itemLongPressed.
                dialog.dismiss();
                itemLongPressed(ProgramActivity.this.position, 1);
            }
        });
        //上移动
        dg_upward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the item with the one above and renumbers every serial number to its new
                // index, so edit results land in the right slot. It then rebuilds the list view
                // and saves the new order. At index 0 only the top message is shown.
                if (ProgramActivity.this.position > 0) {
                    Collections.swap(proList, ProgramActivity.this.position, ProgramActivity.this.position - 1);
                    for (int i = 0; i < proList.size(); i++) {
                        if (proList.get(i) instanceof TextProgram) {
                            TextProgram pro = (TextProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        } else if (proList.get(i) instanceof TimeProgram) {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        } else if (proList.get(i) instanceof TimerProgram) {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        }
                    }
                    initListView();
                    saveSp();
                    ProgramActivity.this.position--;
                } else {
                    Toast.makeText(ProgramActivity.this, Lan.reachedTop[Lan.sel], Toast.LENGTH_LONG).show();
                }

            }
        });
        //下移动
        dg_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the upward move. At the last index only the bottom message is shown.
                if (ProgramActivity.this.position < proList.size() - 1) {
                    Collections.swap(proList, ProgramActivity.this.position, ProgramActivity.this.position + 1);
                    for (int i = 0; i < proList.size(); i++) {
                        if (proList.get(i) instanceof TextProgram) {
                            TextProgram pro = (TextProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        } else if (proList.get(i) instanceof TimeProgram) {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        } else if (proList.get(i) instanceof TimerProgram) {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        }
                    }
                    initListView();
                    saveSp();
                    ProgramActivity.this.position++;
                } else {
                    Toast.makeText(ProgramActivity.this, Lan.reachedDown[Lan.sel], Toast.LENGTH_LONG).show();
                }
            }
        });
        //提示框关闭
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * which 1 asks for confirmation and then deletes the item at position. which 0 moves the item
     * to index 0 and renumbers the list.
     */
    private void itemLongPressed(final int position, int which) {

        if (which == 0) {//上移到最顶端
            if (proList.get(position) instanceof TextProgram) {
                TextProgram pro = (TextProgram) proList.get(position);
                proList.remove(position);
                proList.add(0, pro);
            } else if (proList.get(position) instanceof TimeProgram) {
                TimeProgram pro = (TimeProgram) proList.get(position);
                proList.remove(position);
                proList.add(0, pro);
            } else if (proList.get(position) instanceof TimerProgram) {
                TimerProgram pro = (TimerProgram) proList.get(position);
                proList.remove(position);
                proList.add(0, pro);
            }
            for (int i = 0; i < proList.size(); i++) {
                if (proList.get(i) instanceof TextProgram) {
                    TextProgram pro = (TextProgram) proList.get(i);
                    //节目的序列号发生变化
                    pro.setSerialNumber(i);
                    proList.set(i, pro);
                } else if (proList.get(i) instanceof TimeProgram) {
                    TimeProgram pro = (TimeProgram) proList.get(i);
                    //节目的序列号发生变化
                    pro.setSerialNumber(i);
                    proList.set(i, pro);
                } else if (proList.get(i) instanceof TimerProgram) {
                    TimerProgram pro = (TimerProgram) proList.get(i);
                    //节目的序列号发生变化
                    pro.setSerialNumber(i);
                    proList.set(i, pro);
                }
            }
            programAdapter.notifyDataSetChanged();
        } else if (which == 1) {//删除节目
            final ConfirmDialog dlg = new ConfirmDialog(ProgramActivity.this);
            dlg.setTitle(Lan.reminder[Lan.sel]);
            dlg.setMessage(Lan.doYouWantToDelete[Lan.sel]);
            dlg.setPositiveButton(Lan.sure[Lan.sel], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    // The counter for the deleted kind drops first, so deleting the only time or
                    // timer program enables its menu entry again.
                    Object obj = proList.get(position);
                    if (obj instanceof TextProgram) {
                        textCount--;
                    } else if (obj instanceof TimeProgram) {
                        timeCount--;
                    } else if (obj instanceof TimerProgram) {
                        timerCount--;
                    }
                    // Renumbering after the removal keeps serial numbers equal to indexes; saveSp
                    // then stores the shorter list.
                    proList.remove(position);
                    for (int i = 0; i < proList.size(); i++) {
                        if (proList.get(i) instanceof TextProgram) {
                            TextProgram pro = (TextProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        } else if (proList.get(i) instanceof TimeProgram) {
                            TimeProgram pro = (TimeProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        } else if (proList.get(i) instanceof TimerProgram) {
                            TimerProgram pro = (TimerProgram) proList.get(i);
                            //节目的序列号发生变化
                            pro.setSerialNumber(i);
                            proList.set(i, pro);
                        }
                    }
                    programAdapter.notifyDataSetChanged();
                    saveSp();
                }
            });
            dlg.setNegativeButton(Lan.cancel[Lan.sel],
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
            dlg.show();
        }
    }


    /**
     * Add results append the returned program, save it, count it and close the menu. Edit results
     * replace the entry at the returned serial number. The event and chronograph cases ignore
     * resultCode, so leaving those screens by any route sends the matching exit command.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADD_TEXT_PROGRAM:
                if (resultCode == Activity.RESULT_OK) {
                    TextProgram pro = (TextProgram) data.getParcelableExtra("pro");
                    proList.add(pro);
                    saveSp();
                    textCount++;
                    programAdapter.notifyDataSetChanged();
                    sl_menu.toggle(false);
                    sl_menu.setSlidingEnabled(false);
                }
                break;

            case REQUEST_ADD_TIME_PROGRAM:
                if (resultCode == Activity.RESULT_OK) {
                    TimeProgram pro = (TimeProgram) data.getParcelableExtra("pro");
                    proList.add(pro);
                    saveSp();
                    timeCount++;
                    programAdapter.notifyDataSetChanged();
                    sl_menu.toggle(false);
                    sl_menu.setSlidingEnabled(false);
                }
                break;

            case REQUEST_ADD_TIMER_PROGRAM:
                if (resultCode == Activity.RESULT_OK) {
                    TimerProgram pro = (TimerProgram) data.getParcelableExtra("pro");
                    proList.add(pro);
                    saveSp();
                    timerCount++;
                    programAdapter.notifyDataSetChanged();
                    sl_menu.toggle(false);
                    sl_menu.setSlidingEnabled(false);
                }
                break;

            case REQUEST_EDIT_TEXT_PROGRAM:
                if (resultCode == Activity.RESULT_OK) {
                    TextProgram pro = (TextProgram) data.getParcelableExtra("pro");
                    // The returned serial number has to equal the item's index for the edit to
                    // replace the right entry.
                    proList.set(pro.getSerialNumber(), pro);
                    System.out.println("pro.text " + pro.getText());
                    saveSp();
                    programAdapter.notifyDataSetChanged();
                }
                break;

            case REQUEST_EDIT_TIME_PROGRAM:
                if (resultCode == Activity.RESULT_OK) {
                    TimeProgram pro = (TimeProgram) data.getParcelableExtra("pro");
                    proList.set(pro.getSerialNumber(), pro);
                    saveSp();
                    programAdapter.notifyDataSetChanged();
                }
                break;

            case REQUEST_EDIT_TIMER_PROGRAM:
                if (resultCode == Activity.RESULT_OK) {
                    TimerProgram pro = (TimerProgram) data.getParcelableExtra("pro");
                    proList.set(pro.getSerialNumber(), pro);
                    saveSp();
                    programAdapter.notifyDataSetChanged();
                }
                break;

            case REQUEST_ENTER_EVENT:
                // While busy, returns without sending. Otherwise exitEvent is sent, and its EVEN
                // reply ends the exchange.
                if (busy) {
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }

                process = EXIT_EVENT_PROCESS;
                sendList.clear();
                sendList.add(Protocol.exitEvent());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
                break;
            case REQUEST_ENTER_CHRONOGRAPH:
                if (busy) {
                    return;
                }

                if (app.getSound() == 1) {
                    player.start();
                }

                process = EXIT_CHRONOGRAPH_PROCESS;
                sendList.clear();
                sendList.add(Protocol.exitChronoGraph());
                bleBinder.send(sendList.get(0));
                ld_dialog.setMessage(Lan.waitAMoment[Lan.sel]);
                ld_dialog.show();
                startTimeout(3000);
                break;

            default:
                break;
        }
    }

    private void SNDF(int playId, TextProgram pro) {
        int cnt = 260;
        int len, pos, i, j;
        List<Byte> temp;

        List<Integer> bmpData = Protocol.OLIB(pro);
        len = (int) Math.ceil((double) bmpData.size() / (260 - 12));

        for (j = 0; j < len; j++) {
            temp = new ArrayList<Byte>();
            pos = j * (260 - 12);
            temp.add((byte) 0x7e);
            temp.add((byte) 0x01);
            temp.add((byte) 0xfe);
            temp.add((byte) 0xfe);
            if (j == len - 1) {
                cnt = bmpData.size() - pos + 12;
            } else {
                cnt = 260;
            }
            temp.add((byte) (cnt / 256));
            temp.add((byte) (cnt % 256));
            temp.add((byte) 0x53);//S
            temp.add((byte) 0x4E);//N
            temp.add((byte) 0x44);//D
            temp.add((byte) 0x46);//F
            temp.add((byte) (playId >> 8));//play id
            temp.add((byte) (playId));
            temp.add((byte) 0x88);
            temp.add((byte) 0x01);
            temp.add((byte) 0x00);
            temp.add((byte) 0x00);
            temp.add((byte) (pos / 256));
            temp.add((byte) (pos % 256));//position
            for (i = pos; i < (pos + (260 - 12)) && i < bmpData.size(); i++) {
                temp.add((byte) (int) bmpData.get(i));
            }
            temp.add((byte) 0xff);
            temp.add((byte) 0xff);
            temp.add((byte) 0x7e);
            temp.add((byte) 0x00);
            temp = transcode(temp);
            sendList.add(temp);
        }
        //创建节目
        sendList.add(Protocol.OPGM(playId + 1));
        //创建播放顺序;
        sendList.add(Protocol.ORUN(playId + 2, //播放产生的id
                pro.getStay(), //停留时间
                pro.getWalkSpeed(), //行走速度
                pro.getAction() //动画
        ));
        //文本属性
        sendList.add(Protocol.OTXT(playId + 3, pro));

    }

    //对帧内容中的0x7e与0x7d进行转义
    public static List<Byte> transcode(List<Byte> temp) {
        // Escapes the frame body: each 0x7e becomes 0x7d 0x02 and each 0x7d becomes 0x7d 0x01. The
        // scan runs from size - 3 down to index 2, so the first two and last two bytes are never
        // changed. Walking backwards keeps the indexes still to be checked valid while insertions
        // lengthen the list, and inserted pairs are never rescanned. Example: body bytes 0x10 0x7e
        // become 0x10 0x7d 0x02.
        for (int i = temp.size() - 3; i > 1; i--) {
            if (temp.get(i) == 0x7e) {
                temp.remove(i);
                temp.add(i, (byte) (0x02));
                temp.add(i, (byte) (0x7d));
            } else if (temp.get(i) == 0x7d) {
                temp.remove(i);
                temp.add(i, (byte) (0x01));
                temp.add(i, (byte) (0x7d));
            }
        }
        return temp;
    }

    /**
     * Back opens an exit confirmation and returns true, so the default handling does not close the
     * activity. Confirming saves, disconnects a connected device, unbinds, unregisters the
     * receiver and ends the process with System.exit(0).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                final ConfirmDialog dlg = new ConfirmDialog(ProgramActivity.this);
                dlg.setTitle(Lan.reminder[Lan.sel]);
                dlg.setMessage(Lan.doYouWantToExit[Lan.sel]);
                dlg.setPositiveButton(Lan.sure[Lan.sel],
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //退出程序时，把程序的参数保存到SP
                                saveSp();
                                //如果蓝牙已连接则断开
                                if (bleBinder.isConnected()) {
                                    bleBinder.disconnect();
                                }

                                unbindService(servConn);
                                unregisterReceiver(commReceiver);
                                System.exit(0);
                            }
                        });
                dlg.setNegativeButton(Lan.cancel[Lan.sel],
                        new View.OnClickListener() {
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

    /**
     * Order matters here. initPara sets up the application reference, the player and dataSave that
     * the listeners use. initUI must find the views before initLinearLayout, initTextView and
     * initListView use them. busy is cleared only once every listener and restored state is in
     * place; after that, binding starts the first load and the icon poll begins.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //解决黑色背景页面仍然显示状态栏上的文字的方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(ProgramActivity.this, Color.parseColor("#ffffff"));
        }


        initPara();

        initLoadingDialog();

        //设置侧边栏
        initSlideMenu();

        initUI();

        initLinearLayout();

        initTextView();

        initListView();

        busy = false;

        Intent intent = new Intent(this, BleService.class);
        bindService(intent, servConn, BIND_AUTO_CREATE);

        //检查蓝牙连接
        startBlueTimeout(1000);
    }

    /**
     * Stops the icon poll and any pending timeout, so no message reaches the handler after the
     * screen is gone. It then releases the player and undoes the bind and the receiver
     * registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        blueTimer.cancel();
        stopTimeout();
        player.release();
        unbindService(servConn);
        unregisterReceiver(commReceiver);
    }

    /**
     * Receives broadcasts with action com.beltania.broadcast.test, registered in initPara. The int
     * extra "msg" selects the event: 0 connected, 1 disconnected, 2 data in the byte array extra
     * "buf". A missing "msg" extra reads as 0. Data is handled according to process; when process
     * is -1 or has no case here, replies are ignored.
     */
    public class CommReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("msg", 0);
            switch (code) {
                case 0: //已连接
                    iv_blue.setBackgroundResource(R.drawable.blue);
                    break;

                case 1: //已断开
                    iv_blue.setBackgroundResource(R.drawable.blue_off);
                    break;
                case 2: //收到数据
                    byte[] backBuf = intent.getByteArrayExtra("buf");

                    // Replies shorter than four bytes are ignored, since the tag checks read bytes
                    // 0 to 3. Within an exchange, any accepted tag removes the head frame; the tag
                    // is not matched against the specific frame that was sent.
                    if (backBuf.length > 3) {
                        switch (process) {
                            //亮度
                            case SET_BRIGHT_PROCESS:
                                if (backBuf[0] == 'B' && backBuf[1] == 'R' && backBuf[2] == 'I' && backBuf[3] == 'G') {
                                    sendList.remove(0);
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                }
                                break;

                            case SET_TIMER_PROCESS:
                                break;

                            case SET_POWER_PROCESS:
                                if (backBuf[0] == 'P' && backBuf[1] == 'W' && backBuf[2] == 'O' && backBuf[3] == 'N') {
                                    sendList.remove(0);
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                }
                                break;

                            case SET_ONE_DOWNLOAD_PROCESS:
                                // Tags accepted while playing a single program. An unrecognised
                                // tag leaves sendList unchanged, so the same head frame is sent
                                // again and the timeout restarts.
                                if (backBuf[0] == 'D' && backBuf[1] == 'E' && backBuf[2] == 'L' && backBuf[3] == 'E') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'I' && backBuf[1] == 'N' && backBuf[2] == 'S' && backBuf[3] == 'T') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'O' && backBuf[1] == 'T' && backBuf[2] == 'X' && backBuf[3] == 'T') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'O' && backBuf[1] == 'P' && backBuf[2] == 'G' && backBuf[3] == 'M') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'P' && backBuf[1] == 'L' && backBuf[2] == 'A' && backBuf[3] == 'Y') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'T' && backBuf[1] == 'A' && backBuf[2] == 'L' && backBuf[3] == 'M') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'H' && backBuf[1] == 'O' && backBuf[2] == 'L' && backBuf[3] == 'D') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'S' && backBuf[1] == 'N' && backBuf[2] == 'D' && backBuf[3] == 'F') {
                                    sendList.remove(0);
                                }
                                // Once the list is empty, the single-program exchange is over.
                                // Otherwise the next frame goes out with 4000 ms to answer.
                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(4000);
                                }
                                break;

                            // Same flow for the full download, which also accepts TIME. On
                            // completion multi-select mode ends: show flags go to 0, the send
                            // button hides and multi is cleared. Checks keep their values.
                            case SET_ALL_DOWNLOAD_PROCESS:
                                if (backBuf[0] == 'D' && backBuf[1] == 'E' && backBuf[2] == 'L' && backBuf[3] == 'E') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'I' && backBuf[1] == 'N' && backBuf[2] == 'S' && backBuf[3] == 'T') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'O' && backBuf[1] == 'T' && backBuf[2] == 'X' && backBuf[3] == 'T') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'O' && backBuf[1] == 'P' && backBuf[2] == 'G' && backBuf[3] == 'M') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'P' && backBuf[1] == 'L' && backBuf[2] == 'A' && backBuf[3] == 'Y') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'T' && backBuf[1] == 'I' && backBuf[2] == 'M' && backBuf[3] == 'E') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'T' && backBuf[1] == 'A' && backBuf[2] == 'L' && backBuf[3] == 'M') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'H' && backBuf[1] == 'O' && backBuf[2] == 'L' && backBuf[3] == 'D') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'S' && backBuf[1] == 'N' && backBuf[2] == 'D' && backBuf[3] == 'F') {
                                    sendList.remove(0);
                                }

                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    for (int i = 0; i < proList.size(); i++) {
                                        Object object = proList.get(i);
                                        if (object instanceof TextProgram) {
                                            TextProgram textProgram = (TextProgram) object;
                                            textProgram.setShow(0);
                                        } else if (object instanceof TimeProgram) {
                                            TimeProgram timeProgram = (TimeProgram) object;
                                            timeProgram.setShow(0);
                                        } else if (object instanceof TimerProgram) {
                                            TimerProgram timerProgram = (TimerProgram) object;
                                            timerProgram.setShow(0);
                                        }
                                    }
                                    programAdapter.notifyDataSetChanged();
                                    tv_send.setVisibility(View.GONE);
                                    ll_send.setVisibility(View.GONE);
                                    tv_multi.setText(Lan.multi[Lan.sel]);
                                    multi = false;
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;

                            // The EVEN reply empties the one-frame list. CountdownActivity then
                            // opens with REQUEST_ENTER_EVENT, so returning from it triggers
                            // exitEvent. Any other reply sends enterEvent again.
                            case ENTER_EVENT_PROCESS:
                                if (backBuf[0] == 'E' && backBuf[1] == 'V'
                                        && backBuf[2] == 'E' && backBuf[3] == 'N') {
                                    sendList.remove(0);
                                }
                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    Intent countdownIntent = new Intent(ProgramActivity.this, CountdownActivity.class);
                                    startActivityForResult(countdownIntent, REQUEST_ENTER_EVENT);
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;

                            case EXIT_EVENT_PROCESS:
                                if (backBuf[0] == 'E' && backBuf[1] == 'V'
                                        && backBuf[2] == 'E' && backBuf[3] == 'N') {
                                    sendList.remove(0);
                                }
                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;

                            // The STID reply empties the one-frame list and opens
                            // StopwatchActivity with REQUEST_ENTER_CHRONOGRAPH; any other reply
                            // sends enterChronoGraph again.
                            case ENTER_CHRONOGRAPH_PROCESS:
                                if (backBuf[0] == 'S' && backBuf[1] == 'T' && backBuf[2] == 'I' && backBuf[3] == 'D') {
                                    sendList.remove(0);
                                }
                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    Intent stopwatchIntent = new Intent(ProgramActivity.this, StopwatchActivity.class);
                                    startActivityForResult(stopwatchIntent, REQUEST_ENTER_CHRONOGRAPH);
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;

                            case EXIT_CHRONOGRAPH_PROCESS:
                                if (backBuf[0] == 'S' && backBuf[1] == 'T' && backBuf[2] == 'I' && backBuf[3] == 'D') {
                                    sendList.remove(0);
                                }
                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                    startTimeout(3000);
                                }
                                break;
                            //进入程序的第一次更新状态
                            case FIRST_LOAD_PROCESS:
                                // Each accepted first-load reply removes one frame, so completion
                                // depends on how many replies arrive, not on their order.
                                if (backBuf[0] == 'T' && backBuf[1] == 'I' && backBuf[2] == 'M' && backBuf[3] == 'E') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'B' && backBuf[1] == 'R' && backBuf[2] == 'I' && backBuf[3] == 'G') {
                                    sendList.remove(0);
                                    // If byte 6 is 0 and byte 7 is at most 7, the slider moves to
                                    // byte 7 times 25; for example, 3 gives 75. If byte 6 is 7 and
                                    // byte 7 is 0, the slider moves to 200, the automatic
                                    // position. Other values leave the slider unchanged. The
                                    // slider listener ignores these calls because the bar is not
                                    // pressed.
                                    if (backBuf[6] == 0 && backBuf[7] <= 7) {
                                        seekBar.setProgress((int) (backBuf[7]) * 25);
                                    } else if (backBuf[6] == 7 && backBuf[7] == 0) {
                                        seekBar.setProgress(200);
                                    }
                                } else if (backBuf[0] == 'P' && backBuf[1] == 'W' && backBuf[2] == 'O' && backBuf[3] == 'N') {
                                    sendList.remove(0);
                                    // busy keeps the switch's listener from sending this state
                                    // back to the device in the middle of the first load.
                                    busy = true;
                                    // Byte 5 above 0 shows the power switch on; otherwise it shows
                                    // off.
                                    if (backBuf[5] > 0) {
                                        s_power.setChecked(true);
                                    } else {
                                        s_power.setChecked(false);
                                    }
                                    busy = false;
                                }

                                // A separate if, not else-if. If byte 4 is 0, up to 16 bytes from
                                // index 8 are taken up to the first zero byte and decoded as
                                // UTF-8; for example, 'H', 'i', 0 gives "Hi". Any other byte 4
                                // shows "None". With no zero byte, the loop reads through index
                                // 23.
                                if (backBuf[0] == 'A' && backBuf[1] == 'L' && backBuf[2] == 'A' && backBuf[3] == 'S') {
                                    sendList.remove(0);
                                    String str = null;
                                    if (backBuf[4] == 0) {
                                        int str_len = 0;
                                        for (int kk = 0; kk < 16; kk++) {
                                            if (backBuf[kk + 8] != 0) {
                                                str_len++;
                                            } else {
                                                break;
                                            }
                                        }
                                        byte[] temp_buf = new byte[str_len];
                                        for (int kk = 0; kk < temp_buf.length; kk++) {
                                            temp_buf[kk] = backBuf[kk + 8];
                                        }
                                        try {
                                            str = new String(temp_buf, "utf-8");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        str = "None";
                                    }
                                    tv_read.setText(Lan.PreText[Lan.sel] + str + "...");
                                }
                                // The load ends once all four replies are accepted; otherwise the
                                // next frame is sent.
                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                }
                                break;

                            case READ_PROGRAM_PROCESS:
                                // Same name decoding as the first load. The request is a single
                                // frame, so one ALAS reply ends it, and any other tag sends the
                                // request again.
                                if (backBuf[0] == 'A' && backBuf[1] == 'L' && backBuf[2] == 'A' && backBuf[3] == 'S') {
                                    sendList.remove(0);
                                    String str = null;
                                    if (backBuf[4] == 0) {
                                        int str_len = 0;
                                        for (int kk = 0; kk < 16; kk++) {
                                            if (backBuf[kk + 8] != 0) {
                                                str_len++;
                                            } else {
                                                break;
                                            }
                                        }
                                        byte[] temp_buf = new byte[str_len];
                                        for (int kk = 0; kk < temp_buf.length; kk++) {
                                            temp_buf[kk] = backBuf[kk + 8];
                                        }
                                        try {
                                            str = new String(temp_buf, "utf-8");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        str = "None";
                                    }
                                    tv_read.setText(Lan.PreText[Lan.sel] + str + "...");
                                }
                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                }
                                break;

                            case CHECKTIME_PROCESS:
                                // The clock-set exchange accepts TIME, PLAY or DELE as its reply.
                                if (backBuf[0] == 'T' && backBuf[1] == 'I' && backBuf[2] == 'M' && backBuf[3] == 'E') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'P' && backBuf[1] == 'L' && backBuf[2] == 'A' && backBuf[3] == 'Y') {
                                    sendList.remove(0);
                                } else if (backBuf[0] == 'D' && backBuf[1] == 'E' && backBuf[2] == 'L' && backBuf[3] == 'E') {
                                    sendList.remove(0);
                                }
                                if (sendList.size() == 0) {
                                    stopTimeout();
                                    ld_dialog.dismiss();
                                    process = -1;
                                    return;
                                } else {
                                    bleBinder.send(sendList.get(0));
                                }
                                break;

                            default:
                                break;
                        }
                    }
                    break;
            }
        }

    }

    //定义Listview
    private ListView lv_program;

    //通过颜色编号获取默认颜色
    public String getDefaultColor(int colorCode) {
        /*
         * 添加字体颜色：
         * 	 0：Red,   1:Green, 2:Yellow, 3:Blue, 4:Pink, 5:Cyan, 6:White
         * */
        String color = "";
        // Maps colour indexes 0 to 6 to the hex strings listed above. Any other index returns an
        // empty string.
        switch (colorCode) {
            case 0:
                color = "#FF0000";
                break;
            case 1:
                color = "#008000";
                break;
            case 2:
                color = "#FFFF00";
                break;
            case 3:
                color = "#0000FF";
                break;
            case 4:
                color = "#FFC0CB";
                break;
            case 5:
                color = "#00FFFF";
                break;
            case 6:
                color = "#FFFFFF";
                break;
            default:
                break;
        }

        return color;
    }
}
