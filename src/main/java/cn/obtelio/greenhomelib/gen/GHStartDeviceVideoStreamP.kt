/*
 * Holds a single nullable Long named startDate in a Serializable object; toString prints it, or
 * "null" when unset, inside a bracketed line.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHStartDeviceVideoStreamP(
    var startDate: Long? = null,
     ): Serializable{
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHStartDeviceVideoStreamP").append("\t")
                .append("startDate:" + startDate).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
