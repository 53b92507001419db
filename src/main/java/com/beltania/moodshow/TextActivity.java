/*
 * Edits a TextProgram received in the launching intent under "pro". Each settings row opens a list
 * dialog; the tapped index is written straight into pro and its label shown beside the row. The
 * speed slider also writes into pro, while the typed text is copied in only on save. Save returns
 * pro under the same "pro" key with RESULT_OK. Back finishes without setting a result, so the
 * caller receives no data. The speed row is visible only while the action index is 2 or 3.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Edit text program
 */
public class TextActivity extends AppCompatActivity
{
    // View variables
    private LinearLayout ll_back;
    private LinearLayout ll_save;
    private LinearLayout ll_engFont;
    private LinearLayout ll_asiaFont;
    private LinearLayout ll_color;
    private LinearLayout ll_action;
    private LinearLayout ll_stay;
    /**
     * Its visibility follows the action index, both at startup and whenever a new action is
     * picked.
     */
    private LinearLayout ll_speed;

    private TextView tv_title;
    private TextView tv_save;
    private TextView tv_engFontLabel;
    private TextView tv_engFontText;
    private TextView tv_asiaFontLable;
    private TextView tv_asiaFontText;
    private TextView tv_colorLabel;
    private TextView tv_colorText;
    private TextView tv_actionLabel;
    private TextView tv_actionText;
    private TextView tv_stayLabel;
    private TextView tv_stayText;
    private TextView tv_speedLabel;

    private EditText et_text;
    private ImageView iv_clear;
    private IndicatorSeekBar isb_speed;

    // Text program
    private TextProgram pro;

    // Initialize parameter
    private void initPara()
    {
        // Get text program
        Intent intent = this.getIntent();
        // No null check follows, and every later init step calls getters on pro, so the launching
        // intent must carry this extra.
        this.pro = intent.getParcelableExtra("pro");
    }

    // Initialize UI
    private void initUI()
    {
        this.ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        this.ll_save = (LinearLayout) this.findViewById(R.id.ll_save);
        this.ll_engFont = (LinearLayout) this.findViewById(R.id.ll_engFont);
        this.ll_asiaFont = (LinearLayout) this.findViewById(R.id.ll_asiaFont);
        this.ll_color = (LinearLayout) this.findViewById(R.id.ll_color);
        this.ll_action = (LinearLayout) this.findViewById(R.id.ll_action);
        this.ll_stay = (LinearLayout) this.findViewById(R.id.ll_stay);
        this.ll_speed = (LinearLayout) this.findViewById(R.id.ll_speed);

        this.tv_title = (TextView) this.findViewById(R.id.tv_title);
        this.tv_save = (TextView) this.findViewById(R.id.tv_save);
        this.tv_engFontLabel = (TextView) this.findViewById(R.id.tv_engFontLabel);
        this.tv_engFontText = (TextView) this.findViewById(R.id.tv_engFontText);
        this.tv_asiaFontLable = (TextView) this.findViewById(R.id.tv_asiaFontLable);
        this.tv_asiaFontText = (TextView) this.findViewById(R.id.tv_asiaFontText);
        this.tv_colorLabel = (TextView) this.findViewById(R.id.tv_colorLable);
        this.tv_colorText = (TextView) this.findViewById(R.id.tv_colorText);
        this.tv_actionLabel = (TextView) this.findViewById(R.id.tv_actionLabel);
        this.tv_actionText = (TextView) this.findViewById(R.id.tv_actionText);
        this.tv_stayLabel = (TextView) this.findViewById(R.id.tv_stayLabel);
        this.tv_stayText = (TextView) this.findViewById(R.id.tv_stayText);
        this.tv_speedLabel = (TextView) this.findViewById(R.id.tv_speedLabel);


        this.et_text = (EditText) this.findViewById(R.id.et_text);
        this.iv_clear = (ImageView) this.findViewById(R.id.iv_clear);

        this.isb_speed = (IndicatorSeekBar) this.findViewById(R.id.isb_speed);
    }

