/*
 * Serializable record of a named place with its address, project, function and coordinates, all
 * kept as strings.
 */
package com.brirador.wygljava.agent.data.entity.common;

import java.io.Serializable;

public class LocationE implements Serializable{

	public String Name;
	public String Addr;

	public String projectName;//项目编号
	public String functionName;//功能名称，见权限编号
	public String latitude;
	public String longitude;

	/**
	 * Builds a readable dump of every field with each value quoted, and a null field prints as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "LocationE{Name='" + Name + '\'' +
				", Addr='" + Addr + '\'' +
				", projectName='" + projectName + '\'' +
				", functionName='" + functionName + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				'}';
	}
}
