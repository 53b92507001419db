/*
 * A Dialog that uses the PopupDialog style and shows layout_popup as soon as it is constructed.
 */
package com.beltania.moodshow;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {

	public PopupDialog(Context context) {
		super(context, R.style.PopupDialog);
		setContentView(R.layout.layout_popup);
	}

}
