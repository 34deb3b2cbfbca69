/*
 * Pairs the presenter call that loads check targets for a batch and a space with the view callback
 * that receives the loaded target list.
 */
package com.brirador.wygljava.house.fragment;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;

import java.util.List;

public class CheckHouseItemContract {

    public interface Presenter {
        void loadTargetListByBatchId(int batchId,int spaceId);

    }

    public interface View extends BaseView {
        void onGetTargetListSuccess(List<CheckProblemTargetBean> targetList);
    }

}
