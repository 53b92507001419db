package com.beltania.moodshow;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the byte frames sent to the display. A fixed-size frame is 0x7e, 0x01, 0xfe 0xfe, a
 * target byte, a one-byte body length, the body, 0xff 0xff in the checksum slot, 0x7e and an
 * address byte. Frames whose body can exceed 255 bytes put the length's high byte where the target
 * byte goes. Ids and lengths inside frame bodies go high byte first and keep only their low 16
 * bits. Only some builders pass the result through transcode.
 */
public class Protocol {

    /**
     * Packs a value from 0 to 99 into two BCD nibbles, so 45 becomes 0x45. Above 99 the tens spill
     * past the high nibble: 123 gives 0xC3. Callers must therefore pass two-digit values,
     * including the year.
     */
    private static int toBcd(int num) {
        int high = (num / 10) << 4;
        return (high | (num % 10));
    }

    /**
     * Escapes the frame in place and returns the same list. Each 0x7e becomes 0x7d 0x02, and each
     * 0x7d becomes 0x7d 0x01. Only indices 2 through size-3 are touched, so the leading 0x7e and
     * 0x01, the trailing 0x7e and the address byte stay literal. The checksum slot lies inside
     * that range and is escaped.
     */
    public static List<Byte> transcode(List<Byte> list) {
        // The loop walks backwards so the list can grow without moving the unvisited lower
        // indices. The start bound, computed once as size-3, still points at the last byte to
        // escape.
        for (int i = list.size() - 3; i > 1; i--) {
            byte val = list.get(i);
            if (val == 0x7e) {
                // With an int index, remove(i) resolves to List.remove(int), so it removes by
                // position and not by value. Adding 0x02 and then 0x7d at the same index leaves
                // them in the order 0x7d 0x02.
                list.remove(i);
                list.add(i, (byte) 0x02);
                list.add(i, (byte) 0x7d);
            } else if (val == 0x7d) {
                list.remove(i);
                list.add(i, (byte) 0x01);
                list.add(i, (byte) 0x7d);
            }
        }

        return list;
    }

