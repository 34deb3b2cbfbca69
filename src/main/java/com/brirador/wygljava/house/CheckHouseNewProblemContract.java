package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckUserBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.ProblemCoordinateBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.wygljava.house.type.CheckStage;

import java.util.List;

/**
 * Groups the view callbacks and presenter actions of the new-problem screen so both sides are
 * coded against one pair of interfaces.
 */
public class CheckHouseNewProblemContract {

    /**
     * Every presenter path calls closeLoading before any other callback, so an implementation may
     * assume the loading indicator is gone when a result or error arrives.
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
     * Parameter names here differ from the implementing presenter (houseId vs batchId, checkType
     * vs buildingId); callers must go by position, not by these names.
     */
    public interface Presenter {

        // 完成检查
        void completeCheckHouse(Integer projectId, Integer batchId, Integer houseId);

        // 离线检查的时候完成检查
        void completeCheckHouseOffline(int houseId, String batchId, int batchType);

        // 加载自选信息
        void loadCustomInfo(int houseId, int checkType);

        // 加载默认复检者
        void loadDefaultRecheckUser(int projectId, int checkType);

        // 创建问题
        void createProblem(int id, int problemKind, String houseId, String spaceIds, ProblemCoordinateBean problemCoordinateBean, int categoryId, int faultDegree, int stage, int source, String position, int isPictureRequired, int problemState, int reformId, Integer responseDepartmentId, String customItems, Integer response_UserId, String photo1, String photo2, String photo3, String photo4);

        // 处理问题
        void updateProblem(int checkProblemId, int problemKind, int processType, int responseDepartmentId, int nextUserId);

        // 修改问题
        void editProblem(int checkProblemId, String imagePath1, int isTemplete, String categoryId, int faultDegree, String position);

        // 获取责任部门列表
        void loadResponseDepartmentList(int projectId, int checkType, CheckStage stage, int houseId, String buildingIds, Integer reformId, Integer stage1);

        // 将问题单据详情保存至本地库
        void saveProblemToDb(CheckProblemBean checkProblemBean);

    }
}
