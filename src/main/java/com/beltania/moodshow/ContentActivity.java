/*
 * Edits one TextProgram received under the intent extra "pro". Each spinner writes its selected
 * index straight into that object. The EditText's text is mirrored, character by character, into
 * listStr as HTML fragments coloured with the colour chosen at typing time. Saving stores both the
 * joined HTML and the plain text in pro and hands it back through setResult, and stringToList
 * turns a saved HTML string back into per-character fragments so earlier colours survive
 * reopening. A tap outside a focused EditText closes the soft keyboard.
 */
package com.beltania.moodshow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

public class ContentActivity extends AppCompatActivity {
	private LinearLayout ll_back, ll_save;
	private LinearLayout ll_engFont, ll_asiaFont, ll_color, ll_action,
			ll_stay, ll_speed;
	private TextView tv_title, tv_save;
	private TextView tv_engFontLabel, tv_asiaFontLable, tv_colorLabel,
			tv_actionLabel, tv_stayLabel, tv_speedLabel;
	private TextView tv_engFontText, tv_asiaFontText, tv_colorText,
			tv_actionText, tv_stayText;
	private EditText et_text;
	private Spinner editFont, fontSize, editColor, showAction, stayTime,
			walkSpeed;
	private ArrayAdapter<String> editFont_adapter, fontSize_adapter,
			editColor_adapter, showAction_adapter, stayTime_adapter,
			walkSpeed_adapter;
	private Spinner spin_multiwnd;
	private ArrayAdapter<String> spin_multiwnd_adapter;
	/**
	 * Hex colour written into each new character's font tag; it starts as the value setColor gives
	 * position 0 and changes only through setColor, so characters already in listStr keep the
	 * colour they were typed with.
	 */
	private String color = "#FF0000";
	/**
	 * Indexed by the colour spinner position to tint the whole EditText; it has seven entries, the
	 * same count as the cases in setColor.
	 */
	private int[] colorMatrix = { Color.RED, Color.GREEN, Color.YELLOW,
			Color.BLUE, Color.MAGENTA, Color.CYAN, Color.WHITE };
	/**
	 * Text as of the previous colorText call; comparing its length with the new text tells
	 * colorText whether a one-character change was an insertion or a deletion.
	 */
	private String record = "";
	private TextProgram pro;
	private TextView tv_multiwndlabel;
	private IndicatorSeekBar isb_speed;

	/**
	 * One HTML fragment per character of et_text, in the same order, so entry i stands for
	 * character i; colorText keeps the two in step.
	 */
	private List<String> listStr = new ArrayList<String>();

	private void initPara() {
		// Every later init step and listener reads or writes this object, and the same object is
		// sent back on save.
		pro = (TextProgram) this.getIntent().getParcelableExtra("pro");

	}

