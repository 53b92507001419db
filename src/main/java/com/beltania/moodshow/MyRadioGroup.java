/*
 * A RadioGroup whose buttons may sit inside LinearLayout rows. When a row is added, each
 * RadioButton directly in it gets a touch listener. On press, that listener checks the button,
 * unchecks the group's other buttons one level down, and reports to the listener kept by
 * setOnCheckedChangeListener.
 */
package com.beltania.moodshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {
	private OnCheckedChangeListener mOnCheckedChangeListener;

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRadioGroup(Context context) {
		super(context);
	}

	/**
	 * The listener is kept here rather than passed to super, so only presses on buttons wired up
	 * in addView reach it.
	 */
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Only buttons that are direct children of an added LinearLayout get a listener, and only
		// those present at addView time. Deeper buttons, or buttons added to the row later, do not
		// get one.
		if (child instanceof LinearLayout) {
			LinearLayout group = (LinearLayout) child;
			final int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = group.getChildAt(i);
				if (view instanceof RadioButton) {
					final RadioButton button = (RadioButton) view;
					button.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// One tap checks once: moves and the release are taken without a report.
							if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
							button.setChecked(true);
							checkRadioButton(button);
							if (mOnCheckedChangeListener != null) {
								mOnCheckedChangeListener.onCheckedChanged(MyRadioGroup.this,
										button.getId());
							}
							return true;
						}
					});
				}
			}
		}
		super.addView(child, index, params);
	}

	/**
	 * This walks direct RadioButton children and the buttons inside direct LinearLayout children,
	 * and unchecks each one except the pressed button.
	 */
	private void checkRadioButton(RadioButton button) {
		int pCount = MyRadioGroup.this.getChildCount();
		for (int i = 0; i < pCount; i++) {
			View v = MyRadioGroup.this.getChildAt(i);
			if (v instanceof RadioButton) {
				if (v != button) {
					((RadioButton) v).setChecked(false);
				}
			} else if (v instanceof LinearLayout) {
				LinearLayout tmp = (LinearLayout) v;
				int tmpCount = tmp.getChildCount();
				for (int j = 0; j < tmpCount; j++) {
					View tmpV = tmp.getChildAt(j);
					if (tmpV instanceof RadioButton) {
						if (tmpV != button) {
							((RadioButton) tmpV).setChecked(false);
						}
					}
				}
			}
		}
	}

}
