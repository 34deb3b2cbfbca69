/*
 * Holds one reason-analysis and corrective-measure option for a rectification, with its chosen
 * value and sort order. getReqData sets APICode "6162" before delegating to the base request
 * builder.
 */
package com.brirador.wygljava.agent.data.bean.qualityRevise;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

public class HX_B_QualityReviseReasonAndSolution extends BBase implements Serializable {
    public int ID;//ID
    public String ReasonType;//原因分析，问题分类：N：无；1：管理问题；2：技术问题；3：客观因素；4：其他；(暂时提示字段)
    public String ReviseReason;//原因分析（一级原因：二级或三级可无）；(暂时提示字段)
    public String Revise2ndReason;//原因分析（二级原因）；(暂时提示字段)
    public String ReviseSolution;//整改措施；(暂时提示字段)
    public int ChooseType;//选择后的到的值
    public int OrderID;//排序

    @Override
    public HashMap<String, String> getReqData() {
        APICode = "6162";
        return super.getReqData();
    }
}
