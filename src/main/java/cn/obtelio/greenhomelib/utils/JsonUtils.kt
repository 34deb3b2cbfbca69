package cn.obtelio.greenhomelib.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

/**
 * Json 转换相关
 */
object JsonUtils {

    val mGson: Gson = GsonBuilder().create()

    /**
     * json 转 对象
     * @param json json字符串
     * @param classOfT 对象类型
     */
    @JvmStatic
    fun <T> jsonToObj(json: String, classOfT: Class<T>): T? {
        return try {
            mGson.fromJson(json, classOfT)
        } catch (e: Exception) {
            // Parse failures are logged and turned into null, so callers can't tell bad JSON from
            // a JSON null.
            Logger.i("`JsonUtils.kt`", e.message)
            null
        }
    }

    /**
     * json 转 对象
     * @param json json字符串
     * @param classOfT 对象类型, [Type] 通过[TypeToken.getType]获取
     */
    @JvmStatic
    fun <T> jsonToObj(json: String, classOfT: Type): T? {
        // Failures are swallowed without logging. The result is an unchecked cast to T, so a wrong
        // Type can fail later at the use site.
        return try {
            mGson.fromJson(json, classOfT)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 对象 转json
     * @param object 对象,为null时返回null
     * @return [String] json字符串
     */
    @JvmStatic
    fun objToJson(`object`: Any?): String? {
        // A null object yields null rather than the text "null".
        return if (`object` == null) {
            null
        } else mGson.toJson(`object`)
    }

    /**
     * 字符串转换为JsonObject
     */
    @JvmStatic
    fun jsonToJsonObject(json: String): JsonElement? {
        // Blank input gives null. Malformed non-empty text still throws JsonSyntaxException to the
        // caller.
        return if (StringUtils.isEmpty(json)) {
            null
        } else mGson.fromJson(json, JsonElement::class.java)
    }

    /**
     * json 转换为对象
     * @param json       json字符串
     * @param classOfT 对象类型
     */
    @JvmStatic
    fun <T> jsonToObj(json: JsonElement?, classOfT: Class<T>?): T? {
        // A null element or class gives null. Parse errors are not caught here.
        return if (json != null && classOfT != null) {
            mGson.fromJson(json, classOfT)
        } else null
    }

    /**
     * 判断json是否有效
     * */
    @JvmStatic
    fun isJSONValid(jsonInString: String): Boolean {
        // Only JsonSyntaxException means invalid. Any other exception from Gson propagates.
        return try {
            mGson.fromJson(jsonInString, Any::class.java)
            true
        } catch (ex: JsonSyntaxException) {
            false
        }
    }
}
