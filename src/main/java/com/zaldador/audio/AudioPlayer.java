/*
 * Base for mono, 16-bit, 44.1 kHz streaming playback on an Android AudioTrack, leaving the actual
 * sample output to subclasses through writeSamples. start creates the track and must run before
 * write2, and stop releases it. write2 pads short arrays with zeros up to the track's minimum
 * buffer before handing them on.
 */
package com.zaldador.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public abstract class AudioPlayer implements SampleWriter {

    public interface DataListener {
        void onData(short[] data, int offset, int len);
    }

    protected AudioTrack track;
    protected int bufferSize;

    @Override
    public void start() {
        // Minimum size in bytes; write2 halves it to get a sample count, since each 16-bit sample
        // takes two bytes.
        bufferSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        track = new AudioTrack(AudioManager.STREAM_MUSIC,
                44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);

        if (track.getState() == AudioTrack.STATE_UNINITIALIZED) {
            throw new AudioTrackException("AudioTrack init failed.");
        }

        track.setStereoVolume(1.0f, 1.0f);
    }

    protected abstract void writeSamples(short[] data);

    @Override
    public void stop() {
        track.release();
        track = null;
    }

    @Override
    public void write2(short[] data) {
        // With a 4096-byte minimum, a 1000-sample array becomes 2048 samples whose last 1048 are
        // zero, while arrays of 2048 or more pass unchanged.
        if (data.length < bufferSize / 2) { // pad with zeros
            short[] newData = new short[bufferSize / 2];
            System.arraycopy(data, 0, newData, 0, data.length);
            data = newData;
        }

        writeSamples(data);
    }



}
