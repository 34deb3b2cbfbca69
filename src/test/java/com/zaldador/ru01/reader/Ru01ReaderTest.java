/*
 * Tests Ru01Reader's commands and its listening on the microphone between commands. The status
 * check is tested directly, and the listening test opens a real reader. The packet tests use a
 * subclass that keeps each outgoing frame instead of sending it. No device answers, so each kill
 * or lock command ends in AudioException, and the catch block then checks the payload of the kept
 * frame.
 */
package com.zaldador.ru01.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaldador.audio.AbstractSampleReader;
import com.zaldador.audio.AudioException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The RU01 reader in the audio jack: how its commands judge the answers, and its listening between commands. */
@RunWith(RobolectricTestRunner.class)
public class Ru01ReaderTest {

    @Test
    public void aStatusWithOneFailedByteIsADeviceFailure() throws AudioException {
        Ru01Reader reader = new Ru01Reader(RuntimeEnvironment.getApplication());
        // Both status bytes zero is accepted without throwing.
        reader.checkDeviceError(new byte[]{0x00, 0x00});
        try {
            reader.checkDeviceError(new byte[]{0x00, 0x01});
            fail("status 00 01 was taken as success");
        } catch (AudioException e) {
            // A nonzero second byte is reported with code -204.
            assertEquals(-204, e.getCode());
        }
    }

    @Test
    public void stoppingTheEpcReadingKeepsListeningForTheNextAnswer() throws Exception {
        Ru01Reader reader = new Ru01Reader(RuntimeEnvironment.getApplication());
        // open() must come before setting the status and the listener; close() in finally releases
        // the reader even when an assertion fails.
        reader.open();
        try {
            // no reader in the jack answers, so this takes its five tries
            reader.setReadEpcStatus((byte) 0);
            // AtomicInteger because onSamples may be called on a thread other than the test's.
            final AtomicInteger blocks = new AtomicInteger();
            reader.setListener(new AbstractSampleReader.SampleListener() {
                @Override
                public void onSamples(short[] samples, int length) {
                    blocks.incrementAndGet();
                }
            });
            // Gives the reader 300 ms to pass at least one block of samples to the listener.
            Thread.sleep(300);
            assertTrue("the microphone was no longer read after reading stopped", blocks.get() > 0);
        } finally {
            reader.close();
        }
    }

    /** Keeps the last packet the reader sent; no reader in the jack answers it. */
    private static class SentPacket extends Ru01Reader {
        /**
         * Holds only the most recent frame; each sendBytes call overwrites it.
         */
        byte[] sent;

        SentPacket() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected void sendBytes(byte[] data) {
            // Sends nothing, so the command waits for an answer that never comes and fails with
            // AudioException.
            sent = data;
        }
    }

    /** The payload of a frame: tag, length, check, payload, checksum. */
    private static byte[] payloadOf(byte[] packet) {
        // Drops the three header bytes and the trailing checksum; for an 8-byte kill frame this
        // keeps indices 3 to 6, the four password bytes.
        return Arrays.copyOfRange(packet, 3, packet.length - 1);
    }

    @Test
    public void killingATagSendsItsPasswordMostSignificantByteFirst() {
        SentPacket reader = new SentPacket();
        reader.open();
        try {
            // 0x12345678 must go out as 12 34 56 78.
            reader.killTag(0x12345678);
            fail("no device answered, yet the kill succeeded");
        } catch (AudioException e) {
            assertArrayEquals(new byte[]{0x12, 0x34, 0x56, 0x78}, payloadOf(reader.sent));
        } finally {
            reader.close();
        }
    }

    @Test
    public void lockingATagSendsItsLevelPasswordTypeAndMemoryBank() {
        SentPacket reader = new SentPacket();
        reader.open();
        try {
            // Level 2, password type 1 and memory bank 3 are expected in that order as the three
            // payload bytes.
            reader.lockTag(2, (byte) 1, (byte) 3);
            fail("no device answered, yet the lock succeeded");
        } catch (AudioException e) {
            assertArrayEquals(new byte[]{2, 1, 3}, payloadOf(reader.sent));
        } finally {
            reader.close();
        }
    }
}
