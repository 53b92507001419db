package com.beltania.moodshow;

import android.app.Dialog;
import android.content.Context;

/**
 * Bluetooth info dialog. Its views (iv_clear, BlueDialogName, tv_bluetoothID, tv_bluetoothID1,
 * btn_isOK) exist from construction, so the caller fills them in before show().
 */
public class BlueIDDialog extends Dialog
{
    public BlueIDDialog(Context context)
    {
        super(context, R.style.PopupDialog);
        setContentView(R.layout.dialog_blueid);
    }
}
