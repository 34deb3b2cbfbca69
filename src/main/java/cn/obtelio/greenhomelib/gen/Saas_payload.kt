/*
 * Maps the GHOs and GHPlayloadType enums to and from integer codes. It converts the GHBindPushP,
 * GHPlayload, GHCallDetail and GHOtherId models between JSON text and JSONObject, and provides
 * bindPush. Each model decoder returns null for input that is isCustomNull or fails to parse,
 * printing the stack trace in the second case. Each model encoder throws NullPointerException for
 * a null model and omits null fields. bindPush builds a GHBindPushP from its arguments, encodes it
 * and sends it as a POST to /push/bind on the Saas catalogue, returning an Observable of Unit.
 */
package cn.obtelio.greenhomelib.gen

import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.http.WebApiCatalogue
import cn.obtelio.greenhomelib.http.WebApiMethod
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.isCustomNull
import io.reactivex.Observable
import kotlin.Unit
import org.json.JSONObject

//region GHOs
fun JsonUtil.Companion.decodeGHOs(type: String?) : GHOs? {
    if (type != null) {
        try {
            // GHOs codes start at 0, so "0" gives Android and "2" gives Web. "3" or a non-numeric
            // text gives null, and the parse error is caught silently.
            when (Integer.parseInt(type)) {
				0 -> return GHOs.Android
				1 -> return GHOs.IOS
				2 -> return GHOs.Web
                else -> return null
            }
        } catch (err: Exception) { }
    }
    return null
}
fun JsonUtil.Companion.encodeGHOs(model: GHOs?) : Int? {
    if (model != null) {
        // Android, IOS and Web encode to 0, 1 and 2, mirroring decodeGHOs.
        when (model) {
			GHOs.Android -> return 0
			GHOs.IOS -> return 1
			GHOs.Web -> return 2
        }
    }
    return null
}

//endregion

//region GHBindPushP
fun JsonUtil.Companion.decodeGHBindPushP(jsonStr: String?) : GHBindPushP? {
    var model: GHBindPushP? = null
    try {
        if (!jsonStr.isCustomNull) {
            val json = JSONObject(jsonStr)
            model = GHBindPushP(
                JsonUtil.decodeString(json,"aliDeviceId"),
                JsonUtil.decodeString(json,"brand"),
                JsonUtil.decodeGHOs(if (json.has("os") && !json.isNull("os")) json.getString("os") else null),
                JsonUtil.decodeString(json,"sysVersion"),
                JsonUtil.decodeInt(json,"androidSys")
            )
        }
    }
    catch(err: Exception) {
        err.printStackTrace()
    }
    return model
}
fun JsonUtil.Companion.encodeGHBindPushP(model: GHBindPushP?) : JSONObject {
    if (model == null) {
        throw NullPointerException("GHBindPushP is null")
    }
    val json = JSONObject()
    if (model.aliDeviceId != null) { json.put("aliDeviceId", model.aliDeviceId) }
    if (model.brand != null) { json.put("brand", model.brand) }
    // The enum is written as its integer code, so Web is sent as 2.
    if (model.os != null) { json.put("os", JsonUtil.encodeGHOs(model.os)) }
    if (model.sysVersion != null) { json.put("sysVersion", model.sysVersion) }
    model.androidSys?.let { json.put("androidSys", it) }
    return json
}

//endregion

//region GHPlayloadType
fun JsonUtil.Companion.decodeGHPlayloadType(type: String?) : GHPlayloadType? {
    if (type != null) {
        try {
            // The codes are not consecutive: "105" gives RepairOrderStatus and "9003" gives
            // EquipmentMaintenance. Any other number, such as "9001", gives null.
            when (Integer.parseInt(type)) {
				105 -> return GHPlayloadType.RepairOrderStatus
				9002 -> return GHPlayloadType.EquipmentInspection
				9003 -> return GHPlayloadType.EquipmentMaintenance
                else -> return null
            }
        } catch (err: Exception) { }
    }
    return null
}
fun JsonUtil.Companion.encodeGHPlayloadType(model: GHPlayloadType?) : Int? {
    if (model != null) {
        // This mirrors decodeGHPlayloadType, so a type survives an encode-then-decode round trip.
        when (model) {
			GHPlayloadType.RepairOrderStatus -> return 105
			GHPlayloadType.EquipmentInspection -> return 9002
			GHPlayloadType.EquipmentMaintenance -> return 9003
        }
    }
    return null
}

