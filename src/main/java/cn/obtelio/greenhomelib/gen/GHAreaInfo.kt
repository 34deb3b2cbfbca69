/*
 * Pairs an area's code with its name, both nullable and mutable, in a Serializable object. Its
 * toString prints both fields, with null for any that are unset.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHAreaInfo constructor(
    /**
     * 区域Code
     */
    var areaCode : String? = null, // 区域Code

    /**
     * 区域名称
     */
    var areaName : String? = null // 区域名称

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHAreaInfo").append("\t")
        buffer.append("areaCode:" + this.areaCode).append(";")
        buffer.append("areaName:" + this.areaName).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
