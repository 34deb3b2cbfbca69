/*
 * Pairs the two sides of the house-inspection progress screen: Presenter declares the requests,
 * and View declares the callbacks through which their results return, on top of the loading and
 * error hooks it inherits from BaseView.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.HouseStateBean;

import java.util.List;

public class CheckHouseProgressContract {
  public interface View extends BaseView {
    /**
     * Receives the result of both batch requests, with or without SSO credentials.
     */
    void onGetBatchSuccess(List<BatchBean> list);

    void onHouseStateSuccess(HouseStateBean bean);
  }

  public interface Presenter {
    void getBatchListWithLoginSSO(int checkStage, Integer projectId, Integer projectPhaseId, int departType);

    void getBatchList(int checkStage, Integer projectId, Integer projectPhaseId, int departType);

    void getHouseStateByBatchId(int batchId);

    void getHouseStateByCheckStageWithLoginSSO(int checkStage, Integer projectId, Integer projectPhaseId, Integer checkType, Integer isRandomCheck);
  }
}
