/*
 * Companion helpers read optional typed values from an org.json JSONObject and return null when
 * the key is absent, holds JSON null, or, for most typed readers, fails the isCustomNull check on
 * its string form. The decodeArray overloads turn a JSON array into a typed Kotlin array through a
 * per-element decoder that receives each element's string form. The toInt, toFloat, toBool, toLong
 * and toString helpers match the (String) -> T shape those decoders take. encodeArray goes the
 * other way, mapping each model element into a new JSONArray.
 */
package cn.obtelio.greenhomelib.utils

import org.json.JSONArray
import org.json.JSONObject

class JsonUtil {
    companion object {
        /**
         * getString stringifies numbers for the isCustomNull check, and getInt then coerces, e.g.
         * "12" or 12.7 both give 12; a non-numeric string throws JSONException.
         */
        fun decodeInt(jsonObj: JSONObject, key: String): Int? {
            return if (jsonObj.has(key)
                && !jsonObj.isNull(key)
                && !isCustomNull(jsonObj.getString(key))
            )
                jsonObj.getInt(key)
            else
                null
        }

        /**
         * No isCustomNull check here, so any present non-null value comes back as text, e.g. 5
         * gives "5".
         */
        fun decodeString(jsonObj: JSONObject, key: String): String? {
            return if (jsonObj.has(key)
                && !jsonObj.isNull(key)
            )
                jsonObj.getString(key)
            else
                null
        }

        fun decodeLong(jsonObj: JSONObject, key: String): Long? {
            return if (jsonObj.has(key)
                && !jsonObj.isNull(key)
                && !isCustomNull(jsonObj.getString(key))
            )
                jsonObj.getLong(key)
            else
                null
        }

        fun decodeFloat(jsonObj: JSONObject, key: String): Float? {
            return if (jsonObj.has(key)
                && !jsonObj.isNull(key)
                && !isCustomNull(jsonObj.getString(key))
            )
                // Read as a double and narrowed, so precision beyond Float is lost.
                jsonObj.getDouble(key).toFloat()
            else
                null
        }

        fun decodeBool(jsonObj: JSONObject, key: String): Boolean? {
            return if (jsonObj.has(key)
                && !jsonObj.isNull(key)
                && !isCustomNull(jsonObj.getString(key))
            )
                // getBoolean accepts a boolean or the strings "true"/"false" regardless of case;
                // anything else throws.
                jsonObj.getBoolean(key)
            else
                null
        }

        fun decodeObject(jsonObj: JSONObject, key: String): Any? {
            return if (jsonObj.has(key)
                && !jsonObj.isNull(key))
                // Returns the stored value as is: JSONObject, JSONArray, Number, String or
                // Boolean.
                jsonObj.get(key)
            else
                null
        }

        fun decodeJSONObject(jsonObj: JSONObject, key: String): JSONObject? {
            return if (jsonObj.has(key)
                && !jsonObj.isNull(key)
                && !isCustomNull(jsonObj.getString(key))
            )
                // Throws if the value is present but is not a JSON object.
                jsonObj.getJSONObject(key)
            else
                null
        }

        fun decodeBoolean(jsonObj: JSONObject, key: String): Boolean? {
            return if (jsonObj.has(key)
                && !jsonObj.isNull(key)
                && !isCustomNull(jsonObj.getString(key))
            )
                jsonObj.getBoolean(key)
            else
                null
        }

        inline fun <reified T> decodeArray(jsonObj: JSONObject, key: String, decode: (String) -> T?): Array<T>? {
            return try {
                // A missing key, a non-array value, or an exception thrown by decode makes the
                // whole result null.
                val jsonArray = jsonObj.getJSONArray(key)
                val list = mutableListOf<T>()
                for (i in 0 until jsonArray.length()) {
                    // Elements for which decode returns null are dropped, so the result can be
                    // shorter, e.g. ["1","x"] with a decoder returning null for "x" gives one
                    // element.
                    decode(jsonArray[i].toString())?.also {
                        list.add(it)
                    }
                }
                list.toTypedArray()
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The same, with each element's index handed to decode as well.
         */
        inline fun <reified T> decodeArray(jsonObj: JSONObject, key: String, decode: (Int, String) -> T?): Array<T>? {
            var index = 0
            // The counter advances on every element, including dropped ones, so the index always
            // matches the element's position in the JSON array.
            return decodeArray(jsonObj, key) { subStr: String -> decode(index++, subStr) }
        }

        inline fun <reified T> decodeArray(jsonStr: String, decode: (String) -> T?): Array<T> {
            return try {
                val array = JSONArray(jsonStr)
                val list = mutableListOf<T>()
                for (i in 0 until array.length()) {
                    decode(array[i].toString())?.also {
                        list.add(it)
                    }
                }
                list.toTypedArray()
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike the key-based overload, a parse or decode failure here gives an empty
                // array rather than null.
                emptyArray()
            }
        }

        fun <T> encodeArray(model: Array<T>, encode: (T) -> Any?): JSONArray {
            val array = JSONArray()
            model.map {
                encode(it)
            }.also {
                for (i in it) {
                    // Elements are put in model order, so indices line up with the input array.
                    array.put(i)
                }
            }
            return array
        }

        fun toInt(value: String): Int {
            // Throws NumberFormatException on non-integer text, which inside decodeArray turns the
            // whole result into null or an empty array.
            return value.toInt()
        }

        fun toFloat(value: String): Float {
            return value.toFloat()
        }

        fun toBool(value: String): Boolean {
            return value.toBoolean()
        }

        fun toLong(value: String): Long {
            return value.toLong()
        }

        fun encodeJSONObject(jsonObj: JSONObject): JSONObject {
            return jsonObj
        }

        fun toString(value: String): String {
            return value
        }
    }
}