    public static List<Byte> requestVersion() {
        List<Byte> list = new ArrayList<>();

        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x04); //消息体长度
        list.add((byte) 'Q'); //消息体
        list.add((byte) 'V'); //消息体
        list.add((byte) 'E'); //消息体
        list.add((byte) 'R'); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    public static List<Byte> getPower() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x0b); //消息体长度
        list.add((byte) 'P'); //消息体
        list.add((byte) 'W'); //消息体
        list.add((byte) 'O'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    /**
     * mode 0..3 maps to 0x00, 0x03, 0x02, 0x01, and other values throw. setPower(0) builds the
     * same frame as getPower.
     */
    public static List<Byte> setPower(int mode) {
        byte[] bytemode = new byte[]{0x00, 0x03, 0x02, 0x01};
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x0b); //消息体长度
        list.add((byte) 'P'); //消息体
        list.add((byte) 'W'); //消息体
        list.add((byte) 'O'); //消息体
        list.add((byte) 'N'); //消息体
        list.add(bytemode[mode]); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    public static List<Byte> getBright() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x05); //消息体长度
        list.add((byte) 'B'); //消息体
        list.add((byte) 'R'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'G'); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    /**
     * Only the upper bound is clamped, and both values keep just their low byte. The 20-byte body
     * is BRIG, 0x04, the two values and 13 zeros.
     */
    public static List<Byte> setBright(int flashLight, int lightGears) {
        List<Byte> list = new ArrayList<>();
        if (lightGears > 7) lightGears = 7;
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x14); //消息体长度
        list.add((byte) 'B');
        list.add((byte) 'R');
        list.add((byte) 'I');
        list.add((byte) 'G');
        list.add((byte) 0x04);
        list.add((byte) flashLight);
        list.add((byte) lightGears);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    /**
     * Each id goes high byte first, and only its low 16 bits are sent.
     */
    public static List<Byte> deletePlayId(int playID1, int playID2) {
        List<Byte> list = new ArrayList<>();

        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x0a); //消息体长度
        list.add((byte) 'D'); //消息体
        list.add((byte) 'E'); //消息体
        list.add((byte) 'L'); //消息体
        list.add((byte) 'E'); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //消息体
        list.add((byte) (playID1 >> 8)); //消息体
        list.add((byte) (playID1)); //消息体
        list.add((byte) (playID2 >> 8)); //消息体
        list.add((byte) (playID2)); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    /**
     * Builds an INST body for displayType 0..2 and an OTXT body for 3 and 4. instLen is contentLen
     * + 37, because each branch writes 18 fixed bytes and the shared tail writes 19 more. Example:
     * 10 context bytes and 2 annotation bytes give contentLen 12 and instLen 49, sent as 0x00
     * 0x31. Adding or removing a fixed byte anywhere below means changing 37.
     */
    public static List<Byte> setInst(int playId, int engFont, int asiaFont
            , int color, int stay, int action
            , int speed, int playSeconds, byte[] context, byte[] annotation, int displayType) {
        List<Byte> list = new ArrayList<>();
        int contentLen = context.length + annotation.length;
        int instLen = contentLen + 37;
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        // The two length bytes take the place of the target byte and the one-byte length used by
        // fixed-size frames.
        list.add((byte) (instLen >> 8)); //消息体长度
        list.add((byte) instLen); //消息体长度
        // Both branches must stay exactly 18 bytes long, because instLen depends on it.
        if (displayType <= 2) {
            list.add((byte) 'I'); //消息体
            list.add((byte) 'N'); //消息体
            list.add((byte) 'S'); //消息体
            list.add((byte) 'T'); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) (playId >> 8)); //消息体
            list.add((byte) (playId)); //消息体
            if (displayType == 0) {
                list.add((byte) 0x00); //消息体
                list.add((byte) 0x00); //消息体
                list.add((byte) 0x00); //消息体
            } else if (displayType == 1) {
                list.add((byte) 0x02); //消息体
                list.add((byte) 0x00); //消息体
                list.add((byte) 0x10); //消息体
            } else {
                list.add((byte) 0x02); //消息体
                list.add((byte) 0x01); //消息体
                list.add((byte) 0x40); //消息体
            }
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) Lan.PlaySeconds[playSeconds]); //消息体
            list.add((byte) 0x00); //消息体
            // annotation.length goes out as one byte, so an annotation over 255 bytes wraps here.
            // contentLen below still counts the full length.
            list.add((byte) annotation.length); //消息体
        } else {
            list.add((byte) 'O'); //消息体
            list.add((byte) 'T'); //消息体
            list.add((byte) 'X'); //消息体
            list.add((byte) 'T'); //消息体
            if (displayType == 3) {
                list.add((byte) 0x00); //消息体
            } else {
                list.add((byte) 0x01); //消息体
            }
            list.add((byte) (playId >> 8)); //消息体
            list.add((byte) (playId)); //消息体
            list.add((byte) 0x01); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) Lan.PlaySeconds[playSeconds]); //消息体
            list.add((byte) 0x00); //消息体
            list.add((byte) annotation.length); //消息体
        }
        list.add((byte) 0x01); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) color); //消息体
        // When asiaFont is 0, the engFontMatrixid entry for engFont is sent twice. Otherwise the
        // chiFontMatrixid entry for asiaFont comes first, still followed by the engFontMatrixid
        // entry for engFont.
        if (asiaFont == 0) {
            list.add((byte) (Lan.engFontMatrixid[engFont] >> 8)); //消息体
            list.add((byte) (Lan.engFontMatrixid[engFont])); //消息体
        } else {
            list.add((byte) (Lan.chiFontMatrixid[asiaFont] >> 8)); //消息体
            list.add((byte) (Lan.chiFontMatrixid[asiaFont])); //消息体

        }
        list.add((byte) (Lan.engFontMatrixid[engFont] >> 8)); //消息体
        list.add((byte) (Lan.engFontMatrixid[engFont])); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) Lan.stayMatrixid[stay]); //消息体
        // action 17 is written as the pair 0x01 0x04 instead of a table lookup. This is the
        // same pair setFileFirst writes for select 0x11.
        if (action == 17) {
            list.add((byte) 0x01);
            list.add((byte) 0x04); //消息体
        } else {
            list.add((byte) Lan.actionMatrixid[action]);
            list.add((byte) 0x00);
        }
        // The speed byte is sent only for action 2 or 3; any other value sends 0.
        if (action == 2 || action == 3) {
            list.add((byte) speed);
        } else {
            list.add((byte) 0x00); //消息体
        }
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) (contentLen >> 8)); //消息体
        list.add((byte) (contentLen)); //消息体
        // displayType 4 sends context first, then one zero per annotation byte, so the payload
        // length still matches contentLen. All other types send annotation before context.
        if (displayType == 4) {
            for (int i = 0; i < context.length; i++) {
                list.add(context[i]); //消息体
            }
            for (int i = 0; i < annotation.length; i++) {
                list.add((byte) 0x00); //消息体
            }
        } else {
            for (int i = 0; i < annotation.length; i++) {
                list.add(annotation[i]); //消息体
            }
            for (int i = 0; i < context.length; i++) {
                list.add(context[i]); //消息体
            }
        }
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        // Logs the frame before escaping. Integer.toHexString receives the sign-extended byte, so
        // 0xfe prints as fffffffe.
        for (int i = 0; i < list.size(); i++) {
            Log.e("xx", Integer.toString(i) + " " + Integer.toHexString(list.get(i)));
        }
        return transcode(list);
    }

    /**
     * select must be 0 or 1 and is sent as is. The frame is not escaped.
     */
    public static List<Byte> HOLD(int select) {
        int[] x = new int[]{0, 1};
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x06); //消息体长度
        list.add((byte) 'H'); //消息体
        list.add((byte) 'O'); //消息体
        list.add((byte) 'L'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) x[select]); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    /**
     * Returns one "&nbsp" per occurrence and nothing else. "<br />" is dropped, and empty input
     * gives an empty list.
     */
    public static List<String> split(String str) {
        List<String> list = new ArrayList<>();
        while (str.length() > 0) {

            if (str.startsWith("&nbsp")) {
                list.add("&nbsp");
                str = str.substring(5);
            } else if (str.startsWith("<br />")) {
                str = str.substring(6);
            } else {
                // skip any other character so the loop always advances
                str = str.substring(1);
            }

        }
        return list;
    }

    /**
     * OLIB repeats a glyph's bitmap n times and uses which as the OLIBDATA index.
     */
    public static class GlyphBlock{
        public int n;
        public int which;
    }

    /**
     * Renders the program content into a glyph table. The layout is a 4-byte header (0x88, 0,
     * piece count, 0), then one 2-byte end offset per piece, then one block per piece. The result
     * is a list of ints, not a frame, and nothing here escapes it.
     */
    public static List<Integer> OLIB(TextProgram program) {

        int[] OLIBDATA = new int[]{0xd1, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7};
        DrawImage bitmap = new DrawImage();
        List<Integer> dataArray = new ArrayList<>();
        LinkedList<GlyphBlock> info = new LinkedList<>();
        List<String> stringArray = new ArrayList<>();
        List<List<Integer>> bitmapList = new ArrayList<>();

        // "<br />" is first replaced by "&nbsp", so a line break is handled like any &nbsp and
        // drawn as a red space. Splitting on "</font>" then leaves one piece per font element,
        // each ending with its single character.
        String[] strArray = program.getContent().trim().replace("<br />", "&nbsp").split("</font>");

        String s;
        for (int i = 0; i < strArray.length; i++) {
            s = strArray[i];
            // In a piece holding &nbsp, each part split on "<font" that contains &nbsp becomes one
            // "&nbsp" entry per occurrence. Its other characters are not kept, while non-empty
            // parts without &nbsp are added whole.
            if (s.contains("&nbsp")) {
                String[] split = strArray[i].split("<font");


                for (int k = 0; k < split.length; k++) {
                    if (split[k].contains("&nbsp")) {
                        stringArray.addAll(split(split[k]));
                    } else if (split[k].length() > 0) {
                        stringArray.add(split[k]);
                    }
                }
            } else {
                stringArray.add(strArray[i]);
            }
        }

        dataArray.add(0x88);
        dataArray.add(0x00);
        // The piece count is one byte, so more than 255 pieces wrap.
        dataArray.add(stringArray.size());
        dataArray.add(0x00);
        // running end offset of the glyph blocks
        int length = 0;
        for (int i = 0; i < stringArray.size(); i++) {
            String text = stringArray.get(i);
            System.out.println("listStr " + text);
            GlyphBlock obj = new GlyphBlock();
            String color, str;
            if (text.contains("&nbsp")) {
                color = "#FF0000";
                str = " ";
            } else {
                // Each piece must end with a 7-character colour, two more characters and the one
                // character to draw. Example: <font color="#FF0000">A gives color "#FF0000" and
                // str "A". A piece shorter than 10 characters throws
                // StringIndexOutOfBoundsException.
                String substring1 = text.substring(text.length() - 10);
                color = substring1.substring(0, substring1.length() - 3);
                str = text.substring(text.length() - 1);
            }


            // n is how many copies of the glyph bitmap go into its block, and which selects the
            // OLIBDATA byte. An unknown colour gets n = 0, so its block keeps the 6-byte header
            // but carries no bitmap.
            switch (color) {
                case "#FF0000":
                    obj.n = 1;
                    obj.which = 0;
                    break;
                case "#008000":
                    obj.n = 1;
                    obj.which = 1;
                    break;
                case "#FFFF00":
                    obj.n = 2;
                    obj.which = 2;
                    break;
                case "#0000FF":
                    obj.n = 1;
                    obj.which = 3;
                    break;
                case "#FFC0CB":
                    obj.n = 2;
                    obj.which = 4;
                    break;
                case "#00FFFF":
                    obj.n = 2;
                    obj.which = 5;
                    break;
                case "#FFFFFF":
                    obj.n = 3;
                    obj.which = 6;
                    break;
                default:
                    obj.n = 0;
                    obj.which = 0;
            }
            info.add(obj);

            List<Integer> glyphData = bitmap.drawBitmap(program.getTypeface(), program.getFontSize(), str);
            bitmapList.add(glyphData);
            // Offsets are cumulative block ends, each block being 6 header bytes plus n copies of
            // the bitmap. Example: a 32-byte bitmap with n = 2 followed by one with n = 1 gives
            // offsets 70 and 108.
            length += 6 + glyphData.size() * obj.n;

            // Written low byte first, unlike the id and length fields in frames.
            dataArray.add(length % 256);
            dataArray.add(length / 256);
        }
        for (int i = 0; i < info.size(); i++) {
            int count = info.get(i).n;
            int colorIndex = info.get(i).which;
            List<Integer> bitmapData = bitmapList.get(i);
            // These six bytes are the 6 counted in length above, so changing the block header
            // means changing that sum. The bitmap size and half of it each go out as one byte.
            dataArray.add(0xc0);
            dataArray.add(OLIBDATA[colorIndex]);
            dataArray.add(bitmapData.size());
            dataArray.add(0x00);
            dataArray.add(bitmapData.size() / 2);
            dataArray.add(0x10);

            for (int j = 0; j < count; j++) {
                for (int k = 0; k < bitmapData.size(); k++) {
                    dataArray.add(bitmapData.get(k));
                }
            }
        }

        return dataArray;

    }

    /**
     * Builds an SNDF frame. The body is fileId high byte first, six prefix bytes, opgmData1,
     * the next id, then opgmData2. The 0x92 length is fixed, so both tables must keep their size.
     */
    public static List<Byte> OPGM(int fileId) {
        int[] opgmData1 = {0x80, 0x01, 0x00, 0x00, 0x18, 0x09, 0x01, 0x18, 0x09, 0x01
                , 0x13, 0x58, 0x55, 0x13, 0x58, 0x55, 0x24, 0x00, 0x00, 0x00
                , 0x00, 0x00, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff
                , 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0x80, 0x00, 0xff, 0xff
                , 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff
                , 0xff, 0xff, 0x00, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0x10
                , 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xf0, 0xff, 0xff
                , 0xff, 0xff, 0xff, 0xff, 0xff,};
        int[] opgmData2 = {0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff
                , 0xff, 0xff, 0x00, 0x00, 0xf0, 0x41, 0xbd, 0xda, 0xc4, 0xbf
                , 0x31, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
                , 0x00, 0x00, 0x14, 0xf9, 0x05, 0x05, 0x4a, 0x65, 0x28, 0xb2
                , 0x87, 0xa4, 0xe2, 0x3f, 0x02, 0x00, 0x00, 0x00, 0xaa, 0x00
                , 0xaa, 0x00, 0xaa, 0x00,};
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x92); //消息体长度
        list.add((byte) 'S'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) 'F'); //消息体
        list.add((byte) (fileId >> 8)); //消息体
        list.add((byte) (fileId)); //消息体
        list.add((byte) 0x80); //消息体
        list.add((byte) 0x01); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        for (int i = 0; i < opgmData1.length; i++) {
            list.add((byte) (opgmData1[i])); //消息体
        }
        // The next id goes low byte first, the reverse of the id above. Because ++ has already
        // run, the high byte on the next line is also from the new id: 0x01FF gives 0x00 0x02.
        list.add((byte) ++fileId); //消息体
        list.add((byte) (fileId >> 8)); //消息体
        for (int i = 0; i < opgmData2.length; i++) {
            list.add((byte) (opgmData2[i])); //消息体
        }
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    /**
     * Uses the same SNDF shape as OPGM with a 30-byte body: 4 letters, 2 id bytes, 6 prefix bytes,
     * 8 from orunData2, 2 for the next id and 8 from orunData3. action must be 0..4, select 0..16
     * and speed 0..5; other values throw ArrayIndexOutOfBoundsException.
     */
    public static List<Byte> ORUN(int fileId, int speed, int action, int select) {
        int[] orunData2 = {0x83, 0x01, 0x00, 0x00, 0xfc, 0xfc, 0xfd, 0xfd};
        int[] pic = new int[]{0, 1, 2, 3, 4};
        int[] orunData3 = {pic[action]
                , new int[]{0x00, 0xff, 0x81, 0x85, 0x11, 0x10, 0x12, 0x14, 0x15
                , 0x40, 0x41, 0x44, 0x45, 0x20, 0x21, 0x22, 0x23}[select], 0x01, 0xff
                , new int[]{0x08, 0x09, 0x0a, 0x0b, 0x0d, 0x0e}[speed], 0x00, 0x00, 0x81};
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x1e); //消息体长度
        list.add((byte) 'S'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) 'F'); //消息体
        list.add((byte) (fileId >> 8)); //消息体
        list.add((byte) (fileId)); //消息体
        list.add((byte) 0x83); //消息体
        list.add((byte) 0x01); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        for (int i = 0; i < orunData2.length; i++) {
            list.add((byte) (orunData2[i])); //消息体
        }
        // As in OPGM, the incremented id goes low byte first, then the high byte of the new value.
        list.add((byte) ++fileId); //消息体
        list.add((byte) (fileId >> 8)); //消息体
        for (int i = 0; i < orunData3.length; i++) {
            list.add((byte) (orunData3[i])); //消息体
        }
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    public static List<Byte> OTXT(int fileId, TextProgram program) {
        String text = program.getText().trim();

        // The id is written as the hex of fileId - 3, padded to at least three digits and
        // upper-cased, so 20 gives "011". A fileId below 3 yields a negative number, whose hex
        // form has eight digits.
        String fileIdHex = Integer.toHexString(fileId - 3);
        for (int i = 0, length = 3 - fileIdHex.length(); i < length; i++) {
            fileIdHex = "0" + fileIdHex;
        }
        int[] otxtArray = {0x5d, 0x5b, 0x46, 0x56, 0x4d, 0x5d, 0x5b, 0x43
                , 0x58, 0x43, 0x5d, 0x5b, 0x43, 0x48, 0x31, 0x33
                , 0x5d};

        // The sum counts 12 bytes for SNDF, the id and the prefix, 6 for "[FL" plus exactly three
        // hex digits, 17 from otxtArray and 2 per text character. Example: 5 characters give 45.
        // It goes out as one byte, so text over 110 characters wraps it.
        int length = otxtArray.length + 6 + text.length() * 2 + 12;
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) length); //消息体长度
        list.add((byte) 'S'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) 'F'); //消息体

        list.add((byte) (fileId >> 8)); //消息体
        list.add((byte) (fileId)); //消息体
        list.add((byte) 0x81); //消息体
        list.add((byte) 0x01); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体

        list.add((byte) '[');
        list.add((byte) 'F');
        list.add((byte) 'L');
        char[] chars = fileIdHex.toUpperCase().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            list.add((byte) chars[i]); //消息体
        }
        for (int i = 0; i < otxtArray.length; i++) {
            list.add((byte) (otxtArray[i])); //消息体
        }
        // Only each character's position is encoded, as 128 + i/16 and 16 + i%16: position 17
        // gives 0x81 0x11. The characters themselves are not sent.
        for (int i = 0; i < text.length(); i++) {
            list.add((byte) (i / 16 + 128)); //消息体
            list.add((byte) (i % 16 + 16)); //消息体
        }
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    /**
     * Joins unpadded hex of each char, so the output has no fixed width: "A\n" gives "41a".
     */
    public static String toHexString(String txt) {
        String str = "";
        for (int i = 0; i < txt.length(); i++) {
            String s = Integer.toHexString(txt.charAt(i));
            str += s;
        }
        return str;

    }

    /**
     * select 0 sends 'P' and select 1 sends 'Z'; any other value throws. The 0x0e body is PLAY,
     * six selector bytes and two ids, where 0x06 counts from 'A' to the end.
     */
    public static List<Byte> setRomPlayId(int select, int playID1, int playID2) {
        byte[] modes = new byte[]{'P', 'Z'};
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x0e); //消息体长度
        list.add((byte) 'P'); //消息体
        list.add((byte) 'L'); //消息体
        list.add((byte) 'A'); //消息体
        list.add((byte) 'Y'); //消息体

        list.add(modes[select]); //消息体
        list.add((byte) 0x01); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x06); //消息体
        list.add((byte) 'A'); //消息体
        list.add((byte) 0x01); //消息体
        list.add((byte) (playID1 >> 8)); //消息体
        list.add((byte) playID1); //消息体
        list.add((byte) (playID2 >> 8)); //消息体
        list.add((byte) playID2); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    /**
     * lineLen counts 'A', the count byte and 4 bytes per id. bodyLen adds PLAY and the four bytes
     * before lineLen. Example: 3 ids give lineLen 14 and bodyLen 22. lineLen and the id count each
     * go out as one byte, so more than 63 ids wrap lineLen.
     */
    public static List<Byte> setRomPlayNId(int select, List<Integer> idArr) {
        int lineLen = idArr.size() * 4 + 2;
        int bodyLen = lineLen + 8;
        byte[] modes = new byte[]{'P', 'Z'};
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) (bodyLen >> 8)); //消息体长度
        list.add((byte) (bodyLen)); //消息体长度
        list.add((byte) 'P'); //消息体
        list.add((byte) 'L'); //消息体
        list.add((byte) 'A'); //消息体
        list.add((byte) 'Y'); //消息体

        list.add(modes[select]); //消息体
        list.add((byte) 0x01); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) lineLen); //消息体
        list.add((byte) 'A'); //消息体
        list.add((byte) idArr.size()); //消息体
        // Each id fills both 16-bit slots of the pair that setRomPlayId fills with playID1 and
        // playID2.
        for (int i = 0; i < idArr.size(); i++) {
            int id = idArr.get(i);
            list.add((byte) (id >> 8)); //消息体
            list.add((byte) id); //消息体
            list.add((byte) (id >> 8)); //消息体
            list.add((byte) id); //消息体
        }

        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);
    }

    /**
     * The 8-byte body is ALAS, ' ', 0x00, 0xff, 0xff, and the second 0xff pair is the checksum
     * slot. The frame is not escaped.
     */
    public static List<Byte> getCurAlasProgram() {
        List<Byte> list = new ArrayList<>();

        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x08); //消息体长度
        list.add((byte) 'A'); //消息体
        list.add((byte) 'L'); //消息体
        list.add((byte) 'A'); //消息体
        list.add((byte) 'S'); //消息体

        list.add((byte) ' '); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //消息体
        list.add((byte) 0xff); //消息体
        list.add((byte) 0xff); //消息体
        list.add((byte) 0xff); //消息体
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    /**
     * The body is ALAS, 0x10, 'U' and id high byte first, and the 0xff pair after it is the
     * checksum slot.
     */
    public static List<Byte> setAlasProgram(int id) {
        List<Byte> list = new ArrayList<>();

        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x08); //消息体长度
        list.add((byte) 'A'); //消息体
        list.add((byte) 'L'); //消息体
        list.add((byte) 'A'); //消息体
        list.add((byte) 'S'); //消息体

        list.add((byte) 0x10); //消息体
        list.add((byte) 'U'); //消息体
        list.add((byte) (id >> 8)); //消息体
        list.add((byte) id); //消息体
        list.add((byte) 0xff); //消息体
        list.add((byte) 0xff); //消息体
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return transcode(list);

    }

    /**
     * Builds an image block, not a frame: a 32-byte header followed by every pixel byte XORed with
     * 0x35, which XOR with 0x35 again restores. Width and picLen go low byte first, and height is
     * a single byte. picLen covers the 16 header bytes from 0xcc onward plus the pixels, so 2000
     * pixel bytes give 2016, written as 0xE0 0x07.
     */
    public static List<Byte> bmpToOBmp(int bmpWidth, int bmpHeight, byte[] rgbArray565) {


        List<Byte> list = new ArrayList<>();

        int picLen = rgbArray565.length + 16;
        list.add((byte) 0x86); //头
        list.add((byte) 0x01); //头
        list.add((byte) 1); //头
        list.add((byte) 0x00); //头
        list.add((byte) bmpWidth); //头
        list.add((byte) (bmpWidth >> 8)); //头

        list.add((byte) bmpHeight); //头
        list.add((byte) 0x04); //头
        list.add((byte) 0x35); //头
        list.add((byte) 0x00); //头
        for (int i = 0; i < 6; i++) list.add((byte) 0x00); //头
        list.add((byte) 0xcc); //头
        list.add((byte) 0x00); //头
        list.add((byte) picLen); //头
        list.add((byte) (picLen >> 8)); //头
        list.add((byte) 0x01); //头
        list.add((byte) 0x01); //头
        list.add((byte) 0x01); //头
        list.add((byte) 0x00); //头
        for (int i = 0; i < 4; i++) list.add((byte) 0x00); //头


        list.add((byte) (bmpWidth)); //头
        list.add((byte) (bmpWidth >> 8)); //头

        list.add((byte) (0x00)); //头

        list.add((byte) (bmpHeight)); //头

        for (int i = 0; i < rgbArray565.length; i++) {
            list.add((byte) ((rgbArray565[i]) ^ 0x35));
        }
        return list;
    }


    /**
     * The fixed 56-byte body reserves 16 bytes for tag, which is zero-padded to that size. tag
     * must be at most 16 bytes for the body to stay 56. The frame is not escaped.
     */
    public static List<Byte> setFileFirst(int size, int picLen, byte[] tag, int x, int select, int location) {

        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 56);              //消息体长度
        list.add((byte) 'O'); //消息体
        list.add((byte) 'G'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'F'); //消息体

        list.add((byte) (size >> 8)); //消息体
        list.add((byte) (size)); //消息体

        list.add((byte) 0xfe); //消息体
        list.add((byte) 0xfe); //消息体
        list.add((byte) (picLen >> 8)); //消息体
        list.add((byte) (picLen)); //消息体

        list.add((byte) 0x86); //消息体
        list.add((byte) 0x20); //消息体
        list.add((byte) 0x55); //消息体
        list.add((byte) 0x01); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        for (int i = 0; i < 7; i++) list.add((byte) 0x00); //消息体

        for (int i = 0; i < tag.length; i++)
            list.add(tag[i]); //消息体
        for (int i = 0; i < 16 - tag.length; i++) list.add((byte) 0x00); //消息体
        for (int i = 0; i < 9; i++) list.add((byte) 0x00);


        list.add((byte) x); //消息体

        // 0x11 sends the pair 0x01 0x04, like action 17 in setInst. Any other value goes as one
        // byte followed by 0.
        if (select == 0x11) {
            list.add((byte) 0x01); //消息体
            list.add((byte) 0x04); //消息体
        } else {
            list.add((byte) select);      //速度
            list.add((byte) 0x00);
        }
        list.add((byte) location);
        list.add((byte) 0x00);
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体

        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址

        return list;
    }

    /**
     * bodyLen is 12 plus the chunk: OGIF, size, picLen, x, 0x86 and the count byte. The count byte
     * holds chunk.length only up to 255. The frame is not escaped.
     */
    public static List<Byte> setFileNext(int size, int picLen, int x, byte[] chunk) {
        List<Byte> list = new ArrayList<>();
        int bodyLen = chunk.length + 12;
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) (bodyLen >> 8)); //消息体长度
        list.add((byte) (bodyLen));      //消息体长度
        list.add((byte) 'O'); //消息体
        list.add((byte) 'G'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'F'); //消息体
        list.add((byte) (size >> 8)); //消息体
        list.add((byte) (size)); //消息体
        list.add((byte) (picLen >> 8)); //消息体
        list.add((byte) (picLen)); //消息体
        list.add((byte) (x >> 8)); //消息体
        list.add((byte) x); //消息体
        list.add((byte) 0x86); //消息体
        list.add((byte) chunk.length); //消息体
        for (int i = 0; i < chunk.length; i++) {
            list.add(chunk[i]);
        }
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    /**
     * The 14-byte body is TIME, 0x01, 0x08, seven BCD bytes and 0. Each argument must be 0..99, so
     * the year is two digits; 2024-12-31 goes out as 0x24 0x12 0x31. The frame is not escaped.
     */
    public static List<Byte> setTime(int year, int month, int day, int hour, int minute, int second, int week) {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x0e); //消息体长度
        list.add((byte) 'T'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'M'); //消息体
        list.add((byte) 'E'); //消息体


        list.add((byte) 0x01); //消息体
        list.add((byte) 0x08); //消息体

        list.add((byte) toBcd(year)); //消息体
        list.add((byte) toBcd(month)); //消息体
        list.add((byte) toBcd(day)); //消息体
        list.add((byte) toBcd(hour)); //消息体
        list.add((byte) toBcd(minute)); //消息体
        list.add((byte) toBcd(second)); //消息体
        list.add((byte) toBcd(week)); //消息体
        list.add((byte) 0x00); //消息体

        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    /**
     * The five STID builders differ only in the sub-code after STID: 0x21 enter, 0x10 exit, 0x22
     * start, 0x23 pause and 0x24 reset. None of them is escaped.
     */
    public static List<Byte> enterChronoGraph() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x05); //消息体长度
        list.add((byte) 'S'); //消息体
        list.add((byte) 'T'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) 0x21); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址

        return list;
    }

    public static List<Byte> exitChronoGraph() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x05); //消息体长度
        list.add((byte) 'S'); //消息体
        list.add((byte) 'T'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) 0x10); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    public static List<Byte> startChronoGraph() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x05); //消息体长度
        list.add((byte) 'S'); //消息体
        list.add((byte) 'T'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) 0x22); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    public static List<Byte> pauseChronoGraph() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x05); //消息体长度
        list.add((byte) 'S'); //消息体
        list.add((byte) 'T'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) 0x23); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    public static List<Byte> resetChronoGraph() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x05); //消息体长度
        list.add((byte) 'S'); //消息体
        list.add((byte) 'T'); //消息体
        list.add((byte) 'I'); //消息体
        list.add((byte) 'D'); //消息体
        list.add((byte) 0x24); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    /**
     * All six values are BCD-packed, so each must be 0..99 and the year has two digits.
     */
    public static List<Byte> setCountdown(int year, int month, int day, int hour, int minute, int second) {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x0a); //消息体长度
        list.add((byte) 'T'); //消息体
        list.add((byte) 'A'); //消息体
        list.add((byte) 'L'); //消息体
        list.add((byte) 'M'); //消息体
        list.add((byte) toBcd(year)); //消息体
        list.add((byte) toBcd(month)); //消息体
        list.add((byte) toBcd(day)); //消息体
        list.add((byte) toBcd(hour)); //消息体
        list.add((byte) toBcd(minute)); //消息体
        list.add((byte) toBcd(second)); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    /**
     * In EVEN bodies, the byte after the sub-code counts the bytes that follow it: 0x02 here
     * before two bytes, 0x00 in exitEvent, and contentLen in setWindowText.
     */
    public static List<Byte> enterEvent() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x08); //消息体长度
        list.add((byte) 'E'); //消息体
        list.add((byte) 'V'); //消息体
        list.add((byte) 'E'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 0x01); //消息体
        list.add((byte) 0x02); //消息体
        list.add((byte) 0x40); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    public static List<Byte> exitEvent() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x06); //消息体长度
        list.add((byte) 'E'); //消息体
        list.add((byte) 'V'); //消息体
        list.add((byte) 'E'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    public static List<Byte> updateWindowCache() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x08); //消息体长度
        list.add((byte) 'E'); //消息体
        list.add((byte) 'V'); //消息体
        list.add((byte) 'E'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 0x07); //消息体
        list.add((byte) 0x02); //消息体
        list.add((byte) 0xff); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    /**
     * contentLen counts the 20 bytes from id to y plus tag, and the body adds EVEN, 0x06 and the
     * count byte. Example: a 10-byte tag gives contentLen 30 and a body of 36. contentLen goes out
     * as one byte, so a tag over 235 bytes wraps it. The frame is not escaped.
     */
    public static List<Byte> setWindowText(byte[] tag, int id, int int1, int int2, int int3, int int4, int int5, int int6
            , int int7, int color, int x, int y, int w, int int9, int int10, int int11) {
        List<Byte> list = new ArrayList<>();

        int contentLen = tag.length + 14 + 6;

        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) ((contentLen + 6) >> 8)); //消息体长度
        list.add((byte) (contentLen + 6)); //消息体长度

        list.add((byte) 'E'); //消息体
        list.add((byte) 'V'); //消息体
        list.add((byte) 'E'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 0x06); //消息体
        list.add((byte) contentLen); //消息体
        list.add((byte) id); //消息体
        // w and int10 go low byte first, while x and y below go high byte first.
        list.add((byte) (w)); //消息体
        list.add((byte) (w >> 8)); //消息体
        list.add((byte) (int10)); //消息体
        list.add((byte) (int10 >> 8)); //消息体
        list.add((byte) (int9)); //消息体
        list.add((byte) int11); //消息体
        list.add((byte) int1); //消息体
        list.add((byte) int2); //消息体
        list.add((byte) int3); //消息体
        list.add((byte) int4); //消息体
        list.add((byte) int5); //消息体
        list.add((byte) int6); //消息体
        list.add((byte) int7); //消息体
        list.add((byte) color); //消息体
        list.add((byte) 0x00); //消息体
        list.add((byte) (x >> 8)); //消息体
        list.add((byte) (x)); //消息体
        list.add((byte) (y >> 8)); //消息体
        list.add((byte) (y));
        for (int i = 0; i < tag.length; i++) {
            list.add(tag[i]);
        }
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址
        return list;
    }

    /**
     * The body is TCNT, alarm_index and three BCD bytes, and each time field must be 0..99. The
     * frame is not escaped.
     */
    public static List<Byte> setAlarm(int alarm_index, int hour, int minute, int second) {

        List<Byte> list = new ArrayList<>();

        list.add((byte) 0x7e); //头
        list.add((byte) 0x01); //命令字
        list.add((byte) 0xfe); //长度高位
        list.add((byte) 0xfe); //长度低位
        list.add((byte) 0x00); //目标地址
        list.add((byte) 0x08); //消息体长度
        list.add((byte) 'T'); //消息体
        list.add((byte) 'C'); //消息体
        list.add((byte) 'N'); //消息体
        list.add((byte) 'T'); //消息体
        list.add((byte) alarm_index); //消息体
        list.add((byte) toBcd(hour)); //消息体
        list.add((byte) toBcd(minute)); //消息体
        list.add((byte) toBcd(second)); //消息体
        list.add((byte) 0xff); //校验高位
        list.add((byte) 0xff); //校验低位
        list.add((byte) 0x7e); //尾
        list.add((byte) 0x00); //接收（发送）地址

        return list;
    }
}
