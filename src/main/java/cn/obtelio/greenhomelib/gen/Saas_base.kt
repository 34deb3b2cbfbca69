/*
 * Converts the SaaS layer's shared models between JSON and Kotlin, and issues the token refresh
 * request. Enum-like types (GHLanguage, GHBoolEnum, GHGender) map to and from fixed wire values: a
 * string code for language and 0/1 integers for the other two. Object types (response body, list
 * request, list result, token) are parsed from a JSON string into their constructor fields and
 * written back to a JSONObject, leaving out any null field. Decoders return null on null,
 * unmatched or malformed input, while the object encoders throw on a null model. refreshToken
 * sends a PUT to "/token" through the shared WebApi instance and parses the reply with
 * decodeGHToken.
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
 * JSONObject Decode Common Base
 */
fun JsonUtil.Companion.decodeGHLanguage (type: String?): GHLanguage? {
  // Matching is exact and case-sensitive: "zh-cn" gives cn and "en" gives en, while "EN" or
  // "zh-CN" fall through to null.
  if (type != null) {
    try {
      when (type.toString()) {
        "zh-cn" -> {
          return GHLanguage.cn
        }
        "en" -> {
          return GHLanguage.en
        }
      }
      return null
    } catch (e: Exception) {
      return null
    }
  }
  return null
}

/**
 * JSONObject Encode Common Base
 */
fun JsonUtil.Companion.encodeGHLanguage (model: GHLanguage?): String? {
  if (model != null) {
    // Produces the same strings decodeGHLanguage accepts, so encoding and then decoding gives back
    // the original value.
    when (model) {
      GHLanguage.cn -> return "zh-cn"
      GHLanguage.en -> return "en"
    }
  }
  return null
}

/**
 * JSONObject Decode Common Base
 */
fun JsonUtil.Companion.decodeGHSaasResponseBody (jsonStr: String?): GHSaasResponseBody? {
  try {
    // Input that isCustomNull reports as null returns null before any parsing is attempted.
    if (isCustomNull(jsonStr)) {
      return null
    }
    // Malformed JSON makes this constructor throw JSONException, which the catch below turns into
    // a printed stack trace and a null result.
    val json = JSONObject(jsonStr)

    val code = json.decodeString("code")
    val message = json.decodeString("message")
    val data = json.decodeString("data")

    return GHSaasResponseBody(code, message, data)
  } catch (e: Exception) {
    e.printStackTrace()
    return null
  }
}

/**
 * JSONObject Encode Common Base
 */
fun JsonUtil.Companion.encodeGHSaasResponseBody (model: GHSaasResponseBody?): JSONObject {
  // Unlike the decoders, a null model is an error here rather than a null return.
  if (model == null) {
    throw NullPointerException("GHSaasResponseBody is null")
  }
  val jsonObj = JSONObject()
  // Each field is written only when it is non-null, so a model with all fields null encodes to an
  // empty object {}.
  model.code?.let {
    jsonObj.put("code", it)
  }
  model.message?.let {
    jsonObj.put("message", it)
  }
  model.data?.let {
    jsonObj.put("data", it)
  }
  return jsonObj
}

/**
 * JSONObject Decode Common Base
 */
fun JsonUtil.Companion.decodeGHSaasListRequest (jsonStr: String?): GHSaasListRequest? {
  try {
    if (isCustomNull(jsonStr)) {
      return null
    }
    val json = JSONObject(jsonStr)

    val page = json.decodeInt("page")
    val pageSize = json.decodeInt("pageSize")
    val sort = json.decodeString("sort")
    val order = json.decodeString("order")

    return GHSaasListRequest(page, pageSize, sort, order)
  } catch (e: Exception) {
    e.printStackTrace()
    return null
  }
}

/**
 * JSONObject Encode Common Base
 */
fun JsonUtil.Companion.encodeGHSaasListRequest (model: GHSaasListRequest?): JSONObject {
  if (model == null) {
    throw NullPointerException("GHSaasListRequest is null")
  }
  val jsonObj = JSONObject()
  model.page?.let {
    jsonObj.put("page", it)
  }
  model.pageSize?.let {
    jsonObj.put("pageSize", it)
  }
  model.sort?.let {
    jsonObj.put("sort", it)
  }
  model.order?.let {
    jsonObj.put("order", it)
  }
  return jsonObj
}

/**
 * JSONObject Decode Common Base
 */
