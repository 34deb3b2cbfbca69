/*
 * Declares Retrofit calls that all POST to the single relative path apiCode and differ only in
 * their response types, so the server operation has to be named inside the JSON body, in its
 * NWCode field. Every call carries the serviceType:netApiCode header. That header makes
 * ReqResWrapperInterceptor wrap the flat body into a Request envelope with Head and Data before
 * sending, moving NWCode into the Head. On the way back it strips the reply's Response envelope.
 * Callers therefore build only the inner parameters and receive only the inner Data object, parsed
 * into the declared HttpResult type.
 */
package com.brirador.wygljava.http;

import com.alibaba.fastjson.JSONObject;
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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

//netApiCode
public interface ApiCodeService {
/**
 * Relative path resolved against the Retrofit base URL. Every call here shares it, so adding an
 * operation needs no new endpoint, only a new NWCode value in the body.
 */
public static final String API_CODE = "apiCode";
/**
 * Retrofit splits this string at the colon, giving a header named serviceType with value
 * netApiCode. The interceptor switches on that exact value, so changing it turns off both the
 * wrapping and the unwrapping for these calls.
 */
public static final String SERVICE_TYPE = "serviceType:netApiCode";

    /**
     * As with every call below, the body is expected to be a JSON object. If the body is empty or
     * the interceptor fails to rebuild it, the request is sent as it is, without the Head/Data
     * envelope.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<FunRegionBean>>> loadFunRegion(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PublicParamBean>>> loadPublicParam(@Body RequestBody paramMap);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PlateBean>>> loadPlateList(@Body RequestBody paramMap);


    // recordCount = 1 表示自拼出来的{		 "Record": {			 "RecordCount": 1,			 "Data": [ 	 }}
    @Headers({SERVICE_TYPE, "recordCount:1"})
    @POST(API_CODE)
    Observable<HttpResult<WrapperRecordBean<WorkOrderBean>>> loadOrderList(@Body RequestBody paramMap);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WorkOrderBean>>> loadOrderById(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WOProgressBean>>> loadOrderProcess(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WOAuthorityBean>>> loadOrderAuthority(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WOActionBean>>> loadOrderCurrAction(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<ServiceMenuBean>>> loadOrderMenu(@Body RequestBody paramMap);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WORoomBean>>> loadRoomList(@Body RequestBody paramMap);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaintainPlanE>>> getEquipMaintainList(@Body RequestBody paramMap);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<ServiceFollowE>>> addOrderFollow(@Body RequestBody paramMap);

    /**
     * backAccessOrder, dispatchOrder and executeRequest share the WOCodeResult result type, path
     * and headers. Which action the server runs is decided only by the NWCode placed in the body.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WOCodeResult>>> backAccessOrder(@Body RequestBody paramMap);
     @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WOBackAccessBean>>> loadBackAccessInfo(@Body RequestBody paramMap);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WOCodeResult>>> dispatchOrder(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<WOCodeResult>>> executeRequest(@Body RequestBody paramMap);


    /**
     * Unlike its neighbours, this call binds the unwrapped Data object to an Integer rather than a
     * list. The interceptor unwraps it the same way as every other call here.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Integer>> lcHospital(@Body RequestBody paramMap);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<EquipTaskBean>>> loadEquipTask(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<SystemFileE>>> getNewFileID(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<JSONObject>>> loadOrderFollowType(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<JSONObject>>> completeOrder(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<FileIdBean>>> transferService(@Body RequestBody paramMap);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<HouseVisitTopicBean>>> getSurveyTopicList(@Body RequestBody body);

    /**
     * Object as the payload type leaves the reply content unbound to any bean, so callers have to
     * inspect it themselves.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> submitSurveyTopicList(@Body RequestBody body);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<HouseVisitBean>>> getVisitCustomerList(@Body RequestBody body);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<HouseVisitGetInfoBean>>> getVisitCustomerInfo(@Body RequestBody body);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<HouseVisitBean>>> startCustomerSurvey(@Body RequestBody body);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<ServiceTransferUserBean>>> getServiceTransferUser(@Body RequestBody body);
}