//endregion

//region GHPlayload
fun JsonUtil.Companion.decodeGHPlayload(jsonStr: String?) : GHPlayload? {
    var model: GHPlayload? = null
    try {
        if (!jsonStr.isCustomNull) {
            val json = JSONObject(jsonStr)
            // The JSON keys differ from the model's property names: msgType feeds type, msgDetail
            // feeds detail through decodeObject, and msgTime feeds time. The encoder below writes
            // the same keys.
            model = GHPlayload(
                JsonUtil.decodeGHPlayloadType(if (json.has("msgType") && !json.isNull("msgType")) json.getString("msgType") else null),
                JsonUtil.decodeObject(json,"msgDetail"),
                JsonUtil.decodeLong(json,"msgTime")
            )
        }
    }
    catch(err: Exception) {
        err.printStackTrace()
    }
    return model
}
fun JsonUtil.Companion.encodeGHPlayload(model: GHPlayload?) : JSONObject {
    if (model == null) {
        throw NullPointerException("GHPlayload is null")
    }
    val json = JSONObject()
    if (model.type != null) { json.put("msgType", JsonUtil.encodeGHPlayloadType(model.type)) }
    // detail is put into the object as it is, with no conversion.
    if (model.detail != null) { json.put("msgDetail", model.detail) }
    model.time?.let { json.put("msgTime", it) }
    return json
}

//endregion

//region GHCallDetail
fun JsonUtil.Companion.decodeGHCallDetail(jsonStr: String?) : GHCallDetail? {
    var model: GHCallDetail? = null
    try {
        if (!jsonStr.isCustomNull) {
            val json = JSONObject(jsonStr)
            model = GHCallDetail(
                JsonUtil.decodeString(json,"thumbUrl")
            )
        }
    }
    catch(err: Exception) {
        err.printStackTrace()
    }
    return model
}
fun JsonUtil.Companion.encodeGHCallDetail(model: GHCallDetail?) : JSONObject {
    if (model == null) {
        throw NullPointerException("GHCallDetail is null")
    }
    val json = JSONObject()
    // A null thumbUrl produces an empty JSON object, not an error.
    if (model.thumbUrl != null) { json.put("thumbUrl", model.thumbUrl) }
    return json
}

//endregion

//region GHOtherId
fun JsonUtil.Companion.decodeGHOtherId(jsonStr: String?) : GHOtherId? {
    var model: GHOtherId? = null
    try {
        if (!jsonStr.isCustomNull) {
            val json = JSONObject(jsonStr)
            model = GHOtherId(
                JsonUtil.decodeString(json,"id")
            )
        }
    }
    catch(err: Exception) {
        err.printStackTrace()
    }
    return model
}
fun JsonUtil.Companion.encodeGHOtherId(model: GHOtherId?) : JSONObject {
    if (model == null) {
        throw NullPointerException("GHOtherId is null")
    }
    val json = JSONObject()
    // As with the other encoders, a null id yields an empty object rather than an "id" key holding
    // null.
    if (model.id != null) { json.put("id", model.id) }
    return json
}

//endregion

private fun WebApi.Companion._bindPush(parameter: GHBindPushP) : Observable<Unit> {
    // Unlike _getMsgList, this call passes no decode function or isArray flag, and its result type
    // is Observable<Unit>.
    return WebApi.getInstance().request(WebApiCatalogue.Saas, WebApiMethod.POST, path = "/push/bind",
        jsonParam = JsonUtil.encodeGHBindPushP(parameter).toString())
}

fun WebApi.Companion.bindPush(aliDeviceId: String? = null,
                           brand: String? = null,
                           os: GHOs? = null,
                           sysVersion: String? = null,
                           androidSys: Int? = null) : Observable<Unit> {
    // The arguments go into GHBindPushP by position, in the same order its decoder reads them:
    // aliDeviceId, brand, os, sysVersion, androidSys.
    val param = GHBindPushP(aliDeviceId,brand,os,sysVersion,androidSys)
    return WebApi._bindPush(param)
}
