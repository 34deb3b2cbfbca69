/*
 * Holds three optional text filters plus a required page and pageSize for a paged resource list
 * query, all in one serializable object.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * Because page and pageSize come after parameters with defaults, callers that leave out the
 * filters must pass page and pageSize by name.
 */
open class GHGetManageResourceListP(

    var projectCode: String? = null,

    var groupCode: String? = null,

    var resourceName: String? = null,

    var page: Int,

    var pageSize: Int
) : Serializable {

    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetManageResourceListP").append("\t")
            .append("projectCode:" + projectCode).append(";")
            .append("groupCode:" + groupCode).append(";")
            .append("resourceName:" + resourceName).append(";")
            .append("page:" + page).append(";")
            .append("pageSize:" + pageSize).append(";")
            .append(" ]").toString()
        return s
    }
}
