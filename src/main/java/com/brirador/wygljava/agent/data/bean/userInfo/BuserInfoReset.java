/*
 * Builds a profile update request under code 900801, which the constructor sets. The request is
 * the base request data plus the given fields.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BuserInfoReset extends BBase {

    public String Birthday;
    public String MobilePhone;
    public String OfficePhone;
    public String Email;

    public Integer Sex;
    public String Signature;


    public Integer UpdateType;

    public BuserInfoReset() {
        APICode = "900801";
    }

    public HashMap<String, String> getReqData(String birthday,String mobilePhone ,String officePhone,String email,String sex,String signature,Integer updateType) {
        HashMap reqData = super.getReqData();
        reqData.put("Birthday", birthday);
        reqData.put("MobilePhone", mobilePhone);
        reqData.put("OfficePhone", officePhone);
        reqData.put("Email", email);
        reqData.put("Sex", sex);
        // The signature is sent under the key Asign, the same name BAccountInfo uses for this
        // field.
        reqData.put("Asign", signature);
        // String concatenation turns a null updateType into the text null instead of throwing an
        // exception.
        reqData.put("UpdateType", "" + updateType);
        return reqData;
    }
}
