/*
 * Pairs the presenter requests for the parameter-selection screen with the view callbacks that
 * receive each result list. Each load method is answered by its matching onGet...Success callback.
 * Loading and error display come from BaseView, not from this interface.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.ProblemAttentionBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.List;

public class CheckHouseSelectParamContract {

    public interface Presenter {

        void loadRecheckUserList(int batchId);

        /**
         * isFocus is read only by the presenter's offline query.
         */
        void loadTargetListByBatchId(int batchId, int houseId, boolean isFocus, int positionId);

        /**
         * checkStage is a plain int here, while loadResponseDepartmentList takes the CheckStage
         * type.
         */
        void loadRoomPartList(int roomId, int batchId, int checkStage, int delverType);

        void loadProblemAttentionList(int targetId, int positionId, int checkStage);

        /**
         * 获取责任部门列表
         */
        void loadResponseDepartmentList(int projectId, int unitType, CheckStage checkStage, int houseId, String houseIds, Integer problemId, Integer isThird);
    }

    public interface View extends BaseView {

        void onGetRecheckUserListSuccess(List<CheckUserBean> userList);

        void onGetTargetListSuccess(List<CheckProblemTargetBean> targetList);

        void onGetRoomPartListSuccess(List<RoomPartBean> partList);

        void onGetProblemAttentionListSuccess(List<ProblemAttentionBean> problemAttentionList);

        void onGetResponseDepartmentListSuccess(List<ResponseDepartmentBean> departmentList);
    }
}
