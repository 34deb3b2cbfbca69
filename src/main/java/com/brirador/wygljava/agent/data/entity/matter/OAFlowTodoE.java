package com.brirador.wygljava.agent.data.entity.matter;

/**
 * 待办流程
 */
public class OAFlowTodoE {
    /**
     * Use NewMobileUrl only when IsNewMobile is 1; in every other case URL is the link to open.
     */
    public long ID;
    /// <summary>
    /// 标题
    /// </summary>
    public String Title;
    /// <summary>
    /// URL
    /// </summary>
    public String URL;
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
    public String CreateDateTime;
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
    public String SerialNum = "";
    /// <summary>
    /// 标志
    /// </summary>
    public int Flag;
    /// <summary>
    /// 是否新方式（0否1是）！
    /// </summary>
    public int IsNewMobile;
    /// <summary>
    /// 使用此地址（IsNewMobile=1）
    /// </summary>
    public String NewMobileUrl;
    /// <summary>
    /// 紧急程度（1 2 3 4 5)
    /// </summary>
    public int UrgentLevel;
}
