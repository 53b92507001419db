/*
 * TimerProgram carries a countdown program's settings as a Parcelable: seven ints followed by
 * three strings. writeToParcel and CREATOR must read and write the same fields in the same order,
 * or every later value lands in the wrong field. Nothing is checked on set, so timer, prefix and
 * suffix may be null or in any format.
 */
package com.beltania.moodshow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one countdown program's settings. The field names are also the JSON keys
 * the programs are saved and loaded under, so they must not be renamed.
 */
public class TimerProgram implements Parcelable {
    private int type;
    private int serialNumber;
    private int show;
    /**
     * Defaults to 0 for a new object; a parcelled copy keeps its written value.
     */
    private int check = 0;
    private int format;
    private int textColor;
    private int timeColor;
    private String timer;               //target time, "yyyy-MM-dd kk:mm"
    private String prefix;
    private String suffix;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getSerialNumber() {
        return serialNumber;
    }
    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
    public int getShow() {
        return show;
    }
    public void setShow(int show) {
        this.show = show;
    }
    public int getCheck() {
        return check;
    }
    public void setCheck(int check) {
        this.check = check;
    }
    public int getFormat() {
        return format;
    }
    public void setFormat(int format) {
        this.format = format;
    }
    public int getTextColor() {
        return textColor;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    public int getTimeColor() {
        return timeColor;
    }
    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
    }
    public String getTimer() {
        return timer;
    }
    public void setTimer(String timer) {
        this.timer = timer;
    }
    public String getPrefix() {
        return prefix;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    public String getSuffix() {
        return suffix;
    }
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints first, then strings; createFromParcel must read in this exact order.
        dest.writeInt(type);
        dest.writeInt(serialNumber);
        dest.writeInt(show);
        dest.writeInt(check);
        dest.writeInt(format);
        dest.writeInt(textColor);
        dest.writeInt(timeColor);
        // Parcel.writeString accepts null and readString returns null for it, so unset strings
        // survive the round trip as null.
        dest.writeString(timer);
        dest.writeString(prefix);
        dest.writeString(suffix);
    }
    /**
     * Reads in the same order as writeToParcel.
     */
    public static final Creator<TimerProgram> CREATOR = new Parcelable.Creator<TimerProgram>() {
        @Override
        public TimerProgram createFromParcel(Parcel source) {
            // Filled through the fields directly after the no-argument constructor, bypassing the
            // setters.
            TimerProgram timerPro = new TimerProgram();
            timerPro.type = source.readInt();
            timerPro.serialNumber = source.readInt();
            timerPro.show = source.readInt();
            timerPro.check = source.readInt();
            timerPro.format = source.readInt();
            timerPro.textColor = source.readInt();
            timerPro.timeColor = source.readInt();
            timerPro.timer = source.readString();
            timerPro.prefix = source.readString();
            timerPro.suffix = source.readString();
            return timerPro;
        }
        @Override
        public TimerProgram[] newArray(int size) {
            return new TimerProgram[size];
        }
    };
}
