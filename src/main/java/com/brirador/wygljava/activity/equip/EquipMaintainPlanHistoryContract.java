/*
 * Pairs the presenter's history request, which takes a user id and optional date bounds, with the
 * view callback that receives the loaded plans.
 */
package com.brirador.wygljava.activity.equip;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;

import java.util.List;

public class EquipMaintainPlanHistoryContract {

    public interface Presenter {
        void loadEquipMaintainHistory(int objectId, String beginDate, String endDate);
    }
    public interface View extends BaseView {
        void onGetEquipMaintainHistorySuccess(List<MaintainPlanE> list);
    }
}
