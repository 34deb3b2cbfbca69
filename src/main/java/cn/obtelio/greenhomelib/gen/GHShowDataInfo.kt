/*
 * Wraps one nullable GHDataShow in a Serializable holder whose toString embeds that value's own
 * toString, or "null" when unset.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHShowDataInfo(
    var showData: GHDataShow? = null,
     ): Serializable{
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHShowDataInfo").append("\t")
                .append("showData:" + showData).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
