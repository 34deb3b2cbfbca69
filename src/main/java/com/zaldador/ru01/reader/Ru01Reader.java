/*
 * Drives a tag reader over the audio link of AudioService: each command takes the busy lock, sends
 * a Packet built from a command code and payload, reads one reply frame whose tag must match,
 * checks its length and often its two leading status bytes, and releases the lock in finally.
 * setReadEpcStatus(1) switches to continuous inventory, where a background thread keeps parsing
 * unsolicited tag frames and passes each EPC to the listener; while that runs, other commands fail
 * with -202. close() clears that mode before closing the audio service.
 */
package com.zaldador.ru01.reader;

import android.content.Context;

import com.zaldador.audio.AudioException;
import com.zaldador.audio.AudioService;
import com.zaldador.logging.Logger2;
import com.zaldador.ru01.frame.FrameParser;
import com.zaldador.ru01.frame.Packet;
import com.zaldador.signal.Freq1v1Detector;
import com.zaldador.signal.HexUtils;
import com.zaldador.signal.Wave1v1Detector;

import java.util.ArrayList;
import java.util.List;

public class Ru01Reader extends AudioService {
    /**
     * True while continuous inventory runs; read by beginBusy and the polling loop, cleared by a
     * stop request or close.
     */
    private boolean readingEpc;
    private Thread readThread;

    public Ru01Reader(Context context) {
        this(context, 0);
    }

    public Ru01Reader(Context context, int audioSource) {
        super(context, audioSource, "", "");

        // add packet parser
        decoder.setFrameChecker(new FrameParser());
        // add 1v1 detector
        decoder.addDemodulator(new Wave1v1Detector());
        decoder.addDemodulator(new Freq1v1Detector());
    }

    @Override
    protected void checkDeviceError(byte[] rsp) throws AudioException {
        // Replies to write-type commands start with two status bytes that must both be zero;
        // anything else becomes -204 with those bytes in hex.
        if (rsp[0] != 0 || rsp[1] != 0) {
            throw new AudioException(-204, "device failed: " + HexUtils.toHexString(rsp, 0, 2));
        }
    }

    /**
     * Reads one frame within timeout and parses it against the expected tag; a parse failure gives
     * -303 with the parser's return value, and a bad header gives -203. Every command goes through
     * this after sendBytes.
     */
    private FrameParser exchange(int timeout, byte tag) throws AudioException {
        byte[] rsp = readBytes(timeout);
        FrameParser parser = new FrameParser();
        int ret = parser.parseChecked(rsp, tag);
        if (ret != 0) throw new AudioException(-303, "read failed: " + ret);
        if (parser.isBadHeader()) throw new AudioException(-203, "reply noask");
        return parser;
    }

