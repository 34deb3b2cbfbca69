/*
 * Carries one handling step of an inspection problem, tied to its problem by checkresultId and to
 * a batch, with who acted, when, the result and the step type; its files and local paths ride
 * along as lists tagged NoSqlField(false). CheckProblemBean keeps a list of these plus one latest
 * entry, and toString prints every field.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;
import java.util.List;

public class CheckProblemProgressBean implements Serializable{
    /**
     * id : 1
     * checkresultId : 3363
     * newest : 0
     * processFileid :
     * processMemo : 水电
     * processResult : 1
     * processTime : 2018-04-20 10:42
     * processType : 1
     * processUserid : 4414
     * fileList :
     */

    public int id;
    public int checkresultId;
    public int newest;
    public String processFileid;
    public String processMemo;
    public int processResult;
    public String processTime;
    public int processType;// 验房状态：
                           // 1/发现问题2/发起整改3/申请复查4/延期整改5/复查通过6/复查不通过7/变更状态9/状态流转：待整改回复（标题：）8/状态流转：问题待整改（标题：）
                           // 为8或9时  激活提醒功能
    public int processUserid;
    public String processUsername;
    @NoSqlField(false)
    public List<FileResultBean> fileList;
    public int batchId;
    public int isNewAdd;//0：否1：是
    @NoSqlField(false)
    public List<String> localUrls;

    @Override
    public String toString() {
        return "CheckProblemProgressBean{" +
                "id=" + id +
                ", checkresultId=" + checkresultId +
                ", newest=" + newest +
                ", processFileid='" + processFileid + '\'' +
                ", processMemo='" + processMemo + '\'' +
                ", processResult=" + processResult +
                ", processTime='" + processTime + '\'' +
                ", processType=" + processType +
                ", processUserid=" + processUserid +
                ", processUsername='" + processUsername + '\'' +
                ", fileList=" + fileList +
                ", batchId=" + batchId +
                ", isNewAdd=" + isNewAdd +
                ", localUrls=" + localUrls +
                '}';
    }
}
