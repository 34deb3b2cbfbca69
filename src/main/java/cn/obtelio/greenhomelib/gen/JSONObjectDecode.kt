package cn.obtelio.greenhomelib.gen

import cn.obtelio.greenhomelib.utils.JsonUtil
import org.json.JSONObject

/*
 * The member forms of JsonUtil's decoders, as the generated decoders call them.
 */
fun JSONObject.decodeString(key: String): String? = JsonUtil.decodeString(this, key)

/**
 * Each call forwards to JsonUtil unchanged, so the results and nulls are JsonUtil's. parseToString
 * and decodeString call the same method.
 */
fun JSONObject.decodeInt(key: String): Int? = JsonUtil.decodeInt(this, key)

fun JSONObject.decodeLong(key: String): Long? = JsonUtil.decodeLong(this, key)

fun JSONObject.decodeBoolean(key: String): Boolean? = JsonUtil.decodeBoolean(this, key)

/** The value under key as text, whatever its JSON type; null when absent. */
fun JSONObject.parseToString(key: String): String? = JsonUtil.decodeString(this, key)
