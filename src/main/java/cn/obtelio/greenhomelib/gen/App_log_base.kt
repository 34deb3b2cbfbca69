/*
 * Converts log upload records between JSON and model objects, with each log enum mapped to a fixed
 * integer code. The decoders take the code as a string, parse it with toInt and match the integer;
 * the encoders map each constant back to the same integer. decodeLogUploadPkg reads one JSON
 * string field by field and hands the enum fields to those decoders. encodeLogUploadPkg writes
 * only the non-null fields, so a missing key and a JSON null both decode to null.
 */
package cn.obtelio.greenhomelib.gen

import cn.obtelio.greenhomelib.utils.JsonUtil
import cn.obtelio.greenhomelib.utils.isCustomNull
import org.json.JSONObject

fun JsonUtil.Companion.decodeLogType(type: String?): LogType? {
    return try {
        // A null type skips toInt and falls to else; non-numeric text makes toInt throw, caught
        // below as null. For example "2" gives DataBase and "7" gives null.
        when (type?.toInt()) {
            0 -> LogType.WebApi
            1 -> LogType.ThirdService
            2 -> LogType.DataBase
            3 -> LogType.Default
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

fun JsonUtil.Companion.encodeLogType(model: LogType?): Int? {
    return when (model) {
        LogType.WebApi -> 0
        LogType.ThirdService -> 1
        LogType.DataBase -> 2
        LogType.Default -> 3
        else -> null
    }
}

fun JsonUtil.Companion.decodeLogAppType(type: String?): LogAppType? {
    return try {
        when (type?.toInt()) {
            0 -> LogAppType.ios
            1 -> LogAppType.android
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

fun JsonUtil.Companion.encodeLogAppType(model: LogAppType?): Int? {
    return when (model) {
        LogAppType.ios -> 0
        LogAppType.android -> 1
        else -> null
    }
}

/**
 * Level codes run from 1 to 5, so "0" decodes to null, unlike the other two enums, which start at
 * 0.
 */
fun JsonUtil.Companion.decodeLogLevel(type: String?): LogLevel? {
    return try {
        when (type?.toInt()) {
            1 -> LogLevel.Error
            2 -> LogLevel.Debug
            3 -> LogLevel.Verbose
            4 -> LogLevel.Warn
            5 -> LogLevel.Info
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

fun JsonUtil.Companion.encodeLogLevel(model: LogLevel?): Int? {
    return when (model) {
        LogLevel.Error -> 1
        LogLevel.Debug -> 2
        LogLevel.Verbose -> 3
        LogLevel.Warn -> 4
        LogLevel.Info -> 5
        else -> null
    }
}


fun JsonUtil.Companion.decodeLogUploadPkg(jsonStr: String?): LogUploadPkg? {
    return try {
        // Input that isCustomNull flags returns null before any JSON parsing.
        if (jsonStr.isCustomNull()) return null
        val json = JSONObject(jsonStr)
        val uid: String? = json.decodeString("uid")
        val appName: String? = json.decodeString("appName")
        val appVersion: String? = json.decodeString("appVersion")
        // A key that is absent or JSON null passes null to the decoder, which then yields a null
        // logType.
        val logType: LogType? = decodeLogType(if (json.has("logType") && !json.isNull("logType")) json.getString("logType") else null)
        val content: String? = json.decodeString("content")
        val level: LogLevel? = decodeLogLevel(if (json.has("level") && !json.isNull("level")) json.getString("level") else null)
        val appType: LogAppType? = decodeLogAppType(if (json.has("appType") && !json.isNull("appType")) json.getString("appType") else null)

        LogUploadPkg(
            uid,
            appName,
            appVersion,
            logType,
            content,
            level,
            appType,
        )
    } catch (e: Exception) {
        // Any parse failure discards the whole package and returns null, never a partly filled
        // one.
        e.printStackTrace()
        null
    }
}

fun JsonUtil.Companion.encodeLogUploadPkg(model: LogUploadPkg?): JSONObject {
    // Unlike the decoder, a null model throws here instead of returning an empty or null result.
    if (model == null) throw NullPointerException("LogUploadPkg is null")
    val json = JSONObject()

    model.uid?.let {
        json.put("uid", it)
    }

    model.appName?.let {
        json.put("appName", it)
    }

    model.appVersion?.let {
        json.put("appVersion", it)
    }

    model.logType?.let {
        // Enum fields are written as their integer codes, matching what the decoders read back.
        json.put("logType", encodeLogType(it))
    }

    model.content?.let {
        json.put("content", it)
    }

    model.level?.let {
        json.put("level", encodeLogLevel(it))
    }

    model.appType?.let {
        json.put("appType", encodeLogAppType(it))
    }


    return json
}
