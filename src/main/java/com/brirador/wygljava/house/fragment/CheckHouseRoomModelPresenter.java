/*
 * Carries out the room page's requests and reports each outcome to the view, closing the loading
 * indicator before anything else. Online work goes through HouseModel with an HttpObserver whose
 * onSuccess or onFailure calls the matching view method. Offline work calls CheckHouseDb on an io
 * thread and hands its Boolean back on the main thread, where false becomes an error message with
 * code "-1". updateVisitState chooses between the two paths by the offline flag in LocalManager
 * and answers through the caller's callback rather than the view.
 */
package com.brirador.wygljava.house.fragment;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.RoomModelBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.house.CheckHouseRoomContract;
import com.brirador.wygljava.house.HouseModel;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The room page's work: floor plans, check complete (online, or in the local store to upload
 * later), receiving the house, and the customer's visit.
 */
public class CheckHouseRoomModelPresenter extends BasePresenter<CheckHouseRoomModelContract.View, HouseModel>
        implements CheckHouseRoomModelContract.Presenter, CheckHouseRoomContract.VisitPresenter {

    @Override
    public void loadRoomModelInfo(int houseId) {
        // On failure the view shows the error code with the exception's message and nothing else
        // changes, so it keeps whatever floor plans it already showed.
        getModel().getRoomModelInfo(houseId, new HttpObserver<List<RoomModelBean>>() {
            @Override
            public void onSuccess(List<RoomModelBean> list) {
                getView().closeLoading();
                getView().onGetRoomModelSuccess(list);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }

    @Override
    public void completeCheckHouse(Integer projectId, Integer batchId, Integer houseId) {
        // Failure calls both showErrorMsg and onCompleteCheckHouseError, where loadRoomModelInfo
        // only shows the message.
        getModel().completeCheckHouse(projectId, batchId, houseId, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                getView().closeLoading();
                getView().onCompleteCheckHouseSuccess();
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
                getView().onCompleteCheckHouseError();
            }
        });
    }

    @Override
    public void completeCheckHouseOffline(int houseId, String checkTime, int checkState) {
        // isNewAdd 1 marks the house for the next upload of the batch
        Observable.create((ObservableOnSubscribe<Boolean>) e ->
                e.onNext(CheckHouseDb.getInstance().completeCheckHouse(houseId, checkTime, 1, checkState)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // success is the Boolean returned by completeCheckHouse, delivered on the main
                    // thread by observeOn because the view may only be touched there.
                    getView().closeLoading();
                    if (success) {
                        getView().onCompleteCheckHouseSuccess();
                    } else {
                        // "-1" is the code this class uses for local failures, since no server
                        // code exists for them.
                        getView().showErrorMsg("-1", "本地操作缓存失败");
                        getView().onCompleteCheckHouseError();
                    }
                }, e -> {
                    getView().closeLoading();
                    getView().showErrorMsg("-1", e.getMessage());
                });
    }

    @Override
    public void receiveHouse(int projectId, int batchId, int houseId, long fileId) {
        // received without a meter reading: state 2, the signature or photo as the file
        getModel().receiveHouse(projectId, batchId, houseId, fileId, null, null, null, null,
                null, null, null, null, 2, new HttpObserver<Integer>() {
                    // Only success and failure reach the view here; the cached path for receiving
                    // a house is the separate completeReceiveHouseOffline.
                    @Override
                    public void onSuccess(Integer result) {
                        getView().closeLoading();
                        getView().onReceiveHouseSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable e) {
                        getView().closeLoading();
                        getView().showErrorMsg(errorCode, e.getMessage());
                    }
                });
    }

    @Override
    public void completeReceiveHouseOffline(int houseId, String receiveTime, String filePath) {
        // Stores the receive time and file path in the local database; a false result only shows a
        // message, with no separate error callback to the view.
        Observable.create((ObservableOnSubscribe<Boolean>) e ->
                e.onNext(CheckHouseDb.getInstance().completeReceiveHouse(houseId, receiveTime, filePath)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    getView().closeLoading();
                    if (success) {
                        getView().onReceiveHouseSuccess();
                    } else {
                        getView().showErrorMsg("-1", "缓存收房信息失败");
                    }
                }, e -> {
                    getView().closeLoading();
                    getView().showErrorMsg("-1", e.getMessage());
                });
    }

    @Override
    public void updateVisitState(int batchId, int projectId, int houseId, CheckHouseRoomContract.VisitCallback callback) {
        // The offline flag is read on every call, so switching modes takes effect on the next
        // visit update.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            Observable.create((ObservableOnSubscribe<Boolean>) e ->
                    e.onNext(CheckHouseDb.getInstance().updateVisitTime(batchId, projectId, houseId)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> {
                        getView().closeLoading();
                        if (success) {
                            callback.onVisitSuccess();
                        } else {
                            callback.onVisitFailure("更新数据库失败");
                        }
                    }, e -> {
                        getView().closeLoading();
                        callback.onVisitFailure(e.getMessage());
                    });
        } else {
            getModel().updateVisitTime(batchId, projectId, houseId, new HttpObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // The online reply can arrive after the view is detached; in that case neither
                    // the loading indicator nor the callback is touched.
                    if (getView() != null) {
                        getView().closeLoading();
                        callback.onVisitSuccess();
                    }
                }

                @Override
                public void onFailure(String errorCode, Throwable e) {
                    if (getView() != null) {
                        getView().closeLoading();
                        // The error code is folded into the message, e.g. code 500 with message
                        // timeout gives "errorCode = 500, timeout".
                        callback.onVisitFailure("errorCode = " + errorCode + ", " + e.getMessage());
                    }
                }
            });
        }
    }
}
