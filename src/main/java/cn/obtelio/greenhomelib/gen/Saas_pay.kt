/*
 * Maps a property-fee billing service onto typed Kotlin models: request-parameter classes ending
 * in P, reply classes, and integer-coded enums, each paired with JsonUtil extension functions that
 * convert it to and from org.json objects. Each public WebApi extension takes named arguments,
 * wraps them in its parameter class and passes it to a private twin. The twin encodes the object,
 * sends it to the Saas catalogue entry with a fixed path and HTTP method, and, except for the
 * fee-call endpoint, decodes the reply with the matching decoder. Decoders return null instead of
 * throwing, while encoders throw on a null model and leave out null fields.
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
 * Wire codes for whether a billing query targets a whole project or individual resources.
 * decodeGHQueryPayType and encodeGHQueryPayType repeat these numbers by hand, so changing a value
 * here needs the same change in both functions.
 */
enum class GHQueryPayType(val value: Int) { // 查询类型
    Project(1), // 项目
    Resource(2) // 资源
}

/**
 * Accepts the code as text: "1" gives Project and "2" gives Resource. A null string, any other
 * integer such as "3", or text that toInt rejects, such as "1.0" or " 1" with a leading space, all
 * end in null; the last case gets there because the NumberFormatException is caught.
 */
fun JsonUtil.Companion.decodeGHQueryPayType(type: String?): GHQueryPayType? {
    try {
        if (type is String) {
            when (type.toInt()) {
                1 -> return GHQueryPayType.Project
                2 -> return GHQueryPayType.Resource
            }
        }
    } catch (e: Exception) {
    
    }
    // Null input, unknown codes and parse failures all reach this line, so a caller cannot tell
    // them apart.
    return null
}

/**
 * The when lists null and every constant, so a constant added to GHQueryPayType must get a branch
 * here. The returned numbers equal each constant's value field; for example, Resource gives 2.
 */
fun JsonUtil.Companion.encodeGHQueryPayType(model: GHQueryPayType?): Int? {
    when (model) {
        null -> return null
        GHQueryPayType.Project -> return 1
        GHQueryPayType.Resource -> return 2
    }
}

/**
 * Bill status codes from 0 to 4. The same codes serve as the filter in GHGetPropertyListP.billType
 * and as a single bill's status in GHHouseProperty.propertyBillType.
 */
enum class GHBillType(val value: Int) { // 账单类型
    All(0), // 全部
    ToBeCalled(1), // 待催缴
    Called(2), // 已催缴待支付
    Paid(3), // 已支付
    LongTermArrears(4) // 长账龄欠费
}

/**
 * Maps "0" through "4" onto the five constants in declaration order; for example, "4" gives
 * LongTermArrears. Input such as "-1", "5", null or non-numeric text returns null.
 */
fun JsonUtil.Companion.decodeGHBillType(type: String?): GHBillType? {
    try {
        if (type is String) {
            when (type.toInt()) {
                0 -> return GHBillType.All
                1 -> return GHBillType.ToBeCalled
                2 -> return GHBillType.Called
                3 -> return GHBillType.Paid
                4 -> return GHBillType.LongTermArrears
            }
        }
    } catch (e: Exception) {
    
    }
    return null
}

/**
 * Inverse of decodeGHBillType: Called becomes 2, and decoding "2" gives Called back. Each returned
 * number matches the constant's value field, and any new constant needs a branch here and in the
 * decoder.
 */
fun JsonUtil.Companion.encodeGHBillType(model: GHBillType?): Int? {
    when (model) {
        null -> return null
        GHBillType.All -> return 0
        GHBillType.ToBeCalled -> return 1
        GHBillType.Called -> return 2
        GHBillType.Paid -> return 3
        GHBillType.LongTermArrears -> return 4
    }
}

/**
 * Query codes for fee details. ToPay (1) covers bills still due together with those needing no
 * payment, and Paid (2) covers settled bills. These codes are sent as
 * GHGetPropertyInfoP.propertyType.
 */
enum class GHPropertyType(val value: Int) { // 查询类型
    ToPay(1), // 待缴与无需缴费
    Paid(2) // 已缴
}

/**
 * Follows the same rules as the other enum decoders: only "1" and "2" map to a constant, and
 * everything else, including null and unparsable text, yields null.
 */
fun JsonUtil.Companion.decodeGHPropertyType(type: String?): GHPropertyType? {
    try {
        if (type is String) {
            when (type.toInt()) {
                1 -> return GHPropertyType.ToPay
                2 -> return GHPropertyType.Paid
            }
        }
    } catch (e: Exception) {
    
    }
    return null
}

/**
 * Returns 1 for ToPay and 2 for Paid, matching value. A new constant needs a branch here.
 */
fun JsonUtil.Companion.encodeGHPropertyType(model: GHPropertyType?): Int? {
    when (model) {
        null -> return null
        GHPropertyType.ToPay -> return 1
        GHPropertyType.Paid -> return 2
    }
}

