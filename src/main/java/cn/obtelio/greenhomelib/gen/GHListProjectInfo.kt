/*
 * Serializable code-and-name pair for one project, where both fields default to null so an empty
 * instance is valid.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHListProjectInfo(
    var projectCode: String? = null,

    var projectName: String? = null
) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        // A fully empty instance prints "projectCode:null;projectName:null;" inside the bracketed
        // header.
        val result = StringBuffer()
            .append("[ Class: GHListProjectInfo").append("\t")
            .append("projectCode:$projectCode").append(";")
            .append("projectName:$projectName").append(";")
            .append(" ]")
        return result.toString()
    }
}
