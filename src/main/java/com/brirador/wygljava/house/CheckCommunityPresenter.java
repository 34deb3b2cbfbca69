/*
 * Loads the communities for a house-check stage by calling the house model with the account and
 * user id held in LocalStoreSingleton, then hands the result back to the view.
 */
package com.brirador.wygljava.house;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CommunityBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.List;

/**
 * 查房-选择小区期号
 */
public class CheckCommunityPresenter extends BasePresenter<CheckCommunityContract.View, HouseModel>
        implements CheckCommunityContract.Presenter {

    @Override
    public void loadTotalCommunity(String stage, int type) {
        getModel().loadTotalCommunity(LocalStoreSingleton.getInstance().getUserAccount(), LocalStoreSingleton.getInstance().getUserId(), stage, type,
                new HttpObserver<List<CommunityBean>>() {
                    @Override
                    public void onSuccess(List<CommunityBean> s) {
                        // Success forwards the list unchanged; the view closes its own loading
                        // dialog in notifyData.
                        getView().notifyData(s);
                    }

                    @Override
                    public void onFailure(String code, Throwable e) {
                        // On failure the view shows the exception's message and closes the loading
                        // dialog. The code argument is not used.
                        getView().showErrorMsg(e.getMessage());
                        getView().closeLoading();
                    }
                });
    }
}
