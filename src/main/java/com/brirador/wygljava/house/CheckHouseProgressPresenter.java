/*
 * Turns each contract request into a model call and routes its asynchronous outcome back to the
 * view. The two WithLoginSSO methods read the stored user account and user id from
 * LocalStoreSingleton at call time and pass them ahead of the other arguments; the others pass
 * their arguments straight through. Every failure path closes the loading indicator and shows the
 * message plus the throwable's message, while only the house-state success paths close loading
 * before handing over the result.
 */
package com.brirador.wygljava.house;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.HouseStateBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.List;

public class CheckHouseProgressPresenter extends BasePresenter<CheckHouseProgressContract.View, HouseModel> implements CheckHouseProgressContract.Presenter {

  @Override
  public void getBatchListWithLoginSSO(int checkStage, Integer projectId, Integer projectPhaseId, int departType) {
    getModel().getBatchListWithLoginSSO(LocalStoreSingleton.getInstance().getUserAccount(), LocalStoreSingleton.getInstance().getUserId(),
      checkStage, projectId, projectPhaseId, departType, new HttpObserver<List<BatchBean>>() {
        @Override
        public void onSuccess(List<BatchBean> list) {
          // Batch success does not call closeLoading, so loading stays open unless
          // onGetBatchSuccess closes it.
          getView().onGetBatchSuccess(list);
        }

        @Override
        public void onFailure(String msg, Throwable throwable) {
          getView().closeLoading();
          // Calling throwable.getMessage() requires the model to pass a non-null throwable to
          // onFailure.
          getView().showErrorMsg(msg, throwable.getMessage());
        }
      });
  }

  @Override
  public void getBatchList(int checkStage, Integer projectId, Integer projectPhaseId, int departType) {
    getModel().getBatchList(checkStage, projectId, projectPhaseId, departType, new HttpObserver<List<BatchBean>>() {
      @Override
      public void onSuccess(List<BatchBean> list) {
        getView().onGetBatchSuccess(list);
      }

      @Override
      public void onFailure(String msg, Throwable throwable) {
        getView().closeLoading();
        getView().showErrorMsg(msg, throwable.getMessage());
      }
    });
  }

  @Override
  public void getHouseStateByBatchId(int batchId) {
    getModel().getHouseStateByBatchId(batchId, new HttpObserver<HouseStateBean>() {
      @Override
      public void onSuccess(HouseStateBean result) {
        // Loading is closed before the result is delivered, so the view updates with the indicator
        // already dismissed.
        getView().closeLoading();
        getView().onHouseStateSuccess(result);
      }

      @Override
      public void onFailure(String msg, Throwable throwable) {
        getView().closeLoading();
        getView().showErrorMsg(msg, throwable.getMessage());
      }
    });
  }

  @Override
  public void getHouseStateByCheckStageWithLoginSSO(int checkStage, Integer projectId, Integer projectPhaseId, Integer checkType, Integer isRandomCheck) {
    // Uses the same stored credentials as getBatchListWithLoginSSO, followed by stage, project,
    // phase, check type and random-check flag, each forwarded as given, including null Integers.
    getModel().getHouseStateByCheckStageWithLoginSSO(LocalStoreSingleton.getInstance().getUserAccount(), LocalStoreSingleton.getInstance().getUserId(),
      checkStage, projectId, projectPhaseId, checkType, isRandomCheck, new HttpObserver<HouseStateBean>() {
        @Override
        public void onSuccess(HouseStateBean result) {
          getView().closeLoading();
          getView().onHouseStateSuccess(result);
        }

        @Override
        public void onFailure(String msg, Throwable throwable) {
          getView().closeLoading();
          getView().showErrorMsg(msg, throwable.getMessage());
        }
      });
  }
}
