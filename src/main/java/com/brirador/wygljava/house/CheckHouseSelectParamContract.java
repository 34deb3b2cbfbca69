package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.ProblemAttentionBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.List;

/**
 * Pairs the presenter requests with the view callbacks for choosing check-house parameters; each
 * load method has a matching success callback on the view.
 */
public class CheckHouseSelectParamContract {

    public interface Presenter {

        void loadRecheckUserList(int batchId);

        void loadTargetListByBatchId(int batchId, int houseId, boolean isFocus, int positionId);

        void loadRoomPartList(int roomId, int batchId, int checkStage, int delverType);

        /**
         * The implementation names these parameters templateId, departmentId and paramCode, and
         * binds them in that order.
         */
        void loadProblemAttentionList(int paramCode, int houseId, int type);

        /**
         * 获取责任部门列表
         */
        void loadResponseDepartmentList(int batchId, int houseId, CheckStage checkStage, int problemId, String houseIds, Integer motiveId, Integer rectifyType);
    }

    /**
     * Failures come through BaseView's error message methods. No separate failure callback is
     * declared per list.
     */
    public interface View extends BaseView {

        void onGetRecheckUserListSuccess(List<CheckUserBean> userList);

        void onGetTargetListSuccess(List<CheckProblemTargetBean> targetList);

        void onGetRoomPartListSuccess(List<RoomPartBean> partList);

        void onGetProblemAttentionListSuccess(List<ProblemAttentionBean> problemAttentionList);

        void onGetResponseDepartmentListSuccess(List<ResponseDepartmentBean> departmentList);
    }
}
