/*
 * Requests the done maintenance plans of one user between two dates and hands the result to the
 * caller's observer.
 */
package com.brirador.wygljava.activity.equip;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;

import io.reactivex.Observer;

/**
 * 维保计划 model: the user's done maintenance plans in a date range (NWCode 203015).
 */
public class EquipMaintainPlanModel implements IMvpModel {

    public void loadEquipMaintainHistory(int chargeUserId, String beginDate, String endDate, Observer observer) {
        // The request passes through RxHelper's transformer before the observer subscribes.
        ApiCodeRetrofit.getInstance().getEquipMaintainHistoryList(chargeUserId, beginDate, endDate)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
}