/**
 * Body of the house-property list query. Every field is optional, and the encoder leaves null
 * fields out, so GHGetPropertyListP() with no arguments encodes to an empty JSON object.
 */
class GHGetPropertyListP(
    val projectCode: String? = null, // 项目编码
    val resourceCodeList: Array<String>? = null, // 资源编码、类型为项目时可不传
    val type: GHQueryPayType? = null, // 查询类型：项目、资源
    val billType: GHBillType? = null, // 账单类型
    val page: Int? = null, // 当前页
    val pageSize: Int? = null // 每页数量
)

/**
 * Rebuilds a list query from JSON text. Enum fields pass through parseToString and the enum
 * decoders, so an unknown code such as "type": 9 leaves only type null while the other fields
 * still decode.
 */
fun JsonUtil.Companion.decodeGHGetPropertyListP(jsonStr: String?): GHGetPropertyListP? {
    try {
        // Input that isCustomNull flags returns null before any parsing starts.
        if (isCustomNull(jsonStr)) return null
        // The !! relies on isCustomNull having rejected null. If it did not, the resulting
        // NullPointerException lands in the catch below and the function returns null.
        val json = JSONObject(jsonStr!!)
        val projectCode = decodeString(json, "projectCode")
        // The lambda casts each element with as?, so a non-String element gives null from the
        // lambda instead of throwing.
        val resourceCodeList = decodeArray(json, "resourceCodeList") { _, subStr -> subStr as? String }
        val type = decodeGHQueryPayType(json.parseToString("type"))
        val billType = decodeGHBillType(json.parseToString("billType"))
        val page = decodeInt(json, "page")
        val pageSize = decodeInt(json, "pageSize")
        return GHGetPropertyListP(
            projectCode = projectCode,
            resourceCodeList = resourceCodeList,
            type = type,
            billType = billType,
            page = page,
            pageSize = pageSize
        )
    } catch (e: Exception) {
        // The exception, for example a JSONException from malformed text, is printed and
        // discarded. The caller only sees null and cannot tell a bad document from a null input.
        e.printStackTrace()
        return null
    }
}

/**
 * Only non-null fields become keys, and enums are written as their integer codes; for example,
 * billType Paid is written as "billType": 3.
 */
fun JsonUtil.Companion.encodeGHGetPropertyListP(model: GHGetPropertyListP?): JSONObject {
    // Throws before any JSON is built and outside any try, so the exception reaches the caller.
    // The private WebApi helpers below always pass a model freshly built by their public wrappers.
    if (model == null) throw NullPointerException("GHGetPropertyListP is null")
    val json = JSONObject()
    val projectCode = model.projectCode
    if (projectCode != null) json.put("projectCode", projectCode)
    val resourceCodeList = model.resourceCodeList
    // The identity lambda passes each code string through unchanged.
    if (resourceCodeList != null) json.put("resourceCodeList", encodeArray(resourceCodeList) { subModel -> subModel })
    val type = model.type
    if (type != null) json.put("type", encodeGHQueryPayType(type))
    val billType = model.billType
    if (billType != null) json.put("billType", encodeGHBillType(billType))
    val page = model.page
    if (page != null) json.put("page", page)
    val pageSize = model.pageSize
    if (pageSize != null) json.put("pageSize", pageSize)
    return json
}

/**
 * One page of the list reply: records holds the items of the current page, total the overall
 * count, and page and pageSize describe the paging.
 */
class GHGetPropertyListQ(
    val records: Array<GHHouseProperty>? = null, // 当前页资源
    val total: Int? = null, // 总资源
    val page: Int? = null, // 当前页
    val pageSize: Int? = null // 每页数量
)

/**
 * Each element of records goes through decodeGHHouseProperty, which returns null for an element it
 * cannot parse instead of throwing. A JSON error in the outer object still yields null for the
 * whole reply.
 */
