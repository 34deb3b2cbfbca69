/*
 * Describes one work order in full as a flat set of public fields: the reporting customer, the
 * receiving, dispatching and feedback staff, the check, review and acceptance stages, charges,
 * delays, equipment and attached photos. There is no behaviour; callers fill and read the fields
 * directly. Some fields carry the NoSqlField annotation from the delegate library and others do
 * not, so adding a field means deciding whether it needs that marker too.
 */
package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.delegate.bean.annotation.NoSqlField;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;

import java.util.ArrayList;

/**
 * 工单详情
 *
 */
public class ServiceDetailE {
    //工单ID
    public long ServiceID;
    //工单码
    public String ServicesID;
    //业务ID
    public long BusinessID;
    //流程ID
    public long FlowID;
    //小区ID
    public long PrecinctID;
    //工单主题
    public String Title;
    //服务对象ID
    public long CustomerID;
    //服务对象名称
    public String CustomerName;
    //服务对象电话
    @NoSqlField
    public String CustomerPhone;
    //手机号
    public String MobilePhone;
    //服务类型ID
    public long ServiceTypeID;
    //服务类型名称
    public String ServiceTypeName;
    //服务内容
    public String Content;
    //服务关联建筑编码
    public String CustomerRoomID;
    //服务关联建筑名称
    public String CustomerRoomName;
    //进度ID
    public long ProgressID;
    //进度值
    public String ProgressStatus;
    //进度描述
    public String ProgressStatusValue;
    //预计到场时间
    public String ExpectedDate;
    //是否直接回复客户
    public int IsDirectReply;
    /**
     * Numeric code kept next to IsBuildReasonName, which holds its display text; only the text
     * field is marked NoSqlField.
     */
    public int IsBuildReason;
    @NoSqlField
    public String IsBuildReasonName;
    //接单人编码
    public long ReceptionUserID;
    //接单人名字
    public String ReceptionUserName;
    //接单人电话
    public String ReceptionUserPhone;
    //接单时间
    public String ReceptionDate;
    //接单耗时(分)
    public int ReceptionUseTime;
    //客户反馈标记_用于控制UI(0 未评价;1 已评价)
    @NoSqlField
    public int FeedBackStatus;
    //流程耗时
    public int ProcessUseTime;
    //派单时间
    public String DistributeDate;
    //接单人ID
    public long SubUserID;
    //派单备注
    public String DispatchingRemark;
    //派单人ID
    public long DispatchingUserID;
    //派单人名字
    public String DispatchingUserName;
    //报事图片ID
    public long ReportPhoto;
    //工单备注
    public String Solution;
    //故障位置描述
    public String Location;
    //服务工时
    public float WorkHour;
    /**
     * SubName carries NoSqlField here, while ServiceCommitE declares a field of the same name and
     * type without it.
     */
    @NoSqlField
    public int SubName;
    //服务满意度
    public int Satisfaction;
    //工单性质   =0 投诉  =1 求助  =2 建议  =3 表扬
    public int ServiceKind;
    //	是否是底层服务类型需要自己处理	字符串	必填	0：不是底层服务类型
    // 1：是底层服务类型
    @NoSqlField
    public int IsRootServiceType;
    //	多层级的最后一层工单类型ID
    @NoSqlField
    public long MultiServiceTypeID;
    //	多层级的最后一层工单类型名称
    @NoSqlField
    public String MultiServiceTypeName;
    //工单状态
    public String ServiceState;
    //	服务状态名称
    public String ServiceStateName;
    //工单来源
    public String Sources;
    //客户分级ID
    public String CustomerClass;
    //客户分级
    public String CustomerClassName;
    /**
     * CurrStepID and ActionId share their names and int type with fields of ServiceCommitE.
     */
    public int CurrStepID;
    public int ActionId;

    //预约上门时间
    public String AppointDate;
    //派送人
    public String OrderUserID;
    /**
     * These names follow the ID fields just above them, which for these three roles are strings
     * rather than longs.
     */
    public String OrderUserName;
    //接收人
    public String BackOrderUserID;
    public String BackOrderUserName;
    //现场反馈人
    public String FeedBackUserID;
    public String FeedBackUserName;
    //实际到场时间
    public String ArriveDate;
    //现场回复时间
    public String SiteDateTime;
    //现场预约时间
    public String SiteReservationDateTime;
    //现场满意度
    public int SiteSurvey;
    //现场评价
    public String SiteFeedBackDetail;

    //接单外协ID
    public int Site;
    //实际完成时间
    public String AccomplishTime;
    //第3方意见|评价：SMS08
    public String Advice;

