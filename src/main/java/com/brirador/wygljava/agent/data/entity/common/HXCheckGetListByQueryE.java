/*
 * Holds paging plus integer filters for a patrol check list query. The single constructor sets all
 * six through init, while HouseID and totalCount stay at 0.
 */
package com.brirador.wygljava.agent.data.entity.common;

/**
 * 巡更
 */
public class HXCheckGetListByQueryE {

    public int PageSize = 9999;  //page size
    public int PageIndex = 0;    //page index
    public int OrderBy = -1;
    public int CheckState = -1;
    public int CycleType = -1;
    public int IsDelay = -1;//获取全部数据的时候传-1
    public long HouseID = 0;     //用于根据房屋取数据
    public int totalCount = 0;   //数据总数

    /**
     * Every filter is overwritten here, so the -1 initializers above never survive construction,
     * and a caller wanting all data must pass -1 itself.
     */
    public HXCheckGetListByQueryE(int p_pageIndex, int p_pageSize, int pOrderBy, int pCheckState, int pCycleType, int pIsDelay) {
        init(p_pageIndex, p_pageSize, pOrderBy, pCheckState, pCycleType, pIsDelay);
    }

    private void init(int p_pageIndex, int p_pageSize, int pOrderBy, int pCheckState, int pCycleType, int pIsDelay) {
        PageSize = p_pageSize;
        PageIndex = p_pageIndex;
        OrderBy = pOrderBy;
        CheckState = pCheckState;
        CycleType = pCycleType;
        IsDelay = pIsDelay;
    }
}
