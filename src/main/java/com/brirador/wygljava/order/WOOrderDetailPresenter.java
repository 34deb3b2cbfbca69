/*
 * Drives the order-detail screen by forwarding each request to WOCommonModel and turning the
 * asynchronous reply into View callbacks. The combined load delivers one Object[] whose slots 0 to
 * 3 hold the order, its progress list, its action list and its authority record, which onNext
 * casts back. The other three calls use HttpObserver's success and failure split. Every success
 * and failure path calls closeLoading, so the screen is expected to have shown its loading state
 * before calling in.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.order.bean.WOActionBean;
import com.brirador.wygljava.order.bean.WOAuthorityBean;
import com.brirador.wygljava.order.bean.WOCodeResult;
import com.brirador.wygljava.order.bean.WOProgressBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WOOrderDetailPresenter extends BasePresenter<WOOrderDetailContract.View, WOCommonModel> implements WOOrderDetailContract.Presenter {

    @Override
    public void loadOrderAndProcessAndActionAndAuthorityById(long orderId, boolean isRefresh) {
        getModel().loadOrderAndProcessAndActionAndAuthorityById(orderId, new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object[] objs) {
                // The casts rely on the model's slot order; a different type in any slot throws
                // ClassCastException here, before the View is told anything.
                WorkOrderBean orderBean = (WorkOrderBean) objs[0];
                List<WOProgressBean> processList = (List<WOProgressBean>) objs[1];
                List<WOActionBean> actionList = (List<WOActionBean>) objs[2];
                // A null or empty action list skips the remap and is passed on unchanged.
                if (actionList != null && !actionList.isEmpty()) {
                    // On a reload (after the first load), a -106 refusal reason on the first
                    // action is reported as -103 instead.
                    if (actionList.get(0).CanNotAcceptReason == -106 && isRefresh) {
                        actionList.get(0).CanNotAcceptReason = -103;
                    }
                }
                WOAuthorityBean authorityBean = (WOAuthorityBean) objs[3];

                getView().onLoadOrderAndProcessAndActionAndAuthoritySuccess(orderBean, processList, actionList, authorityBean);
                getView().closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                // No retry happens: the loading state is hidden and the throwable's message is
                // shown, which is null for exceptions built without a message.
                getView().closeLoading();
                getView().showErrorMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadProcess(long orderId) {
        getModel().loadOrderProcess(orderId, new HttpObserver<List<WOProgressBean>>() {
            @Override
            public void onSuccess(List<WOProgressBean> processList) {
                getView().closeLoading();
                getView().onLoadOrderProcessSuccess(processList);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                // Failures hand both the observer's message and the throwable's message to the
                // two-argument showErrorMsg.
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void acceptOrder(long orderId) {
        getModel().acceptOrder(orderId, new HttpObserver<List<WOCodeResult>>() {
            @Override
            public void onSuccess(List<WOCodeResult> results) {
                getView().closeLoading();
                // Success needs a non-empty list whose first entry reports success; a null list,
                // an empty list or a failed first entry all fall through to the generic error, and
                // later entries are never inspected.
                if (results != null && !results.isEmpty() && results.get(0).isSuccess()) {
                    getView().onAcceptOrderSuccess();
                } else {
                    getView().showErrorMsg("接单失败 Code");
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void transferResult(long orderId, int result) {
        getModel().transferResult(orderId, result, new HttpObserver<List<WOCodeResult>>() {
            @Override
            public void onSuccess(List<WOCodeResult> results) {
                getView().closeLoading();
                if (results != null && !results.isEmpty() && results.get(0).isSuccess()) {
                    // result == 1 picks the accept message; any other value, e.g. 0 or 2, picks
                    // the reject message.
                    getView().onTransferResultSuccess(result == 1 ? "接受成功" : "拒绝成功");
                } else {
                    getView().showErrorMsg("处理失败 Code");
                }
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }
}
