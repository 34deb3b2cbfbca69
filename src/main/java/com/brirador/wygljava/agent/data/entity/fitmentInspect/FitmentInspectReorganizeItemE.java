/*
 * One follow-up entry on a rework item, linked to its check result by FitmentCheckDetailID.
 */
package com.brirador.wygljava.agent.data.entity.fitmentInspect;

import java.io.Serializable;

/**
 * 返工_返工项
 * 
 * 
 */
public class FitmentInspectReorganizeItemE implements Serializable {
	public long ID;

	// 当前状态(3:正常、4:异常、5:已解决)
	public int FollowStatus;

	// 返工跟进人
	public long FollowUserID;

	// 返工跟进人名称
	public String FollowUserName;

	// 返工跟进日期
	public String FollowDate;

	// 装修返工巡检项查验结果
	public long FitmentCheckDetailID;

	// 备注
	public String Remark;

	// 整改文件ID
	public long fileID;

}
