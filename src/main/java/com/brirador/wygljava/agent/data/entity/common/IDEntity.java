/*
 * Minimal holder carrying a single long system ID for an entity.
 */
package com.brirador.wygljava.agent.data.entity.common;

public class IDEntity {
	public long ID;                   //系统ID
}
