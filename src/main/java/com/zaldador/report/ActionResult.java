/*
 * Holds the outcome of one command: its code byte, success flag and captured audio buffers.
 */
package com.zaldador.report;

import java.util.ArrayList;
import java.util.List;

public class ActionResult
{
	public byte cmd;
	public boolean success;
	public List<short[]> audioDatas = new ArrayList<>();
	
	public ActionResult(byte cmd) {
		this.cmd = cmd;
	}
}
