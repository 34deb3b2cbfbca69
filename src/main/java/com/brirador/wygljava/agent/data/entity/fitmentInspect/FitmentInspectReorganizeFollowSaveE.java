package com.brirador.wygljava.agent.data.entity.fitmentInspect;

/**
 * 返工项
 * 
 * 
 */
public class FitmentInspectReorganizeFollowSaveE {

	// 装修返工巡检项查验结果
	public long FitmentCheckDetailID;

	// 返工跟进状态（1：未返工，已返工未跟进返工，2：已返工,跟进有误,3：跟进有误，4：跟进返工中；5：已返工未跟进）
	public int FollowStatus;

	// 返工跟进人
	public long FollowUserID;

	// 备注
	public String Remark;

	// 跟进文件ID
	public long FileID;
	
	// 跟进时间
	public String FollowDate;
}
