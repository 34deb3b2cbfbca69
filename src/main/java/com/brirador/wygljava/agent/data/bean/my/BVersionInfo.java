/*
 * Holds version-check response fields and builds the version request. The request names the
 * software, adding a fixed suffix when the application reports a particular package.
 */
package com.brirador.wygljava.agent.data.bean.my;

import android.content.Context;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.HashMap;

/**
 * 版本信息
 */
public class BVersionInfo extends BBase{

    public String VersionName;//版本号
    public String VersionFeature;//版本更新内容
    public String FileUrl;
    public String FileID;
    public String FileEncryptMaxID;
    /**
     * This is a boxed Integer, so a missing value stays null, and unboxing it would throw.
     */
    public Integer NeedForcedUpdate;
    public String ServerDatetime;

    public HashMap<String, String> getReqData(Context context, String SoftName) {
        APICode = "4010";
        HashMap<String, String> mHashMap = super.getReqData();
        // When this check is true, the fixed suffix is appended to the name. For example, "X" is
        // sent as "X" followed by that suffix; otherwise SoftName is sent unchanged.
        if (GlobalApplication.getInstance().isPackageLvSheng(context)){
            SoftName = SoftName + "绿升";
        }
        mHashMap.put("SoftName", SoftName);
        return mHashMap;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getVersionFeature() {
        return VersionFeature;
    }

    public void setVersionFeature(String versionFeature) {
        VersionFeature = versionFeature;
    }
}
