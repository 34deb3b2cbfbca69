/*
 * Connects both door screens to BleDoorListModel, passing fixed credentials for the token step and
 * turning results into view callbacks or error messages.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.mvp.MvpPresenter;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;

import java.util.List;

public class BleDoorListPresenter extends MvpPresenter<BleDoorListContract.View, BleDoorListModel> implements BleDoorListContract.Presenter {
    @Override
    public void getBleDoorList(long communityId) {
        getModel().getBleDoorList("YOUR_ACCOUNT", "YOUR_PASSWORD", communityId, new HttpObserver<List<BleDoorBean>>() {
            @Override
            public void onSuccess(List<BleDoorBean> bleDoorList) {
                // The list goes to the view before closeLoading, so any loading indicator stays up
                // while the view stores the list and starts its scan.
                getView().loadBleDoorList(bleDoorList);
                getView().closeLoading();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void getConvertCommunityInfo(int communityID, int orgID, int type) {
        getModel().getConvertCommunityInfo("YOUR_ACCOUNT", "YOUR_PASSWORD", communityID, orgID, type, new HttpObserver<CommunityBean>() {
            @Override
            public void onSuccess(CommunityBean bean) {
                getView().convertCommunityId(bean);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                // Unlike the list request, failure here does not call closeLoading; the list
                // screen only shows loading after this call succeeds.
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

}
