/*
 * Builds the parameter maps for the office-automation mail, to-do and shared-flow requests. Every
 * method follows the same pattern: it sets the inherited APICode field, takes the base map from
 * BBase.getReqData, and adds its own keys. Because APICode is an instance field, each call
 * overwrites the code left by the previous call on the same object. Any other state is read at
 * call time. The only such case is the user ID from LocalStoreSingleton in the message-center read
 * marker.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class B_Matter_OA extends BBase {
    /**
     * 2506：获取邮件数据
     *
     * @param keyword
     * @param pageSize
     * @param curPageIndex
     * @param queryflag    为1时同时查询历史归档
     * @return
     */
    public HashMap<String, String> getMail(String keyword, int pageSize, int curPageIndex, int queryflag) {
        // APICode is assigned before the base map is requested, which is the same order used in
        // every method here.
        APICode = "2506";
        HashMap<String, String> reqData = super.getReqData();
        // Values are stored as given, so a null keyword is stored as a null value; HashMap permits
        // that.
        reqData.put("KeyWord", keyword);
        reqData.put("PageSize", String.valueOf(pageSize));
        reqData.put("CurrentPage", String.valueOf(curPageIndex));
        reqData.put("QueryFlag", String.valueOf(queryflag));
        // Only the value 1 adds IsHistoryArchive. For example, queryflag 0 sends KeyWord,
        // PageSize, CurrentPage and QueryFlag "0" with no archive key, while queryflag 1 sends
        // those plus IsHistoryArchive "1".
        if (queryflag == 1) {
            reqData.put("IsHistoryArchive", "1");
        }
        return reqData;
    }

    /**
     * 2536：删除邮件
     *
     * @param id
     * @return
     */
    public HashMap<String, String> deleteMail(int id) {
        APICode = "2536";

        HashMap<String, String> reqData = super.getReqData();
        // The mail id travels as its decimal string, so an id of 0 is sent as "0" rather than
        // being omitted.
        reqData.put("EmailID", String.valueOf(id));
        return reqData;
    }

    /**
     * 2541：批量设置邮件为已读
     *
     * @return
     */
    public HashMap<String, String> setMailAllReaded() {
        APICode = "2541";

        // No keys are added, so the request carries only what the base map holds plus the new
        // APICode.
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }

    /**
     * 2507：获取已发送的邮件
     *
     * @param keyword
     * @param pageSize
     * @param curPageIndex
     * @return
     */
    public HashMap<String, String> getSendedMail(String keyword, int pageSize, int curPageIndex) {
        APICode = "2507";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("KeyWord", keyword);
        reqData.put("PageSize", String.valueOf(pageSize));
        reqData.put("CurrentPage", String.valueOf(curPageIndex));
        return reqData;
    }

    /**
     * 2501:获取待办数据
     *
     * @param keyword
     * @return
     */
    public HashMap<String, String> getFlowTodo(String keyword, String sProcessName) {
        // Unlike getTodo, this variant sends only the keyword and process name, with no paging or
        // state filters.
        APICode = "2501";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("KeyWord", keyword);
        reqData.put("ProcessName", sProcessName);
        return reqData;
    }

    /**
     * 2551:获取待办数据
     *
     * @param keyword
     * @return
     */
    public HashMap<String, String> getTodo(String keyword, String sProcessName, int State, int BindType, int CreateDate, int FinishDate, String CreateDateBeginDiy, String CreateDateEndDiy, int PageNum) {
        APICode = "2551";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("KeyWord", keyword);
        reqData.put("ProcessName", sProcessName);
        // The State argument is sent under the key TaskState, not State.
        reqData.put("TaskState", String.valueOf(State));
        reqData.put("BindType", String.valueOf(BindType));
        // The date filters arrive as ints and are sent as decimal strings. The Diy begin and end
        // strings below are passed through unchanged, including null.
        reqData.put("CreateDate", String.valueOf(CreateDate));
        reqData.put("FinishDate", String.valueOf(FinishDate));
        reqData.put("CreateDateBeginDiy", CreateDateBeginDiy);
        reqData.put("CreateDateEndDiy", CreateDateEndDiy);
        // The page size is fixed at 20 regardless of the caller. A caller counting pages should
        // assume 20 rows per page, so PageNum 3 covers rows 41 to 60 if numbering starts at 1.
        reqData.put("PageSize", "20");
        reqData.put("PageNum", String.valueOf(PageNum));
        return reqData;
    }

    /**
     * 250101,获取绑定查询类型
     *
     * @return
     */
    public HashMap<String, String> getFlowTodoTypeList() {
        APICode = "250101";
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }


    /**
     * 255101,获取绑定查询类型
     *
     * @return
     */
    public HashMap<String, String> getTodoTypeList() {
        APICode = "255101";
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }

    /**
     * 2538:批量同意
     *
     * @param stepIDs
     * @return
     */
    public HashMap<String, String> setAgreeSteps(String stepIDs) {
        APICode = "2538";
        HashMap<String, String> reqData = super.getReqData();
        // The step IDs go as one string exactly as supplied; nothing here splits, trims or checks
        // them.
        reqData.put("StepIDs", stepIDs);
        return reqData;
    }

    /**
     * 4901:待办数据 - 标记已读
     *
     * @param businessKind
     * @param businessID
     * @param businessSubID
     * @return
     */
    public HashMap<String, String> setFlowTodoIsReadInMessageCenter(int businessKind, long businessID,
                                                                    long businessSubID) {
        APICode = "4901";

        HashMap<String, String> reqData = super.getReqData();
        reqData.put("BusinessKind", String.valueOf(businessKind));
        reqData.put("BusinessID", String.valueOf(businessID));
        reqData.put("BusinessSubID", String.valueOf(businessSubID));

        // The user ID is read from LocalStoreSingleton when the map is built, so it reflects
        // whoever is stored at that moment.
        reqData.put("UserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));

        return reqData;
    }

    /**
     * 2548:获取共享流程数量
     *
     * @return
     */
    public HashMap<String, String> getSharedFlowCount() {
        APICode = "2548";
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }

    /**
     * 2547:获取共享流程
     *
     * @param stepIDs
     * @return
     */
    public HashMap<String, String> getSharedFlow(String stepIDs) {
        APICode = "2547";
        HashMap<String, String> reqData = super.getReqData();
        // This uses the same StepIDs key as setAgreeSteps, so the same joined ID string can feed
        // both.
        reqData.put("StepIDs", stepIDs);
        return reqData;
    }

    /**
     * 2546:获取共享流程列表
     *
     * @param keyword
     * @return
     */
    public HashMap<String, String> getSharedFlowList(String keyword) {
        APICode = "2546";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("KeyWord", keyword);
        return reqData;
    }

    /**
     * 250110:获取第三方待办数据
     *
     * @param keyword
     * @return
     */
    public HashMap<String, String> getThirdTodo(String keyword, int PageNum) {
        APICode = "250110";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("KeyWord", keyword);
        // As in getTodo, the page size is fixed at 20 and only the page number varies.
        reqData.put("PageSize", "20");
        reqData.put("PageNum", String.valueOf(PageNum));
        return reqData;
    }

}
