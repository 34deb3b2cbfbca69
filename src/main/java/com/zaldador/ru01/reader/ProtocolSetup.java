/*
 * Builds a locked device whose encoder, which must be a DemodChain, checks frames with FrameParser
 * and demodulates with both 1v1 detectors, the same setup Ru01Reader applies; reset does nothing.
 */
package com.zaldador.ru01.reader;

import com.zaldador.audio.AudioConverter;
import com.zaldador.audio.DemodChain;
import com.zaldador.audio.Encoder;
import com.zaldador.audio.LockedDevice;
import com.zaldador.ru01.frame.FrameParser;
import com.zaldador.signal.Freq1v1Detector;
import com.zaldador.signal.Wave1v1Detector;

public class ProtocolSetup extends LockedDevice {
	@Override
	public void reset() {
		
	}

	public ProtocolSetup(AudioConverter converter, Encoder encoder) {
		super(converter, encoder);

		DemodChain chain = (DemodChain) encoder;

		chain.setFrameChecker(new FrameParser());
		chain.addDemodulator(new Wave1v1Detector());
		chain.addDemodulator(new Freq1v1Detector());
	}
}
