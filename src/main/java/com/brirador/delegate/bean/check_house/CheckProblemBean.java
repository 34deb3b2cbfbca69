/*
 * Carries one inspection problem with everything tied to it: project, batch, house and position,
 * the standard problem, the people who created, checked, rechecked and mend it, states, stage,
 * random-check data, task, drawing coordinates and customer. It holds its files as FileResultBean
 * entries and its handling history as CheckProblemProgressBean entries, plus one separate latest
 * entry. Some fields carry NoSqlField with false and two carry it bare, meaning true; every List
 * or bean-typed field is among the false ones. toString prints every field.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;
import java.util.List;

public class CheckProblemBean implements Serializable {

    public int id;
    public int projectId;
    public String projectName;
    public int batchId;
    public String checkFileUrls;
    public String checkFileid;
    public int checkType;
    public String checkTypeName;
    public int houseId;
    public int housePositionid;
    public String housePositionName;
    public int mendUserid;
    public String mendUsername;
    public int standardProblemid;
    public String standardProblemContent;
    public String standardProblemCode;
    public String standardProblemLevel;
    public String standardProblemType;
    public String checkTime;
    /**
     * What each annotation value leads to is decided by the code that reads it, so changing a tag
     * here changes how that reader treats the field.
     */
    @NoSqlField(false)
    public String problemTitle;
    public int createUserid;
    public String createUsername;
    /**
     * The bare annotation means true, so createTime falls in the opposite group from the fields
     * tagged false.
     */
    @NoSqlField
    public String createTime;
    public String houseFullName;
    public int targetId;//专业分类id
    public String targetName;//专业分类
    public int problemState;
    public String problemStateName;
    public int problemState2;//问题状态
    public String problemStateName2;//问题状态
    @NoSqlField(false)
    public List<FileResultBean> fileList;
    public String checkMemo;
    @NoSqlField(false)
    public int checkUserid;
    @NoSqlField(false)
    public String checkUsername;
    public int recheckUserid;  //复查人ID
    public String recheckUsername;//复查人
    public int checkStage;
    public String checkStageName;
    /**
     * mendUnitid is a String here but an int in LocalProblemBean, so moving a value between the
     * two needs a parse or a conversion to text.
     */
    public String mendUnitid;
    public String mendUnitName;
    @NoSqlField(false)
    public int mendCount;
    @NoSqlField(false)
    public int isRandomcheck;
    @NoSqlField(false)
    public int randomcheckUserid;
    @NoSqlField(false)
    public String randomcheckUsername;
    /**
     * A new instance holds 0 here, which matches neither result code.
     */
    public int randomCheckResult;//随机复查结果：1通过2不通过
    @NoSqlField(false)
    public List<CheckProblemProgressBean> checkresultProcessList;
    /**
     * Kept apart from checkresultProcessList; nothing in this class keeps the two in step, so
     * whoever fills the list must also set this entry.
     */
    @NoSqlField(false)
    public CheckProblemProgressBean cehckresultProcess;//最新的一条处理信息
    public long taskId;
    @NoSqlField(false)
    public String taskCode;
    /**
     * Unlike every other numeric field, this starts at 1 in a new instance rather than 0, so a
     * freshly built bean already counts one item.
     */
    @NoSqlField(false)
    public int mItemCount=1;//默认为1
    public int layoutimgId;
    @NoSqlField(false)
    public String layoutImgUrl;
    /**
     * Drawing coordinates are doubles, the same type LocalProblemBean uses, and refer to the
     * drawing given by layoutimgId.
     */
    public double xnumber;
    public double ynumber;
    public int problemLevel;//整改等级：1强制整改2普通整改
    public int isNewAdd;//0：否1：是
    public int randomcheckCreate;
    public int randomRecheckUserid;
    public String randomRecheckUsername;
    public int stateType;
    public String source; //问题来源（与客户关联问题  值不为空：例 物业排查问题等）
    public String customerName;
    public String customerPhone;
    public int customId;
    public String expectCheckUsername;//预期验房人(抽检负责人)
    /**
     * expectCheckUserid is a long while the other user ids here are int, and checkUnitid is a
     * String like mendUnitid.
     */
    public long expectCheckUserid;//预期验房人(抽检负责人)id
    public String checkUnitid;//预期验房公司id
    public String checkUnitName;//预期验房公司名称
    public String mendEndtime;//截止日期
    public int taskStateId;//任务状态

    @Override
    public String toString() {
        // List fields print through each element's own toString, so files and progress entries
        // expand inline, and the latest entry prints again on its own.
        return "CheckProblemBean{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", batchId=" + batchId +
                ", checkFileUrls='" + checkFileUrls + '\'' +
                ", checkFileid='" + checkFileid + '\'' +
                ", checkType=" + checkType +
                ", checkTypeName='" + checkTypeName + '\'' +
                ", houseId=" + houseId +
                ", housePositionid=" + housePositionid +
                ", housePositionName='" + housePositionName + '\'' +
                ", mendUserid=" + mendUserid +
                ", mendUsername='" + mendUsername + '\'' +
                ", standardProblemid=" + standardProblemid +
                ", standardProblemContent='" + standardProblemContent + '\'' +
                ", standardProblemCode='" + standardProblemCode + '\'' +
                ", standardProblemLevel='" + standardProblemLevel + '\'' +
                ", standardProblemType='" + standardProblemType + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", problemTitle='" + problemTitle + '\'' +
                ", createUserid=" + createUserid +
                ", createUsername='" + createUsername + '\'' +
                ", createTime='" + createTime + '\'' +
                ", houseFullName='" + houseFullName + '\'' +
                ", targetId=" + targetId +
                ", targetName='" + targetName + '\'' +
                ", problemState=" + problemState +
                ", problemStateName='" + problemStateName + '\'' +
                ", problemState2=" + problemState2 +
                ", problemStateName2='" + problemStateName2 + '\'' +
                ", fileList=" + fileList +
                ", checkMemo='" + checkMemo + '\'' +
                ", checkUserid=" + checkUserid +
                ", checkUsername='" + checkUsername + '\'' +
                ", recheckUserid=" + recheckUserid +
                ", recheckUsername='" + recheckUsername + '\'' +
                ", checkStage=" + checkStage +
                ", checkStageName='" + checkStageName + '\'' +
                ", mendUnitid=" + mendUnitid +
                ", mendUnitName='" + mendUnitName + '\'' +
                ", mendCount=" + mendCount +
                ", isRandomcheck=" + isRandomcheck +
                ", randomcheckUserid=" + randomcheckUserid +
                ", randomcheckUsername='" + randomcheckUsername + '\'' +
                ", randomCheckResult=" + randomCheckResult +
                ", checkresultProcessList=" + checkresultProcessList +
                ", cehckresultProcess=" + cehckresultProcess +
                ", taskId=" + taskId +
                ", taskCode='" + taskCode + '\'' +
                ", mItemCount=" + mItemCount +
                ", layoutimgId=" + layoutimgId +
                ", layoutImgUrl='" + layoutImgUrl + '\'' +
                ", xnumber=" + xnumber +
                ", ynumber=" + ynumber +
                ", problemLevel=" + problemLevel +
                ", isNewAdd=" + isNewAdd +
                ", randomcheckCreate=" + randomcheckCreate +
                ", randomRecheckUserid=" + randomRecheckUserid +
                ", randomRecheckUsername='" + randomRecheckUsername + '\'' +
                ", stateType=" + stateType +
                ", source='" + source + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", customId=" + customId +
                ", expectCheckUsername='" + expectCheckUsername + '\'' +
                ", expectCheckUserid=" + expectCheckUserid +
                ", checkUnitid=" + checkUnitid +
                ", checkUnitName='" + checkUnitName + '\'' +
                ", mendEndtime='" + mendEndtime + '\'' +
                ", taskStateId='" + taskStateId + '\'' +
                '}';
    }
}
