package com.brirador.wygljava.agent.data.entity.fitmentInspect;

/**
 * 装修返工跟进
 * 
 * 
 */
public class FitmentInspectReorganizeFollowE {
	// 主键
	public long ID;

	// 返工跟进状态（1：未返工，已返工未跟进返工，2：已返工,跟进有误,3：跟进有误，4：跟进返工中；5：已返工未跟进）
	public int FollowStatus;

	// 巡检项明细结果创建记录主键
	public long FitmentCheckDetailID;

	// 返工跟进人
	public long FollowUserID;

	// 返工跟进人名称
	public String FollowUserName;

	// 备注
	public String Remark;

	// 附件IDS
	public long fileID;
	
	// 跟进时间
	public String FollowDate;
}
