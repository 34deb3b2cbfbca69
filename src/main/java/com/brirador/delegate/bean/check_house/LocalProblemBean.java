/*
 * Holds a locally kept problem with its project, batch, stage, house, position, mend unit,
 * standard problem, discipline, recheck user, drawing coordinates and check time; id and
 * checkFileid are tagged NoSqlField, and toString prints every field.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;

public class LocalProblemBean implements Serializable {
    @NoSqlField
    public int id;  //  本地ID 存新增过的问题ID
    public int projectId;
    public int batchId;
    @NoSqlField
    public String checkFileid;//本地使用 这里存的就是本地地址
    public String checkFileUrls;//本地使用 会存各种地址
    public String checkMemo;//问题描述
    public int checkStage;//验房阶段
    public int houseId;//房间ID
    public int housePositionid;//验房位置ID
    /**
     * mendUnitid is an int here but a String in CheckProblemBean, so copying between them needs a
     * conversion.
     */
    public int mendUnitid;  //整改单位id
    public int standardProblemid;//标准问题id
    public int targetId;  //专业分类ID

    public int checkType;//验房类型
    /**
     * Named recheckUserName and recheckUserId, while CheckProblemBean uses recheckUsername and
     * recheckUserid, so any copy that pairs fields by exact name misses them.
     */
    public String recheckUserName;  //复检人名称
    public int recheckUserId;   //复检人ID
    public int layoutimgId;
    public double xnumber;
    public double ynumber;

    public int randomcheckCreate;//是否为抽检复查问题


    public String checkTime;


    /**
     * Declaring the no-argument constructor keeps one available even if another constructor is
     * added later.
     */
    public LocalProblemBean() {

    }

@Override
    public String toString() {
        return "LocalProblemBean{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", batchId=" + batchId +
                ", checkFileid='" + checkFileid + '\'' +
                ", checkFileUrls='" + checkFileUrls + '\'' +
                ", checkMemo='" + checkMemo + '\'' +
                ", checkStage=" + checkStage +
                ", checkType=" + checkType +
                ", houseId=" + houseId +
                ", housePositionid=" + housePositionid +
                ", mendUnitid=" + mendUnitid +
                ", standardProblemid=" + standardProblemid +
                ", targetId=" + targetId +
                ", randomcheckCreate=" + randomcheckCreate +
                ", recheckUserId=" + recheckUserId +
                ", recheckUserName='" + recheckUserName + '\'' +
                ", layoutimgId=" + layoutimgId +
                ", xnumber=" + xnumber +
                ", ynumber=" + ynumber +
                ", checkTime='" + checkTime + '\'' +
                '}';
    }
}
