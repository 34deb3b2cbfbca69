/*
 * Holds one rectification result to be sent to the server. Upload sets APICode "6142" and builds a
 * new BaseRequestBean with this object as its t and the given list as its Data. It keeps that
 * request in field t and returns it.
 */
package com.brirador.wygljava.agent.data.bean.qualityRevise;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.List;

public class HxReviseUpLoad extends BBase {

    public int ID;//ID
    public String ReviseDate;//整改日期
    public String ReviseReason;//原因分析（一级原因：二级或三级可无）；
    public String Revise2ndReason;//原因分析（二级原因）； (暂时提示字段)
    public String ReviseReason1;//遗留原因分析；(暂时提示字段)
    public String Revise2ndReason1;//遗留原因分析（二级原因）；(暂时提示字段)
    public String ReviseSolution;//整改措施；
    public String PlanSolutionList;//匹配的措施项ID
    public String ReasonType;//原因分析，问题分类：N：无；1：管理问题；2：技术问题；3：客观因素；4：其他；(暂时提示字段)
    public int ReviseActionMode;//整改类型；0：全部，1：现场整改，2：延时整改；
    public int ReviseUserID;//整改人ID
    public String ReviseAction;//整改行为

    /**
     * Holds the request built by the most recent call to Upload.
     */
    public BaseRequestBean t;

    public BaseRequestBean Upload(List<HxReviseUpLoad> DetailList) {
        this.APICode = "6142";
        t = new BaseRequestBean<>();
        t.t = this;
        t.Data = DetailList;
        return t;
    }

}
