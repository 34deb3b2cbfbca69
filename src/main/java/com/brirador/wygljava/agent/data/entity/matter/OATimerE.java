/*
 * Holds one timed item along with its URL, and its read state is an int code rather than a
 * boolean.
 */
package com.brirador.wygljava.agent.data.entity.matter;

public class OATimerE {
    public int ID; //主键
    public String Title;
    public String Content;
    public String URL;
    public String CreateUserName;
    public String CreateDateTime;

    public String CreateDateTimeDisplayStr;
    /// <summary>
    /// 阅读状态(0=未阅1=已阅)
    /// </summary>
    public int IsRead;
}
