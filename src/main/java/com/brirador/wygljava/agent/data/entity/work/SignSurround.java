/*
 * A Serializable latitude/longitude pair; the two-argument constructor takes latitude first and
 * longitude second.
 */
package com.brirador.wygljava.agent.data.entity.work;

import java.io.Serializable;

public class SignSurround implements Serializable {
	
	public SignSurround(){}
	
	public SignSurround(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double lng;
	public double lat;

}
