/*
 * Serializable solution entry that links a solution id and name to a detail, a project and an
 * order.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 巡店检测 问题解决方案 需要在重新检测点位保存代码上传
 */
public class HxItemSolution implements Serializable {

    public String SolutionName;

    public int DetailID;

    public int ItemID;

    public int OrderID;

    public int SolutionID;

    public int ID;
}
