/*
 * Reads and writes stored account, login and app-state values through the preferences from
 * SharePreferenceUtils, fetching them again on each call. If setApplication has not run, writes do
 * nothing, the Boolean writers return false and the getters return their defaults. The chosen air
 * sensor for each apartment is kept as one JSON string that maps apartment id to sensor id, and it
 * is read and rewritten as a whole.
 */
@file:JvmName("SharePreferenceUtilsKt")

package cn.obtelio.greenhomelib.utils

import cn.obtelio.greenhomelib.constant.Constants
import cn.obtelio.greenhomelib.gen.GHAccountInfo

import org.json.JSONObject

private const val LOG_TAG = "SharePreference"

/**
 * commit writes synchronously and reports success; false also means the preferences were
 * unavailable.
 */
fun changeAccountPwd(pwdMD5: String?): Boolean {
    Logger.d(LOG_TAG, "Change password")
    return SharePreferenceUtils.getSharePreference()
        ?.edit()
        ?.putString(Constants.PREF_KEY_PWD, pwdMD5)
        ?.commit()
        ?: false
}

/**
 * All five values go into one commit; a null userInfo stores null under the user key.
 */
fun saveAccountInfo(
    phone: String,
    userInfo: GHAccountInfo?,
    token: String?,
    isLogin: Boolean,
    password: String?
): Boolean {
    Logger.d(LOG_TAG, "Save Login-Info: userInfo=$userInfo")
    return SharePreferenceUtils.getSharePreference()
        ?.edit()
        ?.putString(Constants.PREF_KEY_USR, userInfo?.loginName)
        ?.putString(Constants.PREF_KEY_PHONE, phone)
        ?.putString(Constants.PREF_KEY_TOKEN, token)
        ?.putBoolean(Constants.PREF_KEY_LOGIN, isLogin)
        ?.putString(Constants.PREF_KEY_PWD, password)
        ?.commit()
        ?: false
}

/**
 * apply writes in the background, so the caller gets no success result.
 */
fun savePassword(
    pwd: String,
    isLogin: Boolean
) {
    SharePreferenceUtils.getSharePreference()
        ?.edit()
        ?.putString(Constants.PREF_KEY_PWD, pwd)
        ?.putBoolean(Constants.PREF_KEY_LOGIN, isLogin)
        ?.apply()
}

/**
 * Also resets the identify flag, QR content and last message id, which saveAccountInfo does not
 * write; the never-remind version and MIUI flag are left as they are.
 */
fun clearAccountInfo() {
    Logger.d(LOG_TAG, "Clear Login-Info")
    SharePreferenceUtils.getSharePreference()
        ?.edit()
        ?.putString(Constants.PREF_KEY_USR, null)
        ?.putString(Constants.PREF_KEY_PWD, null)
        ?.putString(Constants.PREF_KEY_PHONE, null)
        ?.putBoolean(Constants.PREF_KEY_LOGIN, false)
        ?.putString(Constants.PREF_KEY_TOKEN, null)
        ?.putBoolean(Constants.PREF_KEY_IDENTIFY, false)
        ?.putString(Constants.PREF_KEY_QR_CONTENT, null)
        ?.putString(Constants.PREF_KEY_LAST_MESSAGE_ID, null)
        ?.apply()
}

fun setNeverRemindVersionCode(versionCode: Int) {
    SharePreferenceUtils.getSharePreference()?.edit()
        ?.putInt(Constants.PREF_KEY_NEVER_REMIND_VERSION_CODE, versionCode)
        ?.apply()
}

/**
 * Returns 0 when no value has been stored or the preferences are unavailable.
 */
fun getNeverRemindVersionCode() =
    SharePreferenceUtils.getSharePreference()?.getInt(
        Constants.PREF_KEY_NEVER_REMIND_VERSION_CODE,
        0
    ) ?: 0

fun setNotifyMiuiLock(done: Boolean) {
    SharePreferenceUtils.getSharePreference()?.edit()
        ?.putBoolean(Constants.PREF_KEY_NOTIFY_MIUI_LOCK, done)
        ?.apply()
}

fun getNotifyMiuiLock() =
    SharePreferenceUtils.getSharePreference()?.getBoolean(
        Constants.PREF_KEY_NOTIFY_MIUI_LOCK,
        false
    ) ?: false

fun setLastMessageId(lastMessageId: String) {
    SharePreferenceUtils.getSharePreference()?.edit()
        ?.putString(Constants.PREF_KEY_LAST_MESSAGE_ID, lastMessageId)
        ?.apply()
}

fun getLastMessageId() =
    SharePreferenceUtils.getSharePreference()?.getString(
        Constants.PREF_KEY_LAST_MESSAGE_ID,
        ""
    ) ?: ""

/**
 * Returns null for a null apartmentId, an empty stored map or no matching key; for example, stored
 * {"a1":"s9"} with apartmentId "a1" gives "s9". Stored text that is not valid JSON makes the
 * JSONObject constructor throw.
 */
fun getShowAirSensorId(apartmentId: String?): String? {
    if(apartmentId == null) return null
    SharePreferenceUtils.getSharePreference()?.apply {
        val showSensorIds = getString(Constants.PREF_KEY_AIR_SENSOR, "")
        if(showSensorIds.isNullOrEmpty()){
            return null
        }else{
            val jsonObject = JSONObject(showSensorIds)
            jsonObject.keys().forEach {
                if(it == apartmentId){
                    return jsonObject.getString(it)
                }
            }
        }
    }
    return null
}

/**
 * Starts from the stored map or an empty one, and put replaces any earlier sensor for the same
 * apartment; for example, {"a1":"s9"} plus ("a2","s3") becomes {"a1":"s9","a2":"s3"}.
 */
fun setShowAirSensorId(apartmentId: String, showSensorId: String) {
    SharePreferenceUtils.getSharePreference()?.apply {
        val jsonObject = getString(Constants.PREF_KEY_AIR_SENSOR, "").let {
            if(it.isNullOrEmpty()){
                JSONObject()
            }else{
                JSONObject(it)
            }
        }
        jsonObject.put(apartmentId, showSensorId)
        edit().putString(Constants.PREF_KEY_AIR_SENSOR, jsonObject.toString()).apply()
    }
}
