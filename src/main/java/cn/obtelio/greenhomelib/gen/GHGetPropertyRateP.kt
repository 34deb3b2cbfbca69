/*
 * Carries an optional project code, an array of resource codes and a pay type as a serializable
 * parameter; all default to null and can be set one at a time by name.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetPropertyRateP(

    var projectCode: String? = null,

    var resourceCodeList: Array<String>? = null,

    var type: GHQueryPayType? = null
) : Serializable {

    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetPropertyRateP").append("\t")
            .append("projectCode:" + projectCode).append(";")
            .append("resourceCodeList:" + resourceCodeList).append(";")
            .append("type:" + type).append(";")
            .append(" ]").toString()
        return s
    }
}
