/*
 * Serializable record of one work order as the list and detail screens receive it. It holds IDs,
 * customer and room, title and content, kind, state, level, dates, overtime color, report photos,
 * workflow position and payment status. WOOrderListAdapter reads the display strings,
 * ServiceState, ServiceLevel, LightColor, SubNameStr, ReportPhotoList and BusinessID to fill each
 * row. It has no logic beyond toString.
 */
package com.brirador.wygljava.order.bean;

import java.io.Serializable;
import java.util.List;

public class WorkOrderBean implements Serializable {

    /**
     * Sent as the "extra_id" extra when a list row opens WOOrderDetailActivity.
     */
    public long BusinessID;
    public String ServicesID;
    public int PrecinctID;
    public String PrecinctName;
    public String CustomerName;
    public int IsHouseHolder;
    public long CustomerRoomID;
    /**
     * Shown as the row's address line.
     */
    public String CustomerRoomName;
    public String Title;
    public String Content;
    public int ServiceKind;//1 投诉  2 请修  3 表扬  4 咨询  12 表扬
    public String ServiceKindName;
    public int SubName;
    /**
     * When non-empty, WOOrderListAdapter puts it before ServiceTypeName with " | " between them.
     */
    public String SubNameStr;
    /**
     * The list adapter hides the overtime badge when this is 3, whatever LightColor holds.
     */
    public int ServiceState;//6 已完成  7 已评价  4 待回访  2 待完成   8 已作废  9待接单
    public String ServiceStateName;
    public String Sources;
    public String SourcesName;
    /**
     * The adapter compares this value's decimal string with WOLevelType.NORMAL.level to pick gray
     * or red text.
     */
    public int ServiceLevel;//1 一般  2 重要  3 紧急
    public String ServiceLevelName;
    public String StyleCatalog;
    public String StyleCatalogName;
    public String ServiceTypeName;
    public long ServiceTypeID;
    public String ContactPhone;
    public int ReportPhoto;
    public String CreateDate;
    public String AppointDate;
    public String ReceptionDate;
    public String AccomplishTime;
    public String BackDate;
    public int ConsentDay;
    /**
     * Values outside 1 to 3, including the default 0, show no overtime badge in the list; 1, 2 and
     * 3 give red, yellow and green backgrounds.
     */
    public int LightColor; //1红色超期  2 黄色即将超期  3绿色未超时
    public String LastUpdateDay;
    public String UpdateDays;
    /**
     * Only the first entry is used for the list thumbnail; null or empty shows the placeholder
     * image.
     */
    public List<WOFileBean> ReportPhotoList;
    public long ID;
    public String Remark;
    public int CreateUserID;
    public String CreateUserName;
    public int UpdateUserID;
    public String UpdateUserName;
    public String UpdateDateTime;
    public String CreateDateTime;
    public int CurrentStep; //1001002//2002  1没有   流程图中 点
    public int FlowID;
    /**
     * Shown in the list row's date view.
     */
    public String Datediffstr;
    public int SubTransferShowMode;//0 0显示重新处理按钮 1显示重新评价按钮
    public int IsRootServiceType;//1 是请修  0不是
    public int ServiceTypeSubName;//0 是请修  1是咨询
    public long CustomerID;//客户iD 房产表中有
    public String BaseFinishTime;//用时
    public int ServiceFunctionID;
    public String ServiceFunctionName;
    public int IsChargePay;//1 是否有待缴费  0无  1有
    public float ChargePayAmount;//待缴费金额


    /**
     * The last four fields are wrapped in quotes even though they are numbers, so e.g. IsChargePay
     * prints as '1' and ChargePayAmount as '12.5'.
     */
    @Override
    public String toString() {
        return "WorkOrderBean{" +
                "BusinessID=" + BusinessID +
                ", ServicesID='" + ServicesID + '\'' +
                ", PrecinctID=" + PrecinctID +
                ", PrecinctName='" + PrecinctName + '\'' +
                ", CustomerName='" + CustomerName + '\'' +
                ", IsHouseHolder=" + IsHouseHolder +
                ", CustomerRoomID=" + CustomerRoomID +
                ", CustomerRoomName='" + CustomerRoomName + '\'' +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", ServiceKind=" + ServiceKind +
                ", ServiceKindName='" + ServiceKindName + '\'' +
                ", SubName=" + SubName +
                ", SubNameStr='" + SubNameStr + '\'' +
                ", ServiceState=" + ServiceState +
                ", ServiceStateName='" + ServiceStateName + '\'' +
                ", Sources='" + Sources + '\'' +
                ", SourcesName='" + SourcesName + '\'' +
                ", ServiceLevel=" + ServiceLevel +
                ", ServiceLevelName='" + ServiceLevelName + '\'' +
                ", StyleCatalog='" + StyleCatalog + '\'' +
                ", StyleCatalogName='" + StyleCatalogName + '\'' +
                ", ServiceTypeName='" + ServiceTypeName + '\'' +
                ", ServiceTypeID=" + ServiceTypeID +
                ", ContactPhone='" + ContactPhone + '\'' +
                ", ReportPhoto=" + ReportPhoto +
                ", CreateDate='" + CreateDate + '\'' +
                ", AppointDate='" + AppointDate + '\'' +
                ", ReceptionDate='" + ReceptionDate + '\'' +
                ", AccomplishTime='" + AccomplishTime + '\'' +
                ", BackDate='" + BackDate + '\'' +
                ", ConsentDay=" + ConsentDay +
                ", LightColor=" + LightColor +
                ", LastUpdateDay='" + LastUpdateDay + '\'' +
                ", UpdateDays='" + UpdateDays + '\'' +
                ", ReportPhotoList=" + ReportPhotoList +
                ", ID=" + ID +
                ", Remark='" + Remark + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", CreateUserName='" + CreateUserName + '\'' +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateUserName='" + UpdateUserName + '\'' +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                ", CurrentStep=" + CurrentStep +
                ", FlowID=" + FlowID +
                ", Datediffstr='" + Datediffstr + '\'' +
                ", SubTransferShowMode=" + SubTransferShowMode +
                ", IsRootServiceType=" + IsRootServiceType +
                ", ServiceTypeSubName=" + ServiceTypeSubName +
                ", CustomerID=" + CustomerID +
                ", BaseFinishTime='" + BaseFinishTime + '\'' +
                ", ServiceFunctionID='" + ServiceFunctionID + '\'' +
                ", ServiceFunctionName='" + ServiceFunctionName + '\'' +
                ", IsChargePay='" + IsChargePay + '\'' +
                ", ChargePayAmount='" + ChargePayAmount + '\'' +
                '}';
    }
}
