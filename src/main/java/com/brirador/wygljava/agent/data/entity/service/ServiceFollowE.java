/*
 * Holds one follow-up entry tied to a BusinessID, with the follower, the contact, the timing, and
 * a company ID and name. It implements Serializable and overrides toString to print every field.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 服务跟进实体
 *
 */
public class ServiceFollowE implements Serializable {
	//业务id
	public long BusinessID;
	/**
	 * ID is separate from BusinessID above.
	 */
	public long ID;
	//1完成工单，2未完成工单跟进 3转派工单 4提交上月数据，5上月数据调整 6 提交下月数据 7工单跟进，8服务协商联系，调解，9重复投诉纠正失败
	public int FollowType;
	//工单跟进类型
	public String FollowTypeName;
	//跟进内容
	public String ProcessInfo;
	//未完成原因
	public String UnFinishiReason;
	// finishi_time
	public String FinishiTime;
	public String LinkCustomerName;
	public String LinkPhone;
	public long FollowUserID;
	public String FollowUserName;

	public String FollowTime;
	//跟进处理环节(服务单快速跟进用到此字段)
	public String TreatmentLink = "";

	public long FileID;
	public long PurveyCompanyID;//外协公司ID

	public String PurveyCompanyName;//外协公司名称

	/**
	 * Builds a single line naming each field; strings are wrapped in single quotes and numbers are
	 * not. So FollowType 3 with a null FollowTypeName gives FollowType=3, FollowTypeName='null',
	 * and the default TreatmentLink prints as ''.
	 */
	@Override
	public String toString() {
		return "ServiceFollowE{" +
				"BusinessID=" + BusinessID +
				", ID=" + ID +
				", FollowType=" + FollowType +
				", FollowTypeName='" + FollowTypeName + '\'' +
				", ProcessInfo='" + ProcessInfo + '\'' +
				", UnFinishiReason='" + UnFinishiReason + '\'' +
				", FinishiTime='" + FinishiTime + '\'' +
				", LinkCustomerName='" + LinkCustomerName + '\'' +
				", LinkPhone='" + LinkPhone + '\'' +
				", FollowUserID=" + FollowUserID +
				", FollowUserName='" + FollowUserName + '\'' +
				", FollowTime='" + FollowTime + '\'' +
				", TreatmentLink='" + TreatmentLink + '\'' +
				", FileID=" + FileID +

				", PurveyCompanyID=" + PurveyCompanyID +
				", PurveyCompanyName='" + PurveyCompanyName + '\'' +
				'}';
	}
}
