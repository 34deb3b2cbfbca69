/*
 * Carries one optional project code, null by default, as a serializable parameter; toString prints
 * projectCode:null when it is unset.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetPropertyCountP(

    var projectCode: String? = null
) : Serializable {

    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetPropertyCountP").append("\t")
            .append("projectCode:" + projectCode).append(";")
            .append(" ]").toString()
        return s
    }
}