	private void initUI() {

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_save = (LinearLayout) findViewById(R.id.ll_save);
		ll_engFont = (LinearLayout) findViewById(R.id.ll_engFont);
		ll_asiaFont = (LinearLayout) findViewById(R.id.ll_asiaFont);
		ll_color = (LinearLayout) findViewById(R.id.ll_color);
		ll_action = (LinearLayout) findViewById(R.id.ll_action);
		ll_stay = (LinearLayout) findViewById(R.id.ll_stay);
		ll_speed = (LinearLayout) findViewById(R.id.ll_speed);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_save = (TextView) findViewById(R.id.tv_save);

		tv_engFontLabel = (TextView) findViewById(R.id.tv_engFontLabel);
		tv_engFontLabel.setHorizontallyScrolling(true);
		tv_engFontText = (TextView) findViewById(R.id.tv_engFontText);

		tv_asiaFontLable = (TextView) findViewById(R.id.tv_asiaFontLable);
		tv_asiaFontLable.setHorizontallyScrolling(true);
		tv_asiaFontText = (TextView) findViewById(R.id.tv_asiaFontText);

		tv_colorLabel = (TextView) findViewById(R.id.tv_colorLable);
		tv_colorLabel.setHorizontallyScrolling(true);
		tv_colorText = (TextView) findViewById(R.id.tv_colorText);

		tv_actionLabel = (TextView) findViewById(R.id.tv_actionLabel);
		tv_actionLabel.setHorizontallyScrolling(true);
		tv_actionText = (TextView) findViewById(R.id.tv_actionText);

		tv_stayLabel = (TextView) findViewById(R.id.tv_stayLabel);
		tv_stayLabel.setHorizontallyScrolling(true);
		tv_stayText = (TextView) findViewById(R.id.tv_stayText);

		tv_speedLabel = (TextView) findViewById(R.id.tv_speedLabel);
		tv_speedLabel.setHorizontallyScrolling(true);

		// 分屏显示
		tv_multiwndlabel = (TextView) findViewById(R.id.tv_multiwnd);

		et_text = (EditText) findViewById(R.id.et_text);

		editFont = (Spinner) findViewById(R.id.editFont);
		fontSize = (Spinner) findViewById(R.id.fontSize);
		editColor = (Spinner) findViewById(R.id.editColor);
		showAction = (Spinner) findViewById(R.id.showAction);
		stayTime = (Spinner) findViewById(R.id.stayTime);
		walkSpeed = (Spinner) findViewById(R.id.walkSpeed);
		spin_multiwnd = (Spinner) findViewById(R.id.spin_multiwnd);

	}

	/**
	 * Each spinner is filled from Lan arrays, taking row Lan.sel where the array has rows, is set
	 * to the index stored in pro, and gets a listener that writes the chosen index back, so pro
	 * holds the spinners' current positions.
	 */
	private void initSpinner() {
		// editFont

		editFont_adapter = new ArrayAdapter<String>(ContentActivity.this,
				R.layout.spinner_item, Lan.engFontMatrix1);
		editFont.setAdapter(editFont_adapter);
		editFont.setOnItemSelectedListener(new EditFontSelectedListener());
		editFont.setVisibility(View.VISIBLE);
		editFont.setSelection(pro.getEngFont());

		// fontsize
		fontSize_adapter = new ArrayAdapter<String>(ContentActivity.this,
				R.layout.spinner_item, Lan.asiaFontMatrix);
		fontSize.setAdapter(fontSize_adapter);
		fontSize.setOnItemSelectedListener(new FontSizeSelectedListener());
		fontSize.setVisibility(View.VISIBLE);
		fontSize.setSelection(pro.getAsiaFont());

		// editColor
		editColor_adapter = new ArrayAdapter<String>(ContentActivity.this,
				R.layout.spinner_item, Lan.textMatrix[Lan.sel]);
		editColor.setAdapter(editColor_adapter);
		editColor.setOnItemSelectedListener(new EditColorSelectedListener());
		editColor.setVisibility(View.VISIBLE);
		editColor.setSelection(pro.getColor());

		// showAction
		showAction_adapter = new ArrayAdapter<String>(ContentActivity.this,
				R.layout.spinner_item, Lan.actionMatrix[Lan.sel]);
		showAction.setAdapter(showAction_adapter);
		showAction.setOnItemSelectedListener(new ShowActionSelectedListener());
		showAction.setVisibility(View.VISIBLE);
		showAction.setSelection(pro.getAction());

		// stayTime
		stayTime_adapter = new ArrayAdapter<String>(ContentActivity.this,
				R.layout.spinner_item, Lan.stayMatrix[Lan.sel]);
		stayTime.setAdapter(stayTime_adapter);
		stayTime.setOnItemSelectedListener(new StayTimeSelectedListener());
		stayTime.setVisibility(View.VISIBLE);
		stayTime.setSelection(pro.getStay());

		// walkSpeed
		walkSpeed_adapter = new ArrayAdapter<String>(ContentActivity.this,
				R.layout.spinner_item, Lan.walkSpeedMatrix[Lan.sel]);
		walkSpeed.setAdapter(walkSpeed_adapter);
		walkSpeed.setOnItemSelectedListener(new WalkSpeedSelectedListener());
		walkSpeed.setVisibility(View.VISIBLE);
		walkSpeed.setSelection(pro.getSpeed());
		// spin_multiwnd
		spin_multiwnd_adapter = new ArrayAdapter<String>(ContentActivity.this,
				R.layout.spinner_item, Lan.multiWndMatrix[Lan.sel]);
		spin_multiwnd.setAdapter(spin_multiwnd_adapter);
		spin_multiwnd
				.setOnItemSelectedListener(new SpinMultiWndSelectedListener());
		spin_multiwnd.setVisibility(View.VISIBLE);
		spin_multiwnd.setSelection(pro.getMultiWnd());
	}

