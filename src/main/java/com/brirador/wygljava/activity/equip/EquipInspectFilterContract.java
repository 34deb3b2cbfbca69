/*
 * Pairs the callback the task-list screen receives with the request its presenter serves; the
 * activity implements View and EquipInspectFilterPresenter implements Presenter.
 */
package com.brirador.wygljava.activity.equip;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.activity.equip.bean.EquipTaskBean;

import java.util.List;

class EquipInspectFilterContract {
    public interface View extends BaseView {

        void onLoadTaskSuccess(List<EquipTaskBean> data);
    }

    public interface Presenter {

        void loadEquipTask(String keyWord, String Builds, int pageIndex, int pageSize,  long userID, long keyBuilding);
    }
}
