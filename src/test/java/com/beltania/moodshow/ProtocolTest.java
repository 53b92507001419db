package com.beltania.moodshow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void transcodeEscapesMarkersInsideTheFrameOnly() {
        List<Byte> frame = new ArrayList<>(Arrays.asList(
                (byte) 0x7e, (byte) 0x01, (byte) 0x41, (byte) 0x7e, (byte) 0x7d, (byte) 0x42, (byte) 0x7e, (byte) 0x00));
        assertEquals(Arrays.asList((byte) 0x7e, (byte) 0x01, (byte) 0x41, (byte) 0x7d, (byte) 0x02,
                (byte) 0x7d, (byte) 0x01, (byte) 0x42, (byte) 0x7e, (byte) 0x00), Protocol.transcode(frame));
    }

    @Test
    public void storedProgramIdIsEscaped() {
        // Id 0x7e7d: both id bytes are frame markers and must go out escaped.
        List<Byte> frame = Protocol.setAlasProgram(0x7e7d);
        assertEquals(Arrays.asList((byte) 0x7d, (byte) 0x02, (byte) 0x7d, (byte) 0x01), frame.subList(12, 16));
    }

    @Test
    public void aSpaceInsideAFontElementIsOneGlyph() {
        TextProgram pro = new TextProgram();
        pro.setContent("<font color='#008000'>A</font><font color='#008000'>&nbsp</font>");
        List<Integer> glyphs = Protocol.OLIB(pro);
        // Header 0x88, 0, piece count, 0; the green A is drawn once with 0xd2, the space in red 0xd1.
        assertEquals(Arrays.asList(0x88, 0, 2, 0), glyphs.subList(0, 4));
        assertEquals(Arrays.asList(0xc0, 0xd2), glyphs.subList(8, 10));
    }

    @Test
    public void instFrameLengthCountsItsWholeBody() {
        byte[] text = "Hello".getBytes();
        byte[] name = "TEXT".getBytes();
        for (int type = 0; type <= 4; type++) {
            List<Byte> frame = Protocol.setInst(10, 0, 0, 0, 0, 2, 1, 0, text, name, type);
            int length = ((frame.get(4) & 0xff) << 8) | (frame.get(5) & 0xff);
            // Head (6 bytes), body, checksum (2), tail 0x7e and address: no byte here needs escaping.
            assertEquals(frame.size() - 10, length);
        }
    }
}
