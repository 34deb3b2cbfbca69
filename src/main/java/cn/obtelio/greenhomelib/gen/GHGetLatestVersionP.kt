/*
 * Carries an optional os value of type GHOs, which defaults to null, so the class can be built
 * with no arguments.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetLatestVersionP(

    var os: GHOs? = null
) : Serializable {

    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetLatestVersionP").append("\t")
            .append("os:" + os).append(";")
            .append(" ]").toString()
        return s
    }
}
