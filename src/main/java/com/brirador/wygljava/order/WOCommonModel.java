/*
 * Wraps the work-order HTTP endpoints of ApiCodeRetrofit for presenters. Each method builds the
 * request observable from its arguments, passes it through RxHelper.transformer() and subscribes
 * the caller's Observer at once. Calling a method therefore starts the request, and results arrive
 * only through that Observer. No state is kept between calls, and the singleton client is fetched
 * again on every call. The composite method chains four requests in a fixed order (detail,
 * progress, available actions, authority) and fills a shared four-slot array that the caller
 * receives as one emission.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;
import com.brirador.wygljava.order.bean.WOActionBean;
import com.brirador.wygljava.order.bean.WOAuthorityBean;
import com.brirador.wygljava.order.bean.WOProgressBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 工单共用的model
 */
public class WOCommonModel implements IMvpModel {

    /**
     * 加载工单菜单
     */
    public void loadOrderMenu(Observer observer) {
        // Subscribing here fires the request at once, and no Disposable is returned, so cancelling
        // is left to the Observer passed in. Without a type witness the transformer's element type
        // is inferred, and the raw Observer takes whatever the endpoint emits.
        ApiCodeRetrofit.getInstance().loadOrderMenu()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 工单列表
     */
    public void loadOrderList(int houseId, String flowStyleId, String keyWord, int queryType,
                              int stateType, String serviceLevel, String sources, int pageIndex,
                              int pageSize, Observer observer) {
        // Arguments are forwarded in the order received. Paging uses pageIndex and pageSize
        // exactly as supplied, with no checks or defaults applied here.
        ApiCodeRetrofit.getInstance().loadOrderList(houseId, flowStyleId, keyWord, queryType,
                stateType, serviceLevel, sources, pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 工单详情
     */
    public void loadOrderById(long orderId, Observer observer) {
        // The explicit type witness types the transformer for List<WorkOrderBean>. The Observer
        // still receives the whole list, not a single order.
        ApiCodeRetrofit.getInstance().loadOrderById(orderId)
                .compose(RxHelper.<List<WorkOrderBean>>transformer())
                .subscribe(observer);
    }

    /**
     * 工单进度
     */
    public void loadOrderProcess(long orderId, Observer observer) {
        // Same pattern as the detail request; the emitted value is the full progress list for the
        // order.
        ApiCodeRetrofit.getInstance().loadOrderProcess(orderId)
                .compose(RxHelper.<List<WOProgressBean>>transformer())
                .subscribe(observer);
    }

    /**
     * 查询工单当前可用操作
     */
    public void loadOrderCurrAction(long orderId, Observer observer) {
        ApiCodeRetrofit.getInstance().loadOrderCurrAction(orderId)
                .compose(RxHelper.<List<WOActionBean>>transformer())
                .subscribe(observer);
    }

    /**
     * 查询工单权限
     */
    public void loadOrderAuthority(Observer observer) {
        ApiCodeRetrofit.getInstance().loadOrderAuthority()
                .compose(RxHelper.<List<WOAuthorityBean>>transformer())
                .subscribe(observer);
    }

    /**
     * 工单详情、进度、当前操作和权限 连着请求
     */
    public void loadOrderAndProcessAndActionAndAuthorityById(final long id, Observer observer) {
        // Each stage is a nested Observable.create that subscribes to its own request and forwards
        // success by emitting the same result array. The next flatMap therefore starts only after
        // the previous request succeeds, and the first failure goes to onError so the remaining
        // requests are never made. The whole chain is subscribed on the io scheduler and delivered
        // to the observer on the Android main thread.
        Observable.create(new ObservableOnSubscribe<Object[]>() {
            @Override
            public void subscribe(final ObservableEmitter<Object[]> e) throws Exception {
                // Slot 0 holds the first WorkOrderBean, 1 the progress list, 2 the action list and
                // 3 the first WOAuthorityBean. One array instance travels through every stage, and
                // the final observer gets it as Object[] and must cast each slot.
                final Object[] result = new Object[4];
                /*工单详情*/
                ApiCodeRetrofit.getInstance().loadOrderById(id)
                        .compose(RxHelper.<List<WorkOrderBean>>transformer()).subscribe(new HttpObserver<List<WorkOrderBean>>() {
                    @Override
                    public void onSuccess(List<WorkOrderBean> orderBeans) {
                        // An order detail is required: a null or empty list stops the chain here
                        // with an error, so none of the later three requests run.
                        if (null == orderBeans || orderBeans.isEmpty()) {
                            e.onError(new Throwable("WorkOrder List is null"));
                            return;
                        }

                        // Only the first element is kept; if several orders come back for the id,
                        // the rest are dropped.
                        result[0] = orderBeans.get(0);
                        e.onNext(result);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e1) {
                        // Every stage reports failure as a new Throwable whose message is a fixed
                        // code string for that stage and whose cause is the original error, so the
                        // observer can tell from getMessage() which request failed.
                        e.onError(new Throwable("2602", e1));
                    }
                });
            }
        }).flatMap(new Function<Object[], ObservableSource<Object[]>>() {
            @Override
            public ObservableSource<Object[]> apply(final Object[] result) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object[]>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object[]> e) throws Exception {
                        /*工单进度*/
                        ApiCodeRetrofit.getInstance().loadOrderProcess(id)
                                .compose(RxHelper.<List<WOProgressBean>>transformer())
                                .subscribe(new HttpObserver<List<WOProgressBean>>() {
                                    @Override
                                    public void onSuccess(List<WOProgressBean> woProgressBeans) {
                                        // Unlike the detail and authority stages, the progress
                                        // list is stored as received, even when null or empty, and
                                        // the chain continues.
                                        result[1] = woProgressBeans;
                                        e.onNext(result);
                                    }

                                    @Override
                                    public void onFailure(String msg, Throwable e1) {
                                        e.onError(new Throwable("2603", e1));
                                    }
                                });
                    }
                });
            }
        }).flatMap(new Function<Object[], ObservableSource<Object[]>>() {
            @Override
            public ObservableSource<Object[]> apply(final Object[] result) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object[]>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object[]> e) throws Exception {
                        /*工单当前可用操作*/
                        ApiCodeRetrofit.getInstance().loadOrderCurrAction(id)
                                .compose(RxHelper.<List<WOActionBean>>transformer())
                                .subscribe(new HttpObserver<List<WOActionBean>>() {
                                    @Override
                                    public void onSuccess(List<WOActionBean> actionBeans) {
                                        // Stored as received, like the progress list; an empty
                                        // action list does not stop the chain.
                                        result[2] = actionBeans;
                                        e.onNext(result);
                                    }

                                    @Override
                                    public void onFailure(String msg, Throwable e1) {
                                        e.onError(new Throwable("602005", e1));
                                    }
                                });
                    }
                });
            }
        }).flatMap(new Function<Object[], ObservableSource<Object[]>>() {
            @Override
            public ObservableSource<Object[]> apply(final Object[] result) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Object[]>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Object[]> e) throws Exception {
                        /*工单权限*/
                        ApiCodeRetrofit.getInstance().loadOrderAuthority()
                                .compose(RxHelper.<List<WOAuthorityBean>>transformer())
                                .subscribe(new HttpObserver<List<WOAuthorityBean>>() {
                                    @Override
                                    public void onSuccess(List<WOAuthorityBean> mAuthorityBeans) {
                                        // Authority is required like the detail. A null or empty
                                        // list ends the chain with the same code string as a
                                        // request failure, but without a cause, so getCause()
                                        // tells the two apart.
                                        if (null == mAuthorityBeans || mAuthorityBeans.isEmpty()) {
                                            e.onError(new Throwable("602016"));
                                            return;
                                        }
                                        // Only the first authority entry is kept; after this
                                        // emission all four slots are filled and the array reaches
                                        // the outer observer.
                                        result[3] = mAuthorityBeans.get(0);
                                        e.onNext(result);
                                    }

                                    @Override
                                    public void onFailure(String msg, Throwable e1) {
                                        e.onError(new Throwable("602016", e1));
                                    }
                                });
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 接单
     */
    public void acceptOrder(long orderId, Observer observer) {
        ApiCodeRetrofit.getInstance().acceptOrder(orderId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 返访，接单
     */
    public void backAccessOrder(long orderId, int feedBackStatus, Integer isResponsedIn30m, Integer isVisitedIn2h,
                                Integer isVisitedOnTime, Integer isCleaned, Integer satisfaction, String customerIdea,
                                String customerPhone,  Observer observer) {
        // The boxed Integer flags let callers pass null, and they are forwarded unchanged. This
        // overload sends the customer's idea text and phone, unlike the overload further down that
        // takes currStepId, explain and photoId.
        ApiCodeRetrofit.getInstance().backAccessOrder(
                orderId, feedBackStatus, isResponsedIn30m, isVisitedIn2h,
                isVisitedOnTime, isCleaned, satisfaction, customerIdea, customerPhone)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 维修派单
     */
    public void dispatchOrder(long orderId, long serviceTypeId, String explain,
                              long toUserId, int currStepId, String baseFinishTime, int serviceFunctionId,
                              Observer observer) {
        // All seven values are forwarded in this order; baseFinishTime travels as a string with no
        // parsing or format check here.
        ApiCodeRetrofit.getInstance().dispatchOrder(orderId, serviceTypeId, explain,
                toUserId, currStepId, baseFinishTime, serviceFunctionId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 维修完成
     */
    public void completeOrder(long orderId, long multiServiceTypeId, String explain, int currStepId,
                              String accomplishTime, int isChargePay, float chargePayAmount, Observer observer) {
        // isChargePay and the float chargePayAmount are sent as given; nothing here ties a zero
        // amount to the charge flag.
        ApiCodeRetrofit.getInstance().completeOrder(orderId, multiServiceTypeId, explain, currStepId,
                accomplishTime, isChargePay, chargePayAmount)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 工单作废
     */
    public void invalidOrder(long orderId, String invalidCause, Observer observer) {
        // The cause text is forwarded as is; empty text is not rejected here.
        ApiCodeRetrofit.getInstance().invalidOrder(orderId, invalidCause)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 公共参数
     */
    public void loadPublicParam(String paramTypeId, Observer observer) {
        // paramTypeId selects the parameter set requested and is passed straight through.
        ApiCodeRetrofit.getInstance().loadPublicParam(paramTypeId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 移交工单
     */
    public void turnOrder(long orderId, int currStepId, long toUserId,
                          String toCause, Observer observer) {
        // The order id, its current step id, the receiving user and the reason are forwarded in
        // that order.
        ApiCodeRetrofit.getInstance().turnOrder(orderId, currStepId, toUserId, toCause)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }


    /**
     * 可移交用户
     */
    public void loadOrderTransferUser(long orderId, int transferType, Observer observer) {
        // Delegates to getServiceTransferUser, whose name differs from this method's; transferType
        // is forwarded unchanged.
        ApiCodeRetrofit.getInstance().getServiceTransferUser(orderId, transferType)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 执行移交工单
     */
    public void transferOrder(long orderId, int transferType, String remark,
                              Observer observer) {
        // Delegates to transferService, passing the remark text as given.
        ApiCodeRetrofit.getInstance().transferService(orderId, transferType, remark)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 回访类型
     */
    public void loadOrderFollowType(Observer observer) {
        ApiCodeRetrofit.getInstance().loadOrderFollowType()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 增加回访
     */
    public void addOrderFollow(long orderId, String followType, Long companyId, String createTime,
                               String followCustomer, String followPhone, String followRemarks, Observer observer) {
        // companyId is a boxed Long, so callers may pass null; createTime travels as a string, so
        // its format is up to the caller.
        ApiCodeRetrofit.getInstance().addOrderFollow(orderId, followType, companyId, createTime,
                followCustomer, followPhone, followRemarks)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 移交结果
     */
    public void transferResult(long orderId, int transferType, Observer observer) {
        ApiCodeRetrofit.getInstance().transferResult(orderId, transferType)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 返访原因
     */
    public void loadBackAccessInfo(long orderId, Observer observer) {
        ApiCodeRetrofit.getInstance().loadBackAccessInfo(orderId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 返访接单
     */
    public void backAccessOrder(long orderId, int currStepId, int feedBackStatus, Integer isResponsedIn30m,
                                Integer isVisitedIn2h, Integer isVisitedOnTime, Integer isCleaned,
                                Integer satisfaction, String explain, Long photoId,
                                Observer observer) {
        // This overload is chosen over the earlier one by its argument types, so callers must
        // match this parameter order: currStepId comes second and a boxed photo id comes last.
        ApiCodeRetrofit.getInstance().backAccessOrder(orderId, currStepId, feedBackStatus, isResponsedIn30m,
                isVisitedIn2h, isVisitedOnTime, isCleaned, satisfaction, explain, photoId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 任务待办
     */
    public void loadEquipTask(String condition, String orderStr, int pageIndex, int pageSize,
                                   long userId, long houseId, Observer observer) {
        // The user id and house id come last in this signature and are forwarded in that position.
        ApiCodeRetrofit.getInstance().loadEquipTask(condition, orderStr, pageIndex, pageSize, userId, houseId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * 房屋列表
     */
    public void loadRoomList(long houseId, Observer observer) {
        ApiCodeRetrofit.getInstance().loadRoomList(houseId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
}
