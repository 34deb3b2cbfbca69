/*
 * Carries one discipline category for a batch with its type and delivery stage, a layer number and
 * an item count, all printed by toString.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;

public class CheckProblemTargetBean implements Serializable{

    /**
     * id : 7860
     * checktargetName : 供排水
     * checkType : 7
     * checkTypeName : 复盘问题
     * batchId : 0
     * deilverType : 0
     * mItemCount : 0
     * layerId : 1
     */

    public int id;
    public String checktargetName;//专业名称
    public int checkType;//专业类型：1建筑专业2结构专业3水专业4电专业5采暖专业6景观专业7机体专业9预验收没有这个
    public String checkTypeName;
    public int batchId;//批次
    public int deilverType;//交付阶段：1毛坯（公区）2精装（公区）3毛坯（户内）4装（户内）
    /**
     * Tagged bare, meaning true, and with no initializer it starts at 0, unlike CheckProblemBean's
     * mItemCount, which is tagged false and starts at 1.
     */
    @NoSqlField
    public int mItemCount;  //获取后用本地问题数 获取其已存问题
    /**
     * The upper bound of 3 is not checked in this class, so code that sets the field must keep to
     * it.
     */
    public int layerId; //最大为3


    @Override
    public String toString() {
        return "CheckProblemTargetBean{" +
                "id=" + id +
                ", checktargetName='" + checktargetName + '\'' +
                ", checkType=" + checkType +
                ", checkTypeName='" + checkTypeName + '\'' +
                ", batchId=" + batchId +
                ", deilverType=" + deilverType +
                ", mItemCount=" + mItemCount +
                ", layerId=" + layerId +
                '}';
    }
}
