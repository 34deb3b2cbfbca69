/*
 * Builds the request for each audit server call: every method stores its numeric code in the
 * inherited APICode field. It then either fills a string map from super.getReqData() with IDs or
 * places an entity on one shared BaseRequestBean. APICode and the bean's Data are overwritten on
 * every call, so a result should be used before the next call on the same instance. Every
 * bean-returning method hands back the same object.
 */
package com.brirador.wygljava.agent.data.bean.audit;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionCommentE;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionDelayE;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionDoAuditE;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionReviseDoneE;
import com.brirador.wygljava.agent.data.entity.audit.AuditAddE;
import com.brirador.wygljava.agent.data.entity.audit.AuditListReqE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

public class B_Audit extends BBase {

    public int Code;
    public String Summary;

    /**
     * 获取已审待审列表
     **/
    public HashMap<String, String> getAuditMain(long userID) {
        // Because each method overwrites APICode, it only holds the code of the most recent call
        // on this instance.
        APICode = "6601";
        HashMap<String, String> param = super.getReqData();

        // Long IDs become decimal strings by concatenation, since the map holds only strings; for
        // example, 1024 becomes "1024".
        param.put("UserID", userID + "");

        return param;
    }

    /**
     * 获取待审列表
     **/
    public BaseRequestBean getAuditList(AuditListReqE model) {
        APICode = "6602";
        // Replaces Data on the shared bean and returns that same bean, so two results kept from
        // one instance both show the last model set.
        requestBean.Data = model;
        return requestBean;
    }

    /**
     * 审核申请（申请通过，申请驳回，申请转派，申请撤销，）
     **/
    public BaseRequestBean doAudit(AuditActionDoAuditE model) {
        APICode = "6608";
        requestBean.Data = model;
        return requestBean;
    }

    /**
     * 新增一条申请
     **/
    public BaseRequestBean addNewAudit(List<AuditAddE> lstAddE) {
        APICode = "6603";
        // The whole list becomes a single Data payload, so several entries travel in one 6603
        // request.
        requestBean.Data = lstAddE;
        return requestBean;
    }

    /**
     * 获取审核详情
     **/
    public HashMap<String, String> getAuditDetail(long id) {
        APICode = "6604";
        HashMap<String, String> param = super.getReqData();

        param.put("ID", id + "");
        return param;
    }

    /**
     * 获取审核进度
     **/
    public HashMap<String, String> getAuditProcess(long id) {
        APICode = "6605";
        HashMap<String, String> param = super.getReqData();

        param.put("ID", id + "");

        return param;
    }

    /**
     * 延时（延时处理）
     **/
    public BaseRequestBean doDelay(AuditActionDelayE model) {
        APICode = "6606";
        requestBean.Data = model;
        return requestBean;
    }

    /**
     * 整改待审
     **/
    public BaseRequestBean doReviseDone(AuditActionReviseDoneE model) {
        APICode = "6607";
        requestBean.Data = model;
        return requestBean;
    }

    /**
     * 发表评论
     **/
    public BaseRequestBean doComment(AuditActionCommentE model) {
        APICode = "6609";
        requestBean.Data = model;
        return requestBean;
    }

    /**
     * 删除待审项
     **/
    public HashMap<String, String> doDelete(long id, long userID) {
        APICode = "6610";
        HashMap<String, String> param = super.getReqData();

        param.put("ID", id + "");
        param.put("UserID", userID + "");

        return param;
    }

    //region 构造函数

    BaseRequestBean requestBean = new BaseRequestBean();
    /**
     * The field initializer runs before this body, so requestBean already exists when it is linked
     * back to this instance through t.
     */
    public B_Audit() {
        requestBean.t = this;
    }

    //endregion

}
