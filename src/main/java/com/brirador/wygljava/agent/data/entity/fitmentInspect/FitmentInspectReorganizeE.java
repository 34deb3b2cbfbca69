package com.brirador.wygljava.agent.data.entity.fitmentInspect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 装修返工单
 * 
 * 
 */
public class FitmentInspectReorganizeE implements Serializable {
	// 装修查验结果主键
	public long ID;

	public long HouseID;
	public String HouseName;
	// 巡检项名称
	public String Content;

	// 查验项分类
	public String ItemName;

	// 查验内容
	public String ItemContent;

	// 查验结果(1:合格、2:不合格)
	public int ItemResult;

	// 动作描述
	public String ReworkRequest;

	// 检查标准
	public String ReworkLimit;

	// 返工方式(1:立即返工、2:集中返工)
	public int ReworkMode;

	// 查验日期
	public String CheckDate;

	// 查验员名称
	public String CheckByName;

	// 查验标准照片文件ID
	public long PhotoAnnex;
	
	// 周期类型
	public int CycleType;

	// 周期名称
	public String CycleTypeName;

	// 返工时限
	public String ReworkDate;

	// 计划日期
	public String PlanDate;

	// 附件列表
	public ArrayList<FitmentInspectReorganizeItemE> ItemList;
	
}
