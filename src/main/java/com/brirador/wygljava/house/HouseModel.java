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
     * @param projectId
     * @param batchId
     * @param checkStage
     * @param isRandomCheck
     * @param subscriber
     */
    public void getBuildingList(int projectId, int batchId, int checkStage, int isRandomCheck, Observer subscriber) {
        ApiRetrofit.getInstance().getBuildingList(projectId, batchId, checkStage, isRandomCheck)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取房屋列表
     * @param projectId
     * @param batchId
     * @param houseId
     * @param isRandomCheck
     * @param subscriber
     */
    public void getRoomList(int projectId, int batchId, int houseId, int isRandomCheck, Observer subscriber) {
        ApiRetrofit.getInstance().getRoomList(projectId, batchId, houseId, isRandomCheck)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取验房问题列表
     * @param projectId
     * @param batchId
     * @param houseId
     * @param stateType
     * @param subscriber
     */
    public void getRoomProblemList(int projectId, int batchId, int houseId, int stateType, Observer subscriber) {
        ApiRetrofit.getInstance().getRoomProblemList(projectId, batchId, houseId, stateType)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取楼栋问题列表
     * @param projectId
     * @param batchId
     * @param stateType
     * @param checkStage
     * @param houseName
     * @param source
     * @param pageNum
     * @param pageSize
     * @param subscriber
     */
    public void getBuildingProblemList(int projectId, int batchId, Integer stateType, int checkStage, String houseName, String source, int pageNum, int pageSize, Observer subscriber) {
        ApiRetrofit.getInstance().getBuildingProblemList(projectId, batchId, stateType, checkStage, houseName, source, pageNum, pageSize)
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
     * @param houseId
     * @param checkStage
     * @param subscriber
     */
    public void getRoomPartList(int houseId, int checkStage, Observer subscriber) {
        ApiRetrofit.getInstance().getRoomPartList(houseId, checkStage)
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
     * @param targetId
     * @param positionId
     * @param checkStage
     * @param subscriber
     */
    public void getProblemAttentionList(int targetId, int positionId, int checkStage, Observer subscriber) {
        ApiRetrofit.getInstance().getProblemAttentionList(targetId, positionId, checkStage)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取责任部门
     * @param projectId
     * @param unitType
     * @param checkStage
     * @param houseId
     * @param problemId
     * @param isThird
     * @param subscriber
     */
    public void getResponseDepartmentList(int projectId, int unitType, int checkStage, int houseId, Integer problemId, Integer isThird, Observer subscriber) {
        ApiRetrofit.getInstance().getResponseDepartmentList(projectId, unitType, checkStage, houseId, problemId, isThird)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * Arguments are passed to the API in the same order as given; the many int and String
     * parameters sit next to each other, so a swapped argument still compiles.
     */
    public void createProblem(int projectId, int batchId, String checkFileId, String checkMemo,
                              List<ProblemCoordinateBean> coordinateList, int checkStage, int checkType, int houseId,
                              int housePositionId, String mendUnitId, int standardProblemId, int targetId, int isRandomCheck, Integer randomUserId, String randomUserName, Integer customerId, String customerName, String customerPhone, String checkUnitId, String mendEndTime, Observer subscriber) {
        ApiRetrofit.getInstance().createProblem(projectId, batchId, checkFileId, checkMemo, coordinateList, checkStage, checkType, houseId,
                housePositionId, mendUnitId, standardProblemId, targetId, isRandomCheck, randomUserId, randomUserName, customerId, customerName, customerPhone, checkUnitId, mendEndTime)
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
     * @param checkMemo
     * @param checkFileid
     * @param type
     * @param subscriber
     */
    public void processProblem(int problemId, String checkMemo, String checkFileid, int type, Observer subscriber) {
        ApiRetrofit.getInstance().processProblem(problemId, checkMemo, checkFileid, type)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 修改缺陷问题
     * @param problemId
     * @param mendUnitid
     * @param standardProblemid
     * @param housePositionid
     * @param checkResultType
     * @param subscriber
     */
    public void updateProblem(int problemId, int mendUnitid, int standardProblemid, int housePositionid, int checkResultType, Observer subscriber) {
        ApiRetrofit.getInstance().updateProblem(problemId, mendUnitid, standardProblemid, housePositionid, checkResultType)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 整改复核问题
     * @param problemId
     * @param checkMemo
     * @param checkFileid
     * @param type
     * @param subscriber
     */
    public void recheckProblem(int problemId, String checkMemo, String checkFileid, int type, Observer subscriber) {
        ApiRetrofit.getInstance().recheckProblem(problemId, checkMemo, checkFileid, type)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 复检问题
     * @param problemId
     * @param checkMemo
     * @param checkFileid
     * @param type
     * @param subscriber
     */
    public void randomCheckProblem(int problemId, String checkMemo, String checkFileid, int type, Observer subscriber) {
        ApiRetrofit.getInstance().randomCheckProblem(problemId, checkMemo, checkFileid, type)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 交房上传
     * @param projectId
     * @param batchId
     * @param houseId
     * @param subscriber
     */
    public void completeCheckHouse(Integer projectId, Integer batchId, Integer houseId, Observer subscriber) {
        ApiRetrofit.getInstance().completeCheckHouse(projectId, batchId, houseId)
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
     * @param checkStage
     * @param houseIdList
     * @param subscriber
     */
    public void getCheckHouseProblemListForDown(int checkStage, List<Long> houseIdList, Observer subscriber) {
        ApiRetrofit.getInstance().getCheckHouseProblemListForDown(checkStage, houseIdList)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 房屋接收
     * @param projectId
     * @param batchId
     * @param houseId
     * @param takehouseFileid
     * @param electricMeterId
     * @param electricMeterNum
     * @param waterMeterId
     * @param waterMeterNum
     * @param naturalGasId
     * @param naturalGasNum
     * @param receiveTime
     * @param takehouseMemo
     * @param takehouseState
     * @param subscriber
     */
    public void receiveHouse(int projectId, int batchId, int houseId, Long takehouseFileid, String electricMeterId, Double electricMeterNum, String waterMeterId, Double waterMeterNum, String naturalGasId, Double naturalGasNum, String receiveTime, String takehouseMemo, int takehouseState, Observer subscriber) {
        ApiRetrofit.getInstance().receiveHouse(projectId, batchId, houseId, takehouseFileid, electricMeterId, electricMeterNum, waterMeterId, waterMeterNum, naturalGasId, naturalGasNum, receiveTime, takehouseMemo, takehouseState)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取验房复核人
     * @param batchId
     * @param houseId
     * @param subscriber
     */
    public void getDefaultRecheckUser(int batchId, int houseId, Observer subscriber) {
        ApiRetrofit.getInstance().getDefaultRecheckUser(batchId, houseId)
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
     * @param projectId
     * @param batchId
     * @param houseIds
     * @param lastHouseIds
     * @param subscriber
     */
    public void getOfflineProblemList(int projectId, int batchId, List<Integer> houseIds, List<Integer> lastHouseIds, Observer subscriber) {
        ApiRetrofit.getInstance().getOfflineProblemList(projectId, batchId, houseIds, lastHouseIds)
                .compose(RxHelper.<JsonArray>transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取公共参数——以缓存的形式返回
     * @param projectId
     * @param batchId
     * @param houseIds
     * @param subscriber
     */
    public void getOfflinePublicParam(int projectId, int batchId, List<Integer> houseIds, Observer subscriber) {
        ApiRetrofit.getInstance().getOfflinePublicParam(projectId, batchId, houseIds)
                .compose(RxHelper.<JsonObject>transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取公共参数和问题列表——以缓存的形式返回
     * @param projectId
     * @param batchId
     * @param houseIds
     * @param lastHouseIds
     * @param subscriber
     */
    public void getOfflinePublicParamAndProblemList(int projectId, final int batchId, final List<Integer> houseIds, final List<Integer> lastHouseIds, Observer subscriber) {
        // Shared list filled in call order: index 0 holds the public-parameter JsonObject and
        // index 1 the problem JsonArray. The problem list is requested only after the parameters
        // arrive.
        final List list = new ArrayList();
        ApiRetrofit.getInstance().getOfflinePublicParam(projectId, batchId, houseIds)
                .compose(RxHelper.<JsonObject>transformer())
                .flatMap(new Function<JsonObject, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(JsonObject jsonObject) throws Exception {
                        list.add(jsonObject);
                        // projectId is used inside the inner class without being final, so it
                        // must stay effectively final.
                        return ApiRetrofit.getInstance().getOfflineProblemList(projectId, batchId, houseIds, lastHouseIds)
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
     * @param offlineHouseId
     * @param checkHouseList
     * @param takeHouseList
     * @param batchId
     * @param checkStage
     * @param visitHouseList
     * @param subscriber
     */
    public void batchCreateProblem(List<CheckProblemBean> problems, List<Integer> offlineHouseId, List<RoomBean> checkHouseList, List<RoomBean> takeHouseList, int batchId, int checkStage, List<RoomBean> visitHouseList, Observer subscriber) {
        ApiRetrofit.getInstance().batchCreateProblem(problems, offlineHouseId, checkHouseList, takeHouseList, batchId, checkStage, visitHouseList)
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
     * @param houseId
     * @param batchId
     * @param subscriber
     */
    public void getHouseCustomInfo(int  houseId, int batchId, Observer subscriber){
        ApiRetrofit.getInstance().getHouseCustomInfo(houseId, batchId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取排房列表
     * @param checkStage
     * @param houseName
     * @param subscriber
     */
    public void getHouseListByUserId(int  checkStage, String houseName, Observer subscriber){
        ApiRetrofit.getInstance().getHouseListByUserId(checkStage, houseName)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 获取排房列表
     * @param checkStage
     * @param houseName
     * @param subscriber
     */
    public void getHouseTreeByUserId(int  checkStage, String houseName, Observer subscriber){
        ApiRetrofit.getInstance().getHouseTreeByUserId(checkStage, houseName)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }

    /**
     * 进房上传
     * @param batchId
     * @param projectId
     * @param houseId
     * @param subscriber
     */
    public void updateVisitTime(int  batchId, int projectId, int houseId, Observer subscriber){
        ApiRetrofit.getInstance().updateVisitTime(batchId, projectId, houseId)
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
     * @param problemId
     * @param checkMemo
     * @param housePositionid
     * @param mendUnitId
     * @param standardProblemid
     * @param checkUnitId
     * @param subscriber
     */
    public void editProblem(int problemId, String checkMemo, int housePositionid,String mendUnitId, int standardProblemid, String checkUnitId, Observer subscriber){
        ApiRetrofit.getInstance().editProblem(problemId, checkMemo, housePositionid, mendUnitId, standardProblemid, checkUnitId)
                .compose(RxHelper.transformer())
                .subscribe(subscriber);
    }
}
