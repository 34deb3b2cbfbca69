/*
 * Work order styles, each with a one-character code, a name and an icon drawable. Lookups by code
 * lowercase the input before comparing it, and they return null or 0 when nothing matches.
 */
package com.brirador.delegate.bean;

import com.brirador.delegate.R;

public enum WOStyleType {
    repair("w", "报修", R.drawable.wo_icon_repair),
    complain("8", "投诉", R.drawable.wo_icon_complain),
    advisory("k", "咨询", R.drawable.wo_icon_advisory),
    praise("j", "表扬", R.drawable.wo_icon_praise)
    ;

    public String styleCode;
    public String styleName;
    public int icon;

    WOStyleType(String styleCode, String styleName, int icon) {
        this.styleCode = styleCode;
        this.styleName = styleName;
        this.icon = icon;
    }

    public static WOStyleType getStyleById(String styleCode) {
        WOStyleType[] values = WOStyleType.values();
        for (WOStyleType typeEnum : values) {
            // A null code never matches, so it yields null; the input is lowercased, so "W"
            // matches repair.
            if (styleCode != null && typeEnum.styleCode.equals(styleCode.toLowerCase())) {
                return typeEnum;
            }
        }
        return null;
    }

    public static int getStyleIconById(String styleCode) {
        WOStyleType woStyleType = getStyleById(styleCode);
        if (woStyleType != null) {
            return woStyleType.icon;
        }
        // 0 is returned when no style matches; it is never a valid resource id.
        return 0;
    }

}
