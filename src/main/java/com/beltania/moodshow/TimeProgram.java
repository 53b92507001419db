/*
 * TimeProgram carries a clock program's settings between components as a Parcelable. writeToParcel
 * and CREATOR form one round trip: the reader must take the nine ints in exactly the order they
 * were written, so adding or moving a field means changing both places together. Setters store any
 * int unchecked; the meaning of values sits in the code that reads them.
 */
package com.beltania.moodshow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one clock program's settings. The field names are also the JSON keys the
 * programs are saved and loaded under, so they must not be renamed.
 */
public class TimeProgram implements Parcelable {
    private int type;
    private int serialNumber;
    private int show;
    /**
     * Starts at 0 for a new object; an object read from a parcel takes whatever value was written.
     */
    private int check = 0;
    private int color;
    private int stay;
    private int hourFormat;             //0: 24H  1: 12H
    private int dateFormat;             //0: no date
    private int timeFormat;             //0: no time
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
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }
    public int getStay() {
        return stay;
    }
    public void setStay(int stay) {
        this.stay = stay;
    }
    public int getHourFormat() {
        return hourFormat;
    }
    public void setHourFormat(int hourFormat) {
        this.hourFormat = hourFormat;
    }
    public int getDateFormat() {
        return dateFormat;
    }
    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }
    public int getTimeFormat() {
        return timeFormat;
    }
    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read back by createFromParcel; a mismatch shifts every
        // later field.
        dest.writeInt(type);
        dest.writeInt(serialNumber);
        dest.writeInt(show);
        dest.writeInt(check);
        dest.writeInt(color);
        dest.writeInt(stay);
        dest.writeInt(hourFormat);
        dest.writeInt(dateFormat);
        dest.writeInt(timeFormat);
    }
    /**
     * Reads in the same order as writeToParcel.
     */
    public static final Creator<TimeProgram> CREATOR = new Parcelable.Creator<TimeProgram>() {
        @Override
        public TimeProgram createFromParcel(Parcel source) {
            // Built with the no-argument constructor and filled through the fields directly, not
            // the setters.
            TimeProgram timePro = new TimeProgram();
            timePro.type = source.readInt();
            timePro.serialNumber = source.readInt();
            timePro.show = source.readInt();
            timePro.check = source.readInt();
            timePro.color = source.readInt();
            timePro.stay = source.readInt();
            timePro.hourFormat = source.readInt();
            timePro.dateFormat = source.readInt();
            timePro.timeFormat = source.readInt();
            return timePro;
        }
        @Override
        public TimeProgram[] newArray(int size) {
            // Required by Parcelable.Creator for building typed arrays of the class.
            return new TimeProgram[size];
        }
    };
}
