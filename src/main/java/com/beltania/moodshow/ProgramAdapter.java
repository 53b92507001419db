/*
 * Feeds a list with four kinds of program rows: text, time, clock and prestored file. Each entry's
 * runtime type picks the row type and layout. getView inflates a row once, keeps its child views
 * in a holder stored as a tag under a per-type key, and reuses that holder when the row is
 * recycled. It then fills the texts from the Lan tables indexed by Lan.sel and writes checkbox
 * changes back into the program object. Finally it attaches a swipe listener: when a row is pulled
 * open from the left edge, the row is closed after 200 ms and its position is reported to the
 * OnOpenListener.
 */
package com.beltania.moodshow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

public class ProgramAdapter extends BaseAdapter {
    /**
     * The four type values 0 to 3 must stay below getViewTypeCount(), because a list view only
     * accepts view types in the range from 0 up to that count.
     */
    private static final int TYPE_TEXT_PROGRAM = 0;
    private Context context;
    private static final int TYPE_TIME_PROGRAM = 1;
    private static final int TYPE_TIMER_PROGRAM = 2;
    private static final int TYPE_PRESTORE_PROGRAM = 3;
    /**
     * Receives the adapter position of a row after that row was swiped open and closed again by
     * the adapter.
     */
    public interface OnOpenListener{
        public void onLeftOpen(int which);

    }
    /**
     * May stay null; the swipe callback checks for null before calling it, and reads this field
     * only when the delayed task runs.
     */
    private OnOpenListener open_listener;
    private AudiaPlayer audiaPlayer= new AudiaPlayer();
    /**
     * Swipe layout of the row most recently bound; getView overwrites it on every call and uses it
     * only at the end of that call to set up the swipe listener.
     */
    private SwipeLayout sl;
/**文字节目*/
    private class ViewHolderText{
        /**
         * Holder for a text row; getView fills it once at inflation and stores it under
         * R.id.TAG_TEXT, so findViewById is not repeated on recycling.
         */
        public SwipeLayout sl_text;
        public TextView tv_serialNumber;
        public TextView tv_text;
        public TextView tv_tip;
        public ImageView iv_access;
        public CheckBox cb_check;
        public ImageView img_text_icon;

    }
/**时间节目*/
    private class ViewHolderTime{
        /**
         * Holder for a time row, stored under R.id.TAG_TIME.
         */
        public SwipeLayout sl_time;
        public TextView tv_serialNumber;
        public TextView tv_datetime;
        public TextView tv_tip;
        public ImageView iv_access;
        public CheckBox cb_check;

    }
/**时钟节目*/
    private class ViewHolderTimer{
        /**
         * Holder for a clock row, stored under R.id.TAG_TIMER.
         */
        public SwipeLayout sl_timer;
        public TextView tv_timer_serialNumber;
        public TextView tv_timer;
        private TextView tv_timer_tip;
        public ImageView iv_timer_access;
        public CheckBox cb_timer_check;

    }
/**预存储文件*/
    private class ViewHolderPrestore{
        /**
         * Holder for a prestored-file row, stored under R.id.TAG_PRESTORE; its icon shows whether
         * the file is hidden.
         */
        public SwipeLayout swipelayout_prestore_text;
        public TextView tv_prestore_serialNumber;
        public TextView tv_prestore_text;
        public TextView tv_prestore_tip;
        public ImageView iv_prestore_access;
        public CheckBox cb_prestore_check;
        public ImageView img_prestore_icon;

    }

    /**
     * The list view recycles a convertView only into rows of the same view type, so each holder
     * lookup in getView finds the holder kind it casts to.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }
/**当前适配器的对象，用于显示的ListView中view的内容*/
    private ArrayList<Object> data = null;
/**适配器的构造方法，把要适配的数据与适配器绑定，和需要适配的ListView上下文绑定*/
    public ProgramAdapter(Context context, ArrayList<Object> data) {
        // Keeps the caller's list itself, not a copy, so every method reads the list live; changes
        // to it show after the list is refreshed.
        this.context = context;
        this.data = data;

    }


