/*
 * Opens the timing screen with the activity_timing layout and keeps the display awake while it is
 * in front. On API 23 and newer it switches the status bar to dark icons.
 */
package com.beltania.moodshow;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class TimingActivity extends AppCompatActivity {
    private LinearLayout ll_back;
    private LinearLayout ll_save;
    private LinearLayout ll_stay;
    private RadioGroup rg_mode;
    private RadioButton rb_countdown;
    private RadioButton rb_positiveTime;
    private EditText et_hour;
    private EditText et_min;
    private EditText et_sec;
    private TextView tv_stayLabel;
    private TextView tv_stayText;

    private TimerProgram pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_timing);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // There is no fallback branch here. Below API 23 the status bar keeps its colour from the
        // theme.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
