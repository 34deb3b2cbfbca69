/*
 * Defines the app version record and the latest-version request parameter, each with JSON decode
 * and encode functions, plus a call that fetches the latest version. getLatestVersion wraps the OS
 * value in a parameter object, _getLatestVersion encodes it as JSON text and sends it as a GET to
 * "/versions/latest" on the Saas catalogue, and the response text is parsed by
 * decodeGHVersionInfo. Decoders give null when isCustomNull accepts the input or when parsing
 * throws, and encoders throw on a null model and leave out null fields.
 */
package cn.obtelio.greenhomelib.gen

import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.http.WebApiCatalogue
import cn.obtelio.greenhomelib.http.WebApiMethod
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.isCustomNull

import io.reactivex.Observable

import org.json.JSONObject

// ----- 类型 -----

// 版本信息
public data class GHVersionInfo (
    /** 版本代表的文字内容 */
    val versionName: String?,
    /** 自定义版本号 */
    val versionCode: String?,
    /** 下载路径 */
    val url: String?,
    /** 版本更新内容 */
    val notes: String?,
    /** 是否强制更新 */
    val isForce: GHBoolEnum?,
    /** 发布时间 */
    val updateTime: Long?,
)
public fun JsonUtil.Companion.decodeGHVersionInfo(jsonStr: String?): GHVersionInfo? {
    /**
     * Every field starts as null and is filled in one copy, so a decode that throws partway
     * through returns null rather than a partly filled record.
     */
    var model = GHVersionInfo(versionName = null, versionCode = null, url = null, notes = null, isForce = null, updateTime = null)
    return try {
        if (isCustomNull(jsonStr)) null else {
            val obj = JSONObject(jsonStr)
            // For isForce, a missing key and a JSON null both pass null to decodeGHBoolEnum, and
            // getString is called only when a value is present.
            model = model.copy(
                versionName = decodeString(obj, "versionName"),
                versionCode = decodeString(obj, "versionCode"),
                url = decodeString(obj, "url"),
                notes = decodeString(obj, "notes"),
                isForce = decodeGHBoolEnum(if (!obj.has("isForce") || obj.isNull("isForce")) null else obj.getString("isForce")),
                updateTime = decodeLong(obj, "updateTime")
			)
            model
        }
    } catch (e: Exception) {
        // Any failure, including malformed JSON, is printed and turned into null, so callers
        // cannot tell bad input from empty input.
        e.printStackTrace()
        null
    }
}
public fun JsonUtil.Companion.encodeGHVersionInfo(model: GHVersionInfo?): JSONObject {
    model ?: throw NullPointerException("GHVersionInfo is null")
    val obj = JSONObject()

    // Null properties are skipped, so their keys are absent from the output rather than set to
    // JSON null.
    model.versionName?.also { obj.put("versionName", it) }
    model.versionCode?.also { obj.put("versionCode", it) }
    model.url?.also { obj.put("url", it) }
    model.notes?.also { obj.put("notes", it) }
    model.isForce?.also { obj.put("isForce", encodeGHBoolEnum(it)) }
    model.updateTime?.also { obj.put("updateTime", it) }
	return obj
}
// ----- 请求 -----

// 获取版本信息
public data class GHGetLatestVersionP(val os: GHOs?)
public fun JsonUtil.Companion.decodeGHGetLatestVersionP(jsonStr: String?): GHGetLatestVersionP? {
    var model = GHGetLatestVersionP(os = null)
    return try {
        if (isCustomNull(jsonStr)) null else {
            val obj = JSONObject(jsonStr)
            model = model.copy(
                os = decodeGHOs(if (!obj.has("os") || obj.isNull("os")) null else obj.getString("os"))
			)
            model
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
public fun JsonUtil.Companion.encodeGHGetLatestVersionP(model: GHGetLatestVersionP?): JSONObject {
    model ?: throw NullPointerException("GHGetLatestVersionP is null")
    val obj = JSONObject()

    model.os?.also { obj.put("os", encodeGHOs(it)) }
	return obj
}
private fun WebApi.Companion._getLatestVersion(parameter: GHGetLatestVersionP): Observable<GHVersionInfo> {
	val catalogue = WebApiCatalogue.Saas
	val method = WebApiMethod.GET
	val subPath = "/versions/latest"
	val body = JsonUtil.encodeGHGetLatestVersionP(parameter).toString()
    return WebApi.getInstance().request(catalogue = catalogue, method = method, path = subPath, jsonParam = body, decode = { subStr: String -> JsonUtil.decodeGHVersionInfo(subStr) })
}
/**
 * With the default null os, the parameter encodes to an empty object, so the body sent is "{}".
 */
public fun WebApi.Companion.getLatestVersion(os: GHOs? = null): Observable<GHVersionInfo> {
	return _getLatestVersion(
		GHGetLatestVersionP(
			os = os
		)
	)
}
