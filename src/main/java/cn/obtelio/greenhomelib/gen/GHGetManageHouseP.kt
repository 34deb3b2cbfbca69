/*
 * Wraps one required, non-null project code in a serializable parameter object whose toString
 * prints it as projectCode:value.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetManageHouseP(

    var projectCode: String
) : Serializable {

    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetManageHouseP").append("\t")
            .append("projectCode:" + projectCode).append(";")
            .append(" ]").toString()
        return s
    }
}
