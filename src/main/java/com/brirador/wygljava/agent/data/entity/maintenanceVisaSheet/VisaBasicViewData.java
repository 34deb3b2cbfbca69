package com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet;

/**
 * 基础信息
 */
public class VisaBasicViewData {
    /**
     * Fields ending in _T are text dates already formatted for display.
     */
    public long ID;
    public String CustomerName;//客户名称
    public String CustomerRoomName;//客户房间名称
    public String ReceptionUserName;//受理人
    public String ReceptionDate;//受理时间
    public String ContactName;//联系人
    public String ContactPhone;//联系人电话
    public String HouseName;//房屋名称
    public String ServiceKindName;//服务类型名称，维修的就是维修
    public String AccomplishTime_T;//期望完成日期
    public String SourcesName;//来源名称，电话用户端
    public String SatisfactionName;//满意度名称
    public String IsBreakName;//是否中断名称
    public String BackDate;//返回时间
    public String ArriveDate_T;//现场响应日期
    public String ReceptionDate_T;//到访时间
    public String MakeUpDate_T;//补单时间
    public String MakeUpStatusName;//处理状态，已处理
    /**
     * Same field name as ServicesID in the list row, so the two can be matched when opening a
     * detail.
     */
    public String ServicesID;//缺陷单号
    /**
     * Raw value, with SatisfactionName as its display form.
     */
    public String Satisfaction;
    public String Remark; //备注
    public String ServiceStateName; //维修状态名称
    public String UpdateUserName; //回访人
}
