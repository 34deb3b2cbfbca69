package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 按检查类型获取检查内容
 */
public class HxCheckContent implements Serializable {
    /**
     * 检查内容ID
     */
    public int CheckContentID;
    /**
     * 检查内容
     */
    public String CheckContent;
    /**
     * 检查方式
     */
    public String CheckMethod;
    /**
     * 检查方式落地
     */
    public String CheckMethodDetail;
    /**
     * 是否为必检项
     */
    public int IsMustItem;
    /**
     * 所属项目
     */

    public int ItemID;
    /**
     * 所属计划
     */

    public int TaskID;

}
