/*
 * Keeps the logged-in session and app settings in one private SharedPreferences file, reached
 * through the application context of GlobalApplication. A single lazily created instance copies
 * Account, UserId and PrecinctID from preferences into public fields when it is built, and the
 * methods that write those keys update the matching field. Most other getters read preferences
 * afresh on each call. String values default to empty, while objects and lists are kept as
 * fastjson text and parsed on read. Static members hold server addresses cached from Utils.getData
 * and properties from an assets file, which LoadProperties must load before getProperties returns
 * anything but null.
 */
package com.brirador.wygljava.agent.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.B_ParamType;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWareEMSAndGZDDataE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeSettingE;
import com.brirador.wygljava.agent.data.entity.phpt.HospitalE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.ServerOverride;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 本地会话存储：登录用户、当前项目、服务器地址等，保存在SharedPreferences中
 */
public class LocalStoreSingleton {

    /** 服务器接口地址（newseeserver.aspx） */
    public static String ServerUrl = "";
    /** 服务器根地址 */
    public static String Server_ROOT = "";
    /** 版本检查用的软件名 */
    public static String VersionKey = "wygljava";
    /** 分页大小 */
    public static int Fetch_PageSize = 20;
    /** 登录后是否需要提示版本更新 */
    public static boolean IS_NEED_GETUPDATEINFO_TIP = false;

    /**
     * Every key in this class lives in this one preferences file, so changing the name leaves
     * earlier saved data unread.
     */
    private static final String PREF_NAME = "LocalStore";
    private static final String SERVER_KEY = "01234567890123456789012345678901";
    private static final String PROPERTIES_FILE = "system.properties";

    /**
     * Created on the first getInstance call.
     */
    private static LocalStoreSingleton instance;
    /**
     * Stays null until LoadProperties runs; getProperties checks for that.
     */
    private static Properties properties;

    /**
     * Account, UserId and PrecinctID are copies of saved values taken at construction. Only
     * storeLoginUserInfo, storeUserId, logout, updatePrecinctID and updatePrecinct refresh them,
     * so a preference written another way is not reflected here until one of those runs.
     */
    public String Account;
    public int UserId;
    public int PrecinctID;
    /**
     * Starts true, and nothing in this class changes it.
     */
    public boolean IsOnline = true;

