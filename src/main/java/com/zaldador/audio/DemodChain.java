/*
 * Decodes a received sample block into a frame by trying each registered Detector in list order.
 * Each of a detector's bit lists is aligned and packed into bytes by decodeBits, and every result
 * must give zero from the Checksum. The first detector whose lists all pass supplies its last
 * packed frame, both as the result and to the FrameListener. That detector is then moved toward
 * the front of the list. setFrameChecker must be called before decode reaches a non-empty bit
 * list.
 */
package com.zaldador.audio;

import com.zaldador.checksum.Checksum;
import com.zaldador.logging.Logger2;
import com.zaldador.signal.Detector;
import com.zaldador.signal.HexUtils;
import com.zaldador.signal.WaveDetector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DemodChain implements Encoder {

    public interface FrameListener {

        void onFrame(byte[] frame);
    }

    private FrameListener listener;
    private List demodulators = new ArrayList();
    private Checksum frameChecker;

    public DemodChain() {
    }

    /**
     * Each byte takes 11 bits: a false start bit, eight data bits least significant first, and two
     * true stop bits. The offset from 0 to 11 whose groups show the most correct start and stop
     * bits is kept; ties keep the lower offset.
     */
    private byte[] decodeBits(List list) {
        int bestOffset = 0;
        int bestMatches = 0;
        for (int i = 0; i <= 11; i++) {
            int matches = 0;
            for (int k = 0; k < (list.size() - i) / 11; k++) {
                if (!(Boolean) list.get(i + k * 11)) {
                    matches++;
                }
                if ((Boolean) list.get(9 + (k * 11 + i))) {
                    matches++;
                }
                if ((Boolean) list.get(10 + (k * 11 + i))) {
                    matches++;
                }
            }

            if (matches > bestMatches) {
                bestMatches = matches;
                bestOffset = i;
            }
        }

        // Offset 10 means the frame began one bit before the list, so a false start bit is
        // prepended instead of dropping ten bits.
        if (bestOffset == 10) {
            list.add(0, Boolean.valueOf(false));
        } else {
            for (int k = 0; k < bestOffset; k++) {
                list.remove(0);
            }
        }

        // Trailing bits that don't fill a whole 11-bit group are ignored.
        int count = list.size() / 11;
        List bytes = new ArrayList(count);
        byte[] mask = {1, 2, 4, 8, 16, 32, 64, -128};
        for (int k = 0; k < count; k++) {
            byte value = 0;
            for (int p = 0; p < mask.length; p++) {
                // Data bit p of group k sits at 1 + k×11 + p, just after the start bit. If only
                // the first data bit is true the byte is 1, and the last mask entry, -128, sets
                // the top bit.
                if ((Boolean) list.get(1 + (k * 11 + p))) {
                    value = (byte) (value | mask[p]);
                }
            }
            bytes.add(Byte.valueOf(value));
        }
        return HexUtils.toByteArray(bytes);
    }

    public void clear() {
        demodulators.clear();
    }

    public void addDemodulator(Detector detector) {
        demodulators.add(detector);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public void setFrameChecker(Checksum checker) {
        frameChecker = checker;
    }

    @Override
    public byte[] decode(short[] samples) {
        Detector modulator = null;
        byte[] result = null;
        for (Iterator iter = demodulators.iterator(); iter.hasNext(); ) {
            modulator = (Detector) iter.next();
            List bitsList = modulator.detect(samples);
            if (bitsList.size() == 0) {
                continue;
            }

            List decodeList = new ArrayList();
            for (Iterator iter2 = bitsList.iterator(); iter2.hasNext(); ) {
                List bits = (List) iter2.next();
                byte[] pdu = decodeBits(bits);
                if (frameChecker.compute(pdu) != 0) {
                    Logger2.warn("<--- : %s[%s]", HexUtils.toHex(pdu, " "), modulator.getName());
                    // One failing list rejects this detector; the size check below then moves on
                    // to the next detector.
                    break;
                }

                Logger2.info("<--- : %s[%s]", HexUtils.toHex(pdu, " "), modulator.getName());
                decodeList.add(pdu);
            }
            if (decodeList.size() != bitsList.size()) {
                continue;
            }

            if (listener != null) {
                listener.onFrame((byte[]) decodeList.get(decodeList.size() - 1));
            }
            result = (byte[]) decodeList.get(decodeList.size() - 1);
            break;
        }

        // only a demodulator that decoded the frame is moved forward
        if (result != null) {
            // If the front detector is a WaveDetector it stays first and the winner swaps into
            // position 1; otherwise the winner swaps with the front. With [A, B, C] and C
            // succeeding, this gives [C, B, A], or [A, C, B] when A is a WaveDetector.
            int pos = demodulators.indexOf(modulator);
            if (pos != 0) {
                Detector demod = (Detector) demodulators.get(0);
                if (demod instanceof WaveDetector) {
                    if (pos != 1) {
                        Detector demod2 = (Detector) demodulators.get(1);
                        demodulators.set(1, modulator);
                        demodulators.set(pos, demod2);
                        Logger2.debug("change demodulator order: %s <-> %s", demod2.getName(), modulator.getName());
                    }
                } else {
                    demodulators.set(0, modulator);
                    demodulators.set(pos, demod);
                    Logger2.debug("change demudulator order: %s <-> %s", demod.getName(), modulator.getName());
                }
            }
        }

        return result;
    }
}
