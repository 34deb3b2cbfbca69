/*
 * Device base that moves byte frames over audio. write encodes a frame with the AudioConverter and
 * plays it through a CallbackWriter. read captures samples for a set time and decodes them into a
 * frame. Each failure is mapped to an AudioException code. acquire and release guard an exchange
 * with a lock that does not wait, and acquire refuses until open has run.
 */
package com.zaldador.audio;

import com.zaldador.logging.Logger2;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class LockedDevice implements Lifecycle {

    protected final Lock lock = new ReentrantLock();
    protected boolean opened;

    protected SampleWriter writer;
    protected SampleReader reader;
    protected AudioConverter encoder;
    protected Encoder decoder;

    public LockedDevice(AudioConverter encoder, Encoder decoder) {
        writer = new CallbackWriter();
        reader = new SyncAudioReader();
        this.encoder = encoder;
        this.decoder = decoder;
    }

    @Override
    public void open() {
        writer.start();
        reader.start();
        opened = true;
        Logger2.debug("device open");
    }

    @Override
    public abstract void reset() throws AudioException;

    protected void checkStatus(byte[] status) throws AudioException {
        if (status[0] != 0 || status[1] != 0) {
            // Needs at least two status bytes; {0x01, 0x00} gives the message "device failed with
            // status: 0100".
            throw new AudioException(ErrorCodes.ERROR_DEVICE_FAILED, String.format("device failed with status: %02X%02X", status[0], status[1]));
        }
    }

    protected void requireLength(int rx, int exp) throws AudioException {
        if (rx != exp) {
            throw new AudioException(ErrorCodes.ERROR_LENGTH, String.format("error len: %d, expected len: %d", rx, exp));
        }
    }

    protected void requireAtLeast(int rx, int ext) throws AudioException {
        if (rx < ext) {
            throw new AudioException(ErrorCodes.ERROR_LENGTH, String.format("error len: %d, at least len: %d", rx, ext));
        }
    }

    protected void write(byte[] txbuf) throws AudioException {
        try {
            short[] tx = encoder.encode(txbuf, 0, txbuf.length);
            writer.write2(tx);
        } catch (AudioTrackException e) {
            throw new AudioException(ErrorCodes.ERROR_STATE, e.getMessage());
        }
    }

    protected byte[] read(int msecs) throws AudioException {
        short[] samples;
        try {
            samples = reader.read2(msecs);
        } catch (ReadException e) {
            throw new AudioException(ErrorCodes.ERROR_STATE, e.getMessage());
        }

        // A null capture is reported as a timeout, and a block the decoder could not decode as a
        // communication error.
        if (samples == null) {
            throw new AudioException(ErrorCodes.ERROR_TIMEOUT, "communicate timeout");
        }

        byte[] rx = decoder.decode(samples);
        if (rx == null) {
            throw new AudioException(ErrorCodes.ERROR_COMMUNICATION, "communicate failed");
        }
        return rx;
    }

    protected void acquire() throws AudioException {
        // tryLock fails at once instead of waiting, so a second caller gets ERROR_BUSY.
        if (!lock.tryLock()) {
            throw new AudioException(ErrorCodes.ERROR_BUSY, "device busy");
        }

        // The lock is given back before throwing, so after this failure the caller must not call
        // release.
        if (!opened) {
            lock.unlock();
            throw new AudioException(ErrorCodes.ERROR_STATE, "device not opened");
        }

    }

    /**
     * Must run on the thread that acquired the lock, since a ReentrantLock can only be unlocked by
     * its owner.
     */
    protected void release() {
        lock.unlock();
    }

    @Override
    public void close() {
        writer.stop();
        reader.stop();
        opened = false;
        Logger2.debug("device close");
    }
}
