/*
 * Implements the presenter for the new-problem screen. Each request becomes either an HttpObserver
 * callback from HouseModel or an RxJava chain that runs a CheckHouseDb call on the io scheduler
 * and delivers the result on the Android main thread. loadCustomInfo and
 * loadResponseDepartmentList choose between the two using LocalManager's offline flag.
 * completeCheckHouseOffline and saveProblemToDb go only to the local database, and the other
 * requests go only to the model. Every success and failure handler closes the view's loading
 * indicator before reporting anything else.
 */
package com.brirador.wygljava.house;

import android.text.TextUtils;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.ProblemCoordinateBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.house.db.CheckHouseDb;
import com.brirador.wygljava.house.type.CheckStage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The View and the HouseModel come from BasePresenter through getView() and getModel(). The class
 * keeps no fields of its own, so its methods can be called in any order.
 */
public class CheckHouseNewProblemPresenter extends BasePresenter<CheckHouseNewProblemContract.View, HouseModel> implements CheckHouseNewProblemContract.Presenter {

    @Override
    public void createProblem(int projectId, int batchId, String checkFileId, String checkMemo, ProblemCoordinateBean problemCoordinateBean, int checkStage, int checkType, int houseId, int housePositionId, String mendUnitId, int standardProblemId,
                              int targetId, int isRandomCheck, Integer randomUserId, String randomUserName, Integer customerId, String customerName, String customerPhone, String checkUnitId, String mendEndTime) {
        // The optional coordinate is wrapped in a list. When it is null the list stays empty, and
        // the model then receives null rather than an empty list.
        List<ProblemCoordinateBean> coordinate = new ArrayList<>();
        if (problemCoordinateBean != null) {
            coordinate.add(problemCoordinateBean);
        }
        getModel().createProblem(projectId, batchId, checkFileId, checkMemo, coordinate.isEmpty() ? null : coordinate, checkStage, checkType, houseId, housePositionId, mendUnitId,
                standardProblemId, targetId, isRandomCheck, randomUserId, randomUserName, customerId, customerName, customerPhone, checkUnitId, mendEndTime, new HttpObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer resultData) {
                        getView().closeLoading();
                        // Only a result of 1 counts as a created problem. Any other value, for
                        // example 0, is shown as an error with that value appended to the text.
                        if (resultData == 1) {
                            getView().onProcessProblemSuccess();
                        } else {
                            getView().showErrorMsg("新建问题失败 resultData = " + resultData);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        getView().closeLoading();
                        // The view receives both the observer's message and the throwable's own
                        // message.
                        getView().showErrorMsg(message, e.getMessage());
                    }
                });
    }

    @Override
    public void updateProblem(int problemId, int mendUnitid, int standardProblemid, int housePositionid, int checkResultType) {
        getModel().updateProblem(problemId, mendUnitid, standardProblemid, housePositionid, checkResultType, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer resultData) {
                getView().closeLoading();
                // resultData is ignored here, so any successful response counts as handled.
                // createProblem, by contrast, checks for 1. Both report through the same
                // onProcessProblemSuccess callback.
                getView().onProcessProblemSuccess();
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }

    @Override
    public void loadDefaultRecheckUser(int batchId, int houseId) {
        getModel().getDefaultRecheckUser(batchId, houseId, new HttpObserver<CheckUserBean>() {
            @Override
            public void onSuccess(CheckUserBean resultData) {
                getView().closeLoading();
                // The returned CheckUserBean is passed to the view as it is.
                getView().onGetDefaultRecheckUserSuccess(resultData);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }

    @Override
    public void saveProblemToDb(final CheckProblemBean bean) {
        // subscribeOn(io) keeps the database work off the main thread. observeOn(mainThread) makes
        // the view callbacks below run on the UI thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // This overwrites the bean's houseFullName with the name stored on the local room
                // row for bean.houseId, so the saved problem carries the database's name rather
                // than the caller's. Any exception thrown here goes to onError, and saveProblem is
                // then never reached.
                bean.houseFullName = CheckHouseDb.getInstance().getRoomById(bean.houseId).houseFullName;
                e.onNext(CheckHouseDb.getInstance().saveProblem(bean));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean resultData) {
                        /**
                         * 保存问题单至本地库回调
                         */
                        getView().closeLoading();
                        // A false result is passed through as it is, not turned into an error
                        // message, so the view decides how to report a failed local save.
                        getView().onSaveResult(resultData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().closeLoading();
                        getView().showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadCustomInfo(final int houseId, final int batchId) {
        // In both branches, a failure only closes the loading indicator. It shows no message and
        // fires no callback, so the view simply never receives custom info.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            Observable.create(new ObservableOnSubscribe<CustomInfoBean>() {

                @Override
                public void subscribe(ObservableEmitter<CustomInfoBean> e) throws Exception {
                    // If getCustomInfo returns null, RxJava 2 turns onNext(null) into a
                    // NullPointerException delivered to onError, so the view only sees the loader
                    // close.
                    e.onNext(CheckHouseDb.getInstance().getCustomInfo(houseId, batchId));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CustomInfoBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CustomInfoBean info) {
                            getView().closeLoading();
                            getView().onLoadCustomInfoSuccess(info);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().closeLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            getModel().getHouseCustomInfo(houseId, batchId, new HttpObserver<CustomInfoBean>() {
                @Override
                public void onSuccess(CustomInfoBean resultData) {
                    getView().closeLoading();
                    getView().onLoadCustomInfoSuccess(resultData);
                }

                @Override
                public void onFailure(String message, Throwable e) {
                    getView().closeLoading();
                }
            });
        }
    }

    @Override
    public void completeCheckHouseOffline(final int houseId, final String checkTime, final int checkState) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // The literal 1 is passed to the database call together with checkTime and the
                // caller's checkState. The Boolean it returns decides which view callback runs.
                e.onNext(CheckHouseDb.getInstance().completeCheckHouse(houseId, checkTime, 1, checkState));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        getView().closeLoading();
                        // isSuccess is unboxed here. A false result shows a fixed message and then
                        // fires onCompleteCheckHouseError, the same callback used when the
                        // database call throws.
                        if (isSuccess) {
                            getView().onCompleteCheckHouseSuccess();
                        } else {
                            getView().showErrorMsg("离线检查完成数据更新失败");
                            getView().onCompleteCheckHouseError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().closeLoading();
                        getView().showErrorMsg(e.getMessage());
                        getView().onCompleteCheckHouseError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void completeCheckHouse(Integer projectId, Integer batchId, Integer houseId) {
        // resultData is ignored, so any successful response completes the inspection. A failure
        // both shows the message and fires onCompleteCheckHouseError.
        getModel().completeCheckHouse(projectId, batchId, houseId, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer resultData) {
                getView().closeLoading();
                getView().onCompleteCheckHouseSuccess();
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
                getView().onCompleteCheckHouseError();
            }
        });
    }

    @Override
    public void loadResponseDepartmentList(final int projectId, final int unitType, final CheckStage checkStage, final int houseId, final String spaceId, Integer problemId, Integer isThird) {
        // Offline mode queries the local database; the online branch ignores spaceId and passes
        // isThird instead.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            Observable.create(new ObservableOnSubscribe<List<ResponseDepartmentBean>>() {

                @Override
                public void subscribe(ObservableEmitter<List<ResponseDepartmentBean>> e) throws Exception {
                    //集中交付阶段且指定了ID列表时按ID列表查询
                    if (checkStage == CheckStage.CheckFocusOnDelivering && !TextUtils.isEmpty(spaceId)) {
                        // TextUtils.isEmpty only rejects null or zero length. A spaceId made of
                        // spaces therefore still takes this branch and is trimmed to an empty
                        // string, and a spaceId of " 12 " is passed as "12".
                        List<ResponseDepartmentBean> departmentList = CheckHouseDb.getInstance().getDepartmentListByHouseIds(projectId, unitType, spaceId.trim(), houseId, problemId);
                        LogUtil.d("offline---->");
                        e.onNext(departmentList);
                        //其他
                    } else {
                        // This query is used for every other stage, and for the focused-delivery
                        // stage when spaceId is null or empty. A null checkStage also ends up
                        // here, because it fails the equality test.
                        List<ResponseDepartmentBean> departmentList = CheckHouseDb.getInstance().getDepartmentList(projectId, unitType, houseId, problemId);
                        LogUtil.d("offline---->");
                        e.onNext(departmentList);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ResponseDepartmentBean>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<ResponseDepartmentBean> bean) {
                            getView().closeLoading();
                            getView().onGetResponseDepartmentListSuccess(bean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().closeLoading();
                            getView().showErrorMsg(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // The stage is sent as checkStage.getStage(), so checkStage must be non-null in online
            // mode. spaceId plays no part in this branch.
            getModel().getResponseDepartmentList(projectId, unitType, checkStage.getStage(), houseId, problemId, isThird, new HttpObserver<List<ResponseDepartmentBean>>() {

                @Override
                public void onSuccess(List<ResponseDepartmentBean> resultData) {
                    getView().closeLoading();
                    getView().onGetResponseDepartmentListSuccess(resultData);
                }

                @Override
                public void onFailure(String message, Throwable e) {
                    getView().closeLoading();
                    getView().showErrorMsg(message, e.getMessage());
                }
            });
        }

    }

    @Override
    public void editProblem(int problemId, String checkMemo, int housePositionid, String mendUnitId, int standardProblemid, String checkUnitId) {
        // A raw HttpObserver is used, so the result arrives as an Object and is ignored. Success
        // only closes the loader and calls onEditSuccess.
        getModel().editProblem(problemId, checkMemo, housePositionid, mendUnitId, standardProblemid, checkUnitId, new HttpObserver() {
            @Override
            public void onSuccess(Object resultData) {
                getView().closeLoading();
                getView().onEditSuccess();
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }

}
