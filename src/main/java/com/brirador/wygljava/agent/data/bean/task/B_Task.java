/*
 * Prepares task requests for the server without sending them. Each method first sets the inherited
 * APICode to the operation's code. It then returns either the base request map with ID fields
 * added, or the single BaseRequestBean held by the instance with its Data replaced by the payload.
 * Because that bean is shared, building a second bean request on the same B_Task overwrites the
 * Data of the bean returned earlier, so each request must be used before the next is built.
 */
package com.brirador.wygljava.agent.data.bean.task;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.task.TaskE_Save;
import com.brirador.wygljava.agent.data.entity.task.TaskStepE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

public class B_Task extends BBase {

    /**
     * 编号
     */
    public int Code;
    /**
     * 消息
     */
    public String Summary;

    /**
     * One request bean is reused by every bean-returning method. The constructor points its t
     * field back at this object.
     */
    BaseRequestBean requestBean = new BaseRequestBean<>();

    public B_Task()
    {
        requestBean.t = this;
    }

    /**
     * 保存任务信息的接口
     * @param taskData
     * @return
     */
    public BaseRequestBean Save(List<TaskE_Save> taskData){
        APICode = "6203";
        // Returns the shared bean, not a copy. The task list is placed in Data as given.
        BaseRequestBean bReturn = requestBean;
        bReturn.Data = taskData;
        return bReturn;
    }

    /**
     * 获取任务列表接口
     * @return
     */
    public BaseRequestBean getTaskList(GetListByQueryE taskListByQuery)
    {
        APICode = "6201";
        BaseRequestBean bReturn = requestBean;
        bReturn.Data = taskListByQuery;
        return bReturn;
    }

    /**
     * 根据任务ID获取任务步骤接口
     * @param taskID
     * @return
     */
    public HashMap<String, String> getTaskStep(long taskID)
    {
        APICode = "6202";
        HashMap reqData = super.getReqData();
        // The ID is sent as its decimal text; for example, 42 becomes "42".
        reqData.put("ID", String.valueOf(taskID));
        return reqData;
    }

    /**
     * 删除任务步骤
     * @param taskStepID
     * @return
     */
    public HashMap<String, String> delTaskStep(long taskStepID)
    {
        APICode = "6212";
        HashMap reqData = super.getReqData();
        reqData.put("ID", String.valueOf(taskStepID));
        return reqData;
    }

    /**
     * 新增任务--指派
     * @param taskID 任务ID<br />
     * @param fromUserID 源用户ID，即当前用户ID<br />
     * @param toUserID 目标用户ID<br />
     * @return
     */
    public HashMap<String, String> AssignTaskStep(long taskID, int fromUserID, int toUserID)
    {
        APICode = "6204";
        HashMap reqData = super.getReqData();
        // All three IDs are sent as decimal strings.
        reqData.put("ID", String.valueOf(taskID));
        reqData.put("FromUserID", String.valueOf(fromUserID));
        reqData.put("ToUserID", String.valueOf(toUserID));
        return reqData;
    }

    /**
     * 新增任务步骤
     * @param request 任务步骤信息
     * @return
     */
    public BaseRequestBean saveTaskStep(TaskStepE request){
        APICode = "6211";
        BaseRequestBean bReturn = requestBean;
        bReturn.Data = request;
        return bReturn;
    }

    public HashMap<String, String> getStepImage(long fileID)
    {
        APICode = "9902";
        HashMap reqData = super.getReqData();
        // Adds FileID as decimal text to the base request map under code 9902.
        reqData.put("FileID", String.valueOf(fileID));
        return reqData;
    }
}
