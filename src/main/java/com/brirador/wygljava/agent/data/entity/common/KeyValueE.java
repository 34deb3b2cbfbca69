/*
 * Pairs an untyped key with an untyped display value, and the no-argument constructor leaves both
 * null.
 */
package com.brirador.wygljava.agent.data.entity.common;

/**
 * 针对下拉框Item类
 */
public class KeyValueE {
	
	public Object Key;                  //主键
	public Object Value;         //名称

	public KeyValueE() {
		
	}

	public KeyValueE(Object key, Object value) {
		Key = key;
		Value = value;
	}

}
