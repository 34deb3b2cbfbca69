/*
 * Drives a request/response exchange over audio: outgoing bytes go through the converter and
 * player, and replies come back as voice-detected segments from the reader, which the decoder
 * turns into bytes. open must run before any exchange and starts the player, then the reader.
 * Subclasses wrap each exchange in beginBusy and endBusy, which turn detection on and off and stop
 * exchanges from overlapping. In test mode, testOn2 and endTest bracket each command, collecting
 * its raw audio into an ActionResult that is added to the session that submitReport sends.
 */
package com.zaldador.audio;

import android.content.Context;
import android.media.AudioManager;

import com.zaldador.logging.Logger2;
import com.zaldador.report.ActionResult;
import com.zaldador.report.ReaderSession;
import com.zaldador.report.ReportSender;
import com.zaldador.signal.HexUtils;

import java.io.IOException;

import javax.mail.MessagingException;

import org.json.JSONException;

public class AudioService {

    protected static int readTimeout = 2000;

    protected AudioReader reader;
    protected AudioPlayer player;
    protected AudioConverter converter;
    protected DemodChain decoder;

    /**
     * opened and busy are changed in synchronized methods, while isOpen and isBusy read them
     * without locking.
     */
    protected boolean opened;
    protected boolean busy;
    protected boolean testing;
    /**
     * Non-null only between testOn2 and endTest.
     */
    protected ActionResult testCase;
    protected ReaderSession session;

    protected Context context;


    public AudioService(Context context) {
        this(context, 0, null, null);
    }

    /**
     * The lowest bit of flags turns on test mode and creates a session labelled with the current
     * converter's name.
     */
    public AudioService(Context context, int flags, String model, String protocol) {

        this.context = context;

        player = new CallbackWriter();
        reader = new AudioReader();
        converter = new Encoder3v6();
        decoder = new DemodChain();

        if ((flags & 1) != 0) {
            testing = true;
            session = new ReaderSession(model, protocol, converter.getName(), context);
        }
    }

