/*
 * Top-level wrapper holding one BaseResponse in its Response field.
 */
package com.brirador.wygljava.agent.helper;

/**
 * 所有的Response打包成这个类
 * 
 */
public class BaseRes {
	public BaseResponse Response;

}