    public void setOnOpenListener(OnOpenListener open_listener){
        this.open_listener=open_listener;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when entries are inserted or removed
        // before it.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Checks run in this order and the first match wins; for example, a TimerProgram entry
        // yields 2. An object of none of the four classes falls back to the base class's value.
        if(data.get(position)instanceof TextProgram){
            return TYPE_TEXT_PROGRAM;
        }
        if(data.get(position)instanceof TimeProgram)
        {
            return TYPE_TIME_PROGRAM;
        }
        if(data.get(position)instanceof TimerProgram){
            return TYPE_TIMER_PROGRAM;
        }
        if(data.get(position)instanceof PrestoreProgram){
            return TYPE_PRESTORE_PROGRAM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
/**由上下文和适配的item布局文件生成对应的view*/
        int type=getItemViewType(position);
        View view;
/**文字节目*/
        ProgramAdapter.ViewHolderText holderText = null;
/**时间节目*/
        ProgramAdapter.ViewHolderTime holderTime;
/**定时器*/
        ProgramAdapter.ViewHolderTimer holderTimer;
/**预存文件*/
        ProgramAdapter.ViewHolderPrestore holderPrestore;
        // New row: only the holder for this type is created, filled and tagged; the other three
        // holders are set to null because Java requires locals to be definitely assigned before
        // they are read below.
        if (convertView == null) {

            holderTime=null;
            holderTimer=null;
            holderPrestore=null;
            switch(type) {
                case TYPE_TEXT_PROGRAM:
/**文字节目*/
                    holderText=new ViewHolderText();
                    // Inflates with the parent but without attaching, so the row gets layout
                    // parameters from the list while the list itself adds the row.
                    view = LayoutInflater.from(context).inflate(R.layout.text_item, parent,false);
                    holderText.sl_text = (SwipeLayout) view.findViewById(R.id.sl_text);
                    holderText.tv_serialNumber= (TextView) view.findViewById(R.id.tv_serialNumber);
                    holderText.tv_text = (TextView) view.findViewById(R.id.tv_text);
                    holderText.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
                    holderText.iv_access = (ImageView) view.findViewById(R.id.iv_access);
                    holderText.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
                    holderText.img_text_icon = (ImageView) view.findViewById(R.id.iv_texticon);
                    view.setTag(R.id.TAG_TEXT,holderText);
                    break;
                case TYPE_TIME_PROGRAM:
/**时间节目*/
                    holderTime=new ViewHolderTime();
                    view = LayoutInflater.from(context).inflate(R.layout.time_item, parent,false);
                    holderTime.sl_time = (SwipeLayout) view.findViewById(R.id.sl_time);
                    holderTime.tv_serialNumber= (TextView) view.findViewById(R.id.tv_serialNumber);
                    holderTime.tv_datetime = (TextView) view.findViewById(R.id.tv_datetime);
                    holderTime.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
                    holderTime.iv_access = (ImageView) view.findViewById(R.id.iv_access);
                    holderTime.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
                    view.setTag(R.id.TAG_TIME,holderTime);
                    break;
                case TYPE_TIMER_PROGRAM:
/**定时器*/
                    holderTimer=new ViewHolderTimer();
                    view = LayoutInflater.from(context).inflate(R.layout.timer_item, parent,false);
                    holderTimer.sl_timer = (SwipeLayout) view.findViewById(R.id.sl_timer);
                    holderTimer.tv_timer_serialNumber = (TextView) view.findViewById(R.id.tv_timer_serialNumber);
                    holderTimer.tv_timer = (TextView) view.findViewById(R.id.tv_timer);
                    holderTimer.tv_timer_tip = (TextView) view.findViewById(R.id.tv_timer_tip);
                    holderTimer.iv_timer_access = (ImageView) view.findViewById(R.id.iv_timer_access);
                    holderTimer.cb_timer_check = (CheckBox) view.findViewById(R.id.cb_timer_check);
                    view.setTag(R.id.TAG_TIMER, holderTimer);

                    break;
                case TYPE_PRESTORE_PROGRAM:
/**预存文件*/
                    holderPrestore=new ViewHolderPrestore();
                    view = LayoutInflater.from(context).inflate(R.layout.prestore_item, parent,false);
                    holderPrestore.swipelayout_prestore_text = (SwipeLayout) view.findViewById(R.id.swipelayout_prestore_text);
                    holderPrestore.tv_prestore_serialNumber = (TextView) view.findViewById(R.id.tv_prestore_serialNumber);
                    holderPrestore.tv_prestore_text= (TextView) view.findViewById(R.id.tv_prestore_text);
                    holderPrestore.tv_prestore_tip = (TextView) view.findViewById(R.id.tv_prestore_tip);
                    holderPrestore.iv_prestore_access = (ImageView) view.findViewById(R.id.iv_prestore_access);
                    holderPrestore.cb_prestore_check = (CheckBox) view.findViewById(R.id.cb_prestore_check);
                    holderPrestore.img_prestore_icon = (ImageView) view.findViewById(R.id.img_pestore_icon);
                    view.setTag(R.id.TAG_PRESTORE,holderPrestore);
                    break;
                default:
                    view = convertView;
                    break;
            }
        } else {
            // Recycled row: it comes from a row of the same type, so the tag under this type's key
            // holds the holder saved when the row was inflated.
            view = convertView;
            switch (type){
                case TYPE_TEXT_PROGRAM:
/**文字节目*/
                    holderText= (ViewHolderText) view.getTag(R.id.TAG_TEXT);
                    holderTime=null;
                    holderPrestore=null;
                    holderTimer=null;
                    break;
                case TYPE_TIME_PROGRAM:
/**时间节目*/
                    holderText=null;
                    holderTime= (ViewHolderTime) view.getTag(R.id.TAG_TIME);
                    holderTimer=null;
                    holderPrestore=null;
                    break;
                case TYPE_TIMER_PROGRAM:
/**时钟节目*/
                    holderText=null;
                    holderTime=null;
                    holderPrestore=null;
                    holderTimer= (ViewHolderTimer) view.getTag(R.id.TAG_TIMER);
                    break;
                case TYPE_PRESTORE_PROGRAM:
/**预存文件*/
                    holderText=null;
                    holderTime=null;
                    holderTimer=null;
                    holderPrestore = (ViewHolderPrestore) view.getTag(R.id.TAG_PRESTORE);
                    break;
                default:
                holderText=null;
            holderTime=null;
            holderTimer=null;
            holderPrestore=null;
            break;
            }
        }
        Object obj=data.get(position);
        switch (type){
            case TYPE_TEXT_PROGRAM:
/**文字节目*/
                final TextProgram textProgram = (TextProgram) obj;
        /**设置节目字段内容在相应的布局位置中显示出来*/
                if (textProgram != null) {
                    sl=holderText.sl_text;
                    // The Chinese comments mark 1 as the upper area and 2 as the side area; any
                    // other value shows the plain text icon with no prefix.
                    int multiWnd = textProgram.getMultiWnd();
                    holderText.tv_serialNumber.setText(Integer.toString(position+1));
                    // Computed before the area check, so multiWnd must index a column of the table
                    // even when no prefix is shown.
                    String areaPrefix="["+Lan.multiWndMatrix[Lan.sel][multiWnd]+"]: ";
                    // For multiWnd 1 and text "ABC", the row shows "[" + the area label + "]:
                    // ABC".
                    if(multiWnd==1){
/**上区*/
                        holderText.img_text_icon.setBackgroundResource(R.drawable.up_area);
                        holderText.tv_text.setText(areaPrefix + textProgram.getText());
                    }else if(multiWnd==2){
/**边区*/
                        holderText.img_text_icon.setBackgroundResource(R.drawable.left_area);
                        holderText.tv_text.setText(areaPrefix + textProgram.getText());
                    }else{
/**无多文本**/
                        holderText.img_text_icon.setBackgroundResource(R.drawable.text);
                        holderText.tv_text.setText(textProgram.getText());
                    }



                    int color = textProgram.getColor();
                    // An out-of-range index falls back to 0. The range is checked against the
                    // length of row 0, so every language row must be at least that long. For
                    // example, color 9 with five colors becomes 0.
                    if (color < 0 || color > Lan.colorMatrix[0].length - 1) {
                        color = 0;
                    }
                    String tip = Lan.colorMatrix[Lan.sel][color] + "";
                    int action = textProgram.getAction();
                    if (action < 0 || action > Lan.actionMatrix[0].length - 1) {
                        action = 0;
                    }
                    tip = tip + " - " + Lan.actionMatrix[Lan.sel][action];
                    int engFont = textProgram.getEngFont();
                    // The two font tables are one-dimensional, so font names do not depend on
                    // Lan.sel.
                    if (engFont < 0 || engFont > Lan.engFontMatrix1.length - 1) {
                        engFont = 0;
                    }
                    tip = tip + " - " + Lan.engFontMatrix1[engFont];
                    int asiaFont = textProgram.getAsiaFont();
                    if (asiaFont < 0 || asiaFont > Lan.asiaFontMatrix.length - 1) {
                        asiaFont = 0;
                    }
                    tip = tip + " - " + Lan.asiaFontMatrix[asiaFont];
                    // Action 2 adds the walking speed; any other action adds the stay time
                    // instead. The raw action value is compared here, not the clamped one.
                    if (textProgram.getAction() == 2) {
                        int speed = textProgram.getSpeed();
                        if (speed < 0 || speed > Lan.walkSpeedMatrix[0].length - 1) {
                            speed = 0;
                        }
                        tip = tip + " - " + Lan.walkSpeedMatrix[Lan.sel][speed];
                    } else {
                        int stay = textProgram.getStay();
                        if (stay < 0 || stay > Lan.stayMatrix[0].length - 1) {
                            stay = 0;
                        }
                        tip = tip + " - " + Lan.stayMatrix[Lan.sel][stay];
                    }
                    // The tip reads "color - action - English font - Asian font - speed or stay".
                    holderText.tv_tip.setText(tip);
                    // The listener is replaced before setChecked below. Otherwise a recycled row's
                    // old listener would write this row's state into the program it showed before.
                    // setChecked then fires the new listener, which writes back the same value.
                    holderText.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            textProgram.setCheck(isChecked ? 1 : 0);
                        }
                    });
                    // Show mode 1 swaps the access arrow for the checkbox and restores its state
                    // from the program; otherwise the checkbox is hidden.
                    if (textProgram.getShow() == 1) {
                        holderText.iv_access.setVisibility(View.GONE);
                        holderText.cb_check.setVisibility(View.VISIBLE);
                        holderText.cb_check.setChecked(textProgram.getCheck() == 1 ? true : false);
                    } else {
                        holderText.iv_access.setVisibility(View.VISIBLE);
                        holderText.cb_check.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_TIME_PROGRAM:
/**时间节目*/
                final TimeProgram timeProgram = (TimeProgram) obj;
                    /**设置节目字段内容在相应的布局位置中显示出来*/
                if (timeProgram != null) {
                    sl = holderTime.sl_time;
                    holderTime.tv_serialNumber.setText(Integer.toString(position+1));
                    int dateFormat = timeProgram.getDateFormat();
                    int timeFormat = timeProgram.getTimeFormat();
                    String tempStr = "";
                    // Both formats above 0 give "date time", one above 0 gives only that part, and
                    // 0 or negative values for both give an empty text. Index 0 of either table is
                    // never shown.
                    if (dateFormat > 0 && timeFormat > 0) {
                        tempStr = Lan.dateFormatMatrix[Lan.sel][dateFormat] + " ";
                        tempStr = tempStr + Lan.timeFormatMatrix[Lan.sel][timeFormat];
                    } else if (dateFormat > 0 && timeFormat == 0) {
                        tempStr = tempStr + Lan.dateFormatMatrix[Lan.sel][dateFormat];
                    } else if (dateFormat == 0 && timeFormat > 0) {
                        tempStr = tempStr + Lan.timeFormatMatrix[Lan.sel][timeFormat];
                    }
                    holderTime.tv_datetime.setText(tempStr);
                    // Hour format 0 shows "24H" and any other value shows "12H". The stay index is
                    // not clamped here, so it must lie within the stay table.
                    tempStr = ((timeProgram.getHourFormat() == 0) ? "24H " : "12H ") + Lan.stay[Lan.sel] + ":" + Lan.stayMatrix[Lan.sel][timeProgram.getStay()];
                    holderTime.tv_tip.setText(tempStr);
                    holderTime.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            timeProgram.setCheck(isChecked ? 1 : 0);
                        }
                    });
                    if (timeProgram.getShow() == 1) {
                        holderTime.iv_access.setVisibility(View.GONE);
                        holderTime.cb_check.setVisibility(View.VISIBLE);
                        holderTime.cb_check.setChecked(timeProgram.getCheck() == 1 ? true : false);
                    } else {
                        holderTime.iv_access.setVisibility(View.VISIBLE);
                        holderTime.cb_check.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_TIMER_PROGRAM:
                final TimerProgram timerProgram = (TimerProgram) data.get(position);
            if(timerProgram!=null){
                sl = holderTimer.sl_timer;
                holderTimer.tv_timer_serialNumber.setText(Integer.toString(position + 1));
                holderTimer.cb_timer_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        timerProgram.setCheck(isChecked?1:0);
                    }
                });
                if(timerProgram.getShow()==1){
                    holderTimer.iv_timer_access.setVisibility(View.GONE);
                    holderTimer.cb_timer_check.setVisibility(View.VISIBLE);
                    holderTimer.cb_timer_check.setChecked(timerProgram.getCheck()==1?true:false);

                }else{
                    holderTimer.iv_timer_access.setVisibility(View.VISIBLE);
                    holderTimer.cb_timer_check.setVisibility(View.GONE);
                }
                // The clock row has no icon; it shows the timer value, and the tip below shows the
                // prefix and suffix labels with their values.
                holderTimer.tv_timer.setText(timerProgram.getTimer());

                String tipStr= Lan.prefix[Lan.sel]+":"+timerProgram.getPrefix()+" "+Lan.suffix[Lan.sel]+":"+timerProgram.getSuffix();
                holderTimer.tv_timer_tip.setText(tipStr);
            }

                break;
            case TYPE_PRESTORE_PROGRAM:
