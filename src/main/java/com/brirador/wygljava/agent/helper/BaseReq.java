/*
 * Top-level wrapper holding one BaseRequest in its Request field.
 */
package com.brirador.wygljava.agent.helper;

/**
 * 所有的request打包成这个类
 * 
 */
public class BaseReq {
	public BaseRequest Request;

}
