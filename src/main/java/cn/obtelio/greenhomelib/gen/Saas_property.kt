/*
 * Converts the property-side models (projects, groups, buildings, resources, managed houses and
 * their request parameters) to and from org.json objects, and exposes the matching Saas endpoints
 * as RxJava Observables. Each public WebApi call builds a parameter model. Its private underscore
 * twin encodes that model to a JSONObject, passes the text as jsonParam to getInstance().request
 * under WebApiCatalogue.Saas with GET, and hands the response text to the matching decoder. List
 * models decode and encode their arrays element by element through the single-item functions, so a
 * change to an item format affects every list that holds it. The JSON decoders catch every
 * exception and return null, while the object encoders throw NullPointerException for a null model
 * and leave out optional fields that are null.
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

// --------- JSON Encode / Decode ---------

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHListProjectInfo(jsonStr: String?): GHListProjectInfo? {
    // Any failure below, including malformed JSON text, ends in the catch and yields null instead
    // of propagating. Callers therefore cannot tell bad input from an absent value; the stack
    // trace is only printed.
    try {
        // A null jsonStr gives null on either path: through this check, or, if the check lets it
        // pass, through the !! below throwing into the catch.
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Both fields are optional. No null check is applied, unlike the required fields of the
        // parameter decoders, so whatever decodeString returns, null included, is stored as is.
        val projectCode = JsonUtil.decodeString(json, "projectCode")
        val projectName = JsonUtil.decodeString(json, "projectName")
        val model = GHListProjectInfo(
            projectCode = projectCode,
            projectName = projectName
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHListProjectInfo(model: GHListProjectInfo?): JSONObject {
    // Unlike the decoders, a null model is an error here. The exception is not caught, so it
    // reaches the caller of the encoder.
    if (model == null) {
        throw NullPointerException("GHListProjectInfo is null")
    }
    val json = JSONObject()
    val projectCode = model.projectCode
    // A null field is left out of the object rather than written as JSON null, so the matching
    // decoder later meets no key at all.
    if (projectCode != null) {
        json.put("projectCode", projectCode)
    }
    val projectName = model.projectName
    if (projectName != null) {
        json.put("projectName", projectName)
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHProjectList(jsonStr: String?): GHProjectList? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Each array element is handed as text to decodeGHListProjectInfo. What happens to
        // elements that decode to null, or to a missing key, is decided inside decodeArray.
        val projectList = JsonUtil.decodeArray(json, "projectList") { str ->
            JsonUtil.decodeGHListProjectInfo(str)
        }
        val model = GHProjectList(
            projectList = projectList
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHProjectList(model: GHProjectList?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHProjectList is null")
    }
    val json = JSONObject()
    val projectList = model.projectList
    if (projectList != null) {
        // The lambda parameter named model shadows the outer model and stands for one list
        // element. Encoding it through encodeGHListProjectInfo keeps the array in the same shape
        // that decodeGHProjectList reads back.
        json.put("projectList", JsonUtil.encodeArray(projectList) { model -> JsonUtil.encodeGHListProjectInfo(model) })
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHListGroupInfo(jsonStr: String?): GHListGroupInfo? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Optional like the project item: both group fields are stored even when decodeString
        // returns null.
        val groupCode = JsonUtil.decodeString(json, "groupCode")
        val groupName = JsonUtil.decodeString(json, "groupName")
        val model = GHListGroupInfo(
            groupCode = groupCode,
            groupName = groupName
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHListGroupInfo(model: GHListGroupInfo?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHListGroupInfo is null")
    }
    val json = JSONObject()
    val groupCode = model.groupCode
    if (groupCode != null) {
        json.put("groupCode", groupCode)
    }
    val groupName = model.groupName
    if (groupName != null) {
        json.put("groupName", groupName)
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHGroupList(jsonStr: String?): GHGroupList? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Elements go through decodeGHListGroupInfo, the same item decoder that
        // decodeGHUserManageHouseInfo uses for its groupList.
        val groupList = JsonUtil.decodeArray(json, "groupList") { str ->
            JsonUtil.decodeGHListGroupInfo(str)
        }
        val model = GHGroupList(
            groupList = groupList
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHGroupList(model: GHGroupList?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHGroupList is null")
    }
    val json = JSONObject()
    val groupList = model.groupList
    if (groupList != null) {
        // Each element is encoded by encodeGHListGroupInfo, so null names or codes inside an
        // element are omitted per element.
        json.put("groupList", JsonUtil.encodeArray(groupList) { model -> JsonUtil.encodeGHListGroupInfo(model) })
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHGetGroupListP(jsonStr: String?): GHGetGroupListP? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // projectCode is required. A null from decodeString is thrown as NullPointerException, the
        // catch turns it into a null result, and no GHGetGroupListP is built without it.
        val projectCode = JsonUtil.decodeString(json, "projectCode") ?: throw NullPointerException("Decode failed: GHGetGroupListP.projectCode, tag: \"projectCode\"")
        val model = GHGetGroupListP(
            projectCode = projectCode
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHGetGroupListP(model: GHGetGroupListP?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHGetGroupListP is null")
    }
    val json = JSONObject()
    // Written unconditionally, unlike the optional item fields, matching the one field
    // decodeGHGetGroupListP insists on.
    json.put("projectCode", model.projectCode)
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHListBuildInfo(jsonStr: String?): GHListBuildInfo? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Building fields are optional strings stored without a null check.
        val buildingCode = JsonUtil.decodeString(json, "buildingCode")
        val buildingName = JsonUtil.decodeString(json, "buildingName")
        val model = GHListBuildInfo(
            buildingCode = buildingCode,
            buildingName = buildingName
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHListBuildInfo(model: GHListBuildInfo?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHListBuildInfo is null")
    }
    val json = JSONObject()
    val buildingCode = model.buildingCode
    if (buildingCode != null) {
        json.put("buildingCode", buildingCode)
    }
    val buildingName = model.buildingName
    if (buildingName != null) {
        json.put("buildingName", buildingName)
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHBuildList(jsonStr: String?): GHBuildList? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Each element is decoded by decodeGHListBuildInfo; element handling is left to
        // decodeArray.
        val buildingList = JsonUtil.decodeArray(json, "buildingList") { str ->
            JsonUtil.decodeGHListBuildInfo(str)
        }
        val model = GHBuildList(
            buildingList = buildingList
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHBuildList(model: GHBuildList?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHBuildList is null")
    }
    val json = JSONObject()
    val buildingList = model.buildingList
    if (buildingList != null) {
        // The inner model is one building element, encoded so decodeGHBuildList can read the array
        // back.
        json.put("buildingList", JsonUtil.encodeArray(buildingList) { model -> JsonUtil.encodeGHListBuildInfo(model) })
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHGetBuildListP(jsonStr: String?): GHGetBuildListP? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Required, like groupCode below. The first missing one throws, so the whole parameter
        // decodes to null.
        val projectCode = JsonUtil.decodeString(json, "projectCode") ?: throw NullPointerException("Decode failed: GHGetBuildListP.projectCode, tag: \"projectCode\"")
        val groupCode = JsonUtil.decodeString(json, "groupCode") ?: throw NullPointerException("Decode failed: GHGetBuildListP.groupCode, tag: \"groupCode\"")
        val model = GHGetBuildListP(
            projectCode = projectCode,
            groupCode = groupCode
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHGetBuildListP(model: GHGetBuildListP?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHGetBuildListP is null")
    }
    val json = JSONObject()
    // Both codes go in unconditionally, matching the two fields decodeGHGetBuildListP requires.
    json.put("projectCode", model.projectCode)
    json.put("groupCode", model.groupCode)
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHPayStatus(type: String?): GHPayStatus? {
    // Null input skips straight to the final return null.
    if (type != null) {
        try {
            // The status arrives as numeric text. toInt throws on text such as "abc", and the
            // empty catch absorbs that, so the result is null.
            val value = type.toInt()
            // Codes map 0 to None, 1 to ToBeCalled, 2 to Called and 3 to Paid. For example, "2"
            // gives Called, while a number outside these, such as "7", falls through every check
            // to null.
            if (value == 0) {
                return GHPayStatus.None
            }
            if (value == 1) {
                return GHPayStatus.ToBeCalled
            }
            if (value == 2) {
                return GHPayStatus.Called
            }
            if (value == 3) {
                return GHPayStatus.Paid
            }
        } catch (e: Exception) {
        }
    }
    return null
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHPayStatus(model: GHPayStatus?): Int? {
    if (model != null) {
        // Maps the same four constants back to the same codes as decodeGHPayStatus, so Paid
        // encodes to 3 and "3" decodes back to Paid.
        when (model) {
            GHPayStatus.None -> return 0
            GHPayStatus.ToBeCalled -> return 1
            GHPayStatus.Called -> return 2
            GHPayStatus.Paid -> return 3
        }
    }
    // Reached for a null model or any constant not matched above, giving null.
    return null
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHResourceInfo(jsonStr: String?): GHResourceInfo? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        val resourceCode = JsonUtil.decodeString(json, "resourceCode")
        val resourceName = JsonUtil.decodeString(json, "resourceName")
        val unit = JsonUtil.decodeString(json, "unit")
        val roomNo = JsonUtil.decodeString(json, "roomNo")
        // payStatus is only read when the key exists and is not JSON null. Otherwise null goes to
        // decodeGHPayStatus, which returns null for it, so a resource without a status still
        // decodes.
        val payStatus = JsonUtil.decodeGHPayStatus(if (json.has("payStatus") && !json.isNull("payStatus")) json.getString("payStatus") else null)
        val model = GHResourceInfo(
            resourceCode = resourceCode,
            resourceName = resourceName,
            unit = unit,
            roomNo = roomNo,
            payStatus = payStatus
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHResourceInfo(model: GHResourceInfo?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHResourceInfo is null")
    }
    val json = JSONObject()
    val resourceCode = model.resourceCode
    if (resourceCode != null) {
        json.put("resourceCode", resourceCode)
    }
    val resourceName = model.resourceName
    if (resourceName != null) {
        json.put("resourceName", resourceName)
    }
    val unit = model.unit
    if (unit != null) {
        json.put("unit", unit)
    }
    val roomNo = model.roomNo
    if (roomNo != null) {
        json.put("roomNo", roomNo)
    }
    val payStatus = model.payStatus
    if (payStatus != null) {
        // Stored as the numeric code from encodeGHPayStatus; for example, Called becomes 2.
        // decodeGHResourceInfo reads this key through getString and decodeGHPayStatus.
        json.put("payStatus", JsonUtil.encodeGHPayStatus(payStatus))
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHResourceList(jsonStr: String?): GHResourceList? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Each element is decoded by decodeGHResourceInfo, which includes the status conversion
        // above.
        val resourceList = JsonUtil.decodeArray(json, "resourceList") { str ->
            JsonUtil.decodeGHResourceInfo(str)
        }
        val model = GHResourceList(
            resourceList = resourceList
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHResourceList(model: GHResourceList?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHResourceList is null")
    }
    val json = JSONObject()
    val resourceList = model.resourceList
    if (resourceList != null) {
        // Each resource element is encoded with its status as a number, mirroring
        // decodeGHResourceList.
        json.put("resourceList", JsonUtil.encodeArray(resourceList) { model -> JsonUtil.encodeGHResourceInfo(model) })
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHGetResourceListP(jsonStr: String?): GHGetResourceListP? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // Both projectCode and buildingCode are required. A null for either throws, so the whole
        // parameter becomes null.
        val projectCode = JsonUtil.decodeString(json, "projectCode") ?: throw NullPointerException("Decode failed: GHGetResourceListP.projectCode, tag: \"projectCode\"")
        val buildingCode = JsonUtil.decodeString(json, "buildingCode") ?: throw NullPointerException("Decode failed: GHGetResourceListP.buildingCode, tag: \"buildingCode\"")
        val model = GHGetResourceListP(
            projectCode = projectCode,
            buildingCode = buildingCode
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHGetResourceListP(model: GHGetResourceListP?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHGetResourceListP is null")
    }
    val json = JSONObject()
    // Both fields are always written, matching the two that decodeGHGetResourceListP requires.
    json.put("projectCode", model.projectCode)
    json.put("buildingCode", model.buildingCode)
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHUserManageHouseInfo(jsonStr: String?): GHUserManageHouseInfo? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // manageHouseNum is read as an integer and manageHouseRate as text. Neither is checked for
        // null, so both stay optional.
        val manageHouseNum = JsonUtil.decodeInt(json, "manageHouseNum")
        val manageHouseRate = JsonUtil.decodeString(json, "manageHouseRate")
        // Reuses the group item decoder, so group entries here share the GHGroupList element
        // format.
        val groupList = JsonUtil.decodeArray(json, "groupList") { str ->
            JsonUtil.decodeGHListGroupInfo(str)
        }
        val model = GHUserManageHouseInfo(
            manageHouseNum = manageHouseNum,
            manageHouseRate = manageHouseRate,
            groupList = groupList
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHUserManageHouseInfo(model: GHUserManageHouseInfo?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHUserManageHouseInfo is null")
    }
    val json = JSONObject()
    val manageHouseNum = model.manageHouseNum
    if (manageHouseNum != null) {
        json.put("manageHouseNum", manageHouseNum)
    }
    val manageHouseRate = model.manageHouseRate
    if (manageHouseRate != null) {
        json.put("manageHouseRate", manageHouseRate)
    }
    val groupList = model.groupList
    if (groupList != null) {
        // Mirrors the decode side: groups are written through encodeGHListGroupInfo, the same
        // encoder GHGroupList uses.
        json.put("groupList", JsonUtil.encodeArray(groupList) { model -> JsonUtil.encodeGHListGroupInfo(model) })
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHGetManageHouseP(jsonStr: String?): GHGetManageHouseP? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // The only field, and required: without it the decode returns null.
        val projectCode = JsonUtil.decodeString(json, "projectCode") ?: throw NullPointerException("Decode failed: GHGetManageHouseP.projectCode, tag: \"projectCode\"")
        val model = GHGetManageHouseP(
            projectCode = projectCode
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHGetManageHouseP(model: GHGetManageHouseP?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHGetManageHouseP is null")
    }
    val json = JSONObject()
    // Always written, since decodeGHGetManageHouseP requires it.
    json.put("projectCode", model.projectCode)
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHUserManageResourceInfo(jsonStr: String?): GHUserManageResourceInfo? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        // All nine fields are optional strings. None is checked for null, so a partial record
        // still produces a model.
        val json = JSONObject(jsonStr!!)
        val groupCode = JsonUtil.decodeString(json, "groupCode")
        val groupName = JsonUtil.decodeString(json, "groupName")
        val buildingCode = JsonUtil.decodeString(json, "buildingCode")
        val buildingName = JsonUtil.decodeString(json, "buildingName")
        val resourceCode = JsonUtil.decodeString(json, "resourceCode")
        val resourceName = JsonUtil.decodeString(json, "resourceName")
        val customerCode = JsonUtil.decodeString(json, "customerCode")
        val customerName = JsonUtil.decodeString(json, "customerName")
        val customerPhone = JsonUtil.decodeString(json, "customerPhone")
        val model = GHUserManageResourceInfo(
            groupCode = groupCode,
            groupName = groupName,
            buildingCode = buildingCode,
            buildingName = buildingName,
            resourceCode = resourceCode,
            resourceName = resourceName,
            customerCode = customerCode,
            customerName = customerName,
            customerPhone = customerPhone
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHUserManageResourceInfo(model: GHUserManageResourceInfo?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHUserManageResourceInfo is null")
    }
    val json = JSONObject()
    val groupCode = model.groupCode
    if (groupCode != null) {
        // Each of the nine fields is written only when non-null, following the same
        // omit-rather-than-null rule as the other item encoders.
        json.put("groupCode", groupCode)
    }
    val groupName = model.groupName
    if (groupName != null) {
        json.put("groupName", groupName)
    }
    val buildingCode = model.buildingCode
    if (buildingCode != null) {
        json.put("buildingCode", buildingCode)
    }
    val buildingName = model.buildingName
    if (buildingName != null) {
        json.put("buildingName", buildingName)
    }
    val resourceCode = model.resourceCode
    if (resourceCode != null) {
        json.put("resourceCode", resourceCode)
    }
    val resourceName = model.resourceName
    if (resourceName != null) {
        json.put("resourceName", resourceName)
    }
    val customerCode = model.customerCode
    if (customerCode != null) {
        json.put("customerCode", customerCode)
    }
    val customerName = model.customerName
    if (customerName != null) {
        json.put("customerName", customerName)
    }
    val customerPhone = model.customerPhone
    if (customerPhone != null) {
        json.put("customerPhone", customerPhone)
    }
    return json
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.decodeGHGetManageResourceListP(jsonStr: String?): GHGetManageResourceListP? {
    try {
        if (isCustomNull(jsonStr)) {
            return null
        }
        val json = JSONObject(jsonStr!!)
        // The three filters are optional, while page and pageSize below are required. A null for
        // either of those makes the whole decode return null.
        val projectCode = JsonUtil.decodeString(json, "projectCode")
        val groupCode = JsonUtil.decodeString(json, "groupCode")
        val resourceName = JsonUtil.decodeString(json, "resourceName")
        val page = JsonUtil.decodeInt(json, "page") ?: throw NullPointerException("Decode failed: GHGetManageResourceListP.page, tag: \"page\"")
        val pageSize = JsonUtil.decodeInt(json, "pageSize") ?: throw NullPointerException("Decode failed: GHGetManageResourceListP.pageSize, tag: \"pageSize\"")
        val model = GHGetManageResourceListP(
            projectCode = projectCode,
            groupCode = groupCode,
            resourceName = resourceName,
            page = page,
            pageSize = pageSize
        )
        return model
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@Suppress("UNUSED_PARAMETER")
fun JsonUtil.Companion.encodeGHGetManageResourceListP(model: GHGetManageResourceListP?): JSONObject {
    if (model == null) {
        throw NullPointerException("GHGetManageResourceListP is null")
    }
    val json = JSONObject()
    val projectCode = model.projectCode
    if (projectCode != null) {
        json.put("projectCode", projectCode)
    }
    val groupCode = model.groupCode
    if (groupCode != null) {
        json.put("groupCode", groupCode)
    }
    val resourceName = model.resourceName
    if (resourceName != null) {
        json.put("resourceName", resourceName)
    }
    // page and pageSize are always written, even when every filter above has been left out.
    json.put("page", model.page)
    json.put("pageSize", model.pageSize)
    return json
}

// --------- Convert to Observable ---------

fun WebApi.Companion.getUserProjectList(): Observable<GHProjectList?> {
    // This call takes no parameter model, so, unlike the others, no jsonParam is passed; the
    // response text goes straight to decodeGHProjectList.
    val catalogue = WebApiCatalogue.Saas
    return getInstance().request(
        catalogue,
        WebApiMethod.GET,
        path = "/houseKeeper/projectInfo",
        decode = { JsonUtil.decodeGHProjectList(it) }
    )
}

/**
 * Encoding happens here so public callers pass plain strings. The JSONObject is passed in text
 * form as jsonParam, and a decode failure arrives as a null element type.
 */
