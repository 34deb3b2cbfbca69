/*
 * Declares the dispatch screen's single success callback and the presenter call that sends a
 * dispatch request with the chosen values.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;

class WOOrderDispatchContract {

  public interface View extends BaseView {

    void onDispatchSuccess();
  }

  public interface Presenter {

    void dispatchOrder(long businessId, long serviceTypeId, String dispatchDesc, long dealUserId, int currentStep, String claimCompleteTime, int serviceFunctionId);
  }
}
