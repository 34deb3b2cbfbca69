/*
 * Holds one mail item, with IsRead and IsShare kept as int codes rather than booleans.
 */
package com.brirador.wygljava.agent.data.entity.matter;

public class OAMailE {
    public int ID; //主键
    public String Title;
    public String Content;
    public String CreateUserName;
    public String CreateDateTime;
    public String CreateDateTimeDisplayStr;
    /// <summary>
    /// 邮件状态(0=未阅)
    /// </summary>
    public int IsRead;
    /// <summary>
    /// 是否共享(0=否1=是)
    /// </summary>
    public int IsShare;
}
