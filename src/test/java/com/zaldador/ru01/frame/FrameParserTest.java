package com.zaldador.ru01.frame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The RU01 reader's answers as the reader and the demodulator check them. */
public class FrameParserTest {

    @Test
    public void anEmptyAnswerIsAShortFrame() {
        assertEquals(-1, new FrameParser().parseChecked(new byte[0], Packet.CODE_3));
    }
}