    public String BaseFinishTime;
    /**
     * The check, review and acceptance stages each keep a date string, a remark, and a user ID and
     * name; check and review also keep a department ID and name, while acceptance instead has a
     * result code and a photo ID.
     */
    public String CheckDate;
    public String ReviewDate;
    public String AcceptanceDate;
    public String ReviewRemark;
    public String CheckRemark;
    public String AcceptanceRemark;
    public long CheckUserID;
    public long CheckDepartment;
    public String CheckDepartmentName;
    public String CheckUserName;
    public String ReviewUserName;
    public long ReviewUserID;
    public long ReviewDepartment;
    public String ReviewDepartmentName;
    public String AcceptanceUserName;
    public long AcceptanceUserID;
    public int AcceptanceResult;
    public long AcceptancePhoto;

    //BackResult 1 满意 3.不满意
    public int BackResult;
    public int CancelReason;//撤单原因
    public String CustomerTypeID;
    public int ActionFlag;//1=发起交易，0=不发起交易；动作标志

    //侧面上的进度修改代码上显示
    public int ServiceLevel;
    /**
     * Display name kept beside the numeric ServiceLevel.
     */
    public String LevelName;
    //是否关联工程单
    public String TypeName;

    //添加客户住户
    public int IsHouseHolder;
    //公司名称
    public String DoupCompanyName;
    public int Timeliness;

    /**
     * 计费类型 1. 发起交易 2. 仅确认信息 0，不发起交易
     */
    @NoSqlField
    public String PaymentType;
    /**
     * 是否收费（0、不发起交易 1、发起交易）;
     */
    public int IsChargePay;
    //完工验证 0， 不需要，1，需要
    public int IsEdit;
    //是否夜间服务
    public int IsNightService;

    /**
     * These four int flags are all marked NoSqlField, unlike IsToUpgrade and the other flags that
     * follow.
     */
    @NoSqlField
    public int IsResponsedIn30m;

    @NoSqlField
    public int IsCleaned;

    @NoSqlField
    public int IsVisitedIn2h;

    @NoSqlField
    public int IsVisitedOnTime;
    //是否是工程单
    public int IsToUpgrade;
    //1 当前步骤为确认信息
    public int UpgradeType;
    public long UpgradeServiceTypeID;
    public int UpgradeTimes;

    /**
     * Kept next to DelayDays; the two are separate fields, and nothing here keeps them consistent.
     */
    public int IsDelay;
    //延期天数
    public int DelayDays;

    public String ThirdContactUnitName;

    public String PaidDateTime;
    public int PaidWay;

    public String ThirdContactFeedBackDetail;
    public int ThirdUnit;
    public long ThirdUnitPhoto;
    public String ContactFeedBackDetail;
    public long DealPhoto;
    //接收人不满意意见
    public String FeedBackArrangeDateTime;
    public long FeedBackArrangeUserID;
    public String FeedBackArrangeUserName;
    //意见
    public String CustomerIdea = "";
    //问题原因
    public String ProblemReason;
    public float MaterialsAmount;
    //联系单位
    public String ContactUnitName;
    //质检
    public String QualityDate;
    /**
     * Starts as an empty string, like CustomerIdea, so it reads as "" rather than null until
     * something assigns it.
     */
    public String CustomerIdeaWX = "";
    public int SatisfactionWX;

    //回访
    //接到返回客户的时间
    public String ContactDateTime;

    //照片
    public long PhotoAnnexID;
    public int Attitude;

    public long LastID;
    public long LastFeedBackID;
    /**
     * The photo lists have no initializer and so start as null; check them before iterating.
     */
    public ArrayList<PhotoE> PhotoAnnexList;
    public ArrayList<PhotoE> ReportPhotoList;
    public ArrayList<PhotoE> DealPhotoList;
    public ArrayList<PhotoE> ThirdUnitPhotoList;
    public ArrayList<PhotoE> AcceptancePhotoList;
    /**
     * ConfirmationForm is a single long, while the list below holds PhotoE entries.
     */
    public long ConfirmationForm;
    public ArrayList<PhotoE> ConfirmationFormList;
    public int FeedBackCount;


    /**
     * The contact fields, StyleID and BindUsers use the same names and String type as in
     * ServiceCommitE.
     */
    public String SubUserName;
    public String ContactName;
    public String ContactAddress;
    public String ContactPhone;
    public String StyleID;
    public String BindUsers;

    //设备
    public long EquipID;
    public String EquipName;
    public String EquipNo;
    /**
     * WyglEquipID and SpotCircs (below) also appear in ServiceCommitE with the same types.
     */
    public long WyglEquipID;

    /**
     * 故障机服类
     */
    @NoSqlField
    public String SubNameStr;
    /**
     * ServiceTypeSubName子层级
     */
    @NoSqlField
    public int ServiceTypeSubName;
    /**
     * 子表转派的方式 1： 转派，2：互为从属
     */
    @NoSqlField
    public int SubTransferShowMode;

    public String SpotCircs;
}
