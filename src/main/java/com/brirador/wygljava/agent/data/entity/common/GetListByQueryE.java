/*
 * Carries paging, filter and sort settings for a list query as public fields. Every constructor
 * funnels through init, and those that omit paging ask for page 0 with size 9999.
 */
package com.brirador.wygljava.agent.data.entity.common;

public class GetListByQueryE {

    public int PageSize = 9999;  //page size
    public int PageIndex = 0;    //page index
    public String Condition = ""; //Naming like '%123%'
    public String OrderStr = ""; //Naming asc
    public long HouseID = 0;     //用于根据房屋取数据
    public int totalCount = 0;   //数据总数

    public GetListByQueryE() {
        init(0, 9999, "", "");
    }

    public GetListByQueryE(int pageIndex, int pageSize, String pCondition) {
        init(pageIndex, pageSize, pCondition, "");
    }

    public GetListByQueryE(String pCondition) {
        init(0, 9999, pCondition, "");
    }

    public GetListByQueryE(String pCondition, String pOrderStr) {
        init(0, 9999, pCondition, pOrderStr);
    }

    public GetListByQueryE(int p_pageIndex, int p_pageSize, String pCondition, String pOrderStr) {
        init(p_pageIndex, p_pageSize, pCondition, pOrderStr);
    }

    /**
     * Sets only the four query settings. HouseID and totalCount keep their field initializers of
     * 0, and a null condition or order is stored as given.
     */
    private void init(int p_pageIndex, int p_pageSize, String pCondition, String pOrderStr) {
        PageSize = p_pageSize;
        PageIndex = p_pageIndex;
        Condition = pCondition;
        OrderStr = pOrderStr;
    }
}