    /**
     * Each getter called here goes through getContext, so GlobalApplication must already have its
     * instance when getInstance is first called.
     */
    private LocalStoreSingleton() {
        Account = getUserAccount();
        UserId = getUserId();
        PrecinctID = getPrecinctID();
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance, and its fields are
     * read from preferences once.
     */
    public static synchronized LocalStoreSingleton getInstance() {
        if (instance == null) {
            instance = new LocalStoreSingleton();
        }
        return instance;
    }

    private static Context getContext() {
        return GlobalApplication.getInstance().getApplicationContext();
    }

    /**
     * Looks up the preferences on every call instead of caching them; every getter and setter goes
     * through here.
     */
    private static SharedPreferences sp() {
        return getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ------------------------------ 配置文件（assets）

    public static void LoadProperties(Context context) {
        // If the assets file is missing or unreadable, the exception is printed and an empty
        // Properties is still stored. getProperties then returns null for every key instead of
        // failing.
        Properties p = new Properties();
        try {
            InputStream in = context.getAssets().open(PROPERTIES_FILE);
            p.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        properties = p;
    }

    /**
     * Returns null both before LoadProperties has run and for a key absent from the file.
     */
    public static String getProperties(String key) {
        return properties == null ? null : properties.getProperty(key);
    }

    // ------------------------------ 服务器

    public static String getServerKey() {
        return ServerOverride.key(SERVER_KEY);
    }

    public String getServerUrl() {
        // An empty static ServerUrl is filled from Utils.getData and then reused. The static field
        // keeps the raw stored value, and ServerOverride.apply is run on it at every call.
        if (TextUtils.isEmpty(ServerUrl)) {
            ServerUrl = Utils.getData(getContext(), "ServerUrl");
        }
        return ServerOverride.apply(ServerUrl);
    }

    public String getServer_ROOT() {
        // Same caching as getServerUrl: the raw root address is cached once, and the override is
        // applied to each returned value.
        if (TextUtils.isEmpty(Server_ROOT)) {
            Server_ROOT = Utils.getData(getContext(), "Server_ROOT");
        }
        return ServerOverride.apply(Server_ROOT);
    }

    public String getJavaApiURL() {
        return getString("JavaApiURL");
    }

    public void storeJavaApiURL(String url) {
        putString("JavaApiURL", url);
    }

    // ------------------------------ 登录用户

    public boolean isLogin() {
        // Logged in means a stored UserId above zero; the missing-key default of 0, and so any
        // logout, gives false.
        return getUserId() > 0;
    }

    public void logout() {
        // Removes the ID, password, ExtID and token in one edit but keeps Account, user name and
        // project. Only the UserId field is reset, so Account and PrecinctID keep their values.
        sp().edit().remove("UserId").remove("UserPwd").remove("ExtID").remove("UserToken").apply();
        UserId = 0;
    }

    public String getExtID() {
        return getString("ExtID");
    }

    public void updateExtID(String extID) {
        putString("ExtID", extID);
    }

    public void storeLoginUserInfo(String account, String pwd) {
        // Account and password are written in one edit, and the Account field is updated to match.
        sp().edit().putString("Account", account).putString("UserPwd", pwd).apply();
        Account = account;
    }

    public String getUserAccount() {
        return getString("Account");
    }

    public String getUserPwd() {
        return getString("UserPwd");
    }

    public void storeLoginUserToken(String token) {
        putString("UserToken", token);
    }

    public String getUserToken() {
        return getString("UserToken");
    }

    public void storeUserId(int userId) {
        sp().edit().putInt("UserId", userId).apply();
        UserId = userId;
    }

    public int getUserId() {
        // Reads preferences directly, so it can differ from the UserId field if the key was
        // changed without going through storeUserId or logout.
        return sp().getInt("UserId", 0);
    }

    public void storeUserName(String userName, String mobilePhone) {
        sp().edit().putString("UserName", userName).putString("MobilePhone", mobilePhone).apply();
    }

    public String getUserName() {
        return getString("UserName");
    }

    public void storeMobilePhone(String mobilePhone) {
        putString("MobilePhone", mobilePhone);
    }

    public String getMobilePhone() {
        return getString("MobilePhone");
    }

    public void storeDepartmentName(String name) {
        putString("DepartmentName", name);
    }

    public String getDepartmentName() {
        return getString("DepartmentName");
    }

    public void storeDepartmentID(String id) {
        putString("DepartmentID", id);
    }

    public String getDepartmentID() {
        return getString("DepartmentID");
    }

    public void storeCompanyID(String companyID) {
        putString("CompanyID", companyID);
    }

    public String getCompanyID() {
        return getString("CompanyID");
    }

    public void storeUnderLings(String underLings) {
        putString("UnderLings", underLings);
    }

    public String getUnderLings() {
        return getString("UnderLings");
    }

    public void storeCertificateName(String name) {
        putString("CertificateName", name);
    }

    public void storeIsShowStartTask(int isShow) {
        sp().edit().putInt("IsShowStartTask", isShow).apply();
    }

    public int getIsShowStartTask() {
        return sp().getInt("IsShowStartTask", 0);
    }

    public void storeAppSetting(String appSetting) {
        putString("AppSetting", appSetting);
    }

    public String getAppSetting() {
        return getString("AppSetting");
    }

    /** AppSetting为数字串，每一位是一个开关，取第index位（不存在时为0） */
    public int getAppSettingByIndex(int index) {
        String setting = getAppSetting();
        // Returns 0 for a negative index, for an index past the end, or for a non-digit character;
        // otherwise it returns the digit's value. An unset setting is the empty string, so every
        // index gives 0. For the setting "1021", index 2 gives '2' - '0' = 2 and index 4 gives 0.
        if (index < 0 || index >= setting.length() || !Character.isDigit(setting.charAt(index))) {
            return 0;
        }
        return setting.charAt(index) - '0';
    }

    public void storeAccountForThirdSystem(String account) {
        putString("AccountForThirdSystem", account);
    }

    public void storeSex(String sex) {
        putString("Sex", sex);
    }

    public String getSex() {
        return getString("Sex");
    }

    public void storeBirthday(String birthday) {
        putString("Birthday", birthday);
    }

    public String getBirthday() {
        return getString("Birthday");
    }

    public void storeSignature(String signature) {
        putString("Signature", signature);
    }

    public String getSignature() {
        return getString("Signature");
    }

    public void storeeMail(String email) {
        putString("eMail", email);
    }

    public String geteMail() {
        return getString("eMail");
    }

    public void storeOfficeNum(String officeNum) {
        putString("OfficeNum", officeNum);
    }

    public String getOfficeNum() {
        return getString("OfficeNum");
    }

    public String getCurrentRole() {
        return getString("CurrentRole");
    }

    public String getCurrentBusiness() {
        return getString("CurrentBusiness");
    }

    public String getHeadPicUrl() {
        return getString("HeadPicUrl");
    }

    // ------------------------------ 项目（管理处）

    public void updatePrecinctID(int precinctID, String precinctName) {
        // Saves the ID and name in one edit and sets the field, so PrecinctID matches the stored
        // value.
        sp().edit().putInt("PrecinctID", precinctID).putString("PrecinctName", precinctName).apply();
        PrecinctID = precinctID;
    }

    /** 重新读取已保存的项目 */
    public void updatePrecinct() {
        // Use after the stored project was changed elsewhere, so the field follows the saved
        // PrecinctID.
        PrecinctID = getPrecinctID();
    }

    public int getPrecinctID() {
        return sp().getInt("PrecinctID", 0);
    }

    public String getPrecinctName() {
        return getString("PrecinctName");
    }

    public void storeResPrecinctIDs(String resPrecinctIDs) {
        putString("ResPrecinctIDs", resPrecinctIDs);
    }

    public String getResPrecinctIDs() {
        return getString("ResPrecinctIDs");
    }

    public void storeSubDBConfigID(int subDBConfigID) {
        sp().edit().putInt("SubDBConfigID", subDBConfigID).apply();
    }

    public int getSubDBConfigID() {
        // The ...Services variants below are only read here; this class has no method that writes
        // their keys.
        return sp().getInt("SubDBConfigID", 0);
    }

    public int getPrecinctIDServices() {
        return sp().getInt("PrecinctIDServices", 0);
    }

    public String getPrecinctNameServices() {
        return getString("PrecinctNameServices");
    }

    public int getSubDBConfigIDServices() {
        return sp().getInt("SubDBConfigIDServices", 0);
    }

    // ------------------------------ 设备

    /** 经度,纬度 */
    public void storeLocation(String lngLat) {
        putString("LngLat", lngLat);
    }

    public String getLocation() {
        return getString("LngLat");
    }

    public String getMacAddress() {
        // A missing WifiManager, no connection info, a null address or any exception all end with
        // an empty string, so callers never get null.
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            mac = info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac == null ? "" : mac;
    }

    public String getPushClientID() {
        return getString("PushClientID");
    }

    // ------------------------------ 设置

    public void storeIsPushNotify(boolean isPushNotify) {
        sp().edit().putBoolean("IsPushNotify", isPushNotify).apply();
    }

    public boolean getIsPushNotify() {
        // Defaults to true, so notifications count as enabled until false is stored.
        return sp().getBoolean("IsPushNotify", true);
    }

    public void storeIsFirstRun(boolean isFirstRun) {
        sp().edit().putBoolean("IsFirstRun", isFirstRun).apply();
    }

    public boolean getIsFirstRun() {
        // A fresh install has no key, so this reads true until storeIsFirstRun(false) is called;
        // getIsFirstLogin follows the same rule.
        return sp().getBoolean("IsFirstRun", true);
    }

    public void storeIsFirstLogin(boolean isFirstLogin) {
        sp().edit().putBoolean("IsFirstLogin", isFirstLogin).apply();
    }

    public boolean getIsFirstLogin() {
        return sp().getBoolean("IsFirstLogin", true);
    }

    public void storeInstallInfo(int guideVersion) {
        sp().edit().putInt("GuideVersion", guideVersion).apply();
    }

    public void storeNeeddoCheck_Date(long date) {
        sp().edit().putLong("NeeddoCheck_Date", date).apply();
    }

    public void storeIsWebViewFlowTodoOrientationHorizontal(boolean horizontal) {
        sp().edit().putBoolean("WebViewFlowTodoOrientationHorizontal", horizontal).apply();
    }

    public boolean getIsWebViewFlowTodoOrientationHorizontal() {
        return sp().getBoolean("WebViewFlowTodoOrientationHorizontal", false);
    }

    public void storeGestureNum(String gestureNum) {
        putString("GestureNum", gestureNum);
    }

    /** 未设置手势密码时为null */
    public String getGestureNum() {
        // Reads preferences directly instead of through getString, so an unset value stays null
        // rather than empty.
        return sp().getString("GestureNum", null);
    }

    public void storefigner(boolean isOpen) {
        sp().edit().putBoolean("OpenFigner", isOpen).apply();
    }

    public boolean getIsOpenFigner() {
        return sp().getBoolean("OpenFigner", false);
    }

    public void storeSpecialMessageHasShown(String value) {
        putString("SpecialMessageHasShown", value);
    }

    public String getSpecialMessageHasShown() {
        return getString("SpecialMessageHasShown");
    }

    // ------------------------------ 打印机、仓库、收费

    public void storePrintInfo(String name, String address) {
        sp().edit().putString("Print_Name", name).putString("Print_Address", address).apply();
    }

    public String getPrint_Name() {
        return getString("Print_Name");
    }

    public String getPrint_Address() {
        return getString("Print_Address");
    }

    public void storeWarehouseID(long warehouseID) {
        sp().edit().putLong("WarehouseID", warehouseID).apply();
    }

    public long getWarehouseID() {
        // Returns 0 when no warehouse was chosen, since that is the default for a missing key.
        return sp().getLong("WarehouseID", 0);
    }

    public void storeWarehouseName(String name) {
        putString("WarehouseName", name);
    }

    public String getWarehouseName() {
        return getString("WarehouseName");
    }

    public ChargeSettingE getChargeSetting() {
        // An unset key gives a new ChargeSettingE, so callers do not handle null; getPHLogin does
        // the same, while getPHHospital can return null.
        ChargeSettingE setting = getObject("ChargeSetting", ChargeSettingE.class);
        return setting == null ? new ChargeSettingE() : setting;
    }

    public void storeEMS(List<AssetsWareEMSAndGZDDataE> list) {
        // Stored as one fastjson array string under EMS, which getEMS parses back into the same
        // element class.
        putString("EMS", JSON.toJSONString(list));
    }

    public List<AssetsWareEMSAndGZDDataE> getEMS() {
        String json = getString("EMS");
        // An unset key yields a new empty list; otherwise the stored JSON array is parsed into
        // AssetsWareEMSAndGZDDataE elements.
        return json.isEmpty() ? new ArrayList<AssetsWareEMSAndGZDDataE>() : JSON.parseArray(json, AssetsWareEMSAndGZDDataE.class);
    }

    // ------------------------------ PH（陪护）

    public void storePHHospital(HospitalE hospital) {
        // The hospital is kept as its JSON text, and getPHHospital parses it back through
        // getObject.
        putString("PHHospital", JSON.toJSONString(hospital));
    }

    public HospitalE getPHHospital() {
        return getObject("PHHospital", HospitalE.class);
    }

    public BAccountLogin getPHLogin() {
        BAccountLogin login = getObject("PHLogin", BAccountLogin.class);
        return login == null ? new BAccountLogin() : login;
    }

    public String getPHUUID() {
        return getString("PHUUID");
    }

    // ------------------------------ 数据字典缓存

    public void storeParamTypeToNative(List<B_ParamType> paramTypes) {
        // The parameter dictionary is kept by DatabaseHelper rather than in these preferences;
        // both dictionary methods only forward their arguments.
        DatabaseHelper.getInstance(getContext()).storeParamTypeToNative(paramTypes);
    }

    public List<B_ParamType> getParamTypeFromNative(String paramTypeId, String paramNameForException, boolean byName) {
        return DatabaseHelper.getInstance(getContext()).getParamTypeFromNative(paramTypeId, paramNameForException, byName);
    }

    // ------------------------------

    private String getString(String key) {
        // Every string getter defaults to the empty string, which getObject and getEMS test with
        // isEmpty to mean unset.
        return sp().getString(key, "");
    }

    private void putString(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getString already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    private <T> T getObject(String key, Class<T> cls) {
        String json = getString(key);
        // Parses the stored JSON into cls with fastjson, or returns null when the key is unset or
        // empty.
        return json.isEmpty() ? null : JSON.parseObject(json, cls);
    }
}
