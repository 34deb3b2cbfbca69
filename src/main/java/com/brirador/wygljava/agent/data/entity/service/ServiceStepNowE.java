package com.brirador.wygljava.agent.data.entity.service;

/**
 * 服务步骤
 *
 */
public class ServiceStepNowE {
	//服务id
	public long ServiceID;
	//流程ID
	public int StepID;
	//步骤ID名称
	public String StepName;
	//用户id
	public long UserID;
	//服务人员方式
	public int FixStepUserWay;
	//开始节点时间
	public String StartDate;
	//接口
	public int ActionId;
	//接口
	public String InterfaceID;
	//动作名称
	public String ActionName;

	//动作名称
	public String PreInterfaceID;
	//前置流程接口ID
	public String JumpInterfaceID;
	//开始节点时间
	public String DealDate;
	//开始节点时间为空才往下处理
	public String StartDealDate;
	//是否可以撤单0,不能撤单 1,可以
	public int IsAcceptance;
	//是否可以撤单0,不能撤单 1,可以
	public int IsCanAccept;
	//撤单原因 （0 无效单，1 重复报修 2，撤销工单）
	public int CanNotAcceptReason;
	//状态 0，手动；1，自动
	public int OperatorStatus;
}
