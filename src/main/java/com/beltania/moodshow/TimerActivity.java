/*
 * Edits one timer program that is passed in through the launching intent and returns it as the
 * activity result. onCreate loads the program, binds the views, attaches the click handlers, and
 * then fills the labels and fields from the program. It also sets the localized strings by
 * indexing each Lan array with Lan.sel. The deadline, colour and format pickers write their choice
 * into the shared program at once. Prefix and suffix are read from their edit fields only when
 * Save is pressed.
 */
package com.beltania.moodshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jaeger.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimerActivity extends AppCompatActivity {
    private EditText et_prefix;
    private EditText et_suffix;
    private ImageView iv_prefix;
    private ImageView iv_suffix;
    private LinearLayout ll_back;
    private LinearLayout ll_save;
    private LinearLayout ll_timer;
    private LinearLayout ll_textColor;
    private LinearLayout ll_format;
    private LinearLayout ll_timeColor;
    private TextView tv_title;
    private TextView tv_save;
    private TextView tv_timerLable;
    private TextView tv_timerText;
    private TextView tv_textColorLable;
    private TextView tv_textColorText;
    private TextView tv_formatLable;
    private TextView tv_formatText;
    private TextView tv_timeColorLable;
    private TextView tv_timeColorText;

    /**
     * The program being edited. It is read from the intent extra "pro" and changed in place by the
     * pickers. Save sends it back under the same key.
     */
    private TimerProgram pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_timer);
        // Keeps the display on for as long as this screen is in front.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On API 23 and newer, the light status bar flag makes the status bar icons dark. Older
        // versions lack that flag, so the status bar is painted white instead.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        }

        // Order matters: initPara must run before initEditText and initTextView, which read pro.
        // initUI must run before any method that touches the view fields.
        initPara();
        initUI();
        initLinearLayout();
        initEditText();
        initTextView();
        initImageView();
    }

    private void initPara() {
        pro = this.getIntent().getParcelableExtra("pro");
    }

    private void initUI() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_save = (LinearLayout) findViewById(R.id.ll_save);
        ll_timer = (LinearLayout) findViewById(R.id.ll_timer);
        ll_textColor = (LinearLayout) findViewById(R.id.ll_textColor);
        ll_format = (LinearLayout) findViewById(R.id.ll_format);
        ll_timeColor = (LinearLayout) findViewById(R.id.ll_timeColor);

        et_prefix = (EditText) findViewById(R.id.et_prefix);
        et_suffix = (EditText) findViewById(R.id.et_suffix);
        iv_prefix = (ImageView) findViewById(R.id.iv_prefix);
        iv_suffix = (ImageView) findViewById(R.id.iv_suffix);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_timerLable = (TextView) findViewById(R.id.tv_timerLable);
        tv_timerText = (TextView) findViewById(R.id.tv_timerText);
        tv_textColorLable = (TextView) findViewById(R.id.tv_textColorLable);
        tv_textColorText = (TextView) findViewById(R.id.tv_textColorText);
        tv_formatLable = (TextView) findViewById(R.id.tv_formatLable);
        tv_formatText = (TextView) findViewById(R.id.tv_formatText);
        tv_timeColorLable = (TextView) findViewById(R.id.tv_timeColorLable);
        tv_timeColorText = (TextView) findViewById(R.id.tv_timeColorText);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale. If strTime does not
     * match the pattern, parse throws ParseException. The timer handler passes the same pattern it
     * uses to write the timer, so stored values parse back.
     */
    public static Date stringToDate(String strTime, String format) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.parse(strTime);
    }

    private void initLinearLayout() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no
                // program data.
                TimerActivity.this.finish();
            }
        });

        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefix and suffix are copied from the edit fields only here. Colour, format and
                // deadline choices were already written to pro by their dialogs.
                pro.setPrefix(et_prefix.getText().toString());
                pro.setSuffix(et_suffix.getText().toString());
                Intent data = new Intent();
                data.putExtra("pro", pro);
                TimerActivity.this.setResult(Activity.RESULT_OK, data);
                TimerActivity.this.finish();
            }
        });

        ll_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(TimerActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Formats the picked date with the same "yyyy-MM-dd kk:mm" pattern that
                        // stringToDate later parses. This keeps the stored string and the picker's
                        // start value in step.
                        String ts = (String) DateFormat.format("yyyy-MM-dd kk:mm", date);
                        tv_timerText.setText(ts);
                        pro.setTimer(ts);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setSubmitText(Lan.sure[Lan.sel])
                        .setCancelText(Lan.cancel[Lan.sel])
                        .build();
                Calendar calendar = Calendar.getInstance();
                // Starts the picker on the stored deadline. If the stored string does not parse,
                // the stack trace is printed and the calendar keeps the current time, so the
                // picker opens at now.
                try {
                    calendar.setTime(stringToDate(pro.getTimer(), "yyyy-MM-dd kk:mm"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pvTime.setDate(calendar);
                pvTime.show();
            }
        });

        ll_textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TimerActivity.this)
                        .setIcon(R.drawable.app)
                        .setTitle(Lan.pleaseSelectColor[Lan.sel])
                        .setItems(Lan.colorMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the row position in Lan.colorMatrix[Lan.sel], stored as
                                // an int. initTextView later uses it to look up the colour name.
                                // For example, picking the third row stores 2, and the label shows
                                // Lan.colorMatrix[Lan.sel][2].
                                pro.setTextColor(which);
                                tv_textColorText.setText(Lan.colorMatrix[Lan.sel][which]);
                            }
                        }).create().show();
            }
        });

        ll_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TimerActivity.this)
                        .setIcon(R.drawable.app)
                        .setTitle(Lan.pleaseSelCountdownFormat[Lan.sel])
                        .setItems(Lan.countdownMatrix, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the row index. initTextView reads it back as
                                // Lan.countdownMatrix[pro.getFormat()].
                                pro.setFormat(which);
                                tv_formatText.setText(Lan.countdownMatrix[which]);
                            }
                        }).create().show();
            }
        });

        ll_timeColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TimerActivity.this)
                        .setIcon(R.drawable.app)
                        .setTitle(Lan.pleaseSelectColor[Lan.sel])
                        .setItems(Lan.colorMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The time colour uses the same colour list and index scheme as
                                // the text colour, but it is stored in a separate field.
                                pro.setTimeColor(which);
                                tv_timeColorText.setText(Lan.colorMatrix[Lan.sel][which]);
                            }
                        }).create().show();
            }
        });
    }

    private void initEditText() {
        et_prefix.setHint(Lan.prefix[Lan.sel]);
        // This text is set before the watcher is added, so loading the saved prefix does not fire
        // afterTextChanged.
        et_prefix.setText(pro.getPrefix());
        // Puts the cursor after the loaded text.
        et_prefix.setSelection(et_prefix.length());
        et_prefix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the field has text. Emptying the field,
                // including by the clear icon, hides it again.
                if (et_prefix.length() > 0) {
                    iv_prefix.setVisibility(View.VISIBLE);
                } else {
                    iv_prefix.setVisibility(View.GONE);
                }
            }
        });

        et_suffix.setHint(Lan.suffix[Lan.sel]);
        // Uses the same steps as the prefix field: set the text, move the cursor to the end, then
        // watch for changes to toggle the clear icon.
        et_suffix.setText(pro.getSuffix());
        et_suffix.setSelection(et_suffix.length());
        et_suffix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_suffix.length() > 0) {
                    iv_suffix.setVisibility(View.VISIBLE);
                } else {
                    iv_suffix.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTextView() {
        tv_title.setText(Lan.timerEditor[Lan.sel]);
        tv_save.setText(Lan.save[Lan.sel]);

        tv_timerLable.setText(Lan.deadline[Lan.sel]);
        tv_timerText.setText(pro.getTimer());

        tv_textColorLable.setText(Lan.textColor[Lan.sel]);
        // Precondition: the stored colour index must be within the row Lan.colorMatrix[Lan.sel].
        // If it is not, this line throws ArrayIndexOutOfBoundsException during onCreate.
        tv_textColorText.setText(Lan.colorMatrix[Lan.sel][pro.getTextColor()]);

        tv_formatLable.setText(Lan.mode[Lan.sel]);
        // Precondition: the stored format must be a valid index into Lan.countdownMatrix.
        tv_formatText.setText(Lan.countdownMatrix[pro.getFormat()]);

        tv_timeColorLable.setText(Lan.timeColor[Lan.sel]);
        tv_timeColorText.setText(Lan.colorMatrix[Lan.sel][pro.getTimeColor()]);
    }

    private void initImageView() {
        // Both clear icons start hidden, even when the loaded prefix or suffix is not empty. They
        // appear only after the user's first edit to that field.
        iv_prefix.setVisibility(View.GONE);
        iv_prefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field fires the prefix watcher, which hides this icon again.
                et_prefix.setText("");
            }
        });

        iv_suffix.setVisibility(View.GONE);
        iv_suffix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_suffix.setText("");
            }
        });
    }
}
