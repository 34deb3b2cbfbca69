/*
 * Wraps the Retrofit ApiService so callers can pass plain Java values and get back RxJava
 * Observables of HttpResult. Each public method packs its arguments into a map under the exact key
 * names the server expects, and getBody turns that map into a JSON request body. Login is the
 * exception: it builds a form-encoded token from the user code, company id and current time. A
 * single lazily created instance holds the one ApiService proxy that every method uses. The batch
 * upload method flattens problem, inspection, handover and visit records into one nested payload.
 */
package com.brirador.delegate.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brirador.core.http.RetrofitHelper;
import com.brirador.core.http.result.HttpResult;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.api.ApiService;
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
import com.brirador.delegate.bean.check_house.ProblemCoordinateBean;
import com.brirador.delegate.bean.check_house.ReportClassBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomModelBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.bean.check_house.RoomResultBean;
import com.brirador.delegate.bean.check_house.SSOBean;
import com.brirador.delegate.utils.EncryptionUtil;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiRetrofit {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a reference
     * to a half-built object on another thread.
     */
    private static volatile ApiRetrofit mInstance;
    /**
     * Retrofit proxy that performs the actual HTTP calls. It is created once in the constructor
     * and reused by every request method.
     */
    private ApiService mApiService;

    private ApiRetrofit() {
        // Depends on RetrofitHelper already holding a configured Retrofit instance, because the
        // base URL and converters come from there.
        mApiService = RetrofitHelper.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static ApiRetrofit getInstance() {
        if (mInstance == null) {
            synchronized (ApiRetrofit.class) {
                if (mInstance == null) {
                    mInstance = new ApiRetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * Serializes the map with a fresh default Gson. A null map becomes an empty map, so the body
     * is "{}" rather than "null". With default Gson settings, entries whose value is null are left
     * out of the JSON, so a null Integer or String argument in any method below means the key is
     * absent.
     */
    private RequestBody getBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
    }

    /**
     * 登录
     */
    public Observable<HttpResult<SSOBean>> loginSSO(String UserCode, int CompanyId) {
        // Builds the plain token as user code, '#', company id, '#', then the time as 14 digits
        // (yyyyMMddHHmmss) in the device's default time zone. For example, user code abc with
        // company 7 gives abc#7# followed by those 14 digits.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(UserCode);
        stringBuffer.append("#");
        stringBuffer.append(CompanyId);
        stringBuffer.append("#");
        stringBuffer.append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

        // The plain, not yet encrypted token text is written at error log level.
        LogUtil.e(stringBuffer.toString());

        // Unlike every other method, this one sends a form-encoded body with a single token field.
        // The encrypted text is URL-encoded with the platform default charset so characters
        // reserved in form encoding survive.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                "token=" + URLEncoder.encode(EncryptionUtil.encrypt(stringBuffer.toString())));
        // The two fixed string arguments are passed through to ApiService.loginSSO unchanged,
        // alongside the body.
        return mApiService.loginSSO(body, "mb", "YOUR_APP_KEY");
    }

    /**
     * 加载区域项目楼宇
     */
    public Observable<HttpResult<List<CommunityBean>>> loadTotalCommunity(String checkStage, int userType) {
        // checkStage is sent as a string here, while the other methods send it as an int.
        Map<String, Object> params = new HashMap<>();
        params.put("checkStage", checkStage);
        // Only userType 1 goes to the random-user endpoint. Every other value, for example 0 or 2,
        // falls through to the check-user endpoint with the same body.
        if (userType == 1) {
            return mApiService.loadRandomUserTotalCommunity(getBody(params));
        }
        return mApiService.loadCheckUserTotalCommunity(getBody(params));
    }

    /**
     * 查询项目阶段下批次
     */
    public Observable<HttpResult<List<BatchBean>>> getBatchList(int checkStage, Integer projectId, Integer projectPhaseId, int userType) {
        Map<String, Object> params = new HashMap<>();
        params.put("checkStage", checkStage);
        params.put("projectId", projectId);
        // The key is spelled projectPhaseid with a lower-case i, unlike the Java parameter name,
        // and must match the server field. A null projectId or projectPhaseId is dropped from the
        // JSON.
        params.put("projectPhaseid", projectPhaseId);
        // Same routing as loadTotalCommunity: userType 1 selects the random-user endpoint, and any
        // other value selects the check-user endpoint.
        if (userType == 1) {
            return mApiService.getRandomUserBatchList(getBody(params));
        }
        return mApiService.getCheckUserBatchList(getBody(params));
    }

    /**
     * 根据批次ID查询房屋状态
     */
    public Observable<HttpResult<HouseStateBean>> getHouseStateByBatchId(int id) {
        // The body is just {"id": batchId}.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return mApiService.getHouseStateByBatchId(getBody(params));
    }

    /**
     * 根据批次ID获取楼栋列表
     */
    public Observable<HttpResult<List<BuildingBean>>> getBuildingList(int projectId, int batchId, int checkStage, int isRandomCheck) {
        // isRandomCheck is an int flag sent as a number, not a JSON boolean.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("checkStage", checkStage);
        params.put("isRandomCheck", isRandomCheck);
        return mApiService.getBuildingList(getBody(params));
    }

    /**
     * 根据楼栋获取房间列表
     */
    public Observable<HttpResult<RoomResultBean>> getRoomList(int projectId, int batchId, int houseId, int isRandomCheck) {
        // Identifies the building (houseId) within a project and batch. The response is a single
        // RoomResultBean, not a list.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("houseId", houseId);
        params.put("isRandomCheck", isRandomCheck);
        return mApiService.getRoomList(getBody(params));
    }

    /**
     * 根据房间查询问题列表
     */
    public Observable<HttpResult<RoomProblemBean>> getRoomProblemList(int projectId, int batchId, int houseId, int stateType) {
        // stateType filters the problems by state, and it is always sent because it is a primitive
        // int.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("houseId", houseId);
        params.put("stateType", stateType);
        return mApiService.getRoomProblemList(getBody(params));
    }

    /**
     * 根据楼栋查询问题列表
     */
    public Observable<HttpResult<BuildingProblemBean>> getBuildingProblemList(int projectId, int batchId, Integer stateType,
                                                                              int checkStage, String houseName, String source,
                                                                              int pageNum, int pageSize) {
        // Paged query: pageNum and pageSize go to the server as given. A null stateType, houseName
        // or source is omitted from the JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("stateType", stateType);
        params.put("checkStage", checkStage);
        params.put("houseName", houseName);
        params.put("source", source);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return mApiService.getBuildingProblemList(getBody(params));
    }

    /**
     * 获取房间户型信息
     */
    public Observable<HttpResult<List<RoomModelBean>>> getRoomModelInfo(int houseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        return mApiService.getRoomModelInfo(getBody(params));
    }

    /**
     * 根据房间ID阶段节点获取问题部位列表
     */
    public Observable<HttpResult<List<RoomPartBean>>> getRoomPartList(int houseId, int checkStage) {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("checkStage", checkStage);
        return mApiService.getRoomPartList(getBody(params));
    }

    /**
     * 获取上报分类列表
     */
    public Observable<HttpResult<List<ReportClassBean>>> getTargetListByBatchId(int checkStage, int positionId, long houseId, Long id, Integer layerId) {
        // houseId is a long. id and layerId are nullable boxed values and are left out of the body
        // when null.
        Map<String, Object> params = new HashMap<>();
        params.put("checkStage", checkStage);
        params.put("positionId", positionId);
        params.put("houseId", houseId);
        params.put("id", id);
        params.put("layerId", layerId);
        return mApiService.getTargetListByBatchId(getBody(params));
    }

    /**
     * 查询问题关注记录
     */
    public Observable<HttpResult<List<ProblemAttentionBean>>> getProblemAttentionList(int id, int positionId, int checkStage) {
        // The positionId and checkStage keys mirror the ones used when listing room parts.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("positionId", positionId);
        params.put("checkStage", checkStage);
        return mApiService.getProblemAttentionList(getBody(params));
    }

    /**
     * 查询责任部门列表
     */
    public Observable<HttpResult<List<ResponseDepartmentBean>>> getResponseDepartmentList(int projectId, int unitType, int checkStage, int houseId, Integer problemId, Integer isThird) {
        // problemId and isThird are optional and are omitted when null. The other four ids are
        // always sent.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("unitType", unitType);
        params.put("checkStage", checkStage);
        params.put("houseId", houseId);
        params.put("problemId", problemId);
        params.put("isThird", isThird);
        return mApiService.getResponseDepartmentList(getBody(params));
    }

    /**
     * 问题创建
     */
    public Observable<HttpResult<Integer>> createProblem(int projectId, int batchId, String checkFileId, String checkMemo,
                                                         List<ProblemCoordinateBean> coordinateList, int checkStage, int checkType,
                                                         int houseId, int housePositionId, String mendUnitId,
                                                         int standardProblemId, int targetId, int isRandomCheck, Integer randomUserId,
                                                         String randomUserName, Integer customerId, String customerName,
                                                         String customerPhone, String checkUnitId, String mendEndTime) {
        // Several JSON keys differ from the parameter names: checkFileid, checkRersultxyList,
        // housePositionid, mendUnitid, standardProblemid, randomcheckCreate, randomRecheckUserid,
        // checkUnitid and mendEndtime. They must stay spelled exactly as written. Gson serializes
        // coordinateList reflectively as a JSON array of objects.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("checkFileid", checkFileId);
        params.put("checkMemo", checkMemo);
        params.put("checkRersultxyList", coordinateList);
        params.put("checkStage", checkStage);
        params.put("checkType", checkType);
        params.put("houseId", houseId);
        params.put("housePositionid", housePositionId);
        params.put("mendUnitid", mendUnitId);
        params.put("standardProblemid", standardProblemId);
        params.put("targetId", targetId);
        params.put("randomcheckCreate", isRandomCheck);
        params.put("randomRecheckUserid", randomUserId);
        params.put("randomRecheckUsername", randomUserName);
        // The three customer fields are sent together only when customerId is present. A non-null
        // customerName or customerPhone is ignored when customerId is null.
        if (customerId != null) {
            params.put("customerId", customerId);
            params.put("customerName", customerName);
            params.put("customerPhone", customerPhone);
        }
        params.put("checkUnitid", checkUnitId);
        params.put("mendEndtime", mendEndTime);
        return mApiService.createProblem(getBody(params));
    }

    /**
     * 根据问题id问题详情
     */
    public Observable<HttpResult<CheckProblemBean>> getCheckProblemById(int id) {
        // Fetches one problem by id; this CheckProblemBean type is also the input to
        // batchCreateProblem.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return mApiService.getCheckProblemById(getBody(params));
    }

    /**
     * 问题提交、问题申诉
     */
    public Observable<HttpResult<Integer>> processProblem(int id, String checkMemo,
                                                          String checkFileid, int type) {
        // The inner map becomes a nested object. For example, id 5 and type 2 give
        // {"id":5,"cehckresultProcess":{"processResult":2,"processMemo":...,"processFileid":...}}.
        // The type argument is what distinguishes a submission from an appeal.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("processResult", type);
        params1.put("processMemo", checkMemo);
        params1.put("processFileid", checkFileid);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cehckresultProcess", params1);
        return mApiService.processProblem(getBody(params));
    }


    /**
     * 修改问题
     */
    public Observable<HttpResult<Integer>> updateProblem(int id, int mendUnitid, int standardProblemid, int housePositionid, int checkResultType) {
        // The housePositionid argument is sent under targetId, not housePositionid, and
        // checkResultType is sent under checkType.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("mendUnitid", mendUnitid);
        params.put("standardProblemid", standardProblemid);
        params.put("targetId", housePositionid);
        params.put("checkType", checkResultType);
        return mApiService.updateProblem(getBody(params));
    }

    /**
     * 问题复查
     */
    public Observable<HttpResult<Integer>> recheckProblem(int id, String checkMemo, String checkFileid, int type) {
        // Builds the same nested id plus cehckresultProcess shape as processProblem. Only the
        // ApiService endpoint differs.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("processResult", type);
        params1.put("processMemo", checkMemo);
        params1.put("processFileid", checkFileid);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cehckresultProcess", params1);
        return mApiService.recheckProblem(getBody(params));
    }

    /**
     * 问题随机复查
     */
    public Observable<HttpResult<Integer>> randomCheckProblem(int id, String checkMemo, String checkFileid, int type) {
        // Same payload shape as processProblem and recheckProblem, sent to the random recheck
        // endpoint.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("processResult", type);
        params1.put("processMemo", checkMemo);
        params1.put("processFileid", checkFileid);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cehckresultProcess", params1);
        return mApiService.randomCheckProblem(getBody(params));
    }

    /**
     * 完成巡检房间
     */
    public Observable<HttpResult<Integer>> completeCheckHouse(Integer projectId, Integer batchId, Integer houseId) {
        // All three ids are boxed, so any null one is dropped from the body rather than sent as 0.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("houseId", houseId);
        return mApiService.completeCheckHouse(getBody(params));
    }


    /**
     * 获取未巡检查房的数量
     */
    public Observable<HttpResult<List<CheckHouseUnReadBean>>> getCheckHouseUnReadCount() {
        // No filters are passed, so the body is the empty object "{}".
        HashMap<String, Object> param = new HashMap<>();
        return mApiService.getCheckHouseUnReadCount(getBody(param));
    }

    /**
     * 根据当前登录人ID根据状态查询所有问题列表
     */
    public Observable<HttpResult<BuildingProblemBean>> getCheckHouseProblemListForUser(Integer stateType, int checkStage,
                                                                                       String houseName, String source,
                                                                                       int pageNum, int pageSize) {
        // Same paging and filter keys as getBuildingProblemList, but without projectId and
        // batchId.
        Map<String, Object> params = new HashMap<>();
        params.put("stateType", stateType);
        params.put("checkStage", checkStage);
        params.put("houseName", houseName);
        params.put("source", source);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        return mApiService.getCheckHouseProblemListForUser(getBody(params));
    }

    /**
     * 根据房屋ID、阶段节点获取问题列表（批次全部下载）
     */
    public Observable<HttpResult<JSONObject>> getCheckHouseProblemListForDown(int checkStage,
                                                                              List<Long> houseIdList) {
        // houseIdList is serialized as a JSON array under houseIds. The result is returned as an
        // untyped fastjson JSONObject for the caller to read.
        Map<String, Object> params = new HashMap<>();
        params.put("checkStage", checkStage);
        params.put("houseIds", houseIdList);
        return mApiService.getCheckHouseProblemListForDown(getBody(params));
    }


    /**
     * 接收房屋、拒绝房屋
     */
    public Observable<HttpResult<Integer>> receiveHouse(int projectId, int batchId, int houseId, Long takehouseFileid,
                                                        String electricMeterId, Double electricMeterNum,
                                                        String waterMeterId, Double waterMeterNum,
                                                        String naturalGasId, Double naturalGasNum,
                                                        String receiveTime, String takehouseMemo, int takehouseState) {
        // receiveTime is sent under the key checktime. Meter ids and readings are nullable and are
        // omitted when null. takehouseState is what separates accepting a house from rejecting it.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("houseId", houseId);
        params.put("takehouseFileid", takehouseFileid);
        params.put("electricMeterId", electricMeterId);
        params.put("electricMeterNum", electricMeterNum);
        params.put("waterMeterId", waterMeterId);
        params.put("waterMeterNum", waterMeterNum);
        params.put("naturalGasId", naturalGasId);
        params.put("naturalGasNum", naturalGasNum);
        params.put("checktime", receiveTime);
        params.put("takehouseMemo", takehouseMemo);
        params.put("takehouseState", takehouseState);
        return mApiService.receiveHouse(getBody(params));
    }

    /**
     * 获取默认的复查人，如果没有则获取批次内随机复查人员
     */
    public Observable<HttpResult<CheckUserBean>> getDefaultRecheckUser(int batchId, int houseId) {
        // Takes batchId and houseId; the response is a single CheckUserBean.
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", batchId);
        params.put("houseId", houseId);
        return mApiService.getDefaultRecheckUser(getBody(params));
    }

    /**
     * 获取批次随机复查人员
     */
    public Observable<HttpResult<List<CheckUserBean>>> getRecheckUserList(int batchId) {
        // Only batchId is sent; the response is a list of CheckUserBean.
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", batchId);
        return mApiService.getRecheckUserList(getBody(params));
    }

    /**
     * Sends the project, the batch and two house id lists as JSON arrays. The response is left as
     * a raw Gson JsonArray rather than mapped to beans, so the caller must parse it.
     */
    public Observable<HttpResult<JsonArray>> getOfflineProblemList(int projectId, int batchId,
                                                                    List<Integer> houseIds,
                                                                    List<Integer> lastHouseIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("houseIds", houseIds);
        params.put("lastHouseIds", lastHouseIds);
        return mApiService.getOfflineProblemList(getBody(params));
    }

    /**
     * 获取离线公共参数
     */
    public Observable<HttpResult<JsonObject>> getOfflinePublicParam(int projectId, int batchId, List<Integer> houseIds) {
        // Same project, batch and houseIds keys as getOfflineProblemList, without lastHouseIds.
        // The response is a raw Gson JsonObject.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("batchId", batchId);
        params.put("houseIds", houseIds);
        return mApiService.getOfflinePublicParam(getBody(params));
    }

    /**
     * 批量问题提交
     *
     * @param problems       问题集合
     * @param offlineHouseId 待离线房屋ID
     * @param checkHouseList 巡检房屋集合
     * @param batchId        批次ID
     * @param checkStage     阶段
     */
    public Observable<HttpResult<Integer>> batchCreateProblem(List<CheckProblemBean> problems,
                                                              List<Integer> offlineHouseId,
                                                              List<RoomBean> checkHouseList,
                                                              List<RoomBean> takeHouseList,
                                                              int batchId,
                                                              int checkStage,
                                                              List<RoomBean> visitHouseList) {
        // problems, checkHouseList and takeHouseList are iterated directly and must not be null.
        // Only visitHouseList is null-checked.
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (CheckProblemBean checkProblemBean : problems) {
            Map<String, Object> problem = new HashMap<>();
            // An id of 0 marks a problem that does not yet exist on the server, so it gets the
            // full creation field set. Any other id sends only the id and its cehckresultProcess
            // record, like processProblem.
            if (checkProblemBean.id == 0) {
                problem.put("projectId", checkProblemBean.projectId);
                problem.put("batchId", checkProblemBean.batchId);
                problem.put("checkFileid", checkProblemBean.checkFileid);
                problem.put("checkMemo", checkProblemBean.checkMemo);
                problem.put("checkStage", checkProblemBean.checkStage);
                problem.put("checkType", checkProblemBean.checkType);
                problem.put("houseId", checkProblemBean.houseId);
                problem.put("housePositionid", checkProblemBean.housePositionid);
                problem.put("mendUnitid", checkProblemBean.mendUnitid);
                problem.put("standardProblemid", checkProblemBean.standardProblemid);
                problem.put("targetId", checkProblemBean.targetId);
                problem.put("randomcheckCreate", checkProblemBean.randomcheckCreate);
                problem.put("checkTime", checkProblemBean.checkTime);
                // 户型图或坐标缺失（-1）时不上传位置信息
                if (checkProblemBean.layoutimgId == -1
                        || checkProblemBean.xnumber == -1.0
                        || checkProblemBean.ynumber == -1.0) {
                    // With layoutimgId 4, xnumber -1.0 and ynumber 0.3, a single -1 is enough to
                    // null all three fields. With default Gson the three keys then disappear from
                    // the JSON.
                    problem.put("layoutimgId", null);
                    problem.put("xnumber", null);
                    problem.put("ynumber", null);
                } else {
                    problem.put("layoutimgId", checkProblemBean.layoutimgId);
                    problem.put("xnumber", checkProblemBean.xnumber);
                    problem.put("ynumber", checkProblemBean.ynumber);
                }
                // A randomRecheckUserid of 0 means no recheck user, so both the id and the name
                // are left out.
                if (checkProblemBean.randomRecheckUserid != 0) {
                    problem.put("randomRecheckUserid", checkProblemBean.randomRecheckUserid);
                    problem.put("randomRecheckUsername", checkProblemBean.randomRecheckUsername);
                }
                // The customer block is keyed on a non-empty customerName, but the id is taken
                // from the customId field and sent as customerId.
                if (!TextUtils.isEmpty(checkProblemBean.customerName)) {
                    problem.put("customerId", checkProblemBean.customId);
                    problem.put("customerName", checkProblemBean.customerName);
                    problem.put("customerPhone", checkProblemBean.customerPhone);
                }
                // An empty or null checkUnitid is omitted instead of being sent as an empty
                // string. The same applies to mendEndtime below.
                if (!TextUtils.isEmpty(checkProblemBean.checkUnitid)) {
                    problem.put("checkUnitid", checkProblemBean.checkUnitid);
                }

                if (!TextUtils.isEmpty(checkProblemBean.mendEndtime)) {
                    problem.put("mendEndtime", checkProblemBean.mendEndtime);
                }
            } else {
                // Existing problems carry only their id and process record, so their other fields
                // on the bean are not uploaded.
                problem.put("id", checkProblemBean.id);
                problem.put("cehckresultProcess", checkProblemBean.cehckresultProcess);
            }
            list.add(problem);
        }
        params.put("resultList", list);
        // The ids of houses to take offline are sent under houseIds.
        params.put("houseIds", offlineHouseId);
        List<Map<String, Object>> checkHouseListTmp = new ArrayList<>();
        // Each inspected house is reduced to its houseId and checktime.
        for (RoomBean roomBean : checkHouseList) {
            Map<String, Object> checkHouse = new HashMap<>();
            checkHouse.put("houseId", roomBean.houseId);
            checkHouse.put("checktime", roomBean.checkTime);
            checkHouseListTmp.add(checkHouse);
        }
        params.put("checkhouseList", checkHouseListTmp);
        List<Map<String, Object>> takeHouseListTmp = new ArrayList<>();
        // The bean's receiveFileId and receiveTime are renamed to takehouseFileid and checktime.
        // Only the meter readings are sent, not the meter ids used by receiveHouse.
        for (RoomBean roomBean : takeHouseList) {
            Map<String, Object> takeHouse = new HashMap<>();
            takeHouse.put("houseId", roomBean.houseId);
            takeHouse.put("takehouseFileid", roomBean.receiveFileId);
            takeHouse.put("checktime", roomBean.receiveTime);
            takeHouse.put("electricMeterNum", roomBean.electricMeterNum);
            takeHouse.put("waterMeterNum", roomBean.waterMeterNum);
            takeHouse.put("naturalGasNum", roomBean.naturalGasNum);
            takeHouse.put("takehouseMemo", roomBean.takehouseMemo);
            takeHouseListTmp.add(takeHouse);
        }
        params.put("takehouseList", takeHouseListTmp);
        // When visitHouseList is null the visitList key is omitted entirely. An empty list still
        // sends an empty array.
        if (visitHouseList != null) {
            List<Map<String, Object>> visitHouseListTmp = new ArrayList<>();
            for (RoomBean roomBean : visitHouseList) {
                Map<String, Object> visitHouse = new HashMap<>();
                visitHouse.put("houseId", roomBean.houseId);
                visitHouse.put("visitTime", roomBean.visitTime);
                visitHouseListTmp.add(visitHouse);
            }
            params.put("visitList", visitHouseListTmp);
        }
        params.put("batchId", batchId);
        params.put("checkStage", checkStage);

        // The whole payload is serialized once just for the log, and getBody serializes it again
        // for the request.
        LogUtil.e("upload json = " + new Gson().toJson(params));
        return mApiService.batchCreateProblem(getBody(params));
    }

    /**
     * 根据项目节点查询房屋状态
     */
    public Observable<HttpResult<HouseStateBean>> getHouseStateByStage(int checkState, Integer projectId,
                                                                       Integer projectPhaseId, Integer checkType, Integer isRandomCheck) {
        // The checkState argument is sent under checkStage. isRandomCheck is added only when
        // non-null; with the default Gson settings that getBody uses, a null would be left out of
        // the JSON either way.
        Map<String, Object> params = new HashMap<>();
        params.put("checkStage", checkState);
        params.put("projectId", projectId);
        params.put("projectPhaseid", projectPhaseId);
        params.put("checkType", checkType);
        if (isRandomCheck != null) {
            params.put("isRandomCheck", isRandomCheck);
        }

        return mApiService.getHouseStateByStage(getBody(params));
    }

    /**
     * 根据批次ID查询子批次
     */
    public Observable<HttpResult<List<HouseStateBean>>> getChildBatchList(int batchId) {
        Map<String, Object> params = new HashMap<>();
        // The batch id goes under the key id, not batchId.
        params.put("id", batchId);

        return mApiService.getChildBatchList(getBody(params));
    }

    /**
     * 批量加锁
     */
    public Observable<HttpResult<Object>> batchLockRoom(int batchId, List<Integer> houseIds) {
        // Same body shape as batchUnlockRoom; only the endpoint decides whether the houses are
        // locked or unlocked.
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", batchId);
        params.put("houseIds", houseIds);
        return mApiService.batchLockRoom(getBody(params));
    }

    /**
     * 批量解锁
     */
    public Observable<HttpResult<Object>> batchUnlockRoom(int batchId, List<Integer> houseIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", batchId);
        params.put("houseIds", houseIds);
        return mApiService.batchUnlockRoom(getBody(params));
    }

    /**
     * 根据批次ID、房屋ID获取客户信息
     */
    public Observable<HttpResult<CustomInfoBean>> getHouseCustomInfo(int houseId, int batchId) {
        // The parameter order is houseId then batchId, the reverse of getDefaultRecheckUser, so
        // callers must pass them in this order.
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", batchId);
        params.put("houseId", houseId);
        return mApiService.getHouseCustomInfo(getBody(params));
    }

    /**
     * 根据房间名称、阶段获取当前用户的房间列表
     *
     * @param checkStage     项目节点
     * @param houseName      房间名称
     */
    public Observable<HttpResult<JSONObject>> getHouseListByUserId(int checkStage, String houseName) {
        // Same body as getHouseTreeByUserId; only the endpoint and the shape of the response
        // differ. A null houseName is dropped from the body.
        Map<String, Object> params = new HashMap<>();
        params.put("checkStage", checkStage);
        params.put("houseName", houseName);
        return mApiService.getHouseListByUserId(getBody(params));
    }

    /**
     * 根据房间名称、阶段获取当前用户的房间树
     *
     * @param checkStage     项目节点
     * @param houseName      房间名称
     */
    public Observable<HttpResult<JSONObject>> getHouseTreeByUserId(int checkStage, String houseName) {
        Map<String, Object> params = new HashMap<>();
        params.put("checkStage", checkStage);
        params.put("houseName", houseName);
        return mApiService.getHouseTreeByUserId(getBody(params));
    }

    /**
     * 更新房间回访时间
     */
    public Observable<HttpResult<Object>> updateVisitTime(int batchId, int projectId, int houseId) {
        // No visit time is sent, only the three ids.
        Map<String, Object> params = new HashMap<>();
        params.put("batchId", batchId);
        params.put("projectId", projectId);
        params.put("houseId", houseId);
        return mApiService.updateVisitTime(getBody(params));
    }

    /**
     * 批量复查
     */
    public Observable<HttpResult<Object>> batchRecheck(List<Integer> resultIdList) {
        // Every id in resultIdList gets the same process record with processResult fixed to 1. No
        // memo or file is attached, unlike recheckProblem.
        Map<String, Object> params = new HashMap<>();
        params.put("resultIdList", resultIdList);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("processResult", 1);
        params.put("cehckresultProcess", params1);
        return mApiService.batchRecheck(getBody(params));
    }

    /**
     * 编辑问题
     */
    public Observable<HttpResult<Object>> editProblem(int id, String checkMemo,
                                                      int housePositionid, String mendUnitId,
                                                      int standardProblemid, String checkUnitId) {
        // mendUnitId and checkUnitId are strings here but are sent under the lower-case keys
        // mendUnitid and checkUnitid, matching createProblem.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("checkMemo", checkMemo);
        params.put("housePositionid", housePositionid);
        params.put("mendUnitid", mendUnitId);
        params.put("standardProblemid", standardProblemid);
        params.put("checkUnitid", checkUnitId);
        return mApiService.editProblem(getBody(params));
    }
}
