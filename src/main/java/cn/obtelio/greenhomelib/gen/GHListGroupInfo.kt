/*
 * Serializable code-and-name pair for one group, the element type held by GHGroupList's array,
 * with both fields optional.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHListGroupInfo(
    var groupCode: String? = null,

    var groupName: String? = null
) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        // Each pair ends in a semicolon, including the last one, before the closing bracket.
        val result = StringBuffer()
            .append("[ Class: GHListGroupInfo").append("\t")
            .append("groupCode:$groupCode").append(";")
            .append("groupName:$groupName").append(";")
            .append(" ]")
        return result.toString()
    }
}