private fun WebApi.Companion._getGroupList(parameter: GHGetGroupListP): Observable<GHGroupList?> {
    val catalogue = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetGroupListP(parameter)
    return getInstance().request(
        catalogue,
        WebApiMethod.GET,
        path = "/propertyBill/groupList",
        jsonParam = json.toString(),
        decode = { JsonUtil.decodeGHGroupList(it) }
    )
}

/**
 * Wraps projectCode in GHGetGroupListP, so the encoder writes it as the single required key.
 */
fun WebApi.Companion.getGroupList(projectCode: String): Observable<GHGroupList?> {
    return _getGroupList(
        GHGetGroupListP(projectCode = projectCode)
    )
}

/**
 * Same flow as _getGroupList, but the parameter carries both projectCode and groupCode.
 */
private fun WebApi.Companion._getBuildList(parameter: GHGetBuildListP): Observable<GHBuildList?> {
    val catalogue = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetBuildListP(parameter)
    return getInstance().request(
        catalogue,
        WebApiMethod.GET,
        path = "/propertyBill/buildingList",
        jsonParam = json.toString(),
        decode = { JsonUtil.decodeGHBuildList(it) }
    )
}

/**
 * Both codes are mandatory strings and are passed straight into GHGetBuildListP.
 */
fun WebApi.Companion.getBuildList(projectCode: String, groupCode: String): Observable<GHBuildList?> {
    return _getBuildList(
        GHGetBuildListP(projectCode = projectCode, groupCode = groupCode)
    )
}

