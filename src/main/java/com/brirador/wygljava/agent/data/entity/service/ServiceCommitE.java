package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.delegate.bean.annotation.NoSqlField;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.Date;

/**
 * 故障提单服务报修
 *
 */
public class ServiceCommitE {
    //服务主题
    public String Title;
    //服务大类ID
    public long ServiceTypeID;
    //服务大类名称
    public String ServiceTypeName;
    //服务内容
    public String Content;
    //服务关联建筑编码
    public long CustomerRoomID;
    //接报客户ID
    public long CustomerID;
    //接报客户（单位/客户）名称
    public String CustomerName;
    //流程ID
    public long FlowID;
    //当前步骤ID
    public int CurrStepID;
    //预约时间
    public String ExpectedDate;
    //预约日期
    public String AppointDate;
    //预约开始时间
    public String AppointBeginTime;
    //预约结束时间
    public String AppointEndTime;
    //是否直接回复客户
    public int IsDirectReply;
    //意见建议
    public String Advice;
    //报修客户ID
    public long CustomerUserID;
    //联系人
    public String ContactName;
    //联系电话
    public String ContactPhone;
    //联系地址
    public String ContactAddress;
    //接报地市ID
    public long PrecinctID;
    //接报地市
    public String PrecinctName;
    //服务大类
    public int ServiceKind;
    //服务级别
    public int ServiceLevel;
    //服务级别名称
    public String ServiceLevelName;
    //服务关联设备编码
    public String SaveDate;
    //服务关联设备
    public String StyleID;
    //关联合同描述
    public int Site;
    //接单人员
    public String SiteName;
    //支持多个客户维修单位 线段格式
    public String BindUsers;
    //维护设备ID
    public long MaintainEquipID;
    // 维护设备名称
    public String MaintainEquipName;
    //工号(自己的)
    public long DispatchingUserID;
    //工号(自己的)
    public String DispatchingUserName;
    //接单时间
    public Date ReceptionDate;
    //接单人员
    public long ReceptionUserID;
    //图片ID
    public long ReportPhoto;
    //计费交易图片
    public int ActionId;
    //计费交易功能
    @NoSqlField
    public int ServiceFunctionID;
    // 图片名字格式a、b、c
    public String FileName;
    //服务来源ID
    public int ServiceID;
    //服务来源名称
    public String Sources;
    //服务来源名称
    public String SourcesName;
    //客户单位ID
    public String CustomerDepartmentID;
    //客户单位
    public String CustomerDepartmentName;
    //维护楼栋ID
    public long MaintainBuildID;
    //维护楼栋名称
    public String MaintainBuildName;
    //装置ID对应表 ID：F_WyglServiceClass ？
    public long WyglEquipID;
    //客户分级id
    public String CustomerClass;
    //客户分级
    public String CustomerClassName;
    //是否夜间服务（1、是；0、否）
    public String IsNightServiceName;
    //是否夜间服务（1、是；0、否）
    public int IsNightService;
    //是否收费（0、不发起交易 1、发起交易）;
    public int IsChargePay;
    //设备编号(是维修单位自己编的)
    public String SpotCircs;
    //是否有子层级 0，有子层级
    public int SubName;

    /**
     * Every new commit is stamped with the dispatching user held in LocalStoreSingleton at
     * construction time. An object built before the user changes keeps the old name and ID. All
     * other fields keep Java defaults, 0 for numbers and null for strings and dates, until the
     * caller sets them.
     */
    public ServiceCommitE(){
        // The name is read before the ID through two separate getInstance() calls, so both values
        // come from whatever the store holds at that moment.
        DispatchingUserName = LocalStoreSingleton.getInstance().getUserName();
        DispatchingUserID = LocalStoreSingleton.getInstance().getUserId();
    }
}
