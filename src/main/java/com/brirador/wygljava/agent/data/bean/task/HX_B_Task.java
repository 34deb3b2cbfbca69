/*
 * Prepares task requests in the same two styles as B_Task. Each method sets the inherited APICode,
 * then either fills the shared BaseRequestBean's Data with a payload or adds string fields to the
 * base request map. Detail, step deletion, assignment and step creation use the same codes as
 * B_Task's matching methods, while task creation, the task list and getTaskDesk have codes of
 * their own. There is one bean per instance, so a later bean request replaces the Data of a bean
 * returned earlier.
 */
package com.brirador.wygljava.agent.data.bean.task;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.task.HXTaskE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskListReqE;
import com.brirador.wygljava.agent.data.entity.task.TaskStepE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

public class HX_B_Task extends BBase {

    /**
     * 编号
     */
    public int Code;
    /**
     * 消息
     */
    public String Summary;

    /**
     * The shared bean that addNewTask, getTaskList and addTaskStep fill and return. The
     * constructor links its t field back to this object.
     */
    BaseRequestBean requestBean = new BaseRequestBean<>();

    public HX_B_Task() {
        requestBean.t = this;
    }

    /**
     * 新增下属任务
     *
     * @param list
     * @return
     */
    public BaseRequestBean addNewTask(List<HXTaskE> list) {
        APICode = "6223";
        BaseRequestBean bReturn = requestBean;
        bReturn.Data = list;
        return bReturn;
    }

    /**
     * 获取任务列表接口
     *
     * @return
     */
    public BaseRequestBean getTaskList(HXTaskListReqE e) {
        APICode = "6221";
        BaseRequestBean bReturn = requestBean;
        bReturn.Data = e;
        return bReturn;
    }

    /**
     * 详情
     *
     * @param taskID
     * @return
     */
    public HashMap<String, String> getTaskDetail(long taskID) {
        APICode = "6202";
        HashMap reqData = super.getReqData();
        // taskID + "" gives the same decimal text as String.valueOf; for example, 7 becomes "7".
        reqData.put("ID", taskID + "");
        return reqData;
    }

    /**
     * 删除任务步骤
     *
     * @param taskStepID
     * @return
     */
    public HashMap<String, String> deleleTaskStep(long taskStepID) {
        APICode = "6212";
        HashMap reqData = super.getReqData();
        reqData.put("ID", taskStepID + "");
        return reqData;
    }

    /**
     * 新增任务--指派
     *
     * @param taskID 任务ID<br />
     * @param fromUserID 源用户ID，即当前用户ID<br />
     * @param toUserID 目标用户ID<br />
     * @return
     */
    public HashMap<String, String> assignTask(long taskID, int fromUserID, int toUserID) {
        APICode = "6204";
        HashMap reqData = super.getReqData();
        reqData.put("ID", taskID + "");
        reqData.put("FromUserID", fromUserID + "");
        reqData.put("ToUserID", toUserID + "");
        return reqData;
    }

    /**
     * 添加任务进展
     * 新增任务步骤
     *
     * @param request 任务步骤信息
     * @return
     */
    public BaseRequestBean addTaskStep(TaskStepE request) {
        APICode = "6211";
        BaseRequestBean bReturn = requestBean;
        bReturn.Data = request;
        return bReturn;
    }


    /**
     * Sends only the base request data under code 6224, with no extra fields.
     */
    public HashMap<String, String> getTaskDesk() {
        APICode = "6224";
        return super.getReqData();
    }
}
