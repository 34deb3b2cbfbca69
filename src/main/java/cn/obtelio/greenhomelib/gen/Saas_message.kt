/*
 * Converts message JSON to GHMessage objects and back, and maps the numeric message type to
 * GHMessageType. It also provides getMsgList, which sends a GET to /messages on the Saas catalogue
 * of WebApi. The caller's paging and sort arguments are packed into a GHSaasListRequest, encoded
 * to JSON and sent with the request. The response body is read as a JSON array, and each element
 * goes through decodeGHMessage.
 */
package cn.obtelio.greenhomelib.gen

import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.http.WebApiCatalogue
import cn.obtelio.greenhomelib.http.WebApiMethod
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.isCustomNull
import io.reactivex.Observable
import kotlin.Pair
import org.json.JSONArray
import org.json.JSONObject

//region GHMessageType
fun JsonUtil.Companion.decodeGHMessageType(type: String?) : GHMessageType? {
    if (type != null) {
        try {
            // The text is parsed as an integer, so "2" gives Remind and "3" falls to else and
            // gives null. A non-numeric text such as "x" throws, the error is swallowed, and the
            // result is also null.
            when (Integer.parseInt(type)) {
				1 -> return GHMessageType.Notify
				2 -> return GHMessageType.Remind
                else -> return null
            }
        } catch (err: Exception) { }
    }
    return null
}
fun JsonUtil.Companion.encodeGHMessageType(model: GHMessageType?) : Int? {
    if (model != null) {
        // This is the inverse of decodeGHMessageType: Notify becomes 1 and Remind becomes 2, so an
        // encoded type decodes back to the same value.
        when (model) {
			GHMessageType.Notify -> return 1
			GHMessageType.Remind -> return 2
        }
    }
    return null
}

//endregion

//region GHMessage
fun JsonUtil.Companion.decodeGHMessage(jsonStr: String?) : GHMessage? {
    var model: GHMessage? = null
    // A failure anywhere in parsing prints the stack trace and leaves model null, so malformed
    // input yields null instead of an exception.
    try {
        if (!jsonStr.isCustomNull) {
            val json = JSONObject(jsonStr)
            // The type field is read only when it is present and not JSON null; it is then passed
            // as text to decodeGHMessageType.
            model = GHMessage(
                JsonUtil.decodeString(json,"id"),
                JsonUtil.decodeString(json,"content"),
                JsonUtil.decodeString(json,"payload"),
                JsonUtil.decodeString(json,"title"),
                JsonUtil.decodeLong(json,"createtime"),
                JsonUtil.decodeGHMessageType(if (json.has("type") && !json.isNull("type")) json.getString("type") else null)
            )
        }
    }
    catch(err: Exception) {
        err.printStackTrace()
    }
    return model
}
fun JsonUtil.Companion.encodeGHMessage(model: GHMessage?) : JSONObject {
    if (model == null) {
        // The decoder tolerates bad input, but the encoder treats a null model as an error and
        // throws instead of returning an empty object.
        throw NullPointerException("GHMessage is null")
    }
    val json = JSONObject()
    // Null fields are left out of the object rather than written as JSON null.
    if (model.id != null) { json.put("id", model.id) }
    if (model.content != null) { json.put("content", model.content) }
    if (model.payload != null) { json.put("payload", model.payload) }
    if (model.title != null) { json.put("title", model.title) }
    model.createtime?.let { json.put("createtime", it) }
    if (model.type != null) { json.put("type", JsonUtil.encodeGHMessageType(model.type)) }
    return json
}

//endregion

private fun WebApi.Companion._getMsgList(parameter: GHSaasListRequest) : Observable<Pair<Array<GHMessage>?,GHSaasListResult?>> {
    return WebApi.getInstance().request(WebApiCatalogue.Saas, WebApiMethod.GET, path = "/messages",
        jsonParam = JsonUtil.encodeGHSaasListRequest(parameter).toString(),
        decode = { jsonStr ->
            try {
                val pageJson = JSONArray(jsonStr)
                val buffer: ArrayList<GHMessage> = arrayListOf()
                // For an empty array the range 0..-1 has no elements, so an empty result is
                // returned.
                for(i in 0..(pageJson.length()-1)){
                    val json = pageJson.get(i).toString()
                    val msg = JsonUtil.decodeGHMessage(json)
                    // Elements that fail to decode are dropped, so the result can be shorter than
                    // the response array.
                    if (msg != null) {
                        buffer.add(msg)
                    }
                }
                return@request buffer.toTypedArray()
            } catch (err: Exception) {
                err.printStackTrace()
                // If the body is not a JSON array, the decoder returns an empty array instead of
                // failing.
                return@request arrayOf<GHMessage>()
            }
        },
        isArray = true)
}

fun WebApi.Companion.getMsgList(page: Int? = null,
                             pageSize: Int? = null,
                             sort: String? = null,
                             order: String? = null) : Observable<Pair<Array<GHMessage>?,GHSaasListResult?>> {
    // Every argument defaults to null and is passed through unchanged.
    val param = GHSaasListRequest(page,pageSize,sort,order)
    return WebApi._getMsgList(param)
}
