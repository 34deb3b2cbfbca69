/*
 * Captures microphone audio on a background thread and, while voice detection is on, cuts it into
 * loud segments that callers collect from a queue with read2. start opens the recorder and spawns
 * the thread running readLoop, which reads 512-sample chunks and feeds detectVoice, updateStats
 * and an optional listener in that order. detectVoice fills speechBuffer, and flushSpeech moves
 * finished segments onto the queue. stop and release put an empty array on the queue so a blocked
 * read2 returns early. The voice-detection and statistics fields are touched only by the read
 * thread.
 */
package com.zaldador.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zaldador.logging.Logger2;
import com.zaldador.signal.ShortBuffer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Simple solution for read audio data.
 */

public class AudioReader extends AbstractSampleReader {

    /**
     * Clip count and extremes for one block of ten updateStats calls.
     */
    static class BlockStats {
        public short max;
        public short min;
        public int clipped;
    }

    private Thread readThread;
    private SampleListener listener;

    private AudioRecord recorder;
    private volatile boolean running;
    private boolean vadEnabled;

    // simple voice detect
    private boolean lastPositive = false; // last sign
    /**
     * Set once a same-sign run reaches 128 samples; while it is set no sample is buffered, and any
     * sign change reopens it.
     */
    private boolean gateClosed = false; // error sign detect
    private int signRunLength = 0; // run length of the same sign
    private int quietSamples; // count of quiet samples after last loud one
    private boolean speaking; // in voice mode

    // statistics
    public static boolean statsEnabled = true;
    private int blockCount = 0;
    private short blockMax = 0;
    private short blockMin = 0;
    private int clipCount = 0;
    /**
     * Ten block summaries make one statistics cycle of 100 updateStats calls, after which the clip
     * counts are logged if any of them is non-zero.
     */
    private BlockStats[] blocks = new BlockStats[10];

    /**
     * Holds finished segments as short arrays, plus empty arrays used as wake-up markers; being
     * unbounded, put does not wait in practice.
     */
    private BlockingQueue queue = new LinkedBlockingQueue();
    private ShortBuffer speechBuffer = new ShortBuffer();

    /**
     * Scans every element of data, tracking the largest positive value, the smallest non-positive
     * value and how many samples exceed 4095 in magnitude.
     */
    private void updateStats(short[] data) {
        // update current block stats
        for (short s : data) {
            if (s > 0) {
                if (s > blockMax)
                    blockMax = s;
            } else {
                if (s < blockMin)
                    blockMin = s;
            }
            if (Math.abs(s) > 4095) {
                clipCount++;
            }
        }

        blockCount++;
        // Every tenth call closes a block: at blockCount 30 the summary goes to index 2, and at
        // 100 it goes to index 9, which ends the cycle and resets the counter.
        if (blockCount % 10 == 0) { // block finish
            BlockStats bs = new BlockStats();
            bs.max = blockMax;
            bs.min = blockMin;
            bs.clipped = clipCount;

            int index = (blockCount / 10 - 1);
            blocks[index] = bs;

            blockMax = 0;
            blockMin = 0;
            clipCount = 0;

            // Returning here for indexes 0 to 8 means the report below runs only after all ten
            // entries of the cycle have been written, so none is null.
            if (index == 9) {
                blockCount = 0;
            } else {
                return;
            }
            // stat cycle finish

            StringBuilder sbBuff = new StringBuilder();
            int bufferClipped = 0;

            sbBuff.append("[");
            for (int i = 0; i < blocks.length; i++) {
                bufferClipped += blocks[i].clipped;
                sbBuff.append(blocks[i].clipped);
                if (i < blocks.length - 1)
                    sbBuff.append(",");
            }
            sbBuff.append("]");

            if (bufferClipped > 0) {
                Logger2.debug("audio record: " + sbBuff.toString());
            }
        }
    }

