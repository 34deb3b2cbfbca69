package com.zaldador.ru01.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zaldador.signal.HexUtils;

import org.junit.Test;

/** The RU01 reader's answers as the reader and the demodulator check them. */
public class FrameParserTest {

    @Test
    public void anInventoryOfTenTagsKeepsItsData() {
        // count, then per tag: EPC length, 12 EPC bytes, one trailing byte (as pollInventory reads it)
        byte[] data = new byte[1 + 10 * 14];
        data[0] = 10;
        for (int tag = 0; tag < 10; tag++) {
            data[1 + tag * 14] = 12;
            for (int i = 0; i < 12; i++) {
                data[2 + tag * 14 + i] = (byte) (0xE2 + tag + i);
            }
        }
        byte[] frame = new byte[data.length + 4];
        frame[0] = 0x01;
        frame[1] = (byte) data.length;
        frame[2] = Packet.CODE_3;
        System.arraycopy(data, 0, frame, 3, data.length);
        frame[frame.length - 1] = HexUtils.checksum(frame, 1, data.length + 2);

        FrameParser parser = new FrameParser();
        assertEquals(0, parser.parseChecked(frame, Packet.CODE_3));
        assertEquals(141, parser.getLength());
        assertArrayEquals(data, parser.data);
    }

    @Test
    public void anEmptyAnswerIsAShortFrame() {
        assertEquals(-1, new FrameParser().parseChecked(new byte[0], Packet.CODE_3));
    }
}
