package com.zaldador.ru01.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zaldador.audio.AudioException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RU01 reader's commands, as they judge the reader's answers. */
@RunWith(RobolectricTestRunner.class)
public class Ru01ReaderTest {

    @Test
    public void aStatusWithOneFailedByteIsADeviceFailure() throws AudioException {
        Ru01Reader reader = new Ru01Reader(RuntimeEnvironment.getApplication());
        reader.checkDeviceError(new byte[]{0x00, 0x00});
        try {
            reader.checkDeviceError(new byte[]{0x00, 0x01});
            fail("status 00 01 was taken as success");
        } catch (AudioException e) {
            assertEquals(-204, e.getCode());
        }
    }
}