    public void setPassword(int password) throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_17);

            byte[] payload = new byte[4];
            for (int i = 0; i < payload.length; ++i) {
                // Big-endian: password 0x12345678 gives payload 12 34 56 78. The reply is only
                // checked by exchange, with no length or status check.
                payload[i] = (byte)(password >> (24 - i * 8));
            }

            packet.setPayload(payload);

            sendBytes(packet.toBytes());
            exchange(readTimeout, packet.tag);
        } finally {
            endBusy();
        }
    }

    public int maximizeVolume() throws AudioException {
        beginBusy();

        int finalVolume = 0;

        // Switches test mode on before the request; endTest in finally switches it off whether or
        // not a reply arrives, and markTestPassed runs only after a valid reply.
        testOn2((byte) 1);
        try {
            Packet packet = new Packet(Packet.CODE_1);

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            if (parser.length != 4) {
                throw new AudioException(-302, "invalid len: " + (int) parser.length);
            }
            // The 4 reply bytes form a big-endian int: 00 00 01 2C gives 300.
            for (int i = 0; i < 4; ++i) {
                finalVolume |= (parser.data[i] & 0xFF) << (24 - i * 8);
            }
            markTestPassed();
        } finally {
            endTest();
            endBusy();
        }
        return finalVolume;
    }

    public byte[] getBatteryStatus() throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_2);

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            checkLength(parser.length, 3 );
            // Bytes 0 and 1 are combined as a*100+b, then mapped to a percentage by (v-360)*2 and
            // clamped: 3,95 gives 395 and 70%; 3,40 gives -40 and 0%; 4,20 gives 120 and 100%.
            // Byte 2 is passed through as the buzzer value.
            int v = (parser.data[0] & 0xFF) * 100 + (parser.data[1] & 0xFF);
            int battery = (v - 360) * 2;
            battery = Math.max(Math.min(battery, 100), 0);
            byte[] ret = new byte[2];
            ret[0] = (byte) battery;
            ret[1] = parser.data[2];
            return ret;
        } finally {
            endBusy();
        }
    }

    @Override
    protected synchronized void beginBusy() throws AudioException {
        if (readingEpc) {
            throw new AudioException(-202, "device is busy reading epc");
        }
        super.beginBusy();
    }

    public void setBuzzerStatus(byte status) throws AudioException {
        beginBusy();
        try {
            // Same command code as getBatteryStatus, told apart by the one-byte payload; the reply
            // is length-checked against 3 bytes but not parsed.
            Packet packet = new Packet(Packet.CODE_2);

            packet.setPayload(new byte[]{status});

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            checkLength(parser.length, 3);
        } finally {
            endBusy();
        }
    }

    public void setTagMode(byte tagMode) throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_25);
            packet.setPayload(new byte[]{tagMode});

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            // The two reply bytes are device status, checked by checkDeviceError.
            checkLength(parser.length, 2);
            checkDeviceError(parser.data);
        } finally {
            endBusy();
        }
    }

    public interface InventoryListener {
        void onInventory(byte[] epc);
    }

    private InventoryListener listener;

    public void setListener(InventoryListener listener) {
        this.listener = listener;
    }

    /**
     * One polling round: waits for an unsolicited frame tagged CODE_3 with nothing sent, parses
     * all entries, then hands each EPC to the listener on the polling thread. Any read or length
     * error is logged and the round's EPCs are dropped, so the listener never gets a partial list.
     */
    private void pollInventory() {

        reader.setVadEnabled(true);

        try {
            FrameParser parser = exchange(readTimeout, Packet.CODE_3);
            int offset = 0;
            checkMinLength(parser.getLength(), offset + 1);
            List<byte[]> inventory = new ArrayList<>();
            // Layout: count byte, then per entry a length byte, that many EPC bytes and one
            // trailing byte. For 02 | 02 AA BB x | 01 CC y: count is 2; the first entry moves
            // offset from 1 to 5 and copies AA BB from index 2; the second moves it from 6 to 8
            // and copies CC from index 6.
            int count = parser.data[offset++] & 0xFF;
            // each entry: length byte, epc bytes, one trailing byte
            for (int i = 0; i < count; ++i) {
                checkMinLength(parser.getLength(), ++offset);
                int epcLen = parser.data[offset - 1] & 0xFF;
                // offset now points past the trailing byte, so the EPC starts at offset - epcLen -
                // 1.
                checkMinLength(parser.getLength(), offset += (epcLen + 1));
                byte[] epc = new byte[epcLen];
                System.arraycopy(parser.data, offset - epcLen - 1, epc, 0, epcLen);
                inventory.add(epc);
            }
            if (listener != null) {
                for (int i = 0; i < inventory.size(); ++i) {
                    listener.onInventory(inventory.get(i));
                }
            }
        } catch (AudioException e) {
            Logger2.error("read epc error: " + e.getMessage());
        }
    }

    public void setReadEpcStatus(byte status) throws AudioException {
        // Bypasses the readingEpc check so a stop request can run while the polling thread holds
        // the mode.
        super.beginBusy();
        try {
            // Any value other than 1 stops inventory: the flag is cleared first so the loop ends
            // after its current round, then the stop command is sent up to five times, stopping at
            // the first reply that passes. Failures are only logged and the method returns
            // normally.
            if (status != 0x01) {
                readingEpc = false;

                reader.release();

                for (int i = 0; i < 5; i++) {
                    try {
                        Packet packet = new Packet(Packet.CODE_3);
                        packet.setPayload(new byte[]{status});

                        sendBytes(packet.toBytes());
                        FrameParser parser = exchange(readTimeout, packet.tag);
                        checkLength(parser.getLength(), 0);
                        break;
                    } catch (AudioException e) {
                        Logger2.error("set read epc status error: " + e.getMessage());
                    }
                }
                return;
            }

            // Starting twice is rejected; the mode is set only after the device acknowledges the
            // start with an empty reply.
            if (readingEpc) {
                throw new AudioException(-202, "device is busy reading epc.");
            }

            Packet packet = new Packet(Packet.CODE_3);
            packet.setPayload(new byte[]{0x01});

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            checkLength(parser.length, 0);

            readingEpc = true;
            // Loops pollInventory until a stop request or close clears the flag.
            readThread = new Thread() {
                public void run() {

                    Logger2.debug("", new Object[0]);

                    while (readingEpc) {
                        pollInventory();
                    }

                    Logger2.debug("", new Object[0]);
                }
            };

            readThread.start();
        } finally {
            endBusy();
        }
    }

    public void killTag(int password) throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_19);

            byte[] payload = new byte[4];
            // Password is sent big-endian, as in setPassword.
            for (int i = 0; i < payload.length; ++i) {
                payload[i] = (byte)(password >> (24 - i * 8));
            }

            packet.setPayload(payload);

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            checkLength(parser.length, 2);
            checkDeviceError(parser.data);
        } finally {
            endBusy();
        }
    }

    public void selectTag(int len, byte[] epc) throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_21);

            // Payload is len as 4 big-endian bytes followed by the EPC: len 96 with a 12-byte epc
            // gives 00 00 00 60 then the 12 bytes, 16 in all. A null epc throws inside try, so
            // endBusy still runs.
            byte[] payload = new byte[4 + epc.length];
            payload[0] = (byte)((len >> 24) & 0xFF);
            payload[1] = (byte)((len >> 16) & 0xFF);
            payload[2] = (byte)((len >> 8) & 0xFF);
            payload[3] = (byte)(len & 0xFF);
            System.arraycopy(epc, 0, payload, 4, epc.length);
            packet.setPayload(payload);

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            checkLength(parser.length, 2);
            checkDeviceError(parser.data);
        } finally {
            endBusy();
        }
    }

    public byte[][] readEpcAndTid(int level) throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_23);

            packet.setPayload(new byte[]{});

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            // Reply layout: 2 status bytes, 8 TID bytes, then the EPC. A 22-byte reply gives the
            // TID from bytes 2-9 and a 12-byte EPC from bytes 10-21; exactly 10 bytes gives an
            // empty EPC.
            checkMinLength(parser.getLength(), 10);
            checkDeviceError(parser.data);

            byte[] tid = new byte[8];
            byte[] epc = new byte[parser.getLength() - 10];

            System.arraycopy(parser.data, 2, tid, 0, 8);
            System.arraycopy(parser.data, 10, epc, 0, epc.length);

            return new byte[][] { epc, tid };
        } finally {
            endBusy();
        }
    }

    public void lockTag(int level, byte accessPwdType, byte memBank) throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_9);

            // level is cast to a byte, keeping only its low 8 bits.
            packet.setPayload(new byte[]{(byte) level, accessPwdType, memBank});

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            checkLength(parser.length, 2);
            checkDeviceError(parser.data);
        } finally {
            endBusy();
        }
    }

    public byte[] readBlock(byte pwdType, byte lenParam, byte blockParam) throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_7);

            packet.setPayload(new byte[]{pwdType, lenParam, blockParam});

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            // Everything after the two status bytes is returned as the block data; a 2-byte reply
            // yields an empty array.
            checkMinLength(parser.getLength(), 2);
            checkDeviceError(parser.data);
            byte[] result = new byte[parser.getLength() - 2];
            System.arraycopy(parser.data, 2, result, 0, parser.getLength() - 2);
            return result;
        } finally {
            endBusy();
        }
    }

    public void writeTag(byte pwdType, byte lenParam, byte blockParam, byte[] data) throws AudioException {
        beginBusy();
        try {
            Packet packet = new Packet(Packet.CODE_5);

            // Payload is the three header bytes followed by data, so 8 data bytes make an 11-byte
            // payload.
            byte[] payload = new byte[data.length + 3];

            payload[0] = pwdType;
            payload[1] = lenParam;
            payload[2] = blockParam;
            System.arraycopy(data, 0, payload, 3, data.length);

            packet.setPayload(payload);

            sendBytes(packet.toBytes());
            FrameParser parser = exchange(readTimeout, packet.tag);
            checkLength(parser.length, 2);
            checkDeviceError(parser.data);
        } finally {
            endBusy();
        }
    }

    @Override
    public synchronized void close() {
        readingEpc = false;
        super.close();
    }
}
