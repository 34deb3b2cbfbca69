/*
 * Holds optional area and name filters with optional paging values for a project list query; every
 * property defaults to null, so an instance can be built with no arguments.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetProjectsP(

    var areaCode: String? = null,

    var projectName: String? = null,

    var page: Int? = null,

    var pageSize: Int? = null
) : Serializable {

    /**
     * Unset values print as null.
     */
    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetProjectsP").append("\t")
            .append("areaCode:" + areaCode).append(";")
            .append("projectName:" + projectName).append(";")
            .append("page:" + page).append(";")
            .append("pageSize:" + pageSize).append(";")
            .append(" ]").toString()
        return s
    }
}
