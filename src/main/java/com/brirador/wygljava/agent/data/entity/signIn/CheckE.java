package com.brirador.wygljava.agent.data.entity.signIn;

import java.util.ArrayList;

/**
 * 展示考勤界面实体类
 */
public class CheckE {
    /**
     * 应用id
     */
    public long AppID;
    /**
     * ID : 160390
     * CheckResult : 1
     * InOff : null
     * LocationType:1
     * CheckAddress:具体地址
     * ID:记录id
     * Remark:备注
     * CheckFileID:签到图片id
     */

    public ArrayList<CheckInfoE> CheckInfoList;
    /**
     * IsLimitDevice : 是否限制考勤设备 0 不限制 1 限制，1限制输入手机原因
     * IsForbiddenOut : 是否禁止外勤用户 传布尔值不是整型
     */
    //1是管理员 0不是
    public int IsAdmin;
    /**
     * Kept as a String even though the note above says it carries a boolean, so callers must parse
     * it themselves.
     */
    public String IsForbiddenOut;
    /**
     * 0 means devices are not restricted; 1 means they are, and the user must give a reason.
     */
    public int IsLimitDevice;
    /**
     * ID : 4
     * AppID : 1
     */

    public ArrayList<WifiE> WifiList;
    /**
     * ID : 4
     * AppID : 1
     * Offset : 1000
     */

    public ArrayList<PlaceE> LocationList;
    /**
     * 当前用户和设备id是不是为空
     */
    public boolean isEmpty;
    /**
     * Device id bound to the user, compared against the current device when IsLimitDevice is 1.
     */
    public String UserDeviceID;
}
