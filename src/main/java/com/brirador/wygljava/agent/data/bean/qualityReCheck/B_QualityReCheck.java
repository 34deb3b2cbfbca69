/*
 * Builds request beans for the quality recheck server calls. Each request method stores its API
 * code in the inherited APICode field, puts its payload into one shared BaseRequestBean whose t
 * points back to this object, and returns that bean. Because the bean is shared, a later call
 * replaces the Data of a bean returned earlier. getStepImage builds a plain parameter map from
 * super.getReqData() instead.
 */
package com.brirador.wygljava.agent.data.bean.qualityReCheck;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.qualityReCheck.QualityReCheckDetailE;
import com.brirador.wygljava.agent.data.entity.qualityReCheck.QualityReCheckE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

public class B_QualityReCheck extends BBase {
    /**
     * One instance is reused by every request method, so each returned bean is the same object
     * with its Data replaced.
     */
    BaseRequestBean request = new BaseRequestBean();
    public  B_QualityReCheck(){
        request.t = this;
    }
    //获取当前用户下的待复查记录
    public BaseRequestBean getReCheckList(QualityReCheckE.QualityReCheckE_GetByUserID data){
        APICode = "6312";
        request.Data = data;
        return  request;
    }
    //获取复查表里面小项目的信息
    public  BaseRequestBean getParentIDsByReCheckID(QualityReCheckDetailE.QualityReCheckDetailE_GetParentIDs data){
        APICode = "6313";
        request.Data = data;
        return request;
    }
    //获取质检项信息
    public  BaseRequestBean getParentByID(QualityReCheckDetailE.QualityReCheckDetailE_ParentID data){
        APICode = "6314";
        request.Data = data;
        return request;
    }
    //上传质检信息
    public BaseRequestBean upload(List<QualityReCheckDetailE.QualityReCheckDetailE_Save> data){
        APICode = "6315";
        request.Data = data;
        return request;
    }
    // 下载截图
    public HashMap<String, String> getStepImage(long fileID) {
        APICode = "9902";
        HashMap<String, String> req = super.getReqData();
        req.put("FileID", String.valueOf(fileID));
        return req;
    }

}
