/*
 * Shows a progress bar with an optional line of text, using the LoadingDialog style and the
 * dialog_loading layout. setMessage and setShowMessage only store values, which initData applies
 * in onCreate. Android runs onCreate once, when the dialog is first created, so later calls do not
 * change a dialog that has already been shown.
 */
package com.beltania.moodshow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog
{
    private TextView tv_tip;
    private ProgressBar pb_load;

    private String message;
    private boolean showMessage = true;

    public LoadingDialog(Context context)
    {
        super(context, R.style.LoadingDialog);
    }

    private void initUI()
    {
        tv_tip = (TextView)findViewById(R.id.tv_tip);
        pb_load = (ProgressBar) findViewById(R.id.pb_load);
    }

    private void initData()
    {
        if (tv_tip != null)
        {
            tv_tip.setText(message);
        }

        if (tv_tip != null)
        {
            // showMessage controls the text's visibility; the progress bar always shows.
            tv_tip.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        }
    }

    public void setShowMessage(boolean flag)
    {
        showMessage = flag;
    }

    public void setMessage(String str)
    {
        message = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Touches outside the dialog never dismiss it; whether the back key does is left to
        // setCancelable.
        setCanceledOnTouchOutside(false);

        initUI();
        initData();
    }
}
