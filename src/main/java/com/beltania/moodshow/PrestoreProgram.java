/*
 * Holds one preset program row: its device file id, name text and hide byte, plus the show and
 * check flags the list uses for multi-select. As a Parcelable, writeToParcel and CREATOR move
 * type, show, check, fileID, text and hide in one fixed order that both sides must keep. action
 * and stay are not written, so a parceled copy gets them back as 0.
 */
package com.beltania.moodshow;

import android.os.Parcel;
import android.os.Parcelable;

public class PrestoreProgram implements Parcelable {
    private int type;                   //节目类型
    private int show;                   //show:1 展现多选按钮  show：0 不展现
    private int check = 0;              //选择发送  check:0 未选择 check: 1 选择发送
    private int fileID;                 //文件ID
    private String AliasText;           //自定义文本
    /**
     * Set from the reply byte found at the offset given by the reply's byte 7.
     */
    private byte hide;
    private int action;

    /**
     * PrestoreActivity sets this to 2 for every entry read from the device.
     */
    private int stay;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getStay() {
        return stay;
    }

    public void setStay(int stay) {
        this.stay = stay;
    }

    public int getFileID() {
        return fileID;
    }

    public void setFileID(int fileID) {
        this.fileID = fileID;
    }

    public void setHide(byte hide) {
        this.hide = hide;
    }

    public byte getHide() {
        return hide;
    }

    public String getText() {
        return AliasText;
    }

    public void setText(String AliasText) {
        this.AliasText = AliasText;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one side
     * needs the same change to the other.
     */
    public static final Creator<PrestoreProgram> CREATOR = new Creator<PrestoreProgram>() {
        @Override
        public PrestoreProgram createFromParcel(Parcel in) {
            PrestoreProgram p = new PrestoreProgram();

            p.type = in.readInt();
            p.show = in.readInt();
            p.check = in.readInt();
            p.fileID = in.readInt();
            p.AliasText = in.readString();
            p.hide = in.readByte();

            return p;
        }

        @Override
        public PrestoreProgram[] newArray(int size) {
            return new PrestoreProgram[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(show);
        dest.writeInt(check);
        dest.writeInt(fileID);
        dest.writeString(AliasText);
        dest.writeByte(hide);
    }
}
