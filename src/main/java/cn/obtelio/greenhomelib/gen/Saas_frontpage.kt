/*
 * Maps the Saas front-page models to and from org.json: a show-data flag coded as 0 or 1, a
 * wrapper that carries that flag, and a pair of task counts. getShowData and getTask each send a
 * GET with no body to the Saas catalogue and run the response text through the matching decoder.
 * The parser therefore yields null for a response that fails to decode.
 */
package cn.obtelio.greenhomelib.gen

import cn.obtelio.greenhomelib.http.WebApi
import cn.obtelio.greenhomelib.http.WebApiCatalogue
import cn.obtelio.greenhomelib.http.WebApiMethod
import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.isCustomNull

import io.reactivex.Observable

import org.json.JSONObject

/**
 * Maps "0" to Invisible and "1" to Visible. Any other number such as "2", or a null input, gives
 * null. Text that toInt cannot parse throws NumberFormatException, which is swallowed without
 * printing and also gives null.
 */
fun JsonUtil.Companion.decodeGHDataShow(type: String?): GHDataShow? {
    try {
        return when(type?.toInt()) {
            0 -> GHDataShow.Invisible
            1 -> GHDataShow.Visible
            else -> null
        }
    }
    catch (e: Exception) {}

    return null
}

/**
 * Inverse of decodeGHDataShow; a null model falls to the else branch and gives null.
 */
fun JsonUtil.Companion.encodeGHDataShow(model: GHDataShow?): Int? {
    return when(model) {
        GHDataShow.Invisible -> 0
        GHDataShow.Visible -> 1
        else -> null
    }
}

fun JsonUtil.Companion.decodeGHShowDataInfo(jsonStr: String?): GHShowDataInfo? {
    try {
        if(jsonStr.isCustomNull()) return null
        val jsBuild = JSONObject(jsonStr!!)

        // A missing key or an explicit JSON null passes null, so showData stays null; otherwise
        // the value is read as a string and the flag decoder parses it.
        val showData = decodeGHDataShow(
            if (jsBuild.has("showData") && !jsBuild.isNull("showData")) jsBuild.getString("showData") else null
        )

        return GHShowDataInfo(showData)
    }
    catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

fun JsonUtil.Companion.encodeGHShowDataInfo(model: GHShowDataInfo?): JSONObject {
    model?: throw NullPointerException("GHShowDataInfo is null")
    val root = JSONObject()

    // Here it is non-null, so Invisible or Visible writes the key with 0 or 1.
    model.showData?.let { root.put("showData", encodeGHDataShow(it)) }

    return root
}

fun JsonUtil.Companion.decodeGHTaskInfo(jsonStr: String?): GHTaskInfo? {
    try {
        if(jsonStr.isCustomNull()) return null
        val jsBuild = JSONObject(jsonStr!!)

        val propertyBillCount = JsonUtil.decodeInt(jsBuild, "propertyBillCount")
        val workOrderCount = JsonUtil.decodeInt(jsBuild, "workOrderCount")

        return GHTaskInfo(propertyBillCount, workOrderCount)
    }
    catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

fun JsonUtil.Companion.encodeGHTaskInfo(model: GHTaskInfo?): JSONObject {
    model?: throw NullPointerException("GHTaskInfo is null")
    val root = JSONObject()

    model.propertyBillCount?.let { root.put("propertyBillCount", it) }
    model.workOrderCount?.let { root.put("workOrderCount", it) }

    return root
}

/**
 * Sends no request body; the parser returns the decoded info, or null when the text is flagged by
 * isCustomNull or is not a JSON object.
 */
fun WebApi.Companion.getShowData(): Observable<GHShowDataInfo?> {
    return getInstance().request(
        WebApiCatalogue.Saas,
        WebApiMethod.GET,
        null,
        "/houseKeeper/showData",
        null,
        { jsonStr ->
            val jsonObj = JsonUtil.decodeGHShowDataInfo(jsonStr)
            jsonObj
        }
    )
}

/**
 * Same pattern as getShowData against the task path; a failed decode yields null instead of
 * counts.
 */
fun WebApi.Companion.getTask(): Observable<GHTaskInfo?> {
    return getInstance().request(
        WebApiCatalogue.Saas,
        WebApiMethod.GET,
        null,
        "/houseKeeper/task",
        null,
        { jsonStr ->
            val jsonObj = JsonUtil.decodeGHTaskInfo(jsonStr)
            jsonObj
        }
    )
}
