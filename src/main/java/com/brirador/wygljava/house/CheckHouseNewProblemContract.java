/*
 * Declares the two sides of the new-problem inspection screen. Presenter lists the requests:
 * finishing a house inspection online or offline, loading custom info, the default recheck user
 * and the responsible departments, and creating, handling, editing or locally saving a problem.
 * View lists the results those requests report back. Finishing either succeeds or fails through
 * the two completion callbacks. Creating and handling a problem share onProcessProblemSuccess,
 * while edits report through onEditSuccess.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.ProblemCoordinateBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.List;

public class CheckHouseNewProblemContract {

    /**
     * closeLoading and showErrorMsg, which the presenter calls alongside these callbacks, come
     * from BaseView and are not declared here.
     */
    public interface View extends BaseView {
        // 失败回调
        void onCompleteCheckHouseError();

        // 完成界面检查
        void onCompleteCheckHouseSuccess();

        // 加载自选信息成功
        void onLoadCustomInfoSuccess(CustomInfoBean bean);

        // 获取默认复检者
        void onGetDefaultRecheckUserSuccess(CheckUserBean bean);

        // 新建或处理问题成功
        void onProcessProblemSuccess();

        // 修改问题成功
        void onEditSuccess();

        // 获取责任部门列表
        void onGetResponseDepartmentListSuccess(List<ResponseDepartmentBean> responseDepartmentList);

        // 保存问题单据至本地库的回调
        void onSaveResult(boolean offlineSuccess);

    }

    /**
     * Boxed parameters such as randomUserId, customerId, problemId and isThird may be null, and
     * the presenter passes them on unchanged to the model or the local database.
     */
    public interface Presenter {

        // 完成检查
        void completeCheckHouse(Integer projectId, Integer batchId, Integer houseId);

        // 离线检查的时候完成检查
        void completeCheckHouseOffline(int houseId, String checkTime, int checkState);

        // 加载自选信息
        void loadCustomInfo(int houseId, int batchId);

        // 加载默认复检者
        void loadDefaultRecheckUser(int batchId, int houseId);

        // 创建问题
        void createProblem(int projectId, int batchId, String checkFileId, String checkMemo, ProblemCoordinateBean problemCoordinateBean, int checkStage, int checkType, int houseId, int housePositionId, String mendUnitId, int standardProblemId, int targetId, int isRandomCheck, Integer randomUserId, String randomUserName, Integer customerId, String customerName, String customerPhone, String checkUnitId, String mendEndTime);

        // 处理问题
        void updateProblem(int problemId, int mendUnitid, int standardProblemid, int housePositionid, int checkResultType);

        // 修改问题
        void editProblem(int problemId, String checkMemo, int housePositionid, String mendUnitId, int standardProblemid, String checkUnitId);

        // 获取责任部门列表
        void loadResponseDepartmentList(int projectId, int unitType, CheckStage checkStage, int houseId, String spaceId, Integer problemId, Integer isThird);

        // 将问题单据详情保存至本地库
        void saveProblemToDb(CheckProblemBean checkProblemBean);

    }
}
