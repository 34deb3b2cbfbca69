/*
 * Holds one quality rectification and re-review task and builds request parameters for two API
 * calls. It carries the responder's rectification fields, the reviewer's fields, the check item
 * details, and lists of matched problems and solutions. getReqData sets APICode "6140" to fetch
 * rectification tasks. getReqDataForReview sets "6150" to fetch review tasks. Both ask for every
 * status and time range in a single page.
 */
package com.brirador.wygljava.agent.data.bean.qualityRevise;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.quality.HxItemSolution;
import com.brirador.wygljava.agent.data.entity.quality.HxReviseItemProblem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HX_B_QualityReviseAndReview extends BBase implements Serializable {

    public int ID;//ID

    //响应人
    public int ReviseStatus;//整改状态
    public int ReviseActionMode;//整改类型
    public int ReviseType;//1：现场整改；2：延时整改；
    public String ReviseUserName;//姓名
    public int ReviseUserID;//整改人ID
    public String ReviseDate;//整改日期
    public String ReviseBeginDate;//延时整改起始日期
    public String ReviseLimit;//整改时限
    public String ImproveDate;//提交整改日期
    public String ReviseAction;//整改行为
    public String ReasonType;//原因分析，问题分类：N：无；1：管理问题；2：技术问题；3：客观因素；4：其他；(暂时提示字段)
    public String ReviseReason;//原因分析（一级原因：二级或三级可无）；(暂时提示字段)
    public String Revise2ndReason;//原因分析（二级原因）；(暂时提示字段)
    public String ReviseReason1;//遗留原因分析
    public String Revise2ndReason1;//遗留原因分析（二级原因）
    public String PlanProblemList;//审核的问题项ID
    public String PlanSolutionList;//匹配的措施项ID
    public String ReviseSolution;//整改措施；(暂时提示字段)
    public int IsDelay;//是否延时整改
    public int IsRevise;//是否现场整改

    //复审人
    public int ReviewStatus;//复审状态
    public String ReviewDate;//复审日期
    public String ReviewUserName;//姓名
    public int ReviewUserID;//复审人ID
    public String ReviewResult;//复审结果；1：通过；2：不通过；
    public String ReviewBeginDate;//最后复审日期
    public int IsReviewPass;//是否审核

    public int QualityTaskID;//质检任务ID
    public int PlanID;//质检计划ID
    public long FileID;//现场整改文件ID
    public long ReviewFileID;//复审文件ID
    public long ReviseFileID;//延时整改文件ID
    public int IsPass;//是否通过
    public int FileCount, ReviewFileCount, ReviseFileCount;//文件数量

    public String ItemCode;//检查项编码
    public String ItemName;//检查项名称
    public String CheckRemark;//检查备注
    public String CheckContent;//检查内容
    public int CheckContentID;//检测内容ID
    public String PointName;//抽查楼栋或区域（含计划时间）
    public int PointID;//检测点ID
    public String HouseName;//现房名称
    public int CheckScore;//满分
    public int PrecinctID;//项目ID
    public int ItemID;//评分项ID
    public String CheckDate;//检查日期
    public int CheckUserID;//检查人
    public String CheckUserName;//检查人姓名
    public String AddrStr;//小区地址
    public String SchduleRule;

    /**
     * Both lists start out empty, so a freshly built task has no null lists.
     */
    public ArrayList<HxReviseItemProblem> ItemProblemList = new ArrayList<>();//检查项问题
    public ArrayList<HxItemSolution> ItemSolutionList = new ArrayList<>();//检查项措施

    public int IsNeedUpLoad = 0; //0:请求网络后就保存在本地 1:整改之后或者复审之后需要重新上传

    /**
     * BBase also has a PrecinctID field, which this class's own field hides. This copies the
     * inherited value into the field declared here.
     */
    public void setPricint() {
        this.PrecinctID = super.PrecinctID;
    }

    //整改任务
    @Override
    public HashMap<String, String> getReqData() {
        // The code is assigned before the base call builds the map, so the request goes to the
        // rectification API.
        this.APICode = "6140";
        HashMap<String, String> data = super.getReqData();
        data.put("OrderBy", "0");
        data.put("IsDelay", "2");
        // -1 requests every time range, and ReviseStatus -1 on the next line requests every
        // status.
        data.put("DateAfter", "-1");//距离下次质检时间范围；-1全部，0当天，1：一天后，7：一周后，30：一月后
        data.put("ReviseStatus", "-1");//整改状态；-1全部，1未整改，2未复审整改，3整改完成；
        // PageSize 99999 with PageIndex 0 fetches all tasks in one page.
        data.put("PageSize", "99999");
        data.put("PageIndex", "0");
        return data;
    }


    //复审任务
    public HashMap<String, String> getReqDataForReview() {
        // Calls super.getReqData directly rather than this class's override, so none of the
        // rectification-task parameters are mixed into the review request.
        this.APICode = "6150";
        HashMap<String, String> data = super.getReqData();
        data.put("OrderBy", "0");
        data.put("IsDelay", "2");
        data.put("DateAfter", "-1");//距离下次质检时间范围；-1全部，0当天，1：一天后，7：一周后，30：一月后
        data.put("ReviewStatus", "-1");//复审状态；-1全部，1未复审，2已完成；
        data.put("PageSize", "99999");
        data.put("PageIndex", "0");
        return data;
    }

}
