package com.brirador.wygljava.agent.data.entity.matter;

/**
 * ID is an int here but a long in the flow records, so list code cannot treat the two kinds alike.
 */
public class OADocE {
    public int ID; //主键
    public String Title;
    public String CreateUserName;
    public String CreateDateTime;
    public String CreateDateTimeDisplayStr;
    /// <summary>
    /// 公文类型名称
    /// </summary>
    public String ClassName;
    /// <summary>
    /// 公文内容
    /// </summary>
    public String Content;
    /// <summary>
    /// 公文编号
    /// </summary>
    public String DocCode;
    /// <summary>
    /// 发文单位
    /// </summary>
    public String SendOrg;
    /// <summary>
    /// 公文状态(0未阅1已阅)
    /// </summary>
    public int IsRead;
}
