/*
 * Checks that a FeliCa command that fails to send does not leave the reader busy. The same command
 * is sent twice through one reader, and each call must throw RequestException rather than the
 * second being silently dropped.
 */
package com.landicorp.android.eptapi.device;

import static org.junit.Assert.fail;

import com.landicorp.android.eptapi.exception.RequestException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FeliCa commands sent through the terminal's device service (here the stand-in, which has no device). */
@RunWith(RobolectricTestRunner.class)
public class FelicaReaderTest {

    /**
     * Neither call is expected to deliver a result, so both callbacks do nothing.
     */
    private static class Listener extends FelicaReader.OnCommandListener {
        @Override
        public void onSuccess(byte[] respData) {
        }

        @Override
        public void onError(int errorCode) {
        }
    }

    @Test
    public void aCommandThatCouldNotBeSentDoesNotHoldBackTheNext() {
        FelicaReader reader = FelicaReader.getInstance("com.example.pos");
        byte[] polling = {0x00, (byte) 0xFF, (byte) 0xFF, 0x01, 0x00};
        // Each send gets its own try so that the second can be judged on its own.
        try {
            reader.felicaCommand(100, polling, new Listener());
            fail("the first command reached no device service");
        } catch (RequestException expected) {
        }
        try {
            reader.felicaCommand(100, polling, new Listener());
            fail("the second command was dropped as not finished instead of being sent");
        } catch (RequestException expected) {
        }
    }
}
