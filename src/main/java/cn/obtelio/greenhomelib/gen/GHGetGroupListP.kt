/*
 * Wraps a single required, non-null project code in a serializable, open parameter object with a
 * readable toString.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetGroupListP(

    var projectCode: String
) : Serializable {

    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetGroupListP").append("\t")
            .append("projectCode:" + projectCode).append(";")
            .append(" ]").toString()
        return s
    }
}