/**预存文件*/
                final PrestoreProgram prestoreProgram= (PrestoreProgram) obj;
                if(prestoreProgram!=null)
            {
                sl= holderPrestore.swipelayout_prestore_text;
            holderPrestore.tv_prestore_serialNumber.setText(Integer.toString(position+1));
                holderPrestore.tv_prestore_text.setText(prestoreProgram.getText());
            // Any positive byte counts as hidden and adds the marker and hidden icon; for example,
            // hide 1 and file ID 5 give "ID:5  <hided>". Zero and negative bytes count as not
            // hidden.
            byte isHide=prestoreProgram.getHide();
            String hideStr=isHide>0?"  <hided>":"";
            holderPrestore.tv_prestore_tip.setText("ID:"+prestoreProgram.getFileID()+hideStr);
                if(isHide>0){
                    holderPrestore.img_prestore_icon.setBackgroundResource(R.drawable.file_hide);
                }else{
                    holderPrestore.img_prestore_icon.setBackgroundResource(R.drawable.star);
                }
                // Set before setChecked below, for the same reason as in the text row.
                holderPrestore.cb_prestore_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        prestoreProgram.setCheck(isChecked?1:0);

                    }
                });
            if(prestoreProgram.getShow()==1){
                holderPrestore.iv_prestore_access.setVisibility(View.GONE);
                holderPrestore.cb_prestore_check.setVisibility(View.VISIBLE);
                holderPrestore.cb_prestore_check.setChecked(prestoreProgram.getCheck()==1?true:false);
            }else{
                holderPrestore.iv_prestore_access.setVisibility(View.VISIBLE);
                holderPrestore.cb_prestore_check.setVisibility(View.GONE);
            }
            }

                break;
            default:

                break;
        }

        // The menu under the row is pulled out from the left edge, which is the only edge that
        // opens it.
        sl.setShowMode(SwipeLayout.ShowMode.PullOut);
        sl.setDragEdge(SwipeLayout.DragEdge.Left);
        //设置监听事件
        // A recycled row still holds the listener of the position it showed before, kept in its
        // tag; it is replaced so that a swipe reports only the position shown now.
        sl.removeSwipeListener((SwipeLayout.SwipeListener) sl.getTag());
        sl.setTag(swipeListener(position));
        sl.addSwipeListener((SwipeLayout.SwipeListener) sl.getTag());
        return view;
    }

    /**
     * Builds a listener bound to one position; only onOpen does anything.
     */
    private SwipeLayout.SwipeListener swipeListener(final int position)  {
        return new SwipeLayout.SwipeListener() {

            @Override
            public void onStartOpen(SwipeLayout sl) {

            }

            @Override
            public void onStartClose(SwipeLayout sl) {

            }
            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
            @Override
            public void onOpen(final SwipeLayout swipeLayout) {
                // The Handler is created on the thread that delivers the swipe event. After 200 ms
                // the task closes the row and reports the position captured when the row was
                // bound.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.close();
                        System.out.println("Position "+position);
                        if(null!=open_listener){
                            open_listener.onLeftOpen(position);
                        }

                    }
                },200);

            }
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }
            @Override
            public void onClose(SwipeLayout sl) {
            }
        };
    }

}
