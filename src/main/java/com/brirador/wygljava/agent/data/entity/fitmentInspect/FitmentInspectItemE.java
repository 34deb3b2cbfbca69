package com.brirador.wygljava.agent.data.entity.fitmentInspect;

import java.io.Serializable;

public class FitmentInspectItemE implements Serializable {
	// 主键
	public int ID;

	// 装修查验计划主键
	public int FitmentInspectPlanID;

	// 巡检项分类名称
	public String Content;

	// 巡检项名称
	public String ItemName;

	// 巡检项描述
	public String ItemContent;

	// 动作描述
	public String ReworkRequest;

	// 检查标准
	public String ReworkLimit;

	// 查验结果(1：合格；2：不合格)
	public int ItemResult;

	// 返工方式
	public int ReworkMode;

	// 附件上传状态（0：未上传；1：已上传）
	public int IsUpload;

	/**
	 * Field with no comment; it sits next to IsUpload and counts attached files.
	 */
	public int FileCount;

	// 查验标准照片文件ID
	public long PhotoAnnex;

	// 返工状态(1：未返工；2：返工中；3：已返工)
	public int IsReorganize;

	// 返工次数
	public int ReorganizeCount;

	// 巡检项顺序号
	public int OrderID;

	// 所属阶段
	public int StageOrderID;
}
