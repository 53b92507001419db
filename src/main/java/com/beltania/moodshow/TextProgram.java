/*
 * Holds the settings of one text program as plain int codes plus two strings, with a getter and
 * setter for each field. It implements Android's Parcelable so a program can travel inside an
 * Intent or Bundle between screens. writeToParcel flattens the fields in a fixed order, and
 * CREATOR rebuilds a new object by reading them back in that same order.
 */
package com.beltania.moodshow;

import android.os.Parcel;
import android.os.Parcelable;

public class TextProgram implements Parcelable{
    private int type;
    private int serialNumber;
    private int show;
    /**
     * The explicit 0 matches the default every other int field gets. An object rebuilt from a
     * parcel takes whatever value was written instead.
     */
    private int check = 0;
    private int engFont;
    private int asiaFont;
    private int color;
    private int action;
    private int speed;
    private int stay;
    private int typeface;
    private int fontSize;
    private int walkSpeed;
    private int multiWnd;
    /**
     * Either string may be null; Parcel.writeString and readString carry a null through unchanged.
     */
    private String text;
    private String content;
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
    public int getEngFont() {
        return engFont;
    }
    public void setEngFont(int engFont) {
        this.engFont = engFont;
    }
    public int getAsiaFont() {
        return asiaFont;
    }
    public void setAsiaFont(int asiaFont) {
        this.asiaFont = asiaFont;
    }
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }
    public int getAction() {
        return action;
    }
    public void setAction(int action) {
        this.action = action;
    }
    public int getSpeed() {
        return speed;
    }
    public int getMultiWnd() {
        return multiWnd;
    }
    public void setMultiWnd(int multiWnd) {
        this.multiWnd = multiWnd;
    }
    public void setSpeed(int speed) {
        this.speed = speed;
    }
    public int getStay() {
        return stay;
    }
    public void setStay(int stay) {
        this.stay = stay;
    }
    public int getTypeface() {
        return typeface;
    }
    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }
    public int getFontSize() {
        return fontSize;
    }
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
    public int getWalkSpeed() {
        return walkSpeed;
    }
    public void setWalkSpeed(int walkSpeed) {
        this.walkSpeed = walkSpeed;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel exactly, because a parcel
        // holds no field names. It is not the declaration order: show comes before serialNumber
        // and asiaFont before engFont. A new field must be added at the same position in both
        // methods.
        dest.writeInt(type);
        dest.writeInt(show);
        dest.writeInt(check);
        dest.writeInt(serialNumber);
        dest.writeInt(asiaFont);
        dest.writeInt(engFont);
        dest.writeInt(color);
        dest.writeInt(action);
        dest.writeInt(speed);
        dest.writeInt(stay);
        dest.writeInt(typeface);
        dest.writeInt(fontSize);
        dest.writeInt(walkSpeed);
        dest.writeInt(multiWnd);
        // Strings go last, after the fourteen ints, and are read back in that same position.
        dest.writeString(text);
        dest.writeString(content);
    }
    /**
     * Parcel finds the rebuilder through a public static final field that must be named CREATOR.
     */
    public static final Creator<TextProgram> CREATOR = new Parcelable.Creator<TextProgram>() {
        @Override
        public TextProgram createFromParcel(Parcel source) {
            // The fields are assigned directly rather than through the setters, so any setter
            // logic is skipped while rebuilding.
            TextProgram textPro = new TextProgram();
            textPro.type = source.readInt();
            textPro.show = source.readInt();
            textPro.check = source.readInt();
            textPro.serialNumber = source.readInt();
            textPro.asiaFont = source.readInt();
            textPro.engFont = source.readInt();
            textPro.color = source.readInt();
            textPro.action = source.readInt();
            textPro.speed = source.readInt();
            textPro.stay = source.readInt();
            textPro.typeface = source.readInt();
            textPro.fontSize = source.readInt();
            textPro.walkSpeed = source.readInt();
            textPro.multiWnd = source.readInt();
            textPro.text = source.readString();
            textPro.content = source.readString();
            return textPro;
        }
        @Override
        public TextProgram[] newArray(int size) {
            return new TextProgram[size];
        }
    };
}
