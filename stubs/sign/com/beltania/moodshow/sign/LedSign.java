// A plain stand-in for the LED display, a device, used by the tests and the start runner; nothing in src/main knows it.
package com.beltania.moodshow.sign;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The sign's command logic. handle() takes one unescaped frame body, which starts with the 4-byte
 * ASCII tag, updates the sign's state and returns the reply body, which starts with the same tag.
 * Plain acknowledgements are the tag and a status byte: 0 done, 1 refused (unknown tag or
 * sub-code). Ids in bodies go high byte first, times as BCD bytes (0x45 is 45).
 */
public class LedSign {

    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset GB2312 = Charset.forName("GB2312");

    /** One program body the sign was sent: INST, OTXT or SNDF. */
    public static class Program {
        public final String tag;
        public final int id;
        // SNDF only: byte 6, 0x88 glyph chunk, 0x80 OPGM, 0x83 ORUN, 0x81 OTXT; 0 otherwise.
        public final int kind;
        // INST/OTXT: the annotation (UTF-8, at most 16 bytes); "" otherwise.
        public final String name;
        // INST/OTXT: the context bytes; SNDF: the bytes after the 12-byte header.
        public final byte[] text;
        public final byte[] body;

        Program(String tag, int id, int kind, String name, byte[] text, byte[] body) {
            this.tag = tag;
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.text = text;
            this.body = body;
        }
    }

    private final List<String> tags = new ArrayList<>();
    private final TreeMap<Integer, String> stored = new TreeMap<>();
    private final List<Program> programs = new ArrayList<>();
    private final List<int[]> playRanges = new ArrayList<>();

    private boolean powerOn = true;
    private boolean brightAuto = false;
    private int brightLevel = 7;
    // year (two digits), month, day, hour, minute, second, week day; null until a TIME arrives
    private int[] clock;
    private boolean hold;
    // TALM: the countdown program's target year, month, day, hour, minute, second
    private int[] alarm;
    private boolean stopwatchOn, stopwatchRunning;
    private boolean countdownOn, countdownRunning;
    private int[] countdownTime = new int[3];
    private int countdownColor;
    private String countdownText = "";

    public LedSign() {
    }

    public void seedStored(int id, String name) {
        stored.put(id, name);
    }

    public byte[] handle(byte[] body) {
        if (body == null || body.length < 4) return null;
        String tag = new String(body, 0, 4, ASCII);
        tags.add(tag);
        int sub = body.length > 4 ? body[4] & 0xff : -1;
        switch (tag) {
            case "PWON": // 0x00 asks, 0x02 on, 0x03 off; reply byte 5 is 1 when on
                int status = 0;
                if (sub == 0x02 || sub == 0x03) {
                    powerOn = sub == 0x02;
                } else if (sub != 0x00) {
                    status = 1;
                }
                return reply(tag, status, powerOn ? 1 : 0);
            case "BRIG": // 0x00 asks, 0x04 sets: byte 5 auto flag, byte 6 level 0..7
                if (sub == 0x04) {
                    brightAuto = body[5] != 0;
                    if (!brightAuto) brightLevel = body[6];
                } else if (sub != 0x00) {
                    return reply(tag, 1);
                }
                // bytes 6/7: 7,0 for auto, 0,level for manual
                return reply(tag, 0, 0, brightAuto ? 7 : 0, brightAuto ? 0 : brightLevel);
            case "TIME": // 0x01 0x08, then year, month, day, hour, minute, second, week day
                clock = new int[7];
                for (int i = 0; i < 7; i++) clock[i] = bcd(body[6 + i]);
                return reply(tag, 0);
            case "HOLD":
                hold = sub == 1;
                return reply(tag, 0);
            case "DELE": // 0x00 0xff, then the first and last id to delete
                int from = u16(body, 6), to = u16(body, 8);
                for (int i = programs.size() - 1; i >= 0; i--) {
                    if (programs.get(i).id >= from && programs.get(i).id <= to) programs.remove(i);
                }
                return reply(tag, 0);
            case "PLAY": // 'P' or 'Z', 0x01 0x00, length, 'A', count, then count id pairs (first, last)
                playRanges.clear();
                for (int i = 0; i < (body[9] & 0xff); i++) {
                    playRanges.add(new int[]{u16(body, 10 + 4 * i), u16(body, 12 + 4 * i)});
                }
                return reply(tag, 0);
            case "INST":
            case "OTXT": { // id at 5, annotation length at 17, content length at 35, content from 37
                int nameLen = body[17] & 0xff, textLen = u16(body, 35) - nameLen;
                // OTXT with 0x01 sends the text first and zeros in place of the annotation
                boolean textFirst = tag.equals("OTXT") && sub == 1;
                String name = textFirst ? "" : new String(body, 37, nameLen, UTF8);
                byte[] text = Arrays.copyOfRange(body, textFirst ? 37 : 37 + nameLen, (textFirst ? 37 : 37 + nameLen) + textLen);
                programs.add(new Program(tag, u16(body, 5), 0, name, text, body));
                return reply(tag, 0);
            }
            case "SNDF": // id at 4, kind at 6, chunk position at 10, data from 12
                programs.add(new Program(tag, u16(body, 4), body[6] & 0xff, "", Arrays.copyOfRange(body, 12, body.length), body));
                return reply(tag, 0);
            case "TALM":
                alarm = new int[6];
                for (int i = 0; i < 6; i++) alarm[i] = bcd(body[4 + i]);
                return reply(tag, 0);
            case "ALAS":
                if (sub == 0x10) { // 'U' and an id: the first stored program at or after that id
                    Integer id = stored.ceilingKey(u16(body, 6));
                    return id == null ? alas(1, 0, "") : alas(0, id, stored.get(id));
                } else if (sub == ' ') { // the program now shown
                    int id = getCurrentId();
                    return id < 0 ? alas(1, 0, "") : alas(0, id, nameOf(id));
                }
                return alas(1, 0, "");
            case "STID": // 0x21 enter, 0x10 exit, 0x22 start, 0x23 pause, 0x24 reset
                if (sub == 0x21 || sub == 0x10) stopwatchOn = sub == 0x21;
                else if (sub < 0x22 || sub > 0x24) return reply(tag, 1);
                stopwatchRunning = sub == 0x22;
                return reply(tag, 0);
            case "EVEN": // 0x01 enter, 0x00 exit, 0x06 window text, 0x07 update the window cache
                if (sub == 0x01 || sub == 0x00) {
                    countdownOn = sub == 0x01;
                    countdownRunning = false;
                } else if (sub == 0x06) { // colour at 20, display text from 26
                    countdownColor = body[20];
                    countdownText = new String(body, 26, body.length - 26, GB2312);
                } else if (sub != 0x07) {
                    return reply(tag, 1);
                }
                return reply(tag, 0);
            case "TCNT": // 0 sets hour, minute, second (and stops), 1 starts, 2 pauses
                if (sub == 0) {
                    for (int i = 0; i < 3; i++) countdownTime[i] = bcd(body[5 + i]);
                } else if (sub != 1 && sub != 2) {
                    return reply(tag, 1);
                }
                countdownRunning = sub == 1;
                return reply(tag, 0);
            default:
                return reply(tag, 1);
        }
    }

