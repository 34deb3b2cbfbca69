/*
 * Generic holder for an int code, an untyped Data payload and a typed value.
 */
package com.brirador.wygljava.agent.helper;

/**
 * 所有的request打包成这个类
 * 
 */
public class BaseRequestBean <T>{
	public int code;
	public Object Data;
    public T t;
}
