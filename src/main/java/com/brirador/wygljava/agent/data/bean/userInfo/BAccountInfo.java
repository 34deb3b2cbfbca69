/*
 * Holds the user profile fields filled from the server's reply and builds the request that asks
 * for them. Both getReqData forms set APICode to 9007, and the one-argument form also adds a
 * UserId.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BAccountInfo extends BBase {


    public String DepartmentName;
    public String AncestorName;

    public String Birthday;
    public String MobilePhone;
    public String OfficePhone;
    public String Email;
    public String SexName;
    public String Asign;

    public String CertificateName;
    public String BusinessLevelName;
    public String ParamValue;
    public String RoleNames;

    public String JoinWorkDate;
    public String Workdate;
    public String LastLoginTime;
    public String CompanyPhone;
    public String OwnerCompanyName;
    public String BusinessName;
    public String MobileCutty;
    public String QQ;
    public String Wechat;
    public String UserName;

    public String PhotoUrl;
    public String NewPhotoUrl;

    /**
     * NewPhotoUrl is used whenever it is non-null, even if it is empty, and PhotoUrl is the
     * fallback. The result is null only when both fields are null.
     */
    public String getLogoUrl() {
        return NewPhotoUrl != null ? NewPhotoUrl : PhotoUrl;
    }

    @Override
    public HashMap<String, String> getReqData() {
        APICode = "9007";
        return super.getReqData();
    }

    public HashMap<String, String> getReqData(int userId) {
        APICode = "9007";
        HashMap reqData = super.getReqData();
        // The user ID is sent as decimal text.
        reqData.put("UserId", String.valueOf(userId));
        return reqData;
    }
}
