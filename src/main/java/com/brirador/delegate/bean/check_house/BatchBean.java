/*
 * Carries one inspection batch as public fields linking it to a project, a project phase, a leader
 * and an inspection stage; it is Serializable so it can be passed whole, and toString prints every
 * field.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields changes it and stops older serialized copies from reading back.
 */
public class BatchBean implements Serializable{
    public int id;
    public String batchName;//批次名称：如 第6批
    public String checkLeader;//抽检负责人名字
    public int checkLeaderid;//抽检负责人ID
    public int parentId;//父批次编号，抽检批次返回0
    public int projectId;//项目ID
    public String projectName;//项目名称
    public int projectPhaseId;//所属期数ID
    public String projectPhaseIdName;//所属期数名称
    public int checkStage;//验房阶段：1毛坯基础2毛坯整改3成品基础4成品整改

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null name prints as
        // 'null'.
        return "BatchBean{" +
                "id=" + id +
                ", batchName='" + batchName + '\'' +
                ", checkLeader='" + checkLeader + '\'' +
                ", checkLeaderid=" + checkLeaderid +
                ", parentId=" + parentId +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", projectPhaseId=" + projectPhaseId +
                ", projectPhaseIdName='" + projectPhaseIdName + '\'' +
                ", checkStage=" + checkStage +
                '}';
    }
}
