/*
 * Holds one page of GHHouseProperty records with total, page and pageSize counters. All of them
 * are nullable and null by default, so an empty instance can be built.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetPropertyListQ(

    var records: Array<GHHouseProperty>? = null,

    var total: Int? = null,

    var page: Int? = null,

    var pageSize: Int? = null
) : Serializable {

    /**
     * Fields appear in the order they are declared.
     */
    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetPropertyListQ").append("\t")
            .append("records:" + records).append(";")
            .append("total:" + total).append(";")
            .append("page:" + page).append(";")
            .append("pageSize:" + pageSize).append(";")
            .append(" ]").toString()
        return s
    }
}
