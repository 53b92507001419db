/*
 * ConfirmDialog inflates dialog_confirm in the PopupDialog style and looks up its four views once
 * in the constructor, so the setters can be called before or after show(); each setter only
 * changes text or a listener.
 */
package com.beltania.moodshow;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Yes/no dialog with a title and a message. A button click only runs the listener given for it;
 * the listeners dismiss the dialog themselves.
 */
public class ConfirmDialog extends Dialog
{
    private TextView tv_confirmTitle;
    private TextView tv_confirmMessage;
    private Button btn_positive;
    private Button btn_negative;

    public ConfirmDialog(Context context)
    {
        super(context, R.style.PopupDialog);
        setContentView(R.layout.dialog_confirm);
        tv_confirmTitle = (TextView) findViewById(R.id.tv_confirmTitle);
        tv_confirmMessage = (TextView) findViewById(R.id.tv_confirmMessage);
        btn_positive = (Button) findViewById(R.id.btn_positive);
        btn_negative = (Button) findViewById(R.id.btn_negative);
    }

    public void setTitle(String title)
    {
        tv_confirmTitle.setText(title);
    }

    public void setMessage(String message)
    {
        tv_confirmMessage.setText(message);
    }

    /**
     * Calling it again replaces the earlier listener; the click does nothing else, so a listener
     * that does not dismiss leaves the dialog open.
     */
    public void setPositiveButton(String text, View.OnClickListener listener)
    {
        btn_positive.setText(text);
        btn_positive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener)
    {
        btn_negative.setText(text);
        btn_negative.setOnClickListener(listener);
    }
}