	/**
	 * Updates listStr for one text change and returns the joined HTML as a Spanned. A change
	 * touching two or more characters rebuilds every entry in the current colour; a one-character
	 * change inserts or removes a single entry.
	 */
	private Spanned colorText(String strText, int cursorPosition,
			int changeLength) {

		// changeLength is before + count from the watcher, so a paste, a setText of two or more
		// characters, or replacing one character with another (1 + 1 = 2) all land here. In this
		// branch spaces and newlines get ordinary font tags.
		if (changeLength > 1) {
			listStr.clear();
			char[] arr = strText.toCharArray();
			for (int i = 0; i < arr.length; i++) {
				String str = String.format("<font color='" + color + "'>%1$s"
						+ "</font>", String.valueOf(arr[i]));
				listStr.add(str);
			}
		} else {
			if (record.length() < strText.length()) {
				// A cursor before the end means the character was inserted inside the text; at the
				// end the else branch appends instead.
				if (strText.length() > cursorPosition) {
					// The new character sits just before the cursor. Example: "ac" to "abc" gives
					// start 1 and count 1, so cursorPosition is 2 and the fragment for "b" goes in
					// at index 1.
					String s_afterStr = strText.substring(cursorPosition - 1,
							cursorPosition);

				// These markers carry no colour; stringToList and addString look for exactly these
				// strings, so the spelling must match in all three places.
				if (s_afterStr.equals(" ")) {
					listStr.add(cursorPosition - 1, "&nbsp");
				} else if (s_afterStr.equals("\n")) {
					listStr.add(cursorPosition - 1, "<br />");

				} else {
					String s_color = String.format("<font color='" + color
							+ "'>%1$s" + "</font>", s_afterStr);
					listStr.add(cursorPosition - 1, s_color);
				}
			} else {
				// Typing at the end: "ab" to "abc" gives cursorPosition 3, equal to the length, so
				// substring(2) yields "c" and it is appended.
				String afterStr = strText.substring(record.length());
				if (afterStr.equals(" ")) {
					listStr.add("&nbsp");
				} else if (afterStr.equals("\n")) {
					listStr.add("<br />");

				} else {
					String strColor = String.format("<font color='" + color
							+ "'>%1$s" + "</font>", afterStr);
					listStr.add(strColor);
				}
			}

		} else if (record.length() > strText.length()) {
			listStr.remove(cursorPosition);
		}
	}
	// Updated on every call, because the next call's length comparison depends on it.
	record = strText;
	return Html.fromHtml(listToString(listStr));
}
	/**
	 * Joins fragments in order with no separator; null gives null and an empty list gives an empty
	 * string.
	 */
	public static String listToString(List<String> list) {
		if (list == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();

		for (String str : list) {
			result.append(str);
		}

		return result.toString();
	}
	/**
	 * Reverses listToString by splitting on the closing tag and putting it back on plain pieces.
	 * Pieces that also hold "&nbsp" or "<br />" are split further by addString.
	 */
	private List<String> stringToList(String str) {
		List<String> listStr = new ArrayList<String>();
		// Example: "<font color='#FF0000'>a</font>&nbsp<font color='#FF0000'>b</font>" splits into
		// "<font color='#FF0000'>a" and "&nbsp<font color='#FF0000'>b". String.split drops
		// trailing empty strings, so content ending in "</font>" adds no blank piece.
		String[] arr = str.split("</font>");
		for (int i = 0; i < arr.length; i++) {
			// Both branches that find "&nbsp" pass that marker. addString only uses it to pick
			// which piece goes to split, and split handles both markers, so "&nbsp<br />" still
			// becomes two entries.
			if (arr[i].contains("&nbsp") && arr[i].contains("<br />")) {
				listStr.addAll(addString(arr[i], "&nbsp"));
			} else if (arr[i].contains("&nbsp")) {
				listStr.addAll(addString(arr[i], "&nbsp"));
			} else if (arr[i].contains("<br />")) {
				listStr.addAll(addString(arr[i], "<br />"));
			} else {
				listStr.add(arr[i] + "</font>");
			}
		}
		return listStr;

	}

	/**
	 * Splits a piece on "<font". The part before the tag holds only markers and is broken up by
	 * split, while a part after it gets "<font" and "</font>" put back. Example: "&nbsp<font
	 * color='#0000FF'>b" gives "&nbsp" and "<font color='#0000FF'>b</font>".
	 */
	public static List<String> addString(String content, String str) {
		List<String> list = new ArrayList<String>();
		String[] array = content.split("<font");
		for (int i = 0; i < array.length; i++) {
			if (array[i].contains(str)) {
				list.addAll(split(array[i]));
			} else {
				list.add("<font" + array[i] + "</font>");
			}
		}
		return list;
	}

	/**
	 * Expects input made only of "&nbsp" and "<br />"; 5 and 6 are the lengths of those two
	 * markers.
	 */
	public static List<String> split(String str) {
		List<String> list = new ArrayList<String>();
		// Markers are taken from the front, so the list keeps the order of the characters they
		// stand for.
		while (str.length() > 0) {
			if (str.startsWith("&nbsp")) {
				list.add("&nbsp");
				str = str.substring(5);
			} else if (str.startsWith("<br />")) {
				list.add("<br />");
				str = str.substring(6);

			}
		}
		return list;
	}

	/**
	 * Maps a colour spinner position to the hex string used in new font tags; a position outside 0
	 * to 6 leaves color as it was.
	 */
	private void setColor(int position) {
		switch (position) {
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
		}

	}

	private void initLinearLayout() {
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContentActivity.this.finish();
			}
		});
		ll_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only non-empty text is saved. pro gets the joined HTML from listStr as content
				// and the plain text as text, then goes back to the caller as the "pro" extra with
				// RESULT_OK. Empty text shows Lan.tips and keeps the activity open.
				String s = et_text.getText().toString();
				if (s != null && !s.equalsIgnoreCase("")) {
					pro.setContent(listToString(listStr));
					pro.setText(et_text.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("pro", pro);
					setResult(RESULT_OK, intent);
					ContentActivity.this.finish();
				} else {
					Toast.makeText(ContentActivity.this, Lan.tips[Lan.sel],
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	private void initTextView() {
		// All labels come from rows indexed by Lan.sel, so they follow one shared selection.
		tv_title.setText(Lan.textEditor[Lan.sel]);
		tv_save.setText(Lan.save[Lan.sel]);

		tv_engFontLabel.setText(Lan.engFont[Lan.sel]);
		tv_asiaFontLable.setText(Lan.asiaFont[Lan.sel]);
		tv_colorLabel.setText(Lan.editColor[Lan.sel]);
		tv_actionLabel.setText(Lan.showAction[Lan.sel]);
		tv_stayLabel.setText(Lan.stayTime[Lan.sel]);
		tv_speedLabel.setText(Lan.walkSpeed[Lan.sel]);
		tv_multiwndlabel.setText(Lan.multiWndLabel[Lan.sel]);
	}

	private void initEditText() {
		et_text.setHint(Lan.editHint[Lan.sel]);
		// Every change of the text, the first one included, is mirrored in listStr.
		et_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Passes start + count as the cursor position after the change and before + count
				// as the size of the change; colorText uses both to choose between rebuild, insert
				// and remove.
				colorText(s.toString(), start + count, before + count);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// This goes through the watcher above, so record equals the loaded text before any typing
		// and the first keystroke is compared against it.
		et_text.setText(pro.getText());
		// A saved program keeps the colours its characters were typed in.
		if (!pro.getContent().equals("")) {
			// Runs after setText so the saved fragments replace the ones just rebuilt in the
			// current colour.
			listStr = stringToList(pro.getContent());
		}
		// A fixed resource colour for the text; EditColorSelectedListener replaces it with
		// colorMatrix[position] whenever the colour spinner reports a selection.
		et_text.setTextColor(getResources().getColor(R.color.textColor));
	}

	private void initIndicatorSeekBar() {

		isb_speed.setProgress(pro.getSpeed() + 1);
		isb_speed.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onSectionChanged(IndicatorSeekBar seekBar,
					int thumbPosOnTick, String textBelowTick,
					boolean fromUserTouch) {
			}

			@Override
			public void onStartTrackingTouch(IndicatorSeekBar seekBar,
					int thumbPosOnTick) {
			}

			@Override
			public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(IndicatorSeekBar seekBar,
					int progress, float progressFloat, boolean fromUserTouch) {
				pro.setSpeed(progress - 1);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_text);
		// Keeps the screen on while this editor is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= 23) {// 23是android6.0系统
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 改为黑色的状态栏
		} else {
			StatusBarUtil.setColor(ContentActivity.this,
					Color.parseColor("#ffffff"));
		}
		// pro must be read first and the views found next, because every later step uses both.
		// initEditText runs before initSpinner, so a tint from the colour listener lands after the
		// resource colour set in initEditText.
		initPara();
		initUI();
		initLinearLayout();
		initTextView();
		initEditText();
		initImageView();
		initSpinner();
	}

	private void initImageView() {
	}

	class EditFontSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			pro.setEngFont(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	class FontSizeSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			pro.setAsiaFont(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * Besides storing the index, this switches the colour used for characters typed from now on
	 * and tints the whole EditText with colorMatrix[position]; characters already in listStr keep
	 * their own colour.
	 */
	class EditColorSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			pro.setColor(position);
			setColor(position);
			System.out.println("你的编辑颜色是：" + Lan.textMatrix[Lan.sel][position]);
			et_text.setTextColor(colorMatrix[position]);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * Like the other spinner listeners, this stores the chosen position in pro and prints the
	 * chosen label to standard output.
	 */
	class ShowActionSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			pro.setAction(position);
			System.out.println("你的显示动作是：" + Lan.actionMatrix[Lan.sel][position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	class StayTimeSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			pro.setStay(position);
			System.out.println("你的停留时间是：" + Lan.stayMatrix[Lan.sel][position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	class WalkSpeedSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			pro.setSpeed(position);
			System.out.println("你的走动速度是：" + Lan.walkSpeedMatrix[Lan.sel][position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	class SpinMultiWndSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			pro.setMultiWnd(position);
			System.out.println("你的窗口选择是：" + Lan.multiWndMatrix[Lan.sel][position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * On each finger-down, if the focused view is an EditText and the touch lands outside it,
	 * focus is cleared and the soft keyboard hidden. The event is then always passed to super so
	 * the touched view still receives it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			boolean hideInputResult = isShouldHideInput(v, ev);
			Log.v("hideInputResult", "zzz-->>" + hideInputResult);
			if (hideInputResult) {
				// hideInputResult is true only for a non-null EditText, so v is not null here.
				v.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

				if (v != null && imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the raw touch point lies outside its rectangle;
	 * points exactly on an edge count as outside. Example: a box at left 0 and top 200, 1080 wide
	 * and 100 high, spans y 200 to 300, so a touch at y 350 returns true and one at y 250 returns
	 * false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:"
					+ bottom + "--right:" + right);
			Log.v("event", "zz--getX():" + event.getRawX() + "--getY():"
					+ event.getRawY());
			if (event.getRawX() > left && event.getRawX() < right
					&& event.getRawY() > top && event.getRawY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// A null view or any view that is not an EditText never hides the keyboard.
		return false;
	}

}
