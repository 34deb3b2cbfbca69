/*
 * Carries the paging parameters for an area query, a page number and a page size. Both are
 * nullable Ints that default to null, and toString prints both.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHGetAreasP constructor(
    /**
     * 页码
     */
    var page : Int? = null, // 页码

    /**
     * 每页的个数
     */
    var pageSize : Int? = null // 每页的个数

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHGetAreasP").append("\t")
        buffer.append("page:" + this.page).append(";")
        buffer.append("pageSize:" + this.pageSize).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
