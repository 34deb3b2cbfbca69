/*
 * Serializable deduction item that links a problem id and name to a task, a project, a check
 * content and an order.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 巡店检测 扣分项 需要在重新检测点位保存代码上传
 */
public class HxItemProblem implements Serializable {

    public int TaskID;

    public int ItemID;

    public int CheckContentID;

    public int ID;

    public int OrderID;

    public int ProblemID;

    public String ProblemName;
}