fun JsonUtil.Companion.decodeGHSaasListResult (jsonStr: String?): GHSaasListResult? {
  try {
    if (isCustomNull(jsonStr)) {
      return null
    }
    val json = JSONObject(jsonStr)

    // records is read as a string rather than a typed list, so no item type is applied here.
    val records = json.decodeString("records")
    val total = json.decodeInt("total")
    val pageSize = json.decodeInt("pageSize")
    val page = json.decodeInt("page")

    return GHSaasListResult(records, total, pageSize, page)
  } catch (e: Exception) {
    e.printStackTrace()
    return null
  }
}

/**
 * JSONObject Encode Common Base
 */
fun JsonUtil.Companion.encodeGHSaasListResult (model: GHSaasListResult?): JSONObject {
  if (model == null) {
    throw NullPointerException("GHSaasListResult is null")
  }
  val jsonObj = JSONObject()
  model.records?.let {
    jsonObj.put("records", it)
  }
  model.total?.let {
    jsonObj.put("total", it)
  }
  model.pageSize?.let {
    jsonObj.put("pageSize", it)
  }
  model.page?.let {
    jsonObj.put("page", it)
  }
  return jsonObj
}

/**
 * JSONObject Decode Common Base
 */
fun JsonUtil.Companion.decodeGHBoolEnum (type: String?): GHBoolEnum? {
  if (type != null) {
    try {
      // The input is parsed as an integer first, so "1" gives Yes and "0" gives No. "2" matches no
      // branch and gives null, and "yes" throws NumberFormatException, which is caught below as
      // null.
      val code = type.toString().toInt()
      when (code) {
        0 -> {
          return GHBoolEnum.No
        }
        1 -> {
          return GHBoolEnum.Yes
        }
      }
      return null
    } catch (e: Exception) {
      return null
    }
  }
  return null
}

/**
 * JSONObject Encode Common Base
 */
fun JsonUtil.Companion.encodeGHBoolEnum (model: GHBoolEnum?): Int? {
  if (model != null) {
    when (model) {
      // Returns an Int, matching the integer codes that decodeGHBoolEnum parses.
      GHBoolEnum.Yes -> return 1
      GHBoolEnum.No -> return 0
    }
  }
  return null
}

/**
 * JSONObject Decode Common Base
 */
fun JsonUtil.Companion.decodeGHToken (jsonStr: String?): GHToken? {
  try {
    if (isCustomNull(jsonStr)) {
      return null
    }
    val json = JSONObject(jsonStr)

    // encodeGHToken uses the same key "acccessToken", so a token written by one function is
    // readable by the other.
    val acccessToken = json.decodeString("acccessToken")
    val expireTime = json.decodeLong("expireTime")

    return GHToken(acccessToken, expireTime)
  } catch (e: Exception) {
    e.printStackTrace()
    return null
  }
}

/**
 * JSONObject Encode Common Base
 */
fun JsonUtil.Companion.encodeGHToken (model: GHToken?): JSONObject {
  if (model == null) {
    throw NullPointerException("GHToken is null")
  }
  val jsonObj = JSONObject()
  model.acccessToken?.let {
    jsonObj.put("acccessToken", it)
  }
  model.expireTime?.let {
    jsonObj.put("expireTime", it)
  }
  return jsonObj
}

/**
 * JSONObject Decode Common Base
 */
fun JsonUtil.Companion.decodeGHGender (type: String?): GHGender? {
  if (type != null) {
    try {
      // Uses the same integer parsing as decodeGHBoolEnum, with 0 mapping to Female and 1 to Male.
      // Any other number or non-numeric text gives null.
      val code = type.toString().toInt()
      when (code) {
        0 -> {
          return GHGender.Female
        }
        1 -> {
          return GHGender.Male
        }
      }
      return null
    } catch (e: Exception) {
      return null
    }
  }
  return null
}

/**
 * JSONObject Encode Common Base
 */
fun JsonUtil.Companion.encodeGHGender (model: GHGender?): Int? {
  if (model != null) {
    when (model) {
      GHGender.Male -> return 1
      GHGender.Female -> return 0
    }
  }
  return null
}

/**
 * Refresh Token
 * @return Observable<GHToken>
 */
fun WebApi.Companion.refreshToken (): Observable<GHToken> {
  val catalogue = WebApiCatalogue.Saas
  // The Observable from WebApi.request is returned directly. The parser lambda turns the response
  // text into a GHToken, and decodeGHToken gives null when that text is null, as judged by
  // isCustomNull, or is not valid JSON.
  return WebApi.getInstance().request(
    catalogue,
    WebApiMethod.PUT,
    null,
    "/token",
    null,
    { subStr -> JsonUtil.decodeGHToken(subStr) },
    null
  )
}
