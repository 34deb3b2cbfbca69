/*
 * Device base that guards its writer and reader with a state machine instead of a lock. open moves
 * Closed through Opening to Opened. lock claims Opened as Running for one exchange, and unlock
 * returns it to Opened. close ends in Closed. Closing during an exchange marks it Cancelling, so
 * the ongoing write or read throws once its audio call returns, and close waits for unlock before
 * stopping the writer and reader.
 */
package com.zaldador.audio;

public abstract class StateMachineDevice implements Lifecycle {

    protected enum DeviceState {
        Closed,
        Closing,
        Opened,
        Opening,
        Running,
        Cancelling
    }

    /**
     * Thrown unchecked when a call arrives in the wrong state; open on a Running device reads
     * "open from error status: Running".
     */
    static class StatusException extends RuntimeException {

        private DeviceState status;

        public StatusException(DeviceState status, String message) {
            super(message + " from error status: " + status);
            this.status = status;
        }

        public DeviceState getStatus() {
            return status;
        }
    }

    protected DeviceState state = DeviceState.Closed;
    protected final Object stateLock = new Object();
    protected SampleWriter writer;
    protected SampleReader reader;
    protected AudioConverter encoder;
    protected DemodChain decoder;

    public StateMachineDevice() {
        writer = new AsyncWriter();
        reader = new SyncAudioReader();
        encoder = new Encoder3v6();
        decoder = new DemodChain();
    }

    @Override
    public void open() {
        synchronized (stateLock) {
            // Only a Closed device may open; Opening blocks a second open while the writer and
            // reader start outside the lock.
            if (state != DeviceState.Closed) {
                throw new StatusException(state, "open");
            }
            state = DeviceState.Opening;
        }
        writer.start();
        reader.start();
        synchronized (stateLock) {
            state = DeviceState.Opened;
        }
    }

    @Override
    public abstract void reset() throws AudioException;

    public void write(byte[] txbuf) throws AudioException {
        writeRange(txbuf, 0, txbuf.length);
    }

    public void writeRange(byte[] txbuf, int start, int length) throws AudioException {
        short[] samples = encoder.encode(txbuf, start, length);
        writer.write2(samples);
        // A close that arrives during the write turns it into ERROR_STATE, but only after the
        // samples have gone out.
        if (state == DeviceState.Cancelling) {
            throw new AudioException(ErrorCodes.ERROR_STATE, "closing");
        }
    }

    public byte[] read(int msecs) throws AudioException {
        short[] samples = reader.read2(msecs);
        if (state == DeviceState.Cancelling) {
            throw new AudioException(ErrorCodes.ERROR_STATE, "closing");
        }

        // This is checked after Cancelling, so a close during the read wins over a timeout.
        if (samples == null) {
            throw new AudioException(ErrorCodes.ERROR_TIMEOUT, "timeout");
        }

        if (samples.length == 0) {
            //device closing
            throw new AudioException(ErrorCodes.ERROR_STATE, "closing");
        }

        byte[] rx = decoder.decode(samples);
        if (rx == null) {
            throw new AudioException(ErrorCodes.ERROR_COMMUNICATION, "communicate failed");
        }
        return rx;
    }

    @Override
    public void close() {
        synchronized (stateLock) {
            // Running becomes Cancelling, which the exchange in progress sees; an idle Opened
            // device goes straight to Closing.
            if (state != DeviceState.Opened && state != DeviceState.Running) {
                throw new StatusException(state, "close");
            }
            if (state == DeviceState.Running) {
                state = DeviceState.Cancelling;
            }

            if (state == DeviceState.Opened) {
                state = DeviceState.Closing;
            }
        }

        if (state == DeviceState.Cancelling) {
            // Spins until the exchange's unlock sets Opened, then claims Closing.
            while (true) {
                synchronized (stateLock) {
                    if (state == DeviceState.Opened) {
                        state = DeviceState.Closing;
                        break;
                    }
                }
            }
        }

        writer.stop();
        reader.stop();
        synchronized (stateLock) {
            state = DeviceState.Closed;
        }
    }

    /**
     * Busy, not-opened and closing states map to AudioException codes; any other state that isn't
     * Opened raises a StatusException.
     */
    public void lock() throws AudioException {
        synchronized (stateLock) {
            if (state == DeviceState.Running) {
                throw new AudioException(ErrorCodes.ERROR_BUSY, "busy");
            } else if (state == DeviceState.Closed || state == DeviceState.Opening) {
                throw new AudioException(ErrorCodes.ERROR_STATE, "not opened");
            } else if (state == DeviceState.Cancelling || state == DeviceState.Closing) {
                throw new AudioException(ErrorCodes.ERROR_STATE, "closing");
            } else if (state != DeviceState.Opened) {
                throw new StatusException(state, "lock");
            }

            state = DeviceState.Running;
        }
    }

    public void unlock() {
        synchronized (stateLock) {
            // Cancelling is accepted so that an exchange interrupted by close can still hand the
            // device back.
            if (state != DeviceState.Running && state != DeviceState.Cancelling) {
                throw new StatusException(state, "unlock");
            }
            state = DeviceState.Opened;
        }
    }
}
