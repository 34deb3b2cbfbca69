/*
 * Builds the request payloads for the quality-record server calls. Each method first puts an API
 * code into the inherited APICode field. It then returns either the single shared BaseRequestBean
 * with its Data replaced, or the map from getReqData with the call's parameters added. Every
 * bean-returning method hands back the same request object, so one result must be sent or used
 * before the next builder call replaces Data and APICode on this object. The paged list queries
 * add the user ID held by LocalStoreSingleton and a fixed page size of ten.
 */
package com.brirador.wygljava.agent.data.bean.qualityRecord;

import com.brirador.wygljava.activity.undertake.bean.UndertakeListBean;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewDetailE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;

public class B_QualityRecord extends BBase {

	/**
	 * One request bean is reused by every bean-returning method; the constructor links it back to
	 * this builder through its t field.
	 */
	BaseRequestBean request  = new BaseRequestBean();

	public B_QualityRecord() {
		request.t = this;
	}

	public BaseRequestBean getRecordList(QualityRecordE.QualityRecordE_GetByUserID queryArgs) {
		// Sets the inherited code, then overwrites Data on the shared request; the object returned
		// is the same one the other bean methods return.
		APICode = "6302";
		request.Data = queryArgs;
		return request;
	}

	/**
	 * Takes the same argument type as getRecordList and differs only in its code, 6902 instead of
	 * 6302; the paired methods below follow the same 63xx and 69xx split.
	 */
	public BaseRequestBean getUndertakeList(QualityRecordE.QualityRecordE_GetByUserID queryArgs) {
		APICode = "6902";
		request.Data = queryArgs;
		return request;
	}

	public BaseRequestBean getParentIDsByRecordID(QualityRecordDetailE.QualityRecordDetailE_GetParentIDsByRecordID queryArgs) {
		APICode = "6303";
		request.Data = queryArgs;
		return request;
	}

	public BaseRequestBean getParentIDsByUndertakeID(UndertakeListBean.GetParentIDsByRecordID queryArgs) {
		APICode = "6903";
		request.Data = queryArgs;
		return request;
	}
	public BaseRequestBean getParentByID(QualityRecordDetailE.QualityRecordDetailE_GetParentByID queryArgs) {
		APICode = "6304";
		request.Data = queryArgs;
		return request;
	}
	public BaseRequestBean getUndertakeParentByID(UndertakeListBean.GetParentByID queryArgs) {
		APICode = "6904";
		request.Data = queryArgs;
		return request;
	}

	public BaseRequestBean upload(List<QualityRecordDetailE.QualityRecordDetailE_Save> list) {
		APICode = "6305";
		// The list reference itself becomes Data, so changes made to the list before the request
		// is sent go out with it.
		request.Data = list;
		return request;
	}

	public BaseRequestBean undertakeUpload(List<QualityRecordDetailE.QualityRecordDetailE_Save> list) {
		APICode = "6905";
		request.Data = list;
		return request;
	}

	public BaseRequestBean submit(List<QualityRecordE.QualityRecordE_Submit> list) {
		APICode = "6306";
		request.Data = list;
		return request;
	}


	/**
	 * 获取质检记录 检查记录总览各状态数量（6308）
	 */
	public HashMap<String, String> getQualityRecordOverview(){
		APICode = "6308";
		// No parameters are added here; the map comes straight from getReqData once APICode is
		// set.
		return super.getReqData();
	}
	/**
	 * 修改质检记录复检人（6309）
	 */
	public HashMap<String, String> UpdateQualityRecordOverviewPeople(long RecordID, int RechectUserID){
		APICode = "6309";
		HashMap<String, String> map = super.getReqData();
		// Concatenating with "" turns the numbers into decimal text, e.g. RecordID 42 becomes
		// "42". RechectUserID goes out under the key RecheckUserID.
		map.put("RecordID", "" + RecordID);
		map.put("RecheckUserID", "" + RechectUserID);
		return map;
	}
	/**
	 * 派发质检整改单（6310，修改工单责任人）
	 */
	public HashMap<String, String> UpdateQualityRecordRevisePeople(long RecordID, int ReviseUserID){
		APICode = "6310";
		HashMap<String, String> map = super.getReqData();
		map.put("RecordID", "" + RecordID);
		map.put("ReviseUserID", "" + ReviseUserID);
		return map;
	}
	/**
	 * 获取质检复检单列表(6401)
	 */
	public HashMap<String, String> getQualityRecordReviewList(int isReexamine,int pageIndex,Long departmentId, String queBeginTime, String queEndTime){
		APICode = "6401";
		HashMap<String, String> map = super.getReqData();
		// Filters on CheckUserID with the stored user ID; the 6410 request below takes the same
		// inputs but keys the user as CreateUserID.
		map.put("CheckUserID", "" + LocalStoreSingleton.getInstance().getUserId());
		map.put("IsReexamine", "" + isReexamine);
		map.put("PageIndex", "" + pageIndex);
		// departmentId is unboxed for this test, so it must not be null. The value 0 leaves
		// DepartmentID out, while e.g. 15 sends "15".
		if(departmentId != 0)
			map.put("DepartmentID", ""+ departmentId);
		// A null date leaves its key out; a non-null string is passed through unchanged, with no
		// format check.
		if(queBeginTime != null)
			map.put("BeginDate", queBeginTime);
		if(queEndTime != null)
			map.put("EndDate", queEndTime);
		// Page size is fixed at ten, so pageIndex counts pages of ten rows.
		map.put("PageSize","10");
		return map;
	}

