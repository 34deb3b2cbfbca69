/*
 * Builds login-related request maps and holds the fields of the login reply. The login, logout,
 * push-ID, enterprise-ID and H5 token methods each set APICode before building their map. The
 * login, push-ID, enterprise-ID and token maps are new HashMaps, while logout starts from the base
 * request data. LocalLogin works offline: it compares the given account and password with the ones
 * stored in LocalStoreSingleton and returns the last saved login response.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import android.content.Context;
import android.text.TextUtils;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.bean.system.B_ResponseData_Sql;
import com.brirador.wygljava.agent.data.entity.phpt.HospitalE;
import com.brirador.wygljava.agent.helper.AESHelper;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BAccountLogin extends BBase {

    public String UserToken;
    public String UserName;
    public String Token;

    public String DepartmentID;
    public String DepartmentName;
    public String AncestorName;
    public String MobilePhone;

    public String CompanyID;
    public String Certificatename;
    public String pass;
    public String sex;

    public String memberName;
    public String img;
    public String phone;
    public String role;

    public int IsShowStartTask;

    /**
     * Stays 0 until a reply fills it.
     */
    public int memberId = 0;

    /**
     * Starts as an empty list, so it is not null before a reply fills it.
     */
    public List<HospitalE> shops = new ArrayList<HospitalE>();

    // 第三方系统验证账户密码使用
    public String AccountForThirdSystem;

    // 是否弹出备份数据（通过服务器）
    public String BackIsRemind;

    // 是否备份数据（基于备份数据弹窗逻辑）
    public String BackIsChangePassword;

    // 设置（数据实体为json，字符串）
    public String AppSetting;

    // 下属权限,多个;隔开
    public String UnderLings;

    /**
     * java api地址
     */
    public String JavaApiURL;

    public BAccountLogin() {
        APICode = "1";
    }

    public HashMap<String, String> getReqData(Context content, String packageName, String userName, String password, String clientVersionID, String enterpriseId) {
        // 有企业ID时使用接口4
        APICode = TextUtils.isEmpty(enterpriseId) ? "1" : "4";
        // A new map is built here instead of the base request data.
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("PackageName", packageName);
        reqData.put("ClientVersionID", clientVersionID);
        reqData.put("DeviceInfo", Utils.getDeviceInfo(content));
        reqData.put("Account", userName);
        // phpt包需要md5加密密码传给服务端
        reqData.put("PassWord", packageName.equals("com.brirador.phpt") ? AESHelper.md5(password) : password);
        reqData.put("PushClientID", LocalStoreSingleton.getInstance().getPushClientID());
        reqData.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        reqData.put("AppId", "YOUR_APP_ID");
        reqData.put("AppClientType", "mb");
        // EnterpriseId is put into the map even when it is null or empty.
        reqData.put("EnterpriseId", enterpriseId);
        return reqData;
    }

    public HashMap<String, String> getLogoutReqData() {
        APICode = "2";
        // Logout sends the base request data with no extra fields.
        HashMap reqData = super.getReqData();
        return reqData;
    }

    public BaseResponseData LocalLogin(Object param, Context context) {
        BaseResponseData rs = new BaseResponseData();
        // param must be a HashMap holding Account and PassWord keys, as getReqData builds. Any
        // other type fails this cast.
        HashMap<String, String> nameAndPwd = (HashMap<String, String>) param;

        // Both the stored account and the stored password must equal the given values exactly. The
        // stored values must be non-null, because equals is called on them.
        if (LocalStoreSingleton.getInstance().getUserAccount().equals(nameAndPwd.get("Account")) && LocalStoreSingleton.getInstance().getUserPwd().equals(nameAndPwd.get("PassWord"))) {
            // Returns the newest cached response saved under code 1, read as a BAccountLogin.
            rs = B_ResponseData_Sql.getInstance(context).GetLastest("1", 0L, BAccountLogin.class);
        } else {
            // When the values do not match, a fixed error code and a wrong-username-or-password
            // message are returned instead.
            rs.NWRespCode = "-9010";
            rs.NWErrMsg = "用户名密码错误";
        }
        return rs;
    }


    public HashMap<String, String> updatePushClientID(String pushID) {
        APICode = "42";
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("PushClientID", pushID);
        reqData.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return reqData;
    }

    /**
     * 获取当前用户所在的厂商ID
     *
     * @param account
     */
    public HashMap<String, String> getEnterpriseId(String account) {
        APICode = "3";
        HashMap<String, String> reqData = new HashMap<>();
        reqData.put("Account", account);
        return reqData;
    }

    /**
     * 获取H5Token
     *
     * @return
     */
    public HashMap<String, String> getH5Token() {
        APICode = "10003";
        HashMap<String, String> reqData = new HashMap<>();
        // The token request reuses the stored account and password instead of taking them as
        // arguments.
        reqData.put("Account", LocalStoreSingleton.getInstance().getUserAccount());
        reqData.put("PassWord", LocalStoreSingleton.getInstance().getUserPwd());
        reqData.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return reqData;
    }
}
