/*
 * Collects the filters for a property list query: an optional project code, an array of resource
 * codes, a pay type and a bill type, plus optional page and pageSize values.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetPropertyListP(

    var projectCode: String? = null,

    var resourceCodeList: Array<String>? = null,

    var type: GHQueryPayType? = null,

    var billType: GHBillType? = null,

    var page: Int? = null,

    var pageSize: Int? = null
) : Serializable {

    /**
     * The array and typed fields are joined in through their own toString, and any unset field
     * prints as null.
     */
    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetPropertyListP").append("\t")
            .append("projectCode:" + projectCode).append(";")
            .append("resourceCodeList:" + resourceCodeList).append(";")
            .append("type:" + type).append(";")
            .append("billType:" + billType).append(";")
            .append("page:" + page).append(";")
            .append("pageSize:" + pageSize).append(";")
            .append(" ]").toString()
        return s
    }
}
