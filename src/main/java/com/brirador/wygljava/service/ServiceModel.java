/*
 * Model layer for the service screens. Each method takes an Observable from the ApiCodeRetrofit
 * singleton, applies RxHelper.transformer() and subscribes the caller's Observer, so the request
 * starts immediately. Results come back only through that Observer. Its type is raw, so the caller
 * must supply an Observer that matches the call's response type.
 */
package com.brirador.wygljava.service;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;

import io.reactivex.Observer;

public class ServiceModel implements IMvpModel {

    /**
     * Loads the candidate receivers for the given business in the given target plate.
     */
    public void getServiceTransferUser(long businessId, int transferPlate,
                                       Observer observer) {
        ApiCodeRetrofit.getInstance().getServiceTransferUser(businessId, transferPlate)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Submits the transfer of the business to transferPlate together with the explanation text.
     */
    public void transferService(long businessId, int transferPlate, String content,
                                Observer observer) {
        ApiCodeRetrofit.getInstance().transferService(businessId, transferPlate, content)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void loadPlateList(Observer observer) {
        ApiCodeRetrofit.getInstance().loadPlateList()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void loadFunRegion(long businessId, Observer observer) {
        ApiCodeRetrofit.getInstance().loadFunRegion(businessId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getNewFileID(Observer observer) {
        ApiCodeRetrofit.getInstance().getNewFileID()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
}
