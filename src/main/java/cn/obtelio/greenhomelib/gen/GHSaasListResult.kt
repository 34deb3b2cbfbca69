/*
 * Carries a paged list result in nullable mutable properties that default to null; Serializable
 * lets instances pass through Java serialization.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHSaasListResult(
    var records: String? = null,
    var total: Int? = null,
    var pageSize: Int? = null,
    var page: Int? = null,
     ): Serializable{
    /**
     * Null fields print as "null", e.g. "total:null;".
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHSaasListResult").append("\t")
                .append("records:" + records).append(";")
                .append("total:" + total).append(";")
                .append("pageSize:" + pageSize).append(";")
                .append("page:" + page).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
