package com.brirador.wygljava.agent.data.entity.qualityRecord;

import java.util.ArrayList;

/**
 * 获取检查明细项目
 */
public class QualityRecordDetailParentE {

    public long RecordID;//物业检查计划编号

    public long ParentID;//排序项父级编号

    public String ParentAncestorName;//检查项父级祖先描述
    public String ParentItemName;//检查项父级名称


    public int ItemCount;//项数

    public float ItemScore;//分数
    /**
     * InvolveItemScore and InvolveCheckScore are kept apart from the plain scores for items that
     * are involved.
     */
    public float InvolveItemScore;//单独，牵涉项的
    public float CheckScore;//检查得分
    public float InvolveCheckScore;//根据牵涉显示的分数，根据
    public short IsChecked;//是否检测完，0否，1是
    public short IsUpload;//是否上传，0：未上传，1：已上传, 2：已提交

    /**
     * Used only to refresh the list UI; the server does not read it.
     */
    public long ID;//List UI刷新用，后台不使用

    /**
     * The list can be null if nothing sets it, since it has no default value.
     */
    public ArrayList<QualityRecordDetailE> RecordDetailList;//检查明细数据

}
