/*
 * Exposes one method per backend operation, each returning an RxJava Observable of HttpResult from
 * a Retrofit service created once inside a lazily built singleton. Every method builds a flat map
 * whose NWCode entry carries the operation code, adds that operation's fields, and hands the map
 * to getBody. getBody serializes the map with Gson into a UTF-8 JSON body for the matching
 * ApiCodeService call. Several service methods are shared by different codes, so the NWCode value
 * alone decides what the server does. Some fields are sent as JSON strings and others as numbers,
 * and a few are filled from LocalStoreSingleton or the clock rather than from parameters.
 */
package com.brirador.wygljava.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.brirador.core.http.RetrofitHelper;
import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.bean.FunRegionBean;
import com.brirador.delegate.bean.WOBackAccessBean;
import com.brirador.delegate.bean.WrapperRecordBean;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;
import com.brirador.delegate.bean.house_visit.HouseVisitGetInfoBean;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;
import com.brirador.wygljava.activity.equip.bean.EquipTaskBean;
import com.brirador.wygljava.agent.data.bean.service.ServiceMenuBean;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.order.bean.PublicParamBean;
import com.brirador.wygljava.order.bean.WOActionBean;
import com.brirador.wygljava.order.bean.WOAuthorityBean;
import com.brirador.wygljava.order.bean.WOCodeResult;
import com.brirador.wygljava.order.bean.WOProgressBean;
import com.brirador.wygljava.order.bean.WORoomBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;
import com.brirador.wygljava.service.bean.FileIdBean;
import com.brirador.wygljava.service.bean.PlateBean;
import com.brirador.wygljava.service.bean.ServiceTransferUserBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiCodeRetrofit {
    /**
     * Volatile so the double-checked read in getInstance never sees a reference to a
     * half-constructed instance.
     */
    private static volatile ApiCodeRetrofit mInstance;
    private ApiCodeService mApiService;
    /**
     * Private so getInstance is the only way to obtain one; the service proxy is built once from
     * the Retrofit instance held by RetrofitHelper.
     */
    private ApiCodeRetrofit(){
        mApiService = RetrofitHelper.getInstance().getRetrofit().create(ApiCodeService.class);
    }

    /**
     * The outer null check skips locking after the first call. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static ApiCodeRetrofit getInstance(){
        if(mInstance == null){
            synchronized(ApiCodeRetrofit.class){
                if(mInstance == null){
                    mInstance = new ApiCodeRetrofit();
                }
            }
        }

        return mInstance;
    }

    /**
     * Key under which each request's operation code is sent; for example, lcHospital serves both
     * 104091 and 104090, and executeRequest serves several codes.
     */
    private static final String NWCode = "NWCode";
    /**
     * A null map becomes an empty one, giving the body "{}". Gson's default settings drop
     * null-valued entries, so any field put as null is absent from the JSON rather than sent as
     * null.
     */
    private RequestBody getBody(Map<String, Object> map) {
        if(map == null){
            map = new HashMap<>();
        }

        // The media type declares UTF-8, which is the charset OkHttp uses to encode the string
        // body.
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        String jsonBody = new Gson().toJson(map);
        return RequestBody.create(JSON, jsonBody);
    }

    /**
     * 获取户户通客户列表
     */
    public Observable<HttpResult<List<HouseVisitGetInfoBean>>> getVisitCustomerInfo(int houseId){
        Map<String, Object> map = new HashMap<>();
        // houseId goes as a JSON number here, while some later methods send HouseID as a string.
        map.put(NWCode, "6801");
        map.put("HouseID", houseId);
        return mApiService.getVisitCustomerInfo(getBody(map));
    }

    /**
     * 开始回访
     */
    public Observable<HttpResult<List<HouseVisitBean>>> startCustomerSurvey(int planId, int houseId, String customer,
                                                                         int type, String mobile, int state, String lat, String lng, String address){
        // The nine fields go as given; null strings such as an unknown address are left out of the
        // body.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6802");
        map.put("SurveyPlanID", planId);
        map.put("HouseID", houseId);
        map.put("CustomerName", customer);
        map.put("CustomerType", type);
        map.put("MobilePhone", mobile);
        map.put("HouseStatus", state);
        map.put("SurveyLat", lat);
        map.put("SurveyLng", lng);
        map.put("SurveyLocation", address);
        return mApiService.startCustomerSurvey(getBody(map));
    }

    /**
     * 获取客户回访列表
     */
    public Observable<HttpResult<List<HouseVisitBean>>> getVisitCustomerList(String customer, String houseId, String surveyStatus, String beginDate,
                                                                          String endDate, int pageIndex){
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6803");
        map.put("CustomerInfo", customer);
        map.put("HouseID", houseId);
        map.put("SurveyStatus", surveyStatus);    //8=代回访，9=回访中，10=已回访
        map.put("SurveyBeginDate", beginDate);
        map.put("SurveyEndDate", endDate);
        map.put("PageIndex", pageIndex);
        // Page size comes from the shared constant rather than a parameter, unlike loadOrderList,
        // whose caller chooses it.
        map.put("PageSize", LocalStoreSingleton.Fetch_PageSize);

        return mApiService.getVisitCustomerList(getBody(map));
    }

    /**
     * 查看调查问题
     */
    public Observable<HttpResult<List<HouseVisitTopicBean>>> getSurveyTopicList(int objectId){
        // Only the survey object id is sent, as a number.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6804");
        map.put("SurveyObjectID", objectId);
        return mApiService.getSurveyTopicList(getBody(map));
    }

    /**
     * 提交调查问题
     */
    public Observable<HttpResult<Object>> submitSurveyTopicList(int objectId, String answer, String lat, String lng, String address){
        // answer is sent unchanged as one string; any structure inside it is up to the caller.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6805");
        map.put("SurveyObjectID", objectId);
        map.put("AnswerInfo", answer);
        map.put("SurveyLat", lat);
        map.put("SurveyLng", lng);
        map.put("SurveyLocation", address);

        return mApiService.submitSurveyTopicList(getBody(map));
    }

    /**
     * 验证云医权限
     */
    public Observable<HttpResult<Integer>> getLcHospitalAuth(String companyId, int userId){
        // Shares the lcHospital service call with requestLcHospitalAuth; code 104091 checks, and
        // companyId is sent under AppID.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "104091");
        map.put("AppID", companyId);
        map.put("UserID", userId);

        return mApiService.lcHospital(getBody(map));
    }

    /**
     * 申请云医权限
     */
    public Observable<HttpResult<Integer>> requestLcHospitalAuth(String companyId, int userId){
        // Same body shape as getLcHospitalAuth; only the code 104090 differs.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "104090");
        map.put("AppID", companyId);
        map.put("UserID", userId);

        return mApiService.lcHospital(getBody(map));
    }

    /**
     * 取已完成工单
     */
    public Observable<HttpResult<List<MaintainPlanE>>> getEquipMaintainHistoryList(int chargeUserId, String beginDate, String endDate){
        // Dates pass through as the caller formatted them; the server receives no paging fields.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203015");
        map.put("ChargeUserID", chargeUserId);
        map.put("BeginDate", beginDate);
        map.put("EndDate", endDate);

        return mApiService.getEquipMaintainList(getBody(map));
    }

    /**
     * 获取工单待转交人
     */
    public Observable<HttpResult<List<ServiceTransferUserBean>>> getServiceTransferUser(long orderId, int plate){
        // orderId goes as BusinessID and plate as SubName, both as numbers.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602029");
        map.put("BusinessID", orderId);
        map.put("SubName", plate);

        return mApiService.getServiceTransferUser(getBody(map));
    }

    /**
     * 工单转交
     */
    public Observable<HttpResult<List<FileIdBean>>> transferService(long orderId, int toPlate, String remark){
        // The target plate goes under ToSubName and the remark under Reason.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602027");
        map.put("BusinessID", orderId);
        map.put("ToSubName", toPlate);
        map.put("Reason", remark);

        return mApiService.transferService(getBody(map));
    }

    //事务菜单导航
    public Observable<HttpResult<List<ServiceMenuBean>>> loadOrderMenu(){
        // Only the operation code is sent.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "25192");

        return mApiService.loadOrderMenu(getBody(params));
    }

    //事务列表
    public Observable<HttpResult<WrapperRecordBean<WorkOrderBean>>> loadOrderList(int precinctId, String flowStypeId,
                                                                                  String keyWord, int queryType,
                                                                                  int stateType, String serviceLevel,
                                                                                  String sources, int pageIndex, int pageSize){
        // Numeric arguments are turned into strings by "" + concatenation, so precinctId 12 goes
        // as "12". The string arguments pass through, and any null among them is dropped from the
        // body.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "2601");
        params.put("HouseID", "" + precinctId);
        params.put("FlowStyleID", flowStypeId);
        params.put("KeyWord", keyWord);
        params.put("QueryType", "" + queryType);
        params.put("StateType", "" + stateType);
        params.put("ServiceLevel", serviceLevel);
        params.put("sources", sources);
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", "" + pageSize);
        return mApiService.loadOrderList(getBody(params));
    }

    //事务详情（工单）
    public Observable<HttpResult<List<WorkOrderBean>>> loadOrderById(long orderId){
        // Turning the id into a string with + "" keeps ServiceID a JSON string, e.g. 9001 becomes
        // "9001". loadOrderProcess and loadOrderCurrAction follow the same pattern.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "2602");
        params.put("ServiceID", orderId + "");
        return mApiService.loadOrderById(getBody(params));
    }

    //事务详情（进度）
    public Observable<HttpResult<List<WOProgressBean>>> loadOrderProcess(long orderId){
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "2603");
        params.put("ServiceID", orderId + "");
        return mApiService.loadOrderProcess(getBody(params));
    }

    //事务详情（动作）
    public Observable<HttpResult<List<WOActionBean>>> loadOrderCurrAction(long orderId){
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602005");
        params.put("ServiceID", orderId + "");
        return mApiService.loadOrderCurrAction(getBody(params));
    }

    //事务详情 - 动作接单
    public Observable<HttpResult<List<WOCodeResult>>> acceptOrder(long orderId){
        // Accepting, voiding, turning and transferResult all go through executeRequest, so a wrong
        // code here would run a different action with the same body shape.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602006");
        params.put("ServiceID", orderId + "");
        // The department is read from LocalStoreSingleton when the call is made, not passed in by
        // the caller.
        params.put("OrderDepartment", LocalStoreSingleton.getInstance().getDepartmentID());
        params.put("OrderDepartmentName", LocalStoreSingleton.getInstance().getDepartmentName());
        return mApiService.executeRequest(getBody(params));
    }

    //事务详情 - 动作回退查看
    public Observable<HttpResult<List<WOCodeResult>>> backAccessOrder(long orderId, int isRecall, Integer isErsponseIn30m,
                                                                     Integer isVisiterIn2H, Integer isVisiterOntime,
                                                                     Integer isClear, Integer customerStar, String cusComments,
                                                                     String customerPhone){
        // Older callback variant: the flags go as numbers, a null flag is omitted rather than sent
        // as null, and IsAuto is always 0.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602026");
        params.put("ServiceID", orderId + "");
        params.put("FeedBackStatus", isRecall);
        params.put("IsResponsedIn30m", isErsponseIn30m);
        params.put("IsVisitedIn2h", isVisiterIn2H);
        params.put("IsVisitedOnTime", isVisiterOntime);
        params.put("IsCleaned", isClear);
        params.put("IsAuto", 0);
        params.put("Satisfaction", customerStar);
        params.put("CustomerIdea", cusComments);
        params.put("CustomerPhone", customerPhone);

        return mApiService.backAccessOrder(getBody(params));
    }

    //事务详情 - 动作审核、核实
    public Observable<HttpResult<List<WOCodeResult>>> dispatchOrder(long orderId, long plotId, String explain,
                                                                   long userId, int wOFlowId, String baseFnishTime,
                                                                   int funId){
        Map<String, Object> params = new HashMap<>();
        // IDs go as strings, but ServiceFunctionID stays a number.
        params.put(NWCode, "2605");
        params.put("ServiceID", orderId + "");
        params.put("ServiceTypeID", plotId + "");
        params.put("Explain", explain);
        params.put("ToUserID", userId + "");
        params.put("CurrStepID", wOFlowId + "");
        // An empty string is turned into null so Gson leaves BaseFinishTime out entirely; "" and
        // null both end up as an absent key.
        params.put("BaseFinishTime", TextUtils.isEmpty(baseFnishTime) ? null : baseFnishTime);
        params.put("ServiceFunctionID", funId);

        return mApiService.dispatchOrder(getBody(params));
    }

    //事务详情 - 动作完成
    public Observable<HttpResult<List<JSONObject>>> completeOrder(long orderId, long multiPlotId, String remark,
                                                                 int flowStepId, String fFinishTime,
                                                                 int isCharge, float signSum){
        // multiPlotId goes under MultiServiceTypeID and remark under Explain.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "2606");
        params.put("ServiceID", orderId + "");
        params.put("MultiServiceTypeID", multiPlotId + "");
        params.put("Explain", remark);
        params.put("CurrStepID", flowStepId + "");
        params.put("AccomplishTime", fFinishTime);
        // A negative isCharge sends no charge fields. With -1 both keys are absent; with 0 or 1
        // both are sent, and signSum goes as a JSON number.
        if (isCharge >= 0) {
            params.put("ChargePayAmount", signSum);
            params.put("IsChargePay", isCharge);
        }

        return mApiService.completeOrder(getBody(params));
    }

    //事务详情 - 权限，接单、任务、退单。。
    public Observable<HttpResult<List<WOAuthorityBean>>> loadOrderAuthority(){
        // Only the operation code is sent; the result lists authority entries.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602016");
        return mApiService.loadOrderAuthority(getBody(params));
    }

    //事务详情 - 工单作废、退单
    public Observable<HttpResult<List<WOCodeResult>>> invalidOrder(long orderId, String invalidCause){
        // The cause travels under Explain, the same key dispatchOrder and turnOrder use.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602013");
        params.put("ServiceID", orderId + "");
        params.put("Explain", invalidCause);
        return mApiService.executeRequest(getBody(params));
    }

    //工单回转
    public Observable<HttpResult<List<WOCodeResult>>> turnOrder(long orderId, int currStepId, long toUserId, String toCause){
        // currStepId and toUserId are stringified like the order id.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602009");
        params.put("ServiceID", orderId + "");
        params.put("CurrStepID", currStepId + "");
        params.put("ToUserID", toUserId + "");
        params.put("Explain", toCause);

        return mApiService.executeRequest(getBody(params));
    }

    //工单参数
    public Observable<HttpResult<List<PublicParamBean>>> loadPublicParam(String paramTypeId){
        // paramTypeId is sent as a string under ParamTypeID.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "9904");
        params.put("ParamTypeID", paramTypeId);
        return mApiService.loadPublicParam(getBody(params));
    }

    //工单跟进类型
    public Observable<HttpResult<List<JSONObject>>> loadOrderFollowType(){
        Map<String, Object> params = new HashMap<>();
        // Only the operation code is sent.
        params.put(NWCode, "9991");
        return mApiService.loadOrderFollowType(getBody(params));
    }

    //添加工单跟进
    public Observable<HttpResult<List<ServiceFollowE>>> addOrderFollow(long orderId, String followType, Long purveyId,
                                                                      String remark, String cusName, String cusPhone,
                                                                      String curTime){
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602020");
        params.put("BusinessID", orderId + "");
        params.put("FollowType", followType);
        // The follow user, name and time come from LocalStoreSingleton and the device clock at
        // call time; no parameter sets them.
        params.put("FollowUserID", LocalStoreSingleton.getInstance().getUserId());
        params.put("FollowUserName", LocalStoreSingleton.getInstance().getUserName());
        params.put("FollowTime", DataUtils.getNowToFormatNormal());
        // With a purveyId, remark is sent as FinishiTime next to PurveyCompanyID. Without one,
        // FinishiTime is fixed to "1900-01-01" and remark is not sent at all.
        if (purveyId != null) {
            params.put("PurveyCompanyID", purveyId + "");
            params.put("FinishiTime", remark);
        } else {
            params.put("FinishiTime", "1900-01-01");
        }
        params.put("LinkCustomerName", cusName);
        params.put("LinkPhone", cusPhone);
        // curTime is sent under ProcessInfo.
        params.put("ProcessInfo", curTime);
        return mApiService.addOrderFollow(getBody(params));
    }

    //转发用户上级审批进度
    //传入类型 2 上级转发 ，3 上级审核
    public Observable<HttpResult<List<WOCodeResult>>> transferResult(long orderId, int type){
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602028");
        params.put("BusinessID", orderId + "");
        // type goes as a string, so 2 becomes "2".
        params.put("Type", type + "");

        return mApiService.executeRequest(getBody(params));
    }

    //事务详情 - 获取回访信息列表
    public Observable<HttpResult<List<WOBackAccessBean>>> loadBackAccessInfo(long orderId){
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "2604");
        params.put("ServiceID", orderId + "");
        return mApiService.loadBackAccessInfo(getBody(params));
    }

    //事务详情 - 新版回访
    public Observable<HttpResult<List<WOCodeResult>>> backAccessOrder(long serviceId, int currStepID, int feedBackStatus,
                                                                     Integer isResponsedIn30m, Integer isVisitedIn2h,
                                                                     Integer isVisitedOnTime, Integer isCleaned,
                                                                     Integer satisfaction, String explain, Long photoId){
        // Overload of backAccessOrder told apart by its parameter types. A non-null flag becomes a
        // string, so 1 becomes "1", while a null flag stays null and Gson omits it. A null photoId
        // is sent as "0".
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "2607");
        params.put("ServiceID", serviceId + "");
        params.put("CurrStepID", currStepID + "");
        params.put("FeedBackStatus", feedBackStatus + "");
        params.put("IsResponsedIn30m", isResponsedIn30m == null ? null : isResponsedIn30m + "");
        params.put("IsVisitedIn2h", isVisitedIn2h == null ? null : isVisitedIn2h + "");
        params.put("IsVisitedOnTime", isVisitedOnTime == null ? null : isVisitedOnTime + "");
        params.put("IsCleaned", isCleaned == null ? null : isCleaned + "");
        params.put("Satisfaction", satisfaction == null ? null : satisfaction + "");
        params.put("Explain", explain);
        params.put("PhotoID", photoId == null ? "0" : photoId + "");

        return mApiService.executeRequest(getBody(params));
    }

    /**
     * userId is sent as UserID and precinctId as HouseID. Both go as numbers, while paging
     * values go as strings.
     */
    public Observable<HttpResult<List<EquipTaskBean>>> loadEquipTask(String strCondition, String orderString, int pageIndex, int pageSize, long userId, long precinctId){
        // Condition and OrderStr pass through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "203104");
        params.put("Condition", strCondition);
        params.put("OrderStr", orderString);
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");
        params.put("UserID", userId);
        params.put("HouseID", precinctId);
        return mApiService.loadEquipTask(getBody(params));
    }

    public Observable<HttpResult<List<PlateBean>>> loadPlateList(){
        // Only the operation code is sent.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "252099");
        return mApiService.loadPlateList(getBody(params));
    }

    public Observable<HttpResult<List<FunRegionBean>>> loadFunRegion(long regionId){
        // ParentID goes as a number, while loadRoomList sends its id as a string.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "602078");
        params.put("ParentID", regionId);
        return mApiService.loadFunRegion(getBody(params));
    }

    public Observable<HttpResult<List<WORoomBean>>> loadRoomList(long plotId){
        // plotId is stringified, so 7 goes as "7" under HouseID.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "2050");
        params.put("HouseID", plotId + "");
        return mApiService.loadRoomList(getBody(params));
    }

    /**
     * 获取文件最新ID号
     * @return 返回最大的自增ID
     */
    public Observable<HttpResult<List<SystemFileE>>> getNewFileID(){
        // Only the operation code is sent; the reply carries the file records.
        Map<String, Object> params = new HashMap<>();
        params.put(NWCode, "2531");
        return mApiService.getNewFileID(getBody(params));
    }
}
