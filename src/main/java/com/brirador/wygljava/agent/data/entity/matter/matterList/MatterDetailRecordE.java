package com.brirador.wygljava.agent.data.entity.matter.matterList;

/**
 * 待处理/处理中 详情Item Record
 */
public class MatterDetailRecordE {
    public int ID;
    public String Title;
    public String Content;
    public String CreateUserName;
    public String CreateDateTime;
    public String CreateDateTimeDisplayStr;
    /// <summary>
    /// 是否已（未）阅读（0未阅1已阅）
    /// </summary>
    public int IsRead;
    /// <summary>
    /// 是否取共享的权限(0否1是)
    /// </summary>
    public int IsShare;
    /// <summary>
    /// 提勤
    /// </summary>
    public String attend;

    /**
     * Flag values for the record; their meaning is not set out here.
     */
    public int IsUseUrl;
    public int Flag;

    public String Summary; // 总结
    public String URL;
}