    /**
     * Sets the ringer to normal and raises the music stream, the one AudioPlayer plays on, to its
     * maximum when it differs.
     */
    private void maximizeVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        int volume_max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volume_max != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume_max, 0);
        }

        // stats
        if (isTesting() && volume_max == audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            session.volumeMax = true;
        }
    }

    public AudioConverter getConverter() {
        return this.converter;
    }

    /**
     * In test mode, starts the record for command cmd; a second call without endTest in between
     * throws.
     */
    protected void testOn2(byte cmd) {
        if (testing) {
            Logger2.verbose("test on");
            if (testCase != null)
                throw new RuntimeException("testObject != null, remember calling testOff()!");
            testCase = new ActionResult(cmd);
        }
    }

    /**
     * Requires an exact match and reports both lengths in the message.
     */
    protected void checkLength(int len, int expect) throws AudioException {
        if (len != expect) {
            throw new AudioException(ErrorCodes.ERROR_LENGTH,
                    String.format("error len: %d, expect len: %d", len, expect));
        }
    }



    ///// public set callback:

    public void setResultListener(DemodChain.FrameListener listener) {
        this.decoder.setListener(listener);
    }

    public void setListener(AbstractSampleReader.SampleListener listener) {
        this.reader.setListener(listener);
    }

    public void setListener(AudioPlayer.DataListener listener) {
        if (this.player instanceof CallbackWriter) {
            CallbackWriter player = (CallbackWriter) this.player;
            player.setListener(listener);
        }
    }

    /**
     * The session is rebuilt with the new converter's name and the same model and protocol, so
     * later results are filed under the new name.
     */
    public void setConverter(AudioConverter converter) {
        this.converter = converter;
        if (session != null) {
            session = new ReaderSession(session.model, session.protocol, converter.getName(), context);
        }
    }


    protected void sendBytes(byte[] data) {
        sendBytesRange(data, 0, data.length);
    }

    protected void checkBytesLength(byte[] data, int expect) throws AudioException {
        checkLength(data != null ? data.length : 0, expect);
    }

    /**
     * Logs the range as hex and encodes it; the player then pads short sample arrays up to a full
     * track buffer.
     */
    protected void sendBytesRange(byte[] data, int offset, int length) {
        Logger2.info("---> : %s", HexUtils.toHexString(data, offset, length, " "));
        short[] out = converter.encode(data, offset, length);
        player.write2(out);
    }


    //// test

    public boolean sendReport(ReaderSession session) {
        // Returns false after printing the stack trace on a mail, I/O or JSON failure; unchecked
        // exceptions still propagate.
        try {
            new ReportSender().sendReport(session);
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Maps reader results to error codes: null becomes -301 timeout, an empty array becomes -303
     * cancel, and a frame the decoder cannot parse becomes -303 as well.
     */
    protected byte[] readBytes(int ms_read_timeout) throws AudioException {

        short[] audioData = reader.read2(ms_read_timeout);

        if (audioData == null) {
            throw new AudioException(ErrorCodes.ERROR_TIMEOUT,
                    "timeout");

        } else if (audioData.length == 0) {
            throw new AudioException(ErrorCodes.ERROR_COMMUNICATION,
                    "cancel");
        }

        // Raw audio is stored before decoding, so a frame the decoder rejects is still kept in the
        // test record.
        if (isTesting() && testCase != null) { // in test mode
            testCase.audioDatas.add(audioData);
        }

        byte[] bytes = decoder.decode(audioData);

        if (bytes != null) {
            return bytes;
        } else {
            throw new AudioException(ErrorCodes.ERROR_COMMUNICATION,
                    "read failed: unknown audioData");
        }
    }

    public ReaderSession getSession() {
        return session;
    }


    protected void checkMinLength(int len, int minLen) throws AudioException {
        if (len < minLen) {
            throw new AudioException(ErrorCodes.ERROR_LENGTH,
                    String.format("error len: %d, at least len: %d", len, minLen));
        }
    }

    /**
     * buff must hold at least two bytes; a reply that starts 0x00 0x01 is treated as a device
     * failure.
     */
    protected void checkDeviceError(byte[] buff) throws AudioException {
        if (buff[0] == 0 && buff[1] == 0x01) {
            throw new AudioException(ErrorCodes.ERROR_DEVICE_FAILED,
                    "device failed: " + HexUtils.toHexString(buff,0, 2));
        }
    }


    /**
     * opened is set only after both devices start, so it stays false if either start throws.
     */
    public synchronized void open() {
        if (opened) {
            throw new RuntimeException("AudioService should not be opened twice.");
        }
        Logger2.info("==== device open ====");
        maximizeVolume();
        player.start();
        reader.start();
        opened = true;
    }



    /**
     * Stopping the reader joins its thread and wakes any read2 waiter with a cancel marker.
     */
    public synchronized void close() {
        if (opened) {
            player.stop();
            reader.stop();

            opened = false;
            Logger2.info("==== device close ====");
        }
    }


    public boolean isBusy() {
        return busy;
    }

    public boolean isOpen() {
        return opened;
    }

    public boolean isTesting() {
        return testing;
    }

    public boolean submitReport() {
        if (session != null) {
            return sendReport(session);
        }
        return false;
    }


    ////// busy/testing helper

    protected synchronized void beginBusy() throws AudioException {
        if (!opened) {
            throw new AudioException(ErrorCodes.ERROR_STATE, "device not open");
        }
        if (busy) {
            throw new AudioException(ErrorCodes.ERROR_BUSY, "busy");
        }
        busy = true;

        reader.clearQueue();
        reader.setVadEnabled(true);

        // Logs the method name found at index 3 of the current stack trace, which depends on how
        // deep beginBusy is called.
        Logger2.info("==== " + Thread.currentThread().getStackTrace()[3].getMethodName() + " ====");
    }
    /**
     * Frees the service for the next beginBusy and stops new segments from forming.
     */
    protected synchronized void endBusy() {
        busy = false;
        reader.setVadEnabled(false);
    }


    /**
     * Files the current record in the session and clears it so the next testOn2 can start; in test
     * mode, calling it without testOn2 throws.
     */
    protected void endTest() {
        if (testing) {
            Logger2.verbose("test off");

            if (testCase == null) {
                throw new NullPointerException("testObject == null, remember calling testOn()!");
            }

            session.addResult(testCase);
            testCase = null; // used
        }
    }

    /**
     * Marks the open record successful; in test mode it throws if testOn2 has not run.
     */
    protected void markTestPassed() {
        if (testing) {
            if (testCase == null) {
                throw new NullPointerException("testObject == null, remember calling testOn()!");
            }
            testCase.success = true;
        }
    }


}
