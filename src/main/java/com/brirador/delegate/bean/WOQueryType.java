/*
 * Work order query filters, each with an int typeId from 0 to 7 and a display name; getTypeById
 * maps an id back to its constant.
 */
package com.brirador.delegate.bean;

public enum WOQueryType {
    toBeProcessed(0, "待处理"),
    total(1, "全部"),
    myHandled(2, "我处理过的"),
    myLauncher(3, "我发起的"),
    unresolved(4, "未解决的"),
    notHandledInTIme(5, "未及时处理的"),
    upgrade(6, "升级的"),
    timeout(7, "已超时的")
    ;

    public int typeId;
    public String typeName;

    WOQueryType(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    /**
     * Scans values() in order; returns null for any id outside 0–7.
     */
    public static WOQueryType getTypeById(int typeId) {
        WOQueryType[] values = WOQueryType.values();
        for (WOQueryType typeEnum : values) {
            if (typeEnum.typeId == typeId) {
                return typeEnum;
            }
        }
        return null;
    }

}
