/*
 * Presents lists of house-check problems to the view, fetching them either from the server through
 * the model's HttpObserver callbacks or from the local CheckHouseDb store, and records rechecks
 * either remotely or as local progress entries. Every CheckHouseDb access runs inside an
 * Observable subscribed on Schedulers.io and observed on the Android main thread, so database work
 * stays off the UI thread while view callbacks run on it. Server results go straight to the view,
 * except a user problem list requested with a page size above 100, which is first saved locally
 * and only then reported. Most failure paths close loading before reporting, but some success
 * paths leave it to the view.
 */
package com.brirador.wygljava.house.fragment;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.BuildingProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.house.HouseModel;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckHouseProblemListPresenter extends BasePresenter<CheckHouseProblemListContract.View, HouseModel> implements CheckHouseProblemListContract.Presenter {

    /**
     * Passes every filter and paging argument to the model unchanged; stateType is an Integer, so
     * unlike the other filters it may be null. Both outcomes close loading first, and a failure
     * forwards the server code with the exception message.
     */
    @Override
    public void loadBuildingProblemList(int projectId, int batchId, Integer stateType, int checkStage, String houseName, String source, int pageNum, int pageSize) {
        getModel().getBuildingProblemList(projectId, batchId, stateType, checkStage, houseName, source, pageNum, pageSize, new HttpObserver<BuildingProblemBean>() {
            @Override
            public void onSuccess(BuildingProblemBean buildingProblemBean) {
                getView().closeLoading();
                getView().onLoadBuildingProblemSuccess(buildingProblemBean);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    /**
     * Has no project or batch argument; the request is scoped instead by the user account and user
     * id read from LocalStoreSingleton at call time.
     */
    @Override
    public void loadProblemList(Integer stateType, int checkStage, String houseName, String source, int pageNum,int pageSize) {
        getModel().getCheckHouseProblemListForUser(
                LocalStoreSingleton.getInstance().getUserAccount(),
                LocalStoreSingleton.getInstance().getUserId(),
                stateType, checkStage, houseName, source, pageNum,pageSize, new HttpObserver<BuildingProblemBean>() {
                    @Override
                    public void onSuccess(BuildingProblemBean buildingProblemBean) {
                        // A page size above 100 marks a bulk download: with pageSize 101 the page
                        // is saved locally before the view hears of it, while with pageSize 100 it
                        // is reported directly. The return keeps loading open, because
                        // saveMendProblemList closes it once the save finishes.
                        if (pageSize > 100){
                            //单独开一个线程进行保存
                            saveMendProblemList(buildingProblemBean,checkStage);
                            return;
                        }
                        getView().closeLoading();
                        getView().onLoadBuildingProblemSuccess(buildingProblemBean);
                    }

                    @Override
                    public void onFailure(String code, Throwable e) {
                        getView().closeLoading();
                        getView().showErrorMsg(code, e.getMessage());
                    }
                }
        );
    }

    /**
     * The caller reports success only when the save returns true. A false result turns into the
     * "-2" error message. If the save throws, loading is closed and the error message is shown
     * with code "-2".
     */
    private void saveMendProblemList(BuildingProblemBean buildingProblemBean,int checkStage){
        // The database write runs on an io thread and its boolean result is delivered on the main
        // thread, where the view may be touched.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Any exception thrown by the save is routed to the error consumer instead of the
                // success consumer.
                emitter.onNext(CheckHouseDb.getInstance().saveLocalMendProblemList(buildingProblemBean.problemList,checkStage));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        if (b){
                            getView().closeLoading();
                            getView().onLoadBuildingProblemSuccess(buildingProblemBean);
                        }else {
                            getView().closeLoading();
                            getView().showErrorMsg("-2","保存离线数据失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        getView().closeLoading();
                        getView().showErrorMsg("-2", e.getMessage());
                    }
                });
    }

    /**
     * 从缓存中获取问题房间列表
     *
     * @param search
     */
    @Override
    public void loadOfflineProblemList(int checkStage, String search) {
        // Reads the cached problems for the stage, filtered by search, and hands them to the same
        // success callback as the server loads, so the view needs no separate path for offline
        // data.
        Observable.create(new ObservableOnSubscribe<List<CheckProblemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CheckProblemBean>> emitter) throws Exception {
                emitter.onNext(CheckHouseDb.getInstance().getLocalMendProblemList(search,checkStage));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CheckProblemBean>>() {
                    @Override
                    public void accept(List<CheckProblemBean> list) throws Exception {
                        getView().closeLoading();
                        BuildingProblemBean result = new BuildingProblemBean();
                        result.problemList = list;
                        // Marks the local result as a single final page, since the whole cached
                        // list is returned at once.
                        result.hasNextPage = false;
                        getView().onLoadBuildingProblemSuccess(result);
                    }
                });
    }

    @Override
    public void loadMendProcessCount(int checkStage) {
        // Counts the local mend process records for the stage on an io thread and passes the
        // number to the view without touching the loading indicator.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(CheckHouseDb.getInstance().loadMendProcessCount(checkStage));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        getView().onLoadMendProcessCountSuccess(integer);
                    }
                });
    }

    @Override
    public void getLocalMendProcessList(int checkStage) {
        Observable.create(new ObservableOnSubscribe<List<CheckProblemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CheckProblemBean>> emitter) throws Exception {
                // Each stored progress record is wrapped in a CheckProblemBean whose id is the
                // record's checkresultId and whose cehckresultProcess holds the record; for
                // example, a record with checkresultId 42 becomes a bean with id 42 carrying that
                // record. Other problem fields keep their defaults.
                List<CheckProblemBean> list = new ArrayList<>();
                List<CheckProblemProgressBean> tempList = CheckHouseDb.getInstance().getLocalMendProcessList(checkStage);
                for (CheckProblemProgressBean bean:tempList){
                    CheckProblemBean problemBean = new CheckProblemBean();
                    problemBean.id = bean.checkresultId;
                    problemBean.cehckresultProcess = bean;
                    list.add(problemBean);
                }
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CheckProblemBean>>() {
                    @Override
                    public void accept(List<CheckProblemBean> list) throws Exception {
                        // An empty list is reported as a -2 failure rather than as an empty
                        // success, so onGetLocalMendProcessSuccess only receives at least one
                        // item; that success path does not close loading.
                        if (list.isEmpty()){
                            getView().closeLoading();
                            getView().showErrorMsg("-2","获取离线整改过程信息失败");
                        }else {
                            getView().onGetLocalMendProcessSuccess(list);
                        }
                    }
                });
    }

    /**
     * Uploads the problems through batchCreateProblem with empty person, house and room lists.
     * Only after the server accepts them are the matching local records removed by
     * deleteLocalMendProcess, so a failed upload leaves the local data in place.
     */
    @Override
    @Deprecated
    public void batchCommitProcess(List<CheckProblemBean> list) {
        //批量上传问题过程
        List<Integer> personIds = new ArrayList<>();
        List<RoomBean> houses = new ArrayList<>();
        List<RoomBean> rooms = new ArrayList<>();

        getModel().batchCreateProblem(list, personIds, houses, rooms, -1, 1, new ArrayList<>(), new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                deleteLocalMendProcess(list);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }


    @Override
    public void batchRecheckProblem(List<CheckProblemBean> list, CheckHouseProblemListContract.BatchRecheckCallback callback) {
        // The collected ids are sent only by the online branch.
        List<Integer> ids = new ArrayList<>();
        for (CheckProblemBean bean : list) {
            ids.add(bean.id);
        }
        // The offline flag from LocalManager picks the path. Offline, each problem becomes a local
        // progress record and its stored status is updated; online, only the ids go to
        // batchRecheck. Both paths close loading and then report through the caller's callback,
        // not the view.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            List<CheckProblemProgressBean> progressList = new ArrayList<>();
            // Keeps the houseId of the problem each record came from, so that the map step can
            // pass it to updateProblemStatus.
            Map<CheckProblemProgressBean, Integer> map = new HashMap<>();
            for (CheckProblemBean bean : list) {
                CheckProblemProgressBean offlineBean = new CheckProblemProgressBean();
                offlineBean.id = bean.id; //保存本地生成的问题id
                offlineBean.isNewAdd = 1;
                offlineBean.checkresultId = bean.id;
                offlineBean.batchId = bean.batchId;
                offlineBean.processMemo = "";
                offlineBean.processResult = 1;
                offlineBean.processType = 2;
                // A new formatter is built for each record and stamps the device's local time, so
                // records in one batch can differ by a second if the loop crosses a second
                // boundary.
                offlineBean.processTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // The user id needs an int cast, so a value outside the int range does not come
                // through unchanged.
                offlineBean.processUserid = (int) LocalManager.getInstance().getCheckHouseUserId();
                offlineBean.processUsername = LocalManager.getInstance().getCheckHouseUserName();

                offlineBean.processFileid = new StringBuffer().toString();
                progressList.add(offlineBean);
                map.put(offlineBean, bean.houseId);
            }
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    boolean result = CheckHouseDb.getInstance().saveProblemOfflineProcess(progressList);
                    emitter.onNext(result);
                }
            }).map(new Function<Boolean,Boolean>() {
                @Override
                public Boolean apply(Boolean aBoolean) throws Exception {
                    for (CheckProblemProgressBean bean : progressList) {
                        CheckHouseDb.getInstance().updateProblemStatus(bean.checkresultId, 5, 0, bean.processType,map.get(bean), false);
                    }
                    return aBoolean;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            getView().closeLoading();
                            if (aBoolean) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure("-1,本地操作缓存失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().closeLoading();
                            callback.onFailure("-1" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            //批量复检
            getModel().batchRecheck(ids, new HttpObserver() {
                @Override
                public void onSuccess(Object o) {
                    getView().closeLoading();
                    callback.onSuccess();
                }

                @Override
                public void onFailure(String code, Throwable e) {
                    getView().closeLoading();
                    // Unlike the offline branch, the server code is dropped and only the exception
                    // message reaches the callback.
                    callback.onFailure(e.getMessage());
                }
            });
        }
    }


    /**
     * Removes the local records of the uploaded problems on an io thread. Success reports
     * onCommitProcessSuccess without closing loading here, while a false result or an exception
     * closes loading and shows a -2 error.
     */
    private void deleteLocalMendProcess(List<CheckProblemBean> list) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(CheckHouseDb.getInstance().deleteLocalMendInfo(list));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            getView().onCommitProcessSuccess();
                        } else {
                            getView().closeLoading();
                            getView().showErrorMsg("-2", "删除本地整改数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().closeLoading();
                        getView().showErrorMsg("-2", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
