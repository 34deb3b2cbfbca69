/*
 * Fetches the equipment task list through WOCommonModel and reports it to the bound view.
 * loadEquipTask forwards its arguments unchanged together with an HttpObserver. Both success and
 * failure close the loading indicator the activity opened. After that, success logs the list and
 * delivers it through onLoadTaskSuccess, while failure shows the error code and the exception
 * message.
 */
package com.brirador.wygljava.activity.equip;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.activity.equip.bean.EquipTaskBean;
import com.brirador.wygljava.order.WOCommonModel;

import java.util.List;

public class EquipInspectFilterPresenter extends BasePresenter<EquipInspectFilterContract.View, WOCommonModel> implements EquipInspectFilterContract.Presenter{

    @Override
    public void loadEquipTask(String keyWord, String Builds, int pageIndex, int pageSize,  long userID, long keyBuilding) {
        getModel().loadEquipTask(keyWord, Builds, pageIndex, pageSize, userID, keyBuilding, new HttpObserver<List<EquipTaskBean>>() {
            @Override
            public void onSuccess(List<EquipTaskBean> data) {
                getView().closeLoading();
                LogUtil.d(data.toString());
                getView().onLoadTaskSuccess(data);
            }

            @Override
            public void onFailure(String errCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errCode, e.getMessage());
            }
        });
    }

}
