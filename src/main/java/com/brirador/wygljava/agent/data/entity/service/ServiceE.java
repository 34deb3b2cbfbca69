package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.util.ArrayList;

/**
 * 服务数据单独成类，方便复用
 *
 */
public class ServiceE {
	//工单码
	public String ServicesID;
	//进度id_新增
	public long ProgressID;
	//服务类型ID
	public int ServiceTypeID;
	//服务类型名称
	public String ServiceTypeName;
	//服务等级
	public int ServiceLevel;
	//等级名称
	public String LevelName;
	/**
	 * ServiceTypeID is an int here but a long in ServiceDetailE and ServiceTypeE. IDs above
	 * Integer.MAX_VALUE do not fit.
	 */
	public int IsBuildReason;
	public String IsBuildReasonName;
	//是否延时
	public int IsDelay;
	public int LastFollowID;
	//创建时间
	public String CreateDate;
	//创建人
	public String CreateUserName;
	//服务时效
	@NoSqlField
	public String TotalDays;
	/**
	 * Lower-case name, unlike the other fields. Anything mapping fields by name must use it
	 * exactly as spelled.
	 */
	@NoSqlField
	public String updateDays;
	//客户ID
	public long CustomerID;
	//客户单位
	public String CustomerName;
	//客户单位分类
	public String CustomerClassName;
	//主题
	public String Title;
	//报修内容
	public String Content;
	//地址信息ID
	public String CustomerRoomID;
	//地址信息
	public String CustomerRoomName;
	//预约时间
	public String AppointDate;
	public String CustomerTypeID;
	//联系电话
	public String ContactPhone;
	//联系地址
	public String ContactAddress;
	//客户分级
	public String CustomerClass;
	//工单来源
	public String Sources;
	public int Site;
	//小区ID
	public long PrecinctID;
	//接单人
	public String SubUserName;
	//当前进度
	public String ProgressStatus;
	//流程标识
	public long FlowID;
	//接单时间
	public String ReceptionDate;
	//图片附件id
	public long PhotoAnnexID;
	//接单人id
	public  long ReceptionUserID;
	//当前服务节点的状态
	public String ServiceStateName;
	//当前流程的进度
	@NoSqlField
	public int ServiceState;
	/**
	 * 照片ID
	 */
	public long ReportPhoto;
	/**
	 * 线段的业务ID
	 */
	public long BusinessID;
	/**
	 * 当前服务单的升级次数
	 */
	public int UpgradeTimes;
	/**
	 * 创建日期时间显示
	 */
	@NoSqlField
	public String CreateDateTime;
	/**
	 * 最后一次更新时间间隔显示
	 */
	@NoSqlField
	public String LastUpdateDay;
	/**
	 * 账龄灯色
	 */
	@NoSqlField
	public int LightColor;
	/**
	 * 报事照片
	 */
	public ArrayList<ReportPhotoE> ReportPhotoList;

	/**
	 * Non-static inner request class, so creating one needs an enclosing ServiceE. Defaults are
	 * QueryType 1 and MyClientReport 1, the normal-order list.
	 */
	public class GetServiceListForMy{
		//服务单号
		public String ServicesID;
		//流程ID
		public String FlowStyleID;

		public int PageSize;
		//第几页
		public int PageIndex;
		//服务房间编号
		public long HouseID;
		//发送对象
		public int QueryType = 1;
		//发送对象
		public int StateType;
		//发送对象
		public String KeyWord;
		//工单列表类型 1、普通工单；>=2，表示流程ID
		public int MyClientReport = 1;
	}

	/**
	 * handleUserID and StateType are Integer so they can be left null; per the comment, a null
	 * handleUserID means the condition is not applied. MyClientReport defaults to 0 here, unlike
	 * the 1 in GetServiceListForMy.
	 */
	public class GetServiceList{
		//服务单号
		public String ServicesID;
		//流程ID
		public String FlowStyleID;
		//服务类型ID
		public String ServiceTypeID;
		//服务等级
		public String ServiceLevel;

		//业务处理人部门ID  为0时 不使用该条件
		public String handledepartmentId;

		//业务处理人ID 为null时 不使用该条件
		public Integer handleUserID;
		public int PageSize;
		//第几页
		public int PageIndex;
		//服务房间编号
		public long HouseID;
		//工单是否认领 /*0:未认领, 1：已认领*/
		public Integer StateType;
		//发送对象
		public int QueryType;
		//发送对象
		public String KeyWord;

		public int MyClientReport = 0;

	}

	 /**
	  * Non-static inner class used as the element type of ReportPhotoList, so each instance needs
	  * an enclosing ServiceE.
	  */
	 public class ReportPhotoE{
		//ID
		public long ID;
		//Url
		public String Url;
		//文件名称
		public String FileName;
	}
}
