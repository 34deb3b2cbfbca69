/*
 * Request header whose constructor fills every field except ModuleID: a fixed GUID, version "1",
 * the external ID from LocalStoreSingleton, the caller's operation code and a sub-database ID.
 */
package com.brirador.wygljava.agent.helper;

import android.text.TextUtils;

import com.brirador.delegate.globle.SubDbManager;

/**
 * 请求消息头
 * 
 */
public class BaseReqHead {
	public String NWGUID;// 请求消息的唯一标识GUID
	public String NWExID;// 第三方接入系统ID
	public String SubDBConfigID;// 请求所属子数据库ID
	public String NWCode;// 消息操作码
	public String NWVersion;// 消息版本
	public String ModuleID;
	
	public BaseReqHead(String nwCode) {
		this.NWGUID = "201109090001";
		this.NWExID = LocalStoreSingleton.getInstance().getExtID();
		String lastSubDb = SubDbManager.getInstance().getLastSubDb(); //获取最后一个子库
		//没有保存最后一个子库ID时使用默认子库ID
		if(TextUtils.isEmpty(lastSubDb)){
			// Concatenating with "" turns the stored default into a String whatever type it has.
			this.SubDBConfigID ="" + LocalStoreSingleton.getInstance().getSubDBConfigID();
		} else {
			this.SubDBConfigID = lastSubDb;
		}
		this.NWCode = nwCode;
		this.NWVersion = "1";
	}
}
