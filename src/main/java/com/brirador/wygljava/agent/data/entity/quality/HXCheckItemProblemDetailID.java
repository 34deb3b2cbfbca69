/*
 * Carries the single order id returned after a solution is saved.
 */
package com.brirador.wygljava.agent.data.entity.quality;

/**
 * 处理单据编辑问题解决方案保存返回 ID
 */
public class HXCheckItemProblemDetailID {
    public int OrderID;
}
