/*
 * Carries the optional page, page size, sort and order of a list request. toString puts them on
 * one line, each as name:value followed by a semicolon, with a null field shown as the text null,
 * e.g. page:1;pageSize:null;.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * The paging parameters of a list request.
 */
open class GHSaasListRequest(
    var page: Int? = null,
    var pageSize: Int? = null,
    var sort: String? = null,
    var order: String? = null,
     ): Serializable{
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHSaasListRequest").append("\t")
                .append("page:" + page).append(";")
                .append("pageSize:" + pageSize).append(";")
                .append("sort:" + sort).append(";")
                .append("order:" + order).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
