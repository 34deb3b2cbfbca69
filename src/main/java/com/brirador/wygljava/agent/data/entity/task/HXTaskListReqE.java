/*
 * Query for a paged task list that filters by precinct, user, task tag, delay and status, with
 * PageIndex and PageSize for paging and OrderBy for ordering.
 */
package com.brirador.wygljava.agent.data.entity.task;

public class HXTaskListReqE {
    public long PrecinctID;
    public int UserID;
    public int TaskTag;
    public int IsDelay;

    //任务状态
    public int TaskState;
    public int DateBefore;
    public int PageIndex;
    public int PageSize;
    public int TaskStatus;
    //排序类型 值为0就是默认值  任务状态的时候就是待办进行中已完成 根据就近待办  这个时候IsDelay=1 O则是不延期
    public int OrderBy;
}
