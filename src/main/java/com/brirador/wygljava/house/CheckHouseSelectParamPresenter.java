/*
 * Supplies the parameter-selection screen with targets, room parts, problem attention items,
 * responsible departments and recheck users. For the first four, a global offline flag read on
 * each call picks the source. Offline, a local database query runs on an io thread and its list is
 * delivered on the main thread. Online, the model sends the request through an HttpObserver. On
 * each path the view's loading indicator is closed first, then the list goes to the matching view
 * callback or an error is shown. The recheck user list has no offline branch.
 */
package com.brirador.wygljava.house;

import android.text.TextUtils;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.ProblemAttentionBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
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

import java.util.List;

public class CheckHouseSelectParamPresenter extends BasePresenter<CheckHouseSelectParamContract.View, HouseModel> implements CheckHouseSelectParamContract.Presenter {

    @Override
    public void loadTargetListByBatchId(final int batchId, final int houseId, final boolean isFocus, final int positionId) {

        // The flag is read per call, so changing it between calls switches the source of the next
        // request with no other change needed here.
        if (LocalManager.getInstance().isCheckHouseOffline()) {

            // observeOn comes before subscribeOn here, unlike the other offline branches. In
            // RxJava the position of subscribeOn does not matter, so the query still runs on an io
            // thread and the result still arrives on the main thread.
            Observable.create(new ObservableOnSubscribe<List<CheckProblemTargetBean>>() {
                @Override
                public void subscribe(ObservableEmitter<List<CheckProblemTargetBean>> emitter) throws Exception {
                    LogUtil.d("offline---->");
                    // One list is emitted. An exception thrown by the query is routed by
                    // Observable.create to onError below.
                    emitter.onNext(CheckHouseDb.getInstance().getTarget(batchId, houseId, isFocus, positionId));
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<List<CheckProblemTargetBean>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<CheckProblemTargetBean> data) {

                            getView().closeLoading();
                            getView().onGetTargetListSuccess(data);
                        }

                        @Override
                        public void onError(Throwable e) {

                            // The offline error has no server code, so the one-argument
                            // showErrorMsg is used with only the exception message.
                            getView().closeLoading();
                            getView().showErrorMsg(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // Online, the positionId is passed where the offline query takes isFocus, which the
            // server call does not use. The two null arguments are left unset.
            getModel().getTargetListByBatchId(batchId, houseId, positionId, null, null, new HttpObserver<List<CheckProblemTargetBean>>() {

                @Override
                public void onSuccess(List<CheckProblemTargetBean> data) {
                    // closeLoading runs before the list is delivered on every path in this class,
                    // so callers should show loading before calling a load method.
                    getView().closeLoading();
                    getView().onGetTargetListSuccess(data);
                }

                @Override
                public void onFailure(String code, Throwable e) {
                    getView().closeLoading();
                    // Online failures pass the server code along with the message.
                    getView().showErrorMsg(code, e.getMessage());
                }
            });
        }
    }

    @Override
    public void loadRoomPartList(final int roomId, final int batchId, final int checkStage, final int delverType) {

        if(LocalManager.getInstance().isCheckHouseOffline()){

            Observable.create(new ObservableOnSubscribe<List<RoomPartBean>>() {
                @Override
                public void subscribe(ObservableEmitter<List<RoomPartBean>> emitter) throws Exception {
                    LogUtil.d("offline-->");
                    // The database takes its arguments in the order roomId, batchId, delverType,
                    // checkStage, which differs from this method's parameter order. A change to
                    // either signature must keep this mapping.
                    emitter.onNext(CheckHouseDb.getInstance().getRoomPartList(roomId,batchId,delverType,checkStage));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<RoomPartBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<RoomPartBean> data) {
                            getView().closeLoading();
                            getView().onGetRoomPartListSuccess(data);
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
        }else {
            // Online, only roomId and checkStage are sent. batchId and delverType affect only the
            // offline query.
            getModel().getRoomPartList(roomId,  checkStage, new HttpObserver<List<RoomPartBean>>() {

                @Override
                public void onSuccess(List<RoomPartBean> data) {

                    getView().closeLoading();
                    getView().onGetRoomPartListSuccess(data);
                }

                @Override
                public void onFailure(String code, Throwable e) {
                    getView().closeLoading();
                    getView().showErrorMsg(code, e.getMessage());
                }
            });
        }

    }

    @Override
    public void loadProblemAttentionList(final int targetId, final int positionId, final int checkStage) {

        if (LocalManager.getInstance().isCheckHouseOffline()) {

            Observable.create(new ObservableOnSubscribe<List<ProblemAttentionBean>>() {
                @Override
                public void subscribe(ObservableEmitter<List<ProblemAttentionBean>> emitter) throws Exception {
                    // Offline, checkStage is not used: the local attention list is keyed by
                    // targetId and positionId only.
                    List<ProblemAttentionBean> list = CheckHouseDb.getInstance().getAttentionList(targetId, positionId);
                    LogUtil.d("offline-->");
                    emitter.onNext(list);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ProblemAttentionBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<ProblemAttentionBean> data) {
                            getView().closeLoading();
                            getView().onGetProblemAttentionListSuccess(data);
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
            // Online, all three values are passed to the model.
            getModel().getProblemAttentionList(targetId, positionId, checkStage, new HttpObserver<List<ProblemAttentionBean>>() {

                @Override
                public void onSuccess(List<ProblemAttentionBean> data) {
                    getView().closeLoading();
                    getView().onGetProblemAttentionListSuccess(data);
                }

                @Override
                public void onFailure(String code, Throwable e) {
                    getView().closeLoading();
                    getView().showErrorMsg(code, e.getMessage());
                }
            });
        }
    }

    @Override
    public void loadResponseDepartmentList(final int projectId, final int unitType, final CheckStage checkStage, final int houseId, final String houseIds, final Integer problemId, final Integer isThird) {

        if(LocalManager.getInstance().isCheckHouseOffline()){

            Observable.create(new ObservableOnSubscribe<List<ResponseDepartmentBean>>() {
                @Override
                public void subscribe(ObservableEmitter<List<ResponseDepartmentBean>> emitter) throws Exception {
                    // The house-ids query is used only for the focus-on-delivering stage with a
                    // non-empty houseIds. Any other case falls through to the single-house query:
                    // another stage, a null checkStage (this is a reference comparison), or an
                    // empty or null houseIds.
                    if(checkStage == CheckStage.CheckFocusOnDelivering && !TextUtils.isEmpty(houseIds)){

                        // Leading and trailing whitespace is removed from houseIds before it
                        // reaches the database. houseId and problemId are passed as well.
                        List<ResponseDepartmentBean> list = CheckHouseDb.getInstance().getDepartmentListByHouseIds(projectId,unitType,houseIds.trim(),houseId,problemId);
                        LogUtil.d("offline---->");
                        emitter.onNext(list);

                    }else {
                        // isThird is not used by either offline query.
                        List<ResponseDepartmentBean> list = CheckHouseDb.getInstance().getDepartmentList(projectId,unitType,houseId,problemId);
                        LogUtil.d("offline---->");
                        emitter.onNext(list);
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ResponseDepartmentBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<ResponseDepartmentBean> data) {
                            getView().closeLoading();
                            getView().onGetResponseDepartmentListSuccess(data);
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
        }else {
            // checkStage is dereferenced here, so it must be non-null when online. houseIds is not
            // sent online, and the stage is sent as its int value from getStage.
            getModel().getResponseDepartmentList(projectId, unitType, checkStage.getStage(), houseId, problemId, isThird, new HttpObserver<List<ResponseDepartmentBean>>() {

                @Override
                public void onSuccess(List<ResponseDepartmentBean> data) {
                    getView().closeLoading();
                    getView().onGetResponseDepartmentListSuccess(data);
                }

                @Override
                public void onFailure(String code, Throwable e) {
                    getView().closeLoading();
                    getView().showErrorMsg(code, e.getMessage());
                }
            });
        }

    }

    @Override
    public void loadRecheckUserList(int batchId) {

        // No offline check is made, so this request goes to the model even when the offline flag
        // is set.
        getModel().getRecheckUserList(batchId, new HttpObserver<List<CheckUserBean>>() {

            @Override
            public void onSuccess(List<CheckUserBean> data) {
                getView().closeLoading();
                getView().onGetRecheckUserListSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}
