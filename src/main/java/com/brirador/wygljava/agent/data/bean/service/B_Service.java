/*
 * Builds the requests for service orders, their steps, follow-ups and delays. Methods returning a
 * HashMap set APICode and then add their own keys to the base map from getReqData. Methods
 * returning BaseRequestBean set APICode, place their payload in Data of the single requestBean
 * created with this object, and return that same bean. Every builder overwrites APICode and the
 * shared bean, so a bean returned earlier changes when another builder is called on the same
 * instance.
 */
package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.service.CustomerE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceEditE;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * 服务单的BEAN
 */
public class B_Service extends BBase {

    public String ParamValue;//服务级别

    /**
     * Declared as Integer rather than int, so it can be null, and unboxing a null value throws
     * NullPointerException.
     */
    public Integer IsDone;

    /**
     * One bean per instance, reused by every bean-returning builder; each call replaces Data, so a
     * bean handed out earlier shows the latest payload.
     */
    BaseRequestBean requestBean = new BaseRequestBean();

    public B_Service() {
        // t holds a reference to this object, not a copy, so anything read through t reflects the
        // builder called most recently.
        requestBean.t = this;
    }
  
    /**
     * 获取服务单
     */
    public BaseRequestBean getServiceList(ServiceE.GetServiceList serEntity) {
        // Like every bean builder, this returns the shared requestBean rather than a new one.
        APICode = "2519";//获取服务单列表
        requestBean.Data = serEntity;
        return requestBean;
    }

    /**
     * 获取服务单
     */
    public BaseRequestBean getServiceYGCList(ServiceE.GetServiceList serEntity) {
        // Takes the same entity type as getServiceList but sends a different request code.
        APICode = "25191";//获取服务单列表
        requestBean.Data = serEntity;
        return requestBean;
    }

    /**
     * 获取服务单
     */
    public BaseRequestBean getServiceListForMy(ServiceE.GetServiceListForMy serEntity) {
        // Sends the same code as getServiceList and differs only in the entity type placed in
        // Data.
        APICode = "2519";//获取服务单列表
        requestBean.Data = serEntity;
        return requestBean;
    }

    /**
     * 获取服务单统计
     */
    public BaseRequestBean getServiceMenu() {
        APICode = "25192";
        // Overwriting Data here stops a payload left by an earlier builder on this bean from going
        // out with this code.
        requestBean.Data = "";
        return requestBean;
    }

    /**
     * 获取服务单处理步骤
     */
    public BaseRequestBean getStepList(ServiceStepListE.GetStepListE stpListEntity) {
        // Overloaded with getStepList(long) further down: passing a GetStepListE selects this
        // bean-based version, while a long selects the map-based one with its own code.
        APICode = "602007";//获取服务单处理步骤流程图
        requestBean.Data = stpListEntity;
        return requestBean;
    }

    /**
     * 获取服务级别
     */
    public HashMap<String, String> getServiceLevel(String StyleID) {
        APICode = "602002";//获取服务型式对应的级别接口
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("StyleID", StyleID);
        return reqData;
    }

    /**
     * 获取参数项
     */
    public HashMap<String, String> getServiceParamType(String ParamTypeID) {
        APICode = "9904";//获取参数项
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ParamTypeID", ParamTypeID);
        return reqData;
    }

    /**
     * 获取开单权限
     */
    public HashMap<String, String> getServiceAuthority() {
        APICode = "602016";//获取开单权限
        return super.getReqData();
    }

    /**
     * 获取客户接口
     */
    public BaseRequestBean getCustomer(CustomerE.GetCustomerE getCustomerE) {
        APICode = "602001"; //获取客户接口
        requestBean.Data = getCustomerE;
        return requestBean;
    }

    /**
     * 增加服务单
     */
    public BaseRequestBean addService(List reqList) {
        // addService takes a raw List and addServiceYGC a Map; each is stored in Data as given,
        // with no check of its contents.
        APICode = "2520";
        requestBean.Data = reqList;
        return requestBean;
    }

    /**
     * 增加服务单
     */
    public BaseRequestBean addServiceYGC(Map<String, Object> reqList) {
        APICode = "602026";
        requestBean.Data = reqList;
        return requestBean;
    }

    /**
     * 获取服务单处理人
     */
    public HashMap<String, String> getServiceUsers(long FlowID, int CurrStepID, long PrecinctID, long HouseID, int IsGetCurrStepUser) {
        APICode = "602004";//获取服务单处理人
        HashMap<String, String> reqData = super.getReqData();
        // Each numeric ID is sent as its decimal string, so a FlowID of 42 becomes "42".
        reqData.put("FlowID", String.valueOf(FlowID));
        reqData.put("CurrStepID", String.valueOf(CurrStepID));
        reqData.put("PrecinctID", String.valueOf(PrecinctID));
        reqData.put("HouseID", String.valueOf(HouseID));

        // The key is sent only when the flag is 1; 0, 2 or any other value leaves it out of the
        // map entirely.
        if (IsGetCurrStepUser == 1) {
            reqData.put("IsGetCurrStepUser", String.valueOf(IsGetCurrStepUser));//只取当前需要处理的人，默认0.不传为0
        }
        return reqData;
    }

