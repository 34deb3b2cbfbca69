/*
 * Defines both sides of the problem-detail screen: a view told when a problem has loaded or an
 * action succeeded, and a presenter that loads a problem and submits process, recheck and
 * random-check results online or into local storage.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;

public class CheckHouseProblemDetailContract {

  public interface View extends BaseView {

    void onGetProblemDetailSuccess(CheckProblemBean bean);

    void onProcessSuccess();

  }

  public interface Presenter {

    void loadProblemDetail(int problemId);

    void processProblem(int checkresultId, String description, String imgs, int processResult);

    void recheckProblem(int checkresultId, String description, String imgs, int processResult);

    void randomCheckProblem(int checkresultId, String description, String imgs, int processResult);

    void processOfflineProblem(CheckProblemProgressBean bean, int problemStatus, int houseID, boolean isRandomCheck);

  }

}