	/**
	 * 获取质检复检单列表(6410)
	 */
	public HashMap<String, String> getQualityRecordInitiateReviewList(int isReexamine,int pageIndex,Long departmentId, String queBeginTime, String queEndTime){
		APICode = "6410";
		HashMap<String, String> map = super.getReqData();
		map.put("CreateUserID", "" + LocalStoreSingleton.getInstance().getUserId());
		map.put("IsReexamine", "" + isReexamine);
		map.put("PageIndex", "" + pageIndex);
		if(departmentId != 0)
			map.put("DepartmentID", ""+ departmentId);
		if(queBeginTime != null)
			map.put("BeginDate", queBeginTime);
		if(queEndTime != null)
			map.put("EndDate", queEndTime);
		map.put("PageSize","10");
		return map;
	}

	/**
	 * 获取质检整改列表(6409)
	 */
	public HashMap<String, String> getQualityRecordInitiateRectifyList(int isRevised,int pageIndex,Long departmentId, String queBeginTime, String queEndTime){
		APICode = "6409";
		HashMap<String, String> map = super.getReqData();
		// Same shape as the 6410 list, but sends isRevised as IsRevised in place of IsReexamine;
		// the 6405 list below keys the user as ReviseUserID instead.
		map.put("CreateUserID", "" + LocalStoreSingleton.getInstance().getUserId());
		map.put("IsRevised", "" + isRevised);
		map.put("PageIndex", "" + pageIndex);
		if(departmentId != 0)
			map.put("DepartmentID", ""+ departmentId);
		if(queBeginTime != null)
			map.put("BeginDate", queBeginTime);
		if(queEndTime != null)
			map.put("EndDate", queEndTime);
		map.put("PageSize","10");
		return map;
	}

	/**
	 * 获取质检整改单列表(6405)
	 */
	public HashMap<String, String> getQualityRecordRectifyList(int isRevised,int pageIndex,Long departmentId, String queBeginTime, String queEndTime){
		APICode = "6405";
		HashMap<String, String> map = super.getReqData();
		map.put("ReviseUserID", "" + LocalStoreSingleton.getInstance().getUserId());
		map.put("IsRevised", "" + isRevised);
		map.put("PageIndex", "" + pageIndex);
		if(departmentId != 0)
			map.put("DepartmentID", ""+ departmentId);
		if(queBeginTime != null)
			map.put("BeginDate", queBeginTime);
		if(queEndTime != null)
			map.put("EndDate", queEndTime);
		map.put("PageSize","10");
		return map;
	}
	/**
	 * 获取质检复检单明细数量(6404)
	 */
	public HashMap<String, String> getQualityRecordReviewDetailCount(long RecoredID){
		APICode = "6404";
		HashMap<String, String> map = super.getReqData();
		map.put("QualityRecordID", "" + RecoredID);
		// IsGetCount set to 1 is the only difference from the 6402 detail request, which sends the
		// same QualityRecordID key.
		map.put("IsGetCount", "1");
		return map;
	}
	/**
	 * 获取质检整改单明细(6406)
	 */
	public HashMap<String, String> getQualityRecordRectifywDetail(long RowID){
		APICode = "6406";
		HashMap<String, String> map = super.getReqData();
		// RowID is sent under the QualityRecordID key; the 6408 request below is this same map
		// plus IsGetCount.
		map.put("QualityRecordID", "" + RowID);
		return map;
	}
	/**
	 * 获取质检整改单明细数量(6408)
	 */
	public HashMap<String, String> getQualityRecordRectifyDetailCount(long RowID){
		APICode = "6408";
		HashMap<String, String> map = super.getReqData();
		map.put("QualityRecordID", "" + RowID);
		map.put("IsGetCount", "1");
		return map;
	}
	/**
	 * 上传质检整改单明细(6407)
	 */
	public BaseRequestBean saveQualityRecordRectifyDetail(List<QualityRecordReviewDetailE.ReviewDetailSaveE> request) {
		APICode = "6407";
		// The parameter named request shadows the field, so this.request is needed here; a bare
		// request would mean the list.
		this.request.Data = request;
		return this.request;
	}
	/**
	 * 获取质检复检单明细(6402)
	 */
	public HashMap<String, String> getQualityRecordReviewDetail(long RecoredID){
		APICode = "6402";
		HashMap<String, String> map = super.getReqData();
		map.put("QualityRecordID", "" + RecoredID);
		return map;
	}
	/**
	 * 上传复检单明细 (6403)
	 */
	public BaseRequestBean saveQualityRecordReviewDetail(List<QualityRecordReviewDetailE.ReviewDetailSaveE> request) {
		APICode = "6403";
		this.request.Data = request;
		return this.request;
	}
}
