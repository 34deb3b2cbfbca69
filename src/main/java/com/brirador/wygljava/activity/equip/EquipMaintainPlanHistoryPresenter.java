/*
 * Forwards the history request to EquipMaintainPlanModel and sends the result back to the view.
 * Both the success path and the failure path close the loading indicator that the activity opened
 * before the call.
 */
package com.brirador.wygljava.activity.equip;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;

import java.util.List;

public class EquipMaintainPlanHistoryPresenter extends BasePresenter<EquipMaintainPlanHistoryContract.View, EquipMaintainPlanModel> implements EquipMaintainPlanHistoryContract.Presenter {
    @Override
    public void loadEquipMaintainHistory(int objectId, String beginDate, String endDate) {
        getModel().loadEquipMaintainHistory(objectId, beginDate, endDate, new HttpObserver<List<MaintainPlanE>>() {
            @Override
            public void onSuccess(List<MaintainPlanE> maintainPlanEList) {
                getView().closeLoading();
                getView().onGetEquipMaintainHistorySuccess(maintainPlanEList);
            }

            @Override
            public void onFailure(String errCode, Throwable e) {
                getView().closeLoading();
                // The error code and the exception message are shown to the user, and the list is
                // left unchanged.
                getView().showErrorMsg(errCode, e.getMessage());
            }
        });
    }
}
