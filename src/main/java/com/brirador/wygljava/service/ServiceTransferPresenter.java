/*
 * Implements the transfer requests by calling the model with an HttpObserver and routing each
 * reply back to the view. The receiver lookup hands over only the first user returned. The
 * transfer hands over only the first file id returned.
 */
package com.brirador.wygljava.service;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.service.bean.FileIdBean;
import com.brirador.wygljava.service.bean.ServiceTransferUserBean;

import java.util.List;

public class ServiceTransferPresenter extends BasePresenter<ServiceTransferContract.View, ServiceModel> implements ServiceTransferContract.Presenter{
    @Override
    public void getServiceTransferUser(long businessId, int transferPlate) {
        getModel().getServiceTransferUser(businessId, transferPlate, new HttpObserver<List<ServiceTransferUserBean>>() {
            @Override
            public void onSuccess(List<ServiceTransferUserBean> bean) {
                getView().closeLoading();
                // A null or empty list counts as a failed lookup. Only the first entry is passed
                // on, and any further entries are ignored.
                if(bean != null && !bean.isEmpty()) {
                    getView().onLoadServiceTransferUserSuccess(bean.get(0));
                } else {
                    getView().showErrorMsg("获取接收人失败");
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                // Loading is closed before the error is shown, the same order used on success.
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }

    @Override
    public void transferService(long businessId, int transferPlate, String remarks){
        getModel().transferService(businessId, transferPlate, remarks, new HttpObserver<List<FileIdBean>>() {
            @Override
            public void onSuccess(List<FileIdBean> bean) {
                // Stays 0 when the server returns no entry, so the view is still told the transfer
                // succeeded, with file id 0.
                long fileId = 0;
                if(bean != null && !bean.isEmpty()) {
                    fileId = bean.get(0).FileId;
                }
                getView().onTransferServiceSuccess(fileId);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }
}