/**
 * Same flow with projectCode and buildingCode; the response is decoded as a GHResourceList whose
 * items carry payStatus.
 */
private fun WebApi.Companion._getResourceList(parameter: GHGetResourceListP): Observable<GHResourceList?> {
    val catalogue = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetResourceListP(parameter)
    return getInstance().request(
        catalogue,
        WebApiMethod.GET,
        path = "/propertyBill/resourceList",
        jsonParam = json.toString(),
        decode = { JsonUtil.decodeGHResourceList(it) }
    )
}

/**
 * Both arguments are required and end up as the two unconditional keys written by
 * encodeGHGetResourceListP.
 */
fun WebApi.Companion.getResourceList(
    projectCode: String,
    buildingCode: String
): Observable<GHResourceList?> {
    return _getResourceList(
        GHGetResourceListP(projectCode = projectCode, buildingCode = buildingCode)
    )
}

/**
 * The response is a single GHUserManageHouseInfo, not a list, and is decoded by
 * decodeGHUserManageHouseInfo.
 */
private fun WebApi.Companion._getManageHouse(parameter: GHGetManageHouseP): Observable<GHUserManageHouseInfo?> {
    val catalogue = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetManageHouseP(parameter)
    return getInstance().request(
        catalogue,
        WebApiMethod.GET,
        path = "/houseKeeper/manageHouse",
        jsonParam = json.toString(),
        decode = { JsonUtil.decodeGHUserManageHouseInfo(it) }
    )
}

