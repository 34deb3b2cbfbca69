/*
 * Lists the actions a work order screen can offer, each with a display name, an icon resource, a
 * style type and a color. The int constants give the style: type_icon for icon actions, and
 * type_pure or type_pure_full for the others, which pass icon 0 and a color of their own.
 */
package com.brirador.wygljava.order.bean;

import com.brirador.core.utils.UIUtil;
import com.brirador.wygljava.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public enum WOActionType {

    invalid("作废", R.drawable.wo_icon_order_action_invalid, 1),
    transfer("转单", R.drawable.wo_icon_order_action_transfer, 1),
    turn("移交", R.drawable.wo_icon_order_action_turn, 1),
    followUp("跟进", 0, 2, UIUtil.getColor(R.color.wo_blue)),
    accept("接单", 0, 3, UIUtil.getColor(R.color.color_FF6600)),
    dispatch("分派", 0, 2, UIUtil.getColor(R.color.color_FF6600)),
    complete("完成", 0, 2, UIUtil.getColor(R.color.color_FF6600)),

    backAccess("回访完成", 0, 2, UIUtil.getColor(R.color.color_FF6600)),
    transferAccept("确认接受", 0, 2, UIUtil.getColor(R.color.color_FF6600)),
    transferRefused("拒绝接受", 0, 2, UIUtil.getColor(R.color.color_gray_9))
    ;

    public static final int type_icon = 1;
    public static final int type_pure = 2;
    public static final int type_pure_full = 3;

    /**
     * SOURCE retention means the compiler drops this marker, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public String actionName;
    public int actionIcon;

    public int type = type_icon;

    /**
     * Field initializers run before the constructor body, so the three-argument constructor keeps
     * this default color and the four-argument one replaces it.
     */
    public int pureColor = UIUtil.getColor(R.color.color_FF6600);

    WOActionType(String actionName, int actionIcon, @Type int type) {
        this.actionIcon = actionIcon;
        this.actionName = actionName;
        this.type = type;
    }

    WOActionType(String actionName, int actionIcon, @Type int type, int pureColor) {
        this(actionName, actionIcon, type);
        this.pureColor = pureColor;
    }
}
