package com.brirador.wygljava.agent.helper;

/**
 * 请求响应消息头
 * 
 */
public class BaseResponseHead {

	/**
	 * Mirrors BaseReqHead, but adds NWPartner and has no SubDBConfigID or ModuleID.
	 */
	public String NWGUID;//请求消息的唯一标识GUID
	public String NWPartner;//合作伙伴id
	public String NWExID;//第三方接入系统ID
	public String NWCode;// 消息操作码
	public String NWVersion;// 消息版本

}
