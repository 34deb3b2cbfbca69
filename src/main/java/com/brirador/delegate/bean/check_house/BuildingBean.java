/*
 * Carries one house in an inspection batch, joining house, batch and project ids with their names
 * plus a random-check code and a stage, and prints them all in toString.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class BuildingBean implements Serializable{
//    developId:5
//    houseId:5986
//    houseName:5栋502
//    projectId:61679

    public int houseId;//房间ID
    public String houseName;//房间名称
    public int batchID;//批次ID
    public String batchName;//批次名称
    public int projectId;//项目ID
    public String projectName;//项目名称
    /**
     * A new instance holds 0 here, which is neither the 1 nor the 2 the codes use.
     */
    public int isRandomCheck;//是否随机抽检1是2否
    public int checkStage;//验房阶段1毛坯基础2毛坯整改3成品基础4成品整改


    @Override
    public String toString() {
        return "BuildingBean{" +
                "houseId=" + houseId +
                ", houseName='" + houseName + '\'' +
                ", batchID=" + batchID +
                ", batchName='" + batchName + '\'' +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", isRandomCheck=" + isRandomCheck +
                ", checkStage=" + checkStage +
                '}';
    }
}