    private void detectVoice(short[] data, int readed) {
        for (int i = 0; i < readed; i++) {

            // 2.check signs
            if ((data[i] > 0) ^ lastPositive) { // sign reverted
                gateClosed = false;
                lastPositive = !lastPositive;
                signRunLength = 0;
            } else {
                signRunLength++;
                // A run of 128 repeats without a sign change, about 2.9 ms at 44.1 kHz, closes the
                // gate and ends any segment in progress.
                if (signRunLength >= 128) {
                    gateClosed = true;
                    if (speaking) {
                        flushSpeech();
                    }
                }
            }

            // 3.process

            if (!gateClosed) {
                if (speaking) { // speaking flag is RAISED
                    speechBuffer.append(data[i]);
                    // Loud samples keep the segment alive; 256 quiet samples in a row (magnitude
                    // at most 4095) end it, after padding via appendSilence.
                    if (Math.abs(data[i]) > 4095) {
                        quietSamples = 0;
                    } else {
                        quietSamples++;
                        if (quietSamples >= 256) {
                            speechBuffer.appendSilence(256);
                            flushSpeech();
                        }
                    }
                } else { // speaking flag NOT SET
                    // Only a sample above 4095 in magnitude starts a segment, and that sample
                    // becomes the first one buffered.
                    if (Math.abs(data[i]) > 4095) {
                        // raise speaking flag
                        speaking = true;
                        speechBuffer.append(data[i]);
                    }
                }
            }

        }
    }

    public void setVadEnabled(boolean enabled) {
        this.vadEnabled = enabled;
    }

    /**
     * Runs until stop clears running, but each pass blocks in read, so the loop notices stop only
     * after the current chunk arrives.
     */
    private void readLoop() {
        Logger2.debug("read thread[%d] start...", Thread.currentThread().getId());

        short[] buff = new short[512];
        int readed;

        while (running) {
            // read can return a negative error code, in which case detectVoice loops zero times.
            readed = recorder.read(buff, 0, buff.length); // blocking

            if (vadEnabled) {
                detectVoice(buff, readed);
                // vadEnabled is read again because endBusy can clear it from another thread during
                // detection; the partial segment is then queued or dropped according to its size.
                if (!vadEnabled) {
                    flushSpeech();
                }
            }

            if (statsEnabled) {
                updateStats(buff);
            }

            if (listener != null) {
                // The listener gets the shared buffer, which the next pass overwrites, so it must
                // copy whatever it keeps.
                listener.onSamples(buff, readed);
            }
        }

        Logger2.debug("read thread[%d] finish.", Thread.currentThread().getId());
    }

    /**
     * Queues the buffered segment only when it exceeds 512 samples (about 11.6 ms), so short
     * bursts are dropped; the detector state is reset either way.
     */
    private void flushSpeech() {
        if (speechBuffer.size() > 512) {
            short[] audio = speechBuffer.toArray();
            try {
                queue.put(audio);
            } catch (InterruptedException e) {
            }
        }
        speaking = false;
        quietSamples = 0;
        speechBuffer.clear();
    }

    public void setListener(SampleListener listener) {
        this.listener = listener;
    }

    @Override
    public short[] read2(int timeout) {
        short[] res = null;
        try {
            res = (short[]) queue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return res;
    }

    @Override
    public void start() {
        // A non-null recorder means an earlier start succeeded; a failed start nulls it again, so
        // start can be retried.
        if (recorder != null) {
            throw new RuntimeException("AudioReader should not be opened twice.");
        }
        // now open audio device
        int readBufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                readBufferSize);

        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            recorder = null;
            throw new RuntimeException("AudioReader cannot startRecording.");
        }
        recorder.startRecording();
        if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            recorder.release();
            recorder = null;
            throw new RuntimeException("AudioReader cannot startRecording.");
        }

        // start read thread
        running = true;
        readThread = new Thread() {
            @Override
            public void run() {
                readLoop();
            }
        };
        readThread.start();

        Logger2.debug("==== reader open [thread:%d]====", readThread.getId());
    }

    @Override
    public void stop() {
        if (recorder != null) {
            running = false;
            try {
                // Wakes a caller blocked in read2 with an empty array, which
                // AudioService.readBytes turns into a cancel.
                queue.put(new short[0]);
            } catch (InterruptedException e) {
            }
            try {
                // Joining before release ensures readLoop no longer calls read on the recorder.
                readThread.join();
            } catch (InterruptedException e) {
            }
            recorder.stop();
            recorder.release();
            recorder = null;
            Logger2.debug("==== reader close [thread:%d]====", readThread.getId());
        }
    }

    public void clearQueue() {
        // Drops segments and markers left over from an earlier exchange.
        queue.clear();
    }

    @Override
    public void release() {
        // The marker is posted only while detection is on, which is when a busy exchange may be
        // waiting in read2.
        if (vadEnabled) {
            try {
                queue.put(new short[0]);
            } catch (InterruptedException e) {
            }
        }
    }
}