    /**
     * 获取服务类型
     */
    public HashMap<String, String> getServiceType(String StyleID, long parentID, String KeyWord) {
        APICode = "602003";//获取服务类型
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("StyleID", StyleID);
        // A parentID of 0 is sent as an empty string and any other value as its digits, so 0 and
        // 15 give "" and "15".
        reqData.put("ParentID", (parentID == 0) ? "" : String.valueOf(parentID));
        reqData.put("Keyword", KeyWord);
        return reqData;
    }

    /**
     * 获取服务类型
     */
    public HashMap<String, String> getServiceType(String StyleID, long parentID, String KeyWord, int subName, int servie) {
        APICode = "602003";//获取服务类型
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("StyleID", StyleID);
        reqData.put("ParentID", (parentID == 0) ? "" : String.valueOf(parentID));
        reqData.put("Keyword", KeyWord);
        // The two extra ints go as decimal text under SubName and ServiceFunctionID; the remaining
        // keys match the three-argument overload.
        reqData.put("SubName", subName + "");
        reqData.put("ServiceFunctionID", servie + "");
        return reqData;
    }

    /**
     * 获取服务单处理过程
     */
    public HashMap<String, String> getServiceProcess(long lID) {
        APICode = "2522";//获取服务单处理过程
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(lID));

