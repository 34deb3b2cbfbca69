/*
 * Holds the display order, icon resource id and empty-state text for one matter type, and the
 * constructor sets all three.
 */
package com.brirador.wygljava.agent.data.entity.matter.matterList;

/**
 * 待处理事项 数量、Title、Tag图标
 */
public class MatterUiSrcE {
    public int Order;
    public int IconSrcId;
    public String EmptyText;

    public MatterUiSrcE(int order, int iconSrcId, String emptyText) {
        Order = order;
        IconSrcId = iconSrcId;
        EmptyText = emptyText;
    }
}
