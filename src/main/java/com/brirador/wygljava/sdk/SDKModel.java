/*
 * Thin data layer: each method builds a request on the ApiYGCRetrofit singleton, applies
 * RxHelper's shared transformer and subscribes the caller's observer, which receives the result or
 * the error. Nothing is cached or returned, and the presenter supplies every observer.
 */
package com.brirador.wygljava.sdk;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.sdk.http.ApiYGCRetrofit;

import io.reactivex.Observer;

public class SDKModel implements IMvpModel {

    public void login(String account, String password, String cookie, Observer observer) {
        ApiYGCRetrofit.getInstance().login(account, password, cookie).compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void ssoLogin(String account, Observer observer) {
        // The request carries the user account and user ID held by LocalStoreSingleton.
        ApiYGCRetrofit.getInstance().loginSSO(LocalStoreSingleton.getInstance().getUserAccount(
        ), LocalStoreSingleton.getInstance().getUserId()).compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void loadMenu(Observer observer) {
        ApiYGCRetrofit.getInstance().loadMenu().compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void loadPropertyServiceCount(Observer observer) {
        ApiYGCRetrofit.getInstance().loadPropertyServiceCount()
                .compose(RxHelper.transformer()).subscribe(observer);
    }

    public void loadRealEstateServicesCount(Observer observer) {
        // Real-estate service counts come from the check-house unread-count request.
        ApiYGCRetrofit.getInstance().getCheckHouseUnReadCount().
                compose(RxHelper.transformer()).subscribe(observer);
    }


    /**
     * Requests precincts under the given parent ID and hands them to the observer.
     */
    public void loadPrecinctList(int parentId, Observer observer) {
        ApiYGCRetrofit.getInstance().loadPrecinctList(parentId)
                .compose(RxHelper.transformer()).subscribe(observer);
    }

}
