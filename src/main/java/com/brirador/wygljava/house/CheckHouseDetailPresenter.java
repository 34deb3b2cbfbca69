/*
 * Builds the room-problem data for the house check detail view, either from the remote model or,
 * offline, from the local CheckHouseDb. The online path hands the request to the model with an
 * HttpObserver that closes the loading indicator and forwards the bean or the error to the view.
 * The offline path seeds an empty RoomProblemBean and passes it through a chain of map steps on
 * the io scheduler. Each step fills one part from the database: check state, floor-plan images,
 * problem list, saved coordinate summaries and counts. The finished bean reaches the view through
 * the same callback the online path uses.
 */
package com.brirador.wygljava.house;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.FileImageBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CheckHouseDetailPresenter extends BasePresenter<CheckHouseDetailContract.View, HouseModel>
        implements CheckHouseDetailContract.Presenter {

    @Override
    public void loadProblemList(int projectId, int batchId, int houseId, int stateType) {
        // Both callbacks close the loading indicator first, so it is dismissed whichever way the
        // request ends.
        getModel().getRoomProblemList(projectId, batchId, houseId, stateType, new HttpObserver<RoomProblemBean>() {
            @Override
            public void onSuccess(RoomProblemBean roomProblemBean) {
                getView().closeLoading();
                getView().onGetRoomProblemSuccess(roomProblemBean);
            }

            @Override
            public void onFailure(String code, Throwable throwable) {
                getView().closeLoading();
                // The two-argument showErrorMsg carries the server code; the offline path has no
                // code and uses the one-argument form.
                getView().showErrorMsg(code, throwable.getMessage());
            }
        });
    }

    /**
     * 离线加载信息
     *
     * @param batchId
     * @param roomId
     */
    @Override
    public void loadOfflineInfo(final int projectId, final int batchId, final int roomId, final int stateType) {
        // The steps run in order on one bean and depend on earlier ones: the coordinate step walks
        // problemXYList, set by the image step, and reads problemList, set by the step before it.
        // An exception in any step ends the chain and arrives in onError.
        Observable
                .create(new ObservableOnSubscribe<RoomProblemBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<RoomProblemBean> observableEmitter) throws Exception {
                        // Emits a single fresh bean; every map step mutates and returns this same
                        // instance.
                        observableEmitter.onNext(new RoomProblemBean());
                    }
                })
                .map(new Function<RoomProblemBean, RoomProblemBean>() {
                    @Override
                    public RoomProblemBean apply(RoomProblemBean roomProblemBean) throws Exception {
                        // roomId is passed where the database call takes a house id.
                        int checkState = CheckHouseDb.getInstance().getHouseCheckState(roomId);
                        roomProblemBean.checkState = checkState;
                        LogUtil.d("checkState = " + checkState);
                        return roomProblemBean;
                    }
                })
                .map(new Function<RoomProblemBean, RoomProblemBean>() {
                    @Override
                    public RoomProblemBean apply(RoomProblemBean roomProblemBean) throws Exception {
                        // Each local image becomes one floor plan, with its fileId as the layout
                        // image id and its local path as the image URL, so the view loads the plan
                        // from disk. The resulting list replaces problemXYList entirely.
                        List<FileImageBean> fileImageBeanList = CheckHouseDb.getInstance().getLocalImage(roomId, batchId);
                        List<RoomProblemBean.FloorPlanBean> floorPlanBeans = new ArrayList<>();
                        for (FileImageBean fileImageBean : fileImageBeanList) {
                            RoomProblemBean.FloorPlanBean floorPlanBean = new RoomProblemBean.FloorPlanBean();
                            floorPlanBean.layoutImgId = fileImageBean.fileId;
                            floorPlanBean.layoutImgUrl = fileImageBean.localPath;
                            floorPlanBeans.add(floorPlanBean);
                        }
                        roomProblemBean.problemXYList = floorPlanBeans;
                        return roomProblemBean;
                    }
                })
                .map(new Function<RoomProblemBean, RoomProblemBean>() {
                    @Override
                    public RoomProblemBean apply(RoomProblemBean roomProblemBean) throws Exception {
                        // Arguments go batchId then roomId here, the reverse of the order
                        // getLocalImage takes.
                        roomProblemBean.problemList = CheckHouseDb.getInstance().getLocalHouseProblemList(batchId, roomId);
                        return roomProblemBean;
                    }
                })
                .map(new Function<RoomProblemBean, RoomProblemBean>() {
                    @Override
                    public RoomProblemBean apply(RoomProblemBean roomProblemBean) throws Exception {
                        Gson gson = new Gson();
                        // Only the first stored room record is used. When none exists, no saved
                        // coordinates are merged and batchId, houseFullName, houseId and
                        // checkStateName keep the seeded bean's defaults.
                        List<RoomProblemBean> RoomProblemBeans = CheckHouseDb.getInstance().getRoomInfoByHouseId(roomId);
                        if (!RoomProblemBeans.isEmpty()) {
                            RoomProblemBean localRoomProblemBean = RoomProblemBeans.get(0);
                            String problemXYListJson = localRoomProblemBean.problemXYListJson;
                            if (!TextUtils.isEmpty(problemXYListJson)) {
                                // The stored JSON is an array of objects, each with layoutImgId
                                // and layoutProblemXy. Every object whose layoutImgId equals a
                                // floor plan's id has its summaries appended to that plan; for
                                // example, stored [{layoutImgId:7, layoutProblemXy:[a,b]}] and a
                                // local image with fileId 7 give that plan summaries a and b.
                                JsonArray jsonElements = gson.fromJson(problemXYListJson, JsonArray.class);
                                for (JsonElement jsonElement : jsonElements) {
                                    for (RoomProblemBean.FloorPlanBean floorPlanBean : roomProblemBean.problemXYList) {
                                        if (floorPlanBean.layoutImgId == jsonElement.getAsJsonObject().get("layoutImgId").getAsInt()) {
                                            if (floorPlanBean.layoutProblemXy == null) {
                                                floorPlanBean.layoutProblemXy = new ArrayList<>();
                                            }
                                            JsonArray layoutProblemXyArray = jsonElement.getAsJsonObject().get("layoutProblemXy").getAsJsonArray();
                                            if (layoutProblemXyArray != null) {
                                                for (JsonElement element : layoutProblemXyArray) {
                                                    RoomProblemBean.FloorPlanBean.CoordinatesSummaryBean coordinatesSummaryBean =
                                                            gson.fromJson(element, RoomProblemBean.FloorPlanBean.CoordinatesSummaryBean.class);
                                                    floorPlanBean.layoutProblemXy.add(coordinatesSummaryBean);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Header fields are copied from the stored room record, because the
                            // seeded bean carries none of them.
                            roomProblemBean.batchId = localRoomProblemBean.batchId;
                            roomProblemBean.houseFullName = localRoomProblemBean.houseFullName;
                            roomProblemBean.houseId = localRoomProblemBean.houseId;
                            roomProblemBean.checkStateName = localRoomProblemBean.checkStateName;
                        }

                        // Every floor plan gets one more summary, appended after any restored
                        // ones, that collects the points of the local problems on that plan.
                        for (RoomProblemBean.FloorPlanBean floorPlanBean : roomProblemBean.problemXYList) {
                            if (floorPlanBean.layoutProblemXy == null) {
                                floorPlanBean.layoutProblemXy = new ArrayList<>();
                            }
                            RoomProblemBean.FloorPlanBean.CoordinatesSummaryBean coordinatesSummaryBean =
                                    new RoomProblemBean.FloorPlanBean.CoordinatesSummaryBean();
                            // The summary gets state 1 whatever the states of the problems it
                            // gathers.
                            coordinatesSummaryBean.problemState = 1;
                            coordinatesSummaryBean.xyList = new ArrayList<>();
                            floorPlanBean.layoutProblemXy.add(coordinatesSummaryBean);
                            // A null problemList from the database leaves the summary empty.
                            if (roomProblemBean.problemList == null) {
                                continue;
                            }
                            for (CheckProblemBean checkProblemBean : roomProblemBean.problemList) {
                                // Problems are matched to plans by layoutimgId. For example,
                                // problems on images 7, 7 and 9 with plans 7 and 8 give plan 7 two
                                // points and plan 8 an empty summary. The image-9 problem places
                                // no point but is still counted below.
                                if (floorPlanBean.layoutImgId == checkProblemBean.layoutimgId) {
                                    RoomProblemBean.FloorPlanBean.CoordinatesSummaryBean.CoordinatesBean coordinatesBean =
                                            new RoomProblemBean.FloorPlanBean.CoordinatesSummaryBean.CoordinatesBean();
                                    coordinatesBean.xnumber = checkProblemBean.xnumber;
                                    coordinatesBean.ynumber = checkProblemBean.ynumber;
                                    coordinatesSummaryBean.xyList.add(coordinatesBean);
                                }
                            }
                        }
                        // Counts are set only when a problem list exists; otherwise they keep the
                        // bean's defaults.
                        if (roomProblemBean.problemList != null) {
                            roomProblemBean.totalCount = roomProblemBean.problemList.size();
                            roomProblemBean.waitRepairCount = 0;
                            roomProblemBean.hasRepairedCount = 0;
                            roomProblemBean.hasclosedCount = 0;
                            // Count problems per state group
                            for (CheckProblemBean checkProblemBean : roomProblemBean.problemList) {
                                // States 1 to 3 add to waitRepairCount, 4 to hasRepairedCount, and
                                // 5 and 7 to hasclosedCount. Any other state is counted in
                                // totalCount alone, so the groups can sum to less than the total:
                                // states [1,3,4,6] give total 4, wait 2, repaired 1, closed 0.
                                switch (checkProblemBean.problemState) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        roomProblemBean.waitRepairCount++;
                                        break;
                                    case 4:
                                        roomProblemBean.hasRepairedCount++;
                                        break;
                                    case 5:
                                    case 7:
                                        roomProblemBean.hasclosedCount++;
                                        break;
                                }
                            }
                        }

                        return roomProblemBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RoomProblemBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RoomProblemBean roomProblemBean) {
                        // Offline results use the same view callback as online ones, so the view
                        // handles both alike.
                        getView().closeLoading();
                        getView().onGetRoomProblemSuccess(roomProblemBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().closeLoading();
                        // Database and parsing failures arrive with only a message and no code.
                        getView().showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
