/*
 * Holds a response's status code, error message, counts and payload, which is a single record, a
 * typed list or a list of fastjson JSONObjects, and classifies the status code. The constructors
 * set the success or failure state directly.
 */
package com.brirador.wygljava.agent.helper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 请求响应
 * 
 */
public class BaseResponseData <T>{
	public String NWErrMsg;
	public String NWRespCode;
	public Integer RecordCount;
	public Integer UnRecordCount;

	/**
	 * A null code counts as success, as do "000", "0000" and "00000"; any other code, including
	 * "-1000", fails.
	 */
	public boolean isSuccess() {
        return this.NWRespCode == null
			|| NWRespCode.equalsIgnoreCase("0000")
			|| NWRespCode.equalsIgnoreCase("00000")
			|| NWRespCode.equalsIgnoreCase("000");
	}
	
	/**
	 * These expect a non-null NWRespCode and match "-999" and "-998" respectively.
	 */
	public boolean isInvalid(){
        return this.NWRespCode.equalsIgnoreCase("-999");
	}
	public static boolean isInvalid(String code){
		return code.equalsIgnoreCase("-999");
	}
	
	public boolean isLogout(){
        return this.NWRespCode.equalsIgnoreCase("-998");
	}

	/**
	 * fastjson reads and writes this field under the JSON key "_record".
	 */
	@JSONField(name = "_record")
	public T record;// 单条返回值
	public List<T> records; // 真实返回值数据集合
	public List<JSONObject> Record;

	public String tempParams;  //暂存参数

	public String getTempParams() {
		if (this.tempParams == null) {
			this.tempParams = "";
		}
		return this.tempParams;
	}
	
	public BaseResponseData() {
		NWRespCode = "0000";
	}

	/**
	 * The "-1000" code makes isSuccess return false.
	 */
	public BaseResponseData(String errorInfo) {
		this.NWErrMsg = errorInfo;
		this.NWRespCode = "-1000";
		this.records = null;
	}

	/**
	 * The first element is copied into record when the list is not empty; a null list throws
	 * NullPointerException.
	 */
	public BaseResponseData(List<T> records) {
		this.NWErrMsg = "";
		this.NWRespCode = "0000";
		this.records = records;
		if (records.size() > 0) {
			this.record = records.get(0);
		}
	}

	/**
	 * NWRespCode stays null here, which isSuccess treats as success.
	 */
	public BaseResponseData(T record) {
		this.NWErrMsg = null;
		this.records = null;
		this.record = record;
	}
}
