/*
 * Collects what one reader session reports: the package name from the context, the protocol
 * strings, device flags and the latest command results grouped by command code.
 */
package com.zaldador.report;

import android.content.Context;

public class ReaderSession
{
	public final String version = "0.5";
	public String model;
	public String app;
	public String protocol;
	public String protocolDown;
	public boolean volumeMax;
	public String exception;
	public ActionResult recognize;
	public ActionResult[] operateSlots = new ActionResult[6];
	public ActionResult[] recognizeSlots = new ActionResult[4];
	public int operateIndex = 0;
	public int recognizeIndex = 0;
	
	public ReaderSession(String model, String protocol, String protocolDown, Context context) {
		this.model = model;
		this.protocol = protocol;
		this.protocolDown = protocolDown;
		this.app = context.getPackageName();
	}
	
	public void reset() {
		this.recognize = null;
		for (int i = 0; i < operateSlots.length; i++) {
			operateSlots[i] = null;
		}
		for (int i = 0; i < recognizeSlots.length; i++) {
			recognizeSlots[i] = null;
		}
		this.operateIndex = 0;
		this.recognizeIndex = 0;
	}
	
	/**
	 * Command 0x01 replaces the single recognize result. 0xA1 goes into a four-slot ring and every
	 * other command into a six-slot ring, and each index points at the oldest slot, which is
	 * overwritten next. After seven operate results, slot 0 holds the seventh and operateIndex is
	 * 1.
	 */
	public void addResult(ActionResult result) {
		if (result.cmd == 0x01) {
			recognize = result;
		} else if (result.cmd == (byte)0xA1) {
			recognizeSlots[recognizeIndex] = result;
			recognizeIndex = (recognizeIndex + 1) % recognizeSlots.length;
		} else {
			operateSlots[operateIndex] = result;
			operateIndex = (operateIndex + 1) % operateSlots.length;
		}
	}
}
