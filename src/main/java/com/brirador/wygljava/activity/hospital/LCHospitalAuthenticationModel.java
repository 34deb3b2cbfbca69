/*
 * Wraps the two authorization API calls. Each applies RxHelper's transformer and subscribes the
 * given observer, so the network call starts here and its result goes only to that observer.
 */
package com.brirador.wygljava.activity.hospital;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;

import io.reactivex.Observer;

public class LCHospitalAuthenticationModel implements IMvpModel {
    /**
     * Checks the existing authorization state for the company and user.
     */
    public void getLcHospitalAuth(String companyId, int userId, Observer<Integer> observer) {
        ApiCodeRetrofit.getInstance().getLcHospitalAuth(companyId, userId)
                .compose(RxHelper.<Integer>transformer())
                .subscribe(observer);
    }

    /**
     * Asks the server to grant authorization.
     */
    public void requestLcHospitalAuth(String companyId, int userId, Observer<Integer> observer) {
        ApiCodeRetrofit.getInstance().requestLcHospitalAuth(companyId, userId)
                .compose(RxHelper.<Integer>transformer())
                .subscribe(observer);
    }
}
