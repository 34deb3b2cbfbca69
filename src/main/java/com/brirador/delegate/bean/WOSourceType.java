/*
 * Work order source channels, each with a string code and a display name; the codes are not in
 * declaration order and skip 4 and 6, so match by sourceId rather than by ordinal.
 */
package com.brirador.delegate.bean;

public enum WOSourceType {
    Y_HOME("11", "Yhome"),
    VISIT("1", "来访"),
    CALL("2", "来电"),
    EMAIL("3", "邮件"),
    SELF_CHECK("7", "自查"),
    HOME_IE("8", "homie"),
    WE_CHAT("9", "微信"),
    CALL_CENTER("10", "呼叫中心"),
    FOCUS("12", "正式交付"),
    OTHER("5", "其他")
    ;

    public String sourceId;
    public String sourceName;

    WOSourceType(String sourceId, String sourceName) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

}
