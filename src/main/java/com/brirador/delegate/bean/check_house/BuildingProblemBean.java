package com.brirador.delegate.bean.check_house;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a building's check-house problems, with the counts per state.
 */
public class BuildingProblemBean implements Serializable {
    //问题总数量
    public int totalCount;
    //未整改
    public int waitRepairCount;
    //已整改
    public int hasRepairedCount;
    //已关闭
    public int hasclosedCount;
    public boolean hasNextPage;
    /**
     * Null until assigned, since the field has no initializer; nothing here checks the state
     * counts against totalCount.
     */
    public List<CheckProblemBean> problemList;
}
