/*
 * Describes one node of a layered category tree by id, parentId, layerId and an isLeaf code, with
 * its ancestor ids and names as comma-joined strings, and its position ids held both as a List
 * tagged NoSqlField(false) and as a string.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;
import java.util.List;

public class ReportClassBean implements Serializable{
//    "id": x,
//            "serviceTypename": "xxx",
//            "parentId": x,
//            "layerId": 1,
//            "isLeaf": 1,

    /**
     * ancestorId : 63146,63147,64301
     * ancestorName : 1,2,3级
     * checkStage : 1
     * positionIds : 空，或者id逗号隔开
     * deilverType : 1
     */

    public long id;
    public String serviceTypename;
    public long parentId;
    public int layerId;
    public int isLeaf;//是否最下级：1是2否

    public String ancestorId;
    public String ancestorName;
    public int checkStage;
    @NoSqlField(false)
    public List<Integer> positionIds;
    /**
     * Unlike ResponseDepartmentBean, this class has no method to rebuild positionIds from
     * positionIdsStr or the reverse, so callers must keep the two in step.
     */
    public String positionIdsStr;
    public int deilverType;

    @Override
    public String toString() {
        return "ReportClassBean{" +
                "id=" + id +
                ", serviceTypename='" + serviceTypename + '\'' +
                ", parentId=" + parentId +
                ", layerId=" + layerId +
                ", isLeaf=" + isLeaf +
                ", ancestorId='" + ancestorId + '\'' +
                ", ancestorName='" + ancestorName + '\'' +
                ", checkStage=" + checkStage +
                ", positionIds='" + positionIds + '\'' +
                ", deilverType=" + deilverType +
                '}';
    }
}
