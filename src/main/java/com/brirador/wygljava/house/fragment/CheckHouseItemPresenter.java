/*
 * Loads the check targets for a batch and a room, either from the local database or over HTTP,
 * chosen by the app's offline flag, and hands the result to the view. In both paths the view first
 * closes its loading indicator, then gets the list through onGetTargetListSuccess or the error
 * message through showErrorMsg.
 */
package com.brirador.wygljava.house.fragment;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.house.HouseModel;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CheckHouseItemPresenter extends BasePresenter<CheckHouseItemContract.View, HouseModel> implements CheckHouseItemContract.Presenter {

    @Override
    @Deprecated
    public void loadTargetListByBatchId(final int batchId, final int roomId) {
        // In offline mode the presenter reads the locally stored targets instead of calling the
        // server.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            Observable
                    .create(new ObservableOnSubscribe<List<CheckProblemTargetBean>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<CheckProblemTargetBean>> e) throws Exception {
                            // Runs on an IO thread because of subscribeOn below; an exception
                            // thrown here reaches onError instead of the caller.
                            List<CheckProblemTargetBean> targetList = CheckHouseDb.getInstance()
                                    .getTargetListByBatchId(batchId, roomId);
                            LogUtil.d("offline-->");
                            e.onNext(targetList);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<CheckProblemTargetBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<CheckProblemTargetBean> checkProblemTargetBeans) {
                            getView().closeLoading();
                            getView().onGetTargetListSuccess(checkProblemTargetBeans);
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
            // The online path passes the batch and room ids, with 0L and two nulls for the
            // remaining arguments. HttpObserver splits the outcome into onSuccess and onFailure.
            getModel().getTargetListByBatchId(batchId, roomId, 0L, null, null, new HttpObserver<List<CheckProblemTargetBean>>() {
                @Override
                public void onSuccess(List<CheckProblemTargetBean> checkProblemTargetBeans) {
                    getView().closeLoading();
                    getView().onGetTargetListSuccess(checkProblemTargetBeans);
                }

                @Override
                public void onFailure(String code, Throwable e) {
                    getView().closeLoading();
                    // Unlike the offline path, a failure here also passes the error code to the
                    // view.
                    getView().showErrorMsg(code, e.getMessage());
                }
            });
        }
    }
}
