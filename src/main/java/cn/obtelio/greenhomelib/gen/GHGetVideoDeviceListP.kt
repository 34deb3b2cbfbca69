/*
 * Serializable paging query for a project, where all fields are nullable and toString prints
 * absent ones as null.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * page and size have no defaults, so they must always be passed, by name when projectCode and
 * unPage are left at their defaults.
 */
class GHGetVideoDeviceListP(
    var projectCode: String? = null,

    var unPage: Boolean? = null,
    var page: Int?,
    var size: Int?
) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        val result = StringBuffer()
            .append("[ Class: GHGetVideoDeviceListP").append("\t")
            .append("projectCode:$projectCode").append(";")
            .append("unPage:$unPage").append(";")
            .append("page:$page").append(";")
            .append("size:$size").append(";")
            .append(" ]")
        return result.toString()
    }
}
