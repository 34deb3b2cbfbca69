package com.brirador.wygljava.agent.data.entity.service;

/**
 * 服务步骤
 *
 */
public class ServiceStepListE {
	//流程ID
	public int FlowID;
	//步骤ID
	public int StepID;
	//步骤名称
	public String StepName;
	//服务人员方式
	public int FixStepUserWay;
	//步骤标志
	public int StepFlag;
	//接口ID
	public String InterfaceID;

	/**
	 * Non-static inner request class needing an enclosing ServiceStepListE. It carries FlowID as
	 * an int and FlowStyleID as a String, and both are sent if set.
	 */
	public class GetStepListE{
		//小区ID
		public long PrecinctID;
		//服务ID
		public long ServiceID;
		//流程ID
		public int FlowID;
		//流程ID
		public String FlowStyleID;
	}
}