    /** The program now shown: in the first play range holding one, a sent program before a stored one; -1 for none. */
    public int getCurrentId() {
        for (int[] r : playRanges) {
            for (Program p : programs) {
                if (p.id >= r[0] && p.id <= r[1]) return p.id;
            }
            Integer id = stored.ceilingKey(r[0]);
            if (id != null && id <= r[1]) return id;
        }
        return -1;
    }

    private String nameOf(int id) {
        for (Program p : programs) {
            if (p.id == id) return p.name;
        }
        return stored.get(id);
    }

    /** ALAS reply: status at 4, id at 5, 16 at 7 (hide byte offset from 8), name at 8..23, hide byte 0 at 24. */
    private static byte[] alas(int status, int id, String name) {
        byte[] out = reply("ALAS", status, id >> 8, id, 16);
        out = Arrays.copyOf(out, 25);
        // keep whole characters within 16 UTF-8 bytes
        byte[] b = name.getBytes(UTF8);
        while (b.length > 16) {
            name = name.substring(0, name.length() - 1);
            b = name.getBytes(UTF8);
        }
        System.arraycopy(b, 0, out, 8, b.length);
        return out;
    }

    private static byte[] reply(String tag, int... data) {
        byte[] out = Arrays.copyOf(tag.getBytes(ASCII), 4 + data.length);
        for (int i = 0; i < data.length; i++) out[4 + i] = (byte) data[i];
        return out;
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) << 8 | (b[at + 1] & 0xff);
    }

    private static int bcd(byte b) {
        return (b >> 4 & 0x0f) * 10 + (b & 0x0f);
    }

    public List<String> getTags() { return tags; }
    public List<Program> getPrograms() { return programs; }
    public List<int[]> getPlayRanges() { return playRanges; }
    public boolean isPowerOn() { return powerOn; }
    /** 0 manual, 1 auto. */
    public int getBrightMode() { return brightAuto ? 1 : 0; }
    public int getBrightLevel() { return brightLevel; }
    public boolean isClockSet() { return clock != null; }
    public int getYear() { return clock[0]; }
    public int getMonth() { return clock[1]; }
    public int getDay() { return clock[2]; }
    public int getHour() { return clock[3]; }
    public int getMinute() { return clock[4]; }
    public int getSecond() { return clock[5]; }
    public int getWeek() { return clock[6]; }
    public boolean isHold() { return hold; }
    /** The last TALM: year, month, day, hour, minute, second; null if none came. */
    public int[] getAlarm() { return alarm; }
    public boolean isStopwatchOn() { return stopwatchOn; }
    public boolean isStopwatchRunning() { return stopwatchRunning; }
    public boolean isCountdownOn() { return countdownOn; }
    public boolean isCountdownRunning() { return countdownRunning; }
    /** Hour, minute, second from the last TCNT 0. */
    public int[] getCountdownTime() { return countdownTime; }
    public int getCountdownColor() { return countdownColor; }
    public String getCountdownText() { return countdownText; }
}
