/*
 * Wraps a place search response: message, status, total count and a list of SignTuneSurround
 * results, each with a name, address and location.
 */
package com.brirador.wygljava.agent.data.entity.work;

import java.util.List;

public class SignBase {
	

	/**
	 * message : success
	 * status : 0
	 * total : 3
	 * results : [{"uid":"","name":"高桥街道","address":"","location":{"lng":121.151818,"lat":30.263741},"street_id":"ab2b7a750569df64fc9bf515","detail":1},{"uid":"","name":"白云街道","address":"","location":{"lng":112.365704,"lat":23.15179},"street_id":"7431e976d1301ef4fd448ff2","detail":1},{"uid":"","name":"华苑街道","address":"","location":{"lng":112.69646772,"lat":23.9783260029},"street_id":"3f63e7d16eddafb41d337aa9","detail":1}]
	 */

	public String message;
	public int status;
	public int total;
	/**
	 * This stays null until assigned; the sample total of 3 matches its three results.
	 */
	public List<SignTuneSurround> results;

	
}
