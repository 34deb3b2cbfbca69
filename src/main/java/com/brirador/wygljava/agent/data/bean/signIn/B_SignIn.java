/*
 * Builds request payloads for attendance endpoints. Each method first sets the inherited APICode
 * to the endpoint's code. It then either returns the string map from the base getReqData with
 * query parameters added, or returns the shared request bean with its Data set to the given
 * entity. APICode and requestBean are instance state that every call overwrites, so send a result
 * before calling another method on the same object. The three bean-returning methods hand back the
 * very same bean object each time.
 */
package com.brirador.wygljava.agent.data.bean.signIn;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.signIn.CheckDeviceChangeE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckSaveE;
import com.brirador.wygljava.agent.data.entity.signIn.SettingSaveE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class B_SignIn extends BBase {

	/**
	 * One bean is shared by saveSetting, doCheck and changeDeviceInfo. Each call replaces its
	 * Data, so a reference returned earlier now carries the later entity.
	 */
	BaseRequestBean requestBean = new BaseRequestBean<>();

	public B_SignIn() {
		// Points the bean's t field at this instance. Because it is the same object, APICode
		// values set by later calls are visible through the bean.
		requestBean.t = this;
	}

	/**
	 * 用户考勤日历显示
	 *
	 * @param checkDate
	 * @return
	 */
	public HashMap<String, String> getCheckList(String checkDate) {
		APICode = "HR_getWorkAndCheck_New";
		HashMap<String, String> result = super.getReqData();
		// The user id is read from the local store rather than passed in, unlike getCheckRecord,
		// which takes userID as an argument; concatenating with "" turns the long into text.
		result.put("UserId", LocalStoreSingleton.getInstance().getUserId() + "");
		result.put("CheckDate", checkDate);
		return result;
	}

	/**
	 * 获取用户考勤应用列表
	 *
	 * @return
	 */
	public HashMap<String, String> getCheckAppList() {
		APICode = "HR_getWorkList";
		HashMap<String, String> result = super.getReqData();
		result.put("UserId", LocalStoreSingleton.getInstance().getUserId() + "");
		return result;
	}

	/**
	 * 保存考勤设置
	 *
	 * @param entity
	 * @return
	 */
	public BaseRequestBean saveSetting(SettingSaveE entity) {
		APICode = "HR_saveWorkRule";
		requestBean.Data = entity;
		return requestBean;
	}

	/**
	 * 进行考勤
	 *
	 * @param entity
	 * @return
	 */
	public BaseRequestBean doCheck(CheckSaveE entity) {
		APICode = "HR_saveCheckInfo_New";
		requestBean.Data = entity;
		return requestBean;
	}

	/**
	 * 上班看的记录（我的记录）
	 *
	 * @param userID
	 * @param year
	 * @param month
	 * @return
	 */
	public HashMap<String, String> getCheckRecord(long userID, int year, int month) {
		APICode = "HR_getMyWork";
		HashMap<String, String> result = super.getReqData();
		result.put("UserId", userID + "");
		result.put("Year", year + "");
		// Numbers are sent without padding, so month 3 is sent as "3", not "03".
		result.put("Month", month + "");
		return result;
	}

	/**
	 * 上班看的记录（统计记录）
	 *
	 * @param departmentID
	 * @param selectTime
	 * @return
	 */
	public HashMap<String, String> getCheckRecordRank(long departmentID, String selectTime, int type) {
		APICode = "HR_getCheckRankTop";
		HashMap<String, String> result = super.getReqData();
		result.put("DepartmentID", departmentID + "");
		result.put("SelectTime", selectTime);
		result.put("Type", type + "");
		return result;
	}

	/**
	 * 上班看的记录（老板看的考勤数量）
	 *
	 * @param departmentID
	 * @param selectTime
	 * @return
	 */
	public HashMap<String, String> getCheckRecordCountList(long departmentID, String selectTime) {
		APICode = "HR_getCheckCount";
		HashMap<String, String> result = super.getReqData();
		result.put("DepartmentID", departmentID + "");
		result.put("SelectTime", selectTime);
		return result;
	}

	/**
	 * 上班看的记录（老板看的考勤人员详情）
	 *
	 * @param departmentID
	 * @param selectTime
	 * @return
	 */
	public HashMap<String, String> getCheckRecordGroupCountUser(long departmentID, String selectTime, int type) {
		APICode = "HR_getCheckPerson";
		HashMap<String, String> result = super.getReqData();
		result.put("DepartmentID", departmentID + "");
		result.put("SelectTime", selectTime);
		result.put("Type", type + "");
		return result;
	}

	/**
	 * 上班看的记录（老板看的考勤人员考勤详情）
	 *
	 * @param userID
	 * @param selectTime
	 * @return
	 */
	public HashMap<String, String> getCheckRecordGroupCountUserCheckInfo(long userID, String selectTime) {
		APICode = "HR_getCheckOfDay";
		HashMap<String, String> result = super.getReqData();
		// The key here is "UserID", while getCheckList, getCheckAppList and getCheckRecord send
		// "UserId". Keep each key exactly as written.
		result.put("UserID", userID + "");
		result.put("SelectTime", selectTime);
		return result;
	}

	/**
	 * 设备丢失（获取设备信息）
	 *
	 * @param userID
	 * @param appID
	 * @return
	 */
	public HashMap<String, String> getDeviceInfo(long userID, long appID) {
		APICode = "HR_getDeviceInfoByUserIdAndAppID";
		HashMap<String, String> result = super.getReqData();
		result.put("UserID", userID + "");
		result.put("AppID", appID + "");
		return result;
	}

	public BaseRequestBean changeDeviceInfo(CheckDeviceChangeE entity) {
		APICode = "HR_changeDeviceInfo";
		// This reuses the same bean as saveSetting and doCheck, so only the entity set by the
		// latest of these calls is held.
		requestBean.Data = entity;
		return requestBean;
	}

}
