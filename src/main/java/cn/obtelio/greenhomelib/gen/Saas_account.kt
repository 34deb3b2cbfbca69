/*
 * Converts the account models (employee, account, login result, housekeeper, record and login
 * parameters) to and from org.json objects, and wraps the account endpoints of the Saas catalogue
 * as RxJava Observables. Each decoder takes raw JSON text and returns null when isCustomNull flags
 * the input or when any exception is thrown, printing the stack trace. Nested objects and enum
 * codes are read as strings and passed to their own decoders. Each encoder throws
 * NullPointerException for a null model and writes only the fields that are not null. Endpoints
 * that return data pass a decoder lambda, so the response text becomes a model.
 */
package cn.obtelio.greenhomelib.gen

import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.http.WebApiCatalogue
import cn.obtelio.greenhomelib.http.WebApiMethod
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.isCustomNull
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads every employee field from one parsed object. A failure while parsing the top-level text is
 * caught below and yields null for the whole employee, while a bad permission list only nulls that
 * one field.
 */
public fun JsonUtil.Companion.decodeGHEmployeeInfo(jsonStr: String?): GHEmployeeInfo? {
    return try {
        if(jsonStr.isCustomNull()) {
            null
        } else {
            val json = JSONObject(jsonStr)
            val name = json.decodeString("name")
            val email = json.decodeString("email")
            val avatar = json.decodeString("avatar")
            val orgName = json.decodeString("orgName")
            // Gender goes to decodeGHGender only when the key exists and is not JSON null.
            // Otherwise the decoder receives null.
            val gender = JsonUtil.decodeGHGender(if (json.has("gender") && !json.isNull("gender")) json.getString("gender") else null)
            val mobilePhone = json.decodeString("mobilePhone")
            val positionName = json.decodeString("positionName")
            // Unknown permission codes are skipped; a missing or malformed list yields null
            val functionPermissionCodeList = try {
                val jsonArray: JSONArray = json.getJSONArray("functionPermissionCodeList")
                val list = ArrayList<GHPermission>()
                for (i in 0 until jsonArray.length()) {
                    // Each element is turned into text before the code lookup. For example,
                    // ["ZBKB","XYZ"] gives a one-element list holding Indicator, because "XYZ"
                    // decodes to null and is skipped.
                    val permission = JsonUtil.decodeGHPermission(jsonArray.get(i).toString())
                    if (permission != null) {
                        list.add(permission)
                    }
                }
                // An empty JSON array gives an empty array here, not null, so callers can tell "no
                // permissions" from "list missing".
                list.toTypedArray()
            } catch(e: Exception) {
                null
            }
            GHEmployeeInfo(name, email, avatar, orgName, gender, mobilePhone, positionName, functionPermissionCodeList)
        }
    } catch(e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Writes a key only when its value is not null, so decoding the result gives back the same nulls.
 */
public fun JsonUtil.Companion.encodeGHEmployeeInfo(model: GHEmployeeInfo?): JSONObject {
    if(model == null) {
        throw NullPointerException("GHEmployeeInfo is null")
        
    }
    val json = JSONObject()
    val name = model.name
    if(name != null) {
        json.put("name", name)
    }
    val email = model.email
    if(email != null) {
        json.put("email", email)
    }
    val avatar = model.avatar
    if(avatar != null) {
        json.put("avatar", avatar)
    }
    val orgName = model.orgName
    if(orgName != null) {
        json.put("orgName", orgName)
    }
    val gender = model.gender
    if(gender != null) {
        json.put("gender", JsonUtil.encodeGHGender(gender))
    }
    val mobilePhone = model.mobilePhone
    if(mobilePhone != null) {
        json.put("mobilePhone", mobilePhone)
    }
    val positionName = model.positionName
    if(positionName != null) {
        json.put("positionName", positionName)
    }
    val functionPermissionCodeList = model.functionPermissionCodeList
    if(functionPermissionCodeList != null) {
        // Each permission is written as its code through encodeGHPermission, so an array holding
        // only Monitor becomes ["SQ360"].
        json.put("functionPermissionCodeList", JsonUtil.encodeArray(functionPermissionCodeList) { subModel: GHPermission -> JsonUtil.encodeGHPermission(subModel) as Any })
    }
    return json
}

/**
 * Maps a permission code to its enum value by exact, case-sensitive match. A null input or any
 * unlisted code gives null, so callers must handle unknown codes.
 */
public fun JsonUtil.Companion.decodeGHPermission(type: String?): GHPermission? {
    try {
        return if(type != null) {
            when(type) {
                "ZBKB" -> GHPermission.Indicator
                "MYDGL" -> GHPermission.SatisfactionManagement
                "JFGL" -> GHPermission.PayManagement
                "SQ360" -> GHPermission.Monitor
                else -> null
            }
        } else {
            null
        }
    } catch(e: Exception) {
        return null
    }
}

/**
 * The exact inverse of decodeGHPermission: PayManagement gives "JFGL", and decoding "JFGL" gives
 * PayManagement again.
 */
public fun JsonUtil.Companion.encodeGHPermission(model: GHPermission?): String? {
    return if(model != null) {
        when(model) {
            GHPermission.Indicator -> "ZBKB"
            GHPermission.SatisfactionManagement -> "MYDGL"
            GHPermission.PayManagement -> "JFGL"
            GHPermission.Monitor -> "SQ360"
            else -> null
        }
    } else {
        null
    }
}

/**
 * Decodes only the two account fields. Any other keys in the text are ignored.
 */
public fun JsonUtil.Companion.decodeGHAccountInfo(jsonStr: String?): GHAccountInfo? {
    return try {
        if(jsonStr.isCustomNull()) {
            null
        } else {
            val json = JSONObject(jsonStr)
            val houseKeeperCode = json.decodeString("houseKeeperCode")
            val loginName = json.decodeString("loginName")
            GHAccountInfo(houseKeeperCode, loginName)
        }
    } catch(e: Exception) {
        e.printStackTrace()
        null
    }
}

public fun JsonUtil.Companion.encodeGHAccountInfo(model: GHAccountInfo?): JSONObject {
    if(model == null) {
        throw NullPointerException("GHAccountInfo is null")
        
    }
    val json = JSONObject()
    val houseKeeperCode = model.houseKeeperCode
    if(houseKeeperCode != null) {
        json.put("houseKeeperCode", houseKeeperCode)
    }
    val loginName = model.loginName
    if(loginName != null) {
        json.put("loginName", loginName)
    }
    return json
}

/**
 * Builds the login result from three nested objects plus the cookie string.
 */
public fun JsonUtil.Companion.decodeGHLoginResult(jsonStr: String?): GHLoginResult? {
    return try {
        if(jsonStr.isCustomNull()) {
            null
        } else {
            val json = JSONObject(jsonStr)
            // Each nested value is read only when present and not JSON null, then handed to its
            // own decoder as text.
            val tokenInfo = JsonUtil.decodeGHToken(if (json.has("tokenInfo") && !json.isNull("tokenInfo")) json.getString("tokenInfo") else null)
            // decodeGHAccountInfo and decodeGHEmployeeInfo catch their own exceptions, so a
            // malformed nested object leaves only that field null rather than failing the whole
            // result.
            val userInfo = JsonUtil.decodeGHAccountInfo(if (json.has("userInfo") && !json.isNull("userInfo")) json.getString("userInfo") else null)
            val employeeInfo = JsonUtil.decodeGHEmployeeInfo(if (json.has("employeeInfo") && !json.isNull("employeeInfo")) json.getString("employeeInfo") else null)
            val cookie = json.decodeString("cookie")
            GHLoginResult(tokenInfo, userInfo, employeeInfo, cookie)
        }
    } catch(e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Nested models are written as JSON objects built by their own encoders, matching what
 * decodeGHLoginResult reads back.
 */
public fun JsonUtil.Companion.encodeGHLoginResult(model: GHLoginResult?): JSONObject {
    if(model == null) {
        throw NullPointerException("GHLoginResult is null")
        
    }
    val json = JSONObject()
    val tokenInfo = model.tokenInfo
    if(tokenInfo != null) {
        json.put("tokenInfo", JsonUtil.encodeGHToken(tokenInfo))
    }
    val userInfo = model.userInfo
    if(userInfo != null) {
        json.put("userInfo", JsonUtil.encodeGHAccountInfo(userInfo))
    }
    val employeeInfo = model.employeeInfo
    if(employeeInfo != null) {
        json.put("employeeInfo", JsonUtil.encodeGHEmployeeInfo(employeeInfo))
    }
    val cookie = model.cookie
    if(cookie != null) {
        json.put("cookie", cookie)
    }
    return json
}

/**
 * Level codes are numeric strings: "1" gives Gold, "2" gives Silver and "3" gives Copper. Anything
 * else, such as "4" or "01", gives null.
 */
public fun JsonUtil.Companion.decodeGHHousekeeperLevel(type: String?): GHHousekeeperLevel? {
    try {
        return if(type != null) {
            when(type) {
                "1" -> GHHousekeeperLevel.Gold
                "2" -> GHHousekeeperLevel.Silver
                "3" -> GHHousekeeperLevel.Copper
                else -> null
            }
        } else {
            null
        }
    } catch(e: Exception) {
        return null
    }
}

/**
 * The inverse of decodeGHHousekeeperLevel: Copper is written as "3".
 */
public fun JsonUtil.Companion.encodeGHHousekeeperLevel(model: GHHousekeeperLevel?): String? {
    return if(model != null) {
        when(model) {
            GHHousekeeperLevel.Gold -> "1"
            GHHousekeeperLevel.Silver -> "2"
            GHHousekeeperLevel.Copper -> "3"
            else -> null
        }
    } else {
        null
    }
}

/**
 * The two flag fields go through decodeGHBoolEnum and manageHouseNum through decodeInt. All other
 * fields are plain strings.
 */
public fun JsonUtil.Companion.decodeGHHousekeeperInfo(jsonStr: String?): GHHousekeeperInfo? {
    return try {
        if(jsonStr.isCustomNull()) {
            null
        } else {
            val json = JSONObject(jsonStr)
            val orgCode = json.decodeString("orgCode")
            val orgName = json.decodeString("orgName")
            val positionName = json.decodeString("positionName")
            // As with the other enums, the flag is passed to its decoder only when the key exists
            // and is not JSON null.
            val houseKeeperAccountFlag = JsonUtil.decodeGHBoolEnum(if (json.has("houseKeeperAccountFlag") && !json.isNull("houseKeeperAccountFlag")) json.getString("houseKeeperAccountFlag") else null)
            val manageHouseNum = json.decodeInt("manageHouseNum")
            val personalCompanyAge = json.decodeString("personalCompanyAge")
            val topLevelFlag = JsonUtil.decodeGHBoolEnum(if (json.has("topLevelFlag") && !json.isNull("topLevelFlag")) json.getString("topLevelFlag") else null)
            GHHousekeeperInfo(orgCode, orgName, positionName, houseKeeperAccountFlag, manageHouseNum, personalCompanyAge, topLevelFlag)
        }
    } catch(e: Exception) {
        e.printStackTrace()
        null
    }
}

public fun JsonUtil.Companion.encodeGHHousekeeperInfo(model: GHHousekeeperInfo?): JSONObject {
    if(model == null) {
        throw NullPointerException("GHHousekeeperInfo is null")
        
    }
    val json = JSONObject()
    val orgCode = model.orgCode
    if(orgCode != null) {
        json.put("orgCode", orgCode)
    }
    val orgName = model.orgName
    if(orgName != null) {
        json.put("orgName", orgName)
    }
    val positionName = model.positionName
    if(positionName != null) {
        json.put("positionName", positionName)
    }
    val houseKeeperAccountFlag = model.houseKeeperAccountFlag
    if(houseKeeperAccountFlag != null) {
        json.put("houseKeeperAccountFlag", JsonUtil.encodeGHBoolEnum(houseKeeperAccountFlag))
    }
    val manageHouseNum = model.manageHouseNum
    if(manageHouseNum != null) {
        // The count is converted with toInt before it is stored, so it is written as a JSON
        // number.
        json.put("manageHouseNum", manageHouseNum.toInt())
    }
    val personalCompanyAge = model.personalCompanyAge
    if(personalCompanyAge != null) {
        json.put("personalCompanyAge", personalCompanyAge)
    }
    val topLevelFlag = model.topLevelFlag
    if(topLevelFlag != null) {
        json.put("topLevelFlag", JsonUtil.encodeGHBoolEnum(topLevelFlag))
    }
    return json
}

/**
 * Record info holds both a flag and a level for the top tier. They are decoded separately, so
 * either can be null while the other is set.
 */
public fun JsonUtil.Companion.decodeGHRecordInfo(jsonStr: String?): GHRecordInfo? {
    return try {
        if(jsonStr.isCustomNull()) {
            null
        } else {
            val json = JSONObject(jsonStr)
            val personalCompanyAge = json.decodeString("personalCompanyAge")
            val topLevelFlag = JsonUtil.decodeGHBoolEnum(if (json.has("topLevelFlag") && !json.isNull("topLevelFlag")) json.getString("topLevelFlag") else null)
            // The level code is read as a string, so it must match "1" to "3" exactly as
            // decodeGHHousekeeperLevel expects.
            val topLevel = JsonUtil.decodeGHHousekeeperLevel(if (json.has("topLevel") && !json.isNull("topLevel")) json.getString("topLevel") else null)
            val oaAccount = json.decodeString("oaAccount")
            val workPhone = json.decodeString("workPhone")
            val hrPhone = json.decodeString("hrPhone")
            GHRecordInfo(personalCompanyAge, topLevelFlag, topLevel, oaAccount, workPhone, hrPhone)
        }
    } catch(e: Exception) {
        e.printStackTrace()
        null
    }
}

public fun JsonUtil.Companion.encodeGHRecordInfo(model: GHRecordInfo?): JSONObject {
    if(model == null) {
        throw NullPointerException("GHRecordInfo is null")
        
    }
    val json = JSONObject()
    val personalCompanyAge = model.personalCompanyAge
    if(personalCompanyAge != null) {
        json.put("personalCompanyAge", personalCompanyAge)
    }
    val topLevelFlag = model.topLevelFlag
    if(topLevelFlag != null) {
        json.put("topLevelFlag", JsonUtil.encodeGHBoolEnum(topLevelFlag))
    }
    val topLevel = model.topLevel
    if(topLevel != null) {
        json.put("topLevel", JsonUtil.encodeGHHousekeeperLevel(topLevel))
    }
    val oaAccount = model.oaAccount
    if(oaAccount != null) {
        json.put("oaAccount", oaAccount)
    }
    val workPhone = model.workPhone
    if(workPhone != null) {
        json.put("workPhone", workPhone)
    }
    val hrPhone = model.hrPhone
    if(hrPhone != null) {
        json.put("hrPhone", hrPhone)
    }
    return json
}

/**
 * Unlike the other decoders, this one treats its fields as required.
 */
public fun JsonUtil.Companion.decodeGHLoginP(jsonStr: String?): GHLoginP? {
    return try {
        if(jsonStr.isCustomNull()) {
            null
        } else {
            val json = JSONObject(jsonStr)
            // A missing loginName or password throws here. The outer catch turns that into a
            // printed stack trace and a null result, never a half-filled GHLoginP.
            val loginName = json.decodeString("loginName") ?: throw NullPointerException("Decode failed: GHLoginP.loginName, tag: \"loginName\"")
            val password = json.decodeString("password") ?: throw NullPointerException("Decode failed: GHLoginP.password, tag: \"password\"")
            GHLoginP(loginName, password)
        }
    } catch(e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Both fields are always written, with no null checks, since the decoder needs both.
 */
public fun JsonUtil.Companion.encodeGHLoginP(model: GHLoginP?): JSONObject {
    if(model == null) {
        throw NullPointerException("GHLoginP is null")
        
    }
    val json = JSONObject()
    json.put("loginName", model.loginName)
    json.put("password", model.password)
    return json
}

/**
 * Encodes the login parameters and passes their JSON text as the request argument. The response
 * text is decoded into a GHLoginResult.
 */
private fun WebApi.Companion._login(parameter: GHLoginP): Observable<GHLoginResult> {
    val catalogue = WebApiCatalogue.Saas
    val contentType: String? = null
    val json = JsonUtil.encodeGHLoginP(parameter)
    // decodeGHLoginResult is the decoder lambda, so whatever response text WebApi hands over is
    // parsed by the nested decoders above.
    return WebApi.getInstance().request(catalogue, WebApiMethod.GET, contentType, "/employees/login", json.toString(), { subStr -> JsonUtil.decodeGHLoginResult(subStr) })
}

/**
 * The public entry point wraps the two credentials in a GHLoginP so callers never build the
 * parameter object themselves.
 */
public fun WebApi.Companion.login(loginName: String, password: String): Observable<GHLoginResult> {
    return _login(GHLoginP(loginName, password))
}

/**
 * Uses the request overload with no argument and no decoder, and the Observable carries Unit
 * rather than a model.
 */
public fun WebApi.Companion.logout(): Observable<Unit> {
    val catalogue = WebApiCatalogue.Saas
    val contentType: String? = null
    return WebApi.getInstance().request(catalogue, WebApiMethod.DELETE, contentType, "/employees/signout")
}

/**
 * Sends no parameters (null argument) and decodes the response text with decodeGHHousekeeperInfo.
 */
public fun WebApi.Companion.getHouseKeeper(): Observable<GHHousekeeperInfo> {
    val catalogue = WebApiCatalogue.Saas
    val contentType: String? = null
    return WebApi.getInstance().request(catalogue, WebApiMethod.GET, contentType, "/houseKeeper", null, { subStr -> JsonUtil.decodeGHHousekeeperInfo(subStr) })
}

/**
 * Same pattern as getHouseKeeper, on the record path, with decodeGHRecordInfo as the decoder.
 */
public fun WebApi.Companion.getRecordInfo(): Observable<GHRecordInfo> {
    val catalogue = WebApiCatalogue.Saas
    val contentType: String? = null
    return WebApi.getInstance().request(catalogue, WebApiMethod.GET, contentType, "/houseKeeper/record", null, { subStr -> JsonUtil.decodeGHRecordInfo(subStr) })
}
