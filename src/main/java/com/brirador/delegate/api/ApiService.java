/*
 * Declares the Retrofit HTTP endpoints of the house-inspection backend: login, projects and
 * batches, inspection problems, spot checks, rechecks, and house locking and lookup. Each method
 * sends a POST with the caller-built RequestBody as the raw body to a path relative to the
 * Retrofit base URL. Each method returns an RxJava Observable of HttpResult wrapping the payload
 * type, and the request runs only when that Observable is subscribed. Most payloads are typed
 * beans. Offline data and house-tree queries return untyped Gson JsonArray or JsonObject, or
 * fastjson JSONObject, which callers must parse themselves.
 */
package com.brirador.delegate.api;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.BuildingBean;
import com.brirador.delegate.bean.check_house.BuildingProblemBean;
import com.brirador.delegate.bean.check_house.CheckHouseUnReadBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.CommunityBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.HouseStateBean;
import com.brirador.delegate.bean.check_house.ProblemAttentionBean;
import com.brirador.delegate.bean.check_house.ReportClassBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomModelBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.bean.check_house.RoomResultBean;
import com.brirador.delegate.bean.check_house.SSOBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Written in Retrofit's "Name:value" header form and kept a compile-time constant so it can
     * appear inside annotations, where it sends serviceType with value javaCheckHouse.
     */
    String SERVICE_TYPE = "serviceType:javaCheckHouse";

    //region 1、登录模块
    /**
     * SSO登录
     */
    String SSO_LOGIN = "api/oauth/sso";

    @Headers({SERVICE_TYPE, "ssoLogin:1"})
    @POST(SSO_LOGIN)
    Observable<HttpResult<SSOBean>> loginSSO(@Body RequestBody ssoRequest,
                                             @Header("appClientType") String appClientType,
                                             @Header("appId") String appId);
    //endregion 1、登录模块


    //region 2、新版验房模块

    /**
     * 获取验房人旗下管理的项目列表
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/project/getProjectByCheckStageAndCheckUser")
    Observable<HttpResult<List<CommunityBean>>> loadCheckUserTotalCommunity(@Body RequestBody requestBody);

    /**
     * 查询验房人批次列表（按项目-阶段）
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/batch/getBatchListByProjectIdAndPhaseIdAndCheckUser")
    Observable<HttpResult<List<BatchBean>>> getCheckUserBatchList(@Body RequestBody requestBody);

    /**
     * 批量新增验房问题
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/addList")
    Observable<HttpResult<Integer>> batchCreateProblem(@Body RequestBody requestBody);

    /**
     * 新增验房问题
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/add")
    Observable<HttpResult<Integer>> createProblem(@Body RequestBody requestBody);

    /**
     * 获取未读的验房问题数量
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getTodoCheckResultForUser")
    Observable<HttpResult<List<CheckHouseUnReadBean>>> getCheckHouseUnReadCount(@Body RequestBody requestBody);

    /**
     * 获取项目验房问题列表信息（验房员验房模块）
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getListByHouseIdForUser")
    Observable<HttpResult<BuildingProblemBean>> getCheckHouseProblemListForUser(@Body RequestBody requestBody);

    /**
     * 按批次和状态获取验房问题列表
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getListByBatchIdAndState")
    Observable<HttpResult<BuildingProblemBean>> getBuildingProblemList(@Body RequestBody requestBody);

    /**
     * 批量修改验房问题
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/editCheckResult")
    Observable<HttpResult<Object>> editProblem(@Body RequestBody requestBody);

    /**
     * 处理问题属性
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/updateCheckResult")
    Observable<HttpResult<Integer>> updateProblem(@Body RequestBody requestBody);

    /**
     * 更新验房人访问单位状态
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/house/visitHouse")
    Observable<HttpResult<Object>> updateVisitTime(@Body RequestBody requestBody);

    /**
     * 获取验房问题的历史记录
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getCheckResultDetail")
    Observable<HttpResult<CheckProblemBean>> getCheckProblemById(@Body RequestBody requestBody);

    //endregion 2、新版验房模块


    //region 3、抽检模块

    /**
     * 查询样板房批次列表（按项目-阶段）
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/batch/getBatchListByProjectIdAndPhaseId")
    Observable<HttpResult<List<BatchBean>>> getRandomUserBatchList(@Body RequestBody requestBody);

    /**
     * 获取样板房项目列表信息
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/project/getProjectAndPhaseByCheckStage")
    Observable<HttpResult<List<CommunityBean>>> loadRandomUserTotalCommunity(@Body RequestBody requestBody);

    /**
     * 获取批次信息
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/batch/getBatchListByBatchId")
    Observable<HttpResult<List<HouseStateBean>>> getChildBatchList(@Body RequestBody requestBody);

    /**
     * 通过批次id获取房屋的验房状态统计
     *
     * @param requestBody param
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/batch/getHouseStateByBatchId")
    Observable<HttpResult<HouseStateBean>> getHouseStateByBatchId(@Body RequestBody requestBody);
    //endregion 3、抽检模块


    //region 4、审核
    /**
     * 获取复检员列表
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/unit/selectUserListByBatchId")
    Observable<HttpResult<List<CheckUserBean>>> getRecheckUserList(@Body RequestBody requestBody);

    /**
     * 获取默认复检人信息
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/unit/selectCheckUserByBatchId")
    Observable<HttpResult<CheckUserBean>> getDefaultRecheckUser(@Body RequestBody requestBody);

    /**
     * 有效性验证--批量复检
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/recheckBatch")
    Observable<HttpResult<Object>> batchRecheck(@Body RequestBody requestBody);
    //endregion 4、审核


    //region 5、房屋模块

    /**
     * 批量锁房
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/lockHouseList")
    Observable<HttpResult<Object>> batchLockRoom(@Body RequestBody requestBody);

    /**
     * 批量解锁房
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("/api/checkhouse/checkresult/unlockHouseList")
    Observable<HttpResult<Object>> batchUnlockRoom(@Body RequestBody requestBody);

    /**
     * 查询问题处理和有效性验证时间限制的规则
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/standardproblem/getStandardproblemListByTargetId")
    Observable<HttpResult<List<ProblemAttentionBean>>> getProblemAttentionList(@Body RequestBody requestBody);

    /**
     * 完成验房
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/house/completeCheck")
    Observable<HttpResult<Integer>> completeCheckHouse(@Body RequestBody requestBody);

    /**
     * 获取离线问题列表
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getListByHouseIds")
    Observable<HttpResult<JsonArray>> getOfflineProblemList(@Body RequestBody requestBody);

    /**
     * 获取离线房屋信息
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getDataListByHouseIds")
    Observable<HttpResult<JsonObject>> getOfflinePublicParam(@Body RequestBody requestBody);

    /**
     * 获取户型模型信息
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/house/getLayoutImg")
    Observable<HttpResult<List<RoomModelBean>>> getRoomModelInfo(@Body RequestBody requestBody);

    /**
     * 获取报事分类
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/type/getTargetByBatchId")
    Observable<HttpResult<List<ReportClassBean>>> getTargetListByBatchId(@Body RequestBody requestBody);

    /**
     * 返回房屋筛选数据
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/house/getBuildingListByProjectId")
    Observable<HttpResult<List<BuildingBean>>> getBuildingList(@Body RequestBody requestBody);

    /**
     * 通过楼栋ID返回房屋ID和昵称
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/house/getRoomListByBuildingId")
    Observable<HttpResult<RoomResultBean>> getRoomList(@Body RequestBody requestBody);

    /**
     * 根据项目ID获取责任单位
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/unit/selectUnitByProjectId")
    Observable<HttpResult<List<ResponseDepartmentBean>>> getResponseDepartmentList(@Body RequestBody requestBody);

    /**
     * 查询房屋部位
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/house/getPositionByHouseId")
    Observable<HttpResult<List<RoomPartBean>>> getRoomPartList(@Body RequestBody requestBody);

    /**
     * 查询房屋问题
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getListByHouseId")
    Observable<HttpResult<RoomProblemBean>> getRoomProblemList(@Body RequestBody requestBody);

    /**
     * 按验房阶段获取房屋的验房状态统计
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/batch/getHouseStateByCheckType")
    Observable<HttpResult<HouseStateBean>> getHouseStateByStage(@Body RequestBody requestBody);

    /**
     * 查询二级楼栋+一级名称楼栋
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getHouseTreeByUserId")
    Observable<HttpResult<JSONObject>> getHouseTreeByUserId(@Body RequestBody requestBody);

    /**
     * 查询按楼层输出当前户筛选的楼
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getListByHouseIdForDown")
    Observable<HttpResult<JSONObject>> getCheckHouseProblemListForDown(@Body RequestBody requestBody);

    /**
     * 查询用户勾选的房屋ID集合的问题
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getHouseListByUserId")
    Observable<HttpResult<JSONObject>> getHouseListByUserId(@Body RequestBody requestBody);

    /**
     * 查询业主电话
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/getCustomerInfo")
    Observable<HttpResult<CustomInfoBean>> getHouseCustomInfo(@Body RequestBody requestBody);

    //endregion 5、房屋模块

    /**
     * 房屋领用
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/house/completeTakeHouse")
    Observable<HttpResult<Integer>> receiveHouse(@Body RequestBody requestBody);

    /**
     * 处理问题
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/mend")
    Observable<HttpResult<Integer>> processProblem(@Body RequestBody requestBody);

    /**
     * 有效性验证
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/recheck")
    Observable<HttpResult<Integer>> recheckProblem(@Body RequestBody requestBody);

    /**
     * 抽检复检
     *
     * @param requestBody
     * @return
     */
    @Headers(SERVICE_TYPE)
    @POST("api/checkhouse/checkresult/randomcheck")
    Observable<HttpResult<Integer>> randomCheckProblem(@Body RequestBody requestBody);

}
