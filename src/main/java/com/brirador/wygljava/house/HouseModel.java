package com.brirador.wygljava.house;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.ProblemCoordinateBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.SSOBean;
import com.brirador.delegate.http.ApiRetrofit;
import com.brirador.wygljava.sdk.http.ApiYGCRetrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method sends one request through ApiRetrofit, or ApiYGCRetrofit for precincts, applies
 * RxHelper.transformer and subscribes the given Observer. Results and errors reach only that
 * Observer.
 */
public class HouseModel implements IMvpModel {
    /**
     * 登录SSO
     * @param userName
     * @param userType
     */
    public void loginSSO(String userName, int userType, Observer subscriber) {
        ApiRetrofit.getInstance().loginSSO(userName, userType)
                .compose(RxHelper.<SSOBean>transformer()).subscribe(subscriber);
    }

    /**
     * 获取项目列表——经过登录SSO
     * @param userName
     * @param userType
     * @param checkStage
     * @param departType
     */
    public void loadTotalCommunity(String userName, int userType, final String checkStage, final int departType, final Observer subscriber) {
        // The community request is made only after SSO login emits, so it runs with the login
        // session; a failed login ends the chain with no community request.
        ApiRetrofit.getInstance().loginSSO(userName, userType)
                .compose(RxHelper.<SSOBean>transformer())
                .flatMap(new Function<SSOBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(SSOBean loginResultBean) throws Exception {
                        return ApiRetrofit.getInstance().loadTotalCommunity(checkStage, departType)
                                .compose(RxHelper.transformer());
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 获取房屋批次列表——经过登录SSO
     * @param userName
     * @param userType
     * @param checkStage
     * @param projectId
     * @param projectPhaseId
     * @param departType
     * @param subscriber
     */
    public void getBatchListWithLoginSSO(String userName, int userType, final int checkStage, final Integer projectId, final Integer projectPhaseId, final int departType, final Observer subscriber) {
        // Same login-first chain as loadTotalCommunity, so the batch list is fetched only after
        // SSO succeeds.
        ApiRetrofit.getInstance().loginSSO(userName, userType)
                .compose(RxHelper.<SSOBean>transformer())
                .flatMap(new Function<SSOBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(SSOBean loginResultBean) throws Exception {
                        return ApiRetrofit.getInstance().getBatchList(checkStage, projectId, projectPhaseId, departType)
                                .compose(RxHelper.transformer());
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 获取房屋批次列表
     * @param checkStage
     * @param projectId
     * @param projectPhaseId
     * @param departType
     * @param subscriber
     */
    public void getBatchList(int checkStage, Integer projectId, Integer projectPhaseId, int departType, Observer subscriber) {
        ApiRetrofit.getInstance().getBatchList(checkStage, projectId, projectPhaseId, departType)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 根据批次ID，获取房屋状态
     * @param batchId
     * @param subscriber
     */
    public void getHouseStateByBatchId(int batchId, Observer subscriber) {
        ApiRetrofit.getInstance().getHouseStateByBatchId(batchId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取楼栋单元列表
     * @param batchId
     * @param userId
     * @param combineState
     * @param problemState
     * @param subscriber
     */
    public void getBuildingList(int batchId, int userId, int combineState, int problemState, Observer subscriber) {
        ApiRetrofit.getInstance().getBuildingList(batchId, userId, combineState, problemState)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取房屋列表
     * @param batchId
     * @param buildingId
     * @param userId
     * @param combineState
     * @param subscriber
     */
    public void getRoomList(int batchId, int buildingId, int userId, int combineState, Observer subscriber) {
        ApiRetrofit.getInstance().getRoomList(batchId, buildingId, userId, combineState)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取验房问题列表
     * @param batchId
     * @param roomId
     * @param userId
     * @param state
     * @param subscriber
     */
    public void getRoomProblemList(int batchId, int roomId, int userId, int state, Observer subscriber) {
        ApiRetrofit.getInstance().getRoomProblemList(batchId, roomId, userId, state)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取楼栋问题列表
     * @param buildingId
     * @param batchId
     * @param userId
     * @param state
     * @param problemState
     * @param roomNo
     * @param pageNum
     * @param pageSize
     * @param subscriber
     */
    public void getBuildingProblemList(int buildingId, int batchId, Integer userId, int state, String problemState, String roomNo, int pageNum, int pageSize, Observer subscriber) {
        ApiRetrofit.getInstance().getBuildingProblemList(buildingId, batchId, userId, state, problemState, roomNo, pageNum, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取户型信息
     * @param roomId
     * @param subscriber
     */
    public void getRoomModelInfo(int roomId, Observer subscriber) {
        ApiRetrofit.getInstance().getRoomModelInfo(roomId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取验房部位列表
     * @param roomModelId
     * @param state
     * @param subscriber
     */
    public void getRoomPartList(int roomModelId, int state, Observer subscriber) {
        ApiRetrofit.getInstance().getRoomPartList(roomModelId, state)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取验房房屋标准
     * @param userId
     * @param batchId
     * @param roomId
     * @param roomModelId
     * @param state
     * @param subscriber
     */
    public void getTargetListByBatchId(int userId, int batchId, long roomId, Long roomModelId, Integer state, Observer subscriber) {
        ApiRetrofit.getInstance().getTargetListByBatchId(userId, batchId, roomId, roomModelId, state)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取问题关注
     * @param userId
     * @param industryTypeId
     * @param problemTargetId
     * @param subscriber
     */
    public void getProblemAttentionList(int userId, int industryTypeId, int problemTargetId, Observer subscriber) {
        ApiRetrofit.getInstance().getProblemAttentionList(userId, industryTypeId, problemTargetId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取责任部门
     * @param userId
     * @param batchId
     * @param industryTypeId
     * @param projectId
     * @param parentOrgId
     * @param orgId
     * @param subscriber
     */
    public void getResponseDepartmentList(int userId, int batchId, int industryTypeId, int projectId, Integer parentOrgId, Integer orgId, Observer subscriber) {
        ApiRetrofit.getInstance().getResponseDepartmentList(userId, batchId, industryTypeId, projectId, parentOrgId, orgId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * Arguments are passed to the API in the same order as given; the many int and String
     * parameters sit next to each other, so a swapped argument still compiles.
     */
    public void createProblem(int batchId, int roomId, String problemCode, String attentionId,
                              List<ProblemCoordinateBean> coordinates, int departmentId, int userId, int updateType,
                              int targetId, String problemDescribe, int projectId, int state, int problemSize, Integer uploadUserId, String uploadUserName, Integer roomLayoutId, String problemAttentionName, String imageIds, String audioIds, String videoIds, Observer subscriber) {
        ApiRetrofit.getInstance().createProblem(batchId, roomId, problemCode, attentionId, coordinates, departmentId, userId, updateType,
                targetId, problemDescribe, projectId, state, problemSize, uploadUserId, uploadUserName, roomLayoutId, problemAttentionName, imageIds, audioIds, videoIds)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取问题详情
     * @param problemId
     * @param subscriber
     */
    public void getCheckProblemById(int problemId, Observer subscriber) {
        ApiRetrofit.getInstance().getCheckProblemById(problemId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 整改问题
     * @param problemId
     * @param carrier
     * @param createUser
     * @param state
     * @param subscriber
     */
    public void processProblem(int problemId, String carrier, String createUser, int state, Observer subscriber) {
        ApiRetrofit.getInstance().processProblem(problemId, carrier, createUser, state)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 修改缺陷问题
     * @param problemId
     * @param userId
     * @param state
     * @param updateType
     * @param checkType
     * @param subscriber
     */
    public void updateProblem(int problemId, int userId, int state, int updateType, int checkType, Observer subscriber) {
        ApiRetrofit.getInstance().updateProblem(problemId, userId, state, updateType, checkType)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 整改复核问题
     * @param problemId
     * @param createUser
     * @param carrier
     * @param updateType
     * @param subscriber
     */
    public void recheckProblem(int problemId, String createUser, String carrier, int updateType, Observer subscriber) {
        ApiRetrofit.getInstance().recheckProblem(problemId, createUser, carrier, updateType)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 复检问题
     * @param problemId
     * @param createUser
     * @param carrier
     * @param updateType
     * @param subscriber
     */
    public void randomCheckProblem(int problemId, String createUser, String carrier, int updateType, Observer subscriber) {
        ApiRetrofit.getInstance().randomCheckProblem(problemId, createUser, carrier, updateType)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 交房上传
     * @param batchId
     * @param roomId
     * @param userId
     * @param subscriber
     */
    public void completeCheckHouse(Integer batchId, Integer roomId, Integer userId, Observer subscriber) {
        ApiRetrofit.getInstance().completeCheckHouse(batchId, roomId, userId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取验房角标
     * @param userName
     * @param userType
     * @param subscriber
     */
    public void getCheckHouseUnReadCount(String userName, int userType, Observer subscriber) {
        // Unread counts need a fresh SSO login first; a login failure reaches the subscriber as
        // the error.
        ApiRetrofit.getInstance().loginSSO(userName, userType)
                .compose(RxHelper.<SSOBean>transformer())
                .flatMap(new Function<SSOBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(SSOBean loginResultBean) throws Exception {
                        return ApiRetrofit.getInstance().getCheckHouseUnReadCount()
                                .compose(RxHelper.transformer());
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 获取房屋问题列表
     * @param userName
     * @param userType
     * @param stateType
     * @param checkStage
     * @param houseName
     * @param source
     * @param pageNum
     * @param pageSize
     * @param subscriber
     */
    public void getCheckHouseProblemListForUser(String userName, int userType, Integer stateType, int checkStage, String houseName, String source, int pageNum, int pageSize, Observer subscriber) {
        // Requires SSO login first, like the other "WithLoginSSO" style methods.
        ApiRetrofit.getInstance().loginSSO(userName, userType)
                .compose(RxHelper.<SSOBean>transformer())
                .flatMap(new Function<SSOBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(SSOBean loginResultBean) throws Exception {
                        return ApiRetrofit.getInstance().getCheckHouseProblemListForUser(stateType, checkStage, houseName, source, pageNum, pageSize)
                                .compose(RxHelper.transformer());
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 下载问题
     * @param batchId
     * @param roomIds
     * @param subscriber
     */
    public void getCheckHouseProblemListForDown(int batchId, List<Long> roomIds, Observer subscriber) {
        ApiRetrofit.getInstance().getCheckHouseProblemListForDown(batchId, roomIds)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 房屋接收
     * @param userId
     * @param batchId
     * @param roomId
     * @param recheckUserId
     * @param recheckUserName
     * @param longitude
     * @param phone
     * @param latitude
     * @param remark
     * @param imagePath
     * @param time
     * @param imageIds
     * @param state
     * @param subscriber
     */
    public void receiveHouse(int userId, int batchId, int roomId, Long recheckUserId, String recheckUserName, Double longitude, String phone, Double latitude, String remark, Double imagePath, String time, String imageIds, int state, Observer subscriber) {
        // imagePath is a Double here and goes through to the API unchanged.
        ApiRetrofit.getInstance().receiveHouse(userId, batchId, roomId, recheckUserId, recheckUserName, longitude, phone, latitude, remark, imagePath, time, imageIds, state)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取验房复核人
     * @param userId
     * @param batchId
     * @param subscriber
     */
    public void getDefaultRecheckUser(int userId, int batchId, Observer subscriber) {
        ApiRetrofit.getInstance().getDefaultRecheckUser(userId, batchId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取验房复核人列表
     * @param batchId
     * @param subscriber
     */
    public void getRecheckUserList(int batchId, Observer subscriber) {
        ApiRetrofit.getInstance().getRecheckUserList(batchId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取地址列表
     * @param precinctId
     * @param subscriber
     */
    public void loadPrecinctList(int precinctId, Observer subscriber) {
        // Goes through ApiYGCRetrofit, not ApiRetrofit, unlike every other call in this class.
        ApiYGCRetrofit.getInstance().loadPrecinctList(precinctId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取问题列表——以缓存的形式返回
     * @param precinctId
     * @param batchId
     * @param roomIds
     * @param imageExistRoomIds
     * @param subscriber
     */
    public void getOfflineProblemList(int precinctId, int batchId, List<Integer> roomIds, List<Integer> imageExistRoomIds, Observer subscriber) {
        ApiRetrofit.getInstance().getOfflineProblemList(precinctId, batchId, roomIds, imageExistRoomIds)
                .compose(RxHelper.<JsonArray>transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取公共参数——以缓存的形式返回
     * @param precinctId
     * @param batchId
     * @param roomIds
     * @param subscriber
     */
    public void getOfflinePublicParam(int precinctId, int batchId, List<Integer> roomIds, Observer subscriber) {
        ApiRetrofit.getInstance().getOfflinePublicParam(precinctId, batchId, roomIds)
                .compose(RxHelper.<JsonObject>transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取公共参数和问题列表——以缓存的形式返回
     * @param precinctId
     * @param batchId
     * @param roomIds
     * @param imageExistRoomIds
     * @param subscriber
     */
    public void getOfflinePublicParamAndProblemList(int precinctId, final int batchId, final List<Integer> roomIds, final List<Integer> imageExistRoomIds, Observer subscriber) {
        // Shared list filled in call order: index 0 holds the public-parameter JsonObject and
        // index 1 the problem JsonArray. The problem list is requested only after the parameters
        // arrive.
        final List list = new ArrayList();
        ApiRetrofit.getInstance().getOfflinePublicParam(precinctId, batchId, roomIds)
                .compose(RxHelper.<JsonObject>transformer())
                .flatMap(new Function<JsonObject, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(JsonObject jsonObject) throws Exception {
                        list.add(jsonObject);
                        // precinctId is used inside the inner class without being final, so it
                        // must stay effectively final.
                        return ApiRetrofit.getInstance().getOfflineProblemList(precinctId, batchId, roomIds, imageExistRoomIds)
                                .compose(RxHelper.<JsonArray>transformer())
                                .flatMap(new Function<JsonArray, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(JsonArray jsonArray) throws Exception {
                                        list.add(jsonArray);
                                        LogUtil.d(list.toString());
                                        // Emits the two-item list once and never calls onComplete,
                                        // so the subscriber gets onNext but no completion signal.
                                        return Observable.create(new ObservableOnSubscribe<List<Object>>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<List<Object>> emitter) throws Exception {
                                                emitter.onNext(list);
                                            }
                                        });
                                    }
                                });
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 批量添加问题
     * @param problems
     * @param imageExistRoomIds
     * @param syncBatchRoomModelIdList
     * @param lockRoomNOs
     * @param userId
     * @param batchId
     * @param syncBatchPartIdList
     * @param subscriber
     */
    public void batchCreateProblem(List<CheckProblemBean> problems, List<Integer> imageExistRoomIds, List<RoomBean> syncBatchRoomModelIdList, List<RoomBean> lockRoomNOs, int userId, int batchId, List<RoomBean> syncBatchPartIdList, Observer subscriber) {
        ApiRetrofit.getInstance().batchCreateProblem(problems, imageExistRoomIds, syncBatchRoomModelIdList, lockRoomNOs, userId, batchId, syncBatchPartIdList)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 根据验房阶段，获取房屋状态——经过登录SSO
     * @param userName
     * @param userType
     * @param checkStage
     * @param projectId
     * @param projectPhaseId
     * @param checkType
     * @param isRandomCheck
     * @param subscriber
     */
    public void getHouseStateByCheckStageWithLoginSSO(String userName, int userType, int checkStage, Integer projectId, Integer projectPhaseId, Integer checkType, Integer isRandomCheck, Observer subscriber) {
        // The house state request runs only after SSO login succeeds.
        ApiRetrofit.getInstance().loginSSO(userName, userType)
                .compose(RxHelper.<SSOBean>transformer())
                .flatMap(new Function<SSOBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(SSOBean loginResultBean) throws Exception {
                        return ApiRetrofit.getInstance().getHouseStateByStage(checkStage, projectId, projectPhaseId, checkType, isRandomCheck)
                                .compose(RxHelper.transformer());
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 获取房屋子批次
     * @param batchId
     * @param subscriber
     */
    public void getChildBatchList(int  batchId, Observer subscriber){
        ApiRetrofit.getInstance().getChildBatchList(batchId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 批量锁房
     * @param batchId
     * @param ids
     * @param subscriber
     */
    public void batchLockRoom(int  batchId, List<Integer> ids, Observer subscriber){
        ApiRetrofit.getInstance().batchLockRoom(batchId, ids)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 批量解锁房屋
     * @param batchId
     * @param ids
     * @param subscriber
     */
    public void batchUnlockRoom(int  batchId, List<Integer> ids, Observer subscriber){
        ApiRetrofit.getInstance().batchUnlockRoom(batchId, ids)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取房屋自定义信息
     * @param batchId
     * @param roomId
     * @param subscriber
     */
    public void getHouseCustomInfo(int  batchId, int roomId, Observer subscriber){
        ApiRetrofit.getInstance().getHouseCustomInfo(batchId, roomId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取排房列表
     * @param userId
     * @param batchId
     * @param subscriber
     */
    public void getHouseListByUserId(int  userId, String batchId, Observer subscriber){
        ApiRetrofit.getInstance().getHouseListByUserId(userId, batchId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取排房列表
     * @param userId
     * @param batchId
     * @param subscriber
     */
    public void getHouseTreeByUserId(int  userId, String batchId, Observer subscriber){
        ApiRetrofit.getInstance().getHouseTreeByUserId(userId, batchId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 进房上传
     * @param roomId
     * @param batchId
     * @param userId
     * @param subscriber
     */
    public void updateVisitTime(int  roomId, int batchId, int userId, Observer subscriber){
        ApiRetrofit.getInstance().updateVisitTime(roomId, batchId, userId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 批量复核
     * @param keys
     * @param subscriber
     */
    public void batchRecheck(List<Integer> keys, Observer subscriber){
        ApiRetrofit.getInstance().batchRecheck(keys)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 修改问题信息
     * @param batchId
     * @param userId
     * @param industryType
     * @param industryName
     * @param problemType
     * @param problemTypeName
     * @param subscriber
     */
    public void editProblem(int batchId, String userId, int industryType,String industryName, int problemType, String problemTypeName, Observer subscriber){
        ApiRetrofit.getInstance().editProblem(batchId, userId, industryType, industryName, problemType, problemTypeName)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }
}
