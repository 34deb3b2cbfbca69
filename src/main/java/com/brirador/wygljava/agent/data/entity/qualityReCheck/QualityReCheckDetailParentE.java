package com.brirador.wygljava.agent.data.entity.qualityReCheck;

import java.util.ArrayList;

/**
 * 质量检查重新检查项目查询 排序后，项祖先项，在list，UI实体类
 */
public class QualityReCheckDetailParentE {
    /**
     * 物业检查记录编号
     */

    public long ReCheckID;

    /**
     * 检查项父级编号
     */

    public long ParentID;

    /**
     * 项祖先描述
     */

    public String ParentAncestorName;

    /**
     * 检查项父级名称
     */

    public String ParentItemName;

    /**
     * 物业检查计划明细数量
     */

    public int ItemCount;

    /**
     * 改动项数
     */

    public int ConformCount;

    /**
     * 是否上传所有数据 0否1是
     */

    public int IsUpload;

    /**
     * 是否重新检测完 0否1是
     */

    public short IsReChecked;

    /**
     * 合格数，不合格时计算该项，用于split时候显示，1.0版本全部，0.1不合格
     */

    public int PassCount;

    /**
     * 重新检测明细项merge,1.0merge,0.1split
     */

    public ArrayList<QualityReCheckDetailE> ReCheckDetailList;


}
