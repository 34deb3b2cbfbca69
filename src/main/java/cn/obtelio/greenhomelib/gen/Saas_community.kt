/*
 * Converts the Saas community models (project, area and the two paging query parameters) to and
 * from org.json objects, and provides two WebApi calls that list projects and areas. A public
 * getProjects or getAreas call packs its optional arguments into a parameter model. The private
 * variant encodes that model as a JSON string for a GET request to the Saas catalogue. A parser
 * lambda then turns the response text into an array of decoded models. Each decoder parses a JSON
 * string, so list elements are turned back into text before they are decoded.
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
 * Returns null both for input that isCustomNull flags and for text org.json cannot parse as an
 * object; the exception is printed and never rethrown, so callers cannot tell the two cases apart.
 */
fun JsonUtil.Companion.decodeGHProjectInfo(jsonStr: String?): GHProjectInfo? {
    try {
        if(jsonStr.isCustomNull()) return null
        // The !! relies on isCustomNull having rejected null; if it did not, the
        // NullPointerException is caught below and null is returned.
        val jsBuild = JSONObject(jsonStr!!)

        val projectName = JsonUtil.decodeString(jsBuild, "projectName")
        val projectCode = JsonUtil.decodeString(jsBuild, "projectCode")
        val areaCode = JsonUtil.decodeString(jsBuild, "areaCode")
        val areaName = JsonUtil.decodeString(jsBuild, "areaName")

        return GHProjectInfo(projectName, projectCode, areaCode, areaName)
    }
    catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

/**
 * Unlike the decoders, a null model throws instead of returning null. Each null field is left out
 * rather than written as JSON null, so a model with only areaCode set encodes to a one-key object.
 */
fun JsonUtil.Companion.encodeGHProjectInfo(model: GHProjectInfo?): JSONObject {
    model?: throw NullPointerException("GHProjectInfo is null")
    val root = JSONObject()

    model.projectName?.let { root.put("projectName", it) }
    model.projectCode?.let { root.put("projectCode", it) }
    model.areaCode?.let { root.put("areaCode", it) }
    model.areaName?.let { root.put("areaName", it) }

    return root
}

fun JsonUtil.Companion.decodeGHAreaInfo(jsonStr: String?): GHAreaInfo? {
    try {
        if(jsonStr.isCustomNull()) return null
        val jsBuild = JSONObject(jsonStr!!)

        val areaCode = JsonUtil.decodeString(jsBuild, "areaCode")
        val areaName = JsonUtil.decodeString(jsBuild, "areaName")

        return GHAreaInfo(areaCode, areaName)
    }
    catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

fun JsonUtil.Companion.encodeGHAreaInfo(model: GHAreaInfo?): JSONObject {
    model?: throw NullPointerException("GHAreaInfo is null")
    val root = JSONObject()

    model.areaCode?.let { root.put("areaCode", it) }
    model.areaName?.let { root.put("areaName", it) }

    return root
}

fun JsonUtil.Companion.decodeGHGetProjectsP(jsonStr: String?): GHGetProjectsP? {
    try {
        if(jsonStr.isCustomNull()) return null
        val jsBuild = JSONObject(jsonStr!!)

        val areaCode = JsonUtil.decodeString(jsBuild, "areaCode")
        val projectName = JsonUtil.decodeString(jsBuild, "projectName")
        val page = JsonUtil.decodeInt(jsBuild, "page")
        val pageSize = JsonUtil.decodeInt(jsBuild, "pageSize")

        return GHGetProjectsP(areaCode, projectName, page, pageSize)
    }
    catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

fun JsonUtil.Companion.encodeGHGetProjectsP(model: GHGetProjectsP?): JSONObject {
    model?: throw NullPointerException("GHGetProjectsP is null")
    val root = JSONObject()

    model.areaCode?.let { root.put("areaCode", it) }
    model.projectName?.let { root.put("projectName", it) }
    model.page?.let { root.put("page", it) }
    model.pageSize?.let { root.put("pageSize", it) }

    return root
}

fun JsonUtil.Companion.decodeGHGetAreasP(jsonStr: String?): GHGetAreasP? {
    try {
        if(jsonStr.isCustomNull()) return null
        val jsBuild = JSONObject(jsonStr!!)

        val page = JsonUtil.decodeInt(jsBuild, "page")
        val pageSize = JsonUtil.decodeInt(jsBuild, "pageSize")

        return GHGetAreasP(page, pageSize)
    }
    catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

fun JsonUtil.Companion.encodeGHGetAreasP(model: GHGetAreasP?): JSONObject {
    model?: throw NullPointerException("GHGetAreasP is null")
    val root = JSONObject()

    model.page?.let { root.put("page", it) }
    model.pageSize?.let { root.put("pageSize", it) }

    return root
}

/**
 * Uses the shared getInstance() client; the parser lambda only builds the array, while the
 * observable's type pairs that array with a GHSaasListResult.
 */
private fun WebApi.Companion._getProjects(
    parameter: GHGetProjectsP
): Observable<Pair<Array<GHProjectInfo>, GHSaasListResult>> {
    return getInstance().request(
        WebApiCatalogue.Saas,
        WebApiMethod.GET,
        null,
        "/houseKeeper/authority/projectList",
        JsonUtil.encodeGHGetProjectsP(parameter).toString(),
        { jsonStr ->
            try {
                // If the response text is not a JSON array, the constructor throws and the lambda
                // returns an empty array rather than throwing.
                val jsonArray = JSONArray(jsonStr)

                val array = ArrayList<GHProjectInfo>()
                // For an empty array, 0..-1 is an empty range and no element is read; for a length
                // of 3 the loop visits indices 0, 1 and 2.
                for(i in 0..jsonArray.length()-1) {
                    // Each element is turned back into text because the decoder takes a string. An
                    // element that is not an object, such as a bare number, decodes to null and
                    // the let skips it, so the result can be shorter than the response array.
                    val jsonObj = JsonUtil.decodeGHProjectInfo(jsonArray.get(i).toString())
                    jsonObj?.let { array.add(it) }
                }

                return@request array.toTypedArray()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

            arrayOf()
        },
        true
    )
}

/**
 * All filters default to null and encodeGHGetProjectsP omits null fields, so calling getProjects()
 * sends an empty parameter object.
 */
fun WebApi.Companion.getProjects(
    areaCode: String? = null,
    projectName: String? = null,
    page: Int? = null,
    pageSize: Int? = null
): Observable<Pair<Array<GHProjectInfo>, GHSaasListResult>> {
    return _getProjects(GHGetProjectsP(areaCode, projectName, page, pageSize))
}

/**
 * Mirrors _getProjects against the area list path, with the same empty-array fallback and the same
 * dropping of elements that fail to decode.
 */
private fun WebApi.Companion._getAreas(
    parameter: GHGetAreasP
): Observable<Pair<Array<GHAreaInfo>, GHSaasListResult>> {
    return getInstance().request(
        WebApiCatalogue.Saas,
        WebApiMethod.GET,
        null,
        "/houseKeeper/authority/areaList",
        JsonUtil.encodeGHGetAreasP(parameter).toString(),
        { jsonStr ->
            try {
                val jsonArray = JSONArray(jsonStr)

                val array = ArrayList<GHAreaInfo>()
                for(i in 0..jsonArray.length()-1) {
                    val jsonObj = JsonUtil.decodeGHAreaInfo(jsonArray.get(i).toString())
                    jsonObj?.let { array.add(it) }
                }

                return@request array.toTypedArray()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

            arrayOf()
        },
        true
    )
}

/**
 * Only paging can be set; both values default to null and are then left out of the request JSON.
 */
fun WebApi.Companion.getAreas(
    page: Int? = null,
    pageSize: Int? = null
): Observable<Pair<Array<GHAreaInfo>, GHSaasListResult>> {
    return _getAreas(GHGetAreasP(page, pageSize))
}
