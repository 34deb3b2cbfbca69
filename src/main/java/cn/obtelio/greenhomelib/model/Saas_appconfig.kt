/*
 * Converts the app configuration models to and from JSON and fetches the configuration from the
 * Saas catalogue. getAppConfig wraps the optional OS value in a GHGetAppConfigP and serializes it
 * through encodeGHGetAppConfigP. It then issues a GET to "/app/config" with a decoder that turns
 * the returned text into a GHAppConfig, which in turn decodes its nested "push" object with
 * decodeGHALiPush. Every decoder catches any exception, prints it and returns null, and returns
 * null early when the input is isCustomNull. Every encoder throws NullPointerException for a null
 * model and leaves out each null field.
 */
package cn.obtelio.greenhomelib.model

import cn.obtelio.greenhomelib.gen.GHOs
import cn.obtelio.greenhomelib.gen.decodeGHOs
import cn.obtelio.greenhomelib.gen.encodeGHOs
import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.http.WebApiCatalogue
import cn.obtelio.greenhomelib.http.WebApiMethod
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.isCustomNull

import io.reactivex.Observable

import org.json.JSONObject

/**
 * Malformed text such as "{" makes the JSONObject constructor throw, so the result is null rather
 * than a partly filled GHALiPush.
 */
fun JsonUtil.Companion.decodeGHALiPush(jsonStr: String?): GHALiPush? {
    try {
        if (jsonStr.isCustomNull()) {
            return null
        }
        val json = JSONObject(jsonStr)
        val appKey = decodeString(json, "appKey")
        val appSecret = decodeString(json, "appSecret")
        return GHALiPush(appKey, appSecret)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Null fields are skipped rather than written as JSON null, so GHALiPush(null, null) encodes to
 * {}.
 */
fun JsonUtil.Companion.encodeGHALiPush(model: GHALiPush?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHALiPush is null")
    }
    val json = JSONObject()
    if (model.appKey != null) {
        json.put("appKey", model.appKey)
    }
    if (model.appSecret != null) {
        json.put("appSecret", model.appSecret)
    }
    return json
}

/**
 * The four strings are read independently, and each is passed to the GHALiStorage constructor in
 * the order endPoint, bucketName, accessKey, accessSecret.
 */
fun JsonUtil.Companion.decodeGHALiStorage(jsonStr: String?): GHALiStorage? {
    try {
        if (jsonStr.isCustomNull()) {
            return null
        }
        val json = JSONObject(jsonStr)
        val endPoint = decodeString(json, "endPoint")
        val bucketName = decodeString(json, "bucketName")
        val accessKey = decodeString(json, "accessKey")
        val accessSecret = decodeString(json, "accessSecret")
        return GHALiStorage(endPoint, bucketName, accessKey, accessSecret)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun JsonUtil.Companion.encodeGHALiStorage(model: GHALiStorage?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHALiStorage is null")
    }
    val json = JSONObject()
    if (model.endPoint != null) {
        json.put("endPoint", model.endPoint)
    }
    if (model.bucketName != null) {
        json.put("bucketName", model.bucketName)
    }
    if (model.accessKey != null) {
        json.put("accessKey", model.accessKey)
    }
    if (model.accessSecret != null) {
        json.put("accessSecret", model.accessSecret)
    }
    return json
}

fun JsonUtil.Companion.decodeGHAppConfig(jsonStr: String?): GHAppConfig? {
    try {
        if (jsonStr.isCustomNull()) {
            return null
        }
        val json = JSONObject(jsonStr)
        // When "push" holds an object, getString coerces it back to JSON text, which
        // decodeGHALiPush parses again. A missing or null "push" yields GHAppConfig(null). An
        // unparseable one is caught inside decodeGHALiPush, so the outer config still decodes,
        // with a null push.
        val push = decodeGHALiPush(if (json.has("push") && !json.isNull("push")) json.getString("push") else null)
        return GHAppConfig(push)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun JsonUtil.Companion.encodeGHAppConfig(model: GHAppConfig?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHAppConfig is null")
    }
    val json = JSONObject()
    if (model.push != null) {
        // The push is nested as a JSONObject, not as a string, so the encoder's output has the
        // shape decodeGHAppConfig reads.
        json.put("push", encodeGHALiPush(model.push))
    }
    return json
}

fun JsonUtil.Companion.decodeGHGetAppConfigP(jsonStr: String?): GHGetAppConfigP? {
    try {
        if (jsonStr.isCustomNull()) {
            return null
        }
        val json = JSONObject(jsonStr)
        // Same presence check as for "push": decodeGHOs receives the value's text form, or null
        // when "os" is absent or JSON null.
        val os = decodeGHOs(if (json.has("os") && !json.isNull("os")) json.getString("os") else null)
        return GHGetAppConfigP(os)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun JsonUtil.Companion.encodeGHGetAppConfigP(model: GHGetAppConfigP?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHGetAppConfigP is null")
    }
    val json = JSONObject()
    if (model.os != null) {
        json.put("os", encodeGHOs(model.os))
    }
    return json
}

/**
 * The parameter is serialized to JSON text before the call, and the lambda turns the text it is
 * given into a GHAppConfig, or null if that text does not decode.
 */
private fun WebApi.Companion._getAppConfig(parameter: GHGetAppConfigP): Observable<GHAppConfig> {
    return WebApi.getInstance()
        .request(
            WebApiCatalogue.Saas,
            WebApiMethod.GET,
            null,
            "/app/config",
            JsonUtil.encodeGHGetAppConfigP(parameter).toString(),
            { subString -> JsonUtil.decodeGHAppConfig(subString) }
        )
}

/**
 * With the default os = null, the encoder omits the "os" key, so the parameter text sent is "{}".
 */
fun WebApi.Companion.getAppConfig(os: GHOs? = null) = WebApi._getAppConfig(GHGetAppConfigP(os))
