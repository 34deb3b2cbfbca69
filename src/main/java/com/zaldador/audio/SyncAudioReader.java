/*
 * Microphone reader that delivers one voice-detected segment per read2 call, handing it over
 * through a single ready slot guarded by lock rather than a queue. The thread from start reads
 * 512-sample chunks and runs them through VoiceDetector only while a caller waits in read2;
 * otherwise it resets the detector, so audio captured with no reader is discarded.
 * VoiceDetector.flush stores a finished segment in ready and notifies the waiter, and stop and
 * release also notify so a pending read2 returns. ready, waiting and the detector are used under
 * lock, except for release's handling of waiting.
 */
package com.zaldador.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zaldador.logging.Logger2;
import com.zaldador.signal.ShortBuffer;

public class SyncAudioReader extends AbstractSampleReader {

    /**
     * Uses the same detection as AudioReader: sign runs gate the input, a sample above clipLevel
     * starts a segment, maxQuietSamples quiet samples end it, and only segments longer than
     * minSpeechLength reach ready.
     */
    private class VoiceDetector {

        private boolean lastPositive;
        private boolean gateClosed;
        private int signRun;

        private final int minSpeechLength = 512;
        private final int clipLevel = 4095;
        private final int maxQuietSamples = 256;
        private final int maxSignRun = 128;

        private int quietCount;
        private boolean speaking;
        private ShortBuffer buffer = new ShortBuffer();

        /**
         * Runs inside readLoop's synchronized block, which is what makes lock.notify legal here; a
         * segment not yet taken is overwritten by the next one.
         */
        private void flush() {
            if (buffer.size() > minSpeechLength) {
                ready = buffer.toArray();
                lock.notify();
            }
            speaking = false;
            quietCount = 0;
            buffer.clear();
        }


        /**
         * Returns the detector to its starting state: gate open, last sign non-positive and
         * nothing buffered or ready.
         */
        public void reset() {
            speaking = false;
            quietCount = 0;
            buffer.clear();
            lastPositive = false;
            gateClosed = false;
            signRun = 0;
            ready = null;
        }

        public void process(short[] data, int readed) {

            for (int i = 0; i < readed; i++) {

                // 2.check signs
                if ((data[i] > 0) ^ lastPositive) { // sign reverted
                    gateClosed = false;
                    lastPositive = !lastPositive;
                    signRun = 0;
                } else {
                    signRun++;
                    // With maxSignRun at 128, the gate closes on the 129th sample of a same-sign
                    // run, counting the sample that began the run.
                    if (signRun >= maxSignRun) {
                        gateClosed = true;
                        if (speaking) {
                            flush();
                        }
                    }
                }

                // 3.process
                if (!gateClosed) {
                    if (speaking) { // speaking flag is RAISED
                        buffer.append(data[i]);
                        if (Math.abs(data[i]) > clipLevel) {
                            quietCount = 0;
                        } else {
                            quietCount++;
                            // While speaking, every sample is buffered, quiet ones included; the
                            // 256th consecutive sample at or below clipLevel ends the segment.
                            if (quietCount >= maxQuietSamples) {
                                buffer.appendSilence(maxQuietSamples);
                                flush();
                            }
                        }
                    } else { // speaking flag NOT SET
                        if (Math.abs(data[i]) > clipLevel) {
                            // raise speaking flag
                            speaking = true;
                            buffer.append(data[i]);
                        }
                    }
                }
            }
        }

    }

    private final Object lock = new Object();

    private Thread readThread;
    private AudioRecord recorder;
    private volatile boolean running; // true when readThread running
    private boolean waiting; // true when read() called

    private VoiceDetector detector = new VoiceDetector();
    /**
     * Single hand-off slot, set by flush and taken and cleared by read2.
     */
    private short[] ready = null;

    /**
     * Checks running only after a chunk is processed, so stop takes effect once the current
     * blocking read returns.
     */
    private void readLoop() {
        short[] buff = new short[512];
        int readed;

        while (true) {

            readed = recorder.read(buff, 0, buff.length); // blocking

            synchronized (lock) {
                if (waiting) {
                    detector.process(buff, readed);
                } else { // clear state
                    // With nobody waiting, detection restarts from scratch, so audio from before a
                    // read2 call never becomes part of its segment.
                    detector.reset();
                }
                if (!running)
                    break;
            }
        }

        synchronized (lock) {
            // This final notify wakes a read2 that is still waiting, which then sees running false
            // and throws.
            lock.notify(); // wake up read() and stop it waiting
        }

    }

    @Override
    public void start() {
        int readBufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                readBufferSize);
        if (recorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            throw new ReadException("AudioRecord init failed.");
        }

        recorder.startRecording();
        if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            recorder.release();
            recorder = null;
            throw new ReadException("AudioReader startRecording failed.");
        }

        running = true; // set running BEFORE read thread to create!

        readThread = new Thread() {
            @Override
            public void run() {
                readLoop();
            }
        };
        readThread.start();

        Logger2.debug("reader open");
    }

    @Override
    public short[] read2(int timeout) {
        // Holds lock throughout except during wait, which releases it so readLoop can process and
        // flush; a timeout of 0 waits with no limit, as Object.wait defines.
        synchronized (lock) {
            try {
                waiting = true;

                if (!running) {
                    throw new ReadException("read() called on closing state.");
                }

                if (ready == null) { // no data currently, wait data
                    try {
                        lock.wait(timeout);
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                }

                // res is null when the wait timed out or was woken by release without a segment.
                short[] res = ready; // take data
                ready = null; // clear
                // Checked again because stop may have cleared running during the wait.
                if (!running) // check for close
                    throw new ReadException("read() called on closing state.");

                return res;
            } finally {
                waiting = false;
            }
        }
    }

    @Override
    public void stop() {

        // No notify is needed here: readLoop notifies after leaving its loop, and join waits for
        // that.
        running = false;

        try {
            readThread.join();
        } catch (InterruptedException e) {
        }
        // The recorder is stopped only after the join, so read is never called on a released
        // recorder.
        recorder.stop();
        recorder.release();
        recorder = null;

        Logger2.debug("reader close");
    }

    @Override
    public void release() {
        // Reads waiting without the lock; clearing it makes readLoop reset the detector, and the
        // notify lets a waiting read2 return null.
        if (waiting) {
            waiting = false;
            synchronized (lock) {
                lock.notify();
            }
        }
    }
}