fun JsonUtil.Companion.decodeGHGetPropertyListQ(jsonStr: String?): GHGetPropertyListQ? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val records = decodeArray(json, "records") { _, subStr -> decodeGHHouseProperty(subStr) }
        val total = decodeInt(json, "total")
        val page = decodeInt(json, "page")
        val pageSize = decodeInt(json, "pageSize")
        return GHGetPropertyListQ(
            records = records,
            total = total,
            page = page,
            pageSize = pageSize
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Re-encodes records one element at a time with encodeGHHouseProperty and skips null fields,
 * mirroring the decoder.
 */
fun JsonUtil.Companion.encodeGHGetPropertyListQ(model: GHGetPropertyListQ?): JSONObject {
    if (model == null) throw NullPointerException("GHGetPropertyListQ is null")
    val json = JSONObject()
    val records = model.records
    if (records != null) json.put("records", encodeArray(records) { subModel -> encodeGHHouseProperty(subModel) })
    val total = model.total
    if (total != null) json.put("total", total)
    val page = model.page
    if (page != null) json.put("page", page)
    val pageSize = model.pageSize
    if (pageSize != null) json.put("pageSize", pageSize)
    return json
}

/**
 * Body of the collection-rate query. It uses the same project, resource-list and type selectors as
 * the list query, without bill status or paging.
 */
class GHGetPropertyRateP(
    val projectCode: String? = null, // 项目编码
    val resourceCodeList: Array<String>? = null, // 资源编码
    val type: GHQueryPayType? = null // 查询类型：项目、资源
)

/**
 * Decodes with the same rules as decodeGHGetPropertyListP: an unknown type code leaves type null,
 * and any parse failure returns null.
 */
fun JsonUtil.Companion.decodeGHGetPropertyRateP(jsonStr: String?): GHGetPropertyRateP? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val projectCode = decodeString(json, "projectCode")
        val resourceCodeList = decodeArray(json, "resourceCodeList") { _, subStr -> subStr as? String }
        val type = decodeGHQueryPayType(json.parseToString("type"))
        return GHGetPropertyRateP(
            projectCode = projectCode,
            resourceCodeList = resourceCodeList,
            type = type
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Leaves out null fields and writes type as its code, so a model with only type Project encodes to
 * {"type":1}.
 */
fun JsonUtil.Companion.encodeGHGetPropertyRateP(model: GHGetPropertyRateP?): JSONObject {
    if (model == null) throw NullPointerException("GHGetPropertyRateP is null")
    val json = JSONObject()
    val projectCode = model.projectCode
    if (projectCode != null) json.put("projectCode", projectCode)
    val resourceCodeList = model.resourceCodeList
    if (resourceCodeList != null) json.put("resourceCodeList", encodeArray(resourceCodeList) { subModel -> subModel })
    val type = model.type
    if (type != null) json.put("type", encodeGHQueryPayType(type))
    return json
}

/**
 * Both rates are held as Strings; no numeric parsing of them happens in this code.
 */
class GHGetPropertyRateQ(
    val collectionRate: String? = null, // 收缴率
    val clearDebtsRate: String? = null // 清欠率
)

/**
 * Reads the two rate strings. Any exception while parsing returns null after its stack trace is
 * printed.
 */
fun JsonUtil.Companion.decodeGHGetPropertyRateQ(jsonStr: String?): GHGetPropertyRateQ? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val collectionRate = decodeString(json, "collectionRate")
        val clearDebtsRate = decodeString(json, "clearDebtsRate")
        return GHGetPropertyRateQ(
            collectionRate = collectionRate,
            clearDebtsRate = clearDebtsRate
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Writes each rate only when it is set, so a reply with neither rate encodes to an empty object.
 */
fun JsonUtil.Companion.encodeGHGetPropertyRateQ(model: GHGetPropertyRateQ?): JSONObject {
    if (model == null) throw NullPointerException("GHGetPropertyRateQ is null")
    val json = JSONObject()
    val collectionRate = model.collectionRate
    if (collectionRate != null) json.put("collectionRate", collectionRate)
    val clearDebtsRate = model.clearDebtsRate
    if (clearDebtsRate != null) json.put("clearDebtsRate", clearDebtsRate)
    return json
}

/**
 * One house resource in the list reply, and the only model here marked java.io.Serializable, so
 * any field type added to it must also be serializable for serialization to succeed.
 * receivableMoney is in fen: 12345 stands for 123.45, and the Int type caps it at 2,147,483,647
 * fen.
 */
class GHHouseProperty(
    val projectCode: String? = null, // 项目编码
    val resourceCode: String? = null, // 资源编码
    val houseAddress: String? = null, // 资源名称
    val receivableMoney: Int? = null, // 待缴费总额，单位分
    val propertyBillPeriod: String? = null, // 缴费周期
    val ownerId: String? = null, // 业主编码
    val ownerName: String? = null, // 业主姓名
    val ownerPhone: String? = null, // 业主联系方式
    val propertyBillType: GHBillType? = null, // 账单状态
    val longArrearsFlag: GHBoolEnum? = null // 是否长期欠费
) : java.io.Serializable

/**
 * Two coded fields are decoded from the string form given by parseToString: propertyBillType
 * through decodeGHBillType and longArrearsFlag through decodeGHBoolEnum. An unknown code leaves
 * only that field null.
 */
fun JsonUtil.Companion.decodeGHHouseProperty(jsonStr: String?): GHHouseProperty? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val projectCode = decodeString(json, "projectCode")
        val resourceCode = decodeString(json, "resourceCode")
        val houseAddress = decodeString(json, "houseAddress")
        val receivableMoney = decodeInt(json, "receivableMoney")
        val propertyBillPeriod = decodeString(json, "propertyBillPeriod")
        val ownerId = decodeString(json, "ownerId")
        val ownerName = decodeString(json, "ownerName")
        val ownerPhone = decodeString(json, "ownerPhone")
        val propertyBillType = decodeGHBillType(json.parseToString("propertyBillType"))
        val longArrearsFlag = decodeGHBoolEnum(json.parseToString("longArrearsFlag"))
        return GHHouseProperty(
            projectCode = projectCode,
            resourceCode = resourceCode,
            houseAddress = houseAddress,
            receivableMoney = receivableMoney,
            propertyBillPeriod = propertyBillPeriod,
            ownerId = ownerId,
            ownerName = ownerName,
            ownerPhone = ownerPhone,
            propertyBillType = propertyBillType,
            longArrearsFlag = longArrearsFlag
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Writes each non-null field under the same key the decoder reads. propertyBillType is written as
 * its 0 to 4 code, and longArrearsFlag goes through encodeGHBoolEnum.
 */
fun JsonUtil.Companion.encodeGHHouseProperty(model: GHHouseProperty?): JSONObject {
    if (model == null) throw NullPointerException("GHHouseProperty is null")
    val json = JSONObject()
    val projectCode = model.projectCode
    if (projectCode != null) json.put("projectCode", projectCode)
    val resourceCode = model.resourceCode
    if (resourceCode != null) json.put("resourceCode", resourceCode)
    val houseAddress = model.houseAddress
    if (houseAddress != null) json.put("houseAddress", houseAddress)
    val receivableMoney = model.receivableMoney
    if (receivableMoney != null) json.put("receivableMoney", receivableMoney)
    val propertyBillPeriod = model.propertyBillPeriod
    if (propertyBillPeriod != null) json.put("propertyBillPeriod", propertyBillPeriod)
    val ownerId = model.ownerId
    if (ownerId != null) json.put("ownerId", ownerId)
    val ownerName = model.ownerName
    if (ownerName != null) json.put("ownerName", ownerName)
    val ownerPhone = model.ownerPhone
    if (ownerPhone != null) json.put("ownerPhone", ownerPhone)
    val propertyBillType = model.propertyBillType
    if (propertyBillType != null) json.put("propertyBillType", encodeGHBillType(propertyBillType))
    val longArrearsFlag = model.longArrearsFlag
    if (longArrearsFlag != null) json.put("longArrearsFlag", encodeGHBoolEnum(longArrearsFlag))
    return json
}

/**
 * Query for the fee details of one resource; propertyType chooses between bills due (1) and bills
 * paid (2).
 */
class GHGetPropertyInfoP(
    val projectCode: String? = null, // 项目编码
    val resourceCode: String? = null, // 资源编码
    val ownerId: String? = null, // 业主编码
    val propertyType: GHPropertyType? = null // 查询类型：待缴 已缴
)

/**
 * Uses the same error handling as the other decoders. propertyType is null when
 * decodeGHPropertyType does not recognise the code.
 */
fun JsonUtil.Companion.decodeGHGetPropertyInfoP(jsonStr: String?): GHGetPropertyInfoP? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val projectCode = decodeString(json, "projectCode")
        val resourceCode = decodeString(json, "resourceCode")
        val ownerId = decodeString(json, "ownerId")
        val propertyType = decodeGHPropertyType(json.parseToString("propertyType"))
        return GHGetPropertyInfoP(
            projectCode = projectCode,
            resourceCode = resourceCode,
            ownerId = ownerId,
            propertyType = propertyType
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Omits null fields and writes propertyType as 1 or 2.
 */
fun JsonUtil.Companion.encodeGHGetPropertyInfoP(model: GHGetPropertyInfoP?): JSONObject {
    if (model == null) throw NullPointerException("GHGetPropertyInfoP is null")
    val json = JSONObject()
    val projectCode = model.projectCode
    if (projectCode != null) json.put("projectCode", projectCode)
    val resourceCode = model.resourceCode
    if (resourceCode != null) json.put("resourceCode", resourceCode)
    val ownerId = model.ownerId
    if (ownerId != null) json.put("ownerId", ownerId)
    val propertyType = model.propertyType
    if (propertyType != null) json.put("propertyType", encodeGHPropertyType(propertyType))
    return json
}

/**
 * Detail reply for one resource, with receivableMoney in fen like the other money fields. The
 * three arrays hold month groups of bills, dunning records and the owners linked to the resource.
 */
class GHGetPropertyInfoQ(
    val propertyBillCount: Int? = null, // 账单汇总
    val receivableMoney: Int? = null, // 单位分
    val propertyBillMonthList: Array<GHPropertyBillMonth>? = null, // 当前月份账单
    val calledPropertyBillList: Array<GHCalledPropertyBill>? = null, // 已催缴账单
    val ownerList: Array<GHPropertyOwner>? = null // 业主列表
)

/**
 * Decodes the three nested arrays with the element decoders for GHPropertyBillMonth,
 * GHCalledPropertyBill and GHPropertyOwner. Each of these returns null for an element it cannot
 * parse instead of throwing.
 */
fun JsonUtil.Companion.decodeGHGetPropertyInfoQ(jsonStr: String?): GHGetPropertyInfoQ? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val propertyBillCount = decodeInt(json, "propertyBillCount")
        val receivableMoney = decodeInt(json, "receivableMoney")
        val propertyBillMonthList = decodeArray(json, "propertyBillMonthList") { _, subStr -> decodeGHPropertyBillMonth(subStr) }
        val calledPropertyBillList = decodeArray(json, "calledPropertyBillList") { _, subStr -> decodeGHCalledPropertyBill(subStr) }
        val ownerList = decodeArray(json, "ownerList") { _, subStr -> decodeGHPropertyOwner(subStr) }
        return GHGetPropertyInfoQ(
            propertyBillCount = propertyBillCount,
            receivableMoney = receivableMoney,
            propertyBillMonthList = propertyBillMonthList,
            calledPropertyBillList = calledPropertyBillList,
            ownerList = ownerList
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Re-encodes each nested array through the matching element encoder. An array that is null is left
 * out rather than written as an empty array.
 */
fun JsonUtil.Companion.encodeGHGetPropertyInfoQ(model: GHGetPropertyInfoQ?): JSONObject {
    if (model == null) throw NullPointerException("GHGetPropertyInfoQ is null")
    val json = JSONObject()
    val propertyBillCount = model.propertyBillCount
    if (propertyBillCount != null) json.put("propertyBillCount", propertyBillCount)
    val receivableMoney = model.receivableMoney
    if (receivableMoney != null) json.put("receivableMoney", receivableMoney)
    val propertyBillMonthList = model.propertyBillMonthList
    if (propertyBillMonthList != null) json.put("propertyBillMonthList", encodeArray(propertyBillMonthList) { subModel -> encodeGHPropertyBillMonth(subModel) })
    val calledPropertyBillList = model.calledPropertyBillList
    if (calledPropertyBillList != null) json.put("calledPropertyBillList", encodeArray(calledPropertyBillList) { subModel -> encodeGHCalledPropertyBill(subModel) })
    val ownerList = model.ownerList
    if (ownerList != null) json.put("ownerList", encodeArray(ownerList) { subModel -> encodeGHPropertyOwner(subModel) })
    return json
}

/**
 * Contact entry for one owner in GHGetPropertyInfoQ.ownerList.
 */
class GHPropertyOwner(
    val ownerPhone: String? = null, // 业主手机号
    val ownerName: String? = null // 业主姓名
)

/**
 * Reads the phone and name as strings. A parse failure returns null for this element instead of
 * propagating into decodeGHGetPropertyInfoQ.
 */
fun JsonUtil.Companion.decodeGHPropertyOwner(jsonStr: String?): GHPropertyOwner? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val ownerPhone = decodeString(json, "ownerPhone")
        val ownerName = decodeString(json, "ownerName")
        return GHPropertyOwner(
            ownerPhone = ownerPhone,
            ownerName = ownerName
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Writes only the fields that are set.
 */
fun JsonUtil.Companion.encodeGHPropertyOwner(model: GHPropertyOwner?): JSONObject {
    if (model == null) throw NullPointerException("GHPropertyOwner is null")
    val json = JSONObject()
    val ownerPhone = model.ownerPhone
    if (ownerPhone != null) json.put("ownerPhone", ownerPhone)
    val ownerName = model.ownerName
    if (ownerName != null) json.put("ownerName", ownerName)
    return json
}

/**
 * Groups the bills of one month: propertyBillMonth labels the group and propertyBillList holds its
 * bills.
 */
class GHPropertyBillMonth(
    val propertyBillMonth: String? = null, // 当前月
    val propertyBillList: Array<GHPropertyBill>? = null // 账单列表
)

/**
 * Decoding here runs two levels deep: decodeGHGetPropertyInfoQ calls this function once per month,
 * and this function calls decodeGHPropertyBill once per bill.
 */
fun JsonUtil.Companion.decodeGHPropertyBillMonth(jsonStr: String?): GHPropertyBillMonth? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val propertyBillMonth = decodeString(json, "propertyBillMonth")
        val propertyBillList = decodeArray(json, "propertyBillList") { _, subStr -> decodeGHPropertyBill(subStr) }
        return GHPropertyBillMonth(
            propertyBillMonth = propertyBillMonth,
            propertyBillList = propertyBillList
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Mirrors the decoder, encoding each bill with encodeGHPropertyBill.
 */
fun JsonUtil.Companion.encodeGHPropertyBillMonth(model: GHPropertyBillMonth?): JSONObject {
    if (model == null) throw NullPointerException("GHPropertyBillMonth is null")
    val json = JSONObject()
    val propertyBillMonth = model.propertyBillMonth
    if (propertyBillMonth != null) json.put("propertyBillMonth", propertyBillMonth)
    val propertyBillList = model.propertyBillList
    if (propertyBillList != null) json.put("propertyBillList", encodeArray(propertyBillList) { subModel -> encodeGHPropertyBill(subModel) })
    return json
}

/**
 * One fee bill, with every amount in fen; for example, a propertyBillMoney of 10000 stands for
 * 100.00. The four amounts are stored independently, and this class derives none of them from the
 * others.
 */
class GHPropertyBill(
    val propertyBillId: String? = null, // 物业缴费编码
    val propertyBillPeriod: String? = null, // 缴费周期
    val propertyBillName: String? = null, // 费用名称
    val propertyBillMoney: Int? = null, // 账单总额，单位分
    val propertyBillPayMoney: Int? = null, // 收费金额，单位分
    val propertyBillPaidMoney: Int? = null, // 已交金额(已经支付的金额),单位分
    val propertyBillReduceMoney: Int? = null // 减免金额,单位分
)

/**
 * Reads three text fields and four fen amounts. Any exception returns null after its stack trace
 * is printed.
 */
fun JsonUtil.Companion.decodeGHPropertyBill(jsonStr: String?): GHPropertyBill? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val propertyBillId = decodeString(json, "propertyBillId")
        val propertyBillPeriod = decodeString(json, "propertyBillPeriod")
        val propertyBillName = decodeString(json, "propertyBillName")
        val propertyBillMoney = decodeInt(json, "propertyBillMoney")
        val propertyBillPayMoney = decodeInt(json, "propertyBillPayMoney")
        val propertyBillPaidMoney = decodeInt(json, "propertyBillPaidMoney")
        val propertyBillReduceMoney = decodeInt(json, "propertyBillReduceMoney")
        return GHPropertyBill(
            propertyBillId = propertyBillId,
            propertyBillPeriod = propertyBillPeriod,
            propertyBillName = propertyBillName,
            propertyBillMoney = propertyBillMoney,
            propertyBillPayMoney = propertyBillPayMoney,
            propertyBillPaidMoney = propertyBillPaidMoney,
            propertyBillReduceMoney = propertyBillReduceMoney
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Writes each amount only when it is set. An amount of 0 is still written, while a null amount is
 * left out.
 */
fun JsonUtil.Companion.encodeGHPropertyBill(model: GHPropertyBill?): JSONObject {
    if (model == null) throw NullPointerException("GHPropertyBill is null")
    val json = JSONObject()
    val propertyBillId = model.propertyBillId
    if (propertyBillId != null) json.put("propertyBillId", propertyBillId)
    val propertyBillPeriod = model.propertyBillPeriod
    if (propertyBillPeriod != null) json.put("propertyBillPeriod", propertyBillPeriod)
    val propertyBillName = model.propertyBillName
    if (propertyBillName != null) json.put("propertyBillName", propertyBillName)
    val propertyBillMoney = model.propertyBillMoney
    if (propertyBillMoney != null) json.put("propertyBillMoney", propertyBillMoney)
    val propertyBillPayMoney = model.propertyBillPayMoney
    if (propertyBillPayMoney != null) json.put("propertyBillPayMoney", propertyBillPayMoney)
    val propertyBillPaidMoney = model.propertyBillPaidMoney
    if (propertyBillPaidMoney != null) json.put("propertyBillPaidMoney", propertyBillPaidMoney)
    val propertyBillReduceMoney = model.propertyBillReduceMoney
    if (propertyBillReduceMoney != null) json.put("propertyBillReduceMoney", propertyBillReduceMoney)
    return json
}

/**
 * One dunning record. callId is numeric, unlike the string bill ids, and calledTime is carried as
 * a raw Long.
 */
class GHCalledPropertyBill(
    val callId: Int? = null, // 催缴记录编码
    val calledInfo: String? = null, // 催缴信息
    val calledTime: Long? = null // 催缴时间
)

/**
 * callId is read with decodeInt and calledTime with decodeLong, so calledTime has the full Long
 * range.
 */
fun JsonUtil.Companion.decodeGHCalledPropertyBill(jsonStr: String?): GHCalledPropertyBill? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val callId = decodeInt(json, "callId")
        val calledInfo = decodeString(json, "calledInfo")
        val calledTime = decodeLong(json, "calledTime")
        return GHCalledPropertyBill(
            callId = callId,
            calledInfo = calledInfo,
            calledTime = calledTime
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Writes callId as an Int and calledTime as a Long when each is present.
 */
fun JsonUtil.Companion.encodeGHCalledPropertyBill(model: GHCalledPropertyBill?): JSONObject {
    if (model == null) throw NullPointerException("GHCalledPropertyBill is null")
    val json = JSONObject()
    val callId = model.callId
    if (callId != null) json.put("callId", callId)
    val calledInfo = model.calledInfo
    if (calledInfo != null) json.put("calledInfo", calledInfo)
    val calledTime = model.calledTime
    if (calledTime != null) json.put("calledTime", calledTime)
    return json
}

/**
 * Body of the owner-count query; only the project code is sent.
 */
class GHGetPropertyCountP(
    val projectCode: String? = null // 项目编码
)

/**
 * Decodes the single projectCode field, and parse failures return null.
 */
fun JsonUtil.Companion.decodeGHGetPropertyCountP(jsonStr: String?): GHGetPropertyCountP? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val projectCode = decodeString(json, "projectCode")
        return GHGetPropertyCountP(
            projectCode = projectCode
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * A null projectCode encodes to an empty object.
 */
fun JsonUtil.Companion.encodeGHGetPropertyCountP(model: GHGetPropertyCountP?): JSONObject {
    if (model == null) throw NullPointerException("GHGetPropertyCountP is null")
    val json = JSONObject()
    val projectCode = model.projectCode
    if (projectCode != null) json.put("projectCode", projectCode)
    return json
}

/**
 * Owner counts for a project, split into pending, paid and dunned owners; the three counts are
 * kept separately.
 */
class GHPropertyCount(
    val pendingOwnerCount: Int? = null, // 待缴业主
    val paidOwnerCount: Int? = null, // 已缴业主
    val calledOwnerCount: Int? = null // 已催缴业主
)

/**
 * Reads each count with decodeInt. An exception anywhere returns null for the whole object.
 */
fun JsonUtil.Companion.decodeGHPropertyCount(jsonStr: String?): GHPropertyCount? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val pendingOwnerCount = decodeInt(json, "pendingOwnerCount")
        val paidOwnerCount = decodeInt(json, "paidOwnerCount")
        val calledOwnerCount = decodeInt(json, "calledOwnerCount")
        return GHPropertyCount(
            pendingOwnerCount = pendingOwnerCount,
            paidOwnerCount = paidOwnerCount,
            calledOwnerCount = calledOwnerCount
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Writes each count only when it is set, so a count of 0 is still written.
 */
fun JsonUtil.Companion.encodeGHPropertyCount(model: GHPropertyCount?): JSONObject {
    if (model == null) throw NullPointerException("GHPropertyCount is null")
    val json = JSONObject()
    val pendingOwnerCount = model.pendingOwnerCount
    if (pendingOwnerCount != null) json.put("pendingOwnerCount", pendingOwnerCount)
    val paidOwnerCount = model.paidOwnerCount
    if (paidOwnerCount != null) json.put("paidOwnerCount", paidOwnerCount)
    val calledOwnerCount = model.calledOwnerCount
    if (calledOwnerCount != null) json.put("calledOwnerCount", calledOwnerCount)
    return json
}

/**
 * Body of the fee-call request. propertyBillId is an array, so several bill ids can go into one
 * call.
 */
class GHCallPropertyP(
    val projectCode: String? = null, // 项目编码
    val resourceCode: String? = null, // 资源编码
    val propertyBillId: Array<String>? = null // 物业缴费编码
)

/**
 * Keeps each propertyBillId element through as? String; the other decoding rules match the other
 * parameter decoders.
 */
fun JsonUtil.Companion.decodeGHCallPropertyP(jsonStr: String?): GHCallPropertyP? {
    try {
        if (isCustomNull(jsonStr)) return null
        val json = JSONObject(jsonStr!!)
        val projectCode = decodeString(json, "projectCode")
        val resourceCode = decodeString(json, "resourceCode")
        val propertyBillId = decodeArray(json, "propertyBillId") { _, subStr -> subStr as? String }
        return GHCallPropertyP(
            projectCode = projectCode,
            resourceCode = resourceCode,
            propertyBillId = propertyBillId
        )
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Writes the bill-id array unchanged through an identity lambda and leaves out null fields.
 */
fun JsonUtil.Companion.encodeGHCallPropertyP(model: GHCallPropertyP?): JSONObject {
    if (model == null) throw NullPointerException("GHCallPropertyP is null")
    val json = JSONObject()
    val projectCode = model.projectCode
    if (projectCode != null) json.put("projectCode", projectCode)
    val resourceCode = model.resourceCode
    if (resourceCode != null) json.put("resourceCode", resourceCode)
    val propertyBillId = model.propertyBillId
    if (propertyBillId != null) json.put("propertyBillId", encodeArray(propertyBillId) { subModel -> subModel })
    return json
}

/**
 * Encodes the parameter object and posts it to the list path on the Saas entry. The decode lambda
 * turns the reply text into GHGetPropertyListQ.
 */
private fun WebApi.Companion._getPropertyList(parameter: GHGetPropertyListP): Observable<GHGetPropertyListQ> {
    val api = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetPropertyListP(parameter)
    // json.toString() sends the body as text, and keys absent from the model are also absent from
    // the body.
    return WebApi.getInstance().request(api, WebApiMethod.POST, path = "/propertyBill/queryHousePropertyList", jsonParam = json.toString(), decode = { subStr ->
        JsonUtil.decodeGHGetPropertyListQ(subStr)
    })
}

/**
 * Public entry for the list query. Every argument defaults to null, so callers name only the
 * filters they need; for example, getPropertyList(projectCode = "P1", billType = GHBillType.Paid,
 * page = 1, pageSize = 20) sends a body with exactly these four keys, with billType as 3.
 */
fun WebApi.Companion.getPropertyList(
    projectCode: String? = null,
    resourceCodeList: Array<String>? = null,
    type: GHQueryPayType? = null,
    billType: GHBillType? = null,
    page: Int? = null,
    pageSize: Int? = null
): Observable<GHGetPropertyListQ> {
    return _getPropertyList(GHGetPropertyListP(
        projectCode = projectCode,
        resourceCodeList = resourceCodeList,
        type = type,
        billType = billType,
        page = page,
        pageSize = pageSize
    ))
}

/**
 * Posts the rate selectors to the collection-rate path and decodes the reply with
 * decodeGHGetPropertyRateQ.
 */
private fun WebApi.Companion._getPropertyRate(parameter: GHGetPropertyRateP): Observable<GHGetPropertyRateQ> {
    val api = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetPropertyRateP(parameter)
    return WebApi.getInstance().request(api, WebApiMethod.POST, path = "/propertyBill/queryCollectionRate", jsonParam = json.toString(), decode = { subStr ->
        JsonUtil.decodeGHGetPropertyRateQ(subStr)
    })
}

/**
 * Named-argument wrapper in which any omitted selector is left out of the request body.
 */
fun WebApi.Companion.getPropertyRate(
    projectCode: String? = null,
    resourceCodeList: Array<String>? = null,
    type: GHQueryPayType? = null
): Observable<GHGetPropertyRateQ> {
    return _getPropertyRate(GHGetPropertyRateP(
        projectCode = projectCode,
        resourceCodeList = resourceCodeList,
        type = type
    ))
}

/**
 * Uses GET, unlike the list and rate calls, yet still passes the encoded JSON as jsonParam; how it
 * is carried on a GET is up to request.
 */
private fun WebApi.Companion._getPropertyInfo(parameter: GHGetPropertyInfoP): Observable<GHGetPropertyInfoQ> {
    val api = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetPropertyInfoP(parameter)
    return WebApi.getInstance().request(api, WebApiMethod.GET, path = "/propertyBill/queryHouseProperty", jsonParam = json.toString(), decode = { subStr ->
        JsonUtil.decodeGHGetPropertyInfoQ(subStr)
    })
}

/**
 * Fetches the details of one resource; for example, propertyType GHPropertyType.Paid sends code 2.
 */
fun WebApi.Companion.getPropertyInfo(
    projectCode: String? = null,
    resourceCode: String? = null,
    ownerId: String? = null,
    propertyType: GHPropertyType? = null
): Observable<GHGetPropertyInfoQ> {
    return _getPropertyInfo(GHGetPropertyInfoP(
        projectCode = projectCode,
        resourceCode = resourceCode,
        ownerId = ownerId,
        propertyType = propertyType
    ))
}

/**
 * GET call whose JSON holds only projectCode; the reply decodes into GHPropertyCount.
 */
private fun WebApi.Companion._getPropertyCount(parameter: GHGetPropertyCountP): Observable<GHPropertyCount> {
    val api = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHGetPropertyCountP(parameter)
    return WebApi.getInstance().request(api, WebApiMethod.GET, path = "/propertyBill/queryHousePropertyCount", jsonParam = json.toString(), decode = { subStr ->
        JsonUtil.decodeGHPropertyCount(subStr)
    })
}

/**
 * Called with no argument, the request carries an empty JSON object.
 */
fun WebApi.Companion.getPropertyCount(
    projectCode: String? = null
): Observable<GHPropertyCount> {
    return _getPropertyCount(GHGetPropertyCountP(
        projectCode = projectCode
    ))
}

/**
 * Posts to the /houseKeeper path rather than /propertyBill and passes no decode lambda. The
 * Observable therefore carries Unit, and this code reads nothing from the reply body.
 */
private fun WebApi.Companion._callProperty(parameter: GHCallPropertyP): Observable<Unit> {
    val api = WebApiCatalogue.Saas
    val json = JsonUtil.encodeGHCallPropertyP(parameter)
    return WebApi.getInstance().request(api, WebApiMethod.POST, path = "/houseKeeper/propertyFeeCall", jsonParam = json.toString())
}

/**
 * Sends a fee call for the given bills; for example, callProperty("P1", "R1", arrayOf(id1, id2))
 * puts both ids into one propertyBillId array.
 */
fun WebApi.Companion.callProperty(
    projectCode: String? = null,
    resourceCode: String? = null,
    propertyBillId: Array<String>? = null
): Observable<Unit> {
    return _callProperty(GHCallPropertyP(
        projectCode = projectCode,
        resourceCode = resourceCode,
        propertyBillId = propertyBillId
    ))
}