    // Initialize Linear Layout
    private void initLinearLayout()
    {
        // Back button
        this.ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                TextActivity.this.finish();
            }
        });

        // Save button
        this.ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only the text is copied here; fonts, color, action, stay and speed were already
                // written into pro when they were chosen.
                TextActivity.this.pro.setText(TextActivity.this.et_text.getText().toString());

                Intent intent = new Intent();
                intent.putExtra("pro", TextActivity.this.pro);
                TextActivity.this.setResult(Activity.RESULT_OK, intent);
                TextActivity.this.finish();
            }
        });

        // English font
        this.ll_engFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(TextActivity.this);
                dialog.setIcon(R.drawable.app);
                dialog.setTitle(Lan.pleaseSelectEnglishFont[Lan.sel]);
                // The English and Asian font lists are not indexed by Lan.sel, so font names are
                // the same in every language. Position i is stored as the font index, which
                // initTextView later uses to look the name back up.
                dialog.setItems(Lan.engFontMatrix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pro.setEngFont(i);

                        tv_engFontText.setText(Lan.engFontMatrix[i]);
                    }
                });
                dialog.create().show();
            }
        });

        // Asian font
        this.ll_asiaFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(TextActivity.this);
                dialog.setIcon(R.drawable.app);
                dialog.setTitle(Lan.pleaseSelectFont[Lan.sel]);
                dialog.setItems(Lan.asiaFontMatrix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pro.setAsiaFont(i);

                        tv_asiaFontText.setText(Lan.asiaFontMatrix[i]);
                    }
                });
                dialog.create().show();
            }
        });

        // Color select
        this.ll_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(TextActivity.this);
                dialog.setIcon(R.drawable.app);
                dialog.setTitle(Lan.pleaseSelectColor[Lan.sel]);
                // Color names are indexed by language first and then by the stored color index, so
                // every language row must list the colors in the same order.
                dialog.setItems(Lan.textMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pro.setColor(i);

                        tv_colorText.setText(Lan.textMatrix[Lan.sel][i]);
                    }
                });
                dialog.create().show();
            }
        });

        // Action setting
        this.ll_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(TextActivity.this);
                dialog.setIcon(R.drawable.app);
                dialog.setTitle(Lan.pleaseSelectAction[Lan.sel]);
                dialog.setItems(Lan.actionMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Same test as the startup check in this method: only actions 2 and 3 use
                        // a speed, so the slider row appears just for them.
                        if ((i == 2) || (i == 3)) {
                            ll_speed.setVisibility(View.VISIBLE);
                        } else {
                            ll_speed.setVisibility(View.GONE);
                        }

                        pro.setAction(i);
                        tv_actionText.setText(Lan.actionMatrix[Lan.sel][i]);
                    }
                });
                dialog.create().show();
            }
        });

        // Stay setting
        this.ll_stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(TextActivity.this);
                dialog.setIcon(R.drawable.app);
                dialog.setTitle(Lan.pleaseSelectStay[Lan.sel]);
                dialog.setItems(Lan.stayMatrix[Lan.sel], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pro.setStay(i);

                        tv_stayText.setText(Lan.stayMatrix[Lan.sel][i]);
                    }
                });
                dialog.create().show();
            }
        });

        // Sets the speed row's first state from the stored action, before the user picks anything.
        if ((this.pro.getAction() == 2) || (this.pro.getAction() == 3))
        {
            TextActivity.this.ll_speed.setVisibility(View.VISIBLE);
        }
        else
        {
            TextActivity.this.ll_speed.setVisibility(View.GONE);
        }
    }

    // Initialize Text View
    private void initTextView()
    {
        this.tv_title.setText(Lan.textEditor[Lan.sel]);
        this.tv_save.setText(Lan.save[Lan.sel]);

        this.tv_engFontLabel.setText(Lan.engFont[Lan.sel]);
        // Each getter is used directly as an array index, so a stored value outside its list's
        // range throws here before the screen is shown.
        this.tv_engFontText.setText(Lan.engFontMatrix[this.pro.getEngFont()]);

        this.tv_asiaFontLable.setText(Lan.asiaFont[Lan.sel]);
        this.tv_asiaFontText.setText(Lan.asiaFontMatrix[this.pro.getAsiaFont()]);

        this.tv_colorLabel.setText(Lan.color[Lan.sel]);
        this.tv_colorText.setText(Lan.textMatrix[Lan.sel][this.pro.getColor()]);

        this.tv_actionLabel.setText(Lan.action[Lan.sel]);
        this.tv_actionText.setText(Lan.actionMatrix[Lan.sel][this.pro.getAction()]);

        this.tv_stayLabel.setText(Lan.stay[Lan.sel]);
        this.tv_stayText.setText(Lan.stayMatrix[Lan.sel][this.pro.getStay()]);
    }

    // Initialize Edit Text
    private void initEditText()
    {
        this.et_text.setHint(Lan.textContent[Lan.sel]);

        this.et_text.setText(this.pro.getText());
        // Places the cursor after the prefilled text so typing appends to it.
        this.et_text.setSelection(this.et_text.length());

        // The watcher is added after the prefill, so that setText does not fire it; the clear
        // icon's first state comes from the layout.
        this.et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while there is text to clear.
                if (TextActivity.this.et_text.length() == 0)
                {
                    TextActivity.this.iv_clear.setVisibility(View.GONE);
                }
                else
                {
                    TextActivity.this.iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initImageView()
    {
        this.iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides the clear icon.
                TextActivity.this.et_text.setText("");
            }
        });
    }

    private void initIndicatorSeekBar()
    {
        // The slider shows speed plus one. For example, a stored speed of 0 sets progress 1, and
        // onProgressChanged subtracts the one again.
        this.isb_speed.setProgress(this.pro.getSpeed()+1);
        this.isb_speed.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Example: progress 3 stores speed 2. Writing on every change means pro always
                // holds the slider's current value, even if the user never saves.
                TextActivity.this.pro.setSpeed(progress-1);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_text);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Dark status bar icons on API 23 and later; older versions get a white bar from
            // StatusBarUtil.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else
        {
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        }

        // initPara must run first because every later step reads pro, and initUI must precede
        // every step that touches the views it looks up.
        this.initPara();
        this.initUI();
        this.initLinearLayout();
        this.initTextView();
        this.initEditText();
        this.initImageView();
        this.initIndicatorSeekBar();
    }
}
