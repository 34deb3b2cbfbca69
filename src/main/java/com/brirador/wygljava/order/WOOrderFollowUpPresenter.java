/*
 * Presenter for the follow-up screen that calls the shared model and translates each HTTP result
 * into view callbacks. It loads the follow-up type and submits a new follow-up. Loading is closed
 * on every outcome except a successful submit, where the activity keeps it open for the photo
 * upload.
 */
package com.brirador.wygljava.order;

import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;

import java.util.List;

public class WOOrderFollowUpPresenter extends BasePresenter<WOOrderFollowUpContract.View, WOCommonModel> implements WOOrderFollowUpContract.Presenter {

    public WOOrderFollowUpPresenter() {
    }

    @Override
    public void loadFollowType() {
        getModel().loadOrderFollowType(new HttpObserver<List<JSONObject>>() {
            @Override
            public void onSuccess(List<JSONObject> list) {
                getView().closeLoading();
                if (null == list || list.isEmpty()) {
                    getView().showErrorMsg("获取跟进步骤失败");
                } else {
                    // Only the first JSON entry is read, and the view receives true when its
                    // ParamValue equals "2".
                    String ParamValue = list.get(0).getString("ParamValue");
                    getView().onLoadFollowTypeSuccess(ParamValue.equals("2"));
                }
            }

            @Override
            public void onFailure(String exception, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(exception, throwable.getMessage());
            }
        });
    }

    @Override
    public void addOrderFollow(long OrderGuid, String FollwType, Long CompanyID, String CreateTime, String FollowCustomer,
                               String FollowPhone, String FollowRemarks) {
        // CompanyID is boxed so it can be null when no responsible unit applies.
        getModel().addOrderFollow(OrderGuid, FollwType, CompanyID, CreateTime, FollowCustomer, FollowPhone, FollowRemarks,
                new HttpObserver<List<ServiceFollowE>>() {
                    @Override
                    public void onSuccess(List<ServiceFollowE> list) {
                        // Loading stays open on success because the view goes on to upload
                        // attachments and closes it itself; only the first returned record is
                        // passed on.
                        if (null == list || list.isEmpty()) {
                            getView().closeLoading();
                            getView().showErrorMsg("新增跟进失败");
                        } else {
                            //上传跟进记录
                            getView().onAddOrderFollowSuccess(list.get(0));
                        }
                    }

                    @Override
                    public void onFailure(String exception, Throwable throwable) {
                        getView().closeLoading();
                        getView().showErrorMsg(exception, throwable.getMessage());
                    }
                });
    }
}
