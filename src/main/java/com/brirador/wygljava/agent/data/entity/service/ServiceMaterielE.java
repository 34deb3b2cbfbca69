package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 服务材料
 *
 */
public class ServiceMaterielE implements Serializable {
	//领料ID
	public long ID;
	//用途
	public Object Usage;
	//领料单号
	public String BillNo;
	//领料用户id
	public long DrawUserID;
	//领料用户名字
	public String DrawUserName;
	//创建时间
	public Object BeginDate;
	//申请状态
	public String TaskCheckStatus;
	//申请状态
	public int TotalMaterialNum;
	//仓库领用code
	public int StoreHouseID;
	/**
	 * Usage, BeginDate, EndDate, KeyWord, MaterialIDs and MaterialDetail are typed Object. Their
	 * runtime type depends on how they were filled, so callers must check it before casting. The
	 * record also carries paging fields, PageSize and PageIndex, alongside the material data.
	 */
	public Object EndDate;
	//申请状态
	public float TotalBalance;
	//仓库领用的名字
	public String StoreHouseName;
	//领用部门ID
	public String DrawDepartmentID;
	//领用部门名字
	public String DrawDepartmentName;
	//申请人ID
	public String DrawUName;
	//审核人名字
	public String CheckUserName;
	//审核人ID
	public int CheckUserID;
	//审核时间
	public String CheckDate;
	//出入库时间
	public String InOutOpdate;
	//领用人ID
	public String InOutUserName;
	//申请状态
	public int MaterialApplyClassify;
	//申请状态
	public String MaterialApplyClassifyName;
	//申请状态
	public int TotalRecordCount;
	//作用ID
	public long ServiceID;
	//作用ID
	public Object KeyWord;
	//动作：0是否可以编辑，1是否可以删除
	public int BusinessFlag;
	//动作：0是否显示审核，1是否显示反审核
	public String BusinessFlagName;
	//审核状态0审核中，1审核部会过，2审核通过
	public int CheckStatus;
	//每页领用数量
	public int PageSize;
	//页数
	public int PageIndex;
	//关联的服务的编号
	public int ServiceType;
	//工程单未审核，1已审核
	public int IsCheck;
	//获取工单申请材料列表
	public Object MaterialIDs;
	//获取工单详情材料
	public Object MaterialDetail;
	//查询已审核
	public int CheckBtn;
	//查询未审核条件，-1所有，0是否没审核
	public int UnCheckBtn;
	//第一个跟其相关的材料名字
	public String FistMaterialName;
	//费用所属部门ID
	public String CostDepartmentID;
	//费用所属部门
	public String CostDepartmentName;
}
