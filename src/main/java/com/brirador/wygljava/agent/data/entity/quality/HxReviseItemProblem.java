/*
 * Serializable problem entry for a revision that ties a problem id and name to a detail, a project
 * and an order.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 巡店修改 问题全部项
 */
public class HxReviseItemProblem implements Serializable {

    public int ID;

    public int DetailID;

    public int ProblemID;

    public String ProblemName;

    public int ItemID;

    public int OrderID;
}