/**
 * Wraps projectCode in GHGetManageHouseP for the private call.
 */
fun WebApi.Companion.getManageHouse(projectCode: String): Observable<GHUserManageHouseInfo?> {
    return _getManageHouse(
        GHGetManageHouseP(projectCode = projectCode)
    )
}

/**
 * The result pairs the decoded items with a GHSaasListResult; isArray is passed so the request
 * layer supplies that list metadata alongside the array.
 */
private fun WebApi.Companion._getManageResourceList(
    parameter: GHGetManageResourceListP
): Observable<Pair<Array<GHUserManageResourceInfo>, GHSaasListResult>> {
    val catalogue = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetManageResourceListP(parameter)
    // Here decode returns an array instead of a nullable model. Any failure of the whole response
    // gives an empty array, so subscribers see no items rather than null.
    return getInstance().request(
        catalogue,
        WebApiMethod.GET,
        path = "/houseKeeper/resourceList",
        jsonParam = json.toString(),
        decode = { jsonStr ->
            try {
                // The response text must be a top-level JSON array. An object or malformed text
                // throws, and the catch below returns an empty array.
                val json = JSONArray(jsonStr)
                val models = ArrayList<GHUserManageResourceInfo>()
                // The range 0..length-1 is inclusive. For 3 elements it visits 0, 1 and 2; for an
                // empty array, 0..-1 is an empty range, so nothing is visited.
                for (index in 0..json.length() - 1) {
                    val item = json.get(index)
                    // Each element is turned back into text for the single-item decoder. An
                    // element that is not a JSON object fails inside that decoder and comes back
                    // as null.
                    val model = JsonUtil.decodeGHUserManageResourceInfo(item.toString())
                    // Null models are dropped rather than failing the page, so the array can be
                    // shorter than the response. For example, 5 elements with one bad one give 4
                    // models.
                    if (model != null) {
                        models.add(model)
                    }
                }
                models.toTypedArray()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception here yields an empty array, never a partial one, so models already
                // collected are discarded.
                emptyArray()
            }
        },
        isArray = true
    )
}

/**
 * The three filters default to null and are then left out of the request JSON by the encoder. page
 * and pageSize have no default and are always sent.
 */
fun WebApi.Companion.getManageResourceList(
    projectCode: String? = null,
    groupCode: String? = null,
    resourceName: String? = null,
    page: Int,
    pageSize: Int
): Observable<Pair<Array<GHUserManageResourceInfo>, GHSaasListResult>> {
    return _getManageResourceList(
        GHGetManageResourceListP(
            projectCode = projectCode,
            groupCode = groupCode,
            resourceName = resourceName,
            page = page,
            pageSize = pageSize
        )
    )
}
