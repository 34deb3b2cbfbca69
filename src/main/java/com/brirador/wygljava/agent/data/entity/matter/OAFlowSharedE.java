package com.brirador.wygljava.agent.data.entity.matter;

/**
 * SerialNum is empty when the item is not a workflow, so test it before treating the item as one.
 */
public class OAFlowSharedE {
    /// <summary>
    /// 主键
    /// </summary>
    public long ID;
    /// <summary>
    /// 标题
    /// </summary>
    public String Title;
    /// <summary>
    /// 内容
    /// </summary>
    public String Content;

    /// <summary>
    /// 创建用户名称
    /// </summary>
    public String CreateUserName;
    /// <summary>
    /// 创建部门名称
    /// </summary>
    public String CreateDepartment;
    /// <summary>
    /// 创建时间
    /// </summary>
    public String CreateDateTimeDisplayStr;

    /// <summary>
    /// 是否共享(0否1是)
    /// </summary>
    public int IsShare;
    /// <summary>
    /// 工作流类型名称 不为流程 则为空
    /// </summary>
    public String SerialNum;
    /// <summary>
    /// 标志
    /// </summary>
    public int Flag;
}