        return reqData;
    }

    /**
     * 服务单详细信息
     */
    public HashMap<String, String> getServiceDetail(long ServiceID) {
        APICode = "602014";//获取服务单详细信息
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(ServiceID));
        return reqData;
    }

    /**
     * 获取维修评分
     */
    public HashMap<String, String> getGetWXEvaluate(long ServiceID) {
        // getServiceDetail, getGetWXEvaluate and getServiceStepNow send the same single ServiceID
        // key and differ only in their request code.
        APICode = "252003";//获取维修评分
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(ServiceID));
        return reqData;
    }

    /**
     * 获取服务单当前环节
     */
    public HashMap<String, String> getServiceStepNow(long SrvID) {
        APICode = "602005";//获取服务单当前环节
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(SrvID));
        return reqData;
    }

    /**
     * 受理服务单
     */
    public HashMap<String, String> serviceAccept(long lId) {
        APICode = "602006";//服务单审查受理
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(lId));
        // Department ID and name come from the local store, not from the arguments, so they are
        // whatever the store holds when the method runs.
        reqData.put("OrderDepartment", LocalStoreSingleton.getInstance().getDepartmentID()); //派单部门ID
        reqData.put("OrderDepartmentName", LocalStoreSingleton.getInstance().getDepartmentName()); //派单部门名称
        return reqData;
    }

    /**
     * 服务单转交
     */
    public HashMap<String, String> serviceTurn(long lID, int StepId, String Explain, String ToUserID) {
        APICode = "602009";//服务转交接口
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(lID));
        reqData.put("CurrStepID", String.valueOf(StepId));
        reqData.put("Explain", Explain);
        // The target user goes under ArryToUserIDs when the stored company ID equals "197" and
        // under ToUserID otherwise. Because equals is called on the literal, a null company ID
        // falls to the else branch.
        if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            reqData.put("ArryToUserIDs", ToUserID);  //指定人员，多个以逗号隔开,可选
        } else {
            reqData.put("ToUserID", ToUserID);
        }
        return reqData;
    }

    /**
     * 服务单受理取消
     */
    public HashMap<String, String> serviceCancel(long lID, String CancelReason) {
        APICode = "602013";// 受理取消接口
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(lID));
        // The reason is sent under Explain, the same key the transfer and rollback requests use
        // for their text.
        reqData.put("Explain", CancelReason);
        return reqData;
    }

    /**
     * 获取历史处理人（退单）
     */
    public HashMap<String, String> getHistoryStep(long ServiceID, int CurrStepID) {
        APICode = "602015";//获取历史处理人（退单）
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(ServiceID));
        reqData.put("CurrStepID", String.valueOf(CurrStepID));
        return reqData;
    }

    /**
     * 服务单环节回退
     */
    public HashMap<String, String> serviceBack(long lID, int StepId, String Explain, int ToStepID) {
        APICode = "602010";//服务回退接口
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(lID));
        reqData.put("CurrStepID", String.valueOf(StepId));
        reqData.put("Explain", Explain);
        reqData.put("ToStepID", String.valueOf(ToStepID));
        return reqData;
    }

    /**
     * 服务单需求升级
     */
    public HashMap<String, String> serviceUpgrade(long lId, int UpgradeType, long ServiceTypeID) {
        APICode = "602012";//服务的需求升级
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(lId));
        reqData.put("UpgradeType", String.valueOf(UpgradeType));
        reqData.put("ServiceTypeID", String.valueOf(ServiceTypeID));
        return reqData;
    }

    /**
     * 服务验收升级
     */
    public HashMap<String, String> serviceUpgradeOnYANSHOU(long ServiceID) {
        APICode = "602018";//服务升级，用于已验收时候
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(ServiceID));
        return reqData;
    }

    /**
     * 获取跟进列表
     */
    public HashMap<String, String> getServiceFollow(long lId) {
        APICode = "602021";//获取跟进列表
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(lId));
        return reqData;
    }

    /**
     * Sends the same code as the one-argument overload, with FlowType added as the decimal text of
     * serviceType.
     */
    public HashMap<String, String> getServiceFollow(long lId, int serviceType) {
        APICode = "602021";//获取跟进列表
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", String.valueOf(lId));
        reqData.put("FlowType", serviceType + "");
        return reqData;
    }

    /**
     * 跟进相关
     */
    public HashMap<String, String> getaddFollow() {
        // Sends only the base map, with no service ID.
        APICode = "9991";//跟进相关
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }

    /**
     * 跟进参数
     */
    public HashMap<String, String> getIsDoneFollow(long lId) {
        // Unlike getaddFollow, this also sends the service ID, turned into text by concatenation.
        APICode = "9992";//跟进相关
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", lId + "");
        return reqData;
    }

    /**
     * 增加跟进记录
     */
    public BaseRequestBean addFollow(ServiceFollowE serviceFollowE) {
        APICode = "602020";//增加跟进记录
        requestBean.Data = serviceFollowE;
        return requestBean;
    }

    /**
     * 顺延天数列表
     */
    public HashMap<String, String> getDelayDaysList(long ServicesID) {
        APICode = "602024";//顺延天数列表
        HashMap<String, String> reqData = super.getReqData();
        // This request and addDelayDays use the key ServicesID, unlike the ServiceID used by the
        // other builders, so the spelling must stay as it is.
        reqData.put("ServicesID", String.valueOf(ServicesID));
        return reqData;
    }

    /**
     * 顺延环节
     */
    public HashMap<String, String> getStepList(long ServiceTypeID) {
        APICode = "602025";//顺延环节
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceTypeID", String.valueOf(ServiceTypeID));
        return reqData;
    }

    /**
     * 服务单顺延日期
     */
    public HashMap<String, String> addDelayDays(long servicesID, int delayDays, String delayRea, String userName) {
        APICode = "602023";//服务单顺延日期
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServicesID", String.valueOf(servicesID));
        // The day count goes as decimal text, while delayRea and userName are put in unchanged,
        // null included.
        reqData.put("DelayDays", String.valueOf(delayDays));
        reqData.put("DelayReason", delayRea);
        reqData.put("DelayUserName", userName);
        return reqData;
    }

    /****************************配饰编辑服务单*************************************************************************************************************************/
    public HashMap<String, String> doServiceEdit(ServiceEditE serviceEditE) {
        APICode = "2565";
        HashMap<String, String> reqData = super.getReqData();
        // BusinessID, ServiceTypeID, Site and IsChargePay become text by concatenation, so a null
        // reference among them becomes the text "null"; Content is put in unchanged.
        reqData.put("BusinessID", serviceEditE.BusinessID + "");
        reqData.put("Content", serviceEditE.Content);
        reqData.put("ServiceTypeID", serviceEditE.ServiceTypeID + "");
        reqData.put("Site", serviceEditE.Site + "");
        reqData.put("IsChargePay", serviceEditE.IsChargePay + "");
        return reqData;
    }


    public HashMap<String, String> getChargeList(long lId) {
        // The service ID is sent as text built by concatenation, so 88 becomes "88".
        APICode = "5130";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", lId + "");
        return reqData;
    }


    public HashMap<String, String> getMaterielList(long lId) {
        APICode = "6000325";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ServiceID", lId + "");
        // The warehouse ID is taken from the local store rather than passed in.
        reqData.put("StoreHouseID", LocalStoreSingleton.getInstance().getWarehouseID() + "");
        // The fixed page size of 999 and page index of 1 ask for a single page of up to 999
        // entries.
        reqData.put("PageSize", "999");
        reqData.put("PageIndex", "1");
        return reqData;
    }

    public HashMap<String, String> getDepartmentInfo() {
        APICode = "252018";
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }

    public void GetFileID(Observer observer) {
    }
}
